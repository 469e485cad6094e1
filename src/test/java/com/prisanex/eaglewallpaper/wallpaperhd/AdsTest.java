/*
 * Drives the chooser's ad flow under Robolectric. Most tests start once so the app stores its
 * settings and default config, publish a config with new ad lines to the in-memory database node,
 * and start again so that start reads it. They then check the per-key pick and miss counts from
 * AdManager and the 'vitae' preference. Countdown screens are built from the intent the chooser
 * started for a result, and results return through receiveResult or AdManager.onActivityResult.
 * The UnityAds listener is static and outlives each test, so one test resets it by reflection.
 */
package com.prisanex.eaglewallpaper.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;

public class AdsTest extends AppTest {
    @Test
    public void theConfigLoadsAndShowsAnAdAndScrollingShowsThePreloadedOne() {
        // publish needs this first start: the node path and the stored config it builds on are
        // both read from preferences that a start writes.
        start();
        // Version 11 with two ad lines. The test expects one pick under the 'jaipal' key, 'vitae'
        // equal to 'shakira', and nothing yet under 'hockey'.
        publish(11, "5,5,0,0,1,11,AdMob,unit-A", "5,5,0,0,1,11,Facebook,unit-B");
        WallpaperChooserActivity chooser = start();
        assertEquals(1, AdManager.getPickCount(chooser, pref("jaipal")));
        assertEquals(pref("shakira"), pref("vitae"));
        assertEquals(0, AdManager.getPickCount(chooser, pref("hockey")));
        Gallery gallery = chooser.findViewById(R.id.anmol);
        // The loop runs from 0 through tahoe + 5 inclusive, so it asks for view 0 tahoe + 6 times
        // (tahoe 10 gives 16 calls); that is expected to count one pick under 'hockey'.
        for (long i = 0; i <= storedConfig().tahoe + 5; i++) {
            gallery.getAdapter().getView(0, null, gallery);
        }
        assertEquals(1, AdManager.getPickCount(chooser, pref("hockey")));
    }

    @Test
    public void theCountdownReturnsOkAndTheAdIsShown() {
        start();
        // The fourth field, 1000, matches the 1000 ms the test later idles before it expects the
        // countdown to end.
        publish(11, "5,5,0,1000,1,11,AdMob,unit-A", "");
        WallpaperChooserActivity chooser = start();
        // The chooser is expected to have started arshad for a result; its intent carries the
        // extras that the extras-less test below shows are needed to finish.
        ShadowActivity.IntentForResult picker = shadowOf(chooser).getNextStartedActivityForResult();
        arshad countdown = Robolectric.buildActivity(arshad.class, picker.intent).setup().get();
        ViewGroup screen = (ViewGroup) ((ViewGroup) countdown.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(pref("mozilla"), ((TextView) screen.getChildAt(0)).getText().toString());
        assertEquals(pref("nuisance"), pref("vitae"));
        // Advancing the main looper clock by the 1000 ms is expected to finish the countdown with
        // RESULT_OK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(countdown.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(countdown).getResultCode());
        // Hands the countdown's result back to the chooser as Android would; 'vitae' then moves
        // from 'nuisance' to 'shakira'.
        shadowOf(chooser).receiveResult(picker.intent, Activity.RESULT_OK, shadowOf(countdown).getResultIntent());
        assertEquals(pref("shakira"), pref("vitae"));
    }

    @Test
    public void theCountdownWithoutExtrasStays() {
        // Built with no intent, so there are no extras; even a minute of idling must not finish
        // it.
        arshad countdown = Robolectric.buildActivity(arshad.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertFalse(countdown.isFinishing());
    }

    @Test
    public void shouldShowAdKeepsItsCadenceAndTotalLimit() {
        WallpaperChooserActivity chooser = start();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            // With key 'cadence' and arguments 3, 2, 1, eight calls must give nothing for the
            // first three, then an ad on every second call.
            shown.append(AdManager.shouldShowAd(chooser, "cadence", 3L, 2L, 1L) ? 'x' : '.');
        }
        assertEquals("...x.x.x", shown.toString());
        // The draw stored under 'pistols' plus the key is fed back as the last argument: equal to
        // the draw must give false, draw + 1 true.
        long drawn = prefs().getLong("pistols" + pref("jaipal"), 0);
        assertFalse(AdManager.shouldShowAd(chooser, pref("jaipal"), 0L, 1L, drawn));
        assertTrue(AdManager.shouldShowAd(chooser, pref("jaipal"), 0L, 1L, drawn + 1));
    }

    @Test
    public void aPreloadedAdIsReadyForItsOwnScreenAndShownOnlyOnThePickersOk() {
        WallpaperChooserActivity chooser = start();
        AdManager.setAdType(pref("becoming"));
        AdManager.preloadAd("unit-P", chooser, "preloaded");
        assertTrue(AdManager.isAdReady(chooser));
        // Readiness belongs to the activity the ad was preloaded for, so a fresh arshad gets
        // false.
        assertFalse(AdManager.isAdReady(Robolectric.buildActivity(arshad.class).create().get()));
        AdManager.startPicker(chooser, 1000, "preloaded");
        int requestCode = shadowOf(chooser).getNextStartedActivityForResult().requestCode;
        String before = pref("vitae");
        // A wrong request code and a cancelled result must both leave 'vitae' as it was; only
        // RESULT_OK with the picker's own code shows the ad.
        AdManager.onActivityResult(requestCode + 1, Activity.RESULT_OK, new Intent());
        AdManager.onActivityResult(requestCode, Activity.RESULT_CANCELED, new Intent());
        assertEquals(before, pref("vitae"));
        AdManager.onActivityResult(requestCode, Activity.RESULT_OK, new Intent());
        assertEquals(pref("shakira"), pref("vitae"));
    }

    @Test
    public void aLoadedUnityAdIsShownWhenReadyAndAFinishedPreloadCountsForItsOwnKey() throws Exception {
        start();
        publish(11, "5,5,0,0,1,11," + pref("grammar") + ",game7#placeQ", "");
        WallpaperChooserActivity chooser = start();
        // UnityAds.isReady answers false until initialize has stored a listener, so the first
        // start counts one miss; isReady also records the placement, which initialize then reports
        // ready.
        assertEquals(1, AdManager.getMissCount(chooser, pref("jaipal")));
        // The placement is ready now, so the next start shows it at once.
        assertEquals(2, AdManager.getMissCount(start(), pref("jaipal")));
        // The stand-in's readiness lasts the whole test process; a new app process starts without it.
        Field listener = UnityAds.class.getDeclaredField("listener");
        listener.setAccessible(true);
        // With the listener null, isReady answers false again and show reports nothing, so the
        // preload below ends as one miss under its own key 'unityPreload'.
        listener.set(null, null);
        AdManager.setAdType(pref("grammar"));
        AdManager.preloadAd("game#placement", chooser, "unityPreload");
        AdManager.startPicker(chooser, 0, "unityPreload");
        assertEquals(1, AdManager.getMissCount(chooser, "unityPreload"));
    }
}
