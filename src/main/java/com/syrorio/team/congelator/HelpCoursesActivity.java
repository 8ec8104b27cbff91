/*
 * Help screen made of four expandable groups, each a header TextView that shows or hides its
 * LinearLayout body and swaps an expand or collapse icon on its right edge. onCreate builds the
 * toolbar and shows an ad. It then hides all four bodies and paints the background, action bar and
 * status bar from preference fields held by BaseActivity. Last, it restyles every help text
 * through initTranslatedTexts. When help translation is on, each header click first passes its
 * view to getTextTranslation before toggling. The ad view follows the activity lifecycle, and
 * collapseAllGroupsHelp resets all four groups at once through setLinearVisibility.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrorio.team.R;
import com.google.android.gms.ads.AdView;

public class HelpCoursesActivity extends BaseActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener,
        ConstantesInterface, ConstantesBDDInterface {

    private MyApplicationContext myAppSave = null;
    /**
     * Root background, coloured from myPrefDisplayCodeCouleurFond in onCreate.
     */
    private LinearLayout myLinearLayoutFondSettings = null;

    /**
     * Bodies of the four groups, hidden in onCreate and toggled by the matching
     * onClickHelpCourses_ handler or all together by setLinearVisibility.
     */
    private LinearLayout myLinearHelpCourses_000 = null;
    private LinearLayout myLinearHelpCourses_100 = null;
    private LinearLayout myLinearHelpCourses_200 = null;
    private LinearLayout myLinearHelpCourses_300 = null;

    /**
     * Headers of the four groups, each carrying the expand or collapse icon as its right compound
     * drawable.
     */
    private TextView myTvHelpCourses_000 = null;
    private TextView myTvHelpCourses_100 = null;
    private TextView myTvHelpCourses_200 = null;
    private TextView myTvHelpCourses_300 = null;


    /**
     * Font returned by ACommonClass.setCustomFont; initTranslatedTexts applies it with myTextStyle
     * to each help text.
     */
    private Typeface myCustomFont = null;
    private int myTextStyle = Typeface.NORMAL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.entry_log("");

        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.view_by_a__main_courses_a_help);

        // Set up the action bar.
        myToolbar = findViewById(R.id.toolbar);

        // getIdentifier returns an int resource id, so this uses the setTitle(int) overload; the
        // toolbar title is hidden anyway by setDisplayShowTitleEnabled(false) below.
        myToolbar.setTitle(getResources().getIdentifier("@string/pdt_name", "base-strings", this.getPackageName()));
        //enlève le titre par defaut
        setSupportActionBar(myToolbar);
        // getSupportActionBar only returns this toolbar after setSupportActionBar, so the two
        // lines must stay in this order.
        myActionBar = getSupportActionBar();
        myActionBar.setDisplayShowTitleEnabled(false);

        myActionBar.setHomeButtonEnabled(false);
        myActionBar.setDisplayHomeAsUpEnabled(false);

        // The ad view and ACommonClass are only looked up or created when still null, so values
        // already held in these fields are reused.
        if (myAdViewSettings == null) {
            myAdViewSettings = findViewById(R.id.adViewSettings);
        }
        if (myCommonClass == null) {
            myCommonClass = new ACommonClass();
        }
        myCommonClass.displayPub(this, myAdViewSettings);

        myLinearLayoutFondSettings = findViewById(R.id.linearLayoutFondSettings);

        myLinearHelpCourses_000 = findViewById(R.id.linearHelpCourses_000);
        myLinearHelpCourses_100 = findViewById(R.id.linearHelpCourses_100);
        myLinearHelpCourses_200 = findViewById(R.id.linearHelpCourses_200);
        myLinearHelpCourses_300 = findViewById(R.id.linearHelpCourses_300);

        myTvHelpCourses_000 = findViewById(R.id.tvHelpCourses_000);
        myTvHelpCourses_100 = findViewById(R.id.tvHelpCourses_100);
        myTvHelpCourses_200 = findViewById(R.id.tvHelpCourses_200);
        myTvHelpCourses_300 = findViewById(R.id.tvHelpCourses_300);


        // All bodies start collapsed, which matches the expand icon put on each header just below.
        myLinearHelpCourses_000.setVisibility(View.GONE);
        myLinearHelpCourses_100.setVisibility(View.GONE);
        myLinearHelpCourses_200.setVisibility(View.GONE);
        myLinearHelpCourses_300.setVisibility(View.GONE);

        // A colour-list preference of 0 picks the light expand icon and any other value the dark
        // one; the click handlers and setLinearVisibility always use the dark icons.
        int myDrawableDeploy = 0;
        if (myPrefDisplayCodeCouleurListePanier == 0)
            myDrawableDeploy = R.drawable.ic_action_expand;
        else
            myDrawableDeploy = R.drawable.ic_action_expand_dark;


        // The icon goes in the right slot; the three zeros leave the left, top and bottom
        // drawables empty.
        myTvHelpCourses_000.setCompoundDrawablesWithIntrinsicBounds(0, 0, myDrawableDeploy, 0);
        myTvHelpCourses_100.setCompoundDrawablesWithIntrinsicBounds(0, 0, myDrawableDeploy, 0);
        myTvHelpCourses_200.setCompoundDrawablesWithIntrinsicBounds(0, 0, myDrawableDeploy, 0);
        myTvHelpCourses_300.setCompoundDrawablesWithIntrinsicBounds(0, 0, myDrawableDeploy, 0);

        myLinearLayoutFondSettings.setBackgroundColor(myPrefDisplayCodeCouleurFond);

        int iLigne = 0;
        int iCouleur;
        String sCodeCouleur;

        // The action bar preference becomes an index into myColorList, for example 2 selects the
        // third entry, so it must be a valid index or get throws IndexOutOfBoundsException.
        iCouleur = Integer.valueOf(myPrefDisplayCouleurBarreAction);
        iLigne = iCouleur;

        sCodeCouleur = myColorList.get(iLigne).getCodeCouleur();
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException on anything else; the one parsed colour is used for both the
        // action bar and the status bar.
        iCouleur = Color.parseColor(sCodeCouleur);
        myActionBar.setBackgroundDrawable(new ColorDrawable(iCouleur));
        setStatusBarColor(iCouleur);

        initNomAppliHelp();

        // The colour-list preference is passed as the text colour, but initTranslatedTexts
        // replaces it with a fixed colour while help translation is on.
        initTranslatedTexts(myPrefDisplayCodeCouleurListePanier, c_do_setTaillePolice, c_do_setItalics);

    }


    @Override
    public void onResume() {
        super.onResume();

        // findViewById returns null when the layout has no view with that id, hence the guards in
        // the three lifecycle methods.
        if (myAdViewSettings != null) {
            myAdViewSettings.resume();
        }
    }

    @Override
    public void onPause() {

        // The ad is paused before super.onPause, and in onDestroy it is destroyed before
        // super.onDestroy.
        if (myAdViewSettings != null) {
            myAdViewSettings.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {

        if (myAdViewSettings != null) {
            myAdViewSettings.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only calls entry_log, so preference changes do not restyle this screen while it is open.
        this.entry_log("");
    }

    public void onClickHelpCourses_000(View view) {
        // Clearing myClickedBtnForTranslation before getTextTranslation means callNextScreen,
        // which switches on that value, matches no case.
        this.entry_log("");
        if ((myPrefActiverHelpTranslation == true)) {
            myClickedBtnForTranslation = "";
            getTextTranslation(view);
        }

        // A visible body becomes GONE and gets the expand icon; a GONE or INVISIBLE body becomes
        // VISIBLE and gets the collapse icon.
        if (myLinearHelpCourses_000.getVisibility() == View.VISIBLE) {
            myLinearHelpCourses_000.setVisibility(View.GONE);
            myTvHelpCourses_000.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_expand_dark, 0);
        } else {
            myLinearHelpCourses_000.setVisibility(View.VISIBLE);
            myTvHelpCourses_000.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_collapse_dark, 0);
        }

    }

    /**
     * Same flow as the first handler, applied to the second group.
     */
    public void onClickHelpCourses_100(View view) {
        this.entry_log("");
        if ((myPrefActiverHelpTranslation == true)) {
            myClickedBtnForTranslation = "";
            getTextTranslation(view);
        }

        // Toggles the second body and its header icon together, so the icon keeps showing which
        // action a click will take.
        if (myLinearHelpCourses_100.getVisibility() == View.VISIBLE) {
            myLinearHelpCourses_100.setVisibility(View.GONE);
            myTvHelpCourses_100.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_expand_dark, 0);
        } else {
            myLinearHelpCourses_100.setVisibility(View.VISIBLE);
            myTvHelpCourses_100.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_collapse_dark, 0);
        }

    }

    /**
     * Same flow as the first handler, applied to the third group.
     */
    public void onClickHelpCourses_200(View view) {
        this.entry_log("");
        if ((myPrefActiverHelpTranslation == true)) {
            myClickedBtnForTranslation = "";
            getTextTranslation(view);
        }

        if (myLinearHelpCourses_200.getVisibility() == View.VISIBLE) {
            myLinearHelpCourses_200.setVisibility(View.GONE);
            myTvHelpCourses_200.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_expand_dark, 0);
        } else {
            myLinearHelpCourses_200.setVisibility(View.VISIBLE);
            myTvHelpCourses_200.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_collapse_dark, 0);
        }

    }

    /**
     * Same flow as the first handler, applied to the fourth group.
     */
    public void onClickHelpCourses_300(View view) {
        this.entry_log("");
        if ((myPrefActiverHelpTranslation == true)) {
            myClickedBtnForTranslation = "";
            getTextTranslation(view);
        }

        if (myLinearHelpCourses_300.getVisibility() == View.VISIBLE) {
            myLinearHelpCourses_300.setVisibility(View.GONE);
            myTvHelpCourses_300.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_expand_dark, 0);
        } else {
            myLinearHelpCourses_300.setVisibility(View.VISIBLE);
            myTvHelpCourses_300.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_collapse_dark, 0);
        }

    }


    /**
     * Collapses all help groups.
     */
    @Override
    public void collapseAllGroupsHelp() {
        this.entry_log("");
        // Passing false hides all four bodies and gives each header the expand icon.
        setLinearVisibility(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        this.entry_log("");

        // Handle presses on the action bar items
        switch (item.getItemId()) {

            // The home button returns true to consume the event after onBackPressed; every other
            // item goes to the superclass.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.entry_log("");

        // Inflate the menu, this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.help_activity_actions, menu);
        // The menu is inflated before the superclass call, so the returned value comes from the
        // superclass.
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Set the visibility modes for the 4 expandable groups in this activity.
     */
    public void setLinearVisibility(Boolean bVisibility) {
        this.entry_log("");

        int iVisibility = 0;
        int iRessourceID = 0;

        // Comparing the Boolean with true unboxes it, so a null argument throws
        // NullPointerException; true gives VISIBLE with the collapse icon and false gives GONE
        // with the expand icon.
        if (bVisibility == true) {
            iVisibility = View.VISIBLE;
            iRessourceID = R.drawable.ic_action_collapse_dark;
        } else {
            iVisibility = View.GONE;
            iRessourceID = R.drawable.ic_action_expand_dark;
        }

        myLinearHelpCourses_000.setVisibility(iVisibility);
        myLinearHelpCourses_100.setVisibility(iVisibility);
        myLinearHelpCourses_200.setVisibility(iVisibility);
        myLinearHelpCourses_300.setVisibility(iVisibility);

        myTvHelpCourses_000.setCompoundDrawablesWithIntrinsicBounds(0, 0, iRessourceID, 0);
        myTvHelpCourses_100.setCompoundDrawablesWithIntrinsicBounds(0, 0, iRessourceID, 0);
        myTvHelpCourses_200.setCompoundDrawablesWithIntrinsicBounds(0, 0, iRessourceID, 0);
        myTvHelpCourses_300.setCompoundDrawablesWithIntrinsicBounds(0, 0, iRessourceID, 0);

    }

    /**
     * Only logs, then delegates to BaseActivity, the same as getTextTranslation below.
     */
    @Override
    public void getTextTranslationFromLayout(View argView) {
        this.entry_log("");

        super.getTextTranslationFromLayout(argView);
    }

    @Override
    public void getTextTranslation(View argView) {
        this.entry_log("");

        super.getTextTranslation(argView);
    }

    @Override
    public void callNextScreen(View argView) {
        this.entry_log("");
        // Only "RefreshScreen" does anything here; any other value, including the empty string set
        // by the click handlers, falls through, and a null value would throw NullPointerException
        // in the String switch.
        String inSwitch = this.myClickedBtnForTranslation;

        switch (inSwitch) {
            case "RefreshScreen":
                refreshCurrentScreen();
                break;


        }

    }


    @Override
    protected void initTranslatedTexts(int argCouleurHelpTranslation, Boolean doSetTaillePolice, Boolean doSetItalics) {
        this.entry_log("");

        // The filler line only takes the text size below, not the colour or the font.
        TextView myTvHelpFillerDerniereLigne = findViewById(R.id.tvHelpFillerDerniereLigne);

        // Views are looked up again by id on each call instead of reusing the header fields.
        TextView mytvHelpCourses_000 = findViewById(R.id.tvHelpCourses_000);
        TextView mytvHelpCourses_001 = findViewById(R.id.tvHelpCourses_001);
        TextView mytvHelpCourses_002 = findViewById(R.id.tvHelpCourses_002);
        TextView mytvHelpCourses_003 = findViewById(R.id.tvHelpCourses_003);
        TextView mytvHelpCourses_004 = findViewById(R.id.tvHelpCourses_004);

        TextView mytvHelpCourses_100 = findViewById(R.id.tvHelpCourses_100);
        TextView mytvHelpCourses_101 = findViewById(R.id.tvHelpCourses_101);
        TextView mytvHelpCourses_102 = findViewById(R.id.tvHelpCourses_102);
        TextView mytvHelpCourses_103 = findViewById(R.id.tvHelpCourses_103);
        TextView mytvHelpCourses_104 = findViewById(R.id.tvHelpCourses_104);
        TextView mytvHelpCourses_105 = findViewById(R.id.tvHelpCourses_105);
        TextView mytvHelpCourses_106 = findViewById(R.id.tvHelpCourses_106);
        TextView mytvHelpCourses_107 = findViewById(R.id.tvHelpCourses_107);
        TextView mytvHelpCourses_109 = findViewById(R.id.tvHelpCourses_109);

        TextView mytvHelpCourses_200 = findViewById(R.id.tvHelpCourses_200);
        TextView mytvHelpCourses_201 = findViewById(R.id.tvHelpCourses_201);
        TextView mytvHelpCourses_202 = findViewById(R.id.tvHelpCourses_202);
        TextView mytvHelpCourses_203 = findViewById(R.id.tvHelpCourses_203);
        TextView mytvHelpCourses_204 = findViewById(R.id.tvHelpCourses_204);

        TextView mytvHelpCourses_300 = findViewById(R.id.tvHelpCourses_300);
        TextView mytvHelpCourses_301 = findViewById(R.id.tvHelpCourses_301);
        TextView mytvHelpCourses_301a = findViewById(R.id.tvHelpCourses_301a);
        TextView mytvHelpCourses_302 = findViewById(R.id.tvHelpCourses_302);
        TextView mytvHelpCourses_303 = findViewById(R.id.tvHelpCourses_303);
        TextView mytvHelpCourses_304 = findViewById(R.id.tvHelpCourses_304);



        // A fixed ARGB colour used instead of the passed colour while help translation is on.
        final int CORAIL_TURQUOISE = -59580;

        if (myPrefActiverHelpTranslation == true) {
            argCouleurHelpTranslation = CORAIL_TURQUOISE;
        }

        // The same colour goes to each listed help text, headers and body lines alike.
        mytvHelpCourses_000.setTextColor(argCouleurHelpTranslation);
        mytvHelpCourses_001.setTextColor(argCouleurHelpTranslation);
        mytvHelpCourses_002.setTextColor(argCouleurHelpTranslation);
        mytvHelpCourses_003.setTextColor(argCouleurHelpTranslation);
        mytvHelpCourses_004.setTextColor(argCouleurHelpTranslation);

        mytvHelpCourses_100.setTextColor(argCouleurHelpTranslation);
        mytvHelpCourses_101.setTextColor(argCouleurHelpTranslation);
        mytvHelpCourses_102.setTextColor(argCouleurHelpTranslation);
        mytvHelpCourses_103.setTextColor(argCouleurHelpTranslation);
        mytvHelpCourses_104.setTextColor(argCouleurHelpTranslation);
        mytvHelpCourses_105.setTextColor(argCouleurHelpTranslation);
        mytvHelpCourses_106.setTextColor(argCouleurHelpTranslation);
        mytvHelpCourses_107.setTextColor(argCouleurHelpTranslation);
        mytvHelpCourses_109.setTextColor(argCouleurHelpTranslation);

        mytvHelpCourses_200.setTextColor(argCouleurHelpTranslation);
        mytvHelpCourses_201.setTextColor(argCouleurHelpTranslation);
        mytvHelpCourses_202.setTextColor(argCouleurHelpTranslation);
        mytvHelpCourses_203.setTextColor(argCouleurHelpTranslation);
        mytvHelpCourses_204.setTextColor(argCouleurHelpTranslation);

        mytvHelpCourses_300.setTextColor(argCouleurHelpTranslation);
        mytvHelpCourses_301.setTextColor(argCouleurHelpTranslation);
        mytvHelpCourses_301a.setTextColor(argCouleurHelpTranslation);
        mytvHelpCourses_302.setTextColor(argCouleurHelpTranslation);
        mytvHelpCourses_303.setTextColor(argCouleurHelpTranslation);
        mytvHelpCourses_304.setTextColor(argCouleurHelpTranslation);

        // The guard creates ACommonClass if it is still null, so this method does not depend on
        // onCreate having made it first.
        if (myCommonClass == null){myCommonClass = new ACommonClass();}
        myCustomFont = myCommonClass.setCustomFont(myApplicationContext, myPrefFontPos);
        // The style is reset to NORMAL on each call, so the typeface calls below never add bold or
        // italic.
        myTextStyle = Typeface.NORMAL; // default

        mytvHelpCourses_000.setTypeface(myCustomFont, myTextStyle);
        mytvHelpCourses_001.setTypeface(myCustomFont, myTextStyle);
        mytvHelpCourses_002.setTypeface(myCustomFont, myTextStyle);
        mytvHelpCourses_003.setTypeface(myCustomFont, myTextStyle);
        mytvHelpCourses_004.setTypeface(myCustomFont, myTextStyle);

        mytvHelpCourses_100.setTypeface(myCustomFont, myTextStyle);
        mytvHelpCourses_101.setTypeface(myCustomFont, myTextStyle);
        mytvHelpCourses_102.setTypeface(myCustomFont, myTextStyle);
        mytvHelpCourses_103.setTypeface(myCustomFont, myTextStyle);
        mytvHelpCourses_104.setTypeface(myCustomFont, myTextStyle);
        mytvHelpCourses_105.setTypeface(myCustomFont, myTextStyle);
        mytvHelpCourses_106.setTypeface(myCustomFont, myTextStyle);
        mytvHelpCourses_107.setTypeface(myCustomFont, myTextStyle);
        mytvHelpCourses_109.setTypeface(myCustomFont, myTextStyle);

        mytvHelpCourses_200.setTypeface(myCustomFont, myTextStyle);
        mytvHelpCourses_201.setTypeface(myCustomFont, myTextStyle);
        mytvHelpCourses_202.setTypeface(myCustomFont, myTextStyle);
        mytvHelpCourses_203.setTypeface(myCustomFont, myTextStyle);
        mytvHelpCourses_204.setTypeface(myCustomFont, myTextStyle);

        mytvHelpCourses_300.setTypeface(myCustomFont, myTextStyle);
        mytvHelpCourses_301.setTypeface(myCustomFont, myTextStyle);
        mytvHelpCourses_301a.setTypeface(myCustomFont, myTextStyle);
        mytvHelpCourses_302.setTypeface(myCustomFont, myTextStyle);
        mytvHelpCourses_303.setTypeface(myCustomFont, myTextStyle);
        mytvHelpCourses_304.setTypeface(myCustomFont, myTextStyle);


        // The size is applied only when myPrefTaillePolice compares unequal to c_floatZero; for
        // example 18 sets 18sp on each text, while zero keeps the sizes from the layout.
        if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
            myTvHelpFillerDerniereLigne.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);

            mytvHelpCourses_000.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            mytvHelpCourses_001.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            mytvHelpCourses_002.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            mytvHelpCourses_003.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            mytvHelpCourses_004.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);

            mytvHelpCourses_100.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            mytvHelpCourses_101.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            mytvHelpCourses_102.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            mytvHelpCourses_103.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            mytvHelpCourses_104.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            mytvHelpCourses_105.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            mytvHelpCourses_106.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            mytvHelpCourses_107.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            mytvHelpCourses_109.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);

            mytvHelpCourses_200.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            mytvHelpCourses_201.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            mytvHelpCourses_202.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            mytvHelpCourses_203.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            mytvHelpCourses_204.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);

            mytvHelpCourses_300.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            mytvHelpCourses_301.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            mytvHelpCourses_301a.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            mytvHelpCourses_302.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            mytvHelpCourses_303.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            mytvHelpCourses_304.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
        }
        //tvNomappli
        if (myTvNomappli____ == null){myTvNomappli____ = findViewById(R.id.tvNomappli);}
        myTvNomappli____.setTypeface(myCustomFont, myTextStyle);
        if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
            myTvNomappli____.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
        }



    }

    private void updateCommonColors() {

    }


}
