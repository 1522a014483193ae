/*
 * Opens the service map screen for one service point: the point goes in a single-element list
 * under intent_key0, with the activity's device info under intent_key1.
 */
package app.ui.callback;

import android.content.Intent;
import android.view.View;

import com.galnonex.xdz.activity.ScServiceMapActivity;
import com.galnonex.xdz.activity.ScServicePointActivity;
import com.galnonex.xdz.network.bean.SeServicePointBean;

import java.util.ArrayList;

public final class ServicePointMapClickListener implements View.OnClickListener {
    public final ScServicePointActivity.ServicePointAdapter adapter;
    public final SeServicePointBean point;

    public ServicePointMapClickListener(ScServicePointActivity.ServicePointAdapter adapter, SeServicePointBean point) {
        this.adapter = adapter;
        this.point = point;
    }

    @Override
    public final void onClick(View view) {
        // An ArrayList is Serializable, so it can be put into the intent as an extra.
        ArrayList<SeServicePointBean> list = new ArrayList<>();
        list.add(point);
        // deviceInfo is still null until ServicePointInfoCallback receives a non-null response.
        adapter.activity.startActivity(new Intent(adapter.activity, ScServiceMapActivity.class).putExtra("intent_key0", list).putExtra("intent_key1", adapter.activity.deviceInfo));
    }
}
