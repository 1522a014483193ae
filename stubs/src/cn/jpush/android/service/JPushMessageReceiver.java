/*
 * Stand-in for the JPush SDK (a push service, not on any registry): the receiver an app extends
 * to get push callbacks. Every callback is an empty method for the app to override. The stand-in
 * calls them directly (see cn.jpush.android.api.JPushStandIn and JPushInterface), so onReceive
 * does nothing.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

/**
 * Base class for the app's push receiver. The app declares its subclass in the manifest with the
 * action {@code cn.jpush.android.intent.RECEIVE_MESSAGE}.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    /** The action the app's receiver is declared with; the stand-in finds the receiver by it. */
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    /** Does nothing: the stand-in calls the callbacks directly. */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    /** The device got a registration id. */
    public void onRegister(Context context, String registrationId) {
    }

    /** The push connection went up ({@code true}) or down ({@code false}). */
    public void onConnected(Context context, boolean isConnected) {
    }

    /** Result of an internal SDK command. */
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    /** A notification was shown. */
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    /** The user tapped a notification. */
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    /** The user dismissed a notification. */
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    /** A custom (in-app) message arrived; nothing is shown for it. */
    public void onMessage(Context context, CustomMessage customMessage) {
    }

    /** Result of a tag operation. */
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    /** Result of a tag bind-state check. */
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    /** Result of an alias operation (set or delete). */
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    /** Result of a mobile-number operation. */
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
