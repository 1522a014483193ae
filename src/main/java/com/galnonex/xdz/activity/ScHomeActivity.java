/*
 * Hosts the four home tabs as fixed fragment instances created with the activity. As
 * ScHomeFragment.HomeHost, it lets its callers set the shop title, open the drawer, refresh the
 * unread badge and fill the drawer with the loaded user and vehicle. Clicks from both the tab bar
 * and the drawer arrive in onClicked, which checks the tab ids first. initViews must run before
 * any callback touches titleBar or drawerLayout.
 */
package com.galnonex.xdz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galnonex.lib.ui.SocoHomeViewPager;
import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.insurance.InsuranceHomePageActivity;
import com.galnonex.xdz.activity.newbie.TeachingActivity;
import com.galnonex.xdz.fragment.ScHomeFragment;
import com.galnonex.xdz.fragment.ScMeFragment;
import com.galnonex.xdz.fragment.ScServiceFragment;
import com.galnonex.xdz.fragment.ScShopFragment;
import com.galnonex.xdz.network.bean.ScDeviceInfoBean;
import com.galnonex.xdz.network.bean.ScUnreadBean;
import com.galnonex.xdz.network.bean.SeDeviceBean;
import com.galnonex.xdz.network.bean.SeUserBean;
import com.galnonex.xdz.ui.ScTitleBar;

import app.dialog.rx.DialogRequest;
import app.net.service.ApiClient;
import app.net.service.ApiSubscriber;
import app.state.AppState;

/**
 * The home screen. Four tabs (home, service, shop, me) sit in a pager that does not swipe, chosen
 * from the bottom tab bar. The title bar shows only over the shop tab and carries the shop page's
 * title. The drawer shows the user and the current vehicle and opens the messages, membership,
 * coins, insurance, remote unlock and teaching screens.
 */
public class ScHomeActivity extends ScBaseActivity implements ScHomeFragment.HomeHost {
    /**
     * Index of the shop tab, the only one under the title bar.
     */
    public static final int TAB_SHOP = 2;

    /**
     * Bottom tab ids, in page order.
     */
    public final int[] tabIds = {R.id.textView_tabHome, R.id.textView_tabService, R.id.textView_tabShop, R.id.textView_tabMe};

    /**
     * The order must match tabIds, because a tab's index in tabIds is the page index passed to
     * selectTab. TAB_SHOP, which is 2, is ScShopFragment here.
     */
    public final Fragment[] fragments = {new ScHomeFragment(), new ScServiceFragment(), new ScShopFragment(), new ScMeFragment()};

    public DrawerLayout drawerLayout;
    public SocoHomeViewPager viewPager;
    public ScTitleBar titleBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void initViews() {
        drawerLayout = findCachedView(R.id.drawerLayout);
        titleBar = findCachedView(R.id.titleBar);
        // Nothing lies behind the shop page here, so the back arrow keeps its space but is hidden.
        titleBar.getBackView().setVisibility(View.INVISIBLE);

        viewPager = findCachedView(R.id.viewPager);
        // All pages stay alive. Only the shown page is resumed, so a tab sets itself up (and the
        // shop loads its address) when it is first shown, and refreshes when shown again.
        viewPager.setOffscreenPageLimit(fragments.length - 1);
        // getItem hands out the fixed instances. A count of 4 with the offscreen limit of 3 keeps
        // every page attached.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });

        // Tab clicks are matched against tabIds in onClicked, so a new tab needs an id there and a
        // fragment at the same index.
        setOnClickListeners(tabIds);
        setOnClickListeners(R.id.relativeLayout_drawerMessage, R.id.textView_drawerMembership, R.id.textView_drawerCoin,
                R.id.textView_drawerInsurance, R.id.textView_drawerRemoteUnlock, R.id.textView_drawerTeaching);

        // The avatar is loaded here at start and again in onUserLoaded, so the drawer shows a
        // picture before the user request returns.
        ScMeFragment.loadAvatar((ImageView) findCachedView(R.id.imageView_drawerAvatar));
        if (AppState.experienceMode) {
            // Browse mode shows the default nickname here, and a later call to onUserLoaded would
            // replace it.
            setTextById(R.id.textView_drawerName, getString(R.string.default_nickname));
        }

        // Tab 0 is chosen explicitly so the tab colors and the hidden title bar are set from the
        // start. The pager alone would show page 0 without them.
        selectTab(0);
    }

