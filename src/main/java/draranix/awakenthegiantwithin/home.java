/*
 * Lists numbered entries whose handlers each open digital_1 with a creatorName1 extra naming the
 * entry. A separate lastread handler counts taps toward a rating prompt before opening entry
 * "300". The tally is written as a string under "count_sub" and the disable flag under
 * "count_disable_sub" in MyPrefs1; these keys differ from the menu screen's, so this prompt keeps
 * its own state. onCreate assigns the static prefs that lastread and disableRatePrompt read, so
 * both need it to have run. ADSHOWN "INVISIBLE" skips all ads; any other value shows a banner and
 * loads an interstitial, which back and up navigation show only when ADSHOWN is "VISIBLE".
 */
package draranix.awakenthegiantwithin;

import android.content.Intent;
import android.content.SharedPreferences;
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

public class home extends AppCompatActivity{
    /**
     * Static tally of lastread taps, separate from the menu screen's field of the same name.
     * onCreate here does not restore it from count_sub, so it starts at 0 whenever the class is
     * freshly loaded.
     */
    public static int rateCount;
    /**
     * Last value read from count_disable_sub; 1 or more blocks the prompt.
     */
    public static int disableCount;
    /**
     * Set in onCreate to the MyPrefs1 file; because it is static, it holds the latest instance's
     * handle.
     */
    static SharedPreferences prefs;
    private AdView bannerAd;
    /**
     * Starts as "0" and is replaced by the ADSHOWN preference in onCreate.
     */
    String adShown="0";
    private InterstitialAd interstitialAd;

    /**
     * The extra is put as a String, so the receiving screen gets "1", not the int 1. The other
     * numbered handlers follow the same pattern, 26 in all.
     */
    public void ClickAct1(View view) {
        Intent i = new Intent(home.this, digital_1.class);
        i.putExtra("creatorName1", "1");
        startActivity(i);
    }

    /**
     * Declared out of numeric order, like several handlers here, but each still passes its own
     * number, in this case "10".
     */
    public void ClickAct10(View view) {
        Intent i = new Intent(home.this, digital_1.class);
        i.putExtra("creatorName1", "10");
        startActivity(i);
    }

    public void ClickAct11(View view) {
        Intent i = new Intent(home.this, digital_1.class);
        i.putExtra("creatorName1", "11");
        startActivity(i);
    }

    public void ClickAct12(View view) {
        Intent i = new Intent(home.this, digital_1.class);
        i.putExtra("creatorName1", "12");
        startActivity(i);
    }

    public void ClickAct13(View view) {
        Intent i = new Intent(home.this, digital_1.class);
        i.putExtra("creatorName1", "13");
        startActivity(i);
    }

    public void ClickAct14(View view) {
        Intent i = new Intent(home.this, digital_1.class);
        i.putExtra("creatorName1", "14");
        startActivity(i);
    }

    public void ClickAct15(View view) {
        Intent i = new Intent(home.this, digital_1.class);
        i.putExtra("creatorName1", "15");
        startActivity(i);
    }

    public void ClickAct16(View view) {
        Intent i = new Intent(home.this, digital_1.class);
        i.putExtra("creatorName1", "16");
        startActivity(i);
    }

    public void ClickAct17(View view) {
        Intent i = new Intent(home.this, digital_1.class);
        i.putExtra("creatorName1", "17");
        startActivity(i);
    }

    public void ClickAct18(View view) {
        Intent i = new Intent(home.this, digital_1.class);
        i.putExtra("creatorName1", "18");
        startActivity(i);
    }

    public void ClickAct19(View view) {
        Intent i = new Intent(home.this, digital_1.class);
        i.putExtra("creatorName1", "19");
        startActivity(i);
    }

    public void ClickAct2(View view) {
        Intent i = new Intent(home.this, digital_1.class);
        i.putExtra("creatorName1", "2");
        startActivity(i);
    }

    /**
     * Handlers 20 through 26 follow the same pattern; no handler here passes "0".
     */
    public void ClickAct20(View view) {
        Intent i = new Intent(home.this, digital_1.class);
        i.putExtra("creatorName1", "20");
        startActivity(i);
    }

    public void ClickAct21(View view) {
        Intent i = new Intent(home.this, digital_1.class);
        i.putExtra("creatorName1", "21");
        startActivity(i);
    }

    public void ClickAct22(View view) {
        Intent i = new Intent(home.this, digital_1.class);
        i.putExtra("creatorName1", "22");
        startActivity(i);
    }

    public void ClickAct23(View view) {
        Intent i = new Intent(home.this, digital_1.class);
        i.putExtra("creatorName1", "23");
        startActivity(i);
    }

    public void ClickAct24(View view) {
        Intent i = new Intent(home.this, digital_1.class);
        i.putExtra("creatorName1", "24");
        startActivity(i);
    }

    public void ClickAct25(View view) {
        Intent i = new Intent(home.this, digital_1.class);
        i.putExtra("creatorName1", "25");
        startActivity(i);
    }

