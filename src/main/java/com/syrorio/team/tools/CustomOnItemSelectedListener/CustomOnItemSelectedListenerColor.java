package com.syrorio.team.tools.CustomOnItemSelectedListener;

import android.content.Context;

/**
 * Spinner listener for the colour spinners of the settings; subclassed anonymously by each of them.
 */
public class CustomOnItemSelectedListenerColor extends CustomOnItemSelectedListener {

    public CustomOnItemSelectedListenerColor(Context pContext) {
    }
}
