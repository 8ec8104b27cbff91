package com.syrorio.team.congelator;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.syrorio.team.R;
import com.syrorio.team.basededonnees.SQLiteInstructions;
import com.syrorio.team.basededonnees.Traduction;
import java.io.File;

/**
 * Base fragment that shared screens build on. It holds the translation-help popups, which store
 * user wording per language in SQLite, and the mail popups that send comments or the error log.
 */
public  class BaseFragment extends Fragment implements ConstantesInterface, ConstantesBDDInterface, ExpandableListAdapterGeneric.ListAdapterListener {
	
	/************************************************************************/
	/* DEFINITION DES OBJETS DE LA CLASSE                                   */
	/************************************************************************/

	// Liaison vers la classe ACommonClass
	protected ACommonClass							myCommonClass;

	// Application Context
	public	Context									myApplicationContext					= null;

	// Base Context
	public	Context									myBaseContext							= null;

	// Context de la classe
	protected	Context								myContext								= null;
	
	// Gestionnaire de la base de données sqlite
	protected SQLiteInstructions            		mySQLiteInstructions         			= null; 
	
	// Base de données sqlite ouverte
	protected SQLiteDatabase               		    myDataBase               				= null;  
	
	// Définition de la variable repérant quel objet a été cliqué
	protected String								myClickedBtnForTranslation				= "";

	// Définition de la variable indiquant si l'utilisateur souhaite l'aide à la traduction
	protected Boolean								myPrefActiverHelpTranslation			= false; 

	// Booléen repérant s'il faut afficher ou non la popup de demande de traduction une seule fois
	protected Boolean								myPrefShowPopupTranslationOnce			= false;

	// Clé de la langue dans le tableau "myTabLanguages"
	protected String								myPrefLanguePos_						= ""; 
	
	// Code de la langue dans le tableau "myTabLanguages"
	protected String								myPrefLangueCode						= "en"; 

	// Clé de la fonte dans le tableau "myTabFonts"
	protected String								myPrefFontPos							= "";
	
	// Définition de la taille de la police de de l'écran
	protected Float                             	myPrefTaillePolice        				= c_floatZero;

	// Définition de la variable de stockage de la couleur sélectionnée pour la barre d'action
	protected int   								myPrefDisplayCouleurBarreActionCode  	= 0;

	// Variables pour la gestion de la popup des traductions
	// - zone d'affichage de la traduction à saisir
	protected EditText								myInputTranslation 	= null;
	// - zone d'affichage de la traduction en anglais du texte à traduire
	protected TextView								myTvEnglishTranslationPopup 			= null;
	
	// Variables de la popup d'envoi de mail aux contacts  
	// - zone de saisie des commentaires à envoyer
	protected EditText	                       		inputComments 							= null;
	// - zone d'affichage du Log d'erreur 
	protected TextView                       		tvErrorLogDisplay						= null;
	
	// Fonte choisie
	protected Typeface 				    myCustomFont							= null;

	// Style du texte choisi
	protected int 					    myTextStyle            					= 0; // Normal = 0, Italic = 2, Bold = 1, Bold+Italic = 3 

