/*
 * Holds one shared interstitial ad. loadAd replaces it and starts loading, and getAd returns it
 * only once it has loaded, else null, so callers must check for null.
 */
package com.selletor.freepass;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Full {
  private static InterstitialAd interstitialAd;

  public static void loadAd(Context context) {
    interstitialAd = new InterstitialAd(context);
    interstitialAd.setAdUnitId(context.getString(R.string.interstitial_ad_unit_id));
    interstitialAd.loadAd(new AdRequest.Builder().build());
  }

  public static InterstitialAd getAd() {
    return interstitialAd != null && interstitialAd.isLoaded() ? interstitialAd : null;
  }
}
