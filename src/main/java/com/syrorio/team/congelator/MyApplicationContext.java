/*
 * Holds the screen and session state of the app as plain fields behind getters and setters, with
 * no logic apart from the starting values the constructor gives. Several lists (products,
 * reference products, in stock, alerts, shopping list and a generic one) each keep the same set of
 * fields: a view reference, a header list, a map of expanded groups, a map of group name to child
 * items, a group index and two scroll ints. Beside these it keeps the sort, filter, search, store,
 * label, colour, fragment and product lookup values. Every getter returns the stored reference
 * itself, so a caller that changes a returned map or list changes the state held here for all
 * other readers.
 */
package com.syrorio.team.congelator;

import android.support.v4.app.FragmentManager;
import android.widget.ExpandableListView;

import com.syrorio.team.basededonnees.ChoixCouleur;
import com.syrorio.team.blistes.ItemGeneric;
import com.google.android.gms.drive.DriveId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Values are read and written only through the accessors, or through the two protected maps.
 * Nothing here copies, checks or clears a value, so whatever a setter receives, including null, is
 * what the next getter returns.
 */
public class MyApplicationContext {
    /**
     * The six Generic fields follow the same per-list layout as the named lists below. Of these
     * six, the constructor sets only the expanded-group map and the group index.
     */
    private ExpandableListView saveExpListViewGeneric____;
    private List<String> saveListDataHeaderGeneric____;
    private HashMap<String, String> saveMyMapGroupExpandedGeneric____;
    private int saveGroupIndexGeneric____;
    /**
     * Each scroll pair is stored and returned exactly as given. No range check is made here, so a
     * saved position can point past the end of a list that has since shrunk, and the caller must
     * clamp it before restoring.
     */
    private int saveIndexScrollCurGeneric____;
    private int saveIndexScrollTopGeneric____;

    // table des refs produits
    private ExpandableListView saveExpListViewProduitsRef;
    private List<String> saveListDataHeaderProduitsRef;
    /**
     * The constructor creates this map empty, so its getter returns a usable map until a setter
     * replaces it, possibly with null.
     */
    private HashMap<String, String> saveMyMapGroupExpandedProduitsRef;  // hashmap de key nom de groupe/categorie
    private int saveGroupIndexProduitsRef;
    private int saveIndexScrollCurProduitsRef;
    private int saveIndexScrollTopProduitsRef;

    /**
     * Products list view; the constructor does not set it, so it is null until its setter runs.
     */
    private ExpandableListView saveExpListViewProduits___;               // table des produits
    private List<String> saveListDataHeaderProduits___;
    /**
     * The constructor creates this map empty, the same as for the other lists.
     */
    private HashMap<String, String> saveMyMapGroupExpandedProduits; // hashmap de key nom de groupe/categorie
    private String saveCallingApp;  // permet de savoir qui appelle le main activity
    private String saveWidgetFirstCall; // permet de savoir s'il s'agit du 1er appel du main activity
    private String saveActionTri;       // permet de choisir le tri sur la table des produits
    private String saveActionFiltre;
    private String saveMagasin;         // nom du magasin courant
    private String saveDriveConnect;    // etat de la connection a edrive
    /**
     * Null until a setter runs. The constructor assigns null explicitly, which is the same as the
     * field default.
     */
    private DriveId saveRootFolderId;
    private int saveGroupIndexProduits___;               // index du groupe de la table principale
    private int saveIndexScrollCurProduits___;           // index de scroll current de la table principale
    private int saveIndexScrollTopProduits___;           // idem view first visible

    private int saveGroupIndexEnStock____;                  // index du groupe de la table en stock
    private int saveIndexScrollCurEnStock____;
    private int saveIndexScrollTopEnStock____;
    /**
     * The in-stock list uses the same group index, scroll pair, view, header and expanded-map
     * layout as the products list.
     */
    private ExpandableListView saveExpListViewEnStock____;
    private List<String> saveListDataHeaderEnStock____;
    private HashMap<String, String> saveMyMapGroupExpandedEnStock____;

    private int saveGroupIndexAlertes____;               // index du groupe de la table des alertes
    private int saveIndexScrollCurAlertes____;
    private int saveIndexScrollTopAlertes____;
    /**
     * The alerts list has the same layout and starting values as the in-stock list.
     */
    private ExpandableListView saveExpListViewAlertes____;
    private List<String> saveListDataHeaderAlertes____;
    private HashMap<String, String> saveMyMapGroupExpandedAlertes____;

