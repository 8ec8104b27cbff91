/*
 * BaseAdapter for the navigation drawer list: each row shows the icon and title of one
 * NavDrawerItem, and its text gets the stored custom font and size. The preferences are read again
 * on every getView call, so a changed font or size shows the next time a row is bound.
 */
package com.syrorio.team.congelator;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrorio.team.R;

import java.util.ArrayList;

public class NavDrawerListAdapter
		extends BaseAdapter
		implements ConstantesBDDInterface
	, ConstantesInterface {

	// ================================================================================ //

	ImageView myIconItemDrawer;
	TextView myTextItemDrawer;

	// Shared Preferences
	private static String myPrefFontPos = "";
	/**
	 * Static, so the preferences and the last values read are shared by every instance of this
	 * adapter.
	 */
	private static SharedPreferences myPreferences;

	private static Float myPrefTaillePolice = c_floatZero;

	// Police de caractères
	private ACommonClass myCommonClass;
	private Typeface myCustomFont = null;
	private int myTextStyle = Typeface.NORMAL;

	private Context context;
	private ArrayList<NavDrawerItem> navDrawerItems;

	// ================================================================================ //

	public NavDrawerListAdapter(Context context, ArrayList<NavDrawerItem> navDrawerItems) {
		this.context = context;
		this.navDrawerItems = navDrawerItems;
	}

	@Override
	public int getCount() {
		entry_log("");
		return navDrawerItems.size();
	}

	@Override
	public Object getItem(int position) {
		return navDrawerItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change when the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		entry_log("");
		// A recycled row is reused; only a new row is inflated.
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.drawer_list_item, null);
		}

		// These fields hold the views of the last row bound, and each getView call replaces them.
		myIconItemDrawer = (ImageView) convertView.findViewById(R.id.iconItemDrawer);
		myTextItemDrawer = (TextView) convertView.findViewById(R.id.textItemDrawer);

		myIconItemDrawer.setImageResource(navDrawerItems.get(position).getIcon());
		myTextItemDrawer.setText(navDrawerItems.get(position).getTitle());

		if (myPreferences == null) {
			myPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		}
		myPrefTaillePolice = myPreferences.getFloat("prefDisplayTaillePolice", c_floatZero);
		myPrefFontPos = myPreferences.getString("prefDisplayFontPos", "0");

		if (myCommonClass == null) {
			myCommonClass = new ACommonClass();
		}
		myCustomFont = myCommonClass.setCustomFont(context, myPrefFontPos);
		myTextStyle = Typeface.NORMAL;
		myTextItemDrawer.setTypeface(myCustomFont, myTextStyle);

		// A size equal to c_floatZero means no preference, so the size from the layout is kept.
		if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
			myTextItemDrawer.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
		}

		return convertView;
	}

	public static void entry_log(String message) {
	}

}
