/*
 * Row view for a verse: it names cell_quran_verse as its layout and exposes its title and number
 * text views for a datasource to fill.
 */
package com.obdarel.tamilquran.Cell;

import IOS.UIKit.UITableViewCell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdarel.tamilquran.R;

public class VerseCell extends UITableViewCell {

    public TextView textTitle,textNumber;

    public VerseCell(LayoutInflater inflater, ViewGroup parent , View convertView) {
        super(inflater, parent , convertView);
    }

    @Override
    public int onCreateViewLayout() {
        return R.layout.cell_quran_verse;
    }

    /**
     * Both ids are looked up in the cell's view, so cell_quran_verse must define textTitle and
     * textNumber.
     */
    @Override
    public void awakeFromActivity() {
        super.awakeFromActivity();
        this.textTitle = (TextView) this.findViewById(R.id.textTitle);
        this.textNumber = (TextView) this.findViewById(R.id.textNumber);
    }

}
