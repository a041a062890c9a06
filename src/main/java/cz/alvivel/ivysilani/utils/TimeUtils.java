/*
 * Converts between epoch milliseconds, "yyyy-MM-dd HH:mm:ss" strings and display text using
 * Calendar in the device's default time zone and locale. getIsoTime() and parseISOTime() form a
 * matching pair that both use that layout, so a value formatted by one can be read back by the
 * other to the second. getHumanDateTime() parses such a string and reformats it as day.month.year
 * HH:mm without padding day or month. getTime() formats a duration rather than a point in time.
 * toHumanString() takes SimpleDateFormat patterns such as the constants declared here.
 */
package cz.alvivel.ivysilani.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils
{
    public static final String TIME_FORMAT = "HH:mm";
    public static final String DATE_FORMAT = "d. M. yyyy";
    public static final String API_DATE_FORMAT = "yyyy-MM-dd";

    /**
     * Builds a 19-character "yyyy-MM-dd HH:mm:ss" string by hand, zero-padding every field except
     * the year.
     */
    public static String getIsoTime(long time)
    {
        StringBuffer stringBuffer = new StringBuffer();

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        stringBuffer.append(calendar.get(Calendar.YEAR));
        stringBuffer.append("-");
        // Calendar.MONTH is zero-based, so index 2 becomes "03".
        stringBuffer.append(getTwoDigitsString(calendar.get(Calendar.MONTH) + 1));
        stringBuffer.append("-");
        stringBuffer.append(getTwoDigitsString(calendar.get(Calendar.DAY_OF_MONTH)));
        stringBuffer.append(" ");
        stringBuffer.append(getTwoDigitsString(calendar.get(Calendar.HOUR_OF_DAY)));
        stringBuffer.append(":");
        stringBuffer.append(getTwoDigitsString(calendar.get(Calendar.MINUTE)));
        stringBuffer.append(":");
        stringBuffer.append(getTwoDigitsString(calendar.get(Calendar.SECOND)));

        return stringBuffer.toString();
    }

    /**
     * Reads fixed offsets after trimming: digits at 0-3, 5-6, 8-9, 11-12, 14-15 and 17-18. The
     * separator characters are never checked. Input shorter than 19 characters throws
     * StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
     */
    public static long parseISOTime(String time)
    {
        time = time.trim();

        Calendar calendar = Calendar.getInstance();
        int year = Integer.valueOf(time.substring(0, 4));
        // Subtracts 1 because Calendar months start at 0, so "03" sets index 2.
        int month = Integer.valueOf(time.substring(5, 7)) - 1;
        int dayOfMonth = Integer.valueOf(time.substring(8, 10));
        int hour = Integer.valueOf(time.substring(11, 13));
        int minute = Integer.valueOf(time.substring(14, 16));
        int second = Integer.valueOf(time.substring(17, 19));

        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);

        return calendar.getTime().getTime();
    }

    /**
     * Day and month are not padded but hour and minute are, so the fifth of March at 7:08 starts
     * "5.3." and ends " 07:08".
     */
    public static String getCurrentDateTime()
    {
        StringBuffer stringBuffer = new StringBuffer();

        Calendar calendar = Calendar.getInstance();

        stringBuffer.append(calendar.get(Calendar.DAY_OF_MONTH));
        stringBuffer.append(".");
        stringBuffer.append(calendar.get(Calendar.MONTH) + 1);
        stringBuffer.append(".");
        stringBuffer.append(calendar.get(Calendar.YEAR));
        stringBuffer.append(" ");
        stringBuffer.append(getTwoDigitsString(calendar.get(Calendar.HOUR_OF_DAY)));
        stringBuffer.append(":");
        stringBuffer.append(getTwoDigitsString(calendar.get(Calendar.MINUTE)));

        return stringBuffer.toString();
    }

    /**
     * Uses the same day.month.year HH:mm layout as getCurrentDateTime(), but for a parsed string;
     * malformed input throws from parseISOTime().
     */
    public static String getHumanDateTime(String isoTime)
    {
        StringBuffer stringBuffer = new StringBuffer();

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(parseISOTime(isoTime));

        stringBuffer.append(calendar.get(Calendar.DAY_OF_MONTH));
        stringBuffer.append(".");
        stringBuffer.append(calendar.get(Calendar.MONTH) + 1);
        stringBuffer.append(".");
        stringBuffer.append(calendar.get(Calendar.YEAR));
        stringBuffer.append(" ");
        stringBuffer.append(getTwoDigitsString(calendar.get(Calendar.HOUR_OF_DAY)));
        stringBuffer.append(":");
        stringBuffer.append(getTwoDigitsString(calendar.get(Calendar.MINUTE)));

        return stringBuffer.toString();
    }

    /**
     * Pads only values below 10, for example 7 gives "07" and 12 gives "12".
     */
    public static String getTwoDigitsString(long number)
    {
        if (number < 10)
        {
            return "0" + number;
        }
        else
        {
            return String.valueOf(number);
        }
    }

    public static CharSequence getCurrentDate()
    {
        StringBuffer stringBuffer = new StringBuffer();
        Calendar calendar = Calendar.getInstance();

        stringBuffer.append(calendar.get(Calendar.DAY_OF_MONTH));
        stringBuffer.append(".");
        stringBuffer.append(calendar.get(Calendar.MONTH) + 1);
        stringBuffer.append(".");
        stringBuffer.append(calendar.get(Calendar.YEAR));

        return stringBuffer.toString();
    }

    /**
     * Treats the value as a duration: hours are not padded and not wrapped at 24. For example,
     * 3,725,000 ms becomes 3725 s, then 1 hour, 125 s mod 3600 / 60 = 2 minutes and 5 s, giving
     * "1:02:05".
     */
    public static CharSequence getTime(long milis)
    {
        StringBuffer stringBuffer = new StringBuffer();
        long sec = milis / 1000;

        stringBuffer.append(sec / 3600);
        stringBuffer.append(":");

        stringBuffer.append(getTwoDigitsString((sec % 3600) / 60));
        stringBuffer.append(":");

        stringBuffer.append(getTwoDigitsString(sec % 60));

        return stringBuffer.toString();
    }



    public static String toHumanString(Date date, String format)
    {
        DateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        // A null date short-circuits to "--" before the formatter is used.
        if (date == null)
        {
            return "--";
        }
        return dateFormat.format(date);
    }
}
