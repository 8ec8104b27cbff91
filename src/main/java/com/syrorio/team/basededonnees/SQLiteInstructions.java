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

/**
 * Opens the ShopStore.db database and exports the unit, list, shop, storage and aisle tables as
 * CSV rows that follow the product header column layout. It also exports translations as separate
 * text.
 */
public class SQLiteInstructions implements ConstantesBDDInterface, ConstantesInterface {

    private int idMagasinCourses;
    private int idCourses;
    private int idProduitCourses;
    private int qteCourses;
    private String UniteQteCourses;
    private String prixCourses;

    public SQLiteDatabase myDataBase = null;

    // variables
    protected String ligneCsv = "";
    protected int idProduit = 0;
    protected String nomProduit = "";
    protected String nomProduitOld = "";
    protected String barCode = "";
    protected int idTraduction = 0;

    protected int qteProduit = 0;
    protected int qtePortion = 0;
    protected int qtePart = 0;
    protected int qteConso = 0;
    protected String frequenceConso = "";
    protected int seuilAlerteQte = 0;
    protected int seuilAlerteDateQte = 0;
    protected int seuilAlerteDateUniteId = 0;
    protected String datePeremption = "";
    protected String prixProduit = "";
    protected String uniteQteProduit = "";
    protected int qtePanier = 0;
    protected String isCheckedPanier = "";
    protected String isStriked = "";
    protected String isDeleted = "";
    protected String isAlerteActive = "";
    protected String isRefUpdated = "";

    protected String updateDate = "";
    protected String updateTime = "";
    protected String updateDateTime = "";
    protected String updateDatePrix = "";
    protected String updateTimePrix = "";
    protected String updateDateTimePrix = "";
    private String myUpdateDate = "";
    private String myUpdateTime = "";
    private String myUpdateDateTime = "";

    protected String myProducts = "";
    protected String nomCatProduit = "";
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
    protected HashMap<String, String> myMap = null;
    private static String restePeremption = "";

    private Context _context;
    private Traduction myTraduction = null;
    private Categorie myCategorie = null;
    private Rangement myRangement = null;
    private ListeCourses myListeCourses = null;
    private Magasin myMagasin = null;
    private Rayon myRayon = null;
    private UniteQte myUniteQte = null;
    public SQLiteBase mySQLiteBase;

    public SQLiteInstructions(Context context) {
        try {
            if(mySQLiteBase == null ) {
                // The file name and version are repeated in open(), so keep both places identical.
                mySQLiteBase = new SQLiteBase(context, "ShopStore.db", null, 10);
            }
            _context = context;
        } catch (Exception e) {
            entry_log(e.toString());
        }
    }

    /**
     * Returns a writable database, or null when both attempts fail, so callers must check for
     * null.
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
        // The retry only happens after the first getWritableDatabase threw. It replaces the helper
        // with a fresh one and tries once more.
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
     * Any exception is swallowed, including the one raised by a null handle.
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
     * Returns the CSV text instead of writing it, and ends lines with "\n" rather than the "\r\n"
     * used by the writer-based exports. An empty table returns "" with no header line.
     */
    public String csvExportTranslations(File sd, SQLiteDatabase myDB, SQLiteInstructions _sli) {
        String myOutput = "";
        String ligneCsv = "";
        Cursor cursor = null;

        // Columns are read by position (1, 2, 3) from select *, so the export depends on the
        // column order of table_traductions.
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
     * This header fixes 40 columns, which means 39 separators. Every csvExport* row writer must
     * emit exactly 39 separators in this order, so adding or moving a header column means changing
     * the padding in all of them. Returns "" on success or the exception text.
     */
    public String csvExportEntetes (BufferedWriter bufWriter,
                                    SQLiteDatabase myDB) {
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
            bufWriter.write(ligneCsv);
            bufWriter.write("\r\n");
            return "";
        } catch (IOException ioe) {
            Log.e("BROKEN", "Could not write file " + ioe.getMessage());
            return ioe.toString();
        }
    }

