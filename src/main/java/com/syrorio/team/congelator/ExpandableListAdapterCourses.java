/*
 * Builds the rows of an Android expandable shopping list: each group is a header title, and each
 * child is an ItemGeneric shown in a one-line or two-line row. Display settings come from default
 * SharedPreferences, read once in the constructor. getChildView fills a row, sets its fonts and
 * colours, and attaches click handlers. Each click changes the item in memory, writes the changed
 * fields to the SQLite product record through saveItemCourses, and then reports an integer action
 * code to the ListAdapterListener. getGroupView draws the headers, except when the calling screen
 * is a search or micro widget; those get an empty header layout.
 */
package com.syrorio.team.congelator;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrorio.team.R;
import com.syrorio.team.basededonnees.Produit;
import com.syrorio.team.basededonnees.SQLiteInstructions;
import com.syrorio.team.blistes.ItemGeneric;
import com.syrorio.team.blistes.SwitchView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Child rows are looked up by header title: the group position selects a title in _listDataHeader,
 * and that title is the key into _listDataChild. Both collections must stay in step, or getChild
 * and getChildrenCount fail.
 */
public class ExpandableListAdapterCourses extends ExpandableListAdapterGeneric implements ConstantesBDDInterface, ConstantesInterface {

    private Context _context;
    /**
     * Ordered group titles; the index in this list is the group position and also the group id.
     */
    private List<String> _listDataHeader; // header titles
    // child data in format of header title, child title
    private HashMap<String, List<ItemGeneric>> _listDataChild;
    /**
     * Maps a header title to a striked marker string; getGroupView reads it by the same key as
     * _listDataChild.
     */
    private HashMap<String, String> _listGroupIsStriked;

    /**
     * Default shared preferences of the context, opened once in the constructor; later preference
     * changes are not seen by this adapter instance.
     */
    private SharedPreferences myPreferences;
    private ACommonClass myCommonClass;

    /**
     * Currency text, appended after a space next to every price.
     */
    private String myPrefDeviseCode = "";
    private Typeface myCustomFont = null;
    private int myTextStyle = 0;
    /**
     * Name of the calling screen, stored by the application object; the constructor turns null
     * into an empty string so that the equals checks in getGroupView cannot throw.
     */
    private String myWidgetCalling = "";
    private MyApplicationContext myAppSave = null;
    private LinearLayout mylinearGroupeViewBy = null;

    /**
     * Row containers for the row being bound, set in getChildView just before setLinesGray or
     * setLinesWhite reads them; vwSousLine2 stays null for single-line rows.
     */
    private LinearLayout vwSousLine0 = null;
    private LinearLayout vwSousLine1 = null;
    private LinearLayout vwSousLine2 = null;

    /**
     * Colour used for the row background, the group title text and all child text; by default it
     * is the opaque ARGB value in the constructor.
     */
    private int myPrefDisplayCodeCouleurListePanier = 0;

    private SwitchView mySwitchView = null;
    /**
     * Preference index passed to BaseActivity.getSwitchView and getSwitchViewData to choose the
     * row shape; the other three switch settings are read here but not used by this class.
     */
    private int mySwitchViewPosCoursesLines = 0;
    private int mySwitchViewMaxCourses = 0;
    private int mySwitchViewPosCourseData = 0;
    private int mySwitchViewMaxCoursesData = 0;

    private String myScreenMode = "";

    /**
     * Row shape shared by every child row. These fields are only recomputed when a new row is
     * inflated, so a recycled row is bound with the values from the most recent inflation.
     */
    private int myNbLines = 0;
    private int myNbLinesMax = 0;
    private boolean myLineAvecUnite = true;
    private boolean myLineAvecData = true;
    private boolean myLineAvecPeremption = true;
    private boolean myLineAvecPortion = true;

    /**
     * Font size in sp; zero means the sizes from the layout are kept, and every setTextSize call
     * is skipped.
     */
    private Float myPrefTaillePolice = c_floatZero;
    private String myPrefFontPos = "";
    private String myPrefDisplayCouleurPolice = "";
    private int myPrefDisplayCodeCouleurPolice = 0;

