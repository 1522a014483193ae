/*
 * Receives WeChat's callback intents through the SDK handler and turns a sign-in answer into one
 * server request. onCreate and onNewIntent both hand the intent to wxapi, which calls back onReq
 * or onResp. onResp passes an accepted code to sendCode2CheckUser, whose observer either logs in
 * or opens phone binding, then closes the screen. WXPayEntryActivity reuses this creation and
 * intent handling and replaces only onResp.
 */
package com.galnonex.xdz.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.galnonex.xdz.activity.ScBindPhoneActivity;
import com.galnonex.xdz.activity.ScHomeActivity;
import com.galnonex.xdz.network.bean.ScWechatLoginBean;
import com.galnonex.xdz.network.body.ScLoginBody;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.dialog.rx.DialogRequest;
import app.net.service.ApiClient;
import app.net.service.ApiSubscriber;
import app.state.LoginHelper;
import app.util.ActivityStack;

/**
 * WeChat's reply to the sign-in request of the code login screen. The one-time code is checked
 * with the server: a returned token logs in, no token opens ScBindPhoneActivity with the open_id in
 * intent_key0. The screen has no view and closes once the check ends.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and reused by onNewIntent, so it is null only before onCreate has run.
     */
    public IWXAPI wxapi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The false argument tells the SDK not to check the app's signature.
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // An intent that carries no WeChat answer has nothing to wait for.
        if (!wxapi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that getIntent returns the newest callback and not the one that first created
        // the screen.
        setIntent(intent);
        wxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not handled; the screen just closes.
        finish();
    }

    /**
     * Only a successful sign-in answer goes on to the server; a cancelled or refused one just
     * closes this screen.
     */
    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            sendCode2CheckUser(((SendAuth.Resp) resp).code);
        } else {
            finish();
        }
    }

    /**
     * Sends the one-time code as wxCode in ScLoginBody. The dialog request runs the call and hands
     * the answer to the observer below.
     */
    public void sendCode2CheckUser(String code) {
        ScLoginBody body = new ScLoginBody();
        body.setWxCode(code);
        DialogRequest.Builder builder = new DialogRequest.Builder<>();
        builder.source = ApiClient.getService().sendCodeToCheckUser(body);
        builder.observer = new ApiSubscriber<ScWechatLoginBean>() {
            @Override
            public void onSuccess(ScWechatLoginBean bean) {
                // A null bean matches neither branch, so nothing opens and only onFinish acts.
                if (bean != null && !TextUtils.isEmpty(bean.getToken())) {
                    // Logged in as the other logins do, home on top.
                    LoginHelper.login(bean.getToken());
                    startActivity(new Intent(WXEntryActivity.this, ScHomeActivity.class));
                    // Every screen on ActivityStack except home is closed, so back from home leads
                    // to none of the login screens.
                    ActivityStack.finishAllExcept(ScHomeActivity.class);
                } else if (bean != null) {
                    // This WeChat account has no phone yet: bind one, which also logs in.
                    startActivity(new Intent(WXEntryActivity.this, ScBindPhoneActivity.class)
                            .putExtra("intent_key0", bean.getOpen_id()));
                }
            }

            @Override
            public void onFinish() {
                // Closing here, after the answer is handled, ends the screen whichever branch ran,
                // or when none did.
                finish();
            }
        };
        // Nothing is sent until execute runs the built request.
        builder.build().execute();
    }
}
