/*
 * Shows a list of labels in a drag-and-drop list and lets the user create, rename or delete them
 * through a popup dialog. Each load opens the database through SQLiteInstructions, fills
 * listItemLabel through getLabelsAll, closes the database, and rebuilds mItemArray as (index,
 * name) pairs. The options menu opens the popup, switches between list and grid layouts, or opens
 * the help screen. displayPopupLabel builds the dialog and stores its input field and spinner in
 * fields. The dialog's positive buttons then call savePopupLabel, which reads those same fields,
 * so the popup must be shown before a save. Font size, font and colours come from default
 * SharedPreferences and are reapplied to each view that is styled.
 */
package com.syrorio.team.congelator;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.util.Pair;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.syrorio.team.R;
import com.syrorio.team.basededonnees.ChoixCouleur;
import com.syrorio.team.basededonnees.Label;
import com.syrorio.team.basededonnees.SQLiteBase;
import com.syrorio.team.basededonnees.SQLiteInstructions;
import com.syrorio.team.tools.CustomOnItemSelectedListener.CustomOnItemSelectedListener;
import com.google.android.gms.ads.AdView;
import com.woxthebox.draglistview.DragItem;
import com.woxthebox.draglistview.DragListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import static android.util.TypedValue.COMPLEX_UNIT_SP;

public class DragFragmentLabel extends BaseFragment implements ConstantesInterface, ConstantesBDDInterface, DragLabelInterface {

    /**
     * Found by the id dragListLabelFondEcran, which is also the id used for
     * myDragListLabelFondEcran, so after inflation both fields point to the same widget.
     */
    protected  DragListView mDragListView;
    /**
     * Filled from the adapter after a drag ends, so its order is the order on screen after the
     * drop.
     */
    protected List<Pair> myItemList;

    // =====================================================================
    // VARIABLES Generale

    protected FloatingActionButton myFloatingButtonLabelsSwitchToGrid = null;
    protected FloatingActionButton myFloatingButtonLabelsSwitchToList = null;
    protected SimpleAdapter mSchedule;
    /**
     * Rebuilt on every load; each pair's key is the row index cast to long, not a database id, so
     * the keys run from 0 to size minus 1.
     */
    protected ArrayList<Pair<Long, String>> mItemArray;

    protected ACommonClass myCommonClass;
    protected SharedPreferences myPreferences;
    protected LinearLayout myLinearSpinnerListeCourses = null;
    protected Spinner spinnerListeCourses = null;
    protected List<String> listListeCourses;
    /**
     * Holds the text of the last item chosen in the popup spinner; only the spinner's
     * onItemSelected sets it.
     */
    protected String myLabelListeCourses = "";
    protected Typeface myCustomFont = null;
    protected int myTextStyle = 0;

    protected AdView myAdViewLabels = null;
    /**
     * Id of the label matched by its old name in savePopupLabel, or 0 when no match was found;
     * updateLabel and resetProduitsWithIdLabel receive it.
     */
    private int myIdLabel = 0;
    private Label myCheckLabel = null;
    protected ArrayList<ColorSpinnerAdapterItem> myColorsSpinner;
    protected ArrayList<ChoixCouleur> myColorList;

    // =====================================================================
    // VARIABLES supplémentaires Labels

    protected SQLiteBase mySQLiteBase = null;

    protected LinearLayout
            vwLigneItem = null,
            vwSousLigne1 = null,
            vwSousLigne2 = null,
            vwGroupe = null,
            myGroupeNomProduit = null;
    protected TextView
            itemIdProduit = null,
            itemNomProduit = null,
            itemIsStriked = null;
    protected ListView myList = null;
    /**
     * Filled after a save by getLabelsAll, while listItemLabel (singular) is filled by the load
     * paths; the two names differ by one letter.
     */
    protected ArrayList<HashMap<String, String>>
            listItemsLabel = new ArrayList<HashMap<String, String>>();

    protected SQLiteInstructions mySQLiteInstructions;

    protected String
            actionPopupLabel = "",
            popupLabelDelete = "";

    protected int
            code_retour = 0;
    /**
     * Recreated each time displayPopupLabel inflates the popup; savePopupLabel reads its text, so
     * it stays null until a popup has been shown.
     */
    protected EditText inputNomLabel = null;
    /**
     * createLabel is set to "Y" when the popup opens with an empty old name and to "N" for a
     * delete; the rename branch leaves the previous value in place, and savePopupLabel checks it
     * only in its default case.
     */
    protected String
            actionLabel = "",
            createLabel="",
            actionAppli = "";
    protected TextView inputSelLabel = null;
    protected MenuItem myMenuItem = null;
    protected LinearLayout myLinnearFondEcran = null;
    /**
     * myNomLabelOld and myListeCoursesOld are stored in fields because the dialog's click
     * listeners run later and pass them on to savePopupLabel.
     */
    protected String
            myListeCoursesOld = "",
            myNomLabelOld = "",
            myActionLabel = "";
    protected MenuItem
            myMenuItemActionList = null,
            myMenuItemActionGrid = null;
    protected String
            myPrefDisplayCouleurBarreAction = "",
            myPrefDisplayCouleurFond = "",
            myPrefDisplayCouleurPolice = "";
    protected int
            myPrefDisplayCouleurBarreActionCode = 0,
            myPrefDisplayCodeCouleurFond = 0,
            myPrefDisplayCodeCouleurPolice = 0;

