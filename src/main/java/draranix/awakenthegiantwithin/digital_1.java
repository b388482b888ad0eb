/*
 * Shows the summary or one chapter of the book from bundled HTML assets in a WebView, and lets the
 * reader change text colour, text size and background and save bookmarks. onCreate reads a numeric
 * code from the caller. Below 300 it opens that chapter and resets the stored scroll, 300 resumes
 * the last chapter at its offset, and 400 opens a bookmark by index. The chosen offset is applied
 * once loading finishes, and later touches update it. Persistent values are strings in the
 * "MyPrefs1" preferences, and ads appear according to the stored ADSHOWN flag.
 */
package draranix.awakenthegiantwithin;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.Objects;

public class digital_1 extends AppCompatActivity {

    private AdView bannerAd;
    private InterstitialAd interstitialAd;
    WebView webView;
    Button blackButton, whiteButton, grayButton;
    ImageView plusButton, minusButton, bookmarkIcon;
    RelativeLayout buttonLayout, backgroundLayout;
    ImageView arrowRight, arrowLeft;
    View horizontalBackground;
    /**
     * chapterNumber starts as the caller's code and is replaced by the real chapter for codes 300
     * and 400; bookmarkNumber is the one-based index being opened, and bookmarkCount is the index
     * just saved.
     */
    int bookmarkNumber, bookmarkCount, chapterNumber, themeNumber;
    /**
     * Vertical WebView offset in pixels: first the target to restore after loading, then the
     * latest offset sampled by onUserInteraction, which bookmark() stores.
     */
    int scrollY = 0;
    /**
     * "INVISIBLE" hides every ad, "VISIBLE" also allows the interstitial, and any other value,
     * including the default "0", shows only the banner.
     */
    String adShown = "0";
    /**
     * 0 means touches save the offset as the last-read position; 400 means a bookmark is open, so
     * that position is left untouched.
     */
    int scrollMode = 0;
    /**
     * Static, so one reference is shared by every instance of this activity; it is reassigned in
     * onCreate and in bookmark().
     */
    static SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setupActivity(digital_1.this, getApplicationContext());
        setContentView(R.layout.digital_1);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        webView = findViewById(R.id.webView1);
        WebSettings settings = webView.getSettings();


        webView.setHorizontalScrollBarEnabled(false);
        webView.setBackgroundResource (R.color.backgroundtheme);
        // Nearly transparent webview background
        webView.setBackgroundColor(0x10000000);
        // Replaced further down by a client that restores the scroll offset when loading reaches
        // 100.
        webView.setWebChromeClient(new WebChromeClient());
        settings.setJavaScriptEnabled(true);
        webView.setLongClickable(true);
        settings.setDisplayZoomControls(false);
        webView.setWebViewClient(new WebViewClient());
        webView.setScrollBarSize(15);

       backgroundLayout = findViewById(R.id.layout_background);

        arrowRight = findViewById(R.id.arrow_right);
        arrowLeft = findViewById(R.id.arrow_left);

        horizontalBackground = findViewById(R.id.horizontal_backgroud);


        blackButton = findViewById(R.id.blackid);
        whiteButton = findViewById(R.id.whiteid);
        grayButton = findViewById(R.id.grayid);
        buttonLayout = findViewById(R.id.rlayout);
        arrowRight.setVisibility(View.GONE);
        plusButton = findViewById(R.id.plus);
        minusButton = findViewById(R.id.minus);
        bookmarkIcon = findViewById(R.id.bookmark);

        // Puts the side panel in its collapsed state; this needs every control field above to have
        // been looked up first.
        hideControls();
        final Intent intent = getIntent();
        String creatorName1 = intent.getStringExtra("creatorName1");
        // The code arrives as a string extra; a missing extra fails in requireNonNull, and a
        // non-numeric one makes parseInt throw NumberFormatException.
        chapterNumber = Integer.parseInt(Objects.requireNonNull(creatorName1));
        prefs = getSharedPreferences("MyPrefs1", MODE_PRIVATE);
        adShown = prefs.getString("ADSHOWN", "0");
        System.out.println("advalue VALUE IS  =" + adShown);
        // Direct chapter open: stores offset "0" and this chapter as the last-read one, so a later
        // code 300 resumes it from the top.
        if (chapterNumber < 300) {
            scrollMode = 0;
            SharedPreferences.Editor editor = getSharedPreferences("MyPrefs1", MODE_PRIVATE).edit();
            editor.putString("scrolly", "0");
            editor.putString("creator1", String.valueOf(chapterNumber));
            editor.apply();
            System.out.println("scrolly value  else ="+scrollY);
            scrollY = 0;
        }

