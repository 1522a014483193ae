/*
 * Orders country beans by comparing their first-letter strings. CountryListCallback sets a letter
 * on every bean before sorting with the shared INSTANCE.
 */
package app.ui.callback;

import com.galnonex.xdz.network.bean.SeCountryCodeBean;

import java.util.Comparator;

public final class FirstLetterComparator implements Comparator {
    public static final FirstLetterComparator INSTANCE = new FirstLetterComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        SeCountryCodeBean bean1 = (SeCountryCodeBean) o1;
        SeCountryCodeBean bean2 = (SeCountryCodeBean) o2;
        return bean1.getFirstLetter().compareTo(bean2.getFirstLetter());
    }
}
