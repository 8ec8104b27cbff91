/*
 * Shared base for the fragments that show products, the shopping list (courses) and reference
 * products as expandable lists of groups. getListDataAll and getListDataAllRef read products from
 * SQLite and split them into groups. Each group label is a ten-character sort prefix plus a name,
 * and product-side labels add a "//" suffix holding a portion count or an expiry delay. The
 * results go to the application-level myAppSave object through setSavedData. updateListData and
 * refreshListData load them back with getSavedListData, rebuild the adapters and restore each
 * group's expansion state, which they save just before. Adapter button callbacks edit the
 * in-memory groups directly and recompute the totals header, while preference, translation,
 * error-log and feedback popup helpers share the same fields.
 */
package com.syrorio.team.congelator;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.syrorio.team.basededonnees.ChoixCouleur;
import com.syrorio.team.basededonnees.SQLiteBase;
import com.syrorio.team.basededonnees.SQLiteInstructions;
import com.syrorio.team.basededonnees.SQLiteInstructionsProduitsRef;
import com.syrorio.team.blistes.ItemGeneric;
import com.syrorio.team.blistes.ItemProduit;
import com.syrorio.team.blistes.ItemProduitRef;
import com.syrorio.team.blistes.SwitchView;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import android.content.Intent;
import android.os.Bundle;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Comparator;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import com.syrorio.team.R;
import com.syrorio.team.basededonnees.Produit;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import java.util.Locale;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Spinner;
import android.widget.Toast;
import com.syrorio.team.basededonnees.Traduction;
import android.app.ActivityManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.StatFs;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Map;
import android.database.Cursor;
import java.text.DateFormat;
import java.util.Calendar;

/**
 * Every list, view and preference value is a protected field, so subclasses and the shared
 * adapters work on the same state. Most view and helper fields start null and are looked up or
 * created the first time a method needs them. myAppSave is fetched from MyApplication by each
 * method that finds it still null, so call order between the helpers rarely matters for that
 * object.
 */
public class BaseFragment extends Fragment implements ConstantesInterface, ConstantesBDDInterface, ExpandableListAdapterGeneric.ListAdapterListener
{
	// **************************************************************
	// ***********  Acces aux fichiers par Google Drive  ************
	// **************************************************************
	protected static String myPrefDriveAccountConnexion = "";
	protected static Boolean myTimerIsRunning = false;

	// Informations sur l'appareil
	String AndroidVersion;
	/**
	 * Board through Width, with AndroidVersion just above, are filled by RecoltInformations from
	 * android.os.Build and by getMyResolution from saved screen preferences.
	 * createInformationString then copies a subset of them into the device report placed in the
	 * feedback popup.
	 */
	String Board;
	String Brand;
	String Density;
	String DensityString;
	String Device;
	String Display;
	String FilePath;
	String FingerPrint;
	String Height;
	String Host;
	String ID;
	String Manufacturer;
	String Mode;
	String Model;
	String PackageName;
	String PhoneModel;
	String Product;
	String Tags;
	long Time;
	String Type;
	String User;
	String VersionName;
	String Width;

	//
	protected ACommonClass myCommonClass;
	protected ACommonDataClass myCommonDataClass;
	protected String myFragmentName;						// Contient le nom du fragment principal
	protected String myFragmentNameRef;						// Contient le nom du fragment par references

	/**
	 * Group labels for each list, in display order. Each label is also the key of the matching
	 * hashmapChild map below, so renaming a group means changing both the list entry and the map
	 * key. Product-side labels (alerts, stock, all products) always carry a "//" suffix after
	 * getListDataAll. Shopping-list labels never do, which is why the button handlers cut labels
	 * at "//" before using the courses map.
	 */
	protected List<String> listGroupEnStock____;
	protected List<String> listGroupCourses____;
	protected List<String> listGroupProduits___;
	protected List<String> listGroupProduitsRef;
	protected List<String> listGroupAlertes____;
	/**
	 * getListDataAll stores "N" for a shopping-list group as soon as it receives an in-cart
	 * product that is not struck, and "Y" otherwise. The courses adapter gets this map together
	 * with the group list and child map.
	 */
	protected LinkedHashMap<String, String> listGroupIsStriked;			// contient la valeur IsStriked pour chaque groupe 
	/**
	 * getListDataAllRef puts "Y" when a reference group is first seen and switches it to "N" as
	 * soon as one of its products is not marked "X" in my products. A group is therefore "Y" only
	 * when all its products carry that mark.
	 */
	protected LinkedHashMap<String, String> listGroupMyProducts;		// contient la valeur MyProducts pour chaque produit
	
	/**
	 * Child items for each group label. The same ItemProduit object can sit in several of these
	 * maps at once (products, stock, alerts and shopping list), so changing a field of an item
	 * shows in every list that holds it.
	 */
	protected HashMap<String, List<ItemGeneric>> hashmapChildEnStock____;
	protected HashMap<String, List<ItemGeneric>> hashmapChildCourses____;
	protected HashMap<String, List<ItemGeneric>> hashmapChildProduits___;
	protected HashMap<String, List<ItemGeneric>> hashmapChildProduitsRef;
	protected HashMap<String, List<ItemGeneric>> hashmapChildAlertes____;
 
	protected PopupMenu myBtnMagasinPopup;					// Liste deroulante avec les dernieres magasins
	protected PopupMenu myBtnTotauxPopup;					// Liste deroulante avec les dernieres totaux
	protected PopupMenu myBtnListeCoursesPopup;				// Liste deroulante avec les dernieres listes de coueses
	
	protected Button myBtnListeCourses = null;
	protected Button myBtnMagasin = null;
	/**
	 * Looked up in the activity by afficheQtePrixTotalListe and updateQtePrixTotalListe the first
	 * time they run. When the layout has no totals button it stays null, and only the header
	 * panels are written.
	 */
	protected Button myBtnTotaux = null;

	/**
	 * Chooses the totals button text: true shows the struck amount with currency over the full
	 * amount, false shows the struck count over the full count.
	 */
	protected Boolean myDisplayMttPanier = true;			// par defaut on affiche les prix lié a une liste de courses
	protected String myCurrentLabel = "";					//  label en cours pour l'affichage des Produits 
	protected String myCurrentLabelMode = "";				//  labelMode en cours pour l'affichage des Produits 
	/**
	 * Looked up by cancelTextSearch, which shows it again when it hides the search field.
	 */
	protected TextView myTvNomappli____ = null;				// Nom de l'application
	/**
	 * Its visibility tells cancelTextSearch whether a search is open: when it is GONE there is
	 * nothing to cancel, and the method returns before touching any state.
	 */
	protected EditText myEditTextSearch = null;				// Recherche en mode widget edittext
	protected String myTextSearch__ = "";					// text a rechercher
	
	/**
	 * Any method that needs it fetches it from MyApplication when still null. Group lists,
	 * expansion maps, scroll positions, sort, filter, search flags, fragment tags and the cached
	 * colour lists are all kept there, so every fragment that reads them sees the same data.
	 */
	protected MyApplicationContext myAppSave = null;		//  recuperation de la reference de l'application(a ne pas utiliser s il y a plusieurs objets instancie pour cette application
	public Context  myApplicationContext = null;
	public Context  myBaseContext = null;
	protected Context myContext = null;
	
	/**
	 * Created on first use and then reused. Callers open myDataBase before queries or before the
	 * name sorts that call convertStringWithoutEmoji, and close it afterwards. The translation
	 * helpers replace the helper with a fresh instance each time.
	 */
	protected SQLiteInstructions mySQLiteInstructions = null;
	protected SQLiteDatabase myDataBase = null;

	public File myFile = null;								// Contient l'objet File
	
	protected String myWidgetFirstCall = "";
	/**
	 * Copied into myAppSave each time it changes, so other screens read it from there. Opening the
	 * product detail screen and cancelling a search both reset it to false.
	 */
	protected Boolean mySearchActif = false;				// indique si une recherche est active  
	protected Boolean myRefreshAlreadyCalledOnce = false;	// permet de gerer un seul refresh par fragment

	protected String myWidgetCalling = "";
	protected String myTextSearch = "";						// variable globale a prévoir
	/**
	 * Current sort code: viewByProduit, viewByCategorie, viewByRangement, viewByRayon or
	 * viewByPeremption. cancelTextSearch reloads it from myAppSave and falls back to the
	 * default-sort preference when that is empty.
	 */
	protected String myActionTri___ = "";					// variable globale a prévoir
	/**
	 * One of filtreAlertes, filtreStock or filtreTousProduits. It selects which product list,
	 * which adapter data and which saved expansion slot the button callbacks, the adapter rebuilds
	 * and the save and restore methods use. Any other value matches none of their branches, so
	 * those steps are skipped.
	 */
	protected String myActionFiltre = "";					// variable globale a prévoir
	protected String myCurrentTotaux = "";					// variable globale a prévoir
	protected String myCurrentListeCourses = "";			// variable globale a prévoir
	protected String myCurrentMagasin = "";					// variable globale a prévoir

	private String myCurrentDate = "";						// contient la date et heure du jour
	
	/**
	 * Tags read from myAppSave by the fragment lookup methods and passed to findFragmentByTag.
	 */
	protected String myTagFrgProduits__ = "";
	protected String myTagFrgCourses___ = "";
	protected String myTagFrgReferences = "";
	
	/**
	 * Taken from myAppSave the first time a lookup method needs it. The reference fragment lookup
	 * keeps its own copy in the Ref field.
	 */
	protected FragmentManager mySupportFragmentManager = null;
	protected FragmentManager mySupportFragmentManagerRef = null;
	
	protected TextView myTitreViewByCourses = null;
	/**
	 * The totals header has two panels. lgTitreSansBarres shows "count word  amount currency" when
	 * nothing is struck. lgTitreAvecBarres shows struck and total pairs separated by " / ". Both
	 * totals methods look up all these views together the first time any of three of them is null.
	 */
	protected LinearLayout lgTitreSansBarres = null;
	protected TextView tvNbProduitsTot_ = null;
	protected TextView tvNbSeparator___ = null;
	protected TextView tvMttProduitsTot = null;
	
	protected TextView tvNbProduits1____ = null;
	protected TextView tvNbSeparator1___ = null;
	protected TextView tvNbProduitsTot1_ = null;
	protected LinearLayout lgTitreAvecBarres = null;
	protected TextView tvMttProduits1___ = null;
	protected TextView tvMttSeparator1_ = null;
	protected TextView tvMttProduitsTot1 = null;
	
	/**
	 * Number of groups added so far to each list. getListDataAll uses it as the index of the label
	 * it has just appended, so after a rebuild it equals the size of that list. The struck group
	 * is included in the shopping-list count.
	 */
	protected int groupIndexEnStock____ = 0;
	protected int groupIndexAlertes____ = 0;
	protected int groupIndexCourses____ = 0;
	protected int groupIndexProduits___ = 0;
	protected int groupIndexProduitsRef = 0;
	protected int saveGroupIndex = 0;

	/**
	 * First visible flat position and pixel offset of the first visible row, captured from each
	 * list view just before its state is saved to myAppSave. They are later passed back to
	 * setSelectionFromTop on restore.
	 */
	protected int indexScrollPositionListeCur = 0;		// position courante du scroll
	protected int indexScrollPositionListeCurCourses = 0;	// position courante du scroll
	protected int indexScrollPositionListeCurProduitsRef = 0;	// position courante du scroll
	protected  int indexScrollPositionListeTop = 0;			// position du scroll visible (ou pas)
	protected  int indexScrollPositionListeTopCourses = 0;	// position du scroll visible (ou pas)
	protected  int indexScrollPositionListeTopProduitsRef = 0;	// position du scroll visible (ou pas)
	/**
	 * Filled from myAppSave by the restore methods just before they call
	 * restoreExpandedGroupsBase.
	 */
	protected int saveIndexScrollCur = 0;				// position courante de la "listView" non encore affichee
	protected int saveIndexScrollCurCourses = 0;			// position courante de la "listView" non encore affichee
	protected int saveIndexScrollTopCourses = 0;			// position courante de la  "listView" non encore affichee
	protected int saveIndexScrollCurProduitsRef = 0;			// position courante de la "listView" non encore affichee
	protected int saveIndexScrollTopProduitsRef = 0;			// position courante de la  "listView" non encore affichee
	protected int saveIndexScrollTop = 0;

	//
	protected ExpandableListView expListViewProduits;
	/**
	 * Found in the activity layout on first use by updateListData, refreshListData and
	 * refreshListDataRef.
	 */
	protected ExpandableListView expListViewCourses;
	protected ExpandableListView expListViewProduitsRef;
	protected SwipeRefreshLayout mySwipeRefreshLayoutProduits;
	protected SwipeRefreshLayout mySwipeRefreshLayoutCourses;
	protected SwipeRefreshLayout mySwipeRefreshLayoutProduitsRef;
	/**
	 * Recreated on every updateListData, refreshListData or refreshListDataRef call with the
	 * current group lists. The button callbacks edit those lists in place and then call
	 * notifyDataSetChanged on these adapters, so the adapters must be set before any callback
	 * runs.
	 */
	protected ExpandableListAdapterProduits listAdapterProduits;
	protected ExpandableListAdapterCourses listAdapterCourses;
	protected ExpandableListAdapterProduitsRef listAdapterProduitRef;

	protected ExpandableListAdapterGeneric listAdapterGeneric;

	/**
	 * Codes and labels are matched by position, so the code at index i belongs to the label at
	 * index i. Both pairs are built once by initSpinnerTriParDefaut and
	 * initSpinnerFiltreParDefaut.
	 */
	protected List<String> listTriParDefautCode;
	protected List<String> listTriParDefautLabel;
	protected List<String> listFiltreParDefautCode;
	protected List<String> listFiltreParDefautLabel;
	private List<String> listUnitesQte;
	
	private List<String> listRayons;
	private List<String> listRangements;
	private List<String> listCategories;	
	
	protected List<String> myListeLangues;
	/**
	 * Display names and language codes built together by initListeLangues in the same order.
	 * myPrefLanguePos_ is an index into both lists.
	 */
	protected List<String> myListeCodeLangues;
	
	protected String myTitleBy = "";

	protected SQLiteBase mySQLiteBase = null;
	
	protected ProgressBar myProgressBar;
	protected AlertDialog myProgressBarDialog;

	private ActionBar myActionBar;

	/**
	 * Default shared preferences, fetched on first use. The setPref methods and getMyPreferences
	 * use this same file, so a key written by one is read back by the other.
	 */
	protected SharedPreferences myPreferences;
	protected SharedPreferences.Editor myPreferencesEditor;
	
	/**
	 * Account and folder identifiers for the file-sharing connection. getMyPreferences loads them
	 * with empty strings as defaults.
	 */
	protected String myPrefConnexionDriveAccount = "";
	protected String myPrefDirectoryIdConnexion = "";

	protected String myPrefDriveAccountShared_00 = "";
	protected String myPrefDriveAccountShared_01 = "";
	protected String myPrefDriveAccountShared_02 = "";
	protected String myPrefDriveAccountShared_03 = "";
	protected String myPrefDriveAccountShared_04 = "";
	protected String myPrefDriveAccountShared_05 = "";

	protected String myPrefDirectoryIdShared__00 = "";
	protected String myPrefDirectoryIdShared__01 = "";
	protected String myPrefDirectoryIdShared__02 = "";
	protected String myPrefDirectoryIdShared__03 = "";
	protected String myPrefDirectoryIdShared__04 = "";
	protected String myPrefDirectoryIdShared__05 = "";

	/**
	 * Kept in the fourteen-digit yyyyMMddHHmmss form that saveItemCourses also builds, so two such
	 * values compare correctly as plain strings.
	 */
	protected String myPrefLastSynchro = "";
	/**
	 * Written by setPrefIdProduitEnCours under prefIdProduitEnCours and reloaded by
	 * getMyPreferences.
	 */
	protected int myPrefIdProduitEnCours = 0;

	/**
	 * Written with commit by the setPrefFirstVisiblePosition methods when the detail screen is
	 * opened. refreshListData applies them after the adapters are rebuilt, so each list returns to
	 * the row it showed before.
	 */
	protected int myPrefFirstVisiblePositionCourses = 0;
	protected int myPrefFirstVisiblePositionProduits = 0;
	protected int myPrefFirstVisiblePositionProduitsRef = 0;
	protected int myPrefFirstVisiblePositionLabel = 0;
	protected Boolean myPrefActiverHelpTranslation = false;
	protected Boolean myPrefActiverSynchroAuDemarrage = false;
	
	/**
	 * When true, displayPopupTranslation skips the popup for any text that already has a stored
	 * translation.
	 */
	protected Boolean myPrefShowPopupTranslationOnce = false;
	/**
	 * Index into myListeCodeLangues, kept as a string. getMyPreferences defaults it to the index
	 * of the system language, or to empty when that language is not in the list.
	 * applyMyPreferredLanguage turns it into myPrefLangueCode.
	 */
	protected String myPrefLanguePos_ = "";
	protected String myPrefLangueCode = "en";

	/**
	 * Currency text appended after amounts in the totals panels and on the totals button.
	 */
	protected String myPrefDevisePos_ = "";
	protected String myPrefDeviseCode = "";
	/**
	 * Date pattern code. formatDateMMDDYYYY and formatDateYYYY_MM_DD switch on it, and an unknown
	 * code leaves dates unchanged. getMyPreferences defaults it to the dotted day-first pattern.
	 */
	protected String myPrefFormatDatePos_ = "";
	protected String myPrefFormatDateCode = "";

	protected String myPrefFontPos = "";
	protected String myPrefThemePos = "";
	
	/**
	 * Column visibility switches, each loaded by getMyPreferences with its own default.
	 */
	protected Boolean myPrefSwitchQteProduit = false;
	protected Boolean myPrefSwitchUniteQte = false;
	protected Boolean myPrefSwitchRangement = false;
	protected Boolean myPrefSwitchPeremptionProduit = false;
	protected Boolean myPrefSwitchIsCheckedPanier = false;
	protected Boolean myPrefSwitchRayon = false;
	protected Boolean myPrefSwitchMagasin = false;
	protected Boolean myPrefSwitchQtePanier = false;
	protected Boolean myPrefSwitchPrixProduit = false;
	protected Boolean myPrefSwitchIsAlerteActive = false;
	protected Boolean myPrefSwitchQteSeuil = false;
	protected Boolean myPrefSwitchDateSeuil = false;
	protected Boolean myPrefSwitchQteConso = false;
	protected Boolean myPrefSwitchCategorie = false;
	protected Boolean myPrefSwitchQtePortion = false;
	protected Boolean myPrefSwitchQtePart = false;
	
	/**
	 * Fallback sort and filter codes. cancelTextSearch uses them when myAppSave has no saved sort
	 * or filter, and getMyPreferences defaults them to viewByRayon and filtreTousProduits.
	 */
	protected String myPrefTriParDefautPos = "";
	protected String myPrefTriParDefautCode = "";
	protected String myPrefFiltreParDefautPos = "";
	protected String myPrefFiltreParDefautCode = "";
	
	/**
	 * Code and spinner position of the selected shopping list and shop, all kept as strings.
	 */
	protected String MyPrefCurrentListeCoursesCode = "";
	protected String MyPrefCurrentListeCoursesPos = "0";
	protected String MyPrefCurrentMagasinCode = "";
	protected String MyPrefCurrentMagasinPos = "0";
	
	/**
	 * Zero means no size was chosen. The spinner adapters and popups then keep their default text
	 * size instead of applying this value.
	 */
	protected Float myPrefTaillePolice = c_floatZero;
	
	/**
	 * Each colour setting is a pair: the Pos string is the position of the chosen entry, and the
	 * matching Code int below is the colour value itself. getMyPreferences loads each with its own
	 * default.
	 */
	protected String myPrefDisplayCouleurBarreActionPos = "";
	protected String myPrefDisplayCouleurListeEnStockPos = "";
	protected String myPrefDisplayCouleurListeProduitsPos = "";
	protected String myPrefDisplayCouleurListeProduitsRefPos = "";
	protected String myPrefDisplayCouleurListePanierPos = "";
	protected String myPrefDisplayCouleurListeAlertesPos = "";
	protected String myPrefDisplayCouleurFondPos = "";
	protected String myPrefDisplayCouleurPolicePos = "";
	
	protected int myPrefDisplayCouleurBarreActionCode = 0; 
	protected int myPrefDisplayCouleurListeEnStockCode = 0;		
	protected int myPrefDisplayCouleurListeProduitsCode = 0; 
	protected int myPrefDisplayCouleurListeProduitsRefCode = 0;		
	protected int myPrefDisplayCouleurListeAlertesCode = 0; 
	protected int myPrefDisplayCouleurListePanierCode = 0;		
	protected int myPrefDisplayCouleurFondCode = 0; 
	protected int myPrefDisplayCouleurPoliceCode = 0; 
	
	/**
	 * Built once and cached in myAppSave, so later fragments reuse the same lists. initColorList
	 * must run before initSpinnerCouleurs, which builds the spinner items from the cached colour
	 * list.
	 */
	protected ArrayList<ChoixCouleur> myColorList;
	protected ArrayList<ColorSpinnerAdapterItem> myColorsSpinner;

	protected int myLayoutResId = 0;
	protected int myLayoutResIdCourses = 0;
	protected int myLayoutResIdProduits = 0;
	protected int myLayoutResIdProduitsRef = 0;
	protected int myExpListViewIdProduitsRef = 0;

	// ------------------------------------
	// Traduction
	// ------------------------------------
	protected String myClickedBtnForTranslation = "";
	/**
	 * Views of the translation popup that is currently open. The save button reads
	 * myInputTranslation only when clicked, so the value saved is the text typed at that moment.
	 */
	protected EditText myInputTranslation = null;
	protected TextView myTvEnglishTranslationPopup = null;
	/**
	 * Set by displayPopupComments and read by savePopupComments, so sending works only after that
	 * popup has been built.
	 */
	protected EditText inputComments = null;
	/**
	 * Set by displayPopupErrorLog. savePopupErrorLog copies its text into the mail body.
	 */
	protected TextView tvErrorLogDisplay = null;

	// ---------------------------------------
	// ---- Gestion des messages d'accueil
	// ---------------------------------------
	protected String myActivity = "Main";
	/**
	 * Tip counters: myNbTips is the highest tip number and myCurrentTip the next one to show;
	 * onCreate resets it to 1.
	 */
	protected int myNbTips = 11; 					// nombre total de TIP
	protected int myCurrentTip = 1;				// numero du tip a afficher
	/**
	 * Assigned from the layout inflated by displayPopupProgressBar and recoloured there.
	 */
	protected RelativeLayout myRelLayoutprogressBarAsync = null;		// Bar de progression asynchrone
	/**
	 * Expansion map last read from myAppSave by a restore method. Its keys are group labels cut at
	 * "//".
	 */
	HashMap<String,String> saveMyMap = new HashMap<>();
	String myResolution = "";
	
	protected int myPositionFrg = 0;
	protected int code_retour = 0;
	
	/**
	 * Typeface and style applied to popup titles, inputs and buttons. Each popup reloads them from
	 * myPrefFontPos through myCommonClass before using them.
	 */
	protected Typeface myCustomFont = null;
	protected int myTextStyle = 0; 

	protected Toolbar myToolbar = null;

	/**
	 * Vue courses
	 */
	protected FrgViewByCourses___ myFrgViewByCourses_BF___ = null;
	/**
	 * Vue produits
	 */
	protected FrgViewByProduits__ myFrgViewByProduits_BF__ = null;
	/**
	 * Vue references
	 */
	protected FrgViewByReferences myFrgViewByReferences_BF = null;
	
	/**
	 * Ligne de description des colonnes pour la vue <t-COURSES>
	 */
	protected View viewLigneEnteteCourses = null;
	/**
	 * Ligne de description des colonnes pour la vue <t-PRODUITS>
	 */
	protected View viewLigneEnteteProduits = null;
	/**
	 * Ligne de description des colonnes pour la vue <t-REFERENCES>
	 */
	protected View viewLigneEnteteProduitsRef = null;
	
	/**
	 * Textview du bouton hamburger permettant d acceder au menu global
	 */
	protected TextView mytvButtonLeftDrawerHamburger = null;
	/**
	 * Textview du bouton fleche permettant d acceder au menu de l ecran cours
	 */
	protected TextView mytvButtonLeftDrawerArrow = null;
	
	/**
	 * Floating action button permettant d effectuer uun scan CODE BAR
	 */
	protected FloatingActionButton myFloatingButtonProduitsScanBarCode = null;
	
	/**
	 * Floating action button permettant d effectuer un ajout de produit
	 */
	protected FloatingActionButton myFloatingButtonProduitsAdd_____ = null;
	
	/**
	 * Floating action button permettant d effectuer un collapse de tout de la liste expandable : Produits
	 */
	protected FloatingActionButton myFloatingButtonProduitsCollapse = null;
	
	/**
	 * Floating action button permettant d effectuer un expand de tout de la liste expendable : Produits
	 */
	protected FloatingActionButton myFloatingButtonProduitsExpand__ = null;

	/**
	 * Floating action button permettant d effectuer un ajout de produit
	 */
	protected FloatingActionButton myFloatingButtonCoursesAdd_____ = null;
	
	/**
	 * Floating action button permettant d effectuer un collapse de tout de la liste expandable : Courses
	 */
	protected FloatingActionButton myFloatingButtonCoursesCollapse = null;
	
	/**
	 * Floating action button permettant d effectuer un expand de tout de la liste expendable : Courses
	 */
	protected FloatingActionButton myFloatingButtonCoursesExpand__ = null;
	
	// --- ENSEMBLE DES OBJETS DES DIFFERENTES "LISTVIEW"
	protected List<String> saveListDataHeader;					// sauvegarde des groupes en cours d'utilisation
	
	/**
	 * Working child lists. buttonProduitPressed reuses listItemChildCourses when it adds an item
	 * to a shopping-list group.
	 */
	protected List<ItemGeneric> listItemChildCourses = null;
	protected List<ItemGeneric> listItemChildProduits = null;
	protected List<ItemGeneric> listItemChildCoursesStriked = null;
	protected List<ItemGeneric> listItemChildAlertes = null;
	protected List<ItemGeneric> listItemChildEnStock = null;
	protected List<ItemGeneric> listItemChildProduitRef = null;

	protected ArrayList<HashMap<String, String>> listItem = new ArrayList<HashMap<String, String>>();

	protected SwitchView mySwitchView = null;
	protected String myScreenMode = "";								// Mode d affichage
	protected int mySwitchViewPosProduitsLines = 0;
	/**
	 * Chooses what follows "//" in product-side group labels. With 0 the label shows the delay
	 * until the group's nearest expiry date; any other value shows the group's summed portions. It
	 * also enables the plus and minus label updates in buttonProduitPressed when it equals 1.
	 */
	protected int mySwitchViewPosProduitsData = 0;
	protected int mySwitchViewMaxProduitsLines = 0;
	protected int mySwitchViewMaxProduitsData = 0;
	protected int mySwitchViewPosCoursesLines = 0;
	protected int mySwitchViewPosProduitsRef = 0;
	protected int mySwitchViewPosCoursesData = 0;
	protected int mySwitchViewPosProduitsRefData = 0;
	protected int mySwitchViewMaxCourses = 0;
	protected int mySwitchViewMaxProduitsRef = 0;
	protected int mySwitchViewMaxCoursesData = 0;
	protected int mySwitchViewMaxProduitsRefData = 0;
	
	// Les différents "Child" Item
	protected LinearLayout vwSousLigne0 = null;			// contient la vwGroupe
	protected LinearLayout vwSousLigne1 = null;			// en version avec labels
	protected LinearLayout vwSousLigne2 = null;			// en version avec datas
	protected LinearLayout vwGroupe = null;			// Prévoir SPIN buttun
	
	
	// OBJET DES DIFFERENTES LIGNES
	// Attention GROUPE = ITEM
	//    vwGroupe   => LinearLayout (Groupe)
	//    vwSousLigneXX => LinearLayout (Item)
	
	// l'objet groupe est composé de un linearLayout  
	protected LinearLayout myGroupeNomProduit = null;
	protected LinearLayout myGroupeRef = null;
	protected TextView tvNomGroupe = null;
	protected LinearLayout myGroupeQteProduitAvec = null;	// on a une IHM differente SI le nom produit est affiché ou pas
	protected LinearLayout myGroupeQteProduitSans = null;	// on a une IHM differente SI le nom produit est affiché ou pas
	protected LinearLayout myGroupeQtePanierAvec = null;						// on a une IHM differente SI le nom produit est affiché ou pas
	protected LinearLayout myGroupeQtePanierSans = null;	// on a une IHM differente SI le nom produit est affiché ou pas
	protected LinearLayout myGroupePrix = null;
	protected LinearLayout myGroupePeremption = null;
	protected LinearLayout myGroupePortion = null;
	protected LinearLayout myGroupePanier = null;
	protected LinearLayout myGroupeHidden = null;
	protected LinearLayout myGroupeMyProducts = null;
	protected String myNomGroupe = "";

	// OBJET DES DIFFERENTES LIGNES
	protected TextView itemIdProduit = null;
	protected TextView itemNomProduit = null;
	protected TextView itemIsStriked = null;
	protected TextView itemQteProduitAvec = null;
	protected TextView itemQteProduitSans = null;
	protected TextView itemQtePanierAvec = null;
	protected TextView itemQtePanierSans = null;
	protected TextView itemUniteQteProduitAvec = null;
	protected TextView itemUniteQtePanierAvec = null;
	protected TextView itemPrix = null;
	protected TextView itemPeremption = null;
	protected TextView itemPortion = null;
	protected CheckBox itemBoxIsCheckedPanier = null;
	protected TextView itemQtePortion = null;
	protected TextView itemQtePart = null;
	protected TextView itemQteSeuil = null;
	protected TextView itemIsAlerteActive = null;
	protected CheckBox itemBoxMyProducts = null;
	protected CheckBox groupBoxMyProducts = null;
	protected CheckBox mainBoxMyProducts = null;

