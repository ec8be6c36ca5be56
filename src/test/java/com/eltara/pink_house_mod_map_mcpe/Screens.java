/*
 * Helpers that drive the app's screens through Robolectric for the tests. The open helpers drain
 * the main looper after setup so that posted ad loads and dialogs settle, and click and choose do
 * the same after each tap. launch, toHome and item build on one another, replaying start-up and
 * navigation so that a screen is reached with real intents and extras. The ad helpers read private
 * fields of the screens and of the ad objects by reflection.
 */
package com.eltara.pink_house_mod_map_mcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

/** Drives the app's screens as a user and Android would, for the tests. */
final class Screens {
    /**
     * The preferences key under which the consent answer is stored as a boolean, in the file that
     * prefs() opens.
     */
    static final String CONSENT_KEY = "agz1jxw";

    /** Every screen after the launcher; each has a banner, an interstitial and the menu. */
    static final List<Class<? extends Activity>> SCREENS = Arrays.asList(MainActivity.class,
            AdConsentActivity.class, AdMainActivity.class, InterstitialAdActivity.class,
            ExitAdActivity.class, DetailActivity.class, MapLoaderActivity.class,
            AdProgressActivity.class, AdLoadingActivity.class);

    private Screens() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("s6lmuu1husztdvnkb", 0);
    }

    /** Starts the activity that the manifest names as launcher, with the launch intent. */
    static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs create, start, post-create, resume and visible; the drain then runs
        // whatever those steps posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens a screen with the extras that an item button hands down. */
    static <T extends Activity> T openWithItem(Class<T> type) {
        return open(type, withItem(type));
    }

    static Intent withItem(Class<? extends Activity> type) {
        // buildActivity accepts a null intent here. Tapping the first item of the first category
        // yields the extras category "1", "for", item "1" and that category's title.
        AdConsentActivity list = open(AdConsentActivity.class, null);
        click(list, R.id.j5qqwry5a6spdj8bp);
        Bundle extras = started(list, DetailActivity.class).getExtras();
        // The extras are copied onto an explicit intent for the requested class, so any screen
        // opens as if reached by navigation.
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtras(extras);
    }

    /** The callbacks of the screen's loaded interstitial, through which the ad SDK reports. */
    static FullScreenContentCallback adEvents(Activity activity) {
        // Both fields are read reflectively, so this throws if the screen's interstitialAd is
        // still null; call it after a drain has let the ad load.
        return ReflectionHelpers.getField(
                ReflectionHelpers.getField(activity, "interstitialAd"), "fullScreenContentCallback");
    }

    /** The intent that the activity started last, which must be for the given screen. */
    static Intent started(Activity from, Class<? extends Activity> type) {
        // getNextStartedActivity removes the intent from the queue, so each intent can be read
        // only once; tests that must leave it in place use peekNextStartedActivity.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // The next screen opens with exactly the intent the previous one sent, so extras flow as
        // they would on a phone.
        return open(type, started(from, type));
    }

    /** Answers the consent form: BUTTON_POSITIVE for personalized ads, BUTTON_NEGATIVE for not. */
    static void choose(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // The click's work is posted, so the stored answer and the next started intent are visible
        // only after this drain.
        idle();
    }

    /** The intent that the launcher sends to the home screen once personalized ads are chosen. */
    static Intent toHome() throws ClassNotFoundException {
        Activity consent = launch();
        // The positive answer is stored before the intent is read, so every test built on toHome
        // starts with personalized ads.
        choose(AlertDialog.BUTTON_POSITIVE);
        return started(consent, MainActivity.class);
    }

    static DetailActivity item(int categoryButton, Class<? extends Activity> list, int itemButton)
            throws ClassNotFoundException {
        MainActivity home = open(MainActivity.class, toHome());
        click(home, categoryButton);
        Activity category = follow(home, list);
        click(category, itemButton);
        return follow(category, DetailActivity.class);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Polls the main looper, with a bound, until the worker thread reveals the view. */
    static void waitVisible(Activity activity, int id) throws InterruptedException {
        View view = activity.findViewById(id);
        // At most 3000 rounds of a drain and a 10 ms sleep, about 30 seconds, before the assert
        // fails; the sleep gives the worker thread time between drains.
        for (int i = 0; i < 3000 && view.getVisibility() != View.VISIBLE; i++) {
            idle();
            Thread.sleep(10);
        }
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    /** Runs both progress stages, then taps the next button and opens the screen it starts. */
    static <T extends Activity> T passStages(Activity activity, int startButton, Class<T> next)
            throws InterruptedException {
        click(activity, startButton);
        waitVisible(activity, R.id.Vywt1y2);
        // Vywt1y2 is revealed only after both stages end, and tapping it starts the next screen.
        click(activity, R.id.Vywt1y2);
        return follow(activity, next);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Bitmap image(Activity activity) {
        // Throws ClassCastException if the shown image is not a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.Enmwavn)).getDrawable()).getBitmap();
    }

    /** The npa value of the banner's last request and of the loaded interstitial's, or null. */
    static String[] npa(Activity activity) {
        // The banner's private request field holds the request it last loaded.
        AdRequest banner = ReflectionHelpers.getField(activity.findViewById(R.id.bannerAdView), "request");
        AdRequest interstitial = ReflectionHelpers.getField(
                ReflectionHelpers.getField(activity, "interstitialAd"), "request");
        return new String[] {npa(banner), npa(interstitial)};
    }

    private static String npa(AdRequest request) {
        Bundle extras = request.getNetworkExtrasBundle(AdMobAdapter.class);
        // With no AdMobAdapter extras there is no npa key, and that reads as null.
        return extras == null ? null : extras.getString("npa");
    }
}
