/*
 * Row view for a note: it names cell_note as its layout and holds the body and date text views for
 * a list datasource to fill.
 */
package com.obdarel.tamilquran.Cell;

import IOS.UIKit.UITableViewCell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdarel.tamilquran.R;

public class NoteCell extends UITableViewCell {

    public TextView textBody,textdate;

    public NoteCell(LayoutInflater inflater, ViewGroup parent , View convertView) {
        super(inflater, parent , convertView);
    }

    @Override
    public int onCreateViewLayout() {
        return R.layout.cell_note;
    }

    /**
     * Both ids are looked up in the cell's view, so cell_note must define textBody and textDate.
     */
    @Override
    public void awakeFromActivity() {
        super.awakeFromActivity();
        this.textBody = (TextView) this.findViewById(R.id.textBody);
        this.textdate = (TextView) this.findViewById(R.id.textDate);
    }

}
