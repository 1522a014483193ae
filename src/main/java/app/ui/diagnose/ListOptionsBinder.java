/*
 * Builds the rows of a list dialog inside linearLayout_container: one centered 16 sp text row per
 * item, 55 dp tall, with a divider between rows. Each row's click goes to DialogItemClickListener,
 * which reports the item to the callback and dismisses the dialog. The cancel view only dismisses
 * the dialog.
 */
package app.ui.diagnose;

import com.berwin.cocoadialog.CocoaDialog;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnonex.xdz.R;

import app.dialog.ui.DialogBuilder;
import app.state.LoginHelper;
import app.util.ViewUtils;

public final class ListOptionsBinder implements DialogBuilder.OnInflateListener {

    public final String[] items;
    public final Context context;
    public final DialogFactory.ItemSelectListener callback;

    @Override
    public final void onInflate(CocoaDialog dialog, View view) {
        String[] items = this.items;
        Context context = this.context;
        DialogFactory.ItemSelectListener callback = this.callback;
        LinearLayout linearLayout = view.findViewById(R.id.linearLayout_container);
        // no divider before the first item
        int first = 1;
        // For items {"A", "B", "C"} the container gets five children: A, divider, B, divider, C.
        for (String item : items) {
            if (first != 0) {
                first = 0;
            } else {
                View divider = new View(context);
                divider.setBackgroundColor(LoginHelper.getColor(R.color.black_25transparent));
                // The divider is full width and 1 px tall.
                linearLayout.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            }
            TextView text = new TextView(context);
            text.setText(item);
            // View.setForeground exists only from API 23, so rows on older devices get no ripple.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Resources resources = context.getResources();
                text.setForeground(resources.getDrawable(com.galnonex.lib.R.drawable.ripple_light, context.getTheme()));
            }
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
            text.setGravity(Gravity.CENTER);
            // The tag holds the item string, the same value the click listener reports.
            text.setTag(item);
            linearLayout.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.dp2px(context, 55.0f)));
            text.setOnClickListener(new DialogItemClickListener(callback, dialog, item));
            // Set again for every item with an equal listener; an empty items array leaves the
            // cancel view without this listener.
            view.findViewById(R.id.textView_cancel).setOnClickListener(new DismissDialogClickListener(dialog));
        }
    }

    public ListOptionsBinder(String[] items, Context context, DialogFactory.ItemSelectListener callback) {
        this.items = items;
        this.context = context;
        this.callback = callback;
    }
}