    public void ClickAct26(View view) {
        Intent i = new Intent(home.this, digital_1.class);
        i.putExtra("creatorName1", "26");
        startActivity(i);
    }

    public void ClickAct3(View view) {
        Intent i = new Intent(home.this, digital_1.class);
        i.putExtra("creatorName1", "3");
        startActivity(i);
    }

    public void ClickAct4(View view) {
        Intent i = new Intent(home.this, digital_1.class);
        i.putExtra("creatorName1", "4");
        startActivity(i);
    }

    public void ClickAct5(View view) {
        Intent i = new Intent(home.this, digital_1.class);
        i.putExtra("creatorName1", "5");
        startActivity(i);
    }

    public void ClickAct6(View view) {
        Intent i = new Intent(home.this, digital_1.class);
        i.putExtra("creatorName1", "6");
        startActivity(i);
    }

    public void ClickAct7(View view) {
        Intent i = new Intent(home.this, digital_1.class);
        i.putExtra("creatorName1", "7");
        startActivity(i);
    }

    public void ClickAct8(View view) {
        Intent i = new Intent(home.this, digital_1.class);
        i.putExtra("creatorName1", "8");
        startActivity(i);
    }

    public void ClickAct9(View view) {
        Intent i = new Intent(home.this, digital_1.class);
        i.putExtra("creatorName1", "9");
        startActivity(i);
    }

    //......+++.....rate prompt ......
    public void lastread(View view) {
        // Incremented before the check. After a fresh load, the third tap reaches 3 and shows the
        // prompt instead of opening entry "300".
        rateCount++;
        System.out.println("rate_count =  " + rateCount);
        //save to sharedPrefs
        SharedPreferences settings = getSharedPreferences("MyPrefs1", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Saved under count_sub rather than count, so this tally never mixes with the menu
        // screen's.
        editor.putString("count_sub", String.valueOf(rateCount));
        editor.apply();

        // Needs prefs from onCreate; a non-numeric stored flag makes parseInt throw.
        String disable_Flag = prefs.getString("count_disable_sub", "0");// 0 is default.
        disableCount = Integer.parseInt(disable_Flag);
        System.out.println("count_disable tiday=" +disableCount);
        // The prompt fires on every third tap, as on the menu. The count resets to 0 after showing.
        boolean promptDue=rateCount==3;
        // Stays true until disableRatePrompt stores "2"; after that the tally only keeps growing
        // and the prompt never shows.
        boolean promptEnabled=!(disableCount>=1);

        if (promptDue&promptEnabled) {
            // The prompt takes the place of navigation for this tap; both the field and count_sub
            // go back to 0.
            new RatePromptDialog().showDialog(home.this, "", "");
            rateCount=0;
            SharedPreferences settings_reset = getSharedPreferences("MyPrefs1", MODE_PRIVATE);
            SharedPreferences.Editor editor_reset = settings_reset.edit();
            editor_reset.putString("count_sub", String.valueOf(0));
            editor_reset.apply();

        } else {
            Intent i = new Intent(home.this, digital_1.class);
            // "300" lies outside the 1 to 26 that the numbered handlers send, so this entry stays
            // distinct from them.
            i.putExtra("creatorName1", "300");
            startActivity(i);
        }
    }

    //......+++.....rate prompt ......

    public void disableRatePrompt(){
        // Writes "2" under count_disable_sub only. The menu screen's count_disable is untouched,
        // so disabling here leaves that prompt active.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("count_disable_sub", "2");
        editor.apply();
    }
    @Override
    public void onBackPressed() {
        // The "VISIBLE" test also protects against interstitialAd being null, since onCreate
        // creates it only when ADSHOWN is not "INVISIBLE".
        if(adShown.equals("VISIBLE")) {
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }
        }
        // Called after any ad so the screen closes either way.
        super.onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Utils.setupActivity(this,getApplicationContext());
        setContentView(R.layout.home);

        Toolbar toolbar = findViewById (R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

                //.........................bannere ad.........
        prefs = getSharedPreferences("MyPrefs1",MODE_PRIVATE);
        // Only "INVISIBLE" hides the ads; the default "0" and any other value take the ad branch.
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
             // Initialises the ad library before building the banner in this branch.
             AudienceNetworkAds.initialize(this);
                bannerAd = new AdView(this, getString(R.string.fb_banner_id), AdSize.BANNER_HEIGHT_50);
        // Add the ad view to your activity layout
        adContainer.addView(bannerAd);
        // Request an ad
        bannerAd.loadAd();

        //........................interstidal ad..........



        interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial_id));


        // These callbacks only log; nothing here shows the ad, which waits for back or up
        // navigation.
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



        // Loading starts now so an ad may be ready by the time the user leaves.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(listener)
                        .build());
        }
    }

        //.....destroy ad.........
        @Override
        protected void onDestroy() {
            // Both ad fields stay null when ADSHOWN was "INVISIBLE", hence the checks before
            // destroy.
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
        // All items, including home, still reach the superclass.
        return super.onOptionsItemSelected (item);
    }
}
