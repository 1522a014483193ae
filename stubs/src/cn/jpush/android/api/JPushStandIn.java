/*
 * Stand-in for the JPush SDK (a push service, not on any registry): not an SDK class, but the
 * stand-in's test-facing side. It reads and resets the in-memory state JPushInterface keeps, and
 * delivers pushes to the app the way the service would: it builds the message object from the
 * arguments and calls onNotifyMessageArrived, onNotifyMessageOpened or onMessage on a new instance
 * of the app's receiver, synchronously on the calling thread. The receiver is the first
 * JPushMessageReceiver subclass the package manager lists for the action
 * cn.jpush.android.intent.RECEIVE_MESSAGE in the app's own package (its manifest).
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import cn.jpush.android.service.JPushMessageReceiver;

import java.util.List;

/**
 * Test hooks for the JPush stand-in. Each deliver method returns true if a receiver was found
 * and called, false if the app declares none.
 */
public final class JPushStandIn {

    private static int nextNotificationId = 1;

    private JPushStandIn() {
    }

    /** Whether JPushInterface.init has been called since the process start or the last reset. */
    public static boolean isInitialized() {
        synchronized (JPushInterface.class) {
            return JPushInterface.initialized;
        }
    }

    /** Forgets all state: not initialised, no alias, notification ids from 1. */
    public static void reset() {
        synchronized (JPushInterface.class) {
            JPushInterface.initialized = false;
            JPushInterface.alias = null;
            nextNotificationId = 1;
        }
    }

    /** Delivers a shown notification: onNotifyMessageArrived(context, {title, content}). */
    public static boolean deliverNotificationArrived(Context context, String title, String content) {
        JPushMessageReceiver receiver = newReceiver(context);
        if (receiver == null) {
            return false;
        }
        receiver.onNotifyMessageArrived(context, notification(title, content));
        return true;
    }

    /** Delivers a tap on a notification: onNotifyMessageOpened(context, {title, content}). */
    public static boolean deliverNotificationOpened(Context context, String title, String content) {
        JPushMessageReceiver receiver = newReceiver(context);
        if (receiver == null) {
            return false;
        }
        receiver.onNotifyMessageOpened(context, notification(title, content));
        return true;
    }

    /** Delivers a custom message: onMessage(context, {title, message, contentType, extra null}). */
    public static boolean deliverCustomMessage(Context context, String title, String message, String contentType) {
        JPushMessageReceiver receiver = newReceiver(context);
        if (receiver == null) {
            return false;
        }
        CustomMessage customMessage = new CustomMessage();
        synchronized (JPushInterface.class) {
            customMessage.messageId = String.valueOf(nextNotificationId++);
        }
        customMessage.title = title;
        customMessage.message = message;
        customMessage.contentType = contentType;
        receiver.onMessage(context, customMessage);
        return true;
    }

    /**
     * A new instance of the app's receiver: the first JPushMessageReceiver subclass listed by
     * queryBroadcastReceivers for {@code cn.jpush.android.intent.RECEIVE_MESSAGE} in the
     * context's package. Null if there is none.
     *
     * @throws IllegalStateException if the declared receiver class cannot be instantiated
     */
    public static JPushMessageReceiver newReceiver(Context context) {
        if (context == null) {
            return null;
        }
        Intent intent = new Intent(JPushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName());
        List<ResolveInfo> matches = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        if (matches == null) {
            return null;
        }
        ClassLoader loader = context.getClassLoader() != null
                ? context.getClassLoader() : JPushStandIn.class.getClassLoader();
        for (ResolveInfo match : matches) {
            if (match.activityInfo == null || match.activityInfo.name == null) {
                continue;
            }
            String name = match.activityInfo.name;
            if (name.startsWith(".")) {
                name = context.getPackageName() + name;
            }
            Class<?> type;
            try {
                type = Class.forName(name, true, loader);
            } catch (ClassNotFoundException e) {
                continue;
            }
            if (!JPushMessageReceiver.class.isAssignableFrom(type)) {
                continue;
            }
            try {
                return (JPushMessageReceiver) type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot instantiate push receiver " + name, e);
            }
        }
        return null;
    }

    private static NotificationMessage notification(String title, String content) {
        NotificationMessage message = new NotificationMessage();
        synchronized (JPushInterface.class) {
            message.notificationId = nextNotificationId++;
        }
        message.msgId = String.valueOf(message.notificationId);
        message.notificationTitle = title;
        message.notificationContent = content;
        return message;
    }
}
