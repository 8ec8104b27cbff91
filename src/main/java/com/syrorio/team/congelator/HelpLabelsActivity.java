/*
 * Shows a help screen of five collapsible sections, each a header TextView above a LinearLayout of
 * details. onCreate binds the views, collapses every section, and themes the toolbar, status bar,
 * background and ad from inherited preference fields, then restyles every text through
 * initTranslatedTexts. Tapping a header toggles its own block and swaps its arrow icon, while
 * setLinearVisibility opens or closes all five at once. When help translation is enabled, each
 * header click first passes the view to the base translation code with myClickedBtnForTranslation
 * cleared, and callNextScreen acts only on "RefreshScreen".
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

public class HelpLabelsActivity extends BaseActivity
       implements 	SharedPreferences.OnSharedPreferenceChangeListener
	              	,ConstantesInterface
	              	,ConstantesBDDInterface {

    /**
     * Root layout that receives the background colour preference in onCreate.
     */
    private LinearLayout 	myLinearLayoutFondSettings	= null;

    /**
     * Detail blocks, one per section; their visibility is the only open/closed state, and the
     * click handlers read it back to decide which way to toggle.
     */
    private LinearLayout 	myLinearHelpLabel_000 = null;
    private LinearLayout 	myLinearHelpLabel_100 = null;
    private LinearLayout 	myLinearHelpLabel_200 = null;
    private LinearLayout 	myLinearHelpLabel_300 = null;
    private LinearLayout 	myLinearHelpLabel_400 = null;

    /**
     * Section headers whose right-hand compound drawable shows an expand or collapse arrow; every
     * path that changes a block's visibility also resets its header icon so the two stay in step.
     */
    private TextView 		myTvHelpLabel_000 = null;
    private TextView 		myTvHelpLabel_100 = null;
    private TextView		myTvHelpLabel_200 = null;
    private TextView 		myTvHelpLabel_300 = null;
    private TextView 		myTvHelpLabel_400 = null;

    /**
     * Typeface and style shared by every text; both are recomputed each time initTranslatedTexts
     * runs.
     */
    private Typeface		myCustomFont = null;
    private int 			myTextStyle = 0;

	/**
	 * setContentView must run before any findViewById, and every view must be bound before the
	 * visibility and icon calls below, or those calls hit null fields.
	 */
	@Override
	protected void onCreate(Bundle my_savedInstanceState) {
        entry_log("");

		super.onCreate(my_savedInstanceState);
		setContentView(R.layout.label_help);


        // Initialisation des élements
        myToolbar = (Toolbar) findViewById(R.id.toolbar);
        myToolbar.setTitle(getResources().getIdentifier("@string/pdt_name", "base-strings", getPackageName()));
        // getSupportActionBar returns the toolbar-backed bar only after setSupportActionBar has
        // run, so this order matters.
        setSupportActionBar(myToolbar);
        myActionBar = getSupportActionBar();
        // Affichage du titre de l'application et du bouton home
        myActionBar.setDisplayShowTitleEnabled(false);
        // Both the home button and the up arrow are turned off, so the home branch in
        // onOptionsItemSelected is reached only if something else re-enables them.
        myActionBar.setHomeButtonEnabled(false);
        myActionBar.setDisplayHomeAsUpEnabled(false);

        // Publicité
        if (myAdViewSettings == null) myAdViewSettings = (AdView) findViewById(R.id.adViewSettings);
    	// The helper is created lazily and reused; initTranslatedTexts applies the same null
    	// guard.
    	if (myCommonClass    == null) myCommonClass    = new ACommonClass();
    	myCommonClass.displayPub(HelpLabelsActivity.this, myAdViewSettings);
     	
    	
   		myLinearLayoutFondSettings = (LinearLayout) findViewById(R.id.linearLayoutFondSettings);

        myLinearHelpLabel_000      = (LinearLayout) findViewById(R.id.linearHelpLabel_000);
        myLinearHelpLabel_100      = (LinearLayout) findViewById(R.id.linearHelpLabel_100);
        myLinearHelpLabel_200      = (LinearLayout) findViewById(R.id.linearHelpLabel_200);
   		myLinearHelpLabel_300      = (LinearLayout) findViewById(R.id.linearHelpLabel_300);
        myLinearHelpLabel_400      = (LinearLayout) findViewById(R.id.linearHelpLabel_400);

   		myTvHelpLabel_000 = (TextView) findViewById(R.id.tvHelpLabel_000);
        myTvHelpLabel_100 = (TextView) findViewById(R.id.tvHelpLabel_100);
        myTvHelpLabel_200 = (TextView) findViewById(R.id.tvHelpLabel_200);
        myTvHelpLabel_300 = (TextView) findViewById(R.id.tvHelpLabel_300);
        myTvHelpLabel_400 = (TextView) findViewById(R.id.tvHelpLabel_400);
        
        
        // On affiche au départ tous les sujets d'aide sauf les détails, permet à l'utilisateur de naviguer.
        myLinearHelpLabel_000.setVisibility(View.GONE);
        myLinearHelpLabel_100.setVisibility(View.GONE);
        myLinearHelpLabel_200.setVisibility(View.GONE);
        myLinearHelpLabel_300.setVisibility(View.GONE);
        myLinearHelpLabel_400.setVisibility(View.GONE);
		
    	// Remplissage / maj de l'icone
        int my_int_drawable = R.drawable.ic_action_expand; 
        // A preference value of 0 gives the light expand icon; any other value, e.g. 1, gives the
        // dark one. The toggle handlers and setLinearVisibility always use the _dark icons.
        if (myPrefDisplayCodeCouleurListePanier == 0) my_int_drawable = R.drawable.ic_action_expand;
        else my_int_drawable = R.drawable.ic_action_expand_dark;
    	// The third argument fills the right-hand slot; 0 in the other slots means no drawable
    	// there.
    	myTvHelpLabel_000.setCompoundDrawablesWithIntrinsicBounds(0, 0, my_int_drawable, 0);
    	myTvHelpLabel_100.setCompoundDrawablesWithIntrinsicBounds(0, 0, my_int_drawable, 0);
    	myTvHelpLabel_200.setCompoundDrawablesWithIntrinsicBounds(0, 0, my_int_drawable, 0);
		myTvHelpLabel_300.setCompoundDrawablesWithIntrinsicBounds(0, 0, my_int_drawable, 0);
		myTvHelpLabel_400.setCompoundDrawablesWithIntrinsicBounds(0, 0, my_int_drawable, 0);

		// Couleur de fond
    	myLinearLayoutFondSettings.setBackgroundColor(myPrefDisplayCodeCouleurFond);

    	// Mise en couleur de la barre d'action et statusBar
    	int my_code_couleur        = Integer.valueOf(myPrefDisplayCouleurBarreAction);  // Integer pour le .get(Integer.valueOf(xx))
    	// The bar-colour preference selects an entry of myColorList, and that entry's code must be
    	// a string Color.parseColor accepts, such as "#RRGGBB"; otherwise parseColor throws
    	// IllegalArgumentException.
    	int my_color_setBackground = Color.parseColor(myColorList.get(my_code_couleur).getCodeCouleur());
   		// The same parsed colour is used for the action bar and the status bar, so the two always
   		// match.
   		myActionBar.setBackgroundDrawable(new ColorDrawable(my_color_setBackground));
   		setStatusBarColor(my_color_setBackground);   		

		initNomAppliHelp();

		// initTranslatedTexts finds its views by id again, so it needs only that setContentView
		// has already run.
		initTranslatedTexts(myPrefDisplayCodeCouleurPolice, c_do_setTaillePolice, c_do_setItalics);
     
	} // fin onCreate

	
    @Override
    public void onResume() {
    	super.onResume();
        // Null-guarded because the ad view is only set if findViewById located it.
        if (myAdViewSettings != null) myAdViewSettings.resume();
    }

   
    @Override
    public void onPause() {
        // The ad is paused before super.onPause, mirroring onResume, where it resumes after super.
        if (myAdViewSettings != null) myAdViewSettings.pause();
        super.onPause();
    }

    
    @Override
    public void onDestroy() {
    	// The ad view is destroyed before the activity's own teardown.
    	if (myAdViewSettings != null) myAdViewSettings.destroy();
        super.onDestroy();
    }
    

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        entry_log("");
    } 


	public void onClickHelpLabel_000(View my_view) {
        entry_log("");

		// Translation runs first and the section still toggles afterwards; the two actions are
		// independent.
		if (myPrefActiverHelpTranslation == true)  {
			// An empty value matches no case in callNextScreen, so this path never triggers a
			// screen refresh.
			myClickedBtnForTranslation = "";
			getTextTranslation(my_view);
		}

        
		// Only VISIBLE counts as open, so a block that is GONE or INVISIBLE is opened. Example: a
		// collapsed section becomes VISIBLE and its header shows ic_action_collapse_dark.
		if (myLinearHelpLabel_000.getVisibility() == View.VISIBLE) {
			myLinearHelpLabel_000.setVisibility(View.GONE);
			myTvHelpLabel_000.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_expand_dark, 0);
		} else {
			myLinearHelpLabel_000.setVisibility(View.VISIBLE);
			myTvHelpLabel_000.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_collapse_dark, 0);
		}

	} // fin onClickHelpLabel_000()

	/**
	 * Same translate-then-toggle sequence as onClickHelpLabel_000, applied to section 100.
	 */
	public void onClickHelpLabel_100(View my_view) {
        entry_log("");
		if (myPrefActiverHelpTranslation == true)  {
			myClickedBtnForTranslation = "";
			getTextTranslation(my_view);
		}
        
		// Same visibility test as in section 000; any state other than VISIBLE opens the block.
		if (myLinearHelpLabel_100.getVisibility() == View.VISIBLE) {
			myLinearHelpLabel_100.setVisibility(View.GONE);
			myTvHelpLabel_100.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_expand_dark, 0);
		} else {
			myLinearHelpLabel_100.setVisibility(View.VISIBLE);
			myTvHelpLabel_100.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_collapse_dark, 0);
		}
	} // fin onClickHelpLabel_100()
	
	/**
	 * Same sequence for section 200.
	 */
	public void onClickHelpLabel_200(View my_view) {
        entry_log("");
		if (myPrefActiverHelpTranslation == true)  {
			myClickedBtnForTranslation = "";
			getTextTranslation(my_view);
		}
        
		if (myLinearHelpLabel_200.getVisibility() == View.VISIBLE) {
			myLinearHelpLabel_200.setVisibility(View.GONE);
			myTvHelpLabel_200.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_expand_dark, 0);
		} else {
			myLinearHelpLabel_200.setVisibility(View.VISIBLE);
			myTvHelpLabel_200.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_collapse_dark, 0);
		}
	} // fin onClickHelpLabel_200()

	/**
	 * Same sequence for section 300.
	 */
	public void onClickHelpLabel_300(View my_view) {
        entry_log("");
		if (myPrefActiverHelpTranslation == true)  {
			myClickedBtnForTranslation = "";
			getTextTranslation(my_view);
		}
        
		if (myLinearHelpLabel_300.getVisibility() == View.VISIBLE) {
			myLinearHelpLabel_300.setVisibility(View.GONE);
			myTvHelpLabel_300.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_expand_dark, 0);
		} else {
			myLinearHelpLabel_300.setVisibility(View.VISIBLE);
			myTvHelpLabel_300.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_collapse_dark, 0);
		}
	} // fin onClickHelpLabel_300()

	/**
	 * Same sequence for section 400.
	 */
	public void onClickHelpLabel_400(View my_view) {
        entry_log("");
		if (myPrefActiverHelpTranslation == true)  {
			myClickedBtnForTranslation = "";
			getTextTranslation(my_view);
		}
        
		if (myLinearHelpLabel_400.getVisibility() == View.VISIBLE) {
			myLinearHelpLabel_400.setVisibility(View.GONE);
			myTvHelpLabel_400.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_expand_dark, 0);
		} else {
			myLinearHelpLabel_400.setVisibility(View.VISIBLE);
			myTvHelpLabel_400.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_collapse_dark, 0);
		}
	} // fin onClickHelpLabel_400()

	

	@Override
	public void collapseAllGroupsHelp() {
		entry_log("");
		// Closes all five blocks and resets every header to the expand icon in one call.
		setLinearVisibility(false);  
	} // fin collapseAllGroupsHelp()
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        entry_log("");
		// Handle presses on the action bar items
	    switch (item.getItemId()) {
	    	// Returns true so the event is marked as consumed and does not reach the base class.
	    	case android.R.id.home : onBackPressed();
	    							 return true;
			
	        default : 
	        	// All other items, including those inflated from help_activity_actions, are left
	        	// to the base class.
	        	return super.onOptionsItemSelected(item);
	       	} // fin switch (item.getItemId())
	    
	 	} // fin onOptionsItemSelected
	
	
    /**
     * Méthode de création du menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu my_menu) {
        // Inflates this screen's actions first, then lets the base class add or adjust items in
        // the same menu.
        entry_log("");
    
        // Get the MenuInflater from the Activity.
        MenuInflater inflater = getMenuInflater();
        // Inflating the defined menu file for this Activity in the Menu provided in the callback.
        inflater.inflate(R.menu.help_activity_actions, my_menu);
        
        return super.onCreateOptionsMenu(my_menu);
    }
    

	
	/**
	 * The parameter is a boxed Boolean, so passing null throws NullPointerException when it is
	 * unboxed. Both branches change all five blocks and all five header icons together, so no
	 * header is left showing the wrong arrow.
	 */
	public void setLinearVisibility(Boolean my_is_view_all) {
        entry_log("");
		if (my_is_view_all) {
			myLinearHelpLabel_000.setVisibility(View.VISIBLE);
			myLinearHelpLabel_100.setVisibility(View.VISIBLE);
			myLinearHelpLabel_200.setVisibility(View.VISIBLE);
			myLinearHelpLabel_300.setVisibility(View.VISIBLE);
			myLinearHelpLabel_400.setVisibility(View.VISIBLE);
    	 	
	       	// Remplissage / maj de l'icone
			int my_drawable = R.drawable.ic_action_collapse_dark; 
	    	
			myTvHelpLabel_000.setCompoundDrawablesWithIntrinsicBounds(0, 0, my_drawable, 0);
			myTvHelpLabel_100.setCompoundDrawablesWithIntrinsicBounds(0, 0, my_drawable, 0);
			myTvHelpLabel_200.setCompoundDrawablesWithIntrinsicBounds(0, 0, my_drawable, 0);
			myTvHelpLabel_300.setCompoundDrawablesWithIntrinsicBounds(0, 0, my_drawable, 0);
			myTvHelpLabel_400.setCompoundDrawablesWithIntrinsicBounds(0, 0, my_drawable, 0);
		} else {
			myLinearHelpLabel_000.setVisibility(View.GONE);
			myLinearHelpLabel_100.setVisibility(View.GONE);
			myLinearHelpLabel_200.setVisibility(View.GONE);
			myLinearHelpLabel_300.setVisibility(View.GONE);
			myLinearHelpLabel_400.setVisibility(View.GONE);
    	 	
	       	// Remplissage / maj de l'icone
			int my_drawable = R.drawable.ic_action_expand_dark; 
	    	
			myTvHelpLabel_000.setCompoundDrawablesWithIntrinsicBounds(0, 0, my_drawable, 0);
			myTvHelpLabel_100.setCompoundDrawablesWithIntrinsicBounds(0, 0, my_drawable, 0);
			myTvHelpLabel_200.setCompoundDrawablesWithIntrinsicBounds(0, 0, my_drawable, 0);
			myTvHelpLabel_300.setCompoundDrawablesWithIntrinsicBounds(0, 0, my_drawable, 0);
			myTvHelpLabel_400.setCompoundDrawablesWithIntrinsicBounds(0, 0, my_drawable, 0); 
		}
		
	} // fin setLinearVisibility()

   	@Override
   	public void getTextTranslationFromLayout(View my_view) { 
        entry_log("");
		super.getTextTranslationFromLayout(my_view);
	} // fin getTextTranslationFromLayout()
	
	@Override
	public void getTextTranslation(View my_view) {
        entry_log("");
		super.getTextTranslation(my_view);
	} // fin getTextTranslation()



	@Override
	public void callNextScreen(View my_view) {	
		entry_log("");
	
		// A switch on a null String throws NullPointerException, so myClickedBtnForTranslation
		// must be non-null here; only "RefreshScreen" causes any action.
		switch (myClickedBtnForTranslation) {
		        
			  case "RefreshScreen" :
				   // Refresh de l'écran courant
				   refreshCurrentScreen();
				   break;
			  
		}
	
	} // fin callNextScreen()	
	
    
    @Override
    protected void initTranslatedTexts(int vpPrefDisplayCodeCouleurPolice, Boolean vp_do_setTaillePolice, Boolean vp_do_setItalics) {
        entry_log("");
        
        TextView myTvHelpFillerDerniereLigne	= (TextView) findViewById(R.id.tvHelpFillerDerniereLigne);

        // These locals shadow the fields of the same name; because they are found by the same ids,
        // they refer to the same header views bound in onCreate.
        TextView myTvHelpLabel_000				= (TextView) findViewById(R.id.tvHelpLabel_000);
        TextView myTvHelpLabel_001				= (TextView) findViewById(R.id.tvHelpLabel_001);
        TextView myTvHelpLabel_002				= (TextView) findViewById(R.id.tvHelpLabel_002);
        TextView myTvHelpLabel_003				= (TextView) findViewById(R.id.tvHelpLabel_003);

        TextView myTvHelpLabel_100				= (TextView) findViewById(R.id.tvHelpLabel_100);
        TextView myTvHelpLabel_101				= (TextView) findViewById(R.id.tvHelpLabel_101);
        TextView myTvHelpLabel_102				= (TextView) findViewById(R.id.tvHelpLabel_102);
        TextView myTvHelpLabel_104				= (TextView) findViewById(R.id.tvHelpLabel_104);
  
        TextView myTvHelpLabel_200				= (TextView) findViewById(R.id.tvHelpLabel_200);
        TextView myTvHelpLabel_201				= (TextView) findViewById(R.id.tvHelpLabel_201);
        TextView myTvHelpLabel_202				= (TextView) findViewById(R.id.tvHelpLabel_202);
        TextView myTvHelpLabel_203				= (TextView) findViewById(R.id.tvHelpLabel_203);
        TextView myTvHelpLabel_204				= (TextView) findViewById(R.id.tvHelpLabel_204);
  
        TextView myTvHelpLabel_300				= (TextView) findViewById(R.id.tvHelpLabel_300);
        TextView myTvHelpLabel_301				= (TextView) findViewById(R.id.tvHelpLabel_301);
        TextView myTvHelpLabel_302				= (TextView) findViewById(R.id.tvHelpLabel_302);
        TextView myTvHelpLabel_303				= (TextView) findViewById(R.id.tvHelpLabel_303);

        TextView myTvHelpLabel_400				= (TextView) findViewById(R.id.tvHelpLabel_400);
        TextView myTvHelpLabel_402				= (TextView) findViewById(R.id.tvHelpLabel_402);
        TextView myTvHelpLabel_403				= (TextView) findViewById(R.id.tvHelpLabel_403);
        
    	// Si l'option traduction google est activée, on colore le texte pour
    	// indiquer le font sur lequel l'utilisateur peut appuyer
    	int my_textColor = vpPrefDisplayCodeCouleurPolice; 
    	// With help translation enabled, a fixed colour replaces the preference colour on every
    	// listed text, marking them as tappable.
    	if (myPrefActiverHelpTranslation) {
    		 my_textColor    = 0xFFFF1744;
    	} // Fin if (myPrefActiverHelpTranslation) 
		
        myTvHelpLabel_000.setTextColor(my_textColor);
        myTvHelpLabel_001.setTextColor(my_textColor);
        myTvHelpLabel_002.setTextColor(my_textColor);
        myTvHelpLabel_003.setTextColor(my_textColor);

        myTvHelpLabel_100.setTextColor(my_textColor);
        myTvHelpLabel_101.setTextColor(my_textColor);
        myTvHelpLabel_102.setTextColor(my_textColor);
        myTvHelpLabel_104.setTextColor(my_textColor);
  
        myTvHelpLabel_200.setTextColor(my_textColor);
        myTvHelpLabel_201.setTextColor(my_textColor);
        myTvHelpLabel_202.setTextColor(my_textColor);
        myTvHelpLabel_203.setTextColor(my_textColor);
        myTvHelpLabel_204.setTextColor(my_textColor);
  
        myTvHelpLabel_300.setTextColor(my_textColor);
        myTvHelpLabel_301.setTextColor(my_textColor);
        myTvHelpLabel_302.setTextColor(my_textColor);
        myTvHelpLabel_303.setTextColor(my_textColor);

        myTvHelpLabel_400.setTextColor(my_textColor);
        myTvHelpLabel_402.setTextColor(my_textColor);
        myTvHelpLabel_403.setTextColor(my_textColor);
      
        
        // Null-guarded so this method also works when called without onCreate's setup.
        if (myCommonClass == null) myCommonClass = new ACommonClass();
        // The font is chosen by the font-position preference and passed to every text below.
        myCustomFont = myCommonClass.setCustomFont(myApplicationContext, myPrefFontPos);
		// Style 0 is Typeface.NORMAL, so setTypeface adds no bold or italic.
		myTextStyle = 0;
		
        myTvHelpLabel_000.setTypeface(myCustomFont, myTextStyle);
        myTvHelpLabel_001.setTypeface(myCustomFont, myTextStyle);
        myTvHelpLabel_002.setTypeface(myCustomFont, myTextStyle);
        myTvHelpLabel_003.setTypeface(myCustomFont, myTextStyle);

        myTvHelpLabel_100.setTypeface(myCustomFont, myTextStyle);
        myTvHelpLabel_101.setTypeface(myCustomFont, myTextStyle);
        myTvHelpLabel_102.setTypeface(myCustomFont, myTextStyle);
        myTvHelpLabel_104.setTypeface(myCustomFont, myTextStyle);
  
        myTvHelpLabel_200.setTypeface(myCustomFont, myTextStyle);
        myTvHelpLabel_201.setTypeface(myCustomFont, myTextStyle);
        myTvHelpLabel_202.setTypeface(myCustomFont, myTextStyle);
        myTvHelpLabel_203.setTypeface(myCustomFont, myTextStyle);
        myTvHelpLabel_204.setTypeface(myCustomFont, myTextStyle);
  
        myTvHelpLabel_300.setTypeface(myCustomFont, myTextStyle);
        myTvHelpLabel_301.setTypeface(myCustomFont, myTextStyle);
        myTvHelpLabel_302.setTypeface(myCustomFont, myTextStyle);
        myTvHelpLabel_303.setTypeface(myCustomFont, myTextStyle);

        myTvHelpLabel_400.setTypeface(myCustomFont, myTextStyle);
        myTvHelpLabel_402.setTypeface(myCustomFont, myTextStyle);
        myTvHelpLabel_403.setTypeface(myCustomFont, myTextStyle);
      
		
    	// Sizes are applied only when the size preference differs from c_floatZero; otherwise the
    	// layout's own sizes stay. COMPLEX_UNIT_SP makes the size follow the system font scale.
    	if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
    		
    		// The filler line receives only the size, neither the colour nor the font.
    		myTvHelpFillerDerniereLigne.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);

    		myTvHelpLabel_000.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
    		myTvHelpLabel_001.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
    		myTvHelpLabel_002.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
    		myTvHelpLabel_003.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);

    		myTvHelpLabel_100.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
    		myTvHelpLabel_101.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
    		myTvHelpLabel_102.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
    		myTvHelpLabel_104.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
	  
    		myTvHelpLabel_200.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
    		myTvHelpLabel_201.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
    		myTvHelpLabel_202.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
    		myTvHelpLabel_203.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
    		myTvHelpLabel_204.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice); 
	  
    		myTvHelpLabel_300.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
    		myTvHelpLabel_301.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
    		myTvHelpLabel_302.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
    		myTvHelpLabel_303.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice); 

    		myTvHelpLabel_400.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
    		myTvHelpLabel_402.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
    		myTvHelpLabel_403.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);

        }

    	// The name view is looked up once and cached; it gets the font and, when set, the size,
    	// but not the translation colour.
    	if (myTvNomappli____ == null) myTvNomappli____ = (TextView) findViewById(R.id.tvNomappli);
    	myTvNomappli____.setTypeface(myCustomFont, myTextStyle);
        if (myPrefTaillePolice.compareTo(c_floatZero) != 0) myTvNomappli____.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
        
    	} // Fin initTranslatedTexts()
    
    
    private void updateCommonColors() {
  }   
    
}
