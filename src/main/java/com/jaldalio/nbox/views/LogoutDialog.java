package com.jaldalio.nbox.views;

import android.app.Dialog;
import android.content.Context;

/**
 * The app's plain dialog: callers pass R.style.OwnDialog and set their own content view.
 */
public class LogoutDialog extends Dialog {

    public LogoutDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
