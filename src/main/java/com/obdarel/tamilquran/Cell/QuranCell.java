/*
 * Row view naming cell_quran_chapter as its layout and exposing its title and second text view for
 * a list datasource to fill.
 */
package com.obdarel.tamilquran.Cell;

import IOS.UIKit.UITableViewCell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdarel.tamilquran.R;

public class QuranCell extends UITableViewCell {

    public TextView textTitle,textView;

    public QuranCell(LayoutInflater inflater, ViewGroup parent , View convertView) {
        super(inflater, parent , convertView);
    }

    @Override
    public int onCreateViewLayout() {
        return R.layout.cell_quran_chapter;
    }

    /**
     * Both ids are looked up in the cell's view, so cell_quran_chapter must define textTitle and
     * textView.
     */
    @Override
    public void awakeFromActivity() {
        super.awakeFromActivity();
        this.textTitle = (TextView) this.findViewById(R.id.textTitle);
        this.textView = (TextView) this.findViewById(R.id.textView);
    }

}
