/*
 * Collects a search word and an optional sura, then starts SearchableActivity with both the raw
 * text and a ready SQL condition. viewDidLoad fills the picker with every sura from
 * CONSTANT.kQuerySura, placed after a leading All entry. searchAction adds a sura condition only
 * when a real sura is chosen in the picker.
 */
package com.obdarel.tamilquran.Fragment;

import IOS.NSFoundation.NSSQLiteManager;
import IOS.UIKit.UIFragmentViewController;
import IOS.UIKit.UIPickerView;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obdarel.tamilquran.Activity.SearchableActivity;
import com.obdarel.tamilquran.Model.CONSTANT;
import com.obdarel.tamilquran.Model.Quran;
import com.obdarel.tamilquran.R;

import java.util.List;

public class SearchFragmentActivity extends UIFragmentViewController  implements View.OnClickListener{
    UIPickerView pickerView;
    EditText editText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_search, container, false);
        editText = view.findViewById(R.id.editText);
        Button btn = view.findViewById(R.id.searchBtn);
        btn.setOnClickListener(this);
        return view;
    }

    @Override
    public String title() {
        return "SEARCH";
    }

    @Override
    public void viewDidLoad() {
        super.viewDidLoad();
        spinnerSetup();
    }

    @Override
    public void viewWillAppear() {

    }

    /**
     * Sets up the picker's row text, then loads its rows. The closed title and the drop-down rows
     * both read SURA plus the sura id, and the closed title is forced to black.
     */
    private void spinnerSetup()
    {
        pickerView = (UIPickerView) findViewById(R.id.chapterPicker);
        pickerView.register();
        pickerView.setSelection(1);
        pickerView.setDatasource(new UIPickerView.UIPickerViewDatasource() {
            @Override
            public void pickerViewTitle(TextView textView, int index, Object object) {
                Quran bk = (Quran) object;
                textView.setText(CONSTANT.SURA + "  " + bk.suraID);
                textView.setTextColor(Color.BLACK);

            }

            @Override
            public void pickerViewDropdownCell(TextView textView, int index, Object object) {
                Quran bk = (Quran) object;
                textView.setText(CONSTANT.SURA + "  " + bk.suraID);
            }
        });

        // Selection changes do nothing here; the position is read only when the search button is
        // pressed.
        pickerView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        pickerView.reload();
        updateChapter();

    }

    @Override
    public void onClick(View v) {
        searchAction();
    }

    /**
     * The All entry is a bare Quran whose suraID is All. It is inserted at index 0, so every real
     * sura moves down one place, and searchAction treats position 0 as no sura filter.
     */
    private void updateChapter() {
        List list = NSSQLiteManager.instance.getAllEntity(CONSTANT.kQuerySura,
                Quran.class);
        Quran newAll = new Quran();
        newAll.suraID = "All";
        list.add(0,newAll);
        pickerView.adapter.listOfObject = list;
        pickerView.reload();
    }

    private void searchAction() {
        String query="";
        // Fewer than three characters only shows a toast: ab is refused and abc goes through.
        if (editText.getText().length() < 3)
            Toast.makeText(context, "Please enter Search word min 3 charactor", Toast.LENGTH_LONG).show();
        else {
            // quotes are doubled so the text stays inside the SQL literal
            query =String.format(" ayahText like '%%%s%%'",editText.getText().toString().replace("'", "''"));

            // Only positions above 0 add a condition. For example, the word mercy with a chosen
            // sura id of 2 gives ayahText like '%mercy%' AND v.suraID='2'.
            int chapterIndex = pickerView.getSelectedItemPosition();
            if (chapterIndex> 0) {
                 Quran bk = (Quran) pickerView.adapter.listOfObject.get(chapterIndex);
                  query = String.format(" %s AND v.suraID='%s' ",query,bk.suraID);
            }
            // The text as typed is sent beside the escaped condition, so the receiver gets both.
            String searchtext = String.valueOf(editText.getText());
            Intent intent = new Intent(context, SearchableActivity.class);
            intent.putExtra("searchtext",searchtext);
            intent.putExtra("query",query);
            startActivity(intent);
        }
    }

}
