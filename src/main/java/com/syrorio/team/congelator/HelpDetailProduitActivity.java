/*
 * Builds a help screen for product details with six collapsible sections, each made of a header
 * TextView whose right-hand icon shows expand or collapse state and a LinearLayout body. onCreate
 * binds the views, sets up the toolbar and ad banner, hides every body, colours the background,
 * action bar and status bar from display preferences, and then fills in the help texts. Each
 * header click toggles only its own body and icon, first asking for a translation of the clicked
 * view when help translation is enabled. setLinearVisibility opens or closes all six sections
 * together. The ad view is resumed, paused and destroyed in step with the activity lifecycle.
 */
package com.syrorio.team.congelator;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrorio.team.R;
import com.google.android.gms.ads.AdView;

/**
 * Also registers as a shared-preference listener, but the callback below only logs, so preference
 * changes do not update this screen.
 */
public class HelpDetailProduitActivity extends BaseActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener, ConstantesInterface, ConstantesBDDInterface {

    private MyApplicationContext myAppSave = null;

    /**
     * Root background whose colour comes from myPrefDisplayCodeCouleurFond in onCreate.
     */
    private LinearLayout myLinearLayoutFondSettings = null;

    /**
     * Section bodies, indexed 000 to 500. Each one's visibility must stay in step with the icon on
     * the matching myTvHelpDetail_ header below.
     */
    private LinearLayout myLinearHelpDetail_000 = null;
    private LinearLayout myLinearHelpDetail_100 = null;
    private LinearLayout myLinearHelpDetail_200 = null;
    private LinearLayout myLinearHelpDetail_300 = null;
    private LinearLayout myLinearHelpDetail_400 = null;
    private LinearLayout myLinearHelpDetail_500 = null;

    /**
     * Section headers. The right compound drawable is the only state indicator: an expand icon
     * means the body is GONE, a collapse icon means it is VISIBLE.
     */
    private TextView myTvHelpDetail_000 = null;
    private TextView myTvHelpDetail_100 = null;
    private TextView myTvHelpDetail_200 = null;
    private TextView myTvHelpDetail_300 = null;
    private TextView myTvHelpDetail_400 = null;
    private TextView myTvHelpDetail_500 = null;

