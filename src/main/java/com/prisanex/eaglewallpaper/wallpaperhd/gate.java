/*
 * Builds a closing screen with three buttons and a rating bar, all filled with text stored in the
 * "alone" preferences. onCreate reads the stored strings and counters and picks either the
 * "technology" or the "aperture" heading. On the "aperture" path it can hide the continue button
 * and count that under "exhaustive". The listeners share the activity's fields: one opens a
 * package page and counts it under "utter", one goes on to sides or a VIEW address, and one only
 * finishes. Screens opened from here leave a value in "vitae", and onResume compares it with
 * stored values to decide whether to stay or finish.
 */
package com.prisanex.eaglewallpaper.wallpaperhd;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

public class gate extends Activity {
    String alexanderText;
    Button assignmentButton;
    String axesDefault;
    String casperValue;
    String coatedValue;
    String discloseKey;
    SharedPreferences.Editor editor;
    String emptyString;
    private InterstitialAd interstitialAd;
    int intentFlags;
    String medlineValue;
    String navigateValue;
    /**
     * Counters such as this one are loaded once in onCreate. Only utterCount and exhaustiveCount
     * are also raised in memory when their stored value goes up.
     */
    long nairobiCount;
    String nuisanceValue;
    String pileValue;
    /**
     * Number of times the button layout was cut down to the rate button alone. From 5 onward the
     * "technology" heading is shown and the rate button stops opening the package page.
     */
    long exhaustiveCount;
    SharedPreferences prefs;
    String raisesValue;
    Button feathersButton;
    String recoveringValue;
    String slippedValue;
    String swallowValue;
    long overflowCount;
    String suryabhanPrefix;
    String targetPackage;
    String viewUriPrefix;
    String shieldPrefix;
    String presidentsValue;
    String shakiraValue;
    String gailLabel;
    ContentItem settings;
    String marutValue;
    String wakeValue;
    String eventuallyValue;
    long traceyCount;
    long rasikCount;
    /**
     * Number of times the rate path in MainListener opened the package page. Persisted under
     * "utter".
     */
    long utterCount;
    long irelandCount;
    /**
     * Counts onResume calls since onCreate, so the first resume can be told apart from a return to
     * this screen.
     */
    long resumeCount;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.resumeCount = 0;
        this.settings = new ContentItem();
        this.prefs = getSharedPreferences("alone", Context.MODE_PRIVATE);
        this.recoveringValue = this.prefs.getString("recovering", "");
        this.eventuallyValue = this.prefs.getString("eventually", "");
        this.slippedValue = this.prefs.getString("slipped", "");
        this.nuisanceValue = this.prefs.getString("nuisance", "");
        this.shakiraValue = this.prefs.getString("shakira", "");
        this.marutValue = this.prefs.getString("marut", "");
        this.discloseKey = this.prefs.getString("disclose", "");
        this.gailLabel = this.prefs.getString("naresh", "");
        this.pileValue = this.prefs.getString("pile", "");
        this.targetPackage = this.prefs.getString("horrible", "");
        this.emptyString = "";
        this.casperValue = this.prefs.getString("casper", "");
        this.raisesValue = this.prefs.getString("raises", "");
        this.medlineValue = this.prefs.getString("medline", "");
        this.alexanderText = this.prefs.getString("alexander", "");
        this.navigateValue = this.prefs.getString("navigate", "");
        this.coatedValue = this.prefs.getString("coated", "");
        this.swallowValue = this.prefs.getString("swallow", "");
        this.viewUriPrefix = this.prefs.getString("terrible", "");
        this.shieldPrefix = this.prefs.getString("tides", "");
        this.suryabhanPrefix = this.prefs.getString("suryabhan", "");
        this.wakeValue = this.prefs.getString("wake", "");
        this.axesDefault = this.prefs.getString("throughout", "");
        this.presidentsValue = this.prefs.getString("presidents", "");
        // The value under "axes", or else the one under "throughout", must parse as an int.
        // Otherwise Integer.parseInt throws and onCreate stops here.
        this.intentFlags = Integer.parseInt(this.prefs.getString("axes", this.axesDefault));
        getSharedPreferences("alone", Context.MODE_PRIVATE).edit().putString("vitae", this.recoveringValue).apply();
        // This local variable hides the settings field, and everything below uses it. "abhyudita"
        // must hold a JSON object: Gson returns null for an empty string, and the field access a
        // few lines down needs a real object.
        ContentItem settings = new Gson().fromJson(this.prefs.getString("abhyudita", ""), ContentItem.class);
        this.overflowCount = this.prefs.getLong("overflow", 0);
        this.irelandCount = this.prefs.getLong("ireland", 0);
        this.rasikCount = this.prefs.getLong("rasik", 0);
        this.traceyCount = this.prefs.getLong("tracey", 0);
        this.nairobiCount = this.prefs.getLong("nairobi", 0);
        this.utterCount = this.prefs.getLong("utter", 0);
        this.exhaustiveCount = this.prefs.getLong("exhaustive", 0);
        setContentView(R.layout.although);
        this.assignmentButton = findViewById(R.id.assignment);
        this.assignmentButton.setText(this.prefs.getString("shelby", ""));
        this.feathersButton = findViewById(R.id.feathers);
        this.feathersButton.setText(this.prefs.getString("roms", ""));
        // Both listeners take this activity and read its fields when clicked, so values assigned
        // later in onCreate, such as exhaustiveCount, are visible to them.
        this.assignmentButton.setOnClickListener(new MainListener(this));
        this.feathersButton.setOnClickListener(new ContinueListener(this));
        Button ccont = findViewById(R.id.whenever);
        RatingBar ratingBar = findViewById(R.id.michigan);
        ratingBar.setVisibility(View.GONE);
        ccont.setOnClickListener(new FinishListener(this));
        if (settings.nineteenth31 == null) {
            settings.nineteenth31 = "";
        }
        AdManager.init(this);
        CsvRecord ecpm = new CsvRecord(settings.nineteenth31);
        // loa holds only when every check passes: both AdManager readings for eventuallyValue are below
        // the CsvRecord limits, "utter" is still 0, "recruiters" is true, and AdManager.shouldShowAd agrees. It
        // later decides whether AdManager.setAdType and AdManager.loadAd run.
        boolean loa = AdManager.getPickCount(this, this.eventuallyValue) < ecpm.pickLimit && AdManager.getMissCount(this, this.eventuallyValue) < ecpm.missLimit && this.prefs.getLong("utter", 0) < 1 && this.prefs.getBoolean("recruiters", false) && AdManager.shouldShowAd(this, this.eventuallyValue, ecpm.userLimit, ecpm.runRate, ecpm.adTotalLimit);
        // The "technology" heading is shown if AdManager.getPickCount for discloseKey is not 0, loa holds,
        // the page was already opened once, or the layout has been cut down five times. Only the
        // other case shows the rating bar.
        if (AdManager.getPickCount(this, this.discloseKey) != 0 || loa || this.utterCount >= 1 || this.exhaustiveCount >= 5) {
            ((TextView) findViewById(R.id.blake)).setText(this.prefs.getString("technology", ""));
        } else {
            ((TextView) findViewById(R.id.blake)).setText(this.prefs.getString("aperture", ""));
            ratingBar.setVisibility(View.VISIBLE);
            // settings is parsed again here, and this copy is the one later read for nineteenth32.
            settings = new Gson().fromJson(this.prefs.getString("abhyudita", ""), ContentItem.class);
            if (settings.nineteenth32 == null) {
                settings.nineteenth32 = "";
            }
            new CsvRecord(settings.nineteenth32);
            // Leave only the rate button, centred
            if ((!this.prefs.getBoolean("recruiters", false) || AdManager.getPickCount(this, this.discloseKey) == 0) && this.overflowCount + this.irelandCount > settings.jameson && settings.davidson.equals(this.presidentsValue) || this.rasikCount + this.traceyCount > 15 && this.overflowCount + this.irelandCount > 1) {
                Button contbutt = findViewById(R.id.feathers);
                contbutt.setVisibility(View.GONE);
                Button rateButton = findViewById(R.id.assignment);
                RelativeLayout.LayoutParams rateButtonParams = (RelativeLayout.LayoutParams) rateButton.getLayoutParams();
                // Aligning to the parent's right is cleared and centring is set, so the remaining
                // button moves to the middle.
                rateButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                rateButtonParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                rateButton.setLayoutParams(rateButtonParams);
                this.editor = this.prefs.edit();
                // The stored count is read again before adding 1, so the increment builds on the
                // persisted value and not only on the copy loaded earlier.
                this.editor.putLong("exhaustive", this.prefs.getLong("exhaustive", 0) + 1);
                this.editor.apply();
                this.prefs = getSharedPreferences("alone", Context.MODE_PRIVATE);
                this.exhaustiveCount++;
            }
        }
        ((TextView) findViewById(R.id.concluding)).setText(this.prefs.getString("nude", ""));
        ((TextView) findViewById(R.id.singaravelan)).setText(this.prefs.getString("abhimoda", ""));
        // Uses the CsvRecord values from nineteenth31, the same ones that produced loa.
        if (loa) {
            AdManager.setAdType(ecpm.adType);
            AdManager.loadAd(ecpm.unitId, this, ecpm.countdownMillis, this.eventuallyValue);
        }
        if (settings.nineteenth32 == null) {
            settings.nineteenth32 = "";
        }
        CsvRecord pecpm = new CsvRecord(settings.nineteenth32);
        // Same checks as loa but on slippedValue with the nineteenth32 values, and without the
        // AdManager.shouldShowAd check.
        if (AdManager.getPickCount(this, this.slippedValue) < pecpm.pickLimit && AdManager.getMissCount(this, this.slippedValue) < pecpm.missLimit && this.prefs.getLong("utter", 0) < 1 && this.prefs.getBoolean("recruiters", false)) {
            AdManager.setAdType(pecpm.adType);
            AdManager.preloadAd(pecpm.unitId, this, this.slippedValue);
        }
    }

    protected void onDestroy() {
        // Puts this screen's own marker back into "vitae" before the activity goes away.
        getSharedPreferences("alone", Context.MODE_PRIVATE).edit().putString("vitae", this.recoveringValue).apply();
        super.onDestroy();
    }

    protected void onResume() {
        super.onResume();
        this.resumeCount++;
        // The resume that directly follows onCreate is skipped
        if (this.resumeCount > 1) {
            boolean bgo;
            // bgo means "stay open". It is true when "vitae" holds nuisanceValue, written by
            // arshad. It is also true when "vitae" holds shakiraValue and AdManager.pickKey equals
            // eventuallyValue, or when it still holds recoveringValue. Any other value, such as
            // the one sides writes, makes the screen finish.
            if (getSharedPreferences("alone", Context.MODE_PRIVATE).getString("vitae", "").equals(this.nuisanceValue)) {
                bgo = true;
            } else if (getSharedPreferences("alone", Context.MODE_PRIVATE).getString("vitae", "").equals(this.shakiraValue)) {
                if (AdManager.pickKey.equals(this.eventuallyValue)) {
                    bgo = true;
                } else {
                    AdManager.pickKey.equals(this.slippedValue);
                    bgo = false;
                }
            } else {
                bgo = getSharedPreferences("alone", Context.MODE_PRIVATE).getString("vitae", "").equals(this.recoveringValue);
            }
            if (bgo) {
                ContentItem settings = new Gson().fromJson(this.prefs.getString("abhyudita", ""), ContentItem.class);
                if (settings.nineteenth32 == null) {
                    settings.nineteenth32 = "";
                }
                CsvRecord pecpm = new CsvRecord(settings.nineteenth32);
                if (AdManager.getPickCount(this, this.slippedValue) < pecpm.pickLimit && AdManager.getMissCount(this, this.slippedValue) < pecpm.missLimit && this.prefs.getLong("utter", 0) < 1 && this.prefs.getBoolean("recruiters", false)) {
                    // When AdManager.isAdReady is true, the AdManager calls run only if AdManager.lastKeyPreload differs
                    // from slippedValue, and AdManager.destroyAd runs first. When it is false, they run
                    // straight away.
                    if (AdManager.isAdReady(this)) {
                        if (!AdManager.lastKeyPreload.equals(this.slippedValue)) {
                            AdManager.destroyAd(this);
                            AdManager.setAdType(pecpm.adType);
                            AdManager.preloadAd(pecpm.unitId, this, this.slippedValue);
                        }
                    } else {
                        AdManager.setAdType(pecpm.adType);
                        AdManager.preloadAd(pecpm.unitId, this, this.slippedValue);
                    }
                }
            }
            // The marker is put back to this screen's own value on both paths, so the next resume
            // starts from the same state.
            if (!bgo) {
                getSharedPreferences("alone", Context.MODE_PRIVATE).edit().putString("vitae", this.recoveringValue).apply();
                finish();
                return;
            }
            getSharedPreferences("alone", Context.MODE_PRIVATE).edit().putString("vitae", this.recoveringValue).apply();
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent v) {
        // Every activity result is passed on unchanged to AdManager.onActivityResult.
        AdManager.onActivityResult(requestCode, resultCode, v);
    }

    class MainListener implements View.OnClickListener {
        /**
         * Parsed once, when onCreate builds the listener. prefs is already set by then, and later
         * edits to "abhyudita" are not seen here.
         */
        ContentItem cSettings = new Gson().fromJson(gate.this.prefs.getString("abhyudita", ""), ContentItem.class);
        final gate activity;

        MainListener(gate self) {
            this.activity = self;
        }

        public void onClick(View v) {
            // Rate path: open the package page for this app only while AdManager.getPickCount for discloseKey
            // is 0, it has not been opened yet, and the layout was cut down fewer than five times.
            // If no activity can take the intent, the screen finishes.
            if (AdManager.getPickCount(this.activity, this.activity.discloseKey) == 0 && this.activity.utterCount < 1 && this.activity.exhaustiveCount < 5) {
                try {
                    this.activity.openStorePage(this.activity, this.activity.getPackageName());
                    this.activity.editor = this.activity.prefs.edit();
                    // The stored "utter" value goes up by 1 and the copy in memory follows. From
                    // then on loa and the slippedValue checks are false, because they need "utter"
                    // below 1.
                    this.activity.editor.putLong("utter", this.activity.prefs.getLong("utter", 0) + 1);
                    this.activity.editor.apply();
                    this.activity.prefs = gate.this.getSharedPreferences("alone", Context.MODE_PRIVATE);
                    this.activity.utterCount++;
                } catch (ActivityNotFoundException e) {
                    this.activity.finish();
                }
            } else if (((this.activity.overflowCount + this.activity.irelandCount) % 2 != 0 || !this.cSettings.coarse.toLowerCase().equals(gate.this.gailLabel)) && !this.cSettings.coarse.toLowerCase().equals(gate.this.pileValue)) {
                this.activity.startActivity(new Intent(this.activity, sides.class));
            } else {
                // Otherwise builds a VIEW address from the suryabhan prefix plus the stored
                // "shishupal" value and adds the flags parsed from "axes".
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder(gate.this.suryabhanPrefix).append(this.activity.prefs.getString("shishupal", "")).toString()));
                intent.addFlags(gate.this.intentFlags);
                try {
                    // marutValue is written before the start so that onResume finds it in "vitae"
                    // on return. It stays only if marutValue equals one of the values onResume
                    // accepts.
                    gate.this.getSharedPreferences("alone", Context.MODE_PRIVATE).edit().putString("vitae", gate.this.marutValue).apply();
                    this.activity.startActivity(intent);
                } catch (ActivityNotFoundException e2) {
                    this.activity.finish();
                }
            }
        }
    }

    class ContinueListener implements View.OnClickListener {
        final gate activity;

        ContinueListener(gate self) {
            this.activity = self;
        }

        public void onClick(View v) {
            ContentItem cSettings = new Gson().fromJson(gate.this.prefs.getString("abhyudita", ""), ContentItem.class);
            if (cSettings.nineteenth32 == null) {
                cSettings.nineteenth32 = "";
            }
            CsvRecord cecpm = new CsvRecord(cSettings.nineteenth32);
            // Finishes unless every check passes (both readings below the limits, "utter" still 0,
            // "recruiters" true, AdManager.shouldShowAd true) and AdManager.isAdReady also holds. Only then does
            // AdManager.startPicker run, and the screen stays open.
            if (AdManager.getPickCount(this.activity, gate.this.slippedValue) >= cecpm.pickLimit || AdManager.getMissCount(this.activity, gate.this.slippedValue) >= cecpm.missLimit || gate.this.prefs.getLong("utter", 0) >= 1 || !gate.this.prefs.getBoolean("recruiters", false) || !AdManager.shouldShowAd(this.activity, gate.this.slippedValue, cecpm.userLimit, cecpm.runRate, cecpm.adTotalLimit)) {
                this.activity.finish();
            } else if (AdManager.isAdReady(this.activity)) {
                AdManager.startPicker(this.activity, cecpm.countdownMillis, gate.this.slippedValue);
            } else {
                this.activity.finish();
            }
        }
    }

    class FinishListener implements View.OnClickListener {
        final gate activity;

        FinishListener(gate self) {
            this.activity = self;
        }

        public void onClick(View v) {
            this.activity.finish();
        }
    }

    // Opens the page in the target store app if it can handle it, otherwise through the fallback address
    public void openStorePage(Context context, String packageName) {
        // The address is the stored "terrible" prefix plus the package name. Only activities that
        // can handle it are checked below.
        Intent rateIntent = new Intent("android.intent.action.VIEW", Uri.parse(this.viewUriPrefix + packageName));
        boolean marketFound = false;
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(rateIntent, 0)) {
            // Only an activity from the package stored under "horrible" is used. The first match
            // wins and the loop stops at the break.
            if (info.activityInfo.applicationInfo.packageName.equals(this.targetPackage)) {
                ComponentName componentName = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
                // The three flags are NEW_TASK, RESET_TASK_IF_NEEDED and CLEAR_TOP, and the
                // component is pinned so no chooser is shown.
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                rateIntent.setComponent(componentName);
                context.startActivity(rateIntent);
                marketFound = true;
                break;
            }
        }
        if (!marketFound) {
            // Fallback address made from the "tides" prefix. If nothing handles it, startActivity
            // throws ActivityNotFoundException, which MainListener catches.
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.shieldPrefix + packageName)));
        }
    }
}
