/*
 * Row view for verse search results: it names cell_quran_searchverse as its layout and exposes
 * three text views for a datasource to fill.
 */
package com.obdarel.tamilquran.Cell;

import IOS.UIKit.UITableViewCell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdarel.tamilquran.R;

public class SearchVersesCell extends UITableViewCell {

    public TextView textTitle,textNumber,textHumen;

    public SearchVersesCell(LayoutInflater inflater, ViewGroup parent , View convertView) {
        super(inflater, parent , convertView);
    }

    @Override
    public int onCreateViewLayout() {
        return R.layout.cell_quran_searchverse;
    }

    /**
     * All three ids, textTitle, textNumber and textHumen, are looked up in the cell's view, so
     * that layout must define each of them.
     */
    @Override
    public void awakeFromActivity() {
        super.awakeFromActivity();
        this.textTitle = (TextView) this.findViewById(R.id.textTitle);
        this.textNumber = (TextView) this.findViewById(R.id.textNumber);
        this.textHumen = (TextView) this.findViewById(R.id.textHumen);
    }

}