    /**
     * Copies the list data references without copying them, then loads the colour, font, date,
     * currency and switch-view preferences with their defaults.
     */
    public ExpandableListAdapterCourses(Context context, ListAdapterListener listener, List<String> listDataHeader,
                                        HashMap<String, List<ItemGeneric>> listChildData,
                                        HashMap<String, String> listGroupIsStriked) {
        entry_log("");
        this._context = context;
        this.mListener = listener;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        this._listGroupIsStriked = listGroupIsStriked;

        this.myPreferences = PreferenceManager.getDefaultSharedPreferences(_context);
        this.myPrefDisplayCodeCouleurListePanier = myPreferences.getInt("prefDisplayCouleurListePanierCode", 0xff9C27B0);
        // Child text uses the same colour as the list background preference, read once here.
        this.myPrefDisplayCodeCouleurPolice = myPrefDisplayCodeCouleurListePanier;

        //---  rebuild font Size  --
        this.myPrefTaillePolice = myPreferences.getFloat("prefDisplayTaillePolice", c_floatZero);
        this.myPrefFontPos = myPreferences.getString("prefDisplayFontPos", "0");

        this.myPrefFormatDateCode = myPreferences.getString("prefDisplayFormatDateCode", "31.12.2099");
        this.myPrefDeviseCode = myPreferences.getString("prefDisplayDeviseCode", "€"); // Default: €

        this.mySwitchViewPosCoursesLines = myPreferences.getInt("prefSwitchViewPosCoursesLines", 1);
        this.mySwitchViewMaxCourses = myPreferences.getInt("prefSwitchViewMaxCoursesLines", 1);
        this.mySwitchViewPosCourseData = myPreferences.getInt("prefSwitchViewPosCoursesData", 0);
        this.mySwitchViewMaxCoursesData = myPreferences.getInt("prefSwitchViewMaxCoursesData", 1);
        this.myScreenMode = myPreferences.getString("prefScreenMode", "Small");

        // A freshly constructed adapter always has a null mySwitchView, so one instance is created
        // here; getChildView later passes it to BaseActivity and keeps whatever instance comes
        // back.
        if (mySwitchView == null) { this.mySwitchView = new SwitchView(); }

        //---  save App reference  ------------------------------------------------------------------
        if (myAppSave == null) {
            // Assumes the application object is a MyApplication; any other application class makes
            // this cast throw ClassCastException.
            MyApplication app = (MyApplication) _context.getApplicationContext();
            myAppSave = app.getContext();
        }
        //---  save calling App  --------------------------------------------------------------------
        this.myWidgetCalling = myAppSave.getSaveCallingApp();
        if (myWidgetCalling == null) { myWidgetCalling = ""; }
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        entry_log("");
        // Throws if the group title has no entry in _listDataChild, or if either index is out of
        // range.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition)).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        entry_log("");
        // Ids are plain positions, which fits hasStableIds returning false.
        return childPosition;
    }

    @Override
    public void setFieldsDisplay(View row_view, int lines_number, boolean line_avec_unite, boolean line_avec_data,
                                 boolean line_avec_data_peremption, boolean line_avec_data_portion) { //---  setFieldsDisplay for the row  --
        entry_log("");
        int maxWidth1 = 30, maxFieldWidth1 = 35;
        int maxWidth3 = 65, maxWidth4;
        LinearLayout MyGroupeHidden = (LinearLayout)row_view.findViewById(R.id.groupeHidden);

        LinearLayout MyGroupeNomProduit = (LinearLayout)row_view.findViewById(R.id.groupeNomProduit);
        LinearLayout MyGroupePanier = (LinearLayout)row_view.findViewById(R.id.groupePanier);
        LinearLayout MyGroupeMyProducts = (LinearLayout)row_view.findViewById(R.id.groupeMyProducts);
        LinearLayout MyGroupePeremption = (LinearLayout)row_view.findViewById(R.id.groupePeremption);
        LinearLayout MyGroupePortion = (LinearLayout)row_view.findViewById(R.id.groupePortion);
        LinearLayout MyGroupePrix = (LinearLayout)row_view.findViewById(R.id.groupePrix);
        LinearLayout MyGroupeQtePanierAvecUnite = (LinearLayout)row_view.findViewById(R.id.groupeQtePanierAvecUnite);
        LinearLayout MyGroupeQtePanierSansUnite = (LinearLayout)row_view.findViewById(R.id.groupeQtePanierSansUnite);
        LinearLayout MyGroupeQteProduitAvecUnite = (LinearLayout)row_view.findViewById(R.id.groupeQteProduitAvecUnite);
        LinearLayout MyGroupeQteProduitSansUnite = (LinearLayout)row_view.findViewById(R.id.groupeQteProduitSansUnite);

        switch (lines_number) {
            case 1:
                // A boolean turned into a String can only be "true" or "false", so one of the
                // first two cases always applies. With data shown, the name shrinks to 15 so the
                // price fits on the same line.
                switch (String.valueOf(line_avec_data)) {
                    case "true":
                        maxWidth1 = 15;
                        maxFieldWidth1 = 15;
                        break;
                    case "false":
                        maxWidth1 = 35;
                        break;
                    default:
                        maxWidth1 = 80;
                        maxFieldWidth1 = 80;
                    }
                maxWidth3 = 40;
                maxWidth4 = 40;
                    break;
            // Two-line rows keep maxWidth3 at its initial 65, so a name and quantity with unit get
            // widths of 80 and 65.
            case 2:
                maxFieldWidth1 = 80;
                maxWidth1 = 80;
                maxWidth4 = 65;
                break;
            // Any other line count keeps maxWidth1 at 30, so with unit the name gets 30 and the
            // quantity 35; without unit they get 35 and 30.
            default:
                maxFieldWidth1 = 35;
                maxWidth3 = 35;
                maxWidth4 = 30;
                break;
        }

        // quantity with or without unit
        if (line_avec_unite) {
            displayFieldGroup(MyGroupeNomProduit, maxWidth1);
            displayFieldGroup(MyGroupeQtePanierAvecUnite, maxWidth3);
            hideFieldGroup(MyGroupeQtePanierSansUnite);
            displayFieldGroup(MyGroupePanier, 15);
        } else {
            displayFieldGroup(MyGroupeNomProduit, maxFieldWidth1);
            displayFieldGroup(MyGroupeQtePanierSansUnite, maxWidth4);
            hideFieldGroup(MyGroupeQtePanierAvecUnite);
            displayFieldGroup(MyGroupePanier, 15);
        }

        // price
        if (lines_number == 2) {
            displayFieldGroup(MyGroupePrix, 20);
        } else if (line_avec_data) {
            displayFieldGroup(MyGroupePrix, 20);
        } else {
            hideFieldGroup(MyGroupePrix);
        }

        // groups never shown in Courses
        hideFieldGroup(MyGroupeQteProduitAvecUnite);
        hideFieldGroup(MyGroupeQteProduitSansUnite);
        hideFieldGroup(MyGroupePeremption);
        hideFieldGroup(MyGroupePortion);
        hideFieldGroup(MyGroupeMyProducts);
        hideFieldGroup(MyGroupeHidden);
    }

