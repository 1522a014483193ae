/*
 * Handles the splash screen's token check. Status "403" logs the user out. Status "200" stores the
 * returned token, then fetches and caches the insurance page list. Any other status, a null reply
 * or an error is ignored.
 */
package app.ui.callback;

import com.galnonex.xdz.activity.ScSplashActivity;
import com.galnonex.xdz.network.ScBaseResponse;

import app.dialog.rx.DialogObserver;
import app.dialog.rx.DialogRequest;
import app.state.LoginHelper;
import app.net.service.ApiClient;

public class SplashResponseCallback extends DialogObserver {
    public final ScSplashActivity activity;

    public SplashResponseCallback(ScSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(Object value) {
        ScBaseResponse res = (ScBaseResponse) value;
        if (res != null) {
            // Statuses are compared as strings, so a reply must carry exactly "403" or "200" to
            // take either path.
            if ("403".equals(res.getStatus())) {
                LoginHelper.logout();
            } else if ("200".equals(res.getStatus())) {
                LoginHelper.saveToken((String) res.getData());
                // Fetch the insurance page list and cache it
                DialogRequest.Builder builder = new DialogRequest.Builder<>();
                builder.source = ApiClient.getService().queryH5Urls();
                builder.observer = new InsuranceUrlCacheCallback(activity);
                builder.build().execute();
            }
        }
    }
}
