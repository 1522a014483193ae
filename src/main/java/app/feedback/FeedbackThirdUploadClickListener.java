/*
 * Points the activity's upload target at the third image slot and opens its picture dialog, so the
 * image the user picks next goes into uploadView3.
 */
package app.feedback;

import android.view.View;

import com.galnonex.xdz.activity.repair.UserFeedBackActivity;

public class FeedbackThirdUploadClickListener implements View.OnClickListener {

    public final UserFeedBackActivity activity;

    public FeedbackThirdUploadClickListener(UserFeedBackActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The target slot is set before the dialog opens, so it applies to the image chosen next.
        activity.currentUploadView = activity.uploadView3;
        UserFeedBackActivity.showPictureDialog(activity);
    }

}
