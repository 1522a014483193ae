/*
 * Caches the H5 page titles and URLs returned by the API in shared preferences, writing one pair
 * of keys per entry. For example, an entry with id 3 writes InsuranceH5Title3 and InsuranceH5Url3.
 * The activity argument is not kept.
 */
package app.insurance.listeners;

import com.galnonex.xdz.activity.insurance.InsuranceHomePageActivity;
import com.galnonex.xdz.network.bean.InsuranceH5UrlBean;

import app.net.service.ApiSubscriber;
import app.util.PrefsGson;

import java.util.List;

public class InsuranceH5UrlCacheCallback extends ApiSubscriber {
    public InsuranceH5UrlCacheCallback(InsuranceHomePageActivity activity) {
    }

    @Override
    public void onSuccess(Object data) {
        List<InsuranceH5UrlBean> list = (List<InsuranceH5UrlBean>)data;
        if (null != list && list.size() > 0) {
            for (InsuranceH5UrlBean url : list) {
                // An id that is already stored gets its values overwritten, and keys for ids no
                // longer returned stay. apply writes to disk asynchronously.
                PrefsGson.preferences.edit().putString("InsuranceH5Title"+url.getId(), url.getTitle()).apply();
                PrefsGson.preferences.edit().putString("InsuranceH5Url"+url.getId(), url.getUrl()).apply();
            }
        }
    }
}
