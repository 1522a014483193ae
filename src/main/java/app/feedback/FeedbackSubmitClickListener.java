/*
 * Checks the feedback form on submit and then starts sending it. The chosen reason ids are joined
 * and the text length is checked, then the loading dialog is shown. After that, the first photo
 * goes to compression with ImageUploadCallback, which carries the rest of the chain, or the
 * feedback is sent with no images.
 */
package app.feedback;

import android.text.TextUtils;
import android.view.View;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.repair.UserFeedBackActivity;
import com.galnonex.xdz.network.bean.ErrorFeedBackBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.compress.ImageCompressor;
import app.util.ViewUtils;
import okhttp3.MultipartBody;

public class FeedbackSubmitClickListener implements View.OnClickListener {

    public final UserFeedBackActivity activity;

    public FeedbackSubmitClickListener(UserFeedBackActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        List<File> files = new ArrayList<>();

        String errorIds = "";

        //判断是否选择问题
        List<ErrorFeedBackBean> errorFeedBacks = activity.reasonAdapter.getData();
        // Each chosen reason's id is added with a trailing comma, so choices 3 and 7 give "3,7,".
        // If nothing is chosen, the string stays empty.
        for (ErrorFeedBackBean bean : errorFeedBacks) {
            if(bean.isHasBeanChoosed()) {
                errorIds += bean.getErrorId() + ",";
            }
        }

        if(errorIds.equals("")) {
            ViewUtils.showToast(R.string.feedbackwaring01);
            return;
        }

        //判断问题详情是否不少于5个字
        String content = activity.contentInput.getText().toString();
        // The detail text must be at least 5 characters long: "abcd" is rejected and "abcde"
        // passes.
        if (TextUtils.isEmpty(content) || content.length() < 5) {
            ViewUtils.showToast(R.string.feedbackwaring02);
            return;
        }
        activity.loadingDialog.show();
        // When there is a first photo, compression runs through a listener and the submit happens
        // in that callback, not here.
        if(activity.photoFile1 != null){
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            ImageCompressor.Builder compressor = new ImageCompressor.Builder(activity);
            compressor.load(activity.photoFile1);
            compressor.listener = new ImageUploadCallback(activity, files, builder, errorIds, content);
            compressor.launch();
        }else
            activity.submitFeedback(errorIds, content, null);
    }

}
