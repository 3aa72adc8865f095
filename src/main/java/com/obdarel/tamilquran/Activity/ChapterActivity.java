/*
 * Shows the verses of one chapter in a UITableView, acting as the table's data source and
 * delegate, and lets a long press share a verse or tag it as Read Later or Favorite. The chapter
 * arrives as the Parcelable extra "Quran" read in viewDidLoad. viewWillAppear calls refresh, which
 * reloads the verse rows from SQLite and the font offset from shared preferences. Tags are written
 * straight into the quran table through NSSQLiteManager.
 */
package com.obdarel.tamilquran.Activity;

import IOS.NSFoundation.NSSQLiteManager;
import IOS.UIKit.UITableView;
import IOS.UIKit.UITableViewCell;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.util.TypedValue;
import android.widget.Toast;

import com.obdarel.tamilquran.Cell.VerseCell;
import com.obdarel.tamilquran.Model.CONSTANT;
import com.obdarel.tamilquran.Model.Quran;
import com.obdarel.tamilquran.R;

public class ChapterActivity extends AdsMobViewController implements android.support.v7.widget.SearchView.OnQueryTextListener,
        UITableView.UITableViewCellDatasource, UITableView.UITableViewCellDelegate {

    /**
     * Position of the row drawn in the highlight color and passed to setSelection; viewDidLoad
     * sets it to -1.
     */
    int scrollIndex;
    UITableView listViewQuran;
    Quran bookChapter;
    /**
     * Offset added to CONSTANT.DEFALUT_FONT_SIZE for verse text, read in refresh; it is 0 when no
     * size was ever saved.
     */
    int fontSize;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter);

        listViewQuran = findViewById(R.id.listViewChapter);
        // tableViewCell casts every cell it is given to VerseCell, and that cast relies on this
        // registration.
        listViewQuran.registerClass(VerseCell.class);


    }

    // View Lifecycle
    @Override
    public void viewDidLoad() {
        super.viewDidLoad();

        // get the chapter passed in
        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when the intent has no extras, so the launching intent must carry
        // this extra.
        bookChapter = bundle.getParcelable("Quran");

        scrollIndex = -1;
        listViewQuran.setDatasource(this);
        listViewQuran.setDelegate(this);

    }

    @Override
    public void viewWillAppear() {
        super.viewWillAppear();

        // Refreshing on every appearance picks up a font size that was changed in preferences
        // while this screen was hidden.
        refresh();
    }


    void refresh() {

        // Load verses of the chapter
        setTitle(CONSTANT.SURA + " " + bookChapter.suraID);

        SharedPreferences sd = getSharedPreferences(CONSTANT.QURAN_DATABASE, MODE_PRIVATE);
        fontSize = sd.getInt(CONSTANT.QURAN_FONT, 0);

        // For suraID 2 the query is kVersesQuery followed by where suraID ='2' order by rowid ASC,
        // which returns the verses in stored row order.
        String query = String.format("%s where `suraID` ='%s'  order by `rowid` ASC;", CONSTANT.kVersesQuery, bookChapter.suraID);
        listViewQuran.adapter.listOfObject = NSSQLiteManager.instance.getAllEntity(query, Quran.class);

        //*** set querry listView
        listViewQuran.setSelection(scrollIndex);
        listViewQuran.reload();

    }


    //******* Select Option And Save Verse Tag
    private void openMenu(final Quran verse) {

        final CharSequence[] menu = {"Share", "Read Later", "Favorite"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Option");
        builder.setItems(menu, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the index into menu, so 0 is Share, 1 is Read Later and 2 is Favorite;
                // the array and these cases must keep the same order.
                switch (which) {
                    case 0:
                        shareText(verse);
                        break;

                    case 1:
                        saveText(verse, Quran.QuranTagType.ReadLater);
                        break;

                    case 2:
                        saveText(verse, Quran.QuranTagType.Favorite);
                        break;
                }
            }
        });
        builder.create().show();

    }


    // Save to database
    private void saveText(Quran verse, Quran.QuranTagType type) {

        // The tag is stored as the string form of type, the same form MainActivity uses for its
        // tag menu titles through String.valueOf.
        String query = String.format("UPDATE  quran SET tag ='%s'  WHERE rowid ='%s';", type, verse.rowid);
        NSSQLiteManager.instance.excuteQuery(query);
        Toast.makeText(getApplicationContext(), "Saved!", Toast.LENGTH_LONG).show();

    }


    //*********** Share Verse
    private void shareText(Quran v) {
        // For sura 2, verse 255 this gives 2:255, which is sent on its own line after the verse
        // text.
        String formatted = String.format("%s:%s", v.suraID, v.verseID);

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, v.ayahText + "  \n " + formatted);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "send"));

    }

    //******* SearchView Delegate
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to SearchView's default action; filtering already happens
        // as the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        listViewQuran.adapter.getFilter().filter(newText);


        return false;
    }


    @Override
    public UITableViewCell tableViewCell(UITableViewCell cell, Object object) {
        VerseCell bCell = (VerseCell) cell;
        Quran verses = (Quran) object;

        bCell.textTitle.setText(verses.ayahText);
        bCell.textNumber.setText(verses.verseID);
        // The size in sp is the default plus the saved offset, so an offset of 2 draws the text 2
        // sp larger than the default.
        bCell.textTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize + CONSTANT.DEFALUT_FONT_SIZE);

        // Both branches set a color, so each cell gets the color for its own position regardless
        // of what it showed before.
        if (scrollIndex == cell.position) {
            bCell.textTitle.setTextColor(R.color.colorPrimary);
        } else {
            bCell.textTitle.setTextColor(Color.BLACK);
        }

        return bCell;
    }

    @Override
    public void tableViewCellDidSelected(UITableViewCell cell, Object object) {

    }

    @Override
    public void tableViewCellLongPressed(UITableViewCell cell, Object object) {

        // The cast holds because refresh fills the adapter with Quran objects.
        Quran obj = (Quran) object;
        openMenu(obj);

    }



}
