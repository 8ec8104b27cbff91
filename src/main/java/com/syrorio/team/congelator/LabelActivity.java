/*
 * Displays one label list in a single-page ViewPager and lets the user create labels and switch
 * the list between list and grid modes. The label name comes from the intent extra "CurrentLabel"
 * and is stored in the shared myAppSave object. The tab listener, the create button and the switch
 * button read it back from there or from the field. Each user action reaches the matching fragment
 * through FrgPageAdapterLabel, or through the refresh listener after a mode switch. The toolbar
 * title text is rebuilt from a resource name that depends on the label and the current mode.
 */
package com.syrorio.team.congelator;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syrorio.team.R;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Also owns the speech recognizer, whose listener writes status text into the search field.
 */
public class LabelActivity extends BaseActivity implements ConstantesBDDInterface,ConstantesInterface{
    /**
     * Not assigned in this class; the create action is handled by onClickFabLabelCreate instead.
     */
    protected FloatingActionButton myFloatingButtonLabelsCreate               = null;
    /**
     * Looked up lazily in onClickFabLabelsSwitch; its visibility is always the opposite of
     * myFloatingButtonLabelsSwitchToList's after a switch.
     */
    protected FloatingActionButton myFloatingButtonLabelsSwitchToGrid         = null;
    protected FloatingActionButton myFloatingButtonLabelsSwitchToList          = null;

    /**
     * Label name such as "Magasin" or "Rayon"; every switch in this class branches on it, so a
     * value matching no case leaves the title and fragment list unchanged.
     */
    protected String myCurrentLabel                                           = "";
    /**
     * Filled from myAppSave in onClickFabLabelCreate, defaulting to "list", and passed to the
     * fragment popup.
     */
    protected String myCurrentLabelMode                                       = "";

    /**
     * Holds a string resource name, not display text; it is resolved through getIdentifier each
     * time the title is set.
     */
    protected String myNomAppli                                               = "";
    protected String myLabelMode                                              = "";

