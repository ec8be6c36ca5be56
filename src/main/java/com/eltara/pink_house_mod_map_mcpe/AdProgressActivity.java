/*
 * Shows an image picked from the app's assets by four intent extras and, once the start button is
 * pressed, runs two timed progress bars on a background thread before revealing a next button.
 * Next resets the screen, builds an intent to AdLoadingActivity with the same four extras and
 * tries to show an interstitial ad. The ad's callbacks, or its absence, lead to proceedToResult,
 * which reads launchPending to choose between opening the next screen and closing this one. finish
 * is overridden, so leaving also passes through a loaded interstitial first. Every ad request
 * follows the stored personalization choice, which the consent form from the options menu can
 * change.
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

public class AdProgressActivity extends AppCompatActivity {
    private AdView bannerAdView;
    private TextView titleText, firstPercentText, secondPercentText;
    private ProgressBar firstProgressBar, secondProgressBar;
    /**
     * Built with no looper argument while the activity is constructed on the main thread, so
     * runnables posted from the progress thread run on the UI thread.
     */
    private Handler uiHandler = new Handler();
    private Button startButton, nextButton;
    String itemName, imageMiddle, imageSuffix, imagePrefix;
    /**
     * Written by the background thread and reset from the UI thread; each loop runs while its
     * counter is below 100, so it must be back at 0 before another run.
     */
    private int firstProgress = 0, secondProgress = 0;
    private Intent nextIntent;
    /**
     * launchPending is true only between a next-button press and the following finish call, and
     * tells proceedToResult to open the next screen rather than close this one.
     */
    private boolean personalizedAds, launchPending;
    /**
     * Holds at most one loaded ad; it is set back to null once shown or failed, so a non-null
     * value always means an ad is ready to show.
     */
    private InterstitialAd interstitialAd;
    private static final String CONSENT_KEY = "agz1jxw";
    public static final String PREFS_NAME = "s6lmuu1husztdvnkb";
    private ConsentForm consentForm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bvvoob3pcipojp);
        bannerAdView = findViewById(R.id.bannerAdView);
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to personalized ads when no choice has been stored. A choice made in the
        // consent form updates it too, for the requests that follow.
        personalizedAds = settings.getBoolean(CONSENT_KEY, true);
        secondPercentText = findViewById(R.id.Dj9zcylbq);
        titleText = findViewById(R.id.Vdioqdwrmad1k9ha);
        imageSuffix = getIntent().getStringExtra("Ju4xviins");
        startButton = findViewById(R.id.Ng6vcovf);
        firstPercentText = findViewById(R.id.S6yr1xk56xsm);
        imagePrefix = getIntent().getStringExtra("Vsfmxbr7");
        nextButton = findViewById(R.id.Vywt1y2);
        ImageView mainImage = findViewById(R.id.Enmwavn);
        secondProgressBar = findViewById(R.id.Iovups0i6js);
        itemName = getIntent().getStringExtra("g9excwvpogib");
        firstProgressBar = findViewById(R.id.Ykwoj7tjgwm);
        titleText.setText(getString(R.string.Udolgczye) + " " + itemName);
        imageMiddle = getIntent().getStringExtra("ke5phze2dmwu");
        // A missing extra is concatenated as the text "null", and an absent asset makes
        // loadAssetBitmap return null, which leaves the view without an image.
        Bitmap mainBitmap = loadAssetBitmap(this, "img/io6gtnoqri" + imagePrefix + imageMiddle + imageSuffix + ".jpg");
        mainImage.setImageBitmap(mainBitmap);
        mainImage.setAdjustViewBounds(true);
        mainImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        nextButton.setVisibility(View.INVISIBLE);
        // Runs two simulated progress phases in the background, posting UI updates to the main thread
        Runnable progressRunnable = new Runnable() {
            @Override
            public void run() {
                // Short pause before the first bar starts moving, so the first tick is not
                // instant.
                SystemClock.sleep(812);
                while (firstProgress < 100 && !isDestroyed()) {
                    Random rnd = new Random();
                    SystemClock.sleep(6);
                    // Each tick waits 6 ms plus 1 to 157 ms, that is 7 to 163 ms, so 100 ticks
                    // take about 8 seconds on average.
                    SystemClock.sleep(rnd.nextInt(157) + 1);
                    firstProgress++;
                    // The posted runnable reads the field when it runs, not when it is posted, so
                    // the label shows the latest value.
                    uiHandler.post(new Runnable() {
                        public void run() {
                            firstProgressBar.setProgress(firstProgress);
                            firstPercentText.setText(String.valueOf(firstProgress) + getString(R.string.I6c4hmm2ygkyjbuqp) +  " " + itemName);
                        }
                    });
                }
                // Posted after the loop ends, or after the activity is destroyed, which also stops
                // the loop.
                uiHandler.post(new Runnable() {
                    public void run() {
                        firstPercentText.setText("100% OK");
                        firstProgress = 0;
                    }
                });
                // Gap of about 1.7 seconds between the end of the first phase and the appearance
                // of the second bar.
                SystemClock.sleep(1730);
                uiHandler.post(new Runnable() {
                    public void run() {
                        secondProgressBar.setVisibility(View.VISIBLE);
                        secondPercentText.setVisibility(View.VISIBLE);
                    }
                });
                // Same pattern as the first phase with shorter waits: 3 ms plus 1 to 135 ms, that
                // is 4 to 138 ms per tick.
                while (secondProgress < 100 && !isDestroyed()) {
                    Random rnd = new Random();
                    SystemClock.sleep(3);
                    SystemClock.sleep(rnd.nextInt(135) + 1);
                    secondProgress++;
                    uiHandler.post(new Runnable() {
                        public void run() {
                            secondProgressBar.setProgress(secondProgress);
                            secondPercentText.setText(String.valueOf(secondProgress) + getString(R.string.i5xrby7yo) +  " " + itemName);
                        }
                    });
                }
                // The next button appears only here, so a run must finish both phases before the
                // flow can continue.
                uiHandler.post(new Runnable() {
                    public void run() {
                        nextButton.setVisibility(View.VISIBLE);
                        secondPercentText.setText("100% OK");
                        secondProgress = 0;
                    }
                });
            }
        };
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstProgressBar.setProgress(0);
                secondProgressBar.setProgress(0);
                firstProgressBar.setVisibility(View.VISIBLE);
                firstPercentText.setVisibility(View.VISIBLE);
                startButton.setBackgroundResource(R.drawable.c5wwi33itl);
                // The button stays disabled until next is pressed, so only one progress thread
                // runs per cycle.
                startButton.setEnabled(false);
                nextButton.setVisibility(View.INVISIBLE);
                // A fresh thread is started per press because a Thread object cannot be started
                // twice, while the same Runnable is reused.
                Thread thread = new Thread(progressRunnable);
                thread.start();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstProgress = 0;
                secondProgress = 0;
                firstPercentText.setText("");
                secondPercentText.setText("");
                startButton.setBackgroundResource(R.drawable.mv4pza3lvfzvclb);
                startButton.setEnabled(true);
                nextButton.setVisibility(View.INVISIBLE);
                firstProgressBar.setVisibility(View.INVISIBLE);
                secondProgressBar.setVisibility(View.INVISIBLE);
                firstPercentText.setVisibility(View.INVISIBLE);
                secondPercentText.setVisibility(View.INVISIBLE);
                // Set before showInterstitial so that proceedToResult, whether called directly or
                // from an ad callback, launches the next screen.
                launchPending = true;
                // Passes the extras on under the same keys this activity read them from.
                nextIntent = new Intent(AdProgressActivity.this, AdLoadingActivity.class);
                nextIntent.putExtra("g9excwvpogib", itemName);
                nextIntent.putExtra("ke5phze2dmwu", imageMiddle);
                nextIntent.putExtra("Ju4xviins", imageSuffix);
                nextIntent.putExtra("Vsfmxbr7", imagePrefix);
                showInterstitial();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads at first start and again on return from the next screen, once the previous ad has
        // been shown and cleared.
        if (interstitialAd == null) {
            loadInterstitial();
        }
    }

    private void loadInterstitial() {
        AdRequest adRequest;
        if (personalizedAds) {
            // For personalized ads, just use a default AdRequest
            adRequest = new AdRequest.Builder().build();
        } else {
            // For non-personalized ads, pass the npa=1 bundle
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        // The ad unit id comes from a string resource, and the result arrives asynchronously in
        // one of the two callbacks below.
        InterstitialAd.load(this, getString(R.string.gh2bfkpev),
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                interstitialAd = null;
                                // If the ad cannot appear, the flow continues as if it had been
                                // dismissed; with the reference already null, the finish path
                                // reaches super.finish.
                                proceedToResult();
                            }

                            // Runs after the ad is closed; in the finish path launchPending is
                            // false, so proceedToResult calls finish again and, with no ad held,
                            // the activity closes.
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                proceedToResult();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                interstitialAd = null;
                            }
                        });
                        // The banner is requested only after the interstitial attempt has ended,
                        // whichever way it ended.
                        loadBanner();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                        loadBanner();
                    }
                });
    }

    private void showInterstitial() {
        // Hidden before any full-screen ad or navigation; loadBanner's listener shows it again
        // when a banner loads.
        bannerAdView.setVisibility(View.GONE);
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            // With no ad loaded, the flow goes straight on without waiting.
            proceedToResult();
        }
    }

    private void showConsentForm() {
        URL privacyUrl = null;
        try {
            // A malformed resource string leaves privacyUrl as null, and that null is passed to
            // the builder.
            privacyUrl = new URL(getString(R.string.pttnwzyilp));
        } catch (MalformedURLException e) {
        }
        consentForm = new ConsentForm.Builder(this, privacyUrl)
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // The form is shown only after it has loaded; a load error reaches the
                        // empty error callback and nothing is shown.
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                        // Consent form was displayed.
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Any status other than PERSONALIZED is stored as false; commit writes
                        // synchronously before the field is updated.
                        if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                            SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                            settings.edit().putBoolean(CONSENT_KEY, true).commit();
                        } else {
                            SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                            settings.edit().putBoolean(CONSENT_KEY, false).commit();
                        }
                        // Only later loadInterstitial and loadBanner calls read this, so an ad
                        // already loaded keeps its request type.
                        personalizedAds = consentStatus.equals(ConsentStatus.PERSONALIZED);
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                    }
                })
                .build();
        consentForm.load();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.ytlgztdvgtcres55, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Any exception from building or loading the form is swallowed and the item still
            // counts as handled.
            case R.id.Wqbbwrkatu: {
                try {
                    showConsentForm();
                } catch (Exception e) {
                }
                return true;
            }
            // Opens the same privacy URL in an external viewer; if no app can handle it, the
            // exception is ignored.
            case R.id.e2acea3dlm0: {
                String url = getString(R.string.pttnwzyilp);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                try {
                    startActivity(i);
                } catch (Exception e) {
                }
                return true;
            }
            // Returns true for every other item as well, marking it as handled.
            default:
                return true;
        }
    }

    /**
     * Shared end point of the ad flow: with launchPending set it opens the next screen, otherwise
     * it routes through the overridden finish.
     */
    private void proceedToResult() {
        if (launchPending) {
            // This activity stays in the back stack, so returning here runs onResume and loads a
            // new interstitial.
            startActivity(nextIntent);
        } else {
            finish();
        }
    }

    /**
     * Each call builds a new request under the current consent choice and replaces the banner's
     * listener.
     */
    private void loadBanner() {
        AdRequest adRequest;
        if (personalizedAds) {
            // For personalized ads, just use a default AdRequest
            adRequest = new AdRequest.Builder().build();
        } else {
            // For non-personalized ads, pass the npa=1 bundle
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        bannerAdView.loadAd(adRequest);

        // Optionally, listen for ad events
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                bannerAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Code to be executed when an ad request fails.
            }
        });
    }

    @Override
    public void finish() {
        bannerAdView.setVisibility(View.GONE);
        // Clearing the flag means that dismissing the ad shown here leads back to finish rather
        // than to the next screen.
        launchPending = false;
        if(interstitialAd != null){
            // The activity stays open while the ad shows; its dismiss or failure callback calls
            // finish again, and by then the reference is null.
            interstitialAd.show(this);
        } else {
            super.finish();
        }
    }

    /**
     * Returns null if the asset cannot be opened, after printing the stack trace, and also when
     * the stream opens but its contents are not a decodable image.
     */
    public static Bitmap loadAssetBitmap(Context appContext, String strName) {
        AssetManager assetManager = appContext.getResources().getAssets();
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            inputStream = assetManager.open(strName);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
