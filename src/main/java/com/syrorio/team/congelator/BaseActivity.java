/*
 * Base activity that keeps one copy of the user's preferences and the lists they index into, and
 * applies them to screens. onCreate builds the language, parameter and colour lists first, then
 * reads the preferences, then sets the locale; the colour lists are shared with other screens
 * through myAppSave. Several fields are static (preferences, base context, refresh listener, font
 * size, shared Drive lists), so static helpers and every instance read the same values and the
 * last writer wins. Translation help runs as a chain: getTextTranslation picks a key from the
 * view's resource name, the Db helper looks up any saved value, the popup edits it,
 * savePopupTranslation stores it, and callNextScreen (overridden per screen) continues. Popups are
 * styled only after show(), when their title and buttons exist.
 */
package com.syrorio.team.congelator;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.speech.SpeechRecognizer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.syrorio.team.R;
import com.syrorio.team.basededonnees.ChoixCouleur;
import com.syrorio.team.basededonnees.SQLiteInstructions;
import com.syrorio.team.basededonnees.Traduction;
import com.syrorio.team.blistes.SwitchView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Base de toutes les activites : copie des preferences utilisateur (chargees dans onCreate),
 * couleurs, polices, barre d'outils, aide a la traduction, popups communes et parametres Drive.
 * C'est le pendant cote Activity de BaseFragment ; les cles et valeurs par defaut des preferences
 * sont les memes.
 * Les membres statiques sont lus par les methodes statiques de SettingsActivity.
 */
public class BaseActivity extends AppCompatActivity implements ConstantesInterface, ACommonDataClass {

	// **************************************************************
	// ***********  Rafraichissement des fragments       ************
	// **************************************************************
	public interface FragmentRefreshListener {
		/**
		 * Called with true by refreshDataForListes and with false by refreshDataForListesRef, so
		 * one listener can tell a product refresh from a reference refresh.
		 */
		void onRefresh(Boolean pFlag, Context pContext);
	}

	/**
	 * Counterpart of FragmentRefreshListener that this class only stores and returns; nothing here
	 * calls its onRefresh.
	 */
	public interface FragmentRefreshListenerLabel {
		void onRefresh(Boolean pFlag, Context pContext);
	}

	// Statique : SettingsActivity le lit depuis ses methodes statiques. Le dernier fragment
	// enregistre l'emporte.
	private static FragmentRefreshListener fragmentRefreshListener;
	/**
	 * Per instance, unlike the static listener above, so it is not shared with other activities.
	 */
	private FragmentRefreshListenerLabel fragmentRefreshListenerLabel;

	// **************************************************************
	// ***********  Contextes et objets communs          ************
	// **************************************************************
	protected static Context myBaseContext = null;
	public Context myApplicationContext = null;
	/**
	 * Filled only while still null, so a value a subclass sets before calling super.onCreate is
	 * kept.
	 */
	protected Context myContext = null;
	/**
	 * Application-wide holder from MyApplication; here it carries the colour lists, the fragment
	 * tags and managers, the caller and the current sort and filter between screens.
	 */
	protected MyApplicationContext myAppSave = null;
	protected ACommonClass myCommonClass = null;

	/**
	 * Static so the static helpers (formatDateHeureMMDDYYYY) can read it; the first activity to
	 * run onCreate creates it and later instances reuse it.
	 */
	protected static SharedPreferences myPreferences;
	protected SharedPreferences.Editor myPreferencesEditor;

	/**
	 * Opened fresh by getTextTranslation and savePopupTranslation and given back to
	 * mySQLiteInstructions.close at the end of each, not held for the activity's lifetime.
	 */
	protected SQLiteInstructions mySQLiteInstructions = null;
	protected SQLiteDatabase myDataBase = null;

	// **************************************************************
	// ***********  Acces aux fichiers par Google Drive  ************
	// **************************************************************
	protected static String myPrefDriveAccountConnexion = "";
	protected static String myPrefDirectoryIdConnexion = "";
	/**
	 * Slots 00 to 05 are read by getMyPreferences; initListeDriveAccountsShared uses only slots 01
	 * to 05 and pairs account slot i with directory slot i.
	 */
	protected static String myPrefDriveAccountShared_00 = "";
	protected static String myPrefDriveAccountShared_01 = "";
	protected static String myPrefDriveAccountShared_02 = "";
	protected static String myPrefDriveAccountShared_03 = "";
	protected static String myPrefDriveAccountShared_04 = "";
	protected static String myPrefDriveAccountShared_05 = "";
	protected static String myPrefDirectoryIdShared__00 = "";
	protected static String myPrefDirectoryIdShared__01 = "";
	protected static String myPrefDirectoryIdShared__02 = "";
	protected static String myPrefDirectoryIdShared__03 = "";
	protected static String myPrefDirectoryIdShared__04 = "";
	protected static String myPrefDirectoryIdShared__05 = "";
	/**
	 * Timestamp in yyyyMMddHHmmss form; when the preference is absent it is 19000101000000, which
	 * formatDateHeureMMDDYYYY can still format because it has 14 characters.
	 */
	protected static String myPrefLastSynchro = "";

	/**
	 * Built by initListeDriveAccountsConnexion: an empty entry at position 0, then the device's
	 * Google accounts, then the select_account label last.
	 */
	protected List<String> myListeDriveAccountsConnexion;
	/**
	 * Static pair that initListeDriveAccountsShared keeps index-aligned: entry i of the account
	 * list goes with entry i of the directory list, and index 0 is a header row.
	 */
	protected static List<String> myListeDriveAccountsShared;
	protected static List<String> myListeDriveDirectIdShared;
	protected Spinner mySpinnerPrefDriveAccountsConnexion = null;
	protected static Spinner mySpinnerPrefDriveAccountsShared = null;

	// **************************************************************
	// ***********  Preferences utilisateur              ************
	// **************************************************************
	protected int myPrefIdProduitEnCours = 0;

	/**
	 * When true, getTextTranslation opens translation popups instead of going straight to
	 * callNextScreen, and help texts are drawn in red instead of the requested colour.
	 */
	protected Boolean myPrefActiverHelpTranslation = false;
	protected Boolean myPrefActiverSynchroAuDemarrage = false;
	/**
	 * Defaults to true in getMyPreferences; then a field that already has a saved translation gets
	 * no popup and the flow moves on directly.
	 */
	protected Boolean myPrefShowPopupTranslationOnce = false;

	/**
	 * Index into myListeCodeLangues kept as text; applyMyPreferredLanguage parses it back, so it
	 * must be empty or a valid index.
	 */
	protected String myPrefLanguePos_ = "";
	protected String myPrefLangueCode = "en";
	/**
	 * Currency and date format are each stored as a spinner position and as a code; dates are
	 * formatted from the code alone.
	 */
	protected String myPrefDevisePos_ = "";
	protected String myPrefDeviseCode = "";
	protected String myPrefFormatDatePos_ = "";
	protected String myPrefFormatDateCode = "";
	/**
	 * Index as text ("0" to "10") into ACommonClass's font table; any other value, including "",
	 * gives the default typeface.
	 */
	protected String myPrefFontPos = "";
	protected String myPrefThemePos = "";

	/**
	 * Defaults that getActionappli falls back to when myAppSave holds no current sort or filter.
	 */
	protected String myPrefTriParDefautPos = "";
	protected String myPrefTriParDefautCode = "";
	protected String myPrefFiltreParDefautPos = "";
	protected String myPrefFiltreParDefautCode = "";

	protected String MyPrefCurrentListeCoursesCode = "";
	protected String MyPrefCurrentListeCoursesPos = "0";
	protected String MyPrefCurrentMagasinCode = "";
	protected String MyPrefCurrentMagasinPos = "0";

	// Statiques : lus par les adapters des methodes statiques de SettingsActivity.
	protected static Float myPrefTaillePolice = c_floatZero;
	/**
	 * Font colour as an ARGB int; refreshCurrentScreen passes it to initTranslatedTexts as the
	 * text colour.
	 */
	protected static int myPrefDisplayCodeCouleurPolice = 0;

	// Positions dans myColorList (texte), comme dans les spinners de couleur
	protected String myPrefDisplayCouleurBarreAction = "";
	protected String myPrefDisplayCouleurListeEnStock = "";
	protected String myPrefDisplayCouleurListeProduits = "";
	protected String myPrefDisplayCouleurListeProduitsRef = "";
	protected String myPrefDisplayCouleurListePanier = "";
	protected String myPrefDisplayCouleurListeAlertes = "";
	protected String myPrefDisplayCouleurPolice = "";

	// Codes couleur ARGB
	protected int myPrefDisplayCouleurBarreActionCode = 0;
	protected int myPrefDisplayCodeCouleurListePanier = 0;
	protected int myPrefDisplayCodeCouleurListeProduits = 0;
	protected int myPrefDisplayCodeCouleurListeAlertes = 0;
	protected int myPrefDisplayCodeCouleurListeEnStock = 0;
	// Fond : 0 garde le fond de la mise en page, -1 prend la couleur des polices (voir les
	// applyMyPreferredColors des sous-classes). Aucun ecran ne choisit de couleur de fond.
	protected int myPrefDisplayCodeCouleurFond = 0;
	// Meme valeur que BaseFragment : -1 = blanc
	protected int myPrefDisplayCouleurFondCode = -1;

	/**
	 * Twenty colours in spinner order; entry i here and entry i in myColorsSpinner are the same
	 * colour, because the spinner list is built from this one.
	 */
	protected ArrayList<ChoixCouleur> myColorList;
	protected ArrayList<ColorSpinnerAdapterItem> myColorsSpinner;

