/*
 * Serves a caller-supplied list of fragments to a view pager, returning each one by position and
 * reporting the list size as the page count. When the pager reports its primary item,
 * setPrimaryItem records that fragment and its position. On page 0 it also keeps the fragment as
 * the references view, but only if the calling-app value saved in the application context is empty
 * or one of three listed values.
 */
package com.syrorio.team.congelator;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import java.util.List;
import java.util.Vector;

public class FrgPageAdapterRef extends FragmentPagerAdapter implements
		ConstantesInterface, ConstantesBDDInterface {

	/**
	 * Set only in setPrimaryItem; these stay null and 0 until the pager first calls it.
	 */
	private Fragment mCurrentFragment;
	private int mCurrentFragmentPos;
	private FrgViewByCourses___ mCurrentFrgCourses;
	private FrgViewByProduits__ mCurrentFrgProduits;
	private FrgViewByReferences mCurrentFrgProduitsRef;
	private MyApplicationContext myAppSave = null;

	private List fragments = new Vector();
	private Context myContext = null;

	public FrgPageAdapterRef(FragmentManager fm, List fragments,
			Context myContext) {
		super(fm);
		this.entry_log("");
		this.fragments = fragments;
		this.myContext = myContext;

	}

	public int getCurrentFragmentPosition() {
		this.entry_log("");
		return mCurrentFragmentPos;
	}

	public Fragment getCurrentFragment() {
		this.entry_log("");
		return mCurrentFragment;
	}

	public FrgViewByCourses___ getCurrentFrgCourses() {
		this.entry_log("");
		return mCurrentFrgCourses;
	}

	public FrgViewByProduits__ getCurrentFrgProduits() {
		this.entry_log("");
		return mCurrentFrgProduits;
	}

	public FrgViewByReferences getCurrentFrgProduitsRef() {
		this.entry_log("");
		return mCurrentFrgProduitsRef;
	}

	/*
	 * setPrimaryItem : callback appelee lors d'un changement du fragment
	 * actif ; memorise le fragment et sa position courante.
	 */

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		this.entry_log("");

		// The application context holder is fetched on the first call and then cached, so
		// myContext must already be set by the constructor.
		if (myAppSave == null) {
			myAppSave = ((MyApplication) myContext.getApplicationContext())
					.getContext();
		}

		String saveCallingApp = myAppSave.getSaveCallingApp();
		// A null calling-app value is treated as empty, so the equals checks below need no null
		// test.
		if (saveCallingApp == null) {
			saveCallingApp = "";
		}

		// Identity comparison, so the position is only rewritten when a different fragment object
		// becomes primary.
		if (getCurrentFragment() != object) {
			mCurrentFragment = ((Fragment) object);
			mCurrentFragmentPos = (position);
		}
		if (position == 0) {
			if (saveCallingApp.equals("")
					|| saveCallingApp.equals("appliSearch_")
					|| saveCallingApp.equals("widgetHome___")
					|| saveCallingApp.equals("widgetCourses")) {
				// Page 0 must hold a FrgViewByReferences, or this cast throws ClassCastException.
				mCurrentFrgProduitsRef = ((FrgViewByReferences) object);
			}
		}

		super.setPrimaryItem(container, position, object);
	}

	// Returns the fragment to display for that page
	@Override
	public Fragment getItem(int position) {
		this.entry_log("");
		// Positions outside the list throw IndexOutOfBoundsException.
		return (Fragment) this.fragments.get(position);
	}

	@Override
	public int getCount() {
		this.entry_log("@@@" + fragments.size() + "@@@");

		return this.fragments.size();

	}

	public void exit_log(String message) {
		// Stack element 1 is the caller of exit_log, so its line, class name without the package
		// prefix and method name are logged.
		StackTraceElement[] ste = new Throwable().fillInStackTrace()
				.getStackTrace();

		String msg = " " + "(" + ste[1].getLineNumber() + ")" + "    " + message
				+ " - "
				+ ste[1].getClassName().replace("com.syrorio.team.congelator.", "")
				+ "." + ste[1].getMethodName();
		Log.e("myEXIT ", msg);
	}

	/**
	 * Has an empty body, so every entry_log call in this adapter does nothing.
	 */
	public static void entry_log(String message) {
	}

}
