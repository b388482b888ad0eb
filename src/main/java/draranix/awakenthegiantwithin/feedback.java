/*
 * Collects an email address, a subject and a message and posts them as form fields to a URL read
 * from preferences, using a background AsyncTask. On a click the handler checks that all three
 * fields are filled and that the email matches Patterns.EMAIL_ADDRESS. It then disables the send
 * button and starts the task. onPostExecute re-enables the button, clears the message and reports
 * the outcome. Banner and interstitial ads follow the same ADSHOWN flag as the reader screen.
 */
package draranix.awakenthegiantwithin;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class feedback extends AppCompatActivity {

    Button sendButton;
    private EditText emailField, subjectField, messageField;
    /**
     * Only "INVISIBLE" hides the banner and only "VISIBLE" lets the interstitial show; any other
     * value, including the default "0", shows just the banner.
     */
    String adShown = "0";
    private AdView bannerAd;
    private InterstitialAd interstitialAd;
    /**
     * Static, and assigned in onCreate after the click listener is attached; the listener reads it
     * only when the button is pressed, by which time it is set.
     */
    static SharedPreferences prefs;

    /**
     * Content type matching the body that doInBackground builds: key=value pairs joined by & with
     * URL-encoded values.
     */
    public static final MediaType FORM_MEDIA_TYPE = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    /**
     * When the flag is "VISIBLE", interstitialAd is non-null, because only a flag other than
     * "INVISIBLE" reaches the code that creates it.
     */
    @Override
    public void onBackPressed() {
        if (adShown.equals("VISIBLE") && interstitialAd.isAdLoaded()) {
            // Show the ad
            interstitialAd.show();
        }
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setupActivity(feedback.this, getApplicationContext());
        setContentView(R.layout.feedback);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        sendButton = findViewById(R.id.sendButton);
        emailField = findViewById(R.id.emailEditText);
        subjectField = findViewById(R.id.subjectEditText);
        messageField = findViewById(R.id.messageEditText);

        sendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                //some simple states checking
                if (TextUtils.isEmpty(emailField.getText().toString()) ||
                        TextUtils.isEmpty(subjectField.getText().toString()) ||
                        TextUtils.isEmpty(messageField.getText().toString())) {
                    Toast.makeText(getBaseContext(), "All fields are mandatory.", Toast.LENGTH_LONG).show();
                } else {
                    // Validation runs on the UI thread before anything is sent; an invalid address
                    // only shows a toast and leaves the button enabled.
                    boolean emailIsValid = Patterns.EMAIL_ADDRESS.matcher(emailField.getText().toString()).matches();
                    // The arguments reach doInBackground in this order: the stored FORM_URL or its
                    // placeholder default, the email, the subject, and the message prefixed
                    // directly with the package name, with no separator.
                    if (emailIsValid) {

                        //disabling the button to prevent multiple click
                        sendButton.setClickable(false);
                        //sending the form in the background
                        new SendFeedbackTask().execute(
                                prefs.getString("FORM_URL", "https://docs.google.com/forms/d/e/YOUR_FORM_ID/formResponse"),
                                emailField.getText().toString(),
                                subjectField.getText().toString(),
                                getPackageName() + messageField.getText().toString());

                    } else
                        Toast.makeText(getBaseContext(), "Please enter a valid email.", Toast.LENGTH_LONG).show();
                }
            }
        });

        // The preferences are read later in onCreate than the listener is attached, but still
        // before any click can be handled.
        prefs = getSharedPreferences("MyPrefs1", MODE_PRIVATE);
        adShown = prefs.getString("ADSHOWN", "0");
        LinearLayout layout = findViewById(R.id.banner_container);
        if (adShown.equals("INVISIBLE")) {
            layout.setVisibility(View.GONE);
            System.out.println("item has been purchased:" + adShown);
        } else {
            layout.setVisibility(View.VISIBLE);
            System.out.println("item has not been purchased:" + adShown);


            // Display a banner ad in the banner container
            AudienceNetworkAds.initialize(this);
            bannerAd = new AdView(this, getString(R.string.fb_banner_id), AdSize.BANNER_HEIGHT_50);


            layout.addView(bannerAd);
            bannerAd.loadAd();
            // The interstitial is loaded now but shown only on back or up navigation, and only
            // when isAdLoaded() is true.
            interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial_id));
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
     * The ads exist only when the flag was not "INVISIBLE", hence the null checks before releasing
     * them.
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


    /**
     * Runs the HTTP post off the UI thread and hands a Boolean to onPostExecute on the UI thread;
     * as an inner class it can reach the activity's views.
     */
    private class SendFeedbackTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            // The result is true only when encoding succeeded and the server replied with a 2xx
            // status.
            Boolean result = false;
            String url = params[0];
            String email = params[1];
            String subject = params[2];
            String message = params[3];
            String formData = "";
            try{
                // Each value is URL-encoded, so characters such as & or = in the user's text
                // cannot split or merge fields.
                formData = "entry.153415241=" + URLEncoder.encode(email, "UTF-8") +
                        "&entry.469708648=" + URLEncoder.encode(subject, "UTF-8") +
                        "&entry.1212581323=" + URLEncoder.encode(message,"UTF-8");
                // This is true once encoding succeeds; the HTTP status is checked after the post.
                result = true;
            }catch(UnsupportedEncodingException use){
                result = false;
            }

            // The post is still sent if encoding failed, with an empty body, but the result is
            // already false in that case and stays false.
            try{
                OkHttpClient client = new OkHttpClient();
                RequestBody body = RequestBody.create(FORM_MEDIA_TYPE, formData);
                Request.Builder builder = new Request.Builder();
                builder.url( url);
                builder.post(body);

                Request request = builder.build();
                // execute() blocks this background thread until the response arrives; a network
                // failure throws IOException, which turns the result to false.
                Response reply = client.newCall(request).execute();
                result = result && reply.isSuccessful();
                // Closing the response releases its connection and body.
                reply.close();

            }catch(IOException ioe){
                result = false;
            }


            return result;
        }

        /**
         * Only the message is cleared, so the email and subject stay filled for another send;
         * success picks which toast is shown.
         */
        @Override
        protected void onPostExecute(Boolean success) {
            //enabling the "Send" button again
            sendButton.setClickable(true);
            //clear the message field
            messageField.setText(null);

            Toast.makeText(
                    getApplicationContext(),
                    success ? "Message successfully sent!" : "There was some error in sending message. Please try again after some time.",
                    Toast.LENGTH_LONG
            ).show();
        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // finish() returns at once, so the interstitial can still appear as the activity closes;
        // the event is still passed to the superclass.
        if (id == android.R.id.home) {

            finish();
            if (adShown.equals("VISIBLE") && interstitialAd.isAdLoaded()) {
                // Show the ad
                interstitialAd.show();
            }

        }


        return super.onOptionsItemSelected(item);
    }

}
