package draranix.awakenthegiantwithin;

import android.app.Activity;
import android.content.Context;

public class Utils {

    /**
     * Called by every screen before its layout: applies the app's AppCompat theme, whose screens
     * bring their own Toolbar.
     */
    public static void setupActivity(Activity activity, Context context) {
        // This must run before setContentView, or the layout inflates with the previous theme.
        activity.setTheme(R.style.AppTheme);
    }
}
