package com.syrorio.team.congelator;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.syrorio.team.R;
import com.syrorio.team.basededonnees.Categorie;
import com.syrorio.team.basededonnees.ListeCourses;
import com.syrorio.team.basededonnees.Produit;
import com.syrorio.team.basededonnees.Rangement;
import com.syrorio.team.basededonnees.Rayon;
import com.syrorio.team.basededonnees.SQLiteInstructions;
import com.syrorio.team.basededonnees.UniteQte;
import com.google.android.gms.ads.AdView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Product detail screen. Sets up the input widgets, spinners and adapters,
 * and fills them from the saved product or from the intent when a new
 * product is created.
 */
public class DetailProduitActivity extends BaseActivity implements ConstantesBDDInterface, ConstantesInterface, ScrollViewListener
{
	// Liste des rayons de la liste de courses pour le spinner des rayons
	private List<String> listRayons;
	
	private SimpleDateFormat dateFormatter;
	private InputMethodManager imm;

	public MyApplicationContext myAppSave = null;

	private boolean myExitApplication = false;

	// Accès à la base de données
	private SQLiteInstructions mySQLiteInstructions;

	private int idProduit = 0;

	private ScrollViewExtended myScrollDetail = null;

	private Typeface myCustomFont = null;
	private int myTextStyle = Typeface.NORMAL;
	
	private int idCategorie = 0;
	private int idListeCourses = 0;
	private int idMagasin = 0;
	private int idRangement = 0;
	private int idRayon = 0;
	private int idUniteQte = 0;
	private int qteProduit = 0;
	private int qtePanier = 0;
	/**
	 * Flags hold "X" when set and "" when not.
	 */
	private String isCheckedPanier = "";
	private String isDeleted = "";
	private String isAlerteActive = "";
	private String myIsRefNotUpdated = "";
	private String myUpdateDate = "";
	private String myUpdateTime = "";
	private String myUpdateDateTime = "";
	private int qtePortion = 0;
	private int qteConso = 0;
	private int seuilAlerteDateQte = 0;
	/**
	 * Default price text, matching what a new product shows.
	 */
	private String prixProduit = "0.00";
	private String actionListeProduit = "";
	private String myIntentNomProduit = "";
	private String myIntentBarCode = "";
	private Boolean mySetCursorPrix = false;

	// Composants du detail de produit
	private EditText inputNomProduit = null;
	private TextView inputNomProduitOld = null;
	private EditText inputBarCode = null;
	private Spinner spinnerCategorie = null;
	private Spinner spinnerListeCourses = null;
	private Spinner spinnerMagasin = null;
	private Spinner spinnerRangement = null;
	private Spinner spinnerRayon = null;
	private Spinner spinnerUniteQte = null;
	private EditText inputQteProduit__________ = null;
	private TextView inputUniteQteProduit_____ = null;
	private CheckBox inputIsCheckedPanier = null;
	private CheckBox inputIsDeleted = null;
	// Alerte active en modification
	private CheckBox inputIsAlerteActive = null;
	private EditText inputQtePanier___________ = null;
	private TextView inputUniteQtePanier______ = null;
	private EditText inputQtePortion__________ = null;
	private TextView inputUniteQtePortion_____ = null;
	private EditText inputQteParPerson________ = null;
	private TextView inputUniteQteParPerson___ = null;
	 private EditText inputQteConso____________ = null;
	 private Spinner spinnerFrequenceConso = null;
	private Spinner spinnerSeuilAlerteDateUnite = null;
	private EditText inputSeuilAlerteQte______ = null;
	private TextView inputSeuilAlerteQteUnite_ = null;
	private EditText inputSeuilAlerteDateQte__ = null;
	private EditText inputDatePeremption______ = null;
	private EditText inputPrixProduit_________ = null;

	private SQLiteDatabase myDataBase = null;
	
	/**
	 * Label currently shown by each spinner; "" means no saved value was found.
	 */
	private String myCurrentRayonDetail = "";
	private String myCurrentListeCoursesDetail = "";
	private String myCurrentMagasinDetail = "";
	private String myCurrentRangementDetail = "";
	private String myCurrentUniteQteDetail = "";
	private String myCurrentCategorieDetail = "";

