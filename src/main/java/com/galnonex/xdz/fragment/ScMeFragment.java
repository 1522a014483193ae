/*
 * Shows the profile tab: its entries open the vehicle management, contract, about, settings and
 * profile screens through handleClick, and each resume reloads the avatar and nickname from
 * AppState.user. In experience mode the nickname starts as the default one, and a loaded user's
 * name still replaces it.
 */
package com.galnonex.xdz.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScAboutActivity;
import com.galnonex.xdz.activity.ScProfileActivity;
import com.galnonex.xdz.activity.ScSettingsActivity;
import com.galnonex.xdz.activity.ScUserContractActivity;
import com.galnonex.xdz.activity.ScVehicleManageActivity;
import com.galnonex.xdz.network.bean.SeUserBean;
import com.galnonex.xdz.ui.ScTitleBar;

import app.state.AppState;
import app.home.callback.MeFragmentClickListener;
import app.net.service.ServerConfig;

import com.bumptech.glide.Glide;

public class ScMeFragment extends ScBaseFragment {

    /**
     * Static so other screens can reuse it; with no user or an empty avatar path it loads the
     * bundled default image, otherwise the server file URL joined directly to the stored avatar
     * path.
     */
    public static void loadAvatar(ImageView iv) {
        if (iv == null) {
            return;
        }
        SeUserBean user = AppState.user;
        if (user == null || TextUtils.isEmpty(user.getUserAvatar())) {
            Glide.with(iv.getContext()).load(R.drawable.icon_default_avatar).into(iv);
        } else {
            Glide.with(iv.getContext()).load(ServerConfig.instance.fileUrl + AppState.user.getUserAvatar()).into(iv);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_me;
    }

    @Override
    public void initView(@NonNull View view) {
        setClickListeners(R.id.textView_vehicleManage, R.id.textView_userContract, R.id.textView_aboutSOCO, R.id.textView_setting, R.id.imageView_avatar, R.id.textView_nickname);

        ScTitleBar titleBar = view.findViewById(R.id.titleBar);

        titleBar.setBackgroundColor(getResources().getColor(R.color.grey_f0f1f4));
        titleBar.getBackView().setVisibility(View.INVISIBLE);
        ImageView menu = titleBar.getRightImageView();
        int dp10 = getResources().getDimensionPixelSize(R.dimen.dp10);
        // The title bar's right image serves as the menu button and gets dp10 padding on every
        // side.
        menu.setPadding(dp10, dp10, dp10, dp10);

        menu.setOnClickListener(new MeFragmentClickListener(view));

        if (AppState.experienceMode) {
            //默认昵称
            setTextById(R.id.textView_nickname, getString(R.string.default_nickname));
        }
    }

    @Override
    public void handleClick(View v) {
        int id = v.getId();

        if (id == R.id.textView_setting) {
            openActivity(ScSettingsActivity.class);
        } else if (id == R.id.textView_vehicleManage) {
            openActivity(ScVehicleManageActivity.class);
        } else if (id == R.id.textView_aboutSOCO) {
            openActivity(ScAboutActivity.class);
        } else if (id == R.id.imageView_avatar || id == R.id.textView_nickname) {
            openActivity(ScProfileActivity.class);
        } else if (id == R.id.textView_userContract) {
            openActivity(ScUserContractActivity.class);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // 更新头像显示
        ImageView avatar = (ImageView) findCachedOrNullView(R.id.imageView_avatar);
        loadAvatar(avatar);

        // Order matters: the default nickname is written first and is then replaced by the user
        // name whenever AppState.user is set, even in experience mode.
        if (AppState.experienceMode) {
            setTextById(R.id.textView_nickname, getString(R.string.default_nickname));
        }

        if (AppState.user != null) {
            ((TextView) findCachedOrNullView(R.id.textView_nickname)).setText(AppState.user.getUserName());
        }
    }

}
