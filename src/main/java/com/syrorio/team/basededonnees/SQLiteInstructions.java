/*
 * Serves as the app's single SQLite access layer. It covers CRUD and lookups for products,
 * reference products, the six label tables (categories, shopping lists, stores, storage places,
 * aisles, quantity units), purchase history and translations, and it builds the row maps and
 * spinner lists the screens display. Backups use a 40-column semicolon format in ISO-8859-15: one
 * header line, then label rows whose first column names their table, then product rows, with every
 * name written as readable text plus its character codes. csvImport reads that format back,
 * resolving each label by id or by name, creating missing labels, and overwriting products or
 * labels only when the file's stamp is newer, or always in FULL mode. Many protected fields are
 * per-row scratch state shared by import, export and map building, so calls on one instance
 * overwrite each other's values, and buildMapProduit needs its caller to set myMap first.
 */
package com.syrorio.team.basededonnees;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.syrorio.team.congelator.ConstantesBDDInterface;
import com.syrorio.team.congelator.ConstantesInterface;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.io.BufferedOutputStream;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import android.content.ContentValues;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The two interfaces supply constants used here without qualification; c_label_update_deleted,
 * passed to the label update methods in csvImport, must come from them, since this class declares
 * no such field and extends nothing.
 */
public class SQLiteInstructions implements ConstantesBDDInterface, ConstantesInterface {

    private int idMagasinCourses;
    private int idCourses;
    private int idProduitCourses;
    private int qteCourses;
    private String UniteQteCourses;
    private String prixCourses;

    /**
     * Starts null; the methods in this class take the database as a parameter and do not read this
     * field.
     */
    public SQLiteDatabase myDataBase = null;

    // variables
    protected String ligneCsv = "";
    /**
     * From here on, the protected fields hold the values of the product or label being handled.
     * csvImport resets and fills them column by column for each row, the product exporters fill
     * the label id/name/position triples, and buildMapProduit and buildMapProduitRef copy cursor
     * values into them before putting them into myMap.
     */
    protected int idProduit = 0;
    protected String nomProduit = "";
    /**
     * In csvImport this holds the NOM_PRODUIT_OLD column, which on label rows carries the label's
     * former name, because the label exporters write NOM_x_OLD into column 2; it therefore drives
     * the old-name lookups and becomes the NomLabelOld written to updated labels.
     */
    protected String nomProduitOld = "";
    protected String barCode = "";
    protected int idTraduction = 0;

    /**
     * Quantities stay plain ints; csvImport turns an empty column into 0 and lets Integer.valueOf
     * throw on other non-numeric text, which drops the row.
     */
    protected int qteProduit = 0;
    protected int qtePortion = 0;
    protected int qtePart = 0;
    protected int qteConso = 0;
    protected String frequenceConso = "";
    protected int seuilAlerteQte = 0;
    protected int seuilAlerteDateQte = 0;
    protected int seuilAlerteDateUniteId = 0;
    /**
     * buildMapProduit stores the raw expiry text here, and getProduitsAll reads it right after
     * that call to parse it with dd.MM.yyyy, so the two must run in that order for each row.
     */
    protected String datePeremption = "";
    /**
     * Kept as text. csvImport stores "0.00" when the column is empty and otherwise keeps the
     * file's text unchanged.
     */
    protected String prixProduit = "";
    protected String uniteQteProduit = "";
    protected int qtePanier = 0;
    /**
     * These flags are text columns in which the code tests "X" for set and "" for unset, for
     * example IS_DELETED = 'X' in the purge deletes and P.IS_DELETED = '' in buildWhere.
     */
    protected String isCheckedPanier = "";
    protected String isStriked = "";
    protected String isDeleted = "";
    protected String isAlerteActive = "";
    protected String isRefUpdated = "";

    /**
     * File dates of the current row in csvImport; updateDateTime is then rebuilt from updateDate
     * and updateTime in the yyyyMMddHHmmss form that compareDateForUpdate compares as a number.
     */
    protected String updateDate = "";
    protected String updateTime = "";
    protected String updateDateTime = "";
    protected String updateDatePrix = "";
    protected String updateTimePrix = "";
    protected String updateDateTimePrix = "";
    /**
     * Import-time stamp cut out of csvImport's dateTimeImport; labels that csvImport inserts or
     * updates get these three values instead of the file's own dates.
     */
    private String myUpdateDate = "";
    private String myUpdateTime = "";
    private String myUpdateDateTime = "";

    /**
     * Set to "X" by buildMapProduitRef when a product with the same old name and deletion flag
     * exists, and "" otherwise.
     */
    protected String myProducts = "";
    protected String nomCatProduit = "";
    /**
     * Id, name and position triples for the six label kinds. The exporters fill them from the
     * label found by id, and csvImport fills them from the row, where id 0 means no label or not
     * resolved yet.
     */
    protected int idCategorie = 0;
    protected int idListeCourses = 0;
    protected int idMagasin = 0;
    protected int idRangement = 0;
    protected int idRayon = 0;
    protected int idUniteQte = 0;
    protected String nomCategorie = "";
    protected String nomListeCourses = "";
    protected String nomMagasin = "";
    protected String nomRangement = "";
    protected String nomRayon = "";
    protected String nomUniteQte = "";
    private String myPeremptionConvertie = "";
    protected int posCategorie = 0;
    protected int posListeCourses = 0;
    protected int posMagasin = 0;
    protected int posRangement = 0;
    protected int posRayon = 0;
    protected int posUniteQte = 0;
    /**
     * Null until getProduitsAll or one of the getProduitsRefAll methods assigns a fresh map.
     * buildMapProduit and buildMapProduitRef put values into this field and return it, so calling
     * them while it is still null throws a NullPointerException.
     */
    protected HashMap<String, String> myMap = null;
    /**
     * Static, so every instance shares it; getProduitsAll resets it to "" for each product before
     * computing the remaining shelf-life text.
     */
    private static String restePeremption = "";

    /**
     * Used to resolve strings by name and to show toasts. The constructor stores it only after
     * SQLiteBase is created, so if that creation throws, it stays null.
     */
    private Context _context;
    private Traduction myTraduction = null;
    /**
     * Last label objects looked up. csvImport leaves the match from its name lookup here and
     * reuses that same object when it later updates the label in the same row.
     */
    private Categorie myCategorie = null;
    private Rangement myRangement = null;
    private ListeCourses myListeCourses = null;
    private Magasin myMagasin = null;
    private Rayon myRayon = null;
    private UniteQte myUniteQte = null;
    /**
     * Database helper for ShopStore.db; open() replaces it with a new instance when getting a
     * writable database fails.
     */
    public SQLiteBase mySQLiteBase;

    /**
     * Creates the helper for ShopStore.db at version 10 on every construction, because the field
     * is always null on a new instance. An exception is passed to entry_log, which discards it,
     * and leaves both mySQLiteBase and _context null.
     */
    public SQLiteInstructions(Context context) {
        try {
            if(mySQLiteBase == null ) {
                mySQLiteBase = new SQLiteBase(context, "ShopStore.db", null, 10);
            }
            _context = context;
        } catch (Exception e) {
            entry_log(e.toString());
        }
    }

    /**
     * Returns a writable database and rebuilds the helper once if the first attempt throws. If the
     * retry also throws, the result is null, so callers must check it. The log argument
     * dereferences _context first, so an instance whose constructor failed throws here before any
     * attempt is made.
     */
    public SQLiteDatabase open() {
        entry_log("@@@@@@ ===> open _context = " + _context.toString());
        SQLiteDatabase mDB = null;
        String myException = "";
        try {
            mDB = mySQLiteBase.getWritableDatabase();
        } catch (Exception e) {
            entry_log("open1 => " + e.toString());
            myException = e.toString();
        }
        // An empty message means the first attempt worked. Any exception text triggers a single
        // retry with a fresh helper on the same database name and version.
        if(!myException.equals("")) {
            mySQLiteBase = new SQLiteBase(_context, "ShopStore.db", null, 10);
            try {
                mDB = mySQLiteBase.getWritableDatabase();
            } catch (Exception e2) {
                entry_log("open2 => " + e2.toString());
                e2.toString();
            }
        }
        return mDB;
    }

    /**
     * Closes the given database. Any exception, including the NullPointerException from a null
     * argument, is swallowed.
     */
    public void close(SQLiteDatabase theDB) {
        entry_log("@@@@@@ ===>      close");
        try {
            theDB.close();
        } catch (Exception e) {
            e.toString();
        }

    }

