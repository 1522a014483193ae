/*
 * Turns a choice in the avatar source dialog into an image request: the camera label opens the
 * capture screen, and the gallery label opens a chooser for picking any image type.
 */
package app.ui.callback;

import android.content.Intent;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScProfileActivity;

import app.state.LoginHelper;
import app.ui.diagnose.DialogFactory;
import com.berwin.cocoadialog.CocoaDialog;


public final class AvatarSourceListener implements DialogFactory.ItemSelectListener {
    public final ScProfileActivity activity;
    public final String cameraAction;
    public final String galleryAction;

    public AvatarSourceListener(ScProfileActivity activity, String cameraAction, String galleryAction) {
        this.activity = activity;
        this.cameraAction = cameraAction;
        this.galleryAction = galleryAction;
    }

    @Override
    public final void onItemSelected(CocoaDialog dialog, Object item) {
        // The item is cast to String and matched by value against the two labels given at
        // construction; any other selection does nothing.
        String selection = (String) item;
        if (cameraAction.equals(selection)) {
            // Request code 0 marks a camera result and 1 below marks a gallery result, for the
            // activity's result handling to tell apart.
            activity.startActivityForResult(new Intent("android.media.action.IMAGE_CAPTURE"), 0);
        } else if (galleryAction.equals(selection)) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.GET_CONTENT");
            intent.setType("image/*");
            activity.startActivityForResult(Intent.createChooser(intent, LoginHelper.getString(R.string.select_picture)), 1);
        }
    }
}
