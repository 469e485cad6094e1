/*
 * Shows interstitial ads from AdMob, Facebook or Unity Ads, picking the network by comparing
 * adType with names that init reads from the "alone" preferences, so init and setAdType must run
 * before any load. All state is static and shared. loadAd builds an ad that is shown once it
 * loads: an AdMob ad goes through showOnLoad first. preloadAd builds a second ad that isAdReady
 * checks and startPicker later presents. Both start paths count the event per day, then either
 * launch the arshad activity, whose RESULT_OK reaches showAd through onActivityResult, or call
 * showAd at once. fromAdLoad tells showAd which of the two ads to present.
 */
package com.prisanex.eaglewallpaper.wallpaperhd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/*
This class handles loading, preloading, starting, and destroying
the specified type of interstitial advertisement. Supported types
are admob, facebook networks, and unity ads.
*/

public class AdManager {

    /**
     * AdMob ad built by loadAd; showAd presents it when fromAdLoad is true.
     */
    private static com.google.android.gms.ads.InterstitialAd admobInterstitial;
    /**
     * AdMob ad built by preloadAd; isAdReady reports on it, and showAd presents it when fromAdLoad
     * is false.
     */
    public static com.google.android.gms.ads.InterstitialAd admobAd;
    /**
     * Facebook ad built by loadAd; its own onAdLoaded shows it, and showAd uses it when fromAdLoad
     * is true.
     */
    private static InterstitialAd fbInterstitial;
    /**
     * Facebook ad built by preloadAd; isAdReady and showAd (with fromAdLoad false) use it.
     */
    private static InterstitialAd fbAd;
    /**
     * Unity game ID and placement split from loadAd's "game#placement" unit ID; isAdReady resets
     * both to "" when the type is Unity.
     */
    public static String unityGameId = "";
    public static String unityAltGameId = "";
    /**
     * The placement that loadAd's Unity listener shows, and that showAd shows when fromAdLoad is
     * true.
     */
    public static String unityPlacement = "";
    /**
     * Placement split from preloadAd's unit ID, checked by isAdReady and shown by showAd when
     * fromAdLoad is false.
     */
    public static String unityAltPlacement = "";
    /**
     * Set by startPicker and showOnLoad to the key of the event being started.
     */
    public static String pickKey;
    /**
     * Key from the latest loadAd call; loadAd's listeners read it when a click or finish fires, so
     * a later loadAd changes the key an earlier ad's click is counted under.
     */
    public static String adKey;
    /**
     * Set by both loadAd and preloadAd to the most recent key.
     */
    public static String lastKey;
    /**
     * Key from the latest preloadAd call, read by preloadAd's listeners when they fire, the same
     * way adKey is read by loadAd's.
     */
    public static String lastKeyPreload;
    /**
     * Lowercased network name from setAdType; every branch compares it against typeAdmob,
     * typeFacebook and typeUnity.
     */
    private static String adType;
    /**
     * "-" is stripped from java.sql.Date's yyyy-mm-dd text, so day keys carry eight digits,
     * yyyymmdd.
     */
    private static String separator;

    /**
     * Network names read from preferences in init; typeFacebook staying null marks that init has
     * not run yet.
     */
    private static String typeAdmob;
    private static String typeFacebook;
    private static String typeUnity;

    /**
     * isAdReady and startPicker compare its class name with the caller's.
     */
    private static Activity mainActivity = null; // Activity that calls loadAd or preloadAd
    /**
     * Set by startPicker, which launches the picker activity from it.
     */
    private static Activity pickerActivity = null;
    /**
     * Activity from the latest loadAd or preloadAd, used for toasts and for the Intent that
     * showOnLoad builds.
     */
    private static Context toastContext;
    /**
     * Application context, assigned only in startPicker; isAdReady and showAd toast with it.
     */
    private static Context appContext;
    /**
     * Raised by each loadAd and preloadAd call; isAdReady returns false while it is 0, and only
     * the first init call resets it.
     */
    private static int loadCount = 0;

    /**
     * Shared AdMob request, rebuilt before every AdMob load.
     */
    private static AdRequest admobRequest;

