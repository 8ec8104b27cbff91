/*
 * Supplies the first tab's content by inflating the tab_fragment_1 layout as the fragment's view.
 */
package com.syrorio.team.congelator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrorio.team.R;

/*************/
public class TabFragment1 extends Fragment{
/*************/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching (false), because the fragment manager adds the returned view
        // to container itself.
        View tabView = inflater.inflate(R.layout.tab_fragment_1, container, false);
        return tabView;
    }
}
