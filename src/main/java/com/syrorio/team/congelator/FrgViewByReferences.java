/*
 * Shows the reference product catalogue as an expandable list of groups and lets the user mark one
 * reference, a whole group or the whole list as their own products, which inserts or deletes
 * matching Produit rows through SQLiteInstructionsProduitsRef. onAttach takes the host as the
 * ACommonDataClass that reloads the lists. onCreateView inflates the layout, reads the line-layout
 * preferences and sizes the header columns, and onResume binds the activity's views, styles them,
 * builds the sort popup and the scroll-driven floating buttons, then asks for a reload. Single-row
 * toggles write to the database on the UI thread, while group and whole-list toggles run in
 * AsyncTask subclasses behind a progress dialog, and each add or remove path ends with the same
 * refreshDataForListes call. Sort, filter, search text, calling widget, scroll position and
 * expanded groups are shared through the application's MyApplicationContext object, which onPause
 * writes and restoreExpandedGroups reads back.
 */
package com.syrorio.team.congelator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.syrorio.team.R;
import com.syrorio.team.basededonnees.Produit;
import com.syrorio.team.basededonnees.ProduitRef;
import com.syrorio.team.basededonnees.SQLiteInstructionsProduitsRef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Most state used here (preferences, app save object, list view, header lists, database handle,
 * group name and checkbox fields) is inherited from FrgViewByAFragment and shared with the helpers
 * it provides, so these methods communicate mostly through fields rather than return values.
 */
