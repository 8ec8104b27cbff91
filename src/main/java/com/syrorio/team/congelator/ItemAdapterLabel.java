/*
 * Shows a draggable list of labels, each row holding a label name and an optional shopping list,
 * and edits them through a popup dialog. Each list item is a pair of a numeric id and a combined
 * text "name//list"; onBindViewHolder splits that text into two row views, and the id serves as
 * the stable item id. A tap in list mode opens the popup in update or create mode, and a long
 * press opens it in delete mode. The popup's positive button calls savePopupLabel, which writes
 * through the SQLite helper and then restarts the hosting activity. Preferences, font, colour and
 * the popup's views are kept in shared fields that the adapter, its view holders and the dialog
 * callbacks all read and overwrite.
 */
package com.syrorio.team.congelator;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.util.Pair;
import android.util.TypedValue;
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
import android.widget.Toast;

import com.syrorio.team.R;
import com.syrorio.team.basededonnees.Label;
import com.syrorio.team.basededonnees.SQLiteInstructions;
import com.syrorio.team.tools.CustomOnItemSelectedListener.CustomOnItemSelectedListener;
import com.woxthebox.draglistview.DragItemAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter for the drag-and-drop list; it also holds all popup and preference state, and names such
 * as c_floatZero come from the two implemented constant interfaces.
 */
