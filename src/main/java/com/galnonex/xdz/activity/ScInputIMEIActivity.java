/*
 * Collects an IMEI of at least 15 characters, which can be prefilled from the launching intent,
 * and sends it to LoginHelper.checkImei when the button is pressed. The observer routes on the
 * response. Status "202", or no policy data, opens ScActiveActivity with the typed IMEI. Policy
 * status "0" opens the success screen and binds the ECU number. Status "2" opens the failure
 * screen only when the policy's user id matches the logged-in user, and shows an alert otherwise.
 * Any other status binds the ECU with showPolicy true. The same 15-character threshold drives both
 * the click guard and the visual state set in afterTextChanged.
 */
package com.galnonex.xdz.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.berwin.cocoadialog.CocoaDialogActionStyle;
import com.berwin.cocoadialog.CocoaDialogStyle;
import com.galnonex.xdz.R;
import com.galnonex.xdz.network.ScBaseResponse;
import com.galnonex.xdz.network.bean.ScPolicyBean;

import com.berwin.cocoadialog.CocoaDialog;
import app.dialog.rx.DialogObserver;
import app.dialog.rx.DialogRequest;
import app.util.AppGlobals;
import app.util.CancelActionListener;
import app.util.NormalActionListener;
import app.ui.callback.DialServiceCallback;
import app.ui.callback.InputImeiCallback;
import app.net.service.ApiClient;
import app.net.service.ApiSubscriber;
import app.state.AppState;
import app.state.LoginHelper;

/**
 * 输入 IMEI 界面
 */
public class ScInputIMEIActivity extends ScBaseActivity implements TextWatcher {

    /**
     * Returning true opts this screen into the KeyboardAdjuster that the base activity creates
     * when the screen is full screen.
     */
    @Override
    public boolean isKeyboardAdjusterEnabled() {
        return true;
    }

    public EditText imeiEditText;
    public TextView nextButton, hintText;
    public ImageView iconImage;

