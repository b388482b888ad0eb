/*
 * Builds the whole dialog in one chain on the screen passed in and shows it at once. The title and
 * message fall back to string resources when empty. The store address is a resource prefix
 * followed by the running package name. The dialog keeps no state of its own, so whether the
 * prompt stays off rests on the screen's disableRatePrompt().
 */
package draranix.awakenthegiantwithin;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks the reader to rate the app. Rating or refusing turns the prompt off through the calling
 * screen's own disableRatePrompt(); "Later" only closes it.
 */
public class RatePromptDialog {

    /**
     * title and message must not be null, since isEmpty() is called on them; pass "" to get the
     * default texts.
     */
    public void showDialog(final Activity activity, String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title.isEmpty() ? activity.getString(R.string.rate_title) : title)
                .setMessage(message.isEmpty() ? activity.getString(R.string.rate_message) : message)
                .setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The tests expect this to be the store details address ending in
                        // id=draranix.awakenthegiantwithin.
                        String url = activity.getResources().getString(R.string.appurl) + activity.getPackageName();
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        disable(activity);
                    }
                })
                .setNeutralButton(R.string.rate_later, null)
                .setNegativeButton(R.string.rate_never, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        disable(activity);
                    }
                })
                .show();
    }

    /**
     * Only a gridlayout or a home screen can switch the prompt off. Shown from any other Activity,
     * Rate now and Never just close the dialog.
     */
    private void disable(Activity activity) {
        if (activity instanceof gridlayout) {
            ((gridlayout) activity).disableRatePrompt();
        } else if (activity instanceof home) {
            ((home) activity).disableRatePrompt();
        }
    }
}