	/**
	 * Index-aligned with myListeCodeLangues: the label at i names the language whose code is at i.
	 */
	protected List<String> myListeLangues;
	protected List<String> myListeCodeLangues;
	protected List<String> myListeThemes;
	protected List<String> myListeFonts;
	protected List<String> myListeDevises;
	protected List<String> myListeFormatDates;

	/**
	 * Label and code lists share positions, as the default positions "2" in getMyPreferences show:
	 * sort position 2 is "viewByRayon" and filter position 2 is "filtreTousProduits", the same as
	 * the default codes.
	 */
	protected List<String> listTriParDefautLabel;
	protected List<String> listTriParDefautCode;
	protected List<String> listFiltreParDefautLabel;
	protected List<String> listFiltreParDefautCode;

	protected Float myDefaultSize = c_floatZero;

	// **************************************************************
	// ***********  Affichage                            ************
	// **************************************************************
	protected Toolbar myToolbar = null;
	protected ActionBar myActionBar = null;
	protected int myPreferredColorActionBar = 0;
	protected TextView myTvNomappli____ = null;
	/**
	 * Overwritten by each styling helper (initNomAppliHelp, initTranslatedTextsHelp,
	 * setPopupColors); the popups reuse the values just set for their input fields.
	 */
	protected Typeface myCustomFont = null;
	protected int myTextStyle = 0;

	protected AdView myAdViewSettings = null;
	protected AdView myAdViewDetailProduit = null;
	protected AdView myAdViewDetailActivate = null;
	protected AdView myAdViewLabels = null;

	/**
	 * Static so the code that started a long task can close it; displayPopupProgressBar stores
	 * each new dialog here.
	 */
	protected static AlertDialog myProgressBarDialog;
	protected ProgressBar myProgressBar;
	protected RelativeLayout myRelLayoutprogressBarAsync = null;

	// **************************************************************
	// ***********  Etat de l'appli (widget, recherche)  ************
	// **************************************************************
	protected String myWidgetCalling = "";
	protected String myActionTri___ = "";
	protected String myActionFiltre = "";
	protected EditText myEditTextSearch = null;
	protected String myTextSearch__ = "";
	protected Boolean mySearchActif = false;
	protected Boolean myRefreshAlreadyCalledOnce = false;
	protected String myBarCode = "";
	protected InputMethodManager imm = null;
	protected SpeechRecognizer sr = null;

	/**
	 * Cached lookups filled by getFrgViewByInstancesAllFromActivity; each stays null until its
	 * fragment can be found and is not searched again once set.
	 */
	protected FrgViewByProduits__ myFrgViewByProduits___BFS = null;
	protected FrgViewByReferences myFrgViewByReferences_BFS = null;

	// **************************************************************
	// ***********  Traduction et commentaires           ************
	// **************************************************************
	protected String myClickedBtnForTranslation = "";
	/**
	 * Views of the open translation popup, kept in fields so the positive-button listener reads
	 * the text present at click time.
	 */
	protected EditText myInputTranslation = null;
	protected TextView myTvEnglishTranslationPopup = null;
	/**
	 * Comment field of the last comments popup; savePopupComments reads it, so it only works after
	 * displayPopupComments has run.
	 */
	protected EditText inputComments = null;

	// Debug
	public static void entry_log(String pText) {
	}

	public static void msg_log(String pText) {
	}

	// ==============================================================================================
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		entry_log("");
		super.onCreate(savedInstanceState);

		// Stored statically before anything else, because getMyPreferences,
		// applyMyPreferredLanguage and initListeDriveAccountsShared all go through this base
		// context.
		myBaseContext = getBaseContext();
		myApplicationContext = getApplicationContext();
		// The null checks here and below keep objects already set, so a second onCreate on the
		// same instance does not replace them.
		if (myContext == null) {
			myContext = getApplicationContext();
		}
		if (myAppSave == null) {
			// The cast needs the application class to be MyApplication; any other application
			// class throws ClassCastException here.
			myAppSave = ((MyApplication) getApplicationContext()).getContext();
		}
		// Shared static preferences: created once from the base context and reused by every later
		// activity.
		if (myPreferences == null) {
			myPreferences = PreferenceManager.getDefaultSharedPreferences(myBaseContext);
		}
		if (myCommonClass == null) {
			myCommonClass = new ACommonClass();
		}

