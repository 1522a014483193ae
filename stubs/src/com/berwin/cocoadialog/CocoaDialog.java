/*
 * Stand-in for the CocoaDialog library (com.berwin.cocoadialog), which no registry serves: a
 * Dialog that shows either the builder's own view (custom) or a title, a message and one button
 * per action (alert). A button closes the dialog, then calls its listener.
 */
package com.berwin.cocoadialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CocoaDialog extends Dialog {

    public CocoaDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        public final Context context;
        public final CocoaDialogStyle style;
        public final List<CocoaDialogAction> actions = new ArrayList<>();
        public String title;
        public String message;
        /** The custom style's content. */
        public View customView;
        public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int gravity = Gravity.CENTER;
        /** A window animation style, 0 for none. */
        public int animStyle;

        public Builder(Context context, CocoaDialogStyle style) {
            this.context = context;
            this.style = style;
        }

        public Builder addAction(String title, CocoaDialogActionStyle style, CocoaDialogAction.OnClickListener listener) {
            actions.add(new CocoaDialogAction(title, style, listener));
            return this;
        }

        public CocoaDialog build() {
            final CocoaDialog dialog = new CocoaDialog(context);
            View content = style == CocoaDialogStyle.custom ? customView : alertView(dialog);
            dialog.setContentView(content);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(style == CocoaDialogStyle.custom ? Color.TRANSPARENT : Color.WHITE));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = style == CocoaDialogStyle.custom ? width : context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
            params.height = height;
            params.gravity = gravity;
            if (animStyle != 0) {
                params.windowAnimations = animStyle;
            }
            window.setAttributes(params);
            return dialog;
        }

        private View alertView(final CocoaDialog dialog) {
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            root.setPadding(pad, pad, pad, pad);
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextSize(18);
                titleView.setTextColor(Color.BLACK);
                titleView.setGravity(Gravity.CENTER);
                root.addView(titleView);
            }
            if (!TextUtils.isEmpty(message)) {
                TextView messageView = new TextView(context);
                messageView.setText(message);
                messageView.setTextColor(Color.DKGRAY);
                messageView.setGravity(Gravity.CENTER);
                messageView.setPadding(0, pad / 2, 0, pad / 2);
                root.addView(messageView);
            }
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            for (final CocoaDialogAction action : actions) {
                Button button = new Button(context);
                button.setText(action.title);
                button.setTextColor(action.style == CocoaDialogActionStyle.cancel ? Color.GRAY : Color.rgb(0x35, 0x7C, 0xE9));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (action.listener != null) {
                            action.listener.onClick(dialog);
                        }
                    }
                });
                buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            root.addView(buttons);
            return root;
        }
    }
}
