/*
 * Row view for a tagged verse list. It names its layout and looks up the title, number and icon
 * views from it. setVerseInfo then fills those views from one Quran record and picks the icon by
 * the record's tag.
 */
package com.obdarel.tamilquran.Cell;

import IOS.UIKit.UITableViewCell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdarel.tamilquran.Model.Quran;
import com.obdarel.tamilquran.R;

public class FavoriteCell extends UITableViewCell {

    public TextView textTitle,textNumber;
    public ImageView imageView;

    public FavoriteCell(LayoutInflater inflater, ViewGroup parent , View convertView) {
        super(inflater, parent , convertView);
    }

    @Override
    public int onCreateViewLayout() {
        return R.layout.cell_favorite;
    }

    @Override
    public void awakeFromActivity() {
        super.awakeFromActivity();
        this.textTitle = (TextView) this.findViewById(R.id.textTitle);
        this.textNumber = (TextView) this.findViewById(R.id.textNumber);
        this.imageView = (ImageView) this.findViewById(R.id.imageView);
    }

    /**
     * Shows the inherited position plus one, so the first row reads 1. The tag is matched
     * case-insensitively against the enum names, and a tag matching neither leaves the icon as it
     * already was.
     */
    public void setVerseInfo(Quran bk) {
        textNumber.setText(String.valueOf(position+1));
        textTitle.setText(bk.ayahText);
        if(bk.tag.equalsIgnoreCase(String.valueOf(Quran.QuranTagType.Favorite)))
            imageView.setImageResource(R.drawable.icn_tag_favorite);
        else if (bk.tag.equalsIgnoreCase(String.valueOf(Quran.QuranTagType.ReadLater)))
            imageView.setImageResource(R.drawable.icn_tag_readlater);
    }

}
