/*
 * Stand-in for SwipeMenuRecyclerView's SwipeMenuLayout (com.tubb.smrv), which no registry serves,
 * with the members the app's list screens call: whether the left and the right menu are open,
 * closing either and opening the left one; listeners hear a drag start and a long click.
 */
package com.tubb.smrv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SeSwipeLayout extends SwipeMenuLayout {

    public interface OnStartDraggingListener {
        void onStartDragging(SwipeMenuLayout layout);
    }

    public interface OnLongClickedListener {
        void onLongClicked(SeSwipeLayout layout);
    }

    private OnStartDraggingListener startDraggingListener;

    public SeSwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStartDraggingListener(OnStartDraggingListener listener) {
        this.startDraggingListener = listener;
    }

    public void setOnLongClickedListener(final OnLongClickedListener listener) {
        setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onLongClicked(SeSwipeLayout.this);
                return true;
            }
        });
    }

    @Override
    protected void onStartDragging() {
        if (startDraggingListener != null) {
            startDraggingListener.onStartDragging(this);
        }
    }

    public boolean isLeftMenuOpen() {
        return isOpen(leftMenu());
    }

    public boolean isRightMenuOpen() {
        return isOpen(rightMenu());
    }

    public void smoothCloseLeftMenu(int duration) {
        setOpen(leftMenu(), false);
    }

    public void smoothCloseRightMenu(int duration) {
        setOpen(rightMenu(), false);
    }

    public void smoothOpenLeftMenu(int duration) {
        setOpen(leftMenu(), true);
    }
}
