/*
 * Fills the feedback page when the list of fault reasons arrives. Each map entry becomes an
 * unselected ErrorFeedBackBean in activity.reasons, nine of them are placed in a three-column
 * grid, and the upload, submit and text-count listeners are attached. A null response leaves the
 * page untouched, with no listeners set.
 */
package app.feedback;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnonex.xdz.activity.repair.UserFeedBackActivity;
import com.galnonex.xdz.network.bean.ErrorFeedBackBean;
import com.galnonex.xdz.ui.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.net.service.ApiSubscriber;

public class FeedbackErrorListCallback extends ApiSubscriber {

    public final UserFeedBackActivity activity;

    public FeedbackErrorListCallback(UserFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        Map<Integer, String> resp = (Map<Integer, String>) data;
        if (resp != null) {
            if (activity.reasons == null) {
                activity.reasons = new ArrayList<>();
            }
            // The list is cleared before refilling, so a repeated response does not append
            // duplicates. The order follows the map's entry iteration.
            activity.reasons.clear();

            for (Map.Entry<Integer, String> entry : resp.entrySet()) {
                Integer key = entry.getKey();
                String value = entry.getValue();
                ErrorFeedBackBean bean = new ErrorFeedBackBean(1, key, value, false);
                activity.reasons.add(bean);
            }

            // At least nine reasons are needed. Indices 1 to 8 come first and index 0 goes last,
            // so with nine entries the grid reads 1..8 then 0. Fewer entries make get throw
            // IndexOutOfBoundsException, and entries past index 8 are left out.
            List<ErrorFeedBackBean> list = new ArrayList<>();
            list.clear();

            list.add(activity.reasons.get(1));
            list.add(activity.reasons.get(2));
            list.add(activity.reasons.get(3));

            list.add(activity.reasons.get(4));
            list.add(activity.reasons.get(5));
            list.add(activity.reasons.get(6));

            list.add(activity.reasons.get(7));
            list.add(activity.reasons.get(8));
            list.add(activity.reasons.get(0));

            // 设置故障现象按钮列表
            if (activity.reasonAdapter == null) {
                // The adapter is built only on the first success. Later successes keep the
                // existing adapter and the list it was given then.
                activity.reasonAdapter = activity.new ReasonAdapter(list);
            }

            int spanCount = 3;
            int leftRight = 60;
            int topBottom = 10;

            // The grid has three spans, and SingleSpanSizeLookup gives every item one span, so
            // nine reasons fill three rows of three.
            GridLayoutManager manager = new GridLayoutManager(
                    activity, spanCount);
            SpacesItemDecoration decor = new SpacesItemDecoration(
                    leftRight, topBottom, spanCount);

            activity.reasonRecycler.setLayoutManager(manager);
            activity.reasonRecycler.setAdapter(activity.reasonAdapter);

            int count = activity.reasonRecycler.getItemDecorationCount();
            for (int i = 0; i < count; i++){
                activity.reasonRecycler.removeItemDecorationAt(i);
            }
            activity.reasonRecycler.addItemDecoration(decor);

            activity.reasonAdapter.setSpanSizeLookup(new SingleSpanSizeLookup(FeedbackErrorListCallback.this));

            BaseQuickAdapter adapter = activity.reasonAdapter;
            if (adapter != null) {
                // Only item child clicks reach FeedbackItemClickListener, not whole-item clicks.
                adapter.setOnItemChildClickListener(new FeedbackItemClickListener(activity));
            }

            activity.uploadView1.setOnClickListener(
                    new FeedbackFirstUploadClickListener(activity));

            activity.uploadView2.setOnClickListener(
                    new FeedbackSecondUploadClickListener(activity));

            activity.uploadView3.setOnClickListener(
                    new FeedbackThirdUploadClickListener(activity));

            activity.submit.setOnClickListener(
                    new FeedbackSubmitClickListener(activity));

            activity.contentInput.addTextChangedListener(
                    new FeedbackTextWatcher(activity));
        }
    }

}
