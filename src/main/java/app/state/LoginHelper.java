/*
 * Session helper: being logged in just means a non-empty token string in shared preferences, which
 * login writes and logout removes, and logout also clears the user and vehicle cached in AppState.
 * The fetch methods each build a request body, wrap the Retrofit observable in a DialogRequest
 * tied to a DialogHost, and execute it with the caller's observer. The string, colour and date
 * helpers use the application object, so they work without an activity.
 */
package app.state;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.berwin.cocoadialog.CocoaDialog;
import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScLoginByCodeActivity;
import com.galnonex.xdz.network.body.ScCarTypeCodeBody;
import com.galnonex.xdz.network.body.ScPolicyBody;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.dialog.rx.DialogHost;
import app.dialog.rx.DialogObserver;
import app.dialog.rx.DialogRequest;
import app.dialog.ui.DialogBuilder;
import app.net.service.ApiClient;
import app.net.service.ApiSubscriber;
import app.ui.diagnose.DialogFactory;
import app.util.AppGlobals;
import app.util.PrefsGson;

/**
 * The login session (the token in prefs), the login prompt, the policy and after-sale requests
 * that several screens share, and resource and date helpers.
 */
public class LoginHelper {

    /** Activities between onStart and onStop. */
    public static int startedCount;

    /**
     * Any non-empty token counts; nothing here checks it with the server, so a stale token reads
     * as logged in until a "403" reply logs out.
     */
    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken());
    }

    public static String getToken() {
        // A missing key yields "", which isLoggedIn reads as logged out.
        return PrefsGson.preferences.getString("token", "");
    }

    public static void saveToken(String token) {
        // apply writes to disk asynchronously, but the in-memory preferences hold the new value at
        // once, so an immediate getToken returns it.
        PrefsGson.preferences.edit().putString("token", token).apply();
    }

    /** Logged in with this token: saved, and browse mode off. */
    public static void login(String token) {
        saveToken(token);
        // Clearing browse mode means a user who browsed first is now treated as signed in.
        AppState.experienceMode = false;
    }

    /** Forgets the token and everything loaded for the user. */
    public static void logout() {
        // Only the token key is removed; other preferences survive logout.
        PrefsGson.preferences.edit().remove("token").apply();
        AppState.user = null;
        AppState.device = null;
        AppState.deviceInfo = null;
        AppState.bindBean = null;
        AppState.vehicleLatLng = null;
    }

    /** Asks the user to log in; confirming opens the code login screen. */
    public static void showLoginTip(final Context context) {
        // Only the go-login button gets a listener; the other action passes null, so it runs no
        // code of its own.
        DialogFactory.showConfirmDialog(context, getString(R.string.tip), getString(R.string.please_login),
                getString(R.string.cancel), null, getString(R.string.go_login),
                new DialogBuilder.OnItemClickListener() {
                    @Override
                    public void onItemClick(CocoaDialog dialog, int viewId) {
                        // Starts the screen from the given context without FLAG_ACTIVITY_NEW_TASK,
                        // so an Activity context is expected.
                        context.startActivity(new Intent(context, ScLoginByCodeActivity.class));
                    }
                }).show();
    }

    /** policy/getOne for the current vehicle. */
    public static void fetchPolicy(DialogHost host, Dialog dialog, ApiSubscriber callback) {
        // No field is set on this body, unlike checkImei, so the request carries no device number.
        ScPolicyBody body = new ScPolicyBody();
        // A raw builder type, so the observer's type is not checked against the source at compile
        // time.
        DialogRequest.Builder builder = new DialogRequest.Builder<>();
        builder.host = host;
        // A null dialog is simply not passed to the builder.
        if (dialog != null) {
            builder.setDialog(dialog);
        }
        builder.source = ApiClient.getService().getPolicy(body);
        builder.observer = callback;
        builder.build().execute();
    }

    /** policy/getOne for the vehicle with this IMEI; the observer gets the whole response. */
    public static void checkImei(DialogHost host, String imei, DialogObserver observer) {
        ScPolicyBody body = new ScPolicyBody();
        // The same IMEI goes into both the device number and the ECU number fields.
        body.setDeviceNo(imei);
        body.setEcuNumber(imei);
        DialogRequest.Builder builder = new DialogRequest.Builder<>();
        builder.host = host;
        // Takes a DialogObserver rather than an ApiSubscriber, so no status handling is applied
        // and a "403" reply does not log out here.
        builder.source = ApiClient.getService().getPolicy(body);
        builder.observer = observer;
        builder.build().execute();
    }

    /** config/getaftersale2: the after-sale text for a car model. */
    public static void fetchAfterSaleInfo(DialogHost host, String carModelName, ApiSubscriber callback) {
        ScCarTypeCodeBody body = new ScCarTypeCodeBody();
        // The car model name is sent in the car type code field.
        body.setCarTypeCode(carModelName);
        DialogRequest.Builder builder = new DialogRequest.Builder<>();
        builder.host = host;
        builder.source = ApiClient.getService().queryAftersale(body);
        builder.observer = callback;
        builder.build().execute();
    }

    public static void showInfoDialog(Activity activity, String title, String text) {
        // Shows a single OK button with no listener.
        DialogFactory.showConfirmDialog(activity, title, text, null, null, getString(R.string.ok), null).show();
    }

    public static String getString(int resId) {
        return AppGlobals.application.getString(resId);
    }

    public static int getColor(int resId) {
        // Resolves the colour from the application's resources, so no activity theme is applied.
        return AppGlobals.application.getResources().getColor(resId);
    }

    /** The server's "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd"; null or unreadable text gives the current time. */
    public static Date parseDate(String text) {
        // Tries the longer pattern first; text holding only the day part fails it with a
        // ParseException and then matches the second pattern.
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                // A null text makes parse throw NullPointerException, which is caught, so both
                // patterns fail and the current time is returned.
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
            } catch (ParseException | NullPointerException e) {
                // try the next form
            }
        }
        return new Date();
    }

    public static SimpleDateFormat getDateFormat() {
        // Returns a new formatter on each call, since SimpleDateFormat is not thread-safe and must
        // not be shared across threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    }
}
