// Stand-in for crossoverone's statuslib StatusUtil: status bar colour and icon shade through the Window API.
package crossoverone.statuslib;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusUtil {
    /** Paints the status bar in color. The third argument (always -2 from the app) has no use here. */
    public static void setUseStatusBarColor(Activity activity, int color, int unused) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /** Lays the content under the status bar or below it, and draws the bar's icons dark or light. */
    public static void setSystemStatus(Activity activity, boolean underStatusBar, boolean darkIcons) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        int layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        flags = underStatusBar ? flags | layoutFlags : flags & ~layoutFlags;
        if (Build.VERSION.SDK_INT >= 23) {
            flags = darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
