package com.syrorio.team.blistes;

import android.support.v4.app.Fragment;

/**
 * One page of MyPagerAdapter: holds the fragment shown at its position.
 */
public class PagerItem {

    private final Fragment mFragment;

    public PagerItem(Fragment fragment) {
        mFragment = fragment;
    }

    public Fragment getFragment() {
        return mFragment;
    }
}
