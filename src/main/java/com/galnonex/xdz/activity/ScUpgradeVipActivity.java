/*
 * Sells the membership upgrade. On open it fetches the price behind a cancellable loading dialog
 * and shows two payment toggles with the first one checked. On pay it submits a payment request
 * tagged with the chosen type, and PaymentCallback receives that type along with the response.
 * PayResultHandler turns a payment result message into either the success screen via
 * openPaySuccess or a failure toast. onClicked keeps the two toggles mutually exclusive, so
 * exactly one payment type is always selected.
 */
package com.galnonex.xdz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;

import com.galnonex.xdz.R;
import com.galnonex.xdz.network.bean.SeUserBean;
import com.galnonex.xdz.network.body.ScPayBody;

import app.state.AppState;
import app.state.LoginHelper;
import app.dialog.rx.DialogRequest;
import app.net.service.ApiClient;
import app.ui.callback.PaymentCallback;
import app.ui.callback.PriceCallback;
import app.ui.callback.UpgradeVipCancelListener;
import app.util.ViewUtils;

import java.util.HashMap;
import java.util.Objects;

public class ScUpgradeVipActivity extends ScBaseActivity {

    public ToggleButton wechatToggle;
    public ToggleButton zhifubaoToggle;
    /**
     * Created in initViews with this activity as its context, so it can open the success screen.
     */
    public PayResultHandler payHandler;

    /**
     * If a cached user exists, its membership start and end fields are overwritten first; a null
     * user skips that step. The success screen is then opened with the membership screen class and
     * two localized strings as extras.
     */
    public static void openPaySuccess(Context context) {
        SeUserBean user = AppState.user;
        if (user != null) {
            user.setMemberStartTime("1");
            user.setMemberEndTime("2");
        }
        context.startActivity(
                new Intent(context, ScPaySuccessActivity.class)
                        .putExtra("intent_key0", ScMembershipActivity.class)
                        .putExtra("intent_key1", LoginHelper.getString(R.string.congratulations_to_svip))
                        .putExtra("intent_key2", LoginHelper.getString(R.string.my_rights)));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_upgrade_membership;
    }

    @Override
    public void initViews() {
        payHandler = new PayResultHandler(this);
        wechatToggle = (ToggleButton) findCachedView(R.id.toggleButton_wechat);
        zhifubaoToggle = (ToggleButton) findCachedView(R.id.toggleButton_zhifubao);
        setOnClickListeners(R.id.linearLayout_wechat, R.id.linearLayout_zhifubao, R.id.textView_pay);
        // Checking the first toggle at start means a pay tap always has a selected type.
        wechatToggle.setChecked(true);

        // The dialog can be dismissed with back but not by touching outside it, and dismissal goes
        // to UpgradeVipCancelListener.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
        loadingDialog.setOnCancelListener(new UpgradeVipCancelListener(this));

        DialogRequest.Builder builder = new DialogRequest.Builder<>();
        builder.host = this;
        builder.setDialog(loadingDialog);
        builder.source = ApiClient.getService().queryCoinPrice();
        builder.observer = new PriceCallback(this);
        builder.build().execute();
    }

    @Override
    public void onClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.linearLayout_wechat) {
            // Each row acts like a radio option. Tapping a row that is already selected returns,
            // so both toggles can never end up unchecked. Otherwise the click checks this toggle
            // and the other is set to the inverse.
            if (wechatToggle.isChecked()) {
                return;
            }
            wechatToggle.performClick();
            zhifubaoToggle.setChecked(!wechatToggle.isChecked());
        } else if (viewId == R.id.linearLayout_zhifubao) {
            if (zhifubaoToggle.isChecked()) {
                return;
            }
            findCachedView(R.id.toggleButton_zhifubao).performClick();
            wechatToggle.setChecked(!zhifubaoToggle.isChecked());
        } else if (viewId == R.id.textView_pay) {
            String payType;
            // Type 1 is sent when the first toggle is checked and 2 otherwise; the same string is
            // passed to PaymentCallback.
            if (wechatToggle.isChecked()) {
                payType = "1";
            } else {
                payType = "2";
            }

            ScPayBody body = new ScPayBody();
            body.setPayType(payType);

            DialogRequest.Builder builder = new DialogRequest.Builder<>();
            builder.host = this;
            builder.setDialog(loadingDialog);
            builder.source = ApiClient.getService().payCoin(body);
            builder.observer = new PaymentCallback(this, payType);
            builder.build().execute();
        }
    }

    /**
     * Handles payment results sent as messages; it opens the success screen through the static
     * openPaySuccess, using only the stored context.
     */
    public static class PayResultHandler extends Handler {
        public final Context context;

        public PayResultHandler(@NonNull Context context) {
            this.context = context;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Only message 1001 whose payload is a HashMap is handled; any other message is
            // ignored.
            if (msg.what == 1001 && msg.obj instanceof HashMap) {
                Object resultStatus = ((HashMap<?, ?>) msg.obj).get("resultStatus");
                // Only the exact string 9000 counts as success; any other value, or a missing
                // resultStatus key, shows the failure toast.
                if (Objects.equals(resultStatus, "9000")) {
                    openPaySuccess(context);
                } else {
                    ViewUtils.showToast(R.string.pay_failed);
                }
            }
        }
    }

}
