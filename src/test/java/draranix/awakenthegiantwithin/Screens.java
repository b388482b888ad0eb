/*
 * Opens screens through the full Robolectric setup and drives them by their visible text. tap
 * finds the first TextView showing a text and clicks it. follow takes the intent the tap started
 * and opens that screen with it, and texts lists what a view tree shows. prefs opens the same
 * preferences file the app uses, so tests can seed and read settings.
 */
package draranix.awakenthegiantwithin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Drives the screens as a user does: by the words on their controls. */
final class Screens {

    static SharedPreferences prefs() {
        // "MyPrefs1" must match the file name the screens use.
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs1", Context.MODE_PRIVATE);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start and resume and makes it visible, so its
        // views are laid out and clickable.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static gridlayout menu() {
        return open(gridlayout.class, null);
    }

    /** Taps the control that shows this text. */
    static void tap(Activity activity, String text) {
        View control = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no control shows " + text, control);
        // performClick returns true only when a click listener ran, so tapping a label that
        // nothing handles fails here.
        assertTrue(control.performClick());
    }

    /** The screen that the last tap started, opened as the system would open it. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        // The started intent must name this class. Opening the screen with that same intent passes
        // its extras on.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return open(screen, next);
    }

    static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        // isShown counts a view only when it and every ancestor are visible, so hidden panels add
        // nothing; the order is depth-first.
        if (view instanceof TextView && view.isShown()) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    private static View find(View view, String text) {
        // Buttons are TextViews too. The first exact match in depth-first order wins, so a
        // repeated label picks the earliest one.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