public class ItemAdapterLabel extends DragItemAdapter<Pair<Long, String>, ItemAdapterLabel.ViewHolder> implements
        ConstantesInterface, ConstantesBDDInterface {

    protected       SimpleAdapter mSchedule; 

    // Commons
    protected ACommonClass      myCommonClass                 ;

    // Preferences
    protected SharedPreferences myPreferences                 ;
    /**
     * Font size in sp from preferences; zero means no user size, and the code then keeps the
     * layout size or measures a reference view instead.
     */
    protected Float             myPrefTaillePolice            = c_floatZero;
    protected String            myPrefFontPos                 = ""                        ;


    protected MyApplicationContext myAppSave                  = null;    // Gestion du contexte global application
    protected Typeface             myCustomFont               = null;
    protected int                  myTextStyle                = 0;
    /**
     * Colour int used for spinner text and for the backgrounds of the dialog title, input, buttons
     * and panels; displayPopupLabel sets it to a fixed value every time it runs.
     */
    protected int                  myPrefDisplayCouleurBarreActionCode  = 0;

    /**
     * Points to this adapter itself (set in the constructor) so that dialog callbacks and
     * savePopupLabel can call notifyDataSetChanged on it.
     */
    protected ItemAdapterLabel     myAdapter                  = null; 

    protected String               myCurrentLabelMode         = ""             ; // Mode d'affichage (list, grid)
    protected String               myCurrentLabel             = ""             ;

    protected LinearLayout         myLinearSpinnerListeCourses  = null         ;
    /**
     * The popup's shopping-list spinner; it is replaced each time displayPopupLabel inflates a new
     * popup, and savePopupLabel reads its current selection.
     */
    protected Spinner              spinnerListeCourses        = null           ;
    protected List<String>         listListeCourses           ;
    /**
     * Shopping-list name last chosen in the spinner or read from a tapped row; both the spinner
     * listener and the row click handlers overwrite it.
     */
    protected String               myNomListeCourses            = ""           ;

    protected int                  myPrefDisplayCodeCouleurFond     = 0;
    protected int                  myPrefDisplayCodeCouleurPolice   = 0;
    protected String               myPrefDisplayCouleurFond         = ""; 
    protected String               myPrefDisplayCouleurPolice       = ""; 

    protected ListView             myList                     = null   ;
    protected ArrayList<HashMap<String, String>> listItemsLabel    = new ArrayList<HashMap<String, String>>();
    /**
     * Action word ("ajouter", "modifier" or "supprimer") set by the positive button just before it
     * is passed to savePopupLabel.
     */
    protected String               actionPopupLabel           = ""     ;
    protected String               popupLabelDelete           = ""     ;
    protected int                  code_retour                = 0      ;

    protected SQLiteDatabase       myDataBase                  = null  ;
    protected SQLiteInstructions   mySQLiteInstructions        = null  ;

    // Textes
    protected int   myHintForInputFiltrerLabel  = 0;
    protected int   myTextForNomColLabel        = 0;
    protected int   myPopupTitleCreate          = 0;
    protected int   myPopupTitleUpdate          = 0;
    protected int   myPopupTitleDelete          = 0;
    protected int   myHintForInputNomLabel      = 0;
    protected int   myTextForHelpLabelEdit      = 0;
    protected int   myTextForHelpLabelDelete    = 0;
    
    // Gestion Popup
    protected EditText  inputNomLabel                        = null    ;
    protected TextView  nomColLabel                          = null    ;
    protected String    actionLabel                          = ""      ;
    /**
     * "Y" when the popup opened with an empty name (create mode), "N" in delete mode;
     * savePopupLabel's default branch reads it to choose between insert and update.
     */
    protected String    createLabel                          = ""      ;
    protected String    actionAppli                          = "";

    protected TextView inputSelLabel         = null  ;
    protected InputMethodManager imm         = null  ;
    protected ActionBar  myActionBar         = null  ;
    protected MenuInflater inflater          = null  ;
    protected Menu         myMenu            = null  ;
    protected MenuItem     myMenuItem        = null  ;
    protected LinearLayout myLinnearFondEcran    = null  ;
    protected LinearLayout myLinnearEnteteLabel  = null  ;

    /**
     * Label name as it was when the popup opened; savePopupLabel compares the edited name against
     * it to detect whether anything changed.
     */
    protected String myNomLabelOld              = "" ;  
    protected String myListeCoursesOld           = "" ;  

    protected String       myActionLabel        = ""   ;
    
    protected   Context               mContext              = null;
    protected   Bundle                mSavedInstanceState   = null;

    /**
     * The same list object that is handed to the drag library through setItemList in the
     * constructor.
     */
    protected   ArrayList<Pair<Long, String>> mList         = null;
    protected   int mLayoutId;
    protected   int mGrabHandleId;
    protected   boolean mDragOnLongPress;
    /**
     * Database id of the label being saved; zero when savePopupLabel finds no existing label under
     * the old name.
     */
    protected   int myIdLabel                               = 0;
    protected   Label myCheckLabel                          = null;
    protected   String myNomLabelSelectionne                = "";

    /**
     * The layout id and grab-handle id are stored here because each new ViewHolder reads them from
     * the enclosing adapter.
     */
    public ItemAdapterLabel(
            Context                    context
            , ArrayList<Pair<Long, String>> list
            , int layoutId
            , int grabHandleId
            , boolean dragOnLongPress)
    {
        mDragOnLongPress = dragOnLongPress;
        this.mContext    = context;
        this.mList       = list;
        mLayoutId        = layoutId;
        mGrabHandleId    = grabHandleId;
        // Stable ids let the list keep track of rows while they are dragged; the id of each row
        // comes from getUniqueItemId.
        setHasStableIds(true);
        // Hands the list to the drag library, which exposes it as mItemList; the binding and id
        // methods below read from mItemList.
        setItemList(list);
        this.myAdapter  = this;
    } // Fin public ItemAdapterLabel

    /**
     * Inflates the row layout given to the constructor without attaching it; the ViewHolder
     * constructor then applies the font, size and colour preferences.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        return new ViewHolder(view);
    } // Fin public ViewHolder onCreateViewHolder

    /**
     * Splits the combined text at the first "//": "Rayon A//Liste 1" shows "Rayon A" and "Liste
     * 1", and text without a separator shows the whole string as the name with an empty list.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        String nomLabelEtListeCourses = mItemList.get(position).second;
        // Only the first "//" counts, so "a//b//c" gives the name "a" and the list "b//c"; the 2
        // added below skips both separator characters.
        int posCarSeparation = nomLabelEtListeCourses.indexOf("//");
        String nomLabel = "";
        String listeCourses = "";
        if (posCarSeparation == -1) {
            nomLabel = nomLabelEtListeCourses;
        } else {
            nomLabel = nomLabelEtListeCourses.substring(0, posCarSeparation);
            listeCourses = nomLabelEtListeCourses.substring(posCarSeparation + 2);
        } // Fin if (posCarSeparation == -1)
        // The literal text "null" after the separator is shown as an empty list name.
        if (listeCourses.equals("null")) {
            listeCourses = "";
        } // Fin if (listeCourses.equals("null"))
        holder.inputTvNomLabel____.setText(nomLabel);
        holder.inputTvListeCourses.setText(listeCourses);

        // The tag holds the full combined text rather than only the displayed name.
        holder.itemView.setTag(nomLabelEtListeCourses);
    } // Fin public void onBindViewHolder

    /**
     * Returns the Long half of the pair, unboxed; with stable ids enabled, two rows that share an
     * id are treated as the same item.
     */
    @Override
    public long getUniqueItemId(int position) {
        return mItemList.get(position).first;
    } // Fin public long getItemId

    /**
     * Turns each char into "###" followed by its decimal code, so "Ab" becomes "###65###98" and an
     * empty string stays empty.
     */
    protected String convertStringToHexa (String msg) {
        entry_log("");
        String lResp = "";
        Integer intr = 0;
        for(char c : msg.toCharArray()){
            intr = (int)c;
            lResp = lResp + "###" + intr.toString();
        }
        return lResp;
    } // Fin protected String convertStringToHexa (String msg)

    /**
     * Reverses convertStringToHexa: "###65###98" gives "Ab". Any input that is shorter than three
     * characters or does not start with "###" is returned unchanged.
     */
    protected String convertHexaToString (String msge) {
        entry_log("");
        String lResp = "";
        Integer intr = 0;
        // This guard also makes an empty input come back as an empty string.
        if (msge.length() < 3) {
            return msge;
        } // Fin if (msge.length() < 3)
        if (!msge.substring(0, 3).equals("###")) {
            return msge;
        } // Fin if (!msge.substring(0, 3).equals("###"))
        // Splitting "###65###98" on "###" yields "", "65", "98"; the empty first piece leaves intr
        // at its initial 0, so nothing is appended for it.
        String[] msg = msge.split("###");
        for (String s: msg) {
            if (! s.equals("")) {
                intr = Integer.valueOf(s);
            } // Fin if (! s.equals(""))
            // A code of 0 is never appended, so a round trip through both converters drops any NUL
            // character and keeps every other char.
            if (intr != 0) {
                lResp = lResp + (char)intr.intValue();
            } // Fin if (intr != 0)
        } // Fin for ()
        return lResp;
    } // Fin protected String convertHexaToString

    protected void initTextes() {
        entry_log("");
    } // Fin protected void initTextes

    /**
     * Notifies the adapter, then finishes the hosting activity and restarts it with the same
     * intent so that the whole screen reloads; mContext must be an Activity or the cast throws.
     */
    protected void refreshCurrentList() {
        entry_log("");
        // on re-affiche la liste sans les éléments supprimés
        myAdapter.notifyDataSetChanged();
        // force un rafraichissement complet
        Intent intent = ((Activity) mContext).getIntent();  ((Activity) mContext).finish();
        mContext.startActivity(intent);
    } // Fin protected void refreshCurrentList

    // =========================================================
    // =========================================================
    // =========================================================
    private void setSizeTextForPopup(TextView pTitle, AlertDialog pDialog, EditText pInput, View pPopupLabel) {
        // Must run after dialog.show(), because the AlertDialog's positive and negative buttons
        // are only available once the dialog is shown; the title, input and both buttons get one
        // common size and the text colour.
        entry_log("");
        // =========================================================
        // Gestion de la taille du texte
        // -----------------------------------------------------------------
        Float   lSettingSizeText = c_floatZero;

        // A non-zero preference size wins; otherwise the size is taken from the reference TextView
        // in the popup layout.
        if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
            lSettingSizeText =  myPrefTaillePolice;
        } else {
            TextView tvReferenceTaillePolice = (TextView) pPopupLabel.findViewById(R.id.tvReferenceTaillePolicePopupLabel);
            float scaleDensity = mContext.getResources().getDisplayMetrics().scaledDensity;
            // getTextSize is in pixels and dividing by scaledDensity gives sp: for example 42 px
            // at a scaled density of 3.0 gives 14 sp.
            lSettingSizeText = tvReferenceTaillePolice.getTextSize() / scaleDensity;
        } // Fin if (myPrefTaillePolice.compareTo(c_floatZero) != 0)

        // Le Titre
        pTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, lSettingSizeText);
        pTitle.setTextColor(mContext.getResources().getColor(R.color.Couleur_Principale_Textes_Sur_Couleur));
        // L'input
        pInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, lSettingSizeText);
        pInput.setTextColor(mContext.getResources().getColor(R.color.Couleur_Principale_Textes_Sur_Couleur));
        // Le bouton Positive
        pDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextSize(TypedValue.COMPLEX_UNIT_SP, lSettingSizeText);
        pDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(mContext.getResources().getColor(R.color.Couleur_Principale_Textes_Sur_Couleur));
        // Le bouton Negative
        pDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextSize(TypedValue.COMPLEX_UNIT_SP, lSettingSizeText);
        pDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(mContext.getResources().getColor(R.color.Couleur_Principale_Textes_Sur_Couleur));

        // -----------------------------------------------------------------
        // Gestion des couleurs
        // Le Titre
        pTitle.setTextColor(mContext.getResources().getColor(R.color.Couleur_Principale_Textes_Sur_Couleur));
        // L'input
        pInput.setTextColor(mContext.getResources().getColor(R.color.Couleur_Principale_Textes_Sur_Couleur));
        // Le bouton Positive
        pDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(mContext.getResources().getColor(R.color.Couleur_Principale_Textes_Sur_Couleur));
        // Le bouton Negative
        pDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(mContext.getResources().getColor(R.color.Couleur_Principale_Textes_Sur_Couleur));
    } // Fin private void setSizeTextForPopup

    // =========================================================
    // =========================================================
    // =========================================================
    private void initSpinnerListeCourses(List<String> pListeCourses)
    {
        // Builds the spinner's adapter over the given names and attaches the selection listener;
        // spinnerListeCourses must already point at the popup's spinner.
        entry_log("");
        ArrayAdapter<String> dataAdapter = null;

        // Overrides both the closed view and the drop-down rows so that they follow the size and
        // font preferences.
        dataAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item, pListeCourses) {
            public View getView(int position, View convertView, ViewGroup parent) {
                View    v =  super.getView(position, convertView, parent);

                TextView tv = (TextView) v;

                // The closed spinner text takes the same colour code that is used for the dialog
                // backgrounds.
                tv.setTextColor(myPrefDisplayCouleurBarreActionCode);

                // Changer la taille des label
                if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,  myPrefTaillePolice);
                } // Fin if (myPrefTaillePolice.compareTo(c_floatZero) != 0)


                // The common helper is created on first use and shared with the popup and the view
                // holders through the field.
                if (myCommonClass == null) {
                    myCommonClass = new ACommonClass();
                } // Fin if (myCommonClass == null)

                myCustomFont = myCommonClass.setCustomFont(mContext, myPrefFontPos);
                myTextStyle  = Typeface.NORMAL;
                tv.setTypeface(myCustomFont, myTextStyle);

                return v;
            } // Fin public View getView

            // Drop-down rows get the font and the size preference but keep the layout's text
            // colour.
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // Passing null instead of convertView makes every drop-down row a newly inflated
                // view, so no recycled row carries styling over.
                View v =super.getDropDownView(position, null, parent);

                TextView tv = (TextView) v;

                // Changer la taille des label
                if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
                    // Drop-down rows are 2 sp smaller than the preference, for example 16 sp gives
                    // 14 sp; with no preference the layout size is kept.
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,  myPrefTaillePolice - 2);
                } // Fin if (myPrefTaillePolice.compareTo(c_floatZero) != 0)

                if (myCommonClass == null) {
                    myCommonClass = new ACommonClass();
                } // Fin if (myCommonClass == null)

                myCustomFont = myCommonClass.setCustomFont(mContext, myPrefFontPos);
                myTextStyle  = Typeface.NORMAL;
                tv.setTypeface(myCustomFont, myTextStyle);

                // Hides the scroll bar of the drop-down list view that hosts these rows.
                parent.setVerticalScrollBarEnabled(false);

                return v;
            } // Fin public View getDropDownView
        }; // Fin new ArrayAdapter<String>(mContext, R.layout.spinner_item, pListeCourses)

        // The drop-down rows use a layout separate from the closed view.
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        spinnerListeCourses.setAdapter(dataAdapter);

        // Attaches the listener last, after the adapter is set.
        addListenerOnListeCoursesSpinnerItemSelection();
    } // Fin private void initSpinnerListeCourses
    // =========================================================

    // =========================================================
    // =========================================================
    // =========================================================
    public void addListenerOnListeCoursesSpinnerItemSelection() {
        // Each selection copies the chosen item's text into myNomListeCourses; a null item leaves
        // the field as it was.
        entry_log("");
        spinnerListeCourses.setOnItemSelectedListener(new CustomOnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) 
            {
                // Get selected Item value
                Object value = parent.getItemAtPosition(pos);

                // Get the total number of items loaded
                int i = parent.getCount();

                // Position 0 holds the "select a list" placeholder text, so choosing it also
                // stores that text.
                if (value != null) {
                    myNomListeCourses = value.toString();
                } // Fin if (value != null)
            } // Fin public void onItemSelected

            public void onNothingSelected(AdapterView<?> arg0) { }
        }); // Fin spinnerListeCourses.setOnItemSelectedListener
    } // Fin public void addListenerOnListeCoursesSpinnerItemSelection
    // =========================================================

    // =========================================================
    // =========================================================
    // =========================================================
    private int getIndex(Spinner pSpinner, String pMyString) {
        // Fonction qui permet de se positioner sur le bon item pour qu'il s'affiche en premier
        entry_log("");
        // Returns the position of the first item whose text matches, ignoring case, or 0 when none
        // matches; with the list built in displayPopupLabel, 0 is the placeholder entry.
        int index = 0;
        int myNbItem = pSpinner.getCount();
        for (int i=0; i<myNbItem; i++) {
            // For example, items ["Choose…", "Maison", "Bureau"] searched for "maison" give 1.
            if (pSpinner.getItemAtPosition(i).toString().equalsIgnoreCase(pMyString)){
                index = i;
                break;
            }
        } // Fin for (int i=0; i<spinner.getCount(); i++)

        return index; // Returns the index of the item
    } // Fin private int getIndex

    // =========================================================
    // =========================================================
    // =========================================================
    public void displayPopupLabel(String pCurrentLabel, String pCurrentLabelMode, String pAction,
                                  final int pPosLabel, String pNomLabel, String pNomListeCourses)
    {
        // Builds and shows the label popup. pAction "delete" gives a read-only name with a delete
        // button, and any other value gives an editable name whose button creates when pNomLabel
        // is empty and modifies otherwise. pPosLabel is not read here.
        entry_log("pCurrentLabel     == " + pCurrentLabel);
        entry_log("pCurrentLabelMode == " + pCurrentLabelMode);

        initTextes();

        // Chargement des préférences utilisateur
        if (myPreferences == null) {
            myPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        } // Fin if (myPreferences == null)
        // Overwrites any earlier value, so every popup uses this same colour code.
        myPrefDisplayCouleurBarreActionCode = -10453621;

        // Size and font are re-read on each popup, so preference changes take effect the next time
        // the dialog opens.
        myPrefTaillePolice  = myPreferences.getFloat("prefDisplayTaillePolice", c_floatZero);
        myPrefFontPos       = myPreferences.getString("prefDisplayFontPos", "0");

        // =========================================================
        Context context 	= mContext;
        LayoutInflater inflater 	= LayoutInflater.from( context );

        // Inflated with a null parent because the view becomes the dialog's content through
        // builder.setView.
        int lIdPopupLabel = R.layout.popup_label;
        final View popupLabel 			= inflater.inflate(lIdPopupLabel,null);

        inputNomLabel             = (EditText) popupLabel.findViewById(R.id.valueLabelPopup);
        // Keeps the label's current list, so a save compares the chosen list against it.
        myListeCoursesOld = pNomListeCourses;

        // Les ListeCourses
        SQLiteInstructions mySQLiteInstructions  = new SQLiteInstructions(mContext) ;
        // The local SQLiteInstructions hides the field of the same name; the connection is opened
        // only to load the list names and is closed again right after.
        myDataBase               = mySQLiteInstructions.open();
        listListeCourses         = mySQLiteInstructions.getListeCoursesToListSpinner(myDataBase, c_do_not_order_by_pos_listecourses, c_do_not_show_label_sansliste);
        // Replaces the first entry with the localized placeholder text found by resource name; the
        // loaded list must be non-empty, or set(0) throws IndexOutOfBoundsException.
        listListeCourses.set(0, mContext.getResources().getString(mContext.getResources().getIdentifier("@string/label_select_listecourses", "base-strings", mContext.getPackageName())));
        // Fermer la BDD en écriture
        mySQLiteInstructions.close(myDataBase);

        // Les Listes de courses : afficher la liste et l'initialiser
        myLinearSpinnerListeCourses = (LinearLayout) popupLabel.findViewById(R.id.linearSpinnerListeCourses);

        // The spinner row is made visible only for the "Rayon" and "Magasin" label kinds; for
        // other kinds it keeps the visibility declared in the layout.
        if (pCurrentLabel.equals("Rayon") || pCurrentLabel.equals("Magasin")) {
            myLinearSpinnerListeCourses.setVisibility(View.VISIBLE);
        } // Fin if (pCurrentLabel.equals("Rayon") || pCurrentLabel.equals("Magasin"))

        spinnerListeCourses    = (Spinner) popupLabel.findViewById(R.id.spinnerLabelListeCourses);
        if (pCurrentLabel.equals("Rayon") || pCurrentLabel.equals("Magasin")) {
            spinnerListeCourses.setVisibility(View.VISIBLE);
        } // Fin if (pCurrentLabel.equals("Rayon") || pCurrentLabel.equals("Magasin"))
        // The spinner is filled even when it stays hidden, so savePopupLabel can always read a
        // selection.
        initSpinnerListeCourses(listListeCourses);
        // With no current list, the spinner stays at position 0, the placeholder.
        if (! pNomListeCourses.equals("")) {
            spinnerListeCourses.setPrompt(pNomListeCourses);
            spinnerListeCourses.setSelection(getIndex(spinnerListeCourses, pNomListeCourses));
        } // Fin if (! pNomListeCourses.equals(""))
        // =========================================================

        // Create an alert builder
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setView(popupLabel);
        
        // Conserver le nom d'origine de l'etiquette
        myNomLabelOld = pNomLabel;
        // Any action other than "delete" takes this branch, so the "update" sent by a tap leads to
        // either create or modify depending on the name.
        if (! pAction.equals("delete")) {
            inputNomLabel.setFocusable(true);
            inputNomLabel.setText(pNomLabel);
            inputNomLabel.setHint(myHintForInputNomLabel);
    
            // An empty current name means a new label: the title, icon and button all switch to
            // create.
            if (pNomLabel.equals("")) {
                createLabel = "Y";
                builder.setTitle(myPopupTitleCreate);
                builder.setIcon(mContext.getResources().getIdentifier("@drawable/icon_action_new", "base-strings", mContext.getPackageName()));
                builder.setPositiveButton(mContext.getResources().getIdentifier("@string/buttonPopupCreer", "base-strings", mContext.getPackageName()),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Each positive button sets the action word, saves first and then
                                // refreshes, because refreshCurrentList finishes the activity.
                                actionPopupLabel = "ajouter";
                                savePopupLabel(pCurrentLabelMode, actionPopupLabel, myNomLabelOld, myListeCoursesOld);
                                refreshCurrentList();
                            } // Fin public void onClick
                        }); // Fin OnClickListener() - Positive
            } else {
                builder.setTitle(myPopupTitleUpdate);
                builder.setIcon(mContext.getResources().getIdentifier("@drawable/ic_action_edit_light", "base-strings", mContext.getPackageName()));
                builder.setPositiveButton(mContext.getResources().getIdentifier("@string/buttonPopupModifier", "base-strings", mContext.getPackageName()),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                actionPopupLabel = "modifier";
                                savePopupLabel(pCurrentLabelMode, actionPopupLabel, myNomLabelOld, myListeCoursesOld);
                                refreshCurrentList();
                            } // Fin public void onClick
                        }); // Fin OnClickListener() - Positive
            } // Fin if (pNomLabel.equals(""))

            // OnClickListener - Negative
            builder.setNegativeButton(mContext.getResources().getIdentifier("@string/buttonPopupAnnuler", "base-strings", mContext.getPackageName()),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        } // Fin public void onClick
            }); // Fin setNegativeButton - OnClickListener()
        } else {
            // In delete mode the name is shown but cannot take focus, so the delete acts on the
            // name the popup opened with.
            createLabel = "N";
            builder.setTitle(myPopupTitleDelete);
            builder.setIcon(mContext.getResources().getIdentifier("@drawable/ic_menu_delete", "base-strings", mContext.getPackageName()));
            inputNomLabel.setFocusable(false);
            inputNomLabel.setText(pNomLabel);
    
            // OnClickListener - Positive
            builder.setPositiveButton(mContext.getResources().getIdentifier("@string/buttonPopupSupprimer", "base-strings", mContext.getPackageName()),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            actionPopupLabel = "supprimer";
                            savePopupLabel(pCurrentLabelMode, actionPopupLabel, myNomLabelOld, myListeCoursesOld);
                            refreshCurrentList();
                        } // Fin public void onClick
            }); // Fin OnClickListener() - Positive
    
            // OnClickListener - Negative
            builder.setNegativeButton(mContext.getResources().getIdentifier("@string/buttonPopupAnnuler", "base-strings", mContext.getPackageName()),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    } // Fin public void onClick
            }); // Fin OnClickListener() - Negative
        } // Fin if (! pAction.equals("delete"))

        // requestWindowFeature has to be called before show(), so the title feature is removed
        // here, between create() and show().
        AlertDialog dialog = builder.create();

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        // Anchors the dialog near the top of the screen, offset by 100 px on both axes.
        wmlp.gravity = Gravity.TOP;
        wmlp.x = 100;   //x position
        wmlp.y = 100;   //y position
        dialog.getWindow().setAttributes(wmlp);

        // Display the alert dialog on interface
        dialog.show();

        // Gestion du Titre
        TextView titleView = (TextView) dialog.findViewById(dialog.getContext().getResources().getIdentifier("android:id/alertTitle", null, null));
        // The title view is the platform's alertTitle, found by its resource name only after
        // show(), because the views exist from that point on.
        titleView.setTextColor(mContext.getResources().getColor(R.color.Couleur_Principale_Textes_Sur_Couleur));

        // Gestion des tailles de textes et des couleurs
        setSizeTextForPopup(titleView, dialog, inputNomLabel, popupLabel);

        // *********************************************************************************************************************
        // Gestion de la police de caractères

        if (myCommonClass == null) {
            myCommonClass = new ACommonClass();
        } // Fin if (myCommonClass == null)

        // The same font and NORMAL style are applied to the title, the input and both buttons.
        myCustomFont = myCommonClass.setCustomFont(mContext, myPrefFontPos);
        myTextStyle  = Typeface.NORMAL;
        titleView.setTypeface(myCustomFont, myTextStyle);

        titleView.setBackgroundColor(myPrefDisplayCouleurBarreActionCode) ;
        
        inputNomLabel.setTypeface(myCustomFont, myTextStyle);
        inputNomLabel.setBackgroundColor(myPrefDisplayCouleurBarreActionCode) ;

        // Le bouton Positive
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setBackgroundColor(myPrefDisplayCouleurBarreActionCode);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTypeface(myCustomFont, myTextStyle);

        // Le bouton Negative
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setBackgroundColor(myPrefDisplayCouleurBarreActionCode);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTypeface(myCustomFont, myTextStyle);

        // The platform's parentPanel and topPanel are looked up by name and cast to LinearLayout,
        // then filled with the bar colour and stripped of padding so that no default frame shows
        // around the coloured title.
        LinearLayout parentPanel = (LinearLayout)dialog.findViewById(dialog.getContext().getResources().getIdentifier("android:id/parentPanel", null, null));
        parentPanel.setBackgroundColor(myPrefDisplayCouleurBarreActionCode); parentPanel.setPadding(0, 0, 0, 0); parentPanel.setMinimumHeight(0);
        LinearLayout topPanel = (LinearLayout)dialog.findViewById(dialog.getContext().getResources().getIdentifier("android:id/topPanel", null, null));
        topPanel.setBackgroundColor(myPrefDisplayCouleurBarreActionCode); topPanel.setPadding(0, 0, 0, 0);
    } // Fin public void displayPopupLabel
    // =========================================================

    // =========================================================
    // =========================================================
    // =========================================================
    public void savePopupLabel(String pCurrentLabelMode, String pAction, String pNomLabelOld, String pNomListeCourses) {
        // Writes the popup's outcome. The current list selection and the list the label had before
        // are both turned into database ids (0 for none). Nothing is written when a non-delete
        // action changes neither the name nor the list. The database connection opened here is
        // closed at the end on every normal path.
        String lNomLabelOrigine = pNomLabelOld;

        // Stored in the fields, replacing the ones set up by any earlier save.
        mySQLiteInstructions = new SQLiteInstructions(mContext);
        myDataBase           = mySQLiteInstructions.open() ;

        String nomLabel = inputNomLabel.getText().toString() ;

        // =========================================================
        int  spinnerListeCoursesId = 0;

        // A null, empty or placeholder selection keeps the id at 0, meaning no shopping list; any
        // other name is looked up in the database for its id.
        Object lTxtSelectedItem = spinnerListeCourses.getSelectedItem() ;
        if ((lTxtSelectedItem != null) 
                && (! spinnerListeCourses.getSelectedItem().toString().equals(""))
                && (! spinnerListeCourses.getSelectedItem().toString().equals(mContext.getResources().getString(mContext.getResources().getIdentifier("@string/label_select_listecourses", "base-strings", mContext.getPackageName()))))) {
            spinnerListeCoursesId = mySQLiteInstructions.getListeCoursesWithNom(myDataBase, spinnerListeCourses.getSelectedItem().toString(), "").getId();
        } // Fin if ((lTxtSelectedItem != null) && (! spinnerListeCourses.getSelectedItem().toString().equals("")))

        int oldListeCoursesId = 0;
        // An empty previous list, or one equal to the label-management title string, maps to id 0
        // so that it compares equal to "no selection" above.
        if ((pNomListeCourses.equals("")) 
                || (pNomListeCourses.equals(mContext.getResources().getString(mContext.getResources().getIdentifier("@string/action_gestion_labels", "base-strings", mContext.getPackageName()))))) {
            oldListeCoursesId = 0;
        } else {
            oldListeCoursesId = mySQLiteInstructions.getListeCoursesWithNom(myDataBase, pNomListeCourses, "").getId();
        } // Fin if ((pNomListeCourses.equals("")) || (pNomListeCourses.equals(...action_gestion_labels...)))
        // =========================================================

        // Rien à enregistrer si ni le nom ni la liste de courses n'ont changé
        if (! (( ! pAction.equals("supprimer")) && (nomLabel.equals(pNomLabelOld)) && (spinnerListeCoursesId == oldListeCoursesId))) {
            // Reached for every delete, and for an edit whose name or list id differs from before.
            // For example, keeping "Lait" and its list writes nothing. The first letter is
            // uppercased after that comparison, so "lait" is saved as "Lait".
            if (! nomLabel.equals("")) {
                char[] charArray = nomLabel.toCharArray();
                charArray[0] = Character.toUpperCase(charArray[0]);
                nomLabel = new String(charArray);
            } // Fin if (! nomLabel.equals(""))

            // An empty name is saved only for a delete; creating or renaming with an empty name
            // writes nothing.
            if ((! nomLabel.equals("")) || (pAction.equals("supprimer"))) {
                int lPos = 0;
                String lDeleted = "";

                String myDate    = "";
                String myHeurMin = "";

                // "X" is the deleted marker stored in the Label; the other actions leave it empty.
                if (pAction.equals("supprimer")) {
                    lDeleted = "X";
                } // Fin if (pAction.equals("supprimer"))

                // The formatted text has the pattern "dd.MM.yyyy_HH:mm:ss": characters 0 to 9 give
                // the date and 11 to 18 give the time, skipping the underscore at index 10.
                SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy_HH:mm:ss");
                String formattedDate = df.format(new Date());
                myDate = formattedDate.substring(0, 10);
                myHeurMin = formattedDate.substring(11, 19);
                // Reorders the parts into yyyyMMddHHmmss, a 14-digit text that sorts in time
                // order.
                String myTimestamp = myDate.substring(6, 10) + myDate.substring(3, 5) + myDate.substring(0, 2) +
                        myHeurMin.substring(0,2) + myHeurMin.substring(3,5) + myHeurMin.substring(6,8) ;

                // When a label is found, its id, its stored old name and its position are reused;
                // without one, the id and the position stay 0 and the old name is empty.
                myCheckLabel = getLabelWithNom(pNomLabelOld);
                if (myCheckLabel == null) {
                    myIdLabel = 0;
                    pNomLabelOld = "";
                } else {
                    myIdLabel = myCheckLabel.getId();
                    pNomLabelOld = myCheckLabel.getNomLabelOld();
                    lPos = myCheckLabel.getPosLabel();
                    // When the stored old name is empty, the name the popup opened with is used
                    // instead.
                    if (pNomLabelOld.equals("")) {
                        pNomLabelOld = lNomLabelOrigine;
                    }
                } // Fin if (myCheckLabel == null)

                // Enregistrer l'etiquette
                Label label = new Label(nomLabel, lPos, pNomLabelOld, lDeleted, spinnerListeCoursesId
                        , myDate, myHeurMin, myTimestamp) ;
                
                // The action word set by the dialog button chooses the write; "ajouter" falls to
                // the default branch.
                switch (pAction) {
                    case "modifier" : {
                        updateLabel(myIdLabel, label);
                        break;
                    } // Fin case "modifier"

                    // A delete is an update that sets the deleted marker, followed by resetting
                    // the products tied to that label id using the same date, time and timestamp.
                    case "supprimer" : {
                        // Marquer l'etiquette comme supprimée (deleted = "X")
                        updateLabel(myIdLabel, label);
                        // Réinitialiser les produits associés à l'etiquette
                        resetProduitsWithIdLabel(myIdLabel, myDate, myHeurMin, myTimestamp);
                        break;
                    } // Fin case "supprimer"

                    // Inserts when the popup opened in create mode and updates otherwise.
                    default : {
                        if (createLabel.equals("Y")) {
                            insertLabel(label);
                        } else {
                            updateLabel(myIdLabel, label);
                        } // Fin if (createLabel.equals("Y")) // Création sinon Update
                    } // Fin default
                } // Fin switch (pAction)

                // The visible list is notified here, although refreshCurrentList restarts the
                // activity right after this method returns.
                myAdapter.notifyDataSetChanged();
            } // Fin if ((! nomLabel.equals("")) || (pAction.equals("supprimer")))
        } // Fin if (! (( ! pAction.equals("supprimer")) && (nomLabel.equals(pNomLabelOld)) && (spinnerListeCoursesId == oldListeCoursesId)))
        // Reached on every normal path, including when nothing was written.
        mySQLiteInstructions.close(myDataBase);
    } // Fin public void savePopupLabel
    // =========================================================
    void getLabelsAll(ArrayList<HashMap<String, String>> pList, int pIdLabel){
        entry_log("Label = " + String.valueOf(pIdLabel));
    } // Fin void getLabelsAll
    // =========================================================

    // =========================================================
    // =========================================================
    // =========================================================
    public class ViewHolder extends DragItemAdapter.ViewHolder {

        /**
         * The two row text views, filled in onBindViewHolder and found by id in the constructor.
         */
        public TextView inputTvNomLabel____;
        public TextView inputTvListeCourses;

        // Preferences
        private SharedPreferences myPreferences                 ;

        /**
         * These preference fields hide the adapter's fields of the same names, so each holder
         * keeps its own copy.
         */
        private Float   myPrefTaillePolice              = c_floatZero;
        private String  myPrefFontPos                   = "";
        private String  myPrefDisplayCouleurPolice       = "";
        private int     myPrefDisplayCodeCouleurPolice   = 0;
        private int     myPrefDisplayCodeCouleurFond     = 0;
        private String  myPrefDisplayCouleurFond         = "";

        /**
         * Looks up the row's two text views and applies the size, font and colour preferences
         * once, at creation; bound rows keep this styling until new holders are created.
         */
        public ViewHolder(final View itemView) {
            // Passes the adapter's grab handle id and long-press flag to the drag library's
            // holder, which handles drag start.
            super(itemView, mGrabHandleId, mDragOnLongPress);

            inputTvNomLabel____ = (TextView) itemView.findViewById(R.id.tvNomLabel);
            inputTvListeCourses = (TextView) itemView.findViewById(R.id.tvListeCourses);

            // Préférences utilisateur
            // -----------------------
            if (myPreferences == null) {
                myPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
            } // Fin if (myPreferences == null)
            // The field starts empty, so every new holder reads the preferences; the colour falls
            // back to the given ARGB default when it is not set.
            if (myPrefDisplayCouleurPolice.equals("")) {
                myPrefDisplayCouleurPolice = myPreferences.getString("prefDisplayCouleurPolicePos", "7");
                myPrefDisplayCodeCouleurPolice = myPreferences.getInt("prefDisplayCouleurPoliceCode", 0xFF2196F3);

                myPrefTaillePolice  = myPreferences.getFloat("prefDisplayTaillePolice", c_floatZero);
                myPrefFontPos       = myPreferences.getString("prefDisplayFontPos", "0");
            } // Fin if (myPrefDisplayCouleurPolice.equals(""))

            // Changer la taille des label
            if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
                // Both the name and the list text follow a non-zero preference size; otherwise the
                // layout size is kept.
                inputTvNomLabel____.setTextSize(TypedValue.COMPLEX_UNIT_SP,  myPrefTaillePolice);
                inputTvListeCourses.setTextSize(TypedValue.COMPLEX_UNIT_SP,  myPrefTaillePolice);
            } // Fin if (myPrefTaillePolice.compareTo(c_floatZero) != 0)

            // The font helper and the resulting typeface live in the adapter's fields and are
            // shared with the popup code.
            if (myCommonClass == null) {
                myCommonClass = new ACommonClass();
            } // Fin if (myCommonClass == null)

            myCustomFont = myCommonClass.setCustomFont(mContext, myPrefFontPos);
            myTextStyle  = Typeface.NORMAL;
            inputTvNomLabel____.setTypeface(myCustomFont, myTextStyle);
            inputTvNomLabel____.setTextColor(myPrefDisplayCodeCouleurPolice);
            inputTvListeCourses.setTypeface(myCustomFont, myTextStyle);
            inputTvListeCourses.setTextColor(myPrefDisplayCodeCouleurPolice);
        } // Fin public ViewHolder

        /**
         * Reads the current label kind and display mode from the application-wide context, using
         * "ListeCourses" and "list" when they are unset. In grid mode a tap only shows a hint
         * toast; in list mode it opens the popup for the tapped row.
         */
        @Override
        public void onItemClicked(final View view) {
            entry_log("");

            if (myAppSave == null) {
                myAppSave = ((MyApplication) mContext.getApplicationContext()).getContext();
            } // Fin if (myAppSave == null)

            // Dans tous les cas
            myCurrentLabel = myAppSave.getSaveCurrentLabel();
            if (myCurrentLabel == null) {
                myCurrentLabel = "ListeCourses";
            } // Fin if (myCurrentLabel == null)

            myCurrentLabelMode = myAppSave.getSaveLabelMode();
            if (myCurrentLabelMode == null) {
                myCurrentLabelMode = "list";
            } // Fin if (myCurrentLabelMode == null)

            // A mode other than "grid" or "list" makes a tap do nothing.
            switch (myCurrentLabelMode) {
                case "grid" : {
                    Toast.makeText(mContext, mContext.getResources().getString(mContext.getResources().getIdentifier("@string/infoMaintainToMove", "base-strings", mContext.getPackageName()))
                            , Toast.LENGTH_SHORT).show();
                    break;
                } // Fin case "grid"

                case "list" : {
                    // Récupérer l'item cliqué afin de l'afficher dans la popup
                    LinearLayout linerLayout = (LinearLayout) view;
                    // Expects the row root to be a LinearLayout whose child 2 is the name view and
                    // child 4 is the list view; another structure makes these casts fail.
                    TextView myTextSelected = (TextView) linerLayout.getChildAt(2);
                    myNomLabelSelectionne = myTextSelected.getText().toString();
                    // Round-trips the name through the two converters, which gives the same text
                    // without any NUL characters.
                    myNomLabelSelectionne = convertStringToHexa(myNomLabelSelectionne);
                    myNomLabelSelectionne = convertHexaToString(myNomLabelSelectionne);

                    myTextSelected = (TextView) linerLayout.getChildAt(4);
                    myNomListeCourses = myTextSelected.getText().toString();

                    // "update" is not "delete", so the popup opens in create mode for an empty
                    // name and in modify mode otherwise.
                    displayPopupLabel(myCurrentLabel, myCurrentLabelMode, "update", 0, myNomLabelSelectionne, myNomListeCourses);
                    break;
                } // Fin case "list"
            } // Fin switch (myCurrentLabelMode)
        } // Fin public void onItemClicked

        /**
         * Opens the popup in delete mode whatever the display mode is; it reads the same two child
         * views as a tap, but without the converter round trip.
         */
        @Override
        public boolean onItemLongClicked(final View view) {
            entry_log("");

            if (myAppSave == null) {
                myAppSave = ((MyApplication) mContext.getApplicationContext()).getContext();
            } // Fin if (myAppSave == null)

            // Dans tous les cas
            myCurrentLabel = myAppSave.getSaveCurrentLabel();
            if (myCurrentLabel == null) {
                myCurrentLabel = "ListeCourses";
            } // Fin if (myCurrentLabel == null)

            myCurrentLabelMode = myAppSave.getSaveLabelMode();
            if (myCurrentLabelMode == null) {
                myCurrentLabelMode = "list";
            } // Fin if (myCurrentLabelMode == null)

            // Récupérer l'item cliqué afin de l'afficher dans la popup
            LinearLayout linerLayout = (LinearLayout) view;

            // Depends on the same child positions as onItemClicked: index 2 for the name and 4 for
            // the shopping list.
            TextView myTextSelected = (TextView) linerLayout.getChildAt(2);
            myNomLabelSelectionne = myTextSelected.getText().toString();

            myTextSelected = (TextView) linerLayout.getChildAt(4);
            myNomListeCourses = myTextSelected.getText().toString();

            displayPopupLabel(myCurrentLabel, myCurrentLabelMode, "delete", 0, myNomLabelSelectionne, myNomListeCourses);

            // Returning true reports the long press as handled.
            return true;
        } // Fin public boolean onItemLongClicked
    } // Fin public class ViewHolder

    public static void entry_log(String logMsg){
    } // Fin public static void entry_log

    Label getLabelWithNom(String pNomLabel){
        Label myCheckLabel = null;
        return myCheckLabel;
    } // Fin Label getLabelWithNom

    void insertLabel(Label myLabel){
    } // Fin void insertLabel

    void updateLabel(int myIdLabel, Label myLabel){
    } // Fin void updateLabel

    void removeLabelWithID(int myIdLabel){
    } // Fin void removeLabelWithID

    void resetProduitsWithIdLabel(int myIdLabel, String myDate, String myHeurMin, String myTimestamp){
    } // Fin void resetProduitsWithIdLabel

    void removeProduitWithIdLabel(int myIdLabel){
    } // Fin void removeProduitWithIdLabel
} // Fin public class ItemAdapterLabel
