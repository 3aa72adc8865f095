/*
 * Opens SettingsActivity from MainActivity's toolbar and checks the font size spinner, the daily
 * verse and reminder switches with the alarms they set, the feedback row and what each alarm's
 * receiver posts. openSettings must run first, since it sets controller and main. Alarms are
 * picked out of Robolectric's AlarmManager by the receiver class their PendingIntent targets, and
 * assertAt checks the next firing time. A second SettingsActivity, built with no intent, shows
 * what the first one stored.
 */
package com.obdarel.tamilquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.obdarel.tamilquran.Activity.MainActivity;
import com.obdarel.tamilquran.Activity.SettingsActivity;
import com.obdarel.tamilquran.Model.AlarmReceiver;
import com.obdarel.tamilquran.Model.CONSTANT;
import com.obdarel.tamilquran.Model.Quran;
import com.obdarel.tamilquran.Model.RemainderAlarmReceiver;

import IOS.NSFoundation.NSSQLiteManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTimePickerDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Kept so a test can pause and resume MainActivity after leaving settings.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /** Starts the app, allows storage and opens Settings from the toolbar. */
    private SettingsActivity openSettings() throws Exception {
        controller = AppStart.launch();
        main = controller.get();
        AppStart.allow(main);
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_settings, 0);
        return Robolectric.buildActivity(SettingsActivity.class, Ui.started()).setup().get();
    }

    /** The settings screen's views, in their layout order. */
    private static ViewGroup views(SettingsActivity settings) {
        // The layout root is the first child of android.R.id.content; rows are then picked by
        // their index in it.
        return (ViewGroup) ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The alarm scheduled for the receiver, or null. */
    private static ShadowAlarmManager.ScheduledAlarm alarm(AlarmManager alarms, Class<?> receiver) {
        for (ShadowAlarmManager.ScheduledAlarm scheduled : shadowOf(alarms).getScheduledAlarms()) {
            // Matched by the class name of the saved intent's component; the first match is
            // returned.
            if (shadowOf(scheduled.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
                return scheduled;
            }
        }
        return null;
    }

    /** Asserts that the alarm goes off next at the hour and minute of the clock, within a day. */
    private static void assertAt(ShadowAlarmManager.ScheduledAlarm scheduled, int hour, int minute) {
        assertEquals(AlarmManager.RTC_WAKEUP, scheduled.type);
        long now = System.currentTimeMillis();
        // The next firing must lie ahead but within a day, as it does for a daily alarm set for
        // the next time its clock time comes round.
        assertTrue(scheduled.triggerAtTime > now && scheduled.triggerAtTime <= now + AlarmManager.INTERVAL_DAY);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(scheduled.triggerAtTime);
        // Compared without padding: 8:00 is written "8:0" and 19:30 is written "19:30", both in
        // local time.
        assertEquals(hour + ":" + minute, at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE));
    }

    @Test
    public void fontSizeIsSavedAndListsUseItOnReturn() throws Exception {
        // Position 3 is picked below; the row title read after returning must have the matching
        // size.
        SettingsActivity settings = openSettings();
        ((Spinner) settings.findViewById(R.id.fontspinner)).setSelection(3);
        Ui.idle();
        // Up goes back to the parent that the manifest names.
        assertEquals(MainActivity.class.getName(), settings.getSupportParentActivityIntent().getComponent().getClassName());
        settings.finish();
        // Pausing and resuming MainActivity is how the test returns to it; the row read next is
        // built afterwards.
        controller.pause().resume();
        TextView title = Ui.row(Ui.list(main, 0), 0).findViewById(R.id.textTitle);
        assertEquals(17f, title.getTextSize(), 0);
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // A fresh SettingsActivity shows position 3 again, so the choice was stored and not only
        // held by the first screen.
        assertEquals(3, ((Spinner) again.findViewById(R.id.fontspinner)).getSelectedItemPosition());
    }

    @Test
    public void switchesScheduleTheDailyAlarmsAndFeedbackMails() throws Exception {
        SettingsActivity settings = openSettings();
        AlarmManager alarms = (AlarmManager) settings.getSystemService(Context.ALARM_SERVICE);
        // While both switches are off, row 2 only answers with a toast.
        views(settings).getChildAt(2).performClick();
        assertEquals("Please enable Remainder", ShadowToast.getTextOfLatestToast());

        Switch daily = settings.findViewById(R.id.switchDailyVerse);
        daily.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The picker opens at hour 6; 19:30 is then confirmed with the positive button.
        assertEquals(6, ((ShadowTimePickerDialog) shadowOf(picker)).getHourOfDay());
        picker.updateTime(19, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle();
        assertTrue(daily.isChecked());
        // Confirming checks the switch and schedules AlarmReceiver at the chosen time.
        assertAt(alarm(alarms, AlarmReceiver.class), 19, 30);

        Switch reminder = settings.findViewById(R.id.switchRemainder);
        reminder.performClick();
        // The reminder alarm goes to 8:00 with no picker.
        assertAt(alarm(alarms, RemainderAlarmReceiver.class), 8, 0);
        reminder.performClick();
        // Switching off cancels the alarm; it is switched on again so both are on when the next
        // screen reads them.
        assertEquals(null, alarm(alarms, RemainderAlarmReceiver.class));
        reminder.performClick();

        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(((Switch) again.findViewById(R.id.switchDailyVerse)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.switchRemainder)).isChecked());
        // With both switches on, row 2 opens the picker at the stored hour 19 instead of showing a
        // toast.
        views(again).getChildAt(2).performClick();
        TimePickerDialog saved = (TimePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(19, ((ShadowTimePickerDialog) shadowOf(saved)).getHourOfDay());
        // Dismissing without confirming must turn the daily switch off and cancel its alarm.
        saved.dismiss();
        Ui.idle();
        assertFalse(((Switch) again.findViewById(R.id.switchDailyVerse)).isChecked());
        assertEquals(null, alarm(alarms, AlarmReceiver.class));

        views(settings).getChildAt(4).performClick();
        Intent chooser = Ui.started();
        assertEquals("Send Feedback:", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void eachDailyAlarmPostsARandomVerseOrNothing() throws Exception {
        SettingsActivity settings = openSettings();
        AlarmManager alarms = (AlarmManager) settings.getSystemService(Context.ALARM_SERVICE);
        NotificationManager notifications = (NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE);
        ((Switch) settings.findViewById(R.id.switchRemainder)).performClick();
        ((Switch) settings.findViewById(R.id.switchDailyVerse)).performClick();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The daily picker was confirmed above at its default time; here only each alarm's intent
        // matters.
        for (Class<?> receiver : new Class<?>[]{AlarmReceiver.class, RemainderAlarmReceiver.class}) {
            // Cleared so the loop waits for this receiver's own notification.
            notifications.cancelAll();
            // Each round gives a new receiver instance the very intent its alarm would deliver.
            PendingIntent operation = alarm(alarms, receiver).operation;
            // The receiver draws a row from 0 to 6335; the sample's few rows are drawn now and then.
            for (int i = 0; i < 20000 && shadowOf(notifications).size() == 0; i++) {
                ((BroadcastReceiver) receiver.newInstance()).onReceive(settings, shadowOf(operation).getSavedIntent());
            }
            // The loop stops at the first notification; if none came in 20000 rounds, get(0) fails
            // here.
            Notification shown = shadowOf(notifications).getAllNotifications().get(0);
            // A title such as Sura  2:3 gives groups 2 and 3, and the query below becomes
            // kVersesQuery followed by where suraID = 2 AND verseID = 3.
            Matcher title = Pattern.compile("Sura  (\\d+):(\\d+)").matcher(shown.extras.getString(Notification.EXTRA_TITLE));
            assertTrue(title.matches());
            List<Object> verse = NSSQLiteManager.instance.getAllEntity(String.format(
                    "%s where suraID = %s AND verseID = %s", CONSTANT.kVersesQuery, title.group(1), title.group(2)), Quran.class);
            // The text must be that verse's ayahText exactly.
            assertEquals(((Quran) verse.get(0)).ayahText, shown.extras.getString(Notification.EXTRA_TEXT));
            assertEquals(MainActivity.class.getName(),
                    shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        }
    }
}
