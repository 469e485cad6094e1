/*
 * Base for the Robolectric tests: static helpers read the app's private 'alone' preferences,
 * launch the chooser, and read or publish its config on the in-memory database. Both the database
 * path and the stored config come from preferences, so start() must run once before node(),
 * storedConfig() or publish() are useful; before that storedConfig() gives null and publish()
 * fails. FirebaseDatabase keeps one tree for the process, so the node is cleared after each test
 * to keep a published config out of the next one.
 */
package com.prisanex.eaglewallpaper.wallpaperhd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the launcher activity as Android does and reads what the app stored. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("alone", Context.MODE_PRIVATE);
    }

    static String pref(String key) {
        // A missing key reads as the empty string, not null, so callers can concatenate and
        // compare without null checks.
        return prefs().getString(key, "");
    }

    static WallpaperChooserActivity start() {
        // setup() takes the activity from create through resume and visible before returning.
        return Robolectric.buildActivity(WallpaperChooserActivity.class).setup().get();
    }

    static String startedClass(Activity activity) {
        // Consumes a started intent, so two calls return different intents; if nothing was started
        // this throws NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** The app's config node, at the path its settings name. */
    static DatabaseReference node() {
        // The in-memory reference trims slashes at both ends of this concatenation and splits it
        // on runs of slashes.
        return FirebaseDatabase.getInstance().getReference(pref("tuhinsurra") + pref("gradient"));
    }

    static ContentItem storedConfig() {
        return new Gson().fromJson(pref("abhyudita"), ContentItem.class);
    }

    /** Publishes a config on the node: the stored one with the given ad lines. */
    static void publish(long objection, String nineteenth21, String nineteenth22) {
        VersionedConfig payload = new VersionedConfig();
        // The app compares this version with the one it stored; an equal version keeps its cache.
        payload.objection = objection;
        payload.ledger = storedConfig();
        payload.ledger.nineteenth21 = nineteenth21;
        payload.ledger.nineteenth22 = nineteenth22;
        // Gson maps the payload to a JSON tree that replaces whatever stood at the node.
        node().setValue(payload);
    }

    @After
    public void clearDatabase() {
        node().setValue(null);
    }
}
