/*
 * Drives the app's launch flow through the shared driver and stub server. Each test seeds
 * preferences or the login state, launches, and polls for up to 5 s for the expected screen or
 * stored value. The "guide" preference decides between the guide and the welcome screen. A saved
 * token makes the splash refresh it and go home, and the guide's go button picks welcome or home
 * by whether a token is saved.
 */
package com.galnonex.xdz;

import com.galnonex.xdz.activity.ScGuideActivity;
import com.galnonex.xdz.activity.ScHomeActivity;
import com.galnonex.xdz.activity.ScLoginByCodeActivity;
import com.galnonex.xdz.activity.ScWelcomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.state.AppState;
import app.state.LoginHelper;
import app.util.ActivityStack;
import app.util.PrefsGson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The start: splash, guide and welcome, against the stub server. */
public class StartTest extends AppTest {

    @Test
    public void firstRunShowsTheGuideAndUnzipsTheCarFrames() {
        driver.launch().until(ScGuideActivity.class, 5000);
        // The flag is already false while the guide is still on screen, not only after the guide
        // is left.
        assertFalse(PrefsGson.preferences.getBoolean("guide", true));
        File frame = new File(RuntimeEnvironment.getApplication().getFilesDir(), "default_360/frames/1.png");
        // The frames appear some time after the guide shows, so the test polls for the first file
        // instead of checking once.
        driver.until(frame::exists, 5000);
    }

    @Test
    public void laterRunOpensTheWelcomeScreen() {
        notFirstRun();
        driver.launch().until(ScWelcomeActivity.class, 5000);
    }

    @Test
    public void loggedInSplashRefreshesTheTokenAndCachesTheInsurancePages() {
        PrefsGson.preferences.edit().putBoolean("guide", false).putString("token", "seed-token-u1").commit();
        // The first numbered insurance key appearing in preferences marks the splash's requests as
        // answered.
        driver.launch().until(() -> PrefsGson.preferences.contains("InsuranceH5Url1"), 5000);
        String token = LoginHelper.getToken();
        // The seed token must have been swapped for a new one that the store still maps to a user.
        assertNotEquals("seed-token-u1", token);
        assertNotNull(server.store.userByToken(token));
        assertEquals("电动车险", PrefsGson.preferences.getString("InsuranceH5Title1", null));
        driver.until(ScHomeActivity.class, 5000);
    }

    @Test
    public void refusedTokenLogsOut() {
        PrefsGson.preferences.edit().putBoolean("guide", false).putString("token", "expired").commit();
        // A token the server refuses clears the login before the welcome screen shows.
        driver.launch().until(() -> !LoginHelper.isLoggedIn(), 5000);
        driver.until(ScWelcomeActivity.class, 5000);
    }

    @Test
    public void guideGoButtonOpensWelcomeOrHome() {
        driver.launch().until(ScGuideActivity.class, 5000);
        toLastPage();
        driver.tap("textView_go").until(ScWelcomeActivity.class, 5000);
        // Going on from the guide leaves welcome as the only activity on the stack.
        assertEquals(1, ActivityStack.activityStack.size());

        // The second pass saves a token and starts the guide directly, so the same button must now
        // lead home.
        LoginHelper.saveToken("seed-token-u1");
        driver.start(new android.content.Intent(RuntimeEnvironment.getApplication(), ScGuideActivity.class));
        toLastPage();
        driver.tap("textView_go").until(ScHomeActivity.class, 5000);
    }

    /** The guide's button shows on its last page only: a person swipes through the four pages. */
    private void toLastPage() {
        // Starting on page 1, three swipes reach page 4.
        for (int page = 1; page < 4; page++) {
            driver.swipe("viewPager");
        }
    }

    @Test
    public void welcomeLoginOpensCodeLogin() {
        notFirstRun();
        driver.launch().until(ScWelcomeActivity.class, 5000);
        driver.tap("textView_login").until(ScLoginByCodeActivity.class, 5000);
    }

    @Test
    public void welcomeBrowseEntersBrowseModeOnHome() {
        // Browse mode sets the experience flag in shared state and leaves home as the only
        // activity.
        browseMode();
        assertTrue(AppState.experienceMode);
        assertEquals(1, ActivityStack.activityStack.size());
    }
}
