/*
 * Shows a help screen of five collapsible sections, each made of a header TextView and a body
 * LinearLayout that share a numeric suffix. onCreate binds these views, starts every section
 * collapsed with an expand icon, and applies the background, action bar and status bar colours
 * from inherited preference fields. It also sets up the ad view, whose resume, pause and destroy
 * calls follow the activity lifecycle. A click on a header toggles its section; when help
 * translation is enabled, the click first clears myClickedBtnForTranslation and passes the view to
 * the inherited translation path. callNextScreen later refreshes the screen only when that shared
 * field holds "RefreshScreen".
 */
package com.syrorio.team.congelator;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrorio.team.R;
import com.google.android.gms.ads.AdView;

public class HelpProduitsRefActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener, ConstantesInterface, ConstantesBDDInterface {

	// Layout du fond de l'écran
	private LinearLayout myLinearLayoutFondSettings = null;

	/**
	 * Each body layout holds the content of one section, and its visibility is that section's open
	 * or closed state. The header TextView with the same suffix must show the matching icon.
	 */
	private LinearLayout myLinearHelpProduitsRef_000 = null;
	private LinearLayout myLinearHelpProduitsRef_100 = null;
	private LinearLayout myLinearHelpProduitsRef_200 = null;
	private LinearLayout myLinearHelpProduitsRef_400 = null;
	private LinearLayout myLinearHelpProduitsRef_500 = null;
	/**
	 * Header TextViews. Their right-hand compound drawable shows the expand icon when the section
	 * is closed and the collapse icon when it is open.
	 */
	private TextView myTvHelpProduitsRef_000 = null;
	private TextView myTvHelpProduitsRef_100 = null;
	private TextView myTvHelpProduitsRef_200 = null;
	private TextView myTvHelpProduitsRef_400 = null;
	private TextView myTvHelpProduitsRef_500 = null;

	private Typeface myCustomFont = null;
	private int myTextStyle = Typeface.NORMAL;


