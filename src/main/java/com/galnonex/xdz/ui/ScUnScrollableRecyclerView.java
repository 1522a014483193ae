/*
 * Returns false from its own touch handling, so dragging or flinging the list itself does not
 * scroll it, while programmatic scrolling is unaffected.
 */
package com.galnonex.xdz.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 禁用滑动的RecyclerView
 */
public class ScUnScrollableRecyclerView extends RecyclerView {
    public ScUnScrollableRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }
}
