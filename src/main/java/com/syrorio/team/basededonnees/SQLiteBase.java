/*
 * Manages the app's SQLite database of products and their labels. It creates the ten tables when
 * the database is first opened and adds later tables and columns on upgrade. It seeds the default
 * label rows and the reference products from numbered string resources, and runs a CSV export and
 * import against a file under the external storage root. Most row reads and writes go through a
 * SQLiteInstructions or SQLiteInstructionsProduitsRef helper, while this class picks the rows and
 * files and reports outcomes with toasts. initDefaultLabelsTables drives seeding, calling
 * fillDefaultTables once per label kind with the same helper and database. The context kept by the
 * constructor serves every method that reads resources or shows toasts.
 */
package com.syrorio.team.basededonnees;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.widget.Toast;

import com.syrorio.team.congelator.ConstantesBDDInterface;
import com.syrorio.team.congelator.ConstantesInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

// **** SQLiteBase : Gestion de la base de donnée des produits - LOGIQUE ****

public class SQLiteBase extends SQLiteOpenHelper implements ConstantesBDDInterface, ConstantesInterface {

    /**
     * Name, factory and version go straight to SQLiteOpenHelper, which calls onCreate or onUpgrade
     * when the database is opened and its stored version differs from this one.
     */
    public SQLiteBase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {

         super(context, name, factory, version);

         // Must be set before the export, import and seeding methods run, since each reads
         // resources, shows toasts or builds helpers through it.
         myContext = context;

    }

    // --------------------

    public  Context myContext = null;

    // --------------------

    private static final String CREATE_BDD_PRODUITS =
        "CREATE TABLE table_produits (ID INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "NOM_PRODUIT TEXT NOT NULL, "
            + "NOM_PRODUIT_OLD TEXT NOT NULL, "
            + "ID_CATEGORIE INTEGER, "
            + "ID_RANGEMENT INTEGER, "
            + "ID_RAYON INTEGER, "
            + "QTE_PRODUIT INTEGER, "
            + "ID_UNITE_QTE INTEGER, "
            + "QTE_PORTION INTEGER, "
            + "QTE_PART INTEGER, "
            + "QTE_CONSO INTEGER, "
            + "FREQUENCE_CONSO TEXT NOT NULL, "
            + "SEUIL_ALERTE_QTE INTEGER, "
            + "SEUIL_ALERTE_DATE_QTE INTEGER, "
            + "SEUIL_ALERTE_UNITE_ID INTEGER, "
            + "DATE_PEREMPTION TEXT NOT NULL, "
            + "PRIX_PRODUIT TEXT NOT NULL, "
            + "QTE_PANIER INTEGER, "
            + "PANIER TEXT NOT NULL, "
            + "PRODUIT_BARRE TEXT NOT NULL, "
            + "IS_DELETED TEXT NOT NULL, "
            + "ALERTE_ACTIVE TEXT NOT NULL, "
            + "REF_UPDATED TEXT NOT NULL, "
            + "UPDATE_DATE TEXT NOT NULL, "
            + "UPDATE_TIME TEXT NOT NULL, "
            + "UPDATE_DATE_TIME TEXT NOT NULL, "
            + "IDLISTECOURSES INTEGER, "
            + "IDMAGASIN INTEGER, "
            + "BARCODE INTEGER "
            + " );";

    // --------------------------------------

    private static final String CREATE_BDD_PRODUITS_REF =
        "CREATE TABLE table_produits_ref (ID INTEGER PRIMARY KEY AUTOINCREMENT, "
        + "NOM_PRODUIT TEXT NOT NULL, "
        + "NOM_PRODUIT_OLD TEXT NOT NULL, "
        + "ID_CATEGORIE INTEGER, "
        + "ID_RANGEMENT INTEGER, "
        + "ID_RAYON INTEGER, "
        + "QTE_PRODUIT INTEGER, "
        + "ID_UNITE_QTE INTEGER, "
        + "QTE_PORTION INTEGER, "
        + "QTE_PART INTEGER, "
        + "QTE_CONSO INTEGER, "
        + "FREQUENCE_CONSO TEXT NOT NULL, "
        + "SEUIL_ALERTE_QTE INTEGER, "
        + "SEUIL_ALERTE_DATE_QTE INTEGER, "
        + "SEUIL_ALERTE_UNITE_ID INTEGER, "
        + "DATE_PEREMPTION TEXT NOT NULL, "
        + "PRIX_PRODUIT TEXT NOT NULL, "
        + "QTE_PANIER INTEGER, "
        + "PANIER TEXT NOT NULL, "
        + "PRODUIT_BARRE TEXT NOT NULL, "
        + "IS_DELETED TEXT NOT NULL, "
        + "ALERTE_ACTIVE TEXT NOT NULL, "
        + "REF_UPDATED TEXT NOT NULL, "
        + "UPDATE_DATE TEXT NOT NULL, "
        + "UPDATE_TIME TEXT NOT NULL, "
        + "UPDATE_DATE_TIME TEXT NOT NULL, "
        + "IDLISTECOURSES INTEGER, "
        + "IDMAGASIN INTEGER, "
        + "BARCODE INTEGER  "
        + " );";

    // --------------------

    private static final String CREATE_BDD_HISTO_COURSES =
        "CREATE TABLE table_histo_courses (ID INTEGER PRIMARY KEY AUTOINCREMENT, "
        + "DATE_COURSES TEXT NOT NULL, "
        + "TIME_COURSES TEXT NOT NULL, "
        + "DATE_TIME_COURSES TEXT NOT NULL, "
        + "ID_LISTE_COURSES INTEGER, "
        + "ID_MAGASIN INTEGER, "
        + "NOM_PRODUIT TEXT NOT NULL, "
        + "QTE INTEGER, "
        + "PRIX TEXT NOT NULL, "
        + "IS_DELETED TEXT NOT NULL "
        + ");";

    // --------------------

    private static final String CREATE_BDD_TRADUCTIONS =
            "CREATE TABLE table_traductions (ID INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "LG_TRADUCTION TEXT NOT NULL, "
            + "CHAMPS_TRADUCTION TEXT NOT NULL, "
            + "VAL_TRADUCTION TEXT NOT NULL "
            + ");";

    // --------------------

    private static final String CREATE_BDD_CATEGORIES =
            "CREATE TABLE table_categories (ID INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "NOM_CATEGORIE TEXT NOT NULL, "
                + "POS_CATEGORIE INTEGER, "
                + "NOM_CATEGORIE_OLD TEXT NOT NULL, "
                + "IS_DELETED TEXT NOT NULL, "
                + "UPDATE_DATE TEXT NOT NULL, "
                + "UPDATE_TIME TEXT NOT NULL, "
                + "UPDATE_DATE_TIME TEXT NOT NULL, "
                + "ID_CAT_LISTE_COURSES INTEGER "
                + "); ";

    // --------------------

    private static final String CREATE_BDD_RANGEMENTS =
            "CREATE TABLE table_rangements (ID INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "NOM_RANGEMENT TEXT NOT NULL, "
                + "POS_RANGEMENT INTEGER, "
                + "NOM_RANGEMENT_OLD TEXT NOT NULL, "
                + "IS_DELETED TEXT NOT NULL, "
                + "UPDATE_DATE TEXT NOT NULL, "
                + "UPDATE_TIME TEXT NOT NULL, "
                + "UPDATE_DATE_TIME TEXT NOT NULL, "
                + "ID_RANG_LISTE_COURSES INTEGER "
                + "); ";

    // --------------------

    private static final String CREATE_BDD_RAYONS =
            "CREATE TABLE table_rayons (ID INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "NOM_RAYON TEXT NOT NULL, "
            + "POS_RAYON INTEGER, "
            + "NOM_RAYON_OLD TEXT NOT NULL, "
                + "IS_DELETED TEXT NOT NULL, "
                + "UPDATE_DATE TEXT NOT NULL, "
                + "UPDATE_TIME TEXT NOT NULL, "
                + "UPDATE_DATE_TIME TEXT NOT NULL, "
                + "ID_RAY_LISTE_COURSES INTEGER "
            + "); ";

