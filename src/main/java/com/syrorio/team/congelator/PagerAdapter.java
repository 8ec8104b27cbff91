/*
 * Fragment pager adapter whose page count is fixed when it is built; getItem returns null for
 * every position, and the one-argument constructor leaves mNumOfTabs at 0.
 */
package com.syrorio.team.congelator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class PagerAdapter extends FragmentPagerAdapter {

    int mNumOfTabs;

    public PagerAdapter(FragmentManager fm
            , int NumOfTabsumber) {
        super(fm);
        this.mNumOfTabs = NumOfTabsumber;
    }

    @Override
    public Fragment getItem(int position) {

        return null;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }

    public PagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