        // 300: reopen the last read chapter at the saved scroll position
        if (chapterNumber == 300) {
            scrollMode = 0;
            // The defaults of "1" apply when nothing has been stored yet, giving chapter 1 at
            // offset 1.
            chapterNumber = Integer.parseInt(prefs.getString("creator1","1"));
            scrollY = Integer.parseInt(prefs.getString("scrolly","1"));
            System.out.println("if(creator1 == 300) ="+scrollY+"creator1"+chapterNumber);
        }

        // 400: open a saved bookmark
        if (chapterNumber == 400) {
            scrollMode = 400;
            System.out.println("if(creator1 == 400) ="+scrollY);
            // Example: tapping the first row sends 0, so the keys read are "bookmark_position:1"
            // and "bookmark_chapter:1", which are the first index bookmark() writes.
            bookmarkNumber = intent.getIntExtra("bookmarknumber", 0);
            bookmarkNumber = bookmarkNumber + 1;
            scrollY = Integer.parseInt(prefs.getString("bookmark_position:" + bookmarkNumber, "0"));
            // If that index was never saved, the chapter defaults to 0, which matches none of the
            // branches below, so no page is loaded.
            chapterNumber = Integer.parseInt(prefs.getString("bookmark_chapter:" + bookmarkNumber, "0"));
            System.out.println("jordan="+bookmarkNumber+"scrolly"+scrollY);
        }


        // These checks test the resolved chapterNumber in turn: 100 loads the summary, and 1 to 26
        // each load chapterN.html from the assets folder and set the matching title.
        if (chapterNumber == 100) {
            webView.loadUrl("file:///android_asset/summary.html");
            getSupportActionBar().setTitle(R.string.summary);

        }


        //  CHAPTER 1
        if (chapterNumber == 1) {
            webView.loadUrl("file:///android_asset/chapter1.html");
            getSupportActionBar().setTitle(R.string.cp1);

        }


        //  CHAPTER 2
        if (chapterNumber == 2) {
            webView.loadUrl("file:///android_asset/chapter2.html");
            getSupportActionBar().setTitle(R.string.cp2);

        }


        //  CHAPTER 3
        if (chapterNumber == 3) {
            webView.loadUrl("file:///android_asset/chapter3.html");
            getSupportActionBar().setTitle(R.string.cp3);

        }


        //  CHAPTER 4
        if (chapterNumber == 4) {
            webView.loadUrl("file:///android_asset/chapter4.html");
            getSupportActionBar().setTitle(R.string.cp4);

        }


        //  CHAPTER 5
        if (chapterNumber == 5) {
            webView.loadUrl("file:///android_asset/chapter5.html");
            getSupportActionBar().setTitle(R.string.cp5);

        }


        //  CHAPTER 6
        if (chapterNumber == 6) {
            webView.loadUrl("file:///android_asset/chapter6.html");
            getSupportActionBar().setTitle(R.string.cp6);

        }


        //  CHAPTER 7
        if (chapterNumber == 7) {
            webView.loadUrl("file:///android_asset/chapter7.html");
            getSupportActionBar().setTitle(R.string.cp7);

        }


        //  CHAPTER 8
        if (chapterNumber == 8) {
            webView.loadUrl("file:///android_asset/chapter8.html");
            getSupportActionBar().setTitle(R.string.cp8);

        }


        //  CHAPTER9
        if (chapterNumber == 9) {
            webView.loadUrl("file:///android_asset/chapter9.html");
            getSupportActionBar().setTitle(R.string.cp9);

        }


        //  CHAPTER 10
        if (chapterNumber == 10) {
            webView.loadUrl("file:///android_asset/chapter10.html");
            getSupportActionBar().setTitle(R.string.cp10);

        }


        //  CHAPTER 11
        if (chapterNumber == 11) {
            webView.loadUrl("file:///android_asset/chapter11.html");
            getSupportActionBar().setTitle(R.string.cp11);

        }


        //  CHAPTER 12
        if (chapterNumber == 12) {
            webView.loadUrl("file:///android_asset/chapter12.html");
            getSupportActionBar().setTitle(R.string.cp12);

        }


