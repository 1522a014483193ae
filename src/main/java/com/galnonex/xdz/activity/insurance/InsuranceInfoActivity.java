/*
 * Shows one insurance order's details. initViews reads the order number from the launching
 * intent's "order" extra and requests that order's detail. On success it fills the text views,
 * formats the two dates, maps the numeric status to a label and decides whether the continue
 * button shows. The same handler builds policyBean and carsInfoBean from the detail and stores
 * them in public fields, and the continue button's listener receives the detail bean itself. When
 * getIntent returns null nothing is requested, so the text views stay unfilled and both beans stay
 * null.
 */
package com.galnonex.xdz.activity.insurance;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScBaseActivity;
import com.galnonex.xdz.network.bean.CarsInfoBean;
import com.galnonex.xdz.network.bean.SocoInsuranceDetailBean;
import com.galnonex.xdz.network.bean.SocoInsurancePolicyBean;
import com.galnonex.xdz.network.body.SocoInsuranceBody;

import app.dialog.rx.DialogRequest;
import app.insurance.listeners.InsuranceDetailClickListener;
import app.insurance.listeners.InsuranceProcessClickListener;
import app.insurance.listeners.ServicePhoneClickListener;
import app.ui.diagnose.PopupDialogHelper;
import app.net.service.ApiClient;
import app.net.service.ApiSubscriber;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class InsuranceInfoActivity extends ScBaseActivity {

    public TextView processText;
    public TextView callText;

    public TextView nameText;
    public TextView carTypeText;
    public TextView frameNumberText;
    public TextView colorText;
    public TextView policyNoText;
    public TextView startDateText;
    public TextView endDateText;
    public TextView statusText;
    public Button continueButton;
    /**
     * Both stay null until the detail request succeeds.
     */
    public SocoInsurancePolicyBean policyBean;
    public CarsInfoBean carsInfoBean;
    public PopupDialogHelper processPopup;





    @Override
    public int getLayoutId() {
        return R.layout.activity_insurance_info;
    }

    @Override
    public void onClicked(View v) {

    }

    public LinearLayout helpLayout;
    @Override
    public void initViews() {
        continueButton = findViewById(R.id.btn_insurance_continue);
        processText = findViewById(R.id.tv_insurance_process);
        callText = findViewById(R.id.tv_insurance_call);

        nameText = findViewById(R.id.textView114);
        carTypeText = findViewById(R.id.textView115);
        frameNumberText = findViewById(R.id.textView116);
        colorText = findViewById(R.id.textView117);
        policyNoText = findViewById(R.id.textView118);
        startDateText = findViewById(R.id.textView119);
        endDateText = findViewById(R.id.textView120);
        statusText = findViewById(R.id.textView121);
        helpLayout = findViewById(R.id.helpLayout);
        // The help and call listeners are set before the request, so they work while the detail is
        // loading or if it fails.
        helpLayout.setOnClickListener(new InsuranceProcessClickListener(this));
        callText.setOnClickListener(new ServicePhoneClickListener(this));
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves order null, and the request is still sent with it.
            String order = intent.getStringExtra("order");
            SocoInsuranceBody body = new SocoInsuranceBody();
            body.setOrderNo(order);
            DialogRequest.Builder builder = new DialogRequest.Builder();
            builder.host = this;
            builder.setDialog(loadingDialog);
            builder.source = ApiClient.getService().queryInsuranceOrderDetail(body);
            builder.observer = new ApiSubscriber<SocoInsuranceDetailBean>() {
                @Override
                public void onSuccess(SocoInsuranceDetailBean bean) {
                    nameText.setText(bean.getUsername());
                    carTypeText.setText(bean.getCartypecode());
                    frameNumberText.setText(bean.getCarframenumber());
                    colorText.setText(bean.getColordescext());
                    policyNoText.setText(bean.getPolicyno());
                    // The display pattern is year, month and day with the Chinese unit characters
                    // and no zero padding on month or day.
                    SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy年M月d日", Locale.CHINA);
                    try {
                        SimpleDateFormat dashFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                        // DateFormat.parse(String) reads from the start and ignores trailing text,
                        // so a value with a time after the date still parses; on ParseException
                        // the start date text is left unchanged.
                        Date date = dashFormat.parse(bean.getStartdate());
                        startDateText.setText(displayFormat.format(date));
                    } catch (ParseException e) {
                    }
                    Date date = null;
                    try {
                        SimpleDateFormat dashFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                        // The end date tries the dash pattern first, then yyyy.MM.dd, and date
                        // stays null only if both fail.
                        date = dashFormat.parse(bean.getEnddate());
                    } catch (ParseException e) {
                        try {
                            SimpleDateFormat dotFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
                            date = dotFormat.parse(bean.getEnddate());
                        } catch (ParseException ex) {
                        }
                    }
                    // An end date that neither pattern can read is shown as the raw server string
                    // instead of being left blank, unlike the start date.
                    if (date == null) {
                        endDateText.setText(bean.getEnddate());
                    } else {
                        endDateText.setText(displayFormat.format(date));
                    }
                    String statusLabel = "";
                    // Status codes 0 to 6 each map to a label, where 5 is the in-force state the
                    // list screen queries and 6 the expired state the history screen queries. Any
                    // other code leaves the label empty.
                    switch (bean.getStatus()) {
                        case 0:
                            statusLabel = "订单创建";
                            break;
                        case 1:
                            statusLabel = "提交订单失败";
                            break;
                        case 2:
                            statusLabel = "审核中";
                            break;
                        case 3:
                            statusLabel = "未激活";
                            break;
                        case 4:
                            statusLabel = "审核未通过";
                            break;
                        case 5:
                            statusLabel = "保障中";
                            break;
                        case 6:
                            statusLabel = "已过期";
                            break;
                    }
                    statusText.setText(statusLabel);
                    policyBean = new SocoInsurancePolicyBean();
                    policyBean.setUserPhoneNum(bean.getUserphone());
                    policyBean.setIdCard(bean.getUseridcard());
                    policyBean.setUserName(bean.getUsername());
                    carsInfoBean = new CarsInfoBean();
                    carsInfoBean.carFrameNumber = bean.getCarframenumber();
                    carsInfoBean.carTypeCode = bean.getCartypecode();
                    // The insurance type name is fixed text, the same for every order loaded here.
                    carsInfoBean.insuranceTypeName = "续保";
                    // Visible only when the server allows continuing and the status is 6, the
                    // expired code; otherwise it is invisible, though the listener is still
                    // attached with the detail bean.
                    continueButton.setVisibility((bean.isContinueAble() && bean.getStatus() == 6) ? View.VISIBLE : View.INVISIBLE);
                    continueButton.setOnClickListener(new InsuranceDetailClickListener(InsuranceInfoActivity.this, bean));
                }
            };
            DialogRequest request = builder.build();
            request.execute();
        }
    }
}
