/*
 * Forwards each vertical scroll position of a ScrollView to one optional listener, after the
 * superclass has handled the change.
 */
package com.galnonex.xdz.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    public OnScrollListener scrollListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollListener != null) {
            // Only the new top offset t in pixels is passed on; the horizontal and old positions
            // are dropped.
            scrollListener.onScrollY(t);
        }
    }

    public void setOnScrollListener(OnScrollListener listener) {
        // Replaces any earlier listener; passing null stops the callbacks.
        scrollListener = listener;
    }

    public interface OnScrollListener {
        void onScrollY(int y);
    }
}
