package com.galnonex.lib.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;

import app.dialog.ui.BackgroundProgressListener;

/**
 * Bar filled from the left across progress percent of the width. A value of 25 on a 400 px view
 * gives 100 px.
 */
public class SocoProgressBackgroundView extends View {
    public final Paint paint = new Paint();
    public final RectF rect;
    public ValueAnimator progressAnimator;

    public SocoProgressBackgroundView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Default fill is white at alpha 0x33, about 20% opaque.
        paint.setColor(0x33FFFFFF);
        setDuration(1000);
        rect = new RectF();
    }

    public int progress;
    public long duration;

    @Override
    public void onDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        rect.set(0, 0, ((float) (progress) * getWidth() / 100), getHeight());
        canvas.drawRect(rect, paint);
    }

    /**
     * Takes a color resource id, not a color value.
     */
    public void setColor(@ColorRes int color) {
        paint.setColor(getResources().getColor(color));
    }

    public void setDuration(long time) {
        this.duration = time;
    }

    public void setProgress(int progress) {
        // Two animators must never drive progress together. The new one starts from the current
        // value.
        if (progressAnimator != null) progressAnimator.cancel();
        progressAnimator = ValueAnimator.ofInt(this.progress, progress);
        progressAnimator.setDuration(duration);
        progressAnimator.addUpdateListener(new BackgroundProgressListener(this));
        progressAnimator.start();
    }

    public void setProgressImmediately(int progress) {
        this.progress = progress;
        invalidate();
    }
}
