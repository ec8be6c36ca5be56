/*
 * Shows one map item: a title and an asset preview image chosen by intent extras, and a two-stage
 * progress sequence that Start runs on a worker thread, which posts every view change to
 * uiHandler. When both stages end, Continue resets the screen, builds an intent for
 * MapLoaderActivity and shows the interstitial first if one is held. onResume requests an
 * interstitial whenever none is held, and either outcome of that load then requests the banner;
 * both requests follow personalizedAds. finish() and Continue share launchNextOnClose, which
 * openNextOrFinish reads after the ad closes to choose between starting nextIntent and finishing.
 * A rating dialog is offered once, after a time threshold kept in resources.
 */
package com.eltara.pink_house_mod_map_mcpe;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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

/**
 * An activity showing a single map item with a two-stage loading sequence;
 * the Continue button then opens {@link MapLoaderActivity}. Both the interstitial
 * and banner AdMob units follow the stored personalized-ads consent flag, and the
 * user can re-open the consent form from the overflow menu.
 */
public class DetailActivity extends AppCompatActivity {

    // Preference instances
    public static final String PREFS_NAME = "s6lmuu1husztdvnkb";
    /**
     * The same file and key that ConsentActivity writes. The values must match there, or the
     * stored consent choice is not seen here.
     */
    private static final String CONSENT_KEY = "agz1jxw";
    /**
     * Read in onCreate, defaulting to true when nothing is stored, so a first run asks for
     * personalized ads. onCreate runs before onResume, so the first loadInterstitial already sees
     * the stored value.
     */
    private boolean personalizedAds;
    /**
     * This file and RATING_SHOWN_KEY hold the flag that limits the rating dialog in onCreate to a
     * single showing.
     */
    public static final String RATING_PREFS_NAME = "ejkfzantjb";
    public static final String MYPREFS_RTNG = "Jmr1rxr865wok";
    private static final String SHARED_MYPREFS_RTNG_SHWD = "k2x3ivq";
    private static final String RATING_SHOWN_KEY = "dcrj90mb";

    // UI references.
    private AdView bannerAd;
    /**
     * This is null whenever no ad is ready, because it is cleared as soon as an ad is shown.
     */
    private InterstitialAd interstitialAd;
    /**
     * True only between a Continue click and the ad closing. finish() clears it, so leaving by
     * Back ends in finishing rather than in the next screen.
     */
    private boolean launchNextOnClose;
    /**
     * Built on each Continue click. openNextOrFinish starts it only when launchNextOnClose is
     * true, and only that same click sets the flag, so the intent is always set when it is used.
     */
    private Intent nextIntent;

    /**
     * Read once in onCreate from the launching intent. It appears in the title and in every
     * progress label, and is passed unchanged to MapLoaderActivity. A missing extra shows as the
     * text "null".
     */
    String itemTitle;
    /**
     * The three codes come from intent extras. They are joined as A, B, C into the preview asset
     * name and forwarded to MapLoaderActivity under the same keys they were read from.
     */
    String tileCodeA;
    String tileCodeB;
    String tileCodeC;

    private TextView stageOneText;
    private TextView stageTwoText;
    private TextView titleText;
    private Button startButton;
    private Button continueButton;
    private ProgressBar stageOneProgress;
    private ProgressBar stageTwoProgress;
    // Progress of the two loading stages.
    private int stageOneCounter = 0;
    /**
     * Both counters are incremented on the loading thread and read by the runnables it posts. Each
     * is reset on the main thread when its stage ends, and again by Continue. Each loop stops once
     * its counter reaches 100.
     */
    private int stageTwoCounter = 0;
    /**
     * Built during construction on the main thread, so it uses the main looper and every runnable
     * posted to it touches views on that thread.
     */
    private Handler uiHandler = new Handler();

    /**
     * Kept in a field so that onConsentFormLoaded can call show() on the same form. Each menu
     * choice builds a new form and replaces it.
     */
    private ConsentForm consentForm;