    /**
	 * Create the activity.
	 * @param savedInstanceState Bundle
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		entry_log("");

		super.onCreate(savedInstanceState);

		// The layout must contain every id looked up below. findViewById returns null for a
		// missing id, and the later setVisibility or drawable calls would then throw
		// NullPointerException.
		setContentView(R.layout.view_by_a__main_produits_ref_a_help_old);

		myToolbar = (Toolbar) findViewById(R.id.toolbar);		
		// getIdentifier finds a resource id by name, type and package, and setTitle(int) treats
		// the result as a resource id. The title is hidden anyway just below by
		// setDisplayShowTitleEnabled(false).
		myToolbar.setTitle(
				getResources().getIdentifier(
						"@string/pdt_name", "base-strings",
						getPackageName()));

		// Attach the Toolbar to our activity
		setSupportActionBar(myToolbar);
		// hide the title in Toolbar and hide Icon
		myActionBar = getSupportActionBar();
		myActionBar.setDisplayShowTitleEnabled(false);
		myActionBar.setHomeButtonEnabled(false);
		myActionBar.setDisplayHomeAsUpEnabled(false);

		// Prepare for Advertissements ?
		if (myAdViewSettings == null) {
			myAdViewSettings = (AdView) findViewById(R.id.adViewSettings);
		}
		if (myCommonClass == null) {
			myCommonClass = new ACommonClass();
		}
		myCommonClass.displayPub(this, myAdViewSettings);

		myLinearLayoutFondSettings = (LinearLayout) findViewById(R.id.linearLayoutFondSettings);

		myLinearHelpProduitsRef_000 = (LinearLayout) findViewById(R.id.linearHelpProduitsRef_000);
		myLinearHelpProduitsRef_100 = (LinearLayout) findViewById(R.id.linearHelpProduitsRef_100);
		myLinearHelpProduitsRef_200 = (LinearLayout) findViewById(R.id.linearHelpProduitsRef_200);
		myLinearHelpProduitsRef_400 = (LinearLayout) findViewById(R.id.linearHelpProduitsRef_400);
		myLinearHelpProduitsRef_500 = (LinearLayout) findViewById(R.id.linearHelpProduitsRef_500);

		myTvHelpProduitsRef_000 = (TextView) findViewById(R.id.tvHelpProduitsRef_000);
		myTvHelpProduitsRef_100 = (TextView) findViewById(R.id.tvHelpProduitsRef_100);
		myTvHelpProduitsRef_200 = (TextView) findViewById(R.id.tvHelpProduitsRef_200);
		myTvHelpProduitsRef_400 = (TextView) findViewById(R.id.tvHelpProduitsRef_400);
		myTvHelpProduitsRef_500 = (TextView) findViewById(R.id.tvHelpProduitsRef_500);

		// Collapse all groups on Help home frame
		myLinearHelpProduitsRef_000.setVisibility(View.GONE);
		myLinearHelpProduitsRef_100.setVisibility(View.GONE);
		myLinearHelpProduitsRef_200.setVisibility(View.GONE);
		myLinearHelpProduitsRef_400.setVisibility(View.GONE);
		myLinearHelpProduitsRef_500.setVisibility(View.GONE);

		// Set the expand icon in Text View for Groups
		int myImage = (myPrefDisplayCodeCouleurListePanier == 0) ?
				R.drawable.ic_action_expand : R.drawable.ic_action_expand_dark;

		// The arguments are left, top, right and bottom drawable ids, where 0 means none, so the
		// icon appears only on the right of the header text.
		myTvHelpProduitsRef_000.setCompoundDrawablesWithIntrinsicBounds
		(0, 0, myImage, 0);
		myTvHelpProduitsRef_100.setCompoundDrawablesWithIntrinsicBounds
		(0, 0, myImage, 0);
		myTvHelpProduitsRef_200.setCompoundDrawablesWithIntrinsicBounds
		(0, 0, myImage, 0);
		myTvHelpProduitsRef_400.setCompoundDrawablesWithIntrinsicBounds
		(0, 0, myImage, 0);
		myTvHelpProduitsRef_500.setCompoundDrawablesWithIntrinsicBounds
		(0, 0, myImage, 0);

		// Set Background global color
		myLinearLayoutFondSettings
		.setBackgroundColor
		(myPrefDisplayCodeCouleurFond);

		// index of the action bar color in the color list
		int myCodeCouleurBandeau =
				Integer.valueOf(myPrefDisplayCouleurBarreAction);

		// update the color BgActionBar
		int myBgColor =
				Color.parseColor(myColorList.get(myCodeCouleurBandeau)
						.getCodeCouleur());

		myActionBar.setBackgroundDrawable
		(new ColorDrawable(myBgColor));

		// The status bar gets the same colour as the action bar, so the two read as one band.
		setStatusBarColor(myBgColor);

		initNomAppliHelp();

		// update the texts in the current language if SP is set
		initTranslatedTexts( myPrefDisplayCodeCouleurPolice,
				c_do_setTaillePolice, c_do_setItalics );

	} // end of method onCreate


	/**
	 * Resume activity.
	 */
	@Override
	public void onResume() {
		// The ad resumes after the activity has resumed, and it is paused before super.onPause.
		// The null check covers a layout with no ad view.
		super.onResume();
		if (myAdViewSettings != null) {
			myAdViewSettings.resume();
		}
	}


	/**
	 * Pause activity.
	 */
	@Override
	public void onPause() {
		if (myAdViewSettings != null) {
			myAdViewSettings.pause();
		}
		super.onPause();
	}


	/**
	 * Destroy activity.
	 */
	@Override
	public void onDestroy() {
		// The ad is destroyed before the activity itself, mirroring the pause order.
		if (myAdViewSettings != null) {
			myAdViewSettings.destroy();
		}
		super.onDestroy();
	}


	/**
	 * changement de SharedPreference.
	 * @param sharedPreferences SharedPreferences
	 * @param key String : clé
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Only logs the call, and no view changes when a preference changes.
		entry_log("");
	}


	/**
	 * On click cell 000: toggle the group.
	 * @param pView : View
	 */
	public void onClickHelpProduitsRef_000(View pView) {
		entry_log("");
		
		// The translation path runs before the toggle and does not replace it, so the section
		// still opens or closes on the same click.
		if (myPrefActiverHelpTranslation) {
			myClickedBtnForTranslation = "";
			getTextTranslation(pView);
		}

		// Toggle rule: VISIBLE becomes GONE with the expand icon, and any other state, including
		// INVISIBLE, becomes VISIBLE with the collapse icon. Two clicks from the closed start
		// therefore open and then close the section.
		if (myLinearHelpProduitsRef_000.getVisibility()
				== View.VISIBLE) {
			myLinearHelpProduitsRef_000.setVisibility(View.GONE);
			myTvHelpProduitsRef_000.setCompoundDrawablesWithIntrinsicBounds
			(0, 0, R.drawable.ic_action_expand_dark, 0);
		} else {
			myLinearHelpProduitsRef_000.setVisibility(View.VISIBLE);
			myTvHelpProduitsRef_000.setCompoundDrawablesWithIntrinsicBounds
			(0, 0, R.drawable.ic_action_collapse_dark, 0);
		}
	}


