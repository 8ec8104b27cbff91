package com.syrorio.team.congelator;

import android.content.Context;
import android.graphics.Typeface;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;

/**
 * Helpers shared by the activities, fragments and adapters: the font chosen in the preferences
 * and the ad banners.
 */
public class ACommonClass {

    /**
     * Font files in assets/fonts, in the order of the font spinner (same order as
     * SettingsActivity.initPoliceFromFont). The preference prefDisplayFontPos holds the index.
     */
    private static final String[] myFontFiles = {
            "Rosemary.ttf", "ALGER.TTF", "BASKVILL.TTF", "CURLZ___.TTF", "angsauz.ttf", "BRITANIC.TTF",
            "BROADW.TTF", "RAVIE.TTF", "COOPBL.TTF", "FRSCRIPT.TTF", "LHANDW.TTF"};

    /**
     * Each font is loaded once; callers compare typefaces by reference and call this per list row.
     */
    private static final HashMap<String, Typeface> myFontsCache = new HashMap<String, Typeface>();

    public ACommonClass() {
    }

    /**
     * Typeface of the font at position pFontPos ("0" to "10"). Any other position gives the
     * default typeface.
     */
    public Typeface setCustomFont(Context pContext, String pFontPos) {
        entry_log("");
        int pos = -1;
        for (int i = 0; i < myFontFiles.length; i++) {
            if (String.valueOf(i).equals(pFontPos)) {
                pos = i;
            }
        }
        if (pos < 0) {
            return Typeface.DEFAULT;
        }
        Typeface tf = myFontsCache.get(myFontFiles[pos]);
        if (tf == null) {
            tf = Typeface.createFromAsset(pContext.getAssets(), "fonts/" + myFontFiles[pos]);
            myFontsCache.put(myFontFiles[pos], tf);
        }
        return tf;
    }

    /**
     * Loads an ad into the given banner. The caller resumes, pauses and destroys it.
     */
    public void displayPub(Context pContext, AdView pAdView) {
        entry_log("");
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("E455B0D7771502B0302693C9B9287370").addTestDevice("6AA7C0F2B61F860FCFB7CF9B90CF0883").build();
        pAdView.loadAd(adRequest);
    }

    public static void entry_log(String message) {
    }
}
