/*
 * Drives the shopping-list tab of a sliding-fragment screen. The user picks a shopping list and a
 * shop from two popup-menu buttons, sees the basket items in an expandable list, and edits each
 * item's basket quantity, price, checked flag and struck flag in SQLite through
 * SQLiteInstructions. The current list, shop, sort, filter and search are kept in step across
 * three stores: base-fragment fields, the application-wide save object from MyApplication, and
 * default SharedPreferences. onCreateView inflates the header row and registers a refresh listener
 * with the host activity. onResume then runs temp_code_resume, which builds both menus, wires the
 * list listeners and triggers the first load. Most user actions end by writing to the database and
 * calling refreshDataForListes on the ACommonDataClass obtained in onAttach.
 */
package com.syrorio.team.congelator;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.syrorio.team.R;
import com.syrorio.team.basededonnees.ListeCourses;
import com.syrorio.team.basededonnees.Produit;
import com.syrorio.team.basededonnees.SQLiteInstructions;
import com.syrorio.team.blistes.ItemGeneric;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Implements three interfaces. Most fields used below (buttons, list view, preferences, save
 * object, current list and shop, c_ constants) are not declared in this class and come from
 * FrgViewByAFragment or those interfaces.
 */
public class FrgViewByCourses___ extends FrgViewByAFragment implements ConstantesInterface, ConstantesBDDInterface, FrgInterface {

    /**
     * Static, so every instance shares it. initBtnListeCourses and initBtnMagasin both overwrite
     * it with their own query size, so after temp_code_resume it holds the shop count, and each
     * popup handler passes whatever value is current when it is clicked.
     */
    protected static int mylistSize;
    private LayoutInflater myInflaterCourses = null;
    private TextView myTvEnteteProduitCourses = null;
    private TextView myTvEnteteQteProduitCourses = null;
    private TextView myTvEntetePanierCourses = null;
    private Button myBtnFiller1 = null;
    private Button myBtnFiller2 = null;
    /**
     * The first visible row index seen by the scroll listener in temp_code_resume on its previous
     * call; comparing it with the new index tells scrolling down from scrolling up.
     */
    protected int myLastFirstVisibleItemCourses = 0;
    private Typeface myCustomFont = null;
    private int myTextStyle = 0;
    private int myNbLines = 0;
    private boolean myLineAvecUnite = true;
    private boolean myLineAvecData = true;
    private boolean myLineAvecPeremption = true;
    private boolean myLineAvecPortion = true;
    private LinkedHashMap<String, List<ItemGeneric>> listDataChild;
    private List<ItemGeneric> listCourses = null;

    /**
     * Holds the text of the last exception caught by the refresh listener, and also receives the
     * return value of writeMailContent, which returns this same field.
     */
    private String myError = "";

    /**
     * Public methods
     */
    public static void entry_log(String methode) {
    }

