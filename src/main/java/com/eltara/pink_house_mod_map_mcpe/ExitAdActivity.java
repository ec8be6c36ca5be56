/*
 * Shows an exit screen that tries to display an interstitial ad before the activity really closes.
 * Each onResume() with no ad held shows the progress view and starts an interstitial load. When
 * that load ends, whether it succeeded or failed, the content appears and a banner request
 * follows. The overridden finish() is the one exit path: the back button and the ad callbacks
 * (through closeActivity()) both reach it. It shows a held interstitial instead of closing, and it
 * closes for real only once the ad field is null again. personalizedAds comes from shared
 * preferences and is updated by the consent form, and it decides the kind of every ad request.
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

public class ExitAdActivity extends AppCompatActivity {

    /**
     * Key of the saved consent choice. MainActivity uses the same key and the same preferences
     * file name, so a choice made on either screen is read by both.
     */
    private static final String CONSENT_KEY = "agz1jxw";

    public static final String PREFS_NAME = "s6lmuu1husztdvnkb";

    private LinearLayout progress;
    private LinearLayout content;
    private AdView bannerAdView;
    private boolean personalizedAds;

    private ConsentForm consentForm;
    /**
     * Holds a loaded interstitial that has not started showing yet. Null means none is ready,
     * which makes onResume() request one and makes finish() close at once.
     */
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dx0jbtqeeicql);

        progress = findViewById(R.id.Ausimbczznlh3);
        bannerAdView = findViewById(R.id.bannerAdView);
        content = findViewById(R.id.Cajnysko);

        SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // With no saved choice, ads are personalized. A choice made in the consent form updates
        // the field too, so it applies to the ad requests made after it.
        personalizedAds = settings.getBoolean(CONSENT_KEY, true);

        Button backButton = findViewById(R.id.Kscqzxqxvplm41jl);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This reaches the overridden finish(), so a ready interstitial is shown before
                // the screen closes.
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.ytlgztdvgtcres55, menu);
        // Returning true lets the inflated menu be displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

            // One item reopens the consent form. The other opens, in a viewer app, the same string
            // resource that loadConsentForm() passes to the form as its privacy URL.
            if (id == R.id.Wqbbwrkatu) {
                try {
                    loadConsentForm();
                } catch (Exception e) {
                }
             } else if (id == R.id.e2acea3dlm0) {
                Uri uriUrl = Uri.parse( getString(R.string.pttnwzyilp) );
                try {
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW,
                            uriUrl);
                    startActivity(sendIntent);
                }
                catch (Exception e) {

                }
            }

        // Every item, including unknown ids, is reported as handled.
        return true;
    }

    private void loadBannerAd() {
        // Load banner ad
        AdRequest adRequest = null;
        // Non-personalized requests carry the AdMob network extra npa=1. When personalizedAds is
        // false, every banner is requested that way.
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
        // The listener only reveals the banner when it loads, and finish() hides it again. A
        // failed load leaves the banner's visibility unchanged.
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        });
    }

    private void loadInterstitialAd() {
        AdRequest adRequest = null;
        if (personalizedAds) {
            adRequest = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        // The load is asynchronous. Both callbacks end the progress state and then call
        // loadBannerAd(), which in this class is called from nowhere else, so the banner is
        // requested only after the interstitial attempt has ended.
        InterstitialAd.load(
                this,
                getString(R.string.sz8toynrvim7),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd _interstitialAd) {
                        content.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);

                        interstitialAd = _interstitialAd;
                        interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // The ad is cleared before closing so that finish() calls
                                        // super.finish() instead of trying to show this ad again.
                                        interstitialAd = null;
                                        closeActivity();
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // The shown callback has already cleared the field, so
                                        // this finish() reaches super.finish() and the screen
                                        // closes once the ad is gone.
                                        closeActivity();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Clearing the field as soon as the ad shows means a later
                                        // finish() or onResume() finds no ad ready, so each loaded
                                        // interstitial is shown at most once.
                                        interstitialAd = null;
                                    }
                                });

                        loadBannerAd();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        content.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                        interstitialAd = null;
                        loadBannerAd();
                    }
                });
    }

    private void closeActivity() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();

        // No reload happens while an ad is still held, for example after returning from the
        // consent form or the browser without the ad having shown.
        if (interstitialAd == null) {
            progress.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);

            loadInterstitialAd();
        }
    }

    /**
     * Builds a form that offers personalized and non-personalized options and loads it
     * asynchronously. The form is shown only from onConsentFormLoaded(). If the string is not a
     * valid URL, privacyUrl stays null and is passed on as it is.
     */
    private void loadConsentForm() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(getString(R.string.pttnwzyilp));
        } catch (MalformedURLException e) {
        }
        consentForm = new ConsentForm.Builder(this, privacyUrl)
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // Consent form loaded successfully.
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                    }

                    @Override
                    public void onConsentFormOpened() {
                        // Consent form was displayed.
                    }

                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Only PERSONALIZED saves true; NON_PERSONALIZED and any other status save
                        // false. commit() writes synchronously, and the new value affects only ad
                        // requests made afterwards, not ads already loaded.
                        if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                            getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                                    .putBoolean(CONSENT_KEY, true).commit();
                        } else {
                            getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                                    .putBoolean(CONSENT_KEY, false).commit();
                        }
                        personalizedAds = consentStatus.equals(ConsentStatus.PERSONALIZED);
                    }
                })
                .build();
        consentForm.load();
    }

    @Override
    public void finish() {
        // The banner is hidden before either branch runs, so it disappears both while the
        // interstitial shows and when the screen closes.
        bannerAdView.setVisibility(View.GONE);

        // A held ad is shown instead of closing. The real close comes later, from the full-screen
        // callback, which calls back into this method after the field has been cleared.
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            super.finish();
        }
    }
}
