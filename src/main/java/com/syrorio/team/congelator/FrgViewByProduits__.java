/*
 * Shows the products of the app in an expandable list, with a filter button and a sort button that
 * each open a popup menu, header columns that can be switched between layouts, and a scroll
 * position and expanded-group state kept separately for each filter. Current settings travel
 * through the application-wide object held in myAppSave: sort code, filter code, search text,
 * calling widget, shopping list and store are written there and read back before nearly every
 * refresh. onCreateView restores those settings, lays out the headers and registers the host
 * activity's refresh listener. onResume then loads preferences, finds the title layout and only
 * then calls temp_code_resume, which wires the buttons and the list. User actions (filter, sort,
 * quantity, basket, column switching) update that shared state and then ask
 * myCommonDataClass.refreshDataForListes to reload, while onPause saves the list state and
 * onActivityResult reloads after child screens return.
 */
package com.syrorio.team.congelator;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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
import com.syrorio.team.blistes.ItemProduit;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Fragment for the view-by-product screen; most of its fields (preferences, buttons, list, saved
 * indexes, myAppSave) are inherited from FrgViewByAFragment, and this class fills them in during
 * onCreateView, onResume and temp_code_resume.
 */
public class FrgViewByProduits__ extends FrgViewByAFragment implements ConstantesInterface, ConstantesBDDInterface, FrgInterface {

    private static final String TAG = "myENTRY";
    private static long back_pressed_time;
    private static long PERIOD = 2000;

    /**
     * First visible row seen by the previous scroll event; the scroll listener compares the new
     * first visible row with it to tell a scroll down from a scroll up.
     */
    private int myLastFirstVisibleItemProduits = 0;
    private int myLastFirstVisibleItemCourses = 0;
    private int myLastFirstVisibleItemProduitsRef = 0;

    // font
    private Typeface myCustomFont = null;
    /**
     * Style used with myCustomFont when the font is applied to the filter and sort buttons; both
     * values are recomputed in temp_code_resume and initTranslatedTexts.
     */
    private int myTextStyle = 0;

    // Entêtes produits
    private TextView myTvEnteteProduitProduits = null;
    private TextView myTvEnteteQteProduitProduits = null;
    private TextView myTvEntetePanierProduits = null;

    final int MENU_COLOR_RED=        1;
    final int MENU_COLOR_GREEN=    2;
    final int MENU_COLOR_BLUE=    3;

    final int MENU_SIZE_22=            4;
    final int MENU_SIZE_26=            5;
    final int MENU_SIZE_30=            6;

    /**
     * Column-layout flags derived from the current switch-view positions and passed to
     * setEntetesDisplay; onCreateView and both switch handlers recompute them together.
     */
    private int myNbLines=0;
    private boolean myLineAvecUnite=true;
    private boolean myLineAvecData=true; // Generic Data
    private boolean myLineAvecPeremption=true;
    private boolean myLineAvecPortion=true;

    /**
     * The body is empty, so every entry_log call in this class discards its message and has no
     * effect on behaviour.
     */
    public static void entry_log(String myString) {
    }

