/*
 * Serves as a menu of six entries, each opening DetailActivity with fixed extras and passing
 * through an interstitial first when one is held. Every onResume without a held ad shows the
 * loading layout and requests one. When that load ends, whether it succeeded or failed, the
 * content layout replaces the loading layout and the banner is requested. Each button sets
 * launchPendingIntent and targetIntent before calling showInterstitialAd, and proceedAfterAd then
 * starts that intent or finishes. finish() clears the flag and shows any held ad first, so leaving
 * may also pass through an interstitial.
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
 * This screen offers six buttons that open DetailActivity, each behind an interstitial ad when one
 * is loaded. It also shows a banner and a menu for ad consent and the privacy page.
 */
public class InterstitialAdActivity extends AppCompatActivity
{
    /**
     * Both values match DetailActivity's, so the two screens read and write one stored consent
     * choice.
     */
    public static final String PREFS_NAME = "s6lmuu1husztdvnkb";
    private static final String CONSENT_PREF_KEY = "agz1jxw";
    private ConsentForm consentForm;
    /**
     * Rebuilt by each button before the ad shows, and read by proceedAfterAd after the ad closes.
     */
    private Intent targetIntent;
    private boolean personalizedAds;
    /**
     * Set to true by every button and to false by finish(). proceedAfterAd reads it to choose
     * between opening targetIntent and finishing.
     */
    private boolean launchPendingIntent;
    private AdView bannerAdView;
    /**
     * Visible while an interstitial request is pending, and contentLayout is gone for that time.
     * Either load callback swaps them back.
     */
    private LinearLayout adLoadingLayout;
    private LinearLayout contentLayout;
    /**
     * Null whenever no ad is ready: before a load ends, after a failed load, and from the moment
     * an ad is shown.
     */
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ix7vdhexi);
        // These views must exist before onResume, which runs next and toggles both layouts and,
        // through the load callback, the banner.
        adLoadingLayout = findViewById(R.id.Ausimbczznlh3);
        bannerAdView = findViewById(R.id.bannerAdView);
        contentLayout = findViewById(R.id.Cajnysko);
        SharedPreferences sharedPreferences = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // This defaults to personalized when no choice has been stored. A choice saved from the
        // consent form updates the field too, so it applies to the ad requests after it.
        personalizedAds = sharedPreferences.getBoolean(CONSENT_PREF_KEY, true);

        // Back goes through finish(), so it may show the held interstitial before the activity
        // closes.
        Button buttonBack = findViewById(R.id.Kscqzxqxvplm41jl);
        buttonBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        Button buttonMcMapCom = findViewById(R.id.j5qqwry5a6spdj8bp);
        Button buttonMineblocks = findViewById(R.id.xdmyysgpuxupiow0);
        Button buttonMinemods = findViewById(R.id.hoepwpzeurl);
        Button buttonPortalGods = findViewById(R.id.zaifki1nos3qzuayr);
        Button buttonPlanetminecraft = findViewById(R.id.Czjj3gko4fin);
        Button buttonSharpod = findViewById(R.id.wo8retl);

        buttonMcMapCom.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The intent is built before showing the ad because proceedAfterAd reads
                // targetIntent only after the ad closes. The six buttons differ only in the
                // "Ju4xviins" value, "1" to "6" in order.
                launchPendingIntent = true;
                targetIntent = new Intent(InterstitialAdActivity.this,DetailActivity.class);
                // DetailActivity joins these in A, B, C order into its asset name. For this button
                // that gives "img/io6gtnoqri" + "3" + "for" + "1" + ".jpg", that is
                // img/io6gtnoqri3for1.jpg.
                targetIntent.putExtra("Vsfmxbr7","3");
                targetIntent.putExtra("ke5phze2dmwu","for");
                targetIntent.putExtra("Ju4xviins","1");
                // All six buttons pass the same title resource, which DetailActivity shows in its
                // title and progress labels.
                targetIntent.putExtra("g9excwvpogib",getString(R.string.T8uxmsgjkx));
                showInterstitialAd();
            }
        });

        buttonMineblocks.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                launchPendingIntent = true;
                targetIntent = new Intent(InterstitialAdActivity.this,DetailActivity.class);
                targetIntent.putExtra("Vsfmxbr7","3");
                targetIntent.putExtra("ke5phze2dmwu","for");
                targetIntent.putExtra("Ju4xviins","2");
                targetIntent.putExtra("g9excwvpogib",getString(R.string.T8uxmsgjkx));
                showInterstitialAd();
            }
        });

        buttonMinemods.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                launchPendingIntent = true;
                targetIntent = new Intent(InterstitialAdActivity.this,DetailActivity.class);
                targetIntent.putExtra("Vsfmxbr7","3");
                targetIntent.putExtra("ke5phze2dmwu","for");
                targetIntent.putExtra("Ju4xviins","3");
                targetIntent.putExtra("g9excwvpogib",getString(R.string.T8uxmsgjkx));
                showInterstitialAd();
            }
        });

        buttonPortalGods.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                launchPendingIntent = true;
                targetIntent = new Intent(InterstitialAdActivity.this,DetailActivity.class);
                targetIntent.putExtra("Vsfmxbr7","3");
                targetIntent.putExtra("ke5phze2dmwu","for");
                targetIntent.putExtra("Ju4xviins","4");
                targetIntent.putExtra("g9excwvpogib",getString(R.string.T8uxmsgjkx));
                showInterstitialAd();
            }
        });

        buttonPlanetminecraft.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                launchPendingIntent = true;
                targetIntent = new Intent(InterstitialAdActivity.this,DetailActivity.class);
                targetIntent.putExtra("Vsfmxbr7","3");
                targetIntent.putExtra("ke5phze2dmwu","for");
                targetIntent.putExtra("Ju4xviins","5");
                targetIntent.putExtra("g9excwvpogib",getString(R.string.T8uxmsgjkx));
                showInterstitialAd();
            }
        });

        buttonSharpod.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                launchPendingIntent = true;
                targetIntent = new Intent(InterstitialAdActivity.this,DetailActivity.class);
                targetIntent.putExtra("Vsfmxbr7","3");
                targetIntent.putExtra("ke5phze2dmwu","for");
                // Same as the first button except that the last code is "6", so DetailActivity
                // looks for a preview asset name ending in 3for6.jpg.
                targetIntent.putExtra("Ju4xviins","6");
                targetIntent.putExtra("g9excwvpogib",getString(R.string.T8uxmsgjkx));
                showInterstitialAd();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Same menu resource as DetailActivity, so both screens handle the same two item ids.
        getMenuInflater().inflate(R.menu.ytlgztdvgtcres55, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // Exceptions from loading the consent form are ignored, and the item is still reported as
        // handled.
        if (id == R.id.Wqbbwrkatu)
        {
            try
            {
                // Builds a new form and shows it once it has loaded. The choice made there updates
                // the stored flag and personalizedAds.
                loadConsentForm();
            } catch (Exception ex) {
            }
            return true;
        }
        if (id == R.id.e2acea3dlm0)
        {
            // The same resource also serves as the consent form's privacy URL.
            Uri uriUrl = Uri.parse(getString(R.string.pttnwzyilp));
            try
            {
                // startActivity throws when no app can handle the URI. The exception is caught, so
                // nothing opens in that case.
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                startActivity(launchBrowser);
            } catch (Exception ex) {
            }
            return true;
        }
        // Every menu item, including unrecognized ones, is reported as handled.
        return true;
    }

    /**
     * Same consent flow as in DetailActivity, writing the same preference file and key.
     */
    private void loadConsentForm()
    {
        // If the resource string is not a valid URL, privacyUrl stays null and is passed to the
        // builder as it is.
        URL privacyUrl = null;
        try
        {
            privacyUrl = new URL(getString(R.string.pttnwzyilp));
        } catch (MalformedURLException e) {
        }
        // A new form is built each time the menu item is chosen. It is shown as soon as it has
        // loaded.
        consentForm = new ConsentForm.Builder(this, privacyUrl)
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withListener(new ConsentFormListener()
                {
                    @Override
                    public void onConsentFormLoaded()
                    {
                        // consentForm is assigned before load() runs, so the field is already set
                        // when this fires.
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened()
                    {

                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree)
                    {
                        // Any status other than PERSONALIZED is stored as false, including an
                        // unknown one. commit() writes synchronously before the callback returns.
                        if (consentStatus.equals(ConsentStatus.PERSONALIZED))
                        {
                            SharedPreferences sharedPreferences = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                            sharedPreferences.edit().putBoolean(CONSENT_PREF_KEY, true).commit();
                        }
                        else
                        {
                            SharedPreferences sharedPreferences = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                            sharedPreferences.edit().putBoolean(CONSENT_PREF_KEY, false).commit();
                        }
                        personalizedAds = consentStatus.equals(ConsentStatus.PERSONALIZED);
                    }

                    @Override
                    public void onConsentFormError(String errorDescription)
                    {
                    }
                })
                .build();
        // Starts the asynchronous load, and the form appears from onConsentFormLoaded.
        consentForm.load();
    }

    /**
     * Leaving always clears the pending launch, so when the ad closes, proceedAfterAd calls
     * finish() again instead of opening DetailActivity. By then onAdShowedFullScreenContent has
     * cleared interstitialAd, so that second call reaches super.finish().
     */
    @Override
    public void finish()
    {
        // Hidden so the banner does not stay on screen during the ad or while the activity closes.
        bannerAdView.setVisibility(View.GONE);
        launchPendingIntent = false;
        if (interstitialAd != null)
        {
            interstitialAd.show(this);
        }
        else
        {
            super.finish();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // A new ad is requested only when none is held. The loading layout stays up until the load
        // callback swaps in the content layout, whether the load succeeds or fails.
        if (interstitialAd == null)
        {
            adLoadingLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            loadInterstitialAd();
        }
    }

    private void loadInterstitialAd()
    {
        AdRequest adRequest;
        // The flag is read at request time, so each resume's request follows the latest consent
        // choice.
        if (personalizedAds)
        {
            adRequest = new AdRequest.Builder().build();
        }
        else
        {
            // Request non-personalized ads
            Bundle adSettings = new Bundle();
            adSettings.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, adSettings)
                    .build();
        }

        // The ad unit id comes from a different string resource than the one DetailActivity uses.
        InterstitialAd.load(
                this,
                getString(R.string.Xhe3vqtx6btq),
                adRequest,
                new InterstitialAdLoadCallback()
                {
                    @Override
                    public void onAdLoaded(final InterstitialAd ad)
                    {
                        // The banner is requested only after the interstitial load ends, whether
                        // it succeeded or failed.
                        contentLayout.setVisibility(View.VISIBLE);
                        adLoadingLayout.setVisibility(View.GONE);
                        // The callback is attached before any show, so every show reports back
                        // through proceedAfterAd.
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback()
                                {
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError)
                                    {
                                        // Handled like a dismissal: the pending launch or finish
                                        // still happens, and the ad that could not be shown is
                                        // dropped.
                                        interstitialAd = null;
                                        proceedAfterAd();
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent()
                                    {
                                        // After a button press this opens DetailActivity. After
                                        // finish() it finishes again, this time through
                                        // super.finish().
                                        proceedAfterAd();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent()
                                    {
                                        // An interstitial is shown once. Clearing the field here
                                        // lets finish() fall through to super.finish(), and lets
                                        // onResume load a fresh ad when the user returns from
                                        // DetailActivity.
                                        interstitialAd = null;
                                    }
                                });
                        // Requested after the interstitial is stored, so the banner loads once per
                        // interstitial request.
                        loadBannerAd();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError)
                    {
                        // The content is shown even when no ad loaded, so the screen never stays
                        // on the loading layout after a failure.
                        contentLayout.setVisibility(View.VISIBLE);
                        adLoadingLayout.setVisibility(View.GONE);
                        // With no ad, the buttons open DetailActivity at once and finish() closes
                        // immediately. The next onResume tries again.
                        interstitialAd = null;
                        loadBannerAd();
                    }
                });
    }

    private void loadBannerAd()
    {
        AdRequest adRequest;
        if (personalizedAds)
        {
            adRequest = new AdRequest.Builder().build();
        }
        else
        {
            // As in loadInterstitialAd, "npa" set to "1" asks for non-personalized ads when
            // consent was not given as personalized.
            Bundle adSettings = new Bundle();
            adSettings.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, adSettings)
                    .build();
        }
        // Consent is read at call time, so a choice made from the menu applies to the next banner
        // request.
        bannerAdView.loadAd(adRequest);
        // The listener is replaced on each call, and a failed load leaves the banner's visibility
        // unchanged.
        bannerAdView.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                bannerAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError)
            {
            }
        });
    }

    /**
     * This runs after the interstitial is dismissed or fails to show, or at once when none is
     * loaded. A button press opens targetIntent; otherwise the activity closes.
     */
    private void proceedAfterAd()
    {
        if (launchPendingIntent)
        {
            // The activity is not finished here. Returning from DetailActivity calls onResume,
            // which loads a fresh ad because the shown one was cleared.
            startActivity(targetIntent);
        }
        else
        {
            // Reached when leaving. interstitialAd is already null at this point, so this finish()
            // call closes the activity.
            finish();
        }
    }

    private void showInterstitialAd()
    {
        // The banner is hidden while the full-screen ad or the next screen takes over.
        bannerAdView.setVisibility(View.GONE);
        // A held ad is shown, and its callbacks call proceedAfterAd later. Without one,
        // proceedAfterAd runs at once.
        if (interstitialAd != null)
        {
            interstitialAd.show(this);
        }
        else
        {
            proceedAfterAd();
        }
    }
}
