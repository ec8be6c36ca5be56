/*
 * Shows a screen with an asset image and a simulated progress count for an item named in the
 * launching intent, while loading an AdMob interstitial and banner. onCreate reads the saved
 * personalization choice and starts a background thread that steps progressCount to 100. Each step
 * is posted to the main thread through mainHandler, and the last post reveals the button. onResume
 * loads the interstitial when none is held, and the load callback then loads the banner whether or
 * not the load worked. The button calls the overridden finish, which shows a held interstitial
 * first and closes the activity only after the ad is dismissed or fails to show.
 */
package com.eltara.pink_house_mod_map_mcpe;

import android.content.Context;
import android.content.Intent;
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

public class AdLoadingActivity extends AppCompatActivity {
    
    /**
     * Shared preferences file name, read in onCreate and written when the consent form closes.
     */
    public static final String prefsName = "s6lmuu1husztdvnkb";
    private static final String PERSONALIZED_ADS_KEY = "agz1jxw";
    
    private TextView progressText;
    private TextView infoText;
    private ProgressBar progressBar;
    /**
     * Chooses between a plain AdRequest and one carrying the non-personalized extras, for both ad
     * types.
     */
    private boolean personalizedAds;
    private AdView bannerAdView;
    String imageVariant;
    String itemId;
    String imageCategory;
    String itemTitle;
    /**
     * Non-null only from a successful load until the ad shows or fails to show; while null, finish
     * closes the screen directly.
     */
    private InterstitialAd interstitialAd;
    private ConsentForm consentForm;
    /**
     * Written by the progress thread and read by runnables posted to the main thread; it counts
     * from 0 up to 100.
     */
    private int progressCount = 0;
    /**
     * A Handler built without a looper argument uses the looper of the creating thread, which is
     * the main thread here, so posted runnables may touch views.
     */
    private Handler mainHandler = new Handler();
    
