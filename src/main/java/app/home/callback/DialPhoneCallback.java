package app.home.callback;

import android.content.Intent;
import android.net.Uri;

import app.util.DialogUtils;

public class DialPhoneCallback implements DialogUtils.DialogCallback {

  public final PolicyCallback owner;

  public DialPhoneCallback(PolicyCallback owner) { this.owner = owner; }

  /**
   * PolicyCallback passes this to both dialog actions; onNormalAction opens the dialer, and ACTION_DIAL
   * needs no call permission.
   */
  @Override public void onNormalAction() {
    // Open the dialer with the service number
    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000")); owner.fragment.startActivity(intent);
  }

  @Override public void onCancelAction() {}
}
