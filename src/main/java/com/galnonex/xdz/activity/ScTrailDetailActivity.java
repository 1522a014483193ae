/*
 * Shows one recorded trail on a Baidu map, with its start and end addresses, times, distance,
 * duration and average speed. initViews reads the trail summary from the intent, then gets the
 * point list either from a bundled JSON sample in experience mode or from the API behind a loading
 * dialog, and both paths feed showTrailDetails. That method fills the labels from the summary and
 * reverse-geocodes both endpoints asynchronously. For two or more points it also fits the camera
 * to them, draws a polyline and marks the end. The activity forwards its lifecycle callbacks to
 * the map view, which stays null when no summary arrives.
 */
package com.galnonex.xdz.activity;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.galnonex.xdz.R;
import com.galnonex.xdz.network.bean.SeHistoryTrailBean;
import com.galnonex.xdz.network.bean.SeTrailDetailBean;
import com.galnonex.xdz.network.body.SeTrailDetailBody;

import app.ui.diagnose.DialogFactory;
import app.geocode.MapUtils;
import app.net.service.ApiClient;
import app.net.service.ApiSubscriber;
import app.state.AppState;
import app.state.LoginHelper;
import app.dialog.rx.DialogRequest;
import app.util.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * All state lives in the four fields below. historyTrail, baiduMap and mapView are assigned only
 * in initViews, and they stay null if the intent carries no summary, which is why onClicked and
 * the map lifecycle overrides check for null before using them. The two ids passed to
 * setOnClickListeners in initViews are the two cases handled in onClicked, so adding a clickable
 * view means changing both places together.
 */