    /**
     * Shows the page, marks its tab and shows the title bar only for the shop.
     */
    public void selectTab(int index) {
        // Passing false for smooth scrolling jumps straight to the page without passing through
        // the pages between.
        viewPager.setCurrentItem(index, false);
        // Every tab is recolored on each call, so the previous choice needs no tracking: index 2
        // makes the shop tab blue and the other three grey.
        for (int i = 0; i < tabIds.length; i++) {
            ((TextView) findCachedView(tabIds[i])).setTextColor(getResources().getColor(i == index ? R.color.blue_357CE9 : R.color.grey_6d7278));
        }
        // Only the shop shows the title bar. GONE lets the other pages use its height.
        titleBar.setVisibility(index == TAB_SHOP ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClicked(View view) {
        int id = view.getId();
        for (int i = 0; i < tabIds.length; i++) {
            if (id == tabIds[i]) {
                selectTab(i);
                return;
            }
        }

        // Every other click is a drawer entry: the drawer closes and the screen opens.
        drawerLayout.closeDrawer(GravityCompat.START);
        // An id that matches no entry still closes the drawer but opens nothing.
        if (id == R.id.relativeLayout_drawerMessage) {
            openActivity(ScMessageActivity.class);
        } else if (id == R.id.textView_drawerMembership) {
            openActivity(ScMembershipActivity.class);
        } else if (id == R.id.textView_drawerCoin) {
            openActivity(ScMyCoinActivity.class);
        } else if (id == R.id.textView_drawerInsurance) {
            openActivity(InsuranceHomePageActivity.class);
        } else if (id == R.id.textView_drawerRemoteUnlock) {
            openActivity(ScRemoteUnlockActivity.class);
        } else if (id == R.id.textView_drawerTeaching) {
            openActivity(TeachingActivity.class);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer before it leaves the screen.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        super.onBackPressed();
    }

    /**
     * The shop page's title.
     */
    @Override
    public void setTitle(String title) {
        // Touches titleBar, so it assumes initViews has run. The title is set whichever tab is
        // shown, though the bar is visible only on the shop tab.
        titleBar.setTitleStr(title);
    }

    @Override
    public void openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Runs on every home refresh: asks for the unread message counts and shows their sum on the
     * drawer's messages entry, hidden at 0.
     */
    @Override
    public void onRefresh() {
        DialogRequest.Builder request = new DialogRequest.Builder<>();
        request.host = this;
        request.source = ApiClient.getService().queryUnread();
        request.observer = new ApiSubscriber<ScUnreadBean>() {
            @Override
            public void onSuccess(ScUnreadBean data) {
                // A null body counts as 0 and hides the badge. For example, 2 activity, 1 notice
                // and 0 warning messages show 3.
                int count = data == null ? 0 : data.getActivityMsgNum() + data.getNoticeMsgNum() + data.getDeviceWarnMsgNum();
                TextView badge = findCachedView(R.id.textView_unreadCount);
                badge.setText(String.valueOf(count));
                badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            }
        };
        request.build().execute();
    }

    /**
     * Shows the user's name and avatar in the drawer.
     */
    @Override
    public void onUserLoaded(SeUserBean user) {
        setTextById(R.id.textView_drawerName, user.getUserName());
        // The avatar is reloaded through ScMeFragment's shared loader, which does not take the
        // user passed here.
        ScMeFragment.loadAvatar((ImageView) findCachedView(R.id.imageView_drawerAvatar));
    }

    /**
     * Shows the current vehicle's model and device number in the drawer.
     */
    @Override
    public void onDeviceInfoLoaded(ScDeviceInfoBean deviceInfo) {
        SeDeviceBean device = AppState.device;
        // The model name comes from AppState.device, not from deviceInfo, so it is blank when no
        // device is current. The device number comes from the loaded info.
        setTextById(R.id.textView_drawerVehicle, device == null ? "" : device.getCarModelName());
        setTextById(R.id.textView_drawerDeviceNo, deviceInfo.getDeviceNo());
    }
}
