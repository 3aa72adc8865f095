/*
 * Passed between screens as a Parcelable and built by NSSQLiteManager from query rows, with each
 * public field filled from the column of its name.
 */
package com.obdarel.tamilquran.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A verse row of the quran table; a sura row of kQuerySura carries no text.
 */
public class Quran implements Parcelable {

    /**
     * String.valueOf on a constant gives its name, so ReadLater shows as "ReadLater".
     */
    public enum QuranTagType { ReadLater, Favorite }

    /**
     * Numbers are kept as Strings because entities fills every non-int field with getString; a
     * field whose column a query lacks stays null.
     */
    public String suraID, verseID, ayahText, tag;
    public int rowid;

    public Quran() {
    }

    protected Quran(Parcel in) {
        // Same order as writeToParcel: suraID, verseID, ayahText, tag, rowid.
        suraID = in.readString();
        verseID = in.readString();
        ayahText = in.readString();
        tag = in.readString();
        rowid = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(suraID);
        dest.writeString(verseID);
        dest.writeString(ayahText);
        dest.writeString(tag);
        dest.writeInt(rowid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Quran> CREATOR = new Creator<Quran>() {
        @Override
        public Quran createFromParcel(Parcel in) {
            return new Quran(in);
        }

        @Override
        public Quran[] newArray(int size) {
            return new Quran[size];
        }
    };
}
