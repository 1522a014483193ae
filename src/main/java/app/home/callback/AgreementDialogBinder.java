/*
 * Fills the custom agreement-update layout once DialogBuilder has inflated it.
 * AgreementUpdateCallback creates one binder per dialog and passes in the newest update bean and
 * the preference key. onInflate writes the bean's date, title and content into the views. It then
 * attaches three button listeners, which carry the dialog, the key or the parent callback onward.
 */
package app.home.callback;

import android.view.View;
import android.widget.TextView;

import com.galnonex.xdz.R;
import com.galnonex.xdz.network.bean.SeAgreementUpdateBean;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.berwin.cocoadialog.CocoaDialog;
import app.dialog.ui.DialogBuilder;
import app.state.LoginHelper;

/**
 * Agreement dialog binder.
 *
 * 协议对话框绑定器
 */
public final class AgreementDialogBinder implements DialogBuilder.OnInflateListener {
  public final AgreementUpdateCallback parent;
  public final SeAgreementUpdateBean bean;
  /**
   * Preference key built by AgreementUpdateCallback from the user and the update time; only the
   * agree listener receives it.
   */
  public final String key;

  public AgreementDialogBinder(AgreementUpdateCallback parent, SeAgreementUpdateBean bean, String key) {
    this.parent = parent; this.bean = bean; this.key = key;
  }

  /**
   * Binds date, title and content, and wires the agree, detail and disagree buttons; only agree
   * saves key.
   */
  @Override
  public void onInflate(CocoaDialog baseDialog, View contentView) {
    // Set the update time of the contents
    Date date = LoginHelper.parseDate(bean.getUpdateTime());
    // The pattern gives a four-digit year, a two-digit month and a two-digit day, each followed by
    // its Chinese unit character. The same text fills both the update-time line and the
    // implementation-time line.
    String dateText = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(date);
    ((TextView) contentView.findViewById(R.id.textView_updateTime)).setText(MessageFormat.format("{0}: {1}\n{2}: {3}", LoginHelper.getString(R.string.update_time), dateText, LoginHelper.getString(R.string.implementation_time), dateText));

    ((TextView) contentView.findViewById(R.id.textView_title)).setText(bean.getTitle());
    ((TextView) contentView.findViewById(R.id.textView_content)).setText(bean.getContent());

    contentView.findViewById(R.id.textView_agree).setOnClickListener(new AgreeClickListener(baseDialog, key));
    contentView.findViewById(R.id.textView_detail).setOnClickListener(new PolicyDetailClickListener(parent));
    // Disagree only dismisses the dialog, so the key stays unset and the dialog is shown again on
    // the next successful fetch.
    contentView.findViewById(R.id.textView_disagree).setOnClickListener(new DisagreeClickListener(baseDialog));
  }
}
