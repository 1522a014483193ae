package app.home.callback;

import com.berwin.cocoadialog.CocoaDialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import app.dialog.ui.DialogBuilder;
import app.util.AppGlobals;
import app.util.FileUtils;

public final class MarketRateAction implements DialogBuilder.OnItemClickListener {
    public final UpdateCallback owner;

    public MarketRateAction(UpdateCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(CocoaDialog dialog, int which) {
        // The context comes from the owner's fragment activity, so that fragment must still be
        // attached when the item is clicked.
        Context ctx = owner.fragment.getActivity();
        try {
            Uri uri = Uri.parse("market://details?id=" + AppGlobals.application.getPackageName());
            Intent market = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets the store open as its own task.
            market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (FileUtils.isPackageInstalled(ctx, "com.xiaomi.market")) {
                market.setPackage("com.xiaomi.market");
            } else if (FileUtils.isPackageInstalled(ctx, "com.huawei.appmarket")) {
                market.setPackage("com.huawei.appmarket");
            } else if (FileUtils.isPackageInstalled(ctx, "com.tencent.android.qqdownloader")) {
                market.setPackage("com.tencent.android.qqdownloader");
            }
            ctx.startActivity(market);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
            Toast.makeText(ctx, "跳转应用市场失败", Toast.LENGTH_SHORT).show();
        }
    }
}
