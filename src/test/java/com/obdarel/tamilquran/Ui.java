/*
 * Helpers that drive the screens under Robolectric. After each action that can post work, idle
 * runs the main looper queue so the test reads views only once they have updated. Rows are built
 * straight from the adapter, so lists that were never laid out can still be read.
 */
package com.obdarel.tamilquran;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What a user does on the screens: pick a tab, tap or press a row, choose in a dialog. */
final class Ui {

    /** Selects the tab and gives the view of its page. */
    static View tab(FragmentActivity main, int index) {
        ((ViewPager) main.findViewById(R.id.container)).setCurrentItem(index);
        idle();
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            // The ViewPager keeps neighbouring pages alive too, so the visible-hint flag is what
            // picks out the page actually shown.
            if (page.getUserVisibleHint()) {
                return page.getView();
            }
        }
        throw new AssertionError("no tab shown");
    }

    /** The list on the tab's page. */
    static ListView list(FragmentActivity main, int index) {
        return tab(main, index).findViewById(R.id.listViewQuran);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View row(ListView list, int position) {
        // A null convertView makes the adapter build a new row view.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static void tap(ListView list, int position) {
        // The position is also passed as the row id.
        list.performItemClick(row(list, position), position, position);
        idle();
    }

    static void longPress(ListView list, int position) {
        // The listener is called directly, so this throws a NullPointerException when no
        // long-click listener is set.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, position), position, position);
        idle();
    }

    /** Chooses the item at index in the option dialog on screen. */
    static void choose(int index) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        // getChildAt counts laid-out children, so it matches the item index only while the dialog
        // list is not scrolled.
        items.performItemClick(items.getChildAt(index), index, index);
        idle();
    }

    static Intent started() {
        // Each call takes the next started intent off the queue, and the assertion fails when none
        // is left.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }
}
