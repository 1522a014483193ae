/*
 * Shows a car as a sequence of frames that the user turns by dragging sideways. setCarType clears
 * the frames and runs an RxJava stream from ImageFolderSubscriber on an io thread; each emitted
 * URL is loaded by Glide on the main thread, and completion re-enables clicks and fades in a sign
 * view through the listener's fragment. onTouchEvent maps horizontal drag distance to an index in
 * imageUrls and loads that frame; with imageUrls empty the view acts as a plain ImageView. The
 * loading Disposable ties the stream to the current car type and to the view being attached.
 */
package com.galnonex.xdz.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.galnonex.xdz.R;

import app.util.ViewUtils;
import app.home.callback.HomeImageCallback;
import app.ui.diagnose.ImageFolderSubscriber;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 展示车架360度的图片的View
 */
public class Se360ImageView extends AppCompatImageView {

    /**
     * Frame URLs in turning order, cleared for each new car type; the list object stays the same
     * and only its contents change.
     */
    public final ArrayList<String> imageUrls = new ArrayList<>();
    public String carType;
    /**
     * 当前展示图片的位置
     */
    public int currentIndex = 0;
    /**
     * Frame shown at touch-down; every move is measured from it and from touchDownX, not from the
     * previous move, so the frame follows the total drag distance.
     */
    public int startIndex;
    public float touchDownX;
    public float touchDownY;
    /**
     * System distance in pixels a finger must travel before a move counts as a drag.
     */
    public int touchSlop;

    public OnPictureLoadCompleteListener pictureLoadListener;

    public final byte[] lock = new byte[0];

    /**
     * Null until the first touch; afterwards it tracks the current gesture.
     */
    public Status status;

    /**
     * The frame loading of the current car type, disposed when the type changes or the view is
     * detached.
     */
    public Disposable loading;

    public Se360ImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Se360ImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    {
        // Instance initializers run after the superclass constructor, so getContext() is already
        // set.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * 移动到对应的位置。
     */
    public void rotateToIndex(final int start, float oldX, float moveX) {
        // Each 10 px of drag steps one frame, and dragging left advances the index; Java's % keeps
        // the sign, so a negative result is wrapped. With 12 frames, start 2, oldX 100 and moveX
        // 150: diffX is -5, dstIndex -3, currentIndex 9.
        int diffX = (int)((oldX - moveX) / 10);
        int dstIndex = (start + diffX) % imageUrls.size();
        if (dstIndex < 0) {
            currentIndex = imageUrls.size() + dstIndex;
        } else {
            currentIndex = dstIndex;
        }

        // The current drawable serves as placeholder so the old frame stays until the new one
        // arrives, and GIF animation is off so each frame stays still.
        Glide.with(Se360ImageView.this).
                load(imageUrls.get(currentIndex)).
                set(GifOptions.DISABLE_ANIMATION, true).
                placeholder(getDrawable()).
                into(Se360ImageView.this);
    }

    public enum Status {
        none, down, rotate, scroll
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // With no frames, touches get the superclass handling.
        if (imageUrls.size() == 0) {
            return super.onTouchEvent(event);
        }
        // getAction is not masked, so a second finger's pointer-down or pointer-up falls through
        // to the superclass.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                startIndex = currentIndex;
                status = Status.down;
                break;
            case MotionEvent.ACTION_MOVE:
                float newX = event.getX();
                float newY = event.getY();
                // Horizontal motion is checked first, so a diagonal past the slop on both axes
                // rotates; once vertical wins, status becomes scroll and later moves return false
                // until the gesture ends.
                if (status == Status.down) {
                    // 拖动
                    if (Math.abs(newX - touchDownX) > touchSlop) {
                        // 只有这时才真正发送拦截事件
                        if (getParent() != null) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        status = Status.rotate;
                        rotateToIndex(startIndex, touchDownX, newX);
                        return true;
                    } else if (Math.abs(newY - touchDownY) > touchSlop) {
                        status = Status.scroll;
                    }
                    return false;
                } else if (status == Status.rotate){
                    rotateToIndex(startIndex, touchDownX, newX);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
                if (status == Status.rotate && getParent() != null) {
                    // 停止拦截事件
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Only a touch that never moved past the slop counts as a click.
                if (status == Status.down) {
                    performClick();
                }
                status = Status.none;
                // The click is made above, so the superclass takes the up as a cancel: it ends the
                // press from touch-down without a click of its own, after a tap or a drag.
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Empty types and the type already shown are ignored, so repeated calls with the same type do
     * not reload.
     */
    public void setCarType(String carType) {
        if(android.text.TextUtils.isEmpty(carType))
            return;
        if (carType.equals(this.carType)) {
            return;
        }
        // The old image is cleared and clicks stay off until the new frames finish loading.
        setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.carType = carType;
        imageUrls.clear();

        setClickable(false);
        // Disposing the earlier load stops its later results from landing on the new type.
        if (loading != null) {
            loading.dispose();
        }

        Observable.create(new ImageFolderSubscriber(this, carType)).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so a later setCarType or a detach can cancel this load.
                        loading = d;
                    }

                    @Override
                    public void onNext(@NonNull String url) {
                        // Each URL is shown as it arrives, so the last one emitted stays on
                        // screen.
                        Glide.with(Se360ImageView.this).asDrawable().load(url).into(Se360ImageView.this);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        setClickable(true);
                        if (null != pictureLoadListener) {
                            // Only a HomeImageCallback works as the listener here; its fragment
                            // supplies the sign view to fade in.
                            HomeImageCallback callback = (HomeImageCallback)pictureLoadListener;
                            ViewUtils.fadeIn(callback.fragment.findCachedView(R.id.imageView_360sign));
                        }
                    }
                });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A load cut short here leaves no car type, so the next setCarType loads the frames
        // again.
        if (loading != null && !loading.isDisposed()) {
            loading.dispose();
            carType = null;
        }
    }

    public void setOnPictureLoadCompleteListener(OnPictureLoadCompleteListener onPictureLoadCompleteListener) {
        this.pictureLoadListener = onPictureLoadCompleteListener;
    }

    /**
     * Has no methods; the only use shown is the cast in onComplete.
     */
    public interface OnPictureLoadCompleteListener {
    }
}
