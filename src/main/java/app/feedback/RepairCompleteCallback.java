/*
 * Closes the repair detail page when the request succeeds, whatever string the reply holds. This
 * class overrides no error handler.
 */
package app.feedback;

import com.galnonex.xdz.activity.repair.SocoRepairDetailActivity;

import app.net.service.ApiSubscriber;

/**
 * 请求成功后关闭维修详情页的回调
 */
public class RepairCompleteCallback extends ApiSubscriber {

    public final SocoRepairDetailActivity activity;

    public RepairCompleteCallback(SocoRepairDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        String message = (String) data;
        closePage();
    }

    public void closePage() {
        activity.finish();
    }

}
