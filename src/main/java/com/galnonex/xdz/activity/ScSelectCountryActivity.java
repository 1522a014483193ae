/*
 * Loads the country list once at start and then switches one ListView between two modes. In the
 * first, countryAdapter shows the whole list grouped by letter and stays in this field during a
 * search, so it can be put back. In the second, a SearchResultAdapter is built for each query over
 * the shared countries list. The side letter bar is hidden while results show, and onScroll checks
 * the installed adapter, because positions in the results do not match countryList. Rows in both
 * modes are drawn by bindCountryRow, and taps go to CountryConfirmClickListener or
 * CountrySelectClickListener.
 */
package com.galnonex.xdz.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galnonex.xdz.R;
import com.galnonex.xdz.network.bean.SeCountryCodeBean;
import com.galnonex.xdz.ui.SeLetterListView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import app.dialog.rx.DialogRequest;
import app.net.service.ApiClient;
import app.ui.callback.CountryConfirmClickListener;
import app.ui.callback.CountryListCallback;
import app.ui.callback.CountrySearchEditorListener;
import app.ui.callback.CountrySelectClickListener;

/**
 * 选择国家和地区: the country list from countryList, grouped by the first letter of the English
 * name, with a letter bar on the side and a search box. A picked country is saved under
 * preference_countryCode and returned with RESULT_OK in intent_key0.
 */
public class ScSelectCountryActivity extends ScBaseActivity implements AbsListView.OnScrollListener {

    /** Every country, sorted by firstLetter once CountryListCallback has filled it. */
    public final List<SeCountryCodeBean> countryList = new ArrayList<>();
    /** The index letters, sorted and without duplicates. */
    public final List<String> letters = new ArrayList<>();
    /** The countries the last search found. */
    public final List<SeCountryCodeBean> countries = new ArrayList<>();

