/*
 * Handles the home screen's main data response by storing the returned user and device in AppState
 * and starting the follow-up work each one needs. A user leads to push alias setup, a one-time
 * agreement query, a host callback and saving the shop URL. A device leads to a socket reconnect
 * when needed, device-info and policy requests, the home image or default 360 view, and the SIM
 * warning panel. A response without a device sends the user to the QR scanner.
 */
package app.home.callback;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.galnonex.lib.R;
import com.galnonex.xdz.activity.ScHomeActivity;
import com.galnonex.xdz.activity.ScScanQRActivity;
import com.galnonex.xdz.fragment.ScHomeFragment;
import com.galnonex.xdz.network.bean.SeDeviceBean;
import com.galnonex.xdz.network.bean.SeGetBean;
import com.galnonex.xdz.ui.Se360ImageView;

import app.net.service.ApiClient;
import app.net.service.ApiSubscriber;
import app.net.service.ServerConfig;
import app.net.socket.ConnectTask;
import app.net.socket.SocketClient;
import app.dialog.rx.DialogRequest;
import app.util.ActivityStack;
import app.util.AppGlobals;
import app.util.PrefsGson;
import app.util.ViewUtils;

import app.push.TagAliasHelper;
import app.state.AppState;
import app.state.LoginHelper;

import io.netty.channel.ChannelOutboundInvoker;

public class HomeDataHandler extends ApiSubscriber {
    public final ScHomeFragment homeFragment;

