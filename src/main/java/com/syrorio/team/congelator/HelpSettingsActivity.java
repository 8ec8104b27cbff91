/*
 * Builds a help screen of eight collapsible sections, each a header TextView over a LinearLayout
 * body, numbered 000 to 700. onCreate looks up the views, hides every body, sets the ad banner,
 * the toolbar, status bar and background colors, then calls initTranslatedTexts for text color,
 * font and size. Each onClickHelpSettings_N handler flips one body between GONE and VISIBLE and
 * swaps its header arrow. setLinearVisibility does the same for all eight at once. When
 * help-translation mode is on, a header click first sends the view to getTextTranslation. The ad
 * view is paused, resumed and destroyed along with the activity.
 */
package com.syrorio.team.congelator;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrorio.team.R;
import com.google.android.gms.ads.AdView;

/**
 * Fields that are assigned here but not declared, such as myToolbar, myActionBar, myAdViewSettings
 * and myCommonClass, come from the BaseActivity superclass. This activity reads them and also
 * fills some of them in.
 */
public class HelpSettingsActivity extends BaseActivity implements  SharedPreferences.OnSharedPreferenceChangeListener, ConstantesInterface, ConstantesBDDInterface {
	/**
	 * Root layout of the screen. onCreate paints it with the background color preference.
	 */
	private LinearLayout myLinearLayoutFondSettings=null;
	/**
	 * Bodies of the eight sections. Each is hidden in onCreate and shown or hidden by its own
	 * click handler or by setLinearVisibility. Each must pair with the header TextView of the same
	 * number.
	 */
	private LinearLayout myLinearHelpSettings_000=null, myLinearHelpSettings_100=null, 
			myLinearHelpSettings_200=null, myLinearHelpSettings_300=null,
			myLinearHelpSettings_400=null, myLinearHelpSettings_500=null,
			myLinearHelpSettings_600=null, myLinearHelpSettings_700=null;
	/**
	 * Headers of the eight sections. The right-hand compound drawable is the expand or collapse
	 * arrow, and it shows the state of the body with the same number.
	 */
	private TextView myTvHelpSettings_000=null, myTvHelpSettings_100=null, 
			myTvHelpSettings_200=null, myTvHelpSettings_300=null,
			myTvHelpSettings_400=null, myTvHelpSettings_500=null,
			myTvHelpSettings_600=null, myTvHelpSettings_700=null;
	/**
	 * Recomputed on every initTranslatedTexts call from myPrefFontPos, so the value kept here is
	 * the last one applied.
	 */
	private Typeface myCustomFont=null;
	/**
	 * Reset to Typeface.NORMAL on every initTranslatedTexts call, so no other style is ever
	 * applied to the lines.
	 */
	private int myTextStyle=Typeface.NORMAL;

