/*
 * Lets the user pick a SIM card recharge plan for one device, choose WeChat Pay or Alipay, accept
 * the agreement and pay. initViews reads the device id and current expiry from the intent, wires
 * the toggles and loads the plans, selecting the first when any arrive. selectSet and
 * updateSubmitState keep the shown expiry, price and submit button in step with the chosen plan
 * and the three toggles. The submit listener creates a server order and hands it to the chosen
 * payment app. PayResultHandler reacts to a result map and, on success, schedules
 * ChargeSuccessRunnable.
 */
package com.galnonex.xdz.activity.simcard;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScBaseActivity;
import com.galnonex.xdz.network.ScBaseResponse;
import com.galnonex.xdz.network.bean.CreateWechatOrderBean;
import com.galnonex.xdz.network.bean.ScPageBean;
import com.galnonex.xdz.network.bean.SocoInsuranceAlipayBean;
import com.galnonex.xdz.network.bean.SocoSimSetListBean;
import com.galnonex.xdz.network.body.ScPageBody;
import com.galnonex.xdz.network.body.SimcardChargePayBody;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.dialog.rx.DialogObserver;
import app.dialog.rx.DialogRequest;
import app.net.service.ApiClient;
import app.net.service.ApiSubscriber;
import app.simcard.AgreementClickListener;
import app.simcard.AlipayPaymentRunnable;
import app.simcard.ChargeSuccessRunnable;
import app.simcard.ChargeItemClickListener;
import app.simcard.ExclusiveToggleListener;
import app.simcard.ProxyButtonClickListener;
import app.simcard.ProxyToggleClickListener;
import app.ui.systembar.SystemBarStyler;
import app.util.ViewUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class SocoSimcardChargeActivity extends ScBaseActivity {

    /**
     * Holds the plan list; each bean's selected flag drives its row background, and selectSet
     * reads positions from it.
     */
    public BaseQuickAdapter<SocoSimSetListBean, BaseViewHolder> adapter;
    /**
     * Created and registered in initViews; the submit listener uses it to check that WeChat is
     * installed and to send the pay request.
     */
    public IWXAPI wxApi;

    /**
     * Shows the current expiry at first, then the expiry the chosen plan would give.
     */
    public TextView dateView;
    public TextView priceView;
    /**
     * Its background colour changes together with the submit view's colour and listener in
     * updateSubmitState.
     */
    public View bottomLayout;
    public TextView submitView;

    /**
     * Taken from the intent and sent with the plan query and with both payment orders.
     */
    public String deviceId;
    /**
     * Stays null until the plan list loads with at least one entry; until then updateSubmitState
     * keeps submitting off.
     */
    public SocoSimSetListBean selectedSet;

    /**
     * All three share one ExclusiveToggleListener. The agreement toggle must be on and a payment
     * toggle checked before submitting is enabled.
     */
    public ToggleButton wechatToggle, alipayToggle, agreementToggle;

    /**
     * Static, so it is shared by all instances and stays set after this screen closes until the
     * next order overwrites it. It is written before the payment app is launched.
     */
    public static String payMessage;
    /**
     * Null when the intent value cannot be parsed; selectSet then counts the new term from now.
     */
    public Date validityDate; //SIM卡原有效期

    @Override
    public void initViews() {
        Drawable transparentDrawable = new ColorDrawable(getResources().getColor(R.color.grey_mask));
        final Drawable grayDrawable = new ColorDrawable(getResources().getColor(R.color.grey_212126));

        SystemBarStyler.Builder styler = SystemBarStyler.Companion.createBuilder(this);
        styler.lightStatusBar = false;
        styler.statusBarDrawable = transparentDrawable;
        if (!styler.statusBarFallbackSet) {
            styler.statusBarFallbackDrawable = transparentDrawable;
        }
        styler.statusBarFallbackDrawable = transparentDrawable;
        styler.statusBarFallbackSet = true;
        styler.lightNavigationBar = false;
        styler.navigationBarDrawable = grayDrawable;
        if (!styler.navigationBarFallbackSet) {
            styler.navigationBarFallbackDrawable = grayDrawable;
        }
        styler.navigationBarFallbackDrawable = grayDrawable;
        styler.navigationBarFallbackSet = true;
        styler.build().apply();

        // Registered once here; the submit listener relies on this instance for its install check
        // and sendReq.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        Intent intent = getIntent();
        String dateString = intent.getStringExtra("validity");
        deviceId = intent.getStringExtra("deviceId");

        // Converts the server form yyyy-MM-dd HH:mm:ss into the dotted display form. On a
        // ParseException the raw string is shown unchanged and validityDate stays null.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            validityDate = format.parse(dateString);
            format.applyPattern("yyyy.MM.dd");
            dateString = format.format(validityDate);
        } catch (ParseException ignore) {
        }

        dateView = findViewById(R.id.date);
        dateView.setText(dateString);

        TextView tipsTextView = findViewById(R.id.tv_submit_price_text);
        tipsTextView.setText("实付金额");

        agreementToggle = findViewById(R.id.toggleButton_agreement);
        ((LinearLayout) findViewById(R.id.agreementLayout)).setOnClickListener(new ProxyButtonClickListener(this));
        findViewById(R.id.agreement).setOnClickListener(new AgreementClickListener(this));

        wechatToggle = findViewById(R.id.toggleButton_wechatpay);
        findViewById(R.id.layout_wechatpay).setOnClickListener(new ProxyToggleClickListener(this));

        alipayToggle = findViewById(R.id.toggleButton_alipay);
        // performClick flips the toggle and fires its checked-change listener, so tapping the row
        // acts like tapping the toggle itself.
        findViewById(R.id.layout_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alipayToggle.performClick();
            }
        });

        bottomLayout = findViewById(R.id.bottomLayout);
        priceView = bottomLayout.findViewById(R.id.tv_submit_price_num);
        submitView = bottomLayout.findViewById(R.id.tv_submit_order);
        submitView.setText("立即充值");

        // One listener instance serves all three toggles, so every checked change passes through
        // the same code.
        ExclusiveToggleListener toggleChangeListener = new ExclusiveToggleListener(this);
        wechatToggle.setOnCheckedChangeListener(toggleChangeListener);
        alipayToggle.setOnCheckedChangeListener(toggleChangeListener);
        agreementToggle.setOnCheckedChangeListener(toggleChangeListener);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.grid_vertical_divider));
        recyclerView.addItemDecoration(itemDecoration);
        // The 0 before the point forces a leading digit: 99.5 prints as ¥99.50 and 0.5 as ¥0.50.
        final DecimalFormat priceFormat = new DecimalFormat("¥#0.00");
        adapter = new BaseQuickAdapter<SocoSimSetListBean, BaseViewHolder>(R.layout.item_simcard_charge) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, SocoSimSetListBean item) {
                ((TextView) helper.getView(R.id.originPrice)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                // Duration shows the plan length followed by 年; the red outline marks the bean
                // that selectSet flagged as selected.
                helper.setText(R.id.price, priceFormat.format(item.getPrice()))
                        .setText(R.id.duration, "" + item.getTimeLength() + "年")
                        .setText(R.id.originPrice, priceFormat.format(item.getOrig()))
                        .addOnClickListener(R.id.container)
                        .setBackgroundRes(R.id.container, item.isSelected() ? R.drawable.bg_red_stroke_5_radius : R.drawable.bg_grey_stroke_5_radius);
            }
        };
        // Taps on a row's container reach ChargeItemClickListener.
        adapter.setOnItemChildClickListener(new ChargeItemClickListener(this));
        recyclerView.setAdapter(adapter);

        // Loaded once per creation, not per resume. A null list leaves the adapter as it is, and
        // an empty one selects nothing, so selectedSet stays null.
        new DialogRequest.Builder<ScPageBean<SocoSimSetListBean>>()
                .setHost(this)
                .setSource(ApiClient.getService().querySimSetList(new ScPageBody(deviceId)))
                .setObserver(new ApiSubscriber<ScPageBean<SocoSimSetListBean>>() {
                    @Override
                    public void onSuccess(ScPageBean<SocoSimSetListBean> scPageBean) {
                        if (scPageBean.getList() != null) {
                            adapter.setNewData(scPageBean.getList());
                            if (scPageBean.getList().size() > 0) {
                                selectSet(0); //自动选第一个档位
                            }
                        }
                    }
                })
                .build().execute();
    }

    /**
     * Submitting is possible only with a plan selected, at least one payment toggle checked and
     * the agreement toggle checked. In the other branch the click listener is removed as well as
     * disabled, so a tap does nothing.
     */
    public void updateSubmitState() {
        if (selectedSet != null && (wechatToggle.isChecked() || alipayToggle.isChecked()) && agreementToggle.isChecked()) {
            bottomLayout.setBackgroundColor(getResources().getColor(R.color.black_222d33));
            submitView.setEnabled(true);
            submitView.setOnClickListener(submitClickListener);
            submitView.setBackgroundColor(getResources().getColor(R.color.red_d11e26));
        } else {
            bottomLayout.setBackgroundColor(getResources().getColor(R.color.grey_bdbdbd));
            submitView.setEnabled(false);
            submitView.setClickable(false);
            submitView.setOnClickListener(null);
            submitView.setBackgroundColor(getResources().getColor(R.color.grey_818181));
        }
    }

    /**
     * Clears the flag on every bean before setting one, so at most one plan is marked; the
     * position must lie inside the adapter data. After marking, the new expiry and price are shown
     * and the submit state is rechecked, since a selected plan is one of its conditions.
     */
    public void selectSet(int position) {
        for (SocoSimSetListBean bean : adapter.getData()) {
            bean.setSelected(false);
        }
        selectedSet = adapter.getData().get(position);
        selectedSet.setSelected(true);
        adapter.notifyDataSetChanged();

        Date now = new Date();

        int addYears = selectedSet.getTimeLength(); //充值年限
        Calendar calendar = Calendar.getInstance();
        // Years are added to the later of now and the current expiry. An expired card therefore
        // starts from today, while an active one extends from its own end. Example: a card with
        // one year left, renewed for 2 years, ends 3 years from now. An expiry that could not be
        // read also starts from today.
        calendar.setTime(validityDate == null || now.after(validityDate) ? now : validityDate);
        calendar.add(Calendar.YEAR, addYears);
        Date expireDate = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        dateView.setText(format.format(expireDate));

        DecimalFormat priceFormat = new DecimalFormat("¥#0.00");
        // Uses the same price pattern as the list rows, so the bottom price matches the selected
        // row.
        priceView.setText(priceFormat.format(selectedSet.getPrice()));

        updateSubmitState();
    }

    public View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // WeChat is checked first, so if both payment toggles are on, WeChat is used.
            if (wechatToggle.isChecked()) {
                // Each branch checks for the payment app before showing the loading dialog, so a
                // missing app returns with only a toast.
                if (!wxApi.isWXAppInstalled()) {
                    ViewUtils.showToast("请先下载安装微信");
                    return;
                }

                // Shown by hand here and closed by the observer's dismiss.
                loadingDialog.show();
                new DialogRequest.Builder<ScBaseResponse<CreateWechatOrderBean>>()
                        .setHost(SocoSimcardChargeActivity.this)
                        .setSource(ApiClient.getService().paySimOrderWechat(new SimcardChargePayBody(deviceId, "" + selectedSet.getSetId(), "1")))
                        .setObserver(new DialogObserver<ScBaseResponse<CreateWechatOrderBean>>() {
                            @Override
                            public void onNext(ScBaseResponse<CreateWechatOrderBean> response) {
                                // With no data in the response only dismiss runs, and no payment
                                // app is opened.
                                if (response.getData() != null) {
                                    payMessage = response.getMessage(); //设置充值成功信息
                                    CreateWechatOrderBean bean = response.getData();
                                    // Every field of the request is copied unchanged from the
                                    // server order; only extData is added here.
                                    PayReq req = new PayReq();
                                    req.appId = bean.getAppid();
                                    req.partnerId = bean.getPartnerid();
                                    req.prepayId = bean.getPrepayid();
                                    req.packageValue = bean.getPackage();
                                    req.nonceStr = bean.getNoncestr();
                                    req.timeStamp = bean.getTimestamp();
                                    req.sign = bean.getSign();
                                    req.extData = "Sim";
                                    wxApi.sendReq(req);
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                ApiSubscriber.showError(t);
                            }

                            @Override
                            public void dismiss() {
                                loadingDialog.dismiss();
                            }
                        })
                        .build().execute();
            } else if (alipayToggle.isChecked()) {
                // Treated as installed when some activity resolves the alipays scheme URI.
                Uri uri = Uri.parse("alipays://platformapi/startApp");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                boolean isInstalled = intent.resolveActivity(getPackageManager()) != null;
                if (!isInstalled) {
                    ViewUtils.showToast("请先下载安装支付宝");
                    return;
                }
                loadingDialog.show();
                new DialogRequest.Builder<ScBaseResponse<SocoInsuranceAlipayBean>>()
                        .setHost(SocoSimcardChargeActivity.this)
                        .setSource(ApiClient.getService().paySimOrderAlipay(new SimcardChargePayBody(deviceId, "" + selectedSet.getSetId(), "2")))
                        .setObserver(new DialogObserver<ScBaseResponse<SocoInsuranceAlipayBean>>() {
                            @Override
                            public void onNext(ScBaseResponse<SocoInsuranceAlipayBean> response) {
                                if (response.getData() != null) {
                                    payMessage = response.getMessage(); //设置充值成功信息
                                    // The order's sign value is passed whole as the payment
                                    // parameter, and the runnable runs on its own thread rather
                                    // than the main thread.
                                    String payParam = response.getData().getSign();
                                    AlipayPaymentRunnable payRunnable = new AlipayPaymentRunnable(SocoSimcardChargeActivity.this, payParam);
                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                ApiSubscriber.showError(t);
                            }

                            @Override
                            public void dismiss() {
                                loadingDialog.dismiss();
                            }
                        })
                        .build().execute();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_simcard_charge;
    }

    @Override
    public void onClicked(View view) {

    }


    /**
     * Created during construction, which happens on the main thread, so the handler is bound to
     * the main looper and its posted runnables run there.
     */
    public PayResultHandler payHandler = new PayResultHandler(this);

    /**
     * Static nested class, so it keeps no hidden outer reference; the activity it acts on is
     * passed in explicitly.
     */
    public static class PayResultHandler extends Handler {
        public static final int MESSAGE_WHAT = 0;
        public SocoSimcardChargeActivity activity;

        public PayResultHandler(SocoSimcardChargeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // A null message, an obj that is not a Map, or a Map without resultStatus all end here
            // with no effect.
            if (msg == null) {
                return;
            }

            String resultStatus = null;
            if (msg.obj instanceof Map) {
                // The cast is unchecked: the map's keys and values are taken to be Strings.
                Map<String, String> result = (Map<String, String>) msg.obj;
                resultStatus = result.get("resultStatus");
            }
            if (resultStatus == null) {
                return;
            }

            // Only status "9000" leads to an action: ChargeSuccessRunnable is posted after one
            // second. Every other status is dropped.
            if (resultStatus.equals("9000")) {
                // Posts through the activity's own payHandler, so the runnable runs on the same
                // looper as this handler.
                activity.payHandler.postDelayed(ChargeSuccessRunnable.instance, 1000);
            }
        }
    }
}
