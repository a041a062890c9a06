/*
 * Formats a time in milliseconds as H:MM:SS, or as MM:SS under one hour, reusing one shared
 * Formatter.
 */
package cz.calvotia.videoplayer.util;

import java.util.Formatter;
import java.util.Locale;

public class TimeUtils {
    private static StringBuilder mFormatBuilder = new StringBuilder();
    private static Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

    public static String stringForTime(long timeMs) {
        // Fractions of a second are dropped: 3725999 ms gives 3725 s, which is 1 h, 2 min and 5 s,
        // shown as 1:02:05.
        int totalSeconds = (int) (timeMs / 1000);

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // Clears the shared buffer first, because the Formatter appends to it.
        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }
}