    private int saveGroupIndexCourses____;               // index du groupe de la table des courses
    private int saveIndexScrollCurCourses____;
    private int saveIndexScrollTopCourses____;
    /**
     * The shopping-list fields have the same layout and starting values as the alerts and in-stock
     * fields.
     */
    private ExpandableListView saveExpListViewCourses____;
    private List<String> saveListDataHeaderCourses____;
    private HashMap<String, String> saveMyMapGroupExpandedCourses____;

    /**
     * The five child maps pair a group name with that group's items. The constructor sets none of
     * them, so a getter returns null until the matching setter runs, and callers must check for
     * null before calling get.
     */
    private HashMap<String, List<ItemGeneric>> saveListDataChildProduits___;  // table pricipale
    private HashMap<String, List<ItemGeneric>> saveListDataChildProduitsRef;  // hash map groupe de ref produits de la base employée dans expandable list view des refproduits
    private HashMap<String, List<ItemGeneric>> saveListDataChildCourses____;  // liste de courses
    private HashMap<String, List<ItemGeneric>> saveListDataChildAlertes____;  // alertes
    private HashMap<String, List<ItemGeneric>> saveListDataChildEnStock____;  // produits en stock

    /**
     * Group index of the products list; it starts at 0, the first group.
     */
    public int getSaveGroupIndexProduits___() {
        return saveGroupIndexProduits___;
    }

    public void setSaveGroupIndexProduits___(int saveGroupIndexProduits___) {
        this.saveGroupIndexProduits___ = saveGroupIndexProduits___;
    }

    public int getSaveIndexScrollCurProduits___() {
        return saveIndexScrollCurProduits___;
    }

    public void setSaveIndexScrollCurProduits___(int saveIndexScrollCurProduits___) {
        this.saveIndexScrollCurProduits___ = saveIndexScrollCurProduits___;
    }

    public int getSaveIndexScrollTopProduits___() {
        return saveIndexScrollTopProduits___;
    }

    public void setSaveIndexScrollTopProduits___(int saveIndexScrollTopProduits___) {
        this.saveIndexScrollTopProduits___ = saveIndexScrollTopProduits___;
    }

    /**
     * Returns the held map itself rather than a copy. A put on the result is seen by every later
     * caller of this getter.
     */
    public HashMap<String, String> getSaveMyMapGroupExpandedProduits() {
        return saveMyMapGroupExpandedProduits;
    }

    public void setSaveMyMapGroupExpandedProduits(HashMap<String, String> saveMyMapGroupExpandedProduits) {
        this.saveMyMapGroupExpandedProduits = saveMyMapGroupExpandedProduits;
    }

    public List<String> getSaveListDataHeaderProduits___() {
        return saveListDataHeaderProduits___;
    }

    public void setSaveListDataHeaderProduits___(List<String> saveListDataHeaderProduits___) {
        this.saveListDataHeaderProduits___ = saveListDataHeaderProduits___;
    }

    /**
     * Returns the saved view reference, or null if no view has been stored yet.
     */
    public ExpandableListView getSaveExpListViewProduits___() {
        return saveExpListViewProduits___;
    }

    public void setSaveExpListViewProduits___(ExpandableListView saveExpListViewProduits___) {
        this.saveExpListViewProduits___ = saveExpListViewProduits___;
    }

    /**
     * Reference-product group index and scroll pair; all three start at 0.
     */
    public int getSaveGroupIndexProduitsRef() {
        return saveGroupIndexProduitsRef;
    }

    public void setSaveGroupIndexProduitsRef(int saveGroupIndexProduitsRef) {
        this.saveGroupIndexProduitsRef = saveGroupIndexProduitsRef;
    }

    public int getSaveIndexScrollCurProduitsRef() {
        return saveIndexScrollCurProduitsRef;
    }

    public void setSaveIndexScrollCurProduitsRef(int saveIndexScrollCurProduitsRef) {
        this.saveIndexScrollCurProduitsRef = saveIndexScrollCurProduitsRef;
    }

    public int getSaveIndexScrollTopProduitsRef() {
        return saveIndexScrollTopProduitsRef;
    }

    public void setSaveIndexScrollTopProduitsRef(int saveIndexScrollTopProduitsRef) {
        this.saveIndexScrollTopProduitsRef = saveIndexScrollTopProduitsRef;
    }

