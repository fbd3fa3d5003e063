// Stand-in for mobile ads, an ad service: it serves no ad.
package com.google.android.gms.ads;

public abstract class AdListener {
  public void onAdClosed() {
  }
}
