/*
 * Caches the insurance page list in preferences, one title and one URL per entry keyed by its id.
 * A null or empty list writes nothing.
 */
package app.ui.callback;

import com.galnonex.xdz.activity.ScSplashActivity;
import com.galnonex.xdz.network.bean.InsuranceH5UrlBean;

import app.net.service.ApiSubscriber;
import app.util.PrefsGson;

import java.util.List;

public class InsuranceUrlCacheCallback extends ApiSubscriber {
    public InsuranceUrlCacheCallback(ScSplashActivity activity) {
    }

    @Override
    public void onSuccess(Object value) {
        List data = (List) value;
        if (data != null && data.size() > 0) {
            for (InsuranceH5UrlBean urlBean : (List<InsuranceH5UrlBean>) data) {
                // An entry with id 3 lands under "InsuranceH5Title3" and "InsuranceH5Url3".
                PrefsGson.preferences.edit().putString("InsuranceH5Title" + urlBean.getId(), urlBean.getTitle()).apply();
                PrefsGson.preferences.edit().putString("InsuranceH5Url" + urlBean.getId(), urlBean.getUrl()).apply();
            }
        }
    }
}
