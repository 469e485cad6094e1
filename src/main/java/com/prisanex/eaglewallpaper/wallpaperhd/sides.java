/*
 * Shows eight entries, each a heading, an image and a shared "spawn" label, all filled from the
 * "alone" preferences. Tapping an image opens the page of the package named under its own
 * preference key through openStorePage. On creation it writes the "grades" value into "vitae", and the
 * share menu sends the "tides" prefix plus this app's package name. It then runs the same AdManager
 * checks as gate, on wingValue with the nineteenth41 values.
 */
package com.prisanex.eaglewallpaper.wallpaperhd;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

public class sides extends Activity {
    String wingValue;
    SharedPreferences.Editor editor;
    String emptyString;
    String gradesValue;
    String previousValue;
    SharedPreferences prefs;
    String shareMimeType;
    String shieldPrefix;
    String suryabhanPrefix;
    String targetPackage;
    String viewUriPrefix;
    String wakeValue;

    /**
     * Finishes the screen, the same as the musica button.
     */
    public void exits(View view) {
        finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls below, or they return null.
        setContentView(R.layout.agrees);
        ((Button) findViewById(R.id.musica)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sides.this.finish();
            }
        });
        this.prefs = getSharedPreferences("alone", Context.MODE_PRIVATE);
        this.emptyString = "";
        this.gradesValue = this.prefs.getString("grades", this.emptyString);
        this.wingValue = this.prefs.getString("wing", this.emptyString);
        this.viewUriPrefix = this.prefs.getString("terrible", this.emptyString);
        this.shieldPrefix = this.prefs.getString("tides", this.emptyString);
        this.suryabhanPrefix = this.prefs.getString("suryabhan", this.emptyString);
        this.wakeValue = this.prefs.getString("wake", this.emptyString);
        this.targetPackage = this.prefs.getString("horrible", this.emptyString);
        this.shareMimeType = this.prefs.getString("maximal", this.emptyString);
        this.previousValue = this.prefs.getString("previous", this.emptyString);
        // When gate comes back to the front after this screen, "vitae" holds gradesValue. Unless
        // that equals one of the values gate.onResume accepts, gate finishes as well.
        getSharedPreferences("alone", Context.MODE_PRIVATE).edit().putString("vitae", this.gradesValue).apply();
        ((TextView) findViewById(R.id.longhorn)).setText(this.prefs.getString("deficits", this.emptyString));
        ((TextView) findViewById(R.id.openness)).setText(this.prefs.getString("portion", this.emptyString));
        ImageView img1 = findViewById(R.id.worldsex);
        ((TextView) findViewById(R.id.candle)).setText(this.prefs.getString("spawn", this.emptyString));
        // Each image sends its own stored package name to openStorePage. An absent key gives "", so the
        // address is just the prefix.
        img1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sides.this.openStorePage(sides.this, sides.this.prefs.getString("malta", sides.this.emptyString));
            }
        });
        ((TextView) findViewById(R.id.kavi)).setText(this.prefs.getString("ensemble", this.emptyString));
        ImageView img2 = findViewById(R.id.leasing);
        ((TextView) findViewById(R.id.imaran)).setText(this.prefs.getString("spawn", this.emptyString));
        img2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sides.this.openStorePage(sides.this, sides.this.prefs.getString("tracks", sides.this.emptyString));
            }
        });
        ((TextView) findViewById(R.id.installed)).setText(this.prefs.getString("nowadays", this.emptyString));
        ImageView img3 = findViewById(R.id.half);
        ((TextView) findViewById(R.id.dancers)).setText(this.prefs.getString("spawn", this.emptyString));
        img3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sides.this.openStorePage(sides.this, sides.this.prefs.getString("product", sides.this.emptyString));
            }
        });
        ((TextView) findViewById(R.id.males)).setText(this.prefs.getString("ambition", this.emptyString));
        ImageView img4 = findViewById(R.id.cache);
        ((TextView) findViewById(R.id.chill)).setText(this.prefs.getString("spawn", this.emptyString));
        img4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sides.this.openStorePage(sides.this, sides.this.prefs.getString("flair", sides.this.emptyString));
            }
        });
        ((TextView) findViewById(R.id.debashish)).setText(this.prefs.getString("force", this.emptyString));
        ImageView img5 = findViewById(R.id.latency);
        ((TextView) findViewById(R.id.birding)).setText(this.prefs.getString("spawn", this.emptyString));
        img5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sides.this.openStorePage(sides.this, sides.this.prefs.getString("wisconsin", sides.this.emptyString));
            }
        });
        ((TextView) findViewById(R.id.congo)).setText(this.prefs.getString("peterson", this.emptyString));
        ImageView img6 = findViewById(R.id.bother);
        ((TextView) findViewById(R.id.scene)).setText(this.prefs.getString("spawn", this.emptyString));
        img6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sides.this.openStorePage(sides.this, sides.this.prefs.getString("thousand", sides.this.emptyString));
            }
        });
        ((TextView) findViewById(R.id.impaired)).setText(this.prefs.getString("vilok", this.emptyString));
        ImageView img7 = findViewById(R.id.kausar);
        ((TextView) findViewById(R.id.jacob)).setText(this.prefs.getString("spawn", this.emptyString));
        img7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sides.this.openStorePage(sides.this, sides.this.prefs.getString("megapixel", sides.this.emptyString));
            }
        });
        ((TextView) findViewById(R.id.hardship)).setText(this.prefs.getString("mall", this.emptyString));
        ImageView img8 = findViewById(R.id.gays);
        ((TextView) findViewById(R.id.downloaded)).setText(this.prefs.getString("spawn", this.emptyString));
        img8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sides.this.openStorePage(sides.this, sides.this.prefs.getString("autonomous", sides.this.emptyString));
            }
        });
        ((RelativeLayout) findViewById(R.id.mainLL)).setBackgroundColor(Color.rgb(0, 0, 0));
        // "abhyudita" must hold a JSON object: Gson returns null for an empty string, and
        // nineteenth41 is read straight after.
        ContentItem cSettings = new Gson().fromJson(this.prefs.getString("abhyudita", this.emptyString), ContentItem.class);
        if (cSettings.nineteenth41 == null) {
            cSettings.nineteenth41 = "";
        }
        // AdManager.init runs before the CsvRecord values are checked, the same order gate.onCreate
        // uses.
        AdManager.init(this);
        CsvRecord ecpm = new CsvRecord(cSettings.nineteenth41);
        // Uses the same five checks as gate's loa, but on wingValue with the nineteenth41 limits.
        // AdManager.setAdType and AdManager.loadAd run only when all of them pass.
        if (AdManager.getPickCount(this, this.wingValue) < ecpm.pickLimit && AdManager.getMissCount(this, this.wingValue) < ecpm.missLimit && this.prefs.getLong("utter", 0) < 1 && this.prefs.getBoolean("recruiters", false) && AdManager.shouldShowAd(this, this.wingValue, ecpm.userLimit, ecpm.runRate, ecpm.adTotalLimit)) {
            AdManager.setAdType(ecpm.adType);
            AdManager.loadAd(ecpm.unitId, this, ecpm.countdownMillis, this.wingValue);
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.shutdown, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item other than share is left to the default handling.
        if (item.getItemId() != R.id.action_share) {
            return super.onOptionsItemSelected(item);
        }
        Intent sharingIntent = new Intent();
        sharingIntent.setAction("android.intent.action.SEND");
        // String.valueOf turns a null prefix into "null", so the StringBuilder never receives
        // null.
        sharingIntent.putExtra("android.intent.extra.TEXT", new StringBuilder(String.valueOf(this.shieldPrefix)).append(getPackageName()).toString());
        // The MIME type comes from "maximal". The intent starts without a chooser and throws if no
        // activity accepts that type.
        sharingIntent.setType(this.shareMimeType);
        startActivity(sharingIntent);
        return true;
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onPause() {
        super.onPause();
    }

    // Opens the page in the target store app if it can handle it, otherwise through the fallback address
    public void openStorePage(Context context, String packageName) {
        Intent rateIntent = new Intent("android.intent.action.VIEW", Uri.parse(this.viewUriPrefix + packageName));
        boolean marketFound = false;
        // Only an activity from the package stored under "horrible" is used. The first match wins,
        // and the flags NEW_TASK, RESET_TASK_IF_NEEDED and CLEAR_TOP are added to it.
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(rateIntent, 0)) {
            if (info.activityInfo.applicationInfo.packageName.equals(this.targetPackage)) {
                ComponentName componentName = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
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
            // Fallback address from the "tides" prefix. Nothing here catches
            // ActivityNotFoundException, so an image tap with no handler ends in an exception.
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.shieldPrefix + packageName)));
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent v) {
        // Activity results go unchanged to AdManager.onActivityResult, as in gate.
        AdManager.onActivityResult(requestCode, resultCode, v);
    }
}