    /**
     * The same map object is shared with the caller; replacing it through the setter does not
     * affect a reference a caller already holds.
     */
    public HashMap<String, String> getSaveMyMapGroupExpandedProduitsRef() {
        return saveMyMapGroupExpandedProduitsRef;
    }

    public void setSaveMyMapGroupExpandedProduitsRef(HashMap<String, String> saveMyMapGroupExpandedProduitsRef) {
        this.saveMyMapGroupExpandedProduitsRef = saveMyMapGroupExpandedProduitsRef;
    }

    public List<String> getSaveListDataHeaderProduitsRef() {
        return saveListDataHeaderProduitsRef;
    }

    public void setSaveListDataHeaderProduitsRef(List<String> saveListDataHeaderProduitsRef) {
        this.saveListDataHeaderProduitsRef = saveListDataHeaderProduitsRef;
    }

    public ExpandableListView getSaveExpListViewProduitsRef() {
        return saveExpListViewProduitsRef;
    }

    public void setSaveExpListViewProduitsRef(ExpandableListView saveExpListViewProduitsRef) {
        this.saveExpListViewProduitsRef = saveExpListViewProduitsRef;
    }

    /**
     * The setter names its parameter without the underscores, but it writes
     * saveGroupIndexEnStock____.
     */
    public int getSaveGroupIndexEnStock____() {
        return saveGroupIndexEnStock____;
    }

    public void setSaveGroupIndexEnStock____(int saveGroupIndexEnStock) {
        this.saveGroupIndexEnStock____ = saveGroupIndexEnStock;
    }

    /**
     * Reads the same field as getSaveIndexScrollCurEnStock____, so both getters always return the
     * same value.
     */
    public int getSaveIndexScrollCurEnStock() {
        return saveIndexScrollCurEnStock____;
    }

    /**
     * Writes saveIndexScrollTopEnStock____, the same field that setSaveIndexScrollTopEnStock____
     * writes; whichever runs last decides the value.
     */
    public void setSaveIndexScrollTopEnStock(int saveIndexScrollTopEnStock) {
        this.saveIndexScrollTopEnStock____ = saveIndexScrollTopEnStock;
    }

    /**
     * The in-stock expanded-group map starts empty, not null.
     */
    public HashMap<String, String> getSaveMyMapGroupExpandedEnStock____() {
        return saveMyMapGroupExpandedEnStock____;
    }

    public void setSaveMyMapGroupExpandedEnStock____(HashMap<String, String> saveMyMapGroupExpandedEnStock) {
        this.saveMyMapGroupExpandedEnStock____ = saveMyMapGroupExpandedEnStock;
    }

    public List<String> getSaveListDataHeaderEnStock____() {
        return saveListDataHeaderEnStock____;
    }

    public void setSaveListDataHeaderEnStock____(List<String> saveListDataHeaderEnStock) {
        this.saveListDataHeaderEnStock____ = saveListDataHeaderEnStock;
    }

    public ExpandableListView getSaveExpListViewEnStock____() {
        return saveExpListViewEnStock____;
    }

    public void setSaveExpListViewEnStock____(ExpandableListView saveExpListViewEnStock) {
        this.saveExpListViewEnStock____ = saveExpListViewEnStock;
    }

    /**
     * Alerts group index; it starts at 0.
     */
    public int getSaveGroupIndexAlertes____() {
        return saveGroupIndexAlertes____;
    }

    public void setSaveGroupIndexAlertes____(int saveGroupIndexAlertes) {
        this.saveGroupIndexAlertes____ = saveGroupIndexAlertes;
    }

    public int getSaveIndexScrollCurAlertes____() {
        return saveIndexScrollCurAlertes____;
    }

    public void setSaveIndexScrollCurAlertes____(int saveIndexScrollCurAlertes) {
        this.saveIndexScrollCurAlertes____ = saveIndexScrollCurAlertes;
    }

    public int getSaveIndexScrollTopAlertes____() {
        return saveIndexScrollTopAlertes____;
    }

    public void setSaveIndexScrollTopAlertes____(int saveIndexScrollTopAlertes) {
        this.saveIndexScrollTopAlertes____ = saveIndexScrollTopAlertes;
    }

    /**
     * The alerts expanded-group map starts as an empty HashMap.
     */
    public HashMap<String, String> getSaveMyMapGroupExpandedAlertes____() {
        return saveMyMapGroupExpandedAlertes____;
    }

