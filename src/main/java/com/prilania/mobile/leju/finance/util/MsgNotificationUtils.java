/*
 * Posts push messages as system notifications and reports whether the app's process is in the
 * foreground. showNotifiction registers a high-importance channel on Android 8.0 and later, then
 * builds the notification from the push title and content. Tapping the notification sends a
 * broadcast to EIMBroadcastReceiver carrying the push entity. Each call posts a new notification
 * rather than updating an earlier one.
 */
package com.prilania.mobile.leju.finance.util;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.ralratra.chat.bean.NotificationEntity;
import com.ralratra.chat.bean.PushMessageEntity;
import com.ralratra.chat.push.EIMBroadcastReceiver;
import com.prilania.mobile.leju.finance.R;

import java.util.List;

/**
 * Android8.0 消息推送专用
 */
public class MsgNotificationUtils {

    // 判断app 是否处于前台种 true ，false 处于后台
    public static boolean isAppForeground(Context context) {

        // Only a process named exactly like the package and at foreground importance counts; a
        // null process list, or a process at any other importance, gives false.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        ActivityManager.RunningAppProcessInfo process;
        for (int i = 0, size = processes.size(); i < size; i++) {
            process = processes.get(i);
            if (process.processName.equals(context.getPackageName())) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }


    public static void showNotifiction(Context context, PushMessageEntity pushMessageEntity) {
        try {
            // 8.0 以上需要特殊处理

            // 获取 NotificationManager
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationCompat.Builder mBuilder;
            // Channels exist only from API 26; older releases use the builder without a channel
            // id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                NotificationChannel notificationChannel = null;

                // 渠道ID
                String chanelId = "channel_leju_caijing_123456";
                // 渠道名称
                String chanelName = "channel_name_leju_caijing";

                int importance = NotificationManager.IMPORTANCE_HIGH;

                // Creating a channel with an id that already exists keeps a single channel.
                // chanelId and the id passed to setChannelId must stay equal, or the notification
                // targets a channel that was never created.
                notificationChannel = new NotificationChannel(chanelId, chanelName, importance);
                notificationChannel.getAudioAttributes();
                // 配置通知渠道的属性
                notificationChannel.canBypassDnd();
                notificationChannel.canShowBadge();
                notificationChannel.setLockscreenVisibility(-1);

                notificationManager.createNotificationChannel(notificationChannel);
                mBuilder = new NotificationCompat.Builder(context, chanelId);

                mBuilder.setChannelId("channel_leju_caijing_123456");

            } else {
                mBuilder = new NotificationCompat.Builder(context);
            }
            mBuilder.setAutoCancel(true);
            mBuilder.setSmallIcon(R.drawable.ic_launcher);
            mBuilder.setColor(Color.WHITE);
            mBuilder.setContentTitle((CharSequence) pushMessageEntity.title);
            mBuilder.setContentText(pushMessageEntity.content);

            NotificationEntity notificationEntity = new NotificationEntity();
            notificationEntity.p = pushMessageEntity;

            // The tap broadcast carries the push entity under the data extra, which requires
            // PushMessageEntity to be Serializable or Parcelable.
            Intent intent = new Intent(context, EIMBroadcastReceiver.class);
            intent.setAction("com.ralratra.chat.ACTION_RECEIVE_NOTIFY_MSG");
            intent.putExtra("data", pushMessageEntity);

            intent.addFlags(16777216);

            // The time-based request code gives each notification its own PendingIntent, so
            // FLAG_CANCEL_CURRENT does not cancel an earlier notification's intent. Reusing the
            // time as the notification id keeps each push as a separate entry, though two calls
            // within one millisecond would share both.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
            mBuilder.setContentIntent(pendingIntent);
            notificationManager.notify((int) System.currentTimeMillis(), mBuilder.build());


        } catch (Exception e) {
            // Any failure while building or posting the notification is printed and dropped, so
            // that push is simply not shown.
            e.printStackTrace();
        }
    }
}