	protected int myTitreIdProduits = 0;
	protected int myTitreIdProduitsRef = 0;
	protected int myTitreIdEnstock = 0;  //  A VERIFIER ET SUPPRIMER
	protected int myTitreIdGeneric = 0;
	protected int myTitreIdAlertes = 0;

	protected LinearLayout mylinearTitreViewByCourses = null;		// Contient la ligne contenant le Spin du magasin et la zone edit text de saisie du label 
	protected LinearLayout mylinearTitreViewByProduits = null;		// Contient la ligne contenant le Spin du magasin et la zone edit text de saisie du label 
	protected LinearLayout mylinearTitreViewByProduitsRef = null;		// Contient la ligne contenant le Spin du magasin et la zone edit text de saisie du label 
	
	protected LinearLayout mylinearEnteteViewByCourses = null;
	protected LinearLayout mylinearEnteteViewByProduits = null;
	protected LinearLayout mylinearEnteteViewByProduitsRef = null;

	protected int myHintFilterLabel = 0;
	protected String mySansAffectationLabel = "";
	
	// *****
	protected ItemGeneric myItemGeneric = null;
	/**
	 * Set to a new ItemProduit for each cursor row in getListDataAll. myItemCourses is then
	 * pointed at that same object, not a copy, so both names refer to one item.
	 */
	protected ItemProduit myItemProduit = null;
	protected ItemGeneric myItemCourses = null;
	/**
	 * Per-row holder in getListDataAllRef. A new object is made for each row, so the items in the
	 * reference map are all distinct.
	 */
	protected ItemProduitRef myItemProduitRef = null;

	
	// Fond d ecran
	protected LinearLayout myLinnearFondEcranCourses = null;
	protected LinearLayout myLinnearFondEcranAlertes = null;
	protected LinearLayout myLinnearFondEcranGeneric = null;
	protected LinearLayout myLinnearFondEcranEnStock = null;
	protected LinearLayout myLinnearFondEcranProduits = null;
	protected LinearLayout myLinnearFondEcranProduitsRef = null;



    // 2eme liste expandable : courses




    // 1eme liste expandable : produits




    @Override
    public void buttonProduitPressed(ItemGeneric itemLCSQLAble, int i_ListCourses_ListProduits,
                                     int i_PlusMoins_DetailPanier, int groupPosition, int childPosition) {
        // Handles a button on a product row. i_ListCourses_ListProduits says which list sent it: 0
        // is the products list, whose group label comes from the list of the current filter, and 1
        // is the shopping list. i_PlusMoins_DetailPanier picks the action: -1 or 1 adjusts the
        // portion count in the group label, 2 opens the product detail screen, 3 adds the item to
        // its shopping-list group, and 4 removes it from there or from the struck group. Other
        // values only compute the labels.
        entry_log("");

        Boolean trouveProduit = false;
        Boolean produitATrouve = false;
        Boolean produitASupprimer = false;
        String unGroupe = "";
        String qtePart_Restant = "";
        Double qteRestant = 0.0;

        // Singular and plural portion words, used when the label suffix is rebuilt. Resources are
        // looked up by name at run time, through getIdentifier, rather than through R constants.
        String s_titrePortion = getResources().getString(getResources().getIdentifier("@string/titrePortion", "base-strings", myContext.getPackageName()));
        String s_titrePortions = getResources().getString(getResources().getIdentifier("@string/titrePortions", "base-strings", myContext.getPackageName()));
        DecimalFormat df = new DecimalFormat("#");

        // Label of the group at groupPosition. With an unknown filter or sender the label stays
        // empty, and the split below then yields an empty group name.
        switch (i_ListCourses_ListProduits) {
            case 0:
                switch(myActionFiltre) {
                    case "filtreAlertes":
                        unGroupe = listGroupAlertes____.get(groupPosition);
                        break;
                    case "filtreStock":
                        unGroupe = listGroupEnStock____.get(groupPosition);
                        break;
                    case "filtreTousProduits":
                        unGroupe = listGroupProduits___.get(groupPosition);
                        break;
                }
                break;
            case 1:
                unGroupe = listGroupCourses____.get(groupPosition);
                break;
        }

        String theGroup;
        // Splits the label at the first "//": theGroup is the part before it, qtePart_Restant the
        // part after. For example "0000000003Fruits//2 portions" gives "0000000003Fruits" and "2
        // portions". A label without "//", as on the shopping list, gets an empty suffix. The
        // shopping-list map is keyed by the bare part, which is why the add and remove actions use
        // theGroup.
        int pos_separation = unGroupe.indexOf("//");
        if (pos_separation == -1) {
            qtePart_Restant = "";
            theGroup = unGroupe;
        }
        else {
            qtePart_Restant = unGroupe.substring(pos_separation + 2);
            theGroup = unGroupe.substring(0, pos_separation);
        }
        // Label of the struck group, built the same way as in getListDataAll and
        // buttonPanierPressed, so all three produce the same map key. Its ten-nines prefix makes
        // it compare after the other labels, whose prefixes are zero-padded positions.
        String s_groupe_produits_Barres = "9999999999" + getResources().getString(getResources().getIdentifier("@string/groupe_produits_barres", "base-strings", myContext.getPackageName()));
        String qtePart_LeFutur = "";

        List<ItemGeneric> listItemChild = null;

        int i_removeitem_0 = 0;

        switch(i_PlusMoins_DetailPanier) {

            // Plus and minus only rewrite the label when the products data switch saved in
            // myAppSave equals 1. Otherwise the label is kept and only the adapter is refreshed.
            case -1:
            case 1:
                if (myAppSave == null) {
                    myAppSave = ((MyApplication) myContext.getApplicationContext()).getContext();
                }
                mySwitchViewPosProduitsData = myAppSave.getSaveSwitchViewPosProduitsData();
                if (mySwitchViewPosProduitsData == 1) {
                    float facteur;
                    if (i_PlusMoins_DetailPanier == 1) {
                        facteur = 1;
                    } else {
                        facteur = -1;
                    }
                    // Portions moved by one step of this product: part divided by portion, signed
                    // by facteur. With part 1 and portion 4, a minus press gives -0.25. A portion
                    // count of zero yields 0 instead of dividing by zero.
                    if (itemLCSQLAble.getQtePortion() == 0) {
                        qteRestant = 0.0;
                    }
                    else {
                        qteRestant = Double.valueOf(itemLCSQLAble.getQtePart() * facteur / itemLCSQLAble.getQtePortion());
                    }
                    Double qteLeFutur_0 = 0.0;
                    // The current total is the number before the first space of the suffix, so "2
                    // portions" gives 2. A suffix without a space, such as the empty one, counts
                    // as 0. Text before the space that is not a number makes Double.valueOf throw
                    // NumberFormatException.
                    pos_separation = qtePart_Restant.indexOf(" ");
                    if (pos_separation == -1) {
                        qteLeFutur_0 = 0.0;
                    }
                    else {
                        qteLeFutur_0 = Double.valueOf(qtePart_Restant.substring(0, pos_separation));
                    }

                    qteLeFutur_0 += qteRestant;

                    // Rounds to one decimal. For example 2 plus 0.25 is 2.25, Math.round(22.5) is
                    // 23, giving 2.3. DecimalFormat("#") then prints no decimals, so 2.3 appears
                    // in the label as "2".
                    qteLeFutur_0 = Math.round(qteLeFutur_0 * 10.0) / 10.0;

                    // Zero leaves a bare "//", so the label still splits the same way next time.
                    // Values up to 1, negatives included, use the singular word; values above 1
                    // use the plural.
                    if (qteLeFutur_0 == 0) {
                        qtePart_LeFutur = "//";
                    } else if (qteLeFutur_0 <= 1) {
                        qtePart_LeFutur = "//" + df.format(qteLeFutur_0) + " " + s_titrePortion;
                    } else {
                        qtePart_LeFutur = "//" + df.format(qteLeFutur_0) + " " + s_titrePortions;
                    }

                    // The child list is fetched under the old label before that key is removed,
                    // then stored under the new label. The label list keeps the same position, so
                    // the adapter, which finds children by label text, sees the renamed group in
                    // the same place.
                    switch (myActionFiltre) {
                        case "filtreAlertes":
                            listGroupAlertes____.set(groupPosition, theGroup + qtePart_LeFutur);
                            listItemChild = hashmapChildAlertes____.get(unGroupe);
                            hashmapChildAlertes____.remove(unGroupe);
                            hashmapChildAlertes____.put(theGroup + qtePart_LeFutur, listItemChild);
                            break;

                        case "filtreStock":
                            listGroupEnStock____.set(groupPosition, theGroup + qtePart_LeFutur);
                            listItemChild = hashmapChildEnStock____.get(unGroupe);
                            hashmapChildEnStock____.remove(unGroupe);
                            hashmapChildEnStock____.put(theGroup + qtePart_LeFutur, listItemChild);
                            break;

                        case "filtreTousProduits":
                            listGroupProduits___.set(groupPosition, theGroup + qtePart_LeFutur);
                            listItemChild = hashmapChildProduits___.get(unGroupe);
                            hashmapChildProduits___.remove(unGroupe);
                            hashmapChildProduits___.put(theGroup + qtePart_LeFutur, listItemChild);
                            break;
                    }
                }
                // Runs for both signs even when the label was left unchanged. listAdapterProduits
                // must already exist, which updateListData or refreshListData guarantee.
                listAdapterProduits.notifyDataSetChanged();
                break;

            case 2:
                // Opens the detail screen for this product with request code 1. Sort, filter and
                // the cleared search flag are saved to myAppSave, and the first visible row to the
                // preferences, so refreshListData can rebuild the list and scroll back when the
                // screen returns. The request is started through the activity, so its result
                // reaches the activity's onActivityResult rather than this fragment's.
                Bundle b = new Bundle();
                b.putInt("idProduit", itemLCSQLAble.getIdProduit());
                b.putString("actionListeProduit", "modification_from_produit");
                Intent i = new Intent(getActivity(), DetailProduitActivity.class);
                i.putExtras(b);
                if (myAppSave == null) {
                    myAppSave = ((MyApplication) myContext.getApplicationContext()).getContext();
                }
                myAppSave.setSaveActionTri___(myActionTri___);
                myAppSave.setSaveActionFiltre(myActionFiltre);
                mySearchActif = false;
                myAppSave.setSaveSearchActif(mySearchActif);

                indexScrollPositionListeCur = expListViewProduits.getFirstVisiblePosition();
                setPrefFirstVisiblePositionProduits(indexScrollPositionListeCur);

                getActivity().startActivityForResult(i, 1);
                break;

            case 3:
                List<ItemGeneric> listProduitASommer = null;
                produitATrouve = false;
                // Adds the item to the shopping-list group named by the bare label. A missing
                // group has its label inserted at the front, then all labels are sorted by their
                // convertStringWithoutEmoji forms ignoring case, and a new child list is started.
                // The database is opened here and closed after the child sort below.
                listItemChildCourses = hashmapChildCourses____.get(theGroup);
                if (listItemChildCourses == null) {
                    listGroupCourses____.add(0, theGroup);

                    if (mySQLiteInstructions == null) {
                        mySQLiteInstructions = new SQLiteInstructions(myContext);
                    }
                    myDataBase = mySQLiteInstructions.open();

                    Collections.sort(listGroupCourses____, new Comparator<String>() {
                        @Override
                        public int compare(String element1, String element2) {
                            return mySQLiteInstructions.convertStringWithoutEmoji(element1).compareToIgnoreCase(mySQLiteInstructions.convertStringWithoutEmoji(element2));
                        }
                    });

                    listItemChildCourses = new ArrayList<ItemGeneric>();
                }
                // The item is inserted first and the group is then sorted by product name, so its
                // final place is alphabetical within the group.
                listItemChildCourses.add(0, itemLCSQLAble);

                Collections.sort(listItemChildCourses, new Comparator<ItemGeneric>() {
                    @Override
                    public int compare(ItemGeneric element1, ItemGeneric element2) {
                        return mySQLiteInstructions.convertStringWithoutEmoji(element1.getNomProduit()).compareToIgnoreCase(mySQLiteInstructions.convertStringWithoutEmoji(element2.getNomProduit()));
                    }
                });

                if ((mySQLiteInstructions != null) || (myDataBase != null)) {
                    mySQLiteInstructions.close(myDataBase);
                }

                // Removing and putting again stores the list under the same key, whether it is the
                // existing list or the one just created.
                hashmapChildCourses____.remove(theGroup);
                hashmapChildCourses____.put(theGroup, listItemChildCourses);
                if (listAdapterCourses != null) {
                    listAdapterCourses.notifyDataSetChanged();
                }
                // Totals are recounted from the whole shopping-list map rather than adjusted by
                // one item.
                afficheQtePrixTotalListe(hashmapChildCourses____);

                // mise à jour de l'indicateur dans la liste des produits
                switch (i_ListCourses_ListProduits) {
                    // When the press came from the shopping list, the product with the same id in
                    // the products map is marked "X" in the cart and replaced by this item. A
                    // press from the products list leaves that map alone. The lookup uses the bare
                    // label, and the products adapter is refreshed whenever a shopping-list press
                    // reaches this branch.
                    case 0:
                        break;
                    case 1:
                        listProduitASommer = hashmapChildProduits___.get(theGroup);
                        produitATrouve = false;
                        if (listProduitASommer != null) {
                            for(i_removeitem_0 = 0; i_removeitem_0 < listProduitASommer.size(); i_removeitem_0++) {
                                if (listProduitASommer.get(i_removeitem_0).getIdProduit() == itemLCSQLAble.getIdProduit()) {
                                    produitATrouve = true;
                                    itemLCSQLAble.setIsCheckedPanier("X");
                                    hashmapChildProduits___.get(theGroup).set(i_removeitem_0, itemLCSQLAble);
                                    break;
                                }
                            }
                        }
                        listAdapterProduits.notifyDataSetChanged();
                        break;
                }
                break;

            case 4:
                produitATrouve = false;
                unGroupe = "";
                // Looks for the product id first in its own shopping-list group, then, if it is
                // not there, in the struck group. unGroupe ends up naming the group where the
                // product was searched last, which is the one to clean up when it empties.
                listItemChild = hashmapChildCourses____.get(theGroup);
                if (listItemChild != null) {
                    for(i_removeitem_0 = 0 ; i_removeitem_0 < listItemChild.size() ; i_removeitem_0++) {
                        if (listItemChild.get(i_removeitem_0).getIdProduit() == itemLCSQLAble.getIdProduit()) {
                            produitATrouve = true;
                            break;
                        }
                    }
                    unGroupe = theGroup;
                }
                // The assignment inside the condition switches listItemChild to the struck list
                // only when the product was not found in its own group. This way the index and the
                // list used by the removal below belong to the same group.
                if ((!produitATrouve) && (listItemChild = hashmapChildCourses____.get(s_groupe_produits_Barres)) != null) {
                    unGroupe = s_groupe_produits_Barres;
                    for(i_removeitem_0 = 0 ; i_removeitem_0 < listItemChild.size() ; i_removeitem_0++) {
                        if (listItemChild.get(i_removeitem_0).getIdProduit() == itemLCSQLAble.getIdProduit()) {
                            produitATrouve = true;
                            break;
                        }
                    }
                }

                // i_removeitem_0 still holds the index where the loop broke. A group left empty is
                // dropped from both the map and the label list, so no empty header remains on the
                // shopping list.
                if (produitATrouve) {
                    listItemChild.remove(i_removeitem_0);
                    if (listItemChild.size() == 0) {
                        hashmapChildCourses____.remove(unGroupe);
                        listGroupCourses____.remove(unGroupe);
                    }
                }

                if (listAdapterCourses != null) {
                    listAdapterCourses.notifyDataSetChanged();
                }
                afficheQtePrixTotalListe(hashmapChildCourses____);

                // mise à jour de l'indicateur dans la liste des produits
                switch (i_ListCourses_ListProduits) {
                    // Mirror of the add action: a press from the shopping list clears the cart
                    // mark of the matching product in the products map and refreshes the products
                    // adapter.
                    case 0:
                        break;
                    case 1:
                        List<ItemGeneric> listProduit = hashmapChildProduits___.get(theGroup);
                        produitATrouve = false;
                        if (listProduit != null) {
                            for(i_removeitem_0 = 0; i_removeitem_0 < listProduit.size(); i_removeitem_0++) {
                                if (listProduit.get(i_removeitem_0).getIdProduit() == itemLCSQLAble.getIdProduit()) {
                                    produitATrouve = true;
                                    itemLCSQLAble.setIsCheckedPanier("");
                                    hashmapChildProduits___.get(theGroup).set(i_removeitem_0, itemLCSQLAble);
                                    break;
                                }
                            }
                        }
                        listAdapterProduits.notifyDataSetChanged();
                        break;
                }
                break;
        }
    }

    @Override
    public void buttonPanierPressed(ItemGeneric itemLCSQLAble, int i_ListCourses_ListProduits,
                                    int i_PlusMoins_DetailPanier, int groupPosition, int childPosition) {
        // Handles a button on a shopping-list row, with the same sender and group-label rules as
        // buttonProduitPressed. -1 or 1 shifts the cart totals, 2 opens the detail screen with the
        // cursor on the price, 5 moves the product to the struck group, and 6 moves it back to the
        // group it has in the products map.
        entry_log("");

        Boolean trouveProduit = false;
        String unGroupe = "";
        String qtePart_Restant;
        String theGroupe = "";
        Double qteRestant = 0.0;

        String s_titrePortion = getResources().getString(getResources().getIdentifier("@string/titrePortion", "base-strings", myContext.getPackageName()));
        String s_titrePortions = getResources().getString(getResources().getIdentifier("@string/titrePortions", "base-strings", myContext.getPackageName()));
        DecimalFormat df = new DecimalFormat("#");

        switch (i_ListCourses_ListProduits) {
            case 0:
                switch(myActionFiltre) {
                    case "filtreAlertes":
                        unGroupe = listGroupAlertes____.get(groupPosition);
                        break;
                    case "filtreStock":
                        unGroupe = listGroupEnStock____.get(groupPosition);
                        break;
                    case "filtreTousProduits":
                        unGroupe = listGroupProduits___.get(groupPosition);
                        break;
                }
                break;
            case 1:
                unGroupe = listGroupCourses____.get(groupPosition);
                break;
        }

        // Same split at the first "//" as in buttonProduitPressed. Shopping-list labels have no
        // suffix, so theGroupe is normally the whole label.
        int pos_separation = unGroupe.indexOf("//");
        if (pos_separation == -1) {
            qtePart_Restant = "";
            theGroupe = unGroupe;
        }
        else {
            qtePart_Restant = unGroupe.substring(pos_separation + 2);
            theGroupe = unGroupe.substring(0, pos_separation);
        }

        String s_groupe_produits_Barres = "9999999999" + getResources().getString(getResources().getIdentifier("@string/groupe_produits_barres", "base-strings", myContext.getPackageName()));

        switch(i_PlusMoins_DetailPanier) {

            case -1:
            case 1:
                // The adapter is refreshed, then updateQtePrixTotalListe shifts the totals by one
                // unit of this item in the direction given. It reads the current totals back from
                // the header text instead of recounting the map.
                listAdapterCourses.notifyDataSetChanged();
                updateQtePrixTotalListe(itemLCSQLAble, i_PlusMoins_DetailPanier);
                break;

            case 2:
                // Same as the products detail action, but with the price cursor flag and a courses
                // action code. The first visible rows of both lists are saved, so each can scroll
                // back after refreshListData.
                Bundle b = new Bundle();
                b.putInt("idProduit", itemLCSQLAble.getIdProduit());
                b.putBoolean("setCursorPrix", c_setCursorPrixTrue);
                b.putString("actionListeProduit", "modification_from_courses");
                Intent i = new Intent(getActivity(), DetailProduitActivity.class);
                i.putExtras(b);
                if (myAppSave == null) {
                    myAppSave = ((MyApplication) myContext.getApplicationContext()).getContext();
                }
                myAppSave.setSaveActionTri___(myActionTri___);
                myAppSave.setSaveActionFiltre(myActionFiltre);
                mySearchActif = false;
                myAppSave.setSaveSearchActif(mySearchActif);

                indexScrollPositionListeCur = expListViewProduits.getFirstVisiblePosition();
                setPrefFirstVisiblePositionProduits(indexScrollPositionListeCur);
                indexScrollPositionListeCur = expListViewCourses.getFirstVisiblePosition();
                setPrefFirstVisiblePositionCourses(indexScrollPositionListeCur);
                getActivity().startActivityForResult(i, 1);
                break;

            case 5: {
                // déplacement du produit de son groupe vers le groupe des produits barrés
                Boolean produitATrouve = false;
                int i_removeitem_0 = 0;

                // Removes the product from its own group by id. If the group becomes empty, both
                // its key and its label are removed; otherwise the list is stored again under the
                // same key.
                List<ItemGeneric> listItemChildThe_groupe = hashmapChildCourses____.get(theGroupe);
                if (listItemChildThe_groupe != null) {
                    for (i_removeitem_0 = 0 ; i_removeitem_0 < listItemChildThe_groupe.size() ; i_removeitem_0++) {
                        if (listItemChildThe_groupe.get(i_removeitem_0).getIdProduit() == itemLCSQLAble.getIdProduit()) {
                            produitATrouve = true;
                            break;
                        }
                    }
                }
                if (produitATrouve) {
                    listItemChildThe_groupe.remove(i_removeitem_0);
                    if (listItemChildThe_groupe.size() != 0) {
                        hashmapChildCourses____.remove(theGroupe);
                        hashmapChildCourses____.put(theGroupe, listItemChildThe_groupe);
                    } else {
                        hashmapChildCourses____.remove(theGroupe);
                        listGroupCourses____.remove(theGroupe);
                    }
                }

                // A missing struck group is created with this item and its label inserted at the
                // front of the label list; the sort below moves it into place. An existing struck
                // group receives the item at the end, before its name sort.
                List<ItemGeneric> listItemChildBarres = hashmapChildCourses____.get(s_groupe_produits_Barres);
                if (listItemChildBarres == null) {
                    listGroupCourses____.add(0, s_groupe_produits_Barres);
                    listItemChildBarres = new ArrayList<ItemGeneric>();
                    listItemChildBarres.add(itemLCSQLAble);
                    hashmapChildCourses____.put(s_groupe_produits_Barres, listItemChildBarres);
                } else {
                    listItemChildBarres.add(listItemChildBarres.size(), itemLCSQLAble);
                }

                if (mySQLiteInstructions == null) {
                    mySQLiteInstructions = new SQLiteInstructions(myContext);
                }
                myDataBase = mySQLiteInstructions.open();

                Collections.sort(listItemChildBarres, new Comparator<ItemGeneric>() {
                    @Override
                    public int compare(ItemGeneric element1, ItemGeneric element2) {
                        return mySQLiteInstructions.convertStringWithoutEmoji(element1.getNomProduit()).compareToIgnoreCase(mySQLiteInstructions.convertStringWithoutEmoji(element2.getNomProduit()));
                    }
                });

                hashmapChildCourses____.remove(s_groupe_produits_Barres);
                hashmapChildCourses____.put(s_groupe_produits_Barres, listItemChildBarres);

                // Group order: the comparator answers 1 whenever the second label starts with ten
                // zeros, and otherwise compares the convertStringWithoutEmoji forms ignoring case.
                // Every label here must be at least ten characters long, or substring throws
                // StringIndexOutOfBoundsException.
                Collections.sort(listGroupCourses____, new Comparator<String>() {
                    @Override
                    public int compare(String element1, String element2) {
                        if (element2.substring(0, 10).equals("0000000000")) {
                            return 1;
                        }
                        return mySQLiteInstructions.convertStringWithoutEmoji(element1).compareToIgnoreCase(mySQLiteInstructions.convertStringWithoutEmoji(element2));
                    }
                });

                if ((mySQLiteInstructions == null) && (myDataBase == null)) {
                } else {
                    mySQLiteInstructions.close(myDataBase);
                }

                listAdapterCourses.notifyDataSetChanged();

                // Totals are recounted from the whole map, so the header switches to the struck
                // panel when any item carries the struck mark "X".
                afficheQtePrixTotalListe(hashmapChildCourses____);
                break;
            }

            case 6: {
                // retour du produit barré dans son groupe d'origine
                Boolean produitATrouve = false;
                int i_removeitem_0 = 0;
                String groupeOrigine = "";

                // Removes the product from the struck group by id and drops that group when it
                // becomes empty.
                List<ItemGeneric> listItemChildBarres = hashmapChildCourses____.get(s_groupe_produits_Barres);
                if (listItemChildBarres != null) {
                    for (i_removeitem_0 = 0 ; i_removeitem_0 < listItemChildBarres.size() ; i_removeitem_0++) {
                        if (listItemChildBarres.get(i_removeitem_0).getIdProduit() == itemLCSQLAble.getIdProduit()) {
                            produitATrouve = true;
                            break;
                        }
                    }
                }
                if (produitATrouve) {
                    listItemChildBarres.remove(i_removeitem_0);
                    if (listItemChildBarres.size() == 0) {
                        hashmapChildCourses____.remove(s_groupe_produits_Barres);
                        listGroupCourses____.remove(s_groupe_produits_Barres);
                    }
                }

                // recherche du groupe du produit dans la liste des produits
                for (String clef : hashmapChildProduits___.keySet()) {
                    // The home group is found by scanning every products group for the same id and
                    // cutting its label at "//", which gives the bare label used by the shopping
                    // list. If no products group holds the id, groupeOrigine stays empty and the
                    // product is filed under an empty label.
                    List<ItemGeneric> listItemChildDuGroupe = hashmapChildProduits___.get(clef);
                    Boolean produitTrouveDansGroupe = false;
                    if (listItemChildDuGroupe != null) {
                        for (int i_produit = 0 ; i_produit < listItemChildDuGroupe.size() ; i_produit++) {
                            if (listItemChildDuGroupe.get(i_produit).getIdProduit() == itemLCSQLAble.getIdProduit()) {
                                produitTrouveDansGroupe = true;
                                groupeOrigine = clef;
                                int pos_separation_0 = groupeOrigine.indexOf("//");
                                if (pos_separation_0 != -1) {
                                    groupeOrigine = groupeOrigine.substring(0, pos_separation_0);
                                }
                                break;
                            }
                        }
                        if (produitTrouveDansGroupe) {
                            break;
                        }
                    }
                }

                // The product is added at the end of its home group, or a new group holding only
                // this product is created with its label inserted first. The name sort and the
                // group sort below then put both in order.
                List<ItemGeneric> listItemChildProduit = hashmapChildCourses____.get(groupeOrigine);
                if (listItemChildProduit == null) {
                    listGroupCourses____.add(0, groupeOrigine);
                    listItemChildProduit = new ArrayList<ItemGeneric>();
                    listItemChildProduit.add(itemLCSQLAble);
                    hashmapChildCourses____.put(groupeOrigine, listItemChildProduit);
                } else {
                    listItemChildProduit.add(listItemChildProduit.size(), itemLCSQLAble);
                    hashmapChildCourses____.remove(groupeOrigine);
                    hashmapChildCourses____.put(groupeOrigine, listItemChildProduit);
                }

                if (mySQLiteInstructions == null) {
                    mySQLiteInstructions = new SQLiteInstructions(myContext);
                }
                myDataBase = mySQLiteInstructions.open();

                // The connection opened just above serves the two sorts and is closed right after
                // them.
                Collections.sort(listItemChildProduit, new Comparator<ItemGeneric>() {
                    @Override
                    public int compare(ItemGeneric element1, ItemGeneric element2) {
                        return mySQLiteInstructions.convertStringWithoutEmoji(element1.getNomProduit()).compareToIgnoreCase(mySQLiteInstructions.convertStringWithoutEmoji(element2.getNomProduit()));
                    }
                });

                Collections.sort(listGroupCourses____, new Comparator<String>() {
                    @Override
                    public int compare(String element1, String element2) {
                        // Labels starting with ten zeros come first, two such labels compare by
                        // name, and every compared label needs at least ten characters.
                        if (element2.substring(0, 10).equals("0000000000") && !element1.substring(0, 10).equals("0000000000")) {
                            return 1;
                        }
                        return mySQLiteInstructions.convertStringWithoutEmoji(element1).compareToIgnoreCase(mySQLiteInstructions.convertStringWithoutEmoji(element2));
                    }
                });

                if ((mySQLiteInstructions == null) && (myDataBase == null)) {
                } else {
                    mySQLiteInstructions.close(myDataBase);
                }

                listAdapterCourses.notifyDataSetChanged();

                afficheQtePrixTotalListe(hashmapChildCourses____);
                break;
            }
        }
    }




    
    // littéraux de préférences utilisateur
    

    
    