    public void setSaveMyMapGroupExpandedAlertes____(HashMap<String, String> saveMyMapGroupExpandedAlertes) {
        this.saveMyMapGroupExpandedAlertes____ = saveMyMapGroupExpandedAlertes;
    }

    public List<String> getSaveListDataHeaderAlertes____() {
        return saveListDataHeaderAlertes____;
    }

    public void setSaveListDataHeaderAlertes____(List<String> saveListDataHeaderAlertes) {
        this.saveListDataHeaderAlertes____ = saveListDataHeaderAlertes;
    }

    public ExpandableListView getSaveExpListViewAlertes____() {
        return saveExpListViewAlertes____;
    }

    public void setSaveExpListViewAlertes____(ExpandableListView saveExpListViewAlertes) {
        this.saveExpListViewAlertes____ = saveExpListViewAlertes;
    }

    /**
     * Shopping-list group index; it starts at 0.
     */
    public int getSaveGroupIndexCourses____() {
        return saveGroupIndexCourses____;
    }

    public void setSaveGroupIndexCourses____(int saveGroupIndexCourses____) {
        this.saveGroupIndexCourses____ = saveGroupIndexCourses____;
    }

    /**
     * Writes saveIndexScrollCurCourses____, the same field that setSaveIndexScrollCurCourses____
     * writes.
     */
    public void setSaveIndexScrollCurCourses(int saveIndexScrollCurCourses____) {
        this.saveIndexScrollCurCourses____ = saveIndexScrollCurCourses____;
    }

    /**
     * Reads the same field as getSaveIndexScrollTopCourses____.
     */
    public int getSaveIndexScrollTopCourses() {
        return saveIndexScrollTopCourses____;
    }

    /**
     * Writes the same field as setSaveIndexScrollTopCourses____; the last call wins.
     */
    public void setSaveIndexScrollTopCourses(int saveIndexScrollTopCourses) {
        this.saveIndexScrollTopCourses____ = saveIndexScrollTopCourses;
    }

    /**
     * The shopping-list expanded-group map starts empty.
     */
    public HashMap<String, String> getSaveMyMapGroupExpandedCourses____() {
        return saveMyMapGroupExpandedCourses____;
    }

    public void setSaveMyMapGroupExpandedCourses____(HashMap<String, String> saveMyMapGroupExpandedCourses) {
        this.saveMyMapGroupExpandedCourses____ = saveMyMapGroupExpandedCourses;
    }

    public List<String> getSaveListDataHeaderCourses____() {
        return saveListDataHeaderCourses____;
    }

    public void setSaveListDataHeaderCourses____(List<String> saveListDataHeaderCourses) {
        this.saveListDataHeaderCourses____ = saveListDataHeaderCourses;
    }

    public ExpandableListView getSaveExpListViewCourses____() {
        return saveExpListViewCourses____;
    }

    public void setSaveExpListViewCourses____(ExpandableListView saveExpListViewCourses____) {
        this.saveExpListViewCourses____ = saveExpListViewCourses____;
    }

    /**
     * Both this method and setSaveActionTri___ write saveActionTri. For example, if this method is
     * called with "a" and then setSaveActionTri___ with "b", getSaveActionTri returns "b".
     */
    public void setSaveActionTri(String saveActionTri) {
        this.saveActionTri = saveActionTri;
    }

    /**
     * Null until set, because the constructor does not create the shopping-list child map.
     */
    public HashMap<String, List<ItemGeneric>> getSaveListDataChildCourses____() {
        return saveListDataChildCourses____;
    }

    public void setSaveListDataChildCourses____(HashMap<String, List<ItemGeneric>> saveListDataChildCourses____) {
        this.saveListDataChildCourses____ = saveListDataChildCourses____;
    }

    public HashMap<String, List<ItemGeneric>> getSaveListDataChildAlertes____() {
        return saveListDataChildAlertes____;
    }

    public void setSaveListDataChildAlertes____(HashMap<String, List<ItemGeneric>> saveListDataChildAlertes) {
        this.saveListDataChildAlertes____ = saveListDataChildAlertes;
    }

    /**
     * In-stock child map; null until set.
     */
    public HashMap<String, List<ItemGeneric>> getSaveListDataChildEnStock____() {
        return saveListDataChildEnStock____;
    }

