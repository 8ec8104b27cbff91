/*
 * Runs one Google Drive exchange for the app's local SQLite data, choosing what to do from a mode
 * string held by the application object. onPreExecute connects a GoogleApiClient for the account
 * saved in preferences. onConnected then requests a Drive sync and starts a chain of asynchronous
 * result callbacks, each issuing the Drive call whose result the next one handles. Along the chain
 * a folder titled after the account is found or created, its dated CSV exports are listed, the
 * newest may be imported into the database, and a fresh full export may be written. The steps
 * share state through fields, and a path ends where it disconnects the client.
 */
package com.syrorio.team.congelator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.syrorio.team.basededonnees.SQLiteInstructions;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.DriveResource;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.android.gms.drive.query.Filters;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.drive.query.SearchableField;
import com.google.android.gms.drive.query.SortOrder;
import com.google.android.gms.drive.query.SortableField;

import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Modes handled here: CONNECT finds or creates the account's own folder and stores its id.
 * VERIF_SHARED checks that a folder for the shared account is visible. SYNCHRO imports the newest
 * export as a delta, then replaces it with a new export. SAVE replaces the newest export without
 * importing. RESTORE imports the newest export in full and writes nothing. LISTE_REP writes an
 * export only when the folder has none. The mode is read again from myAppSave at each branch, so a
 * change during a run redirects the later steps.
 */
