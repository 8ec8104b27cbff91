// Stand-in for Google Mobile Ads (not served here): com.google.android.gms.ads.InterstitialAd.
// Only the members FrgViewByAFragment calls; no ad ever loads, so isLoaded() stays false and show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public InterstitialAd(Context pContext) {
    }

    public void setAdUnitId(String pAdUnitId) {
    }

    public void loadAd(AdRequest pAdRequest) {
    }

    public void setAdListener(AdListener pAdListener) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