    /**
     * Initializes languages, database labels and color lists
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Initialises in a fixed order. The language lists come first, since they only need the
        // activity's resources. Then come the contexts, the database helper, created once per
        // instance for ShopStore.db at version 10, and its default label tables. The colour list
        // is built before the colour spinner items, because initSpinnerCouleurs returns early
        // while the cached colour list is still missing.
        entry_log("");

        super.onCreate(savedInstanceState);

        myCurrentTip = 1 ;

        initListeLangues();

        // myContext and myBaseContext hold the same getContext() value, and later methods use
        // either of them.
        myContext     = getContext();
        myBaseContext = getContext();
        if (mySQLiteBase == null) {
            mySQLiteBase = new SQLiteBase(myBaseContext,
                    "ShopStore.db",
                    null ,
                    10);
        }
        mySQLiteBase.initDefaultLabelsTables(c_not_on_upgrade , null, myBaseContext);
        initColorList();
        initSpinnerCouleurs();

    }

    /**
     * Retrieve Fragments instances created
     */
    protected void getFrgViewByInstancesAll() {
        // Resolves the products and shopping-list fragments, then the reference fragment.
        entry_log("");
        getFrgViewByInstances();
        getFrgViewByInstancesRef();
    }
    protected void getFrgViewByInstances() {

        // Finds the products and shopping-list fragments once; the early return skips the work
        // when both are already known. Tags and the fragment manager come from myAppSave, and any
        // missing piece stops the lookup without error, leaving the references null for a later
        // call.
        entry_log("");

        if (myFrgViewByProduits_BF__ != null
                &&
            myFrgViewByCourses_BF___ != null) {
            return;
        }

        if (myAppSave == null) {
            myAppSave = ((MyApplication) myContext.getApplicationContext()).getContext();
        }

        myFragmentName = myAppSave.getSaveFragmentNameTag();
        myTagFrgProduits__  = myAppSave.getSaveTagFrgProduits__();
        myTagFrgCourses___  = myAppSave.getSaveTagFrgCourses___();

        if (myFragmentName.equals("")) {
            // no registered fragment: exit test
            return;
        }

        if (mySupportFragmentManager == null) {
            mySupportFragmentManager =  myAppSave.getSaveSupportFragmentManager();
        }

        if (mySupportFragmentManager == null) {
            return;
        }

        if (mySupportFragmentManager.getFragments() == null) {
            return;
        }

        // When a tag lookup fails and the manager holds exactly two fragments, index 0 is taken as
        // the products fragment and index 1 as the shopping-list fragment. The casts depend on
        // that order and throw ClassCastException otherwise.
        int pos1 = mySupportFragmentManager.getFragments().size();

        if (myFrgViewByProduits_BF__ == null) {
            myFrgViewByProduits_BF__ = (FrgViewByProduits__)
                    mySupportFragmentManager
                            .findFragmentByTag(myTagFrgProduits__);

            if(myFrgViewByProduits_BF__ == null) {
                if (pos1 == 2) {
                    myFrgViewByProduits_BF__ = (FrgViewByProduits__)
                            mySupportFragmentManager
                                    .getFragments()
                                    .get(0);
                }
            }
        }

        if (myFrgViewByCourses_BF___ == null) {
            myFrgViewByCourses_BF___ = (FrgViewByCourses___)
                    mySupportFragmentManager
                            .findFragmentByTag(myTagFrgCourses___);

            if (pos1 == 2
                    && myFrgViewByCourses_BF___ == null) {
                myFrgViewByCourses_BF___ = (FrgViewByCourses___)
                        mySupportFragmentManager
                                .getFragments()
                                .get(1);
            }
        }

    }

    public void toggleToHamburger() {

        // Shows the menu button and hides the back arrow. Both views are looked up in the activity
        // the first time and must exist in its layout, since they are used without a null check.
        entry_log("");

        if (mytvButtonLeftDrawerHamburger == null) {
            mytvButtonLeftDrawerHamburger =
                    (TextView) getActivity().findViewById(R.id.tvButtonLeftDrawerHamburger);
        }
        if (mytvButtonLeftDrawerArrow == null) {
            mytvButtonLeftDrawerArrow =
                    (TextView) getActivity().findViewById(R.id.tvButtonLeftDrawerArrow);
        }

        mytvButtonLeftDrawerHamburger.setVisibility(View.VISIBLE);
        mytvButtonLeftDrawerArrow.setVisibility(View.GONE);

    }

    /**
     * CancelTextSearch to either show or not original title fields related to the search widget
     *
     * @param p_show_title whether the original title fields are shown again
     * @param p_frg_view_by_produits_ products fragment used when none is known yet
     */
    public void cancelTextSearch(Boolean p_show_title,
                                   FrgViewByProduits__ p_frg_view_by_produits_) {

        // Closes or clears the product search. The fragment passed in is used only while no
        // products fragment is known yet, and the shopping-list fragment is resolved through the
        // lookup methods.
        entry_log("");

        if (myFrgViewByProduits_BF__ == null) {
            myFrgViewByProduits_BF__ = p_frg_view_by_produits_ ;
        }

        if (myFrgViewByCourses_BF___ == null) {
            getFrgViewByInstancesAll();
        }

        if (myTvNomappli____ == null) {
            myTvNomappli____ = (TextView)
                    getActivity().findViewById(R.id.tvNomappli);
        }

        if (myBtnListeCourses == null) {
            myBtnListeCourses = (Button)
                    getActivity().findViewById(R.id.btnListeCourses);
        }


        if (myEditTextSearch == null) {
            myEditTextSearch = (EditText)
                    getActivity().findViewById(R.id.editTextSearchProduits);
        }

        // A hidden search field means no search is open, so the method stops before touching
        // flags, text or myAppSave.
        if (myEditTextSearch.getVisibility() == View.GONE)
            { return; }

        if (myAppSave == null) {
            myAppSave = ((MyApplication) getActivity().getApplicationContext()).getContext();
        }

        // Restores the normal title bar: hamburger button back, search icon on the field, keyboard
        // hidden, app name and list button shown, search field hidden, and both title rows of the
        // products fragment shown again. The search and calling-app flags are cleared in
        // myAppSave, so later refreshes stop treating the lists as search results.
        if (p_show_title) {

            toggleToHamburger();

            // The search icon goes back into the right-hand compound drawable slot of the field.
            Drawable img = getResources().getDrawable(R.drawable.ic_action_search_dark);
            myEditTextSearch
                    .setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);

            // The keyboard is hidden through the window token of the search field.
            InputMethodManager imm =
                    (InputMethodManager) myContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(myEditTextSearch.getWindowToken(), 0);

            myTvNomappli____.setVisibility(View.VISIBLE);
            myBtnListeCourses.setVisibility(View.VISIBLE);
            myEditTextSearch.setVisibility(View.GONE);

            // The title rows are looked up in the activity when the products fragment has not set
            // them, and they are shown only if found.
            if (myFrgViewByProduits_BF__ != null) {
                if (myFrgViewByProduits_BF__.mylinearTitreViewByProduits == null) {
                    myFrgViewByProduits_BF__.mylinearTitreViewByProduits =
                            (LinearLayout) getActivity().
                            findViewById(R.id.linearTitreViewByProduits);
                }

                if (myFrgViewByProduits_BF__.mylinearTitreViewByProduits != null)
                    myFrgViewByProduits_BF__.mylinearTitreViewByProduits.setVisibility(View.VISIBLE);

                if (myFrgViewByProduits_BF__.mylinearTitreViewByCourses == null) {
                    myFrgViewByProduits_BF__.mylinearTitreViewByCourses =
                            (LinearLayout) getActivity().
                                    findViewById(R.id.linearTitreViewByCourses);
                }

                if (myFrgViewByProduits_BF__.mylinearTitreViewByCourses != null)
                    myFrgViewByProduits_BF__.mylinearTitreViewByCourses.setVisibility(View.VISIBLE);

            }

            mySearchActif = false ;
            myAppSave.setSaveSearchActif(mySearchActif);

            myAppSave.setSaveCallingApp("");
            myWidgetCalling = "";

        }

        // Runs whether or not the title is shown. The search text is cleared in the field, in the
        // fragment and in myAppSave.
        myTextSearch__ = "";
        myEditTextSearch.setText(myTextSearch__);
        myAppSave.setSaveTextSearch(myTextSearch__);

        // Sort and filter are reloaded from myAppSave. When empty, they fall back to the
        // preference defaults, which are also written back so the next reader finds a value there.
        myActionTri___ = myAppSave.getSaveActionTri();
        myActionFiltre = myAppSave.getSaveActionFiltre();

        if (myActionTri___.equals("")) {
            myActionTri___ = myPrefTriParDefautCode ;
            myAppSave.setSaveActionTri___(myActionTri___);
        }

