/*
 * Supplies the image viewer's loader. Each requested URI is fetched with Glide in the given
 * context and delivered through an ImageLoadTarget, which forwards the load events to the viewer's
 * callback.
 */
package app.feedback;

import android.content.Context;
import android.net.Uri;

import byc.imagewatcher.ImageWatcher;

import com.bumptech.glide.Glide;
import com.galnonex.xdz.activity.repair.SocoRepairDetailActivity;

/**
 * 图片查看器回调
 */
public final class ImageWatcherCallback implements ImageWatcher.Loader {

    /**
     * The detail page, handed on to each ImageLoadTarget.
     */
    public final SocoRepairDetailActivity activity;

    public ImageWatcherCallback(SocoRepairDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void load(Context context, Uri uri, ImageWatcher.LoadCallback callback) {
        Glide.with(context).load(uri).into(new ImageLoadTarget(activity, callback));
    }

}
