/*
 * Opens the teaching detail page for the tutorial bound at construction when its view is clicked.
 * The bean travels as the extra "intent_key0", so the receiving page finds it under that key.
 */
package app.teaching.listeners;

import android.content.Intent;
import android.view.View;

import com.galnonex.xdz.activity.newbie.TeachingActivity;
import com.galnonex.xdz.activity.newbie.TeachingDetailActivity;
import com.galnonex.xdz.network.bean.TeachingBean;

/**
 * 打开教程监听器
 */
public final class OpenTeachingDetailListener implements View.OnClickListener {

    public final TeachingActivity activity;
    public final TeachingBean bean;

    public OpenTeachingDetailListener(TeachingActivity activity, TeachingBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, TeachingDetailActivity.class)
                .putExtra("intent_key0", bean));
    }

}
