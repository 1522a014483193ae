/*
 * A vertical index strip that draws its letters in equal-height rows, highlights currentLetter and
 * tints its background while touched. A touch's y maps to a row. On down or move, a change to an
 * in-range row notifies the listener, which is cast to
 * ScSelectCountryActivity.CountryLetterListener. setCurrentLetter also records the centre y of
 * that letter's row for getCurrentY.
 */
package com.galnonex.xdz.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScSelectCountryActivity;

import app.util.ViewUtils;
import app.state.LoginHelper;

public class SeLetterListView extends View {

	public OnLetterChangedListener letterChangedListener;
	/**
	 * Row under the finger, or -1 when no touch is active; it suppresses repeat callbacks for the
	 * same row.
	 */
	public int selectedIndex = -1;
	public Paint normalPaint = new Paint();
	public Paint highlightPaint = new Paint();
	public int textSize;
	public String[] letters;
	public Context context;

	public String currentLetter;

	public boolean touching = false;
	public int currentY;

	public SeLetterListView(Context context) {
		super(context);
		this.context = context;
		initPaints();
	}

	public SeLetterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initPaints();
	}

	public SeLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initPaints();
	}

	public final void initPaints() {
		textSize = ViewUtils.dp2px(context,12);
		normalPaint.setColor(LoginHelper.getColor(R.color.grey_6d7278));
		normalPaint.setTextSize(textSize);
		normalPaint.setAntiAlias(true);

		highlightPaint.setColor(LoginHelper.getColor(R.color.colorAccent));
		highlightPaint.setTextSize(textSize);
		highlightPaint.setAntiAlias(true);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldChoice = selectedIndex;
		final OnLetterChangedListener listener = letterChangedListener;
		// 根据触摸位置计算字母索引
		final int touchedIndex = letters == null ? -1 : (int) (y * letters.length / getHeight());

		switch (action) {
			case MotionEvent.ACTION_DOWN:
				touching = true;

				if (letters != null && oldChoice != touchedIndex) {
					if (listener != null) {
						if (touchedIndex >= 0 && touchedIndex < letters.length) {
							((ScSelectCountryActivity.CountryLetterListener) listener).onLetterSelected(letters[touchedIndex]);
							selectedIndex = touchedIndex;
							invalidate();
						}
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (letters != null && oldChoice != touchedIndex) {
					if (listener != null) {
						if (touchedIndex >= 0 && touchedIndex < letters.length) {
							((ScSelectCountryActivity.CountryLetterListener) listener).onLetterSelected(letters[touchedIndex]);
							selectedIndex = touchedIndex;
							invalidate();
						}
					}

				}
				break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// Up and cancel clear the touch state and selection.
				touching = false;
				selectedIndex = -1;
				invalidate();
				break;
		}

		// super.dispatchTouchEvent is never called, so onTouchEvent and touch listeners are
		// bypassed; returning true keeps the rest of each gesture coming here.
		return true;
	}

	public int getCurrentY() {
		return currentY;
	}

	public String[] getLetters() {
		return letters;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (letters == null) return;

		if (touching) {
			canvas.drawColor(Color.parseColor("#40000000"));
		}

		int height = getHeight();
		int width = getWidth();
		// Integer division. Example: height 1040, 26 letters and textSize 36 give rows of 40 and a
		// first baseline at 40 - 2 = 38.
		int singleHeight = height / letters.length;
		for (int i = 0; i < letters.length; i++) {
			float posX = width / 2 - normalPaint.measureText(letters[i]) / 2;
			float posY = singleHeight * (i + 1) - (singleHeight - textSize) / 2;
			// The highlight follows currentLetter, set from outside, not the touched row.
			Paint paint = (!TextUtils.isEmpty(currentLetter) && currentLetter.equals(letters[i])) ?
					highlightPaint : normalPaint;
			canvas.drawText(letters[i], posX, posY, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	public void setCurrentLetter(String currentLetter) {
		this.currentLetter = currentLetter;

		// postInvalidate allows this to be called off the UI thread.
		postInvalidate();

		if (letters != null && letters.length > 0) {

			for (int i = 0; i < letters.length; i++) {
				if (currentLetter != null && currentLetter.equals(letters[i])) {
					// Centre of the matching row, e.g. index 2 of 26 letters in height 1040 gives
					// 100. If no letter matches, currentY keeps its old value, and before layout
					// the height is 0.
					currentY = (int) ((i + 0.5) * getHeight() / letters.length);
				}
			}
		}
	}

	public void setLetters(String[] letters) {
		this.letters = letters;

		postInvalidate();
	}

	public void setOnTouchingLetterChangedListener(OnLetterChangedListener letterChangedListener) {
		this.letterChangedListener = letterChangedListener;
	}

	public interface OnLetterChangedListener {

	}

}