        if (myActionFiltre.equals("")) {
            myActionFiltre = myPrefFiltreParDefautCode ;
            myAppSave.setSaveActionFiltre(myActionFiltre);
        }

    }

    
    
    // Retrieve the referential Fragment instance
    protected void getFrgViewByInstancesRef() {
        // Same lookup as getFrgViewByInstances for the reference fragment. Its fallback takes
        // index 0 only when the manager holds exactly one fragment.
        entry_log("");

        if (myFrgViewByReferences_BF != null) { return; }

        if (myAppSave == null) {
            myAppSave = ((MyApplication) myContext.getApplicationContext()).getContext();
        }

        myFragmentNameRef   = myAppSave.getSaveFragmentNameTagRef();
        myTagFrgReferences  = myAppSave.getSaveTagFrgReferences();

        if (myFragmentNameRef.equals("")) {
            return;
        }

        if (mySupportFragmentManagerRef == null) {
            mySupportFragmentManagerRef =  myAppSave.getSaveSupportFragmentManager();
        }

        if (mySupportFragmentManagerRef == null) {
            return;
        }

        if (mySupportFragmentManagerRef.getFragments() == null) {
            return;
        }

        int pos1 = mySupportFragmentManagerRef .getFragments().size();

        if (myFrgViewByReferences_BF == null) {
            myFrgViewByReferences_BF = (FrgViewByReferences)
                    mySupportFragmentManagerRef
                            .findFragmentByTag(myTagFrgReferences);

            if (myFrgViewByReferences_BF == null
                    && pos1 == 1) {
                myFrgViewByReferences_BF = (FrgViewByReferences)
                        mySupportFragmentManagerRef
                                .getFragments()
                                .get(0);
            }
        }

    }

    protected void setPrefFirstVisiblePositionProduits(int p_firstVisiblePosition) {

        // Stores the first visible row of the products list in the field and in the preferences.
        // commit writes synchronously, so the value is saved before the detail activity starts;
        // getMyPreferences reads it back under the same key.
        entry_log("### setPrefFirstVisiblePositionPRODUITS SET = " + p_firstVisiblePosition);

        if (myPreferences == null) {
            myPreferences = PreferenceManager.getDefaultSharedPreferences(myBaseContext);
        }

        SharedPreferences.Editor editor = myPreferences.edit();

        myPrefFirstVisiblePositionProduits =   p_firstVisiblePosition;

        editor.putInt("prefFirstVisiblePositionProduits",
                      myPrefFirstVisiblePositionProduits);

        // Commit modifications
        editor.commit();

    }

    protected void setPrefFirstVisiblePositionCourses(int p_firstVisiblePosition) {

        // Same as the products version, for the shopping list under
        // prefFirstVisiblePositionCourses.
        entry_log("### setPrefFirstVisiblePositionCOURSES SET = " + p_firstVisiblePosition);

        if (myPreferences == null) {
            myPreferences = PreferenceManager.getDefaultSharedPreferences(myBaseContext);
        }

        SharedPreferences.Editor editor = myPreferences.edit();

        myPrefFirstVisiblePositionCourses   =   p_firstVisiblePosition;

        editor.putInt("prefFirstVisiblePositionCourses",
                myPrefFirstVisiblePositionCourses);

        // Commit modifications
        editor.commit();

    }

    protected void setPrefFirstVisiblePositionProduitsRef(int p_firstVisiblePosition) {

        // Same pattern for the reference list; the field and its preference key are updated
        // together.
        entry_log("");

        if (myPreferences == null) {
            myPreferences = PreferenceManager.getDefaultSharedPreferences(myBaseContext);
        }

        SharedPreferences.Editor editor = myPreferences.edit();

        myPrefFirstVisiblePositionProduitsRef   =   p_firstVisiblePosition;

        editor.putInt("prefFirstVisiblePositionProduitsRef",
                myPrefFirstVisiblePositionProduitsRef);

        // Commit modifications
        editor.commit();

    }

    protected void setPrefFirstVisiblePositionLabel(int p_firstVisiblePosition) {

        // Same pattern for the label list under prefFirstVisiblePositionLabel, which
        // getMyPreferences reloads.
        entry_log("");

        if (myPreferences == null) {
            myPreferences = PreferenceManager.getDefaultSharedPreferences(myBaseContext);
        }

        SharedPreferences.Editor editor = myPreferences.edit();

        myPrefFirstVisiblePositionLabel   =   p_firstVisiblePosition;

        editor.putInt("prefFirstVisiblePositionLabel",
                myPrefFirstVisiblePositionLabel);

        // Commit modifications
        editor.commit();

    }

    protected void setPrefIdProduitEnCours(int p_position) {

        // Stores the id of the product being worked on under prefIdProduitEnCours; the parameter
        // carries that id despite its name.
        entry_log("");

        if (myPreferences == null) {
            myPreferences = PreferenceManager.getDefaultSharedPreferences(myBaseContext);
        }

        SharedPreferences.Editor editor = myPreferences.edit();

        myPrefIdProduitEnCours   =   p_position;

        editor.putInt("prefIdProduitEnCours",
                myPrefIdProduitEnCours);

        // Commit modifications
        editor.commit();

    }

    public boolean saveItemCourses(ItemGeneric p_item) {

        // Writes the cart fields of one shopping-list item back to its product row, but only when
        // something changed. The stored product is loaded by id, then quantity, price, struck flag
        // and cart flag are each compared and copied when different. The return value tells
        // whether an update was written.
        entry_log("");
        boolean saveIsToBeDone = false ;
        String isCheckedPanierNew ;
        int id     ;
        int qtePanierNew ;
        String prixNew      ;
        String isStrikedNew ;

        if (mySQLiteInstructions == null)
            mySQLiteInstructions =
                    new SQLiteInstructions(myContext);

        myDataBase = mySQLiteInstructions.open();

        id = p_item.getIdProduit();
        qtePanierNew = p_item.getQtePanierAvec();
        prixNew      = p_item.getPrix();
        isCheckedPanierNew = p_item.getIsCheckedPanier();
        isStrikedNew = p_item.getIsStriked();

        // The stored product is the baseline; only differing fields are copied onto it, so an
        // unchanged item causes no database write.
        Produit produitAvant =
                mySQLiteInstructions.getProduitWithId(
                        myDataBase, id);

        // Record order quantity
        if(produitAvant.getQtePanier()
                != (qtePanierNew)) {
            produitAvant.setQtePanier(
                            qtePanierNew);

            saveIsToBeDone = true ;

        }

        // Record price
        if(!produitAvant.getPrixProduit()
                .equals(prixNew)) {
            produitAvant.setPrixProduit(
                            prixNew);

            saveIsToBeDone = true ;

        }

        // Record IsStriked
        if(!produitAvant.getIsStriked()
                .equals(isStrikedNew)) {
            produitAvant.setIsStriked(
                            isStrikedNew);

            saveIsToBeDone = true ;

        }

        // no cart update if no change
        if(!produitAvant.getIsCheckedPanier()
                .equals(isCheckedPanierNew)) {

            // A changed cart flag overrides the earlier copies. Checking sets quantity 1,
            // unchecking sets 0, and both clear the struck flag. Because this block runs last, it
            // overwrites the quantity and struck values set just above.
            if (isCheckedPanierNew.equals("X")) {

                produitAvant.setQtePanier(
                        1) ;
                produitAvant.setIsCheckedPanier(
                        "X");
                produitAvant.setIsStriked("");
            } else {
                produitAvant.setQtePanier(
                        0) ;
                produitAvant.setIsCheckedPanier(
                        "");
                produitAvant.setIsStriked("");
            }

            saveIsToBeDone = true ;

        }

        // The update stamp is written only with an actual change, so unchanged products keep their
        // previous modification time.
        if (saveIsToBeDone) {
            // The stamp uses the pattern dd.MM.yyyy_HH:mm:ss: characters 0 to 9 are the date and
            // 11 to 18 the time. The sort key rearranges them as year, month, day, hour, minute
            // and second, so fourteen-digit keys order chronologically as plain strings.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy_HH:mm:ss");
            Date date = new Date();
            String result = dateFormat.format(date);
            String dateTemp = result.substring(0,10);
            String timeTemp = result.substring(11,19);
            // sortable form yyyyMMddHHmmss
            String dateTimeTempSort = dateTemp.substring(6,10) +
                                      dateTemp.substring(3,5) +
                                      dateTemp.substring(0,2) +
                                      timeTemp.substring(0,2) +
                                      timeTemp.substring(3,5) +
                                      timeTemp.substring(6,8);
            produitAvant.setUpdateDate(dateTemp);
            produitAvant.setUpdateTime(timeTemp);
            produitAvant.setUpdateDateTime(dateTimeTempSort);

            mySQLiteInstructions.updateProduit(myDataBase,
                                               id,
                                               produitAvant);

        }

        // The connection is closed whether or not an update was written.
        mySQLiteInstructions.close(myDataBase);

        return saveIsToBeDone ;

    }

    /**
     * Option menu
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        entry_log("");

        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onActivityResult(int p_requestCode,
                                 int p_resultCode,
                                 Intent p_Data) {

        entry_log("");

        super.onActivityResult(p_requestCode,
                               p_resultCode,
                               p_Data);

    }

    protected void refreshCurrentScreen() {
        entry_log("");
    }
    
    
    protected void initListeLangues() {

        // Builds seventeen language names and seventeen language codes from numbered string
        // resources, in the same order, so an index means the same language in both lists. The
        // guard tests only the names, which is enough since both lists are filled in the same
        // call.
        entry_log("");

        if (myListeLangues != null) { return; }

        myListeLangues = new ArrayList<String>();

        myListeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautLangue01",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautLangue02",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautLangue03",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautLangue04",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautLangue05",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautLangue06",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautLangue07",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautLangue08",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautLangue09",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautLangue10",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautLangue11",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautLangue12",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautLangue13",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautLangue14",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautLangue15",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautLangue16",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautLangue17",
                                "base-strings",
                                getActivity().getPackageName())));

        /**
         *  LANGUAGE CODES
         */
        myListeCodeLangues = new ArrayList<String>();

        // Codes in the same order as the names above. getMyPreferences searches this list for the
        // system language to compute the default position.
        myListeCodeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautCodeLangue01",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeCodeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautCodeLangue02",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeCodeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautCodeLangue03",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeCodeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautCodeLangue04",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeCodeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautCodeLangue05",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeCodeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautCodeLangue06",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeCodeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautCodeLangue07",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeCodeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautCodeLangue08",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeCodeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautCodeLangue09",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeCodeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautCodeLangue10",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeCodeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautCodeLangue11",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeCodeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautCodeLangue12",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeCodeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautCodeLangue13",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeCodeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautCodeLangue14",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeCodeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautCodeLangue15",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeCodeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautCodeLangue16",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeCodeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautCodeLangue17",
                                "base-strings",
                                getActivity().getPackageName())));

    }
    
    protected void initTranslatedTexts() {
        entry_log("");
        outerloop: {
        if (!myPrefActiverHelpTranslation) break outerloop ;

        }   // outerloop

    }
















    protected void initSpinnerFiltreParDefaut(){
        // Builds the default-filter labels once, then a spinner adapter whose views use the chosen
        // font colour and, when a size is set, that size, with drop-down rows two sp smaller. The
        // codes are added in the same order as the labels.
        entry_log("");
        if(listFiltreParDefautLabel!=null)return;
        listFiltreParDefautLabel = new ArrayList<>();
        listFiltreParDefautLabel.add(getResources().getString(getResources().getIdentifier("@string/action_filtre_alertes", "base-strings", getActivity().getPackageName())));
        listFiltreParDefautLabel.add(getResources().getString(getResources().getIdentifier("@string/action_filtre_stock", "base-strings", getActivity().getPackageName())));
        listFiltreParDefautLabel.add(getResources().getString(getResources().getIdentifier("@string/action_filtre_tousProduits", "base-strings", getActivity().getPackageName())));
        ArrayAdapter<String> adapterFiltre = new ArrayAdapter<String>(myContext, R.layout.spinner_item, listFiltreParDefautLabel) {
            public View getView(int position, View convertView,
                                ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView myTextView = ((TextView) v);
                myTextView.setTextColor(myPrefDisplayCouleurPoliceCode);
                if(myPrefTaillePolice.compareTo(c_floatZero)!=0) {
                    myTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
                }
                return v;
            }
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                // convertView is ignored, so each drop-down row is freshly created before its size
                // changes, and the dropdown's vertical scroll bar is switched off.
                View v = super.getDropDownView(position, null, parent);
                TextView myTextView = ((TextView) v);
                if(myPrefTaillePolice.compareTo(c_floatZero)!=0) {
                    myTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice-2);
                }
                parent.setVerticalScrollBarEnabled(false);
                return v;
            }
        };
        adapterFiltre.setDropDownViewResource(R.layout.spinner_dropdown_item);
        // Position i of the code list matches position i of the labels: alerts, stock, then all
        // products.
        listFiltreParDefautCode = new ArrayList<>();
        listFiltreParDefautCode.add("filtreAlertes");
        listFiltreParDefautCode.add("filtreStock");
        listFiltreParDefautCode.add("filtreTousProduits");
    }

    protected void initSpinnerTriParDefaut(){
        // Same construction as the filter spinner, with sort labels. The codes below are listed in
        // the order the sort codes are stored.
        entry_log("");
        if(listTriParDefautLabel!=null)return;
        listTriParDefautLabel = new ArrayList<>();
        listTriParDefautLabel.add(getResources().getString(getResources().getIdentifier("@string/action_view_by_produit", "base-strings", getActivity().getPackageName())));
        listTriParDefautLabel.add(getResources().getString(getResources().getIdentifier("@string/action_view_by_rangement", "base-strings", getActivity().getPackageName())));
        listTriParDefautLabel.add(getResources().getString(getResources().getIdentifier("@string/action_view_by_rayon", "base-strings", getActivity().getPackageName())));
        listTriParDefautLabel.add(getResources().getString(getResources().getIdentifier("@string/action_view_by_categorie", "base-strings", getActivity().getPackageName())));
        ArrayAdapter<String> adapterFiltre = new ArrayAdapter<String>(myContext, R.layout.spinner_item, listTriParDefautLabel) {
            public View getView(int position, View convertView,
                                ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView myTextView = ((TextView) v);
                myTextView.setTextColor(myPrefDisplayCouleurPoliceCode);
                if(myPrefTaillePolice.compareTo(c_floatZero)!=0) {
                    myTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
                }
                return v;
            }
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                View v = super.getDropDownView(position, null, parent);
                TextView myTextView = ((TextView) v);
                if(myPrefTaillePolice.compareTo(c_floatZero)!=0) {
                    myTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice-2);
                }
                parent.setVerticalScrollBarEnabled(false);
                return v;
            }
        };
        adapterFiltre.setDropDownViewResource(R.layout.spinner_dropdown_item);
        listTriParDefautCode = new ArrayList<>();
        listTriParDefautCode.add("viewByProduit");
        listTriParDefautCode.add("viewByRangement");
        listTriParDefautCode.add("viewByRayon");
        listTriParDefautCode.add("viewByCategorie");
        listTriParDefautCode.add("viewByPeremption");
    }

    protected void initColorList(){
        // Uses the colour list cached in myAppSave when there is one. Otherwise it builds the
        // twenty entries, each a hex code and a name, and caches them there, so every fragment
        // shares the same list and positions.
        entry_log("DEBUT");
        if(myColorList!=null)return;
        if(myAppSave==null)
            myAppSave = ((MyApplication) myContext.getApplicationContext()).getContext();
        entry_log("Global ");
        myColorList =myAppSave.getSaveColorList();
        entry_log("BETWEEN");
        if(myColorList!=null){
            entry_log("FIN si EXIT");
            return;
        } else {/*init pour 1ere fois*/
            entry_log("DEBUT Init");
            myColorList =new ArrayList<>();
            myColorList.add(new ChoixCouleur("#000000","black"));
            myColorList.add(new ChoixCouleur("#673AB7","deep_purple_500"));
            myColorList.add(new ChoixCouleur("#03A9F4","light_blue_500"));
            myColorList.add(new ChoixCouleur("#9E9E9E","grey_500"));
            myColorList.add(new ChoixCouleur("#607D8B","blue_grey_500"));
            myColorList.add(new ChoixCouleur("#009688","teal_500"));
            myColorList.add(new ChoixCouleur("#00BCD4","cyan_500"));
            myColorList.add(new ChoixCouleur("#2196F3","blue_500"));
            myColorList.add(new ChoixCouleur("#3F51B5","indigo_500"));
            myColorList.add(new ChoixCouleur("#CDDC39","lime_500"));
            myColorList.add(new ChoixCouleur("#8BC34A","light_green_500"));
            myColorList.add(new ChoixCouleur("#4CAF50","green_500"));
            myColorList.add(new ChoixCouleur("#FFEB3B","yellow_500"));
            myColorList.add(new ChoixCouleur("#FFC107","amber_500"));
            myColorList.add(new ChoixCouleur("#FF9800","orange_500"));
            myColorList.add(new ChoixCouleur("#E91E63","pink_500"));
            myColorList.add(new ChoixCouleur("#FF5722","deep_orange_500"));
            myColorList.add(new ChoixCouleur("#F44336","red_500"));
            myColorList.add(new ChoixCouleur("#9C27B0","purple_500"));
            myColorList.add(new ChoixCouleur("#795548","brown_500"));
            myAppSave.setSaveColorList(myColorList);
        }
        entry_log("FIN Init");
    }

    private void initSpinnerCouleurs(){
        // Converts each colour entry into a spinner item holding the parsed colour int and the
        // name, then caches the result in myAppSave. It returns without building anything while
        // the cached colour list is null, so initColorList must run first.
        entry_log("DEBUT");
        if(myColorsSpinner!=null)return;
        if(myAppSave==null)
            myAppSave = ((MyApplication) myContext.getApplicationContext()).getContext();
        entry_log("Global ");
        myColorList=myAppSave.getSaveColorList();
        if(myColorList==null) return;
        entry_log("BETWEEN");
        myColorsSpinner=myAppSave.getSaveColorsSpinner();
        if(myColorsSpinner!=null){
            entry_log("FIN si EXIT");
            return;
        } else {/*init pour 1ere fois*/
            entry_log("DEBUT Init");
            myColorsSpinner=new ArrayList<>();
            ChoixCouleur entreeList = new ChoixCouleur();
            int size=myColorList.size();
            for (int i = 0; i < size; i++) {
                entreeList = myColorList.get(i);
                // Color.parseColor turns "#RRGGBB" into an opaque ARGB int; a malformed code would
                // make it throw IllegalArgumentException.
                myColorsSpinner.add(new ColorSpinnerAdapterItem(Color.parseColor(entreeList.getCodeCouleur()), entreeList.getNomCouleur()));
            }
            myAppSave.setSaveColorsSpinner(myColorsSpinner);
        }
        entry_log("FIN Init");
    }

    protected void getMyPreferences() {
        // Loads every preference into its field, each with a fixed default. initListeLangues must
        // have run first, because the default language position is searched in myListeCodeLangues.
        entry_log("");
        if(myPreferences==null)
            myPreferences = PreferenceManager.getDefaultSharedPreferences(myBaseContext);
        myPrefIdProduitEnCours=myPreferences.getInt("prefIdProduitEnCours",0);

        myPrefFirstVisiblePositionProduits =myPreferences.getInt("prefFirstVisiblePositionProduits",0);
        myPrefFirstVisiblePositionCourses=myPreferences.getInt("prefFirstVisiblePositionCourses",0);
        myPrefFirstVisiblePositionLabel=myPreferences.getInt("prefFirstVisiblePositionLabel",0);entry_log("### myPrefFirstVisiblePositionProduits" + " __GET = " + myPrefFirstVisiblePositionProduits);

        myPrefConnexionDriveAccount=myPreferences.getString("prefDriveAccountConnexion","");
        myPrefDirectoryIdConnexion=myPreferences.getString("prefDirectoryIdConnexion","");
        myPrefDriveAccountShared_00=myPreferences.getString("prefDriveAccountShared_00", "");
        myPrefDriveAccountShared_01=myPreferences.getString("prefDriveAccountShared_01", "");
        myPrefDriveAccountShared_02=myPreferences.getString("prefDriveAccountShared_02", "");
        myPrefDriveAccountShared_03=myPreferences.getString("prefDriveAccountShared_03", "");
        myPrefDriveAccountShared_04=myPreferences.getString("prefDriveAccountShared_04", "");
        myPrefDriveAccountShared_05=myPreferences.getString("prefDriveAccountShared_05", "");
        myPrefDirectoryIdShared__00=myPreferences.getString("prefDirectoryIdShared__00","");
        myPrefDirectoryIdShared__01=myPreferences.getString("prefDirectoryIdShared__01","");
        myPrefDirectoryIdShared__02=myPreferences.getString("prefDirectoryIdShared__02","");
        myPrefDirectoryIdShared__03=myPreferences.getString("prefDirectoryIdShared__03","");
        myPrefDirectoryIdShared__04=myPreferences.getString("prefDirectoryIdShared__04","");
        myPrefDirectoryIdShared__05=myPreferences.getString("prefDirectoryIdShared__05","");
        myPrefLastSynchro=myPreferences.getString("prefLastSynchro", "19000101000000");

        // The default language position is the index of the system language in the code list, as a
        // string; for example "2" when it is the third entry. It is empty when the system language
        // is missing, and applyMyPreferredLanguage then uses the system language.
        String mySystemLongueCode = Locale.getDefault().getLanguage();
        String sDefaultPos_="";
        int i=0;
        int llisteCodeLanguesSize = myListeCodeLangues.size();
        for (i = 0; i < llisteCodeLanguesSize; i++) {
            if(myListeCodeLangues.get(i).equals(mySystemLongueCode)){
                sDefaultPos_=i+"";
                break;
            }
        }
        // The stored language code defaults to the system language code itself, independently of
        // the position.
        myPrefLanguePos_=myPreferences.getString("prefDisplayLanguePos_", sDefaultPos_);
        myPrefLangueCode=myPreferences.getString("prefDisplayLangueCode", mySystemLongueCode);
        myPrefDevisePos_=myPreferences.getString("prefDisplayDevisePos_","10");
        myPrefDeviseCode=myPreferences.getString("prefDisplayDeviseCode","\u20ac");
        myPrefFormatDatePos_=myPreferences.getString("prefDisplayFormatDatePos_","0");
        myPrefFormatDateCode=myPreferences.getString("prefDisplayFormatDateCode","31.12.2099");

        // A stored size of zero keeps default text sizes in the adapters and popups.
        myPrefTaillePolice =myPreferences.getFloat("prefDisplayTaillePolice", c_floatZero);
        myPrefFontPos =myPreferences.getString("prefDisplayFontPos", "0");
        myPrefThemePos =myPreferences.getString("prefDisplayThemePos", "0");
        myPrefDisplayCouleurBarreActionPos =myPreferences.getString("prefDisplayCouleurBarreActionPos","4");
        myPrefDisplayCouleurBarreActionCode =myPreferences.getInt("prefDisplayCouleurBarreActionCode",-10453621);
        myPrefDisplayCouleurFondCode =-1;
        myPrefDisplayCouleurPolicePos =myPreferences.getString("prefDisplayCouleurPolicePos","7");
        myPrefDisplayCouleurPoliceCode =myPreferences.getInt("prefDisplayCouleurPoliceCode", -14575885);
        myPrefDisplayCouleurListePanierPos =myPreferences.getString("prefDisplayCouleurListePanierPos","18");
        myPrefDisplayCouleurListePanierCode =myPreferences.getInt("prefDisplayCouleurListePanierCode", -6543440);
        myPrefDisplayCouleurListeAlertesPos =myPreferences.getString("prefDisplayCouleurListeAlertesPos","13");
        myPrefDisplayCouleurListeAlertesCode =myPreferences.getInt("prefDisplayCouleurListeAlertesCode", -16121);
        myPrefDisplayCouleurListeEnStockPos =myPreferences.getString("prefDisplayCouleurListeEnStockPos","11");
        myPrefDisplayCouleurListeEnStockCode =myPreferences.getInt("prefDisplayCouleurListeEnStockCode", -11751600);
        myPrefDisplayCouleurListeProduitsPos =myPreferences.getString("prefDisplayCouleurListeProduitsPos","7");
        myPrefDisplayCouleurListeProduitsCode =myPreferences.getInt("prefDisplayCouleurListeProduitsCode", -14575885);
        myPrefDisplayCouleurListeProduitsRefPos =myPreferences.getString("prefDisplayCouleurListeProduitsRefPos","19");
        myPrefDisplayCouleurListeProduitsRefCode =myPreferences.getInt("prefDisplayCouleurListeProduitsRefCode", -8825528);

        myPrefSwitchQteProduit =myPreferences.getBoolean("prefSwitchQteProduit",true);
        myPrefSwitchUniteQte=myPreferences.getBoolean("prefSwitchUniteQte",true);
        myPrefSwitchRangement=myPreferences.getBoolean("prefSwitchRangement",false);
        myPrefSwitchPeremptionProduit=myPreferences.getBoolean("prefSwitchPeremptionProduit",false);
        myPrefSwitchIsCheckedPanier =myPreferences.getBoolean("prefSwitchIsCheckedPanier",true);
        myPrefSwitchRayon=myPreferences.getBoolean("prefSwitchRayon",true);
        myPrefSwitchMagasin=myPreferences.getBoolean("prefSwitchMagasin",false);
        myPrefSwitchQtePanier =myPreferences.getBoolean("prefSwitchQtePanier",true);
        myPrefSwitchPrixProduit=myPreferences.getBoolean("prefSwitchPrixProduit",true);
        myPrefSwitchIsAlerteActive=myPreferences.getBoolean("prefSwitchIsAlerteActive",true);
        myPrefSwitchQteSeuil=myPreferences.getBoolean("prefSwitchQteSeuil",true);
        myPrefSwitchDateSeuil=myPreferences.getBoolean("prefSwitchDateSeuil",false);
        myPrefSwitchQteConso=myPreferences.getBoolean("prefSwitchQteConso",false);
        myPrefSwitchCategorie =myPreferences.getBoolean("prefSwitchCategorie",true);
        myPrefSwitchQtePortion =myPreferences.getBoolean("prefSwitchQtePortion",true);
        myPrefSwitchQtePart=myPreferences.getBoolean("prefSwitchQtePart",true);

        myPrefTriParDefautPos= myPreferences.getString("prefDisplayTriParDefautPos", "2");
        myPrefTriParDefautCode = myPreferences.getString("prefDisplayTriParDefautCode", "viewByRayon");
        myPrefFiltreParDefautPos= myPreferences.getString("prefDisplayFiltreParDefautPos", "2");
        myPrefFiltreParDefautCode = myPreferences.getString("prefDisplayFiltreParDefautCode", "filtreTousProduits");

        // Line and data switch positions with their maximums. The data position decides whether
        // product-side group labels show expiry delays or portion sums.
        mySwitchViewPosProduitsLines=myPreferences.getInt("prefSwitchViewPosProduitsLines", 1);
        mySwitchViewMaxProduitsLines=myPreferences.getInt("prefSwitchViewMaxProduitsLines",1);
        mySwitchViewPosProduitsData=myPreferences.getInt("prefSwitchViewPosProduitsData", 0);
        mySwitchViewMaxProduitsData=myPreferences.getInt("prefSwitchViewMaxProduitsData", 1);

        // The selected shopping list and shop default to no code at position "0".
        MyPrefCurrentListeCoursesCode=myPreferences.getString("prefCurrentListeCoursesCode", "");
        MyPrefCurrentListeCoursesPos=myPreferences.getString("prefCurrentListeCoursesPos", "0");
        MyPrefCurrentMagasinCode=myPreferences.getString("prefCurrentMagasinCode", "");
        MyPrefCurrentMagasinPos=myPreferences.getString("prefCurrentMagasinPos", "0");

        myPrefActiverSynchroAuDemarrage=myPreferences.getBoolean("prefActiverSynchroAuDemarrage",false);
        myPrefActiverHelpTranslation=myPreferences.getBoolean("prefActiverHelpTranslation",false);
        myPrefShowPopupTranslationOnce =myPreferences.getBoolean("prefShowPopupTranslationOnce", true);
    }

    protected void applyMyPreferredLanguage(){
        // Chooses the language code. An empty code or position falls back to the system language;
        // otherwise the code stored at that position in myListeCodeLangues is used. A non-numeric
        // position makes Integer.valueOf throw, and an out-of-range one makes get throw.
        entry_log("");
        if(myPrefLangueCode.equals("") || myPrefLanguePos_.equals(""))
            myPrefLangueCode =Locale.getDefault().getLanguage();
        else{
            myPrefLangueCode = myListeCodeLangues.get(Integer.valueOf(myPrefLanguePos_));
        }
        // The locale becomes the default and is pushed into the base context's resource
        // configuration, so resources then resolve in that language.
        Locale locale = new Locale(myPrefLangueCode);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        myBaseContext.getResources().updateConfiguration(config, myBaseContext.getResources().getDisplayMetrics());
    }

    protected void setActionBarColor(){
        entry_log("");
    }

    public void callNextScreen(View item){
        entry_log("");
    }


	
	/************************************************************************/
	/* DEFINITION DES OBJETS DE LA CLASSE                                   */
	/************************************************************************/

	// Liaison vers la classe ACommonClass

	// Application Context

	// Base Context

	// Context de la classe
	
	// Gestionnaire de la base de données sqlite
	
	// Base de données sqlite ouverte
	
	// Définition de la variable repérant quel objet a été cliqué

	// Définition de la variable indiquant si l'utilisateur souhaite l'aide à la traduction

	// Booléen repérant s'il faut afficher ou non la popup de demande de traduction une seule fois

	// Clé de la langue dans le tableau "myTabLanguages"
	
	// Code de la langue dans le tableau "myTabLanguages"

	// Clé de la fonte dans le tableau "myTabFonts"
	
	// Définition de la taille de la police de de l'écran

	// Définition de la variable de stockage de la couleur sélectionnée pour la barre d'action

	// Variables pour la gestion de la popup des traductions
	// - zone d'affichage de la traduction à saisir
	// - zone d'affichage de la traduction en anglais du texte à traduire
	
	// Variables de la popup d'envoi de mail aux contacts  
	// - zone de saisie des commentaires à envoyer
	// - zone d'affichage du Log d'erreur 
	
	// Fonte choisie

	// Style du texte choisi
	// Normal = 0, Italic = 2, Bold = 1, Bold+Italic = 3

    protected void cancelPopupTranslation(String pGoToNextScreen, DialogInterface dialog, View pView) {
		// Closes the translation popup; "Y" then continues to the screen the clicked view leads
		// to.
		entry_log("");
    	dialog.cancel();
		if(pGoToNextScreen.equals("Y")){
			this.callNextScreen(pView);
		}
    }
    public void savePopupTranslation(String pGoToNextScreen, DialogInterface dialog, View pView, String pCreateTraduction, int pIdTraduction, String pChampsTraduction, String pValeurTextRef, String pNewValueTraduction){
		// Saves the translation typed in the popup, then optionally moves on to the next screen.
		entry_log("");

    	// Text equal to the reference is stored as the marker "#". getTextTranslation later shows
    	// the reference text again for that marker. An empty entry stores nothing.
    	if(pValeurTextRef.equals(pNewValueTraduction)){
    		pNewValueTraduction = "#";
    	}
		if(!pNewValueTraduction.equals("")) {
			// Connexion à la base de données
			mySQLiteInstructions = new SQLiteInstructions(myContext);
			myDataBase = mySQLiteInstructions.open();
			// "Y" inserts a new row for the current language position and field. Any other value
			// updates the row found by language and field. A new helper is made for each save, so
			// it does not depend on a connection closed by the caller.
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
		
		if(pGoToNextScreen.equals("Y")){
			this.callNextScreen(pView);
		}
    }

    /**
     * Sizes and colours the popup title, the optional input fields and the buttons. Buttons exist
     * only after the dialog is shown, so callers pass the shown dialog, or null to skip the
     * buttons.
     */
    private void setSizeTextForPopup(TextView pTvTitle, AlertDialog pDialog, EditText pEdValueTranslationPopup, TextView pTvEnglishTranslationPopup){
		// Affectation de la taille des textes en fonction de la préférence
		Float lButtonSize;
		Float lTextSize;
		// Without a size preference the small text dimension is used, converted from pixels to sp
		// by dividing by scaledDensity. For example 28 pixels at a scaled density of 2 gives 14
		// sp.
		if( myPrefTaillePolice.compareTo(c_floatZero) != 0) {
			lButtonSize 	= myPrefTaillePolice;
			lTextSize		= myPrefTaillePolice;
		} else {
			lButtonSize 	= getResources().getDimension(R.dimen.appli_texte_petit) / getResources().getDisplayMetrics().scaledDensity;
			lTextSize		= getResources().getDimension(R.dimen.appli_texte_petit) / getResources().getDisplayMetrics().scaledDensity;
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
		// The dialog's positive and negative buttons get the same size and text colour as the
		// title.
		if(pDialog != null){
			pDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, lButtonSize);
			pDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, lButtonSize);
			pDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(myBaseContext.getResources().getColor(R.color.Couleur_Principale_Textes_Sur_Couleur));
			pDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(myBaseContext.getResources().getColor(R.color.Couleur_Principale_Textes_Sur_Couleur));
		}
    }
	protected void displayPopupTranslation(String pGoToNextScreen, String pCreateTraduction, int pIdTraduction, String pChampsTraduction, String pChampsIconId, String pValeurTextRef, String pValeurTraduction, View pView) {
		// Shows the translation popup for one field. The English reference comes from a Resources
		// object built for "en". The save button passes all call parameters on to
		// savePopupTranslation together with the text typed at click time.
		entry_log("");

		// Si l'utilisateur ne veut plus afficher la popup plus d'une fois
		if(myPrefShowPopupTranslationOnce && pCreateTraduction.equals("N")) {
			// With the show-once preference set and a translation already stored, no popup is
			// shown; the method only moves on to the next screen when asked.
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
		// The created dialog is given no title bar and a window at the top, offset 100 pixels from
		// the left and top.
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
		// getResourcesByLocale gives resources fixed to English without changing the app
		// configuration. The string id is looked up through the current resources, since resource
		// ids are the same for every locale.
		Resources lResources = getResourcesByLocale(myBaseContext, "en");
		String lEnglishTranslation = lResources.getString(getResources().getIdentifier("@string/" + pChampsTraduction, "base-strings", getActivity().getPackageName())); 
		lResources = getResourcesByLocale(myBaseContext, myPrefLangueCode);
		myTvEnglishTranslationPopup = (TextView)dialoglayout.findViewById(R.id.tvEnglishTranslationPopup);
		myTvEnglishTranslationPopup.setText(lEnglishTranslation);
		
		//On personnalise la boite de dialogue
		builder.setTitle(lTitrePopup);
		builder.setIcon(getResources().getIdentifier("@drawable/icon_action_edit_light", "base-strings", getActivity().getPackageName())); 
		int lButtonName = getResources().getIdentifier("@string/buttonPopupValider", "base-strings", getActivity().getPackageName()); 
		// The positive button saves whatever the input field holds when it is clicked; the
		// negative one cancels. Both can move on to the next screen.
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
	    // The title view is found by the platform's alertTitle identifier, resolved by name at run
	    // time. It is restyled after show because it does not exist before.
	    tvTitle.setTextColor(getResources().getColor(R.color.Couleur_Principale_Textes_Sur_Couleur));

	    setSizeTextForPopup(tvTitle, show, myInputTranslation, myTvEnglishTranslationPopup);

	    // Overwrites the action-bar colour field with a fixed value. The buttons and panels below
	    // use it, and so does any later code in this fragment that reads the field.
	    myPrefDisplayCouleurBarreActionCode = 0xFF607D8B; // Gris bleu

		// Personnalisation de la fonte
	    if(myCommonClass == null){
			myCommonClass = new ACommonClass();
		}
		// The typeface comes from myPrefFontPos through myCommonClass.setCustomFont, and the style
		// is normal.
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
		// parentPanel and topPanel are platform layout ids looked up by name. They get the same
		// background, and their padding and minimum height are removed.
		lMainView.setBackgroundColor(myPrefDisplayCouleurBarreActionCode);
		lMainView.setPadding(0, 0, 0, 0);
		lMainView.setMinimumHeight(0);
		
		// Personnalisation du titre
		LinearLayout llTitle = (LinearLayout) show.findViewById(show.getContext().getResources().getIdentifier("android:id/topPanel", null, null));
		llTitle.setBackgroundColor(myPrefDisplayCouleurBarreActionCode);
		llTitle.setPadding(0, 0, 0, 0);
	}
	protected void getTextTranslationFromLayout(View pView){
		entry_log("");

		// Resets the clicked-button marker before delegating, for calls made from a layout click.
		myClickedBtnForTranslation = ""; 
		getTextTranslation(pView);
	}
	
	protected void getTextTranslation(View pView){
		// Opens the translation popup for the clicked view when translation help is on; otherwise
		// it goes straight to the next screen. The view's resource entry name is the field key,
		// and its prefix decides where the reference text comes from. In every branch a missing
		// translation row means create mode, prefilled with the reference text, and a stored "#"
		// also shows the reference text.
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
		// getResourceEntryName needs the view to have an id; a view without one makes it throw
		// Resources.NotFoundException.
		String lChampsAtraduire = getResources().getResourceEntryName(pView.getId());
		if(lChampsAtraduire.startsWith("linearPref")) {
			// CAS DES PREFERENCES: traitement spécial des linearPref
			// - Préférence Summary
			lChampsAtraduire 			  			= lChampsAtraduire.replace("linearPref", "prefTextSummary");
			// Preference rows get two popups: "linearPrefX" becomes "prefTextSummaryX" for the
			// summary, then "prefTextTitreX" for the title. Only the first popup continues to the
			// next screen, so confirming both navigates once.
			lTraduction = mySQLiteInstructions.getTraductionWithLangChamps(myDataBase, myPrefLanguePos_, lChampsAtraduire);
			String lValeurTextRef 					= getResources().getString(getResources().getIdentifier("@string/" + lChampsAtraduire, "base-strings", getActivity().getPackageName()));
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
			// Popups do not block this method. It shows both, then closes the database, and saving
			// later opens its own connection.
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
			// Derives the short name passed as pChampsIconId by dropping "tv" and lowercasing the
			// next letter, so "tvNomappli" gives "nomappli". An id that is exactly "tv" leaves it
			// empty.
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
			// The hint key drops the first eight characters, "edit" plus four more, and adds the
			// prefix "hint". For example "editTextSearchProduits" gives "hintSearchProduits". Ids
			// shorter than eight characters would make substring throw.
			String lTmpChampsAtraduire0 = "hint" + lChampsAtraduire.substring("edit".length()+4);
			this.displayPopupTranslation("Y",lCreateTraduction, lIdTraduction, lChampsAtraduire, lTmpChampsAtraduire0, lValeurTextRef, lValeurTraduction, pView);
		} else if (!lChampsAtraduire.startsWith("icon")){
			// Ids starting with "icon" get no popup at all. Buttons use their text, and spinners
			// their prompt, as the reference.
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
				// Any other id has no readable reference text, so the popup starts empty, and a
				// stored "#" is shown as empty too.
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
	
	protected void cancelPopupErrorLog(DialogInterface dialog){
		// Cancels the error-log popup and deletes the log file, so displayPopupErrorLog finds no
		// content and stays silent next time.
		entry_log("");
		
		dialog.cancel();
		String lPathFinal = Environment.getExternalStorageDirectory() + "/ShopStore";
		File lOutputDirectory = new File(lPathFinal,"");
		File lOutputFile = new File(lOutputDirectory, "ShopStoreErrorLog.txt");
		if(lOutputFile.exists()){
			lOutputFile.delete();
		}
	}

	public void savePopupErrorLog(){
		// Sends the error log by mail through a chooser. If no mail app is available, a short
		// toast is shown instead.
		entry_log("");
		
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO);

		emailIntent.setType("text/plain");

		// The mailto scheme limits the chooser to mail apps.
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
		// The log file on external storage is attached through a file URI.
		emailIntent.putExtra(Intent.EXTRA_STREAM,
		Uri.parse("file://" + new File(lOutputDirectory, "ShopStoreErrorLog.txt")));

		// startActivityForResult is called on the fragment with request code 0.
		// ActivityNotFoundException is caught, so a device without a mail app only gets the toast.
		try {
		    startActivityForResult(Intent.createChooser(emailIntent, getResources().getString(getResources().getIdentifier("@string/mainStartMailErrorLog", "base-strings", getActivity().getPackageName()))), 0);
		} catch (android.content.ActivityNotFoundException ex) {
		    Toast.makeText(myContext, getResources().getString(getResources().getIdentifier("@string/mainErrorMailErrorLog", "base-strings", getActivity().getPackageName())), Toast.LENGTH_SHORT).show();
		}
	}

	public void savePopupComments(){
		// Sends the text typed in the comments popup as a mail, with the same chooser and no-app
		// fallback as the error log.
		entry_log("");

		Intent emailIntent = new Intent(Intent.ACTION_SENDTO);

		emailIntent.setType("text/plain");

		emailIntent.setData(new Uri.Builder().scheme("mailto").build());

		// Subject/Body
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
		String lSubjectMail = getResources().getString(getResources().getIdentifier("@string/app_name", "base-strings", getActivity().getPackageName())) + " - " + getResources().getString(getResources().getIdentifier("@string/mainComments", "base-strings", getActivity().getPackageName()));
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, lSubjectMail);
		// inputComments must have been set by displayPopupComments before this runs.
		String lTextMail = inputComments.getText().toString();
		emailIntent.putExtra(Intent.EXTRA_TEXT, lTextMail);

		try {
		    startActivityForResult(Intent.createChooser(emailIntent, getResources().getString(getResources().getIdentifier("@string/mainStartMailComments", "base-strings", getActivity().getPackageName()))), 0);
		} catch (android.content.ActivityNotFoundException ex) {
		    Toast.makeText(myContext, getResources().getString(getResources().getIdentifier("@string/mainErrorMailComments", "base-strings", getActivity().getPackageName())), Toast.LENGTH_SHORT).show();
		}
		
	}




    //Gestion des font
    //optional; default = ""







    public void displayPopupComments(String codeType)
    {
        // Builds and shows the comments popup. Send calls savePopupComments and cancel just closes
        // the dialog.
        entry_log("");


        LayoutInflater li = LayoutInflater.from(myContext);
        View promptsView = li.inflate(R.layout.popup_comments, null);

        AlertDialog.Builder myAlertDialogBuilder = new AlertDialog.Builder(myContext);

        myAlertDialogBuilder.setView(promptsView);

        AlertDialog alertDialog = myAlertDialogBuilder.create();

        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();

        wmlp.gravity = Gravity.TOP;
        wmlp.x = 100;   //x position
        wmlp.y = 100;   //y position

        alertDialog.getWindow().setAttributes(wmlp);

        int resId;

        String AlertTitle = "";

        // A non-empty codeType selects the error title, and an empty one the comments title.
        if (!codeType.equals(""))
        {
            //Chercher "titrePopupErreur"
            resId = getResources().getIdentifier("@string/titrePopupErreur", "base-strings", getActivity().getPackageName());
            AlertTitle = getString(resId);
        } else
        {
            //Chercher "titrePopupComments"
            resId = getResources().getIdentifier("@string/titrePopupComments", "base-strings", getActivity().getPackageName());
            AlertTitle = getString(resId);
        }

        inputComments = (EditText) promptsView.findViewById(R.id.valueCommentsPopup);

        inputComments.setFocusable(true);

        //Chercher "hintPopupComments"
        resId = getResources().getIdentifier("@string/hintPopupComments", "base-strings", getActivity().getPackageName());
        CharSequence label = getString(resId);
        inputComments.setHint(label);

        // The input starts with three blank lines followed by the device report, so the user types
        // above the report and it is sent with the text.
        String InfoString = createInformationString();
        inputComments.setText("\n\n\n" + InfoString);

        // set dialog title
        myAlertDialogBuilder.setTitle(AlertTitle);

        //icon_action_send_now
        resId = getResources().getIdentifier("@drawable/icon_action_send_now", "base-strings", getActivity().getPackageName());
        myAlertDialogBuilder.setIcon(resId);

        // Button labels and the icon are resource ids found by name at run time.
        myAlertDialogBuilder.setPositiveButton(getResources().getIdentifier("@string/buttonPopupEnvoyer", "base-strings", getActivity().getPackageName())
                , new DialogInterface.OnClickListener()
        {

            @Override
            public void onClick(DialogInterface dialog, int id)
            {
                savePopupComments();
            }
        });

        myAlertDialogBuilder.setNegativeButton(getResources().getIdentifier("@string/buttonPopupAnnuler", "base-strings", getActivity().getPackageName())
                , new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialog, int id)
                    {

                        //Annuler la saisie des commentaires
                        dialog.cancel();
                    }
                });

        // show alert
        alertDialog = myAlertDialogBuilder.show();

        // After show, the title and the platform panels are found by id and given the same font,
        // size and colours as the other popups.
        int alertTitle = alertDialog.getContext().getResources().getIdentifier("android:id/alertTitle", null ,null);
        TextView tvDialogTitle = (TextView) alertDialog.findViewById(alertTitle);
        tvDialogTitle.setTextColor(getResources().getColor(R.color.Couleur_Principale_Textes_Sur_Couleur));

        setSizeTextForPopup(tvDialogTitle, alertDialog, inputComments, null);

        if (null == myCommonClass)
            myCommonClass = new ACommonClass();
        myCustomFont = myCommonClass.setCustomFont(myApplicationContext, myPrefFontPos);

        myTextStyle = Typeface.NORMAL;
        tvDialogTitle.setTypeface(myCustomFont, myTextStyle);

        inputComments.setTypeface(myCustomFont, myTextStyle);

        Button button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setBackgroundColor(myPrefDisplayCouleurBarreActionCode);
        button.setTypeface(myCustomFont, myTextStyle);
        button = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        button.setBackgroundColor(myPrefDisplayCouleurBarreActionCode);
        button.setTypeface(myCustomFont, myTextStyle);




        // The two platform panels receive the action-bar colour, with padding and minimum height
        // removed.
        int dialogDivider = alertDialog.getContext().getResources().getIdentifier("android:id/parentPanel", null, null);
        LinearLayout dialogLayout =  (LinearLayout) alertDialog.findViewById(dialogDivider);
        dialogLayout.setBackgroundColor(myPrefDisplayCouleurBarreActionCode);
        dialogLayout.setPadding(0, 0, 0, 0);
        dialogLayout.setMinimumHeight(0);

        dialogDivider = alertDialog.getContext().getResources().getIdentifier("android:id/topPanel", null, null);
        dialogLayout =  (LinearLayout) alertDialog.findViewById(dialogDivider);
        dialogLayout.setBackgroundColor(myPrefDisplayCouleurBarreActionCode);
        dialogLayout.setPadding(0, 0, 0, 0);

    }

    protected void getComments(View view)
    {
        entry_log("");
        // Opens the comments popup in its plain comments mode, with the comments title.
        displayPopupComments("");
    }

    void RecoltInformations()
    {
        // Copies build and model values from android.os.Build into the device fields; VersionName
        // receives the SDK level string. Any exception is printed, and the fields filled before it
        // keep their values.
        entry_log("");
        try
        {
            String OSVersion = System.getProperty("os.version");
            this.PhoneModel = android.os.Build.MODEL;
            this.Manufacturer = android.os.Build.MANUFACTURER;
            this.AndroidVersion = Build.VERSION.RELEASE;
            this.VersionName = Build.VERSION.SDK;

            this.Board = Build.BOARD;
            this.Brand = Build.BRAND;
            this.Device = Build.DEVICE;
            this.Display = Build.DISPLAY;
            this.FingerPrint = Build.FINGERPRINT;
            this.Host = Build.HOST;
            this.ID = Build.ID;
            this.Model = Build.MODEL;
            this.Product = Build.PRODUCT;
            this.Tags = Build.TAGS;
            this.Time = Build.TIME;
            this.Type = Build.TYPE;
            this.User = Build.USER;

        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return;
    }

    public String createInformationString()
    {
        // Builds the text block appended to feedback. It first refreshes the device and screen
        // fields, then writes one "name: value" line for each, with blank lines between sections.
        entry_log("");
        String ret = "";

        RecoltInformations();
        getMyResolution();

        ret += "-----------------------------";
        ret += "\n";
        ret += "Shop Store Version: 106";
        ret += "\n";
        ret += "\n";
        ret += "Phone Model: " + this.PhoneModel;
        ret += "\n";
        ret += "Manufacturer: " + this.Manufacturer;
        ret += "\n";
        ret += "Android Version: " + this.AndroidVersion;
        ret += "\n";
        ret += "Brand: " + this.Brand;
        ret += "\n";
        ret += "Version: " + this.VersionName;
        ret += "\n";
        ret += "\n";
        ret += "Mode: " + this.Mode;
        ret += "\n";
        ret += "DensityString: " + this.DensityString;
        ret += "\n";
        ret += "Density: " + this.Density;
        ret += "\n";
        ret += "Width: " + this.Width;
        ret += "\n";
        ret += "Height: " + this.Height;
        ret += "\n";
        ret += "\n";

        return ret;

    }


    public long getAvailableInternalMemorySize()
    {

        // Free space on the data partition: available blocks times block size. The multiplication
        // is done in long, so large partitions do not overflow int; for example 1,000,000 blocks
        // of 4096 bytes gives 4,096,000,000 bytes.
        entry_log("");
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    public long getTotalInternalMemorySize()
    {
        // Total size of the data partition, computed the same way from the block count.
        entry_log("");
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }

    public void getMyResolution()
    {
        // Reads the screen mode, density and size saved elsewhere in the preferences into the text
        // fields used by createInformationString. Missing values give empty text or "0".
        entry_log("");
        if (null == myPreferences)
        { //Initialisation des préférences
            myPreferences = PreferenceManager.getDefaultSharedPreferences(myContext.getApplicationContext());
        }

        //prefScreenMode
        this.Mode = myPreferences.getString("prefScreenMode", "");

        int ScreenDensity;
        //prefScreenDensity
        ScreenDensity = myPreferences.getInt("prefScreenDensity",0);
        this.Density = String.valueOf(ScreenDensity);

        //prefScreenDensityString
        this.DensityString = myPreferences.getString("prefScreenDensityString", "");

        int ScreenWidth;
        //prefScreenWidth
        ScreenWidth = myPreferences.getInt("prefScreenWidth",0);
        this.Width = String.valueOf(ScreenWidth);

        int ScreenHeight;
        //prefScreenHeight
        ScreenHeight = myPreferences.getInt("prefScreenHeight",0);
        this.Height = String.valueOf(ScreenHeight);

    }

    public String getErrorFileContent()
    {
        // Returns the whole error log, one line per line of text, read as ISO-8859-15.
        entry_log("");
        String contents = "";
        String StringFile = "";

        String PathLocation = Environment.getExternalStorageDirectory() + "/ShopStore";
        File FileDirectory = new File(PathLocation, "");
        StringFile = FileDirectory + "/" + "ShopStoreErrorLog.txt";
        File errorLog = new File(FileDirectory, "ShopStoreErrorLog.txt");
        // A missing file gives "", which displayPopupErrorLog takes as nothing to show.
        if (!errorLog.exists())
            return "";


        if (contents.equals(""))
        {

        }
        BufferedReader br;

        try
        {
            // A failure while opening the file returns the exception text instead of the contents.
            FileInputStream fis = new FileInputStream(errorLog);
            br = new BufferedReader(new InputStreamReader(fis, Charset.forName("ISO-8859-15")));

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return ex.toString();
        }

        String line=null;

        try
        {
            // Lines are appended with "\n" until readLine returns null. A read error is logged and
            // keeps the lines read so far.
            line = br.readLine();

            while(line!=null)
            {

                contents +=  line + "\n";
                line=br.readLine();
            }

        }
        catch (IOException e)
        {
            Log.e("BROKEN", "Could not read file " + e.getMessage());
            String ex = e.toString();
        }
        finally
        {

            // A failing close returns the exception text from the finally block, which replaces
            // the contents collected above.
            if (br != null)
            {
                try
                {
                    br.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    return e.toString();
                }
            }
            else
            {
                return "No file found";
            }
        }

        return contents;
    }

    public void displayPopupErrorLog(Context myContext)
    {
        // Shows the error-log popup, but only when the log file has content. The parameter shadows
        // the myContext field, so the package name, inflater and dialog builder all use the
        // context passed in.
        entry_log("Context = " + myContext.toString());
        String DialogMessage = "";


        //Récupération du fichier de log s'il existe
        String ErreurLogContent = getErrorFileContent();
        // An empty log, including a missing file, shows nothing.
        if (ErreurLogContent.equals(""))
            return;

        //Message d'erreur de l'application
        int resId;

        String MsgErrorLog01 = "";
        String MsgErrorLog02 = "";

        //Récupération des chaines de la popup de log d'erreur

        //msgErrorLog01
        resId = getResources().getIdentifier("@string/msgErrorLog01", "base-strings", myContext.getPackageName());
        MsgErrorLog01 = getResources().getString(resId);
        //MsgErrorLog02
        resId = getResources().getIdentifier("@string/msgErrorLog02", "base-strings", myContext.getPackageName());
        MsgErrorLog02 = getResources().getString(resId);

        // The message is the two explanatory resource lines, a contact line, a blank line, then
        // the log itself.
        DialogMessage = MsgErrorLog01 + "\n" + "\n";
        DialogMessage += MsgErrorLog02 + " :" + "\n";
        DialogMessage += "feedback@team-mail.example" + "\n";
        DialogMessage += "\n";
        DialogMessage += ErreurLogContent;

        LayoutInflater li = LayoutInflater.from(myContext);
        View promptsView = li.inflate(R.layout.popup_error_log, null);

        AlertDialog.Builder myAlertDialogBuilder = new AlertDialog.Builder(myContext);

        myAlertDialogBuilder.setView(promptsView);

        AlertDialog alertDialog = myAlertDialogBuilder.create();

        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();

        wmlp.gravity = Gravity.TOP;
        wmlp.x = 100;   //x position
        wmlp.y = 100;   //y position

        alertDialog.getWindow().setAttributes(wmlp);

        tvErrorLogDisplay = (TextView) promptsView.findViewById(R.id.inputErrorLogPopup);
        tvErrorLogDisplay.setText(DialogMessage);
        // ScrollingMovementMethod lets a long log scroll inside the text view.
        tvErrorLogDisplay.setMovementMethod(new ScrollingMovementMethod());


        // set dialog title
        myAlertDialogBuilder.setTitle(getString(getResources().getIdentifier("@string/titrePopupErreur", "base-strings", myContext.getPackageName())));

        resId = getResources().getIdentifier("@drawable/icon_action_send_now", "base-strings", myContext.getPackageName());
        myAlertDialogBuilder.setIcon(resId);

        // Send mails the log; cancel closes the popup and deletes the log file.
        myAlertDialogBuilder.setPositiveButton(getResources().getIdentifier("@string/buttonPopupEnvoyer", "base-strings", myContext.getPackageName())
                , new DialogInterface.OnClickListener()
        {

            @Override
            public void onClick(DialogInterface dialog, int id)
            {
                savePopupErrorLog();
            }
        });

        myAlertDialogBuilder.setNegativeButton(getResources().getIdentifier("@string/buttonPopupAnnuler", "base-strings", myContext.getPackageName())
                , new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialog, int id)
                    {
                        cancelPopupErrorLog(dialog);
                    }
                });

        // show alert
        alertDialog = myAlertDialogBuilder.show();

        int alertTitle = alertDialog.getContext().getResources().getIdentifier("android:id/alertTitle", null ,null);
        TextView tvDialogTitle = (TextView) alertDialog.findViewById(alertTitle);
        tvDialogTitle.setTextColor(getResources().getColor(R.color.Couleur_Principale_Textes_Sur_Couleur));

        setSizeTextForPopup(tvDialogTitle, alertDialog, null, tvErrorLogDisplay);

        // The action-bar colour field is overwritten with a fixed value, which colours this
        // popup's title, log view, buttons and panels.
        myPrefDisplayCouleurBarreActionCode = 0xFF607D8B;

        if (null == myCommonClass)
            myCommonClass = new ACommonClass();
        myCustomFont = myCommonClass.setCustomFont(myApplicationContext, myPrefFontPos);

        myTextStyle = Typeface.NORMAL;
        tvDialogTitle.setBackgroundColor(myPrefDisplayCouleurBarreActionCode);
        tvDialogTitle.setTypeface(myCustomFont, myTextStyle);

        tvErrorLogDisplay.setBackgroundColor(myPrefDisplayCouleurBarreActionCode);
        tvErrorLogDisplay.setTypeface(myCustomFont, myTextStyle);

        Button button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setBackgroundColor(myPrefDisplayCouleurBarreActionCode);
        button.setTypeface(myCustomFont, myTextStyle);
        button = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        button.setBackgroundColor(myPrefDisplayCouleurBarreActionCode);
        button.setTypeface(myCustomFont, myTextStyle);




        int dialogDivider = alertDialog.getContext().getResources().getIdentifier("android:id/parentPanel", null, null);
        LinearLayout dialogLayout =  (LinearLayout) alertDialog.findViewById(dialogDivider);
        dialogLayout.setBackgroundColor(myPrefDisplayCouleurBarreActionCode);
        dialogLayout.setPadding(0, 0, 0, 0);
        dialogLayout.setMinimumHeight(0);

        dialogDivider = alertDialog.getContext().getResources().getIdentifier("android:id/topPanel", null, null);
        dialogLayout =  (LinearLayout) alertDialog.findViewById(dialogDivider);
        dialogLayout.setBackgroundColor(myPrefDisplayCouleurBarreActionCode);
        dialogLayout.setPadding(0, 0, 0, 0);

    }

    public void savePopupConfirmation()
    {
        entry_log("");

        // Shows a short please-wait toast built from a resource string.
        int resId = getResources().getIdentifier("@string/infoPleaseWait", "base-strings", getActivity().getPackageName());
        String ConfirmMessage = getString(resId);

        Toast.makeText(myContext, ConfirmMessage, Toast.LENGTH_SHORT).show();

    }

    protected void displayPopupProgressBar(String Title, String typeProgbar)
    {
        // Shows a non-cancellable progress popup and keeps it in myProgressBarDialog.
        entry_log("");
        LayoutInflater li = LayoutInflater.from(getActivity());
        View promptsView = null;

        // typeProgbar must be "progbar_rect" or "progbar_circ"; any other value leaves promptsView
        // null, and the next line then throws NullPointerException.
        switch (typeProgbar)
        {
            case "progbar_rect":
                promptsView = li.inflate(R.layout.popup_progressbar_rect, null);
                break;
            case "progbar_circ":
                promptsView = li.inflate(R.layout.popup_progressbar, null);
                break;
        }
        myProgressBar = (ProgressBar) promptsView.findViewById(R.id.progressBarAsync);
        myRelLayoutprogressBarAsync = (RelativeLayout) promptsView.findViewById(R.id.relLayoutprogressBarAsync);


        AlertDialog.Builder myAlertDialogBuilder = new AlertDialog.Builder(getActivity());

        myAlertDialogBuilder.setView(promptsView);
        // setCancelable(false) means the back key cannot close the popup, so it stays until
        // dismissed through code.
        myAlertDialogBuilder.setCancelable(false);

        myProgressBarDialog = myAlertDialogBuilder.create();

        myProgressBarDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams wmlp = myProgressBarDialog.getWindow().getAttributes();

        wmlp.gravity = Gravity.TOP;
        wmlp.x = 100;   //x position
        wmlp.y = 100;   //y position

        myProgressBarDialog.getWindow().setAttributes(wmlp);

        // set dialog title
        myAlertDialogBuilder.setTitle(Title);

        //icon_action_time
        int resId = getResources().getIdentifier("@drawable/icon_action_time", "base-strings", getActivity().getPackageName());
        myAlertDialogBuilder.setIcon(resId);


        // The field now refers to the dialog actually shown, which is the one whose views are
        // styled below.
        myProgressBarDialog = myAlertDialogBuilder.show();

        myPrefDisplayCouleurBarreActionCode = 0xFF607D8B;

        int alertTitle = myProgressBarDialog.getContext().getResources().getIdentifier("android:id/alertTitle", null ,null);
        TextView tvDialogTitle = (TextView) myProgressBarDialog.findViewById(alertTitle);
        tvDialogTitle.setTextColor(getResources().getColor(R.color.Couleur_Principale_Textes_Sur_Couleur));

        setSizeTextForPopup(tvDialogTitle, null, null, null);

        if (null == myCommonClass)
            myCommonClass = new ACommonClass();
        myCustomFont = myCommonClass.setCustomFont(myApplicationContext, myPrefFontPos);

        myTextStyle = Typeface.NORMAL;
        tvDialogTitle.setBackgroundColor(myPrefDisplayCouleurBarreActionCode);
        tvDialogTitle.setTypeface(myCustomFont, myTextStyle);

        // The progress layout and the bar share the action-bar colour with the panels.
        myRelLayoutprogressBarAsync.setBackgroundColor(myPrefDisplayCouleurBarreActionCode);
        myProgressBar.setBackgroundColor(myPrefDisplayCouleurBarreActionCode);


        int dialogDivider = myProgressBarDialog.getContext().getResources().getIdentifier("android:id/parentPanel", null, null);
        LinearLayout dialogLayout =  (LinearLayout) myProgressBarDialog.findViewById(dialogDivider);
        dialogLayout.setBackgroundColor(myPrefDisplayCouleurBarreActionCode);
        dialogLayout.setPadding(0, 0, 0, 0);
        dialogLayout.setMinimumHeight(0);

        dialogDivider = myProgressBarDialog.getContext().getResources().getIdentifier("android:id/topPanel", null, null);
        dialogLayout =  (LinearLayout) myProgressBarDialog.findViewById(dialogDivider);
        dialogLayout.setBackgroundColor(myPrefDisplayCouleurBarreActionCode);
        dialogLayout.setPadding(0, 0, 0, 0);

        return;

    }

    public void geFileFromDrive()
    {
        entry_log("");
        return;
    }

    protected Resources getResourcesByLocale(Context context, String language)
    {
        entry_log("");
        // Builds a separate Resources object on the same assets and display metrics, with a copied
        // configuration whose locale is the given language. Strings can then be read in that
        // language while the app's own configuration stays unchanged.
        Resources currentResources = context.getResources();
        AssetManager assets = currentResources.getAssets();
        DisplayMetrics metrics = currentResources.getDisplayMetrics();
        Configuration config = new Configuration(currentResources.getConfiguration());
        config.locale = new Locale(language);
        return new Resources(assets, metrics, config);
    }

    protected void debugDisplayActivityStack()
    {
        entry_log("");
        // Logs the class name of the top activity of up to two running tasks.
        ActivityManager am = (ActivityManager) myContext.getSystemService(Context.ACTIVITY_SERVICE);
        int numActivities = am.getRunningTasks(2).size();

        for (int i = 0; i < numActivities; i++)
        {
            com.syrorio.team.common.logger.Log.d("AEM", "AEM : " + am.getRunningTasks(2).get(i).topActivity.getClassName());
        }
    }

    public HashMap<String, String>  saveExpandedGroupsBase(ExpandableListView myListViewRestos)
    {
        // Records whether each group is expanded, keyed by its label cut at the first "//". The
        // suffix holds counts or delays that can change between refreshes, so cutting it lets
        // restoreExpandedGroupsBase match the groups again. When two groups share a bare label,
        // the later one's state is kept. Returns null when the view or its adapter is missing.
        entry_log("");
        if (null == myListViewRestos)
            return null;
        if (null == myListViewRestos.getExpandableListAdapter())
            return null;
        HashMap<String, String> mapExpanded = new HashMap<String, String>();
        int i;
        int n = myListViewRestos.getExpandableListAdapter().getGroupCount();
        for (i = 0; i < n; i++)
        {
            // The label is the group object's text, so this works for any adapter whose groups are
            // label strings.
            String myKey = myListViewRestos.getExpandableListAdapter().getGroup(i).toString();
            //Ne garder que le libellé avant "//"
            final String pattern = "//";
            int j = myKey.indexOf(pattern);
            if (j != -1)
                myKey = myKey.substring(0, j);
            String myValue;
            try
            {
                myValue = String.valueOf(myListViewRestos.isGroupExpanded(i));
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                continue;
            }

            mapExpanded.put(myKey, myValue);
        }

        return mapExpanded;
    }

    /**
     * Converts a decimal String value to an Integer counted in hundredths
     *
     * @param decimalString the string to be converted
     * @return said decimal value as an int
     */
    private Integer convertStringToInteger(String decimalString) {

        // Turns a money string into an integer count of hundredths. For example "7.5" becomes
        // "7.500", then "7.50", then 750; "12" becomes "12.00", then 1200; and "3.456" is cut to
        // 345. Empty text gives 0. Text that is not a number, or too large for int, makes
        // Integer.valueOf throw NumberFormatException.
        String theValString = decimalString.toString();
        if (theValString.equals(""))
            return 0;
        // Padding guarantees at least two digits after the first point before the cut.
        theValString = theValString.contains(".") ? theValString + "00" : theValString + ".00";
        // The cut keeps exactly two digits after the first point, which truncates rather than
        // rounds.
        theValString = theValString.substring(0, theValString.indexOf(".") + 3);
        String[] tmpArray = theValString.split("\\.");
        switch (tmpArray[1] == null ? 0 : tmpArray[1].length()) {
            case 0:
                theValString = tmpArray[0] + "00";
                break;
            case 1:
                theValString = tmpArray[0] + tmpArray[1] + "0";
                break;
            case 2:
                theValString = tmpArray[0] + tmpArray[1];
                break;
            default:
                theValString = tmpArray[0] + tmpArray[1].substring(0, 1);
                break;
        }

        return Integer.valueOf(theValString);

    }
    /**
     * Converts an Integer back to a properly formatted and decimal point money string value like 7.75 or 114.25
     *
     * @param intval the integer value
     * @return a decimal point string value
     */
    private String convertIntegerToString(Integer intval){

        // Pads to at least three digits and puts the point before the last two. For example 5
        // becomes "005", then "0.05"; 750 becomes "7.50"; and 11425 becomes "114.25".
        String theIntValue = intval.toString();
        switch (theIntValue.length()) {
            case 0:
                theIntValue = "000";
                break;
            case 1:
                theIntValue = "00" + theIntValue;
                break;
            case 2:
                theIntValue = "0" + theIntValue;
                break;
        }
        // Everything but the last two digits forms the whole part, and the last two form the
        // cents.
        theIntValue = theIntValue.substring(0, theIntValue.length() - 2) + "." + theIntValue.substring((theIntValue.length() - 2), theIntValue.length());

        return theIntValue;
    }


    /**
     * Converts a Money Formatted string value to an Integer and adds the clean integer value for both and then converts back to the
     * decimal point format
     *
     * @param dec1 the first decimal point value as a string
     * @param dec2 the second decimal point value as a string
     * @param type add (1), otherwise subtract
     * @return the decimal point number as a string
     */

    private String addDecimal(String dec1, String dec2, int type){

        // Adds or subtracts two money strings as integer hundredths, so no binary rounding is
        // added. For example "1.50" minus "0.75" is 150 - 75 = 75, returned as "0.75". Empty
        // strings count as "0.00", type 1 adds and any other type subtracts.
        Integer dec1Int = 0;
        Integer dec2Int = 0;
        Integer finalInt = 0;

        // Set 0.00 if the value is empty
        dec1 = dec1.equals("") ? "0.00" : dec1;
        dec2 = dec2.equals("") ? "0.00" : dec2;
        // Convert to Integer Format
        dec1Int = convertStringToInteger(dec1);
        dec2Int = convertStringToInteger(dec2);

            // A negative result is clamped to 0, so "0.50" minus "1.00" gives "0.00".
            finalInt = type== 1 ? dec1Int + dec2Int : dec1Int - dec2Int;

        // No Negative Prices Allowed!
        finalInt = finalInt < 0 ? 0 : finalInt;

        // Back to the decimal format
        return convertIntegerToString(finalInt);
    }


	/** Indicateur pour afficher le montant du panier dans le bouton Totaux */	
	/** Application content */
	/** Activity content */
	/** Calling app */
	/** Filtre sur les produits */
	//panneau totaux sans barre
	//panneau approvisionné/panier
	//panneau totaux avec barres
	//preferences widget
	/** Saved index group EnStock */
	/** Saved index group Alertes */
	/** Saved index group Courses */
	/** Saved index group Produits */
