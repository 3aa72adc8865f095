/*
 * Settings screen that stores the font-size index, the daily-verse switch and time, and the
 * reminder switch in the CONSTANT.QURAN_DATABASE preferences. It also arms or cancels the daily
 * alarms behind those switches. Turning the daily-verse switch on opens a time picker. Choosing a
 * time in onTimeSet schedules a daily AlarmReceiver broadcast and sets isRemaindSet. The picker's
 * onDismiss then sees the flag. If no time was chosen, onDismiss turns the switch back off, which
 * cancels the alarm and saves false. The reminder switch works through onRemaiber, which always
 * schedules a daily RemainderAlarmReceiver broadcast at 08:00 and cancels it again when the switch
 * is off.
 */
package com.obdarel.tamilquran.Activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TimePicker;
import android.widget.Toast;

import com.obdarel.tamilquran.Model.AlarmReceiver;
import com.obdarel.tamilquran.Model.CONSTANT;
import com.obdarel.tamilquran.Model.RemainderAlarmReceiver;
import com.obdarel.tamilquran.R;

import java.util.Calendar;

public class SettingsActivity extends AdsMobViewController implements TimePickerDialog.OnTimeSetListener, DialogInterface.OnDismissListener {
    Spinner fontspinner;
    Switch switchDailyVerse, switchRemainder;
    int code;
    /**
     * Used to cancel the daily-verse alarm when its switch is turned off.
     */
    AlarmManager am;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Settings");
        String[] databaseTitles = getResources().getStringArray(R.array.bible_name);
        setContentView(R.layout.activity_settings);
        am = (AlarmManager) getSystemService(ALARM_SERVICE);

