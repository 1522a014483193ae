/*
 * Stand-in for the JPush SDK (a push service, not on any registry): a notification the service
 * showed, passed to JPushMessageReceiver.onNotifyMessageArrived / Opened / Dismiss. A plain value
 * holder with public fields.
 */
package cn.jpush.android.api;

/**
 * A notification pushed by the service.
 */
public class NotificationMessage {

    public String msgId;
    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    /** Extra fields as a JSON string, or null. */
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{msgId='" + msgId + "', notificationId=" + notificationId
                + ", notificationTitle='" + notificationTitle + "', notificationContent='" + notificationContent
                + "', notificationExtras='" + notificationExtras + "'}";
    }
}
