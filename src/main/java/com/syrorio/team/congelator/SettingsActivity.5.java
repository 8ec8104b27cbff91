package com.syrorio.team.congelator;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.syrorio.team.R;
import com.syrorio.team.tools.CustomOnItemSelectedListener.CustomOnItemSelectedListenerColor;

/**
 * Gère les paramètres (préférences utilisateur)
 */
public class SettingsActivity extends BaseActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener, RESTv2.ConnectCBs,
            SeekBar.OnSeekBarChangeListener,
            ConstantesInterface, ConstantesBDDInterface {

    /**
     * Static, so the label is shared by every instance of this activity. It is only looked up on
     * first use, in onClickBoxPrefResetDateSynchro.
     */
    private static TextView         myTvPrefLastSynchroDate = null;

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

    private int myColorHere = 0;

    private Spinner mySpinnerPrefCouleurBarreAction_____ = null;
    private Spinner mySpinnerPrefCouleurListeProduits___ = null;
    private Spinner mySpinnerPrefCouleurListeProduitsRef = null;

    /**
     * Static busy flag shared by the local save and the local restore, so one of them blocks the
     * other until it finishes. It is set in onPreExecute and cleared in onPostExecute.
     */
    private static boolean mBusy = false;

    //===--- METHODES ------==================================================


    /**
     * Cette méthode sert à gérer les listeners de sélection des éléments de la liste déroulante
     * <br>
     */
    public void addListenerOnSpinnerItemSelectionCouleurListeProduits() {
        // Installs the handler for the product-list colour spinner. The chosen colour is also
        // applied to the font, and the screen texts are redrawn with it.
        entry_log("");
        mySpinnerPrefCouleurListeProduits___.setOnItemSelectedListener(
                new CustomOnItemSelectedListenerColor(getBaseContext())
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A null item at the position means nothing was really selected, and nothing is
                // written.
                if (parent.getItemAtPosition(position) != null) {
                    myPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

                    final SharedPreferences.Editor editor = myPreferences.edit();
                    // The action-bar spinner position is saved together with the list position, so
                    // both positions are stored on every list-colour change.
                    editor.putString("prefDisplayCouleurListeProduitsPos", String.valueOf(mySpinnerPrefCouleurListeProduits___.getSelectedItemPosition()));
                    editor.putString("prefDisplayCouleurPolicePos", String.valueOf(mySpinnerPrefCouleurBarreAction_____.getSelectedItemPosition()));

                    // The spinner position indexes myColorsSpinner directly. The spinner entries
                    // must stay in the same order and count as that list, or get() throws or picks
                    // the wrong colour.
                    myColorHere = myColorsSpinner.get(mySpinnerPrefCouleurListeProduits___.getSelectedItemPosition()).getColor();

                    // The in-memory font colour is updated too, so the redraw below uses the new
                    // colour without reading the preferences again.
                    myPrefDisplayCodeCouleurPolice = myColorHere;

                    // The same colour code is stored under both the list key and the font key.
                    editor.putInt("prefDisplayCouleurListeProduitsCode", myColorHere);
                    editor.putInt("prefDisplayCouleurPoliceCode", myColorHere);
                    // commit() writes synchronously, so the values are on disk before the texts
                    // and spinners are rebuilt.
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
        entry_log("");
        // Installs the handler for the reference-list colour spinner. Unlike the product-list
        // handler, it stores only its own position and colour and does not redraw the screen.
        mySpinnerPrefCouleurListeProduitsRef.setOnItemSelectedListener(
                new CustomOnItemSelectedListenerColor(getBaseContext())
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (parent.getItemAtPosition(position) != null) {
                    myPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

                    SharedPreferences.Editor editor = myPreferences.edit();
                    editor.putString("prefDisplayCouleurListeProduitsRefPos", String.valueOf(mySpinnerPrefCouleurListeProduitsRef.getSelectedItemPosition()));

                    // Same rule as for the product list: the spinner position must be a valid
                    // index into myColorsSpinner.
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
        entry_log("");

        // Gérer l'affichage des contrôles en mode TraductionAssistée
        if (myPrefActiverHelpTranslation) {
            getTextTranslation(v);
            return;
        }

        // Il faut l'autorisation de sauvegarder en dehors de l'application...
        if (checkPermissionWriteExternalStorage(24608)) {
            return;
        }

        executeLocalSave();
    }

    /**
     * Gère l'exécution de la restauration locale en tâche de fond
     */
    public void executeLocalRestore() {
        entry_log("");

        // Durant l'exécution en tâche de fond, un cercle de progression sera affiché
        displayPopupProgressBar(getResources().getString(getResources().getIdentifier("@string/prefTextTitreRestoreDbLocal", "base-strings", myBaseContext.getPackageName())), "progbar_circ");

        // execute() runs onPreExecute on the calling thread before it returns, so mBusy is already
        // true for the next click on the UI thread.
        if (!mBusy) {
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
                    // Reads back the local CSV file that executeLocalSave writes, from the
                    // ShopStore_by_Local.csv name given here.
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
        entry_log("");

        // A save is only started when no local save or restore is running. Otherwise the click
        // does nothing, not even show the progress popup.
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

                    // Runs off the UI thread. onPostExecute clears mBusy once the export returns.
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

        // Without a connection account nothing is sent to Drive. The user only gets a short toast.
        if (myPrefDriveAccountConnexion.equals("")) {
            final String fmt1134 = getResources().getString(getResources().getIdentifier("@string/info_choose_connexion_drive_account", "base-strings", getApplicationContext().getPackageName()));
            Toast.makeText(getBaseContext(), fmt1134, Toast.LENGTH_SHORT).show();
            return;
        }

        // Durant l'exécution en tâche de fond, un cercle de progression sera affiché
        displayPopupProgressBar(getResources().getString(getResources().getIdentifier("@string/prefTextTitreSaveDbDrive", "base-strings", myBaseContext.getPackageName())), "progbar_circ");

        // Gérer la connexion au compte google et la requête à lancer ensuite
        if (!RESTv2.init(this)) {
            return;
        }
        // The query name tells the connection callbacks which request to run once connected.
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
        RESTv2.connect(querytoexecute, "",null, null);
    }

    /**
     * Gère le click sur le bouton4
     */
    public void onClickLocalMailDb(View v) {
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
        entry_log("");

        // Gérer l'affichage des contrôles en mode TraductionAssistée
        if (myPrefActiverHelpTranslation) {
            getTextTranslation(v);
            return;
        }

        // Il faut l'autorisation...
        if (checkPermissionWriteExternalStorage(24609)) {
            return;
        }

        executeLocalRestore();
    }

    // Appels aux actions requêtes asynchrones de connexion / sauvegarde ou restauration de la base sur Drive

    /**
     * Gère le click sur le bouton6
     */
    public void onClickDriveRestoreDb(View v) {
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
            final String fmt1134 = getResources().getString(getResources().getIdentifier("@string/info_choose_connexion_drive_account", "base-strings", getApplicationContext().getPackageName()));
            Toast.makeText(getBaseContext(), fmt1134, Toast.LENGTH_SHORT).show();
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
        entry_log("");

        // Gérer l'affichage des contrôles en mode TraductionAssistée
        if (myPrefActiverHelpTranslation) {
            getTextTranslation(v);
            return;
        }

        // This check uses the in-memory account, which is only refreshed from the preferences on
        // the lines after it.
        if (myPrefDriveAccountConnexion.equals("")) {
            final String fmt1134 = getResources().getString(getResources().getIdentifier("@string/info_choose_connexion_drive_account", "base-strings", getApplicationContext().getPackageName()));
            Toast.makeText(getBaseContext(), fmt1134, Toast.LENGTH_SHORT).show();
            return;
        }

        myPrefDriveAccountConnexion = myPreferences.getString("prefDriveAccountConnexion", "");
        myPrefDirectoryIdConnexion = myPreferences.getString("prefDirectoryIdConnexion", "");
        myPrefDriveAccountShared_00 = myPreferences.getString("prefDriveAccountShared_00", "");
        myPrefDirectoryIdShared__00 = myPreferences.getString("prefDirectoryIdShared__00", "");

        // Le compte de partage doit être vide
        if (! myPrefDriveAccountShared_00.equals("") ) {
            final String fmt2408 = getResources().getString(getResources().getIdentifier("@string/error_shared_must_only_share", "base-strings", getPackageName()));
            Toast.makeText(this, fmt2408, Toast.LENGTH_LONG).show();
            return;
        }

        // Vérifier que le compte de partage soit bien renseigné
        String myAccountSelected = "";
        String myDirSelected = "";
        if (myPrefDriveAccountShared_00.equals("")) {
            if (myPrefDriveAccountConnexion.equals("")) {
                final String fmt2074 = getResources().getString(getResources().getIdentifier("@string/info_choose_connexion_drive_account", "base-strings", getPackageName()));
                Toast.makeText(this, fmt2074, Toast.LENGTH_SHORT).show();
                return;
            }
            myAccountSelected = myPrefDriveAccountConnexion;
            myDirSelected = myPrefDirectoryIdConnexion;
        } else {
            myAccountSelected = myPrefDriveAccountShared_00;
            myDirSelected = myPrefDirectoryIdShared__00;
        }

        // An invitation needs a known Drive directory. With an empty directory id the user gets a
        // toast and no popup.
        if (myDirSelected.equals("")) {
            final String fmt2098 = getResources().getString(getResources().getIdentifier("@string/error_search_directory", "base-strings", getPackageName()));
            Toast.makeText(this, fmt2098, Toast.LENGTH_SHORT).show();
            return;
        }

        // The popup opens with an empty account so it can be filled in.
        displayPopupSharedAccount("");
    }

    /**
     * Gère le click sur le bouton de synchronisation Drive
     *
     * @param v le bouton clické
     */
    public void onClickDriveSynchro(View v) {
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
            final String fmt1134 = getResources().getString(getResources().getIdentifier("@string/info_choose_connexion_drive_account", "base-strings", getApplicationContext().getPackageName()));
            Toast.makeText(getBaseContext(), fmt1134, Toast.LENGTH_SHORT).show();
            return;
        }

        // Il faut l'autorisation de lecture des contacts...
        if (checkPermissionReadContacts(24604)) {
            return;
        }

        // Il faut l'autorisation de sauvegarder en dehors de l'application...
        if (checkPermissionWriteExternalStorage(24610)) {
            return;
        }

        // Durant l'exécution en tâche de fond, un cercle de progression sera affiché
        displayPopupProgressBar(getResources().getString(getResources().getIdentifier("@string/prefTextTitreSynchroDrive", "base-strings", myBaseContext.getPackageName())), "progbar_circ");

        // Gérer la connexion au compte google et la requête à lancer ensuite
        if (!RESTv2.init(this)) {
            return;
        }
        RESTv2.connect("SYNCHRO", "",null, null);
    }

    //===--- GESTION des préférences ---------===============================================

    /**
     * Gère le click sur le bouton activation de la synchro au démarrage de l'activité
     * @param v la checkbox clickée
     */
    public void onClickBoxPrefActiverSynchroAuDemarrage(View v) {
        entry_log("");
        // Unlike the action buttons, the translation lookup runs on every click of this box and
        // does not end the handler.
        myClickedBtnForTranslation = "";
        getTextTranslation(v);

        CheckBox myCheckBoxPrefActiverSynchroAuDemarrage = (CheckBox) findViewById(R.id.boxPrefActiverSynchroAuDemarrage);

        // lancement synchro au démarrage
        if (! myPrefActiverSynchroAuDemarrage) {

            if (myPreferences == null ) {myPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());}
            myPrefDriveAccountConnexion = myPreferences.getString("prefDriveAccountConnexion", "");
            myPrefDirectoryIdConnexion = myPreferences.getString("prefDirectoryIdConnexion", "");
            myPrefDirectoryIdShared__00 = myPreferences.getString("prefDirectoryIdShared__00", "");

            if (myPrefDriveAccountConnexion.equals("")) {
                final String fmt1134 = getResources().getString(getResources().getIdentifier("@string/info_choose_connexion_drive_account", "base-strings", getApplicationContext().getPackageName()));
                Toast.makeText(getBaseContext(), fmt1134, Toast.LENGTH_SHORT).show();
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
        if (checkPermissionReadContacts(24605)) {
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
        // The new state comes from the in-memory flag, not from the checkbox, and the checkbox is
        // then set to match it.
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
        entry_log("");
        myClickedBtnForTranslation = "";
        getTextTranslation(v);

        // Remise à zéro de la date de synchro dans les préférences
        if (myTvPrefLastSynchroDate == null) {myTvPrefLastSynchroDate = (TextView) findViewById(R.id.tvPrefLastSynchroDate);}
        // The same 14-digit value is shown on screen and stored in prefLastSynchro below, so the
        // two stay in step.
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
        // "RefreshScreen" is passed here where the other boxes pass an empty string. It is the
        // only difference from the sibling handlers.
        myClickedBtnForTranslation = "RefreshScreen";
        getTextTranslation(v);

        CheckBox myCheckBoxPrefActiverHelpTranslation = (CheckBox) findViewById(R.id.boxPrefActiverHelpTranslation);

        myPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        final SharedPreferences.Editor editor = myPreferences.edit();
        // Toggled from the in-memory flag. While the flag is true, the action buttons only show
        // their texts for translation.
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
        entry_log("");
        myClickedBtnForTranslation = "";
        getTextTranslation(v);

        CheckBox myCheckBoxPrefShowPopupTranslationOnce = (CheckBox) findViewById(R.id.boxPrefShowPopupTranslationOnce);

        myPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        final SharedPreferences.Editor editor = myPreferences.edit();
        // Toggled from the in-memory flag, like the other boxes, and saved at once with commit().
        myPrefShowPopupTranslationOnce = !myPrefShowPopupTranslationOnce;
        myCheckBoxPrefShowPopupTranslationOnce.setChecked(myPrefShowPopupTranslationOnce);
        editor.putBoolean("prefShowPopupTranslationOnce", myPrefShowPopupTranslationOnce);
        editor.commit();
    }

    /**
     * Gérer les actions possibles de la barre d'action ou du menu
     * @param item l'item cliqué
     * @return caractéristiques de l'item activé
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        entry_log("");

        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            // The root background is reset to the title colour before the screen is left.
            mySpinnerPrefCouleurBarreAction_____.getRootView().setBackgroundColor(getTitleColor());

            onBackPressed();
            return true;
        }
        // Respond to the action bar's HELP button
        else if (item.getItemId() == R.id.action_help) {
            Intent intent = new Intent(this, HelpSettingsActivity.class);
            // Started for a result with request code 14, so the reply is handled in the result
            // callback.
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
     * Expands or collapses all six settings sections at once. An expanded section shows the
     * collapse icon and a collapsed one shows the expand icon. A null argument throws when it is
     * unboxed.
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

            // The third argument places the icon on the right of the title.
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

}
