/*
 * Opens suras from the SURA tab into ChapterActivity, shares a verse through the long-press dialog
 * and tags verses. It then checks the tagged list: its count, icon and text, a toolbar item that
 * narrows it by tag, a tap that opens the verse and a long press that removes the tag.
 */
package com.obdarel.tamilquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.obdarel.tamilquran.Activity.ChapterActivity;
import com.obdarel.tamilquran.Activity.MainActivity;
import com.obdarel.tamilquran.Model.Quran;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

    /** Opens the sura of the SURA tab's row, as a tap on it does. */
    private ChapterActivity openSura(MainActivity main, int row) {
        Ui.tap(Ui.list(main, 0), row);
        Intent intent = Ui.started();
        // Stops at once if the tap started anything other than ChapterActivity.
        assertEquals(ChapterActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ChapterActivity.class, intent).setup().get();
    }

    private void tag(ChapterActivity chapter, int verse, int option) {
        Ui.longPress(chapter.findViewById(R.id.listViewChapter), verse);
        Ui.choose(option);
        assertEquals("Saved!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSuraOpensItsVersesWhichShareAndTag() throws Exception {
        MainActivity main = AppStart.launch().get();
        AppStart.allow(main);
        // Rows are zero-based, so row 1 is the second sura and the title reads Sura 2.
        ChapterActivity chapter = openSura(main, 1);
        assertEquals("Sura 2", chapter.getTitle().toString());
        ListView verses = chapter.findViewById(R.id.listViewChapter);
        assertEquals(6, verses.getCount());
        View third = Ui.row(verses, 2);
        // Likewise, row 2 shows verse number 3.
        assertEquals("3", Ui.text(third, R.id.textNumber));
        assertTrue(Ui.text(third, R.id.textTitle).contains("evening light"));

        Ui.longPress(verses, 2);
        assertEquals("Select Option", Ui.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.alertTitle));
        Ui.choose(0);
        // Sharing starts a chooser; the send intent sits inside it under EXTRA_INTENT, and its
        // text ends with sura:verse, here 2:3.
        Intent send = Ui.started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("2:3"));

        tag(chapter, 2, 2);
        ListView tagged = Ui.list(main, 2);
        // The tagged list now holds exactly the verse just tagged.
        assertEquals(1, tagged.getCount());
        assertTrue(Ui.text(Ui.row(tagged, 0), R.id.textTitle).contains("evening light"));
    }

    @Test
    public void theTagTabNarrowsByTagOpensAndRemoves() throws Exception {
        MainActivity main = AppStart.launch().get();
        AppStart.allow(main);
        ChapterActivity chapter = openSura(main, 0);
        tag(chapter, 0, 2);
        tag(chapter, 3, 1);

        ListView tagged = Ui.list(main, 2);
        assertEquals(2, tagged.getCount());
        View first = Ui.row(tagged, 0);
        // The verse tagged with option 2 comes first, numbered 1, with the favourite icon.
        assertEquals("1", Ui.text(first, R.id.textNumber));
        assertEquals(R.drawable.icn_tag_favorite,
                shadowOf(((ImageView) first.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId());

        // Acting on the toolbar's second item leaves its title reading ReadLater and one row, the
        // other tagged verse.
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        ((MenuBuilder) menu).performItemAction(menu.getItem(1), 0);
        assertEquals(String.valueOf(Quran.QuranTagType.ReadLater), menu.getItem(1).getTitle());
        assertEquals(1, tagged.getCount());
        assertTrue(Ui.text(Ui.row(tagged, 0), R.id.textTitle).contains("birds gather"));

        Ui.tap(tagged, 0);
        // The verse travels as a Quran parcel under the "Quran" extra; suraID is the text "1"
        // since Quran keeps it as a String.
        Quran verse = Ui.started().getParcelableExtra("Quran");
        assertEquals("1", verse.suraID);

        Ui.longPress(tagged, 0);
        Ui.choose(1);
        // Option 1 here removes the tag; with no rows left, the list is hidden.
        assertEquals("Removed!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, tagged.getCount());
        assertEquals(View.GONE, tagged.getVisibility());
    }
}
