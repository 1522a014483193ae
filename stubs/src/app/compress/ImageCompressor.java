/*
 * Stand-in for the Luban image compressor (top.zibin.luban), which no registry serves. Each loaded
 * image is decoded with a power-of-two inSampleSize that brings its longer side to at most
 * MAX_SIDE pixels, then written again as a JPEG of QUALITY into the app's cache directory, on a
 * worker thread, one image at a time across all compressors, as the host's native graphics take one
 * decode at a time. The listener hears onStart, then onFileReady with the new file (or onError) for
 * each loaded image, on the main thread.
 */
package app.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageCompressor {

    /** Longest side, in pixels, that a compressed image keeps at most. */
    public static final int MAX_SIDE = 1280;
    /** JPEG quality of the compressed file. */
    public static final int QUALITY = 60;

    public static class Builder {

        public final Context context;
        public final List<File> files = new ArrayList<>();
        public CompressListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder load(File file) {
            files.add(file);
            return this;
        }

        /**
         * Compresses every loaded file in turn on a new thread.
         */
        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            final File dir = new File(context.getCacheDir(), "compress");
            final List<File> sources = new ArrayList<>(files);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (final File source : sources) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) listener.onStart();
                            }
                        });
                        File result = null;
                        Throwable error = null;
                        try {
                            result = compress(source, dir);
                        } catch (Throwable e) {
                            error = e;
                        }
                        final File done = result;
                        final Throwable failure = error;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener == null) return;
                                if (failure != null) {
                                    listener.onError(failure);
                                } else {
                                    listener.onFileReady(done);
                                }
                            }
                        });
                    }
                }
            }, "ImageCompressor").start();
        }
    }

    /**
     * Decodes source scaled down by a power of two and writes it as a JPEG into dir; one call at a time.
     */
    public static synchronized File compress(File source, File dir) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + source);
        }
        int side = Math.max(bounds.outWidth, bounds.outHeight);
        int sample = 1;
        while (side / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File target = new File(dir, System.currentTimeMillis() + "_" + System.nanoTime() % 100000 + ".jpg");
        OutputStream out = new FileOutputStream(target);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out)) {
                throw new IOException("cannot encode " + source);
            }
        } finally {
            out.close();
            bitmap.recycle();
        }
        return target;
    }
}