    /**
     * Keeps the context in both myBaseContext and myContext and, if no data object is set yet,
     * uses the host context as the ACommonDataClass that later refresh calls go through.
     */
    @Override
    public void onAttach(Context myBaseContext) { entry_log("");
        super.onAttach(myBaseContext);
        	
        this.myBaseContext = myBaseContext;
        myContext = myBaseContext;

        if (this.myCommonDataClass == null) {
            try {
                // The cast fails when the host is not an ACommonDataClass; the exception is caught
                // and passed to entry_log, and myCommonDataClass then stays null.
                this.myCommonDataClass = (ACommonDataClass) myContext;
            }
            catch(Exception e){
                entry_log(e.toString());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {     entry_log("");
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // Si pas de filtre sélectionné, utiliser par défaut le filtre de tous les produits
        if (myActionFiltre.equals("")) {
            // With no filter chosen yet, the all-products filter is used, so the later switches on
            // the filter code always have a known value to match.
            myActionFiltre = "filtreTousProduits";
        }

        if (myAppSave == null) {
            // The shared save object comes from MyApplication, so it outlives this fragment and
            // carries sort, filter and search state between screens and restarts.
            myAppSave = ((MyApplication)getActivity().getApplicationContext()).getContext();
        }
        myAppSave.setSaveTextSearch(myTextSearch);

        if (myWidgetCalling.equals("widgetSearch")) {
        }
        else if (myWidgetCalling.equals("widgetMicro_")) {
        }
    }

    @Override
    public void fragmentBecameVisible(Context ctxt)
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup myContainer, final Bundle savedInstanceState) {
            entry_log("REFRESH+++###### PRODUITS onCreateView #####");
        super.onCreateView(inflater, myContainer, savedInstanceState);

        // getIdentifier looks the string up by name with "base-strings" as the resource type; if
        // nothing matches it returns 0 and getString then throws.
        mySansAffectationLabel = getResources().getString(getResources().getIdentifier("@string/textColNbProduits","base-strings",getActivity().getPackageName()));
        myHintFilterLabel = 0;

        myTitreIdProduits = getTitreId();

        if (myAppSave == null) {
            myAppSave = ((MyApplication)getActivity().getApplicationContext()).getContext();
        }

        // Sort, filter, search text and calling widget are read back from the shared save object,
        // so a recreated fragment resumes with what the user last chose.
        myWidgetCalling = myAppSave.getSaveCallingApp();
        myTextSearch = myAppSave.getSaveTextSearch();
        myActionFiltre = myAppSave.getSaveActionFiltre();
        myActionTri___ = myAppSave.getSaveActionTri();

        // onResume switches on myWidgetCalling, and a Java switch on a null String throws
        // NullPointerException, so null is replaced with the empty string here.
        if (myWidgetCalling == null) {
            myWidgetCalling= "";
        }

        myLayoutResIdProduits = R.layout.view_by_a__main_produits;

        viewLigneEnteteProduits = inflater.inflate(myLayoutResIdProduits, myContainer, false);

        // ** Gestion des préférences - tri et filtres
        if (myPreferences == null) {
            // Default shared preferences of the app; the editor is created once and reused by both
            // column-switch handlers.
            myPreferences = PreferenceManager.getDefaultSharedPreferences((getActivity()).getApplicationContext());
        }
        if (myPreferencesEditor == null) {
            myPreferencesEditor = myPreferences.edit();
        }
        // Defaults when nothing is stored yet: line position 1, line maximum 1, screen mode
        // "Small", data position 0, data maximum 1.
        mySwitchViewPosProduitsLines = myPreferences.getInt("prefSwitchViewPosProduitsLines", 1);
        mySwitchViewMaxProduitsLines = myPreferences.getInt("prefSwitchViewMaxProduitsLines", 1);
        myScreenMode = myPreferences.getString("prefScreenMode", "Small");
        mySwitchViewPosProduitsData = myPreferences.getInt("prefSwitchViewPosProduitsData", 0);
        mySwitchViewMaxProduitsData = myPreferences.getInt("prefSwitchViewMaxProduitsData", 1);

        // BaseActivity.getSwitchView turns the line position and screen mode into a layout
        // description; its own maximum replaces the stored one, so the stored maximum only matters
        // until the first switch.
        mySwitchView = BaseActivity.getSwitchView(mySwitchViewPosProduitsLines, myScreenMode, mySwitchView);
        myNbLines = mySwitchView.getNbLines();
        myLineAvecUnite = mySwitchView.getLineAvecUnite();
        myLineAvecData = mySwitchView.getLineAvecData();
        mySwitchViewMaxProduitsLines = mySwitchView.getNbLinesMax();

        // A second pass adds the data-column choices (expiry, portion) for the data position to
        // the same switch view before the headers are laid out.
        mySwitchView = BaseActivity.getSwitchViewData(mySwitchViewPosProduitsData, mySwitchView);
        myLineAvecPeremption = mySwitchView.getLineAvecPeremption();
        myLineAvecPortion = mySwitchView.getLineAvecPortion();
        mySwitchViewMaxProduitsData = mySwitchView.getNbDataMax();
        // Applies the computed column layout to the freshly inflated header view.
        setEntetesDisplay(viewLigneEnteteProduits, myNbLines, myLineAvecUnite, myLineAvecData, myLineAvecPeremption, myLineAvecPortion);

        ((BaseFragmentsSliderActivity) getActivity()).setFragmentRefreshListener(new BaseActivity.FragmentRefreshListener() {
            // Registered on the host activity, which must be a BaseFragmentsSliderActivity or the
            // cast throws; onRefresh reloads shopping list, store, sort, search text and calling
            // widget from the save object, fetches the data again ordered by the rayon position
            // constant, and redraws the list.
            @Override
            public void onRefresh(Boolean justSearchResultBack, Context ctx) {

                entry_log("REFRESH+++###### PRODUITS #####");

                if (myAppSave == null) {
                    myAppSave = ((MyApplication)getContext().getApplicationContext()).getContext();
                }

                myCurrentListeCourses = myAppSave.getSaveListeCourses();
                myCurrentMagasin = myAppSave.getSaveMagasin();
                myActionTri___ = myAppSave.getSaveActionTri();
                myTextSearch = myAppSave.getSaveTextSearch();
                myWidgetCalling = myAppSave.getSaveCallingApp();

                try {
                    if (myWidgetCalling.equals("widgetSearch") || myWidgetCalling.equals("widgetMicro_") || myWidgetCalling.equals("appliSearch_")) {

                        getListDataAll(myContext, myActionTri___, myCurrentListeCourses, myCurrentMagasin, ConstantesInterface.c_order_by_pos_rayon,
                                myTextSearch, myWidgetCalling);
                    }
                else {
                        getListDataAll(myContext, myActionTri___, myCurrentListeCourses, myCurrentMagasin, ConstantesInterface.c_order_by_pos_rayon,
                                myTextSearch, myWidgetCalling);
                    }
                    // Redraws the list from the data getListDataAll has just loaded.
                    refreshListData(false);
                }
                catch(Exception e){
                    // Any exception from loading or redrawing is swallowed, so a failed refresh
                    // leaves the list as it was.
                    e.toString();
                }
            }
        });

        return viewLigneEnteteProduits;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {        entry_log("");
        super.onActivityCreated(savedInstanceState);
        // Offers the report a crash left (ShopStore/ShopStoreErrorLog.txt), if there is one.
        displayPopupErrorLog(getActivity());
    }

    // Prépare les boutons de filtre et de tri ainsi que la liste des produits.
    public void temp_code_resume() {        entry_log("");
        // Wires the filter and sort buttons and the list each time onResume runs; it needs
        // getView() and mylinearTitreViewByProduits to be non-null, which is why onResume looks up
        // the title layout first.
        if (myCommonClass == null) {
            myCommonClass = new ACommonClass();
        }
        // ** Gestion de la police par défaut
        myCustomFont = myCommonClass.setCustomFont(myContext, myPrefFontPos);
        // The font comes from the preferred font position, and the style is always normal for
        // these buttons.
        myTextStyle = Typeface.NORMAL;

        // A new popup menu is built on every resume, anchored to the filter button and filled from
        // popup_menu_filtre.
        myBtnFiltre = (Button) getView().findViewById(R.id.btnFiltre);
        myBtnFiltrePopup = new PopupMenu(getActivity(), myBtnFiltre);
        myBtnFiltrePopup.getMenuInflater().inflate(R.menu.popup_menu_filtre, myBtnFiltrePopup.getMenu());

        // Filter entries for features that are switched off in preferences are hidden rather than
        // removed, so menu positions stay the same.
        if (!myPrefSwitchIsAlerteActive) {
            MenuItem mMenuItemFiltreByAlerte = myBtnFiltrePopup.getMenu().findItem(R.id.action_filtre_alertes);
            if (mMenuItemFiltreByAlerte != null) {
                mMenuItemFiltreByAlerte.setVisible(false);
            }
        }
        if (!myPrefSwitchQteProduit) {
            MenuItem mMenuItemFiltreByStock = myBtnFiltrePopup.getMenu().findItem(R.id.action_filtre_stock);
            if (mMenuItemFiltreByStock != null) {
                mMenuItemFiltreByStock.setVisible(false);
            }
        }

        // trouvé par défaut.
        String myTripLabel = myBtnFiltrePopup.getMenu().getItem(Integer.valueOf(myPrefFiltreParDefautPos)).getTitle().toString();

        // The filter label starts from the default-filter position in preferences; it is replaced
        // below when the current filter code is known.
        if (myAppSave == null) {
            myAppSave = ((MyApplication)getContext().getApplicationContext()).getContext();
        }
        // The filter is read again from the shared object, replacing whatever onCreate set, so the
        // button shows the filter that other screens last stored.
        myActionFiltre = myAppSave.getSaveActionFiltre();

        // The item listener is attached at click time; a chosen entry first renames the button
        // with its title and then applies the filter through onClickPopupMenuFiltre.
        myBtnFiltre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myBtnFiltrePopup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        myBtnFiltre.setText(menuItem.getTitle());
                        onClickPopupMenuFiltre(menuItem.getItemId());
                        return true;
                    }
                });
                myBtnFiltrePopup.show();
            }
        });

        // The sort popup is built the same way from popup_menu_tri, and entries for disabled
        // features (rangement, rayon, categorie, peremption) are hidden below.
        myBtnTri___ = (Button) getView().findViewById(R.id.btnTri);
        myBtnTriPopup = new PopupMenu(getActivity(), myBtnTri___);
        myBtnTriPopup.getMenuInflater().inflate(R.menu.popup_menu_tri, myBtnTriPopup.getMenu());

        if (!myPrefSwitchRangement) {
            MenuItem mMenuItem = myBtnTriPopup.getMenu().findItem(R.id.gestionRangement);
            if (mMenuItem != null) {
                mMenuItem.setVisible(false);
            }
        }
        if (!myPrefSwitchRayon) {
            MenuItem mMenuItem = myBtnTriPopup.getMenu().findItem(R.id.gestionRayon);
            if (mMenuItem != null) {
                mMenuItem.setVisible(false);
            }
        }
        if (!myPrefSwitchCategorie) {
            MenuItem mMenuItem = myBtnTriPopup.getMenu().findItem(R.id.gestionCategorie);
            if (mMenuItem != null) {
                mMenuItem.setVisible(false);
            }
        }
        if (!myPrefSwitchPeremptionProduit) {
            MenuItem mMenuItem = myBtnTriPopup.getMenu().findItem(R.id.gestionPeremption);
            if (mMenuItem != null) {
                mMenuItem.setVisible(false);
            }
        }

        if (myAppSave == null) {
            myAppSave = ((MyApplication) getContext().getApplicationContext()).getContext();
        }
        myActionTri___ = myAppSave.getSaveActionTri();

        // trouver par défaut.
        String myTriLabel = "";
        // An empty sort code means no sort has been stored yet: the preferred default sort and
        // filter are stored in the shared object so other screens see them, and the label comes
        // from the preferred sort position.
        if (myActionTri___.equals("")) {
            myActionTri___ = myPrefTriParDefautCode;
            myActionFiltre = myPrefFiltreParDefautCode;

            myAppSave.setSaveActionTri___(myActionTri___);
            myAppSave.setSaveActionFiltre(myActionFiltre);
            myTriLabel = myBtnTriPopup.getMenu().getItem(Integer.valueOf(myPrefTriParDefautPos)).getTitle().toString();
        } else {
            // Sort codes map to fixed menu positions: viewByProduit 0, viewByRangement 1,
            // viewByRayon 2, viewByCategorie 3, viewByPeremption 4; any other code falls back to
            // position 0, so these positions must match the item order in popup_menu_tri.
            switch (myActionTri___) {
                case "viewByRangement":        myTriLabel = myBtnTriPopup.getMenu().getItem(Integer.valueOf(1)).getTitle().toString();
                    break;
                case "viewByRayon":            myTriLabel = myBtnTriPopup.getMenu().getItem(Integer.valueOf(2)).getTitle().toString();
                    break;
                case "viewByCategorie":        myTriLabel = myBtnTriPopup.getMenu().getItem(Integer.valueOf(3)).getTitle().toString();
                    break;
                case "viewByPeremption":       myTriLabel = myBtnTriPopup.getMenu().getItem(Integer.valueOf(4)).getTitle().toString();
                    break;
                case "viewByProduit":
                default:                       myTriLabel = myBtnTriPopup.getMenu().getItem(Integer.valueOf(0)).getTitle().toString();
                    break;
            }
        }

        // Clicking the sort button attaches the item listener and opens the menu.
        myBtnTri___.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myBtnTriPopup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {

                    // The label-management entry only acts when the stored sort is not
                    // viewByProduit; every other entry always renames the button and applies the
                    // sort through onClickPopupMenuTri.
                    int myItemIdDebug = menuItem.getItemId();
                    if (myItemIdDebug == R.id.gestionLabelTri) {
                        // Ignoré lorsque le tri est par produit
                        if (!myAppSave.getSaveActionTri().equals("viewByProduit")) {
                            myBtnTri___.setText(menuItem.getTitle());
                            onClickPopupMenuTri(menuItem.getItemId());
                        }
                    }
                    else {
                        myBtnTri___.setText(menuItem.getTitle());
                        onClickPopupMenuTri(menuItem.getItemId());
                    }
                    return true;
                }
            });
            myBtnTriPopup.show();
        }
    });

        // Appliquer la couleur sur le titre
        if (myActionFiltre.equals("")) {
            // With no filter code, the label comes from the default position and the title bar and
            // both buttons take a fixed colour value.
            myTripLabel = myBtnFiltrePopup.getMenu().getItem(Integer.valueOf(myPrefFiltreParDefautPos)).getTitle().toString();
            mylinearTitreViewByProduits.setBackgroundColor(-14575885);
            myBtnFiltre.setTextColor(-14575885);
            myBtnTri___.setTextColor(-14575885);
        }
        else {
            // Each known filter sets its own localized label and uses its preference colour for
            // the title bar background and both button texts; an unknown code keeps the
            // default-position label and leaves the colours as they were.
            switch (myActionFiltre) {
                case "filtreAlertes": {
                    myTripLabel = getResources().getString(getResources().getIdentifier("@string/action_filtre_alertes", "base-strings", getActivity().getPackageName()));
                    mylinearTitreViewByProduits.setBackgroundColor(myPrefDisplayCouleurListeAlertesCode);
                    myBtnFiltre.setTextColor(myPrefDisplayCouleurListeAlertesCode);
                    myBtnTri___.setTextColor(myPrefDisplayCouleurListeAlertesCode);
                }
                break;
                case "filtreStock": {
                    myTripLabel = getResources().getString(getResources().getIdentifier("@string/action_filtre_stock", "base-strings", getActivity().getPackageName()));
                    mylinearTitreViewByProduits.setBackgroundColor(myPrefDisplayCouleurListeEnStockCode);
                    myBtnFiltre.setTextColor(myPrefDisplayCouleurListeEnStockCode);
                    myBtnTri___.setTextColor(myPrefDisplayCouleurListeEnStockCode);
                }
                break;
                case "filtreTousProduits": {
                    myTripLabel = getResources().getString(getResources().getIdentifier("@string/action_filtre_tousProduits", "base-strings", getActivity().getPackageName()));
                    mylinearTitreViewByProduits.setBackgroundColor(myPrefDisplayCouleurListeProduitsCode);
                    myBtnFiltre.setTextColor(myPrefDisplayCouleurListeProduitsCode);
                    myBtnTri___.setTextColor(myPrefDisplayCouleurListeProduitsCode);
                }
                break;
            }
        }
        // Both labels are set only after the switches above, so each button shows text that
        // matches the current code.
        myBtnFiltre.setText(myTripLabel);
        myBtnTri___.setText(myTriLabel);

        // A preferred font size of zero means no override, so the buttons keep their layout text
        // size.
        if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
            myBtnFiltre.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            myBtnTri___.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
        }

        // ** Gestion de la police par défaut
        myBtnFiltre.setTypeface(myCustomFont, myTextStyle);
        // Filter and sort buttons share the same font and style computed at the start of this
        // method.
        myBtnTri___.setTypeface(myCustomFont, myTextStyle);

        // Sibling fragment references are loaded if missing, since later steps such as
        // cancelTextSearch receive myFrgViewByProduits_BF__.
        if (myFrgViewByProduits_BF__ == null) {
            getFrgViewByInstancesAll();
        }

        // The list is looked up through the activity rather than getView(), so it must already be
        // part of the activity's view tree.
        expListViewProduits = (ExpandableListView) getActivity().findViewById(R.id.lvExpProduits);

        // The list is filled before its listeners and its scroll selection are set.
        refreshListData(false);

        // Returning true marks every child click as handled, so the list does nothing further with
        // it.
        expListViewProduits.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View vIn, int i, int i1, long l) {
                return true;
            }
        });

        // Produits - gestion du scrollListener pour le FAB.
        expListViewProduits.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Shows or hides the two floating buttons depending on scroll direction, unless a
            // timer or a search is active.
            @Override
            public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount)
            {
                // filtre sur le timer
                if (myTimerIsRunning) {
                    // While the timer flag is set, scroll events are ignored, and
                    // myLastFirstVisibleItemProduits is not updated either.
                    return;
                }
                // The search flag is read from the shared object on every scroll event, so a
                // search started on another screen is seen here.
                mySearchActif = myAppSave.getSaveSearchActif();

                // En recherche, les boutons restent cachés.
                if (mySearchActif) {
                    // During a search both floating buttons stay hidden, whatever the scroll
                    // direction.
                    setVisibilityForFloatingActionButtonProduits("Hide_add", "Hide_expand");
                } else {
                    // scroll down
                    if (myLastFirstVisibleItemProduits < firstVisibleItem) {

                        // Scrolling down hides the buttons; for example, going from first row 5 to
                        // first row 8 hides them.
                        setVisibilityForFloatingActionButtonProduits("Hide_add", "Hide_expand");
                    } else if (myLastFirstVisibleItemProduits > firstVisibleItem || firstVisibleItem == 0) // show up
                    {
                        // Scrolling up shows them again, as does being at the top: going from 8 to
                        // 3 shows them, and so does staying at row 0 even though the index did not
                        // change.
                        setVisibilityForFloatingActionButtonProduits("Show_add", "Show_expand");
                    }

                    // Only updated when no search is active, so the first scroll after a search
                    // compares against the position from before the search.
                    myLastFirstVisibleItemProduits = firstVisibleItem;
                }
            }
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState){
            }
        });

        // Rafraîchissement par glissement
        mySwipeRefreshLayoutProduits = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_refresh_produits);
        // A pull-to-refresh gesture reloads through refreshContent with this swipe layout, which
        // that method receives as a parameter.
        mySwipeRefreshLayoutProduits.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshContent(mySwipeRefreshLayoutProduits);
            }
        });

        expListViewProduits.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning false leaves group clicks to the list's default expand and collapse
                // behaviour.
                return false;
            }
        });

        // Listview Group expanded listener
        expListViewProduits.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });

        // Listview Group collasped listener
        expListViewProduits.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
            }
        });

        // Scrolls to the position stored in preferences; onClickDisplayDetailProduit saves one
        // through setPrefFirstVisiblePositionProduits before opening the detail screen.
        expListViewProduits.setSelection(myPrefFirstVisiblePositionProduits);
    }

    @Override
    public void onStart() {        entry_log("");
        super.onStart();
    }

    /**
     * The order matters here: preferences and language are loaded before temp_code_resume reads
     * the myPref values, and the title layout is found before temp_code_resume colours it.
     */
    @Override
    public void onResume() {        entry_log("");
        super.onResume();

        // Loads the preference fields (font, colours, default filter and sort, feature switches)
        // that the rest of resume uses.
        getMyPreferences();

        applyMyPreferredLanguage();

        getFrgViewByInstancesAll();

        setActionBarColor();

        // Must be assigned before temp_code_resume, which sets this layout's background colour.
        mylinearTitreViewByProduits = (LinearLayout) getActivity().findViewById(R.id.linearTitreViewByProduits);
        temp_code_resume();

        myLinnearFondEcranProduits = (LinearLayout) getActivity().findViewById(R.id.linnearFondEcranProduits);
        myLinnearFondEcranProduits.setBackgroundColor(Color.WHITE);

        // A normal launch (empty code, home widget or shopping widget) colours the title and shows
        // the floating buttons; a launch from search or the microphone hides the title bar and
        // both buttons; any other code changes neither.
        switch (myWidgetCalling) {
            case "":
            case "widgetHome___":
            case "widgetCourses":
                setTitleColor();
                setVisibilityForFloatingActionButtonProduits("Show_add", "Show_expand");
                break;

            case "appliSearch_":            // Recherche à partir de l'AppliSearch
            case "widgetSearch":            // Recherche à partir du widget
            case "widgetMicro_":
                mylinearTitreViewByProduits.setVisibility(View.GONE);
                setVisibilityForFloatingActionButtonProduits("Hide_add","Hide_expand");
                break;
            }

        mylinearEnteteViewByProduits = (LinearLayout) getActivity().findViewById(R.id.linearEnteteViewByProduits);
        // An empty colour position means no header colour override; otherwise the position indexes
        // myColorList and that entry's colour code is parsed with Color.parseColor, which throws
        // on a malformed code.
        if (!myPrefDisplayCouleurBarreActionPos.equals("")) {
            int myItemPos = Integer.valueOf(myPrefDisplayCouleurBarreActionPos);
            String myItemCode = myColorList.get(myItemPos).getCodeCouleur();
            int colorTitre = Color.parseColor(myItemCode);
            mylinearEnteteViewByProduits.setBackgroundColor(colorTitre);
        }

        // Gestion des textes traduits dans le layout de départ.
        initTranslatedTexts();

        // The default-filter entry in the popup is marked checked after this guard, using the
        // preferred position.
        if (myAppSave == null) {
            myAppSave = ((MyApplication)getActivity().getApplicationContext()).getContext();
        }

        // Appliquer le filtre sélectionné par défaut dans les préférences
        myBtnFiltrePopup.getMenu().getItem(Integer.valueOf(myPrefFiltreParDefautPos)).setChecked(true);
    }

    /**
     * Saves scroll position and expanded groups for the current filter (isAlls false), so they can
     * be restored when the list is shown again.
     */
    @Override
    public void onPause() {
        entry_log("");
        super.onPause();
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

    // Permet de récupérer le titre de l'écran dans le bon fichier de langue
    protected int getTitreId() {        entry_log("");
        // getIdentifier returns 0 when no string with that name exists in the "base-strings" type.
        return getResources().getIdentifier("@string/titreViewByProduits","base-strings",getActivity().getPackageName());
    }

    /**
     * Moves to the next data-column layout, keeps the current line layout, saves both to
     * preferences and asks for a reload.
     */
    @Override
    public void onClickSwitchViewGenericData(View view) {        entry_log("");
        // ** Gestion des préférences - tri et filtres
        if (myPreferences == null) {
            myPreferences = PreferenceManager.getDefaultSharedPreferences((getActivity()).getApplicationContext());
        }
        if (myPreferencesEditor == null) {
            myPreferencesEditor = myPreferences.edit();
        }
        // Position and maximum are read back from preferences, so the cycle continues from the
        // last stored choice even after a restart.
        mySwitchViewPosProduitsData = myPreferences.getInt("prefSwitchViewPosProduitsData", 0);
        mySwitchViewMaxProduitsData= myPreferences.getInt("prefSwitchViewMaxProduitsData", 1);
        myScreenMode = myPreferences.getString("prefScreenMode", "Small");


        // Cycles with wrap-around: with a maximum of 2, the position goes 0, 1, 2 and then back to
        // 0; a stored position above the maximum also resets to 0.
        if (mySwitchViewPosProduitsData >= mySwitchViewMaxProduitsData) {
            mySwitchViewPosProduitsData = 0;
        } else {
            mySwitchViewPosProduitsData=mySwitchViewPosProduitsData+1;
        }

        // The line layout is rebuilt from the unchanged line position, because getSwitchViewData
        // adds to the switch view that getSwitchView returns.
        mySwitchView = BaseActivity.getSwitchView(mySwitchViewPosProduitsLines, myScreenMode, mySwitchView);
        myNbLines = mySwitchView.getNbLines();
        myLineAvecUnite = mySwitchView.getLineAvecUnite();
        myLineAvecData = mySwitchView.getLineAvecData();
        mySwitchViewMaxProduitsLines = mySwitchView.getNbLinesMax();

        mySwitchView = BaseActivity.getSwitchViewData(mySwitchViewPosProduitsData, mySwitchView);
        myLineAvecPeremption = mySwitchView.getLineAvecPeremption();
        myLineAvecPortion = mySwitchView.getLineAvecPortion();
        mySwitchViewMaxProduitsData = mySwitchView.getNbDataMax();
        setEntetesDisplay(viewLigneEnteteProduits, myNbLines, myLineAvecUnite, myLineAvecData, myLineAvecPeremption, myLineAvecPortion);

        // we commit the changes
        myPreferencesEditor.putInt("prefSwitchViewPosProduitsLines", mySwitchViewPosProduitsLines);
        // Both maxima are written back as computed from the switch view, so the next cycle wraps
        // at the current limits.
        myPreferencesEditor.putInt("prefSwitchViewMaxProduitsLines", mySwitchViewMaxProduitsLines);

        myPreferencesEditor.putInt("prefSwitchViewPosProduitsData", mySwitchViewPosProduitsData);
        myPreferencesEditor.putInt("prefSwitchViewMaxProduitsData", mySwitchViewMaxProduitsData);
        // commit writes synchronously, so the new positions are on disk before the reload starts.
        myPreferencesEditor.commit();

        if (myAppSave == null) {
            myAppSave = ((MyApplication)myContext.getApplicationContext()).getContext();
        }

        // The flag from the shared object decides whether this handler reloads; a reload happens
        // only while the flag is false, and the flag is stored as false again afterwards.
        myRefreshAlreadyCalledOnce = myAppSave.getSaveRefreshAlreadyCalledOnce();

        entry_log("Appel refresh once : " + myRefreshAlreadyCalledOnce);

        if (myRefreshAlreadyCalledOnce == false) {
            myCommonDataClass.refreshDataForListes(myWidgetCalling
                    , false, true, "ONCE", myActionFiltre, myActionTri___
                    , myCurrentListeCourses, myCurrentMagasin, false
                    , myTextSearch, false, false, true, getContext());

                entry_log("Appel refresh once : FALSE");
                myRefreshAlreadyCalledOnce = false;
                myAppSave.setSaveRefreshAlreadyCalledOnce(myRefreshAlreadyCalledOnce);
        }
    }


    /*
     * Les actions sur la page VIEWBY
     */
    @Override
    public void onClickSwitchViewGenericLines(View view) {
        // Moves to the next line layout with the same wrap-around rule as the data switch, saves
        // it and always reloads the list.
        entry_log("");

        // ** Gestion des préférences - tri et filtres
        if (myPreferences == null) {
            // Here the editor is only created together with the preferences, so both are obtained
            // in a single step.
            myPreferences = PreferenceManager.getDefaultSharedPreferences((getActivity()).getApplicationContext());
            myPreferencesEditor = myPreferences.edit();
        }

        // ** gestion des tris - Par defaut
        mySwitchViewPosProduitsLines = myPreferences.getInt("prefSwitchViewPosProduitsLines", 1);

        mySwitchViewMaxProduitsLines = myPreferences.getInt("prefSwitchViewMaxProduitsLines", 1);

        myScreenMode = myPreferences.getString("prefScreenMode", "Small");

        // Example: with a maximum of 1 the position toggles 0, 1, 0, 1 on each press.
        if (mySwitchViewPosProduitsLines >= mySwitchViewMaxProduitsLines) {
            mySwitchViewPosProduitsLines = 0;
        } else {
            mySwitchViewPosProduitsLines=mySwitchViewPosProduitsLines+1;
        }

        // The data layout is recomputed with the current, unchanged data position after the new
        // line layout is chosen.
        mySwitchView = BaseActivity.getSwitchView(mySwitchViewPosProduitsLines, myScreenMode, mySwitchView);
        myNbLines = mySwitchView.getNbLines();
        myLineAvecUnite = mySwitchView.getLineAvecUnite();
        myLineAvecData = mySwitchView.getLineAvecData();
        mySwitchViewMaxProduitsLines = mySwitchView.getNbLinesMax();

        mySwitchView = BaseActivity.getSwitchViewData(mySwitchViewPosProduitsData, mySwitchView);
        myLineAvecPeremption = mySwitchView.getLineAvecPeremption();
        myLineAvecPortion = mySwitchView.getLineAvecPortion();
        mySwitchViewMaxProduitsData = mySwitchView.getNbDataMax();
        setEntetesDisplay(viewLigneEnteteProduits, myNbLines, myLineAvecUnite, myLineAvecData, myLineAvecPeremption, myLineAvecPortion);

        // we commit the changes
        myPreferencesEditor.putInt("prefSwitchViewPosProduitsLines", mySwitchViewPosProduitsLines);
        myPreferencesEditor.putInt("prefSwitchViewMaxProduitsLines", mySwitchViewMaxProduitsLines);
        myPreferencesEditor.putInt("prefSwitchViewPosProduitsData", mySwitchViewPosProduitsData);
        myPreferencesEditor.putInt("prefSwitchViewMaxProduitsData", mySwitchViewMaxProduitsData);

        // All four values are committed together, so line and data settings stay consistent on
        // disk.
        myPreferencesEditor.commit();

        if (myAppSave == null) {
            myAppSave = ((MyApplication) getContext().getApplicationContext()).getContext();
        }
        mySearchActif = myAppSave.getSaveSearchActif();

        // During an active search the reload is requested as "ONCE", otherwise as "ALWAYS".
        String myTypeRefresh = "ALWAYS";
        if (mySearchActif == true) {
            myTypeRefresh = "ONCE";
        }

        myCommonDataClass.refreshDataForListes(myWidgetCalling
                , false, true, myTypeRefresh, myActionFiltre, myActionTri___
                , myCurrentListeCourses, myCurrentMagasin, false
                , myTextSearch, false, false, true, getContext());
    }

    /**
     * Shows or hides the header column groups and passes each shown group its width value: the
     * name gets 15 with data columns or 35 without, the quantity group 45, the basket 15, and
     * expiry and portion 20 each.
     */
    @Override
    public void setEntetesDisplay(View myView, int myNbLines, boolean myLineAvecUnite, boolean myLineAvecData,
                                             boolean myLineAvecPeremption, boolean myLineAvecPortion) {        entry_log("");

        LinearLayout viewMainNomProduit = (LinearLayout) myView.findViewById(R.id.mainNomProduit);
        LinearLayout viewMainPanier = (LinearLayout) myView.findViewById(R.id.mainPanier);
        LinearLayout viewMainMyProducts = (LinearLayout) myView.findViewById(R.id.mainMyProducts);
        LinearLayout viewMainPeremption = (LinearLayout) myView.findViewById(R.id.mainPeremption);
        LinearLayout viewMainPortion = (LinearLayout) myView.findViewById(R.id.mainPortion);
        LinearLayout viewMainPrix = (LinearLayout) myView.findViewById(R.id.mainPrix);
        LinearLayout viewMainQtePanierUnite = (LinearLayout) myView.findViewById(R.id.mainQtePanierAvecUnite);
        LinearLayout viewMainQtePanier = (LinearLayout) myView.findViewById(R.id.mainQtePanierSansUnite);
        LinearLayout viewMainQteProduitUnite = (LinearLayout) myView.findViewById(R.id.mainQteProduitAvecUnite);
        LinearLayout viewMainQteProduit = (LinearLayout) myView.findViewById(R.id.mainQteProduitSansUnite);

        int myWeightStandardNomProduit = 80;
        // String.valueOf of a boolean yields only "true" or "false", so one of these two cases
        // always replaces the starting value of 80.
        switch (String.valueOf(myLineAvecData)) {
            case "true":
                myWeightStandardNomProduit = 15;
                break;
            case "false":
                myWeightStandardNomProduit = 35;
                break;
        }

        displayFieldGroup(viewMainNomProduit, myWeightStandardNomProduit);

        // Exactly one of the two product quantity groups is shown (with or without unit), and the
        // basket group is shown with 15 in both cases.
        if (myLineAvecUnite) {
            displayFieldGroup(viewMainQteProduitUnite,45);
            hideFieldGroup(viewMainQteProduit);
            displayFieldGroup(viewMainPanier, 15);
        }
        else {
            displayFieldGroup(viewMainQteProduit,45);
            hideFieldGroup(viewMainQteProduitUnite);
            displayFieldGroup(viewMainPanier, 15);
        }

        // Expiry and portion can only appear when data columns are on; each then follows its own
        // flag.
        if (myLineAvecData) {
            if (myLineAvecPeremption) {
                displayFieldGroup(viewMainPeremption, 20);
            }
            else {
                hideFieldGroup(viewMainPeremption);
            }
            if (myLineAvecPortion) {
                displayFieldGroup(viewMainPortion, 20);
            }
            else {
                hideFieldGroup(viewMainPortion);
            }
        }
        else {
            hideFieldGroup(viewMainPeremption);
            hideFieldGroup(viewMainPortion);
        }

        // Basket quantity, price and my-products columns are always hidden on this screen.
        hideFieldGroup(viewMainQtePanierUnite);
        hideFieldGroup(viewMainQtePanier);
        hideFieldGroup(viewMainPrix);
        hideFieldGroup(viewMainMyProducts);
    }

    // ** Gestion du filtre
    public void onClickPopupMenuFiltre(int id) {        entry_log("");

        // Applies the chosen filter: stores it in the shared object, recolours the title and
        // reloads with the current list, store, sort and search text.
        Boolean searchActif = false;

        if (myAppSave == null) {
            myAppSave = ((MyApplication)getContext().getApplicationContext()).getContext();
        }
        mySearchActif = myAppSave.getSaveSearchActif();

        searchActif = mySearchActif;

        // Alert and stock filters reload "ONCE" during a search and "ALWAYS" otherwise, while the
        // all-products filter always reloads "ONCE".
        String myTypeRefresh = "ALWAYS";
        if (mySearchActif == true) {
            myTypeRefresh = "ONCE";
        }

        // mettre à jour les données après modif.
        myCurrentListeCourses = myAppSave.getSaveListeCourses();
        myCurrentMagasin = myAppSave.getSaveMagasin();

        // The filter is stored before setTitleColor runs, since the title colour depends on the
        // current filter; an id that matches none of the three filters changes nothing.
        if (id == R.id.action_filtre_alertes) {
            myActionFiltre = "filtreAlertes";
            myAppSave.setSaveActionFiltre(myActionFiltre);
            setTitleColor(); // car couleur changée sur filtre.
            myCommonDataClass.refreshDataForListes(myWidgetCalling
                    , false, true, myTypeRefresh, myActionFiltre, myActionTri___
                    , myCurrentListeCourses, myCurrentMagasin, true
                    , myTextSearch, false, searchActif, true, getContext());

        } else if (id == R.id.action_filtre_stock) {
            myActionFiltre = "filtreStock";
            myAppSave.setSaveActionFiltre(myActionFiltre);
            setTitleColor(); // car couleur changée sur filtre.

            myCommonDataClass.refreshDataForListes(myWidgetCalling
                    , false, true, myTypeRefresh, myActionFiltre, myActionTri___
                    , myCurrentListeCourses, myCurrentMagasin, true
                    , myTextSearch, false, searchActif, true, getContext());

        } else if (id == R.id.action_filtre_tousProduits) {
            myActionFiltre = "filtreTousProduits";
            myAppSave.setSaveActionFiltre(myActionFiltre);
            setTitleColor(); // car couleur changée sur filtre.
            myCommonDataClass.refreshDataForListes(myWidgetCalling
                    , false, true, "ONCE", myActionFiltre, myActionTri___
                    , myCurrentListeCourses, myCurrentMagasin, true
                    , myTextSearch, false, searchActif, true, getContext());

        }
    }

    @Override
    protected void onClickPopupMenuTri(int id) {        entry_log("");
        // Applies a sort entry, or for the label entry opens the label editor that matches the
        // current sort.
        Bundle b = new Bundle();

        Boolean searchActif = false;

        if (myAppSave == null) {
            myAppSave = ((MyApplication)getContext().getApplicationContext()).getContext();
        }
        mySearchActif = myAppSave.getSaveSearchActif();
        searchActif = mySearchActif;

        // mettre à jour les données après modif.
        myCurrentListeCourses = myAppSave.getSaveListeCourses();
        myCurrentMagasin = myAppSave.getSaveMagasin();

        // Each sort stores its code through both setters on the shared object, then reloads "ONCE"
        // with an empty search string instead of myTextSearch.
        if (id == R.id.gestionProduit) {
            myActionTri___ = "viewByProduit";
            myAppSave.setSaveActionTri___(myActionTri___);
            myAppSave.setSaveActionTri(myActionTri___);

            myCommonDataClass.refreshDataForListes(myWidgetCalling
                    , false, true, "ONCE", myActionFiltre, myActionTri___
                    , myCurrentListeCourses, myCurrentMagasin, true
                    , "", false, searchActif, true, myContext);
        } else if (id == R.id.gestionRangement) {
            myActionTri___ = "viewByRangement";
            myAppSave.setSaveActionTri___(myActionTri___);
            myAppSave.setSaveActionTri(myActionTri___);

            myCommonDataClass.refreshDataForListes(myWidgetCalling
                    , false, true, "ONCE", myActionFiltre, myActionTri___
                    , myCurrentListeCourses, myCurrentMagasin, true
                    , "", false, searchActif, true, myContext);

        } else if (id == R.id.gestionRayon) {
            myActionTri___ = "viewByRayon";
            myAppSave.setSaveActionTri___(myActionTri___);
            myAppSave.setSaveActionTri(myActionTri___);
            myCommonDataClass.refreshDataForListes(myWidgetCalling
                    , false, true,"ONCE", myActionFiltre, myActionTri___
                    , myCurrentListeCourses, myCurrentMagasin, true
                    , "", false, searchActif, true, myContext);

        } else if (id == R.id.gestionCategorie) {
            myActionTri___ = "viewByCategorie";
            myAppSave.setSaveActionTri___(myActionTri___);
            myAppSave.setSaveActionTri(myActionTri___);
            myCommonDataClass.refreshDataForListes(myWidgetCalling
                    , false, true,"ONCE", myActionFiltre, myActionTri___
                    , myCurrentListeCourses, myCurrentMagasin, true
                    , "", false, searchActif, true, myContext);

        } else if (id == R.id.gestionPeremption) {
            myActionTri___ = "viewByPeremption";
            myAppSave.setSaveActionTri___(myActionTri___);
            myAppSave.setSaveActionTri(myActionTri___);
            myCommonDataClass.refreshDataForListes(myWidgetCalling
                    , false, true, "ONCE", myActionFiltre, myActionTri___
                    , myCurrentListeCourses, myCurrentMagasin, true
                    , "", false, searchActif, true, myContext);

        } else if (id == R.id.gestionLabelTri) {
            // The label editor receives an empty actionTri, the current sort code as nomLabel and
            // the label family name as CurrentLabel.
            b.putString("actionTri", "");
            b.putString("nomLabel", myActionTri___);
            // Only the rangement, rayon and categorie sorts have a label editor; each is started
            // from the activity with request code 2.
            switch(myActionTri___) {
                case "viewByRangement":
                    b.putString("CurrentLabel", "Rangement");
                    Intent myInttentRangement = new Intent(getActivity(), LabelActivity.class);
                    myInttentRangement.putExtras(b);
                    // Because it is started through getActivity(), the result goes to the
                    // activity's onActivityResult; this fragment's onActivityResult has no case
                    // for request code 2.
                    getActivity().startActivityForResult(myInttentRangement, 2);

                    break;
                case "viewByRayon":
                    b.putString("CurrentLabel", "Rayon");
                    Intent myInttentRayon = new Intent(getActivity(), LabelActivity.class);
                    myInttentRayon.putExtras(b);
                    getActivity().startActivityForResult(myInttentRayon, 2);
                    break;
                case "viewByCategorie":
                    b.putString("CurrentLabel", "Categorie");
                    Intent myInttentCategorie = new Intent(getActivity(), LabelActivity.class);
                    myInttentCategorie.putExtras(b);
                    getActivity().startActivityForResult(myInttentCategorie, 2);
                    break;
                // For any other sort the method returns here, so drawerUpdate is not called.
                default:
                    return;
            }
        }
		// Every other path, including an id that matches nothing, ends by updating the drawer with
		// the current sort code.
		BaseFragmentsSliderActivity.drawerUpdate(0, myActionTri___);
    }

    @Override
    public void getTextTranslationFromLayout(View myView) {        entry_log("");
        super.getTextTranslationFromLayout(myView);
    }

    @Override
    public void getTextTranslation(View myView) { entry_log("");
        super.getTextTranslation(myView);
    }

    /** Méthode appelée pour sauvegarder les groupes dans les préférences ***/
    @Override
    public void saveExpandedGroups(boolean isAlls) {
        // Stores or resets the list state in the slot of the current filter: stock, alerts and all
        // products each have their own group index, scroll position, scroll offset,
        // expanded-groups map, header list and list view.
        entry_log("");

        // Sibling fragment references are loaded first if missing.
        if (myFrgViewByProduits_BF__ == null) {
            getFrgViewByInstancesAll();
        }

        if (myAppSave == null) {
            myAppSave = ((MyApplication)getActivity().getApplicationContext()).getContext();
        }

        HashMap<String, String> mSaveMyMap = null;

        // ** Sauvegarde des paramètres par écran
        switch (myActionFiltre) {
            // With isAlls true the slot is reset to index 0, position 0 and a null map, so the
            // next restore starts at the top with nothing expanded.
            case "filtreStock":
                if (isAlls) {
                    myAppSave.setSaveGroupIndexEnStock____(0);
                    myAppSave.setSaveIndexScrollCurEnStock____(0);
                    myAppSave.setSaveIndexScrollTopEnStock____(0);
                    if (mSaveMyMap != null) {
                        mSaveMyMap.clear();
                    }
                    myAppSave.setSaveMyMapGroupExpandedEnStock____(null);
                } else {
                    // When the list exists, the first visible position and the pixel offset of its
                    // top row are captured before the expanded groups are read.
                    if (expListViewProduits != null) {
                        indexScrollPositionListeCur = expListViewProduits.getFirstVisiblePosition();
                        View v = expListViewProduits.getChildAt(0);
                        // The offset is the first child's top minus the list's top padding: a row
                        // at -30 in a list with padding 16 saves -46, and with no child the offset
                        // is 0.
                        indexScrollPositionListeTop = (v == null) ? 0 : (v.getTop() - expListViewProduits.getPaddingTop());
                    }
                    // saveExpandedGroupsBase returns the map of expanded groups for this list,
                    // which is stored together with the header list and the list view itself.
                    mSaveMyMap = saveExpandedGroupsBase(expListViewProduits);
                    myAppSave.setSaveGroupIndexEnStock____(groupIndexEnStock____);
                    myAppSave.setSaveIndexScrollCurEnStock____(indexScrollPositionListeCur);
                    myAppSave.setSaveIndexScrollTopEnStock____(indexScrollPositionListeTop);
                    myAppSave.setSaveMyMapGroupExpandedEnStock____(mSaveMyMap);
                    myAppSave.setSaveListDataHeaderEnStock____(listGroupEnStock____);
                    myAppSave.setSaveExpListViewEnStock____(expListViewProduits);
                }
                    break;

            case "filtreAlertes":
                if (isAlls) {
                    myAppSave.setSaveGroupIndexAlertes____(0);
                    myAppSave.setSaveIndexScrollCurAlertes____(0);
                    myAppSave.setSaveIndexScrollTopAlertes____(0);
                    if (mSaveMyMap != null) {
                        mSaveMyMap.clear();
                    }
                    myAppSave.setSaveMyMapGroupExpandedAlertes____(null);
                } else {
                    if (expListViewProduits != null) {
                        indexScrollPositionListeCur = expListViewProduits.getFirstVisiblePosition();
                        View v = expListViewProduits.getChildAt(0);
                        indexScrollPositionListeTop = (v == null) ? 0 : (v.getTop() - expListViewProduits.getPaddingTop());
                    }
                    mSaveMyMap = saveExpandedGroupsBase(expListViewProduits);
                    myAppSave.setSaveGroupIndexAlertes____(groupIndexAlertes____);
                    myAppSave.setSaveIndexScrollCurAlertes____(indexScrollPositionListeCur);
                    myAppSave.setSaveIndexScrollTopAlertes____(indexScrollPositionListeTop);
                    myAppSave.setSaveMyMapGroupExpandedAlertes____(mSaveMyMap);
                    myAppSave.setSaveListDataHeaderAlertes____(listGroupAlertes____);
                    myAppSave.setSaveExpListViewAlertes____(expListViewProduits);
                }
                break;

            case "filtreTousProduits":
                if (isAlls) {
                    myAppSave.setSaveGroupIndexProduits___(0);
                    myAppSave.setSaveIndexScrollCurProduits___(0);
                    myAppSave.setSaveIndexScrollTopProduits___(0);
                    if (mSaveMyMap != null) {
                        mSaveMyMap.clear();
                    }
                    myAppSave.setSaveMyMapGroupExpandedProduits(null);
                } else {
                    if (expListViewProduits != null) {
                        indexScrollPositionListeCur = expListViewProduits.getFirstVisiblePosition();
                        View v = expListViewProduits.getChildAt(0);
                        indexScrollPositionListeTop = (v == null) ? 0 : (v.getTop() - expListViewProduits.getPaddingTop());
                    }
                    mSaveMyMap = saveExpandedGroupsBase(expListViewProduits);
                    myAppSave.setSaveGroupIndexProduits___(groupIndexProduits___);
                    myAppSave.setSaveIndexScrollCurProduits___(indexScrollPositionListeCur);
                    myAppSave.setSaveIndexScrollTopProduits___(indexScrollPositionListeTop);
                    myAppSave.setSaveMyMapGroupExpandedProduits(mSaveMyMap);
                    myAppSave.setSaveListDataHeaderProduits___(listGroupProduits___);
                    myAppSave.setSaveExpListViewProduits___(expListViewProduits);
                }
                break;

            // An unknown filter code saves nothing.
            default:
                break;
        }
    }

    // Permet de récupérer les enregistrements dans la sélection voulue
    @Override
    public void restoreExpandedGroups(final int scrollPosition, ExpandableListView myExpListView,
                                      List<String> listGroupIn, boolean myBypass) {
        // Reads the saved state from the current filter's slot and hands it to
        // restoreExpandedGroupsBase together with the calling widget.
        entry_log("");

        if (myAppSave == null) {
            myAppSave = ((MyApplication)getActivity().getApplicationContext()).getContext();
        }
        // The calling widget is read fresh from the shared object, because
        // restoreExpandedGroupsBase receives it along with the saved state.
        myWidgetCalling = myAppSave.getSaveCallingApp();

        switch(myActionFiltre) {
            case "filtreStock":
                saveGroupIndex = myAppSave.getSaveGroupIndexEnStock____();
                saveIndexScrollCur = myAppSave.getSaveIndexScrollCurEnStock____();
                saveIndexScrollTop = myAppSave.getSaveIndexScrollTopEnStock____();
                saveMyMap = myAppSave.getSaveMyMapGroupExpandedEnStock____();
                restoreExpandedGroupsBase(expListViewProduits, myWidgetCalling, saveMyMap, saveIndexScrollCur, saveIndexScrollTop, myBypass);
                break;

            case "filtreAlertes":
                saveGroupIndex = myAppSave.getSaveGroupIndexAlertes____();
                saveIndexScrollCur = myAppSave.getSaveIndexScrollCurAlertes____();
                saveIndexScrollTop = myAppSave.getSaveIndexScrollTopAlertes____();
                saveMyMap = myAppSave.getSaveMyMapGroupExpandedAlertes____();
                // For the alerts filter the list passed in as a parameter is restored; the stock
                // and all-products filters restore expListViewProduits.
                restoreExpandedGroupsBase(myExpListView, myWidgetCalling, saveMyMap, saveIndexScrollCur, saveIndexScrollTop, myBypass);
                break;

            case "filtreTousProduits":
                saveGroupIndex = myAppSave.getSaveGroupIndexProduits___();
                saveIndexScrollCur = myAppSave.getSaveIndexScrollCurProduits___();
                saveIndexScrollTop = myAppSave.getSaveIndexScrollTopProduits___();
                saveMyMap = myAppSave.getSaveMyMapGroupExpandedProduits();
                restoreExpandedGroupsBase(expListViewProduits, myWidgetCalling, saveMyMap, saveIndexScrollCur, saveIndexScrollTop, myBypass);
                break;

            default:
                break;
        }
    }

    @Override
    protected void initTranslatedTexts() {        entry_log("");
        // ** Gestion de la police par défaut de façon commune à tous les fragments/activités d'où l'appel à la super

        if (myCommonClass == null) {
            myCommonClass = new ACommonClass();
        }
        // The font is recomputed from the current preference before the shared translation step
        // runs.
        myCustomFont = myCommonClass.setCustomFont(myContext, myPrefFontPos);
        myTextStyle = Typeface.NORMAL;

        super.initTranslatedTexts();
    }

    /**
     * Collapses every group; getExpandableListAdapter must return an adapter, or the group count
     * lookup throws.
     */
    @Override
    public void collapseAllGroups() {                entry_log("");
        int mySizeGroup = expListViewProduits.getExpandableListAdapter().getGroupCount();
        for(int i=0;i<mySizeGroup;i++) {
            expListViewProduits.collapseGroup(i);
        }
    }

    /**
     * Expands every group, and like collapseAllGroups it needs the list's adapter to be set.
     */
    @Override
    public void expandAllGroups() {
                entry_log("");
        int mySizeGroup = expListViewProduits.getExpandableListAdapter().getGroupCount();
        for(int i=0;i<mySizeGroup;i++) {
            expListViewProduits.expandGroup(i);
        }
    }

    /**
     * Opens the detail screen of the product on the tapped row and records state so that the list
     * can be restored afterwards.
     */
    @Override
    public void onClickDisplayDetailProduit(View view) {
        entry_log("");

        // Récupérer les données du produit.
        getFieldsOnItemLine(view, "Ligne", true);

        Bundle b = new Bundle();
        // getFieldsOnItemLine fills the row fields first; the id is parsed from the id text, so
        // non-numeric text throws NumberFormatException.
        b.putInt("idProduit", Integer.valueOf(itemIdProduit.getText().toString()));
        b.putString("actionListeProduit", "modification_from_produit");

        Intent myIntent = new Intent(getActivity(), DetailProduitActivity.class);
        myIntent.putExtras(b);

        if (myAppSave == null) {
            myAppSave = ((MyApplication)getContext().getApplicationContext()).getContext();
        }
        // The search flag is cleared and sort and filter are stored before leaving, so the list
        // comes back unfiltered by search and in the same sort.
        mySearchActif = false;
        myAppSave.setSaveSearchActif(mySearchActif);
        myAppSave.setSaveActionTri___(myActionTri___);
        myAppSave.setSaveActionFiltre(myActionFiltre);

        // The first visible row is saved to preferences so that temp_code_resume can scroll back
        // to it when this screen resumes.
        indexScrollPositionListeCur = expListViewProduits.getFirstVisiblePosition();
        setPrefFirstVisiblePositionProduits(indexScrollPositionListeCur);

        // Request code 1 makes onActivityResult cancel the text search and reload when it is
        // delivered.
        getActivity().startActivityForResult(myIntent, 1);
    }

    /**
     * Adds one to the quantity on the tapped row, saves it and reloads the list.
     */
    public void onClickListeAddQteProduit(View view) {        entry_log("");
        int myIndexQteProduitAvec;

        // ** On récupère les données sur l'item de la ligne
        getFieldsOnItemLine(view, "boutonPlus", true);

        // An empty quantity counts as 0, so the first press sets 1; a value of "3" becomes 4, and
        // non-numeric text throws NumberFormatException.
        if (itemQteProduitAvec.getText().toString().equals("")) {
            myIndexQteProduitAvec = 0;
        } else {
            myIndexQteProduitAvec = Integer.valueOf(itemQteProduitAvec.getText().toString());
        }

        // Incrémenter la quantité
        myIndexQteProduitAvec = myIndexQteProduitAvec + 1;

        // Changer la quantité d'origine et celle en cours de mise à jour
        itemQteProduitAvec.setText(Integer.toString(myIndexQteProduitAvec));
        // Both the with-unit and without-unit quantity views show the new value, and both
        // quantities in the item are set from it.
        itemQteProduitSans.setText(Integer.toString(myIndexQteProduitAvec));

        // Lancer la mise à jour dans la database
        if (myItemProduit == null) {
            myItemProduit = new ItemProduit();
        }
        // myItemProduit is reused across presses, and every field it needs is overwritten on each
        // press.
        myItemProduit.setIdProduit(Integer.valueOf(itemIdProduit.getText().toString()));
        myItemProduit.setNomProduit(itemNomProduit.getText().toString());
        myItemProduit.setQteProduitAvec(Integer.valueOf(itemQteProduitAvec.getText().toString()));
        myItemProduit.setQteProduitSans(Integer.valueOf(itemQteProduitAvec.getText().toString()));

        // The new quantity is saved first, then updateProduitsGroupe is given a delta of 1.
        saveItemQteProduit(myItemProduit);
        updateProduitsGroupe(myItemProduit, 1);

        if (myAppSave == null) {
            myAppSave = ((MyApplication)getContext().getApplicationContext()).getContext();
        }

        // State is reloaded from the shared object so that the "ONCE" reload uses what other
        // screens may have changed.
        myWidgetCalling = myAppSave.getSaveCallingApp();
        myTextSearch = myAppSave.getSaveTextSearch();
        myActionFiltre = myAppSave.getSaveActionFiltre();
        myActionTri___ = myAppSave.getSaveActionTri();

        // appel au rafraichissement de la listview.
        myCommonDataClass.refreshDataForListes(myWidgetCalling
                , false, true, "ONCE", myActionFiltre, myActionTri___
                , myCurrentListeCourses, myCurrentMagasin, false
                , myTextSearch, false, false, true, getContext());
    }


    /**
     * After the parent class handles the decrease, the shared state is read back and the list is
     * reloaded "ONCE", the same way as for an increase.
     */
    @Override
    public void onClickListeSubQteProduit(View view) {        entry_log("");
        super.onClickListeSubQteProduit(view);

        if (myAppSave == null) {
            myAppSave = ((MyApplication)getContext().getApplicationContext()).getContext();
        }

        myWidgetCalling = myAppSave.getSaveCallingApp();
        myTextSearch = myAppSave.getSaveTextSearch();
        myActionFiltre = myAppSave.getSaveActionFiltre();
        myActionTri___ = myAppSave.getSaveActionTri();

        // appel au rafraichissement de la listview.
        myCommonDataClass.refreshDataForListes(myWidgetCalling
                , false, true, "ONCE", myActionFiltre, myActionTri___
                , myCurrentListeCourses, myCurrentMagasin, false
                , myTextSearch, false, false, true, getContext());
    }

    /**
     * After the parent class handles the basket toggle, the list is reloaded "ALWAYS", with the
     * twelfth argument true where the quantity handlers pass false.
     */
    @Override
    public void onClickCheckPanierViewBy(View view, FrgViewByProduits__ myFrgActivity) {        entry_log("");
        super.onClickCheckPanierViewBy(view, myFrgActivity);

        if (myAppSave == null) {
            myAppSave = ((MyApplication)getContext().getApplicationContext()).getContext();
        }

        myWidgetCalling = myAppSave.getSaveCallingApp();
        myTextSearch = myAppSave.getSaveTextSearch();
        myActionFiltre = myAppSave.getSaveActionFiltre();
        myActionTri___ = myAppSave.getSaveActionTri();

        // appel au rafraichissement de la listview.
        myCommonDataClass.refreshDataForListes(myWidgetCalling
                , false, true, "ALWAYS", myActionFiltre, myActionTri___
                , myCurrentListeCourses, myCurrentMagasin, false
                , myTextSearch, false, true, true, getContext());
    }

    // Gestion des autorisations via l'utilisateur.
    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults) {
                // Both outcomes end without further action; a grant does not relaunch speech
                // input, so the user has to start it again.
                entry_log("");
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            return;
        }
    }

    /**
     * Returns true only when a record-audio permission request has just been started (API 23 or
     * later and not yet granted), telling the caller to stop; it returns false when already
     * granted or below API 23, where permissions are granted at install time.
     */
    public Boolean checkPermissionRecordAudio(){
                entry_log("");
        // Runtime permissions exist from API 23, so below that the permission from the manifest is
        // used as is.
        if  (Build.VERSION.SDK_INT >= 23) {
            int result = ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.RECORD_AUDIO);
            if (result != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this.getActivity(),
                        new String[]{android.Manifest.permission.RECORD_AUDIO},
                        c_request_RECORD_AUDIO);
                return true;
            }
            else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Lancement de l'appel micro.
     * Showing google speech input dialog
     * */
    public void promptSpeechMicroInput() {
        // Launches speech recognition once record-audio permission is available.
        entry_log("");

        // If a permission request was just shown, the method stops; speech input starts on a later
        // call once the permission is granted.
        if(checkPermissionRecordAudio()) {
            return;
        }

        // Asks for free-form recognition in the device's default locale, with a localized prompt.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());

        // Interface
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));

        try {
            // Started from the activity with request code 100, so the recognized text goes to the
            // activity's onActivityResult; if no recognizer is installed, a short toast says
            // speech is not supported.
            getActivity().startActivityForResult(intent, 100);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getActivity(), getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles results from child screens: shared state is reloaded first, then the request code
     * decides whether the list is reloaded and whether the search is cancelled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        entry_log("");

        super.onActivityResult(requestCode, resultCode, data);

        if (myAppSave == null) {
            myAppSave = ((MyApplication)getContext().getApplicationContext()).getContext();
        }
        // Values are read back because the child screen may have changed sort, filter, search text
        // or calling widget in the shared object.
        myWidgetCalling = myAppSave.getSaveCallingApp();
        myTextSearch = myAppSave.getSaveTextSearch();
        myActionFiltre = myAppSave.getSaveActionFiltre();
        myActionTri___ = myAppSave.getSaveActionTri();

        // The null guard keeps the later refresh calls from receiving a null calling-widget code.
        if (myWidgetCalling == null) {
            myWidgetCalling = "";
        }

        // Request code 3 reloads "ONCE" and keeps the search; any code other than 0, 1, 3 or 4 is
        // ignored.
        switch (requestCode) {
            case 3:
            	myCommonDataClass.refreshDataForListes(myWidgetCalling
                        , false, true,"ONCE", myActionFiltre, myActionTri___
                        , myCurrentListeCourses, myCurrentMagasin, false
                        , myTextSearch, false, false, true, getContext());
               break;

            case 0:
            case 1:    //retour depuis DetailProduitActivity
            case 4:
                // For codes 0, 1 and 4 the text search is cancelled before the "ONCE" reload, so
                // the list returns without the search applied.
                cancelTextSearch(true, myFrgViewByProduits_BF__);

                myCommonDataClass.refreshDataForListes(myWidgetCalling
                        , false, true,"ONCE", myActionFiltre, myActionTri___
                        , myCurrentListeCourses, myCurrentMagasin, false
                        , myTextSearch, false, false, true, getContext());

                break;

            default:
                break;
        }
    }

    public void updateProduitsGroupe(ItemProduit myItemProduit, int myDelta) {
    }
}
