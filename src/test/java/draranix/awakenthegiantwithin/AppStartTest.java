/*
 * Finds the launcher activity from the app's manifest and opens it through Screens. It then checks
 * that this is the gridlayout menu, with the expected toolbar title and a visible banner whose
 * first child is an AdView.
 */
package draranix.awakenthegiantwithin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as the launcher does and prints what its first screen shows. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensTheMenu() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Reading the launch intent rather than naming a class makes the test follow any change to
        // the manifest's launcher entry.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> screen =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // The launch intent itself is passed, so the screen gets the same action and categories as
        // a real launch.
        Activity menu = Screens.open(screen, launch);

        assertEquals(gridlayout.class, menu.getClass());
        Toolbar toolbar = menu.findViewById(R.id.toolbar);
        assertEquals("Book Reader", toolbar.getTitle());
        ViewGroup banner = menu.findViewById(R.id.banner_container);
        // The banner is expected to be visible while no ADSHOWN preference is set.
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);

        System.out.println("Screen " + screen.getSimpleName() + ": " + Screens.texts(menu.getWindow().getDecorView()));
    }
}
