package com.syrorio.team.congelator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.syrorio.team.basededonnees.SQLiteBase;
import com.syrorio.team.basededonnees.SQLiteInstructions;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAuthIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;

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
public class SettingsActivity extends  BaseActivity
implements SharedPreferences.OnSharedPreferenceChangeListener,
        RESTv2.ConnectCBs,
        SeekBar.OnSeekBarChangeListener,
        ConstantesInterface,
        ConstantesBDDInterface {

    private static TextView myTvPrefLastSynchroDate ;
    /**
     * These flags are static, so they are shared by every call in the process, not held per
     * activity.
     */
    private static boolean mBusyReadCsv = false;
    private static boolean mBusyCreation = false;

   /**
    * Manage failures connection with Google Drive as exceptions received
    * @param connException Exception failure lauched by Google
    * @param pActivity calling activity
    * @param pIntent intend
    */
    @Override
    public void onConnFail(Exception connException, Context pActivity, Intent pIntent) {
        entry_log("");
        // Any pending progress dialog is closed first, so the failure is not left behind a
        // spinner.
        if( myProgressBarDialog != null && myProgressBarDialog.isShowing()) {
            myProgressBarDialog.cancel();
        }
        // With no exception to inspect, only the generic err_auth_dono message can be shown.
        if (connException == null) {
            if (myBaseContext != null) {
                // getIdentifier returns 0 when the name and type do not match a resource, and
                // getString(0) then throws Resources.NotFoundException.
                Toast.makeText(myBaseContext, "connFail Settings - " + "UNSPECD 1" + " : "
                        + getResources().getString(getResources().getIdentifier("@string/err_auth_dono", "base-strings", myBaseContext.getPackageName())), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (connException instanceof UserRecoverableAuthIOException) {
                if (myBaseContext != null) {
                    Toast.makeText(myBaseContext, "Connexion Failed Authorization: " + connException.getCause(), Toast.LENGTH_SHORT).show();
                }
                // The exception carries an intent that lets the user grant the requested access.
                // Request code 2 identifies its result when it comes back to this activity.
                startActivityForResult(((UserRecoverableAuthIOException) connException).getIntent(), 2);
            } else if (connException instanceof GoogleAuthIOException) {
                // A GoogleAuthIOException without a message is reported as the SHA1 case with the
                // err_auth_sha string. One with a message shows its cause instead.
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
        entry_log("");
        // The result has the form "ShopStore_by_yyyyMMdd_HHmmss.csv". a_createCsvExportFile cuts
        // the stamp back out of this name by position, so the prefix length matters there.
        String myFileName = "ShopStore_by_" + getSynchroDateTime(pSynchroDateTime) + ".csv";
        return (myFileName) ;
    }


    public static String getCurrentDate() {
        entry_log("");
        // The pattern always yields 19 characters, "dd.MM.yyyy_HH:mm:ss". getSynchroDateTime
        // relies on those fixed positions.
        Format formatter = new SimpleDateFormat("dd.MM.yyyy_HH:mm:ss");
        String myCurrentDate = formatter.format(new Date());
        return myCurrentDate;
    }

    public static String getSynchroDateTime(String pCurrentDate) {
        entry_log("");
        // An empty string means "now". A null value throws NullPointerException, and input shorter
        // than 19 characters throws StringIndexOutOfBoundsException.
        if (pCurrentDate.equals("")) {
            Format formatter = new SimpleDateFormat("dd.MM.yyyy_HH:mm:ss");
            pCurrentDate =  formatter.format(new Date());
        }
        String myCurrentDate = pCurrentDate.substring(0, 10);
        String myCurrentTime = pCurrentDate.substring(11, 19);
        // "dd.MM.yyyy_HH:mm:ss" is rearranged to "yyyyMMdd_HHmmss", which makes file names sort by
        // time.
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
        entry_log("REFRESH+++ c_refresh_from_db = " + pRefreshFragment + " ");
        // When mBusyCreation is set, the whole import is skipped without any message.
        if (! mBusyCreation) {
            new AsyncTask<Void, Integer, Void>() {

                protected void onPreExecute() {
                    entry_log("a_readCsvImportFile ");
                    super.onPreExecute();
                    // mBusyReadCsv stays true until onPostExecute, which runs after the background
                    // import and before the per-mode follow-up starts.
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
                    // The follow-up depends on the mode. The local modes only close the progress
                    // dialog, RESTORE writes a fresh export, and the synchronisation modes move
                    // the imported file to the Drive trash.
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
                            RESTv2.trash(pMode, pImportFileId, pAccount, pFolderId, pDataBase, pContext, pIntent, c_do_export_csv);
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
                    // The local modes read a fixed file name and fall back to "ShopStore.csv" in
                    // the same folder. The Drive modes read pImportFileName from that folder with
                    // no fallback. Any other mode leaves both files null and ends in the error
                    // toast at the bottom.
                    switch(pMode) {
                        case "SAVE_LOCAL":
                        case "RESTORE_LOCAL":
                        {
                            //----------------------------------------------------------------------
                            // Lecture Local des fichiers
                            //----------------------------------------------------------------------
                            myFilePathName = Environment.getExternalStorageDirectory() + "/ShopStore" ;
                            myImportFilePath = new File(myFilePathName, "");
                            if (!myImportFilePath.exists()) {
                                myImportFilePath.mkdirs();
                            }
                            // The folder is checked again after mkdirs. If it is still missing,
                            // only a toast is shown and processing continues, so opening the file
                            // then fails into the catch below.
                            if (!myImportFilePath.exists()) {
                                // Toasts from doInBackground must be posted to the main looper;
                                // this code runs on a worker thread.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    public void run() {
                                        Toast.makeText(myBaseContext, myBaseContext.getResources().getString(myBaseContext.getResources().getIdentifier("@string/error_create_rep", "base-strings", myBaseContext.getPackageName())), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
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
                    if (myImportFile != null || myImportFileAnte2018 != null) {
                        // This SQLiteBase, with version 10, is used here only to reload the
                        // default label tables on restore.
                        final SQLiteBase mySQLiteBase = new SQLiteBase(myBaseContext, "ShopStore.db", null, 10);

                        SQLiteInstructions mySQLiteInstructions = new SQLiteInstructions(myBaseContext);

                        SQLiteDatabase db ;
                        // A database supplied by the caller is reused instead of opening a new
                        // one. close(db) further down is called on it as well.
                        if (pDataBase != null) {
                            db = pDataBase;
                        } else {
                            db = mySQLiteInstructions.open();
                        }
                        // Create and return a input stream for the file
                        try {
                            importFileInputStream = new FileInputStream(myImportFile);
                        } catch (FileNotFoundException e) {
                            // The second file is tried only when the first cannot be opened. When
                            // neither can be opened, the dialog is closed and an error toast names
                            // the mode.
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
                                    // Returning null still runs onPostExecute. The per-mode
                                    // follow-up still happens even though nothing was imported:
                                    // RESTORE still exports and the Drive modes still trash the
                                    // import file.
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
                                return null;
                            }
                        }
                        //----------------------------------------------------------------------
                        // restore : vidage de la base SQLite avant import
                        //----------------------------------------------------------------------
                        if (pMode.equals("RESTORE") || pMode.equals("RESTORE_LOCAL")) {
                            // init db
                            mySQLiteInstructions = new SQLiteInstructions(myBaseContext);
                            mySQLiteInstructions.removeAllLabelsAndProduits(db, c_do_not_delete_produit_ref);
                            mySQLiteBase.initDefaultLabelsTables(c_not_on_upgrade, null, myBaseContext);
                        }
                        if (myPreferences == null) {
                            myPreferences = PreferenceManager.getDefaultSharedPreferences(myBaseContext);
                        }
                        // The default "19000101000000" has the same 14-digit yyyyMMddHHmmss form
                        // as the stamp written on export. It sorts before any real stamp when no
                        // synchronisation has happened yet.
                        String myPrefLastSynchroLcl = myPreferences.getString("prefLastSynchro", "19000101000000");
                        String myCurrentDate = getCurrentDate();
                        msg_log("-----------------------------------------------");
                        msg_log("myCurrentDate        : " + myCurrentDate);
                        msg_log("myPrefLastSynchroLcl : " + myPrefLastSynchroLcl);
                        msg_log("-----------------------------------------------");
                        entry_log("Début import " + pImportMode + ": ");
                        String entryName = "";
                        // The return value is "" on success and "Nb produits updated = N" when a
                        // count is reported; any other text is treated as an error message.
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
                        // The database is closed before the UI refresh and toasts are posted, so
                        // those Runnables only read preferences and the result text.
                        mySQLiteInstructions.close(db);
                        entry_log("Fin Lecture Export file " + entryName) ;

                        // Mise à jour affichage fragment


                        if (pBaseFragmentsSliderActivity != null) {
                            // View updates must run on the UI thread. prefLastSynchro is read
                            // again here so the header shows the stored value.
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
                        if (myError.equals("")) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(myBaseContext, myBaseContext.getResources().getString(myBaseContext.getResources().getIdentifier("@string/mainSuccessImport", "base-strings", myBaseContext.getPackageName())), Toast.LENGTH_LONG).show();
                                }
                            });
                        } else if (myError.length() > "Nb produits updated = ".length()) {
                            // The local modes get no toast from this branch whatever the result
                            // text is.
                            if (pMode.equals("SAVE_LOCAL") || pMode.equals("RESTORE_LOCAL")) {

                            } else {
                                if (myError.substring(0, "Nb produits updated = ".length()).equals("Nb produits updated = ")) {
                                    if (pToastNbProduitsUpdated) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {

                                                String myNbProduits = myError.substring("Nb produits updated = ".length(), myError.length());
                                                String myNbProduitsFinale;
                                                // The suffix must parse as an integer, or
                                                // Integer.valueOf throws NumberFormatException on
                                                // the UI thread. Counts of 0 and 1 take the singular
                                                // string; 2 and above take the plural.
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
        // myPrefLastSynchroLcl holds the export file name here, not a date. With the 13-character
        // prefix, the name is "ShopStore_by_yyyyMMdd_HHmmss.csv". Substring 13..21 gives yyyyMMdd
        // and 22..28 gives HHmmss. Together they form the 14-digit yyyyMMddHHmmss stamp stored in
        // prefLastSynchro.
        String dateTimeExport = myPrefLastSynchroLcl.substring("ShopStore_by_".length(), "ShopStore_by_".length() + 8) + myPrefLastSynchroLcl.substring("ShopStore_by_".length() + 9, "ShopStore_by_".length() + 15)  ;

        // Export de la base en csv
        entry_log("Export to csv : FULL " + pMode + " ");

        File file;
        file = mySQLiteInstructions.csvExport2File(pMode, myPrefLastSynchroLcl, db, mySQLiteInstructions);


        if (myPreferences == null) {
            myPreferences = PreferenceManager.getDefaultSharedPreferences(myBaseContext);
        }
        // The count uses the stored prefLastSynchro from before this export, because the new stamp
        // is written further down.
        int nbProduits = mySQLiteInstructions.getNbProduitWithLastSynchro(db, myPreferences.getString("prefLastSynchro", "19000101000000"));
        String myNbProdFinal;
        // The local modes show no count toast; the count text is built and posted only for the
        // Drive modes.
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
        // The export file is already written at this point, so the database can be closed before
        // the upload is queued.
        mySQLiteInstructions.close(db);

        // A null file means there is nothing to write or upload. Only the progress dialog is
        // handled below.
        if (file != null) {
            // RESTORE_LOCAL and any unlisted mode take no action here even when a file was
            // produced.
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
                    // prefLastSynchro is written only for the Drive modes and only when an export
                    // file exists. It is written before the upload starts, so it is recorded even
                    // if the asynchronous upload later fails.
                    myEditor.putString("prefLastSynchro", dateTimeExport);


                    // commit writes synchronously, so the new stamp is stored before
                    // createDriveFileASynchrone runs.
                    myEditor.commit();

                    // The upload uses the export name as the Drive file name and reports its
                    // outcome asynchronously.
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
                // Only these modes close the dialog when no export file was produced.
                // RESTORE_LOCAL and the automatic synchronisation modes leave it as it is.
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


}
