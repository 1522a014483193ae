/*
 * Shows the price string returned by the server in the upgrade screen's price text view, exactly
 * as received with no formatting.
 */
package app.ui.callback;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScUpgradeVipActivity;

import app.net.service.ApiSubscriber;

/**
 * 会员价格回调
 */
public class PriceCallback extends ApiSubscriber<String> {
    public final ScUpgradeVipActivity activity;

    public PriceCallback(ScUpgradeVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        activity.setTextById(R.id.textView_price, result);
    }
}