		// Les listes avant les preferences : la langue par defaut se cherche dans
		// myListeCodeLangues.
		initListeLangues();
		initListesParametres();
		initColorList();
		// Spinner items are derived from myColorList, so initColorList must run first.
		initSpinnerCouleurs();
		// Preferences are read after the lists because the default language position is looked up
		// in myListeCodeLangues; the locale is then applied from the values just read.
		getMyPreferences();
		applyMyPreferredLanguage();
	}

	// ==============================================================================================
	// Rafraichissement
	// ==============================================================================================
	public static FragmentRefreshListener getFragmentRefreshListener() {
		return fragmentRefreshListener;
	}

	/**
	 * Writes the static field, so the fragment registered last receives every later refresh, from
	 * any activity; passing null turns refreshes off for all of them.
	 */
	public void setFragmentRefreshListener(FragmentRefreshListener pFragmentRefreshListener) {
		fragmentRefreshListener = pFragmentRefreshListener;
	}

	public FragmentRefreshListenerLabel getFragmentRefreshListenerLabel() {
		return fragmentRefreshListenerLabel;
	}

	public void setFragmentRefreshListenerLabel(FragmentRefreshListenerLabel pFragmentRefreshListenerLabel) {
		this.fragmentRefreshListenerLabel = pFragmentRefreshListenerLabel;
	}

	/**
	 * Comme RESTv2 : declenche le fragment enregistre. Les activites hotes peuvent surcharger.
	 */
	@Override
	public void refreshDataForListes(String pWidgetCalling, boolean pRefresh, Boolean pRefreshFromDb, String pWhen,
									 String pActionFiltre, String pActionTri, String pListeCourses, String pMagasin,
									 boolean pFlag9, String pTextSearch, boolean pFlag11, boolean pSearchActive,
									 boolean pFlag13, Context pContext) {
		entry_log("");
		// Comme l'écran principal : le tri choisi (popup de tri du fragment) est mémorisé avant que
		// le fragment ne relise myAppSave.
		myAppSave.setSaveActionTri___(pActionTri);
		// The other arguments are not used here; with no registered listener the call only stores
		// the sort.
		if (getFragmentRefreshListener() != null) {
			getFragmentRefreshListener().onRefresh(true, pContext);
		}
	}

	@Override
	public void refreshDataForListesRef(String pWidgetCalling, boolean pRefresh, String pWhen, String pActionFiltre,
										String pActionTri, boolean pFlag6, String pTextSearch, boolean pFlag8,
										boolean pFlag9, boolean pFlag10, Context pContext) {
		entry_log("");
		// Passes false, unlike refreshDataForListes, and does not store the sort in myAppSave.
		if (getFragmentRefreshListener() != null) {
			getFragmentRefreshListener().onRefresh(false, pContext);
		}
	}

	/**
	 * Redessine l'ecran avec les preferences enregistrees (apres une traduction ou un retour).
	 */
	protected void refreshCurrentScreen() {
		entry_log("");
		// Preferences are reloaded first so that language, colours and texts all use the values
		// just saved; initTranslatedTexts does nothing unless the screen overrides it.
		getMyPreferences();
		applyMyPreferredLanguage();
		applyMyPreferredColors();
		initTranslatedTexts(myPrefDisplayCodeCouleurPolice, c_do_setTaillePolice, c_do_setItalics);
	}

	// ==============================================================================================
	// Preferences
	// ==============================================================================================
	protected void getMyPreferences() {
		entry_log("");
		if (myPreferences == null)
			myPreferences = PreferenceManager.getDefaultSharedPreferences(myBaseContext);
		myPrefIdProduitEnCours = myPreferences.getInt("prefIdProduitEnCours", 0);

		myPrefDriveAccountConnexion = myPreferences.getString("prefDriveAccountConnexion", "");
		myPrefDirectoryIdConnexion = myPreferences.getString("prefDirectoryIdConnexion", "");
		myPrefDriveAccountShared_00 = myPreferences.getString("prefDriveAccountShared_00", "");
		myPrefDriveAccountShared_01 = myPreferences.getString("prefDriveAccountShared_01", "");
		myPrefDriveAccountShared_02 = myPreferences.getString("prefDriveAccountShared_02", "");
		myPrefDriveAccountShared_03 = myPreferences.getString("prefDriveAccountShared_03", "");
		myPrefDriveAccountShared_04 = myPreferences.getString("prefDriveAccountShared_04", "");
		myPrefDriveAccountShared_05 = myPreferences.getString("prefDriveAccountShared_05", "");
		myPrefDirectoryIdShared__00 = myPreferences.getString("prefDirectoryIdShared__00", "");
		myPrefDirectoryIdShared__01 = myPreferences.getString("prefDirectoryIdShared__01", "");
		myPrefDirectoryIdShared__02 = myPreferences.getString("prefDirectoryIdShared__02", "");
		myPrefDirectoryIdShared__03 = myPreferences.getString("prefDirectoryIdShared__03", "");
		myPrefDirectoryIdShared__04 = myPreferences.getString("prefDirectoryIdShared__04", "");
		myPrefDirectoryIdShared__05 = myPreferences.getString("prefDirectoryIdShared__05", "");
		myPrefLastSynchro = myPreferences.getString("prefLastSynchro", "19000101000000");

		// Position par defaut = langue du systeme si elle est dans la liste
		String mySystemLangueCode = Locale.getDefault().getLanguage();
		String sDefaultPos_ = "";
		int llisteCodeLanguesSize = myListeCodeLangues.size();
		for (int i = 0; i < llisteCodeLanguesSize; i++) {
			if (myListeCodeLangues.get(i).equals(mySystemLangueCode)) {
				sDefaultPos_ = i + "";
				break;
			}
		}
		// The stored code is only a fallback; applyMyPreferredLanguage replaces it with the code
		// at the stored position whenever both are non-empty.
		myPrefLanguePos_ = myPreferences.getString("prefDisplayLanguePos_", sDefaultPos_);
		myPrefLangueCode = myPreferences.getString("prefDisplayLangueCode", mySystemLangueCode);
		// Currency defaults to position "10" with the euro sign, and date format to position "0"
		// with code "31.12.2099"; both match the order of the lists in initListesParametres.
		myPrefDevisePos_ = myPreferences.getString("prefDisplayDevisePos_", "10");
		myPrefDeviseCode = myPreferences.getString("prefDisplayDeviseCode", "\u20ac");
		myPrefFormatDatePos_ = myPreferences.getString("prefDisplayFormatDatePos_", "0");
		myPrefFormatDateCode = myPreferences.getString("prefDisplayFormatDateCode", "31.12.2099");

		// Zero means no size was chosen; every size setter in this class skips zero and keeps the
		// size from the layout.
		myPrefTaillePolice = myPreferences.getFloat("prefDisplayTaillePolice", c_floatZero);
		myPrefFontPos = myPreferences.getString("prefDisplayFontPos", "0");
		myPrefThemePos = myPreferences.getString("prefDisplayThemePos", "0");

		// Colours come in pairs read with separate defaults: a position in myColorList and the
		// ARGB code; the ListeProduitsRef colour is read only as a position.
		myPrefDisplayCouleurBarreAction = myPreferences.getString("prefDisplayCouleurBarreActionPos", "4");
		myPrefDisplayCouleurBarreActionCode = myPreferences.getInt("prefDisplayCouleurBarreActionCode", -10453621);
		myPrefDisplayCouleurPolice = myPreferences.getString("prefDisplayCouleurPolicePos", "7");
		myPrefDisplayCodeCouleurPolice = myPreferences.getInt("prefDisplayCouleurPoliceCode", -14575885);
		myPrefDisplayCouleurListePanier = myPreferences.getString("prefDisplayCouleurListePanierPos", "18");
		myPrefDisplayCodeCouleurListePanier = myPreferences.getInt("prefDisplayCouleurListePanierCode", -6543440);
		myPrefDisplayCouleurListeAlertes = myPreferences.getString("prefDisplayCouleurListeAlertesPos", "13");
		myPrefDisplayCodeCouleurListeAlertes = myPreferences.getInt("prefDisplayCouleurListeAlertesCode", -16121);
		myPrefDisplayCouleurListeEnStock = myPreferences.getString("prefDisplayCouleurListeEnStockPos", "11");
		myPrefDisplayCodeCouleurListeEnStock = myPreferences.getInt("prefDisplayCouleurListeEnStockCode", -11751600);
		myPrefDisplayCouleurListeProduits = myPreferences.getString("prefDisplayCouleurListeProduitsPos", "7");
		myPrefDisplayCodeCouleurListeProduits = myPreferences.getInt("prefDisplayCouleurListeProduitsCode", -14575885);
		myPrefDisplayCouleurListeProduitsRef = myPreferences.getString("prefDisplayCouleurListeProduitsRefPos", "19");

		myPrefTriParDefautPos = myPreferences.getString("prefDisplayTriParDefautPos", "2");
		myPrefTriParDefautCode = myPreferences.getString("prefDisplayTriParDefautCode", "viewByRayon");
		myPrefFiltreParDefautPos = myPreferences.getString("prefDisplayFiltreParDefautPos", "2");
		myPrefFiltreParDefautCode = myPreferences.getString("prefDisplayFiltreParDefautCode", "filtreTousProduits");

		MyPrefCurrentListeCoursesCode = myPreferences.getString("prefCurrentListeCoursesCode", "");
		MyPrefCurrentListeCoursesPos = myPreferences.getString("prefCurrentListeCoursesPos", "0");
		MyPrefCurrentMagasinCode = myPreferences.getString("prefCurrentMagasinCode", "");
		MyPrefCurrentMagasinPos = myPreferences.getString("prefCurrentMagasinPos", "0");

		myPrefActiverSynchroAuDemarrage = myPreferences.getBoolean("prefActiverSynchroAuDemarrage", false);
		myPrefActiverHelpTranslation = myPreferences.getBoolean("prefActiverHelpTranslation", false);
		myPrefShowPopupTranslationOnce = myPreferences.getBoolean("prefShowPopupTranslationOnce", true);
	}

	protected void setPrefIdProduitEnCours(int pPosition) {
		entry_log("");
		if (myPreferences == null) {
			myPreferences = PreferenceManager.getDefaultSharedPreferences(myBaseContext);
		}
		// commit writes synchronously, so the value is stored before the method returns; the field
		// is also set so this instance need not reload.
		SharedPreferences.Editor editor = myPreferences.edit();
		myPrefIdProduitEnCours = pPosition;
		editor.putInt("prefIdProduitEnCours", myPrefIdProduitEnCours);
		editor.commit();
	}

	/**
	 * Position de la premiere ligne visible, pour toutes les listes a la fois.
	 */
	protected void setPrefFirstVisiblePosition(int pFirstVisiblePosition) {
		entry_log("");
		if (myPreferences == null) {
			myPreferences = PreferenceManager.getDefaultSharedPreferences(myBaseContext);
		}
		SharedPreferences.Editor editor = myPreferences.edit();
		editor.putInt("prefFirstVisiblePositionProduits", pFirstVisiblePosition);
		editor.putInt("prefFirstVisiblePositionCourses", pFirstVisiblePosition);
		editor.putInt("prefFirstVisiblePositionLabel", pFirstVisiblePosition);
		editor.commit();
	}

	protected void applyMyPreferredLanguage() {
		entry_log("");
		// An empty code or position falls back to the default locale's language; otherwise the
		// position wins over the stored code, e.g. "2" takes the code at index 2 of
		// myListeCodeLangues. A position that is not a number or is out of range throws.
		if (myPrefLangueCode.equals("") || myPrefLanguePos_.equals(""))
			myPrefLangueCode = Locale.getDefault().getLanguage();
		else {
			myPrefLangueCode = myListeCodeLangues.get(Integer.valueOf(myPrefLanguePos_));
		}
		Locale locale = new Locale(myPrefLangueCode);
		// Locale.setDefault also changes what getMyPreferences treats as the system language on
		// its next run; updateConfiguration applies the locale to the base context's resources.
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		myBaseContext.getResources().updateConfiguration(config, myBaseContext.getResources().getDisplayMetrics());
	}

	// ==============================================================================================
	// Listes
	// ==============================================================================================
	protected String getBaseString(String pName) {
		// The "@string/" prefix in the name supplies the resource type, and the lookup is limited
		// to this package. A missing name gives id 0, and getString then throws
		// Resources.NotFoundException.
		return getResources().getString(getResources().getIdentifier("@string/" + pName, "base-strings", getPackageName()));
	}

	/**
	 * 17 langues : libelles defautLangueNN et codes defautCodeLangueNN, dans le meme ordre.
	 */
	protected void initListeLangues() {
		entry_log("");
		// Built once per instance; later calls keep the existing lists.
		if (myListeLangues != null) { return; }
		myListeLangues = new ArrayList<String>();
		myListeCodeLangues = new ArrayList<String>();
		for (int i = 1; i <= 17; i++) {
			// Two-digit suffix: i = 7 gives "07" and i = 12 gives "12", so the keys run from
			// defautLangue01 to defautLangue17.
			String lNum = (i < 10 ? "0" : "") + i;
			myListeLangues.add(getBaseString("defautLangue" + lNum));
			myListeCodeLangues.add(getBaseString("defautCodeLangue" + lNum));
		}
	}

	/**
	 * Listes des spinners de SettingsActivity. Les devises sont "code (nom)", dont SettingsActivity garde le code
	 * (prefDisplayDeviseCode) ; les formats de date sont les codes enregistres (prefDisplayFormatDateCode) ; les positions par
	 * defaut "10" (euro) et "0" ("31.12.2099") sont celles de getMyPreferences. Les polices suivent
	 * l'ordre de SettingsActivity.initPoliceFromFont, les themes celui de initColorsFromTheme.
	 */
	protected void initListesParametres() {
		entry_log("");
		if (myListeThemes == null) {
			myListeThemes = new ArrayList<String>();
			// Keys defautTheme01 to defautTheme04; the fixed "0" prefix works only while the count
			// stays at nine or fewer.
			for (int i = 1; i <= 4; i++) {
				myListeThemes.add(getBaseString("defautTheme0" + i));
			}
		}
		if (myListeFonts == null) {
			myListeFonts = new ArrayList<String>(Arrays.asList(
					"Rosemary", "Algerian", "Baskerville", "Curlz", "Angsana", "Britannic",
					"Broadway", "Ravie", "Cooper Black", "French Script", "Lucida Handwriting"));
		}
		if (myListeDevises == null) {
			myListeDevises = new ArrayList<String>(Arrays.asList(
					"$ (Dollar)", "\u00a3 (Pound)", "\u00a5 (Yen)", "CHF (Franc)", "CAD (Dollar)", "AUD (Dollar)",
					"\u20b9 (Rupee)", "\u20bd (Rouble)", "R$ (Real)", "kr (Krona)", "\u20ac (Euro)"));
		}
		if (myListeFormatDates == null) {
			myListeFormatDates = new ArrayList<String>(Arrays.asList(
					"31.12.2099", "12.31.2099", "2099.12.31", "31/12/2099", "12/31/2099", "2099/12/31",
					"31-12-2099", "12-31-2099", "2099-12-31"));
		}
	}

	protected void initSpinnerFiltreParDefaut() {
		entry_log("");
		// Guarded on the label list only; both lists are created together in this method.
		if (listFiltreParDefautLabel != null) return;
		listFiltreParDefautLabel = new ArrayList<>();
		listFiltreParDefautLabel.add(getBaseString("action_filtre_alertes"));
		listFiltreParDefautLabel.add(getBaseString("action_filtre_stock"));
		listFiltreParDefautLabel.add(getBaseString("action_filtre_tousProduits"));
		listFiltreParDefautCode = new ArrayList<>();
		listFiltreParDefautCode.add("filtreAlertes");
		listFiltreParDefautCode.add("filtreStock");
		listFiltreParDefautCode.add("filtreTousProduits");
	}

	protected void initSpinnerTriParDefaut() {
		entry_log("");
		if (listTriParDefautLabel != null) return;
		listTriParDefautLabel = new ArrayList<>();
		listTriParDefautLabel.add(getBaseString("action_view_by_produit"));
		listTriParDefautLabel.add(getBaseString("action_view_by_rangement"));
		listTriParDefautLabel.add(getBaseString("action_view_by_rayon"));
		listTriParDefautLabel.add(getBaseString("action_view_by_categorie"));
		listTriParDefautCode = new ArrayList<>();
		listTriParDefautCode.add("viewByProduit");
		listTriParDefautCode.add("viewByRangement");
		listTriParDefautCode.add("viewByRayon");
		listTriParDefautCode.add("viewByCategorie");
		listTriParDefautCode.add("viewByPeremption");
	}

	/**
	 * Meme liste que BaseFragment.initColorList, partagee par myAppSave.
	 */
	protected void initColorList() {
		entry_log("");
		// Three sources in order: this instance's list, the one an earlier screen saved in
		// myAppSave, or a new list that is then saved, so all screens share one list and one set
		// of positions.
		if (myColorList != null) return;
		myColorList = myAppSave.getSaveColorList();
		if (myColorList != null) return;
		myColorList = new ArrayList<>();
		// Order gives the positions stored in the colour preferences; reordering or inserting an
		// entry changes the meaning of every saved position.
		myColorList.add(new ChoixCouleur("#000000", "black"));
		myColorList.add(new ChoixCouleur("#673AB7", "deep_purple_500"));
		myColorList.add(new ChoixCouleur("#03A9F4", "light_blue_500"));
		myColorList.add(new ChoixCouleur("#9E9E9E", "grey_500"));
		myColorList.add(new ChoixCouleur("#607D8B", "blue_grey_500"));
		myColorList.add(new ChoixCouleur("#009688", "teal_500"));
		myColorList.add(new ChoixCouleur("#00BCD4", "cyan_500"));
		myColorList.add(new ChoixCouleur("#2196F3", "blue_500"));
		myColorList.add(new ChoixCouleur("#3F51B5", "indigo_500"));
		myColorList.add(new ChoixCouleur("#CDDC39", "lime_500"));
		myColorList.add(new ChoixCouleur("#8BC34A", "light_green_500"));
		myColorList.add(new ChoixCouleur("#4CAF50", "green_500"));
		myColorList.add(new ChoixCouleur("#FFEB3B", "yellow_500"));
		myColorList.add(new ChoixCouleur("#FFC107", "amber_500"));
		myColorList.add(new ChoixCouleur("#FF9800", "orange_500"));
		myColorList.add(new ChoixCouleur("#E91E63", "pink_500"));
		myColorList.add(new ChoixCouleur("#FF5722", "deep_orange_500"));
		myColorList.add(new ChoixCouleur("#F44336", "red_500"));
		myColorList.add(new ChoixCouleur("#9C27B0", "purple_500"));
		myColorList.add(new ChoixCouleur("#795548", "brown_500"));
		myAppSave.setSaveColorList(myColorList);
	}

	private void initSpinnerCouleurs() {
		entry_log("");
		if (myColorsSpinner != null) return;
		myColorsSpinner = myAppSave.getSaveColorsSpinner();
		// Same three-step source as initColorList; an existing shared spinner list is used even if
		// myColorList has since changed.
		if (myColorsSpinner != null) return;
		myColorsSpinner = new ArrayList<>();
		int size = myColorList.size();
		for (int i = 0; i < size; i++) {
			ChoixCouleur entreeList = myColorList.get(i);
			// Color.parseColor turns "#RRGGBB" into an opaque ARGB int, e.g. "#000000" becomes
			// 0xFF000000; a malformed code throws IllegalArgumentException.
			myColorsSpinner.add(new ColorSpinnerAdapterItem(Color.parseColor(entreeList.getCodeCouleur()), entreeList.getNomCouleur()));
		}
		myAppSave.setSaveColorsSpinner(myColorsSpinner);
	}

	// ==============================================================================================
	// Couleurs, barre d'outils, nom de l'appli
	// ==============================================================================================
	protected void setStatusBarColor(int pColor) {
		entry_log("");
		// Window.setStatusBarColor exists only from API 21, so older devices keep their status
		// bar. The translucent flag is cleared and the system-bar-backgrounds flag added because
		// the status bar colour takes effect only in that state.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(pColor);
		}
	}

	/**
	 * Couleur de la barre d'actions (preference) sur la toolbar et la barre d'etat ; les onglets
	 * lisent ensuite myPreferredColorActionBar.
	 */
	protected void init_toolbar_colors() {
		entry_log("");
		myPreferredColorActionBar = myPrefDisplayCouleurBarreActionCode;
		// The toolbar and action bar are looked up once and cached; a layout without R.id.toolbar,
		// or no support action bar, just skips that part.
		if (myToolbar == null) {
			myToolbar = (Toolbar) findViewById(R.id.toolbar);
		}
		if (myToolbar != null) {
			myToolbar.setBackgroundColor(myPreferredColorActionBar);
		}
		if (myActionBar == null) {
			myActionBar = getSupportActionBar();
		}
		if (myActionBar != null) {
			myActionBar.setBackgroundDrawable(new ColorDrawable(myPreferredColorActionBar));
		}
		setStatusBarColor(myPreferredColorActionBar);
	}

	/**
	 * Couleurs communes : barre d'actions et barre d'etat. Le fond est propre a chaque ecran.
	 */
	protected void applyMyPreferredColors() {
		entry_log("");
		// Unlike init_toolbar_colors, this does not touch the toolbar view or
		// myPreferredColorActionBar.
		if (myActionBar == null) {
			myActionBar = getSupportActionBar();
		}
		if (myActionBar != null) {
			myActionBar.setBackgroundDrawable(new ColorDrawable(myPrefDisplayCouleurBarreActionCode));
		}
		setStatusBarColor(myPrefDisplayCouleurBarreActionCode);
	}

	/**
	 * Nom de l'appli des ecrans d'aide : police et taille choisies.
	 */
	protected void initNomAppliHelp() {
		entry_log("");
		// Needs a layout with R.id.tvNomappli; otherwise the view stays null and setTypeface
		// throws NullPointerException.
		if (myTvNomappli____ == null) {
			myTvNomappli____ = (TextView) findViewById(R.id.tvNomappli);
		}
		if (myCommonClass == null) {
			myCommonClass = new ACommonClass();
		}
		myCustomFont = myCommonClass.setCustomFont(myApplicationContext, myPrefFontPos);
		myTextStyle = Typeface.NORMAL;
		myTvNomappli____.setTypeface(myCustomFont, myTextStyle);
		// compareTo compares the Float values, not the boxed objects; zero keeps the size from the
		// layout.
		if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
			myTvNomappli____.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
		}
	}

	/**
	 * Applique couleur, police et taille aux textes de l'ecran. Rien a faire ici : chaque ecran
	 * surcharge.
	 */
	protected void initTranslatedTexts(int pTextColor, Boolean pSetTaillePolice, Boolean pSetItalics) {
		entry_log("");
	}

	protected void initTranslatedTextsDetail(int pTextColor, Boolean pSetTaillePolice, Boolean pSetItalics) {
		entry_log("");
		// The two arrays are paired by index: the title at i belongs to the section container at
		// i.
		int[] lIdsLinear = {R.id.linearHelpDetail_000, R.id.linearHelpDetail_100, R.id.linearHelpDetail_200,
				R.id.linearHelpDetail_300, R.id.linearHelpDetail_400, R.id.linearHelpDetail_500};
		int[] lIdsTitres = {R.id.tvHelpDetail_000, R.id.tvHelpDetail_100, R.id.tvHelpDetail_200,
				R.id.tvHelpDetail_300, R.id.tvHelpDetail_400, R.id.tvHelpDetail_500};
		initTranslatedTextsHelp(lIdsLinear, lIdsTitres, pTextColor, pSetTaillePolice);
	}

	protected void initTranslatedTextsProduitsRef(int pTextColor, Boolean pSetTaillePolice, Boolean pSetItalics) {
		entry_log("");
		// Same pairing for the reference-products help, which has no 300 section.
		int[] lIdsLinear = {R.id.linearHelpProduitsRef_000, R.id.linearHelpProduitsRef_100, R.id.linearHelpProduitsRef_200,
				R.id.linearHelpProduitsRef_400, R.id.linearHelpProduitsRef_500};
		int[] lIdsTitres = {R.id.tvHelpProduitsRef_000, R.id.tvHelpProduitsRef_100, R.id.tvHelpProduitsRef_200,
				R.id.tvHelpProduitsRef_400, R.id.tvHelpProduitsRef_500};
		initTranslatedTextsHelp(lIdsLinear, lIdsTitres, pTextColor, pSetTaillePolice);
	}

	/**
	 * Comme les initTranslatedTexts des ecrans d'aide : couleur (rouge en mode aide a la
	 * traduction), police en style normal, taille choisie. Les groupes absents de l'ecran sont
	 * ignores.
	 */
	private void initTranslatedTextsHelp(int[] pIdsLinear, int[] pIdsTitres, int pTextColor, Boolean pSetTaillePolice) {
		// An opaque red replaces the caller's colour while translation help is on.
		if (myPrefActiverHelpTranslation)
			pTextColor = 0xFFFF1744;
		if (myCommonClass == null)
			myCommonClass = new ACommonClass();
		myCustomFont = myCommonClass.setCustomFont(myApplicationContext, myPrefFontPos);
		myTextStyle = Typeface.NORMAL;
		// Views are collected first and styled afterwards; an id missing from the layout gives
		// null, which addTextViews and the instanceof check skip.
		List<TextView> lTextViews = new ArrayList<>();
		// pIdsLinear is read with the same index as pIdsTitres, so it must be at least as long.
		for (int i = 0; i < pIdsTitres.length; i++) {
			View lTitre = findViewById(pIdsTitres[i]);
			if (lTitre instanceof TextView) lTextViews.add((TextView) lTitre);
			addTextViews(findViewById(pIdsLinear[i]), lTextViews);
		}
		for (TextView lTv : lTextViews) {
			lTv.setTextColor(pTextColor);
			lTv.setTypeface(myCustomFont, myTextStyle);
			// Size applies only when the caller asks for it and a non-zero size is saved; colour
			// and font always apply.
			if (pSetTaillePolice && myPrefTaillePolice.compareTo(c_floatZero) != 0) {
				lTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
			}
		}
	}

	/**
	 * Depth-first walk: a TextView is added and not searched further (Buttons and EditTexts are
	 * TextViews, so they are styled too); a ViewGroup has each child visited; null or any other
	 * view adds nothing.
	 */
	private void addTextViews(View pView, List<TextView> pListe) {
		if (pView instanceof TextView) {
			pListe.add((TextView) pView);
		} else if (pView instanceof ViewGroup) {
			ViewGroup lGroup = (ViewGroup) pView;
			for (int i = 0; i < lGroup.getChildCount(); i++) {
				addTextViews(lGroup.getChildAt(i), pListe);
			}
		}
	}

	public void collapseAllGroupsHelp() {
		entry_log("");
	}

	// ==============================================================================================
	// Vue liste : configuration des lignes (une ou deux lignes, unite, donnees)
	// ==============================================================================================
	/**
	 * Remplit sv (cree s'il est null) avec la mise en page numero pPos pour le mode d'ecran :
	 * 0 = deux lignes, 1 = une ligne avec unite sans donnees, 2 = une ligne avec unite et donnees,
	 * 3 = une ligne sans unite avec donnees. "Small" propose 0-1, "Medium" 0-2, "Large" 0-3.
	 * Une position au-dela du maximum prend la mise en page 0.
	 */
	public static SwitchView getSwitchView(int pPos, String pScreenMode, SwitchView sv) {
		entry_log("");
		if (sv == null) {
			sv = new SwitchView();
		}
		// Any mode other than Large or Medium, including null, is treated as Small. Example:
		// Medium gives a maximum of 2, so pPos 3 is reset to 0 and yields the two-line layout.
		int lNbLinesMax;
		if (c_ScreenModeLarge.equals(pScreenMode)) {
			lNbLinesMax = 3;
		} else if (c_ScreenModeMedium.equals(pScreenMode)) {
			lNbLinesMax = 2;
		} else {
			lNbLinesMax = 1;
		}
		// Negative positions are reset to 0 as well.
		if (pPos < 0 || pPos > lNbLinesMax) {
			pPos = 0;
		}
		switch (pPos) {
			case 1:
				sv.setNbLines(1);
				sv.setLineAvecUnite(true);
				sv.setLineAvecData(false);
				break;
			case 2:
				sv.setNbLines(1);
				sv.setLineAvecUnite(true);
				sv.setLineAvecData(true);
				break;
			case 3:
				sv.setNbLines(1);
				sv.setLineAvecUnite(false);
				sv.setLineAvecData(true);
				break;
			default:
				sv.setNbLines(2);
				sv.setLineAvecUnite(true);
				sv.setLineAvecData(true);
				break;
		}
		// The maximum depends only on the screen mode and is stored even when pPos was reset.
		sv.setNbLinesMax(lNbLinesMax);
		return sv;
	}

	/**
	 * Donnees affichees : 0 = peremption et portion, 1 = sans peremption ni portion.
	 */
	public static SwitchView getSwitchViewData(int pPos, SwitchView sv) {
		entry_log("");
		if (sv == null) {
			sv = new SwitchView();
		}
		// Only 1 turns the data off; every other value, out-of-range ones included, keeps expiry
		// and portion. The maximum is always 1.
		if (pPos == 1) {
			sv.setLineAvecPeremption(false);
			sv.setLineAvecPortion(false);
		} else {
			sv.setLineAvecPeremption(true);
			sv.setLineAvecPortion(true);
		}
		sv.setNbDataMax(1);
		return sv;
	}

	// ==============================================================================================
	// Fragments, recherche, tiroir
	// ==============================================================================================
	/**
	 * Retrouve les fragments produits et references par les tags enregistres dans myAppSave.
	 * Les champs restent null tant que le fragment n'est pas cree.
	 */
	protected void getFrgViewByInstancesAllFromActivity() {
		entry_log("");
		if (myAppSave == null) {
			myAppSave = ((MyApplication) getApplicationContext()).getContext();
		}
		if (myFrgViewByProduits___BFS == null) {
			String lTag = myAppSave.getSaveTagFrgProduits__();
			FragmentManager lFragmentManager = myAppSave.getSaveSupportFragmentManager();
			// Tag and manager come from myAppSave; a missing manager or an empty or null tag
			// leaves the field null for a later call. The cast throws ClassCastException if the
			// tag names a fragment of another class.
			if (lFragmentManager != null && lTag != null && !lTag.equals("")) {
				myFrgViewByProduits___BFS = (FrgViewByProduits__) lFragmentManager.findFragmentByTag(lTag);
			}
		}
		if (myFrgViewByReferences_BFS == null) {
			String lTag = myAppSave.getSaveTagFrgReferences();
			FragmentManager lFragmentManager = myAppSave.getSaveSupportFragmentManagerRef();
			if (lFragmentManager != null && lTag != null && !lTag.equals("")) {
				myFrgViewByReferences_BFS = (FrgViewByReferences) lFragmentManager.findFragmentByTag(lTag);
			}
		}
	}

	/**
	 * Relit l'appelant, le tri, le filtre et la recherche en cours dans myAppSave. Un tri ou un
	 * filtre vide prend la valeur par defaut des preferences.
	 */
	protected String getActionappli() {
		entry_log("");
		if (myAppSave == null) {
			myAppSave = ((MyApplication) getApplicationContext()).getContext();
		}
		myWidgetCalling = myAppSave.getSaveCallingApp();
		// A null caller is stored and returned as "".
		if (myWidgetCalling == null) {
			myWidgetCalling = "";
		}
		myActionTri___ = myAppSave.getSaveActionTri();
		if (myActionTri___ == null || myActionTri___.equals("")) {
			myActionTri___ = myPrefTriParDefautCode;
		}
		myActionFiltre = myAppSave.getSaveActionFiltre();
		if (myActionFiltre == null || myActionFiltre.equals("")) {
			myActionFiltre = myPrefFiltreParDefautCode;
		}
		return myWidgetCalling;
	}

	public void launchSearch(FrgViewByProduits__ pFrgViewByProduits__, Boolean pLoadSpeechMicro) {
		entry_log("");
	}

	public void cancelTextSearch(Boolean pFromHamburger, FrgViewByProduits__ pFrgViewByProduits__) {
		entry_log("");
	}

	public void onClickButtonToggleLeftDrawer(View pView) {
		entry_log("");
	}

	// ==============================================================================================
	// Dates
	// ==============================================================================================
	/**
	 * Date interne jj.mm.aaaa mise au format des preferences.
	 */
	public String formatDateMMDDYYYY(String pDateToConvert) {
		entry_log("");
		// Uses this instance's format code from getMyPreferences, while the static
		// formatDateHeureMMDDYYYY rereads the preference on each call.
		return formatDateSelonCode(pDateToConvert, myPrefFormatDateCode);
	}

	/**
	 * Horodatage yyyyMMddHHmmss (prefLastSynchro) affiche au format de date des preferences,
	 * suivi de l'heure HH:mm:ss.
	 */
	public static String formatDateHeureMMDDYYYY(String pDateHeure) {
		entry_log("");
		// Null, or shorter than 14 characters, is returned unchanged; characters after position 14
		// are ignored.
		if (pDateHeure == null || pDateHeure.length() < 14) {
			return pDateHeure;
		}
		// Without the static preferences the internal dd.mm.yyyy order is kept.
		String lFormatDateCode = "31.12.2099";
		if (myPreferences != null) {
			lFormatDateCode = myPreferences.getString("prefDisplayFormatDateCode", "31.12.2099");
		}
		// With input YYYYMMDDhhmmss the date becomes DD.MM.YYYY and the time hh:mm:ss; the date is
		// then reordered by the code, so code "2099-12-31" gives YYYY-MM-DD hh:mm:ss.
		String lDate = pDateHeure.substring(6, 8) + "." + pDateHeure.substring(4, 6) + "." + pDateHeure.substring(0, 4);
		String lHeure = pDateHeure.substring(8, 10) + ":" + pDateHeure.substring(10, 12) + ":" + pDateHeure.substring(12, 14);
		return formatDateSelonCode(lDate, lFormatDateCode) + " " + lHeure;
	}

	/**
	 * Input must be dd.mm.yyyy: day at 0-1, month at 3-4, year at 6-9. Each code picks order and
	 * separator, e.g. "12/31/2099" builds month/day/year with slashes. "31.12.2099" and unknown
	 * codes return the input as is, "" returns at once, and any other input shorter than 10
	 * characters throws StringIndexOutOfBoundsException for the reordering codes.
	 */
	private static String formatDateSelonCode(String dateToConvert, String pFormatDateCode) {
		if (dateToConvert.equals("")) { return dateToConvert; }
		switch (pFormatDateCode) {
			case "31/12/2099": return dateToConvert.substring(0, 2) + "/" + dateToConvert.substring(3, 5) + "/" + dateToConvert.substring(6, 10);
			case "12/31/2099": return dateToConvert.substring(3, 5) + "/" + dateToConvert.substring(0, 2) + "/" + dateToConvert.substring(6, 10);
			case "2099/12/31": return dateToConvert.substring(6, 10) + "/" + dateToConvert.substring(3, 5) + "/" + dateToConvert.substring(0, 2);
			case "31.12.2099": return dateToConvert;
			case "12.31.2099": return dateToConvert.substring(3, 5) + "." + dateToConvert.substring(0, 2) + "." + dateToConvert.substring(6, 10);
			case "2099.12.31": return dateToConvert.substring(6, 10) + "." + dateToConvert.substring(3, 5) + "." + dateToConvert.substring(0, 2);
			case "31-12-2099": return dateToConvert.substring(0, 2) + "-" + dateToConvert.substring(3, 5) + "-" + dateToConvert.substring(6, 10);
			case "12-31-2099": return dateToConvert.substring(3, 5) + "-" + dateToConvert.substring(0, 2) + "-" + dateToConvert.substring(6, 10);
			case "2099-12-31": return dateToConvert.substring(6, 10) + "-" + dateToConvert.substring(3, 5) + "-" + dateToConvert.substring(0, 2);
			default: return dateToConvert;
		}
	}

	// ==============================================================================================
	// Permissions : true quand la permission a du etre demandee (la suite se fait dans
	// onRequestPermissionsResult avec pRequestCode)
	// ==============================================================================================
	private Boolean checkPermission(String pPermission, int pRequestCode) {
		// Before API 23 permissions are granted at install, so false is returned and the caller
		// can go on at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(this, pPermission) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, new String[] {pPermission}, pRequestCode);
				return true;
			}
		}
		return false;
	}

	public Boolean checkPermissionCamera(int pRequestCode) {
		entry_log("");
		return checkPermission(Manifest.permission.CAMERA, pRequestCode);
	}

	public Boolean checkPermissionReadContacts(int pRequestCode) {
		entry_log("");
		return checkPermission(Manifest.permission.READ_CONTACTS, pRequestCode);
	}

	public Boolean checkPermissionWriteExternalStorage(int pRequestCode) {
		entry_log("");
		return checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, pRequestCode);
	}

	// ==============================================================================================
	// Open Food Facts
	// ==============================================================================================
	/**
	 * Nom du produit d'une reponse api/v0/produit/<ean>.json, "" si le produit est inconnu.
	 */
	public String parseJson(String pJson) {
		entry_log("");
		try {
			JSONObject lReponse = new JSONObject(pJson);
			// Only status 1 with a product object gives a name; a missing product_name gives "",
			// and malformed JSON is caught and also gives "". Example:
			// {"status":1,"product":{"product_name":"X"}} returns "X".
			if (lReponse.optInt("status", 0) == 1) {
				JSONObject lProduit = lReponse.optJSONObject("product");
				if (lProduit != null) {
					return lProduit.optString("product_name", "");
				}
			}
		} catch (JSONException e) {
			entry_log(e.toString());
		}
		return "";
	}

	// ==============================================================================================
	// Drive
	// ==============================================================================================
	/**
	 * Comptes Google de l'appareil entre la ligne vide "aucun compte" (position 0, deconnexion) et
	 * la ligne "select_account" (choix d'un compte).
	 */
	protected void initListeDriveAccountsConnexion(Boolean pShowError) {
		entry_log("");
		myListeDriveAccountsConnexion = new ArrayList<>();
		// The empty first entry makes position 0 the no-account choice; with two device accounts
		// the list is "", account 1, account 2, then the select_account label.
		myListeDriveAccountsConnexion.add("");
		Account[] lAccounts = AccountManager.get(this).getAccountsByType("com.google");
		for (Account lAccount : lAccounts) {
			myListeDriveAccountsConnexion.add(lAccount.name);
		}
		myListeDriveAccountsConnexion.add(getBaseString("select_account"));
		// The toast appears only when no account is found and the caller asked for errors; the
		// list still has its two fixed rows.
		if (lAccounts.length == 0 && pShowError) {
			Toast.makeText(this, getBaseString("info_choose_connexion_drive_account"), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Comptes qui partagent avec l'utilisateur (emplacements 01 a 05 des preferences) et leurs
	 * repertoires, alignes par position, apres une ligne d'en-tete sans repertoire, comme
	 * SettingsActivity.fillListeDriveAccountsShared*.
	 */
	protected static void initListeDriveAccountsShared() {
		entry_log("");
		String[] lAccounts = {myPrefDriveAccountShared_01, myPrefDriveAccountShared_02, myPrefDriveAccountShared_03,
				myPrefDriveAccountShared_04, myPrefDriveAccountShared_05};
		String[] lDirectories = {myPrefDirectoryIdShared__01, myPrefDirectoryIdShared__02, myPrefDirectoryIdShared__03,
				myPrefDirectoryIdShared__04, myPrefDirectoryIdShared__05};
		myListeDriveAccountsShared = new ArrayList<>();
		myListeDriveDirectIdShared = new ArrayList<>();
		// Both lists start with a placeholder so positions stay aligned; only non-empty account
		// slots are added, with their directory even if it is empty. Example: only slots 02 and 04
		// set gives header, account 02, account 04 and "", directory 02, directory 04.
		myListeDriveDirectIdShared.add("");
		myListeDriveAccountsShared.add("");
		boolean lAucunPartage = true;
		for (int i = 0; i < lAccounts.length; i++) {
			if (!lAccounts[i].equals("")) {
				lAucunPartage = false;
				myListeDriveAccountsShared.add(lAccounts[i]);
				myListeDriveDirectIdShared.add(lDirectories[i]);
			}
		}
		// The header replaces the placeholder after the loop; the method is static, so it reads
		// the string through the static base context.
		String lEntete = lAucunPartage ? "@string/aucun_partage_actif" : "@string/compte_de_partage";
		myListeDriveAccountsShared.set(0, myBaseContext.getResources().getString(
				myBaseContext.getResources().getIdentifier(lEntete, "base-strings", myBaseContext.getPackageName())));
	}

	/**
	 * Popup demandant le compte avec lequel partager le repertoire Drive ; la permission est
	 * accordee au retour de la connexion (mode SET_PERMISSION des RESTv2.ConnectCBs de l'ecran).
	 */
	protected void displayPopupSharedAccount(String pAccount) {
		entry_log("");
		final EditText lInputAccount = new EditText(this);
		lInputAccount.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		lInputAccount.setHint(getBaseString("hintPopupSharedAccount"));
		lInputAccount.setText(pAccount);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(lInputAccount);
		builder.setTitle(getBaseString("titrePopupSharedAccount"));
		builder.setIcon(getResources().getIdentifier("@drawable/icon_action_send_now", "base-strings", getPackageName()));
		builder.setPositiveButton(getResources().getIdentifier("@string/buttonPopupEnvoyer", "base-strings", getPackageName()),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Blank input after trimming closes the dialog without connecting;
						// RESTv2.init returning false also stops before connect.
						String lAccount = lInputAccount.getText().toString().trim();
						if (lAccount.equals("")) return;
						if (!RESTv2.init(BaseActivity.this)) return;
						RESTv2.connect(c_mode_drive_set_permission, lAccount, BaseActivity.this, null);
					}
				});
		builder.setNegativeButton(getResources().getIdentifier("@string/buttonPopupAnnuler", "base-strings", getPackageName()),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		AlertDialog show = builder.show();
		TextView tvTitle = (TextView) show.findViewById(show.getContext().getResources().getIdentifier("android:id/alertTitle", null, null));
		setSizeTextForPopup(tvTitle, show, lInputAccount, null);
	}

	/**
	 * Envoie par mail la sauvegarde locale ShopStore/ShopStore_by_Local.csv.
	 */
	protected void mailLocalCsvFile() {
		entry_log("");
		File lFile = new File(Environment.getExternalStorageDirectory() + "/ShopStore", "ShopStore_by_Local.csv");
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, getBaseString("app_name") + " - " + getBaseString("prefTextTitreSaveDbLocal"));
		emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + lFile));
		try {
			startActivity(Intent.createChooser(emailIntent, getBaseString("action_mail")));
		} catch (android.content.ActivityNotFoundException ex) {
			Toast.makeText(this, getBaseString("mainErrorMail"), Toast.LENGTH_SHORT).show();
		}
	}

	// ==============================================================================================
	// Popups
	// ==============================================================================================
	/**
	 * Taille et couleur des textes d'une popup (titre, boutons, zones facultatives). Les boutons
	 * n'existent qu'apres show().
	 */
	protected void setSizeTextForPopup(TextView pTvTitle, AlertDialog pDialog, EditText pEdValue, TextView pTvValue) {
		Float lButtonSize;
		Float lTextSize;
		// A saved size wins; otherwise getDimension returns appli_texte_petit in pixels, and
		// dividing by scaledDensity gives sp for setTextSize. Example: 21 px at scaledDensity 1.5
		// gives 14 sp.
		if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
			lButtonSize = myPrefTaillePolice;
			lTextSize = myPrefTaillePolice;
		} else {
			lButtonSize = getResources().getDimension(R.dimen.appli_texte_petit) / getResources().getDisplayMetrics().scaledDensity;
			lTextSize = getResources().getDimension(R.dimen.appli_texte_petit) / getResources().getDisplayMetrics().scaledDensity;
		}
		int lCouleur = getResources().getColor(R.color.Couleur_Principale_Textes_Sur_Couleur);
		// pTvTitle is required; the edit and value views are optional.
		pTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, lButtonSize);
		pTvTitle.setTextColor(lCouleur);
		if (pEdValue != null) {
			pEdValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, lTextSize);
			pEdValue.setTextColor(lCouleur);
		}
		if (pTvValue != null) {
			pTvValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, lTextSize);
			pTvValue.setTextColor(lCouleur);
		}
		// With pDialog null, as from displayPopupProgressBar, buttons are skipped; otherwise the
		// dialog needs both a positive and a negative button, because getButton returns null for a
		// missing one and the call on it throws.
		if (pDialog != null) {
			pDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, lButtonSize);
			pDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, lButtonSize);
			pDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(lCouleur);
			pDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(lCouleur);
		}
	}

	/**
	 * Lignes d'une liste de choix en popup : police, style, taille, texte clair sur pCouleurFond.
	 */
	protected void setSizeTextForPopupItems(TextView pTextView, Typeface pFont, int pStyle, int pCouleurFond) {
		pTextView.setTypeface(pFont, pStyle);
		if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
			pTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
		}
		pTextView.setTextColor(getResources().getColor(R.color.Couleur_Principale_Textes_Sur_Couleur));
		pTextView.setBackgroundColor(pCouleurFond);
	}

	/**
	 * Fond, titre et panneaux d'une popup affichee dans la couleur des popups.
	 */
	private void setPopupColors(AlertDialog pDialog, TextView pTvTitle, int pCouleur) {
		if (myCommonClass == null)
			myCommonClass = new ACommonClass();
		myCustomFont = myCommonClass.setCustomFont(myApplicationContext, myPrefFontPos);
		myTextStyle = Typeface.NORMAL;
		pTvTitle.setTypeface(myCustomFont, myTextStyle);
		// Buttons are null-checked here, unlike in setSizeTextForPopup, so a popup without
		// buttons, such as the progress popup, is accepted.
		Button lButton = pDialog.getButton(DialogInterface.BUTTON_POSITIVE);
		if (lButton != null) {
			lButton.setBackgroundColor(pCouleur);
			lButton.setTypeface(myCustomFont, myTextStyle);
		}
		lButton = pDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
		if (lButton != null) {
			lButton.setBackgroundColor(pCouleur);
			lButton.setTypeface(myCustomFont, myTextStyle);
		}
		// parentPanel and topPanel are platform ids looked up by name; the casts need both to be
		// LinearLayouts in the dialog's layout, or they throw.
		LinearLayout lMainView = (LinearLayout) pDialog.findViewById(pDialog.getContext().getResources().getIdentifier("android:id/parentPanel", null, null));
		lMainView.setBackgroundColor(pCouleur);
		lMainView.setPadding(0, 0, 0, 0);
		lMainView.setMinimumHeight(0);
		LinearLayout llTitle = (LinearLayout) pDialog.findViewById(pDialog.getContext().getResources().getIdentifier("android:id/topPanel", null, null));
		llTitle.setBackgroundColor(pCouleur);
		llTitle.setPadding(0, 0, 0, 0);
	}

	/**
	 * Popup de progression "progbar_rect" ou "progbar_circ", non annulable : l'appelant la ferme
	 * par myProgressBarDialog.
	 */
	protected void displayPopupProgressBar(String pTitle, String pTypeProgbar) {
		entry_log("");
		LayoutInflater li = LayoutInflater.from(this);
		View promptsView = null;
		// Any type other than the two names leaves promptsView null, and the next line throws
		// NullPointerException.
		switch (pTypeProgbar) {
			case "progbar_rect":
				promptsView = li.inflate(R.layout.popup_progressbar_rect, null);
				break;
			case "progbar_circ":
				promptsView = li.inflate(R.layout.popup_progressbar, null);
				break;
		}
		myProgressBar = (ProgressBar) promptsView.findViewById(R.id.progressBarAsync);
		myRelLayoutprogressBarAsync = (RelativeLayout) promptsView.findViewById(R.id.relLayoutprogressBarAsync);

		AlertDialog.Builder myAlertDialogBuilder = new AlertDialog.Builder(this);
		myAlertDialogBuilder.setView(promptsView);
		myAlertDialogBuilder.setCancelable(false);
		myAlertDialogBuilder.setTitle(pTitle);
		myAlertDialogBuilder.setIcon(getResources().getIdentifier("@drawable/icon_action_time", "base-strings", getPackageName()));
		// show() comes before styling because the title view exists only once the dialog is shown.
		myProgressBarDialog = myAlertDialogBuilder.show();

		int lCouleur = 0xFF607D8B; // Gris bleu
		TextView tvDialogTitle = (TextView) myProgressBarDialog.findViewById(myProgressBarDialog.getContext().getResources().getIdentifier("android:id/alertTitle", null, null));
		// Only the title is sized: this popup has no buttons and no input field.
		setSizeTextForPopup(tvDialogTitle, null, null, null);
		tvDialogTitle.setBackgroundColor(lCouleur);
		myRelLayoutprogressBarAsync.setBackgroundColor(lCouleur);
		myProgressBar.setBackgroundColor(lCouleur);
		setPopupColors(myProgressBarDialog, tvDialogTitle, lCouleur);
	}

	// ==============================================================================================
	// Aide a la traduction (modele : BaseFragment)
	// ==============================================================================================
	/**
	 * Suite apres la popup de traduction. Chaque ecran surcharge.
	 */
	public void callNextScreen(View pView) {
		entry_log("");
	}

	public void getTextTranslationFromLayout(View pView) {
		entry_log("");
		// A translation started from a layout always begins with the clicked-button marker reset
		// to "".
		myClickedBtnForTranslation = "";
		getTextTranslation(pView);
	}

	/**
	 * Choisit le texte a traduire d'apres le prefixe du nom de la vue (la vue doit avoir un id).
	 * Hors mode traduction, passe directement a callNextScreen.
	 */
	public void getTextTranslation(View pView) {
		entry_log("");
		if (!myPrefActiverHelpTranslation) {
			this.callNextScreen(pView);
			return;
		}
		// The database stays open until the end of this method; displayPopupTranslationFromDb
		// reads through it, so that helper works only inside this window.
		mySQLiteInstructions = new SQLiteInstructions(this);
		myDataBase = mySQLiteInstructions.open();

		// getResourceEntryName throws Resources.NotFoundException for a view that has no id.
		String lChampsAtraduire = getResources().getResourceEntryName(pView.getId());
		// Example: view linearPrefXxx gives key prefTextSummaryXxx, whose popup may go on to the
		// next screen, then prefTextTitreXxx, whose popup may not.
		if (lChampsAtraduire.startsWith("linearPref")) {
			// Preference : d'abord le resume (avec navigation), puis le titre (sans)
			lChampsAtraduire = lChampsAtraduire.replace("linearPref", "prefTextSummary");
			displayPopupTranslationFromDb("Y", lChampsAtraduire, "", getBaseString(lChampsAtraduire), pView);
			lChampsAtraduire = lChampsAtraduire.replace("prefTextSummary", "prefTextTitre");
			displayPopupTranslationFromDb("N", lChampsAtraduire, "", getBaseString(lChampsAtraduire), pView);
		} else if (lChampsAtraduire.startsWith("boxPref")) {
			// Rien a traduire
		} else if (lChampsAtraduire.startsWith("tv")) {
			// Example: view tvLabel keeps key tvLabel and gets icon id "label", with the first
			// letter lowered; a view named just "tv" leaves the icon id "".
			String lTmpChampsAtraduire = lChampsAtraduire.substring("tv".length());
			if (!lTmpChampsAtraduire.equals("")) {
				char lCharChaine[] = lTmpChampsAtraduire.toCharArray();
				lCharChaine[0] = Character.toLowerCase(lCharChaine[0]);
				lTmpChampsAtraduire = new String(lCharChaine);
			}
			displayPopupTranslationFromDb("Y", lChampsAtraduire, lTmpChampsAtraduire, ((TextView) pView).getText().toString(), pView);
		} else if (lChampsAtraduire.startsWith("edit")) {
			// The hint key is "hint" plus the name with its first eight characters removed ("edit"
			// and the next four); a name shorter than eight characters throws.
			String lTmpChampsAtraduire0 = "hint" + lChampsAtraduire.substring("edit".length() + 4);
			displayPopupTranslationFromDb("Y", lChampsAtraduire, lTmpChampsAtraduire0, ((EditText) pView).getHint().toString(), pView);
		} else if (!lChampsAtraduire.startsWith("icon")) {
			if (lChampsAtraduire.startsWith("btn")) {
				displayPopupTranslationFromDb("Y", lChampsAtraduire, "", ((Button) pView).getText().toString(), pView);
			} else if (lChampsAtraduire.startsWith("spinner")) {
				displayPopupTranslationFromDb("Y", lChampsAtraduire, "", ((Spinner) pView).getPrompt().toString(), pView);
			} else {
				displayPopupTranslationFromDb("Y", lChampsAtraduire, "", "", pView);
			}
		}
		mySQLiteInstructions.close(myDataBase);
	}

	/**
	 * Cherche la traduction deja saisie (table_traductions) : sans ligne on en cree une a partir du
	 * texte de reference ; "#" veut dire "comme le texte de reference".
	 */
	private void displayPopupTranslationFromDb(String pGoToNextScreen, String pChampsTraduction, String pChampsIconId, String pValeurTextRef, View pView) {
		Traduction lTraduction = mySQLiteInstructions.getTraductionWithLangChamps(myDataBase, myPrefLanguePos_, pChampsTraduction);
		String lCreateTraduction;
		String lValeurTraduction;
		int lIdTraduction = 0;
		// Lookup is by language position and field key. No row: create mode, prefilled with the
		// reference text. A row holding "#": edit mode, prefilled with the reference text. Any
		// other row: edit mode with its stored value.
		if (lTraduction == null) {
			lCreateTraduction = "Y";
			lValeurTraduction = pValeurTextRef;
		} else {
			lCreateTraduction = "N";
			lIdTraduction = lTraduction.getId();
			if (lTraduction.getValeurTraduction().equals("#")) {
				lValeurTraduction = pValeurTextRef;
			} else {
				lValeurTraduction = lTraduction.getValeurTraduction();
			}
		}
		displayPopupTranslation(pGoToNextScreen, lCreateTraduction, lIdTraduction, pChampsTraduction, pChampsIconId, pValeurTextRef, lValeurTraduction, pView);
	}

	protected void displayPopupTranslation(final String pGoToNextScreen, final String pCreateTraduction, final int pIdTraduction, final String pChampsTraduction, String pChampsIconId, final String pValeurTextRef, String pValeurTraduction, final View pView) {
		entry_log("");
		// With show-once on, an existing translation gets no popup; the next screen follows only
		// when pGoToNextScreen is "Y".
		if (myPrefShowPopupTranslationOnce && pCreateTraduction.equals("N")) {
			if (pGoToNextScreen.equals("Y")) {
				this.callNextScreen(pView);
			}
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(this);
		View dialoglayout = inflater.inflate(R.layout.popup_translation, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(dialoglayout);

		myInputTranslation = (EditText) dialoglayout.findViewById(R.id.valueTranslationPopup);
		myInputTranslation.setFocusable(true);
		myInputTranslation.setHint(getBaseString("hintPopupTranslation"));
		myInputTranslation.setText(pValeurTraduction);

		// Texte anglais de reference, lu avec des ressources en locale "en"
		Resources lResources = getResourcesByLocale(myBaseContext, "en");
		// The id comes from this activity's resources and is read through the English Resources,
		// so pChampsTraduction must name an existing string or getString throws.
		String lEnglishTranslation = lResources.getString(getResources().getIdentifier("@string/" + pChampsTraduction, "base-strings", getPackageName()));
		// Les ressources partagent le meme AssetManager : on remet la langue choisie
		getResourcesByLocale(myBaseContext, myPrefLangueCode);
		myTvEnglishTranslationPopup = (TextView) dialoglayout.findViewById(R.id.tvEnglishTranslationPopup);
		myTvEnglishTranslationPopup.setText(lEnglishTranslation);

		builder.setTitle(getBaseString("titrePopupTranslation"));
		builder.setIcon(getResources().getIdentifier("@drawable/icon_action_edit_light", "base-strings", getPackageName()));
		builder.setPositiveButton(getResources().getIdentifier("@string/buttonPopupValider", "base-strings", getPackageName()), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The typed text is read from myInputTranslation at click time.
				savePopupTranslation(pGoToNextScreen, dialog, pView, pCreateTraduction, pIdTraduction, pChampsTraduction, pValeurTextRef, myInputTranslation.getText().toString());
			}
		});
		builder.setNegativeButton(getResources().getIdentifier("@string/buttonPopupAnnuler", "base-strings", getPackageName()), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				// Cancel saves nothing but still calls callNextScreen when pGoToNextScreen is "Y".
				if (pGoToNextScreen.equals("Y")) {
					callNextScreen(pView);
				}
			}
		});
		AlertDialog show = builder.show();

		TextView tvTitle = (TextView) show.findViewById(show.getContext().getResources().getIdentifier("android:id/alertTitle", null, null));
		setSizeTextForPopup(tvTitle, show, myInputTranslation, myTvEnglishTranslationPopup);
		// setPopupColors refreshes myCustomFont and myTextStyle, which the next two lines then
		// reuse for the input and the English text.
		setPopupColors(show, tvTitle, 0xFF607D8B);
		myInputTranslation.setTypeface(myCustomFont, myTextStyle);
		myTvEnglishTranslationPopup.setTypeface(myCustomFont, myTextStyle);
	}

	/**
	 * Enregistre la traduction saisie ("#" si elle est egale au texte de reference, rien si elle
	 * est vide), par position de langue.
	 */
	protected void savePopupTranslation(String pGoToNextScreen, DialogInterface dialog, View pView, String pCreateTraduction, int pIdTraduction, String pChampsTraduction, String pValeurTextRef, String pNewValueTraduction) {
		entry_log("");
		// Example: reference "Save" typed as "Save" is stored as "#"; "" typed stores nothing;
		// anything else is stored as typed. The equality test runs first, so an empty reference
		// with empty input stores "#".
		if (pValeurTextRef.equals(pNewValueTraduction)) {
			pNewValueTraduction = "#";
		}
		if (!pNewValueTraduction.equals("")) {
			mySQLiteInstructions = new SQLiteInstructions(this);
			myDataBase = mySQLiteInstructions.open();
			if (pCreateTraduction.equals("Y")) {
				Traduction lTraduction = new Traduction();
				lTraduction.setLangueTraduction(myPrefLanguePos_);
				lTraduction.setChampsTraduction(pChampsTraduction);
				lTraduction.setValeurTraduction(pNewValueTraduction);
				mySQLiteInstructions.insertTraduction(myDataBase, lTraduction);
			} else {
				// Update mode looks the row up again by language position and key, then updates by
				// that row's id; if no row is found, getId throws NullPointerException.
				Traduction lTraduction = mySQLiteInstructions.getTraductionWithLangChamps(myDataBase, myPrefLanguePos_, pChampsTraduction);
				mySQLiteInstructions.updateTraductionWithId(myDataBase, lTraduction.getId(), pNewValueTraduction);
			}
			mySQLiteInstructions.close(myDataBase);
		}
		// Navigation happens whether or not anything was saved.
		if (pGoToNextScreen.equals("Y")) {
			this.callNextScreen(pView);
		}
	}

	/**
	 * Copies the current configuration, swaps only the locale and wraps the same assets and
	 * metrics; each call builds a new Resources, none is cached.
	 */
	protected Resources getResourcesByLocale(Context pContext, String pLanguage) {
		entry_log("");
		Resources currentResources = pContext.getResources();
		AssetManager assets = currentResources.getAssets();
		DisplayMetrics metrics = currentResources.getDisplayMetrics();
		Configuration config = new Configuration(currentResources.getConfiguration());
		config.locale = new Locale(pLanguage);
		return new Resources(assets, metrics, config);
	}

	// ==============================================================================================
	// Commentaires (modele : BaseFragment)
	// ==============================================================================================
	public void getComments(View pView) {
		entry_log("");
		displayPopupComments("");
	}

	public void displayPopupComments(String pCodeType) {
		entry_log("");
		LayoutInflater li = LayoutInflater.from(this);
		View promptsView = li.inflate(R.layout.popup_comments, null);
		AlertDialog.Builder myAlertDialogBuilder = new AlertDialog.Builder(this);
		myAlertDialogBuilder.setView(promptsView);

		// Any non-empty pCodeType switches to the error title; its value is not otherwise used.
		String lAlertTitle = pCodeType.equals("") ? getBaseString("titrePopupComments") : getBaseString("titrePopupErreur");
		inputComments = (EditText) promptsView.findViewById(R.id.valueCommentsPopup);
		inputComments.setFocusable(true);
		inputComments.setHint(getBaseString("hintPopupComments"));
		// The field opens with three empty lines, then the device information from
		// createInformationString.
		inputComments.setText("\n\n\n" + createInformationString());

		myAlertDialogBuilder.setTitle(lAlertTitle);
		myAlertDialogBuilder.setIcon(getResources().getIdentifier("@drawable/icon_action_send_now", "base-strings", getPackageName()));
		myAlertDialogBuilder.setPositiveButton(getResources().getIdentifier("@string/buttonPopupEnvoyer", "base-strings", getPackageName()), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				savePopupComments();
			}
		});
		myAlertDialogBuilder.setNegativeButton(getResources().getIdentifier("@string/buttonPopupAnnuler", "base-strings", getPackageName()), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog alertDialog = myAlertDialogBuilder.show();

		TextView tvDialogTitle = (TextView) alertDialog.findViewById(alertDialog.getContext().getResources().getIdentifier("android:id/alertTitle", null, null));
		setSizeTextForPopup(tvDialogTitle, alertDialog, inputComments, null);
		// Unlike the translation popup, this one takes the action-bar colour from the preferences.
		setPopupColors(alertDialog, tvDialogTitle, myPrefDisplayCouleurBarreActionCode);
		inputComments.setTypeface(myCustomFont, myTextStyle);
	}

	public void savePopupComments() {
		entry_log("");
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
		emailIntent.setType("text/plain");
		// ACTION_SENDTO with a bare mailto: URI targets mail apps; recipient, subject and body
		// travel as extras.
		emailIntent.setData(new Uri.Builder().scheme("mailto").build());
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, getBaseString("app_name") + " - " + getBaseString("mainComments"));
		// The body is the whole field, device information included, read when the send button is
		// clicked.
		emailIntent.putExtra(Intent.EXTRA_TEXT, inputComments.getText().toString());
		try {
			startActivityForResult(Intent.createChooser(emailIntent, getBaseString("mainStartMailComments")), 0);
		} catch (android.content.ActivityNotFoundException ex) {
			Toast.makeText(this, getBaseString("mainErrorMailComments"), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Informations sur l'appareil et l'ecran, pour les commentaires et les rapports d'erreur.
	 */
	public String createInformationString() {
		entry_log("");
		// The same information as the crash report's.
		return new ErrorReporter(getApplicationContext()).createInformationString();
	}
}