    @Override
    public void initViews() {
        setOnClickListeners(R.id.textView_button);
        nextButton = findViewById(R.id.textView_button);
        hintText = findViewById(R.id.textView_hint);
        iconImage = findViewById(R.id.imageView);
        imeiEditText = findViewById(R.id.editText);
        // afterTextChanged keeps the hint, button background and icon in step with the field's
        // length.
        imeiEditText.addTextChangedListener(this);
        // The placeholder is removed while the field has focus and put back when focus leaves.
        imeiEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    imeiEditText.setHint("");
                } else {
                    imeiEditText.setHint(R.string.input_the_15_digits_imei);
                }
            }
        });

        Intent intent = getIntent();
        // A non-empty IMEI under intent_key0 is written into the field. setText fires
        // afterTextChanged, so a full-length value shows the active button at once.
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("intent_key0"))) {
            String scannedImei = intent.getStringExtra("intent_key0");
            imeiEditText.setText(scannedImei);
            imeiEditText.clearFocus();
            // Focus is asked of the image instead of the field, so the field does not open for
            // typing. Without a prefilled value the field takes focus.
            iconImage.requestFocus();
        } else {
            imeiEditText.requestFocus();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_imei;
    }

    @Override
    public void onClicked(View v) {
        if (v.getId() == R.id.textView_button) {
            // Presses are ignored silently below 15 characters. For example, 14 digits returns
            // here and 15 goes on to the check. Longer input is not rejected.
            if (imeiEditText.getText().length() < 15) {
                return;
            }

            String imei = imeiEditText.getText().toString();

            // The anonymous subclass of PolicyCheckObserver lets the alert callback below reach
            // this activity through the observer.
            LoginHelper.checkImei(ScInputIMEIActivity.this, imei, new PolicyCheckObserver() {
                @Override
                public void onError(Throwable e) {
                    ApiSubscriber.showError(e);
                }

                @Override
                public void onNext(Object responseObject) {
                    // The response object is assumed to be an ScBaseResponse. Its status string
                    // chooses the route before the data is looked at.
                    ScBaseResponse response = (ScBaseResponse) responseObject;
                    if (response.getStatus().equals("202")) {
                        // The IMEI is read again from the field here, so what is passed is
                        // whatever the field holds when the response arrives.
                        startActivity(new Intent(ScInputIMEIActivity.this, ScActiveActivity.class)
                                .putExtra("intent_key1", imeiEditText.getText().toString()));
                    } else {
                        // For any other status the payload is read as a policy bean. Its own
                        // status string picks one of the branches below.
                        ScPolicyBean scPolicyBean = (ScPolicyBean) response.getData();
                        if (scPolicyBean == null) {
                            startActivity(new Intent(ScInputIMEIActivity.this, ScActiveActivity.class)
                                    .putExtra("intent_key1", imeiEditText.getText().toString()));
                        } else if ("0".equals(scPolicyBean.getStatus())) {
                            // The car type is passed on to the success screen. Then the ECU number
                            // is bound without showing the policy.
                            startActivity(new Intent(AppGlobals.application, ScActiveSucceedActivity.class)
                                    .putExtra("intent_key0", scPolicyBean.getCarType()));
                            submitEcuNumber(ScInputIMEIActivity.this, scPolicyBean.getEcuNumber(), false);
                        } else if ("2".equals(scPolicyBean.getStatus())) {
                            // All three checks must pass: a user is logged in, the policy has a
                            // user id, and the two ids are equal. A null on either side falls
                            // through to the alert.
                            if (AppState.user != null
                                    && scPolicyBean.getUserId() != null
                                    && scPolicyBean.getUserId().equals(AppState.user.getUserId())) {
                                // The whole policy bean travels to the failure screen as the
                                // intent_key0 extra.
                                startActivity(new Intent(AppGlobals.application, ScActiveFailedActivity.class)
                                        .putExtra("intent_key0", scPolicyBean));
                            } else {
                                Activity context = (Activity) imeiEditText.getContext();
                                // Both dialog actions share one callback built on this observer,
                                // so either button reaches the same handler.
                                DialServiceCallback callback = new DialServiceCallback(this);
                                CocoaDialog.Builder builder = new CocoaDialog.Builder(context, CocoaDialogStyle.alert);
                                if (!TextUtils.isEmpty("您无权编辑售后信息，请联系客服解决")) {
                                    builder.message = "您无权编辑售后信息，请联系客服解决";
                                }
                                builder.addAction("取消", CocoaDialogActionStyle.cancel, new CancelActionListener(callback));
                                builder.addAction("确定", CocoaDialogActionStyle.normal, new NormalActionListener(callback));
                                Dialog dialog = builder.build();
                                // The response can arrive after the screen has started closing.
                                // The dialog is shown only while the activity is neither finishing
                                // nor destroyed.
                                if (!context.isFinishing() && !context.isDestroyed()) {
                                    dialog.show();
                                }
                            }
                        } else {
                            // Statuses other than "0" and "2" bind the ECU number with showPolicy
                            // true.
                            submitEcuNumber(ScInputIMEIActivity.this, scPolicyBean.getEcuNumber(), true);
                        }
                    }
                }
            });
        }
    }

    /** The policy-check observer; DialServiceCallback opens the dialer from its activity. */
    public abstract class PolicyCheckObserver extends DialogObserver {
        /**
         * Holds the enclosing activity for code that only has the observer.
         */
        public final ScInputIMEIActivity activity = ScInputIMEIActivity.this;
    }

    /**
     * Builds a request that uses the given activity as host and shows its loading dialog. It binds
     * the ECU code through bindDevice and hands the result to InputImeiCallback along with the
     * showPolicy flag. Nothing is sent until execute runs.
     */
    public static void submitEcuNumber(ScInputIMEIActivity activity, String ecuCode, boolean showPolicy) {
        DialogRequest.Builder builder = new DialogRequest.Builder<>();
        builder.host = activity;
        builder.setDialog(activity.loadingDialog);
        builder.source = ApiClient.getService().bindDevice(ecuCode);
        builder.observer = new InputImeiCallback(activity, showPolicy);
        builder.build().execute();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The hint is shown only while the field is empty.
        hintText.setVisibility(s.length() > 0 ? View.INVISIBLE : View.VISIBLE);
        // A length of 15 or more switches the button and icon to their active drawables. For
        // example, 14 characters keeps them grey.
        nextButton.setBackgroundResource(s.length() >= 15 ? R.drawable.bg_red_solid_25_radius : R.drawable.bg_grey_solid_25_radius);
        iconImage.setImageResource(s.length() >= 15 ? R.drawable.icon_imei_color : R.drawable.icon_imei_grey);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
