/*
 * Builds a custom-style CocoaDialog from a layout resource, with the inflated view as its content.
 * Size, gravity and animation style come from the public fields. An inflate callback can bind
 * views, and each id in clickIds gets a click handler that reports to one item listener.
 */
package app.dialog.ui;

import com.berwin.cocoadialog.CocoaDialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.berwin.cocoadialog.CocoaDialogStyle;
import com.galnonex.xdz.activity.ScBaseActivity;

import java.util.ArrayList;
import java.util.Iterator;

public class DialogBuilder {
  
  /**
   * These are ids of views inside the layout that report clicks; each must exist in the inflated
   * view, or findViewById returns null and build throws.
   */
  public final ArrayList<Integer> clickIds = new ArrayList<>();
  public Context context;
  public int styleRes;
  public int layoutRes;
  public int width = LinearLayout.LayoutParams.WRAP_CONTENT;
  public int height = LinearLayout.LayoutParams.WRAP_CONTENT;
  public int gravity = Gravity.START;
  public OnInflateListener inflateListener;
  public OnItemClickListener itemClickListener;

  public interface OnInflateListener {
    void onInflate(CocoaDialog baseDialog, View view);
  }

  public interface OnItemClickListener {
    void onItemClick(CocoaDialog baseDialog, int viewId);
  }

  public DialogBuilder(Context context) {
    this.context = context;
  }

  public CocoaDialog build() {
    CocoaDialog.Builder builder = new CocoaDialog.Builder(context, CocoaDialogStyle.custom);
    CocoaDialog dialog;
    
    builder.animStyle = styleRes;
    // The layout is inflated without a parent, so its root's own layout params are dropped; the
    // width and height fields are passed to the builder instead.
    View view = LayoutInflater.from(context).inflate(layoutRes, null, false);
    builder.customView = view;
    
    builder.width = width;
    builder.height = height;
    builder.gravity = gravity;
    dialog = builder.build();

    // The callback runs after the dialog exists, so it gets both the dialog and the inflated view.
    if (inflateListener != null) {
      inflateListener.onInflate(dialog, view);
    }

    // Click handlers are attached only if an item listener is set when build is called.
    if (itemClickListener != null) {
      final Iterator iterator = clickIds.iterator();
      while(iterator.hasNext()) {
        final int viewId = (Integer)iterator.next();
        view.findViewById(viewId).setOnClickListener(new ItemClickListener(this, dialog, viewId));
      }
    }

    // Dialogs built on an ScBaseActivity context are added to its dialogs list.
    if (context instanceof ScBaseActivity) {
      ((ScBaseActivity)context).dialogs.add(dialog);
    }

    return dialog;
  }
}
