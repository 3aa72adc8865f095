/*
 * Handles a reminder broadcast. onReceive passes the context to
 * AlarmReceiver.generateNotification, so it posts a random verse. This class's own
 * generateNotification instead builds a fixed-text notification that opens MainActivity. It
 * chooses the build call by platform version.
 */
package com.obdarel.tamilquran.Model;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.obdarel.tamilquran.Activity.MainActivity;
import com.obdarel.tamilquran.R;

public class RemainderAlarmReceiver extends BroadcastReceiver {

    /**
     * A separate static field from AlarmReceiver.mManager; only this class's generateNotification
     * assigns it.
     */
    public static NotificationManager mManager;

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d("App", "called receiver method");
        try {
            // This calls AlarmReceiver, not the method below, so the broadcast results in a verse
            // notification.
            AlarmReceiver.generateNotification(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Needs no database access; the title and body text are constant.
     */
    public static void generateNotification(Context context) {

        String textContent = " Get daily Quran readings, prayers and devotionals on mobile";
        mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Notification notification = new Notification(R.drawable.ic_launcher, textContent, System.currentTimeMillis());
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        PendingIntent pendingNotificationIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder builder = new Notification.Builder(context)
                .setContentIntent(pendingNotificationIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentText(textContent)
                .setContentTitle("Read Bible");
        // Notification.Builder.build() exists only from API 16 (JELLY_BEAN); older versions fall
        // back to getNotification().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = builder.build();
        }
        else {
            notification = builder.getNotification();
        }

        // Uses the same id 0 as AlarmReceiver, so whichever notification is posted last replaces
        // the other.
        mManager.notify(0, notification);
    }



}