//affichage liste drawer
	/** Saved index top scroll position Courses */
	/** Saved index current scroll position Courses */

//Réalise la MAJ du libellé du bouton Totaux à partir des item fournis
	public void afficheQtePrixTotalListe (HashMap<String, List<ItemGeneric>> p_hmListe) {
		// Recounts the shopping-list totals from every item of the given map. The header shows the
		// plain panel when nothing is struck and the struck panel otherwise. The totals button
		// gets either the amounts or the counts.
		entry_log("");
		//Indicateurs
		Double myRes1 = 0.0;
		Boolean myDisplayR1 = false;
		Boolean myDisplayR2 = false;
		Boolean myDisplayPourSaisir = false;
		//Resultats
		String myRes2 = "0.00";
		int myNbRes1 = 0;
		String myMttRes1 = "0.00";
		int myNbRes2 = 0;
		//Récup données
		for (Map.Entry<String, List<ItemGeneric>> myEntry : p_hmListe.entrySet()) {
			String myGroupTitle = myEntry.getKey();
			List<ItemGeneric> myListItem = myEntry.getValue();
			// Every group of the map is summed, whatever its label, including the struck group.
			int myNbItem = myListItem.size();
			for (int i = 0; i < myNbItem; i++) {
			  Double myPrix;
			  int myQtePanier = myListItem.get(i).getQtePanierAvec();
			  // Counts add cart quantities, not items: two items with quantities 2 and 3 give 5.
			  myNbRes2 += myQtePanier;
			  String myPrixItem = myListItem.get(i).getPrix();
			  // A null price counts as "0.00".
			  if (myPrixItem == null) {
				  myPrixItem = "0.00";
			  }
			  try {
				// The amount is quantity times price, rounded to cents. For example, quantity 2 at
				// "1.50" gives 3.0, and 3 at "2.40" gives 7.2, not 7.199999999999999.
				// A null or unparsable price counts as 0, so one bad item does not stop the total.
				myPrix = Math.round(myQtePanier * Double.valueOf(myPrixItem) * 100) / 100.0;
			  }
			  catch (Exception e) {
				  myPrix = 0.0;
			  }
			  // Double.toString gives text such as "3.0" or "7.2". addDecimal accepts it because
			  // it pads and cuts the decimals to two.
			  String myMttItem = myPrix.toString();
			  myMttRes1 = addDecimal(myMttRes1, myMttItem, 1);
			  // Only the flag "X" counts as struck. Struck items add to the struck count and
			  // amount as well as to the totals, and any struck item switches the header to the
			  // struck panel.
			  Boolean myIsStriked = Boolean.valueOf(myListItem.get(i).getIsStriked().equals("X"));
			  if (myIsStriked) {
				  myDisplayR2 = true;
				  myNbRes1 += myQtePanier;
				  myRes2 = addDecimal(myRes2, myMttItem, 1);
			  }
			}
		}
		
		String myRes4 = myPrefDeviseCode;
		// The plural word is used when the count is above 1, the singular for 0 or 1.
		String myRes5 = (myNbRes2 > 1) ?
				getResources().getString(getResources().getIdentifier("@string/titreProduits",
							"base-strings", getActivity().getPackageName()))
				:
				getResources().getString(getResources().getIdentifier("@string/titreProduit",
							"base-strings", getActivity().getPackageName()));
		String myRes6 = (myNbRes1 > 1) ?
				getResources().getString(getResources().getIdentifier("@string/titreProduits",
							"base-strings", getActivity().getPackageName()))
				:
				getResources().getString(getResources().getIdentifier("@string/titreProduit",
							"base-strings", getActivity().getPackageName()));

		// The header views are looked up together when any of the three checked ones is missing. A
		// layout without the count view ends the method without writing anything.
		if (lgTitreSansBarres == null
				|| lgTitreAvecBarres == null
				|| tvNbProduitsTot_ == null) {
			lgTitreSansBarres = (LinearLayout) getActivity().findViewById(R.id.lgTitreSansBarres);
			tvNbProduitsTot_ = (TextView) getActivity().findViewById(R.id.tvNbProduitsTot);
			tvNbSeparator___ = (TextView) getActivity().findViewById(R.id.tvNbSeparator);
			tvMttProduitsTot = (TextView) getActivity().findViewById(R.id.tvMttProduitsTot);
			lgTitreAvecBarres = (LinearLayout) getActivity().findViewById(R.id.lgTitreAvecBarres);
			tvNbProduits1____ = (TextView) getActivity().findViewById(R.id.tvNbProduits1);
			tvNbSeparator1___ = (TextView) getActivity().findViewById(R.id.tvNbSeparator1);
			tvNbProduitsTot1_ = (TextView) getActivity().findViewById(R.id.tvNbProduitsTot1);
			tvMttProduits1___ = (TextView) getActivity().findViewById(R.id.tvMttProduits1);
			tvMttSeparator1_ = (TextView) getActivity().findViewById(R.id.tvMttSeparator1);
			tvMttProduitsTot1 = (TextView) getActivity().findViewById(R.id.tvMttProduitsTot1);
		}
		//Si nécessaire
		if (tvNbProduitsTot_ == null) return;

		// The plain panel shows the count with its word, two spaces, and the amount with currency.
		// The struck panel shows struck count / total count and struck amount with currency /
		// total amount without currency. updateQtePrixTotalListe parses exactly these formats
		// back.
		if (! myDisplayR2) { //Affichage "classique" sinon barré
			tvNbProduitsTot_.setText(String.valueOf(myNbRes2) + " " + myRes5);
			tvNbSeparator___.setText("  ");
			tvMttProduitsTot.setText(myMttRes1 + " " + myPrefDeviseCode);
			lgTitreSansBarres.setVisibility(View.VISIBLE);
			lgTitreAvecBarres.setVisibility(View.GONE);
		} else {
			lgTitreSansBarres.setVisibility(View.GONE);
			lgTitreAvecBarres.setVisibility(View.VISIBLE);
			tvNbProduits1____.setText(String.valueOf(myNbRes1));
			tvNbSeparator1___.setText(" / ");
			tvNbProduitsTot1_.setText(String.valueOf(myNbRes2));
			tvMttProduits1___.setText(myRes2 + " " + myPrefDeviseCode);
			tvMttSeparator1_.setText(" / ");
			tvMttProduitsTot1.setText(myMttRes1);
		}

		
		//Bouton totaux si affiché
		if (myBtnTotaux == null) myBtnTotaux = (Button)getActivity().findViewById(R.id.btnTotaux);
		// With myDisplayMttPanier true the button shows struck amount with currency / total
		// amount; otherwise it shows struck count / total count, from the same sums as the panels.
		if (myBtnTotaux != null) {
			 //Mise à jour bouton
			 if (myDisplayMttPanier) myBtnTotaux.setText(myRes2 + " " + myPrefDeviseCode + " / " + myMttRes1);
			 else myBtnTotaux.setText(String.valueOf(myNbRes1) + " / " + String.valueOf(myNbRes2));
		}
	}

	public void updateQteTotalPortions (ItemGeneric p_item, int p_nbPortions) {
		entry_log("");
	}
	
	//Actualise le libellé du bouton Totaux en fonction de l'item modifié
