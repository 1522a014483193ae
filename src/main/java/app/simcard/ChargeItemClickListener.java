/*
 * Passes a tap on a child view in the charge options list to the activity's selectSet, giving it
 * the tapped position. The view and the adapter are not used.
 */
package app.simcard;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnonex.xdz.activity.simcard.SocoSimcardChargeActivity;

public final class ChargeItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    public final SocoSimcardChargeActivity activity;

    public ChargeItemClickListener(SocoSimcardChargeActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        activity.selectSet(position);
    }

}
