package com.jaldalio.nbox.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import com.jaldalio.nbox.R;
import com.jaldalio.nbox.activities.folder.bean.DocumentType;

import java.io.File;

public class FileUtils {

    private static final String EXTERNAL_STORAGE_AUTHORITY = "com.android.externalstorage.documents";

    public static boolean fileIsExists(String path) {
        return new File(path).exists();
    }

    /**
     * The file system path of a folder picked with ACTION_OPEN_DOCUMENT_TREE, e.g.
     * ".../tree/primary:DCIM" gives "/storage/emulated/0/DCIM"; null for other providers.
     */
    public static String getAbsolutePathFromSAFUri(Context context, Uri treeUri) {
        if (!EXTERNAL_STORAGE_AUTHORITY.equals(treeUri.getAuthority())) {
            return null;
        }
        String[] split = DocumentsContract.getTreeDocumentId(treeUri).split(":", 2);
        String volumePath = "primary".equals(split[0])
                ? Environment.getExternalStorageDirectory().getPath()
                : "/storage/" + split[0];
        return split.length < 2 || split[1].isEmpty() ? volumePath : volumePath + File.separator + split[1];
    }

    public static String cutTrailingSlash(String path) {
        if (path.endsWith(File.separator)) {
            return path.substring(0, path.length() - 1);
        }
        return path;
    }

    /**
     * The document URI of the app's external files folder, where the folder picker opens; null
     * when that folder is not on the primary external storage.
     */
    public static Uri getExternalFilesDirUri(Context context) {
        File dir = context.getExternalFilesDir(null);
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (dir == null || !dir.getAbsolutePath().startsWith(root + File.separator)) {
            return null;
        }
        String relPath = dir.getAbsolutePath().substring(root.length() + 1);
        return DocumentsContract.buildDocumentUri(EXTERNAL_STORAGE_AUTHORITY, "primary:" + relPath);
    }

    /**
     * The icon for a file by its suffix, e.g. "a.pdf" gives file_type_pdf.
     */
    public static int getFileTypeImgResource(String fileName) {
        switch (DocumentType.getBySuffix(fileName.substring(fileName.lastIndexOf('.') + 1))) {
            case doc:
                return R.mipmap.file_type_word;
            case pdf:
                return R.mipmap.file_type_pdf;
            case xls:
                return R.mipmap.file_type_excel;
            case ppt:
                return R.mipmap.file_type_ppt;
            case txt:
                return R.mipmap.file_type_txt;
            default:
                return R.mipmap.file_type_other;
        }
    }
}
