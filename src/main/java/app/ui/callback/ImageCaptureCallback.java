/*
 * Handles the choice made in the activation screen's photo source dialog. The capture tag opens
 * the camera and the gallery tag opens an image chooser. For the camera, the output URI is stored
 * on the activity's ImageFileHelper as photoUri, with photoPath also set when a file is used.
 * Request codes 10022 and 33022 tell the two results apart. A selection that matches neither tag
 * does nothing.
 */
package app.ui.callback;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.galnonex.xdz.activity.ScActiveActivity;

import com.berwin.cocoadialog.CocoaDialog;
import app.ui.diagnose.DialogFactory;
import app.util.ImageFileHelper;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

public final class ImageCaptureCallback implements DialogFactory.ItemSelectListener {
    public final ScActiveActivity activity;
    public final String captureTag;
    public final String galleryTag;

    @Override
    public final void onItemSelected(CocoaDialog dialog, Object tag) {
        ScActiveActivity activity = this.activity;
        String capture = this.captureTag;
        String gallery = this.galleryTag;
        String selection = (String) tag;
        // A null activity throws NullPointerException here, before any tag is compared.
        Objects.requireNonNull(activity);
        if (capture.equals(selection)) {
            ImageFileHelper photoPicker = activity.photoPicker;
            Objects.requireNonNull(photoPicker);
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // If no camera app can handle the intent, nothing is launched and photoUri keeps its
            // earlier value.
            if (intent.resolveActivity(photoPicker.activity.getPackageManager()) != null) {
                int sdkInt = Build.VERSION.SDK_INT;
                Uri uri = null;
                // Newer Android versions store the photo through MediaStore, older ones in a file shared by FileProvider
                if (sdkInt > 28) {
                    Context context = photoPicker.activity;
                    // The MediaStore row goes to external storage when it is mounted and to
                    // internal storage otherwise. insert can return null, which stops the launch
                    // below.
                    uri = Environment.getExternalStorageState().equals("mounted")
                            ? context.getContentResolver()
                            .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues())
                            : context.getContentResolver()
                            .insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
                } else {
                    File file;
                    try {
                        file = photoPicker.createImageFile(photoPicker.activity);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // If file creation fails, the URI stays null and the camera is not
                        // started.
                        file = null;
                    }
                    if (file != null) {
                        photoPicker.photoPath = file.getAbsolutePath();
                        // From Android N the file is shared as a content URI from the authority
                        // made of the package name plus .fileprovider. Earlier versions pass a
                        // plain file URI.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(photoPicker.activity,
                                    photoPicker.activity.getPackageName() + ".fileprovider", file);
                        } else {
                            uri = Uri.fromFile(file);
                        }
                    }
                }
                // This is set even when null, which replaces any URI from an earlier capture.
                photoPicker.photoUri = uri;
                if (uri != null) {
                    intent.putExtra("output", uri);
                    // The camera app needs write access to the URI to save the photo there.
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    photoPicker.activity.startActivityForResult(intent, 10022);
                }
            }
        } else if (gallery.equals(selection)) {
            ImageFileHelper photoPicker = activity.photoPicker;
            Objects.requireNonNull(photoPicker);
            Intent intent = new Intent();
            intent.setAction("android.intent.action.GET_CONTENT");
            intent.setType("image/*");
            // Opens a chooser with an empty title over apps that return image content.
            photoPicker.activity.startActivityForResult(Intent.createChooser(intent, ""), 33022);
        }
    }

    public ImageCaptureCallback(ScActiveActivity activity,
                                String captureTag, String galleryTag) {
        this.activity = activity;
        this.captureTag = captureTag;
        this.galleryTag = galleryTag;
    }
}
