package com.syrorio.team.congelator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.syrorio.team.R;
import com.syrorio.team.basededonnees.SQLiteBase;
import com.syrorio.team.basededonnees.SQLiteInstructions;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.DriveResource;
import java.text.DecimalFormat;

/**
 * Settings screen. It shows display, list colour, list option, database backup, Drive sync and
 * translation-help settings, and it is also used as a widget entry point for a silent sync.
 */
public class SettingsActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener
        , RESTv2.ConnectCBs
        , SeekBar.OnSeekBarChangeListener, ConstantesInterface, ConstantesBDDInterface {

    private static MyApplicationContext myAppSave;
    private int myColorHere;

    private SQLiteBase mySQLiteBase;
    private SQLiteInstructions mySQLiteInstructions;

    private String rsid = "";

    private TextView tvPrefTitreTaillePolice = null;
    private TextView tvTaillePolice = null;

    private LinearLayout myLinearLayoutFondSettings = null;
    private ScrollView mySvSettings = null;

    private LinearLayout myLinearSettingsPolice_________ = null;
    private LinearLayout myLinearSettingsListeCouleurs__ = null;
    private LinearLayout myLinearSettingsOptionsListes__ = null;
    private LinearLayout myLinearSettingsSaveDb_________ = null;
    private LinearLayout myLinearSettingsGoogleDrive____ = null;
    private LinearLayout myLinearSettingsHelpTranslation = null;
    private TextView myTvSettingsPolice_________ = null;
    private TextView myTvSettingsListeCouleurs__ = null;
    private TextView myTvSettingsOptionsListes__ = null;
    private TextView myTvSettingsSaveDb_________ = null;
    private TextView myTvSettingsGoogleDrive____ = null;
    private TextView myTvSettingsHelpTranslation = null;
    private TextView myTvReferenceTaillePolice = null;

    private TextView myTvPrefTitreLangue___________ = null;
    private TextView myTvPrefTitreFormatDate_______ = null;
    private TextView myTvPrefTitreDevise___________ = null;
    private TextView myTvPrefTitreFontPolice_______ = null;
    private TextView myTvPrefTitreTaillePolice_____ = null;
    private TextView myTvTaillePolice______________ = null;
    private TextView myTvPrefTitreTheme____________ = null;

    private TextView myTvPrefTitreBarreAction______ = null;
    private TextView myTvPrefTitreListeEnStock_____ = null;
    private TextView myTvPrefTitreListeProduits____ = null;
    private TextView myTvPrefTitreListeProduitsRef_ = null;
    private TextView myTvPrefTitreListePanier______ = null;
    private TextView myTvPrefTitreListeAlertes_____ = null;
    private TextView myTvPrefTitreCouleurFond______ = null;
    private TextView myTvPrefTitreCouleurPolice____ = null;

    private TextView myTvPrefTitreTriParDefaut___ = null;
    private TextView myTvPrefTitreFiltreParDefaut = null;

    private TextView myTvPrefTitreSynchroDrive______ = null;
    private TextView myTvPrefTitreActiverSynchroAuDemarrage = null;
    private TextView myTvPrefTitreTitreResetDateSynchro = null;

    private TextView myTvPrefTextMailShareDrive_____ = null;
    public EditText myEditPrefSelectedSharedDrive__ = null;

    private TextView myTvPrefTitreSaveDbDrive___ = null;
    private TextView myTvPrefTitreRestoreDbDrive = null;
    private TextView myTvPrefTitreSaveDbLocal___ = null;
    private TextView myTvPrefTitreRestoreDbLocal = null;
    private TextView myTvPrefTitreMailDbLocal___ = null;

    private TextView myTvPrefTitreActiverHelpTranslation__ = null;
    private TextView myTvPrefTitreShowPopupTranslationOnce = null;
    private TextView myTvPrefTitreSendMailTranslation_____ = null;

    private Spinner mySpinnerPrefFont = null;
    private Spinner mySpinnerPrefLangue = null;
    private Spinner mySpinnerPrefFormatDate = null;
    private Spinner mySpinnerPrefDevise = null;
    private Spinner mySpinnerPrefTheme = null;

    private Spinner mySpinnerPrefTriParDefaut = null;
    private Spinner mySpinnerPrefFiltreParDefaut = null;

    private Spinner mySpinnerPrefCouleurBarreAction_____ = null;
    private Spinner mySpinnerPrefCouleurListeEnStock____ = null;
    private Spinner mySpinnerPrefCouleurListeProduits___ = null;
    private Spinner mySpinnerPrefCouleurListeProduitsRef = null;
    private Spinner mySpinnerPrefCouleurListePanier_____ = null;
    private Spinner mySpinnerPrefCouleurListeAlertes____ = null;

    private SQLiteDatabase myDataBase = null;

    private setLanguageTacheAsynchrone mySetLanguageTacheAsynchrone = null;
    private String myLangueCode_new = "";
    private String myLanguePos_new = "";
    private String myDeviseCode_new = "";
    private String myDevisePos_new = "";
    private String myFontPos_new = "";
    private String myThemeCode_new = "";
    private String myThemePos_new = "";
    private String myConnexionDriveAccounts_new = "";

    private DriveId myRootFolderId = null;

    private final ResultCallback<DriveResource.MetadataResult> myCallbackGetNomRep = new ResultCallback<DriveResource.MetadataResult>() {
        @Override
        public void onResult(DriveResource.MetadataResult result) {
            entry_log("");
            if (!result.getStatus().isSuccess()) {
                return;
            }
        }
    };

    private static String mySharedDriveAccounts_new = "";

    private static int myTextStyle = Typeface.NORMAL;
    private static boolean mBusy = false;
    private static boolean mBusyCreation = false;
    private static boolean mBusyReadCsv = false;

    private static final int REQ_ACCPICK = 1;
    private static final int REQ_CONNECT = 2;

    private static String myTextSearch = "";
    private static String myActionFiltre = "";
    private static String myActionTri___ = "";
    private static String myWidgetCalling = "";

    private static Typeface myCustomFont;
    private static ACommonDataClass myCommonDataClass;

    private static LinearLayout myLinearPrefSpinnerShareDrive__;
    private static LinearLayout myLinearPrefMailShareDrive_____;
    private static View myViewLigneShareDrive__________;

    private static TextView myTvPrefLastSynchroDate;
    private static String myCreatedFolderId = "";

    /**
     * Restores every setting from the preference fields into the views, clamping stale positions
     * to valid ones. It then collapses all sections and colours the bars from the restored
     * selection.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        entry_log("");

        super.onCreate(savedInstanceState);

        setContentView(R.layout.settings);

        myToolbar = (Toolbar) findViewById(R.id.toolbar);
        myToolbar.setTitle(getResources().getIdentifier("@string/pdt_name", "base-strings", getPackageName()));
        setSupportActionBar(myToolbar);
        myActionBar = getSupportActionBar();
        myActionBar.setDisplayShowTitleEnabled(false);
        myActionBar.setHomeButtonEnabled(false);
        myActionBar.setDisplayHomeAsUpEnabled(false);

        // The ad view, helper class and preferences are created only when still null, so values
        // already set are reused.
        if (myAdViewSettings == null) {
            myAdViewSettings = (AdView) findViewById(R.id.adViewSettings);
        }

        if (myCommonClass == null) {
            myCommonClass = new ACommonClass();
        }
        myCommonClass.displayPub(this, myAdViewSettings);

        if (myPreferences==null) {
            myPreferences = PreferenceManager.getDefaultSharedPreferences(SettingsActivity.this.getBaseContext());
        }

        // When a widget starts this screen for a sync, the sync runs and the activity finishes at
        // once. The return keeps the rest of onCreate from building views for an activity that is
        // already closing.
        myWidgetCalling = getIntent().getAction();
        if ((myWidgetCalling != null) && (myWidgetCalling.equals("widgetSynchro"))) {
            execute_synchro("widgetSynchro");
            finish();
            return;
        }

        if (myTvReferenceTaillePolice == null) {
            myTvReferenceTaillePolice = (TextView) findViewById(R.id.tvReferenceTaillePolice);
        }
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        final float density = metrics.scaledDensity;
        // getTextSize() is in pixels, so dividing by scaledDensity gives sp. For example, 42 px at
        // a scaledDensity of 3.0 gives 14 sp. This reference size is the zero point of the seek
        // bar.
        myDefaultSize = myTvReferenceTaillePolice.getTextSize() / density;

        SeekBar sb = (SeekBar) findViewById(R.id.seekbarTaillePolice);
        // Offsets run from 0 to 20, so the font can be set from the default size up to 20 sp above
        // it.
        sb.setMax(20);
        if (myPrefTaillePolice == null) {
            myPrefTaillePolice = myDefaultSize;
        }

        // A stored size of zero is replaced by the default and written back with commit(), which
        // writes synchronously, so later reads of the preference see the default.
        if (myPrefTaillePolice.compareTo(c_floatZero) == 0) {
            myPrefTaillePolice = myDefaultSize;
            SharedPreferences.Editor editor = myPreferences.edit();
            editor.putFloat("prefDisplayTaillePolice", myPrefTaillePolice);
            editor.commit();
        }
        // The bar holds the whole-sp offset above the default size, not the size itself. With a
        // default of 14.0 sp and a preference of 18.7 sp, the progress is 18 - 14 = 4. A
        // preference below the default gives a negative value, which the bar shows at its lower
        // end.
        sb.setProgress(((int) Math.floor(myPrefTaillePolice)) - (int) Math.floor(myDefaultSize));
        sb.setOnSeekBarChangeListener(this);

        if (tvTaillePolice == null) {
            tvTaillePolice = (TextView) findViewById(R.id.tvTaillePolice);
        }
        // The "##" pattern drops the fraction and rounds half to even. So 14.4 shows "14", 14.5
        // shows "14" and 15.5 shows "16".
        final DecimalFormat decimalFormat = new DecimalFormat("##");
        tvTaillePolice.setText(String.valueOf(decimalFormat.format(myPrefTaillePolice)));

        initTranslatedTexts(myPrefDisplayCodeCouleurPolice, c_do_setTaillePolice, c_do_setItalics);

        // This must run before the language, theme, font, drive, sort and filter selections are
        // restored below.
        initSpinners();

        // One adapter instance is shared by all six colour spinners, so they all offer the same
        // colour list.
        ColorSpinnerAdapter colorSpinnerAdapter = new ColorSpinnerAdapter(SettingsActivity.this.getBaseContext(),
                R.layout.spinner_item_color, myColorsSpinner);

        mySpinnerPrefCouleurBarreAction_____ = (Spinner)findViewById(R.id.spinnerPrefCouleurBarreAction);
        mySpinnerPrefCouleurListeEnStock____ = (Spinner)findViewById(R.id.spinnerPrefCouleurListeEnStock);
        mySpinnerPrefCouleurListeProduits___ = (Spinner)findViewById(R.id.spinnerPrefCouleurListeProduits);
        mySpinnerPrefCouleurListeProduitsRef = (Spinner)findViewById(R.id.spinnerPrefCouleurListeProduitsRef);
        mySpinnerPrefCouleurListePanier_____ = (Spinner)findViewById(R.id.spinnerPrefCouleurListePanier);
        mySpinnerPrefCouleurListeAlertes____ = (Spinner)findViewById(R.id.spinnerPrefCouleurListeAlerte);

        mySpinnerPrefCouleurBarreAction_____.setAdapter(colorSpinnerAdapter);
        mySpinnerPrefCouleurListeEnStock____.setAdapter(colorSpinnerAdapter);
        mySpinnerPrefCouleurListeProduits___.setAdapter(colorSpinnerAdapter);
        mySpinnerPrefCouleurListeProduitsRef.setAdapter(colorSpinnerAdapter);
        mySpinnerPrefCouleurListePanier_____.setAdapter(colorSpinnerAdapter);
        mySpinnerPrefCouleurListeAlertes____.setAdapter(colorSpinnerAdapter);

        addListenerOnSpinnerItemSelectionCouleurBarreAction();
        addListenerOnSpinnerItemSelectionCouleurListeEnStock();
        addListenerOnSpinnerItemSelectionCouleurListeProduits();
        addListenerOnSpinnerItemSelectionCouleurListeProduitsRef();
        addListenerOnSpinnerItemSelectionCouleurListePanier();
        addListenerOnSpinnerItemSelectionCouleurListeAlertes();

        myLinearLayoutFondSettings = (LinearLayout) findViewById(R.id.linearLayoutFondSettings);
        mySvSettings = (ScrollView) findViewById(R.id.svSettings);

        myLinearSettingsPolice_________ = (LinearLayout) findViewById(R.id.linearSettingsPolice);
        myLinearSettingsListeCouleurs__ = (LinearLayout) findViewById(R.id.linearSettingsListeCouleurs);
        myLinearSettingsOptionsListes__ = (LinearLayout) findViewById(R.id.linearSettingsOptionsListes);
        myLinearSettingsSaveDb_________ = (LinearLayout) findViewById(R.id.linearSettingsSaveDb);
        myLinearSettingsGoogleDrive____ = (LinearLayout) findViewById(R.id.linearSettingsGoogleDrive);
        myLinearSettingsHelpTranslation = (LinearLayout) findViewById(R.id.linearSettingsHelpTranslation);

        myTvSettingsPolice_________ = (TextView) findViewById(R.id.tvPrefDisplayLanguePolice);
        myTvSettingsListeCouleurs__ = (TextView) findViewById(R.id.tvPrefListeCouleurs);
        myTvSettingsOptionsListes__ = (TextView) findViewById(R.id.tvPrefOptionsListes);
        myTvSettingsSaveDb_________ = (TextView) findViewById(R.id.tvPrefSaveDb);
        myTvSettingsGoogleDrive____ = (TextView) findViewById(R.id.tvPrefGoogleDrive);
        myTvSettingsHelpTranslation = (TextView) findViewById(R.id.tvPrefHelpTranslation);

        final CheckBox cbActiverSynchroAuDemarrage = (CheckBox) findViewById(R.id.boxPrefActiverSynchroAuDemarrage);

        final CheckBox cbActiverHelpTranslation = (CheckBox) findViewById(R.id.boxPrefActiverHelpTranslation);
        final CheckBox cbShowPopupTranslationOnce = (CheckBox) findViewById(R.id.boxPrefShowPopupTranslationOnce);

        cbActiverSynchroAuDemarrage.setChecked(myPrefActiverSynchroAuDemarrage);

        cbActiverHelpTranslation.setChecked(myPrefActiverHelpTranslation);
        cbShowPopupTranslationOnce.setChecked(myPrefShowPopupTranslationOnce);

        if (myPrefTaillePolice.compareTo(c_floatZero) == 0) {
            myPrefTaillePolice = myDefaultSize;
        }

        int myPrefPos;
        // An empty stored position means the first language. A position past the end of the list
        // falls back to 0 and resets the preference as well. A stored value that is not numeric
        // makes Integer.valueOf throw.
        if (myPrefLanguePos_.equals("")) {
            myPrefLanguePos_ = "0";
        }
        myPrefPos = Integer.valueOf(myPrefLanguePos_);
        if (myPrefPos >= myListeLangues.size()) {
            myPrefPos = 0;
            myPrefLanguePos_ = "0";
        }
        mySpinnerPrefLangue.setSelection(Integer.valueOf(myPrefPos));

        // A stored theme position past the end of the list falls back to the first theme.
        if ((Integer.valueOf(myPrefThemePos)) >= myListeThemes.size()) {
            myPrefThemePos = "0";
        }
        mySpinnerPrefTheme.setSelection(Integer.valueOf(myPrefThemePos));

        // A stored font position past the end of the list falls back to the first font.
        if ((Integer.valueOf(myPrefFontPos)) >= myListeFonts.size()) {
            myPrefFontPos = "0";
        }
        mySpinnerPrefFont.setSelection(Integer.valueOf(myPrefFontPos));

        // No saved connection account selects the first entry. Otherwise the entry equal to the
        // saved account is selected.
        if (myPrefDriveAccountConnexion.equals("")) {
            mySpinnerPrefDriveAccountsConnexion.setSelection(0);
        } else {
            mySpinnerPrefDriveAccountsConnexion.setSelection(myListeDriveAccountsConnexion.indexOf(myPrefDriveAccountConnexion));
        }

        afficherMasquerDriveLines();

        // An empty default sort position falls back to position 1.
        if (myPrefTriParDefautPos.equals("")) {
            myPrefTriParDefautPos = "1";
        }
        mySpinnerPrefTriParDefaut.setSelection(Integer.valueOf(myPrefTriParDefautPos));

        // An empty default filter position falls back to position 2.
        if (myPrefFiltreParDefautPos.equals("")) {
            myPrefFiltreParDefautPos = "2";
        }
        mySpinnerPrefFiltreParDefaut.setSelection(Integer.valueOf(myPrefFiltreParDefautPos));

        // Each colour index is checked against myColorList. A position past its end falls back to
        // the first colour before the spinner is set.
        if ((Integer.valueOf(myPrefDisplayCouleurBarreAction)) >= myColorList.size()) {
            myPrefDisplayCouleurBarreAction = "0";
        }
        mySpinnerPrefCouleurBarreAction_____.setSelection(Integer.valueOf(myPrefDisplayCouleurBarreAction));

        if ((Integer.valueOf(myPrefDisplayCouleurListeEnStock)) >= myColorList.size()) {
            myPrefDisplayCouleurListeEnStock = "0";
        }
        mySpinnerPrefCouleurListeEnStock____.setSelection(Integer.valueOf(myPrefDisplayCouleurListeEnStock));

        if ((Integer.valueOf(myPrefDisplayCouleurListeProduits)) >= myColorList.size()) {
            myPrefDisplayCouleurListeProduits = "0";
        }
        mySpinnerPrefCouleurListeProduits___.setSelection(Integer.valueOf(myPrefDisplayCouleurListeProduits));

        if ((Integer.valueOf(myPrefDisplayCouleurListeProduitsRef)) >= myColorList.size()) {
            myPrefDisplayCouleurListeProduitsRef = "0";
        }
        mySpinnerPrefCouleurListeProduitsRef.setSelection(Integer.valueOf(myPrefDisplayCouleurListeProduitsRef));

        if ((Integer.valueOf(myPrefDisplayCouleurListePanier)) >= myColorList.size()) {
            myPrefDisplayCouleurListePanier = "0";
        }
        mySpinnerPrefCouleurListePanier_____.setSelection(Integer.valueOf(myPrefDisplayCouleurListePanier));

        if ((Integer.valueOf(myPrefDisplayCouleurListeAlertes)) >= myColorList.size()) {
            myPrefDisplayCouleurListeAlertes = "0";
        }
        mySpinnerPrefCouleurListeAlertes____.setSelection(Integer.valueOf(myPrefDisplayCouleurListeAlertes));

        // The font colour index falls back to 4, not 0, when it is out of range. No spinner is set
        // from it here.
        if ((Integer.valueOf(myPrefDisplayCouleurPolice)) >= myColorList.size()) {
            myPrefDisplayCouleurPolice = "4";
        }

        myEditPrefSelectedSharedDrive__ = (EditText) findViewById(R.id.editPrefSelectedSharedDrive);
        // An empty shared account leaves the field blank.
        if (myPrefDriveAccountShared_00.equals("")) {
            myEditPrefSelectedSharedDrive__.setText("");
        } else {
            myEditPrefSelectedSharedDrive__.setText(myPrefDriveAccountShared_00);
        }

        // "19000101000000" is the value used when no sync has ever been stored. The label is a
        // static field and may still be null here. In that case the date is not shown.
        myPrefLastSynchro = myPreferences.getString("prefLastSynchro", "19000101000000");
        if ((myPrefLastSynchro != null) && (myTvPrefLastSynchroDate != null)) {
            myTvPrefLastSynchroDate.setText(formatDateHeureMMDDYYYY(myPrefLastSynchro));
        }

        // Every section starts collapsed, so each header gets the expand arrow.
        myLinearSettingsPolice_________.setVisibility(View.GONE);
        myLinearSettingsListeCouleurs__.setVisibility(View.GONE);
        myLinearSettingsOptionsListes__.setVisibility(View.GONE);
        myLinearSettingsSaveDb_________.setVisibility(View.GONE);
        myLinearSettingsGoogleDrive____.setVisibility(View.GONE);
        myLinearSettingsHelpTranslation.setVisibility(View.GONE);

        int imgId;
        // List colour code 0 picks the plain arrow, and any other code picks the dark one.
        if (myPrefDisplayCodeCouleurListeProduits==0) {
            imgId = R.drawable.ic_action_expand;
        } else {
            imgId = R.drawable.ic_action_expand_dark;
        }
        myTvSettingsPolice_________.setCompoundDrawablesWithIntrinsicBounds(0, 0, imgId, 0);
        myTvSettingsListeCouleurs__.setCompoundDrawablesWithIntrinsicBounds(0, 0, imgId, 0);
        myTvSettingsOptionsListes__.setCompoundDrawablesWithIntrinsicBounds(0, 0, imgId, 0);
        myTvSettingsSaveDb_________.setCompoundDrawablesWithIntrinsicBounds(0, 0, imgId, 0);
        myTvSettingsGoogleDrive____.setCompoundDrawablesWithIntrinsicBounds(0, 0, imgId, 0);
        myTvSettingsHelpTranslation.setCompoundDrawablesWithIntrinsicBounds(0, 0, imgId, 0);

        myLinearLayoutFondSettings.setBackgroundColor(Color.WHITE);

        // The bar colour is read back from the spinner, so it must come after that spinner's
        // setSelection above. Otherwise it would not match the restored preference.
        myColorHere = myColorsSpinner.get(mySpinnerPrefCouleurBarreAction_____.getSelectedItemPosition()).getColor();
        if (myActionBar != null) {
            myActionBar.setBackgroundDrawable(new ColorDrawable(myColorHere));
        }
        this.setStatusBarColor(myColorHere);

        initNomAppli();
    }

    /**
     * Sets up the application-name label so that a tap on its right-hand icon opens the help
     * screen.
     */
    public void initNomAppli() {
        entry_log("");

        if (myTvNomappli____ == null) {
            myTvNomappli____ = (TextView) findViewById(R.id.tvNomappli);
        }

        // Only ACTION_UP is handled, and every UP event is consumed. Other actions return false.
        myTvNomappli____.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                entry_log("");

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The application context is looked up once and kept in a static field.
                    if (myAppSave == null) {
                        myAppSave = ((MyApplication) getApplicationContext()).getContext();
                    }
                    // The calling app is read back from the application context, and null becomes
                    // "" so later comparisons need no null check.
                    myWidgetCalling = myAppSave.getSaveCallingApp();
                    if (myWidgetCalling == null) {
                        myWidgetCalling = "";
                    }

                    // touch on the right-hand compound drawable (index 2) opens the help screen
                    if (event.getRawX() >= myTvNomappli____.getRight() - myTvNomappli____.getCompoundDrawables()[2].getBounds().width()) {
                        Intent newActivity=new Intent(SettingsActivity.this.getBaseContext(), HelpSettingsActivity.class);
                        // The help screen is started with request code 14.
                        startActivityForResult(newActivity, 14);
                        return true;
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Finds the share-drive views and fills every settings spinner except the colour spinners,
     * which onCreate sets up.
     */
    public void initSpinners() {
        entry_log("");

        // These share-drive views are looked up before the drive spinners are initialised.
        mySpinnerPrefDriveAccountsShared = (Spinner) findViewById(R.id.spinnerPrefDriveAccountsShared);
        myLinearPrefSpinnerShareDrive__ = (LinearLayout)findViewById(R.id.llPrefSpinnerShareDrive);
        myLinearPrefMailShareDrive_____ = (LinearLayout) findViewById(R.id.llPrefMailShareDrive);
        myViewLigneShareDrive__________ = (View) findViewById(R.id.viewLigneShareDrive);

        initSpinnersLangues();
        initSpinnersDevises();
        initSpinnersFormatDate();
        initSpinnersThemes();
        initSpinnersFonts();

        // The connection-account spinner is initialised before the shared-account spinner.
        initSpinnersDriveAccountsConnexion();

        initSpinnersDriveAccountsShared();
        initSpinnersFiltre();
        initSpinnersTri();

    }

}
