/*
 * Shows a help screen for the widget with two collapsible sections, each made of a header TextView
 * that opens or closes a LinearLayout of text below it. onCreate sets up the toolbar, the ad
 * banner and the colours taken from preference values. It hides both sections, then calls
 * initTranslatedTexts to give every help TextView and the app-name label a text colour, a custom
 * typeface and a font size. The click handlers and setLinearVisibility keep each section's
 * visibility in step with its header's expand or collapse icon. When the translation-help
 * preference is on, a click also passes the view to getTextTranslation, and texts are drawn in a
 * fixed highlight colour.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrorio.team.R;
import com.google.android.gms.ads.AdView;

/**
 * The my-Pref values, myActionBar, myToolbar, myColorList, myAdViewSettings and
 * myClickedBtnForTranslation used here are not declared in this class; they come from BaseActivity
 * or the implemented interfaces.
 */
public class HelpWidgetActivity  extends BaseActivity
        implements
            SharedPreferences.OnSharedPreferenceChangeListener, 
        		ConstantesInterface, 
        		ConstantesBDDInterface 
{
    
    /**
     * Root layout of the screen; onCreate gives it the background-colour preference.
     */
    private LinearLayout 	myLinearLayoutFondSettings 	= null; 
    /**
     * Content blocks of the two help sections; they start GONE and only the click handlers or
     * setLinearVisibility change them.
     */
    private LinearLayout 	myLinearHelpWidget_000		= null; 
    private LinearLayout 	myLinearHelpWidget_100		= null; 
    
    /**
     * Section headers; each shows the expand or collapse drawable on its right side, and
     * initTranslatedTexts restyles them too.
     */
    private TextView 		myTvHelpWidget_000			= null; 
    private TextView 		myTvHelpWidget_100			= null; 
    
    /**
     * Set in initTranslatedTexts, applied to every help text, then reused for the app-name label
     * in the same call.
     */
    private Typeface 		myCustomFont				= null;
    private int				myTextStyle					= 0;
    
//   ----------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		entry_log("");
		super.onCreate(savedInstanceState);
		// setContentView must run before the findViewById calls below, or every lookup returns
		// null.
		setContentView(R.layout.widget_help);
	
        // instance de la barre d'actions
        myToolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title is a resource id looked up by name at run time, and
        // setDisplayShowTitleEnabled(false) below hides it anyway.
        myToolbar.setTitle(getResources().getIdentifier("@string/pdt_name","base-strings",getPackageName()));
	    setSupportActionBar(myToolbar);
	    myActionBar = getSupportActionBar();
        myActionBar.setDisplayShowTitleEnabled(false);
	    // Home and up are both disabled, so the toolbar shows no back arrow.
	    myActionBar.setHomeButtonEnabled(false);
	    myActionBar.setDisplayHomeAsUpEnabled(false);
        
		// The ad view and the helper are only looked up or created while their field is still
		// null; displayPub below needs both.
		if(myAdViewSettings == null)
			myAdViewSettings = (AdView) findViewById (R.id.adViewSettings);
		
		if(myCommonClass == null)
			myCommonClass = new ACommonClass();
		
        myCommonClass.displayPub(HelpWidgetActivity.this, myAdViewSettings);
		
		// récupere l'id du lineatLayout principal (celui qui contient toute la vue)
        myLinearLayoutFondSettings = (LinearLayout) findViewById (R.id.linearLayoutFondSettings);
        
        myLinearHelpWidget_000 = (LinearLayout) findViewById (R.id.linearHelpWidget_000);
        myLinearHelpWidget_100 = (LinearLayout) findViewById (R.id.linearHelpWidget_100);
        myTvHelpWidget_000 = (TextView) findViewById (R.id.tvHelpWidget_000);
        myTvHelpWidget_100 = (TextView) findViewById (R.id.tvHelpWidget_100);
        // Both sections start collapsed, matching the expand icons set just below.
        myLinearHelpWidget_000.setVisibility(View.GONE);
        myLinearHelpWidget_100.setVisibility(View.GONE);
        
    	// The light expand icon is the default; any non-zero myPrefDisplayCodeCouleurListePanier
    	// picks the dark one, e.g. 0 keeps ic_action_expand and 1 gives ic_action_expand_dark.
    	int ic_action_expand = R.drawable.ic_action_expand;
        if(myPrefDisplayCodeCouleurListePanier != 0)
        	ic_action_expand = R.drawable.ic_action_expand_dark;

        myTvHelpWidget_000.setCompoundDrawablesWithIntrinsicBounds(0, 0, ic_action_expand, 0);
        myTvHelpWidget_100.setCompoundDrawablesWithIntrinsicBounds(0, 0, ic_action_expand, 0);        

        myLinearLayoutFondSettings.setBackgroundColor(myPrefDisplayCodeCouleurFond);
        
        // The preference is used as an index into myColorList, and that entry's colour code string
        // is parsed by Color.parseColor, which throws IllegalArgumentException on an unknown
        // format. The resulting int colours both the action bar and the status bar.
        int action_bar_background = Integer.valueOf(myPrefDisplayCouleurBarreAction); 
	    action_bar_background = Color.parseColor(myColorList.get(action_bar_background).getCodeCouleur());
	    myActionBar.setBackgroundDrawable(new ColorDrawable(action_bar_background));
	    setStatusBarColor(action_bar_background);
	    
	    initNomAppliHelp();
        
		// couleur des textes, a noter que je les prends tous
        initTranslatedTexts(myPrefDisplayCodeCouleurPolice, c_do_setTaillePolice, c_do_setItalics);
        
	}

