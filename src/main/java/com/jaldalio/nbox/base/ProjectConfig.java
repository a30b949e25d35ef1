/*
 * Fixed storage paths under an app folder at the root of external storage, computed once when the
 * class loads. Both image directory strings end with a slash.
 */
package com.jaldalio.nbox.base;

import android.os.Environment;

import java.io.File;

public class ProjectConfig {
    public static final String APP_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator +"MedicalBusiness";

    public static final String DIR_IMAGE = APP_PATH + File.separator +"image/";
    public static final String DIR_IMAGES = APP_PATH + File.separator +"images/";
}