        fontspinner = findViewById(R.id.fontspinner);
        switchDailyVerse = findViewById(R.id.switchDailyVerse);
        switchRemainder = findViewById(R.id.switchRemainder);
        // Positions 0 to 6 stand for sizes 14 to 20. Only the position is saved, and the search
        // screen adds it to the default font size.
        String[] fontSizes = {"14", "15", "16", "17", "18", "19", "20",};
        ArrayAdapter<String> adapterFont = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, fontSizes);
        adapterFont.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fontspinner.setAdapter(adapterFont);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, databaseTitles);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        SharedPreferences sd = getSharedPreferences(CONSTANT.QURAN_DATABASE, MODE_PRIVATE);
        code = sd.getInt(CONSTANT.QURAN_DATABASE_NAME, 0);
        int fontcode = sd.getInt(CONSTANT.QURAN_FONT, 0);
        // The saved index is restored here; with no saved value the default 0 selects "14".
        fontspinner.setSelection(fontcode);
        switchDailyVerse.setChecked(sd.getBoolean(CONSTANT.QURAN_DAILY_VERSES, false));
        switchRemainder.setChecked(sd.getBoolean(CONSTANT.QURAN_REMAINDER, false));
        fontspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SharedPreferences sd = getSharedPreferences(CONSTANT.QURAN_DATABASE, MODE_PRIVATE);
                SharedPreferences.Editor editor = sd.edit();
                // The position is stored, not the label, so the order of fontSizes must match what
                // readers of CONSTANT.QURAN_FONT expect.
                editor.putInt(CONSTANT.QURAN_FONT, position);
                editor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * Opens a chooser for an email-type send intent with the recipient, subject and body already
     * filled in.
     */
    public void feedBackAction(View view) {
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("text/email");
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        email.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
        email.putExtra(Intent.EXTRA_TEXT, "Dear ...,");
        startActivity(Intent.createChooser(email, "Send Feedback:"));
    }

    @Override
    public void viewDidLoad() {
        super.viewDidLoad();
// Get the support ActionBar
        ActionBar ab = getSupportActionBar();
// Enable the Up button
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeAsUpIndicator(R.drawable.icn_settings);
    }

    /**
     * Restarts the app's launch activity. FLAG_ACTIVITY_CLEAR_TOP removes any activities above it
     * when it is already in the task.
     */
    private void database() {
        Intent i = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    /**
     * Checking the switch only opens the picker; the alarm is set later in onTimeSet. Unchecking
     * cancels any pending alarm for AlarmReceiver, because an intent for the same component with
     * request code 0 matches the scheduled PendingIntent. The switch state is saved in both cases.
     */
    public void onClickSwitchDailyVerse(View v) {
        if (switchDailyVerse.isChecked()) {
            timePickerAction(v);
        } else {
            am.cancel(PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmReceiver.class), 0));
        }
        SharedPreferences sd = getSharedPreferences(CONSTANT.QURAN_DATABASE, MODE_PRIVATE);
        SharedPreferences.Editor editor = sd.edit();
        editor.putBoolean(CONSTANT.QURAN_DAILY_VERSES, switchDailyVerse.isChecked());
        editor.commit();
    }

    /**
     * onRemaiber handles both the on and the off state, so this only has to persist the switch.
     */
    public void onClickSwitchRemainder(View v) {
        onRemaiber();
        SharedPreferences sd = getSharedPreferences(CONSTANT.QURAN_DATABASE, MODE_PRIVATE);
        SharedPreferences.Editor editor = sd.edit();
        editor.putBoolean(CONSTANT.QURAN_REMAINDER, switchRemainder.isChecked());
        editor.commit();
    }

    /**
     * The flag is cleared so onDismiss can tell whether a time was chosen. The picker opens at the
     * saved time, 6:00 when none is saved, in 12-hour mode.
     */
    public void timePickerAction(View view) {
        if (switchDailyVerse.isChecked()) {
            isRemaindSet = false;
            SharedPreferences sd = getSharedPreferences(CONSTANT.QURAN_DATABASE, MODE_PRIVATE);
            int hr = sd.getInt(CONSTANT.QURAN_DAILY_VERSES_HOURS, 6);
            int min = sd.getInt(CONSTANT.QURAN_DAILY_VERSES_MIN, 0);
            TimePickerDialog timePickerDialog = new TimePickerDialog(this, this, hr, min, false);
            timePickerDialog.setOnDismissListener(this);
            timePickerDialog.show();
        } else {
            Toast.makeText(getApplicationContext(), "Please enable Remainder", Toast.LENGTH_SHORT).show();
        }
    }

    private PendingIntent pendingIntent;

    /**
     * Next 08:00: at 09:30 today's 08:00 has passed, so a day is added and the alarm first fires
     * tomorrow at 08:00. Cancelling first drops any earlier alarm for this intent. Of the two
     * schedule calls, the later one replaces the earlier for the same PendingIntent.
     */
    public void onRemaiber() {

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        Intent myIntent = new Intent(this, RemainderAlarmReceiver.class);
        pendingIntent = PendingIntent.getBroadcast(this, 0, myIntent, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        long trigger = calendar.getTimeInMillis();
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, trigger, AlarmManager.INTERVAL_DAY, pendingIntent);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, trigger, AlarmManager.INTERVAL_DAY, pendingIntent);


        // When the switch is off, the alarm just scheduled is cancelled, so this one method both
        // arms and disarms the reminder.
        if (!switchRemainder.isChecked()) {
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * Set only by onTimeSet and read by onDismiss, to tell a chosen time from a dismissed picker.
     */
    private boolean isRemaindSet;

    /**
     * Same next-occurrence rule as onRemaiber: choosing 07:15 at 20:00 schedules tomorrow at
     * 07:15. The hour and minute are saved so the picker reopens at them.
     */
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

        isRemaindSet = true;
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        Intent myIntent = new Intent(this, AlarmReceiver.class);
        pendingIntent = PendingIntent.getBroadcast(this, 0, myIntent, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        long trigger = calendar.getTimeInMillis();
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, trigger, AlarmManager.INTERVAL_DAY, pendingIntent);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, trigger, AlarmManager.INTERVAL_DAY, pendingIntent);
        SharedPreferences sd = getSharedPreferences(CONSTANT.QURAN_DATABASE, MODE_PRIVATE);
        SharedPreferences.Editor editor = sd.edit();
        editor.putInt(CONSTANT.QURAN_DAILY_VERSES_HOURS, hourOfDay);
        editor.putInt(CONSTANT.QURAN_DAILY_VERSES_MIN, minute);
        editor.commit();
    }


    /**
     * Runs on every dismissal of the picker. When a time was chosen, onTimeSet has already set the
     * flag. Otherwise the switch is unchecked and onClickSwitchDailyVerse cancels the alarm and
     * saves false. Passing null is acceptable because the view is used only on the checked path.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!isRemaindSet) {

            switchDailyVerse.setChecked(false);
            onClickSwitchDailyVerse(null);
        }
    }
}
