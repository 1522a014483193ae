/*
 * A progress listener for the video player that does nothing on each update. Its constructor takes
 * the activity but keeps no reference to it.
 */
package app.teaching.listeners;

import com.galnonex.xdz.activity.newbie.TeachingDetailActivity;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;

/**
 * 不做任何处理的播放器回调
 */
public class PlayerCallbackStub implements GSYVideoProgressListener {

    public PlayerCallbackStub(TeachingDetailActivity activity) {}

    @Override
    public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
    }

}