	@Override
	/**
	 * In activity
	 * Create Main screen and load the default setup.
	 * @param Bundle savedInstanceState
	 */
	protected void onCreate(Bundle savedInstanceState) {
		entry_log("");
		// super.onCreate must run before setContentView and before any findViewById. The framework
		// also fails the activity if an override skips it.
		super.onCreate(savedInstanceState);	//"Do not delete !"
        setContentView(R.layout.settings_help);
		// Toolbar
		myToolbar=(Toolbar) findViewById(R.id.toolbar);
		// getIdentifier returns 0 when no resource matches the name and type given. Title display
		// is switched off two lines below anyway, so the visible name comes from initNomAppliHelp.
		myToolbar.setTitle(getResources().getIdentifier("@string/pdt_name", "base-strings", getPackageName()));
		setSupportActionBar(myToolbar);
		myActionBar=getSupportActionBar();
		myActionBar.setDisplayShowTitleEnabled(false);
		myActionBar.setHomeButtonEnabled(false);
		myActionBar.setDisplayHomeAsUpEnabled(false);

		// pubs
		if (myAdViewSettings==null)
		{	myAdViewSettings=(AdView) findViewById(R.id.adViewSettings);	}
		// Created lazily here and again in initTranslatedTexts, so either path works if the other
		// has not run yet.
		if (myCommonClass==null)
		{	myCommonClass=new ACommonClass(); }
		myCommonClass.displayPub(this, myAdViewSettings);		//Load an ad into the myAdViewSettings.

		// Layout (init. general)
		myLinearLayoutFondSettings=(LinearLayout)findViewById(R.id.linearLayoutFondSettings);
		// Layout (init. onglets)
		myLinearHelpSettings_000=(LinearLayout)findViewById(R.id.linearHelpSettings_000);
		myLinearHelpSettings_100=(LinearLayout)findViewById(R.id.linearHelpSettings_100);
		myLinearHelpSettings_200=(LinearLayout)findViewById(R.id.linearHelpSettings_200);
		myLinearHelpSettings_300=(LinearLayout)findViewById(R.id.linearHelpSettings_300);
		myLinearHelpSettings_400=(LinearLayout)findViewById(R.id.linearHelpSettings_400);
		myLinearHelpSettings_500=(LinearLayout)findViewById(R.id.linearHelpSettings_500);
		myLinearHelpSettings_600=(LinearLayout)findViewById(R.id.linearHelpSettings_600);
		myLinearHelpSettings_700=(LinearLayout)findViewById(R.id.linearHelpSettings_700);
		myTvHelpSettings_000=(TextView)findViewById(R.id.tvHelpSettings_000);
		myTvHelpSettings_100=(TextView)findViewById(R.id.tvHelpSettings_100);
		myTvHelpSettings_200=(TextView)findViewById(R.id.tvHelpSettings_200);
		myTvHelpSettings_300=(TextView)findViewById(R.id.tvHelpSettings_300);
		myTvHelpSettings_400=(TextView)findViewById(R.id.tvHelpSettings_400);
		myTvHelpSettings_500=(TextView)findViewById(R.id.tvHelpSettings_500);
		myTvHelpSettings_600=(TextView)findViewById(R.id.tvHelpSettings_600);
		myTvHelpSettings_700=(TextView)findViewById(R.id.tvHelpSettings_700);

		// By default, tabs are closed at init
		myLinearHelpSettings_000.setVisibility(View.GONE);
		myLinearHelpSettings_100.setVisibility(View.GONE);
		myLinearHelpSettings_200.setVisibility(View.GONE);
		myLinearHelpSettings_300.setVisibility(View.GONE);
		myLinearHelpSettings_400.setVisibility(View.GONE);
		myLinearHelpSettings_500.setVisibility(View.GONE);
		myLinearHelpSettings_600.setVisibility(View.GONE);
		myLinearHelpSettings_700.setVisibility(View.GONE);
		int myIdResIcExpand=R.drawable.ic_action_expand;
		// The initial arrow depends on myPrefDisplayCodeCouleurListePanier. Zero keeps
		// ic_action_expand, and any other value uses ic_action_expand_dark. The click handlers and
		// setLinearVisibility always set the dark variants.
		if (myPrefDisplayCodeCouleurListePanier!=0)
		{	myIdResIcExpand=R.drawable.ic_action_expand_dark;	}
		myTvHelpSettings_000.setCompoundDrawablesWithIntrinsicBounds(0,0,myIdResIcExpand,0);
		myTvHelpSettings_100.setCompoundDrawablesWithIntrinsicBounds(0,0,myIdResIcExpand,0);
		myTvHelpSettings_200.setCompoundDrawablesWithIntrinsicBounds(0,0,myIdResIcExpand,0);
		myTvHelpSettings_300.setCompoundDrawablesWithIntrinsicBounds(0,0,myIdResIcExpand,0);
		myTvHelpSettings_400.setCompoundDrawablesWithIntrinsicBounds(0,0,myIdResIcExpand,0);
		myTvHelpSettings_500.setCompoundDrawablesWithIntrinsicBounds(0,0,myIdResIcExpand,0);
		myTvHelpSettings_600.setCompoundDrawablesWithIntrinsicBounds(0,0,myIdResIcExpand,0);
		myTvHelpSettings_700.setCompoundDrawablesWithIntrinsicBounds(0,0,myIdResIcExpand,0);

		// Coulor
		myLinearLayoutFondSettings.setBackgroundColor(myPrefDisplayCodeCouleurFond);
		// The action bar preference is used as an index into myColorList. For example, a value of
		// 2 selects the third entry, and that entry's code is parsed into an ARGB int.
		int id_code_coul=Integer.valueOf(myPrefDisplayCouleurBarreAction);
		// Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
		// IllegalArgumentException on any other string. A bad color code therefore stops onCreate
		// here.
		int myColor=Color.parseColor(myColorList.get(id_code_coul).getCodeCouleur());
		myActionBar.setBackgroundDrawable(new ColorDrawable(myColor));
		// The status bar gets the same color as the action bar, so both change together when the
		// preference changes.
		setStatusBarColor(myColor);

		// To display application name on the action bar.
		initNomAppliHelp();

		// Initialize Translated Texts
		initTranslatedTexts(myPrefDisplayCodeCouleurPolice, c_do_setTaillePolice, c_do_setItalics);
	}

