/*
 * Compresses the feedback photos one after another and then submits them in a single multipart
 * request. Each onFileReady stores the compressed file back into the activity's photo field and
 * adds it to the shared list and the builder. It then either compresses the next set photo or
 * calls submitWithImages. The order is fixed as photoFile1, photoFile2, photoFile3, and each step
 * starts only from the previous one's result. Errors at any step go to this class's onError.
 */
package app.feedback;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.repair.UserFeedBackActivity;

import java.io.File;
import java.util.List;

import app.compress.CompressListener;
import app.compress.ImageCompressor;
import app.util.DialogUtils;
import app.util.ViewUtils;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ImageUploadCallback implements CompressListener{

    public final UserFeedBackActivity activity;
    /**
     * This is a raw List shared with the listener that built this callback, and each compressed
     * file is appended to it in turn.
     */
    public final List files;
    /**
     * A single builder receives every image part, so all the parts reach the one request passed to
     * submitWithImages.
     */
    public final MultipartBody.Builder builder;
    public final String errorIds;
    public final String content;

    public ImageUploadCallback(UserFeedBackActivity activity, List files, MultipartBody.Builder builder, String errorIds, String content){
        this.activity = activity;
        this.files = files;
        this.builder = builder;
        this.errorIds = errorIds;
        this.content = content;
    }

    @Override
    public void onFileReady(File file) {
        activity.photoFile1 = file;
        files.add(file);
        // Each image is added under the form field "files" with the same file name. The body reads
        // the compressed file that is now stored in photoFile1.
        builder.addFormDataPart("files", "android_image_files01.jpg", RequestBody.create(MediaType.parse("image/*"), activity.photoFile1));
        // If there is no second photo, the chain ends here and the form is submitted with one
        // image.
        if(activity.photoFile2 == null) {
            UserFeedBackActivity.submitWithImages(activity, errorIds, content, builder);
        }else{
            ImageCompressor.Builder compressor = new ImageCompressor.Builder(activity);
            compressor.load(activity.photoFile2);
            compressor.listener = new CompressListener() {
                @Override
                public void onFileReady(File file) {
                    activity.photoFile2 = file;
                    files.add(file);
                    builder.addFormDataPart("files", "android_image_files01.jpg", RequestBody.create(MediaType.parse("image/*"), activity.photoFile2));
                    if(activity.photoFile3 == null) {
                        UserFeedBackActivity.submitWithImages(activity, errorIds, content, builder);
                    }else{
                        ImageCompressor.Builder nextCompressor = new ImageCompressor.Builder(activity);
                        nextCompressor.load(activity.photoFile3);
                        nextCompressor.listener = new CompressListener() {
                            @Override
                            public void onFileReady(File file) {
                                activity.photoFile3 = file;
                                files.add(file);
                                builder.addFormDataPart("files", "android_image_files01.jpg", RequestBody.create(MediaType.parse("image/*"), activity.photoFile3));
                                UserFeedBackActivity.submitWithImages(activity, errorIds, content, builder);
                            }

                            @Override public void onStart() {}
                            // Errors from the nested compressors are passed to the outer onError,
                            // so every failure closes the dialog the same way.
                            @Override public void onError(Throwable error) { ImageUploadCallback.this.onError(error); }
                        };
                        nextCompressor.launch();
                    }
                }

                @Override public void onStart() {}
                @Override public void onError(Throwable error) { ImageUploadCallback.this.onError(error); }
            };
            compressor.launch();
        }
    }

    @Override public void onStart() {}
    /**
     * A compression error ends the chain, and no submit takes place: the loading dialog closes
     * with an error toast.
     */
    @Override public void onError(Throwable error) {
        DialogUtils.dismissSafely(activity.loadingDialog);
        ViewUtils.showToast(R.string.error);
    }
}
