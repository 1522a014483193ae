/*
 * Confirms a country choice from the country list. On click it stores the bean under the
 * country-code preference, returns it to the calling screen in the result intent and closes the
 * selecting activity.
 */
package app.ui.callback;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galnonex.xdz.activity.ScSelectCountryActivity;
import com.galnonex.xdz.network.bean.SeCountryCodeBean;

import app.util.PrefsGson;

public final class CountryConfirmClickListener implements View.OnClickListener {
    public final ScSelectCountryActivity.CountryItemAdapter adapter;
    public final SeCountryCodeBean bean;

    public CountryConfirmClickListener(ScSelectCountryActivity.CountryItemAdapter countryAdapter, SeCountryCodeBean seCountryCodeBean) {
        this.adapter = countryAdapter;
        this.bean = seCountryCodeBean;
    }

    @Override
    public final void onClick(View view) {
        ScSelectCountryActivity.CountryItemAdapter adapter = this.adapter;
        SeCountryCodeBean bean = this.bean;
        Activity activity = adapter.activity;
        Intent intent = new Intent();
        // The calling screen reads the bean back under intent_key0, the same key the search-result
        // listener uses.
        intent.putExtra("intent_key0", bean);
        PrefsGson.putObject("preference_countryCode", bean);
        // The result is set before finish so that the calling screen receives RESULT_OK together
        // with the intent.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