    /**
     * Parsed in init; startPicker and showOnLoad launch the picker with it, and onActivityResult
     * acts only on this request code.
     */
    private static int pickerRequestCode;
    /**
     * True after showOnLoad and false after startPicker; showAd reads it to choose the ad from
     * loadAd or the one from preloadAd.
     */
    private static boolean fromAdLoad;
    /**
     * Reassigned at the start of most calls; the ad listeners read whatever instance is stored
     * here at the moment they fire.
     */
    private static SharedPreferences prefs;

    /**
     * "" used as the default for every string read from preferences and as the replacement when
     * stripping the separator.
     */
    private static String empty;
    /**
     * Appended to logged error messages and to AdMob error codes in toasts.
     */
    private static String errorSuffix;
    /**
     * Fallback text for the "semester" value that init parses into pickerRequestCode.
     */
    private static String semesterDefault;

    /*
    Set the ad type of the advertisement
    Arg is compared against the network names read in init.
    */
    public static void setAdType(String type) {
        // equals is case-sensitive, so the names init reads must be stored in lowercase to match.
        // A null argument throws here.
        adType = type.toLowerCase();
    }

    /*
    Read the ad network names, the error suffix and the picker request code
    from the prefs file, once.
    */
    public static void init(Activity activity) {
        // Only the first call loads the fields. getString returns "" rather than null for a
        // missing key, so typeFacebook is non-null after that first call and later calls return at
        // once.
        if (typeFacebook == null) {
            prefs = activity.getSharedPreferences("alone", Context.MODE_PRIVATE);
            loadCount = 0;
            empty = "";
            errorSuffix = prefs.getString("casper", empty);
            semesterDefault = prefs.getString("austin", empty);
            typeFacebook = prefs.getString("enjoys", empty);
            typeAdmob = prefs.getString("becoming", empty);
            typeUnity = prefs.getString("grammar", empty);
            // Integer.parseInt throws NumberFormatException for non-numeric text, including ""
            // when both "semester" and "austin" are missing. init does not catch it, so the
            // exception reaches the caller.
            pickerRequestCode = Integer.parseInt(prefs.getString("semester", semesterDefault));
            separator = "-";
        }
    }

    /*
    Get today's picker start count for a given key.
    Takes a context, and arg key.
    returns the picker start count for today and the key.
    */
    public static long getPickCount(Activity activity, String key) {
        // A java.sql.Date prints as yyyy-mm-dd in the default time zone, so with "-" removed the
        // key is "picking" + yyyymmdd + key, and each new day starts again at 0.
        String date = new Date(System.currentTimeMillis()).toString();
        String timeKey = "picking" + date.replace(separator, empty) + key;
        prefs = activity.getSharedPreferences("alone", Context.MODE_PRIVATE);
        // startPicker and showOnLoad write this counter; it reads 0 when the key is absent.
        return prefs.getLong(timeKey, 0);
    }

    /*
    Get today's ad click through counts for a certain advertising event, based
    on a given key.
    Takes a context, and arg key.
    returns the click through counts for a given advertising event.
    */
    public static long getMissCount(Activity activity, String key) {
        // Same day key as getPickCount, with the prefix "miss". The ad listeners in loadAd and
        // preloadAd raise this counter on a click or a finished Unity ad.
        String date = new Date(System.currentTimeMillis()).toString();
        String timeKey = "miss" + date.replace(separator, empty) + key;
        prefs = activity.getSharedPreferences("alone", Context.MODE_PRIVATE);
        return prefs.getLong(timeKey, 0);
    }

