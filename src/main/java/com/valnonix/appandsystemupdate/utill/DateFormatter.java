package com.valnonix.appandsystemupdate.utill;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates shown in lists ("dd.MM.yyyy") and dates read from the store page ("May 2, 2026").
 */
public class DateFormatter {

    public static String formatDate(long millis) {
        return new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date(millis));
    }

    /** The store page's date in milliseconds, or 0 when it is missing or unreadable. */
    public static long toMillis(String storeDate) {
        if (storeDate == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat("MMMM d, yyyy", Locale.ENGLISH).parse(storeDate.trim()).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
