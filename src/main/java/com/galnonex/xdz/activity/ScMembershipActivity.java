/*
 * Shows the membership screen. On setup it makes the title bar background transparent and sets the
 * remaining-membership text from the bind_to_vip string. It then sends two requests, one for the
 * member level and one for the coupon list, and hands their results to MemberLevelCallback and
 * ListCountCallback with this activity as host. The coupon row opens ScMyTicketsActivity and the
 * upgrade text opens ScUpgradeVipActivity.
 */
package com.galnonex.xdz.activity;

import android.graphics.Color;
import android.view.View;

import com.galnonex.xdz.R;
import com.galnonex.xdz.ui.ScTitleBar;

import app.dialog.rx.DialogRequest;
import app.ui.callback.ListCountCallback;
import app.ui.callback.MemberLevelCallback;
import app.net.service.ApiClient;

public class ScMembershipActivity extends ScBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_membership;
    }

    @Override
    public void initViews() {
        setOnClickListeners(R.id.linearLayout_coupon, R.id.textView_upgradeVIP);
        //修改titlebar背景
        ((ScTitleBar) getCachedView(R.id.titleBar)).getContainer().setBackgroundColor(Color.TRANSPARENT);
        //设置会员剩余
        setTextById(R.id.textView_remain, getString(R.string.bind_to_vip));
        // Each request is built and executed on its own, and each callback gets this activity so
        // it can update the screen.
        DialogRequest.Builder levelRequest = new DialogRequest.Builder<>();
        levelRequest.host = this;
        levelRequest.source = ApiClient.getService().queryMemberLevel();
        levelRequest.observer = new MemberLevelCallback(this);
        levelRequest.build().execute();
        //优惠券
        DialogRequest.Builder couponRequest = new DialogRequest.Builder<>();
        couponRequest.host = this;
        couponRequest.source = ApiClient.getService().queryCouponList();
        couponRequest.observer = new ListCountCallback(this);
        couponRequest.build().execute();
    }

    @Override
    public void onClicked(View view) {
        // Only the two views registered in initViews reach this switch, and any other id does
        // nothing.
        switch (view.getId()) {
            //优惠券
            case R.id.linearLayout_coupon:
                openActivity(ScMyTicketsActivity.class);
                break;
            //会员升级
            case R.id.textView_upgradeVIP:
                openActivity(ScUpgradeVipActivity.class);
                break;
        }
    }

    @Override
    public boolean isStartupBlocked() {
        return true;
    }
}
