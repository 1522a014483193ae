/*
 * Fills the membership screen from the first entry of the reply's level list and the first entry
 * of its term list. It then reveals the two layouts that hold them.
 */
package app.ui.callback;

import android.view.View;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScMembershipActivity;
import com.galnonex.xdz.network.bean.ScMemberLevelBean;

import app.net.service.ApiSubscriber;

/**
 * 会员等级信息回调
 */
public class MemberLevelCallback extends ApiSubscriber<ScMemberLevelBean> {
    public final ScMembershipActivity activity;

    public MemberLevelCallback(ScMembershipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ScMemberLevelBean result) {
        // Both lists must hold at least one entry; otherwise get(0) throws and the layouts are not
        // made visible.
        activity.setTextById(R.id.textView_vip_name, result.getLevel().get(0).getTitle());
        activity.setTextById(R.id.textView_vip_privilege, result.getLevel().get(0).getContext());
        activity.setTextById(R.id.textView_vip_name2, result.getTerm().get(0).getTitle());
        activity.setTextById(R.id.textView_vip_get, result.getTerm().get(0).getContext());
        // The layouts become visible only after all four texts are set.
        activity.findCachedView(R.id.linearLayout_level).setVisibility(View.VISIBLE);
        activity.findCachedView(R.id.linearLayout_get).setVisibility(View.VISIBLE);
    }
}
