/*
 * Stand-in for BGAQRCode-Android's ScanBoxView (cn.bingoogolapple.qrcode), which no registry
 * serves: draws the mask around a centred scan box, the box border and its four corners in the
 * colours it is given. The box is square in QR style and half as tall in barcode style.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

public class ScanBoxView extends View {

    public int cornerColor = Color.WHITE;
    public int borderColor = Color.WHITE;
    public int maskColor = 0x33FFFFFF;
    public int rectWidth;
    public boolean isBarcode;
    /** Distance from the view's top to the box, 80dp. */
    public int topOffset;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Rect boxRect = new Rect();

    public ScanBoxView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        topOffset = (int) (80 * density);
        rectWidth = (int) (200 * density);
    }

    public void setCornerColor(int cornerColor) {
        this.cornerColor = cornerColor;
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
        invalidate();
    }

    public void setRectWidth(int rectWidth) {
        this.rectWidth = rectWidth;
        invalidate();
    }

    public boolean getIsBarcode() {
        return isBarcode;
    }

    public void setIsBarcode(boolean isBarcode) {
        this.isBarcode = isBarcode;
        invalidate();
    }

    /**
     * Draws only the dimmed mask, the border and the four corners; the library's ScanBoxView also
     * animates a moving scan line across the box, which this stub never draws.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int boxWidth = Math.min(rectWidth, width);
        int boxHeight = isBarcode ? boxWidth / 2 : boxWidth;
        int left = (width - boxWidth) / 2;
        boxRect.set(left, topOffset, left + boxWidth, topOffset + boxHeight);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(maskColor);
        canvas.drawRect(0, 0, width, boxRect.top, paint);
        canvas.drawRect(0, boxRect.top, boxRect.left, boxRect.bottom, paint);
        canvas.drawRect(boxRect.right, boxRect.top, width, boxRect.bottom, paint);
        canvas.drawRect(0, boxRect.bottom, width, height, paint);

        float density = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(borderColor);
        canvas.drawRect(boxRect, paint);

        float corner = 20 * density;
        paint.setStrokeWidth(3 * density);
        paint.setColor(cornerColor);
        float l = boxRect.left, t = boxRect.top, r = boxRect.right, b = boxRect.bottom;
        canvas.drawLine(l, t, l + corner, t, paint);
        canvas.drawLine(l, t, l, t + corner, paint);
        canvas.drawLine(r, t, r - corner, t, paint);
        canvas.drawLine(r, t, r, t + corner, paint);
        canvas.drawLine(l, b, l + corner, b, paint);
        canvas.drawLine(l, b, l, b - corner, paint);
        canvas.drawLine(r, b, r - corner, b, paint);
        canvas.drawLine(r, b, r, b - corner, paint);
    }
}
