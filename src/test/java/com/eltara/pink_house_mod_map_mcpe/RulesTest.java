/*
 * Checks the rules that the user paths depend on. These are the stored consent answer, how each
 * screen's interstitial holds back navigation and reloads, how the npa extra in ad requests
 * follows the stored answer, and the rating prompt that appears only once. Several tests fire the
 * ad SDK's callbacks directly through Screens.adEvents. They therefore depend on the screen's
 * interstitialAd field being set, which happens after the looper is drained.
 */
package com.eltara.pink_house_mod_map_mcpe;

import static com.eltara.pink_house_mod_map_mcpe.Screens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RatingBar;

import com.google.android.gms.ads.AdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules that the jobs rest on: the stored consent, the interstitial gate and the rating. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void aStoredChoiceSkipsTheStartUpForm() throws Exception {
        launch();
        choose(AlertDialog.BUTTON_NEGATIVE);
        // The form from the first launch is kept so the second launch can be shown to create no
        // new one.
        Dialog form = ShadowDialog.getLatestDialog();
        Activity second = launch();
        // The same instance, no longer showing, means the second launch skipped the form and went
        // straight to MainActivity.
        assertSame(form, ShadowDialog.getLatestDialog());
        assertFalse(form.isShowing());
        started(second, MainActivity.class);
        assertTrue(second.isFinishing());
        assertFalse(prefs().getBoolean(CONSENT_KEY, true));
    }

    @Test
    public void requestsAfterAPersonalizedChoiceCarryNoNpa() throws Exception {
        launch();
        choose(AlertDialog.BUTTON_POSITIVE);
        assertTrue(prefs().getBoolean(CONSENT_KEY, false));
        for (Class<? extends Activity> type : SCREENS) {
            // After the personalized choice, neither the banner's request nor the interstitial's
            // carries an npa extra.
            assertArrayEquals(type.getSimpleName(), new String[] {null, null}, npa(openWithItem(type)));
        }
    }

    @Test
    public void withNoAdLoadedTapsAndBackGoStraightOn() {
        // No setup() and no drain, so no interstitial has loaded and both the tap and the back
        // button act at once. hoepwpzeurl is the third item, so the extra is "3".
        AdMainActivity list = Robolectric.buildActivity(AdMainActivity.class).create().start().resume().get();
        list.findViewById(R.id.hoepwpzeurl).performClick();
        assertEquals("3", started(list, DetailActivity.class).getStringExtra("Ju4xviins"));
        list.findViewById(R.id.Kscqzxqxvplm41jl).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void aShownAdIsReloadedOnReturnAndGatesTheNextTap() {
        ActivityController<InterstitialAdActivity> controller =
                Robolectric.buildActivity(InterstitialAdActivity.class).setup();
        InterstitialAdActivity list = controller.get();
        click(list, R.id.j5qqwry5a6spdj8bp);
        started(list, DetailActivity.class);
        // Pause and resume after the shown ad start a new load; Ausimbczznlh3 shows until a drain
        // brings back Cajnysko.
        controller.pause().resume();
        assertEquals(View.VISIBLE, list.findViewById(R.id.Ausimbczznlh3).getVisibility());
        idle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.Cajnysko).getVisibility());
        list.findViewById(R.id.xdmyysgpuxupiow0).performClick();
        // The reloaded ad holds back this second tap just as the first ad did.
        assertNull("the new interstitial shows first", shadowOf(list).peekNextStartedActivity());
        idle();
        started(list, DetailActivity.class);
    }

    @Test
    public void aConsentChangeFromTheMenuReachesTheScreensLaterRequests() {
        for (Class<? extends Activity> type : SCREENS) {
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(type, withItem(type)).setup();
            Activity screen = controller.get();
            // Drain first so the interstitial has loaded before the menu is used.
            idle();
            shadowOf(screen).clickMenuItem(R.id.Wqbbwrkatu);
            idle();
            choose(AlertDialog.BUTTON_NEGATIVE);
            // Reporting the ad as shown makes the next resume load a new one, whose request reads
            // the answer just stored.
            adEvents(screen).onAdShowedFullScreenContent();
            controller.pause().resume();
            idle();
            assertArrayEquals(type.getSimpleName(), new String[] {"1", "1"}, npa(screen));
            // Cleared so that the next screen starts with no stored answer.
            prefs().edit().clear().commit();
        }
    }

    @Test
    public void anAdThatFailsToShowIsDroppedSoTheScreenClosesOrLoadsAnother() throws Exception {
        // subList(1, 9) is every screen except home; when its ad fails to show, each one closes
        // straight away.
        for (Class<? extends Activity> type : SCREENS.subList(1, 9)) {
            Activity screen = openWithItem(type);
            adEvents(screen).onAdFailedToShowFullScreenContent(new AdError());
            assertTrue(type.getSimpleName(), screen.isFinishing());
        }
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, toHome()).setup();
        idle();
        // The category tap is held back by home's interstitial; the show failure then lets the
        // pending AdConsentActivity start.
        click(home.get(), R.id.a0xwlng34);
        home.pause().resume();
        idle();
        adEvents(home.get()).onAdFailedToShowFullScreenContent(new AdError());
        started(home.get(), AdConsentActivity.class);
        // The failed ad was dropped, so this resume loads another, and Ausimbczznlh3 shows while
        // it loads.
        home.pause().resume();
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.Ausimbczznlh3).getVisibility());
    }

    @Test
    public void ratingBelowFourStarsShowsTheToastAndThePromptNeverReturns() throws Exception {
        DetailActivity detail = item(R.id.Vefpe4pk7dwqwrdv8, InterstitialAdActivity.class, R.id.zaifki1nos3qzuayr);
        androidx.appcompat.app.AlertDialog rating =
                (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) rating.findViewById(R.id.Nfwfdwp)).setRating(3);
        // With 3 stars the positive button shows the Rd9yx7denmrfc toast and starts no store
        // intent.
        rating.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(detail.getString(R.string.Rd9yx7denmrfc), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
        open(DetailActivity.class, detail.getIntent());
        // Reopening the detail screen creates no new dialog, so the prompt does not return.
        assertSame(rating, ShadowDialog.getLatestDialog());
    }
}
