package com.syrorio.team.congelator;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.syrorio.team.R;

/**
 * Settings screen that receives preference changes, seek bar events and Drive connection
 * callbacks. Its font, text style, busy flag and last-sync view are static and shared between
 * instances.
 */
public class SettingsActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener, RESTv2.ConnectCBs, SeekBar.OnSeekBarChangeListener, ConstantesInterface, ConstantesBDDInterface {

    // Titre page

    private TextView myTvSettingsPolice_________ = null;
    /**
     * These views stay null until the first initTranslatedTexts call looks them up.
     */
    private TextView myTvSettingsListeCouleurs__ = null;
    private TextView myTvSettingsOptionsListes__ = null;
    private TextView myTvSettingsSaveDb_________ = null;
    private TextView myTvSettingsGoogleDrive____ = null;
    private TextView myTvSettingsHelpTranslation = null;

    private TextView myTvReferenceTaillePolice = null;

    // Affichage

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

    // Google Drive

    private TextView myTvPrefTitreSynchroDrive______ = null;
    private TextView myTvPrefTitreActiverSynchroAuDemarrage = null;
    private TextView myTvPrefTitreTitreResetDateSynchro = null;
    /**
     * This field is static, so all instances share it. It is reassigned only when an instance runs
     * the lookup block in initTranslatedTexts, and then it holds that instance's view.
     */
    private static TextView myTvPrefLastSynchroDate;

    private TextView myTvPrefTextMailShareDrive_____ = null;
    public EditText myEditPrefSelectedSharedDrive__ = null;

    private TextView myTvPrefTitreSaveDbDrive___ = null;
    private TextView myTvPrefTitreRestoreDbDrive = null;

    // Base de données locale

    private TextView myTvPrefTitreSaveDbLocal___ = null;
    private TextView myTvPrefTitreRestoreDbLocal = null;
    private TextView myTvPrefTitreMailDbLocal___ = null;
    private TextView myTvPrefTitreActiverHelpTranslation__ = null;
    private TextView myTvPrefTitreShowPopupTranslationOnce = null;
    private TextView myTvPrefTitreSendMailTranslation_____ = null;

    private static Typeface myCustomFont;
    private static int myTextStyle;
    private int myColorHere;
    /**
     * Static, so the busy flag is shared by all instances. onConnOK clears it as its first step.
     */
    private static boolean mBusy;

    /**
     * Adds an entry log line, then delegates to the base class.
     */
    @Override
    public void getTextTranslationFromLayout(View pLayoutSource) {
        entry_log("");

        super.getTextTranslationFromLayout(pLayoutSource);
    }

    /**
     * Adds an entry log line, then delegates to the base class.
     */
    @Override
    public void getTextTranslation(View pLayoutSource) {
        entry_log("");

        super.getTextTranslation(pLayoutSource);
    }

    @Override
    public void callNextScreen(View pLayout) {
        entry_log("");

        // Only RefreshScreen triggers an action; other values do nothing. The String switch throws
        // NullPointerException if myClickedBtnForTranslation is null, so it must be set before
        // this is called.
        switch (myClickedBtnForTranslation) {
            case "RefreshScreen":
                refreshCurrentScreen();
                break;
        }
    }

    /**
     * Applies the preferred text size, heading colour and font to the headings of this screen. The
     * first call also looks up the views, and later calls reuse them.
     */
    @Override
    protected void initTranslatedTexts(int pColor, Boolean pSetNightMode, Boolean pStartActivity) {
        entry_log("");

        myColorHere = pColor;

        // Titre de l'application
        if (myTvNomappli____ == null) {
            // Looked up once and kept for later calls. It is sized and given the font below, but
            // not recoloured.
            myTvNomappli____ = (TextView) findViewById(R.id.tvNomappli);
        }

        // Titres
        if (myTvSettingsPolice_________ == null) {
            // A view added to this class must be looked up inside this block. The block runs only
            // while myTvSettingsPolice_________ is null, so later calls would never look up the
            // new view.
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
            // Sizes are in sp, so the system font-scale setting still multiplies them. For
            // example, 16 sp at a scale of 1.3 renders as 20.8 dp.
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
            // This view is static, so the size goes to whichever instance last ran the lookup
            // block.
            myTvPrefLastSynchroDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            myTvPrefTextMailShareDrive_____.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            // The shared-drive edit field gets the same size, colour and font as the headings.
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
            // This is an opaque ARGB value, with alpha byte FF. While translation help is on, it
            // replaces pColor for every heading below.
            myColorHere = 0xFFFF1744;
        } else {
            myColorHere = pColor;
        }
        // Colours are applied on every call, whether or not a font size is set. The application
        // title is left out here and keeps its own colour.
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
        // The font is resolved again from myPrefFontPos on each call. It is stored in a static
        // field shared by all instances.
        myCustomFont = myCommonClass.setCustomFont(myApplicationContext, myPrefFontPos);
        // NORMAL keeps setTypeface from adding synthetic bold or italic on top of the chosen font.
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
        // Called when the Drive connection or permission request succeeds; pWhatFor selects the
        // follow-up step.
        entry_log("");

        mBusy = false;

        // The spinner is looked up again on each successful connection, before the follow-up step
        // starts.
        mySpinnerPrefDriveAccountsShared = (Spinner) findViewById(R.id.spinnerPrefDriveAccountsShared);

        // Only the listed pWhatFor values do anything; any other value just returns after mBusy is
        // cleared. Values are matched case-sensitively, and a null pWhatFor throws
        // NullPointerException from the String switch.
        switch (pWhatFor) {
            case "LISTE_REP":
                // LISTE_REP is passed on as the mode CONNECT. The other listing cases pass
                // pWhatFor through unchanged.
                SettingsActivity.a_driveListFiles(myPrefDriveAccountConnexion, "CONNECT", true, pContext, pIntent, null);
                break;
            case "SYNCHRO":
            case "SYNCHRO_AUTO_IN":
            case "SYNCHRO_AUTO_OUT":
            case "SAVE":
            case "RESTORE":
                // These five cases share one call and pass their own name as the mode.
                SettingsActivity.a_driveListFiles(myPrefDriveAccountConnexion, pWhatFor, true, pContext, pIntent, null);
                break;
            case "VERIF_SHARED":
                SettingsActivity.a_driveListFiles(myPrefDriveAccountConnexion, "VERIF_SHARED", true, pContext, pIntent, null);
                break;
            case "SET_PERMISSION":
                // Only this case uses pConn, as the permission argument for the directory in
                // myPrefDirectoryIdConnexion. It grants a permission instead of listing files.
                RESTv2.insertPermission(myPrefDirectoryIdConnexion, pConn);
                break;
            // This value is matched in exactly this mixed case, unlike the upper-case values
            // above.
            case "widgetSynchro":
                SettingsActivity.a_driveListFiles(myPrefDriveAccountConnexion, pWhatFor, true, pContext, pIntent, null);
                break;
        }
    }

}
