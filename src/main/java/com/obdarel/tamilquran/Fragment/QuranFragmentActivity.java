/*
 * Lists suras from CONSTANT.kQuerySura and opens the chosen one in ChapterActivity. The list view
 * is looked up in onViewCreated. On each viewWillAppear, refresh reloads the font offset and the
 * rows and binds the fragment as datasource, delegate and filter delegate. tableViewFilterText
 * answers searches by querying the books table.
 */
package com.obdarel.tamilquran.Fragment;

import IOS.NSFoundation.NSSQLiteManager;
import IOS.UIKit.UIFragmentViewController;
import IOS.UIKit.UITableView;
import IOS.UIKit.UITableViewCell;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdarel.tamilquran.Activity.ChapterActivity;
import com.obdarel.tamilquran.Cell.QuranCell;
import com.obdarel.tamilquran.Model.CONSTANT;
import com.obdarel.tamilquran.Model.Quran;
import com.obdarel.tamilquran.R;

import java.util.List;

public class QuranFragmentActivity extends UIFragmentViewController implements UITableView.UITableViewCellDelegate, UITableView.UITableViewCellDatasource, UITableView.UITableViewFilterDelegate {
    UITableView listViewQuran;
    int fontSize;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_quran, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The lookup runs after inflation, so listViewQuran stays null until onViewCreated has
        // run.
        listViewQuran = view.findViewById(R.id.listViewQuran);
        listViewQuran.registerClass(QuranCell.class);
    }

    @Override
    public String title() {
        return "SURA";
    }

    @Override
    public void viewWillAppear() {
        super.viewWillAppear();
        refresh();
    }

    void refresh() {

        SharedPreferences sd = context.getSharedPreferences(CONSTANT.QURAN_DATABASE, Context.MODE_PRIVATE);
        fontSize = sd.getInt(CONSTANT.QURAN_FONT, 0);

        listViewQuran.adapter.listOfObject = NSSQLiteManager.instance.getAllEntity(CONSTANT.kQuerySura,
                Quran.class);
        listViewQuran.setDatasource(this);
        listViewQuran.setFilterDelegate(this);
        listViewQuran.setDelegate(this);
        listViewQuran.reload();

    }

    @Override
    public UITableViewCell tableViewCell(UITableViewCell cell, Object object) {
        QuranCell bCell = (QuranCell) cell;
        Quran bk = (Quran) object;
        // The title is the SURA label, two spaces and the sura id. The second view shows verseID
        // as returned by the sura query.
        bCell.textTitle.setText(CONSTANT.SURA + "  " + bk.suraID);
        bCell.textView.setText(bk.verseID);
        bCell.textTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize + CONSTANT.DEFALUT_FONT_SIZE);
        return cell;
    }

    @Override
    public void tableViewCellDidSelected(UITableViewCell cell, Object object) {
        Quran bk = (Quran) object;
        Intent intent = new Intent(context, ChapterActivity.class);
        intent.putExtra("Quran", bk);
        startActivity(intent);
    }

    /**
     * A long press has no action in this list.
     */
    @Override
    public void tableViewCellLongPressed(UITableViewCell cell, Object object) {
    }

    /**
     * Replaces the rows with every record of the books table, with no condition or order, and
     * redraws the list.
     */
    public void updateQuran(String type) {

        listViewQuran.adapter.listOfObject = NSSQLiteManager.instance.getAllEntity("books", null, null,
                Quran.class);
        listViewQuran.reload();

    }

    /**
     * Passes the word to the adapter filter; refresh registered this fragment as that filter's
     * delegate.
     */
    public void searchWord(String word) {
        listViewQuran.adapter.getFilter().filter(word);
    }

    /**
     * Builds one condition that matches the text anywhere in verseID or suraID, with % on both
     * sides. For example, searching al'a gives upper(verseID) like '%AL''A%'. An empty search sets
     * the condition to null, so every books row comes back.
     */
    @Override
    public List tableViewFilterText(String searchText) {

        // quotes are doubled so the text stays inside the SQL literal
        String escaped = searchText.replace("'", "''");
        String query = String.format(" upper(verseID) like '%%%s%%' OR upper(suraID) like '%%%s%%' ",
                escaped.toUpperCase(), escaped);
        if (searchText.length() == 0)
            query = null;
        return NSSQLiteManager.instance.getAllEntity("books", query, null,
                Quran.class);
    }
}
