/*
 * Shows the verses matching a search, with the search text highlighted in each verse, and lets a
 * long press share or tag a verse. The list found in loadView must exist before viewDidLoad gives
 * it the cell class, the data source and the delegate, and reads the "searchtext" and "query"
 * extras from the launching intent. Every viewWillAppear calls refresh. refresh loads the rows on
 * a timer thread and then updates the list, the title and the progress dialog on the UI thread.
 * The rows then come back through tableViewCell for display and through tableViewCellLongPressed
 * for the option menu.
 */
package com.obdarel.tamilquran.Activity;

import IOS.NSFoundation.NSSQLiteManager;
import IOS.UIKit.UITableView;
import IOS.UIKit.UITableViewCell;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import com.obdarel.tamilquran.Cell.SearchVersesCell;
import com.obdarel.tamilquran.Model.CONSTANT;
import com.obdarel.tamilquran.Model.Quran;
import com.obdarel.tamilquran.R;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class SearchableActivity extends AdsMobViewController implements UITableView.UITableViewCellDelegate, UITableView.UITableViewCellDatasource {

    /**
     * query is an SQL condition placed after "where" in refresh; text is the literal string
     * highlighted by makeHTMLString.
     */
    String query;
    String text;
    /**
     * Offset added to CONSTANT.DEFALUT_FONT_SIZE. It is re-read on every refresh, so a size picked
     * in settings shows when the screen reappears.
     */
    int fontSize;

    @Override
    public void loadView() {
        super.loadView();
        setContentView(R.layout.activity_searchable);
        listViewQuran = findViewById(R.id.listViewQuran);
    }

    UITableView listViewQuran;

    @Override
    public void viewDidLoad() {
        super.viewDidLoad();
        listViewQuran.registerClass(SearchVersesCell.class);
        Bundle bundle = getIntent().getExtras();
        text = bundle.getString("searchtext");
        query = bundle.getString("query");
        Log.d("TAG", query);
        listViewQuran.setDatasource(this);
        listViewQuran.setDelegate(this);
    }

    @Override
    public void viewWillAppear() {
        super.viewWillAppear();
        refresh();
    }

    /**
     * The dialog is made non-cancelable so it stays until the UI-thread runnable dismisses it
     * after the rows are loaded.
     */
    void refresh() {
        SharedPreferences sd = getSharedPreferences(CONSTANT.QURAN_DATABASE, MODE_PRIVATE);
        fontSize = sd.getInt(CONSTANT.QURAN_FONT, 0);

        final ProgressDialog mDialog = new ProgressDialog(this);
        mDialog.setMessage("Please wait...");
        mDialog.setCancelable(false);
        mDialog.show();
        // The Timer runs the task once on its own background thread after 1000 ms, which keeps the
        // database read off the UI thread.
        Timer t = new Timer();
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling inside the single run ends the timer's thread once this task
                // finishes.
                t.cancel();
                // query is inserted verbatim after the alias v, so it must be a complete condition
                // that names columns through v.
                String tmpquery = String.format("%s v where  %s ", CONSTANT.kVersesQuery, query);
                listViewQuran.adapter.listOfObject = NSSQLiteManager.instance.getAllEntity(tmpquery, Quran.class);
                // View and dialog changes must run on the UI thread, so the results are applied
                // here rather than on the timer thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listViewQuran.adapter.listOfObject.size() == 0) {
                            Toast.makeText(getApplicationContext(), "No search result found!", Toast.LENGTH_LONG).show();
                            listViewQuran.setVisibility(View.GONE);
                        }
                        listViewQuran.reload();
                        if (listViewQuran.adapter.listOfObject.size() == 0) {
                            listViewQuran.setVisibility(View.GONE);
                        } else {
                            listViewQuran.setVisibility(View.VISIBLE);
                        }
                        // With 12 rows the title reads " Search Result : 12 ".
                        setTitle(String.format(" Search Result : %d ", listViewQuran.adapter.listOfObject.size()));
                        mDialog.dismiss();
                    }
                });
            }
        }, 1000);
    }

    /**
     * Splits on every case-insensitive match and puts the upper-cased search text back between the
     * pieces. With text "god", "God is good, god" gives pieces "", " is good, ", "". The result is
     * the marked GOD, then " is good, ", then the marked GOD again. The limit -1 keeps the empty
     * trailing piece, so a match at the end still gets its marker.
     */
    private String makeHTMLString(String source) {
        // Search text is matched literally, ignoring case
        String[] pieces = source.split("(?i)" + Pattern.quote(String.valueOf(text)), -1);
        String html = "";
        for (int i = 0; i < pieces.length; i++) {
            String mark = "";
            if (i > 0) {
                mark = String.format("<font color='#6600ff'>%s</font>", text.toUpperCase());
            }
            html = html + String.format("%s%s", mark, pieces[i]);
        }
        return html;
    }

    /**
     * A tap does nothing; row actions come only from a long press.
     */
    @Override
    public void tableViewCellDidSelected(UITableViewCell cell, Object object) {

    }

    /**
     * The switch cases below depend on the order of modalMenu, so indices 0, 1 and 2 must stay
     * aligned with its entries.
     */
    private void openMenu(final Quran verse) {
        final CharSequence[] modalMenu = {"Share", "Read Later", "Favorite"};
        final AlertDialog.Builder modalBuilder = new AlertDialog.Builder(this);
        modalBuilder.setTitle("Select Option");
        modalBuilder.setItems(modalMenu, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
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
        modalBuilder.create().show();
    }

    /**
     * Writes the tag enum's string form into the tag column of the verse's row. A verse holds one
     * tag, so Favorite replaces ReadLater and the other way round.
     */
    private void saveText(Quran verse, Quran.QuranTagType type) {
        String query = String.format("UPDATE  quran SET tag ='%s'  WHERE rowid ='%s';", type, verse.rowid);
        NSSQLiteManager.instance.excuteQuery(query);
        Toast.makeText(getApplicationContext(), "Saved!", Toast.LENGTH_LONG).show();
    }

    /**
     * The shared text is the verse followed by its " sura:verse" reference.
     */
    private void shareText(Quran v) {
        String formatted = " \n " + String.format(" %s:%s", v.suraID, v.verseID);
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, v.ayahText + "   " + formatted);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "send"));

    }

    @Override
    public void tableViewCellLongPressed(UITableViewCell cell, Object object) {
        Quran verse = (Quran) object;
        openMenu(verse);
    }

    @Override
    public UITableViewCell tableViewCell(UITableViewCell cell, Object object) {
        SearchVersesCell vCell = (SearchVersesCell) cell;
        Quran v = (Quran) object;
        String item = String.format(" %s:%s", v.suraID, v.verseID);

        vCell.textHumen.setText(CONSTANT.SURA + "  " + item);
        // cell.position is zero-based, so 1 is added for the displayed number.
        vCell.textNumber.setText(String.valueOf(cell.position + 1));
        vCell.textTitle.setText(Html.fromHtml(makeHTMLString(v.ayahText)));
        // Example: a saved offset of 3 gives CONSTANT.DEFALUT_FONT_SIZE + 3 dip.
        vCell.textTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize + CONSTANT.DEFALUT_FONT_SIZE);
        return vCell;
    }

}
