/*
 * Starts compressing every picked photo when the observable is subscribed. Each non-null file in
 * activity.photoFiles gets its own ImageCompressor, whose listener receives the slot index, the
 * shared multipart builder and the emitter. This method emits nothing itself; results reach the
 * emitter only through those listeners.
 */
package app.feedback;

import com.galnonex.xdz.activity.repair.SocoRepairCallActivity;

import java.io.File;

import app.compress.ImageCompressor;

import okhttp3.MultipartBody;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 图像上传的发起监听
 */
public final class ImageUploadEmitter implements ObservableOnSubscribe {

    public final SocoRepairCallActivity activity;
    public final MultipartBody.Builder builder;

    public ImageUploadEmitter(SocoRepairCallActivity activity,
                              MultipartBody.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        for (int i = 0; i < activity.photoFiles.length; i++) {
            File image = activity.photoFiles[i];
            // Empty slots are skipped but the index keeps counting, so a photo in slot 2 is still
            // reported as slot 2.
            if (image != null) {
                ImageCompressor.Builder compressor = new ImageCompressor.Builder(activity);
                compressor.load(image);
                // Each listener carries its original slot i, the shared body builder and the
                // emitter.
                compressor.listener = activity.new PhotoPartUploader(i, builder, emitter);
                compressor.launch();
            }
        }
    }

}
