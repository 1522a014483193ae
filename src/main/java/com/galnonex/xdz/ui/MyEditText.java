/*
 * Extends the AppCompat text field to report the release of the back key, which this view sees
 * before the input method handles it, to one optional listener.
 */
package com.galnonex.xdz.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class MyEditText extends AppCompatEditText {
    /**
     * Null by default; the listener call is skipped while it is unset.
     */
    public OnKeyBoardHideListener keyBoardHideListener;

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // The superclass still receives the key, and false is returned so the input method
            // goes on to handle it; the listener runs only on the up action, so once per press.
            super.onKeyPreIme(keyCode, event);
            if (null != keyBoardHideListener) {
                keyBoardHideListener.onKeyBoardHide(keyCode, event);
            }
            return false;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void setOnKeyBoardHideListener(OnKeyBoardHideListener listener) {
        keyBoardHideListener = listener;
    }

    public interface OnKeyBoardHideListener {
        void onKeyBoardHide(int keyCode, KeyEvent event);
    }

}
