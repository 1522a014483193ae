package com.galnonex.xdz.activity.newbie;

import android.text.TextUtils;
import android.view.View;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScBaseActivity;
import com.galnonex.xdz.network.bean.TeachingBean;

import app.util.ViewUtils;
import app.teaching.listeners.BackClickListener;
import app.teaching.listeners.FullscreenClickListener;
import app.teaching.listeners.PlayerCallbackStub;
import app.teaching.listeners.PlayerEventListener;
import app.teaching.listeners.FullscreenLockListener;

public class TeachingDetailActivity extends ScBaseActivity {
    public TeachingBean teachingBean;
    public StandardGSYVideoPlayer videoPlayer;
    public OrientationUtils orientationUtils;

    @Override
    public int getLayoutId() {
        return R.layout.activity_teaching_detail;
    }

    @Override
    public void initViews() {
        // The bean arrives under the extra "intent_key0". Without it nothing is filled in, and
        // onStart returns before any player setup.
        teachingBean = (TeachingBean) getIntentExtra("intent_key0");
        if (teachingBean == null) {
            return;
        }

        setTextById(R.id.textView_title, teachingBean.getDeviceTitle());
        setTextById(R.id.textView_detail, teachingBean.getDeviceDesc());

        videoPlayer = findViewById(R.id.player);
        ViewUtils.addStatusBarMargin(videoPlayer);

        //增加title
        videoPlayer.getBackButton().setOnClickListener(new BackClickListener(this));
        videoPlayer.getTitleTextView().setText(teachingBean.getDeviceTitle());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // orientationUtils is created only in onStart when a video URL exists, so it may still be
        // null here.
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    /**
     * Sets the player up and starts it on the first start only. On a later start (back from the
     * background) the player stays as it is, and onResume resumes it where it paused.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (teachingBean == null) {
            return;
        }

        String url = teachingBean.getDeviceUrl();
        // A null or empty URL skips all player setup, and so does a player set up before, which
        // orientationUtils marks.
        if(TextUtils.isEmpty(url) || orientationUtils != null) {
            return;
        }

        //打开关闭自动旋转
        orientationUtils = new OrientationUtils(this, videoPlayer);
        orientationUtils.setEnable(false);
        // Only these options are set here; every other option keeps the builder's default.
        new GSYVideoOptionBuilder()
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl(url)
                .setCacheWithPlay(true)
                .setVideoTitle("新手教学")
                .setVideoAllCallBack(new PlayerEventListener(this))
                .setLockClickListener(new FullscreenLockListener(this))
                .setGSYVideoProgressListener(new PlayerCallbackStub(this))
                .build(videoPlayer);

        videoPlayer.getFullscreenButton().setOnClickListener(new FullscreenClickListener(this));
        videoPlayer.startPlayLogic();
    }

    @Override
    public void onClicked(View v) {

    }
}
