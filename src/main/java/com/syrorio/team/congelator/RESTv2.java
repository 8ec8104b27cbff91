/*
 * Wraps the Google Drive v2 API for work modes such as SAVE, RESTORE and SYNCHRO. One Drive
 * client, a connection flag and the stored preference values live in static fields, so every
 * caller shares them. init must run first: it reads the stored account and directory preferences
 * and builds the client only when an account is set. connect then probes the service on a worker
 * thread, sets mConnected and reports through the activity's ConnectCBs callbacks. Search, folder
 * creation, upload, download, update, sharing and deletion check the client before calling Drive,
 * and most catch failures rather than throw, either returning a value or running as AsyncTasks
 * whose onPostExecute carries the calling flow on.
 */
package com.syrorio.team.congelator;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAuthIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.FileContent;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.google.api.services.drive.model.ParentReference;
import com.google.api.services.drive.model.Permission;
import com.syrorio.team.basededonnees.UT;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Static fields hold all Drive state for the process, so callers never need an instance; the
 * private constructor stops construction from outside.
 */
public final class RESTv2 implements  ConstantesInterface, ConstantesBDDInterface, ACommonDataClass {

    private static String myActionFiltre = "";
    private static String myActionTri___ = "";
    private static String myTextSearch   = "";
    private static String myWidgetCalling = "";
    /**
     * Written by connect's background probe and read by every operation except insertPermission;
     * it is false until a probe succeeds.
     */
    private static boolean mConnected = false;
    /**
     * Fetched once by init and kept, so later init calls reuse the same SharedPreferences object.
     */
    private static SharedPreferences myPreferences;


    private static MyApplicationContext myAppSave;

    /**
     * The activity given to init, cast to ConnectCBs; connect's result is delivered to it on the
     * UI thread.
     */
    private static ConnectCBs mConnCBs;
    /**
     * Built by init only when a connection account is stored; it stays null otherwise, and every
     * operation tests it before any network call.
     */
    private static Drive mGOOSvc;
    private static String myPrefConnexionDriveAccount = "";
    /**
     * Account name used to build the credential; the empty string means no Drive account is
     * configured, and init and connect both stop on it.
     */
    private static String myPrefDriveAccountConnexion = "";
    /**
     * Six account/directory pairs follow, slots 00 to 05, each filled in init from the preference
     * key with the same suffix, with the empty string when the key is missing.
     */
    private static String myPrefDirectoryIdConnexion  = "";
    private static String myPrefDriveAccountShared_00 = "";
    private static String myPrefDriveAccountShared_01 = "";
    private static String myPrefDriveAccountShared_02 = "";
    private static String myPrefDriveAccountShared_03 = "";
    private static String myPrefDriveAccountShared_04 = "";
    private static String myPrefDriveAccountShared_05 = "";
    private static String myPrefDirectoryIdShared__00 = "";
    private static String myPrefDirectoryIdShared__01 = "";
    private static String myPrefDirectoryIdShared__02 = "";
    private static String myPrefDirectoryIdShared__03 = "";
    private static String myPrefDirectoryIdShared__04 = "";
    private static String myPrefDirectoryIdShared__05 = "";

    private static ACommonDataClass myCommonDataClass;

    // Constructeur
    private RESTv2() {}


    ///////////////////////////////////////////////////////////////
    //
    //  Méthodes pour répercuter le Rafraichissement
    //
    ///////////////////////////////////////////////////////////////

    public BaseActivity.FragmentRefreshListener getFragmentRefreshListener() {
        return fragmentRefreshListener;
    }

    public void setFragmentRefreshListener(BaseActivity.FragmentRefreshListener fragmentRefreshListener) {
        this.fragmentRefreshListener = fragmentRefreshListener;
    }

    public BaseActivity.FragmentRefreshListenerLabel getFragmentRefreshListenerLabel() {
        return fragmentRefreshListenerLabel;
    }

    public void setFragmentRefreshListenerLabel(BaseActivity.FragmentRefreshListenerLabel fragmentRefreshListenerLabel) {
        this.fragmentRefreshListenerLabel = fragmentRefreshListenerLabel;
    }

    /**
     * These fields are typed by BaseActivity's nested listener interfaces, not by the same-named
     * interfaces declared just below.
     */
    private BaseActivity.FragmentRefreshListener fragmentRefreshListener;
    private BaseActivity.FragmentRefreshListenerLabel fragmentRefreshListenerLabel;

