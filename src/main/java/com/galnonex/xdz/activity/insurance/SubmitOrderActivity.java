/*
 * Collects and submits an insurance order. initViews picks the mode from the "sn" extra. Without
 * it, the user's cars are fetched and handled by CarsListCallback; with it, the order is a renewal
 * whose data is fetched by order number for ContinueInsuranceCallback. setCarInfo shows a chosen
 * car and, for new orders, requests that car's policy holder for PolicyCallback, while
 * fillUserInfo writes the holder fields. A shared text watcher calls updateSubmitState, which arms
 * SubmitOrderClickListener only when every required value is present; scrolling fades the submit
 * icon, and RulesDialog links to five web pages.
 */
package com.galnonex.xdz.activity.insurance;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.berwin.cocoadialog.CocoaDialogActionStyle;
import com.berwin.cocoadialog.CocoaDialogStyle;
import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScBaseActivity;
import com.galnonex.xdz.activity.ScWebViewActivity;
import com.galnonex.xdz.network.bean.CarsInfoBean;
import com.galnonex.xdz.network.bean.SocoInsurancePolicyBean;
import com.galnonex.xdz.network.body.SocoInsuranceBody;
import com.galnonex.xdz.ui.MyScrollView;

import app.dialog.rx.DialogRequest;
import app.insurance.listeners.CarsListCallback;
import app.insurance.listeners.CarsPickerClickListener;
import app.insurance.listeners.ContinueInsuranceCallback;
import app.insurance.listeners.PolicyCallback;
import app.insurance.listeners.SecondToggleProxyClickListener;
import app.insurance.listeners.SubmitOrderCheckedListener;
import app.insurance.listeners.SubmitOrderClickListener;
import app.insurance.listeners.SubmitOrderPaddingRunnable;
import app.insurance.listeners.SubmitOrderRadioProxyClickListener;
import app.insurance.listeners.SubmitOrderToggleListener;
import app.net.service.ApiClient;
import app.util.DialogUtils;
import app.util.PrefsGson;
import app.util.ViewUtils;
import com.berwin.cocoadialog.CocoaDialog;
import com.bigkoo.pickerview.view.OptionsPickerView;
import app.state.AppState;

import java.text.DecimalFormat;

public class SubmitOrderActivity extends ScBaseActivity implements MyScrollView.OnScrollListener {

    public TextView carNameText; //车系
    public TextView frameNumText; //车架号
    public EditText idNumInput; //身份证号
    public TextView phoneText; //手机号码
    public EditText nameInput; //姓名
    public TextView typeText; //保险类型
    public TextView priceText; //价格
    public ConstraintLayout submitLayout;
    public TextView submitText;

    public ImageView submitIcon;
    public FrameLayout contentLayout;
    public MyScrollView scrollView;

    public ToggleButton insuranceToggle1;
    public ToggleButton insuranceToggle2;
    public LinearLayout toggleLayout1;
    public LinearLayout toggleLayout2;

    public View selectBgView;
    public OptionsPickerView<String> carPicker;

    /**
     * Set only in renewal mode from the "sn" extra; null for new orders.
     */
    public String orderSn; //订单号
    /**
     * Becomes true only in the renewal branch of initViews and is never reset here. While it is
     * true, setCarInfo neither clears the holder fields nor requests a policy.
     */
    public boolean isExistingOrder; //是否是续保订单

    public CarsInfoBean carInfo;
    public SocoInsurancePolicyBean policyInfo;


    /**
     * Distance in pixels over which the submit icon fades out. initViews sets it from 250dp, and
     * onScrollY does nothing while it is still 0.
     */
    public int scrollThreshold;

    public TextView titleText;
    public ImageView arrowIcon;

    public int selectedType;
    public TextView rulesText;
    public LinearLayout fullScreenLayout;


    @Override
    public int getLayoutId() {
        return R.layout.activity_insurance_submit_order;
    }

