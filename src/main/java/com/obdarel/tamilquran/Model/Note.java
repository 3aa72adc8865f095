/*
 * Carries a note between screens as a Parcelable and takes rows from NSSQLiteManager, which fills
 * its public fields by column name.
 */
package com.obdarel.tamilquran.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A row of the note table.
 */
public class Note implements Parcelable {

    public String body, date;
    /**
     * An int, so entities reads it with getInt; deleteObject uses it to find the row.
     */
    public int rowid;

    public Note() {
    }

    protected Note(Parcel in) {
        // Read in the order writeToParcel writes: body, date, rowid.
        body = in.readString();
        date = in.readString();
        rowid = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(body);
        dest.writeString(date);
        dest.writeInt(rowid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Note> CREATOR = new Creator<Note>() {
        @Override
        public Note createFromParcel(Parcel in) {
            return new Note(in);
        }

        @Override
        public Note[] newArray(int size) {
            return new Note[size];
        }
    };
}
