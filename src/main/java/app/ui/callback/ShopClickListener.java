/*
 * Opens the shop in the in-app web view. The address is read from the shop_url preference on each
 * click, with a built-in address used when it is unset. intent_key3 is passed as true, and the
 * activity given to the constructor is not kept.
 */
package app.ui.callback;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galnonex.xdz.activity.ScMyTicketsActivity;
import com.galnonex.xdz.activity.ScWebViewActivity;

import app.util.PrefsGson;

public class ShopClickListener implements View.OnClickListener {
    public ShopClickListener(ScMyTicketsActivity scMyTicketsActivity) {
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        context.startActivity(new Intent(context, ScWebViewActivity.class)
                .putExtra("intent_key1", PrefsGson.preferences.getString(
                        "shop_url", "https://shop.example/v2/showcase/homepage?alias=example"))
                .putExtra("intent_key3", true));
    }
}
