/*
 * Checks the menu screen through Screens. It covers the rating prompt that takes the place of
 * every third Chapters tap, how each prompt button keeps its choice, and the address each menu
 * link and share action sends. It also covers the fallback from an fb: page link to the web, the
 * Other apps and Articles screens, and the up arrow on every screen. Helpers read the latest
 * dialog and the next started intent from Robolectric's shadows. The tests rely on a new menu
 * instance reading the prompt state back from preferences.
 */
package draranix.awakenthegiantwithin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    private static AlertDialog prompt() {
        // Reads the most recent dialog Robolectric recorded and asserts that it is still showing,
        // so pressing a button on a dismissed dialog fails here.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void press(int button) {
        prompt().getButton(button).performClick();
        // Idling runs anything the click posted to the main thread before the test checks the
        // results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String openedAddress(Activity activity) {
        // Takes and removes the next queued started intent, so each call checks a different start.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        return next.getDataString();
    }

    @Test
    public void everyThirdChapterTapAsksForARatingUntilNever() {
        gridlayout menu = Screens.menu();
        Screens.tap(menu, "Chapters");
        Screens.follow(menu, home.class);
        Screens.tap(menu, "Chapters");
        Screens.follow(menu, home.class);
        // The third tap starts nothing; it opens the rating dialog instead of the chapter list.
        Screens.tap(menu, "Chapters");
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertTrue(Screens.texts(prompt().getWindow().getDecorView()).contains("Enjoying the book?"));

        press(AlertDialog.BUTTON_NEUTRAL);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Later leaves the tap counter at "0", so the next three taps prompt again on the third.
        assertEquals("0", Screens.prefs().getString("count", null));
        Screens.tap(menu, "Chapters");
        Screens.tap(menu, "Chapters");
        Screens.tap(menu, "Chapters");
        assertNotNull(shadowOf(menu).getNextStartedActivity());
        assertNotNull(shadowOf(menu).getNextStartedActivity());
        // Only two of the three taps started a screen. The third raised the prompt again, and
        // Never answers it below.
        assertNull(shadowOf(menu).getNextStartedActivity());

        press(AlertDialog.BUTTON_NEGATIVE);
        // A new menu instance shows that Never's choice survives in preferences, since all three
        // taps now open the chapter list.
        gridlayout restarted = Screens.menu();
        for (int tap = 0; tap < 3; tap++) {
            Screens.tap(restarted, "Chapters");
            Screens.follow(restarted, home.class);
        }
    }

    @Test
    public void rateNowOpensTheStorePageAndTurnsThePromptOff() {
        // A stored count of "2" makes the very next Chapters tap the third one, so the prompt
        // appears at once.
        Screens.prefs().edit().putString("count", "2").commit();
        gridlayout menu = Screens.menu();
        Screens.tap(menu, "Chapters");
        press(AlertDialog.BUTTON_POSITIVE);

        assertEquals(STORE + "draranix.awakenthegiantwithin", openedAddress(menu));
        // Rate now is expected to leave count_disable at "2".
        assertEquals("2", Screens.prefs().getString("count_disable", null));
    }

    @Test
    public void menuLinksAndShareCarryTheirAddresses() {
        gridlayout menu = Screens.menu();
        Screens.tap(menu, "Rate the app");
        assertEquals(STORE + "draranix.awakenthegiantwithin", openedAddress(menu));
        Screens.tap(menu, "Videos");
        assertEquals("https://www.youtube.com/channel/CHANNEL_ID", openedAddress(menu));
        Screens.tap(menu, "Page");
        assertEquals("fb://page/PAGE_ID", openedAddress(menu));
        Screens.tap(menu, "Group");
        assertEquals("https://www.facebook.com/groups/GROUP_ID/?ref=share ", openedAddress(menu));
        Screens.tap(menu, "Blog");
        assertEquals("https://www.book-blog.example/", openedAddress(menu));
        Screens.tap(menu, "More books");
        assertEquals(STORE + "example.booksummaries", openedAddress(menu));

        // Both share entries wrap an ACTION_SEND in a chooser. Its text starts with the book's
        // title and author and ends with the store address.
        for (String share : new String[] {"Share", "Tell a friend"}) {
            Screens.tap(menu, share);
            Intent chooser = shadowOf(menu).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("*Book Reader* \n by \n*The Author*"));
            assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE + "draranix.awakenthegiantwithin"));
        }
    }

    @Test
    public void pageFallsBackToTheWebWhenNoAppTakesFb() {
        // With checkActivities on, Robolectric starts only intents that some registered activity
        // resolves. A browser for http view intents is registered and nothing handles fb:, so the
        // Page tap must fall back to the web address.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("example.browser", "example.browser.Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);

        gridlayout menu = Screens.menu();
        Screens.tap(menu, "Page");
        assertEquals("http://www.facebook.com/SamplePage", openedAddress(menu));
    }

    @Test
    public void otherAppsAndArticlesOpenTheirPages() {
        gridlayout menu = Screens.menu();
        Screens.tap(menu, "Other apps");
        // Other apps opens its own screen, and the store link is tapped there rather than in the
        // menu.
        otherapps apps = Screens.follow(menu, otherapps.class);
        Screens.tap(apps, "Book summaries");
        assertEquals(STORE + "example.booksummaries", openedAddress(apps));

        Screens.tap(menu, "Articles");
        home_article articles = Screens.follow(menu, home_article.class);
        List<String> pages = Arrays.asList("2019/11/achieve-your-peace-mind", "2019/08/self-awakening-finding-meaning-of-life",
                "2019/08/turn-your-dreams-into-reality", "2019/08/In-search-of-happiness", "2019/08/take-look-at-your-life",
                "2019/07/effect-of-negative-people-on-your-life", "2018/11/billionaires-advises");
        // Article n is expected to open the nth blog path, in list order: Article 1 opens the
        // 2019/11 page.
        for (int n = 0; n < pages.size(); n++) {
            Screens.tap(articles, "Article " + (n + 1));
            assertEquals("https://www.book-blog.example/" + pages.get(n) + ".html", openedAddress(articles));
        }
    }

    @Test
    public void everyScreenHasAnUpArrowThatClosesIt() {
        // The reader screen is given a creatorName1 extra of "1" so that it can open.
        Intent chapter = new Intent().putExtra("creatorName1", "1");
        Activity[] screens = {Screens.menu(), Screens.open(home.class, null), Screens.open(home_article.class, null),
                Screens.open(otherapps.class, null), Screens.open(bookmark_main.class, null),
                Screens.open(feedback.class, null), Screens.open(digital_1.class, chapter)};
        for (Activity screen : screens) {
            Toolbar toolbar = screen.findViewById(R.id.toolbar);
            // The screen's class name is the assertion message, so a failure names the screen.
            assertNotNull(screen.getLocalClassName(), toolbar.getNavigationIcon());
            // Clicking android.R.id.home stands for the up arrow, after which the screen must be
            // finishing.
            shadowOf(screen).clickMenuItem(android.R.id.home);
            assertTrue(screen.getLocalClassName(), screen.isFinishing());
        }
    }
}
