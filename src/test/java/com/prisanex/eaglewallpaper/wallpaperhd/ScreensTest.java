/*
 * Walks the screens after the chooser: the closing gate screen, its rate button and the preference
 * for the store app, the layout cut after many sets, and the more-apps screen with its share menu.
 * openGate clicks the set-wallpaper button the given number of times, then builds gate from the
 * intent the chooser started. Each test then clicks through the screen and reads the started
 * intents, texts and preference counters.
 */
package com.prisanex.eaglewallpaper.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ScreensTest extends AppTest {
    /** Sets the wallpaper as often as given and opens the closing screen that follows. */
    private static ActivityController<gate> openGate(WallpaperChooserActivity chooser, long wallpapersSet) {
        for (long i = 0; i < wallpapersSet; i++) {
            // Each click sets the wallpaper once, so the set count reaches wallpapersSet before
            // gate reads it.
            chooser.findViewById(R.id.hicks).performClick();
        }
        return Robolectric.buildActivity(gate.class, shadowOf(chooser).getNextStartedActivity()).setup();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theClosingScreenAsksForARatingOnceThenGoesOn() {
        gate screen = openGate(start(), 1).get();
        // After one set, blake is expected to show 'aperture', michigan to be visible and
        // singaravelan to show 'architects'.
        assertEquals(pref("aperture"), text(screen, R.id.blake));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.michigan).getVisibility());
        assertEquals(pref("architects"), text(screen, R.id.singaravelan));
        // The first click opens the 'tides' page for this package. The second counts 'utter' once
        // and opens sides instead, so the rating is asked for only once.
        screen.findViewById(R.id.assignment).performClick();
        assertEquals(pref("tides") + screen.getPackageName(), shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.assignment).performClick();
        assertEquals(1, prefs().getLong("utter", 0));
        assertEquals(sides.class.getName(), startedClass(screen));
        screen.findViewById(R.id.whenever).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theRateButtonPrefersTheStoreApp() {
        gate screen = openGate(start(), 1).get();
        // Registers a store activity for the 'terrible' page of this package, so the rate click
        // resolves it and targets that component directly.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "StorePage";
        store.activityInfo.packageName = pref("horrible");
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = pref("horrible");
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse(pref("terrible") + screen.getPackageName()));
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(page, store);
        screen.findViewById(R.id.assignment).performClick();
        assertEquals(new ComponentName(pref("horrible"), "StorePage"), shadowOf(screen).getNextStartedActivity().getComponent());
    }

    @Test
    public void manySetsCutTheLayoutDownToTheRateButton() {
        WallpaperChooserActivity chooser = start();
        // One set more than jameson (jameson 3 means 4 clicks) is expected to hide feathers,
        // centre the rate button and count 'exhaustive' once.
        gate screen = openGate(chooser, storedConfig().jameson + 1).get();
        assertEquals(View.GONE, screen.findViewById(R.id.feathers).getVisibility());
        RelativeLayout.LayoutParams rate = (RelativeLayout.LayoutParams) screen.findViewById(R.id.assignment).getLayoutParams();
        assertEquals(RelativeLayout.TRUE, rate.getRules()[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(1, prefs().getLong("exhaustive", 0));
    }

    @Test
    public void theClosingScreenStaysAfterTheCountdownAndFinishesAfterMoreApps() {
        ActivityController<gate> controller = openGate(start(), 1);
        // After an arshad is created, a pause and resume must leave gate open; once sides has been
        // set up, the same pause and resume must finish it.
        Robolectric.buildActivity(arshad.class).create();
        controller.pause().resume();
        assertFalse(controller.get().isFinishing());
        Robolectric.buildActivity(sides.class).setup();
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void moreAppsShowsItsEntriesOpensTheirPagesAndSharesTheApp() {
        gate screen = openGate(start(), 1).get();
        screen.findViewById(R.id.assignment).performClick();
        screen.findViewById(R.id.assignment).performClick();
        // Discards one started intent so that the next one read is the more-apps intent from the
        // second click.
        shadowOf(screen).getNextStartedActivity();
        sides more = Robolectric.buildActivity(sides.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals(pref("deficits"), text(more, R.id.longhorn));
        assertEquals(pref("mall"), text(more, R.id.hardship));
        // gays opens the 'tides' page of the 'autonomous' package.
        more.findViewById(R.id.gays).performClick();
        assertEquals(pref("tides") + pref("autonomous"), shadowOf(more).getNextStartedActivity().getDataString());
        assertNotNull(shadowOf(more).getOptionsMenu().findItem(R.id.action_share));
        // The share item sends this app's 'tides' page link as plain ACTION_SEND text.
        shadowOf(more).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(pref("tides") + more.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
        // musica closes the more-apps screen.
        more.findViewById(R.id.musica).performClick();
        assertTrue(more.isFinishing());
    }
}
