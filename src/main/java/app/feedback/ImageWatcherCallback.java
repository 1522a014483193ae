package app.feedback;

import byc.imagewatcher.ImageWatcher;

import com.galnonex.xdz.activity.repair.SocoRepairDetailActivity;

/**
 * 图片查看器回调
 */
public final class ImageWatcherCallback implements ImageWatcher.k_2 {

    /**
     * Only stores the detail page; no callback methods are overridden here.
     */
    public final SocoRepairDetailActivity activity;

    public ImageWatcherCallback(SocoRepairDetailActivity activity) {
        this.activity = activity;
    }

}
