/*
 * Makes each photo view on the repair call page square by giving it the width of the first photo
 * view as its height.
 */
package app.feedback;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.galnonex.xdz.activity.repair.SocoRepairCallActivity;

/**
 * 维修图片大小调节器
 */
public final class RepairImageSizer implements Runnable {

    public final SocoRepairCallActivity activity;

    public RepairImageSizer(SocoRepairCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ImageView origin = activity.photoViews[0];
        int width = origin.getWidth();

        // A width of 0 means the first view is not measured yet, so the heights stay as they are.
        // A width of 240 sets every view to height 240.
        if (width > 0){
            int size = activity.photoViews.length;
            for (int i = 0; i < size; i++){
                ImageView view = activity.photoViews[i];
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = width;
                view.setLayoutParams(params);
            }
        }
    }

}