    public void setSaveListDataChildEnStock____(HashMap<String, List<ItemGeneric>> saveListDataChildEnStock) {
        this.saveListDataChildEnStock____ = saveListDataChildEnStock;
    }

    /**
     * Products child map, keyed the same way as the group names in the products header list.
     */
    public HashMap<String, List<ItemGeneric>> getSaveListDataChildProduits___() {
        return saveListDataChildProduits___;
    }

    public void setSaveListDataChildProduits___(HashMap<String, List<ItemGeneric>> saveListDataChildProduits) {
        this.saveListDataChildProduits___ = saveListDataChildProduits;
    }

    /**
     * Reference-product child map; null until set.
     */
    public HashMap<String, List<ItemGeneric>> getSaveListDataChildProduitsRef() {
        return saveListDataChildProduitsRef;
    }

    public void setSaveListDataChildProduitsRef(HashMap<String, List<ItemGeneric>> saveListDataChildProduitsRef) {
        this.saveListDataChildProduitsRef = saveListDataChildProduitsRef;
    }

    public int getSaveIndexScrollCurEnStock____() {
        return saveIndexScrollCurEnStock____;
    }

    public void setSaveIndexScrollCurEnStock____(int saveIndexScrollCurEnStock) {
        this.saveIndexScrollCurEnStock____ = saveIndexScrollCurEnStock;
    }

    public int getSaveIndexScrollTopEnStock____() {
        return saveIndexScrollTopEnStock____;
    }

    public void setSaveIndexScrollTopEnStock____(int saveIndexScrollTopEnStock) {
        this.saveIndexScrollTopEnStock____ = saveIndexScrollTopEnStock;
    }

    /**
     * The generic scroll pair keeps the int default 0, because the constructor does not assign it.
     */
    public int getSaveIndexScrollCurGeneric____() {
        return saveIndexScrollCurGeneric____;
    }

    public void setSaveIndexScrollCurGeneric____(int saveIndexScrollCurGeneric) {
        this.saveIndexScrollCurGeneric____ = saveIndexScrollCurGeneric;
    }

    public int getSaveIndexScrollTopGeneric____() {
        return saveIndexScrollTopGeneric____;
    }

    public void setSaveIndexScrollTopGeneric____(int saveIndexScrollTopGeneric) {
        this.saveIndexScrollTopGeneric____ = saveIndexScrollTopGeneric;
    }

    public int getSaveIndexScrollCurCourses____() {
        return saveIndexScrollCurCourses____;
    }

    public void setSaveIndexScrollCurCourses____(int saveIndexScrollCurCourses) {
        this.saveIndexScrollCurCourses____ = saveIndexScrollCurCourses;
    }

    public int getSaveIndexScrollTopCourses____() {
        return saveIndexScrollTopCourses____;
    }

    public void setSaveIndexScrollTopCourses____(int saveIndexScrollTopCourses) {
        this.saveIndexScrollTopCourses____ = saveIndexScrollTopCourses;
    }

    /**
     * Starts as an empty string.
     */
    public String getSaveCallingApp() {
        return saveCallingApp;
    }

    public void setSaveCallingApp(String saveCallingApp) {
        this.saveCallingApp = saveCallingApp;
    }

    /**
     * Starts as an empty string, like saveCallingApp.
     */
    public String getSaveWidgetFirstCall() {
        return saveWidgetFirstCall;
    }

    public void setSaveWidgetFirstCall(String saveWidgetFirstCall) {
        this.saveWidgetFirstCall = saveWidgetFirstCall;
    }

    /**
     * Returns "" until one of the two sort setters runs.
     */
    public String getSaveActionTri() {
        return saveActionTri;
    }

    public void setSaveActionTri___(String saveActionTri) {
        this.saveActionTri = saveActionTri;
    }

    /**
     * The filter value starts as "".
     */
    public String getSaveActionFiltre() {
        return saveActionFiltre;
    }

    public void setSaveActionFiltre(String saveActionFiltre) {
        this.saveActionFiltre = saveActionFiltre;
    }

    /**
     * The drive connection state starts as "".
     */
    public String getSaveDriveConnect() {
        return saveDriveConnect;
    }

    public void setSaveDriveConnect(String saveDriveConnect) {
        this.saveDriveConnect = saveDriveConnect;
    }

    /**
     * Null until a setter stores a folder id.
     */
    public DriveId getSaveRootFolderId() {
        return saveRootFolderId;
    }

