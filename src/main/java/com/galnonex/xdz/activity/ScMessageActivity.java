/*
 * Hosts two paged message lists in a ViewPager: device alerts at position 0 and notifications at
 * position 1. Each list is a ScBaseSwipeRecyclerViewFragment subclass that loads pages, binds rows
 * and deletes selected rows through the API. The title bar's right text toggles edit mode on the
 * current page and shows cancel or delete to match, and switching pages takes every page out of
 * edit mode. Tapping a row opens ScMessageDetailActivity for a result, and when that screen
 * reports a deletion the returned bean is removed from the list whose bean class matches. Resuming
 * the screen cancels the app's shown notifications.
 */
package com.galnonex.xdz.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.simcard.SocoSimcardCarlistActivity;
import com.galnonex.xdz.fragment.ScBaseSwipeRecyclerViewFragment;
import com.galnonex.xdz.network.bean.ScNotificationBean;
import com.galnonex.xdz.network.bean.ScPageBean;
import com.galnonex.xdz.network.bean.SeDeviceWarnBean;
import com.galnonex.xdz.network.body.ScDeleteNotificationBody;
import com.galnonex.xdz.network.body.ScUpdateUnreadBody;
import com.galnonex.xdz.ui.ScTitleBar;

import app.dialog.rx.DialogRequest;
import app.net.service.ApiClient;
import app.net.service.ApiSubscriber;
import app.state.AppState;
import app.state.LoginHelper;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ScMessageActivity extends ScBaseActivity {

    /**
     * Shared by both fragments' bindItem to show a creation date as year, month and day.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
    /**
     * Index 0 holds the alert list and index 1 the notification list. The adapter, the page
     * listener, the click handler and onActivityResult all index this array by ViewPager position.
     */
    public ScBaseSwipeRecyclerViewFragment[] fragments = new ScBaseSwipeRecyclerViewFragment[2];
    public ScTitleBar titleBar;
    public ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void initViews() {
        fragments[0] = new AlertFragment();
        fragments[1] = new NotificationFragment();
        titleBar = findViewById(R.id.titleBar);
        titleBar.getRightTextView().setTextColor(getResources().getColor(R.color.red_ef3024));
        titleBar.getRightTextView().setOnClickListener(this);
        viewPager = findViewById(R.id.viewPager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen is moved to the
        // resumed state, and the other page stays at started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                // Always 2, the fixed size of fragments.
                return fragments.length;
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            // A recreated screen shows the fragments the manager restored, not those built above,
            // so the shown ones take their places in fragments.
            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                return fragments[position] = (ScBaseSwipeRecyclerViewFragment) super.instantiateItem(container, position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                // Positions 0 and 1 get the vehicle and notification titles. Any other position
                // falls back to the adapter default.
                switch (position) {
                    case 0:
                        return getString(R.string.vehicle);
                    case 1:
                        return getString(R.string.notification);
                }
                return super.getPageTitle(position);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A page still in edit mode is switched out of it, so that the label reset to
                // delete below matches every page.
                for (ScBaseSwipeRecyclerViewFragment fragment : fragments) {
                    if (fragment != null && fragment.editMode) {
                        fragment.toggleEditMode();
                    }
                }
                titleBar.getRightTextView().setText(R.string.delete);
                titleBar.getRightTextView().setTextColor(getResources().getColor(R.color.red_ff3b30));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result counts only when the detail screen set RESULT_OK and returned data. A
        // cancelled or plain back exit leaves both lists untouched.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // ScMessageDetailActivity returns both bean kinds under intent_key0, so the concrete
            // class picks the list. A SeDeviceWarnBean goes to the alerts at index 0, a
            // ScNotificationBean goes to the notifications at index 1, and anything else,
            // including null, is ignored.
            Serializable object = data.getSerializableExtra("intent_key0");
            if (object instanceof SeDeviceWarnBean) {
                ArrayList<SeDeviceWarnBean> beans = new ArrayList<>();
                beans.add((SeDeviceWarnBean) object);
                // removeItems takes a list, so the single returned bean is wrapped in a
                // one-element list.
                fragments[0].removeItems(beans);
            } else if (object instanceof ScNotificationBean) {
                ArrayList<ScNotificationBean> beans = new ArrayList<>();
                beans.add((ScNotificationBean) object);
                fragments[1].removeItems(beans);
            }
        }
    }

    @Override
    public void onClicked(View view) {
        // Only the title bar's right text is handled. It flips edit mode on the fragment at the
        // current position, then shows cancel in blue while editing, or delete in red otherwise.
        if (view.equals(titleBar.getRightTextView())) {
            int position = viewPager.getCurrentItem();
            ScBaseSwipeRecyclerViewFragment fragment = fragments[position];
            fragment.toggleEditMode();
            titleBar.getRightTextView().setText(fragment.editMode ? R.string.cancel : R.string.delete);
            titleBar.getRightTextView().setTextColor(getResources().getColor(fragment.editMode ?
                    R.color.blue_357CE9 : R.color.red_ff3b30));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // If getSystemService returns null, nothing is cancelled.
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Runs on every resume, so notifications posted while the screen was in the background are
        // cleared when the user returns.
        manager.cancelAll();
    }

    /**
     * Notification list. Rows bind ScNotificationBean, a refresh marks several message types read
     * before reloading the first page, and a deletion sends all selected ids in one request.
     */
    public static class NotificationFragment extends ScBaseSwipeRecyclerViewFragment {
        @Override
        public int getItemLayoutRes() {
            return R.layout.item_message;
        }

        @Override
        public void bindItem(@NonNull final BaseViewHolder holder, Object item) {
            ScNotificationBean bean = (ScNotificationBean) item;
            super.bindItem(holder, bean);
            // If parseDate returns null, the time text is not set for this row.
            Date time = LoginHelper.parseDate(bean.getCreateTime());
            if (time != null) {
                ((TextView) holder.getView(R.id.textView_time)).setText(dateFormat.format(time));
            }
            ((TextView) holder.getView(R.id.textView_title)).setText(bean.getTitle());
            ((TextView) holder.getView(R.id.textView_content)).setText(bean.getContent());
        }

        @Override
        public void onItemClick(@NonNull final BaseViewHolder holder, Object item) {
            ScNotificationBean bean = (ScNotificationBean) item;
            // A type 6 notification opens SocoSimcardCarlistActivity instead of the detail screen.
            // That screen is started without a result, so no row is removed afterwards.
            if (bean.getType() == 6) {
                startActivity(new Intent(holder.itemView.getContext(), SocoSimcardCarlistActivity.class));
                return;
            }
            // The bean goes under intent_key1, which the detail screen reads as a notification.
            // The result comes back through onActivityResult.
            startActivityForResult(new Intent(holder.itemView.getContext(), ScMessageDetailActivity.class)
                    .putExtra("intent_key1", bean), 0);
        }

        @Override
        public void deleteItems(final List items) {
            // Builds one string id per selected item, in list order. For example, items with ids
            // 12 and 40 give {"12", "40"}.
            final String[] ids = new String[items.size()];
            for (int i = 0; i < items.size(); i++) {
                ids[i] = "" + ((ScNotificationBean) items.get(i)).getId();
            }
            ScDeleteNotificationBody body = new ScDeleteNotificationBody();
            body.setMsgIds(ids);
            DialogRequest.Builder request = new DialogRequest.Builder<>();
            request.host = this;
            request.setDialog(spinnerDialog);
            request.source = ApiClient.getService().removeMessage(body);
            // Rows are removed from the list only in onSuccess, once the server has accepted the
            // deletion.
            request.observer = new ApiSubscriber<String>() {
                @Override
                public void onSuccess(String entity) {
                    removeDeleted();
                }

                public void removeDeleted() {
                    removeItems(items);
                }
            };
            request.build().execute();
        }

        @Override
        public void loadData(boolean refresh) {
            // While AppState.experienceMode is set the call is dropped, not queued.
            if (AppState.experienceMode) {
                return;
            }
            if (refresh) {
                // A refresh restarts at page 1 and also sends updateUnread for types "2" to "8".
                // That request has no observer, so its outcome is not handled here.
                pageBody.setPageNum(1);
                //设置已读
                ScUpdateUnreadBody unreadBody = new ScUpdateUnreadBody();
                unreadBody.setTypes(new String[]{"2", "3", "4", "5", "6", "7", "8"});
                DialogRequest.Builder unreadRequest = new DialogRequest.Builder<>();
                unreadRequest.host = this;
                unreadRequest.source = ApiClient.getService().updateUnread(unreadBody);
                unreadRequest.build().execute();
            } else {
                // Loading more advances the shared pageBody by one page before it is sent, so
                // queryNoticeList asks for the next page.
                pageBody.nextPage();
            }
            DialogRequest.Builder pageRequest = new DialogRequest.Builder<>();
            pageRequest.host = this;
            pageRequest.source = ApiClient.getService().queryNoticeList(pageBody);
            // The returned page is passed to the base fragment's handlePageData.
            pageRequest.observer = new ApiSubscriber<ScPageBean>() {
                @Override
                public void onSuccess(ScPageBean entity) {
                    handlePageData(entity);
                }
            };
            pageRequest.build().execute();
        }
    }

    /**
     * Alert list. It uses the same row layout as notifications but binds SeDeviceWarnBean, and a
     * deletion joins the selected warn ids into one comma-separated string.
     */
    public static class AlertFragment extends ScBaseSwipeRecyclerViewFragment {
        @Override
        public int getItemLayoutRes() {
            return R.layout.item_message;
        }

        @Override
        public void bindItem(@NonNull BaseViewHolder holder, Object item) {
            SeDeviceWarnBean bean = (SeDeviceWarnBean) item;
            super.bindItem(holder, bean);
            Date time = LoginHelper.parseDate(bean.getCreateTime());
            if (time != null) {
                ((TextView) holder.getView(R.id.textView_time)).setText(dateFormat.format(time));
            }
            ((TextView) holder.getView(R.id.textView_title)).setText(bean.getTitle());
            ((TextView) holder.getView(R.id.textView_content)).setText(bean.getContent());
        }

        @Override
        public void onItemClick(@NonNull BaseViewHolder holder, Object item) {
            SeDeviceWarnBean bean = (SeDeviceWarnBean) item;
            // The bean goes under intent_key0, which the detail screen reads as an alert.
            startActivityForResult(new Intent(holder.itemView.getContext(), ScMessageDetailActivity.class)
                    .putExtra("intent_key0", bean), 0);
        }

        @Override
        public void deleteItems(final List items) {
            // A null or empty selection sends no request.
            if (items == null || items.size() == 0) {
                return;
            }
            // Null entries are skipped, and a comma is written only between ids. For example, warn
            // ids [7, null, 9] give "7,9".
            StringBuilder builder = new StringBuilder();
            boolean first = true;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) != null) {
                    if (!first) {
                        builder.append(",");
                    } else {
                        first = false;
                    }
                    builder.append((((SeDeviceWarnBean) items.get(i)).getWarnId()));
                }
            }
            DialogRequest.Builder request = new DialogRequest.Builder<>();
            request.host = this;
            request.setDialog(spinnerDialog);
            request.source = ApiClient.getService().removeDeviceWarns(builder.toString());
            request.observer = new ApiSubscriber<String>() {
                @Override
                public void onSuccess(String entity) {
                    removeDeleted();
                }

                public void removeDeleted() {
                    // Removes the whole selection, including any null entries that were skipped in
                    // the id string.
                    removeItems(items);
                }
            };
            request.build().execute();
        }

        @Override
        public void loadData(boolean refresh) {
            // As with the notification list, nothing is loaded while experience mode is on.
            if (AppState.experienceMode) {
                return;
            }
            // A refresh restarts at page 1 and also sends updateUnread without an observer.
            // Otherwise pageBody moves on one page.
            if (refresh) {
                pageBody.setPageNum(1);
                //设置已读
                ScUpdateUnreadBody unreadBody = new ScUpdateUnreadBody();
                DialogRequest.Builder unreadRequest = new DialogRequest.Builder<>();
                unreadRequest.host = this;
                unreadRequest.source = ApiClient.getService().updateUnread(unreadBody);
                unreadRequest.build().execute();
            } else {
                pageBody.nextPage();
            }
            DialogRequest.Builder pageRequest = new DialogRequest.Builder<>();
            pageRequest.host = this;
            // The alert list is paged through queryDeviceWarnList with the same pageBody handling
            // as the notification list.
            pageRequest.source = ApiClient.getService().queryDeviceWarnList(pageBody);
            pageRequest.observer = new ApiSubscriber<ScPageBean>() {
                @Override
                public void onSuccess(ScPageBean entity) {
                    handlePageData(entity);
                }
            };
            pageRequest.build().execute();
        }
    }
}
