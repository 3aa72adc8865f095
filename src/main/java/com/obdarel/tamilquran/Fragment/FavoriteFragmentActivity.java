/*
 * Lists verses tagged Favorite or ReadLater. Each time the view appears, refresh reads the font
 * offset, queries the verses that match the current tag condition and binds the fragment as
 * datasource and delegate. updateTag narrows that condition and reloads. A tap opens the verse in
 * ChapterActivity, a long press offers sharing or clearing the tag, and the list is hidden when
 * nothing matches.
 */
package com.obdarel.tamilquran.Fragment;

import IOS.NSFoundation.NSSQLiteManager;
import IOS.UIKit.UIFragmentViewController;
import IOS.UIKit.UITableView;
import IOS.UIKit.UITableViewCell;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.obdarel.tamilquran.Activity.ChapterActivity;
import com.obdarel.tamilquran.Cell.FavoriteCell;
import com.obdarel.tamilquran.Model.CONSTANT;
import com.obdarel.tamilquran.Model.Quran;
import com.obdarel.tamilquran.R;

public class FavoriteFragmentActivity extends UIFragmentViewController implements UITableView.UITableViewCellDelegate, UITableView.UITableViewCellDatasource {

    UITableView listViewQuran;
    /**
     * Offset read from shared preferences and added to the default size for each row's title; it
     * is 0 when nothing was stored.
     */
    int fontSize;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_favorite, container, false);
        listViewQuran  =view.findViewById(R.id.listViewQuran);
        listViewQuran.registerClass(FavoriteCell.class);
        return view;
    }

    @Override
    public String title() {
        return "TAG";
    }

    @Override
    public void viewWillAppear() {
        super.viewWillAppear();
        refresh();
    }

    // The condition refresh lists by: both tags until updateTag chooses one.
    String tagQuery = String.format(" tag ='%s' OR tag ='%s' ",Quran.QuranTagType.Favorite,Quran.QuranTagType.ReadLater);

    /**
     * The match on the enum name is exact and case-sensitive. Favorite or ReadLater keeps only
     * that tag, and any other string brings back both tags. The result replaces the shared
     * tagQuery and takes effect at once through refresh.
     */
    public void updateTag(String type)  {
        String query = String.format(" tag ='%s' OR tag ='%s' ",Quran.QuranTagType.Favorite,Quran.QuranTagType.ReadLater);
        String favorite = String.valueOf(Quran.QuranTagType.Favorite);
        String readLater = String.valueOf(Quran.QuranTagType.ReadLater);
            if(type.equals(favorite))
                query =String.format(" tag ='%s'  ",Quran.QuranTagType.Favorite);
            else if (type.equals(readLater))
                query =String.format(" tag ='%s' ",Quran.QuranTagType.ReadLater);
            tagQuery = query;
            refresh();
    }

    void refresh() {
        // Read again on every refresh, so a changed font offset shows when the tab appears again.
        SharedPreferences sd =context.getSharedPreferences(CONSTANT.QURAN_DATABASE,Context.MODE_PRIVATE);
        fontSize = sd.getInt(CONSTANT.QURAN_FONT,0);

        // The chosen tags come back in one list, ordered by ascending rowid.
        String query = String.format("%s where %s order by rowid ASC",
                CONSTANT.kVersesQuery, tagQuery);
        listViewQuran.adapter.listOfObject = NSSQLiteManager.instance.getAllEntity(query,
                Quran.class);
        listViewQuran.setDatasource(this);
        listViewQuran.setDelegate(this);
        listViewQuran.reload();
        // An empty result hides the whole list view instead of showing zero rows.
        if(listViewQuran.adapter.listOfObject.size()==0)
            listViewQuran.setVisibility(View.GONE);
        else

            listViewQuran.setVisibility(View.VISIBLE);
    }

    /**
     * Item indices map to the switch: 0 shares and 1 clears the tag. Index 2 (Cancel) matches no
     * case, so the dialog just closes.
     */
    private void openMenu(final Quran verse) {
        final CharSequence[] menu = {"Share","Remove","Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Select Option");

        builder.setItems(menu, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0: {
                      shareText(verse);
                    }
                    break;

                    case 1:
                        saveText(verse, Quran.QuranTagType.ReadLater);
                        break;
                }
            }
        });
        builder.create().show();
    }

    /**
     * Writes an empty tag for the verse's rowid. The row then matches neither tag in tagQuery and
     * drops out on the refresh that follows.
     */
    private void saveText(Quran verse,Quran.QuranTagType type) {
        String query = String.format("UPDATE  quran SET tag ='%s'  WHERE rowid ='%s';",
                "",verse.rowid);
        NSSQLiteManager.instance.excuteQuery(query);
        Toast.makeText(context, "Removed!", Toast.LENGTH_LONG).show();
        refresh();
    }

    private void shareText(Quran verse) {

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The shared text is the verse followed by sura:verse on a new line, for example 2:255 for
        // suraID 2 and verseID 255.
        sendIntent.putExtra(Intent.EXTRA_TEXT, verse.ayahText+" \n" +verse.suraID + ":" + verse.verseID);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "send"));
    }

    @Override
    public UITableViewCell tableViewCell(UITableViewCell cell, Object object) {
        FavoriteCell bCell = (FavoriteCell) cell;
        Quran bk = (Quran) object;
        bCell.setVerseInfo(bk);
        // Title size in sp is the stored offset plus the default, so an offset of 2 gives a title
        // two sp larger than the default.
        bCell.textTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize + CONSTANT.DEFALUT_FONT_SIZE);
        return cell;
    }

    @Override
    public void tableViewCellDidSelected(UITableViewCell cell, Object object) {
        final Quran verses =  (Quran) object;
        Intent intent = new Intent(context, ChapterActivity.class);
        // The whole record travels in the intent under the key Quran.
        intent.putExtra("Quran",verses);
        startActivity(intent);
    }

    @Override
    public void tableViewCellLongPressed(UITableViewCell cell, Object object) {
        Quran verses =  (Quran) object;
        openMenu(verses);
    }

    /**
     * Hands the word to the adapter's filter over the rows loaded by the last refresh.
     */
    public void searchWord(String word) {
        listViewQuran.adapter.getFilter().filter(word);
    }

}