    // --------------------

    private static final String CREATE_BDD_UNITESQTE =
            "CREATE TABLE table_unites_qte (ID INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "NOM_UNITE_QTE TEXT NOT NULL, "
            + "POS_UNITE_QTE INTEGER, "
            + "NOM_UNITE_QTE_OLD TEXT NOT NULL, "
            + "IS_DELETED TEXT NOT NULL, "
            + "UPDATE_DATE TEXT NOT NULL, "
            + "UPDATE_TIME TEXT NOT NULL, "
            + "UPDATE_DATE_TIME TEXT NOT NULL, "
            + "ID_UNITE_LISTE_COURSES INTEGER "
            + "); ";

    // --------------------

    private static final String CREATE_BDD_LISTECOURSES =
            "CREATE TABLE table_listecourses (ID INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "NOM_LISTECOURSES TEXT NOT NULL, "
                + "POS_LISTECOURSES INTEGER, "
                + "NOM_LISTECOURSES_OLD TEXT NOT NULL, "
                + "IS_DELETED TEXT NOT NULL, "
                + "UPDATE_DATE TEXT NOT NULL, "
                + "UPDATE_TIME TEXT NOT NULL, "
                + "UPDATE_DATE_TIME TEXT NOT NULL "
                + "); ";

    // --------------------

    private static final String CREATE_BDD_MAGASIN =
            "CREATE TABLE table_magasins (ID INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "NOM_MAGASIN TEXT NOT NULL, "
                + "POS_MAGASIN INTEGER, "
                + "NOM_MAGASIN_OLD TEXT NOT NULL, "
                + "IS_DELETED TEXT NOT NULL, "
                + "UPDATE_DATE TEXT NOT NULL, "
                + "UPDATE_TIME TEXT NOT NULL, "
                + "UPDATE_DATE_TIME TEXT NOT NULL, "
                + "ID_MAG_LISTE_COURSES INTEGER "
                + "); ";

    // --------------------

    private String myCurrentDate = "";
    /**
     * Created by initDefaultLabelsTables on its first call from the context it is given, then
     * reused; a later call with another context keeps this first helper.
     */
    private SQLiteInstructions mySQLiteInstructions = null;
    /**
     * The database that initDefaultLabelsTables seeds: the caller's db when one is passed,
     * otherwise the one opened by mySQLiteInstructions.
     */
    private SQLiteDatabase myDataBase = null;
    /**
     * Spinner lists last loaded by fillDefaultTables, one per label kind: read first to decide
     * whether defaults are needed, and reloaded after writing when pGetSpinner is true.
     */
    private List<String> listCategories = null;
    private List<String> listRangements = null;
    private List<String> listRayons = null;
    private List<String> listUnitesQte = null;
    private List<String> listListeCourses = null;
    private List<String> listMagasin = null;
    private SharedPreferences myPreferences = null;
    private SharedPreferences.Editor myPreferencesEditor;
    private String myPrefEmojiInstalled = "";

    // --------------------

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Each CREATE TABLE runs in its own try, so a failure such as a table that already exists
        // is logged and the remaining tables are still created; nothing is rethrown, so
        // SQLiteOpenHelper still records the new version.
        entry_log("******* ");

        // **** on crée la table à partir de la requête écrite dans la variable CREATE_BDD ****

        // ----

        try {

            // table_produits and table_produits_ref declare the same 29 columns; every TEXT column
            // there is NOT NULL, so each insert must supply a string, "" included, for all of
            // them.
            db.execSQL(CREATE_BDD_PRODUITS);

        } catch (RuntimeException e) {

            entry_log("PRODUITS " + e.toString());

        }

        // ----

        try {

            db.execSQL(CREATE_BDD_PRODUITS_REF);

        } catch(RuntimeException e) {

            entry_log("REF  " + e.toString());

        }

        // ----

        try {

            db.execSQL(CREATE_BDD_HISTO_COURSES);

        } catch(RuntimeException e) {

            entry_log("HISTO_COURSES " + e.toString());

        }

        // ----

        try {
            db.execSQL(CREATE_BDD_TRADUCTIONS);

        } catch(RuntimeException e) {

            entry_log("TRAD " + e.toString());

        }

        // ----------------------------------------------------

        try {

            // The six label tables share one layout: a name, a position, the previous name, a
            // deletion flag and update date, time and combined date-time; all but
            // table_listecourses also hold the id of a shopping list.
            db.execSQL(CREATE_BDD_CATEGORIES);

        } catch (RuntimeException e) {

            entry_log("CATEGORIES " + e.toString());

        }

        try {

            db.execSQL(CREATE_BDD_LISTECOURSES);

        } catch (RuntimeException e) {

            entry_log("new table " + e.toString());

        }

        try {

            db.execSQL(CREATE_BDD_MAGASIN);

        } catch (RuntimeException e) {

            entry_log("new table " + e.toString());

        }

        try {

            db.execSQL(CREATE_BDD_RANGEMENTS);

        } catch(RuntimeException e) {

            entry_log("RANGEMENTS " + e.toString());

        }

        try {

            db.execSQL(CREATE_BDD_RAYONS);

        } catch(RuntimeException e) {

            entry_log("RAYONS " + e.toString());

        }