	/**
	 * On click cell 100: toggle the group.
	 * @param pView : View
	 */
	public void onClickHelpProduitsRef_100(View pView) {
		// Same toggle and translation step as section 000, applied to the 100 layout and its
		// header.
		entry_log("");
		
		if (myPrefActiverHelpTranslation) {
			myClickedBtnForTranslation = "";
			getTextTranslation(pView);
		}

		if (myLinearHelpProduitsRef_100.getVisibility()
				== View.VISIBLE) {
			myLinearHelpProduitsRef_100.setVisibility(View.GONE);
			myTvHelpProduitsRef_100.setCompoundDrawablesWithIntrinsicBounds
			(0, 0, R.drawable.ic_action_expand_dark, 0);
		} else {
			myLinearHelpProduitsRef_100.setVisibility(View.VISIBLE);
			myTvHelpProduitsRef_100.setCompoundDrawablesWithIntrinsicBounds
			(0, 0, R.drawable.ic_action_collapse_dark, 0);
		}
	}


	/**
	 * On click cell 200: toggle the group.
	 * @param pView : View
	 */
	public void onClickHelpProduitsRef_200(View pView) {
		// Same toggle and translation step as section 000, applied to the 200 layout and its
		// header.
		entry_log("");
		
		if (myPrefActiverHelpTranslation) {
			myClickedBtnForTranslation = "";
			getTextTranslation(pView);
		}

		if (myLinearHelpProduitsRef_200.getVisibility()
				== View.VISIBLE) {
			myLinearHelpProduitsRef_200.setVisibility(View.GONE);
			myTvHelpProduitsRef_200.setCompoundDrawablesWithIntrinsicBounds
			(0, 0, R.drawable.ic_action_expand_dark, 0);
		} else {
			myLinearHelpProduitsRef_200.setVisibility(View.VISIBLE);
			myTvHelpProduitsRef_200.setCompoundDrawablesWithIntrinsicBounds
			(0, 0, R.drawable.ic_action_collapse_dark, 0);
		}
	}


	/**
	 * On click cell 400: toggle the group.
	 * @param pView : View
	 */
	public void onClickHelpProduitsRef_400(View pView) {
		// Same toggle and translation step as section 000, applied to the 400 layout and its
		// header.
		entry_log("");
		
		if (myPrefActiverHelpTranslation) {
			myClickedBtnForTranslation = "";
			getTextTranslation(pView);
		}

		if (myLinearHelpProduitsRef_400.getVisibility()
				== View.VISIBLE) {
			myLinearHelpProduitsRef_400.setVisibility(View.GONE);
			myTvHelpProduitsRef_400.setCompoundDrawablesWithIntrinsicBounds
			(0, 0, R.drawable.ic_action_expand_dark, 0);
		} else {
			myLinearHelpProduitsRef_400.setVisibility(View.VISIBLE);
			myTvHelpProduitsRef_400.setCompoundDrawablesWithIntrinsicBounds
			(0, 0, R.drawable.ic_action_collapse_dark, 0);
		}
	}


	/**
	 * On click cell 500: toggle the group.
	 * @param pView : View
	 */
	public void onClickHelpProduitsRef_500(View pView) {
		// Same toggle and translation step as section 000, applied to the 500 layout and its
		// header.
		entry_log("");
		
		if (myPrefActiverHelpTranslation) {
			myClickedBtnForTranslation = "";
			getTextTranslation(pView);
		}

		if (myLinearHelpProduitsRef_500.getVisibility()
				== View.VISIBLE) {
			myLinearHelpProduitsRef_500.setVisibility(View.GONE);
			myTvHelpProduitsRef_500.setCompoundDrawablesWithIntrinsicBounds
			(0, 0, R.drawable.ic_action_expand_dark, 0);
		} else {
			myLinearHelpProduitsRef_500.setVisibility(View.VISIBLE);
			myTvHelpProduitsRef_500.setCompoundDrawablesWithIntrinsicBounds
			(0, 0, R.drawable.ic_action_collapse_dark, 0);
		}
	}


	/**
	 * Collapse all.
	 */
	@Override
	public void collapseAllGroupsHelp() {
		entry_log("");
		// Closes every section through the shared helper, so each header gets the expand icon in
		// the same pass.
		setLinearVisibility(false);
	}


