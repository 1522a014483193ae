package app.teaching.listeners;

import android.view.View;

import com.galnonex.xdz.activity.newbie.TeachingDetailActivity;

/**
 * 全屏点击事件
 */
public class FullscreenClickListener implements View.OnClickListener {

    public final TeachingDetailActivity activity;

    public FullscreenClickListener(TeachingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // orientationUtils must be non-null; resolveByClick() runs before startWindowFullscreen,
        // which gets both flags true.
        activity.orientationUtils.resolveByClick();

        activity.videoPlayer.startWindowFullscreen(
                activity, true, true);
    }

}