    protected DragListView myDragListLabelFondEcran = null;

    protected int
            idLabelSelectionne = 0;
    protected ArrayList<HashMap<String, String>>
            listItemLabel = new ArrayList<HashMap<String, String>>();

    protected SQLiteDatabase myDataBase = null;

    /**
     * Resource ids passed to setHint and setTitle in the popup; they keep the value 0 unless
     * initTextes assigns them.
     */
    protected int
            myHintForInputFiltrerLabel = 0,
            myTextForNomColLabel = 0,
            myPopupTitleCreate = 0,
            myPopupTitleUpdate = 0,
            myPopupTitleDelete = 0,
            myHintForInputNomLabel = 0,
            myTextForHelpLabelEdit = 0,
            myTextForHelpLabelDelete = 0;
    protected InputMethodManager imm = null;
    protected ActionBar myActionBar = null;
    protected MenuInflater inflater = null;
    protected Menu myMenu = null;

    // =====================================================================
    // METHODES Generales

    // =====================================================================
    public static DragFragmentLabel newInstance() {
        return new DragFragmentLabel();
    }
    // =====================================================================


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: the supertype onCreate runs first, then the menu is enabled so that
        // onCreateOptionsMenu is called for this fragment.
        entry_log("");
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // The app-wide save object comes from the MyApplication instance and is fetched only when
        // the field is still null.
        if (myAppSave == null) {
            myAppSave = ((MyApplication) myContext.getApplicationContext()).getContext();
        }

        // The fragment always starts in list mode, and that mode is also written to the shared
        // save object that onOptionsItemSelected reads back.
        myCurrentLabelMode = "list";
        myAppSave.setSaveLabelMode("list");

        // The database stays open only for the getLabelsAll call and is closed before the
        // in-memory list is built.
        mySQLiteInstructions = new SQLiteInstructions(myContext);
        myDataBase = mySQLiteInstructions.open();
        getLabelsAll(listItemLabel, idLabelSelectionne);
        mySQLiteInstructions.close(myDataBase);

        mItemArray = new ArrayList<>();

        // Each map's "itemNom" value becomes a pair keyed by its index: three maps produce (0,
        // name0), (1, name1) and (2, name2). A map without that key adds a null name.
        int n = listItemLabel.size();
        int i;
        for (i = 0; i < n; i++) {
            mItemArray.add(new Pair<>((long) i, listItemLabel.get(i).get("itemNom")));
        }