//   ----------------------------
	@Override
	public void onResume() 
	{
        // The ad resumes after super.onResume, while onPause and onDestroy stop it before their
        // super call, so it only runs between those points.
        super.onResume();
        // Resume the AdView.
		if(myAdViewSettings != null)
			myAdViewSettings.resume();
	}

//   ----------------------------
	@Override
	public void onPause() 
	{
		// Pause the AdView.
		if(myAdViewSettings != null)
			myAdViewSettings.pause();
		super.onPause();
	}	

//   ----------------------------
	@Override
	public void onDestroy() 
	{
		// Destroy the AdView.
		if(myAdViewSettings != null)
			myAdViewSettings.destroy();
		super.onDestroy();
	}
	
// --------------------------------------------------------------------------------------------------	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) 
	{
		// Only logs; a preference change does not restyle this screen.
		entry_log("");
	}

//	---------------------------
	public void onClickHelpWidget_000(View myView) 
	{
		entry_log("");
		
		// With translation help on, the clicked view goes to getTextTranslation first; the empty
		// myClickedBtnForTranslation matches no case in callNextScreen.
		if(myPrefActiverHelpTranslation)
		{
			myClickedBtnForTranslation = "";
			getTextTranslation(myView);
		}
		
    	// A VISIBLE section becomes GONE and keeps the dark expand icon; any other state,
    	// INVISIBLE included, becomes VISIBLE with the dark collapse icon.
    	int ic_action_expand = R.drawable.ic_action_expand_dark;
        if(myLinearHelpWidget_000.getVisibility() == View.VISIBLE)
        	myLinearHelpWidget_000.setVisibility(View.GONE);
        else
        {
        	myLinearHelpWidget_000.setVisibility(View.VISIBLE);
        	ic_action_expand = R.drawable.ic_action_collapse_dark;
        }

        myTvHelpWidget_000.setCompoundDrawablesWithIntrinsicBounds(0, 0, ic_action_expand, 0);
		
	}

//	---------------------------
	public void onClickHelpWidget_100(View myView) 
	{
		entry_log("");
		// Same translation step and toggle as onClickHelpWidget_000, applied to the second
		// section.
		if(myPrefActiverHelpTranslation)
		{
			myClickedBtnForTranslation = "";
			getTextTranslation(myView);
		}
		int ic_action_expand = R.drawable.ic_action_expand_dark;
        if(myLinearHelpWidget_100.getVisibility() == View.VISIBLE)
        	myLinearHelpWidget_100.setVisibility(View.GONE);
        else
        {
        	myLinearHelpWidget_100.setVisibility(View.VISIBLE);
        	ic_action_expand = R.drawable.ic_action_collapse_dark;
        }
			
        myTvHelpWidget_100.setCompoundDrawablesWithIntrinsicBounds(0, 0, ic_action_expand, 0);

	}
	
// --------------------------------------------------------------------------------------------------	
	@Override
	public void collapseAllGroupsHelp()
	{
		entry_log("");
		// Closes both sections and resets both headers to the dark expand icon.
		setLinearVisibility(false); // fermeture de tous les groupes
	}
	
