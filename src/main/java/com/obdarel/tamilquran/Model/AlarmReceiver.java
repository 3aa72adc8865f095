/*
 * Posts a notification showing one randomly chosen verse whenever this receiver gets a broadcast.
 * onReceive delegates to generateNotification, which picks a rowid and loads that verse through
 * NSSQLiteManager.instance. It then builds a notification that reopens MainActivity when tapped.
 */
package com.obdarel.tamilquran.Model;

import IOS.NSFoundation.NSSQLiteManager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.obdarel.tamilquran.Activity.MainActivity;
import com.obdarel.tamilquran.R;

import java.util.List;
import java.util.Random;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Reassigned on every generateNotification call; it holds the manager used for the latest
     * post.
     */
    public static NotificationManager mManager;

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d("App", "called receiver method");
        try {
            // Any exception from the query or the notification build is caught and printed, so it
            // never escapes onReceive.
            AlarmReceiver.generateNotification(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void generateNotification(Context context) {
        Quran verses = null;
        // Pick a random verse row to show in the notification
        Random rn = new Random();
        // The remainder keeps the sign of nextInt(), so it lies in -6335..6335. For example,
        // -12000 % 6336 = -5664, which the negation turns into 5664, giving 0..6335.
        int rVerses = rn.nextInt()%6336;
        if (rVerses<0){
          rVerses*=-1;
        }
        // kVersesQuery has no WHERE clause, so the rowid filter is appended here as a quoted
        // string.
        String query = String.format("%s where `rowid` ='%s'  order by `rowid` ASC;", CONSTANT.kVersesQuery,String.valueOf(rVerses));
        List<Object> item = NSSQLiteManager.instance.getAllEntity(query, Quran.class);
        if (item.size() > 0) {
            verses = (Quran) item.get(0);
        }
        // If no row matched the chosen rowid, nothing is posted.
        if (verses == null) {
            return;
        }

        mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Notification notification = new Notification(R.drawable.ic_launcher, verses.ayahText, System.currentTimeMillis());
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras on each call.
        PendingIntent pendingNotificationIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);


        String itemVerse =  String.format("%s:%s",verses.suraID,verses.verseID);

        Notification.Builder builder = new Notification.Builder(context)
                .setContentIntent(pendingNotificationIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentText(verses.ayahText)
                .setContentTitle("Sura  "+itemVerse);

        notification = builder.build();
        // Id 0 makes each new verse replace the previous notification, including one posted by
        // RemainderAlarmReceiver.
        mManager.notify(0, notification);
    }
}
