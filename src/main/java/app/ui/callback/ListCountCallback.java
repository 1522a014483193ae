/*
 * Shows the number of items in the returned list in the membership screen's count text view.
 */
package app.ui.callback;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScMembershipActivity;

import java.util.List;

import app.net.service.ApiSubscriber;

/**
 * 列表计数回调
 */
public class ListCountCallback extends ApiSubscriber<List<?>> {
    public final ScMembershipActivity activity;

    public ListCountCallback(ScMembershipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<?> result) {
        // A null list is shown as "0", the same as an empty one.
        String countStr = result == null ? "0" : result.size() + "";
        activity.setTextById(R.id.textView_count, countStr);
    }
}
