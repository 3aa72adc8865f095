/*
 * Edits one note. When opened with the Parcelable extra "note" it loads that note's body;
 * otherwise it starts empty. Any options menu item saves the text, either inserting a row into the
 * note table or updating the loaded note's row by rowid. The save stamps the current time and then
 * closes the screen.
 */
package com.obdarel.tamilquran.Activity;

import IOS.NSFoundation.NSSQLiteManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.obdarel.tamilquran.Model.CONSTANT;
import com.obdarel.tamilquran.Model.Note;
import com.obdarel.tamilquran.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CreateNoteActivity extends AdsMobViewController {

    EditText textNote;
    Note note;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_note);

        textNote = findViewById(R.id.editText);


        SharedPreferences sd = getSharedPreferences(CONSTANT.QURAN_DATABASE, MODE_PRIVATE);
        // This is the same saved offset that ChapterActivity adds to verse text, so notes follow
        // the chosen font size.
        int fontSize = sd.getInt(CONSTANT.QURAN_FONT, 0);

        textNote.setTextSize(TypedValue.COMPLEX_UNIT_SP, CONSTANT.DEFALUT_FONT_SIZE  + fontSize);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.note_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // saveNote runs for every item, whatever its id, before the default handling.
        saveNote();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void viewDidLoad() {
        super.viewDidLoad();

        //*** get Note from main
        Bundle bundle = getIntent().getExtras();
        // With no extras, note stays null, and saveNote treats that as a new note.
        if (bundle != null) {
            this.note = bundle.getParcelable("note");
        }

    }

    @Override
    public void viewWillAppear() {
        super.viewWillAppear();

        if (note != null) {
            textNote.setText(note.body);
            // Places the cursor after the existing text so typing continues the note.
            textNote.setSelection(note.body.length());
        }

    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(textNote.getWindowToken(), 0);

    }


    private void saveNote() {

        // Only a completely empty field is rejected; text made of spaces has a nonzero length and
        // is saved.
        if (textNote.length() == 0) {
            Toast.makeText(getApplicationContext(), "Please enter note", Toast.LENGTH_SHORT).show();
        } else {

            // hh is the 12-hour clock, so the a marker is what tells morning from afternoon.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy MM dd hh:mm a");
            String date = formatter.format(new Date());

            // escape single quotes so the note text stays inside the SQL literal
            String body = textNote.getText().toString().replace("'", "''");

            String query = "";
            if (note == null) {
                // After escaping, a body of it's is inserted as 'it''s', which SQLite stores as
                // it's.
                query = String.format("INSERT INTO note (body,date) values('%s','%s');", body, date);
            } else {
                // An edit keeps the note's rowid and overwrites both the body and the date.
                query = String.format("UPDATE  note SET body ='%s', date ='%s' WHERE rowid ='%s';", body, date, note.rowid);
            }

            NSSQLiteManager.instance.excuteQuery(query);
            Toast.makeText(getApplicationContext(), "Note Saved!", Toast.LENGTH_SHORT).show();
            // Because finish is only reached after a save, the screen stays open when the field
            // was empty.
            finish();

        }
    }

}