    public interface FragmentRefreshListener {
        void onRefresh();
    }
    public interface FragmentRefreshListenerLabel {
        void onRefresh();
    }



    ///////////////////////////////////////////////////////////////
    //
    //  System.  Init
    //
    ///////////////////////////////////////////////////////////////

    public static boolean init (Activity pActivity) {
        entry_log("");
        // Returns true only when an activity is given and an account is stored; in that case the
        // Drive client is rebuilt on every call, replacing any earlier one.
        boolean lReturn = false;

        if (pActivity != null) {
            if (myPreferences == null) {
                myPreferences =  PreferenceManager.getDefaultSharedPreferences(pActivity.getBaseContext());
            }

            // Missing keys default to the empty string, so an unset preference behaves the same as
            // one cleared by the user.
            myPrefDriveAccountConnexion = myPreferences.getString("prefDriveAccountConnexion", "");
            myPrefDirectoryIdConnexion  = myPreferences.getString("prefDirectoryIdConnexion", "");

            myPrefDriveAccountShared_00 = myPreferences.getString("prefDriveAccountShared_00", "");
            myPrefDriveAccountShared_01 = myPreferences.getString("prefDriveAccountShared_01", "");
            myPrefDriveAccountShared_02 = myPreferences.getString("prefDriveAccountShared_02", "");
            myPrefDriveAccountShared_03 = myPreferences.getString("prefDriveAccountShared_03", "");
            myPrefDriveAccountShared_04 = myPreferences.getString("prefDriveAccountShared_04", "");
            myPrefDriveAccountShared_05 = myPreferences.getString("prefDriveAccountShared_05", "");

            myPrefDirectoryIdShared__00 = myPreferences.getString("prefDirectoryIdShared__00", "");
            myPrefDirectoryIdShared__01 = myPreferences.getString("prefDirectoryIdShared__01", "");
            myPrefDirectoryIdShared__02 = myPreferences.getString("prefDirectoryIdShared__02", "");
            myPrefDirectoryIdShared__03 = myPreferences.getString("prefDirectoryIdShared__03", "");
            myPrefDirectoryIdShared__04 = myPreferences.getString("prefDirectoryIdShared__04", "");
            myPrefDirectoryIdShared__05 = myPreferences.getString("prefDirectoryIdShared__05", "");

            // Without an account no client is built, mGOOSvc keeps whatever value it had, and the
            // result stays false.
            if (!myPrefDriveAccountConnexion.equals("")) {
                // The activity must implement ConnectCBs, otherwise this cast throws
                // ClassCastException before the client is built.
                mConnCBs   = (ConnectCBs) pActivity;

                // Builds the client with an OAuth2 credential for the full Drive scope and the
                // stored account. The root URL can be overridden by prefDriveRootUrl and defaults
                // to the library's standard root. Building makes no network call; authentication
                // first happens when a request executes.
                mGOOSvc    = new Drive.Builder(   AndroidHttp.newCompatibleTransport(),
                                                  new GsonFactory(),
                                                  GoogleAccountCredential.usingOAuth2(  pActivity.getBaseContext(),
                                                                                        Collections.singletonList("https://www.googleapis.com/auth/drive")
                                                  )
                                                  .setSelectedAccountName(myPrefDriveAccountConnexion)
                )
                .setRootUrl(myPreferences.getString("prefDriveRootUrl", Drive.DEFAULT_ROOT_URL))
                .build();
                    lReturn = true;
            }
        }
        return lReturn;
    }



    ///////////////////////////////////////////////////////////////
    //
    //  Connexion
    //      Interface
    //      Initialisation
    //      Connexion
    //      DisConnexion
    //
    ///////////////////////////////////////////////////////////////

    interface ConnectCBs {
        /**
         * onConnOK gets back the mode, account, context and intent passed to connect so the caller
         * can resume its flow; onConnFail may get a null exception, because the probe returns null
         * for failures other than authentication ones.
         */
        void onConnOK(String pMode, String pAccount, Context pContext, Intent pIntent);
        void onConnFail(Exception pExcp, Context pContext, Intent pIntent);
    }

