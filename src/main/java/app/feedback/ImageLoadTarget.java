/*
 * Bridges a Glide load into an ImageWatcher.LoadCallback. Load start, failure and ready events are
 * forwarded to the callback, and a ready drawable is also started if it is animated.
 */
package app.feedback;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import byc.imagewatcher.ImageWatcher;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galnonex.xdz.activity.repair.SocoRepairDetailActivity;

public class ImageLoadTarget extends CustomTarget<Drawable> {

    public final ImageWatcher.LoadCallback listener;

    public ImageLoadTarget(SocoRepairDetailActivity activity, ImageWatcher.LoadCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onLoadFailed(@Nullable Drawable drawable) {
        listener.onLoadFailed(drawable);
    }

    @Override
    public void onLoadStarted(@Nullable Drawable drawable) {
        listener.onLoadStarted(drawable);
    }

    @Override
    public void onResourceReady(
            @NonNull Drawable resource,
            @Nullable Transition<? super Drawable> transition) {
        showDrawable(resource);
    }

    /**
     * There is nothing to release here, because this target keeps no reference to the drawable.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }

    /**
     * 显示drawable
     * @param drawable drawable
     */
    public void showDrawable(@NonNull Drawable drawable) {
        listener.onResourceReady(drawable);
        // The callback gets the drawable before animation starts, so an animated image is first
        // shown and then played.
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }

}