    private Typeface myCustomFont = null;
    private int myTextStyle = Typeface.NORMAL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        entry_log("");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_produit_help);

        myToolbar = (Toolbar) findViewById(R.id.toolbar);
        // getIdentifier resolves a resource id from a name, type and package. setTitle(int) then
        // treats that id as a string resource, but the title is hidden two lines further down
        // anyway.
        myToolbar.setTitle(getResources().getIdentifier("@string/pdt_name", "base-strings", getPackageName()));

        setSupportActionBar(myToolbar);
        myActionBar = getSupportActionBar();
        myActionBar.setDisplayShowTitleEnabled(false);
        myActionBar.setHomeButtonEnabled(false);
        myActionBar.setDisplayHomeAsUpEnabled(false);

        // The ad view and helper are created only when still null, so existing instances are
        // reused rather than looked up or rebuilt.
        if (myAdViewSettings == null) {
            myAdViewSettings = (AdView) findViewById(R.id.adViewSettings);
        }
        if (myCommonClass == null) {
            myCommonClass = new ACommonClass();
        }
        myCommonClass.displayPub(HelpDetailProduitActivity.this, myAdViewSettings);

        myLinearLayoutFondSettings = (LinearLayout) findViewById(R.id.linearLayoutFondSettings);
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

        // All bodies start collapsed, which matches the expand icon set on every header just
        // below.
        myLinearHelpDetail_000.setVisibility(View.GONE);
        myLinearHelpDetail_100.setVisibility(View.GONE);
        myLinearHelpDetail_200.setVisibility(View.GONE);
        myLinearHelpDetail_300.setVisibility(View.GONE);
        myLinearHelpDetail_400.setVisibility(View.GONE);
        myLinearHelpDetail_500.setVisibility(View.GONE);

        int myImageExpand = 0;
        // The initial icon variant depends on a preference: 0 selects ic_action_expand, and any
        // other value selects the dark variant. The click handlers and setLinearVisibility always
        // use the dark icons.
        if (myPrefDisplayCodeCouleurListePanier == 0) {
            myImageExpand = R.drawable.ic_action_expand;
        } else {
            myImageExpand = R.drawable.ic_action_expand_dark;
        }

        myTvHelpDetail_000.setCompoundDrawablesWithIntrinsicBounds(0, 0, myImageExpand, 0);
        myTvHelpDetail_100.setCompoundDrawablesWithIntrinsicBounds(0, 0, myImageExpand, 0);
        myTvHelpDetail_200.setCompoundDrawablesWithIntrinsicBounds(0, 0, myImageExpand, 0);
        myTvHelpDetail_300.setCompoundDrawablesWithIntrinsicBounds(0, 0, myImageExpand, 0);
        myTvHelpDetail_400.setCompoundDrawablesWithIntrinsicBounds(0, 0, myImageExpand, 0);
        myTvHelpDetail_500.setCompoundDrawablesWithIntrinsicBounds(0, 0, myImageExpand, 0);

        myLinearLayoutFondSettings.setBackgroundColor(myPrefDisplayCodeCouleurFond);

        // The colour preference holds a numeric string used as an index into myColorList. For
        // example, "2" selects the third entry, whose colour string goes through Color.parseColor.
        // A non-numeric value, an index outside the list or an unparseable colour string throws
        // here and aborts onCreate.
        int myCodeCoul = Integer.valueOf(myPrefDisplayCouleurBarreAction);
        int myCodeCouleurBarreAction_rgb = Color.parseColor(myColorList.get(myCodeCoul).getCodeCouleur());
        ColorDrawable myColorDrawable = new ColorDrawable(myCodeCouleurBarreAction_rgb);
        myActionBar.setBackgroundDrawable(myColorDrawable);
        // The status bar gets the same RGB value as the action bar, so the two match.
        setStatusBarColor(myCodeCouleurBarreAction_rgb);

        // Both text initialisers run last, after every view and colour has been set up, and pass
        // the text colour preference plus the size and italics flags.
        initNomAppliHelp();
        initTranslatedTextsDetail(myPrefDisplayCodeCouleurPolice,c_do_setTaillePolice ,c_do_setItalics);
    }

    @Override
    public void onResume() {
        // The ad view is resumed after the superclass, and in onPause below it is paused before
        // the superclass. The null check covers the case where onCreate did not bind it.
        super.onResume();
        if (myAdViewSettings != null) {
            myAdViewSettings.resume();
        }
    }

    @Override
    public void onPause() {
        if (myAdViewSettings != null) {
            myAdViewSettings.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The ad view is destroyed before the superclass teardown. It is not set to null
        // afterwards.
        if (myAdViewSettings != null) {
            myAdViewSettings.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        entry_log("");
    }

    /**
     * Toggle handler for section 000. Its public single-View signature is the one Android requires
     * for android:onClick handlers. When help translation is on, myClickedBtnForTranslation is
     * reset to "" before the translation request, so callNextScreen takes no action for it. The
     * toggle then tests only for VISIBLE: a GONE or INVISIBLE body is shown with the collapse
     * icon, and a VISIBLE body is hidden with the expand icon.
     */
    public void onClickHelpDetail_000(View v) {
        entry_log("");
        if (myPrefActiverHelpTranslation) {
            myClickedBtnForTranslation = "";
            getTextTranslation(v);
        }
        if (myLinearHelpDetail_000.getVisibility() == View.VISIBLE) {
            myLinearHelpDetail_000.setVisibility(View.GONE);
            myTvHelpDetail_000.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_expand_dark, 0);
        } else {
            myLinearHelpDetail_000.setVisibility(View.VISIBLE);
            myTvHelpDetail_000.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_collapse_dark, 0);
        }
    }

    /**
     * Same translate-then-toggle logic as onClickHelpDetail_000, applied to section 100.
     */
    public void onClickHelpDetail_100(View v) {
        entry_log("");
        if (myPrefActiverHelpTranslation) {
            myClickedBtnForTranslation = "";
            getTextTranslation(v);
        }
        if (myLinearHelpDetail_100.getVisibility() == View.VISIBLE) {
            myLinearHelpDetail_100.setVisibility(View.GONE);
            myTvHelpDetail_100.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_expand_dark, 0);
        } else {
            myLinearHelpDetail_100.setVisibility(View.VISIBLE);
            myTvHelpDetail_100.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_collapse_dark, 0);
        }
    }

    /**
     * Same translate-then-toggle logic as onClickHelpDetail_000, applied to section 200.
     */
    public void onClickHelpDetail_200(View v) {
        entry_log("");
        if (myPrefActiverHelpTranslation) {
            myClickedBtnForTranslation = "";
            getTextTranslation(v);
        }
        if (myLinearHelpDetail_200.getVisibility() == View.VISIBLE) {
            myLinearHelpDetail_200.setVisibility(View.GONE);
            myTvHelpDetail_200.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_expand_dark, 0);
        } else {
            myLinearHelpDetail_200.setVisibility(View.VISIBLE);
            myTvHelpDetail_200.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_collapse_dark, 0);
        }
    }

    /**
     * Same translate-then-toggle logic as onClickHelpDetail_000, applied to section 300.
     */
    public void onClickHelpDetail_300(View v) {
        entry_log("");
        if (myPrefActiverHelpTranslation) {
            myClickedBtnForTranslation = "";
            getTextTranslation(v);
        }
        if (myLinearHelpDetail_300.getVisibility() == View.VISIBLE) {
            myLinearHelpDetail_300.setVisibility(View.GONE);
            myTvHelpDetail_300.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_expand_dark, 0);
        } else {
            myLinearHelpDetail_300.setVisibility(View.VISIBLE);
            myTvHelpDetail_300.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_collapse_dark, 0);
        }
    }

    /**
     * Same translate-then-toggle logic as onClickHelpDetail_000, applied to section 400.
     */
    public void onClickHelpDetail_400(View v) {
        entry_log("");
        if (myPrefActiverHelpTranslation) {
            myClickedBtnForTranslation = "";
            getTextTranslation(v);
        }
        if (myLinearHelpDetail_400.getVisibility() == View.VISIBLE) {
            myLinearHelpDetail_400.setVisibility(View.GONE);
            myTvHelpDetail_400.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_expand_dark, 0);
        } else {
            myLinearHelpDetail_400.setVisibility(View.VISIBLE);
            myTvHelpDetail_400.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_collapse_dark, 0);
        }
    }

    /**
     * Same translate-then-toggle logic as onClickHelpDetail_000, applied to section 500.
     */
    public void onClickHelpDetail_500(View v) {
        entry_log("");
        if (myPrefActiverHelpTranslation) {
            myClickedBtnForTranslation = "";
            getTextTranslation(v);
        }
        if (myLinearHelpDetail_500.getVisibility() == View.VISIBLE) {
            myLinearHelpDetail_500.setVisibility(View.GONE);
            myTvHelpDetail_500.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_expand_dark, 0);
        } else {
            myLinearHelpDetail_500.setVisibility(View.VISIBLE);
            myTvHelpDetail_500.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_collapse_dark, 0);
        }
    }

    @Override
    public void collapseAllGroupsHelp() {
        entry_log("");
        setLinearVisibility(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        entry_log("");
        // Only the home item is handled here, by behaving like Back. onCreate disables the
        // home-as-up display, and any other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        entry_log("");
        MenuInflater inflater = getMenuInflater();
        // help_activity_actions is inflated into the menu before the superclass result is
        // returned, so the superclass decides whether the menu is shown.
        inflater.inflate(R.menu.help_activity_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The parameter is a boxed Boolean, so passing null throws a NullPointerException when the if
     * unboxes it. true shows all six bodies with collapse icons, and false hides all six with
     * expand icons. Either way, the per-section toggles stay consistent afterwards.
     */
    public void setLinearVisibility(Boolean new_visibility) {
        entry_log("");
        if (new_visibility) {
            myLinearHelpDetail_000.setVisibility(View.VISIBLE);
            myLinearHelpDetail_100.setVisibility(View.VISIBLE);
            myLinearHelpDetail_200.setVisibility(View.VISIBLE);
            myLinearHelpDetail_300.setVisibility(View.VISIBLE);
            myLinearHelpDetail_400.setVisibility(View.VISIBLE);
            myLinearHelpDetail_500.setVisibility(View.VISIBLE);

            myTvHelpDetail_000.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_collapse_dark, 0);
            myTvHelpDetail_100.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_collapse_dark, 0);
            myTvHelpDetail_200.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_collapse_dark, 0);
            myTvHelpDetail_300.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_collapse_dark, 0);
            myTvHelpDetail_400.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_collapse_dark, 0);
            myTvHelpDetail_500.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_collapse_dark, 0);

        } else {

            myLinearHelpDetail_000.setVisibility(View.GONE);
            myLinearHelpDetail_100.setVisibility(View.GONE);
            myLinearHelpDetail_200.setVisibility(View.GONE);
            myLinearHelpDetail_300.setVisibility(View.GONE);
            myLinearHelpDetail_400.setVisibility(View.GONE);
            myLinearHelpDetail_500.setVisibility(View.GONE);

            myTvHelpDetail_000.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_expand_dark, 0);
            myTvHelpDetail_100.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_expand_dark, 0);
            myTvHelpDetail_200.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_expand_dark, 0);
            myTvHelpDetail_300.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_expand_dark, 0);
            myTvHelpDetail_400.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_expand_dark, 0);
            myTvHelpDetail_500.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_expand_dark, 0);

        }
    }

    @Override
    public void getTextTranslationFromLayout(View v) {
        entry_log("");
        super.getTextTranslationFromLayout(v);
    }

    @Override
    public void getTextTranslation(View v) {
        entry_log("");
        super.getTextTranslation(v);
    }

    @Override
    public void callNextScreen(View v) {
        entry_log("");
        // Dispatches on the button tag that was recorded for translation. Only "RefreshScreen"
        // redraws the current screen. Any other value, including the "" set by the header
        // handlers, does nothing, and a null tag throws in the string switch.
        switch (myClickedBtnForTranslation) {
            case "RefreshScreen":
                refreshCurrentScreen();
                break;
        }
    }
    private void updateCommonColors() {
    }
}
