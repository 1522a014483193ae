/*
 * Collects user feedback: a reason from a list loaded from the repair service, free text, and up
 * to three photos taken with the camera or picked from storage. initViews requests the feedback
 * types through FeedbackErrorListCallback, and ReasonAdapter renders them. showPictureDialog lets
 * PhotoPickerListener choose a picture source. onActivityResult turns each returned picture into a
 * File for the slot in currentUploadView, reveals the next slot and refreshes the n/3 counter.
 * submitWithImages uploads files as one multipart batch, and submitFeedback sends the feedback
 * with up to three image URLs, then opens UserFeedBackSuccessActivity.
 */
package com.galnonex.xdz.activity.repair;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.berwin.cocoadialog.CocoaDialogActionStyle;
import com.berwin.cocoadialog.CocoaDialogStyle;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScBaseActivity;
import com.galnonex.xdz.network.bean.ErrorFeedBackBean;
import com.galnonex.xdz.network.bean.SeUserBean;
import com.galnonex.xdz.network.body.SocoAddFeedbackBody;
import com.galnonex.xdz.ui.MyEditText;

import com.berwin.cocoadialog.CocoaDialog;
import com.bumptech.glide.Glide;
import app.dialog.rx.DialogRequest;
import app.util.DialogUtils;
import app.util.CancelActionListener;
import app.util.NormalActionListener;
import app.feedback.FeedbackErrorListCallback;
import app.feedback.FeedbackSubmitCallback;
import app.feedback.PhotoPickerListener;
import app.net.service.ApiClient;
import app.net.service.ApiSubscriber;
import app.net.service.RepairApiClient;
import app.state.AppState;

import java.io.File;
import java.util.List;

import okhttp3.MultipartBody;

public class UserFeedBackActivity extends ScBaseActivity {

