package com.syrorio.team.tools.CustomOnItemSelectedListener;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

/**
 * Spinner listener for the colour spinners of the settings; subclassed anonymously by each of them.
 */
public class CustomOnItemSelectedListenerColor implements AdapterView.OnItemSelectedListener {

    private Context myContext;

    public CustomOnItemSelectedListenerColor(Context pContext) {
        myContext = pContext;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        entry_log("");
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        entry_log("");
    }

    public static void entry_log(String message) {
    }
}
