/*
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer), a video player
 * no registry serves: the player view with a back button, a title, a full-screen button and a
 * state line (tap it to pause, resume or start again). startWindowFullscreen puts a full-window
 * copy over the activity's content; that copy's back and full-screen buttons return, and it has
 * a lock button when needLockFull is set. Play state is kept by GSYVideoView, in the small player:
 * the copy passes pause, resume and start to it and shows its state.
 */
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

public class StandardGSYVideoPlayer extends GSYVideoView {
    protected ImageView backButton;
    protected TextView titleTextView;
    protected ImageView fullscreenButton;
    protected ImageView lockButton;
    protected TextView stateTextView;
    /** In a full-window copy: the player it was made from. */
    protected StandardGSYVideoPlayer smallPlayer;
    /** In a small player: its full-window copy while one is shown. */
    protected StandardGSYVideoPlayer fullPlayer;
    protected boolean ifCurrentIsFullscreen;
    protected boolean locked;
    private boolean hidActionBar;
    private boolean hidStatusBar;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        setBackgroundColor(Color.BLACK);
        stateTextView = new TextView(context);
        stateTextView.setGravity(Gravity.CENTER);
        stateTextView.setTextColor(Color.WHITE);
        stateTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (locked) {
                    return;
                }
                if (currentState == CURRENT_STATE_PLAYING) {
                    onVideoPause();
                } else if (currentState == CURRENT_STATE_PAUSE) {
                    onVideoResume();
                } else if (currentState == CURRENT_STATE_NORMAL || currentState == CURRENT_STATE_ERROR) {
                    startPlayLogic();
                }
            }
        });
        addView(stateTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        backButton = wordButton(context, "返回");
        top.addView(backButton);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        top.addView(titleTextView);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        fullscreenButton = wordButton(context, "全屏");
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));

        lockButton = wordButton(context, "锁定");
        lockButton.setVisibility(GONE);
        lockButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                locked = !locked;
                lockButton.setImageBitmap(wordBitmap(getContext(), locked ? "解锁" : "锁定"));
                backButton.setVisibility(locked ? INVISIBLE : VISIBLE);
                fullscreenButton.setVisibility(locked ? INVISIBLE : VISIBLE);
                if (lockClickListener != null) {
                    lockClickListener.onClick(v, locked);
                }
            }
        });
        addView(lockButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL | Gravity.START));
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    /** An image button showing a word. */
    protected static ImageView wordButton(Context context, String word) {
        ImageView button = new ImageView(context);
        button.setImageBitmap(wordBitmap(context, word));
        button.setContentDescription(word);
        return button;
    }

    /**
     * The buttons here are words drawn into bitmaps, sized by screen density, where
     * GSYVideoPlayer's standard player shows drawable icons from its layout.
     */
    protected static Bitmap wordBitmap(Context context, String word) {
        float density = context.getResources().getDisplayMetrics().density;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(14 * density);
        int pad = (int) (10 * density);
        int width = (int) paint.measureText(word) + 2 * pad;
        int height = (int) (paint.getTextSize() + 2 * pad);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(word, pad, pad + paint.getTextSize() * 0.85f, paint);
        return bitmap;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public boolean isIfCurrentIsFullscreen() {
        return ifCurrentIsFullscreen;
    }

    @Override
    public void startPlayLogic() {
        if (smallPlayer != null) {
            smallPlayer.startPlayLogic();
        } else {
            super.startPlayLogic();
        }
    }

    @Override
    public void onVideoPause() {
        if (smallPlayer != null) {
            smallPlayer.onVideoPause();
        } else {
            super.onVideoPause();
        }
    }

    @Override
    public void onVideoResume() {
        if (smallPlayer != null) {
            smallPlayer.onVideoResume();
        } else {
            super.onVideoResume();
        }
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        if (fullPlayer != null) {
            fullPlayer.setStateAndUi(state);
        }
        if (stateTextView == null) {
            return;
        }
        switch (state) {
            case CURRENT_STATE_PREPAREING:
                stateTextView.setText("加载中…");
                break;
            case CURRENT_STATE_PLAYING:
                stateTextView.setText("播放中 (点按暂停)");
                break;
            case CURRENT_STATE_PAUSE:
                stateTextView.setText("已暂停 (点按继续)");
                break;
            case CURRENT_STATE_ERROR:
                stateTextView.setText("播放失败 (点按重试)");
                break;
            default:
                stateTextView.setText("点按播放");
                break;
        }
    }

    /**
     * Shows a full-window copy of this player over the activity's content (hiding the action bar
     * and the status bar when asked) and returns it.
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = findActivity(context);
        ViewGroup content = activity.findViewById(android.R.id.content);
        final StandardGSYVideoPlayer full = new StandardGSYVideoPlayer(activity);
        full.smallPlayer = this;
        full.ifCurrentIsFullscreen = true;
        copyTo(full);
        fullPlayer = full;
        full.titleTextView.setText(titleTextView.getText());
        full.lockButton.setVisibility(needLockFull ? VISIBLE : GONE);
        OnClickListener back = new OnClickListener() {
            @Override
            public void onClick(View v) {
                full.clearFullscreen();
            }
        };
        full.backButton.setOnClickListener(back);
        full.fullscreenButton.setOnClickListener(back);
        if (actionBar && activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null && bar.isShowing()) {
                bar.hide();
                full.hidActionBar = true;
            }
        }
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            full.hidStatusBar = true;
        }
        content.addView(full, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (videoAllCallBack != null) {
            videoAllCallBack.onEnterFullscreen(url, title, full);
        }
        return full;
    }

    /** In a full-window copy: removes it and returns to the small player. */
    protected void clearFullscreen() {
        if (smallPlayer == null) {
            return;
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        Activity activity = findActivity(getContext());
        if (hidActionBar && activity instanceof AppCompatActivity
                && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            ((AppCompatActivity) activity).getSupportActionBar().show();
        }
        if (hidStatusBar) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        StandardGSYVideoPlayer small = smallPlayer;
        small.fullPlayer = null;
        smallPlayer = null;
        if (videoAllCallBack != null) {
            videoAllCallBack.onQuitFullscreen(url, title, small);
        }
    }

    /** Copies source, options and play state to the full-window copy. */
    protected void copyTo(StandardGSYVideoPlayer other) {
        other.url = url;
        other.title = title;
        other.needLockFull = needLockFull;
        other.videoAllCallBack = videoAllCallBack;
        other.lockClickListener = lockClickListener;
        other.pauseBeforePrepared = pauseBeforePrepared;
        other.setStateAndUi(currentState);
    }

    protected static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        // A context with no activity behind it throws here, where GSYVideoPlayer's
        // CommonUtil.scanForActivity gives null.
        throw new IllegalArgumentException("no activity for " + context);
    }
}
