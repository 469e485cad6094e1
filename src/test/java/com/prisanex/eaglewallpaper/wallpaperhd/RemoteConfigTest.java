/*
 * Checks how the launch fetch treats config versions. A published config with another version is
 * stored and its version kept under 'kailas'. An equal version leaves the cached config. An absent
 * node is filled with the defaults. Each test starts once, changes the node or the preferences,
 * then starts again. Offline, whether the cached config is applied, seen through the 'byrd' flag,
 * depends on the stored version being at least 'syum'.
 */
package com.prisanex.eaglewallpaper.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RemoteConfigTest extends AppTest {
    private static final String AD_LINE = "5,5,0,0,1,11,AdMob,unit-A";

    @Test
    public void anotherVersionIsFetchedStoredAndApplied() {
        start();
        // Version 11 is expected to differ from the stored one, so the second start must take this
        // config.
        publish(11, AD_LINE, "");
        start();
        assertEquals(11, prefs().getLong("kailas", 0));
        assertEquals(AD_LINE, storedConfig().nineteenth21);
    }

    @Test
    public void anAbsentNodeGetsTheDefaults() {
        start();
        final VersionedConfig[] read = new VersionedConfig[1];
        // The reply is posted to the main looper, so read[0] stays unset until the idle below.
        node().addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {
                read[0] = dataSnapshot.getValue(VersionedConfig.class);
            }

            public void onCancelled(DatabaseError databaseError) {
            }
        });
        shadowOf(RuntimeEnvironment.getApplication().getMainLooper()).idle();
        assertEquals(Long.parseLong(pref("syum")), read[0].objection);
        // Comparing the Gson JSON of both configs checks every field the node holds against the
        // stored defaults.
        assertEquals(new Gson().toJson(storedConfig()), new Gson().toJson(read[0].ledger));
    }

    @Test
    public void theSameVersionKeepsTheCachedConfig() {
        start();
        // Republishing under the stored version with a new ad line must not replace the cache, so
        // nineteenth21 stays empty.
        publish(prefs().getLong("kailas", 0), AD_LINE, "");
        start();
        assertEquals("", storedConfig().nineteenth21);
    }

    @Test
    public void offlineTheCachedConfigIsAppliedOnlyWhenNotOlderThanSyum() {
        start();
        ContentItem debug = storedConfig();
        debug.horton = pref("universe");
        long syum = Long.parseLong(pref("syum"));
        // commit writes synchronously, so the next start sees the edited cache at version syum -
        // 1, one below the limit.
        prefs().edit().putString("abhyudita", new Gson().toJson(debug)).putLong("kailas", syum - 1).commit();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app takes its offline path and relies on the cache.
        shadowOf(cm).setActiveNetworkInfo(null);
        start();
        // Reading with default true means only a stored false passes; after kailas is raised to
        // syum, default false means only a stored true passes.
        assertFalse(prefs().getBoolean("byrd", true));
        prefs().edit().putLong("kailas", syum).commit();
        start();
        assertTrue(prefs().getBoolean("byrd", false));
    }
}
