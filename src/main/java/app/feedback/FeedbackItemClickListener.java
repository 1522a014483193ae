/*
 * Toggles whether a feedback reason is chosen when one of its child views in the list is tapped.
 * It restyles that view as checked or normal and writes the flag back into the adapter's data,
 * where the submit listener later reads it.
 */
package app.feedback;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.repair.UserFeedBackActivity;
import com.galnonex.xdz.network.bean.ErrorFeedBackBean;

import java.util.List;

public class FeedbackItemClickListener implements BaseQuickAdapter.OnItemChildClickListener{

    public final UserFeedBackActivity activity;

    public FeedbackItemClickListener(UserFeedBackActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        List<ErrorFeedBackBean> data = adapter.getData();
        ErrorFeedBackBean bean = data.get(position);
        // The tapped child is cast to a TextView. Its current state picks the opposite style, so a
        // second tap returns it to normal.
        if(bean.isHasBeanChoosed()) {
            view.setBackgroundResource(R.drawable.activity_user_feedback_normal_style);
            ((TextView)view).setTextColor(activity.getResources().getColor(R.color.locl_album_text_color_01));
            bean.setHasBeanChoosed(false);
        }else{
            view.setBackgroundResource(R.drawable.activity_user_feedback_check_style);
            ((TextView)view).setTextColor(activity.getResources().getColor(com.galnonex.lib.R.color.white));
            bean.setHasBeanChoosed(true);
        }
        data.set(position, bean);
    }

}