    private void switch_barrer_on_off(View v, ItemGeneric cItem, int groupPosition, int childPosition) {
        // Toggles the striked marker and saves it. An empty marker after the toggle means the
        // product was just un-striked, so action 6 is reported; a non-empty marker reports 5.
        String myBooleanValue = onClickCoursesNomProduit(v, cItem);
        int itemAction = 5; // Change striked
        if (myBooleanValue.equals("")) { itemAction = 6; }

        if (mListener != null) {
            mListener.buttonPanierPressed(cItem, 1, itemAction, groupPosition, childPosition);
        }
    }

    /**
     * Binds one shopping item. It inflates a layout only when there is no view to recycle, lays
     * out the field groups, wires the click handlers, applies colours and fonts, fills the visible
     * and hidden fields, and finally greys and strikes through the row if the item is striked.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        entry_log("");
        final ItemGeneric myItemGeneric = (ItemGeneric) getChild(groupPosition, childPosition);

        View current_row = convertView;
        if (current_row == null) {
            LayoutInflater inflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The switch view is refreshed only here, when a row is inflated; recycled rows keep
            // the last line count, which must match the layout they were inflated with.
            mySwitchView = BaseActivity.getSwitchView(mySwitchViewPosCoursesLines, myScreenMode, mySwitchView);
            myNbLines = mySwitchView.getNbLines(); // two lines or one
            myLineAvecUnite = mySwitchView.getLineAvecUnite(); // with or without unit
            myLineAvecData = mySwitchView.getLineAvecData(); // with or without data
            //---  New data switch for peremption and portion  ------
            mySwitchView = BaseActivity.getSwitchViewData(mySwitchViewPosCoursesLines, mySwitchView);
            myLineAvecPeremption = mySwitchView.getLineAvecPeremption();
            myLineAvecPortion = mySwitchView.getLineAvecPortion();
            //---  end new data switches  ---------------------------
            if (myNbLines == 1) {
                current_row = inflater.inflate(R.layout.view_by_c___item_1_line, null);
            } else {
                current_row = inflater.inflate(R.layout.view_by_c___item_2_lines, null);
            }
        }
        // The row itself ignores clicks; only the child views given listeners below respond.
        current_row.setClickable(false);
        current_row.setBackgroundColor(myPrefDisplayCodeCouleurListePanier);
        //---  setFieldsDisplay for listView of Courses  -------------------------------------------
        setFieldsDisplay(current_row, myNbLines, myLineAvecUnite, myLineAvecData,
                //---  add new data switches for peremption and portion  --
                myLineAvecPeremption, myLineAvecPortion);

        TextView myNomProduit = (TextView) current_row.findViewById(R.id.itemNomProduit);
        CheckBox myIsCheckedPanier = (CheckBox) current_row.findViewById(R.id.itemCheckPanier);
        CheckBox myIsCheckedMyProducts = (CheckBox) current_row.findViewById(R.id.itemCheckMyProducts);

        TextView myPeremption = (TextView) current_row.findViewById(R.id.itemPeremption);
        TextView myPrix = (TextView) current_row.findViewById(R.id.itemPrixProduit);
        TextView myDevise = (TextView) current_row.findViewById(R.id.itemDeviseProduit);
        TextView myQtePanierAvec = (TextView) current_row.findViewById(R.id.itemQtePanierAvec);
        TextView myUniteQtePanierAvec = (TextView) current_row.findViewById(R.id.itemUniteQtePanierAvec);
        TextView myQtePanierSans = (TextView) current_row.findViewById(R.id.itemQtePanierSans);
        TextView myQteProduitAvec = (TextView) current_row.findViewById(R.id.itemQteProduitAvec);
        TextView myUniteQteProduitAvec = (TextView) current_row.findViewById(R.id.itemUniteQteProduitAvec);
        TextView myQteProduitSans = (TextView) current_row.findViewById(R.id.itemQteProduitSans);
        TextView myAddQtePanierAvec = (TextView) current_row.findViewById(R.id.itemListeAddQtePanierAvec);
        TextView myAddQtePanierSans = (TextView) current_row.findViewById(R.id.itemListeAddQtePanierSans);
        TextView mySubQtePanierAvec = (TextView) current_row.findViewById(R.id.itemListeSubQtePanierAvec);
        TextView mySubQtePanierSans = (TextView) current_row.findViewById(R.id.itemListeSubQtePanierSans);
        //---  hidden fields  -----------------------------------------------------------------------
        TextView myIdProduit = (TextView) current_row.findViewById(R.id.itemIdProduit);
        TextView myIsStriked = (TextView) current_row.findViewById(R.id.itemIsStriked);
        //---  new hidden field QtePortion  ---------------------------------------------------------
        TextView myQtePortion = (TextView) current_row.findViewById(R.id.itemQtePortion);
        TextView myQtePart = (TextView) current_row.findViewById(R.id.itemQtePart);
        TextView myQteSeuil = (TextView) current_row.findViewById(R.id.itemQteSeuil);
        TextView myIsAlerteActive = (TextView) current_row.findViewById(R.id.itemIsAlerteActive);
        //---  new hidden rangement positions  ------------------------------------------------------
        TextView myPosCategorie = (TextView) current_row.findViewById(R.id.itemPosCategorie);
        TextView myPosRangement = (TextView) current_row.findViewById(R.id.itemPosRangement);
        TextView myPosRayon = (TextView) current_row.findViewById(R.id.itemPosRayon);
        TextView myPosPeremption = (TextView) current_row.findViewById(R.id.itemPosPeremption);

        // These fields are made non-clickable first, but the setOnClickListener calls below make
        // most of them clickable again; the name, the quantities, the plus and minus buttons, the
        // price, the currency and the basket checkbox end up responding.
        myNomProduit.setClickable(false);
        myPeremption.setClickable(false);
        myPrix.setClickable(false);
        myDevise.setClickable(false);
        myQtePanierAvec.setClickable(false);
        myQtePanierSans.setClickable(false);
        myQteProduitAvec.setClickable(false);
        myQteProduitSans.setClickable(false);
        myIsCheckedPanier.setClickable(false);
        myAddQtePanierAvec.setClickable(false);
        myAddQtePanierSans.setClickable(false);
        mySubQtePanierAvec.setClickable(false);
        mySubQtePanierSans.setClickable(false);

        //---  onClick on Nom produit -------------------------------------------------------------
        myNomProduit.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                switch_barrer_on_off(v, myItemGeneric, groupPosition, childPosition);
            }
        });
        //---  onClick on Qte panier avec and sans unite  -----------------------------------------
        myQtePanierAvec.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                switch_barrer_on_off(v, myItemGeneric, groupPosition, childPosition); }
        });
        myUniteQtePanierAvec.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                switch_barrer_on_off(v, myItemGeneric, groupPosition, childPosition); }
        });
        myQtePanierSans.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                switch_barrer_on_off(v, myItemGeneric, groupPosition, childPosition); }
        });
        //---  onClick on (+) and (-) for inc/dec QtePanier (Add and Sub) -------------------------
        myAddQtePanierAvec.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onClickCoursesAddQteProduit(v, myItemGeneric);
                if (mListener != null) { mListener.buttonPanierPressed(myItemGeneric, 1, 1, groupPosition, childPosition); }
            }
        });
        myAddQtePanierSans.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onClickCoursesAddQteProduit(v, myItemGeneric);
                if (mListener != null) { mListener.buttonPanierPressed(myItemGeneric, 1, 1, groupPosition, childPosition); }
            }
        });
        // Minus reports -1 only when a decrement was actually stored, and 0 when the quantity was
        // already zero or the database already held the new value.
        mySubQtePanierAvec.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                int myAction = onClickCoursesSubQteProduit(v, myItemGeneric);
                if (mListener != null) { mListener.buttonPanierPressed(myItemGeneric, 1, myAction, groupPosition, childPosition); }
            }
        });
        mySubQtePanierSans.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                int myAction = onClickCoursesSubQteProduit(v, myItemGeneric);
                if (mListener != null) { mListener.buttonPanierPressed(myItemGeneric, 1, myAction, groupPosition, childPosition); }
            }
        });
        //---  onClick on Prix or Devise  ---------------------------------------------------
        myPrix.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (mListener != null) { mListener.buttonPanierPressed(myItemGeneric, 1, 2, groupPosition, childPosition); }
            }
        });
        myDevise.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (mListener != null) { mListener.buttonPanierPressed(myItemGeneric, 1, 2, groupPosition, childPosition); }
            }
        });
        // The basket checkbox reports through buttonProduitPressed rather than
        // buttonPanierPressed: 3 when it becomes checked, 4 when it becomes unchecked, and 0 when
        // nothing was saved.
        myIsCheckedPanier.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                int myAction = onClickPanierIsCheckedPanier(v, myItemGeneric);
                if (mListener != null) { mListener.buttonProduitPressed(myItemGeneric, 1, myAction, groupPosition, childPosition); }
            }
        });

        //---  Set couleur and size and style for fields ------------------------------------------
        myNomProduit.setTextColor(myPrefDisplayCodeCouleurPolice);
        myPeremption.setTextColor(myPrefDisplayCodeCouleurPolice);
        myPrix.setTextColor(myPrefDisplayCodeCouleurPolice);
        myDevise.setTextColor(myPrefDisplayCodeCouleurPolice);
        myQtePanierAvec.setTextColor(myPrefDisplayCodeCouleurPolice);
        myQtePanierSans.setTextColor(myPrefDisplayCodeCouleurPolice);
        myQteProduitAvec.setTextColor(myPrefDisplayCodeCouleurPolice);
        myQteProduitSans.setTextColor(myPrefDisplayCodeCouleurPolice);
        myUniteQtePanierAvec.setTextColor(myPrefDisplayCodeCouleurPolice);
        myUniteQteProduitAvec.setTextColor(myPrefDisplayCodeCouleurPolice);

        // With a custom size set, the unit labels are drawn 3 sp smaller than the other fields;
        // with size zero, the layout sizes stay.
        if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
            myNomProduit.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            myPeremption.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            myPrix.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            myDevise.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            myQtePanierAvec.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            myQtePanierSans.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            myQteProduitAvec.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            myQteProduitSans.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            myUniteQtePanierAvec.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice - 3);
            myUniteQteProduitAvec.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice - 3);
        }

        //---  set Font ---
        if (myCommonClass == null) {
            myCommonClass = new ACommonClass();
        }
        // The custom font is rebuilt for every row bind from the stored font position; the style
        // is always NORMAL for child rows.
        myCustomFont = myCommonClass.setCustomFont(_context, this.myPrefFontPos);

        myTextStyle = Typeface.NORMAL;

        myNomProduit.setTypeface(myCustomFont, myTextStyle);
        myPeremption.setTypeface(myCustomFont, myTextStyle);
        myPrix.setTypeface(myCustomFont, myTextStyle);
        myDevise.setTypeface(myCustomFont, myTextStyle);
        myQtePanierAvec.setTypeface(myCustomFont, myTextStyle);
        myQtePanierSans.setTypeface(myCustomFont, myTextStyle);
        myQteProduitAvec.setTypeface(myCustomFont, myTextStyle);
        myQteProduitSans.setTypeface(myCustomFont, myTextStyle);
        myUniteQtePanierAvec.setTypeface(myCustomFont, myTextStyle);
        myUniteQteProduitAvec.setTypeface(myCustomFont, myTextStyle);

        //  update date-time shown only on two-line rows
        TextView myUpdateDateTime = (TextView) current_row.findViewById(R.id.itemUpdateDateTime);
        // Only the two-line layout shows the update stamp; for a line count of 1 the view is
        // hidden, and for any other count it is left untouched.
        switch (myNbLines) {
            case 1:
                myUpdateDateTime.setVisibility(View.GONE);
                break;
            case 2:
                myUpdateDateTime.setClickable(false);
                myUpdateDateTime.setTextColor(myPrefDisplayCodeCouleurPolice);
                if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
                    myUpdateDateTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice - 4); // reduce font size
                }
                myUpdateDateTime.setTypeface(myCustomFont, myTextStyle);
                String myUpdateDateTimeWork = myItemGeneric.getUpdateDateTime();
                // A missing or empty stamp is replaced by the fixed fallback so the substring
                // calls below have 14 digits to cut. Any other stamp shorter than 14 characters
                // makes substring throw.
                if (myUpdateDateTimeWork == null) { myUpdateDateTimeWork = "19000101000000"; }
                if (myUpdateDateTimeWork.equals("")) { myUpdateDateTimeWork = "19000101000000"; }
                // Splits a stamp of the form yyyyMMddHHmmss, the form saveItemCourses writes, into
                // yyyy_MM_dd_HH:mm:ss for display.
                myUpdateDateTimeWork = myUpdateDateTimeWork.substring(0, 4) + "_"
                        + myUpdateDateTimeWork.substring(4, 6) + "_"
                        + myUpdateDateTimeWork.substring(6, 8) + "_"
                        + myUpdateDateTimeWork.substring(8, 10) + ":"
                        + myUpdateDateTimeWork.substring(10, 12) + ":"
                        + myUpdateDateTimeWork.substring(12, 14);
                myUpdateDateTime.setText(myUpdateDateTimeWork);
                break;
        }

        myNomProduit.setText(myItemGeneric.getNomProduit());
        // The checked state is the marker "X"; any other text shows an unchecked box.
        if ( myItemGeneric.getIsCheckedPanier().equals("X") ) {
            myIsCheckedPanier.setChecked(true);
        } else {
            myIsCheckedPanier.setChecked(false);
        }

        myPeremption.setText(myItemGeneric.getPeremption());
        // A non-empty peremption value is shown through formatDateMMDDYYYY; an empty one is shown
        // as empty text.
        if (myItemGeneric.getPeremption().equals("")) {
            myPeremption.setText(myItemGeneric.getPeremption());
        } else {
            myPeremption.setText(formatDateMMDDYYYY(myItemGeneric.getPeremption()));
        }
        myPrix.setText(myItemGeneric.getPrix());
        // A leading space separates the currency from the price text.
        myDevise.setText(" " + myPrefDeviseCode);
        myQtePanierAvec.setText(String.valueOf(myItemGeneric.getQtePanierAvec()));
        myUniteQtePanierAvec.setText(myItemGeneric.getUniteQtePanierAvec());
        myQtePanierSans.setText(String.valueOf(myItemGeneric.getQtePanierSans()));
        myQteProduitAvec.setText(String.valueOf(myItemGeneric.getQteProduitAvec()));
        myUniteQteProduitAvec.setText(String.valueOf(myItemGeneric.getUniteQteProduitAvec()));
        myQteProduitSans.setText(String.valueOf(myItemGeneric.getQteProduitSans()));

        myIdProduit.setText(String.valueOf(myItemGeneric.getIdProduit()));
        myIsStriked.setText(myItemGeneric.getIsStriked());

        //---  new field QtePortion hidden  ---------------
        myQtePortion.setText(String.valueOf(myItemGeneric.getQtePortion()));
        myQtePart.setText(String.valueOf(myItemGeneric.getQtePart()));
        myQteSeuil.setText(String.valueOf(myItemGeneric.getSeuilAlerteQte()));
        myIsAlerteActive.setText(String.valueOf(myItemGeneric.getIsAlerteActive()));
        //---  new rangement positions --------------------
        myPosCategorie.setText(String.valueOf(myItemGeneric.getPosCategorie()));
        myPosRangement.setText(String.valueOf(myItemGeneric.getPosRangement()));
        myPosRayon.setText(String.valueOf(myItemGeneric.getPosRayon()));
        myPosPeremption.setText(String.valueOf(myItemGeneric.getPosPeremption()));
        //---  end new fields  ----------------------------

        //---  manage line height and gray level  ---------------------------------------------
        vwSousLine0 = (LinearLayout) current_row;
        vwSousLine1 = (LinearLayout) vwSousLine0.getChildAt(0);

        if (vwSousLine1.getChildCount() == 11) {
            vwSousLine2 = null;
        } else {
            vwSousLine2 = (LinearLayout) ((LinearLayout) vwSousLine0.getChildAt(0)).getChildAt(0);
        }

        // Any non-empty striked text strikes the name through and greys the lines. The flag is
        // also cleared explicitly because a recycled row may still carry it from another item.
        if (!myIsStriked.getText().equals("")) {
            myNomProduit.setPaintFlags(myNomProduit.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            setLinesGray();
        } else {
            myNomProduit.setPaintFlags(myNomProduit.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            setLinesWhite();
        }

        //---  end row view  ------------------------------------------------------------------------
        return current_row;
    }

    /**
     * Toggles the striked marker between empty and "X", stores it through saveItemCourses, and
     * returns the new marker; the view argument is not used.
     */
    public String onClickCoursesNomProduit(View v, ItemGeneric myItemGeneric) {
        String myBooleanValue = "";
        entry_log("");

        if (myItemGeneric.getIsStriked().toString().equals(""))
            myItemGeneric.setIsStriked("X");
        else
            myItemGeneric.setIsStriked("");

        saveItemCourses(myItemGeneric);
        myBooleanValue = myItemGeneric.getIsStriked().toString();
        return myBooleanValue;
    }

