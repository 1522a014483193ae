package com.galnonex.xdz.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galnonex.xdz.R;
import com.galnonex.xdz.network.bean.SeCountryCodeBean;

import app.util.ViewUtils;
import io.reactivex.disposables.Disposable;
import app.ui.callback.SignUpCountdownTask;

/**
 * Display sign up success result, with login button
 */
public class ScSignUpResultActivity extends ScBaseActivity {
    public static final int INITIAL_VALUE = 0;

    public TextView infoText;
    public TextView countDownText;

    public TextView actionButton;

    /** The running countdown; leaving by the button or back ends it, so it does not leave again. */
    public Disposable countdown;

    public String getResultTitle() {
        return getString(R.string.registration_success);
    }

    public String getResultDetail() {
        return getString(R.string.register_success_result);
    }

    /**
     * Opens login only when all three extras are present. Otherwise it opens nothing.
     */
    public void navigateToLogin() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String phoneNumber = intent.getStringExtra("intent_key0");
        String verifyCode = intent.getStringExtra("intent_key1");
        SeCountryCodeBean countryCode = getIntentExtra("intent_key2");

        if (!TextUtils.isEmpty(phoneNumber)) {
            if (!TextUtils.isEmpty(verifyCode)) {
                if (countryCode != null) {
                    startActivity(new Intent(ScSignUpResultActivity.this,
                            ScLoginByPasswordActivity.class)
                            .putExtra("intent_key0", phoneNumber)
                            .putExtra("intent_key1", verifyCode)
                            .putExtra("intent_key2", countryCode));
                }
            }
        }
    }

    @Override
    public void initViews() {
        infoText = findViewById(R.id.textView_info);
        countDownText = findViewById(R.id.textView_countDown);
        actionButton = findViewById(R.id.textView_button);

        setOnClickListeners(R.id.textView_button);
        infoText.setText(getResultTitle());
        ViewUtils.showToast(getResultDetail());
        // Posted to the button so the countdown starts after the view is attached to the window.
        actionButton.post(new SignUpCountdownTask(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_success;
    }

    @Override
    public void onBackPressed() {
        // super is never called: like the button, back goes to login and closes this screen.
        countdown.dispose();
        navigateToLogin();
        finish();
    }

    @Override
    public void onClicked(View view) {
        if (view.equals(actionButton)) {
            countdown.dispose();
            navigateToLogin();
            finish();
        }
    }

}
