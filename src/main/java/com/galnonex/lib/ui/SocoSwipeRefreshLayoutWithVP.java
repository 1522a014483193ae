package com.galnonex.lib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Hands a gesture to children once horizontal drift passes touch slop and exceeds vertical drift.
 * Vertical drags still reach the refresh logic.
 */
public class SocoSwipeRefreshLayoutWithVP extends SwipeRefreshLayout {

    public SocoSwipeRefreshLayoutWithVP(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public final int touchSlop;
    public float downY;
    public float downX;
    public boolean intercepted;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downX = ev.getX();
                intercepted = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The flag means the gesture was handed off; every later move returns false
                // without reaching super.
                if (intercepted) return false;
                float dy = Math.abs(ev.getY() - downY);
                float dx = Math.abs(ev.getX() - downX);
                if (dx > touchSlop && dx > dy) {
                    intercepted = true;
                    return false;
                }
                break;
            // Also reset on up and cancel, so each gesture starts undecided.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                intercepted = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