//en paramètre
	public void updateQtePrixTotalListe (ItemGeneric p_item, int p_Sens) {
		// Adjusts the totals by one unit of one item instead of recounting. It parses the numbers
		// back out of the header text, moves the count by p_Sens and the amount by the item's unit
		// price, then writes the panels and button again. The price is not multiplied by the
		// item's quantity, so each call moves exactly one unit.
		entry_log("");
		//Variables pour calcul
		String myDevise = myPrefDeviseCode;
		Double myRes1 = Double.valueOf(0.0);
		//Indicateurs
		Boolean myDisplayR1 = false;
		Boolean myDisplayR2 = false;
		Boolean myDisplayPourSaisir = false;
		//Resultats
		String myRes2 = "0.00";
		int myNbRes1 = 0;
		String myMttRes1 = "0.00";
		int myNbRes2 = 0;
		String myRes4 = "";
		String myRes5 = "";
		String myRes6 = "";
		
		//Si nécessaire
		
		if (lgTitreSansBarres == null || lgTitreAvecBarres == null || tvNbProduitsTot_ == null) {
			lgTitreSansBarres = (LinearLayout) getActivity().findViewById(R.id.lgTitreSansBarres);
			tvNbProduitsTot_ = (TextView) getActivity().findViewById(R.id.tvNbProduitsTot);
			tvNbSeparator___ = (TextView) getActivity().findViewById(R.id.tvNbSeparator);
			tvMttProduitsTot = (TextView) getActivity().findViewById(R.id.tvMttProduitsTot);
			lgTitreAvecBarres = (LinearLayout) getActivity().findViewById(R.id.lgTitreAvecBarres);
			tvNbProduits1____ = (TextView) getActivity().findViewById(R.id.tvNbProduits1);
			tvNbSeparator1___ = (TextView) getActivity().findViewById(R.id.tvNbSeparator1);
			tvNbProduitsTot1_ = (TextView) getActivity().findViewById(R.id.tvNbProduitsTot1);
			tvMttProduits1___ = (TextView) getActivity().findViewById(R.id.tvMttProduits1);
			tvMttSeparator1_ = (TextView) getActivity().findViewById(R.id.tvMttSeparator1);
			tvMttProduitsTot1 = (TextView) getActivity().findViewById(R.id.tvMttProduitsTot1);
		}
		//Si nécessaire
		if (tvNbProduitsTot_ == null) return;

		// myPrix becomes "0.00" when null. The text myPrix, not myRes1, is what addDecimal adds
		// below.
		int myQte = p_item.getQtePanierAvec();
		String myPrix = p_item.getPrix();
		if (myPrix == null) myPrix = "0.00";
		try {
			myRes1 = Double.valueOf(myPrix);
		}
		catch (Exception e) {
			myRes1 = 0.0;
		}
		// Plain panel: the count is the number before the first space of "N word", and the amount
		// the number before the first space of "amount currency". With "3 produits", an amount of
		// 4.50 followed by the currency, p_Sens 1 and price "1.20", the result is 4 and "5.70".
		// Text without a space makes substring throw.
		if (lgTitreSansBarres.getVisibility() == View.VISIBLE) {
			//Nombre
			int iDeb = tvNbProduitsTot_.getText().toString().indexOf(" ");
			String mySubString = tvNbProduitsTot_.getText().toString().substring(0,iDeb);
			myRes4 = mySubString;
			myNbRes1 = Integer.valueOf(myRes4);
			//Mtt
			iDeb = tvMttProduitsTot.getText().toString().indexOf(" ");
			mySubString = tvMttProduitsTot.getText().toString().substring(0,iDeb);
			myRes4 = mySubString;
			//Incrément
			myNbRes2 = myNbRes1 + p_Sens;
			// The struck count is set to 0 here and the struck amount stays "0.00", so in the
			// plain panel the button shows zero for the struck side.
			myNbRes1 = 0;
			myMttRes1 = addDecimal(myRes4, myPrix, p_Sens);
		} else {
			//Nombre
			myNbRes1 = Integer.valueOf(tvNbProduits1____.getText().toString());
			// Struck panel: both counts are whole label texts, the struck amount is the number
			// before its space, and the total amount is the whole text, as
			// afficheQtePrixTotalListe wrote them. An item with a non-empty struck flag also moves
			// the struck count and amount.
			myNbRes2 = Integer.valueOf(tvNbProduitsTot1_.getText().toString());
			//Mtt barré
			int iDeb = tvMttProduits1___.getText().toString().indexOf(" ");
			String mySubString = tvMttProduits1___.getText().toString().substring(0,iDeb);
			myRes4 = mySubString;
			//Mtt total
			String myMttTot = tvMttProduitsTot1.getText().toString();
			//Incrément
			if (! p_item.getIsStriked().equals("")) {
				myNbRes1 += p_Sens;
				myRes2 = addDecimal(myRes4, myPrix, p_Sens);
			} else {
				myRes2 = myRes4;
			}
			// The total amount and total count move for every item, struck or not.
			myMttRes1 = addDecimal(myMttTot, myPrix, p_Sens);
			myNbRes2 += p_Sens;
		}
		
		myRes5 = (myNbRes2 > 1) ?
				getResources().getString(getResources().getIdentifier("@string/titreProduits",
							"base-strings", getActivity().getPackageName()))
				:
				getResources().getString(getResources().getIdentifier("@string/titreProduit",
							"base-strings", getActivity().getPackageName()));

		myRes6 = (myNbRes1 > 1) ?
				getResources().getString(getResources().getIdentifier("@string/titreProduits",
							"base-strings", getActivity().getPackageName()))
				:
				getResources().getString(getResources().getIdentifier("@string/titreProduit",
							"base-strings", getActivity().getPackageName()));
		//MAJ libellé
		if (lgTitreSansBarres.getVisibility() == View.VISIBLE) {
			tvNbProduitsTot_.setText(String.valueOf(myNbRes2) + " " + myRes5);
			tvNbSeparator___.setText("  ");
			tvMttProduitsTot.setText(myMttRes1 + " " + myPrefDeviseCode);
		} else {
			tvNbProduits1____.setText(String.valueOf(myNbRes1));
			tvNbSeparator1___.setText(" / ");
			tvNbProduitsTot1_.setText(String.valueOf(myNbRes2));
			tvMttProduits1___.setText(myRes2 + " " + myPrefDeviseCode);
			tvMttSeparator1_.setText(" / ");
			tvMttProduitsTot1.setText(myMttRes1);
		}
		
		//Bouton totaux si affiché
		if (myBtnTotaux == null) myBtnTotaux = (Button)getActivity().findViewById(R.id.btnTotaux);
		if (myBtnTotaux != null) {
			 //Mise à jour bouton
			 if (myDisplayMttPanier) myBtnTotaux.setText(myRes2 + " " + myPrefDeviseCode + " / " + myMttRes1);
			 else myBtnTotaux.setText(String.valueOf(myNbRes1) + " / " + String.valueOf(myNbRes2));
		}
	}

	/**
	 * Manage expanded groups in ExpandableList
	 * @param p_view : the expandable list
	 * @param p_callingApp : calling app to know if we expand everithing rather than saved state
	 * @param p_mapStateExpand : memorised states of the groups coming from DB
	 * @param p_saveIndexScrollCur : saved current top position of the list
	 * @param p_saveIndexScrollTop : saved top position of the fitst element in the list
	 * @param p_expand : expand (true) or collapse (false) the groups without memorised state
	 */
	public void restoreExpandedGroupsBase(ExpandableListView p_view, String  p_callingApp,
			HashMap<String, String> p_mapStateExpand, int p_saveIndexScrollCur, int p_saveIndexScrollTop, boolean p_expand) {
		// Re-expands the groups of a freshly bound list from a saved map and scrolls back to the
		// saved place.
		entry_log("### p_saveIndexScrollTop = " + p_saveIndexScrollTop);

		if (p_view == null) return;
		if (p_view.getExpandableListAdapter() == null) return;
		
		int myNbGroupes = p_view.getExpandableListAdapter().getGroupCount();
		
		// Search and widget calls are recognised by the same three source codes used in
		// getListDataAll. For them only the first group is opened, any failure is logged, and no
		// scroll is applied.
		boolean myParamCalling = (p_callingApp.equals("widgetSearch")) || (p_callingApp.equals("widgetMicro_")) || (p_callingApp.equals("appliSearch_"))
				 ;

		if (myParamCalling){
			try {
				p_view.expandGroup(0);//Déplie le premier groupe au retour du widget ou de la recherche
			}
			catch (Exception e) {
				entry_log(e.toString());
			}
			return;
		}

		boolean myListeNotEmpty = (p_mapStateExpand != null);
		int myNbMemos = 0;
		if (myListeNotEmpty) {
			myNbMemos = p_mapStateExpand.size();
		}
		// An empty list returns here, before any scroll is applied. With no map, or an empty one,
		// every group follows p_expand.
		if (myNbGroupes == 0) return;
		//Si pas de groupe memorisé : tout déplier ou tout replier
		if (myNbMemos == 0) {
			for (int i = 0; i < myNbGroupes; i++) {
				if (p_expand)
					p_view.expandGroup(i);
				else
					p_view.collapseGroup(i);
			}
		} else {
			for (int i = 0; i < myNbGroupes; i++) {
				String myGroupTitle = p_view.getExpandableListAdapter().getGroup(i).toString();
				int iDeb = myGroupTitle.indexOf("//");
				if (iDeb != -1) myGroupTitle = myGroupTitle.substring(0,iDeb);
				// Groups are matched by label cut at "//", the same key saveExpandedGroupsBase
				// built. A saved "true" expands, any other saved value collapses, and groups
				// without a saved state follow p_expand.
				Boolean myIsExpanded = p_mapStateExpand.containsKey(myGroupTitle);
				if (myIsExpanded) {
					myIsExpanded = p_mapStateExpand.get(myGroupTitle).equals("true");
					if (myIsExpanded) {
						p_view.expandGroup(i);
					}
					else {
						p_view.collapseGroup(i);
					}
				} else
					if (p_expand)
						p_view.expandGroup(i);
					else
						p_view.collapseGroup(i);
			}
		}
		entry_log("<###> p_saveIndexScrollCur = " + p_saveIndexScrollCur);
		entry_log("<###> p_saveIndexScrollTop = " + p_saveIndexScrollTop);
		// setSelectionFromTop takes the flat position and the pixel offset captured by the save
		// methods, so the first visible row comes back at the same height.
		p_view.setSelectionFromTop(p_saveIndexScrollCur, p_saveIndexScrollTop);//restore scroll position of the list with top intem
	}

	/**
	 * Update data display from pre-filled list (no DB access so no order updated if modified)<br />
	 * @param	p_collapse : state passed to restoreExpandedGroupsAll
	 * @param	p_itemCdeNew : not used
	 * @return	Nothing
	 */
	protected void updateListData(Boolean p_collapse, ItemGeneric p_itemCdeNew) {
		// Rebinds both lists from the data kept in myAppSave without touching the database. Order
		// matters: the filter is read first because the save and restore steps switch on it. The
		// current expansion and scroll state are saved before new adapters replace the old ones,
		// since setting an adapter loses them. Then the stored lists are loaded, adapters built,
		// expansion restored and totals recounted. myAppSave must already be set, since it is not
		// fetched here.
		entry_log("+++ UPDATE sans base +++");
		
		//Initialise si nécessaire
		if (expListViewCourses == null) expListViewCourses = (ExpandableListView) getActivity().findViewById(R.id.lvExpCourses);
		if (expListViewProduits == null) expListViewProduits = (ExpandableListView) getActivity().findViewById(R.id.lvExpProduits);
		//Avant tout : récupération du filtre depuis l'application
		myActionFiltre = myAppSave.getSaveActionFiltre();
		//Sauve les états et index des listes
		saveExpandedGroupsAll(false);//crée la liste des groupes à afficher / fermer pour les restaurer
		//Récupère les listes et initialise les maps d'attributs correspondants
		getSavedListData();
		
		// The shopping-list adapter receives the group list, child map and struck-flag map loaded
		// just above.
		if (expListViewCourses != null) {
			listAdapterCourses = new ExpandableListAdapterCourses(myContext, this, listGroupCourses____, hashmapChildCourses____, listGroupIsStriked);
			expListViewCourses.setAdapter(listAdapterCourses);
			listAdapterCourses.notifyDataSetChanged();
		}
		if (expListViewProduits != null) {
			// For the alert and stock filters the adapter gets that filter's lists, and
			// listGroupProduits___ is made to point at the same label list, so later code using it
			// sees the filtered groups. An unknown filter keeps the previous adapter.
			switch (myActionFiltre) {
			case "filtreAlertes":
				groupIndexProduits___ = groupIndexAlertes____;
				listAdapterProduits = new ExpandableListAdapterProduits(myContext, this, myActionFiltre, listGroupAlertes____, hashmapChildAlertes____);
				listGroupProduits___ = listGroupAlertes____;
				break;
			case "filtreStock":
				groupIndexProduits___ = groupIndexEnStock____;
				listAdapterProduits = new ExpandableListAdapterProduits(myContext, this, myActionFiltre, listGroupEnStock____, hashmapChildEnStock____);
				listGroupProduits___ = listGroupEnStock____;
				break;
			case "filtreTousProduits":
				listAdapterProduits = new ExpandableListAdapterProduits(myContext, this, myActionFiltre, listGroupProduits___, hashmapChildProduits___);
				break;
			}
			
			expListViewProduits.setAdapter(listAdapterProduits);
			listAdapterProduits.notifyDataSetChanged();
		}
		//Expand or collapse regarding to calling app
		myWidgetCalling = myAppSave.getSaveCallingApp();
		// Search and widget calls always pass true. Main calls pass p_collapse through as the flag
		// for groups without a saved state.
		Boolean myCallingMain = true;
		if (myWidgetCalling.equals("widgetSearch") || (myWidgetCalling.equals("widgetMicro_")) || (myWidgetCalling.equals("appliSearch_")))
			myCallingMain = false;
		// Restoring comes after setAdapter, because expansion applies to the groups of the bound
		// adapter.
		if (myCallingMain) restoreExpandedGroupsAll(p_collapse); else restoreExpandedGroupsAll(true);

		//Affichage Totaux (pour Afficher Totaux dans le bouton)
		afficheQtePrixTotalListe(hashmapChildCourses____);
	}
	
	protected void refreshListData (Boolean p_collapse) {
		// Same rebuild as updateListData, followed by a scroll to the first visible rows saved in
		// the preferences; that scroll replaces the one restored from myAppSave.
		entry_log("+++ REFRESH sans base +++");
		//Initialise si nécessaire
		if (expListViewCourses == null) expListViewCourses = (ExpandableListView) getActivity().findViewById(R.id.lvExpCourses);
		if (expListViewProduits == null) expListViewProduits = (ExpandableListView) getActivity().findViewById(R.id.lvExpProduits);
		
		entry_log("### restore produits myPrefFirstVisiblePositionProduits = " + myPrefFirstVisiblePositionProduits);

		//Avant tout : récupération du filtre depuis l'application
		myActionFiltre = myAppSave.getSaveActionFiltre();
		//Sauve les états et index des listes
		saveExpandedGroupsAll(false);//crée la liste des groupes à afficher / fermer pour les restaurer
		//Récupère les listes et initialise les maps d'attributs correspondants
		getSavedListData();
		
		if (expListViewCourses != null) {
			listAdapterCourses = new ExpandableListAdapterCourses(myContext, this, listGroupCourses____, hashmapChildCourses____, listGroupIsStriked);
			expListViewCourses.setAdapter(listAdapterCourses);
			listAdapterCourses.notifyDataSetChanged();
		}
		if (expListViewProduits != null) {
			switch (myActionFiltre) {
			case "filtreAlertes":
				groupIndexProduits___ = groupIndexAlertes____;
				listAdapterProduits = new ExpandableListAdapterProduits(myContext, this, myActionFiltre, listGroupAlertes____, hashmapChildAlertes____);
				listGroupProduits___ = listGroupAlertes____;
				break;
			case "filtreStock":
				groupIndexProduits___ = groupIndexEnStock____;
				listAdapterProduits = new ExpandableListAdapterProduits(myContext, this, myActionFiltre, listGroupEnStock____, hashmapChildEnStock____);
				listGroupProduits___ = listGroupEnStock____;
				break;
			case "filtreTousProduits":
				listAdapterProduits = new ExpandableListAdapterProduits(myContext, this, myActionFiltre, listGroupProduits___, hashmapChildProduits___);
				break;
			}

			expListViewProduits.setAdapter(listAdapterProduits);
			listAdapterProduits.notifyDataSetChanged();
		}
		//Expand or collapse regarding to calling app
		myWidgetCalling = myAppSave.getSaveCallingApp();
		Boolean myCallingMain = true;
		
		if (myWidgetCalling.equals("widgetSearch") || (myWidgetCalling.equals("widgetMicro_")) || (myWidgetCalling.equals("appliSearch_")))
			myCallingMain = false;
		if (myCallingMain) restoreExpandedGroupsAll(p_collapse); else restoreExpandedGroupsAll(true);
		//Retour à la position de scroll saisie dans Application
			if (expListViewProduits != null) {
				// setSelection and then setSelectionFromTop with offset 0 place the saved row at
				// the very top of the list.
				expListViewProduits.setSelection(myPrefFirstVisiblePositionProduits);
				expListViewProduits.setSelectionFromTop(myPrefFirstVisiblePositionProduits, 0);
			}
			if (expListViewCourses != null) {
				expListViewCourses.setSelection(myPrefFirstVisiblePositionCourses);
				expListViewCourses.setSelectionFromTop(myPrefFirstVisiblePositionCourses, 0);//all the list is scrolled
			}

		//Affichage des Totaux dans le bouton
		afficheQtePrixTotalListe(hashmapChildCourses____);
	}

	/** 
	 * This is for the listes for referencement.
	 * Manage expanded groups in ExpandableList
	 * @param p_collapse	: state passed to restoreExpandedGroupsAllRef
	 * @return void
	 ***/
	protected void refreshListDataRef(Boolean p_collapse) {
		// Rebinds the reference list from myAppSave in the same order: save, load, bind, restore.
		// The list view must exist in the activity layout, since it is used without a null check.
		entry_log("");
		if (expListViewProduitsRef == null) expListViewProduitsRef = (ExpandableListView) getActivity().findViewById(R.id.lvExpProduitsRef);
		saveExpandedGroupsAllRef(false);//crée la liste des groupes à afficher / fermer pour les restaurer
		getSavedListDataRef();//Récupère les listes et initialise les maps d'attributs correspondants
		
		// The adapter gets the group list, child map and my-products flags loaded by
		// getSavedListDataRef.
		listAdapterProduitRef = new ExpandableListAdapterProduitsRef(myContext, listGroupProduitsRef, hashmapChildProduitsRef, listGroupMyProducts);
		expListViewProduitsRef.setAdapter(listAdapterProduitRef);
		listAdapterProduitRef.notifyDataSetChanged();
		//Expand or collapse regarding to calling app
		myWidgetCalling = myAppSave.getSaveCallingApp();
		Boolean myCallingMain = true;
		if (myWidgetCalling.equals("widgetSearch") || (myWidgetCalling.equals("widgetMicro_")) || (myWidgetCalling.equals("appliSearch_")))
			myCallingMain = false;
		if (myCallingMain) restoreExpandedGroupsAllRef(p_collapse); else restoreExpandedGroupsAllRef(true);
	}
	
	/**
	 * Sauvegarde les données du tableau expListViewCourses courant en mémoire
	 * @param p_init : si true alors initialise les index uniquement
	 */
	private void saveExpandedGroupsCourses(boolean p_init) {
		// Stores the shopping list's expansion map, group count, first visible position and top
		// offset in myAppSave. With p_init true it instead resets them to zero and a null map.
		entry_log("&& SAVE COURSES");
		//Variables
		int mySavedGroupIndexCourses = 0;
		int mySavedIndexScrollCurCourses = 0;
		int mySavedIndexScrollTopCourses = 0;
		HashMap<String, String> mySavedMyMapGroupExpandedCourses = null;
  		//Initialise si nécessaire
		if (myAppSave == null)	myAppSave = ((MyApplication)this.getActivity().getApplicationContext()).getContext();
		//Si nécessaire
		if (myFrgViewByProduits_BF__ == null) getFrgViewByInstancesAll();
		// A reset leaves the list view reference in myAppSave untouched and only clears the
		// counters and the map.
		if (p_init) {//Initialise à zéro les informations
			myAppSave.setSaveGroupIndexCourses____(mySavedGroupIndexCourses);
			myAppSave.setSaveIndexScrollCurCourses____(mySavedIndexScrollCurCourses);
			myAppSave.setSaveIndexScrollTopCourses____(mySavedIndexScrollTopCourses);
			myAppSave.setSaveMyMapGroupExpandedCourses____(mySavedMyMapGroupExpandedCourses);
		}
		else {
			// The offset is the first child's top minus the list's top padding. For example a
			// child at 12 pixels with 8 pixels of padding gives 4; with no child the offset is 0.
			if (expListViewCourses != null) {
				indexScrollPositionListeCurCourses = expListViewCourses.getFirstVisiblePosition();
				View v = expListViewCourses.getChildAt(0);
				indexScrollPositionListeTopCourses = (v == null) ? 0 : (v.getTop() - expListViewCourses.getPaddingTop());
			}
			//Mémorise l'état des groupes dépliés
			mySavedMyMapGroupExpandedCourses = saveExpandedGroupsBase (expListViewCourses);
			//Sauve les informations expand pour control restore
			myAppSave.setSaveGroupIndexCourses____(groupIndexCourses____);
			myAppSave.setSaveIndexScrollCurCourses____(indexScrollPositionListeCurCourses);
			myAppSave.setSaveIndexScrollTopCourses____(indexScrollPositionListeTopCourses);
			myAppSave.setSaveMyMapGroupExpandedCourses____(mySavedMyMapGroupExpandedCourses);
			myAppSave.setSaveExpListViewCourses____(expListViewCourses);
		}
	}














    // bReset: clear the saved state of the current filter instead of saving it
    protected void saveExpandedGroupsProduit(boolean bReset) {
        // Saves or resets the products list state in the myAppSave slots of the current filter, so
        // alerts, stock and all products each keep their own expansion and scroll. An unknown
        // filter saves nothing.
        entry_log("&& SAVE PRODUITS");

        if (myFrgViewByProduits_BF__ == null)
            getFrgViewByInstancesAll();

        if (myAppSave == null)
            myAppSave = ((MyApplication) getActivity().getApplicationContext()).getContext();

        // Each branch captures the same three values from expListViewProduits; only the myAppSave
        // slots differ.
        switch (myActionFiltre) {
            case "filtreAlertes":

                    if (bReset) {
                        myAppSave.setSaveGroupIndexAlertes____(0);
                        myAppSave.setSaveIndexScrollCurAlertes____(0);
                        myAppSave.setSaveIndexScrollTopAlertes____(0);
                        myAppSave.setSaveMyMapGroupExpandedAlertes____(null);
                    }
                    else {
                        if (expListViewProduits != null) {
                            indexScrollPositionListeCur = expListViewProduits.getFirstVisiblePosition();
                            View v = expListViewProduits.getChildAt(0);
                            indexScrollPositionListeTop = (v == null) ? 0 : (v.getTop() - expListViewProduits.getPaddingTop());
                        }

                        HashMap<String, String> map = saveExpandedGroupsBase(expListViewProduits);

                        myAppSave.setSaveGroupIndexAlertes____(groupIndexAlertes____);
                        myAppSave.setSaveIndexScrollCurAlertes____(indexScrollPositionListeCur);
                        myAppSave.setSaveIndexScrollTopAlertes____(indexScrollPositionListeTop);
                        myAppSave.setSaveMyMapGroupExpandedAlertes____(map);
                        myAppSave.setSaveExpListViewAlertes____(expListViewProduits);
                    }

                break;

            case "filtreStock":

                    if (bReset) {
                        myAppSave.setSaveGroupIndexEnStock____(0);
                        myAppSave.setSaveIndexScrollCurEnStock____(0);
                        myAppSave.setSaveIndexScrollTopEnStock____(0);
                        myAppSave.setSaveMyMapGroupExpandedEnStock____(null);
                    }
                    else {

                        if (expListViewProduits != null) {
                            indexScrollPositionListeCur = expListViewProduits.getFirstVisiblePosition();
                            View v = expListViewProduits.getChildAt(0);
                            indexScrollPositionListeTop = (v == null) ? 0 : (v.getTop() - expListViewProduits.getPaddingTop());
                        }

                        HashMap<String, String> map = saveExpandedGroupsBase(expListViewProduits);

                        myAppSave.setSaveGroupIndexEnStock____(groupIndexEnStock____);
                        myAppSave.setSaveIndexScrollCurEnStock____(indexScrollPositionListeCur);
                        myAppSave.setSaveIndexScrollTopEnStock____(indexScrollPositionListeTop);
                        myAppSave.setSaveMyMapGroupExpandedEnStock____(map);
                        myAppSave.setSaveExpListViewEnStock____(expListViewProduits);
                    }


                break;

            case "filtreTousProduits":

                if (bReset) {
                    myAppSave.setSaveGroupIndexProduits___(0);
                    myAppSave.setSaveIndexScrollCurProduits___(0);
                    myAppSave.setSaveIndexScrollTopProduits___(0);
                    myAppSave.setSaveMyMapGroupExpandedProduits(null);
                }
                else {

                    if (expListViewProduits != null) {
                        indexScrollPositionListeCur = expListViewProduits.getFirstVisiblePosition();
                        View v = expListViewProduits.getChildAt(0);
                        indexScrollPositionListeTop = (v == null) ? 0 : (v.getTop() - expListViewProduits.getPaddingTop());
                    }

                    HashMap<String, String> map = saveExpandedGroupsBase(expListViewProduits);

                    myAppSave.setSaveGroupIndexProduits___(groupIndexProduits___);
                    myAppSave.setSaveIndexScrollCurProduits___(indexScrollPositionListeCur);
                    myAppSave.setSaveIndexScrollTopProduits___(indexScrollPositionListeTop);
                    myAppSave.setSaveMyMapGroupExpandedProduits(map);
                    myAppSave.setSaveExpListViewProduits___(expListViewProduits);
                }

                break;
        }
    }

    // bReset: clear the saved state instead of saving it
    private void saveExpandedGroupsProduitsRef(boolean bReset) {
        // Saves or resets the reference list state in myAppSave, in the same way as the products
        // version.
        entry_log("&& SAVE PRODUITS REF");

        if (myAppSave == null)
            myAppSave = ((MyApplication) getActivity().getApplicationContext()).getContext();

        if (myFrgViewByReferences_BF == null)
            getFrgViewByInstancesAll();

        if (bReset) {
            myAppSave.setSaveGroupIndexProduitsRef(0);
            myAppSave.setSaveIndexScrollCurProduitsRef(0);
            myAppSave.setSaveIndexScrollTopProduitsRef(0);
            myAppSave.setSaveMyMapGroupExpandedProduitsRef(null);
        }
        else {
            if (expListViewProduitsRef != null) {
                indexScrollPositionListeCurProduitsRef = expListViewProduitsRef.getFirstVisiblePosition();
                View v = expListViewProduitsRef.getChildAt(0);
                indexScrollPositionListeTopProduitsRef = (v == null) ? 0 : (v.getTop() - expListViewProduitsRef.getPaddingTop());
            }

            HashMap<String, String> map = saveExpandedGroupsBase(expListViewProduitsRef);

            myAppSave.setSaveGroupIndexProduitsRef(groupIndexProduitsRef);
            myAppSave.setSaveIndexScrollCurProduitsRef(indexScrollPositionListeCurProduitsRef);
            myAppSave.setSaveIndexScrollTopProduitsRef(indexScrollPositionListeTopProduitsRef);
            myAppSave.setSaveMyMapGroupExpandedProduitsRef(map);
            myAppSave.setSaveExpListViewProduitsRef(expListViewProduitsRef);

        }
    }

    /**
     * Saves the shopping list first, then the products list of the current filter.
     */
    private void saveExpandedGroupsAll(boolean bReset) {
        entry_log("&& SAVE >>>>");

        saveExpandedGroupsCourses(bReset);
        saveExpandedGroupsProduit(bReset);

    }

    private void saveExpandedGroupsAllRef(boolean bReset) {
        entry_log("");

        saveExpandedGroupsProduitsRef(bReset);
    }

    /**
     * Reads the shopping list's saved state from myAppSave and applies it through
     * restoreExpandedGroupsBase, passing bScroll as the flag for groups without a saved state.
     */
    private void restoreExpandedGroupsCourses(ExpandableListView viewPassed, boolean bScroll) {
        entry_log("&& RESTORE COURSES >>>>>");

        if (myAppSave == null)
            myAppSave = ((MyApplication) getActivity().getApplicationContext()).getContext();

        myWidgetCalling = myAppSave.getSaveCallingApp();

        saveGroupIndex     = myAppSave.getSaveGroupIndexCourses____();
        saveIndexScrollCurCourses = myAppSave.getSaveIndexScrollCurCourses____();
        saveIndexScrollTopCourses = myAppSave.getSaveIndexScrollTopCourses____();
        saveMyMap = myAppSave.getSaveMyMapGroupExpandedCourses____();

        restoreExpandedGroupsBase(viewPassed, myWidgetCalling, saveMyMap, saveIndexScrollCurCourses, saveIndexScrollTopCourses, bScroll);

    }

    /**
     * Reference counterpart of restoreExpandedGroupsCourses, reading the reference slots of
     * myAppSave.
     */
    private void restoreExpandedGroupsProduitsRef(ExpandableListView viewPassed, boolean bScroll) {
        entry_log("&& RESTORE PRODUITS REF >>>>>");

        if (myAppSave == null) {
            myAppSave = ((MyApplication) getActivity().getApplicationContext()).getContext();
        }

        myWidgetCalling = myAppSave.getSaveCallingApp();

        saveGroupIndex     = myAppSave.getSaveGroupIndexProduitsRef();
        saveIndexScrollCurProduitsRef = myAppSave.getSaveIndexScrollCurProduitsRef();
        saveIndexScrollTopProduitsRef = myAppSave.getSaveIndexScrollTopProduitsRef();
        saveMyMap = myAppSave.getSaveMyMapGroupExpandedProduitsRef();

        restoreExpandedGroupsBase(viewPassed, myWidgetCalling, saveMyMap, saveIndexScrollCurProduitsRef, saveIndexScrollTopProduitsRef, bScroll);

    }

    /**
     * Restores the products list from the saved slots of the current filter. The alerts branch
     * works on the view passed in; the other two work on expListViewProduits.
     */
    public void restoreExpandedGroupsProduit(ExpandableListView viewPassed, boolean bScroll) {
        entry_log("&& RESTORE PRODUITS >>>>>");

        if (myAppSave == null)
            myAppSave = ((MyApplication) getActivity().getApplicationContext()).getContext();

        myWidgetCalling = myAppSave.getSaveCallingApp();

        switch (myActionFiltre) {
            case "filtreAlertes":
                saveGroupIndex     = myAppSave.getSaveGroupIndexAlertes____();
                saveIndexScrollCur = myAppSave.getSaveIndexScrollCurAlertes____();
                saveIndexScrollTop = myAppSave.getSaveIndexScrollTopAlertes____();
                saveMyMap = myAppSave.getSaveMyMapGroupExpandedAlertes____();

                restoreExpandedGroupsBase(viewPassed, myWidgetCalling, saveMyMap, saveIndexScrollCur, saveIndexScrollTop, bScroll);

                break;
            case "filtreStock":
                saveGroupIndex     = myAppSave.getSaveGroupIndexEnStock____();
                saveIndexScrollCur = myAppSave.getSaveIndexScrollCurEnStock____();
                saveIndexScrollTop = myAppSave.getSaveIndexScrollTopEnStock____();
                saveMyMap = myAppSave.getSaveMyMapGroupExpandedEnStock____();

                restoreExpandedGroupsBase(expListViewProduits, myWidgetCalling, saveMyMap, saveIndexScrollCur, saveIndexScrollTop, bScroll);

                break;

            case "filtreTousProduits":
                saveGroupIndex     = myAppSave.getSaveGroupIndexProduits___();
                saveIndexScrollCur = myAppSave.getSaveIndexScrollCurProduits___();
                saveIndexScrollTop = myAppSave.getSaveIndexScrollTopProduits___();
                saveMyMap = myAppSave.getSaveMyMapGroupExpandedProduits();

                restoreExpandedGroupsBase(expListViewProduits, myWidgetCalling, saveMyMap, saveIndexScrollCur, saveIndexScrollTop, bScroll);

                break;
        }
    }

    /**
     * Restores each list only when its view exists. For products only the three known filters lead
     * to a restore.
     */
    private void restoreExpandedGroupsAll(boolean bScroll) {
        entry_log("&& RESTORE ALL >>>>>");

        if (expListViewCourses != null) {
            restoreExpandedGroupsCourses(expListViewCourses, bScroll);
        }

        if (expListViewProduits != null) {
            switch (myActionFiltre) {
                case "filtreAlertes": restoreExpandedGroupsProduit(expListViewProduits, bScroll);
                    break;
                case "filtreStock": restoreExpandedGroupsProduit(expListViewProduits, bScroll);
                    break;
                case "filtreTousProduits": restoreExpandedGroupsProduit(expListViewProduits, bScroll);
                    break;

            }
        }
    }

    private void restoreExpandedGroupsAllRef(boolean bScroll) {
        entry_log("");

        if (expListViewProduitsRef != null) {
            restoreExpandedGroupsProduitsRef(expListViewProduitsRef, bScroll);
        }
    }

    /**
     * Loads the group lists, child maps, struck flags, group counts and data switch position from
     * myAppSave into the fields the adapters are built from.
     */
    protected void getSavedListData() {
        entry_log("°° GET °°");

        if (myAppSave == null)
            myAppSave = ((MyApplication) myContext.getApplicationContext()).getContext();

        listGroupCourses____ = myAppSave.getSaveListDataHeaderCourses____();
        listGroupAlertes____ = myAppSave.getSaveListDataHeaderAlertes____();
        listGroupEnStock____ = myAppSave.getSaveListDataHeaderEnStock____();
        listGroupProduits___ = myAppSave.getSaveListDataHeaderProduits___();

        hashmapChildCourses____ = myAppSave.getSaveListDataChildCourses____();
        hashmapChildAlertes____ = myAppSave.getSaveListDataChildAlertes____();
        hashmapChildEnStock____ = myAppSave.getSaveListDataChildEnStock____();
        hashmapChildProduits___ = myAppSave.getSaveListDataChildProduits___();

        listGroupIsStriked = myAppSave.getSaveListGroupIsStriked();

        groupIndexCourses____ = myAppSave.getSaveGroupIndexCourses____();
        groupIndexAlertes____ = myAppSave.getSaveGroupIndexAlertes____();
        groupIndexEnStock____ = myAppSave.getSaveGroupIndexEnStock____();
        groupIndexProduits___ = myAppSave.getSaveGroupIndexProduits___();

        mySwitchViewPosProduitsData   = myAppSave.getSaveSwitchViewPosProduitsData();
    }

    /**
     * Publishes the current lists, maps and counts to myAppSave. getListDataAll calls it at the
     * end, so updateListData and refreshListData can rebind without another query.
     */
    protected void setSavedData() {
        entry_log("°°°°°°");

        if (myAppSave == null)
            myAppSave = ((MyApplication) myContext.getApplicationContext()).getContext();

        myAppSave.setSaveListDataHeaderCourses____(listGroupCourses____);
        myAppSave.setSaveListDataHeaderAlertes____(listGroupAlertes____);
        myAppSave.setSaveListDataHeaderEnStock____(listGroupEnStock____);
        myAppSave.setSaveListDataHeaderProduits___(listGroupProduits___);

        myAppSave.setSaveListDataChildCourses____(hashmapChildCourses____);
        myAppSave.setSaveListDataChildAlertes____(hashmapChildAlertes____);
        myAppSave.setSaveListDataChildEnStock____(hashmapChildEnStock____);
        myAppSave.setSaveListDataChildProduits___(hashmapChildProduits___);

        myAppSave.setSaveListGroupIsStriked(listGroupIsStriked);

        myAppSave.setSaveGroupIndexCourses____(groupIndexCourses____);
        myAppSave.setSaveGroupIndexAlertes____(groupIndexAlertes____);
        myAppSave.setSaveGroupIndexEnStock____(groupIndexEnStock____);
        myAppSave.setSaveGroupIndexProduits___(groupIndexProduits___);

        myAppSave.setSaveSwitchViewPosProduitsData(mySwitchViewPosProduitsData);


    }

    /**
     * Reference counterpart of getSavedListData: label list, child map, my-products flags and
     * group count.
     */
    protected void getSavedListDataRef() {
        entry_log("°° GET °°");

        if (myAppSave == null)
            myAppSave = ((MyApplication) myContext.getApplicationContext()).getContext();

        listGroupProduitsRef = myAppSave.getSaveListDataHeaderProduitsRef();

        hashmapChildProduitsRef = myAppSave.getSaveListDataChildProduitsRef();

        listGroupMyProducts = myAppSave.getSaveListGroupMyProducts();

        groupIndexProduitsRef = myAppSave.getSaveGroupIndexProduitsRef();
    }

    /**
     * Reference counterpart of setSavedData, called at the end of getListDataAllRef.
     */
    protected void setSavedDataRef() {
        entry_log("°°°°°°");

        if (myAppSave == null)
            myAppSave = ((MyApplication) myContext.getApplicationContext()).getContext();

        myAppSave.setSaveListDataHeaderProduitsRef(listGroupProduitsRef);

        myAppSave.setSaveListDataChildProduitsRef(hashmapChildProduitsRef);

        myAppSave.setSaveListGroupMyProducts(listGroupMyProducts);

        myAppSave.setSaveGroupIndexProduitsRef(groupIndexProduitsRef);
    }

    /**
     * Pendant de getListDataAll pour les produits de référence : lit table_produits_ref (recherche
     * par nom en mode recherche, un seul groupe), groupe par "itemGroupe" selon le tri, coche le
     * groupe ("Y") quand tous ses produits sont dans mes produits, puis setSavedDataRef. Les lignes
     * n'affichent que le nom et la case "mes produits" (setEntetesDisplay / setFieldsDisplay).
     */
    protected void getListDataAllRef(Context pContext, String pActionTri, String pTextSearch, String pSource) {
        entry_log("");

        SQLiteInstructionsProduitsRef SQLInstancesProduitsRef = new SQLiteInstructionsProduitsRef(pContext);
        SQLiteDatabase dataBaseRef = SQLInstancesProduitsRef.open();
        // Search sources are the same three codes used by getListDataAll.
        boolean isSearch = pSource.equals("widgetSearch") || pSource.equals("widgetMicro_") || pSource.equals("appliSearch_");

        ArrayList<HashMap<String, String>> listeDesProduitsRef;
        if (isSearch) {
            listeDesProduitsRef = SQLInstancesProduitsRef.getProduitsRefAllSearch(dataBaseRef, pActionTri, c_do_not_order_by_pos_rayon, "", pTextSearch);
        } else {
            listeDesProduitsRef = SQLInstancesProduitsRef.getProduitsRefAll(dataBaseRef, pActionTri, c_do_not_order_by_pos_rayon, "");
        }
        // The helper is closed right after the query, because the rows come back as a list of maps
        // and the cursor is no longer needed.
        SQLInstancesProduitsRef.close(dataBaseRef);

        listGroupProduitsRef = new ArrayList<String>();
        hashmapChildProduitsRef = new HashMap<String, List<ItemGeneric>>();
        listGroupMyProducts = new LinkedHashMap<String, String>();

        // Groups appear in the order their first row arrives, so the query order decides the
        // display order of the reference groups.
        for (HashMap<String, String> produitRef : listeDesProduitsRef) {
            String groupe = isSearch ? "" : produitRef.get("itemGroupe");
            if (!hashmapChildProduitsRef.containsKey(groupe)) {
                listGroupProduitsRef.add(groupe);
                hashmapChildProduitsRef.put(groupe, new ArrayList<ItemGeneric>());
                listGroupMyProducts.put(groupe, "Y");
            }
            myItemProduitRef = new ItemProduitRef();
            // Integer.valueOf throws NumberFormatException if the id value is not a number.
            myItemProduitRef.setIdProduit(Integer.valueOf(produitRef.get("itemIdProduit")));
            myItemProduitRef.setNomProduit(produitRef.get("itemNomProduit"));
            myItemProduitRef.setIsCheckedMyProducts(produitRef.get("itemMyProducts"));
            myItemProduitRef.setIsCheckedPanier(produitRef.get("itemIsCheckedPanier"));
            // Any value other than "X" marks the whole group "N".
            if (!myItemProduitRef.getIsCheckedMyProducts().equals("X")) {
                listGroupMyProducts.put(groupe, "N");
            }
            hashmapChildProduitsRef.get(groupe).add(myItemProduitRef);
        }
        // The group count is the number of distinct labels seen.
        groupIndexProduitsRef = listGroupProduitsRef.size();

        setSavedDataRef();
    }


    /**
     * Reorders a date stored as dd.MM.yyyy (day at characters 0 and 1, month at 3 and 4, year at 6
     * to 9) into the display pattern chosen in the preferences. The dotted day-first pattern
     * returns the input whole; the others read only its first ten characters. Empty input and
     * unknown patterns are returned unchanged, and shorter input makes substring throw.
     */
    public String formatDateMMDDYYYY(String dateToConvert) {
        entry_log("");
        if (dateToConvert.equals(""))                   {return dateToConvert;}
        switch (myPrefFormatDateCode) {
            case "31/12/2099": return dateToConvert.substring(0,2)   +"/"+ dateToConvert.substring(3,5)+"/"+ dateToConvert.substring(6,10);
            case "12/31/2099": return dateToConvert.substring(3,5)   +"/"+ dateToConvert.substring(0,2)+"/"+ dateToConvert.substring(6,10);
            case "2099/12/31": return dateToConvert.substring(6,10)  +"/"+ dateToConvert.substring(3,5)+"/"+ dateToConvert.substring(0,2);
            case "31.12.2099": return dateToConvert;
            case "12.31.2099": return dateToConvert.substring(3,5)   +"."+ dateToConvert.substring(0,2)+"."+ dateToConvert.substring(6,10);
            case "2099.12.31": return dateToConvert.substring(6,10)  +"."+ dateToConvert.substring(3,5)+"."+ dateToConvert.substring(0,2);
            case "31-12-2099": return dateToConvert.substring(0,2)   +"-"+ dateToConvert.substring(3,5)+"-"+ dateToConvert.substring(6,10);
            case "12-31-2099": return dateToConvert.substring(3,5)   +"-"+ dateToConvert.substring(0,2)+"-"+ dateToConvert.substring(6,10);
            case "2099-12-31": return dateToConvert.substring(6,10)  +"-"+ dateToConvert.substring(3,5)+"-"+ dateToConvert.substring(0,2);
            default:           return dateToConvert;
        }
    }

    /**
     * Turns a date written in the preferred display pattern back into year.month.day with dots,
     * which sorts correctly as text. The dotted year-first pattern is returned as is. Character
     * positions follow each pattern, so the input must already be in the preferred pattern.
     */
    public String formatDateYYYY_MM_DD(String dateToConvert) {
        entry_log("");
        if (dateToConvert.equals(""))                   {return dateToConvert;}
        switch (myPrefFormatDateCode) {
            case "31/12/2099": return dateToConvert.substring(6,10) +"."+ dateToConvert.substring(3,5)+"."+ dateToConvert.substring(0,2);
            case "12/31/2099": return dateToConvert.substring(6,10) +"."+ dateToConvert.substring(0,2)+"."+ dateToConvert.substring(3,5);
            case "2099/12/31": return dateToConvert.substring(6,10) +"."+ dateToConvert.substring(3,5)+"."+ dateToConvert.substring(0,2);
            case "31.12.2099": return dateToConvert.substring(6,10) +"."+ dateToConvert.substring(3,5)+"."+ dateToConvert.substring(0,2);
            case "12.31.2099": return dateToConvert.substring(6,10) +"."+ dateToConvert.substring(0,2)+"."+ dateToConvert.substring(3,5);
            case "2099.12.31": return dateToConvert;
            case "31-12-2099": return dateToConvert.substring(6,10) +"."+ dateToConvert.substring(3,5)+"."+ dateToConvert.substring(0,2);
            case "12-31-2099": return dateToConvert.substring(6,10) +"."+ dateToConvert.substring(0,2)+"."+ dateToConvert.substring(3,5);
            case "2099-12-31": return dateToConvert.substring(6,10) +"."+ dateToConvert.substring(3,5)+"."+ dateToConvert.substring(0,2);
            default:           return dateToConvert;
        }
    }

    /**
     * Stores the number of product rows under prefNbProduits with a synchronous commit.
     */
    protected void setPrefNbProduits(int nbProduits) {
        entry_log("");
        if (myPreferences == null)
            myPreferences = PreferenceManager.getDefaultSharedPreferences(myContext.getApplicationContext());

        SharedPreferences.Editor edition;
        edition = myPreferences.edit();
        edition.putInt("prefNbProduits", nbProduits);
        edition.commit();
    }

    /**
     * Current date and time in the same dd.MM.yyyy_HH:mm:ss pattern that saveItemCourses slices.
     */
    protected String getCurrentDate ( ) {
        return  new SimpleDateFormat("dd.MM.yyyy_HH:mm:ss").format(new Date());
    }




    // Debug
    public static void entry_log_detail(String pText) {
    }

    public static void entry_log(String pText) {
    }

    public static void msg_log(String pText) {
    }



    /*
    SharedPreference
    */







    /*
    getListDataAll
    */
    protected void getListDataAll(Context pContext,
                                  String pActionTri,
                                  String pCurrentListeCourses,
                                  String pCurrentMagasin,
                                  Boolean pIsAutoComplete,
                                  String pTextSearch,
                                  String pSource) {
        // Builds the four lists (alerts, stock, all products and shopping list) plus the shared
        // struck group in one cursor pass. Rows are read in query order and grouped by a computed
        // key. A group closes each time the key changes, so rows with the same key must arrive
        // next to each other, or the key gets a second label and its map entry is replaced. After
        // the pass the groups are sorted, the product count stored, and everything published with
        // setSavedData.
        entry_log("@@@@@@°° BaseFragment getListDataAll "
                + "°° pActionTri           =" + pActionTri
                + " pCurrentListeCourses =" + pCurrentListeCourses
                + " pCurrentMagasin      =" + pCurrentMagasin
                + " pTextSearch          =" + pTextSearch
        );

        // actionTri is a local copy, so a search can force grouping by product name without
        // changing the caller's value.
        String actionTri = pActionTri;

        //table variables
        Cursor c = null;

        // isStriked is assigned only outside search mode, so in search mode it keeps this initial
        // false.
        Boolean isAlerte = true;
        Boolean isInCourses = false;
        Boolean isStriked = false;
        Boolean isEnStock = false;

        // SOMMEs PORTIONS
        Double sumAlertes = 0.0;
        Double sumEnStock = 0.0;
        Double sumProduits = 0.0;
        Double sumCourses = 0.0;

        //format numérique
        String titrePortion = getResources().getString(getResources().getIdentifier("@string/titrePortion", "base-strings", pContext.getPackageName()));
        // DecimalFormat("#") prints whole numbers only, rounding half to even.
        String titrePortions = getResources().getString(getResources().getIdentifier("@string/titrePortions", "base-strings", pContext.getPackageName()));
        DecimalFormat df = new DecimalFormat("#");

        //format dates
        DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
        // The current date is read once, so every row is compared against the same moment.
        Calendar calendar = Calendar.getInstance();
        Date today = calendar.getTime();

        // ouvre BDD
        if (mySQLiteInstructions == null) {
            mySQLiteInstructions = new SQLiteInstructions(pContext);
        }
        // A failed query closes the database and returns, leaving the fields with their previous
        // lists.
        myDataBase = mySQLiteInstructions.open();
        try {
            // Search sources query by name text with viewByProduit. Other sources query the full
            // product list ordered by actionTri.
            if (pSource.equals("widgetSearch") || pSource.equals("widgetMicro_") || pSource.equals("appliSearch_")) {
                if (pTextSearch.equals("")) {
                    pTextSearch = "%ù%ù%ù";
                }
                c = mySQLiteInstructions.getProduitsAllCursorSearch(myDataBase, "viewByProduit", c_do_not_order_by_pos_rayon, pTextSearch);

            } else {
                c = mySQLiteInstructions.getProduitsAllCursor(myDataBase, pActionTri, pIsAutoComplete);

            }
        } catch (Exception pE) {
            entry_log("@@@@@@ ERROR BaseFragment = " + pE.toString());
            mySQLiteInstructions.close(myDataBase);
            return;
        }

        entry_log_detail("after sql");
        // Label of the 'without list' entry, compared below with the selected shopping-list name.
        String textSansListeCourses = getResources().getString(getResources().getIdentifier("@string/textSansAffectationListeCourses", "base-strings", myContext.getPackageName()));
        /*
        SharedPreference
         */
        // ouvre feuille de préférences
        if (myPreferences == null) {
            myPreferences = PreferenceManager.getDefaultSharedPreferences(myContext.getApplicationContext());
        }
        if (myPreferencesEditor == null) {
            myPreferencesEditor = myPreferences.edit();
        }
        // The data switch is read from the preferences here, not from myAppSave, and decides
        // whether group labels show expiry delays or portion sums.
        mySwitchViewPosProduitsData = myPreferences.getInt("prefSwitchViewPosProduitsData", 0);
        mySwitchViewMaxProduitsData = myPreferences.getInt("prefSwitchViewMaxProduitsData", 1);

        ArrayList<ItemGeneric> listItemChildAlertes = new ArrayList<ItemGeneric>();
        ArrayList<ItemGeneric> listItemChildEnStock = new ArrayList<ItemGeneric>();
        ArrayList<ItemGeneric> listItemChildProduit = new ArrayList<ItemGeneric>();
        ArrayList<ItemGeneric> listItemChildCourses = new ArrayList<ItemGeneric>();
        ArrayList<ItemGeneric> listItemChildStriked = new ArrayList<ItemGeneric>();

        // All lists and maps are replaced with new objects, so the previous ones, which myAppSave
        // or adapters may still hold, are left as they were.
        listGroupAlertes____ = new ArrayList<String>();
        listGroupEnStock____ = new ArrayList<String>();
        listGroupProduits___ = new ArrayList<String>();
        listGroupCourses____ = new ArrayList<String>();

        hashmapChildAlertes____ = new HashMap<String, List<ItemGeneric>>();
        hashmapChildEnStock____ = new HashMap<String, List<ItemGeneric>>();
        hashmapChildProduits___ = new HashMap<String, List<ItemGeneric>>();
        hashmapChildCourses____ = new HashMap<String, List<ItemGeneric>>();

        listGroupIsStriked = new LinkedHashMap<String, String>();

        groupIndexAlertes____ = 0;
        groupIndexEnStock____ = 0;
        groupIndexProduits___ = 0;
        groupIndexCourses____ = 0;

        // valeur de groupe de la ligne précédente et de la ligne en cours
        String previousValue = "";
        // Group state: previousValue is the key of the group being filled, currentValue the key of
        // the current row, and valueBlanche the label for products with no value.
        String currentValue = "";
        String valueBlanche = "";

        boolean first = true;

        // ====================================================
        // variables de rupture de groupe
        // ====================================================
        String peremptionAlertes = "31.12.9999";
        // Nearest expiry date of each open group, started at a far sentinel so the first dated
        // product always replaces it. A group that still holds the sentinel when it closes had no
        // dated product, and its label gets no delay.
        String peremptionEnStock = "31.12.9999";
        String peremptionProduits = "31.12.9999";

        // Rayon position of the first row of the open group, used to prefix the shopping-list
        // label in rayon view.
        int posRayon = 0;
        // Starts as "Y" for each group and becomes "N" when the group receives an in-cart product
        // that is not struck.
        String isStrikedGroupValue = "Y";

        // CALCUL DE LA VUE POUR LE TRI DANS LE CASE
        if (pSource.equals("widgetSearch") || pSource.equals("widgetMicro_") || pSource.equals("appliSearch_")) {
            // Searches always group by product name and ignore the shopping-list and shop
            // selections. The filter comes from myAppSave, with all products as the fallback.
            if (myAppSave == null) {
                myAppSave = ((MyApplication) myContext.getApplicationContext()).getContext();
            }
            myActionFiltre = myAppSave.getSaveActionFiltre();
            if (myActionFiltre.equals("")) {
                myActionFiltre = "filtreTousProduits";
            }

            actionTri = "viewByProduit";
            pCurrentListeCourses = "";
            pCurrentMagasin = "";
        }

        // Choosing the "all lists" or "all shops" entry means no filter, represented by an empty
        // string.
        String currentListeCourses = pCurrentListeCourses;

        if (pCurrentListeCourses.equals(getResources().getString(getResources().getIdentifier("@string/label_all_listecourses", "base-strings", myContext.getPackageName())))) {
            currentListeCourses = "";
        }
        String currentMagasin = pCurrentMagasin;
        if (pCurrentMagasin.equals(getResources().getString(getResources().getIdentifier("@string/label_all_magasin", "base-strings", myContext.getPackageName())))) {
            currentMagasin = "";
        }

        // With no cursor, the empty lists are published, so the screens show nothing rather than
        // stale groups.
        if (c == null) {
            mySQLiteInstructions.close(myDataBase);
            setSavedData();
            return;
        }

        String valueCategorie = "";
        String valueRangement = "";
        String valueRayon = "";

        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.FRANCE);
        Date strDate = new Date();

        // Characters treated as plain initials when grouping by name. It is read from resources,
        // so it follows the app language.
        String phrasesFindAll = getResources().getString(getResources().getIdentifier("@string/alphabet", "base-strings", myContext.getPackageName()));

        // date de péremption du produit en cours / date de comparaison du groupe
        Date foundDate = null;
        Date groupDate = null;
        String foundDateStr = "";

        // Walks the cursor from its first row until isAfterLast; each row becomes one item that
        // can join several lists.
        c.moveToFirst();
        int nItem = 0;
        while (c.isAfterLast() == false) {

            nItem = nItem + 1;
            entry_log_detail(String.valueOf(nItem) + " " + c.getString(1));

            //########
            // récupérer les données du produit dans la BDD
            //########
            myItemProduit = new ItemProduit();
            // Columns are read by fixed index, so this mapping must match the column order of the
            // query.
            myItemProduit.setIdProduit(c.getInt(0));                      //produit ID
            myItemProduit.setNomProduit(c.getString(1));                  //produit name
            myItemProduit.setIsCheckedPanier(c.getString(15));            //produit Panier Avec
            myItemProduit.setPeremption(c.getString(13));                 //produit date de peremption
            myItemProduit.setPrix(c.getString(20));

            myItemProduit.setUniteQtePanierAvec(c.getString(12));         //unité produit dans le Panier Avec
            myItemProduit.setUniteQteProduitAvec(c.getString(12));        //unité produit
            // Null unit and shop texts become empty strings, so later comparisons and display
            // never meet null.
            if (c.getString(12) == null) {
                myItemProduit.setUniteQtePanierAvec("");
                myItemProduit.setUniteQteProduitAvec("");
            }
            myItemProduit.setQtePanierAvec(c.getInt(14));                 //produit quantité dans le Panier Avec
            myItemProduit.setQtePanierSans(c.getInt(14));                 //produit quantité dans le Panier Sans
            myItemProduit.setQteProduitAvec(c.getInt(6));                 //produit quantité
            myItemProduit.setQteProduitSans(c.getInt(6));                 //produit quantité
            myItemProduit.setIsStriked(c.getString(16));                  //produit barré

            myItemProduit.setQtePortion(c.getInt(7));                     //portion
            myItemProduit.setQtePart(c.getInt(8));                        //part

            myItemProduit.setSeuilAlerteQte(c.getInt(9));                 //seuil Alerte Quantité
            myItemProduit.setSeuilAlerteDateQte(c.getInt(10));            //seuil Alerte Date
            myItemProduit.setSeuilAlerteDateUniteId(c.getInt(11));        //Unité de seuil Alerte Date
            myItemProduit.setIsAlerteActive(c.getString(18));             //produit is Alerte active

            myItemProduit.setUpdateDateTime(c.getString(23));                 //produit date de dateModification
            myItemProduit.setPosCategorie(c.getInt(24));                  //position categorie
            myItemProduit.setPosRangement(c.getInt(25));                  //position rangement
            myItemProduit.setPosRayon(c.getInt(26));                      //position rayon
            myItemProduit.setNomListeCourses(c.getString(27));                      //nom liste de courses

            if (c.getString(28) == null) {
                myItemProduit.setNomMagasin("");
            } else {
                myItemProduit.setNomMagasin(c.getString(28));
            }

            // Category, storage place and rayon names. The key defaults to the rayon name until
            // the sort branch below replaces it.
            valueCategorie = c.getString(3);         //value categorie
            valueRangement = c.getString(4);          //value Rangement
            valueRayon = c.getString(5);              //value rayon
            currentValue = valueRayon;

            // visible = true par defaut
            Boolean visible = true;
            entry_log_detail("*************  " + String.valueOf(1));

            // en recherche, seuls les produits dont le nom contient le texte recherché sont visibles
            if (pSource.equals("appliSearch_") || pSource.equals("widgetSearch") || pSource.equals("widgetMicro_")) {
                if (pTextSearch.equals("")) {
                    visible = true;
                } else if (myItemProduit.getNomProduit().toLowerCase().contains(pTextSearch.toLowerCase())) {
                    visible = true;
                } else {
                    visible = false;
                }
            }

            //-----------------------------
            // visibility according to viewByAction
            //-----------------------------
            entry_log_detail("*************  " + String.valueOf(2));

            // Maps the sort code to a branch number; an unknown code falls to the default branch.
            int actionTriPosition = -1;
            switch (actionTri) {
                case "viewByProduit":
                    actionTriPosition = 0;
                    break;
                case "viewByCategorie":
                    actionTriPosition = 1;
                    break;
                case "viewByRangement":
                    actionTriPosition = 2;
                    break;
                case "viewByRayon":
                    actionTriPosition = 3;
                    break;
                case "viewByPeremption":
                    actionTriPosition = 4;
                    break;
            }

            //####################
            // actionTri : "viewByProduit, viewByCategorie, viewByRangement, viewByRayon, viewByPeremption"
            //####################
            switch (actionTriPosition) {
                case 0:                 //viewByProduit
                    // By-name key. In search mode every product shares one key. Otherwise the key
                    // is the first character of the name as stored. When neither the first nor the
                    // second character is in the alphabet string, the first two characters are
                    // used, so a character stored as two UTF-16 units, such as many emoji, stays
                    // whole. A one-character name uses that character, and the key then gets ten
                    // leading zeros like the other labels.
                    if (pSource.equals("widgetSearch") || pSource.equals("widgetMicro_") || pSource.equals("appliSearch_")) {
                        currentValue = "";
                    } else {
                        currentValue = String.valueOf(mySQLiteInstructions.convertStringWithoutEmoji(myItemProduit.getNomProduit()).charAt(0)).toUpperCase();
                        if (myItemProduit.getNomProduit().length() == 1) {
                            currentValue = String.valueOf(c.getString(1).charAt(0));
                        } else {
                            char[] stringArray = myItemProduit.getNomProduit().toCharArray();
                            stringArray[0] = Character.toUpperCase(stringArray[0]);
                            int index = phrasesFindAll.indexOf(stringArray[0]);
                            if (!phrasesFindAll.equals("")) {
                                if (index == -1) {
                                    if (phrasesFindAll.indexOf(stringArray[1]) == -1) {
                                        currentValue = String.valueOf(c.getString(1).charAt(0)) + String.valueOf(c.getString(1).charAt(1));
                                    } else {
                                        currentValue = String.valueOf(c.getString(1).charAt(0));
                                    }
                                } else {
                                    currentValue = String.valueOf(c.getString(1).charAt(0));
                                }
                            } else {
                                currentValue = String.valueOf(c.getString(1).charAt(0));
                            }
                        }
                    }
                    currentValue = "0000000000" + currentValue;
                    valueBlanche = "0000000000" + getResources().getString(getResources().getIdentifier("@string/textSansAffectationProduit", "base-strings", myContext.getPackageName()));    //value blanche
                    break;
                case 1:                 //viewByCategorie
                    // Category key: the category's position as ten zero-padded digits before its
                    // name, so position 3 and "Fruits" give "0000000003Fruits", and groups sort by
                    // position. A null category or the text "null" uses the unassigned label,
                    // whose ten zeros make it the smallest prefix.
                    valueBlanche = "0000000000" + getResources().getString(getResources().getIdentifier("@string/textSansAffectationCategorie", "base-strings", myContext.getPackageName()));    //value categorie
                    currentValue = valueBlanche;
                    if (!(valueCategorie == null) && !valueCategorie.equals("null")) {
                        // ajout de la position de la catégorie devant le nom de la catégorie
                        currentValue = String.format("%010d", myItemProduit.getPosCategorie()) + valueCategorie;
                    }
                    break;
                case 2:                 //viewByRangement
                    // Same scheme for the storage place (rangement) and its position.
                    valueBlanche = "0000000000" + getResources().getString(getResources().getIdentifier("@string/textSansAffectationRangement", "base-strings", myContext.getPackageName()));    //value rangement
                    currentValue = valueBlanche;
                    if (!(valueRangement == null) && !valueRangement.equals("null")) {
                        // ajout de la position du rangement devant le nom du rangement
                        currentValue = String.format("%010d", myItemProduit.getPosRangement()) + valueRangement;
                    }
                    break;
                case 3:                 //viewByRayon
                    // Same scheme for rayon and its position.
                    valueBlanche = "0000000000" + getResources().getString(getResources().getIdentifier("@string/textSansAffectationRayon", "base-strings", myContext.getPackageName()));    //value blanche
                    currentValue = valueBlanche;
                    if (!(valueRayon == null) && !valueRayon.equals("null")) {
                        // ajout de la position du rayon devant le nom du rayon
                        currentValue = String.format("%010d", myItemProduit.getPosRayon()) + valueRayon;
                    }
                    break;
                case 4:                 //viewByPeremption
                    // Expiry key: the date written twice, twenty characters in all, so the first
                    // ten can later become a sortable date and the last ten the display date. A
                    // product without a date gets an empty key, which becomes the unassigned label
                    // when its group closes.
                    if (myItemProduit.getPeremption().equals("")) {
                        currentValue = "";
                    } else {
                        currentValue = myItemProduit.getPeremption() + myItemProduit.getPeremption();
                    }

                    valueBlanche = "0000000000" + getResources().getString(getResources().getIdentifier("@string/textSansAffectationPeremption", "base-strings", myContext.getPackageName()));   //value blanche
                    break;
                default:
                    valueBlanche = "0000000000" + valueBlanche;
                    break;
            }

            entry_log_detail("*************  " + String.valueOf(3));

            // A null key falls back to ten zeros, the smallest prefix.
            if (currentValue == null) {
                currentValue = "0000000000";
            }

            // myItemCourses ends up referring to the same object as myItemProduit; the ItemGeneric
            // created just before is replaced at once.
            myItemCourses = new ItemGeneric();
            myItemCourses = myItemProduit;

            // mémorise la date de péremption
            String peremption = myItemProduit.getPeremption();
            // foundDate is refreshed only for dated products and read only where the current
            // product has a date. An unparsable date falls back to a far-future date, so the
            // product still joins the nearest-date comparison.
            if (!peremption.equals("")) {
                try {
                    foundDate = formatter.parse(peremption);
                } catch (Exception pE) {
                    pE.getMessage();
                    try {
                        foundDate = formatter.parse("31.12.2099");
                    } catch (Exception pE1) {
                        pE1.getMessage();
                    }
                }
            }

            //===============================
            // gestion des isVisible selon filtre
            //===============================
            entry_log_detail("*************  " + String.valueOf(4));

            // In search mode, struck products stay in the shopping-list group and none goes to the
            // struck list, because isStriked is never set on this path.
            if (pSource.equals("widgetSearch") || pSource.equals("widgetMicro_") || pSource.equals("appliSearch_")) {
                isInCourses = true && visible && myItemProduit.getIsCheckedPanier().equals("X");
            } else {
                // Outside search, the shopping list takes only unstruck cart products, and struck
                // ones go to the struck list instead.
                isInCourses = true && visible && myItemProduit.getIsCheckedPanier().equals("X") && myItemProduit.getIsStriked().equals("");
                isStriked = true && visible && myItemProduit.getIsStriked().equals("X");
            }

            //alertes
            isAlerte = true && visible && myItemProduit.getIsAlerteActive().equals("X");

            // An active alert fires when stock is at or below the quantity threshold. Otherwise,
            // for a dated product, it fires when the expiry comes before today plus the date
            // threshold.
            if (isAlerte) {
                isAlerte = myItemProduit.getQteProduitAvec() <= myItemProduit.getSeuilAlerteQte();
                // The threshold is turned into days before the comparison; for example 2 with unit
                // 1 gives 14 days. Units other than 1, 2 or 3 use the number as days.
                if ((!isAlerte) & (!myItemProduit.getPeremption().equals(""))) {
                    // seuil converti en jours : 1 = semaines, 2 = mois, 3 = années
                    int nbDaysSDF = myItemProduit.getSeuilAlerteDateQte();
                    switch (myItemProduit.getSeuilAlerteDateUniteId()) {
                        case 1:
                            nbDaysSDF = nbDaysSDF * 7;
                            break;
                        case 2:
                            nbDaysSDF = nbDaysSDF * 30;
                            break;
                        case 3:
                            nbDaysSDF = nbDaysSDF * 365;
                            break;
                    }
                    // The calendar is reset to today before adding, because the same Calendar
                    // object is reused for every row.
                    calendar.setTime(today);
                    calendar.add(Calendar.DATE, nbDaysSDF);
                    isAlerte = foundDate.before(calendar.getTime());
                }
            }

            // In stock means a non-zero quantity, so negative quantities also count as in stock.
            isEnStock = true && visible && myItemProduit.getQteProduitAvec() != 0;

            // A selected shopping list narrows every category, including the all-products list.
            // The 'without list' entry keeps products with no list name; any other entry keeps
            // exact name matches.
            if (!currentListeCourses.equals("")) {
                if (currentListeCourses.equals(textSansListeCourses)) {
                    if (isInCourses && myItemProduit.getNomListeCourses().equals("")) {
                        isInCourses = true;
                    } else {
                        isInCourses = false;
                    }
                    isStriked = isStriked && myItemProduit.getNomListeCourses().equals("");
                    isAlerte = isAlerte && myItemProduit.getNomListeCourses().equals("");
                    isEnStock = isEnStock && myItemProduit.getNomListeCourses().equals("");
                    visible = visible && myItemProduit.getNomListeCourses().equals("");
                } else {
                    isInCourses = isInCourses && myItemProduit.getNomListeCourses().equals(currentListeCourses);
                    isStriked = isStriked && myItemProduit.getNomListeCourses().equals(currentListeCourses);
                    isAlerte = isAlerte && myItemProduit.getNomListeCourses().equals(currentListeCourses);
                    isEnStock = isEnStock && myItemProduit.getNomListeCourses().equals(currentListeCourses);
                    visible = visible && myItemProduit.getNomListeCourses().equals(currentListeCourses);
                }
            }
            // The first row opens the first group without closing anything.
            if (first) {
                posRayon = myItemProduit.getPosRayon();
                previousValue = currentValue;
                isStrikedGroupValue = "Y";
                first = false;
            }

            //====================================
            // RUPTURE groupe : update listGroup* & hashmapChild*
            //====================================
            if (!previousValue.equals(currentValue)) {
                // Key change: the open group is closed by building a label for each non-empty list
                // and storing its items under that label. Then the lists, sums, nearest dates and
                // group position are reset for the new key.
                entry_log_detail("*************  rupture groupe : " + String.valueOf(5) + "   " + currentValue);

                // An empty key, from an undated product in expiry view, becomes the unassigned
                // label.
                if (previousValue.equals("")) {
                    previousValue = valueBlanche;
                }

                String defaultDate = "31.12.9999";
                defaultDate.equals("31.12.9999");

                // The sentinel means no dated product was seen, so the label gets no delay.
                if (peremptionAlertes.equals("31.12.9999")) {
                    peremptionAlertes = "";
                }
                if (peremptionEnStock.equals("31.12.9999")) {
                    peremptionEnStock = "";
                }
                if (peremptionProduits.equals("31.12.9999")) {
                    peremptionProduits = "";
                }

                //===============================
                // graphCoursesCheck
                //===============================
                if (listItemChildCourses.size() != 0) {
                    // Shopping-list label, without "//". In expiry view, a key that parses as a
                    // date becomes, under the default pattern, year.month.day followed by the
                    // display date, so the groups sort by date; a key that fails to parse keeps
                    // its text. In rayon view, the first ten characters are replaced by the rayon
                    // position of the group's first row. Other views use the key itself.
                    if (actionTri.equals("viewByPeremption")) {
                        try {
                            foundDateStr = previousValue;
                            groupDate = formatter.parse(foundDateStr);
                            if (previousValue.substring(0, 10).equals("0000000000")) {
                                foundDateStr = previousValue;
                            } else {
                                foundDateStr = formatDateYYYY_MM_DD(previousValue.substring(0, 10)) + formatDateMMDDYYYY(previousValue.substring(10, 20));
                            }
                        } catch (Exception pE) {
                            pE.getMessage();
                        }
                    } else if (actionTri.equals("viewByRayon")) {
                        foundDateStr = String.format("%010d", posRayon) + previousValue.substring(10);
                    } else {
                        foundDateStr = previousValue;
                    }

                    Collections.sort(listItemChildCourses, new Comparator<ItemGeneric>() {
                        @Override
                        public int compare(ItemGeneric o1, ItemGeneric o2) {
                            return mySQLiteInstructions.convertStringWithoutEmoji(o1.getNomProduit()).compareToIgnoreCase(mySQLiteInstructions.convertStringWithoutEmoji(o2.getNomProduit()));
                        }
                    });
                    // The label is added, then fetched back at groupIndexCourses____, which equals
                    // the position just filled, so the map key is exactly that label.
                    listGroupCourses____.add(foundDateStr);

                    hashmapChildCourses____.put(listGroupCourses____.get(groupIndexCourses____), listItemChildCourses);
                    listGroupIsStriked.put(foundDateStr, isStrikedGroupValue);
                    groupIndexCourses____++;
                    isStrikedGroupValue = "Y";
                }

                //===============================
                // graphAlertes____
                //===============================
                if (listItemChildAlertes.size() != 0) {
                    // Product-side label suffix. With data switch 0 it is the getDateDiffString
                    // text between today and the group's nearest expiry date, or nothing when the
                    // group has no date; expiry view also turns the key into the display date.
                    // Otherwise it is the summed portions, rounded to one decimal and printed
                    // without decimals: 2.3 shows as "2" with the plural word, 0.6 as "1" with the
                    // singular.
                    if (mySwitchViewPosProduitsData == 0) {
                        if (peremptionAlertes.equals("")) {
                            foundDateStr = previousValue + "//";
                        } else {
                            try {
                                groupDate = formatter.parse(peremptionAlertes);
                            } catch (Exception pE) {
                                pE.getMessage();
                            }
                            if (actionTri.equals("viewByPeremption")) {
                                foundDateStr = formatDateMMDDYYYY(previousValue) + "//" + mySQLiteInstructions.getDateDiffString(today, groupDate);
                            } else {
                                foundDateStr = previousValue + "//" + mySQLiteInstructions.getDateDiffString(today, groupDate);
                            }
                        }
                    } else {
                        // The sum is rounded to one decimal before the zero and singular tests, so
                        // 0.04 becomes 0.0 and gives a bare "//".
                        sumAlertes = Math.round(sumAlertes * 10.0) / 10.0;
                        if (sumAlertes == 0) {
                            foundDateStr = previousValue + "//";
                        } else {
                            if (sumAlertes <= 1) {
                                foundDateStr = previousValue + "//" + df.format(sumAlertes) + " " + titrePortion;
                            } else {
                                foundDateStr = previousValue + "//" + df.format(sumAlertes) + " " + titrePortions;
                            }
                        }
                    }

                    // Children are sorted by the convertStringWithoutEmoji form of the product
                    // name, ignoring case.
                    Collections.sort(listItemChildAlertes, new Comparator<ItemGeneric>() {
                        @Override
                        public int compare(ItemGeneric o1, ItemGeneric o2) {
                            return mySQLiteInstructions.convertStringWithoutEmoji(o1.getNomProduit()).compareToIgnoreCase(mySQLiteInstructions.convertStringWithoutEmoji(o2.getNomProduit()));
                        }
                    });

                    // Same add-then-fetch pattern as for the shopping list, so the key equals the
                    // label just added.
                    listGroupAlertes____.add(foundDateStr);
                    hashmapChildAlertes____.put(listGroupAlertes____.get(groupIndexAlertes____), listItemChildAlertes);
                    groupIndexAlertes____++;
                }
                
                //===============================
                // graphEnStock____
                //===============================
                if (listItemChildEnStock.size() != 0) {
                    // Same label rule as the alerts, for the stock list.
                    if (mySwitchViewPosProduitsData == 0) {
                        if (peremptionEnStock.equals("")) {
                            foundDateStr = previousValue + "//";
                        } else {
                            try {
                                groupDate = formatter.parse(peremptionEnStock);
                            } catch (Exception pE) {
                                pE.getMessage();
                            }
                            if (actionTri.equals("viewByPeremption")) {
                                foundDateStr = formatDateMMDDYYYY(previousValue) + "//" + mySQLiteInstructions.getDateDiffString(today, groupDate);
                            } else {
                                foundDateStr = previousValue + "//" + mySQLiteInstructions.getDateDiffString(today, groupDate);
                            }
                        }
                    } else {
                        sumEnStock = Math.round(sumEnStock * 10.0) / 10.0;
                        if (sumEnStock == 0) {
                            foundDateStr = previousValue + "//";
                        } else {
                            if (sumEnStock <= 1) {
                                foundDateStr = previousValue + "//" + df.format(sumEnStock) + " " + titrePortion;
                            } else {
                                foundDateStr = previousValue + "//" + df.format(sumEnStock) + " " + titrePortions;
                            }
                        }
                    }

                    Collections.sort(listItemChildEnStock, new Comparator<ItemGeneric>() {
                        @Override
                        public int compare(ItemGeneric o1, ItemGeneric o2) {
                            return mySQLiteInstructions.convertStringWithoutEmoji(o1.getNomProduit()).compareToIgnoreCase(mySQLiteInstructions.convertStringWithoutEmoji(o2.getNomProduit()));
                        }
                    });

                    listGroupEnStock____.add(foundDateStr);
                    hashmapChildEnStock____.put(listGroupEnStock____.get(groupIndexEnStock____), listItemChildEnStock);
                    groupIndexEnStock____++;
                }
                
                //===============================
                // graphStock
                //===============================
                if (listItemChildProduit.size() != 0) {
                    // Same label rule as the alerts, for the all-products list.
                    if (mySwitchViewPosProduitsData == 0) {
                        if (peremptionProduits.equals("")) {
                            foundDateStr = previousValue + "//";
                        } else {
                            try {
                                groupDate = formatter.parse(peremptionProduits);
                            } catch (Exception pE) {
                                pE.getMessage();
                            }
                            if (actionTri.equals("viewByPeremption")) {
                                foundDateStr = formatDateMMDDYYYY(previousValue) + "//" + mySQLiteInstructions.getDateDiffString(today, groupDate);
                            } else {
                                foundDateStr = previousValue + "//" + mySQLiteInstructions.getDateDiffString(today, groupDate);
                            }
                        }
                    } else {
                        sumProduits = Math.round(sumProduits * 10.0) / 10.0;
                        if (sumProduits == 0) {
                            foundDateStr = previousValue + "//";
                        } else {
                            if (sumProduits <= 1) {
                                foundDateStr = previousValue + "//" + df.format(sumProduits) + " " + titrePortion;
                            } else {
                                foundDateStr = previousValue + "//" + df.format(sumProduits) + " " + titrePortions;
                            }
                        }
                    }

                    Collections.sort(listItemChildProduit, new Comparator<ItemGeneric>() {
                        @Override
                        public int compare(ItemGeneric o1, ItemGeneric o2) {
                            return mySQLiteInstructions.convertStringWithoutEmoji(o1.getNomProduit()).compareToIgnoreCase(mySQLiteInstructions.convertStringWithoutEmoji(o2.getNomProduit()));
                        }
                    });

                    listGroupProduits___.add(foundDateStr);
                    hashmapChildProduits___.put(listGroupProduits___.get(groupIndexProduits___), listItemChildProduit);
                    groupIndexProduits___++;
                }

                // The new group takes the rayon position of the row that caused the break.
                posRayon = myItemProduit.getPosRayon();
                entry_log_detail("*************  rupture groupe : " + String.valueOf(6) + "   " + currentValue);
                // RAZ des listes de groupe
                listItemChildCourses = new ArrayList<ItemGeneric>();
                sumCourses = 0.0;

                // New list objects are made instead of clearing the old ones, because the old
                // lists are now held by the maps.
                listItemChildAlertes = new ArrayList<ItemGeneric>();
                sumAlertes = 0.0;
                listItemChildEnStock = new ArrayList<ItemGeneric>();
                sumEnStock = 0.0;
                listItemChildProduit = new ArrayList<ItemGeneric>();
                sumProduits = 0.0;

                //RAZ valeurs
                previousValue = currentValue;
                peremptionAlertes = defaultDate;
                peremptionEnStock = defaultDate;
                peremptionProduits = defaultDate;
            }

            // Checked after the break, so the current row counts for the group it has just opened.
            if (isInCourses && myItemProduit.getIsStriked().equals("")) {
                isStrikedGroupValue = "N";
            }

            //####################
            // Mise à jour des données de listItemChild*
            //####################

            Double qteItemRatio = 0.0;
            if (myItemProduit.getQtePortion() == 0) {
                qteItemRatio = 0.0;
            } else {
                qteItemRatio = (double) (((float) myItemProduit.getQtePart()) * ((float) myItemProduit.getQteProduitAvec()) / ((float) myItemProduit.getQtePortion()));
            }
            // The item keeps the value rounded to one decimal, while the group sums add the
            // unrounded value.
            myItemProduit.setPortion(Math.round(qteItemRatio * 10.0) / 10.0);

            entry_log_detail("************* " + String.valueOf(7));

            // The same item object goes into every list it qualifies for.
            if (isInCourses) {
                listItemChildCourses.add(myItemProduit);
                sumCourses = sumCourses + qteItemRatio;
            }

            // Struck products collect across all groups into one list that is never reset; after
            // the pass it becomes the single struck group.
            if (isStriked) {
                listItemChildStriked.add(myItemProduit);
                sumCourses = sumCourses + qteItemRatio;
            }

            if (isAlerte) {
                listItemChildAlertes.add(myItemProduit);
                // A dated alert item lowers the group's nearest expiry date: the stored nearest
                // date is parsed and replaced when this product expires earlier.
                if (!(peremption.equals(""))) {
                    if (peremptionAlertes.equals("")) {
                        peremptionAlertes = peremption;
                    } else {
                        try {
                            groupDate = formatter.parse(peremptionAlertes);
                        } catch (Exception pE) {
                            pE.getMessage();
                        }
                        // garde la date de péremption la plus proche du groupe
                        if (foundDate.before(groupDate)) {
                            peremptionAlertes = peremption;
                        }
                    }
                }
                sumAlertes = sumAlertes + qteItemRatio;
            }

            // Stock items track the nearest expiry date and portion sum of the stock group in the
            // same way.
            if (isEnStock) {
                listItemChildEnStock.add(myItemProduit);
                if (!peremption.equals("")) {
                    if (peremptionEnStock.equals("")) {
                        peremptionEnStock = peremption;
                    } else {
                        try {
                            groupDate = formatter.parse(peremptionEnStock);
                        } catch (Exception pE) {
                            pE.getMessage();
                        }
                        if (foundDate.before(groupDate)) {
                            peremptionEnStock = peremption;
                        }
                    }
                }
                sumEnStock = sumEnStock + qteItemRatio;
            }

            // Every visible product joins the all-products group, with the same nearest-date and
            // sum tracking.
            if (visible) {
                listItemChildProduit.add(myItemProduit);
                if (!peremption.equals("")) {
                    if (peremptionProduits.equals("")) {
                        peremptionProduits = peremption;
                    } else {
                        try {
                            groupDate = formatter.parse(peremptionProduits);
                        } catch (Exception pE) {
                            pE.getMessage();
                        }
                        if (foundDate.before(groupDate)) {
                            peremptionProduits = peremption;
                        }
                    }
                }
                sumProduits = sumProduits + qteItemRatio;
            }

            // Moves to the next row; the loop ends when the cursor passes the last row.
            c.moveToNext();

        } //while in cursor
        entry_log_detail("enwhile");
        // After the pass, the last open group is closed with the same label rules as a key change.
        // With no rows every list is empty and nothing is added.
        if (c != null) {

            entry_log_detail("*************  dernier : " + String.valueOf(8) + "   " + currentValue);

            // An empty last key also becomes the unassigned label.
            if (previousValue.equals("")) {
                previousValue = valueBlanche;
            }

            String defaultDate = "31.12.9999";
            defaultDate.equals("31.12.9999");

            if (peremptionAlertes.equals("31.12.9999")) {
                peremptionAlertes = "";
            }
            if (peremptionEnStock.equals("31.12.9999")) {
                peremptionEnStock = "";
            }
            if (peremptionProduits.equals("31.12.9999")) {
                peremptionProduits = "";
            }

            //===============================
            // graphCoursesCheck
            //===============================
            if (listItemChildCourses.size() != 0) {
                // In expiry view the fallback label is set in the catch, giving the same result as
                // at a key change inside the loop.
                if (actionTri.equals("viewByPeremption")) {
                    try {
                        groupDate = formatter.parse(previousValue);
                        if (previousValue.substring(0, 10).equals("0000000000")) {
                            foundDateStr = previousValue;
                        } else {
                            foundDateStr = formatDateYYYY_MM_DD(previousValue.substring(0, 10)) + formatDateMMDDYYYY(previousValue.substring(10, 20));
                        }
                    } catch (Exception pE) {
                        pE.getMessage();
                        foundDateStr = previousValue;
                    }
                } else if (actionTri.equals("viewByRayon")) {
                    foundDateStr = String.format("%010d", posRayon) + previousValue.substring(10);
                } else {
                    foundDateStr = previousValue;
                }

                entry_log_detail("sort listItemChildCourses");
                Collections.sort(listItemChildCourses, new Comparator<ItemGeneric>() {
                    @Override
                    public int compare(ItemGeneric o1, ItemGeneric o2) {
                        return mySQLiteInstructions.convertStringWithoutEmoji(o1.getNomProduit()).compareToIgnoreCase(mySQLiteInstructions.convertStringWithoutEmoji(o2.getNomProduit()));
                    }
                });

                listGroupCourses____.add(foundDateStr);

                hashmapChildCourses____.put(listGroupCourses____.get(groupIndexCourses____), listItemChildCourses);
                groupIndexCourses____++;

                listGroupIsStriked.put(foundDateStr, isStrikedGroupValue);
            }

            //===============================
            // graphAlertes____
            //===============================
            if (listItemChildAlertes.size() != 0) {
                if (mySwitchViewPosProduitsData == 0) {
                    if (peremptionAlertes.equals("")) {
                        foundDateStr = previousValue + "//";
                    } else {
                        try {
                            groupDate = formatter.parse(peremptionAlertes);
                        } catch (Exception pE) {
                            pE.getMessage();
                        }
                        if (actionTri.equals("viewByPeremption")) {
                            foundDateStr = formatDateMMDDYYYY(previousValue) + "//" + mySQLiteInstructions.getDateDiffString(today, groupDate);
                        } else {
                            foundDateStr = previousValue + "//" + mySQLiteInstructions.getDateDiffString(today, groupDate);
                        }
                    }
                } else {
                    sumAlertes = Math.round(sumAlertes * 10.0) / 10.0;
                    if (sumAlertes == 0) {
                        foundDateStr = previousValue + "//";
                    } else {
                        if (sumAlertes <= 1) {
                            foundDateStr = previousValue + "//" + df.format(sumAlertes) + " " + titrePortion;
                        } else {
                            foundDateStr = previousValue + "//" + df.format(sumAlertes) + " " + titrePortions;
                        }
                    }
                }

                entry_log_detail("sort listItemChildAlertes");
                // In search mode, only the list that matches the current filter has its children
                // sorted by name.
                if (pSource.equals("widgetSearch") || pSource.equals("widgetMicro_") || pSource.equals("appliSearch_")) {
                    if (myActionFiltre.equals("filtreAlertes")) {
                        Collections.sort(listItemChildAlertes, new Comparator<ItemGeneric>() {
                            @Override
                            public int compare(ItemGeneric o1, ItemGeneric o2) {
                                return mySQLiteInstructions.convertStringWithoutEmoji(o1.getNomProduit()).compareToIgnoreCase(mySQLiteInstructions.convertStringWithoutEmoji(o2.getNomProduit()));
                            }
                        });
                    }
                } else {
                    Collections.sort(listItemChildAlertes, new Comparator<ItemGeneric>() {
                        @Override
                        public int compare(ItemGeneric o1, ItemGeneric o2) {
                            return mySQLiteInstructions.convertStringWithoutEmoji(o1.getNomProduit()).compareToIgnoreCase(mySQLiteInstructions.convertStringWithoutEmoji(o2.getNomProduit()));
                        }
                    });
                }

                listGroupAlertes____.add(foundDateStr);
                hashmapChildAlertes____.put(listGroupAlertes____.get(groupIndexAlertes____), listItemChildAlertes);
                groupIndexAlertes____++;
            }

            //===============================
            // graphEnStock____
            //===============================
            if (listItemChildEnStock.size() != 0) {
                if (mySwitchViewPosProduitsData == 0) {
                    if (peremptionEnStock.equals("")) {
                        foundDateStr = previousValue + "//";
                    } else {
                        try {
                            groupDate = formatter.parse(peremptionEnStock);
                        } catch (Exception pE) {
                            pE.getMessage();
                        }
                        if (actionTri.equals("viewByPeremption")) {
                            foundDateStr = formatDateMMDDYYYY(previousValue) + "//" + mySQLiteInstructions.getDateDiffString(today, groupDate);
                        } else {
                            foundDateStr = previousValue + "//" + mySQLiteInstructions.getDateDiffString(today, groupDate);
                        }
                    }
                } else {
                    sumEnStock = Math.round(sumEnStock * 10.0) / 10.0;
                    if (sumEnStock == 0) {
                        foundDateStr = previousValue + "//";
                    } else {
                        if (sumEnStock <= 1) {
                            foundDateStr = previousValue + "//" + df.format(sumEnStock) + " " + titrePortion;
                        } else {
                            foundDateStr = previousValue + "//" + df.format(sumEnStock) + " " + titrePortions;
                        }
                    }
                }

                entry_log_detail("sort listItemChildEnStock");
                if (pSource.equals("widgetSearch") || pSource.equals("widgetMicro_") || pSource.equals("appliSearch_")) {
                    if (myActionFiltre.equals("filtreStock")) {
                        Collections.sort(listItemChildEnStock, new Comparator<ItemGeneric>() {
                            @Override
                            public int compare(ItemGeneric o1, ItemGeneric o2) {
                                return mySQLiteInstructions.convertStringWithoutEmoji(o1.getNomProduit()).compareToIgnoreCase(mySQLiteInstructions.convertStringWithoutEmoji(o2.getNomProduit()));
                            }
                        });
                    }
                } else {
                    Collections.sort(listItemChildEnStock, new Comparator<ItemGeneric>() {
                        @Override
                        public int compare(ItemGeneric o1, ItemGeneric o2) {
                            return mySQLiteInstructions.convertStringWithoutEmoji(o1.getNomProduit()).compareToIgnoreCase(mySQLiteInstructions.convertStringWithoutEmoji(o2.getNomProduit()));
                        }
                    });
                }

                listGroupEnStock____.add(foundDateStr);
                hashmapChildEnStock____.put(listGroupEnStock____.get(groupIndexEnStock____), listItemChildEnStock);
                groupIndexEnStock____++;
            }

            //===============================
            // graphStock
            //===============================
            if (listItemChildProduit.size() != 0) {
                if (mySwitchViewPosProduitsData == 0) {
                    if (peremptionProduits.equals("")) {
                        foundDateStr = previousValue + "//";
                    } else {
                        try {
                            groupDate = formatter.parse(peremptionProduits);
                        } catch (Exception pE) {
                            pE.getMessage();
                        }
                        if (actionTri.equals("viewByPeremption")) {
                            foundDateStr = formatDateMMDDYYYY(previousValue) + "//" + mySQLiteInstructions.getDateDiffString(today, groupDate);
                        } else {
                            foundDateStr = previousValue + "//" + mySQLiteInstructions.getDateDiffString(today, groupDate);
                        }
                    }
                } else {
                    sumProduits = Math.round(sumProduits * 10.0) / 10.0;
                    if (sumProduits == 0) {
                        foundDateStr = previousValue + "//";
                    } else {
                        if (sumProduits <= 1) {
                            foundDateStr = previousValue + "//" + df.format(sumProduits) + " " + titrePortion;
                        } else {
                            foundDateStr = previousValue + "//" + df.format(sumProduits) + " " + titrePortions;
                        }
                    }
                }

                entry_log_detail("sort listItemChildProduit");
                if (pSource.equals("widgetSearch") || pSource.equals("widgetMicro_") || pSource.equals("appliSearch_")) {
                    if (myActionFiltre.equals("filtreTousProduits")) {
                        Collections.sort(listItemChildProduit, new Comparator<ItemGeneric>() {
                            @Override
                            public int compare(ItemGeneric o1, ItemGeneric o2) {
                                return mySQLiteInstructions.convertStringWithoutEmoji(o1.getNomProduit()).compareToIgnoreCase(mySQLiteInstructions.convertStringWithoutEmoji(o2.getNomProduit()));
                            }
                        });
                    }
                } else {
                    Collections.sort(listItemChildProduit, new Comparator<ItemGeneric>() {
                        @Override
                        public int compare(ItemGeneric o1, ItemGeneric o2) {
                            return mySQLiteInstructions.convertStringWithoutEmoji(o1.getNomProduit()).compareToIgnoreCase(mySQLiteInstructions.convertStringWithoutEmoji(o2.getNomProduit()));
                        }
                    });
                }

                listGroupProduits___.add(foundDateStr);
                hashmapChildProduits___.put(listGroupProduits___.get(groupIndexProduits___), listItemChildProduit);
                groupIndexProduits___++;
            }

            // The working lists and sums start empty again after the final groups are stored.
            listItemChildCourses = new ArrayList<ItemGeneric>();
            sumCourses = 0.0;
            listItemChildAlertes = new ArrayList<ItemGeneric>();
            sumAlertes = 0.0;
            listItemChildEnStock = new ArrayList<ItemGeneric>();
            sumEnStock = 0.0;
            listItemChildProduit = new ArrayList<ItemGeneric>();
            sumProduits = 0.0;
        }

        entry_log_detail("sort listItemChildStriked");
        // groupe des produits barrés, placé en fin de liste des courses
        if (listItemChildStriked.size() != 0) {
            // The struck items are sorted by name like every other group.
            Collections.sort(listItemChildStriked, new Comparator<ItemGeneric>() {
                @Override
                public int compare(ItemGeneric o1, ItemGeneric o2) {
                    return mySQLiteInstructions.convertStringWithoutEmoji(o1.getNomProduit()).compareToIgnoreCase(mySQLiteInstructions.convertStringWithoutEmoji(o2.getNomProduit()));
                }
            });

            // The struck group gets the nines-prefixed label, built the same way as in the button
            // handlers, so it compares after the other shopping-list groups and the handlers find
            // it under the same key.
            foundDateStr = "9999999999" + getResources().getString(getResources().getIdentifier("@string/groupe_produits_barres", "base-strings", myContext.getPackageName()));
            if (pSource.equals("widgetSearch") || pSource.equals("widgetMicro_") || pSource.equals("appliSearch_")) {
                foundDateStr = "";
            }

            listGroupCourses____.add(foundDateStr);
            hashmapChildCourses____.put(listGroupCourses____.get(groupIndexCourses____), listItemChildStriked);
            groupIndexCourses____++;
            listGroupIsStriked.put(foundDateStr, isStrikedGroupValue);
        }

        //*********************************
        // LISTE des groupes **************
        //*********************************
        //############ sort groups ############

        entry_log_detail("sort ALL listGroup");
        // Product-side groups: the comparator answers 1 whenever the second label starts with ten
        // zeros. In rayon view the rest compare by the text after the ten-character prefix, so
        // rayons are ordered by name. Other views compare whole labels, so the zero-padded
        // positions order categories and storage places. Every label needs at least ten characters
        // for substring.
        if (actionTri.equals("viewByRayon")) {
            Collections.sort(listGroupProduits___, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    if (o2.substring(0, 10).equals("0000000000")) {
                        return 1;
                    } else {
                        return mySQLiteInstructions.convertStringWithoutEmoji(o1.substring(10)).compareToIgnoreCase(mySQLiteInstructions.convertStringWithoutEmoji(o2.substring(10)));
                    }
                }
            });
            Collections.sort(listGroupEnStock____, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    if (o2.substring(0, 10).equals("0000000000")) {
                        return 1;
                    } else {
                        return mySQLiteInstructions.convertStringWithoutEmoji(o1.substring(10)).compareToIgnoreCase(mySQLiteInstructions.convertStringWithoutEmoji(o2.substring(10)));
                    }
                }
            });
            Collections.sort(listGroupAlertes____, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    if (o2.substring(0, 10).equals("0000000000")) {
                        return 1;
                    } else {
                        return mySQLiteInstructions.convertStringWithoutEmoji(o1.substring(10)).compareToIgnoreCase(mySQLiteInstructions.convertStringWithoutEmoji(o2.substring(10)));
                    }
                }
            });
        } else {
            Collections.sort(listGroupProduits___, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    if (o2.substring(0, 10).equals("0000000000")) {
                        return 1;
                    } else {
                        return mySQLiteInstructions.convertStringWithoutEmoji(o1).compareToIgnoreCase(mySQLiteInstructions.convertStringWithoutEmoji(o2));
                    }
                }
            });
            Collections.sort(listGroupEnStock____, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    if (o2.substring(0, 10).equals("0000000000")) {
                        return 1;
                    } else {
                        return mySQLiteInstructions.convertStringWithoutEmoji(o1).compareToIgnoreCase(mySQLiteInstructions.convertStringWithoutEmoji(o2));
                    }
                }
            });
            Collections.sort(listGroupAlertes____, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    if (o2.substring(0, 10).equals("0000000000")) {
                        return 1;
                    } else {
                        return mySQLiteInstructions.convertStringWithoutEmoji(o1).compareToIgnoreCase(mySQLiteInstructions.convertStringWithoutEmoji(o2));
                    }
                }
            });
        }

        entry_log_detail("sort listGroupCourses____");
        // Shopping-list groups compare whole labels, so in rayon view they follow the position
        // prefixes, and the nines put the struck group after them.
        Collections.sort(listGroupCourses____, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                if (o2.substring(0, 10).equals("0000000000")) {
                    return 1;
                } else {
                    return mySQLiteInstructions.convertStringWithoutEmoji(o1).compareToIgnoreCase(mySQLiteInstructions.convertStringWithoutEmoji(o2));
                }
            }
        });

        if (c != null) {
            c.close();
            // Search results do not replace the stored product count.
            if (!pSource.equals("widgetSearch") && !pSource.equals("widgetMicro_") && !pSource.equals("appliSearch_")) {
                setPrefNbProduits(c.getCount());
            }
        }
        // The database is closed before publishing, and setSavedData then makes the new lists
        // available to updateListData and refreshListData.
        mySQLiteInstructions.close(myDataBase);
        setSavedData();
        return;
    }
}
