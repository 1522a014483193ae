/*
 * Stand-in for the JPush SDK (a push service, not on any registry): a custom (in-app) message,
 * passed to JPushMessageReceiver.onMessage. A plain value holder with public fields.
 */
package cn.jpush.android.api;

/**
 * A custom message. The service shows nothing for it; the app decides what to do.
 */
public class CustomMessage {

    public String messageId;
    public String title;
    public String message;
    public String contentType;
    /** Extra fields as a JSON string, or null. */
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{messageId='" + messageId + "', title='" + title + "', message='" + message
                + "', contentType='" + contentType + "', extra='" + extra + "'}";
    }
}
