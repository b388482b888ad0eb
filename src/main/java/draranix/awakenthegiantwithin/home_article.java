/*
 * Lists articles whose handlers each open a fixed blog address in whatever app handles ACTION_VIEW
 * links. onCreate sets up the toolbar's up arrow and reads ADSHOWN from MyPrefs1. Unless ADSHOWN
 * is "INVISIBLE", it shows a banner and starts loading an interstitial. Back and up navigation
 * show that interstitial only if ADSHOWN is exactly "VISIBLE" and the ad has loaded, and onDestroy
 * releases whichever ads exist. Unlike the screens with rating prompts, this one keeps no tap
 * state.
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

public class home_article extends AppCompatActivity {
    /**
     * Assigned in onCreate; because it is static, it holds the latest instance's preferences
     * handle.
     */
    static SharedPreferences prefs;
    /**
     * Starts as "0" and is replaced in onCreate; the ad checks compare it to "INVISIBLE" and
     * "VISIBLE".
     */
    String adShown="0";
    private InterstitialAd interstitialAd;
    private AdView bannerAd;

    /**
     * Handlers 0 to 6 differ only in their address. Each builds a new ACTION_VIEW intent, so
     * adding an article means adding a handler with its own address.
     */
    public void btnClickAct0(View xv) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String url="https://www.book-blog.example/2019/11/achieve-your-peace-mind.html";
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }


    public void btnClickAct1(View xv) {
        Intent i0 = new Intent(Intent.ACTION_VIEW);
        String url="https://www.book-blog.example/2019/08/self-awakening-finding-meaning-of-life.html";
        i0.setData(Uri.parse(url));
        startActivity(i0);
    }

    public void btnClickAct2(View xv) {
        Intent i0 = new Intent(Intent.ACTION_VIEW);
        String url="https://www.book-blog.example/2019/08/turn-your-dreams-into-reality.html";
        i0.setData(Uri.parse(url));
        startActivity(i0);
    }

    public void btnClickAct3(View xv) {
        Intent i0 = new Intent(Intent.ACTION_VIEW);
        String url="https://www.book-blog.example/2019/08/In-search-of-happiness.html";
        i0.setData(Uri.parse(url));
        startActivity(i0);
    }

    public void btnClickAct4(View xv) {
        Intent i0 = new Intent(Intent.ACTION_VIEW);
        String url="https://www.book-blog.example/2019/08/take-look-at-your-life.html";
        i0.setData(Uri.parse(url));
        startActivity(i0);
    }

    public void btnClickAct5(View xv) {
        Intent i0 = new Intent(Intent.ACTION_VIEW);
        String url="https://www.book-blog.example/2019/07/effect-of-negative-people-on-your-life.html";
        i0.setData(Uri.parse(url));
        startActivity(i0);
    }
    /**
     * The last handler, following the same pattern with its own address.
     */
    public void btnClickAct6(View xv) {
        Intent i0 = new Intent(Intent.ACTION_VIEW);
        String url="https://www.book-blog.example/2018/11/billionaires-advises.html";
        i0.setData(Uri.parse(url));
        startActivity(i0);
    }

    @Override
    public void onBackPressed() {
        // Testing for "VISIBLE" first keeps the code from touching interstitialAd, which is null
        // when ads were skipped.
        if(adShown.equals("VISIBLE")) {
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }
        }
        // Runs after any ad so the screen still closes.
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Utils.setupActivity(this,getApplicationContext());
        setContentView(R.layout.home_article);

        Toolbar toolbar = findViewById (R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        //.........................bannere ad.........
        prefs = getSharedPreferences("MyPrefs1",MODE_PRIVATE);
        // Only "INVISIBLE" suppresses ads; the default "0" takes the ad branch.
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
             // The ad library is initialised before the banner is built, and the banner is added
             // to its container before it loads.
             AudienceNetworkAds.initialize(this);
                bannerAd = new AdView(this, getString(R.string.fb_banner_id), AdSize.BANNER_HEIGHT_50);
        // Add the ad view to your activity layout
        adContainer.addView(bannerAd);
        // Request an ad
        bannerAd.loadAd();

        //........................interstidal ad..........



        interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial_id));


        // These callbacks only log; the ad is shown later from the navigation handlers after they
        // check isAdLoaded.
        InterstitialAdListener listener = new InterstitialAdListener() {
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

        // Loading begins at creation so the ad can be ready when the user leaves.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(listener)
                        .build());
        }
    }


    //.....destroy ad.........
    @Override
    protected void onDestroy() {
        // Both ads are null when ADSHOWN was "INVISIBLE", so each is checked before destroy.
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
        // Reacts to the toolbar's up arrow, which onCreate enables.
        if (item.getItemId () == android.R.id.home) {
            finish ( );   // close this activity and return to preview activity (if there is any)

            // Applies the same rule as onBackPressed, running after finish has been requested.
            if(adShown.equals("VISIBLE")) {
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }
            }
        }
        // All items, including home, still go on to the superclass.
        return super.onOptionsItemSelected (item);
    }
}
