/*
 * Shows an item's title and its preview image from the app's assets, runs a timed two-stage
 * progress sequence on a worker thread, then lets the user go on to AdProgressActivity with an
 * interstitial ad in between. Intent extras give the item's title, id, category and variant. The
 * last three build the asset path, and all four are passed on. The interstitial is loaded on each
 * resume when none is held, and its load result, success or failure, triggers the banner request.
 * Both requests follow the personalized-or-not choice that the options menu's consent form stores
 * in SharedPreferences, while the shared launchNextOnClose flag decides whether a closing ad opens
 * the next screen or finishes this one.
 */
package com.eltara.pink_house_mod_map_mcpe;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

public class MapLoaderActivity extends AppCompatActivity {

    /**
     * SharedPreferences key for the stored consent choice: true after the form closes with
     * PERSONALIZED, false after any other outcome.
     */
    private static final String PERSONALIZED_KEY = "agz1jxw";
    /**
     * Preferences file that holds PERSONALIZED_KEY, opened in private mode by onCreate and by the
     * consent form.
     */
    public static final String PREFS_NAME = "s6lmuu1husztdvnkb";
    /**
     * Bound to the looper of the thread that constructs the activity, the main thread, so every
     * runnable posted to it runs on the UI thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Step count of the first bar, 0 to 100. The worker thread increments it, posted runnables
     * read it on the UI thread, and it returns to 0 when the first stage ends and when nextButton
     * is pressed.
     */
    private int progressBarStatus = 0;
    /**
     * Same role for the second bar; it returns to 0 when the second stage ends and when nextButton
     * is pressed.
     */
    private int progressBarStatus2 = 0;
    String imageCategory;
    String itemId;
    String imageVariant;
    String itemTitle;
    private ProgressBar progressBar;
    private ProgressBar progressBar2;
    private Button nextButton;
    private AdView mAdView;
    private ConsentForm form;
    private InterstitialAd interstitialAd;
    /**
     * True from a nextButton press until finish() runs; showAd and the ad callbacks read it to
     * choose between opening nextIntent and finishing.
     */
    private boolean launchNextOnClose;
    private TextView msg1;
    private TextView msg2;
    private TextView title;
    private Button startButton;
    /**
     * Built in nextButton's handler just before showAd, in the same handler that sets
     * launchNextOnClose.
     */
    private Intent nextIntent;
    /**
     * Read from preferences in onCreate and replaced when the consent form closes. loadAd and
     * loadBanner read it at request time, so an ad already loaded keeps the setting it was
     * requested with.
     */
    private boolean personalized_ads;

