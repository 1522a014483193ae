/*
 * Exercises the riding screens against the test server and its vehicle socket: remote unlock,
 * diagnose, vehicle location, service points, statistics, and trail history with its detail.
 * Helpers read back what the screens rendered. Map overlays are compared with GPS points converted
 * to BD-09 by the map library's converter. Diagnose groups are flattened into "name value," rows
 * plus a status word, signal bars are counted by their green background, and recycler rows are
 * scrolled into view before being read. Expected dates are computed relative to today, matching
 * the seeded rides. Socket tests load the home data first and then wait for an active channel.
 */
package com.galnonex.xdz;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.galnonex.xdz.activity.ScCurrentLocationActivity;
import com.galnonex.xdz.activity.ScDiagnoseActivity;
import com.galnonex.xdz.activity.ScHistoryTrailActivity;
import com.galnonex.xdz.activity.ScHomeActivity;
import com.galnonex.xdz.activity.ScRemoteUnlockActivity;
import com.galnonex.xdz.activity.ScRidingStatisticsActivity;
import com.galnonex.xdz.activity.ScServiceMapActivity;
import com.galnonex.xdz.activity.ScServicePointActivity;
import com.galnonex.xdz.activity.ScTrailDetailActivity;
import com.galnonex.xdz.network.bean.SeServicePointBean;
import com.galnonex.xdz.network.bean.SeUserBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.net.socket.ConnectTask;
import app.net.socket.SocketClient;
import app.state.AppState;
import app.state.LoginHelper;
import app.util.PrefsGson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Riding: remote unlock, diagnose, vehicle location and service points, statistics, trails. */
public class RidingTest extends AppTest {

    /**
     * The vehicle number; the diagnose screen appends it to the last_diagnose preference key.
     */
    static final String NO = "861234567890123";

    /** The vehicle socket connected, as the home screen connects it once the vehicle is known. */
    private void socketConnected() {
        // An active channel is reused. Otherwise a ConnectTask starts on a new thread, stored in
        // SocketClient.connectThread, and the test waits until the channel reports active.
        SocketClient client = SocketClient.INSTANCE;
        if (client.channel == null || !client.channel.isActive()) {
            (SocketClient.connectThread = new Thread(new ConnectTask(client))).start();
        }
        driver.until(() -> client.channel != null && client.channel.isActive(), 5000);
    }

    private Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    private boolean checkupSent() {
        // The received list is shared with the thread that fills it, so it is read under the
        // list's own lock.
        synchronized (server.socket().received) {
            return server.socket().received.stream().anyMatch(m -> "appVehicleCheckup".equals(m.get("msgType").getAsString()));
        }
    }

