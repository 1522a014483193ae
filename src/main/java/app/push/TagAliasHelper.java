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

import java.util.Set;

/**
 * Tracks JPush tag/alias operations by sequence number and retries failed ones.
 *
 * <p>A pending operation is a {@link TagAliasBean} stored in {@link #actionCache} under the
 * sequence it was sent with. The push receiver removes it when the result reports success, and
 * calls {@link #retryIfNeeded} when it reports a failure. Retries go through {@link #retryHandler}
 * on the main thread after 60 s: message what={@link #DELAY_SEND_ACTION} (obj a TagAliasBean)
 * resends a tag/alias operation under a new sequence, what={@link #DELAY_SET_MOBILE_NUMBER_ACTION}
 * (obj the mobile number String) resends a mobile-number operation.
 */
public class TagAliasHelper {
    private static final String TAG = "JIGUANG-TagAliasHelper";

    public static final int ACTION_ADD = 1;
    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;
    public static final int ACTION_CLEAN = 4;
    public static final int ACTION_GET = 5;
    public static final int ACTION_CHECK = 6;

    /** retryHandler message: resend the TagAliasBean in obj. */
    public static final int DELAY_SEND_ACTION = 1;
    /** retryHandler message: resend the mobile number (a String) in obj. */
    public static final int DELAY_SET_MOBILE_NUMBER_ACTION = 2;

    /** Delay before a retry, in milliseconds. */
    public static final long RETRY_DELAY_MS = 60000L;

    /** The last sequence number handed out; callers take a new one with {@code ++sequence}. */
    public static int sequence = 1;
    /** The sequence of the most recent setAlias request made by the app. */
    public static int lastSequence;

    private static TagAliasHelper instance;

    /** The application context, set by {@link #init(Context)}; null until then. */
    public Context context;

    /** Pending operations by sequence number. */
    public final SparseArray<TagAliasBean> actionCache = new SparseArray<>();

    /** Runs scheduled retries on the main thread. */
    public final Handler retryHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DELAY_SEND_ACTION:
                    if (msg.obj instanceof TagAliasBean) {
                        Logger.i(TAG, "on delay time");
                        sequence++;
                        handleAction(sequence, (TagAliasBean) msg.obj);
                    } else {
                        Logger.w(TAG, "#unexcepted - msg obj was incorrect");
                    }
                    break;
                case DELAY_SET_MOBILE_NUMBER_ACTION:
                    if (msg.obj instanceof String) {
                        Logger.i(TAG, "retry set mobile number");
                        sequence++;
                        if (context != null) {
                            JPushInterface.setMobileNumber(context, sequence, (String) msg.obj);
                        }
                    } else {
                        Logger.w(TAG, "#unexcepted - msg obj was incorrect");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private TagAliasHelper() {
    }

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
            this.context = app != null ? app : context;
        }
    }

    /**
     * Records {@code bean} under {@code sequence} in actionCache and sends it. Only alias
     * operations are sent: ACTION_SET calls JPushInterface.setAlias, ACTION_DELETE calls
     * JPushInterface.deleteAlias. Tag operations and other actions are logged and dropped, since
     * the app makes none. Nothing is sent before {@link #init(Context)}.
     */
    public void handleAction(int sequence, TagAliasBean bean) {
        if (bean == null) {
            Logger.w(TAG, "tagAliasBean was null");
            return;
        }
        if (context == null) {
            Logger.w(TAG, "not initialised, " + getActionString(bean.action) + " dropped");
            return;
        }
        if (!bean.isAliasAction) {
            Logger.w(TAG, "tag operations are not supported, " + getActionString(bean.action) + " dropped");
            return;
        }
        switch (bean.action) {
            case ACTION_SET:
                actionCache.put(sequence, bean);
                JPushInterface.setAlias(context, sequence, bean.alias);
                break;
            case ACTION_DELETE:
                actionCache.put(sequence, bean);
                JPushInterface.deleteAlias(context, sequence);
                break;
            default:
                Logger.w(TAG, "unsupported alias action type " + bean.action);
                break;
        }
    }

    /**
     * Schedules a resend of {@code bean} in 60 s when {@code errorCode} is a network error
     * (6002 timeout, 6014 server busy) and the network is connected. Returns whether it did.
     */
    public boolean retryIfNeeded(int errorCode, TagAliasBean bean) {
        if (!NetworkUtils.isConnected(context)) {
            Logger.w(TAG, "no network");
            return false;
        }
        if (errorCode == 6002 || errorCode == 6014) {
            Logger.d(TAG, "need retry");
            if (bean != null) {
                Message message = new Message();
                message.what = DELAY_SEND_ACTION;
                message.obj = bean;
                retryHandler.sendMessageDelayed(message, RETRY_DELAY_MS);
                Logger.i(TAG, "Failed to " + getActionString(bean.action) + " "
                        + (bean.isAliasAction ? "alias" : "tags") + " due to "
                        + (errorCode == 6002 ? "timeout" : "server too busy") + ". Try again after 60s.");
                return true;
            }
        }
        return false;
    }

    /** A short name for an ACTION_* value, e.g. "set" for ACTION_SET. */
    public String getActionString(int action) {
        switch (action) {
            case ACTION_ADD:
                return "add";
            case ACTION_SET:
                return "set";
            case ACTION_DELETE:
                return "delete";
            case ACTION_GET:
                return "get";
            case ACTION_CLEAN:
                return "clean";
            case ACTION_CHECK:
                return "check";
            default:
                return "unknown operation";
        }
    }

    /** One pending tag or alias operation. */
    public static class TagAliasBean {
        /** One of the ACTION_* values. */
        public int action;
        /** The tags of a tag operation. */
        public Set<String> tags;
        /** The alias of an alias operation. */
        public String alias;
        /** True for an alias operation, false for a tag operation. */
        public boolean isAliasAction;

        @Override
        public String toString() {
            return "TagAliasBean{action=" + action + ", tags=" + tags + ", alias='" + alias + "', isAliasAction="
                    + isAliasAction + "}";
        }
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
            if (cm == null) {
                return false;
            }
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }
    }
}
