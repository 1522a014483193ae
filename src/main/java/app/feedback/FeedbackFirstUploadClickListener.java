/*
 * Points the activity's upload target at the first image slot and opens its picture dialog, so the
 * image the user picks next goes into uploadView1.
 */
package app.feedback;

import android.view.View;

import com.galnonex.xdz.activity.repair.UserFeedBackActivity;

public class FeedbackFirstUploadClickListener implements View.OnClickListener {

    public final UserFeedBackActivity activity;

    public FeedbackFirstUploadClickListener(UserFeedBackActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The target slot is set before the dialog opens, so it applies to the image chosen next.
        activity.currentUploadView = activity.uploadView1;
        UserFeedBackActivity.showPictureDialog(activity);
    }

}
