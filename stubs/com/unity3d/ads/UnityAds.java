/*
 * Stand-in for Unity Ads, an ad service: no network and no view. It keeps the placements asked
 * about through isReady, and initialize reports each of them ready to the listener it is given.
 * After initialize every placement is ready, and show reports its start, then its finish as
 * COMPLETED, to the listener given to initialize.
 */
package com.unity3d.ads;

import android.app.Activity;

import java.util.LinkedHashSet;
import java.util.Set;

public class UnityAds {
    public enum FinishState { COMPLETED, SKIPPED, ERROR }

    public enum UnityAdsError { NOT_INITIALIZED, INTERNAL_ERROR }

    private static IUnityAdsListener listener;

    private static final Set<String> askedPlacements = new LinkedHashSet<>();

    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener, boolean testMode) {
        listener = adsListener;
        for (String placementId : askedPlacements) {
            listener.onUnityAdsReady(placementId);
        }
    }

    public static boolean isReady(String placementId) {
        askedPlacements.add(placementId);
        return listener != null;
    }

    public static void show(Activity activity, String placementId) {
        if (listener != null) {
            listener.onUnityAdsStart(placementId);
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        }
    }
}
