/*
 * Collects a phone number and SMS code to start registration. The country prefix comes from saved
 * preferences or from the country picker. The get-code button requests a code and is locked by a
 * countdown whose seconds arrive by broadcast, with a static field giving the value to show on
 * resume. The next button verifies the code and hands phone, code and country to the password
 * screen, while text and focus listeners keep the clear buttons and the next button's look in step
 * with the inputs. Two clickable spans in the consent sentence open the agreements.
 */
package com.galnonex.xdz.activity;

import io.reactivex.schedulers.Schedulers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.galnonex.xdz.R;
import com.galnonex.xdz.network.ScBaseResponse;
import com.galnonex.xdz.network.bean.SeCountryCodeBean;
import com.galnonex.xdz.network.body.SeVerifyCodeBody;

import app.dialog.rx.DialogRequest;
import app.util.PrefsGson;
import app.util.ViewUtils;
import app.state.LoginHelper;
import app.ui.callback.CountdownTask;
import app.ui.callback.VerificationCodeCallback;
import app.net.service.ApiClient;
import app.net.service.ApiSubscriber;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.MessageFormat;

/**
 * The sign up activity, retrieving user phone and verify code
 */
public class ScSignUpActivity extends ScBaseActivity implements
        View.OnFocusChangeListener, TextWatcher {

    /**
     * Created in initViews, registered in onResume and unregistered in onPause; each update it
     * receives goes to updateCountdown.
     */
    public BroadcastReceiver countdownReceiver;

    /**
     * Starts as the saved or default country and is replaced only by a successful picker result;
     * it is the bean sent to verifyAndProceed.
     */
    public SeCountryCodeBean selectedCountry;

    public TextView nextButton;
    public TextView countryCodeView;
    public EditText phoneNumberInput;
    public EditText verifyCodeInput;

    public ImageView clearPhoneButton;
    public ImageView clearVerifyButton;

    public TextView getCodeButton;

    /**
     * Request verification code
     */
    public Observable<ScBaseResponse<String>> requestVerifyCode(String countryCode, String phoneNumber) {
        // Receives the phone code digits without the leading '+' and the phone number exactly as
        // typed.
        return ApiClient.getService().sendRegisterCode(countryCode, phoneNumber);
    }

    /**
     * The next activity to navigate to
     */
    public Class<?> getNextActivityClass() {
        return ScSignUpSetPwdActivity.class;
    }

    /**
     * Verify the sms code and navigate to
     *
     * @see ScSignUpActivity#getNextActivityClass()
     */
    public void verifyAndProceed(
            final SeCountryCodeBean countryCode,
            final String phoneNumber,
            final String verifyCode) {
        DialogRequest.Builder<ScBaseResponse<String>> request = new DialogRequest.Builder<>();
        request.host = this;
        request.setDialog(loadingDialog);
        // Verification sends only the phone code (for example "86"); the whole country bean is
        // kept for the next screen.
        request.source = ApiClient.getService().verifyCode(new SeVerifyCodeBody(
                countryCode.getPhoneCode(), phoneNumber, verifyCode));
        request.observer = new ApiSubscriber<String>() {
            @Override
            public void onSuccess(String s) {
                proceedToNext();
            }

            public void proceedToNext() {
                // The three extras under keys 0 to 2 are the ones the password screen reads back
                // when it registers.
                startActivity(new Intent(ScSignUpActivity.this, getNextActivityClass())
                        .putExtra("intent_key0", phoneNumber)
                        .putExtra("intent_key1", verifyCode)
                        .putExtra("intent_key2", countryCode));
            }
        };
        request.build().execute();
    }

    /**
     * Inner, not static, so each span is tied to an activity whose resources give the link colour.
     */
    public abstract class ClickableLinkSpan extends ClickableSpan {
        @Override
        public void onClick(@NonNull View view) {
            onLinkClicked();
        }

        public abstract void onLinkClicked();

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // The accent colour and underline mark the phrase as a link inside plain text.
            ds.setColor(getResources().getColor(R.color.colorAccent));
            ds.setUnderlineText(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_by_code;
    }

    @Override
    public void initViews() {
        setOnClickListeners(R.id.textView_next,
                R.id.textView_countryCode,
                R.id.textView_loginByPassword,
                R.id.imageView_clearPhoneNumber,
                R.id.imageView_clearVerifyCode,
                R.id.textView_getCode);

        String userAgreement = getString(R.string.highlight_user_agreement);
        String privacyPolicy = LoginHelper.getString(R.string.highlight_privacy_policy);
        String text = getString(R.string.please_read_and_confirm);
        SpannableString spannableText = new SpannableString(text);

        // indexOf returns -1 when the localized sentence lacks the phrase, and then no span is
        // added. Each span also gets the other link's title, so the agreement screen can show both
        // pages.
        int start = text.indexOf(userAgreement);
        if (start >= 0) {
            spannableText.setSpan(new UserAgreementSpan(this, userAgreement, privacyPolicy),
                    start, start + userAgreement.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        start = text.indexOf(privacyPolicy);
        if (start >= 0) {
            spannableText.setSpan(new PrivacyPolicySpan(this, privacyPolicy, userAgreement),
                    start, start + privacyPolicy.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        TextView textView_privacy = findViewById(R.id.textView_privacy);
        textView_privacy.setText(spannableText);
        // Without LinkMovementMethod, touches on the TextView would never reach the
        // ClickableSpans.
        textView_privacy.setMovementMethod(LinkMovementMethod.getInstance());

        // Initialize member views
        nextButton = findViewById(R.id.textView_next);
        countryCodeView = findViewById(R.id.textView_countryCode);
        getCodeButton = findViewById(R.id.textView_getCode);
        phoneNumberInput = findViewById(R.id.editText_phoneNumber);
        verifyCodeInput = findViewById(R.id.editText_verifyCode);
        clearPhoneButton = findViewById(R.id.imageView_clearPhoneNumber);
        clearVerifyButton = findViewById(R.id.imageView_clearVerifyCode);

        // Set listeners for EditText to sync UI with input status
        verifyCodeInput.setOnFocusChangeListener(this);
        phoneNumberInput.setOnFocusChangeListener(this);
        phoneNumberInput.addTextChangedListener(this);
        verifyCodeInput.addTextChangedListener(this);

        // Shows the prefix, for example "+86", and returns the bean that backs it.
        selectedCountry = showDefaultCountry(countryCodeView);

        countdownReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && intent.hasExtra("intent_key0")) {
                    // The hasExtra check makes the default 0 unreachable, so a broadcast without
                    // the extra does not reset the button.
                    updateCountdown(intent.getIntExtra("intent_key0", 0));
                }
            }
        };
    }

    /**
     * @return The data is complete: phone number of length > 0, verify code of length 6
     */
    public final boolean isInputValid() {
        // Only an exact length of 6 passes: "12345" or "1234567" fail, and so does an empty phone
        // number even with a 6-character code.
        return verifyCodeInput.getText().length() == 6 && phoneNumberInput.getText().length() > 0;
    }

    @Override
    public void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.imageView_clearPhoneNumber) {
            phoneNumberInput.getText().clear();
            return;
        }
        if (id == R.id.imageView_clearVerifyCode) {
            verifyCodeInput.getText().clear();
            return;
        }
        if (id == R.id.textView_getCode) {
            if (phoneNumberInput.getText().length() == 0) {
                ViewUtils.showToast(R.string.phone_not_empty);
                return;
            } else {
                // The label always starts with '+' (set by showDefaultCountry or
                // applyCountryResult), so "+86" becomes "86".
                String countryCode = countryCodeView.getText().toString().substring(1);
                String phoneNumber = phoneNumberInput.getText().toString();

                // Request verification code
                DialogRequest.Builder<ScBaseResponse<String>> request = new DialogRequest.Builder<>();
                request.host = this;
                request.setDialog(loadingDialog);
                request.source = requestVerifyCode(countryCode, phoneNumber);
                request.observer = new VerificationCodeCallback(this);
                request.build().execute();
                return;
            }
        }
        if (id == R.id.textView_countryCode) {
            // The result is handled in onActivityResult, which does not check the request code 0.
            startActivityForResult(new Intent(this, ScSelectCountryActivity.class),
                    0);
            return;
        }
        if (id == R.id.textView_next) {
            // Incomplete input is ignored without a toast; the grey background set in
            // afterTextChanged is the only hint.
            if (!isInputValid()) return;
            verifyAndProceed(selectedCountry,
                    phoneNumberInput.getText().toString(),
                    verifyCodeInput.getText().toString());
            return;
        }
        if (id == R.id.textView_loginByPassword) {
            openActivity(ScLoginByPasswordActivity.class);
            return;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs for either input, so both clear buttons and the next button are recomputed each
        // time. A clear button shows only while its field is focused and non-empty.
        clearPhoneButton.setVisibility(
                phoneNumberInput.isFocused() && phoneNumberInput.getText().length() > 0
                        ? View.VISIBLE : View.INVISIBLE);
        clearVerifyButton.setVisibility(
                verifyCodeInput.isFocused() && verifyCodeInput.getText().length() > 0
                        ? View.VISIBLE : View.INVISIBLE);
        // Red when isInputValid holds, grey otherwise, matching the check made on click.
        nextButton.setBackgroundResource(isInputValid()
                ? R.drawable.bg_red_solid_25_radius
                : R.drawable.bg_grey_solid_25_radius);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // A field that gains focus can show its own clear button, and every other button is
        // hidden. Moving focus between fields fires this twice, and each call hides the other
        // field's button.
        clearPhoneButton.setVisibility(
                view.equals(phoneNumberInput) && hasFocus && phoneNumberInput.getText().length() > 0
                ? View.VISIBLE : View.INVISIBLE);
        clearVerifyButton.setVisibility(
                view.equals(verifyCodeInput) && hasFocus && verifyCodeInput.getText().length() > 0
                ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so no updates reach a paused screen.
        unregisterReceiver(countdownReceiver);
    }

    /**
     * Shared by all instances: the countdown source runs on the io scheduler and delivers its
     * ticks on the main thread.
     */
    public static final Observable<Integer> countdownTicks = Observable.create(CountdownTask.INSTANCE)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());

    /**
     * Static so the remaining seconds outlive this activity instance; onResume passes the value to
     * updateCountdown to restore the button.
     */
    public static int countdownSeconds;

    public final void updateCountdown(int seconds) {
        // Any positive value locks the button and shows, for example, 42 as "42S"; zero or a
        // negative value unlocks it and restores the get-code label.
        if (seconds > 0) {
            getCodeButton.setClickable(false);
            getCodeButton.setText(MessageFormat.format("{0}S", Integer.valueOf(seconds)));
            getCodeButton.setBackgroundResource(R.drawable.bg_grey_solid_15_radius);
        } else {
            getCodeButton.setText(getString(R.string.get_code));
            getCodeButton.setClickable(true);
            getCodeButton.setBackgroundResource(R.drawable.bg_blue_solid_15_radius);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the button before the receiver is registered, so a countdown that ticked while
        // paused shows its current value at once.
        updateCountdown(countdownSeconds);
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from inside the app, on the action
        // "intent_key1".
        ContextCompat.registerReceiver(this, countdownReceiver, new IntentFilter("intent_key1"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result keeps the current country, so a cancelled picker does not clear the
        // selection.
        SeCountryCodeBean value = applyCountryResult(resultCode, data, countryCodeView);
        if (value != null) {
            this.selectedCountry = value;
        }
    }

    public static SeCountryCodeBean applyCountryResult(int resultCode, Intent data, TextView view) {
        // A cancelled picker or a missing extra leaves the current
        // country unchanged.
        if (resultCode == RESULT_OK && data != null && data.hasExtra("intent_key0")) {
            SeCountryCodeBean countryBean = (SeCountryCodeBean) data.getSerializableExtra("intent_key0");
            if (countryBean != null) {
                // The label takes the same "+digits" form as showDefaultCountry, which the
                // substring(1) in onClicked relies on.
                view.setText(MessageFormat.format("+{0}", countryBean.getPhoneCode()));
                return countryBean;
            }
        }
        return null;
    }

    public static SeCountryCodeBean showDefaultCountry(TextView view) {
        // A saved country wins; the default below is built and saved only when none is stored, so
        // it is written at most once until the preference is cleared.
        SeCountryCodeBean bean = PrefsGson.getObject("preference_countryCode", SeCountryCodeBean.class);
        if (bean == null) {
            bean = new SeCountryCodeBean();
            bean.setChineseName("中国");
            bean.setCountryCode("CHN");
            bean.setDelFlag(0);
            bean.setEnglishName("China");
            bean.setPhoneCode("86");
            PrefsGson.putObject("preference_countryCode", bean);
        }
        // The leading '+' is added here for display only; the bean keeps the bare digits.
        view.setText(String.format("+%s", bean.getPhoneCode()));
        return bean;
    }
}
