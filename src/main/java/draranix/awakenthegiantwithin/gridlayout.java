/*
 * Acts as a menu screen whose button handlers open other screens, web pages or a share sheet. Its
 * first handler also counts taps toward a rating prompt. The tap tally and a disable flag are
 * stored as strings in the MyPrefs1 preferences. onCreate loads the tally into the static
 * rateCount and sets the static prefs, so ClickAct1 and disableRatePrompt need onCreate to have
 * run first. onCreate also reads ADSHOWN: unless it is "INVISIBLE", it shows a banner and loads an
 * interstitial that back and up navigation show only when ADSHOWN is exactly "VISIBLE", and
 * onDestroy releases whichever ads were created.
 */
package draranix.awakenthegiantwithin;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class gridlayout extends AppCompatActivity{
    /**
     * Tap tally for the rating prompt, static so every instance of this screen shares it; it is
     * mirrored as a string under "count".
     */
    public static int rateCount;
    /**
     * Last value read from "count_disable"; any value of 1 or more keeps the prompt from showing.
     */
    public static int disableCount;
    /**
     * Assigned in onCreate; because it is static, it holds the preferences handle of the most
     * recently created instance.
     */
    static SharedPreferences prefs;
    private AdView bannerAd;
    /**
     * Copy of the ADSHOWN preference. "INVISIBLE" suppresses all ads, "VISIBLE" also lets the
     * interstitial show on leaving, and the default "0" loads ads without ever showing the
     * interstitial.
     */
    String adShown="0";
    private InterstitialAd interstitialAd;

    //...........rate prompt ..................
    public void ClickAct1(View view) {
        // Each tap is saved before the check, so the tally survives a restart even when no prompt
        // appears.
        rateCount++;
        System.out.println("rate_count =  " + rateCount);
        //save to sharedPrefs
        SharedPreferences settings = getSharedPreferences("MyPrefs1", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("count", String.valueOf(rateCount));
        editor.apply();

        // Relies on prefs set in onCreate; a stored value that is not an integer makes parseInt
        // throw.
        String disable_Flag = prefs.getString("count_disable", "0");// 0 is default.
        disableCount = Integer.parseInt(disable_Flag);
        System.out.println("count_disable tiday=" +disableCount);
        // Uses exact equality. From a stored "2", one tap gives 3 and the prompt shows. Once the
        // prompt is disabled, the tally keeps rising past 3 and this never matches again.
        boolean promptDue=rateCount==3;
        boolean promptEnabled=!(disableCount>=1);
        if (promptDue&promptEnabled) {
            // The dialog takes the place of navigation for this tap. The tally goes back to 0 in
            // memory and in prefs, so the next tap (1) opens home and the prompt returns on the
            // third tap after that.
            new RatePromptDialog().showDialog(gridlayout.this, "", "");
            rateCount=0;
            SharedPreferences settings_reset = getSharedPreferences("MyPrefs1", MODE_PRIVATE);
            SharedPreferences.Editor editor_reset = settings_reset.edit();
            editor_reset.putString("count", String.valueOf(0));
            editor_reset.apply();

        } else {
            // Every tap that does not trigger the prompt opens home.
            Intent i = new Intent(gridlayout.this, home.class);
            startActivity(i);
        }
    }

    public void ClickAct10(View view) {
        Intent i = new Intent(gridlayout.this, bookmark_main.class);
        startActivity(i);
    }

    public void ClickAct11(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A fixed store listing, unlike ClickAct2, which builds its link from this app's own
        // package name.
        String url="https://play.google.com/store/apps/details?id=example.booksummaries";
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }


    public void ClickAct12(View view) {
        Intent i = new Intent(gridlayout.this, feedback.class);
        startActivity(i);
    }

    //...........rate prompt.................
    public void ClickAct2(View view) {
        // The appurl string resource is a prefix with the package name appended, so the link
        // follows whatever package the app is built as.
        String url = getResources().getString(R.string.appurl)+getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }


    public void ClickAct3(View view) {
        Intent i = new Intent(gridlayout.this, otherapps.class);
        startActivity(i);
    }

    public void ClickAct4(View view) {
        shareApp();
    }

    public void ClickAct5(View view) {
        Intent i = new Intent(gridlayout.this, home_article.class);
        startActivity(i);
    }

    public void ClickAct6(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String url="https://www.youtube.com/channel/CHANNEL_ID";
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    public void ClickAct7(View view) {
        try {
            // Tries the app-specific URI first; if starting it throws, for instance because
            // nothing handles that scheme, the catch opens the web page instead.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/PAGE_ID"));
            startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/SamplePage"));
            startActivity(intent);
        }
    }

    public void ClickAct8(View view) {
        try {
            // Both branches use web URLs; the catch runs only if starting the first one throws.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/groups/GROUP_ID/?ref=share "));
            startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/SamplePage"));
            startActivity(intent);
        }
    }

    public void ClickAct9(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String url="https://www.book-blog.example/";
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    public void share(View view) {
        shareApp();
    }
    private void shareApp() {
        // Builds a plain-text message: the app name and author name wrapped in asterisks, the book
        // title, then the download line and the same link as ClickAct2, with line breaks between
        // sections.
        String shareBody = "*"+ getResources().getString(R.string.app_name)+"* \n by \n*"+ getResources().getString(R.string.name_titile)+"*\n\n"+ getResources().getString(R.string.book_titile)+"\n\n"+
                getResources().getString(R.string.download)+"\n"+ getResources().getString(R.string.appurl)+getPackageName();
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "AndroidSolved");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        // Wrapping the intent in a chooser makes the system ask which app should receive the text
        // every time.
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    @Override
    public void onBackPressed() {
        // Testing for "VISIBLE" also keeps the code from touching interstitialAd when it was never
        // created, since onCreate skips ad setup only for "INVISIBLE".
        if(adShown.equals("VISIBLE")) {
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }
        }
        // Runs whether or not an ad was shown, so the screen still closes.
        super.onBackPressed();
    }
    /**
     * Writes "2" under count_disable. ClickAct1 reads this as disableCount 2, which is at least 1,
     * so the prompt stays off from then on. It uses prefs, so onCreate must have run.
     */
    public void disableRatePrompt(){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("count_disable", "2");
        editor.apply();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Utils.setupActivity(this,getApplicationContext());
        setContentView(R.layout.gridlayout);

        Toolbar toolbar = findViewById (R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Restores the tally that ClickAct1 saved; on a fresh install it reads the default "0".
        prefs = getSharedPreferences("MyPrefs1",MODE_PRIVATE);
        String count= prefs.getString("count", "0");
        rateCount = Integer.parseInt(count);

        //.........................bannere ad.........
        prefs = getSharedPreferences("MyPrefs1",MODE_PRIVATE);
        // Only "INVISIBLE" hides the ads; any other value, including the default "0", takes the ad
        // branch.
        adShown = prefs.getString("ADSHOWN", "0");//"0" is default

        LinearLayout adContainer = findViewById(R.id.banner_container);
        if(adShown.equals("INVISIBLE")) {
            //hide the Ad
            adContainer.setVisibility(View.GONE);
            System.out.println("item has been purchased:"+adShown);

        }else{
            //show the Ad
            adContainer.setVisibility(View.VISIBLE);
            System.out.println("item has not been purchased:"+adShown);
             // Initialises the ad library before the first ad view is built in this branch.
             AudienceNetworkAds.initialize(this);
        // The banner is attached to the container before loadAd, so it appears in place once
        // content arrives.
        bannerAd = new AdView(this, getString(R.string.fb_banner_id), AdSize.BANNER_HEIGHT_50);
        // Add the ad view to your activity layout
        adContainer.addView(bannerAd);
        // Request an ad
        bannerAd.loadAd();

        //........................interstidal ad..........



        interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial_id));


        // The listener only logs. Showing the ad is left to onBackPressed and
        // onOptionsItemSelected, which check isAdLoaded themselves.
        InterstitialAdListener listener=new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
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

        // Loading starts at creation so the interstitial can be ready by the time the user leaves.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(listener)
                        .build());
    }
}
//.....destroy ad.........
@Override
protected void onDestroy() {
    // These null checks are needed because both ad fields stay null when ADSHOWN is "INVISIBLE".
    if (interstitialAd != null) {
        interstitialAd.destroy();
    }
    if (bannerAd != null) {
        bannerAd.destroy();
    }
    super.onDestroy ( );
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
    // Handles the toolbar's up arrow, which onCreate enables.
    if (item.getItemId () == android.R.id.home) {
        finish ( );   // close this activity and return to preview activity (if there is any)

        // Applies the same ad rule as onBackPressed, running after finish has been requested.
        if(adShown.equals("VISIBLE")) {
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }
        }

    }
    // Every item, including home, is still passed to the superclass.
    return super.onOptionsItemSelected (item);
}
}
