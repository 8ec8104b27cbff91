package com.syrorio.team.tools.CustomOnItemSelectedListener;

import android.view.View;
import android.widget.AdapterView;

/**
 * Spinner listener used as is (nothing happens on a selection) or subclassed anonymously by the
 * screens that act on the selected item.
 */
public class CustomOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

    public CustomOnItemSelectedListener() {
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
