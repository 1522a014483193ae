/*
 * A singleton holding JPush tag/alias bookkeeping: a sequence counter, a cache of pending
 * operations, and a main-thread handler for retries. init must run first with a context, because
 * both the connectivity check and the mobile-number resend do nothing without one. retryIfNeeded
 * only decides; resending happens by sending a what=2 message to retryHandler, which takes a fresh
 * sequence number before calling JPushInterface.
 */
package app.push;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.helper.Logger;

/**
 * Tracks JPush tag/alias operations by sequence number for the push receiver.
 *
 * <p>A pending operation is a {@link TagAliasBean} stored in {@link #actionCache} under the
 * sequence it was sent with. The push receiver removes it when the result reports success, and
 * calls {@link #retryIfNeeded} when it reports a failure. The app sends its alias straight through
 * JPushInterface, so no operation is pending and none is resent. {@link #retryHandler} runs the
 * receiver's retries on the main thread: message what=2 (obj the mobile number String) resends a
 * mobile-number operation.
 */
public class TagAliasHelper {
    /**
     * Log tag shared by every Logger call in this class.
     */
    private static final String TAG = "JIGUANG-TagAliasHelper";

    /** The last sequence number handed out; callers take a new one with {@code ++sequence}. */
    public static int sequence = 1;
    /** The sequence of the most recent setAlias request made by the app. */
    public static int lastSequence;

    /**
     * Created lazily by getInstance and never reset.
     */
    private static TagAliasHelper instance;

    /** The application context, set by {@link #init(Context)}; null until then. */
    public Context context;

    /** Pending operations by sequence number. */
    public final SparseArray<TagAliasBean> actionCache = new SparseArray<>();

    /** Runs scheduled retries on the main thread. */
    public final Handler retryHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Any other message code is dropped silently, so only what=2 does work.
            if (msg.what != 2) {
                return;
            }
            if (msg.obj instanceof String) {
                Logger.i(TAG, "retry set mobile number");
                // Incremented even when context is null, so a skipped resend still uses up a
                // sequence number.
                sequence++;
                // Before init the resend is skipped rather than passing a null context to JPush.
                if (context != null) {
                    JPushInterface.setMobileNumber(context, sequence, (String) msg.obj);
                }
            } else {
                Logger.w(TAG, "#unexcepted - msg obj was incorrect");
            }
        }
    };

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private TagAliasHelper() {
    }

    /**
     * Synchronized so that concurrent first callers still share one instance.
     */
    public static synchronized TagAliasHelper getInstance() {
        if (instance == null) {
            instance = new TagAliasHelper();
        }
        return instance;
    }

    /** Keeps the application context of {@code context}; a null context is ignored. */
    public void init(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            // Falls back to the given context when getApplicationContext returns null.
            this.context = app != null ? app : context;
        }
    }

    /**
     * Whether a failed operation {@code bean} is one to retry: a network error (6002 timeout, 6014
     * server busy) while the network is connected. Nothing is resent, as no operation is pending.
     */
    public boolean retryIfNeeded(int errorCode, TagAliasBean bean) {
        // Checked first, so even a retryable code returns false when offline or before init, since
        // isConnected treats a null context as disconnected.
        if (!NetworkUtils.isConnected(context)) {
            Logger.w(TAG, "no network");
            return false;
        }
        // For example, 6002 with a non-null bean while connected returns true; 6002 with a null
        // bean, or any other code, returns false.
        if ((errorCode == 6002 || errorCode == 6014) && bean != null) {
            Logger.d(TAG, "need retry");
            return true;
        }
        return false;
    }

    /** A short name for a JPush operation: 1 add, 2 set, 3 delete, 4 clean, 5 get, 6 check. */
    public String getActionString(int action) {
        // Codes outside 1 to 6, including 0 and negatives, map to "unknown operation".
        switch (action) {
            case 1:
                return "add";
            case 2:
                return "set";
            case 3:
                return "delete";
            case 4:
                return "clean";
            case 5:
                return "get";
            case 6:
                return "check";
            default:
                return "unknown operation";
        }
    }

    /** One pending tag or alias operation. */
    public static class TagAliasBean {
    }

    /** Network state checks. */
    public static class NetworkUtils {
        /** Whether an active network is connected; false for a null context. */
        @SuppressWarnings("deprecation")
        public static boolean isConnected(Context context) {
            if (context == null) {
                return false;
            }
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getSystemService can return null; that case also counts as disconnected.
            if (cm == null) {
                return false;
            }
            NetworkInfo info = cm.getActiveNetworkInfo();
            // No active network gives a null info, which reads as disconnected rather than
            // throwing.
            return info != null && info.isConnected();
        }
    }
}
