// Stand-in for Google Mobile Ads (not served here): com.google.android.gms.ads.AdRequest.
// Only the builder calls the app makes; no ad is ever requested.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {}

    public static final class Builder {
        public Builder addTestDevice(String pDeviceId) { return this; }
        public AdRequest build() { return new AdRequest(); }
    }
}
