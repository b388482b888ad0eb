/*
 * Exercises the chapter reader, digital_1, reached through the menu and the chapter list. It
 * covers the asset page and title each chapter loads, and the last-read position and bookmarks
 * saved when the user touches the screen. It also covers the side panel's zoom, background and
 * text-colour controls, the saved theme, and ads shown or hidden by the ADSHOWN preference.
 * Assertions read the WebView's last loaded URL from Robolectric's shadow, the reader's scroll and
 * the app's shared preferences.
 */
package draranix.awakenthegiantwithin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    /**
     * Goes through the menu, so each call counts as a Chapters tap for the rating prompt; no test
     * here calls it more than twice.
     */
    private static digital_1 chapter(String title) {
        gridlayout menu = Screens.menu();
        Screens.tap(menu, "Chapters");
        home chapters = Screens.follow(menu, home.class);
        Screens.tap(chapters, title);
        return Screens.follow(chapters, digital_1.class);
    }

    private static void assertShows(digital_1 reader, String page, String title) {
        assertEquals("file:///android_asset/" + page, shadowOf(reader.webView).getLastLoadedUrl());
        assertEquals(title, ((Toolbar) reader.findViewById(R.id.toolbar)).getTitle());
    }

    /** The reader reads the scroll on the user's next touch. */
    private static void scrollAndTouch(digital_1 reader, int y) {
        reader.webView.scrollTo(0, y);
        reader.onUserInteraction();
    }

    @Test
    public void chapterTapOpensItsPageAndTitle() throws Exception {
        digital_1 reader = chapter("Chapter 5");
        assertShows(reader, "chapter5.html", "Chapter 5");
        // The \A delimiter matches only at the start of the input, so next() returns the whole
        // file.
        try (Scanner page = new Scanner(reader.getAssets().open("chapter5.html")).useDelimiter("\\A")) {
            String html = page.next();
            // The page must carry the three colour element ids that the text-colour controls
            // target, and the reader script.
            for (String element : new String[] {"blackid", "grayid", "whiteid", "reader.js"}) {
                assertTrue(element, html.contains(element));
            }
        }
    }

    @Test
    public void lastReadReopensTheLastChapterAtItsScroll() {
        digital_1 reader = chapter("Chapter 5");
        scrollAndTouch(reader, 480);
        // Finishing first makes the next reader a new instance, which must read the scroll back
        // rather than keep it.
        reader.finish();

        // Opening the chapter list directly skips the menu's own Chapters counter.
        home chapters = Screens.open(home.class, null);
        home.rateCount = 0; // a static, kept from test to test
        // With the static counter reset, the third Last read tap below is the one that prompts.
        Screens.tap(chapters, "Last read");
        digital_1 again = Screens.follow(chapters, digital_1.class);
        assertShows(again, "chapter5.html", "Chapter 5");
        assertEquals(480, again.scrollY);

        Screens.tap(chapters, "Last read");
        Screens.follow(chapters, digital_1.class);
        Screens.tap(chapters, "Last read");
        // The third Last read tap shows the chapter list's own prompt and starts nothing. Never
        // stores "2" under count_disable_sub, a key separate from the menu's.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertNull(shadowOf(chapters).getNextStartedActivity());
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", Screens.prefs().getString("count_disable_sub", null));
    }

    @Test
    public void bookmarksAreListedInOrderAndOpenWhereTheyWereSaved() {
        digital_1 reader = chapter("Chapter 3");
        scrollAndTouch(reader, 100);
        // Each save takes the next number, as the toasts show.
        reader.findViewById(R.id.bookmark).performClick();
        assertEquals("Book Mark: 1 saved.", ShadowToast.getTextOfLatestToast());
        reader = chapter("Chapter 7");
        scrollAndTouch(reader, 200);
        reader.findViewById(R.id.bookmark).performClick();
        assertEquals("Book Mark: 2 saved.", ShadowToast.getTextOfLatestToast());

        gridlayout menu = Screens.menu();
        Screens.tap(menu, "Bookmarks");
        bookmark_main bookmarks = Screens.follow(menu, bookmark_main.class);
        RecyclerView list = bookmarks.findViewById(R.id.bookmark_list);
        assertEquals(2, list.getChildCount());
        assertEquals("[Book Mark: 1, Book Mark: 2]", Screens.texts(list).toString());

        // Row 1 is bookmark 2, the Chapter 7 one, so its chapter and its scroll of 200 come back.
        list.getChildAt(1).performClick();
        digital_1 opened = Screens.follow(bookmarks, digital_1.class);
        assertShows(opened, "chapter7.html", "Chapter 7");
        assertEquals(200, opened.scrollY);
        scrollAndTouch(opened, 900);
        // Scrolling a reader opened from a bookmark does not change the stored last-read scroll,
        // which stays at 200 from the earlier Chapter 7 read.
        assertEquals("200", Screens.prefs().getString("scrolly", null));

        // Asking for bookmark 5 when only two exist loads no page at all.
        Intent missing = new Intent().putExtra("creatorName1", "400").putExtra("bookmarknumber", 5);
        assertNull(shadowOf(Screens.open(digital_1.class, missing).webView).getLastLoadedUrl());
    }

    @Test
    public void panelZoomBackgroundsAndTextColours() {
        digital_1 reader = chapter("Chapter 1");
        View panel = reader.findViewById(R.id.rlayout);
        // The panel starts hidden. The right arrow opens it and shows the left arrow that closes
        // it.
        assertEquals(View.GONE, panel.getVisibility());
        reader.findViewById(R.id.arrow_right).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.VISIBLE, reader.findViewById(R.id.arrow_left).getVisibility());

        int zoom = reader.webView.getSettings().getTextZoom();
        reader.findViewById(R.id.plus).performClick();
        // Each plus or minus moves the text zoom by 10, so one plus and two minus end 10 below the
        // start.
        assertEquals(zoom + 10, reader.webView.getSettings().getTextZoom());
        reader.findViewById(R.id.minus).performClick();
        reader.findViewById(R.id.minus).performClick();
        assertEquals(zoom - 10, reader.webView.getSettings().getTextZoom());

        // The swatch row is the panel's first child's first child. Index 2 sets a plain colour and
        // index 5 an image drawable.
        ViewGroup swatches = (ViewGroup) ((ViewGroup) ((ViewGroup) panel).getChildAt(0)).getChildAt(0);
        swatches.getChildAt(2).performClick();
        assertEquals(reader.getColor(R.color.black1), ((ColorDrawable) reader.webView.getBackground()).getColor());
        swatches.getChildAt(5).performClick();
        assertEquals(R.drawable.back3, shadowOf(reader.webView.getBackground()).getCreatedFromResId());

        Screens.tap(reader, "Gray");
        // Text colours change by loading JavaScript that addresses an element by id, such as
        // grayid for Gray.
        assertTrue(shadowOf(reader.webView).getLastLoadedUrl().contains("getElementById('grayid')"));

        reader.findViewById(R.id.arrow_left).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, reader.findViewById(R.id.arrow_right).getVisibility());
    }

    @Test
    public void themeThreeTurnsThePageGray() {
        Screens.prefs().edit().putString("themenumber", "3").commit();
        digital_1 reader = chapter("Chapter 2");
        // The saved theme is applied after a delay, so the main looper is run 300 ms ahead before
        // checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(shadowOf(reader.webView).getLastLoadedUrl().contains("getElementById('grayid')"));
    }

    @Test
    public void adsFollowTheAdshownSetting() {
        Screens.prefs().edit().putString("ADSHOWN", "VISIBLE").commit();
        digital_1 reader = chapter("Chapter 1");
        reader.onBackPressed();
        // On back press with ads on, the reader is expected to log this line under the tag "tag".
        assertTrue(ShadowLog.getLogsForTag("tag").stream().anyMatch(log -> log.msg.equals("Interstitial ad displayed.")));

        Screens.prefs().edit().putString("ADSHOWN", "INVISIBLE").commit();
        // With ads off, each listed screen must hide its banner container.
        Activity[] screens = {Screens.menu(), Screens.open(home.class, null), Screens.open(home_article.class, null),
                Screens.open(feedback.class, null), chapter("Chapter 1")};
        for (Activity screen : screens) {
            assertEquals(View.GONE, screen.findViewById(R.id.banner_container).getVisibility());
        }
    }
}