	/**
	 * Builds the whole screen in one pass. The database is opened once and closed in each branch
	 * before the fields are filled. The product is then loaded for the modification actions, or
	 * defaults are filled in for the four creation actions.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
		entry_log("");

		super.onCreate(savedInstanceState);

        setContentView(R.layout.detail_produit);
		myToolbar = (Toolbar) findViewById(R.id.toolbar);
		myToolbar.setTitle(getResources().getIdentifier("@string/pdt_name", "base-strings", getPackageName()));
		setSupportActionBar(myToolbar);
		myActionBar = getSupportActionBar();
		myActionBar.setDisplayShowTitleEnabled(true);

		myActionBar.setHomeButtonEnabled(false);
		myActionBar.setDisplayHomeAsUpEnabled(false);

		initNomAppli();

		myExitApplication = myWidgetCalling.equals("widgetScan");
 
		// Looked up only once; later calls keep the existing view.
		if (myAdViewDetailProduit == null)
		{
			myAdViewDetailProduit = (AdView) findViewById(R.id.adViewDetailProduit);
		}
		if (myCommonClass == null) {myCommonClass = new ACommonClass();}
		myCommonClass.displayPub(this, myAdViewDetailProduit);

        // Champs masqués par défaut
		LinearLayout linearIsDeleted = (LinearLayout) findViewById(R.id.linnearIsDeleted);
		LinearLayout linearNomProduitOld = (LinearLayout) findViewById(R.id.linnearNomProduitOld);
		LinearLayout linearQteConso = (LinearLayout) findViewById(R.id.linnearQteConso);

		// These rows stay hidden unless code elsewhere shows them.
		linearIsDeleted.setVisibility(View.GONE);
    	linearNomProduitOld.setVisibility(View.GONE);
    	linearQteConso.setVisibility(View.GONE);

		// On applique les préférences des couleurs
		applyMyPreferredColors();

		// On recupere l'id du produit cliqué dans la liste
        Intent myIntent = getIntent();
        // 0 when the extra is absent; 0 is also the "no product" value used for the preference id.
        idProduit = myIntent.getIntExtra("idProduit", 0);
        actionListeProduit = myIntent.getStringExtra("actionListeProduit");
		myIntentNomProduit = myIntent.getStringExtra("intentNomProduit");
		myIntentBarCode = myIntent.getStringExtra("intentBarCode");
		mySetCursorPrix = myIntent.getBooleanExtra("setCursorPrix", false);
		// Without an actionListeProduit extra, the screen treats the call as a modification of the
		// product given by idProduit.
		if (actionListeProduit == null) {actionListeProduit = "modification";};
		myWidgetCalling = myIntent.getStringExtra("widgetCalling");
		// Kept non-null so the equals() checks on myWidgetCalling, as in the Done handler, cannot
		// throw.
		if (myWidgetCalling == null)
		{
			myWidgetCalling = "";
		}

		if (myAppSave == null)
		{
			myAppSave = ((MyApplication)getApplicationContext()).getContext();
		}
		myAppSave.setSaveCallingApp(myWidgetCalling);

		// A product id saved in the preferences takes precedence over the intent's id. Since that
		// product already exists, a creation action is rewritten to the matching modification
		// action. The saved id is then reset to 0 so it is used only once.
		if (myPrefIdProduitEnCours != 0)
		{
			idProduit = myPrefIdProduitEnCours;
			switch (actionListeProduit)
			{
				case "creation_from_produit":
				case "modification_from_produit": actionListeProduit = "modification_from_produit"; break;
				case "creation_from_courses":
				case "modification_from_courses": actionListeProduit = "modification_from_courses"; break;
				default: actionListeProduit = "modification";
			}
			setPrefIdProduitEnCours(0);
		}
		
		// Si c'est la création ou modification du produit, il faut réinitialiser les spinners
		switch (actionListeProduit)
		{
			case "creation_from_produit":
			case "modification_from_produit":
			case "creation_from_courses":
			case "modification_from_courses": switchDetails(actionListeProduit, "init"); break;
			default:
		}

		myScrollDetail = (ScrollViewExtended) findViewById(R.id.scrollDetail);
		myScrollDetail.setScrollViewListener(this);

    	float myTextSize = getResources().getDisplayMetrics().scaledDensity;

		// Si c'est la premiere fois que l'on appelle cette activité
    	if (myPrefTaillePolice == null) {myPrefTaillePolice = c_floatZero;}

    	// Recuperation des view de la page
    	inputNomProduit = (EditText)findViewById(R.id.editNomProduit);
		inputNomProduit.setSingleLine(false);
    	inputBarCode = (EditText)findViewById(R.id.editBarCode);
		inputBarCode.setSingleLine(false);
    	inputNomProduitOld = (TextView)findViewById(R.id.editNomProduitOld);
	    spinnerCategorie = (Spinner) findViewById(R.id.categorie);
		spinnerListeCourses = (Spinner) findViewById(R.id.listecourses);
		spinnerMagasin = (Spinner) findViewById(R.id.magasin);
		spinnerRangement = (Spinner) findViewById(R.id.rangement);
		spinnerRayon = (Spinner) findViewById(R.id.rayon);
		spinnerUniteQte = (Spinner) findViewById(R.id.spinnerUniteQte);
    	inputQteProduit__________ = (EditText)findViewById(R.id.qteProduit);
    	inputUniteQteProduit_____ = (TextView)findViewById(R.id.uniteQteProduit);
		inputIsCheckedPanier = (CheckBox)findViewById(R.id.boxIsCheckedPanier);
		inputIsDeleted = (CheckBox)findViewById(R.id.boxIsDeleted);
		inputIsAlerteActive = (CheckBox)findViewById(R.id.boxIsAlerteActive);
    	inputQtePanier___________ = (EditText)findViewById(R.id.qtePanier);
    	inputUniteQtePanier______ = (TextView)findViewById(R.id.uniteQtePanier);
    	inputQtePortion__________ = (EditText)findViewById(R.id.qtePortion);
    	inputUniteQtePortion_____ = (TextView)findViewById(R.id.uniteQtePortion);
    	inputQteParPerson________ = (EditText)findViewById(R.id.qteParPerson);
    	inputUniteQteParPerson___ = (TextView)findViewById(R.id.iconUniteQteParPerson);
    	inputQteConso____________ = (EditText)findViewById(R.id.qteConso);
		spinnerFrequenceConso = (Spinner) findViewById(R.id.spinnerFrequenceConso);
    	inputSeuilAlerteQte______ = (EditText)findViewById(R.id.SeuilAlerteQte);
    	inputSeuilAlerteQteUnite_ = (TextView)findViewById(R.id.seuilAlerteQteUnite);
	    inputSeuilAlerteDateQte__ = (EditText)findViewById(R.id.seuilAlerteDateQte);
		spinnerSeuilAlerteDateUnite = (Spinner) findViewById(R.id.spinnerSeuilAlertePeriodeUnite);
		inputDatePeremption______ = (EditText)findViewById(R.id.editDatePeremption);

		inputPrixProduit_________ = (EditText)findViewById(R.id.prixProduit);

    	showDetailsFromPreferences();

		if (mySQLiteInstructions == null)
		{
			mySQLiteInstructions = new SQLiteInstructions(DetailProduitActivity.this);
		}
    	myDataBase = mySQLiteInstructions.open();

		// Spinners alimentés depuis la base
		initAllSpinnersFromDb();

		// Spinner des frequences de consommation
		List<String> frequenceList = new ArrayList<String>();
		frequenceList.add(getResources().getString(getResources().getIdentifier("@string/defautFrequence1", "base-strings", getPackageName())));
		frequenceList.add(getResources().getString(getResources().getIdentifier("@string/defautFrequence2", "base-strings", getPackageName())));
		frequenceList.add(getResources().getString(getResources().getIdentifier("@string/defautFrequence3", "base-strings", getPackageName())));
		frequenceList.add(getResources().getString(getResources().getIdentifier("@string/defautFrequence4", "base-strings", getPackageName())));

		ArrayAdapter<String> frequenceAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, frequenceList)
		{
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				View v = super.getView(position, convertView, parent);

				((TextView) v).setTextColor(myPrefDisplayCodeCouleurPolice);

				if ( myPrefTaillePolice.compareTo(c_floatZero) != 0)
				{
					((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
				}

				if (myCommonClass == null) {myCommonClass = new ACommonClass();}
				// The font is looked up again on every getView call, so a change to myPrefFontPos
				// shows up on the next redraw.
				myCustomFont = myCommonClass.setCustomFont(myApplicationContext, myPrefFontPos);
				myTextStyle = Typeface.NORMAL;
				((TextView) v).setTypeface(myCustomFont, myTextStyle);

				return v;
			}

			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent) {

				// Passing null instead of convertView makes every dropdown row a newly inflated
				// view.
				View v = super.getDropDownView(position, null, parent);

				// Dropdown rows are 2sp smaller than the closed spinner, e.g. a 16sp preference
				// gives 14sp rows.
				if ( myPrefTaillePolice.compareTo(c_floatZero) != 0)
				{
					((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice-2);
				}

				if (myCommonClass == null) {myCommonClass = new ACommonClass();}
				myCustomFont = myCommonClass.setCustomFont(myApplicationContext, myPrefFontPos);
				myTextStyle = Typeface.NORMAL;
				((TextView) v).setTypeface(myCustomFont, myTextStyle);
				
				// Hides the scroll bar of the dropdown list.
				parent.setVerticalScrollBarEnabled(false);
				return v;
			}
		};


		 frequenceAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

		 spinnerFrequenceConso.setAdapter(frequenceAdapter);

		addListenerOnFrequenceConsoSpinnerItemSelection();

		// Spinner des frequences de seuil alerte par date
		List<String> seuilAlerteList = new ArrayList<String>();
		seuilAlerteList.add(getResources().getString(getResources().getIdentifier("@string/defautFrequence1", "base-strings", getPackageName())));
		seuilAlerteList.add(getResources().getString(getResources().getIdentifier("@string/defautFrequence2", "base-strings", getPackageName())));
		seuilAlerteList.add(getResources().getString(getResources().getIdentifier("@string/defautFrequence3", "base-strings", getPackageName())));
		seuilAlerteList.add(getResources().getString(getResources().getIdentifier("@string/defautFrequence4", "base-strings", getPackageName())));

		
		ArrayAdapter<String> seuilAlerteAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, seuilAlerteList)
		{
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				View v = super.getView(position, convertView, parent);

				((TextView) v).setTextColor(myPrefDisplayCodeCouleurPolice);

				if ( myPrefTaillePolice.compareTo(c_floatZero) != 0)
				{
					((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
				}

				if (myCommonClass == null) {myCommonClass = new ACommonClass();}
				myCustomFont = myCommonClass.setCustomFont(myApplicationContext, myPrefFontPos);
				myTextStyle = Typeface.NORMAL;
				((TextView) v).setTypeface(myCustomFont, myTextStyle);

				return v;
			}

			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent) {

				View v = super.getDropDownView(position, null, parent);

				if ( myPrefTaillePolice.compareTo(c_floatZero) != 0)
				{
					((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice-2);
				}

				if (myCommonClass == null) {myCommonClass = new ACommonClass();}
				myCustomFont = myCommonClass.setCustomFont(myApplicationContext, myPrefFontPos);
				myTextStyle = Typeface.NORMAL;
				((TextView) v).setTypeface(myCustomFont, myTextStyle);

				parent.setVerticalScrollBarEnabled(false);
				return v;
			}
};

		seuilAlerteAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

		spinnerSeuilAlerteDateUnite.setAdapter(seuilAlerteAdapter);

        addListenerOnSeuilAlerteDateUniteSpinnerItemSelection();

		// Numeric keyboards for every quantity field and for the expiry date.
		inputQteProduit__________.setInputType(InputType.TYPE_CLASS_NUMBER);
		inputQtePanier___________.setInputType(InputType.TYPE_CLASS_NUMBER);
		inputQtePortion__________.setInputType(InputType.TYPE_CLASS_NUMBER);
		inputQteParPerson________.setInputType(InputType.TYPE_CLASS_NUMBER);
		inputQteConso____________.setInputType(InputType.TYPE_CLASS_NUMBER);
		inputSeuilAlerteQte______.setInputType(InputType.TYPE_CLASS_NUMBER);
		inputSeuilAlerteDateQte__.setInputType(InputType.TYPE_CLASS_NUMBER);
		inputDatePeremption______.setInputType(InputType.TYPE_CLASS_NUMBER);
		// The decimal flag allows one decimal separator in the price but no sign.
		inputPrixProduit_________.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

		// Police personnalisée des champs numériques
		if (myCommonClass == null) {myCommonClass = new ACommonClass();}
		myCustomFont = myCommonClass.setCustomFont(myApplicationContext, myPrefFontPos);
		myTextStyle = Typeface.NORMAL;
		inputQteProduit__________.setTypeface(myCustomFont, myTextStyle);
		inputQtePanier___________.setTypeface(myCustomFont, myTextStyle);
		inputQtePortion__________.setTypeface(myCustomFont, myTextStyle);
		inputQteParPerson________.setTypeface(myCustomFont, myTextStyle);
		inputQteConso____________.setTypeface(myCustomFont, myTextStyle);
		inputSeuilAlerteQte______.setTypeface(myCustomFont, myTextStyle);
		inputSeuilAlerteDateQte__.setTypeface(myCustomFont, myTextStyle);
		inputDatePeremption______.setTypeface(myCustomFont, myTextStyle);
		inputPrixProduit_________.setTypeface(myCustomFont, myTextStyle);

		// The four creation actions load no product, so the database is closed right away.
		if ((actionListeProduit.equals("creation")) || (actionListeProduit.equals("creation_from_produit")) || (actionListeProduit.equals("creation_from_courses")) || (actionListeProduit.equals("creation_from_detail")))
    	{
			mySQLiteInstructions.close(myDataBase);

			// Valeurs initiales pour un nouveau produit
			inputNomProduit.setText(myIntentNomProduit);
			inputBarCode.setText(myIntentBarCode);
			inputNomProduitOld.setText("");
			spinnerCategorie.setSelection(0);
			myCurrentCategorieDetail = "";

			spinnerListeCourses.setSelection(0);
			myCurrentListeCoursesDetail = "";

			spinnerMagasin.setSelection(0);
			myCurrentMagasinDetail = "";

			spinnerRangement.setSelection(0);
			myCurrentRangementDetail = "";

			spinnerRayon.setSelection(0);
			myCurrentRayonDetail = "";

			inputQteProduit__________.setText(String.valueOf(0));
			// Unit labels next to the quantities copy the unit spinner's current prompt.
			inputUniteQteProduit_____.setText(spinnerUniteQte.getPrompt());

			spinnerUniteQte.setSelection(0);
			myCurrentUniteQteDetail = "";

			// Création depuis les courses : la case du panier est cochée et la quantite du panier est à 1
			if (actionListeProduit.equals("creation_from_courses"))
			{
				inputIsCheckedPanier.setChecked(true);
				inputQtePanier___________.setText(String.valueOf(1));
			}
			else
			{
				inputIsCheckedPanier.setChecked(false);
				inputQtePanier___________.setText(String.valueOf(0));
			}

			inputIsDeleted.setChecked(false);

			inputIsAlerteActive.setChecked(false);

			inputUniteQtePanier______.setText(spinnerUniteQte.getPrompt());
			inputQtePortion__________.setText(String.valueOf(1));
			inputUniteQtePortion_____.setText(spinnerUniteQte.getPrompt());
			inputQteParPerson________.setText(String.valueOf(1));
			inputQteConso____________.setText(String.valueOf(1));

			spinnerFrequenceConso.setSelection(0);
 
			inputSeuilAlerteQte______.setText(String.valueOf(0));
			inputSeuilAlerteQteUnite_.setText(spinnerUniteQte.getPrompt());
			inputSeuilAlerteDateQte__.setText(String.valueOf(1));

			spinnerSeuilAlerteDateUnite.setSelection(0);

			// Day.month.year pattern with the French locale. It is created before
			// setInputDatePeremption() is called.
			dateFormatter = new SimpleDateFormat("dd.MM.yyyy", Locale.FRANCE);
			setInputDatePeremption();
			inputPrixProduit_________.setText("0.00");

			// The flag fields follow the same "X" / "" convention as the stored product flags.
			qtePanier = 0;
			isCheckedPanier = "";
			isDeleted = "";
			isAlerteActive = "X";

			myIsRefNotUpdated = "";
			myUpdateDate = "";
			myUpdateTime = "";
    	}
		else
		{
    		Produit myUpdatedProduit = mySQLiteInstructions.getProduitWithId(myDataBase, idProduit);

			idCategorie = myUpdatedProduit.getIdCategorie();
			Categorie myCategorie = mySQLiteInstructions.getCategorieWithId(myDataBase, idCategorie);

			idListeCourses = myUpdatedProduit.getIdListeCourses();
			ListeCourses myListeCourses = mySQLiteInstructions.getListeCoursesWithId(myDataBase, idListeCourses);

			idMagasin = myUpdatedProduit.getIdMagasin();
			mySQLiteInstructions.getMagasinWithId(myDataBase, idMagasin);

			idRangement = myUpdatedProduit.getIdRangement();
			Rangement myRangement = mySQLiteInstructions.getRangementWithId(myDataBase, idRangement);

			// The aisle list depends on the product's shopping list, so it is rebuilt here once
			// idListeCourses is known. The management entry is appended last. This must happen
			// before spinnerRayon is selected by label further down.
			listRayons = mySQLiteInstructions.getRayonsToListSpinner(myDataBase, c_do_not_order_by_pos_rayon, idListeCourses);
			listRayons.add(getResources().getString(getResources().getIdentifier("@string/action_gestion_labels", "base-strings", getPackageName())));
			initSpinnerRayons(listRayons);

			idRayon = myUpdatedProduit.getIdRayon();
			Rayon myRayon = mySQLiteInstructions.getRayonWithId(myDataBase, idRayon);

			idUniteQte = myUpdatedProduit.getIdUniteQte();
			UniteQte myUniteQte = mySQLiteInstructions.getUniteQteWithId(myDataBase, idUniteQte);

			// All lookups are done, so nothing below may use myDataBase; only the objects already
			// fetched are read.
			mySQLiteInstructions.close(myDataBase);

    		inputNomProduit.setText(myUpdatedProduit.getNomProduit());
			if (myUpdatedProduit.getNomProduit() == null)
			{
				inputNomProduit.setText("");
			} else
			{
				inputNomProduit.setText(myUpdatedProduit.getNomProduit());
			};

			inputBarCode.setText(myUpdatedProduit.getBarCode());

			inputNomProduitOld.setText(myUpdatedProduit.getNomProduitOld());

			if (myUpdatedProduit.getNomProduitOld() == null)
			{
				inputNomProduitOld.setText("");
			} else
			{
				inputNomProduitOld.setText(myUpdatedProduit.getNomProduitOld());
			};

			// Si le produit n'a pas de categorie on mets des blancs
			if (myCategorie == null)
			{
				spinnerCategorie.setPrompt("");
				spinnerCategorie.setSelection(0);
				myCurrentCategorieDetail = "";

			} else
			{
				myCurrentCategorieDetail = myCategorie.getNomLabel();
				spinnerCategorie.setPrompt(myCategorie.getNomLabel());
				// getIndex matches on the label text, so the position found depends on the saved
				// label still being present in the spinner.
				spinnerCategorie.setSelection(	getIndex(spinnerCategorie, myCategorie.getNomLabel()));
			};

			// Si le produit n'a pas de ListeCourses on mets des blancs
			if (myListeCourses == null)
			{
				spinnerListeCourses.setPrompt("");
				spinnerListeCourses.setSelection(0);
				myCurrentListeCoursesDetail = "";

			} else
			{
				myCurrentListeCoursesDetail = myListeCourses.getNomLabel();
				spinnerListeCourses.setPrompt(myListeCourses.getNomLabel());
				spinnerListeCourses.setSelection(getIndex(spinnerListeCourses, myListeCourses.getNomLabel()));
			};

			// Si le produit n'a pas de Rangement on mets des blancs
			if (myRangement == null)
			{
				spinnerRangement.setPrompt("");
				spinnerRangement.setSelection(0);
				myCurrentRangementDetail = "";
			} else
			{
				myCurrentRangementDetail = myRangement.getNomLabel();
				spinnerRangement.setPrompt(myRangement.getNomLabel());
				spinnerRangement.setSelection(getIndex(spinnerRangement, myRangement.getNomLabel()));
			};

			// Si le produit n'a pas de Rayon on mets des blancs
			if (myRayon == null)
			{
				spinnerRayon.setPrompt("");
				spinnerRayon.setSelection(0);
				myCurrentRayonDetail = "";
			} else
			{
				myCurrentRayonDetail = myRayon.getNomLabel();
				spinnerRayon.setPrompt(myRayon.getNomLabel());
				spinnerRayon.setSelection(getIndex(spinnerRayon, myRayon.getNomLabel()));
			};

			inputQteProduit__________.setText(String.valueOf(myUpdatedProduit.getQteProduit()));
			inputUniteQteProduit_____.setText(spinnerUniteQte.getPrompt());

			if (myUniteQte == null)
			{
				spinnerUniteQte.setPrompt("");
				spinnerUniteQte.setSelection(0);
				myCurrentUniteQteDetail = "";
			} else
			{
				myCurrentUniteQteDetail = myUniteQte.getNomLabel();
				spinnerUniteQte.setPrompt(myCurrentUniteQteDetail);
				spinnerUniteQte.setSelection(getIndex(spinnerUniteQte, myCurrentUniteQteDetail));
			} 

			// Flag columns hold "X" when set; any other value leaves the box unchecked.
			if (myUpdatedProduit.getIsCheckedPanier().equals("X"))
			{
				inputIsCheckedPanier.setChecked(true);
			} else
			{
				inputIsCheckedPanier.setChecked(false);
			} 

			if (myUpdatedProduit.getIsDeleted().equals("X"))
			{
				inputIsDeleted.setChecked(true);
			} else
			{
				inputIsDeleted.setChecked(false);
			} 

			if (myUpdatedProduit.getIsAlerteActive().equals("X"))
			{
				inputIsAlerteActive.setChecked(true);
			} else
			{
				inputIsAlerteActive.setChecked(false);
			} 

			inputQtePanier___________.setText(String.valueOf(myUpdatedProduit.getQtePanier()));
			inputUniteQtePanier______.setText(spinnerUniteQte.getPrompt());
			inputQtePortion__________.setText(String.valueOf(myUpdatedProduit.getQtePortion()));
			inputUniteQtePortion_____.setText(spinnerUniteQte.getPrompt());
			inputQteParPerson________.setText(String.valueOf(myUpdatedProduit.getQtePart()));
			inputQteConso____________.setText(String.valueOf(myUpdatedProduit.getQteConso()));

			if (myUpdatedProduit.getFrequenceConso() == null)
			{
				spinnerFrequenceConso.setSelection(0);
			} else
			{
				// The frequency spinner is selected by label, so the stored value must match one
				// of the four strings exactly.
				spinnerFrequenceConso.setSelection(	getIndex(spinnerFrequenceConso, myUpdatedProduit.getFrequenceConso()));
			};

			// Elements de gestion des alertes de seuil en fonction des quantites
			inputSeuilAlerteQte______.setText(String.valueOf(myUpdatedProduit.getSeuilAlerteQte()));
			inputSeuilAlerteQteUnite_.setText(spinnerUniteQte.getPrompt());

			// Elements de gestion des alertes de seuil en fonction des dates
			inputSeuilAlerteDateQte__.setText(String.valueOf(myUpdatedProduit.getSeuilAlerteDateQte()));

			// The stored unit id is used directly as the spinner position. Id n must therefore be
			// entry n (0-based) of seuilAlerteList, so the order of the four strings added there
			// must not change.
			spinnerSeuilAlerteDateUnite.setSelection(myUpdatedProduit.getSeuilAlerteDateUniteId());

			dateFormatter = new SimpleDateFormat("dd.MM.yyyy", Locale.FRANCE);

			setInputDatePeremption();

			// Date de péremption
			if (myUpdatedProduit.getDatePeremption() == null)
			{
				inputDatePeremption______.setText("");
			}

			if (myUpdatedProduit.getDatePeremption() != null && !(myUpdatedProduit.getDatePeremption().equals("")))
			{
				inputDatePeremption______.setText(formatDateMMDDYYYY(myUpdatedProduit.getDatePeremption()));
			}
			inputPrixProduit_________.setText(myUpdatedProduit.getPrixProduit().toString());
    		// The Done key on the price field saves the product. This listener is attached only
    		// when an existing product is modified.
    		inputPrixProduit_________.setOnEditorActionListener(new TextView.OnEditorActionListener()
			{
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
				{
					switch(actionId)
					{
						case EditorInfo.IME_ACTION_DONE:
							int retourDialog = saveDetail();
							// 0 means saved. 4, 5 and 8 map to the required-name, unique-name and
							// no-emoji messages. Any other code gives no feedback and the screen
							// stays open.
							switch(retourDialog)
							{
								case 0:
								{
									setPrefIdProduitEnCours(0);
									// When opened from the scan widget the activity just finishes;
									// otherwise it goes back to the previous screen.
									if (myWidgetCalling.equals("widgetScan"))
									{
										finish();
									}
									else
									{
										onBackPressed();
									}
									break;
								}
								case 4:
								{
									Toast.makeText(DetailProduitActivity.this, getResources().getIdentifier("@string/infoNomProduitObligatoire", "base-strings", getPackageName()), Toast.LENGTH_LONG).show();
									break;
								}
								case 5:
								{
									Toast.makeText(DetailProduitActivity.this, getResources().getIdentifier("@string/infoNomProduitUnique", "base-strings", getPackageName()), Toast.LENGTH_LONG).show();
								 	break;
								}
								case 8:
								{
									Toast.makeText(DetailProduitActivity.this, getResources().getIdentifier("@string/infoNomProduitEmojiInterdit", "base-strings", getPackageName()), Toast.LENGTH_LONG).show();
									break;
								}
							}
							break;
					}

					// Return false si on veut que la fermeture du clavier soit prise en charge ailleurs
					return false;
				}
			});

			// The keyboard is shown after a 200 ms delay, with focus requested again. A
			// showSoftInput call made while onCreate is still running is often ignored because the
			// view is not yet ready to take input.
			if (mySetCursorPrix)
			{
				inputPrixProduit_________.requestFocus();
				imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

				inputPrixProduit_________.postDelayed(new Runnable()
				{
					public void run() {
						inputPrixProduit_________.requestFocus();
						imm.showSoftInput(inputPrixProduit_________, 0);
					}
				}, 200);
			}

			// These values are not shown on screen. They are kept in fields so they are still
			// available when the product is saved.
			myIsRefNotUpdated = myUpdatedProduit.getIsRefUpdated();
			myUpdateDate = myUpdatedProduit.getUpdateDate();
			myUpdateTime = myUpdatedProduit.getUpdateTime();
			myUpdateDateTime = myUpdatedProduit.getUpdateDateTime();
    	}

	    // Shows the preferred currency code beside the price.
	    textPrixDevise_____ = (TextView)findViewById(R.id.tvTextPrixDevise);
	    textPrixDevise_____.setText(myPrefDeviseCode);

		// Runs last, so translated texts, colour, size and italics apply to widgets that have
		// already been filled.
		initTranslatedTexts(myPrefDisplayCodeCouleurListeProduits, c_do_setTaillePolice, c_do_setItalics);
    }

  
}
