/*
 * Makes each photo view on the repair detail page square by setting its height to the current
 * width of the first photo view.
 */
package app.feedback;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.galnonex.xdz.activity.repair.SocoRepairDetailActivity;

/**
 * 维修详情图片大小调节器
 */
public final class DetailImageSizer implements Runnable {

    public final SocoRepairDetailActivity activity;

    public DetailImageSizer(SocoRepairDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ImageView first = activity.photos[0];
        int width = first.getWidth();
        // A width of 0 means the first view has not been laid out yet, so nothing changes. With
        // width 300, every photo gets height 300.
        if (width > 0){
            int size = activity.photos.length;
            for (int i = 0; i < size; i++){
                ImageView view = activity.photos[i];
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = width;
                view.setLayoutParams(params);
            }
        }
    }

}
