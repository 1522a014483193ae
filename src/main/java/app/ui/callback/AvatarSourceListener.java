package app.ui.callback;

import android.content.Intent;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScProfileActivity;

import app.state.LoginHelper;
import app.ui.diagnose.DialogFactory;
import com.berwin.cocoadialog.CocoaDialog;

import java.util.Objects;

/**
 * Starts the camera or a gallery picker for the avatar, depending on which option label was
 * chosen.
 */
public final class AvatarSourceListener implements DialogFactory.ItemSelectListener {
    public final ScProfileActivity activity;
    public final String cameraAction;
    public final String galleryAction;

    public AvatarSourceListener(ScProfileActivity scProfileActivity, String str, String str2) {
        this.activity = scProfileActivity;
        this.cameraAction = str;
        this.galleryAction = str2;
    }

    @Override
    public final void onItemSelected(CocoaDialog dialog, Object obj) {
        ScProfileActivity scProfileActivity = this.activity;
        String str = this.cameraAction;
        String str2 = this.galleryAction;
        String str3 = (String) obj;
        Objects.requireNonNull(scProfileActivity);
        // Compares labels by string equality. An item equal to neither label does nothing.
        // cameraAction must not be null.
        if (str.equals(str3)) {
            // Request code 0 marks a camera result and 1 marks a gallery result. The result
            // handler must tell them apart by these codes.
            scProfileActivity.startActivityForResult(new Intent("android.media.action.IMAGE_CAPTURE"), 0);
        } else if (str2.equals(str3)) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.GET_CONTENT");
            intent.setType("image/*");
            scProfileActivity.startActivityForResult(Intent.createChooser(intent, LoginHelper.getString(R.string.select_picture)), 1);
        }
    }
}