    /**
     * Closes the translation popup without saving. The next screen is opened only when
     * pGoToNextScreen is exactly "Y".
     */
    protected void cancelPopupTranslation(String pGoToNextScreen, DialogInterface dialog, View pView) {
		entry_log("");
    	dialog.cancel();
		if(pGoToNextScreen.equals("Y")){
			this.callNextScreen(pView);
		}
    }
    /**
     * Saves the text typed in the translation popup. If it equals the reference text, the marker
     * "#" is stored instead, and readers of the table then show the reference text. An empty value
     * writes nothing. With pCreateTraduction "Y" a row is inserted; otherwise the row is found
     * again by language key and field name, so it must already exist. Rows are keyed by
     * myPrefLanguePos_, not by the language code.
     */
    public void savePopupTranslation(String pGoToNextScreen, DialogInterface dialog, View pView, String pCreateTraduction, int pIdTraduction, String pChampsTraduction, String pValeurTextRef, String pNewValueTraduction){
		entry_log("");

    	if(pValeurTextRef.equals(pNewValueTraduction)){
    		pNewValueTraduction = "#";
    	}
		if(!pNewValueTraduction.equals("")) {
			// Connexion à la base de données
			mySQLiteInstructions = new SQLiteInstructions(myContext);
			myDataBase = mySQLiteInstructions.open();
			if(pCreateTraduction.equals("Y")) {
				Traduction lTraduction = new Traduction();
				lTraduction.setLangueTraduction(myPrefLanguePos_);
				lTraduction.setChampsTraduction(pChampsTraduction);
				lTraduction.setValeurTraduction(pNewValueTraduction); 
				mySQLiteInstructions.insertTraduction(myDataBase, lTraduction);
			} else {
				Traduction lTraduction = mySQLiteInstructions.getTraductionWithLangChamps(myDataBase, myPrefLanguePos_, pChampsTraduction);
				mySQLiteInstructions.updateTraductionWithId(myDataBase, lTraduction.getId(), pNewValueTraduction);
			}
			// Deconnexion de la base de données
			mySQLiteInstructions.close(myDataBase);
		}
		
		// Navigation happens whether or not anything was saved.
		if(pGoToNextScreen.equals("Y")){
			this.callNextScreen(pView);
		}
    }