    /**
     * Loads the Google Mobile Ads interstitial ad.
     */
    private void loadInterstitial() {
        // Built the same way as in loadBannerAd, so both ad units follow the consent flag as it
        // stands at the time of the call.
        AdRequest adRequest;
        if (personalizedAds) {
            adRequest = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            // The "npa" extra set to "1" asks AdMob for non-personalized ads only.
            extras.putString("npa", "1");

            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }

        // Both callbacks below request the banner, so the banner loads only after this
        // interstitial load has either succeeded or failed.
        InterstitialAd.load(this, getString(R.string.Lv60a0rnixd), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // With no ad held, finish() and Continue proceed at once, and the next
                        // onResume tries again.
                        interstitialAd = null;
                        // NB: Invoke loadBannerAd on the fall-through case
                        loadBannerAd();
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // The content callback is attached before the ad can be shown, so every
                        // show reports back through openNextOrFinish.
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // A failure to show is handled like a dismissal, so the user still
                                // leaves this screen. The ad is dropped so it is not shown again.
                                interstitialAd = null;
                                openNextOrFinish();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // After a Continue, this opens MapLoaderActivity. After finish(),
                                // it calls finish() again, which now reaches super.finish()
                                // because the ad was cleared when it was shown.
                                openNextOrFinish();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Clearing this here makes the nested finish() reach
                                // super.finish(). After dismissal, openNextOrFinish() calls
                                // finish() again, which must not show the same ad twice.
                                interstitialAd = null;
                            }
                        });

                        // NB: Invoke loadBannerAd on the success case too.
                        loadBannerAd();
                    }
                });
    }

    /**
     * Shows the interstitial ad if one is loaded; otherwise finishes this
     * Activity immediately.
     */
    @Override
    public void finish() {
        // Hides the banner so it is not left visible behind the interstitial or during exit.
        bannerAd.setVisibility(View.GONE);
        // Leaving is not a Continue, so the ad callbacks must end in finish() and not start the
        // next activity.
        launchNextOnClose = false;
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            // Reached when no ad is held, including the second call that comes after a shown ad
            // closes.
            super.finish();
        }
    }

    /**
     * Shows the interstitial ad (or proceeds immediately if none is loaded)
     * and then continues to the next screen.
     */
    private void showAdThenProceed() {
        bannerAd.setVisibility(View.GONE);
        if (interstitialAd != null) {
            // Once the ad is dismissed or fails to show, its callbacks call openNextOrFinish.
            interstitialAd.show(this);
        } else {
            // The caller must already have set launchNextOnClose. With no ad loaded, this goes
            // straight to startActivity or finish.
            openNextOrFinish();
        }
    }

    /**
     * Starts the next Activity if the Continue button was pressed, otherwise
     * finishes this Activity.
     */
    private void openNextOrFinish() {
        if (launchNextOnClose) {
            // This activity is not finished here. interstitialAd is null at this point, so
            // onResume loads a fresh ad on return.
            startActivity(nextIntent);
        } else {
            // launchNextOnClose is false here, so this is the way out after an exit that showed an
            // ad.
            finish();
        }
    }

    /**
     * Loads the Google Mobile Ads banner ad.
     */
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

        // personalizedAds is read at request time, so a consent choice made from the menu applies
        // to the next banner load.
        bannerAd.loadAd(adRequest);

        // A new listener replaces the old one on each call. Each interstitial load makes one call,
        // so every resume that requests an interstitial also reloads the banner.
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Unhide banner once loaded
                bannerAd.setVisibility(View.VISIBLE);
            }

            // A failed load changes nothing, so the banner keeps whatever visibility it already
            // had.
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        });
    }

    /**
     * Loads and shows the consent form.
     */
    private void loadConsentForm() {
        URL privacyUrl = null;
        try {
            // If the string is not a valid URL, the builder gets a null privacy URL.
            privacyUrl = new URL(getString(R.string.pttnwzyilp));
        } catch (MalformedURLException e) {
            // The form is built without a privacy URL
        }

        // The form offers both options and is shown from onConsentFormLoaded, so load() must come
        // after build().
        consentForm = new ConsentForm.Builder(this, privacyUrl)
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // consentForm is assigned before load() runs, so the field is set when
                        // this callback fires.
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Only PERSONALIZED stores true, and every other status stores false. The
                        // flag is set too, so later ad requests from this instance follow it.
                        if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                            // Users prefers personalized ads
                            getSharedPreferences(DetailActivity.PREFS_NAME, Context.MODE_PRIVATE)
                                    .edit().putBoolean(DetailActivity.CONSENT_KEY, true).commit();
                        } else {
                            // Non-personalized ads
                            getSharedPreferences(DetailActivity.PREFS_NAME, Context.MODE_PRIVATE)
                                    .edit().putBoolean(DetailActivity.CONSENT_KEY, false).commit();
                        }
                        personalizedAds = consentStatus.equals(ConsentStatus.PERSONALIZED);
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                    }
                })
                .build();

        // Loading is asynchronous, and nothing appears until onConsentFormLoaded runs.
        consentForm.load();
    }

    /**
     * Loads an asset image (beneath the <code>assets</code> folder) into
     * a bitmap.
     *
     * @param context to access the App <code>AssetManager</code>
     * @param aPath to access the asset
     * @return bitmap
     */
    public static Bitmap loadAssetBitmap(Context context, String aPath) {
        // Static and stateless, so any Context can use it. The path is relative to the assets
        // folder.
        AssetManager assetManager = context.getResources().getAssets();
        InputStream istr;
        Bitmap bitmap = null;
        try {
            // Returns null if the asset cannot be opened or decoded; the error is only logged.
            istr = assetManager.open(aPath);
            bitmap = BitmapFactory.decodeStream(istr);
            // If open throws, no stream was opened, so there is nothing to close.
            istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Load a new interstitial ad if none is ready
        if (interstitialAd == null) {
            loadInterstitial();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads activity layout
        setContentView(R.layout.fqjjcq3railfk);

        // Found first because finish(), showAdThenProceed and loadBannerAd all use it. onResume
        // runs after onCreate and starts the chain that reaches loadBannerAd.
        bannerAd = findViewById(R.id.bannerAdView);

        // Loads preferences from storage
        personalizedAds = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(CONSENT_KEY, true);

        // Access the individual UI references
        titleText = findViewById(R.id.Vdioqdwrmad1k9ha);
        startButton = findViewById(R.id.hufwlulwcudq4);
        continueButton = findViewById(R.id.Vywt1y2);
        ImageView mapPreviewImage = findViewById(R.id.Enmwavn);
        stageOneText = findViewById(R.id.S6yr1xk56xsm);
        stageTwoText = findViewById(R.id.Dj9zcylbq);
        stageOneProgress = findViewById(R.id.Ykwoj7tjgwm);
        stageTwoProgress = findViewById(R.id.Iovups0i6js);

        // These extra keys must match the ones the caller sets and the ones passed on to
        // MapLoaderActivity below.
        itemTitle = getIntent().getStringExtra("g9excwvpogib");
        String titleString = getString(R.string.Jyk2s6lmwuhsvl) + " " + itemTitle;
        titleText.setText(titleString);

        // Parts of the asset file name of the map preview image
        tileCodeB = getIntent().getStringExtra("ke5phze2dmwu");
        tileCodeC = getIntent().getStringExtra("Ju4xviins");
        tileCodeA = getIntent().getStringExtra("Vsfmxbr7");

        // The codes are joined in A, B, C order, which differs from the order they are read. A
        // missing extra becomes the text "null" in the name. If no asset matches, the bitmap is
        // null and the view shows no image.
        Bitmap mapPreviewBitmap = loadAssetBitmap(this, "img/io6gtnoqri" +
                tileCodeA +
                tileCodeB +
                tileCodeC +
                ".jpg");
        mapPreviewImage.setImageBitmap(mapPreviewBitmap);
        // Bounds follow the bitmap's aspect ratio, and FIT_CENTER scales the whole image to fit
        // inside the view.
        mapPreviewImage.setAdjustViewBounds(true);
        mapPreviewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Initially, hide continue button
        continueButton.setVisibility(View.INVISIBLE);
        // Loading animation
        Runnable progressRunnable = new Runnable() {
            public void run() {
                // This runs on a worker thread, so sleeping does not block the UI. Every view
                // change is posted to uiHandler.
                SystemClock.sleep(707);
                // isDestroyed is checked before every step, so counting stops soon after the
                // activity is destroyed. The code after each loop still sleeps and posts its
                // updates.
                while (stageOneCounter < 100 && !isDestroyed()) {
                    Random rand = new Random();
                    SystemClock.sleep(7);
                    // Each step waits 7 ms plus 1 to 365 ms. Over 100 steps, stage one lasts about
                    // 0.8 to 37.2 s after the initial 0.707 s, or about 19 s on average.
                    int sleepTime = rand.nextInt(365) + 1;
                    SystemClock.sleep(sleepTime);

                    // The increment comes after the wait, so the bar first shows 1 after the first
                    // delay and shows 100 on the last step.
                    stageOneCounter++;
                    // Update the progress bar on progress
                    uiHandler.post(new Runnable() {
                        public void run() {
                            // The posted runnable reads the counter when it runs, not when it was
                            // posted, so a step may display a later value.
                            stageOneProgress.setProgress(stageOneCounter);
                            stageOneText.setText(String.valueOf(stageOneCounter) + getString(R.string.Svyfg7bw1kuwfe6ab) + " " + itemTitle);
                        }
                    });
                }
                // Update the UI when stage one progress is complete
                uiHandler.post(new Runnable() {
                    public void run() {
                        stageOneText.setText("100% OK");
                        // Posted runnables run in order, so this runs after all the step updates.
                        // Clearing the counter lets a later Start count stage one from zero.
                        stageOneCounter = 0;
                    }
                });

                // A fixed pause of 1.688 s separates the end of stage one from the appearance of
                // stage two's views.
                SystemClock.sleep(1688);
                // Update UI to show Stage 2 UI elements
                uiHandler.post(new Runnable() {
                    public void run() {
                        // Stage two's bar and label stay hidden until this point, and Continue
                        // hides them again.
                        stageTwoProgress.setVisibility(View.VISIBLE);
                        stageTwoText.setVisibility(View.VISIBLE);
                    }
                });

                // Each step waits 4 ms plus 1 to 184 ms. Over 100 steps this is about 0.5 to 18.8
                // s, or about 9.7 s on average.
                while (stageTwoCounter < 100 && !isDestroyed()) {
                    Random rand = new Random();
                    SystemClock.sleep(4);
                    int sleepTime = rand.nextInt(184) + 1;
                    SystemClock.sleep(sleepTime);

                    // Same order as stage one: wait first, then count, so 100 steps give 100
                    // posted updates.
                    stageTwoCounter++;
                    // Update the progress bar
                    uiHandler.post(new Runnable() {
                        public void run() {
                            stageTwoProgress.setProgress(stageTwoCounter);
                            stageTwoText.setText(String.valueOf(stageTwoCounter) + getString(R.string.Hz9so2iilqn) + " " + itemTitle);
                        }
                    });
                }

                // Update the UI when stage two progress is complete
                uiHandler.post(new Runnable() {
                    public void run() {
                        // This is the only place where Continue becomes visible, so it appears
                        // only after both stages have run.
                        continueButton.setVisibility(View.VISIBLE);
                        stageTwoText.setText("100% OK");
                        stageTwoCounter = 0;
                    }
                });
            }
        };

        // Seconds since the epoch, compared below with a resource value in the same unit.
        long currentUnixTimestamp = System.currentTimeMillis() / 1000l;

        // Start progress animation when Start button is clicked
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset state of previous bars
                stageOneProgress.setProgress(0);
                stageTwoProgress.setProgress(0);
                // Set invisible & visible elements
                stageOneProgress.setVisibility(View.VISIBLE);
                stageOneText.setVisibility(View.VISIBLE);
                // Start's background changes while loading, and Continue sets a different drawable
                // back.
                startButton.setBackgroundResource(R.drawable.c5wwi33itl);
                // Disabling Start keeps a single loading thread running at a time; Continue
                // re-enables it.
                startButton.setEnabled(false);
                continueButton.setVisibility(View.INVISIBLE);

                // A new thread is started on each click. It ends after stage two, or soon after
                // the activity is destroyed once both loops have stopped.
                new Thread(progressRunnable).start();
            }
        });

        // Rate Our App
        if (currentUnixTimestamp > Long.parseLong(getString(R.string.Tamsa45w6g))) {
            // The outer check passes only once the current time in seconds exceeds the number in
            // the resource; a non-numeric resource makes Long.parseLong throw there. This flag
            // then limits the dialog to one showing.
            if (!getSharedPreferences(RATING_PREFS_NAME, Context.MODE_PRIVATE).getBoolean(RATING_SHOWN_KEY, false)) {
                try {
                    AlertDialog.Builder rateUsDialog = new AlertDialog.Builder(this);

                    // Using layoutInflater to inflate xml for AlertDialog
                    LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Inflated with a null parent, because the dialog supplies its own container.
                    View rateUsView = layoutInflater.inflate(R.layout.lceur4quxell, null);

                    // Looked up in the inflated dialog view rather than in the activity layout,
                    // because the rating bar lives in the dialog.
                    final RatingBar ratingBar = rateUsView.findViewById(R.id.Nfwfdwp);

                    // The dialog is not cancelable, so the positive button is the only way to
                    // close it.
                    rateUsDialog.setCancelable(false);
                    rateUsDialog.setPositiveButton(
                            getString(R.string.hghhfuwxgsztfb),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The cast drops the fraction, so 3.5 stars counts as 3 and
                                    // gets the toast.
                                    int selectedStars = (int) ratingBar.getRating();
                                    // For example, 4 or 5 stars opens the store listing, and 0 to
                                    // 3 stars shows the toast instead.
                                    if (selectedStars >= 4) {
                                        try {
                                            // The market scheme opens the Play Store app. Without
                                            // a handler for it, the web page is opened instead.
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
                                        } catch (ActivityNotFoundException anfe) {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                                        }
                                    } else {
                                        Toast.makeText(DetailActivity.this, getString(R.string.Rd9yx7denmrfc), Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                    rateUsDialog.setMessage(getString(R.string.Ej3hleq1sojydma));
                    rateUsDialog.setTitle(getString(R.string.Uwpnlvgrk53cbkyv));

                    rateUsDialog.setView(rateUsView);
                    // The dialog is shown over the activity while onCreate continues. The flag
                    // below is written at once, not when the user answers.
                    rateUsDialog.show();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // The flag is stored even if building or showing the dialog threw, so the prompt
                // is never offered again.
                getSharedPreferences(RATING_PREFS_NAME, Context.MODE_PRIVATE)
                        .edit()
                        .putBoolean(RATING_SHOWN_KEY, true)
                        .commit();
            }
        }

        // Reset the loading screen and move on to the next activity after the interstitial ad
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the loading screen so the user can start the sequence again after
                // returning from the next screen.
                stageOneCounter = 0;
                stageTwoCounter = 0;

                stageOneText.setText("");
                stageTwoText.setText("");
                // Replaces the drawable that the Start click set, and re-enables Start so another
                // run can begin.
                startButton.setBackgroundResource(R.drawable.mv4pza3lvfzvclb);
                startButton.setEnabled(true);
                continueButton.setVisibility(View.INVISIBLE);
                stageOneProgress.setVisibility(View.INVISIBLE);
                stageTwoProgress.setVisibility(View.INVISIBLE);
                stageOneText.setVisibility(View.INVISIBLE);
                stageTwoText.setVisibility(View.INVISIBLE);
                // This must be set before showAdThenProceed, so the ad callbacks open the next
                // activity instead of finishing.
                launchNextOnClose = true;
                // A fresh intent on each click, carrying the four values read in onCreate.
                nextIntent = new Intent(DetailActivity.this, MapLoaderActivity.class);
                // Deliver state values to next intent
                nextIntent.putExtra("g9excwvpogib", itemTitle);
                // The same keys as read in onCreate, each code paired with its own key.
                nextIntent.putExtra("ke5phze2dmwu", tileCodeB);
                nextIntent.putExtra("Ju4xviins", tileCodeC);
                nextIntent.putExtra("Vsfmxbr7", tileCodeA);
                // When clicked, show interstitial ad
                showAdThenProceed();
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.ytlgztdvgtcres55, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // Re-opens the consent form. A choice made there updates personalizedAds for later ad
            // requests in this activity.
            case R.id.Wqbbwrkatu: {
                try {
                    // Any failure while building or loading the form is ignored.
                    loadConsentForm();
                } catch (Exception ex) {
                }

                break;
            }
            // Opens the same resource string that the consent form uses as its privacy URL. This
            // is the last case, so no break is needed.
            case R.id.e2acea3dlm0: {
                // Kick off a VIEW intent with the user's default browser to open the URL
                Uri webpage = Uri.parse(getString(R.string.pttnwzyilp));
                try {
                    // If no app can handle the URI, the exception is ignored and nothing opens.
                    startActivity(new Intent(Intent.ACTION_VIEW, webpage));
                } catch (Exception e) {
                }
            }
        }

        // Every item is reported as handled.
        return true;
    }

}
