/*
 * Detail button handler that opens ScPolicyActivity for the privacy policy, passing the
 * AgreementKeys.privacyPolicy key and the localized title as extras.
 */
package app.home.callback;

import android.content.Intent;
import android.view.View;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScPolicyActivity;

import app.state.LoginHelper;
import app.core.main.helper.AgreementKeys;

public final class PolicyDetailClickListener implements View.OnClickListener {
  public final AgreementUpdateCallback parent;

  public PolicyDetailClickListener(AgreementUpdateCallback parent) {
    this.parent = parent;
  }

  /**
   * The fragment is reached through the parent callback, and the agreement dialog stays open.
   */
  @Override public void onClick(View v) {
    parent.fragment.startActivity(new Intent(parent.fragment.getContext(), ScPolicyActivity.class)
      .putExtra("intent_key0", AgreementKeys.privacyPolicy)
      .putExtra("intent_key1", LoginHelper.getString(R.string.user_privacy_policy)));
  }
}
