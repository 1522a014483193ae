/*
 * Click listener that opens the constructing screen from the service fragment, passing the online
 * customer service title string as its intent_key0 extra.
 */
package app.home.callback;

import android.content.Intent;
import android.view.View;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScConstructingActivity;
import com.galnonex.xdz.fragment.ScServiceFragment;

public final class CustomerServiceClickListener implements View.OnClickListener {
    public final ScServiceFragment fragment;
    public final View view;

    public CustomerServiceClickListener(ScServiceFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onClick(View it) {
        // The intent is built from the stored view's context, not the clicked view, so that view
        // must be set when the listener is created.
        fragment.startActivity(new Intent(view.getContext(), ScConstructingActivity.class)
                .putExtra("intent_key0", fragment.getString(R.string.online_customer_service)));
    }
}