    public void setSaveRootFolderId(DriveId saveRootFolderId) {
        this.saveRootFolderId = saveRootFolderId;
    }

    /**
     * Search text starts as "".
     */
    public String getSaveTextSearch() {
        return saveTextSearch;
    }

    public void setSaveTextSearch(String saveTextSearch) {
        this.saveTextSearch = saveTextSearch;
    }

    /**
     * Boxed Boolean that starts as false. If a setter stores null, unboxing the result in an if
     * statement throws NullPointerException.
     */
    public Boolean getSaveSearchActif() {
        return saveSearchActif;
    }

    public void setSaveSearchActif(Boolean saveSearchActif) {
        this.saveSearchActif = saveSearchActif;
    }

    /**
     * LinkedHashMap keeps keys in insertion order, so iterating gives groups in the order they
     * were added. The constructor does not create this map, so it is null until set.
     */
    public LinkedHashMap<String, String> getSaveListGroupIsStriked() {
        return saveListGroupIsStriked;
    }

    public void setSaveListGroupIsStriked(LinkedHashMap<String, String> saveListGroupIsStriked) {
        this.saveListGroupIsStriked = saveListGroupIsStriked;
    }

    /**
     * Same as saveListGroupIsStriked: it keeps insertion order and is null until set.
     */
    public LinkedHashMap<String, String> getSaveListGroupMyProducts() {
        return saveListGroupMyProducts;
    }

    public void setSaveListGroupMyProducts(LinkedHashMap<String, String> saveListGroupMyProducts) {
        this.saveListGroupMyProducts = saveListGroupMyProducts;
    }

    /**
     * These fields are declared after their accessors, which Java allows; their starting values
     * come from the constructor.
     */
    private String saveTextSearch;
    private Boolean saveSearchActif;
    /**
     * The two maps are protected, so subclasses and classes in this package can also read them
     * directly without the getters.
     */
    protected LinkedHashMap<String, String> saveListGroupIsStriked;
    protected LinkedHashMap<String, String> saveListGroupMyProducts;

    /**
     * The constructor does not set the current label, unlike most string fields, so callers must
     * check for null before calling equals on it.
     */
    public String getSaveCurrentLabel() {
        return saveCurrentLabel;
    }

    public void setSaveCurrentLabel(String saveCurrentLabel) {
        this.saveCurrentLabel = saveCurrentLabel;
    }

    private String saveCurrentLabel;

    /**
     * Label mode is also left unset by the constructor.
     */
    public String getSaveLabelMode() {
        return saveLabelMode;
    }

    public void setSaveLabelMode(String saveLabelMode) {
        this.saveLabelMode = saveLabelMode;
    }

    private String saveLabelMode;

    /**
     * The colour choice list is null until a setter runs.
     */
    public ArrayList<ChoixCouleur> getSaveColorList() {
        return saveColorList;
    }

    public void setSaveColorList(ArrayList<ChoixCouleur> saveColorList) {
        this.saveColorList = saveColorList;
    }

    private ArrayList<ChoixCouleur> saveColorList;

    /**
     * The spinner item list is null until set; the held list is returned by reference.
     */
    public ArrayList<ColorSpinnerAdapterItem> getSaveColorsSpinner() {
        return saveColorsSpinner;
    }

    public void setSaveColorsSpinner(ArrayList<ColorSpinnerAdapterItem> saveColorsSpinner) {
        this.saveColorsSpinner = saveColorsSpinner;
    }

    private ArrayList<ColorSpinnerAdapterItem> saveColorsSpinner;

    /**
     * Both switch view positions start at 0, set explicitly in the constructor.
     */
    public int getSaveSwitchViewPosProduitsData() {
        return saveSwitchViewPosProduitsData;
    }

    public void setSaveSwitchViewPosProduitsData(int saveSwitchViewPosProduitsData) {
        this.saveSwitchViewPosProduitsData = saveSwitchViewPosProduitsData;
    }

    private int saveSwitchViewPosProduitsData;

    public int getSaveSwitchViewPosProduitsLines() {
        return saveSwitchViewPosProduitsLines;
    }

    public void setSaveSwitchViewPosProduitsLines(int saveSwitchViewPosProduitsLines) {
        this.saveSwitchViewPosProduitsLines = saveSwitchViewPosProduitsLines;
    }

    private int saveSwitchViewPosProduitsLines;