    /**
     * Last picture URI handled by onActivityResult, under either request code.
     */
    public Uri pickedUri;
    /**
     * One file per upload slot, filled by setCurrentPhotoFile according to currentUploadView; a
     * slot can be overwritten by a later pick.
     */
    public File photoFile1, photoFile2, photoFile3;
    public ImageView uploadView1, uploadView2, uploadView3;
    /**
     * The slot the next returned picture goes into; it must be set before a picker or the camera
     * is launched, because onActivityResult reads it.
     */
    public ImageView currentUploadView;
    /**
     * Slots in use, from 0 to 3; it only grows, even when a picture is replaced.
     */
    public int pictureCount = 0;
    /**
     * File a camera shot is written to; code 350 does nothing when it is null or no file exists
     * there.
     */
    public File cameraFile;
    /**
     * secondCounter shows the n/3 picture count.
     */
    public TextView firstCounter, secondCounter;
    public List<ErrorFeedBackBean> reasons;
    public RecyclerView reasonRecycler;
    public ReasonAdapter reasonAdapter;
    public Button submit;
    public MyEditText contentInput;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_feedback;
    }

    // Uploads the picked pictures as a multipart request
    public static void submitWithImages(UserFeedBackActivity activity, String backType, String problemState, MultipartBody.Builder builder) {
        DialogRequest.Builder request = new DialogRequest.Builder<>();
        request.host = activity;
        request.source = ApiClient.getService().uploadBatchFiles(builder.build());
        request.observer = new FeedbackSubmitCallback(activity, backType, problemState);
        request.build().execute();
    }

    public final void submitFeedback(String backType, String problemState, List<String> urls) {
        SocoAddFeedbackBody feedbackBody = new SocoAddFeedbackBody();
        SeUserBean user = AppState.user;
        // The id falls back to an empty string when no user is logged in.
        feedbackBody.setId((user == null) ? "" : user.getUserId());
        feedbackBody.setBackType(backType);
        // URLs fill the image fields in order and any beyond three are ignored; for example a list
        // of two sets img1 and img2 and leaves img3 unset.
        if (urls != null && urls.size() >= 1) {
            feedbackBody.setFeedbackImg1(urls.get(0));
        }
        if (urls != null && urls.size() >= 2) {
            feedbackBody.setFeedbackImg2(urls.get(1));
        }
        if (urls != null && urls.size() >= 3) {
            feedbackBody.setFeedbackImg3(urls.get(2));
        }
        feedbackBody.setProblemState(problemState);

        DialogRequest.Builder request = new DialogRequest.Builder<>();
        request.host = UserFeedBackActivity.this;
        request.source = RepairApiClient.getService().addFeedback(feedbackBody);
        request.observer = new ApiSubscriber<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // On success the loading dialog is dismissed, then the success screen
                        // opens and this one finishes.
                        DialogUtils.dismissSafely(loadingDialog);
                        openActivity(UserFeedBackSuccessActivity.class);
                        finish();
                    }
                };
        request.build().execute();
    }

    /**
     * Adapter for the reason list; only item type 1 is registered, so every item is expected to
     * report that type and uses the feedback item layout.
     */
    public class ReasonAdapter extends BaseMultiItemQuickAdapter {

        public ReasonAdapter(List<ErrorFeedBackBean> data) {
            super(data);
            addItemType(1, R.layout.activity_user_feedback_item);
        }

        @Override
        public void convert(BaseViewHolder helper, Object item) {
            ErrorFeedBackBean errorFeedBackBean = (ErrorFeedBackBean) item;
            helper.setText(R.id.activity_user_feedback_item_tv_errorstr, errorFeedBackBean.getErrorStr());
            // Only unchosen items are reset to the normal background; a chosen item keeps whatever
            // background it already has.
            if (!errorFeedBackBean.isHasBeanChoosed()) {
                helper.getView(R.id.activity_user_feedback_item_tv_errorstr).setBackgroundResource(R.drawable.activity_user_feedback_normal_style);
            }
            // Registers the text view so taps on it reach the adapter's child-click listener.
            helper.addOnClickListener(R.id.activity_user_feedback_item_tv_errorstr);
        }


        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void initViews() {

        reasonRecycler = findViewById(R.id.activity_user_feedback_rcy_reason);
        contentInput = findViewById(R.id.activity_user_feedback_met_input);
        firstCounter = findViewById(R.id.activity_user_feedback_tv_number_01);
        secondCounter = findViewById(R.id.activity_user_feedback_tv_number_02);

        uploadView1 = findViewById(R.id.activity_user_feedback_iv_upload_01);
        uploadView2 = findViewById(R.id.activity_user_feedback_iv_upload_02);
        uploadView3 = findViewById(R.id.activity_user_feedback_iv_upload_03);
        submit = findViewById(R.id.activity_login_btn_login);

        // The reason list is fetched as soon as the views are bound, and FeedbackErrorListCallback
        // receives this activity for the result.
        DialogRequest.Builder request = new DialogRequest.Builder<>();
        request.host = this;
        request.source = RepairApiClient.getService().getFeedbackTypes();
        request.observer = new FeedbackErrorListCallback(this);
        request.build().execute();
    }

    public static void showPictureDialog(UserFeedBackActivity activity) {
        // One PhotoPickerListener backs both buttons: the local-picture button is the
        // cancel-styled action and take-photo is the normal one, and each wrapper picks which
        // callback runs.
        PhotoPickerListener listener = new PhotoPickerListener(activity);
        Resources res = activity.getResources();
        String mDialogTitle = res.getString(R.string.productactivepostpicture);
        String mDialogMsg = res.getString(R.string.productactivepostpicturestyle);
        String mDialogLocalPost = res.getString(R.string.productactivelocalpicture);
        String mDialogTakePostPictures = res.getString(R.string.productactivetakephoto);
        CocoaDialog.Builder builder = new CocoaDialog.Builder(activity, CocoaDialogStyle.alert);
        if (!TextUtils.isEmpty(mDialogTitle)) {
            builder.title = mDialogTitle;
        }
        if (!TextUtils.isEmpty(mDialogMsg)) {
            builder.message = mDialogMsg;
        }
        builder.addAction(mDialogLocalPost, CocoaDialogActionStyle.cancel, new CancelActionListener(listener));
        builder.addAction(mDialogTakePostPictures, CocoaDialogActionStyle.normal, new NormalActionListener(listener));
        Dialog dialog = builder.build();
        // Not shown on a finishing or destroyed activity, where Android cannot attach the dialog
        // window.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            dialog.show();
        }
    }

    /**
     * The count advances only when a slot is filled for the first time: at 0, slot 1 gives 1 and
     * shows slot 2; slot 2 then gives 2 and shows slot 3; refilling slot 1 at count 2 changes
     * nothing; slot 3 always sets 3.
     */
    public void onPictureAdded() {
        if (currentUploadView == uploadView1 && pictureCount < 1) {
            pictureCount = 1;
            uploadView2.setVisibility(View.VISIBLE);
        } else if (currentUploadView == uploadView2 && pictureCount < 2) {
            pictureCount = 2;
            uploadView3.setVisibility(View.VISIBLE);
        } else if (currentUploadView == uploadView3) {
            pictureCount = 3;
        }
    }

    /**
     * Stores f in the slot that matches currentUploadView; with no matching slot the file is
     * dropped.
     */
    public final void setCurrentPhotoFile(File f) {
        if (currentUploadView == uploadView1) {
            photoFile1 = f;
        } else if (currentUploadView == uploadView2) {
            photoFile2 = f;
        } else if (currentUploadView == uploadView3) {
            photoFile3 = f;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Code 300 reads a content URI returned in data and resolves it to a file path through
            // MediaStore.
            case 300:
                if (data != null) {
                    pickedUri = data.getData();
                    String path = null;
                    // URIs from the media documents provider are resolved by looking up their
                    // document id in the external images table.
                    if (pickedUri.toString().indexOf("com.android.providers.media.") != -1) {
                        String wholeID = DocumentsContract.getDocumentId(pickedUri);
                        // The part after the colon is the row id; for example a document id of
                        // image:42 gives 42.
                        String id = wholeID.split(":")[1];
                        String[] column = {MediaStore.Images.Media.DATA};
                        String sel = MediaStore.Images.Media._ID + "=?";
                        Cursor cursor = getContentResolver().
                                query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        column, sel, new String[]{id}, null);
                        int columnIndex = cursor.getColumnIndex(column[0]);
                        if (cursor.moveToFirst()) {
                            path = cursor.getString(columnIndex);
                        }
                        cursor.close();
                    } else {
                        // Other URIs are queried directly for their DATA column; the finally block
                        // closes the cursor even when getColumnIndexOrThrow throws.
                        Cursor cursor = null;
                        try {
                            String[] proj = {MediaStore.Images.Media.DATA};
                            cursor = getContentResolver().query(pickedUri, proj, null, null, null);
                            if (cursor != null && cursor.moveToFirst()) {
                                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                            }
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    }
                    // A picture that resolves to no file is not taken, and the count stays.
                    if (path == null) {
                        break;
                    }
                    onPictureAdded();
                    setCurrentPhotoFile(new File(path));
                    Glide.with(UserFeedBackActivity.this).load(pickedUri).into(currentUploadView);
                }
                break;
            // Code 350 uses cameraFile, and the picture counts only if that file exists.
            case 350:
                if (cameraFile != null) {
                    pickedUri = Uri.fromFile(cameraFile);
                    File capturedFile = new File(pickedUri.getPath());
                    if (capturedFile.exists()) {
                        onPictureAdded();
                        Glide.with(UserFeedBackActivity.this).load(pickedUri).into(currentUploadView);
                        // A media scan broadcast makes the new photo visible to other apps through
                        // the media store.
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        scanIntent.setData(Uri.fromFile(cameraFile));
                        sendBroadcast(scanIntent);
                        setCurrentPhotoFile(cameraFile);
                    }
                }
                break;
        }
        // The counter is refreshed after every result, including unknown codes and cancelled
        // picks, and is capped at 3.
        if (pictureCount > 3) {
            pictureCount = 3;
        }
        String count = String.valueOf(pictureCount);
        // The text is count/3; for a count of 2 the string is 2/3, the first span colours the 2
        // over [0,1) and the second colours the 3 over [2,3), leaving the slash uncoloured.
        SpannableString spanStr = new SpannableString(new StringBuffer().append(pictureCount).append("/").append(3).toString());

        // At zero no spans are set, so 0/3 keeps the view's default colour.
        if (pictureCount > 0) {
            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.red_c8161d));
            ForegroundColorSpan span2 = new ForegroundColorSpan(getResources().getColor(R.color.pickerview_wheelview_textcolor_center));
            spanStr.setSpan(span, 0, count.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(span2, count.length() + 1, spanStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        secondCounter.setText(spanStr);
    }


    @Override
    public void onClicked(View v) {

    }
}
