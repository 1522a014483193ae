/*
 * Makes the File path for a new photo in the app's external pictures directory, named by the
 * current time to the second.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.core.os.EnvironmentCompat;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 *
 * 圖片輔助類
 */

public class ImageFileHelper {

    public Activity activity;
    public String photoPath;
    public Uri photoUri;

    public ImageFileHelper(@NonNull Activity activity) {
        this.activity = activity;
    }
    /**
     * Returns null when there is no external files directory or storage for the path is not
     * mounted. The file itself is not created, and two calls in the same second give the same
     * path, which has no extension.
     */
    public final File createImageFile(Context context) throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        if (storageDir == null) {
            return null;
        }
        if (!storageDir.exists()) {

            // mkdir creates only the last level of the path.
            storageDir.mkdir();
        }
        File image = new File(storageDir, timeStamp);

        if (!Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(image))) {
            return null;
        }
        return image;
    }

}