    /**
     * Does nothing when no account is stored or init built no client, and then no callback fires
     * at all. Otherwise it runs one probe request off the UI thread and calls exactly one of the
     * two callbacks afterwards.
     */
    public static void connect(  final String pMode, final String pAccount, final Context pContext, final Intent pIntent)
    {
        entry_log("");

        if (!myPrefDriveAccountConnexion.equals("")) {
            if (mGOOSvc != null) {

                // Cleared before the probe so a stale true from an earlier connection cannot
                // survive a failed probe, and operations called meanwhile see the service as
                // unavailable.
                mConnected = false;

                new AsyncTask<Void, Void, Exception>() {
                    @Override protected Exception doInBackground(Void... params) {
                        try {
                            // A cheap request that asks only for the title of the root folder; it
                            // succeeds only if the credential is accepted.
                            mGOOSvc.files().get("root").setFields("title").execute();
                            mConnected = true;
                        }
                        catch (final UserRecoverableAuthIOException pRcv) {
                            return pRcv;
                        }
                        catch (final GoogleAuthIOException gRcv) {
                            return gRcv;
                        }
                        catch (IOException ioRcv) {
                            // A 404 JSON error still means the request reached the service with
                            // valid credentials, so it counts as connected; any other IOException
                            // leaves the flag false.
                            if (ioRcv instanceof GoogleJsonResponseException &&
                                        GoogleJsonResponseException.class.cast(ioRcv).getStatusCode() == 404) {
                                mConnected = true;
                            }
                        }
                        catch (Exception eRcv) {
                            entry_log("Connect / doInBackground Error : " + eRcv.toString());
                        }

                        // Reached after success and after non-authentication failures, so the
                        // callback choice rests on mConnected, not on this return value.
                        return null;
                    }

                    @Override   protected void onPostExecute(Exception pExcp) {
                                super.onPostExecute(pExcp);
                                if (mConnected == true) {
                                    mConnCBs.onConnOK(pMode, pAccount, pContext, pIntent);
                                }
                                else {
                                    mConnCBs.onConnFail(pExcp, pContext, pIntent);
                                }
                    }
                }.execute();
            }
        }
    }

    /**
     * Only logs; the client and the connection flag keep their values.
     */
    static void disconnect() {
        entry_log("");
    }




