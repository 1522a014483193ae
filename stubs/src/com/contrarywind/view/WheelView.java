/*
 * Stand-in for Android-PickerView's WheelView (com.contrarywind:wheelview), which no registry
 * serves: a vertical wheel that draws its adapter's rows, shows the selected one between two
 * divider lines, scrolls by drag or fling (or a tap on a row), settles on the nearest row and
 * reports that row's index to its OnItemSelectedListener.
 */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * The wheel keeps a pixel scroll position, moves it by drag or by an OverScroller fling, and when
 * it stops snaps to the nearest row and tells the listener. Rows are drawn flat, with alpha
 * fading, and never wrap past either end, unlike the library's curved wheel with its optional
 * cyclic mode.
 */
public class WheelView extends View {

    private static final int VISIBLE_ROWS = 5;

    private static final int IDLE = 0;
    private static final int DRAGGING = 1;
    private static final int FLINGING = 2;
    private static final int SETTLING = 3;

    public WheelAdapter adapter;
    public OnItemSelectedListener onItemSelectedListener;
    /** Index of the selected row. */
    public int currentItem;
    public float lineSpacingMultiplier = 1.6F;
    public int textColorCenter = 0xFF2A2A2A;
    public int textColorOut = 0xFFA8A8A8;
    public int dividerColor = 0xFFD5D5D5;

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;

    /** Scroll position in px: row i is centred when position == i * row height. */
    private float position;
    private int state = IDLE;
    private float downY;
    private float lastY;
    private boolean moved;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        textPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setStrokeWidth(Math.max(1F, getResources().getDisplayMetrics().density));
        setTextSize(18);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        setCurrentItem(0);
        requestLayout();
    }

    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        state = IDLE;
        currentItem = clamp(index);
        position = currentItem * rowHeight();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Set by the options picker; it changes nothing drawn here, so it is not kept. */
    public void setIsOptions(boolean options) {
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /** Size in sp. */
    public void setTextSize(float size) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()));
        position = currentItem * rowHeight();
        requestLayout();
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = multiplier;
        position = currentItem * rowHeight();
        requestLayout();
        invalidate();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int clamp(int index) {
        int count = getItemsCount();
        if (count == 0) return 0;
        return Math.max(0, Math.min(index, count - 1));
    }

    private float rowHeight() {
        return textPaint.getTextSize() * lineSpacingMultiplier;
    }

    private float maxPosition() {
        return Math.max(0, getItemsCount() - 1) * rowHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(rowHeight() * VISIBLE_ROWS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /**
     * No centre label is drawn, and the two divider lines always span the full width; the library
     * also offers a unit label and other divider types.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float row = rowHeight();
        float centerY = getHeight() / 2F;
        float centerX = getWidth() / 2F;
        float available = getWidth() - getPaddingLeft() - getPaddingRight();
        dividerPaint.setColor(dividerColor);
        canvas.drawLine(0, centerY - row / 2, getWidth(), centerY - row / 2, dividerPaint);
        canvas.drawLine(0, centerY + row / 2, getWidth(), centerY + row / 2, dividerPaint);
        int count = getItemsCount();
        if (count == 0 || row <= 0) return;
        int first = Math.max(0, (int) Math.floor((position - centerY) / row) - 1);
        int last = Math.min(count - 1, (int) Math.ceil((position + centerY) / row) + 1);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baselineShift = -(metrics.ascent + metrics.descent) / 2;
        for (int i = first; i <= last; i++) {
            float y = centerY + i * row - position;
            float distance = Math.abs(y - centerY);
            if (distance > centerY + row) continue;
            textPaint.setColor(distance < row / 2 ? textColorCenter : textColorOut);
            // Rows fade out towards the top and bottom edges.
            textPaint.setAlpha((int) (255 * Math.max(0.25F, 1F - distance / (centerY + row))));
            Object item = adapter.getItem(i);
            CharSequence text = TextUtils.ellipsize(item == null ? "" : String.valueOf(item),
                    textPaint, Math.max(0, available), TextUtils.TruncateAt.END);
            canvas.drawText(text, 0, text.length(), centerX, y + baselineShift, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) return false;
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                state = DRAGGING;
                downY = lastY = event.getY();
                moved = false;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downY) > touchSlop) moved = true;
                position = Math.max(-rowHeight() / 2, Math.min(maxPosition() + rowHeight() / 2,
                        position + lastY - event.getY()));
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocity = velocityTracker.getYVelocity();
                releaseTracker();
                if (!moved) {
                    // A tap on a row above or below the middle scrolls that row into the middle.
                    int rows = Math.round((event.getY() - getHeight() / 2F) / rowHeight());
                    settleTo(clamp(Math.round(position / rowHeight()) + rows));
                } else if (Math.abs(velocity) > minFlingVelocity) {
                    state = FLINGING;
                    scroller.fling(0, Math.round(position), 0, (int) -velocity, 0, 0,
                            0, Math.round(maxPosition()));
                    postInvalidateOnAnimation();
                } else {
                    settleTo(clamp(Math.round(position / rowHeight())));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                releaseTracker();
                settleTo(clamp(Math.round(position / rowHeight())));
                return true;
            default:
                return true;
        }
    }

    private void releaseTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void settleTo(int index) {
        state = SETTLING;
        currentItem = index;
        int target = Math.round(index * rowHeight());
        scroller.startScroll(0, Math.round(position), 0, target - Math.round(position), 200);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            position = scroller.getCurrY();
            postInvalidateOnAnimation();
        } else if (state == FLINGING) {
            settleTo(clamp(Math.round(position / rowHeight())));
        } else if (state == SETTLING) {
            state = IDLE;
            position = currentItem * rowHeight();
            invalidate();
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(currentItem);
            }
        }
    }
}
