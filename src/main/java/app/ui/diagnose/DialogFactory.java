/*
 * Builds the app's preset dialogs: a centered confirm dialog, a call prompt built on it, a bottom
 * option list and a spinning loading indicator. The confirm and list dialogs go through
 * DialogBuilder, where binder objects fill in the text or options and listener objects handle
 * clicks. The loading dialog uses CocoaDialog.Builder directly with a custom image view. When the
 * context is an ScBaseActivity, the confirm and loading dialogs are also added to that activity's
 * dialogs list.
 */
package app.ui.diagnose;

import com.berwin.cocoadialog.CocoaDialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.dialog.ui.DialogBuilder;
import app.state.LoginHelper;
import app.util.ViewUtils;

import com.berwin.cocoadialog.CocoaDialogStyle;
import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScBaseActivity;

import java.text.MessageFormat;
import java.util.Arrays;

public class DialogFactory {
    public static CocoaDialog showConfirmDialog(
            @NonNull Context context,
            String title,
            String message,
            String cancelBtn,
            DialogBuilder.OnItemClickListener cancelListener,
            String okBtn,
            DialogBuilder.OnItemClickListener okListener) {
        DialogBuilder dialogBuilder = new DialogBuilder(context);
        dialogBuilder.layoutRes = R.layout.ui_dialog;
        dialogBuilder.gravity = Gravity.CENTER;
        // Three quarters of the screen width in integer math, so a 1080 px wide screen gives 810.
        dialogBuilder.width = context.getResources().getDisplayMetrics().widthPixels * 3 / 4;
        dialogBuilder.inflateListener = new DialogTextBinder(title, message, cancelBtn, okBtn);
        Integer[] clickIds = {R.id.textView_cancel, R.id.textView_ok};
        // Cleared first so the list holds exactly the cancel and ok ids, whatever the builder
        // started with.
        dialogBuilder.clickIds.clear();
        dialogBuilder.clickIds.addAll(Arrays.asList(clickIds));
        dialogBuilder.itemClickListener = new DialogButtonListener(cancelListener, okListener);
        CocoaDialog dialog = dialogBuilder.build();
        if (context instanceof ScBaseActivity) {
            ((ScBaseActivity) context).dialogs.add(dialog);
        }
        return dialog;
    }

    public static CocoaDialog showCallDialog(@NonNull Context context, String phone) {
        // The title is the call label and the phone number joined by a space. The message, ok text
        // and cancel listener are null and the cancel text is empty, while DialPhoneListener
        // handles the ok click.
        return showConfirmDialog(
                context,
                MessageFormat.format("{0} {1}", LoginHelper.getString(R.string.btn_call), phone),
                null,
                "",
                null,
                null,
                new DialPhoneListener(phone, context));
    }

    public interface ItemSelectListener<T> {
        void onItemSelected(CocoaDialog dialog, T content);
    }

    public static CocoaDialog showBottomDialog(
            @NonNull Context context,
            @NonNull ItemSelectListener<String> callback,
            @NonNull String... titles) {
        DialogBuilder dialogBuilder = new DialogBuilder(context);
        dialogBuilder.layoutRes = R.layout.dialog_bottom;
        dialogBuilder.gravity = Gravity.BOTTOM;
        dialogBuilder.styleRes = R.style.BottomDialogAnim;
        // Full screen width with wrap-content height, anchored at the bottom with the
        // BottomDialogAnim style; unlike the other two builders, this dialog is not added to an
        // activity's dialogs list.
        dialogBuilder.width = context.getResources().getDisplayMetrics().widthPixels;
        dialogBuilder.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogBuilder.inflateListener = new ListOptionsBinder(titles, context, callback);
        return dialogBuilder.build();
    }

    public static CocoaDialog createLoadingDialog(@NonNull Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.bg_switching);
        // Turns the image from 0 to 360 degrees every 750 ms at a constant rate; the infinite
        // repeat keeps it turning until something stops it.
        ValueAnimator animator = ViewUtils.createFloatAnimator(0.0F, 360.0F, 750, new LinearInterpolator(), result -> {
            imageView.setRotation((float) result);
        });
        animator.setRepeatCount(ValueAnimator.INFINITE);
        CocoaDialogStyle dialogStyle = CocoaDialogStyle.custom;
        CocoaDialog.Builder dialogBuilder = new CocoaDialog.Builder(context, dialogStyle);
        dialogBuilder.gravity = Gravity.CENTER;
        dialogBuilder.customView = imageView;
        // The dialog is a square whose sides are the dp40 dimension.
        dialogBuilder.width = context.getResources().getDimensionPixelSize(R.dimen.dp40);
        dialogBuilder.height = context.getResources().getDimensionPixelSize(R.dimen.dp40);
        dialogBuilder.animStyle = R.style.DialogAnim;
        CocoaDialog loadingDialog = dialogBuilder.build();
        // The animator starts when the dialog is shown; the dismiss and cancel listeners receive
        // the same animator instance.
        loadingDialog.setOnShowListener(new AnimatorStartListener(animator));
        loadingDialog.setOnDismissListener(new DismissAnimListener(animator));
        loadingDialog.setOnCancelListener(new CancelAnimListener(animator));
        if (context instanceof ScBaseActivity) {
            ((ScBaseActivity) context).dialogs.add(loadingDialog);
        }
        return loadingDialog;
    }
}
