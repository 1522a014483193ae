/*
 * Bottom-anchored dialog for choosing a repair station. The constructor shows the stations passed
 * in and routes a click on each row to RepairStationPickListener, with the hosting Activity as
 * OnStationSelectedListener. It also reads a last known location into lat and lng. Pressing Enter
 * in the search box sends the text and that location to searchRepairStations, and
 * RepairStationCallback then fills the adapter or shows emptyView. The clear button and the text
 * watcher keep the search box and its clear button in step.
 */
package app.ui.diagnose;

import com.berwin.cocoadialog.CocoaDialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.berwin.cocoadialog.CocoaDialogStyle;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScBaseActivity;
import com.galnonex.xdz.network.bean.RepairStationBean;
import com.galnonex.xdz.network.body.RepairBody;

import app.dialog.rx.DialogHost;
import app.dialog.rx.DialogRequest;
import app.net.service.RepairApiClient;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class RepairStationDialog extends Dialog implements View.OnClickListener, TextView.OnEditorActionListener, TextWatcher {

    public final EditText searchInput;
    public final ImageView clearButton;
    public final RecyclerView recyclerView;
    public BaseQuickAdapter<RepairStationBean, BaseViewHolder> adapter;
    public final View emptyView;
    /**
     * lat and lng are set only in the constructor, from a last known location; they stay null if
     * none was found, and every search then stops at the toast.
     */
    public String lat;
    public String lng;

    @Override
    public void onClick(View v) {
        if (v.equals(clearButton)) {
            // Emptying the text also runs afterTextChanged, which hides the clear button again.
            searchInput.setText("");
        }
    }

    @Override
    public void afterTextChanged(Editable t) {
        clearButton.setVisibility(t.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Reacts only to an Enter key-down event; IME actions arriving without a KeyEvent return
        // false and fall through to default handling. Every Enter key-down is consumed by
        // returning true, even when nothing is searched.
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            //当输入框的文字不为0时
            if (searchInput.getText().length() > 0) {
                // Without a location the search is not sent, and a toast asks the user to try
                // again later.
                if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
                    String content = searchInput.getText().toString();
                    RepairBody body = new RepairBody();
                    body.setShopName(content);
                    body.setLat(lat);
                    body.setLng(lng);
                    DialogRequest.Builder builder = new DialogRequest.Builder<>();
                    // The host and the loading dialog are set only when the context provides them;
                    // otherwise the request is built without them.
                    if (getContext() instanceof DialogHost) {
                        builder.host = (DialogHost) getContext();
                    }
                    if (getContext() instanceof ScBaseActivity) {
                        builder.setDialog(((ScBaseActivity) getContext()).loadingDialog);
                    }
                    builder.source = RepairApiClient.getService().searchRepairStations(body);
                    // The callback writes into this dialog's adapter and emptyView, so the results
                    // replace the list shown here.
                    builder.observer = new RepairStationCallback(this);
                    builder.build().execute();
                } else {
                    ViewUtils.showToast("定位中, 请稍后再试");
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * The lint check is suppressed, so the caller must already hold location permission, or
     * getLastKnownLocation throws SecurityException.
     */
    @SuppressLint("MissingPermission")
    public RepairStationDialog(@NonNull Activity context, ArrayList<RepairStationBean> repairBeans) {
        super(context, R.style.style_dialog);
        // The Activity must implement OnStationSelectedListener; any other Activity fails this
        // cast with ClassCastException before the layout is set.
        OnStationSelectedListener listener = (OnStationSelectedListener) context;

        setContentView(R.layout.dialog_select_repair_station);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The dialog is full width, anchored to the bottom and three quarters of the screen
            // height: a 2400 px tall screen gives 1800 px.
            params.height = context.getResources().getDisplayMetrics().heightPixels * 3 / 4;
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(params);
        }
        recyclerView = findViewById(com.galnonex.lib.R.id.recyclerView);
        searchInput = findViewById(com.galnonex.lib.R.id.editText);
        clearButton = findViewById(R.id.clear);
        clearButton.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BaseQuickAdapter<RepairStationBean, BaseViewHolder>
                (R.layout.item_select_repair_station, repairBeans) {

            @Override
            public void convert(@NonNull BaseViewHolder helper, RepairStationBean item) {
                // Each row shows the name, distance, labelled phone number and address; only
                // clicks on the container view reach the child click listener.
                helper.setText(R.id.name, item.getShopName())
                        .setText(R.id.distance, item.getDistance())
                        .setText(R.id.phone, "电话：" + item.getMobile())
                        .setText(R.id.address, item.getAddress())
                        .addOnClickListener(R.id.container);
            }
        };

        adapter.setOnItemChildClickListener(new RepairStationPickListener(this, listener));
        recyclerView.setAdapter(adapter);
        CocoaDialog.Builder builder = new CocoaDialog.Builder(context, CocoaDialogStyle.custom);
        View inflate = LayoutInflater.from(context).inflate(com.galnonex.lib.R.layout.dialog_loading, null, false);
        Animation loadingAnim = AnimationUtils.loadAnimation(context, com.galnonex.lib.R.anim.dialog_loading_animation);
        ImageView loading_iv_loading = inflate.findViewById(com.galnonex.lib.R.id.dialog_loading_iv_loading);
        TextView tv_dialog_desc = inflate.findViewById(com.galnonex.lib.R.id.tv_dialog_desc);

        if (TextUtils.isEmpty(null)) {
            tv_dialog_desc.setVisibility(View.GONE);
        } else {
            tv_dialog_desc.setText(null);
            tv_dialog_desc.setVisibility(View.VISIBLE);
        }

        loading_iv_loading.setAnimation(loadingAnim);
        loading_iv_loading.startAnimation(loadingAnim);

        builder.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        builder.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        builder.customView = inflate;
        builder.build();


        // Inflated against recyclerView only to get its layout params; it is not attached here.
        emptyView = LayoutInflater.from(context).inflate(R.layout.layout_no_station, recyclerView, false);
        searchInput.setOnEditorActionListener(this);
        searchInput.addTextChangedListener(this);

        // getProviders(true) lists only enabled providers. GPS is tried first, and the network
        // provider only when GPS is off or has no cached fix. No new fix is requested, so the
        // values can be stale or missing.
        LocationManager lm = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = lm.getProviders(true);
        Location location = null;
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        if (location == null && providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //如果GPS信息为null，接着获取网络定位信息
            location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (location != null) {
            lat = String.valueOf(location.getLatitude());
            lng = String.valueOf(location.getLongitude());
        }

    }

    /**
     * Implemented by the Activity that opens the dialog, and passed together with the dialog to
     * RepairStationPickListener.
     */
    public interface OnStationSelectedListener {
        void onStationSelected(RepairStationBean repairStation);
    }
}
