// Stand-in for Google Mobile Ads (not served here): com.google.android.gms.ads.AdView.
// An empty FrameLayout (no ad: no height) that shows nothing and loads nothing; only the members the app and its layouts use.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context pContext) {
        super(pContext);
    }

    public AdView(Context pContext, AttributeSet pAttrs) {
        super(pContext, pAttrs);
    }

    public AdView(Context pContext, AttributeSet pAttrs, int pDefStyleAttr) {
        super(pContext, pAttrs, pDefStyleAttr);
    }

    public void loadAd(AdRequest pAdRequest) {
    }

    public void setAdListener(AdListener pAdListener) {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
