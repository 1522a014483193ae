/*
 * Scans a QR code or barcode with the camera, or decodes an image picked from the gallery, through
 * a ZXingView whose delegate is this activity. Decoded text goes back to the caller when the
 * launching intent carries an intent_key0 string; otherwise it opens ScInputIMEIActivity,
 * forwarding intent_key3 if present. Scanning starts in initViews and onStart and the camera stops
 * in onStop. When this is the last activity on the stack, back asks for confirmation instead of
 * closing.
 */
package com.galnonex.xdz.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.galnonex.xdz.R;

import app.util.ActivityStack;
import app.util.ViewUtils;
import app.ui.callback.ScanQrDialogCallback;
import app.ui.diagnose.DialogFactory;
import app.state.LoginHelper;

public class ScScanQRActivity extends ScBaseActivity implements QRCodeView.Delegate {

    public ZXingView scanView;
    public boolean flashOn = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_qr;
    }

    @Override
    public void initViews() {
        setOnClickListeners(R.id.textView_pickImage, R.id.textView_inputManually, R.id.relativeLayout_flash, R.id.titlebar_rightImage);
        scanView = findViewById(R.id.zxingView);
        scanView.setDelegate(this);
        scanView.getScanBoxView().setCornerColor(LoginHelper.getColor(R.color.red_ff3b30));
        scanView.getScanBoxView().setBorderColor(Color.TRANSPARENT);
        scanView.getScanBoxView().setMaskColor(0xb3ffffff);
        // The scan box is two thirds of the screen width, 720 px on a 1080 px screen.
        int scanBoxSize = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        scanView.getScanBoxView().setRectWidth(scanBoxSize);
        RelativeLayout relativeLayout = findViewById(R.id.relativeLayout_flash);
        ((ViewGroup.MarginLayoutParams) relativeLayout.getLayoutParams()).topMargin = getResources().getDimensionPixelSize(R.dimen.dp80) + scanBoxSize;
        relativeLayout.requestLayout();
        startScan();
    }

    @Override
    public String[] getRequiredPermissions() {
        // The camera is needed for live scanning, and storage for reading a picked image through
        // its file path.
        return new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
    }

    /**
     * Delegate callback from the scan view for both live scans and picked images; an empty result
     * only shows a toast.
     */
    public void onScanQRCodeSuccess(String result) {
        if (TextUtils.isEmpty(result)) {
            ViewUtils.showToast(R.string.scan_failed);
        } else {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(200L);
            }
            Intent intent = getIntent();

            // A caller that passes intent_key0 expects a result, so the text is returned under the
            // same key and this screen closes.
            if (intent != null && intent.getStringExtra("intent_key0") != null) {
                setResult(RESULT_OK, new Intent().putExtra("intent_key0", result));
                finish();
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("intent_key0", result);
                if (intent != null && intent.getSerializableExtra("intent_key3") != null) {
                    bundle.putSerializable("intent_key3", intent.getSerializableExtra("intent_key3"));
                }
                openActivityWithBundle(ScInputIMEIActivity.class, bundle);
            }
        }
    }

    /**
     * Null-guarded; it clears barcode mode, accepts every code type, and starts spotting with the
     * box shown.
     */
    public final void startScan() {
        if (scanView != null) {
            QRCodeView qrCodeView = scanView;
            if (qrCodeView.getScanBoxView().getIsBarcode()) {
                qrCodeView.getScanBoxView().setIsBarcode(false);
            }
            scanView.setType(BarcodeType.ALL, null);
            scanView.startSpotAndShowRect();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        QRCodeView qrCodeView = scanView;
        // Spotting restarts for any result, before the picked image is handled.
        if (qrCodeView.getScanBoxView().getIsBarcode()) {
            qrCodeView.getScanBoxView().setIsBarcode(false);
        }
        scanView.setType(BarcodeType.ALL, null);
        scanView.startSpotAndShowRect();
        // A cancelled pick, or one without a Uri, just leaves live scanning running.
        if (RESULT_OK == resultCode && result != null) {
            Uri uri = result.getData();
            if (uri == null) {
                return;
            }
            String path = null;
            String[] proj = {MediaStore.Images.Media.DATA};
            // The picked content Uri is resolved to a file path through the DATA column. A null
            // cursor ends quietly; no row or no such column leaves the path null.
            Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
            if (cursor == null) {
                return;
            }
            boolean hasRow = cursor.moveToFirst();
            int column_index = cursor.getColumnIndex(proj[0]);
            path = hasRow && column_index >= 0 ? cursor.getString(column_index) : null;
            cursor.close();
            // Decoding runs off the main thread; the scan view hands the text to the delegate.
            scanView.decodeQRCode(path);
        }
    }

    @Override
    public void onBackPressed() {
        // ScanQrDialogCallback handles the confirm dialog's buttons; normal back only runs when
        // other activities are below this one.
        if (ActivityStack.getSize() <= 1) {
            DialogFactory.showConfirmDialog(this, null, "退出绑定，车辆将无法和APP进行数据通信，确认退出？", "继续绑定", null, "退出登录", new ScanQrDialogCallback(this)).show();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClicked(View v) {
        int id = v.getId();
        if (id == R.id.relativeLayout_flash) {
            ImageView imageView = findViewById(R.id.imageView_flash);
            // flashOn mirrors the torch state so each tap toggles it and swaps the icon.
            if (flashOn) {
                flashOn = false;
                scanView.closeFlashlight();
                imageView.setImageResource(R.drawable.icon_flash_off);
            } else {
                flashOn = true;
                scanView.openFlashlight();
                imageView.setImageResource(R.drawable.icon_flash_on);
            }
        } else if (id == R.id.titlebar_rightImage) {
            startActivity(new Intent(this, ScScanHelpActivity.class));
        } else if (id == R.id.textView_inputManually) {
            if (getIntent() == null) {
                Bundle bundle = new Bundle();
                Intent intent = getIntent();
                if (intent == null || !intent.hasExtra("intent_key3")) {
                } else {
                    bundle.putSerializable("intent_key3", intent.getSerializableExtra("intent_key3"));
                }
                openActivityWithBundle(ScInputIMEIActivity.class, bundle);
            } else if (getIntent().getStringExtra("intent_key0") != null) {
                finish();
            } else {
                Bundle bundle = new Bundle();
                Intent intent = getIntent();
                if (intent == null || !intent.hasExtra("intent_key3")) {
                } else {
                    bundle.putSerializable("intent_key3", intent.getSerializableExtra("intent_key3"));
                }
                openActivityWithBundle(ScInputIMEIActivity.class, bundle);
            }
        } else if (id == R.id.textView_pickImage) {
            // Request code 0; onActivityResult doesn't check it and handles any returned Uri as an
            // image.
            startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 0);
        }
    }

    @Override
    public void onDestroy() {
        // The scan view is released before the base class tears down the activity.
        if (scanView != null) {
            scanView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        startScan();
    }

    @Override
    public void onStop() {
        // Stops the camera while hidden; onStart starts scanning again.
        if (scanView != null) {
            scanView.stopCamera();
        }
        super.onStop();
    }
}
