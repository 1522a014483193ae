/*
 * Stand-in for BGAQRCode-Android's QRCodeView (cn.bingoogolapple.qrcode), which no registry
 * serves: a camera preview with a scan box over it. The camera is a device, so the preview and
 * the flashlight are plain stand-ins (CameraPreview) that only keep their state. Decoding is real:
 * a picture file is decoded off the main thread by the subclass (ZXingView, with ZXing) and the
 * text, or null when nothing is found, goes to the delegate on the main thread.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.zxing.DecodeHintType;

import java.util.Map;

public abstract class QRCodeView extends RelativeLayout {

    /** Receives each decoding result. */
    public interface Delegate {
        void onScanQRCodeSuccess(String result);
    }

    /** Pictures are scaled down until their longer side is at most this many pixels. */
    public static final int MAX_PICTURE_SIDE = 1024;

    public CameraPreview mCameraPreview;
    public ScanBoxView mScanBoxView;
    public Delegate mDelegate;
    public Map<DecodeHintType, Object> mHintMap;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCameraPreview = new CameraPreview(context);
        addView(mCameraPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScanBoxView = new ScanBoxView(context);
        addView(mScanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return mScanBoxView;
    }

    /** hintMap, when not null, is handed to the decoder as it is; the only type is ALL. */
    public void setType(BarcodeType barcodeType, Map<DecodeHintType, Object> hintMap) {
        // The barcode type is ignored and hintMap is kept whatever the type, unlike the library,
        // which applies a caller's hint map only for its CUSTOM type and uses its own hints for
        // ALL.
        mHintMap = hintMap;
    }

    /** Starts the preview, looks for codes and shows the scan box. */
    public void startSpotAndShowRect() {
        mCameraPreview.startCameraPreview();
        if (mScanBoxView != null) {
            mScanBoxView.setVisibility(View.VISIBLE);
        }
    }

    /** Stops looking for codes, hides the scan box and releases the camera. */
    public void stopCamera() {
        if (mScanBoxView != null) {
            mScanBoxView.setVisibility(View.GONE);
        }
        mCameraPreview.stopCameraPreview();
    }

    /** At once while the preview runs, else half a second later, when the camera would be up. */
    public void openFlashlight() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mCameraPreview.openFlashlight();
            }
        }, mCameraPreview.isPreviewing() ? 0 : 500);
    }

    public void closeFlashlight() {
        mCameraPreview.closeFlashlight();
    }

    /** Decodes the picture at picturePath; an unreadable file gives a null result. */
    public void decodeQRCode(final String picturePath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                if (picturePath != null) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(picturePath, options);
                    int sampleSize = 1;
                    while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_PICTURE_SIDE) {
                        sampleSize *= 2;
                    }
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = sampleSize;
                    bitmap = BitmapFactory.decodeFile(picturePath, options);
                }
                deliver(bitmap == null ? null : processBitmapData(bitmap));
            }
        }, "qrcode-decode").start();
    }

    /** Stops the camera and lets go of the delegate, so late results are dropped. */
    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    /** The text of the code in the bitmap, or null when none is found. Runs off the main thread. */
    protected abstract String processBitmapData(Bitmap bitmap);

    private void deliver(final String result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mDelegate != null) {
                    mDelegate.onScanQRCodeSuccess(result);
                }
            }
        });
    }
}