    /**
     * Unit rows fill columns 9 to 11 (ID_UNITE_QTE, NOM_UNITE_QTE, POS_UNITE_QTE) and the linked
     * list in columns 19 to 21. Returns "" when every row is written. On the first write failure
     * it stops and returns the exception text.
     */
    public String csvExportUnitesQte(BufferedWriter bufWriter,
                                             SQLiteDatabase myDB) {
        String ligneCsv = "";
        Cursor cursor = null;

        // The left outer join keeps units that have no matching list. Their NOM_LISTECOURSES and
        // POS_LISTECOURSES come back null.
        cursor = myDB.rawQuery("select U.ID, U.NOM_UNITE_QTE, U.POS_UNITE_QTE, U.NOM_UNITE_QTE_OLD, U.IS_DELETED, U.UPDATE_DATE, U.UPDATE_TIME, U.UPDATE_DATE_TIME, U.ID_UNITE_LISTE_COURSES, L.NOM_LISTECOURSES, L.POS_LISTECOURSES from table_unites_qte as U left outer join table_listecourses as L on U.ID_UNITE_LISTE_COURSES = L.ID", new String[]{});
        int nbEntries = cursor.getCount();
        if (nbEntries != 0) {
            // LINES
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ligneCsv = "";
                // The first column, NOM_PRODUIT in the header, carries the source table name for
                // these rows.
                ligneCsv += "table_unites_qte;";
                // The old name goes in the NOM_PRODUIT_OLD column, and the next separator leaves
                // BARCODE empty.
                ligneCsv += addFieldStringHexa(cursor, "NOM_UNITE_QTE_OLD") + ";";
                ligneCsv += ";";
                ligneCsv += addFieldString(cursor, "IS_DELETED") + ";";
                ligneCsv += addFieldString(cursor, "UPDATE_DATE") + ";";
                ligneCsv += addFieldString(cursor, "UPDATE_TIME") + ";";
                ligneCsv += addFieldString(cursor, "UPDATE_DATE_TIME") + ";";
                // QTE_PRODUIT stays empty.
                ligneCsv += ";";
                ligneCsv += addFieldInt___(cursor, "ID") + ";";
                ligneCsv += addFieldStringHexa(cursor, "NOM_UNITE_QTE") + ";";
                ligneCsv += addFieldInt___(cursor, "POS_UNITE_QTE") + ";";
                // Seven empty columns, 12 to 18, sit between the unit fields and the list fields.
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += addFieldInt___(cursor, "ID_UNITE_LISTE_COURSES") + ";";
                ligneCsv += addFieldStringHexa(cursor, "NOM_LISTECOURSES") + ";";
                ligneCsv += addFieldInt___(cursor, "POS_LISTECOURSES") + ";";
                // Columns 22 to 40 stay empty. These 18 separators close columns 22 to 39, and the
                // last column gets none, giving 21 + 18 = 39 separators per row, the same as the
                // header.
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
     * List rows put ID, NOM_LISTECOURSES and POS_LISTECOURSES in columns 19 to 21 and need no
     * join. Same return contract as the unit export.
     */
    public String csvExportListeCourses(BufferedWriter bufWriter,
                                         SQLiteDatabase myDB) {
        String ligneCsv = "";
        Cursor cursor = null;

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
                // Eleven empty columns, 8 to 18, come before the list fields.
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
                // Eighteen separators pad columns 22 to 40, for 21 + 18 = 39 in total.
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
     * Shop rows put the linked list in columns 19 to 21 and the shop itself in columns 22 to 24
     * (IDMAGASIN, NOM_MAGASIN, POS_MAGASIN). Same return contract as the unit export.
     */
    public String csvExportMagasin(BufferedWriter bufWriter,
                                        SQLiteDatabase myDB) {
        String ligneCsv = "";
        Cursor cursor = null;

        // The left outer join keeps shops that have no matching list, with null list columns.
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
                // Eleven empty columns, 8 to 18, come before the list fields.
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
                // The list id comes from ID_MAG_LISTE_COURSES rather than L.ID, so it is filled
                // even when the join finds no list.
                ligneCsv += addFieldInt___(cursor, "ID_MAG_LISTE_COURSES") + ";";
                ligneCsv += addFieldStringHexa(cursor, "NOM_LISTECOURSES") + ";";
                ligneCsv += addFieldInt___(cursor, "POS_LISTECOURSES") + ";";
                ligneCsv += addFieldInt___(cursor, "ID") + ";";
                ligneCsv += addFieldStringHexa(cursor, "NOM_MAGASIN") + ";";
                ligneCsv += addFieldInt___(cursor, "POS_MAGASIN")  + ";";
                // Fifteen separators pad columns 25 to 40, for 24 + 15 = 39 in total.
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
     * Storage rows fill columns 12 to 14 (ID_RANGEMENT, NOM_RANGEMENT, POS_RANGEMENT) and the
     * linked list in columns 19 to 21. Same return contract as the unit export.
     */
    public String csvExportRangements(BufferedWriter bufWriter,
                                       SQLiteDatabase myDB) {
        String ligneCsv = "";
        Cursor cursor = null;

        // The left outer join keeps storage places that have no matching list, with null list
        // columns.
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
                // Four empty columns, 8 to 11, come before the storage fields.
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += addFieldInt___(cursor, "ID") + ";";
                ligneCsv += addFieldStringHexa(cursor, "NOM_RANGEMENT") + ";";
                ligneCsv += addFieldInt___(cursor, "POS_RANGEMENT") + ";";
                // Four empty columns, 15 to 18, sit between the storage fields and the list
                // fields.
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += ";";
                ligneCsv += addFieldInt___(cursor, "ID_RANG_LISTE_COURSES") + ";";
                ligneCsv += addFieldStringHexa(cursor, "NOM_LISTECOURSES") + ";";
                ligneCsv += addFieldInt___(cursor, "POS_LISTECOURSES") + ";";
                // Eighteen separators pad columns 22 to 40, for 21 + 18 = 39 in total.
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
     * Aisle rows fill columns 16 to 18 (ID_RAYON, NOM_RAYON, POS_RAYON), directly followed by the
     * linked list in columns 19 to 21. Same return contract as the unit export.
     */
    public String csvExportRayons(BufferedWriter bufWriter,
                                  SQLiteDatabase myDB) {
        String ligneCsv = "";
        Cursor cursor = null;

        // The left outer join keeps aisles that have no matching list, with null list columns.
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
                // Eight empty columns, 8 to 15, come before the aisle fields.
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
                ligneCsv += addFieldInt___(cursor, "ID_RAY_LISTE_COURSES") + ";";
                ligneCsv += addFieldStringHexa(cursor, "NOM_LISTECOURSES") + ";";
                ligneCsv += addFieldInt___(cursor, "POS_LISTECOURSES") + ";";
                // Eighteen separators pad columns 22 to 40, for 21 + 18 = 39 in total.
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


}
