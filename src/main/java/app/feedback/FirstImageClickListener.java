/*
 * Opens the image viewer on the repair detail page at the first picture, index 0 of the list given
 * at construction, when the view is clicked.
 */
package app.feedback;

import android.view.View;

import com.galnonex.xdz.activity.repair.SocoRepairDetailActivity;

import java.util.List;

public class FirstImageClickListener implements View.OnClickListener {

    public final SocoRepairDetailActivity activity;
    public final List list;

    public FirstImageClickListener(SocoRepairDetailActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        activity.imageWatcherHelper.show(list, 0);
    }

}
