/*
 * Lets a logged-in user edit avatar, nickname and gender and saves them to the server. Picks come
 * back through onActivityResult (avatar under request codes 0 and 1, nickname under 2) or through
 * the gender dialog, and are held only in the views and avatarBitmap until save. Saving uploads
 * avatarBitmap first when one was picked, then sends the profile with the returned URL via
 * saveProfile, which on success copies the values into AppState.user. In experience mode every
 * edit and the save show a login tip instead.
 */
package com.galnonex.xdz.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galnonex.xdz.R;
import com.galnonex.xdz.fragment.ScMeFragment;
import com.galnonex.xdz.network.bean.SeUserBean;
import com.galnonex.xdz.network.body.SeModifyProfileBody;

import app.dialog.rx.DialogRequest;
import app.core.base.util.ImageUtils;
import app.util.FileUtils;
import app.util.ViewUtils;
import app.ui.callback.GenderIconCallback;
import app.ui.callback.GenderPickListener;
import app.ui.callback.AvatarSourceListener;
import app.ui.diagnose.DialogFactory;
import app.state.AppState;
import app.state.LoginHelper;
import app.dialog.ui.DialogBuilder;
import app.net.service.ApiClient;
import app.net.service.ApiSubscriber;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 个人信息页
 */

public class ScProfileActivity extends ScBaseActivity {

    /**
     * A newly picked avatar, already scaled to 500 px wide; null means the avatar is unchanged and
     * the current URL is reused on save.
     */
    public Bitmap avatarBitmap;

    @Override
    public int getLayoutId() {
        return R.layout.activity_profile;
    }

    @Override
    public void initViews() {
        setOnClickListeners(R.id.linearLayout_avatar, R.id.linearLayout_nickname, R.id.linearLayout_gender,
                R.id.textView_save);
        ScMeFragment.loadAvatar((ImageView) getCachedView(R.id.imageView_avatar));
        // With no user the nickname falls back to a default string and the gender field is left
        // empty.
        SeUserBean user = AppState.user;
        ((TextView) getCachedView(R.id.textView_nickname)).setText(user == null ? getString(R.string.default_nickname)
                : user.getUserName());
        // Sex 1 shows as male and any other value as female.
        SeUserBean currentUser = AppState.user;
        ((TextView) getCachedView(R.id.textView_gender)).setText(currentUser == null ? "" :
                LoginHelper.getString(currentUser.getSex() == 1 ? R.string.male : R.string.female));
    }

    @Override
    public String[] getRequiredPermissions() {
        // Camera is the only permission this screen declares through getRequiredPermissions.
        return new String[]{
                "android.permission.CAMERA"
        };
    }

