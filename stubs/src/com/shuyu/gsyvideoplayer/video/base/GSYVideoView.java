/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), a video player no registry serves: the
 * play state of a player view. It decodes no video: startPlayLogic opens the source on a worker
 * thread (an HTTP(S) GET that must answer 2xx, or a local file that must exist) and reports
 * onPrepared, then plays (state PLAYING), or onPlayError (state ERROR), on the main thread.
 * Pause and resume move between PLAYING and PAUSE. It keeps the options it uses (the full-screen
 * lock and the listeners).
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GSYVideoView extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_ERROR = 7;

    private static final OkHttpClient CLIENT = new OkHttpClient();

    // options given by GSYVideoOptionBuilder.build
    public boolean needLockFull;
    public VideoAllCallBack videoAllCallBack;
    public LockClickListener lockClickListener;

    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected String url;
    protected String title;
    protected int currentState = CURRENT_STATE_NORMAL;
    /** onVideoPause came while preparing: stay paused once prepared. */
    protected boolean pauseBeforePrepared;
    /** Counts startPlayLogic calls, so only the latest open is reported. */
    private int prepareId;

    public GSYVideoView(Context context) {
        super(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the source and title; playback starts with startPlayLogic. */
    public boolean setUp(String url, String title) {
        this.url = url;
        this.title = title;
        prepareId++;
        pauseBeforePrepared = false;
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    /** Opens the source and plays it once it is open. */
    public void startPlayLogic() {
        // Once opened, the state stays PLAYING until paused: nothing here ever ends playback or
        // calls a completion callback, whereas GSYVideoPlayer moves to its auto-complete state at
        // the end of the video.
        final int id = ++prepareId;
        final String source = url;
        pauseBeforePrepared = false;
        setStateAndUi(CURRENT_STATE_PREPAREING);
        if (videoAllCallBack != null) {
            videoAllCallBack.onStartPrepared(source, title, this);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean opened = open(source);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (id != prepareId) {
                            return;
                        }
                        if (opened) {
                            setStateAndUi(pauseBeforePrepared ? CURRENT_STATE_PAUSE : CURRENT_STATE_PLAYING);
                            if (videoAllCallBack != null) {
                                videoAllCallBack.onPrepared(source, title, GSYVideoView.this);
                            }
                        } else {
                            setStateAndUi(CURRENT_STATE_ERROR);
                            if (videoAllCallBack != null) {
                                videoAllCallBack.onPlayError(source, title, GSYVideoView.this);
                            }
                        }
                    }
                });
            }
        }, "GSYVideoView-prepare").start();
    }

    /** Whether the source can be read: an HTTP(S) url answering 2xx, or an existing file. */
    static boolean open(String source) {
        if (TextUtils.isEmpty(source)) {
            return false;
        }
        Uri uri = Uri.parse(source);
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            try (Response response = CLIENT.newCall(new Request.Builder().url(source).build()).execute()) {
                return response.isSuccessful();
            } catch (Exception e) {
                return false;
            }
        }
        String path = "file".equalsIgnoreCase(scheme) ? uri.getPath() : source;
        return path != null && new File(path).isFile();
    }

    public void onVideoPause() {
        if (currentState == CURRENT_STATE_PREPAREING) {
            pauseBeforePrepared = true;
        } else if (currentState == CURRENT_STATE_PLAYING) {
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        pauseBeforePrepared = false;
        if (currentState == CURRENT_STATE_PAUSE) {
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    public int getCurrentState() {
        return currentState;
    }

    /** Sets the state; subclasses show it. */
    protected void setStateAndUi(int state) {
        currentState = state;
    }
}
