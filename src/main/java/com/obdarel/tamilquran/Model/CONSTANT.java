/*
 * Holds shared string keys, the default font size and SQL fragments used across the app.
 */
package com.obdarel.tamilquran.Model;

public class CONSTANT {

    public static String QURAN_ZIP_FILE = "quran";
    public static String QURAN_DATABASE = "QURAN_DATABASE";
    public static String QURAN_DATABASE_NAME = "QURAN_DATABASE_NAME";
    public static String QURAN_FONT = "QURAN_FONT";
    public static String QURAN_DAILY_VERSES = "QURAN_DAILY_VERSES";
    public static String QURAN_REMAINDER = "QURAN_REMAINDER";
    public static int DEFALUT_FONT_SIZE = 14;
    public static String QURAN_DAILY_VERSES_HOURS = "rem_hours";
    public static String QURAN_DAILY_VERSES_MIN = "rem_min";
    public static String SURA = "Sura";


    /**
     * Grouping by suraID returns one row per sura, ordered by rowid.
     */
    public static String kQuerySura = "SELECT verseID, suraID , rowid  FROM 'quran' GROUP by suraID order by rowid ASC;";
    /**
     * Ends without a WHERE clause so callers append their own filter and ordering, as
     * AlarmReceiver does with a rowid.
     */
    public static String kVersesQuery = "SELECT verseID, suraID , rowid ,ayahText , tag FROM 'quran' ";

}
