/*
 * Takes the country list from the response, adds it to the activity's list, derives each country's
 * index letter, then sorts both the letters and the countries. Once the data is ready, it connects
 * the list view, its scroll listener and the side bar to it.
 */
package app.ui.callback;

import com.galnonex.xdz.activity.ScSelectCountryActivity;
import com.galnonex.xdz.network.bean.SeCountryCodeBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.net.service.ApiSubscriber;

public class CountryListCallback extends ApiSubscriber {
    public final ScSelectCountryActivity activity;

    public CountryListCallback(ScSelectCountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object value) {
        List<SeCountryCodeBean> data = (List<SeCountryCodeBean>) value;
        // Entries are appended to whatever the list already holds, not swapped in.
        activity.countryList.addAll(data);
        for (SeCountryCodeBean bean : activity.countryList) {
            // The letter is the first character of the English name, so "China" gives "C"; an
            // empty name would throw StringIndexOutOfBoundsException here.
            String letter = String.valueOf(bean.getEnglishName().charAt(0));
            bean.setFirstLetter(letter);
            // Each letter is kept once, so the list becomes the side bar's index.
            if (!activity.letters.contains(letter)) {
                activity.letters.add(letter);
            }
        }
        Collections.sort(activity.letters, new Comparator() {
            @Override
            public final int compare(Object t, Object t1) {
                return ((String) t).compareTo((String) t1);
            }
        });
        // Countries are sorted by first letter only; Collections.sort is stable, so countries
        // sharing a letter keep the order the server sent.
        Collections.sort(activity.countryList, FirstLetterComparator.INSTANCE);
        ScSelectCountryActivity.CountryAdapter adapter = activity.new CountryAdapter(activity, activity.countryList);
        activity.countryAdapter = adapter;
        activity.listView.setAdapter(adapter);
        activity.listView.setOnScrollListener(activity);
        activity.sideBar.setOnTouchingLetterChangedListener(activity.new LetterChangedListener(null));
        List<String> letterList = activity.letters;
        String[] letterArray = new String[letterList.size()];
        letterList.toArray(letterArray);
        activity.sideBar.setLetters(letterArray);
        activity.countryAdapter.notifyDataSetChanged();
    }
}