    /**
     * The shopping-list name starts as "".
     */
    public String getSaveListeCourses() {
        return saveListeCourses;
    }

    public void setSaveListeCourses(String saveListeCourses) {
        this.saveListeCourses = saveListeCourses;
    }

    private String saveListeCourses;

    /**
     * Starts as "" so an equals check works before any store is chosen.
     */
    public String getSaveMagasin() {
        return saveMagasin;
    }

    public void setSaveMagasin(String saveMagasin) {
        this.saveMagasin = saveMagasin;
    }

    /**
     * Starts as false; like the other Boolean flags, it holds null if a setter is given null.
     */
    public Boolean getSaveRefreshAlreadyCalledOnce() {
        return saveRefreshAlreadyCalledOnce;
    }

    public void setSaveRefreshAlreadyCalledOnce(Boolean saveRefreshAlreadyCalledOnce) {
        this.saveRefreshAlreadyCalledOnce = saveRefreshAlreadyCalledOnce;
    }

    private Boolean saveRefreshAlreadyCalledOnce;

    /**
     * Starts as false, the same as saveRefreshAlreadyCalledOnce.
     */
    public Boolean getSaveInitScreenDetailAlreadyCalledOnce() {
        return saveInitScreenDetailAlreadyCalledOnce;
    }

    public void setSaveInitScreenDetailAlreadyCalledOnce(Boolean saveInitScreenDetailAlreadyCalledOnce) {
        this.saveInitScreenDetailAlreadyCalledOnce = saveInitScreenDetailAlreadyCalledOnce;
    }

    private Boolean saveInitScreenDetailAlreadyCalledOnce;

    /**
     * The three fragment managers are set to null by the constructor and hold whatever manager a
     * setter stores, until the next set.
     */
    private FragmentManager saveSupportFragmentManager;
    private FragmentManager saveSupportFragmentManagerRef;
    private FragmentManager saveSupportFragmentManagerLabel;

    public FragmentManager getSaveSupportFragmentManager() {
        return saveSupportFragmentManager;
    }

    public void setSaveSupportFragmentManager(FragmentManager saveSupportFragmentManager) {
        this.saveSupportFragmentManager = saveSupportFragmentManager;
    }

    public FragmentManager getSaveSupportFragmentManagerRef() {
        return saveSupportFragmentManagerRef;
    }

    public void setSaveSupportFragmentManagerRef(FragmentManager saveSupportFragmentManagerRef) {
        this.saveSupportFragmentManagerRef = saveSupportFragmentManagerRef;
    }

    public FragmentManager getSaveSupportFragmentManagerLabel() {
        return saveSupportFragmentManagerLabel;
    }

    public void setSaveSupportFragmentManagerLabel(FragmentManager saveSupportFragmentManagerLabel) {
        this.saveSupportFragmentManagerLabel = saveSupportFragmentManagerLabel;
    }

    /**
     * Current fragment starts at 0; the two name tags start as "".
     */
    private int saveCurrentFragment;
    private String saveFragmentNameTag;
    private String saveFragmentNameTagRef;

    public int getSaveCurrentFragment() {
        return saveCurrentFragment;
    }

    public void setSaveCurrentFragment(int saveCurrentFragment) {
        this.saveCurrentFragment = saveCurrentFragment;
    }

    public String getSaveFragmentNameTag() {
        return saveFragmentNameTag;
    }

    public void setSaveFragmentNameTag(String saveFragmentNameTag) {
        this.saveFragmentNameTag = saveFragmentNameTag;
    }

    public String getSaveFragmentNameTagRef() {
        return saveFragmentNameTagRef;
    }

    public void setSaveFragmentNameTagRef(String saveFragmentNameTagRef) {
        this.saveFragmentNameTagRef = saveFragmentNameTagRef;
    }

    /**
     * The three fragment tags all start as "".
     */
    public String getSaveTagFrgProduits__() {
        return saveTagFrgProduits__;
    }

    public void setSaveTagFrgProduits__(String saveTagFrgProduits__) {
        this.saveTagFrgProduits__ = saveTagFrgProduits__;
    }

    public String getSaveTagFrgCourses___() {
        return saveTagFrgCourses___;
    }

    public void setSaveTagFrgCourses___(String saveTagFrgCourses___) {
        this.saveTagFrgCourses___ = saveTagFrgCourses___;
    }

