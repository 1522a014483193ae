package com.galnonex.lib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Decides once per gesture: mostly vertical drags go to the refresh handling and mostly horizontal
 * ones to children.
 */
public class SocoSwipeRefreshLayout extends SwipeRefreshLayout {
    public boolean directionPending = true;
    public boolean intercepting = false;
    public final int touchSlop;
    public float downX;
    public float downY;

    public SocoSwipeRefreshLayout(@NonNull Context context) {
        super(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    public SocoSwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                directionPending = true;
                intercepting = false;
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();
                float dy = Math.abs(moveY - downY);
                float dx = Math.abs(moveX - downX);
                // 没到touchslop时不拦截 从而不会影响事件分发
                if (directionPending && (dy >= touchSlop || dx >= touchSlop)) {
                    // The first slop crossing fixes the choice; later moves repeat it.
                    directionPending = false;
                    intercepting = dy >= dx;
                }
                // Horizontal moves are left to children; vertical ones still pass
                // SwipeRefreshLayout's own move check, so a child that can scroll up keeps the drag.
                return intercepting && super.onInterceptTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
