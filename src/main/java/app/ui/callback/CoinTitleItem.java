/*
 * Title row for the coin detail list. It gives the project, date and coin labels from string
 * resources, read through the presenter's activity on each call.
 */
package app.ui.callback;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScMyCoinActivity;

public class CoinTitleItem implements ScMyCoinActivity.CoinItem {
    public final CoinInfoPresenter owner;

    public CoinTitleItem(CoinInfoPresenter owner) {
        this.owner = owner;
    }

    @Override
    public String getFirst() {
        return this.owner.activity.getString(R.string.project);
    }

    @Override
    public String getSecond() {
        return this.owner.activity.getString(R.string.date);
    }

    @Override
    public String getThird() {
        return this.owner.activity.getString(R.string.coin);
    }
}
