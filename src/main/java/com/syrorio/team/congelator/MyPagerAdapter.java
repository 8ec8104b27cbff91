/*
 * FragmentPagerAdapter that serves one fragment per PagerItem in the list it is given, with a page
 * count equal to the list size. setPagerItems swaps in a new list after removing the fragments of
 * the old one from the FragmentManager.
 */
package com.syrorio.team.congelator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.syrorio.team.blistes.PagerItem;

import java.util.ArrayList;

/** Adaptateur pour le ViewPager et donc le TabLayout */
public class MyPagerAdapter
		extends FragmentPagerAdapter
		implements ConstantesInterface
			  , ConstantesBDDInterface {

	// =================================================================================================== //
	// =================================================================================================== //

	private FragmentManager mFragmentManager;
	private ArrayList<PagerItem> mPagerItems;

	public MyPagerAdapter(FragmentManager fragmentManager
			, ArrayList<PagerItem> pagerItems) {
		super(fragmentManager);
		mFragmentManager = fragmentManager;
		mPagerItems = pagerItems;
	}

	@Override
	public Fragment getItem(int position) {
		// position must be a valid index into mPagerItems.
		return mPagerItems.get(position).getFragment();
	}

	public void setPagerItems(ArrayList<PagerItem> pagerItems) {
		// Supprimer les fragments déjà chargés
		if (mPagerItems != null) {
			for (int i = 0; i < mPagerItems.size(); i++) {
				// Each old fragment is removed in its own committed transaction;
				// notifyDataSetChanged is not called here.
				mFragmentManager.beginTransaction().remove(mPagerItems.get(i).getFragment()).commit();
			}
		}
		// charger l'appelé
		mPagerItems = pagerItems;
	}

	@Override
	public int getCount() {
		entry_log("");
		return mPagerItems.size();
	}

	public void exit_log(String message) {
		StackTraceElement[] s = new Throwable().fillInStackTrace().getStackTrace();
		Log.e("myEXIT ", " (" + s[1].getLineNumber() + ")    " + message + " - " + s[1].getClassName().replace("com.syrorio.team.congelator.", "") + "." + s[1].getMethodName());
	}

	public static void entry_log(String message) {
	}

}
