/*
 * Small helpers for dialogs, the clipboard, path text and size and rate formatting.
 */
package com.jaldalio.nbox.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import java.util.Locale;

public class Util {

    /**
     * Dismisses the dialog if it shows and its activity is still alive.
     */
    public static void dismissDialogSafe(Dialog dialog, Activity activity) {
        // A null or hidden dialog, or an activity that is finishing or destroyed, is left alone.
        if (dialog == null || !dialog.isShowing() || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        dialog.dismiss();
    }

    public static AlertDialog.Builder getAlertDialogBuilder(Context context) {
        return new AlertDialog.Builder(context);
    }

    public static void copyDeviceId(Context context, String id) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the id as plain text and confirms it with a short toast.
        clipboard.setPrimaryClip(ClipData.newPlainText("设备ID", id));
        Toast.makeText(context, "设备ID已复制", Toast.LENGTH_SHORT).show();
    }

    /**
     * Collapses repeated separators, e.g. "/storage//emulated/0" gives "/storage/emulated/0".
     */
    public static String formatPath(String path) {
        return path.replaceAll("/{2,}", "/");
    }

    /**
     * E.g. 1536 gives "1.5 KiB".
     */
    public static String readableFileSize(Context context, long bytes) {
        return readable(bytes, 1024, new String[]{"B", "KiB", "MiB", "GiB", "TiB"});
    }

    /**
     * Bits per second, e.g. 2500000 gives "2.5 Mb/s".
     */
    public static String readableTransferRate(Context context, long bits) {
        return readable(bits, 1000, new String[]{"b/s", "Kb/s", "Mb/s", "Gb/s", "Tb/s"});
    }

    private static String readable(long value, int base, String[] units) {
        // Values under the base print as whole numbers, e.g. 999 with base 1000 gives "999 b/s".
        if (value < base) {
            return value + " " + units[0];
        }
        // The group is the whole part of log base "base" of the value, capped at the last unit;
        // for 1536 with base 1024 that is 1, so 1536/1024 gives "1.5 KiB".
        int group = Math.min((int) (Math.log10(value) / Math.log10(base)), units.length - 1);
        // The default locale sets the decimal mark, so some locales print "1,5 KiB".
        return String.format(Locale.getDefault(), "%.1f %s", value / Math.pow(base, group), units[group]);
    }
}
