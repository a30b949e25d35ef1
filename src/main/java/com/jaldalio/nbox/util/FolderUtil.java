/*
 * Turns byte counts, transfer rates and second counts into short display text.
 */
package com.jaldalio.nbox.util;

import java.text.DecimalFormat;
import java.util.Locale;

public class FolderUtil {

    private static final String[] SIZE_UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * E.g. 0 gives "0kb/s", 1536 gives "1.5kb/s", 3145728 gives "3M/s".
     */
    public static String getDownloadRate(long bytesPerSec) {
        DecimalFormat format = new DecimalFormat("0.#");
        // Below 1 MiB a second the rate shows in kb/s with at most one decimal, e.g. 512 gives
        // "0.5kb/s".
        if (bytesPerSec < 1024 * 1024) {
            return format.format(bytesPerSec / 1024.0) + "kb/s";
        }
        return format.format(bytesPerSec / (1024.0 * 1024)) + "M/s";
    }

    /**
     * E.g. 3725 gives "01:02:05"; a day or more gives "超过一天".
     */
    public static String secondToTime(long seconds) {
        // 86400 seconds or more gives the fixed text, not a clock time.
        if (seconds >= 24 * 3600) {
            return "超过一天";
        }
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * E.g. 1536 gives "1.5KB".
     */
    public static String getFileSizeUnit(long bytes) {
        double size = bytes;
        int unit = 0;
        // The cap at the last unit means 2^50 bytes divides four times and gives "1024TB".
        while (size >= 1024 && unit < SIZE_UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        return new DecimalFormat("0.##").format(size) + SIZE_UNITS[unit];
    }
}