    ///////////////////////////////////////////////////////////////
    //
    //  Repertoire
    //      Recherche
    //      Création
    //
    ///////////////////////////////////////////////////////////////
    static ArrayList<ContentValues> searchDriveFolders(  Context pContext,       String pFolderId,
                                                         String pMimeType,       String pTitle,
                                                         String pMode                           )
    {
        // Builds a Drive search query from the mode, reads every result page and returns one
        // ContentValues per item that is not in the trash and whose title starts with the fixed
        // prefix. When not connected the list is empty; after an error, the items gathered before
        // it are still returned.
        entry_log("");

        ArrayList<ContentValues> lLst_cv = new ArrayList<>();
        String lTitle = "";
        String lMime = pMimeType;
        // Gestion des dépendances
        switch (pMode) {
            case "VERIF_SHARED":
                lTitle = "ShopStore_by_" + pTitle;
                break;
            case "RESTORE":
                lTitle = "ShopStore_by_";
                lMime = "text/plain";
                break;
            case "CONNECT":
            case "SAVE":
            case "SYNCHRO":
            case "SYNCHRO_AUTO_IN":
            case "SYNCHRO_AUTO_OUT":
            case "widgetSynchro":
                lTitle = "ShopStore_by_";
                break;
            case "LISTE_REP":
                lTitle = "ShopStore_by_";
                break;
        }

        // Pré-requis
        if (mGOOSvc != null && mConnected == true) {
            try {
                FileList lFileList;
                Drive.Files.List listeDriveFiles = null;

                // Composition de la query en fonction du mode
                String lQuery = "";
                switch (pMode) {
                    case "CONNECT":
                        // In CONNECT and VERIF_SHARED, pTitle is an account and is used as the
                        // owner; for example, VERIF_SHARED with pTitle x yields "'x' in owners and
                        // title = '<prefix>x' and ".
                        lQuery = "'" + pTitle + "'" + " in owners" + " and ";
                        if (lTitle != null) lQuery = lQuery + "title contains '" + lTitle + "'" + " and ";
                        break;
                    case "VERIF_SHARED":
                        lQuery = "'" + pTitle + "'" + " in owners" + " and ";
                        if (lTitle != null) lQuery = lQuery + "title = '" + lTitle + "'" + " and ";
                        break;
                    case "LISTE_REP":
                        // Selects items the current user does not own, that is, items other
                        // accounts have shared, whose title contains the prefix.
                        lQuery = "not 'me' in owners" + " and ";
                        if (lTitle != null) lQuery = "not 'me' in owners" + " and " + "title contains '" + lTitle + "'" + " and ";
                        break;
                    case "RESTORE":
                    case "SAVE":
                    case "SYNCHRO":
                    case "SYNCHRO_AUTO_IN":
                    case "SYNCHRO_AUTO_OUT":
                    case "widgetSynchro":
                        if (lTitle != null) lQuery = "title contains '" + lTitle + "'" + " and ";
                        break;
                }
                // Every clause ends with " and " so they can be chained in any combination; the
                // last one is trimmed just below. Example for SAVE with folder F and MIME M:
                // "title contains '<prefix>' and 'F' in parents and mimeType = 'M'". If no clause
                // was added, the substring call throws and the catch returns an empty list.
                if (pFolderId != null) lQuery = lQuery + "'" + pFolderId + "'" + " in parents" + " and ";
                if (lMime != null) lQuery = lQuery + "mimeType = '" + lMime + "'" + " and ";
                // Sup la fin de chaine
                lQuery = lQuery.substring(0, lQuery.length() - " and ".length());

                // Asks only for the fields read below plus nextPageToken, which the paging loop
                // needs.
                listeDriveFiles  = mGOOSvc.files().list().setQ(lQuery)
                        .setFields("items(id,mimeType,labels/trashed,parents/id,downloadUrl,title),nextPageToken");

                String nextPageToken = null;

                // Each pass fetches one page; the token is set on the same request object, so the
                // next execute returns the following page, and the loop ends when the token is
                // null or empty.
                do {
                    // Prise de temp avant
                    long lBefore = System.nanoTime();

                    lFileList = listeDriveFiles.execute();

                    // Prise de temp après
                    long lAfter = System.nanoTime();

                    // Calcul du temps d'execution
                    long lDuration = lAfter - lBefore;

                    entry_log("----------------------------------------------------------------------------");
                    entry_log("Mode    = " + pMode);
                    entry_log("Query   = " + lQuery);
                    // Converts nanoseconds to seconds, for example 1,500,000,000 ns gives 1.5
                    // seconds.
                    entry_log("Execute = " + String.valueOf((double) lDuration / 1000000000.0) +
                            " secondes   " + String.valueOf(lFileList.getItems().size()) +
                            " fichiers/rep");
                    entry_log("----------------------------------------------------------------------------");

                    if (lFileList != null) {
                        // Trashed items are skipped and only titles starting with the prefix are
                        // kept, each passed to UT.newCVs as title, id, parent id, download URL and
                        // MIME type.
                        for (File file : lFileList.getItems()) {

                            // Reperage du parent
                            String lParentId = "";
                            // Only the first parent is kept; an item with no parents gets the
                            // empty string.
                            if (file.getParents() == null
                                    || file.getParents().size() == 0) {
                            } else {
                                lParentId = file.getParents().get(0).getId();
                            }

                            // Fabrication du lien de téléchargement
                            String lDownloadUrl = "";
                            // Folders and native Drive documents have no download URL, so they get
                            // the empty string here.
                            if (file.getDownloadUrl() != null) {
                                lDownloadUrl = file.getDownloadUrl();
                            }

                            entry_log(file.getLabels().getTrashed() + " " + file.getId() + " " + file.getTitle() + " " + file.getMimeType());
                            if (file.getDownloadUrl() != null) {
                                entry_log("URL = OK");
                            } else {
                                entry_log("URL = NOT OK");
                            }
                            if (file.getParents() != null && file.getParents().size() != 0) {
                                entry_log(lParentId);
                            }
                            entry_log("----------------------------------------------------------------------------");

                            // Fichiers à la corbeille ignorés
                            if (file.getLabels().getTrashed()) {
                            }
                            // Sinon filtrage sur le repertoire
                            else if (file.getTitle().startsWith("ShopStore_by_") ||
                                     file.getTitle().startsWith("ShopStore_by_")) {
                                // Memorisation
                                lLst_cv.add(UT.newCVs(file.getTitle(), file.getId(), lParentId, lDownloadUrl, file.getMimeType()));
                            }
                            // Les autres...
                            else {
                            }
                        }
                        // Read only when a page came back; the token set here drives the loop
                        // condition below.
                        nextPageToken = lFileList.getNextPageToken();
                        listeDriveFiles.setPageToken(nextPageToken);
                    }
                } while (nextPageToken != null && nextPageToken.length() > 0);
            } catch (Exception lExcpt) {
                // Any failure, including a failed page request, ends the search; the items already
                // collected are returned.
                entry_log( "========> " + lExcpt.toString());
                UT.le(lExcpt);
            }
        }
        return lLst_cv;
    }

