/*
 * Stand-in for the JPush SDK (a push service, not on any registry): the SDK's static entry point.
 * Keeps the app's push state in memory (initialised flag, alias) for the life of the process.
 * Each alias operation updates that state; each alias or mobile-number operation then, as the
 * service would, reports success (errorCode 0) with the caller's sequence to a new instance of the
 * app's JPushMessageReceiver. The report is made synchronously on the calling thread, before the
 * call returns. The receiver is found through the package manager (see JPushStandIn.newReceiver);
 * with no receiver declared, nothing is reported. Nothing leaves the device.
 */
package cn.jpush.android.api;

import android.content.Context;

import cn.jpush.android.service.JPushMessageReceiver;

/**
 * Static push API. Tests read the state with {@link #getAlias(Context)} and
 * {@link JPushStandIn}; {@link JPushStandIn} also delivers pushes.
 */
public final class JPushInterface {

    static boolean initialized;
    static String alias;

    private JPushInterface() {
    }

    /** Marks the push service as initialised for this app. Calling it again changes nothing. */
    public static void init(Context context) {
        // Only a flag is set here, whereas the real init also starts the push connection and
        // registration, so onRegister and onConnected are never called by this stub.
        synchronized (JPushInterface.class) {
            initialized = true;
        }
    }

    /**
     * Stores {@code alias} as the device alias, then calls onAliasOperatorResult with
     * (sequence, errorCode 0, alias) on the app's receiver.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        synchronized (JPushInterface.class) {
            JPushInterface.alias = alias;
        }
        // The result is always success and is handed to the receiver before the call returns,
        // whereas the real SDK reports it later, after the push service answers, and may carry an
        // error code.
        JPushMessage result = new JPushMessage();
        result.setSequence(sequence);
        result.setErrorCode(0);
        result.setAlias(alias);
        JPushMessageReceiver receiver = JPushStandIn.newReceiver(context);
        if (receiver != null) {
            receiver.onAliasOperatorResult(context, result);
        }
    }

    /**
     * Clears the device alias, then calls onAliasOperatorResult with (sequence, errorCode 0,
     * alias null) on the app's receiver.
     */
    public static void deleteAlias(Context context, int sequence) {
        synchronized (JPushInterface.class) {
            JPushInterface.alias = null;
        }
        JPushMessage result = new JPushMessage();
        result.setSequence(sequence);
        result.setErrorCode(0);
        JPushMessageReceiver receiver = JPushStandIn.newReceiver(context);
        if (receiver != null) {
            receiver.onAliasOperatorResult(context, result);
        }
    }

    /**
     * Calls onMobileNumberOperatorResult with (sequence, errorCode 0, mobileNumber) on the app's
     * receiver.
     */
    public static void setMobileNumber(Context context, int sequence, String mobileNumber) {
        JPushMessage result = new JPushMessage();
        result.setSequence(sequence);
        result.setErrorCode(0);
        result.setMobileNumber(mobileNumber);
        JPushMessageReceiver receiver = JPushStandIn.newReceiver(context);
        if (receiver != null) {
            receiver.onMobileNumberOperatorResult(context, result);
        }
    }

    /** The alias last set with setAlias, or null if none was set or it was deleted. */
    public static String getAlias(Context context) {
        synchronized (JPushInterface.class) {
            return alias;
        }
    }
}
