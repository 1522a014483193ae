package com.galnonex.xdz;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galnonex.xdz.activity.ScHomeActivity;
import com.galnonex.xdz.activity.ScRemoteUnlockActivity;
import com.galnonex.xdz.network.bean.ScDeviceInfoBean;
import com.galnonex.xdz.network.bean.SeDeviceBean;
import com.galnonex.xdz.network.bean.SeUserBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.state.AppState;

import static org.junit.Assert.assertEquals;

/** Riding: remote unlock, diagnose, vehicle location and service points, statistics, trails. */
public class RidingTest extends AppTest {

    static final String NO = "861234567890123";

    /** Signed in, with the seeded vehicle as the home screen loads it (user/get, device/info). */
    private void homeLoaded() {
        signIn();
        Gson gson = new Gson();
        AppState.user = gson.fromJson(server.store.find("users", "userId", "10001"), SeUserBean.class);
        AppState.device = gson.fromJson(device(), SeDeviceBean.class);
        AppState.deviceInfo = gson.fromJson(device(), ScDeviceInfoBean.class);
    }

    private JsonObject device() {
        return server.store.find("devices", "deviceNo", NO);
    }

    private Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    private String text(String id) {
        return ((TextView) driver.view(id)).getText().toString();
    }

    /** A finger down on the view, held a moment, then lifted. */
    private void press(String id) {
        View view = driver.view(id);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        driver.settle(300);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 10, 10, 0));
        driver.settle(0);
    }

    @Test
    public void remoteUnlockFromTheDrawerLocksAndUnlocksTheVehicle() {
        homeLoaded();
        driver.start(intent(ScHomeActivity.class));
        driver.tap("imageView_menu").tap("textView_drawerRemoteUnlock").until(ScRemoteUnlockActivity.class, 5000);
        assertEquals("已解锁", text("textView_large"));

        press("imageView_buttonTop");
        assertEquals("锁车中", text("textView_large"));
        driver.until(() -> "已锁车".equals(text("textView_large")), 10000);
        assertEquals(0, device().get("powerStatus").getAsInt());

        driver.settle(2500);
        press("imageView_buttonTop");
        driver.until(() -> "已解锁".equals(text("textView_large")), 10000);
        assertEquals(1, device().get("powerStatus").getAsInt());
    }
}
