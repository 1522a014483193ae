package com.galnonex.lib.ui;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.galnonex.lib.R;

import app.util.IntValueListener;
import app.util.ViewUtils;

/**
 * Row of dots. The current dot is a wide, opaque pill, and the others are round and faded.
 */
public class SocoIndicator extends LinearLayout {
    public int currentIndex = 0;
    public int itemCount = 4;
    public int selectedColor = 0xFF282829;
    public float unSelectedAlpha = .12f;
    /**
     * getResources works here because field initializers run after super(context).
     */
    public int gap = getResources().getDimensionPixelSize(R.dimen.dp10);
    public int itemHeight = getResources().getDimensionPixelSize(R.dimen.dp6);
    public int selectedWidth = getResources().getDimensionPixelSize(R.dimen.dp20);

    public SocoIndicator(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public SocoIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public void initAttrs(Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SocoIndicator);
            // These defaults differ from the field defaults. From XML, a missing itemCount gives 3
            // and a missing height gives dp10. From code, they are 4 and dp6.
            itemCount = ta.getInteger(R.styleable.SocoIndicator_itemCount, 3);
            selectedColor = ta.getColor(R.styleable.SocoIndicator_selectedColor, Color.BLACK);
            unSelectedAlpha = ta.getFloat(R.styleable.SocoIndicator_unSelectedAlpha, 0.1f);
            gap = ta.getDimensionPixelSize(R.styleable.SocoIndicator_gap, getResources().getDimensionPixelSize(R.dimen.dp10));
            itemHeight = ta.getDimensionPixelSize(R.styleable.SocoIndicator_height, getResources().getDimensionPixelSize(R.dimen.dp10));
            selectedWidth = ta.getDimensionPixelSize(R.styleable.SocoIndicator_selectedWidth, getResources().getDimensionPixelSize(R.dimen.dp20));
            ta.recycle();
        }
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Dots are built only here, so changing itemCount later adds or removes no children.
        for (int i = 0; i < itemCount; i++) {
            View view = new View(context);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(selectedColor);
            // Half the height fully rounds the ends, giving a circle when width equals height.
            gradientDrawable.setCornerRadius(itemHeight / 2f);
            view.setBackground(gradientDrawable);
            // The first dot starts selected to match currentIndex 0.
            view.setAlpha(i == 0 ? 1 : unSelectedAlpha);
            LayoutParams layoutParams = new LayoutParams(i == 0 ? selectedWidth : itemHeight, itemHeight);
            layoutParams.setMarginStart(gap);
            addView(view, layoutParams);
        }
    }

    public void setCurrent(int newIndex) {
        // Out-of-range and unchanged indexes are ignored.
        if (newIndex < 0 || newIndex >= itemCount || newIndex == currentIndex) return;
        int oldIndex = currentIndex;
        currentIndex = newIndex;
        View newView = getChildAt(newIndex);
        View oldView = getChildAt(oldIndex);
        ViewUtils.UpdateCallback widthListener = value -> {
            int width = (Integer) value;
            newView.getLayoutParams().width = width;
            // Both widths always sum to itemHeight + selectedWidth, so the row width stays fixed.
            // With 6 and 20, a new width of 13 leaves the old one at 13.
            oldView.getLayoutParams().width = itemHeight + selectedWidth - width;
            requestLayout();
        };
        ValueAnimator widthAnimator = ValueAnimator.ofInt(itemHeight, selectedWidth);
        widthAnimator.setDuration(300);
        widthAnimator.addUpdateListener(new IntValueListener(widthListener));
        ValueAnimator alphaAnimator = ViewUtils.createFloatAnimator(1f, unSelectedAlpha, 300, null, value -> {
            float alpha = (Float) value;
            // Mirrors the old dot. As alpha goes from 1 to unSelectedAlpha, the new dot goes from
            // unSelectedAlpha to 1.
            newView.setAlpha(1 + unSelectedAlpha - alpha);
            oldView.setAlpha(alpha);
        });
        AnimatorSet set = new AnimatorSet();
        set.playTogether(widthAnimator, alphaAnimator);
        set.start();
    }
}