    /**
     * Search and onScroll both read this field and do nothing with it while it is null.
     */
    public CountryAdapter countryAdapter;
    public ListView listView;
    public SeLetterListView sideBar;
    /**
     * The search runs on the keyboard's editor action, through CountrySearchEditorListener, not on
     * each keystroke.
     */
    public EditText searchEdit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_country;
    }

    @Override
    public void initViews() {
        listView = findViewById(R.id.listView);
        sideBar = findViewById(R.id.sideBar);
        searchEdit = findViewById(R.id.editText_search);
        searchEdit.setOnEditorActionListener(new CountrySearchEditorListener(this));

        // The request shows loadingDialog while it runs and hands the reply to
        // CountryListCallback, which receives this activity; nothing in this class reads the
        // result directly.
        DialogRequest.Builder builder = new DialogRequest.Builder<>();
        builder.host = this;
        builder.setDialog(loadingDialog);
        builder.source = ApiClient.getService().queryCountryList();
        builder.observer = new CountryListCallback(this);
        builder.build().execute();
    }

    /**
     * An empty query shows the whole list with its letter bar again. Otherwise the countries whose
     * Chinese name, English name or phone code contains the query are listed on their own.
     */
    public void search(String query) {
        // TextUtils.isEmpty treats null and "" alike, so both bring the full list back. A query of
        // spaces is not empty and is searched as it is.
        if (TextUtils.isEmpty(query)) {
            // Before countryAdapter is set there is no full-list adapter to restore, so only the
            // letter bar is shown again.
            if (countryAdapter != null) {
                listView.setAdapter(countryAdapter);
            }
            sideBar.setVisibility(View.VISIBLE);
            return;
        }
        // The same list object is refilled, because SearchResultAdapter reads activity.countries
        // directly instead of keeping its own copy.
        countries.clear();
        for (SeCountryCodeBean bean : countryList) {
            if (contains(bean.getChineseName(), query) || contains(bean.getEnglishName(), query)
                    || contains(bean.getPhoneCode(), query)) {
                countries.add(bean);
            }
        }
        // A new adapter is built for each query. The letter bar is hidden because its letters
        // index countryList, not the results.
        listView.setAdapter(new SearchResultAdapter(this));
        sideBar.setVisibility(View.GONE);
    }

    /**
     * Null text never matches. Only the text is lowercased, and the query is compared as given.
     * For example, text "China" with query "chi" gives "china".contains("chi"), which is true.
     */
    public static boolean contains(String text, String query) {
        return text != null && text.toLowerCase().contains(query);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /** The letter bar highlights the letter of the first visible row of the whole list. */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Positions map to countryList only while the whole list is installed. The bounds test
        // also covers an empty list, where firstVisibleItem < 0 can never hold.
        if (countryAdapter != null && view.getAdapter() == countryAdapter
                && firstVisibleItem >= 0 && firstVisibleItem < countryList.size()) {
            sideBar.setCurrentLetter(countryList.get(firstVisibleItem).getFirstLetter());
        }
    }

    @Override
    public void onClicked(View view) {
    }

    /** Told the letter under the finger on the letter bar. */
    public interface CountryLetterListener {
        void onLetterSelected(String letter);
    }

    /** Scrolls the whole list to the first country of the touched letter. */
    public class LetterChangedListener implements SeLetterListView.OnLetterChangedListener, CountryLetterListener {

        public LetterChangedListener(Object unused) {
        }

        @Override
        public void onLetterSelected(String letter) {
            // The scan runs from the top, so the first row with the letter wins; because
            // countryList is grouped by letter, that row starts the group. A letter that no
            // country has changes nothing, not even the highlight.
            for (int i = 0; i < countryList.size(); i++) {
                if (letter.equals(countryList.get(i).getFirstLetter())) {
                    listView.setSelection(i);
                    sideBar.setCurrentLetter(letter);
                    return;
                }
            }
        }
    }

    /**
     * Rows of countries: the name and "+phone code", under a letter header where a new letter
     * starts. A tap returns the country.
     */
    public class CountryItemAdapter extends BaseAdapter {
        public final Activity activity;
        /**
         * The list is kept as passed, not copied, so this adapter sees later changes made to it.
         */
        public final List<SeCountryCodeBean> items;

        public CountryItemAdapter(Activity activity, List<SeCountryCodeBean> items) {
            this.activity = activity;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SeCountryCodeBean bean = items.get(position);
            // A header shows on row 0 and wherever the letter differs from the row above. For
            // example, letters A, A, B give headers on rows 0 and 2. This relies on items being
            // grouped by letter and on getFirstLetter not being null, since equals is called on
            // it.
            View view = bindCountryRow(convertView, parent, bean,
                    position == 0 || !bean.getFirstLetter().equals(items.get(position - 1).getFirstLetter()));
            // A new listener is set on every bind, because a recycled row view still carries the
            // listener for the country it showed before.
            view.setOnClickListener(new CountryConfirmClickListener(this, bean));
            return view;
        }
    }

    /** The whole list, grouped by letter. */
    public class CountryAdapter extends CountryItemAdapter {
        public CountryAdapter(ScSelectCountryActivity activity, List<SeCountryCodeBean> items) {
            super(activity, items);
        }
    }

    /** The search results (countries), without letter headers. */
    public class SearchResultAdapter extends BaseAdapter {
        public final ScSelectCountryActivity activity;

        public SearchResultAdapter(ScSelectCountryActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            // The count is read from activity.countries at call time; the adapter holds no list of
            // its own.
            return activity.countries.size();
        }

        @Override
        public Object getItem(int position) {
            return activity.countries.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The results are not grouped, so the letter header is always off here.
            View view = bindCountryRow(convertView, parent, activity.countries.get(position), false);
            // The listener gets the position in countries rather than the bean itself.
            view.setOnClickListener(new CountrySelectClickListener(this, position));
            return view;
        }
    }

    /**
     * Shared by both adapters. It reuses convertView when the list offers one and inflates
     * item_country otherwise. Every field, including the letter's visibility, is set on each call,
     * so nothing from a recycled row remains. The name falls back to the English name when the
     * Chinese name is null or empty. The code gets a leading plus, so phone code "86" shows as
     * "+86".
     */
    public View bindCountryRow(View convertView, ViewGroup parent, SeCountryCodeBean bean, boolean showLetter) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(this).inflate(R.layout.item_country, parent, false);
        TextView letterView = view.findViewById(R.id.textView_letter);
        letterView.setText(bean.getFirstLetter());
        letterView.setVisibility(showLetter ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.textView_name)).setText(
                TextUtils.isEmpty(bean.getChineseName()) ? bean.getEnglishName() : bean.getChineseName());
        ((TextView) view.findViewById(R.id.textView_phoneCode)).setText(MessageFormat.format("+{0}", bean.getPhoneCode()));
        return view;
    }
}
