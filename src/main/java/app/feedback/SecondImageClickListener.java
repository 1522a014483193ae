/*
 * Opens the image viewer on the repair detail page at the second picture, index 1 of the list
 * given at construction, when the view is clicked.
 */
package app.feedback;

import android.view.View;

import com.galnonex.xdz.activity.repair.SocoRepairDetailActivity;

import java.util.List;

public class SecondImageClickListener implements View.OnClickListener {
    public final SocoRepairDetailActivity activity;
    public final List list;

    public SecondImageClickListener(SocoRepairDetailActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        activity.imageWatcherHelper.show(list, 1);
    }
}
