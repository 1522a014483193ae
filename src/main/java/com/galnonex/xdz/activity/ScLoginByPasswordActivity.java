/*
 * Logs in with phone number, password and a selected country, with links to the password-reset and
 * sign-up screens. Setting the default country and reading picker results are delegated to static
 * helpers on ScSignUpActivity. An intent carrying phone, password and country, at launch or
 * through onNewIntent, fills the form and submits automatically. Without one, the last logged-in
 * phone is prefilled. Success saves the token and phone, clears experience mode, opens home and
 * finishes the other activities.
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

import androidx.annotation.Nullable;

import com.galnonex.xdz.R;
import com.galnonex.xdz.network.bean.SeCountryCodeBean;
import com.galnonex.xdz.network.body.SeLoginBody;

import app.dialog.rx.DialogRequest;
import app.util.ActivityStack;
import app.util.PrefsGson;
import app.net.service.ApiClient;
import app.net.service.ApiSubscriber;
import app.state.AppState;
import app.state.LoginHelper;

/**
 * 密码登录界面
 */
public class ScLoginByPasswordActivity extends ScBaseActivity implements View.OnFocusChangeListener, TextWatcher {

    public EditText phoneInput, passwordInput;
    public ImageView clearPhoneButton, clearPasswordButton;
    public TextView loginButton, countryCodeView;

    public SeCountryCodeBean selectedCountry;

    @Override
    public void initViews() {
        phoneInput = findViewById(R.id.editText_phoneNumber);
        passwordInput = findViewById(R.id.editText_password);
        clearPhoneButton = findViewById(R.id.imageView_clearPhoneNumber);
        clearPasswordButton = findViewById(R.id.imageView_clearPassword);
        loginButton = findViewById(R.id.textView_login);
        countryCodeView = findViewById(R.id.textView_countryCode);

        setOnClickListeners(R.id.imageView_clearPhoneNumber, R.id.imageView_clearPassword,
                R.id.textView_forgetPassword, R.id.textView_login, R.id.textView_countryCode, R.id.textView_register);
        phoneInput.setOnFocusChangeListener(this);
        passwordInput.setOnFocusChangeListener(this);
        phoneInput.addTextChangedListener(this);
        passwordInput.addTextChangedListener(this);

        // The helper is given the code view, and its return value becomes the country sent at
        // login.
        selectedCountry = ScSignUpActivity.showDefaultCountry(countryCodeView);

        String cachedPhone = PrefsGson.preferences.getString("preference_phoneNumber", null);
        if (!TextUtils.isEmpty(cachedPhone)) {
            phoneInput.setText(cachedPhone);
            phoneInput.clearFocus();
            // With a phone already filled in, focus moves straight to the password field.
            passwordInput.requestFocus();
        }

        // Runs after the cached-phone step, so a phone passed in the intent (after sign-up) wins.
        fillFromIntent(getIntent());
    }

    /**
     * Called from initViews and from onNewIntent. A null intent does nothing.
     */
    public void fillFromIntent(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }

        String phone = intent.getStringExtra("intent_key0");
        String pwd = intent.getStringExtra("intent_key1");
        SeCountryCodeBean country = (SeCountryCodeBean) intent.getSerializableExtra("intent_key2");

        // All three values must be present. For example, phone and password without a country
        // leave the form untouched and nothing is sent.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd) && country != null) {
            selectedCountry = country;
            countryCodeView.setText(String.format("+%s", selectedCountry.getPhoneCode()));
            phoneInput.setText(phone);
            passwordInput.setText(pwd);
            // post queues submitLogin on the UI thread, so it runs after initViews or onNewIntent
            // has returned rather than inside it.
            passwordInput.post(this::submitLogin);
        }
    }

    //表单验证
    public final boolean isFormValid() {
        // Only non-empty phone and password are required. There is no length or country check as
        // on the code-login screen.
        return phoneInput.getText().length() > 0 && passwordInput.getText().length() > 0;
    }

    public void submitLogin() {
        String phone = phoneInput.getText().toString();
        String password = passwordInput.getText().toString();
        DialogRequest.Builder builder = new DialogRequest.Builder<>();
        builder.host = this;
        builder.setDialog(loadingDialog);
        // The body takes the phone code, phone and password in that order. selectedCountry must be
        // set before this runs.
        builder.source = ApiClient.getService().login(new SeLoginBody(selectedCountry.getPhoneCode(), phone, password));
        builder.observer = new ApiSubscriber() {
            @Override
            public void handleError(Throwable e) {
                ApiSubscriber.showError(e);
            }

            @Override
            public void onSuccess(Object data) {
                // The token is saved before the phone number, which is kept for prefilling the
                // next time either login screen opens.
                LoginHelper.saveToken((String) data);
                PrefsGson.preferences.edit().putString("preference_phoneNumber", phone).apply();
                AppState.experienceMode = false;
                openActivity(ScHomeActivity.class);
                // Home is opened first, and then every other activity on the stack is finished.
                ActivityStack.finishAllExcept(ScHomeActivity.class);
            }
        };
        builder.build().execute();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_by_password;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields share this watcher, so any edit re-evaluates the whole form.
        loginButton.setBackgroundResource(isFormValid() ? R.drawable.bg_red_solid_25_radius : R.drawable.bg_grey_solid_25_radius);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper returns null when no country came back. In that case the current selection
        // stays.
        SeCountryCodeBean picked = ScSignUpActivity.applyCountryResult(resultCode, data, countryCodeView);
        if (picked != null) {
            selectedCountry = picked;
        }
    }

    @Override
    public void onClicked(View v) {
        int id = v.getId();
        if (id == R.id.imageView_clearPhoneNumber) {
            phoneInput.getText().clear();
        } else if (id == R.id.imageView_clearPassword) {
            passwordInput.getText().clear();
        } else if (id == R.id.textView_forgetPassword) {
            startActivity(new Intent(this, ScForgetPwdActivity.class));
        } else if (id == R.id.textView_login) {
            // The click is ignored silently while either field is empty.
            if (!isFormValid()) {
                return;
            }
            submitLogin();
        } else if (id == R.id.textView_countryCode) {
            // Request code 0; onActivityResult does not check it.
            startActivityForResult(new Intent(this, ScSelectCountryActivity.class), 0);
        } else if (id == R.id.textView_register) {
            openActivity(ScSignUpActivity.class);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Unlike the code-login screen, a focused field shows its clear button even while empty.
        boolean phoneFocused = v.equals(phoneInput) && hasFocus;
        clearPhoneButton.setVisibility(phoneFocused ? View.VISIBLE : View.INVISIBLE);
        boolean pwdFocused = v.equals(passwordInput) && hasFocus;
        clearPasswordButton.setVisibility(pwdFocused ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        fillFromIntent(intent);
    }

}
