/*
 * Finds a position, fetches the nearby stations once and then filters them locally. When
 * AppState.device is set, the device info request hands its reply to ServicePointInfoCallback with
 * this activity. Otherwise MapUtils.startLocation reports to ServicePointLocationListener.
 * updateLocation takes a position, posts repairstation/nearby, and its reply replaces stations.
 * applySearch then builds a fresh filtered list for the adapter. Searching never fetches again, so
 * a new position needs another updateLocation call.
 */
package com.galnonex.xdz.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnonex.xdz.R;
import com.galnonex.xdz.network.bean.ScDeviceInfoBean;
import com.galnonex.xdz.network.bean.ScPageBean;
import com.galnonex.xdz.network.bean.SeServicePointBean;
import com.galnonex.xdz.network.body.SeRepairStationBody;

import app.dialog.rx.DialogRequest;
import app.geocode.MapUtils;
import app.net.service.ApiClient;
import app.net.service.ApiSubscriber;
import app.state.AppState;
import app.ui.callback.HideKeyboardOnEditorAction;
import app.ui.callback.ServicePointInfoCallback;
import app.ui.callback.ServicePointLocationListener;
import app.ui.callback.ServicePointMapClickListener;
import app.ui.callback.ServicePointPhoneClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务网点: repair stations near the vehicle, or near the phone when there is no vehicle position.
 * The search box filters the loaded stations by name. Each row can call the station or show it on
 * ScServiceMapActivity.
 */
public class ScServicePointActivity extends ScBaseActivity {
    /**
     * Search radius sent to repairstation/nearby, and the number of stations asked for.
     */
    public static final int SEARCH_DISTANCE = 50;
    /**
     * Only page 1 is ever requested, so the screen lists at most the one page of up to this many
     * stations.
     */
    public static final int PAGE_SIZE = 100;

    /**
     * Set by ServicePointInfoCallback; stays null when the position came from the phone. It is
     * passed on to the map screen.
     */
    public ScDeviceInfoBean deviceInfo;
    public ServicePointAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Every station of the last nearby reply; the adapter shows those matching the search text.
     */
    public final ArrayList<SeServicePointBean> stations = new ArrayList<>();

    @Override
    public void initViews() {
        recyclerView = findCachedView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ServicePointAdapter(this);
        recyclerView.setAdapter(adapter);
        EditText editText = findCachedView(R.id.editText);
        // The editor action is handed to HideKeyboardOnEditorAction with this activity.
        editText.setOnEditorActionListener(new HideKeyboardOnEditorAction(this));
        // The vehicle's position comes with its device info; without a vehicle the phone is
        // located instead.
        if (AppState.device == null) {
            MapUtils.startLocation(new ServicePointLocationListener(this));
        } else {
            // This request sets no loading dialog, unlike the nearby query in updateLocation.
            DialogRequest.Builder request = new DialogRequest.Builder<>();
            request.host = this;
            request.source = ApiClient.getService().queryDeviceInfo(AppState.device.getDeviceNo());
            request.observer = new ServicePointInfoCallback(this);
            request.build().execute();
        }
    }

    /**
     * Asks repairstation/nearby for the stations around lat/lng and lists them.
     */
    public void updateLocation(double lat, double lng) {
        SeRepairStationBody body = new SeRepairStationBody();
        body.setCurrLat(lat);
        body.setCurrLng(lng);
        body.setDistance(SEARCH_DISTANCE);
        // Each call starts again from page 1 and replaces what was listed before.
        body.setPageNum(1);
        body.setPageSize(PAGE_SIZE);
        DialogRequest.Builder request = new DialogRequest.Builder<>();
        request.host = this;
        request.setDialog(loadingDialog);
        request.source = ApiClient.getService().queryNearbyRepairStations(body);
        request.observer = new ApiSubscriber<ScPageBean<SeServicePointBean>>() {
            @Override
            public void onSuccess(ScPageBean<SeServicePointBean> pageBean) {
                // A reply with no page or no list empties the screen instead of keeping the
                // previous stations.
                stations.clear();
                if (pageBean != null && pageBean.getList() != null) {
                    stations.addAll(pageBean.getList());
                }
                // The new stations are filtered at once, so the current search text still applies
                // to them.
                applySearch();
            }

            @Override
            public void onFinish() {
                // The empty view is installed only here, after a request finishes; before that, an
                // empty adapter shows no placeholder.
                adapter.setEmptyView(R.layout.item_empty_view, recyclerView);
            }
        };
        request.build().execute();
    }

    /**
     * Applies the search text: stations whose name contains it, or all of them when it is empty.
     */
    public void applySearch() {
        // The text is trimmed, so a box holding only spaces counts as empty and shows every
        // station.
        String keyword = ((EditText) findCachedView(R.id.editText)).getText().toString().trim();
        List<SeServicePointBean> shown = new ArrayList<>();
        for (SeServicePointBean station : stations) {
            // The match is a case-sensitive contains on the name. For example, keyword "Gate"
            // matches "North Gate" but not "north gate". Stations with no name show only when the
            // keyword is empty.
            if (keyword.length() == 0 || (station.getStationname() != null && station.getStationname().contains(keyword))) {
                shown.add(station);
            }
        }
        // A new list is passed each time, so stations itself never goes to the adapter and stays
        // whole for the next search.
        adapter.setNewData(shown);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_point;
    }

    @Override
    public void onClicked(View view) {
    }

    /**
     * Rows: name, address, distance, contact and phone, with a call button and a map button.
     */
    public static class ServicePointAdapter extends BaseQuickAdapter<SeServicePointBean, BaseViewHolder> {
        public final ScServicePointActivity activity;

        public ServicePointAdapter(ScServicePointActivity activity) {
            super(R.layout.item_service_point);
            this.activity = activity;
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, SeServicePointBean item) {
            helper.setText(R.id.textView_name, item.getStationname())
                    .setText(R.id.textView_address, item.getAddress())
                    .setText(R.id.textView_distance, item.getDistance())
                    .setText(R.id.textView_contacts, item.getContacts())
                    .setText(R.id.textView_phone, item.getPhoneno());
            // New listeners are set on every bind, because holders are recycled and must act on
            // the item bound now.
            helper.getView(R.id.textView_call).setOnClickListener(new ServicePointPhoneClickListener(this, item));
            helper.getView(R.id.textView_map).setOnClickListener(new ServicePointMapClickListener(this, item));
        }
    }
}
