package com.galnonex.xdz.activity.newbie;

import android.text.TextUtils;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScBaseActivity;
import com.galnonex.xdz.network.bean.TeachingBean;

import app.util.ViewUtils;
import app.teaching.listeners.BackClickListener;
import app.teaching.listeners.FullscreenClickListener;
import app.teaching.listeners.PlayerCallbackStub;
import app.teaching.listeners.PlayerEventListener;
import app.teaching.listeners.PlayerHolder;
import g.m.a.d.a;
import g.m.a.j.f_2;

public class TeachingDetailActivity extends ScBaseActivity {
    public TeachingBean teachingBean;
    public StandardGSYVideoPlayer videoPlayer;
    public f_2 orientationUtils;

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
            orientationUtils.b();
    }

    @Override
    public void onPause() {
        super.onPause();
        videoPlayer.b();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoPlayer.h();
    }

    /**
     * Runs on every start, so the player is configured again and a new f_2 is made each time the
     * activity becomes visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (teachingBean == null) {
            return;
        }

        String url = teachingBean.getDeviceUrl();
        // A null or empty URL skips all player setup, so orientationUtils keeps its previous
        // value.
        if(TextUtils.isEmpty(url)) {
            return;
        }

        //打开关闭自动旋转
        orientationUtils = new f_2(this, videoPlayer);
        orientationUtils.d(false);
        // Only these options are set here; every other field keeps what a's constructor gives it
        // and is copied below as such.
        a optionBuilder = new a();
        optionBuilder.p = true;
        optionBuilder.n = false;
        optionBuilder.o = false;
        optionBuilder.l = true;
        optionBuilder.k = false;
        optionBuilder.u = true;
        optionBuilder.y = url;
        optionBuilder.t = true;
        optionBuilder.z = "新手教学";
        optionBuilder.A = new PlayerEventListener(this);
        optionBuilder.B = new PlayerHolder(this);
        optionBuilder.D = new PlayerCallbackStub(this);

        // apply the collected options to the player
        if (optionBuilder.d > 0 && optionBuilder.e > 0) {
            videoPlayer.t1 = optionBuilder.d;
            videoPlayer.u1 = optionBuilder.e;
        }
        videoPlayer.setPlayTag(optionBuilder.x);
        videoPlayer.setPlayPosition(optionBuilder.c);
        // Thumb play, looping, extension and full-screen bar hiding are fixed values here, not
        // taken from the options.
        videoPlayer.setThumbPlay(false);
        videoPlayer.setNeedLockFull(optionBuilder.u);
        if (optionBuilder.B != null) {
            videoPlayer.setLockClickListener(optionBuilder.B);
        }
        videoPlayer.setDismissControlTime(optionBuilder.f);
        // A seek position of zero or less is not passed to the player.
        if (optionBuilder.g > 0L) {
            videoPlayer.setSeekOnStart(optionBuilder.g);
        }
        videoPlayer.setShowFullAnimation(optionBuilder.k);
        videoPlayer.setLooping(false);
        if (optionBuilder.A != null) {
            videoPlayer.setVideoAllCallBack(optionBuilder.A);
        }
        if (optionBuilder.D != null) {
            videoPlayer.setGSYVideoProgressListener(optionBuilder.D);
        }
        videoPlayer.setOverrideExtension(null);
        videoPlayer.setAutoFullWithSize(optionBuilder.l);
        videoPlayer.setRotateViewAuto(optionBuilder.n);
        videoPlayer.setLockLand(optionBuilder.o);
        videoPlayer.y(optionBuilder.i, false);
        videoPlayer.setHideKey(optionBuilder.j);
        videoPlayer.setIsTouchWiget(optionBuilder.p);
        videoPlayer.setIsTouchWigetFull(optionBuilder.q);
        videoPlayer.setNeedShowWifiTip(optionBuilder.m);
        videoPlayer.setEffectFilter(optionBuilder.C);
        videoPlayer.setStartAfterPrepared(optionBuilder.v);
        videoPlayer.setReleaseWhenLossAudio(optionBuilder.w);
        videoPlayer.setFullHideActionBar(false);
        videoPlayer.setFullHideStatusBar(false);
        // Image resources are replaced only for positive ids; otherwise the player keeps its
        // current ones.
        if (optionBuilder.b > 0) {
            videoPlayer.setEnlargeImageRes(optionBuilder.b);
        }
        if (optionBuilder.a > 0) {
            videoPlayer.setShrinkImageRes(optionBuilder.a);
        }
        videoPlayer.setShowPauseCover(optionBuilder.r);
        videoPlayer.setSeekRatio(optionBuilder.h);
        videoPlayer.setRotateWithSystem(optionBuilder.s);
        videoPlayer.B(optionBuilder.y, optionBuilder.t, null, null, optionBuilder.z);

        videoPlayer.getFullscreenButton().setOnClickListener(new FullscreenClickListener(this));
        videoPlayer.E();
    }

    @Override
    public void onClicked(View v) {

    }
}
