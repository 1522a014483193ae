package com.galnonex.lib.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.galnonex.lib.R;

/**
 * Paints coverColor outside each rounded corner curve, so the content beneath looks rounded. A
 * radius of 0 leaves that corner bare.
 */
public class SocoRoundCornerCoverView extends View {
    public int topLeftRadius;
    public int topRightRadius;
    public int bottomLeftRadius;
    public int bottomRightRadius = 0;
    @ColorInt
    public int coverColor;

    /**
     * Built from code, all radii and coverColor stay 0 until set.
     */
    public SocoRoundCornerCoverView(Context context) {
        super(context);
    }

    public SocoRoundCornerCoverView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public SocoRoundCornerCoverView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    public final void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SocoRoundCornerCoverView);
        // radius sets all four corners, and each per-corner attribute overrides it.
        bottomRightRadius = topLeftRadius = topRightRadius = bottomLeftRadius = typedArray.getDimensionPixelSize(R.styleable.SocoRoundCornerCoverView_radius, 0);
        topLeftRadius = typedArray.getDimensionPixelSize(R.styleable.SocoRoundCornerCoverView_topLeftRadius, topLeftRadius);
        topRightRadius = typedArray.getDimensionPixelSize(R.styleable.SocoRoundCornerCoverView_topRightRadius, topRightRadius);
        bottomLeftRadius = typedArray.getDimensionPixelSize(R.styleable.SocoRoundCornerCoverView_bottomLeftRadius, bottomLeftRadius);
        bottomRightRadius = typedArray.getDimensionPixelSize(R.styleable.SocoRoundCornerCoverView_bottomRightRadius, bottomRightRadius);
        coverColor = typedArray.getColor(R.styleable.SocoRoundCornerCoverView_coverColor, 0xff000000);
        typedArray.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setFilterBitmap(false);
        paint.setStyle(Paint.Style.FILL);
        // Compositing runs in an offscreen layer, so SRC_OUT only clears this view's own pixels.
        int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        //用于作为alpha遮罩的bitmap
        Bitmap maskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(maskBitmap);
        Paint whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Only the alpha of this paint matters; its color never shows, because SRC_OUT discards
        // destination pixels.
        whitePaint.setColor(0xFFFFCC44);
        //左上角
        RectF topLeftOval = new RectF(0, 0, 2 * topLeftRadius, 2 * topLeftRadius);
        // The 2r oval from 180 to 270 degrees is the quarter disc filling the corner square. With
        // r 16, it covers (0,0)-(16,16), bounded by a circle centred at (16,16).
        maskCanvas.drawArc(topLeftOval, 180, 90, true, whitePaint);

        //左下
        RectF bottomLeftOval = new RectF(0, getHeight() - 2 * bottomLeftRadius, 2 * bottomLeftRadius, getHeight());
        maskCanvas.drawArc(bottomLeftOval, 90, 90, true, whitePaint);
        //右上
        RectF topRightOval = new RectF(getWidth() - 2 * topRightRadius, 0, getWidth(), 2 * topRightRadius);
        maskCanvas.drawArc(topRightOval, 270, 90, true, whitePaint);

        //右下
        RectF bottomRightOval = new RectF(getWidth() - 2 * bottomRightRadius, getHeight() - 2 * bottomRightRadius, getWidth(), getHeight());
        maskCanvas.drawArc(bottomRightOval, 0, 90, true, whitePaint);
        //bitmap作为alpha遮罩加到总的画布上面
        canvas.drawBitmap(maskBitmap, 0, 0, paint);
        //设置xfermode，只显示src的区域（即框出来的透明区域）
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        // Corner squares of side r in coverColor; only their parts outside the quarter discs
        // survive.
        Bitmap coverBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas coverCanvas = new Canvas(coverBitmap);
        Paint coverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        coverPaint.setColor(coverColor);
        RectF topLeftSquare = new RectF(0, 0, topLeftRadius, topLeftRadius);
        coverCanvas.drawRect(topLeftSquare, coverPaint);

        RectF bottomLeftSquare = new RectF(0, getHeight() - bottomLeftRadius, bottomLeftRadius, getHeight());
        coverCanvas.drawRect(bottomLeftSquare, coverPaint);

        RectF topRightSquare = new RectF(getWidth() - topRightRadius, 0, getWidth(), topRightRadius);
        coverCanvas.drawRect(topRightSquare, coverPaint);

        RectF bottomRightSquare = new RectF(getWidth() - bottomRightRadius, getHeight() - bottomRightRadius, getWidth(), getHeight());
        coverCanvas.drawRect(bottomRightSquare, coverPaint);
        // A full-size SRC_OUT draw clears every layer pixel it does not keep, so only the corner
        // remnants remain.
        canvas.drawBitmap(coverBitmap, 0, 0, paint);
        paint.setXfermode(null);
        canvas.restoreToCount(saved);
    }

    public void setCoverColor(@ColorInt int color) {
        coverColor = color;
        invalidate();
    }

}