    /**
     * Adds one to the basket quantity and writes the same count to both the with-unit and
     * without-unit fields, so the two fields stay equal.
     */
    public void onClickCoursesAddQteProduit(View v, ItemGeneric myItemGeneric) {
        entry_log("");
        int theQtePanierAvec = myItemGeneric.getQtePanierAvec();

        theQtePanierAvec ++;
        myItemGeneric.setQtePanierAvec(theQtePanierAvec);
        myItemGeneric.setQtePanierSans(theQtePanierAvec);

        saveItemCourses(myItemGeneric);
    }

    /**
     * Returns -1 when a decrement was saved and 0 otherwise. At zero the item is left unchanged
     * and nothing is saved, so the quantity never goes below zero. Example: a quantity of 3
     * becomes 2, and if the database held 3 the result is -1.
     */
    public int onClickCoursesSubQteProduit(View v, ItemGeneric myItemGeneric) {
        entry_log("");
        int theQtePanierAvec = myItemGeneric.getQtePanierAvec();
        if (theQtePanierAvec == 0) {
            return 0;
        } else {
            theQtePanierAvec --;
            myItemGeneric.setQtePanierAvec(theQtePanierAvec);
            myItemGeneric.setQtePanierSans(theQtePanierAvec);

            boolean isUpdated = saveItemCourses(myItemGeneric);
            if (isUpdated) {
                return -1;
            }
            return 0;
        }
    }

