/*
 * Confirms an insurance order before payment. initViews reads the car, the policy holder, the
 * order number and a renewal flag from the launching Intent, then shows them with the price
 * rounded to two decimals. Three icons pick a payment path through their own listeners. Typing an
 * activation code of at least three characters arms the submit button, which sends that code with
 * the order number through submitActivationCode. PayResultHandler turns a payment result map into
 * a launch of InsurancePaySuccessActivity, passing on the order start time and the order number,
 * and setSubmitEnabled switches the submit button and its click action together.
 */
package com.galnonex.xdz.activity.insurance;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScBaseActivity;
import com.galnonex.xdz.network.bean.CarsInfoBean;
import com.galnonex.xdz.network.bean.SocoInsurancePolicyBean;
import com.galnonex.xdz.network.body.SocoInsuranceBody;
import com.galnonex.xdz.ui.MyEditText;
import com.galnonex.xdz.ui.MyScrollView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.dialog.rx.DialogRequest;
import app.insurance.listeners.ActivecodeCallback;
import app.insurance.listeners.AlipaySelectClickListener;
import app.insurance.listeners.WechatPaySelectClickListener;
import app.insurance.listeners.ActiveCodePaySelectClickListener;
import app.insurance.listeners.ScrollAlphaListener;
import app.net.service.ApiClient;
import app.state.AppState;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class InsurancePayConfirmActivity extends ScBaseActivity {

    public LinearLayout activeCodeLayout;
    public TextView carNameText; //车系
    public TextView frameNumText; //车架号
    public TextView idNumText; //身份证号
    public MyEditText barcodeInput; //激活码
    public ImageView firstIcon;
    public ImageView secondIcon;
    public ImageView thirdIcon;
    /**
     * Order number from the "sn" extra; it goes out as the order number together with an
     * activation code.
     */
    public String serialNo;
    public ImageView logoImage;
    public TextView nameText; //姓名
    public ConstraintLayout submitLayout;
    public TextView phoneText; //手机号码
    public TextView submitText;
    public TextView priceText;
    public TextView typeText; //保险类型
    public MyScrollView scrollView;
    public static String lastInput;
    public static String cachedSn;



    @Override
    public int getLayoutId() {
        return R.layout.activity_insurance_pay_confirm;
    }


    /**
     * Reacts to a payment result posted as a Message whose obj is a String-to-String map. Messages
     * with any other obj, or with a resultStatus other than "9000", are dropped without feedback.
     * Only "9000" starts the success screen, with the map's orderStartTime and order values as its
     * "time" and "order" extras.
     */
    public static class PayResultHandler extends Handler {

        /**
         * Used to start the success screen; initViews passes the activity itself, so the handler
         * holds the activity for as long as the handler lives.
         */
        public final Context context;

        public PayResultHandler(@NonNull Context context) {
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null || !(msg.obj instanceof Map)) return;

            @SuppressWarnings("unchecked")
            Map<String, String> map = (Map<String, String>) msg.obj;
            String resultStatus = map.get("resultStatus");
            if (resultStatus == null || !resultStatus.equals("9000")) return;

            context.startActivity(new Intent(context, InsurancePaySuccessActivity.class)
                    .putExtra("time", map.get("orderStartTime"))
                    .putExtra("order", map.get("order")));
        }
    }

    public IWXAPI wxApi;
    public PayResultHandler resultHandler;

    @Override
    public void initViews() {
        // The implicit super() binds the handler to the looper of the thread running initViews,
        // which for an activity is the UI thread, so handleMessage runs there.
        resultHandler = new PayResultHandler(this);

        // The WeChat API object is created and registered under the same app id string before any
        // pay listener can use it.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        nameText =  findViewById(R.id.tv_insurance_name);
        phoneText =  findViewById(R.id.tv_insurance_phone);
        idNumText =  findViewById(R.id.tv_insurance_idnum);
        carNameText =  findViewById(R.id.tv_insurance_car_name);
        frameNumText = findViewById(R.id.tv_insurance_frame_num);
        typeText =  findViewById(R.id.tv_insurance_type);
        submitLayout =  findViewById(R.id.cons_insurance_submit);
        priceText =  findViewById(R.id.tv_submit_price_num);
        submitText =  findViewById(R.id.tv_submit_order);
        barcodeInput = findViewById(R.id.met_insurance_pay_confirm_barcode);
        firstIcon = findViewById(R.id.imageView38);
        secondIcon = findViewById(R.id.imageView39);
        thirdIcon = findViewById(R.id.imageView40);
        activeCodeLayout = findViewById(R.id.activeCodeLayout);

        scrollView = findViewById(R.id.constraintLayout_07);
        logoImage = findViewById(R.id.logo);
        scrollView.setOnScrollListener(new ScrollAlphaListener(this));


        //通过上一个页面填写的信息 判断是续保还是初始投保
        final Intent intent = getIntent();
        // user and cars are dereferenced below without checks, so the caller must supply both the
        // "car" and the "user" extras.
        final CarsInfoBean cars = (CarsInfoBean) intent.getSerializableExtra("car");
        final SocoInsurancePolicyBean user = (SocoInsurancePolicyBean) intent.getSerializableExtra("user");
        serialNo = intent.getStringExtra("sn");
        // A missing "continue" extra counts as a first purchase.
        final boolean continueInsurance = intent.getBooleanExtra("continue", false);


        // Renewals hide both the activation-code row and its input, so the text watcher below
        // cannot arm submit through typing for them.
        if(continueInsurance){
            activeCodeLayout.setVisibility(View.GONE);
            barcodeInput.setVisibility(View.GONE);
        }


        nameText.setText(user.getUserName());
        phoneText.setText(user.getUserPhoneNum());
        idNumText.setText(user.getIdCard());
        carNameText.setText(cars.carTypeCode);
        frameNumText.setText(cars.carFrameNumber);
        typeText.setText(cars.insuranceTypeName);
        // This local shadows the priceText field, which is reached through this.priceText below.
        // An empty price or a parse failure shows 0.00. Otherwise the number is rounded to two
        // places, e.g. "12.5" becomes "12.50" and ".5" becomes "0.50".
        String priceText = "0.00";
        if (!TextUtils.isEmpty(cars.insuranceProductPrice)) {
            try {
                final double price = Double.parseDouble(cars.insuranceProductPrice);
                final DecimalFormat df = new DecimalFormat("#0.00");
                priceText = df.format(price);
            } catch (Exception e) {
                priceText = "0.00";
            }
        }
        this.priceText.setText(priceText);
        // Each icon gets a listener holding this activity; which payment path each one starts is
        // decided inside those listeners.
        firstIcon.setOnClickListener(new WechatPaySelectClickListener(this));
        secondIcon.setOnClickListener(new AlipaySelectClickListener(this));
        thirdIcon.setOnClickListener(new ActiveCodePaySelectClickListener(this));

        barcodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Three or more characters enable submit, e.g. "AB" keeps it off and "ABC" turns
                // it on, and every edit replaces the click listener. The listener reads editable
                // when clicked, not when created, so it sends whatever the field holds at that
                // moment.
                if (editable.toString().length() >= 3) {
                    setSubmitEnabled(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            submitActivationCode(InsurancePayConfirmActivity.this,
                                    editable.toString(), serialNo);
                        }
                    });
                } else {
                    setSubmitEnabled(false, null);
                }
            }
        });


    }

    /**
     * Builds the activation request, attaching the user id only when AppState.user is set, then
     * adding the order number and the code. DialogRequest runs activateInsuranceByCode with host
     * and hands the outcome to ActivecodeCallback along with the same order number.
     */
    public static void submitActivationCode(final InsurancePayConfirmActivity host, final String activationCode, final String orderNo) {
        final SocoInsuranceBody requestBody = new SocoInsuranceBody();
        if (AppState.user != null) {
            // Concatenating with "" yields the id as a String whatever its type.
            requestBody.setAppUserId(AppState.user.getUserId() + "");
        }
        requestBody.setOrderNo(orderNo);
        requestBody.setActivationCode(activationCode);
        new DialogRequest<>(
                host,
                ApiClient.getService().activateInsuranceByCode(requestBody),
                new ActivecodeCallback(host, orderNo)
        ).execute();
    }




    /**
     * Left empty; clicks on this screen are handled by the listeners set in initViews.
     */
    @Override
    public void onClicked(View view) {


    }

    /**
     * Reformats a timestamp in yyyy-MM-dd HH:mm:ss into a Chinese year-month-day form with hours
     * and minutes, dropping the seconds. Null or empty input gives an empty string, and input that
     * fails to parse is returned unchanged.
     */
    public String formatTime(final String timeStr) {
        if (TextUtils.isEmpty(timeStr)) return "";

        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String formatted = null;
        try {
            final Date time = dateFormat.parse(timeStr);
            // The same formatter is switched to the output pattern after parsing, so one
            // SimpleDateFormat serves both steps; it is created on each call, so no instance is
            // shared between calls.
            dateFormat.applyPattern("yyyy年MM月dd日HH:mm");
            formatted = dateFormat.format(time);
        } catch (ParseException ignored) {
        }

        return formatted != null ? formatted : timeStr;
    }

    /**
     * Enabling does not call setClickable, because setOnClickListener with a non-null listener
     * makes the view clickable. Disabling clears both the listener and clickability, so a
     * previously armed code can no longer be sent. Passing true with a null listener leaves the
     * button enabled but without any action.
     */
    public final void setSubmitEnabled(final boolean enabled, final View.OnClickListener listener) {
        if (enabled) {
            submitLayout.setBackgroundColor(Color.parseColor("#222D33"));
            submitText.setEnabled(true);
            submitText.setBackgroundColor(getResources().getColor(R.color.red_d11e26));
            submitText.setOnClickListener(listener);
        } else {
            submitLayout.setBackgroundColor(Color.parseColor("#222D33"));
            submitText.setEnabled(false);
            submitText.setClickable(false);
            submitText.setOnClickListener(null);
        }
    }


}
