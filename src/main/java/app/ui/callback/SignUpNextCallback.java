/*
 * After the sign-up step succeeds, moves to the next screen of the flow. It passes the phone
 * number, the code and the country code as the extras intent_key0 to intent_key2.
 */
package app.ui.callback;

import android.content.Intent;

import com.galnonex.xdz.activity.ScSignUpSetPwdActivity;
import com.galnonex.xdz.network.bean.SeCountryCodeBean;

import app.net.service.ApiSubscriber;
import app.util.ActivityStack;

public class SignUpNextCallback extends ApiSubscriber {
    public final ScSignUpSetPwdActivity activity;
    public final String phone;
    public final String code;
    public final SeCountryCodeBean countryCode;

    public SignUpNextCallback(ScSignUpSetPwdActivity activity, String phone, String code, SeCountryCodeBean countryCode) {
        this.activity = activity;
        this.phone = phone;
        this.code = code;
        this.countryCode = countryCode;
    }

    @Override
    public void onSuccess(Object data) {
        openSetPassword();
    }

    public void openSetPassword() {
        // Pops the stack back past this flow's first step, then starts the next step on top of it.
        ActivityStack.popUntil(this.activity.getPreviousActivityClass(), true);
        // The activity chooses both the class popped to and the class started, so the same
        // callback serves whichever flow that activity belongs to.
        this.activity.startActivity(new Intent(this.activity, this.activity.getNextActivityClass())
                .putExtra("intent_key0", phone)
                .putExtra("intent_key1", code)
                .putExtra("intent_key2", countryCode));
    }
}