    @Override
    public void onClicked(View v) {
        switch (v.getId()) {
            case R.id.linearLayout_avatar:
                if (AppState.experienceMode) {
                    LoginHelper.showLoginTip(this);
                } else {
                    String takePhoto = LoginHelper.getString(R.string.take_a_photo);
                    String pickFromAlbum = LoginHelper.getString(R.string.pick_from_album);
                    // AvatarSourceListener receives both labels, which are also the two options
                    // shown.
                    DialogFactory.showBottomDialog(
                            this, new AvatarSourceListener(this, takePhoto, pickFromAlbum),
                            takePhoto, pickFromAlbum).show();
                }
                break;
            case R.id.linearLayout_nickname:
                if (AppState.experienceMode) {
                    LoginHelper.showLoginTip(this);
                } else {
                    // The current nickname is passed in key0, and the edited one comes back under
                    // request code 2 in onActivityResult.
                    startActivityForResult(
                            new Intent(this, ScNicknameActivity.class)
                                    .putExtra("intent_key0", ((TextView) getCachedView(R.id.textView_nickname)).getText().toString()),
                            2);
                }
                break;
            case R.id.linearLayout_gender:
                if (AppState.experienceMode) {
                    LoginHelper.showLoginTip(this);
                } else {
                    DialogBuilder builder = new DialogBuilder(this);
                    builder.layoutRes = R.layout.dialog_gender;
                    // The dialog takes three quarters of the screen width, for example 810 px on a
                    // 1080 px screen; integer math truncates any remainder.
                    builder.width = getResources().getDisplayMetrics().widthPixels * 3 / 4;
                    builder.gravity = Gravity.CENTER;
                    Integer[] ids = {R.id.imageView_male, R.id.imageView_female, R.id.imageView_close};
                    // Any click ids already in the builder are replaced so only the male, female
                    // and close icons report to GenderPickListener.
                    builder.clickIds.clear();
                    builder.clickIds.addAll(Arrays.asList(ids));
                    builder.inflateListener = new GenderIconCallback(this);
                    builder.itemClickListener = new GenderPickListener(this);
                    builder.build().show();
                }
                break;
            case R.id.textView_save:
                if (AppState.experienceMode) {
                    LoginHelper.showLoginTip(this);
                } else {
                    if (avatarBitmap != null) {
                        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality value of 100 has no effect on the
                        // output.
                        avatarBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteStream); //转换成字节流
                        byte[] bytes = byteStream.toByteArray(); //转换成字节数组

                        MultipartBody.Builder builder = new MultipartBody.Builder()
                                .setType(MultipartBody.FORM);
                        builder.addFormDataPart("file", "avatar",
                                RequestBody.create(MediaType.parse("multipart/form-data"), bytes));
                        builder.addFormDataPart("path", "IMAGE_HEAD_PORTRAIT");
                        MultipartBody imageBody = builder.build();
                        List<MultipartBody.Part> parts = imageBody.parts();
                        DialogRequest.Builder request = new DialogRequest.Builder<>();
                        request.host = this;
                        request.setDialog(loadingDialog);
                        // Only the parts of the built body are sent; saveProfile runs with the URL
                        // string the server returns, so the profile save waits on the upload.
                        request.source = ApiClient.getService().uploadFile(parts);
                        request.observer = new ApiSubscriber<String>() {
                            @Override
                            public void onSuccess(String avatarUrl) {
                                saveProfile(avatarUrl);
                            }
                        };
                        request.build().execute();
                    } else {
                        SeUserBean user = AppState.user;
                        // Without a new picture the stored avatar URL is resent, or an empty
                        // string when no user is loaded.
                        saveProfile(user == null ? "" : user.getUserAvatar());
                    }
                }
                break;
        }
    }

    /**
     * Builds the profile from what the views show, not from AppState.user, so unsaved picks are
     * what gets sent. Gender is encoded as 1 when the label equals the male string and 2
     * otherwise.
     */
    public void saveProfile(String avatarUrl) {
        final SeModifyProfileBody body = new SeModifyProfileBody();
        body.setSex(((TextView) getCachedView(R.id.textView_gender)).getText().toString()
                .equals(LoginHelper.getString(R.string.male)) ? 1 : 2);
        body.setUserName(((TextView) getCachedView(R.id.textView_nickname)).getText().toString());
        body.setUserAvatar(avatarUrl);
        DialogRequest.Builder request = new DialogRequest.Builder<>();
        request.host = this;
        // This call gets its own loading dialog, with disposeOnDismiss set on the request.
        request.dialog = DialogFactory.createLoadingDialog(this);
        request.disposeOnDismiss = true;
        request.source = ApiClient.getService().modifyUser(body);
        request.observer = new ApiSubscriber<String>() {
            @Override
            public void onSuccess(String model) {
                saveSuccess();
            }

            public void saveSuccess() {
                ViewUtils.showToast(R.string.save_success);
                // The local user is updated only after the server accepts the change; with no user
                // loaded the toast still shows but nothing is stored.
                SeUserBean user = AppState.user;
                if (user == null) {
                    return;
                }
                user.setUserAvatar(avatarUrl);
                AppState.user.setSex(((TextView) getCachedView(R.id.textView_gender)).getText().toString()
                        .equals(LoginHelper.getString(R.string.male)) ? 1 : 2);
                AppState.user.setUserName(((TextView) getCachedView(R.id.textView_nickname)).getText().toString());
            }
        };
        request.build().execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored for every request code.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 0:
                    try {
                        // Request code 0 expects a bitmap in the data extra of the result.
                        Bitmap bitmap = data.getParcelableExtra("data");
                        if (bitmap == null) {
                            return;
                        }
                        int height = 500;
                        int width = 500;
                        // Width is fixed at 500 and height keeps the aspect ratio, e.g. a 1000x800
                        // bitmap becomes 500x400; the height is multiplied before dividing so
                        // integer math keeps precision.
                        avatarBitmap = Bitmap.createScaledBitmap(bitmap, width, height * bitmap.getHeight() / bitmap.getWidth(), true);
                        if (avatarBitmap != null) {
                            ((ImageView) getCachedView(R.id.imageView_avatar)).setImageBitmap(avatarBitmap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    ((TextView) getCachedView(R.id.textView_nickname))
                            .setText(data.getStringExtra("intent_key0"));
                    break;
                case 1:
                    Uri selectedImage = data.getData();
                    if (selectedImage == null) {
                        return;
                    }
                    ContentResolver resolver = getContentResolver();
                    // try-with-resources closes the stream whether decoding succeeds or throws.
                    try (InputStream stream = resolver.openInputStream(selectedImage)) {
                        Bitmap bitmap = BitmapFactory.decodeStream(stream);
                        if (bitmap == null) {
                            return;
                        }
                        int height = 500;
                        int width = 500;
                        avatarBitmap = Bitmap.createScaledBitmap(bitmap, width, height * bitmap.getHeight() / bitmap.getWidth(), true);
                        // Rotation is read from the file when the URI resolves to a path; a
                        // nonzero degree rotates the scaled bitmap, so the preview and a later
                        // upload use the rotated one.
                        String filePath = FileUtils.getPath(this, selectedImage);
                        if (!TextUtils.isEmpty(filePath)) {
                            int degree = ImageUtils.getRotationDegree(filePath);
                            if (degree != 0) {
                                avatarBitmap = ImageUtils.rotateBitmap(degree, avatarBitmap);
                            }
                        }
                        if (avatarBitmap != null) {
                            ((ImageView) getCachedView(R.id.imageView_avatar)).setImageBitmap(avatarBitmap);
                        }
                    } catch (Exception e) {
                        // Any exception is printed and the result is otherwise ignored.
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
