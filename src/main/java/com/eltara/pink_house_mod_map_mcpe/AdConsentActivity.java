/*
 * Shows six buttons that each open DetailActivity with a different extra, putting an interstitial
 * ad before the move when one is loaded, along with a banner and a menu for ad consent. onResume
 * loads the interstitial while a loading layout hides the content, and the load callback reveals
 * the content and starts the banner whether the load succeeds or fails. The interstitialAd field
 * is shared state: showInterstitialAd and finish show it if present, and its full-screen callback
 * routes to proceedAfterAd, which starts nextIntent or finishes as launchNextOnExit decides. The
 * consent form saves the personalized-ads choice to shared preferences, which onCreate reads and
 * both ad requests follow.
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

public class AdConsentActivity extends AppCompatActivity {
	
	/**
	 * Name of the private shared-preferences file that onCreate reads and the consent form writes.
	 */
	public static final String prefsFileName = "s6lmuu1husztdvnkb";

	// Variables:
	private static final String ADS_PREF_KEY = "agz1jxw";
	/**
	 * Null until a load succeeds, and set back to null once the ad is shown or fails to show;
	 * onResume reloads only while it is null.
	 */
	private InterstitialAd interstitialAd;
	private AdView bannerAd;
	/**
	 * Read in onCreate, defaulting to true when nothing has been saved; the consent form changes
	 * it, and every ad request built afterwards follows it.
	 */
	private boolean personalizedAds;
	/**
	 * Set true by a theme button tap so proceedAfterAd starts nextIntent; finish sets it false so
	 * a dismissed ad closes the activity instead.
	 */
	private boolean launchNextOnExit;
	private Intent nextIntent;
	private LinearLayout loadingLayout,contentLayout;
	private ConsentForm consentForm;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tuavkra);
		
		// Link objects to Id's:
		loadingLayout = findViewById(R.id.Ausimbczznlh3);
		bannerAd = findViewById(R.id.bannerAdView);
		contentLayout = findViewById(R.id.Cajnysko);
		
		// Ads:
		personalizedAds = getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getBoolean(ADS_PREF_KEY, true);

		// Back button:
		findViewById(R.id.Kscqzxqxvplm41jl).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Goes through the overridden finish, which may show a loaded interstitial
					// first.
					finish();
				}
			});

		Button futuraTheme1Button = findViewById(R.id.j5qqwry5a6spdj8bp);
		Button futuraTheme2Button = findViewById(R.id.xdmyysgpuxupiow0);
		Button futuraTheme3Button = findViewById(R.id.hoepwpzeurl);
		Button futuraTheme4Button = findViewById(R.id.zaifki1nos3qzuayr);
		Button futuraTheme5Button = findViewById(R.id.Czjj3gko4fin);
		Button futuraTheme6Button = findViewById(R.id.wo8retl);
		
		// The six listeners differ only in the Ju4xviins extra, "1" to "6". Tapping the third
		// button, for example, builds an intent carrying "3", then either shows the loaded ad and
		// starts DetailActivity once it is dismissed, or starts it at once when no ad is held;
		// this activity stays open underneath.
		futuraTheme1Button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Init variables:
					launchNextOnExit = true;
					nextIntent = new Intent(AdConsentActivity.this, DetailActivity.class);
					nextIntent.putExtra("Vsfmxbr7", "1");
					nextIntent.putExtra("ke5phze2dmwu", "for");
					nextIntent.putExtra("Ju4xviins", "1");
					nextIntent.putExtra("g9excwvpogib", getString(R.string.Bgqhaqgy));
					showInterstitialAd();
				}
			});
			
		futuraTheme2Button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Init variables:
					launchNextOnExit = true;
					nextIntent = new Intent(AdConsentActivity.this, DetailActivity.class);
					nextIntent.putExtra("Vsfmxbr7", "1");
					nextIntent.putExtra("ke5phze2dmwu", "for");
					nextIntent.putExtra("Ju4xviins", "2");
					nextIntent.putExtra("g9excwvpogib", getString(R.string.Bgqhaqgy));
					showInterstitialAd();
				}
			});	
		
		futuraTheme3Button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Init variables:
					launchNextOnExit = true;
					nextIntent = new Intent(AdConsentActivity.this, DetailActivity.class);
					nextIntent.putExtra("Vsfmxbr7", "1");
					nextIntent.putExtra("ke5phze2dmwu", "for");
					nextIntent.putExtra("Ju4xviins", "3");
					nextIntent.putExtra("g9excwvpogib", getString(R.string.Bgqhaqgy));
					showInterstitialAd();
				}
			});
			
		futuraTheme4Button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Init variables:
					launchNextOnExit = true;
					nextIntent = new Intent(AdConsentActivity.this, DetailActivity.class);
					nextIntent.putExtra("Vsfmxbr7", "1");
					nextIntent.putExtra("ke5phze2dmwu", "for");
					nextIntent.putExtra("Ju4xviins", "4");
					nextIntent.putExtra("g9excwvpogib", getString(R.string.Bgqhaqgy));
					showInterstitialAd();
				}
			});
			
		futuraTheme5Button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Init variables:
					launchNextOnExit = true;
					nextIntent = new Intent(AdConsentActivity.this, DetailActivity.class);
					nextIntent.putExtra("Vsfmxbr7", "1");
					nextIntent.putExtra("ke5phze2dmwu", "for");
					nextIntent.putExtra("Ju4xviins", "5");
					nextIntent.putExtra("g9excwvpogib", getString(R.string.Bgqhaqgy));
					showInterstitialAd();
				}
			});
			
		futuraTheme6Button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Init variables:
					launchNextOnExit = true;
					nextIntent = new Intent(AdConsentActivity.this, DetailActivity.class);
					nextIntent.putExtra("Vsfmxbr7", "1");
					nextIntent.putExtra("ke5phze2dmwu", "for");
					nextIntent.putExtra("Ju4xviins", "6");
					nextIntent.putExtra("g9excwvpogib", getString(R.string.Bgqhaqgy));
					showInterstitialAd();
				}
			});
	}

	@Override
	public void onResume() {
		super.onResume();
		// A shown ad clears the field, so coming back here from DetailActivity starts a fresh
		// load, and the loading layout hides the buttons until that load ends.
		if (interstitialAd == null) {
			loadingLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
			loadInterstitialAd();
		}
	}

	private void loadInterstitialAd() {
		AdRequest adRequest;

		if (personalizedAds) {
			adRequest = new AdRequest.Builder().build();
		} else {
			// The "npa" extra set to "1" asks AdMob for non-personalized ads.
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
		}

		InterstitialAd.load(this, getString(R.string.X9khq8wjylr), adRequest,
			new InterstitialAdLoadCallback() {
				@Override
				public void onAdLoaded(InterstitialAd ad) {
					contentLayout.setVisibility(View.VISIBLE);
					loadingLayout.setVisibility(View.GONE);
					interstitialAd = ad;
					interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
							@Override
							public void onAdDismissedFullScreenContent() {
								proceedAfterAd();
							}

							@Override
							public void onAdFailedToShowFullScreenContent(AdError adError) {
								interstitialAd = null;
								proceedAfterAd();
							}

							// Clearing the reference here, or on a failed show, means each loaded ad
							// is shown once. It also means the finish() reached from proceedAfterAd()
							// finds no ad and really closes the activity.
							@Override
							public void onAdShowedFullScreenContent() {
								interstitialAd = null;
							}
						});
					loadBannerAd();
				}

				@Override
				public void onAdFailedToLoad(LoadAdError loadAdError) {
					// A failed load still reveals the buttons, and their taps then go straight to
					// proceedAfterAd.
					contentLayout.setVisibility(View.VISIBLE);
					loadingLayout.setVisibility(View.GONE);
					interstitialAd = null;
					loadBannerAd();
				}
			});
	}
	
	private void showInterstitialAd() {
		// The banner is hidden before any full-screen ad and stays hidden until a later banner
		// load succeeds.
		bannerAd.setVisibility(View.GONE);
		if (interstitialAd != null) {
			interstitialAd.show(this);
		} else {
			proceedAfterAd();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.ytlgztdvgtcres55, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// The first item loads the consent form and the second opens the string resource as a URI
		// in a viewer app. Any exception thrown here, such as no app being able to handle the URI,
		// is swallowed, and true is returned for every item.
		try {
			if(id == R.id.Wqbbwrkatu){

				loadConsentForm();


			}

			else if (id == R.id.e2acea3dlm0) {

				Uri uri = Uri.parse(getString(R.string.pttnwzyilp));

				Intent intent =
					new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);


				return true;
			}

		}catch (Exception error){
			// Do Nothing

		}

		return true;
	}

	private void loadConsentForm(){
		URL privacyUrl = null;
		try {
			privacyUrl = new URL(getString(R.string.pttnwzyilp));
		} catch (MalformedURLException e) {
		}
		// Offers both personalized and non-personalized choices. The form is shown only after its
		// listener reports that it has loaded, and load() below starts that loading.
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
						// Only PERSONALIZED stores true, and every other status stores false.
						// commit writes synchronously before the in-memory flag changes. The new
						// value affects only requests built later, not an interstitial already
						// held.
						if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
							SharedPreferences prefs = getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
							prefs.edit().putBoolean(ADS_PREF_KEY,true).commit();
						}
						else{
							SharedPreferences prefs = getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
							prefs.edit().putBoolean(ADS_PREF_KEY,false).commit();
						}
						personalizedAds = consentStatus.equals(ConsentStatus.PERSONALIZED);


					}

					@Override
					public void onConsentFormError(String errorDescription) {

					}

				})
			.build();
		consentForm.load();
	}

	private void proceedAfterAd() {
		// Reached after an ad is dismissed or fails to show, or directly when no ad is held. When
		// launchNextOnExit is true it starts DetailActivity and leaves this activity open.
		// Otherwise it calls finish, which by then finds interstitialAd null and closes.
		if (launchNextOnExit) {
			startActivity(nextIntent);
		} else {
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
			adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
		}
		bannerAd.loadAd(adRequest);
		// The banner becomes visible only when a load succeeds; a failed load leaves its
		// visibility as it was.
		bannerAd.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					bannerAd.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAdFailedToLoad(LoadAdError loadAdError) {
					// Code to be executed when an ad request fails.
				}

			});	
	}
	
	@Override
	public void finish() {
		bannerAd.setVisibility(View.GONE);
		// Clearing the flag makes the dismissal of the ad shown below end in a second finish call
		// instead of starting nextIntent. That second call sees interstitialAd null and reaches
		// super.finish.
		launchNextOnExit = false;

		if (interstitialAd != null) {
			interstitialAd.show(this);
		} else {
			super.finish();
		}
	}

}