    /**
     * Flips the basket check and always clears the striked marker. The result is 3 for checked or
     * 4 for unchecked, but only if the database row changed; otherwise it is 0.
     */
    public int onClickPanierIsCheckedPanier(View v, ItemGeneric myItemGeneric) {
        entry_log("");
        int bActionResult = 0;
        String bBooleanValue = "";
        if (myItemGeneric.getIsCheckedPanier().equals("")) {
            bBooleanValue = "X";
            bActionResult = 3;
        } else {
            bBooleanValue = "";
            bActionResult = 4;
        }

        myItemGeneric.setIsCheckedPanier(bBooleanValue);
        myItemGeneric.setIsStriked("");
        boolean isUpdated = saveItemCourses(myItemGeneric);
        if (isUpdated) {
            return bActionResult;
        }
        return 0;
    }

    /**
     * Opens the database, loads the product by id, and copies over every field of the item that
     * differs: basket quantity, price, striked marker and checked marker. It writes the product
     * back with fresh update stamps only when something changed, closes the database, and returns
     * whether a write was made.
     */
    public boolean saveItemCourses(ItemGeneric myItemGeneric) {
        entry_log("");

        boolean isUpdated = false;
        if (mySQLiteInstructions == null)
            mySQLiteInstructions = new SQLiteInstructions(this._context);
        myDataBase = mySQLiteInstructions.open();

        int myIdProduit = myItemGeneric.getIdProduit();
        int myQtePanierAvec = myItemGeneric.getQtePanierAvec();
        String myPrix = myItemGeneric.getPrix();
        String myIsCheckedPanier = myItemGeneric.getIsCheckedPanier();
        String myIsStriked = myItemGeneric.getIsStriked();

        // The product loaded for the item's id is used without a null check, so it must exist.
        Produit myProduit = mySQLiteInstructions.getProduitWithId(myDataBase, myIdProduit);

        if (myProduit.getQtePanier() != myQtePanierAvec) {
            myProduit.setQtePanier(myQtePanierAvec);
            isUpdated = true;
        }

        if (!myProduit.getPrixProduit().equals(myPrix)) {
            myProduit.setPrixProduit(myPrix);
            isUpdated = true;
        }

        if (!myProduit.getIsStriked().equals(myIsStriked)) {
            myProduit.setIsStriked(myIsStriked);
            isUpdated = true;
        }

        // A checked change is applied last and overrides the quantity and striked values set
        // above: checking forces the quantity to 1 and unchecking forces it to 0, and both clear
        // the striked marker.
        if (!myProduit.getIsCheckedPanier().equals(myIsCheckedPanier)) {
            if (myIsCheckedPanier.equals("X")) {
                myProduit.setQtePanier(1);
                myProduit.setIsCheckedPanier("X");
                myProduit.setIsStriked("");
            } else {
                myProduit.setQtePanier(0);
                myProduit.setIsCheckedPanier("");
                myProduit.setIsStriked("");
            }

            isUpdated = true;
        }

        if (isUpdated) {
            //--- Update date-time only if changed  --------------------------------
            String updateDateTime = "";
            // The stamp is formatted with the device's default locale and time zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy_HH:mm:ss");
            Date date = new Date();
            updateDateTime = simpleDateFormat.format(date);
            String updateDateUS = "";
            // Rearranges the dd.MM.yyyy_HH:mm:ss text into the 14-digit form yyyyMMddHHmmss: year
            // from offset 6, month from 3, day from 0, then hour, minute and second from offsets
            // 11, 14 and 17. This is the form getChildView parses back for display.
            updateDateUS = updateDateTime.substring(6, 10) +
                    updateDateTime.substring(3, 5) +
                    updateDateTime.substring(0, 2) +
                    updateDateTime.substring(0 + 11, 2 + 11) +
                    updateDateTime.substring(3 + 11, 5 + 11) +
                    updateDateTime.substring(6 + 11, 8 + 11);
            // Characters 11 to 18 give HH:mm:ss; the first 10 give the date part dd.MM.yyyy.
            String updateTime = updateDateTime.substring(11, 19);
            updateDateTime = updateDateTime.substring(0, 10);

            myProduit.setUpdateDate(updateDateTime);
            myProduit.setUpdateTime(updateTime);
            myProduit.setUpdateDateTime(updateDateUS);

            mySQLiteInstructions.updateProduit(myDataBase, myIdProduit, myProduit);
        }

        // The database is closed on every normal path, whether or not an update was written.
        mySQLiteInstructions.close(myDataBase);

        return isUpdated;
    }

