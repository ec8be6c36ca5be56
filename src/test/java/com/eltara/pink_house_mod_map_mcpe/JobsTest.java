/*
 * Each test walks one user path from start to end through the Screens helpers. A test launches the
 * app, answers the consent dialog, taps buttons and follows the intents that each screen starts.
 * Interstitials run through posted work, so a tap is usually followed by draining the main looper.
 * An assertion made before that drain checks that nothing has moved on yet. The helpers item and
 * passStages replay every earlier step, so the later tests reach deep screens through real
 * navigation.
 */
package com.eltara.pink_house_mod_map_mcpe;

import static com.eltara.pink_house_mod_map_mcpe.Screens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** One test for each job in the app's list of jobs, in its order. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    @Test
    public void startUpShowsTheConsentFormStoresTheChoiceAndOpensHome() throws Exception {
        Activity consent = launch();
        // launch() has already drained the looper, so the form must be showing without any tap.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Negative stores false; reading with a default of true makes a missing key fail the
        // check.
        choose(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(prefs().getBoolean(CONSENT_KEY, true));
        // follow asserts that the launcher started MainActivity and opens it with that same
        // intent.
        follow(consent, MainActivity.class);
        assertTrue(consent.isFinishing());
    }

    @Test
    public void homeShowsLoadingUntilTheInterstitialSettlesThenContentAndBanner() throws Exception {
        // No setup() and no drain here, so the state before the ad load settles stays visible:
        // Ausimbczznlh3 is shown while Cajnysko and the banner are gone.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, toHome())
                .create().start().resume().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.Ausimbczznlh3).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.Cajnysko).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.bannerAdView).getVisibility());
        // Draining the looper lets the load finish, and the three views swap.
        idle();
        assertEquals(View.GONE, home.findViewById(R.id.Ausimbczznlh3).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.Cajnysko).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.bannerAdView).getVisibility());
    }

    @Test
    public void homeButtonsOpenTheThreeCategoriesBehindAnInterstitial() throws Exception {
        Intent toHome = toHome();
        // buttons[i] pairs with lists[i]: the first button opens AdConsentActivity, the second
        // AdMainActivity and the third InterstitialAdActivity.
        int[] buttons = {R.id.a0xwlng34, R.id.Dqu0fyvs, R.id.Vefpe4pk7dwqwrdv8};
        Class<?>[] lists = {AdConsentActivity.class, AdMainActivity.class, InterstitialAdActivity.class};
        for (int i = 0; i < 3; i++) {
            // Each round uses a fresh home screen with a settled ad and an empty queue of started
            // activities.
            MainActivity home = open(MainActivity.class, toHome);
            home.findViewById(buttons[i]).performClick();
            // The click alone starts nothing; the category screen starts only once the looper runs
            // the interstitial's work.
            assertNull("the interstitial shows first", shadowOf(home).peekNextStartedActivity());
            idle();
            started(home, lists[i].asSubclass(Activity.class));
        }
    }

    @Test
    public void itemButtonsOpenDetailWithCategoryItemAndTitle() throws Exception {
        int[] categories = {R.id.a0xwlng34, R.id.Dqu0fyvs, R.id.Vefpe4pk7dwqwrdv8};
        Class<?>[] lists = {AdConsentActivity.class, AdMainActivity.class, InterstitialAdActivity.class};
        int[] titles = {R.string.Bgqhaqgy, R.string.Vgsm7ewzckbzf, R.string.T8uxmsgjkx};
        int[] items = {R.id.j5qqwry5a6spdj8bp, R.id.xdmyysgpuxupiow0, R.id.hoepwpzeurl,
                R.id.zaifki1nos3qzuayr, R.id.Czjj3gko4fin, R.id.wo8retl};
        Intent toHome = toHome();
        // Worked case: c = 1 taps Dqu0fyvs and opens AdMainActivity, and every detail intent must
        // carry "2" and the Vgsm7ewzckbzf title.
        for (int c = 0; c < 3; c++) {
            MainActivity home = open(MainActivity.class, toHome);
            click(home, categories[c]);
            Activity list = follow(home, lists[c].asSubclass(Activity.class));
            // Item n hands down n + 1, so the sixth button, wo8retl, gives "6". The "for" extra is
            // the same for every item.
            for (int n = 0; n < 6; n++) {
                // click drains the looper after the tap, so any interstitial has run before
                // started() reads the queue.
                click(list, items[n]);
                Intent detail = started(list, DetailActivity.class);
                assertEquals(String.valueOf(c + 1), detail.getStringExtra("Vsfmxbr7"));
                assertEquals("for", detail.getStringExtra("ke5phze2dmwu"));
                assertEquals(String.valueOf(n + 1), detail.getStringExtra("Ju4xviins"));
                assertEquals(list.getString(titles[c]), detail.getStringExtra("g9excwvpogib"));
            }
        }
    }

    @Test
    public void detailShowsTheItemRunsTwoStagesAndContinueOpensTheMapLoader() throws Exception {
        // Second category, fifth item.
        DetailActivity detail = item(R.id.Dqu0fyvs, AdMainActivity.class, R.id.Czjj3gko4fin);
        String title = detail.getString(R.string.Vgsm7ewzckbzf);
        // The heading is a fixed resource string, one space, then the category title.
        assertEquals(detail.getString(R.string.Jyk2s6lmwuhsvl) + " " + title, text(detail, R.id.Vdioqdwrmad1k9ha));
        assertNotNull("img/io6gtnoqri2for5.jpg", image(detail));
        // The start button is disabled once tapped, so it cannot start the stages twice.
        click(detail, R.id.hufwlulwcudq4);
        assertFalse(detail.findViewById(R.id.hufwlulwcudq4).isEnabled());
        // The stages advance on a worker thread, so the test polls until Vywt1y2 appears; one
        // drain would not be enough.
        waitVisible(detail, R.id.Vywt1y2);
        assertEquals("100% OK", text(detail, R.id.S6yr1xk56xsm));
        assertEquals("100% OK", text(detail, R.id.Dj9zcylbq));
        click(detail, R.id.Vywt1y2);
        // Tapping Vywt1y2 enables the start button again and hides Iovups0i6js.
        assertTrue(detail.findViewById(R.id.hufwlulwcudq4).isEnabled());
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.Iovups0i6js).getVisibility());
        Intent next = started(detail, MapLoaderActivity.class);
        // All four extras reach the map loader unchanged, so later screens still know the category
        // and item.
        for (String key : new String[] {"Vsfmxbr7", "ke5phze2dmwu", "Ju4xviins", "g9excwvpogib"}) {
            assertEquals(key, detail.getIntent().getStringExtra(key), next.getStringExtra(key));
        }
    }

    @Test
    public void mapLoaderRunsItsStagesAndNextOpensTheProgressScreen() throws Exception {
        // Third category, sixth item, so the progress screen must receive "6".
        DetailActivity detail = item(R.id.Vefpe4pk7dwqwrdv8, InterstitialAdActivity.class, R.id.wo8retl);
        MapLoaderActivity map = passStages(detail, R.id.hufwlulwcudq4, MapLoaderActivity.class);
        assertEquals(map.getString(R.string.tzlzncg0u04o) + " " + map.getString(R.string.T8uxmsgjkx),
                text(map, R.id.Vdioqdwrmad1k9ha));
        assertNotNull("img/io6gtnoqri3for6.jpg", image(map));
        // The map loader's start button is jm0enzkx1rrqmvk9l, not the detail screen's
        // hufwlulwcudq4.
        AdProgressActivity progress = passStages(map, R.id.jm0enzkx1rrqmvk9l, AdProgressActivity.class);
        assertEquals("6", progress.getIntent().getStringExtra("Ju4xviins"));
    }

    @Test
    public void progressScreenRunsItsStagesAndNextOpensTheFinalLoading() throws Exception {
        // First category, second item; the nested passStages calls replay the detail and
        // map-loader stages.
        DetailActivity detail = item(R.id.a0xwlng34, AdConsentActivity.class, R.id.xdmyysgpuxupiow0);
        AdProgressActivity progress = passStages(
                passStages(detail, R.id.hufwlulwcudq4, MapLoaderActivity.class),
                R.id.jm0enzkx1rrqmvk9l, AdProgressActivity.class);
        assertEquals(progress.getString(R.string.Udolgczye) + " " + progress.getString(R.string.Bgqhaqgy),
                text(progress, R.id.Vdioqdwrmad1k9ha));
        assertNotNull("img/io6gtnoqri1for2.jpg", image(progress));
        // Ng6vcovf starts the progress screen's stages.
        AdLoadingActivity last = passStages(progress, R.id.Ng6vcovf, AdLoadingActivity.class);
        // The category "1" survives three hand-offs.
        assertEquals("1", last.getIntent().getStringExtra("Vsfmxbr7"));
    }

    @Test
    public void finalLoadingRunsByItselfThenItsButtonClosesTheScreen() throws Exception {
        DetailActivity detail = item(R.id.Dqu0fyvs, AdMainActivity.class, R.id.hoepwpzeurl);
        AdLoadingActivity last = passStages(passStages(
                passStages(detail, R.id.hufwlulwcudq4, MapLoaderActivity.class),
                R.id.jm0enzkx1rrqmvk9l, AdProgressActivity.class), R.id.Ng6vcovf, AdLoadingActivity.class);
        assertNotNull("img/io6gtnoqri2for3.jpg", image(last));
        // Nothing is tapped: the final loading screen runs its stage by itself, and waiting for
        // Kscqzxqxvplm41jl covers it.
        waitVisible(last, R.id.Kscqzxqxvplm41jl);
        assertEquals("100% OK", text(last, R.id.S6yr1xk56xsm));
        // Three resource strings joined by single spaces, with the category title in the middle.
        assertEquals(last.getString(R.string.Wxzgchbu) + " " + last.getString(R.string.Vgsm7ewzckbzf) + " "
                + last.getString(R.string.Bqpfvpxqbfrh), text(last, R.id.Udvy3jq));
        last.findViewById(R.id.Kscqzxqxvplm41jl).performClick();
        // The close waits for the interstitial, so the screen stays open until the looper is
        // drained.
        assertFalse("the interstitial shows first", last.isFinishing());
        idle();
        assertTrue(last.isFinishing());
    }

    @Test
    public void ratingPromptWithFourStarsOrMoreOpensTheStorePage() throws Exception {
        // Reaching a detail screen shows the rating prompt. It is an androidx AlertDialog, unlike
        // the framework consent form, hence the separate cast.
        DetailActivity detail = item(R.id.a0xwlng34, AdConsentActivity.class, R.id.j5qqwry5a6spdj8bp);
        androidx.appcompat.app.AlertDialog rating =
                (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        ((RatingBar) rating.findViewById(R.id.Nfwfdwp)).setRating(4);
        rating.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page is requested with the market scheme for the app's own package.
        assertEquals(Uri.parse("market://details?id=com.eltara.pink_house_mod_map_mcpe"), store.getData());
    }

    @Test
    public void adConsentChangesFromTheHomeButtonAndEveryScreensMenu() throws Exception {
        MainActivity home = open(MainActivity.class, toHome());
        // The home button ybfavoaiig4fcb reopens the consent form.
        click(home, R.id.ybfavoaiig4fcb);
        choose(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(prefs().getBoolean(CONSENT_KEY, true));
        // On each screen the menu item Wqbbwrkatu shows the form, which needs a drain before
        // choose can click it. The flag is reset to false afterwards, so a true reading proves
        // this screen stored the answer.
        for (Class<? extends Activity> type : SCREENS) {
            Activity screen = openWithItem(type);
            shadowOf(screen).clickMenuItem(R.id.Wqbbwrkatu);
            idle();
            choose(AlertDialog.BUTTON_POSITIVE);
            assertTrue(type.getSimpleName(), prefs().getBoolean(CONSENT_KEY, false));
            prefs().edit().putBoolean(CONSENT_KEY, false).commit();
        }
    }

    @Test
    public void privacyPageOpensFromTheHomeButtonAndEveryScreensMenu() throws Exception {
        MainActivity home = open(MainActivity.class, toHome());
        // The expected page comes from the app's own string resource, so the test follows whatever
        // that resource holds.
        Uri privacy = Uri.parse(home.getString(R.string.pttnwzyilp));
        click(home, R.id.Uvazd2w);
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(privacy, view.getData());
        for (Class<? extends Activity> type : SCREENS) {
            Activity screen = openWithItem(type);
            // The menu starts the VIEW intent at once, with no interstitial and no drain.
            shadowOf(screen).clickMenuItem(R.id.e2acea3dlm0);
            view = shadowOf(screen).getNextStartedActivity();
            assertEquals(type.getSimpleName(), privacy, view.getData());
            assertEquals(Intent.ACTION_VIEW, view.getAction());
        }
    }

    @Test
    public void exitScreenShowsTheInterstitialThenCloses() throws Exception {
        MainActivity home = open(MainActivity.class, toHome());
        click(home, R.id.Sx0sczs8k9xo8cx);
        ExitAdActivity exit = follow(home, ExitAdActivity.class);
        exit.findViewById(R.id.Kscqzxqxvplm41jl).performClick();
        assertFalse("the interstitial shows first", exit.isFinishing());
        idle();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void leavingAListOrDetailScreenShowsTheInterstitialThenCloses() throws Exception {
        // subList(1, 8) covers AdConsentActivity through AdProgressActivity. MainActivity is
        // checked after the loop, and AdLoadingActivity in its own test.
        for (Class<? extends Activity> type : SCREENS.subList(1, 8)) {
            Activity screen = openWithItem(type);
            View back = screen.findViewById(R.id.Kscqzxqxvplm41jl);
            // Screens without Kscqzxqxvplm41jl have no back button in their layout.
            if (back != null) {
                back.performClick();
            } else {
                // On a phone, system Back ends in finish(), which these screens override;
                // Robolectric's onBackPressed() goes around it.
                screen.finish();
            }
            assertFalse(type.getSimpleName(), screen.isFinishing());
            idle();
            assertTrue(type.getSimpleName(), screen.isFinishing());
        }
        MainActivity home = open(MainActivity.class, toHome());
        // Home's Wtvqxegkt9ntq closes it at once, without an interstitial.
        home.findViewById(R.id.Wtvqxegkt9ntq).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void everyScreenShowsItsBannerAndAsksForNonPersonalizedAdsAfterThatChoice() throws Exception {
        Activity consent = launch();
        // The negative answer is stored before any screen opens, so every banner and interstitial
        // request must carry npa "1".
        choose(AlertDialog.BUTTON_NEGATIVE);
        for (Class<? extends Activity> type : SCREENS) {
            Activity screen = openWithItem(type);
            assertEquals(type.getSimpleName(), View.VISIBLE, screen.findViewById(R.id.bannerAdView).getVisibility());
            // npa returns the banner's value first, then the interstitial's.
            assertArrayEquals(type.getSimpleName(), new String[] {"1", "1"}, npa(screen));
        }
    }
}
