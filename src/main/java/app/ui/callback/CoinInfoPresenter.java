/*
 * Fills the coin screen from a coin-info response: the detail list with a title row above it, and
 * the two rule texts rendered from HTML. A null response changes nothing, and each part is updated
 * only when its own data is present.
 */
package app.ui.callback;

import android.text.Html;
import android.view.View;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScMyCoinActivity;
import com.galnonex.xdz.network.bean.ScCoinInfoBean;

import app.net.service.ApiSubscriber;

import java.util.ArrayList;

public class CoinInfoPresenter extends ApiSubscriber {
    public final ScMyCoinActivity activity;

    public CoinInfoPresenter(ScMyCoinActivity scMyCoinActivity) {
        this.activity = scMyCoinActivity;
    }

    @Override
    public void onSuccess(Object value) {
        ScCoinInfoBean scCoinInfoBean = (ScCoinInfoBean) value;
        if (scCoinInfoBean != null) {
            View view = this.activity.recyclerView;
            if (scCoinInfoBean.getYzPointDetailList() != null && scCoinInfoBean.getYzPointDetailList().getData() != null && scCoinInfoBean.getYzPointDetailList().getData().size() > 0) {
                CoinTitleItem coinTitleItem = new CoinTitleItem(this);
                // The rows are copied so the title can go first without changing the response's
                // own list.
                ArrayList rows = new ArrayList(scCoinInfoBean.getYzPointDetailList().getData());
                // The title row goes first in the list
                rows.add(0, coinTitleItem);
                this.activity.adapter.setNewData(rows);
                // The list height is the row count times one dp50 row. Three detail rows plus the
                // title give 4 × dp50 pixels.
                view.getLayoutParams().height = rows.size() * this.activity.getResources().getDimensionPixelSize(R.dimen.dp50);
                view.requestLayout();
            }
            if (scCoinInfoBean.getCoinInfo() != null) {
                this.activity.setTextById(R.id.textView_getCoin, Html.fromHtml(scCoinInfoBean.getCoinInfo().getCoinRule()));
                this.activity.setTextById(R.id.textView_useCoin, Html.fromHtml(scCoinInfoBean.getCoinInfo().getCoinUseRule()));
            }
        }
    }
}
