/*
 * Builds the product detail screen. onCreate sets up the toolbar and ad banner, then applies the
 * preferred background. Next it binds sixteen on/off switches to boolean preferences, looks up the
 * input widgets, and calls initTranslatedTexts to apply the preferred font, text size and colors.
 * Each switch writes its own key whenever it is toggled, and at start-up it is set from that same
 * key with a per-key default. The activity passes resume, pause and destroy on to the ad view.
 * Order matters: the switches must be looked up before they are read, and the input widgets must
 * be assigned before initTranslatedTexts uses them.
 */
package com.syrorio.team.congelator;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.syrorio.team.R;
import com.syrorio.team.basededonnees.HistoCourses;
import com.syrorio.team.basededonnees.SQLiteInstructions;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.List;

// ==========================================================================
public class DetailActivateActivity
		extends
		BaseActivity
		implements 
				ConstantesBDDInterface, 
				ConstantesInterface, 
				ScrollViewListener {
	
	
	// == ATTRIBUTS ATTRIBUTS ATTRIBUTS ATTRIBUTS ATTRIBUTS ATTRIBUTS ATTRIBUTS
	
 /** application context used to retrieve the calling widget */
 public MyApplicationContext			myAppSave					= null;

 /** ScrollView object */
	private ScrollViewExtended							myScrollDetail 			= null;
	
 /** default font size */
	private Float     						myDefaultSize           = Float.valueOf(String.valueOf(0));
 private TextView     						tvPrefTitreTaillePolice = null;

	/** custom font */
	private Typeface										myCustomFont							= null;
	
	/** style value: 0=normal 1=bold 2=italic */
	private int								 											myTextStyle	 						= 0;

	/** switches from layout */
	private Switch		mySwitchQteProduit					= null;
	/**
	 * Each switch is bound in initSwitchesListeners to a preference key made of prefSwitch plus
	 * the field part of its name; this one uses prefSwitchUniteQte.
	 */
	private Switch  	mySwitchUniteQte         		= null;
	private Switch  	mySwitchRangement         		= null;
	private Switch  	mySwitchPeremptionProduit			= null;
	private Switch  	mySwitchIsCheckedPanier    		= null;
	private Switch		mySwitchRayon	  							= null;
	private Switch  	mySwitchMagasin        				= null;
	private Switch  	mySwitchQtePanier        			= null;
	private Switch		mySwitchPrixProduit							= null;
	private Switch  	mySwitchIsAlerteActive       		= null;
	private Switch  	mySwitchQteSeuil        					= null;
	private Switch  	mySwitchDateSeuil         			= null;
	private Switch  	mySwitchQteConso         			= null;
	private Switch  	mySwitchCategorie         				= null;
	private Switch  	mySwitchQtePortion         			= null;
	private Switch  	mySwitchQtePart         			= null;
	
	/** text views from layout */
	private TextView  textCatProduit_____       = null;
	/**
	 * The label fields stay null until the first initTranslatedTexts call, which looks them all up
	 * while textCatProduit_____ is still null.
	 */
	private TextView  textDateProduit____       = null;
	private TextView  textNomProduit_____       = null;
	private TextView  textPartPortion____       = null;
	private TextView  textPrixProduit____       = null;
	private TextView  textPrixDevise_____       = null;
	private TextView  textQteConso_______       = null;
	private TextView  textIsCheckedPanier       = null;
	private TextView  textIsAlerteActive_       = null;
	private TextView  textQtePanier______       = null;
	private TextView  textQtePortion_____       = null;
	private TextView  textQteProduit_____       = null;
	private TextView  textUniteQte_______       = null;
	private TextView  textRangement______       = null;
	private TextView  textRayon__________       = null;
	private TextView  textMagasin________       = null;
	private TextView  textSeuilAlerteQte_       = null;
	private TextView  textSeuilAlerteDate       = null;
	/**
	 * Bound to the same layout id as inputNomProduit, so both fields reach one widget;
	 * editDateProduit__________ and inputDatePeremption______ likewise share an id.
	 */
	private EditText 	editNomProduit___________= null;
	private EditText 	editDateProduit__________= null;

	/** data from database */
	private String 		nomProduitNew							= "";
	private String 		nomProduitOld          		= "";
	private int    		idCategorie           		= 0;
	private int    		idListeCourses            = 0;
	private int    		idMagasin       								= 0;
	private int    		idRangement            				= 0;
	private int    		idRayon             					= 0;
	private int    		idUniteQte      							= 0;
	private int    		idUniteDate                 	= 0;
	private int    		qteProduit            				= 0;
	private int    		qtePanier            				= 0;
	private String 		isCheckedPanier        		= "";
	private String 		isDeleted        									= "";
	private String 		isAlerteActive       					= "";
	private String 		myIsRefNotUpdated          	= "";
	private String 		myUpdateDate        					= "";
	private String 		myUpdateTime         					= "";
	private String 		myUpdateDateTime    					= "";
	private int    		qtePortion           					= 0;
	private int    		qtePart           							= 0;
	private int    		qteConso                 					= 0;
	private String 		frequenceConso   							= "";
	private int    		seuilAlerteQte          					= 0;
	private int    		seuilAlerteDateQte          	= 0;
	private int    		seuilAlerteDateUniteId          = 0;
	private String 		datePeremption      							= "";
	/**
	 * The price is held as text with two decimals and starts at 0.00, not empty.
	 */
	private String 		prixProduit      											= "0.00";

	/** miscellaneous */
	private int 				code_retour     = 0;

	/** detail data from layout */
	private EditText	 	inputNomProduit   									= null;
	private TextView 		inputNomProduitOld												= null;
	private Spinner   	spinnerCategorie                			= null;
	private Spinner   	spinnerListeCourses   								= null;
	private Spinner   	spinnerMagasin                      	= null;
	private Spinner   	spinnerRangement                      	= null;
	private Spinner   	spinnerRayon                        	= null;
	private Spinner   	spinnerUniteQte                     	= null;
	private EditText   	inputQteProduit__________   						= null;
	private TextView   	inputUniteQteProduit_____												= null;
	private CheckBox  	inputIsCheckedPanier    					= null;
	private CheckBox  	inputIsDeleted    											= null;
	private CheckBox  	inputIsAlerteActive       							= null;
	private EditText   	inputQtePanier___________  						= null;
	private TextView										inputUniteQtePanier______									= null;
	private EditText   	inputQtePortion__________  						= null;
	private TextView										inputUniteQtePortion_____									= null;
	private EditText   	inputQteParPerson________  						= null;
	private TextView										inputUniteQteParPerson___									= null;
	private EditText   	inputQteConso____________      		= null;
	private Spinner 	  spinnerFrequenceConso   					= null;
	private Spinner 	  spinnerSeuilAlerteDateUnite   		= null;

	private EditText   inputSeuilAlerteQte______        		= null;
	private TextView										inputSeuilAlerteQteUnite_								= null;
	private EditText   inputSeuilAlerteDateQte__        		= null;
	private EditText   	inputDatePeremption______  						= null;
	private EditText   	inputPrixProduit_________  						= null;

	/** objects from layout */
	private TextView																			spinner_item_prompt_text	= null;				// label for spinner group titles

	private TextView					buttonAddPrixProduit					= null;
	private TextView					buttonSubPrixProduit					= null;
	private TextView 				 	buttonAddQteProduit					= null;
	private TextView 				 	buttonSubQteProduit					= null;
	private TextView 				 	buttonAddQtePanier						= null;
	private TextView 				 	buttonSubQtePanier						= null;
	private TextView 				 	buttonAddQtePortion						= null;
	private TextView 				 	buttonSubQtePortion						= null;
	private TextView 				 	buttonAddQtePart						= null;
	private TextView 				 	buttonSubQtePart						= null;
	private TextView 				 	buttonAddQteConso						= null;
	private TextView 				 	buttonSubQteConso						= null;
	private TextView 				 	buttonAddQteSeuil						= null;
	private TextView 				 	buttonSubQteseuil						= null;

	private SQLiteDatabase 										myDataBase								= null; // database
	private SQLiteInstructions 								mySQLiteInstructions; // my database management
	private HistoCourses 									myHistoCourses;
	private EditText 										myEditText;

	private List<String> 		listRayons;
	private List<String> 		listMagasin;
	private List<String> 		listRangements;
	private List<String> 		listListeCourses;

	private List<String> 		listUnitesQte;
	private List<String> 		listUniteQteProduitSingulier;
	private List<String> 		listUniteQteProduitPluriel;

	private List<String> 		listCategories;

	private String 									myCurrentRayonDetail                   	= "";
	private String 									myCurrentListeCoursesDetail           	= "";
	private String 									myCurrentMagasinDetail       							= "";
	private String 									myCurrentRangementDetail         					= "";
	private String 									myCurrentUniteQteDetail				= "";
	private String 									myCurrentCategorieDetail         					= "";

	private DatePickerDialog 						inputDatePeremptionDialog;

	private SimpleDateFormat 						dateFormatter;
	
	private ArrayAdapter<String> 				dataAdapterUniteQte;
	
	private Boolean																			myDisplayMttPanier								= true;
	
	
	// == METHODES METHODES METHODES METHODES METHODES METHODES METHODES =======
	
	// ++ APPELE EN AMONT DU CYCLE DE VIE ++++++++++++++++++++++++++++++++++++++
	
 // sets the elements to build the activity
	//
	@Override
 protected void onCreate(Bundle savedInstanceState) {
  entry_log("");
  super.onCreate(savedInstanceState);

  // Every findViewById below depends on this layout being set first; any lookup made before it
  // returns null.
  setContentView(R.layout.detail_produit_activate);
  
  myToolbar =  (Toolbar)findViewById(R.id.toolbar);
	 // The title is passed as a resource id found by name at run time, so setTitle(int) turns it
	 // into text; getIdentifier returns 0 when no resource matches.
	 myToolbar.setTitle(getResources().getIdentifier("@string/pdt_name", "base-strings", getPackageName()));
	 setSupportActionBar(myToolbar);
	 myActionBar = getSupportActionBar(); 
	 myActionBar.setDisplayShowTitleEnabled(true);
	 // The action bar wraps the toolbar set just above; the home button and the up arrow are both
	 // turned off for this screen.
	 myActionBar.setHomeButtonEnabled(false);
	 myActionBar.setDisplayHomeAsUpEnabled(false);
	 
	 // Must run after setContentView, because it looks up the title view and attaches its touch
	 // handler.
	 initNomAppli();
  
		// take in charge the advertisement zone
  if (myAdViewDetailActivate == null) {
   // The banner is looked up once; onResume, onPause and onDestroy later drive its lifecycle
   // through this same field.
   myAdViewDetailActivate = (AdView) findViewById(R.id.detActivate_adViewDetailProduit);
  }

		// build the advertisement
  if (myCommonClass == null) {
   myCommonClass = new ACommonClass();
  }
  // Hands the banner to the shared helper, together with this activity as context.
  myCommonClass.displayPub(this, myAdViewDetailActivate);

  // set the different colors
  applyMyPreferredColors();
  
		// define the listener for the scrollview
  myScrollDetail = (ScrollViewExtended) findViewById(R.id.detActivate_scrollDetail);
  // Registering this activity as listener sends scroll events of the detail view to
  // onScrollChanged at the end of the class.
  myScrollDetail.setScrollViewListener (this);

  // get the screen density
  final float scale = getResources().getDisplayMetrics().scaledDensity;

  // A missing size preference becomes zero, so the compareTo calls in initTranslatedTexts have a
  // value to work on; zero means the layout's own text sizes are kept.
  if (myPrefTaillePolice == null) {
       myPrefTaillePolice = c_floatZero;
		}

		// take into account user's checked display items
  initSwitchesListeners();
  // Must follow initSwitchesListeners, which assigns the switch fields; called earlier, they would
  // still be null. The listeners are already attached, so any setChecked that changes a switch
  // from its layout state fires its listener and writes the value just read back under the same
  // key.
  getSwitchDetailsFromPreferences();

  // take into account the detail fields of the layout
  inputNomProduit = (EditText) findViewById(R.id.detActivate_editNomProduit);
  // Turning single-line mode off lets a long product name wrap onto further lines instead of
  // scrolling sideways.
  inputNomProduit.setSingleLine(false);
  spinnerCategorie = (Spinner) findViewById(R.id.detActivate_categorie);
  spinnerListeCourses = (Spinner) findViewById(R.id.detActivate_listecourses);
  spinnerMagasin = (Spinner) findViewById(R.id.detActivate_magasin);
  spinnerRangement = (Spinner) findViewById(R.id.detActivate_rangement);
  spinnerRayon = (Spinner) findViewById(R.id.detActivate_rayon);
  spinnerUniteQte = (Spinner) findViewById(R.id.detActivate_spinnerUniteQte);
  // The input widgets are assigned here and not in initTranslatedTexts, which uses them without
  // looking them up; these lookups must stay before the call at the end of onCreate.
  inputQteProduit__________ = (EditText) findViewById(R.id.detActivate_qteProduit);
  inputUniteQteProduit_____ = (TextView) findViewById(R.id.detActivate_uniteQteProduit);
  inputIsAlerteActive  = (CheckBox) findViewById(R.id.detActivate_boxIsAlerteActive);
  inputQtePanier___________ = (EditText) findViewById(R.id.detActivate_qtePanier);
  inputUniteQtePanier______ = (TextView) findViewById(R.id.detActivate_uniteQtePanier);
  inputQtePortion__________ = (EditText) findViewById(R.id.detActivate_qtePortion);
  inputUniteQtePortion_____ = (TextView) findViewById(R.id.detActivate_uniteQtePortion);
  inputQteParPerson________ = (EditText) findViewById(R.id.detActivate_qteParPerson);
  inputUniteQteParPerson___ = (TextView)  findViewById(R.id.detActivate_iconUniteQteParPerson);
  inputQteConso____________  = (EditText) findViewById(R.id.detActivate_qteConso);
  spinnerFrequenceConso = (Spinner) findViewById(R.id.detActivate_spinnerFrequenceConso);
  inputSeuilAlerteQte______ = (EditText) findViewById(R.id.detActivate_SeuilAlerteQte);
  inputSeuilAlerteQteUnite_ = (TextView) findViewById(R.id.detActivate_seuilAlerteQteUnite);
  inputSeuilAlerteDateQte__ = (EditText) findViewById(R.id.detActivate_seuilAlerteDateQte);
  spinnerSeuilAlerteDateUnite = (Spinner) findViewById(R.id.detActivate_spinnerSeuilAlertePeriodeUnite);
  inputDatePeremption______ = (EditText) findViewById(R.id.detActivate_editDatePeremption);
  inputPrixProduit_________ = (EditText) findViewById(R.id.detActivate_prixProduit);

		// set the current font
  if (myCommonClass == null) {
   myCommonClass = new ACommonClass();
  }
  // The font comes from the shared helper, chosen by the stored font position preference.
  myCustomFont = myCommonClass.setCustomFont(myApplicationContext, myPrefFontPos);
  myTextStyle	= 0;

  // Style 0 is the normal style, per the note on myTextStyle, so only the font face changes on
  // these inputs.
  inputQteProduit__________.setTypeface(myCustomFont, myTextStyle);
  inputQtePanier___________.setTypeface(myCustomFont, myTextStyle);
  inputQtePortion__________.setTypeface(myCustomFont, myTextStyle);
  inputQteParPerson________.setTypeface(myCustomFont, myTextStyle);
  inputQteConso____________.setTypeface(myCustomFont, myTextStyle);
  inputSeuilAlerteQte______.setTypeface(myCustomFont, myTextStyle);
  inputSeuilAlerteDateQte__.setTypeface(myCustomFont, myTextStyle);
  inputDatePeremption______.setTypeface(myCustomFont, myTextStyle);
  inputPrixProduit_________.setTypeface(myCustomFont, myTextStyle);
  textPrixDevise_____ = (TextView) findViewById(R.id.detActivate_tvTextPrixDevise);
  // The currency code from the preferences is shown as-is beside the price.
  textPrixDevise_____.setText(myPrefDeviseCode);

		// take into account display parameters
  initTranslatedTexts(myPrefDisplayCodeCouleurListeProduits, c_do_setTaillePolice, c_do_setItalics);
}	// End of onCreate



 // ************************************************************************************************
 /**
  * Store the switch value in the preferences under the given key
  */
 private void setSwitchValueToPreferences(String pCurrentSwitchPrefKey, Boolean pSwitchValue) {
  entry_log("");

  // The preferences are fetched lazily into the shared field, so the first toggle does the lookup
  // and later toggles reuse it.
  if (myPreferences == null){
   myPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
  }
  SharedPreferences.Editor editor = myPreferences.edit();
  editor.putBoolean(pCurrentSwitchPrefKey, pSwitchValue);
  // commit writes to storage synchronously before it returns, so the value is stored by the time
  // the listener finishes.
  editor.commit();

 }



 // ************************************************************************************************
 /**
  * Manage listener upon Switch for specified field
  */

 private void initSwitchListener(final Switch pSwitch, final String pPrefName) {
  entry_log("");

  // The final parameters let the anonymous listener capture the switch and its key; each switch
  // gets its own listener instance, tied to one key.
  pSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
   @Override
   public void onCheckedChanged(CompoundButton pView, boolean isChecked) {
    // Reads the switch itself, which at this point holds the same state as the isChecked argument.
    setSwitchValueToPreferences(pPrefName, pSwitch.isChecked());
   }
  });
 }


 // ************************************************************************************************
 /**
  * Manage listener upon all switches
  */
 public void initSwitchesListeners() {
  entry_log("");

  // All sixteen switches are looked up here before they are bound; getSwitchDetailsFromPreferences
  // relies on these fields and so must run after this method.
  mySwitchQteProduit					= (Switch) findViewById(R.id.detActivate_switchQteProduit);
		mySwitchUniteQte         			= (Switch) findViewById(R.id.detActivate_switchUniteQte);
		mySwitchRangement         			= (Switch) findViewById(R.id.detActivate_switchRangement);
		mySwitchPeremptionProduit    	= (Switch) findViewById(R.id.detActivate_switchPeremptionProduit);
		mySwitchIsCheckedPanier         = (Switch) findViewById(R.id.detActivate_switchIsCheckedPanier);
		mySwitchRayon		  							= (Switch) findViewById(R.id.detActivate_switchRayon);
		mySwitchMagasin         				= (Switch) findViewById(R.id.detActivate_switchMagasin);
		mySwitchQtePanier         			= (Switch) findViewById(R.id.detActivate_switchQtePanier);
		mySwitchPrixProduit							= (Switch) findViewById(R.id.detActivate_switchPrixProduit);
		mySwitchIsAlerteActive         	= (Switch) findViewById(R.id.detActivate_switchIsAlerteActive);
		mySwitchQteSeuil        					= (Switch) findViewById(R.id.detActivate_switchQteSeuil);
		mySwitchDateSeuil         			= (Switch) findViewById(R.id.detActivate_switchDateSeuil);
		mySwitchQteConso         			  = (Switch) findViewById(R.id.detActivate_switchQteConso);
		mySwitchCategorie         				= (Switch) findViewById(R.id.detActivate_switchCategorie);
		mySwitchQtePortion         			= (Switch) findViewById(R.id.detActivate_switchQtePortion);
		mySwitchQtePart         			  = (Switch) findViewById(R.id.detActivate_switchQtePart);
		
		
  // Each key here must match the one read back in getSwitchDetailsFromPreferences. A mismatch
  // would store the state under one key and read another, so the switch would fall back to its
  // default at the next start.
  initSwitchListener(mySwitchQteProduit, "prefSwitchQteProduit");
  initSwitchListener(mySwitchUniteQte, "prefSwitchUniteQte");
  initSwitchListener(mySwitchRangement, "prefSwitchRangement");
  initSwitchListener(mySwitchPeremptionProduit, "prefSwitchPeremptionProduit");
  initSwitchListener(mySwitchIsCheckedPanier, "prefSwitchIsCheckedPanier");
  initSwitchListener(mySwitchRayon, "prefSwitchRayon");
  initSwitchListener(mySwitchMagasin, "prefSwitchMagasin");
  initSwitchListener(mySwitchQtePanier, "prefSwitchQtePanier");
  initSwitchListener(mySwitchPrixProduit, "prefSwitchPrixProduit");
  initSwitchListener(mySwitchIsAlerteActive, "prefSwitchIsAlerteActive");
  initSwitchListener(mySwitchQteSeuil, "prefSwitchQteSeuil");
  initSwitchListener(mySwitchDateSeuil, "prefSwitchDateSeuil");
  initSwitchListener(mySwitchQteConso, "prefSwitchQteConso");
  initSwitchListener(mySwitchCategorie, "prefSwitchCategorie");
  initSwitchListener(mySwitchQtePortion, "prefSwitchQtePortion");
  initSwitchListener(mySwitchQtePart, "prefSwitchQtePart");

 }


 // ************************************************************************************************
 /**
  * Manage preferences
  */
 private void getSwitchDetailsFromPreferences(){
  entry_log("");

  // Reads the default preferences directly instead of through myPreferences; it is the same
  // default store that setSwitchValueToPreferences writes to.
  SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

  // The second argument is the value used for a key never written. Eleven switches start on, and
  // five start off: Rangement, PeremptionProduit, Magasin, DateSeuil and QteConso.
  mySwitchQteProduit.setChecked(settings.getBoolean("prefSwitchQteProduit", true));
		mySwitchUniteQte.setChecked(settings.getBoolean("prefSwitchUniteQte", true));
		mySwitchRangement.setChecked(settings.getBoolean("prefSwitchRangement", false));
		mySwitchPeremptionProduit.setChecked(settings.getBoolean("prefSwitchPeremptionProduit", false));
		mySwitchIsCheckedPanier.setChecked(settings.getBoolean("prefSwitchIsCheckedPanier", true));
		mySwitchRayon.setChecked(settings.getBoolean("prefSwitchRayon", true));
		mySwitchMagasin.setChecked(settings.getBoolean("prefSwitchMagasin", false));
		mySwitchQtePanier.setChecked(settings.getBoolean("prefSwitchQtePanier", true));
		mySwitchPrixProduit.setChecked(settings.getBoolean("prefSwitchPrixProduit", true));
		mySwitchIsAlerteActive.setChecked(settings.getBoolean("prefSwitchIsAlerteActive", true));
		mySwitchQteSeuil.setChecked(settings.getBoolean("prefSwitchQteSeuil", true));
		mySwitchDateSeuil.setChecked(settings.getBoolean("prefSwitchDateSeuil", false));
		mySwitchQteConso.setChecked(settings.getBoolean("prefSwitchQteConso", false));
		mySwitchCategorie.setChecked(settings.getBoolean("prefSwitchCategorie", true));
		mySwitchQtePortion.setChecked(settings.getBoolean("prefSwitchQtePortion", true));
		mySwitchQtePart.setChecked(settings.getBoolean("prefSwitchQtePart", true));

 }
 
 

 
 // ************************************************************************************************
 /**
  * Manage the title of the application + listener on the label
  */
 public void initNomAppli() {
  entry_log("");

  // The title view is looked up only when no earlier call has set it; initTranslatedTexts uses the
  // same lazy lookup.
  if (myTvNomappli____ == null) {
   myTvNomappli____ = (TextView) findViewById(R.id.detActivate_tvNomappli);
  }

  // set the action to do when the title is touched
  myTvNomappli____.setOnTouchListener(new View.OnTouchListener() {

   @Override
   public boolean onTouch(View v, MotionEvent event) {
				entry_log("");

    // Only the finger lift is examined; down and move events fall through to false, so the view
    // keeps its default handling for them.
    if (event.getAction()==MotionEvent.ACTION_UP) {
     // initialize the myAppSave variable
     if (myAppSave == null) {
      // The cast needs the running Application to be a MyApplication; the saved context is then
      // kept in myAppSave for later touches.
      myAppSave = ((MyApplication) getApplicationContext()).getContext();
     }

     // retrieve the source app name
     myWidgetCalling = myAppSave.getSaveCallingApp();
     // A null calling app becomes an empty string, so the shared myWidgetCalling field holds text
     // rather than null after every lift.
     if (myWidgetCalling == null) {
      myWidgetCalling = "";
     }

     // check the touch location is on the right drawable icon
     if (event.getRawX() >= (myTvNomappli____.getRight() - myTvNomappli____.getCompoundDrawables()[2].getBounds().width())){
      // getCompoundDrawables returns left, top, right and bottom, so index 2 is the right icon. A
      // lift at or beyond the right edge minus that icon's width counts as a hit: with a right
      // edge of 1000 and an icon 48 wide, any x from 952 on returns true and consumes the event.
      return true;
     }
    }
    return false;    										// continue normal processing
   }
  });

 }



 // ++ APPELE PENDANT LE CYCLE DE VIE PAUSE ET REPRISE ++++++++++++++++++++++++

 // ************************************************************************************************
 /**
  * Called when the current activity is being displayed or re-displayed
  * to the user.
  */
 @Override
 public void onResume() {
  // The base resume runs first and then the banner resumes; onPause follows the reverse order.
  super.onResume();

  if (myAdViewDetailActivate != null ) {

   // Put the resume mode
   myAdViewDetailActivate.resume();
  }
 }

 // ************************************************************************************************
 /**
  * Called when the current activity is leaving the foreground : put the google AdView
  * in pause, then toggle to base mechanism to put the current activity in pause */
 @Override
 public void onPause() {
  // The banner is paused before the base pause runs, the reverse of the order in onResume.
  if (myAdViewDetailActivate != null ) {

   // Put the pause mode
   myAdViewDetailActivate.pause();
  }
  super.onPause();
 }

 // ************************************************************************************************
 /**
  * Called when the current activity is being destroyed : put the google AdView in destroy mode */
 @Override
 public void onDestroy() {

  // The banner is destroyed before the base onDestroy tears down the activity.
  if (myAdViewDetailActivate != null ) {

   // Put the destroy mode
   myAdViewDetailActivate.destroy();
  }
  super.onDestroy();
 }



 // ************************************************************************************************
 /**
  * Change the different colors: to the one stored in the preferences.
  */
 @Override
 protected void applyMyPreferredColors() {
  entry_log("");

  // The base applies the common colors first; the block below then overrides only this screen's
  // detail background.
  super.applyMyPreferredColors();

  // change also the background specific elements
  LinearLayout linearLayoutBackground = (LinearLayout) findViewById(R.id.detActivate_linearLayoutFondDetail);


  // shared objects: code for the color of the backgound
		if (myPrefDisplayCodeCouleurFond != 0) {
				// A background code of 0 leaves the layout background untouched, -1 paints it with
				// the font color code, and any other value is used directly as the color.
				if (myPrefDisplayCodeCouleurFond == -1) {
						linearLayoutBackground.setBackgroundColor(myPrefDisplayCodeCouleurPolice);
				} else {
   linearLayoutBackground.setBackgroundColor(myPrefDisplayCodeCouleurFond);
  }
 } 	



}

 // ************************************************************************************************
 /**
  * Change display elements for all text objects on the page :
  * to the one stored in the preferences. Also change font style
  * for elements that are specific to this Activity. 
  * Also change the size of text.
  */
 @Override
		protected void initTranslatedTexts(int myPrefDisplayCodeCouleurPolice, Boolean c_do_setTaillePolice, Boolean c_do_setItalics) {
  // Inside this method, myPrefDisplayCodeCouleurPolice names the parameter rather than any
  // inherited field, and onCreate passes myPrefDisplayCodeCouleurListeProduits into it; every
  // color choice below uses that passed value.
  entry_log("");

  
  // manage font details
  Float myPrefTaillePolice_Widget = c_floatZero;
  // A preferred size of 16 gives labels 14 sp. A preferred size of zero leaves
  // myPrefTaillePolice_Widget at zero, and the labels keep their layout sizes.
  if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {

   // ------------------------------
   // labels are 2 smaller than the preferred size
   myPrefTaillePolice_Widget = myPrefTaillePolice - 2f;
   // ------------------------------
  }
		
		
		// if labels are null ==> first time activity is used
		if (textCatProduit_____							== null) {
			// The whole label group is fetched on the first call, with textCatProduit_____ alone
			// as the guard; later calls reuse the views already found.
			textCatProduit_____							= (TextView) 		findViewById(R.id.detActivate_tvTextCatProduit);


			textDateProduit____							= (TextView)	 	findViewById(R.id.detActivate_tvTextDateProduit);
				
			textNomProduit_____							= (TextView)  	findViewById(R.id.detActivate_tvTextNomProduit);
				
			
			textPartPortion____				 	= (TextView) 		findViewById(R.id.detActivate_tvTextPartPortion);
			
			textPrixProduit____						= (TextView) 		findViewById(R.id.detActivate_tvTextPrixProduit);
			
			// textPrixDevise_____ was already found in onCreate; a second lookup by the same id
			// gives back the same view.
			textPrixDevise_____							= (TextView) 		findViewById(R.id.detActivate_tvTextPrixDevise);
			
			textQteConso_______					= (TextView) 		findViewById(R.id.detActivate_tvTextQteConso);
			
			textIsCheckedPanier					= (TextView) 		findViewById(R.id.detActivate_tvTextIsCheckedPanier);
			
			textIsAlerteActive_					= (TextView) 		findViewById(R.id.detActivate_tvTextIsAlerteActive);
			
			textQtePanier______ 				= (TextView) 		findViewById(R.id.detActivate_tvTextQtePanier);
			
			textQtePortion_____					= (TextView) 		findViewById(R.id.detActivate_tvTextQtePortion);
			
			textQteProduit_____					= (TextView) 		findViewById(R.id.detActivate_tvTextQteProduit);
			
			textUniteQte_______					= (TextView) 		findViewById(R.id.detActivate_tvTextUniteQte);
			
			textRangement______					= (TextView)		findViewById(R.id.detActivate_tvTextRangement);
			
			textRayon__________					= (TextView)   findViewById(R.id.detActivate_tvTextRayon);
			
			textMagasin________					= (TextView) 		findViewById(R.id.detActivate_tvTextMagasin);
			
			textSeuilAlerteQte_					= (TextView) 		findViewById(R.id.detActivate_tvTextSeuilAlerteQte);
			
			textSeuilAlerteDate					= (TextView) 		findViewById(R.id.detActivate_tvTextSeuilAlertePeriode);
			
			// Same id as inputNomProduit, so font, size and color applied here also reach the name
			// field used in onCreate.
			editNomProduit___________		= (EditText) 		findViewById(R.id.detActivate_editNomProduit);
			
			editDateProduit__________		= (EditText) 		findViewById(R.id.detActivate_editDatePeremption);
			
		
		}
  
  
  // set the custom font and the requested size, if different from initial size
  if (textCatProduit_____.getTextSize() 		!= myPrefTaillePolice_Widget.floatValue()) {

   // === take into account labels ===
   // take into account the font size with specified parameter
   if (myPrefTaillePolice_Widget != c_floatZero) {

						// take into account the font size with specified parameter
				 textCatProduit_____.setTextSize(TypedValue.COMPLEX_UNIT_SP,myPrefTaillePolice_Widget);
				 textDateProduit____.setTextSize(TypedValue.COMPLEX_UNIT_SP,myPrefTaillePolice_Widget);
				 textNomProduit_____.setTextSize(TypedValue.COMPLEX_UNIT_SP,myPrefTaillePolice_Widget);
				 textPartPortion____.setTextSize(TypedValue.COMPLEX_UNIT_SP,myPrefTaillePolice_Widget);
				 textPrixProduit____.setTextSize(TypedValue.COMPLEX_UNIT_SP,myPrefTaillePolice_Widget);
				 textQteConso_______.setTextSize(TypedValue.COMPLEX_UNIT_SP,myPrefTaillePolice_Widget);
					textIsCheckedPanier.setTextSize(TypedValue.COMPLEX_UNIT_SP,myPrefTaillePolice_Widget);
					textIsAlerteActive_.setTextSize(TypedValue.COMPLEX_UNIT_SP,myPrefTaillePolice_Widget);
					textQtePanier______.setTextSize(TypedValue.COMPLEX_UNIT_SP,myPrefTaillePolice_Widget);
					textQtePortion_____.setTextSize(TypedValue.COMPLEX_UNIT_SP,myPrefTaillePolice_Widget);
					textQteProduit_____.setTextSize(TypedValue.COMPLEX_UNIT_SP,myPrefTaillePolice_Widget);
					textUniteQte_______.setTextSize(TypedValue.COMPLEX_UNIT_SP,myPrefTaillePolice_Widget);
					textRangement______.setTextSize(TypedValue.COMPLEX_UNIT_SP,myPrefTaillePolice_Widget);
					textRayon__________.setTextSize(TypedValue.COMPLEX_UNIT_SP,myPrefTaillePolice_Widget);
					textMagasin________.setTextSize(TypedValue.COMPLEX_UNIT_SP,myPrefTaillePolice_Widget);
					textSeuilAlerteQte_.setTextSize(TypedValue.COMPLEX_UNIT_SP,myPrefTaillePolice_Widget);
					textSeuilAlerteDate.setTextSize(TypedValue.COMPLEX_UNIT_SP,myPrefTaillePolice_Widget);
		  }

			
			// The input fields take the full preferred size, for example 16 sp against 14 sp for
			// labels. This step is skipped when the preference is zero, and the whole sizing block
			// is skipped when the first label's text size already equals the label target.
			if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {

					// ------------------------------
					// take into account the font size with specified parameter
		   editDateProduit__________.setTextSize(TypedValue.COMPLEX_UNIT_SP,myPrefTaillePolice);
		   editNomProduit___________.setTextSize(TypedValue.COMPLEX_UNIT_SP,myPrefTaillePolice);
		   inputQteProduit__________.setTextSize(TypedValue.COMPLEX_UNIT_SP,myPrefTaillePolice);
		   inputQtePanier___________.setTextSize(TypedValue.COMPLEX_UNIT_SP,myPrefTaillePolice);
		   inputPrixProduit_________.setTextSize(TypedValue.COMPLEX_UNIT_SP,myPrefTaillePolice);
		   inputSeuilAlerteQte______.setTextSize(TypedValue.COMPLEX_UNIT_SP,myPrefTaillePolice);
		   inputSeuilAlerteDateQte__.setTextSize(TypedValue.COMPLEX_UNIT_SP,myPrefTaillePolice);
		   inputQteParPerson________.setTextSize(TypedValue.COMPLEX_UNIT_SP,myPrefTaillePolice);
		   inputQtePortion__________.setTextSize(TypedValue.COMPLEX_UNIT_SP,myPrefTaillePolice);
		   // The currency code follows the input size, not the smaller label size, so it lines up
		   // with the price it sits beside.
		   textPrixDevise_____.setTextSize(TypedValue.COMPLEX_UNIT_SP,myPrefTaillePolice);
		   inputUniteQteProduit_____.setTextSize(TypedValue.COMPLEX_UNIT_SP,myPrefTaillePolice);
					inputUniteQtePanier______.setTextSize(TypedValue.COMPLEX_UNIT_SP,myPrefTaillePolice);
					inputUniteQteParPerson___.setTextSize(TypedValue.COMPLEX_UNIT_SP,myPrefTaillePolice);
					inputUniteQtePortion_____.setTextSize(TypedValue.COMPLEX_UNIT_SP,myPrefTaillePolice);
					inputSeuilAlerteQteUnite_.setTextSize(TypedValue.COMPLEX_UNIT_SP,myPrefTaillePolice);

		   // ------------------------------
			}
  }


		// select the apropriate font, if different from standard
  if (myCommonClass == null) {
   myCommonClass = new ACommonClass();
  }
  // The font is recomputed from myPrefFontPos on every call, so a changed preference takes effect
  // the next time this method runs; the first label's current typeface decides whether all fields
  // are refreshed.
  myCustomFont = myCommonClass.setCustomFont(myApplicationContext, myPrefFontPos);
  myTextStyle	= 0;
  if (textCatProduit_____.getTypeface() != myCustomFont) {
   // label fields
			
				textCatProduit_____.setTypeface(myCustomFont, myTextStyle);
				textDateProduit____.setTypeface(myCustomFont, myTextStyle);
				textNomProduit_____.setTypeface(myCustomFont, myTextStyle);
				textPartPortion____.setTypeface(myCustomFont, myTextStyle);
				textPrixProduit____.setTypeface(myCustomFont, myTextStyle);
				textQteConso_______.setTypeface(myCustomFont, myTextStyle);
				textIsCheckedPanier.setTypeface(myCustomFont, myTextStyle);
				textIsAlerteActive_.setTypeface(myCustomFont, myTextStyle);
				textQtePanier______.setTypeface(myCustomFont, myTextStyle);
				textQtePortion_____.setTypeface(myCustomFont, myTextStyle);
				textQteProduit_____.setTypeface(myCustomFont, myTextStyle);
				textUniteQte_______.setTypeface(myCustomFont, myTextStyle);
				textRangement______.setTypeface(myCustomFont, myTextStyle);
				textRayon__________.setTypeface(myCustomFont, myTextStyle);
				textMagasin________.setTypeface(myCustomFont, myTextStyle);
				textSeuilAlerteQte_.setTypeface(myCustomFont, myTextStyle);
				textSeuilAlerteDate.setTypeface(myCustomFont, myTextStyle);
				textPrixDevise_____.setTypeface(myCustomFont, myTextStyle);
   // modifiable fields
			 editDateProduit__________.setTypeface(myCustomFont, myTextStyle);
			 editNomProduit___________.setTypeface(myCustomFont, myTextStyle);
			 inputQteProduit__________.setTypeface(myCustomFont, myTextStyle);
			 inputQtePanier___________.setTypeface(myCustomFont, myTextStyle);
			 inputPrixProduit_________.setTypeface(myCustomFont, myTextStyle);
			 inputSeuilAlerteQte______.setTypeface(myCustomFont, myTextStyle);
			 inputSeuilAlerteDateQte__.setTypeface(myCustomFont, myTextStyle);
			 inputQteParPerson________.setTypeface(myCustomFont, myTextStyle);
			 inputQtePortion__________.setTypeface(myCustomFont, myTextStyle);
			 inputUniteQteProduit_____.setTypeface(myCustomFont, myTextStyle);
			 inputUniteQtePanier______.setTypeface(myCustomFont, myTextStyle);
			 inputUniteQteParPerson___.setTypeface(myCustomFont, myTextStyle);
			 inputUniteQtePortion_____.setTypeface(myCustomFont, myTextStyle);
			 inputSeuilAlerteQteUnite_.setTypeface(myCustomFont, myTextStyle);
  }

		
		// The labels and the name and date edits use this value; it starts as the passed color and
		// is replaced below when translation help is on.
		int c_main_color_variable_fields = myPrefDisplayCodeCouleurPolice;
  // The price field's current color stands for every modifiable item: if it already matches the
  // passed color, none of them is recolored.
  if (inputPrixProduit_________.getCurrentTextColor() != myPrefDisplayCodeCouleurPolice) {
   // modifiable items
			inputPrixProduit_________.setTextColor(myPrefDisplayCodeCouleurPolice);
			inputQteProduit__________.setTextColor(myPrefDisplayCodeCouleurPolice);
			inputQtePanier___________.setTextColor(myPrefDisplayCodeCouleurPolice);
			inputSeuilAlerteQte______.setTextColor(myPrefDisplayCodeCouleurPolice);
			inputSeuilAlerteDateQte__.setTextColor(myPrefDisplayCodeCouleurPolice);
			inputQteParPerson________.setTextColor(myPrefDisplayCodeCouleurPolice);
			inputQtePortion__________.setTextColor(myPrefDisplayCodeCouleurPolice);
			textPrixDevise_____					        .setTextColor(myPrefDisplayCodeCouleurPolice);
			inputUniteQteProduit_____.setTextColor(myPrefDisplayCodeCouleurPolice);
			inputUniteQtePanier______.setTextColor(myPrefDisplayCodeCouleurPolice);
			inputUniteQteParPerson___.setTextColor(myPrefDisplayCodeCouleurPolice);
			inputUniteQtePortion_____.setTextColor(myPrefDisplayCodeCouleurPolice);
			inputSeuilAlerteQteUnite_.setTextColor(myPrefDisplayCodeCouleurPolice);
   

		}
		
		// translation help mode: labels get a highlight color
		if (myPrefActiverHelpTranslation == true) {
				// With translation help on, this fixed value replaces the passed color for the
				// labels and the name and date edits only; the quantity, unit and price fields
				// keep the passed color.
				c_main_color_variable_fields        = -59580;
				textCatProduit_____.getCurrentTextColor();
		}
		
   // items specific to the color code requested
			editDateProduit__________.setTextColor(c_main_color_variable_fields);
			editNomProduit___________.setTextColor(c_main_color_variable_fields);
			textCatProduit_____.setTextColor(c_main_color_variable_fields);
			textDateProduit____.setTextColor(c_main_color_variable_fields);
			textNomProduit_____.setTextColor(c_main_color_variable_fields);
			textPartPortion____.setTextColor(c_main_color_variable_fields);
			textPrixProduit____.setTextColor(c_main_color_variable_fields);
			textQteConso_______.setTextColor(c_main_color_variable_fields);
			textIsCheckedPanier.setTextColor(c_main_color_variable_fields);
			textIsAlerteActive_.setTextColor(c_main_color_variable_fields);
			textQtePanier______.setTextColor(c_main_color_variable_fields);
			textQtePortion_____.setTextColor(c_main_color_variable_fields);
			textQteProduit_____.setTextColor(c_main_color_variable_fields);
			textUniteQte_______.setTextColor(c_main_color_variable_fields);
			textRangement______.setTextColor(c_main_color_variable_fields);
			textRayon__________.setTextColor(c_main_color_variable_fields);
			textMagasin________.setTextColor(c_main_color_variable_fields);
			textSeuilAlerteQte_.setTextColor(c_main_color_variable_fields);
			textSeuilAlerteDate.setTextColor(c_main_color_variable_fields);
		
  // onCreate has already set the title view through initNomAppli; the lookup here only runs if it
  // is still null.
  if (myTvNomappli____ == null) {
   myTvNomappli____  = (TextView) findViewById(R.id.detActivate_tvNomappli);
		}

  // the title is 2 larger than the preferred font size
  if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {

   // The title grows 2 above the preferred size, so 16 gives 18 sp, and it keeps its layout size
   // when the preference is zero; its font is set below on every call.
   myTvNomappli____.setTextSize(TypedValue.COMPLEX_UNIT_SP,myPrefTaillePolice + 2);
  }

  myTvNomappli____.setTypeface(myCustomFont, myTextStyle);
}



 /**
  * Required by ScrollViewListener; it receives the scroll events registered in onCreate and does
  * nothing with them.
  */
 @Override
 public void onScrollChanged(ScrollViewExtended scrollView, int x, int y, int oldx, int oldy) {
 }




}
