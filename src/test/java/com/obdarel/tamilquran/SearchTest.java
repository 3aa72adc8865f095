/*
 * Drives the search page: it chooses a chapter in the UIPickerView, types a word, taps search,
 * then builds the started SearchableActivity and waits for its title to give the count. The tests
 * check the picker's rows, the three-character minimum, counts over all suras and over one, the
 * highlight span, tagging from a result and the empty result.
 */
package com.obdarel.tamilquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obdarel.tamilquran.Activity.MainActivity;
import com.obdarel.tamilquran.Activity.SearchableActivity;

import IOS.UIKit.UIPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** Searches the word in the picker's entry, as the search tab's button does. */
    private SearchableActivity search(MainActivity main, int chapter, String word) throws Exception {
        View page = Ui.tab(main, 1);
        ((UIPickerView) page.findViewById(R.id.chapterPicker)).setSelection(chapter);
        ((EditText) page.findViewById(R.id.editText)).setText(word);
        page.findViewById(R.id.searchBtn).performClick();
        SearchableActivity results = Robolectric.buildActivity(SearchableActivity.class, Ui.started()).setup().get();
        // await runs the looper until the title starts with the result prefix, or until its time
        // runs out.
        AppStart.await(() -> results.getTitle().toString().startsWith(" Search Result"));
        return results;
    }

    @Test
    public void theSearchTabPicksAChapterAndRefusesShortWords() throws Exception {
        MainActivity main = AppStart.launch().get();
        AppStart.allow(main);
        View page = Ui.tab(main, 1);
        UIPickerView picker = page.findViewById(R.id.chapterPicker);
        // Four entries: position 0 is All and each other position is one sura, so position 3 reads
        // Sura  3.
        assertEquals(4, picker.getCount());
        // getView fills the closed spinner's row and getDropDownView fills a row of the open list,
        // each through its own datasource callback.
        TextView shown = (TextView) picker.getAdapter().getView(0, null, picker);
        assertEquals("Sura  All", shown.getText().toString());
        assertEquals("Sura  3", ((TextView) picker.getAdapter().getDropDownView(3, null, picker)).getText().toString());

        ((EditText) page.findViewById(R.id.editText)).setText("li");
        page.findViewById(R.id.searchBtn).performClick();
        assertEquals("Please enter Search word min 3 charactor", ShadowToast.getTextOfLatestToast());
        // Null: the short word started no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void resultsHighlightTheWordInAllOrOneSuraAndTag() throws Exception {
        MainActivity main = AppStart.launch().get();
        AppStart.allow(main);
        SearchableActivity all = search(main, 0, "light");
        assertEquals(" Search Result : 3 ", all.getTitle().toString());

        // Position 2 limits the search to sura 2, leaving one of the three matches.
        SearchableActivity one = search(main, 2, "light");
        assertEquals(" Search Result : 1 ", one.getTitle().toString());
        ListView list = one.findViewById(R.id.listViewQuran);
        View row = Ui.row(list, 0);
        assertEquals("1", Ui.text(row, R.id.textNumber));
        assertEquals("Sura   2:3", Ui.text(row, R.id.textHumen));
        Spanned text = (Spanned) ((TextView) row.findViewById(R.id.textTitle)).getText();
        // Verse 2:3 ends with the word, and the end is marked too.
        ForegroundColorSpan[] marks = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, marks.length);
        // The marked text is upper case though the typed word was lower case, so matching ignores
        // case.
        assertEquals("LIGHT", text.subSequence(text.getSpanStart(marks[0]), text.getSpanEnd(marks[0])).toString());

        Ui.longPress(list, 0);
        // Option 1 of a result's long-press dialog tags the verse, which the tagged list then
        // holds.
        Ui.choose(1);
        assertEquals("Saved!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Ui.list(main, 2).getCount());

        SearchableActivity none = search(main, 0, "nowhere");
        // A word found nowhere gives a toast and hides the list.
        assertEquals("No search result found!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, none.findViewById(R.id.listViewQuran).getVisibility());
    }
}
