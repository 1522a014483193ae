/*
 * Shows a payment-success screen whose message and button text come from intent extras key1 and
 * key2, then sends the user on to the activity class passed in key0. initViews fills the views and
 * posts a PaySuccessRunnable onto the button; the button click and the back key both lead through
 * onClicked to navigateToTarget.
 */
package com.galnonex.xdz.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galnonex.xdz.R;

import app.util.ActivityStack;
import app.ui.callback.PaySuccessRunnable;
import io.reactivex.disposables.Disposable;

/**
 * 支付成功页，key0传入跳转的目标页面，key1、key2作为界面元素文本传入
 */

public class ScPaySuccessActivity extends ScBaseActivity {

    public TextView infoText;
    public TextView countDownText;
    public TextView buttonText;

    /** The running countdown; leaving by the button or back ends it, so it does not leave again. */
    public Disposable countdown;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_success;
    }

    @Override
    public void initViews() {
        infoText = findViewById(R.id.textView_info);
        countDownText = findViewById(R.id.textView_countDown);
        buttonText = findViewById(R.id.textView_button);
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // The click listener is attached only when an intent exists; with no intent the method has
        // already returned and the texts stay as laid out.
        setOnClickListeners(R.id.textView_button);
        infoText.setText(intent.getStringExtra("intent_key1"));
        buttonText.setText(intent.getStringExtra("intent_key2"));
        buttonText.post(new PaySuccessRunnable(this));
    }

    public void navigateToTarget() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Class<?> cls = (Class<?>) intent.getSerializableExtra("intent_key0");
        // Nothing happens when key0 is missing, so the screen stays open; otherwise
        // ActivityStack.popToRoot runs before the target opens and this screen finishes last.
        if (cls == null) {
            return;
        }
        ActivityStack.popToRoot();
        openActivity(cls);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back is routed through the button's click so both exits share the same countdown
        // disposal and navigation.
        buttonText.performClick();
    }

    @Override
    public void onClicked(View v) {
        if (v.equals(buttonText)) {
            countdown.dispose();
            navigateToTarget();
        }
    }
}