    /**
     * Copies the stream into a file with the given name inside a fixed folder on external storage,
     * creating the folder when needed. The input stream is closed on every path, and errors are
     * only logged, so the caller cannot tell whether the copy succeeded.
     */
    private static void strm2File(  InputStream pInputStream,
                                    String pFileName        ) {

        String lPathName = Environment.getExternalStorageDirectory() + "/ShopStore";
        java.io.File lDirectory = new java.io.File(lPathName, "");

        if(!lDirectory.exists()){
            lDirectory.mkdirs();
        }
        // An existing file with the same name is overwritten, because FileOutputStream truncates
        // it.
        java.io.File dest = new java.io.File(lDirectory, pFileName);

        OutputStream lOutputStream = null;

        try {
            lOutputStream = new FileOutputStream(dest);
        }
        catch (Exception pExcp) {
            // If the output file cannot be opened, the input is closed here and the method
            // returns, since the later finally block is never reached on this path.
            entry_log(pExcp.toString());
            try {
                pInputStream.close();
            }
            catch (Exception pCloseExcp) {
                entry_log(pCloseExcp.toString());
            }
            return;
        }
        try
        {
            try
            {
                // Copies 1024 bytes at a time; read returns -1 only at the end of the stream, and
                // a short read writes just bytesRead bytes.
                byte[] buffer = new byte[1024];
                int bytesRead = 0;
                while ((bytesRead = pInputStream.read(buffer)) != -1)
                {
                    lOutputStream.write(buffer, 0, bytesRead);
                }
                lOutputStream.flush();
            }
            finally
            {
                // Closes the output even when a read or write throws, before the outer catch logs
                // the error.
                lOutputStream.close();
            }
        }
        catch (Exception pExcp)
        {
            entry_log(pExcp.toString() );
        }
        finally
        {
            // Runs after success and after any copy failure, so the response stream passed in by
            // downloadDriveContent is always released.
            try{
                pInputStream.close();
            }
            catch (Exception pExcp) {
                entry_log(pExcp.toString() );
            }

        }
    }

    /**
     * Returns the new folder's Drive id, or null when not connected, when pTitle is null or when
     * the insert fails. Drive titles need not be unique, so each call creates a new folder even if
     * one with this title already exists.
     */
    static String createDriveFolder(String pRepereParentId, String pTitle) {
        entry_log("");

        com.google.api.services.drive.model.File folderCreated = null;

        String lReturn = null;

        if (mGOOSvc != null && mConnected == true && pTitle != null) {
            try {
                // Instanciation du FOLDER et Init
                com.google.api.services.drive.model.File folder = new com.google.api.services.drive.model.File();

                // A null parent falls back to Drive's "root" alias, placing the folder at the top
                // of the account's Drive.
                if (pRepereParentId == null)
                    pRepereParentId = "root";

                folder.setParents(Collections.singletonList(new ParentReference().setId(pRepereParentId)));
                folder.setTitle(pTitle);
                // This MIME type is what makes Drive create a folder rather than a file; isFolder
                // tests the same value.
                folder.setMimeType("application/vnd.google-apps.folder");

                // Transmission & reception
                try {
                    folderCreated = mGOOSvc.files().insert(folder).execute();
                } catch (Exception lExcp) {
                    UT.le(lExcp);
                }

                // Analyse du resultat...
                if (folderCreated != null && folderCreated.getId() != null) {
                    lReturn = folderCreated.getId();
                }
            } catch (Exception lExcp) {
                UT.le(lExcp);
            }
        }
        return lReturn;
    }


