/*
 * Opens the charge screen for a SIM card picked from the car list. It reads the tapped bean from
 * the activity's adapter and shows a toast instead when agreement times are missing or the device
 * number starts with "86". Otherwise it passes deviceId and the agreement end time as extras.
 */
package app.simcard;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnonex.xdz.activity.simcard.SocoSimcardCarlistActivity;
import com.galnonex.xdz.activity.simcard.SocoSimcardChargeActivity;
import com.galnonex.xdz.network.bean.SocoSimcardChargeListBean;

import app.util.ViewUtils;

public final class SimcardCarlistItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    public final SocoSimcardCarlistActivity activity;

    public SimcardCarlistItemClickListener(SocoSimcardCarlistActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        SocoSimcardChargeListBean bean = activity.adapter.getData().get(position);
        if (bean.getAgreemenStartTime() == null || bean.getAgreementEndTime() == null) {
            ViewUtils.showToast("数据错误，请联系客服");
            return;
        }
        if (bean.getDeviceNo().startsWith("86")) {
            ViewUtils.showToast("您的中控不支持流量充值，请联系客服人员");
            return;
        }
        // The deviceId is joined to "", which turns it into a String, so the receiving screen
        // reads it as a String extra.
        activity.startActivity(new Intent(activity, SocoSimcardChargeActivity.class)
                .putExtra("deviceId", "" + bean.getDeviceId())
                .putExtra("validity", bean.getAgreementEndTime()));
    }

}
