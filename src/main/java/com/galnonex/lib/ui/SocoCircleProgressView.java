package com.galnonex.lib.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.galnonex.lib.R;
import com.galnonex.xdz.activity.ScDiagnoseActivity;

import app.dialog.ui.CircleProgressListener;

/**
 * Progress ring. maxProgress and currProgress are sweep angles in degrees. The setters take a
 * percent from 0 to 100 and scale it, so 50 with a max of 270 gives 135.
 */
public class SocoCircleProgressView extends View {
    public Paint forePaint;
    public Paint bgPaint;
    public RectF arcBounds;
    public PointF center;
    public int foreStartColor;
    public int foreEndColor;
    public int bgColor;
    public float maxProgress;
    public float currProgress;
    public float progressWidth;
    public int initialPosition;
    public int circleHeight;
    public int circleWidth;
    public boolean useGradient;
    public boolean isCircleCorner;
    public boolean isSolid;
    public int animationDuration = 1000;
    public ValueAnimator progressAnimator;
    public ProgressListener progressListener;

    public SocoCircleProgressView(Context context) {
        this(context, null);
    }

    public SocoCircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SocoCircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SocoCircleProgressView);

        bgColor = ta.getColor(R.styleable.SocoCircleProgressView_bgColor, Color.GRAY);
        foreStartColor = ta.getColor(R.styleable.SocoCircleProgressView_foreStartColor, Color.BLUE);
        foreEndColor = ta.getColor(R.styleable.SocoCircleProgressView_foreEndColor, Color.BLUE);
        maxProgress = ta.getInteger(R.styleable.SocoCircleProgressView_maxProgress, 270);
        progressWidth = ta.getDimension(R.styleable.SocoCircleProgressView_progressWidth, 12);
        currProgress = ta.getInteger(R.styleable.SocoCircleProgressView_currProgress, 160);
        // Rotation applied before drawing. With 135 and a 270 sweep, the arc runs clockwise from
        // lower left to lower right, leaving the gap at the bottom.
        initialPosition = ta.getInteger(R.styleable.SocoCircleProgressView_progressInitialPosition, 135);
        useGradient = ta.getBoolean(R.styleable.SocoCircleProgressView_useGradient, true);
        isCircleCorner = ta.getBoolean(R.styleable.SocoCircleProgressView_isCircleCorner, true);
        isSolid = ta.getBoolean(R.styleable.SocoCircleProgressView_isSolid, false);
        animationDuration = ta.getInt(R.styleable.SocoCircleProgressView_animationDuration, 1000);

        ta.recycle();

        // A negative sweep, or one of 360 or more, becomes a full 360.
        maxProgress = maxProgress >= 0 && maxProgress < 360 ? maxProgress : 360;
        // An out-of-range starting value is shown as full, not clamped to 0.
        currProgress = currProgress <= maxProgress && currProgress >= 0 ? currProgress : maxProgress;

        forePaint = new Paint();
        setupPaint(forePaint, isSolid, isCircleCorner);

        bgPaint = new Paint();
        bgPaint.setColor(bgColor);
        setupPaint(bgPaint, isSolid, isCircleCorner);
    }

    public void setupPaint(Paint paint, boolean isSolid, boolean isCircleCorner) {
        paint.setAntiAlias(true);
        paint.setStrokeWidth(progressWidth);

        // When solid, fill style plus useCenter in onDraw draws pie wedges instead of a ring.
        if (!isSolid) {
            paint.setStyle(Paint.Style.STROKE);
        }

        if (isCircleCorner) {
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
    }

    public void animateProgress(int progress, long time) {
        if (progress < 0 || progress > 100) throw new IllegalArgumentException("progress must >=0 && <=100，now progress is " + progress);
        if (time > 0) {
            // Progress 40 with maxProgress 270 ends at 108 degrees.
            float end = progress * maxProgress / 100;
            float start = currProgress;
            // Only one animation may drive the ring, so any running one is cancelled first.
            if (progressAnimator != null) {
                progressAnimator.cancel();
            }
            progressAnimator = ValueAnimator.ofFloat(start, end);
            progressAnimator.addUpdateListener(new CircleProgressListener(this));
            progressAnimator.setInterpolator(new DecelerateInterpolator());
            progressAnimator.setDuration(time <= 0 ? (int) (Math.abs(end - start) / maxProgress * animationDuration) : time);
            progressAnimator.start();
        } else {
            setProgress(progress);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // center and arcBounds are set in onSizeChanged. Rotating about the center puts angle 0 at
        // initialPosition.
        canvas.rotate(initialPosition, center.x, center.y);
        // Full background track first, then the progress arc over it.
        canvas.drawArc(arcBounds, 0, maxProgress, isSolid, bgPaint);
        canvas.drawArc(arcBounds, 0, currProgress, isSolid, forePaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        circleWidth = getMeasuredWidth();
        circleHeight = getMeasuredHeight();
        // Uses the smaller side as a square aligned to the top-left. A 300x200 view gives 200x200
        // centred at (100,100).
        if (circleWidth > circleHeight) {
            circleWidth = circleHeight;
        } else {
            circleHeight = circleWidth;
        }
        center = new PointF(circleWidth / 2, circleHeight / 2);
        // Inset by the full stroke width on each side so the stroke stays inside. Width 12 on 200
        // gives bounds 12..188.
        arcBounds = new RectF(progressWidth, progressWidth, circleWidth - progressWidth, circleHeight - progressWidth);
        if (useGradient) {
            // The gradient depends on size, so it is rebuilt here. It runs from foreEndColor at
            // top-left to foreStartColor at bottom-right.
            LinearGradient linearGradient = new LinearGradient(0, 0, circleWidth, circleHeight, foreEndColor, foreStartColor, Shader.TileMode.CLAMP);
            forePaint.setShader(linearGradient);
        } else {
            forePaint.setColor(foreStartColor);
        }
    }

    public void setOnProgressChangedListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setProgress(int progress) {
        if (progress < 0 || progress > 100) throw new IllegalArgumentException("progress must >=0 && <=100，now progress is " + progress);
        // A running animation must not overwrite the value set here.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        this.currProgress = progress * maxProgress / 100;
        invalidate();
        // The listener is cast to ScDiagnoseActivity, so any other ProgressListener implementation
        // throws ClassCastException here.
        if (progressListener != null) {
            ((ScDiagnoseActivity) progressListener).updateProgress(progress);
        }
    }

    /**
     * Empty marker type; the callback is reached only through the cast in setProgress.
     */
    public interface ProgressListener {
    }
}
