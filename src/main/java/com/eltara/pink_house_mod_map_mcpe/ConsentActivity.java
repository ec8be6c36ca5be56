package com.eltara.pink_house_mod_map_mcpe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Screen that settles the ad consent choice, stores it, and then opens MainActivity. Its layout
 * stays visible until that happens.
 */
public class ConsentActivity extends AppCompatActivity {

    // Preference instances
    public static final String PREFS_NAME = "s6lmuu1husztdvnkb";
    /**
     * Must match PREFS_NAME and CONSENT_KEY in DetailActivity, which reads this flag.
     */
    private static final String CONSENT_KEY = "agz1jxw";

    private ConsentForm consentForm;

    /**
     * Initializes the Google Mobile Ads SDK, persisting the user's consent flag
     * first so ad requests on the main screen can honour it, and starts the
     * main activity once the SDK has finished initialising.
     *
     * @param isPersonalized <code>true</code> to enable personalized ad requests,
     *                       <code>false</code> for non-personalized only.
     */
    private void initAds(boolean isPersonalized) {
        // Persist the consent decision so ad requests can read it later.
        getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(CONSENT_KEY, isPersonalized).commit();

        // commit() writes synchronously, so the flag is stored before MainActivity can start.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Intent mainIntent = new Intent(ConsentActivity.this, MainActivity.class);
                startActivity(mainIntent);
                // Finishing removes this screen from the back stack, so Back from the main screen
                // does not return here.
                finish();
            }
        });
    }

    /**
     * Requests user consent if the user is in the EEA or the location is unknown.
     */
    private void requestConsent() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {getString(R.string.lhcam7fi6)};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                // The location is in EEA or the unknown
                if (ConsentInformation.getInstance(getBaseContext()).
                        isRequestLocationInEeaOrUnknown()) {
                    switch (consentStatus) {
                        case PERSONALIZED:
                            initAds(true);
                            break;
                        case NON_PERSONALIZED:
                            initAds(false);
                            break;
                        case UNKNOWN:
                            // Only an undecided user in the EEA, or at an unknown location, is
                            // shown the form.
                            loadConsentForm();
                            break;
                        default:
                            break;
                    }
                } else {
                    // User location is outside EEA
                    initAds(true);
                }
            }

            // Without consent information, startup falls back to non-personalized ads.
            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
                initAds(false);
            }
        });
    }

    /**
     * Loads and shows the consent form.
     */
    private void loadConsentForm() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(getString(R.string.pttnwzyilp));
        } catch (MalformedURLException e) {
            // The form is built without a privacy URL
        }
        // Assigned before load() so that onConsentFormLoaded can show it.
        consentForm = new ConsentForm.Builder(this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // A form error falls back to non-personalized ads, so startup still
                        // reaches MainActivity.
                        initAds(false);
                    }

                    @Override
                    public void onConsentFormOpened() {
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Any status other than PERSONALIZED counts as non-personalized.
                        if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                            initAds(true);
                        } else {
                            initAds(false);
                        }
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();

        consentForm.load();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.krya6bjydt6ewnnc);

        requestConsent();
    }
}
