/*
 * Reports the start and end of each touch gesture on a RecyclerView to one optional listener
 * before the list itself handles the event.
 */
package com.galnonex.xdz.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class ScServiceRecyclerView extends RecyclerView {
    /**
     * Only one listener is held; while it is null the callbacks are skipped.
     */
    public OnRecyclerViewTouchedListener touchedListener;

    public ScServiceRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnRecyclerViewTouchedListener {
        void onTouchEnd();

        void onTouchStart(RecyclerView recyclerView);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Start fires on the first finger down; end fires on the last finger up or on a cancel,
        // such as when a parent takes the gesture over.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (touchedListener != null) {
                touchedListener.onTouchStart(this);
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            if (touchedListener != null) {
                touchedListener.onTouchEnd();
            }
        }
        // The event is always passed on unchanged, so scrolling works as usual.
        return super.dispatchTouchEvent(ev);
    }

    public void setOnRecyclerViewTouchedListener(OnRecyclerViewTouchedListener touchedListener) {
        this.touchedListener = touchedListener;
    }

}
