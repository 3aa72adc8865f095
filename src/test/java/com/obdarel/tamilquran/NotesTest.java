/*
 * Covers the notes page end to end: writing through CreateNoteActivity, the toasts for empty and
 * saved notes, list visibility, row text and size, editing an opened note and deleting from the
 * long-press dialog. The second test writes into the note table with NSSQLiteManager directly and
 * checks the list order.
 */
package com.obdarel.tamilquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obdarel.tamilquran.Activity.CreateNoteActivity;
import com.obdarel.tamilquran.Activity.MainActivity;

import IOS.NSFoundation.NSSQLiteManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    private static CreateNoteActivity open(Intent intent) {
        // The editor is built from the intent MainActivity started, so it gets whatever extras
        // that tap set.
        return Robolectric.buildActivity(CreateNoteActivity.class, intent).setup().get();
    }

    /** Types the text in the editor and taps its save item. */
    private static void write(CreateNoteActivity editor, String text) {
        ((EditText) editor.findViewById(R.id.editText)).setText(text);
        shadowOf(editor).clickMenuItem(R.id.save);
    }

    @Test
    public void notesAreWrittenEditedAndDeleted() throws Exception {
        ActivityController<MainActivity> controller = AppStart.launch();
        MainActivity main = controller.get();
        AppStart.allow(main);
        View page = Ui.tab(main, 3);
        ListView notes = page.findViewById(R.id.listViewQuran);
        assertEquals(View.GONE, notes.getVisibility());

        page.findViewById(R.id.floatingActionButton).performClick();
        CreateNoteActivity editor = open(Ui.started());
        // An empty note is refused with a toast, and the editor stays open.
        write(editor, "");
        assertEquals("Please enter note", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        write(editor, "It's mine");
        assertEquals("Note Saved!", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());

        // Pausing and resuming MainActivity is how the test returns to it; the list must then show
        // the saved note.
        controller.pause().resume();
        assertEquals(View.VISIBLE, notes.getVisibility());
        View row = Ui.row(notes, 0);
        assertEquals("It's mine", Ui.text(row, R.id.textBody));
        // A date with a four-digit year, a two-digit month and day, then 12-hour time with AM or
        // PM, each part separated by a space.
        assertTrue(Ui.text(row, R.id.textDate).matches("\\d{4} \\d\\d \\d\\d \\d\\d:\\d\\d [AP]M"));
        assertEquals(14f, ((TextView) row.findViewById(R.id.textBody)).getTextSize(), 0);

        Ui.tap(notes, 0);
        CreateNoteActivity editing = open(Ui.started());
        assertEquals("It's mine", ((EditText) editing.findViewById(R.id.editText)).getText().toString());
        write(editing, "changed");
        controller.pause().resume();
        // One row, not two: saving an opened note changed it rather than adding one.
        assertEquals(1, notes.getCount());
        assertEquals("changed", Ui.text(Ui.row(notes, 0), R.id.textBody));

        Ui.longPress(notes, 0);
        // Option 1 of the long-press dialog deletes; with no notes left, the list hides while the
        // add button stays.
        Ui.choose(1);
        assertEquals("Deleted!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, notes.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.floatingActionButton).getVisibility());
    }

    @Test
    public void notesAreListedNewestFirst() throws Exception {
        MainActivity main = AppStart.launch().get();
        AppStart.allow(main);
        // Inserted older first, so plain insert order would list it first; the dates also sort as
        // text in their time order, year before month before day.
        NSSQLiteManager.instance.excuteQuery("INSERT INTO note (body,date) values('older','2026 01 05 10:00 AM');");
        NSSQLiteManager.instance.excuteQuery("INSERT INTO note (body,date) values('newer','2026 03 01 09:00 AM');");
        ListView notes = Ui.list(main, 3);
        assertEquals("newer", Ui.text(Ui.row(notes, 0), R.id.textBody));
        assertEquals("older", Ui.text(Ui.row(notes, 1), R.id.textBody));
    }
}
