/*
 * Handles the two choices of a photo dialog: taking a new picture with the camera, or picking an
 * existing image. Both start an activity for result, with request codes 350 and 300, so the
 * activity's onActivityResult receives the outcome. For the camera, the picture is written to the
 * file kept in activity.cameraFile.
 */
package app.feedback;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.galnonex.xdz.activity.repair.UserFeedBackActivity;

import java.io.File;

import app.util.DialogUtils;

public class PhotoPickerListener implements DialogUtils.DialogCallback {

    public final UserFeedBackActivity activity;

    public PhotoPickerListener(UserFeedBackActivity activity){
        this.activity = activity;
    }

    // take a photo with the camera into cameraFile
    @Override
    public void onNormalAction() {
        // The photo goes to a Photo folder named after the package on external storage. The file
        // name is the current time in milliseconds plus ".jpg".
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + activity.getPackageName() + "/Photo");
        activity.cameraFile = new File(file, System.currentTimeMillis() + ".jpg");
        if (!activity.cameraFile.getParentFile().exists()) {
            activity.cameraFile.getParentFile().mkdirs();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri photoUri = FileProvider.getUriForFile(activity, "com.galnonex.xdz.fileprovider", activity.cameraFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            activity.startActivityForResult(intent, 350);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.cameraFile));
            activity.startActivityForResult(intent, 350);
        }
    }

    // pick an image from the album
    @Override
    public void onCancelAction() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        activity.startActivityForResult(intent, 300);
    }

}