        //  CHAPTER 13
        if (chapterNumber == 13) {
            webView.loadUrl("file:///android_asset/chapter13.html");
            getSupportActionBar().setTitle(R.string.cp13);

        }


        //  CHAPTER 14
        if (chapterNumber == 14) {
            webView.loadUrl("file:///android_asset/chapter14.html");
            getSupportActionBar().setTitle(R.string.cp14);

        }


        //  CHAPTER 15
        if (chapterNumber == 15) {
            webView.loadUrl("file:///android_asset/chapter15.html");
            getSupportActionBar().setTitle(R.string.cp15);

        }


        //  CHAPTER 16
        if (chapterNumber == 16) {
            webView.loadUrl("file:///android_asset/chapter16.html");
            getSupportActionBar().setTitle(R.string.cp16);

        }


        //  CHAPTER 17
        if (chapterNumber == 17) {
            webView.loadUrl("file:///android_asset/chapter17.html");
            getSupportActionBar().setTitle(R.string.cp17);

        }


        //  CHAPTER 18
        if (chapterNumber == 18) {
            webView.loadUrl("file:///android_asset/chapter18.html");
            getSupportActionBar().setTitle(R.string.cp18);

        }


        //  CHAPTER 19
        if (chapterNumber == 19) {
            webView.loadUrl("file:///android_asset/chapter19.html");
            getSupportActionBar().setTitle(R.string.cp19);

        }


        //  CHAPTER 20
        if (chapterNumber == 20) {
            webView.loadUrl("file:///android_asset/chapter20.html");
            getSupportActionBar().setTitle(R.string.cp20);

        }


        //  CHAPTER 21
        if (chapterNumber == 21) {
            webView.loadUrl("file:///android_asset/chapter21.html");
            getSupportActionBar().setTitle(R.string.cp21);

        }


        //  CHAPTER 22
        if (chapterNumber == 22) {
            webView.loadUrl("file:///android_asset/chapter22.html");
            getSupportActionBar().setTitle(R.string.cp22);

        }


        //  CHAPTER 23
        if (chapterNumber == 23) {
            webView.loadUrl("file:///android_asset/chapter23.html");
            getSupportActionBar().setTitle(R.string.cp23);

        }


        //  CHAPTER 24
        if (chapterNumber == 24) {
            webView.loadUrl("file:///android_asset/chapter24.html");
            getSupportActionBar().setTitle(R.string.cp24);

        }


        //  CHAPTER 25
        if (chapterNumber == 25) {
            webView.loadUrl("file:///android_asset/chapter25.html");
            getSupportActionBar().setTitle(R.string.cp25);

        }


        //  CHAPTER 26
        if (chapterNumber == 26) {
            webView.loadUrl("file:///android_asset/chapter26.html");
            getSupportActionBar().setTitle(R.string.cp26);

        }



