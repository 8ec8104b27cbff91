// Stand-in for Google Mobile Ads (not served here): com.google.android.gms.ads.AdListener.
// Only onAdLoaded, the method the app overrides; nothing calls it, since no ad loads.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