    /**
     * Uses the grey rounded-rectangle drawable, looked up by name at run time, for the first line
     * and, on two-line rows, for the second line too; it needs vwSousLine1 to be set by
     * getChildView first.
     */
    private void setLinesGray() {
        if (vwSousLine2 == null) {
            vwSousLine1.setBackgroundResource(
                    _context.getResources().getIdentifier(
                            "@drawable/rectangle_arrondi_ligne_seule_gray", "drawable", _context.getPackageName()));
        } else {
            vwSousLine1.setBackgroundResource(
                    _context.getResources().getIdentifier(
                            "@drawable/rectangle_arrondi_ligne_seule_gray", "drawable", _context.getPackageName()));
            vwSousLine2.setBackgroundResource(
                    _context.getResources().getIdentifier(
                            "@drawable/rectangle_arrondi_ligne_seule_gray", "drawable", _context.getPackageName()));
        }
    }

    /**
     * Same as setLinesGray but with the white drawable, used for rows that are not striked.
     */
    private void setLinesWhite() {
        if (vwSousLine2 == null) {
            vwSousLine1.setBackgroundResource(
                    _context.getResources().getIdentifier(
                            "@drawable/rectangle_arrondi_ligne_seule_white", "drawable", _context.getPackageName()));
        } else {
            vwSousLine1.setBackgroundResource(
                    _context.getResources().getIdentifier(
                            "@drawable/rectangle_arrondi_ligne_seule_white", "drawable", _context.getPackageName()));
            vwSousLine2.setBackgroundResource(
                    _context.getResources().getIdentifier(
                            "@drawable/rectangle_arrondi_ligne_seule_white", "drawable", _context.getPackageName()));
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        entry_log("");
        //  try to trap NullPointerException()
        if (_listDataChild == null) {
            entry_log_base("#########  DUMP NULL POINTER EXCEPTION CHILD COURSES VIDE  ############");
            return 0;
        }
        if (_listDataHeader == null) {
            entry_log_base("#########  DUMP NULL POINTER EXCEPTION HEADER COURSES VIDE  ############");
            return 0;
        }

        return this._listDataChild.get(this._listDataHeader.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        entry_log("");
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        entry_log("");
        // Unlike getChildrenCount, this has no null guard, so _listDataHeader must be set.
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        entry_log("");
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        entry_log("");
        String headerTitle = "";
        View myGroupView = null;

        LayoutInflater inflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //---  define group View for the different screen (Main, Widget, ...)  ----------------------
        if (myWidgetCalling.equals("widgetSearch") || myWidgetCalling.equals("widgetMicro_") || myWidgetCalling.equals("appliSearch_")) {
            myGroupView = inflater.inflate(R.layout.view_by_b_group_empty, null);
        } else {
            myGroupView = inflater.inflate(R.layout.view_by_b_group_courses, null);
            mylinearGroupeViewBy = (LinearLayout) myGroupView.findViewById(R.id.linearGroupeCourses);
            mylinearGroupeViewBy.setBackgroundColor(Color.WHITE);
        }

        myGroupView.setClickable(false);
        if (myWidgetCalling.equals("widgetSearch")
                || myWidgetCalling.equals("widgetMicro_")
                || myWidgetCalling.equals("appliSearch_")) {

        } else {
            headerTitle = (String) getGroup(groupPosition);
            // Titles longer than 10 characters lose their first 10, so a sort prefix of that
            // length is stripped. Example: a 14-character title keeps its last 4 characters; a
            // title of 10 characters or fewer is shown whole.
            if (headerTitle.length() > 10) { headerTitle = headerTitle.substring(10); }
            LinearLayout MyGroupeCourses = (LinearLayout) myGroupView.findViewById(R.id.linearGroupeCourses);
            TextView myGroupTextView = (TextView) myGroupView.findViewById(R.id.tvGroupTextView);

            if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
                myGroupTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            }

            String myGroupIsStriked = this._listGroupIsStriked.get(this._listDataHeader.get(groupPosition));
            if (myCommonClass == null) {
                myCommonClass = new ACommonClass();
            }
            myCustomFont = myCommonClass.setCustomFont(_context, this.myPrefFontPos);
            if (isExpanded) {
                myTextStyle = Typeface.BOLD;
            } else {
                myTextStyle = Typeface.NORMAL;
            }
            myGroupTextView.setTypeface(myCustomFont, myTextStyle);
            myGroupTextView.setText(headerTitle);
            // A title starting with FILLER is drawn white on the white header background, so it
            // does not show.
            if (headerTitle.startsWith("FILLER")) {
                myGroupTextView.setTextColor(Color.WHITE);
            } else {
                myGroupTextView.setTextColor(myPrefDisplayCodeCouleurListePanier);
            }

            if (headerTitle.startsWith("FILLER")) {
                myGroupTextView.setTextColor(Color.WHITE);
            } else {
                myGroupTextView.setTextColor(myPrefDisplayCodeCouleurListePanier);
            }

            //---  color change for barred products group  -------------------------
            String myGroupName = _context.getResources().getString(_context.getResources().getIdentifier("@string/groupe_produits_barres", "base-strings", _context.getPackageName()));
            if (headerTitle.equals(myGroupName)) {
                myGroupTextView.setBackgroundColor(Color.LTGRAY);
                MyGroupeCourses.setBackgroundColor(Color.LTGRAY);
            } else {
                myGroupTextView.setBackgroundColor(Color.WHITE);
                MyGroupeCourses.setBackgroundColor(Color.WHITE);
            }

            return myGroupView;
        }

        return myGroupView;
    }

    @Override
    public boolean hasStableIds() {
        entry_log("");
        // False because ids are positions, which change when the lists change.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        entry_log("");
        // Every child row can be selected; taps on its inner views are handled by the listeners
        // set in getChildView.
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        entry_log("");
        return true;
    }

    @Override
    public void exit_log(String message) {
        StackTraceElement[] stackTraceElements = new Throwable().fillInStackTrace().getStackTrace();
        String prefixe = "myEXIT ";
        String longClassName = stackTraceElements[1].getClassName();
        String s1 = longClassName.replace("com.syrorio.team.congelator.", "");
        Log.e(prefixe,
                " (" + stackTraceElements[1].getLineNumber() + ")" +
                        "    " + message + " - " + s1 + "." + stackTraceElements[1].getMethodName());
    }
    /**
     * Empty body, so every entry_log call in this class does nothing; a hook to switch on entry
     * tracing.
     */
    public static void entry_log(String message) {
    }
    /**
     * Also empty, so the null-collection messages in getChildrenCount are not logged anywhere.
     */
    public static void entry_log_base(String message) {
    }
}