    /*
    Update the call tally for a given advertising event, and
    return whether or not to view an advertisement, based on
    the tally, the given limit and rate, and a stored total for the key.
    Takes a context, a key, user limit, ad run rate, total limit.
    returns true to view an ad or false otherwise.
    */
    public static Boolean shouldShowAd(Activity activity, String key, Long userLimit, Long runRate, Long adTotalLimit) {
        prefs = activity.getSharedPreferences("alone", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The "tammy" tally is not dated, so it counts calls for the key across all days.
        String timeKey = "tammy" + key;
        Long old = prefs.getLong(timeKey, 0);
        long updated = old + 1;
        editor.putLong(timeKey, updated);
        // apply writes to disk asynchronously, but the in-memory value is already updated for the
        // next read.
        editor.apply();
        Long remain;
        prefs = activity.getSharedPreferences("alone", Context.MODE_PRIVATE);
        // Stored total for the key, compared against adTotalLimit; this class does not write
        // "pistols" keys.
        Long adTemp = prefs.getLong("pistols" + key, 0);
        // remain counts calls past the first one that exceeds userLimit. With userLimit 3 and
        // runRate 2, call 4 gives remain 0 (ad), call 5 gives 1 (no ad), and call 6 gives 2 (ad),
        // as long as adTemp is below adTotalLimit.
        remain = updated - userLimit - 1;
        // The Long arguments are unboxed, so a null argument throws NullPointerException, and a
        // runRate of 0 throws ArithmeticException in the modulo.
        if (updated > userLimit && remain % runRate == 0 && adTemp < adTotalLimit) {
            return true;
        } else {
            return false;
        }
    }

    /*
    Create and load an interstitial for the current ad type, and
    start showOnLoad (or show the ad directly) once it has loaded.
    Takes an ad unit ID, a context, a limit and a key.
    No return value.
    */
    public static void loadAd(String unitId, final Activity activity, final Long limit, final String key) {
        // Stored before the try so that the catch block and the listeners can read the "byrd"
        // flag.
        prefs = activity.getSharedPreferences("alone", Context.MODE_PRIVATE);
        try {
            mainActivity = activity;
            toastContext = activity;
            adKey = key;
            lastKey = key;
            // Counted before the type checks, so isAdReady sees loadCount above 0 even when this
            // load then fails.
            loadCount++;
            // A null adType throws here and lands in the catch below. An adType matching no
            // network skips every branch and shows nothing, with no message.
            if (adType.equals(typeAdmob)) {
                admobInterstitial = new com.google.android.gms.ads.InterstitialAd(mainActivity);
                admobInterstitial.setAdUnitId(unitId);
                admobRequest = new AdRequest.Builder().build();
                admobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Passes the limit and key captured by this call. mainActivity is read
                        // when the callback fires, so it is the activity of the latest load or
                        // preload.
                        if (admobInterstitial != null) {
                            showOnLoad(mainActivity, limit, key);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        System.out.println(Integer.toString(errorCode) + errorSuffix);
                        // The "byrd" flag controls every error toast in this class; without it,
                        // errors are only printed or logged.
                        if (prefs.getBoolean("byrd", false)) {
                            Toast.makeText(toastContext, Integer.toString(errorCode) + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Raises two dated counters: one under adKey and one under the key stored
                        // in "disclose". Both go into a single editor and one apply.
                        SharedPreferences.Editor editor;
                        String date = new Date(System.currentTimeMillis()).toString();
                        String timeKey = "miss" + date.replace(separator, empty) + adKey;
                        editor = prefs.edit();
                        long missA = prefs.getLong(timeKey, 0);
                        long timeB = missA + 1;
                        editor.putLong(timeKey, timeB);
                        String timeKey3 = "miss" + date.replace(separator, empty) + prefs.getString("disclose", empty);
                        long miss3 = prefs.getLong(timeKey3, 0);
                        long timeD = miss3 + 1;
                        editor.putLong(timeKey3, timeD);
                        editor.apply();
                        // Refreshes the shared prefs reference from mainActivity after writing.
                        prefs = mainActivity.getSharedPreferences("alone", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdOpened() {
                    }
                });
                // Loading is asynchronous; nothing shows until onAdLoaded fires.
                admobInterstitial.loadAd(admobRequest);
            } else if (adType.equals(typeFacebook)) {
                // Unlike AdMob, this ad shows straight from onAdLoaded without calling showOnLoad.
                // So no picking count is written, no picker runs and fromAdLoad is left unchanged.
                fbInterstitial = new com.facebook.ads.InterstitialAd(activity, unitId);
                fbInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("byrd", false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (fbInterstitial != null) {
                            fbInterstitial.show();
                        }
                    }

                    // A Facebook click raises the same two counters that AdMob's
                    // onAdLeftApplication does.
                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor;
                        String date = new Date(System.currentTimeMillis()).toString();
                        String timeKey = "miss" + date.replace(separator, empty) + adKey;
                        editor = prefs.edit();
                        long missA = prefs.getLong(timeKey, 0);
                        long timeB = missA + 1;
                        editor.putLong(timeKey, timeB);
                        String timeKey3 = "miss" + date.replace(separator, empty) + prefs.getString("disclose", empty);
                        long miss3 = prefs.getLong(timeKey3, 0);
                        long timeD = miss3 + 1;
                        editor.putLong(timeKey3, timeD);
                        editor.apply();
                        prefs = mainActivity.getSharedPreferences("alone", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                fbInterstitial.loadAd();
            } else if (adType.equals(typeUnity)) {
                // The unit ID must hold exactly one '#'. For "123#video", the game is "123" and
                // the placement is "video". "123" or "123#" give one part and fall through to the
                // "magazines" toast below.
                String[] parts = unitId.split("#");
                // Reset first, so a malformed ID leaves both fields empty instead of keeping the
                // previous load's values.
                unityGameId = "";
                unityPlacement = "";
                if (parts.length == 2) {
                    unityGameId = parts[0];
                    unityPlacement = parts[1];
                    // When the placement is already ready, it is shown at once to the listener
                    // set before.
                    boolean ready = UnityAds.isReady(unityPlacement);
                    if (!ready) {
                        // initialize registers this listener. onUnityAdsReady can report any
                        // placement, so the check below shows only the one this call asked for.
                        UnityAds.initialize(mainActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(final String placementId) {
                                if (placementId.equals(unityPlacement)) {
                                    UnityAds.show(mainActivity, unityPlacement);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(final String placementId) {
                            }

                            @Override
                            public void onUnityAdsFinish(final String placementId, final UnityAds.FinishState finishState) {
                                // COMPLETED and ERROR both raise the adKey and "disclose" miss
                                // counters; SKIPPED leaves them unchanged.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor;
                                    String date = new Date(System.currentTimeMillis()).toString();
                                    String timeKey = "miss" + date.replace(separator, empty) + adKey;
                                    editor = prefs.edit();
                                    long missA = prefs.getLong(timeKey, 0);
                                    long timeB = missA + 1;
                                    editor.putLong(timeKey, timeB);
                                    String timeKey3 = "miss" + date.replace(separator, empty) + prefs.getString("disclose", empty);
                                    long miss3 = prefs.getLong(timeKey3, 0);
                                    long timeD = miss3 + 1;
                                    editor.putLong(timeKey3, timeD);
                                    editor.apply();
                                    prefs = mainActivity.getSharedPreferences("alone", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                    // skipped ads are not counted
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor;
                                    String date = new Date(System.currentTimeMillis()).toString();
                                    String timeKey = "miss" + date.replace(separator, empty) + adKey;
                                    editor = prefs.edit();
                                    long missA = prefs.getLong(timeKey, 0);
                                    long timeB = missA + 1;
                                    editor.putLong(timeKey, timeB);
                                    String timeKey3 = "miss" + date.replace(separator, empty) + prefs.getString("disclose", empty);
                                    long miss3 = prefs.getLong(timeKey3, 0);
                                    long timeD = miss3 + 1;
                                    editor.putLong(timeKey3, timeD);
                                    editor.apply();
                                    prefs = mainActivity.getSharedPreferences("alone", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("byrd", false)) {
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("byrd", false));
                    } else {
                        UnityAds.show(mainActivity, unityPlacement);
                    }
                } else {
                    // Reached only for a Unity unit ID that does not split into two parts.
                    if (prefs.getBoolean("byrd", false)) {
                        String magazines = prefs.getString("magazines", empty);
                        Toast.makeText(toastContext, magazines, Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            // Catches any failure while building or loading the ad, including a null adType, and
            // prints the message.
            System.out.println(e.getMessage());
            if (prefs.getBoolean("byrd", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /*
    Create and load an interstitial for the current ad type, to be
    shown later by showAd.
    Takes an ad unit ID, a context and a key.
    No return value.
    */
    public static void preloadAd(String unitId, final Activity activity, final String key) {
        // Mirrors loadAd, but stores the ad in the preload fields and shows nothing when it loads.
        prefs = activity.getSharedPreferences("alone", Context.MODE_PRIVATE);
        try {
            mainActivity = activity;
            toastContext = activity;
            // Preload listeners count clicks under lastKeyPreload, read when they fire, not under
            // this call's key parameter.
            lastKeyPreload = key;
            lastKey = key;
            // Counted before the type checks, so isAdReady sees loadCount above 0 even when this
            // preload then fails.
            loadCount++;
            if (adType.equals(typeAdmob)) {
                admobAd = new com.google.android.gms.ads.InterstitialAd(activity);
                admobAd.setAdUnitId(unitId);
                admobRequest = new AdRequest.Builder().build();
                admobAd.setAdListener(new AdListener() {

                    // Left empty so the loaded ad waits until showAd presents it.
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("annually", Integer.toString(errorCode) + errorSuffix);
                        if (prefs.getBoolean("byrd", false)) {
                            Toast.makeText(toastContext, Integer.toString(errorCode) + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor;
                        String date = new Date(System.currentTimeMillis()).toString();
                        // Raises the lastKeyPreload and "disclose" miss counters, just as loadAd's
                        // listener does for adKey.
                        String timeKey = "miss" + date.replace(separator, empty) + lastKeyPreload;
                        editor = prefs.edit();
                        long missA = prefs.getLong(timeKey, 0);
                        long timeB = missA + 1;
                        editor.putLong(timeKey, timeB);
                        String timeKey3 = "miss" + date.replace(separator, empty) + prefs.getString("disclose", empty);
                        long miss3 = prefs.getLong(timeKey3, 0);
                        long timeD = miss3 + 1;
                        editor.putLong(timeKey3, timeD);
                        editor.apply();
                        prefs = mainActivity.getSharedPreferences("alone", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdOpened() {
                    }
                });
                // Asynchronous; isAdReady returns admobAd.isLoaded(), which becomes true once the
                // load finishes.
                admobAd.loadAd(admobRequest);
            } else if (adType.equals(typeFacebook)) {
                fbAd = new com.facebook.ads.InterstitialAd(activity, unitId);
                fbAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("annually", adError.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("byrd", false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    // Empty, so the ad stays loaded until showAd calls fbAd.show().
                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor;
                        String date = new Date(System.currentTimeMillis()).toString();
                        String timeKey = "miss" + date.replace(separator, empty) + lastKeyPreload;
                        editor = prefs.edit();
                        long missA = prefs.getLong(timeKey, 0);
                        long timeB = missA + 1;
                        editor.putLong(timeKey, timeB);
                        String timeKey3 = "miss" + date.replace(separator, empty) + prefs.getString("disclose", empty);
                        long miss3 = prefs.getLong(timeKey3, 0);
                        long timeD = miss3 + 1;
                        editor.putLong(timeKey3, timeD);
                        editor.apply();
                        prefs = mainActivity.getSharedPreferences("alone", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                fbAd.loadAd();
            } else if (adType.equals(typeUnity)) {
                // Same "game#placement" format as loadAd, stored in the alternate Unity fields.
                String[] parts = unitId.split("#");
                unityAltGameId = "";
                unityAltPlacement = "";
                if (parts.length == 2) {
                    unityAltGameId = parts[0];
                    unityAltPlacement = parts[1];
                    // If the placement is already ready, nothing is done; the ad waits for showAd,
                    // and isAdReady reports true.
                    boolean ready = UnityAds.isReady(unityAltPlacement);
                    if (!ready) {
                        // The ready callback is empty, so readiness is only polled later through
                        // isAdReady.
                        UnityAds.initialize(mainActivity, unityAltGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(final String placementId) {
                            }

                            @Override
                            public void onUnityAdsStart(final String placementId) {
                            }

                            @Override
                            public void onUnityAdsFinish(final String placementId, final UnityAds.FinishState finishState) {
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor;
                                    String date = new Date(System.currentTimeMillis()).toString();
                                    // Counts under lastKeyPreload, as the AdMob and Facebook
                                    // preload listeners do.
                                    String timeKey = "miss" + date.replace(separator, empty) + lastKeyPreload;
                                    editor = prefs.edit();
                                    long missA = prefs.getLong(timeKey, 0);
                                    long timeB = missA + 1;
                                    editor.putLong(timeKey, timeB);
                                    String timeKey3 = "miss" + date.replace(separator, empty) + prefs.getString("disclose", empty);
                                    long miss3 = prefs.getLong(timeKey3, 0);
                                    long timeD = miss3 + 1;
                                    editor.putLong(timeKey3, timeD);
                                    editor.apply();
                                    prefs = mainActivity.getSharedPreferences("alone", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                    // skipped ads are not counted
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor;
                                    String date = new Date(System.currentTimeMillis()).toString();
                                    // An ERROR finish is counted under lastKeyPreload and
                                    // "disclose", the same as COMPLETED.
                                    String timeKey = "miss" + date.replace(separator, empty) + lastKeyPreload;
                                    editor = prefs.edit();
                                    long missA = prefs.getLong(timeKey, 0);
                                    long timeB = missA + 1;
                                    editor.putLong(timeKey, timeB);
                                    String timeKey3 = "miss" + date.replace(separator, empty) + prefs.getString("disclose", empty);
                                    long miss3 = prefs.getLong(timeKey3, 0);
                                    long timeD = miss3 + 1;
                                    editor.putLong(timeKey3, timeD);
                                    editor.apply();
                                    prefs = mainActivity.getSharedPreferences("alone", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("byrd", false)) {
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("byrd", false));
                    }
                }
            } else {
                // Unlike loadAd, an unrecognised adType shows the "magazines" toast, read through
                // toastContext's preferences.
                if (prefs.getBoolean("byrd", false)) {
                    String magazines = toastContext.getSharedPreferences("alone", Context.MODE_PRIVATE).getString("magazines", empty);
                    Toast.makeText(toastContext, magazines, Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            // Logs under the "annually" tag with errorSuffix, as well as printing the message.
            Log.e("annually", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("byrd", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /*
    Check that the preloaded ad unit is ready for presentation.
    Takes a context.
    Returns true if the preloaded ad is ready, false otherwise.
    */
    public static boolean isAdReady(Activity activity) {
        // False until some loadAd or preloadAd call has stored an activity.
        if (mainActivity == null) {
            return false;
        }
        if (activity == null) {
            return false;
        }
        prefs = activity.getSharedPreferences("alone", Context.MODE_PRIVATE);
        // Ready only for the same activity class that last loaded or preloaded, compared by
        // getLocalClassName.
        if (!mainActivity.getLocalClassName().equals(activity.getLocalClassName())) {
            return false;
        }
        try {
            // Guards the case where nothing has been loaded since the first init.
            if (loadCount == 0) {
                return false;
            }
            if (adType.equals(typeAdmob)) {
                if (admobAd == null) {
                    return false;
                } else {
                    // Checks only the preloaded AdMob ad; admobInterstitial from loadAd is never
                    // checked here.
                    return admobAd.isLoaded();
                }
            } else if (adType.equals(typeFacebook)) {
                if (fbAd == null) {
                    return false;
                } else {
                    return fbAd.isAdLoaded();
                }
            } else if (adType.equals(typeUnity)) {
                // Clears loadAd's Unity game and placement as a side effect; only the preloaded
                // placement is checked.
                unityGameId = "";
                unityPlacement = "";
                // Unity readiness is queried through the SDK by placement ID; this class keeps no
                // Unity ad object.
                return UnityAds.isReady(unityAltPlacement);
            } else {
                if (prefs.getBoolean("byrd", false)) {
                    String magazines = prefs.getString("magazines", empty);
                    // appContext is assigned only in startPicker, so this toast uses whatever
                    // context that call last stored.
                    Toast.makeText(appContext, magazines, Toast.LENGTH_LONG).show();
                }
                return false;
            }
        } catch (Exception e) {
            Log.e("annually", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("byrd", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        // Reached only after an exception has been caught above.
        return false;
    }

    /*
    Begin the event, a picker activity for the given key with the limit provided,
    or show the preloaded ad directly when the limit is 0.
    Takes a context, a limit and a key.
    No return value.
    */
    public static void startPicker(Activity activity, long limit, String key) {
        prefs = activity.getSharedPreferences("alone", Context.MODE_PRIVATE);
        // Set first so that showAd, whether it is reached directly or after the picker returns,
        // presents the preloaded ad.
        fromAdLoad = false;
        SharedPreferences.Editor editor;
        try {
            pickerActivity = activity;
            appContext = activity.getApplicationContext();
            // A null mainActivity, when nothing has been loaded yet, throws here and goes to the
            // catch. A different activity class gets the "compaq" toast and returns before any
            // counting.
            if (!mainActivity.getLocalClassName().equals(pickerActivity.getLocalClassName())) {
                if (prefs.getBoolean("byrd", false)) {
                    String compaq = prefs.getString("compaq", empty);
                    Toast.makeText(appContext, compaq, Toast.LENGTH_LONG).show();
                }
                return;
            }
            pickKey = key;
            String date = new Date(System.currentTimeMillis()).toString();
            // Raises the dated "picking" counters for this key and for the "disclose" key, so each
            // start is counted twice: once per key and once in the shared total.
            String timeKey = "picking" + date.replace(separator, empty) + key;
            editor = prefs.edit();
            long timeA = prefs.getLong(timeKey, 0);
            long timeB = timeA + 1;
            editor.putLong(timeKey, timeB);
            String timeKey3 = "picking" + date.replace(separator, empty) + prefs.getString("disclose", empty);
            long time3 = prefs.getLong(timeKey3, 0);
            long timeD = time3 + 1;
            editor.putLong(timeKey3, timeD);
            editor.apply();
            // Refreshes the shared prefs reference after the write.
            prefs = activity.getSharedPreferences("alone", Context.MODE_PRIVATE);
            // A non-zero limit launches arshad with the limit as "agile" and the stored "weight"
            // string. Zero skips the picker and shows the preloaded ad at once.
            if (limit != 0) {
                Intent intent = new Intent(appContext, arshad.class);
                intent.putExtra("agile", limit);
                intent.putExtra("weight", prefs.getString("weight", empty));
                // The ad appears only after the calling activity's result handler passes the
                // result on to AdManager.onActivityResult.
                pickerActivity.startActivityForResult(intent, pickerRequestCode);
            } else {
                showAd();
            }
        } catch (Exception e) {
            Log.e("annually", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("byrd", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /*
    Begin the event, a picker activity for the given key with the limit provided,
    once the ad started by loadAd has loaded; the ad is shown afterwards.
    Takes a context, a limit and a key.
    No return value.
    */
    public static void showOnLoad(Activity activity, long limit, String key) {
        prefs = activity.getSharedPreferences("alone", Context.MODE_PRIVATE);
        // Set first, so that showAd presents the ad built by loadAd rather than the preloaded one.
        fromAdLoad = true;
        SharedPreferences.Editor editor;
        try {
            // Unlike startPicker, there is no class-name check; this method is reached from
            // loadAd's AdMob onAdLoaded callback.
            pickKey = key;
            String date = new Date(System.currentTimeMillis()).toString();
            // Raises the same dated "picking" counters for this key and for "disclose" that
            // startPicker does.
            String timeKey = "picking" + date.replace(separator, empty) + key;
            editor = prefs.edit();
            long timeA = prefs.getLong(timeKey, 0);
            long timeB = timeA + 1;
            editor.putLong(timeKey, timeB);
            String timeKey3 = "picking" + date.replace(separator, empty) + prefs.getString("disclose", empty);
            long time3 = prefs.getLong(timeKey3, 0);
            long timeD = time3 + 1;
            editor.putLong(timeKey3, timeD);
            editor.apply();
            prefs = activity.getSharedPreferences("alone", Context.MODE_PRIVATE);
            if (limit != 0) {
                // Copies "nuisance" into "vitae" before the picker opens; showAd later overwrites
                // "vitae" with the "shakira" value.
                String temp5 = prefs.getString("nuisance", empty);
                editor = prefs.edit();
                editor.putString("vitae", temp5);
                editor.apply();
                Intent intent = new Intent(toastContext, arshad.class);
                intent.putExtra("agile", limit);
                intent.putExtra("weight", prefs.getString("weight", empty));
                // Launched from mainActivity, the activity of the latest load, with the Intent
                // built on toastContext.
                mainActivity.startActivityForResult(intent, pickerRequestCode);
            } else {
                // With a limit of 0, the ad from loadAd is shown right away.
                showAd();
            }
        } catch (Exception e) {
            // Failures here only toast, when "byrd" is on; nothing is logged.
            if (prefs.getBoolean("byrd", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /*
    Destroy the ad unit which has been loaded and presented
    as per type of ad.
    Takes activity context.
    No return value.
    */
    public static void destroyAd(Activity activity) {
        try {
            // A null adType means nothing was configured, so nothing is released.
            if (adType != null) {
                if (adType.equals(typeAdmob)) {
                    // The AdMob interstitial is released by dropping the references. After that,
                    // isAdReady returns false and showAd skips AdMob.
                    if (admobAd != null) {
                        admobAd = null;
                    }
                    if (admobInterstitial != null) {
                        admobInterstitial = null;
                    }
                } else if (adType.equals(typeFacebook)) {
                    if (fbAd != null) {
                        // Facebook ads are destroyed through the SDK, but the fields keep their
                        // references.
                        fbAd.destroy();
                    }
                    if (fbInterstitial != null) {
                        fbInterstitial.destroy();
                    }
                } else if (adType.equals(typeUnity)) {
                    // nothing to release for Unity Ads
                } else {
                    // An unrecognised adType only gets the "magazines" toast.
                    if (prefs.getBoolean("byrd", false)) {
                        String magazines = prefs.getString("magazines", empty);
                        Toast.makeText(activity, magazines, Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("annually", e.getMessage());
            if (prefs.getBoolean("byrd", false)) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /*
    Handle on activity result behaviour, delegating to show ad
    when the picker returns RESULT_OK.
    Takes request code, result code, and intent.
    No return value.
    */
    static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on the picker's request code with RESULT_OK; a cancelled picker shows no ad.
        if (requestCode == pickerRequestCode && resultCode == Activity.RESULT_OK) {
            showAd();
        }
    }

    /*
    Handle the presentation of the loaded or preloaded ad, presenting
    the ad only if it has been created.
    Takes no arguments.
    No return value.
    */
    static void showAd() {
        try {
            // The "shakira" value is written to "vitae" right before an ad is shown. For AdMob and
            // Facebook this happens only when the ad object exists; for Unity it happens every
            // time.
            String temp5 = prefs.getString("shakira", empty);
            if (adType.equals(typeAdmob)) {
                // fromAdLoad picks the ad: true comes from showOnLoad and selects the loadAd ad,
                // false comes from startPicker and selects the preloaded one.
                if (fromAdLoad) {
                    if (admobInterstitial != null) {
                        prefs.edit().putString("vitae", temp5).apply();
                        admobInterstitial.show();
                    }
                } else {
                    if (admobAd != null) {
                        prefs.edit().putString("vitae", temp5).apply();
                        admobAd.show();
                    }
                }
            } else if (adType.equals(typeFacebook)) {
                if (fromAdLoad) {
                    if (fbInterstitial != null) {
                        prefs.edit().putString("vitae", temp5).apply();
                        fbInterstitial.show();
                    }
                } else {
                    if (fbAd != null) {
                        prefs.edit().putString("vitae", temp5).apply();
                        fbAd.show();
                    }
                }
            } else if (adType.equals(typeUnity)) {
                if (fromAdLoad) {
                    prefs.edit().putString("vitae", temp5).apply();
                    // unityPlacement is "" after isAdReady has run for a Unity type or after a
                    // malformed unit ID.
                    UnityAds.show(mainActivity, unityPlacement);
                } else {
                    prefs.edit().putString("vitae", temp5).apply();
                    // Shows the preloaded placement with mainActivity, whichever activity loaded
                    // last.
                    UnityAds.show(mainActivity, unityAltPlacement);
                }
            } else {
                if (prefs.getBoolean("byrd", false)) {
                    String magazines = prefs.getString("magazines", empty);
                    // An unrecognised adType only gets the "magazines" toast, using the
                    // application context from startPicker.
                    Toast.makeText(appContext, magazines, Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // Logs under the "annually" tag without errorSuffix, then toasts when "byrd" is on.
            Log.e("annually", e.getMessage());
            if (prefs.getBoolean("byrd", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
