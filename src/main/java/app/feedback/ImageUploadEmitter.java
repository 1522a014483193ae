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
    public final void subscribe(ObservableEmitter context) {
        SocoRepairCallActivity owner = activity;
        MultipartBody.Builder bodyBuilder = builder;

        // Null slots are skipped, so one compression starts per non-null file.
        for (int i = 0; i < owner.photoFiles.length; i++) {
            File image = owner.photoFiles[i];
            if (image != null) {
                ImageCompressor.Builder compressor = new ImageCompressor.Builder(owner);
                compressor.load(image);
                // Each listener carries its original slot i, the shared body builder and the
                // emitter context.
                compressor.listener = owner.new PhotoPartUploader(i, bodyBuilder, context);
                compressor.launch();
            }
        }
    }

}
