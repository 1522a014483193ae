/*
 * Handles the image upload reply for feedback. On success, the returned URL list goes to
 * activity.submitFeedback with the label and detail captured at construction; a null reply becomes
 * an empty list. On error, the error is shown and the loading dialog is dismissed.
 */
package app.feedback;

import com.galnonex.xdz.activity.repair.UserFeedBackActivity;

import java.util.ArrayList;
import java.util.List;

import app.net.service.ApiSubscriber;

public class FeedbackSubmitCallback extends ApiSubscriber {

    public final UserFeedBackActivity activity;
    public final String label;
    public final String detail;

    public FeedbackSubmitCallback(
            UserFeedBackActivity activity,
            String label, String detail) {
        this.activity = activity;
        this.label = label;
        this.detail = detail;
    }

    @Override
    public void handleError(Throwable t) {
        ApiSubscriber.showError(t);
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(Object data) {
        List<String> images = (List<String>) data;
        List<String> urls = new ArrayList<>();
        if (images != null) {
            urls.addAll(images);
        }

        activity.submitFeedback(label, detail, urls);
    }

}
