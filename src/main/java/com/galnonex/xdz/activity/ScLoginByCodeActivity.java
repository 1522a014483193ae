/*
 * Logs in with a phone number and an SMS code, checked against a country code and an agreement
 * toggle, and also offers WeChat authorization. Requesting a code posts the phone and country
 * code, and LoginCodeCallback handles the result. The resend button's countdown arrives as
 * broadcasts that are received only between onResume and onPause, and onResume first applies the
 * static pendingCountdown. Submitting needs a 6-character code, a non-empty phone and a checked
 * toggle. On success the token and phone are saved, experience mode is cleared and only the home
 * screen is left on the stack. The chosen country is stored under preference_countryCode, and
 * China +86 is written there when nothing is stored.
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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.galnonex.xdz.R;
import com.galnonex.xdz.network.bean.SeCountryCodeBean;
import com.galnonex.xdz.network.body.ScLoginBody;
import com.galnonex.xdz.network.body.ScSendLoginCodeBody;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.core.main.helper.AgreementKeys;
import app.dialog.rx.DialogRequest;
import app.util.ActivityStack;
import app.util.PrefsGson;
import app.util.ViewUtils;
import app.ui.callback.LoginCodeCountdownSource;
import app.ui.callback.LoginCodeCallback;
import app.ui.callback.LoginCodeCheckListener;
import app.net.service.ApiClient;
import app.net.service.ApiSubscriber;
import app.state.AppState;
import app.state.LoginHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.MessageFormat;

/**
 * 验证码登录界面
 */
public class ScLoginByCodeActivity extends ScBaseActivity implements View.OnFocusChangeListener, TextWatcher {

    /**
     * Static, so the value outlives any one instance of this screen. onResume feeds it to
     * updateCountdown: above zero shows the remaining seconds, and zero or less restores the
     * button.
     */
    public static int pendingCountdown;
    /**
     * Built once per process from LoginCodeCountdownSource. Work runs on the io scheduler and
     * values are delivered on the main thread, where views may be touched.
     */
    public static final Observable<Integer> countdownFlow =
            Observable.create(LoginCodeCountdownSource.INSTANCE).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    public EditText phoneInput, codeInput;
    public ImageView clearPhoneButton, clearCodeButton;
    public TextView nextButton, getCodeButton, countryCodeView;

    /**
     * The login request takes its phone code from this field. The code request reads it from the
     * text of countryCodeView instead, and onActivityResult updates both together.
     */
    public SeCountryCodeBean selectedCountry;
    /**
     * Created in initViews, registered in onResume and unregistered in onPause, so initViews must
     * run before the first onResume.
     */
    public BroadcastReceiver countdownReceiver;

