// Stand-in for Google Mobile Ads (not served here): com.google.android.gms.ads.MobileAds.
// Only initialize, as MainActivity calls it; it loads nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {}

    public static void initialize(Context pContext, String pApplicationCode) {
    }
}
