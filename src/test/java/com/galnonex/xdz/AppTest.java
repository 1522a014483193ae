package com.galnonex.xdz;

import com.galnonex.xdz.host.AppDriver;
import com.galnonex.xdz.host.AppTestRunner;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

import app.net.socket.SocketClient;
import app.state.AppState;
import app.state.LoginHelper;
import app.util.ActivityStack;
import app.util.ClickGuard;
import app.util.PrefsGson;
import cn.jpush.android.api.JPushStandIn;
import stubserver.StubServer;

/**
 * The base of the app's tests: a fresh stub server, the local environment, the app's session
 * state cleared, and a driver that runs the app as Android would.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {

    protected StubServer server;
    protected AppDriver driver;

    @Before
    public void setUpApp() {
        server = AppDriver.server();
        AppDriver.useLocalEnvironment();
        ActivityStack.activityStack.clear();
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
        // alias and the vehicle socket.
        JPushStandIn.reset();
        SocketClient client = SocketClient.INSTANCE;
        if (client.channel != null) {
            client.channel.close().awaitUninterruptibly();
            client.channel = null;
        }
        server.socket().received.clear();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Lets the requests still under way (a resumed home refreshes) end in this test, not the next. */
    @After
    public void quiet() {
        driver.settle(500);
    }

    /** Past the first-run guide, signed in as the seeded user with a bound vehicle. */
    protected void signIn() {
        PrefsGson.preferences.edit().putBoolean("guide", false).commit();
        LoginHelper.saveToken("seed-token-u1");
    }

    /** Past the first-run guide, not signed in. */
    protected void notFirstRun() {
        PrefsGson.preferences.edit().putBoolean("guide", false).commit();
    }

    protected static String lastToast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    /** The gallery (another app) answers the last pick with this picture, as a media Uri with its file path. */
    protected void pickImage(File file) throws Exception {
        Uri uri = Uri.parse("content://gallery.stand.in/picture/" + Math.abs(file.getName().hashCode()));
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Shadows.shadowOf(resolver).setCursor(uri, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String name) {
                return 0;
            }

            @Override
            public int getColumnIndexOrThrow(String name) {
                return 0;
            }

            @Override
            public String getString(int column) {
                return file.getAbsolutePath();
            }

            @Override
            public void close() {
            }
        });
        Shadows.shadowOf(resolver).registerInputStream(uri, new FileInputStream(file));
        driver.answerOtherApp(Activity.RESULT_OK, new Intent().setData(uri));
    }
}