    private void loadInterstitialAd() {
        AdRequest adRequest;
        if (personalizedAds) {
            adRequest = new AdRequest.Builder().build();
        } else {
            // "npa" = "1" asks AdMob for non-personalized ads
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        // Both outcomes go on to loadBannerAd, so the banner is requested only after the
        // interstitial attempt has ended.
        InterstitialAd.load(this, getString(R.string.gh2bfkpev), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    interstitialAd = null;
                    loadBannerAd();
                }

                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    interstitialAd = ad;
                    // Clearing the field when the ad shows lets the second finish call close the
                    // screen: finish shows the ad, dismissal calls closeAfterAd, which calls
                    // finish again, now with interstitialAd null, so super.finish runs.
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                interstitialAd = null;
                                closeAfterAd();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                closeAfterAd();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                interstitialAd = null;
                            }
                    });
                    loadBannerAd();
                }
        });
    }
    
    private void showConsentForm() {
        // If the URL string is malformed, the exception is swallowed and the builder receives
        // null.
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(getString(R.string.pttnwzyilp));
        } catch (MalformedURLException e) {}
        consentForm = new ConsentForm.Builder(this, privacyUrl).withPersonalizedAdsOption().withNonPersonalizedAdsOption().withListener(new ConsentFormListener() {
                @Override
                public void onConsentFormLoaded() {
                    // The form is shown only after it has loaded, and loading starts with the load
                    // call at the end of this method.
                    consentForm.show();
                }
                
                @Override
                public void onConsentFormOpened() {
                }

                @Override
                public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                    if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                        // commit() writes synchronously. The flag is set too, so the next requests
                        // from this screen follow the new choice.
                        getSharedPreferences(prefsName, MODE_PRIVATE).edit().putBoolean(PERSONALIZED_ADS_KEY, true).commit();
                    } else {
                        getSharedPreferences(prefsName, MODE_PRIVATE).edit().putBoolean(PERSONALIZED_ADS_KEY, false).commit();  
                    }
                    personalizedAds = consentStatus.equals(ConsentStatus.PERSONALIZED);
                }

                @Override
                public void onConsentFormError(String errorDescription) {
                }
        }).build();
        consentForm.load();
    }
    
    @Override
    public void onResume()
    {
      super.onResume();
      // Skips the request while an ad is already loaded but not yet shown, so a held ad is not
      // replaced.
      if (interstitialAd == null) {
        loadInterstitialAd();
      }
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ytlgztdvgtcres55, menu);
        return true;
    }
    
    private void closeAfterAd() {
        finish();
    }
    
    private void loadBannerAd() {
        AdRequest adRequest;
        if (personalizedAds) {
            adRequest = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        bannerAdView.loadAd(adRequest);
        bannerAdView.setAdListener(new AdListener() { 
                @Override
                public void onAdLoaded() {
                    bannerAdView.setVisibility(View.VISIBLE);
                }
                
                @Override
                public void onAdFailedToLoad(LoadAdError error) {}
        });
    }
    
    @Override
    public void finish() {
        // Runs on both calls to finish, the one that shows the ad and the one after it is
        // dismissed.
        bannerAdView.setVisibility(View.GONE);
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            super.finish();
        }
    }
    
    /**
     * Returns null when the asset cannot be opened, after printing the stack trace.
     */
    public static Bitmap loadAssetBitmap(Context context, String fileName) {
        AssetManager assets = context.getResources().getAssets();
        Bitmap bitmap = null;
        try {
            InputStream bitmapStream = assets.open(fileName);
            bitmap = BitmapFactory.decodeStream(bitmapStream);
            bitmapStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iwc9ssbi1wlriq);
        
        bannerAdView = findViewById(R.id.bannerAdView);
        // Defaults to true, so personalized requests are used until the consent form stores false.
        personalizedAds = getSharedPreferences(prefsName, MODE_PRIVATE).getBoolean(PERSONALIZED_ADS_KEY, true);
        infoText = findViewById(R.id.Udvy3jq);
        itemId = getIntent().getStringExtra("Ju4xviins");
        progressText = findViewById(R.id.S6yr1xk56xsm);
        imageCategory = getIntent().getStringExtra("Vsfmxbr7");
        ImageView image = findViewById(R.id.Enmwavn);
        itemTitle = getIntent().getStringExtra("g9excwvpogib");
        progressBar = findViewById(R.id.Ykwoj7tjgwm);
        infoText.setText(getString(R.string.Wxzgchbu) + " " + itemTitle + " " + getString(R.string.Bqpfvpxqbfrh));
        imageVariant = getIntent().getStringExtra("ke5phze2dmwu");
        // The path joins the category, variant and id extras in that order; a missing extra
        // becomes the text "null", the open fails, and the view gets a null bitmap.
        image.setImageBitmap(loadAssetBitmap(this, "img/io6gtnoqri" + imageCategory + imageVariant + itemId + ".jpg"));
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Button button = findViewById(R.id.Kscqzxqxvplm41jl);
        // The info text and button stay hidden until the progress thread's final post makes them
        // visible.
        infoText.setVisibility(View.INVISIBLE);
        button.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);

        // Fake progress: counts to 100 with random delays, then reveals the button
        final Runnable progressRunnable = new Runnable() {
            @Override
            public void run() {
                // Pauses 838 ms first, then each step sleeps 6 ms plus a random 1 to 152 ms, so
                // the 100 steps take about 0.7 to 15.8 seconds after that pause.
                SystemClock.sleep(838);
                // isDestroyed ends the loop early if the activity is gone; the closing post below
                // is still made in that case.
                while (progressCount < 100 && !isDestroyed()) {
                    Random rand = new Random();
                    SystemClock.sleep(6);
                    int randomMls = rand.nextInt(152) + 1;
                    SystemClock.sleep(randomMls);
                    progressCount ++;
                    // The posted runnable reads progressCount when it runs, so it may show a
                    // higher value than the one current when it was posted.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progressCount);
                            progressText.setText(String.valueOf(progressCount) + getString(R.string.waavuzzm) + " " + itemTitle);
                        }
                    });
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressText.setText("100% OK");
                        // Reset only after the loop has exited, so it cannot restart the count in
                        // this thread.
                        progressCount = 0;
                        infoText.setVisibility(View.VISIBLE);
                        button.setVisibility(View.VISIBLE);
                    }
                });
            }
        };

        final Thread progressThread = new Thread(progressRunnable);
        progressThread.start();
        // The listener is attached at once, but the button is invisible and takes no clicks until
        // the count completes.
        button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    progressBar.setVisibility(View.INVISIBLE);
                    progressText.setVisibility(View.INVISIBLE);
                    progressText.setText("");
                    // Goes through the overridden finish, so a loaded interstitial appears before
                    // the screen closes.
                    finish();
                }
        });
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int selectedId = item.getItemId();
        // One item reopens the consent form and the other opens the privacy URL string in a
        // viewer; exceptions from both are swallowed, so a missing viewer leaves the screen
        // unchanged.
        if (selectedId == R.id.Wqbbwrkatu) {
            try {
                showConsentForm();
            } catch (Exception e) {}
        } else if (selectedId == R.id.e2acea3dlm0) {
            Uri uri = Uri.parse(getString(R.string.pttnwzyilp));
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception e) {}
        }
        // Returns true for every item, including one that neither branch matches.
        return true;
    }
}
