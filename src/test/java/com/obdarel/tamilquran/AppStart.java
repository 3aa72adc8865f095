/*
 * Shared start-up steps for the other tests: launch builds and resumes MainActivity, allow answers
 * its storage request and then calls settle, and settle polls through await until the sura list
 * has rows and the latest dialog is closed. The start test itself only prints the tab titles and
 * each sura row's title.
 */
package com.obdarel.tamilquran;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obdarel.tamilquran.Activity.MainActivity;

import IOS.NSFoundation.NSPermissionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * The app's start. Robolectric is its host here: this launches MainActivity, answers its storage
 * request as a user who taps Allow, and prints what the first screen then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws InterruptedException {
        MainActivity activity = launch().get();
        allow(activity);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("tab: " + tabs.getTabAt(i).getText());
        }
        ListView suras = activity.findViewById(R.id.listViewQuran);
        for (int i = 0; i < suras.getCount(); i++) {
            // A null convertView makes the adapter build a new row for every position, whatever
            // the ListView has laid out.
            TextView title = suras.getAdapter().getView(i, null, suras).findViewById(R.id.textTitle);
            System.out.println("row: " + title.getText());
        }
    }

    public static ActivityController<MainActivity> launch() {
        // setup() runs create, start, post-create, resume and visible, so viewDidLoad and
        // viewWillAppear have run on return.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Taps Allow on the storage request, then waits for the bundled database to be in place. */
    public static void allow(MainActivity activity) throws InterruptedException {
        shadowOf(activity).getNextStartedActivity(); // the system's request screen, now answered
        // Granted before the callback, so any check it makes already sees both permissions.
        shadowOf(activity.getApplication()).grantPermissions(NSPermissionManager.PERMISSIONS_STORAGE);
        activity.onRequestPermissionsResult(1, NSPermissionManager.PERMISSIONS_STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        settle(activity);
    }

    /** Lets the copy that MainActivity runs on its timer finish and reach the screen. */
    public static void settle(MainActivity activity) throws InterruptedException {
        ListView suras = activity.findViewById(R.id.listViewQuran);
        // getLatestDialog must not be null here, so a dialog has to have been shown before this
        // runs.
        await(() -> suras.getCount() > 0 && !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Runs the main looper, as the device would, until done holds (ten seconds at most). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            // Sleeping lets the activity's background work advance in real time; idle then runs
            // what it posted to the main thread. Running out of rounds just returns, leaving the
            // caller's checks to fail.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
