/*
 * Stand-in for SwipeMenuRecyclerView's SwipeMenuLayout (com.tubb.smrv), which no registry serves,
 * with the member names the app's list screens call: f() and g() tell whether the left and the
 * right menu are open, i(ms) and j(ms) close them, k(ms) opens the left menu; b hears a drag
 * start and c a long click.
 */
package com.tubb.smrv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SeSwipeLayout extends SwipeMenuLayout {

    public interface b {
        void a(SwipeMenuLayout layout);
    }

    public interface c {
        void a(SeSwipeLayout layout);
    }

    private b startDraggingListener;

    public SeSwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStartDraggingListener(b listener) {
        this.startDraggingListener = listener;
    }

    public void setOnLongClickedListener(final c listener) {
        setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.a(SeSwipeLayout.this);
                return true;
            }
        });
    }

    @Override
    protected void onStartDragging() {
        if (startDraggingListener != null) {
            startDraggingListener.a(this);
        }
    }

    public boolean f() {
        return isOpen(leftMenu());
    }

    public boolean g() {
        return isOpen(rightMenu());
    }

    public void i(int duration) {
        setOpen(leftMenu(), false);
    }

    public void j(int duration) {
        setOpen(rightMenu(), false);
    }

    public void k(int duration) {
        setOpen(leftMenu(), true);
    }
}