	/**
	 * Action bar item selected; home goes back.
	 * @param item MenuItem
	 * @return boolean
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		entry_log("");

		// android.R.id.home is the toolbar's home item; it acts as Back and returning true
		// consumes the event. Any other item goes to the base class.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}


	/**
	 * Create Options Menu.
	 * @param menu Menu
	 * @return boolean
	 */
	// What to do when Menu is created
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		entry_log("");

		// Inflate the menu items for use in the action bar
		MenuInflater myInflater = getMenuInflater();
		// The help menu is inflated first, and super is called afterwards so the base class can
		// still add to or adjust the menu.
		myInflater.inflate(R.menu.help_activity_actions, menu);
		return super.onCreateOptionsMenu(menu);
	}


	/**
	 * Visibility.
	 * @param isVisible Booleen
	 */
	public void setLinearVisibility(final Boolean isVisible) {
		// The parameter is a boxed Boolean, so passing null throws NullPointerException when it is
		// unboxed in the test. true opens all five sections with collapse icons, and false closes
		// them with expand icons, keeping each body and its header icon in step.
		entry_log("");

		if (isVisible) {
			// Uncollapse all groups
			myLinearHelpProduitsRef_000.setVisibility(View.VISIBLE);
			myLinearHelpProduitsRef_100.setVisibility(View.VISIBLE);
			myLinearHelpProduitsRef_200.setVisibility(View.VISIBLE);
			myLinearHelpProduitsRef_400.setVisibility(View.VISIBLE);
			myLinearHelpProduitsRef_500.setVisibility(View.VISIBLE);
			myTvHelpProduitsRef_000.setCompoundDrawablesWithIntrinsicBounds
			(0, 0, R.drawable.ic_action_collapse_dark, 0);
			myTvHelpProduitsRef_100.setCompoundDrawablesWithIntrinsicBounds
			(0, 0, R.drawable.ic_action_collapse_dark, 0);
			myTvHelpProduitsRef_200.setCompoundDrawablesWithIntrinsicBounds
			(0, 0, R.drawable.ic_action_collapse_dark, 0);
			myTvHelpProduitsRef_400.setCompoundDrawablesWithIntrinsicBounds
			(0, 0, R.drawable.ic_action_collapse_dark, 0);
			myTvHelpProduitsRef_500.setCompoundDrawablesWithIntrinsicBounds
			(0, 0, R.drawable.ic_action_collapse_dark, 0);
		} else {
			// Collapse all groups
			myLinearHelpProduitsRef_000.setVisibility(View.GONE);
			myLinearHelpProduitsRef_100.setVisibility(View.GONE);
			myLinearHelpProduitsRef_200.setVisibility(View.GONE);
			myLinearHelpProduitsRef_400.setVisibility(View.GONE);
			myLinearHelpProduitsRef_500.setVisibility(View.GONE);
			myTvHelpProduitsRef_000.setCompoundDrawablesWithIntrinsicBounds
			(0, 0, R.drawable.ic_action_expand_dark, 0);
			myTvHelpProduitsRef_100.setCompoundDrawablesWithIntrinsicBounds
			(0, 0, R.drawable.ic_action_expand_dark, 0);
			myTvHelpProduitsRef_200.setCompoundDrawablesWithIntrinsicBounds
			(0, 0, R.drawable.ic_action_expand_dark, 0);
			myTvHelpProduitsRef_400.setCompoundDrawablesWithIntrinsicBounds
			(0, 0, R.drawable.ic_action_expand_dark, 0);
			myTvHelpProduitsRef_500.setCompoundDrawablesWithIntrinsicBounds
			(0, 0, R.drawable.ic_action_expand_dark, 0);
		}
	}


	/**
	 * TextView translation from the layout.
	 * @param view : TextView on the screen
	 */
	@Override
	public void getTextTranslationFromLayout(View view) {
		entry_log("");

		// Adds only the entry log; the translation lookup itself is done by the base class.
		super.getTextTranslationFromLayout( view );
	}


	/**
	 * On click TextView translation.
	 * @param pView : TextView on the screen
	 */
	@Override
	public void getTextTranslation(View pView) {
		entry_log("");

		// Called by every section click when translation is enabled, just after
		// myClickedBtnForTranslation is cleared; the work is done by the base class.
		super.getTextTranslation( pView );
	}


	/**
	 * Continue the translation process.
	 * @param view TextView
	 */
	@Override
	public void callNextScreen(View view) {
		entry_log("");
		// Handle item selection
		switch (myClickedBtnForTranslation) {
		case "RefreshScreen":
			refreshCurrentScreen();
			break;
		default:
			break;
		}
	}

	private void updateCommonColors() {
	}

} // end class HelpProduitsRefActivity