    protected ViewPager           myViewPagerLabel                            = null;
    protected TabLayout           myTabLayoutLabel                            = null;
    protected FragmentManager     mySupportFragmentManagerLabel               = null;
    /**
     * Holds at most one fragment, chosen from myCurrentLabel in onCreate; an unknown label leaves
     * it empty.
     */
    protected List<Fragment>      myFragmentsListLabel                        = null;
    protected FrgPageAdapterLabel myViewPagerAdapterLabel                     = null;
    /**
     * Cached results of the adapter's getCurrentFrg... getters, refreshed on each create click.
     */
    protected DragFragmentUniteQte_    myFrgLabel_UniteQte___BFS              = null;
    protected DragFragmentMagasin      myFrgLabel_Magasin_BFS                 = null;
    protected DragFragmentRangement    myFrgLabel_Rangement__BFS              = null;
    protected DragFragmentRayon____    myFrgLabel_Rayon______BFS              = null;
    protected DragFragmentListeCourses myFrgLabel_ListeCourses_BFS            = null;
    protected DragFragmentCategorie    myFrgLabel_Categorie__BFS              = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fetches myAppSave from the application object only when the field is still null, so
        // later code can rely on it.
        entry_log("");
        //-----------------------------------------------------------------------------------------
        if (myAppSave == null ) {
            MyApplication myApplicationCtxt = (MyApplication) getApplicationContext();
            myAppSave = myApplicationCtxt.getContext();
        }
        myContext                   = getApplicationContext();
        //-----------------------------------------------------------------------------------------
        myCurrentLabel              = getIntent().getStringExtra("CurrentLabel");
        // Stored so that the tab listener and onClickFabLabelCreate can read the label back later
        // without the intent.
        myAppSave.setSaveCurrentLabel(myCurrentLabel);
        // The layout must be set before any findViewById call below, or the lookups return null.
        setContentView(R.layout.activity_labels);
        //----mettre le titre dans la toolbar
        if (myTvNomappli____ == null ) {
            myTvNomappli____ = (TextView) findViewById(R.id.tvNomappliLabels);
        }
        //------------------------------------------------------------------------------------------
        //-----------------------------------------------------------------------------------------
        switch (myCurrentLabel) {
            case "Magasin":
                myNomAppli = "gerer_magasin";
                break;
            case "Rangement":
                myNomAppli = "gerer_rangement";
                break;
            case "Rayon":
                myNomAppli = "gerer_rayon";
                break;
            case "ListeCourses":
                myNomAppli = "gerer_listeCourses";
                break;
            case "UniteQte":
                myNomAppli = "gerer_uniteQte";
                break;
            case "Categorie":
                myNomAppli = "gerer_categorie";
                break;
        }
        // Builds a resource name such as "@string/gerer_rayon", turns it into an id and then into
        // text; if myNomAppli is still empty, no resource matches.
        myTvNomappli____.setText(getResources().getString(getResources().getIdentifier("@string/" + myNomAppli, "base-strings", getPackageName())));
        //--------------------------------------------------------------------------------
        super.onCreate(savedInstanceState);
        // la toolbar porte le menu label_activity_actions du fragment
        myToolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title is hidden because the activity shows its own title TextView instead.
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        //affectation des couleurs des toolbars
        init_toolbar_colors();
        // Must run before the pager setup, since it creates myTabLayoutLabel and its single tab.
        // On first creation getTabCount therefore returns 1.
        init_tabs_colors();
        //-----------------------------mettre le 1er fragment dans l'onglet
        myViewPagerLabel = (ViewPager) findViewById(R.id.vpgFragmentSliderLabel);
        // The adapter built from this manager is replaced below by myViewPagerAdapterLabel through
        // a second setAdapter call.
        mySupportFragmentManagerLabel = getSupportFragmentManager();
        PagerAdapter pagerAdapter = new PagerAdapter(mySupportFragmentManagerLabel, myTabLayoutLabel
                .getTabCount());
        myViewPagerLabel.setAdapter(pagerAdapter);
        // Keeps the tab indicator in step with swipes, while the listener below moves the pager
        // when a tab is tapped.
        myViewPagerLabel.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener
                (myTabLayoutLabel));
        // The title is recomputed on each tab selection, using the label saved in myAppSave rather
        // than the intent.
        myTabLayoutLabel.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moves the pager to the tapped tab before the title is updated.
                myViewPagerLabel.setCurrentItem(tab.getPosition());
                //------------------------------------------------------------------------------
                if (myTvNomappli____ == null ) {
                    myTvNomappli____ = (TextView) findViewById(R.id.tvNomappliLabels);
                }
                //-----------------------
                if (myAppSave == null ) {
                    MyApplication myApplicationCtxtApp = (MyApplication) getApplicationContext();
                    myAppSave = myApplicationCtxtApp.getContext();
                }
                // Read again from myAppSave because the field may be stale; a null here would
                // throw in the switch.
                myCurrentLabel = myAppSave.getSaveCurrentLabel();
                // Only four labels are mapped; "Magasin" and "ListeCourses" keep whatever resource
                // name myNomAppli already holds.
                switch (myCurrentLabel) {
                    case "UniteQte":
                        myNomAppli = "textColUniteQte";
                        break;
                    case "Rayon":
                        myNomAppli = "action_view_by_rayon";
                        break;
                    case "Rangement":
                        myNomAppli = "action_view_by_rangement";
                        break;
                    case "Categorie":
                        myNomAppli = "action_view_by_categorie";
                        break;
                }
                //--------------------------------------------------------------------
                myTvNomappli____.setText(getResources().getString(getResources().getIdentifier("@string/" + myNomAppli, "base-strings", getPackageName())));
                //---------------------------------------------------------------------------------
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        //---------------------------------------------------------
        if ( myPreferences == null )
            myPreferences       = PreferenceManager.getDefaultSharedPreferences (myContext) ;
        if ( myPreferencesEditor == null )
            myPreferencesEditor = myPreferences.edit () ;
        //-----------------------------------------------------------------------------------------
        //----------------------------récupération de la taille saisie dans les préférences
        myPreferencesEditor                                 = myPreferences.edit () ;
        // A stored size equal to c_floatZero means no size was chosen; initTranslatedTexts then
        // keeps the layout's sizes.
        myPrefTaillePolice                                  = myPreferences.getFloat("prefDisplayTaillePolice", c_floatZero);
        // Font position string, "0" by default, later given to ACommonClass.setCustomFont.
        myPrefFontPos                                       = myPreferences.getString("prefDisplayFontPos", "0");
        // Commits an editor that holds no pending changes.
        myPreferencesEditor.commit();
        //-----------------------------------------------------------------------------------------
        //----------------------------------------------------------------------------déclarations
        //déclaration du slider des articles
        myViewPagerLabel                    = (ViewPager) super.findViewById(R.id.vpgFragmentSliderLabel);
        //---------------------------------------------------------------------------------------
        myTextSearch__                      = "";
        // Clears any saved search text when the screen opens.
        myAppSave.setSaveTextSearch(myTextSearch__);
        // Built fresh on each onCreate, so no clear() is needed.
        myFragmentsListLabel                       = new Vector<Fragment>(); // pas besoin de .clear () puisque la liste est déclarée à chaque tour
        // Exactly one fragment class per known label is instantiated; a label matching no case
        // leaves the pager with no page.
        switch (myCurrentLabel) {
            case "Magasin":
                myFragmentsListLabel.add( Fragment.instantiate(this, DragFragmentMagasin.class.getName()));
                break;
            case "Rangement":
                myFragmentsListLabel.add( Fragment.instantiate(this, DragFragmentRangement.class.getName()));
                break;
            case "Rayon":
                myFragmentsListLabel.add( Fragment.instantiate(this, DragFragmentRayon____.class.getName()));
                break;
            case "ListeCourses":
                myFragmentsListLabel.add( Fragment.instantiate(this, DragFragmentListeCourses.class.getName()));
                break;
            case "UniteQte":
                myFragmentsListLabel.add( Fragment.instantiate(this, DragFragmentUniteQte_.class.getName()));
                break;
            case "Categorie":
                myFragmentsListLabel.add( Fragment.instantiate(this, DragFragmentCategorie.class.getName()));
                break;
        }
        //---------------------------------------------------------------------------------------
        myViewPagerAdapterLabel            = new FrgPageAdapterLabel(super.getSupportFragmentManager(), myFragmentsListLabel, myContext);
        //------------------------------------------------------recupérer le supportFragmentManager
        myAppSave.setSaveSupportFragmentManagerLabel(super.getSupportFragmentManager());
        //----------------------------------------déclenchement de l'adapter qui fait le listView
        myViewPagerLabel.setAdapter(myViewPagerAdapterLabel);
        //----------------------------------------------------------------------------------------
        //speech reco
        if (sr == null) {
            // Created once per instance while sr is null; results and errors go to
            // myRecognitionListener.
            sr = SpeechRecognizer.createSpeechRecognizer(LabelActivity.this);
            // Installs the listener; results arrive only after recognition is started elsewhere.
            sr.setRecognitionListener(new myRecognitionListener());
        }
        //--initialiser le nom de l'appli--------------------------------------------------------
        initNomAppli();
        //----------------------------------------------------------------------------------------
        myPreferences                       = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        //---------------------------------------------------------------------------------------
        myPrefDisplayCouleurFondCode        = -1;
        // The value was set to -1 just above, so the else branch always runs and the pager
        // background is set to -1.
        if (myPrefDisplayCouleurFondCode == 0) {
            //------------nothing to do
        } else {
            // setBackgroundColor reads the int as an ARGB color.
            myViewPagerLabel.setBackgroundColor(myPrefDisplayCouleurFondCode);
        }
        //-----------------------------------------------------------------------------------------
        initTranslatedTexts(myPrefDisplayCodeCouleurPolice, c_do_setTaillePolice, c_do_setItalics);
        //----------------------------------------------PUBLICITÉ
        if (myAdViewLabels == null ) {
            // The ad view is looked up once and cached.
            myAdViewLabels = (AdView) findViewById(R.id.adViewLabels);
        }
        //-------------------
        if (myCommonClass == null ) {
            myCommonClass = new ACommonClass();
        }
        // Hands the ad view to the shared helper, which loads the ad.
        myCommonClass.displayPub (myContext, myAdViewLabels);
    }
    /**
     * Makes the title TextView act as a help button when its right-hand drawable is tapped.
     */
    public void initNomAppli () {
        entry_log("");
        if (myTvNomappli____ == null ) {
            myTvNomappli____ = (TextView) findViewById(R.id.tvNomappliLabels);
        }
        // The title view must have a right compound drawable, since the listener reads its bounds
        // without a null check.
        myTvNomappli____.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                entry_log("");
                //***test du drawableRight
                final int DRAWABLE_RIGHT                        = 2;
                //--------------------------------------------------------------------------------
                switch (event.getAction()) {
                    // Only ACTION_UP is handled and consumed; other actions return false and are
                    // passed on to the view.
                    case MotionEvent.ACTION_UP: {
                        //---------------------------------------------
                        if (myAppSave == null ) {
                            MyApplication myApplicationCtxtApp = (MyApplication) getApplicationContext();
                            myAppSave = myApplicationCtxtApp.getContext();
                        }
                        //-----------------------------------------------------------------------------------------
                        myWidgetCalling                                     = myAppSave.getSaveCallingApp();
                        // A null calling-widget name is replaced by "" so that later string use
                        // does not fail.
                        if (myWidgetCalling == null)
                            myWidgetCalling    = "";
                        //-----------------------------------------------------------------------------------------
                        if (event.getRawX() >= (myTvNomappli____.getRight() - myTvNomappli____.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                            //--------------------------------------------
                            //partie HELP
                            Intent displayHelpIntent = new Intent(v.getContext(), HelpLabelsActivity.class);
                            // Request code 15 identifies the help screen if a result is handled on
                            // return.
                            startActivityForResult(displayHelpIntent, 15);
                            return true;
                        }
                        // A release outside the icon is still consumed, so no other click handling
                        // runs.
                        return true;
                    }
                }
                return false;
            }
        });
    }
    /**
     * Creates the tab layout and its single tab only on the first call; later calls just repaint
     * the background.
     */
    public void init_tabs_colors() {
        entry_log("");
        if ( myTabLayoutLabel == null) {
            myTabLayoutLabel = (TabLayout) findViewById(R.id.tab_layout);
            myTabLayoutLabel.addTab(myTabLayoutLabel.newTab());
            myTabLayoutLabel.setTabGravity(myTabLayoutLabel.GRAVITY_FILL);
        }
        // Uses the preferred action bar color, so the tabs match the toolbar.
        myTabLayoutLabel.setBackgroundDrawable(new ColorDrawable(myPreferredColorActionBar));
    }
    /**
     * Opens the fragment's create popup for the current label, in the current list or grid mode.
     */
    public void onClickFabLabelCreate(View v) {
        entry_log ("");
        if (myAppSave == null ) {
            MyApplication myApplicationCtxtApp = (MyApplication) getApplicationContext();
            myAppSave = myApplicationCtxtApp.getContext();
        }
        myCurrentLabel  = myAppSave.getSaveCurrentLabel();
        // Defaults keep the switch from throwing when myAppSave holds no label or mode yet.
        if (myCurrentLabel  == null) {myCurrentLabel  = "ListeCourses";}
        myCurrentLabelMode  = myAppSave.getSaveLabelMode();
        if (myCurrentLabelMode  == null) {myCurrentLabelMode  = "list";}
            // For each label the adapter returns that label's current fragment; a null fragment
            // means no popup is shown.
            switch (myCurrentLabel) {
                //--------------------------------------------------------------------------------------
                case "UniteQte":
                    myFrgLabel_UniteQte___BFS = myViewPagerAdapterLabel.getCurrentFrgUniteQte();
                    if (myFrgLabel_UniteQte___BFS != null) {
                        // The "create" action passes 0 and two empty strings, as no existing label
                        // is being edited.
                        myFrgLabel_UniteQte___BFS.displayPopupLabel(myCurrentLabel, myCurrentLabelMode, "create", 0, "", "");
                    }
                    break;
                //--------------------------------------------------------------------------------------
                case "Magasin":
                    myFrgLabel_Magasin_BFS    = myViewPagerAdapterLabel.getCurrentFrgMagasin();
                    if (myFrgLabel_Magasin_BFS != null) {
                        myFrgLabel_Magasin_BFS.displayPopupLabel(myCurrentLabel, myCurrentLabelMode, "create", 0, "", "");
                    }
                    break;
                //--------------------------------------------------------------------------------------
                case "Rangement":
                    myFrgLabel_Rangement__BFS    = myViewPagerAdapterLabel.getCurrentFrgRangement();
                    if (myFrgLabel_Rangement__BFS != null) {
                        myFrgLabel_Rangement__BFS.displayPopupLabel(myCurrentLabel, myCurrentLabelMode, "create", 0, "", "");
                    }
                    break;
                //--------------------------------------------------------------------------------------
                case "Rayon":
                    myFrgLabel_Rayon______BFS    = myViewPagerAdapterLabel.getCurrentFrgRayon____();
                    if (myFrgLabel_Rayon______BFS != null) {
                        myFrgLabel_Rayon______BFS.displayPopupLabel(myCurrentLabel, myCurrentLabelMode, "create", 0, "", "");
                    }
                    break;
                case "ListeCourses":
                    myFrgLabel_ListeCourses_BFS      = myViewPagerAdapterLabel.getCurrentFrgListeCourses();
                    if (myFrgLabel_ListeCourses_BFS != null) {
                        myFrgLabel_ListeCourses_BFS.displayPopupLabel(myCurrentLabel, myCurrentLabelMode, "create", 0, "", "");
                    }
                    break;
                //--------------------------------------------------------------------------------------
                case "Categorie":
                    myFrgLabel_Categorie__BFS    = myViewPagerAdapterLabel.getCurrentFrgCategorie();
                    if (myFrgLabel_Categorie__BFS != null) {
                        myFrgLabel_Categorie__BFS.displayPopupLabel(myCurrentLabel, myCurrentLabelMode, "create", 0, "", "");
                    }
                    break;
            }
    }
    /**
     * Toggles between list and grid mode, updates the title and asks the fragment to rebuild its
     * view.
     */
    public void onClickFabLabelsSwitch(View v) {
        entry_log ("REFRESH+++");
        if (myAppSave == null ) {
            MyApplication myApplicationCtxtApp = (MyApplication) getApplicationContext();
            myAppSave = myApplicationCtxtApp.getContext();
        }
        //*************************************************************************************************************
        if (myFloatingButtonLabelsSwitchToGrid == null) {
            // Both switch buttons are looked up lazily, since the same click handler may run
            // before either is cached.
            myFloatingButtonLabelsSwitchToGrid = (FloatingActionButton) findViewById(R.id.fabLabelsSwitchToGrid);
        }
        //-----------------------------------------------------------------------------------------
        if (myFloatingButtonLabelsSwitchToList == null) {
            myFloatingButtonLabelsSwitchToList = (FloatingActionButton) findViewById(R.id.fabLabelsSwitchToList);
        }
        //*************************************************************************************************************
        if (myTvNomappli____ == null ) {
            myTvNomappli____ = (TextView) findViewById(R.id.tvNomappliLabels);
        }
        //*************************************************************************************************************
        if (myFloatingButtonLabelsSwitchToList.getVisibility() == View.GONE) {
            myFloatingButtonLabelsSwitchToList.setVisibility(View.VISIBLE);
            myFloatingButtonLabelsSwitchToGrid.setVisibility(View.GONE);
            // Saved in myAppSave so that the create popup opens in the same mode.
            myAppSave.setSaveLabelMode("grid");
            //-----------------------------------------------------------------------------------------
            switch (myCurrentLabel) {
                case "Magasin":
                    myNomAppli = "trier_magasin";
                    break;
                case "Rangement":
                    myNomAppli = "trier_rangement";
                    break;
                case "Rayon":
                    myNomAppli = "trier_rayon";
                    break;
                case "ListeCourses":
                    myNomAppli = "trier_listeCourses";
                    break;
                case "UniteQte":
                    myNomAppli = "trier_uniteQte";
                    break;
                case "Categorie":
                    myNomAppli = "trier_categorie";
                    break;
            }
        } else {
            myFloatingButtonLabelsSwitchToList.setVisibility(View.GONE);
            myFloatingButtonLabelsSwitchToGrid.setVisibility(View.VISIBLE);
            // Back in list mode, the title returns to the same "gerer_" names that onCreate uses.
            myAppSave.setSaveLabelMode("list");
            //-----------------------------------------------------------------------------------------
            switch (myCurrentLabel) {
                case "Magasin":
                    myNomAppli = "gerer_magasin";
                    break;
                case "Rangement":
                    myNomAppli = "gerer_rangement";
                    break;
                case "Rayon":
                    myNomAppli = "gerer_rayon";
                    break;
                case "ListeCourses":
                    myNomAppli = "gerer_listeCourses";
                    break;
                case "UniteQte":
                    myNomAppli = "gerer_uniteQte";
                    break;
                case "Categorie":
                    myNomAppli = "gerer_categorie";
                    break;
            }

        }
        // If myCurrentLabel matches no case, myNomAppli keeps its previous resource name.
        myTvNomappli____.setText(getResources().getString(getResources().getIdentifier("@string/" + myNomAppli, "base-strings", getPackageName())));
        //------------------------------------------------------------------------------------------
        if (getFragmentRefreshListenerLabel() != null) {
            entry_log ("Déclencher onCreateView Label -------***" +
                    getFragmentRefreshListenerLabel().toString());
            // Passes false together with the base context to the fragment's refresh.
            getFragmentRefreshListenerLabel().onRefresh(false, getBaseContext());
            //======================================================================================
        }
    }
    /**
     * Applies the saved font size, text color and custom typeface to the title and the search
     * field.
     */
    @Override
    protected void initTranslatedTexts(int p_codeCouleurFond, Boolean p_doSetTaillePolice, Boolean
            p_doSetItalics) {
        entry_log ("");
        //-----------------------------------------------------------------------------------------
        if (myTvNomappli____ == null ) {
            myTvNomappli____ = (TextView) findViewById(R.id.tvNomappliLabels);
        }
        if (myEditTextSearch == null ) {
            myEditTextSearch = (EditText) findViewById(R.id.editTextSearchProduits);
        }
        // compareTo is used because myPrefTaillePolice is a Float object; for a saved size of 14
        // the title becomes 16 sp and the search field 14 sp.
        if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
            myTvNomappli____.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice + 2);//je mets 2 de + par rapport aux autres pour qu'il ait une taille de plus
            myEditTextSearch.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
        }
        //-----------------------------------------------------------------------------------------
        int p_codeCouleurFont = p_codeCouleurFond;
        // With the translation-help preference on, a fixed color replaces the given one, so the
        // search text stands out.
        if (myPrefActiverHelpTranslation) {
            // magenta pour repérer les textes à traduire
            p_codeCouleurFont = 0xFFFF1744;
        }
        // Only the search field takes this color; the title keeps its own.
        myEditTextSearch.setTextColor(p_codeCouleurFont);
        //-----------------------------------------------------------------------------------------
        if (myCommonClass == null ) {
            myCommonClass = new ACommonClass();
        }
        //-----------------------------------------------------------------------------------------
        myCustomFont = myCommonClass.setCustomFont (myApplicationContext, myPrefFontPos);
        // The style is always reset to NORMAL, so the p_doSetItalics argument does not change the
        // style here.
        myTextStyle = Typeface.NORMAL;

        //------------------------------------------------------------------------------------
        myTvNomappli____.setTypeface(myCustomFont, myTextStyle);
        myEditTextSearch.setTypeface(myCustomFont, myTextStyle);
    }
    //=============================================================================================VOICE
    class myRecognitionListener implements RecognitionListener {
        @Override
        public void onReadyForSpeech(Bundle params) {
            entry_log("");
        }
        @Override
        public void onBeginningOfSpeech() {
            entry_log("");
        }
        @Override
        public void onRmsChanged(float rmsdB) {
            entry_log("");
        }
        @Override
        public void onBufferReceived(byte[] buffer) {
            entry_log("");
        }
        @Override
        public void onEndOfSpeech() {
            entry_log("");
        }
        @Override
        public void onError(int error) {
            entry_log("error " + error);
            // Shows the numeric error code in the search field, for example "error 7".
            myEditTextSearch.setText(("error " + error));
        }
        @Override
        public void onResults(Bundle results) {
            String str = new String();
            Log.d("myENTRY", "onResults " + results);
            // Throws NullPointerException if the bundle carries no RESULTS_RECOGNITION list.
            ArrayList data = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            int nb_liste = data.size();
            for (int i = 0; i < data.size(); i++) {
                Log.d("myENTRY", "result " + data.get(i));
                // Joins the candidates with no separator, so "ab" and "cd" become "abcd"; the
                // joined text is not displayed.
                str += data.get(i);
            }
            // For three candidates the field shows "results: 3".
            myEditTextSearch.setText(("results: " + String.valueOf(nb_liste)));
        }
        @Override
        public void onPartialResults(Bundle partialResults) {
            // Partial results are only logged and never shown.
            Log.d("myENTRY", "onPartialResults");
        }
        @Override
        public void onEvent(int eventType, Bundle params) {
            // Logs the event type number only.
            Log.d("myENTRY", "onEvent " + eventType);
        }
    }
}
