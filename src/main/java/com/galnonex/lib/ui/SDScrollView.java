package com.galnonex.lib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * ScrollView that leaves mostly horizontal drags to its children.
 */
public class SDScrollView extends ScrollView {
    public final int touchSlop;
    public float downX;
    public float downY;

    public SDScrollView(Context context) {
        super(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    public SDScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Distances are measured from the down point, so the check uses total drift, not
                // per-event steps.
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(x - downX);
                float dy = Math.abs(y - downY);
                // 横向滑动超过touchslop时不拦截，交给子View处理
                if (dx > dy && dx > touchSlop) {
                    return false;
                }
        }
        // Anything not clearly horizontal keeps ScrollView's own interception.
        return super.onInterceptTouchEvent(ev);
    }
}
