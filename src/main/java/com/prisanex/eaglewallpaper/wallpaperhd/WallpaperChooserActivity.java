/*
 * Shows a gallery of bundled wallpapers with a large preview, and lets the user set the selected
 * image as wallpaper, save it to Downloads, or share it. On creation it fills a private
 * SharedPreferences file ("alone") with key/value strings decoded from a raw resource and copies
 * them into fields. It then reconciles a JSON ContentItem cached in those preferences with a
 * versioned copy kept in Firebase Realtime Database. applyConfig reads the cached JSON and decides
 * through AdManager whether to load or preload ads, using thresholds parsed by CsvRecord; the
 * adapter and onResume repeat the same gate checks. Preview bitmaps are decoded off the main
 * thread by BitmapLoadTask, with at most one task tracked at a time.
 */
package com.prisanex.eaglewallpaper.wallpaperhd;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

public class WallpaperChooserActivity extends Activity implements
        AdapterView.OnItemSelectedListener, View.OnClickListener {
    private Gallery gallery;
    private ImageView previewView;
    private ArrayList<Integer> imageResIds;
    private ArrayList<Integer> thumbnailResIds;
    private Bitmap currentBitmap;
    private BitmapLoadTask loadTask;
    /**
     * Never assigned in this class, so it stays false and onItemSelected always starts a decode.
     */
    private boolean manuals;

    /**
     * Action to resume once storage permission is granted: 1 saves, 2 shares; read in
     * onRequestPermissionsResult.
     */
    int pendingAction;
    /**
     * Version number read from the remote "objection" child; stays null until the listener fires,
     * and is replaced by cycleLimit when the node is missing.
     */
    Long remoteCycle;
    /**
     * Version of the cached config, kept under "kailas"; 0 means nothing is cached yet.
     */
    Long localCycle;
    DatabaseReference objectionRef;
    String presidents;
    String medline;
    int permissionRequestCode;
    /**
     * Parsed from "syum"; serves as the baseline version for defaults and as the threshold that
     * lets the cached config be applied without a remote check.
     */
    long cycleLimit;
    /**
     * Random value in 1..limit, compared with config.sinks in applyConfig.
     */
    long randomPick;
    long compares;
    String hockey;
    String freed;
    String resourceType;
    String cacheDirName;
    String swallow;
    FirebaseDatabase database;
    /**
     * Counts getView calls since the last interstitial attempt; reset to 0 whenever the adapter
     * attempts one.
     */
    int scrollCount = 0;
    /**
     * Same "syum" value as cycleLimit, as an int; used as the Random bound and as the PNG quality
     * argument.
     */
    int limit;
    ContentItem defaultConfig;
    String empty;
    String chooserTitle;
    String firebasePath;
    String grades;
    String voltage;
    String errors;
    /**
     * Interstitial attempts so far in this instance; the first uses the tahoe threshold, later
     * ones use damn.
     */
    long interstitialCount;
    SharedPreferences.Editor editor;
    boolean remoteLoaded;
    /**
     * Cached config plus its version as read from preferences in onCreate.
     */
    VersionedConfig cachedRemoteConfig;
    boolean josephine;
    String coated;
    String navigate;
    String defaultNumber;
    ContentItem localConfig;
    String nuisance;
    /**
     * Counts onResume calls; the first comes right after onCreate.
     */
    long resumeCount;
    SharedPreferences prefs;
    VersionedConfig remoteConfig;
    String pathPrefix;
    String casper;
    String throughout;
    String islands;
    VersionedConfig cachedRemote;
    String shakira;
    String flavors;
    String jaipal;
    String slipped;
    ContentItem config;
    String alexander;
    String artery;
    String eventually;
    String tridib;
    String wing;
    String raises;
    String robbins;
    String locations;
    String arguing;
    String recovering;
    String universe;
    /**
     * Name of the last saved wallpaper, set by saveWallpaperToDownloads and read by onDownloaded
     * to build the stored path.
     */
    String selectedName;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resumeCount = 0;
        interstitialCount = 0;
        // Every method shares this one preferences file; prefs is re-read after each apply so
        // later reads use the same object.
        prefs = getSharedPreferences("alone", Context.MODE_PRIVATE);
        editor = prefs.edit();
        // Must run before the reads below, which expect the decoded keys to be present.
        loadPrefsFromRaw();
        empty = "";
        // Empty string is the default for every read; a key with no value yields "".
        String str = empty;
        defaultNumber = prefs.getString("austin", str);
        throughout = prefs.getString("throughout", str);
        errors = prefs.getString("errors", str);
        flavors = prefs.getString("flavors", str);
        voltage = prefs.getString("voltage", str);
        freed = prefs.getString("freed", str);
        jaipal = prefs.getString("jaipal", str);
        hockey = prefs.getString("hockey", str);
        recovering = prefs.getString("recovering", str);
        eventually = prefs.getString("eventually", str);
        slipped = prefs.getString("slipped", str);
        grades = prefs.getString("grades", str);
        wing = prefs.getString("wing", str);
        robbins = prefs.getString("robbins", str);
        firebasePath = prefs.getString("tuhinsurra", str);
        shakira = prefs.getString("shakira", str);
        nuisance = prefs.getString("nuisance", str);
        universe = prefs.getString("universe", str);
        locations = prefs.getString("locations", str);
        casper = prefs.getString("casper", str);
        raises = prefs.getString("raises", str);
        cacheDirName = prefs.getString("occurs", str);
        medline = prefs.getString("medline", str);
        pathPrefix = prefs.getString("previous", str);
        alexander = prefs.getString("alexander", str);
        navigate = prefs.getString("navigate", str);
        coated = prefs.getString("coated", str);
        swallow = prefs.getString("swallow", str);
        arguing = prefs.getString("arguing", str);
        tridib = prefs.getString("tridib", str);
        artery = prefs.getString("artery", str);
        presidents = prefs.getString("presidents", str);
        resourceType = prefs.getString("pays", str);
        chooserTitle = prefs.getString("terrorists", str);
        // When "syum" is absent the "austin" value is parsed instead; a non-numeric result throws
        // NumberFormatException and onCreate stops here.
        cycleLimit = Long.parseLong(prefs.getString("syum", defaultNumber));
        compares = Long.parseLong(prefs.getString("compares", defaultNumber));
        // Random.nextInt requires a positive bound, so this value must be at least 1 for the picks
        // below.
        limit = Integer.parseInt(
                prefs.getString("syum", defaultNumber));
        try {
            this.getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        scrollCount = 0;
        AdManager.init(this);
        // Yields 1..limit; with limit 100 and config.sinks 30, applyConfig clears "recruiters" for
        // picks 31..100, so ads stay enabled on about 30% of launches.
        randomPick = (new Random().nextInt(limit)) + 1;
        editor = prefs.edit();
        // Per-launch bookkeeping: "nairobi" counts launches, while "overflow", "ireland" and
        // "exhaustive" restart at 0.
        editor.putString("vitae", freed);
        editor.putLong("nairobi", 1 + prefs.getLong("nairobi", 0));
        editor.putLong("overflow", 0);
        editor.putLong("ireland", 0);
        editor.putLong("exhaustive", 0);
        // Each "pistols" key, suffixed by a decoded string, gets its own independent pick in
        // 1..limit.
        int i0 = (new Random().nextInt(limit)) + 1;
        editor.putLong("pistols" + flavors, i0);
        int i1 = (new Random().nextInt(limit)) + 1;
        editor.putLong("pistols" + voltage, i1);
        int i2 = (new Random().nextInt(limit)) + 1;
        editor.putLong("pistols" + jaipal, i2);
        int i3 = (new Random().nextInt(limit)) + 1;
        editor.putLong("pistols" + hockey, i3);
        int i4 = (new Random().nextInt(limit)) + 1;
        editor.putLong("pistols" + eventually, i4);
        int i5 = (new Random().nextInt(limit)) + 1;
        editor.putLong("pistols" + slipped, i5);
        int i6 = (new Random().nextInt(limit)) + 1;
        editor.putLong("pistols" + wing, i6);
        int i7 = (new Random().nextInt(limit)) + 1;
        editor.putLong("pistols" + robbins, i7);
        // Ads start enabled and error toasts disabled on every launch; applyConfig may flip either
        // flag.
        editor.putBoolean("recruiters", true);
        editor.putBoolean("byrd", false);
        editor.putString("weight", prefs.getString("mozilla", str));
        editor.apply();
        prefs = getSharedPreferences("alone", Context.MODE_PRIVATE);
        // Views are built before any config work, so the gallery appears whether or not the
        // network answers.
        setupViews();

        Gson gson = new Gson();
        // "abhyudita" holds the ContentItem as JSON and "kailas" its version; both are written
        // together by saveDefaultConfigLocally and fetchRemoteConfig.
        String jsonConfig = prefs.getString("abhyudita", str);
        cachedRemoteConfig = new VersionedConfig();
        localCycle = 0L;
        // An empty value means nothing is cached, leaving localCycle at 0.
        if (!jsonConfig.equals(str)) {
            cachedRemoteConfig.ledger = gson.fromJson(jsonConfig, ContentItem.class);
            localCycle = prefs.getLong("kailas",0);
            cachedRemoteConfig.objection = localCycle;
        }

        // First run: the defaults are stored locally and treated as the baseline version, so the
        // cached config can be applied below.
        if (localCycle == 0) {
            saveDefaultConfigLocally();
            localCycle = cycleLimit;
        }

        // Online with Play services: one-shot read of the remote version. Otherwise the cached
        // config is applied only when its version has reached cycleLimit.
        if (isNetworkConnected()) {
            try {
                if (isGooglePlayAvailable(this)) {
                    remoteCycle = null;
                    database = FirebaseDatabase.getInstance();
                    objectionRef = database.getReference(firebasePath + prefs.getString("gradient", str)).child("objection");
                    remoteLoaded = false;

                    database.getReference(firebasePath + prefs.getString("gradient", str)).child("objection").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            WallpaperChooserActivity.this.remoteLoaded = true;
                            remoteCycle = dataSnapshot.getValue(Long.class);

                            // A missing remote node is seeded with the defaults at version
                            // cycleLimit, after which the comparison below proceeds as if that
                            // version had been read.
                            if (remoteCycle == null) {
                                WallpaperChooserActivity.this.pushDefaultConfig();
                                remoteCycle = cycleLimit;
                            }

                            // Matching versions mean the cached JSON is current; for example,
                            // local 5 and remote 5 apply at once, while local 5 and remote 7 fetch
                            // the whole remote node first.
                            if (remoteCycle.equals(localCycle)) {
                                WallpaperChooserActivity.this.applyConfig();

                            } else if (remoteCycle == 999 && localCycle >= cycleLimit) {
                                WallpaperChooserActivity.this.applyConfig();

                            } else {
                                WallpaperChooserActivity.this.fetchRemoteConfig();

                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            // On cancellation the remote check is abandoned; the error is toasted
                            // only when "byrd" is set, then the same version threshold as the
                            // offline path decides.
                            WallpaperChooserActivity.this.remoteLoaded = true;

                            if (getSharedPreferences("alone", Context.MODE_PRIVATE).getBoolean("byrd", false)) {
                                Toast.makeText(WallpaperChooserActivity.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                            }

                            if (localCycle >= cycleLimit) {
                                WallpaperChooserActivity.this.applyConfig();

                            }
                        }
                    });

                } else {
                    if (getSharedPreferences("alone", Context.MODE_PRIVATE).getBoolean("byrd", false)) {
                        Toast.makeText(this, "struts", Toast.LENGTH_LONG).show();
                    }

                    if (localCycle >= cycleLimit) {
                        applyConfig();

                    }
                }
            } catch (Exception e) {
                // Any exception while setting up Firebase falls back the same way as a cancelled
                // read.
                if (getSharedPreferences("alone", Context.MODE_PRIVATE).getBoolean("byrd", false)) {
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                }

                if (localCycle >= cycleLimit) {
                    applyConfig();

                }
            }
        } else {
            if (localCycle >= cycleLimit) {
                applyConfig();

            }
        }


    }



    /**
     * The grant result arrives in onRequestPermissionsResult, which looks only at the first entry;
     * permissionRequestCode is never assigned here, so the code sent is 0.
     */
    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                permissionRequestCode);
    }

    /**
     * Builds the default ContentItem from decoded preference values and writes it with version
     * cycleLimit to the parent of the "objection" node, replacing that whole node; parseLong
     * throws if any numeric key is missing. Keep its fields in step with saveDefaultConfigLocally.
     */
    private void pushDefaultConfig() {
        defaultConfig = new ContentItem();
        defaultConfig.sinks = Long.parseLong(prefs.getString("rapid", empty));
        defaultConfig.hridik = 0;
        defaultConfig.tahoe = Long.parseLong(prefs.getString("trilochan", empty));
        defaultConfig.damn = Long.parseLong(prefs.getString("samurai", empty));
        defaultConfig.jameson = Long.parseLong(prefs.getString("provides", empty));
        defaultConfig.davidson = prefs.getString("treasure", empty);
        defaultConfig.coarse = prefs.getString("deutsche", empty);
        defaultConfig.asaoasav = prefs.getString("shishupal", empty);
        defaultConfig.horton = locations;
        defaultConfig.nineteenth11 = empty;
        defaultConfig.nineteenth12 = empty;
        defaultConfig.nineteenth21 = empty;
        defaultConfig.nineteenth22 = empty;
        defaultConfig.nineteenth31 = empty;
        defaultConfig.nineteenth32 = empty;
        defaultConfig.nineteenth41 = empty;
        defaultConfig.nineteenth42 = empty;
        VersionedConfig payload = new VersionedConfig();
        payload.objection = cycleLimit;
        payload.ledger = defaultConfig;
        database.getReference(firebasePath + prefs.getString("gradient", empty)).setValue(payload);
    }

    /**
     * Writes the same defaults under the same keys fetchRemoteConfig uses, so applyConfig reads
     * either source identically; it relies on the editor opened in onCreate.
     */
    private  void saveDefaultConfigLocally() {
        defaultConfig = new ContentItem();
        defaultConfig.sinks = Long.parseLong(prefs.getString("rapid", empty));
        defaultConfig.hridik = 0;
        defaultConfig.tahoe = Long.parseLong(prefs.getString("trilochan", empty));
        defaultConfig.damn = Long.parseLong(prefs.getString("samurai", empty));
        defaultConfig.jameson = Long.parseLong(prefs.getString("provides", empty));
        defaultConfig.davidson = prefs.getString("treasure", empty);
        defaultConfig.coarse = prefs.getString("deutsche", empty);
        defaultConfig.asaoasav = prefs.getString("shishupal", empty);
        defaultConfig.horton = locations;
        defaultConfig.nineteenth11 = empty;
        defaultConfig.nineteenth12 = empty;
        defaultConfig.nineteenth21 = empty;
        defaultConfig.nineteenth22 = empty;
        defaultConfig.nineteenth31 = empty;
        defaultConfig.nineteenth32 = empty;
        defaultConfig.nineteenth41 = empty;
        defaultConfig.nineteenth42 = empty;

        Gson gson = new Gson();
        String jsonConfig = gson.toJson(defaultConfig);
        editor.putLong("kailas", cycleLimit);
        editor.putString("abhyudita", jsonConfig);
        editor.apply();
        prefs = getSharedPreferences("alone", Context.MODE_PRIVATE);
    }

    /**
     * Replaces the local cache with the full remote node and applies it; a null snapshot leaves
     * the cache untouched and applyConfig is not called. Cancellation always toasts, unlike the
     * "byrd"-gated toasts elsewhere.
     */
    private  void fetchRemoteConfig() {
        database.getReference(firebasePath + prefs.getString("gradient", empty)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                remoteConfig = dataSnapshot.getValue(VersionedConfig.class);
                if (remoteConfig != null) {
                    editor = prefs.edit();
                    Gson gson = new Gson();
                    String jsonConfig = gson.toJson(remoteConfig.ledger);
                    editor.putString("abhyudita", jsonConfig);
                    editor.putLong("kailas", remoteConfig.objection);
                    editor.apply();
                    prefs = getSharedPreferences("alone", Context.MODE_PRIVATE);
                    applyConfig();

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(WallpaperChooserActivity.this, "rwanda", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Called only after a config has been cached; re-reads the JSON rather than trusting the
     * config field, since another path may have rewritten it.
     */
    private  void applyConfig() {
        String str = "";
        str = prefs.getString("abhyudita", str);
        Gson gson = new Gson();
        config = gson.fromJson(prefs.getString("abhyudita", str), ContentItem.class);

        // With sinks 40, a pick of 57 disables ads for this launch; only onCreate sets the flag
        // back to true.
        if (randomPick > config.sinks) {
            editor.putBoolean("recruiters", false);
            editor.apply();
            prefs = getSharedPreferences("alone", Context.MODE_PRIVATE);
        }

        // A matching horton turns on error toasts and skips all ad setup below.
        if (config.horton.equals(universe)) {
            editor.putBoolean("byrd", true);
            editor.apply();
            prefs = getSharedPreferences("alone", Context.MODE_PRIVATE);
        } else {
            // CsvRecord is always given a non-null string, so a config saved without this field still
            // works.
            if (config.nineteenth21 == null) {
                config.nineteenth21 = empty;
            }

            // Loads the jaipal ad only when every gate passes in order: pick count under
            // pickLimit, miss count under missLimit, "utter" below 1, "recruiters" set, then
            // shouldShowAd with the record's limits.
            CsvRecord x1 = new CsvRecord(config.nineteenth21);
            if (AdManager.getPickCount(this, jaipal) < x1.pickLimit) {
                if (AdManager.getMissCount(this, jaipal) < x1.missLimit) {
                    if (prefs.getLong("utter", 0) < 1) {
                        if (prefs.getBoolean("recruiters", false)) {
                            if (AdManager.shouldShowAd(this, jaipal, x1.userLimit, x1.runRate, x1.adTotalLimit)) {
                                AdManager.setAdType(x1.adType);
                                AdManager.loadAd(x1.unitId, this, x1.countdownMillis, jaipal);
                            }
                        }
                    }
                }
            }

            // The second record only preloads the hockey ad, without the shouldShowAd check;
            // showInterstitialIfDue and onResume decide later whether to show it.
            if (config.nineteenth22 == null) {
                config.nineteenth22 = empty;
            }
            CsvRecord x2 = new CsvRecord(config.nineteenth22);
            if (AdManager.getPickCount(this, hockey) < x2.pickLimit) {
                if (AdManager.getMissCount(this, hockey) < x2.missLimit) {
                    if (prefs.getLong("utter", 0) < 1) {
                        if (prefs.getBoolean("recruiters", false)) {
                            AdManager.setAdType(x2.adType);
                            AdManager.preloadAd(x2.unitId, this, hockey);
                        }
                    }
                }
            }

        }
    }

    /**
     * Only write access is checked; read access is requested alongside it.
     */
    public boolean hasStoragePermission() {
        int result = ContextCompat.checkSelfPermission(WallpaperChooserActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Streams the full-size raw resource straight to the wallpaper; only on success is RESULT_OK
     * set and onWallpaperSet run, while an IOException is logged and nothing else happens.
     */
    private void setWallpaperAt(int position) {
        try (InputStream stream = getResources().openRawResource(imageResIds.get(position))) {
            this.setWallpaper(stream);
            setResult(RESULT_OK);
            onWallpaperSet();
        } catch (IOException e) {
            Log.e("sendhil", e.getMessage());
        }
    }

    /**
     * Shows the preloaded hockey ad under the same gates as applyConfig, plus shouldShowAd and
     * isAdReady, so nothing appears until a preload has finished.
     */
    private void showInterstitialIfDue() {
        Gson gson = new Gson();
        config = gson.fromJson(prefs.getString("abhyudita", empty), ContentItem.class);
        if (config.nineteenth22 == null) {
            config.nineteenth22 = empty;
        }

        CsvRecord x = new CsvRecord(config.nineteenth22);
        if (AdManager.getPickCount(this, hockey) < x.pickLimit) {
            if (AdManager.getMissCount(this, hockey) < x.missLimit) {
                if (prefs.getLong("utter", 0) < 1) {
                    if (prefs.getBoolean("recruiters", false)) {
                        if (AdManager.shouldShowAd(this, hockey, x.userLimit, x.runRate, x.adTotalLimit)) {
                            if (AdManager.isAdReady(this)) {
                                AdManager.startPicker(this, x.countdownMillis, hockey);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Names that resolve to no resource (id 0) are skipped, so each list can be shorter than its
     * array. saveWallpaperToDownloads indexes R.array.suite by the same position, which matches
     * imageResIds only while every name resolves; the gallery counts thumbnails but previews
     * images, so both lists must have equal length.
     */
    private void loadResourceIds(Resources res, String pkg, int namesArrayResId, int thumbsArrayResId) {
        String[] names = res.getStringArray(namesArrayResId);
        for (String name : names) {
            int resId = res.getIdentifier(name, resourceType, pkg);
            if (resId != 0) {
                imageResIds.add(resId);
            }
        }
        String[] thumbnails = res.getStringArray(thumbsArrayResId);
        for (String name : thumbnails) {
            int resId = res.getIdentifier(name, resourceType, pkg);
            if (resId != 0) {
                thumbnailResIds.add(resId);
            }
        }
    }

    private void initResourceLists() {
        // 24 is only the initial capacity; the lists grow with the arrays.
        thumbnailResIds = new ArrayList<Integer>(24);
        imageResIds = new ArrayList<Integer>(24);

        Resources res = getResources();
        String pkg = getApplication().getPackageName();
        loadResourceIds(res, pkg, R.array.suite, R.array.aashay);
    }

    /**
     * Counts a successful set in "overflow" and "rasik", stores "abhimoda", then starts the gate
     * activity.
     */
    public void onWallpaperSet() {
        editor = prefs.edit();
        editor.putString("abhimoda", prefs.getString("architects", empty));
        editor.putLong("overflow", 1 + prefs.getLong("overflow", 0));
        editor.putLong("rasik", 1 + prefs.getLong("rasik", 0));
        editor.apply();
        prefs = getSharedPreferences("alone", Context.MODE_PRIVATE);
        Intent i = new Intent(this, gate.class);
        startActivity(i);
    }

    public void onDownloaded() {
        editor = prefs.edit();
        // Stores the same name pieces used for the saved file, after two decoded prefixes.
        editor.putString("abhimoda", prefs.getString("metre", empty) + prefs.getString("sumedh", empty) + pathPrefix + selectedName + medline + swallow);
        editor.putLong("ireland", 1 + prefs.getLong("ireland", 0));
        editor.putLong("tracey", 1 + prefs.getLong("tracey", 0));
        editor.apply();
        prefs = getSharedPreferences("alone", Context.MODE_PRIVATE);
        Intent i = new Intent(this, gate.class);
        startActivity(i);
    }

    /**
     * Setting the wallpaper needs no permission; save and share request storage access on Android
     * M and later when it is missing, remembering the action in pendingAction.
     */
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.hicks:
                setWallpaperAt(gallery.getSelectedItemPosition());
                break;

            case R.id.partially:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        shareWallpaper(gallery.getSelectedItemPosition());
                    } else {
                        pendingAction = 2;//share
                        requestStoragePermission();
                    }
                } else {
                    shareWallpaper(gallery.getSelectedItemPosition());
                }
                break;
            case R.id.jasbeer:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        if (saveWallpaperToDownloads(gallery.getSelectedItemPosition())) {
                            onDownloaded();
                        }
                    } else {
                        pendingAction = 1;//save
                        requestStoragePermission();
                    }
                } else {
                    if (saveWallpaperToDownloads(gallery.getSelectedItemPosition())) {
                        onDownloaded();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Writes the selected image as a PNG into a cache subdirectory, then shares it through a
     * FileProvider URI.
     */
    private void shareWallpaper(int index) {
        Resources r = getResources();
        InputStream stream = r.openRawResource(imageResIds.get(index));
        Bitmap b = BitmapFactory.decodeStream(stream);

        try {
            stream.close();
            File file = new File(getCacheDir(), cacheDirName);
            file.mkdirs();
            // This path and the one built for the URI below must name the same file; new File(dir,
            // name) joins with "/", so they agree only when navigate is "/".
            FileOutputStream fileOutputStream = new FileOutputStream(file + navigate + raises + medline + coated);
            // PNG is lossless, so the quality argument is ignored; the bitmap is recycled right
            // after writing.
            b.compress(Bitmap.CompressFormat.PNG, limit, fileOutputStream);
            b.recycle();
            fileOutputStream.close();
        } catch (IOException e) {
            // If writing fails, nothing is shared.
            e.printStackTrace();
            return;
        }

        File file = new File(getCacheDir(), cacheDirName);
        File imagePath = new File(file, raises + medline + coated);
        // The authority must match a FileProvider declared in the manifest, otherwise
        // getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, "com.prisanex.eaglewallpaper.wallpaperhd", imagePath);
        if (uri != null) {
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sharingIntent.setDataAndType(uri, getContentResolver().getType(uri));
            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // The read-grant flag lets the receiving app open the cache file through the URI.
            startActivity(Intent.createChooser(sharingIntent, chooserTitle));
        }
    }

    @Override
    protected void onDestroy() {
        // The ad is released first; any preview decode still running is then cancelled so it
        // cannot touch the destroyed views.
        AdManager.destroyAd(this);
        super.onDestroy();

        if ((loadTask != null) && (loadTask.getStatus() != AsyncTask.Status.FINISHED)) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    /**
     * Cancels any in-flight decode before starting one for the new position; with fling callbacks
     * off, this fires once the gallery settles.
     */
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        if ((loadTask != null) && (loadTask.getStatus() != AsyncTask.Status.FINISHED)) {
            loadTask.cancelDecode();
        }

        if (!manuals) {
            loadTask = (BitmapLoadTask) new BitmapLoadTask(this).execute(position);
        }
    }

    public void onNothingSelected(AdapterView parent) {
    }

    /**
     * The first resume, directly after onCreate, only counts; from the second resume on, the
     * hockey ad is re-preloaded under the same gates as applyConfig.
     */
    @Override
    protected void onResume() {
        super.onResume();
        prefs = getSharedPreferences("alone", Context.MODE_PRIVATE);
        resumeCount += 1;
        String x = prefs.getString("vitae", empty);
        boolean cond1 = false;
        boolean cond2 = false;

        cond1 = x.equals(errors);
        if (resumeCount > 1) {
            if (resumeCount == 2) {
                cond2 = !prefs.getString("vitae", empty).equals(nuisance)
                        || prefs.getString("vitae", empty).equals(nuisance);
            }

            boolean cond = cond1 || cond2;
            if (resumeCount > 2) {
                cond = true;
            }

            if (cond) {
                if (config.nineteenth22
                        == null) {
                    config.nineteenth22 = empty;
                }

                CsvRecord x2 = new CsvRecord(config.nineteenth22);
                if (AdManager.getPickCount(this, hockey) < x2.pickLimit) {
                    if (AdManager.getMissCount(this, hockey) < x2.missLimit) {
                        if (prefs.getLong("utter", 0) < 1) {
                            if (prefs.getBoolean("recruiters", false)) {
                                if (AdManager.isAdReady(this)) {
                                    // A ready ad preloaded under another key is destroyed and
                                    // replaced; a ready hockey ad is kept as it is.
                                    if (!AdManager.lastKeyPreload.equals(hockey)) {
                                        AdManager.destroyAd(this);
                                        AdManager.setAdType(x2.adType);
                                        AdManager.preloadAd(x2.unitId, this, hockey);
                                    }
                                } else {
                                    AdManager.setAdType(x2.adType);
                                    AdManager.preloadAd(x2.unitId, this, hockey);
                                }

                            }
                        }
                    }
                }
            }

            if (!cond) {
                finish();
            }
        }


    }

    @Override

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result, the write permission, decides; the request code is not checked,
        // and pendingAction picks the action.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (pendingAction == 1) {//save wallpaper
                if (saveWallpaperToDownloads(gallery.getSelectedItemPosition())) {
                    onDownloaded();
                }
            }
            if (pendingAction == 2) {//share wallpaper
                shareWallpaper(gallery.getSelectedItemPosition());
            }
        }

    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ad flows that launch activities get their results forwarded here.
        AdManager.onActivityResult(requestCode, resultCode, data);
    }

    private boolean saveWallpaperToDownloads(int index) {
        Resources r = getResources();
        InputStream stream = r.openRawResource(imageResIds.get(index));
        Bitmap b = BitmapFactory.decodeStream(stream);
        // The file name comes from the name array at the gallery position; see loadResourceIds for
        // when that index matches.
        selectedName = getResources().getStringArray(R.array.suite)[index];

        String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                + navigate + prefs.getString("sumedh", empty) + pathPrefix + selectedName + medline + swallow;
        File outputFile = new File(filePath);
        // The raw bytes of the named resource are copied, so the saved file is byte-identical to
        // the bundled image rather than re-encoded.
        InputStream inputStream = getResources().openRawResource(getResources().getIdentifier(selectedName, resourceType, getPackageName()));
        try {
            stream.close();
            copyStream(inputStream, outputFile);
            // Returns true only when the copy finishes without an IOException; callers then run
            // onDownloaded.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns true when the directory already exists or is created, and false after logging when
     * mkdirs fails.
     */
    public static boolean ensureDirectory(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            if (!file.mkdirs()) {
               Log.e("drove :: ", "consult");
                return false;
            }

        }
        return true;
    }

    public void copyStream(InputStream inputStream, File outputFile) throws IOException {
        // Create directories if necessary
        outputFile.getParentFile().mkdirs();

        // Create file if necessary
        outputFile.createNewFile();

        // Written fresh, so saving the same name twice leaves one copy.
        FileOutputStream outputStream = new FileOutputStream(outputFile);

        byte[] buffer = new byte[1024];
        int bytesRead;

        // read returns -1 at end of stream, which ends the loop; each write covers only the bytes
        // actually read.
        while ((bytesRead = inputStream.read(buffer)) > 0) {
            outputStream.write(buffer, 0, bytesRead);
        }

        inputStream.close();
        outputStream.close();
        // Runs only after the file is fully written and closed, so the media entry points to
        // complete data.
        insertIntoMediaStore(outputFile);
    }

    /**
     * Adds a row to the external images table; the column keys and the MIME prefix all come from
     * decoded preference strings.
     */
    private void insertIntoMediaStore(File outputFile) {
        ContentValues values = new ContentValues();
        values.put(pathPrefix + arguing, outputFile.getAbsolutePath());
        values.put(artery, raises + "/*");
        values.put(tridib, System.currentTimeMillis());
        ContentResolver contentResolver = getContentResolver();
        contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Only a SUCCESS status counts as available; any other status means Firebase is skipped in
     * onCreate.
     */
    public boolean isGooglePlayAvailable(Context context) {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        return availability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    // Decodes the bundled raw resource and stores its key/value lines in the preferences
    private String loadPrefsFromRaw() {
        BufferedReader reader = null;
        try {
            InputStream inputStream = getResources().openRawResource(R.raw.praised);
            reader = new BufferedReader(new InputStreamReader(inputStream));

            // read raw file
            char[] buffer = new char[inputStream.available()];
            reader.read(buffer);
            reader.close();

            String fileContent = new String(buffer);

            String hostName = "com.prisanex.eaglewallpaper.wallpaperhdgoogle";
            String permutatedString = "dhrepapllaw.repapllawelgae.repapllaw.moc";

            // decrypt
            String decrypted = xorHexDecode(fileContent, xorHexEncode(hostName, permutatedString));

            editor = prefs.edit();

            // Each line is split on double quotes; a line such as "a" : "b" splits into "", a, " :
            // ", b, so index 1 becomes the key and index 3 the value. Lines with fewer than four
            // parts are skipped.
            String[] split = decrypted.split("\n");
            for (int i = 0; i < split.length; i++) {
                String[] split2 = split[i].split("\"");
                if (split2.length > 3)
                    editor.putString(split2[1], split2[3]);
            }

            editor.apply();
            prefs = getSharedPreferences("alone", Context.MODE_PRIVATE);
        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }
        // Always returns ""; onCreate ignores the result.
        return "";
    }

    private void setupViews() {
        scrollCount = 0;
        setContentView(R.layout.betsy);
        // Must run before the adapter is attached, because getCount reads thumbnailResIds.
        initResourceLists();
        setContentView(R.layout.betsy);

        gallery = findViewById(R.id.anmol);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // Selection events are suppressed during a fling, so a preview decode starts only when
        // scrolling stops.
        gallery.setCallbackDuringFling(false);

        findViewById(R.id.hicks).setOnClickListener(this);
        findViewById(R.id.jasbeer).setOnClickListener(this);
        findViewById(R.id.partially).setOnClickListener(this);
        previewView = findViewById(R.id.converted);
    }

    /**
     * Reads the ciphertext as two hex digits per character and XORs each with the key character at
     * the same index, repeating the key by doubling until it covers half the ciphertext. Example:
     * "03" with key "a" (0x61) gives 0x03 ^ 0x61 = 0x62, which is "b". An odd-length ciphertext
     * makes the last substring throw.
     */
    private static String xorHexDecode(String ciphertext, String key) {
        StringBuilder decrypted = new StringBuilder();
        int hex;
        String xorString;
        while (key.length() < (ciphertext.length() / 2)) {
            key += key;
        }

        for (int i = 0; i < ciphertext.length(); i += 2) {
            hex = Integer.parseInt(ciphertext.substring(i, i + 2), 16);
            xorString = Character.toString((char) (hex ^ key.charAt(i / 2)));
            decrypted.append(xorString);
        }
        return decrypted.toString();
    }

    /**
     * The inverse of xorHexDecode: each character is XORed with the doubled key and written as
     * lowercase hex, padded to two digits. Example: "b" with key "a" gives 0x62 ^ 0x61 = 0x03,
     * which is "03". An XOR result above 0xFF produces more than two digits.
     */
    private static String xorHexEncode(String plain, String key) {
        String encrypted = "";
        while (key.length() < plain.length()) {
            key += key;
        }

        for (int i = 0; i < plain.length(); i++) {
            int xored = Integer.valueOf(plain.charAt(i)) ^ Integer.valueOf(key.charAt(i));
            String hex = Integer.toHexString(xored);
            if (hex.length() < 2) {
                hex = "0" + hex;
            }

            if (i == 0) {
                encrypted = hex;
            } else {
                encrypted += hex;
            }

        }
        return encrypted;
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // A null active network counts as offline.
        return ni != null && ni.isConnected();
    }

    //ADAPTER
    private class ImageAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        WallpaperChooserActivity activity;

        ImageAdapter(WallpaperChooserActivity context) {
            this.activity = context;
            this.inflater = context.getLayoutInflater();
        }

        public int getCount() {
            return activity.thumbnailResIds.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }


        public View getView(int position, View view, ViewGroup parent) {
            scrollCount += 1;
            Gson gson = new Gson();
            // The config is re-parsed on every getView call; a null result skips the interstitial
            // logic but still returns the view.
            config = gson.fromJson(prefs.getString("abhyudita", empty), ContentItem.class);
            if (config != null) {
                if (interstitialCount == 0) {
                    // The first interstitial attempt needs scrollCount above tahoe + 5; with tahoe
                    // 10 that is the 16th call. Later attempts need only scrollCount above damn.
                    // The counter resets after each attempt, whether or not an ad appears.
                    if (activity.scrollCount - 5 > config.tahoe) {
                        activity.showInterstitialIfDue();
                        activity.scrollCount = 0;
                        interstitialCount += 1;
                    }
                } else {
                    if (activity.scrollCount > config.damn) {
                        activity.showInterstitialIfDue();
                        activity.scrollCount = 0;
                        interstitialCount += 1;
                    }
                }

            }

            ImageView view_ = null;
            // A recycled view is reused as-is; only its image is replaced.
            if (view == null) {
                view_ = (ImageView) inflater.inflate(
                        R.layout.abatement, parent, false);
            } else {
                view_ = (ImageView) view;
            }

            int resId = activity.thumbnailResIds.get(position);
            view_.setImageResource(resId);

            Drawable thumbDrawable = view_.getDrawable();
            if (thumbDrawable != null) {
                thumbDrawable.setDither(true);
            } else {
                Log.e("assigning", String.format("everywhere", resId, position));
            }

            return view_;
        }
    }

    //BITMAP
    class BitmapLoadTask extends AsyncTask<Integer, Void, Bitmap> {
        private BitmapFactory.Options options;
        WallpaperChooserActivity activity;

        BitmapLoadTask(WallpaperChooserActivity activity) {
            this.activity = activity;
            options = new BitmapFactory.Options();
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * requestCancelDecode aborts a decode already running inside BitmapFactory; cancel(true)
         * then marks the task cancelled.
         */
        void cancelDecode() {
            options.requestCancelDecode();
            super.cancel(true);
        }

        /**
         * The position arrives as the single argument; running out of memory yields null, which
         * leaves the current preview in place.
         */
        protected Bitmap doInBackground(Integer... args) {
            if (isCancelled()) {
                return null;
            }
            try {
                Resources r = WallpaperChooserActivity.this.getResources();
                Bitmap b = BitmapFactory.decodeResource(r,
                        activity.imageResIds.get(args[0]), options);
                return b;
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        /**
         * AsyncTask skips this method for a cancelled task, but a decode aborted through options
         * can still reach it; its bitmap is recycled rather than shown.
         */
        protected void onPostExecute(Bitmap b) {
            if (b == null) {
                return;
            }

            if (!isCancelled() && !options.mCancel) {
                // The previous preview bitmap is recycled only once a replacement is ready, so the
                // view never shows a recycled bitmap.
                if (activity.currentBitmap != null) {
                    activity.currentBitmap.recycle();
                }
                ImageView view = activity.previewView;
                view.setImageBitmap(b);

                activity.currentBitmap = b;

                Drawable drawable = view.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);

                view.postInvalidate();
                // Clearing the reference tells onItemSelected and onDestroy that nothing is left
                // to cancel.
                activity.loadTask = null;
            } else {
                b.recycle();
            }
        }
    }


}
