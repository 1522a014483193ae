/*
 * Picks a country from the search results. On click it reads the item at the stored position,
 * saves it to preferences, returns it under intent_key0 with RESULT_OK and finishes the activity.
 */
package app.ui.callback;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galnonex.xdz.activity.ScSelectCountryActivity;
import com.galnonex.xdz.network.bean.SeCountryCodeBean;

import app.util.PrefsGson;

public final class CountrySelectClickListener implements View.OnClickListener {
    public final ScSelectCountryActivity.SearchResultAdapter adapter;
    public final int position;

    public CountrySelectClickListener(ScSelectCountryActivity.SearchResultAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ScSelectCountryActivity.SearchResultAdapter adapter = this.adapter;
        // The position is captured when the row is bound and is read from activity.countries, so
        // that list must still hold the same entries when the click arrives, or get throws.
        SeCountryCodeBean item = adapter.activity.countries.get(this.position);
        Activity activity = adapter.activity;
        Intent intent = new Intent();
        intent.putExtra("intent_key0", item);
        PrefsGson.putObject("preference_countryCode", item);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