        try {

            db.execSQL(CREATE_BDD_UNITESQTE);

        } catch(RuntimeException e) {

            entry_log("UNITES QTES " + e.toString());

        }

    }

    // --------------------

    public void csvExportBySystem(SQLiteDatabase db) {

        entry_log("");

        // --------------------

        String error = "";

        // getExternalStorageDirectory returns a File, whose string form is joined with the folder
        // name to build the path.
        String ROOT_Folder_Name = Environment.getExternalStorageDirectory() + "/ShopStore";

        // --------------------

        File csv_Folder = new File(ROOT_Folder_Name, "");

        // mkdirs also creates missing parent folders; its boolean result is not read, so a folder
        // that could not be made surfaces as the FileOutputStream failure further down.
        if (!csv_Folder.exists()) {

            csv_Folder.mkdirs();

        }

        // --------------------

        File file = new File(csv_Folder, "ShopStore_by_System.csv");

        try {

            // Creates or empties a file of the same name in the app's private files folder and
            // closes it at once; only a thrown exception matters here, and it ends the export
            // before the external file is opened.
            myContext.openFileOutput(file.getName(), Context.MODE_PRIVATE).close();

        } catch (Exception e) {

            error = e.toString();

            entry_log(error);

        }

        // --------------------

        if ( ! error.equals("") ) {

            // getIdentifier yields the int id of the string resource and this Toast.makeText
            // overload takes that id, so the localized text is shown; an id of 0, when the
            // resource is missing, makes the overload throw.
            Toast.makeText(myContext,
                    myContext.getResources().getIdentifier("@string/mainErrorExport", "base-strings", myContext.getPackageName()),
                    Toast.LENGTH_SHORT).show();

            // The raw exception text follows in a long toast so the cause is visible after the
            // generic message.
            Toast.makeText(myContext, error, Toast.LENGTH_LONG).show();

            return;

        }

        // --------------------

        SQLiteInstructions SQLITE = new SQLiteInstructions(myContext);

        FileOutputStream stream = null;

        try {

            // Opens the external file for writing and replaces its contents; on failure error is
            // set, which skips csvExport below.
            stream = new FileOutputStream(file);

        } catch (Exception e) {

            error = e.toString();

            entry_log(error);

        }

        // --------------------

        if (error.equals("")) {

            // csvExport returns "" or a message, and a message is not always a failure, as the
            // prefix check below shows.
            error = SQLITE.csvExport(stream, db, SQLITE);

        }

        // --------------------

        if (error.equals("")) {

            // An empty result is the plain success case, shown with only the localized message.
            Toast.makeText(myContext,
                    myContext.getResources().getIdentifier("@string/mainSuccessExport", "base-strings", myContext.getPackageName()),
                    Toast.LENGTH_SHORT).show();

        } else {

            // --------------------

            if ( error.length() > "Nb produits = ".length() ) {

                // A message starting with "Nb produits = " counts as success: "Nb produits = 42"
                // is 16 chars, longer than the 14-char prefix, and the prefix matches, so only the
                // success toast appears. A message that is exactly the prefix fails the length
                // check and is reported as an error.
                if ( error.substring(0, "Nb produits = ".length()).equals("Nb produits = ") ) {

                    Toast.makeText(myContext,
                            myContext.getResources().getIdentifier("@string/mainSuccessExport", "base-strings", myContext.getPackageName()),
                            Toast.LENGTH_SHORT).show();

                } else {

                    // Any other message is an export failure: the generic error toast, then the
                    // message itself.
                    Toast.makeText(myContext,
                            myContext.getResources().getIdentifier("@string/mainErrorExport", "base-strings", myContext.getPackageName()),
                            Toast.LENGTH_SHORT).show();

                    Toast.makeText(myContext, error, Toast.LENGTH_LONG).show();

                }

            } else {

                Toast.makeText(myContext,
                        myContext.getResources().getIdentifier("@string/mainErrorExport", "base-strings", myContext.getPackageName()),
                        Toast.LENGTH_SHORT).show();

                Toast.makeText(myContext, error, Toast.LENGTH_LONG).show();

            }

        }

    }

    // --------------------

    public void csvImportBySystem(SQLiteDatabase db) {

        // Finds a CSV to restore by a fixed fallback order, hands it to
        // SQLiteInstructions.csvImport with the current timestamp, and reports the result with
        // toasts.
        entry_log("");

        // --------------------

        String ROOT_Folder_Name = Environment.getExternalStorageDirectory() + "/ShopStore";

        // --------------------

        File csv_Folder = new File(ROOT_Folder_Name, "");

        // When ShopStore is missing, the CongelaTor folder under the same root is used instead;
        // that folder's existence is not tested here, the file checks below settle it.
        if (!csv_Folder.exists()) {
            String ROOT_Old_Folder_Name = Environment.getExternalStorageDirectory() + "/CongelaTor";
            csv_Folder = new File(ROOT_Old_Folder_Name, "");
        }

        File csv_file = new File(csv_Folder, "ShopStore_by_System.csv");

        // Lookup order: ShopStore_by_System.csv in the chosen folder, then CongelaTor.csv in that
        // folder, then CongelaTor.csv in the CongelaTor folder. If ShopStore exists but holds
        // neither file, the third step still reaches CongelaTor.
        if ( !csv_file.exists() ) {
            csv_file = new File(csv_Folder, "CongelaTor.csv");
            if ( !csv_file.exists() ) {
                ROOT_Folder_Name = Environment.getExternalStorageDirectory() + "/CongelaTor";
                csv_Folder = new File(ROOT_Folder_Name, "");
                csv_file = new File(csv_Folder, "CongelaTor.csv");
                if ( !csv_file.exists() ) {
                    // None of the three files exists: one long toast with the resource text, and
                    // the method ends without touching the database.
                    String importError = myContext.getResources().getString(
                            myContext.getResources().getIdentifier("@string/importFileError", "base-strings", myContext.getPackageName()));
                    Toast.makeText(myContext, importError, Toast.LENGTH_LONG).show();
                    importError = myContext.getResources().getString(
                            myContext.getResources().getIdentifier("@string/importFileError", "base-strings", myContext.getPackageName()))
                            + " (" + ROOT_Folder_Name + ")";
                    return;
                }
            }
        }

        // --------------------

        SQLiteInstructions SQLITE = new SQLiteInstructions(myContext);

        // Holds this run's timestamp in getCurrentDate's dd.MM.yyyy_HH:mm:ss layout; csvImport
        // receives it below.
        myCurrentDate = getCurrentDate();
        msg_log("-----------------------------------------------");
        msg_log("myCurrentDate : " + myCurrentDate);
        msg_log("-----------------------------------------------");

        FileInputStream is;

        // On FileNotFoundException the stack trace is printed and is is left null; that null is
        // still passed to csvImport.
        try {

            is = new FileInputStream(csv_file);

        } catch (FileNotFoundException e) {

            e.printStackTrace();

            is = null;

        }

        // The mode strings "RESTORE_LOCAL" and "FULL", c_do_not_load_label_ref, the timestamp, the
        // database and this same helper are handed on as given; csvImport returns "" on success or
        // a message.
        String importResult = SQLITE.csvImport("RESTORE_LOCAL", is, "FULL", c_do_not_load_label_ref, myCurrentDate, db, SQLITE, "19000101000000");

        if (importResult.equals("")) {

            Toast.makeText(myContext,
                    myContext.getResources().getIdentifier("@string/mainSuccessImport", "base-strings", myContext.getPackageName()),
                    Toast.LENGTH_LONG).show();

        } else {

            // --------------------

            if (importResult.length() > "Nb produits updated = ".length()) {

                // A result starting with "Nb produits updated = ", 22 chars, is shown as is in a
                // short toast, e.g. "Nb produits updated = 7" at 23 chars; any other non-empty
                // text gets the generic error toast and then the text.
                if ( importResult.substring(0, "Nb produits updated = ".length()).equals("Nb produits updated = ") ) {

                    Toast.makeText(myContext, importResult, Toast.LENGTH_SHORT).show();

                } else {

                    Toast.makeText(myContext,
                            myContext.getResources().getIdentifier("@string/mainErrorImport", "base-strings", myContext.getPackageName()),
                            Toast.LENGTH_LONG).show();

                    Toast.makeText(myContext, importResult, Toast.LENGTH_LONG).show();
                }

            } else {

                Toast.makeText(myContext,
                        myContext.getResources().getIdentifier("@string/mainErrorImport", "base-strings", myContext.getPackageName()),
                        Toast.LENGTH_LONG).show();

                Toast.makeText(myContext, importResult, Toast.LENGTH_LONG).show();
            }

        }

    }

    // --------------------

    @Override
    public void onUpgrade(SQLiteDatabase db, int version_precedente, int nouvelle_version) {

        // Runs every step on each upgrade, whatever version_precedente and nouvelle_version hold,
        // and relies on the statements' own failures: a CREATE TABLE for an existing table or an
        // ALTER adding a column already present throws a SQLiteException, a RuntimeException,
        // which is caught and logged.
        entry_log("***** ");

        // --------------------

        boolean errVersion01 = false;
        // Creating table_listecourses also tests whether this step ran before: success means the
        // database had no shopping lists yet, so the list columns are added below; failure sets
        // errVersion01 and skips them.
        try {
            db.execSQL(CREATE_BDD_LISTECOURSES);
        } catch (RuntimeException e) {
            errVersion01 = true;
            entry_log("new table " + e.toString());
        }

        // On a database built by the current onCreate both guarded blocks are skipped, because
        // their tables already exist and those columns are already declared.
        if (!errVersion01) {

            // ----

            try {
                db.execSQL("ALTER TABLE table_produits ADD IDLISTECOURSES INTEGER ");
            } catch (RuntimeException e) {
                entry_log("PRODUITS " + e.toString());
            }

            // ----

            try {
                db.execSQL("ALTER TABLE table_produits_ref ADD IDLISTECOURSES INTEGER ");
            } catch (RuntimeException e) {
                entry_log("PRODUITS_REF " + e.toString());
            }

            // ----

            try {
                // table_courses is dropped only inside this block; IF EXISTS keeps the statement
                // from failing when that table is absent.
                db.execSQL("DROP TABLE IF EXISTS table_courses");
            } catch (RuntimeException e) {
                entry_log("TABLE_COURSES " + e.toString());
            }

            // ----

            try {
                // Each label table gets its shopping-list id column here; table_magasins is not in
                // this block, since CREATE_BDD_MAGASIN already declares ID_MAG_LISTE_COURSES.
                db.execSQL("ALTER TABLE table_categories ADD ID_CAT_LISTE_COURSES INTEGER ");
            } catch (RuntimeException e) {
                entry_log("CATEGORIE " + e.toString());
            }

            // ----

            try {
                db.execSQL("ALTER TABLE table_rangements ADD ID_RANG_LISTE_COURSES INTEGER ");
            } catch (RuntimeException e) {
                entry_log("RANGEMENT " + e.toString());
            }

            // ----

            try {
                db.execSQL("ALTER TABLE table_rayons ADD ID_RAY_LISTE_COURSES INTEGER ");
            } catch (RuntimeException e) {
                entry_log("RAYON " + e.toString());
            }

            // ----

            try {
                db.execSQL("ALTER TABLE table_unites_qte ADD ID_UNITE_LISTE_COURSES INTEGER ");
            } catch (RuntimeException e) {
                entry_log("UNITEQTE " + e.toString());
            }

        }

        // --------------------

        boolean errVersion02 = false;
        // Same test for shops: table_magasins is created only once, and only that success adds
        // IDMAGASIN to both product tables.
        try {

            db.execSQL(CREATE_BDD_MAGASIN);

        } catch (RuntimeException e) {
            errVersion02 = true;
            entry_log("TABLE_MAGASIN " + e.toString());
        }

        if (!errVersion02) {

            // ----

            try {
                db.execSQL("ALTER TABLE table_produits ADD IDMAGASIN INTEGER ");
            } catch (RuntimeException e) {
                entry_log("PRODUITS " + e.toString());
            }

            // ----

            try {
                db.execSQL("ALTER TABLE table_produits_ref ADD IDMAGASIN INTEGER ");
            } catch (RuntimeException e) {
                entry_log("PRODUITS_REF " + e.toString());
            }

        }

        // --------------------

        try {

            // Nothing depends on this creation, so it is attempted on each upgrade and the
            // already-exists failure is only logged.
            db.execSQL(CREATE_BDD_HISTO_COURSES);

        } catch (RuntimeException e) {
            entry_log("HISTO_COURSES " + e.toString());

        }

        // --------------------

        try {
            // BARCODE is added without a guard on every upgrade; once the column exists, including
            // on databases where CREATE_BDD_PRODUITS already declared it, the ALTER throws and the
            // exception is logged.
            db.execSQL("ALTER TABLE table_produits ADD BARCODE INTEGER ");
        } catch (RuntimeException e) {
            entry_log("PRODUITS " + e.toString());
        }

        // ----

        try {
            db.execSQL("ALTER TABLE table_produits_ref ADD BARCODE INTEGER ");
        } catch (RuntimeException e) {
            entry_log("PRODUITS_REF " + e.toString());
        }

        // --------------------

    }

    // --------------------

    public void deleteAllDefautLabels(SQLiteInstructions SQLITE, SQLiteDatabase db) {

        // Deletes by fixed id ranges, whatever rows hold those ids: shopping lists 1 to 5,
        // categories 1 to 11, storage places 1 to 9 and aisles 1 to 25; shops and quantity units
        // are not touched.
        entry_log("");

        // --------------------

        for (int _ID = 1; _ID <= 5; _ID++) {
            SQLITE.removeListeCoursesWithID(db, _ID);
        }

        for (int _ID = 1; _ID <= 11; _ID++) {
            SQLITE.removeCategorieWithID(db, _ID);
        }

        for (int _ID = 1; _ID <= 9; _ID++) {
            SQLITE.removeRangementWithID(db, _ID);
        }

        for (int _ID = 1; _ID <= 25; _ID++) {
            SQLITE.removeRayonWithID(db, _ID);
        }

    }

    // --------------------

    public Boolean fillDefaultTables(SQLiteInstructions SQLITE, SQLiteDatabase db, String pLabel, boolean pGetSpinner, Boolean pUpdateForEmoji) {

        // Seeds one label table from the numbered resources defaut_<pLabel>_NN, or in emoji mode
        // relabels its rows with emoji prefixes. pLabel picks the table through cible, and an
        // unrecognised pLabel leaves cible at -1 so no row is written. Returns false without
        // writing when the table already looks filled and pUpdateForEmoji is false; otherwise
        // true.
        final int CIBLE_LISTECOURSES        = 0;
        final int CIBLE_MAGASIN             = 1;
        final int CIBLE_UNITESQTE           = 2;
        final int CIBLE_RANGEMENT           = 3;
        final int CIBLE_RAYON               = 4;
        final int CIBLE_CATEGORIES          = 5;

        // nomLabel is the name that gets written: the plain resource text, or that text with emoji
        // chars in front when the emoji resources ask for it.
        String nomLabel = "";
        String nomLabelNoTarget = "";
        // Plain names of default shopping lists 03 and 05, read on every pass; shops and aisles
        // are linked to one of these lists.
        String nomLabelTarget03 = "";
        String nomLabelTarget05 = "";
        // Ints read from the Emoji_high and Emoji_low resources, each later cast to one char; 0
        // means that char is left out.
        int emojiNumLabelHigh = 0;
        int emojiNumLabelLow  = 0;

        // --------------------

        entry_log("pUpdateForEmoji = " + pUpdateForEmoji + " pLabel = " + pLabel + " myContext = " + myContext.toString());

        // --------------------

        int cible = -1;

        // Per pass, each holds the existing row found by its plain name, or null, and that choice
        // picks insert or update below; listecourses is also reused to find the target list of
        // shops and aisles.
        ListeCourses listecourses = null;
        Magasin magasin = null;
        UniteQte uniteQte = null;
        Rangement rangement = null;
        Rayon rayon = null;
        Categorie categorie = null;

        // --------------------

        String currentDate = getCurrentDate();
        // getCurrentDate returns dd.MM.yyyy_HH:mm:ss, so chars 0 to 9 are the date, 11 to 18 the
        // time, and the '_' at 10 is skipped.
        String currentDateUpdate = currentDate.substring(0, 10);
        String currentTimeUpdate = currentDate.substring(11, 19);
        // Reorders the pieces into yyyyMMddHHmmss: year from 6-9, month from 3-4, day from 0-1,
        // then hour, minute and second. A stamp AA.BB.CCCC_DD:EE:FF becomes CCCCBBAADDEEFF, 14
        // digits that sort in time order.
        String currentDateTimeUpdate = currentDateUpdate.substring(6, 10);
        currentDateTimeUpdate = currentDateTimeUpdate + currentDateUpdate.substring(3, 5);
        currentDateTimeUpdate = currentDateTimeUpdate + currentDateUpdate.substring(0, 2);
        currentDateTimeUpdate = currentDateTimeUpdate + currentTimeUpdate.substring(0, 2);
        currentDateTimeUpdate = currentDateTimeUpdate + currentTimeUpdate.substring(3, 5);
        currentDateTimeUpdate = currentDateTimeUpdate + currentTimeUpdate.substring(6, 8);

        // --------------------

        switch (pLabel) {
            // pLabel must match one of these names exactly, case included, and it is also built
            // into every resource name read below.
            case "ListeCourses": cible = CIBLE_LISTECOURSES; break;
            case "Magasin":      cible = CIBLE_MAGASIN;      break;
            case "UniteQte":     cible = CIBLE_UNITESQTE;    break;
            case "Rangement":    cible = CIBLE_RANGEMENT;    break;
            case "Rayon":        cible = CIBLE_RAYON;        break;
            case "Categorie":    cible = CIBLE_CATEGORIES;   break;
        }

        // --------------------

        switch (cible) {

            // A spinner list with more than one entry counts as a table already filled: a normal
            // fill returns false without writing, while emoji mode goes on to relabel the existing
            // rows.
            case CIBLE_LISTECOURSES: {
                listecourses = new ListeCourses();
                listListeCourses = SQLITE
                        .getListeCoursesToListSpinner(db, c_order_by_pos_listecourses, c_do_not_show_label_sansliste);
                if ( listListeCourses.size() > 1 ) {
                    if (!pUpdateForEmoji) {
                        return false;
                    }
                }
                break;
            }

            case CIBLE_MAGASIN : {
                magasin = new Magasin();
                listMagasin = SQLITE
                        .getMagasinToListSpinner(db, c_order_by_pos_magasin, c_do_not_show_label_sansliste, 0);
                // Shops tolerate up to two spinner entries before counting as filled, one more
                // than the other label kinds.
                if ( listMagasin.size() > 2 ) {
                    if (!pUpdateForEmoji) {
                        return false;
                    }
                }
                break;
            }

            case CIBLE_RANGEMENT: {
                rangement = new Rangement();
                listRangements = SQLITE.getRangementsToListSpinner(db, c_order_by_pos_rangement);
                if ( listRangements.size() > 1 ) {
                    if (!pUpdateForEmoji) {
                        return false;
                    }
                }
                break;
            }

            case CIBLE_RAYON: {
                rayon = new Rayon();
                listRayons = SQLITE.getRayonsToListSpinner(db, c_order_by_pos_rayon, 0);
                if ( listRayons.size() > 1 ) {
                    if (!pUpdateForEmoji) {
                        return false;
                    }
                }
                break;
            }

            case CIBLE_CATEGORIES: {
                categorie = new Categorie();
                listCategories = SQLITE.getCategoriesToListSpinner(db, c_order_by_pos_categorie);
                if ( listCategories.size() > 1 ) {
                    if (!pUpdateForEmoji) {
                        return false;
                    }
                }
                break;
            }
            case CIBLE_UNITESQTE: {
                uniteQte = new UniteQte();
                listUnitesQte = SQLITE.getUnitesQteToListSpinner(db, c_order_by_pos_unite);
                if ( listUnitesQte.size() > 1 ) {
                    if (!pUpdateForEmoji) {
                        return false;
                    }
                }
                break;
            }
        }

        // --------------------

        int idLabel = 0;
        // numNoError is the number of the default being read, starting at 1 and raised after each
        // handled resource; after the loop it is one past the last default found.
        int numNoError = 1;
        String resNameNoTarg = "";
        String resNameEmojiNumHigh = "";
        String resNameEmojiNumLow = "";
        int idRes = 0;

        // --------------------

        // Parcours des libellés par défaut numérotés jusqu'au premier absent des ressources
        while (true) {

            String defautNum = "";

            // Numbers below 10 get a leading zero, so pass 7 reads defaut_<pLabel>_07 and pass 12
            // reads defaut_<pLabel>_12.
            if ( numNoError < 10) {
                defautNum = "0";
            }

            resNameNoTarg = "@string/defaut_" + pLabel + "_" + defautNum + String.valueOf(numNoError);
            // getIdentifier returns 0 for a name with no resource: with defaults 01 to 05 present
            // and 06 absent, five rows are handled and pass 6 ends the loop, so a default after a
            // gap is never read.
            idRes = myContext.getResources().getIdentifier(resNameNoTarg, "base-strings", myContext.getPackageName());

            if (idRes != 0) {

                nomLabelNoTarget = myContext.getResources().getString(idRes);
                nomLabel = nomLabelNoTarget;

                // Both target list names are read on every pass whatever pLabel is; when a
                // resource is missing the previous value, "" at first, stays.
                idRes = myContext.getResources().getIdentifier("@string/defaut_ListeCourses_03", "base-strings", myContext.getPackageName());
                if (idRes != 0) {
                    nomLabelTarget03 = myContext.getResources().getString(idRes);
                }

                idRes = myContext.getResources().getIdentifier("@string/defaut_ListeCourses_05", "base-strings", myContext.getPackageName());
                if (idRes != 0) {
                    nomLabelTarget05 = myContext.getResources().getString(idRes);
                }

                // Emoji resource names use the same number, e.g. defaut_Rayon_Emoji_high_07 and
                // defaut_Rayon_Emoji_low_07 on pass 7.
                resNameEmojiNumHigh = "@string/defaut_" + pLabel + "_Emoji_high_" + defautNum + String.valueOf(numNoError);
                resNameEmojiNumLow = "@string/defaut_" + pLabel + "_Emoji_low_" + defautNum + String.valueOf(numNoError);

                switch (cible) {
                    case CIBLE_LISTECOURSES: {
                        // idLabel is set only when a row is found, and only the update branch
                        // reads it, which needs that found row.
                        listecourses = SQLITE.getListeCoursesWithAnyNom(db, nomLabelNoTarget);
                        if (listecourses != null) {
                            idLabel = listecourses.getId();
                        }
                        break;
                    }
                    case CIBLE_MAGASIN : {
                        magasin = SQLITE.getMagasinWithAnyNom(db, nomLabelNoTarget);
                        if (magasin != null) {
                            idLabel = magasin.getId();
                        }
                        break;
                    }
                    case CIBLE_UNITESQTE: {
                        uniteQte = SQLITE.getUniteQteWithAnyNom(db, nomLabelNoTarget);
                        if (uniteQte != null) {
                            idLabel = uniteQte.getId();
                        }
                        break;
                    }
                    case CIBLE_RANGEMENT: {
                        rangement = SQLITE.getRangementWithAnyNom(db, nomLabelNoTarget);
                        if (rangement != null) {
                            idLabel = rangement.getId();
                        }
                        break;
                    }
                    case CIBLE_RAYON: {
                        rayon = SQLITE.getRayonWithAnyNom(db, nomLabelNoTarget);
                        if (rayon != null) {
                            idLabel = rayon.getId();
                        }
                        break;
                    }
                    case CIBLE_CATEGORIES: {
                        categorie = SQLITE.getCategorieWithAnyNom(db, nomLabelNoTarget);
                        if (categorie != null) {
                            idLabel = categorie.getId();
                        }
                        break;
                    }
                }

                // -----
                // Ajout des emojis aux libellés par défaut.

                if (    pLabel.equals("ListeCourses")
                        || pLabel.equals("Rangement")
                        || pLabel.equals("Rayon")
                        || pLabel.equals("Categorie")
                        ) {

                    // For lists, storage places, aisles and categories both emoji resources of
                    // this number must exist and hold integers: a missing one gives id 0 so
                    // getString throws, and non-numeric text makes Integer.valueOf throw.
                    emojiNumLabelHigh = Integer.valueOf(myContext.getResources().getString(
                            myContext.getResources().getIdentifier(resNameEmojiNumHigh, "base-strings", myContext.getPackageName())));

                    emojiNumLabelLow = Integer.valueOf(myContext.getResources().getString(
                            myContext.getResources().getIdentifier(resNameEmojiNumLow, "base-strings", myContext.getPackageName())));

                    // Each nonzero int is cast to a char, keeping its low 16 bits, and put before
                    // a space and the plain name, high first; high 0xD83C with low 0xDF4E form one
                    // UTF-16 pair. With both 0, nomLabel stays the plain name.
                    if (emojiNumLabelHigh != 0) {
                        if (emojiNumLabelLow != 0) {
                            nomLabel = ""
                                    + (char) emojiNumLabelHigh
                                    + (char) emojiNumLabelLow
                                    + " " + nomLabelNoTarget;
                        } else {
                            nomLabel = ""
                                    + (char) emojiNumLabelHigh
                                    + " " + nomLabelNoTarget;
                        }
                    } else {
                        if (emojiNumLabelLow != 0) {
                            nomLabel = ""
                                    + (char) emojiNumLabelLow
                                    + " " + nomLabelNoTarget;
                        }
                    }
                }

                // -----
                // Noms des listes de courses cibles (03 et 05) avant l'ajout des emojis

                String nomLabelTargetBrut03 = nomLabelTarget03;
                // Plain target names kept before emojis are added, so lookups below can fall back
                // to them and a first fill can restore them.
                String nomLabelTargetBrut05 = nomLabelTarget05;

                // -----
                // Ajout des emojis au nom de la liste de courses cible 03 pour Magasin et Rayon

                if ( pLabel.equals("Rayon") || pLabel.equals("Magasin")  ) {

                    // Shops and aisles get the emoji form of lists 03 and 05, the same form emoji
                    // mode gives those lists; the Emoji resources of lists 03 and 05 must exist
                    // and be numeric here as well.
                    emojiNumLabelHigh = Integer.valueOf(myContext.getResources().getString(
                            myContext.getResources().getIdentifier("@string/defaut_ListeCourses_Emoji_high_03", "base-strings", myContext.getPackageName())));

                    emojiNumLabelLow = Integer.valueOf(myContext.getResources().getString(
                            myContext.getResources().getIdentifier("@string/defaut_ListeCourses_Emoji_low_03", "base-strings", myContext.getPackageName())));

                    if (emojiNumLabelHigh != 0) {
                        if (emojiNumLabelLow != 0) {
                            nomLabelTarget03 = ""
                                    + (char) emojiNumLabelHigh
                                    + (char) emojiNumLabelLow
                                    + " " + nomLabelTarget03;
                        } else {
                            nomLabelTarget03 = ""
                                    + (char) emojiNumLabelHigh
                                    + " " + nomLabelTarget03;
                        }
                    } else {
                        if (emojiNumLabelLow != 0) {
                            nomLabelTarget03 = ""
                                    + (char) emojiNumLabelLow
                                    + " " + nomLabelTarget03;
                        }
                    }
                }

                // -----
                // Ajout des emojis au nom de la liste de courses cible 05 pour Magasin et Rayon

                if (pLabel.equals("Rayon") || pLabel.equals("Magasin")) {

                    emojiNumLabelHigh = Integer.valueOf(myContext.getResources().getString(
                            myContext.getResources().getIdentifier("@string/defaut_ListeCourses_Emoji_high_05", "base-strings", myContext.getPackageName())));

                    emojiNumLabelLow = Integer.valueOf(myContext.getResources().getString(
                            myContext.getResources().getIdentifier("@string/defaut_ListeCourses_Emoji_low_05", "base-strings", myContext.getPackageName())));

                    if (emojiNumLabelHigh != 0) {
                        if (emojiNumLabelLow != 0) {
                            nomLabelTarget05 = ""
                                    + (char) emojiNumLabelHigh
                                    + (char) emojiNumLabelLow
                                    + " " + nomLabelTarget05;
                        } else {
                            nomLabelTarget05 = ""
                                    + (char) emojiNumLabelHigh
                                    + " " + nomLabelTarget05;
                        }
                    } else {
                        if (emojiNumLabelLow != 0) {
                            nomLabelTarget05 = ""
                                    + (char) emojiNumLabelLow
                                    + " " + nomLabelTarget05;
                        }
                    }
                }

                // -----

                switch (cible) {
                    // Inserts when pUpdateForEmoji is false or no row matched, otherwise updates
                    // the found row. nomLabel drops back to the plain name only when
                    // pUpdateForEmoji is false and no row matched, so emoji mode creates a missing
                    // row already prefixed.
                    case CIBLE_LISTECOURSES: {
                        if (!pUpdateForEmoji || listecourses == null) {
                            if (listecourses == null) {
                                if (!pUpdateForEmoji) {
                                    nomLabel = nomLabelNoTarget;
                                }
                                listecourses = new ListeCourses();
                            }
                            // New rows start at position 0 with an empty old name, deletion flag
                            // and update stamps.
                            listecourses.setNomLabel(nomLabel);
                            listecourses.setPosLabel(0);
                            listecourses.setNomLabelOld("");
                            listecourses.setIsDeleted("");
                            listecourses.setUpdateDate("");
                            listecourses.setUpdateTime("");
                            listecourses.setUpdateDateTime("");
                            SQLITE.insertListeCourses(db, listecourses);
                        } else {
                            listecourses.setNomLabel(nomLabel);
                            // The old name is set to the plain resource text only when null or
                            // empty, so an earlier old name survives relabeling; the null test
                            // must come first, since equals on null would throw.
                            if (listecourses.getNomLabelOld() == null ) {
                                listecourses.setNomLabelOld(nomLabelNoTarget);
                            }
                            if (listecourses.getNomLabelOld().equals("") ) {
                                listecourses.setNomLabelOld(nomLabelNoTarget);
                            }
                            // Only updates get the current date and time; inserted defaults keep
                            // empty stamps.
                            listecourses.setUpdateDate(currentDateUpdate);
                            listecourses.setUpdateTime(currentTimeUpdate);
                            listecourses.setUpdateDateTime(currentDateTimeUpdate);
                            // idLabel from the lookup selects the row; c_label_update_deleted is
                            // passed to each update unchanged.
                            SQLITE.updateListeCourses(db, idLabel, listecourses, c_label_update_deleted);
                        }
                        break;
                    }
                    case CIBLE_MAGASIN : {
                        if (!pUpdateForEmoji || magasin == null) {
                            if (magasin == null) {
                                if (!pUpdateForEmoji) {
                                    nomLabel = nomLabelNoTarget;
                                    // In a first fill with no match the plain target names are
                                    // restored, so the emoji-named lookup below tries the plain
                                    // list names too.
                                    nomLabelTarget03 = nomLabelTargetBrut03;
                                    nomLabelTarget05 = nomLabelTargetBrut05;
                                }
                                magasin = new Magasin();
                            }
                            magasin.setNomLabel(nomLabel);
                            magasin.setPosLabel(0);
                            magasin.setNomLabelOld("");
                            magasin.setIsDeleted("");
                            magasin.setIdListeCourses(0);
                            magasin.setUpdateDate("");
                            magasin.setUpdateTime("");
                            magasin.setUpdateDateTime("");
                            // Shops 1 to 5 link to default list 05 and later shops to list 03,
                            // e.g. pass 3 uses 05 and pass 6 uses 03. The emoji name is tried
                            // first, then the plain one; with neither found the link stays 0 on
                            // insert.
                            if ( numNoError <= 5 ) {
                                listecourses = SQLITE.getListeCoursesWithNom(db, nomLabelTarget05, "");
                                if (listecourses != null) {
                                    magasin.setIdListeCourses(listecourses.getId());
                                } else {
                                    listecourses = SQLITE.getListeCoursesWithNom(db, nomLabelTargetBrut05, "");
                                    if (listecourses != null) {
                                        magasin.setIdListeCourses(listecourses.getId());
                                    }
                                }
                            } else {
                                listecourses = SQLITE.getListeCoursesWithNom(db, nomLabelTarget03, "");
                                if (listecourses != null) {
                                    magasin.setIdListeCourses(listecourses.getId());
                                } else {
                                    listecourses = SQLITE.getListeCoursesWithNom(db, nomLabelTargetBrut03, "");
                                    if (listecourses != null) {
                                        magasin.setIdListeCourses(listecourses.getId());
                                    }
                                }
                            }
                            SQLITE.insertMagasin(db, magasin);
                        } else {
                            magasin.setNomLabel(nomLabel);
                            if (magasin.getNomLabelOld() == null ) {
                                magasin.setNomLabelOld(nomLabelNoTarget);
                            }
                            if (magasin.getNomLabelOld().equals("") ) {
                                magasin.setNomLabelOld(nomLabelNoTarget);
                            }
                            // The same target rule as for inserts; when neither list name is
                            // found, the row keeps the list id it already had.
                            if ( numNoError <= 5 ) {
                                listecourses = SQLITE.getListeCoursesWithNom(db, nomLabelTarget05, "");
                                if (listecourses != null) {
                                    magasin.setIdListeCourses(listecourses.getId());
                                } else {
                                    listecourses = SQLITE.getListeCoursesWithNom(db, nomLabelTargetBrut05, "");
                                    if (listecourses != null) {
                                        magasin.setIdListeCourses(listecourses.getId());
                                    }
                                }
                            } else {
                                listecourses = SQLITE.getListeCoursesWithNom(db, nomLabelTarget03, "");
                                if (listecourses != null) {
                                    magasin.setIdListeCourses(listecourses.getId());
                                } else {
                                    listecourses = SQLITE.getListeCoursesWithNom(db, nomLabelTargetBrut03, "");
                                    if (listecourses != null) {
                                        magasin.setIdListeCourses(listecourses.getId());
                                    }
                                }
                            }
                            magasin.setUpdateDate(currentDateUpdate);
                            magasin.setUpdateTime(currentTimeUpdate);
                            magasin.setUpdateDateTime(currentDateTimeUpdate);
                            SQLITE.updateMagasin(db, idLabel, magasin, c_label_update_deleted);
                        }
                        break;
                    }
                    case CIBLE_UNITESQTE: {
                        if (!pUpdateForEmoji || uniteQte == null) {
                            if (uniteQte == null) {
                                if (!pUpdateForEmoji) {
                                    nomLabel = nomLabelNoTarget;
                                }
                                uniteQte = new UniteQte();
                            }
                            uniteQte.setNomLabel(nomLabel);
                            uniteQte.setPosLabel(0);
                            uniteQte.setNomLabelOld("");
                            uniteQte.setIsDeleted("");
                            // Quantity units, storage places and categories carry no list link: 0
                            // on insert, and reset to 0 on update.
                            uniteQte.setIdListeCourses(0);
                            uniteQte.setUpdateDate("");
                            uniteQte.setUpdateTime("");
                            uniteQte.setUpdateDateTime("");
                            SQLITE.insertUniteQte(db, uniteQte);
                        } else {
                            uniteQte.setNomLabel(nomLabel);
                            if (uniteQte.getNomLabelOld() == null ) {
                                uniteQte.setNomLabelOld(nomLabelNoTarget);
                            }
                            if (uniteQte.getNomLabelOld().equals("") ) {
                                uniteQte.setNomLabelOld(nomLabelNoTarget);
                            }
                            uniteQte.setIdListeCourses(0);
                            uniteQte.setUpdateDate(currentDateUpdate);
                            uniteQte.setUpdateTime(currentTimeUpdate);
                            uniteQte.setUpdateDateTime(currentDateTimeUpdate);
                            SQLITE.updateUniteQte(db, idLabel, uniteQte, c_label_update_deleted);
                        }
                        break;
                    }
                    case CIBLE_RANGEMENT: {
                        if (!pUpdateForEmoji || rangement == null) {
                            if (rangement == null) {
                                if (!pUpdateForEmoji) {
                                    nomLabel = nomLabelNoTarget;
                                }
                                rangement = new Rangement();
                            }
                            rangement.setNomLabel(nomLabel);
                            rangement.setPosLabel(0);
                            rangement.setNomLabelOld("");
                            rangement.setIsDeleted("");
                            rangement.setIdListeCourses(0);
                            rangement.setUpdateDate("");
                            rangement.setUpdateTime("");
                            rangement.setUpdateDateTime("");
                            SQLITE.insertRangement(db, rangement);
                        } else {
                            rangement.setNomLabel(nomLabel);
                            if (rangement.getNomLabelOld() == null ) {
                                rangement.setNomLabelOld(nomLabelNoTarget);
                            }
                            if (rangement.getNomLabelOld().equals("") ) {
                                rangement.setNomLabelOld(nomLabelNoTarget);
                            }
                            rangement.setIdListeCourses(0);
                            rangement.setUpdateDate(currentDateUpdate);
                            rangement.setUpdateTime(currentTimeUpdate);
                            rangement.setUpdateDateTime(currentDateTimeUpdate);
                            SQLITE.updateRangement(db, idLabel, rangement, c_label_update_deleted);
                        }
                        break;
                    }
                    case CIBLE_RAYON: {
                        if (!pUpdateForEmoji || rayon == null) {
                            if (rayon == null) {
                                if (!pUpdateForEmoji) {
                                    nomLabel = nomLabelNoTarget;
                                    // Only target 05 is restored here, since aisles never use list
                                    // 03.
                                    nomLabelTarget05 = nomLabelTargetBrut05;
                                }
                                rayon = new Rayon();
                            }
                            rayon.setNomLabel(nomLabel);
                            rayon.setPosLabel(0);
                            rayon.setNomLabelOld("");
                            rayon.setIsDeleted("");
                            rayon.setIdListeCourses(0);
                            rayon.setUpdateDate("");
                            rayon.setUpdateTime("");
                            rayon.setUpdateDateTime("");
                            // Every aisle links to list 05, trying the emoji name and then the
                            // plain one; with neither found the link stays 0.
                            listecourses = SQLITE.getListeCoursesWithNom(db, nomLabelTarget05, "");
                            if (listecourses != null ) {
                                rayon.setIdListeCourses(listecourses.getId());
                            } else {
                                listecourses = SQLITE.getListeCoursesWithNom(db, nomLabelTargetBrut05, "");
                                if (listecourses != null ) {
                                    rayon.setIdListeCourses(listecourses.getId());
                                }
                            }
                            SQLITE.insertRayon(db, rayon);
                        } else {
                            rayon.setNomLabel(nomLabel);
                            if (rayon.getNomLabelOld() == null ) {
                                rayon.setNomLabelOld(nomLabelNoTarget);
                            }
                            if (rayon.getNomLabelOld().equals("") ) {
                                rayon.setNomLabelOld(nomLabelNoTarget);
                            }
                            listecourses = SQLITE.getListeCoursesWithNom(db, nomLabelTarget05, "");
                            if (listecourses != null ) {
                                rayon.setIdListeCourses(listecourses.getId());
                            } else {
                                listecourses = SQLITE.getListeCoursesWithNom(db, nomLabelTargetBrut05, "");
                                if (listecourses != null ) {
                                    rayon.setIdListeCourses(listecourses.getId());
                                }
                            }
                            rayon.setUpdateDate(currentDateUpdate);
                            rayon.setUpdateTime(currentTimeUpdate);
                            rayon.setUpdateDateTime(currentDateTimeUpdate);
                            SQLITE.updateRayon(db, idLabel, rayon, c_label_update_deleted);
                        }
                        break;
                    }
                    case CIBLE_CATEGORIES: {
                        if (!pUpdateForEmoji || categorie == null) {
                            if (categorie == null) {
                                if (!pUpdateForEmoji) {
                                    nomLabel = nomLabelNoTarget;
                                }
                                categorie = new Categorie();
                            }
                            categorie.setNomLabel(nomLabel);
                            categorie.setPosLabel(0);
                            categorie.setNomLabelOld("");
                            categorie.setIsDeleted("");
                            categorie.setIdListeCourses(0);
                            categorie.setUpdateDate("");
                            categorie.setUpdateTime("");
                            categorie.setUpdateDateTime("");
                            SQLITE.insertCategorie(db, categorie);
                        } else {
                            categorie.setNomLabel(nomLabel);
                            if (categorie.getNomLabelOld() == null ) {
                                categorie.setNomLabelOld(nomLabelNoTarget);
                            }
                            if (categorie.getNomLabelOld().equals("") ) {
                                categorie.setNomLabelOld(nomLabelNoTarget);
                            }
                            categorie.setIdListeCourses(0);
                            categorie.setUpdateDate(currentDateUpdate);
                            categorie.setUpdateTime(currentTimeUpdate);
                            categorie.setUpdateDateTime(currentDateTimeUpdate);
                            SQLITE.updateCategorie(db, idLabel, categorie, c_label_update_deleted);
                        }
                        break;
                    }
                }

                // Counted only when a resource was found; the else branch below leaves the loop at
                // the first gap.
                numNoError += 1;

            } else {

                    break;

            }

            // -----

        }

        // --------------------

        if (pGetSpinner) {

            // Reloads the spinner list after writing so it includes the new rows; lists, shops,
            // storage places and aisles switch to the do-not-order-by-position constants here,
            // while categories and units keep ordering by position.
            switch (cible) {

                case CIBLE_LISTECOURSES: {
                    listListeCourses = SQLITE
                            .getListeCoursesToListSpinner(db, c_do_not_order_by_pos_listecourses, c_do_not_show_label_sansliste);
                    break;
                }
                case CIBLE_MAGASIN : {
                    listMagasin = SQLITE
                            .getMagasinToListSpinner(db, c_do_not_order_by_pos_magasin, c_do_not_show_label_sansliste, 0);
                    break;
                }
                case CIBLE_RANGEMENT: {
                    listRangements = SQLITE.getRangementsToListSpinner(db, c_do_not_order_by_pos_rangement);
                    break;
                }
                case CIBLE_RAYON: {
                    listRayons = SQLITE.getRayonsToListSpinner(db, c_do_not_order_by_pos_rayon, 0);
                    break;
                }
                case CIBLE_CATEGORIES: {
                    listCategories = SQLITE.getCategoriesToListSpinner(db, c_order_by_pos_categorie);
                    break;
                }
                case CIBLE_UNITESQTE: {
                    listUnitesQte = SQLITE.getUnitesQteToListSpinner(db, c_order_by_pos_unite);
                    break;
                }
            }

        }

        // --------------------

        return true;

    }

    // --------------------

    public Boolean fillDefaultTablesRef(int pPosBegin, int pPosEnd, SQLiteInstructionsProduitsRef SQLITE, SQLiteDatabase db, String pAction) {

        entry_log("pPosBegin = " + pPosBegin + " pPosEnd = " + pPosEnd + " pAction = " + pAction);

        // --------------------

        // Writes <pAction>_<n> for n = pPosBegin .. pPosBegin + pPosEnd - 1: the text in the
        // current language as the name, the resource name as the old name, which the CSV import
        // and the products taken from the references keep. Categorie_Ref_<n>, Rangement_Ref_<n>
        // and Rayon_Ref_<n> hold the numbers of the product's default category, storage place and
        // aisle, which are their ids since the defaults are filled first and in order. Returns
        // false at the first number with no resource, true when the whole batch was written and
        // more may follow.
        for (int num = pPosBegin; num < pPosBegin + pPosEnd; num++) {
            // Names have no zero padding, unlike fillDefaultTables: pPosBegin 51 and pPosEnd 50
            // read <pAction>_51 to <pAction>_100.
            String resName = pAction + "_" + num;
            int idRes = myContext.getResources().getIdentifier("@string/" + resName, "base-strings", myContext.getPackageName());
            // Rows inserted earlier in this batch, before the gap, are kept.
            if (idRes == 0) {
                return false;
            }
            int idCategorie = defaultLabelRef(c_categorie_ref, num);
            int idRangement = defaultLabelRef(c_rangement_ref, num);
            int idRayon = defaultLabelRef(c_rayon_ref, num);
            // The three ids sit among fixed zeros, empty strings and "0.00", the same for every
            // reference product.
            SQLITE.insertProduitRef(db, new ProduitRef(myContext.getResources().getString(idRes), resName, "",
                    idCategorie, 0, 0, idRangement, idRayon, 0, 0, 0, 0, 0, "", 0, 0, 0, "", "0.00", 0, "", "", "", "", "", "", "", ""));
        }

        return true;

    }

    /** The number held by the resource <pRef>_<pNum>: the id of a reference's default label. */
    private int defaultLabelRef(String pRef, int pNum) {
        // A missing <pRef>_<pNum> resource gives id 0 so getString throws, and non-numeric text
        // makes Integer.valueOf throw; each reference number therefore needs all three label
        // resources.
        return Integer.valueOf(myContext.getResources().getString(myContext.getResources().getIdentifier(
                "@string/" + pRef + "_" + pNum, "base-strings", myContext.getPackageName())));
    }

    // --------------------

    public void initDefaultLabelsTables(Boolean updateDefautLabel, SQLiteDatabase db, Context context) {

        // With updateDefautLabel true every label table is relabeled in emoji mode; otherwise the
        // reference products are filled when their table is empty, then the label tables when the
        // shopping lists are not yet filled.
        entry_log("Context = " + context + " myContext = " + myContext);

        // --------------------

        if ( context == null ) {
            // A null context falls back to the constructor's; the given context only builds the
            // helpers, while resources still come from myContext.
            context = myContext;
        }

        if (mySQLiteInstructions == null) {
            mySQLiteInstructions = new SQLiteInstructions( context );
        }
        
        if (db != null) {
            myDataBase = db;
        } else {
            // With no db from the caller, the helper opens one, which this method closes again.
            myDataBase = mySQLiteInstructions.open();
        }

        // --------------------

        if (updateDefautLabel) {

            // Emoji mode never returns early, so all six tables are relabeled; ListeCourses goes
            // first, so shops and aisles then find the relabeled list names.
            fillDefaultTables (mySQLiteInstructions, myDataBase, "ListeCourses", c_do_not_get_spinner, true);

            fillDefaultTables (mySQLiteInstructions, myDataBase, "Magasin",      c_do_not_get_spinner, true);

            fillDefaultTables (mySQLiteInstructions, myDataBase, "UniteQte",     c_do_not_get_spinner, true);

            fillDefaultTables(mySQLiteInstructions, myDataBase, "Rangement",     c_do_not_get_spinner, true);

            fillDefaultTables (mySQLiteInstructions, myDataBase, "Rayon",        c_do_not_get_spinner, true);

            fillDefaultTables (mySQLiteInstructions, myDataBase, "Categorie",    c_do_not_get_spinner, true);

            // Closes myDataBase through the helper, on this branch whether or not the caller
            // passed db.
            mySQLiteInstructions.close(myDataBase);

            // --------------------

        } else {

            // Reference products, when their table is empty: batches of 50 until none are left
            if (DatabaseUtils.queryNumEntries(myDataBase, "table_produits_ref") == 0) {
                // With 120 reference resources, batches start at 1, 51 and 101; the third writes
                // 101 to 120, finds no 121 and returns false, ending the loop. With exactly 100,
                // the third batch writes nothing and returns false.
                SQLiteInstructionsProduitsRef mySQLiteInstructionsRef = new SQLiteInstructionsProduitsRef(context);
                int _pass_id_start = 1;
                while (fillDefaultTablesRef(_pass_id_start, 50, mySQLiteInstructionsRef, myDataBase, c_produit_ref)) {
                    _pass_id_start = _pass_id_start + 50;
                }
            }

            // A false here means shopping lists already exist, taken as an already seeded
            // database: the other five tables are skipped even if some are empty, and the database
            // is closed before returning.
            if (!fillDefaultTables (mySQLiteInstructions, myDataBase, "ListeCourses", c_do_not_get_spinner, false)) {
                mySQLiteInstructions.close(myDataBase);
                return;
            }

            // These results are ignored: a table that already looks filled is simply left as is.
            fillDefaultTables (mySQLiteInstructions, myDataBase, "Magasin",             c_do_not_get_spinner, false);

            fillDefaultTables (mySQLiteInstructions, myDataBase, "UniteQte",            c_do_not_get_spinner, false);

            fillDefaultTables(mySQLiteInstructions, myDataBase, "Rangement",          c_do_not_get_spinner, false);

            fillDefaultTables (mySQLiteInstructions, myDataBase, "Rayon",               c_do_not_get_spinner, false);

            fillDefaultTables (mySQLiteInstructions, myDataBase, "Categorie",           c_do_not_get_spinner, false);

            // Only a database this method opened is closed here; a db passed in by the caller
            // stays open.
            if (db == null) {
                mySQLiteInstructions.close(myDataBase);
            }

            // --------------------

        }

    }

    // --------------------

    protected String getCurrentDate() {

        // A fixed-width pattern, with two-digit day and month, four-digit year and 24-hour time,
        // so fillDefaultTables can cut it by position; the device's default time zone applies.
        SimpleDateFormat  myDateFormat = new SimpleDateFormat ("dd.MM.yyyy_HH:mm:ss");

        return myDateFormat.format(new Date( ));

    }

    // --------------------

    public static void entry_log(String pEntryValues) {

        // Journalisation désactivée

    }

    // --------------------

    public static void msg_log(String pMessage) {

        // Journalisation désactivée

    }

    // --------------------

}
