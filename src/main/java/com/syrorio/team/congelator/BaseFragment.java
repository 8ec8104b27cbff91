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
import com.syrorio.team.blistes.ItemGeneric;
import com.syrorio.team.blistes.ItemProduit;
import com.syrorio.team.blistes.ItemProduitRef;
import com.syrorio.team.blistes.SwitchView;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Implementing the two constant interfaces lets this class and its subclasses use their constants
 * without qualification. Implementing ListAdapterListener lets any subclass be passed where an
 * ExpandableListAdapterGeneric.ListAdapterListener is expected.
 */
public class BaseFragment extends Fragment implements ConstantesInterface, ConstantesBDDInterface, ExpandableListAdapterGeneric.ListAdapterListener
{
	// **************************************************************
	// ***********  Acces aux fichiers par Google Drive  ************
	// **************************************************************
	protected static String myPrefDriveAccountConnexion = "";
	/**
	 * Both static fields belong to the class, not to an instance, so every subclass and every
	 * fragment instance reads and writes the same two values. They outlast a fragment being
	 * recreated for as long as the process lives.
	 */
	protected static Boolean myTimerIsRunning = false;

	// Informations sur l'appareil
	String AndroidVersion;
	/**
	 * The device fields have no access modifier, so only classes in this package can use them.
	 * With no initializer, each String starts as null and Time starts at 0.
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

	protected List<String> listGroupEnStock____;
	protected List<String> listGroupCourses____;
	protected List<String> listGroupProduits___;
	protected List<String> listGroupProduitsRef;
	protected List<String> listGroupAlertes____;
	/**
	 * A LinkedHashMap keeps insertion order, so iterating it returns groups in the order they were
	 * put, which a plain HashMap would not guarantee. Its values are kept as strings, not
	 * booleans.
	 */
	protected LinkedHashMap<String, String> listGroupIsStriked;			// contient la valeur IsStriked pour chaque groupe 
	protected LinkedHashMap<String, String> listGroupMyProducts;		// contient la valeur MyProducts pour chaque produit
	
	/**
	 * These plain HashMaps look up child lists by group name and keep no order, so display order
	 * has to come from the matching listGroup list above. A group name that is absent from the map
	 * gives null from get(), not an empty list.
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
	protected Button myBtnTotaux = null;

	protected Boolean myDisplayMttPanier = true;			// par defaut on affiche les prix lié a une liste de courses
	protected String myCurrentLabel = "";					//  label en cours pour l'affichage des Produits 
	protected String myCurrentLabelMode = "";				//  labelMode en cours pour l'affichage des Produits 
	protected TextView myTvNomappli____ = null;				// Nom de l'application
	protected EditText myEditTextSearch = null;				// Recherche en mode widget edittext
	protected String myTextSearch__ = "";					// text a rechercher
	
	protected MyApplicationContext myAppSave = null;		//  recuperation de la reference de l'application(a ne pas utiliser s il y a plusieurs objets instancie pour cette application
	public Context  myApplicationContext = null;
	/**
	 * These fields are public, unlike myContext, so any class can read or replace these two
	 * contexts and myFile.
	 */
	public Context  myBaseContext = null;
	protected Context myContext = null;
	
	protected SQLiteInstructions mySQLiteInstructions = null;
	protected SQLiteDatabase myDataBase = null;

	public File myFile = null;								// Contient l'objet File
	
	protected String myWidgetFirstCall = "";
	/**
	 * Like the other Boolean flags in this class, this is a boxed object, not a primitive. Testing
	 * it in an if unboxes it, so assigning null to any of these flags makes that test throw
	 * NullPointerException.
	 */
	protected Boolean mySearchActif = false;				// indique si une recherche est active  
	protected Boolean myRefreshAlreadyCalledOnce = false;	// permet de gerer un seul refresh par fragment

	protected String myWidgetCalling = "";
	/**
	 * This is a separate field from myTextSearch__ above. The two names differ only by the
	 * trailing underscores, so a change to one does not reach the other.
	 */
	protected String myTextSearch = "";						// variable globale a prévoir
	protected String myActionTri___ = "";					// variable globale a prévoir
	protected String myActionFiltre = "";					// variable globale a prévoir
	protected String myCurrentTotaux = "";					// variable globale a prévoir
	protected String myCurrentListeCourses = "";			// variable globale a prévoir
	protected String myCurrentMagasin = "";					// variable globale a prévoir

