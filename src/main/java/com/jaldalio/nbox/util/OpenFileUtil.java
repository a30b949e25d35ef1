/*
 * Picks a MIME type from the file's extension and starts an ACTION_VIEW intent on a FileProvider
 * URI, with a toast when no app takes it.
 */
package com.jaldalio.nbox.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * Opens a local file in an app that can show its type.
 */
public class OpenFileUtil {

    private static final OpenFileUtil INSTANCE = new OpenFileUtil();

    public static OpenFileUtil getInstance() {
        return INSTANCE;
    }

    public void openFile(Context context, File file) {
        String name = file.getName();
        // The extension is the text after the last dot, lower-cased; a name with no dot uses the
        // whole name.
        String type = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        // The authority must match a FileProvider the app declares under its package name plus
        // ".fileprovider".
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, type != null ? type : "*/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            RxToast.info("没有可以打开此文件的应用");
        }
    }
}
