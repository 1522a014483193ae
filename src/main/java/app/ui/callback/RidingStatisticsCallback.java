/*
 * Shows the riding statistics response in three text views: the distance as received, the hours
 * with an "h" suffix and the use days with a "d" suffix.
 */
package app.ui.callback;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScRidingStatisticsActivity;
import com.galnonex.xdz.network.bean.ScUseInfoBean;

import app.net.service.ApiSubscriber;

public class RidingStatisticsCallback extends ApiSubscriber {
    public final ScRidingStatisticsActivity activity;

    public RidingStatisticsCallback(ScRidingStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object value) {
        ScUseInfoBean data = (ScUseInfoBean) value;
        // The response must be non-null here, as it is dereferenced without a check; hours of 12
        // display as "12h".
        activity.setTextById(R.id.textView_totalDistance,data.getRideDistance());
        activity.setTextById(R.id.textView_totalTime,data.getHours()+"h");
        activity.setTextById(R.id.textView_activeDay,data.getUseDate()+"d");
    }
}