    /**
     * Without personalization the request carries the npa extra set to 1 for the AdMob adapter,
     * the same request shape loadBanner builds. The load is asynchronous; only the callbacks store
     * the ad, and both of them go on to request the banner.
     */
    private void loadAd() {
        AdRequest adRequest;
        if (personalized_ads) {
            adRequest = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        InterstitialAd.load(this, this.getString(R.string.dz0stfldfl), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // Held until shown; onResume skips loading while this is non-null.
                MapLoaderActivity.this.interstitialAd = interstitialAd;
                MapLoaderActivity.this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        // launchNextOnClose is true only after nextButton was pressed, so the next
                        // screen opens. Otherwise the activity closes through finish(), as it does
                        // when the ad is dismissed. The ad is dropped so that finish() does not show
                        // it again.
                        MapLoaderActivity.this.interstitialAd = null;
                        if (MapLoaderActivity.this.launchNextOnClose) {
                            startActivity(nextIntent);
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Cleared as soon as the ad is on screen, so the next onResume requests a
                        // new one and showAd takes its no-ad path until one loads.
                        MapLoaderActivity.this.interstitialAd = null;
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // The flag is read at dismissal time, so a back press (finish() clears it)
                        // and a nextButton press (which sets it) lead to different screens from
                        // the same ad.
                        if (MapLoaderActivity.this.launchNextOnClose) {
                            startActivity(nextIntent);
                        } else {
                            finish();
                        }
                    }
                });
                loadBanner();
            }


            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // The banner is requested on failure too, so its request does not depend on the
                // interstitial loading.
                interstitialAd = null;
                loadBanner();
            }
        });
    }

    /**
     * Called only from nextButton's handler. The banner is hidden first; with no ad loaded, the
     * launch-or-finish choice that the dismissal callback makes is made at once.
     */
    private void showAd() {
        mAdView.setVisibility(View.GONE);
        if (interstitialAd != null) {
            interstitialAd.show(MapLoaderActivity.this);
        } else {
            if (launchNextOnClose) {
                startActivity(nextIntent);
            } else {
                finish();
            }
        }
    }

    /**
     * Builds the consent form with both personalized and non-personalized options and starts
     * loading it. The form shows itself from onConsentFormLoaded, and load errors are ignored, so
     * nothing appears when loading fails.
     */
    private void loadForm() {
        URL privacyUrl = null;
        try {
            // A malformed URL string is caught and leaves privacyUrl null for the builder.
            privacyUrl = new URL(getString(R.string.pttnwzyilp));
        } catch (MalformedURLException e) {
        }

        form = new ConsentForm.Builder(this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        form.show();
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {

                    }

                    @Override
                    public void onConsentFormOpened() {
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Only PERSONALIZED stores true; non-personalized or any other status
                        // stores false. commit() writes synchronously, so the choice is saved
                        // before the field changes.
                        if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                            SharedPreferences.Editor editor = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
                            editor.putBoolean(PERSONALIZED_KEY, true);
                            editor.commit();
                        } else {
                            SharedPreferences.Editor editor = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
                            editor.putBoolean(PERSONALIZED_KEY, false);
                            editor.commit();
                        }
                        // Only ad requests made after this point see the new choice.
                        personalized_ads = consentStatus.equals(ConsentStatus.PERSONALIZED);
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        form.load();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first start and on each return to this screen after an ad was shown or failed to
        // load, since both leave interstitialAd null.
        if (interstitialAd == null)
            loadAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.ytlgztdvgtcres55, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // This item opens the consent form; any exception from building or loading it is
        // swallowed.
        if (id == R.id.Wqbbwrkatu) {
            try {
                loadForm();
            } catch (Exception e) {
            }
        }
        // Opens the same URL string the consent form uses as its privacy link, in whatever app
        // handles ACTION_VIEW. A failure to start one, such as no app being available, is
        // swallowed.
        if (id == R.id.e2acea3dlm0) {
            Uri uriUrl = Uri.parse(getString(R.string.pttnwzyilp));
            try {
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                startActivity(launchBrowser);
            } catch (Exception e) {

            }
        }

        // True is returned for every item, handled or not.
        return true;
    }

    /**
     * Leaving the activity first shows a loaded interstitial. launchNextOnClose is cleared so the
     * ad callbacks come back here rather than opening AdProgressActivity.
     * onAdShowedFullScreenContent nulls interstitialAd, so the second call, made on dismissal,
     * reaches super.finish().
     */
    @Override
    public void finish() {
        mAdView.setVisibility(View.GONE);
        launchNextOnClose = false;
        if (interstitialAd != null) {
            interstitialAd.show(MapLoaderActivity.this);
        } else {
            super.finish();
        }

    }

    /**
     * Requested after each interstitial load result, so every onResume that loads an interstitial
     * also reloads the banner. The view becomes visible only when a banner loads; a failed load
     * leaves its visibility as it was.
     */
    private void loadBanner() {
        AdRequest adRequest;
        if (personalized_ads) {
            adRequest = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {

            }
        });

    }

    /**
     * Decodes an asset file to a Bitmap. Returns null when the asset cannot be opened (the
     * IOException is printed) and also when BitmapFactory cannot decode the data.
     */
    public static Bitmap loadAssetBitmap(Context ctx, String name) {
        AssetManager am = ctx.getResources().getAssets();
        Bitmap image = null;
        try {
            InputStream is = am.open(name);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // personalized_ads is read here and set again by the consent form, so a new choice
        // applies to the requests after it. With no stored choice, personalized ads are the
        // default.
        setContentView(R.layout.bkhmvb121c14sdun);
        mAdView = findViewById(R.id.bannerAdView);

        SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        personalized_ads = settings.getBoolean(PERSONALIZED_KEY, true);
        msg2 = this.findViewById(R.id.Dj9zcylbq);
        title = this.findViewById(R.id.Vdioqdwrmad1k9ha);
        itemId = this.getIntent().getStringExtra("Ju4xviins");
        startButton = this.findViewById(R.id.jm0enzkx1rrqmvk9l);
        msg1 = this.findViewById(R.id.S6yr1xk56xsm);
        imageCategory = this.getIntent().getStringExtra("Vsfmxbr7");
        nextButton = this.findViewById(R.id.Vywt1y2);
        ImageView imgView = findViewById(R.id.Enmwavn);
        progressBar2 = this.findViewById(R.id.Iovups0i6js);
        itemTitle = this.getIntent().getStringExtra("g9excwvpogib");

        progressBar = this.findViewById(R.id.Ykwoj7tjgwm);
        // The title is a string resource, a space, then the item title; a missing extra shows as
        // the text null.
        title.setText(this.getString(R.string.tzlzncg0u04o) + " " + itemTitle);
        imageVariant = this.getIntent().getStringExtra("ke5phze2dmwu");

        // Load the preview image from the assets
        imgView.setImageBitmap(loadAssetBitmap(MapLoaderActivity.this, "img/" + "io6gtnoqri" + imageCategory + imageVariant + itemId + ".jpg"));
        imgView.setAdjustViewBounds(true);
        imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);


        // Start long running operation in a background thread
        nextButton.setVisibility(View.INVISIBLE);
        // Each start click runs this on a new worker thread. Every view change is posted through
        // mHandler because views may only be touched on the UI thread. Each loop stops early if
        // the activity is destroyed, but the posts after it still run.
        final Runnable progressRunnable = new Runnable() {
            public void run() {
                // First stage: an 830 ms pause, then 100 steps of 7 ms plus 1 to 330 ms each. That
                // gives between 1.63 s and 34.53 s in all, about 18 s on average.
                SystemClock.sleep(830);
                while (progressBarStatus < 100 && !isDestroyed()) {

                    Random r = new Random();
                    SystemClock.sleep(7);
                    int sleepTime = r.nextInt(330) + 1;
                    SystemClock.sleep(sleepTime);
                    progressBarStatus++;

                    mHandler.post(new Runnable() {
                        public void run() {
                            progressBar.setProgress(progressBarStatus);
                            // The posted runnable reads progressBarStatus when it runs, not when
                            // it was posted, so it may show a later count than the step that
                            // posted it.
                            msg1.setText(String.valueOf(progressBarStatus) + MapLoaderActivity.this.getString(R.string.szt7oci) + " " + itemTitle);


                        }
                    });
                }

                mHandler.post(new Runnable() {
                    public void run() {
                        // This post also resets progressBarStatus to 0 while the worker moves on
                        // to the second stage, which uses only progressBarStatus2.
                        msg1.setText("100% OK");
                        progressBarStatus = 0;


                    }
                });
                // Pause between the stages, before the second bar and its message are shown.
                SystemClock.sleep(1740);


                mHandler.post(new Runnable() {
                    public void run() {
                        progressBar2.setVisibility(View.VISIBLE);
                        msg2.setVisibility(View.VISIBLE);


                    }
                });
                // Second stage: 100 steps of 4 ms plus 1 to 172 ms each, so between 0.5 s and 17.6
                // s, about 9 s on average.
                while (progressBarStatus2 < 100 && !isDestroyed()) {

                    Random r = new Random();
                    SystemClock.sleep(4);
                    int sleepTime = r.nextInt(172) + 1;
                    SystemClock.sleep(sleepTime);
                    progressBarStatus2++;

                    mHandler.post(new Runnable() {
                        public void run() {
                            progressBar2.setProgress(progressBarStatus2);
                            msg2.setText(String.valueOf(progressBarStatus2) + MapLoaderActivity.this.getString(R.string.obv2hx0gzo) + " " + itemTitle);
                        }
                    });
                }

                mHandler.post(new Runnable() {
                    public void run() {
                        // nextButton appears only once both bars have reached 100, so the user can
                        // only go on after the full sequence.
                        nextButton.setVisibility(View.VISIBLE);
                        msg2.setText("100% OK");
                        progressBarStatus2 = 0;
                    }
                });
            }
        };

        // Each press resets both bars to 0, shows the first bar and its message, and starts a new
        // worker running progressRunnable.
        startButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                progressBar.setProgress(0);
                progressBar2.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
                msg1.setVisibility(View.VISIBLE);
                startButton.setBackgroundResource(R.drawable.c5wwi33itl);
                // startButton stays disabled while the sequence runs, so only one worker thread
                // updates the bars at a time. nextButton's click handler re-enables it.
                startButton.setEnabled(false);
                nextButton.setVisibility(View.INVISIBLE);


                Thread thread = new Thread(progressRunnable);
                thread.start();
            }
        });


        // Puts the screen back in its pre-start state, then builds nextIntent with the four extras
        // under the keys onCreate read them from and hands over to showAd. launchNextOnClose is
        // set before showAd, so any ad callback opens AdProgressActivity.
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Both counters go back to 0, so the next start press begins both bars from zero.
                progressBarStatus = 0;
                progressBarStatus2 = 0;
                msg1.setText("");
                msg2.setText("");
                startButton.setBackgroundResource(R.drawable.mv4pza3lvfzvclb);
                startButton.setEnabled(true);
                nextButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                progressBar2.setVisibility(View.INVISIBLE);
                msg1.setVisibility(View.INVISIBLE);
                msg2.setVisibility(View.INVISIBLE);

                launchNextOnClose = true;
                nextIntent = new Intent(MapLoaderActivity.this, AdProgressActivity.class);
                nextIntent.putExtra("g9excwvpogib", itemTitle);
                nextIntent.putExtra("ke5phze2dmwu", imageVariant);
                nextIntent.putExtra("Ju4xviins", itemId);
                nextIntent.putExtra("Vsfmxbr7", imageCategory);
                showAd();


            }
        });

    }

}