    /** A diagnose group's rows ("name value") and whether its status icon is the failed one. */
    private String group(String id) {
        // Gives rows joined as "name value," and then "failed", "passed" or "none". A group with
        // no icon maps to resource 0, which gives "none".
        ViewGroup group = driver.view(id);
        ViewGroup rows = group.findViewById(R.id.linearLayout_content);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            out.append(((TextView) rows.getChildAt(i).findViewById(R.id.textView_name)).getText()).append(' ')
                    .append(((TextView) rows.getChildAt(i).findViewById(R.id.textView_value)).getText()).append(',');
        }
        Drawable icon = ((ImageView) group.findViewById(R.id.imageView_status)).getDrawable();
        int res = icon == null ? 0 : shadowOf(icon).getCreatedFromResId();
        return out + (res == R.drawable.icon_diagnose_failed ? "failed" : res == R.drawable.icon_diagnose_succeed ? "passed" : "none");
    }

    private static LatLng bd09(double lat, double lng) {
        // The map shows BD-09 coordinates, so stored GPS points are converted the same way before
        // positions are compared.
        return new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(new LatLng(lat, lng)).convert();
    }

    private static void assertAt(LatLng expected, LatLng actual) {
        assertEquals(expected.latitude, actual.latitude, 1e-9);
        assertEquals(expected.longitude, actual.longitude, 1e-9);
    }

    private static List<Marker> markers(BaiduMap map) {
        List<Marker> markers = new ArrayList<>();
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Marker) {
                markers.add((Marker) overlay);
            }
        }
        return markers;
    }

    /**
     * Counts how many of the four bars (prefix0 to prefix3) carry the green background drawable.
     */
    private int greenBars(String prefix) {
        int green = 0;
        for (int i = 0; i < 4; i++) {
            Drawable bar = driver.view(prefix + i).getBackground();
            green += shadowOf(bar).getCreatedFromResId() == R.drawable.bg_green_solid_2point5_radius ? 1 : 0;
        }
        return green;
    }

    /** The row at this position of the list, scrolled into view. */
    private View row(int position) {
        // A holder exists only for a bound row, so the list scrolls there and settles first;
        // otherwise findViewHolderForAdapterPosition would return null.
        RecyclerView list = driver.view("recyclerView");
        list.scrollToPosition(position);
        driver.settle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Produces the list's start and end time text for a day counted back from today, such as one
     * day back with "12:07:00".
     */
    private static String day(int daysAgo, String time) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -daysAgo);
        return new SimpleDateFormat("yyyy年MM月dd日 ", Locale.getDefault()).format(day.getTime()) + time;
    }

    /**
     * Produces the statistics list's date label, as month/day, for a day counted back from today.
     */
    private static String daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -days);
        return new SimpleDateFormat("MM/dd", Locale.CHINA).format(day.getTime());
    }

    /**
     * A ride counts as kept while the store still has a record with this pointId.
     */
    private boolean rideKept(long pointId) {
        return server.store.find("rides", "pointId", String.valueOf(pointId)) != null;
    }

    @Test
    public void remoteUnlockFromTheDrawerLocksAndUnlocksTheVehicle() {
        homeLoaded();
        driver.start(intent(ScHomeActivity.class));
        // The unlock screen opens from the drawer with the vehicle powered, so it shows the
        // unlocked text.
        ScRemoteUnlockActivity screen = driver.tap("imageView_menu").tap("textView_drawerRemoteUnlock").until(ScRemoteUnlockActivity.class, 5000);
        assertEquals("已解锁", text("textView_large"));
        // Unlocked shows the green circle fully.
        assertEquals(1f, screen.greenCircle.getAlpha(), 0f);
        assertEquals(255, screen.greenCircle.getImageAlpha());

        // The press first shows the in-progress text. When the server answers, the screen shows
        // locked and the stored powerStatus becomes 0; the second press restores 1.
        driver.press("imageView_buttonTop", null, null);
        assertEquals("锁车中", text("textView_large"));
        driver.until(() -> "已锁车".equals(text("textView_large")), 10000);
        assertEquals(0, device().get("powerStatus").getAsInt());

        driver.settle(2500);
        driver.press("imageView_buttonTop", null, null);
        driver.until(() -> "已解锁".equals(text("textView_large")), 10000);
        assertEquals(1, device().get("powerStatus").getAsInt());
    }

    @Test
    public void remoteUnlockWithoutAVehicleSendsNothingAndTakesTheNextPress() {
        // With no vehicle loaded, the press sends nothing. The text stays locked and the animating
        // flag is clear, so a later press is accepted.
        driver.start(intent(ScRemoteUnlockActivity.class));
        driver.press("imageView_buttonTop", null, null).settle(1000);
        assertEquals("已锁车", text("textView_large"));
        assertFalse(((ScRemoteUnlockActivity) driver.current()).animating);
    }

    @Test
    public void diagnoseShowsTheCheckupComputedFromTheVehicle() {
        // Charge 12 and a fault named after the horn give the failed battery-level row in the
        // electric group and the failed horn row in the instrument group. The other groups pass.
        device().addProperty("nowElec", 12);
        JsonArray faults = new JsonArray();
        faults.add("喇叭");
        device().add("faults", faults);
        homeLoaded();
        socketConnected();
        driver.start(intent(ScDiagnoseActivity.class));
        // "--" means no diagnose has run for this vehicle yet.
        assertEquals("--", text("textView_lastDiagnose"));
        driver.tap("imageView_button");
        driver.until(() -> !"--".equals(text("textView_lastDiagnose")), 15000);
        assertTrue(checkupSent());
        String electric = group("diagnoseItemView_electric");
        assertTrue(electric, electric.startsWith("电池电压 正常,电池电流 正常,电池温度 正常,电池电量 故障,"));
        assertTrue(electric, electric.endsWith("BMS通讯 正常,failed"));
        assertEquals("ECU通讯 正常,passed", group("diagnoseItemView_ecu"));
        assertTrue(group("diagnoseItemView_power").endsWith("电机堵转保护 正常,passed"));
        assertEquals("仪表通讯 正常,灯光 正常,喇叭 故障,failed", group("diagnoseItemView_instrument"));
        // The run's time is saved under the key with NO appended; it must lie within a minute of
        // now and appear formatted on screen.
        long saved = PrefsGson.preferences.getLong("last_diagnose" + NO, 0);
        assertTrue(Math.abs(System.currentTimeMillis() - saved) < 60000);
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.getDefault()).format(new Date(saved)), text("textView_lastDiagnose"));
    }

    @Test
    public void diagnoseIsRefusedWhileLockedAndTimesOutWithoutAnswer() {
        device().addProperty("powerStatus", 0);
        homeLoaded();
        socketConnected();
        driver.start(intent(ScDiagnoseActivity.class));
        // While powerStatus is 0, the screen refuses with a toast, and no checkup message reaches
        // the socket.
        driver.tap("imageView_button").settle(4000);
        assertEquals("车辆已锁车，请先解锁再进行诊断", lastToast());
        assertFalse(checkupSent());

        // Unlocked (as home shows it after a refresh) but out of reach (no mobile signal): the
        // server cannot answer.
        device().addProperty("powerStatus", 1);
        // With gsm 0 the server never answers the checkup, so only the screen's own timeout can
        // end the run.
        device().addProperty("gsm", 0);
        homeLoaded();
        back().start(intent(ScDiagnoseActivity.class));
        // Half a second after the checkup is sent there is no timeout toast yet. After the main
        // looper idles 27 more seconds the toast shows, and the last-run time stays "--".
        driver.tap("imageView_button").until(this::checkupSent, 6000);
        driver.settle(500);
        assertNotEquals("请求超时，请稍后重试", lastToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(27));
        driver.settle(0);
        assertEquals("请求超时，请稍后重试", lastToast());
        assertEquals("--", text("textView_lastDiagnose"));
    }

    @Test
    public void vehicleLocationShowsTheVehicleThePhoneAndOpensServicePoints() {
        // With gps 7, two gps bars are green; with the seeded gsm, all four gsm bars are.
        device().addProperty("gps", 7);
        homeLoaded();
        android.app.Application app = RuntimeEnvironment.getApplication();
        LocationManager locations = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The screen takes the device info and the place name as extras, and does not ask the
        // server for them.
        ScCurrentLocationActivity screen = (ScCurrentLocationActivity) driver.start(intent(ScCurrentLocationActivity.class)
                .putExtra("intent_key0", AppState.deviceInfo).putExtra("intent_key1", "人民广场")).current();
        LatLng vehicle = bd09(31.2304, 121.4737);
        // The first marker is the vehicle, shown with the red icon. The map centres on it at zoom
        // 15.
        Marker marker = markers(screen.baiduMap).get(0);
        assertEquals(R.drawable.icon_location_round_red, marker.getIcon().getResourceId());
        assertAt(vehicle, marker.getPosition());
        assertAt(vehicle, screen.baiduMap.getMapStatus().target);
        assertEquals(15f, screen.baiduMap.getMapStatus().zoom, 0);
        assertEquals(2, greenBars("view_gps"));
        assertEquals(4, greenBars("view_gsm"));
        assertEquals("2026-12-14 08:30:00", text("textView_updateTime"));
        assertEquals("人民广场", text("textView_name"));

        // A phone fix adds a second, blue marker. The two buttons then move the map centre between
        // phone and vehicle.
        driver.location(31.2200, 121.4600);
        Marker phone = markers(screen.baiduMap).get(1);
        assertEquals(R.drawable.icon_location_round_blue, phone.getIcon().getResourceId());
        assertAt(bd09(31.22, 121.46), phone.getPosition());
        driver.tap("view_phonePosition_clickable");
        assertAt(phone.getPosition(), screen.baiduMap.getMapStatus().target);
        driver.tap("view_vehiclePosition_clickable");
        assertAt(vehicle, screen.baiduMap.getMapStatus().target);

        driver.tap("view_service_clickable").until(ScServicePointActivity.class, 5000);
    }

    @Test
    public void servicePointsAroundTheVehicleSearchCallAndMap() {
        homeLoaded();
        ScServicePointActivity points = (ScServicePointActivity) driver.start(intent(ScServicePointActivity.class)).current();
        // Points load asynchronously, so the adapter is polled until it holds data.
        driver.until(() -> points.adapter.getData().size() > 0, 5000);
        List<String> names = new ArrayList<>();
        for (SeServicePointBean point : points.adapter.getData()) {
            names.add(point.getStationname() + " " + point.getDistance());
        }
        // Nearest first; the station in Suzhou lies beyond the 50 km asked for.
        assertEquals(Arrays.asList("黄浦服务站 0.71km", "静安服务站 1.69km", "浦东服务站 3.79km", "徐汇服务站 5.87km", "松江服务站 33.96km"), names);
        driver.settle(300);
        assertEquals("黄浦服务站", text("textView_name"));

        // The search keeps only names that match, and the first row's name follows it.
        driver.type("editText", "浦东");
        driver.key("editText", "search");
        driver.settle(300);
        assertEquals(1, points.adapter.getData().size());
        assertEquals("浦东服务站", text("textView_name"));
        // The call dialog's title ends with the station's phone number; cancel closes it without
        // dialling.
        driver.tap("textView_call");
        assertTrue(text(driver.dialog().findViewById(R.id.textView_title)).endsWith("021-58880003"));
        driver.tapDialog("textView_cancel");

        // The map shows the vehicle, converted from GPS, and the station at its stored coordinates
        // without conversion. The map centres on the station and shows its name, address and
        // distance.
        ScServiceMapActivity map = (ScServiceMapActivity) driver.tap("textView_map").until(ScServiceMapActivity.class, 5000);
        List<Marker> markers = markers(map.baiduMap);
        assertEquals(2, markers.size());
        assertAt(bd09(31.2304, 121.4737), markers.get(0).getPosition());
        assertAt(new LatLng(31.2397, 121.5120), markers.get(1).getPosition());
        assertAt(markers.get(1).getPosition(), map.baiduMap.getMapStatus().target);
        assertEquals("浦东服务站", text("textView_name"));
        assertEquals("上海市浦东新区世纪大道100号", text("textView_address"));
        assertEquals("3.79km", text("textView_distance"));
        // Clicking the vehicle marker is not handled, so performMarkerClick returns false.
        assertFalse(map.baiduMap.performMarkerClick(markers.get(0)));
        driver.tap("textView_navigate");
        // With no navigation app installed, navigate only shows a toast.
        assertEquals("请安装百度地图或高德地图", lastToast());
    }

    @Test
    public void ridingStatisticsShowDaysTotalsAndTheCentredDaysMaxSpeed() {
        homeLoaded();
        driver.start(intent(ScRidingStatisticsActivity.class));
        // The list ends on yesterday, which slides to the centre and gets its top speed asked for.
        driver.until(() -> "32".equals(text("textView_maxSpeed")), 5000);
        assertEquals("0.6", text("textView_time"));
        assertEquals("16.9", text("textView_averageSpeed"));
        assertEquals("120.9km", text("textView_totalDistance"));
        assertEquals("9.0h", text("textView_totalTime"));
        assertEquals("23d", text("textView_activeDay"));

        // A tap on three days ago brings it to the centre.
        RecyclerView days = driver.view("recyclerView");
        for (int i = 0; i < days.getChildCount(); i++) {
            View day = days.getChildAt(i);
            // Rows are matched by their date label, and only visible rows count, since hidden
            // children may be blank or reused.
            if (day.getVisibility() == View.VISIBLE && daysAgo(3).equals(text(day.findViewById(R.id.textView_date)))) {
                day.findViewById(R.id.textView_distance).performClick();
            }
        }
        driver.until(() -> "27".equals(text("textView_maxSpeed")), 5000);
        assertEquals("0.3", text("textView_time"));
        // A day's bar is taller than that of a day with half its distance.
        int pairs = 0;
        // Every visible pair whose distances differ by at least a factor of two is checked.
        // Requiring pairs > 0 ensures the check actually ran.
        for (int i = 0; i < days.getChildCount(); i++) {
            for (int j = 0; j < days.getChildCount(); j++) {
                View longer = days.getChildAt(i), shorter = days.getChildAt(j);
                if (longer.getVisibility() == View.VISIBLE && shorter.getVisibility() == View.VISIBLE
                        && Double.parseDouble(text(longer.findViewById(R.id.textView_distance))) >= 2 * Double.parseDouble(text(shorter.findViewById(R.id.textView_distance)))) {
                    assertTrue(longer.findViewById(R.id.view_value).getHeight() > shorter.findViewById(R.id.view_value).getHeight());
                    pairs++;
                }
            }
        }
        assertTrue(pairs > 0);
        back();

        // A user without rides sees the empty month.
        LoginHelper.saveToken("seed-token-u2");
        // The second seeded user has no rides. Clearing the device makes the screen load that
        // user's month, showing 0d, 0.0km and "--".
        AppState.user = new Gson().fromJson(server.store.find("users", "userId", "10002"), SeUserBean.class);
        AppState.device = null;
        AppState.deviceInfo = null;
        driver.start(intent(ScRidingStatisticsActivity.class));
        driver.until(() -> "0d".equals(text("textView_activeDay")), 5000).settle(500);
        assertEquals("0.0km", text("textView_totalDistance"));
        assertEquals("--", text("textView_maxSpeed"));
    }

    @Test
    public void trailHistoryListsLoadsMoreSwipeDeletesAndRefreshes() {
        homeLoaded();
        ScHistoryTrailActivity screen = (ScHistoryTrailActivity) driver.start(intent(ScHistoryTrailActivity.class)).current();
        // The first page holds 20 of the seeded rides, newest first.
        driver.until(() -> screen.adapter.getData().size() == 20, 5000);
        View first = row(0);
        assertEquals(day(1, "12:07:00"), text(first.findViewById(R.id.textView_startTime)));
        assertEquals(day(1, "12:23:00"), text(first.findViewById(R.id.textView_endTime)));
        assertEquals("5.43", text(first.findViewById(R.id.textView_distance)));
        assertEquals("16", text(first.findViewById(R.id.textView_duration)));
        assertEquals("20.4", text(first.findViewById(R.id.textView_speed)));

        // Scrolling to the end loads the last page.
        row(19);
        driver.until(() -> screen.adapter.getData().size() == 25, 5000);
        row(24);
        driver.settle(500);
        assertEquals(25, screen.adapter.getData().size());

        // Swiping the newest ride open shows its delete button.
        View swiped = row(0);
        // Deleting from the swiped row removes ride 7002 from the store. The next ride, 7001,
        // becomes the first row.
        driver.swipe("swipeLayout");
        View delete = swiped.findViewById(R.id.imageView_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        driver.until(() -> screen.adapter.getData().size() == 24, 5000);
        assertFalse(rideKept(7002));
        assertEquals(day(1, "07:00:00"), text(row(0).findViewById(R.id.textView_startTime)));

        // A pull on the list loads the first page again.
        server.store.list("rides").remove(server.store.find("rides", "pointId", "7001"));
        driver.pull("swipeRefreshLayout");
        driver.until(() -> screen.adapter.getData().size() == 20, 5000);
        assertEquals(day(2, "17:14:00"), text(row(0).findViewById(R.id.textView_startTime)));
    }

    @Test
    public void trailHistoryDeletesSeveralAndAllSelectedTrails() {
        homeLoaded();
        ScHistoryTrailActivity screen = (ScHistoryTrailActivity) driver.start(intent(ScHistoryTrailActivity.class)).current();
        driver.until(() -> screen.adapter.getData().size() == 20, 5000);
        // Edit mode turns the title action into cancel. Tapping rows then toggles their check
        // instead of opening the detail.
        driver.tap("titlebar_rightText");
        assertEquals("取消", text("titlebar_rightText"));
        row(1).performClick();
        row(2).performClick();
        assertTrue(((ToggleButton) row(1).findViewById(R.id.toggleButton)).isChecked());
        assertFalse(((ToggleButton) row(0).findViewById(R.id.toggleButton)).isChecked());
        driver.tap("textView_deleteAll");
        // Rows 1 and 2 are rides 7001 and 7003, so 7002 stays and the list drops from 20 to 18.
        driver.until(() -> screen.adapter.getData().size() == 18, 5000);
        assertFalse(rideKept(7001));
        assertFalse(rideKept(7003));
        assertTrue(rideKept(7002));

        // Select all and delete: the list empties, edit mode ends and the rest is loaded.
        driver.tap("linearLayout_selectAll").tap("textView_deleteAll");
        // Select all deletes the 18 loaded rows. The 5 left in the store are loaded next, and the
        // title action returns to delete.
        driver.until(() -> screen.adapter.getData().size() == 5, 5000);
        assertEquals(5, server.store.list("rides").size());
        assertEquals("删除", text("titlebar_rightText"));
    }

    @Test
    public void trailDetailDrawsTheRideFromTheHistoryRow() {
        homeLoaded();
        ScHistoryTrailActivity history = (ScHistoryTrailActivity) driver.start(intent(ScHistoryTrailActivity.class)).current();
        driver.until(() -> history.adapter.getData().size() == 20, 5000);
        row(0).performClick();
        ScTrailDetailActivity screen = driver.until(ScTrailDetailActivity.class, 5000);
        driver.until(() -> driver.view("linearLayout_bottom").getVisibility() == View.VISIBLE, 5000).settle(300);
        // The row clicked was ride 7002, whose stored points are GPS pairs of latitude and
        // longitude.
        JsonArray points = server.store.find("rides", "pointId", "7002").getAsJsonArray("points");
        Polyline line = (Polyline) screen.baiduMap.getOverlays().get(0);
        assertEquals(points.size(), line.getPoints().size());
        for (int i = 0; i < points.size(); i++) {
            assertAt(bd09(points.get(i).getAsJsonArray().get(0).getAsDouble(), points.get(i).getAsJsonArray().get(1).getAsDouble()), line.getPoints().get(i));
        }
        List<Marker> markers = markers(screen.baiduMap);
        // The red marker sits on the last converted point and the blue one on the first. The start
        // and end texts show the raw coordinates in words.
        assertEquals(R.drawable.icon_location_round_red, markers.get(0).getIcon().getResourceId());
        assertAt(line.getPoints().get(points.size() - 1), markers.get(0).getPosition());
        assertEquals(R.drawable.icon_location_round_blue, markers.get(1).getIcon().getResourceId());
        assertAt(line.getPoints().get(0), markers.get(1).getPosition());
        assertEquals(day(1, "12:07:00"), text("textView_startTime"));
        assertEquals(day(1, "12:23:00"), text("textView_endTime"));
        assertEquals("北纬31.2304 东经121.4737", text("textView_startLocation"));
        assertEquals("北纬31.1949 东经121.5116", text("textView_endLocation"));
        assertEquals("5.43", text("textView_distance"));
        assertEquals("16", text("textView_duration"));
        assertEquals("20.4", text("textView_speed"));
        // The phone-position button on this screen centres the map on the red end marker.
        driver.tap("view_phonePosition_clickable");
        assertAt(markers.get(0).getPosition(), screen.baiduMap.getMapStatus().target);
    }

    @Test
    public void browseModeShowsTheDemoStatisticsTrailAndDiagnose() {
        browseMode();
        ScRidingStatisticsActivity statistics = driver.tap("linearLayout_statistics").until(ScRidingStatisticsActivity.class, 5000);
        driver.until(() -> !"--".equals(text("textView_time")), 5000);
        // The statistics adapter also holds null entries, so only the five demo days are counted.
        assertEquals(5, statistics.adapter.getData().stream().filter(d -> d != null).count());
        assertEquals("365d", text("textView_activeDay"));

        back().tap("linearLayout_history").until(ScHistoryTrailActivity.class, 5000);
        driver.settle(500);
        assertEquals("2018年05月08日 14:00:26", text(row(0).findViewById(R.id.textView_startTime)));
        row(0).performClick();
        ScTrailDetailActivity detail = driver.until(ScTrailDetailActivity.class, 5000);
        driver.until(() -> driver.view("linearLayout_bottom").getVisibility() == View.VISIBLE, 5000);
        assertEquals(29, ((Polyline) detail.baiduMap.getOverlays().get(0)).getPoints().size());
        assertEquals("0.73", text("textView_distance"));

        // Two backs leave the detail and the history for home. The demo diagnose then fills all
        // groups as passed without sending a checkup.
        back(); back().tap("linearLayout_diagnose").until(ScDiagnoseActivity.class, 5000);
        driver.tap("imageView_button");
        // The demo rows are set a second after the run ends (and its time shows).
        driver.until(() -> !"--".equals(text("textView_lastDiagnose")) && group("diagnoseItemView_instrument").contains(","), 15000);
        for (String group : new String[]{"electric", "ecu", "power", "instrument"}) {
            assertTrue(group("diagnoseItemView_" + group).endsWith("正常,passed"));
        }
        assertFalse(checkupSent());
    }
}
