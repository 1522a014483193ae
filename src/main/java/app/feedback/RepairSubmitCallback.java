/*
 * On a successful reply, opens the finish-success page and then closes the repair detail page, so
 * going back does not return to the detail page.
 */
package app.feedback;

import com.galnonex.xdz.activity.repair.SocoRepairDetailActivity;
import com.galnonex.xdz.activity.repair.SocoRepairFinishSuccessActivity;

import app.net.service.ApiSubscriber;

/**
 * 请求成功后打开完成页并关闭维修详情页的回调
 */
public class RepairSubmitCallback extends ApiSubscriber {

    public final SocoRepairDetailActivity activity;

    public RepairSubmitCallback(SocoRepairDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        // The reply is cast to String, so a non-string reply throws ClassCastException before the
        // page changes.
        String message = (String) data;
        openSuccessAndFinish();
    }

    public void openSuccessAndFinish() {
        activity.openActivity(SocoRepairFinishSuccessActivity.class);
        activity.finish();
    }

}
