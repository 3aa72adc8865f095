/*
 * Lists saved notes, newest date first. viewDidLoad binds the fragment as datasource and delegate
 * once and wires the floating button. refresh runs on each viewWillAppear: it reloads the font
 * offset and the note rows, and it hides the list when there are none. A tap opens
 * CreateNoteActivity with the note attached, the button opens it with no extra, and a long press
 * offers sharing or deleting.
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
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.obdarel.tamilquran.Activity.CreateNoteActivity;
import com.obdarel.tamilquran.Cell.NoteCell;
import com.obdarel.tamilquran.Model.CONSTANT;
import com.obdarel.tamilquran.Model.Note;
import com.obdarel.tamilquran.R;

public class NotesFragmentActivity extends UIFragmentViewController implements UITableView.UITableViewCellDatasource, UITableView.UITableViewCellDelegate {

    UITableView listViewNote;
    FloatingActionButton floatingButtn;
    int fontSize ;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notes, container, false);
        // The note list uses the id listViewQuran inside fragment_notes.
        listViewNote = view.findViewById(R.id.listViewQuran);
        floatingButtn = view.findViewById(R.id.floatingActionButton);
        listViewNote.registerClass(NoteCell.class);
        return view;
    }

    @Override
    public String title() {
        return "NOTES";
    }

    @Override
    public void viewDidLoad() {
        super.viewDidLoad();
        // Bound once here; refresh only swaps the rows and reloads, and it depends on this binding
        // already being in place.
        listViewNote.setDatasource(this);
        listViewNote.setDelegate(this);
        floatingButtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CreateNoteActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void viewWillAppear() {
        super.viewWillAppear();
        refresh();
    }

    void refresh() {
        SharedPreferences sd =context.getSharedPreferences(CONSTANT.QURAN_DATABASE,Context.MODE_PRIVATE);
         fontSize = sd.getInt(CONSTANT.QURAN_FONT,0);
        // Reads the note table with no condition, ordered by date descending.
        listViewNote.adapter.listOfObject = NSSQLiteManager.instance.getAllEntity("note",null," date DESC",
                Note.class);
        listViewNote.reload();
        // An empty table hides the list view entirely.
        if(listViewNote.adapter.listOfObject.size()==0)
            listViewNote.setVisibility(View.GONE);
        else
            listViewNote.setVisibility(View.VISIBLE);

    }

    @Override
    public UITableViewCell tableViewCell(UITableViewCell cell, Object object) {
        Note noteT = (Note) object;
        NoteCell nCell = (NoteCell) cell;
        nCell.textBody.setText(noteT.body);
        nCell.textdate.setText(noteT.date);
        // Body size in sp is the stored offset plus the default, so an offset of 0 keeps the
        // default size.
        nCell.textBody.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize + CONSTANT.DEFALUT_FONT_SIZE);
        Log.d("ss", noteT.body);
        return cell;
    }

    @Override
    public void tableViewCellDidSelected(UITableViewCell cell, Object object) {
        Intent intent = new Intent(context, CreateNoteActivity.class);
        // The note goes in under the key note. The floating button's intent carries no extra, and
        // that is the only difference between the two launches here.
        intent.putExtra("note", (Note) object);
        startActivity(intent);
    }

    @Override
    public void tableViewCellLongPressed(UITableViewCell cell, Object object) {
        openMenu((Note)object);
    }

    /**
     * Item indices map to the switch: 0 shares and 1 deletes. Index 2 (Cancel) matches no case, so
     * the dialog just closes.
     */
    private void openMenu(final Note note) {
        final CharSequence[] menu = {"Share","Delete","Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Select Option");

        builder.setItems(menu, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0: {
                        shareText(note);
                    }
                    break;

                    case 1:
                        deleteText(note);
                        break;
                }
            }
        });
        builder.create().show();
    }

    /**
     * Deletes by the note object itself, then queries again so the row disappears and the list
     * hides if that was the last note.
     */
    private void deleteText(final Note note) {
        NSSQLiteManager.instance.deleteObject(note);
        Toast.makeText(context, "Deleted!", Toast.LENGTH_LONG).show();
        refresh();
    }

    private void shareText(final Note note) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // Only the note body is shared; the date is left out.
        sendIntent.putExtra(Intent.EXTRA_TEXT, note.body);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "send"));
    }
}