    ///////////////////////////////////////////////////////////////
    //
    //  Fichier
    //      Création (Asynchrone)
    //      Création (Synchrone)
    //      Téléchargement
    //      Mise à jour
    //      Partage
    //      Suppression
    //      Spécialisation
    //
    ///////////////////////////////////////////////////////////////
    static String createDriveFileASynchrone(String pMode, String pRepereParentId, String pTitle, String pMimeType, final java.io.File pLocalFile, final Context pContext, final Intent pIntent) {
        // Starts the upload on a worker thread and returns null at once, so the caller never
        // learns the new file's id or whether the upload worked. When the task ends, the local
        // file is deleted whatever the outcome, and the mode decides what happens next.
        entry_log("");
        new AsyncTask<Void, String, Void>() {

            @Override protected Void doInBackground(Void... pVoids) {
                entry_log("");

                // Pré-requis
                if (mGOOSvc != null && mConnected == true && pTitle != null && pMimeType != null && pLocalFile != null) {
                    try {

                        // Instanciation du FILE et Init
                        com.google.api.services.drive.model.File drvFile = new com.google.api.services.drive.model.File();

                        // A null parent falls back to Drive's "root" alias, as in
                        // createDriveFolder.
                        drvFile.setParents(Collections.singletonList(new ParentReference()
                                .setId(pRepereParentId == null ? "root" : pRepereParentId)));
                        drvFile.setTitle(pTitle);
                        drvFile.setMimeType(pMimeType);

                        // Transmission & reception
                        FileContent lFictmp = new FileContent(pMimeType, pLocalFile);
                        // Inserting with FileContent uploads the local file as the media body
                        // together with the metadata in one request.
                        mGOOSvc.files().insert(drvFile, lFictmp).execute();
                    } catch (Exception lExcp) {
                        entry_log(lExcp.toString());
                    }
                }
                return null;
            }

            @Override   protected void onProgressUpdate(String... pTexte) {
                        super.onProgressUpdate(pTexte);                 }

            @Override   protected void onPostExecute(Void pVoid) {
                        super.onPostExecute(pVoid);
                        entry_log("");
                        // Destruction du file temporaire
                        pLocalFile.delete();
                        // Suite ?
                        switch (pMode) {
                            // These modes only close the shared progress dialog if it is still on
                            // screen; the null check covers the case where no dialog was ever
                            // created.
                            case "SAVE":
                            case "RESTORE":
                            case "SYNCHRO":
                            case "SAVE_LOCAL":
                                if (BaseActivity.myProgressBarDialog != null) {
                                    if (BaseActivity.myProgressBarDialog.isShowing()) {
                                        BaseActivity.myProgressBarDialog.cancel();
                                    }
                                }
                                break;
                            case "SYNCHRO_AUTO_IN":
                                // Restarts the given intent in a fresh task: NEW_TASK is required
                                // when the context is not an activity, and CLEAR_TASK with
                                // CLEAR_TOP discards the existing back stack.
                                if (pIntent != null) {
                                    pIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                            Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    pContext.startActivity(pIntent);
                                }
                                break;
                            case "SYNCHRO_AUTO_OUT":
                                break;
                        }
                    }

        }.execute();
        return null;
    }

    /**
     * Blocking counterpart of createDriveFileASynchrone: the upload runs on the calling thread, so
     * it must not be the UI thread, where Android rejects network calls. It always returns null.
     * pFile must not be null, because the deletion after the check runs on every call, even when
     * nothing was uploaded.
     */
    static String createDriveFileSynchrone(String pRepereParentId, String pTitle, String pMimeType, java.io.File pFile) {
        entry_log("");

        // Pré-requis
        if (mGOOSvc != null && mConnected == true && pTitle != null && pMimeType != null && pFile != null) {
            try {
                // Instanciation du FILE et Init
                com.google.api.services.drive.model.File drvFile = new com.google.api.services.drive.model.File();

                if (pRepereParentId == null)
                    pRepereParentId = "root";

                drvFile.setParents(Collections.singletonList(new ParentReference().setId(pRepereParentId)));
                drvFile.setTitle(pTitle);
                drvFile.setMimeType(pMimeType);

                // Transmission & reception
                FileContent lFictmp = new FileContent(pMimeType, pFile);
                // Errors here are only logged; the temporary file is deleted below whether or not
                // the insert succeeded.
                mGOOSvc.files().insert(drvFile, lFictmp).execute();

            } catch (Exception lExcp) {
                entry_log(lExcp.toString());
            }
        }
        // suppression fichier temporaire
        pFile.delete();
        return null;
    }