    @Override
    public void initViews() {
        selectBgView = findViewById(R.id.view_bg_select);
        titleText =  findViewById(R.id.textView83);
        nameInput =  findViewById(R.id.tv_insurance_name);
        phoneText =  findViewById(R.id.tv_insurance_phone);
        idNumInput =  findViewById(R.id.tv_insurance_idnum);
        carNameText =  findViewById(R.id.tv_insurance_car_name);
        frameNumText =  findViewById(R.id.tv_insurance_frame_num);
        typeText =  findViewById(R.id.tv_insurance_type);
        submitLayout =  findViewById(R.id.cons_insurance_submit);
        priceText =  findViewById(R.id.tv_submit_price_num);
        submitText =  findViewById(R.id.tv_submit_order);
        insuranceToggle1 = findViewById(R.id.toggleButton_insurance1);
        insuranceToggle2 = findViewById(R.id.toggleButton_insurance2);
        arrowIcon =  findViewById(R.id.imageView28);
        submitIcon =  findViewById(R.id.imageView_submit_order_icon);
        contentLayout =  findViewById(R.id.contentLayout);
        scrollView = findViewById(R.id.myscrollview_insurance_submit_order);
        toggleLayout1 = findViewById(R.id.toggleLayout1);
        toggleLayout2 = findViewById(R.id.toggleLayout2);
        rulesText = findViewById(R.id.textView104);

        fullScreenLayout = findViewById(R.id.imageView27);

        toggleLayout1.setOnClickListener(new SubmitOrderRadioProxyClickListener(this));
        toggleLayout2.setOnClickListener(new SecondToggleProxyClickListener(this));

        rulesText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new RulesDialog is built on each tap, so its views and listeners are set up
                // again in onCreate every time.
                new RulesDialog(SubmitOrderActivity.this).show();
            }
        });


        // set full screen background
        final ViewGroup.LayoutParams backgroundLayoutParams = fullScreenLayout.getLayoutParams();
        // The background is fixed to the display's pixel height, independent of the scroll
        // content's height.
        final int screenHeight = getResources().getDisplayMetrics().heightPixels;
        backgroundLayoutParams.height = screenHeight;
        backgroundLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        fullScreenLayout.setLayoutParams(backgroundLayoutParams);

        scrollView.setOnScrollListener(this);
        submitText.setText("提交订单");

        //图标渐变的距离阈值 250dp
        scrollThreshold = ViewUtils.dp2px(this, 250.0F);

        // The runnable runs later on the UI thread, once contentLayout is attached, instead of
        // inside initViews.
        contentLayout.post(new SubmitOrderPaddingRunnable(this));

        selectBgView.setOnClickListener(new CarsPickerClickListener(this));
        insuranceToggle1.setOnCheckedChangeListener(new SubmitOrderToggleListener(this));
        insuranceToggle2.setOnCheckedChangeListener(new SubmitOrderCheckedListener(this));

        // One watcher serves all three fields, so any edit to them re-evaluates the submit button.
        final TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        };

        // The watchers are attached before setCarInfo(null) below, so the text that call writes
        // already runs updateSubmitState and leaves submit disabled.
        nameInput.addTextChangedListener(textWatcher);
        idNumInput.addTextChangedListener(textWatcher);
        frameNumText.addTextChangedListener(textWatcher);

        //默认车辆是空
        setCarInfo(null);

        //看是续保还是初始投保
        final Intent intent = getIntent();
        // A null Intent and a missing "sn" both mean a new order.
        if (intent == null || intent.getStringExtra("sn") == null) {
            //初始投保
            final SocoInsuranceBody requestBody = new SocoInsuranceBody();
            // Without a logged-in user the id is sent as an empty string.
            requestBody.setAppUserId(AppState.user == null ? "" : AppState.user.getUserId() + "");
            new DialogRequest<>(
                    this,
                    ApiClient.getService().queryCarsInfo(requestBody),
                    new CarsListCallback(this)
            ).execute();
        } else {
            //续保
            isExistingOrder = true;
            orderSn = intent.getStringExtra("sn");
            // INVISIBLE keeps the arrow's space in the layout, unlike GONE.
            arrowIcon.setVisibility(View.INVISIBLE);

            //按订单号查询保单信息
            final SocoInsuranceBody requestBody = new SocoInsuranceBody();
            requestBody.setOrderNo(orderSn);
            new DialogRequest<>(
                    this,
                    ApiClient.getService().queryRenewInsuranceInfo(requestBody),
                    new ContinueInsuranceCallback(this)
            ).execute();
        }

    }

    /**
     * Submit is armed only when both toggles are checked, the name, ID and frame-number texts are
     * non-empty, and the current car has a type code, a frame number and a product. If any check
     * fails, the button gets the grey disabled style and loses its listener. Each enabling call
     * attaches a fresh SubmitOrderClickListener.
     */
    public final void updateSubmitState() {
        if (!insuranceToggle1.isChecked() || !insuranceToggle2.isChecked()
                || TextUtils.isEmpty(nameInput.getText().toString())
                || TextUtils.isEmpty(idNumInput.getText().toString())
                || TextUtils.isEmpty(frameNumText.getText().toString())
                || carInfo == null
                || carInfo.carTypeCode == null || carInfo.carFrameNumber == null
                || !carInfo.hasProduct()
        ) {
            submitLayout.setBackgroundColor(Color.parseColor("#BDBDBD"));
            submitText.setEnabled(false);
            submitText.setClickable(false);
            submitText.setBackgroundColor(getResources().getColor(R.color.grey_818181));
            submitText.setOnClickListener(null);
        } else {
            submitLayout.setBackgroundColor(Color.parseColor("#222D33"));
            submitText.setEnabled(true);
            submitText.setOnClickListener(new SubmitOrderClickListener(this));
            submitText.setBackgroundColor(getResources().getColor(R.color.red_d11e26));
        }
    }

    @Override
    public void onClicked(View v) {

    }


    /**
     * Shows a car on the form, or the empty state for null. For a new order the user fields are
     * cleared first; for a non-null car, PolicyCallback refills them from the policy list request.
     * A renewal keeps the holder that ContinueInsuranceCallback filled in.
     */
    public final void setCarInfo(final CarsInfoBean carInfo) {
        // For new orders the holder fields are cleared before anything else, so the previous car's
        // holder does not stay on screen. Those setText calls run updateSubmitState while
        // this.carInfo still holds the previous car.
        if (!isExistingOrder) fillUserInfo(null);
        if (carInfo != null && !isExistingOrder) {
            final String deviceNo = carInfo.deviceNo;
            final SocoInsuranceBody requestBody = new SocoInsuranceBody();
            if (AppState.user != null) {
                requestBody.setAppUserId(AppState.user.getUserId() + "");
            }
            // The presence check is on AppState.device, but the value sent is the selected car's
            // deviceNo.
            if (AppState.device != null) {
                requestBody.setSnCode(deviceNo);
            }
            // The builder uses the activity's loadingDialog as the request's dialog and
            // PolicyCallback as its observer.
            DialogRequest.Builder requestBuilder = new DialogRequest.Builder<>();
            requestBuilder.host = this;
            requestBuilder.setDialog(loadingDialog);
            requestBuilder.source = ApiClient.getService().queryPolicy(requestBody);
            requestBuilder.observer = new PolicyCallback(this);
            requestBuilder.build().execute();
        }

        // Stored before the text fields are written, so the frame-number change below triggers
        // updateSubmitState against the new car.
        this.carInfo = carInfo;


        // A null car shows the select-vehicle prompt and blanks the frame number and type.
        carNameText.setText(carInfo == null ? "选择车辆" : carInfo.carTypeCode);
        frameNumText.setText(carInfo == null ? "" : carInfo.carFrameNumber);
        typeText.setText(carInfo != null ? carInfo.insuranceTypeName : "");

        // The price is rounded to two places and prefixed with the yuan sign, e.g. "99.9" is shown
        // as ￥99.90. A null car or an unparsable price shows ￥0.00.
        String priceText = "0.00";
        if (carInfo != null && !TextUtils.isEmpty(carInfo.insuranceProductPrice)) {
            try {
                final double price = Double.parseDouble(carInfo.insuranceProductPrice);
                final DecimalFormat df = new DecimalFormat("#0.00");
                priceText = df.format(price);
            } catch (Exception e) {
                priceText = "0.00";
            }
        }
        this.priceText.setText(String.format("￥%s", priceText));

        // A car without a policy that comes with a server message gets an alert showing that
        // message, with one confirm button that only dismisses it. A car without a message gets no
        // alert.
        if (carInfo != null && !carInfo.hasPolicy() && !TextUtils.isEmpty(carInfo.policyMessage)) {
            final String message = carInfo.policyMessage;
            CocoaDialog.Builder builder = new CocoaDialog.Builder(this, CocoaDialogStyle.alert);
            if (!TextUtils.isEmpty("提示")) builder.title = "提示";
            if (!TextUtils.isEmpty(message)) builder.message = message;

            builder.addAction("确定", CocoaDialogActionStyle.cancel, null);
            final Dialog alertDialog = builder.build();
            // No dialog is shown once the activity is finishing or destroyed, since there is no
            // live window left to show it in.
            if (isFinishing() || isDestroyed()) return;
            alertDialog.show();

        }
    }

    /**
     * Null clears all three holder fields; otherwise name, phone and ID number come from the
     * policy bean. Setting name and ID runs the shared text watcher; setting the phone does not,
     * since no watcher is attached to it.
     */
    public final void fillUserInfo(final SocoInsurancePolicyBean policyInfo) {
        nameInput.setText(policyInfo == null ? "" : policyInfo.getUserName());
        phoneText.setText(policyInfo == null ? "" : policyInfo.getUserPhoneNum());
        idNumInput.setText(policyInfo != null ? policyInfo.getIdCard() : "");
    }

    @Override
    public void onScrollY(final int scrollY) {
        // Avoids dividing by zero before initViews has set the threshold.
        if (scrollThreshold == 0) return;
        // Alpha falls linearly from 1 at the top to 0 at the threshold, e.g. a 750px threshold
        // with scrollY 300 gives 0.6. Beyond the threshold the value is clamped to 0.
        float alpha = (float) (scrollThreshold - scrollY) / (float) scrollThreshold;
        if (alpha < 0) alpha = 0;
        submitIcon.setAlpha(alpha);
    }

    /**
     * Bottom-anchored dialog listing the insurance rules. It is an inner, non-static class, so it
     * uses the outer SubmitOrderActivity to inflate its view and start web pages.
     */
    public class RulesDialog extends Dialog {

        public RulesDialog(@NonNull Context context) {
            super(context, R.style.style_dialog);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // toggleLayout1 is passed only to resolve layout params. attachToRoot is false, so the
            // view is not added to it and instead becomes the dialog's content below.
            final View view = LayoutInflater.from(SubmitOrderActivity.this).inflate(R.layout.soco_insurance_rules_dialog, toggleLayout1, false);
            view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.dismissSafely(RulesDialog.this);
                }
            });

            // Each of the five items reads its own URL and title pair from preferences, numbered 1
            // to 5. It opens ScWebViewActivity with the URL under intent_key1 and the title under
            // intent_key0, and a missing pair yields empty strings.
            view.findViewById(R.id.item0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String url = PrefsGson.preferences.getString("InsuranceH5Url1", "");
                    final String title = PrefsGson.preferences.getString("InsuranceH5Title1", "");
                    SubmitOrderActivity.this.startActivity(new Intent(SubmitOrderActivity.this, ScWebViewActivity.class)
                            .putExtra("intent_key1", url)
                            .putExtra("intent_key0", title));
                }
            });
            view.findViewById(R.id.item1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String url = PrefsGson.preferences.getString("InsuranceH5Url2", "");
                    final String title = PrefsGson.preferences.getString("InsuranceH5Title2", "");
                    SubmitOrderActivity.this.startActivity(new Intent(SubmitOrderActivity.this, ScWebViewActivity.class)
                            .putExtra("intent_key1", url)
                            .putExtra("intent_key0", title));
                }
            });
            view.findViewById(R.id.item2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String url = PrefsGson.preferences.getString("InsuranceH5Url3", "");
                    final String title = PrefsGson.preferences.getString("InsuranceH5Title3", "");
                    SubmitOrderActivity.this.startActivity(new Intent(SubmitOrderActivity.this, ScWebViewActivity.class)
                            .putExtra("intent_key1", url)
                            .putExtra("intent_key0", title));
                }
            });
            view.findViewById(R.id.item3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String url = PrefsGson.preferences.getString("InsuranceH5Url4", "");
                    final String title = PrefsGson.preferences.getString("InsuranceH5Title4", "");
                    SubmitOrderActivity.this.startActivity(new Intent(SubmitOrderActivity.this, ScWebViewActivity.class)
                            .putExtra("intent_key1", url)
                            .putExtra("intent_key0", title));
                }
            });
            view.findViewById(R.id.item4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String url = PrefsGson.preferences.getString("InsuranceH5Url5", "");
                    final String title = PrefsGson.preferences.getString("InsuranceH5Title5", "");
                    SubmitOrderActivity.this.startActivity(new Intent(SubmitOrderActivity.this, ScWebViewActivity.class)
                            .putExtra("intent_key1", url)
                            .putExtra("intent_key0", title));
                }
            });
            setContentView(view);
            // After the content is set, the window is widened to full width, sized to its content
            // and anchored to the bottom. getAttributes returns WindowManager.LayoutParams, so the
            // cast back is valid.
            final Window window = getWindow();
            if (window != null) {
                final ViewGroup.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setGravity(Gravity.BOTTOM);
                window.setAttributes((WindowManager.LayoutParams) layoutParams);
            }
        }
    }
}
