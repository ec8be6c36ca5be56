/*
 * Runs a menu screen that puts a full-screen interstitial ad in front of each navigation step and
 * shows a banner once ad loading ends. onResume starts an interstitial load whenever none is held,
 * and keeps the content hidden behind a loading view until that load succeeds or fails; either
 * outcome then requests the banner. Each of six buttons stores a DetailActivity intent and sets
 * shouldLaunchNext before trying to show the interstitial. proceedAfterAd reads those two fields
 * once the ad is dismissed, fails to show, or is absent. Every ad request adds the "npa" extra
 * when the stored consent choice, which the options-menu consent form can change, is
 * non-personalized.
 */
package com.eltara.pink_house_mod_map_mcpe;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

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

import java.net.MalformedURLException;
import java.net.URL;

public class AdMainActivity extends AppCompatActivity {

    /**
     * Name of the private preferences file holding the consent choice; onCreate reads it and the
     * consent form listener writes it.
     */
    public static final String PREFS_NAME = "s6lmuu1husztdvnkb";
    /**
     * Key of the stored boolean: true for personalized ads, false for any other consent outcome.
     */
    private final static String CONSENT_KEY = "agz1jxw";

    /**
     * loadingLayout and contentLayout are toggled as a pair: onResume shows loading and hides
     * content before a load, and both load callbacks reverse that.
     */
    private LinearLayout loadingLayout;
    private LinearLayout contentLayout;
    /**
     * Non-null only between a successful load and the moment the ad is shown. While it is null,
     * showInterstitialAd and finish go straight on, and onResume starts a fresh load.
     */
    private InterstitialAd interstitialAd;
    private ConsentForm consentForm;
    // true when the user allowed personalized ads; otherwise requests carry "npa"
    private boolean personalizedAds;
    private AdView bannerAdView;
    /**
     * Chooses what proceedAfterAd does: true after a button press (start nextIntent), false once
     * finish() has reset it (close the activity).
     */
    private boolean shouldLaunchNext;
    /**
     * Set by the six buttons just before showInterstitialAd, and read only while shouldLaunchNext
     * is true.
     */
    private Intent nextIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f6m2gkvdwpb6k6r4i);

        loadingLayout = findViewById(R.id.Ausimbczznlh3);
        bannerAdView = findViewById(R.id.bannerAdView);
        contentLayout = findViewById(R.id.Cajnysko);

        // The same file and key are written by the consent form listener.
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // With no stored choice, personalized requests are the default. The consent form listener
        // updates the field along with the stored choice.
        personalizedAds = settings.getBoolean(CONSENT_KEY, true);

        // The handler goes through the overridden finish(), so an interstitial that is already
        // loaded is shown before the screen closes.
        Button finishButton = findViewById(R.id.Kscqzxqxvplm41jl);
        finishButton.setOnClickListener( new View.OnClickListener() {
             @Override
            public void onClick(View view) {
                finish();
            }
        });

        Button buttonOne = findViewById(R.id.j5qqwry5a6spdj8bp);
        Button buttonTwo = findViewById(R.id.xdmyysgpuxupiow0);
        Button buttonThree = findViewById(R.id.hoepwpzeurl);
        Button buttonFour = findViewById(R.id.zaifki1nos3qzuayr);
        Button buttonFive = findViewById(R.id.Czjj3gko4fin);
        Button buttonSix = findViewById(R.id.wo8retl);



        // The six handlers differ only in the "Ju4xviins" extra, "1" through "6"; the other three
        // extras are the same for all of them.
        buttonOne.setOnClickListener( new View.OnClickListener() {
          @Override
public void onClick(View view) {
        shouldLaunchNext = true;
        nextIntent = new Intent(AdMainActivity.this, DetailActivity.class);
        nextIntent.putExtra("Vsfmxbr7", "2");
        nextIntent.putExtra("ke5phze2dmwu", "for");
        nextIntent.putExtra("Ju4xviins", "1");
        nextIntent.putExtra("g9excwvpogib", getString(R.string.Vgsm7ewzckbzf));
        // Both fields must be set before this call, because with no ad held, proceedAfterAd runs
        // immediately from here and starts nextIntent.
        showInterstitialAd();

        }
}     );

        buttonTwo.setOnClickListener( new View.OnClickListener() {
            @Override
public void onClick(View view) {
        shouldLaunchNext = true;
        nextIntent = new Intent(AdMainActivity.this, DetailActivity.class);
        nextIntent.putExtra("Vsfmxbr7", "2");
        nextIntent.putExtra("ke5phze2dmwu", "for");
        nextIntent.putExtra("Ju4xviins", "2");
        nextIntent.putExtra("g9excwvpogib", getString(R.string.Vgsm7ewzckbzf));
        showInterstitialAd();
        }
}     );

        buttonThree.setOnClickListener( new View.OnClickListener() {
            @Override
public void onClick(View view) {
        shouldLaunchNext = true;
        nextIntent = new Intent(AdMainActivity.this, DetailActivity.class);
        nextIntent.putExtra("Vsfmxbr7", "2");
        nextIntent.putExtra("ke5phze2dmwu", "for");
        nextIntent.putExtra("Ju4xviins", "3");
        nextIntent.putExtra("g9excwvpogib", getString(R.string.Vgsm7ewzckbzf));
        showInterstitialAd();
        }
}     );

        buttonFour.setOnClickListener( new View.OnClickListener() {
            @Override
public void onClick(View view) {
        shouldLaunchNext = true;
        nextIntent = new Intent(AdMainActivity.this, DetailActivity.class);
        nextIntent.putExtra("Vsfmxbr7", "2");
        nextIntent.putExtra("ke5phze2dmwu", "for");
        nextIntent.putExtra("Ju4xviins", "4");
        nextIntent.putExtra("g9excwvpogib", getString(R.string.Vgsm7ewzckbzf));
        showInterstitialAd();
        }
}     );

        buttonFive.setOnClickListener( new View.OnClickListener() {
            @Override
public void onClick(View view) {
        shouldLaunchNext = true;
        nextIntent = new Intent(AdMainActivity.this, DetailActivity.class);
        nextIntent.putExtra("Vsfmxbr7", "2");
        nextIntent.putExtra("ke5phze2dmwu", "for");
        nextIntent.putExtra("Ju4xviins", "5");
        nextIntent.putExtra("g9excwvpogib", getString(R.string.Vgsm7ewzckbzf));
        showInterstitialAd();
        }
}     );

        buttonSix.setOnClickListener( new View.OnClickListener() {
            @Override
public void onClick(View view) {
        shouldLaunchNext = true;
        nextIntent = new Intent(AdMainActivity.this, DetailActivity.class);
        nextIntent.putExtra("Vsfmxbr7", "2");
        nextIntent.putExtra("ke5phze2dmwu", "for");
        nextIntent.putExtra("Ju4xviins", "6");
        nextIntent.putExtra("g9excwvpogib", getString(R.string.Vgsm7ewzckbzf));
        showInterstitialAd();
        }
}     );

    }

    /**
     * Builds a personalized request, or one carrying npa=1, from personalizedAds, then loads
     * asynchronously. The banner is requested only from inside this callback, so it starts after
     * the interstitial load settles either way.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest;

        if (personalizedAds) {
            adRequest = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }

        InterstitialAd.load(this, getString(R.string.Nea50u6i), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        contentLayout.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.GONE);
                        interstitialAd = ad;

                        // Both dismissal and failure to show continue through proceedAfterAd, so a
                        // button press always leads on whether or not the ad actually appears.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Continue to next screen if ad fails to show.
                                interstitialAd = null;
                                proceedAfterAd();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Continue to next screen.
                                proceedAfterAd();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Drop the reference to the ad; it can only be shown once.
                                interstitialAd = null;
                            }
                        });

                        loadBannerAd();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        contentLayout.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.GONE);
                        // With no ad held, button presses go straight to proceedAfterAd, and the
                        // next onResume tries to load again.
                        interstitialAd = null;
                        loadBannerAd();
                    }
                });
    }

    private void showInterstitialAd() {
        // The banner is hidden before the ad or the next step; it becomes visible again only when
        // loadBannerAd's listener sees a new banner load.
        bannerAdView.setVisibility(View.GONE);
        if (interstitialAd != null) {
            interstitialAd.show(AdMainActivity.this);
        } else {
            proceedAfterAd();
        }
    }

    /**
     * Builds a consent form offering both personalized and non-personalized options and starts
     * loading it; the form shows itself from onConsentFormLoaded once loading ends.
     */
    private void loadConsentForm() {
        URL privacyUrl = null;
        try {
            // If the string does not parse as a URL, privacyUrl stays null and is passed to the
            // builder as it is.
            privacyUrl = new URL(getString(R.string.pttnwzyilp));
        } catch (MalformedURLException e) {
        }
        consentForm = new ConsentForm.Builder(this, privacyUrl)
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Any status other than PERSONALIZED is stored as false, so later requests
                        // carry npa=1.
                        if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                            SharedPreferences prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                            // commit writes synchronously, so the choice is on disk before the
                            // listener returns.
                            prefs.edit().putBoolean(CONSENT_KEY, true).commit();
                        } else {
                            SharedPreferences prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                            prefs.edit().putBoolean(CONSENT_KEY, false).commit();
                        }
                        // The new value affects only requests built after this point; ads already
                        // loaded keep the setting they were requested with.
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
    public void onResume() {
        super.onResume();
        // After an ad has been shown its reference is null, so returning from DetailActivity
        // brings back the loading view and starts a new load.
        if (interstitialAd == null) {
            loadingLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            loadInterstitialAd();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ytlgztdvgtcres55, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The first item opens the consent form; the second opens the same privacy URL string in a
        // browser.
        if (itemId == R.id.Wqbbwrkatu) {
            try {
                loadConsentForm();
            } catch (Exception e) {
            }
        } else if (itemId == R.id.e2acea3dlm0) {
            String url = getString(R.string.pttnwzyilp);
            Uri uriUrl = Uri.parse(url);
            try {
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                startActivity(launchBrowser);
            } catch (Exception e) {
            }
        }
        // Returns true for every item, so each selection counts as handled here.
        return true;
    }

    /**
     * Called from both full-screen callbacks, and from showInterstitialAd when no ad is held.
     */
    private void proceedAfterAd() {
        if (shouldLaunchNext) {
            // This activity stays underneath, so coming back runs onResume and reloads the ad.
            startActivity(nextIntent);
        } else {
            // Reached only after finish() has cleared shouldLaunchNext. This call re-enters
            // finish(), which now finds interstitialAd null and really closes.
            finish();
        }
    }

    private void loadBannerAd() {
        AdRequest adRequest;

        if (personalizedAds) {
            adRequest = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        bannerAdView.loadAd(adRequest);
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The banner is made visible only when a banner load succeeds; on failure it stays
                // hidden.
                bannerAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }
        });
    }

    /**
     * Turns closing into an ad step. Example: the finish button is pressed while an ad is held, so
     * the flag is cleared and the ad shown; onAdShowedFullScreenContent nulls the reference, and
     * on dismissal proceedAfterAd calls finish() again, which now reaches super.finish(). If the
     * ad fails to show, the failure callback takes the same path.
     */
    @Override
    public void finish() {
        bannerAdView.setVisibility(View.GONE);
        shouldLaunchNext = false;
        if (interstitialAd != null) {
            interstitialAd.show(AdMainActivity.this);
        } else {
            super.finish();
        }
    }



}
