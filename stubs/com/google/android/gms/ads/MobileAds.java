// Stand-in for mobile ads, an ad service: it serves no ad.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
  public static void initialize(Context context) {
  }
}
