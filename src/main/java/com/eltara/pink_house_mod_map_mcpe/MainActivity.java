/*
 * Runs the home screen. Buttons open the privacy string in a viewer, reopen the consent form,
 * close this screen, or pick one of four destination screens. Picking a destination goes through
 * showAdThenNavigate(), which either shows the held interstitial or starts nextIntent at once; if
 * the ad is shown, its callbacks start nextIntent afterwards. onResume() requests a new
 * interstitial whenever none is held. Each finished request, whether it succeeded or failed,
 * reveals the content and requests a banner. personalizedAds is loaded from shared preferences and
 * updated by the consent form, and it decides whether requests are non-personalized.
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

/**
 * Home screen. Each navigation button stores its target in nextIntent. If an interstitial is
 * loaded, it is shown first, and the target starts when the ad is dismissed or fails to show.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Same key and preferences file as ExitAdActivity, so both screens read one consent choice.
     */
    private static final String CONSENT_KEY = "agz1jxw";

    public static final String PREFS_NAME = "s6lmuu1husztdvnkb";

    private LinearLayout progress;
    private LinearLayout content;
    private AdView bannerAdView;
    /**
     * The destination chosen by the last navigation button. It must be set before
     * showAdThenNavigate() runs, because launchPendingActivity() starts whatever it holds,
     * possibly only after the ad closes.
     */
    private Intent nextIntent;
    private boolean personalizedAds;

    private ConsentForm consentForm;
    /**
     * Holds a loaded interstitial that has not yet started showing. Null makes onResume() request
     * one and makes showAdThenNavigate() navigate without an ad.
     */
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTheme(R.style.eyiesjtpnw);

        progress = findViewById(R.id.Ausimbczznlh3);
        bannerAdView = findViewById(R.id.bannerAdView);
        content = findViewById(R.id.Cajnysko);

        SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to true, so with no saved choice ads are personalized. A new consent choice
        // updates the field too, for the ad requests that follow.
        personalizedAds = settings.getBoolean(CONSENT_KEY, true);

        Button privacyButton = findViewById(R.id.Uvazd2w);
        Button consentButton = findViewById(R.id.ybfavoaiig4fcb);
        Button exitButton = findViewById(R.id.Wtvqxegkt9ntq);

        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same string resource is handed to the consent form as its privacy URL.
                Uri uriUrl = Uri.parse( getString(R.string.pttnwzyilp) );
                try {
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW,
                            uriUrl);
                    startActivity(sendIntent);
                }
                catch (Exception e) {

                }

            }
        });

        consentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    loadConsentForm();
                } catch (Exception e) {
                }

            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This class does not override finish(), so the plain Activity finish() runs and
                // no ad is shown on this path.
                finish();
            }
        });


        Button firstCategoryButton = findViewById(R.id.a0xwlng34);
        firstCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each category button only changes the target. The choice between showing an ad
                // and navigating directly is shared in showAdThenNavigate().
                nextIntent = new Intent(  MainActivity.this,
                                        AdConsentActivity.class
                                    );
                showAdThenNavigate();
            }
        });

        Button secondCategoryButton = findViewById(R.id.Dqu0fyvs);
        secondCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextIntent = new Intent(  MainActivity.this,
                        AdMainActivity.class
                );
                showAdThenNavigate();
            }
        });

        Button thirdCategoryButton = findViewById(R.id.Vefpe4pk7dwqwrdv8);
        thirdCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextIntent = new Intent(  MainActivity.this,
                        InterstitialAdActivity.class
                );
                showAdThenNavigate();
            }
        });

        Button exitScreenButton = findViewById(R.id.Sx0sczs8k9xo8cx);
        exitScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The exit screen is reached the same way, so the user may see this screen's
                // interstitial first; ExitAdActivity then loads its own interstitial for when it
                // closes.
                nextIntent = new Intent(  MainActivity.this,
                        ExitAdActivity.class
                );
                showAdThenNavigate();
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

            // The same two menu actions as in ExitAdActivity: reopen the consent form, or view the
            // privacy string.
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
        // Non-personalized requests carry the AdMob network extra npa=1.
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
        // The banner becomes visible only on a successful load. showAdThenNavigate() hides it
        // again, and it reappears only after the next banner load that follows onResume().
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
        // The load is asynchronous, and this class calls loadBannerAd() only from these two
        // callbacks, so every interstitial attempt, success or failure, ends with the content
        // shown and a new banner request.
        InterstitialAd.load(this, getString(R.string.y03hszhwym), adRequest,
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
                                                    // Navigation still happens when the ad cannot be
                                                    // shown. The ad is dropped, so onResume() loads
                                                    // a fresh one.
                                                    interstitialAd = null;
                                                    launchPendingActivity();
                                                }

                                                @Override
                                                public void onAdDismissedFullScreenContent() {
                                                    // Example trace: the user taps, the ad shows and the
                                                    // field is cleared, then the ad is dismissed and the
                                                    // target starts. When the user comes back,
                                                    // onResume() finds the field null and loads a fresh
                                                    // ad.
                                                    launchPendingActivity();
                                                }

                                                @Override
                                                public void onAdShowedFullScreenContent() {
                                                    // Clearing the field on show means the same ad is
                                                    // never shown twice. Until a new one loads, taps
                                                    // navigate directly.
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

    @Override
    public void onResume() {
        super.onResume();

        // Content stays hidden behind the progress view until the new request ends, whether it
        // succeeds or fails.
        if (interstitialAd == null) {
            progress.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);

            loadInterstitialAd();
        }
    }

    private void launchPendingActivity() {
        startActivity(nextIntent);
    }

    private void showAdThenNavigate() {
        // The banner is hidden in both branches, so it stays off while the ad shows or after
        // leaving this screen, until the next banner load makes it visible again.
        bannerAdView.setVisibility(View.GONE);

        // A held ad delays navigation until its full-screen callback fires. With no ad, the target
        // starts immediately.
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            launchPendingActivity();
        }
    }

    /**
     * Builds a form that offers personalized and non-personalized options and loads it
     * asynchronously. The form is shown only once onConsentFormLoaded() fires. A string that is
     * not a valid URL leaves privacyUrl null, and it is passed on as it is.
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
                        // Only PERSONALIZED stores true; NON_PERSONALIZED and any other status
                        // store false. The value is written synchronously with commit(). The field
                        // update affects only later ad requests, not an interstitial or banner
                        // that is already loaded.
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
}
