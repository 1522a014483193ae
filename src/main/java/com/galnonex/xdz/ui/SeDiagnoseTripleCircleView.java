/*
 * Draws three concentric 1px white ring outlines centred in the view, using radii held in public
 * pixel fields that outside code sets. Each draw recentres every ring on the current width and
 * height. Both constructors create the paints before initPaints styles them and allocates the
 * bounding rectangles.
 */
package com.galnonex.xdz.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.galnonex.xdz.R;

public class SeDiagnoseTripleCircleView extends View {
    public int baseSize; // 基准尺寸
    /**
     * Radii start at 0 until outside code assigns them; onDraw reads whatever values are current.
     */
    public int outerRadius; // 外圈半径
    public int middleRadius; // 中圈半径
    public int innerRadius; // 内圈半径

    public ValueAnimator outerAnimator; // 外圈动画
    public ValueAnimator middleAnimator; // 中圈动画
    public ValueAnimator innerAnimator; // 内圈动画

    public Paint outerPaint; // 外圈画笔
    public Paint middlePaint; // 中圈画笔
    public Paint innerPaint; // 内圈画笔

    public RectF outerRect; // 外圆的边框
    public RectF middleRect; // 中圆的边框
    public RectF innerRect; // 内圆的边框

    public SeDiagnoseTripleCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The paints must exist before initPaints, which only configures them.
        outerPaint = new Paint();
        middlePaint = new Paint();
        innerPaint = new Paint();

        initPaints();
    }

    public SeDiagnoseTripleCircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        outerPaint = new Paint();
        middlePaint = new Paint();
        innerPaint = new Paint();

        initPaints();
    }

    // 绘制一个圆形，参数分别为画布、圆半径、边框对象、画笔
    public void drawCircle(Canvas canvas, int radius, RectF rectF, Paint paint) {
        // Example: a 200x100 view with radius 40 gives bounds (60, 10, 140, 90).
        float halfWidth = getWidth() / 2F;
        float halfHeight = getHeight() / 2F;

        rectF.set(halfWidth - radius, halfHeight - radius, halfWidth + radius,
                halfHeight + radius);

        // A full 360 degree sweep without the centre, drawn in STROKE style, gives a closed ring.
        canvas.drawArc(rectF, 0, 360, false, paint);
    }

    // 初始化画笔
    public void initPaints() {
        baseSize = getResources().getDimensionPixelSize(R.dimen.dp80);

        outerPaint.setAntiAlias(true);
        outerPaint.setColor(getResources().getColor(R.color.white));
        outerPaint.setStyle(Paint.Style.STROKE);
        outerPaint.setStrokeWidth(1F);

        middlePaint.setAntiAlias(true);
        middlePaint.setColor(getResources().getColor(R.color.white));
        middlePaint.setStyle(Paint.Style.STROKE);
        middlePaint.setStrokeWidth(1F);

        innerPaint.setAntiAlias(true);
        innerPaint.setColor(getResources().getColor(R.color.white));
        innerPaint.setStyle(Paint.Style.STROKE);
        innerPaint.setStrokeWidth(1F);

        // Allocated once and refilled by drawCircle on every draw, so onDraw creates no
        // rectangles.
        outerRect = new RectF();
        middleRect = new RectF();
        innerRect = new RectF();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Inner is drawn last, on top of the others wherever strokes overlap.
        drawCircle(canvas, outerRadius, outerRect, outerPaint);
        drawCircle(canvas, middleRadius, middleRect, middlePaint);
        drawCircle(canvas, innerRadius, innerRect, innerPaint);
    }
}
