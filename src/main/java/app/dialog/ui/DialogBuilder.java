package app.dialog.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.berwin.cocoadialog.CocoaDialogStyle;
import com.galnonex.lib.activity.SocoBaseActivity;

import java.util.ArrayList;
import java.util.Iterator;

public class DialogBuilder {
  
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
    void onInflate(g.c.a.a baseDialog, View view);
  }

  public interface OnItemClickListener {
    void onItemClick(g.c.a.a baseDialog, int viewId);
  }

  public DialogBuilder(Context context) {
    this.context = context;
  }

  /**
   * Builds a new dialog on each call and inflates the layout again every time.
   */
  public g.c.a.a build() {
    g.c.a.a.b builder = new g.c.a.a.b(context, CocoaDialogStyle.custom);
    g.c.a.a dialog;
    
    builder.g = styleRes;
    View view = LayoutInflater.from(context).inflate(layoutRes, null, false);
    builder.f = view;
    
    builder.c = width;
    builder.d = height;
    builder.e = gravity;
    dialog = builder.b();

    // The inflate hook runs after the dialog exists but before the click listeners are attached.
    if (inflateListener != null) {
      inflateListener.onInflate(dialog, view);
    }

    if (itemClickListener != null) {
      final Iterator iterator = clickIds.iterator();
      while(iterator.hasNext()) {
        final int viewId = (Integer)iterator.next();
        // Each id in clickIds must exist in the inflated layout, or findViewById returns null and
        // this throws.
        view.findViewById(viewId).setOnClickListener(new ItemClickListener(this, dialog, viewId));
      }
    }

    // Dialogs built on a SocoBaseActivity context are added to its dialogs list.
    if (context instanceof SocoBaseActivity) {
      ((SocoBaseActivity)context).dialogs.add(dialog);
    }

    return dialog;
  }
}
