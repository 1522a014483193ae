/*
 * Checks the policy reply for the repair call page and fills the owner's name, phone and frame
 * number from it. The page is finished in three cases: the status is "0", the signed-in user
 * differs from the policy owner, or no frame number can be found while a device is present. The
 * loading dialog is dismissed in onFinish.
 */
package app.feedback;

import android.text.TextUtils;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.repair.SocoRepairCallActivity;
import com.galnonex.xdz.network.bean.ScPolicyBean;

import app.state.AppState;
import app.net.service.ApiSubscriber;
import app.util.ViewUtils;

/**
 * 维修保养信息查询回调
 */
public class RepairPolicyCallback extends ApiSubscriber {

    public final SocoRepairCallActivity activity;

    public RepairPolicyCallback(SocoRepairCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(Object data) {
        activity.policy = (ScPolicyBean) data;

        if (activity.policy != null) {
            String status = activity.policy.getStatus();
            // Status "0" shows a toast and closes the page before any field is filled.
            if (status.equals("0")) {
                ViewUtils.showToast("\u672a\u67e5\u8be2\u5230\u4e09\u5305\u4fe1\u606f");
                activity.finish();
                return;
            }

            // Without a signed-in user or a user id, the owner check is skipped and the fields are
            // filled anyway.
            boolean hasUser = AppState.user != null && AppState.user.getUserId() != null;
            if (hasUser && !AppState.user.getUserId().equals(activity.policy.getUserId())) {
                ViewUtils.showToast("\u5f53\u524d\u8d26\u6237\u5e76\u975e\u8f66\u4e3b\u8d26\u6237\uff0c\u6682\u65e0\u4f7f\u7528\u6743\u9650\u3002");
                activity.finish();
                return;
            }

            activity.nameInput.setText(activity.policy.getUserName());
            activity.phoneInput.setText(activity.policy.getUserMobile());
            activity.carNumberView.setText(activity.policy.getFrameNumber());
            activity.carNumberMissing = false;
        }

        // 如果没有查询到车架号，先看绑定信息中是否有车架号
        if (activity.carNumberView.getText().length() == 0) {
            // With no device in AppState nothing happens here, and an empty frame number stays
            // empty.
            if (AppState.device != null) {
                boolean hasBindList = AppState.bindBean != null;
                if (hasBindList && !TextUtils.isEmpty(AppState.bindBean.getCarFrameNumber())) {
                    String number = AppState.bindBean.getCarFrameNumber();
                    activity.carNumberView.setText(number);
                    activity.carNumberMissing = false;
                } else {
                    // Neither source had a number, so a red message replaces it, carNumberMissing
                    // is set and the page finishes.
                    activity.carNumberView.setText("\u672a\u67e5\u8be2\u5230\u8f66\u67b6\u53f7\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d");
                    int color = activity.getResources().getColor(R.color.red_ef3024);
                    activity.carNumberView.setTextColor(color);
                    activity.carNumberMissing = true;
                    activity.finish();
                }
            }
        }
    }

}
