/*
 * Receives the JPush SDK's callbacks and turns them into app behavior. Registration, connection,
 * command and dismiss events are only logged. A notification that arrives is rebroadcast in-app,
 * and opening one starts the message screen. Custom messages from a logged-in user become local
 * notifications, with a channel and sound chosen by content type. Tag, alias, check-tag and
 * mobile-number results are matched by sequence against TagAliasHelper's actionCache; an entry is
 * removed on success, and failures are handed to the helper's retry logic.
 */
package com.galnonex.xdz.jpush;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.helper.Logger;
import cn.jpush.android.service.JPushMessageReceiver;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScMessageActivity;

import app.push.TagAliasHelper;
import app.state.LoginHelper;

public class ScJPushMessageReceiver extends JPushMessageReceiver {
    @Override
    public void onRegister(Context context, String registrationId) {
        Log.e("PushMessageReceiver", "[onRegister] " + registrationId);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        Log.e("PushMessageReceiver", "[onConnected] " + isConnected);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e("PushMessageReceiver", "[onCommandResult] " + cmdMessage);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        Log.e("PushMessageReceiver", "[onNotifyMessageArrived] " + notificationMessage);
        // Rebroadcasts the notification with its content under intent_key0 and its title under
        // intent_key1, the same keys onMessage uses, so one listener can handle both sources.
        context.sendBroadcast(new Intent("intent_notification")
                .putExtra("intent_key0", notificationMessage.notificationContent)
                .putExtra("intent_key1", notificationMessage.notificationTitle)
        );
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        Log.e("PushMessageReceiver", "[onNotifyMessageOpened] " + notificationMessage);
        // NEW_TASK is required because the receiver's context is not an activity.
        context.startActivity(new Intent(context, ScMessageActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Starts at 1 and rises after each custom message, so each local notification gets its own ID
     * and PendingIntent request code, and later messages in the same process do not replace
     * earlier ones. Being static, it starts again at 1 in a new process.
     */
    public static int notificationId = 1;

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.e("PushMessageReceiver", "[onMessage] " + customMessage);
        // Custom messages for a logged-out user are dropped, with no broadcast and no
        // notification.
        if (!LoginHelper.isLoggedIn()) {
            return;
        }
        // In the foreground (an activity started) the message also shows as the in-app dialog.
        if (LoginHelper.startedCount >= 1) {
            context.sendBroadcast(new Intent("intent_notification")
                    .putExtra("intent_key0", customMessage.message)
                    .putExtra("intent_key1", customMessage.title)
            );
        }

        String channelId;
        String channelName;
        // A contentType of "1" selects the warn channel; any other value, such as "2", falls
        // through to the message channel.
        switch (customMessage.contentType) {
            case "1":
                channelId = "warn";
                channelName = "报警信息";
                break;
            default:
                channelId = "message";
                channelName = "推送消息";
                break;
        }


        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a NotificationManager nothing is posted, though the foreground broadcast above
        // may already have gone out.
        if (null == nm) {
            return;
        }

        // The sound follows the same rule as the channel: contentType "1" gives an
        // android.resource URI for this package ending in the ID of R.raw.warn, and any other
        // value ends in the ID of R.raw.message.
        String filePath = "android.resource://" + context.getPackageName() + "/" + (customMessage.contentType.equals("1") ? R.raw.warn : R.raw.message);
        Uri sound = Uri.parse(filePath);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8.0 and later the channel's sound is what plays. Once a channel ID
            // exists, creating it again does not change its sound or importance, so a changed
            // sound only reaches users under a new channel ID.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setSound(sound, null);
            nm.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        // The builder's sound is used below Android 8.0, where there are no channels. Auto-cancel
        // removes the notification once it is tapped. FLAG_IMMUTABLE is set because newer Android
        // versions require every PendingIntent to declare its mutability.
        builder.setSmallIcon(R.drawable.jpush_notification_icon)
                .setContentTitle(customMessage.title)
                .setContentText(customMessage.message)
                .setSound(sound)
                .setContentIntent(PendingIntent.getActivity(context, notificationId, new Intent(context, ScMessageActivity.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true);

        nm.notify(notificationId, builder.build());
        // Incremented only after notify, so the notification ID matches its own PendingIntent's
        // request code.
        notificationId++;
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        Log.e("PushMessageReceiver", "[onNotifyMessageDismiss] " + notificationMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasHelper helper = TagAliasHelper.getInstance();
        int sequence = jPushMessage.getSequence();
        Logger.i("JIGUANG-TagAliasHelper",
                "action - onMobileNumberOperatorResult, sequence:" + sequence + ",mobileNumber:"
                        + jPushMessage.getMobileNumber());
        // init is called with this context before the connectivity check below reads
        // helper.context.
        helper.init(context);
        if (jPushMessage.getErrorCode() == 0) {
            Logger.i("JIGUANG-TagAliasHelper", "action - set mobile number Success,sequence:" + sequence);
            // Unlike the tag and alias callbacks, the sequence is removed here without first being
            // looked up in actionCache.
            helper.actionCache.remove(sequence);
        } else {
            Logger.e("JIGUANG-TagAliasHelper",
                    "Failed to set mobile number, errorCode:" + jPushMessage.getErrorCode());
            int errorCode = jPushMessage.getErrorCode();
            String mobileNumber = jPushMessage.getMobileNumber();
            // Failures while offline are only logged and never retried; error codes other than
            // 6002 and 6024 are also only logged.
            if (!TagAliasHelper.NetworkUtils.isConnected(helper.context)) {
                Logger.w("JIGUANG-TagAliasHelper", "no network");
            } else if (errorCode == 6002 || errorCode == 6024) {
                // timeout or server error: retry the mobile number after a minute
                Logger.d("JIGUANG-TagAliasHelper", "need retry");
                Message retryMessage = new Message();
                retryMessage.what = 2;
                retryMessage.obj = mobileNumber;
                // Posted to the helper's retryHandler with what set to 2 and the mobile number as
                // obj.
                helper.retryHandler.sendMessageDelayed(retryMessage, 60000L);
            }
        }
        // The base class receives each result after the local handling.
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasHelper helper = TagAliasHelper.getInstance();
        int sequence = jPushMessage.getSequence();
        Logger.i("JIGUANG-TagAliasHelper",
                "action - onTagOperatorResult, sequence:" + sequence + ",tags:" + jPushMessage.getTags());
        Logger.i("JIGUANG-TagAliasHelper", "tags size:" + jPushMessage.getTags().size());
        helper.init(context);
        // A null bean means the sequence is not pending in actionCache, so the result is only
        // logged and no retry is attempted.
        TagAliasHelper.TagAliasBean bean = helper.actionCache.get(sequence);
        if (bean != null) {
            if (jPushMessage.getErrorCode() == 0) {
                Logger.i("JIGUANG-TagAliasHelper", "action - modify tag Success,sequence:" + sequence);
                helper.actionCache.remove(sequence);
                Logger.i("JIGUANG-TagAliasHelper", helper.getActionString(0) + " tags success");
            } else {
                // Code 6018 adds an over-limit note to the log; for every failure code, whether to
                // retry is left to retryIfNeeded.
                String failure = "Failed to " + helper.getActionString(0) + " tags";
                Logger.e("JIGUANG-TagAliasHelper",
                        (jPushMessage.getErrorCode() == 6018
                                ? failure + ", tags is exceed limit need to clean" : failure)
                                + ", errorCode:" + jPushMessage.getErrorCode());
                helper.retryIfNeeded(jPushMessage.getErrorCode(), bean);
            }
        }
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasHelper helper = TagAliasHelper.getInstance();
        int sequence = jPushMessage.getSequence();
        Logger.i("JIGUANG-TagAliasHelper",
                "action - onCheckTagOperatorResult, sequence:" + sequence + ",checktag:"
                        + jPushMessage.getCheckTag());
        helper.init(context);
        TagAliasHelper.TagAliasBean bean = helper.actionCache.get(sequence);
        if (bean != null) {
            // On success the pending entry is removed, and the checked tag's bind state is logged.
            if (jPushMessage.getErrorCode() == 0) {
                Logger.i("JIGUANG-TagAliasHelper", "tagBean:" + bean);
                helper.actionCache.remove(sequence);
                Logger.i("JIGUANG-TagAliasHelper",
                        helper.getActionString(0) + " tag " + jPushMessage.getCheckTag() + " bind state success,state:"
                                + jPushMessage.getTagCheckStateResult());
            } else {
                Logger.e("JIGUANG-TagAliasHelper",
                        "Failed to " + helper.getActionString(0) + " tags, errorCode:" + jPushMessage.getErrorCode());
                // Failures are handed to retryIfNeeded together with the pending bean, as in the
                // tag and alias callbacks.
                helper.retryIfNeeded(jPushMessage.getErrorCode(), bean);
            }
        }
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasHelper helper = TagAliasHelper.getInstance();
        int sequence = jPushMessage.getSequence();
        Logger.i("JIGUANG-TagAliasHelper",
                "action - onAliasOperatorResult, sequence:" + sequence + ",alias:" + jPushMessage.getAlias());
        helper.init(context);
        // pending operation registered under this sequence
        TagAliasHelper.TagAliasBean bean = helper.actionCache.get(sequence);
        if (bean != null) {
            // Success and failure are handled the same way as in onTagOperatorResult, here for
            // alias changes.
            if (jPushMessage.getErrorCode() == 0) {
                Logger.i("JIGUANG-TagAliasHelper", "action - modify alias Success,sequence:" + sequence);
                helper.actionCache.remove(sequence);
                Logger.i("JIGUANG-TagAliasHelper", helper.getActionString(0) + " alias success");
            } else {
                Logger.e("JIGUANG-TagAliasHelper",
                        "Failed to " + helper.getActionString(0) + " alias, errorCode:" + jPushMessage.getErrorCode());
                helper.retryIfNeeded(jPushMessage.getErrorCode(), bean);
            }
        }
        super.onAliasOperatorResult(context, jPushMessage);
    }
}