public class FrgViewByReferences extends FrgViewByAFragment
        implements
        ConstantesInterface, ConstantesBDDInterface, FrgInterface {
    //----------------------------------------------------------------------------------------------
    private addGroupRefTacheAsynchrone myAddGroupRefTacheAsynchrone;
    /**
     * Each click handler builds a new task object before calling execute, because an AsyncTask
     * instance can be executed only once; these fields just keep the latest instance of each kind.
     */
    private addItemRefTacheAsynchrone myAddItemRefTacheAsynchrone;
    private addMainRefTacheAsynchrone myAddMainRefTacheAsynchrone;

    /**
     * First visible row seen at the previous scroll callback; the scroll listener compares the new
     * first visible row with it to tell scrolling down from scrolling up.
     */
    private int myLastFirstVisibleItemProduitsRef = 0;

    /**
     * Looked up from the activity's view hierarchy in onResume and again in initTranslatedTexts,
     * so they stay null until the fragment is resumed.
     */
    private TextView myTitreViewByProduitsRef = null, myTitreViewByProduitsRefSwitch = null, myTvEnteteNomProduitRef_ = null;

    /**
     * Line count taken from the switch view object and passed on to setEntetesDisplay.
     */
    private int myNbLines = 0;
    /**
     * All four start true and are overwritten from the switch view in onCreateView and on each
     * switch click.
     */
    private boolean myLineAvecUnite = true, myLineAvecData = true, myLineAvecPeremption = true, myLineAvecPortion = true;
    /**
     * Add or remove flags for the background tasks: "X" means insert a Produit for each reference,
     * any other value means delete it. They are written on the UI thread before execute and read
     * in doInBackground.
     */
    private String myProducts, myProductsGroup, myProductsMain;

    /**
     * Filled in onCreateView with the hosting package name.
     */
    private String _packageName = "";
    /**
     * Font and style are recomputed from myPrefFontPos in temp_code_resume and initTranslatedTexts
     * and applied to the title, header and buttons.
     */
    private Typeface myCustomFont = null;
    private int myTextStyle = 0;

    //----------------------------------------------------------------------------------------------
    public static void entry_log(String comment) {
    }
//--------------------------------------------------------------------------------------------------

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Context context) {
        // Both context fields point to the same attached context; later resource lookups by name
        // use myBaseContext and database and refresh calls use myContext.
        entry_log("");
        super.onAttach(context);
        myBaseContext = context;
        myContext = context;
        // The host is cast only once; if it does not implement ACommonDataClass the exception is
        // swallowed and the field stays null, so the host must implement it for the refresh calls
        // in this class to work.
        if (myCommonDataClass == null) {
                try {
                    myCommonDataClass = (ACommonDataClass) myContext;
                } catch (ClassCastException e) {
                    // .. should log the error or throw an exception
                }
        }
    }

    //* ---------------------------------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        entry_log("");
        super.onCreate(savedInstanceState);
        // Registers the fragment for options menu callbacks; onActivityResult relies on the menu
        // being rebuilt through invalidateOptionsMenu.
        setHasOptionsMenu(true);
    }

    /**
     * Only the product name group and the my-products checkbox group stay visible in this view;
     * every quantity, basket, expiry, portion and price group is hidden whatever flags are passed,
     * and of the flags only lineAvecData is read.
     */
    @Override
    public void setEntetesDisplay(View view, int PosListeReferences, boolean lineAvecUnite, boolean lineAvecData, boolean lineAvecPeremption, boolean lineAvecPortion) {
        entry_log("");
        // Starting weights handed to displayFieldGroup: 80 for the name column and 15 for the
        // my-products column.
        int weightMainNomProduitRef = 80, weightMyProducts = 15;

        LinearLayout mainNomProduitRef = (LinearLayout) view.findViewById(R.id.mainNomProduitRef),
                mainPanier = (LinearLayout) view.findViewById(R.id.mainPanier),
                mainMyProducts = (LinearLayout) view.findViewById(R.id.mainMyProducts),
                mainPeremption = (LinearLayout) view.findViewById(R.id.mainPeremption),
                mainPortion = (LinearLayout) view.findViewById(R.id.mainPortion),
                mainPrix = (LinearLayout) view.findViewById(R.id.mainPrix),
                mainQtePanierAvecUnite = (LinearLayout) view.findViewById(R.id.mainQtePanierAvecUnite),
                mainQtePanierSansUnite = (LinearLayout) view.findViewById(R.id.mainQtePanierSansUnite),
                mainQteProduitAvecUnite = (LinearLayout) view.findViewById(R.id.mainQteProduitAvecUnite),
                mainQteProduitSansUnite = (LinearLayout) view.findViewById(R.id.mainQteProduitSansUnite);

        // Both branches set 85, so the name column always gets 85 against 15 for the my-products
        // column, e.g. lineAvecData false still gives 85 and 15.
        switch (String.valueOf(lineAvecData)) {
            case "true":
                weightMainNomProduitRef = 85;
                break;
            case "false":
                weightMainNomProduitRef = 85;
                break;
        }

        displayFieldGroup(mainNomProduitRef,weightMainNomProduitRef);

        displayFieldGroup(mainMyProducts,weightMyProducts);

        // The stock, basket, expiry, portion and price columns share the header layout with other
        // views, so they are hidden one by one here rather than left out of the layout.
        hideFieldGroup(mainQteProduitAvecUnite);
        hideFieldGroup(mainQteProduitSansUnite);
        hideFieldGroup(mainQtePanierAvecUnite);
        hideFieldGroup(mainQtePanierSansUnite);
        hideFieldGroup(mainPeremption);
        hideFieldGroup(mainPortion);
        hideFieldGroup(mainPrix);
        hideFieldGroup(mainPanier);
    }
    //----------------------------------------------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle savedInstanceState) {
        entry_log("");

        // The superclass result is not used; this fragment returns the header layout it inflates
        // itself below.
        super.onCreateView(layoutinflater, viewgroup, savedInstanceState);

        _packageName = getActivity().getPackageName();

        // The string is found by name through getIdentifier with the "base-strings" type; if no
        // such resource exists getIdentifier returns 0 and getString throws
        // Resources.NotFoundException.
        mySansAffectationLabel = getResources().getString(getResources().getIdentifier("@string/textColNbProduits", "base-strings", getActivity().getPackageName()));
        myHintFilterLabel = 0;
        // May be 0 when the title resource is not found; onResume checks for 0 before using it, so
        // a missing title leaves the title view's text unchanged.
        myTitreIdProduitsRef =  getResources().getIdentifier("@string/titreViewByProduitsRef", "base-strings", getActivity().getPackageName());
        myLayoutResIdProduitsRef = R.layout.view_by_a__main_produits_ref;
        myExpListViewIdProduitsRef = R.id.lvExpProduitsRef;

        // Inflated with attachToRoot false as a fragment view must be; the same view object is
        // kept in viewLigneEnteteProduitsRef so later layout switches can resize its header
        // columns.
        viewLigneEnteteProduitsRef	=
                layoutinflater.inflate(myLayoutResIdProduitsRef, viewgroup, false);

        // Preferences and their editor are created lazily and kept in shared fields, so
        // onClickSwitchViewGenericLines can reuse them.
        if (myPreferences == null) {
            myPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        }
        if (myPreferencesEditor == null) {
            myPreferencesEditor = myPreferences.edit();
        }

        // Preferences utilisateur
        mySwitchViewPosProduitsRef = myPreferences.getInt("prefSwitchViewPosProduitsRefLines",0);
        // The stored maximum is only a starting value; it is overwritten twice below from the
        // switch view object, ending with the data maximum from getNbDataMax.
        mySwitchViewMaxProduitsRef = myPreferences.getInt("prefSwitchViewMaxProduitsRefLines",1);
        myScreenMode = myPreferences.getString("prefScreenMode", "Small");

        // BaseActivity maps the stored layout position and screen mode to a switch view object,
        // which supplies the line count and the unit and data flags for the rows.
        mySwitchView = BaseActivity.getSwitchView(mySwitchViewPosProduitsRef, myScreenMode, mySwitchView);
        myNbLines = mySwitchView.getNbLines();
        myLineAvecUnite = mySwitchView.getLineAvecUnite();
        myLineAvecData = mySwitchView.getLineAvecData();
        mySwitchViewMaxProduitsRef = mySwitchView.getNbLinesMax();

        // A second lookup on the same position fills the expiry and portion flags into the same
        // object before the header is sized.
        mySwitchView = BaseActivity.getSwitchViewData(mySwitchViewPosProduitsRef,mySwitchView);
        myLineAvecPeremption = mySwitchView.getLineAvecPeremption();
        myLineAvecPortion = mySwitchView.getLineAvecPortion();
        mySwitchViewMaxProduitsRef = mySwitchView.getNbDataMax();
        // Sizing the header here makes the header row match the stored layout before any list data
        // arrives.
        setEntetesDisplay(viewLigneEnteteProduitsRef, myNbLines, myLineAvecUnite, myLineAvecData, myLineAvecPeremption, myLineAvecPortion);

        ((BaseActivity) getActivity()).setFragmentRefreshListener(new BaseActivity.FragmentRefreshListener() {
            // Runs when the activity triggers a refresh: list data is reloaded with the saved
            // sort, search text and calling app, then the list is redrawn without the flag set.
            @Override
            public void onRefresh(Boolean retourDepuisModif, Context myContext) {
                entry_log("");

                // myContext here is the listener's parameter, which hides the fragment field of
                // the same name.
                getListDataAllRef(myContext, myAppSave.getSaveActionTri(), myAppSave.getSaveTextSearch(), myAppSave.getSaveCallingApp());
                refreshListDataRef(false);
            }
        });

        // The fragment view is the header layout; the expandable list and buttons are later found
        // through getActivity or getView once this view is attached.
        return viewLigneEnteteProduitsRef;
	}

    /**
     * This hook and onStart only forward to the superclass.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        entry_log("");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        entry_log("");
        super.onStart();
    }

    //----------------------------------------------------------------------------------------------

	@Override
	public void onResume() {
        entry_log("");

        // Looked up through the activity rather than the fragment view, so these ids must be in
        // the activity's current hierarchy; a missing id returns null and the setVisibility and
        // setText calls below would throw.
        myTitreViewByProduitsRef = (TextView) getActivity().findViewById(R.id.tvTitreViewByProduitsRef);
        myTitreViewByProduitsRefSwitch = (TextView) getActivity().findViewById(R.id.tvTitreViewByProduitsRefSwitch);
        myTvEnteteNomProduitRef_ = (TextView) getActivity().findViewById(R.id.tvEnteteNomProduitRef);

		super.onResume();

        getFrgViewByInstancesAll();

        // The MyApplicationContext object is held for the life of the application and carries the
        // sort, filter, search text and calling app between screens.
        if (myAppSave == null) {
            myAppSave = ((MyApplication) getActivity().getApplicationContext()).getContext();
        }
        myWidgetCalling = myAppSave.getSaveCallingApp();
        // A missing calling app becomes an empty string so the equals checks in
        // setVisibilityForFloatingActionButtonProduits never meet null.
        if (myWidgetCalling == null) {myWidgetCalling = "";}

        applyMyPreferredLanguage();

        // The switch title is hidden here, yet its icon is still set further down to match the
        // stored layout position.
        myTitreViewByProduitsRefSwitch.setVisibility(View.INVISIBLE);

        //----------------------------------------------------------

        expListViewProduitsRef = (ExpandableListView) getActivity().findViewById(myExpListViewIdProduitsRef);

        // Returning false leaves the ExpandableListView's own expand and collapse handling in
        // place; temp_code_resume installs the same three listeners again, and each set call
        // replaces the previous listener.
        expListViewProduitsRef.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return false;
            }
        });

        expListViewProduitsRef.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });

        expListViewProduitsRef.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
            }
        });

        setActionBarColor();

        myLinnearFondEcranProduitsRef        = 	(LinearLayout) getActivity().findViewById(R.id.linnearFondEcranProduitsRef);
        // A colour code of 0 means no preference, so the layout's own background is kept; the same
        // rule holds for the header bar below.
        if (myPrefDisplayCouleurFondCode != 0) {
            myLinnearFondEcranProduitsRef.setBackgroundColor(myPrefDisplayCouleurFondCode);
        }

        mylinearEnteteViewByProduitsRef    = 	(LinearLayout) getActivity().findViewById(R.id.linearEnteteViewByProduitsRef);
        if (myPrefDisplayCouleurBarreActionCode != 0) {
            mylinearEnteteViewByProduitsRef.setBackgroundColor(myPrefDisplayCouleurBarreActionCode);
        }

        // The header label is read from a resource looked up by name, so a renamed resource throws
        // here instead of falling back to the layout text.
        String libelleEnteteProduitRef =
                getResources().getString(getResources().getIdentifier("@string/enteteNomProduitRef", "base-strings", myBaseContext.getPackageName()));
        myTvEnteteNomProduitRef_.setText(libelleEnteteProduitRef);

        int myPrefDisplayCouleurListeProduitsRefCode = this.myPrefDisplayCouleurListeProduitsRefCode;

        // Set with no zero check, unlike the blocks above, so a code of 0 gives a fully
        // transparent ARGB background.
        myTitreViewByProduitsRef.setBackgroundColor(myPrefDisplayCouleurListeProduitsRefCode);

        if (myTitreIdProduitsRef != 0) {
            // The title is the resource text, a space and myTitleBy.
            String libelleTitre =
                    getResources().getString(myTitreIdProduitsRef) + " " + myTitleBy;
            myTitreViewByProduitsRef.setText(libelleTitre);
        }

        // Looked up on every resume; temp_code_resume looks it up itself only when it is still
        // null.
        mylinearTitreViewByProduitsRef = (LinearLayout) getActivity().findViewById(R.id.linearTitreViewByProduitsRef);
        if (myPrefDisplayCouleurBarreActionCode != 0) {
            mylinearTitreViewByProduitsRef.setBackgroundColor(myPrefDisplayCouleurListeProduitsRefCode);
        }

        //------------------------------------------------------------------------------------------
        temp_code_resume();

        // Position 0 gets the list icon and any other position the grid icon; onResume uses the
        // dark variants while a switch click uses the plain ones.
        if (mySwitchViewPosProduitsRef == 0) {
            myTitreViewByProduitsRefSwitch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_view_as_list_dark, 0,0,0);
        } else {
            myTitreViewByProduitsRefSwitch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_view_as_grid_dark, 0,0,0);
        }

        initTranslatedTexts();

        // Read again after temp_code_resume, which may have stored a new sort and filter, so the
        // reload below uses the values just saved.
        myWidgetCalling = myAppSave.getSaveCallingApp();
        if (myWidgetCalling == null) {myWidgetCalling = "";}
        myTextSearch = myAppSave.getSaveTextSearch();
        myActionFiltre = myAppSave.getSaveActionFiltre();
        myActionTri___ = myAppSave.getSaveActionTri();
        // Asks the host's common data class to reload the lists with the current filter, sort,
        // shopping list, shop and search text; the same call with the same constant arguments is
        // repeated after every data change in this class.
        myCommonDataClass.refreshDataForListes(myWidgetCalling, false, true, "ALWAYS",
                myActionFiltre, myActionTri___, myCurrentListeCourses, myCurrentMagasin, false,
                myTextSearch, false, false,
                true, myContext);
	}

    //----------------------------------------------------------------------------------------------
    private void temp_code_resume() {
        entry_log("");

        if (myCommonClass == null) {
            myCommonClass = new ACommonClass();
        }
        // Recomputed on each resume so a font preference changed on another screen takes effect
        // when the user comes back.
        myCustomFont = myCommonClass.setCustomFont(myContext, myPrefFontPos);
        myTextStyle = Typeface.NORMAL;

        // Associe Filtre
        myBtnFiltre = (Button) getView().findViewById(R.id.btnFiltre);

        //recupere donnees tri et filtre demandees appli_ ancien ecran_
        if(myAppSave == null) {
            myAppSave = ((MyApplication)getContext().getApplicationContext()).getContext();
        }
        myActionFiltre = myAppSave.getSaveActionFiltre();

        // Associe Tri///-----------------------------------------------------------------------------
        myBtnTri___ =
                (Button) getView().findViewById(R.id.btnTri);

        // The popup is anchored to the sort button; the menu order in popup_menu_tri_ref must
        // match the indexes used below: 0 product, 1 rangement, 2 rayon, 3 category.
        myBtnTriPopup = new PopupMenu(getActivity(), myBtnTri___);
        MenuInflater inflaterTriPopup = myBtnTriPopup.getMenuInflater();
        inflaterTriPopup.inflate(R.menu.popup_menu_tri_ref, myBtnTriPopup.getMenu());

        // Libelle du menu-tri
        if(myAppSave == null) {
            myAppSave = ((MyApplication)getContext().getApplicationContext()).getContext();
        }
        int item_menu_tri_courant = 0;
        myActionTri___ = myAppSave.getSaveActionTri();
        // An empty saved sort means nothing has been chosen yet: the default sort and filter codes
        // are stored in the app save object so other screens see them, and the menu index comes
        // from a preference string that Integer.valueOf parses, throwing NumberFormatException if
        // it is not numeric.
        if (myActionTri___.equals("")) {
            myActionTri___ = myPrefTriParDefautCode;
            myActionFiltre = myPrefFiltreParDefautCode;
            myAppSave.setSaveActionTri___(myActionTri___);
            myAppSave.setSaveActionFiltre(myActionFiltre);
            item_menu_tri_courant = Integer.valueOf(myPrefTriParDefautPos);
        } else {
            // A non-empty sort that matches no case leaves the index at 0, so the first menu title
            // is shown on the button.
            switch (myActionTri___) {
                case "viewByProduit"	: item_menu_tri_courant = 0; break;
                case "viewByRangement"	:  item_menu_tri_courant = 1; break;
                case "viewByRayon"		: item_menu_tri_courant = 2; break;
                case "viewByCategorie"	: item_menu_tri_courant = 3; break;
                // Only the sort is replaced here; the saved filter is kept, unlike the empty-sort
                // branch above.
                case "viewByPeremption"	:
                    // Sort by expiry is replaced by the default sort
                    myActionTri___ = myPrefTriParDefautCode;
                    myAppSave.setSaveActionTri___(myActionTri___);
                    // The stored sort becomes the default, and the button label follows it.
                    item_menu_tri_courant = Integer.valueOf(myPrefTriParDefautPos);
                    break;
            }
        }

        // getItem throws if the index is outside the menu, so the default sort position preference
        // must lie between 0 and the menu size minus 1.
        String libelleTriCourant = myBtnTriPopup.getMenu().getItem(item_menu_tri_courant).getTitle().toString();

        // On each click the item listener is set again before showing the popup; choosing an item
        // puts its title on the button first and then hands the item id to onClickPopupMenuTri.
        myBtnTri___.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myBtnTriPopup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()  {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        myBtnTri___.setText(item.getTitle());
                        onClickPopupMenuTri(item.getItemId());
                        return true;
                    }
                });
                myBtnTriPopup.show();
            }
        });

        if (mylinearTitreViewByProduitsRef == null) {
            mylinearTitreViewByProduitsRef	=
                    (LinearLayout)getActivity().findViewById(R.id.linearTitreViewByProduitsRef);
        }
        mylinearTitreViewByProduitsRef.setBackgroundColor(myPrefDisplayCouleurListeProduitsRefCode);

        myBtnFiltre.setTextColor(myPrefDisplayCouleurListeProduitsRefCode);
        myBtnTri___.setTextColor(myPrefDisplayCouleurListeProduitsRefCode);
        myBtnTri___.setText(libelleTriCourant);
        // A font size equal to c_floatZero means no preference, so the layout's own text size is
        // kept.
        if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
            myBtnFiltre.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            myBtnTri___.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
        }
        myBtnFiltre.setTypeface(myCustomFont, myTextStyle);
        myBtnTri___.setTypeface(myCustomFont, myTextStyle);

        //---------------------------------------------------------------------------
        if (myFrgViewByProduits_BF__ == null) {
            getFrgViewByInstancesAll();
        }

        //---------------------------------------------------------------------------

        expListViewProduitsRef = (ExpandableListView) getActivity().findViewById(R.id.lvExpProduitsRef);

        // Controls the floating buttons from the scroll direction; nothing happens while
        // myTimerIsRunning is set, and during an active search both groups are hidden.
        expListViewProduitsRef.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (myTimerIsRunning) {
                    return;
                }
                mySearchActif = myAppSave.getSaveSearchActif();
                if (mySearchActif) {
                    String strAfficherFab = "Hide_add";
                    String strAfficherFabExpand = "Hide_expand";
                    setVisibilityForFloatingActionButtonProduits
                            (strAfficherFab, strAfficherFabExpand);
                } else {
                    // Compares the new first visible row with the last one: going from 5 to 8
                    // (scrolling down) hides expand and collapse, going from 8 to 3 (scrolling up)
                    // shows them, and staying at 0 shows them; the add button is hidden in every
                    // branch.
                    if (myLastFirstVisibleItemProduitsRef < firstVisibleItem) {
                        String strAfficherFab = "Hide_add";
                        String strAfficherFabExpand = "Hide_expand";
                        setVisibilityForFloatingActionButtonProduits
                                (strAfficherFab, strAfficherFabExpand);
                    } else if (myLastFirstVisibleItemProduitsRef > firstVisibleItem) {
                        String strAfficherFab = "Hide_add";
                        String strAfficherFabExpand = "Show_expand";
                        setVisibilityForFloatingActionButtonProduits
                                (strAfficherFab, strAfficherFabExpand);
                    } else if (firstVisibleItem == 0) {
                        String strAfficherFab = "Hide_add";
                        String strAfficherFabExpand = "Show_expand";
                        setVisibilityForFloatingActionButtonProduits
                                (strAfficherFab, strAfficherFabExpand);
                    }
                    // Stored even when unchanged, and only outside a search, so after a search
                    // ends the next comparison uses the row seen before it began.
                    myLastFirstVisibleItemProduitsRef = firstVisibleItem;
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
        });

        mySwipeRefreshLayoutProduitsRef = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipe_refresh_produitsRef);

        //----------------------------------------------------------------
       mySwipeRefreshLayoutProduitsRef.setOnRefreshListener(
               new SwipeRefreshLayout.OnRefreshListener() {
                   @Override
                   public void onRefresh() {
                       // A pull-to-refresh only stops the spinner at once; no data is reloaded on
                       // this gesture.
                       mySwipeRefreshLayoutProduitsRef.setRefreshing(false);
                   }
               });

        // Same no-op listeners as onResume installs; the group click still returns false so
        // default expand and collapse behaviour stays.
        expListViewProduitsRef.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return false;
            }
        });

        expListViewProduitsRef.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });

        expListViewProduitsRef.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
            }
        });

        // Scrolls back to the first visible position kept in preferences.
        expListViewProduitsRef.setSelection(myPrefFirstVisiblePositionProduitsRef);
    }    //temp_code_resume

    /**
     * The three buttons are looked up once and kept; if any id is missing from the activity layout
     * the method returns without changing anything.
     */
    @Override
     protected void setVisibilityForFloatingActionButtonProduits
                 (String 	strAfficherFabAdd, String strAfficherFabExpand){

            if (myFloatingButtonProduitsAdd_____ == null) {
                 myFloatingButtonProduitsAdd_____ =
                         (FloatingActionButton) getActivity().findViewById(R.id.fabProduitsRefAdd);
            }
            if (myFloatingButtonProduitsCollapse == null) {
                 myFloatingButtonProduitsCollapse =
                         (FloatingActionButton) getActivity().findViewById(R.id.fabProduitsRefCollapse);
            }
            if (myFloatingButtonProduitsExpand__ == null) {
                 myFloatingButtonProduitsExpand__ =
                         (FloatingActionButton) getActivity().findViewById(R.id.fabProduitsRefExpand);
            }
            if (myFloatingButtonProduitsAdd_____ == null) {return;}
            if (myFloatingButtonProduitsCollapse == null) {return;}
            if (myFloatingButtonProduitsExpand__ == null) {return;}

            // When the screen was opened from a search widget, the microphone widget or the in-app
            // search and the collapse button is already GONE, the buttons are left untouched, so
            // show and hide calls cannot bring them back in those modes.
            if ((myWidgetCalling.equals("widgetSearch"))
                    || (myWidgetCalling.equals("widgetMicro_"))
                    || (myWidgetCalling.equals("appliSearch_"))) {
                if (myFloatingButtonProduitsCollapse.getVisibility() == View.GONE) {
                    return;
                }
            }

            entry_log("");

        // Only the exact strings "Show_add" and "Show_expand" show a button; any other value hides
        // it, and expand and collapse are always shown or hidden together.
        if (strAfficherFabAdd.equals("Show_add")) {
            myFloatingButtonProduitsAdd_____.show();
         } else {
             myFloatingButtonProduitsAdd_____.hide();
         }

        if (strAfficherFabExpand.equals("Show_expand")) {
            myFloatingButtonProduitsExpand__.show();
            myFloatingButtonProduitsCollapse.show();
        } else {
            myFloatingButtonProduitsExpand__.hide();
            myFloatingButtonProduitsCollapse.hide();
        }
    }

    //----------------------------------------------------------------------------------------------

	@Override
	public void onPause() {
        entry_log("");
        super.onPause();
        boolean withScroll=false;
        // Scroll position, expanded groups and header list are saved into the application object
        // so they can be restored when the list is rebuilt.
        saveExpandedGroupsRef(withScroll);
	}

    @Override
    public void onStop() {
        entry_log("");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Drops the list view reference kept in the application object, so that object no longer
        // holds a view of this destroyed fragment.
        entry_log("");
        ((MyApplication) getActivity().getApplicationContext()).getContext().setSaveExpListViewProduitsRef(null);
        super.onDestroy();
    }

    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        entry_log("");

        super.onActivityResult(requestCode, resultCode, data);

        //recupere donnees tri et filtre demandees appli_ ancien ecran_
        if(myAppSave == null) {
            myAppSave = ((MyApplication) getActivity().getApplicationContext()).getContext();
        }
        myWidgetCalling = myAppSave.getSaveCallingApp();
        myTextSearch = myAppSave.getSaveTextSearch();
        myActionFiltre = myAppSave.getSaveActionFiltre();
        myActionTri___ = myAppSave.getSaveActionTri();

        if (myWidgetCalling == null) {myWidgetCalling = "";}

        // Request code 0 rebuilds the options menu and then reloads, code 3 only reloads, and any
        // other code returns without reloading.
        switch (requestCode) {
            case 0:
                getActivity().invalidateOptionsMenu();
                break;
            case 3:
                break;
            default:
                return;
        }

        myCommonDataClass.refreshDataForListes(myWidgetCalling, false, true, "ALWAYS",
                myActionFiltre, myActionTri___, myCurrentListeCourses, myCurrentMagasin, false,
                myTextSearch, false, false,
                true, myContext);
    }//onActivityResult

    //----------------------------------------------------------------------------------------------

    @Override
    public void onClickSwitchViewGenericLines(View viewClicked) {
        // Cycles the row layout: a position at or above the maximum wraps to 0, anything else goes
        // up by one, e.g. with maximum 1 the position alternates 0, 1, 0, and with maximum 3 it
        // runs 0, 1, 2, 3, 0.
        entry_log("");

        if (myPreferences == null) {
            myPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        }
        if (myPreferencesEditor == null) {
            myPreferencesEditor = myPreferences.edit();
        }

        mySwitchViewPosProduitsRef = myPreferences.getInt("prefSwitchViewPosProduitsRefLines",0);
        mySwitchViewMaxProduitsRef = myPreferences.getInt("prefSwitchViewMaxProduitsRefLines",1);
        myScreenMode = myPreferences.getString("prefScreenMode", "Small");

        if (mySwitchViewPosProduitsRef >= mySwitchViewMaxProduitsRef) {
            mySwitchViewPosProduitsRef = 0;
        } else {
            mySwitchViewPosProduitsRef++;
        }
        mySwitchView = BaseActivity.getSwitchView(mySwitchViewPosProduitsRef,myScreenMode,mySwitchView);
        myNbLines = mySwitchView.getNbLines();
        myLineAvecUnite = mySwitchView.getLineAvecUnite();
        myLineAvecData = mySwitchView.getLineAvecData();
        // This line-count maximum is the value stored in preferences below; the data maximum goes
        // to its own field.
        mySwitchViewMaxProduitsRef = mySwitchView.getNbLinesMax();

        // The data flags are read for mySwitchViewPosProduitsRefData, which this method stores but
        // does not advance.
        mySwitchView = BaseActivity.getSwitchViewData(mySwitchViewPosProduitsRefData,mySwitchView);
        myLineAvecPeremption = mySwitchView.getLineAvecPeremption();
        myLineAvecPortion = mySwitchView.getLineAvecPortion();
        mySwitchViewMaxProduitsRefData = mySwitchView.getNbDataMax();
        setEntetesDisplay(viewLigneEnteteProduitsRef, myNbLines, myLineAvecUnite, myLineAvecData, myLineAvecPeremption, myLineAvecPortion);

        myPreferencesEditor.putInt("prefSwitchViewPosProduitsRefLines",mySwitchViewPosProduitsRef);
        myPreferencesEditor.putInt("prefSwitchViewMaxProduitsRefLines",mySwitchViewMaxProduitsRef);

        myPreferencesEditor.putInt("prefSwitchViewPosProduitsRefData",mySwitchViewPosProduitsRefData);
        myPreferencesEditor.putInt("prefSwitchViewMaxProduitsRefData",mySwitchViewMaxProduitsRefData);

        // commit writes the preferences synchronously, so the new position is on disk before the
        // list is reloaded.
        myPreferencesEditor.commit();

        // Uses the plain icons, where onResume uses the dark ones; position 0 is the list icon and
        // any other the grid icon.
        if (mySwitchViewPosProduitsRef == 0) {
            myTitreViewByProduitsRefSwitch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_view_as_list, 0,0,0);
        } else {
            myTitreViewByProduitsRefSwitch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_view_as_grid, 0,0,0);
        }
        myCommonDataClass.refreshDataForListes(myWidgetCalling, false, true, "ALWAYS",
                myActionFiltre, myActionTri___, myCurrentListeCourses, myCurrentMagasin, false,
                myTextSearch, false, false,
                true, myContext);
  	}

    /**
     * Both translation hooks only forward to the superclass.
     */
    @Override
    public void getTextTranslationFromLayout(View viewTmp) {
        entry_log("");
        super.getTextTranslationFromLayout(viewTmp);
    }

    //------------------------------------------------------------------------------------------

    @Override
    public void getTextTranslation(View viewTmp) {
        entry_log("");
        super.getTextTranslation(viewTmp);
    }

    @Override
    protected void initTranslatedTexts() {
        entry_log("");

        // Looked up again because this method can run before onResume has filled these fields.
        myTitreViewByProduitsRef = (TextView) getActivity().findViewById(R.id.tvTitreViewByProduitsRef);
        myTvEnteteNomProduitRef_ = (TextView) getActivity().findViewById(R.id.tvEnteteNomProduitRef);

        if (myCommonClass == null) {
            myCommonClass = new ACommonClass();
        }
        myCustomFont = myCommonClass.setCustomFont(myContext, myPrefFontPos);
        myTextStyle = Typeface.NORMAL;

        myTitreViewByProduitsRef.setTypeface(myCustomFont, myTextStyle);
        myTvEnteteNomProduitRef_.setTypeface(myCustomFont, myTextStyle);

        // As elsewhere in this class, a size equal to c_floatZero keeps the layout's text size.
        if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
            myTitreViewByProduitsRef.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            myTvEnteteNomProduitRef_.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
        }

        // With translation help on, the header label is drawn in a fixed colour constant so it
        // stands out from the other text.
        if (myPrefActiverHelpTranslation) {
            myTvEnteteNomProduitRef_.setTextColor(0xFFFF1744);
        }

        // Called last so the superclass works on views already given this fragment's font and
        // size.
        super.initTranslatedTexts();
    }//initTranslatedTexts

 //---------------------------------------------------------------------------------------------
    public void onClickRefGroupExpandCollapse (View viewCliquee) {
        entry_log("");

        // Restores the saved group list and group count first, since the loop below searches
        // listGroupProduitsRef up to groupIndexProduitsRef.
        getSavedListDataRef();

        String typeLine0MA1;
        // The line type string is passed on but the getFields methods in this class do not read
        // it.
        typeLine0MA1 = "N";
        getFieldsOnGroupLine(viewCliquee, typeLine0MA1);

        // Linear search for the clicked group's name among the headers; only the first match is
        // toggled, so duplicate group names act on the first group, and no match leaves the list
        // as it was.
        for (int i = 0; i < groupIndexProduitsRef; i++) {
            if (myNomGroupe.equals(listGroupProduitsRef.get(i))) {
                if (expListViewProduitsRef.isGroupExpanded(i) == true) {
                    expListViewProduitsRef.collapseGroup(i);
                } else {
                    expListViewProduitsRef.expandGroup(i);
                }
                break;
            }
        }
    }

    //----------------------------------------------------------------------------------------------
    public void getFieldsOnMainLine(View viewCliquee, String typeLine0MA1) {
        entry_log("");

        // Climbs two parents from the clicked view to reach the row container; the name block must
        // be its child 0 with the name TextView first, and the checkbox block its child 9, so
        // reordering the row layout breaks these casts.
        LinearLayout mainLinearGroup            =
                (LinearLayout)( (LinearLayout)viewCliquee.getParent() ).getParent();

        myGroupeRef                    =
                (LinearLayout)mainLinearGroup.getChildAt(0);

        tvNomGroupe                    =
                (TextView)myGroupeRef.getChildAt(0);

        // On the main row the checkbox block is child 9, where the group row uses child 1.
        myGroupeMyProducts             =
                (LinearLayout)mainLinearGroup.getChildAt(9);

        mainBoxMyProducts              =
                (CheckBox)myGroupeMyProducts.getChildAt(0);

        // The name and checkbox found here are stored in shared fields that the click handlers
        // read next.
        myNomGroupe = tvNomGroupe.getText().toString();
    }

    //----------------------------------------------------------------------------------------------
    public void getFieldsOnGroupLine(View viewCliquee, String typeLine0MA1) {
        entry_log("");

        // Same walk as getFieldsOnMainLine, but the checkbox block is child 1 of the group row
        // container.
        LinearLayout mainLinearGroup            =
                (LinearLayout)( (LinearLayout)viewCliquee.getParent() ).getParent();

        myGroupeRef                    =
                (LinearLayout)mainLinearGroup.getChildAt(0);

        tvNomGroupe                    =
                (TextView)myGroupeRef.getChildAt(0);

        myGroupeMyProducts             =
                (LinearLayout)mainLinearGroup.getChildAt(1);

        groupBoxMyProducts             =
                (CheckBox)myGroupeMyProducts.getChildAt(0);

        myNomGroupe = tvNomGroupe.getText().toString();
    }

    //----------------------------------------------------------------------------------------------
    public void onClickCheckMyProductsItem(View itemClique) {
        entry_log("");

        // Restores the saved list data before reading the clicked row.
        getSavedListDataRef();

        String tag;

        boolean lignePrincipale = true;

        String typeLine0MA1;
        typeLine0MA1 = "N";
        // getFieldsOnItemLine fills itemBoxMyProducts and itemIdProduit from the clicked row.
        getFieldsOnItemLine (itemClique, typeLine0MA1, lignePrincipale);

        // The box already shows its state after the click: checked means add and unchecked means
        // remove, and either way the box is set back to its prior state so the row only changes
        // when the reload redraws it from the database.
        if (itemBoxMyProducts.isChecked()) {
            Toast.makeText(getActivity().getApplicationContext(),
                    getResources().getString(getResources().getIdentifier("@string/titreProgressBarAjoutRef", "base-strings", myBaseContext.getPackageName())),
                    Toast.LENGTH_SHORT).show();
            tag = "X";
            itemBoxMyProducts.setChecked(false);
        }
        else {
            Toast.makeText(getActivity().getApplicationContext(),
                    getResources().getString(getResources().getIdentifier("@string/titreProgressBarRetraitRef", "base-strings", myBaseContext.getPackageName())),
                    Toast.LENGTH_SHORT).show();
            tag = "";
            itemBoxMyProducts.setChecked(true);
        }

        // Unlike the group and whole-list paths, this single-row change runs on the UI thread with
        // no progress dialog.
        SQLiteInstructionsProduitsRef SQLInstancesProduitsRef =
                new SQLiteInstructionsProduitsRef(getActivity());
        myDataBase = SQLInstancesProduitsRef.open();

        // The reference id is parsed from the row's text; Integer.valueOf throws
        // NumberFormatException if that text is not a number.
        int produitRefIdTmp = Integer.valueOf(itemIdProduit.getText().toString());
        ProduitRef produitRefTmp =
                SQLInstancesProduitsRef.getProduitRefWithId(myDataBase, produitRefIdTmp);

        // The existing product is looked up by the reference's old name.
        Produit produitTmp = SQLInstancesProduitsRef.getProduitWithNomOld(myDataBase, produitRefTmp.getNomProduitOld(),
                "");

        // Adding inserts only when no product exists yet, so checking twice never makes a
        // duplicate; removing deletes only an existing product, by current name through
        // removeProduitWithNomRefUpdatedOrNot, where the group and whole-list tasks use
        // removeProduitWithNomRefNotUpdated.
        if (tag.equals("X")) {
            if ((produitTmp == null)) {
                SQLInstancesProduitsRef.insertProduitWithProduitRef(myDataBase,produitRefTmp);
            }
        } else {
            if ((produitTmp != null)) {
                SQLInstancesProduitsRef.removeProduitWithNomRefUpdatedOrNot(myDataBase,produitRefTmp.getNomProduit().toString());
            }
        }

        // The database is closed before the reload, which opens its own access.
        SQLInstancesProduitsRef.close(myDataBase);

        if(myAppSave == null) {
            myAppSave = ((MyApplication)getContext().getApplicationContext()).getContext();
        }

        // Saved state is read again just before reloading so the reload uses the current sort,
        // filter and search text.
        myWidgetCalling = myAppSave.getSaveCallingApp();
        myTextSearch = myAppSave.getSaveTextSearch();
        myActionFiltre = myAppSave.getSaveActionFiltre();
        myActionTri___ = myAppSave.getSaveActionTri();

        //----------------------------------------------------------
        myCommonDataClass.refreshDataForListes(myWidgetCalling, false, true, "ALWAYS",
                myActionFiltre, myActionTri___, myCurrentListeCourses, myCurrentMagasin, false,
                myTextSearch, false, false,
                true, myContext);
    }
    //----------------------------------------------------------------------------------------------
    private class addItemRefTacheAsynchrone extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {
            entry_log("");
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            entry_log("");
            super.onProgressUpdate(values);
        }

        /**
         * Reads myIdProduitRef and myProducts, which must be set before execute; the insert and
         * remove rules are the same as in onClickCheckMyProductsItem.
         */
        @Override
        protected Void doInBackground(Void... params) {
            entry_log("");
            SQLiteInstructionsProduitsRef SQLInstancesProduitsRef =
                    new SQLiteInstructionsProduitsRef(getActivity());
            myDataBase = SQLInstancesProduitsRef.open();

            ProduitRef produitRefTmp =
                    SQLInstancesProduitsRef.getProduitRefWithId(myDataBase, myIdProduitRef);
            Produit produitTmp = SQLInstancesProduitsRef.getProduitWithNomOld(myDataBase,produitRefTmp.getNomProduitOld(),"");

            if (myProducts.equals("X") ) {
                if (produitTmp == null) {
                    SQLInstancesProduitsRef.insertProduitWithProduitRef(myDataBase,produitRefTmp);
                }
            } else {
                if (produitTmp != null) {
                    SQLInstancesProduitsRef.removeProduitWithNomRefUpdatedOrNot(myDataBase,produitRefTmp.getNomProduit().toString());
                }
            }

            SQLInstancesProduitsRef.close(myDataBase);
            return null;
        }

        /**
         * Runs on the UI thread after the background work: the progress dialog is closed if it is
         * still showing, then the lists are reloaded with the saved state.
         */
        @Override
        protected void onPostExecute(Void result) {
            entry_log("");
            if ((myProgressBarDialog != null) && (myProgressBarDialog.isShowing()))  {
                myProgressBarDialog.cancel();
            }

            if(myAppSave == null) {
                myAppSave = ((MyApplication)getContext().getApplicationContext()).getContext();
            }

            myWidgetCalling = myAppSave.getSaveCallingApp();
            myTextSearch = myAppSave.getSaveTextSearch();
            myActionFiltre = myAppSave.getSaveActionFiltre();
            myActionTri___ = myAppSave.getSaveActionTri();
            //----------------------------------------------------------
            myCommonDataClass.refreshDataForListes(myWidgetCalling, false, true, "ALWAYS",
                    myActionFiltre, myActionTri___, myCurrentListeCourses, myCurrentMagasin, false,
                    myTextSearch, false, false,
                    true, myContext);
        }
    }// addItemRefTacheAsynchrone

    public void onClickCheckMyProductsGroup(View groupeClique) {
        entry_log("");

        // Restores the saved list data before reading the clicked group row.
        getSavedListDataRef();

        String typeLine0MA1;
        typeLine0MA1 = "N";
        getFieldsOnGroupLine(groupeClique, typeLine0MA1);

        // The group box state after the click selects the action: checked stores "X" to add every
        // reference of the group, unchecked stores an empty flag to remove them; the flag and
        // group name are set before execute so doInBackground reads them.
        if (groupBoxMyProducts.isChecked()) {
            myProductsGroup = "X";
            displayPopupProgressBar(getResources()
                    .getString(getResources()
                            .getIdentifier("@string/titreProgressBarAjoutRefs", "base-strings", myBaseContext.getPackageName())),
                    "progbar_circ");
            myAddGroupRefTacheAsynchrone = new addGroupRefTacheAsynchrone();
            myAddGroupRefTacheAsynchrone.execute();
        } else {
            myProductsGroup = "";
            displayPopupProgressBar(getResources()
                    .getString(getResources()
                            .getIdentifier("@string/titreProgressBarRetraitRefs", "base-strings",
                                    myBaseContext.getPackageName())),
                    "progbar_circ");
            myAddGroupRefTacheAsynchrone = new addGroupRefTacheAsynchrone();
            myAddGroupRefTacheAsynchrone.execute();
        }
    }

    //----------------------------------------------------------------------------------------------
    private class addGroupRefTacheAsynchrone extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {
            entry_log("");
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            entry_log("");
            super.onProgressUpdate(values);
        }

        /**
         * Loads every reference of myNomGroupe in the current sort order with
         * c_do_not_order_by_pos_rayon, then for each row parses itemIdProduit, loads the reference
         * and its product by old name, and inserts or removes as the flag says.
         */
        @Override
        protected Void doInBackground(Void... params) {
            entry_log("");

            SQLiteInstructionsProduitsRef SQLInstancesProduitsRef =
                    new SQLiteInstructionsProduitsRef(getActivity());
            myDataBase = SQLInstancesProduitsRef.open();

            int idlistItemRefActuelTmp;

            Produit produitTmp;
            ProduitRef produitRefTmp;

            ArrayList<HashMap<String, String>> listeDesitemsRefTmp =
                    new ArrayList<HashMap<String, String>>();

            // Recherche ds une unique query SQL tous les produits du groupe
            SQLInstancesProduitsRef.getProduitsRefAllWithNomGroupe(
                    myDataBase, myActionTri___, c_do_not_order_by_pos_rayon, myNomGroupe, listeDesitemsRefTmp);

            // With an empty group the loop never runs, so the percentage division never meets a
            // zero count.
            int nbItemsTotReception = listeDesitemsRefTmp.size();

            for (int i =0; i < nbItemsTotReception; i++) {

                int percentDone = ( i * 100 ) / nbItemsTotReception;

                idlistItemRefActuelTmp = Integer.valueOf(listeDesitemsRefTmp.get(i).get("itemIdProduit"));

                produitRefTmp =
                        SQLInstancesProduitsRef.getProduitRefWithId(myDataBase, idlistItemRefActuelTmp);

                produitTmp = SQLInstancesProduitsRef.getProduitWithNomOld(myDataBase, produitRefTmp.getNomProduitOld(), "");

                if (myProductsGroup.equals("X")) {
                    if (produitTmp == null) {
                        SQLInstancesProduitsRef.insertProduitWithProduitRef
                                (myDataBase,produitRefTmp);
                    }
                } else {
                    // Removal here uses removeProduitWithNomRefNotUpdated, keyed on the
                    // reference's current name.
                    if (produitTmp != null) {
                        SQLInstancesProduitsRef.removeProduitWithNomRefNotUpdated
                                (myDataBase,produitRefTmp.getNomProduit().toString());
                    }
                }
            }

            SQLInstancesProduitsRef.close(myDataBase);
            return null;
        }

        /**
         * Closes the progress dialog, then reloads with the saved state so the group and row
         * checkboxes show the new database content.
         */
        @Override
        protected void onPostExecute(Void result) {
            entry_log("");
            if ((myProgressBarDialog != null) && (myProgressBarDialog.isShowing()))  {
                myProgressBarDialog.cancel();
            }

            if(myAppSave == null) {
                myAppSave = ((MyApplication)getContext().getApplicationContext()).getContext();
            }
            myWidgetCalling = myAppSave.getSaveCallingApp();
            myTextSearch = myAppSave.getSaveTextSearch();
            myActionFiltre = myAppSave.getSaveActionFiltre();
            myActionTri___ = myAppSave.getSaveActionTri();

            //----------------------------------------------------------
            myCommonDataClass.refreshDataForListes(myWidgetCalling, false, true, "ALWAYS",
                    myActionFiltre, myActionTri___, myCurrentListeCourses, myCurrentMagasin, false,
                    myTextSearch, false, false,
                    true, myContext);
        }
    }//addGroupRefTacheAsynchrone
    //----------------------------------------------------------------------------------
    public void onClickCheckMyProductsMain(View mainClick) {
        entry_log("");

        // Restores the saved list data before reading the clicked main row.
        getSavedListDataRef();

        String typeLine0MA1;
        typeLine0MA1 = "N";
        getFieldsOnMainLine(mainClick, typeLine0MA1);

        // Same choice as the group handler: checked stores "X" to add, unchecked stores an empty
        // flag to remove, before the task starts.
        if (mainBoxMyProducts.isChecked()) {
            myProductsMain = "X";
            displayPopupProgressBar(getResources()
                    .getString(getResources()
                            .getIdentifier("@string/titreProgressBarAjoutRefs", "base-strings", myBaseContext.getPackageName())),
                    "progbar_circ");
            myAddMainRefTacheAsynchrone = new addMainRefTacheAsynchrone();
            myAddMainRefTacheAsynchrone.execute();
        } else {
            myProductsMain = "";
            displayPopupProgressBar(getResources()
                    .getString(getResources()
                            .getIdentifier("@string/titreProgressBarRetraitRefs", "base-strings",
                                    myBaseContext.getPackageName())),
                    "progbar_circ");
            myAddMainRefTacheAsynchrone = new addMainRefTacheAsynchrone();
            myAddMainRefTacheAsynchrone.execute();
        }
    }
    //----------------------------------------------------------------------------------------------
    private class addMainRefTacheAsynchrone extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {
            entry_log("");
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            entry_log("");
            super.onProgressUpdate(values);
        }

        @Override
        protected Void doInBackground(Void... params) {
            entry_log("");

            SQLiteInstructionsProduitsRef SQLInstancesProduitsRef =
                    new SQLiteInstructionsProduitsRef(getActivity());
            myDataBase = SQLInstancesProduitsRef.open();

            int idProduitRefActuelTmp;

            Produit produitTmp;
            ProduitRef produitRefTmp;

            ArrayList<HashMap<String, String>> listeDesProduitsRefTmp =
                    new ArrayList<HashMap<String, String>>();

            // Same loop as the group task, but the query is called with an empty group name
            // instead of myNomGroupe.
            SQLInstancesProduitsRef.getProduitsRefAllWithNomGroupe(
                    myDataBase, myActionTri___, c_do_not_order_by_pos_rayon, "", listeDesProduitsRefTmp);

            int nbItemsTotReception = listeDesProduitsRefTmp.size();

            for (int i =0; i < nbItemsTotReception; i++) {

                // Recherche tous les articles
                int percentDone = ( i * 100 ) / nbItemsTotReception;
                // Percentage done before each row, e.g. with 4 rows it sends 0, 25, 50 and 75;
                // onProgressUpdate only calls the superclass, so no progress is displayed from it.
                publishProgress(percentDone);

                idProduitRefActuelTmp = Integer.valueOf(listeDesProduitsRefTmp.get(i).get("itemIdProduit"));

                produitRefTmp =
                        SQLInstancesProduitsRef.getProduitRefWithId(myDataBase, idProduitRefActuelTmp);

                produitTmp = SQLInstancesProduitsRef.getProduitWithNomOld(myDataBase, produitRefTmp.getNomProduitOld(), "");
                if (myProductsMain.equals("X")) {
                    if (produitTmp == null) {
                        SQLInstancesProduitsRef.insertProduitWithProduitRef
                                (myDataBase,produitRefTmp);
                    }
               } else {
                    if (produitTmp != null) {
                        SQLInstancesProduitsRef.removeProduitWithNomRefNotUpdated
                                (myDataBase,produitRefTmp.getNomProduit().toString());
                    }
                }
            }
            SQLInstancesProduitsRef.close(myDataBase);
            return null;
        }

        /**
         * Same ending as the group task: close the dialog if it is showing, then reload with the
         * saved state.
         */
        @Override
        protected void onPostExecute(Void result) {
            entry_log("");
            if ((myProgressBarDialog != null) && (myProgressBarDialog.isShowing()))  {
                myProgressBarDialog.cancel();
            }

            if(myAppSave == null) {
                myAppSave = ((MyApplication)getContext().getApplicationContext()).getContext();
            }
            myWidgetCalling = myAppSave.getSaveCallingApp();
            myTextSearch = myAppSave.getSaveTextSearch();
            myActionFiltre = myAppSave.getSaveActionFiltre();
            myActionTri___ = myAppSave.getSaveActionTri();

            //----------------------------------------------------------
            myCommonDataClass.refreshDataForListes(myWidgetCalling, false, true, "ALWAYS",
                    myActionFiltre, myActionTri___, myCurrentListeCourses, myCurrentMagasin, false,
                    myTextSearch, false, false,
                    true, myContext);
        }
    }//addMainRefTacheAsynchrone

    //----------------------------------------------------------------------------------------------
    //----------------------------------------------------------------------------------------------
    public void saveExpandedGroupsRef (boolean withScroll) {
        // Saves the list's first visible row and its pixel offset; if the list view is null the
        // previous index values are kept and still saved.
        entry_log("");
        //-- Récupération position scroll

        if (expListViewProduitsRef != null) {
            // Get List scroll position
            indexScrollPositionListeCur = expListViewProduitsRef.getFirstVisiblePosition();
            // This is the offset in pixels broken down
            View v = expListViewProduitsRef.getChildAt(0);
            // Offset of the first child relative to the list's top padding, e.g. a child top of
            // -30 with padding 8 gives -38; with no child (empty list) it is 0.
            indexScrollPositionListeTop = (v == null) ? 0 : (v.getTop() - expListViewProduitsRef.getPaddingTop());
        }

        //-- Récupération des groupes expanded
        HashMap<String,String> saveMyMapGroupExpandedTmp =
                saveExpandedGroupsBase(expListViewProduitsRef);


        //---- sauve
        MyApplicationContext appSavedRefs = ((MyApplication) getActivity().getApplicationContext()).getContext();

        // Everything is written to the application object, including the list view itself, which
        // onDestroy later clears.
        appSavedRefs.setSaveGroupIndexProduitsRef(groupIndexProduitsRef);
        appSavedRefs.setSaveIndexScrollCurProduitsRef(indexScrollPositionListeCur);
        appSavedRefs.setSaveIndexScrollTopProduitsRef(indexScrollPositionListeTop);
        appSavedRefs.setSaveMyMapGroupExpandedProduitsRef(saveMyMapGroupExpandedTmp);
        appSavedRefs.setSaveListDataHeaderProduitsRef(listGroupProduitsRef);
        appSavedRefs.setSaveExpListViewProduitsRef(expListViewProduitsRef);
    }//saveExpandedGroupsRef

    //----------------------------------------------------------------------------------------------
    @Override
    public void restoreExpandedGroups (int GroupIndex, ExpandableListView expListView,
                                       List<String> listDataHeader, boolean reset) {
        entry_log("");

        //-- recuperer
        MyApplicationContext appSavedRefs = ((MyApplication) getActivity().getApplicationContext()).getContext();

        // Taken from the application object without a null check, unlike onResume and
        // onActivityResult.
        myWidgetCalling = appSavedRefs.getSaveCallingApp();

        // The saved values come from the application object rather than from the GroupIndex and
        // listDataHeader arguments; only the list view and reset flag are taken from the call.
        saveGroupIndex =  appSavedRefs.getSaveGroupIndexProduitsRef();
        saveIndexScrollCur =  appSavedRefs.getSaveIndexScrollCurProduitsRef();
        saveIndexScrollTop =  appSavedRefs.getSaveIndexScrollTopProduitsRef();
        saveMyMap =  appSavedRefs.getSaveMyMapGroupExpandedProduitsRef();

        restoreExpandedGroupsBase(expListView,
                myWidgetCalling, saveMyMap, saveIndexScrollCur, saveIndexScrollTop, reset);
    }// restoreExpandedGroups

    //----------------------------------------------------------------------------------------------
    public void collapseAllGroupsRef () {
        entry_log("");
        // Needs an adapter already set on the list; the count is read once, so groups added during
        // the loop are not collapsed.
        int count = expListViewProduitsRef.getExpandableListAdapter().getGroupCount();
        for (int i = 0; i < count; i++) {
            expListViewProduitsRef.collapseGroup(i);
        }
    }// collapseAllGroupsRef

    //----------------------------------------------------------------------------------------------
    public void expandAllGroupsRef () {
        entry_log("");

        // Same precondition as collapseAllGroupsRef: the adapter must already be set, and each
        // group from 0 to count minus 1 is expanded in turn.
        int count = expListViewProduitsRef.getExpandableListAdapter().getGroupCount();
        for (int i = 0; i < count; i++) {
            expListViewProduitsRef.expandGroup(i);
        }
    }// expandAllGroupsRef

	//----------------------------------------------------------------------------------------------
    @Override
    public void fragmentBecameVisible(Context context) {
    }

    }//FrgViewByReferences__