    @Override
    public void initViews() {
        setOnClickListeners(R.id.textView_next, R.id.textView_countryCode, R.id.textView_loginByPassword, R.id.imageView_wechat, R.id.imageView_clearPhoneNumber, R.id.imageView_clearVerifyCode, R.id.textView_getCode);

        String highlightAgreement = getString(R.string.highlight_user_agreement);
        String highlightPolicy = LoginHelper.getString(R.string.highlight_privacy_policy);
        String fullText = getString(R.string.privacy_and_service);
        SpannableString spannableString = new SpannableString(fullText);
        // A highlight that does not occur in the full text gives -1, and no span is added.
        // Otherwise the span covers exactly that substring. For example, a 4-character title at
        // index 10 spans 10 to 14.
        int agreementIndex = fullText.indexOf(highlightAgreement);
        if (agreementIndex >= 0) {
            // Each span receives both titles, so the agreement screen can offer both documents.
            spannableString.setSpan(new AgreementSpan(ScLoginByCodeActivity.this, highlightAgreement, highlightPolicy), agreementIndex, agreementIndex + highlightAgreement.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        int policyIndex = fullText.indexOf(highlightPolicy);
        if (policyIndex >= 0) {
            spannableString.setSpan(new PolicySpan(ScLoginByCodeActivity.this, highlightPolicy, highlightAgreement), policyIndex, policyIndex + highlightPolicy.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        TextView privacyText = findViewById(R.id.textView_privacy);
        privacyText.setText(spannableString);
        // Without LinkMovementMethod, taps on the ClickableSpans would not reach onClick.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        ToggleButton agreeToggle = (ToggleButton) getCachedView(R.id.toggleButton);
        agreeToggle.setOnCheckedChangeListener(new LoginCodeCheckListener(this));

        nextButton = findViewById(R.id.textView_next);
        countryCodeView = findViewById(R.id.textView_countryCode);
        getCodeButton = findViewById(R.id.textView_getCode);
        phoneInput = findViewById(R.id.editText_phoneNumber);
        codeInput = findViewById(R.id.editText_verifyCode);
        clearPhoneButton = findViewById(R.id.imageView_clearPhoneNumber);
        clearCodeButton = findViewById(R.id.imageView_clearVerifyCode);

        codeInput.setOnFocusChangeListener(this);
        phoneInput.setOnFocusChangeListener(this);
        phoneInput.addTextChangedListener(this);
        codeInput.addTextChangedListener(this);

        // The stored country is reused. When none is stored, a China entry with phone code 86 is
        // built and saved, so later starts read it back.
        SeCountryCodeBean country = PrefsGson.getObject("preference_countryCode", SeCountryCodeBean.class);
        if (country == null) {
            country = new SeCountryCodeBean();
            country.setChineseName("中国");
            country.setCountryCode("CHN");
            country.setDelFlag(0);
            country.setEnglishName("China");
            country.setPhoneCode("86");
            PrefsGson.putObject("preference_countryCode", country);
        }
        // Shows the code with a leading plus, for example "+86". The get-code branch in onClicked
        // strips that plus again.
        countryCodeView.setText(String.format("+%s", country.getPhoneCode()));
        selectedCountry = country;

        countdownReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only broadcasts carrying intent_key0 update the button. A missing value never
                // reaches updateCountdown.
                if (intent != null && intent.hasExtra("intent_key0")) {
                    updateCountdown(intent.getIntExtra("intent_key0", 0));
                }
            }
        };

        // The phone number saved by the last successful login is restored. setText fires
        // afterTextChanged, which refreshes the button state.
        String cachedPhone = PrefsGson.preferences.getString("preference_phoneNumber", null);
        if (!TextUtils.isEmpty(cachedPhone)) {
            phoneInput.setText(cachedPhone);
            phoneInput.clearFocus();
            codeInput.clearFocus();
        }
    }

    /**
     * The code must be exactly 6 characters, so 5 or 7 fails. The phone only needs to be
     * non-empty, and the toggle must be checked.
     */
    public final boolean isFormValid() {
        return codeInput.getText().length() == 6 && phoneInput.getText().length() > 0
                && ((ToggleButton) getCachedView(R.id.toggleButton)).isChecked();
    }

    public void loginByCode(SeCountryCodeBean country, String phone, String code) {
        ScLoginBody body = new ScLoginBody();
        body.setPhone(phone);
        body.setPhoneCode(country.getPhoneCode());
        body.setVerificationCode(code);
        DialogRequest.Builder builder = new DialogRequest.Builder<>();
        builder.host = this;
        builder.setDialog(loadingDialog);
        builder.source = ApiClient.getService().loginByCode(body);
        builder.observer = new ApiSubscriber() {
            @Override
            public void onSuccess(Object result) {
                // The success payload is taken as a token string and handed to
                // LoginHelper.saveToken. The phone captured from the caller is remembered for
                // prefilling.
                String data = (String) result;
                PrefsGson.preferences.edit().putString("preference_phoneNumber", phone).apply();
                LoginHelper.saveToken(data);
                AppState.experienceMode = false;
                openActivity(ScHomeActivity.class);
                // The home screen is opened first; then every other activity on the stack is
                // finished.
                ActivityStack.finishAllExcept(ScHomeActivity.class);
            }
        };
        builder.build().execute();
    }

    /**
     * For example, 42 shows "42S" on a grey, unclickable button. 0 or a negative value brings back
     * the get-code label with a blue, clickable button.
     */
    public final void updateCountdown(int countdown) {
        if (countdown > 0) {
            getCodeButton.setClickable(false);
            getCodeButton.setText(MessageFormat.format("{0}S", countdown));
            getCodeButton.setBackgroundResource(R.drawable.bg_grey_solid_15_radius);
        } else {
            getCodeButton.setText(getString(R.string.get_code));
            getCodeButton.setClickable(true);
            getCodeButton.setBackgroundResource(R.drawable.bg_blue_solid_15_radius);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_by_code;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A clear button is shown only for a field that is focused and non-empty. Both buttons are
        // recomputed on every edit because both fields share this watcher.
        clearPhoneButton.setVisibility(phoneInput.isFocused() && phoneInput.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
        clearCodeButton.setVisibility(codeInput.isFocused() && codeInput.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
        // isFormValid is re-checked on each edit, but the toggle's state only shows here after the
        // next text change.
        nextButton.setBackgroundResource(isFormValid() ? R.drawable.bg_red_solid_25_radius : R.drawable.bg_grey_solid_25_radius);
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
        SeCountryCodeBean selected = null;
        // The picker result is used only with RESULT_OK and an intent_key0 extra. A cancelled
        // picker leaves the shown code and selectedCountry unchanged.
        if (resultCode == RESULT_OK && data != null && data.hasExtra("intent_key0")) {
            selected = (SeCountryCodeBean) data.getSerializableExtra("intent_key0");
            if (selected != null) {
                countryCodeView.setText(MessageFormat.format("+{0}", selected.getPhoneCode()));
            }
        }
        if (selected != null) {
            selectedCountry = selected;
        }
    }

    @Override
    public void onClicked(View v) {
        int id = v.getId();
        if (id == R.id.imageView_clearPhoneNumber) {
            phoneInput.getText().clear();
        } else if (id == R.id.imageView_clearVerifyCode) {
            codeInput.getText().clear();
        } else if (id == R.id.textView_getCode) {
            // An empty phone is refused first. With +86 exactly 11 characters are required; other
            // country codes accept any non-empty length.
            if (phoneInput.getText().length() == 0) {
                ViewUtils.showToast(R.string.phone_not_empty);
                return;
            }
            if (countryCodeView.getText().toString().equals("+86") && phoneInput.getText().length() != 11) {
                ViewUtils.showToast(R.string.phone_error);
                return;
            }

            // Drops the leading plus, so "+86" becomes "86". Both places that set this text write
            // the plus first.
            String code = countryCodeView.getText().toString().substring(1);
            String phone = phoneInput.getText().toString();
            ScSendLoginCodeBody body = new ScSendLoginCodeBody();
            body.setPhone(phone);
            body.setPhoneCode(code);

            DialogRequest.Builder builder = new DialogRequest.Builder<>();
            builder.host = this;
            builder.setDialog(loadingDialog);
            builder.source = ApiClient.getService().sendLoginCode(body);
            builder.observer = new LoginCodeCallback(this);
            builder.build().execute();
        } else if (id == R.id.textView_countryCode) {
            // Request code 0; onActivityResult does not look at the request code.
            startActivityForResult(new Intent(this, ScSelectCountryActivity.class), 0);
        } else if (id == R.id.textView_next) {
            // The click is ignored silently unless the code, the phone and the toggle all pass
            // isFormValid.
            if (!isFormValid()) {
                return;
            }
            loginByCode(selectedCountry, phoneInput.getText().toString(), codeInput.getText().toString());
        } else if (id == R.id.textView_loginByPassword) {
            openActivity(ScLoginByPasswordActivity.class);
        } else if (id == R.id.imageView_wechat) {
            // The API object is created and registered with the app id before any request is sent
            // through it.
            IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
            wxapi.registerApp("YOUR_WECHAT_APP_ID");
            if (!wxapi.isWXAppInstalled()) {
                ViewUtils.showToast("未安装微信客户端");
                return;
            }
            // Asks the WeChat client for authorization with the snsapi_userinfo scope. The state
            // value comes back in the authorization response.
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wx_oauth_authorization_state";
            wxapi.sendReq(req);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Each event recomputes both buttons from the view in that event. A field gaining focus
        // therefore hides the other field's button, and a field losing focus hides its own.
        boolean phoneFocused = v.equals(phoneInput) && hasFocus;
        clearPhoneButton.setVisibility(phoneFocused && phoneInput.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
        boolean codeFocused = v.equals(codeInput) && hasFocus;
        clearCodeButton.setVisibility(codeFocused && codeInput.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Broadcasts sent while paused are missed, which is why onResume reapplies
        // pendingCountdown before registering again.
        unregisterReceiver(countdownReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateCountdown(pendingCountdown);
        // Listens for action "intent_key0". With RECEIVER_NOT_EXPORTED, broadcasts from other apps
        // are not delivered.
        ContextCompat.registerReceiver(this, countdownReceiver, new IntentFilter("intent_key0"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * An inner class, so updateDrawState can read the activity's resources. Links are drawn in the
     * accent color without underline.
     */
    public abstract class ClickSpan extends ClickableSpan {

        public abstract void onSpanClick();

        @Override
        public void onClick(@NonNull View widget) {
            onSpanClick();
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.colorAccent));
            ds.setUnderlineText(false);
        }
    }

    /**
     * A static class extending an inner class, so its constructor must supply the enclosing
     * activity.
     */
    public static class AgreementSpan extends ClickSpan {
        public final String agreementText;
        public final String privacyText;
        public final ScLoginByCodeActivity activity;

        @Override
        public void onSpanClick() {
            // Keys 0 and 1 carry the tapped document's key and title; keys 2 and 3 carry the other
            // one. PolicySpan sends them in the opposite order.
            activity.startActivity(new Intent(activity, ScAgreementActivity.class)
                    .putExtra("intent_key0", AgreementKeys.userAgreement)
                    .putExtra("intent_key1", agreementText)
                    .putExtra("intent_key2", AgreementKeys.privacyPolicy)
                    .putExtra("intent_key3", privacyText));
        }

        public AgreementSpan(ScLoginByCodeActivity activity, String agreementText, String privacyText) {
            // The qualified call binds the ClickSpan part of this object to the given activity as
            // its enclosing instance.
            activity.super();
            this.activity = activity;
            this.agreementText = agreementText;
            this.privacyText = privacyText;
        }
    }

    public static class PolicySpan extends ClickSpan {
        public final String privacyText;
        public final String agreementText;
        public final ScLoginByCodeActivity activity;

        @Override
        public void onSpanClick() {
            // The privacy policy goes first here and the user agreement second, the reverse of
            // AgreementSpan.
            activity.startActivity(new Intent(activity, ScAgreementActivity.class)
                    .putExtra("intent_key0", AgreementKeys.privacyPolicy)
                    .putExtra("intent_key1", privacyText)
                    .putExtra("intent_key2", AgreementKeys.userAgreement)
                    .putExtra("intent_key3", agreementText));
        }

        public PolicySpan(ScLoginByCodeActivity activity, String privacyText, String agreementText) {
            activity.super();
            this.activity = activity;
            this.privacyText = privacyText;
            this.agreementText = agreementText;
        }
    }

}