    @Override
    public void onAttach(Context pContext_) {
        // Stores the context in both fields, then casts it to ACommonDataClass only if none is set
        // yet. If the host does not implement that type, the cast failure is swallowed and
        // myCommonDataClass stays null, so every later refreshDataForListes call needs a host that
        // does.
        entry_log("");

        super.onAttach(pContext_);

        myBaseContext = pContext_;
        myContext = pContext_;

        if (myCommonDataClass == null) {
            try {
                myCommonDataClass = (ACommonDataClass) myContext;
            } catch (ClassCastException e) {
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        entry_log("");

        super.onCreate(savedInstanceState);

        // Registers this fragment as an options-menu contributor; onActivityResult request 0 later
        // invalidates that menu.
        setHasOptionsMenu(true);

    }

    public void initAllLongPress() {
        entry_log("");
    }

    /**
     * show fields separators
     */
    @Override
    public void setEntetesDisplay(View lgTitreLigneCourses____, int NbLines, boolean LineAvecUnite, boolean LineAvecData, boolean LineAvecPeremption, boolean LineAvecPortion) {
        // Configures the header row inside the given view. The product name group is always shown,
        // sized from LineAvecData. Basket quantity shows with or without unit, the basket group
        // always gets 15, and the stock quantity, expiry, portion and my-products groups are
        // always hidden.
        entry_log("");

        LinearLayout lgNomProduit = (LinearLayout) lgTitreLigneCourses____.findViewById(R.id.mainNomProduit);
        LinearLayout lgPanier = (LinearLayout) lgTitreLigneCourses____.findViewById(R.id.mainPanier);
        LinearLayout lgMyProducts = (LinearLayout) lgTitreLigneCourses____.findViewById(R.id.mainMyProducts);
        LinearLayout lgPeremption = (LinearLayout) lgTitreLigneCourses____.findViewById(R.id.mainPeremption);
        LinearLayout lgPortion = (LinearLayout) lgTitreLigneCourses____.findViewById(R.id.mainPortion);
        LinearLayout lgPrix = (LinearLayout) lgTitreLigneCourses____.findViewById(R.id.mainPrix);
        LinearLayout lgQtePanierAvecUnite = (LinearLayout) lgTitreLigneCourses____.findViewById(R.id.mainQtePanierAvecUnite);
        LinearLayout lgQtePanierSansUnite = (LinearLayout) lgTitreLigneCourses____.findViewById(R.id.mainQtePanierSansUnite);
        LinearLayout lgQteProduitAvecUnite = (LinearLayout) lgTitreLigneCourses____.findViewById(R.id.mainQteProduitAvecUnite);
        LinearLayout lgQteProduitSansUnite = (LinearLayout) lgTitreLigneCourses____.findViewById(R.id.mainQteProduitSansUnite);

        int dataMax;
        // Switches on the boolean's text form: true gives the name group 15 and false gives it 35.
        switch (String.valueOf(LineAvecData)) {
            case "false" :
                dataMax = 35;
                break;

            case "true" :
                dataMax = 15;
                break;

            default:
                dataMax = 80;
        }
        displayFieldGroup(lgNomProduit, dataMax);

        // Chooses which of the two basket quantity groups is visible; the price group set in this
        // block is decided again below.
        if (LineAvecUnite) {
            displayFieldGroup(lgQtePanierAvecUnite, 40);
            hideFieldGroup(lgQtePanierSansUnite);
            displayFieldGroup(lgPrix, 20);
            displayFieldGroup(lgPanier, 15);
        } else {
            displayFieldGroup(lgQtePanierSansUnite, 40);
            hideFieldGroup(lgQtePanierAvecUnite);
            hideFieldGroup(lgPrix);
            displayFieldGroup(lgPanier, 15);
        }

        // Runs after the unit branch, so the final state of the price group depends only on
        // LineAvecData. Example: LineAvecUnite false with LineAvecData true hides price above,
        // then shows it again here with 20.
        if (LineAvecData) {
            displayFieldGroup(lgPrix, 20);
        } else {
            hideFieldGroup(lgPrix);
        }

        // These five groups are hidden in every display mode of this tab.
        hideFieldGroup(lgQteProduitAvecUnite);
        hideFieldGroup(lgQteProduitSansUnite);
        hideFieldGroup(lgPeremption);
        hideFieldGroup(lgPortion);
        hideFieldGroup(lgMyProducts);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // The superclass onCreateView still runs, but its result is discarded; the header row
        // inflated below becomes the fragment's view.
        entry_log("REFRESH+++###### COURSES onCreateView #####");

        super.onCreateView(inflater, container, savedInstanceState);

        // The context is taken from the container, so container must be non-null here.
        myBaseContext = container.getContext();
        myApplicationContext = this.getActivity().getApplicationContext();

        myLayoutResIdCourses = R.layout.view_by_a__main_courses;

        viewLigneEnteteCourses = inflater.inflate(myLayoutResIdCourses, container, false);

        //////////////////////////////////////////////////////
        // Variables globales
        //////////////////////////////////////////////////////

        if (myPreferences == null) {
            // Preferences and editor are created lazily and kept in fields. The same null checks
            // repeat in the click handlers, so whichever path runs first creates them.
            myPreferences = PreferenceManager.getDefaultSharedPreferences(this.getActivity().getApplicationContext());
        }

        if (myPreferencesEditor == null) {
            myPreferencesEditor = myPreferences.edit();
        }

        // Both values default to 1 when the keys were never written; onClickSwitchViewGenericLines
        // advances the position and saves both.
        mySwitchViewPosCoursesLines = myPreferences.getInt("prefSwitchViewPosCoursesLines", 1);
        mySwitchViewMaxCourses = myPreferences.getInt("prefSwitchViewMaxCoursesLines", 1);

        myScreenMode = myPreferences.getString("prefScreenMode", "Small");

        // Resolves the line layout for the saved position and screen mode, then the data variant
        // for mySwitchViewPosCoursesData, passing in the first result. The max values from both
        // calls are kept for the cycling in onClickSwitchViewGenericLines.
        mySwitchView = BaseActivity.getSwitchView(mySwitchViewPosCoursesLines, myScreenMode, mySwitchView);
        myNbLines = mySwitchView.getNbLines();
        myLineAvecUnite = mySwitchView.getLineAvecUnite();
        myLineAvecData = mySwitchView.getLineAvecData();
        mySwitchViewMaxCourses = mySwitchView.getNbLinesMax();

        mySwitchView = BaseActivity.getSwitchViewData(mySwitchViewPosCoursesData, mySwitchView);
        myLineAvecPeremption = mySwitchView.getLineAvecPeremption();
        myLineAvecPortion = mySwitchView.getLineAvecPortion();
        mySwitchViewMaxCoursesData = mySwitchView.getNbDataMax();
        // Applies the resolved flags to the header before the view is returned, so the first draw
        // already has the right columns.
        setEntetesDisplay(viewLigneEnteteCourses, myNbLines, myLineAvecUnite, myLineAvecData, myLineAvecPeremption, myLineAvecPortion);

        ((BaseFragmentsSliderActivity) getActivity()).setFragmentRefreshListener(new BaseActivity.FragmentRefreshListener() {
            @Override
            public void onRefresh(Boolean echappTouche, Context pContext) {
                // Refresh callback registered on the host activity, which must be a
                // BaseFragmentsSliderActivity for the cast above to succeed. It reloads list,
                // shop, sort, search text and calling source from the save object, rebuilds the
                // shop menu for that list, reloads data with the c_order_by_pos_rayon ordering,
                // and redraws with refreshListData(false).
                entry_log("REFRESH+++###### COURSES #####");

                if (myAppSave == null) {
                    myAppSave = ((MyApplication) getContext().getApplicationContext()).getContext();
                }
                myCurrentListeCourses = myAppSave.getSaveListeCourses();
                myCurrentMagasin = myAppSave.getSaveMagasin();

                myActionTri___ = myAppSave.getSaveActionTri();
                myTextSearch = myAppSave.getSaveTextSearch();
                myWidgetCalling = myAppSave.getSaveCallingApp();

                initBtnMagasin(myCurrentListeCourses);

                try {
                    // Whichever branch runs, getListDataAll receives the same arguments, with
                    // myWidgetCalling passed last. A null myWidgetCalling throws on equals and
                    // lands in the catch below, which skips the reload.
                    if (myWidgetCalling.equals("widgetSearch") ||
                        myWidgetCalling.equals("widgetMicro_") ||
                        myWidgetCalling.equals("appliSearch_")) {

                        getListDataAll(myContext, myActionTri___, myCurrentListeCourses, myCurrentMagasin, c_order_by_pos_rayon, myTextSearch, myWidgetCalling);
                    } else {
                        getListDataAll(myContext, myActionTri___, myCurrentListeCourses, myCurrentMagasin, c_order_by_pos_rayon, myTextSearch, myWidgetCalling);
                    }

                    refreshListData(false);

                } catch (Exception e) {
                    // A failure during the reload is kept as text in myError instead of
                    // propagating out of the callback; the list keeps whatever it showed before.
                    myError = e.toString();
                }
            }

        });

        return viewLigneEnteteCourses;
    }

    /**
     * Cacher ou montrer les flottants (Ajouter, Expand, Collapse)
     */

    public void setVisibilityForFloatingActionButtonCourses(String showFabAdd, String showFabExpand) {
        // Looks up the three floating buttons in the activity once and caches them; nothing
        // changes unless all three are found. Add is shown only for the exact string Show_add.
        // Expand and collapse are shown only for Show_expand with a non-empty list, which needs
        // expListViewCourses to be set. Any other argument hides them.
        entry_log("");

        if (myFloatingButtonCoursesAdd_____ == null) {
            myFloatingButtonCoursesAdd_____ = (FloatingActionButton)this.getActivity().findViewById(R.id.fabCoursesAdd);
        }
        if (myFloatingButtonCoursesCollapse == null) {
            myFloatingButtonCoursesCollapse = (FloatingActionButton)this.getActivity().findViewById(R.id.fabCoursesCollapse);
        }
        if (myFloatingButtonCoursesExpand__ == null) {
            myFloatingButtonCoursesExpand__ = (FloatingActionButton)this.getActivity().findViewById(R.id.fabCoursesExpand);
        }

        if (myFloatingButtonCoursesAdd_____ != null && myFloatingButtonCoursesCollapse != null && myFloatingButtonCoursesExpand__ != null) {

            if (showFabAdd.equals("Show_add")) {
                // isShown is checked before each show or hide, so repeated calls from the scroll
                // listener act only when the state actually changes.
                if (!myFloatingButtonCoursesAdd_____.isShown()) myFloatingButtonCoursesAdd_____.show();
            } else {
                if (myFloatingButtonCoursesAdd_____.isShown()) myFloatingButtonCoursesAdd_____.hide();
            }

            if (showFabExpand.equals("Show_expand")) {
                // getCount counts the visible flattened rows, groups plus expanded children, so
                // with no groups, expand and collapse stay hidden even when Show_expand is
                // requested.
                if (expListViewCourses.getCount() != 0) {
                    if (!myFloatingButtonCoursesExpand__.isShown()) myFloatingButtonCoursesExpand__.show();
                    if (!myFloatingButtonCoursesCollapse.isShown()) myFloatingButtonCoursesCollapse.show();
                } else {
                    if (myFloatingButtonCoursesExpand__.isShown()) myFloatingButtonCoursesExpand__.hide();
                    if (myFloatingButtonCoursesCollapse.isShown()) myFloatingButtonCoursesCollapse.hide();
                }
            } else {
                if (myFloatingButtonCoursesExpand__.isShown()) myFloatingButtonCoursesExpand__.hide();
                if (myFloatingButtonCoursesCollapse.isShown()) myFloatingButtonCoursesCollapse.hide();
            }
        }
    }

    /**
     * Actions sur les items du bouton action (boutonListeCourses)
     */
    public void onClickPopupMenuListeCourses(int listItemPosition, String listItemString, int listSize) {
        // Handles a choice from the list menu. Label management is recognised by comparing the
        // title with its localized string, not by position, and opens LabelActivity with request
        // code 2, which onActivityResult handles by cancelling search and reloading. Any other
        // title becomes the current list, even the all-lists entry, whose localized title is
        // stored rather than an empty string.
        entry_log("");

        if (listItemString.equals(getResources().getString(getResources().getIdentifier("@string/action_gestion_labels", "base-strings", getActivity().getPackageName())))) {

            // Afficher la gestion des labels pour les listes de courses
            Bundle b = new Bundle();
            b.putString("actionTri", "");
            b.putString("nomLabel", myActionTri___);
            b.putString("CurrentLabel", "ListeCourses");

            Intent intent = new Intent(myContext, LabelActivity.class);
            intent.putExtras(b);

            startActivityForResult(intent, 2);

        } else {

            // Faire la bascule entre All et la liste selectionnee
            myCurrentListeCourses = listItemString;
            // Clearing the shop means no shop is selected; temp_code_resume displays an empty shop
            // as the all-shops label.
            myCurrentMagasin = "";

            if (myAppSave == null) {
                myAppSave = ((MyApplication) this.getContext().getApplicationContext()).getContext();
            }

            // Both values go to the save object before the reload, so the refresh listener and
            // temp_code_resume read the new selection.
            myAppSave.setSaveListeCourses(myCurrentListeCourses);
            myAppSave.setSaveMagasin(myCurrentMagasin);

            myCommonDataClass.refreshDataForListes(myWidgetCalling, false, true, "ONCE", myActionFiltre, myActionTri___, myCurrentListeCourses, myCurrentMagasin, true, myTextSearch, false, false, true, this.getContext());
        }
    }

    /**
     * Toggles the totals display mode. The toast passes the help string for the newly selected
     * mode to makeText as a resource id, then afficheQtePrixTotalListe recomputes the totals from
     * the current child map.
     */
    public void onClickButtonTotaux(View view) {
        myDisplayMttPanier = !myDisplayMttPanier;
        if (myDisplayMttPanier) {
            Toast.makeText(getActivity(), getResources().getIdentifier("@string/helpCourses_301a", "base-strings", getActivity().getPackageName()), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), getResources().getIdentifier("@string/helpCourses_301", "base-strings", getActivity().getPackageName()), Toast.LENGTH_SHORT).show();
        }

        afficheQtePrixTotalListe(hashmapChildCourses____);
    }

    /**
     * Same flow as the list menu, except that only the shop changes. The current list is kept and
     * written to the save object again alongside the new shop, so later reads see a consistent
     * pair.
     */
    public void onClickPopupMenuMagasin(int listItemPosition, String listItemString, int listSize) {
        entry_log("");

        if (listItemString.equals(getResources().getString(getResources().getIdentifier("@string/action_gestion_labels", "base-strings", getActivity().getPackageName())))) {

            // Afficher la gestion des labels pour les magasins
            Bundle b = new Bundle();
            b.putString("actionTri", "");
            b.putString("nomLabel", myActionTri___);
            b.putString("CurrentLabel", "Magasin");

            Intent intent = new Intent(myContext, LabelActivity.class);
            intent.putExtras(b);

            startActivityForResult(intent, 2);

        } else {

            // Faire la bascule entre All et la liste selectionnee
            myCurrentMagasin = listItemString;

            if (myAppSave == null) {
                myAppSave = ((MyApplication) this.getContext().getApplicationContext()).getContext();
            }

            myAppSave.setSaveListeCourses(myCurrentListeCourses);
            myAppSave.setSaveMagasin(myCurrentMagasin);

            myCommonDataClass.refreshDataForListes(myWidgetCalling, false, true, "ONCE", myActionFiltre, myActionTri___, myCurrentListeCourses, myCurrentMagasin, true, myTextSearch, false, false, true, this.getContext());
        }
    }

    /**
     * Queries list names ordered by c_order_by_pos_listecourses and rebuilds the popup on every
     * call, so lists added or renamed elsewhere appear after the next resume. The menu-item
     * listener is attached each time the button is clicked, just before the menu shows.
     */
    public void initBtnListeCourses() {
        entry_log("");

        // Get ListeCourses et créer List de Strings pour le popup menu
        List<String> list = mySQLiteInstructions.getListeCoursesToListSpinner(myDataBase, c_order_by_pos_listecourses, c_show_label_sansliste);
        mylistSize = list.size();

        // Display list on btnListeCourses
        myBtnListeCourses = (Button) getActivity().findViewById(R.id.btnListeCourses);

        // The menu is filled in this order: the "all lists" entry, then one entry per list, then
        // label management. Each item's id is its menu index, and the group id equals the loop index, so the
        // menu index of a list is its position in the query result plus 1.
        myBtnListeCoursesPopup = new PopupMenu(getActivity(), myBtnListeCourses);
        myBtnListeCoursesPopup.getMenu().add(0, 0, 0, getResources().getString(getResources().getIdentifier("@string/label_all_listecourses", "base-strings", getActivity().getPackageName())));

        int i = 0;
        for (i = 0; i < mylistSize; i++) {
            // Example: with lists A and B the menu holds all-lists with id 0, A with id 1, B with
            // id 2, and label management with id 3, since i equals mylistSize after the loop.
            myBtnListeCoursesPopup.getMenu().add(i, i + 1, 0, list.get(i).toString());
        }

        myBtnListeCoursesPopup.getMenu().add(i, i + 1, 0, getResources().getString(getResources().getIdentifier("@string/action_gestion_labels", "base-strings", getActivity().getPackageName())));

        myBtnListeCourses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                myBtnListeCoursesPopup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        if (!String.valueOf(item.getTitle()).equals(getResources().getString(getResources().getIdentifier("@string/action_gestion_labels", "base-strings", getActivity().getPackageName())))) { // cette condition empeche de changer la liste lors d'un appel done "Gestion des labels"

                            if (myPreferences == null) {
                                myPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                            }

                            if (myPreferencesEditor == null) {
                                myPreferencesEditor = myPreferences.edit();
                            }

                            // The item id is saved as the position. Here it equals the menu index,
                            // so temp_code_resume can fetch the same item later with getItem on
                            // that number. The editor commits synchronously.
                            MyPrefCurrentListeCoursesCode = String.valueOf(item.getTitle());
                            MyPrefCurrentListeCoursesPos = String.valueOf(item.getItemId());

                            // Save DefaultValue in preferences
                            myPreferencesEditor.putString("prefCurrentListeCoursesCode", MyPrefCurrentListeCoursesCode);
                            myPreferencesEditor.putString("prefCurrentListeCoursesPos", MyPrefCurrentListeCoursesPos);
                            myPreferencesEditor.commit();

                            myBtnListeCourses.setText(item.getTitle());
                        }

                        // Called for every item, including label management, which
                        // onClickPopupMenuListeCourses routes to LabelActivity; returning true
                        // marks the click as handled.
                        onClickPopupMenuListeCourses(item.getItemId(), item.getTitle().toString(), mylistSize);
                        return true;
                    }
                });
                myBtnListeCoursesPopup.show();//showing popup menu
            }
        });//closing the setOnClickListener method
    }

    /**
     * Opens the database and looks up the id of the named list, keeping 0 when the name is empty
     * or no row matches, then asks getMagasinToListSpinner for shop names ordered by
     * c_order_by_pos_magasin for that id. The query runs even when the fragment is detached; the
     * menu is built only when getActivity is non-null.
     */
    public void initBtnMagasin(String myCurrentListeCourses) {
        entry_log("");

        int current_id_ListeCourses = 0;

        if (mySQLiteInstructions == null) {
            mySQLiteInstructions = new SQLiteInstructions(myContext);
        }

        myDataBase = mySQLiteInstructions.open();

        if (!myCurrentListeCourses.equals("")) {

            ListeCourses currentListeCourses = mySQLiteInstructions.getListeCoursesWithNom(myDataBase, myCurrentListeCourses, "");
            if (currentListeCourses != null) {
                current_id_ListeCourses = currentListeCourses.getId();
            }
        }

        // Get Magasin et créer List de Strings pour le popup menu
        List<String> list = mySQLiteInstructions.getMagasinToListSpinner(myDataBase, c_order_by_pos_magasin, c_show_label_sansliste, current_id_ListeCourses);
        mylistSize = list.size();

        if (getActivity() == null) {
            return;
        }

        // Display list on btnMagasin
        myBtnMagasin = (Button) getActivity().findViewById(R.id.btnMagasin);

        myBtnMagasinPopup = new PopupMenu(getActivity(), myBtnMagasin);

        // Add menu items
        int i = 0;
        for (i = 0; i < mylistSize; i++) {
            // No all-shops entry is added here, so each shop's item id equals its menu index and
            // label management gets id mylistSize. Example: shops X and Y get ids 0 and 1, and
            // label management gets 2.
            myBtnMagasinPopup.getMenu().add(i, i, 0, list.get(i).toString());
        }

        myBtnMagasinPopup.getMenu().add(i, i, 0, getResources().getString(getResources().getIdentifier("@string/action_gestion_labels", "base-strings", getActivity().getPackageName())));

        if (myAppSave == null) {
            myAppSave = ((MyApplication) this.getContext().getApplicationContext()).getContext();
        }

        myBtnMagasin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Saves the chosen title and item id as the current shop code and position,
                // commits synchronously, and shows the title on the button before
                // onClickPopupMenuMagasin reacts to the choice.
                myBtnMagasinPopup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        if (myPreferences == null) {
                            myPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                        }

                        if (myPreferencesEditor == null) {
                            myPreferencesEditor = myPreferences.edit();
                        }

                        MyPrefCurrentMagasinCode = String.valueOf(item.getTitle());
                        MyPrefCurrentMagasinPos = String.valueOf(item.getItemId());

                        // Save default value in preferences
                        myPreferencesEditor.putString("prefCurrentMagasinCode", MyPrefCurrentMagasinCode);
                        myPreferencesEditor.putString("prefCurrentMagasinPos", MyPrefCurrentMagasinPos);
                        myPreferencesEditor.commit();

                        myBtnMagasin.setText(item.getTitle());

                        onClickPopupMenuMagasin(item.getItemId(), item.getTitle().toString(), mylistSize);
                        return true;
                    }
                });
                myBtnMagasinPopup.show();//showing popup menu
            }
        });//closing the setOnClickListener method
    }


    /**
     * Builds the whole visible state of the tab on each resume: font, database, current list and
     * shop, both menus, the totals views, the list view with its listeners and saved scroll
     * position, and a first data load when the save object says none has run. onResume calls it
     * after locating mylinearTitreViewByCourses, whose background it sets.
     */
    public void temp_code_resume() {
        entry_log("");

        if (myCommonClass == null) {
            myCommonClass = new ACommonClass();
        }
        // The font comes from myPrefFontPos and the style is fixed to NORMAL; initTranslatedTexts
        // applies the same font to the totals views.
        myCustomFont = myCommonClass.setCustomFont(myContext, myPrefFontPos);
        myTextStyle = Typeface.NORMAL;

        if (mySQLiteInstructions == null) {
            mySQLiteInstructions = new SQLiteInstructions(myContext);
        }

        // Open DataBase
        myDataBase = mySQLiteInstructions.open();

        if (myAppSave == null) {
            myAppSave = ((MyApplication) this.getActivity().getApplicationContext()).getContext();
        }

        myCurrentListeCourses = myAppSave.getSaveListeCourses();
        myCurrentMagasin = myAppSave.getSaveMagasin();

        // An empty saved list or shop is replaced by MyPrefCurrentListeCoursesCode or
        // MyPrefCurrentMagasinCode, and the save object is updated to match.
        if (myCurrentListeCourses.equals("")) {
            myCurrentListeCourses = MyPrefCurrentListeCoursesCode;
            myAppSave.setSaveListeCourses(myCurrentListeCourses);
        }
        if (myCurrentMagasin.equals("")) {
            myCurrentMagasin = MyPrefCurrentMagasinCode;
            myAppSave.setSaveMagasin(myCurrentMagasin);
        }

        // myFrgViewByCourses_BF___ is read further down for the saved first visible position, so
        // the sibling references are loaded first when missing.
        if (myFrgViewByCourses_BF___ == null) getFrgViewByInstancesAll();

        //Liste de courses
        initBtnListeCourses();

        //Magasin
        initBtnMagasin(myBtnListeCourses.getText().toString());

        //Totaux
        myBtnTotaux = (Button)getActivity().findViewById(R.id.btnTotaux);

        if (myAppSave == null) {
            myAppSave = ((MyApplication) this.getContext().getApplicationContext()).getContext();
        }

        // Sets button texts from the saved menu positions. Both positions must be numeric strings
        // within their menu sizes, or Integer.valueOf or getItem throws. The shop menu above was
        // built from the list button's text as it stood before this line.
        String str_btnListeCourses = myBtnListeCoursesPopup.getMenu().getItem(Integer.valueOf(MyPrefCurrentListeCoursesPos)).getTitle().toString();
        myBtnListeCourses.setText(str_btnListeCourses);

        String str_btnMagasin = myBtnMagasinPopup.getMenu().getItem(Integer.valueOf(MyPrefCurrentMagasinPos)).getTitle().toString();
        myBtnMagasin.setText(str_btnMagasin);

        mylinearTitreViewByCourses.setBackgroundColor(-6543440);
        myBtnMagasin.setTextColor(-6543440);
        myBtnTotaux.setTextColor(-6543440);

        // Final button texts come from the current names, falling back to the localized all-lists
        // and all-shops labels when a name is empty. They replace the texts just taken from the
        // menus.
        String str_ListeCourses = myCurrentListeCourses;
        if (myCurrentListeCourses.equals("")) str_ListeCourses = getResources().getString(getResources().getIdentifier("@string/label_all_listecourses", "base-strings", getActivity().getPackageName()));

        String str_Magasin = myCurrentMagasin;
        if (myCurrentMagasin.equals("")) str_Magasin = getResources().getString(getResources().getIdentifier("@string/label_all_magasin", "base-strings", getActivity().getPackageName()));

        // Shop and totals text colours are set again from the preferred basket colour, replacing
        // the fixed colour applied just above.
        myBtnMagasin.setTextColor(myPrefDisplayCouleurListePanierCode);
        myBtnTotaux.setTextColor(myPrefDisplayCouleurListePanierCode);

        myBtnListeCourses.setText(str_ListeCourses);
        myBtnMagasin.setText(str_Magasin);
        myBtnTotaux.setText("");

        // Text size is applied only when the preferred size differs from c_floatZero; otherwise
        // the layout sizes stay.
        if (myPrefTaillePolice.compareTo(c_floatZero) != 0 ) {
            myBtnListeCourses.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            myBtnMagasin.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            myBtnTotaux.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
        }

        myBtnListeCourses.setTypeface(myCustomFont, myTextStyle);
        myBtnMagasin.setTypeface(myCustomFont, myTextStyle);
        myBtnTotaux.setTypeface(myCustomFont, myTextStyle);

        // Get views to display total produits en stock
        lgTitreSansBarres = (LinearLayout)getActivity().findViewById(R.id.lgTitreSansBarres);
        tvNbProduitsTot_ = (TextView) getActivity().findViewById(R.id.tvNbProduitsTot);
        tvNbSeparator___ = (TextView) getActivity().findViewById(R.id.tvNbSeparator);
        tvMttProduitsTot = (TextView) getActivity().findViewById(R.id.tvMttProduitsTot);

        lgTitreAvecBarres = (LinearLayout)getActivity().findViewById(R.id.lgTitreAvecBarres);
        tvNbProduits1____ = (TextView) getActivity().findViewById(R.id.tvNbProduits1);
        tvNbSeparator1___ = (TextView) getActivity().findViewById(R.id.tvNbSeparator1);
        tvNbProduitsTot1_ = (TextView) getActivity().findViewById(R.id.tvNbProduitsTot1);
        tvMttProduits1___ = (TextView) getActivity().findViewById(R.id.tvMttProduits1);
        tvMttSeparator1_ = (TextView) getActivity().findViewById(R.id.tvMttSeparator1);
        tvMttProduitsTot1 = (TextView) getActivity().findViewById(R.id.tvMttProduitsTot1);

        // Get Expandable ListView
        expListViewCourses = (ExpandableListView) getActivity().findViewById(R.id.lvExpCourses);

        // Preparer la liste des items
        refreshListData(false);

        // Runs after refreshListData. onResume calls it again after this method returns; each call
        // looks up the totals views again and restyles them.
        initTranslatedTexts();

        // Show or hide the floating buttons while scrolling
        expListViewCourses.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // While myTimerIsRunning is set, scroll events are ignored entirely, including the
                // update of the last first-visible index.
                if (myTimerIsRunning) {
                    return;
                }

                // During an active search all buttons stay hidden. Otherwise a larger first
                // visible index than last time hides them, and a smaller one, or index 0, shows
                // them; an equal index away from the top changes nothing. Example: last 4 and now
                // 6 hides; last 6 and now 3 shows.
                mySearchActif = myAppSave.getSaveSearchActif();
                if (mySearchActif) {
                    setVisibilityForFloatingActionButtonCourses("Hide_add", "Hide_expand");
                } else {
                    if (myLastFirstVisibleItemCourses < firstVisibleItem) {
                        setVisibilityForFloatingActionButtonCourses("Hide_add", "Hide_expand");
                    } else if (myLastFirstVisibleItemCourses > firstVisibleItem || firstVisibleItem == 0) {
                        setVisibilityForFloatingActionButtonCourses("Show_add", "Show_expand");
                    }
                    myLastFirstVisibleItemCourses = firstVisibleItem;
                }
            }
        });

        mySwipeRefreshLayoutCourses = (SwipeRefreshLayout)getActivity().findViewById(R.id.swipe_refresh_courses);
        mySwipeRefreshLayoutCourses.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refreshContent(mySwipeRefreshLayoutCourses);
                    }
                }
        );

        ////////////////////////////////////////
        // Listener when child is clicked
        ////////////////////////////////////////
        expListViewCourses.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Returning true consumes child clicks, so the list view adds no behaviour of its
                // own; row actions go through the View handlers of this class.
                return true;
            }
        });

        ////////////////////////////////////////
        // Listener when group is clicked
        ////////////////////////////////////////
        expListViewCourses.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                // Returning false lets the list view expand or collapse the tapped group itself.
                return false;
            }
        });

        ////////////////////////////////////////
        // Listener for when each group is opened
        ////////////////////////////////////////

        expListViewCourses.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });

        ////////////////////////////////////////
        // Listener for when each group is closed
        ////////////////////////////////////////

        expListViewCourses.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
            }
        });

        // Scrolls to the sibling fragment's myPrefFirstVisiblePositionCourses. Before opening
        // product details, onClickDisplayDetailProduit passes the first visible position to
        // setPrefFirstVisiblePositionCourses.
        expListViewCourses.setSelection(myFrgViewByCourses_BF___.myPrefFirstVisiblePositionCourses);

        if (myAppSave == null) {
            myAppSave = ((MyApplication) this.getActivity().getApplicationContext()).getContext();
        }

        myWidgetCalling = myAppSave.getSaveCallingApp();
        myTextSearch = myAppSave.getSaveTextSearch();
        myActionFiltre = myAppSave.getSaveActionFiltre();
        myActionTri___ = myAppSave.getSaveActionTri();

        myRefreshAlreadyCalledOnce = myAppSave.getSaveRefreshAlreadyCalledOnce();
        entry_log("Appel refresh once : " + myRefreshAlreadyCalledOnce);

        // List and shop codes are taken from preferences here, overriding the values read from the
        // save object earlier in this method, and are used by the first load below.
        myCurrentListeCourses = myPreferences.getString("prefCurrentListeCoursesCode", "");
        myCurrentMagasin = myPreferences.getString("prefCurrentMagasinCode", "");

        // The first load uses mode ALWAYS. The flag written back afterwards is false, so this
        // branch runs on every resume unless other code stores true in the save object.
        if (!myRefreshAlreadyCalledOnce) {
            myCommonDataClass.refreshDataForListes(myWidgetCalling, false, true, "ALWAYS", myActionFiltre, myActionTri___, myCurrentListeCourses, myCurrentMagasin, false, myTextSearch, false, false, false, this.getContext());
            entry_log("Appel refresh once : FALSE");
            myRefreshAlreadyCalledOnce = false;
            myAppSave.setSaveRefreshAlreadyCalledOnce(myRefreshAlreadyCalledOnce);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        entry_log("");

        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onStart()
    {
        entry_log("");

        super.onStart();
    }

    /**
     * getMyPreferences and applyMyPreferredLanguage run before temp_code_resume.
     * mylinearTitreViewByCourses is found first because temp_code_resume sets its background; the
     * preferred colours applied afterwards then override that fixed colour.
     */
    @Override
    public void onResume() {
        entry_log("");

        super.onResume();

        getMyPreferences();

        applyMyPreferredLanguage();

        setActionBarColor();

        mylinearTitreViewByCourses = (LinearLayout) getActivity().findViewById(R.id.linearTitreViewByCourses);

        temp_code_resume();

        myLinnearFondEcranCourses = (LinearLayout) getActivity().findViewById(R.id.linnearFondEcranCourses);
        myLinnearFondEcranCourses.setBackgroundColor(Color.WHITE);

        mylinearEnteteViewByCourses = (LinearLayout) getActivity().findViewById(R.id.linearEnteteViewByCourses);

        // An empty position string leaves the colour unchanged. Otherwise the position indexes
        // myColorList and its colour code goes to Color.parseColor, so the position must lie
        // within the list and the code must be in a form parseColor accepts, such as #RRGGBB.
        if (!myPrefDisplayCouleurBarreActionPos.equals("")) {

            int myColorPos = Integer.valueOf(myPrefDisplayCouleurBarreActionPos);

            String couleurSys = myColorList.get(myColorPos).getCodeCouleur();
            int couleurEcran = Color.parseColor(couleurSys);

            mylinearEnteteViewByCourses.setBackgroundColor(couleurEcran);
        }

        if (!myPrefDisplayCouleurListePanierPos.equals("")) {

            int myColorPos = Integer.valueOf(myPrefDisplayCouleurListePanierPos);

            String couleurSys = myColorList.get(myColorPos).getCodeCouleur();
            int couleurEcran = Color.parseColor(couleurSys);

            mylinearTitreViewByCourses.setBackgroundColor(couleurEcran);
        }

        initTranslatedTexts();

        // On each resume, shows the add button, plus expand and collapse when the list has rows.
        setVisibilityForFloatingActionButtonCourses("Show_add", "Show_expand");
    }

    @Override
    public void onPause() {
        entry_log("");

        super.onPause();

        // Stores the scroll position and expanded groups in the save object for
        // restoreExpandedGroups; false keeps them instead of resetting.
        saveExpandedGroups(false);
    }

    @Override
    public void onStop() {
        entry_log("");

        super.onStop();
    }

    @Override
    public void onDestroy() {
        entry_log("");

        super.onDestroy();
    }

    /**
     * Tapping a product name toggles its struck flag: an empty hidden flag view becomes X and X
     * becomes empty, on the row and in the item passed to saveItemCourses. The lists are reloaded
     * only when the save reports a change.
     */
    public void onClickCoursesNomProduit(View view) {
        entry_log("");

        getFieldsOnItemLine(view, "boutonPlus", true);

        ItemGeneric monItemGeneric = new ItemGeneric();

        // The id and quantity views must hold integer text. An empty quantity throws here, whereas
        // the plus and minus handlers treat empty as 0.
        monItemGeneric.setIdProduit(Integer.valueOf(itemIdProduit.getText().toString()));
        monItemGeneric.setNomProduit(itemNomProduit.getText().toString());
        monItemGeneric.setQtePanierAvec(Integer.valueOf(itemQtePanierAvec.getText().toString()));
        // Both quantity setters read the with-unit view, so the two saved quantities are always
        // equal.
        monItemGeneric.setQtePanierSans(Integer.valueOf(itemQtePanierAvec.getText().toString()));
        monItemGeneric.setPrix(itemPrix.getText().toString());

        // X and the empty string are the only two flag values this class writes for checked and
        // struck.
        if (itemBoxIsCheckedPanier.isChecked()) {
            monItemGeneric.setIsCheckedPanier("X");
        } else {
            monItemGeneric.setIsCheckedPanier("");
        }

        if (itemIsStriked.getText().toString().equals("")) {
            itemIsStriked.setText("X");
            monItemGeneric.setIsStriked("X");
        } else {
            itemIsStriked.setText("");
            monItemGeneric.setIsStriked("");
        }

        vwSousLigne0.setSelected(false);

        if (saveItemCourses(monItemGeneric)) {

            if (myAppSave == null) {
                myAppSave = ((MyApplication) this.getContext().getApplicationContext()).getContext();
            }
            myWidgetCalling = myAppSave.getSaveCallingApp();
            myTextSearch = myAppSave.getSaveTextSearch();
            myActionFiltre = myAppSave.getSaveActionFiltre();
            myActionTri___ = myAppSave.getSaveActionTri();

            myCommonDataClass.refreshDataForListes(myWidgetCalling, false, true, "ONCE", myActionFiltre, myActionTri___, myCurrentListeCourses, myCurrentMagasin, false, myTextSearch, false, false, true, this.getContext());
        }
    }

    // Boutton Plus ===========================================
    public void onClickCoursesAddQteProduit(View view) {
        // Adds one to the basket quantity of the tapped row, treating empty text as 0, and writes
        // the new value to both quantity views before saving. Example: 2 becomes 3 and empty
        // becomes 1. When saveItemCourses reports a change, totals are adjusted through
        // updateQtePrixTotalListe with direction +1 rather than through refreshDataForListes.
        entry_log("");

        getFieldsOnItemLine(view, "boutonPlus", false);

        int qteInt = 0;
        if (!itemQtePanierAvec.getText().toString().equals("")) {
            qteInt = Integer.valueOf(itemQtePanierAvec.getText().toString());
        } else {
            qteInt = 0;
        }

        qteInt = qteInt + 1;

        itemQtePanierAvec.setText(Integer.toString(qteInt));
        itemQtePanierSans.setText(Integer.toString(qteInt));

        ItemGeneric monItemGeneric = new ItemGeneric();

        monItemGeneric.setIdProduit(Integer.valueOf(itemIdProduit.getText().toString()));
        monItemGeneric.setNomProduit(itemNomProduit.getText().toString());
        monItemGeneric.setQtePanierAvec(Integer.valueOf(itemQtePanierAvec.getText().toString()));
        monItemGeneric.setQtePanierSans(Integer.valueOf(itemQtePanierAvec.getText().toString()));
        monItemGeneric.setPrix(itemPrix.getText().toString());
        monItemGeneric.setIsStriked(itemIsStriked.getText().toString());

        if (itemBoxIsCheckedPanier.isChecked()) {
            monItemGeneric.setIsCheckedPanier("X");
        } else {
            monItemGeneric.setIsCheckedPanier("");
        }

        if (saveItemCourses(monItemGeneric)) {
            updateQtePrixTotalListe(monItemGeneric, 1);
        }
    }

    //Boutton Moins ===========================================
    public void onClickCoursesSubQteProduit(View view) {
        // Counterpart of the plus handler with a floor at zero. Example: 3 becomes 2. At 0 the
        // quantity stays 0, and if no other field differs from the stored product, saveItemCourses
        // returns false and the totals are not reduced.
        entry_log("");

        int qteInt = 0;

        getFieldsOnItemLine(view, "boutonPlus", false);

        if (!itemQtePanierAvec.getText().toString().equals("")) {
            qteInt = Integer.valueOf(itemQtePanierAvec.getText().toString());
        } else {
            qteInt = 0;
        }

        if (qteInt > 0) {
            qteInt = qteInt - 1;
        }

        itemQtePanierAvec.setText(Integer.toString(qteInt));
        itemQtePanierSans.setText(Integer.toString(qteInt));

        ItemGeneric monItemGeneric = new ItemGeneric();

        monItemGeneric.setIdProduit(Integer.valueOf(itemIdProduit.getText().toString()));
        monItemGeneric.setNomProduit(itemNomProduit.getText().toString());
        monItemGeneric.setQtePanierAvec(Integer.valueOf(itemQtePanierAvec.getText().toString()));
        monItemGeneric.setQtePanierSans(Integer.valueOf(itemQtePanierAvec.getText().toString()));
        monItemGeneric.setPrix(itemPrix.getText().toString());
        monItemGeneric.setIsStriked(itemIsStriked.getText().toString());

        if (itemBoxIsCheckedPanier.isChecked()) {
            monItemGeneric.setIsCheckedPanier("X");
        } else {
            monItemGeneric.setIsCheckedPanier("");
        }

        if (saveItemCourses(monItemGeneric)) {
            updateQtePrixTotalListe(monItemGeneric, -1);
        }

    }

    /**
     * Turns a decimal price string into an integer count of hundredths: it pads to at least two
     * decimals, cuts to exactly two, and joins the parts. Example: 10.5 becomes 10.500, is cut to
     * 10.50 and gives 1050; 3 becomes 3.00 and gives 300; 10.589 is cut to 10.58 and gives 1058,
     * so extra digits are dropped, not rounded.
     */
    public Integer convertStringToInteger(String String_v) {

        String String_in = String_v.toString();
        if (String_in.equals("")) return 0; // to prevent errors when text view is empty

        if (String_in.contains(".")) {
            String_in = String_in + "00";
        } else {
            String_in = String_in + ".00";
        }

        int pointPos = String_in.indexOf(".");
        String_in = String_in.substring(0, pointPos + 3); // Force len to 2 digits after "."

        String[] paramArray = String_in.split("\\."); // note - split used accepts only regexp as argument, dot (.) - special character, has to be escaped with a backsplash

        // on normalise tous les " centimes" à 2 digits même si 2 digits => 10.58 donnera 10.58 et non 10.5
        switch (paramArray[1] == null ? "0" : String.valueOf(paramArray[1].length())) {
            case "0" :
                String_in = paramArray[0] + "00";
                break;
            case "1" :
                String_in = paramArray[0] + paramArray[1] + "0";
                break;
            case "2" :
                String_in = paramArray[0] + paramArray[1];
                break;
            default :
                String_in = paramArray[0] + paramArray[1].substring(0, 1);

        }

        // Text such as a currency sign makes Integer.valueOf throw NumberFormatException; a
        // leading minus survives, so -1 gives -100.
        return Integer.valueOf(String_in);
    }

    /**
     * Inverse of convertStringToInteger: it pads to at least three digits and inserts a point
     * before the last two. Example: 1050 gives 10.50, 42 becomes 042 and gives 0.42, and 5 becomes
     * 005 and gives 0.05.
     */
    public String convertIntegerToString(Integer Integer_v) {

        String String_out = Integer_v.toString();

        switch (String_out.length()) { // FOR ALL PURPOSES INTEGER IS CONSIDERED AS A PRICE => ALL INTEGER CONTAINS TWO DECIMAL POSITIONS 174 will beconverted to 1.74
            case 0:
                String_out = "000";
                break;
            case 1:
                String_out = "00" + String_out;
                break;
            case 2:
                String_out = "0" + String_out;
                break;
            default:
                break;
        }

        int stringLen = String_out.length();
        String_out = String_out.substring(0, String_out.length() - 2) + "." + String_out.substring(String_out.length() - 2, stringLen);

        return String_out;
    }

    /**
     * Adds or subtracts two price strings in hundredths: operation 1 adds, any other value
     * subtracts, and a negative result is clamped to zero, so convertIntegerToString never
     * receives a negative. Empty inputs count as 0.00. Example: 1.99 plus 0.01 is 199 + 1 = 200,
     * returned as 2.00; 0.00 minus 0.01 is -1, clamped and returned as 0.00.
     */
    @SuppressWarnings("ConstantConditions")
    public String addDecimal (String String_1, String String_2, int operation) {

        Integer Integer_1 = 0;
        Integer Integer_2 = 0;
        Integer Integer_out = 0;

        if (String_1.equals("")) {
            String_1 = "0.00";
        }

        if (String_2.equals("")) {
            String_2 = "0.00";
        }

        Integer_1 = convertStringToInteger(String_1);
        Integer_2 = convertStringToInteger(String_2);

        if (operation == 1) {
            Integer_out = Integer_1 + Integer_2;
        } else {
            Integer_out = Integer_1 - Integer_2;
        }

        if (Integer_out < 0) Integer_out = 0;

        String_1 = convertIntegerToString(Integer_out);

        return String_1;
    }

    /**
     * Passes the current timestamp, in three forms, to resetProduitsWithBarrerPanier, then reloads
     * with the current list and shop. The calling fragment is kept only when no sibling reference
     * is set yet.
     */
    public void drawerRienBarrerPanier(FrgViewByProduits__ theCallingFragment) {
        entry_log("");

        // Formats the current time as DD.MM.YYYY_HH:MM:SS in the default time zone, cuts out date
        // and time for display, and rebuilds them as YYYYMMDD plus HHMMSS. That 14-digit string
        // sorts in time order when compared as text. saveItemCourses and the other drawer actions
        // build the same three forms.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy_HH:mm:ss");
        String currentDateandTime = sdf.format(new Date());
        String displayDate = currentDateandTime.substring(0, 10); // DD.MM.YYYY
        String displayTime = currentDateandTime.substring(11, 19); // HH.MM.SS
        String reverseDate = displayDate.substring(6, 10) + displayDate.substring(3, 5) + displayDate.substring(0, 2);
        String reverseTime = displayTime.substring(0, 2) + displayTime.substring(3, 5) + displayTime.substring(6, 8);
        String reverseDateTime = reverseDate + reverseTime;

        if (myFrgViewByProduits_BF__ == null) {
            myFrgViewByProduits_BF__ = theCallingFragment;
        }

        // Each drawer action creates its own SQLiteInstructions and closes the database before
        // reloading the lists.
        SQLiteInstructions basededonnees = new SQLiteInstructions(this.getActivity());

        myDataBase = basededonnees.open();
        basededonnees.resetProduitsWithBarrerPanier(myDataBase, displayDate, displayTime, reverseDateTime);
        basededonnees.close(myDataBase);

        if (myAppSave == null) {
            myAppSave = ((MyApplication) this.getContext().getApplicationContext()).getContext();
        }
        myWidgetCalling = myAppSave.getSaveCallingApp();
        myTextSearch = myAppSave.getSaveTextSearch();
        myActionFiltre = myAppSave.getSaveActionFiltre();
        myActionTri___ = myAppSave.getSaveActionTri();

        myCommonDataClass.refreshDataForListes(myWidgetCalling, false, true, "ONCE", myActionFiltre, myActionTri___, myCurrentListeCourses, myCurrentMagasin, false, myTextSearch, false, false, true, this.getContext());
    }

    /**
     * When getPanierStriked returns 0, a long toast reports it and nothing is written or reloaded.
     * Otherwise insertPanierToHistoCourses records the basket with the current shop, and
     * updateProduitWithPanier updates products, both with the same timestamp.
     */
    public void drawerAjouterPanierAuStock(FrgViewByProduits__ theCallingFragment) {
        entry_log("");

        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy_HH:mm:ss");
        String currentDateandTime = sdf.format(new Date());
        String displayDate = currentDateandTime.substring(0, 10); // DD.MM.YYYY
        String displayTime = currentDateandTime.substring(11, 19); // HH.MM.SS
        String reverseDate = displayDate.substring(6, 10) + displayDate.substring(3, 5) + displayDate.substring(0, 2);
        String reverseTime = displayTime.substring(0, 2) + displayTime.substring(3, 5) + displayTime.substring(6, 8);
        String reverseDateTime = reverseDate + reverseTime;

        if (myFrgViewByProduits_BF__ == null) {
            myFrgViewByProduits_BF__ = theCallingFragment;
        }

        SQLiteInstructions basededonnees = new SQLiteInstructions(this.getActivity());

        myDataBase = basededonnees.open();

        int currentMaxPosition = basededonnees.getPanierStriked(myDataBase);

        if (currentMaxPosition == 0) {
            Toast.makeText(getActivity(), getResources().getIdentifier("@string/erreurPasDePdtBarres", "base-strings", getActivity().getPackageName()), Toast.LENGTH_LONG).show();
        } else {
            basededonnees.insertPanierToHistoCourses(myDataBase, myCurrentMagasin, displayDate, displayTime, reverseDateTime);
            basededonnees.updateProduitWithPanier(myDataBase, displayDate, displayTime, reverseDateTime);
        }

        basededonnees.close(myDataBase);

        // The database is already closed here, and the reload runs only when rows were written
        // above.
        if (currentMaxPosition != 0) {

            if (myAppSave == null) {
                myAppSave = ((MyApplication) this.getContext().getApplicationContext()).getContext();
            }
            myWidgetCalling = myAppSave.getSaveCallingApp();
            myTextSearch = myAppSave.getSaveTextSearch();
            myActionFiltre = myAppSave.getSaveActionFiltre();
            myActionTri___ = myAppSave.getSaveActionTri();

            myCommonDataClass.refreshDataForListes(myWidgetCalling, false, true, "ONCE", myActionFiltre, myActionTri___, myCurrentListeCourses, myCurrentMagasin, true, myTextSearch, false, false, true, this.getContext());
        }
    }

    /**
     * Passes the current timestamp to resetProduitsWithCheckPanier and always reloads. Its reload
     * passes true as the ninth argument, as the add-to-stock action does, where the struck reset
     * passes false.
     */
    public void drawerViderPanier(FrgViewByProduits__ theCallingFragment) {
        entry_log("");

        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy_HH:mm:ss");
        String currentDateandTime = sdf.format(new Date());
        String displayDate = currentDateandTime.substring(0, 10); // DD.MM.YYYY
        String displayTime = currentDateandTime.substring(11, 19); // HH.MM.SS
        String reverseDate = displayDate.substring(6, 10) + displayDate.substring(3, 5) + displayDate.substring(0, 2);
        String reverseTime = displayTime.substring(0, 2) + displayTime.substring(3, 5) + displayTime.substring(6, 8);
        String reverseDateTime = reverseDate + reverseTime;

        if (myFrgViewByProduits_BF__ == null) {
            myFrgViewByProduits_BF__ = theCallingFragment;
        }

        SQLiteInstructions basededonnees = new SQLiteInstructions(this.getActivity());

        myDataBase = basededonnees.open();
        basededonnees.resetProduitsWithCheckPanier(myDataBase, displayDate, displayTime, reverseDateTime);
        basededonnees.close(myDataBase);

        if (myAppSave == null) {
            myAppSave = ((MyApplication) this.getContext().getApplicationContext()).getContext();
        }
        myWidgetCalling = myAppSave.getSaveCallingApp();
        myTextSearch = myAppSave.getSaveTextSearch();
        myActionFiltre = myAppSave.getSaveActionFiltre();
        myActionTri___ = myAppSave.getSaveActionTri();

        myCommonDataClass.refreshDataForListes(myWidgetCalling, false, true, "ONCE", myActionFiltre, myActionTri___, myCurrentListeCourses, myCurrentMagasin, true, myTextSearch, false, false, true, this.getContext());
    }

    /**
     * Advances the saved line-layout position and wraps it to 0 once it reaches the stored
     * maximum; with a maximum of 2 the positions run 1, 2, 0, 1. The check uses the maximum read
     * from preferences, before getNbLinesMax replaces it. The new position, both maxima and the
     * unchanged data position are committed before a reload with mode ALWAYS.
     */
    @Override
    public void onClickSwitchViewGenericLines(View view) {
        entry_log("");

        if (myPreferences == null) {
            myPreferences = PreferenceManager.getDefaultSharedPreferences(this.getActivity().getApplicationContext());
        }
        if (myPreferencesEditor == null) {
            myPreferencesEditor = myPreferences.edit();
        }

        mySwitchViewPosCoursesLines = myPreferences.getInt("prefSwitchViewPosCoursesLines", 1);
        mySwitchViewMaxCourses = myPreferences.getInt("prefSwitchViewMaxCoursesLines", 1);

        myScreenMode = myPreferences.getString("prefScreenMode", "Small");

        if (mySwitchViewPosCoursesLines >= mySwitchViewMaxCourses) {
            mySwitchViewPosCoursesLines = 0;
        } else {
            mySwitchViewPosCoursesLines = mySwitchViewPosCoursesLines + 1;
        }

        mySwitchView = BaseActivity.getSwitchView(mySwitchViewPosCoursesLines, myScreenMode, mySwitchView);
        myNbLines = mySwitchView.getNbLines();
        myLineAvecUnite = mySwitchView.getLineAvecUnite();
        myLineAvecData = mySwitchView.getLineAvecData();
        mySwitchViewMaxCourses = mySwitchView.getNbLinesMax();

        mySwitchView = BaseActivity.getSwitchViewData(mySwitchViewPosCoursesData, mySwitchView);
        myLineAvecPeremption = mySwitchView.getLineAvecPeremption();
        myLineAvecPortion = mySwitchView.getLineAvecPortion();
        mySwitchViewMaxCoursesData = mySwitchView.getNbDataMax();
        setEntetesDisplay(viewLigneEnteteCourses, myNbLines, myLineAvecUnite, myLineAvecData, myLineAvecPeremption, myLineAvecPortion);

        myPreferencesEditor.putInt("prefSwitchViewPosCoursesLines", mySwitchViewPosCoursesLines);
        myPreferencesEditor.putInt("prefSwitchViewMaxCoursesLines", mySwitchViewMaxCourses);

        myPreferencesEditor.putInt("prefSwitchViewPosCoursesData", mySwitchViewPosCoursesData);
        myPreferencesEditor.putInt("prefSwitchViewMaxCoursesData", mySwitchViewMaxCoursesData);

        myPreferencesEditor.commit();

        myCommonDataClass.refreshDataForListes(myWidgetCalling, false, true, "ALWAYS", myActionFiltre, myActionTri___, myCurrentListeCourses, myCurrentMagasin, false, myTextSearch, false, false, true, this.getContext());
    }

    /**
     * Sort, filter and search text are read from the save object first, so the reload below sees
     * its latest values. Request 0 also invalidates the options menu and falls through. Requests
     * 1, 2 and 4 cancel the text search and reload with mode NEVER. Request 3 reloads with mode
     * NEVER without cancelling, passing true instead of false as the third argument. Other codes
     * do nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        entry_log("");

        super.onActivityResult(requestCode, resultCode, data);

        if (myAppSave == null) {
            myAppSave = ((MyApplication) this.getContext().getApplicationContext()).getContext();
        }
        myActionTri___ = myAppSave.getSaveActionTri();
        myActionFiltre = myAppSave.getSaveActionFiltre();

        myTextSearch = myAppSave.getSaveTextSearch();

        switch (requestCode) {

            case 0:

                getActivity().invalidateOptionsMenu();

                // fall through
            case 1:
            case 2:
            case 4:

                cancelTextSearch(true, myFrgViewByProduits_BF__);
                myCommonDataClass.refreshDataForListes(myWidgetCalling, false, false, "NEVER", myActionFiltre, myActionTri___, myCurrentListeCourses, myCurrentMagasin, false, myTextSearch, false, false, true, this.getContext());

                break;

            case 3:

                myCommonDataClass.refreshDataForListes(myWidgetCalling, false, true, "NEVER", myActionFiltre, myActionTri___, myCurrentListeCourses, myCurrentMagasin, false, myTextSearch, false, false, true, this.getContext());

                break;

            default:

                break;
        }
    }

    /**
     * Loads the product by id and compares quantity, price, struck and checked flags with the
     * item. It writes back only when at least one differs, adding a fresh update timestamp, and
     * returns whether anything was saved. The id must match a stored product, because the result
     * of getProduitWithId is used directly.
     */
    @Override
    public boolean saveItemCourses(ItemGeneric monItemGeneric) {
        entry_log("");

        boolean zModifOK = false;
        Produit monProduit;

        SQLiteInstructions basededonnees = new SQLiteInstructions(this.getActivity());
        myDataBase = basededonnees.open();

        int idProduit = monItemGeneric.getIdProduit();
        int myQte = monItemGeneric.getQtePanierAvec();
        String myPrix = monItemGeneric.getPrix();
        String myIsCheckedPanier = monItemGeneric.getIsCheckedPanier();
        String myIsStriked = monItemGeneric.getIsStriked();

        monProduit = basededonnees.getProduitWithId(myDataBase, idProduit);

        if (monProduit.getQtePanier() != myQte) {
            monProduit.setQtePanier(myQte);
            zModifOK = true;
        }

        if (!monProduit.getPrixProduit().equals(myPrix)) {
            monProduit.setPrixProduit(myPrix);
            zModifOK = true;
        }

        if (!monProduit.getIsStriked().equals(myIsStriked)) {
            monProduit.setIsStriked(myIsStriked);
            zModifOK = true;
        }

        // A change of checked state overrides the quantity and struck flag set above: checking
        // gives quantity 1 and not struck, unchecking gives 0 and not struck. Example: stored
        // unchecked with quantity 0 and item checked with quantity 0 saves quantity 1.
        if (!monProduit.getIsCheckedPanier().equals(myIsCheckedPanier)) {

            if (myIsCheckedPanier.equals("X")) {
                monProduit.setQtePanier(1);
                monProduit.setIsCheckedPanier("X");
                monProduit.setIsStriked("");
            } else {
                monProduit.setQtePanier(0);
                monProduit.setIsCheckedPanier("");
                monProduit.setIsStriked("");
            }

            zModifOK = true;
        }


        if (zModifOK) {

            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy_HH:mm:ss");
            String currentDateandTime = sdf.format(new Date());
            String displayDate = currentDateandTime.substring(0, 10); // DD.MM.YYYY
            String displayTime = currentDateandTime.substring(11, 19); // HH.MM.SS
            String reverseDate = displayDate.substring(6, 10) + displayDate.substring(3, 5) + displayDate.substring(0, 2);
            String reverseTime = displayTime.substring(0, 2) + displayTime.substring(3, 5) + displayTime.substring(6, 8);
            String reverseDateTime = reverseDate + reverseTime;

            monProduit.setUpdateDate(displayDate);
            monProduit.setUpdateTime(displayTime);
            monProduit.setUpdateDateTime(reverseDateTime);

            basededonnees.updateProduit(myDataBase, idProduit, monProduit);
        }

        // The database is closed whether or not anything was written.
        basededonnees.close(myDataBase);

        return zModifOK;
    }

    public void drawerSendMailCourses(FrgViewByProduits__ theCallingFragment) {
        entry_log("");

        // writeMailContent returns myError itself, so this assignment leaves the field as it was.
        myError = writeMailContent(theCallingFragment);
    }

    /**
     * Builds a plain-text summary. It starts with a ruled header holding the totals shown by
     * whichever title layout is visible. Each group then gets a ruled heading followed by one
     * indented line per child with its basket quantity and name, and the text goes to a mail app
     * through a chooser.
     */
    private String writeMailContent(FrgViewByProduits__ theCallingFragment) {
        entry_log("");

        String groupName = "";

        if (myFrgViewByProduits_BF__ == null) {
            myFrgViewByProduits_BF__ = theCallingFragment;
        }

        String c_myText = "";

        c_myText = c_myText + "========================" + "\n";

        // The totals views are looked up again when any of the three checked references is null,
        // for example when this runs before temp_code_resume or initTranslatedTexts has found
        // them.
        if (lgTitreSansBarres == null || lgTitreAvecBarres == null || tvNbProduitsTot_ == null) {

            lgTitreSansBarres = (LinearLayout) getActivity().findViewById(R.id.lgTitreSansBarres);
            tvNbProduitsTot_ = (TextView) getActivity().findViewById(R.id.tvNbProduitsTot);
            tvMttProduitsTot = (TextView) getActivity().findViewById(R.id.tvMttProduitsTot);

            lgTitreAvecBarres = (LinearLayout) getActivity().findViewById(R.id.lgTitreAvecBarres);
            tvNbProduits1____ = (TextView) getActivity().findViewById(R.id.tvNbProduits1);
            tvNbProduitsTot1_ = (TextView) getActivity().findViewById(R.id.tvNbProduitsTot1);
            tvMttProduits1___ = (TextView) getActivity().findViewById(R.id.tvMttProduits1);
            tvMttProduitsTot1 = (TextView) getActivity().findViewById(R.id.tvMttProduitsTot1);
        }

        String myTexte = "";

        // The without-bars layout gives count and amount; otherwise the with-bars layout gives
        // count / total count and amount / total amount.
        if (lgTitreSansBarres.getVisibility() == View.VISIBLE) {
            myTexte = myTexte + tvNbProduitsTot_.getText().toString() + "  " + tvMttProduitsTot.getText().toString();
        } else {
            myTexte = myTexte + tvNbProduits1____.getText().toString() + " / " + tvNbProduitsTot1_.getText().toString() + "      " + tvMttProduits1___.getText().toString() + " / " + tvMttProduitsTot1.getText().toString() + "  ";
        }

        c_myText = c_myText + myTexte + "\n";

        c_myText = c_myText + "========================" + "\n";

        int groupSizeCourses = listGroupCourses____.size();

        for (int i = 0; i < groupSizeCourses; i++) {

            groupName = listGroupCourses____.get(i);
            // The first ten characters of each group key are dropped for the heading, so every key
            // in listGroupCourses____ must be at least ten characters long or substring throws.
            groupName = groupName.substring(10);
            c_myText = c_myText + "------------------------------------------" + "\n";
            c_myText = c_myText + groupName + "\n";
            c_myText = c_myText + "------------------------------------------" + "\n";

            // Children are looked up in hashmapChildCourses____ by the full key, so every header
            // must have an entry in the map. Example line: four spaces, the quantity 2, a space,
            // then the product name.
            listItemChildCourses = hashmapChildCourses____.get(listGroupCourses____.get(i));
            int listItemChildCoursesSize = listItemChildCourses.size();
            for (int j = 0; j < listItemChildCoursesSize; j++) {
                String myText = listItemChildCourses.get(j).getNomProduit();
                myText = "    " + listItemChildCourses.get(j).getQtePanierAvec() + " " + myText;
                c_myText = c_myText + myText + "\n";
            }
        }

        // ACTION_SENDTO with a bare mailto: URI directs the chooser to mail handlers. The
        // recipient array holds one empty string, and the subject joins the app name and the
        // courses action title with a dash.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setType("text/plain");
        emailIntent.setData(new Uri.Builder().scheme("mailto").build());

        emailIntent.putExtra(Intent.EXTRA_TEXT, c_myText);

        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});

        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(getResources().getIdentifier("@string/app_name", "base-strings", getActivity().getPackageName()))
                + " - " + getResources().getString(getResources().getIdentifier("@string/action_gerer_courses", "base-strings", getActivity().getPackageName())));

        // If starting the chooser throws ActivityNotFoundException, a short toast shows the mail
        // error string instead.
        try {
            startActivity(Intent.createChooser(emailIntent, getResources().getString(getResources().getIdentifier("@string/action_mail", "base-strings", getActivity().getPackageName()))));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), getResources().getString(getResources().getIdentifier("@string/mainErrorMail", "base-strings", getActivity().getPackageName())), Toast.LENGTH_SHORT).show();
        }
        return myError;
    }

    /**
     * Steps the price shown in the view by 0.01: operation 1 adds and any other value subtracts,
     * never going below 0.00. Example: 0.99 with operation 1 becomes 1.00.
     */
    public void addCoursesPrixProduit(TextView myTvTarget, int operation) {
        entry_log("");

        String myPrix = myTvTarget.getText().toString();

        String myAdditionPrix = "0.01";

        myPrix = addDecimal(myPrix, myAdditionPrix, operation);
        myTvTarget.setText(myPrix);

    }

    /**
     * The superclass handles the check itself. The reload afterwards passes true as the eleventh
     * argument, where every other reload call in this class passes false.
     */
    @Override
    public void onClickCheckPanierViewBy(View v, FrgViewByProduits__ theCallingFragment) {
        entry_log("");

        super.onClickCheckPanierViewBy(v, theCallingFragment);

        if (myAppSave == null) {
            myAppSave = ((MyApplication) this.getContext().getApplicationContext()).getContext();
        }

        myWidgetCalling = myAppSave.getSaveCallingApp();
        myTextSearch = myAppSave.getSaveTextSearch();

        myActionFiltre = myAppSave.getSaveActionFiltre();
        myActionTri___ = myAppSave.getSaveActionTri();

        myCommonDataClass.refreshDataForListes(myWidgetCalling, false, true, "ONCE", myActionFiltre, myActionTri___, myCurrentListeCourses, myCurrentMagasin, false, myTextSearch, true, false, true, this.getContext());
    }

    /**
     * The filler buttons are looked up once, guarded by the first one only. The totals views are
     * looked up on every call. Font, and text size when the preferred size is not c_floatZero, are
     * applied to all of them before the superclass pass runs.
     */
    @Override
    protected void initTranslatedTexts() {

        entry_log("");

        if (myFrgViewByProduits_BF__ == null) getFrgViewByInstancesAll();

        if (myBtnFiller1 == null) {
            myBtnFiller1 = (Button)getActivity().findViewById(R.id.btnFiller1);
            myBtnFiller2 = (Button)getActivity().findViewById(R.id.btnFiller2);
        }

        // Get views to display total produits en stock
        lgTitreSansBarres = (LinearLayout)getActivity().findViewById(R.id.lgTitreSansBarres);
        tvNbProduitsTot_ = (TextView)getActivity().findViewById(R.id.tvNbProduitsTot);
        tvNbSeparator___ = (TextView)getActivity().findViewById(R.id.tvNbSeparator);
        tvMttProduitsTot = (TextView)getActivity().findViewById(R.id.tvMttProduitsTot);

        lgTitreAvecBarres = (LinearLayout)getActivity().findViewById(R.id.lgTitreAvecBarres);
        tvNbProduits1____ = (TextView)getActivity().findViewById(R.id.tvNbProduits1);
        tvNbSeparator1___ = (TextView)getActivity().findViewById(R.id.tvNbSeparator1);
        tvNbProduitsTot1_ = (TextView)getActivity().findViewById(R.id.tvNbProduitsTot1);
        tvMttProduits1___ = (TextView)getActivity().findViewById(R.id.tvMttProduits1);
        tvMttSeparator1_ = (TextView)getActivity().findViewById(R.id.tvMttSeparator1);
        tvMttProduitsTot1 = (TextView)getActivity().findViewById(R.id.tvMttProduitsTot1);

        if (myCommonClass == null) {
            myCommonClass = new ACommonClass();
        }
        myCustomFont = myCommonClass.setCustomFont(myContext, myPrefFontPos);
        myTextStyle = Typeface.NORMAL;
        myBtnFiller1.setTypeface(myCustomFont, myTextStyle);
        myBtnFiller2.setTypeface(myCustomFont, myTextStyle);

        tvNbProduitsTot_.setTypeface(myCustomFont, myTextStyle);
        tvNbSeparator___.setTypeface(myCustomFont, myTextStyle);
        tvMttProduitsTot.setTypeface(myCustomFont, myTextStyle);
        tvNbProduits1____.setTypeface(myCustomFont, myTextStyle);
        tvNbSeparator1___.setTypeface(myCustomFont, myTextStyle);
        tvNbProduitsTot1_.setTypeface(myCustomFont, myTextStyle);
        tvMttProduits1___.setTypeface(myCustomFont, myTextStyle);
        tvMttSeparator1_.setTypeface(myCustomFont, myTextStyle);
        tvMttProduitsTot1.setTypeface(myCustomFont, myTextStyle);

        if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
            myBtnFiller1.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            myBtnFiller2.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);

            tvNbProduitsTot_.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            tvNbSeparator___.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            tvMttProduitsTot.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);

            tvNbProduits1____.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            tvNbSeparator1___.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            tvNbProduitsTot1_.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);

            tvMttProduits1___.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            tvMttSeparator1_.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            tvMttProduitsTot1.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
        }

        super.initTranslatedTexts();
    }

    @Override
    public void getTextTranslationFromLayout(View currentLigne) {
        entry_log("");

        super.getTextTranslationFromLayout(currentLigne);
    }

    @Override
    public void getTextTranslation(View currentLigne) {
        entry_log("");

        super.getTextTranslation(currentLigne);
    }

    /**
     * Save and Restore scroll position between list views
     */

    @Override
    public void saveExpandedGroups(boolean zReset) {
        // With zReset true, the saved group index and scroll indices are set to 0 and the expanded
        // map to null. Otherwise the current scroll position, the map from saveExpandedGroupsBase,
        // the header list and the list view itself are stored in the save object.
        entry_log("");

        if (myAppSave == null) {
            myAppSave = ((MyApplication) this.getActivity().getApplicationContext()).getContext();
        }

        if (myFrgViewByProduits_BF__ == null) {
            getFrgViewByInstancesAll();
        }

        if (zReset) {
            myAppSave.setSaveGroupIndexCourses____(0);
            myAppSave.setSaveIndexScrollCurCourses____(0);
            myAppSave.setSaveIndexScrollTopCourses____(0);

            HashMap<String, String> myMapGroupExpanded = null;

            myAppSave.setSaveMyMapGroupExpandedCourses____(myMapGroupExpanded);
        } else {

            // get the index and offset scroll position of ListView
            if (expListViewCourses !=null) {
                // Saves the first visible flat row and the pixel offset of its top below the
                // list's top padding. Example: a first child whose top is -30 with padding 8
                // stores -38; an empty list stores 0.
                indexScrollPositionListeCurCourses = expListViewCourses.getFirstVisiblePosition();
                View vDemo = expListViewCourses.getChildAt(0);
                indexScrollPositionListeTopCourses = (vDemo == null) ? 0 : vDemo.getTop() - expListViewCourses.getPaddingTop();
            }

            HashMap<String, String> myMapGroupExpanded = saveExpandedGroupsBase(expListViewCourses);

            // groupIndexCourses____ is stored as it stands; this method does not compute it.
            myAppSave.setSaveGroupIndexCourses____(groupIndexCourses____);
            myAppSave.setSaveIndexScrollCurCourses____(indexScrollPositionListeCurCourses);
            myAppSave.setSaveIndexScrollTopCourses____(indexScrollPositionListeTopCourses);

            myAppSave.setSaveMyMapGroupExpandedCourses____(myMapGroupExpanded);
            myAppSave.setSaveListDataHeaderCourses____(listGroupCourses____);
            myAppSave.setSaveExpListViewCourses____(expListViewCourses);
        }
    }

    @Override
    public void restoreExpandedGroups(int groupPositionToSet, ExpandableListView myExpListView, List<String> listDataHeader, boolean restoreScrollPosition) {
        // Reads the saved scroll indices, expanded map and calling app from the save object and
        // passes them, with the given list view and flag, to restoreExpandedGroupsBase.
        entry_log("");

        if (myAppSave == null) {
            myAppSave = ((MyApplication) this.getActivity().getApplicationContext()).getContext();
        }

        saveGroupIndex = myAppSave.getSaveGroupIndexCourses____();
        myWidgetCalling = myAppSave.getSaveCallingApp();
        saveIndexScrollCurCourses = myAppSave.getSaveIndexScrollCurCourses____();
        saveIndexScrollTopCourses = myAppSave.getSaveIndexScrollTopCourses____();

        saveMyMap = myAppSave.getSaveMyMapGroupExpandedCourses____();

        restoreExpandedGroupsBase(myExpListView, myWidgetCalling, saveMyMap, saveIndexScrollCurCourses, saveIndexScrollTopCourses, restoreScrollPosition);

    }

    @Override
    public void collapseAllGroups() {
        entry_log("");

        // An adapter must already be set on expListViewCourses, since getExpandableListAdapter
        // returns null without one; the group count is read once before the loop.
        int count = expListViewCourses.getExpandableListAdapter().getGroupCount();
        for (int i = 0; i < count; i++)
            expListViewCourses.collapseGroup(i);
    }

    @Override
    public void expandAllGroups() {
        entry_log("");

        // Same adapter requirement as collapseAllGroups; each group from 0 to count - 1 is
        // expanded.
        int count = expListViewCourses.getExpandableListAdapter().getGroupCount();
        for (int i = 0; i < count; i++)
            expListViewCourses.expandGroup(i);
    }

    /**
     * Opens product details for the tapped row in modification_from_courses mode with the price
     * cursor flag. Before that, it turns search off in the save object and records the first
     * visible position for temp_code_resume to restore. The hidden id view must hold an integer.
     */
    @Override
    public void onClickDisplayDetailProduit(View view) {
        entry_log("");

        getFieldsOnItemLine(view, "Ligne", true);

        Bundle b = new Bundle();
        b.putInt("idProduit", Integer.valueOf(itemIdProduit.getText().toString()));
        b.putBoolean("setCursorPrix", c_setCursorPrixTrue);
        b.putString("actionListeProduit", "modification_from_courses");    // Lors de la modification d'un produit

        Intent intent = new Intent(getActivity(), DetailProduitActivity.class);
        intent.putExtras(b);

        if (myAppSave == null) {
            myAppSave = ((MyApplication) this.getContext().getApplicationContext()).getContext();
        }
        mySearchActif = false;
        myAppSave.setSaveSearchActif(mySearchActif);

        indexScrollPositionListeCur = expListViewCourses.getFirstVisiblePosition();

        setPrefFirstVisiblePositionCourses(indexScrollPositionListeCur);

        // Started through the activity's startActivityForResult with request code 1, so the result
        // arrives at the activity's onActivityResult.
        getActivity().startActivityForResult(intent, 1);
    }

    @Override
    public void fragmentBecameVisible(Context pContext) {
        entry_log("");
    }
}