public class ScTrailDetailActivity extends ScBaseActivity {
    /**
     * Trail summary supplied by the caller under the extra key read in initViews. It provides
     * everything shown as text: begin and end time strings, begin and end coordinates for the
     * address lookups, mileage, minutes and average speed. It also provides the device id, point
     * id and point time sent in the detail request. The points drawn on the map come from a
     * separate list, so the labels and the overlays are filled from different objects.
     */
    public SeHistoryTrailBean historyTrail;
    /**
     * Map controller taken from mapView only after the summary check in initViews passes.
     * showTrailDetails and the position button both move the camera and add overlays through it,
     * so neither may run before that assignment. Because it is assigned on the line right after
     * mapView, a non-null mapView means this field is set too.
     */
    public BaiduMap baiduMap;
    /**
     * Texture-based Baidu map view found in the layout. Its pause, resume, save and destroy
     * callbacks are forwarded by the overrides at the end of this class, each guarded by a null
     * check. It is also the view whose post call defers drawing of the bundled sample until
     * initViews has returned.
     */
    public TextureMapView mapView;
    /**
     * Formats the start and end time labels: four-digit year, two-digit month and two-digit day
     * joined by the CJK characters written in the pattern, then a 24-hour time with seconds.
     * Locale.getDefault only affects digits and symbols here, because the pattern has no month or
     * weekday names. A SimpleDateFormat instance keeps mutable state while formatting, so it must
     * not be used by more than one thread at the same moment.
     */
    public SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.getDefault());

    /**
     * Order matters in this setup. The status-bar flags and the button-row adjustment come first,
     * then click registration, then the summary read. Only with a summary does it bind the map and
     * start loading points, so every later step, including both callbacks that call
     * showTrailDetails, can rely on historyTrail and baiduMap being non-null.
     */
    @Override
    public void initViews() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M), so the flags are set only
        // on those devices. Older devices keep the window's default status bar and layout
        // behaviour, while the code below runs the same on every level.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // LIGHT_STATUS_BAR asks for dark status-bar icons suited to a light background.
            // LAYOUT_FULLSCREEN lets the window content extend under the status bar while the bar
            // itself stays visible. setSystemUiVisibility replaces the whole flag set, so any
            // other system UI flags already on the decor view are cleared by this call.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // Runs on every API level, unlike the flags above, and is given the top button row found
        // through the cached-view lookup. If the flag handling above changes, check how this
        // helper positions the row, since the two together decide where the row sits relative to
        // the status bar.
        ViewUtils.addStatusBarMargin(findCachedView(R.id.linearLayout_button));
        // Registers the back view and the position view, and clicks on both arrive in onClicked,
        // whose switch lists the same ids. Registration happens before the summary check, so the
        // back view still works when the method returns early on the next lines.
        setOnClickListeners(R.id.view_back_clickable, R.id.view_phonePosition_clickable);
        // The cast throws ClassCastException if the extra under this key holds some other type. A
        // null result is handled on the next line. The object is kept for the life of the activity
        // and is read again by showTrailDetails and by the position button.
        historyTrail = (SeHistoryTrailBean) getIntentExtra("intent_key0");
        // Without a summary the method stops here, and mapView and baiduMap stay null. No points
        // are requested, no labels are filled and no overlays are added. The lifecycle overrides
        // skip the map through their null checks, and the position button returns without effect.
        if (historyTrail == null) return;
        // mapView is looked up before the controller because the controller comes from the view.
        // From here on both fields are non-null for the rest of the activity's life, which the
        // null checks in onClicked and the lifecycle overrides depend on.
        mapView = findViewById(R.id.mapView);
        baiduMap = mapView.getMap();
        // Demo mode: show a bundled sample trail instead of requesting it
        if (AppState.experienceMode) {
            // Everything that can fail in this branch sits inside this try, from parsing the
            // string to mapping each element. A failure at any step skips the post call at its
            // end, so no labels or overlays are produced at all rather than a partial trail.
            try {
                // Bundled sample response: a JSON object whose historydetail array holds point
                // records that Gson maps onto SeTrailDetailBean below. Only that array is read.
                // Each record carries its latitude and longitude as quoted strings along with
                // other fields. An edit must keep the whole text valid JSON and keep that key
                // name, or parsing fails, the catch swallows it, and the screen shows no trail and
                // no summary labels.
                String data = "{\n" +
                        "    \"historydetail\" : [\n" +
                        "          {\n" +
                        "          \"createTime\" : \"2018-05-08 14:00:26\",\n" +
                        "          \"deviceNo\" : 865067023245957,\n" +
                        "          \"electricity\" : 25,\n" +
                        "          \"latitude\" : \"31.15005\",\n" +
                        "          \"longitude\" : \"121.172194\",\n" +
                        "          \"modifyDate\" : \"2018-05-08 14:00:26\",\n" +
                        "          \"pointId\" : 408146\n" +
                        "          },\n" +
                        "          {\n" +
                        "          \"createTime\" : \"2018-05-08 14:00:26\",\n" +
                        "          \"deviceNo\" : 865067023245957,\n" +
                        "          \"electricity\" : 31,\n" +
                        "          \"endurance\" : 31,\n" +
                        "          \"isNew\" : 0,\n" +
                        "          \"latitude\" : \"31.150161\",\n" +
                        "          \"lock\" : 0,\n" +
                        "          \"longitude\" : \"121.172027\",\n" +
                        "          \"pointId\" : 408146,\n" +
                        "          \"speed\" : 0,\n" +
                        "          \"startup\" : 1,\n" +
                        "          \"trailArray\" :         [\n" +
                        "                                0,\n" +
                        "                                121,\n" +
                        "                                10,\n" +
                        "                                19,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                3,\n" +
                        "                                31,\n" +
                        "                                9,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                58\n" +
                        "                                ]\n" +
                        "          },\n" +
                        "          {\n" +
                        "          \"createTime\" : \"2018-05-08 14:00:31\",\n" +
                        "          \"deviceNo\" : 865067023245957,\n" +
                        "          \"electricity\" : 31,\n" +
                        "          \"endurance\" : 31,\n" +
                        "          \"isNew\" : 0,\n" +
                        "          \"latitude\" : \"31.150161\",\n" +
                        "          \"lock\" : 0,\n" +
                        "          \"longitude\" : \"121.172027\",\n" +
                        "          \"pointId\" : 408146,\n" +
                        "          \"speed\" : 0,\n" +
                        "          \"startup\" : 1,\n" +
                        "          \"trailArray\" :         [\n" +
                        "                                0,\n" +
                        "                                121,\n" +
                        "                                10,\n" +
                        "                                19,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                3,\n" +
                        "                                31,\n" +
                        "                                9,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                58\n" +
                        "                                ]\n" +
                        "          },\n" +
                        "          {\n" +
                        "          \"createTime\" : \"2018-05-08 14:00:36\",\n" +
                        "          \"deviceNo\" : 865067023245957,\n" +
                        "          \"electricity\" : 31,\n" +
                        "          \"endurance\" : 25,\n" +
                        "          \"isNew\" : 0,\n" +
                        "          \"latitude\" : \"31.1501\",\n" +
                        "          \"lock\" : 0,\n" +
                        "          \"longitude\" : \"121.172083\",\n" +
                        "          \"pointId\" : 408146,\n" +
                        "          \"speed\" : 0,\n" +
                        "          \"startup\" : 1,\n" +
                        "          \"trailArray\" :         [\n" +
                        "                                0,\n" +
                        "                                121,\n" +
                        "                                10,\n" +
                        "                                19,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                5,\n" +
                        "                                31,\n" +
                        "                                9,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                36\n" +
                        "                                ]\n" +
                        "          },\n" +
                        "          {\n" +
                        "          \"createTime\" : \"2018-05-08 14:00:41\",\n" +
                        "          \"deviceNo\" : 865067023245957,\n" +
                        "          \"electricity\" : 31,\n" +
                        "          \"endurance\" : 25,\n" +
                        "          \"isNew\" : 0,\n" +
                        "          \"latitude\" : \"31.149866\",\n" +
                        "          \"lock\" : 0,\n" +
                        "          \"longitude\" : \"121.172005\",\n" +
                        "          \"pointId\" : 408146,\n" +
                        "          \"speed\" : 0,\n" +
                        "          \"startup\" : 1,\n" +
                        "          \"trailArray\" :         [\n" +
                        "                                0,\n" +
                        "                                121,\n" +
                        "                                10,\n" +
                        "                                19,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                22,\n" +
                        "                                31,\n" +
                        "                                8,\n" +
                        "                                59,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                52\n" +
                        "                                ]\n" +
                        "          },\n" +
                        "          {\n" +
                        "          \"createTime\" : \"2018-05-08 14:00:46\",\n" +
                        "          \"deviceNo\" : 865067023245957,\n" +
                        "          \"electricity\" : 31,\n" +
                        "          \"endurance\" : 25,\n" +
                        "          \"isNew\" : 0,\n" +
                        "          \"latitude\" : \"31.149591\",\n" +
                        "          \"lock\" : 0,\n" +
                        "          \"longitude\" : \"121.172041\",\n" +
                        "          \"pointId\" : 408146,\n" +
                        "          \"speed\" : 0,\n" +
                        "          \"startup\" : 1,\n" +
                        "          \"trailArray\" :         [\n" +
                        "                                0,\n" +
                        "                                121,\n" +
                        "                                10,\n" +
                        "                                19,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                35,\n" +
                        "                                31,\n" +
                        "                                8,\n" +
                        "                                58,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                53\n" +
                        "                                ]\n" +
                        "          },\n" +
                        "          {\n" +
                        "          \"createTime\" : \"2018-05-08 14:00:52\",\n" +
                        "          \"deviceNo\" : 865067023245957,\n" +
                        "          \"electricity\" : 31,\n" +
                        "          \"endurance\" : 25,\n" +
                        "          \"isNew\" : 0,\n" +
                        "          \"latitude\" : \"31.149283\",\n" +
                        "          \"lock\" : 0,\n" +
                        "          \"longitude\" : \"121.172125\",\n" +
                        "          \"pointId\" : 408146,\n" +
                        "          \"speed\" : 0,\n" +
                        "          \"startup\" : 1,\n" +
                        "          \"trailArray\" :         [\n" +
                        "                                0,\n" +
                        "                                121,\n" +
                        "                                10,\n" +
                        "                                19,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                65,\n" +
                        "                                31,\n" +
                        "                                8,\n" +
                        "                                57,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                42\n" +
                        "                                ]\n" +
                        "          },\n" +
                        "          {\n" +
                        "          \"createTime\" : \"2018-05-08 14:00:57\",\n" +
                        "          \"deviceNo\" : 865067023245957,\n" +
                        "          \"electricity\" : 31,\n" +
                        "          \"endurance\" : 25,\n" +
                        "          \"isNew\" : 0,\n" +
                        "          \"latitude\" : \"31.148991\",\n" +
                        "          \"lock\" : 0,\n" +
                        "          \"longitude\" : \"121.172169\",\n" +
                        "          \"pointId\" : 408146,\n" +
                        "          \"speed\" : 0,\n" +
                        "          \"startup\" : 1,\n" +
                        "          \"trailArray\" :         [\n" +
                        "                                0,\n" +
                        "                                121,\n" +
                        "                                10,\n" +
                        "                                19,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                81,\n" +
                        "                                31,\n" +
                        "                                8,\n" +
                        "                                56,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                37\n" +
                        "                                ]\n" +
                        "          },\n" +
                        "          {\n" +
                        "          \"createTime\" : \"2018-05-08 14:01:05\",\n" +
                        "          \"deviceNo\" : 865067023245957,\n" +
                        "          \"electricity\" : 31,\n" +
                        "          \"endurance\" : 25,\n" +
                        "          \"isNew\" : 0,\n" +
                        "          \"latitude\" : \"31.148713\",\n" +
                        "          \"lock\" : 0,\n" +
                        "          \"longitude\" : \"121.172416\",\n" +
                        "          \"pointId\" : 408146,\n" +
                        "          \"speed\" : 0,\n" +
                        "          \"startup\" : 1,\n" +
                        "          \"trailArray\" :         [\n" +
                        "                                0,\n" +
                        "                                121,\n" +
                        "                                10,\n" +
                        "                                20,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                7,\n" +
                        "                                31,\n" +
                        "                                8,\n" +
                        "                                55,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                37\n" +
                        "                                ]\n" +
                        "          },\n" +
                        "          {\n" +
                        "          \"createTime\" : \"2018-05-08 14:01:05\",\n" +
                        "          \"deviceNo\" : 865067023245957,\n" +
                        "          \"electricity\" : 31,\n" +
                        "          \"endurance\" : 25,\n" +
                        "          \"isNew\" : 0,\n" +
                        "          \"latitude\" : \"31.148536\",\n" +
                        "          \"lock\" : 0,\n" +
                        "          \"longitude\" : \"121.172266\",\n" +
                        "          \"pointId\" : 408146,\n" +
                        "          \"speed\" : 0,\n" +
                        "          \"startup\" : 1,\n" +
                        "          \"trailArray\" :         [\n" +
                        "                                0,\n" +
                        "                                121,\n" +
                        "                                10,\n" +
                        "                                20,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                16,\n" +
                        "                                31,\n" +
                        "                                8,\n" +
                        "                                54,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                73\n" +
                        "                                ]\n" +
                        "          },\n" +
                        "          {\n" +
                        "          \"createTime\" : \"2018-05-08 14:01:11\",\n" +
                        "          \"deviceNo\" : 865067023245957,\n" +
                        "          \"electricity\" : 31,\n" +
                        "          \"endurance\" : 25,\n" +
                        "          \"isNew\" : 0,\n" +
                        "          \"latitude\" : \"31.148458\",\n" +
                        "          \"lock\" : 0,\n" +
                        "          \"longitude\" : \"121.172083\",\n" +
                        "          \"pointId\" : 408146,\n" +
                        "          \"speed\" : 0,\n" +
                        "          \"startup\" : 1,\n" +
                        "          \"trailArray\" :         [\n" +
                        "                                0,\n" +
                        "                                121,\n" +
                        "                                10,\n" +
                        "                                19,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                50,\n" +
                        "                                31,\n" +
                        "                                8,\n" +
                        "                                54,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                45\n" +
                        "                                ]\n" +
                        "          },\n" +
                        "          {\n" +
                        "          \"createTime\" : \"2018-05-08 14:01:16\",\n" +
                        "          \"deviceNo\" : 865067023245957,\n" +
                        "          \"electricity\" : 31,\n" +
                        "          \"endurance\" : 25,\n" +
                        "          \"isNew\" : 0,\n" +
                        "          \"latitude\" : \"31.148444\",\n" +
                        "          \"lock\" : 0,\n" +
                        "          \"longitude\" : \"121.171719\",\n" +
                        "          \"pointId\" : 408146,\n" +
                        "          \"speed\" : 0,\n" +
                        "          \"startup\" : 1,\n" +
                        "          \"trailArray\" :         [\n" +
                        "                                0,\n" +
                        "                                121,\n" +
                        "                                10,\n" +
                        "                                18,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                19,\n" +
                        "                                31,\n" +
                        "                                8,\n" +
                        "                                54,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                40\n" +
                        "                                ]\n" +
                        "          },\n" +
                        "          {\n" +
                        "          \"createTime\" : \"2018-05-08 14:01:21\",\n" +
                        "          \"deviceNo\" : 865067023245957,\n" +
                        "          \"electricity\" : 31,\n" +
                        "          \"endurance\" : 25,\n" +
                        "          \"isNew\" : 0,\n" +
                        "          \"latitude\" : \"31.148438\",\n" +
                        "          \"lock\" : 0,\n" +
                        "          \"longitude\" : \"121.171352\",\n" +
                        "          \"pointId\" : 408146,\n" +
                        "          \"speed\" : 0,\n" +
                        "          \"startup\" : 1,\n" +
                        "          \"trailArray\" :         [\n" +
                        "                                0,\n" +
                        "                                121,\n" +
                        "                                10,\n" +
                        "                                16,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                87,\n" +
                        "                                31,\n" +
                        "                                8,\n" +
                        "                                54,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                38\n" +
                        "                                ]\n" +
                        "          },\n" +
                        "          {\n" +
                        "          \"createTime\" : \"2018-05-08 14:01:26\",\n" +
                        "          \"deviceNo\" : 865067023245957,\n" +
                        "          \"electricity\" : 31,\n" +
                        "          \"endurance\" : 25,\n" +
                        "          \"isNew\" : 0,\n" +
                        "          \"latitude\" : \"31.148447\",\n" +
                        "          \"lock\" : 0,\n" +
                        "          \"longitude\" : \"121.170944\",\n" +
                        "          \"pointId\" : 408146,\n" +
                        "          \"speed\" : 0,\n" +
                        "          \"startup\" : 1,\n" +
                        "          \"trailArray\" :         [\n" +
                        "                                0,\n" +
                        "                                121,\n" +
                        "                                10,\n" +
                        "                                15,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                40,\n" +
                        "                                31,\n" +
                        "                                8,\n" +
                        "                                54,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                41\n" +
                        "                                ]\n" +
                        "          },\n" +
                        "          {\n" +
                        "          \"createTime\" : \"2018-05-08 14:01:31\",\n" +
                        "          \"deviceNo\" : 865067023245957,\n" +
                        "          \"electricity\" : 31,\n" +
                        "          \"endurance\" : 25,\n" +
                        "          \"isNew\" : 0,\n" +
                        "          \"latitude\" : \"31.148452\",\n" +
                        "          \"lock\" : 0,\n" +
                        "          \"longitude\" : \"121.17055\",\n" +
                        "          \"pointId\" : 408146,\n" +
                        "          \"speed\" : 0,\n" +
                        "          \"startup\" : 1,\n" +
                        "          \"trailArray\" :         [\n" +
                        "                                0,\n" +
                        "                                121,\n" +
                        "                                10,\n" +
                        "                                13,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                98,\n" +
                        "                                31,\n" +
                        "                                8,\n" +
                        "                                54,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                43\n" +
                        "                                ]\n" +
                        "          },\n" +
                        "          {\n" +
                        "          \"createTime\" : \"2018-05-08 14:01:36\",\n" +
                        "          \"deviceNo\" : 865067023245957,\n" +
                        "          \"electricity\" : 30,\n" +
                        "          \"endurance\" : 24,\n" +
                        "          \"isNew\" : 0,\n" +
                        "          \"latitude\" : \"31.148472\",\n" +
                        "          \"lock\" : 0,\n" +
                        "          \"longitude\" : \"121.170183\",\n" +
                        "          \"pointId\" : 408146,\n" +
                        "          \"speed\" : 0,\n" +
                        "          \"startup\" : 1,\n" +
                        "          \"trailArray\" :         [\n" +
                        "                                0,\n" +
                        "                                121,\n" +
                        "                                10,\n" +
                        "                                12,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                66,\n" +
                        "                                31,\n" +
                        "                                8,\n" +
                        "                                54,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                50\n" +
                        "                                ]\n" +
                        "          },\n" +
                        "          {\n" +
                        "          \"createTime\" : \"2018-05-08 14:01:41\",\n" +
                        "          \"deviceNo\" : 865067023245957,\n" +
                        "          \"electricity\" : 30,\n" +
                        "          \"endurance\" : 24,\n" +
                        "          \"isNew\" : 0,\n" +
                        "          \"latitude\" : \"31.148491\",\n" +
                        "          \"lock\" : 0,\n" +
                        "          \"longitude\" : \"121.169819\",\n" +
                        "          \"pointId\" : 408146,\n" +
                        "          \"speed\" : 0,\n" +
                        "          \"startup\" : 1,\n" +
                        "          \"trailArray\" :         [\n" +
                        "                                0,\n" +
                        "                                121,\n" +
                        "                                10,\n" +
                        "                                11,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                35,\n" +
                        "                                31,\n" +
                        "                                8,\n" +
                        "                                54,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                57\n" +
                        "                                ]\n" +
                        "          },\n" +
                        "          {\n" +
                        "          \"createTime\" : \"2018-05-08 14:01:46\",\n" +
                        "          \"deviceNo\" : 865067023245957,\n" +
                        "          \"electricity\" : 30,\n" +
                        "          \"endurance\" : 24,\n" +
                        "          \"isNew\" : 0,\n" +
                        "          \"latitude\" : \"31.148527\",\n" +
                        "          \"lock\" : 0,\n" +
                        "          \"longitude\" : \"121.169438\",\n" +
                        "          \"pointId\" : 408146,\n" +
                        "          \"speed\" : 0,\n" +
                        "          \"startup\" : 1,\n" +
                        "          \"trailArray\" :         [\n" +
                        "                                0,\n" +
                        "                                121,\n" +
                        "                                10,\n" +
                        "                                9,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                98,\n" +
                        "                                31,\n" +
                        "                                8,\n" +
                        "                                54,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                70\n" +
                        "                                ]\n" +
                        "          },\n" +
                        "          {\n" +
                        "          \"createTime\" : \"2018-05-08 14:01:51\",\n" +
                        "          \"deviceNo\" : 865067023245957,\n" +
                        "          \"electricity\" : 30,\n" +
                        "          \"endurance\" : 30,\n" +
                        "          \"isNew\" : 0,\n" +
                        "          \"latitude\" : \"31.148572\",\n" +
                        "          \"lock\" : 0,\n" +
                        "          \"longitude\" : \"121.169086\",\n" +
                        "          \"pointId\" : 408146,\n" +
                        "          \"speed\" : 0,\n" +
                        "          \"startup\": 1,\n" +
                        "          \"trailArray\" :         [\n" +
                        "                                0,\n" +
                        "                                121,\n" +
                        "                                10,\n" +
                        "                                8,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                71,\n" +
                        "                                31,\n" +
                        "                                8,\n" +
                        "                                54,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                86\n" +
                        "                                ]\n" +
                        "          },\n" +
                        "          {\n" +
                        "          \"createTime\" : \"2018-05-08 14:01:56\",\n" +
                        "          \"deviceNo\" : 865067023245957,\n" +
                        "          \"electricity\" : 30,\n" +
                        "          \"endurance\" : 30,\n" +
                        "          \"isNew\" : 0,\n" +
                        "          \"latitude\" : \"31.148638\",\n" +
                        "          \"lock\" : 0,\n" +
                        "          \"longitude\" : \"121.168819\",\n" +
                        "          \"pointId\" : 408146,\n" +
                        "          \"speed\" : 0,\n" +
                        "          \"startup\" : 1,\n" +
                        "          \"trailArray\" :         [\n" +
                        "                                0,\n" +
                        "                                121,\n" +
                        "                                10,\n" +
                        "                                7,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                75,\n" +
                        "                                31,\n" +
                        "                                8,\n" +
                        "                                55,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                10\n" +
                        "                                ]\n" +
                        "          },\n" +
                        "          {\n" +
                        "          \"createTime\" : \"2018-05-08 14:02:01\",\n" +
                        "          \"deviceNo\" : 865067023245957,\n" +
                        "          \"electricity\" : 30,\n" +
                        "          \"endurance\" : 30,\n" +
                        "          \"isNew\" : 0,\n" +
                        "          \"latitude\" : \"31.1488\",\n" +
                        "          \"lock\" : 0,\n" +
                        "          \"longitude\" : \"121.168769\",\n" +
                        "          \"pointId\" : 408146,\n" +
                        "          \"speed\" : 0,\n" +
                        "          \"startup\" : 1,\n" +
                        "          \"trailArray\" :         [\n" +
                        "                                0,\n" +
                        "                                121,\n" +
                        "                                10,\n" +
                        "                                7,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                57,\n" +
                        "                                31,\n" +
                        "                                8,\n" +
                        "                                55,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                68\n" +
                        "                                ]\n" +
                        "          },\n" +
                        "          {\n" +
                        "          \"createTime\": \"2018-05-08 14:02:06\",\n" +
                        "          \"deviceNo\" : 865067023245957,\n" +
                        "          \"electricity\" : 30,\n" +
                        "          \"endurance\" : 30,\n" +
                        "          \"isNew\" : 0,\n" +
                        "          \"latitude\" : \"31.148975\",\n" +
                        "          \"lock\" : 0,\n" +
                        "          \"longitude\" : \"121.168733\",\n" +
                        "          \"pointId\" : 408146,\n" +
                        "          \"speed\" : 0,\n" +
                        "          \"startup\" : 1,\n" +
                        "          \"trailArray\" :         [\n" +
                        "                                0,\n" +
                        "                                121,\n" +
                        "                                10,\n" +
                        "                                7,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                44,\n" +
                        "                                31,\n" +
                        "                                8,\n" +
                        "                                56,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                31\n" +
                        "                                ]\n" +
                        "          },\n" +
                        "          {\n" +
                        "          \"createTime\" : \"2018-05-08 14:02:11\",\n" +
                        "          \"deviceNo\" : 865067023245957,\n" +
                        "          \"electricity\" : 30,\n" +
                        "          \"endurance\" : 24,\n" +
                        "          \"isNew\" : 0,\n" +
                        "          \"latitude\" : \"31.149166\",\n" +
                        "          \"lock\" : 0,\n" +
                        "          \"longitude\" : \"121.1687\",\n" +
                        "          \"pointId\" : 408146,\n" +
                        "          \"speed\" : 0,\n" +
                        "          \"startup\" : 1,\n" +
                        "          \"trailArray\" :         [\n" +
                        "                                0,\n" +
                        "                                121,\n" +
                        "                                10,\n" +
                        "                                7,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                32,\n" +
                        "                                31,\n" +
                        "                                8,\n" +
                        "                                57,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0\n" +
                        "                                ]\n" +
                        "          },\n" +
                        "          {\n" +
                        "          \"createTime\" : \"2018-05-08 14:02:16\",\n" +
                        "          \"deviceNo\" : 865067023245957,\n" +
                        "          \"electricity\" : 30,\n" +
                        "          \"endurance\" : 24,\n" +
                        "          \"isNew\" : 0,\n" +
                        "          \"latitude\" : \"31.1494\",\n" +
                        "          \"lock\" : 0,\n" +
                        "          \"longitude\" : \"121.168644\",\n" +
                        "          \"pointId\" : 408146,\n" +
                        "          \"speed\" : 0,\n" +
                        "          \"startup\" : 1,\n" +
                        "          \"trailArray\" :         [\n" +
                        "                                0,\n" +
                        "                                121,\n" +
                        "                                10,\n" +
                        "                                7,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                12,\n" +
                        "                                31,\n" +
                        "                                8,\n" +
                        "                                57,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                84\n" +
                        "                                ]\n" +
                        "          },\n" +
                        "          {\n" +
                        "          \"createTime\" : \"2018-05-08 14:02:21\",\n" +
                        "          \"deviceNo\" : 865067023245957,\n" +
                        "          \"electricity\" : 30,\n" +
                        "          \"endurance\" : 24,\n" +
                        "          \"isNew\" : 0,\n" +
                        "          \"latitude\" : \"31.149652\",\n" +
                        "          \"lock\" : 0,\n" +
                        "          \"longitude\" : \"121.168644\",\n" +
                        "          \"pointId\" : 408146,\n" +
                        "          \"speed\" : 0,\n" +
                        "          \"startup\" : 1,\n" +
                        "          \"trailArray\" :         [\n" +
                        "                                0,\n" +
                        "                                121,\n" +
                        "                                10,\n" +
                        "                                7,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                12,\n" +
                        "                                31,\n" +
                        "                                8,\n" +
                        "                                58,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                75\n" +
                        "                                ]\n" +
                        "          },\n" +
                        "          {\n" +
                        "          \"createTime\" : \"2018-05-08 14:02:26\",\n" +
                        "          \"deviceNo\" : 865067023245957,\n" +
                        "          \"electricity\" : 30,\n" +
                        "          \"endurance\" : 24,\n" +
                        "          \"isNew\" : 0,\n" +
                        "          \"latitude\" : \"31.149922\",\n" +
                        "          \"lock\" : 0,\n" +
                        "          \"longitude\" : \"121.168583\",\n" +
                        "          \"pointId\" : 408146,\n" +
                        "          \"speed\" : 0,\n" +
                        "          \"startup\" : 1,\n" +
                        "          \"trailArray\" :         [\n" +
                        "                                0,\n" +
                        "                                121,\n" +
                        "                                10,\n" +
                        "                                6,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                90,\n" +
                        "                                31,\n" +
                        "                                8,\n" +
                        "                                59,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                72\n" +
                        "                                ]\n" +
                        "          },\n" +
                        "          {\n" +
                        "          \"createTime\" : \"2018-05-08 14:02:31\",\n" +
                        "          \"deviceNo\" : 865067023245957,\n" +
                        "          \"electricity\" : 30,\n" +
                        "          \"endurance\" : 24,\n" +
                        "          \"isNew\" : 0,\n" +
                        "          \"latitude\" : \"31.149997\",\n" +
                        "          \"lock\" : 0,\n" +
                        "          \"longitude\" : \"121.168458\",\n" +
                        "          \"pointId\" : 408146,\n" +
                        "          \"speed\" : 0,\n" +
                        "          \"startup\" : 1,\n" +
                        "          \"trailArray\" :         [\n" +
                        "                                0,\n" +
                        "                                121,\n" +
                        "                                10,\n" +
                        "                                6,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                45,\n" +
                        "                                31,\n" +
                        "                                8,\n" +
                        "                                59,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                99\n" +
                        "                                ]\n" +
                        "          },\n" +
                        "          {\n" +
                        "          \"createTime\" : \"2018-05-08 14:02:36\",\n" +
                        "          \"deviceNo\" : 865067023245957,\n" +
                        "          \"electricity\" : 30,\n" +
                        "          \"endurance\" : 24,\n" +
                        "          \"isNew\" : 0,\n" +
                        "          \"latitude\" : \"31.150033\",\n" +
                        "          \"lock\" : 0,\n" +
                        "          \"longitude\" : \"121.168258\",\n" +
                        "          \"pointId\" : 408146,\n" +
                        "          \"speed\" : 0,\n" +
                        "          \"startup\" : 1,\n" +
                        "          \"trailArray\" :         [\n" +
                        "                                0,\n" +
                        "                                121,\n" +
                        "                                10,\n" +
                        "                                5,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                73,\n" +
                        "                                31,\n" +
                        "                                9,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                0,\n" +
                        "                                12\n" +
                        "                                ]\n" +
                        "          },\n" +
                        "          {\n" +
                        "          \"createTime\" : \"2018-05-08 14:02:40\",\n" +
                        "          \"deviceNo\" : 865067023245957,\n" +
                        "          \"electricity\" : 24,\n" +
                        "          \"latitude\" : \"31.150033\",\n" +
                        "          \"longitude\" : \"121.168258\",\n" +
                        "          \"modifyDate\" : \"2018-05-08 14:02:40\",\n" +
                        "          \"pointId\" : 408146,\n" +
                        "          \"startup\" : 408146\n" +
                        "          }\n" +
                        "    ],\n" +
                        "    \"detail2\" : [\n" +
                        "                 {\n" +
                        "                 \"createTime\" : \"2018-04-27 07:21:41\",\n" +
                        "                 \"deviceNo\" : \"0868120170022880\",\n" +
                        "                \"electricity\" : 61,\n" +
                        "                 \"latitude\" : \"31.15482444444444\",\n" +
                        "                 \"longitude\" : \"121.1710577777778\",\n" +
                        "                 \"modifyDate\" : \"2018-04-27 07:21:41\",\n" +
                        "                 \"pointId\" : 87916\n" +
                        "                 },\n" +
                        "                 {\n" +
                        "                 \"createTime\" : \"2018-04-27 07:21:41\",\n" +
                        "                 \"deviceNo\" : \"0868120170022880\",\n" +
                        "                 \"electricity\" : 61,\n" +
                        "                 \"endurance\" : 61,\n" +
                        "                 \"isNew\" : 1,\n" +
                        "                 \"latitude\" : \"31.15485111111111\",\n" +
                        "                 \"lock\" : 0,\n" +
                        "                 \"longitude\" : \"121.1709866666667\",\n" +
                        "                 \"pointId\" : 87916,\n" +
                        "                 \"speed\" : 0,\n" +
                        "                 \"startup\" : 1,\n" +
                        "                 \"trailArray\" :         [\n" +
                        "                                       3,\n" +
                        "                                       87,\n" +
                        "                                       \"-79\",\n" +
                        "                                       \"-116\",\n" +
                        "                                       13,\n" +
                        "                                       0,\n" +
                        "                                       \n" +
                        "                                       15,\n" +
                        "                                       \"-128\",\n" +
                        "                                       0\n" +
                        "                                       ]\n" +
                        "                 },\n" +
                        "                 {\n" +
                        "                 \"createTime\" : \"2018-04-27 07:22:17\",\n" +
                        "                 \"deviceNo\" : \"0868120170022880\",\n" +
                        "                 \"electricity\" : 61,\n" +
                        "                 \"endurance\" : 61,\n" +
                        "                 \"isNew\" : 1,\n" +
                        "                 \"latitude\" : \"31.15439777777778\",\n" +
                        "                 \"lock\" : 0,\n" +
                        "                 \"longitude\" : \"121.1705511111111\",\n" +
                        "                 \"pointId\" : 87916,\n" +
                        "                 \"speed\" : 15,\n" +
                        "                 \"startup\" : 1,\n" +
                        "                 \"trailArray\" :         [\n" +
                        "                                       3,\n" +
                        "                                       87,\n" +
                        "                                       \"-82\",\n" +
                        "                                       92,\n" +
                        "                                       13,\n" +
                        "                                       0,\n" +
                        "                                       12,\n" +
                        "                                       112,\n" +
                        "                                       15\n" +
                        "                                       ]\n" +
                        "                 },\n" +
                        "                 {\n" +
                        "                 \"createTime\" : \"2018-04-27 07:22:37\",\n" +
                        "                 \"deviceNo\" : \"0868120170022880\",\n" +
                        "                 \"electricity\" : 61,\n" +
                        "                 \"endurance\" : 61,\n" +
                        "                 \"isNew\" : 1,\n" +
                        "                 \"latitude\" : \"31.15346\",\n" +
                        "                 \"lock\" : 0,\n" +
                        "                 \"longitude\" : \"121.1709866666667\",\n" +
                        "                 \"pointId\" : 87916,\n" +
                        "                 \"speed\" : 17,\n" +
                        "                 \"startup\" : 1,\n" +
                        "                 \"trailArray\" :         [\n" +
                        "                                       3,\n" +
                        "                                       87,\n" +
                        "                                       \"-89\",\n" +
                        "                                       \"-60\",\n" +
                        "                                       13,\n" +
                        "                                       0,\n" +
                        "                                       15,\n" +
                        "                                       \"-128\",\n" +
                        "                                       17\n" +
                        "                                       ]\n" +
                        "                 },\n" +
                        "                 {\n" +
                        "                 \"createTime\" : \"2018-04-27 07:22:57\",\n" +
                        "                 \"deviceNo\" : \"0868120170022880\",\n" +
                        "                 \"electricity\" : 61,\n" +
                        "                 \"endurance\" : 61,\n" +
                        "                 \"isNew\" : 1,\n" +
                        "                 \"latitude\" : \"31.15252\",\n" +
                        "                 \"lock\" : 0,\n" +
                        "                 \"longitude\" : \"121.1713866666667\",\n" +
                        "                 \"pointId\" : 87916,\n" +
                        "                 \"speed\" : 23,\n" +
                        "                 \"startup\" : 1,\n" +
                        "                 \"trailArray\" :         [\n" +
                        "                                       3,\n" +
                        "                                       87,\n" +
                        "                                       \"-95\",\n" +
                        "                                       40,\n" +
                        "                                       13,\n" +
                        "                                       0,\n" +
                        "                                       18,\n" +
                        "                                       80,\n" +
                        "                                       23\n" +
                        "                                       ]\n" +
                        "                 },\n" +
                        "                 {\n" +
                        "                 \"createTime\" : \"2018-04-27 07:23:17\",\n" +
                        "                 \"deviceNo\" : \"0868120170022880\",\n" +
                        "                 \"electricity\" : 61,\n" +
                        "                 \"endurance\" : 61,\n" +
                        "                 \"isNew\" : 1,\n" +
                        "                 \"latitude\" : \"31.15142444444444\",\n" +
                        "                 \"lock\" : 0,\n" +
                        "                 \"longitude\" : \"121.1717866666667\",\n" +
                        "                 \"pointId\": 87916,\n" +
                        "                 \"speed\" : 22,\n" +
                        "                 \"startup\" : 1,\n" +
                        "                 \"trailArray\" :         [\n" +
                        "                                       3,\n" +
                        "                                       87,\n" +
                        "                                       \"-103\",\n" +
                        "                                       116,\n" +
                        "                                       13,\n" +
                        "                                       0,\n" +
                        "                                       21,\n" +
                        "                                       32,\n" +
                        "                                       22\n" +
                        "                                       ]\n" +
                        "                 },\n" +
                        "                 {\n" +
                        "                 \"createTime\" : \"2018-04-27 07:23:37\",\n" +
                        "                 \"deviceNo\" : \"0868120170022880\",\n" +
                        "                 \"electricity\" : 61,\n" +
                        "                 \"endurance\" : 61,\n" +
                        "                 \"isNew\" : 1,\n" +
                        "                 \"latitude\" : \"31.15034\",\n" +
                        "                 \"lock\" : 0,\n" +
                        "                 \"longitude\" : \"121.1719733333333\",\n" +
                        "                 \"pointId\" : 87916,\n" +
                        "                 \"speed\" : 16,\n" +
                        "                 \"startup\" : 1,\n" +
                        "                 \"trailArray\" :         [\n" +
                        "                                       3,\n" +
                        "                                       87,\n" +
                        "                                       \"-111\",\n" +
                        "                                       \"-44\",\n" +
                        "                                       13,\n" +
                        "                                       0,\n" +
                        "                                       22,\n" +
                        "                                       112,\n" +
                        "                                       16\n" +
                        "                                       ]\n" +
                        "                 },\n" +
                        "                 {\n" +
                        "                 \"createTime\" : \"2018-04-27 07:24:05\",\n" +
                        "                 \"deviceNo\" : \"0868120170022880\",\n" +
                        "                 \"electricity\" : 60,\n" +
                        "                 \"endurance\" : 48,\n" +
                        "                 \"isNew\" : 1,\n" +
                        "                 \"latitude\" : \"31.15032666666667\",\n" +
                        "                 \"lock\" : 0,\n" +
                        "                 \"longitude\" : \"121.1720888888889\",\n" +
                        "                 \"pointId\" : 87916,\n" +
                        "                 \"speed\" : 0,\n" +
                        "                 \"startup\" : 1,\n" +
                        "                 \"trailArray\" :         [\n" +
                        "                                       3,\n" +
                        "                                       87,\n" +
                        "                                       \"-111\",\n" +
                        "                                       \"-68\",\n" +
                        "                                       13,\n" +
                        "                                       0,\n" +
                        "                                       23,\n" +
                        "                                       64,\n" +
                        "                                       0\n" +
                        "                                       ]\n" +
                        "                 },\n" +
                        "                 {\n" +
                        "                 \"createTime\" : \"2018-04-27 07:26:36\",\n" +
                        "                 \"deviceNo\" : \"0868120170022880\",\n" +
                        "                 \"electricity\" : 60,\n" +
                        "                 \"endurance\" : 48,\n" +
                        "                 \"isNew\" : 1,\n" +
                        "                 \"latitude\" : \"31.15004888888889\",\n" +
                        "                 \"lock\" : 0,\n" +
                        "                 \"longitude\" : \"121.1720088888889\",\n" +
                        "                 \"pointId\" : 87916,\n" +
                        "                 \"speed\" : 15,\n" +
                        "                 \"startup\" : 1,\n" +
                        "                 \"trailArray\" :         [\n" +
                        "                                       3,\n" +
                        "                                       87,\n" +
                        "                                       \"-113\",\n" +
                        "                                       \"-56\",\n" +
                        "                                       13,\n" +
                        "                                       0,\n" +
                        "                                       22,\n" +
                        "                                       \"-80\",\n" +
                        "                                       15\n" +
                        "                                       ]\n" +
                        "                 },\n" +
                        "                 {\n" +
                        "                 \"createTime\" : \"2018-04-27 07:26:56\",\n" +
                        "                 \"deviceNo\" : \"0868120170022880\",\n" +
                        "                 \"electricity\" : 60,\n" +
                        "                 \"endurance\" : 48,\n" +
                        "                 \"isNew\": 1,\n" +
                        "                 \"latitude\" : \"31.14902666666667\",\n" +
                        "                 \"lock\" : 0,\n" +
                        "                 \"longitude\" : \"121.1722222222222\",\n" +
                        "                 \"pointId\" : 87916,\n" +
                        "                 \"speed\" : 26,\n" +
                        "                 \"startup\" : 1,\n" +
                        "                 \"trailArray\" :         [\n" +
                        "                                       3,\n" +
                        "                                       87,\n" +
                        "                                       \"-120\",\n" +
                        "                                       \"-104\",\n" +
                        "                                       13,\n" +
                        "                                       0,\n" +
                        "                                       24,\n" +
                        "                                       48,\n" +
                        "                                       26\n" +
                        "                                       ]\n" +
                        "                 },\n" +
                        "                 {\n" +
                        "                 \"createTime\" : \"2018-04-27 07:27:11\",\n" +
                        "                 \"deviceNo\" : \"0868120170022880\",\n" +
                        "                 \"electricity\" : 60,\n" +
                        "                \"endurance\" : 48,\n" +
                        "                 \"isNew\" : 1,\n" +
                        "                 \"latitude\" : \"31.14840444444445\",\n" +
                        "                \"lock\": 0,\n" +
                        "                 \"longitude\" : \"121.1721155555555\",\n" +
                        "                 \"pointId\" : 87916,\n" +
                        "                 \"speed\" : 15,\n" +
                        "                 \"startup\" : 1,\n" +
                        "                 \"trailArray\" :         [\n" +
                        "                                       3,\n" +
                        "                                       87,\n" +
                        "                                       \"-124\",\n" +
                        "                                       56,\n" +
                        "                                       13,\n" +
                        "                                       0,\n" +
                        "                                       23,\n" +
                        "                                       112,\n" +
                        "                                       15\n" +
                        "                                       ]\n" +
                        "                 },\n" +
                        "                 {\n" +
                        "                 \"createTime\" : \"2018-04-27 07:27:31\",\n" +
                        "                 \"deviceNo\" : \"0868120170022880\",\n" +
                        "                 \"electricity\" : 60,\n" +
                        "                 \"endurance\" : 48,\n" +
                        "                 \"isNew\" : 1,\n" +
                        "                 \"latitude\": \"31.14840888888889\",\n" +
                        "                 \"lock\" : 0,\n" +
                        "                 \"longitude\" : \"121.1713866666667\",\n" +
                        "                 \"pointId\" : 87916,\n" +
                        "                 \"speed\" : 13,\n" +
                        "                 \"startup\" : 1,\n" +
                        "                 \"trailArray\" :         [\n" +
                        "                                       3,\n" +
                        "                                       87,\n" +
                        "                                       \"-124\",\n" +
                        "                                       64,\n" +
                        "                                       13,\n" +
                        "                                       0,\n" +
                        "                                       18,\n" +
                        "                                       80,\n" +
                        "                                       13\n" +
                        "                                       ]\n" +
                        "                 },\n" +
                        "                 {\n" +
                        "                 \"createTime\" : \"2018-04-27 07:27:51\",\n" +
                        "                 \"deviceNo\" : \"0868120170022880\",\n" +
                        "                 \"electricity\" : 59,\n" +
                        "                 \"endurance\" : 47,\n" +
                        "                 \"isNew\" : 1,\n" +
                        "                 \"latitude\" : \"31.14848222222222\",\n" +
                        "                 \"lock\" : 0,\n" +
                        "                 \"longitude\" : \"121.1699911111111\",\n" +
                        "                 \"pointId\" : 87916,\n" +
                        "                 \"speed\" : 24,\n" +
                        "                 \"startup\" : 1,\n" +
                        "                 \"trailArray\" :         [\n" +
                        "                                       3,\n" +
                        "                                       87,\n" +
                        "                                       \"-124\",\n" +
                        "                                       \"-60\",\n" +
                        "                                       13,\n" +
                        "                                       0,\n" +
                        "                                       8,\n" +
                        "                                       \"-128\",\n" +
                        "                                       24\n" +
                        "                                       ]\n" +
                        "                 },\n" +
                        "                 {\n" +
                        "                 \"createTime\" : \"2018-04-27 07:28:11\",\n" +
                        "                 \"deviceNo\" : \"0868120170022880\",\n" +
                        "                 \"electricity\" : 59,\n" +
                        "                 \"endurance\" : 47,\n" +
                        "                 \"isNew\" : 1,\n" +
                        "                 \"latitude\" : \"31.14870222222222\",\n" +
                        "                 \"lock\" : 0,\n" +
                        "                 \"longitude\" : \"121.1688\",\n" +
                        "                 \"pointId\" : 87916,\n" +
                        "                 \"speed\" : 12,\n" +
                        "                 \"startup\" : 1,\n" +
                        "                 \"trailArray\" :         [\n" +
                        "                                       3,\n" +
                        "                                       87,\n" +
                        "                                       \"-122\",\n" +
                        "                                       80,\n" +
                        "                                       13,\n" +
                        "                                       0,\n" +
                        "                                       0,\n" +
                        "                                       32,\n" +
                        "                                       12\n" +
                        "                                       ]\n" +
                        "                 },\n" +
                        "                 {\n" +
                        "                 \"createTime\" : \"2018-04-27 07:28:31\",\n" +
                        "                 \"deviceNo\" : \"0868120170022880\",\n" +
                        "                 \"electricity\" : 59,\n" +
                        "                 \"endurance\" : 47,\n" +
                        "                 \"isNew\" : 1,\n" +
                        "                 \"latitude\" : \"31.14978\",\n" +
                        "                 \"lock\" : 0,\n" +
                        "                 \"longitude\" : \"121.1686844444444\",\n" +
                        "                 \"pointId\" : 87916,\n" +
                        "                 \"speed\" : 22,\n" +
                        "                 \"startup\" : 1,\n" +
                        "                 \"trailArray\" :         [\n" +
                        "                                       3,\n" +
                        "                                       87,\n" +
                        "                                       \"-115\",\n" +
                        "                                       \"-28\",\n" +
                        "                                       12,\n" +
                        "                                       \"-1\",\n" +
                        "                                       \"-1\",\n" +
                        "                                       80,\n" +
                        "                                       22\n" +
                        "                                       ]\n" +
                        "                 },\n" +
                        "                 {\n" +
                        "                 \"createTime\" : \"2018-04-27 07:28:38\",\n" +
                        "                 \"deviceNo\" : \"0868120170022880\",\n" +
                        "                 \"electricity\" : 59,\n" +
                        "                 \"endurance\" : 47,\n" +
                        "                 \"isNew\" : 1,\n" +
                        "                 \"latitude\" : \"31.15000666666667\",\n" +
                        "                 \"lock\" : 0,\n" +
                        "                 \"longitude\" : \"121.1685066666667\",\n" +
                        "                 \"pointId\" : 87916,\n" +
                        "                 \"speed\" : 16,\n" +
                        "                 \"startup\" : 1,\n" +
                        "                 \"trailArray\" :         [\n" +
                        "                                       3,\n" +
                        "                                       87,\n" +
                        "                                       \"-113\",\n" +
                        "                                       124,\n" +
                        "                                       12,\n" +
                        "                                       \"-1\",\n" +
                        "                                       \"-2\",\n" +
                        "                                       16,\n" +
                        "                                       16\n" +
                        "                                       ]\n" +
                        "                 },\n" +
                        "                 {\n" +
                        "                 \"createTime\" : \"2018-04-27 07:29:02\",\n" +
                        "                 \"deviceNo\" : \"0868120170022880\",\n" +
                        "                 \"electricity\" : 47,\n" +
                        "                 \"latitude\" : \"31.15000666666667\",\n" +
                        "                 \"longitude\" : \"121.1685066666667\",\n" +
                        "                 \"modifyDate\" : \"2018-04-27 07:29:02\",\n" +
                        "                 \"pointId\" : 87916,\n" +
                        "                 \"startup\" : 87916\n" +
                        "                 }\n" +
                        "\n" +
                        "    ]\n" +
                        "}";
                // The whole string is parsed into a tree first so the one array can be picked out
                // by key. A syntax error anywhere in the text throws here, including in parts of
                // the object that are never read afterwards.
                JsonParser parser = new JsonParser();
                // getAsJsonObject throws if the root is not an object. getAsJsonArray returns null
                // when the key is absent, and the for-each loop below then throws
                // NullPointerException, which the catch absorbs the same way as a parse error.
                JsonArray array = parser.parse(data).getAsJsonObject().getAsJsonArray("historydetail");
                // Rows are collected in array order, which becomes the order of the polyline's
                // vertices. It also decides which records give the start marker and the end
                // marker: the first element and the last one.
                List<SeTrailDetailBean> rows = new ArrayList<>();
                // A Gson instance with default settings maps each element onto the bean by field
                // name. Keys the bean does not declare are skipped. Fields the bean declares but
                // an element lacks keep their Java defaults, such as 0 for numbers, which would
                // place that point at coordinate zero if latitude or longitude were missing.
                Gson gson = new Gson();
                // Elements are visited in array order. An element that is not a JSON object makes
                // fromJson throw, and the catch then discards the whole list, including rows
                // already added.
                for (JsonElement element : array) {
                    // Converts the already-parsed tree node rather than re-reading text, so each
                    // element is mapped exactly as the parser read it. How the quoted coordinate
                    // strings become numbers is decided by the bean's field types together with
                    // Gson's conversion for those types.
                    SeTrailDetailBean bean = gson.fromJson(element, SeTrailDetailBean.class);
                    rows.add(bean);
                }
                // post queues the call on the main thread's message queue, so it runs after
                // initViews returns instead of in the middle of setup. Drawing, geocoding and the
                // camera animation for the sample therefore start in a later message. rows is
                // never reassigned, which the lambda requires for capturing it.
                mapView.post(() -> showTrailDetails(rows));
            } catch (Exception e) {
                // Malformed sample data is ignored
            }
        } else {
            // The loading dialog is created for this activity and handed to the request builder
            // below. This method calls neither show nor dismiss on it, and its only other use is
            // the setting on the next line.
            Dialog loadingDialog = DialogFactory.createLoadingDialog(this);
            // Touches outside the dialog no longer dismiss it. Other ways of closing it, such as
            // the back key, are governed by setCancelable and are not changed here.
            loadingDialog.setCanceledOnTouchOutside(false);
            // Request body for the detail call, filled from the summary. It carries three values:
            // the device id as text, and the summary's point id and point time copied unchanged.
            // The setter names are used as they are declared on the body class.
            SeTrailDetailBody params = new SeTrailDetailBody();
            // Concatenating with an empty string turns the id into its text form, so a numeric id
            // of 42 is sent as "42". The other two values keep the types their getters return.
            params.setDeivceNo("" + historyTrail.getDeviceId());
            params.setPointId(historyTrail.getPointId());
            params.setPointTime(historyTrail.getPointTime());
            // Raw builder type with no generic argument, so the compiler does not check that the
            // source assigned below and the observer's List of SeTrailDetailBean agree. Keep the
            // two in step by hand when changing either one.
            DialogRequest.Builder request = new DialogRequest.Builder<>();
            // The request gets four inputs before build: the activity as host, the loading dialog,
            // the service call as source and the observer below. disposeOnDismiss is also set to
            // true, and how DialogRequest acts on that flag is defined in that class.
            request.host = this;
            request.dialog = loadingDialog;
            request.disposeOnDismiss = true;
            // The service call takes the body built above as its only input. Its result type must
            // match what the observer below expects, a list of SeTrailDetailBean, because the raw
            // builder gives no compile-time check of this.
            request.source = ApiClient.getService().queryTrailDetail(params);
            // Only onSuccess is overridden, so error and completion handling come from
            // ApiSubscriber itself. On success the list goes to the same showTrailDetails used by
            // the sample path, so both paths render identically.
            request.observer = new ApiSubscriber<List<SeTrailDetailBean>>() {
                @Override
                public void onSuccess(List<SeTrailDetailBean> detailBeans) {
                    // The list may be null or empty. showTrailDetails returns at once in that
                    // case, leaving every label untouched, adding no overlay and not revealing the
                    // bottom panel.
                    showTrailDetails(detailBeans);
                }
            };
            // All builder fields are set before this line, which builds the request and runs it.
            // Fields changed after this point play no part in this call, and initViews returns
            // right after, with the result arriving later through the observer.
            request.build().execute();
        }
    }

    /**
     * Shared end point of the sample and network paths. Text labels come from historyTrail, while
     * the camera, the polyline and both markers come from rows. A change to one source does not
     * update the other, so the start address, for example, is looked up from the summary's begin
     * coordinates while the blue marker sits on the first row.
     */
    public void showTrailDetails(List<SeTrailDetailBean> rows) {
        // A null or empty list ends the call before any label or overlay is touched, so the bottom
        // panel is not made visible either. With exactly one row the labels fill and only the
        // start marker is drawn, as the size check further down skips the line and the camera
        // move.
        if (rows == null || rows.size() == 0) return;
        // The first row gives the start marker. It is read here but the marker is added last,
        // after the optional polyline and end marker, so that it appears for any non-empty list.
        SeTrailDetailBean startBean = rows.get(0);
        // The start address comes from the summary's begin coordinates. The lookup is
        // asynchronous: the label is set whenever the result arrives, possibly after the end
        // lookup and after this method has returned. The begin time set right after it is parsed
        // from the summary's string by LoginHelper and reformatted with timeFormat.
        MapUtils.reverseGeocode(historyTrail.getBeginLatitude(), historyTrail.getBeginLongitude(), new OnGetGeoCoderResultListener() {
            // Left empty because only reverse geocoding is requested through this listener. The
            // interface requires both callbacks, so the empty forward-geocoding handler must stay.
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // A null result is skipped, and the start label keeps whatever text it already
                // had. The setText that follows runs inside the geocoder's callback, so it is not
                // ordered against the label updates made later in this method.
                if (reverseGeoCodeResult == null) return;
                ((TextView) getCachedView(R.id.textView_startLocation)).setText(reverseGeoCodeResult.getAddress());
            }
        });
        ((TextView) getCachedView(R.id.textView_startTime)).setText(timeFormat.format(LoginHelper.parseDate(historyTrail.getBeginTime())));
        // Same lookup for the summary's end coordinates, filling the end-address label. The two
        // lookups run independently, so either label may fill first, and one lookup that fails or
        // returns null does not stop the other from updating its own label.
        MapUtils.reverseGeocode(historyTrail.getEndLatitude(), historyTrail.getEndLongitude(), new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // A null result leaves the end-address label unchanged, mirroring the start
                // lookup. The end time label below is filled straight away from the summary's
                // end-time string, parsed by LoginHelper and formatted with timeFormat.
                if (reverseGeoCodeResult == null) return;
                ((TextView) getCachedView(R.id.textView_endLocation)).setText(reverseGeoCodeResult.getAddress());
            }
        });
        ((TextView) getCachedView(R.id.textView_endTime)).setText(timeFormat.format(LoginHelper.parseDate(historyTrail.getEndTime())));
        ((TextView) getCachedView(R.id.textView_distance)).setText(historyTrail.getMileage());
        ((TextView) getCachedView(R.id.textView_duration)).setText(historyTrail.getMinutes());
        ((TextView) getCachedView(R.id.textView_speed)).setText(historyTrail.getAvgSpeed().replace("km/h", ""));
        // Reached once every summary label is set. Mileage and minutes are shown as the summary
        // gives them, and the average speed has every "km/h" removed, so "12.5km/h" shows as
        // "12.5". The panel is revealed only here, so a null or empty row list never shows it,
        // while the address labels may still be blank and fill in when geocoding returns.
        findCachedView(R.id.linearLayout_bottom).setVisibility(View.VISIBLE);
        // The polyline, the camera fit and the end marker need at least two points. With one row
        // this method leaves the camera where it was and adds only the start marker after this
        // block.
        if (rows.size() > 1) {
            // Raw coordinates in row order. They feed the bounding box directly and, after
            // conversion, the polyline, and both lists end up the same length as rows.
            List<LatLng> latLngList = new ArrayList<>();
            // One point per row with no filtering or de-duplication, so a vehicle standing still
            // produces repeated vertices at the same place. Those do not change the box or the
            // drawn line's shape.
            for (int i = 0; i < rows.size(); i++) {
                latLngList.add(new LatLng(rows.get(i).getLatitude(), rows.get(i).getLongitude()));
            }
            // The last row in list order is treated as the end of the trail, whatever its
            // timestamp says. Its marker uses the red icon, while the first row's marker uses the
            // blue one.
            SeTrailDetailBean endBean = rows.get(rows.size() - 1);

            // Bounding box of the trail
            double minLat = Double.MAX_VALUE;
            // Minimums start at Double.MAX_VALUE and maximums at its negative, so the first point
            // replaces all four bounds. Double.MIN_VALUE would not serve as a starting maximum
            // because it is the smallest positive double, not the most negative one.
            double minLng = Double.MAX_VALUE;
            double maxLat = -Double.MAX_VALUE;
            double maxLng = -Double.MAX_VALUE;
            // One pass updates each bound independently. This branch has at least two points, so
            // all four bounds end up holding real coordinates before the centre and the diagonal
            // are computed.
            for (LatLng latLng : latLngList) {
                if (latLng.latitude < minLat) minLat = latLng.latitude;
                if (latLng.latitude > maxLat) maxLat = latLng.latitude;
                if (latLng.longitude < minLng) minLng = latLng.longitude;
                if (latLng.longitude > maxLng) maxLng = latLng.longitude;
            }
            // Centre of the box, not the mean of the points. Latitudes 30.00 and 30.20 give 30.10
            // even if most points cluster near 30.00, and longitude is treated the same way. The
            // centre stays in raw coordinates until the camera call converts it.
            LatLng center = new LatLng((minLat + maxLat) / 2.0, (minLng + maxLng) / 2.0);

            // Zoom level from the first scale step larger than the box diagonal
            double[] scales = {50.0, 100.0, 200.0, 500.0, 1000.0, 2000.0, 5000.0, 10000.0, 20000.0, 25000.0, 50000.0,
                    100000.0, 200000.0, 500000.0, 1E06, 2E06};
            // Corner-to-corner length of the box in metres, measured on the raw coordinates before
            // any conversion. A trail whose points are all identical gives 0, and the scale steps
            // below are compared against this value in the same unit.
            double distance = DistanceUtil.getDistance(new LatLng(maxLat, maxLng), new LatLng(minLat, minLng));
            // Fallback zoom when no scale step exceeds the diagonal, meaning a distance of
            // 2,000,000 metres or more. The loop then never breaks, and the camera uses 17.
            float zoom = 17.0F;
            // Finds the first index whose step is strictly larger than the distance and maps index
            // i to zoom 21 - i. The 16 steps therefore cover zooms 21 down to 6. For a 1,500 m
            // diagonal, the steps 50, 100, 200, 500 and 1000 are all too small and the loop stops
            // at 2000, index 5, giving zoom 16.
            for (int i = 0; i < scales.length; i++) {
                // Strict comparison. A diagonal of exactly 50 m does not match the first step and
                // lands on index 1, zoom 20, while 0 m matches index 0, zoom 21. Any step at least
                // as small as the distance is skipped.
                if (scales[i] - distance > 0.0) {
                    // The int expression widens to float. The break keeps the first match, so a
                    // larger step later in the array, which would give a lower zoom, is never
                    // reached.
                    zoom = 21 - i;
                    break;
                }
            }

            // Only the centre is converted here. The zoom was already fixed from the
            // raw-coordinate diagonal, so this call combines a converted position with a zoom
            // measured on unconverted points.
            MapUtils.animateToLatLngZoom(baiduMap, MapUtils.toBd09Coord(center), zoom);
            // A separate list, so the raw list used for the box is left as it was. It is filled in
            // the same order and has one converted point per raw point.
            List<LatLng> bMapLatLngList = new ArrayList<>();
            for (LatLng latLng : latLngList) {
                // The rows are GPS coordinates; the polyline, the camera centre, the markers and
                // the position button all go through toBd09Coord, so the markers and the line stay
                // aligned.
                bMapLatLngList.add(MapUtils.toBd09Coord(latLng));
            }
            // The colour comes from a resource through LoginHelper, and the width is 10. The
            // options object receives the converted points next and is handed to the map in a
            // single addOverlay call.
            PolylineOptions options = new PolylineOptions().color(LoginHelper.getColor(R.color.purple_C86DD7)).width(10);
            // The list holds as many points as there are rows, which is at least two in this
            // branch, enough for the line to have a visible segment.
            options.points(bMapLatLngList);
            // Adds the line as a new overlay. Nothing in this class removes overlays, so each
            // further call of showTrailDetails with two or more rows adds another line and another
            // end marker on top of the earlier ones.
            baiduMap.addOverlay(options);
            // End marker at the last row. It is converted the same way as the line, so it sits on
            // the line's final vertex, and it is added only when there are at least two rows.
            MapUtils.addLocationMarker(baiduMap, MapUtils.toBd09Coord(new LatLng(endBean.getLatitude(), endBean.getLongitude())), R.drawable.icon_location_round_red);
        }
        // Start marker at the first row, added for any non-empty list. In the one-row case it is
        // the only overlay, and with more rows it is added after the line and the end marker.
        MapUtils.addLocationMarker(baiduMap, MapUtils.toBd09Coord(new LatLng(startBean.getLatitude(), startBean.getLongitude())), R.drawable.icon_location_round_blue);
    }

    /**
     * Layout resource for this screen. It must contain every id looked up in this class: the map
     * view, the start and end labels, the distance, duration and speed labels, the bottom panel,
     * the button row and the two clickable views.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_trail_detail;
    }

    /**
     * Handles only the two ids registered in initViews. Any other id matches no case and does
     * nothing. Each case's break sits after its braced block, so removing a break would let the
     * back case run into the position case.
     */
    @Override
    public void onClicked(View v) {
        switch (v.getId()) {
            // Hands the tap to onBackPressed, so the back view behaves exactly like the system
            // back key, whatever that is set to do for this activity.
            case R.id.view_back_clickable: {
                onBackPressed();
            }
            break;
            case R.id.view_phonePosition_clickable: {
                // Checking historyTrail also covers baiduMap, because initViews assigns the map
                // only after the same null check passes. Without a summary the tap does nothing,
                // and this return leaves the whole method.
                if (historyTrail == null) return;
                // Uses the summary's end coordinates, which are the same point whose address fills
                // the end label. If the summary and the last row differ, the camera goes to the
                // summary's point, not to the red marker.
                LatLng latLng = new LatLng(historyTrail.getEndLatitude(), historyTrail.getEndLongitude());
                // Converted with toBd09Coord like the camera centre, the line and the markers, so
                // the camera lands on the same spot where those overlays are drawn.
                MapUtils.animateToLatLng(baiduMap, MapUtils.toBd09Coord(latLng));
            }
            break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Adds nothing beyond calling the base class. The map and the labels are set up in
        // initViews, not here.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The base class's destroy runs first, then the map view's. The null check covers the
        // early return in initViews, where mapView is never assigned.
        if (mapView != null) mapView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the pause to the map view after the activity's own pause, as the Baidu map view
        // expects from its host. The call is skipped while mapView is null.
        if (mapView != null) mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirrors onPause: the map view resumes after the activity does, and it is skipped when
        // initViews returned before finding the view.
        if (mapView != null) mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Lets the map view add its own state to the same bundle after the base class has written
        // the activity's state. The null check again covers an activity started without a summary.
        if (mapView != null) mapView.onSaveInstanceState(savedInstanceState);
    }
}