//	---------------------------
	@Override  
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		entry_log("");
		// Only android.R.id.home is handled, by going back; every other item, including those from
		// help_activity_actions, goes to the superclass.
		switch (item.getItemId()) 
		{
		case android.R.id.home:
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

//   ----------------------------
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		entry_log("");
		MenuInflater mi = getMenuInflater();
        mi.inflate(R.menu.help_activity_actions, menu);

		// The menu is inflated before the superclass call, so the superclass already sees its
		// items.
		return super.onCreateOptionsMenu(menu);
	}

// --------------------------------------------------------------------------------------------------	
	public void setLinearVisibility(Boolean myBoolean)
	{
    	entry_log("");
		// myBoolean is unboxed here, so a null argument throws NullPointerException. true opens
		// both sections with collapse icons and false closes both with expand icons, always the
		// dark variants.
		if(myBoolean)
		{
	        myLinearHelpWidget_000.setVisibility(View.VISIBLE);
	        myLinearHelpWidget_100.setVisibility(View.VISIBLE);
	        myTvHelpWidget_000.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_collapse_dark, 0);
	        myTvHelpWidget_100.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_collapse_dark, 0);
		}
		else
		{
			myLinearHelpWidget_000.setVisibility(View.GONE);
	        myLinearHelpWidget_100.setVisibility(View.GONE);
	        myTvHelpWidget_000.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_expand_dark, 0);
	        myTvHelpWidget_100.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_expand_dark, 0);
		}
			
	}

// ---------------------------------------------------------------------------------------------------------------------------
	@Override
	public void getTextTranslationFromLayout(View myView)
	{
		entry_log("");
    	// Only logs and hands the view to BaseActivity; getTextTranslation below does the same.
    	super.getTextTranslationFromLayout(myView);
	}

// ---------------------------------------------------------------------------------------------------------------------------
	@Override
	public void getTextTranslation(View myView)
	{
		entry_log("");
    	super.getTextTranslation(myView);
	}

// ---------------------------------------------------------------------------------------------------------------------------------------------	
	@Override
	public void callNextScreen(View myView)
	{
		entry_log("");
		
    	// Only the value RefreshScreen calls refreshCurrentScreen; any other value does nothing,
    	// and a null value would throw NullPointerException in the String switch.
    	switch(myClickedBtnForTranslation)
    	{
    		case "RefreshScreen":
            	refreshCurrentScreen();
				break;
    	}
	}
	
