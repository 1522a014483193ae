/*
 * Logs the user out from the settings confirm dialog and shows a success toast. The shared signOut
 * step removes the push alias, disconnects and drops the vehicle socket channel, and clears the
 * login. It leaves the welcome screen as the only one open.
 */
package app.ui.callback;

import cn.jpush.android.api.JPushInterface;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScBaseActivity;
import com.galnonex.xdz.activity.ScSettingsActivity;
import com.galnonex.xdz.activity.ScWelcomeActivity;

import app.dialog.ui.DialogBuilder;
import app.state.LoginHelper;
import app.net.socket.SocketClient;
import app.push.TagAliasHelper;
import app.util.ActivityStack;
import app.util.AppGlobals;
import app.util.ViewUtils;
import com.berwin.cocoadialog.CocoaDialog;

import io.netty.channel.ChannelOutboundInvoker;

public final class LogoutConfirmListener implements DialogBuilder.OnItemClickListener {
    public final ScSettingsActivity activity;

    public LogoutConfirmListener(ScSettingsActivity scSettingsActivity) {
        this.activity = scSettingsActivity;
    }

    @Override
    public final void onItemClick(CocoaDialog dialog, int index) {
        dialog.dismiss();
        signOut(activity);
        ViewUtils.showToast(R.string.log_out_success);
    }

    /** Signs out (also after cancelling the account): push alias, vehicle socket and login go. */
    public static void signOut(ScBaseActivity scBaseActivity) {
        JPushInterface.deleteAlias(AppGlobals.application, TagAliasHelper.sequence);
        SocketClient socketClient = SocketClient.INSTANCE;
        ChannelOutboundInvoker channel = socketClient.channel;
        if (channel != null) {
            channel.disconnect();
            // Clearing the field lets other code see that no channel is open; a null channel skips
            // this whole step.
            socketClient.channel = null;
        }
        LoginHelper.logout();
        // The welcome screen is opened before the sweep, and its class is the one the sweep
        // spares.
        scBaseActivity.openActivity(ScWelcomeActivity.class);
        ActivityStack.finishAllExcept(ScWelcomeActivity.class);
    }
}
