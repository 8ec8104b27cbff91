package com.syrorio.team.congelator;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.SeekBar;
import android.widget.Toast;
import java.util.ArrayList;

/*
 * Activity en mode PREFERENCES
 */
public class SettingsActivity
        extends BaseActivity
        implements
        SharedPreferences.OnSharedPreferenceChangeListener,
        RESTv2.ConnectCBs,
        SeekBar.OnSeekBarChangeListener,
        ConstantesInterface,
        ConstantesBDDInterface {

    /**
     * Static flags shared by every call. While one is set, a new listing or folder creation
     * request is dropped, not queued.
     */
    private static boolean mBusy = false;
    private static boolean mBusyCreation = false;
    private static String myCreatedFolderId = "";

    /*
     * Cree le repertoire Drive pFolderName puis enregistre son identifiant dans les preferences.
     */
    private static void driveCreateFolder(final String pMode, final String pFolderName) {
        entry_log("");

        // A null name, or a creation still running, returns without doing anything.
        if (pFolderName != null
                && !mBusyCreation) {
            new AsyncTask<Void, String, Void>() {
                private String CreateFolder(final String p_folderId, final String pFolderName) {
                    String ret = RESTv2.createDriveFolder(p_folderId, pFolderName);

                    return ret;
                }

                @Override
                protected Void doInBackground(final Void... params) {
                    // Set on the worker thread and cleared in onPostExecute on the UI thread.
                    mBusyCreation = true;

                    // No parent id is given. A null result is turned into "" once the task
                    // completes.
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

                    // Normalised to "" so the stored preference and the equals check below never
                    // receive null.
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
                    myPrefDirectoryIdConnexion = myCreatedFolderId;
                    editor.putString("prefDirectoryIdConnexion", myPrefDirectoryIdConnexion);
                    editor.commit();

                    // An empty id means creation failed, so only the error message is shown.
                    // Otherwise the first CSV export is written into the new folder.
                    if (myPrefDirectoryIdConnexion.equals("")) {
                        String tmp_msg = myBaseContext.getResources().getString(
                                myBaseContext.getResources().getIdentifier("@string/error_create_rep", "base-strings",
                                        myBaseContext.getPackageName()));

                        // The message is the localized text, then ":", a newline, and the folder
                        // name "ShopStore_by_" followed by the account.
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
        myListeDriveAccountsShared = new ArrayList<>();
        myListeDriveDirectIdShared = new ArrayList<>();

        // Index 0 holds a placeholder with an empty id, so real accounts start at index 1 in both
        // lists.
        myListeDriveDirectIdShared.add("");
        myListeDriveAccountsShared.add(myBaseContext.getResources().getString(myBaseContext.getResources().getIdentifier("@string/aucun_partage_actif", "base-strings", myBaseContext.getPackageName())));

        // On initialise myPreferences si besoin est :
        if (myPreferences == null) {
            myPreferences = PreferenceManager.getDefaultSharedPreferences(myBaseContext);
        }
        // The incoming editor is ignored and replaced by a fresh one. Callers may pass null, but
        // they must commit the returned editor for the blanked slots to be saved.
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
            // Runs only when the list was set to null. Both lists are rebuilt with a placeholder
            // at index 0, and all five slots are blanked in pEditor, which must not be null.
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
        // The account is always appended to both lists, keeping them aligned by index, even when
        // no slot is free below.
        myListeDriveAccountsShared.add(pAccount);
        myListeDriveDirectIdShared.add(pDirectoryId);

        // Slots are tried in order from 01 to 05. The first one with an empty account name takes
        // both the account and its directory id.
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
            // With all five slots taken, the account stays only in the in-memory lists and is not
            // written to the preferences. The message shown is the folder-creation information
            // text.
            String tmp_msg = myBaseContext.getResources().getString(
                    myBaseContext.getResources().getIdentifier("@string/info_create_rep", "base-strings",
                            myBaseContext.getPackageName()));

            tmp_msg += ":"    // Information creating repository
                    + "\n"
                    + "ShopStore_by_"
                    + myPrefDriveAccountConnexion;
            Toast.makeText(myBaseContext, tmp_msg, Toast.LENGTH_SHORT).show();
        }

        // Nothing is saved here; the caller commits the returned editor.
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
        entry_log(" c_refresh_from_db = " + pRefreshFragment + " ");

        // Only one listing runs at a time. While mBusy is set, the call returns at once and the
        // request is lost.
        if (!mBusy) {
            new AsyncTask<Void, Integer, Void>() {

                @Override
                protected void onPreExecute() {
                    entry_log("a_driveListFiles");

                    super.onPreExecute();

                    // Set in onPreExecute on the UI thread, before the background work starts.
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

                    // mBusy must be cleared before the chained call below. If it were still set,
                    // the LISTE_REP pass would see it and be dropped.
                    mBusy = false;

                    // Only CONNECT and LISTE_REP do follow-up work on the UI thread. The other
                    // modes finish inside doInBackground.
                    switch (pMode) {
                        case "CONNECT":
                            // Setting the list to null makes fillListeDriveAccountsShared rebuild
                            // it and blank slots 01 to 05 on the first folder found, so the
                            // LISTE_REP pass starts from no shared accounts.
                            myListeDriveAccountsShared = null;

                            a_driveListFiles(myPrefDriveAccountConnexion,
                                    "LISTE_REP",
                                    pRefreshFragment,
                                    pContext,
                                    pIntent,
                                    pBaseFragmentsSliderActivity);
                            break;

                        case "LISTE_REP":
                            initSpinnersDriveAccountsShared();

                            // The progress dialog is closed only after the LISTE_REP pass, so a
                            // CONNECT call keeps it open through the chained listing.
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

                    // Counts every entry of the listing, folders and files alike, not only files
                    // under the parent.
                    int i = 0;

                    String myParentId = "";

                    // Lecture des donnees de type FOLDER et FILE de Drive :
                    ArrayList<ContentValues> myvalues =
                            RESTv2.searchDriveFolders(myBaseContext,
                                            null,
                                            null,
                                            pAccount,
                                            pMode);

                    // A null listing ends the background work early, but onPostExecute still runs,
                    // so CONNECT still chains into LISTE_REP.
                    if (myvalues == null) {
                        return null;
                    }
                    switch (pMode) {
                        case "SAVE":
                        case "SYNCHRO":
                        case "SYNCHRO_AUTO_IN":
                        case "SYNCHRO_AUTO_OUT":
                        case "widgetSynchro":
                        case "RESTORE":
                            // File modes use the shared directory when slot 00 holds a shared
                            // account, and otherwise the owner's directory. With no owner account
                            // they stop before touching any file.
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
                        if (pMode.equals("CONNECT")) {
                            driveCreateFolder(pMode, "ShopStore_by_" + myPrefDriveAccountConnexion);
                        } else {
                            fillListeDriveAccountsSharedAucunPartageActif(null).commit();
                        }
                    } else {
                        String myFilesId = "";
                        String myFilesDownloadUrl = "";

                        // One editor is opened on the first folder and committed once after the
                        // loop; the flag "X" marks that it exists. SAVE and widgetSynchro skip
                        // folders, so no editor is opened for them.
                        SharedPreferences.Editor tmp_editor00 = null;
                        String tmp_editor00_flag = "";

                        for (final ContentValues value : myvalues) {
                            i++;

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
                                            // folders the last one listed is the one kept.
                                            myPrefDirectoryIdConnexion = value.getAsString("gdid");
                                            tmp_editor00.putString("prefDirectoryIdConnexion", myPrefDirectoryIdConnexion);
                                            break;

                                        case "LISTE_REP":
                                            String myTitl = value.getAsString("titl");
                                            // Assumes every folder title starts with
                                            // "ShopStore_by_", which is 13 characters.
                                            // "ShopStore_by_abc" yields "abc", and a title shorter
                                            // than 13 characters throws.
                                            String myAccount = myTitl.substring("ShopStore_by_".length());
                                            String myDirectoryId = value.getAsString("gdid");

                                            tmp_editor00 = fillListeDriveAccountsShared(tmp_editor00, myAccount, myDirectoryId);
                                            break;

                                        case "VERIF_SHARED":
                                            // Same title assumption as LISTE_REP. When several
                                            // folders are listed, the last one overwrites the
                                            // earlier ones.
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
                                            // Only the first text file under the parent is kept
                                            // for download. A later match is trashed only when i
                                            // is above 5, and i counts every listed entry, folders
                                            // included. For example, a second matching file at
                                            // position 3 is neither kept nor trashed.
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

                                    // SAVE trashes every text file under the parent before the new
                                    // export is created.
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

                        if (tmp_editor00_flag.equals("X")) {
                            tmp_editor00.commit();
                        }

                        switch (pMode) {
                            case "CONNECT":
                                // The folder is created only if no id is stored after the loop,
                                // whether that id came from this listing or an earlier one.
                                if (myPrefDirectoryIdConnexion.equals("")) {
                                    driveCreateFolder(pMode, "ShopStore_by_" + myPrefDriveAccountConnexion);
                                }
                                break;

                            case "RESTORE":
                                // RESTORE imports the downloaded file as "FULL" with true. When no
                                // file was found, an export is rebuilt from the device database
                                // instead.
                                if (!myFilesDownloadUrl.equals("")) {
                                    // This local file name must match the one passed to
                                    // a_readCsvImportFile below.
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
                                // Sync modes import as "DELTA" with false. When no file was found,
                                // an export is rebuilt from the device database.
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
        entry_log("");

        // Unlike fillListeDriveAccountsSharedAucunPartageActif, this resets only the in-memory
        // lists. The stored slots in the preferences are left as they are.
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
}
