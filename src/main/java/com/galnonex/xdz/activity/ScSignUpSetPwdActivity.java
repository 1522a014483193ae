/*
 * Second sign-up step: the user enters a password twice and the account is registered with the
 * phone number, verification code and country bean received as extras from the code step. The next
 * button turns accent-coloured once both fields are non-empty, but the real check runs on click:
 * the length must be 6 to 20 and both entries must match. Registration runs behind the loading
 * dialog and its result goes to a SignUpNextCallback that receives the phone, password and
 * country. Focus and text listeners keep each clear button visible only while its field is focused
 * and non-empty.
 */
package com.galnonex.xdz.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnonex.xdz.R;
import com.galnonex.xdz.network.ScBaseResponse;
import com.galnonex.xdz.network.bean.SeCountryCodeBean;
import com.galnonex.xdz.network.body.SeRegisterBody;

import app.dialog.rx.DialogRequest;
import app.util.ViewUtils;
import app.state.LoginHelper;
import app.ui.callback.SignUpNextCallback;
import app.net.service.ApiClient;

import io.reactivex.Observable;

/**
 * Select password after having received the verify code
 */
public class ScSignUpSetPwdActivity extends ScBaseActivity
        implements View.OnFocusChangeListener, TextWatcher {
    public EditText passwordInput;
    public EditText confirmInput;

    public ImageView clearPasswordButton;
    public ImageView clearConfirmButton;

    public TextView nextButton;

    public Class<?> getPreviousActivityClass() {
        return ScSignUpActivity.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_password;
    }

    public Observable<ScBaseResponse<String>> registerAccount(
            SeCountryCodeBean countryCode,
            String phoneNumber,
            String password,
            String verifyCode) {
        // The body carries the country code (for example "CHN") as well as the phone code ("86"),
        // whereas the code-verification step sent only the phone code.
        return ApiClient.getService()
                .register(new SeRegisterBody(
                        countryCode.getCountryCode(),
                        countryCode.getPhoneCode(),
                        phoneNumber, password, verifyCode));
    }

    public Class<?> getNextActivityClass() {
        return ScSignUpResultActivity.class;
    }

    @Override
    public void initViews() {
        passwordInput = findViewById(R.id.editText_password);
        confirmInput = findViewById(R.id.editText_confirm);
        clearPasswordButton = findViewById(R.id.imageView_clearPassword);
        clearConfirmButton = findViewById(R.id.imageView_clearConfirm);
        nextButton = findViewById(R.id.textView_next);

        passwordInput.setOnFocusChangeListener(this);
        confirmInput.setOnFocusChangeListener(this);
        passwordInput.addTextChangedListener(this);
        confirmInput.addTextChangedListener(this);

        setOnClickListeners(
                R.id.imageView_clearPassword,
                R.id.imageView_clearConfirm,
                R.id.textView_next);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Colour reflects only non-empty fields, so a five-character password still shows accent
        // here and is rejected on click.
        nextButton.setBackgroundColor(LoginHelper.getColor(
                passwordInput.getText().length() > 0 && confirmInput.getText().length() > 0
                ? R.color.colorAccent : R.color.grey_6d7278));
        clearPasswordButton.setVisibility(
                passwordInput.isFocused() && passwordInput.getText().length() > 0
                        ? View.VISIBLE : View.INVISIBLE);
        clearConfirmButton.setVisibility(
                confirmInput.isFocused() && confirmInput.getText().length() > 0
                        ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.imageView_clearPassword) {
            passwordInput.getText().clear();
            return;
        }
        if (id == R.id.imageView_clearConfirm) {
            confirmInput.getText().clear();
            return;
        }
        if (id == R.id.textView_next) {
            // Length is checked before equality: "abc12" (5 characters) gets the password toast
            // even if both fields match.
            if (passwordInput.getText().length() < 6
                    || passwordInput.getText().length() > 20) {
                ViewUtils.showToast(R.string.please_enter_password);
                return;
            } else if (!confirmInput.getText().toString()
                    .equals(passwordInput.getText().toString())) {
                ViewUtils.showToast(R.string.please_reenter);
                return;
            } else {
                // These extras come from ScSignUpActivity's proceedToNext under the same keys.
                Intent intent = getIntent();
                if (intent == null) return;
                String phoneNumber = intent.getStringExtra("intent_key0");
                String verifyCode = intent.getStringExtra("intent_key1");
                SeCountryCodeBean countryCode = getIntentExtra("intent_key2");
                String password = passwordInput.getText().toString();
                // If any extra is missing or empty, the click does nothing and shows no message.
                if (!TextUtils.isEmpty(phoneNumber)) {
                    if (!TextUtils.isEmpty(verifyCode)) {
                        if (!TextUtils.isEmpty(password)) {
                            if (countryCode != null) {
                                DialogRequest.Builder<ScBaseResponse<String>> request = new DialogRequest.Builder<>();
                                request.host = this;
                                request.setDialog(loadingDialog);
                                request.source = registerAccount(countryCode, phoneNumber, password, verifyCode);
                                // The callback is given the password as typed, besides the phone
                                // and country.
                                request.observer = new SignUpNextCallback(this, phoneNumber, password, countryCode);
                                request.build().execute();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Same rule as afterTextChanged: a clear button shows only for the focused, non-empty
        // field, and losing focus hides it.
        clearPasswordButton.setVisibility(
                view.equals(passwordInput) && hasFocus && passwordInput.getText().length() > 0
                        ? View.VISIBLE : View.INVISIBLE);
        clearConfirmButton.setVisibility(
                view.equals(confirmInput) && hasFocus && confirmInput.getText().length() > 0
                        ? View.VISIBLE : View.INVISIBLE);
    }
}