        ((LabelActivity) getActivity()).setFragmentRefreshListenerLabel(new BaseActivity.FragmentRefreshListenerLabel() {
            // This listener lays out the vertical grid, whereas the one registered in onResume
            // calls refreshCurrentScreen instead.
            @Override
            public void onRefresh(Boolean pRefresh, Context pContext) {
                entry_log("");
                // Refresh current fragment
                setupGridVerticalRecyclerView(myContext);
            }
        });
    }


    /**
     * Runs after a drop that moved an item. Each helper is created only when its field is null,
     * and then myDataBase is assigned from mySQLiteInstructions.open().
     */
    protected void renumLabelItems(List<Pair> pItemList){
        entry_log("");

        if (mySQLiteInstructions == null) {
            mySQLiteInstructions = new SQLiteInstructions(myContext);
        }
        if (mySQLiteBase == null) {
            // The database file name and the version number are passed directly to the SQLiteBase
            // constructor.
            mySQLiteBase = new SQLiteBase(myContext, "ShopStore.db", null, 10);
        }
        if (myDataBase == null) {
            myDataBase = mySQLiteBase.getWritableDatabase();
        }
        myDataBase = mySQLiteInstructions.open();
    }


    // =====================================================================
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout, wires the drag listener, builds the list layout, and then applies
        // colours through initLayout; initLayout looks the same drag list up again in the inflated
        // view.
        entry_log("");

        View view = inflater.inflate(R.layout.label_drag_main_activity, container, false);

        mDragListView = view.findViewById(R.id.dragListLabelFondEcran);
        mDragListView.getRecyclerView().setVerticalScrollBarEnabled(true);
        mDragListView.setDragListListener(new DragListView.DragListListenerAdapter(){

            @Override
            public void onItemDragStarted(int position) {

            }

            @Override
            public void onItemDragEnded(int fromPosition, int toPosition) {
                // A drop on the starting position changes nothing, so it returns before any
                // database work.
                if(fromPosition == toPosition) return;
                // getItemList gives the adapter's items in their new order, which is then handed
                // to renumLabelItems.
                myItemList = mDragListView.getAdapter().getItemList();
                renumLabelItems(myItemList);
            }

        });

        setupListRecyclerView(myContext);
        initLayout(view);

        return view;

    }


    // =====================================================================
    @Override
    public void onResume() {
        // Reloads the labels the same way onCreate does, so changes made while the fragment was
        // paused show up on return.
        entry_log("");
        super.onResume();

        // Refresh current fragment when activity is resumed

        // Initialize database
        mySQLiteInstructions = new SQLiteInstructions(myContext);
        myDataBase = mySQLiteInstructions.open();

        getLabelsAll(listItemLabel, idLabelSelectionne);
        mySQLiteInstructions.close(myDataBase);

        mItemArray = new ArrayList<>();

        int n = listItemLabel.size();
        int i;
        for (i = 0; i < n; i++) {
            mItemArray.add(new Pair<>((long) i, listItemLabel.get(i).get("itemNom")));
        }

        ((LabelActivity) getActivity()).setFragmentRefreshListenerLabel(new BaseActivity.FragmentRefreshListenerLabel() {
            // Registered on every resume; a refresh request from the activity then reloads the
            // data and chooses the layout through refreshCurrentScreen.
            @Override
            public void onRefresh(Boolean pRefresh, Context pContext) {
                entry_log("");
                // Refresh current fragment
                refreshCurrentScreen();
            }
        });
    }

    // =====================================================================
    public void initLayout(View pView) {
        // Reads display preferences, with a default value for each key, then sets up the font and
        // the list background.
        entry_log("");

        // =====================================================================
        if (myPreferences == null) {
            myPreferences = PreferenceManager.getDefaultSharedPreferences(myContext);
        }

        initColorList();

        myPrefDisplayCouleurBarreAction = myPreferences.getString("prefDisplayCouleurBarreActionPos", "4");
        myPrefDisplayCouleurBarreActionCode = myPreferences.getInt("prefDisplayCouleurBarreActionCode", -10453621);

        // Color.WHITE is -1 as an int, not 0, so the non-zero check below always passes and the
        // white background is applied.
        myPrefDisplayCodeCouleurFond = Color.WHITE;

        myPrefDisplayCouleurPolice = myPreferences.getString("prefDisplayCouleurPolicePos", "7");
        myPrefDisplayCodeCouleurPolice = myPreferences.getInt("prefDisplayCouleurPoliceCode", -14575885);

        // The default c_floatZero means that no font size was chosen; the styling code compares
        // against it to decide whether to override the layout's own size.
        myPrefTaillePolice = myPreferences.getFloat("prefDisplayTaillePolice", c_floatZero);
        myPrefFontPos = myPreferences.getString("prefDisplayFontPos", "0");

        initTextes();

        if (myCommonClass == null) {
            myCommonClass = new ACommonClass();
        }
        // The font is chosen by the position string read from preferences, with "0" as the
        // default.
        myCustomFont = myCommonClass.setCustomFont(myContext, myPrefFontPos);

        myTextStyle = Typeface.NORMAL;

        // =====================================================================
        myDragListLabelFondEcran = pView.findViewById(R.id.dragListLabelFondEcran);

        if (myPrefDisplayCodeCouleurFond != 0) {
            myDragListLabelFondEcran.setBackgroundColor(myPrefDisplayCodeCouleurFond);
            myDragListLabelFondEcran.setBackgroundColor(myPrefDisplayCodeCouleurFond);
        }

        // =====================================================================
    }


    // =====================================================================
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        entry_log("");
        super.onActivityCreated(savedInstanceState);

    }


    @Override
    public void onCreateOptionsMenu(Menu pMenu, MenuInflater pMenuInflater) {
        // The inflated menu is kept in myMenu; the items themselves are looked up again in
        // onPrepareOptionsMenu.
        entry_log("");
        pMenuInflater.inflate(R.menu.label_activity_actions, pMenu);
        myMenu = pMenu;
        super.onCreateOptionsMenu(pMenu, pMenuInflater);

    } // public boolean onCreateOptionsMenu(Menu menu)


    /**
     * The grid item is shown only while the list item is visible is false: if the list item is
     * visible the grid item is hidden, otherwise it is shown, so only one of the two is offered at
     * a time.
     */
    public void onPrepareOptionsMenu(Menu pMenu) {
        entry_log("");
        super.onPrepareOptionsMenu(pMenu);

        // These fields are read in onOptionsItemSelected, which relies on this method having run
        // first; the framework prepares the menu before it is shown.
        myMenuItemActionList = pMenu.findItem(R.id.action_list);
        myMenuItemActionGrid = pMenu.findItem(R.id.action_grid_vertical);

        if (myMenuItemActionList.isVisible()) {
            myMenuItemActionGrid.setVisible(false);
        } else {
            myMenuItemActionGrid.setVisible(true);
        }

    }


    // ======================================================================================
    public boolean onOptionsItemSelected(MenuItem pItemMenu) {
        // Resolves the current label and mode before handling the item, falling back to
        // "ListeCourses" and "list" when nothing was saved.
        entry_log("");

        // ======================================================================================
        if (myAppSave == null) {
            myAppSave = ((MyApplication) myContext.getApplicationContext()).getContext();
        }

        myCurrentLabel = myAppSave.getSaveCurrentLabel();
        if (myCurrentLabel == null) {
            myCurrentLabel = "ListeCourses";
        }

        myCurrentLabelMode = myAppSave.getSaveLabelMode();
        if (myCurrentLabelMode == null) {
            myCurrentLabelMode = "list";
        }

        // ======================================================================================
        // Action Button: Label add
        if (pItemMenu.getItemId() == R.id.action_add_label) {
            // Passing id 0 and an empty old name makes displayPopupLabel take its create branch.
            displayPopupLabel(myCurrentLabel, myCurrentLabelMode, "create", 0, "", "");
            return true;
        }


// =====================================================================
        // Label View Modes

        // Action Button: List Mode
        if (pItemMenu.getItemId() == R.id.action_list) {
            // Choosing the list item hides that item, shows the grid item, and lays out the
            // vertical grid; the grid item below does the reverse and lays out the list.
            myMenuItemActionList.setVisible(false);
            myMenuItemActionGrid.setVisible(true);
            setupGridVerticalRecyclerView(myContext);
            return true;
        }

        // Action Button: Grid Mode
        if (pItemMenu.getItemId() == R.id.action_grid_vertical) {
            myMenuItemActionList.setVisible(true);
            myMenuItemActionGrid.setVisible(false);
            setupListRecyclerView(myContext);
            return true;
        }


// =====================================================================
        // Help Button
        if (pItemMenu.getItemId() == R.id.action_help) {
            Intent intent = new Intent(myContext, HelpLabelsActivity.class);

            // The help screen is started for a result with request code 14; onActivityResult only
            // forwards the result to the supertype.
            startActivityForResult(intent, 14);

            return true;
        }

        // Ids not handled above go to the supertype, and its return value is passed back.
        return super.onOptionsItemSelected(pItemMenu);

    } // public boolean onOptionsItemSelected(MenuItem pItemMenu) {


    // =====================================================================
    /**
     * Cette méthode permet de réagir à une saisie utilisateur dans une activité...
     * Elle reçoit les paramètres suivants :
     * - Le code de la requête que vous avez indiqué lors de l’appel « startActivityForResult() »
     * - Le code de résultat que l’activité a indiqué
     * - Un Intent contenant éventuellement des données…
     **/
    // =====================================================================
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        entry_log("");
        super.onActivityResult(requestCode, resultCode, data);

    }


    // =====================================================================
    private void applyMyPreferredColors() {
        entry_log("");

    }


    // =====================================================================
    public void exit_log(String message) {
        // Element 0 of the trace is exit_log itself, so element 1 is its caller. For a call from
        // refreshCurrentScreen the line logged is the caller's line number, the message, and
        // "DragFragmentLabel.refreshCurrentScreen" with the package prefix removed, written at
        // error level under the tag "myEXIT ".
        StackTraceElement[] stackTraceElements = (new Throwable()).fillInStackTrace().getStackTrace();
        Log.e("myEXIT ", " (" + stackTraceElements[1].getLineNumber() + ")    " +
                message + " - " + stackTraceElements[1].getClassName().replace("com.syrorio.team.congelator.", "") + "." + stackTraceElements[1].getMethodName());
    }


    // =====================================================================
    protected void initTextes(){
        entry_log("");

    }

    // =====================================================================
    @Override
    protected void refreshCurrentScreen() {
        // Reloads the labels and then picks the layout from the state of the floating buttons,
        // because those buttons show which layout is currently on screen.
        entry_log("");

        mySQLiteInstructions = new SQLiteInstructions(myContext);
        myDataBase = mySQLiteInstructions.open();
        getLabelsAll(listItemLabel, idLabelSelectionne);
        mySQLiteInstructions.close(myDataBase);

        mItemArray = new ArrayList<>();

        int n = listItemLabel.size();
        int i;
        for (i = 0; i < n; i++) {
            mItemArray.add(new Pair<>((long) i, listItemLabel.get(i).get("itemNom")));
        }

        // =====================================================================
        if (myFloatingButtonLabelsSwitchToGrid == null) {
            myFloatingButtonLabelsSwitchToGrid = getActivity().findViewById(R.id.fabLabelsSwitchToGrid);
        }
        if (myFloatingButtonLabelsSwitchToList == null) {
            myFloatingButtonLabelsSwitchToList = getActivity().findViewById(R.id.fabLabelsSwitchToList);
        }

        // When the switch-to-list button is GONE the list layout is rebuilt; in any other state
        // the vertical grid is rebuilt.
        if (myFloatingButtonLabelsSwitchToList.getVisibility() == View.GONE) {
            setupListRecyclerView(myContext);
        } else {
            setupGridVerticalRecyclerView(myContext);
        }

    } // protected void refreshCurrentScreen() {


    // =====================================================================
    private void setSizeTextForPopup(TextView pTextViewTitreDialogPopup,
                                     AlertDialog pAlertDialog,
                                     EditText pInputNomLabel,
                                     View pView) {
        // Gives the dialog title, the input field and both buttons the same text size and colour.
        // It must run after the dialog is shown, because getButton has no buttons to return before
        // that.
        entry_log("");

        Float myFloat;

        // Test sur c_floatZero car si on utilise la taille de "référence",
        // le test compareTo() ne fonctionnera pas systématiquement !
        if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
            myFloat = myPrefTaillePolice;

        } else {
            TextView myTV = (TextView) pView.findViewById(R.id.tvReferenceTaillePolicePopupLabel);
            DisplayMetrics metrics = this.getResources().getDisplayMetrics();

            // getTextSize returns pixels, and dividing by scaledDensity converts them to sp for
            // setTextSize with COMPLEX_UNIT_SP: 42 px at a scaledDensity of 3.0 gives 14 sp.
            myFloat = myTV.getTextSize() / metrics.scaledDensity;
        }

        pTextViewTitreDialogPopup.setTextSize(COMPLEX_UNIT_SP, myFloat);
        pTextViewTitreDialogPopup.setTextColor(myBaseContext.getResources().getColor(R.color.Couleur_Principale_Textes_Sur_Couleur));

        pInputNomLabel.setTextSize(COMPLEX_UNIT_SP, myFloat);
        pInputNomLabel.setTextColor(myBaseContext.getResources().getColor(R.color.Couleur_Principale_Textes_Sur_Couleur));

        pAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(COMPLEX_UNIT_SP, myFloat);
        pAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(myBaseContext.getResources().getColor(R.color.Couleur_Principale_Textes_Sur_Couleur));

        pAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(COMPLEX_UNIT_SP, myFloat);
        pAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(myBaseContext.getResources().getColor(R.color.Couleur_Principale_Textes_Sur_Couleur));

    } // private void setSizeTextForPopup(

    // =====================================================================
    private void initSpinnerListeCourses(List<String> listItems) {
        // Builds the spinner adapter for the shopping-list names, overriding both view methods so
        // that the closed spinner and its drop-down follow the preferred font and size.
        entry_log("");

        @SuppressWarnings({"rawtypes", "unchecked"})
        ArrayAdapter adapter = new ArrayAdapter(myContext,
                R.layout.spinner_item,
                listItems) {

            public View getView(int position, View convertView, ViewGroup parent) {
                entry_log("");

                View v = null;
                v = super.getView(position, convertView, parent);
                TextView tv = (TextView) v;

                // Only the closed spinner gets the preferred text colour; drop-down rows keep the
                // colour set by their layout.
                tv.setTextColor(myPrefDisplayCodeCouleurPolice);

                // A size is set only when a preference exists; otherwise the size from
                // spinner_item is kept.
                if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
                    tv.setTextSize(COMPLEX_UNIT_SP, myPrefTaillePolice);
                }

                // =====================================================================
                if (myCommonClass == null) {
                    myCommonClass = new ACommonClass();
                }
                // The font is fetched again on each getView call and written into the shared
                // myCustomFont field.
                myCustomFont = myCommonClass.setCustomFont(myContext, myPrefFontPos);

                myTextStyle = Typeface.NORMAL;
                tv.setTypeface(myCustomFont, myTextStyle);

                return v;
            }

            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                entry_log("");

                View v = null;
                // Passing null instead of convertView makes the supertype inflate a new row each
                // time, rather than reuse an old row that may carry earlier styling.
                v = super.getDropDownView(position, null, parent);
                TextView tv = (TextView) v;

                if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
                    // Drop-down rows are 2 sp smaller than the preferred size: a preference of 16
                    // gives 14.
                    tv.setTextSize(COMPLEX_UNIT_SP, (myPrefTaillePolice - (float) 2));
                }

                // =====================================================================
                if (myCommonClass == null) {
                    myCommonClass = new ACommonClass();
                }
                myCustomFont = myCommonClass.setCustomFont(myContext, myPrefFontPos);

                myTextStyle = Typeface.NORMAL;
                tv.setTypeface(myCustomFont, myTextStyle);
                parent.setVerticalScrollBarEnabled(false);

                return v;
            }

        };

        // =====================================================================
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerListeCourses.setAdapter(adapter);

        // ===============================================
        addListenerOnListeCoursesSpinnerItemSelection();

        // ===============================================
    }


    // =====================================================================
    public void addListenerOnListeCoursesSpinnerItemSelection() {
        entry_log("");

        spinnerListeCourses.setOnItemSelectedListener(new CustomOnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                Object item = parent.getItemAtPosition(pos);
                int count = parent.getCount();

                // A null item leaves the last stored name unchanged.
                if (item != null) {
                    //Code courant: myLabelListeCourses ne se met à jour que lors du onItemSelected() du Spinner
                    myLabelListeCourses = item.toString();
                }

            }

            public void onNothingSelected(AdapterView<?> parent) {

            }

        }); // spinnerlabelListeCourses.setOnItemSelectedListener(new CustomOnItemSelectedListener()

    }


    // =====================================================================
    @Override
    public void displayPopupLabel(String pCurrentLabel,
                                  String pCurrentLabelMode,
                                  String pActionLabel,
                                  int pIdLabelSelectionne,
                                  String pNomLabelOld,
                                  String pListeCoursesOld) {
        // Builds and shows the label popup. pActionLabel "delete" selects the delete branch;
        // otherwise an empty pNomLabelOld selects create and a non-empty one selects rename,
        // whatever other action text was passed.
        entry_log("pCurrentLabel     = " + pCurrentLabel);
        entry_log("pCurrentLabelMode = " + pCurrentLabelMode);

        // =====================================================================
        if (myPreferences == null) {
            myPreferences = PreferenceManager.getDefaultSharedPreferences(myContext);
        }

        // =====================================================================
        myPrefDisplayCouleurBarreActionCode = -10453621;

        myPrefTaillePolice = myPreferences.getFloat("prefDisplayTaillePolice", c_floatZero);
        myPrefFontPos = myPreferences.getString("prefDisplayFontPos", "0");

        // =====================================================================
        View mForm = LayoutInflater.from(myContext).inflate(R.layout.popup_label, null);
        inputNomLabel = (EditText) mForm.findViewById(R.id.valueLabelPopup);

        myListeCoursesOld = "";

        // ===============================================
        // Initialize database
        SQLiteInstructions mySQLiteInstructions = new SQLiteInstructions(myContext);
        myDataBase = mySQLiteInstructions.open();

        // =====================================================================
        listListeCourses = mySQLiteInstructions.getListeCoursesToListSpinner(myDataBase, c_order_by_pos_listecourses, c_do_not_show_label_sansliste);

        // =====================================================================
        // Remplacement de la première valeur de la liste par le texte "Sélectionner"
        String item_select_listecourses = myContext.getResources().getString(
                myContext.getResources().getIdentifier("@string/label_select_listecourses", "base-strings", myContext.getPackageName()));

        listListeCourses.set((int) 0, item_select_listecourses);

        // ===============================================
        mySQLiteInstructions.close(myDataBase);

        // =====================================================================
        myLinearSpinnerListeCourses = (LinearLayout) mForm.findViewById(R.id.linearSpinnerListeCourses);

        // The shopping-list spinner row is made visible only for the "Rayon" and "Magasin" labels;
        // for any other label it keeps the visibility set in the layout.
        if (pCurrentLabel.equals("Rayon")
                || pCurrentLabel.equals("Magasin")
        ) {
            myLinearSpinnerListeCourses.setVisibility(View.VISIBLE);
        }

        spinnerListeCourses = (Spinner) mForm.findViewById(R.id.spinnerLabelListeCourses);
        initSpinnerListeCourses(listListeCourses);

        // =====================================================================

        AlertDialog.Builder mPopupAlertDialog = new AlertDialog.Builder(myContext);
        mPopupAlertDialog.setView(mForm);
        // The window attributes are read from this first dialog, but the dialog that is shown is
        // mAlert, created later from the same builder, and the same attributes are applied to it.
        AlertDialog mAlertDialog = mPopupAlertDialog.create();
        mAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // =====================================
        WindowManager.LayoutParams wmlp = mAlertDialog.getWindow().getAttributes();

        wmlp.gravity = Gravity.TOP;   // Position du AlertDialog

        // With TOP gravity these values offset the dialog from its default position, in pixels.
        wmlp.x = 100;   //x position
        wmlp.y = 100;   //y position
        mAlertDialog.getWindow().setAttributes(wmlp);
        // =====================================

        myNomLabelOld = pNomLabelOld;

        if (!pActionLabel.equals("delete")) {
            // In create and rename mode the field is editable and prefilled with the old name,
            // which is empty when creating.
            inputNomLabel.setFocusable(true);
            inputNomLabel.setText(pNomLabelOld);

            inputNomLabel.setHint(myHintForInputNomLabel);

            if (pNomLabelOld.equals("")) {
                createLabel = "Y";
                mPopupAlertDialog.setTitle(myPopupTitleCreate);
                mPopupAlertDialog.setIcon(getResources().getIdentifier("@drawable/icon_action_new", "base-strings", myContext.getPackageName()));

                mPopupAlertDialog.setPositiveButton(getResources().getIdentifier("@string/buttonPopupCreer", "base-strings", myContext.getPackageName()), new DialogInterface.OnClickListener() {
                    // Each positive button sets actionPopupLabel ("ajouter", "modifier" or
                    // "supprimer"), saves through savePopupLabel, and then reloads the screen.
                    public void onClick(DialogInterface dialog, int id) {
                        actionPopupLabel = "ajouter";
                        savePopupLabel(pCurrentLabelMode, actionPopupLabel, myNomLabelOld, myListeCoursesOld);
                        refreshCurrentScreen();

                    }
                });

            } else {
                mPopupAlertDialog.setTitle(myPopupTitleUpdate);
                mPopupAlertDialog.setIcon(getResources().getIdentifier("@drawable/icon_action_edit_light", "base-strings", myContext.getPackageName()));

                mPopupAlertDialog.setPositiveButton(myContext.getResources().getIdentifier("@string/buttonPopupModifier", "base-strings", myContext.getPackageName()), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        actionPopupLabel = "modifier";
                        savePopupLabel(pCurrentLabelMode, actionPopupLabel, myNomLabelOld, myListeCoursesOld);
                        refreshCurrentScreen();

                    }
                });
            }

            mPopupAlertDialog.setNegativeButton(myContext.getResources().getIdentifier("@string/buttonPopupAnnuler", "base-strings", myContext.getPackageName()), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();

                }
            });

        } else {
            createLabel = "N";
            mPopupAlertDialog.setTitle(myPopupTitleDelete);
            mPopupAlertDialog.setIcon(myContext.getResources().getIdentifier("@drawable/ic_menu_delete", "base-strings", myContext.getPackageName()));

            // Delete mode makes the field read-only, with TYPE_NULL and no focus, but still fills
            // it with the old name, because savePopupLabel reads the name from this field.
            inputNomLabel.setInputType(InputType.TYPE_NULL);
            inputNomLabel.setFocusable(false);
            inputNomLabel.setText(pNomLabelOld);

            mPopupAlertDialog.setPositiveButton(myContext.getResources().getIdentifier("@string/buttonPopupSupprimer", "base-strings", myContext.getPackageName()), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    actionPopupLabel = "supprimer";
                    savePopupLabel(pCurrentLabelMode, actionPopupLabel, myNomLabelOld, myListeCoursesOld);
                    refreshCurrentScreen();

                }
            });

            mPopupAlertDialog.setNegativeButton(myContext.getResources().getIdentifier("@string/buttonPopupAnnuler", "base-strings", myContext.getPackageName()), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();

                }
            });

        }

        // ==============================================================
        // Assemblage des boutons de l'alertDialog
        AlertDialog mAlert = mPopupAlertDialog.create();
        // Created only after the buttons are set on the builder; show() runs before the styling
        // below, because findViewById and getButton need the dialog's views to exist.
        mAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mAlert.getWindow().setAttributes(wmlp);
        mAlert.show();

        // The title view is found by its platform id "android:id/alertTitle", so this relies on
        // the platform's dialog layout having that view.
        TextView mDialogPopupTitreDialogPopup = (TextView) mAlert.findViewById(mAlert.getContext().getResources().getIdentifier("android:id/alertTitle", null, null));

        // ==============================================================
        mDialogPopupTitreDialogPopup.setTextColor(myContext.getResources().getColor(R.color.Couleur_Principale_Textes_Sur_Couleur));

        // ==============================================================
        // Définition de la taille des textes dans l'AlertDialog
        setSizeTextForPopup(mDialogPopupTitreDialogPopup, mAlert, inputNomLabel, mForm);

        // ==============================================================
        if (myCommonClass == null) {
            myCommonClass = new ACommonClass();
        }
        myCustomFont = myCommonClass.setCustomFont(mAlert.getContext(), myPrefFontPos);

        myTextStyle = Typeface.NORMAL;
        mDialogPopupTitreDialogPopup.setTypeface(myCustomFont, myTextStyle);

        inputNomLabel.setBackgroundColor(myPrefDisplayCouleurBarreActionCode);
        inputNomLabel.setTypeface(myCustomFont, myTextStyle);

        mAlert.getButton(DialogInterface.BUTTON_POSITIVE).setBackgroundColor(myPrefDisplayCouleurBarreActionCode);
        mAlert.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(myCustomFont, myTextStyle);

        mAlert.getButton(DialogInterface.BUTTON_NEGATIVE).setBackgroundColor(myPrefDisplayCouleurBarreActionCode);
        mAlert.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(myCustomFont, myTextStyle);

        // =====================================================================
        // Puis on change la couleur des zones AlertDialog
        LinearLayout mTopCont = (LinearLayout) mAlert.findViewById(mAlert.getContext().getResources().getIdentifier("android:id/parentPanel", null, null));
        mTopCont.setBackgroundColor(myPrefDisplayCouleurBarreActionCode);
        mTopCont.setPadding(0, 0, 0, 0);
        mTopCont.setMinimumHeight(0);

        LinearLayout mTopPanel = (LinearLayout) mAlert.findViewById(mAlert.getContext().getResources().getIdentifier("android:id/topPanel", null, null));
        mTopPanel.setBackgroundColor(myPrefDisplayCouleurBarreActionCode);
        mTopPanel.setPadding(0, 0, 0, 0);

    } // protected void displayPopupLabel(

    // =====================================================================
    // Supprime les espaces en fin de chaîne
    private String enleverEspacesALaFin(String pString) {
        // The first loop moves i back over trailing spaces to the last other character. The while
        // loop then adds characters from i down to 0 at the front of the result: "ab  " stops at i
        // = 1 and gives "ab". Input that is empty or all spaces gives "", and only the ' '
        // character is removed, not tabs.
        int i = 0;
        String myResult = "";
        if (!pString.equals("")) {
            char[] chars = pString.toCharArray();
            for (i = chars.length - 1; i >= 0 && chars[i] == ' '; i--) {
            }

            while (i >= 0) {
                myResult = chars[i] + myResult;
                i--;
            }
        }

        return myResult;
    }


    // =====================================================================
    @Override
    public void savePopupLabel(String pCurrentLabelMode, String pActionLabel, String pNomLabelOld, String pListeCoursesOld) {
        // Writes the popup's result to the database, then reloads the labels and resets the
        // adapter. It needs the fields inputNomLabel and spinnerListeCourses set by
        // displayPopupLabel.
        entry_log("");

        if (mySQLiteInstructions == null) {
            mySQLiteInstructions = new SQLiteInstructions(myContext);
        }
        myDataBase = mySQLiteInstructions.open();

        String
                dateCreation,
                dateMAJ,
                dateTimeKey,
                nomLabel;

        int
                idListeCourses = 0,
                myPosLabel = 0;

        // =====================================================================
        nomLabel = inputNomLabel.getText().toString();

        // ====================================================
        // Récupérer le idliste à partir de la sélection faite dans le spinner
        Object spinnerObj = spinnerListeCourses.getSelectedItem();
        // idListeCourses stays 0 unless the spinner holds a non-empty choice other than the prompt
        // text, in which case the id is looked up by name.
        if (spinnerObj != null) {
            String selectedText = spinnerListeCourses.getSelectedItem().toString();
            if (!selectedText.equals("")) {
                if (!selectedText.equals(myContext.getResources().getString(myContext.getResources().getIdentifier("@string/label_select_listecourses", "base-strings", myContext.getPackageName())))) {
                    idListeCourses = mySQLiteInstructions.getListeCoursesWithNom(myDataBase, selectedText, "").getId();
                }
            }
        }

        // ====================================================
        if (pActionLabel.equals("supprimer") || !nomLabel.equals(pNomLabelOld)) {
            // ==============================================
            if (!nomLabel.equals("")) {
                // Mettre la première lettre en majuscule
                char[] chars = nomLabel.toCharArray();
                // Only the first character is made upper case and the rest is kept as typed: "abc"
                // becomes "Abc".
                chars[0] = Character.toUpperCase(chars[0]);
                nomLabel = new String(chars);
            }

            // ==============================================
            if (!nomLabel.equals("") || pActionLabel.equals("supprimer")) {
                // ==============================================
                dateMAJ = "";
                // The value "X" in the update field is what marks the row as deleted; creates and
                // renames pass an empty string.
                if (pActionLabel.equals("supprimer")) {
                    dateMAJ = "X";
                }

                // ==============================================
                // Utilisée pour les champs Date_Creation, Date_Update et DateTime_Key
                dateCreation = new SimpleDateFormat("dd.MM.yyyy_HH:mm:ss").format(new Date());
                String date = dateCreation.substring(0, 10);
                String time = dateCreation.substring(11, 19);

                dateTimeKey = date.substring(6, 10) + date.substring(3, 5) + date.substring(0, 2)
                        + time.substring(0, 2) + time.substring(3, 5) + time.substring(6, 8);

                // ==============================================
                myCheckLabel = getLabelWithNom(pNomLabelOld);
                String myLabelOldName;

                if (myCheckLabel == null) {
                    myIdLabel = 0;
                    myLabelOldName = "";
                    myPosLabel = 0;
                } else {
                    myIdLabel = myCheckLabel.getId();
                    myLabelOldName = myCheckLabel.getNomLabelOld();
                    myPosLabel = myCheckLabel.getPosLabel();

                    if (myLabelOldName.equals("")) {
                        myLabelOldName = pNomLabelOld;
                    }
                }

                Label myLabel = new Label(nomLabel, myPosLabel, myLabelOldName, dateMAJ, idListeCourses, date, time, dateTimeKey);

                // A rename and a delete both use updateLabel, a delete also resets the products
                // that carry this label's id, and "ajouter" reaches the default case, which
                // inserts only when createLabel is "Y".
                switch (pActionLabel) {
                    case "modifier":
                        updateLabel(myIdLabel, myLabel);
                        break;
                    case "supprimer":
                        updateLabel(myIdLabel, myLabel);
                        resetProduitsWithIdLabel(myIdLabel, date, time, dateTimeKey);
                        break;
                    default:
                        if (createLabel.equals("Y")) {
                            insertLabel(myLabel);
                        } else {
                            updateLabel(myIdLabel, myLabel);
                        }
                        break;
                } // switch (pActionLabel)

                // =====================================================================
                getLabelsAll(listItemsLabel, myIdLabel);

                mySQLiteInstructions.close(myDataBase);

                setAdapter();

            } // if (!nomLabel.equals("") || pActionLabel.equals("supprimer"))

        } // if (pActionLabel.equals("supprimer") || !nomLabel.equals(pNomLabelOld))

        // Closes the database on the paths that skipped the write; the isOpen check avoids a
        // second close after the one above.
        if (myDataBase.isOpen()) {
            mySQLiteInstructions.close(myDataBase);
        }

    } // public void savePopupLabel(String pCurrentLabelMode,


    /**
     * Called from onCreateView, from the menu, and from refreshCurrentScreen when the list layout
     * is chosen.
     */
    protected void setupListRecyclerView(Context mContext) {
    }

    protected void setupGridHorizontalRecyclerView(Context mContext) {

    }

    protected void setupGridVerticalRecyclerView(Context mContext) {

    }

    void setAdapter(){

    }

    void removeLabelWithID(int id){

    }

    /**
     * Every load path calls this with the list to fill and a label id; callers then read each map
     * through the "itemNom" key.
     */
    void getLabelsAll(ArrayList<HashMap<String, String>> pListItemLabel, int idLabelSelectionne){
        entry_log("");
    }


    /**
     * Returns null here, which savePopupLabel treats as no existing label: id 0, position 0 and an
     * empty old name.
     */
    Label getLabelWithNom(String nom){
        return null;
    }

    void updateLabel(int idLabel, Label label){

    }

    void removeProduitWithIdLabel(int idLabel){

    }

    void resetProduitsWithIdLabel(int idLabel, String date, String time, String dateTimeKey){

    }

    void insertLabel(Label label){

    }

    /**
     * The body is empty, so the entry_log calls throughout the class write nothing, unlike
     * exit_log, which logs through Log.e.
     */
    public static void entry_log(String message) {
    }

    /**
     * Drag item whose floating copy shows the same label name as the row being dragged.
     */
    private static class MyDragItem extends DragItem {

        public MyDragItem(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void onBindDragView(View clickedView, View dragView) {
            entry_log("");

            // The name is copied from the clicked row's tvNomLabel into the drag view's view with
            // the same id, so the dragged copy shows the same text.
            CharSequence text = ((TextView) clickedView.findViewById(R.id.tvNomLabel)).getText();

            ((TextView) dragView.findViewById(R.id.tvNomLabel)).setText(text);

            // A fixed list background colour is set so that the floating copy is not transparent
            // over the rows behind it.
            dragView.setBackgroundColor(dragView.getResources().getColor(R.color.list_item_background));
        }

    }


}