    public static void downloadDriveContent(Context pContext, String pFileName, String pDownloadUrl, String pDownloadId) {
        entry_log("");

        // Only pDownloadId is checked for null; the request itself is sent to pDownloadUrl, and an
        // empty URL, as search returns for folders, makes the call fail and the error is logged.
        if (mGOOSvc != null && mConnected == true && pDownloadId != null) {
            try {
                // Going through the client's request factory attaches the account's credential, so
                // the download URL is fetched with authorization.
                HttpResponse lHttpResponse = mGOOSvc.getRequestFactory()
                        .buildGetRequest(new GenericUrl(pDownloadUrl))
                        .execute();
                // strm2File closes the response stream and logs its own errors, so a failed write
                // does not reach the catch below.
                strm2File(lHttpResponse.getContent(), pFileName);
            } catch (Exception lExcpt) {
                entry_log( "======>" + lExcpt.toString());
            }
        }
    }

    /**
     * Returns the file's id after a successful change, or null when not connected, when pFileId is
     * null or when the call fails.
     */
    static String update(String pFileId, String pTitle, String pMimeType, String pDescription, java.io.File pFile) {
        entry_log("");

        com.google.api.services.drive.model.File opeResult = null;

        String lReturn = null;

        if (mGOOSvc != null && mConnected == true && pFileId != null) {
            try {
                // Instanciation du FILE et Init
                com.google.api.services.drive.model.File drvFile = new com.google.api.services.drive.model.File();

                // Only non-null arguments are set, so fields left null are not sent and keep their
                // current values on Drive.
                if (pTitle != null)
                    drvFile.setTitle(pTitle);
                if (pMimeType != null)
                    drvFile.setMimeType(pMimeType);
                if (pDescription != null)
                    drvFile.setDescription(pDescription);


                // Transmission & reception
                try {
                    // Without a local file only the metadata is patched; with one, update sends
                    // the metadata and replaces the content, using pMimeType for the upload.
                    if (pFile == null)
                        opeResult = mGOOSvc.files().patch(pFileId, drvFile).execute();
                    else
                        opeResult = mGOOSvc.files().update(pFileId, drvFile, new FileContent(pMimeType, pFile)).execute();
                } catch (Exception lExcp) {
                    UT.le(lExcp);
                }

            } catch (Exception lExcp) {
                UT.le(lExcp);
            }
        }

        if (opeResult != null) {
            lReturn = opeResult.getId();
        }
        return lReturn;
    }

    /**
     * Grants the given account writer access to the file on a worker thread and reports nothing
     * back. Unlike the other operations it checks only the client and fileId, not mConnected.
     */
    static void insertPermission( final String fileId, final String p_account)    {
        entry_log("");
        new AsyncTask<Void, String, Void>() {

            @Override protected Void doInBackground(Void... pVoids) {
                String pAccount = p_account;

                // Pré-requis
                if (mGOOSvc != null && fileId != null) {
                    try {
                        // A "user" permission with role "writer" lets the account edit the file;
                        // pAccount is its e-mail value.
                        Permission newPermission = new Permission();
                        newPermission.setValue(pAccount);
                        newPermission.setType("user");
                        newPermission.setRole("writer");

                        try {
                                mGOOSvc.permissions().insert(fileId, newPermission).execute();
                        }
                        catch (IOException e) {
                                entry_log( "An error occurred: " + e.toString());
                        }
                    } catch (Exception lExcp) {
                        entry_log( "An error occurred: " + lExcp.toString());
                    }
                }                return null;
            }

            @Override   protected void onProgressUpdate(String... pTexte) {
                super.onProgressUpdate(pTexte);             }

            @Override   protected void onPostExecute(Void pVoid) {
                super.onPostExecute(pVoid);
            }
        }.execute();
    }