public class SynchroDriveTacheAsynchrone extends AsyncTask<Void, Integer, Void> implements ConstantesBDDInterface, ConstantesInterface, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    // === Variables d'entrées de la tâche asynchrone
    public  Context myContext                               = null;
    /**
     * Screen restarted with clear-task flags after an export upload is issued or after a
     * connection failure; null disables every restart.
     */
    private Intent  myIntent                                = null;
    /**
     * Finished after the restart in the connection error paths; it is not null-checked there, so
     * it must be set whenever myIntent is.
     */
    public  SettingsActivity  myCallingActivity             = null;
    /**
     * Application-wide object whose getSaveDriveConnect() gives the mode. It is fetched lazily
     * wherever it may still be null; f10searchDirectory and the folder-create callback use it
     * without that check and rely on onConnected having set it.
     */
    private MyApplicationContext myAppSave                  = null;

    // === Variables de stockage des préférences utilisateur
    private SharedPreferences myPreferences                 = null;
    /**
     * In-memory copies of the preference entries of matching names. The connection account selects
     * the Google account to sign in with and titles the own folder, ShopStore_by_ followed by the
     * account. The _00 shared pair makes the export steps use another account's folder instead.
     */
    protected String myPrefDriveAccountConnexion            = "";
    protected String myPrefDirectoryIdConnexion             = "";
    protected String myPrefDriveAccountShared_00            = "";
    protected String myPrefDriveAccountShared_01            = "";
    protected String myPrefDriveAccountShared_02            = "";
    protected String myPrefDriveAccountShared_03            = "";
    protected String myPrefDriveAccountShared_04            = "";
    protected String myPrefDriveAccountShared_05            = "";
    protected String myPrefDirectoryIdShared__00            = "";
    protected String myPrefDirectoryIdShared__01            = "";
    protected String myPrefDirectoryIdShared__02            = "";
    protected String myPrefDirectoryIdShared__03            = "";
    protected String myPrefDirectoryIdShared__04            = "";
    protected String myPrefDirectoryIdShared__05            = "";

     // === Variables utilisées pour le lien avec Google Drive
    private DriveId myRootFolderId = null;
    /**
     * Built once in onPreExecute and used by every Drive call; it stays null when no account is
     * stored, so no Drive step runs then.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code passed with the resolution intent in onConnectionFailed, so the result reaches
     * the calling Activity under this code.
     */
    private static final int REQUEST_CODE_RESOLUTION        = 1001;

    /**
     * Date stamp in dd.MM.yyyy_HH:mm:ss form, set when an export is read; getExportFileName turns
     * it into the new export's name, and while it is empty the current time is used instead.
     */
    private String myCurrentDate                            = "";

    /**
     * Contents buffer for the export being written: filled by csvExport, then either handed to
     * createFile or discarded when the export result is rejected.
     */
    private DriveContents myDriveContents                   = null;
    private MetadataChangeSet myChangeSet                   = null;
    /**
     * Title of the export file last looked at; used in log text and cleared when an export attempt
     * ends or fails.
     */
    private String myExportCurrentFileName                  = "";
    /**
     * Title given to the new export file, kept for the create callback's messages.
     */
    private String myExportFileNameNew                      = "";

    // === Répertoire Drive courant et fichier export courant
    private DriveResource myDriveResourceRep = null;
    /**
     * Export file chosen by the listing for reading or deletion; null means no usable export was
     * found, which makes f66deleteExportFile a no-op.
     */
    private DriveResource myDriveResourceExportFile = null;

    private Query myDirNameQuery                            = null;
    private Query myExportFilesQuery                        = null;
    /**
     * Handles the folder listing from f10searchDirectory. It makes sure the own folder exists and
     * stores its Drive resource id in preferences. Then, by mode, it reports success, checks for
     * the shared account's folder, or selects the folder to read exports from and calls
     * f30searchExportFiles.
     */
    private final ResultCallback<DriveApi.MetadataBufferResult> myCallBackDirectorySearch
            = new ResultCallback<DriveApi.MetadataBufferResult>() {
        @Override
        public void onResult(DriveApi.MetadataBufferResult result) {
            entry_log("");

            Boolean myDirectoryFound = false;
            Boolean myDirectoryFoundConnexion = false;

            // A failed query shows a message and starts no further step.
            if (!result.getStatus().isSuccess()) {
                showMessage("Problem while retrieving Rep files");
                return;
            }

            // Preferences are read again so the titles compared below match the stored values at
            // the time the result arrives.
            if (myPreferences == null) {
                myPreferences = PreferenceManager.getDefaultSharedPreferences(myContext);
            }
            myPrefDriveAccountConnexion = myPreferences.getString("prefDriveAccountConnexion", "");
            myPrefDirectoryIdConnexion  = myPreferences.getString("prefDirectoryIdConnexion",  "");

            myPrefDriveAccountShared_00 = myPreferences.getString("prefDriveAccountShared_00","");
            myPrefDirectoryIdShared__00 = myPreferences.getString("prefDirectoryIdShared__00","");

            if (myAppSave == null) {
                myAppSave = ((MyApplication)myContext.getApplicationContext()).getContext();
            }

            MetadataBuffer myMetadataBuffer = result.getMetadataBuffer();
            int myMetaBufferCount = 0;

            try {
                // An empty listing means no folder with the prefix was found at all.
                if (myMetadataBuffer.getCount() == 0) {
                    // VERIF_SHARED reports the shared folder as missing and ends the session;
                    // other modes create the own folder. The duration 1 passed to the toast is the
                    // value of Toast.LENGTH_LONG.
                    if (myAppSave.getSaveDriveConnect().equals("VERIF_SHARED")) {
                        // === Aucune donnée trouvée pour le répertoire en mode SHARED
                        Toast.makeText(myContext,
                                myContext.getResources().getIdentifier("@string/mainErrorSharedDrive",
                                                                       "base-strings",
                                                                       myContext.getApplicationContext().getPackageName()),
                                1).show();
                        mGoogleApiClient.disconnect();
                    } else {
                        f20createDirectory();
                    }
                } else {
                    // First pass looks for the own folder. myDriveResourceRep is overwritten on
                    // each entry, so after the loop it holds the last entry, not necessarily the
                    // match.
                    myDriveResourceRep = null;
                    for (int iRep = 0; iRep < myMetadataBuffer.getCount(); iRep++) {
                        Metadata myMetadata = myMetadataBuffer.get(iRep);

                        myDriveResourceRep = myMetadata.getDriveId().asDriveFolder();

                        if (myMetadata.getTitle().equals("ShopStore_by_" + myPrefDriveAccountConnexion)) {
                            myDirectoryFoundConnexion = true;
                            myMetaBufferCount++;
                            // Only the first match is stored. If several folders carry the same
                            // title, all of them match, and the id saved is that of whichever one
                            // the listing returned first.
                            if (myMetaBufferCount == 1) {
                                myPreferences = PreferenceManager.getDefaultSharedPreferences(myContext);
                                SharedPreferences.Editor myPrefEditor = myPreferences.edit();
                                myPrefEditor.putString("prefDriveAccountConnexion", myPrefDriveAccountConnexion);

                                // Stores the folder's server-side resource id string, not the
                                // DriveId object.
                                myPrefDirectoryIdConnexion  = myDriveResourceRep.getDriveId().getResourceId();
                                myPrefEditor.putString("prefDirectoryIdConnexion", myPrefDirectoryIdConnexion);
                                // commit writes synchronously, so the id is stored before the next
                                // step runs.
                                myPrefEditor.commit();
                            }
                        }
                    }
                    // No entry had the own title even though the listing was not empty, so the own
                    // folder is created.
                    if (myDirectoryFoundConnexion == false) {
                        f20createDirectory();
                    } else {
                        // CONNECT ends here, since the own folder exists and its id is saved.
                        if (myAppSave.getSaveDriveConnect().equals("CONNECT")) {
                            // === Toast affiché lors de la connexion à Drive
                            Toast.makeText(myContext,
                                    myContext.getResources().getIdentifier("@string/info_success_connexion",
                                                                           "base-strings",
                                                                           myContext.getApplicationContext().getPackageName()),
                                    Toast.LENGTH_SHORT).show();
                            mGoogleApiClient.disconnect();
                        } else {
                            if (myAppSave.getSaveDriveConnect().equals("VERIF_SHARED")) {
                                // Second pass for VERIF_SHARED: an entry titled with the _00
                                // shared account is required; the own folder alone is not enough.
                                for (int iRep = 0; iRep < myMetadataBuffer.getCount(); iRep++) {
                                    Metadata myMetadata = myMetadataBuffer.get(iRep);

                                    myDriveResourceRep = myMetadata.getDriveId().asDriveFolder();

                                    if (myMetadata.getTitle().equals("ShopStore_by_" + myPrefDriveAccountShared_00)) {
                                        myDirectoryFound = true;
                                    }
                                }
                                if (myDirectoryFound == true) {
                                    // === Toast affiché lors vérification de la connexion au partage
                                    Toast.makeText(myContext,
                                           myContext.getResources().getIdentifier("@string/info_success_partage",
                                                                                  "base-strings",
                                                                                  myContext.getApplicationContext().getPackageName()),
                                                   Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(myContext,
                                            myContext.getResources().getIdentifier("@string/mainErrorSharedDrive",
                                                                        "base-strings",
                                                                        myContext.getApplicationContext().getPackageName()),
                                            Toast.LENGTH_SHORT).show();
                                }
                                // The check ends the session whether or not the shared folder was
                                // found.
                                mGoogleApiClient.disconnect();
                            } else {
                                // The remaining modes pick the folder whose exports will be used.
                                myDriveResourceRep = null;
                                for (int iRep = 0; iRep < myMetadataBuffer.getCount(); iRep++) {
                                    Metadata myMetadata = myMetadataBuffer.get(iRep);

                                    myDriveResourceRep = myMetadata.getDriveId().asDriveFolder();

                                    {   String myPrefTemp = "";
                                        // An empty stored shared-folder id means no share is set
                                        // up, so the own folder is sought. Otherwise the folder of
                                        // the _00 shared account is sought. Example: once
                                        // savePrefDirectoryId has stored an id, the title looked
                                        // for is ShopStore_by_ followed by the _00 account.
                                        if (myPrefDirectoryIdShared__00.equals("")) {
                                            myPrefTemp = myPrefDriveAccountConnexion;
                                        } else {
                                            myPrefTemp = myPrefDriveAccountShared_00;
                                        }
                                        // break leaves myDriveResourceRep on the matched folder,
                                        // which f30searchExportFiles then queries.
                                        if (myMetadata.getTitle().equals("ShopStore_by_" + myPrefTemp)) {
                                            entry_log("Répertoire partagé");
                                            f30searchExportFiles();
                                            break;
                                        } else if (iRep + 1 == myMetadataBuffer.getCount()) {
                                            Toast.makeText(myContext,
                                                    myContext.getResources().getIdentifier("@string/error_search_directory",
                                                            "base-strings",
                                                            myContext.getApplicationContext().getPackageName()),
                                                    Toast.LENGTH_LONG).show();
                                            // The session ends when no folder qualifies.
                                            mGoogleApiClient.disconnect();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch(Exception e) {
                // Any exception thrown while handling the listing is reported as an import error
                // followed by the exception text.
                e.printStackTrace();
                Toast.makeText(myContext,
                        myContext.getResources().getIdentifier("@string/mainErrorImport",
                                "base-strings",
                                myContext.getApplicationContext().getPackageName()),
                        Toast.LENGTH_SHORT).show();
                Toast.makeText(myContext,
                        e.toString(),
                        Toast.LENGTH_LONG).show();
            } finally {
                // The buffer is released on every path, including returns from inside the try
                // block.
                myMetadataBuffer.release();
            }

        }
    };

    /**
     * Continues after a folder lookup: creates the own folder when none is held yet, otherwise
     * lists the held folder's exports.
     */
    private final ResultCallback<DriveApi.DriveIdResult> myCallBackDirectoryExists
            = new ResultCallback<DriveApi.DriveIdResult>() {
        @Override
        public void onResult(DriveApi.DriveIdResult result) {
            entry_log("");
            if (myDriveResourceRep == null) {
                f20createDirectory();
            } else {
                entry_log("Début Search Export files");
                f30searchExportFiles();
            }
        }
    };

    /**
     * Handles creation of the own folder requested by f20createDirectory.
     */
    private final ResultCallback<DriveFolder.DriveFolderResult> myCallbackFolderCreate = new
            ResultCallback<DriveFolder.DriveFolderResult>() {
                @Override
                public void onResult(DriveFolder.DriveFolderResult result) {
                    entry_log("");
                    if (!result.getStatus().isSuccess()) {
                        showMessage("Error while trying to create the folder");
                        return;
                    }
                    // The new folder becomes the current one for the export steps that follow.
                    myDriveResourceRep = result.getDriveFolder();
                    // A Drive sync is requested before going on. On success, CONNECT repeats the
                    // folder search, which then takes the found-folder path and stores the id.
                    // Other modes write an export straight away, since a new folder holds none.
                    Drive.DriveApi.requestSync(mGoogleApiClient).setResultCallback(new ResultCallback<com.google.android.gms.common.api.Status>() {
                        @Override
                        public void onResult(com.google.android.gms.common.api.Status status) {
                            // A failed sync stops the chain here.
                            if (!status.isSuccess()) {
                                entry_log("Sync error = " + status.getStatusMessage());
                                return;
                            } else {
                                entry_log("Fin de la création du répertoire");
                                if (myAppSave.getSaveDriveConnect().equals("CONNECT")) {
                                    f10searchDirectory();
                                } else {
                                    f67createExportFile();
                                }
                            }
                        }
                    });
                }
            };

    /**
     * Handles the export listing from f30searchExportFiles. It keeps at most one export file and
     * deletes older ones, then reads, replaces or creates an export according to the mode.
     */
    private final ResultCallback<DriveApi.MetadataBufferResult> myCallBackExportFilesSearch
            = new ResultCallback<DriveApi.MetadataBufferResult>() {

        @Override
        public void onResult(DriveApi.MetadataBufferResult result) {
            entry_log("");
            if (!result.getStatus().isSuccess()) {
                showMessage("Problem while retrieving EXPORT files");
                return;
            }

            MetadataBuffer myMetadataBuffer = result.getMetadataBuffer();
            // Reset so results from an earlier listing cannot leak into this one.
            myExportCurrentFileName = "";
            myDriveResourceExportFile = null;
            try {
                for (int iFile = 0; iFile < result.getMetadataBuffer().getCount(); iFile++) {
                    Metadata myMetadata = myMetadataBuffer.get(iFile);
                    if (!myMetadata.isTrashed()) {
                        // The title is taken from every non-trashed entry, so after the loop it
                        // names the last such entry; it is used only in log text.
                        myExportCurrentFileName = myMetadata.getTitle();
                        // Only titles of exactly 32 characters count as export files. Any such
                        // file that is not at the last index of the ascending-by-title buffer is
                        // deleted and forgotten. So myDriveResourceExportFile survives the loop
                        // only when the last buffer entry is a match.
                        if (myExportCurrentFileName.length() == 32) {
                            // 32 is the length of names built by getExportFileName: 13 for
                            // ShopStore_by_, 15 for the yyyyMMdd_HHmmss stamp, 4 for .csv. The
                            // stamp begins with the year, so ascending title order is oldest first
                            // and the entry kept is the newest.
                            myDriveResourceExportFile = myMetadata.getDriveId().asDriveResource();
                            if (iFile+1 < result.getMetadataBuffer().getCount()) {
                                entry_log("Début Delete Export file " + myExportCurrentFileName);
                                // The deletion is issued without waiting for its result, and the
                                // loop goes on at once.
                                f66deleteExportFile();
                                entry_log("Fin Delete Export file " + myExportCurrentFileName);
                                myDriveResourceExportFile = null;
                            }
                        }
                    }
                }

                // RESTORE cannot proceed without an export to read; every other mode writes a new
                // one.
                if (myDriveResourceExportFile == null) {
                    // === Pas de fichier trouvé => il faut le créer
                    if (myAppSave.getSaveDriveConnect().equals("RESTORE")) {
                        // === Impossible de restaurer car pas de fichier existant à lire
                        showMessage("Faire une sauvegarde avant de restaurer");
                        mGoogleApiClient.disconnect();
                    } else {
                        f67createExportFile();
                    }
                } else {
                    if (myAppSave == null) {
                        myAppSave = ((MyApplication) myContext.getApplicationContext()).getContext();
                    }

                    // SYNCHRO and RESTORE import the kept file first; the read callback decides by
                    // mode what follows the import.
                    if (myAppSave.getSaveDriveConnect().equals("SYNCHRO")
                          || (myAppSave.getSaveDriveConnect().equals("RESTORE"))) {
                        // === Lancer la lecture du fichier export
                        msg_log("-----------------------------------------------");
                        msg_log("f65readExportFile : " + myExportCurrentFileName);
                        msg_log("-----------------------------------------------");
                        entry_log("Début lecture Export file " + myExportCurrentFileName);
                        f65readExportFile();
                    } else {
                        // SAVE replaces the kept export with a new one and imports nothing.
                        if (myAppSave.getSaveDriveConnect().equals("SYNCHRO")
                                || (myAppSave.getSaveDriveConnect().equals("SAVE"))) {
                            // === Supprimer et recréer le fichier
                            entry_log("Début Delete Export file " + myExportCurrentFileName);
                            // The old file is deleted before the new export is prepared, but the
                            // two requests are not sequenced, because f66deleteExportFile attaches
                            // no callback.
                            f66deleteExportFile();
                            entry_log("Fin Delete Export file " + myExportCurrentFileName);
                            f67createExportFile();
                        }
                    }
                }
            } catch (Exception e) {
                // Exceptions are reported the same way as in the folder listing.
                e.printStackTrace();
                Toast.makeText(myContext,
                        myContext.getResources().getIdentifier("@string/mainErrorImport",
                                "base-strings",
                                myContext.getApplicationContext().getPackageName()),
                        Toast.LENGTH_SHORT).show();
                Toast.makeText(myContext,
                        e.toString(),
                        Toast.LENGTH_LONG).show();
            } finally {
                myMetadataBuffer.release();
            }
        }
    };

    /**
     * Imports the opened export file into the local database. Then, by mode, it either replaces
     * the export (SYNCHRO or SAVE) or shows the restore message and disconnects.
     */
    ResultCallback<DriveApi.DriveContentsResult> myCallbackExportFileReadContent = new
            ResultCallback<DriveApi.DriveContentsResult>() {
                @Override
                public void onResult(DriveApi.DriveContentsResult result) {
                    entry_log("");
                    SQLiteDatabase myDB = null;
                    // A file that could not be opened only stops the chain.
                    if (!result.getStatus().isSuccess()) {
                        msg_log("Erreur sur result getStatus isSuccess");
                        return;
                    }

                    DriveContents contents = result.getDriveContents();
                    InputStream in = null;
                    String myImportMode = "";

                    // The database is opened before the stream is fetched and is closed only after
                    // the import.
                    SQLiteInstructions myEntrepot = new SQLiteInstructions(myContext);
                    myDB = myEntrepot.open();
                    try {
                        in = contents.getInputStream();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(myContext,
                                myContext.getResources().getIdentifier("@string/mainErrorImport",
                                        "base-strings",
                                        myContext.getApplicationContext().getPackageName()),
                                Toast.LENGTH_SHORT).show();
                        Toast.makeText(myContext,
                                e.toString(),
                                Toast.LENGTH_LONG).show();
                        return;
                    }

                    // This stamp is also the one getExportFileName uses for the export written
                    // next, so the new file is named after the moment of this import.
                    myCurrentDate = getCurrentDate();
                    msg_log("-----------------------------------------------");
                    msg_log("myCurrentDate : " + myCurrentDate);
                    msg_log("-----------------------------------------------");
                    
                    if (myAppSave == null) {
                        myAppSave = ((MyApplication) myContext.getApplicationContext()).getContext();
                    }
                    // SYNCHRO merges as DELTA; RESTORE and any other mode import FULL.
                    if (myAppSave.getSaveDriveConnect().equals("SYNCHRO")) {
                        myImportMode = "DELTA";
                    } else {
                        myImportMode = "FULL";
                    }

                    entry_log("Début import DELTA");
                    // The returned text is checked below for the Nb produits updated prefix.
                    String myResult = myEntrepot.csvImport("RESTORE_LOCAL", in, myImportMode, c_load_label_ref, myCurrentDate, myDB, myEntrepot, "19000101000000");
                    entry_log("Fin import DELTA : " + myResult);
                    // A failure to close the stream is printed and ignored.
                    try {
                        in.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The contents were opened read-only, so they are discarded rather than
                    // committed.
                    contents.discard(mGoogleApiClient);

                    msg_log("-----------------------------------------------");
                    msg_log("f65readExportFile : " + myExportCurrentFileName);
                    msg_log("-----------------------------------------------");

                    // === Fermer la base de donnée de travail
                    myEntrepot.close(myDB);

                    // An empty result shows nothing. Success requires the text to begin with the
                    // 22-character prefix Nb produits updated = and to go beyond it, as in Nb
                    // produits updated = 5. The prefix alone, or any other text, shows an import
                    // error followed by the raw result. The flow continues in every case.
                    if (!myResult.equals("")) {
                        if (myResult.length() > "Nb produits updated = ".length()) {
                            if (myResult.substring(0, "Nb produits updated = ".length()).equals("Nb produits updated = ")) {
                            } else {
                                Toast.makeText(myContext,
                                        myContext.getResources().getIdentifier("@string/mainErrorImport",
                                                "base-strings",
                                                myContext.getApplicationContext().getPackageName()),
                                        Toast.LENGTH_SHORT).show();
                                Toast.makeText(myContext,
                                        myResult,
                                        Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(myContext,
                                    myContext.getResources().getIdentifier("@string/mainErrorImport",
                                            "base-strings",
                                            myContext.getApplicationContext().getPackageName()),
                                    Toast.LENGTH_SHORT).show();
                            Toast.makeText(myContext,
                                    myResult,
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                    entry_log("Fin Lecture Export file " + myExportCurrentFileName);

                    if (myAppSave == null) {
                        myAppSave = ((MyApplication) myContext.getApplicationContext()).getContext();
                    }

                    // SYNCHRO replaces the export it just read with a new one stamped with
                    // myCurrentDate; otherwise the restore is reported and the session ends.
                    if (myAppSave.getSaveDriveConnect().equals("SYNCHRO")
                            || (myAppSave.getSaveDriveConnect().equals("SAVE"))) {
                        // === Supprimer et recréer le fichier en sauvegarde globale
                        entry_log("Début Delete Export file " + myExportCurrentFileName);
                        // Delete and create are issued back to back, and the delete has no
                        // callback to wait on.
                        f66deleteExportFile();
                        entry_log("Fin Delete Export file " + myExportCurrentFileName);
                        f67createExportFile();
                    } else {
                        // === Toast affiché lors d'un restore global
                        int myStringId = myContext.getResources().getIdentifier("@string/info_success_restore",
                                "base-strings",
                                myContext.getPackageName());
                        Toast.makeText(myContext, myStringId, Toast.LENGTH_LONG).show();
                        mGoogleApiClient.disconnect();
                    }
                }
            };

    /**
     * Writes the local database into the new Drive contents and checks the result text. It then
     * uploads the contents as a new export file in the current folder.
     */
    private final ResultCallback<DriveApi.DriveContentsResult> myCallbackPrepareExportFile = new
            ResultCallback<DriveApi.DriveContentsResult>() {
        @Override
        public void onResult(DriveApi.DriveContentsResult result) {
            entry_log("");
            // The name is cleared and nothing is uploaded.
            if (!result.getStatus().isSuccess()) {
                showMessage("Error while trying to create new EXPORT file contents");
                myExportCurrentFileName = "";
                return;
            }
            myDriveContents = result.getDriveContents();

            // ======================================================
            // === Exporter les données des tables SQLite vers le device
            // ======================================================
            SQLiteInstructions myEntrepot = new SQLiteInstructions(myContext);
            SQLiteDatabase myDB = null;
            OutputStream exportStream = null;

            // === Mémoriser la base de donnée de travail
            myDB = myEntrepot.open();

            // csvExport writes to the contents' output stream, and the database is closed right
            // after.
            exportStream = myDriveContents.getOutputStream();
            entry_log("Export to csv OLD: FULL mode");
            String myResult = myEntrepot.csvExport(exportStream, myDB, myEntrepot);

            // === Fermer la base de donnée de travail
            myEntrepot.close(myDB);

            // An empty result skips all checks and goes on to the upload.
            if (!myResult.equals("")) {
                // The export succeeded only when the result starts with "Nb produits = " and is
                // longer than that prefix. Otherwise the raw result text is shown, and the
                // incomplete contents are discarded instead of uploaded.
                if (myResult.length() > "Nb produits = ".length()) {
                    if (myResult.substring(0, "Nb produits = ".length()).equals("Nb produits = ")) {
                        int myIdTest = 0;
                        if (myAppSave == null) {
                            myAppSave = ((MyApplication) myContext.getApplicationContext()).getContext();
                        }

                        // The success toast depends on the mode; LISTE_REP reuses the synchro
                        // text.
                        switch (myAppSave.getSaveDriveConnect()) {

                            case "CONNECT":
                                // === Toast affiché lors de la connexion à Drive
                                myIdTest = myContext.getResources().getIdentifier("@string/info_success_connexion",
                                        "base-strings",
                                        myContext.getPackageName());
                                break;
                            case "VERIF_SHARED":
                                // === Toast affiché lors vérification de la connexion au partage
                                myIdTest = myContext.getResources().getIdentifier("@string/info_success_partage",
                                        "base-strings",
                                        myContext.getPackageName());
                                break;
                            case "SYNCHRO":
                                // === Toast affiché lors de la synchronisation
                                myIdTest = myContext.getResources().getIdentifier("@string/info_success_synchro",
                                        "base-strings",
                                        myContext.getPackageName());
                                break;
                            case "SAVE":
                            // === Toast affiché lors de la sauvegarde globale
                            myIdTest = myContext.getResources().getIdentifier("@string/info_success_save",
                                    "base-strings",
                                    myContext.getPackageName());
                            break;
                            case "RESTORE":
                                // === Toast affiché lors d'un restore global
                                myIdTest = myContext.getResources().getIdentifier("@string/info_success_restore",
                                        "base-strings",
                                        myContext.getPackageName());
                                break;
                            case "LISTE_REP":
                                // === Toast affiché lors de la credation de la liste EXPORT
                                myIdTest = myContext.getResources().getIdentifier("@string/info_success_synchro",
                                        "base-strings",
                                        myContext.getPackageName());
                                break;
                        }
                        // This toast appears before createFile below is issued, so it does not
                        // reflect the upload's outcome.
                        Toast.makeText(myContext, myIdTest, Toast.LENGTH_SHORT).show();
                    } else {
                        showMessage(myResult);
                        // discard releases the contents without creating a file.
                        myDriveContents.discard(getGoogleApiClient());
                        myExportCurrentFileName = "";
                        return;
                    }
                } else {
                    showMessage(myResult);
                    myDriveContents.discard(getGoogleApiClient());
                    myExportCurrentFileName = "";
                    return;
                }
            }

            // When no import ran in this task, myCurrentDate is still empty and the name uses the
            // current time, as getSynchroDateTime shows.
            myExportFileNameNew = getExportFileName(myCurrentDate);

            entry_log("Début création Export file " + myExportFileNameNew);
            // The new file is plain text and starred. It is created in myDriveResourceRep, and its
            // result goes to myCallBackExportFileCreate.
            myChangeSet = new MetadataChangeSet.Builder()
                    .setTitle(myExportFileNameNew)
                    .setMimeType("text/plain")
                    .setStarred(true).build();

            msg_log("-----------------------------------------------");
            msg_log("f67createExportFile : " + myExportFileNameNew);
            msg_log("-----------------------------------------------");
            ((DriveFolder) myDriveResourceRep).createFile(getGoogleApiClient(), myChangeSet, myDriveContents)
                    .setResultCallback(myCallBackExportFileCreate);

            // === Relancer l'écran appelant
            if (myIntent != null) {
                // The caller is restarted right after createFile is issued, without waiting for
                // the upload result.
                myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                myContext.startActivity(myIntent);
            }
        }
    };

    /**
     * Ends a writing path: the client is disconnected first, whatever the status, and a failure is
     * shown afterwards.
     */
    private final ResultCallback<DriveFolder.DriveFileResult> myCallBackExportFileCreate = new
            ResultCallback<DriveFolder.DriveFileResult>() {
        @Override
        public void onResult(DriveFolder.DriveFileResult result) {
            entry_log("");
            // The name is cleared before the status is checked, so it is empty afterwards on both
            // outcomes.
            myExportCurrentFileName = "";
            mGoogleApiClient.disconnect();

            if (!result.getStatus().isSuccess()) {
                showMessage("Error while trying to create the file" + myExportFileNameNew);
                return;
            } else {
                entry_log("Fin Création Export file " + myExportFileNameNew);
            }
        }
    };

    /**
     * Only stores the arguments; no connection is made until the task is executed.
     */
    public SynchroDriveTacheAsynchrone(Context context, Intent intent, SettingsActivity callingActivity) {
        this.myContext = context;
        this.myIntent = intent;
        this.myCallingActivity = callingActivity;
    }

    /**
     * Runs on the UI thread before doInBackground and starts the whole Drive exchange.
     */
    @Override
    protected void onPreExecute() {
        entry_log("");
        super.onPreExecute();

        if (myPreferences == null) {
            myPreferences = PreferenceManager.getDefaultSharedPreferences(myContext);
        }
        myPrefDriveAccountConnexion = myPreferences.getString("prefDriveAccountConnexion", "");
        // Without a stored account the client is never built, so onConnected never runs and
        // nothing else happens.
        if (myPrefDriveAccountConnexion.equals("")) {
            String myMessage = myContext.getResources().getString(
                    myContext.getResources().getIdentifier("@string/info_choose_connexion_drive_account",
                            "base-strings",
                            myContext.getApplicationContext().getPackageName()));
            Toast.makeText(myContext, myMessage, Toast.LENGTH_SHORT).show();
        } else {
            // The client asks for the Drive file and app-folder scopes, signs in with the stored
            // account, and routes connection events to this object.
            if (mGoogleApiClient == null) {
                mGoogleApiClient = new GoogleApiClient.Builder(myContext)
                        .addApi(Drive.API)
                        .addApi(AppIndex.API)
                        .addScope(Drive.SCOPE_FILE)
                        .addScope(Drive.SCOPE_APPFOLDER)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .setAccountName(myPrefDriveAccountConnexion)
                        .build();
            }

            String myMessage = "";
            myMessage = myContext.getResources().getString(
                    myContext.getResources().getIdentifier("@string/info_connexion_drive",
                            "base-strings",
                            myContext.getApplicationContext().getPackageName()))
                    + " : "
                    + myPrefDriveAccountConnexion
                    + "\n"
                    + myContext.getResources().getString(
                    myContext.getResources().getIdentifier("@string/infoPleaseWait",
                            "base-strings",
                            myContext.getApplicationContext().getPackageName()));
            Toast.makeText(myContext, myMessage, Toast.LENGTH_SHORT).show();

            // connect returns at once; the outcome arrives in onConnected or onConnectionFailed.
            mGoogleApiClient.connect();
        }
    }

    /**
     * Only forwards to AsyncTask.
     */
    @Override
    protected void onProgressUpdate(Integer... values) {
        entry_log("");
        super.onProgressUpdate(values);
    }

    /**
     * Does no Drive work and returns at once; the exchange is driven by the callbacks started in
     * onPreExecute.
     */
    @Override
    protected Void doInBackground(Void... params) {
        entry_log("");
        // prepare is called only when this thread has no Looper yet, because preparing twice
        // throws.
        if (Looper.myLooper()==null){
            Looper.prepare();
        }

        return null;
    }

    /**
     * Runs right after the immediate return from doInBackground, so it does not mark the end of
     * the Drive exchange.
     */
    @Override
    protected void onPostExecute(Void params) {
        entry_log("");
    }

    /**
     * Once connected, a Drive sync is requested. Success starts the folder search for any listed
     * mode; failure restarts the caller and disconnects.
     */
    @Override
    public void onConnected(Bundle bundle) {
        entry_log("");
        if (myAppSave == null) {
            myAppSave = ((MyApplication)myContext.getApplicationContext()).getContext();
        }
        Drive.DriveApi.requestSync(mGoogleApiClient).setResultCallback(new ResultCallback<com.google.android.gms.common.api.Status>() {
            @Override
            public void onResult(com.google.android.gms.common.api.Status status) {
                if (!status.isSuccess()) {
                    // Sign-in and rate-limit failures are recognised by text prefixes and only
                    // logged; other failures show the status message.
                    if (status.toString().startsWith("ConnectionResult{statusCode=SIGN_IN_REQUIRED")) {
                        msg_log("*****  c_error_mess_sign_in  *******");
                    } else {
                        // String.valueOf turns a null message into the text null, so startsWith
                        // cannot throw.
                        if (String.valueOf(status.getStatusMessage()).startsWith("Sync request rate limit exceeded.")) {
                            msg_log("*****  c_info_sync_limit  *******");
                        } else {
                            Toast.makeText(myContext, "Connexion error = " + status.getStatusMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                    // === Relancer l'écran appelant
                    if (myIntent != null) {
                        // The flags start the screen in a fresh task that replaces the current
                        // one, and the settings activity is finished.
                        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        myContext.startActivity(myIntent);
                        myCallingActivity.finish();
                    }
                    mGoogleApiClient.disconnect();
                    return;
                } else {
                    msg_log("*****  Connexion à Google Drive réussie  *******");
                    // A mode outside this list starts no further step.
                    switch (myAppSave.getSaveDriveConnect()) {
                        case "VERIF_SHARED":
                        case "CONNECT":
                        case "SYNCHRO":
                        case "SAVE":
                        case "RESTORE":
                        case "LISTE_REP":
                            entry_log(myAppSave.getSaveDriveConnect().toString() + " en cours");
                            f10searchDirectory();
                            break;
                    }
                }
            }
        });
    }

    /**
     * Only logged; nothing is retried.
     */
    @Override
    public void onConnectionSuspended(int i) {
        entry_log("GoogleApiClient connection suspended");
    }

    /**
     * Reports a failed connection, then shows either the Play services error dialog or the
     * resolution flow. Both cast myContext to Activity, so the task must be created with an
     * Activity context.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        entry_log("");
        if (myAppSave == null) {
            myAppSave = ((MyApplication)myContext.getApplicationContext()).getContext();
        }
        // Sign-in-required is recognised by the start of the result's text and answered with the
        // choose-account message.
        if (result.toString().substring(0, "ConnectionResult{statusCode=SIGN_IN_REQUIRED".length()).equals("ConnectionResult{statusCode=SIGN_IN_REQUIRED")) {
            Toast.makeText(myContext, myContext.getResources().getString(
                    myContext.getResources().getIdentifier("@string/info_choose_connexion_drive_account",
                            "base-strings",
                            myContext.getApplicationContext().getPackageName())), Toast.LENGTH_SHORT).show();
        } else {
            // CONNECT and VERIF_SHARED skip the raw error toast; other modes show it.
            if (!myAppSave.getSaveDriveConnect().equals("CONNECT")
                    && !myAppSave.getSaveDriveConnect().equals("VERIF_SHARED")) {
                Toast.makeText(myContext, "Connexion error = " + result.toString(), Toast.LENGTH_LONG).show();
            }
        }

        // Without a resolution, only the error dialog is shown, with request code 0.
        if (!result.hasResolution()) {
            GoogleApiAvailability.getInstance().getErrorDialog((Activity)myContext,
                    result.getErrorCode(), 0).show();
            return;
        }

        try {
            // The resolution activity reports back to the calling Activity under
            // REQUEST_CODE_RESOLUTION.
            result.startResolutionForResult((Activity)myContext, REQUEST_CODE_RESOLUTION);
        } catch (Exception e) {
            entry_log("Exception while starting resolution activity" + e.toString());
            // === Relancer l'écran appelant
            if (myIntent != null) {
                // If the resolution cannot start, the caller is restarted as in onConnected.
                myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                myContext.startActivity(myIntent);
                myCallingActivity.finish();
            }
        }
    }

    /**
     * Saves the id of the folder for the _00 shared account. Once the value is non-empty, the
     * export steps use the shared account's folder instead of the own one.
     */
    public void savePrefDirectoryId(String Id) {
        if (myPreferences == null) {
            myPreferences = PreferenceManager.getDefaultSharedPreferences(myContext);
        }
        SharedPreferences.Editor myPrefEditor = myPreferences.edit();
        myPrefDirectoryIdShared__00 = Id;
        myPrefEditor.putString("prefDirectoryIdShared__00", myPrefDirectoryIdShared__00);
        myPrefEditor.commit();
    }

    /**
     * Reloads the account and shared-folder preferences, then queries folders whose title contains
     * ShopStore_by_, sorted by title descending; myCallBackDirectorySearch handles the result. It
     * needs myAppSave and the client to be set.
     */
    public void f10searchDirectory() {
        entry_log("");

        // === Rafraichissment des préférences
        if (myPreferences == null) {
            myPreferences = PreferenceManager.getDefaultSharedPreferences(myContext);
        }
        myPrefDriveAccountConnexion = myPreferences.getString("prefDriveAccountConnexion", "");
        myPrefDirectoryIdConnexion  = myPreferences.getString("prefDirectoryIdConnexion",  "");

        myPrefDriveAccountShared_00 = myPreferences.getString("prefDriveAccountShared_00","");
        myPrefDirectoryIdShared__00 = myPreferences.getString("prefDirectoryIdShared__00","");

        SortOrder mySortOrder = new SortOrder.Builder().addSortDescending(SortableField.TITLE).build();
        if (!myAppSave.getSaveDriveConnect().equals("VERIF_SHARED")) {
            // Outside VERIF_SHARED, only folders shared with this account or placed in its root,
            // and titled with the prefix, are listed. VERIF_SHARED drops the sharedWithMe filter.
            // Titles sort descending in both cases.
            myDirNameQuery = new Query.Builder()
                    .addFilter(
                            Filters.and(
                                    Filters.or(
                                            Filters.sharedWithMe(),
                                            Filters.in(SearchableField.PARENTS, Drive.DriveApi.getRootFolder(getGoogleApiClient()).getDriveId())),
                                    Filters.contains(SearchableField.TITLE, "ShopStore_by_")))
                    .setSortOrder(mySortOrder).build();
        } else {
            // VERIF_SHARED searches every folder whose title has the prefix, not only shared or
            // root ones.
            myDirNameQuery = new Query.Builder()
                    .addFilter(
                            Filters.contains(SearchableField.TITLE, "ShopStore_by_"))
                    .setSortOrder(mySortOrder).build();
        }
        Drive.DriveApi.query(getGoogleApiClient(), myDirNameQuery).setResultCallback(myCallBackDirectorySearch);
    }

    /**
     * Creates ShopStore_by_ followed by the connection account in the Drive root, and
     * myCallbackFolderCreate continues. The local change set leaves the myChangeSet field
     * untouched.
     */
    public void f20createDirectory() {
        entry_log("");

        MetadataChangeSet myChangeSet = new MetadataChangeSet.Builder().setTitle("ShopStore_by_" + myPrefDriveAccountConnexion).build();
        Drive.DriveApi.getRootFolder(getGoogleApiClient()).createFolder(getGoogleApiClient(), myChangeSet).setResultCallback(myCallbackFolderCreate);
    }

     /**
      * Lists files in the current folder whose title contains both ShopStore_by_ and .csv, oldest
      * name first. myDriveResourceRep must already hold a folder.
      */
     public void f30searchExportFiles() {
         entry_log("");

         SortOrder mySortOrder = new SortOrder.Builder().addSortAscending(SortableField.TITLE).build();
         myExportFilesQuery  = new Query.Builder()
                 .addFilter(
                         Filters.and(
                                 Filters.contains(SearchableField.TITLE, "ShopStore_by_"),
                                 Filters.contains(SearchableField.TITLE, ".csv")))
                 .setSortOrder(mySortOrder).build();
         ((DriveFolder) myDriveResourceRep).queryChildren(getGoogleApiClient(), myExportFilesQuery).setResultCallback(myCallBackExportFilesSearch);
    }

    /**
     * Builds the export title. Example: a stamp DD.MM.YYYY_hh:mm:ss becomes
     * ShopStore_by_YYYYMMDD_hhmmss.csv, 32 characters, the length the export listing looks for.
     */
    private String getExportFileName(String aExportDate) {
        entry_log("");
        return("ShopStore_by_"
                + getSynchroDateTime(aExportDate)
                + ".csv");
    }

    /**
     * Turns a dd.MM.yyyy_HH:mm:ss stamp into yyyyMMdd_HHmmss, and an empty stamp is replaced by
     * the current time. The input must be at least 19 characters, or substring throws.
     */
    public String getSynchroDateTime(String aExportDate) {
        if (aExportDate.equals("")) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy_HH:mm:ss");
            Date date = new Date();
            aExportDate = dateFormat.format(date);
        }
        // Characters 0 to 9 hold the date and 11 to 18 the time; the underscore at index 10 is
        // skipped.
        String myDate = aExportDate.substring(0, 10);
        String myTime = aExportDate.substring(11, 19);

        String myDateTime;

        // The parts are reordered to year, month, day, then hour, minute, second: DD.MM.YYYY and
        // hh:mm:ss give YYYYMMDD_hhmmss, so titles sort in time order.
        myDateTime = myDate.substring(6, 10)
                + myDate.substring(3, 5)
                + myDate.substring(0, 2) + "_"
                + myTime.substring(0, 2)
                + myTime.substring(3, 5)
                + myTime.substring(6, 8);
        return myDateTime;
    }

    /**
     * Opens the chosen export read-only. myDriveResourceExportFile must be non-null, which the
     * listing checks before calling.
     */
    public void f65readExportFile() {
        entry_log("");

         Drive.DriveApi.getFile(mGoogleApiClient, myDriveResourceExportFile.getDriveId())
                .open(mGoogleApiClient, DriveFile.MODE_READ_ONLY, null)
                .setResultCallback(myCallbackExportFileReadContent);
    }

    /**
     * Requests an empty contents buffer, which myCallbackPrepareExportFile fills and uploads.
     */
    public void f67createExportFile() {
        entry_log("");

        Drive.DriveApi.newDriveContents(getGoogleApiClient())
                .setResultCallback(myCallbackPrepareExportFile);
    }

    /**
     * Deletes the chosen export file and does nothing when none is chosen. No callback is
     * attached, so the following steps run while the deletion may still be pending.
     */
    public void f66deleteExportFile() {
        entry_log("");

        if (myDriveResourceExportFile == null) {
            return;
        }

        msg_log("-----------------------------------------------");
        msg_log("f66deleteExportFile : " + myExportCurrentFileName);
        msg_log("-----------------------------------------------");

        Drive.DriveApi.getFile(mGoogleApiClient, myDriveResourceExportFile.getDriveId()).delete(mGoogleApiClient).setResultCallback(null);
    }

    /**
     * Returns the shared client, which stays null until onPreExecute has built it.
     */
    public GoogleApiClient getGoogleApiClient() {
        entry_log("");
        return mGoogleApiClient;
    }

    /**
     * Local time as dd.MM.yyyy_HH:mm:ss, 19 characters, the form getSynchroDateTime reads.
     */
    protected String getCurrentDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy_HH:mm:ss");
        Date date = new Date();
        String myCurrentDate = dateFormat.format(date);

        return(myCurrentDate);
    }

    /**
     * Shows the literal text as a short toast.
     */
    public void showMessage(String message) {
        entry_log("");
        Toast.makeText(myContext, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The body is empty, so every message passed here is dropped; entry_log below behaves the
     * same.
     */
    public static void msg_log(String myMessage) {
    }

    public static void entry_log(String myMessage) {
    }
}
