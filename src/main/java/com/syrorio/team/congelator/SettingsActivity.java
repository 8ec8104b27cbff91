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
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.accounts.AccountManager;
import android.app.Activity;
import android.widget.AdapterView;
import com.syrorio.team.tools.CustomOnItemSelectedListener.CustomOnItemSelectedListener;
import com.google.android.gms.common.AccountPicker;
import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;
import com.syrorio.team.tools.CustomOnItemSelectedListener.CustomOnItemSelectedListenerColor;
import android.os.AsyncTask;
import android.view.Menu;
import android.view.MenuItem;
import android.content.Context;
import android.os.Environment;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAuthIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.content.ContentValues;
import java.util.ArrayList;
import com.syrorio.team.basededonnees.SQLiteInstructionsProduitsRef;
import java.util.Locale;

/**
 * Besides being the screen, the class listens for preference changes, seek bar moves and the
 * RESTv2 connection callbacks onConnOK and onConnFail. The myPref…, myListe…, myPreferences and
 * myBaseContext values it reads are also used from its static methods, so they act as one shared
 * state across the screen, the background tasks and the Drive callbacks: a value written by a task
 * is what the next listener call sees.
 */
public class SettingsActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener
        , RESTv2.ConnectCBs
        , SeekBar.OnSeekBarChangeListener, ConstantesInterface, ConstantesBDDInterface {

    /**
     * Application context holder, fetched lazily on the first release of a touch on the title; its
     * saved calling app then refreshes myWidgetCalling.
     */
    private static MyApplicationContext myAppSave;
    private int myColorHere;
    /**
     * Reference text size in sp, computed in onCreate from a reference TextView; the seek bar
     * position is an offset from it, so the chosen size is myDefaultSize + progress.
     */
    private Float myDefaultSize = Float.valueOf(String.valueOf(0)); // Taille initiale des éléments de la page.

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

    /**
     * Handle of the running language task. Its doInBackground publishes progress through this
     * field, so the field must be assigned before execute is called.
     */
    private setLanguageTacheAsynchrone mySetLanguageTacheAsynchrone = null;
    /**
     * Candidate values read from a spinner and compared with the stored preference before anything
     * is saved; the language, font and theme listeners use them to detect a real change.
     */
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

    /**
     * Static because the shared-account listener that fills it is registered from a static method.
     */
    private static String mySharedDriveAccounts_new = "";

    /**
     * Style passed with myCustomFont to every setTypeface on this screen; initTranslatedTexts
     * resets it to NORMAL on each call.
     */
    private static int myTextStyle = Typeface.NORMAL;
    /**
     * Set while a local save or restore task or a Drive listing task runs; each of those returns
     * without starting when it is already true. onConnOK clears it before asking for a listing.
     */
    private static boolean mBusy = false;
    /**
     * True while a Drive folder is being created; driveCreateFolder and a_readCsvImportFile both
     * skip their work while it is set.
     */
    private static boolean mBusyCreation = false;
    /**
     * Marks a running CSV import; it is set and cleared only by the task in a_readCsvImportFile.
     */
    private static boolean mBusyReadCsv = false;

    /**
     * Request codes for startActivityForResult: onActivityResult handles the account picker result
     * under 1 and the authorization recovery result under 2, and the calls below pass these same
     * values as literals.
     */
    private static final int REQ_ACCPICK = 1;
    private static final int REQ_CONNECT = 2;

    private static String myTextSearch = "";
    private static String myActionFiltre = "";
    private static String myActionTri___ = "";
    /**
     * Action of the launching intent, or the calling app saved in the application context after a
     * title touch; the value "widgetSynchro" makes onCreate start a sync and close at once.
     */
    private static String myWidgetCalling = "";

    /**
     * Typeface chosen in initTranslatedTexts from myPrefFontPos; every spinner adapter reads it
     * when drawing rows, so it must be set before initSpinners builds them.
     */
    private static Typeface myCustomFont;
    private static ACommonDataClass myCommonDataClass;

    /**
     * Rows of the Drive sharing block, kept static because the static afficherMasquerDriveLines
     * shows or hides them.
     */
    private static LinearLayout myLinearPrefSpinnerShareDrive__;
    private static LinearLayout myLinearPrefMailShareDrive_____;
    private static View myViewLigneShareDrive__________;

    /**
     * Static so the import task can redraw the last-sync date on the UI thread after a sync; it is
     * looked up in initTranslatedTexts or on reset.
     */
    private static TextView myTvPrefLastSynchroDate;
    /**
     * Folder id returned by the folder creation task, written in its doInBackground and read in
     * its onPostExecute.
     */
    private static String myCreatedFolderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        entry_log("");

        super.onCreate(savedInstanceState);

        // The layout must be inflated first, since every findViewById below depends on it.
        setContentView(R.layout.settings);

        myToolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title is given a resource id looked up by name in the "base-strings" type; the title
        // display is then switched off just below.
        myToolbar.setTitle(getResources().getIdentifier("@string/pdt_name", "base-strings", getPackageName()));
        setSupportActionBar(myToolbar);
        myActionBar = getSupportActionBar();
        myActionBar.setDisplayShowTitleEnabled(false);
        myActionBar.setHomeButtonEnabled(false);
        myActionBar.setDisplayHomeAsUpEnabled(false);

        // The banner is looked up once and kept in the shared field; onResume, onPause and
        // onDestroy forward the activity lifecycle to it.
        if (myAdViewSettings == null) {
            myAdViewSettings = (AdView) findViewById(R.id.adViewSettings);
        }

        if (myCommonClass == null) {
            myCommonClass = new ACommonClass();
        }
        myCommonClass.displayPub(this, myAdViewSettings);

        // Preferences are created here only when no earlier screen has already set the shared
        // field.
        if (myPreferences==null) {
            myPreferences = PreferenceManager.getDefaultSharedPreferences(SettingsActivity.this.getBaseContext());
        }

        // Launched with the action "widgetSynchro", the screen is never built: execute_synchro
        // starts the Drive connection with that tag, which onConnOK forwards unchanged to
        // a_driveListFiles, and the activity finishes right away.
        myWidgetCalling = getIntent().getAction();
        if ((myWidgetCalling != null) && (myWidgetCalling.equals("widgetSynchro"))) {
            execute_synchro("widgetSynchro");
            finish();
            return;
        }

        if (myTvReferenceTaillePolice == null) {
            myTvReferenceTaillePolice = (TextView) findViewById(R.id.tvReferenceTaillePolice);
        }
        // The reference view's text size is in pixels; dividing by scaledDensity gives sp.
        // Example: 42 px at a scaled density of 3.0 gives 14 sp.
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        final float density = metrics.scaledDensity;
        myDefaultSize = myTvReferenceTaillePolice.getTextSize() / density;

        SeekBar sb = (SeekBar) findViewById(R.id.seekbarTaillePolice);
        // With a maximum of 20 the chosen size ranges from myDefaultSize to myDefaultSize + 20 sp.
        sb.setMax(20);
        if (myPrefTaillePolice == null) {
            myPrefTaillePolice = myDefaultSize;
        }

        // A stored size of zero counts as unset: it is replaced by the reference size and saved at
        // once, so later screens find a real value.
        if (myPrefTaillePolice.compareTo(c_floatZero) == 0) {
            myPrefTaillePolice = myDefaultSize;
            SharedPreferences.Editor editor = myPreferences.edit();
            editor.putFloat("prefDisplayTaillePolice", myPrefTaillePolice);
            editor.commit();
        }
        // Progress is the whole-number gap between the stored and the reference size: stored 18.0
        // and reference 14.0 give 4. A stored size below the reference gives a negative value,
        // which the seek bar clamps to 0.
        sb.setProgress(((int) Math.floor(myPrefTaillePolice)) - (int) Math.floor(myDefaultSize));
        // The listener is attached after setProgress, so setting the initial position does not run
        // onProgressChanged.
        sb.setOnSeekBarChangeListener(this);

        if (tvTaillePolice == null) {
            tvTaillePolice = (TextView) findViewById(R.id.tvTaillePolice);
        }
        // The "##" pattern prints the size without decimals, for example 18.0 as "18".
        final DecimalFormat decimalFormat = new DecimalFormat("##");
        tvTaillePolice.setText(String.valueOf(decimalFormat.format(myPrefTaillePolice)));

        // Must run before initSpinners: it sets myCustomFont and myTextStyle, which the spinner
        // adapters read when drawing.
        initTranslatedTexts(myPrefDisplayCodeCouleurPolice, c_do_setTaillePolice, c_do_setItalics);

        // Creates the language, currency, date-format, theme, font, Drive, filter and sort
        // spinners; the setSelection calls below rely on those fields being set.
        initSpinners();

        // One adapter over myColorsSpinner backs all six colour spinners, so a position means the
        // same colour in each of them and in the listeners that read
        // myColorsSpinner.get(position).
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

        // The listeners are attached before the setSelection calls below, and the platform reports
        // a changed selection at layout, so the initial positions can reach them like a user
        // choice; the bar-colour listener then saves and applies the stored colour again.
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

        // An empty stored language position means the first entry; a position past the end of
        // myListeLangues, for example "7" with five languages, is reset to 0 in memory.
        int myPrefPos;
        if (myPrefLanguePos_.equals("")) {
            myPrefLanguePos_ = "0";
        }
        myPrefPos = Integer.valueOf(myPrefLanguePos_);
        if (myPrefPos >= myListeLangues.size()) {
            myPrefPos = 0;
            myPrefLanguePos_ = "0";
        }
        mySpinnerPrefLangue.setSelection(Integer.valueOf(myPrefPos));

        // Theme, font and colour positions are clamped the same way; the clamped value is kept
        // only in memory until a listener saves it.
        if ((Integer.valueOf(myPrefThemePos)) >= myListeThemes.size()) {
            myPrefThemePos = "0";
        }
        mySpinnerPrefTheme.setSelection(Integer.valueOf(myPrefThemePos));

        if ((Integer.valueOf(myPrefFontPos)) >= myListeFonts.size()) {
            myPrefFontPos = "0";
        }
        mySpinnerPrefFont.setSelection(Integer.valueOf(myPrefFontPos));

        // An empty connection account selects position 0; otherwise the spinner is put on the
        // stored account's index in myListeDriveAccountsConnexion.
        if (myPrefDriveAccountConnexion.equals("")) {
            mySpinnerPrefDriveAccountsConnexion.setSelection(0);
        } else {
            mySpinnerPrefDriveAccountsConnexion.setSelection(myListeDriveAccountsConnexion.indexOf(myPrefDriveAccountConnexion));
        }

        // Needs the share rows looked up in initSpinners and the current connection and shared
        // accounts.
        afficherMasquerDriveLines();

        // Empty sort and filter positions default to "1" and "2" before being selected.
        if (myPrefTriParDefautPos.equals("")) {
            myPrefTriParDefautPos = "1";
        }
        mySpinnerPrefTriParDefaut.setSelection(Integer.valueOf(myPrefTriParDefautPos));

        if (myPrefFiltreParDefautPos.equals("")) {
            myPrefFiltreParDefautPos = "2";
        }
        mySpinnerPrefFiltreParDefaut.setSelection(Integer.valueOf(myPrefFiltreParDefautPos));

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

        // Only the stored font colour position is clamped here, with "4" as fallback; no spinner
        // on this screen shows it.
        if ((Integer.valueOf(myPrefDisplayCouleurPolice)) >= myColorList.size()) {
            myPrefDisplayCouleurPolice = "4";
        }

        // The field shows the account held in shared slot 00, and stays empty when there is none.
        myEditPrefSelectedSharedDrive__ = (EditText) findViewById(R.id.editPrefSelectedSharedDrive);
        if (myPrefDriveAccountShared_00.equals("")) {
            myEditPrefSelectedSharedDrive__.setText("");
        } else {
            myEditPrefSelectedSharedDrive__.setText(myPrefDriveAccountShared_00);
        }

        // The 14-digit default has the same shape as the value a_createCsvExportFile stores after
        // an upload, and is used when nothing has been saved yet.
        myPrefLastSynchro = myPreferences.getString("prefLastSynchro", "19000101000000");
        if ((myPrefLastSynchro != null) && (myTvPrefLastSynchroDate != null)) {
            myTvPrefLastSynchroDate.setText(formatDateHeureMMDDYYYY(myPrefLastSynchro));
        }

        // Every section starts collapsed; the header clicks and the expand and collapse buttons
        // open them.
        myLinearSettingsPolice_________.setVisibility(View.GONE);
        myLinearSettingsListeCouleurs__.setVisibility(View.GONE);
        myLinearSettingsOptionsListes__.setVisibility(View.GONE);
        myLinearSettingsSaveDb_________.setVisibility(View.GONE);
        myLinearSettingsGoogleDrive____.setVisibility(View.GONE);
        myLinearSettingsHelpTranslation.setVisibility(View.GONE);

        // Header arrow variant chosen from the product list colour code; the section toggles below
        // always switch to the dark variants.
        int imgId;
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

        // The action bar and status bar take the colour at the bar-colour spinner's current
        // position, which was set from the stored value above.
        myColorHere = myColorsSpinner.get(mySpinnerPrefCouleurBarreAction_____.getSelectedItemPosition()).getColor();
        if (myActionBar != null) {
            myActionBar.setBackgroundDrawable(new ColorDrawable(myColorHere));
        }
        this.setStatusBarColor(myColorHere);

        // The title touch handler is added last, once all views exist.
        initNomAppli();
    }

    /**
     * Makes the app title react to touches: any release first refreshes myWidgetCalling from the
     * application context, and a release over the title's right-hand icon opens the help screen.
     */
    public void initNomAppli() {
        entry_log("");

        if (myTvNomappli____ == null) {
            myTvNomappli____ = (TextView) findViewById(R.id.tvNomappli);
        }

        myTvNomappli____.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                entry_log("");

                // Only the release is acted on and consumed; every other event returns false.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (myAppSave == null) {
                        myAppSave = ((MyApplication) getApplicationContext()).getContext();
                    }
                    myWidgetCalling = myAppSave.getSaveCallingApp();
                    if (myWidgetCalling == null) {
                        myWidgetCalling = "";
                    }

                    // touch on the right-hand compound drawable (index 2) opens the help screen
                    if (event.getRawX() >= myTvNomappli____.getRight() - myTvNomappli____.getCompoundDrawables()[2].getBounds().width()) {
                        // Opened with request code 14; onActivityResult has no branch for 14, so
                        // the help screen's result changes nothing here.
                        Intent newActivity=new Intent(SettingsActivity.this.getBaseContext(), HelpSettingsActivity.class);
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
     * Rebuilds every spinner of the screen with adapters that read the current size, colour and
     * font, so it is called again after each visual change. The Drive share views are looked up
     * first because the static helpers used below, initSpinnersDriveAccountsShared and
     * afficherMasquerDriveLines, work only on the static fields.
     */
    public void initSpinners() {
        entry_log("");

        mySpinnerPrefDriveAccountsShared = (Spinner) findViewById(R.id.spinnerPrefDriveAccountsShared);
        myLinearPrefSpinnerShareDrive__ = (LinearLayout)findViewById(R.id.llPrefSpinnerShareDrive);
        myLinearPrefMailShareDrive_____ = (LinearLayout) findViewById(R.id.llPrefMailShareDrive);
        myViewLigneShareDrive__________ = (View) findViewById(R.id.viewLigneShareDrive);

        initSpinnersLangues();
        initSpinnersDevises();
        initSpinnersFormatDate();
        initSpinnersThemes();
        initSpinnersFonts();

        // The connection account list is refilled, without error messages, before its spinner is
        // built on it.
        initListeDriveAccountsConnexion(c_do_not_display_error_message);
        initSpinnersDriveAccountsConnexion();

        // Built after the connection spinner because it reads mySpinnerPrefDriveAccountsShared,
        // looked up at the top of this method.
        initSpinnersDriveAccountsShared();
        initSpinnersFiltre();
        initSpinnersTri();

    }




    /**
     * Part of the listener interface but only logs; preference changes are handled where they are
     * written.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key)
    {
        entry_log("");
    }

    /**
     * Builds the language spinner. getView styles the closed spinner with the stored text colour,
     * the size in sp when it is non-zero, the font and a single ellipsized line; getDropDownView
     * uses the size minus 2 and the font but keeps the layout's colour. Example: a size of 16
     * gives 16 sp in the closed spinner and 14 sp in the open list.
     */
    public void initSpinnersLangues()
    {
        entry_log("");

        ArrayAdapter<String> adapterLangue = new ArrayAdapter<String>(
            this, R.layout.spinner_item, myListeLangues) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView myView = (TextView) view;
                myView.setTextColor(myPrefDisplayCodeCouleurPolice);
                if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
                    myView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
                }
                myView.setTypeface(myCustomFont, myTextStyle);
                myView.setSingleLine();
                myView.setEllipsize(TextUtils.TruncateAt.END);
                return view;
            }
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // Passing null instead of convertView makes each drop-down row inflate fresh, so
                // no recycled row keeps an older style.
                View view = super.getDropDownView(position, null, parent);
                TextView myView = (TextView) view;
                if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
                    myView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice-2);
                }
                myView.setTypeface(myCustomFont, myTextStyle);
                // Hides the scroll bar of the open list each time a row is built.
                parent.setVerticalScrollBarEnabled(false);
                return view;
            }
        };

        adapterLangue.setDropDownViewResource(R.layout.spinner_dropdown_item);
        mySpinnerPrefLangue = (Spinner) findViewById(R.id.spinnerPrefLangue);
        mySpinnerPrefLangue.setAdapter(adapterLangue);
        // The stored position is selected before the listener is attached, but the change is still
        // reported at layout, which is why the listener compares the selection with the stored
        // value.
        mySpinnerPrefLangue.setSelection(Integer.valueOf(myPrefLanguePos_));

        addListenerOnSpinnerItemSelectionLangue();
    }

    /**
     * Currency spinner, styled like the language spinner; its listener saves on every selection
     * event, including the initial one.
     */
    public void initSpinnersDevises()
    {
        entry_log("");

        ArrayAdapter<String> adapterDevise = new ArrayAdapter<String>(
            this, R.layout.spinner_item, myListeDevises) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView myView = (TextView) view;
                myView.setTextColor(myPrefDisplayCodeCouleurPolice);
                if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
                    myView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
                }
                myView.setTypeface(myCustomFont, myTextStyle);
                myView.setSingleLine();
                myView.setEllipsize(TextUtils.TruncateAt.END);
                return view;
            }
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, null, parent);
                TextView myView = (TextView) view;
                if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
                    myView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice-2);
                }
                myView.setTypeface(myCustomFont, myTextStyle);
                parent.setVerticalScrollBarEnabled(false);
                return view;
            }
        };

        adapterDevise.setDropDownViewResource(R.layout.spinner_dropdown_item);
        mySpinnerPrefDevise = (Spinner) findViewById(R.id.spinnerPrefDevise);
        mySpinnerPrefDevise.setAdapter(adapterDevise);
        mySpinnerPrefDevise.setSelection(Integer.valueOf(myPrefDevisePos_));

        addListenerOnSpinnerItemSelectionDevise();
    }

    /**
     * Date-format spinner with the same styling; the list text itself is saved as the format code.
     */
    public void initSpinnersFormatDate()
    {
        entry_log("");

        ArrayAdapter<String> adapterFormatDate = new ArrayAdapter<String>(
            this, R.layout.spinner_item, myListeFormatDates) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);

                TextView myView = (TextView) view;
                myView.setTextColor(myPrefDisplayCodeCouleurPolice);
                if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
                    myView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
                }
                myView.setTypeface(myCustomFont, myTextStyle);
                myView.setSingleLine();
                myView.setEllipsize(TextUtils.TruncateAt.END);

                return view;
            }
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, null, parent);

                TextView myView = (TextView) view;
                if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
                    myView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice-2);
                }
                myView.setTypeface(myCustomFont, myTextStyle);
                parent.setVerticalScrollBarEnabled(false);
                return view;
            }
        };

        adapterFormatDate.setDropDownViewResource(R.layout.spinner_dropdown_item);
        mySpinnerPrefFormatDate = (Spinner) findViewById(R.id.spinnerPrefFormatDate);
        mySpinnerPrefFormatDate.setAdapter(adapterFormatDate);
        mySpinnerPrefFormatDate.setSelection(Integer.valueOf(myPrefFormatDatePos_));

        addListenerOnSpinnerItemSelectionFormatDate();
    }

    /**
     * Theme spinner with the same styling; its listener acts only when the position differs from
     * myPrefThemePos.
     */
    public void initSpinnersThemes()
    {
        entry_log("");

        ArrayAdapter<String> adapterTheme = new ArrayAdapter<String>(
            this, R.layout.spinner_item, myListeThemes) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);

                TextView myView = (TextView) view;
                myView.setTextColor(myPrefDisplayCodeCouleurPolice);
                if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
                    myView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
                }
                myView.setTypeface(myCustomFont, myTextStyle);
                myView.setSingleLine();
                myView.setEllipsize(TextUtils.TruncateAt.END);

                return view;
            }
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, null, parent);

                TextView myView = (TextView) view;
                if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
                    myView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice-2);
                }
                myView.setTypeface(myCustomFont, myTextStyle);
                parent.setVerticalScrollBarEnabled(false);
                return view;
            }
        };

        adapterTheme.setDropDownViewResource(R.layout.spinner_dropdown_item);
        mySpinnerPrefTheme = (Spinner) findViewById(R.id.spinnerPrefTheme);
        mySpinnerPrefTheme.setAdapter(adapterTheme);
        mySpinnerPrefTheme.setSelection(Integer.valueOf(myPrefThemePos));

        addListenerOnSpinnerItemSelectionTheme();
    }

    /**
     * Font spinner with the same styling; the chosen font reaches the screen through myCustomFont
     * in initTranslatedTexts.
     */
    public void initSpinnersFonts()
    {
        entry_log("");

        ArrayAdapter<String> adapterFont = new ArrayAdapter<String>(
            this, R.layout.spinner_item, myListeFonts) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);

                TextView myView = (TextView) view;
                myView.setTextColor(myPrefDisplayCodeCouleurPolice);
                if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
                    myView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
                }
                myView.setTypeface(myCustomFont, myTextStyle);
                myView.setSingleLine();
                myView.setEllipsize(TextUtils.TruncateAt.END);

                return view;
            }
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, null, parent);

                TextView myView = (TextView) view;
                if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
                    myView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice-2);
                }
                myView.setTypeface(myCustomFont, myTextStyle);
                parent.setVerticalScrollBarEnabled(false);
                return view;
            }
        };

        adapterFont.setDropDownViewResource(R.layout.spinner_dropdown_item);
        mySpinnerPrefFont = (Spinner) findViewById(R.id.spinnerPrefFont);
        mySpinnerPrefFont.setAdapter(adapterFont);
        mySpinnerPrefFont.setSelection(Integer.valueOf(myPrefFontPos));

        addListenerOnSpinnerItemSelectionFont();
    }

    /**
     * Connection account spinner. The closed view is drawn light grey and italic while the
     * selection is position 0 or the entry whose text equals the "select_account" string, so both
     * placeholder choices look different from a real account.
     */
    public void initSpinnersDriveAccountsConnexion()
    {
        entry_log("");

        final ArrayAdapter<String> adapterGoogleAccounts = new ArrayAdapter<String>(
            this, R.layout.spinner_item, myListeDriveAccountsConnexion) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                View view = super.getView(position, convertView, parent);
                TextView myView = (TextView) view;

                if (mySpinnerPrefDriveAccountsConnexion.getSelectedItemPosition() == 0) {
                    myView.setTextColor(Color.LTGRAY);
                    myView.setTypeface(myCustomFont, Typeface.ITALIC);
                } else if (mySpinnerPrefDriveAccountsConnexion.getSelectedItem().toString().equals(SettingsActivity.this.getResources().getString(SettingsActivity.this.getResources().getIdentifier("@string/select_account", "base-strings", SettingsActivity.this.getApplicationContext().getPackageName())))) {
                    myView.setTextColor(Color.LTGRAY);
                    myView.setTypeface(myCustomFont, Typeface.ITALIC);
                } else {
                    myView.setTextColor(myPrefDisplayCodeCouleurPolice);
                    myView.setTypeface(myCustomFont, myTextStyle);
                }

                // Size follows the same rule as the other adapters: applied only when non-zero.
                if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
                    myView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
                }
                myView.setSingleLine();
                myView.setEllipsize(TextUtils.TruncateAt.END);

                return view;
            }
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, null, parent);

                TextView myView = (TextView) view;
                if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
                    myView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice-2);
                }
                myView.setTypeface(myCustomFont, myTextStyle);
                parent.setVerticalScrollBarEnabled(false);
                return view;
            }
        };

        adapterGoogleAccounts.setDropDownViewResource(R.layout.spinner_dropdown_item);
        mySpinnerPrefDriveAccountsConnexion = (Spinner) findViewById(R.id.spinnerPrefDriveAccountsConnexion);
        mySpinnerPrefDriveAccountsConnexion.setAdapter(adapterGoogleAccounts);
        // An empty stored account selects position 0; otherwise its index in the list is used.
        int myIndex = 0;
        if (myPrefDriveAccountConnexion.equals("")) {
            myIndex = 0;
        } else {
            myIndex = myListeDriveAccountsConnexion.indexOf(myPrefDriveAccountConnexion);
        }
        mySpinnerPrefDriveAccountsConnexion.setSelection(Integer.valueOf(myIndex));

        // The listener ignores a selection whose text equals the stored account, so rebuilding
        // this spinner from getConnexionAndSharedAccountsIds does not start another change.
        addListenerOnSpinnerItemSelectionDriveAccountsConnexion();
    }

    /**
     * Static so that the Drive listing task can rebuild this spinner when it ends; it therefore
     * uses myBaseContext and the static spinner field, which must already have been looked up by
     * initSpinners, getConnexionAndSharedAccountsIds or onConnOK. When the list has been dropped
     * it is filled again through initListeDriveAccountsShared first.
     */
    static public void initSpinnersDriveAccountsShared()
    {
        entry_log("");

        if (myListeDriveAccountsShared == null) {
            initListeDriveAccountsShared();
        }

        final ArrayAdapter<String> adapterGoogleAccounts = new ArrayAdapter<String>(
            myBaseContext, R.layout.spinner_item, myListeDriveAccountsShared) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                View view = super.getView(position, convertView, parent);
                TextView myView = (TextView) view;

                // Position 0 holds the label of the list's header or no-share entry and is drawn
                // grey and italic; a real shared account uses the stored colour and font.
                if (mySpinnerPrefDriveAccountsShared.getSelectedItemPosition() == 0) {
                    myView.setTextColor(Color.LTGRAY);
                    myView.setTypeface(myCustomFont, Typeface.ITALIC);
                } else {
                    myView.setTextColor(myPrefDisplayCodeCouleurPolice);
                    myView.setTypeface(myCustomFont, myTextStyle);
                }

                if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
                    myView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
                }
                myView.setSingleLine();
                myView.setEllipsize(TextUtils.TruncateAt.END);

                return view;
            }
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, null, parent);

                TextView myView = (TextView) view;
                if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
                    myView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice-2);
                }
                myView.setTypeface(myCustomFont, myTextStyle);
                parent.setVerticalScrollBarEnabled(false);
                return view;
            }
        };

        adapterGoogleAccounts.setDropDownViewResource(R.layout.spinner_dropdown_item);
        mySpinnerPrefDriveAccountsShared.setAdapter(adapterGoogleAccounts);
        // Slot 00 holds the shared account in use; its index in myListeDriveAccountsShared becomes
        // the selection, an empty slot meaning position 0.
        int myIndex = 0;
        if (myPrefDriveAccountShared_00.equals("")) {
            myIndex = 0;
        } else {
            myIndex = myListeDriveAccountsShared.indexOf(myPrefDriveAccountShared_00);
        }
        mySpinnerPrefDriveAccountsShared.setSelection(Integer.valueOf(myIndex));

        addListenerOnSpinnerItemSelectionDriveAccountsShared();
    }

    /**
     * Default-filter spinner. initSpinnerFiltreParDefaut runs before the adapter is built on
     * listFiltreParDefautLabel, and the listener reads listFiltreParDefautCode at the selected
     * index, so the label and code lists must stay in the same order.
     */
    public void initSpinnersFiltre()
    {
        entry_log("");

        initSpinnerFiltreParDefaut();

        // Zone intitulé "option par défaut du filtrage"
        mySpinnerPrefFiltreParDefaut = (Spinner) findViewById(R.id.spinnerPrefFiltreParDefaut);

        final ArrayAdapter<String> adapterFiltreParDefaut = new ArrayAdapter<String>(
            this, R.layout.spinner_item, listFiltreParDefautLabel) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);

                TextView myView = (TextView) view;
                myView.setTextColor(myPrefDisplayCodeCouleurPolice);
                if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
                    myView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
                }
                myView.setTypeface(myCustomFont, myTextStyle);
                myView.setSingleLine();
                myView.setEllipsize(TextUtils.TruncateAt.END);

                return view;
            }
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, null, parent);

                TextView myView = (TextView) view;
                if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
                    myView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice-2);
                }
                myView.setTypeface(myCustomFont, myTextStyle);
                parent.setVerticalScrollBarEnabled(false);
                return view;
            }
        };

        adapterFiltreParDefaut.setDropDownViewResource(R.layout.spinner_dropdown_item);
        mySpinnerPrefFiltreParDefaut.setAdapter(adapterFiltreParDefaut);
        mySpinnerPrefFiltreParDefaut.setSelection(Integer.valueOf(myPrefFiltreParDefautPos));

        addListenerOnSpinnerItemSelectionOptionParDefautFiltre();
    }

    /**
     * Default-sort spinner, built the same way; listTriParDefautLabel and listTriParDefautCode are
     * read by the same index.
     */
    public void initSpinnersTri()
    {
        entry_log("");

        initSpinnerTriParDefaut();

        mySpinnerPrefTriParDefaut = (Spinner) findViewById(R.id.spinnerPrefTriParDefaut);

        final ArrayAdapter<String> adapterTriParDefaut = new ArrayAdapter<String>(
            this, R.layout.spinner_item, listTriParDefautLabel) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);

                TextView myView = (TextView) view;
                myView.setTextColor(myPrefDisplayCodeCouleurPolice);
                if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
                    myView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
                }
                myView.setTypeface(myCustomFont, myTextStyle);
                myView.setSingleLine();
                myView.setEllipsize(TextUtils.TruncateAt.END);

                return view;
            }
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, null, parent);

                TextView myView = (TextView) view;
                if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
                    myView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice-2);
                }
                myView.setTypeface(myCustomFont, myTextStyle);
                parent.setVerticalScrollBarEnabled(false);
                return view;
            }
        };

        adapterTriParDefaut.setDropDownViewResource(R.layout.spinner_dropdown_item);
        mySpinnerPrefTriParDefaut.setAdapter(adapterTriParDefaut);
        mySpinnerPrefTriParDefaut.setSelection(Integer.valueOf(myPrefTriParDefautPos));

        addListenerOnSpinnerItemSelectionOptionParDefautTri();
    }


    /**
     * Runs on every step of the seek bar: the size becomes myDefaultSize + progress (14 + 6 = 20),
     * the value label and every title and spinner are redrawn at once, but nothing is saved until
     * onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        myPrefTaillePolice = myDefaultSize + progress;

        // Mise à jour de l'affichage de valeur

        if (tvPrefTitreTaillePolice == null) {
            tvPrefTitreTaillePolice = (TextView) findViewById(R.id.tvPrefDisplayTaillePolice);
        }
        if (tvTaillePolice == null) {
            tvTaillePolice = (TextView) findViewById(R.id.tvTaillePolice);
        }

        DecimalFormat myDF = new DecimalFormat("##");
        String myString = String.valueOf(myDF.format(myPrefTaillePolice));
        tvTaillePolice.setText(myString);

        initTranslatedTexts(myPrefDisplayCodeCouleurPolice, c_do_setTaillePolice, c_do_setItalics);

        // Spinners are rebuilt because their adapters apply the size only when a row is drawn.
        initSpinners();
    }

    /**
     * Saves the size once the finger leaves the bar, recomputed from the bar's final progress.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        if (myPreferences == null) {
            myPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        }
        SharedPreferences.Editor myEditor = myPreferences.edit();
        myPrefTaillePolice = myDefaultSize + seekBar.getProgress();
        myEditor.putFloat("prefDisplayTaillePolice", myPrefTaillePolice);
        myEditor.commit();
    }

    /**
     * Button handler that opens every section at once; the collapse button below closes them all.
     */
    public void onClickFabSettingsExpand(View view)
    {
        entry_log("");
        setLinearVisibility(true);
    }

    public void onClickFabSettingsCollapse(View view) {
        entry_log("");
        setLinearVisibility(false);
    }

    /**
     * Resumes, pauses and destroys the banner with the activity; in pause and destroy the banner
     * is handled before the activity's own super call.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        // Reprise de la pub
        if (myAdViewSettings != null) {
            myAdViewSettings.resume();
        }
    }

    @Override
    public void onPause()
    {
        // Pause de la pub
        if (myAdViewSettings != null) {
            myAdViewSettings.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        // Destruction de la pub
        if (myAdViewSettings != null) {
            myAdViewSettings.destroy();
        }
        super.onDestroy();
    }


	
	// Declaration des variables correspondant aux references de champs ou boutons
	






	/*
	 * Fonction appelee lors du clic sur le label de la section ListeCouleurs
	 */
	public void onClickSettingsListeCouleurs(View pView) 
	{
		// Header click for the colour section. With translation help on,
		// myClickedBtnForTranslation is cleared so callNextScreen does not refresh the screen, the
		// header is handed to getTextTranslation, and the section still opens or closes, unlike
		// the action buttons, which stop after the translation step.
		entry_log("");

		if (myPrefActiverHelpTranslation)
	    {
			myClickedBtnForTranslation = "";
    		getTextTranslation(pView);
		}

		// Open or closed is read from the section's current visibility, and the arrow icon is
		// switched to match.
		if (myLinearSettingsListeCouleurs__.getVisibility() == LinearLayout.VISIBLE)
		{
			myLinearSettingsListeCouleurs__.setVisibility(LinearLayout.GONE);
			myTvSettingsListeCouleurs__.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_expand_dark ,0);
		}
		else
		{
			myLinearSettingsListeCouleurs__.setVisibility(LinearLayout.VISIBLE);
			myTvSettingsListeCouleurs__.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_collapse_dark ,0);
		}
	}
	
	/*
	 * Fonction appelee lors du clic sur le label de la section Police
	 */
	public void onClickSettingsPolice(View pView) 
	{
		// Header click for the font section, with the same translation step and toggle as the
		// other headers.
		entry_log("");

		if (myPrefActiverHelpTranslation)
	    {
			myClickedBtnForTranslation = "";
    		getTextTranslation(pView);
		}

		if (myLinearSettingsPolice_________.getVisibility() == LinearLayout.VISIBLE)
		{
			myLinearSettingsPolice_________.setVisibility(LinearLayout.GONE);
			myTvSettingsPolice_________.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_expand_dark ,0);
		}
		else
		{
			myLinearSettingsPolice_________.setVisibility(LinearLayout.VISIBLE);
			myTvSettingsPolice_________.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_collapse_dark , 0);
		}
	}
	
	/*
	 * Fonction appelee lors du clic sur le label de la section OptionsListes
	 */
	public void onClickSettingsOptionsListes(View pView) 
	{
		// Header click for the list options section, toggled the same way.
		entry_log("");

		if (myPrefActiverHelpTranslation)
	    {
			myClickedBtnForTranslation = "";
    		getTextTranslation(pView);
		}

		if (myLinearSettingsOptionsListes__.getVisibility() == LinearLayout.VISIBLE)
		{
			myLinearSettingsOptionsListes__.setVisibility(LinearLayout.GONE);
			myTvSettingsOptionsListes__.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_expand_dark ,0);
		}
		else
		{
			myLinearSettingsOptionsListes__.setVisibility(LinearLayout.VISIBLE);
			myTvSettingsOptionsListes__.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_collapse_dark , 0);
		}
	}

	/*
	 * Fonction appelee lors du clic sur le label de la section Save DB
	 */
	public void onClickSettingsSaveDb(View pView) 
	{
		// Header click for the database backup section, toggled the same way.
		entry_log("");

		if (myPrefActiverHelpTranslation)
	    {
			myClickedBtnForTranslation = "";
    		getTextTranslation(pView);
		}

	    if (myLinearSettingsSaveDb_________.getVisibility() == LinearLayout.VISIBLE)
		{
			myLinearSettingsSaveDb_________.setVisibility(LinearLayout.GONE);
			myTvSettingsSaveDb_________.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_expand_dark ,0);
		}
		else
		{
			myLinearSettingsSaveDb_________.setVisibility(LinearLayout.VISIBLE);
			myTvSettingsSaveDb_________.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_collapse_dark , 0);
		}
	}
	

	/*
	 * Fonction appelee lors du clic sur le label de la section Google Drive
	 */
	public void onClickSettingsGoogleDrive(View pView) 
	{
		// Header click for the Drive section, toggled the same way.
		entry_log("");

		if (myPrefActiverHelpTranslation)
	    {
			myClickedBtnForTranslation = "";
    		getTextTranslation(pView);
		}

	    if (myLinearSettingsGoogleDrive____.getVisibility() == LinearLayout.VISIBLE)
		{
			myLinearSettingsGoogleDrive____.setVisibility(LinearLayout.GONE);
			myTvSettingsGoogleDrive____.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_expand_dark ,0);
		}
		else
		{
			myLinearSettingsGoogleDrive____.setVisibility(LinearLayout.VISIBLE);
			myTvSettingsGoogleDrive____.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_collapse_dark , 0);
		}
	}

	
	/*
	 * Fonction appelee lors du clic sur le label de la section HelpTranslation
	 */
	public void onClickSettingsHelpTranslation(View pView)
	{
		// Header click for the translation help section, toggled the same way.
		entry_log("");

		if (myPrefActiverHelpTranslation)
		{
			myClickedBtnForTranslation = "";
			getTextTranslation(pView);
		}

		if (myLinearSettingsHelpTranslation.getVisibility() == LinearLayout.VISIBLE)
		{
			myLinearSettingsHelpTranslation.setVisibility(LinearLayout.GONE);
			myTvSettingsHelpTranslation.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_expand_dark ,0);
		}
		else
		{
			myLinearSettingsHelpTranslation.setVisibility(LinearLayout.VISIBLE);
			myTvSettingsHelpTranslation.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_collapse_dark , 0);
		}
	}



	/**
	 * Partie de code change la langue
	 */
	public void addListenerOnSpinnerItemSelectionLangue() 
	{
		// Registers the language listener. A selection whose position equals the stored
		// myPrefLanguePos_ is ignored, which covers the initial selection and spinner rebuilds; a
		// new position shows the progress popup and starts setLanguageTacheAsynchrone, which saves
		// it.
		entry_log("");
		
	    mySpinnerPrefLangue.setOnItemSelectedListener(new CustomOnItemSelectedListener() {
			@Override
			public void onItemSelected (AdapterView<?> parent, View view, int pos, long id) 
			{
				entry_log("");
				//After the user makes a selection, we can get the item at position selected
				if (parent.getItemAtPosition(pos) != null)
				{
					// The stored position is updated only inside the task, so the comparison here
					// is against the language last applied.
					String myPrefLanguePos_old = myPrefLanguePos_;
					myLanguePos_new = String.valueOf(mySpinnerPrefLangue.getSelectedItemPosition());
					if (!myLanguePos_new.equals(myPrefLanguePos_old))
					{
						// The selected entry's text is what the task saves as the language code;
						// an empty text makes the task fall back to the device language.
						myLangueCode_new = mySpinnerPrefLangue.getSelectedItem().toString();
						
						// The popup's bar is then moved by the task's onProgressUpdate through
						// myProgressBar.
						displayPopupProgressBar(
								getResources().getString(
										getResources().getIdentifier("@string/titreProgressBarChangeLanguage", "base-strings", myBaseContext.getPackageName())
								),
								"progbar_rect"
						);
			        
				        // A new task instance is needed for each change, since an AsyncTask can be
				        // executed only once.
				        mySetLanguageTacheAsynchrone = new setLanguageTacheAsynchrone();
						mySetLanguageTacheAsynchrone.execute(); 
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
	    });
	}

	/**
	 * Partie de code change la devise
	 */
	public void addListenerOnSpinnerItemSelectionDevise()
	{
		// Registers the currency listener, which saves the position and code on every selection
		// event.
		entry_log("");
		
		mySpinnerPrefDevise.setOnItemSelectedListener(new CustomOnItemSelectedListener() {
		
			@Override
			public void onItemSelected (AdapterView<?> parent, View view, int pos, long id) 
			{
				entry_log("");
				//After the user makes a selection, we can get the item at position selected
				if (parent.getItemAtPosition(pos) != null)
				{
					myPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext()); 
					SharedPreferences.Editor edit = myPreferences.edit();
			        
					myPrefDevisePos_ = String.valueOf(mySpinnerPrefDevise.getSelectedItemPosition());
					myPrefDeviseCode = myListeDevises.get(Integer.valueOf(myPrefDevisePos_));
					// The code is the text before " (": an entry such as "ABC (x)" is saved as
					// "ABC".
					myPrefDeviseCode = myPrefDeviseCode.substring(0,myPrefDeviseCode.indexOf(" ("));

					// On sauvegarde l'information sur la devise choisie
					edit.putString("prefDisplayDevisePos_", myPrefDevisePos_);
					edit.putString("prefDisplayDeviseCode", myPrefDeviseCode);
					edit.commit();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * Partie de code change le format de la date
	 */
	public void addListenerOnSpinnerItemSelectionFormatDate()
	{
		// Registers the date-format listener: it saves the position and the entry text as the
		// format code, then redraws the last-sync date so that it is shown after the new choice.
		entry_log("");
		
		mySpinnerPrefFormatDate.setOnItemSelectedListener(new CustomOnItemSelectedListener() {
		
			@Override
			public void onItemSelected (AdapterView<?> parent, View view, int pos, long id) 
			{
				entry_log("");
				//After the user makes a selection, we can get the item at position selected
				if (parent.getItemAtPosition(pos) != null)
				{
					myPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext()); 
					SharedPreferences.Editor edit = myPreferences.edit();
			        
					myPrefFormatDatePos_ = String.valueOf(mySpinnerPrefFormatDate.getSelectedItemPosition());
					myPrefFormatDateCode = myListeFormatDates.get(Integer.valueOf(myPrefFormatDatePos_));

					// On sauvegarde l'information sur le format de date choisi
					edit.putString("prefDisplayFormatDatePos_", myPrefFormatDatePos_);
					edit.putString("prefDisplayFormatDateCode", myPrefFormatDateCode);
					edit.commit();

					// on met a jour la date dans l'affichage
					myPrefLastSynchro = myPreferences.getString("prefLastSynchro","19000101000000");
					if (myPrefLastSynchro != null && myTvPrefLastSynchroDate != null)
					{
						myTvPrefLastSynchroDate.setText(formatDateHeureMMDDYYYY(myPrefLastSynchro));
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}


	/**
	 * Initialisation des couleurs si le theme change
	 * @param pThemePos_new
	 */
	public void initColorsFromTheme(String pThemePos_new)
	{
		// Puts the six colour spinners on fixed positions for a theme position; each change of
		// position later reaches the colour listeners, which save the colour and, for the bar and
		// the product list, redraw the screen. Theme "2" uses one position for every list and
		// theme "3" uses position 0 everywhere; any other value leaves the colours as they are.
		switch (pThemePos_new)
        {
        	case "0":
			{
				mySpinnerPrefCouleurBarreAction_____.setSelection(Integer.valueOf("4"));
				mySpinnerPrefCouleurListeProduits___.setSelection(Integer.valueOf("7"));
				mySpinnerPrefCouleurListeAlertes____.setSelection(Integer.valueOf("13"));
				mySpinnerPrefCouleurListeEnStock____.setSelection(Integer.valueOf("11"));
				mySpinnerPrefCouleurListePanier_____.setSelection(Integer.valueOf("18"));
				mySpinnerPrefCouleurListeProduitsRef.setSelection(Integer.valueOf("19"));
				 break;
        	}
            case "1":
            {
				mySpinnerPrefCouleurBarreAction_____.setSelection(Integer.valueOf("15"));
				mySpinnerPrefCouleurListeProduits___.setSelection(Integer.valueOf("2"));
				mySpinnerPrefCouleurListeAlertes____.setSelection(Integer.valueOf("13"));
				mySpinnerPrefCouleurListeEnStock____.setSelection(Integer.valueOf("11"));
				mySpinnerPrefCouleurListePanier_____.setSelection(Integer.valueOf("18"));
				mySpinnerPrefCouleurListeProduitsRef.setSelection(Integer.valueOf("19"));
				break;
            }
            case "2":
            {
				mySpinnerPrefCouleurBarreAction_____.setSelection(Integer.valueOf("4"));
				mySpinnerPrefCouleurListeProduits___.setSelection(Integer.valueOf("5"));
				mySpinnerPrefCouleurListeAlertes____.setSelection(Integer.valueOf("5"));
				mySpinnerPrefCouleurListeEnStock____.setSelection(Integer.valueOf("5"));
				mySpinnerPrefCouleurListePanier_____.setSelection(Integer.valueOf("5"));
				mySpinnerPrefCouleurListeProduitsRef.setSelection(Integer.valueOf("5"));
				break;
            }
            case "3":
            {
				mySpinnerPrefCouleurBarreAction_____.setSelection(Integer.valueOf("0"));
				mySpinnerPrefCouleurListeProduits___.setSelection(Integer.valueOf("0"));
				mySpinnerPrefCouleurListeAlertes____.setSelection(Integer.valueOf("0"));
				mySpinnerPrefCouleurListeEnStock____.setSelection(Integer.valueOf("0"));
				mySpinnerPrefCouleurListePanier_____.setSelection(Integer.valueOf("0"));
				mySpinnerPrefCouleurListeProduitsRef.setSelection(Integer.valueOf("0"));
				break;
            }
            default:
            {
            	break;
            }
		}		
	}
	

	/**
	 * initialisation de la police lors d'un changement de police 
	 * appele par l'event addListenerOnSpinnerItemSelectionFont
	 * @param pFontPos_new
	 */
	public void initPoliceFromFont(String pFontPos_new)
	{
		// Replaces the default MONOSPACE typeface with one font file per position "0" to "10"; the
		// position comes from the font spinner, so the cases must follow the order of
		// myListeFonts, and any other position changes nothing.
		switch (pFontPos_new)
        {
        	case "0":
            {
                MyFontsOverride.setDefaultFont(this, "MONOSPACE", "Rosemary.ttf"); 
                break;
            }
            case "1":
            {
                MyFontsOverride.setDefaultFont(this, "MONOSPACE", "ALGER.TTF");
                break;
            }
            case "2":
            {
                MyFontsOverride.setDefaultFont(this, "MONOSPACE", "BASKVILL.TTF");
                break;
            }
            case "3":
            {
                MyFontsOverride.setDefaultFont(this, "MONOSPACE", "CURLZ___.TTF"); 
                break;
            }
            case "4":
            {
                MyFontsOverride.setDefaultFont(this, "MONOSPACE", "angsauz.ttf");
                break;
            }
            case "5":
            {
                MyFontsOverride.setDefaultFont(this, "MONOSPACE", "BRITANIC.TTF");
                break;
            }
            case "6":
            {
                MyFontsOverride.setDefaultFont(this, "MONOSPACE", "BROADW.TTF");
                break;
            }
             case "7":
            {
                MyFontsOverride.setDefaultFont(this, "MONOSPACE", "RAVIE.TTF");
                break;
            }
            case "8":
            {
                MyFontsOverride.setDefaultFont(this, "MONOSPACE", "COOPBL.TTF"); 
                break;
            }
            case "9":
            {
                MyFontsOverride.setDefaultFont(this, "MONOSPACE", "FRSCRIPT.TTF");
                break;
            }
            case "10":
            {
                MyFontsOverride.setDefaultFont(this, "MONOSPACE", "LHANDW.TTF");
                break;
            }
		}
	}
	
	/**
	 * Partie de code change le theme
	 * si le theme change les couleurs sont reinitialisees et stockees
	 */
	public void addListenerOnSpinnerItemSelectionTheme() 
	{
		// Registers the theme listener. Only a position different from myPrefThemePos counts: the
		// colour spinners are set for the theme first, then the position is saved, and the screen
		// is redrawn.
		entry_log("");
		
		mySpinnerPrefTheme.setOnItemSelectedListener(new CustomOnItemSelectedListener() {
			@Override
			public void onItemSelected (AdapterView<?> parent, View view, int pos, long id) 
			{
				entry_log("");
				//After the user makes a selection, we can get the item at position selected
		        if (parent.getItemAtPosition(pos) != null)
				{
					String myPrefThemePos_old = myPrefThemePos;
					myThemePos_new = String.valueOf(mySpinnerPrefTheme.getSelectedItemPosition()); 
					if (!myThemePos_new.equals(myPrefThemePos_old))
					{
						//********************************************************
				        // INIT THEME COLOR //
				        initColorsFromTheme(myThemePos_new);

						myPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
						SharedPreferences.Editor edit = myPreferences.edit();
				        
						// Updated before initSpinners rebuilds the theme spinner, so the rebuilt
						// spinner's selection equals the stored value and is not taken as another
						// change.
						myPrefThemePos = String.valueOf(mySpinnerPrefTheme.getSelectedItemPosition());

						// On sauvegarde le theme choisi
						edit.putString("prefDisplayThemePos", myPrefThemePos);
						edit.commit();

				        //********************************************************
						// INIT LES TRADUCTIONS SI BESOIN //
						initTranslatedTexts(myPrefDisplayCodeCouleurPolice,c_do_setTaillePolice, c_do_setItalics);
						initSpinners();
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
	    });
	}

	/**
	 * Partie de code change la police
	 * elle appelle la focntion qui modifie les donnees de la police
	 * initPoliceFromFont
	 */
	public void addListenerOnSpinnerItemSelectionFont() 
	{
		// Registers the font listener: a new position swaps the default typeface, is saved, and
		// the screen is redrawn; as for the theme, saving before initSpinners keeps the rebuild
		// from counting as another change.
		entry_log("");
		
		mySpinnerPrefFont.setOnItemSelectedListener(new CustomOnItemSelectedListener() {
			@Override
			public void onItemSelected (AdapterView<?> parent, View view, int pos, long id) 
			{
				entry_log("");

				//After the user makes a selection, we can get the item at position selected
				if (parent.getItemAtPosition(pos) != null)
				{
					String myPrefFontPos_old = myPrefFontPos;
					myFontPos_new = String.valueOf(mySpinnerPrefFont.getSelectedItemPosition()); 
					if (!myFontPos_new.equals(myPrefFontPos_old))
					{
						initPoliceFromFont(myFontPos_new);

						myPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
						SharedPreferences.Editor edit = myPreferences.edit();
				        
						myPrefFontPos = String.valueOf(mySpinnerPrefFont.getSelectedItemPosition());

						// On sauvegarde la police choisie
						edit.putString("prefDisplayFontPos", myPrefFontPos);
						edit.commit();

				        //********************************************************
						// INIT LES TRADUCTIONS SI BESOIN //
						initTranslatedTexts(myPrefDisplayCodeCouleurPolice,c_do_setTaillePolice, c_do_setItalics);
						initSpinners();
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
	    });
	}
	
	
	
	/**
	 * Affiche ou masque les lignes de partage Google Drive selon le compte connecte
	 */
	public static void afficherMasquerDriveLines() 
	{
		// Shows the share spinner row only when a connection account is set. The invitation row
		// and its separator need a connection account and an empty slot 00: account "a" with no
		// shared account shows both rows, account "a" sharing with "b" shows only the spinner, and
		// no account hides all three.
		if (myPrefDriveAccountConnexion.equals(""))
		{
			myLinearPrefSpinnerShareDrive__.setVisibility(View.GONE);
		}
		else
		{
			myLinearPrefSpinnerShareDrive__.setVisibility(View.VISIBLE);
		}
		
		if (myPrefDriveAccountConnexion.equals("") || ! myPrefDriveAccountShared_00.equals("")) 
		{
			myLinearPrefMailShareDrive_____.setVisibility(View.GONE);
			myViewLigneShareDrive__________.setVisibility(View.GONE);
		}
		else
		{
			myLinearPrefMailShareDrive_____.setVisibility(View.VISIBLE);
			myViewLigneShareDrive__________.setVisibility(View.VISIBLE);  	    	
		}
	}
	
	
	
	/**
	 * Gestion de l'appel au service google setGoogleAccountConnexion
	 */
	public void getAccountPickerConnexion () {
	
		// Opens the system account picker limited to accounts of type "com.google", always
		// prompting, under request code 1; onActivityResult receives the chosen name.
		entry_log("");
		
 		Intent intent = AccountPicker.newChooseAccountIntent(null,
	        null, new String[]{"com.google"},
	        true, null, null, null, null);
		startActivityForResult(intent, 1);
		
	}
	
	/**
	 * Recuperation du compte Google que l'utilisateur a choisi pour que l'application accede a son compte
	 */
	@Override
	public void onActivityResult(int pRequestCode, int pResultCode, Intent pData) 
	{
		// Handles the account picker (code 1) and the authorization recovery screen (code 2);
		// other codes, such as 14 from the help screen, fall through.
		entry_log("");
		super.onActivityResult(pRequestCode, pResultCode, pData);
		switch (pRequestCode) 
		{
			case 1:
			{
				switch (pResultCode)
				{
					case Activity.RESULT_OK:
					{
					    // The picked name takes the same path as choosing a listed account: it
					    // becomes the connection account and all share data are reset.
					    String email = pData.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
					    getConnexionAndSharedAccountsIds(email);
					    break;
					}
					case Activity.RESULT_CANCELED:
					{
					    // Cancelling puts the spinner back on position 0; when the listener sees
					    // that position while an account is stored, it clears the connection.
					    mySpinnerPrefDriveAccountsConnexion.setSelection(0);
				    	break;
					}
					default:
					{
				    	break;
					}
				}
				break;
			}
			case 2:
			{
				// For request code 2, a refused authorization resets the connection spinner to
				// position 0.
				if (pResultCode != Activity.RESULT_OK) {
					mySpinnerPrefDriveAccountsConnexion.setSelection(0);
				}
				break;
			}
		}
	}








    /**
     * Registers the connection account listener. It acts only on a change: nothing when no account
     * is stored and position 0 is selected, otherwise when the entry text differs from the stored
     * account. Position 0 clears the account, the "select_account" entry opens the picker after
     * the contacts permission, and any other entry becomes the connection account. Example: stored
     * "" and a listed account "x" chosen is a change and connects to "x".
     */
    public void addListenerOnSpinnerItemSelectionDriveAccountsConnexion() {
        entry_log("");
            mySpinnerPrefDriveAccountsConnexion.setOnItemSelectedListener(new CustomOnItemSelectedListener()
            {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long arg3)
            {
                entry_log("");
                Boolean accountChange = false;
                if (parent.getItemAtPosition(pos) != null) {
                    String myPrefDriveAccountConnexion_old = myPrefDriveAccountConnexion;
                    myConnexionDriveAccounts_new = mySpinnerPrefDriveAccountsConnexion.getSelectedItem().toString();
                    if ((myPrefDriveAccountConnexion.equals("")) &&
                        (mySpinnerPrefDriveAccountsConnexion.getSelectedItemPosition() == 0)) accountChange = false;
                    else if (!myConnexionDriveAccounts_new.equals(myPrefDriveAccountConnexion_old)) accountChange = true;
                    if ( !accountChange ) return;
                    // Position 0 means no account: the connection is cleared through
                    // getConnexionAndSharedAccountsIds with an empty name.
                    if ( mySpinnerPrefDriveAccountsConnexion.getSelectedItemPosition() == 0 ) {
                        myPrefDriveAccountConnexion = "";
                        getConnexionAndSharedAccountsIds(myPrefDriveAccountConnexion);
                    } else {
                        // Choosing the "select_account" entry opens the account picker instead of
                        // connecting.
                        if (mySpinnerPrefDriveAccountsConnexion.getSelectedItem().toString().equals(
                                getResources().getString(
                                        getResources().getIdentifier("@string/select_account", "base-strings",
                                                getApplicationContext().getPackageName()))) ) {
                            // A true result means the READ_CONTACTS request has just been issued;
                            // the picker is opened later from onRequestPermissionsResult under the
                            // same code c_request_READ_CONTACTS_and_PICKER.
                            if ( checkPermissionReadContacts(c_request_READ_CONTACTS_and_PICKER) ) return;
                            getAccountPickerConnexion();
                        } else {
                            myPrefDriveAccountConnexion = String.valueOf(mySpinnerPrefDriveAccountsConnexion.getSelectedItem().toString()  );
                            getConnexionAndSharedAccountsIds(myPrefDriveAccountConnexion);
                        }
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Recuperation des comptes associes
     * @param accountName : correspond à (pref)myPrefDriveAccountConnexion compte associé au compte de connexion
     */
    public void getConnexionAndSharedAccountsIds(String accountName) {
        // Makes accountName the connection account and starts over: the account list and spinner
        // are rebuilt, the folder id and all six shared slots are blanked in preferences and in
        // memory, and the share rows are updated. With an empty name the shared list is reset and
        // the method stops; otherwise it connects with the "LISTE_REP" tag, which onConnOK turns
        // into a CONNECT listing that finds or creates the account's folder and then lists the
        // shared folders.
        entry_log("");
        SettingsActivity.myPrefDriveAccountConnexion = accountName;

        // The share views are looked up here too, since this method also runs from the picker
        // result and the permission result.
        mySpinnerPrefDriveAccountsShared = (Spinner) findViewById(com.syrorio.team.R.id.spinnerPrefDriveAccountsShared);

        myLinearPrefSpinnerShareDrive__ = (LinearLayout) findViewById(com.syrorio.team.R.id.llPrefSpinnerShareDrive);
        myLinearPrefMailShareDrive_____ = (LinearLayout) findViewById(com.syrorio.team.R.id.llPrefMailShareDrive);
        myViewLigneShareDrive__________ = findViewById(com.syrorio.team.R.id.viewLigneShareDrive);

        // This time list errors are shown, since an account has just been chosen.
        initListeDriveAccountsConnexion(c_do_display_error_message);
        initSpinnersDriveAccountsConnexion();
        int selectedPosition = 0;
        if ( ! myPrefDriveAccountConnexion.equals("") ) {
            selectedPosition = myListeDriveAccountsConnexion.indexOf(myPrefDriveAccountConnexion);
        }
        // The rebuilt spinner is set to the new account, which its listener then sees as
        // unchanged.
        mySpinnerPrefDriveAccountsConnexion.setSelection(selectedPosition);

        if (myPreferences == null) myPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        SharedPreferences.Editor editor = myPreferences.edit();
        // Committed together, so no folder or share data of the previous account stays stored next
        // to the new one.
        editor.putString("prefDriveAccountConnexion", myPrefDriveAccountConnexion);
        editor.putString("prefDirectoryIdConnexion", "");
        editor.putString("prefDriveAccountShared_00", "");
        editor.putString("prefDriveAccountShared_01", "");
        editor.putString("prefDriveAccountShared_02", "");
        editor.putString("prefDriveAccountShared_03", "");
        editor.putString("prefDriveAccountShared_04", "");
        editor.putString("prefDriveAccountShared_05", "");
        editor.putString("prefDirectoryIdShared__00", "");
        editor.putString("prefDirectoryIdShared__01", "");
        editor.putString("prefDirectoryIdShared__02", "");
        editor.putString("prefDirectoryIdShared__03", "");
        editor.putString("prefDirectoryIdShared__04", "");
        editor.putString("prefDirectoryIdShared__05", "");
        editor.commit();
        myPrefDirectoryIdConnexion = "";
        myPrefDriveAccountShared_00 = "";
        myPrefDriveAccountShared_01 = "";
        myPrefDriveAccountShared_02 = "";
        myPrefDriveAccountShared_03 = "";
        myPrefDriveAccountShared_04 = "";
        myPrefDriveAccountShared_05 = "";
        myPrefDirectoryIdShared__00 = "";
        myPrefDirectoryIdShared__01 = "";
        myPrefDirectoryIdShared__02 = "";
        myPrefDirectoryIdShared__03 = "";
        myPrefDirectoryIdShared__04 = "";
        myPrefDirectoryIdShared__05 = "";
        if (myEditPrefSelectedSharedDrive__ == null) {
            myEditPrefSelectedSharedDrive__ = (EditText) findViewById(com.syrorio.team.R.id.editPrefSelectedSharedDrive);
        }
        // The guest field is cleared to match the blanked slot 00.
        myEditPrefSelectedSharedDrive__.setText("");
        afficherMasquerDriveLines();

        if (myPrefDriveAccountConnexion.equals("")) {
            refreshListeDriveAccountsShared();
            initSpinnersDriveAccountsShared();
            return;
        } else {
            // If the permission request is issued here, the Drive connection resumes in
            // onRequestPermissionsResult under code c_request_READ_CONTACTS_and_LIST_REP, which
            // repeats the progress popup and the connect call.
            if ( checkPermissionReadContacts(c_request_READ_CONTACTS_and_LIST_REP) ) return;
        }
        // The progress popup stays up until the listing's LISTE_REP step closes it, or onConnFail
        // does.
        displayPopupProgressBar(getResources().getString(
                                getResources().getIdentifier("@string/info_connexion_drive", "base-strings",
                                        myBaseContext.getPackageName())), "progbar_circ");
        // When init fails the method stops without connecting.
        if (!RESTv2.init(this)) return;
        RESTv2.connect("LISTE_REP", "", null, null);
    }

    /**
     * Mots cle : onRequestPermissionsResult
     * Permet de rappeler la fonction appelante si autorisation = true
     */
    @Override
    public Boolean checkPermissionWriteExternalStorage(int requestCodeAppelant) {
        // Returns true when the write permission had to be requested (Android 6.0 and later, not
        // yet granted), telling the caller to stop; the answer comes to onRequestPermissionsResult
        // with the caller's code. False means the caller may go on: granted, or an older system
        // where install-time grants apply.
        entry_log("");
        int requestCodePermission = requestCodeAppelant;
        int accessCoarseLocationPermission;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            accessCoarseLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (accessCoarseLocationPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        requestCodePermission);
                return true;
            }
        }
        return false;
    }

    @Override
    public Boolean checkPermissionReadContacts(int requestCodeAppelant) {
        entry_log("");
        int requestCodePermission = requestCodeAppelant;
        int readContactsPermission;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            readContactsPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
            if (readContactsPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        this, new String[] {Manifest.permission.READ_CONTACTS},
                        requestCodePermission);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        entry_log("");
        // Only the first result is checked, as each request here asks for a single permission.
        if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            switch (requestCode) {
                case c_request_READ_CONTACTS_and_LIST_REP:
                    displayPopupProgressBar(getResources().getString(
                            getResources().getIdentifier("@string/info_connexion_drive", "base-strings",
                                    myBaseContext.getPackageName())), "progbar_circ");
                    if (!RESTv2.init(this)) return;
                    RESTv2.connect("LISTE_REP", "", null, null);
                    break;
                case c_request_READ_CONTACTS_and_PICKER:
                    getAccountPickerConnexion();
                    break;
                case c_request_WRITE_EXTERNAL_STORAGE_and_SAVE:
                    executeLocalSave();
                    break;
                case c_request_WRITE_EXTERNAL_STORAGE_and_RESTORE:
                    executeLocalRestore();
                    break;
                // Both sync codes end in the same Drive connection with the "SYNCHRO" tag; from
                // the contacts grant this goes straight to the connection.
                case c_request_READ_CONTACTS_and_SYNCHRO:
                case c_request_WRITE_EXTERNAL_STORAGE_and_SYNCHRO:
                    displayPopupProgressBar(getResources().getString(
                            getResources().getIdentifier("@string/prefTextTitreSynchroDrive", "base-strings",
                                    myBaseContext.getPackageName())), "progbar_circ");
                    if (!RESTv2.init(this)) return;
                    RESTv2.connect("SYNCHRO", "", null, null);
                    break;
            }
        } else if ((requestCode == c_request_READ_CONTACTS) || (requestCode == c_request_READ_CONTACTS_and_STOP)) {
            // Refused contacts access clears the connection account and its share data.
            mySpinnerPrefDriveAccountsConnexion.setSelection(0);
            myPrefDriveAccountConnexion = "";
            getConnexionAndSharedAccountsIds(myPrefDriveAccountConnexion);
        }
    }

    /**
     * Static listener for the shared account spinner (slot 00). It acts when position 0 is chosen
     * while an account is stored, or when another account's text is chosen. A real account needs a
     * connection account first, otherwise a short message is shown and nothing is saved. Example:
     * lists ["label", "b"] and ids ["", "id-b"]; choosing index 1 stores "b" and "id-b".
     */
    public static void addListenerOnSpinnerItemSelectionDriveAccountsShared() {
        entry_log("");
            mySpinnerPrefDriveAccountsShared.setOnItemSelectedListener(new CustomOnItemSelectedListener()
            {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long arg3)
            {
                entry_log("");
                Boolean accountChange = false;
                if (parent.getItemAtPosition(pos) != null) {
                    String myPrefDriveAccountShared_00_old = myPrefDriveAccountShared_00;
                    mySharedDriveAccounts_new = mySpinnerPrefDriveAccountsShared.getSelectedItem().toString();
                    if ((myPrefDriveAccountShared_00.equals("")) &&
                        (mySpinnerPrefDriveAccountsShared.getSelectedItemPosition() == 0)) accountChange = false;
                    else if (mySpinnerPrefDriveAccountsShared.getSelectedItemPosition() == 0) accountChange = true;
                    else if (!mySharedDriveAccounts_new.equals(myPrefDriveAccountShared_00_old)) accountChange = true;
                    if ( !accountChange ) return;
                    if ( mySpinnerPrefDriveAccountsShared.getSelectedItemPosition() != 0 ) {
                        // A shared folder can only be taken once a connection account exists.
                        if (myPrefDriveAccountConnexion.equals("")) {
                            CharSequence text = myBaseContext.getResources().getString(
                                    myBaseContext.getResources().getIdentifier("@string/info_choose_connexion_drive_account", "base-strings", myBaseContext.getPackageName()));
                            int duration = Toast.LENGTH_SHORT;
                            Toast toast = Toast.makeText(myBaseContext, text, duration);
                            toast.show();
                            return;
                        }
                    }
                    myPreferences = PreferenceManager.getDefaultSharedPreferences(myBaseContext);
                    SharedPreferences.Editor editor = myPreferences.edit();
                    int selectedPosition = mySpinnerPrefDriveAccountsShared.getSelectedItemPosition();
                    if (selectedPosition == 0) {
                        myPrefDriveAccountShared_00 = "";
                        myPrefDirectoryIdShared__00 = "";
                    } else {
                        myPrefDriveAccountShared_00 = String.valueOf(mySpinnerPrefDriveAccountsShared.getSelectedItem().toString()  );
                        // The folder id comes from the id list at the same index, which is why
                        // accounts and ids are always added to their two lists together.
                        myPrefDirectoryIdShared__00 = myListeDriveDirectIdShared.get(selectedPosition).toString();
                    }
                    editor.putString( "prefDriveAccountShared_00", myPrefDriveAccountShared_00);
                    editor.putString( "prefDirectoryIdShared__00", myPrefDirectoryIdShared__00);
                    editor.commit();
                    // Rows are updated again because slot 00 decides whether the invitation row
                    // shows.
                    afficherMasquerDriveLines();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Saves the default filter position and its code on every selection event, including the
     * initial one.
     */
    public void addListenerOnSpinnerItemSelectionOptionParDefautFiltre() {
        entry_log("");
        mySpinnerPrefFiltreParDefaut.setOnItemSelectedListener(new CustomOnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
            {
                entry_log("");
                if (parent.getItemAtPosition(pos) != null) {
                    myPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                    SharedPreferences.Editor editor = myPreferences.edit();
                    myPrefFiltreParDefautPos = String.valueOf(mySpinnerPrefFiltreParDefaut.getSelectedItemPosition());
                    myPrefFiltreParDefautCode = listFiltreParDefautCode.get(Integer.valueOf(myPrefFiltreParDefautPos));
                    editor.putString( "prefDisplayFiltreParDefautPos", myPrefFiltreParDefautPos);
                    editor.putString( "prefDisplayFiltreParDefautCode", myPrefFiltreParDefautCode);
                    editor.commit();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Saves the default sort position and its code the same way.
     */
    public void addListenerOnSpinnerItemSelectionOptionParDefautTri() {
        entry_log("");
        mySpinnerPrefTriParDefaut.setOnItemSelectedListener(new CustomOnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
            {
                entry_log("");
                if (parent.getItemAtPosition(pos) != null) {
                    myPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                    SharedPreferences.Editor editor = myPreferences.edit();
                    myPrefTriParDefautPos = String.valueOf(mySpinnerPrefTriParDefaut.getSelectedItemPosition());
                    myPrefTriParDefautCode = listTriParDefautCode.get(Integer.valueOf(myPrefTriParDefautPos));
                    editor.putString( "prefDisplayTriParDefautPos", myPrefTriParDefautPos);
                    editor.putString( "prefDisplayTriParDefautCode", myPrefTriParDefautCode);
                    editor.commit();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Bar colour listener: the toolbar is set again as support action bar, its background and the
     * status bar take the colour, both position and colour value are saved, and the screen is
     * redrawn. initSpinners does not rebuild the colour spinners, so the redraw does not call this
     * listener again.
     */
    public void addListenerOnSpinnerItemSelectionCouleurBarreAction() {
        entry_log("");
            mySpinnerPrefCouleurBarreAction_____.setOnItemSelectedListener(new CustomOnItemSelectedListenerColor(getBaseContext())
            {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
            {
                entry_log("");
                if (parent.getItemAtPosition(pos) != null) {
                        // The position is read back from the spinner's current selection.
                        pos = mySpinnerPrefCouleurBarreAction_____.getSelectedItemPosition();
                        myColorHere = myColorsSpinner.get(pos).getColor();
                        myToolbar = (Toolbar) findViewById(com.syrorio.team.R.id.toolbar);
                        myToolbar.setTitle(getResources().getIdentifier("@string/pdt_name", "base-strings", getPackageName()));
                        setSupportActionBar(myToolbar);
                        myActionBar = getSupportActionBar();
                        myActionBar.setBackgroundDrawable(new ColorDrawable(myColorHere));
                        setStatusBarColor(myColorHere);
                        myPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                        SharedPreferences.Editor editor = myPreferences.edit();
                        editor.putString("prefDisplayCouleurBarreActionPos", String.valueOf(pos));
                        myColorHere = myColorsSpinner.get(pos).getColor();
                        editor.putInt("prefDisplayCouleurBarreActionCode", myColorHere);
                        editor.commit();
                        initTranslatedTexts(myPrefDisplayCodeCouleurPolice, c_do_setTaillePolice, c_do_setItalics);
                        initSpinners();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Saves the in-stock list colour position and value; no redraw follows on this screen.
     */
    public void addListenerOnSpinnerItemSelectionCouleurListeEnStock() {
        entry_log("");
        mySpinnerPrefCouleurListeEnStock____.setOnItemSelectedListener(new CustomOnItemSelectedListenerColor(getBaseContext())
            {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
            {
                if (parent.getItemAtPosition(pos) != null) {
                        myPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                        SharedPreferences.Editor editor = myPreferences.edit();
                        editor.putString("prefDisplayCouleurListeEnStockPos", String.valueOf(mySpinnerPrefCouleurListeEnStock____.getSelectedItemPosition()));
                        myColorHere = myColorsSpinner.get(mySpinnerPrefCouleurListeEnStock____.getSelectedItemPosition()).getColor();
                        editor.putInt("prefDisplayCouleurListeEnStockCode", myColorHere);
                        editor.commit();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Saves the basket list colour position and value; no redraw follows.
     */
    public void addListenerOnSpinnerItemSelectionCouleurListePanier() {
        entry_log("");
        mySpinnerPrefCouleurListePanier_____.setOnItemSelectedListener(new CustomOnItemSelectedListenerColor(getBaseContext())
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
            {
                if (parent.getItemAtPosition(pos) != null) {
                        myPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                        SharedPreferences.Editor editor = myPreferences.edit();
                        editor.putString("prefDisplayCouleurListePanierPos", String.valueOf(mySpinnerPrefCouleurListePanier_____.getSelectedItemPosition()));
                        myColorHere = myColorsSpinner.get(mySpinnerPrefCouleurListePanier_____.getSelectedItemPosition()).getColor();
                        editor.putInt("prefDisplayCouleurListePanierCode", myColorHere);
                        editor.commit();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Saves the alerts list colour position and value; no redraw follows.
     */
    public void addListenerOnSpinnerItemSelectionCouleurListeAlertes() {
        entry_log("");
        mySpinnerPrefCouleurListeAlertes____.setOnItemSelectedListener(new CustomOnItemSelectedListenerColor(getBaseContext())
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
            {
                if (parent.getItemAtPosition(pos) != null) {
                        myPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                        SharedPreferences.Editor editor = myPreferences.edit();
                        editor.putString("prefDisplayCouleurListeAlertesPos", String.valueOf(mySpinnerPrefCouleurListeAlertes____.getSelectedItemPosition()));
                        myColorHere = myColorsSpinner.get(mySpinnerPrefCouleurListeAlertes____.getSelectedItemPosition()).getColor();
                        editor.putInt("prefDisplayCouleurListeAlertesCode", myColorHere);
                        editor.commit();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

/**
 * Gère les paramètres (préférences utilisateur)
 */








    //===--- METHODES ------==================================================


    /**
     * Cette méthode sert à gérer les listeners de sélection des éléments de la liste déroulante
     * <br>
     */
    public void addListenerOnSpinnerItemSelectionCouleurListeProduits() {
        // The product list colour also becomes the text colour of this screen:
        // myPrefDisplayCodeCouleurPolice takes the value before initTranslatedTexts and
        // initSpinners redraw titles and spinner rows with it.
        entry_log("");
        mySpinnerPrefCouleurListeProduits___.setOnItemSelectedListener(
                new CustomOnItemSelectedListenerColor(getBaseContext())
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (parent.getItemAtPosition(position) != null) {
                    myPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

                    final SharedPreferences.Editor editor = myPreferences.edit();
                    // The list position is saved as the font position too, so both positions are
                    // stored on every list-colour change.
                    editor.putString("prefDisplayCouleurListeProduitsPos", String.valueOf(mySpinnerPrefCouleurListeProduits___.getSelectedItemPosition()));
                    editor.putString("prefDisplayCouleurPolicePos", String.valueOf(mySpinnerPrefCouleurListeProduits___.getSelectedItemPosition()));

                    myColorHere = myColorsSpinner.get(mySpinnerPrefCouleurListeProduits___.getSelectedItemPosition()).getColor();

                    myPrefDisplayCodeCouleurPolice = myColorHere;

                    editor.putInt("prefDisplayCouleurListeProduitsCode", myColorHere);
                    editor.putInt("prefDisplayCouleurPoliceCode", myColorHere);
                    editor.commit();

                    initTranslatedTexts(myPrefDisplayCodeCouleurPolice,
                            c_do_setTaillePolice, c_do_setItalics);
                    initSpinners();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapter) {
            }

        });
    }

    /**
     * Cette méthode sert à gérer les listeners de sélection des éléments de la liste déroulante
     * <br>
     */
    public void addListenerOnSpinnerItemSelectionCouleurListeProduitsRef() {
        // Saves only the reference product list colour; no redraw follows.
        entry_log("");
        mySpinnerPrefCouleurListeProduitsRef.setOnItemSelectedListener(
                new CustomOnItemSelectedListenerColor(getBaseContext())
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (parent.getItemAtPosition(position) != null) {
                    myPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

                    SharedPreferences.Editor editor = myPreferences.edit();
                    editor.putString("prefDisplayCouleurListeProduitsRefPos", String.valueOf(mySpinnerPrefCouleurListeProduitsRef.getSelectedItemPosition()));

                    myColorHere = myColorsSpinner.get(mySpinnerPrefCouleurListeProduitsRef.getSelectedItemPosition()).getColor();

                    editor.putInt("prefDisplayCouleurListeProduitsRefCode", myColorHere);
                    editor.commit();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapter) {
            }

        });
    }

    //===--- Onclick des boutons ------===============================================

    /**
     * Gère le click sur le bouton1
     *
     * @param v le bouton "Sauver local"
     */
    public void onClickLocalSaveDb(View v) {
        // Local save button. In translation-help mode the click only feeds getTextTranslation.
        // Without the storage permission the request is made, and the save resumes from
        // onRequestPermissionsResult under c_request_WRITE_EXTERNAL_STORAGE_and_SAVE.
        entry_log("");

        // Gérer l'affichage des contrôles en mode TraductionAssistée
        if (myPrefActiverHelpTranslation) {
            // Translation-help mode turns the button into a translation target only; no save
            // happens.
            getTextTranslation(v);
            return;
        }

        // Il faut l'autorisation de sauvegarder en dehors de l'application...
        if (checkPermissionWriteExternalStorage(c_request_WRITE_EXTERNAL_STORAGE_and_SAVE)) {
            return;
        }

        executeLocalSave();
    }

    /**
     * Gère l'exécution de la restauration locale en tâche de fond
     */
    public void executeLocalRestore() {
        // Local restore in the background, skipped while mBusy is set. a_readCsvImportFile starts
        // its own task and returns, so this task and mBusy end once the import is queued; the
        // import's onPostExecute closes the progress popup.
        entry_log("");

        if (!mBusy) {
            // Durant l'exécution en tâche de fond, un cercle de progression sera affiché
            displayPopupProgressBar(getResources().getString(getResources().getIdentifier("@string/prefTextTitreRestoreDbLocal", "base-strings", myBaseContext.getPackageName())), "progbar_circ");
            new AsyncTask<Void, Integer, Void>() {

                @Override
                protected void onPreExecute() {
                    entry_log("");
                    super.onPreExecute();
                    // Set in onPreExecute, on the main thread, so a click that comes after execute
                    // already sees it.
                    mBusy = true;
                }

                @Override
                protected void onProgressUpdate(final Integer... values) {
                    entry_log("");
                    super.onProgressUpdate(values);
                }

                @Override
                protected void onPostExecute(final Void unused) {
                    entry_log("");
                    super.onPostExecute(unused);
                    mBusy = false;
                }

                @Override
                protected Void doInBackground(final Void... params) {
                    entry_log("");
                    // For RESTORE_LOCAL the file name argument is not what gets opened: the import
                    // builds the local path itself and falls back to an older file name. A false
                    // refresh flag and a null activity mean no list screen is refreshed
                    // afterwards.
                    a_readCsvImportFile("RESTORE_LOCAL", false, "",
                                        "FULL", "", "ShopStore_by_Local.csv",
                                        "", null, null, null,
                                   true, null);
                    return null;
                }

            }.execute();
        }
    }
    /**
     * Gère l'exécution de la sauvegarde locale en tâche de fond
     */
    public void executeLocalSave() {
        // Local save in the background, skipped while mBusy is set; a_createCsvExportFile runs
        // inside doInBackground and, for SAVE_LOCAL, closes the progress popup itself whether or
        // not a file was produced.
        entry_log("");

        if (!mBusy) {
            // Durant l'exécution en tâche de fond, un cercle de progression sera affiché
            displayPopupProgressBar(getResources().getString(getResources().getIdentifier("@string/prefTextTitreSaveDbLocal", "base-strings", myBaseContext.getPackageName())), "progbar_circ");
            new AsyncTask<Void, Integer, Void>() {

                @Override
                protected void onPreExecute() {
                    entry_log("");
                    super.onPreExecute();
                    mBusy = true;
                }

                @Override
                protected void onProgressUpdate(final Integer... values) {
                    entry_log("");
                    super.onProgressUpdate(values);
                }

                @Override
                protected void onPostExecute(final Void unused) {
                    entry_log("");
                    super.onPostExecute(unused);
                    mBusy = false;
                }

                @Override
                protected Void doInBackground(final Void... params) {
                    entry_log("");

                    a_createCsvExportFile("SAVE_LOCAL", "",
                          null, null, null);
                    return null;
                }

            }.execute();
        }
    }

    /**
     * Gère le click sur le bouton3
     */
    public void onClickDriveSaveDb(View v) {
        // Drive save button. Account and folder ids are read back from preferences first, and
        // without an account a message is shown. The "SAVE" tag leads, through onConnOK and
        // a_driveListFiles, to the text files in the working folder being trashed and a new export
        // being uploaded.
        entry_log("");

        // Gérer l'affichage des controles en mode TraductionAssistée
        if (myPrefActiverHelpTranslation) {
            getTextTranslation(v);
            return;
        }

        // Relire le compte et les répertoires Drive depuis les préférences
        if (myPreferences == null ) {myPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());}
        // Preferences are the source for the account and folder ids here, not the in-memory
        // values.
        myPrefDriveAccountConnexion = myPreferences.getString("prefDriveAccountConnexion", "");
        myPrefDirectoryIdConnexion = myPreferences.getString("prefDirectoryIdConnexion", "");
        myPrefDirectoryIdShared__00 = myPreferences.getString("prefDirectoryIdShared__00", "");

        if (myPrefDriveAccountConnexion.equals("")) {
            final String lMessageChooseAccount = getResources().getString(getResources().getIdentifier("@string/info_choose_connexion_drive_account", "base-strings", getApplicationContext().getPackageName()));
            Toast.makeText(getBaseContext(), lMessageChooseAccount, Toast.LENGTH_SHORT).show();
            return;
        }

        // Durant l'exécution en tâche de fond, un cercle de progression sera affiché
        displayPopupProgressBar(getResources().getString(getResources().getIdentifier("@string/prefTextTitreSaveDbDrive", "base-strings", myBaseContext.getPackageName())), "progbar_circ");

        // Gérer la connexion au compte google et la requête à lancer ensuite
        if (!RESTv2.init(this)) {
            return;
        }
        RESTv2.connect("SAVE", "",null, null);
    }

    /**
     * Lance la requête Drive donnée après connexion au compte google
     */
    private void execute_synchro(final String querytoexecute) {

        // Gérer la connexion au compte google et la requête à lancer ensuite
        if (!RESTv2.init(this)) {
            return;
        }
        // Used only by the widget path: no account check and no progress popup; the tag goes
        // through onConnOK to a_driveListFiles unchanged.
        RESTv2.connect(querytoexecute, "",null, null);
    }

    /**
     * Gère le click sur le bouton4
     */
    public void onClickLocalMailDb(View v) {
        // Local mail button: after the translation-help check it goes straight to
        // mailLocalCsvFile.
        entry_log("");

        // Gérer l'affichage des controles en mode TraductionAssistée
        if (myPrefActiverHelpTranslation) {
            getTextTranslation(v);
            return;
        }

        mailLocalCsvFile();
    }

    /**
     * Gère le click sur le bouton5
     */
    public void onClickLocalRestoreDb(View v) {
        // Local restore button, with the same translation-help and storage permission steps as the
        // save button; the resume code is c_request_WRITE_EXTERNAL_STORAGE_and_RESTORE.
        entry_log("");

        // Gérer l'affichage des contrôles en mode TraductionAssistée
        if (myPrefActiverHelpTranslation) {
            getTextTranslation(v);
            return;
        }

        // Il faut l'autorisation...
        if (checkPermissionWriteExternalStorage(c_request_WRITE_EXTERNAL_STORAGE_and_RESTORE)) {
            return;
        }

        executeLocalRestore();
    }

    // Appels aux actions requêtes asynchrones de connexion / sauvegarde ou restauration de la base sur Drive

    /**
     * Gère le click sur le bouton6
     */
    public void onClickDriveRestoreDb(View v) {
        // Drive restore button. The "RESTORE" tag makes a_driveListFiles download the file found
        // in the working folder and import it in "FULL" mode after the database is emptied or,
        // with no file on Drive, build and upload an export of the device data.
        entry_log("");

        // Gérer l'affichage des controles en mode TraductionAssistée
        if (myPrefActiverHelpTranslation) {
            getTextTranslation(v);
            return;
        }

        // Relire le compte Drive depuis les préférences
        if (myPreferences == null ) {myPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());}
        myPrefDriveAccountConnexion = myPreferences.getString("prefDriveAccountConnexion", "");

        if (myPrefDriveAccountConnexion.equals("")) {
            final String lMessageChooseAccount = getResources().getString(getResources().getIdentifier("@string/info_choose_connexion_drive_account", "base-strings", getApplicationContext().getPackageName()));
            Toast.makeText(getBaseContext(), lMessageChooseAccount, Toast.LENGTH_SHORT).show();
            return;
        }

        // Durant l'exécution en tâche de fond, un cercle de progression sera affiché
        displayPopupProgressBar(getResources().getString(getResources().getIdentifier("@string/prefTextTitreRestoreDbDrive", "base-strings", myBaseContext.getPackageName())), "progbar_circ");

        // Gérer la connexion au compte google et la requête à lancer ensuite
        if (!RESTv2.init(this)) {
            return;
        }
        RESTv2.connect("RESTORE", "",null, null);
    }

    /**
     * Gère le bouton "Inviter à partager" clické
     */
    public void onClickDriveMailSharedDirectory(View v) {
        // Invitation button: opens the popup for sharing this account's folder. It needs a
        // connection account, refuses while slot 00 holds a shared account, and needs the
        // connection folder id to be known.
        entry_log("");

        // Gérer l'affichage des contrôles en mode TraductionAssistée
        if (myPrefActiverHelpTranslation) {
            getTextTranslation(v);
            return;
        }

        if (myPrefDriveAccountConnexion.equals("")) {
            final String lMessageChooseAccount = getResources().getString(getResources().getIdentifier("@string/info_choose_connexion_drive_account", "base-strings", getApplicationContext().getPackageName()));
            Toast.makeText(getBaseContext(), lMessageChooseAccount, Toast.LENGTH_SHORT).show();
            return;
        }

        // Account and ids are read again from preferences after the in-memory account check.
        myPrefDriveAccountConnexion = myPreferences.getString("prefDriveAccountConnexion", "");
        myPrefDirectoryIdConnexion = myPreferences.getString("prefDirectoryIdConnexion", "");
        myPrefDriveAccountShared_00 = myPreferences.getString("prefDriveAccountShared_00", "");
        myPrefDirectoryIdShared__00 = myPreferences.getString("prefDirectoryIdShared__00", "");

        // Le compte de partage doit être vide
        if (! myPrefDriveAccountShared_00.equals("") ) {
            final String lMessageMustOnlyShare = getResources().getString(getResources().getIdentifier("@string/error_shared_must_only_share", "base-strings", getPackageName()));
            Toast.makeText(this, lMessageMustOnlyShare, Toast.LENGTH_LONG).show();
            return;
        }

        // Vérifier que le compte de partage soit bien renseigné
        String myAccountSelected = "";
        String myDirSelected = "";
        if (myPrefDriveAccountShared_00.equals("")) {
            if (myPrefDriveAccountConnexion.equals("")) {
                final String lMessageChooseAccount = getResources().getString(getResources().getIdentifier("@string/info_choose_connexion_drive_account", "base-strings", getPackageName()));
                Toast.makeText(this, lMessageChooseAccount, Toast.LENGTH_SHORT).show();
                return;
            }
            myAccountSelected = myPrefDriveAccountConnexion;
            myDirSelected = myPrefDirectoryIdConnexion;
        } else {
            myAccountSelected = myPrefDriveAccountShared_00;
            myDirSelected = myPrefDirectoryIdShared__00;
        }

        if (myDirSelected.equals("")) {
            final String lMessageErrorSearchDirectory = getResources().getString(getResources().getIdentifier("@string/error_search_directory", "base-strings", getPackageName()));
            Toast.makeText(this, lMessageErrorSearchDirectory, Toast.LENGTH_SHORT).show();
            return;
        }

        displayPopupSharedAccount("");
    }

    /**
     * Gère le click sur le bouton de synchronisation Drive
     *
     * @param v le bouton clické
     */
    public void onClickDriveSynchro(View v) {
        // Drive sync button. After the account check both the contacts and the storage permissions
        // are needed, asked in that order; each request stops here and onRequestPermissionsResult
        // restarts the sync under its code.
        entry_log("");

        // Gérer l'affichage des controles en mode TraductionAssistée
        if (myPrefActiverHelpTranslation) {
            getTextTranslation(v);
            return;
        }

        // Relire le compte et les répertoires Drive depuis les préférences
        if (myPreferences == null ) {myPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());}
        myPrefDriveAccountConnexion = myPreferences.getString("prefDriveAccountConnexion", "");
        myPrefDirectoryIdConnexion = myPreferences.getString("prefDirectoryIdConnexion", "");
        myPrefDirectoryIdShared__00 = myPreferences.getString("prefDirectoryIdShared__00", "");

        if (myPrefDriveAccountConnexion.equals("")) {
            final String lMessageChooseAccount = getResources().getString(getResources().getIdentifier("@string/info_choose_connexion_drive_account", "base-strings", getApplicationContext().getPackageName()));
            Toast.makeText(getBaseContext(), lMessageChooseAccount, Toast.LENGTH_SHORT).show();
            return;
        }

        // Il faut l'autorisation de lecture des contacts...
        if (checkPermissionReadContacts(c_request_READ_CONTACTS_and_SYNCHRO)) {
            return;
        }

        // Il faut l'autorisation de sauvegarder en dehors de l'application...
        if (checkPermissionWriteExternalStorage(c_request_WRITE_EXTERNAL_STORAGE_and_SYNCHRO)) {
            return;
        }

        // Durant l'exécution en tâche de fond, un cercle de progression sera affiché
        displayPopupProgressBar(getResources().getString(getResources().getIdentifier("@string/prefTextTitreSynchroDrive", "base-strings", myBaseContext.getPackageName())), "progbar_circ");

        // Gérer la connexion au compte google et la requête à lancer ensuite
        if (!RESTv2.init(this)) {
            return;
        }
        // The "SYNCHRO" tag is passed through by onConnOK to a_driveListFiles, which imports the
        // Drive file in "DELTA" mode.
        RESTv2.connect("SYNCHRO", "",null, null);
    }

    //===--- GESTION des préférences ---------===============================================

    /**
     * Gère le click sur le bouton activation de la synchro au démarrage de l'activité
     * @param v la checkbox clickée
     */
    public void onClickBoxPrefActiverSynchroAuDemarrage(View v) {
        // Toggles sync at startup. Turning it on needs a connection account, else the box is
        // forced off and saved. Whenever the contacts permission has to be requested the box is
        // forced off too, and it can be ticked again once granted. The box state is always set
        // from the field, so view and preference agree whatever the click itself did.
        entry_log("");
        // The click always goes to getTextTranslation; the cleared marker keeps callNextScreen
        // from refreshing the screen.
        myClickedBtnForTranslation = "";
        getTextTranslation(v);

        CheckBox myCheckBoxPrefActiverSynchroAuDemarrage = (CheckBox) findViewById(R.id.boxPrefActiverSynchroAuDemarrage);

        // lancement synchro au démarrage
        if (! myPrefActiverSynchroAuDemarrage) {

            if (myPreferences == null ) {myPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());}
            myPrefDriveAccountConnexion = myPreferences.getString("prefDriveAccountConnexion", "");
            myPrefDirectoryIdConnexion = myPreferences.getString("prefDirectoryIdConnexion", "");
            myPrefDirectoryIdShared__00 = myPreferences.getString("prefDirectoryIdShared__00", "");

            // Without a connection account the box cannot be turned on: it is unticked, saved and
            // the method stops.
            if (myPrefDriveAccountConnexion.equals("")) {
                final String lMessageChooseAccount = getResources().getString(getResources().getIdentifier("@string/info_choose_connexion_drive_account", "base-strings", getApplicationContext().getPackageName()));
                Toast.makeText(getBaseContext(), lMessageChooseAccount, Toast.LENGTH_SHORT).show();
                // Mettre la case synchro à "false"
                myPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                final SharedPreferences.Editor editor = myPreferences.edit();
                myPrefActiverSynchroAuDemarrage = false;
                myCheckBoxPrefActiverSynchroAuDemarrage.setChecked(false);
                editor.putBoolean("prefActiverSynchroAuDemarrage", myPrefActiverSynchroAuDemarrage);
                editor.commit();
                return;
            }
        }

        // Autorisations nécessaires avant d'exécuter l'action synchro (au démarrage)
        // Il faut l'autorisation de lecture des contacts...
        if (checkPermissionReadContacts(c_request_READ_CONTACTS_and_STOP)) {
            // Mettre la case synchro à "false"
            myPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
            final SharedPreferences.Editor editor = myPreferences.edit();
            myPrefActiverSynchroAuDemarrage = false;
            myCheckBoxPrefActiverSynchroAuDemarrage.setChecked(false);
            editor.putBoolean("prefActiverSynchroAuDemarrage", myPrefActiverSynchroAuDemarrage);
            editor.commit();
            return;
        }

        myPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        final SharedPreferences.Editor editor = myPreferences.edit();
        // Reached when turning on is allowed, or when turning off: the flag flips and is saved.
        myPrefActiverSynchroAuDemarrage = !myPrefActiverSynchroAuDemarrage;
        myCheckBoxPrefActiverSynchroAuDemarrage.setChecked(myPrefActiverSynchroAuDemarrage);
        editor.putBoolean("prefActiverSynchroAuDemarrage", myPrefActiverSynchroAuDemarrage);
        editor.commit();
    }

    /**
     * Gère le click sur le bouton reset date de synchro
     * @param v la checkbox clickée
     */
    public void onClickBoxPrefResetDateSynchro(View v) {
        // Resets the last-sync date to the 14-digit default on screen and in preferences;
        // a_readCsvImportFile passes this value to csvImport, and a_createCsvExportFile counts
        // products against it.
        entry_log("");
        myClickedBtnForTranslation = "";
        getTextTranslation(v);

        // Remise à zéro de la date de synchro dans les préférences
        if (myTvPrefLastSynchroDate == null) {myTvPrefLastSynchroDate = (TextView) findViewById(R.id.tvPrefLastSynchroDate);}
        // The TextView is looked up here if the screen has not done it yet.
        myTvPrefLastSynchroDate.setText(formatDateHeureMMDDYYYY("19000101000000"));

        if (myPreferences == null ) {myPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());}
        final SharedPreferences.Editor editor = myPreferences.edit();
        editor.putString("prefLastSynchro", "19000101000000");
        editor.commit();
    }

    /**
     * Gère le click sur le bouton activation Help Translation
     * @param v la checkbox clickée
     */
    public void onClickBoxPrefActiverHelpTranslation(View v) {
        entry_log("");
        // The "RefreshScreen" marker makes callNextScreen refresh the screen; getTextTranslation
        // is called before the flag flips, so it sees the previous mode.
        myClickedBtnForTranslation = "RefreshScreen";
        getTextTranslation(v);

        CheckBox myCheckBoxPrefActiverHelpTranslation = (CheckBox) findViewById(R.id.boxPrefActiverHelpTranslation);

        myPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        final SharedPreferences.Editor editor = myPreferences.edit();
        myPrefActiverHelpTranslation = !myPrefActiverHelpTranslation;
        myCheckBoxPrefActiverHelpTranslation.setChecked(myPrefActiverHelpTranslation);
        editor.putBoolean("prefActiverHelpTranslation", myPrefActiverHelpTranslation);
        editor.commit();
    }

    /**
     * Gère le click sur le bouton affichage Popup Help Translation une seule fois
     * @param v la checkbox clickée
     */
    public void onClickBoxPrefShowPopupTranslationOnce(View v) {
        // Toggles and saves whether the translation popup is shown only once; the box is set from
        // the field after the flip.
        entry_log("");
        myClickedBtnForTranslation = "";
        getTextTranslation(v);

        CheckBox myCheckBoxPrefShowPopupTranslationOnce = (CheckBox) findViewById(R.id.boxPrefShowPopupTranslationOnce);

        myPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        final SharedPreferences.Editor editor = myPreferences.edit();
        myPrefShowPopupTranslationOnce = !myPrefShowPopupTranslationOnce;
        myCheckBoxPrefShowPopupTranslationOnce.setChecked(myPrefShowPopupTranslationOnce);
        editor.putBoolean("prefShowPopupTranslationOnce", myPrefShowPopupTranslationOnce);
        editor.commit();
    }

    /**
     * Gère le click sur la ligne envoi des traductions par mail : les traductions saisies
     * (table_traductions, sans les lignes "#") forment le texte du mail.
     * @param v la ligne clickée
     */
    public void onClickSendMailTranslation(View v) {
        // Mails the entered translations. The database is opened only for csvExportTranslations
        // and closed before the mail intent is built; the text becomes the body of a mailto intent
        // offered through a chooser, and a device with no mail app gets a short message instead.
        entry_log("");

        // Gérer l'affichage des controles en mode TraductionAssistée
        if (myPrefActiverHelpTranslation) {
            getTextTranslation(v);
            return;
        }

        mySQLiteInstructions = new SQLiteInstructions(this);
        myDataBase = mySQLiteInstructions.open();
        // csvExportTranslations is given the external storage folder, the open database and the
        // helper, and its returned text becomes the mail body.
        String lTextMail = mySQLiteInstructions.csvExportTranslations(Environment.getExternalStorageDirectory(), myDataBase, mySQLiteInstructions);
        mySQLiteInstructions.close(myDataBase);

        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setType("text/plain");
        emailIntent.setData(new Uri.Builder().scheme("mailto").build());
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getBaseString("app_name") + " - " + getBaseString("prefTextTitreSendMailTranslation"));
        emailIntent.putExtra(Intent.EXTRA_TEXT, lTextMail);
        // An ActivityNotFoundException from startActivity means no app can send the mail.
        try {
            startActivity(Intent.createChooser(emailIntent, getBaseString("action_mail")));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this, getBaseString("mainErrorMail"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Gérer les actions possibles de la barre d'action ou du menu
     * @param item l'item cliqué
     * @return caractéristiques de l'item activé
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Home sets the root background to the title colour before going back; the help item opens
        // the help screen under code 14, whose result onActivityResult does not handle.
        entry_log("");

        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            mySpinnerPrefCouleurBarreAction_____.getRootView().setBackgroundColor(getTitleColor());

            onBackPressed();
            return true;
        }
        // Respond to the action bar's HELP button
        else if (item.getItemId() == R.id.action_help) {
            Intent intent = new Intent(this, HelpSettingsActivity.class);
            startActivityForResult(intent, 14); // attendre la réponse.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Créer le menu sur la barre d'action
     *
     * @param menu le menu défini
     * @return le succès de l'opération
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        entry_log("");

        getMenuInflater().inflate(R.menu.settings_activity_actions, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Opens (true) or closes (false) all six sections together and sets every header arrow to
     * match, unlike the header clicks, which toggle one section.
     */
    public void setLinearVisibility(Boolean action) {
        entry_log("");
        if (action) {
            myLinearSettingsPolice_________.setVisibility(View.VISIBLE);
            myLinearSettingsListeCouleurs__.setVisibility(View.VISIBLE);
            myLinearSettingsOptionsListes__.setVisibility(View.VISIBLE);
            myLinearSettingsSaveDb_________.setVisibility(View.VISIBLE);
            myLinearSettingsGoogleDrive____.setVisibility(View.VISIBLE);
            myLinearSettingsHelpTranslation.setVisibility(View.VISIBLE);

            myTvSettingsPolice_________.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.ic_action_collapse_dark, 0);
            myTvSettingsListeCouleurs__.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.ic_action_collapse_dark, 0);
            myTvSettingsOptionsListes__.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.ic_action_collapse_dark, 0);
            myTvSettingsSaveDb_________.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.ic_action_collapse_dark, 0);
            myTvSettingsGoogleDrive____.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.ic_action_collapse_dark, 0);
            myTvSettingsHelpTranslation.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.ic_action_collapse_dark, 0);
        } else {
            myLinearSettingsPolice_________.setVisibility(View.GONE);
            myLinearSettingsListeCouleurs__.setVisibility(View.GONE);
            myLinearSettingsOptionsListes__.setVisibility(View.GONE);
            myLinearSettingsSaveDb_________.setVisibility(View.GONE);
            myLinearSettingsGoogleDrive____.setVisibility(View.GONE);
            myLinearSettingsHelpTranslation.setVisibility(View.GONE);

            myTvSettingsPolice_________.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.ic_action_expand_dark, 0);
            myTvSettingsListeCouleurs__.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.ic_action_expand_dark, 0);
            myTvSettingsOptionsListes__.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.ic_action_expand_dark, 0);
            myTvSettingsSaveDb_________.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.ic_action_expand_dark, 0);
            myTvSettingsGoogleDrive____.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.ic_action_expand_dark, 0);
            myTvSettingsHelpTranslation.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.ic_action_expand_dark, 0);
        }
    }



    // Titre page



    // Affichage




    // Google Drive




    // Base de données locale



    @Override
    public void getTextTranslationFromLayout(View pLayoutSource) {
        // Only logs, then defers to the base activity; getTextTranslation below does the same.
        entry_log("");

        super.getTextTranslationFromLayout(pLayoutSource);
    }

    @Override
    public void getTextTranslation(View pLayoutSource) {
        entry_log("");

        super.getTextTranslation(pLayoutSource);
    }

    /**
     * Runs after a translation step; only the "RefreshScreen" marker set by the help-translation
     * box leads to a refresh, and other markers do nothing.
     */
    @Override
    public void callNextScreen(View pLayout) {
        entry_log("");

        switch (myClickedBtnForTranslation) {
            case "RefreshScreen":
                refreshCurrentScreen();
                break;
        }
    }

    /**
     * Applies size, colour and font to every title of the screen and sets myCustomFont and
     * myTextStyle for the spinner adapters. The views are looked up only while
     * myTvSettingsPolice_________ is still null, so the first call does the lookups and later
     * calls reuse them.
     */
    @Override
    protected void initTranslatedTexts(int pColor, Boolean pSetNightMode, Boolean pStartActivity) {
        entry_log("");

        myColorHere = pColor;

        // Titre de l'application
        if (myTvNomappli____ == null) {
            myTvNomappli____ = (TextView) findViewById(R.id.tvNomappli);
        }

        // Titres
        if (myTvSettingsPolice_________ == null) {
            myTvReferenceTaillePolice = (TextView) findViewById(R.id.tvReferenceTaillePolice);

            myTvSettingsPolice_________ = (TextView) findViewById(R.id.tvPrefDisplayLanguePolice);
            myTvSettingsListeCouleurs__ = (TextView) findViewById(R.id.tvPrefListeCouleurs);
            myTvSettingsOptionsListes__ = (TextView) findViewById(R.id.tvPrefOptionsListes);
            myTvSettingsGoogleDrive____ = (TextView) findViewById(R.id.tvPrefGoogleDrive);
            myTvSettingsSaveDb_________ = (TextView) findViewById(R.id.tvPrefSaveDb);
            myTvSettingsHelpTranslation = (TextView) findViewById(R.id.tvPrefHelpTranslation);

            // Affichage
            myTvPrefTitreLangue___________ = (TextView) findViewById(R.id.tvPrefDisplayLangueApplication);
            myTvPrefTitreFormatDate_______ = (TextView) findViewById(R.id.tvPrefTitreFormatDate);
            myTvPrefTitreDevise___________ = (TextView) findViewById(R.id.tvPrefTitreDevise);
            myTvPrefTitreFontPolice_______ = (TextView) findViewById(R.id.tvPrefDisplayFontPolice);
            myTvPrefTitreTaillePolice_____ = (TextView) findViewById(R.id.tvPrefDisplayTaillePolice);
            myTvTaillePolice______________ = (TextView) findViewById(R.id.tvTaillePolice);
            myTvPrefTitreTheme____________ = (TextView) findViewById(R.id.tvPrefDisplayTheme);
            myTvPrefTitreBarreAction______ = (TextView) findViewById(R.id.tvPrefDisplayCouleurBarreAction);
            myTvPrefTitreListeEnStock_____ = (TextView) findViewById(R.id.tvPrefDisplayCouleurListeEnStock);
            myTvPrefTitreListeProduits____ = (TextView) findViewById(R.id.tvPrefDisplayCouleurListeProduits);
            myTvPrefTitreListeProduitsRef_ = (TextView) findViewById(R.id.tvPrefDisplayCouleurListeProduitsRef);
            myTvPrefTitreListePanier______ = (TextView) findViewById(R.id.tvPrefDisplayCouleurListePanier);
            myTvPrefTitreListeAlertes_____ = (TextView) findViewById(R.id.tvPrefDisplayCouleurListeAlertes);
            myTvPrefTitreCouleurFond______ = (TextView) findViewById(R.id.tvPrefDisplayCouleurFond);
            myTvPrefTitreCouleurPolice____ = (TextView) findViewById(R.id.tvPrefDisplayCouleurPolice);

            myTvPrefTitreTriParDefaut___ = (TextView) findViewById(R.id.tvPrefTextTitreTriParDefaut);
            myTvPrefTitreFiltreParDefaut = (TextView) findViewById(R.id.tvPrefTextTitreFiltreParDefaut);

            // Google Drive
            myTvPrefTitreSynchroDrive______ = (TextView) findViewById(R.id.tvPrefTextTitreSynchroDrive);
            myTvPrefTitreActiverSynchroAuDemarrage = (TextView) findViewById(R.id.tvPrefTextTitreActiverSynchroAuDemarrage);
            myTvPrefTitreTitreResetDateSynchro = (TextView) findViewById(R.id.tvPrefTextTitreResetDateSynchro);
            myTvPrefLastSynchroDate = (TextView) findViewById(R.id.tvPrefLastSynchroDate);

            myTvPrefTextMailShareDrive_____ = (TextView) findViewById(R.id.tvPrefTextMailShareDrive);
            myEditPrefSelectedSharedDrive__ = (EditText) findViewById(R.id.editPrefSelectedSharedDrive);

            myTvPrefTitreSaveDbDrive___ = (TextView) findViewById(R.id.tvPrefTextTitreSaveDbDrive);
            myTvPrefTitreRestoreDbDrive = (TextView) findViewById(R.id.tvPrefTextTitreRestoreDbDrive);

            // Base de données locale
            myTvPrefTitreSaveDbLocal___ = (TextView) findViewById(R.id.tvPrefTextTitreSaveDbLocal);
            myTvPrefTitreRestoreDbLocal = (TextView) findViewById(R.id.tvPrefTextTitreRestoreDbLocal);
            myTvPrefTitreMailDbLocal___ = (TextView) findViewById(R.id.tvPrefTextTitreMailDbLocal);
            myTvPrefTitreActiverHelpTranslation__ = (TextView) findViewById(R.id.tvPrefTextTitreActiverHelpTranslation);
            myTvPrefTitreShowPopupTranslationOnce = (TextView) findViewById(R.id.tvPrefTextTitreShowPopupTranslationOnce);
            myTvPrefTitreSendMailTranslation_____ = (TextView) findViewById(R.id.tvPrefTextTitreSendMailTranslation);
        }

        // Applique les preferences

        // Appliquer la taille de police si elle est renseignee (differente de zero)
        if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
            // Titre des activites
            myTvSettingsPolice_________.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            // Size is applied only when non-zero, the same rule the spinner adapters follow.
            myTvSettingsListeCouleurs__.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            myTvSettingsOptionsListes__.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            myTvSettingsGoogleDrive____.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            myTvSettingsSaveDb_________.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            myTvSettingsHelpTranslation.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);

            // Preferences
            myTvPrefTitreLangue___________.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            myTvPrefTitreFormatDate_______.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            myTvPrefTitreDevise___________.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            myTvPrefTitreFontPolice_______.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            myTvPrefTitreTaillePolice_____.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            myTvTaillePolice______________.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            myTvPrefTitreTheme____________.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            myTvPrefTitreBarreAction______.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            myTvPrefTitreListeEnStock_____.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            myTvPrefTitreListeProduits____.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            myTvPrefTitreListeProduitsRef_.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            myTvPrefTitreListePanier______.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            myTvPrefTitreListeAlertes_____.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            myTvPrefTitreCouleurFond______.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            myTvPrefTitreCouleurPolice____.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            myTvPrefTitreTriParDefaut___.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            myTvPrefTitreFiltreParDefaut.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);

            myTvPrefTitreSaveDbLocal___.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            myTvPrefTitreRestoreDbLocal.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            myTvPrefTitreMailDbLocal___.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);

            myTvPrefTitreSynchroDrive______.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            myTvPrefTitreActiverSynchroAuDemarrage.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            myTvPrefTitreTitreResetDateSynchro.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            myTvPrefLastSynchroDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            myTvPrefTextMailShareDrive_____.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            myEditPrefSelectedSharedDrive__.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            myTvPrefTitreSaveDbDrive___.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            myTvPrefTitreRestoreDbDrive.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);

            myTvPrefTitreActiverHelpTranslation__.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            myTvPrefTitreShowPopupTranslationOnce.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            myTvPrefTitreSendMailTranslation_____.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);

            // Titre de l'application
            myTvNomappli____.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);

        }

        // Couleur de surbrillance si l'aide a la traduction est active, sinon la couleur recue
        if (myPrefActiverHelpTranslation) {
            // With translation help on, every title takes a fixed highlight colour instead of
            // pColor.
            myColorHere = 0xFFFF1744;
        } else {
            myColorHere = pColor;
        }
        myTvSettingsPolice_________.setTextColor(myColorHere);
        myTvSettingsListeCouleurs__.setTextColor(myColorHere);
        myTvSettingsOptionsListes__.setTextColor(myColorHere);
        myTvSettingsSaveDb_________.setTextColor(myColorHere);
        myTvSettingsGoogleDrive____.setTextColor(myColorHere);
        myTvSettingsHelpTranslation.setTextColor(myColorHere);

        // Preferences
        myTvPrefTitreLangue___________.setTextColor(myColorHere);
        myTvPrefTitreFormatDate_______.setTextColor(myColorHere);
        myTvPrefTitreDevise___________.setTextColor(myColorHere);
        myTvPrefTitreFontPolice_______.setTextColor(myColorHere);
        myTvPrefTitreTaillePolice_____.setTextColor(myColorHere);
        myTvTaillePolice______________.setTextColor(myColorHere);
        myTvPrefTitreTheme____________.setTextColor(myColorHere);
        myTvPrefTitreBarreAction______.setTextColor(myColorHere);
        myTvPrefTitreListeEnStock_____.setTextColor(myColorHere);
        myTvPrefTitreListeProduits____.setTextColor(myColorHere);
        myTvPrefTitreListeProduitsRef_.setTextColor(myColorHere);
        myTvPrefTitreListePanier______.setTextColor(myColorHere);
        myTvPrefTitreListeAlertes_____.setTextColor(myColorHere);
        myTvPrefTitreCouleurFond______.setTextColor(myColorHere);
        myTvPrefTitreCouleurPolice____.setTextColor(myColorHere);
        myTvPrefTitreTriParDefaut___.setTextColor(myColorHere);
        myTvPrefTitreFiltreParDefaut.setTextColor(myColorHere);

        myTvPrefTitreSaveDbLocal___.setTextColor(myColorHere);
        myTvPrefTitreRestoreDbLocal.setTextColor(myColorHere);
        myTvPrefTitreMailDbLocal___.setTextColor(myColorHere);

        myTvPrefTitreSynchroDrive______.setTextColor(myColorHere);
        myTvPrefTitreActiverSynchroAuDemarrage.setTextColor(myColorHere);
        myTvPrefTitreTitreResetDateSynchro.setTextColor(myColorHere);
        myTvPrefLastSynchroDate.setTextColor(myColorHere);
        myTvPrefTextMailShareDrive_____.setTextColor(myColorHere);
        myEditPrefSelectedSharedDrive__.setTextColor(myColorHere);
        myTvPrefTitreSaveDbDrive___.setTextColor(myColorHere);
        myTvPrefTitreRestoreDbDrive.setTextColor(myColorHere);

        myTvPrefTitreActiverHelpTranslation__.setTextColor(myColorHere);
        myTvPrefTitreShowPopupTranslationOnce.setTextColor(myColorHere);
        myTvPrefTitreSendMailTranslation_____.setTextColor(myColorHere);

        // Appliquer la police choisie dans les preferences
        if (myCommonClass == null) myCommonClass = new ACommonClass();
        // The font comes from myPrefFontPos; the spinner adapters pick it up through the static
        // field on their next draw.
        myCustomFont = myCommonClass.setCustomFont(myApplicationContext, myPrefFontPos);
        myTextStyle = Typeface.NORMAL;

        // Titre des activites
        myTvSettingsPolice_________.setTypeface(myCustomFont, myTextStyle);
        myTvSettingsListeCouleurs__.setTypeface(myCustomFont, myTextStyle);
        myTvSettingsOptionsListes__.setTypeface(myCustomFont, myTextStyle);
        myTvSettingsGoogleDrive____.setTypeface(myCustomFont, myTextStyle);
        myTvSettingsSaveDb_________.setTypeface(myCustomFont, myTextStyle);
        myTvSettingsHelpTranslation.setTypeface(myCustomFont, myTextStyle);

        // Preferences
        myTvPrefTitreLangue___________.setTypeface(myCustomFont, myTextStyle);
        myTvPrefTitreFormatDate_______.setTypeface(myCustomFont, myTextStyle);
        myTvPrefTitreDevise___________.setTypeface(myCustomFont, myTextStyle);
        myTvPrefTitreFontPolice_______.setTypeface(myCustomFont, myTextStyle);
        myTvPrefTitreTaillePolice_____.setTypeface(myCustomFont, myTextStyle);
        myTvTaillePolice______________.setTypeface(myCustomFont, myTextStyle);
        myTvPrefTitreTheme____________.setTypeface(myCustomFont, myTextStyle);
        myTvPrefTitreBarreAction______.setTypeface(myCustomFont, myTextStyle);
        myTvPrefTitreListeEnStock_____.setTypeface(myCustomFont, myTextStyle);
        myTvPrefTitreListeProduits____.setTypeface(myCustomFont, myTextStyle);
        myTvPrefTitreListeProduitsRef_.setTypeface(myCustomFont, myTextStyle);
        myTvPrefTitreListePanier______.setTypeface(myCustomFont, myTextStyle);
        myTvPrefTitreListeAlertes_____.setTypeface(myCustomFont, myTextStyle);
        myTvPrefTitreCouleurFond______.setTypeface(myCustomFont, myTextStyle);
        myTvPrefTitreCouleurPolice____.setTypeface(myCustomFont, myTextStyle);
        myTvPrefTitreTriParDefaut___.setTypeface(myCustomFont, myTextStyle);
        myTvPrefTitreFiltreParDefaut.setTypeface(myCustomFont, myTextStyle);

        myTvPrefTitreSynchroDrive______.setTypeface(myCustomFont, myTextStyle);
        myTvPrefTitreActiverSynchroAuDemarrage.setTypeface(myCustomFont, myTextStyle);
        myTvPrefTitreTitreResetDateSynchro.setTypeface(myCustomFont, myTextStyle);
        myTvPrefLastSynchroDate.setTypeface(myCustomFont, myTextStyle);
        myTvPrefTextMailShareDrive_____.setTypeface(myCustomFont, myTextStyle);
        myEditPrefSelectedSharedDrive__.setTypeface(myCustomFont, myTextStyle);
        myTvPrefTitreSaveDbDrive___.setTypeface(myCustomFont, myTextStyle);
        myTvPrefTitreRestoreDbDrive.setTypeface(myCustomFont, myTextStyle);

        myTvPrefTitreSaveDbLocal___.setTypeface(myCustomFont, myTextStyle);
        myTvPrefTitreRestoreDbLocal.setTypeface(myCustomFont, myTextStyle);
        myTvPrefTitreMailDbLocal___.setTypeface(myCustomFont, myTextStyle);

        myTvPrefTitreActiverHelpTranslation__.setTypeface(myCustomFont, myTextStyle);
        myTvPrefTitreShowPopupTranslationOnce.setTypeface(myCustomFont, myTextStyle);
        myTvPrefTitreSendMailTranslation_____.setTypeface(myCustomFont, myTextStyle);

        // Titre de l'application
        myTvNomappli____.setTypeface(myCustomFont, myTextStyle);
    }

    // Reconnexion sur GDrive OK (Connexion ou Ajout de permission sur un repertoire) et lancement de la cinématique de synchronisation
    @Override
    public void onConnOK(String pWhatFor, String pConn, Context pContext, Intent pIntent) {
        // Connection success: releases mBusy so a_driveListFiles can start, then maps the tag to a
        // listing mode. "LISTE_REP" becomes a CONNECT listing, which finds or creates the account
        // folder and then lists the shared folders; the save, restore and sync tags,
        // "VERIF_SHARED" and "widgetSynchro" are listed under their own name; "SET_PERMISSION"
        // shares the connection folder using pConn. No activity is passed, so no list screen
        // refresh comes from here.
        entry_log("");

        mBusy = false;

        // Looked up again because the LISTE_REP step rebuilds this spinner through a static
        // method.
        mySpinnerPrefDriveAccountsShared = (Spinner) findViewById(R.id.spinnerPrefDriveAccountsShared);

        switch (pWhatFor) {
            case "LISTE_REP":
                SettingsActivity.a_driveListFiles(myPrefDriveAccountConnexion, "CONNECT", true, pContext, pIntent, null);
                break;
            case "SYNCHRO":
            case "SYNCHRO_AUTO_IN":
            case "SYNCHRO_AUTO_OUT":
            case "SAVE":
            case "RESTORE":
                SettingsActivity.a_driveListFiles(myPrefDriveAccountConnexion, pWhatFor, true, pContext, pIntent, null);
                break;
            case "VERIF_SHARED":
                SettingsActivity.a_driveListFiles(myPrefDriveAccountConnexion, "VERIF_SHARED", true, pContext, pIntent, null);
                break;
            case "SET_PERMISSION":
                RESTv2.insertPermission(myPrefDirectoryIdConnexion, pConn);
                break;
            case "widgetSynchro":
                SettingsActivity.a_driveListFiles(myPrefDriveAccountConnexion, pWhatFor, true, pContext, pIntent, null);
                break;
        }
    }

/**
 * <p>
 * This activity shows the settings and application preferences.
 * <br/><br/>
 *     Among others, this class is reponsible of:
 * <ul>
 * <li>Import of exchanged file CSV from (or export to) the device flash memory </li>
 * <li>Import  of exchanged file CSV from (or export to) the Google Drive</li>
 * <li>Handling of the Google Drive connection failures</li>
 * </ul>
 */



   /**
    * Manage failures connection with Google Drive as exceptions received
    * @param connException Exception failure lauched by Google
    * @param pActivity calling activity
    * @param pIntent intend
    */
    @Override
    public void onConnFail(Exception connException, Context pActivity, Intent pIntent) {
        // Connection failure: the progress popup is closed, then the exception type picks the
        // message. A recoverable authorization error opens its recovery screen under code 2, where
        // a refusal puts the account spinner back to position 0. Messages are shown only when
        // myBaseContext is set.
        entry_log("");
        if( myProgressBarDialog != null && myProgressBarDialog.isShowing()) {
            myProgressBarDialog.cancel();
        }
        if (connException == null) {
            if (myBaseContext != null) {
                Toast.makeText(myBaseContext, "connFail Settings - " + "UNSPECD 1" + " : "
                        + getResources().getString(getResources().getIdentifier("@string/err_auth_dono", "base-strings", myBaseContext.getPackageName())), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (connException instanceof UserRecoverableAuthIOException) {
                if (myBaseContext != null) {
                    Toast.makeText(myBaseContext, "Connexion Failed Authorization: " + connException.getCause(), Toast.LENGTH_SHORT).show();
                }
                startActivityForResult(((UserRecoverableAuthIOException) connException).getIntent(), 2);
            } else if (connException instanceof GoogleAuthIOException) {
                if (connException.getMessage() != null) {
                    if (myBaseContext != null) {
                        Toast.makeText(myBaseContext, "Connexion Failed Settings: " + connException.getCause(), Toast.LENGTH_SHORT).show();
                    }
                    entry_log("Connexion Failed Settings : " + connException.toString());
                    entry_log("Connexion Failed Settings : " + connException.getCause());
                } else {
                    if (myBaseContext != null) {
                        Toast.makeText(myBaseContext, "connFail Settings - " + "SHA1" + " : "
                                + getResources().getString(getResources().getIdentifier("@string/err_auth_sha", "base-strings", myBaseContext.getPackageName())), Toast.LENGTH_SHORT).show();
                    }
                    entry_log("Connexion Failed Settings - " + "SHA1" + " : " + connException.toString());
                }
            } else {
                if (myBaseContext != null) {
                    Toast.makeText(myBaseContext, "connFail Settings - " + "UNSPECD 2" + " : "
                            + getResources().getString(getResources().getIdentifier("@string/err_auth_dono", "base-strings", myBaseContext.getPackageName())), Toast.LENGTH_SHORT).show();
                }
                entry_log("Connexion Failed Settings - " + "UNSPECD 2"  + " : " + connException.toString());
            }
        }

    }





    /**
     * <p> create the CSV Export file name (read file and save file)</p>
     * <p> The Export file name contains the date and time of the synchro</p>
     * @param pSynchroDateTime string date
     */
    public static String getExportFileName(String pSynchroDateTime) {
        // Builds the export file name from the prefix and getSynchroDateTime: a time shaped
        // DD.MM.YYYY_hh:mm:ss gives the prefix, then YYYYMMDD_hhmmss, then ".csv"; an empty
        // argument uses the current time.
        entry_log("");
        String myFileName = "ShopStore_by_" + getSynchroDateTime(pSynchroDateTime) + ".csv";
        return (myFileName) ;
    }


    public static String getCurrentDate() {
        entry_log("");
        // Day.month.year_hour:minute:second with the default locale and time zone;
        // getSynchroDateTime depends on this exact 19-character layout.
        Format formatter = new SimpleDateFormat("dd.MM.yyyy_HH:mm:ss");
        String myCurrentDate = formatter.format(new Date());
        return myCurrentDate;
    }

    public static String getSynchroDateTime(String pCurrentDate) {
        entry_log("");
        // An empty value is replaced by the current time in the same layout.
        if (pCurrentDate.equals("")) {
            Format formatter = new SimpleDateFormat("dd.MM.yyyy_HH:mm:ss");
            pCurrentDate =  formatter.format(new Date());
        }
        // Characters 0 to 9 hold the date and 11 to 18 the time, and the result reorders them as
        // YYYYMMDD_hhmmss. Input shorter than 19 characters makes substring throw.
        String myCurrentDate = pCurrentDate.substring(0, 10);
        String myCurrentTime = pCurrentDate.substring(11, 19);
        String myCurrentDateText = myCurrentDate.substring(6,10) + myCurrentDate.substring(3,5) + myCurrentDate.substring(0,2) + "_"
                + myCurrentTime.substring(0,2) + myCurrentTime.substring(3,5) + myCurrentTime.substring(6,8) ;
        return (myCurrentDateText) ;
    }

    /**
     * Lecture Synchronisation dans la base par ajout, MAJ, suppression du fichier .csv venant de l'externe
     * @param pMode mode des operations sur le fichier des produits
     * @param pRefreshFragment refresh du fragment appelant
     * @param pAccount l'account Google identificateur du service
     * @param pImportMode Import ajout, MAJ, suppression
     * @param pFolderId ID du dossier Drive
     * @param pImportFileName nom du fichier csv
     * @param pImportFileId ID du fichier csv
     * @param pDataBase La base de donnée
     * @param pContext le contexte de l'appelant
     * @param pIntent l'intend de l'appelant
     * @param pToastNbProduitsUpdated Toast de fin du nombre de produit mis à jour
     * @param pBaseFragmentsSliderActivity activité dont l'affichage est mis à jour après l'import
     */
    public static void a_readCsvImportFile(
            final String pMode                                               // mode des operations sur le fichier
            , final Boolean pRefreshFragment                                    // true si Refresh du fragment
            , final String pAccount                                           // l'account Google identificateur du service
            , final String pImportMode
            , final String pFolderId
            , final String pImportFileName
            , final String pImportFileId                                      // l'id Google Drive du fichier
            , final SQLiteDatabase pDataBase                                  // db interface
            , final Context pContext
            , final Intent pIntent
            , final Boolean pToastNbProduitsUpdated
            , final BaseFragmentsSliderActivity pBaseFragmentsSliderActivity)
    {
        // Imports a CSV into the database in a background task, skipped while a Drive folder is
        // being created. doInBackground picks the file by mode, opens it, empties the database
        // first for restores, calls csvImport and reports the result; onPostExecute then picks the
        // next step: close the popup for local modes, export after a Drive restore, or trash the
        // imported Drive file (or export directly when nothing was opened) for save and sync
        // modes.
        entry_log("REFRESH+++ c_refresh_from_db = " + pRefreshFragment + " ");
        if (! mBusyCreation) {
            new AsyncTask<Void, Integer, Void>() {

                // Tells onPostExecute whether a Drive file was actually read and may therefore be
                // trashed.
                private boolean myImportFileOpened = false;

                protected void onPreExecute() {
                    entry_log("a_readCsvImportFile ");
                    super.onPreExecute();
                    mBusyReadCsv = true;
                }

                protected void onProgressUpdate(Integer... pProgress) {
                    entry_log("a_readCsvImportFile ");
                    super.onProgressUpdate(pProgress);
                }

                protected void onPostExecute(Void whatever) {
                    entry_log("a_readCsvImportFile ");
                    super.onPostExecute(whatever);
                    mBusyReadCsv = false;
                    switch(pMode) {
                        case "SAVE_LOCAL":
                        case "RESTORE_LOCAL":
                        {
                            if (myProgressBarDialog != null && myProgressBarDialog.isShowing()) {
                                myProgressBarDialog.cancel();
                            }
                            break;
                        }
                        case "RESTORE":     {
                            //---------------------------------------------------------------------
                            // Création de l'export
                            //---------------------------------------------------------------------
                            a_createCsvExportFile(pMode, pFolderId, pDataBase, pContext, pIntent);
                            break;
                        }
                        case "widgetSynchro":
                        case "SYNCHRO":
                        case "SYNCHRO_AUTO_IN":
                        case "SYNCHRO_AUTO_OUT":
                        case "SAVE": {
                            //---------------------------------------------------------------------
                            // suppr de l'import file du Drive
                            //---------------------------------------------------------------------
                            if (myImportFileOpened) {
                                // The export is not started here; the trash call receives
                                // c_do_export_csv along with the folder and context instead.
                                RESTv2.trash(pMode, pImportFileId, pAccount, pFolderId, pDataBase, pContext, pIntent, c_do_export_csv);
                            } else {
                                a_createCsvExportFile(pMode, pFolderId, pDataBase, pContext, pIntent);
                            }
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }

                protected Void doInBackground(Void... nothing) {
                    entry_log("a_readCsvImportFile ");
                    mBusyReadCsv = true;
                    FileInputStream importFileInputStream = null;
                    String myFilePathName;
                    File myImportFilePath;
                    File myImportFile = null;
                    File myImportFileAnte2018 = null;
                    switch(pMode) {
                        case "SAVE_LOCAL":
                        case "RESTORE_LOCAL":
                        {
                            //----------------------------------------------------------------------
                            // Lecture Local des fichiers
                            //----------------------------------------------------------------------
                            myFilePathName = Environment.getExternalStorageDirectory() + "/ShopStore" ;
                            // Local files live in a folder under external storage, created when
                            // missing; if it still does not exist a message is posted, and opening
                            // the file below then fails.
                            myImportFilePath = new File(myFilePathName, "");
                            if (!myImportFilePath.exists()) {
                                myImportFilePath.mkdirs();
                            }
                            if (!myImportFilePath.exists()) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    public void run() {
                                        Toast.makeText(myBaseContext, myBaseContext.getResources().getString(myBaseContext.getResources().getIdentifier("@string/error_create_rep", "base-strings", myBaseContext.getPackageName())), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                            // The current local name is tried first, the older name only when the
                            // first is not found.
                            myImportFile = new File(myFilePathName, "ShopStore_by_Local.csv");
                            myImportFileAnte2018 = new File(myFilePathName, "ShopStore.csv");
                            break;
                        }
                        case "widgetSynchro":
                        case "SAVE":
                        case "RESTORE":
                        case "SYNCHRO":
                        case "SYNCHRO_AUTO_IN":
                        case "SYNCHRO_AUTO_OUT": {
                            //----------------------------------------------------------------------
                            // Lecture Serveur des fichiers
                            //----------------------------------------------------------------------
                            myFilePathName = Environment.getExternalStorageDirectory() + "/ShopStore" ;
                            myImportFilePath = new File(myFilePathName, "");
                            // Drive modes read the file already downloaded into the same folder
                            // under pImportFileName; no fallback name applies.
                            myImportFile = new File(myImportFilePath, pImportFileName);
                            myImportFileAnte2018 = null;
                            break;
                        }
                        default: {
                            myImportFile = null;
                            myImportFileAnte2018 = null;
                            break;
                        }
                    }
                    // Unknown modes skip the import and get the error message at the end.
                    if (myImportFile != null || myImportFileAnte2018 != null) {
                        final SQLiteBase mySQLiteBase = new SQLiteBase(myBaseContext, "ShopStore.db", null, 10);

                        SQLiteInstructions mySQLiteInstructions = new SQLiteInstructions(myBaseContext);

                        SQLiteDatabase db ;
                        // A database passed in is used as is; otherwise one is opened here. Either
                        // way it is closed after the import.
                        if (pDataBase != null) {
                            db = pDataBase;
                        } else {
                            db = mySQLiteInstructions.open();
                        }
                        // Create and return a input stream for the file
                        try {
                            // A missing primary file falls through to the older local name; Drive
                            // modes have no such name and stop with the error message.
                            importFileInputStream = new FileInputStream(myImportFile);
                        } catch (FileNotFoundException e) {
                            try {
                                if (myImportFileAnte2018 != null) {
                                    importFileInputStream = new FileInputStream(myImportFileAnte2018);
                                } else {
                                    if (myProgressBarDialog != null && myProgressBarDialog.isShowing()) {
                                        myProgressBarDialog.cancel();
                                    }
                                    entry_log(e.toString());
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        public void run() {
                                            if (pMode.equals("SAVE_LOCAL") || pMode.equals("RESTORE_LOCAL")) {
                                                Toast.makeText(myBaseContext, myBaseContext.getResources().getString(myBaseContext.getResources().getIdentifier("@string/importFileError", "base-strings", myBaseContext.getPackageName())) + " (" + pMode + ")", Toast.LENGTH_LONG).show();
                                            } else {
                                                Toast.makeText(myBaseContext, myBaseContext.getResources().getString(myBaseContext.getResources().getIdentifier("@string/importDriveFileError", "base-strings", myBaseContext.getPackageName())) + " (" + pMode + ")", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    });
                                    // Returning null still runs onPostExecute. RESTORE still
                                    // exports, and the Drive modes export without trashing the
                                    // import file, since nothing was imported.
                                    mySQLiteInstructions.close(db);
                                    return null;
                                }
                            } catch (FileNotFoundException g) {
                                if (myProgressBarDialog != null && myProgressBarDialog.isShowing()) {
                                    myProgressBarDialog.cancel();
                                }
                                entry_log(g.toString());
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    public void run() {
                                        if (pMode.equals("SAVE_LOCAL") || pMode.equals("RESTORE_LOCAL")) {
                                            Toast.makeText(myBaseContext, myBaseContext.getResources().getString(myBaseContext.getResources().getIdentifier("@string/importFileError", "base-strings", myBaseContext.getPackageName())) + " (" + pMode + ")", Toast.LENGTH_LONG).show();
                                        } else {
                                            Toast.makeText(myBaseContext, myBaseContext.getResources().getString(myBaseContext.getResources().getIdentifier("@string/importDriveFileError", "base-strings", myBaseContext.getPackageName())) + " (" + pMode + ")", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                                mySQLiteInstructions.close(db);
                                return null;
                            }
                        }
                        // Reached only once a stream is open; the failure branches above return
                        // first.
                        myImportFileOpened = true;
                        //----------------------------------------------------------------------
                        // restore : vidage de la base SQLite avant import
                        //----------------------------------------------------------------------
                        if (pMode.equals("RESTORE") || pMode.equals("RESTORE_LOCAL")) {
                            // init db
                            mySQLiteInstructions = new SQLiteInstructions(myBaseContext);
                            // Restores replace data: labels and products are removed, reference
                            // products kept, and the default label tables rebuilt before the CSV
                            // is read.
                            mySQLiteInstructions.removeAllLabelsAndProduits(db, c_do_not_delete_produit_ref);
                            mySQLiteBase.initDefaultLabelsTables(c_not_on_upgrade, null, myBaseContext);
                        }
                        if (myPreferences == null) {
                            myPreferences = PreferenceManager.getDefaultSharedPreferences(myBaseContext);
                        }
                        // The last-sync value read here goes to csvImport together with the
                        // current time.
                        String myPrefLastSynchroLcl = myPreferences.getString("prefLastSynchro", "19000101000000");
                        String myCurrentDate = getCurrentDate();
                        msg_log("-----------------------------------------------");
                        msg_log("myCurrentDate        : " + myCurrentDate);
                        msg_log("myPrefLastSynchroLcl : " + myPrefLastSynchroLcl);
                        msg_log("-----------------------------------------------");
                        entry_log("Début import " + pImportMode + ": ");
                        String entryName = "";
                        // The returned text drives the messages below: an empty text means
                        // success.
                        String myError = mySQLiteInstructions.csvImport(
                                pMode
                                , importFileInputStream
                                , pImportMode
                                , c_load_label_ref
                                , myCurrentDate
                                , db, mySQLiteInstructions, myPrefLastSynchroLcl);
                        entry_log("Fin import " + pImportMode + ": " + myError);
                        msg_log("-----------------------------------------------");
                        msg_log("f65readExportFile : " + "");
                        msg_log("-----------------------------------------------");
                        // The database is closed even when the caller passed it in.
                        mySQLiteInstructions.close(db);
                        entry_log("Fin Lecture Export file " + entryName) ;

                        // Mise à jour affichage fragment


                        if (pBaseFragmentsSliderActivity != null) {
                            // Screen updates must run on the UI thread, so they go through the
                            // given activity: the last-sync date is redrawn and, when
                            // pRefreshFragment is true, the mode check passes and a refresh
                            // listener is registered, that listener reloads the lists.
                            pBaseFragmentsSliderActivity.runOnUiThread(new Runnable() {
                                public void run() {
                                    entry_log(">>>>> runOnUiThread ");
                                    entry_log(" c_refresh_from_db = " + String.valueOf(pRefreshFragment) + " ");
                                    myPrefLastSynchro = myPreferences.getString("prefLastSynchro", "19000101000000");
                                    if (myPrefLastSynchro != null) {
                                        if (myTvPrefLastSynchroDate != null) {
                                            myTvPrefLastSynchroDate.setText(formatDateHeureMMDDYYYY(myPrefLastSynchro));
                                        }
                                    }
                                    if (pMode != "SYNCHRO_AUTO_OUT") {
                                        if (pRefreshFragment && getFragmentRefreshListener() != null) {
                                            entry_log("Déclencher onCreateView -------***" + getFragmentRefreshListener().toString() + "");
                                            getFragmentRefreshListener().onRefresh(true, pContext);
                                        }
                                    }

                                }
                            });
                        }
                        Handler handler = new Handler(Looper.getMainLooper());
                        // An empty result means success. A result such as "Nb produits updated =
                        // 3" carries the update count: for Drive modes, when
                        // pToastNbProduitsUpdated is true, it shows "3" with the plural text,
                        // while 0 or 1 use the singular; local modes show nothing for it. A
                        // non-empty result no longer than that prefix shows the error toasts.
                        if (myError.equals("")) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(myBaseContext, myBaseContext.getResources().getString(myBaseContext.getResources().getIdentifier("@string/mainSuccessImport", "base-strings", myBaseContext.getPackageName())), Toast.LENGTH_LONG).show();
                                }
                            });
                        } else if (myError.length() > "Nb produits updated = ".length()) {
                            if (pMode.equals("SAVE_LOCAL") || pMode.equals("RESTORE_LOCAL")) {

                            } else {
                                if (myError.substring(0, "Nb produits updated = ".length()).equals("Nb produits updated = ")) {
                                    if (pToastNbProduitsUpdated) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {

                                                String myNbProduits = myError.substring("Nb produits updated = ".length(), myError.length());
                                                String myNbProduitsFinale;
                                                if (Integer.valueOf(myNbProduits) <= 1) {
                                                    myNbProduitsFinale = myNbProduits + " " + myBaseContext.getResources().getString(myBaseContext.getResources().getIdentifier("@string/infoProduitSynchronise", "base-strings", myBaseContext.getPackageName()));
                                                } else {
                                                    myNbProduitsFinale = myNbProduits + " " + myBaseContext.getResources().getString(myBaseContext.getResources().getIdentifier("@string/infoProduitsSynchronises", "base-strings", myBaseContext.getPackageName()));
                                                }
                                                Toast.makeText(myBaseContext, myNbProduitsFinale, Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }
                            }
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(myBaseContext, myBaseContext.getResources().getString(myBaseContext.getResources().getIdentifier("@string/mainErrorImport", "base-strings", myBaseContext.getPackageName())), Toast.LENGTH_SHORT).show();
                                    Toast.makeText(myBaseContext, myError, Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    } else {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                if (pMode.equals("SAVE_LOCAL") || pMode.equals("RESTORE_LOCAL")) {
                                    Toast.makeText(myBaseContext, myBaseContext.getResources().getString(myBaseContext.getResources().getIdentifier("@string/importFileError", "base-strings", myBaseContext.getPackageName())) + " (" + pMode + ")", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(myBaseContext, myBaseContext.getResources().getString(myBaseContext.getResources().getIdentifier("@string/importDriveFileError", "base-strings", myBaseContext.getPackageName())) + " (" + pMode + ")", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                    return null;
                }
            }.execute();
        }
    }


    /**
     * Writes a full CSV export of the database and, for Drive modes, records the export time and
     * uploads the file. It runs on the caller's thread, both from background tasks and from
     * onPostExecute, so the count message goes through a main-looper Handler to show whichever
     * thread calls it.
     */
    public static void a_createCsvExportFile(
            final String pMode                                               // mode des operations sur le fichier
            , final String pFolderId
            , final SQLiteDatabase pDataBase                                  // db interface
            , final Context pContext
            , final Intent pIntent
    ) {
        entry_log("");
        SQLiteInstructions mySQLiteInstructions = new SQLiteInstructions(myBaseContext);

        SQLiteDatabase db ;
        if (pDataBase != null) {
            db = pDataBase;
        } else {
            db = mySQLiteInstructions.open();
        }

        String myCurrentDate = getCurrentDate();
        String myPrefLastSynchroLcl = getExportFileName(myCurrentDate);
        // Takes the date and time digits out of the file name: the prefix is 13 characters, so
        // characters 13 to 20 are YYYYMMDD and 22 to 27 are hhmmss, skipping the underscore, which
        // gives the 14-digit YYYYMMDDhhmmss form stored as prefLastSynchro.
        String dateTimeExport = myPrefLastSynchroLcl.substring("ShopStore_by_".length(), "ShopStore_by_".length() + 8) + myPrefLastSynchroLcl.substring("ShopStore_by_".length() + 9, "ShopStore_by_".length() + 15)  ;

        // Export de la base en csv
        entry_log("Export to csv : FULL " + pMode + " ");

        File file;
        // The export file name carries the current time; a null file is handled below.
        file = mySQLiteInstructions.csvExport2File(pMode, myPrefLastSynchroLcl, db, mySQLiteInstructions);


        if (myPreferences == null) {
            myPreferences = PreferenceManager.getDefaultSharedPreferences(myBaseContext);
        }
        // Counts against the previous sync time, read before prefLastSynchro is overwritten below.
        int nbProduits = mySQLiteInstructions.getNbProduitWithLastSynchro(db, myPreferences.getString("prefLastSynchro", "19000101000000"));
        String myNbProdFinal;
        // Local modes show no count.
        if (pMode.equals("SAVE_LOCAL") || pMode.equals("RESTORE_LOCAL")) {
        } else {
            if (nbProduits <= 1) {
                myNbProdFinal = nbProduits + " " + myBaseContext.getResources().getString(myBaseContext.getResources().getIdentifier("@string/infoProduitSynchronise", "base-strings", myBaseContext.getPackageName()));
            } else {
                myNbProdFinal = nbProduits + " " + myBaseContext.getResources().getString(myBaseContext.getResources().getIdentifier("@string/infoProduitsSynchronises", "base-strings", myBaseContext.getPackageName()));
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    Toast.makeText(myBaseContext, myNbProdFinal, Toast.LENGTH_SHORT).show();
                }
            });
        }
        entry_log("FIN Export to csv : FULL " + pMode);
        mySQLiteInstructions.close(db);

        // With a file: SAVE_LOCAL only closes the popup; Drive modes save the new sync time, then
        // hand the file to createDriveFileASynchrone with the folder id; other modes do nothing
        // more.
        if (file != null) {
            switch(pMode) {
                case "SAVE_LOCAL": {
                    if (myProgressBarDialog != null && myProgressBarDialog.isShowing()) {
                        myProgressBarDialog.cancel();
                    }
                    break;
                }
                case "RESTORE":
                case "SAVE":
                case "SYNCHRO":
                case "SYNCHRO_AUTO_IN":
                case "SYNCHRO_AUTO_OUT":
                case "widgetSynchro": {
                    // Mise à jour de la date de mise à jour
                    if( myPreferences == null ) {
                        myPreferences = PreferenceManager.getDefaultSharedPreferences(myBaseContext) ;
                    }
                    SharedPreferences.Editor myEditor = myPreferences.edit();
                    // prefLastSynchro is updated before the upload starts, so it holds this
                    // export's time while the upload is still running.
                    myEditor.putString("prefLastSynchro", dateTimeExport);


                    myEditor.commit();

                    RESTv2.createDriveFileASynchrone(pMode, pFolderId, myPrefLastSynchroLcl, "text/plain", file, pContext, pIntent);       // Ecriture du fichier export
                    break;
                }
                default: {
                    break;
                }
            }
        } else {
            // Pas d'écriture de l'export à faire
            switch(pMode) {
                // Without a file nothing is uploaded; the popup is closed for these four modes
                // only.
                case "SAVE_LOCAL":
                case "RESTORE":
                case "SAVE":
                case "SYNCHRO": {
                    if (myProgressBarDialog != null && myProgressBarDialog.isShowing()) {
                        myProgressBarDialog.cancel();

                    }
                    break;
                }
            }
        }
    }

/*
 * Activity en mode PREFERENCES
 */



    /*
     * Cree le repertoire Drive pFolderName puis enregistre son identifiant dans les preferences.
     */
    private static void driveCreateFolder(final String pMode, final String pFolderName) {
        // Creates a Drive folder named pFolderName in a background task, skipped when the name is
        // null or another creation runs. The new id becomes the connection folder id in
        // preferences and in memory; an empty id shows the creation error, and a real one shows
        // the confirmation and writes an export into that folder.
        entry_log("");

        if (pFolderName != null
                && !mBusyCreation) {
            new AsyncTask<Void, String, Void>() {
                private String CreateFolder(final String p_folderId, final String pFolderName) {
                    String ret = RESTv2.createDriveFolder(p_folderId, pFolderName);

                    return ret;
                }

                @Override
                protected Void doInBackground(final Void... params) {
                    mBusyCreation = true;

                    myCreatedFolderId = CreateFolder(null, pFolderName);

                    return null;
                }

                @Override
                protected void onProgressUpdate(String... values) {
                    super.onProgressUpdate(values);
                }

                @Override
                protected void onPostExecute(final Void result) {
                    super.onPostExecute(result);

                    mBusyCreation = false;

                    // A null id becomes "" so the preference write and the check below treat a
                    // failed creation as an empty id.
                    if (myCreatedFolderId == null) {
                        myCreatedFolderId = "";
                    }
                    /*
                    Mise a jour des preferences :
     				 */
                    // On initialise myPreferences si besoin est :
                    if (myPreferences == null) {
                        myPreferences = PreferenceManager.getDefaultSharedPreferences(myBaseContext);
                    }
                    SharedPreferences.Editor editor = myPreferences.edit();
                    // Stored even when empty, which clears any earlier folder id.
                    myPrefDirectoryIdConnexion = myCreatedFolderId;
                    editor.putString("prefDirectoryIdConnexion", myPrefDirectoryIdConnexion);
                    editor.commit();

                    if (myPrefDirectoryIdConnexion.equals("")) {
                        String tmp_msg = myBaseContext.getResources().getString(
                                myBaseContext.getResources().getIdentifier("@string/error_create_rep", "base-strings",
                                        myBaseContext.getPackageName()));

                        tmp_msg += ":"    // Error creating repository
                                + "\n"
                                + "ShopStore_by_"
                                + myPrefDriveAccountConnexion;
                        Toast.makeText(myBaseContext, tmp_msg, Toast.LENGTH_SHORT).show();
                    } else {
                        String tmp_msg = myBaseContext.getResources().getString(
                                myBaseContext.getResources().getIdentifier("@string/info_create_rep", "base-strings",
                                        myBaseContext.getPackageName()));

                        tmp_msg += ":"    // Information creating repository
                                + "\n"
                                + "ShopStore_by_"
                                + myPrefDriveAccountConnexion;
                        Toast.makeText(myBaseContext, tmp_msg, Toast.LENGTH_SHORT).show();

                        // The export goes into the newly created folder, with the same mode.
                        a_createCsvExportFile(pMode, myPrefDirectoryIdConnexion, null, null, null);
                    }
                }
            }.execute();
        }
    }

    /*
     * Reinitialise la liste des comptes partages et vide les preferences correspondantes
     * dans un nouvel editor.
     */
    private static SharedPreferences.Editor fillListeDriveAccountsSharedAucunPartageActif(SharedPreferences.Editor pEditor) {
        // Resets the shared lists to one entry, the no-active-share label with an empty id, and
        // blanks slots 01 to 05. The editor passed in is replaced by a new one from myPreferences,
        // so callers may pass null and must commit what is returned, as a_driveListFiles does.
        // Slot 00 is left as it is.
        myListeDriveAccountsShared = new ArrayList<>();
        myListeDriveDirectIdShared = new ArrayList<>();

        myListeDriveDirectIdShared.add("");
        myListeDriveAccountsShared.add(myBaseContext.getResources().getString(myBaseContext.getResources().getIdentifier("@string/aucun_partage_actif", "base-strings", myBaseContext.getPackageName())));

        // On initialise myPreferences si besoin est :
        if (myPreferences == null) {
            myPreferences = PreferenceManager.getDefaultSharedPreferences(myBaseContext);
        }
        pEditor = myPreferences.edit();
        myPrefDriveAccountShared_01 = "";
        pEditor.putString("prefDriveAccountShared_01", myPrefDriveAccountShared_01);
        myPrefDirectoryIdShared__01 = "";
        pEditor.putString("prefDirectoryIdShared__01", myPrefDirectoryIdShared__01);

        myPrefDriveAccountShared_02 = "";
        pEditor.putString("prefDriveAccountShared_02", myPrefDriveAccountShared_02);
        myPrefDirectoryIdShared__02 = "";
        pEditor.putString("prefDirectoryIdShared__02", myPrefDirectoryIdShared__02);

        myPrefDriveAccountShared_03 = "";
        pEditor.putString("prefDriveAccountShared_03", myPrefDriveAccountShared_03);
        myPrefDirectoryIdShared__03 = "";
        pEditor.putString("prefDirectoryIdShared__03", myPrefDirectoryIdShared__03);

        myPrefDriveAccountShared_04 = "";
        pEditor.putString("prefDriveAccountShared_04", myPrefDriveAccountShared_04);
        myPrefDirectoryIdShared__04 = "";
        pEditor.putString("prefDirectoryIdShared__04", myPrefDirectoryIdShared__04);

        myPrefDriveAccountShared_05 = "";
        pEditor.putString("prefDriveAccountShared_05", myPrefDriveAccountShared_05);
        myPrefDirectoryIdShared__05 = "";
        pEditor.putString("prefDirectoryIdShared__05", myPrefDirectoryIdShared__05);

        return pEditor;
    }

    /*
     * Ajoute un compte partage et son repertoire dans le premier emplacement libre (01 a 05).
     */
    private static SharedPreferences.Editor fillListeDriveAccountsShared(SharedPreferences.Editor pEditor, final String pAccount, final String pDirectoryId) {
        // On initialise la liste des comptes Google Shared si besoin est :
        if (myListeDriveAccountsShared == null) {
            // First account after the lists were dropped (a CONNECT listing sets them to null):
            // both lists start with a header entry and an empty id, and slots 01 to 05 are blanked
            // in the given editor.
            myListeDriveAccountsShared = new ArrayList<>();
            myListeDriveDirectIdShared = new ArrayList<>();

            myListeDriveDirectIdShared.add("");
            // "Partageant a ..." :
            myListeDriveAccountsShared.add(myBaseContext.getResources().getString(myBaseContext.getResources().getIdentifier("@string/compte_de_partage", "base-strings", myBaseContext.getPackageName())));
            myPrefDriveAccountShared_01 = "";
            pEditor.putString("prefDriveAccountShared_01", myPrefDriveAccountShared_01);
            myPrefDirectoryIdShared__01 = "";
            pEditor.putString("prefDirectoryIdShared__01", myPrefDirectoryIdShared__01);

            myPrefDriveAccountShared_02 = "";
            pEditor.putString("prefDriveAccountShared_02", myPrefDriveAccountShared_02);
            myPrefDirectoryIdShared__02 = "";
            pEditor.putString("prefDirectoryIdShared__02", myPrefDirectoryIdShared__02);

            myPrefDriveAccountShared_03 = "";
            pEditor.putString("prefDriveAccountShared_03", myPrefDriveAccountShared_03);
            myPrefDirectoryIdShared__03 = "";
            pEditor.putString("prefDirectoryIdShared__03", myPrefDirectoryIdShared__03);

            myPrefDriveAccountShared_04 = "";
            pEditor.putString("prefDriveAccountShared_04", myPrefDriveAccountShared_04);
            myPrefDirectoryIdShared__04 = "";
            pEditor.putString("prefDirectoryIdShared__04", myPrefDirectoryIdShared__04);

            myPrefDriveAccountShared_05 = "";
            pEditor.putString("prefDriveAccountShared_05", myPrefDriveAccountShared_05);
            myPrefDirectoryIdShared__05 = "";
            pEditor.putString("prefDirectoryIdShared__05", myPrefDirectoryIdShared__05);
        }
        // Account and folder id are appended together, so the index chosen in the shared spinner
        // finds the matching id. The account is then stored in the first empty slot from 01 to 05;
        // with all five taken it stays in the list only and a message is shown. Example: starting
        // from null, "a" then "b" give lists [header, "a", "b"] and slots 01 = "a", 02 = "b".
        myListeDriveAccountsShared.add(pAccount);
        myListeDriveDirectIdShared.add(pDirectoryId);

        if (myPrefDriveAccountShared_01.equals("")) {
            myPrefDriveAccountShared_01 = pAccount;
            pEditor.putString("prefDriveAccountShared_01", myPrefDriveAccountShared_01);
            myPrefDirectoryIdShared__01 = pDirectoryId;
            pEditor.putString("prefDirectoryIdShared__01", myPrefDirectoryIdShared__01);
        } else if (myPrefDriveAccountShared_02.equals("")) {
            myPrefDriveAccountShared_02 = pAccount;
            pEditor.putString("prefDriveAccountShared_02", myPrefDriveAccountShared_02);
            myPrefDirectoryIdShared__02 = pDirectoryId;
            pEditor.putString("prefDirectoryIdShared__02", myPrefDirectoryIdShared__02);
        } else if (myPrefDriveAccountShared_03.equals("")) {
            myPrefDriveAccountShared_03 = pAccount;
            pEditor.putString("prefDriveAccountShared_03", myPrefDriveAccountShared_03);
            myPrefDirectoryIdShared__03 = pDirectoryId;
            pEditor.putString("prefDirectoryIdShared__03", myPrefDirectoryIdShared__03);
        } else if (myPrefDriveAccountShared_04.equals("")) {
            myPrefDriveAccountShared_04 = pAccount;
            pEditor.putString("prefDriveAccountShared_04", myPrefDriveAccountShared_04);
            myPrefDirectoryIdShared__04 = pDirectoryId;
            pEditor.putString("prefDirectoryIdShared__04", myPrefDirectoryIdShared__04);
        } else if (myPrefDriveAccountShared_05.equals("")) {
            myPrefDriveAccountShared_05 = pAccount;
            pEditor.putString("prefDriveAccountShared_05", myPrefDriveAccountShared_05);
            myPrefDirectoryIdShared__05 = pDirectoryId;
            pEditor.putString("prefDirectoryIdShared__05", myPrefDirectoryIdShared__05);
        } else {
            String tmp_msg = myBaseContext.getResources().getString(
                    myBaseContext.getResources().getIdentifier("@string/info_create_rep", "base-strings",
                            myBaseContext.getPackageName()));

            tmp_msg += ":"    // Information creating repository
                    + "\n"
                    + "ShopStore_by_"
                    + myPrefDriveAccountConnexion;
            Toast.makeText(myBaseContext, tmp_msg, Toast.LENGTH_SHORT).show();
        }

        return pEditor;
    }

    /*
     * Telecharge la liste des fichiers contenus dans le repertoire correspondant
     * au compte Drive du proprietaire et eventuellement a celui d'un compte Drive
     * partage.
     */
    public static void a_driveListFiles(final String pAccount,
                                        final String pMode,
                                        final Boolean pRefreshFragment,
                                        final Context pContext,
                                        final Intent pIntent,
                                        final BaseFragmentsSliderActivity pBaseFragmentsSliderActivity) {
        // Lists the Drive folders and files for a mode in the background, skipped while mBusy is
        // set, and continues the flow that mode needs. searchDriveFolders returns one
        // ContentValues per item, read below through the keys mime, gdid, titl, parentid and
        // downloadUrl; a null result ends the task.
        entry_log(" c_refresh_from_db = " + pRefreshFragment + " ");

        if (!mBusy) {
            new AsyncTask<Void, Integer, Void>() {

                @Override
                protected void onPreExecute() {
                    entry_log("a_driveListFiles");

                    super.onPreExecute();

                    // Set on the main thread before the work starts; onPostExecute clears it.
                    mBusy = true;
                }

                @Override
                protected void onProgressUpdate(Integer... values) {
                    entry_log("a_driveListFiles");

                    super.onProgressUpdate(values);
                }

                @Override
                protected void onPostExecute(final Void result) {
                    entry_log("a_driveListFiles");

                    super.onPostExecute(result);

                    mBusy = false;

                    switch (pMode) {
                        case "CONNECT":
                            // Dropping the list makes the following LISTE_REP step rebuild it with
                            // a fresh header through fillListeDriveAccountsShared.
                            myListeDriveAccountsShared = null;

                            // Chained from onPostExecute after mBusy has been cleared, so the
                            // second listing is not skipped.
                            a_driveListFiles(myPrefDriveAccountConnexion,
                                    "LISTE_REP",
                                    pRefreshFragment,
                                    pContext,
                                    pIntent,
                                    pBaseFragmentsSliderActivity);
                            break;

                        case "LISTE_REP":
                            // The listing is done: the shared spinner is rebuilt on the main
                            // thread from the new lists and the popup is closed.
                            initSpinnersDriveAccountsShared();

                            if (myProgressBarDialog != null && myProgressBarDialog.isShowing()) {
                                myProgressBarDialog.cancel();
                            }
                            break;
                    }
                }

                @Override
                protected Void doInBackground(final Void... params) {
                    // des actions en tache de fond
                    entry_log("a_driveListFiles " + pMode + " ");

                    int i = 0;

                    String myParentId = "";

                    // Lecture des donnees de type FOLDER et FILE de Drive :
                    ArrayList<ContentValues> myvalues =
                            RESTv2.searchDriveFolders(myBaseContext,
                                            null,
                                            null,
                                            pAccount,
                                            pMode);

                    if (myvalues == null) {
                        return null;
                    }
                    // For data modes the working folder is the guest folder in slot 00 when set,
                    // else the account's own folder; with neither account the task stops with a
                    // message.
                    switch (pMode) {
                        case "SAVE":
                        case "SYNCHRO":
                        case "SYNCHRO_AUTO_IN":
                        case "SYNCHRO_AUTO_OUT":
                        case "widgetSynchro":
                        case "RESTORE":
                            if (myPrefDriveAccountShared_00.equals("")) {
                                if (!myPrefDriveAccountConnexion.equals("")) {
                                    myParentId = myPrefDirectoryIdConnexion;
                                } else {
                                    Toast.makeText(myBaseContext,
                                            myBaseContext.getResources().getString(
                                                    myBaseContext.getResources().getIdentifier(
                                                            "@string/info_choose_connexion_drive_account",
                                                            "base-strings",
                                                            myBaseContext.getPackageName())),
                                            Toast.LENGTH_SHORT).show();
                                    return null;
                                }
                            } else {
                                myParentId = myPrefDirectoryIdShared__00;
                            }
                            break;
                    }

                    // Pour chaque donnee Drive, on analyse les donnees lues dans la BD de Drive :
                    if (myvalues.size() == 0) {
                        // Nothing found: a CONNECT listing creates the account folder, named with
                        // the prefix and the account; other modes reset the shared list to its
                        // no-share entry.
                        if (pMode.equals("CONNECT")) {
                            driveCreateFolder(pMode, "ShopStore_by_" + myPrefDriveAccountConnexion);
                        } else {
                            fillListeDriveAccountsSharedAucunPartageActif(null).commit();
                            // Rien sur le Drive : au demarrage, l'export est cree comme quand aucun
                            // fichier n'est trouve, et son envoi lance les listes
                            if (pMode.equals("SYNCHRO_AUTO_IN")) {
                                a_createCsvExportFile(pMode, myParentId, null, pContext, pIntent);
                            }
                        }
                    } else {
                        String myFilesId = "";
                        String myFilesDownloadUrl = "";

                        SharedPreferences.Editor tmp_editor00 = null;
                        String tmp_editor00_flag = "";

                        for (final ContentValues value : myvalues) {
                            i++;

                            // Folders are ignored in SAVE and widgetSynchro modes; in the other
                            // modes one editor is created at the first folder and committed after
                            // the loop.
                            if (value.getAsString("mime").equals("application/vnd.google-apps.folder")) {
                                if (!pMode.equals("SAVE")
                                        && !pMode.equals("widgetSynchro")) {
                                    if (tmp_editor00_flag.equals("")) {
                                        tmp_editor00_flag = "X";

                                        // On initialise tmp_editor00 :
                                        if (myPreferences == null) {
                                            myPreferences = PreferenceManager.getDefaultSharedPreferences(myBaseContext);
                                        }
                                        tmp_editor00 = myPreferences.edit();
                                    }

                                    switch (pMode) {
                                        case "CONNECT":
                                            // Each folder overwrites the id, so with several
                                            // folders the last one listed wins.
                                            myPrefDirectoryIdConnexion = value.getAsString("gdid");
                                            tmp_editor00.putString("prefDirectoryIdConnexion", myPrefDirectoryIdConnexion);
                                            break;

                                        case "LISTE_REP":
                                            // The account name is the folder title after the
                                            // 13-character prefix.
                                            String myTitl = value.getAsString("titl");
                                            String myAccount = myTitl.substring("ShopStore_by_".length());
                                            String myDirectoryId = value.getAsString("gdid");

                                            tmp_editor00 = fillListeDriveAccountsShared(tmp_editor00, myAccount, myDirectoryId);
                                            break;

                                        case "VERIF_SHARED":
                                            // The folder found becomes the guest folder in slot
                                            // 00.
                                            myPrefDriveAccountShared_00 = value.getAsString("titl").substring("ShopStore_by_".length());
                                            tmp_editor00.putString("prefDriveAccountShared_00", myPrefDriveAccountShared_00);

                                            myPrefDirectoryIdShared__00 = value.getAsString("gdid");
                                            tmp_editor00.putString("prefDirectoryIdShared__00", myPrefDirectoryIdShared__00);
                                            break;
                                    }
                                }
                            } else if (value.getAsString("mime").equals("text/plain")) {
                                switch (pMode) {
                                    case "SYNCHRO":
                                    case "SYNCHRO_AUTO_IN":
                                    case "SYNCHRO_AUTO_OUT":
                                    case "RESTORE":
                                    case "widgetSynchro":
                                        // On recherche la parentid :
                                        if (value.getAsString("parentid").equals(myParentId)) {
                                            // In sync and restore modes the first text file in the
                                            // working folder is the one imported. A later one in
                                            // the same folder is trashed only when the item
                                            // counter i, which counts every item including
                                            // folders, is above 5; extra matches met earlier are
                                            // left in place.
                                            if (myFilesId.equals("")) {
                                                myFilesId = value.getAsString("gdid");
                                                myFilesDownloadUrl = value.getAsString("downloadUrl");
                                            } else if (i > 5) {
                                                // On met le fichier en corbeille :
                                                RESTv2.trash(pMode,
                                                        value.getAsString("gdid"),
                                                        pAccount,
                                                        null,
                                                        null,
                                                        pContext,
                                                        pIntent,
                                                        c_do_not_export_csv);
                                            }
                                        }
                                        break;

                                    // A save trashes every text file in the working folder before
                                    // the new export is written.
                                    case "SAVE":
                                        // On recherche la parentid :
                                        if (value.getAsString("parentid").equals(myParentId)) {
                                            // On met le fichier en corbeille :
                                            RESTv2.trash(pMode,
                                                    value.getAsString("gdid"),
                                                    pAccount,
                                                    null,
                                                    null,
                                                    pContext,
                                                    pIntent,
                                                    c_do_not_export_csv);
                                        }
                                        break;
                                }
                            }
                        }

                        // The editor exists only if a folder was seen, which the flag records.
                        if (tmp_editor00_flag.equals("X")) {
                            tmp_editor00.commit();
                        }

                        switch (pMode) {
                            case "CONNECT":
                                // A CONNECT listing that met no folder creates one.
                                if (myPrefDirectoryIdConnexion.equals("")) {
                                    driveCreateFolder(pMode, "ShopStore_by_" + myPrefDriveAccountConnexion);
                                }
                                break;

                            case "RESTORE":
                                // The found file is downloaded under a fixed local name, then
                                // imported in "FULL" mode with the count message on; with no file
                                // on Drive an export of the device data is written instead.
                                if (!myFilesDownloadUrl.equals("")) {
                                    RESTv2.downloadDriveContent(
                                            myBaseContext,
                                            "ShopStore_by_Drive.csv",
                                            myFilesDownloadUrl,
                                            myFilesId);
                                    a_readCsvImportFile(pMode,
                                            pRefreshFragment,
                                            pAccount,
                                            "FULL",
                                            myParentId,
                                            "ShopStore_by_Drive.csv",
                                            myFilesId,
                                            null,
                                            pContext,
                                            pIntent,
                                            true,
                                            pBaseFragmentsSliderActivity);
                                } else {
                                    // Aucun fichier de sauvegarde trouve, on le reconstruit
                                    // a partir de la base de donnees du device :

                                    a_createCsvExportFile(pMode,
                                            myParentId,
                                            null,
                                            pContext,
                                            pIntent);
                                }
                                break;

                            case "SYNCHRO":
                            case "SYNCHRO_AUTO_IN":
                            case "SYNCHRO_AUTO_OUT":
                            case "widgetSynchro":
                                // Sync modes import the file in "DELTA" mode with the count
                                // message off, or export when Drive has no file.
                                if (!myFilesDownloadUrl.equals("")) {
                                    RESTv2.downloadDriveContent(
                                            myBaseContext,
                                            "ShopStore_by_Drive.csv",
                                            myFilesDownloadUrl,
                                            myFilesId);
                                    a_readCsvImportFile(pMode,
                                            pRefreshFragment,
                                            pAccount,
                                            "DELTA",
                                            myParentId,
                                            "ShopStore_by_Drive.csv",
                                            myFilesId,
                                            null,
                                            pContext,
                                            pIntent,
                                            false,
                                            pBaseFragmentsSliderActivity);
                                } else {
                                    // Aucun fichier de sauvegarde trouve, on le reconstruit
                                    // a partir de la base de donnees du device :

                                    a_createCsvExportFile(pMode,
                                            myParentId,
                                            null,
                                            pContext,
                                            pIntent);
                                }
                                break;

                            case "SAVE":
                                // Creation du nouveau fichier de sauvegarde :
                                a_createCsvExportFile(pMode,
                                        myParentId,
                                        null,
                                        pContext,
                                        pIntent);
                                break;

                            case "LISTE_REP":
                                break;
                        }
                    }

                    return null;
                }
            }.execute();
        }
    }

    /*
     * Reinitialise la liste des comptes partages avec l'entree "partage desactive".
     */
    protected void refreshListeDriveAccountsShared() {
        // Instance counterpart of the reset in fillListeDriveAccountsSharedAucunPartageActif,
        // using the "partage_desactive" label and touching no preferences; it runs when the
        // connection account is cleared.
        entry_log("");

        myListeDriveAccountsShared = new ArrayList<>();
        myListeDriveDirectIdShared = new ArrayList<>();

        myListeDriveDirectIdShared.add("");
        myListeDriveAccountsShared.add(getResources().getString(getResources().getIdentifier("@string/partage_desactive", "base-strings", getApplicationContext().getPackageName())));
    }

    private void updateCommonColors() {
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }




    /** Switches the app language and rebuilds the default database content in the background. */
    private class setLanguageTacheAsynchrone extends AsyncTask<Void, Integer, Void> {

        /**
         * Language change task. doInBackground saves the language, resets the current list and
         * store choices, applies the language, exports the data, deletes everything including
         * reference products, refills the default tables and the reference products, and reimports
         * the export, publishing progress from 10 onward; onPostExecute closes the popup and the
         * database and recreates the activity.
         */
        @Override
        protected void onPreExecute() {
            entry_log("");
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            entry_log("");
            super.onProgressUpdate(values);

            // The popup's bar is moved only when it exists.
            if (myProgressBar != null) {
                myProgressBar.setProgress(values[0]);
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            entry_log("");
            // Gives this worker thread a Looper if it has none, for code below that needs one on
            // the current thread.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            myPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
            SharedPreferences.Editor editor = myPreferences.edit();
            editor.putString("prefDisplayLanguePos_", String.valueOf(myLanguePos_new));
            // An empty language code falls back to the device language.
            if(myLangueCode_new.equals("")){
                myLangueCode_new = Locale.getDefault().getLanguage();
            }
            editor.putString("prefDisplayLangueCode", myLangueCode_new);
            // The current shopping list and store choices are reset to none, since those tables
            // are rebuilt below.
            MyPrefCurrentListeCoursesCode = "";
            editor.putString("prefCurrentListeCoursesCode", MyPrefCurrentListeCoursesCode);
            MyPrefCurrentListeCoursesPos = "0";
            editor.putString("prefCurrentListeCoursesPos", MyPrefCurrentListeCoursesPos);
            MyPrefCurrentMagasinCode = "";
            editor.putString("prefCurrentMagasinCode", MyPrefCurrentMagasinCode);
            MyPrefCurrentMagasinPos = "0";
            editor.putString("prefCurrentMagasinPos", MyPrefCurrentMagasinPos);
            editor.commit();
            // Updated here so that later selection events with this position count as no change.
            myPrefLanguePos_ = myLanguePos_new;
            mySetLanguageTacheAsynchrone.publishProgress(10);

            /** set language to the saved preference ...*/
            applyMyPreferredLanguage();
            mySetLanguageTacheAsynchrone.publishProgress(20);

            // myDataBase and mySQLiteInstructions are kept in fields so onPostExecute can close
            // the database opened here.
            mySQLiteBase = new SQLiteBase(myBaseContext, "ShopStore.db", null, 10);
            mySQLiteInstructions = new SQLiteInstructions(SettingsActivity.this);

            // Open the database ...
            myDataBase = mySQLiteInstructions.open();

            /** export current data */
            mySQLiteBase.csvExportBySystem(myDataBase);
            mySetLanguageTacheAsynchrone.publishProgress(30);

            /** reload default data and labels */
            SQLiteInstructions mSQLiteInstructions = new SQLiteInstructions(myBaseContext);
            // The export above must come first: this deletes every label and product, reference
            // products included.
            mSQLiteInstructions.removeAllLabelsAndProduits(myDataBase, ConstantesInterface.c_delete_produit_ref);
            mySetLanguageTacheAsynchrone.publishProgress(40);

            mySQLiteBase.fillDefaultTables(mSQLiteInstructions, myDataBase, "ListeCourses", ConstantesInterface.c_get_spinner, true);
            mySQLiteBase.fillDefaultTables(mSQLiteInstructions, myDataBase, "Magasin", ConstantesInterface.c_get_spinner, true);
            mySQLiteBase.fillDefaultTables(mSQLiteInstructions, myDataBase, "UniteQte", ConstantesInterface.c_get_spinner, true);
            mySetLanguageTacheAsynchrone.publishProgress(50);

            mySQLiteBase.fillDefaultTables(mSQLiteInstructions, myDataBase, "Rangement", ConstantesInterface.c_get_spinner, true);
            mySetLanguageTacheAsynchrone.publishProgress(60);

            mySQLiteBase.fillDefaultTables(mSQLiteInstructions, myDataBase, "Rayon", ConstantesInterface.c_get_spinner, true);
            mySetLanguageTacheAsynchrone.publishProgress(70);

            mySQLiteBase.fillDefaultTables(mSQLiteInstructions, myDataBase, "Categorie", ConstantesInterface.c_get_spinner, true);
            mySetLanguageTacheAsynchrone.publishProgress(80);

            SQLiteInstructionsProduitsRef mSQLiteInstructionsProduitsRef = new SQLiteInstructionsProduitsRef(myBaseContext);
            // Reference products are filled 50 at a time from id 1 (passes start at 1, 51, 101 and
            // so on) while fillDefaultTablesRef returns true; progress rises by 2 per pass from
            // 80, so three passes reach 86 and the final step publishes 96.
            int _pass_id_start = 1; // first pass starts at 1
            int _percentage = 80;

            // fill the reference products in batches of 50 until none are left
            while((mySQLiteBase.fillDefaultTablesRef(_pass_id_start, 50, mSQLiteInstructionsProduitsRef, myDataBase, "Produit_Ref")) ){
                _pass_id_start = _pass_id_start + 50;
                _percentage += 2;
                mySetLanguageTacheAsynchrone.publishProgress(_percentage);
            }

            /** import data that has previously been exported ...*/
            mySQLiteBase.csvImportBySystem(myDataBase);
            mySetLanguageTacheAsynchrone.publishProgress(_percentage+10);

            return null;
        }

        @Override
        protected void onPostExecute(Void voids) {
            entry_log("");

            //Close the progress dialog
            if (myProgressBarDialog != null && myProgressBarDialog.isShowing()) {
                myProgressBarDialog.cancel();
            }

            // Closed here on the main thread, after the worker has finished with it.
            mySQLiteInstructions.close(myDataBase);

            // Built again, the screen reads its own texts in the new language
            recreate();
        }
    }
}