// ---------------------------------------------------------------------------------------------------------------------------
	@Override
	protected void initTranslatedTexts(int pmyColorNbr, Boolean setTaillePolice, Boolean setItalics)
    	{
    		entry_log("");

        	// Every help TextView is looked up again by id, including the two headers already held
        	// in fields.
        	TextView tvHelpFillerDerniereLigne;
        	TextView tvHelpWidget_000;
        	TextView tvHelpWidget_001;
        	TextView tvHelpWidget_002;
        	TextView tvHelpWidget_003;
        	TextView tvHelpWidget_004;
        	TextView tvHelpWidget_005;
        	TextView tvHelpWidget_006;
        	TextView tvHelpWidget_100;
        	TextView tvHelpWidget_101;
        	TextView tvHelpWidget_102;
        	TextView tvHelpWidget_103;
        	TextView tvHelpWidget_104;
        	TextView tvHelpWidget_105;
        	
        	// couleur des textes
        	tvHelpFillerDerniereLigne = (TextView) findViewById (R.id.tvHelpFillerDerniereLigne);
        	tvHelpWidget_000 = (TextView) findViewById (R.id.tvHelpWidget_000);
        	tvHelpWidget_001 = (TextView) findViewById (R.id.tvHelpWidget_001);
        	tvHelpWidget_002 = (TextView) findViewById (R.id.tvHelpWidget_002);
        	tvHelpWidget_003 = (TextView) findViewById (R.id.tvHelpWidget_003);
        	tvHelpWidget_004 = (TextView) findViewById (R.id.tvHelpWidget_004);
        	tvHelpWidget_005 = (TextView) findViewById (R.id.tvHelpWidget_005);
        	tvHelpWidget_006 = (TextView) findViewById (R.id.tvHelpWidget_006);
        	tvHelpWidget_100 = (TextView) findViewById (R.id.tvHelpWidget_100);
        	tvHelpWidget_101 = (TextView) findViewById (R.id.tvHelpWidget_101);
        	tvHelpWidget_102 = (TextView) findViewById (R.id.tvHelpWidget_102);
        	tvHelpWidget_103 = (TextView) findViewById (R.id.tvHelpWidget_103);
        	tvHelpWidget_104 = (TextView) findViewById (R.id.tvHelpWidget_104);
        	tvHelpWidget_105 = (TextView) findViewById (R.id.tvHelpWidget_105);
        	
            // couleur de mise en évidence des textes traduisibles
            if(myPrefActiverHelpTranslation) 
            	pmyColorNbr = 0xFFFF1744;
 
        	// pmyColorNbr is a colour int; when translation help is on, the line above has
        	// replaced it with a fixed opaque colour so that translatable texts stand out.
        	tvHelpWidget_000.setTextColor(pmyColorNbr);		
        	tvHelpWidget_001.setTextColor(pmyColorNbr);		
        	tvHelpWidget_002.setTextColor(pmyColorNbr);		
        	tvHelpWidget_003.setTextColor(pmyColorNbr);		
        	tvHelpWidget_004.setTextColor(pmyColorNbr);		
        	tvHelpWidget_005.setTextColor(pmyColorNbr);		
        	tvHelpWidget_006.setTextColor(pmyColorNbr);		
        	tvHelpWidget_100.setTextColor(pmyColorNbr);		
        	tvHelpWidget_101.setTextColor(pmyColorNbr);		
        	tvHelpWidget_102.setTextColor(pmyColorNbr);		
        	tvHelpWidget_103.setTextColor(pmyColorNbr);		
        	tvHelpWidget_104.setTextColor(pmyColorNbr);		
        	tvHelpWidget_105.setTextColor(pmyColorNbr);		
        	
// --------------------------------------------------------------------------------------------------	
// customisation de la fonte des TextView --> nomAppli et compagnie
        	if(myCommonClass == null)
     			myCommonClass = new ACommonClass();
// Setting custom Typeface 
     			myCustomFont = myCommonClass.setCustomFont(myApplicationContext, myPrefFontPos);	
        	// The typeface comes from setCustomFont for the font-position preference, and the
        	// style is always NORMAL.
        	myTextStyle = Typeface.NORMAL;
     			
        	tvHelpWidget_000.setTypeface(myCustomFont, myTextStyle);		
        	tvHelpWidget_001.setTypeface(myCustomFont, myTextStyle);		
        	tvHelpWidget_002.setTypeface(myCustomFont, myTextStyle);		
        	tvHelpWidget_003.setTypeface(myCustomFont, myTextStyle);		
        	tvHelpWidget_004.setTypeface(myCustomFont, myTextStyle);		
        	tvHelpWidget_005.setTypeface(myCustomFont, myTextStyle);		
        	tvHelpWidget_006.setTypeface(myCustomFont, myTextStyle);		
        	tvHelpWidget_100.setTypeface(myCustomFont, myTextStyle);		
        	tvHelpWidget_101.setTypeface(myCustomFont, myTextStyle);		
        	tvHelpWidget_102.setTypeface(myCustomFont, myTextStyle);		
        	tvHelpWidget_103.setTypeface(myCustomFont, myTextStyle);		
        	tvHelpWidget_104.setTypeface(myCustomFont, myTextStyle);		
        	tvHelpWidget_105.setTypeface(myCustomFont, myTextStyle);		
        	
// affectation la taille de police précédemment changée
        	if(myPrefTaillePolice.compareTo(c_floatZero) != 0)
        	{
 				// Sizes in sp are applied only when myPrefTaillePolice differs from c_floatZero;
 				// otherwise every view keeps its layout size. The filler line is resized here but
 				// gets no colour or typeface.
 				tvHelpFillerDerniereLigne.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
 				tvHelpWidget_000.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
 				tvHelpWidget_001.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
 				tvHelpWidget_002.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
 				tvHelpWidget_003.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
 				tvHelpWidget_004.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
 				tvHelpWidget_005.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
 				tvHelpWidget_006.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
 				tvHelpWidget_100.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
 				tvHelpWidget_101.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
 				tvHelpWidget_102.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
 				tvHelpWidget_103.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
 				tvHelpWidget_104.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
 				tvHelpWidget_105.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
        	}

      	// recherche de la police du label + application de la taille de police
         	if(myTvNomappli____ == null)
         		myTvNomappli____ = (TextView) findViewById (R.id.tvNomappli);
         	// The app-name label is found lazily, then gets the same typeface and, under the same
         	// size condition, the same size as the help texts.
         	myTvNomappli____.setTypeface(myCustomFont, myTextStyle);
         	if(myPrefTaillePolice.compareTo(c_floatZero) != 0)
         		myTvNomappli____.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);

// --------------------------------------------------------------------------------------------------   
	    }

	private void updateCommonColors() {}

}