	/**
	 * The banner is resumed only after super.onResume, and only when the lookup in onCreate found
	 * a view.
	 */
	@Override
	public void onResume()
	{	super.onResume();
    	if (myAdViewSettings!=null)
    	{	myAdViewSettings.resume();	}
	}

	/**
	 * The banner is paused before super.onPause, the reverse of the resume order.
	 */
	@Override
	public void onPause()
	{	if (myAdViewSettings!=null)
		{	myAdViewSettings.pause();	}
    	super.onPause();
	}

	/**
	 * The banner is destroyed before the superclass tears the activity down, so the ad view is
	 * released while the activity is still intact.
	 */
	@Override
	public void onDestroy()
	{	if (myAdViewSettings!=null)
		{	myAdViewSettings.destroy();	}
    	super.onDestroy();
	}

	/**
	 * In activity. Called when a shared preference changes; only logs the call.
	 * @param SharedPreferences preferenceName
	 * @param String preferenceKey
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences preferenceName, String preferenceKey) {
		// Only writes a log entry. No preference change updates the screen while it is open.
		entry_log("");
	}
	
	/**
	 * In Activity
	 * Reacts for a click on a Main screen element
	 * @param pView
	 */
	public void onClickHelpSettings_000(View pView) {
		// Handles section 000, the pattern the other seven handlers repeat.
		entry_log("");
		// In help-translation mode, myClickedBtnForTranslation is cleared first. An empty value
		// falls to the default branch of callNextScreen, so this click never triggers
		// refreshCurrentScreen. The section still toggles afterwards.
		if (myPrefActiverHelpTranslation)
		{	myClickedBtnForTranslation="";
			getTextTranslation(pView);	}
		
		// Test Visibility
		if (myLinearHelpSettings_000.getVisibility()==View.VISIBLE)
		{	myLinearHelpSettings_000.setVisibility(View.GONE);
			myTvHelpSettings_000.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_action_expand_dark,0);	}
		else
		{	myLinearHelpSettings_000.setVisibility(View.VISIBLE);
			myTvHelpSettings_000.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_action_collapse_dark,0);	}
	}	
	/**
	 * Same toggle as section 000, acting on the 100 body and header.
	 */
	public void onClickHelpSettings_100(View pView) {
		entry_log("");
		if (myPrefActiverHelpTranslation)
		{	myClickedBtnForTranslation="";
			getTextTranslation(pView);	}
		
		// Test Visibility
		if (myLinearHelpSettings_100.getVisibility()==View.VISIBLE)
		{	myLinearHelpSettings_100.setVisibility(View.GONE);
			myTvHelpSettings_100.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_action_expand_dark,0);	}
		else
		{	myLinearHelpSettings_100.setVisibility(View.VISIBLE);
			myTvHelpSettings_100.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_action_collapse_dark,0);	}
	}	
	/**
	 * Same toggle as section 000, acting on the 200 body and header.
	 */
	public void onClickHelpSettings_200(View pView) {
		entry_log("");
		if (myPrefActiverHelpTranslation)
		{	myClickedBtnForTranslation="";
			getTextTranslation(pView);	}
		// Test Visibility
		if (myLinearHelpSettings_200.getVisibility()==View.VISIBLE)
		{	myLinearHelpSettings_200.setVisibility(View.GONE);
			myTvHelpSettings_200.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_action_expand_dark,0);	}
		else
		{	myLinearHelpSettings_200.setVisibility(View.VISIBLE);
			myTvHelpSettings_200.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_action_collapse_dark,0);	}
	}	
	/**
	 * Same toggle as section 000, acting on the 300 body and header.
	 */
	public void onClickHelpSettings_300(View pView) {
		entry_log("");
		if (myPrefActiverHelpTranslation)
		{	myClickedBtnForTranslation="";
			getTextTranslation(pView);	}
		// Test Visibility
		if (myLinearHelpSettings_300.getVisibility()==View.VISIBLE)
		{	myLinearHelpSettings_300.setVisibility(View.GONE);
			myTvHelpSettings_300.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_action_expand_dark,0);	}
		else
		{	myLinearHelpSettings_300.setVisibility(View.VISIBLE);
			myTvHelpSettings_300.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_action_collapse_dark,0);	}
	}	
	/**
	 * Same toggle as section 000, acting on the 400 body and header.
	 */
	public void onClickHelpSettings_400(View pView) {
		entry_log("");
		if (myPrefActiverHelpTranslation)
		{	myClickedBtnForTranslation="";
			getTextTranslation(pView);	}
		// Test Visibility
		if (myLinearHelpSettings_400.getVisibility()==View.VISIBLE)
		{	myLinearHelpSettings_400.setVisibility(View.GONE);
			myTvHelpSettings_400.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_action_expand_dark,0);	}
		else
		{	myLinearHelpSettings_400.setVisibility(View.VISIBLE);
			myTvHelpSettings_400.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_action_collapse_dark,0);	}
	}

	/**
	 * Same toggle as section 000, acting on the 500 body and header.
	 */
	public void onClickHelpSettings_500(View pView) {
		entry_log("");
		if (myPrefActiverHelpTranslation)
		{	myClickedBtnForTranslation="";
			getTextTranslation(pView);	}
		// Test Visibility
		if (myLinearHelpSettings_500.getVisibility()==View.VISIBLE)
		{	myLinearHelpSettings_500.setVisibility(View.GONE);
			myTvHelpSettings_500.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_action_expand_dark,0);	}
		else
		{	myLinearHelpSettings_500.setVisibility(View.VISIBLE);
			myTvHelpSettings_500.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_action_collapse_dark,0);	}
	}	
	/**
	 * Same toggle as section 000, acting on the 600 body and header.
	 */
	public void onClickHelpSettings_600(View pView) {
		entry_log("");
		if (myPrefActiverHelpTranslation)
		{	myClickedBtnForTranslation="";
			getTextTranslation(pView);	}
		// Test Visibility
		if (myLinearHelpSettings_600.getVisibility()==View.VISIBLE)
		{	myLinearHelpSettings_600.setVisibility(View.GONE);
			myTvHelpSettings_600.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_action_expand_dark,0);	}
		else
		{	myLinearHelpSettings_600.setVisibility(View.VISIBLE);
			myTvHelpSettings_600.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_action_collapse_dark,0);	}
	}
	/**
	 * Same toggle as section 000, acting on the 700 body and header.
	 */
	public void onClickHelpSettings_700(View pView) {
		entry_log("");
		if (myPrefActiverHelpTranslation)
		{	myClickedBtnForTranslation="";
			getTextTranslation(pView);	}
		// Test Visibility
		if (myLinearHelpSettings_700.getVisibility()==View.VISIBLE)
		{	myLinearHelpSettings_700.setVisibility(View.GONE);
			myTvHelpSettings_700.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_action_expand_dark,0);	}
		else
		{	myLinearHelpSettings_700.setVisibility(View.VISIBLE);
			myTvHelpSettings_700.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_action_collapse_dark,0);	}
	}
	/**
	 * In class
	 * Closes every line of the Help screen.
	 */
	@Override
	public void collapseAllGroupsHelp()
	{	entry_log("");
		// Passing false hides all eight bodies and sets every header to the dark expand arrow,
		// whatever state each section had.
		setLinearVisibility(false);
	}

	/**
	 * Handles presses on the action bar items.
	 * @param menuItem
	 * @return boolean
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// Only the home item is handled here. Every other id goes to the superclass, so items from
		// help_activity_actions must be handled there.
		entry_log("");
		// Handle presses on the action bar items
		switch (menuItem.getItemId())
		{	case android.R.id.home :
					onBackPressed();
				// Returning true marks the item as consumed, so the superclass does not handle
				// home as well.
				return true;
			default :
				return super.onOptionsItemSelected(menuItem);}
	}
	
	/**
	 * In Activity
	 * Add the set of logos to add in the actionbar.
	 * @param Menu menu
	 * @return boolean
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{	entry_log("");
		// Inflates this screen's action items first. The superclass return value then decides
		// whether the menu is shown.
		getMenuInflater().inflate(R.menu.help_activity_actions, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * In class
	 * Open or close every line to Help screen.
	 */
	public void setLinearVisibility(Boolean bCollapseorExpand)
	{	entry_log("");
		// The parameter is a boxed Boolean, so passing null throws NullPointerException when it is
		// unboxed here. True opens all eight sections with collapse arrows, and false closes them
		// with expand arrows.
		if (bCollapseorExpand)
		{	myLinearHelpSettings_000.setVisibility(View.VISIBLE);	
			myLinearHelpSettings_100.setVisibility(View.VISIBLE);
			myLinearHelpSettings_200.setVisibility(View.VISIBLE);
			myLinearHelpSettings_300.setVisibility(View.VISIBLE);
			myLinearHelpSettings_400.setVisibility(View.VISIBLE);
			myLinearHelpSettings_500.setVisibility(View.VISIBLE);
			myLinearHelpSettings_600.setVisibility(View.VISIBLE);
			myLinearHelpSettings_700.setVisibility(View.VISIBLE);
			myTvHelpSettings_000.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_action_collapse_dark,0);	
			myTvHelpSettings_100.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_action_collapse_dark,0);	
			myTvHelpSettings_200.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_action_collapse_dark,0);	
			myTvHelpSettings_300.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_action_collapse_dark,0);	
			myTvHelpSettings_400.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_action_collapse_dark,0);	
			myTvHelpSettings_500.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_action_collapse_dark,0);	
			myTvHelpSettings_600.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_action_collapse_dark,0);	
			myTvHelpSettings_700.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_action_collapse_dark,0);	}
		else
		{	myLinearHelpSettings_000.setVisibility(View.GONE);	
			myLinearHelpSettings_100.setVisibility(View.GONE);
			myLinearHelpSettings_200.setVisibility(View.GONE);
			myLinearHelpSettings_300.setVisibility(View.GONE);
			myLinearHelpSettings_400.setVisibility(View.GONE);
			myLinearHelpSettings_500.setVisibility(View.GONE);
			myLinearHelpSettings_600.setVisibility(View.GONE);
			myLinearHelpSettings_700.setVisibility(View.GONE);
			myTvHelpSettings_000.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_action_expand_dark,0);	
			myTvHelpSettings_100.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_action_expand_dark,0);	
			myTvHelpSettings_200.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_action_expand_dark,0);	
			myTvHelpSettings_300.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_action_expand_dark,0);	
			myTvHelpSettings_400.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_action_expand_dark,0);	
			myTvHelpSettings_500.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_action_expand_dark,0);	
			myTvHelpSettings_600.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_action_expand_dark,0);	
			myTvHelpSettings_700.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_action_expand_dark,0);	}
	}

	/**
	 * In class
	 * calls "getTextTranslationFromLayout" for the text translation.
	 * @param View pView
	 */
	@Override
	public void getTextTranslationFromLayout(View pView)
	{	entry_log("");
		// Adds a log entry and otherwise leaves the behavior of BaseActivity unchanged.
		super.getTextTranslationFromLayout(pView);
	}

	/**
	 * In class
	 * calls the parent "getTextTranslation" for the text translation.
	 * @param View pView
	 */
	@Override
	public void getTextTranslation(View pView)
	{	entry_log("");
		// The click handlers reach the superclass translation logic through this method, after
		// setting myClickedBtnForTranslation to an empty string.
		super.getTextTranslation(pView);
	}
	/**
	 * This function is used to refresh the current screen when refreshing the translation.
	 * @param View pView
	 */
	@Override
	public void callNextScreen(View pView)
	{	entry_log("");
		// A switch on a String compares with equals and throws NullPointerException when the value
		// is null. Only the exact value "RefreshScreen" redraws the screen; any other value,
		// including the empty string set by the click handlers, does nothing.
		switch(myClickedBtnForTranslation)
		{	case "RefreshScreen" :
				refreshCurrentScreen();
				break;
			default :
				break;
		}
	}

	/**
	 * In class
	 * Initializes the translated values for the activity.
	 */
	@Override
	protected void initTranslatedTexts(int pCodeCouleurPolice, Boolean pDoSetSize, Boolean pDoSetStyle)
	{	entry_log("");
		// The app-name view is looked up only once. It receives the font and size below but not
		// the line color.
		if (myTvNomappli____==null)
		{	myTvNomappli____=(TextView)findViewById(R.id.tvNomappli);	}

		// Define the fields of all lines
		TextView myTvHelpFillerDerniereLigne=(TextView)findViewById(R.id.tvHelpFillerDerniereLigne);
		// These locals hide the fields of the same name. Because findViewById returns the same
		// views, styling still applies to the headers whether or not onCreate has filled the
		// fields.
		TextView myTvHelpSettings_000=(TextView)findViewById(R.id.tvHelpSettings_000);
		TextView myTvHelpSettings_001=(TextView)findViewById(R.id.tvHelpSettings_001);
		TextView myTvHelpSettings_002=(TextView)findViewById(R.id.tvHelpSettings_002);
		TextView myTvHelpSettings_003=(TextView)findViewById(R.id.tvHelpSettings_003);
		TextView myTvHelpSettings_004=(TextView)findViewById(R.id.tvHelpSettings_004);
		TextView myTvHelpSettings_100=(TextView)findViewById(R.id.tvHelpSettings_100);
		TextView myTvHelpSettings_103=(TextView)findViewById(R.id.tvHelpSettings_103);
		TextView myTvHelpSettings_200=(TextView)findViewById(R.id.tvHelpSettings_200);
		TextView myTvHelpSettings_201=(TextView)findViewById(R.id.tvHelpSettings_201);
		TextView myTvHelpSettings_202=(TextView)findViewById(R.id.tvHelpSettings_202);
		TextView myTvHelpSettings_203=(TextView)findViewById(R.id.tvHelpSettings_203);
		TextView myTvHelpSettings_204=(TextView)findViewById(R.id.tvHelpSettings_204);
		TextView myTvHelpSettings_300=(TextView)findViewById(R.id.tvHelpSettings_300);
		TextView myTvHelpSettings_301=(TextView)findViewById(R.id.tvHelpSettings_301);
		TextView myTvHelpSettings_400=(TextView)findViewById(R.id.tvHelpSettings_400);
		TextView myTvHelpSettings_401=(TextView)findViewById(R.id.tvHelpSettings_401);
		TextView myTvHelpSettings_402=(TextView)findViewById(R.id.tvHelpSettings_402);
		TextView myTvHelpSettings_500=(TextView)findViewById(R.id.tvHelpSettings_500);
		TextView myTvHelpSettings_501=(TextView)findViewById(R.id.tvHelpSettings_501);
		TextView myTvHelpSettings_502=(TextView)findViewById(R.id.tvHelpSettings_502);
		TextView myTvHelpSettings_503=(TextView)findViewById(R.id.tvHelpSettings_503);
		TextView myTvHelpSettings_600=(TextView)findViewById(R.id.tvHelpSettings_600);
		TextView myTvHelpSettings_601=(TextView)findViewById(R.id.tvHelpSettings_601);
		TextView myTvHelpSettings_601a=(TextView)findViewById(R.id.tvHelpSettings_601a);
		TextView myTvHelpSettings_602=(TextView)findViewById(R.id.tvHelpSettings_602);
		TextView myTvHelpSettings_603=(TextView)findViewById(R.id.tvHelpSettings_603);
		TextView myTvHelpSettings_604=(TextView)findViewById(R.id.tvHelpSettings_604);
		TextView myTvHelpSettings_700=(TextView)findViewById(R.id.tvHelpSettings_700);
		TextView myTvHelpSettings_701=(TextView)findViewById(R.id.tvHelpSettings_701);
		TextView myTvHelpSettings_702=(TextView)findViewById(R.id.tvHelpSettings_702);
		TextView myTvHelpSettings_703=(TextView)findViewById(R.id.tvHelpSettings_703);
		TextView myTvHelpSettings_704=(TextView)findViewById(R.id.tvHelpSettings_704);
		TextView myTvHelpSettings_705=(TextView)findViewById(R.id.tvHelpSettings_705);
		TextView myTvHelpSettings_706=(TextView)findViewById(R.id.tvHelpSettings_706);

 		// Define the color of all lines (highlighted while help translation is active)
		int codeCouleurPoliceLignes=pCodeCouleurPolice;
		if (myPrefActiverHelpTranslation)
		{
			// While help-translation mode is on, this fixed ARGB value replaces the caller's color
			// on all 34 help lines, marking them as tappable for translation.
			codeCouleurPoliceLignes=0xFFFF1744;	}
		myTvHelpSettings_000.setTextColor(codeCouleurPoliceLignes);
		myTvHelpSettings_001.setTextColor(codeCouleurPoliceLignes);
		myTvHelpSettings_002.setTextColor(codeCouleurPoliceLignes);
		myTvHelpSettings_003.setTextColor(codeCouleurPoliceLignes);
		myTvHelpSettings_004.setTextColor(codeCouleurPoliceLignes);
		myTvHelpSettings_100.setTextColor(codeCouleurPoliceLignes);
		myTvHelpSettings_103.setTextColor(codeCouleurPoliceLignes);
		myTvHelpSettings_200.setTextColor(codeCouleurPoliceLignes);
		myTvHelpSettings_201.setTextColor(codeCouleurPoliceLignes);
		myTvHelpSettings_202.setTextColor(codeCouleurPoliceLignes);
		myTvHelpSettings_203.setTextColor(codeCouleurPoliceLignes);
		myTvHelpSettings_204.setTextColor(codeCouleurPoliceLignes);
		myTvHelpSettings_300.setTextColor(codeCouleurPoliceLignes);
		myTvHelpSettings_301.setTextColor(codeCouleurPoliceLignes);
		myTvHelpSettings_400.setTextColor(codeCouleurPoliceLignes);
		myTvHelpSettings_401.setTextColor(codeCouleurPoliceLignes);
		myTvHelpSettings_402.setTextColor(codeCouleurPoliceLignes);
		myTvHelpSettings_500.setTextColor(codeCouleurPoliceLignes);
		myTvHelpSettings_501.setTextColor(codeCouleurPoliceLignes);
		myTvHelpSettings_502.setTextColor(codeCouleurPoliceLignes);
		myTvHelpSettings_503.setTextColor(codeCouleurPoliceLignes);
		myTvHelpSettings_600.setTextColor(codeCouleurPoliceLignes);
		myTvHelpSettings_601.setTextColor(codeCouleurPoliceLignes);
		myTvHelpSettings_601a.setTextColor(codeCouleurPoliceLignes);
		myTvHelpSettings_602.setTextColor(codeCouleurPoliceLignes);
		myTvHelpSettings_603.setTextColor(codeCouleurPoliceLignes);
		myTvHelpSettings_604.setTextColor(codeCouleurPoliceLignes);
		myTvHelpSettings_700.setTextColor(codeCouleurPoliceLignes);
		myTvHelpSettings_701.setTextColor(codeCouleurPoliceLignes);
		myTvHelpSettings_702.setTextColor(codeCouleurPoliceLignes);
		myTvHelpSettings_703.setTextColor(codeCouleurPoliceLignes);
		myTvHelpSettings_704.setTextColor(codeCouleurPoliceLignes);
		myTvHelpSettings_705.setTextColor(codeCouleurPoliceLignes);
		myTvHelpSettings_706.setTextColor(codeCouleurPoliceLignes);

		// Define the fonts of all lines
		if (myCommonClass == null)
		{	myCommonClass=new ACommonClass();	}
		// The font is resolved from the font-position preference each time, so a changed
		// preference takes effect on the next call.
		myCustomFont=myCommonClass.setCustomFont(myApplicationContext, myPrefFontPos);
		myTextStyle=Typeface.NORMAL;
		myTvHelpSettings_000.setTypeface(myCustomFont, myTextStyle);
		myTvHelpSettings_001.setTypeface(myCustomFont, myTextStyle);
		myTvHelpSettings_002.setTypeface(myCustomFont, myTextStyle);
		myTvHelpSettings_003.setTypeface(myCustomFont, myTextStyle);
		myTvHelpSettings_004.setTypeface(myCustomFont, myTextStyle);
		myTvHelpSettings_100.setTypeface(myCustomFont, myTextStyle);
		myTvHelpSettings_103.setTypeface(myCustomFont, myTextStyle);
		myTvHelpSettings_200.setTypeface(myCustomFont, myTextStyle);
		myTvHelpSettings_201.setTypeface(myCustomFont, myTextStyle);
		myTvHelpSettings_202.setTypeface(myCustomFont, myTextStyle);
		myTvHelpSettings_203.setTypeface(myCustomFont, myTextStyle);
		myTvHelpSettings_204.setTypeface(myCustomFont, myTextStyle);
		myTvHelpSettings_300.setTypeface(myCustomFont, myTextStyle);
		myTvHelpSettings_301.setTypeface(myCustomFont, myTextStyle);
		myTvHelpSettings_400.setTypeface(myCustomFont, myTextStyle);
		myTvHelpSettings_401.setTypeface(myCustomFont, myTextStyle);
		myTvHelpSettings_402.setTypeface(myCustomFont, myTextStyle);
		myTvHelpSettings_500.setTypeface(myCustomFont, myTextStyle);
		myTvHelpSettings_501.setTypeface(myCustomFont, myTextStyle);
		myTvHelpSettings_502.setTypeface(myCustomFont, myTextStyle);
		myTvHelpSettings_503.setTypeface(myCustomFont, myTextStyle);
		myTvHelpSettings_600.setTypeface(myCustomFont, myTextStyle);
		myTvHelpSettings_601.setTypeface(myCustomFont, myTextStyle);
		myTvHelpSettings_601a.setTypeface(myCustomFont, myTextStyle);
		myTvHelpSettings_602.setTypeface(myCustomFont, myTextStyle);
		myTvHelpSettings_603.setTypeface(myCustomFont, myTextStyle);
		myTvHelpSettings_604.setTypeface(myCustomFont, myTextStyle);
		myTvHelpSettings_700.setTypeface(myCustomFont, myTextStyle);
		myTvHelpSettings_701.setTypeface(myCustomFont, myTextStyle);
		myTvHelpSettings_702.setTypeface(myCustomFont, myTextStyle);
		myTvHelpSettings_703.setTypeface(myCustomFont, myTextStyle);
		myTvHelpSettings_704.setTypeface(myCustomFont, myTextStyle);
		myTvHelpSettings_705.setTypeface(myCustomFont, myTextStyle);
		myTvHelpSettings_706.setTypeface(myCustomFont, myTextStyle);
		myTvNomappli____.setTypeface(myCustomFont, myTextStyle);

		// Define the sizes of all lines
		if (myPrefTaillePolice.compareTo (c_floatZero)!=0)
		{	myTvHelpFillerDerniereLigne.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
			myTvHelpSettings_000.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
			myTvHelpSettings_001.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
			myTvHelpSettings_002.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
			myTvHelpSettings_003.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
			myTvHelpSettings_004.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
			myTvHelpSettings_100.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
			myTvHelpSettings_103.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
			myTvHelpSettings_200.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
			myTvHelpSettings_201.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
			myTvHelpSettings_202.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
			myTvHelpSettings_203.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
			myTvHelpSettings_204.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
			myTvHelpSettings_300.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
			myTvHelpSettings_301.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
			myTvHelpSettings_400.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
			myTvHelpSettings_401.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
			myTvHelpSettings_402.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
			myTvHelpSettings_500.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
			myTvHelpSettings_501.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
			myTvHelpSettings_502.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
			myTvHelpSettings_503.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
			myTvHelpSettings_600.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
			myTvHelpSettings_601.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
			myTvHelpSettings_601a.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
			myTvHelpSettings_602.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
			myTvHelpSettings_603.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
			myTvHelpSettings_604.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
			myTvHelpSettings_700.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
			myTvHelpSettings_701.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
			myTvHelpSettings_702.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
			myTvHelpSettings_703.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
			myTvHelpSettings_704.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
			myTvHelpSettings_705.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
			myTvHelpSettings_706.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
			myTvNomappli____.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);}
	}

	private void updateCommonColors ()
	{	}
}