	/**
	 * This field is private, unlike almost every other field here, so subclasses cannot read or
	 * set it. The same holds for listUnitesQte, listRayons, listRangements, listCategories and
	 * myActionBar.
	 */
	private String myCurrentDate = "";						// contient la date et heure du jour
	
	protected String myTagFrgProduits__ = "";
	protected String myTagFrgCourses___ = "";
	protected String myTagFrgReferences = "";
	
	protected FragmentManager mySupportFragmentManager = null;
	protected FragmentManager mySupportFragmentManagerRef = null;
	
	protected TextView myTitreViewByCourses = null;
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
	
	protected int groupIndexEnStock____ = 0;
	protected int groupIndexAlertes____ = 0;
	protected int groupIndexCourses____ = 0;
	protected int groupIndexProduits___ = 0;
	protected int groupIndexProduitsRef = 0;
	/**
	 * The group indexes above and saveGroupIndex all start at 0, which on an ExpandableListView is
	 * the first group.
	 */
	protected int saveGroupIndex = 0;

	protected int indexScrollPositionListeCur = 0;		// position courante du scroll
	protected int indexScrollPositionListeCurCourses = 0;	// position courante du scroll
	protected int indexScrollPositionListeCurProduitsRef = 0;	// position courante du scroll
	protected  int indexScrollPositionListeTop = 0;			// position du scroll visible (ou pas)
	protected  int indexScrollPositionListeTopCourses = 0;	// position du scroll visible (ou pas)
	protected  int indexScrollPositionListeTopProduitsRef = 0;	// position du scroll visible (ou pas)
	protected int saveIndexScrollCur = 0;				// position courante de la "listView" non encore affichee
	protected int saveIndexScrollCurCourses = 0;			// position courante de la "listView" non encore affichee
	protected int saveIndexScrollTopCourses = 0;			// position courante de la  "listView" non encore affichee
	protected int saveIndexScrollCurProduitsRef = 0;			// position courante de la "listView" non encore affichee
	protected int saveIndexScrollTopProduitsRef = 0;			// position courante de la  "listView" non encore affichee
	protected int saveIndexScrollTop = 0;

	//
	protected ExpandableListView expListViewProduits;
	protected ExpandableListView expListViewCourses;
	protected ExpandableListView expListViewProduitsRef;
	protected SwipeRefreshLayout mySwipeRefreshLayoutProduits;
	protected SwipeRefreshLayout mySwipeRefreshLayoutCourses;
	protected SwipeRefreshLayout mySwipeRefreshLayoutProduitsRef;
	protected ExpandableListAdapterProduits listAdapterProduits;
	protected ExpandableListAdapterCourses listAdapterCourses;
	protected ExpandableListAdapterProduitsRef listAdapterProduitRef;

	protected ExpandableListAdapterGeneric listAdapterGeneric;

	protected List<String> listTriParDefautCode;
	protected List<String> listTriParDefautLabel;
	protected List<String> listFiltreParDefautCode;
	protected List<String> listFiltreParDefautLabel;
	private List<String> listUnitesQte;
	
	private List<String> listRayons;
	private List<String> listRangements;
	private List<String> listCategories;	
	
	protected List<String> myListeLangues;
	protected List<String> myListeCodeLangues;
	
	protected String myTitleBy = "";

	protected SQLiteBase mySQLiteBase = null;
	
	protected ProgressBar myProgressBar;
	protected AlertDialog myProgressBarDialog;

	private ActionBar myActionBar;

	protected SharedPreferences myPreferences;
	/**
	 * Changes made through this editor reach the stored preferences only after commit() or apply()
	 * is called on it.
	 */
	protected SharedPreferences.Editor myPreferencesEditor;
	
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

	protected String myPrefLastSynchro = "";
	protected int myPrefIdProduitEnCours = 0;

