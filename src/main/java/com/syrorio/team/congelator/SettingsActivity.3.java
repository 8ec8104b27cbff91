package com.syrorio.team.congelator;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import com.syrorio.team.R;
import com.syrorio.team.tools.CustomOnItemSelectedListener.CustomOnItemSelectedListener;
import com.google.android.gms.common.AccountPicker;

/**
 * Settings screen with collapsible sections and spinners for language, font, theme, date format,
 * currency, list colours and the Google Drive account. Most choices are saved to the default
 * SharedPreferences as string positions, and the spinner order must match those stored positions.
 */
public class SettingsActivity 
	extends BaseActivity
	implements 
	      SharedPreferences.OnSharedPreferenceChangeListener
	    , RESTv2.ConnectCBs
        , SeekBar.OnSeekBarChangeListener
        , ConstantesInterface
        , ConstantesBDDInterface 
{
	
	// Declaration des variables correspondant aux references de champs ou boutons
	private LinearLayout myLinearSettingsPolice_________ = null;
	private LinearLayout myLinearSettingsListeCouleurs__ = null;
	private LinearLayout myLinearSettingsOptionsListes__ = null;
	private LinearLayout myLinearSettingsSaveDb_________ = null;
	private LinearLayout myLinearSettingsGoogleDrive____ = null;
	private LinearLayout myLinearSettingsHelpTranslation = null;
	
	private TextView myTvSettingsPolice_________ = null;
	private TextView myTvSettingsListeCouleurs__ = null;
	private TextView myTvSettingsOptionsListes__ = null;
	private TextView myTvSettingsSaveDb_________ = null;
	private TextView myTvSettingsGoogleDrive____ = null;
	private TextView myTvSettingsHelpTranslation = null;

	private Spinner mySpinnerPrefFont = null;
	private Spinner mySpinnerPrefLangue = null;
	private Spinner mySpinnerPrefFormatDate = null;
	private Spinner mySpinnerPrefDevise = null;
	private Spinner mySpinnerPrefTheme = null;
	private Spinner mySpinnerPrefCouleurBarreAction_____ = null;
	private Spinner mySpinnerPrefCouleurListeEnStock____ = null;
	private Spinner mySpinnerPrefCouleurListeProduits___ = null;
	private Spinner mySpinnerPrefCouleurListeProduitsRef = null;
	private Spinner mySpinnerPrefCouleurListePanier_____ = null;
	private Spinner mySpinnerPrefCouleurListeAlertes____ = null;

	/**
	 * These are static so the static afficherMasquerDriveLines can reach them. They must be bound
	 * before it runs.
	 */
	private static TextView myTvPrefLastSynchroDate = null;
	private static LinearLayout myLinearPrefSpinnerShareDrive__ = null;
	private static LinearLayout myLinearPrefMailShareDrive_____ = null;
	private static View         myViewLigneShareDrive__________ = null;

	private setLanguageTacheAsynchrone  mySetLanguageTacheAsynchrone = null;

	/**
	 * Holds the new choice between the spinner event and the work that applies it. Position values
	 * are strings so they compare directly with the stored preferences.
	 */
	private String myLangueCode_new = "";
	private String myLanguePos_new  = "";
	private String myFontPos_new   = "";
	private String myThemePos_new  = "";


	/*
	 * Fonction appelee lors du clic sur le label de la section ListeCouleurs
	 */
	public void onClickSettingsListeCouleurs(View pView) 
	{
		entry_log("");

		// In translation-help mode a label click also fetches the label's translation text. The
		// clicked-button marker is cleared first, and the section still toggles afterwards.
		if (myPrefActiverHelpTranslation)
	    {
			myClickedBtnForTranslation = "";
    		getTextTranslation(pView);
		}

		// Toggles the section. The right-hand drawable shows the next action: expand when the
		// section is hidden, collapse when it is shown.
		if (myLinearSettingsListeCouleurs__.getVisibility() == LinearLayout.VISIBLE)
		{
			myLinearSettingsListeCouleurs__.setVisibility(LinearLayout.GONE);
			myTvSettingsListeCouleurs__.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_expand_dark ,0);
		}
		else
		{
			myLinearSettingsListeCouleurs__.setVisibility(LinearLayout.VISIBLE);
			myTvSettingsListeCouleurs__.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_collapse_dark ,0);
		}
	}
	
	/*
	 * Fonction appelee lors du clic sur le label de la section Police
	 */
	public void onClickSettingsPolice(View pView) 
	{
		entry_log("");

		if (myPrefActiverHelpTranslation)
	    {
			myClickedBtnForTranslation = "";
    		getTextTranslation(pView);
		}

		if (myLinearSettingsPolice_________.getVisibility() == LinearLayout.VISIBLE)
		{
			myLinearSettingsPolice_________.setVisibility(LinearLayout.GONE);
			myTvSettingsPolice_________.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_expand_dark ,0);
		}
		else
		{
			myLinearSettingsPolice_________.setVisibility(LinearLayout.VISIBLE);
			myTvSettingsPolice_________.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_collapse_dark , 0);
		}
	}
	
	/*
	 * Fonction appelee lors du clic sur le label de la section OptionsListes
	 */
	public void onClickSettingsOptionsListes(View pView) 
	{
		entry_log("");

		if (myPrefActiverHelpTranslation)
	    {
			myClickedBtnForTranslation = "";
    		getTextTranslation(pView);
		}

		if (myLinearSettingsOptionsListes__.getVisibility() == LinearLayout.VISIBLE)
		{
			myLinearSettingsOptionsListes__.setVisibility(LinearLayout.GONE);
			myTvSettingsOptionsListes__.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_expand_dark ,0);
		}
		else
		{
			myLinearSettingsOptionsListes__.setVisibility(LinearLayout.VISIBLE);
			myTvSettingsOptionsListes__.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_collapse_dark , 0);
		}
	}

	/*
	 * Fonction appelee lors du clic sur le label de la section Save DB
	 */
	public void onClickSettingsSaveDb(View pView) 
	{
		entry_log("");

		if (myPrefActiverHelpTranslation)
	    {
			myClickedBtnForTranslation = "";
    		getTextTranslation(pView);
		}

	    if (myLinearSettingsSaveDb_________.getVisibility() == LinearLayout.VISIBLE)
		{
			myLinearSettingsSaveDb_________.setVisibility(LinearLayout.GONE);
			myTvSettingsSaveDb_________.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_expand_dark ,0);
		}
		else
		{
			myLinearSettingsSaveDb_________.setVisibility(LinearLayout.VISIBLE);
			myTvSettingsSaveDb_________.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_collapse_dark , 0);
		}
	}
	

	/*
	 * Fonction appelee lors du clic sur le label de la section Google Drive
	 */
	public void onClickSettingsGoogleDrive(View pView) 
	{
		entry_log("");

		if (myPrefActiverHelpTranslation)
	    {
			myClickedBtnForTranslation = "";
    		getTextTranslation(pView);
		}

	    if (myLinearSettingsGoogleDrive____.getVisibility() == LinearLayout.VISIBLE)
		{
			myLinearSettingsGoogleDrive____.setVisibility(LinearLayout.GONE);
			myTvSettingsGoogleDrive____.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_expand_dark ,0);
		}
		else
		{
			myLinearSettingsGoogleDrive____.setVisibility(LinearLayout.VISIBLE);
			myTvSettingsGoogleDrive____.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_collapse_dark , 0);
		}
	}

	
	/*
	 * Fonction appelee lors du clic sur le label de la section HelpTranslation
	 */
	public void onClickSettingsHelpTranslation(View pView)
	{
		entry_log("");

		if (myPrefActiverHelpTranslation)
		{
			myClickedBtnForTranslation = "";
			getTextTranslation(pView);
		}

		if (myLinearSettingsHelpTranslation.getVisibility() == LinearLayout.VISIBLE)
		{
			myLinearSettingsHelpTranslation.setVisibility(LinearLayout.GONE);
			myTvSettingsHelpTranslation.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_expand_dark ,0);
		}
		else
		{
			myLinearSettingsHelpTranslation.setVisibility(LinearLayout.VISIBLE);
			myTvSettingsHelpTranslation.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_collapse_dark , 0);
		}
	}



	/**
	 * Partie de code change la langue
	 */
	public void addListenerOnSpinnerItemSelectionLangue() 
	{
		entry_log("");
		
	    mySpinnerPrefLangue.setOnItemSelectedListener(new CustomOnItemSelectedListener() {
			@Override
			public void onItemSelected (AdapterView<?> parent, View view, int pos, long id) 
			{
				entry_log("");
				//After the user makes a selection, we can get the item at position selected
				if (parent.getItemAtPosition(pos) != null)
				{
					String myPrefLanguePos_old = myPrefLanguePos_;
					myLanguePos_new = String.valueOf(mySpinnerPrefLangue.getSelectedItemPosition());
					// Spinners also fire onItemSelected on first layout and on setSelection.
					// Comparing with the stored position means only a real change starts the
					// language task.
					if (!myLanguePos_new.equals(myPrefLanguePos_old))
					{
						// The spinner item text itself is used as the language code.
						myLangueCode_new = mySpinnerPrefLangue.getSelectedItem().toString();
						
						// The progress popup title is looked up by resource name at run time, not
						// through a generated R id.
						displayPopupProgressBar(
								getResources().getString(
										getResources().getIdentifier("@string/titreProgressBarChangeLanguage", "base-strings", myBaseContext.getPackageName())
								),
								"progbar_rect"
						);
			        
				        mySetLanguageTacheAsynchrone = new setLanguageTacheAsynchrone();
						mySetLanguageTacheAsynchrone.execute(); 
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
	    });
	}

	/**
	 * Partie de code change la devise
	 */
	public void addListenerOnSpinnerItemSelectionDevise()
	{
		entry_log("");
		
		mySpinnerPrefDevise.setOnItemSelectedListener(new CustomOnItemSelectedListener() {
		
			@Override
			public void onItemSelected (AdapterView<?> parent, View view, int pos, long id) 
			{
				entry_log("");
				//After the user makes a selection, we can get the item at position selected
				if (parent.getItemAtPosition(pos) != null)
				{
					myPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext()); 
					SharedPreferences.Editor edit = myPreferences.edit();
			        
					myPrefDevisePos_ = String.valueOf(mySpinnerPrefDevise.getSelectedItemPosition());
					// The spinner position indexes myListeDevises, so both must list currencies in
					// the same order.
					myPrefDeviseCode = myListeDevises.get(Integer.valueOf(myPrefDevisePos_));
					// Keeps only the text before " (", so "EUR (Euro)" is stored as "EUR". Every
					// currency entry must contain " (", or substring gets an end index of -1 and
					// throws.
					myPrefDeviseCode = myPrefDeviseCode.substring(0,myPrefDeviseCode.indexOf(" ("));

					// On sauvegarde l'information sur la devise choisie
					edit.putString("prefDisplayDevisePos_", myPrefDevisePos_);
					edit.putString("prefDisplayDeviseCode", myPrefDeviseCode);
					// commit writes synchronously, so the values are on disk before the handler
					// returns.
					edit.commit();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * Partie de code change le format de la date
	 */
	public void addListenerOnSpinnerItemSelectionFormatDate()
	{
		entry_log("");
		
		mySpinnerPrefFormatDate.setOnItemSelectedListener(new CustomOnItemSelectedListener() {
		
			@Override
			public void onItemSelected (AdapterView<?> parent, View view, int pos, long id) 
			{
				entry_log("");
				//After the user makes a selection, we can get the item at position selected
				if (parent.getItemAtPosition(pos) != null)
				{
					myPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext()); 
					SharedPreferences.Editor edit = myPreferences.edit();
			        
					myPrefFormatDatePos_ = String.valueOf(mySpinnerPrefFormatDate.getSelectedItemPosition());
					myPrefFormatDateCode = myListeFormatDates.get(Integer.valueOf(myPrefFormatDatePos_));

					// On sauvegarde l'information sur le format de date choisi
					edit.putString("prefDisplayFormatDatePos_", myPrefFormatDatePos_);
					edit.putString("prefDisplayFormatDateCode", myPrefFormatDateCode);
					edit.commit();

					// on met a jour la date dans l'affichage
					myPrefLastSynchro = myPreferences.getString("prefLastSynchro","19000101000000");
					// The static label may still be null if the views are not bound yet.
					if (myPrefLastSynchro != null && myTvPrefLastSynchroDate != null)
					{
						myTvPrefLastSynchroDate.setText(formatDateHeureMMDDYYYY(myPrefLastSynchro));
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}


	/**
	 * Initialisation des couleurs si le theme change
	 * @param pThemePos_new
	 */
	public void initColorsFromTheme(String pThemePos_new)
	{
		// Presets the six colour spinners by position for the given theme, so the numbers depend
		// on the order of the colour list. Theme "3" puts every list back at position 0. An
		// unknown position leaves the colours unchanged.
		switch (pThemePos_new)
        {
        	case "0":
			{
				mySpinnerPrefCouleurBarreAction_____.setSelection(Integer.valueOf("4"));
				mySpinnerPrefCouleurListeProduits___.setSelection(Integer.valueOf("7"));
				mySpinnerPrefCouleurListeAlertes____.setSelection(Integer.valueOf("13"));
				mySpinnerPrefCouleurListeEnStock____.setSelection(Integer.valueOf("11"));
				mySpinnerPrefCouleurListePanier_____.setSelection(Integer.valueOf("18"));
				mySpinnerPrefCouleurListeProduitsRef.setSelection(Integer.valueOf("19"));
				 break;
        	}
            case "1":
            {
				mySpinnerPrefCouleurBarreAction_____.setSelection(Integer.valueOf("15"));
				mySpinnerPrefCouleurListeProduits___.setSelection(Integer.valueOf("2"));
				mySpinnerPrefCouleurListeAlertes____.setSelection(Integer.valueOf("13"));
				mySpinnerPrefCouleurListeEnStock____.setSelection(Integer.valueOf("11"));
				mySpinnerPrefCouleurListePanier_____.setSelection(Integer.valueOf("18"));
				mySpinnerPrefCouleurListeProduitsRef.setSelection(Integer.valueOf("19"));
				break;
            }
            case "2":
            {
				mySpinnerPrefCouleurBarreAction_____.setSelection(Integer.valueOf("4"));
				mySpinnerPrefCouleurListeProduits___.setSelection(Integer.valueOf("5"));
				mySpinnerPrefCouleurListeAlertes____.setSelection(Integer.valueOf("5"));
				mySpinnerPrefCouleurListeEnStock____.setSelection(Integer.valueOf("5"));
				mySpinnerPrefCouleurListePanier_____.setSelection(Integer.valueOf("5"));
				mySpinnerPrefCouleurListeProduitsRef.setSelection(Integer.valueOf("5"));
				break;
            }
            case "3":
            {
				mySpinnerPrefCouleurBarreAction_____.setSelection(Integer.valueOf("0"));
				mySpinnerPrefCouleurListeProduits___.setSelection(Integer.valueOf("0"));
				mySpinnerPrefCouleurListeAlertes____.setSelection(Integer.valueOf("0"));
				mySpinnerPrefCouleurListeEnStock____.setSelection(Integer.valueOf("0"));
				mySpinnerPrefCouleurListePanier_____.setSelection(Integer.valueOf("0"));
				mySpinnerPrefCouleurListeProduitsRef.setSelection(Integer.valueOf("0"));
				break;
            }
            default:
            {
            	break;
            }
		}		
	}
	

	/**
	 * initialisation de la police lors d'un changement de police 
	 * appele par l'event addListenerOnSpinnerItemSelectionFont
	 * @param pFontPos_new
	 */
	public void initPoliceFromFont(String pFontPos_new)
	{
		// Each position maps to one font file that replaces the MONOSPACE default, in the same
		// order as the font spinner. Positions above "10" change nothing.
		switch (pFontPos_new)
        {
        	case "0":
            {
                MyFontsOverride.setDefaultFont(this, "MONOSPACE", "Rosemary.ttf"); 
                break;
            }
            case "1":
            {
                MyFontsOverride.setDefaultFont(this, "MONOSPACE", "ALGER.TTF");
                break;
            }
            case "2":
            {
                MyFontsOverride.setDefaultFont(this, "MONOSPACE", "BASKVILL.TTF");
                break;
            }
            case "3":
            {
                MyFontsOverride.setDefaultFont(this, "MONOSPACE", "CURLZ___.TTF"); 
                break;
            }
            case "4":
            {
                MyFontsOverride.setDefaultFont(this, "MONOSPACE", "angsauz.ttf");
                break;
            }
            case "5":
            {
                MyFontsOverride.setDefaultFont(this, "MONOSPACE", "BRITANIC.TTF");
                break;
            }
            case "6":
            {
                MyFontsOverride.setDefaultFont(this, "MONOSPACE", "BROADW.TTF");
                break;
            }
             case "7":
            {
                MyFontsOverride.setDefaultFont(this, "MONOSPACE", "RAVIE.TTF");
                break;
            }
            case "8":
            {
                MyFontsOverride.setDefaultFont(this, "MONOSPACE", "COOPBL.TTF"); 
                break;
            }
            case "9":
            {
                MyFontsOverride.setDefaultFont(this, "MONOSPACE", "FRSCRIPT.TTF");
                break;
            }
            case "10":
            {
                MyFontsOverride.setDefaultFont(this, "MONOSPACE", "LHANDW.TTF");
                break;
            }
		}
	}
	
	/**
	 * Partie de code change le theme
	 * si le theme change les couleurs sont reinitialisees et stockees
	 */
	public void addListenerOnSpinnerItemSelectionTheme() 
	{
		entry_log("");
		
		mySpinnerPrefTheme.setOnItemSelectedListener(new CustomOnItemSelectedListener() {
			@Override
			public void onItemSelected (AdapterView<?> parent, View view, int pos, long id) 
			{
				entry_log("");
				//After the user makes a selection, we can get the item at position selected
		        if (parent.getItemAtPosition(pos) != null)
				{
					String myPrefThemePos_old = myPrefThemePos;
					myThemePos_new = String.valueOf(mySpinnerPrefTheme.getSelectedItemPosition()); 
					// Colours are preset before the theme is saved, then texts and spinners are
					// rebuilt. Because myPrefThemePos already holds the new position by then, a
					// repeated selection event from initSpinners fails this check and does not
					// loop.
					if (!myThemePos_new.equals(myPrefThemePos_old))
					{
						//********************************************************
				        // INIT THEME COLOR //
				        initColorsFromTheme(myThemePos_new);

						myPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
						SharedPreferences.Editor edit = myPreferences.edit();
				        
						// Must be updated before initSpinners runs, for the reason given at the
						// check above.
						myPrefThemePos = String.valueOf(mySpinnerPrefTheme.getSelectedItemPosition());

						// On sauvegarde le theme choisi
						edit.putString("prefDisplayThemePos", myPrefThemePos);
						edit.commit();

				        //********************************************************
						// INIT LES TRADUCTIONS SI BESOIN //
						initTranslatedTexts(myPrefDisplayCodeCouleurPolice,c_do_setTaillePolice, c_do_setItalics);
						initSpinners();
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
	    });
	}

	/**
	 * Partie de code change la police
	 * elle appelle la focntion qui modifie les donnees de la police
	 * initPoliceFromFont
	 */
	public void addListenerOnSpinnerItemSelectionFont() 
	{
		entry_log("");
		
		mySpinnerPrefFont.setOnItemSelectedListener(new CustomOnItemSelectedListener() {
			@Override
			public void onItemSelected (AdapterView<?> parent, View view, int pos, long id) 
			{
				entry_log("");

				//After the user makes a selection, we can get the item at position selected
				if (parent.getItemAtPosition(pos) != null)
				{
					String myPrefFontPos_old = myPrefFontPos;
					myFontPos_new = String.valueOf(mySpinnerPrefFont.getSelectedItemPosition()); 
					// The same guard as for the theme. The stored font position is updated before
					// initSpinners, so a re-fired selection is ignored.
					if (!myFontPos_new.equals(myPrefFontPos_old))
					{
						initPoliceFromFont(myFontPos_new);

						myPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
						SharedPreferences.Editor edit = myPreferences.edit();
				        
						myPrefFontPos = String.valueOf(mySpinnerPrefFont.getSelectedItemPosition());

						// On sauvegarde la police choisie
						edit.putString("prefDisplayFontPos", myPrefFontPos);
						edit.commit();

				        //********************************************************
						// INIT LES TRADUCTIONS SI BESOIN //
						initTranslatedTexts(myPrefDisplayCodeCouleurPolice,c_do_setTaillePolice, c_do_setItalics);
						initSpinners();
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
	    });
	}
	
	
	
	/**
	 * Affiche ou masque les lignes de partage Google Drive selon le compte connecte
	 */
	public static void afficherMasquerDriveLines() 
	{
		// An empty connection account means no Drive link, so the share spinner is hidden.
		if (myPrefDriveAccountConnexion.equals(""))
		{
			myLinearPrefSpinnerShareDrive__.setVisibility(View.GONE);
		}
		else
		{
			myLinearPrefSpinnerShareDrive__.setVisibility(View.VISIBLE);
		}
		
		// The share-by-mail line is shown only when an account is connected and the first shared
		// slot is still empty.
		if (myPrefDriveAccountConnexion.equals("") || ! myPrefDriveAccountShared_00.equals("")) 
		{
			myLinearPrefMailShareDrive_____.setVisibility(View.GONE);
			myViewLigneShareDrive__________.setVisibility(View.GONE);
		}
		else
		{
			myLinearPrefMailShareDrive_____.setVisibility(View.VISIBLE);
			myViewLigneShareDrive__________.setVisibility(View.VISIBLE);  	    	
		}
	}
	
	
	
	/**
	 * Gestion de l'appel au service google setGoogleAccountConnexion
	 */
	public void getAccountPickerConnexion () {
	
		entry_log("");
		
 		// Offers only accounts of type "com.google". The fourth argument, true, shows the chooser
 		// even when only one account exists.
 		Intent intent = AccountPicker.newChooseAccountIntent(null,
	        null, new String[]{"com.google"},
	        true, null, null, null, null);
		// Request code 1 is matched in onActivityResult.
		startActivityForResult(intent, 1);
		
	}
	
	/**
	 * Recuperation du compte Google que l'utilisateur a choisi pour que l'application accede a son compte
	 */
	@Override
	public void onActivityResult(int pRequestCode, int pResultCode, Intent pData) 
	{
		entry_log("");
		// The superclass handles the result first, then the request code is dispatched.
		super.onActivityResult(pRequestCode, pResultCode, pData);
		switch (pRequestCode) 
		{
			case 1:
			{
				switch (pResultCode)
				{
					case Activity.RESULT_OK:
					{
					    // KEY_ACCOUNT_NAME holds the chosen account's name, which is its email
					    // address for Google accounts.
					    String email = pData.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
					    getConnexionAndSharedAccountsIds(email);
					    break;
					}
					case Activity.RESULT_CANCELED:
					{
					    // On cancel the connection spinner goes back to position 0, so it does not
					    // show an account that was never picked.
					    mySpinnerPrefDriveAccountsConnexion.setSelection(0);
				    	break;
					}
					default:
					{
				    	break;
					}
				}
				break;
			}
			case 2:
			{
				// For request code 2, every result code resets the connection spinner to position
				// 0.
				mySpinnerPrefDriveAccountsConnexion.setSelection(0);
				break;
			}
		}
	}

}
