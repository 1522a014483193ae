/*
 * Shows a set of feature entries, a title bar with a hidden left icon and a padded right icon, and
 * opens a screen for whichever entry is clicked. handleClick maps each clicked view ID to an
 * activity. The repair entry first sends the user's ID to the repair API and then opens either the
 * repair call screen or the repair detail screen, depending on the response. A spinner dialog is
 * shown before that request starts, and the request's observer dismisses it.
 */
package com.galnonex.xdz.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScAfterSaleInfoActivity;
import com.galnonex.xdz.activity.ScConstructingActivity;
import com.galnonex.xdz.activity.ScUserManualActivity;
import com.galnonex.xdz.activity.repair.SocoRepairCallActivity;
import com.galnonex.xdz.activity.repair.SocoRepairDetailActivity;
import com.galnonex.xdz.activity.simcard.SocoSimcardCarlistActivity;
import com.galnonex.xdz.network.ScBaseResponse;
import com.galnonex.xdz.network.bean.SeUserBean;
import com.galnonex.xdz.network.bean.SocoRepairDetailBean;
import com.galnonex.xdz.network.body.RepairBody;
import com.galnonex.xdz.ui.ScTitleBar;

import app.dialog.rx.DialogObserver;
import app.dialog.rx.DialogRequest;
import app.home.callback.CustomerServiceClickListener;
import app.home.callback.ServiceFragmentClickListener;
import app.net.service.ApiSubscriber;
import app.net.service.RepairApiClient;
import app.state.AppState;
import app.state.LoginHelper;
import app.util.AppGlobals;
import app.util.ViewUtils;

public class ScServiceFragment extends ScBaseFragment {

    @Override
    public void initView(@NonNull View content) {
        // Each ID registered here has a matching branch in handleClick.
        setClickListeners(
                R.id.textView_newbie,
                R.id.textView_repair,
                R.id.textView_aftersale,
                R.id.textView_manual,
                R.id.textView_flow
        );

        ScTitleBar titleBar = content.findViewById(R.id.titleBar);

        ImageView leftImageView = titleBar.getBackView();
        leftImageView.setImageResource(R.drawable.icon_online_service);
        leftImageView.setOnClickListener(new CustomerServiceClickListener(this, content));
        // INVISIBLE rather than GONE, so the icon still takes up its slot in the title bar and the
        // layout does not shift.
        leftImageView.setVisibility(View.INVISIBLE);

        ImageView rightImageView = titleBar.getRightImageView();
        // The 10dp dimension is converted to pixels for the current screen density and applied on
        // all four sides, so the right icon is drawn inset within its view.
        int dp10 = getResources().getDimensionPixelSize(R.dimen.dp10);
        rightImageView.setPadding(dp10, dp10, dp10, dp10);
        rightImageView.setOnClickListener(new ServiceFragmentClickListener(content));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_service;
    }

    @Override
    public void handleClick(View view) {
        int vId = view.getId();
        if (vId == R.id.textView_newbie) {
            Intent intent = new Intent(view.getContext(), ScConstructingActivity.class);
            // The opened activity receives the newbie teaching string under intent_key0.
            intent.putExtra("intent_key0", getString(R.string.newbie_teaching));
            startActivity(intent);
        } else if (vId == R.id.textView_repair) {
            // In experience mode no request is sent, and the user gets a login prompt instead.
            if (AppState.experienceMode) {
                LoginHelper.showLoginTip(view.getContext());
                return;
            }
            RepairBody body = new RepairBody();
            SeUserBean user = AppState.user;
            // With no logged-in user, the body carries an empty user ID rather than null.
            body.setAppUserId(user == null ? "" : user.getUserId());

            // Shown before the request starts; the observer's dismiss override below is what hides
            // it again.
            spinnerDialog.show();
            DialogRequest.Builder builder = new DialogRequest.Builder<>();
            builder.host = this;
            builder.source = RepairApiClient.getService().getRepairDetail(body);
            builder.observer = new DialogObserver() {
                @Override
                public void onError(Throwable e) {
                    ApiSubscriber.showError(e);
                }

                @Override
                public void onNext(Object baseResponse) {
                    ScBaseResponse response = (ScBaseResponse) baseResponse;
                    // A status of "500" skips parsing and opens the repair call screen; any other
                    // status goes on to read the data.
                    if (response.getStatus().equals("500")) {
                        startActivity(new Intent(AppGlobals.application, SocoRepairCallActivity.class));
                    } else {
                        // Null data ends the flow silently, with no toast and no navigation.
                        if (response.getData() == null) {
                            return;
                        }
                        Gson gson = new Gson();
                        // The data arrives as a raw JsonElement, is mapped here to the detail
                        // bean, and is passed whole to the detail screen under the detail extra.
                        SocoRepairDetailBean model = gson.fromJson((JsonElement) response.getData(), SocoRepairDetailBean.class);
                        if (model != null) {
                            startActivity(new Intent(AppGlobals.application, SocoRepairDetailActivity.class).putExtra("detail",model));
                        } else {
                            ViewUtils.showToast("请求出现错误");
                        }
                    }
                }


                @Override
                public void dismiss() {
                    super.dismiss();
                    // super.dismiss runs first, then the spinner shown before execute is hidden.
                    spinnerDialog.dismiss();
                }
            };
            builder.build().execute();
        } else if (vId == R.id.textView_aftersale) {
            openActivity(ScAfterSaleInfoActivity.class);
        } else if (vId == R.id.textView_manual) {
            openActivity(ScUserManualActivity.class);
        } else if (vId == R.id.textView_flow) {
            openActivity(SocoSimcardCarlistActivity.class);
        }
    }
}