	protected int myPrefFirstVisiblePositionCourses = 0;
	protected int myPrefFirstVisiblePositionProduits = 0;
	protected int myPrefFirstVisiblePositionProduitsRef = 0;
	protected int myPrefFirstVisiblePositionLabel = 0;
	protected Boolean myPrefActiverHelpTranslation = false;
	protected Boolean myPrefActiverSynchroAuDemarrage = false;
	
	protected Boolean myPrefShowPopupTranslationOnce = false;
	protected String myPrefLanguePos_ = "";
	/**
	 * The language code is the only preference string with a non-empty start value, so "en"
	 * applies until something assigns another code.
	 */
	protected String myPrefLangueCode = "en";

	protected String myPrefDevisePos_ = "";
	protected String myPrefDeviseCode = "";
	protected String myPrefFormatDatePos_ = "";
	protected String myPrefFormatDateCode = "";

	protected String myPrefFontPos = "";
	protected String myPrefThemePos = "";
	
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
	
	protected String myPrefTriParDefautPos = "";
	protected String myPrefTriParDefautCode = "";
	protected String myPrefFiltreParDefautPos = "";
	protected String myPrefFiltreParDefautCode = "";
	
	protected String MyPrefCurrentListeCoursesCode = "";
	/**
	 * The other position preferences start as empty strings, but these two start at "0". If a
	 * position is read with Integer.parseInt, "0" parses while an empty string throws
	 * NumberFormatException.
	 */
	protected String MyPrefCurrentListeCoursesPos = "0";
	protected String MyPrefCurrentMagasinCode = "";
	protected String MyPrefCurrentMagasinPos = "0";
	
	/**
	 * This is a boxed Float, so it can hold null. Comparing two Float objects with == compares
	 * references, not values.
	 */
	protected Float myPrefTaillePolice = c_floatZero;
	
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
	protected EditText myInputTranslation = null;
	protected TextView myTvEnglishTranslationPopup = null;
	protected EditText inputComments = null;
	protected TextView tvErrorLogDisplay = null;

	// ---------------------------------------
	// ---- Gestion des messages d'accueil
	// ---------------------------------------
	protected String myActivity = "Main";
	/**
	 * The current tip starts at 1, not 0. If tips are counted from 1, the last of the 11 is number
	 * 11, so myNbTips is also the highest valid tip number.
	 */
	protected int myNbTips = 11; 					// nombre total de TIP
	protected int myCurrentTip = 1;				// numero du tip a afficher
	protected RelativeLayout myRelLayoutprogressBarAsync = null;		// Bar de progression asynchrone
	HashMap<String,String> saveMyMap = new HashMap<>();
	String myResolution = "";
	
	protected int myPositionFrg = 0;
	protected int code_retour = 0;
	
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
	 * These child lists start null, unlike listItem and saveMyMap, which start as empty
	 * collections. Iterating one, or calling size() on it, before it is assigned throws
	 * NullPointerException.
	 */
	protected List<ItemGeneric> listItemChildCourses = null;
	protected List<ItemGeneric> listItemChildProduits = null;
	protected List<ItemGeneric> listItemChildCoursesStriked = null;
	protected List<ItemGeneric> listItemChildAlertes = null;
	protected List<ItemGeneric> listItemChildEnStock = null;
	protected List<ItemGeneric> listItemChildProduitRef = null;

	/**
	 * This list starts empty rather than null, so it can be read or iterated before anything fills
	 * it.
	 */
	protected ArrayList<HashMap<String, String>> listItem = new ArrayList<HashMap<String, String>>();

	protected SwitchView mySwitchView = null;
	protected String myScreenMode = "";								// Mode d affichage
	protected int mySwitchViewPosProduitsLines = 0;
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
	protected ItemProduit myItemProduit = null;
	protected ItemGeneric myItemCourses = null;
	protected ItemProduitRef myItemProduitRef = null;

	
	// Fond d ecran
	protected LinearLayout myLinnearFondEcranCourses = null;
	protected LinearLayout myLinnearFondEcranAlertes = null;
	protected LinearLayout myLinnearFondEcranGeneric = null;
	protected LinearLayout myLinnearFondEcranEnStock = null;
	protected LinearLayout myLinnearFondEcranProduits = null;
	protected LinearLayout myLinnearFondEcranProduitsRef = null;


}
