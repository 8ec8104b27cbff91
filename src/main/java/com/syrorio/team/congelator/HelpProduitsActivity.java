/*
 * Builds a help screen of collapsible sections in three groups; each section is a header TextView
 * with an arrow drawn at its right end and a LinearLayout body that starts hidden. onCreate
 * inflates the layout, applies the ad, background, action-bar and status-bar colours from
 * preferences held by the superclass, then looks up every header/body pair, collapses it and gives
 * it an expand arrow. Each header's click handler can first send the tapped text for translation,
 * then flips one body between VISIBLE and GONE and swaps its arrow to match. setLinearVisibility
 * opens or closes every section at once. initTranslatedTexts applies colour, font and size to the
 * first group's texts and to the application-name view.
 */
package com.syrorio.team.congelator;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrorio.team.R;
import com.google.android.gms.ads.AdView;
import com.syrorio.team.basededonnees.ChoixCouleur;

/**
 * Names used below without a declaration in this class, such as myPrefTaillePolice, myActionBar,
 * myAdViewSettings and entry_log, are inherited from BaseActivity or come from the two constant
 * interfaces.
 */
public class HelpProduitsActivity extends BaseActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener,
        ConstantesInterface, ConstantesBDDInterface {


    /**
     * Root background layout of the screen; onCreate paints it with myPrefDisplayCodeCouleurFond.
     */
    private LinearLayout myLinearLayoutFondSettings    = null;

    /**
     * Bodies of the first group's five sections. Each is shown or hidden as a whole by its click
     * handler and by setLinearVisibility, and is GONE once onCreate finishes.
     */
    private LinearLayout myLinearHelpProduits_000      = null;
    private LinearLayout myLinearHelpProduits_010      = null;
    private LinearLayout myLinearHelpProduits_020      = null;
    private LinearLayout myLinearHelpProduits_030      = null;
    private LinearLayout myLinearHelpProduits_040      = null;
    /**
     * Headers paired with the bodies above by suffix. The arrow at their right end tracks the body
     * with the same suffix: the collapse icon when it is open, the expand icon when it is closed.
     */
    private TextView     myTvHelpProduits_000          = null;
    private TextView     myTvHelpProduits_010          = null;
    private TextView     myTvHelpProduits_020          = null;
    private TextView     myTvHelpProduits_030          = null;
    private TextView     myTvHelpProduits_040          = null;

    /**
     * Second group: six bodies with suffixes 000 to 500 in steps of 100, each paired with the
     * header field of the same suffix below.
     */
    private LinearLayout myLinearHelpDetail_000        = null;
    private LinearLayout myLinearHelpDetail_100        = null;
    private LinearLayout myLinearHelpDetail_200        = null;
    private LinearLayout myLinearHelpDetail_300        = null;
    private LinearLayout myLinearHelpDetail_400        = null;
    private LinearLayout myLinearHelpDetail_500        = null;
    /**
     * Headers of the second group, kept in step with their bodies by the onClickHelpDetail
     * handlers and by setLinearVisibility.
     */
    private TextView     myTvHelpDetail_000            = null;
    private TextView     myTvHelpDetail_100            = null;
    private TextView     myTvHelpDetail_200            = null;
    private TextView     myTvHelpDetail_300            = null;
    private TextView     myTvHelpDetail_400            = null;
    private TextView     myTvHelpDetail_500            = null;

    /**
     * Third group: four sections with suffixes 000, 200, 400 and 500. The handlers and
     * setLinearVisibility touch only these four pairs.
     */
    private LinearLayout myLinearHelpProduitsRef_000   = null;
    private LinearLayout myLinearHelpProduitsRef_200   = null;
    private LinearLayout myLinearHelpProduitsRef_400   = null;
    private LinearLayout myLinearHelpProduitsRef_500   = null;
    /**
     * Headers of the third group, paired by suffix with the bodies above.
     */
    private TextView     myTvHelpProduitsRef_000       = null;
    private TextView     myTvHelpProduitsRef_200       = null;
    private TextView     myTvHelpProduitsRef_400       = null;
    private TextView     myTvHelpProduitsRef_500       = null;

    /**
     * Typeface built by initTranslatedTexts from myPrefFontPos and reused for every text it
     * styles, including the application-name view.
     */
    private Typeface     myCustomFont                  = null;
    /**
     * Style passed along with myCustomFont. initTranslatedTexts resets it to 0 on each call.
     */
    private int          myTextStyle                   = 0;


    /**
     * Sets the screen up in a fixed order. setContentView must run before any findViewById. Text
     * styling and the ad come next. Then every section view is looked up, collapsed and given its
     * arrow. The background, action-bar and status-bar colours are applied last. Because every
     * body starts GONE, every header starts with an expand arrow.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        entry_log("");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_by_a__main_produits_a_help);

        // Ajout de la toolbar
        myToolbar = (Toolbar) findViewById(R.id.toolbar);
        // getIdentifier yields an int resource id for "pdt_name" under the "base-strings" type.
        // The title set here is not displayed, because setDisplayShowTitleEnabled(false) follows.
        myToolbar.setTitle(getResources().getIdentifier("@string/" + "pdt_name", "base-strings", getPackageName()));
        // Must come before getSupportActionBar, which returns the bar backed by this toolbar only
        // once the toolbar is installed.
        setSupportActionBar(myToolbar);
        myActionBar = getSupportActionBar();
        myActionBar.setDisplayShowTitleEnabled(false);
        // Both the home and the up affordances are turned off, so the toolbar shows no navigation
        // button.
        myActionBar.setHomeButtonEnabled(false);
        myActionBar.setDisplayHomeAsUpEnabled(false);

        // Ajout des textes TV avec leur valeur traduite
        initTranslatedTexts(myPrefDisplayCodeCouleurPolice, c_do_setTaillePolice, c_do_setItalics);
        // These two methods take the same colour and flag arguments as initTranslatedTexts and are
        // not defined in this class.
        initTranslatedTextsDetail(myPrefDisplayCodeCouleurPolice, c_do_setTaillePolice, c_do_setItalics);
        initTranslatedTextsProduitsRef(myPrefDisplayCodeCouleurPolice, c_do_setTaillePolice, c_do_setItalics);

        // PUB
        // Lookup the AdView in the layout
        if (myAdViewSettings == null) {
            // The AdView is looked up only while the inherited field is still null, so an instance
            // already held is reused rather than replaced.
            myAdViewSettings = (AdView) findViewById(R.id.adViewSettings);
        }

        if (myCommonClass == null) {
            // initTranslatedTexts, which runs earlier in onCreate, creates ACommonClass the same
            // lazy way. The guard keeps a single shared instance.
            myCommonClass = new ACommonClass();
        }
        // Loading and showing the ad are delegated to ACommonClass.displayPub, given this activity
        // and the AdView found above.
        myCommonClass.displayPub(this, myAdViewSettings);  // AD VIEW GERE ICI

        // Fond de l'ecran
        myLinearLayoutFondSettings = (LinearLayout) findViewById(R.id.linearLayoutFondSettings);

        // init des 3 groupes de l'affichage
        // Group 1 :

        myLinearHelpProduits_000 = (LinearLayout) findViewById(R.id.linearHelpProduits_000);
        myLinearHelpProduits_010 = (LinearLayout) findViewById(R.id.linearHelpProduits_010);
        myLinearHelpProduits_020 = (LinearLayout) findViewById(R.id.linearHelpProduits_020);
        myLinearHelpProduits_030 = (LinearLayout) findViewById(R.id.linearHelpProduits_030);
        myLinearHelpProduits_040 = (LinearLayout) findViewById(R.id.linearHelpProduits_040);

        myTvHelpProduits_000 = (TextView) findViewById(R.id.tvHelpProduits_000);
        myTvHelpProduits_010 = (TextView) findViewById(R.id.tvHelpProduits_010);
        myTvHelpProduits_020 = (TextView) findViewById(R.id.tvHelpProduits_020);
        myTvHelpProduits_030 = (TextView) findViewById(R.id.tvHelpProduits_030);
        myTvHelpProduits_040 = (TextView) findViewById(R.id.tvHelpProduits_040);

        // Hiding every body here sets the closed state that the click handlers test with
        // getVisibility(). A body left visible would need a second tap to close and would show the
        // wrong arrow.
        myLinearHelpProduits_000.setVisibility(View.GONE);
        myLinearHelpProduits_010.setVisibility(View.GONE);
        myLinearHelpProduits_020.setVisibility(View.GONE);
        myLinearHelpProduits_030.setVisibility(View.GONE);
        myLinearHelpProduits_040.setVisibility(View.GONE);

        //
        // Group 2 :
        myLinearHelpDetail_000 = (LinearLayout) findViewById(R.id.linearHelpDetail_000);
        myLinearHelpDetail_100 = (LinearLayout) findViewById(R.id.linearHelpDetail_100);
        myLinearHelpDetail_200 = (LinearLayout) findViewById(R.id.linearHelpDetail_200);
        myLinearHelpDetail_300 = (LinearLayout) findViewById(R.id.linearHelpDetail_300);
        myLinearHelpDetail_400 = (LinearLayout) findViewById(R.id.linearHelpDetail_400);
        myLinearHelpDetail_500 = (LinearLayout) findViewById(R.id.linearHelpDetail_500);

        myTvHelpDetail_000 = (TextView) findViewById(R.id.tvHelpDetail_000);
        myTvHelpDetail_100 = (TextView) findViewById(R.id.tvHelpDetail_100);
        myTvHelpDetail_200 = (TextView) findViewById(R.id.tvHelpDetail_200);
        myTvHelpDetail_300 = (TextView) findViewById(R.id.tvHelpDetail_300);
        myTvHelpDetail_400 = (TextView) findViewById(R.id.tvHelpDetail_400);
        myTvHelpDetail_500 = (TextView) findViewById(R.id.tvHelpDetail_500);

        // The six second-group bodies start closed for the same reason.
        myLinearHelpDetail_000.setVisibility(View.GONE);
        myLinearHelpDetail_100.setVisibility(View.GONE);
        myLinearHelpDetail_200.setVisibility(View.GONE);
        myLinearHelpDetail_300.setVisibility(View.GONE);
        myLinearHelpDetail_400.setVisibility(View.GONE);
        myLinearHelpDetail_500.setVisibility(View.GONE);

        //

        // Group 3 :
        myLinearHelpProduitsRef_000 = (LinearLayout) findViewById(R.id.linearHelpProduitsRef_000);
        myLinearHelpProduitsRef_200 = (LinearLayout) findViewById(R.id.linearHelpProduitsRef_200);
        myLinearHelpProduitsRef_400 = (LinearLayout) findViewById(R.id.linearHelpProduitsRef_400);
        myLinearHelpProduitsRef_500 = (LinearLayout) findViewById(R.id.linearHelpProduitsRef_500);

        myTvHelpProduitsRef_000 = (TextView) findViewById(R.id.tvHelpProduitsRef_000);
        myTvHelpProduitsRef_200 = (TextView) findViewById(R.id.tvHelpProduitsRef_200);
        myTvHelpProduitsRef_400 = (TextView) findViewById(R.id.tvHelpProduitsRef_400);
        myTvHelpProduitsRef_500 = (TextView) findViewById(R.id.tvHelpProduitsRef_500);

        // Third group collapsed: only four pairs exist here, with no 100 or 300 section.
        myLinearHelpProduitsRef_000.setVisibility(View.GONE);
        myLinearHelpProduitsRef_200.setVisibility(View.GONE);
        myLinearHelpProduitsRef_400.setVisibility(View.GONE);
        myLinearHelpProduitsRef_500.setVisibility(View.GONE);

        //

        // Pour les fleches donc la mise a jour depend de la couleur
        int resIDFleche = 0;
        // The starting arrow depends on the product-list colour preference. A value of 0 selects
        // ic_action_expand; any other value, for example 1, gives every header
        // ic_action_expand_dark.
        if (myPrefDisplayCodeCouleurListeProduits == 0)
            resIDFleche = R.drawable.ic_action_expand;
        else
            resIDFleche = R.drawable.ic_action_expand_dark;

        // setCompoundDrawablesWithIntrinsicBounds takes left, top, right and bottom resource ids,
        // with 0 meaning none, so each header gets only a right-hand arrow.
        myTvHelpProduits_000.setCompoundDrawablesWithIntrinsicBounds(0, 0, resIDFleche, 0);
        myTvHelpProduits_010.setCompoundDrawablesWithIntrinsicBounds(0, 0, resIDFleche, 0);
        myTvHelpProduits_020.setCompoundDrawablesWithIntrinsicBounds(0, 0, resIDFleche, 0);
        myTvHelpProduits_030.setCompoundDrawablesWithIntrinsicBounds(0, 0, resIDFleche, 0);
        myTvHelpProduits_040.setCompoundDrawablesWithIntrinsicBounds(0, 0, resIDFleche, 0);

        myTvHelpDetail_000.setCompoundDrawablesWithIntrinsicBounds(0, 0, resIDFleche, 0);
        myTvHelpDetail_100.setCompoundDrawablesWithIntrinsicBounds(0, 0, resIDFleche, 0);
        myTvHelpDetail_200.setCompoundDrawablesWithIntrinsicBounds(0, 0, resIDFleche, 0);
        myTvHelpDetail_300.setCompoundDrawablesWithIntrinsicBounds(0, 0, resIDFleche, 0);
        myTvHelpDetail_400.setCompoundDrawablesWithIntrinsicBounds(0, 0, resIDFleche, 0);
        myTvHelpDetail_500.setCompoundDrawablesWithIntrinsicBounds(0, 0, resIDFleche, 0);

        myTvHelpProduitsRef_000.setCompoundDrawablesWithIntrinsicBounds(0, 0, resIDFleche, 0);
        myTvHelpProduitsRef_200.setCompoundDrawablesWithIntrinsicBounds(0, 0, resIDFleche, 0);
        myTvHelpProduitsRef_400.setCompoundDrawablesWithIntrinsicBounds(0, 0, resIDFleche, 0);
        myTvHelpProduitsRef_500.setCompoundDrawablesWithIntrinsicBounds(0, 0, resIDFleche, 0);

        //
        // Mets a jour les couleur de fond et up bar par reference

        // update de la couleur de fond
        myLinearLayoutFondSettings.setBackgroundColor(myPrefDisplayCodeCouleurFond);
        // The action-bar colour preference becomes an index into myColorList. For example, index 2
        // picks the third ChoixCouleur, whose code string goes through Color.parseColor. That call
        // throws IllegalArgumentException on a string it cannot read.
        int index = Integer.valueOf(myPrefDisplayCouleurBarreAction);
        ChoixCouleur couleurTmp = myColorList.get(index);
        String stringColor = couleurTmp.getCodeCouleur();
        // The parsed colour is kept because it is used twice, for the action-bar background and
        // later for the status bar, so both show the same colour.
        int actionBarColor = Color.parseColor(stringColor);
        myActionBar.setBackgroundDrawable(new ColorDrawable(actionBarColor));

        // Affichage du nom de l'appli et affichage sous l'aspect de l'option de l'utilisateur
        initNomAppliHelp();

        // Modifie la couleur de la status bar
        setStatusBarColor(actionBarColor);
    }


    @Override
    public void onResume() {
        // The ad is resumed after the superclass has resumed. The null check covers a layout
        // without the ad view, where findViewById returned null.
        super.onResume();

        // pub
        if (myAdViewSettings != null) {
            myAdViewSettings.resume();
        }
    }

    @Override
    public void onPause() {
        // The ad is paused before super.onPause, the reverse of the order in onResume.
        if (myAdViewSettings != null) {
            myAdViewSettings.pause();
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The ad is destroyed before the superclass tears the activity down.
        if (myAdViewSettings != null) {
            myAdViewSettings.destroy();
        }

        super.onDestroy();
    }


    //*************************************************************************
    //callback de l'interface
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPrefs, String key) {
        // Only logs the call; nothing on this screen is restyled from here.
        entry_log("");
    }


    //*************************************************************************
    //methodes maison
    public void onClickHelpProduits_000(View view) {
        entry_log("");
        // When translation help is on, the tapped view is first passed to getTextTranslation with
        // a blank marker. callNextScreen acts only on the marker "RefreshScreen", so this
        // translation ends without a refresh. The toggle below runs whether or not the preference
        // is set.
        if (myPrefActiverHelpTranslation) {
            myClickedBtnForTranslation = "";
            getTextTranslation(view);
        }

        // The body's current visibility decides the direction. An open body is set GONE with the
        // expand arrow; a hidden one, whether GONE or INVISIBLE, is set VISIBLE with the collapse
        // arrow. The dark icon variants are used here whatever list colour preference onCreate
        // read.
        if (myLinearHelpProduits_000.getVisibility() == View.VISIBLE) {
            myLinearHelpProduits_000.setVisibility(View.GONE);
            myTvHelpProduits_000.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_expand_dark, 0);
        } else {
            myLinearHelpProduits_000.setVisibility(View.VISIBLE);
            myTvHelpProduits_000.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_collapse_dark, 0);
        }

    }

    public void onClickHelpProduits_010(View view) {
        // Same translate-then-toggle sequence as onClickHelpProduits_000, applied to section 010
        // of the first group.
        entry_log("");
        if (myPrefActiverHelpTranslation) {
            myClickedBtnForTranslation = "";
            getTextTranslation(view);
        }

        if (myLinearHelpProduits_010.getVisibility() == View.VISIBLE) {
            myLinearHelpProduits_010.setVisibility(View.GONE);
            myTvHelpProduits_010.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_expand_dark, 0);
        } else {
            myLinearHelpProduits_010.setVisibility(View.VISIBLE);
            myTvHelpProduits_010.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_collapse_dark, 0);
        }

    }

    public void onClickHelpProduits_020(View view) {
        // Toggles section 020. Two taps bring the body back to GONE with the expand arrow.
        entry_log("");
        if (myPrefActiverHelpTranslation) {
            myClickedBtnForTranslation = "";
            getTextTranslation(view);
        }

        if (myLinearHelpProduits_020.getVisibility() == View.VISIBLE) {
            myLinearHelpProduits_020.setVisibility(View.GONE);
            myTvHelpProduits_020.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_expand_dark, 0);
        } else {
            myLinearHelpProduits_020.setVisibility(View.VISIBLE);
            myTvHelpProduits_020.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_collapse_dark, 0);
        }

    }

    public void onClickHelpProduits_030(View view) {
        // Toggles section 030. Its arrow is swapped in the same branch as the visibility, so the
        // two stay in agreement.
        entry_log("");
        if (myPrefActiverHelpTranslation) {
            myClickedBtnForTranslation = "";
            getTextTranslation(view);
        }

        if (myLinearHelpProduits_030.getVisibility() == View.VISIBLE) {
            myLinearHelpProduits_030.setVisibility(View.GONE);
            myTvHelpProduits_030.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_expand_dark, 0);
        } else {
            myLinearHelpProduits_030.setVisibility(View.VISIBLE);
            myTvHelpProduits_030.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_collapse_dark, 0);
        }

    }


    public void onClickHelpProduits_040(View view) {
        // Toggles section 040, the last section of the first group.
        entry_log("");
        if (myPrefActiverHelpTranslation) {
            myClickedBtnForTranslation = "";
            getTextTranslation(view);
        }

        if (myLinearHelpProduits_040.getVisibility() == View.VISIBLE) {
            myLinearHelpProduits_040.setVisibility(View.GONE);
            myTvHelpProduits_040.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_expand_dark, 0);
        } else {
            myLinearHelpProduits_040.setVisibility(View.VISIBLE);
            myTvHelpProduits_040.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_collapse_dark, 0);
        }

    }

    public void onClickHelpDetail_000(View view) {
        // First handler of the second group. Its logic matches the first group's handlers but acts
        // on myLinearHelpDetail_000 and its header.
        entry_log("");
        if (myPrefActiverHelpTranslation) {
            myClickedBtnForTranslation = "";
            getTextTranslation(view);
        }

        if (myLinearHelpDetail_000.getVisibility() == View.VISIBLE) {
            myLinearHelpDetail_000.setVisibility(View.GONE);
            myTvHelpDetail_000.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_expand_dark, 0);
        } else {
            myLinearHelpDetail_000.setVisibility(View.VISIBLE);
            myTvHelpDetail_000.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_collapse_dark, 0);
        }

    }

    public void onClickHelpDetail_100(View view) {
        // Second-group section 100: same translation step, then the visibility and arrow flip.
        entry_log("");
        if (myPrefActiverHelpTranslation) {
            myClickedBtnForTranslation = "";
            getTextTranslation(view);
        }

        if (myLinearHelpDetail_100.getVisibility() == View.VISIBLE) {
            myLinearHelpDetail_100.setVisibility(View.GONE);
            myTvHelpDetail_100.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_expand_dark, 0);
        } else {
            myLinearHelpDetail_100.setVisibility(View.VISIBLE);
            myTvHelpDetail_100.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_collapse_dark, 0);
        }

    }

    public void onClickHelpDetail_200(View view) {
        // Second-group section 200, toggled independently of its neighbours; other open sections
        // stay open.
        entry_log("");
        if (myPrefActiverHelpTranslation) {
            myClickedBtnForTranslation = "";
            getTextTranslation(view);
        }

        if (myLinearHelpDetail_200.getVisibility() == View.VISIBLE) {
            myLinearHelpDetail_200.setVisibility(View.GONE);
            myTvHelpDetail_200.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_expand_dark, 0);
        } else {
            myLinearHelpDetail_200.setVisibility(View.VISIBLE);
            myTvHelpDetail_200.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_collapse_dark, 0);
        }

    }


    public void onClickHelpDetail_300(View view) {
        // Second-group section 300; only this body and its header change.
        entry_log("");
        if (myPrefActiverHelpTranslation) {
            myClickedBtnForTranslation = "";
            getTextTranslation(view);
        }

        if (myLinearHelpDetail_300.getVisibility() == View.VISIBLE) {
            myLinearHelpDetail_300.setVisibility(View.GONE);
            myTvHelpDetail_300.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_expand_dark, 0);
        } else {
            myLinearHelpDetail_300.setVisibility(View.VISIBLE);
            myTvHelpDetail_300.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_collapse_dark, 0);
        }

    }


    public void onClickHelpDetail_400(View view) {
        // Second-group section 400, using the same open and closed arrow pair as every other
        // handler.
        entry_log("");
        if (myPrefActiverHelpTranslation) {
            myClickedBtnForTranslation = "";
            getTextTranslation(view);
        }

        if (myLinearHelpDetail_400.getVisibility() == View.VISIBLE) {
            myLinearHelpDetail_400.setVisibility(View.GONE);
            myTvHelpDetail_400.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_expand_dark, 0);
        } else {
            myLinearHelpDetail_400.setVisibility(View.VISIBLE);
            myTvHelpDetail_400.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_collapse_dark, 0);
        }

    }

    public void onClickHelpDetail_500(View view) {
        // Second-group section 500, the last body of that group.
        entry_log("");
        if (myPrefActiverHelpTranslation) {
            myClickedBtnForTranslation = "";
            getTextTranslation(view);
        }

        if (myLinearHelpDetail_500.getVisibility() == View.VISIBLE) {
            myLinearHelpDetail_500.setVisibility(View.GONE);
            myTvHelpDetail_500.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_expand_dark, 0);
        } else {
            myLinearHelpDetail_500.setVisibility(View.VISIBLE);
            myTvHelpDetail_500.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_collapse_dark, 0);
        }

    }

    public void onClickHelpProduitsRef_000(View view) {
        // First handler of the third group, acting on myLinearHelpProduitsRef_000 and its header.
        entry_log("");
        if (myPrefActiverHelpTranslation) {
            myClickedBtnForTranslation = "";
            getTextTranslation(view);
        }

        if (myLinearHelpProduitsRef_000.getVisibility() == View.VISIBLE) {
            myLinearHelpProduitsRef_000.setVisibility(View.GONE);
            myTvHelpProduitsRef_000.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_expand_dark, 0);
        } else {
            myLinearHelpProduitsRef_000.setVisibility(View.VISIBLE);
            myTvHelpProduitsRef_000.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_collapse_dark, 0);
        }

    }

    public void onClickHelpProduitsRef_200(View view) {
        // Third-group section 200; the group has no section 100 handler.
        entry_log("");
        if (myPrefActiverHelpTranslation) {
            myClickedBtnForTranslation = "";
            getTextTranslation(view);
        }

        if (myLinearHelpProduitsRef_200.getVisibility() == View.VISIBLE) {
            myLinearHelpProduitsRef_200.setVisibility(View.GONE);
            myTvHelpProduitsRef_200.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_expand_dark, 0);
        } else {
            myLinearHelpProduitsRef_200.setVisibility(View.VISIBLE);
            myTvHelpProduitsRef_200.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_collapse_dark, 0);
        }

    }


    public void onClickHelpProduitsRef_400(View view) {
        // Third-group section 400, toggled in isolation.
        entry_log("");
        if (myPrefActiverHelpTranslation) {
            myClickedBtnForTranslation = "";
            getTextTranslation(view);
        }

        if (myLinearHelpProduitsRef_400.getVisibility() == View.VISIBLE) {
            myLinearHelpProduitsRef_400.setVisibility(View.GONE);
            myTvHelpProduitsRef_400.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_expand_dark, 0);
        } else {
            myLinearHelpProduitsRef_400.setVisibility(View.VISIBLE);
            myTvHelpProduitsRef_400.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_collapse_dark, 0);
        }

    }


    public void onClickHelpProduitsRef_500(View view) {
        // Third-group section 500, the last section on the screen.
        entry_log("");
        if (myPrefActiverHelpTranslation) {
            myClickedBtnForTranslation = "";
            getTextTranslation(view);
        }

        if (myLinearHelpProduitsRef_500.getVisibility() == View.VISIBLE) {
            myLinearHelpProduitsRef_500.setVisibility(View.GONE);
            myTvHelpProduitsRef_500.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_expand_dark, 0);
        } else {
            myLinearHelpProduitsRef_500.setVisibility(View.VISIBLE);
            myTvHelpProduitsRef_500.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_collapse_dark, 0);
        }

    }

    @Override
    public void collapseAllGroupsHelp() {
        // Overrides the base hook by closing every section through setLinearVisibility(false),
        // which also resets each arrow to the expand icon.
        entry_log("");
        setLinearVisibility(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        entry_log("");
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            // Only the home id is handled here, by delegating to onBackPressed. Any other id falls
            // through to the superclass, whose result is returned.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the help_activity_actions items to the menu, then returns the superclass result,
        // which decides whether the menu is shown.
        entry_log("");
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.help_activity_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }


    public void setLinearVisibility(Boolean bool) {
        // Opens (true) or closes (false) all fifteen sections, 5 + 6 + 4, and sets every header
        // arrow to match: the collapse icon when open, the expand icon when closed. The parameter
        // is a boxed Boolean, so passing null throws a NullPointerException on unboxing.
        entry_log("");
        if (bool) {
            myLinearHelpProduits_000.setVisibility(View.VISIBLE);
            myLinearHelpProduits_010.setVisibility(View.VISIBLE);
            myLinearHelpProduits_020.setVisibility(View.VISIBLE);
            myLinearHelpProduits_030.setVisibility(View.VISIBLE);
            myLinearHelpProduits_040.setVisibility(View.VISIBLE);

            myTvHelpProduits_000.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_collapse_dark, 0);
            myTvHelpProduits_010.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_collapse_dark, 0);
            myTvHelpProduits_020.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_collapse_dark, 0);
            myTvHelpProduits_030.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_collapse_dark, 0);
            myTvHelpProduits_040.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_collapse_dark, 0);

            myLinearHelpDetail_000.setVisibility(View.VISIBLE);
            myLinearHelpDetail_100.setVisibility(View.VISIBLE);
            myLinearHelpDetail_200.setVisibility(View.VISIBLE);
            myLinearHelpDetail_300.setVisibility(View.VISIBLE);
            myLinearHelpDetail_400.setVisibility(View.VISIBLE);
            myLinearHelpDetail_500.setVisibility(View.VISIBLE);

            myTvHelpDetail_000.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_collapse_dark, 0);
            myTvHelpDetail_100.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_collapse_dark, 0);
            myTvHelpDetail_200.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_collapse_dark, 0);
            myTvHelpDetail_300.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_collapse_dark, 0);
            myTvHelpDetail_400.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_collapse_dark, 0);
            myTvHelpDetail_500.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_collapse_dark, 0);

            myLinearHelpProduitsRef_000.setVisibility(View.VISIBLE);
            myLinearHelpProduitsRef_200.setVisibility(View.VISIBLE);
            myLinearHelpProduitsRef_400.setVisibility(View.VISIBLE);
            myLinearHelpProduitsRef_500.setVisibility(View.VISIBLE);

            myTvHelpProduitsRef_000.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_collapse_dark, 0);
            myTvHelpProduitsRef_200.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_collapse_dark, 0);
            myTvHelpProduitsRef_400.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_collapse_dark, 0);
            myTvHelpProduitsRef_500.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_collapse_dark, 0);

        } else {
            // The closing branch mirrors the opening branch view for view and returns the screen
            // to the state onCreate leaves it in, but with the dark expand icon on every header.
            myLinearHelpProduits_000.setVisibility(View.GONE);
            myLinearHelpProduits_010.setVisibility(View.GONE);
            myLinearHelpProduits_020.setVisibility(View.GONE);
            myLinearHelpProduits_030.setVisibility(View.GONE);
            myLinearHelpProduits_040.setVisibility(View.GONE);

            myTvHelpProduits_000.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_expand_dark, 0);
            myTvHelpProduits_010.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_expand_dark, 0);
            myTvHelpProduits_020.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_expand_dark, 0);
            myTvHelpProduits_030.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_expand_dark, 0);
            myTvHelpProduits_040.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_expand_dark, 0);

            myLinearHelpDetail_000.setVisibility(View.GONE);
            myLinearHelpDetail_100.setVisibility(View.GONE);
            myLinearHelpDetail_200.setVisibility(View.GONE);
            myLinearHelpDetail_300.setVisibility(View.GONE);
            myLinearHelpDetail_400.setVisibility(View.GONE);
            myLinearHelpDetail_500.setVisibility(View.GONE);

            myTvHelpDetail_000.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_expand_dark, 0);
            myTvHelpDetail_100.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_expand_dark, 0);
            myTvHelpDetail_200.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_expand_dark, 0);
            myTvHelpDetail_300.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_expand_dark, 0);
            myTvHelpDetail_400.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_expand_dark, 0);
            myTvHelpDetail_500.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_expand_dark, 0);

            myLinearHelpProduitsRef_000.setVisibility(View.GONE);
            myLinearHelpProduitsRef_200.setVisibility(View.GONE);
            myLinearHelpProduitsRef_400.setVisibility(View.GONE);
            myLinearHelpProduitsRef_500.setVisibility(View.GONE);

            myTvHelpProduitsRef_000.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_expand_dark, 0);
            myTvHelpProduitsRef_200.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_expand_dark, 0);
            myTvHelpProduitsRef_400.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_expand_dark, 0);
            myTvHelpProduitsRef_500.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_action_expand_dark, 0);

        }

    }


    //*************************************************************************
    // Les méthodes de la traduction
    @Override
    public void getTextTranslationFromLayout(View v) {
        // Only adds the entry log before delegating to the base implementation.
        entry_log("");

        super.getTextTranslationFromLayout(v);
    }


    @Override
    public void getTextTranslation(View v) {
        // Called by every section handler when translation help is on; it logs, then defers to the
        // base translation.
        entry_log("");

        super.getTextTranslation(v);
    }


    // callback de fin de traduction
    @Override
    public void callNextScreen(View v) {
        entry_log("");

        //Switch sur les String (source)
        switch (myClickedBtnForTranslation) {
            // Only the "RefreshScreen" marker redraws the screen, through refreshCurrentScreen.
            // The blank marker set by the section handlers, or any other value, reaches default
            // and does nothing.
            case "RefreshScreen":
                refreshCurrentScreen();
                break;
            default:
                break;
        }
    }


    //*************************************************************************
    // Les méthodes de la traduction
    @Override
    protected void initTranslatedTexts(int codeCouleur, Boolean taillePolice, Boolean italics) {
        // Styles the first group's texts in three passes: colour, then font, then size. The
        // taillePolice and italics arguments are not read here; size comes from myPrefTaillePolice
        // and the style is fixed. Views are fetched with findViewById on each call rather than
        // taken from the fields, so the method works even though onCreate calls it before
        // assigning them.
        entry_log("");
        //initialise les "filler" en premier
        TextView tvHelpFillerDerniereLigne = (TextView) findViewById(R.id.tvHelpFillerDerniereLigne);

        // tag = Produits
        TextView tvHelpProduits_000 = (TextView) findViewById(R.id.tvHelpProduits_000);
        // Besides the five headers, this covers the body lines, including the lettered extras such
        // as 012a and 033a, for 27 views in all.
        TextView tvHelpProduits_001 = (TextView) findViewById(R.id.tvHelpProduits_001);
        TextView tvHelpProduits_002 = (TextView) findViewById(R.id.tvHelpProduits_002);
        TextView tvHelpProduits_003 = (TextView) findViewById(R.id.tvHelpProduits_003);
        TextView tvHelpProduits_010 = (TextView) findViewById(R.id.tvHelpProduits_010);
        TextView tvHelpProduits_011 = (TextView) findViewById(R.id.tvHelpProduits_011);
        TextView tvHelpProduits_012 = (TextView) findViewById(R.id.tvHelpProduits_012);
        TextView tvHelpProduits_012a = (TextView) findViewById(R.id.tvHelpProduits_012a);
        TextView tvHelpProduits_013 = (TextView) findViewById(R.id.tvHelpProduits_013);
        TextView tvHelpProduits_015 = (TextView) findViewById(R.id.tvHelpProduits_015);
        TextView tvHelpProduits_016 = (TextView) findViewById(R.id.tvHelpProduits_016);
        TextView tvHelpProduits_020 = (TextView) findViewById(R.id.tvHelpProduits_020);
        TextView tvHelpProduits_021 = (TextView) findViewById(R.id.tvHelpProduits_021);
        TextView tvHelpProduits_022 = (TextView) findViewById(R.id.tvHelpProduits_022);
        TextView tvHelpProduits_023 = (TextView) findViewById(R.id.tvHelpProduits_023);
        TextView tvHelpProduits_023a = (TextView) findViewById(R.id.tvHelpProduits_023a);
        TextView tvHelpProduits_024 = (TextView) findViewById(R.id.tvHelpProduits_024);
        TextView tvHelpProduits_024a = (TextView) findViewById(R.id.tvHelpProduits_024a);
        TextView tvHelpProduits_030 = (TextView) findViewById(R.id.tvHelpProduits_030);
        TextView tvHelpProduits_031 = (TextView) findViewById(R.id.tvHelpProduits_031);
        TextView tvHelpProduits_032 = (TextView) findViewById(R.id.tvHelpProduits_032);
        TextView tvHelpProduits_032a = (TextView) findViewById(R.id.tvHelpProduits_032a);
        TextView tvHelpProduits_033 = (TextView) findViewById(R.id.tvHelpProduits_033);
        TextView tvHelpProduits_033a = (TextView) findViewById(R.id.tvHelpProduits_033a);
        TextView tvHelpProduits_040 = (TextView) findViewById(R.id.tvHelpProduits_040);
        TextView tvHelpProduits_041 = (TextView) findViewById(R.id.tvHelpProduits_041);
        TextView tvHelpProduits_042 = (TextView) findViewById(R.id.tvHelpProduits_042);


        // In translation-help mode, every text takes one fixed colour value instead of the
        // preference passed in as codeCouleur.
        if (myPrefActiverHelpTranslation) {
            //On change la couleur du texte pour l'indiquer
            codeCouleur = -59580;
        }

        // The first header always gets that fixed value, even when translation help is off; the
        // other 26 views use codeCouleur.
        tvHelpProduits_000.setTextColor(-59580);
        tvHelpProduits_001.setTextColor(codeCouleur);
        tvHelpProduits_002.setTextColor(codeCouleur);
        tvHelpProduits_003.setTextColor(codeCouleur);
        tvHelpProduits_010.setTextColor(codeCouleur);
        tvHelpProduits_011.setTextColor(codeCouleur);
        tvHelpProduits_012.setTextColor(codeCouleur);
        tvHelpProduits_012a.setTextColor(codeCouleur);
        tvHelpProduits_013.setTextColor(codeCouleur);
        tvHelpProduits_015.setTextColor(codeCouleur);
        tvHelpProduits_016.setTextColor(codeCouleur);
        tvHelpProduits_020.setTextColor(codeCouleur);
        tvHelpProduits_021.setTextColor(codeCouleur);
        tvHelpProduits_022.setTextColor(codeCouleur);
        tvHelpProduits_023.setTextColor(codeCouleur);
        tvHelpProduits_023a.setTextColor(codeCouleur);
        tvHelpProduits_024.setTextColor(codeCouleur);
        tvHelpProduits_024a.setTextColor(codeCouleur);
        tvHelpProduits_030.setTextColor(codeCouleur);
        tvHelpProduits_031.setTextColor(codeCouleur);
        tvHelpProduits_032.setTextColor(codeCouleur);
        tvHelpProduits_032a.setTextColor(codeCouleur);
        tvHelpProduits_033.setTextColor(codeCouleur);
        tvHelpProduits_033a.setTextColor(codeCouleur);
        tvHelpProduits_040.setTextColor(codeCouleur);
        tvHelpProduits_041.setTextColor(codeCouleur);
        tvHelpProduits_042.setTextColor(codeCouleur);

        // Police, toujours en style normal
        if (myCommonClass == null) {
            myCommonClass = new ACommonClass();
        }
        // The typeface is rebuilt on each call from myPrefFontPos and cached in myCustomFont,
        // which the application-name view below reuses.
        myCustomFont = myCommonClass.setCustomFont(myApplicationContext, myPrefFontPos);

        // Style 0 is Typeface.NORMAL. It is reset on each call so every view below gets the same
        // plain style.
        myTextStyle = 0;
        tvHelpProduits_000.setTypeface(myCustomFont, myTextStyle);
        tvHelpProduits_001.setTypeface(myCustomFont, myTextStyle);
        tvHelpProduits_002.setTypeface(myCustomFont, myTextStyle);
        tvHelpProduits_003.setTypeface(myCustomFont, myTextStyle);
        tvHelpProduits_010.setTypeface(myCustomFont, myTextStyle);
        tvHelpProduits_011.setTypeface(myCustomFont, myTextStyle);
        tvHelpProduits_012.setTypeface(myCustomFont, myTextStyle);
        tvHelpProduits_012a.setTypeface(myCustomFont, myTextStyle);
        tvHelpProduits_013.setTypeface(myCustomFont, myTextStyle);
        tvHelpProduits_015.setTypeface(myCustomFont, myTextStyle);
        tvHelpProduits_016.setTypeface(myCustomFont, myTextStyle);
        tvHelpProduits_020.setTypeface(myCustomFont, myTextStyle);
        tvHelpProduits_021.setTypeface(myCustomFont, myTextStyle);
        tvHelpProduits_022.setTypeface(myCustomFont, myTextStyle);
        tvHelpProduits_023.setTypeface(myCustomFont, myTextStyle);
        tvHelpProduits_023a.setTypeface(myCustomFont, myTextStyle);
        tvHelpProduits_024.setTypeface(myCustomFont, myTextStyle);
        tvHelpProduits_024a.setTypeface(myCustomFont, myTextStyle);
        tvHelpProduits_030.setTypeface(myCustomFont, myTextStyle);
        tvHelpProduits_031.setTypeface(myCustomFont, myTextStyle);
        tvHelpProduits_032.setTypeface(myCustomFont, myTextStyle);
        tvHelpProduits_032a.setTypeface(myCustomFont, myTextStyle);
        tvHelpProduits_033.setTypeface(myCustomFont, myTextStyle);
        tvHelpProduits_033a.setTypeface(myCustomFont, myTextStyle);
        tvHelpProduits_040.setTypeface(myCustomFont, myTextStyle);
        tvHelpProduits_041.setTypeface(myCustomFont, myTextStyle);
        tvHelpProduits_042.setTypeface(myCustomFont, myTextStyle);

        //taille police - on la change a chaque appel pour etre synchro
        if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
            //Ne passera jamais la si on n'a pas de valeur de taille de police
            tvHelpFillerDerniereLigne.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    myPrefTaillePolice);
            // Sizes are in scaled pixels, so a stored 18 gives 18sp, which the system font scale
            // then multiplies. When the stored value equals c_floatZero, the whole block is
            // skipped and each view keeps its layout size, including the filler line set just
            // above.
            tvHelpProduits_000.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    myPrefTaillePolice);
            tvHelpProduits_001.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    myPrefTaillePolice);
            tvHelpProduits_002.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    myPrefTaillePolice);
            tvHelpProduits_003.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    myPrefTaillePolice);
            tvHelpProduits_010.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    myPrefTaillePolice);
            tvHelpProduits_011.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    myPrefTaillePolice);
            tvHelpProduits_012.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    myPrefTaillePolice);
            tvHelpProduits_012a.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    myPrefTaillePolice);
            tvHelpProduits_013.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    myPrefTaillePolice);
            tvHelpProduits_015.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    myPrefTaillePolice);
            tvHelpProduits_016.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    myPrefTaillePolice);
            tvHelpProduits_020.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    myPrefTaillePolice);
            tvHelpProduits_021.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    myPrefTaillePolice);
            tvHelpProduits_022.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    myPrefTaillePolice);
            tvHelpProduits_023.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    myPrefTaillePolice);
            tvHelpProduits_023a.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    myPrefTaillePolice);
            tvHelpProduits_024.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    myPrefTaillePolice);
            tvHelpProduits_024a.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    myPrefTaillePolice);
            tvHelpProduits_030.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    myPrefTaillePolice);
            tvHelpProduits_031.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    myPrefTaillePolice);
            tvHelpProduits_032.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    myPrefTaillePolice);
            tvHelpProduits_032a.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    myPrefTaillePolice);
            tvHelpProduits_033.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    myPrefTaillePolice);
            tvHelpProduits_033a.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    myPrefTaillePolice);
            tvHelpProduits_040.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    myPrefTaillePolice);
            tvHelpProduits_041.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    myPrefTaillePolice);
            tvHelpProduits_042.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    myPrefTaillePolice);
        }

        // Pour le nom de l'appli
        if (myTvNomappli____ == null) {
            // The application-name view is inherited and looked up only while still null; later
            // calls reuse it.
            myTvNomappli____ = (TextView) findViewById(R.id.tvNomappli);
        }
        // Gets the same font and style as the help texts but keeps its own colour, since no
        // setTextColor is applied to it here.
        myTvNomappli____.setTypeface(myCustomFont, myTextStyle);
        // Same guard as for the help texts: a size equal to c_floatZero leaves this view at its
        // layout size.
        if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
            myTvNomappli____.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    myPrefTaillePolice);
        }

    }


    private void updateCommonColors() {
    }


}