        // Each callback that reports 100 schedules a scroll to scrollY as it stands at that
        // moment, so a touch before loading ends changes the target.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (view.getProgress() == 100 ) {
                    restoreScroll(scrollY);
                }
            }
        });

        webView.setHapticFeedbackEnabled(false);

        prefs = getSharedPreferences("MyPrefs1", MODE_PRIVATE);
        // Theme 0 uses the backgroundtheme1 colour; theme 3 uses backgroundtheme and also asks the
        // page to apply its gray text. Any other value keeps the background set above.
        themeNumber = Integer.parseInt(prefs.getString("themenumber", "0"));

        if (themeNumber == 0) {
            webView.setBackgroundResource(R.color.backgroundtheme1);

        }
        if (themeNumber == 3) {
            webView.setBackgroundResource(R.color.backgroundtheme);
              triggerGrayClick();
        }



        // Ads are built only when the flag is not "INVISIBLE", so bannerAd and interstitialAd stay
        // null otherwise; the null checks in onDestroy and the "VISIBLE" checks before show()
        // depend on this.
        LinearLayout layout = findViewById(R.id.banner_container);
        if (adShown.equals("INVISIBLE")) {
            layout.setVisibility(View.GONE);
            System.out.println("item has been purchased:" + adShown);
        } else {
            layout.setVisibility(View.VISIBLE);
            System.out.println("item has not been purchased:" + adShown);


            // Display a banner ad in the banner container
            AudienceNetworkAds.initialize(this);
            // The banner is added to the container and loaded at once; the interstitial is only
            // loaded here and is shown later from navigation handlers once isAdLoaded() is true.
            bannerAd = new AdView(this, getString(R.string.fb_banner_id), AdSize.BANNER_HEIGHT_50);


            layout.addView(bannerAd);
            bannerAd.loadAd();
            interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial_id));
            // The listener only logs each event and changes no state in this activity.
            InterstitialAdListener listener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                    Log.e("tag", "Interstitial ad displayed.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    Log.e("tag", "Interstitial ad dismissed.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    Log.e("tag", "Interstitial ad failed to load: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.d("tag", "Interstitial ad is loaded and ready to be displayed!");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    Log.d("tag", "Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Log.d("tag", "Interstitial ad impression logged!");
                }
            };

            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(listener).build());
        }




    }

    /**
     * The 300 ms postDelayed queues the scroll on the WebView's thread so it runs after the
     * progress callback returns; only the vertical offset is restored, with x fixed at 0.
     */
    private void restoreScroll(final int scrollY) {
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                webView.scrollTo(0, scrollY);
            }
        }, 300L);
    }


    /**
     * Collapsed panel: only the right arrow shows, and the strip behind the controls becomes
     * INVISIBLE, so it keeps its space but draws nothing. Every other control is GONE, and
     * Click_right reverses each of these settings.
     */
    private void hideControls() {

        arrowRight.setVisibility(View.VISIBLE);
        arrowLeft.setVisibility(View.GONE);
        horizontalBackground.setVisibility(View.INVISIBLE);
        buttonLayout.setVisibility(View.GONE);
        bookmarkIcon.setVisibility(View.GONE);
        plusButton.setVisibility(View.GONE);
        minusButton.setVisibility(View.GONE);
        blackButton.setVisibility(View.GONE);
        grayButton.setVisibility(View.GONE);
        whiteButton.setVisibility(View.GONE);


    }

    /**
     * Runs JavaScript in the loaded page that fires a synthetic click on the element with id
     * grayid, the same script graytext runs, 300 ms after being posted.
     */
    private void triggerGrayClick() {
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:(function(){l=document.getElementById('grayid');e=document.createEvent('HTMLEvents');e.initEvent('click',true,true);l.dispatchEvent(e);})()");
            }
        }, 300L);
    }


    /**
     * Opens the panel, undoing hideControls; first it shows the interstitial, but only when the
     * flag is "VISIBLE" and an ad has finished loading.
     */
    public void Click_right(View v) {
        if (adShown.equals("VISIBLE") && interstitialAd.isAdLoaded()) {
            // Show the ad
            interstitialAd.show();
        }
        arrowRight.setVisibility(View.GONE);
        arrowLeft.setVisibility(View.VISIBLE);
        horizontalBackground.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.VISIBLE);
        bookmarkIcon.setVisibility(View.VISIBLE);
        plusButton.setVisibility(View.VISIBLE);
        minusButton.setVisibility(View.VISIBLE);
        blackButton.setVisibility(View.VISIBLE);
        grayButton.setVisibility(View.VISIBLE);
        whiteButton.setVisibility(View.VISIBLE);


    }

    public void Click_left(View v) {


        hideControls();

    }


    /**
     * These three pass the button press on to the page by firing a click event on the page element
     * with the same id; the page's own script then changes the text colour.
     */
    public void blacktext(View v) {
        webView.loadUrl("javascript:(function(){l=document.getElementById('blackid');e=document.createEvent('HTMLEvents');e.initEvent('click',true,true);l.dispatchEvent(e);})()");
    }

    public void graytext(View v) {
        webView.loadUrl("javascript:(function(){l=document.getElementById('grayid');e=document.createEvent('HTMLEvents');e.initEvent('click',true,true);l.dispatchEvent(e);})()");
    }

    public void whitetext(View v) {
        webView.loadUrl("javascript:(function(){l=document.getElementById('whiteid');e=document.createEvent('HTMLEvents');e.initEvent('click',true,true);l.dispatchEvent(e);})()");
    }

    /**
     * Text zoom is a percentage, and each press adds 10, so 100 becomes 110 and the page reflows
     * at the new size.
     */
    public void plus(View v) {
        WebSettings setting = webView.getSettings();
        setting.setTextZoom(setting.getTextZoom() + 10);
    }

    /**
     * Each press takes 10 percentage points off, so 110 goes back to 100.
     */
    public void minus(View v) {
        WebSettings setting = webView.getSettings();
        setting.setTextZoom(setting.getTextZoom() - 10);
    }

    /**
     * Click_0 to Click_0b set solid colours and Click_1 to Click_10 set drawable backgrounds
     * behind the nearly transparent page. The View parameter gives them the signature an XML
     * onClick attribute requires. None of them saves the choice, so themenumber stays unchanged.
     */
    public void Click_0(View v) {
        webView.setBackgroundResource(R.color.backgroundtheme);
    }

    public void Click_0a(View v) {

        webView.setBackgroundResource(R.color.white);
    }

    public void Click_0b(View v) {

        webView.setBackgroundResource(R.color.black1);

    }

    public void Click_1(View v) {

        webView.setBackgroundResource(R.drawable.back1);

    }

    public void Click_2(View v) {

        webView.setBackgroundResource(R.drawable.back2);

    }

    public void Click_3(View v) {

        webView.setBackgroundResource(R.drawable.back3);

    }

    public void Click_4(View v) {

        webView.setBackgroundResource(R.drawable.back4);

    }

    public void Click_5(View v) {

        webView.setBackgroundResource(R.drawable.back5);

    }

    public void Click_6(View v) {

        webView.setBackgroundResource(R.drawable.back6);

    }

    public void Click_7(View v) {

        webView.setBackgroundResource(R.drawable.back7);

    }

    public void Click_8(View v) {

        webView.setBackgroundResource(R.drawable.back8);

    }

    public void Click_9(View v) {

        webView.setBackgroundResource(R.drawable.back9);

    }

    public void Click_10(View v) {

        webView.setBackgroundResource(R.drawable.back10);

    }


    /**
     * For the toolbar's up arrow, finish() returns at once and the activity closes later, so the
     * interstitial can still be shown; the event is still passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        if (id == android.R.id.home) {

            finish();
            if (adShown.equals("VISIBLE") && interstitialAd.isAdLoaded()) {
                // Show the ad
                interstitialAd.show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Adds a bookmark: it reads the running count, increments it, and writes the offset and
     * chapter under the new index with the updated count in one apply. Example: with
     * bookmark_number "2", it writes bookmark_position:3 and bookmark_chapter:3 and sets the count
     * to "3". scrollY is current here because onUserInteraction runs on the touch that pressed
     * this button.
     */
    public void bookmark(View v) {
        prefs = getSharedPreferences("MyPrefs1", MODE_PRIVATE);
        bookmarkCount = Integer.parseInt(prefs.getString("bookmark_number", "0"));
        bookmarkCount = bookmarkCount + 1;
        SharedPreferences.Editor editor = getSharedPreferences("MyPrefs1", MODE_PRIVATE).edit();
        editor.putString("bookmark_position:" + bookmarkCount, String.valueOf(scrollY));
        editor.putString("bookmark_chapter:" + bookmarkCount, String.valueOf(chapterNumber));
        editor.putString("bookmark_number", String.valueOf(bookmarkCount));
        editor.apply();
        if (adShown.equals("VISIBLE") && interstitialAd.isAdLoaded()) {
            // Show the ad
            interstitialAd.show();
        }
        Toast.makeText(this, "Book Mark: " + bookmarkCount + " saved.", Toast.LENGTH_LONG).show();
        System.out.println("bookmark:" + bookmarkCount + "value:" + scrollY);


    }



    /**
     * Shows the interstitial, if the flag allows it and one is loaded, before the default back
     * handling finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (adShown.equals("VISIBLE") && interstitialAd.isAdLoaded()) {
                // Show the ad
       interstitialAd.show();
       }
        super.onBackPressed();

    }

   /**
    * Called for each touch or key event dispatched to the activity. It samples the WebView's
    * vertical offset every time but writes it to preferences only in scrollMode 0, so reading a
    * bookmark never overwrites the last-read position used by code 300.
    */
   @Override
    public void  onUserInteraction(){
        super.onUserInteraction();
       scrollY = webView.getScrollY();


       SharedPreferences.Editor editor = getSharedPreferences("MyPrefs1",MODE_PRIVATE).edit();
if(scrollMode == 0){
       editor.putString("scrolly", String.valueOf(scrollY));
       editor.apply();
   }

        System.out.println("scrolly value onBackPressed ="+scrollY);}
    /**
     * The ad objects exist only when ads were enabled in onCreate, hence the null checks; they are
     * released before the superclass tears down the activity.
     */
    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (bannerAd != null) {
            bannerAd.destroy();
        }

        super.onDestroy();
    }
}
