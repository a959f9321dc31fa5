/*
 * Date and distance texts: epoch milliseconds to a yyyy-MM-dd day, picked day text to epoch
 * seconds (the unit the server stores), metres to "m"/"km", and the weekly withdrawal day.
 */
package com.zf.comlib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String getDay(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /**
     * Parses text such as "2024-05-01" with the given pattern into epoch seconds; text that does
     * not match throws IllegalArgumentException.
     */
    public static long str2Time(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime() / 1000;
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Distances below 1000 metres read "850m", longer ones "1.2km".
     */
    public static String formatKm(int metres) {
        if (metres < 1000) {
            return metres + "m";
        }
        return String.format(Locale.CHINA, "%.1fkm", metres / 1000f);
    }

    /**
     * True when today is the given weekday, counted the Chinese way ("1" = 星期一 … "7" = 星期日);
     * the wallet screens allow withdrawals only on "3", Wednesday.
     */
    public static boolean isWithdrawalDay(String weekday) {
        // Today by the device's clock, the one its date setting sets.
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(System.currentTimeMillis());
        int day = today.get(Calendar.DAY_OF_WEEK) - 1;
        return String.valueOf(day == 0 ? 7 : day).equals(weekday);
    }
}
