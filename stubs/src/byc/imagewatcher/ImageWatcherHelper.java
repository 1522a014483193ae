/*
 * Stand-in for the helper of the ImageWatcher viewer (byc.imagewatcher), which no registry
 * serves: it lays an ImageWatcher over the activity's content on the first show and passes the
 * loader, the error image and the status-bar offset on to it.
 */
package byc.imagewatcher;

import android.app.Activity;
import android.net.Uri;
import android.view.ViewGroup;

import java.util.List;

public class ImageWatcherHelper {

    public final Activity activity;
    public final ImageWatcher.Loader loader;
    public ImageWatcher watcher;
    public int statusBarHeight;
    public int errorImageRes;

    public ImageWatcherHelper(Activity activity, ImageWatcher.Loader loader) {
        this.activity = activity;
        this.loader = loader;
    }

    public static ImageWatcherHelper with(Activity activity, ImageWatcher.Loader loader) {
        return new ImageWatcherHelper(activity, loader);
    }

    /** Top padding of the viewer, for a content area that lies under the status bar. */
    public ImageWatcherHelper setTranslucentStatus(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
        return this;
    }

    /** Image shown on a page whose load failed. */
    public ImageWatcherHelper setErrorImageRes(int errorImageRes) {
        this.errorImageRes = errorImageRes;
        return this;
    }

    public void show(List<Uri> urlList, int initPos) {
        if (watcher == null) {
            watcher = new ImageWatcher(activity);
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(watcher, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        watcher.loader = loader;
        watcher.errorImageRes = errorImageRes;
        watcher.setPadding(0, statusBarHeight, 0, 0);
        watcher.show(urlList, initPos);
    }

    /** True when the back press closed the viewer. */
    public boolean handleBackPressed() {
        return watcher != null && watcher.handleBackPressed();
    }
}