    /**
     * Applies the chosen font size and text colour to the popup title, the input, the English text
     * and both buttons. The two text views and the dialog may be null and are then skipped.
     */
    private void setSizeTextForPopup(TextView pTvTitle, AlertDialog pDialog, EditText pEdValueTranslationPopup, TextView pTvEnglishTranslationPopup){
		// Affectation de la taille des textes en fonction de la préférence
		Float lButtonSize;
		Float lTextSize;
		// A size of zero means no preference was set, so the app's small text dimension is used.
		if( myPrefTaillePolice.compareTo(c_floatZero) != 0) {
			lButtonSize 	= myPrefTaillePolice;
			lTextSize		= myPrefTaillePolice;
		} else {
			lButtonSize 	= (Float) getResources().getDimension(R.dimen.appli_texte_petit);
			lTextSize		= (Float) getResources().getDimension(R.dimen.appli_texte_petit);
		}
		pTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, lButtonSize);
		pTvTitle.setTextColor(myBaseContext.getResources().getColor(R.color.Couleur_Principale_Textes_Sur_Couleur));
		if(pEdValueTranslationPopup != null){
			pEdValueTranslationPopup.setTextSize(TypedValue.COMPLEX_UNIT_SP, lTextSize);
			pEdValueTranslationPopup.setTextColor(myBaseContext.getResources().getColor(R.color.Couleur_Principale_Textes_Sur_Couleur));
		}
		if(pTvEnglishTranslationPopup != null){
			pTvEnglishTranslationPopup.setTextSize(TypedValue.COMPLEX_UNIT_SP, lTextSize);
			pTvEnglishTranslationPopup.setTextColor(myBaseContext.getResources().getColor(R.color.Couleur_Principale_Textes_Sur_Couleur));
		}
		// getButton returns buttons only once the dialog has been shown, so this must run after
		// show().
		if(pDialog != null){
			pDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, lButtonSize);
			pDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, lButtonSize);
			pDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(myBaseContext.getResources().getColor(R.color.Couleur_Principale_Textes_Sur_Couleur));
			pDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(myBaseContext.getResources().getColor(R.color.Couleur_Principale_Textes_Sur_Couleur));
		}
    }
	/**
	 * Shows the popup for translating one field. pChampsTraduction must name a string resource. If
	 * it does not, getIdentifier returns 0 and getString throws Resources.NotFoundException. When
	 * the user asked to see the popup only once and a translation already exists ("N"), nothing is
	 * shown and only navigation happens.
	 */
	protected void displayPopupTranslation(String pGoToNextScreen, String pCreateTraduction, int pIdTraduction, String pChampsTraduction, String pChampsIconId, String pValeurTextRef, String pValeurTraduction, View pView) {
		entry_log("");

		// Si l'utilisateur ne veut plus afficher la popup plus d'une fois
		if(myPrefShowPopupTranslationOnce && pCreateTraduction.equals("N")) {
			if(pGoToNextScreen.equals("Y")){
				this.callNextScreen(pView);
			}
			return;
		} 
		// Création de la boîte de dialogue
		LayoutInflater inflater = LayoutInflater.from(myContext);
		View dialoglayout = inflater.inflate(R.layout.popup_translation, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(myContext);
		builder.setView(dialoglayout);
		
		// initiate the dialog box
		final AlertDialog dialog = builder.create();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.gravity=Gravity.TOP;
		lp.x=100;
		lp.y=100;
		dialog.getWindow().setAttributes(lp);

		// Détermination des 2 zones d'affichage de la popup: 
		// - zone de saisie de la traduction
		myInputTranslation = (EditText)dialoglayout.findViewById(R.id.valueTranslationPopup);
		myInputTranslation.setFocusable(true);
		myInputTranslation.setHint(getString(getResources().getIdentifier("@string/hintPopupTranslation", "base-strings", getActivity().getPackageName())));
		myInputTranslation.setText(pValeurTraduction);

		// - zone d'affichage de la traduction en anglais du texte à traduire
		String lTitrePopup = getString(getResources().getIdentifier("@string/titrePopupTranslation", "base-strings", getActivity().getPackageName()));
		// The English text is read through resources forced to the "en" locale, so the user sees
		// the source wording whatever the current language is.
		Resources lResources = getResourcesByLocale(myBaseContext, "en");
		String lEnglishTranslation = lResources.getString(getResources().getIdentifier("@string/" + pChampsTraduction, "base-strings", getActivity().getPackageName())); 
		lResources = getResourcesByLocale(myBaseContext, myPrefLangueCode);
		myTvEnglishTranslationPopup = (TextView)dialoglayout.findViewById(R.id.tvEnglishTranslationPopup);
		myTvEnglishTranslationPopup.setText(lEnglishTranslation);
		
		//On personnalise la boite de dialogue
		builder.setTitle(lTitrePopup);
		builder.setIcon(getResources().getIdentifier("@drawable/icon_action_edit_light", "base-strings", getActivity().getPackageName())); 
		int lButtonName = getResources().getIdentifier("@string/buttonPopupValider", "base-strings", getActivity().getPackageName()); 
		builder.setPositiveButton(lButtonName, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,int which){
				savePopupTranslation(pGoToNextScreen, dialog, pView, pCreateTraduction, pIdTraduction, pChampsTraduction, pValeurTextRef, myInputTranslation.getText().toString());
			}
		});
		lButtonName = getResources().getIdentifier("@string/buttonPopupAnnuler", "base-strings", getActivity().getPackageName()); 
		builder.setNegativeButton(lButtonName, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,int which){
				cancelPopupTranslation(pGoToNextScreen, dialog, pView);
			}
		});

		// On affiche la boite de dialogue
		AlertDialog show   =builder.show();

	    // On cherche la TextView du titre du dialogue par son ID (qui vaut 'alertTitle' dans Android)
	    TextView tvTitle = (TextView)show.findViewById(show.getContext().getResources().getIdentifier("android:id/alertTitle", null, null));
	    tvTitle.setTextColor(getResources().getColor(R.color.Couleur_Principale_Textes_Sur_Couleur));

	    setSizeTextForPopup(tvTitle, show, myInputTranslation, myTvEnglishTranslationPopup);

	    // This overwrites the field with a fixed opaque colour, so every later reader of the field
	    // sees this value instead of the preference.
	    myPrefDisplayCouleurBarreActionCode = 0xFF607D8B; // Gris bleu

		// Personnalisation de la fonte
	    if(myCommonClass == null){
			myCommonClass = new ACommonClass();
		}
		myCustomFont = myCommonClass.setCustomFont(myApplicationContext, myPrefFontPos);
		myTextStyle = Typeface.NORMAL; // Normal = 0, Italic = 2, Bold = 1, Bold+Italic = 3

		// Personnaliser la fonte
		tvTitle.setTypeface(myCustomFont, myTextStyle);
		myInputTranslation.setTypeface(myCustomFont, myTextStyle);
		myTvEnglishTranslationPopup.setTypeface(myCustomFont, myTextStyle);
		
		// Personaliser les boutons d'action
		show.getButton(AlertDialog.BUTTON_POSITIVE).setBackgroundColor(myPrefDisplayCouleurBarreActionCode);
		show.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(myCustomFont, myTextStyle);
		show.getButton(AlertDialog.BUTTON_NEGATIVE).setBackgroundColor(myPrefDisplayCouleurBarreActionCode);
		show.getButton(AlertDialog.BUTTON_NEGATIVE).setTypeface(myCustomFont, myTextStyle);

		// Personnalisation de la zone du texte
		LinearLayout lMainView = (LinearLayout) show.findViewById(show.getContext().getResources().getIdentifier("android:id/parentPanel", null, null));
		lMainView.setBackgroundColor(myPrefDisplayCouleurBarreActionCode);
		lMainView.setPadding(0, 0, 0, 0);
		lMainView.setMinimumHeight(0);
		
		// Personnalisation du titre
		LinearLayout llTitle = (LinearLayout) show.findViewById(show.getContext().getResources().getIdentifier("android:id/topPanel", null, null));
		llTitle.setBackgroundColor(myPrefDisplayCouleurBarreActionCode);
		llTitle.setPadding(0, 0, 0, 0);
	}
	/**
	 * Clears the last recorded clicked button before handling the view's translation.
	 */
	protected void getTextTranslationFromLayout(View pView){
		entry_log("");

		myClickedBtnForTranslation = ""; 
		getTextTranslation(pView);
	}
	
	/**
	 * Chooses the translation source from the prefix of the view's resource entry name. The view
	 * must have an id, or getResourceEntryName throws. When translation help is off, the next
	 * screen opens at once and the database is not touched.
	 */
	protected void getTextTranslation(View pView){
		entry_log("");
		
		// Test si on n'est pas en mode traduction
		if(!myPrefActiverHelpTranslation){
			this.callNextScreen(pView);
			return;
		}
		
		// Connexion à la base de données
		mySQLiteInstructions = new SQLiteInstructions(myContext);
		myDataBase = mySQLiteInstructions.open();
		
		// Etude du champs à traduire
		Traduction lTraduction = new Traduction();
		String lChampsAtraduire = getResources().getResourceEntryName(pView.getId());
		// A preference row gets two popups. Take "linearPrefXxx": the first popup is for
		// "prefTextSummaryXxx" and the second for "prefTextTitreXxx". Only the first navigates
		// ("Y"). The second passes "N", so saving or cancelling it stays on the screen.
		if(lChampsAtraduire.startsWith("linearPref")) {
			// CAS DES PREFERENCES: traitement spécial des linearPref
			// - Préférence Summary
			lChampsAtraduire 			  			= lChampsAtraduire.replace("linearPref", "prefTextSummary");
			lTraduction = mySQLiteInstructions.getTraductionWithLangChamps(myDataBase, myPrefLanguePos_, lChampsAtraduire);
			String lValeurTextRef 					= getResources().getString(getResources().getIdentifier("@string/" + lChampsAtraduire, "base-strings", getActivity().getPackageName()));
			String lCreateTraduction = "";
			String lValeurTraduction = "";
			int lIdTraduction = 0;
			// No row yet, so the popup creates one and starts from the reference text. A stored
			// "#" also starts from the reference text.
			if(lTraduction == null) {
				lCreateTraduction = "Y";
				lValeurTraduction = lValeurTextRef;
			} else {
				lCreateTraduction = "N";
				lIdTraduction = lTraduction.getId();
				if(lTraduction.getValeurTraduction().equals("#")){
					lValeurTraduction = lValeurTextRef;
				} else {
					lValeurTraduction = lTraduction.getValeurTraduction();
				}
			}
			displayPopupTranslation("Y",lCreateTraduction, lIdTraduction, lChampsAtraduire, "", lValeurTextRef, lValeurTraduction, pView);
			// - Préférence Title
			lChampsAtraduire 			  			= lChampsAtraduire.replace("prefTextSummary", "prefTextTitre");
			lTraduction = mySQLiteInstructions.getTraductionWithLangChamps(myDataBase, myPrefLanguePos_, lChampsAtraduire);
			lValeurTextRef 							= getResources().getString(getResources().getIdentifier("@string/" + lChampsAtraduire, "base-strings", getActivity().getPackageName()));
			if(lTraduction == null) {
				lCreateTraduction = "Y";
				lValeurTraduction = lValeurTextRef;
				lIdTraduction = 0;
			} else {
				lCreateTraduction = "N";
				lIdTraduction = lTraduction.getId();
				if(lTraduction.getValeurTraduction().equals("#")){
					lValeurTraduction = lValeurTextRef;
				} else {
					lValeurTraduction = lTraduction.getValeurTraduction();
				}
			}
			displayPopupTranslation("N",lCreateTraduction, lIdTraduction, lChampsAtraduire, "", lValeurTextRef, lValeurTraduction, pView);
		} else if(lChampsAtraduire.startsWith("boxPref") ) {
			// Rien à traduire
		} else if(lChampsAtraduire.startsWith("tv") ) {
			lTraduction = mySQLiteInstructions.getTraductionWithLangChamps(myDataBase, myPrefLanguePos_, lChampsAtraduire);
			String lValeurTextRef = ((TextView) pView).getText().toString(); 
			String lCreateTraduction = "";
			String lValeurTraduction = "";
			int lIdTraduction = 0;
			if(lTraduction == null) {
				lCreateTraduction = "Y";
				lValeurTraduction = lValeurTextRef;
			} else {
				lCreateTraduction = "N";
				lIdTraduction = lTraduction.getId();
				if(lTraduction.getValeurTraduction().equals("#")){
					lValeurTraduction = lValeurTextRef;
				} else {
					lValeurTraduction = lTraduction.getValeurTraduction();
				}
			}
			String lTmpChampsAtraduire = lChampsAtraduire.substring("tv".length());
			if(!lTmpChampsAtraduire.equals("")){
				 char lCharChaine[] = lTmpChampsAtraduire.toCharArray();
				 lCharChaine[0] = Character.toLowerCase(lCharChaine[0]);
				 lTmpChampsAtraduire = new String(lCharChaine);
			}
			this.displayPopupTranslation("Y",lCreateTraduction, lIdTraduction, lChampsAtraduire, lTmpChampsAtraduire, lValeurTextRef, lValeurTraduction, pView); 
		} else if (lChampsAtraduire.startsWith("edit")){
			lTraduction = mySQLiteInstructions.getTraductionWithLangChamps(myDataBase, myPrefLanguePos_, lChampsAtraduire);
			String lValeurTextRef = ((EditText) pView).getHint().toString(); 
			String lCreateTraduction = "";
			String lValeurTraduction = "";
			int lIdTraduction = 0;
			if(lTraduction == null) {
				lCreateTraduction = "Y";
				lValeurTraduction = lValeurTextRef;
			} else {
				lCreateTraduction = "N";
				lIdTraduction = lTraduction.getId();
				if(lTraduction.getValeurTraduction().equals("#")){
					lValeurTraduction = lValeurTextRef;
				} else {
					lValeurTraduction = lTraduction.getValeurTraduction();
				}
			}
			String lTmpChampsAtraduire0 = "hint" + lChampsAtraduire.substring("edit".length()+4);
			this.displayPopupTranslation("Y",lCreateTraduction, lIdTraduction, lChampsAtraduire, lTmpChampsAtraduire0, lValeurTextRef, lValeurTraduction, pView);
			this.displayPopupTranslation("Y",lCreateTraduction, lIdTraduction, lChampsAtraduire, lTmpChampsAtraduire0, lValeurTextRef, lValeurTraduction, pView); 
		} else if (!lChampsAtraduire.startsWith("icon")){
			if(lChampsAtraduire.startsWith("btn")){
				lTraduction = mySQLiteInstructions.getTraductionWithLangChamps(myDataBase, myPrefLanguePos_, lChampsAtraduire);
				String lValeurTextRef = ((Button) pView).getText().toString(); 
				String lCreateTraduction = "";
				String lValeurTraduction = "";
				int lIdTraduction = 0;
				if(lTraduction == null) {
					lCreateTraduction = "Y";
					lValeurTraduction = lValeurTextRef;
				} else {
					lCreateTraduction = "N";
					lIdTraduction = lTraduction.getId();
					if(lTraduction.getValeurTraduction().equals("#")){
						lValeurTraduction = lValeurTextRef;
					} else {
						lValeurTraduction = lTraduction.getValeurTraduction();
					}
				}
				this.displayPopupTranslation("Y",lCreateTraduction, lIdTraduction, lChampsAtraduire, "", lValeurTextRef, lValeurTraduction, pView);  
			} else if(lChampsAtraduire.startsWith("spinner")) {
				lTraduction = mySQLiteInstructions.getTraductionWithLangChamps(myDataBase, myPrefLanguePos_, lChampsAtraduire);
				// The reference text is the spinner prompt, so the spinner must have one set.
				String lValeurTextRef = ((Spinner) pView).getPrompt().toString(); 
				String lCreateTraduction = "";
				String lValeurTraduction = "";
				int lIdTraduction = 0;
				if(lTraduction == null) {
					lCreateTraduction = "Y";
					lValeurTraduction = lValeurTextRef;
				} else {
					lCreateTraduction = "N";
					lIdTraduction = lTraduction.getId();
					if(lTraduction.getValeurTraduction().equals("#")){
						lValeurTraduction = lValeurTextRef;
					} else {
						lValeurTraduction = lTraduction.getValeurTraduction();
					}
				}
				this.displayPopupTranslation("Y",lCreateTraduction, lIdTraduction, lChampsAtraduire, "",lValeurTextRef, lValeurTraduction, pView);   
			} else {
				lTraduction = mySQLiteInstructions.getTraductionWithLangChamps(myDataBase, myPrefLanguePos_, lChampsAtraduire);
				String lValeurTextRef = ""; 
				String lCreateTraduction = "";
				String lValeurTraduction = "";
				int lIdTraduction = 0;
				if(lTraduction == null) {
					lCreateTraduction = "Y";
					lValeurTraduction = lValeurTextRef;
				} else {
					lCreateTraduction = "N";
					lIdTraduction = lTraduction.getId();
					if(lTraduction.getValeurTraduction().equals("#")){
						lValeurTraduction = "";
					} else {
						lValeurTraduction = lTraduction.getValeurTraduction();
					}
				}
				this.displayPopupTranslation("Y",lCreateTraduction, lIdTraduction, lChampsAtraduire, "", lValeurTextRef, lValeurTraduction, pView); 
			}
		}
		// Deconnexion de la base de données
		mySQLiteInstructions.close(myDataBase);

	}
	
	/**
	 * Cancelling the error-log popup deletes the log file. That file is the one savePopupErrorLog
	 * attaches, so both methods must keep the same directory and file name.
	 */
	protected void cancelPopupErrorLog(DialogInterface dialog){
		entry_log("");
		
		dialog.cancel();
		String lPathFinal = Environment.getExternalStorageDirectory() + "/ShopStore";
		File lOutputDirectory = new File(lPathFinal,"");
		File lOutputFile = new File(lOutputDirectory, "ShopStoreErrorLog.txt");
		if(lOutputFile.exists()){
			lOutputFile.delete();
		}
	}

	/**
	 * Sends the error log by mail. tvErrorLogDisplay must have been set by the popup before this
	 * runs. The body holds a heading, the displayed log, two explanatory messages with the support
	 * address, and the heading again.
	 */
	public void savePopupErrorLog(){
		entry_log("");
		
		// ACTION_SENDTO with a bare mailto scheme limits the chooser to mail apps. The recipient
		// is passed in EXTRA_EMAIL.
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO);

		emailIntent.setType("text/plain");

		emailIntent.setData(new Uri.Builder().scheme("mailto").build());

		// Subject/Body
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
		String lSubjectMail = getResources().getString(getResources().getIdentifier("@string/app_name", "base-strings", getActivity().getPackageName())) + " - " + getResources().getString(getResources().getIdentifier("@string/MailPopupErreur", "base-strings", getActivity().getPackageName()));
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, lSubjectMail);
		String lTextMail = getResources().getString(getResources().getIdentifier("@string/msgErrorLog03", "base-strings", getActivity().getPackageName())) + " :\n\n" + tvErrorLogDisplay.getText().toString() + "\n\n" + getResources().getString(getResources().getIdentifier("@string/msgErrorLog01", "base-strings", getActivity().getPackageName())) + "\n\n" + getResources().getString(getResources().getIdentifier("@string/msgErrorLog02", "base-strings", getActivity().getPackageName())) + " :\nsupport@mail.example" + "\n\n" + getResources().getString(getResources().getIdentifier("@string/msgErrorLog03", "base-strings", getActivity().getPackageName())) + " :\n\n";
		emailIntent.putExtra(Intent.EXTRA_TEXT, lTextMail);

		// setting attachment file
		String lPathFinal = Environment.getExternalStorageDirectory() + "/ShopStore";
		File lOutputDirectory = new File(lPathFinal,"");
		emailIntent.putExtra(Intent.EXTRA_STREAM,
		Uri.parse("file://" + new File(lOutputDirectory, "ShopStoreErrorLog.txt")));

		// If no activity can take the chooser, a short toast is shown instead.
		try {
		    startActivityForResult(Intent.createChooser(emailIntent, getResources().getString(getResources().getIdentifier("@string/mainStartMailErrorLog", "base-strings", getActivity().getPackageName()))), 0);
		} catch (android.content.ActivityNotFoundException ex) {
		    Toast.makeText(myContext, getResources().getString(getResources().getIdentifier("@string/mainErrorMailErrorLog", "base-strings", getActivity().getPackageName())), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Sends the user's comments by mail. inputComments must have been set by the comments popup
	 * before this runs.
	 */
	public void savePopupComments(){
		entry_log("");

		Intent emailIntent = new Intent(Intent.ACTION_SENDTO);

		emailIntent.setType("text/plain");

		emailIntent.setData(new Uri.Builder().scheme("mailto").build());

		// Subject/Body
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
		String lSubjectMail = getResources().getString(getResources().getIdentifier("@string/app_name", "base-strings", getActivity().getPackageName())) + " - " + getResources().getString(getResources().getIdentifier("@string/mainComments", "base-strings", getActivity().getPackageName()));
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, lSubjectMail);
		String lTextMail = inputComments.getText().toString();
		emailIntent.putExtra(Intent.EXTRA_TEXT, lTextMail);

		try {
		    startActivityForResult(Intent.createChooser(emailIntent, getResources().getString(getResources().getIdentifier("@string/mainStartMailComments", "base-strings", getActivity().getPackageName()))), 0);
		} catch (android.content.ActivityNotFoundException ex) {
		    Toast.makeText(myContext, getResources().getString(getResources().getIdentifier("@string/mainErrorMailComments", "base-strings", getActivity().getPackageName())), Toast.LENGTH_SHORT).show();
		}
		
	}
	
}
