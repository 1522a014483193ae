package com.galnonex.xdz;

import com.alipay.sdk.app.PayTask;
import com.galnonex.xdz.activity.ScHomeActivity;
import com.galnonex.xdz.activity.ScWelcomeActivity;
import com.galnonex.xdz.host.AppDriver;
import com.galnonex.xdz.host.AppTestRunner;
import com.galnonex.xdz.network.bean.ScDeviceInfoBean;
import com.galnonex.xdz.network.bean.SeDeviceBean;
import com.galnonex.xdz.network.bean.SeUserBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import android.Manifest;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.net.socket.SocketClient;
import app.state.AppState;
import app.state.LoginHelper;
import app.util.ActivityStack;
import app.util.ClickGuard;
import app.util.PrefsGson;
import cn.jpush.android.api.JPushStandIn;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

/**
 * The base of the app's tests: a fresh stub server, the local environment, the app's session
 * state cleared, and a driver that runs the app as Android would.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {

    /**
     * Reassigned in every setup; tests change its store to shape what the app is served.
     */
    protected StubServer server;
    /**
     * A new driver for each test, created only after the static state below has been reset.
     */
    protected AppDriver driver;

    @Before
    public void setUpApp() {
        server = AppDriver.server();
        AppDriver.useLocalEnvironment();
        // Activities left on the static stack by an earlier test would otherwise count in this
        // test's checks on stack size.
        ActivityStack.activityStack.clear();
        // These fields are static and would otherwise carry the last test's user, vehicle and
        // browse mode into this one.
        AppState.user = null;
        AppState.device = null;
        AppState.deviceInfo = null;
        AppState.bindBean = null;
        AppState.vehicleLatLng = null;
        AppState.experienceMode = false;
        // The click guard is static: a tap time kept from an earlier test would drop the first taps.
        ClickGuard.lastClickTime = 0;
        driver = new AppDriver();
        // Statics that outlive a test in this JVM but not the app's process: the push service's
        // alias, the payment apps' answers (unpaid) and the vehicle socket.
        JPushStandIn.reset();
        WXAPIFactory.setPayErrCode(BaseResp.ErrCode.ERR_USER_CANCEL);
        PayTask.setResultStatus("6001");
        // Closing and waiting before nulling the field means the next home screen starts from no
        // channel, as a fresh process would.
        SocketClient client = SocketClient.INSTANCE;
        if (client.channel != null) {
            client.channel.close().awaitUninterruptibly();
            client.channel = null;
        }
        // Cleared only after the old channel has closed, so this test sees just the messages from
        // connections it opens itself.
        server.socket().received.clear();
        // Granted up front so screens that need location, camera or storage go on without stopping
        // at a permission request.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Lets the requests still under way (a resumed home refreshes) end in this test, not the next. */
    @After
    public void quiet() {
        // The driver is made anew per test, so this is the last point at which this test's pending
        // work can still run.
        driver.settle(500);
    }

    /** Past the first-run guide, signed in as the seeded user with a bound vehicle. */
    protected void signIn() {
        // commit writes synchronously, so the flag is stored before the app is launched and reads
        // it.
        PrefsGson.preferences.edit().putBoolean("guide", false).commit();
        // Only the token is saved; the app fetches the user and vehicle itself when a screen
        // loads, unless homeLoaded sets them first.
        LoginHelper.saveToken("seed-token-u1");
    }

    /** The newest agreement update (the seed's) was agreed to before, so home shows no dialog of its own. */
    protected void agreedBefore() {
        // The key must match the one the app builds for the seeded agreement; HomeTest reads the
        // same key after agreeing in the dialog.
        PrefsGson.preferences.edit().putBoolean("agreement_update_100012026-11-01 00:00:00", true).commit();
    }

    /** Past the first-run guide, not signed in. */
    protected void notFirstRun() {
        PrefsGson.preferences.edit().putBoolean("guide", false).commit();
    }

    /** Browse mode: not signed in, from the welcome screen's browse button to home. */
    protected void browseMode() {
        notFirstRun();
        // Waits for the welcome screen before tapping, since the browse button exists only there.
        driver.launch().until(ScWelcomeActivity.class, 5000);
        driver.tap("view_exp").until(ScHomeActivity.class, 5000);
    }

    /** Signed in, with the seeded vehicle as the home screen loads it (user/get, device/info). */
    protected void homeLoaded() {
        signIn();
        Gson gson = new Gson();
        // Parsed from the same store records the server answers with. The one device record feeds
        // both the device bean and the device info bean.
        AppState.user = gson.fromJson(user("10001"), SeUserBean.class);
        AppState.device = gson.fromJson(device(), SeDeviceBean.class);
        AppState.deviceInfo = gson.fromJson(device(), ScDeviceInfoBean.class);
    }

    /** Presses back once no window (a request's loading dialog) shows over the screen: back would close that first. */
    protected AppDriver back() {
        // A single window means only the activity's own is left; a back press made while a loading
        // dialog shows would close the dialog instead.
        return driver.until(() -> driver.windows().size() == 1, 5000).back();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The seeded user with this id, as the server keeps it. */
    protected JsonObject user(String userId) {
        // Returns the store's own record: HomeTest adds properties to it, and later answers from
        // the server carry the change.
        return server.store.find("users", "userId", userId);
    }

    /** The seeded user's current vehicle, as the server keeps it. */
    protected JsonObject device() {
        // The same device number as HomeTest's IMEI constant.
        return server.store.find("devices", "deviceNo", "861234567890123");
    }

    /** The last record of this list on the server. */
    protected JsonObject lastOf(String list) {
        JsonArray all = server.store.list(list);
        // On an empty list the index is -1 and get throws, so callers use this only after a record
        // has been added.
        return all.get(all.size() - 1).getAsJsonObject();
    }

    /** What the server serves at this url, which it answers with 200. */
    protected static String get(String url) throws Exception {
        // The response is closed by try-with-resources; a code other than 200 fails the assertion
        // before the body is read.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, response.code());
            return response.body().string();
        }
    }

    protected static String lastToast() {
        // Null when no toast has been shown yet.
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    /** Runs the app until this is the last toast. */
    protected void toast(String text) {
        // Polls for up to 5000 ms; if the latest toast already has this text, it returns at once,
        // even if that toast came from an earlier step.
        driver.until(() -> text.equals(lastToast()), 5000);
    }

    /** The text of this TextView, or null for no view. */
    protected static String text(View view) {
        // Throws ClassCastException if the view is not a TextView.
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /** The text of the view with this id name in the foreground activity, or null for no such view. */
    protected String text(String id) {
        return text(driver.view(id));
    }

    /** The text of the view with this id name in the showing dialog. */
    protected String dialogText(String id) {
        // Looked up under the dialog's decor view, not the activity's, so the activity's view with
        // the same id is never returned.
        return text(driver.view(driver.dialog().getWindow().getDecorView(), id));
    }

    /** The texts of the visible TextViews in the showing dialog, in layout order. */
    protected List<String> dialogTexts() {
        List<View> found = new ArrayList<>();
        collect(driver.dialog().getWindow().getDecorView(), TextView.class, found);
        List<String> texts = new ArrayList<>();
        for (View view : found) {
            // Only the view's own visibility flag is checked, so a visible TextView inside a
            // hidden parent is still included.
            if (view.getVisibility() == View.VISIBLE) {
                texts.add(text(view));
            }
        }
        return texts;
    }

    /** The texts of the visible TextViews in the showing dialog, each followed by a line break. */
    protected String dialogText() {
        // For texts "A" and "B" this gives "A\nB\n", with a break after the last one as well.
        StringBuilder out = new StringBuilder();
        for (String text : dialogTexts()) {
            out.append(text).append('\n');
        }
        return out.toString();
    }

    /** Adds the views of this type under view (itself included) to out, in layout order. */
    protected static void collect(View view, Class<?> type, List<View> out) {
        // A match ends the descent: views of the type nested inside a matching view are not added.
        if (type.isInstance(view)) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            // Depth-first in child index order, which gives layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }
}