    /**
     * Returns false at once while the removal runs on a worker thread. When the task ends, if
     * pExportCsv is true and the mode is one of those listed, the CSV export starts whether or not
     * the deletion succeeded. pExportCsv must not be null, since it is unboxed.
     */
    static boolean trash(String pMode, String pFileId, String pFileName, String pFolderId,
                         final SQLiteDatabase pDataBase, final Context pContext, final Intent pIntent, final Boolean pExportCsv) {
        entry_log("");

        new AsyncTask<Void, Integer, Void>() {

            @Override protected void onPreExecute() {
                entry_log("");              super.onPreExecute();
            }

            @Override protected void onProgressUpdate(Integer... pInteger){
                super.onProgressUpdate(pInteger);
            }

            @Override protected void onPostExecute(Void pVoid){
                super.onPostExecute(pVoid);
                if (pExportCsv) {
                    switch (pMode) {
                        case "SAVE":
                        case "SYNCHRO":
                        case "SYNCHRO_AUTO_IN":
                        case "SYNCHRO_AUTO_OUT":
                        case "widgetSynchro":
                            // Runs on the UI thread after the background step, so the export
                            // always follows the removal attempt and never overlaps it.
                            SettingsActivity.a_createCsvExportFile(pMode, pFolderId, pDataBase, pContext, pIntent);
                            break;
                    }
                }
            }

            @Override protected Void doInBackground(Void... pVoid) {
                if(mGOOSvc != null && mConnected && pFileId != null) {
                    try {
                        // Moves the item to the trash and then deletes it permanently, so nothing
                        // is left in the trash; if trashing fails, the delete is skipped and only
                        // logged.
                        mGOOSvc.files().trash(pFileId).execute();

                        mGOOSvc.files().delete(pFileId).execute();
                    }
                    catch (Exception e) {
                        entry_log("======> " + e.toString());
                    }
                }
                return null;
            }
        }.execute();
        return false;
    }

    /**
     * True only when the "mime" value equals the Drive folder MIME type, ignoring case; a missing
     * value gives false. pCVs must not be null.
     */
    static boolean isFolder( ContentValues pCVs) {
        entry_log("");

        boolean lReturn = false;
        String lMimeType = pCVs.getAsString("mime");
        if (lMimeType != null) {
            if ("application/vnd.google-apps.folder".equalsIgnoreCase(lMimeType)) {
                lReturn = true;
            }
        }
        return lReturn;
    }

    ///////////////////
    //
    //  Interface ACommonClass methods
    //
    ///////////////////
    @Override public void refreshDataForListes(String m_action, boolean refresh, Boolean c_refresh_from_db,
                                               String c_where, String p_span_txt, String p_value,String p_actWidgetCalling,
                                               String p_actWidgetPrev,    boolean p_flWhen, String p_filDebutFin,
                                               boolean p_flDiff, boolean  p_flDiffCompare, boolean p_flReset, Context p_Context) {

        // Every argument except the context is ignored; a true flag and the context are passed to
        // the registered listener, and nothing happens when no listener is set.
        entry_log("REFRESH+++ c_refresh_from_db = " + c_refresh_from_db + " ");
        /////////////////////////////////////////
        // DEBUT DE DELCENCHEMENT REFRESH
        if (getFragmentRefreshListener()!= null){
            entry_log("Déclencher onCreateView -------***"+ getFragmentRefreshListener().toString());
            getFragmentRefreshListener().onRefresh(true, p_Context);
        }
        /////////////////////////////////////////
        // FIN DE DELCENCHEMENT REFRESH
    }

    @Override public void refreshDataForListesRef(String m_action, boolean refresh, String p_span_txt,
                                                  String p_value, String  p_actWidgetCalling, boolean p_flWhen,
                                                  String p_filDebutFin, boolean  p_flDiff, boolean  p_flDiffCompare, boolean p_flReset,
                                                  Context p_Context) {
        // Only logs; no listener is notified.
        entry_log("REFRESH+++  en commentaire");
    }
    ///////////////////

    static void myAsyncTackModel(final String pActivityName, final String pFileID){
        entry_log("");

        new AsyncTask<Void, String, Void>() {


            @Override protected Void     doInBackground(Void... params) {
                return null;
            }

            @Override   protected void  onProgressUpdate(String... values) {
                        super.onProgressUpdate(values);
            }

            @Override   protected void  onPostExecute(Void result) {
                        super.onPostExecute(result);
            }
        }.execute();
    }

    /**
     * Receives every log message in this class; the body is empty, so the messages are discarded,
     * though callers still build the strings.
     */
    public static void entry_log(String stracetitle) {
    }
 }
