/*
 * Robolectric tests that launch the main activity and check how it starts. An allowed start must
 * request permission with code 1, show four titled tabs with icons, copy the database file into
 * the files directory and fill the sura list. A denied start must leave that directory and the
 * list empty without finishing the activity. A note and a tag written through the shared database
 * helper must still show after a second launch.
 */
package com.obdarel.tamilquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.widget.ListView;

import com.obdarel.tamilquran.Activity.MainActivity;

import IOS.NSFoundation.NSPermissionManager;
import IOS.NSFoundation.NSSQLiteManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void allowedStartCopiesTheDatabaseAndListsTheSuras() throws Exception {
        MainActivity main = AppStart.launch().get();
        // Request code 1 is the same code the denial test hands back to
        // onRequestPermissionsResult.
        assertEquals(1, shadowOf(main).getLastRequestedPermission().requestCode);
        TabLayout tabs = main.findViewById(R.id.tabs);
        String[] titles = {"SURA", "SEARCH", "TAG", "NOTES"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText());
            assertTrue(tabs.getTabAt(i).getIcon() != null);
        }
        AppStart.allow(main);
        assertTrue(new File(main.getFilesDir(), "quran.sqlite3").exists());
        ListView suras = main.findViewById(R.id.listViewQuran);
        assertEquals(3, suras.getCount());
        // Row 1 is the second sura, and its title is compared exactly, including the two spaces
        // before the number.
        assertEquals("Sura  2", Ui.text(Ui.row(suras, 1), R.id.textTitle));
    }

    @Test
    public void deniedStartCopiesNothingAndShowsEmptyTabs() throws Exception {
        MainActivity main = AppStart.launch().get();
        main.onRequestPermissionsResult(1, NSPermissionManager.PERMISSIONS_STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The sleep lets background work run, and the idle then drains tasks posted to the main
        // looper, so the empty checks run after that work would have finished.
        Thread.sleep(1500);
        Ui.idle();
        assertEquals(0, main.getFilesDir().list().length);
        assertEquals(0, ((ListView) main.findViewById(R.id.listViewQuran)).getCount());
        // Opening the notes tab (index 3) when nothing was copied must not make the activity
        // finish.
        Ui.tab(main, 3);
        assertFalse(main.isFinishing());
    }

    @Test
    public void notesAndTagsSurviveARestart() throws Exception {
        MainActivity first = AppStart.launch().get();
        AppStart.allow(first);
        NSSQLiteManager.instance.excuteQuery("INSERT INTO note (body,date) values('kept','2026 12 14 09:00 AM');");
        // Only row 2 gets a tag, so the tag tab after the restart should list exactly one row.
        NSSQLiteManager.instance.excuteQuery("UPDATE quran SET tag ='Favorite' WHERE rowid ='2';");

        MainActivity again = AppStart.launch().get();
        AppStart.settle(again);
        assertEquals(1, Ui.list(again, 2).getCount());
        ListView notes = Ui.list(again, 3);
        assertEquals("kept", Ui.text(Ui.row(notes, 0), R.id.textBody));
    }
}