    public HomeDataHandler(ScHomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void handleError(Throwable t) {
        // The pull-to-refresh spinner is stopped on every failure, including the null-result case
        // that onSuccess routes here.
        ApiSubscriber.showError(t);
        ((SwipeRefreshLayout) this.homeFragment.findCachedOrNullView(R.id.swipeRefreshLayout))
                .setRefreshing(false);
    }

    @Override
    public void onSuccess(Object data) {
        SeGetBean result = (SeGetBean) data;
        // A null body counts as a failure rather than as a missing device, so it does not trigger
        // the scanner redirect below.
        if (result == null) {
            handleError(null);
            return;
        }
        if (result.getUser() != null) {
            // Push is only set up when warning pushes are enabled (flag value 1); the alias is the
            // user id as a string.
            if (result.getUser().getIsWarnPush() == 1) {
                JPushInterface.init(AppGlobals.application);
                TagAliasHelper.lastSequence = ++TagAliasHelper.sequence;
                JPushInterface.setAlias(AppGlobals.application, TagAliasHelper.lastSequence, "" + result.getUser().getUserId());
            }
            AppState.user = result.getUser();
            // The flag makes the agreement query run once per fragment instance, and it is set
            // before the request so a later refresh cannot start another.
            if (!homeFragment.agreementChecked) {
                homeFragment.agreementChecked = true;
                String actualUserId = result.getUser().getUserId();
                DialogRequest.Builder agreementRequest = new DialogRequest.Builder<>();
                agreementRequest.host = homeFragment;
                agreementRequest.source = ApiClient.getService().queryAgreements();
                agreementRequest.observer = new AgreementUpdateCallback(homeFragment, actualUserId);
                agreementRequest.build().execute();
            }
            if (this.homeFragment.getContext() instanceof ScHomeFragment.HomeHost) {
                ((ScHomeFragment.HomeHost) this.homeFragment.getContext()).onUserLoaded(result.getUser());
            }
            if (!TextUtils.isEmpty(result.getUser().getYzUrl()))
                PrefsGson.preferences.edit().putString("shop_url", result.getUser().getYzUrl()).apply();
        }
        if (result.getDevice() != null) {
            AppState.device = result.getDevice();

            // Reconnect the socket unless it is already connected with the current token
            SocketClient client = SocketClient.INSTANCE;
            // The label lets the already-connected case leave the synchronized block early, and
            // the lock keeps the check and the new connect thread together.
            connect:
            synchronized (client) {
                if (client.channel != null && SocketClient.connectThread != null) {
                    String token = client.token;
                    // Example: channel and thread exist and the stored token matches the login
                    // token, so the break skips reconnecting; a changed token falls through.
                    if (token != null && token.equals(LoginHelper.getToken())) {
                        break connect;
                    }
                }
                SeDeviceBean device = AppState.device;
                // Without a device number nothing is disconnected or started.
                if (device != null && !TextUtils.isEmpty(device.getDeviceNo())) {
                    ChannelOutboundInvoker channel = client.channel;
                    if (channel != null) {
                        channel.disconnect();
                    }
                    (SocketClient.connectThread = new Thread(new ConnectTask(client))).start();
                }
            }

            DialogRequest.Builder deviceRequest = new DialogRequest.Builder<>();
            deviceRequest.host = homeFragment;
            deviceRequest.source = ApiClient.getService().queryDeviceInfo(AppState.device.getDeviceNo());
            deviceRequest.observer = new DeviceInfoCallback(homeFragment);
            deviceRequest.build().execute();

            LoginHelper.fetchPolicy(this.homeFragment, null, new PolicyCallback(this.homeFragment));
            if (!TextUtils.isEmpty(result.getDevice().getHomePageImg())) {
                // lastHomeImage holds the last loaded image path, so an unchanged path is not
                // reloaded on every refresh.
                if (this.homeFragment.lastHomeImage == null || !this.homeFragment.lastHomeImage.equals(result.getDevice().getHomePageImg())) {
                    this.homeFragment.lastHomeImage = result.getDevice().getHomePageImg();
                    // The image path is relative and is joined to the server's file URL before
                    // loading into imageView360.
                    Glide.with(AppGlobals.application).load(ServerConfig.instance.fileUrl + result.getDevice().getHomePageImg()).into((ImageView) this.homeFragment.findCachedOrNullView(com.galnonex.xdz.R.id.imageView360));
                    this.homeFragment.findCachedView(com.galnonex.xdz.R.id.imageView_360sign).setVisibility(View.INVISIBLE);
                }
            } else {
                // The sign is hidden first and shown again below only once the default frames are
                // loaded.
                this.homeFragment.findCachedView(com.galnonex.xdz.R.id.imageView_360sign).setVisibility(View.INVISIBLE);
                //noinspection ConstantConditions
                Se360ImageView view = ((Se360ImageView) this.homeFragment.findCachedOrNullView(com.galnonex.xdz.R.id.imageView360));
                // A device with no home image shows the bundled 360° frames.
                view.setCarType("default_360");
                // An unchanged car type loads no frames, so the sign that their loading fades in
                // comes back here while they show (clickable once loaded).
                if (view.isClickable()) {
                    this.homeFragment.findCachedView(com.galnonex.xdz.R.id.imageView_360sign).setVisibility(View.VISIBLE);
                }
            }
            // Numbers with this prefix check only iccidState, where 2 raises the SIM warning; all
            // other devices check link order status first.
            if (result.getDevice().getDeviceNo().startsWith("035")) {
                if (result.getDevice().getIccidState() == 2)
                    ScHomeFragment.showSimCardWarning(this.homeFragment);
            } else {
                int state = result.getDevice().getLinkOrderStatus();
                // Example: link order status 3 shows the SIM warning even when both ICCID states
                // are 1; the GSM panel needs a status other than 1, 3 or 5.
                if (1 == state || 3 == state || 5 == state)
                    ScHomeFragment.showSimCardWarning(this.homeFragment);
                else if (result.getDevice().getIccidState() == 1 && result.getDevice().getDeviceIccidState() == 1) {
                    // The GSM panel reuses the warning layout: title and activate button are
                    // hidden, the message is replaced and the layout fades in.
                    homeFragment.simWarningShown = true;
                    homeFragment.findCachedView(com.galnonex.xdz.R.id.textView_warningTitle).setVisibility(View.GONE);
                    ((TextView) homeFragment.findCachedOrNullView(com.galnonex.xdz.R.id.textView_warningMessage)).setText(com.galnonex.xdz.R.string.gsm_warning);
                    homeFragment.findCachedView(com.galnonex.xdz.R.id.textView_active).setVisibility(View.GONE);
                    ViewUtils.fadeIn(homeFragment.findCachedView(com.galnonex.xdz.R.id.relativeLayout_warning));
                } else
                    this.homeFragment.simWarningShown = false;
            }
            return;
        }
        // No device bound: the scanner receives ScHomeActivity as its intent_key3 extra, and every
        // activity except scanner ones is finished.
        homeFragment.startActivity(new Intent(AppGlobals.application, ScScanQRActivity.class).putExtra("intent_key3", ScHomeActivity.class));
        ActivityStack.finishAllExcept(ScScanQRActivity.class);
    }
}