    /**
     * Returns the content of table_traductions as text instead of writing it anywhere: a
     * three-column header, then one "language;field;value" line per row, each ending with "\n". An
     * empty table gives "" with no header at all.
     */
    public String csvExportTranslations(File sd, SQLiteDatabase myDB, SQLiteInstructions _sli) {
        String myOutput = "";
        String ligneCsv = "";
        Cursor cursor = null;

        // Values are read by position 1, 2 and 3, so the table must keep the column order ID,
        // LG_TRADUCTION, CHAMPS_TRADUCTION, VAL_TRADUCTION that cursorToTraduction also assumes.
        cursor = myDB.rawQuery("select * from table_traductions", new String[]{});
        int nbEntries = cursor.getCount();
        if (nbEntries != 0) {
            ligneCsv = "";
            ligneCsv += "LG_TRADUCTION" + ";";
            ligneCsv += "CHAMPS_TRADUCTION" + ";";
            ligneCsv += "VAL_TRADUCTION";
            myOutput = myOutput + ligneCsv + "\n";

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Only a value exactly equal to "#" is skipped; other rows are copied as is, so a
                // ';' inside a value would add a column to that line.
                if (!cursor.getString(3).equals("#")) { // rows whose value is "#" are skipped
                    ligneCsv = "";
                    ligneCsv += cursor.getString(1) + ";"; // LG_TRADUCTION
                    ligneCsv += cursor.getString(2) + ";"; // CHAMPS_TRADUCTION
                    ligneCsv += cursor.getString(3); // VAL_TRADUCTION
                    myOutput = myOutput + ligneCsv + "\n";
                }
                cursor.moveToNext();
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return myOutput;
    }

    /**
     * Writes the 40-name header line through the writer, followed by CRLF, and returns "" or the
     * IOException text. The names must keep this order: csvImport maps each later column by the
     * name at the same position, and every csvExport* row writer places its values by position.
     */
    public String csvExportEntetes (BufferedWriter bufWriter,
                                    SQLiteDatabase myDB) {
        // Same names and order as csvExport2FileEntetes___. Label rows later reuse NOM_PRODUIT for
        // their table name and NOM_PRODUIT_OLD for the label's former name.
        String ligneCsv = "";
        ligneCsv += "NOM_PRODUIT;";
        ligneCsv += "NOM_PRODUIT_OLD;";
        ligneCsv += "BARCODE;";
        ligneCsv += "IS_DELETED;";
        ligneCsv += "UPDATE_DATE;";
        ligneCsv += "UPDATE_TIME;";
        ligneCsv += "UPDATE_DATE_TIME;";
        ligneCsv += "QTE_PRODUIT;";
        ligneCsv += "ID_UNITE_QTE;";
        ligneCsv += "NOM_UNITE_QTE;";
        ligneCsv += "POS_UNITE_QTE;";
        ligneCsv += "ID_RANGEMENT;";
        ligneCsv += "NOM_RANGEMENT;";
        ligneCsv += "POS_RANGEMENT;";
        ligneCsv += "PRIX_PRODUIT;";
        ligneCsv += "ID_RAYON;";
        ligneCsv += "NOM_RAYON;";
        ligneCsv += "POS_RAYON;";
        ligneCsv += "IDLISTECOURSES;";
        ligneCsv += "NOM_LISTECOURSES;";
        ligneCsv += "POS_LISTECOURSES;";
        ligneCsv += "IDMAGASIN;";
        ligneCsv += "NOM_MAGASIN;";
        ligneCsv += "POS_MAGASIN;";
        ligneCsv += "QTE_PANIER;";
        ligneCsv += "PANIER;";
        ligneCsv += "PRODUIT_BARRE;";
        ligneCsv += "DATE_PEREMPTION;";
        ligneCsv += "ID_CATEGORIE;";
        ligneCsv += "NOM_CATEGORIE;";
        ligneCsv += "POS_CATEGORIE;";
        ligneCsv += "QTE_PORTION;";
        ligneCsv += "QTE_PART;";
        ligneCsv += "QTE_CONSO;";
        ligneCsv += "FREQUENCE_CONSO;";
        ligneCsv += "SEUIL_ALERTE_QTE;";
        ligneCsv += "SEUIL_ALERTE_DATE_QTE;";
        ligneCsv += "SEUIL_ALERTE_UNITE_ID;";
        ligneCsv += "ALERTE_ACTIVE;";
        ligneCsv += "REF_UPDATED";

        // entete
        try {
            // The header has no trailing separator, while the label rows below end with one; since
            // csvImport reads exactly as many columns as this line has, the trailing empty field
            // is never read.
            bufWriter.write(ligneCsv);
            bufWriter.write("\r\n");
            return "";
        } catch (IOException ioe) {
            Log.e("BROKEN", "Could not write file " + ioe.getMessage());
            return ioe.toString();
        }
    }

    /**
     * Writes one row per unit, deleted ones included: column 1 "table_unites_qte", 2 the old name
     * in code form, 4 to 7 the deletion flag and dates, 9 to 11 the unit's id, name and position,
     * 19 to 21 its shopping list's id, name and position, all other columns empty. Returns "" or
     * the text of the first IOException, stopping at that row.
     */
    public String csvExportUnitesQte(BufferedWriter bufWriter,
                                             SQLiteDatabase myDB) {
        String ligneCsv = "";
        Cursor cursor = null;

        // The left outer join keeps units that have no list. For them the L columns come back
        // null, and addFieldStringHexa turns a null name into an empty field.
        cursor = myDB.rawQuery("select U.ID, U.NOM_UNITE_QTE, U.POS_UNITE_QTE, U.NOM_UNITE_QTE_OLD, U.IS_DELETED, U.UPDATE_DATE, U.UPDATE_TIME, U.UPDATE_DATE_TIME, U.ID_UNITE_LISTE_COURSES, L.NOM_LISTECOURSES, L.POS_LISTECOURSES from table_unites_qte as U left outer join table_listecourses as L on U.ID_UNITE_LISTE_COURSES = L.ID", new String[]{});
        int nbEntries = cursor.getCount();
        if (nbEntries != 0) {
            // LINES
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ligneCsv = "";
                // Column 1 tells csvImport which table the row belongs to; the table name is
                // written in plain text, which convertHexaToString later returns unchanged.
                ligneCsv += "table_unites_qte;";
                ligneCsv += addFieldStringHexa(cursor, "NOM_UNITE_QTE_OLD") + ";";
                // Column 3 (BARCODE) is always empty for labels.
                ligneCsv += ";";
                ligneCsv += addFieldString(cursor, "IS_DELETED") + ";";
                ligneCsv += addFieldString(cursor, "UPDATE_DATE") + ";";
                ligneCsv += addFieldString(cursor, "UPDATE_TIME") + ";";
                ligneCsv += addFieldString(cursor, "UPDATE_DATE_TIME") + ";";
                // Column 8 (QTE_PRODUIT) is empty, so the unit's own fields land in columns 9 to
                // 11, the slots a product row uses for its unit.
                ligneCsv += ";";
                ligneCsv += addFieldInt___(cursor, "ID") + ";";
                ligneCsv += addFieldStringHexa(cursor, "NOM_UNITE_QTE") + ";";
                ligneCsv += addFieldInt___(cursor, "POS_UNITE_QTE") + ";";
                // Seven empty columns, 12 to 18: storage place, price and aisle slots.
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                // Columns 19 to 21 carry the unit's list in the same slots a product uses for its
                // IDLISTECOURSES triple.
                ligneCsv += addFieldInt___(cursor, "ID_UNITE_LISTE_COURSES") + ";";
                ligneCsv += addFieldStringHexa(cursor, "NOM_LISTECOURSES") + ";";
                ligneCsv += addFieldInt___(cursor, "POS_LISTECOURSES") + ";";
                // Eighteen separators close columns 22 to 39, which leaves column 40 (REF_UPDATED)
                // empty after the last one.
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                // A failed write closes the cursor here, because the return skips the close at the
                // end of the method.
                try {
                    bufWriter.write(ligneCsv);
                    bufWriter.write("\r\n");
                } catch (IOException ioe) {
                    Log.e("BROKEN", "Could not write file " + ioe.getMessage());
                    cursor.close();
                    return ioe.toString();
                }
                cursor.moveToNext();
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return "";
    }

    /**
     * Same layout for shopping lists. With no join, the list's own id, name and position go
     * straight into columns 19 to 21, the product's list slots.
     */
    public String csvExportListeCourses(BufferedWriter bufWriter,
                                         SQLiteDatabase myDB) {
        String ligneCsv = "";
        Cursor cursor = null;

        // select * is fine here because every value is fetched by column name through the addField
        // helpers, not by position.
        cursor = myDB.rawQuery("select * from table_listecourses", new String[]{});
        int nbEntries = cursor.getCount();
        if (nbEntries != 0) {
            // LINES
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ligneCsv = "";
                ligneCsv += "table_listecourses;";
                ligneCsv += addFieldStringHexa(cursor, "NOM_LISTECOURSES_OLD") + ";";
                ligneCsv += ";";
                ligneCsv += addFieldString(cursor, "IS_DELETED") + ";";
                ligneCsv += addFieldString(cursor, "UPDATE_DATE") + ";";
                ligneCsv += addFieldString(cursor, "UPDATE_TIME") + ";";
                ligneCsv += addFieldString(cursor, "UPDATE_DATE_TIME") + ";";
                // Eleven empty columns, 8 to 18: quantity and the unit, storage place, price and
                // aisle slots.
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += addFieldInt___(cursor, "ID") + ";";
                ligneCsv += addFieldStringHexa(cursor, "NOM_LISTECOURSES") + ";";
                ligneCsv += addFieldInt___(cursor, "POS_LISTECOURSES") + ";";
                // Eighteen separators, columns 22 to 39, then the empty column 40.
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                try {
                    bufWriter.write(ligneCsv);
                    bufWriter.write("\r\n");
                } catch (IOException ioe) {
                    Log.e("BROKEN", "Could not write file " + ioe.getMessage());
                    cursor.close();
                    return ioe.toString();
                }
                cursor.moveToNext();
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return "";
    }

    /**
     * Stores fill both columns 19 to 21 with their shopping list and columns 22 to 24 with their
     * own id, name and position.
     */
    public String csvExportMagasin(BufferedWriter bufWriter,
                                        SQLiteDatabase myDB) {
        String ligneCsv = "";
        Cursor cursor = null;

        // The selected columns follow the order cursorToMagasin reads, but here each one is
        // fetched by name.
        cursor = myDB.rawQuery("select M.ID, M.NOM_MAGASIN, M.POS_MAGASIN, M.NOM_MAGASIN_OLD, M.IS_DELETED, M.UPDATE_DATE, M.UPDATE_TIME, M.UPDATE_DATE_TIME, M.ID_MAG_LISTE_COURSES, L.NOM_LISTECOURSES, L.POS_LISTECOURSES from table_magasins as M left outer join table_listecourses as L on M.ID_MAG_LISTE_COURSES = L.ID", new String[]{});
        int nbEntries = cursor.getCount();
        if (nbEntries != 0) {
            // LINES
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ligneCsv = "";
                ligneCsv += "table_magasins;";
                ligneCsv += addFieldStringHexa(cursor, "NOM_MAGASIN_OLD") + ";";
                ligneCsv += ";";
                ligneCsv += addFieldString(cursor, "IS_DELETED") + ";";
                ligneCsv += addFieldString(cursor, "UPDATE_DATE") + ";";
                ligneCsv += addFieldString(cursor, "UPDATE_TIME") + ";";
                ligneCsv += addFieldString(cursor, "UPDATE_DATE_TIME") + ";";
                // Eleven empty columns, 8 to 18.
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                // The store's list comes first, in columns 19 to 21, because that is where the
                // list slots sit in a product row.
                ligneCsv += addFieldInt___(cursor, "ID_MAG_LISTE_COURSES") + ";";
                ligneCsv += addFieldStringHexa(cursor, "NOM_LISTECOURSES") + ";";
                ligneCsv += addFieldInt___(cursor, "POS_LISTECOURSES") + ";";
                // Then the store itself in columns 22 to 24, the IDMAGASIN, NOM_MAGASIN and
                // POS_MAGASIN slots.
                ligneCsv += addFieldInt___(cursor, "ID") + ";";
                ligneCsv += addFieldStringHexa(cursor, "NOM_MAGASIN") + ";";
                ligneCsv += addFieldInt___(cursor, "POS_MAGASIN")  + ";";
                // Fifteen separators close columns 25 to 39; column 40 stays empty.
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                try {
                    bufWriter.write(ligneCsv);
                    bufWriter.write("\r\n");
                } catch (IOException ioe) {
                    Log.e("BROKEN", "Could not write file " + ioe.getMessage());
                    cursor.close();
                    return ioe.toString();
                }
                cursor.moveToNext();
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return "";
    }

    /**
     * Storage places go into columns 12 to 14 and their list into columns 19 to 21; everything
     * else is empty.
     */
    public String csvExportRangements(BufferedWriter bufWriter,
                                       SQLiteDatabase myDB) {
        String ligneCsv = "";
        Cursor cursor = null;

        // The join keeps storage places with no list; their list name comes back null and is
        // written as an empty field.
        cursor = myDB.rawQuery("select G.ID, G.NOM_RANGEMENT, G.POS_RANGEMENT, G.NOM_RANGEMENT_OLD, G.IS_DELETED, G.UPDATE_DATE, G.UPDATE_TIME, G.UPDATE_DATE_TIME, G.ID_RANG_LISTE_COURSES, L.NOM_LISTECOURSES, L.POS_LISTECOURSES from table_rangements as G left outer join table_listecourses as L on G.ID_RANG_LISTE_COURSES = L.ID", new String[]{});
        int nbEntries = cursor.getCount();
        if (nbEntries != 0) {
            // LINES
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ligneCsv = "";
                ligneCsv += "table_rangements;";
                ligneCsv += addFieldStringHexa(cursor, "NOM_RANGEMENT_OLD") + ";";
                ligneCsv += ";";
                ligneCsv += addFieldString(cursor, "IS_DELETED") + ";";
                ligneCsv += addFieldString(cursor, "UPDATE_DATE") + ";";
                ligneCsv += addFieldString(cursor, "UPDATE_TIME") + ";";
                ligneCsv += addFieldString(cursor, "UPDATE_DATE_TIME") + ";";
                // Four empty columns, 8 to 11, come before the storage place triple in 12 to 14.
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += addFieldInt___(cursor, "ID") + ";";
                ligneCsv += addFieldStringHexa(cursor, "NOM_RANGEMENT") + ";";
                ligneCsv += addFieldInt___(cursor, "POS_RANGEMENT") + ";";
                // Four empty columns, 15 to 18: price and aisle slots.
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += addFieldInt___(cursor, "ID_RANG_LISTE_COURSES") + ";";
                ligneCsv += addFieldStringHexa(cursor, "NOM_LISTECOURSES") + ";";
                ligneCsv += addFieldInt___(cursor, "POS_LISTECOURSES") + ";";
                // Eighteen separators, columns 22 to 39, then the empty column 40.
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                try {
                    bufWriter.write(ligneCsv);
                    bufWriter.write("\r\n");
                } catch (IOException ioe) {
                    Log.e("BROKEN", "Could not write file " + ioe.getMessage());
                    cursor.close();
                    return ioe.toString();
                }

                cursor.moveToNext();
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return "";
    }

    /**
     * Aisles go into columns 16 to 18, right before their list in 19 to 21; columns 8 to 15 and 22
     * to 40 are empty.
     */
    public String csvExportRayons(BufferedWriter bufWriter,
                                  SQLiteDatabase myDB) {
        String ligneCsv = "";
        Cursor cursor = null;

        // Joined like the other label exports, so an aisle without a list is still written, with
        // empty list fields.
        cursor = myDB.rawQuery("select Y.ID, Y.NOM_RAYON, Y.POS_RAYON, Y.NOM_RAYON_OLD, Y.IS_DELETED, Y.UPDATE_DATE, Y.UPDATE_TIME, Y.UPDATE_DATE_TIME, Y.ID_RAY_LISTE_COURSES, L.NOM_LISTECOURSES, L.POS_LISTECOURSES from table_rayons as Y left outer join table_listecourses as L on Y.ID_RAY_LISTE_COURSES = L.ID", new String[]{});
        int nbEntries = cursor.getCount();
        if (nbEntries != 0) {
            // LINES
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ligneCsv = "";
                ligneCsv += "table_rayons;";
                ligneCsv += addFieldStringHexa(cursor, "NOM_RAYON_OLD") + ";";
                ligneCsv += ";";
                ligneCsv += addFieldString(cursor, "IS_DELETED") + ";";
                ligneCsv += addFieldString(cursor, "UPDATE_DATE") + ";";
                ligneCsv += addFieldString(cursor, "UPDATE_TIME") + ";";
                ligneCsv += addFieldString(cursor, "UPDATE_DATE_TIME") + ";";
                // Eight empty columns, 8 to 15: quantity, unit, storage place and price slots.
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += addFieldInt___(cursor, "ID") + ";";
                ligneCsv += addFieldStringHexa(cursor, "NOM_RAYON") + ";";
                ligneCsv += addFieldInt___(cursor, "POS_RAYON") + ";";
                // The aisle's list follows directly in 19 to 21, so no separator-only lines sit
                // between the two triples.
                ligneCsv += addFieldInt___(cursor, "ID_RAY_LISTE_COURSES") + ";";
                ligneCsv += addFieldStringHexa(cursor, "NOM_LISTECOURSES") + ";";
                ligneCsv += addFieldInt___(cursor, "POS_LISTECOURSES") + ";";
                // Eighteen separators, columns 22 to 39, then the empty column 40.
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                try {
                    bufWriter.write(ligneCsv);
                    bufWriter.write("\r\n");
                } catch (IOException ioe) {
                    Log.e("BROKEN", "Could not write file " + ioe.getMessage());
                    cursor.close();
                    return ioe.toString();
                }

                cursor.moveToNext();
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return "";
    }



    // Chaque ligne exportée suit les 40 colonnes de l'en-tête (csvExport2FileEntetes___) :
    // la 1ère colonne porte le nom de la table, les colonnes non concernées restent vides.

    public String csvExportCategories(final BufferedWriter writer,
            final SQLiteDatabase db)
    {
        // Unlike the writers above, each field here is added with a leading separator and the row
        // has no trailing one, which still gives 40 columns: the category in 29 to 31 and its list
        // in 19 to 21. Returns "" or the IOException text of the failing row.
        String aRetour = "";

        String rawquery = "select C.ID, C.NOM_CATEGORIE, C.POS_CATEGORIE, C.NOM_CATEGORIE_OLD, C.IS_DELETED, C.UPDATE_DATE, C.UPDATE_TIME, C.UPDATE_DATE_TIME, C.ID_CAT_LISTE_COURSES, L.NOM_LISTECOURSES, L.POS_LISTECOURSES from table_categories as C "
                + "left outer join table_listecourses as L on C.ID_CAT_LISTE_COURSES = L.ID";
        // The left outer join keeps categories with no list; their list fields are written empty.
        Cursor cursor = db.rawQuery(rawquery, new String[] {});

        // An empty table writes nothing and returns "", the same as success.
        if (cursor.getCount() != 0)
        {
            cursor.moveToFirst();
            while (cursor.isAfterLast() == false)
            {
                // Identification de la table
                aRetour = "table_categories;";

                // INFORMATIONS COMMUNES
                // NOM_CATEGORIE_OLD
                aRetour += addFieldStringHexa(cursor, "NOM_CATEGORIE_OLD");

                // BARCODE (vide)
                aRetour += ";";

                // IS_DELETED
                aRetour += ";" + addFieldString(cursor, "IS_DELETED");

                // UPDATE_DATE
                aRetour += ";" + addFieldString(cursor, "UPDATE_DATE");

                // UPDATE_TIME
                aRetour += ";" + addFieldString(cursor, "UPDATE_TIME");

                // UPDATE_DATE_TIME
                aRetour += ";" + addFieldString(cursor, "UPDATE_DATE_TIME");

                // INFORMATIONS SPECIFIQUES

                // QTE_PRODUIT .. POS_RAYON (11 colonnes vides)
                aRetour += ";;;;;" + ";;;;;" + ";";

                // IDLISTECOURSES, NOM_LISTECOURSES, POS_LISTECOURSES
                aRetour += ";" + addFieldInt___(cursor, "ID_CAT_LISTE_COURSES");
                aRetour += ";" + addFieldStringHexa(cursor, "NOM_LISTECOURSES");
                aRetour += ";" + addFieldInt___(cursor, "POS_LISTECOURSES");

                // IDMAGASIN .. DATE_PEREMPTION (7 colonnes vides)
                aRetour += ";;;;;" + ";;";

                // ID_CATEGORIE, NOM_CATEGORIE, POS_CATEGORIE
                aRetour += ";" + addFieldInt___(cursor, "ID");
                aRetour += ";" + addFieldStringHexa(cursor, "NOM_CATEGORIE");
                aRetour += ";" + addFieldInt___(cursor, "POS_CATEGORIE");

                // QTE_PORTION .. REF_UPDATED (9 colonnes vides)
                aRetour += ";;;;;" + ";;;;";

                try {
                    writer.write(aRetour);
                    writer.write("\r\n");
                } catch (IOException e) {
                    Log.e("BROKEN", "Could not write file " + e.getMessage());

                    // The cursor is closed before the early return, which would otherwise skip the
                    // final close.
                    cursor.close();
                    return e.toString();
                }
                cursor.moveToNext();
            }
        }
        // Make sure to close the cursor
        if (cursor != null)
            cursor.close();

        return "";
    }

    /**
     * Appends eleven copies of a header-shaped line, whose first column reads "FLUSH to ensure all
     * data is written", to the byte stream, each ending with CRLF; write errors are swallowed by
     * writeOutputStream. If csvImport reads such a line, the non-numeric text "QTE_PRODUIT" in
     * column 8 makes Integer.valueOf throw, and the per-row catch drops it.
     */
    public void csvExport2FileFlushData_(final BufferedOutputStream writer) {
        String key = "";

        // Apart from the first column, this line repeats the header names in header order, so it
        // splits into the same 40 fields.
        key = "FLUSH to ensure all data is written;NOM_PRODUIT_OLD;BARCODE;IS_DELETED;UPDATE_DATE;UPDATE_TIME;UPDATE_DATE_TIME;QTE_PRODUIT;ID_UNITE_QTE;NOM_UNITE_QTE;POS_UNITE_QTE;ID_RANGEMENT;NOM_RANGEMENT;POS_RANGEMENT;PRIX_PRODUIT;ID_RAYON;NOM_RAYON;POS_RAYON;IDLISTECOURSES;NOM_LISTECOURSES;POS_LISTECOURSES;IDMAGASIN;NOM_MAGASIN;POS_MAGASIN;QTE_PANIER;PANIER;PRODUIT_BARRE;DATE_PEREMPTION;ID_CATEGORIE;NOM_CATEGORIE;POS_CATEGORIE;QTE_PORTION;QTE_PART;QTE_CONSO;FREQUENCE_CONSO;SEUIL_ALERTE_QTE;SEUIL_ALERTE_DATE_QTE;SEUIL_ALERTE_UNITE_ID;ALERTE_ACTIVE;REF_UPDATED";
        // End Line
        key += "\r\n";
        
        writeOutputStream(key, writer);
        writeOutputStream(key, writer);
        writeOutputStream(key, writer);
        writeOutputStream(key, writer);
        writeOutputStream(key, writer);
        writeOutputStream(key, writer);
        writeOutputStream(key, writer);
        
        writeOutputStream(key, writer);
        writeOutputStream(key, writer);
        writeOutputStream(key, writer);
        writeOutputStream(key, writer);
    }

    /**
     * Byte-stream twin of csvExportEntetes: the same 40 names in the same order, encoded through
     * writeOutputStream and ending with CRLF.
     */
    public void csvExport2FileEntetes___(final BufferedOutputStream writer)
    {
        String key = "";

        key = "NOM_PRODUIT;NOM_PRODUIT_OLD;BARCODE;IS_DELETED;UPDATE_DATE;UPDATE_TIME;UPDATE_DATE_TIME;QTE_PRODUIT;ID_UNITE_QTE;NOM_UNITE_QTE;POS_UNITE_QTE;ID_RANGEMENT;NOM_RANGEMENT;POS_RANGEMENT;PRIX_PRODUIT;ID_RAYON;NOM_RAYON;POS_RAYON;IDLISTECOURSES;NOM_LISTECOURSES;POS_LISTECOURSES;IDMAGASIN;NOM_MAGASIN;POS_MAGASIN;QTE_PANIER;PANIER;PRODUIT_BARRE;DATE_PEREMPTION;ID_CATEGORIE;NOM_CATEGORIE;POS_CATEGORIE;QTE_PORTION;QTE_PART;QTE_CONSO;FREQUENCE_CONSO;SEUIL_ALERTE_QTE;SEUIL_ALERTE_DATE_QTE;SEUIL_ALERTE_UNITE_ID;ALERTE_ACTIVE;REF_UPDATED";
        // End Line
        key += "\r\n";
        writeOutputStream(key, writer);
    }


    /**
     * Encodes as ISO-8859-15, one byte per character (e.g. "é" and "€" each take one byte). Any
     * exception, including a failed write, is swallowed, so later lines are still attempted. The
     * unwritten bytes stay in the buffered stream, so the final flush in UT.exportCsv2File fails
     * too, and the export returns no file.
     */
    public void writeOutputStream(final String aString,
                                  final BufferedOutputStream stream)
    {
        try {

            // getBytes with this charset replaces any character outside ISO-8859-15, such as an
            // emoji, with '?'. That is why names also carry their numeric character codes, which
            // are plain ASCII digits.
            byte[] bytes = aString.getBytes("ISO-8859-15");
            stream.write(bytes);

        } catch (Exception e) {
            // Les erreurs d'écriture sont ignorées
        }
    }

    /**
     * Byte-stream version of csvExportUnitesQte with the same column placement. Each row goes
     * through writeOutputStream, so a failed write never stops the loop and nothing is returned.
     */
    public void csvExport2FileUnitesQte_(final BufferedOutputStream writer,
            final SQLiteDatabase db)
    {
        String aRetour = "";

        // Same query as csvExportUnitesQte; the join keeps units with no list.
        String rawquery = "select U.ID, U.NOM_UNITE_QTE, U.POS_UNITE_QTE, U.NOM_UNITE_QTE_OLD, U.IS_DELETED, U.UPDATE_DATE, U.UPDATE_TIME, U.UPDATE_DATE_TIME, U.ID_UNITE_LISTE_COURSES, L.NOM_LISTECOURSES, L.POS_LISTECOURSES from table_unites_qte as U "
                + "left outer join table_listecourses as L on U.ID_UNITE_LISTE_COURSES = L.ID";
        Cursor cursor = db.rawQuery(rawquery, new String[] {});

        if (cursor.getCount() != 0)
        {
            cursor.moveToFirst();
            while (cursor.isAfterLast() == false)
            {
                // Identification de la table
                aRetour = "table_unites_qte;";

                // INFORMATIONS COMMUNES
                // NOM_UNITE_QTE_OLD
                aRetour += addFieldStringHexa(cursor, "NOM_UNITE_QTE_OLD");

                // BARCODE (vide)
                aRetour += ";";

                // IS_DELETED
                aRetour += ";" + addFieldString(cursor, "IS_DELETED");

                // UPDATE_DATE
                aRetour += ";" + addFieldString(cursor, "UPDATE_DATE");

                // UPDATE_TIME
                aRetour += ";" + addFieldString(cursor, "UPDATE_TIME");

                // UPDATE_DATE_TIME
                aRetour += ";" + addFieldString(cursor, "UPDATE_DATE_TIME");

                // INFORMATIONS SPECIFIQUES

                // QTE_PRODUIT (vide)
                aRetour += ";";

                // ID_UNITE_QTE, NOM_UNITE_QTE, POS_UNITE_QTE
                aRetour += ";" + addFieldInt___(cursor, "ID");
                aRetour += ";" + addFieldStringHexa(cursor, "NOM_UNITE_QTE");
                aRetour += ";" + addFieldInt___(cursor, "POS_UNITE_QTE");

                // ID_RANGEMENT .. POS_RAYON (7 colonnes vides)
                aRetour += ";;;;;" + ";;";

                // IDLISTECOURSES, NOM_LISTECOURSES, POS_LISTECOURSES
                aRetour += ";" + addFieldInt___(cursor, "ID_UNITE_LISTE_COURSES");
                aRetour += ";" + addFieldStringHexa(cursor, "NOM_LISTECOURSES");
                aRetour += ";" + addFieldInt___(cursor, "POS_LISTECOURSES");

                // IDMAGASIN .. REF_UPDATED (19 colonnes vides)
                aRetour += ";;;;;" + ";;;;;" + ";;;;;" + ";;;;";

                // CRLF is appended here rather than written as a separate call, so each row
                // reaches the stream in a single write.
                writeOutputStream(aRetour + "\r\n", writer);

                cursor.moveToNext();
            }
        }
        // Make sure to close the cursor
        if (cursor != null)
            cursor.close();
    }

    /**
     * Writes the shopping list rows in the same layout as csvExportListeCourses and always returns
     * null.
     */
    public File csvExport2FileListeCourses(final BufferedOutputStream writer,
            final SQLiteDatabase db)
    {
        String aRetour = "";

        // The list's own columns are fetched by name, so the table's column order does not matter
        // here.
        String rawquery = "select * from table_listecourses";
        Cursor cursor = db.rawQuery(rawquery, new String[] {});

        if (cursor.getCount() != 0)
        {
            cursor.moveToFirst();
            while (cursor.isAfterLast() == false)
            {
                // Identification de la table
                aRetour = "table_listecourses;";

                // INFORMATIONS COMMUNES
                // NOM_LISTECOURSES_OLD
                aRetour += addFieldStringHexa(cursor, "NOM_LISTECOURSES_OLD");

                // BARCODE (vide)
                aRetour += ";";

                // IS_DELETED
                aRetour += ";" + addFieldString(cursor, "IS_DELETED");

                // UPDATE_DATE
                aRetour += ";" + addFieldString(cursor, "UPDATE_DATE");

                // UPDATE_TIME
                aRetour += ";" + addFieldString(cursor, "UPDATE_TIME");

                // UPDATE_DATE_TIME
                aRetour += ";" + addFieldString(cursor, "UPDATE_DATE_TIME");

                // INFORMATIONS SPECIFIQUES

                // QTE_PRODUIT .. POS_RAYON (11 colonnes vides)
                aRetour += ";;;;;" + ";;;;;" + ";";

                // IDLISTECOURSES, NOM_LISTECOURSES, POS_LISTECOURSES
                aRetour += ";" + addFieldInt___(cursor, "ID");
                aRetour += ";" + addFieldStringHexa(cursor, "NOM_LISTECOURSES");
                aRetour += ";" + addFieldInt___(cursor, "POS_LISTECOURSES");

                // IDMAGASIN .. REF_UPDATED (19 colonnes vides)
                aRetour += ";;;;;" + ";;;;;" + ";;;;;" + ";;;;";

                // The row ends after column 40 with no trailing separator, then CRLF.
                writeOutputStream(aRetour + "\r\n", writer);

                cursor.moveToNext();
            }
        }
        // Make sure to close the cursor
        if (cursor != null)
            cursor.close();

        // The File return type carries no value; callers get null.
        return null;
    }

    /**
     * Writes the store rows, list in 19 to 21 and store in 22 to 24, and always returns null.
     */
    public File csvExport2FileMagasin(final BufferedOutputStream writer,
            final SQLiteDatabase db)
    {
        String aRetour = "";

        // Same query as csvExportMagasin, so stores without a list are kept with empty list
        // fields.
        String rawquery = "select M.ID, M.NOM_MAGASIN, M.POS_MAGASIN, M.NOM_MAGASIN_OLD, M.IS_DELETED, M.UPDATE_DATE, M.UPDATE_TIME, M.UPDATE_DATE_TIME, M.ID_MAG_LISTE_COURSES, L.NOM_LISTECOURSES, L.POS_LISTECOURSES from table_magasins as M "
                + "left outer join table_listecourses as L on M.ID_MAG_LISTE_COURSES = L.ID";
        Cursor cursor = db.rawQuery(rawquery, new String[] {});

        if (cursor.getCount() != 0)
        {
            cursor.moveToFirst();
            while (cursor.isAfterLast() == false)
            {
                // Identification de la table
                aRetour = "table_magasins;";

                // INFORMATIONS COMMUNES
                // NOM_MAGASIN_OLD
                aRetour += addFieldStringHexa(cursor, "NOM_MAGASIN_OLD");

                // BARCODE (vide)
                aRetour += ";";

                // IS_DELETED
                aRetour += ";" + addFieldString(cursor, "IS_DELETED");

                // UPDATE_DATE
                aRetour += ";" + addFieldString(cursor, "UPDATE_DATE");

                // UPDATE_TIME
                aRetour += ";" + addFieldString(cursor, "UPDATE_TIME");

                // UPDATE_DATE_TIME
                aRetour += ";" + addFieldString(cursor, "UPDATE_DATE_TIME");

                // INFORMATIONS SPECIFIQUES

                // QTE_PRODUIT .. POS_RAYON (11 colonnes vides)
                aRetour += ";;;;;" + ";;;;;" + ";";

                // IDLISTECOURSES, NOM_LISTECOURSES, POS_LISTECOURSES
                aRetour += ";" + addFieldInt___(cursor, "ID_MAG_LISTE_COURSES");
                aRetour += ";" + addFieldStringHexa(cursor, "NOM_LISTECOURSES");
                aRetour += ";" + addFieldInt___(cursor, "POS_LISTECOURSES");

                // IDMAGASIN, NOM_MAGASIN, POS_MAGASIN
                aRetour += ";" + addFieldInt___(cursor, "ID");
                aRetour += ";" + addFieldStringHexa(cursor, "NOM_MAGASIN");
                aRetour += ";" + addFieldInt___(cursor, "POS_MAGASIN");

                // QTE_PANIER .. REF_UPDATED (16 colonnes vides)
                aRetour += ";;;;;" + ";;;;;" + ";;;;;" + ";";

                // Write failures are swallowed, so the loop always reaches the last store.
                writeOutputStream(aRetour + "\r\n", writer);

                cursor.moveToNext();
            }
        }
        // Make sure to close the cursor
        if (cursor != null)
            cursor.close();

        return null;
    }

    /**
     * Writes the storage place rows, storage place in 12 to 14 and list in 19 to 21, and always
     * returns null.
     */
    public File csvExport2FileRangements(final BufferedOutputStream writer,
            final SQLiteDatabase db)
    {
        String aRetour = "";

        // Same joined query as csvExportRangements.
        String rawquery = "select G.ID, G.NOM_RANGEMENT, G.POS_RANGEMENT, G.NOM_RANGEMENT_OLD, G.IS_DELETED, G.UPDATE_DATE, G.UPDATE_TIME, G.UPDATE_DATE_TIME, G.ID_RANG_LISTE_COURSES, L.NOM_LISTECOURSES, L.POS_LISTECOURSES from table_rangements as G "
                + "left outer join table_listecourses as L on G.ID_RANG_LISTE_COURSES = L.ID";
        Cursor cursor = db.rawQuery(rawquery, new String[] {});

        if (cursor.getCount() != 0)
        {
            cursor.moveToFirst();
            while (cursor.isAfterLast() == false)
            {
                // Identification de la table
                aRetour = "table_rangements;";

                // INFORMATIONS COMMUNES
                // NOM_RANGEMENT_OLD
                aRetour += addFieldStringHexa(cursor, "NOM_RANGEMENT_OLD");

                // BARCODE (vide)
                aRetour += ";";

                // IS_DELETED
                aRetour += ";" + addFieldString(cursor, "IS_DELETED");

                // UPDATE_DATE
                aRetour += ";" + addFieldString(cursor, "UPDATE_DATE");

                // UPDATE_TIME
                aRetour += ";" + addFieldString(cursor, "UPDATE_TIME");

                // UPDATE_DATE_TIME
                aRetour += ";" + addFieldString(cursor, "UPDATE_DATE_TIME");

                // INFORMATIONS SPECIFIQUES

                // QTE_PRODUIT .. POS_UNITE_QTE (4 colonnes vides)
                aRetour += ";;;;";

                // ID_RANGEMENT, NOM_RANGEMENT, POS_RANGEMENT
                aRetour += ";" + addFieldInt___(cursor, "ID");
                aRetour += ";" + addFieldStringHexa(cursor, "NOM_RANGEMENT");
                aRetour += ";" + addFieldInt___(cursor, "POS_RANGEMENT");

                // PRIX_PRODUIT .. POS_RAYON (4 colonnes vides)
                aRetour += ";;;;";

                // IDLISTECOURSES, NOM_LISTECOURSES, POS_LISTECOURSES
                aRetour += ";" + addFieldInt___(cursor, "ID_RANG_LISTE_COURSES");
                aRetour += ";" + addFieldStringHexa(cursor, "NOM_LISTECOURSES");
                aRetour += ";" + addFieldInt___(cursor, "POS_LISTECOURSES");

                // IDMAGASIN .. REF_UPDATED (19 colonnes vides)
                aRetour += ";;;;;" + ";;;;;" + ";;;;;" + ";;;;";

                // Each row is written with its CRLF through writeOutputStream.
                writeOutputStream(aRetour + "\r\n", writer);

                cursor.moveToNext();
            }
        }
        // Make sure to close the cursor
        if (cursor != null)
            cursor.close();

        return null;
    }

    /**
     * Writes the aisle rows, aisle in 16 to 18 and list in 19 to 21, and always returns null.
     */
    public File csvExport2FileRayons____(final BufferedOutputStream writer,
            final SQLiteDatabase db)
    {
        String aRetour = "";

        // Same joined query as csvExportRayons.
        String rawquery = "select Y.ID, Y.NOM_RAYON, Y.POS_RAYON, Y.NOM_RAYON_OLD, Y.IS_DELETED, Y.UPDATE_DATE, Y.UPDATE_TIME, Y.UPDATE_DATE_TIME, Y.ID_RAY_LISTE_COURSES, L.NOM_LISTECOURSES, L.POS_LISTECOURSES from table_rayons as Y "
                + "left outer join table_listecourses as L on Y.ID_RAY_LISTE_COURSES = L.ID";
        Cursor cursor = db.rawQuery(rawquery, new String[] {});

        if (cursor.getCount() != 0)
        {
            cursor.moveToFirst();
            while (cursor.isAfterLast() == false)
            {
                // Identification de la table
                aRetour = "table_rayons;";

                // INFORMATIONS COMMUNES
                // NOM_RAYON_OLD
                aRetour += addFieldStringHexa(cursor, "NOM_RAYON_OLD");

                // BARCODE (vide)
                aRetour += ";";

                // IS_DELETED
                aRetour += ";" + addFieldString(cursor, "IS_DELETED");

                // UPDATE_DATE
                aRetour += ";" + addFieldString(cursor, "UPDATE_DATE");

                // UPDATE_TIME
                aRetour += ";" + addFieldString(cursor, "UPDATE_TIME");

                // UPDATE_DATE_TIME
                aRetour += ";" + addFieldString(cursor, "UPDATE_DATE_TIME");

                // INFORMATIONS SPECIFIQUES

                // QTE_PRODUIT .. PRIX_PRODUIT (8 colonnes vides)
                aRetour += ";;;;;" + ";;;";

                // ID_RAYON, NOM_RAYON, POS_RAYON
                aRetour += ";" + addFieldInt___(cursor, "ID");
                aRetour += ";" + addFieldStringHexa(cursor, "NOM_RAYON");
                aRetour += ";" + addFieldInt___(cursor, "POS_RAYON");

                // IDLISTECOURSES, NOM_LISTECOURSES, POS_LISTECOURSES
                aRetour += ";" + addFieldInt___(cursor, "ID_RAY_LISTE_COURSES");
                aRetour += ";" + addFieldStringHexa(cursor, "NOM_LISTECOURSES");
                aRetour += ";" + addFieldInt___(cursor, "POS_LISTECOURSES");

                // IDMAGASIN .. REF_UPDATED (19 colonnes vides)
                aRetour += ";;;;;" + ";;;;;" + ";;;;;" + ";;;;";

                // Each row is written with its CRLF through writeOutputStream.
                writeOutputStream(aRetour + "\r\n", writer);

                cursor.moveToNext();
            }
        }
        // Make sure to close the cursor
        if (cursor != null)
            cursor.close();

        return null;
    }





    // ***********************   FILE *************************************** //

    // Les catégories sont écrites au même format de ligne que les produits
    public File csvExport2FileCategories (BufferedOutputStream cacheOS, SQLiteDatabase db) {
        // Third form of the category row, after csvExportCategories: separators go before each
        // field, each empty column has its own line, and CRLF is added to the string before
        // writing. Always returns null.
        Cursor cursor = null;

        // The leading empty string changes nothing; the query is the same as in the other category
        // exporters.
        cursor = db.rawQuery("" +
                "select C.ID, C.NOM_CATEGORIE, C.POS_CATEGORIE, C.NOM_CATEGORIE_OLD, C.IS_DELETED, C.UPDATE_DATE, C.UPDATE_TIME, C.UPDATE_DATE_TIME, C.ID_CAT_LISTE_COURSES, L.NOM_LISTECOURSES, L.POS_LISTECOURSES"
                + " from table_categories as C"
                + " left outer join table_listecourses as L on C.ID_CAT_LISTE_COURSES = L.ID",
              new String[]{});

        // An empty table writes no category row at all.
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            while ( ! cursor.isAfterLast()) {

                // c'est le nom de la table
                String ligneCsv = "table_categories";

                // Elles sont issues de table_categories
                ligneCsv = ligneCsv + ";" + addFieldStringHexa(cursor, "NOM_CATEGORIE_OLD");
                // Column 3 (BARCODE) is empty.
                ligneCsv = ligneCsv + ";";
                ligneCsv = ligneCsv + ";" + addFieldString(cursor, "IS_DELETED");
                ligneCsv = ligneCsv + ";" + addFieldString(cursor, "UPDATE_DATE");
                ligneCsv = ligneCsv + ";" + addFieldString(cursor, "UPDATE_TIME");
                ligneCsv = ligneCsv + ";" + addFieldString(cursor, "UPDATE_DATE_TIME");
                // Eleven empty columns, 8 to 18.
                ligneCsv = ligneCsv + ";";
                ligneCsv = ligneCsv + ";";
                ligneCsv = ligneCsv + ";";
                ligneCsv = ligneCsv + ";";
                ligneCsv = ligneCsv + ";";
                ligneCsv = ligneCsv + ";";
                ligneCsv = ligneCsv + ";";
                ligneCsv = ligneCsv + ";";
                ligneCsv = ligneCsv + ";";
                ligneCsv = ligneCsv + ";";
                ligneCsv = ligneCsv + ";";
                // les suivants sont ceux de table_listeCourses
                ligneCsv = ligneCsv + ";" + addFieldInt___(cursor, "ID_CAT_LISTE_COURSES"); // c'est IDLISTECOURSES
                ligneCsv = ligneCsv + ";" + addFieldStringHexa(cursor, "NOM_LISTECOURSES");
                ligneCsv = ligneCsv + ";" + addFieldInt___(cursor, "POS_LISTECOURSES");
                // Seven empty columns, 22 to 28: store, basket, strike and expiry slots.
                ligneCsv = ligneCsv + ";";
                ligneCsv = ligneCsv + ";";
                ligneCsv = ligneCsv + ";";
                ligneCsv = ligneCsv + ";";
                ligneCsv = ligneCsv + ";";
                ligneCsv = ligneCsv + ";";
                ligneCsv = ligneCsv + ";";

                // les suivants sont ceux de table_categories
                ligneCsv = ligneCsv + ";" + addFieldInt___(cursor, "ID");
                ligneCsv = ligneCsv + ";" + addFieldStringHexa(cursor, "NOM_CATEGORIE");
                ligneCsv = ligneCsv + ";" + addFieldInt___(cursor, "POS_CATEGORIE");
                // Nine separators open columns 32 to 40, all empty; the line then ends with CRLF.
                ligneCsv = ligneCsv + ";";
                ligneCsv = ligneCsv + ";";
                ligneCsv = ligneCsv + ";";
                ligneCsv = ligneCsv + ";";
                ligneCsv = ligneCsv + ";";
                ligneCsv = ligneCsv + ";";
                ligneCsv = ligneCsv + ";";
                ligneCsv = ligneCsv + ";";
                ligneCsv = ligneCsv + ";";
                ligneCsv = ligneCsv + "\r\n";   // fin de ligne (uniquement \r\n)

                // écrire dans le fichier
                writeOutputStream(ligneCsv, cacheOS);

                // aller à  l'entité suivante
                cursor.moveToNext();
            }
        }

        //
        // libérer le curseur
        if (null != cursor) {
            cursor.close();
        }

        return null;
    }

    /**
     * Writes every product, deleted ones included, newest UPDATE_DATE_TIME first, as one 40-column
     * CRLF line each. It then posts a toast to the main thread in SAVE_LOCAL mode with the number
     * of rows read. For each row the six labels are fetched by id so that their names and
     * positions sit next to the ids; a missing label gives an empty name and position 0. Always
     * returns null.
     */
    public File csvExport2FileProduits__(BufferedOutputStream cacheOS, SQLiteDatabase db,
                                        SQLiteInstructions sqlInstruction,
                                        String pMode) {

        Cursor cursor = null;
        // select * read by position: 3 category, 4 storage place, 5 aisle, 7 unit, 26 shopping
        // list and 27 store ids, the same positions that cursorToProduit reads.
        cursor = db.rawQuery( "select * from table_produits order by UPDATE_DATE_TIME desc", new String[]{});

        // Counted before the loop and captured as final for the toast Runnable, which runs later
        // on the main thread.
        final int myCountLignes = cursor.getCount();

        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            while ( ! cursor.isAfterLast()) {

                // Each lookup runs one query per label kind, six per product, and leaves its
                // result in the shared label fields that the line below reads.
                myCategorie = sqlInstruction.getCategorieWithId(db, cursor.getInt(3));
                if (myCategorie == null) {
                    idCategorie = 0;
                    nomCategorie = "";
                    posCategorie = 0;
                } else {
                    idCategorie = myCategorie.getId();
                    nomCategorie = myCategorie.getNomLabel();
                    posCategorie = myCategorie.getPosLabel();
                }

                myRangement = sqlInstruction.getRangementWithId(db, cursor.getInt(4));
                if (myRangement == null) {
                    idRangement = 0;
                    nomRangement = "";
                    posRangement = 0;
                } else {
                    idRangement = myRangement.getId();
                    nomRangement = myRangement.getNomLabel();
                    posRangement = myRangement.getPosLabel();
                }

                myRayon = sqlInstruction.getRayonWithId(db, cursor.getInt(5));
                if (myRayon == null) {
                    idRayon = 0;
                    nomRayon = "";
                    posRayon = 0;
                } else {
                    idRayon = myRayon.getId();
                    nomRayon = myRayon.getNomLabel();
                    posRayon = myRayon.getPosLabel();
                }

                // Shopping list and store ids sit at positions 26 and 27, after the update stamps
                // in the table's column order.
                myListeCourses = sqlInstruction.getListeCoursesWithId(db, cursor.getInt(26));
                if (myListeCourses == null) {
                    idListeCourses = 0;
                    nomListeCourses = "";
                    posListeCourses = 0;
                } else {
                    idListeCourses = myListeCourses.getId();
                    nomListeCourses = myListeCourses.getNomLabel();
                    posListeCourses = myListeCourses.getPosLabel();
                }

                myMagasin = sqlInstruction.getMagasinWithId(db, cursor.getInt(27));
                if (myMagasin == null) {
                    idMagasin = 0;
                    nomMagasin = "";
                    posMagasin = 0;
                } else {
                    idMagasin = myMagasin.getId();
                    nomMagasin = myMagasin.getNomLabel();
                    posMagasin = myMagasin.getPosLabel();
                }

                // The unit id is at position 7, between quantity and portion.
                myUniteQte = sqlInstruction.getUniteQteWithId(db, cursor.getInt(7));
                if (myUniteQte == null) {
                    idUniteQte = 0;
                    nomUniteQte = "";
                    posUniteQte = 0;
                } else {
                    idUniteQte = myUniteQte.getId();
                    nomUniteQte = myUniteQte.getNomLabel();
                    posUniteQte = myUniteQte.getPosLabel();
                }

                // les suivants sont ceux de table_produits
                ligneCsv = addFieldStringHexa(cursor, "NOM_PRODUIT");
                ligneCsv = ligneCsv + ";" + addFieldStringHexa(cursor, "NOM_PRODUIT_OLD");
                ligneCsv = ligneCsv + ";" + addFieldString(cursor, "BARCODE");
                ligneCsv = ligneCsv + ";" + addFieldString(cursor, "IS_DELETED");
                ligneCsv = ligneCsv + ";" + addFieldString(cursor, "UPDATE_DATE");
                ligneCsv = ligneCsv + ";" + addFieldString(cursor, "UPDATE_TIME");
                ligneCsv = ligneCsv + ";" + addFieldString(cursor, "UPDATE_DATE_TIME");
                ligneCsv = ligneCsv + ";" + addFieldInt___(cursor, "QTE_PRODUIT");
                ligneCsv = ligneCsv + ";" + addFieldInt___(cursor, "ID_UNITE_QTE");
                // The id column comes from the product row while the name comes from the looked-up
                // unit, so an id with no matching unit is written with an empty name; when
                // csvImport reads an empty name back, it sets the id to 0.
                ligneCsv = ligneCsv + ";" + convertStringToHexa(nomUniteQte); // UNITE nom
                ligneCsv = ligneCsv + ";" + String.valueOf(posUniteQte); // UNITE pos
                ligneCsv = ligneCsv + ";" + addFieldInt___(cursor, "ID_RANGEMENT");
                ligneCsv = ligneCsv + ";" + convertStringToHexa(nomRangement); // RANGEMENT nom
                ligneCsv = ligneCsv + ";" + String.valueOf(posRangement); // RANGEMENT pos
                // Price, barcode, flags, dates and frequency are written as stored, without the
                // code form used for names.
                ligneCsv = ligneCsv + ";" + addFieldString(cursor, "PRIX_PRODUIT");
                ligneCsv = ligneCsv + ";" + addFieldInt___(cursor, "ID_RAYON");
                ligneCsv = ligneCsv + ";" + convertStringToHexa(nomRayon); // RAYON nom
                ligneCsv = ligneCsv + ";" + String.valueOf(posRayon); // RAYON pos
                ligneCsv = ligneCsv + ";" + addFieldInt___(cursor, "IDLISTECOURSES");
                ligneCsv = ligneCsv + ";" + convertStringToHexa(nomListeCourses); // LISTECOURSES nom
                ligneCsv = ligneCsv + ";" + String.valueOf(posListeCourses); // LISTECOURSES pos
                ligneCsv = ligneCsv + ";" + addFieldInt___(cursor, "IDMAGASIN");
                ligneCsv = ligneCsv + ";" + convertStringToHexa(nomMagasin); // MAGASIN nom
                ligneCsv = ligneCsv + ";" + String.valueOf(posMagasin); // MAGASIN pos
                ligneCsv = ligneCsv + ";" + addFieldInt___(cursor, "QTE_PANIER");
                ligneCsv = ligneCsv + ";" + addFieldString(cursor, "PANIER");
                ligneCsv = ligneCsv + ";" + addFieldString(cursor, "PRODUIT_BARRE");
                // The expiry date is written as stored; csvImport later turns a value of "0" into
                // an empty date.
                ligneCsv = ligneCsv + ";" + addFieldString(cursor, "DATE_PEREMPTION");
                ligneCsv = ligneCsv + ";" + addFieldInt___(cursor, "ID_CATEGORIE"); // CATEGORIE id
                ligneCsv = ligneCsv + ";" + convertStringToHexa(nomCategorie); // CATEGORIE nom
                ligneCsv = ligneCsv + ";" + String.valueOf(posCategorie); // CATEGORIE pos
                ligneCsv = ligneCsv + ";" + addFieldInt___(cursor, "QTE_PORTION");
                ligneCsv = ligneCsv + ";" + addFieldInt___(cursor, "QTE_PART");
                ligneCsv = ligneCsv + ";" + addFieldInt___(cursor, "QTE_CONSO");
                ligneCsv = ligneCsv + ";" + addFieldString(cursor, "FREQUENCE_CONSO");
                ligneCsv = ligneCsv + ";" + addFieldInt___(cursor, "SEUIL_ALERTE_QTE");
                ligneCsv = ligneCsv + ";" + addFieldInt___(cursor, "SEUIL_ALERTE_DATE_QTE");
                ligneCsv = ligneCsv + ";" + addFieldInt___(cursor, "SEUIL_ALERTE_UNITE_ID");
                ligneCsv = ligneCsv + ";" + addFieldString(cursor, "ALERTE_ACTIVE"); // ALERTE_ACTIVE
                ligneCsv = ligneCsv + ";" + addFieldString(cursor, "REF_UPDATED"); // REF_UPDATED
                // Forty fields in header order, from NOM_PRODUIT to REF_UPDATED, with no trailing
                // separator.
                ligneCsv = ligneCsv + "\r\n";   // fin de ligne (uniquement \r\n)

                // écrire dans le fichier
                writeOutputStream(ligneCsv, cacheOS);

                // aller à  l'entité suivante
                cursor.moveToNext();
            }
        }

        //
        // libérer le curseur
        if (null != cursor) {
            cursor.close();
        }

        // le message s'affiche sur le thread principal
        Handler h = new Handler(Looper.getMainLooper());
        h.post(new Runnable() {
            @Override
            public void run() {
                // Other modes write the same lines but show no toast.
                if (pMode.equals("SAVE_LOCAL")) {
                    if (myCountLignes <= 1) {
                        // A count of 0 or 1 picks the singular string and larger counts the
                        // plural; both strings are resolved by name at run time.
                        Toast.makeText(_context, String.valueOf(myCountLignes) + " " + _context.getResources().getString(_context.getResources().getIdentifier("@string/infoProduitSauvegarde", "base-strings", _context.getPackageName())), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(_context, String.valueOf(myCountLignes) + " " + _context.getResources().getString(_context.getResources().getIdentifier("@string/infoProduitsSauvegardes", "base-strings", _context.getPackageName())), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        return null;
    }

    /**
     * Returns the column's text, or "" when the cursor has no such column or the value is null, so
     * a missing column still yields an empty field and the column count is preserved.
     */
    private String addFieldString(Cursor cu, String champ) {
        int colSavIndex = cu.getColumnIndex(champ);
        if (colSavIndex == (-1)) {
            return "";
        } else {
            // The value is fetched twice, once for the null test and once to return it.
            if (cu.getString(colSavIndex) == null) {
                return "";
            } else {
                return cu.getString(colSavIndex);
            }
        }
    }

    /**
     * Looks the column up by name and returns convertStringToHexa of its text. A missing column or
     * a null value both give "", because convertStringToHexa returns "" for null.
     */
    private String addFieldStringHexa(Cursor cu, String champ) {
        int colSavIndex = cu.getColumnIndex(champ);
        if (colSavIndex == (-1)) {
            return "";
        } else {
            return convertStringToHexa(cu.getString(colSavIndex));
        }
    }

    /**
     * Returns the column as a decimal string, or "" when the cursor lacks the column.
     */
    private String addFieldInt___(Cursor cu, String champ) {
        int colSavIndex = cu.getColumnIndex(champ);
        if (colSavIndex == (-1)) {
            return "";
        } else {
            return String.valueOf(cu.getInt(colSavIndex));
        }
    }

    /**
     * BufferedWriter twin of csvExport2FileProduits__, with the same 40 columns and order. Instead
     * of a toast it returns "Nb produits = N", "" for an empty table, or the text of the first
     * IOException, stopping at that row.
     */
    public String csvExportProduits(BufferedWriter cacheOS, SQLiteDatabase db, SQLiteInstructions sqlInstruction) {

        Cursor cursor = null;
        // Newest UPDATE_DATE_TIME first, deleted products included.
        cursor = db.rawQuery( "select * from table_produits order by UPDATE_DATE_TIME desc", new String[]{});

        // Kept for the return text, which csvExport passes on as its result.
        int nb_lignes = cursor.getCount();

        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            while ( ! cursor.isAfterLast()) {

                // The label lookups run in a different order than in csvExport2FileProduits__, but
                // each fills only its own triple, so the output is the same.
                myCategorie = sqlInstruction.getCategorieWithId(db, cursor.getInt(3));
                if (myCategorie == null) {
                    idCategorie = 0;
                    nomCategorie = "";
                    posCategorie = 0;
                } else {
                    idCategorie = myCategorie.getId();
                    nomCategorie = myCategorie.getNomLabel();
                    posCategorie = myCategorie.getPosLabel();
                }

                myListeCourses = sqlInstruction.getListeCoursesWithId(db, cursor.getInt(26));
                if (myListeCourses == null) {
                    idListeCourses = 0;
                    nomListeCourses = "";
                    posListeCourses = 0;
                } else {
                    idListeCourses = myListeCourses.getId();
                    nomListeCourses = myListeCourses.getNomLabel();
                    posListeCourses = myListeCourses.getPosLabel();
                }

                myMagasin = sqlInstruction.getMagasinWithId(db, cursor.getInt(27));
                if (myMagasin == null) {
                    idMagasin = 0;
                    nomMagasin = "";
                    posMagasin = 0;
                } else {
                    idMagasin = myMagasin.getId();
                    nomMagasin = myMagasin.getNomLabel();
                    posMagasin = myMagasin.getPosLabel();
                }

                myRangement = sqlInstruction.getRangementWithId(db, cursor.getInt(4));
                if (myRangement == null) {
                    idRangement = 0;
                    nomRangement = "";
                    posRangement = 0;
                } else {
                    idRangement = myRangement.getId();
                    nomRangement = myRangement.getNomLabel();
                    posRangement = myRangement.getPosLabel();
                }

                myRayon = sqlInstruction.getRayonWithId(db, cursor.getInt(5));
                if (myRayon == null) {
                    idRayon = 0;
                    nomRayon = "";
                    posRayon = 0;
                } else {
                    idRayon = myRayon.getId();
                    nomRayon = myRayon.getNomLabel();
                    posRayon = myRayon.getPosLabel();
                }

                myUniteQte = sqlInstruction.getUniteQteWithId(db, cursor.getInt(7));
                if (myUniteQte == null) {
                    idUniteQte = 0;
                    nomUniteQte = "";
                    posUniteQte = 0;
                } else {
                    idUniteQte = myUniteQte.getId();
                    nomUniteQte = myUniteQte.getNomLabel();
                    posUniteQte = myUniteQte.getPosLabel();
                }

                // les suivants sont ceux de table_produits
                String ligneCsv = addFieldStringHexa(cursor, "NOM_PRODUIT");
                ligneCsv = ligneCsv + ";" + addFieldStringHexa(cursor, "NOM_PRODUIT_OLD");
                ligneCsv = ligneCsv + ";" + addFieldString(cursor, "BARCODE");
                ligneCsv = ligneCsv + ";" + addFieldString(cursor, "IS_DELETED");
                ligneCsv = ligneCsv + ";" + addFieldString(cursor, "UPDATE_DATE");
                ligneCsv = ligneCsv + ";" + addFieldString(cursor, "UPDATE_TIME");
                ligneCsv = ligneCsv + ";" + addFieldString(cursor, "UPDATE_DATE_TIME");
                ligneCsv = ligneCsv + ";" + addFieldInt___(cursor, "QTE_PRODUIT");
                ligneCsv = ligneCsv + ";" + addFieldInt___(cursor, "ID_UNITE_QTE");
                ligneCsv = ligneCsv + ";" + convertStringToHexa(nomUniteQte); // UNITE nom
                ligneCsv = ligneCsv + ";" + String.valueOf(posUniteQte); // UNITE pos
                ligneCsv = ligneCsv + ";" + addFieldInt___(cursor, "ID_RANGEMENT");
                ligneCsv = ligneCsv + ";" + convertStringToHexa(nomRangement); // RANGEMENT nom
                ligneCsv = ligneCsv + ";" + String.valueOf(posRangement); // RANGEMENT pos
                ligneCsv = ligneCsv + ";" + addFieldString(cursor, "PRIX_PRODUIT");
                ligneCsv = ligneCsv + ";" + addFieldInt___(cursor, "ID_RAYON");
                ligneCsv = ligneCsv + ";" + convertStringToHexa(nomRayon); // RAYON nom
                ligneCsv = ligneCsv + ";" + String.valueOf(posRayon); // RAYON pos
                ligneCsv = ligneCsv + ";" + addFieldInt___(cursor, "IDLISTECOURSES");
                ligneCsv = ligneCsv + ";" + convertStringToHexa(nomListeCourses); // LISTECOURSES nom
                ligneCsv = ligneCsv + ";" + String.valueOf(posListeCourses); // LISTECOURSES pos
                ligneCsv = ligneCsv + ";" + addFieldInt___(cursor, "IDMAGASIN");
                ligneCsv = ligneCsv + ";" + convertStringToHexa(nomMagasin); // MAGASIN nom
                ligneCsv = ligneCsv + ";" + String.valueOf(posMagasin); // MAGASIN pos
                ligneCsv = ligneCsv + ";" + addFieldInt___(cursor, "QTE_PANIER");
                ligneCsv = ligneCsv + ";" + addFieldString(cursor, "PANIER");
                ligneCsv = ligneCsv + ";" + addFieldString(cursor, "PRODUIT_BARRE");
                ligneCsv = ligneCsv + ";" + addFieldString(cursor, "DATE_PEREMPTION");
                ligneCsv = ligneCsv + ";" + addFieldInt___(cursor, "ID_CATEGORIE"); // CATEGORIE id
                ligneCsv = ligneCsv + ";" + convertStringToHexa(nomCategorie); // CATEGORIE nom
                ligneCsv = ligneCsv + ";" + String.valueOf(posCategorie); // CATEGORIE pos
                ligneCsv = ligneCsv + ";" + addFieldInt___(cursor, "QTE_PORTION");
                ligneCsv = ligneCsv + ";" + addFieldInt___(cursor, "QTE_PART");
                ligneCsv = ligneCsv + ";" + addFieldInt___(cursor, "QTE_CONSO");
                ligneCsv = ligneCsv + ";" + addFieldString(cursor, "FREQUENCE_CONSO");
                ligneCsv = ligneCsv + ";" + addFieldInt___(cursor, "SEUIL_ALERTE_QTE");
                ligneCsv = ligneCsv + ";" + addFieldInt___(cursor, "SEUIL_ALERTE_DATE_QTE");
                ligneCsv = ligneCsv + ";" + addFieldInt___(cursor, "SEUIL_ALERTE_UNITE_ID");
                ligneCsv = ligneCsv + ";" + addFieldString(cursor, "ALERTE_ACTIVE"); // ALERTE_ACTIVE
                ligneCsv = ligneCsv + ";" + addFieldString(cursor, "REF_UPDATED"); // REF_UPDATED

                // écrire dans le fichier, suivi de la fin de ligne (uniquement \r\n)
                try {
                    // The line and its CRLF go through the charset writer, which replaces
                    // characters that ISO-8859-15 cannot hold.
                    cacheOS.write(ligneCsv);
                    cacheOS.write("\r\n");
                } catch (IOException e) {
                    Log.e("BROKEN", "Could not write file " + e.getMessage());
                    cursor.close();
                    return e.toString();
                }

                // aller à  l'entité suivante
                cursor.moveToNext();
            }
        }

        //
        // libérer le curseur
        if (null != cursor) {
            cursor.close();
        }

        // An empty table returns "", which csvExport turns into "Nb produits = 0".
        if (nb_lignes != 0) {
            return "Nb produits = " + String.valueOf(nb_lignes);
        } else {
            return "";
        }
    }

    /**
     * Builds a full backup on the caller's stream. It purges soft-deleted rows last updated on or
     * before the first of the previous month, writes the header, the six label sections and then
     * the products, and closes the writer, which also closes cacheOS. Label sections come before
     * products because csvImport resolves a product's labels by id or name while reading its row.
     * Returns the product count text or an error text.
     */
    public String csvExport(OutputStream cacheOS, SQLiteDatabase db, SQLiteInstructions sqlInstructions) {

        entry_log("");

        BufferedWriter bufferedWriter = null;
        try {
            // Fails only if the platform lacks ISO-8859-15. The writer built with a Charset
            // replaces characters it cannot encode instead of throwing.
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(cacheOS, Charset.forName("ISO-8859-15")));
        } catch (Exception e) {
            return e.toString();
        }

        // supprimer les mises à jour antérieures à un mois
        String sMyDatetime = "";
        String updateDate;

        // calculateDateMinusMonth gives yyyyMM01 for the previous month; adding "000000" makes a
        // 14-digit stamp in the same yyyyMMddHHmmss form as UPDATE_DATE_TIME.
        updateDate = calculateDateMinusMonth();

        sMyDatetime = updateDate + "000000";
        // Each purge removes only rows flagged IS_DELETED = 'X' at or before that stamp; the
        // history table is filtered on DATE_TIME_COURSES instead.
        deleteUnitesOnUpdateDate(db, sMyDatetime);
        deleteRangementsOnUpdateDate(db, sMyDatetime);
        deleteListeCoursesOnUpdateDate(db, sMyDatetime);
        // Purged history rows are never exported by this method anyway, since no section here
        // writes table_histo_courses.
        deleteHistoCoursesOnUpdateDate(db, sMyDatetime);
        deleteMagasinOnUpdateDate(db, sMyDatetime);
        deleteRayonsOnUpdateDate(db, sMyDatetime);
        deleteCategoriesOnUpdateDate(db, sMyDatetime);
        deleteProduitOnUpdateDate(db, sMyDatetime);

        // The return values of the header and label writers are not kept; only the product
        // section's text reaches the result.
        csvExportEntetes(bufferedWriter, db);

        // Unites
        csvExportUnitesQte(bufferedWriter, db);

        // ListeCourses
        csvExportListeCourses(bufferedWriter, db);

        // Magasins
        csvExportMagasin(bufferedWriter, db);

        // Rangements
        csvExportRangements(bufferedWriter, db);

        // Rayons
        csvExportRayons(bufferedWriter, db);

        // Categories
        csvExportCategories(bufferedWriter, db);

        // Produit
        String sComment7 = "";
        // Either "Nb produits = N", "" for no products, or the text of an IOException from the
        // product section.
        sComment7 = csvExportProduits(bufferedWriter, db, sqlInstructions);

        //
        // fermer le BufferedWriter
        if (null != bufferedWriter) {
            // Closing flushes the buffered rows; if it throws, its text is returned instead of the
            // count.
            try {
                bufferedWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
                return e.toString();
            }
        }

        // A non-empty text from csvExportProduits, whether a count or an error, is returned
        // unchanged; an empty one becomes "Nb produits = 0".
        String sRaison = "";
        if (!sComment7.equals("")) {
            sRaison = sComment7;
        }
        if (sRaison.equals("")) {
            sRaison = "Nb produits = 0";
        }
        return sRaison;

    }

    /**
     * Runs the same purge as csvExport, calls UT.init with the context for the six listed modes
     * only, and returns whatever UT.exportCsv2File gives for the mode, title, database and this
     * instance.
     */
    public File csvExport2File(String pMode, String pTitle, SQLiteDatabase db, SQLiteInstructions sqlInstructions) {

        entry_log(" DEBUT csvExport2File **** ");

        // supprimer les mises à jour antérieures à un mois
        String sMyDatetime = "";
        String updateDate; // ici c'est 1 mois avant aujourd'hui
        updateDate = calculateDateMinusMonth();

        sMyDatetime = updateDate + "000000";
        deleteUnitesOnUpdateDate(db, sMyDatetime);
        deleteRangementsOnUpdateDate(db, sMyDatetime);
        deleteListeCoursesOnUpdateDate(db, sMyDatetime);
        deleteHistoCoursesOnUpdateDate(db, sMyDatetime);
        deleteMagasinOnUpdateDate(db, sMyDatetime);
        deleteRayonsOnUpdateDate(db, sMyDatetime);
        deleteCategoriesOnUpdateDate(db, sMyDatetime);
        deleteProduitOnUpdateDate(db, sMyDatetime);

        // Modes outside this list skip UT.init and go straight to UT.exportCsv2File.
        switch (pMode) {
            case "SYNCHRO":
            case "SAVE":
            case "RESTORE":
            case "widgetSynchro":
            case "SYNCHRO_AUTO_IN":
            case "SYNCHRO_AUTO_OUT":
                UT.init(_context);
                break;
            default:
                break;
        }
        return UT.exportCsv2File(pMode, pTitle, db, sqlInstructions);
    }





    /**
     * Reads a file in the export format and merges it into the database. It returns "Nb produits
     * updated = N", or the text of an exception that stops the whole read. The first line supplies
     * the column names; each later line is split on ';', its columns are dispatched by header name
     * into the shared fields, and it then becomes either a product or, when column 1 names a label
     * table, a label. Each is inserted or overwritten only when newer. An error inside a row skips
     * only that row.
     */
    public String csvImport(final String myAction,
                            final InputStream myInputStream,
                            final String myMode,
                            final boolean hasGardeNomProduit,
                            final String dateTimeImport,
                            final SQLiteDatabase db,
                            final SQLiteInstructions sqLiteInstructions,
                            final String sinceTimestamp) {

        String myErreur = "";
        BufferedReader reader = null;
        Boolean lireCategories = false;
        Boolean lireRangements = false;
        Boolean lireRayons = false;
        Boolean lireUnitesQte = false;
        Boolean lireListeCourses = false;
        Boolean lireMagasins = false;
        // Counts products inserted or updated; label changes are not counted.
        int nbProduitsUpdated = 0;

        entry_log("");

        try {

            // Must match the charset the exporters use, so bytes written by writeOutputStream or
            // the export writer read back as the same characters.
            Charset characterSet = Charset.forName("ISO-8859-15");
            reader = new BufferedReader(new InputStreamReader(myInputStream, characterSet));

            // For a stream with no line at all, readLine returns null and the split throws into
            // the outer catch, which returns the exception text.
            final String[] tableauEnTeteSI = reader.readLine().split(";"); // La première ligne contient les titres des colonnes
            int posUpdateDateTime = 0;
            // Every row is read for exactly this many columns, so rows are interpreted by the
            // header's layout rather than by their own length.
            final int nbColCsv = tableauEnTeteSI.length;

            // Position de la colonne UPDATE_DATE_TIME, 0 si elle est absente
            for (int iCol = 0; iCol < nbColCsv; iCol++){
                if (tableauEnTeteSI[iCol].equals("UPDATE_DATE_TIME")){
                    posUpdateDateTime = iCol;
                    break;
                }
            }

            String ligne = "";
            int nbLigneCsv = 0;
            idUniteQte = 0;
            idListeCourses = 0;
            idMagasin = 0;
            idRangement = 0;
            idRayon = 0;
            idCategorie = 0;
            // dateTimeImport must hold at least 19 characters, laid out as dd?MM?yyyy?HH:mm:ss;
            // the substrings below rebuild it as yyyyMMddHHmmss. Shorter text throws, and the
            // outer catch returns the error before any row is read.
            myUpdateDate = dateTimeImport.substring(0,10);
            myUpdateTime = dateTimeImport.substring(11,19);
            // Year from characters 6 to 9 of the date, then month, day, and the three pairs of
            // time digits.
            myUpdateDateTime =  myUpdateDate.substring(6,10) +
                    myUpdateDate.substring(3,5) +
                    myUpdateDate.substring(0,2) +
                    myUpdateTime.substring(0,2) +
                    myUpdateTime.substring(3,5) +
                    myUpdateTime.substring(6,8);

            // One iteration per data line; the try inside keeps one bad line from ending the
            // import.
            while ((ligne = reader.readLine()) != null) {

                try {
                    // On découpe la ligne
                    final String[] tableauSI = ligne.split(";"); // On met les éléments de la ligne en cours dans un tableau de String

                    // Counts data lines only, for the detail log, which entry_log_detail discards.
                    nbLigneCsv++;
                    entry_log_detail(nbLigneCsv + " - " + ligne);

                    // The call can still throw, when the line has no element at posUpdateDateTime
                    // or that element is not numeric, and then the catch below skips the line.
                    if (!myMode.equals("FULL")) {
                        // Le résultat n'est pas utilisé : toutes les lignes sont traitées
                        compareDateForUpdate(myMode, tableauSI[posUpdateDateTime], sinceTimestamp).equals("");
                    }

                    // Every per-row field is reset so nothing carries over from the previous line.
                    // The label names and positions are not listed here; they are overwritten when
                    // their own column is read.
                    nomProduit = "";
                    nomProduitOld = "";
                    barCode = "";
                    idCategorie = 0;
                    idListeCourses = 0;
                    idMagasin = 0;
                    idRangement = 0;
                    idRayon = 0;
                    qteProduit = 0;
                    idUniteQte = 0;
                    qtePortion = 0;
                    qtePart = 0;
                    qteConso = 0;
                    frequenceConso = "";
                    seuilAlerteQte = 0;
                    seuilAlerteDateQte = 0;
                    seuilAlerteDateUniteId = 0;
                    datePeremption = "";
                    prixProduit = "";
                    qtePanier = 0;
                    isCheckedPanier = "";
                    isStriked = "";
                    isDeleted = "";
                    isAlerteActive = "";
                    isRefUpdated = "";
                    updateDate = "";
                    updateTime = "";
                    updateDateTime = "";

                    // Columns are handled in header order, so a case may rely on values set by
                    // earlier columns: IS_DELETED (4) and NOM_PRODUIT_OLD (2) come before every
                    // name column, and UPDATE_DATE (5) and UPDATE_TIME (6) come before
                    // UPDATE_DATE_TIME (7).
                    for (int ii1 = 0; ii1 < nbColCsv; ii1++) {

                        String valueTableauSI = "";

                        // Columns missing from the line read as "", which the numeric cases turn
                        // into 0 and the name cases into id 0.
                        if (ii1 < tableauSI.length) {
                            valueTableauSI = tableauSI[ii1];
                        }

                        // Header names that match no case, such as a FLUSH line's first column,
                        // are ignored.
                        switch (tableauEnTeteSI[ii1]) {
                            // Decoding leaves a plain table name such as "table_categories"
                            // unchanged, since it has no "//" and no leading "###"; so at most one
                            // of the six flags below turns true, and any other name makes the line
                            // a product row.
                            case "NOM_PRODUIT":
                                nomProduit = valueTableauSI;
                                nomProduit = convertHexaToString(nomProduit);
                                entry_log_detail(nbLigneCsv + " - " + tableauEnTeteSI[ii1] + " - " + nomProduit + " - " + valueTableauSI);
                                // All six flags are reassigned on every line, so a label flag
                                // never carries over to the next one.
                                lireCategories = nomProduit.equals("table_categories");
                                lireRangements = nomProduit.equals("table_rangements");
                                lireRayons = nomProduit.equals("table_rayons");
                                lireUnitesQte = nomProduit.equals("table_unites_qte");
                                lireListeCourses = nomProduit.equals("table_listecourses");
                                lireMagasins = nomProduit.equals("table_magasins");

                                break;
                            case "NOM_PRODUIT_OLD":
                                // On label rows this is the label's former name, used below both
                                // for the lookups and as the NomLabelOld written on update.
                                nomProduitOld = valueTableauSI;
                                nomProduitOld = convertHexaToString(nomProduitOld);
                                entry_log_detail(nbLigneCsv + " - " + tableauEnTeteSI[ii1] + " - " + nomProduitOld + " - " + valueTableauSI);
                                break;
                            case "BARCODE":
                                // Kept as written; barcodes are not in code form.
                                barCode = valueTableauSI;
                                entry_log_detail(nbLigneCsv + " - " + tableauEnTeteSI[ii1] + " - " + barCode + " - " + valueTableauSI);
                                break;
                            case "QTE_PRODUIT":
                                // Integer.valueOf throws on non-numeric text, and the per-row
                                // catch then drops the line.
                                if (valueTableauSI.equals("")) {
                                    qteProduit = 0;
                                } else {
                                    qteProduit = Integer.valueOf(valueTableauSI);
                                }
                                break;
                            case "ID_UNITE_QTE":
                                if (valueTableauSI.equals("")) {
                                    idUniteQte = 0;
                                } else {
                                    // The line start reset idUniteQte to 0, so this guard passes
                                    // and the file's id is kept; the name column that follows
                                    // decides whether a lookup by name replaces it.
                                    if (idUniteQte <= 8) {
                                        idUniteQte = Integer.valueOf(valueTableauSI);
                                    }
                                }
                                entry_log_detail(nbLigneCsv + " - " + tableauEnTeteSI[ii1] + " - " + idUniteQte + " - " + valueTableauSI);
                                break;
                            // An empty name sets the id to 0. Ids up to 8 are kept as read with no
                            // lookup. Above 8, the file's id is replaced by the local id of the
                            // unit matched by name, or by 0 when nothing matches, which for a unit
                            // row means insert.
                            case "NOM_UNITE_QTE":
                                nomUniteQte = valueTableauSI;
                                nomUniteQte = convertHexaToString(nomUniteQte);
                                if (nomUniteQte.equals("")) {
                                    idUniteQte = 0;
                                } else {
                                    if (idUniteQte <= 8) {
                                        // Rien à rechercher pour ces ids
                                    } else {
                                        // The lookup chain, each step tried only if the previous
                                        // one found nothing: the name with the row's deletion
                                        // flag, the row's old name as a current name, the name
                                        // among old names, then the old name among old names.
                                        myUniteQte = sqLiteInstructions.getUniteQteWithNom(db, nomUniteQte, isDeleted);
                                        if (myUniteQte == null) {
                                            // Skipped when the old name is empty or equal to the
                                            // name, because the previous query already covered
                                            // that value.
                                            if (!nomProduitOld.equals("") && !nomProduitOld.equals(nomUniteQte)) {
                                                myUniteQte = sqLiteInstructions.getUniteQteWithNom(db, nomProduitOld, isDeleted);
                                            }
                                            if (myUniteQte == null) {
                                                // Now the name is searched among the former names,
                                                // which covers a unit renamed on this device after
                                                // the file was made.
                                                myUniteQte = sqLiteInstructions.getUniteQteWithNomOld(db, nomUniteQte, isDeleted);
                                                if (myUniteQte == null) {
                                                    if (!nomProduitOld.equals("") && !nomProduitOld.equals(myUniteQte)) {
                                                        myUniteQte = sqLiteInstructions.getUniteQteWithNomOld(db, nomProduitOld, isDeleted);
                                                    }
                                                }
                                            }
                                            if (myUniteQte == null) {
                                                idUniteQte = 0;
                                            } else {
                                                idUniteQte = myUniteQte.getId();
                                            }
                                        } else {
                                            idUniteQte = myUniteQte.getId();
                                        }
                                        // Last resort is the same name under the opposite deletion
                                        // flag ("X" when the row is not deleted, "" otherwise), so
                                        // a unit whose deletion state differs is still matched.
                                        if (myUniteQte == null) {
                                            if (isDeleted.equals("")) {
                                                myUniteQte = sqLiteInstructions.getUniteQteWithNom(db, nomUniteQte, "X");
                                            } else {
                                                myUniteQte = sqLiteInstructions.getUniteQteWithNom(db, nomUniteQte, "");
                                            }
                                        }
                                        // The id ends up as the local id of the match, or 0 when
                                        // the whole chain failed.
                                        if (myUniteQte == null) {
                                            idUniteQte = 0;
                                        } else {
                                            idUniteQte = myUniteQte.getId();
                                        }
                                    }
                                }
                                entry_log_detail(nbLigneCsv + " - " + tableauEnTeteSI[ii1] + " - " + idUniteQte + " - " + nomUniteQte + " - " + valueTableauSI);
                                break;
                            case "POS_UNITE_QTE":
                                if (valueTableauSI.equals("")) {
                                    posUniteQte = 0;
                                } else {
                                    // Kept for the label row itself; products do not store the
                                    // unit position.
                                    posUniteQte = Integer.valueOf(valueTableauSI);
                                }
                                break;
                            case "IDLISTECOURSES":
                                if (valueTableauSI.equals("")) {
                                    idListeCourses = 0;
                                } else {
                                    // Same pattern for shopping lists, with 5 as the threshold;
                                    // the reset at line start means the file's id is always taken
                                    // here.
                                    if (idListeCourses <= 5) {
                                        idListeCourses = Integer.valueOf(valueTableauSI);
                                    }
                                }
                                entry_log_detail(nbLigneCsv + " - " + tableauEnTeteSI[ii1] + " - " + idListeCourses + " - " + valueTableauSI);
                                break;
                            case "NOM_LISTECOURSES":
                                nomListeCourses = valueTableauSI;
                                nomListeCourses = convertHexaToString(nomListeCourses);
                                if (nomListeCourses.equals("")) {
                                    idListeCourses = 0;
                                } else {
                                    if (idListeCourses <= 5) {
                                        // Rien à rechercher pour ces ids
                                    } else {
                                        // Same four-step chain as for units, on
                                        // table_listecourses: name, old name as name, name as old
                                        // name, old name as old name.
                                        myListeCourses = sqLiteInstructions.getListeCoursesWithNom(db, nomListeCourses, isDeleted);
                                        if (myListeCourses == null) {
                                            if (!nomProduitOld.equals("") && !nomProduitOld.equals(nomListeCourses)) {
                                                myListeCourses = sqLiteInstructions.getListeCoursesWithNom(db, nomProduitOld, isDeleted);
                                            }
                                            if (myListeCourses == null) {
                                                myListeCourses = sqLiteInstructions.getListeCoursesWithNomOld(db, nomListeCourses, isDeleted);
                                                if (myListeCourses == null) {
                                                    if (!nomProduitOld.equals("") && !nomProduitOld.equals(myListeCourses)) {
                                                        myListeCourses = sqLiteInstructions.getListeCoursesWithNomOld(db, nomProduitOld, isDeleted);
                                                    }
                                                }
                                            }
                                            if (myListeCourses == null) {
                                                idListeCourses = 0;
                                            } else {
                                                idListeCourses = myListeCourses.getId();
                                            }
                                        } else {
                                            idListeCourses = myListeCourses.getId();
                                        }
                                        // Opposite deletion flag as last resort, then id 0 if
                                        // still nothing.
                                        if (myListeCourses == null) {
                                            if (isDeleted.equals("")) {
                                                myListeCourses = sqLiteInstructions.getListeCoursesWithNom(db, nomListeCourses, "X");
                                            } else {
                                                myListeCourses = sqLiteInstructions.getListeCoursesWithNom(db, nomListeCourses, "");
                                            }
                                        }
                                        if (myListeCourses == null) {
                                            idListeCourses = 0;
                                        } else {
                                            idListeCourses = myListeCourses.getId();
                                        }
                                    }
                                }
                                entry_log_detail(nbLigneCsv + " - " + tableauEnTeteSI[ii1] + " - " + idListeCourses + " - " + nomListeCourses + " - " + valueTableauSI);
                                break;
                            case "POS_LISTECOURSES":
                                if (valueTableauSI.equals("")) {
                                    posListeCourses = 0;
                                } else {
                                    posListeCourses = Integer.valueOf(valueTableauSI);
                                }
                                break;
                            case "IDMAGASIN":
                                if (valueTableauSI.equals("")) {
                                    idMagasin = 0;
                                } else {
                                    // Stores use 5 as the threshold, like shopping lists.
                                    if (idMagasin <= 5) {
                                        idMagasin = Integer.valueOf(valueTableauSI);
                                    }
                                }
                                break;
                            case "NOM_MAGASIN":
                                nomMagasin = valueTableauSI;
                                nomMagasin = convertHexaToString(nomMagasin);
                                if (nomMagasin.equals("")) {
                                    idMagasin = 0;
                                } else {
                                    if (idMagasin <= 5) {
                                        // Rien à rechercher pour ces ids
                                    } else {
                                        // Same lookup chain on table_magasins, using the row's
                                        // deletion flag read earlier from column 4.
                                        myMagasin = sqLiteInstructions.getMagasinWithNom(db, nomMagasin, isDeleted);
                                        if (myMagasin == null) {
                                            if (!nomProduitOld.equals("") && !nomProduitOld.equals(nomMagasin)) {
                                                myMagasin = sqLiteInstructions.getMagasinWithNom(db, nomProduitOld, isDeleted);
                                            }
                                            if (myMagasin == null) {
                                                myMagasin = sqLiteInstructions.getMagasinWithNomOld(db, nomMagasin, isDeleted);
                                                if (myMagasin == null) {
                                                    if (!nomProduitOld.equals("") && !nomProduitOld.equals(myMagasin)) {
                                                        myMagasin = sqLiteInstructions.getMagasinWithNomOld(db, nomProduitOld, isDeleted);
                                                    }
                                                }
                                            }
                                            if (myMagasin == null) {
                                                idMagasin = 0;
                                            } else {
                                                idMagasin = myMagasin.getId();
                                            }
                                        } else {
                                            idMagasin = myMagasin.getId();
                                        }
                                        // Opposite deletion flag as last resort for stores.
                                        if (myMagasin == null) {
                                            if (isDeleted.equals("")) {
                                                myMagasin = sqLiteInstructions.getMagasinWithNom(db, nomMagasin, "X");
                                            } else {
                                                myMagasin = sqLiteInstructions.getMagasinWithNom(db, nomMagasin, "");
                                            }
                                        }
                                        if (myMagasin == null) {
                                            idMagasin = 0;
                                        } else {
                                            idMagasin = myMagasin.getId();
                                        }
                                    }
                                }
                                break;
                            case "POS_MAGASIN":
                                if (valueTableauSI.equals("")) {
                                    posMagasin = 0;
                                } else {
                                    posMagasin = Integer.valueOf(valueTableauSI);
                                }
                                break;
                            case "ID_RANGEMENT":
                                if (valueTableauSI.equals("")) {
                                    idRangement = 0;
                                } else {
                                    // Storage places use 9 as the threshold.
                                    if (idRangement <= 9) {
                                        idRangement = Integer.valueOf(valueTableauSI);
                                    }
                                }
                                break;
                            case "NOM_RANGEMENT":
                                nomRangement = valueTableauSI;
                                nomRangement = convertHexaToString(nomRangement);
                                if (nomRangement.equals("")) {
                                    idRangement = 0;
                                } else {
                                    if (idRangement <= 9) {
                                        // Rien à rechercher pour ces ids
                                    } else {
                                        // Same lookup chain on table_rangements.
                                        myRangement = sqLiteInstructions.getRangementWithNom(db, nomRangement, isDeleted);
                                        if (myRangement == null) {
                                            if (!nomProduitOld.equals("") && !nomProduitOld.equals(nomRangement)) {
                                                myRangement = sqLiteInstructions.getRangementWithNom(db, nomProduitOld, isDeleted);
                                            }
                                            if (myRangement == null) {
                                                myRangement = sqLiteInstructions.getRangementWithNomOld(db, nomRangement, isDeleted);
                                                if (myRangement == null) {
                                                    if (!nomProduitOld.equals("") && !nomProduitOld.equals(myRangement)) {
                                                        myRangement = sqLiteInstructions.getRangementWithNomOld(db, nomProduitOld, isDeleted);
                                                    }
                                                }
                                            }
                                            if (myRangement == null) {
                                                idRangement = 0;
                                            } else {
                                                idRangement = myRangement.getId();
                                            }
                                        } else {
                                            idRangement = myRangement.getId();
                                        }
                                        // Opposite deletion flag as last resort for storage
                                        // places.
                                        if (myRangement == null) {
                                            if (isDeleted.equals("")) {
                                                myRangement = sqLiteInstructions.getRangementWithNom(db, nomRangement, "X");
                                            } else {
                                                myRangement = sqLiteInstructions.getRangementWithNom(db, nomRangement, "");
                                            }
                                        }
                                        if (myRangement == null) {
                                            idRangement = 0;
                                        } else {
                                            idRangement = myRangement.getId();
                                        }
                                    }
                                }
                                break;
                            case "POS_RANGEMENT":
                                if (valueTableauSI.equals("")) {
                                    posRangement = 0;
                                } else {
                                    posRangement = Integer.valueOf(valueTableauSI);
                                }
                                break;
                            case "ID_RAYON":
                                if (valueTableauSI.equals("")) {
                                    idRayon = 0;
                                } else {
                                    // Aisles use 25 as the threshold.
                                    if (idRayon <= 25) {
                                        idRayon = Integer.valueOf(valueTableauSI);
                                    }
                                }
                                break;
                            case "NOM_RAYON":
                                nomRayon = valueTableauSI;
                                nomRayon = convertHexaToString(nomRayon);
                                if (nomRayon.equals("")) {
                                    idRayon = 0;
                                } else {
                                    if (idRayon <= 25) {
                                        // Rien à rechercher pour ces ids
                                    } else {
                                        // Same lookup chain on table_rayons.
                                        myRayon = sqLiteInstructions.getRayonWithNom(db, nomRayon, isDeleted);
                                        if (myRayon == null) {
                                            if (!nomProduitOld.equals("") && !nomProduitOld.equals(nomRayon)) {
                                                myRayon = sqLiteInstructions.getRayonWithNom(db, nomProduitOld, isDeleted);
                                            }
                                            if (myRayon == null) {
                                                myRayon = sqLiteInstructions.getRayonWithNomOld(db, nomRayon, isDeleted);
                                                if (myRayon == null) {
                                                    if (!nomProduitOld.equals("") && !nomProduitOld.equals(myRayon)) {
                                                        myRayon = sqLiteInstructions.getRayonWithNomOld(db, nomProduitOld, isDeleted);
                                                    }
                                                }
                                            }
                                            if (myRayon == null) {
                                                idRayon = 0;
                                            } else {
                                                idRayon = myRayon.getId();
                                            }
                                        } else {
                                            idRayon = myRayon.getId();
                                        }
                                        // Opposite deletion flag as last resort for aisles.
                                        if (myRayon == null) {
                                            if (isDeleted.equals("")) {
                                                myRayon = sqLiteInstructions.getRayonWithNom(db, nomRayon, "X");
                                            } else {
                                                myRayon = sqLiteInstructions.getRayonWithNom(db, nomRayon, "");
                                            }
                                        }
                                        if (myRayon == null) {
                                            idRayon = 0;
                                        } else {
                                            idRayon = myRayon.getId();
                                        }
                                    }
                                }
                                break;
                            case "POS_RAYON":
                                if (valueTableauSI.equals("")) {
                                    posRayon = 0;
                                } else {
                                    posRayon = Integer.valueOf(valueTableauSI);
                                }
                                break;
                            case "ID_CATEGORIE":
                                if (valueTableauSI.equals("")) {
                                    idCategorie = 0;
                                } else {
                                    // Categories use 11 as the threshold.
                                    if (idCategorie <= 11) {
                                        idCategorie = Integer.valueOf(valueTableauSI);
                                    }
                                }
                                break;
                            case "NOM_CATEGORIE":
                                nomCategorie = valueTableauSI;
                                nomCategorie = convertHexaToString(nomCategorie);
                                if (nomCategorie.equals("")) {
                                    idCategorie = 0;
                                } else {
                                    if (idCategorie <= 11) {
                                        // Rien à rechercher pour ces ids
                                    } else {
                                        // Same lookup chain on table_categories.
                                        myCategorie = sqLiteInstructions.getCategorieWithNom(db, nomCategorie, isDeleted);
                                        if (myCategorie == null) {
                                            if (!nomProduitOld.equals("") && !nomProduitOld.equals(nomCategorie)) {
                                                myCategorie = sqLiteInstructions.getCategorieWithNom(db, nomProduitOld, isDeleted);
                                            }
                                            if (myCategorie == null) {
                                                myCategorie = sqLiteInstructions.getCategorieWithNomOld(db, nomCategorie, isDeleted);
                                                if (myCategorie == null) {
                                                    if (!nomProduitOld.equals("") && !nomProduitOld.equals(myCategorie)) {
                                                        myCategorie = sqLiteInstructions.getCategorieWithNomOld(db, nomProduitOld, isDeleted);
                                                    }
                                                }
                                            }
                                            if (myCategorie == null) {
                                                idCategorie = 0;
                                            } else {
                                                idCategorie = myCategorie.getId();
                                            }
                                        } else {
                                            idCategorie = myCategorie.getId();
                                        }
                                        // Opposite deletion flag as last resort for categories.
                                        if (myCategorie == null) {
                                            if (isDeleted.equals("")) {
                                                myCategorie = sqLiteInstructions.getCategorieWithNom(db, nomCategorie, "X");
                                            } else {
                                                myCategorie = sqLiteInstructions.getCategorieWithNom(db, nomCategorie, "");
                                            }
                                        }
                                        if (myCategorie == null) {
                                            idCategorie = 0;
                                        } else {
                                            idCategorie = myCategorie.getId();
                                        }
                                    }
                                }
                                break;
                            case "POS_CATEGORIE":
                                if (valueTableauSI.equals("")) {
                                    posCategorie = 0;
                                } else {
                                    posCategorie = Integer.valueOf(valueTableauSI);
                                }
                                break;
                            case "PRIX_PRODUIT":
                                if (valueTableauSI.equals("")) {
                                    // An empty price becomes "0.00"; any other text is kept
                                    // without checking its format.
                                    prixProduit = "0.00";
                                } else {
                                    prixProduit = valueTableauSI;
                                }
                                break;
                            case "QTE_PANIER":
                                if (valueTableauSI.equals("")) {
                                    qtePanier = 0;
                                } else {
                                    qtePanier = Integer.valueOf(valueTableauSI);
                                }
                                break;
                            case "PANIER":
                                // PANIER and PRODUIT_BARRE are kept as written, normally "X" or
                                // "".
                                isCheckedPanier = valueTableauSI;
                                break;
                            case "PRODUIT_BARRE":
                                isStriked = valueTableauSI;
                                break;
                            // Read in column 4, before every name column, so all name lookups in
                            // this line use this row's deletion flag.
                            case "IS_DELETED":
                                isDeleted = valueTableauSI;
                                break;
                            // ALERTE_ACTIVE and REF_UPDATED are copied as text; updateProduit
                            // later overrides REF_UPDATED with "X" anyway.
                            case "ALERTE_ACTIVE":
                                isAlerteActive = valueTableauSI;
                                break;
                            case "REF_UPDATED":
                                isRefUpdated = valueTableauSI;
                                break;
                            // UPDATE_DATE and UPDATE_TIME are needed before column 7 to rebuild
                            // the stamp.
                            case "UPDATE_DATE":
                                updateDate = valueTableauSI;
                                break;
                            case "UPDATE_TIME":
                                updateTime = valueTableauSI;
                                break;
                            case "UPDATE_DATE_TIME":
                                // Recalculé à partir de la date et de l'heure lues s'il y en a une
                                updateDateTime = valueTableauSI;
                                // With a non-empty date, the time must hold at least 8 characters
                                // or the substring throws and drops the line. For a date
                                // dd.MM.yyyy and a time HH:mm:ss, the result is yyyyMMddHHmmss;
                                // with an empty date, the file's own column 7 value is kept.
                                if (!updateDate.equals("")) {
                                    updateDateTime =  updateDate.substring(6,10) +
                                            updateDate.substring(3,5) +
                                            updateDate.substring(0,2) +
                                            updateTime.substring(0,2) +
                                            updateTime.substring(3,5) +
                                            updateTime.substring(6,8);
                                }
                                break;
                            case "DATE_PEREMPTION":
                                // A "0" here is stored as an empty expiry date.
                                if (valueTableauSI.equals("0")) {
                                    datePeremption = "";
                                } else {
                                    datePeremption = valueTableauSI;
                                }
                                break;
                            case "QTE_PORTION":
                                if (valueTableauSI.equals("")) {
                                    qtePortion = 0;
                                } else {
                                    qtePortion = Integer.valueOf(valueTableauSI);
                                }
                                break;
                            case "QTE_PART":
                                if (valueTableauSI.equals("")) {
                                    qtePart = 0;
                                } else {
                                    qtePart = Integer.valueOf(valueTableauSI);
                                }
                                break;
                            case "QTE_CONSO":
                                if (valueTableauSI.equals("")) {
                                    qteConso = 0;
                                } else {
                                    qteConso = Integer.valueOf(valueTableauSI);
                                }
                                break;
                            case "FREQUENCE_CONSO":
                                frequenceConso = valueTableauSI;
                                break;
                            case "SEUIL_ALERTE_QTE":
                                if (valueTableauSI.equals("")) {
                                    seuilAlerteQte = 0;
                                } else {
                                    seuilAlerteQte = Integer.valueOf(valueTableauSI);
                                }
                                break;
                            case "SEUIL_ALERTE_DATE_QTE":
                                if (valueTableauSI.equals("")) {
                                    seuilAlerteDateQte = 0;
                                } else {
                                    seuilAlerteDateQte = Integer.valueOf(valueTableauSI);
                                }
                                break;
                            case "SEUIL_ALERTE_UNITE_ID":
                                if (valueTableauSI.equals("")) {
                                    seuilAlerteDateUniteId = 0;
                                } else {
                                    seuilAlerteDateUniteId = Integer.valueOf(valueTableauSI);
                                }
                                break;
                        }
                    }

                    // Stays null for label rows; the check in the final non-FULL block depends on
                    // that.
                    Produit myProduit = null;

                    // Label rows build no product; only the label blocks further down act on them.
                    if (lireCategories ||
                            lireRangements ||
                            lireRayons ||
                            lireUnitesQte ||
                            lireListeCourses ||
                            lireMagasins) {

                        myProduit = null;

                    } else {

                        // Every value gathered from the columns, including the file's own update
                        // stamps, goes into the product. Unlike labels, products keep the file's
                        // dates.
                        myProduit = new Produit(
                                nomProduit,
                                nomProduitOld,
                                barCode,
                                idCategorie,
                                idListeCourses,
                                idMagasin,
                                idRangement,
                                idRayon,
                                qteProduit,
                                idUniteQte,
                                qtePortion,
                                qtePart,
                                qteConso,
                                frequenceConso,
                                seuilAlerteQte,
                                seuilAlerteDateQte,
                                seuilAlerteDateUniteId,
                                datePeremption,
                                prixProduit,
                                qtePanier,
                                isCheckedPanier,
                                isStriked,
                                isDeleted,
                                isAlerteActive,
                                isRefUpdated,
                                updateDate,
                                updateTime,
                                updateDateTime);

                        // Both placeholders are replaced before use; _produitRef is only filled on
                        // the Produit_Ref path below.
                        Produit _produitWithNom = new Produit();
                        ProduitRef _produitRef = new ProduitRef();

                        // Matching follows the same chain as the labels: name, old name as name,
                        // name as old name, old name as old name, then the name under the opposite
                        // deletion flag.
                        _produitWithNom = getProduitWithNom(db, nomProduit, isDeleted);
                        // Sinon on essaie avec l'ancien nom
                        if (_produitWithNom == null) {
                            if (!nomProduitOld.equals("") && !nomProduitOld.equals(nomProduit)) {
                                _produitWithNom = getProduitWithNom(db, nomProduitOld, isDeleted);
                            }
                            if (_produitWithNom == null) {
                                _produitWithNom = getProduitWithNomOld(db, nomProduit, isDeleted);
                            }
                            if (_produitWithNom == null) {
                                if (!nomProduitOld.equals("") && !nomProduitOld.equals(nomProduit)) {
                                    _produitWithNom = getProduitWithNomOld(db, nomProduitOld, isDeleted);
                                }
                            }
                        }
                        // Only the current name is retried with the opposite flag, not the old
                        // name.
                        if (_produitWithNom == null) {
                            if (isDeleted.equals("")) {
                                _produitWithNom = getProduitWithNom(db, nomProduit, "X");
                            } else {
                                _produitWithNom = getProduitWithNom(db, nomProduit, "");
                            }
                        }
                        // With no local match the product is inserted. When the caller does not
                        // keep the file's names and the old name starts with "Produit_Ref", the
                        // name is first replaced by the current name of the reference product that
                        // has that old name.
                        if (_produitWithNom == null) {
                            if (!hasGardeNomProduit) {
                                String nomProduitOld_Temp = nomProduitOld;
                                // Produit de la carte renommé : on retrouve le produit de référence
                                // via son ancien nom et on reprend son nom
                                if (nomProduitOld_Temp.startsWith("Produit_Ref")) {
                                    // Returns null when no reference product has that old name;
                                    // the file's name is then kept.
                                    _produitRef = getProduitRefWithNomProduitOld(db, nomProduitOld_Temp);
                                    if (_produitRef != null) {
                                        myProduit.setNomProduit(_produitRef.getNomProduit());
                                    }
                                }
                            }
                            // The counter rises whatever insertProduit returns, so it counts
                            // attempts.
                            insertProduit(db, myProduit);
                            nbProduitsUpdated ++;
                            // Every 100th product inserted or updated posts a progress toast with
                            // the running count, copied into a final variable for the Runnable.
                            if (nbProduitsUpdated % 100 == 0) {
                                final int myNbProdUpdatedForToast = nbProduitsUpdated;
                                Looper mainLooper = Looper.getMainLooper();
                                Handler mHandler = new Handler(mainLooper);
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (myNbProdUpdatedForToast <= 1) {
                                            Toast.makeText(_context, myNbProdUpdatedForToast + " " +
                                                            _context.getResources().getString(
                                                                    _context.getResources().getIdentifier(
                                                                            "@string/infoProduitRestaure",
                                                                            "base-strings",
                                                                            _context.getPackageName())),
                                                    Toast.LENGTH_SHORT).show();

                                        } else {
                                            Toast.makeText(_context, myNbProdUpdatedForToast + " " +
                                                            _context.getResources().getString(
                                                                    _context.getResources().getIdentifier(
                                                                            "@string/infoProduitsRestaures",
                                                                            "base-strings",
                                                                            _context.getPackageName())),
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }

                        } else {
                            // On a local match the row takes the local id, and the product is
                            // overwritten only when compareDateForUpdate finds the file's stamp
                            // newer, or always in FULL mode; updateProduit also sets REF_UPDATED
                            // to X.
                            idProduit = _produitWithNom.getId();
                            myProduit.setId(idProduit);
                            // The file's stamp is passed first, so equal stamps give "" and leave
                            // the local product unchanged.
                            if (compareDateForUpdate(myMode, myProduit.getUpdateDateTime(), _produitWithNom.getUpdateDateTime()).equals("X")) {
                                updateProduit(db, idProduit, myProduit);
                                nbProduitsUpdated ++;
                                if (nbProduitsUpdated % 100 == 0) {
                                    final int myNbProdUpdatedForToast = nbProduitsUpdated;
                                    Looper mainLooper = Looper.getMainLooper();
                                    Handler mHandler = new Handler(mainLooper);
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (myNbProdUpdatedForToast <= 1) {
                                                Toast.makeText(_context, myNbProdUpdatedForToast + " " +
                                                                _context.getResources().getString(
                                                                        _context.getResources().getIdentifier(
                                                                                "@string/infoProduitRestaure",
                                                                                "base-strings",
                                                                                _context.getPackageName())),
                                                        Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(_context, myNbProdUpdatedForToast + " " +
                                                                _context.getResources().getString(
                                                                        _context.getResources().getIdentifier(
                                                                                "@string/infoProduitsRestaures",
                                                                                "base-strings",
                                                                                _context.getPackageName())),
                                                        Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }

                    // Runs only for a line whose column 1 named table_unites_qte; an empty unit
                    // name leaves the line without effect.
                    if (lireUnitesQte) {

                        if (!nomUniteQte.equals("")) {
                            // Id 0 after the column pass means no local match, so the unit is
                            // inserted with the import time as its dates and an empty old name,
                            // and then read back by name to get its new id.
                            if (idUniteQte == 0) {
                                // Libellé introuvable : on le crée
                                myUniteQte = new UniteQte();
                                myUniteQte.setNomLabel(nomUniteQte);
                                myUniteQte.setPosLabel(posUniteQte);
                                myUniteQte.setNomLabelOld("");
                                myUniteQte.setIsDeleted(isDeleted);
                                myUniteQte.setIdListeCourses(idListeCourses);
                                myUniteQte.setUpdateDate(myUpdateDate);
                                myUniteQte.setUpdateTime(myUpdateTime);
                                myUniteQte.setUpdateDateTime(myUpdateDateTime);
                                // The return value of insertUniteQte is not used; the id comes
                                // from reading the unit back.
                                sqLiteInstructions.insertUniteQte(db, myUniteQte);
                                entry_log_detail(nbLigneCsv + " - " + idListeCourses + " - " + nomListeCourses + " - INSERT");
                                // Returns null if the insert failed, and getId then throws, which
                                // the per-row catch turns into a skipped line.
                                myUniteQte = sqLiteInstructions.getUniteQteWithNom(db, nomUniteQte, isDeleted);
                                idUniteQte = myUniteQte.getId();
                            } else {
                                // Au-delà de 8, le libellé a déjà été recherché à la lecture de la ligne
                                if (idUniteQte <= 8) {
                                    // Ids up to 8 were kept as read, so the local unit is loaded
                                    // by id here; unless hasGardeNomProduit is set, the local name
                                    // then replaces the file's name.
                                    myUniteQte = sqLiteInstructions.getUniteQteWithId(db, idUniteQte);
                                    if (!hasGardeNomProduit) {
                                        nomUniteQte = myUniteQte.getNomLabel();
                                    }
                                }
                                // The file's UPDATE_DATE_TIME is compared with the stored one. On
                                // "X" the unit takes the file's name, position, deletion flag,
                                // list id and old name, while its dates become the import time
                                // rather than the file's.
                                String updQteOK = compareDateForUpdate(myMode, updateDateTime, myUniteQte.getUpdateDateTime());
                                entry_log_detail(nbLigneCsv + " - " + idUniteQte + " - " + nomUniteQte + " - UPDATE = " + updQteOK);
                                if (updQteOK.equals("X")) {
                                    myUniteQte.setNomLabel(nomUniteQte);
                                    myUniteQte.setPosLabel(posUniteQte);
                                    myUniteQte.setNomLabelOld(nomProduitOld);
                                    myUniteQte.setIsDeleted(isDeleted);
                                    myUniteQte.setIdListeCourses(idListeCourses);
                                    myUniteQte.setUpdateDate(myUpdateDate);
                                    myUniteQte.setUpdateTime(myUpdateTime);
                                    myUniteQte.setUpdateDateTime(myUpdateDateTime);
                                    // c_label_update_deleted is passed as the flag that decides
                                    // between updating any row with this id and only a non-deleted
                                    // one.
                                    sqLiteInstructions.updateUniteQte(db, idUniteQte, myUniteQte, c_label_update_deleted);
                                }
                            }
                        }
                    }
                    // Same steps for shopping lists, with 5 as the threshold. A list has no list
                    // id of its own, so none is set.
                    if (lireListeCourses) {

                        if (!nomListeCourses.equals("")) {
                            // Id 0 means the name matched no local list: insert it, then read it
                            // back by name for its id.
                            if (idListeCourses == 0) {
                                // Libellé introuvable : on le crée
                                myListeCourses = new ListeCourses();
                                myListeCourses.setNomLabel(nomListeCourses);
                                myListeCourses.setPosLabel(posListeCourses);
                                myListeCourses.setNomLabelOld("");
                                myListeCourses.setIsDeleted(isDeleted);
                                myListeCourses.setUpdateDate(myUpdateDate);
                                myListeCourses.setUpdateTime(myUpdateTime);
                                myListeCourses.setUpdateDateTime(myUpdateDateTime);
                                entry_log_detail(nbLigneCsv + " - " + idListeCourses + " - " + nomListeCourses + " - INSERT");
                                // The return value of insertListeCourses is ignored in favour of
                                // reading the list back, which also fails through the catch if the
                                // insert did not happen.
                                sqLiteInstructions.insertListeCourses(db, myListeCourses);
                                // Read back with the row's deletion flag, the same one the insert
                                // stored.
                                myListeCourses = sqLiteInstructions.getListeCoursesWithNom(db, nomListeCourses, isDeleted);
                                idListeCourses = myListeCourses.getId();
                            } else {
                                // Au-delà de 5, le libellé a déjà été recherché à la lecture de la ligne
                                if (idListeCourses <= 5) {
                                    myListeCourses = sqLiteInstructions.getListeCoursesWithId(db, idListeCourses);
                                    if (!hasGardeNomProduit) {
                                        nomListeCourses = myListeCourses.getNomLabel();
                                    }
                                }
                                // File stamp against stored stamp, in this order, unless the mode
                                // is FULL.
                                String updQteOK = compareDateForUpdate(myMode, updateDateTime, myListeCourses.getUpdateDateTime());
                                entry_log_detail(nbLigneCsv + " - " + idListeCourses + " - " + nomListeCourses + " - UPDATE = " + updQteOK);
                                if (updQteOK.equals("X")) {
                                    myListeCourses.setNomLabel(nomListeCourses);
                                    myListeCourses.setPosLabel(posListeCourses);
                                    myListeCourses.setNomLabelOld(nomProduitOld);
                                    myListeCourses.setIsDeleted(isDeleted);
                                    myListeCourses.setUpdateDate(myUpdateDate);
                                    myListeCourses.setUpdateTime(myUpdateTime);
                                    myListeCourses.setUpdateDateTime(myUpdateDateTime);
                                    // Overwrites name, position, deletion flag and old name, with
                                    // the import time as the new dates.
                                    sqLiteInstructions.updateListeCourses(db, idListeCourses, myListeCourses, c_label_update_deleted);
                                }
                            }
                        }
                    }
                    // Same steps for stores, with 5 as the threshold; a new or updated store also
                    // takes the row's list id from columns 19 to 21.
                    if (lireMagasins) {

                        if (!nomMagasin.equals("")) {
                            // No local store matched: insert one with the import dates and read it
                            // back by name.
                            if (idMagasin == 0) {
                                // Libellé introuvable : on le crée
                                myMagasin = new Magasin();
                                myMagasin.setNomLabel(nomMagasin);
                                myMagasin.setPosLabel(posMagasin);
                                myMagasin.setNomLabelOld("");
                                myMagasin.setIsDeleted(isDeleted);
                                myMagasin.setIdListeCourses(idListeCourses);
                                myMagasin.setUpdateDate(myUpdateDate);
                                myMagasin.setUpdateTime(myUpdateTime);
                                myMagasin.setUpdateDateTime(myUpdateDateTime);
                                // The store's list link comes from idListeCourses, resolved
                                // earlier on this line from columns 19 to 21.
                                sqLiteInstructions.insertMagasin(db, myMagasin);
                                myMagasin = sqLiteInstructions.getMagasinWithNom(db, nomMagasin, isDeleted);
                                idMagasin = myMagasin.getId();
                            } else {
                                // Au-delà de 5, le libellé a déjà été recherché à la lecture de la ligne
                                if (idMagasin <= 5) {
                                    myMagasin = sqLiteInstructions.getMagasinWithId(db, idMagasin);
                                    if (!hasGardeNomProduit) {
                                        nomMagasin = myMagasin.getNomLabel();
                                    }
                                }
                                // Only a newer file stamp, or FULL mode, overwrites the store.
                                if (compareDateForUpdate(myMode, updateDateTime, myMagasin.getUpdateDateTime()).equals("X")) {
                                    myMagasin.setNomLabel(nomMagasin);
                                    myMagasin.setPosLabel(posMagasin);
                                    myMagasin.setNomLabelOld(nomProduitOld);
                                    myMagasin.setIsDeleted(isDeleted);
                                    myMagasin.setIdListeCourses(idListeCourses);
                                    myMagasin.setUpdateDate(myUpdateDate);
                                    myMagasin.setUpdateTime(myUpdateTime);
                                    myMagasin.setUpdateDateTime(myUpdateDateTime);
                                    // Same forced-or-not flag as the other label updates.
                                    sqLiteInstructions.updateMagasin(db, idMagasin, myMagasin, c_label_update_deleted);
                                }
                            }
                        }
                    }
                    // Same steps for storage places, with 9 as the threshold.
                    if (lireRangements) {

                        if (!nomRangement.equals("")) {
                            // No local storage place matched: insert, then read back by name for
                            // the id.
                            if (idRangement == 0) {
                                // Libellé introuvable : on le crée
                                myRangement = new Rangement();
                                myRangement.setNomLabel(nomRangement);
                                myRangement.setPosLabel(posRangement);
                                myRangement.setNomLabelOld("");
                                myRangement.setIsDeleted(isDeleted);
                                myRangement.setIdListeCourses(idListeCourses);
                                myRangement.setUpdateDate(myUpdateDate);
                                myRangement.setUpdateTime(myUpdateTime);
                                myRangement.setUpdateDateTime(myUpdateDateTime);
                                // Insert with the import dates, the row's flag and its list id.
                                sqLiteInstructions.insertRangement(db, myRangement);
                                myRangement = sqLiteInstructions.getRangementWithNom(db, nomRangement, isDeleted);
                                idRangement = myRangement.getId();
                            } else {
                                // Au-delà de 9, le libellé a déjà été recherché à la lecture de la ligne
                                if (idRangement <= 9) {
                                    myRangement = sqLiteInstructions.getRangementWithId(db, idRangement);
                                    if (!hasGardeNomProduit) {
                                        nomRangement = myRangement.getNomLabel();
                                    }
                                }
                                // Only a newer file stamp, or FULL mode, overwrites the storage
                                // place.
                                if (compareDateForUpdate(myMode, updateDateTime, myRangement.getUpdateDateTime()).equals("X")) {
                                    myRangement.setNomLabel(nomRangement);
                                    myRangement.setPosLabel(posRangement);
                                    myRangement.setNomLabelOld(nomProduitOld);
                                    myRangement.setIsDeleted(isDeleted);
                                    myRangement.setIdListeCourses(idListeCourses);
                                    myRangement.setUpdateDate(myUpdateDate);
                                    myRangement.setUpdateTime(myUpdateTime);
                                    myRangement.setUpdateDateTime(myUpdateDateTime);
                                    // Same forced-or-not flag as the other label updates.
                                    sqLiteInstructions.updateRangement(db, idRangement, myRangement, c_label_update_deleted);
                                }
                            }
                        }
                    }
                    // Same steps for aisles, with 25 as the threshold.
                    if (lireRayons) {

                        if (!nomRayon.equals("")) {
                            // No local aisle matched: insert, then read back by name for the id.
                            if (idRayon == 0) {
                                // Libellé introuvable : on le crée
                                myRayon = new Rayon();
                                myRayon.setNomLabel(nomRayon);
                                myRayon.setPosLabel(posRayon);
                                myRayon.setNomLabelOld("");
                                myRayon.setIsDeleted(isDeleted);
                                myRayon.setIdListeCourses(idListeCourses);
                                myRayon.setUpdateDate(myUpdateDate);
                                myRayon.setUpdateTime(myUpdateTime);
                                myRayon.setUpdateDateTime(myUpdateDateTime);
                                // Insert with the import dates, the row's flag and its list id.
                                sqLiteInstructions.insertRayon(db, myRayon);
                                myRayon = sqLiteInstructions.getRayonWithNom(db, nomRayon, isDeleted);
                                idRayon = myRayon.getId();
                            } else {
                                // Au-delà de 25, le libellé a déjà été recherché à la lecture de la ligne
                                if (idRayon <= 25) {
                                    myRayon = sqLiteInstructions.getRayonWithId(db, idRayon);
                                    if (!hasGardeNomProduit) {
                                        nomRayon = myRayon.getNomLabel();
                                    }
                                }
                                // Only a newer file stamp, or FULL mode, overwrites the aisle.
                                if (compareDateForUpdate(myMode, updateDateTime, myRayon.getUpdateDateTime()).equals("X")) {
                                    myRayon.setNomLabel(nomRayon);
                                    myRayon.setPosLabel(posRayon);
                                    myRayon.setNomLabelOld(nomProduitOld);
                                    myRayon.setIsDeleted(isDeleted);
                                    myRayon.setIdListeCourses(idListeCourses);
                                    myRayon.setUpdateDate(myUpdateDate);
                                    myRayon.setUpdateTime(myUpdateTime);
                                    myRayon.setUpdateDateTime(myUpdateDateTime);
                                    // Same forced-or-not flag as the other label updates.
                                    sqLiteInstructions.updateRayon(db, idRayon, myRayon, c_label_update_deleted);
                                }
                            }
                        }
                    }
                    // Same steps for categories, with 11 as the threshold.
                    if (lireCategories) {

                        if (!nomCategorie.equals("")) {
                            // No local category matched: insert, then read back by name for the
                            // id.
                            if (idCategorie == 0) {
                                // Libellé introuvable : on le crée
                                myCategorie = new Categorie();
                                myCategorie.setNomLabel(nomCategorie);
                                myCategorie.setPosLabel(posCategorie);
                                myCategorie.setNomLabelOld("");
                                myCategorie.setIsDeleted(isDeleted);
                                myCategorie.setIdListeCourses(idListeCourses);
                                myCategorie.setUpdateDate(myUpdateDate);
                                myCategorie.setUpdateTime(myUpdateTime);
                                myCategorie.setUpdateDateTime(myUpdateDateTime);
                                // Insert with the import dates, the row's flag and its list id.
                                sqLiteInstructions.insertCategorie(db, myCategorie);
                                myCategorie = sqLiteInstructions.getCategorieWithNom(db, nomCategorie, isDeleted);
                                idCategorie = myCategorie.getId();
                            } else {
                                // Au-delà de 11, le libellé a déjà été recherché à la lecture de la ligne
                                if (idCategorie <= 11) {
                                    myCategorie = sqLiteInstructions.getCategorieWithId(db, idCategorie);
                                    if (!hasGardeNomProduit) {
                                        nomCategorie = myCategorie.getNomLabel();
                                    }
                                }
                                // Only a newer file stamp, or FULL mode, overwrites the category.
                                if (compareDateForUpdate(myMode, updateDateTime, myCategorie.getUpdateDateTime()).equals("X")) {
                                    myCategorie.setNomLabel(nomCategorie);
                                    myCategorie.setPosLabel(posCategorie);
                                    myCategorie.setNomLabelOld(nomProduitOld);
                                    myCategorie.setIsDeleted(isDeleted);
                                    myCategorie.setIdListeCourses(idListeCourses);
                                    myCategorie.setUpdateDate(myUpdateDate);
                                    myCategorie.setUpdateTime(myUpdateTime);
                                    myCategorie.setUpdateDateTime(myUpdateDateTime);
                                    // Same forced-or-not flag as the other label updates.
                                    sqLiteInstructions.updateCategorie(db, idCategorie, myCategorie, c_label_update_deleted);
                                }
                            }
                        }
                    }

                    // The ids are cleared after each line, on top of the reset at the start of the
                    // next one.
                    idUniteQte = 0;
                    idListeCourses = 0;
                    idMagasin = 0;
                    idRangement = 0;
                    idRayon = 0;
                    idCategorie = 0;

                    // Needs a numeric sinceTimestamp in non-FULL mode. Otherwise Long.valueOf
                    // throws, but only after this line's writes are done, and only the catch below
                    // runs.
                    if (!myMode.equals("FULL") && myProduit != null) {
                        long longUpdateProduit = Long.valueOf(myProduit.getUpdateDateTime());
                        long longUpdateRef = Long.valueOf(sinceTimestamp);
                        if (longUpdateProduit > longUpdateRef){
                            // Produit plus récent que la référence : rien n'est fait pour l'instant
                        }
                    }

                } catch (Exception e) {
                    // The stack trace is printed and the message passed to entry_log, which
                    // discards it; the loop then continues with the next line.
                    e.printStackTrace();
                    entry_log(">>>>>>>>>> Exception 1 : " + e.toString());
                }
            }

        } catch (Exception e) {
            // Only failures outside the line loop land here, such as an empty stream, a short
            // dateTimeImport or an I/O error from readLine; their text is returned instead of the
            // count.
            e.printStackTrace();
            myErreur = e.toString();
            entry_log(">>>>>>>>>> Exception 3 : " + e.toString());
            return myErreur;
        } finally {

            // The reader, and with it myInputStream, is closed on every path. A failed close
            // returns its text from the finally block, which overrides any earlier return.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    myErreur = e.toString();
                    entry_log(">>>>>>>>>> Exception 4 : " + e.toString());
                    return myErreur;
                }
            }
        }

        // Only the RESTORE_LOCAL action shows the final toast with the total count.
        if (myAction.equals("RESTORE_LOCAL")) {
            final int myNbProdUpdatedForToast = nbProduitsUpdated;
            Looper mainLooper = Looper.getMainLooper();
            Handler mHandler = new Handler(mainLooper);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (myNbProdUpdatedForToast <= 1) {
                        Toast.makeText(_context, myNbProdUpdatedForToast + " " +
                                        _context.getResources().getString(
                                                _context.getResources().getIdentifier(
                                                        "@string/infoProduitRestaure",
                                                        "base-strings",
                                                        _context.getPackageName())),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(_context, myNbProdUpdatedForToast + " " +
                                        _context.getResources().getString(
                                                _context.getResources().getIdentifier(
                                                        "@string/infoProduitsRestaures",
                                                        "base-strings",
                                                        _context.getPackageName())),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        // Returned even when some lines were skipped by the per-row catch; only inserts and
        // updates of products count.
        myErreur = "Nb produits updated = " + String.valueOf(nbProduitsUpdated);

        return myErreur;
    }




    // Variables diverses

    // string

    // int

    // Hashmap

    public String compareDateForUpdate(String responseType,
                                       String dateMine, String dateOther) {
        // Teste les dates pour savoir s'il faut mettre à jour les dates entre elles
        // responseType : FULL force la mise à jour

        entry_log("");

        // Si le type est FULL, toujours MAJ !
        if (responseType.equals("FULL")) return "X";

        // An empty stamp counts as 19000101000000, so any real stamp is newer than it. Both must
        // otherwise be numeric text, or Long.valueOf throws.
        if (dateMine.equals("")) dateMine = "19000101000000";
        if (dateOther.equals("")) dateOther = "19000101000000";
        // Returns "X" only when dateMine is strictly greater; equal stamps give "" and so no
        // update. Every call in csvImport passes the file's stamp as dateMine.
        if (Long.valueOf(dateMine) > Long.valueOf(dateOther)) return "X";

        return "";
    }

    public String buildWhereSearch(String textNoAccent, String which, String input) {
        // Construit la partie where en fonction de la recherche

        // Double les apostrophes pour garder la chaîne SQL valide
        String safeInput = input == null ? null : input.replace("'", "''");

        // Only input is used. The quote doubling stops a value such as l'eau from ending the
        // literal, giving LIKE '%l''eau%'. The pattern matches the name anywhere, and % or _ typed
        // by the user still act as LIKE wildcards.
        return " where P.IS_DELETED = '' AND P.NOM_PRODUIT LIKE '%" + safeInput + "%'";

    }

    public String buildOrderBy(String which, Boolean isPref) {
        // Construit la partie orderby en fonction de la vue choisie

        String orderBy = "";
        // An unknown view gives "", so the query keeps SQLite's unspecified row order.
        switch (which) {
            case "viewByProduit":
                orderBy = " order by upper(P.NOM_PRODUIT)";
                break;
            case "viewByCategorie":
                // isPref matters only for the category and storage place views, where it puts the
                // label position before the names; the Boolean is unboxed, so it must not be null
                // there.
                if (isPref) {
                    orderBy = " order by C.POS_CATEGORIE,"
                            + " upper(C.NOM_CATEGORIE), upper(P.NOM_PRODUIT)";
                } else {
                    orderBy = " order by upper(C.NOM_CATEGORIE),"
                            + " upper(P.NOM_PRODUIT)";
                }
                break;
            case "viewByRangement":
                if (isPref) {
                    orderBy = " order by G.POS_RANGEMENT,"
                            + " upper(G.NOM_RANGEMENT), upper(P.NOM_PRODUIT)";
                } else {
                    orderBy = " order by upper(G.NOM_RANGEMENT),"
                            + " upper(P.NOM_PRODUIT)";
                }
                break;
            case "viewByRayon":
                orderBy = " order by upper(Y.NOM_RAYON),"
                        + " upper(P.NOM_PRODUIT)";
                break;
            // SQLite's substr is 1-based: positions 7 to 10, 4 to 5 and 1 to 2 are year, month and
            // day for dd/mm/yyyy or dd.MM.yyyy alike, so the text sorts by date, and empty dates
            // sort before any real date.
            case "viewByPeremption":
                // Date_Peremption format dd/mm/yyyy
                // Passer au format yyyy/mm/dd pour compilation
                orderBy = " order by substr(P.DATE_PEREMPTION, 7,4),"
                        + " substr(P.DATE_PEREMPTION, 4,2),"
                        + " substr(P.DATE_PEREMPTION, 1,2),"
                        + " upper(P.NOM_PRODUIT)";
                break;
            // Views outside this list, such as alerterStock, get no ORDER BY.
            default:
                break;
        }

        return orderBy;
    }

    /**
     * Copies one row of the buildSelect query into the shared fields and then into myMap under
     * item* keys, adding itemGroupe as the section key for the chosen view. Positions are tied to
     * buildSelect's column list (3 category name, 26 aisle position, 29 barcode), so the two must
     * change together. Null label names become ""; other text columns are put as returned, null
     * included.
     */
    public HashMap<String, String> buildMapProduit(Cursor c,
                                                   String choixVue) {
        // Construit la hashmap que l'on enverra à l'adapter avec les infos du produit en cours

        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy", Locale.FRANCE);

        // Définit les variables du produit avec les infos du cursor
        idProduit = c.getInt(0);
        // Position 1 is the current name and 2 the former name, as in buildSelect.
        nomProduit = c.getString(1);
        nomProduitOld = c.getString(2);
        nomCatProduit = c.getString(3);
        // Left joins return null for a product without a category; "" keeps the map and the
        // grouping free of null keys.
        if (nomCatProduit == null) nomCatProduit = "";
        nomListeCourses = c.getString(27);
        if (nomListeCourses == null) nomListeCourses = "";
        nomMagasin = c.getString(28);
        if (nomMagasin == null) nomMagasin = "";
        nomRangement = c.getString(4);
        if (nomRangement == null) nomRangement = "";
        nomRayon = c.getString(5);
        if (nomRayon == null) nomRayon = "";
        qteProduit = c.getInt(6);
        qtePortion = c.getInt(7);
        qtePart = c.getInt(8);
        seuilAlerteQte = c.getInt(9);
        seuilAlerteDateQte = c.getInt(10);
        seuilAlerteDateUniteId = c.getInt(11);
        uniteQteProduit = c.getString(12);
        datePeremption = c.getString(13);
        qtePanier = c.getInt(14);
        isCheckedPanier = c.getString(15);
        isStriked = c.getString(16);
        isDeleted = c.getString(17);
        isAlerteActive = c.getString(18);
        isRefUpdated = c.getString(19);
        prixProduit = c.getString(20);
        updateDate = c.getString(21);
        updateTime = c.getString(22);
        updateDateTime = c.getString(23);
        // The aisle position is read for the in-memory sort by aisle position in getProduitsAll.
        posRayon = c.getInt(26);
        // The barcode is the last column of buildSelect.
        barCode = c.getString(29);

        // Construit la hashmap
        myMap.put("itemIdProduit", String.valueOf(idProduit));
        // Values are stored as text; numbers go through String.valueOf.
        myMap.put("itemNomProduit", nomProduit);
        myMap.put("itemNomProduitOld", nomProduitOld);
        myMap.put("itemBarCode", barCode);
        myMap.put("itemCatProduit", nomCatProduit);
        myMap.put("itemRangement", nomRangement);
        myMap.put("itemRayon", nomRayon);
        myMap.put("itemPosRayon", String.valueOf(posRayon));
        myMap.put("itemQteProduit", String.valueOf(qteProduit));
        myMap.put("itemQtePortion", String.valueOf(qtePortion));
        myMap.put("itemQtePart", String.valueOf(qtePart));
        myMap.put("itemSeuilAlerteQte", String.valueOf(seuilAlerteQte));
        myMap.put("itemSeuilAlerteDateQte", String.valueOf(seuilAlerteDateQte));
        myMap.put("itemSeuilAlerteDateUniteId", String.valueOf(seuilAlerteDateUniteId));
        myMap.put("itemUniteQteProduit", uniteQteProduit);
        myMap.put("itemDatePeremption", datePeremption);
        myMap.put("itemQtePanier", String.valueOf(qtePanier));
        myMap.put("itemIsCheckedPanier", isCheckedPanier);
        myMap.put("itemIsStriked", isStriked);
        myMap.put("itemIsDeleted", isDeleted);
        myMap.put("itemIsAlerteActive", isAlerteActive);
        myMap.put("itemIsRefUpdated", isRefUpdated);
        myMap.put("itemPrixProduit", prixProduit);
        myMap.put("itemUpdateDate", updateDate);
        myMap.put("itemUpdateTime", updateTime);
        myMap.put("itemUpdateDateTime", updateDateTime);
        // définition du groupement d'id dans la hashmap selon la vue
        switch (choixVue) {
            case "viewByProduit":
                // The product view groups by the first character left after
                // convertStringWithoutEmoji, upper-cased; an empty name makes charAt(0) throw.
                String groupe = String.valueOf(convertStringWithoutEmoji(nomProduit).charAt(0)).toUpperCase();
                myMap.put("itemGroupe", groupe);
                break;
            case "viewByCategorie":
                myMap.put("itemGroupe", nomCatProduit);
                break;
            case "viewByRangement":
                myMap.put("itemGroupe", nomRangement);
                break;
            case "viewByRayon":
                myMap.put("itemGroupe", nomRayon);
                break;
            case "viewByPeremption":
                myMap.put("itemGroupe", datePeremption);
                break;
            // The stock alert view puts every product under one group, the titreProduits string
            // resolved by name.
            case "alerterStock":
                myMap.put("itemGroupe", _context.getResources().getString(
                        _context.getResources().getIdentifier("@string/titreProduits",
                                "base-strings",
                                _context.getPackageName())
                ));
                break;
            // Any other view groups by aisle name.
            default:
                myMap.put("itemGroupe", nomRayon);
        }

        return myMap;

    }

    /**
     * Same as buildMapProduit, but it also reads the three label positions from columns 24 to 26
     * and adds the list and store names and all positions. itemPosListeCourses and itemPosMagasin
     * come from the fields as the last import or export left them, since this row reads neither.
     */
    public HashMap<String, String> buildMapProduitRef(SQLiteDatabase db, Cursor c,
                                                      String choixVue) {
        // Construit la hashmap que l'on enverra à l'adapter avec les infos du produit en cours

        // Définit les variables du produit avec les infos du cursor
        idProduit = c.getInt(0);
        // Same column positions as buildMapProduit, from buildSelect.
        nomProduit = c.getString(1);
        nomProduitOld = c.getString(2);
        nomCatProduit = c.getString(3);
        if (nomCatProduit == null) nomCatProduit = "";
        nomRangement = c.getString(4);
        if (nomRangement == null) nomRangement = "";
        nomRayon = c.getString(5);
        if (nomRayon == null) nomRayon = "";
        qteProduit = c.getInt(6);
        qtePortion = c.getInt(7);
        qtePart = c.getInt(8);
        seuilAlerteQte = c.getInt(9);
        seuilAlerteDateQte = c.getInt(10);
        seuilAlerteDateUniteId = c.getInt(11);
        uniteQteProduit = c.getString(12);
        datePeremption = c.getString(13);
        qtePanier = c.getInt(14);
        isCheckedPanier = c.getString(15);
        isStriked = c.getString(16);
        isDeleted = c.getString(17);
        isAlerteActive = c.getString(18);
        isRefUpdated = c.getString(19);
        prixProduit = c.getString(20);
        updateDate = c.getString(21);
        updateTime = c.getString(22);
        updateDateTime = c.getString(23);
        // Columns 24 to 26 hold the category, storage place and aisle positions.
        posCategorie = c.getInt(24);
        posRangement = c.getInt(25);
        posRayon = c.getInt(26);

        // Null list and store names from the left joins become "".
        nomListeCourses = c.getString(27);
        if (nomListeCourses == null) nomListeCourses = "";
        nomMagasin = c.getString(28);
        if (nomMagasin == null) nomMagasin = "";
        barCode = c.getString(29);

        // Construit la hashmap
        myMap.put("itemIdProduit", String.valueOf(idProduit));
        myMap.put("itemNomProduit", nomProduit);
        myMap.put("itemNomProduitOld", nomProduitOld);
        myMap.put("itemBarCode", barCode);
        myMap.put("itemCatProduit", nomCatProduit);
        myMap.put("itemListeCourses", nomListeCourses);
        myMap.put("itemMagasin", nomMagasin);
        myMap.put("itemRangement", nomRangement);
        myMap.put("itemRayon", nomRayon);
        myMap.put("itemQteProduit", String.valueOf(qteProduit));
        myMap.put("itemQtePortion", String.valueOf(qtePortion));
        myMap.put("itemQtePart", String.valueOf(qtePart));
        myMap.put("itemSeuilAlerteQte", String.valueOf(seuilAlerteQte));
        myMap.put("itemSeuilAlerteDateQte", String.valueOf(seuilAlerteDateQte));
        myMap.put("itemSeuilAlerteDateUniteId", String.valueOf(seuilAlerteDateUniteId));
        myMap.put("itemUniteQteProduit", uniteQteProduit);
        myMap.put("itemDatePeremption", datePeremption);
        myMap.put("itemQtePanier", String.valueOf(qtePanier));
        myMap.put("itemIsCheckedPanier", isCheckedPanier);
        myMap.put("itemIsStriked", isStriked);
        myMap.put("itemIsDeleted", isDeleted);
        myMap.put("itemIsAlerteActive", isAlerteActive);
        myMap.put("itemIsRefUpdated", isRefUpdated);
        myMap.put("itemPrixProduit", prixProduit);
        myMap.put("itemUpdateDate", updateDate);
        myMap.put("itemUpdateTime", updateTime);
        myMap.put("itemUpdateDateTime", updateDateTime);
        // positions
        myMap.put("itemPosCategorie", String.valueOf(posCategorie));
        // Neither value is read from the cursor in this method, so they repeat whatever the fields
        // last held.
        myMap.put("itemPosListeCourses", String.valueOf(posListeCourses));
        myMap.put("itemPosMagasin", String.valueOf(posMagasin));
        myMap.put("itemPosRangement", String.valueOf(posRangement));
        myMap.put("itemPosRayon", String.valueOf(posRayon));

        // myProducts vaut "X" si le produit existe dans la table produits
        if (getProduitWithNomOld(db, nomProduitOld, isDeleted) != null) {
            // One extra query per row, matched on NOM_PRODUIT_OLD and the row's own IS_DELETED.
            myProducts = "X";
        } else {
            myProducts = "";
        }
        myMap.put("itemMyProducts", myProducts);

        // définition du groupement d'id dans la hashmap selon la vue
        switch (choixVue) {
            case "viewByProduit":
                String groupe = String.valueOf(convertStringWithoutEmoji(nomProduit).charAt(0)).toUpperCase();
                myMap.put("itemGroupe", groupe);
                break;
            case "viewByCategorie":
                myMap.put("itemGroupe", nomCatProduit);
                break;
            case "viewByRangement":
                myMap.put("itemGroupe", nomRangement);
                break;
            case "viewByRayon":
                myMap.put("itemGroupe", nomRayon);
                break;
            case "viewByPeremption":
                myMap.put("itemGroupe", datePeremption);
                break;
            case "alerterStock":
                myMap.put("itemGroupe", _context.getResources().getString(
                     _context.getResources().getIdentifier("@string/titreProduits",
                      "base-strings",
                      _context.getPackageName())));
                break;
            default:
                myMap.put("itemGroupe", nomRayon);
        }

        return myMap;

    }

    /**
     * db.insert itself returns -1 when the insert fails without throwing; 0 comes only from an
     * exception. Unlike updateProduit, REF_UPDATED takes the product's own value, and ID is left
     * to the database.
     */
    public long insertProduit(SQLiteDatabase db, Produit produit) {
        // Ajoute un nouveau produit || renvoie l'id du produit ou 0 si erreur

        // Création d'un ContentValues (à mettre en mémoire)
        ContentValues values = new ContentValues();
        // On inscrit les données dans la table à partir du produit
        values.put("NOM_PRODUIT", produit.getNomProduit());
        // Every product column is copied, the three update stamps included, so the caller decides
        // the dates.
        values.put("NOM_PRODUIT_OLD", produit.getNomProduitOld());
        values.put("BARCODE", produit.getBarCode());
        values.put("ID_CATEGORIE", produit.getIdCategorie());
        values.put("IDLISTECOURSES", produit.getIdListeCourses());
        values.put("IDMAGASIN", produit.getIdMagasin());
        values.put("ID_RANGEMENT", produit.getIdRangement());
        values.put("ID_RAYON", produit.getIdRayon());
        values.put("QTE_PRODUIT", produit.getQteProduit());
        values.put("ID_UNITE_QTE", produit.getIdUniteQte());
        values.put("QTE_PORTION", produit.getQtePortion());
        values.put("QTE_PART", produit.getQtePart());
        values.put("QTE_CONSO", produit.getQteConso());
        values.put("FREQUENCE_CONSO", produit.getFrequenceConso());
        values.put("SEUIL_ALERTE_QTE", produit.getSeuilAlerteQte());
        values.put("SEUIL_ALERTE_DATE_QTE", produit.getSeuilAlerteDateQte());
        values.put("SEUIL_ALERTE_UNITE_ID", produit.getSeuilAlerteDateUniteId());
        values.put("DATE_PEREMPTION", produit.getDatePeremption());
        values.put("PRIX_PRODUIT", produit.getPrixProduit());
        values.put("QTE_PANIER", produit.getQtePanier());
        values.put("PANIER", produit.getIsCheckedPanier());
        values.put("PRODUIT_BARRE", produit.getIsStriked());
        values.put("IS_DELETED", produit.getIsDeleted());
        values.put("ALERTE_ACTIVE", produit.getIsAlerteActive());
        values.put("REF_UPDATED", produit.getIsRefUpdated());
        values.put("UPDATE_DATE", produit.getUpdateDate());
        values.put("UPDATE_TIME", produit.getUpdateTime());
        values.put("UPDATE_DATE_TIME", produit.getUpdateDateTime());

        // Only an exception leaves this at 0.
        long newItemId = 0; // pour échec insertion
        try {
            // Insertion de l'objet dans la BDD via le ContentValues
            newItemId = db.insert("table_produits", null, values);
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
        } finally {
            // Returning from finally hands back whatever value was set, after the catch has
            // printed any exception.
            return newItemId;
        }
    }

    /**
     * Overwrites every column of the row with the given id and returns the number of rows changed,
     * or 0 on an exception.
     */
    public int updateProduit(SQLiteDatabase db, int idProduit, Produit produit) {
        // Modifie un produit

        // Création d'un ContentValues (à mettre en mémoire)
        ContentValues values = new ContentValues();
        // On inscrit les données dans la table à partir du produit
        values.put("NOM_PRODUIT", produit.getNomProduit());
        values.put("NOM_PRODUIT_OLD", produit.getNomProduitOld());
        values.put("BARCODE", produit.getBarCode());
        values.put("ID_CATEGORIE", produit.getIdCategorie());
        values.put("IDLISTECOURSES", produit.getIdListeCourses());
        values.put("IDMAGASIN", produit.getIdMagasin());
        values.put("ID_RANGEMENT", produit.getIdRangement());
        values.put("ID_RAYON", produit.getIdRayon());
        values.put("QTE_PRODUIT", produit.getQteProduit());
        values.put("ID_UNITE_QTE", produit.getIdUniteQte());
        values.put("QTE_PORTION", produit.getQtePortion());
        values.put("QTE_PART", produit.getQtePart());
        values.put("QTE_CONSO", produit.getQteConso());
        values.put("FREQUENCE_CONSO", produit.getFrequenceConso());
        values.put("SEUIL_ALERTE_QTE", produit.getSeuilAlerteQte());
        values.put("SEUIL_ALERTE_DATE_QTE", produit.getSeuilAlerteDateQte());
        values.put("SEUIL_ALERTE_UNITE_ID", produit.getSeuilAlerteDateUniteId());
        values.put("DATE_PEREMPTION", produit.getDatePeremption());
        values.put("PRIX_PRODUIT", produit.getPrixProduit());
        values.put("QTE_PANIER", produit.getQtePanier());
        values.put("PANIER", produit.getIsCheckedPanier());
        values.put("PRODUIT_BARRE", produit.getIsStriked());
        values.put("IS_DELETED", produit.getIsDeleted());
        values.put("ALERTE_ACTIVE", produit.getIsAlerteActive());
        // REF_UPDATED is forced to X whatever the product holds, so
        // removeProduitWithNomRefNotUpdated no longer deletes this row.
        values.put("REF_UPDATED", "X");
        values.put("UPDATE_DATE", produit.getUpdateDate());
        values.put("UPDATE_TIME", produit.getUpdateTime());
        values.put("UPDATE_DATE_TIME", produit.getUpdateDateTime());

        // Stays 0 if the update throws.
        int modifId = 0; // si échec

        try {
            // The id is pasted into the where clause as a number.
            modifId = db.update(
                    "table_produits",
                    values,
                    "ID = " + idProduit,
                    null
            );
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
        } finally {
            return modifId;
        }
    }

    public void updateProduitWithPanier(SQLiteDatabase db,
                                        String alastUpdateDate, String alastUpdateTime, String alastUpdateDateTime) {
        // Ajoute les produits barrés dans le panier à la réserve et les passe non barrés

        db.beginTransaction();

        // Only rows both struck and with a basket quantity above 0 change. For example, stock 2
        // and basket 3 become stock 5 and basket 0, with PANIER and PRODUIT_BARRE cleared and the
        // given stamps set. insertPanierToHistoCourses selects the same rows, so it must run first
        // to record them.
        db.execSQL("update table_produits"
                + " set "
                + " QTE_PRODUIT = QTE_PRODUIT + QTE_PANIER," // ajout dans la réserve
                + " QTE_PANIER = 0,"
                + " PANIER = ''," // enlève check dans panier
                + " PRODUIT_BARRE = ''," // enlève barré
                + " UPDATE_DATE = ?," // change date update
                + " UPDATE_TIME = ?," // change time update
                + " UPDATE_DATE_TIME = ?" // change dateTime update
                + " where PRODUIT_BARRE = 'X' and QTE_PANIER > 0",
                new Object[]{alastUpdateDate, alastUpdateTime, alastUpdateDateTime});

        // The single statement runs inside a transaction that is marked successful and then ended,
        // which commits it.
        db.setTransactionSuccessful();
        db.endTransaction();

    }

    /**
     * Empties products and all six label tables, and with isProduitRef also the reference
     * products. The purchase history and the translations are not touched.
     */
    public void removeAllLabelsAndProduits(SQLiteDatabase db, Boolean isProduitRef) {
        // Enlève tous les produits de la BDD et remet le compteur d'id à 0, + références si isProduitRef

        db.delete("table_produits", null, null);
        // Labels are deleted outright, not flagged, so no IS_DELETED rows remain for later syncs.
        db.delete("table_unites_qte", null, null);
        db.delete("table_listecourses", null, null);
        db.delete("table_magasins", null, null);
        db.delete("table_rangements", null, null);
        db.delete("table_rayons", null, null);
        db.delete("table_categories", null, null);

        // Removing a table's entry from SQLITE_SEQUENCE restarts its AUTOINCREMENT numbering, so
        // new rows get ids from 1 again; this has an effect only on tables declared with
        // AUTOINCREMENT.
        db.delete("SQLITE_SEQUENCE", "NAME = ?", new String[]{"table_produits"});
        db.delete("SQLITE_SEQUENCE", "NAME = ?", new String[]{"table_unites_qte"});
        db.delete("SQLITE_SEQUENCE", "NAME = ?", new String[]{"table_listecourses"});
        db.delete("SQLITE_SEQUENCE", "NAME = ?", new String[]{"table_magasins"});
        db.delete("SQLITE_SEQUENCE", "NAME = ?", new String[]{"table_rangements"});
        db.delete("SQLITE_SEQUENCE", "NAME = ?", new String[]{"table_rayons"});
        db.delete("SQLITE_SEQUENCE", "NAME = ?", new String[]{"table_categories"});

        // The reference products and their counter are kept unless the caller asks otherwise.
        if (isProduitRef) {
            db.delete("table_produits_ref", null, null);
            db.delete("SQLITE_SEQUENCE", "NAME = ?", new String[]{"table_produits_ref"});
        }

    }

    /**
     * Deletes outright rather than flagging, and returns the number of rows removed, 0 or 1 for an
     * id.
     */
    public int removeProduitWithID(SQLiteDatabase db, int idProduit) {
        // Supprime le produit qui a l'id
        return db.delete("table_produits", "ID = " + idProduit, null);
    }

    /**
     * Deletes every product with exactly this name and returns how many were removed.
     */
    public int removeProduitWithNom(SQLiteDatabase db, String nomProduit) {
        // Supprime le produit qui a le nom
        return db.delete("table_produits", "NOM_PRODUIT = ?", new String[]{nomProduit});
    }

    /**
     * Every checked product is affected, struck or not; returns the number of rows changed.
     */
    public int resetProduitsWithCheckPanier(SQLiteDatabase db,
                                            String lastUpdateDate, String lastUpdateTime, String lastUpdateDateTime) {
        // Remet à 0 la quantité panier des produits cochés et enlève coche et barré

        ContentValues values = new ContentValues();
        // The double-quoted "X" in the where clause below is read by SQLite as the string 'X', as
        // no column carries that name.
        values.put("QTE_PANIER", 0); // met à zéro dans panier
        values.put("PANIER", ""); // reset check
        values.put("PRODUIT_BARRE", ""); // reset barré
        values.put("UPDATE_DATE", lastUpdateDate); // change date update
        values.put("UPDATE_TIME", lastUpdateTime); // change time update
        values.put("UPDATE_DATE_TIME", lastUpdateDateTime); // change dateTime update

        // Fait la mise à jour des produits cochés
        int upgrade = db.update("table_produits",
                values,
                "PANIER = \"X\"",
                null);

        return upgrade;
    }

    /**
     * Unlike resetProduitsWithCheckPanier, the quantity and the check stay; only the strike flag
     * and the stamps change, on checked rows.
     */
    public int resetProduitsWithBarrerPanier(SQLiteDatabase db,
                                             String alastUpdateDate, String alastUpdateTime, String alastUpdateDateTime) {
        // Enlève le barré des produits cochés dans le panier

        ContentValues values = new ContentValues();
        // Restamping makes these rows newer for the next compareDateForUpdate.
        values.put("PRODUIT_BARRE", ""); // reset barré
        values.put("UPDATE_DATE", alastUpdateDate); // change date update
        values.put("UPDATE_TIME", alastUpdateTime); // change time update
        values.put("UPDATE_DATE_TIME", alastUpdateDateTime); // change dateTime update

        // Fait la mise à jour des produits cochés
        int upgrade = db.update("table_produits",
                values,
                "PANIER = \"X\"",
                null);

        return upgrade;
    }

    /**
     * Sets ID_CATEGORIE to 0 on every product pointing at idCategorie and restamps them, so a
     * later export writes them without a category; returns the number of rows changed.
     */
    public int resetProduitsWithIdCategorie(SQLiteDatabase db, int idCategorie,
                                            String lastUpdateDate, String lastUpdateTime, String lastUpdateDateTime) {
        // Avec un idCategorie, remet les associations produit/catégorie à 0 et change date de mise à jour

        ContentValues values = new ContentValues();
        // The stamp columns are updated too, so an import elsewhere sees these products as
        // changed.
        values.put("ID_CATEGORIE", 0); // reset catégorie
        values.put("UPDATE_DATE", lastUpdateDate); // change date update
        values.put("UPDATE_TIME", lastUpdateTime); // change time update
        values.put("UPDATE_DATE_TIME", lastUpdateDateTime); // change dateTime update

        // Fait la mise à jour
        int upgrade = db.update("table_produits",
                values,
                "ID_CATEGORIE = \"" + idCategorie+"\"",
                null);

        return upgrade;
    }

    /**
     * Same reset for shopping lists: products with this list get IDLISTECOURSES 0 and the new
     * stamps.
     */
    public int resetProduitsWithIdListeCourses(SQLiteDatabase db, int idListeCourses,
                                            String lastUpdateDate, String lastUpdateTime, String lastUpdateDateTime) {
        // Avec un idListeCourses, remet les associations produit/liste de courses à 0 et change date de mise à jour

        ContentValues values = new ContentValues();
        // Returns the number of products detached.
        values.put("IDLISTECOURSES", 0); // reset liste courses
        values.put("UPDATE_DATE", lastUpdateDate); // change date update
        values.put("UPDATE_TIME", lastUpdateTime); // change time update
        values.put("UPDATE_DATE_TIME", lastUpdateDateTime); // change dateTime update

        // Fait la mise à jour
        int upgrade = db.update("table_produits",
                values,
                "IDLISTECOURSES = \"" + idListeCourses+"\"",
                null);

        return upgrade;
    }

/*#########################################################################################
	Classe de gestion des requêtes SQL
 #########################################################################################*/


	public int resetProduitsWithIdMagasin(SQLiteDatabase db, int magasinDeleted, String updateDate, String updateTime, String updateDateTime)
	{
		// Same reset for stores: products pointing at magasinDeleted get IDMAGASIN 0 and the new
		// stamps; returns the number of rows changed.
		int ret = 0;
		ContentValues values = new ContentValues();
		values.put("IDMAGASIN", 0);
		values.put("UPDATE_DATE", updateDate);
		values.put("UPDATE_TIME", updateTime);
		values.put("UPDATE_DATE_TIME", updateDateTime);
		ret = db.update("table_produits", values, "IDMAGASIN = \"" + magasinDeleted +"\"", null);
		return ret;
	}
	public int resetProduitsWithIdRangement(SQLiteDatabase db, int rangementDeleted, String updateDate, String updateTime, String updateDateTime)
	{
		// Same reset for storage places, on ID_RANGEMENT.
		int ret = 0;
		ContentValues values = new ContentValues();
		values.put("ID_RANGEMENT", 0);
		values.put("UPDATE_DATE", updateDate);
		values.put("UPDATE_TIME", updateTime);
		values.put("UPDATE_DATE_TIME", updateDateTime);
		ret = db.update("table_produits", values, "ID_RANGEMENT = \"" + rangementDeleted +"\"", null);
		return ret;
	}
	public int resetProduitsWithIdRayon(SQLiteDatabase db, int rayonDeleted, String updateDate, String updateTime, String updateDateTime)
	{
		// Same reset for aisles, on ID_RAYON.
		int ret = 0;
		ContentValues values = new ContentValues();
		values.put("ID_RAYON", 0);
		values.put("UPDATE_DATE", updateDate);
		values.put("UPDATE_TIME", updateTime);
		values.put("UPDATE_DATE_TIME", updateDateTime);
		ret = db.update("table_produits", values, "ID_RAYON = \"" + rayonDeleted +"\"", null);
		return ret;
	}
	public int resetProduitsWithIdUniteQte(SQLiteDatabase db, int uniteQteDeleted, String updateDate, String updateTime, String updateDateTime)
	{
		// Same reset for quantity units, on ID_UNITE_QTE.
		int ret = 0;
		ContentValues values = new ContentValues();
		values.put("ID_UNITE_QTE", 0);
		values.put("UPDATE_DATE", updateDate);
		values.put("UPDATE_TIME", updateTime);
		values.put("UPDATE_DATE_TIME", updateDateTime);
		ret = db.update("table_produits", values, "ID_UNITE_QTE = \"" + uniteQteDeleted +"\"", null);
		return ret;
	}
	/**
	 * Returns the product with this id, or null when there is none; the cursor is closed on both
	 * paths.
	 */
	public Produit getProduitWithId(SQLiteDatabase db, int id)
	{
		Produit produit = null;
        // select * keeps the table's column order, which cursorToProduit reads by position.
        Cursor cursor = db.rawQuery("select * from table_produits where ID = ?",
                new String[]{Integer.toString(id)});
        if (cursor != null) {
            if (cursor.getCount() == 0) { cursor.close(); return null; }
            cursor.moveToFirst();
            produit = cursorToProduit(cursor);
            cursor.close();
        }
        return produit;		
	}
	/**
	 * Counts products whose UPDATE_DATE_TIME is greater than lastSynchroDate. Both use the
	 * 14-digit yyyyMMddHHmmss form, for which text and numeric order agree.
	 */
	public int getNbProduitWithLastSynchro(SQLiteDatabase db, String lastSynchroDate)
	{
		// Deleted products are counted too, since nothing filters on IS_DELETED.
		Cursor c = db.rawQuery("select * from table_produits where UPDATE_DATE_TIME> ?", new String[]{lastSynchroDate});
		if (c == null) { return 0; }
		int nb = c.getCount();
		c.close();
		return nb;
	}
	
	/**
	 * Returns the first day of the previous month as yyyyMM01, from today's date in the default
	 * time zone. January rolls back to month 12 of the year before, and months below 10 get a
	 * leading zero, so a current month 03 of year Y gives Y0201 and a current month 01 gives
	 * (Y-1)1201.
	 */
	public String calculateDateMinusMonth()
	{
		String rcDate = "";
		// Calcul de la date du jour
		Date date = new Date();
		// Cut back apart by fixed positions: month at characters 3 to 4 and year at 6 to 9 of
		// dd.MM.yyyy_HH:mm:ss.
		SimpleDateFormat sdfDateTime = new SimpleDateFormat("dd.MM.yyyy_HH:mm:ss");
		String dateDuJour = sdfDateTime.format(date);
		// ## CALCUL DE LA DATE MOINS 1 MOIS
		int nbAnnee = Integer.valueOf( dateDuJour.substring(6, 10));
		// Only year and month are used; the day always becomes 01.
		int nbMois = Integer.valueOf( dateDuJour.substring(3, 5));
		if (nbMois == 1)
		{
			nbMois = 12;
			nbAnnee--;
		}
		else
		{
			nbMois--;
		}
		// Zero padding keeps the result at 8 digits, so it compares correctly with the 14-digit
		// stamps once "000000" is appended.
		if (nbMois < 10)
		{
			rcDate = String.valueOf(nbAnnee) + "0" + String.valueOf(nbMois) + "01";
		}
		else
		{
			rcDate = String.valueOf(nbAnnee) + String.valueOf(nbMois) + "01";
		}
		return rcDate;
	}
	
	/**
	 * Hard-deletes units flagged IS_DELETED = 'X' whose UPDATE_DATE_TIME is at or before the
	 * stamp; rows not flagged survive whatever their age.
	 */
	public void deleteUnitesOnUpdateDate(SQLiteDatabase db, String dateToDelete)
	{
		db.execSQL("delete from table_unites_qte where UPDATE_DATE_TIME <= ? and IS_DELETED = 'X'", new Object[]{dateToDelete});
	}
	
	/**
	 * Same purge for shopping lists.
	 */
	public void deleteListeCoursesOnUpdateDate(SQLiteDatabase db, String dateToDelete)
	{
		db.execSQL("delete from table_listecourses where UPDATE_DATE_TIME <= ? and IS_DELETED = 'X'", new Object[]{dateToDelete});
	}
	
	public void deleteHistoCoursesOnUpdateDate(SQLiteDatabase db, String dateToDelete)
	{
		// History rows are aged by DATE_TIME_COURSES. insertPanierToHistoCourses creates them with
		// IS_DELETED "", which this never removes.
		db.execSQL("delete from table_histo_courses where DATE_TIME_COURSES <= ? and IS_DELETED = 'X'", new Object[]{dateToDelete});
	}
	
	/**
	 * Same purge for stores.
	 */
	public void deleteMagasinOnUpdateDate(SQLiteDatabase db, String dateToDelete)
	{
		db.execSQL("delete from table_magasins where UPDATE_DATE_TIME <= ? and IS_DELETED = 'X'", new Object[]{dateToDelete});
	}
	
	/**
	 * Same purge for storage places.
	 */
	public void deleteRangementsOnUpdateDate(SQLiteDatabase db, String dateToDelete)
	{
		db.execSQL("delete from table_rangements where UPDATE_DATE_TIME <= ? and IS_DELETED = 'X'", new Object[]{dateToDelete});
	}
	
	/**
	 * Same purge for aisles.
	 */
	public void deleteRayonsOnUpdateDate(SQLiteDatabase db, String dateToDelete)
	{
		db.execSQL("delete from table_rayons where UPDATE_DATE_TIME <= ? and IS_DELETED = 'X'", new Object[]{dateToDelete});
	}
	
	/**
	 * Same purge for categories.
	 */
	public void deleteCategoriesOnUpdateDate(SQLiteDatabase db, String dateToDelete)
	{
		db.execSQL("delete from table_categories where UPDATE_DATE_TIME <= ? and IS_DELETED = 'X'", new Object[]{dateToDelete});
	}
	
	/**
	 * Same purge for products; products not flagged are kept however old.
	 */
	public void deleteProduitOnUpdateDate(SQLiteDatabase db, String dateToDelete)
	{
		db.execSQL("delete from table_produits where UPDATE_DATE_TIME <= ? and IS_DELETED = 'X'", new Object[]{dateToDelete});
	}
	/**
	 * Finds another product with the same name and deletion flag but a different id; returns the
	 * first such row, or null.
	 */
	public Produit getProduitWithNomAndDifferentId(SQLiteDatabase db, int id, String nomProduit, String isDeleted)
	{
		Produit produit = null;
        Cursor cursor = 
        	db.query("table_produits", null, "NOM_PRODUIT=? and ID<>? and IS_DELETED=?",
        		new String[]{nomProduit, String.valueOf(id), isDeleted},
        		null, null, null);
        if (cursor != null) {
            if (cursor.getCount() == 0) { cursor.close(); return null; }
            cursor.moveToFirst();
            produit = cursorToProduit(cursor);
            cursor.close();
        }
        return produit;
	}
	
	/**
	 * Exact match on name and deletion flag; the first row read wins when several match, and null
	 * means none.
	 */
	public Produit getProduitWithNom(SQLiteDatabase db, String nomProduit, String isDeleted) {
        Produit produit = null;
        Cursor cursor = 
        	db.query("table_produits", null, "NOM_PRODUIT=? and IS_DELETED=?",
        		new String[]{nomProduit, isDeleted},
        		null, null, null);
        if (cursor != null) {
            if (cursor.getCount() == 0) { cursor.close(); return null; }
            cursor.moveToFirst();
            produit = cursorToProduit(cursor);
            cursor.close();
        }
        return produit;
    }
	
	/**
	 * Same as getProduitWithNom, on the former name.
	 */
	public Produit getProduitWithNomOld(SQLiteDatabase db, String nomProduitOld, String isDeleted) {
        Produit produit = null;
        Cursor cursor = 
        	db.query("table_produits", null, "NOM_PRODUIT_OLD=? and IS_DELETED=?",
			new String[] {nomProduitOld, isDeleted},
        		null, null, null);
        if (cursor != null) {
            if (cursor.getCount() == 0) { cursor.close(); return null; }
            cursor.moveToFirst();
            produit = cursorToProduit(cursor);
            cursor.close();
        }
        return produit;
    }
	
	/**
	 * Same as getProduitWithNom, on the barcode.
	 */
	public Produit getProduitWithBarCode(SQLiteDatabase db, String barCode, String isDeleted) {
        Produit produit = null;
        Cursor cursor = 
        		db.query("table_produits", null, "BARCODE=? and IS_DELETED=?",
			new String[] {barCode, isDeleted},
        		null, null, null);
        if (cursor != null) {
            if (cursor.getCount() == 0) { cursor.close(); return null; }
            cursor.moveToFirst();
            produit = cursorToProduit(cursor);
            cursor.close();
        }
        return produit;
    }
	
	/**
	 * Returns the open cursor of the product list query, which the caller must close; rows follow
	 * buildSelect's column order.
	 */
	public Cursor getProduitsAllCursor(SQLiteDatabase db, String tri, Boolean triPosRayon)
	{
        Cursor cursor = null;
        String posRayon = "";
    	// buildWhere returns the not-deleted filter whatever its arguments, so the empty position
    	// string has no effect on the rows.
    	String sqlCmdSelect = buildSelect();
    	String sqlCmdWhere = buildWhere(posRayon, "");
        String selectQuery = sqlCmdSelect + sqlCmdWhere + buildOrderBy(tri, triPosRayon);
        cursor = db.rawQuery(selectQuery, new String[]{});
        return cursor;
	}
	
	/**
	 * Cursor for the name search; the caller closes it.
	 */
	public Cursor getProduitsAllCursorSearch(SQLiteDatabase db, String tri, Boolean triPosRayon, String searchStr)
	{
		// An empty search returns null instead of a cursor, so callers must handle both.
		if (searchStr.equals("")) return null;
        Cursor cursor = null;
        String sqlCmdSelect = buildSelect();
		String sqlCmdWhere = buildWhereSearch("", "", searchStr);
		String selectQuery = sqlCmdSelect + sqlCmdWhere + buildOrderBy(tri, triPosRayon);
        cursor = db.rawQuery(selectQuery, new String[]{});
        return cursor;
	}	
	
	// ------------------------------------------------------
	// ### getProduitsAll
	// ------------------------------------------------------
	public void getProduitsAll(SQLiteDatabase db, String tri, Boolean triPosRayon, ArrayList<HashMap<String, String>> produitsList)
	{
		// Fills produitsList with one map per non-deleted product, each with itemRestePeremption
		// set to the text from getDateDiffString, "Erreur" for an unparsable expiry date, or ""
		// for none. The list is then sorted in memory by aisle position or aisle name, replacing
		// the SQL order.
		entry_log("");
		// Init produitsList
		produitsList.clear();
		// Same query parts as getProduitsAllCursor.
		String sqlCmdSelect = buildSelect();
		String sqlCmdWhere = buildWhere("", "");
		String selectQuery = sqlCmdSelect + sqlCmdWhere + buildOrderBy(tri, triPosRayon);
		Cursor cursor = db.rawQuery(selectQuery, new String[] {});
		// Define date formatter
		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.FRANCE);
		// Taken once, so all products are measured against the same moment.
		Date dateNow = new Date();
		Date datePeremption = null;
		// rawQuery returns a cursor, and moveToFirst on an empty one leaves isAfterLast true, so
		// the loop body is skipped.
		if (cursor != null)
		{
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) 
			{
				// A new map per row is needed because buildMapProduit fills the myMap field;
				// reusing one map would make every list entry the same object.
				myMap = new HashMap<String, String>();
				// buildMapProduit returns that same map, so the reassignment changes nothing.
				myMap = buildMapProduit(cursor, tri);
				// Reset for each product, as the field is static and shared.
				restePeremption = "";
				// this.datePeremption was just set by buildMapProduit; the local datePeremption is
				// a Date with the same name.
				if (!this.datePeremption.equals("") && !restePeremption.equals("Erreur"))
				{
					try
					{
						// SimpleDateFormat is lenient by default, so out-of-range day or month
						// numbers roll over instead of failing.
						datePeremption = sdf.parse(this.datePeremption);
					} 
					catch (ParseException e) 
					{
						// Only text that does not parse at all ends here and is shown as "Erreur".
						restePeremption = "Erreur";
					}
					if (!restePeremption.equals("Erreur")) {
						// Uses the Date just parsed; this instance's context supplies the wording.
						restePeremption = getDateDiffString(dateNow, datePeremption);
					}
				}
				// Added after buildMapProduit, so every map in the list carries this key.
				myMap.put("itemRestePeremption", restePeremption);
				produitsList.add(myMap);
				cursor.moveToNext();
			}
		}
		if (cursor != null) {
			cursor.close();
		}

		// true sorts by the zero-padded aisle position, then product name; false by aisle name,
		// then product name.
		if (triPosRayon)
		{
			sortProduitsByPosRayon(produitsList);
		}
		else
		{
			sortProduitsByRayon(produitsList);
		}
	}

    /**
     * Turns the gap between now and the expiry date into text such as "<to> 5 <days>" or "<from> 2
     * <months>", using strings resolved by name. Days are whole UTC days, epoch milliseconds
     * divided by 86400000, and the difference is increased by one. A null date gives "".
     */
    public String getDateDiffString(Date dateNow, Date datePeremption)
    {
    	// A null date, for which getProduitsAll never calls this, returns "".
    	if (datePeremption == null) return "";
    	if (datePeremption.equals("01.01.1900")) return "";
        // Both times are epoch milliseconds, which are independent of the time zone.
        long timeNowInMilliseconds=dateNow.getTime();
        long timePeremptionInMilliseconds=datePeremption.getTime();
    	// Seven strings are resolved by name on every call, for each product of the list.
    	String textPeremptionFrom = _context.getResources().getString(
        		_context.getResources().getIdentifier("@string/textPeremptionFrom", "base-strings", _context.getPackageName()));
    	String textPeremptionTo = _context.getResources().getString(
        		_context.getResources().getIdentifier("@string/textPeremptionTo", "base-strings", _context.getPackageName()));
    	String textPeremptionToday = _context.getResources().getString(
        		_context.getResources().getIdentifier("@string/textPeremptionToday", "base-strings", _context.getPackageName()));
    	String textPeremptionDay = _context.getResources().getString(
        		_context.getResources().getIdentifier("@string/textPeremptionDay", "base-strings", _context.getPackageName()));
    	String textPeremptionDays = _context.getResources().getString(
        		_context.getResources().getIdentifier("@string/textPeremptionDays", "base-strings", _context.getPackageName()));
    	String textPeremptionMonth = _context.getResources().getString(
        		_context.getResources().getIdentifier("@string/textPeremptionMonth", "base-strings", _context.getPackageName()));
    	String textPeremptionMonths = _context.getResources().getString(
        		_context.getResources().getIdentifier("@string/textPeremptionMonths", "base-strings", _context.getPackageName()));

        // Nombre de jours entiers entre aujourd'hui et la date de péremption, plus un
        long dayNowInMilliseconds = ((int)(timeNowInMilliseconds/86400000L))*86400000L;
        // Example: an expiry on the same UTC day gives 0 + 1 = 1, so "<to> 1 <day>"; one day
        // earlier gives -1 + 1 = 0, which returns the "today" text.
        long nbDays = (int)((((int)(timePeremptionInMilliseconds/86400000L))*86400000L - dayNowInMilliseconds)/86400000L);
        // The added day shifts every count by one, as the example above shows.
        nbDays++;
        String stringFrom = textPeremptionFrom;
        // A count of zero or more uses the "to" wording; negative counts, for past dates, use
        // "from" with the absolute value.
        if (nbDays >= 0) {
        	stringFrom = textPeremptionTo;
        }
        else {
        	nbDays = nbDays * -1;
        }
        // From 30 days on, the count is given in months, rounded up when more than 15 days remain:
        // 47 days is 1 month and 17 days, shown as "2 <months>", while 40 days is 1 month and 10
        // days, shown as "1 <month>".
        long nbMonths = nbDays/30;
        long nbDaysOfMonth = nbDays%30;
        // The rounding limit; a remainder of exactly 15 days rounds down.
        long nbDaysDistantMax = 15;
        String textUnit = textPeremptionDays;
        // Below 30 days: 0 returns the today text, 1 uses the singular day word, and other counts
        // the plural.
        if (nbMonths == 0) {
        	if (nbDays == 0) { return textPeremptionToday; }
        	if (nbDays == 1) { textUnit = textPeremptionDay; }
        }
        else {
        	// nbDays is reused to hold the month count from here on.
        	if (nbDaysOfMonth > nbDaysDistantMax) { nbDays = nbMonths + 1; }
        	else { nbDays = nbMonths; }
        	if (nbDays == 1) {
        		textUnit = textPeremptionMonth;
        	} else {
        		textUnit = textPeremptionMonths;
        	}
        }
        // Wording, number and unit joined by single spaces.
        return stringFrom + " " + nbDays + " " + textUnit;
    }

    /**
     * Maps the current row of a select * on table_produits by position (3 category id, 15 expiry
     * date, 16 price, 26 list, 27 store, 28 barcode, and so on), so the table's column order must
     * not change. It neither moves nor closes the cursor, so callers position it first and close
     * it afterwards.
     */
    private Produit cursorToProduit(Cursor cursor) {
        Produit produit = new Produit();
        produit.setId(cursor.getInt(0));
        produit.setNomProduit(cursor.getString(1));
        produit.setQteProduit(cursor.getInt(6));
        produit.setIdUniteQte(cursor.getInt(7));
        produit.setIdRangement(cursor.getInt(4));
        produit.setIdListeCourses(cursor.getInt(26));
        produit.setIdMagasin(cursor.getInt(27));
        // The price is text at position 16, right after the expiry date.
        produit.setPrixProduit(cursor.getString(16));
        produit.setIdRayon(cursor.getInt(5));
        produit.setQtePanier(cursor.getInt(17));
        produit.setIsCheckedPanier(cursor.getString(18));
        produit.setIsStriked(cursor.getString(19));
        produit.setDatePeremption(cursor.getString(15));
        produit.setIdCategorie(cursor.getInt(3));
        produit.setNomProduitOld(cursor.getString(2));
        // A null barcode becomes "", so callers can use equals on it.
        if (cursor.getString(28) == null) {
        	produit.setBarCode("");
        }
        else {
        	produit.setBarCode(cursor.getString(28));
        }
        produit.setQtePortion(cursor.getInt(8));
        produit.setQtePart(cursor.getInt(9));
        produit.setQteConso(cursor.getInt(10));
        produit.setFrequenceConso(cursor.getString(11));
        produit.setSeuilAlerteQte(cursor.getInt(12));
        produit.setSeuilAlerteDateQte(cursor.getInt(13));
        produit.setSeuilAlerteDateUniteId(cursor.getInt(14));
        produit.setIsDeleted(cursor.getString(20));
        produit.setIsAlerteActive(cursor.getString(21));
        produit.setIsRefUpdated(cursor.getString(22));
        produit.setUpdateDate(cursor.getString(23));
        produit.setUpdateTime(cursor.getString(24));
        produit.setUpdateDateTime(cursor.getString(25));
        produit.setIdMagasin(cursor.getInt(27));
        produit.setIdListeCourses(cursor.getInt(26));
        return produit;
    }
	
	// ###############################################################################################
	// METHODES PRODUITS REF
	// ###############################################################################################
    public long insertProduitRef(SQLiteDatabase db, ProduitRef produitRef) {
        // Inserts into table_produits_ref with the same columns as a product and returns the new
        // row id, -1 from db.insert on failure, or 0 if it throws.
        long rcInsert= 0;
        ContentValues values = new ContentValues();
        values.put("NOM_PRODUIT", produitRef.getNomProduit());
        values.put("NOM_PRODUIT_OLD", produitRef.getNomProduitOld());
        values.put("BARCODE", produitRef.getBarCode());
        values.put("ID_CATEGORIE", produitRef.getIdCategorie());
        values.put("ID_RANGEMENT", produitRef.getIdRangement());
        values.put("IDLISTECOURSES", produitRef.getIdListeCourses());
        values.put("IDMAGASIN", produitRef.getIdMagasin());
        values.put("ID_RAYON", produitRef.getIdRayon());
        values.put("QTE_PRODUIT", produitRef.getQteProduit());
        values.put("ID_UNITE_QTE", produitRef.getIdUniteQte());
        values.put("QTE_PORTION", produitRef.getQtePortion());
        values.put("QTE_PART", produitRef.getQtePart());
        values.put("QTE_CONSO", produitRef.getQteConso());
        values.put("FREQUENCE_CONSO", produitRef.getFrequenceConso());
        values.put("SEUIL_ALERTE_QTE", produitRef.getSeuilAlerteQte());
        values.put("SEUIL_ALERTE_DATE_QTE", produitRef.getSeuilAlerteDateQte());
        values.put("SEUIL_ALERTE_UNITE_ID", produitRef.getSeuilAlerteDateUniteId());
        values.put("DATE_PEREMPTION", produitRef.getDatePeremption());
        values.put("PRIX_PRODUIT", produitRef.getPrixProduit());
        values.put("QTE_PANIER", produitRef.getQtePanier());
        values.put("PANIER", produitRef.getIsCheckedPanier());
        values.put("PRODUIT_BARRE", produitRef.getIsStriked());
        values.put("IS_DELETED", produitRef.getIsDeleted());
        values.put("ALERTE_ACTIVE", produitRef.getIsAlerteActive());
        values.put("REF_UPDATED", produitRef.getIsRefUpdated());
        values.put("UPDATE_DATE", produitRef.getUpdateDate());
        values.put("UPDATE_TIME", produitRef.getUpdateTime());
        values.put("UPDATE_DATE_TIME", produitRef.getUpdateDateTime());
        // IDLISTECOURSES and IDMAGASIN are put a second time with the same values, which leaves
        // the ContentValues unchanged.
        values.put("IDLISTECOURSES", produitRef.getIdListeCourses());
        values.put("IDMAGASIN", produitRef.getIdMagasin());
        try
        {
        	rcInsert = db.insert("table_produits_ref", null, values);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            e.toString();
        }
        finally 
        {
        }
        return rcInsert;
    }
	
    /**
     * Overwrites the reference row with this id. Unlike updateProduit, REF_UPDATED takes the
     * object's value. Returns the number of rows changed, or 0 on an exception.
     */
    public int updateProduitRef(SQLiteDatabase db, int id, ProduitRef produitRef) {
        int rcUpdate = 0;
        // Compléter values
        ContentValues values = new ContentValues();
        values.put("NOM_PRODUIT", produitRef.getNomProduit());
        values.put("NOM_PRODUIT_OLD", produitRef.getNomProduitOld());
        values.put("BARCODE", produitRef.getBarCode());
        values.put("ID_CATEGORIE", produitRef.getIdCategorie());
        values.put("ID_RANGEMENT", produitRef.getIdRangement());
        values.put("IDLISTECOURSES", produitRef.getIdListeCourses());
        values.put("IDMAGASIN", produitRef.getIdMagasin());
        values.put("ID_RAYON", produitRef.getIdRayon());
        values.put("QTE_PRODUIT", produitRef.getQteProduit());
        values.put("ID_UNITE_QTE", produitRef.getIdUniteQte());
        values.put("QTE_PORTION", produitRef.getQtePortion());
        values.put("QTE_PART", produitRef.getQtePart());
        values.put("QTE_CONSO", produitRef.getQteConso());
        values.put("FREQUENCE_CONSO", produitRef.getFrequenceConso());
        values.put("SEUIL_ALERTE_QTE", produitRef.getSeuilAlerteQte());
        values.put("SEUIL_ALERTE_DATE_QTE", produitRef.getSeuilAlerteDateQte());
        values.put("SEUIL_ALERTE_UNITE_ID", produitRef.getSeuilAlerteDateUniteId());
        values.put("DATE_PEREMPTION", produitRef.getDatePeremption());
        values.put("PRIX_PRODUIT", produitRef.getPrixProduit());
        values.put("QTE_PANIER", produitRef.getQtePanier());
        values.put("PANIER", produitRef.getIsCheckedPanier());
        values.put("PRODUIT_BARRE", produitRef.getIsStriked());
        values.put("IS_DELETED", produitRef.getIsDeleted());
        values.put("ALERTE_ACTIVE", produitRef.getIsAlerteActive());
        values.put("REF_UPDATED", produitRef.getIsRefUpdated());
        values.put("UPDATE_DATE", produitRef.getUpdateDate());
        values.put("UPDATE_TIME", produitRef.getUpdateTime());
        values.put("UPDATE_DATE_TIME", produitRef.getUpdateDateTime());
        values.put("IDLISTECOURSES", produitRef.getIdListeCourses());
        values.put("IDMAGASIN", produitRef.getIdMagasin());
        // requête update
        try
        {
        	rcUpdate = db.update("table_produits_ref", values, "ID = " + id, null);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            e.toString();
        }
        finally 
        {
        }
        return rcUpdate;
    }
	
    /**
     * cursorToProduitRef returns null for no row and otherwise reads the first row and closes the
     * cursor itself.
     */
    public ProduitRef getProduitRefWithId(SQLiteDatabase db, int id) {
        Cursor cursor = db.rawQuery("select * from table_produits_ref where ID = ?",
                new String[]{Integer.toString(id)});
        ProduitRef pRef = cursorToProduitRef(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return pRef;
    }
    
    /**
     * Returns the first reference product whose former name equals the argument, or null.
     */
    public ProduitRef getProduitRefWithNomProduitOld(SQLiteDatabase db, String nomProduitOld) {
        ProduitRef pRef = null;
        // The old name is pasted into the SQL with its quotes doubled, so l'eau becomes 'l''eau';
        // a null argument throws on replaceAll.
        Cursor cursor = db.query("table_produits_ref", null, "NOM_PRODUIT_OLD == '" + nomProduitOld.replaceAll("'", "''") + "'", null, null, null, null);
        pRef = cursorToProduitRef(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return pRef;
    }
    
    /**
     * Copies a reference product into table_produits as a new product, keeping its REF_UPDATED
     * value; returns the new id, -1 on failure, or 0 on an exception.
     */
    public long insertProduitWithProduitRef(SQLiteDatabase db, ProduitRef produitRef) {
        long rcInsert = 0;
        // Compléter values
        ContentValues values = new ContentValues();
        values.put("NOM_PRODUIT", produitRef.getNomProduit());
        values.put("NOM_PRODUIT_OLD", produitRef.getNomProduitOld());
        values.put("BARCODE", produitRef.getBarCode());
        values.put("ID_CATEGORIE", produitRef.getIdCategorie());
        values.put("ID_RANGEMENT", produitRef.getIdRangement());
        values.put("IDLISTECOURSES", produitRef.getIdListeCourses());
        values.put("IDMAGASIN", produitRef.getIdMagasin());
        values.put("ID_RAYON", produitRef.getIdRayon());
        values.put("QTE_PRODUIT", produitRef.getQteProduit());
        values.put("ID_UNITE_QTE", produitRef.getIdUniteQte());
        values.put("QTE_PORTION", produitRef.getQtePortion());
        values.put("QTE_PART", produitRef.getQtePart());
        values.put("QTE_CONSO", produitRef.getQteConso());
        values.put("FREQUENCE_CONSO", produitRef.getFrequenceConso());
        values.put("SEUIL_ALERTE_QTE", produitRef.getSeuilAlerteQte());
        values.put("SEUIL_ALERTE_DATE_QTE", produitRef.getSeuilAlerteDateQte());
        values.put("SEUIL_ALERTE_UNITE_ID", produitRef.getSeuilAlerteDateUniteId());
        values.put("DATE_PEREMPTION", produitRef.getDatePeremption());
        values.put("PRIX_PRODUIT", produitRef.getPrixProduit());
        values.put("QTE_PANIER", produitRef.getQtePanier());
        values.put("PANIER", produitRef.getIsCheckedPanier());
        values.put("PRODUIT_BARRE", produitRef.getIsStriked());
        values.put("IS_DELETED", produitRef.getIsDeleted());
        values.put("ALERTE_ACTIVE", produitRef.getIsAlerteActive());
        values.put("REF_UPDATED", produitRef.getIsRefUpdated());
        values.put("UPDATE_DATE", produitRef.getUpdateDate());
        values.put("UPDATE_TIME", produitRef.getUpdateTime());
        values.put("UPDATE_DATE_TIME", produitRef.getUpdateDateTime());
        values.put("IDMAGASIN", produitRef.getIdMagasin());
        values.put("IDLISTECOURSES", produitRef.getIdListeCourses());
        // requête insert
        try
        {
        	rcInsert = db.insert("table_produits", null, values);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            e.toString();
        }
        finally 
        {
        }
        return rcInsert;
    }

/**
 * Deletes every product with this exact name, updated or not, and returns how many were removed;
 * removeProduitWithNomRefUpdatedOrNot runs the same delete.
 */
@SuppressWarnings("Duplicates")

    public int removeProduitWithNomRef(SQLiteDatabase db, String nomRef) {
        // Suppression d'un produit référent de son nom dans la base
        // La fonction retourne le nombre de produits supprimés
        int ret;
        // String.valueOf on a String returns that same value.
        ret = db.delete("table_produits", "NOM_PRODUIT = ?", new String[]{String.valueOf(nomRef)});
        return ret;
    }

    /**
     * Deletes same-named products only while REF_UPDATED is still empty; rows that went through
     * updateProduit carry X there and are kept.
     */
    public int removeProduitWithNomRefNotUpdated(SQLiteDatabase db, String nomRef) {
        // Suppression d'un produit référent de son nom dans la base et n'ayant pas encore été modifié
        // La fonction retourne le nombre de produits supprimés
        int ret;
        // Returns the number of rows removed, 0 when every same-named product was already changed.
        ret = db.delete("table_produits", "NOM_PRODUIT = ? AND REF_UPDATED = \"\"", new String[]{String.valueOf(nomRef)});
        return ret;
    }

    /**
     * Same delete as removeProduitWithNomRef, whatever REF_UPDATED holds.
     */
    public int removeProduitWithNomRefUpdatedOrNot(SQLiteDatabase db, String nomRef) {
        // Suppression d'un produit référent de son nom dans la base et modifié ou non
        // La fonction retourne le nombre de produits supprimés
        int ret;
        ret = db.delete("table_produits", "NOM_PRODUIT = ?", new String[]{String.valueOf(nomRef)});
        return ret;
    }



    /**
     * Runs the product list query over table_produits, built from buildSelect, the not-deleted
     * filter and the view's ordering, and turns each row into a map through buildMapProduitRef.
     * orderColumn is used both as the view for ORDER BY and as the grouping view for itemGroupe.
     */
    public ArrayList<HashMap<String, String>> getProduitsRefAll(SQLiteDatabase db, String orderColumn, Boolean ascending, String userTable) {
        ArrayList<HashMap<String, String>> myHashProduitRef = new ArrayList<HashMap<String, String>>();
        String selectQuery = "";
        String whereQuery = "";
        String orderQuery = "";

        // Construction de la requête
        selectQuery = buildSelect();
        // buildWhere returns the not-deleted filter whatever its arguments.
        whereQuery = buildWhere("", "");
        selectQuery = selectQuery + whereQuery;
        orderQuery =  buildOrderBy(orderColumn, ascending);
        selectQuery = selectQuery + orderQuery;

        // Exécution de la sélection des produits référencés
        Cursor cursorProd = db.rawQuery(selectQuery, new String[]{});

        // An empty result leaves isAfterLast true after moveToFirst, so an empty list is returned.
        if (cursorProd != null){
            cursorProd.moveToFirst();
            // On boucle sur chaque produit référencé retourné par la requête

            while (!cursorProd.isAfterLast()) {
                // A fresh map per row, because buildMapProduitRef fills the myMap field and
                // returns it.
                myMap = new HashMap<String, String>();
                myMap = buildMapProduitRef(db, cursorProd, orderColumn);

                myHashProduitRef.add(myMap);
                cursorProd.moveToNext();
            }
        }
        if (cursorProd != null) cursorProd.close();

        return myHashProduitRef;
    }

    /**
     * Same as getProduitsRefAll, with buildWhereSearch on columnFilter, a LIKE on the product
     * name. Unlike getProduitsAllCursorSearch, an empty filter is not rejected and matches every
     * non-deleted product.
     */
    public ArrayList<HashMap<String, String>> getProduitsRefAllSearch(SQLiteDatabase db, String orderColumn, Boolean ascending, String userTable, String columnFilter ) {
        ArrayList<HashMap<String, String>> myHashProduitRef = new ArrayList<HashMap<String, String>>();
        String selectQuery = "";
        String whereQuery = "";
        String orderQuery = "";

        // Construction de la requête
        selectQuery = buildSelect();
        // The search text goes through the quote doubling in buildWhereSearch.
        whereQuery = buildWhereSearch("", "", columnFilter);
        selectQuery = selectQuery + whereQuery;
        orderQuery =  buildOrderBy(orderColumn, ascending);
        selectQuery = selectQuery + orderQuery;

        // Exécution de la sélection des produits référencés
        Cursor cursorProd = db.rawQuery(selectQuery, new String[]{});

        if (cursorProd != null){
            cursorProd.moveToFirst();
            // On boucle sur chaque produit référencé retourné par la requête

            while (!cursorProd.isAfterLast()) {
                myMap = new HashMap<String, String>();
                myMap = buildMapProduitRef(db, cursorProd, orderColumn);

                myHashProduitRef.add(myMap);
                cursorProd.moveToNext();
            }
        }
        if (cursorProd != null) cursorProd.close();

        return myHashProduitRef;
    }

    /**
     * Fills the caller's list instead of returning one. The where clause comes from buildWhere,
     * which returns the not-deleted filter for any view and group name, so the result matches
     * getProduitsRefAll.
     */
    public void getProduitsRefAllWithNomGroupe(SQLiteDatabase db, String orderColumn, Boolean ascending, String nomGroupe, ArrayList<HashMap<String, String>> myHashProduitRef) {
        // Récupération de la liste des produits avec une clé particulière...
        String selectQuery = "";
        String whereQuery = "";
        String orderQuery = "";
        // Cleared first, so the list holds only this call's rows.
        myHashProduitRef.clear();

        // Construction de la requête
        selectQuery = buildSelect();
        // orderColumn and nomGroupe are passed to buildWhere, whose filter does not depend on
        // them.
        whereQuery = buildWhere(orderColumn, nomGroupe);
        selectQuery = selectQuery + whereQuery;
        orderQuery =  buildOrderBy(orderColumn, ascending);
        selectQuery = selectQuery + orderQuery;

        // Exécution de la sélection des produits référencés
        Cursor cursorProd = db.rawQuery(selectQuery, new String[]{});

        if (cursorProd != null){
            cursorProd.moveToFirst();
            // On boucle sur chaque produit référencé retourné par la requête

            while (!cursorProd.isAfterLast()) {
                myMap = new HashMap<String, String>();
                myMap = buildMapProduitRef(db, cursorProd, orderColumn);

                myHashProduitRef.add(myMap);
                cursorProd.moveToNext();
            }
        }
        if (cursorProd != null) cursorProd.close();

    }

    /**
     * Returns null for an empty cursor without closing it; otherwise it reads the first row with
     * the same positions as cursorToProduit and closes the cursor.
     */
    private ProduitRef cursorToProduitRef(Cursor cursor) {
        if (cursor.getCount() == 0) {
            return null;
        }
        cursor.moveToFirst();
        ProduitRef item = new ProduitRef();
        item.setId(cursor.getInt(0));
        item.setNomProduit(cursor.getString(1));
        item.setQteProduit(cursor.getInt(6));
        item.setIdUniteQte(cursor.getInt(7));
        item.setIdRangement(cursor.getInt(4));
        item.setIdListeCourses(cursor.getInt(26));
        item.setIdMagasin(cursor.getInt(27));
        item.setPrixProduit(cursor.getString(16));
        item.setIdRayon(cursor.getInt(5));
        item.setQtePanier(cursor.getInt(17));
        item.setIsCheckedPanier(cursor.getString(18));
        item.setIsStriked(cursor.getString(19));
        item.setDatePeremption(cursor.getString(15));
        item.setIdCategorie(cursor.getInt(3));
        item.setNomProduitOld(cursor.getString(2));
        // A null barcode becomes "".
        if (cursor.getString(28) == null) {
            item.setBarCode("");
        }else{
            item.setBarCode(cursor.getString(28));  // BAR_CODE
        }
        item.setQtePortion(cursor.getInt(8));
        item.setQtePart(cursor.getInt(9));
        item.setQteConso(cursor.getInt(10));
        item.setFrequenceConso(cursor.getString(11));
        item.setSeuilAlerteQte(cursor.getInt(12));
        item.setSeuilAlerteDateQte(cursor.getInt(13));
        item.setSeuilAlerteDateUniteId(cursor.getInt(14));
        item.setIsDeleted(cursor.getString(20));
        item.setIsAlerteActive(cursor.getString(21));
        item.setIsRefUpdated(cursor.getString(22));
        item.setUpdateDate(cursor.getString(23));
        item.setUpdateTime(cursor.getString(24));
        item.setUpdateDateTime(cursor.getString(25));
        item.setIdMagasin(cursor.getInt(27));
        item.setIdListeCourses(cursor.getInt(26));

        // Fermeture du Cursor
        if (cursor != null) {
            cursor.close();
        }

        return item;
    }

    /**
     * Returns the new row id, or -1 when db.insert fails.
     */
    public long insertCategorie(SQLiteDatabase db, Categorie item) {
        // Création d'un item avec les valeurs à insérer
        ContentValues values = new ContentValues();
        // The category's list link is stored in ID_CAT_LISTE_COURSES.
        values.put("NOM_CATEGORIE", item.getNomLabel());
        values.put("POS_CATEGORIE", item.getPosLabel());
        values.put("NOM_CATEGORIE_OLD", item.getNomLabelOld());
        values.put("IS_DELETED", item.getIsDeleted());
        values.put("ID_CAT_LISTE_COURSES", item.getIdListeCourses());
        values.put("UPDATE_DATE", item.getUpdateDate());
        values.put("UPDATE_TIME", item.getUpdateTime());
        values.put("UPDATE_DATE_TIME", item.getUpdateDateTime());

        // Insertion de l'item dans la table
        // Cette fonction ajoute un enregistrement et retourne l'identifiant de la ligne insérée
        long id = db.insert("table_categories", null, values);
        return id;
    }

    /**
     * delete true updates the row whatever its deletion state; false touches only a row whose
     * IS_DELETED is "". Returns the number of rows changed, so 0 means no row qualified.
     */
    public int updateCategorie(SQLiteDatabase db, int key, Categorie item, Boolean delete) {
        // Création d'un item avec les valeurs à modifier
        ContentValues values = new ContentValues();
        values.put("NOM_CATEGORIE", item.getNomLabel());
        values.put("POS_CATEGORIE", item.getPosLabel());
        values.put("NOM_CATEGORIE_OLD", item.getNomLabelOld());
        values.put("IS_DELETED", item.getIsDeleted());
        values.put("ID_CAT_LISTE_COURSES", item.getIdListeCourses());
        values.put("UPDATE_DATE", item.getUpdateDate());
        values.put("UPDATE_TIME", item.getUpdateTime());
        values.put("UPDATE_DATE_TIME", item.getUpdateDateTime());

        // Modification de l'item dans la table en indiquant la colonne de clé à modifier ainsi que la valeur associée
        // Cette fonction modifie un enregistrement et retourne le nombre d'enregistrements impactés
        if (delete) {
            // The key is pasted into the where clause as a number.
            return db.update("table_categories", values, "ID = " + key, null);
        }else{
            return db.update("table_categories", values, "ID = " + key + " AND IS_DELETED = ''", null);
        }
    }
    /**
     * Deletes the row outright and returns the count removed.
     */
    public int removeCategorieWithID(SQLiteDatabase db, int key) {
        // Suppression d'un item avec sa clé
        return db.delete("table_categories", "ID = " + key, null);
    }

    /**
     * The id is pasted into the where clause; no matching row gives null.
     */
    public Categorie getCategorieWithId(SQLiteDatabase db, Integer key) {
        Cursor cursor = null;
        cursor = db.query("table_categories",
                null,
                "ID == " + key,
                null, null, null, null);
        Categorie item = cursorToCategorie(cursor);
        // Fermeture du Cursor
        if (cursor != null) {
            cursor.close();
        }
        return item;
    }

    /**
     * Matches the current or the former name in any deletion state; the first row read wins when
     * several match.
     */
    public Categorie getCategorieWithAnyNom(SQLiteDatabase db, String key) {
        Cursor cursor = null;
        cursor = db.query("table_categories",
                null,
                "NOM_CATEGORIE=? or NOM_CATEGORIE_OLD=?",
                new String[]{key, key},
                null, null, null);
        Categorie item = cursorToCategorie(cursor);
        // Fermeture du Cursor
        if (cursor != null) { cursor.close(); }
        return item;
    }

    /**
     * Matches the current name under one deletion flag; csvImport calls it first with the row's
     * flag and later with the opposite one.
     */
    public Categorie getCategorieWithNom(SQLiteDatabase db, String key, String isDeleted) {
        Cursor cursor = null;
        cursor = db.query("table_categories",
                null,
                "NOM_CATEGORIE=? and IS_DELETED=?",
                new String[]{key, isDeleted},
                null, null, null);
        Categorie item = cursorToCategorie(cursor);
        // Fermeture du Cursor
        if (cursor != null) { cursor.close(); }
        return item;
    }

    /**
     * Same, on the former name.
     */
    public Categorie getCategorieWithNomOld(SQLiteDatabase db, String key, String isDeleted) {
        Cursor cursor = null;
        cursor = db.query("table_categories",
                null,
                "NOM_CATEGORIE_OLD=? and IS_DELETED=?",
                new String[]{key, isDeleted},
                null, null, null);
        Categorie item = cursorToCategorie(cursor);
        // Fermeture du Cursor
        if (cursor != null) { cursor.close(); }
        return item;
    }

    /**
     * Fills the caller's list with id, "name//list name" and position for every non-deleted
     * category, then re-sorts it in Java by zero-padded position plus that text, so the list name
     * only breaks ties between equal positions and names.
     */
    public void getCategoriesAll(SQLiteDatabase db, ArrayList<HashMap<String, String>> myHashCategorie) {
        // Récupération de la liste complète des catégories
        Cursor cursorCat;
        String requeteSQL = "";
        // The SQL order by list, position and name is replaced by sortByPositionLabel at the end.
        requeteSQL = "select C.ID" +
                ", C.NOM_CATEGORIE" +
                ", C.POS_CATEGORIE" +
                ", L.NOM_LISTECOURSES" +
                " from table_categories as C" +
                " left outer join table_listecourses as L" +
                " on C.ID_CAT_LISTE_COURSES = L.ID" +
                " where C.IS_DELETED = ''" +
                " order by upper(L.NOM_LISTECOURSES)" +
                ", C.POS_CATEGORIE" +
                ", upper(C.NOM_CATEGORIE);";
        // rawQuery returns a cursor even for no rows.
        cursorCat = db.rawQuery(requeteSQL, new String[]{});
        // Cleared after the query and before filling, so the caller's list holds only this call's
        // rows.
        myHashCategorie.clear();

        if (cursorCat != null){
            // On boucle sur chaque catégorie retournée par la requête
            cursorCat.moveToFirst();
            int myItemId;
            String myItemNom;
            String myItemListeCourses;
            int myItemPos;

            while (!cursorCat.isAfterLast()) {
                myItemId = cursorCat.getInt(0);
                myItemNom = cursorCat.getString(1);
                myItemPos = cursorCat.getInt(2);
                myItemListeCourses = cursorCat.getString(3);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("itemId", Integer.toString(myItemId));
                // When a category has no list, getString returns null and the concatenation writes
                // the text "null" after the separator.
                map.put("itemNom", myItemNom + "//" + myItemListeCourses);
                map.put("itemPos", Integer.toString(myItemPos));
                myHashCategorie.add(map);
                cursorCat.moveToNext();
            }
        }
        if (cursorCat != null) { cursorCat.close(); }

        // Sorts the caller's list in place; the return value is not needed.
        sortByPositionLabel(myHashCategorie);
    }

    /**
     * Positions follow the table's own order: 0 id, 1 name, 2 position, 3 old name, 4 deletion
     * flag, 5 to 7 date, time and stamp, 8 list id; the export queries select their columns in the
     * same order. An empty cursor returns null unclosed; otherwise the cursor is closed here.
     */
    private Categorie cursorToCategorie(Cursor cursor) {
        if (cursor.getCount() == 0) {
            return null;
        }
        cursor.moveToFirst();
        Categorie item = new Categorie();
        item.setId(cursor.getInt(0));
        item.setNomLabel(cursor.getString(1));
        item.setPosLabel(cursor.getInt(2));
        item.setNomLabelOld(cursor.getString(3));
        item.setIsDeleted(cursor.getString(4));
        // The list id sits after the three date columns, at position 8.
        item.setIdListeCourses(cursor.getInt(8));
        item.setUpdateDate(cursor.getString(5));
        item.setUpdateTime(cursor.getString(6));
        item.setUpdateDateTime(cursor.getString(7));
        // Fermeture du Cursor
        if (cursor != null) {
            cursor.close();
        }
        return item;
    }

    /**
     * Returns the non-deleted category names with "" inserted first. The final Java sort by name,
     * emoji prefix removed and case ignored, decides the order; Collections.sort is stable, so the
     * SQL order by position survives only among names that compare equal.
     */
    public List<String> getCategoriesToListSpinner(SQLiteDatabase db, boolean sortByPos) {
        // Récupération de la liste totale des catégories
        Cursor cursor = null;
        // Only the name is collected; the position is read but not kept.
        String requeteSQL = "";
        List<String> myListLabelsPosition = new ArrayList<String>();
        String labelPosition = "";
        requeteSQL = "select C.NOM_CATEGORIE, C.POS_CATEGORIE";
        requeteSQL = requeteSQL + " from table_categories as C";
        requeteSQL = requeteSQL + " where C.IS_DELETED = ''";
        String sortingItem = "C.NOM_CATEGORIE";
        // Chooses the SQL order only; the Java sort below applies in both cases.
        if (sortByPos) {
            sortingItem = "C.POS_CATEGORIE";
            requeteSQL = requeteSQL + " order by " + sortingItem + ", upper(" + "C.NOM_CATEGORIE" + ");";
        }else{
            requeteSQL = requeteSQL + " order by upper(" + sortingItem + ");";
        }

        cursor = db.rawQuery(requeteSQL, new String[]{});

        if (cursor != null){
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                labelPosition = cursor.getString(0);
                int x = cursor.getInt(1);
                myListLabelsPosition.add(labelPosition);
                cursor.moveToNext();
            }
        }
        if (cursor != null) { cursor.close(); }

        // Each comparison calls convertStringWithoutEmoji twice, and each call reads the alphabet
        // resource.
        Collections.sort(myListLabelsPosition, new Comparator<String>() {
                    @Override
                    public int compare(String lhs, String rhs) {
                        lhs = convertStringWithoutEmoji(lhs);
                        rhs = convertStringWithoutEmoji(rhs);
                        return lhs.compareToIgnoreCase(rhs);
                    }
                }
        );
        // The empty first entry goes in after sorting, so it stays at index 0.
        myListLabelsPosition.add(0,"");
        return myListLabelsPosition;
    }

    /**
     * Lists have no list id column, so seven values are stored; returns the new id, or -1 on
     * failure.
     */
    public long insertListeCourses(SQLiteDatabase db, ListeCourses item) {
        // Création d'un item avec les valeurs à insérer
        ContentValues values = new ContentValues();
        values.put("NOM_LISTECOURSES", item.getNomLabel());
        values.put("POS_LISTECOURSES", item.getPosLabel());
        values.put("NOM_LISTECOURSES_OLD", item.getNomLabelOld());
        values.put("IS_DELETED", item.getIsDeleted());
        values.put("UPDATE_DATE", item.getUpdateDate());
        values.put("UPDATE_TIME", item.getUpdateTime());
        values.put("UPDATE_DATE_TIME", item.getUpdateDateTime());

        // Insertion de l'item dans la table
        // Cette fonction ajoute un enregistrement et retourne l'identifiant de la ligne insérée
        long id = db.insert("table_listecourses", null, values);
        return id;
    }

    /**
     * delete true updates whatever the deletion state; false only a non-deleted list. Returns the
     * number of rows changed.
     */
    public int updateListeCourses(SQLiteDatabase db, int key, ListeCourses item, Boolean delete) {
        // Création d'un item avec les valeurs à modifier
        ContentValues values = new ContentValues();
        values.put("NOM_LISTECOURSES", item.getNomLabel());
        values.put("POS_LISTECOURSES", item.getPosLabel());
        values.put("NOM_LISTECOURSES_OLD", item.getNomLabelOld());
        values.put("IS_DELETED", item.getIsDeleted());
        values.put("UPDATE_DATE", item.getUpdateDate());
        values.put("UPDATE_TIME", item.getUpdateTime());
        values.put("UPDATE_DATE_TIME", item.getUpdateDateTime());

        // Modification de l'item dans la table en indiquant la colonne de clé à modifier ainsi que la valeur associée
        // Cette fonction modifie un enregistrement et retourne le nombre d'enregistrements impactés
        if (delete) {
            return db.update("table_listecourses", values, "ID = " + key, null);
        }else{
            return db.update("table_listecourses", values, "ID = " + key + " AND IS_DELETED = ''", null);
        }
    }

    /**
     * Deletes the list row outright; products still pointing at it keep their IDLISTECOURSES until
     * resetProduitsWithIdListeCourses runs.
     */
    public int removeListeCoursesWithID(SQLiteDatabase db, int key) {
        // Suppression d'un item avec sa clé
        return db.delete("table_listecourses", "ID = " + key, null);
    }

    /**
     * The id is pasted into the where clause; no row gives null.
     */
    public ListeCourses getListeCoursesWithId(SQLiteDatabase db, Integer key) {
        Cursor cursor = null;
        cursor = db.query("table_listecourses",
                null,
                "ID == " + key,
                null, null, null, null);
        ListeCourses item = cursorToListeCourses(cursor);
        // Fermeture du Cursor
        if (cursor != null) { cursor.close(); }
        return item;
    }

    /**
     * Current or former name, any deletion state; the first row read wins.
     */
    public ListeCourses getListeCoursesWithAnyNom(SQLiteDatabase db, String key) {
        Cursor cursor = null;
        cursor = db.query("table_listecourses",
                null,
                "NOM_LISTECOURSES=? or NOM_LISTECOURSES_OLD=?",
                new String[]{key, key},
                null, null, null);
        ListeCourses item = cursorToListeCourses(cursor);
        // Fermeture du Cursor
        if (cursor != null) { cursor.close(); }
        return item;
    }

    /**
     * Current name under one deletion flag.
     */
    public ListeCourses getListeCoursesWithNom(SQLiteDatabase db, String key, String delete) {
        Cursor cursor = null;
        cursor = db.query("table_listecourses",
                null,
                "NOM_LISTECOURSES=? and IS_DELETED=?",
                new String[]{key, delete},
                null, null, null);
        ListeCourses item = cursorToListeCourses(cursor);
        // Fermeture du Cursor
        if (cursor != null) { cursor.close(); }
        return item;
    }

    /**
     * Former name under one deletion flag.
     */
    public ListeCourses getListeCoursesWithNomOld(SQLiteDatabase db, String key, String delete) {
        Cursor cursor = null;
        cursor = db.query("table_listecourses",
                null,
                "NOM_LISTECOURSES_OLD=? and IS_DELETED=?",
                new String[]{key, delete},
                null, null, null);
        ListeCourses item = cursorToListeCourses(cursor);
        // Fermeture du Cursor
        if (cursor != null) { cursor.close(); }
        return item;
    }

    /**
     * Fills the list with id, name and position of each non-deleted list and re-sorts it by
     * zero-padded position plus name.
     */
    public void getListeCoursesAll(SQLiteDatabase db, ArrayList<HashMap<String, String>> myHashItem) {
        entry_log("");
        Cursor cursor = null;
        ArrayList<String> itemNom = new ArrayList<String>();
        String requeteSQL = "";
        // The SQL already orders by position and name; the Java sort then applies the emoji-aware,
        // case-insensitive comparison.
        requeteSQL = "select G.ID, G.NOM_LISTECOURSES, G.POS_LISTECOURSES";
        requeteSQL = requeteSQL + " from table_listecourses as G";
        requeteSQL = requeteSQL + " where G.IS_DELETED = ''";
        requeteSQL = requeteSQL + " order by G.POS_LISTECOURSES, upper(G.NOM_LISTECOURSES);";
        cursor = db.rawQuery(requeteSQL, new String[]{});
        myHashItem.clear();

        if (cursor != null){
            cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            int myItemId = cursor.getInt(0);
            String myItemNom = cursor.getString(1);
            int myItemPos = cursor.getInt(2);
            // The local myMap shadows the field of the same name, so buildMapProduit's map is left
            // alone.
            HashMap<String, String> myMap = new HashMap<String, String>();
            myMap.put("itemId", Integer.toString(myItemId));
            myMap.put("itemNom", myItemNom);
            myMap.put("itemPos", Integer.toString(myItemPos));
            myHashItem.add(myMap);
            cursor.moveToNext();
        }
        }
        if (cursor != null) { cursor.close(); }

        // Sorts the caller's list in place.
        sortByPositionLabel(myHashItem);
    }

    /**
     * Bubble sort in place on a key made of the position padded to ten digits followed by itemNom,
     * emoji-stripped and compared ignoring case. The padding makes text order follow numeric
     * order: position 3 gives "0000000003Lait", which sorts before position 12's "0000000012…".
     * Returns the same list.
     */
    private ArrayList<HashMap<String, String>> sortByPositionLabel(ArrayList<HashMap<String, String>> myHashItem) {
        // Tri ascendants d'une liste utilisent le position et le libellé
        entry_log("");
        // Each pass needs itemPos to be a valid integer, or Integer.valueOf throws.
        String myItemNomOld;
        String myItemNomNext;
        HashMap<String, String> item;

        // Pass i leaves the largest remaining key at index size-1-i, so the inner loop stops
        // there.
        for(int i = 0; i < myHashItem.size() - 1; i++)
        {
            for(int j = 0; j < myHashItem.size() - i - 1; j++)
            {
                // Padding to ten digits keeps text order equal to numeric order for non-negative
                // positions.
                myItemNomOld = String.format("%010d", Integer.valueOf(myHashItem.get(j).get("itemPos"))) + myHashItem.get(j).get("itemNom").toString();
                // For positions below 100000 the key starts with "00000", so
                // convertStringWithoutEmoji keeps its ten digits as the prefix and cleans only the
                // name.
                myItemNomOld = convertStringWithoutEmoji(myItemNomOld);

                myItemNomNext = String.format("%010d", Integer.valueOf(myHashItem.get(j + 1).get("itemPos"))) + myHashItem.get(j + 1).get("itemNom").toString();
                myItemNomNext = convertStringWithoutEmoji(myItemNomNext);
                // Only a strictly greater key swaps, so equal keys keep their order.
                if(myItemNomOld.compareToIgnoreCase(myItemNomNext) > 0) {
                    item = myHashItem.get(j);
                    myHashItem.set(j, myHashItem.get(j+1));
                    myHashItem.set(j+1, item);
                }
            }
        }
        return myHashItem;
    }

    /**
     * Bubble sort by aisle name, cleaned of leading characters outside the alphabet, directly
     * followed by the raw product name, compared ignoring case.
     */
    private ArrayList<HashMap<String, String>> sortProduitsByRayon(ArrayList<HashMap<String, String>> myProdutsRef) {
        // Tri ascendants des produits par rayon puis par nom
        entry_log("");
        // Both keys are rebuilt on every comparison, which calls convertStringWithoutEmoji twice
        // per step.
        String myItemNomOld;
        String myItemNomNext;
        HashMap<String, String> item;

        // The same pass structure as sortByPositionLabel: the last i entries are already in place.
        for(int i = 0; i < myProdutsRef.size() - 1; i++)
        {
            for(int j = 0; j < myProdutsRef.size() - i - 1; j++)
            {
                // buildMapProduit puts "" for a missing aisle, so toString never meets null here.
                myItemNomOld = myProdutsRef.get(j).get("itemRayon").toString();
                myItemNomOld = convertStringWithoutEmoji(myItemNomOld);
                // The product name is appended after cleaning, so only the aisle part loses its
                // leading non-alphabet characters.
                myItemNomOld = myItemNomOld + myProdutsRef.get(j).get("itemNomProduit").toString();

                myItemNomNext = myProdutsRef.get(j + 1).get("itemRayon").toString();
                myItemNomNext = convertStringWithoutEmoji(myItemNomNext);
                myItemNomNext = myItemNomNext + myProdutsRef.get(j + 1).get("itemNomProduit").toString();

                // Only a strictly greater key swaps, keeping ties in their query order.
                if(myItemNomOld.compareToIgnoreCase(myItemNomNext) > 0) {
                    item = myProdutsRef.get(j);
                    myProdutsRef.set(j, myProdutsRef.get(j+1));
                    myProdutsRef.set(j+1, item);
                }
            }
        }
        return myProdutsRef;
    }

    /**
     * Same bubble sort keyed on the aisle position padded to ten digits plus the product name, so
     * items follow the aisle order set by position.
     */
    private ArrayList<HashMap<String, String>> sortProduitsByPosRayon(ArrayList<HashMap<String, String>> myProdutsRef) {
        // Tri ascendants des produits par position du rayon dans la magasin
        entry_log("");
        String myItemNomOld;
        String myItemNomNext;
        HashMap<String, String> item;

        for(int i = 0; i < myProdutsRef.size() - 1; i++)
        {
            for(int j = 0; j < myProdutsRef.size() - i - 1; j++)
            {
                // Products without an aisle get position 0 from the left join, which pads to
                // "0000000000" and sorts them first.
                myItemNomOld = String.format("%010d", Integer.valueOf(myProdutsRef.get(j).get("itemPosRayon"))) + myProdutsRef.get(j).get("itemNomProduit").toString();
                myItemNomOld = convertStringWithoutEmoji(myItemNomOld);

                myItemNomNext = String.format("%010d", Integer.valueOf(myProdutsRef.get(j + 1).get("itemPosRayon"))) + myProdutsRef.get(j + 1).get("itemNomProduit").toString();
                myItemNomNext = convertStringWithoutEmoji(myItemNomNext);
                if(myItemNomOld.compareToIgnoreCase(myItemNomNext) > 0) {
                    item = myProdutsRef.get(j);
                    myProdutsRef.set(j, myProdutsRef.get(j+1));
                    myProdutsRef.set(j+1, item);
                }
            }
        }
        return myProdutsRef;
    }

    /**
     * The key is the list position padded to ten digits, the list name, the label position padded
     * to ten digits, then itemNom. Maps must carry itemPosListe and itemNomListe, as
     * getMagasinAll, getRayonsAll and getRangementsAll provide, or the lookups throw.
     */
    private ArrayList<HashMap<String, String>> sortByListeCoursesPositionLabel(ArrayList<HashMap<String, String>> myHashItem) {
        // Tri ascendants d'une liste utilisent le position et le libellé
        entry_log("");
        String myItemNomOld;
        String myItemNomNext;
        HashMap<String, String> item;

        for(int i = 0; i < myHashItem.size() - 1; i++)
        {
            for(int j = 0; j < myHashItem.size() - i - 1; j++)
            {
                // The list part comes first, so labels group by shopping list before their own
                // position.
                myItemNomOld = String.format("%010d", Integer.valueOf(myHashItem.get(j).get("itemPosListe"))) + myHashItem.get(j).get("itemNomListe").toString();
                // The label's own padded position and name follow.
                myItemNomOld = myItemNomOld + String.format("%010d", Integer.valueOf(myHashItem.get(j).get("itemPos"))) + myHashItem.get(j).get("itemNom").toString();
                myItemNomOld = convertStringWithoutEmoji(myItemNomOld);

                myItemNomNext = String.format("%010d", Integer.valueOf(myHashItem.get(j + 1).get("itemPosListe"))) + myHashItem.get(j + 1).get("itemNomListe").toString();
                myItemNomNext = myItemNomNext + String.format("%010d", Integer.valueOf(myHashItem.get(j + 1).get("itemPos"))) + myHashItem.get(j + 1).get("itemNom").toString();
                myItemNomNext = convertStringWithoutEmoji(myItemNomNext);
                if(myItemNomOld.compareToIgnoreCase(myItemNomNext) > 0) {
                    item = myHashItem.get(j);
                    myHashItem.set(j, myHashItem.get(j+1));
                    myHashItem.set(j+1, item);
                }
            }
        }
        return myHashItem;
    }

    /**
     * Returns the non-deleted list names, with either the no-assignment string or "" as the first
     * entry. With sortByPos, each name is prefixed by its ten-digit position, the prefixed texts
     * are sorted and the first ten characters cut off again; otherwise the names are sorted alone,
     * emoji prefix removed and case ignored.
     */
    public List<String> getListeCoursesToListSpinner(SQLiteDatabase db, Boolean sortByPos, Boolean withSansAffectation) {
        // Récupération de la liste des listes de courses
        entry_log("");
        Cursor cursor = null;
        String requeteSQL = "";
        List<String> myListLabels = new ArrayList<String>();
        List<String> myListLabelsPosition = new ArrayList<String>();
        String label = "";
        String labelPosition = "";
        // The SQL order is replaced by one of the two Java sorts below.
        requeteSQL = "select G.NOM_LISTECOURSES, G.POS_LISTECOURSES";
        requeteSQL = requeteSQL + " from table_listecourses as G";
        requeteSQL = requeteSQL + " where G.IS_DELETED = ''";
        String sortingItem = "G.NOM_LISTECOURSES";
        // Orders by position in SQL; the sort of the prefixed texts below keeps that order.
        if (sortByPos) {
            sortingItem = "G.POS_LISTECOURSES";
            requeteSQL = requeteSQL + " order by " + sortingItem + ", upper(" + "G.NOM_LISTECOURSES" + ");";
        }else{
            requeteSQL = requeteSQL + " order by upper(" + sortingItem + ");";
        }

        cursor = db.rawQuery(requeteSQL, new String[]{});

        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                label = cursor.getString(0);
                int x = cursor.getInt(1);
                myListLabels.add(label);
                // Example: position 2 and "Maison" give "0000000002Maison", and substring(10)
                // later gives back "Maison".
                labelPosition = String.format("%010d", x) + label;
                myListLabelsPosition.add(labelPosition);
                cursor.moveToNext();
            }
        }
        if (cursor != null) { cursor.close(); }

        // The prefixed texts start with "00000" for positions below 100000, so the emoji cleaning
        // keeps the digits and cleans only the name.
        if (sortByPos) {
            // Tri ascendants sur la clé concaténée : position + nom
            Collections.sort(myListLabelsPosition, new Comparator<String>() {
                        @Override
                        public int compare(String lhs, String rhs) {
                            lhs = convertStringWithoutEmoji(lhs);
                            rhs = convertStringWithoutEmoji(rhs);
                            return lhs.compareToIgnoreCase(rhs);
                        }
                    }
            );
            // The plain list built during the query is discarded and rebuilt from the sorted
            // prefixed texts.
            myListLabels = new ArrayList<String>();
            // Récupération du libellé de l'élément sans sa position (les 10 premiers caractères)
            for (int i = 0 ; i < myListLabelsPosition.size(); i++ ) {
                // Cuts exactly ten characters, the width of the %010d prefix.
                myListLabels.add(myListLabelsPosition.get(i).toString().substring(10));
            }
        }else{
            // Name-only order: emoji prefix removed and case ignored.
            Collections.sort(myListLabels, new Comparator<String>() {
                        @Override
                        public int compare(String lhs, String rhs) {
                            lhs = convertStringWithoutEmoji(lhs);
                            rhs = convertStringWithoutEmoji(rhs);
                            return lhs.compareToIgnoreCase(rhs);
                        }
                    }
            );
        }

        // The first entry is added after sorting, so it always stays at index 0.
        if (withSansAffectation) {
            myListLabels.add(0, _context.getResources().getString(_context.getResources().getIdentifier("@string/textSansAffectationListeCourses", "base-strings", _context.getPackageName())));
        }else{
            myListLabels.add(0, "");
        }

        return myListLabels;
    }


    //VARIABLES GENERIQUES

    public String convertStringWithoutEmoji(String toString) {
        // Strips the leading characters that are absent from the alphabet string resource, keeping
        // a ten-character prefix when the text starts with "00000". For example, if the two UTF-16
        // chars of an emoji are absent from the alphabet and 'P' is present, emoji + "Pomme" gives
        // "Pomme". Null or empty input gives ""; an empty alphabet, or a text made only of absent
        // characters, comes back unchanged.
        entry_log("");
        String prefixEmoji = "";
        String sansPrefixe;
        int firstbadcharacterfound = 0;

        // Null becomes "", so callers can compare the result without a null check.
        if (toString == null) return "";
        if (toString.equals("")) return "";

        // Un prefixe "00000" indique un code emoji sur 10 caracteres
        if (toString.length() > 5 && toString.substring(0, 5).equals("00000")) {
            // The ten-character prefix is put back in front of the cleaned rest when the result is
            // returned.
            prefixEmoji = toString.substring(0, 10);
            sansPrefixe = toString.substring(10);
        } else {
            sansPrefixe = toString;
        }

        // Read from resources on every call, and the sorts call this twice per comparison.
        String caracteresAutorisesMini = _context.getResources().getString(_context.getResources().getIdentifier("@string/alphabet", "base-strings",  _context.getPackageName()));

        // With no alphabet defined, nothing is stripped.
        if (caracteresAutorisesMini.equals("")) {
            return  toString;
        }

        // Any exception, such as a prefix test on text shorter than ten characters, returns the
        // input unchanged.
        try {
            // Retire les caracteres de tete absents de l'alphabet autorise
            for (char c : sansPrefixe.toCharArray() ) {
                // c is now the current character
                if (caracteresAutorisesMini.indexOf(c) == -1) {
                    // Counts the absent characters met before the first allowed one.
                    firstbadcharacterfound++;
                } else {
                    // The loop stops at the first allowed character; with none skipped, the text
                    // is returned as it was split.
                    if (firstbadcharacterfound == 0) {
                        return prefixEmoji + sansPrefixe;
                    } else {
                        // Drops exactly the counted leading characters.
                        return prefixEmoji + sansPrefixe.substring(firstbadcharacterfound);
                    }
                }
            }
            // Reached only when no character of the text is in the alphabet; the input is returned
            // whole, prefix included.
            return toString;
        } catch (Exception e) {
            entry_log("====>>>> " + e.toString());
            // Any exception leaves the text as it came in.
            return toString;
        }
    }

    /**
     * Reads positions 0 to 7 only, since lists have no list id. Returns null for an empty cursor;
     * otherwise the cursor is closed here.
     */
    private ListeCourses cursorToListeCourses(Cursor cursor) {
        if (cursor.getCount() == 0)
            return null;

        cursor.moveToFirst();
        ListeCourses liste = new ListeCourses();
        liste.setId(cursor.getInt(0));
        liste.setNomLabel(cursor.getString(1));
        liste.setPosLabel(cursor.getInt(2));
        liste.setNomLabelOld(cursor.getString(3));
        liste.setIsDeleted(cursor.getString(4));
        liste.setUpdateDate(cursor.getString(5));
        liste.setUpdateTime(cursor.getString(6));
        liste.setUpdateDateTime(cursor.getString(7));

        if (cursor != null)
            cursor.close();

        return liste;
    }


    /**
     * Same positions as cursorToCategorie, with the store's list id at 8; closes the cursor unless
     * it is empty.
     */
    private Magasin cursorToMagasin(Cursor cursor) {
        if (cursor.getCount() == 0)
            return null;

        cursor.moveToFirst();
        Magasin magasin = new Magasin();
        magasin.setId(cursor.getInt(0));
        magasin.setNomLabel(cursor.getString(1));
        magasin.setPosLabel(cursor.getInt(2));
        magasin.setNomLabelOld(cursor.getString(3));
        magasin.setIsDeleted(cursor.getString(4));
        magasin.setIdListeCourses(cursor.getInt(8));
        magasin.setUpdateDate(cursor.getString(5));
        magasin.setUpdateTime(cursor.getString(6));
        magasin.setUpdateDateTime(cursor.getString(7));

        if (cursor != null)
            cursor.close();

        return magasin;
    }

    /**
     * Same positions as cursorToCategorie, with the storage place's list id at 8.
     */
    private Rangement cursorToRangement(Cursor cursor) {
        if (cursor.getCount() == 0)
            return null;

        cursor.moveToFirst();
        Rangement rangement = new Rangement();
        rangement.setId(cursor.getInt(0));
        rangement.setNomLabel(cursor.getString(1));
        rangement.setPosLabel(cursor.getInt(2));
        rangement.setNomLabelOld(cursor.getString(3));
        rangement.setIsDeleted(cursor.getString(4));
        rangement.setIdListeCourses(cursor.getInt(8));
        rangement.setUpdateDate(cursor.getString(5));
        rangement.setUpdateTime(cursor.getString(6));
        rangement.setUpdateDateTime(cursor.getString(7));

        if (cursor != null)
            cursor.close();

        return rangement;
    }


    /**
     * Returns the new row id, or -1 on failure; the list link is stored in ID_MAG_LISTE_COURSES.
     */
    public long insertMagasin(SQLiteDatabase db, Magasin magasin) {
        //CREATION D'UN CONTENTVALUES (fonctionne comme une map, ou HashMap)
        ContentValues values = new ContentValues();

        //ON LUI MET SES VALEURS
        values.put("NOM_MAGASIN", magasin.getNomLabel());
        // Every field of the store is copied, the stamps included.
        values.put("POS_MAGASIN", magasin.getPosLabel());
        values.put("NOM_MAGASIN_OLD", magasin.getNomLabelOld());
        values.put("IS_DELETED", magasin.getIsDeleted());
        values.put("ID_MAG_LISTE_COURSES", magasin.getIdListeCourses());
        values.put("UPDATE_DATE", magasin.getUpdateDate());
        values.put("UPDATE_TIME", magasin.getUpdateTime());
        values.put("UPDATE_DATE_TIME", magasin.getUpdateDateTime());

        //ON INSERE L'OBJET DANS LA BDD VIA LE CONTENTVALUES
        return db.insert("table_magasins", null, values);
    }

    /**
     * forcedSync true updates whatever the deletion state; false only a non-deleted store. Returns
     * the number of rows changed.
     */
    public int updateMagasin(SQLiteDatabase db, int id, Magasin magasin, Boolean forcedSync) {
        //La mise à jour d'un magasin dans la BDD fonctionne plus ou moins comme une insertion
        //il faut simplement préciser quel magasin on doit mettre à jour grâce à l'ID
        ContentValues values = new ContentValues();

        // Same columns as insertMagasin.
        values.put("NOM_MAGASIN", magasin.getNomLabel());
        values.put("POS_MAGASIN", magasin.getPosLabel());
        values.put("NOM_MAGASIN_OLD", magasin.getNomLabelOld());
        values.put("IS_DELETED", magasin.getIsDeleted());
        values.put("ID_MAG_LISTE_COURSES", magasin.getIdListeCourses());
        values.put("UPDATE_DATE", magasin.getUpdateDate());
        values.put("UPDATE_TIME", magasin.getUpdateTime());
        values.put("UPDATE_DATE_TIME", magasin.getUpdateDateTime());

        if (forcedSync)
            return db.update("table_magasins", values, "ID = " + id, null);
        else
            return db.update("table_magasins", values, "ID = " + id + " AND IS_DELETED = ''", null);
    }

    /**
     * Deletes outright; products pointing at this store keep their IDMAGASIN until
     * resetProduitsWithIdMagasin runs.
     */
    public int removeMagasinWithID(SQLiteDatabase db, int id) {
        //Suppression d'un magasin de la BDD grâce à l'ID
        return db.delete("table_magasins", "ID = " +id, null);
    }

    /**
     * The id is pasted into the where clause; no row gives null.
     */
    public Magasin getMagasinWithId(SQLiteDatabase db, Integer idRow) {
        //Récupère dans un Cursor le magasin sélectionné grâce à son ID
        Cursor c = db.query("table_magasins",null,"ID == " +idRow, null, null, null, null);
        Magasin mag = cursorToMagasin(c);

        if (c != null)
            c.close();

        return mag;
    }

    /**
     * Current or former name, any deletion state; the first row read wins.
     */
    public Magasin getMagasinWithAnyNom(SQLiteDatabase db, String nom) {
        //Récupère dans un Cursor le magasin sélectionné grâce à son nom actuel ou ancien
        Cursor c = db.query("table_magasins",null,"NOM_MAGASIN=? or NOM_MAGASIN_OLD=?", new String[] {nom, nom}, null, null, null);
        Magasin mag = cursorToMagasin(c);

        if (c != null)
            c.close();

        return mag;
    }

    /**
     * csvImport calls this with the row's deletion flag, then with the opposite one as last
     * resort.
     */
    public Magasin getMagasinWithNom(SQLiteDatabase db, String nom, String deleted) {
        //Récupère dans un Cursor le magasin sélectionné grâce à son nom
        Cursor c = db.query("table_magasins",null,"NOM_MAGASIN=? and IS_DELETED=?", new String[] {nom, deleted}, null, null, null);
        Magasin mag = cursorToMagasin(c);

        if (c != null)
            c.close();

        return mag;
    }

    /**
     * Same, on the former name.
     */
    public Magasin getMagasinWithNomOld(SQLiteDatabase db, String nom, String deleted) {
        //Récupère dans un Cursor le magasin sélectionné grâce à son ancien nom
        Cursor c = db.query("table_magasins",null,"NOM_MAGASIN_OLD=? and IS_DELETED=?", new String[] {nom, deleted}, null, null, null);
        Magasin mag = cursorToMagasin(c);

        if (c != null)
            c.close();

        return mag;
    }

    //MAGASINS AVEC LIAISON
    public void getMagasinAll(SQLiteDatabase db, ArrayList<HashMap<String, String>> listContents) {
        //Get all names of the Magasins in the database
        String rawSQLMAG ;

        // Joins each non-deleted store with its list and fills one map per store with id,
        // "store//list", position, list name and list position; the list is then re-sorted in Java
        // by list position, list name, store position and store name.
        rawSQLMAG  =    "select M.ID, M.NOM_MAGASIN, M.POS_MAGASIN, L.NOM_LISTECOURSES, L.ID, L.POS_LISTECOURSES" +
                        " from table_magasins as M" +
                        " left outer join table_listecourses as L" +
                        " on M.ID_MAG_LISTE_COURSES = L.ID" +
                        " where M.IS_DELETED = ''" +
                        " order by  L.POS_LISTECOURSES, upper(L.NOM_LISTECOURSES), M.POS_MAGASIN, upper(M.NOM_MAGASIN);";

        // The caller's list is cleared after the query and then refilled.
        Cursor c = db.rawQuery(rawSQLMAG,  new String[] { });
        listContents.clear();

        if (c != null) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                int idNom = c.getInt(0);
                String nomNom = c.getString(1);
                int posNom = c.getInt(2);

                // A store without a list gets "" as its list name here, so "store//" is shown.
                String nomListe;
                if (c.getString(3) == null)
                    nomListe = "";
                else
                    nomListe = c.getString(3);

                // Reads the list id without keeping it.
                c.getInt(4);
                int posListe = c.getInt(5);

                // MAP
                HashMap<String, String> resultsMapMAG = new HashMap<String, String>();
                resultsMapMAG.put("itemId", Integer.toString(idNom));
                // The list name is also stored on its own under itemNomListe for
                // sortByListeCoursesPositionLabel.
                resultsMapMAG.put("itemNom", nomNom + "//" + nomListe);
                resultsMapMAG.put("itemPos", Integer.toString(posNom));
                resultsMapMAG.put("itemNomListe", nomListe);
                resultsMapMAG.put("itemPosListe", Integer.toString(posListe));

                listContents.add(resultsMapMAG);
                c.moveToNext();
            }
        }

        if (c != null)
            c.close();

        // Sorts the caller's list in place.
        sortByListeCoursesPositionLabel(listContents);
    }

    /**
     * Builds the store spinner: first the "all stores" string, then either the no-assignment
     * string or "", then the non-deleted store names in SQL order, with no Java re-sort. A
     * non-zero idListeSelected keeps only stores linked to that list through the join.
     */
    public List<String> getMagasinToListSpinner(SQLiteDatabase db, Boolean isPosition, Boolean addNonAffecte, int idListeSelected) {
        String nomDel;

        List<String> listContentsSpinner = new ArrayList<String>();   //arraylist - list

        // Index 0 is always the "all stores" entry and index 1 the optional one, so store names
        // start at index 2.
        listContentsSpinner.add(_context.getResources().getString(_context.getResources().getIdentifier("@string/label_all_magasin", "base-strings",  _context.getPackageName())));
        if (addNonAffecte)
            listContentsSpinner.add(_context.getResources().getString(_context.getResources().getIdentifier("@string/textSansAffectationMagasin", "base-strings",  _context.getPackageName())));
        else
            listContentsSpinner.add("");

        // The join is added only when filtering by list, since only then is L referenced.
        String rawSQLMAG = "select M.NOM_MAGASIN, M.POS_MAGASIN from table_magasins as M";

        // The list id is pasted into the SQL as a number.
        if (idListeSelected != 0) // Pour un id donné
            rawSQLMAG += " left outer join table_listecourses as L on M.ID_MAG_LISTE_COURSES = L.ID" +
                    " where M.IS_DELETED = '' and L.ID = " + idListeSelected;
        else // Tous les id
            rawSQLMAG += " where M.IS_DELETED = ''";


        // Position order applies only when isPosition is true; with a list id the order starts
        // with the list name, which is the same for every row under that filter.
        if (isPosition)
            if (idListeSelected != 0) // Pour un id donné (ici l'idListe)
                rawSQLMAG += " order by upper(L.NOM_LISTECOURSES), M.POS_MAGASIN, upper(M.NOM_MAGASIN);";
            else
                rawSQLMAG += " order by M.POS_MAGASIN, upper(M.NOM_MAGASIN);";
        else
            rawSQLMAG += " order by upper(M.NOM_MAGASIN);";

        // Get the magasins and store them in the list
        Cursor c;
        // rawQuery returns a cursor even for no rows.
        c = db.rawQuery(rawSQLMAG,  new String[] { });
        if (c != null) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                nomDel = c.getString(0);
                c.getInt(1);
                listContentsSpinner.add(nomDel);
                c.moveToNext();
            }
        }
        if (c != null)
            c.close();
        return listContentsSpinner;
    }

    //AJOUTER UN RAYON
    public long insertRayon(SQLiteDatabase db, Rayon rayon) {
        //CREATION D'UN CONTENTVALUES (fonctionne comme une map, ou HashMap)
        ContentValues values = new ContentValues();

        //ON LUI MET SES VALEURS
        values.put("NOM_RAYON", rayon.getNomLabel());
        // Returns the new row id, or -1; the aisle's list goes into ID_RAY_LISTE_COURSES.
        values.put("POS_RAYON", rayon.getPosLabel());
        values.put("NOM_RAYON_OLD", rayon.getNomLabelOld());
        values.put("IS_DELETED", rayon.getIsDeleted());
        values.put("ID_RAY_LISTE_COURSES", rayon.getIdListeCourses());
        values.put("UPDATE_DATE", rayon.getUpdateDate());
        values.put("UPDATE_TIME", rayon.getUpdateTime());
        values.put("UPDATE_DATE_TIME", rayon.getUpdateDateTime());

        //ON INSERE L'OBJET DANS LA BDD VIA LE CONTENTVALUES
        return db.insert("table_rayons", null, values);
    }

    //MODIFIER UN RAYON
    public int updateRayon(SQLiteDatabase db, int id, Rayon rayon, Boolean forcedSync) {
        //La mise à jour d'un rayon dans la BDD fonctionne plus ou moins comme une insertion
        //il faut simplement préciser quel rayon on doit mettre à jour grâce à l'ID
        ContentValues values = new ContentValues();

        // Same columns as insertRayon.
        values.put("NOM_RAYON", rayon.getNomLabel());
        values.put("POS_RAYON", rayon.getPosLabel());
        values.put("NOM_RAYON_OLD", rayon.getNomLabelOld());
        values.put("IS_DELETED", rayon.getIsDeleted());
        values.put("ID_RAY_LISTE_COURSES", rayon.getIdListeCourses());
        values.put("UPDATE_DATE", rayon.getUpdateDate());
        values.put("UPDATE_TIME", rayon.getUpdateTime());
        values.put("UPDATE_DATE_TIME", rayon.getUpdateDateTime());

        // forcedSync false limits the update to a non-deleted aisle; returns the rows changed.
        if (forcedSync)
            return db.update("table_rayons", values, "ID = " + id, null);
        else
            return db.update("table_rayons", values, "ID = " + id + " AND IS_DELETED = ''", null);
    }

    //SUPPRIMER UN RAYON
    public int removeRayonWithID(SQLiteDatabase db, int id) {
        //Suppression d'un rayon de la BDD grâce à l'ID
        return db.delete("table_rayons", "ID = " +id, null);
    }

    //RECUPERER UN RAYON AVEC SON ID
    public Rayon getRayonWithId(SQLiteDatabase db, Integer idRow) {
        //Récupère dans un Cursor le rayon sélectionné grâce à son ID
        Cursor c = db.query("table_rayons",null,"ID == " +idRow, null, null, null, null);
        // cursorToRayon returns null for no row and closes the cursor otherwise.
        Rayon ray = cursorToRayon(c);

        if (c != null)
            c.close();

        return ray;
    }

    //RECUPERER UN RAYON
    public Rayon getRayonWithAnyNom(SQLiteDatabase db, String nom) {
        //Récupère dans un Cursor le rayon sélectionné grâce à son nom actuel ou ancien
        Cursor c = db.query("table_rayons",null,"NOM_RAYON=? or NOM_RAYON_OLD=?", new String[] {nom, nom}, null, null, null);
        // Current or former name, any deletion state; the first row read wins.
        Rayon ray = cursorToRayon(c);

        if (c != null)
            c.close();

        return ray;
    }

    //RECUPERER UN RAYON
    public Rayon getRayonWithNom(SQLiteDatabase db, String nom, String deleted) {
        //Récupère dans un Cursor le rayon sélectionné grâce à son nom
        Cursor c = db.query("table_rayons",null,"NOM_RAYON=? and IS_DELETED=?", new String[] {nom, deleted}, null, null, null);
        // Current name under one deletion flag, as called by csvImport's lookup chain.
        Rayon ray = cursorToRayon(c);

        if (c != null)
            c.close();

        return ray;
    }

    //RECUPERER UN RAYON
    public Rayon getRayonWithNomOld(SQLiteDatabase db, String nom, String deleted) {
        //Récupère dans un Cursor le rayon sélectionné grâce à son ancien nom
        Cursor c = db.query("table_rayons",null,"NOM_RAYON_OLD=? and IS_DELETED=?", new String[] {nom, deleted}, null, null, null);
        // Former name under one deletion flag.
        Rayon ray = cursorToRayon(c);

        if (c != null)
            c.close();

        return ray;
    }

    //RAYONS AVEC LIAISON
    public void getRayonsAll(SQLiteDatabase db, ArrayList<HashMap<String, String>> listContents) {
        //Get all names of the Rayon in the database
        String rawSQLRAY ;

        // Same as getMagasinAll for aisles: one map per non-deleted aisle with "aisle//list", list
        // name and list position, re-sorted by list and then by aisle position and name.
        rawSQLRAY  =    "select Y.ID, Y.NOM_RAYON, Y.POS_RAYON, L.NOM_LISTECOURSES, L.POS_LISTECOURSES" +
                        " from table_rayons as Y" +
                        " left outer join table_listecourses as L" +
                        " on Y.ID_RAY_LISTE_COURSES = L.ID" +
                        " where Y.IS_DELETED = ''" +
                        " order by  L.POS_LISTECOURSES, upper(L.NOM_LISTECOURSES), Y.POS_RAYON, upper(Y.NOM_RAYON);";

        Cursor c = db.rawQuery(rawSQLRAY,  new String[] { });
        listContents.clear();

        if (c != null) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                int idNom = c.getInt(0);
                String nomNom = c.getString(1);
                int posNom = c.getInt(2);

                String nomListe;
                if (c.getString(3) == null)
                    nomListe = "";
                else
                    nomListe = c.getString(3);

                // No separate list id is read here, unlike getMagasinAll.
                int posListe = c.getInt(4);

                // MAP
                HashMap<String, String> resultsMapRAY = new HashMap<String, String>();
                resultsMapRAY.put("itemId", Integer.toString(idNom));
                resultsMapRAY.put("itemNom", nomNom + "//" + nomListe);
                resultsMapRAY.put("itemPos", Integer.toString(posNom));
                resultsMapRAY.put("itemNomListe", nomListe);
                resultsMapRAY.put("itemPosListe", Integer.toString(posListe));

                listContents.add(resultsMapRAY);
                c.moveToNext();
            }
        }

        if (c != null)
            c.close();

        // Sorts the caller's list in place.
        sortByListeCoursesPositionLabel(listContents);
    }

    /**
     * Returns "" whatever the argument.
     */
    private String convertLabelListeToListeLabel(String listeCourses) {
        String labelListe;
        labelListe = "";

        entry_log("");

        return labelListe;
    }

    //AJOUTER
    public long insertRangement(SQLiteDatabase db, Rangement rangement) {
        //CREATION D'UN CONTENTVALUES (fonctionne comme une map, ou HashMap)
        ContentValues values = new ContentValues();

        //ON LUI MET SES VALEURS
        values.put("NOM_RANGEMENT", rangement.getNomLabel());
        // Returns the new row id, or -1; the list link goes into ID_RANG_LISTE_COURSES.
        values.put("POS_RANGEMENT", rangement.getPosLabel());
        values.put("NOM_RANGEMENT_OLD", rangement.getNomLabelOld());
        values.put("IS_DELETED", rangement.getIsDeleted());
        values.put("ID_RANG_LISTE_COURSES", rangement.getIdListeCourses());
        values.put("UPDATE_DATE", rangement.getUpdateDate());
        values.put("UPDATE_TIME", rangement.getUpdateTime());
        values.put("UPDATE_DATE_TIME", rangement.getUpdateDateTime());

        //ON INSERE L'OBJET DANS LA BDD VIA LE CONTENTVALUES
        return db.insert("table_rangements", null, values);
    }

    //MODIFIER
    public int updateRangement(SQLiteDatabase db, int id, Rangement rangement, Boolean forcedSync) {
        //La mise à jour d'un rangement dans la BDD fonctionne plus ou moins comme une insertion
        //il faut simplement préciser quel rangement on doit mettre à jour grâce à l'ID
        ContentValues values = new ContentValues();

        // Same columns as insertRangement.
        values.put("NOM_RANGEMENT", rangement.getNomLabel());
        values.put("POS_RANGEMENT", rangement.getPosLabel());
        values.put("NOM_RANGEMENT_OLD", rangement.getNomLabelOld());
        values.put("IS_DELETED", rangement.getIsDeleted());
        values.put("ID_RANG_LISTE_COURSES", rangement.getIdListeCourses());
        values.put("UPDATE_DATE", rangement.getUpdateDate());
        values.put("UPDATE_TIME", rangement.getUpdateTime());
        values.put("UPDATE_DATE_TIME", rangement.getUpdateDateTime());

        // forcedSync false limits the update to a non-deleted storage place.
        if (forcedSync)
            return db.update("table_rangements", values, "ID = " + id, null);
        else
            return db.update("table_rangements", values, "ID = " + id + " AND IS_DELETED = ''", null);
    }

    //SUPPRIMER
    public int removeRangementWithID(SQLiteDatabase db, int id) {
        //Suppression d'un rangement de la BDD grâce à l'ID
        return db.delete("table_rangements", "ID = " +id, null);
    }

    //RECUPERER UN rangement AVEC SON ID
    public Rangement getRangementWithId(SQLiteDatabase db, Integer idRow) {
        //Récupère dans un Cursor le rangement sélectionné grâce à son ID
        Cursor c = db.query("table_rangements",null,"ID == " +idRow, null, null, null, null);
        // Null when no storage place has this id.
        Rangement gen = cursorToRangement(c);

        if (c != null)
            c.close();

        return gen;
    }

    //RECUPERER UN rangement
    public Rangement getRangementWithAnyNom(SQLiteDatabase db, String nom) {
        //Récupère dans un Cursor le rangement sélectionné grâce à son nom actuel ou ancien
        Cursor c = db.query("table_rangements",null,"NOM_RANGEMENT=? or NOM_RANGEMENT_OLD=?", new String[] {nom, nom}, null, null, null);
        // Current or former name, any deletion state; the first row read wins.
        Rangement gen = cursorToRangement(c);

        if (c != null)
            c.close();

        return gen;
    }

    //RECUPERER UN rangement
    public Rangement getRangementWithNom(SQLiteDatabase db, String nom, String deleted) {
        //Récupère dans un Cursor le rangement sélectionné grâce à son nom
        Cursor c = db.query("table_rangements",null,"NOM_RANGEMENT=? and IS_DELETED=?", new String[] {nom, deleted}, null, null, null);
        // Current name under one deletion flag.
        Rangement gen = cursorToRangement(c);

        if (c != null)
            c.close();

        return gen;
    }

    //RECUPERER UN rangement
    public Rangement getRangementWithNomOld(SQLiteDatabase db, String nom, String deleted) {
        //Récupère dans un Cursor le rangement sélectionné grâce à son ancien nom
        Cursor c = db.query("table_rangements",null,"NOM_RANGEMENT_OLD=? and IS_DELETED=?", new String[] {nom, deleted}, null, null, null);
        // Former name under one deletion flag.
        Rangement gen = cursorToRangement(c);

        if (c != null)
            c.close();

        return gen;
    }

    //RANGEMENTS AVEC LIAISON
    public void getRangementsAll(SQLiteDatabase db, ArrayList<HashMap<String, String>> listContents) {
        //Get all names of the Rangements in the database
        String rawSQLGEN ;

        // Same as getMagasinAll for storage places: one map per non-deleted row, re-sorted by list
        // and then by own position and name.
        rawSQLGEN  =    "select G.ID, G.NOM_RANGEMENT, G.POS_RANGEMENT, L.NOM_LISTECOURSES, L.POS_LISTECOURSES" +
                " from table_rangements as G" +
                " left outer join table_listecourses as L" +
                " on G.ID_RANG_LISTE_COURSES = L.ID" +
                " where G.IS_DELETED = ''" +
                " order by  L.POS_LISTECOURSES, upper(L.NOM_LISTECOURSES), G.POS_RANGEMENT, upper(G.NOM_RANGEMENT);";

        Cursor c = db.rawQuery(rawSQLGEN,  new String[] { });
        listContents.clear();

        if (c != null) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                int idNom = c.getInt(0);
                String nomNom = c.getString(1);
                int posNom = c.getInt(2);

                String nomListe;
                if (c.getString(3) == null)
                    nomListe = "";
                else
                    nomListe = c.getString(3);

                int posListe = c.getInt(4);

                // MAP
                HashMap<String, String> resultsMapGEN = new HashMap<String, String>();
                resultsMapGEN.put("itemId", Integer.toString(idNom));
                resultsMapGEN.put("itemNom", nomNom + "//" + nomListe);
                resultsMapGEN.put("itemPos", Integer.toString(posNom));
                resultsMapGEN.put("itemNomListe", nomListe);
                resultsMapGEN.put("itemPosListe", Integer.toString(posListe));

                listContents.add(resultsMapGEN);
                c.moveToNext();
            }
        }

        if (c != null)
            c.close();

        // Sorts the caller's list in place.
        sortByListeCoursesPositionLabel(listContents);
    }

    /**
     * Returns the non-deleted storage place names with "" first. The isPosition choice only
     * changes the SQL order, which the Java sort by cleaned name then replaces, except among names
     * that compare equal.
     */
    public List<String> getRangementsToListSpinner(SQLiteDatabase db, Boolean isPosition) {
        String nomDel;

        List<String> listContentsSpinner = new ArrayList<String>();   //arraylist - list
        String rawSQLGEN;
        Cursor c;

        // Both queries select the position, which is read but not kept.
        if (isPosition)
            rawSQLGEN =  "select G.NOM_RANGEMENT, G.POS_RANGEMENT from table_rangements as G" +
                        " where G.IS_DELETED = ''" +
                        " order by G.POS_RANGEMENT, upper(G.NOM_RANGEMENT);";
        else
            rawSQLGEN = "select G.NOM_RANGEMENT, G.POS_RANGEMENT from table_rangements as G" +
                        " where G.IS_DELETED = ''" +
                        " order by upper(G.NOM_RANGEMENT);";

        c = db.rawQuery(rawSQLGEN,  new String[] { });
        if (c != null) {
            c.moveToFirst();

            while (!c.isAfterLast()) {
                nomDel = c.getString(0);
                c.getInt(1);
                listContentsSpinner.add(nomDel);
                c.moveToNext();
            }
        }
        if (c != null)
            c.close();

        // The stable sort keeps the SQL order for names equal after cleaning and ignoring case.
        Collections.sort(listContentsSpinner, new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                s1 = convertStringWithoutEmoji(s1);
                s2 = convertStringWithoutEmoji(s2);
                return s1.compareToIgnoreCase(s2);
            }
        });

        // Added after sorting, so it stays first.
        listContentsSpinner.add(0, "");
        return listContentsSpinner;
    }




    /**
     * Non-deleted aisles, optionally only those of one list. Whichever ORDER BY is built, the Java
     * sort by cleaned name that follows decides, with ties kept in SQL order since the sort is
     * stable, and "" goes first.
     */
    public List<String> getRayonsToListSpinner(SQLiteDatabase db, Boolean bOrderPos, int idListeCourses) {

        List<String> myStringList = new ArrayList<>();
        Cursor cursor = null;
        String myQuery = "";

        // The join is added only when filtering by list, since only then is L referenced; the id
        // is pasted in as a number.
        if (idListeCourses != 0) {
            myQuery = "select Y.NOM_RAYON"
                    + ", Y.POS_RAYON"
                    + " from table_rayons as Y"
                    + " left outer join table_listecourses as L on Y.ID_RAY_LISTE_COURSES = L.ID"
                    + " where " + "Y.IS_DELETED = ''"
                    + " and L.ID = " + idListeCourses;
        } else {
            myQuery = "select Y.NOM_RAYON"
                    + ", Y.POS_RAYON"
                    + " from table_rayons as Y"
                    + " where " + "Y.IS_DELETED = ''";
        }

        // Position order only when bOrderPos is true; it matters only for ties after the Java
        // sort.
        if (bOrderPos) {
            if (idListeCourses != 0) {
                myQuery = myQuery + " order by upper(L.NOM_LISTECOURSES), Y.POS_RAYON, upper(Y.NOM_RAYON);";
            } else {
                myQuery = myQuery + " order by Y.POS_RAYON, upper(Y.NOM_RAYON);";
            }
        } else {
            myQuery = myQuery + " order by upper(Y.NOM_RAYON);";
        }

        cursor = db.rawQuery(myQuery, new String[]{});
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String aString = cursor.getString(0);
                int aPos = cursor.getInt(1);
                myStringList.add(aString);
                cursor.moveToNext();
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        // Emoji prefix removed and case ignored on both sides.
        Collections.sort(myStringList, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return convertStringWithoutEmoji(lhs).compareToIgnoreCase(convertStringWithoutEmoji(rhs));
            }
        });

        // The empty first entry is added after sorting.
        myStringList.add(0, "");

        return myStringList;

    }

    /**
     * Same positions as cursorToCategorie, list id at 8; closes the cursor unless it is empty.
     */
    private Rayon cursorToRayon(Cursor cursor) {

        if (cursor.getCount() == 0)
            return null;

        cursor.moveToFirst();
        Rayon myRayon = new Rayon();

        myRayon.setId(cursor.getInt(0));
        myRayon.setNomLabel(cursor.getString(1));
        myRayon.setPosLabel(cursor.getInt(2));
        myRayon.setNomLabelOld(cursor.getString(3));
        myRayon.setIsDeleted(cursor.getString(4));
        myRayon.setIdListeCourses(cursor.getInt(8));
        myRayon.setUpdateDate(cursor.getString(5));
        myRayon.setUpdateTime(cursor.getString(6));
        myRayon.setUpdateDateTime(cursor.getString(7));
        if (cursor != null) {
            cursor.close();
        }

        return myRayon;

    }

    /**
     * Returns the new id, or -1; csvImport reads the unit back by name right after inserting it.
     */
    public long insertUniteQte(SQLiteDatabase db, UniteQte pUniteQte) {

        ContentValues inValues = new ContentValues();

        inValues.put("NOM_UNITE_QTE", pUniteQte.getNomLabel());
        inValues.put("POS_UNITE_QTE", pUniteQte.getPosLabel());
        inValues.put("NOM_UNITE_QTE_OLD", pUniteQte.getNomLabelOld());
        inValues.put("IS_DELETED", pUniteQte.getIsDeleted());
        inValues.put("ID_UNITE_LISTE_COURSES", pUniteQte.getIdListeCourses());
        inValues.put("UPDATE_DATE", pUniteQte.getUpdateDate());
        inValues.put("UPDATE_TIME", pUniteQte.getUpdateTime());
        inValues.put("UPDATE_DATE_TIME", pUniteQte.getUpdateDateTime());

        // db.insert returns -1 on failure without throwing.
        long myReturn = db.insert("table_unites_qte", null, inValues);

        return myReturn;

    }

    /**
     * fgFlagDeleted true updates whatever the deletion state; false only a non-deleted unit.
     * Returns the number of rows changed.
     */
    public int updateUniteQte(SQLiteDatabase db, int oldId, UniteQte pUniteQte, Boolean fgFlagDeleted) {

        ContentValues upValues = new ContentValues();

        upValues.put("NOM_UNITE_QTE", pUniteQte.getNomLabel());
        upValues.put("POS_UNITE_QTE", pUniteQte.getPosLabel());
        upValues.put("NOM_UNITE_QTE_OLD", pUniteQte.getNomLabelOld());
        upValues.put("IS_DELETED", pUniteQte.getIsDeleted());
        upValues.put("ID_UNITE_LISTE_COURSES", pUniteQte.getIdListeCourses());
        upValues.put("UPDATE_DATE", pUniteQte.getUpdateDate());
        upValues.put("UPDATE_TIME", pUniteQte.getUpdateTime());
        upValues.put("UPDATE_DATE_TIME", pUniteQte.getUpdateDateTime());

        int myReturn = 0;
        // The id is pasted into the where clause as a number.
        if (fgFlagDeleted) {
            myReturn = db.update("table_unites_qte", upValues, "ID = " + oldId, null);
        } else {
            myReturn = db.update("table_unites_qte", upValues, "ID = " + oldId + " AND IS_DELETED = ''", null);
        }

        return myReturn;

    }

    /**
     * Deletes outright and returns the count; products keep ID_UNITE_QTE until
     * resetProduitsWithIdUniteQte runs.
     */
    public int removeUniteQteWithID(SQLiteDatabase db, int id) {

        int myReturn = db.delete("table_unites_qte", "ID = " + id, null);

        return myReturn;

    }

    /**
     * Null when no unit has this id; csvImport uses it for ids up to 8.
     */
    public UniteQte getUniteQteWithId(SQLiteDatabase db, Integer id) {

        Cursor cursor = db.query("table_unites_qte",
                null,
                "ID == " + id,
                null,
                null,
                null,
                null);

        UniteQte myUniteQte = this.cursorToUniteQte(cursor);

        if (cursor != null) {
            cursor.close();
        }

        return myUniteQte;

    }

    /**
     * Current or former name, any deletion state; the first row read wins.
     */
    public UniteQte getUniteQteWithAnyNom(SQLiteDatabase db, String nomUniteQteToFind) {

        Cursor cursor = db.query("table_unites_qte",
                null,
                "NOM_UNITE_QTE=? or NOM_UNITE_QTE_OLD=?",
                new String[]{nomUniteQteToFind, nomUniteQteToFind},
                null,
                null,
                null);

        UniteQte myUniteQte = this.cursorToUniteQte(cursor);

        if (cursor != null) {
            cursor.close();
        }

        return myUniteQte;

    }

    /**
     * csvImport's lookup chain calls this first with the row's deletion flag, and again with the
     * opposite one as last resort.
     */
    public UniteQte getUniteQteWithNom(SQLiteDatabase db, String nomUniteQteToFind, String isDeleted) {

        Cursor cursor = db.query("table_unites_qte",
                null,
                "NOM_UNITE_QTE=?" + " and " + "IS_DELETED=?",
                new String[]{nomUniteQteToFind, isDeleted},
                null,
                null,
                null);

        UniteQte myUniteQte = this.cursorToUniteQte(cursor);

        if (cursor != null) {
            cursor.close();
        }

        return myUniteQte;

    }

    /**
     * Former name under one deletion flag.
     */
    public UniteQte getUniteQteWithNomOld(SQLiteDatabase db, String nomUniteQteToFind, String isDeleted) {

        Cursor cursor = db.query("table_unites_qte",
                null,
                "NOM_UNITE_QTE_OLD=?" + " and " + "IS_DELETED=?",
                new String[]{nomUniteQteToFind, isDeleted},
                null,
                null,
                null);

        UniteQte myUniteQte = this.cursorToUniteQte(cursor);

        if (cursor != null) {
            cursor.close();
        }

        return myUniteQte;

    }

    /**
     * Unlike the other label lists, no Java re-sort follows: the SQL order by list name, position
     * and unit name is kept.
     */
    public void getUniteQtesAll(SQLiteDatabase myDB, ArrayList<HashMap<String, String>> maListe) {

        // A unit with no list gets a null list name, which the concatenation below writes as
        // "null" after the separator.
        String selectStmt = "select U.ID"
                + ", U.NOM_UNITE_QTE"
                + ", U.POS_UNITE_QTE"
                + ", L.NOM_LISTECOURSES"
                + " from table_unites_qte as U"
                + " left outer join table_listecourses as L on U.ID_UNITE_LISTE_COURSES = L.ID"
                + " where U.IS_DELETED = ''"
                + " order by upper(L.NOM_LISTECOURSES), U.POS_UNITE_QTE, upper(U.NOM_UNITE_QTE);";
        Cursor resRead = myDB.rawQuery(selectStmt, new String[]{});   // On fait la requète

        maListe.clear();
        if (resRead != null) {
            resRead.moveToFirst();
            while (!resRead.isAfterLast()) {
                int id = resRead.getInt(0);
                String nom = resRead.getString(1);
                int pos = resRead.getInt(2);
                String listeCourses = resRead.getString(3);
                HashMap<String, String> temp = new HashMap<String, String>();
                temp.put("itemId", Integer.toString(id));
                // Same "name//list" layout as the other label lists.
                temp.put("itemNom", nom + "//" + listeCourses);
                temp.put("itemPos", Integer.toString(pos));
                maListe.add(temp);

                resRead.moveToNext();
            }
        }
        if (resRead != null) {
            resRead.close();
        }

    }

    /**
     * The "" entry is added first and the SQL order kept, without the emoji-aware Java sort used
     * by the other spinners.
     */
    public List<String> getUnitesQteToListSpinner(SQLiteDatabase db, Boolean bOrderPos) {

        List<String> myStringList = new ArrayList<>();
        // Index 0 is always the empty choice.
        myStringList.add("");
        Cursor cursor = null;

        String myQuery = "";

        if (bOrderPos) {
            myQuery = "select U.NOM_UNITE_QTE, U.POS_UNITE_QTE"
                    + " from table_unites_qte as U"
                    + " where U.IS_DELETED = ''"
                    + " order by U.POS_UNITE_QTE, upper(U.NOM_UNITE_QTE);";
        } else {
            myQuery = "select U.NOM_UNITE_QTE, U.POS_UNITE_QTE"
                    + " from table_unites_qte as U"
                    + " where U.IS_DELETED = ''"
                    + " order by upper(U.NOM_UNITE_QTE);";
        }

        cursor = db.rawQuery(myQuery, new String[]{});
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String aString = cursor.getString(0);
                int aPos = cursor.getInt(1);
                myStringList.add(aString);
                cursor.moveToNext();
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return myStringList;

    }

    /**
     * Same positions as cursorToCategorie, list id at 8; null for an empty cursor, otherwise the
     * cursor is closed here.
     */
    private UniteQte cursorToUniteQte(Cursor cursor) {

        if (cursor.getCount() == 0)
            return null;

        cursor.moveToFirst();
        UniteQte myUniteQte = new UniteQte();

        myUniteQte.setId(cursor.getInt(0));
        myUniteQte.setNomLabel(cursor.getString(1));
        myUniteQte.setPosLabel(cursor.getInt(2));
        myUniteQte.setNomLabelOld(cursor.getString(3));
        myUniteQte.setIsDeleted(cursor.getString(4));
        myUniteQte.setIdListeCourses(cursor.getInt(8));
        myUniteQte.setUpdateDate(cursor.getString(5));
        myUniteQte.setUpdateTime(cursor.getString(6));
        myUniteQte.setUpdateDateTime(cursor.getString(7));
        if (cursor != null) {
            cursor.close();
        }
        return myUniteQte;

    }

    /**
     * Writes one history row per product that is struck and has a basket quantity above 0, with
     * the given date, time and stamp, and the product's list, name, basket quantity and price. The
     * store id is that of the non-deleted store named nomMagasin, or 0 when none is found. Must
     * run before updateProduitWithPanier, which clears those rows; always returns 0.
     */
    public long insertPanierToHistoCourses(SQLiteDatabase db, String nomMagasin, String aDate, String aTime, String aDateTime) {

        int idMagasin = 0;
        // Looked up once, so every history row of this call carries the same store.
        Magasin magasin = this.getMagasinWithNom(db, nomMagasin, "");
        if (magasin != null)
            idMagasin = magasin.getId();

        // Same selection as updateProduitWithPanier, deleted products included.
        String myQuery = "select * from table_produits"
                + " where PRODUIT_BARRE = 'X'"
                + " and QTE_PANIER > 0";
        Cursor resRead = db.rawQuery(myQuery, new String[]{});   // On fait la requète
        if (resRead != null) {
            resRead.moveToFirst();
            while (!resRead.isAfterLast()) {

                // cursorToProduit reads the current row without moving the cursor, so the loop's
                // moveToNext stays in control.
                Produit aProduit = this.cursorToProduit(resRead);

                // The row's own id is left to the database.
                HistoCourses aHistoCourses = new HistoCourses();
                aHistoCourses.setDateCourses(aDate);
                aHistoCourses.setTimeCourses(aTime);
                aHistoCourses.setDateTimeCourses(aDateTime);
                aHistoCourses.setIdListeCourses(aProduit.getIdListeCourses());
                aHistoCourses.setIdMagasin(idMagasin);
                aHistoCourses.setNomProduit(aProduit.getNomProduit());
                aHistoCourses.setQte(aProduit.getQtePanier());
                aHistoCourses.setPrix(aProduit.getPrixProduit());
                aHistoCourses.setIsDeleted("");

                insertHistoCourses(db, aHistoCourses);

                resRead.moveToNext();
            }
            resRead.close();

        }

        // The result of each insert is not reported; 0 is returned in every case.
        return 0;

    }

    /**
     * Returns the new id, or -1 when db.insert fails.
     */
    public long insertHistoCourses(SQLiteDatabase db, HistoCourses myHistoCourses) {

        ContentValues inValues = new ContentValues();

        inValues.put("DATE_COURSES", myHistoCourses.getDateCourses());
        inValues.put("TIME_COURSES", myHistoCourses.getTimeCourses());
        inValues.put("DATE_TIME_COURSES", myHistoCourses.getDateTimeCourses());
        inValues.put("ID_LISTE_COURSES", myHistoCourses.getIdListeCourses());
        inValues.put("ID_MAGASIN", myHistoCourses.getIdMagasin());
        inValues.put("NOM_PRODUIT", myHistoCourses.getNomProduit());
        inValues.put("QTE", myHistoCourses.getQte());
        inValues.put("PRIX", myHistoCourses.getPrix());
        inValues.put("IS_DELETED", myHistoCourses.getIsDeleted());

        long myReturn = db.insert("table_histo_courses", null, inValues);

        return myReturn;

    }

    /**
     * Returns the most recent purchase of a product at a store, ordered by DATE_TIME_COURSES
     * descending, or null. The store is looked up with the shared isDeleted field, so its value is
     * whatever the last import or map building left there; an unknown store gives id 0 and matches
     * rows saved with store 0.
     */
    public HistoCourses getHistoCoursesWithNomProduit(SQLiteDatabase db, String nomMagasin, String nomProduit) {

        int idMagasin = 0;
        // isDeleted here is the instance field, not a parameter.
        Magasin magasin = this.getMagasinWithNom(db, nomMagasin, isDeleted);
        if (magasin != null)
            idMagasin = magasin.getId();
        // Quotes are doubled because the name is pasted into the where clause: l'eau becomes
        // 'l''eau'.
        String nomProduitNew = nomProduit.replaceAll("'", "''");
        // Explicit columns fix the positions read below, independent of the table's order.
        Cursor cursor = db.query("table_histo_courses",
                new String[]{"ID",
                        "DATE_COURSES",
                        "TIME_COURSES",
                        "DATE_TIME_COURSES",
                        "ID_LISTE_COURSES",
                        "ID_MAGASIN",
                        "NOM_PRODUIT",
                        "QTE",
                        "PRIX",
                        "IS_DELETED"
                },
                "NOM_PRODUIT = '" + nomProduitNew + "'" + " AND ID_MAGASIN = " + idMagasin,
                null,
                null,
                null,
                "DATE_TIME_COURSES DESC");

        // No purchase of this product at this store: the cursor is closed and null returned.
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        }

        cursor.moveToFirst();
        HistoCourses myHistoCourses = new HistoCourses();

        myHistoCourses.setId(cursor.getInt(0));
        myHistoCourses.setDateCourses(cursor.getString(1));
        myHistoCourses.setTimeCourses(cursor.getString(2));
        myHistoCourses.setDateTimeCourses(cursor.getString(3));
        myHistoCourses.setIdListeCourses(cursor.getInt(4));
        myHistoCourses.setIdMagasin(cursor.getInt(5));
        myHistoCourses.setNomProduit(cursor.getString(6));
        myHistoCourses.setQte(cursor.getInt(7));
        myHistoCourses.setPrix(cursor.getString(8));
        myHistoCourses.setIsDeleted(cursor.getString(9));

        if (cursor != null) {
            cursor.close();
        }

        return myHistoCourses;

    }

    /**
     * Reads the ten history columns by position from the first row, in the order used by
     * getHistoCoursesWithNomProduit; null for an empty cursor, otherwise the cursor is closed
     * here.
     */
    private HistoCourses cursorToHistoCourses(Cursor cursor) {

        if (cursor.getCount() == 0)
            return null;

        cursor.moveToFirst();
        HistoCourses myHistoCourses = new HistoCourses();

        myHistoCourses.setId(cursor.getInt(0));
        myHistoCourses.setDateCourses(cursor.getString(1));
        myHistoCourses.setTimeCourses(cursor.getString(2));
        myHistoCourses.setDateTimeCourses(cursor.getString(3));
        myHistoCourses.setIdListeCourses(cursor.getInt(4));
        myHistoCourses.setIdMagasin(cursor.getInt(5));
        myHistoCourses.setNomProduit(cursor.getString(6));
        myHistoCourses.setQte(cursor.getInt(7));
        myHistoCourses.setPrix(cursor.getString(8));
        myHistoCourses.setIsDeleted(cursor.getString(9));

        if (cursor != null) {
            cursor.close();
        }

        return myHistoCourses;

    }

    /**
     * Fills the basket list with every checked product, deleted or not, ordered by aisle position,
     * aisle name and product name, with "" as the group for products without an aisle.
     */
    public void getPanierAll(SQLiteDatabase myDB, ArrayList<HashMap<String, String>> maListe, final Context context) {

        // The left join keeps checked products that have no aisle.
        String selectStmt = "select P.ID"
                + ", Y.NOM_RAYON"
                + ", Y.POS_RAYON"
                + ", P.NOM_PRODUIT"
                + ", P.PRIX_PRODUIT"
                + ", P.QTE_PANIER"
                + ", P.PANIER"
                + ", P.PRODUIT_BARRE"
                + " from table_produits as P"
                + " left outer join table_rayons as Y on P.ID_RAYON = Y.ID";

        // Only the check decides; struck and unstruck products both appear.
        selectStmt = selectStmt + " where P.PANIER = 'X' ";

        selectStmt = selectStmt + " order by Y.POS_RAYON, upper(Y.NOM_RAYON) ASC, upper(P.NOM_PRODUIT) ASC";

        // rawQuery accepts null as the argument array when the SQL has no placeholders.
        Cursor resRead = myDB.rawQuery(selectStmt, null);   // On fait la requète

        maListe.clear();
        if (resRead != null) {
            resRead.moveToFirst();
            while (!resRead.isAfterLast()) {
                int id = resRead.getInt(0);
                String groupe = resRead.getString(1);
                int posgroupe = resRead.getInt(2);
                // A null aisle name becomes "", the group shown for products without an aisle.
                if (groupe == null)
                    groupe = "";

                String nomproduitcourses = resRead.getString(3);
                String prixproduitcourses = resRead.getString(4);
                int qtepaniercourses = resRead.getInt(5);
                String ischeckedcourses = resRead.getString(6);
                String isstrikedcourses = resRead.getString(7);

                HashMap<String, String> temp = new HashMap<String, String>();
                temp.put("itemGroupe", groupe);
                temp.put("itemIdProduit", Integer.toString(id));
                temp.put("itemNomProduitCourses", nomproduitcourses);
                temp.put("itemPrixProduitCourses", prixproduitcourses);
                temp.put("itemQtePanier", Integer.toString(qtepaniercourses));
                temp.put("itemIsCheckedPanier", ischeckedcourses);
                temp.put("itemIsStriked", isstrikedcourses);
                maListe.add(temp);

                resRead.moveToNext();
            }
        }

        if (resRead != null) {
            resRead.close();
        }

    }

    /**
     * Returns 1 when at least one product is struck, whatever its basket state, and 0 otherwise;
     * only the row count is read.
     */
    public int getPanierStriked(SQLiteDatabase db) {

        Cursor cursor = null;
        String myQuery = "";
        myQuery = "select ID"
                + " from table_produits as P"
                + " where P.PRODUIT_BARRE = 'X'";

        cursor = db.rawQuery(myQuery, null);
        // rawQuery returns a cursor, so this branch is only a guard.
        if (cursor == null) {
            return 0;   // 0 ==> il n'y a pas de produit barré
        }

        if (cursor.getCount() == 0) {
            if (cursor != null)
                cursor.close();
            return 0;   // 0 ==> il n'y a pas de produit barré
        }

        if (cursor != null)
            cursor.close();

        return 1;   // 1 ==> il y a au moins un produit barré

    }

    /**
     * Returns the new id, or -1 when db.insert fails.
     */
    public long insertTraduction(SQLiteDatabase db, Traduction pTraduction) {

        ContentValues inValues = new ContentValues();

        inValues.put("LG_TRADUCTION", pTraduction.getLangueTraduction());
        inValues.put("CHAMPS_TRADUCTION", pTraduction.getChampsTraduction());
        inValues.put("VAL_TRADUCTION", pTraduction.getValeurTraduction());

        long myReturn = db.insert("table_traductions", null, inValues);

        return myReturn;

    }

    /**
     * Replaces only the value text of one translation row; returns the number of rows changed.
     */
    public int updateTraductionWithId(SQLiteDatabase db, int id, String newVal) {

        ContentValues upValues = new ContentValues();

        upValues.put("VAL_TRADUCTION", newVal);

        int myReturn = db.update("table_traductions", upValues, "ID = " + id, null);

        return myReturn;
    }

    /**
     * Null when no translation has this id; select * relies on the column order that
     * cursorToTraduction reads.
     */
    public Traduction getTraductionWithId(SQLiteDatabase db, int id) {

        Cursor cursor = db.rawQuery("select * from table_traductions where ID = ?", new String[]{Integer.toString(id)});
        Traduction myTraduction = this.cursorToTraduction(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return myTraduction;

    }

    /**
     * Exact match on language and field name; the first row wins if several exist, and null means
     * none. SQLite accepts == as =.
     */
    public Traduction getTraductionWithLangChamps(SQLiteDatabase db, String langue, String champs) {

        Cursor cursor = db.query("table_traductions",
                new String[]{"ID",
                        "LG_TRADUCTION",
                        "CHAMPS_TRADUCTION",
                        "VAL_TRADUCTION"
                },
                "LG_TRADUCTION == ?" + " AND " + "CHAMPS_TRADUCTION = ?",
                new String[]{langue, champs},
                null,
                null,
                null);

        Traduction myTraduction = this.cursorToTraduction(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return myTraduction;

    }

    /**
     * Reads id, language, field and value at positions 0 to 3; null for an empty cursor, otherwise
     * the cursor is closed here.
     */
    private Traduction cursorToTraduction(Cursor cursor) {

        if (cursor.getCount() == 0)
            return null;

        cursor.moveToFirst();

        Traduction myTraduction = new Traduction();
        myTraduction.setId(cursor.getInt(0));
        myTraduction.setLangueTraduction(cursor.getString(1));
        myTraduction.setChampsTraduction(cursor.getString(2));
        myTraduction.setValeurTraduction(cursor.getString(3));
        if (cursor != null)
            cursor.close();

        return myTraduction;

    }

    /**
     * Appends the decimal UTF-16 code of each char, each preceded by "###", after the text (with
     * ';' and '/' shown as spaces) and a "//" separator. For example "Ab" gives "Ab//###65###98".
     * A character outside the BMP yields
     * two codes, one per surrogate. Null or empty input gives "". On any exception the input is
     * returned unchanged.
     */
    protected String convertStringToHexa(String myString) {

        // The result stays "" for null or empty input.
        String sReturn = "";
        String myCodeHexa = "";
        Integer myCodeDecimal = 0;

        entry_log(sReturn);

        if (myString == null)
            return sReturn;
        if (myString.equals(""))
            return sReturn;

        try {

            char[] myChars = myString.toCharArray();

            for (char aChar : myChars) {
                myCodeDecimal = (int) aChar;
                // One "###" and decimal code per UTF-16 unit; the codes never contain ';', '/' or
                // non-ASCII characters.
                myCodeHexa = myCodeHexa + "###" + myCodeDecimal.toString();
            }
            // The readable part loses ';' and '/' so it can neither split a CSV field nor create a
            // second "//"; convertHexaToString therefore finds the separator at the first "//" and
            // rebuilds the text from the codes alone.
            sReturn = myString.replace(';', ' ').replace('/', ' ') + "//" + myCodeHexa;

        } catch (Exception e) {
            entry_log("====>>>> " + e.toString());
            // On failure the plain input is returned without codes, which convertHexaToString
            // hands back as is if it has no "//" and no leading "###".
            sReturn = myString;
        }

        return sReturn;

    }

    /**
     * Reverses convertStringToHexa. It keeps the part after the first "//" and, when that part
     * starts with "###", splits it on "###" and turns each decimal code back into a char. Text
     * with no "//" and no leading "###", such as a table name, is returned unchanged; null gives
     * "". Example: "Ab//###65###98" gives "Ab".
     */
    protected String convertHexaToString(String myString) {

        String sReturn = "";
        int myCodeDecimal = 0;

        entry_log(sReturn);

        if (myString == null)
            return sReturn;

        // When "//" is present, the readable part before it is dropped and only the codes count.
        int index = myString.indexOf("//");

        if (index != -1) {
            String starString = myString.substring(0, index);
            String leftSideHexa = myString.substring(index + "//".length());
            myString = leftSideHexa;
        }

        // Fewer than three characters cannot start with "###", so the text is returned as is.
        if (myString.length() < 3)
            return myString;

        // Text that does not start with "###" is treated as plain and returned as is.
        if (!(myString.substring(0, 3).equals("###")))
            return myString;

        // split leaves an empty first element for the leading "###"; that element appends nothing,
        // since myCodeDecimal is still 0. A non-numeric code throws NumberFormatException to the
        // caller, which in csvImport drops the line.
        String[] codesDecimal = myString.split("###");

        for (String aCodeDecimal : codesDecimal) {     // String
            if (!(aCodeDecimal.equals("")))
                myCodeDecimal = Integer.valueOf(aCodeDecimal);
            // A code of 0 is never appended.
            if (myCodeDecimal != 0)
                sReturn = sReturn + (char) myCodeDecimal;
        }

        return sReturn;

    }

    /**
     * Returns at once, so every log message in this class is discarded, although callers still
     * build the message string first.
     */
    public static void entry_log(String message) {
        return;
    }

    /**
     * Empty body: the detailed import trace is built and dropped.
     */
    public static void entry_log_detail(String message) {
    }

    /**
     * Product list query with 30 columns, whose positions buildMapProduit and buildMapProduitRef
     * read (0 id through 29 barcode). Left outer joins keep products with no category, list,
     * store, storage place, aisle or unit, giving nulls. Callers append buildWhere or
     * buildWhereSearch and buildOrderBy, which rely on the P, C, G and Y aliases defined here.
     */
    public String buildSelect() {
        String queries = "select P.ID"
                + ", P.NOM_PRODUIT"
                + ", P.NOM_PRODUIT_OLD"
                + ", C.NOM_CATEGORIE"
                + ", G.NOM_RANGEMENT"
                + ", Y.NOM_RAYON"
                + ", P.QTE_PRODUIT"
                + ", P.QTE_PORTION"
                + ", P.QTE_PART"
                + ", P.SEUIL_ALERTE_QTE"
                + ", P.SEUIL_ALERTE_DATE_QTE"
                + ", P.SEUIL_ALERTE_UNITE_ID"
                + ", U.NOM_UNITE_QTE"
                + ", P.DATE_PEREMPTION"
                + ", P.QTE_PANIER"
                + ", P.PANIER"
                + ", P.PRODUIT_BARRE"
                + ", P.IS_DELETED"
                + ", P.ALERTE_ACTIVE"
                + ", P.REF_UPDATED"
                + ", P.PRIX_PRODUIT"
                + ", P.UPDATE_DATE"
                + ", P.UPDATE_TIME"
                + ", P.UPDATE_DATE_TIME"
                + ", C.POS_CATEGORIE"
                + ", G.POS_RANGEMENT"
                + ", Y.POS_RAYON"
                + ", L.NOM_LISTECOURSES"
                + ", M.NOM_MAGASIN"
                + ", P.BARCODE"

                + " from table_produits as P"
                + " left outer join table_categories as C on P.ID_CATEGORIE = C.ID"
                + " left outer join table_listecourses as L on P.IDLISTECOURSES = L.ID"
                + " left outer join table_magasins as M on P.IDMAGASIN = M.ID"
                + " left outer join table_rangements as G on P.ID_RANGEMENT = G.ID"
                + " left outer join table_rayons as Y on P.ID_RAYON = Y.ID"
                + " left outer join table_unites_qte as U on P.ID_UNITE_QTE = U.ID";
        return queries;
    }

    /**
     * Returns the not-deleted filter on P whatever the two arguments hold.
     */
    public String buildWhere(String filtrePlus, String excepText) {

        String where = " where " + "P.IS_DELETED = ''";

        return where;
    }
}