    public String getSaveTagFrgReferences() {
        return saveTagFrgReferences;
    }

    public void setSaveTagFrgReferences(String saveTagFrgReferences) {
        this.saveTagFrgReferences = saveTagFrgReferences;
    }

    private String saveTagFrgProduits__;
    private String saveTagFrgCourses___;
    private String saveTagFrgReferences;

    /**
     * The product name and barcode start as "", so they can be compared without a null check.
     */
    public String getSaveNomProduit() {
        return saveNomProduit;
    }

    public void setSaveNomProduit(String saveNomProduit) {
        this.saveNomProduit = saveNomProduit;
    }

    public String getSaveBarCode() {
        return saveBarCode;
    }

    public void setSaveBarCode(String saveBarCode) {
        this.saveBarCode = saveBarCode;
    }

    /**
     * The Open Food product name starts as "".
     */
    public String getOpenFoodProductName() {
        return openFoodProductName;
    }

    public void setOpenFoodProductName(String openFoodProductName) {
        this.openFoodProductName = openFoodProductName;
    }

    /**
     * The only Boolean flag that the constructor sets to true; the search, refresh and init flags
     * all start as false.
     */
    public Boolean getFirstTimeOnWebPage() {
        return firstTimeOnWebPage;
    }

    public void setFirstTimeOnWebPage(Boolean firstTimeOnWebPage) {
        this.firstTimeOnWebPage = firstTimeOnWebPage;
    }

    private String saveNomProduit;
    private String saveBarCode;
    private String openFoodProductName;
    private Boolean firstTimeOnWebPage;

    public static void entry_log(String content) {
    }

    /**
     * Package-private, so only classes in com.syrorio.team.congelator can create an instance. Every
     * String field the constructor sets starts as "" rather than null, so equals or isEmpty can be
     * called on them right away. Fields not listed here keep Java defaults: null for objects, 0
     * for ints.
     */
    MyApplicationContext() {
        // All six expanded-group maps are created empty here. The header lists and child maps are
        // not, so those getters return null at first.
        this.saveMyMapGroupExpandedProduits = new HashMap<String, String>() ;
        this.saveCallingApp ="";
        this.saveWidgetFirstCall="";
        this.saveActionTri ="";
        this.saveActionFiltre ="";
        this.saveListeCourses="";
        this.saveMagasin="";
        this.saveDriveConnect="";
        // Assigns the default value explicitly; the fragment managers below do the same with null.
        this.saveRootFolderId = null;
        this.saveNomProduit = "";
        this.saveBarCode = "";
        this.openFoodProductName = "";
        // Starts true, so the first reader sees a first visit until a setter stores false.
        this.firstTimeOnWebPage = true;
        this.saveTextSearch = "";
        this.saveSearchActif = false;
        this.saveRefreshAlreadyCalledOnce = false;
        this.saveInitScreenDetailAlreadyCalledOnce = false;
        this.saveSupportFragmentManager = null;
        this.saveSupportFragmentManagerRef = null;
        this.saveSupportFragmentManagerLabel = null;
        // These zero assignments repeat the int defaults, and the group indexes below do the same.
        this.saveCurrentFragment = 0;
        this.saveFragmentNameTag = "";
        this.saveFragmentNameTagRef = "";
        this.saveTagFrgProduits__ = "";
        this.saveTagFrgCourses___ = "";
        this.saveTagFrgReferences = "";
        this.saveMyMapGroupExpandedAlertes____ = new HashMap<String, String>() ;
        this.saveMyMapGroupExpandedCourses____ = new HashMap<String, String>() ;
        this.saveMyMapGroupExpandedEnStock____ = new HashMap<String, String>() ;
        this.saveMyMapGroupExpandedGeneric____ = new HashMap<String, String>() ;
        this.saveMyMapGroupExpandedProduitsRef= new HashMap<String, String>() ;
        // Every list starts at group index 0, its first group.
        this.saveGroupIndexAlertes____ = 0;
        this.saveGroupIndexCourses____ = 0;
        this.saveGroupIndexEnStock____ = 0;
        this.saveGroupIndexGeneric____ = 0;
        this.saveGroupIndexProduits___ = 0;
        this.saveGroupIndexProduitsRef = 0 ;
        // The two switch view positions start at 0.
        this.saveSwitchViewPosProduitsData = 0;
        this.saveSwitchViewPosProduitsLines = 0;
    }
}
