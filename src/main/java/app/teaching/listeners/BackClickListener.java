/*
 * Treats a click on the view as the back action on the teaching detail page by calling its
 * onBackPressed.
 */
package app.teaching.listeners;

import android.view.View;

import com.galnonex.xdz.activity.newbie.TeachingDetailActivity;

/**
 * 返回点击监听器
 */
public final class BackClickListener implements View.OnClickListener {

    public final TeachingDetailActivity activity;

    public BackClickListener(TeachingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }

}
