/*
 * Stand-in for SwipeMenuRecyclerView's SwipeMenuLayout (com.tubb.smrv), which no registry serves:
 * a horizontal row whose first child is the left menu, whose last child is the right menu and
 * whose middle is the content. A menu is open while it is shown; dragging the row to the left
 * opens the right menu, dragging it to the right closes it.
 */
package com.tubb.smrv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

public class SwipeMenuLayout extends LinearLayout {

    /** The scroller of the open and close motion; menus open at once, so it is always finished. */
    public OverScroller scroller;
    private boolean swipeEnable = true;
    private float downX;
    private boolean dragging;

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        scroller = new OverScroller(context);
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }

    protected View leftMenu() {
        return getChildCount() > 2 ? getChildAt(0) : null;
    }

    protected View rightMenu() {
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
    }

    protected boolean isOpen(View menu) {
        return menu != null && menu.getVisibility() == VISIBLE;
    }

    protected void setOpen(View menu, boolean open) {
        if (menu != null) {
            menu.setVisibility(open ? VISIBLE : GONE);
        }
    }

    /** Called when a drag starts. */
    protected void onStartDragging() {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!swipeEnable) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            dragging = true;
            // A sideways drag is the row's: its parents (a pager) no longer take it.
            getParent().requestDisallowInterceptTouchEvent(true);
            onStartDragging();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnable) {
            return super.onTouchEvent(event);
        }
        // A row that takes the touch itself (a clickable row) is dragged here, not intercepted.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging
                && Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            dragging = true;
            // A drag is no long press: the row's pending long click is dropped.
            cancelLongPress();
            getParent().requestDisallowInterceptTouchEvent(true);
            onStartDragging();
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && dragging) {
            setOpen(rightMenu(), event.getX() < downX);
            dragging = false;
            return true;
        }
        return super.onTouchEvent(event) || dragging;
    }
}
