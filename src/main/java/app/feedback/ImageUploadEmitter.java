package app.feedback;

import com.galnonex.xdz.activity.repair.SocoRepairCallActivity;

import java.io.File;

import o.a.a.d_2$a$a;

import okhttp3.MultipartBody;

import h.b.n_2;
import h.b.o_2;

/**
 * 图像上传的发起监听
 */
public final class ImageUploadEmitter implements o_2 {

    public final SocoRepairCallActivity activity;
    public final MultipartBody.Builder builder;

    public ImageUploadEmitter(SocoRepairCallActivity activity,
                              MultipartBody.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public final void a(n_2 context) {
        SocoRepairCallActivity owner = activity;
        MultipartBody.Builder bodyBuilder = builder;

        // Null slots are skipped, so one compression starts per non-null file.
        for (int i = 0; i < owner.photoFiles.length; i++) {
            File image = owner.photoFiles[i];
            if (image != null) {
                o.a.a.d_2.a compressor = new o.a.a.d_2.a(owner);
                compressor.c.add(new d_2$a$a(compressor, image));
                // Each listener carries its original slot i, the shared body builder and the
                // emitter context.
                compressor.b = owner.new CompressListener(i, bodyBuilder, context);
                compressor.a();
            }
        }
    }

}
