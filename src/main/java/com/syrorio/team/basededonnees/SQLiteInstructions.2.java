package com.syrorio.team.basededonnees;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.syrorio.team.congelator.ConstantesBDDInterface;
import com.syrorio.team.congelator.ConstantesInterface;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;

/**
 * Exports the category, unit, shopping list, store, storage and aisle tables as ';'-separated
 * lines ending in CRLF, one line per row, all in the header's column layout. Every line must carry
 * exactly 39 separators; adding or dropping one shifts every later column.
 */
public class SQLiteInstructions implements ConstantesBDDInterface, ConstantesInterface
{

    // Chaque ligne exportée suit les 40 colonnes de l'en-tête (csvExport2FileEntetes___) :
    // la 1ère colonne porte le nom de la table, les colonnes non concernées restent vides.

    public String csvExportCategories(final BufferedWriter writer,
            final SQLiteDatabase db)
    {
        // Unlike the other exports, this writes through a character writer, so the byte encoding
        // is whatever the writer was built with, and it reports failure: it returns the exception
        // text, or "" when every row was written.
        String aRetour = "";

        // The left outer join keeps categories with no matching shopping list; for those rows the
        // L columns come back NULL. Only C.ID is selected, so the cursor's "ID" column is
        // unambiguous; also selecting L.ID would give two columns of that name.
        String rawquery = "select C.ID, C.NOM_CATEGORIE, C.POS_CATEGORIE, C.NOM_CATEGORIE_OLD, C.IS_DELETED, C.UPDATE_DATE, C.UPDATE_TIME, C.UPDATE_DATE_TIME, C.ID_CAT_LISTE_COURSES, L.NOM_LISTECOURSES, L.POS_LISTECOURSES from table_categories as C "
                + "left outer join table_listecourses as L on C.ID_CAT_LISTE_COURSES = L.ID";
        Cursor cursor = db.rawQuery(rawquery, new String[] {});

        // An empty table writes no line.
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

                // Separators on this line: 1 + 1 + 4 + 11 + 3 + 7 + 3 + 9 = 39, giving the
                // header's 40 columns.
                try {
                    writer.write(aRetour);
                    writer.write("\r\n");
                } catch (IOException e) {
                    Log.e("BROKEN", "Could not write file " + e.getMessage());

                    // The first failed write ends the export; rows already written stay in the
                    // output.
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
     * Writes eleven identical lines. Each has the header's 40 fields, except that the first field
     * holds a marker text where other lines hold a table name.
     */
    public void csvExport2FileFlushData_(final BufferedOutputStream writer) {
        String key = "";

        key = "FLUSH to ensure all data is written;NOM_PRODUIT_OLD;BARCODE;IS_DELETED;UPDATE_DATE;UPDATE_TIME;UPDATE_DATE_TIME;QTE_PRODUIT;ID_UNITE_QTE;NOM_UNITE_QTE;POS_UNITE_QTE;ID_RANGEMENT;NOM_RANGEMENT;POS_RANGEMENT;PRIX_PRODUIT;ID_RAYON;NOM_RAYON;POS_RAYON;IDLISTECOURSES;NOM_LISTECOURSES;POS_LISTECOURSES;IDMAGASIN;NOM_MAGASIN;POS_MAGASIN;QTE_PANIER;PANIER;PRODUIT_BARRE;DATE_PEREMPTION;ID_CATEGORIE;NOM_CATEGORIE;POS_CATEGORIE;QTE_PORTION;QTE_PART;QTE_CONSO;FREQUENCE_CONSO;SEUIL_ALERTE_QTE;SEUIL_ALERTE_DATE_QTE;SEUIL_ALERTE_UNITE_ID;ALERTE_ACTIVE;REF_UPDATED";
        // End Line
        key += "\r\n";
        
        // This only writes bytes; the stream is neither flushed nor closed here, and each copy's
        // errors are dropped by writeOutputStream.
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

    public void csvExport2FileEntetes___(final BufferedOutputStream writer)
    {
        String key = "";

        // Each export method counts its runs of blank columns against this order, so moving a name
        // here means recounting those runs everywhere.
        key = "NOM_PRODUIT;NOM_PRODUIT_OLD;BARCODE;IS_DELETED;UPDATE_DATE;UPDATE_TIME;UPDATE_DATE_TIME;QTE_PRODUIT;ID_UNITE_QTE;NOM_UNITE_QTE;POS_UNITE_QTE;ID_RANGEMENT;NOM_RANGEMENT;POS_RANGEMENT;PRIX_PRODUIT;ID_RAYON;NOM_RAYON;POS_RAYON;IDLISTECOURSES;NOM_LISTECOURSES;POS_LISTECOURSES;IDMAGASIN;NOM_MAGASIN;POS_MAGASIN;QTE_PANIER;PANIER;PRODUIT_BARRE;DATE_PEREMPTION;ID_CATEGORIE;NOM_CATEGORIE;POS_CATEGORIE;QTE_PORTION;QTE_PART;QTE_CONSO;FREQUENCE_CONSO;SEUIL_ALERTE_QTE;SEUIL_ALERTE_DATE_QTE;SEUIL_ALERTE_UNITE_ID;ALERTE_ACTIVE;REF_UPDATED";
        // End Line
        key += "\r\n";
        writeOutputStream(key, writer);
    }


    /**
     * Encodes as ISO-8859-15, one byte per character (e.g. "é" and "€" each take one byte). Any
     * exception, including a failed write, is swallowed, so later lines are still attempted and
     * callers cannot tell a short file from a complete one.
     */
    public void writeOutputStream(final String aString,
                                  final BufferedOutputStream stream)
    {
        try {

            byte[] bytes = aString.getBytes("ISO-8859-15");
            stream.write(bytes);

        } catch (Exception e) {
            // Les erreurs d'écriture sont ignorées
        }
    }

    /**
     * Each block is written where its columns sit in the header, so the unit block (columns 9-11)
     * comes before the shopping list block (19-21). No error is reported to the caller.
     */
    public void csvExport2FileUnitesQte_(final BufferedOutputStream writer,
            final SQLiteDatabase db)
    {
        String aRetour = "";

        // The left outer join keeps units without a shopping list, whose L columns are NULL; only
        // U.ID is selected, so "ID" names the unit's own key.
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

                // Separators: 1 + 1 + 4 + 1 + 3 + 7 + 3 + 19 = 39.
                writeOutputStream(aRetour + "\r\n", writer);

                cursor.moveToNext();
            }
        }
        // Make sure to close the cursor
        if (cursor != null)
            cursor.close();
    }

    /**
     * Returns null on every path. The row's own ID fills the IDLISTECOURSES column.
     */
    public File csvExport2FileListeCourses(final BufferedOutputStream writer,
            final SQLiteDatabase db)
    {
        String aRetour = "";

        // "select *" yields the table's own column names, which the lookups by name below rely on.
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

                // Separators: 1 + 1 + 4 + 11 + 3 + 19 = 39.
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
     * Returns null on every path. The shopping list block (columns 19-21) and the store block
     * (22-24) are adjacent, so no blank run separates them.
     */
    public File csvExport2FileMagasin(final BufferedOutputStream writer,
            final SQLiteDatabase db)
    {
        String aRetour = "";

        // The left outer join keeps stores without a shopping list; only M.ID is selected, so "ID"
        // names the store's own key.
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

                // Separators: 1 + 1 + 4 + 11 + 3 + 3 + 16 = 39.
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
     * Returns null on every path. The storage block (columns 12-14) comes before the shopping list
     * block (19-21), with blank runs on each side.
     */
    public File csvExport2FileRangements(final BufferedOutputStream writer,
            final SQLiteDatabase db)
    {
        String aRetour = "";

        // The left outer join keeps storage places without a shopping list; only G.ID is selected,
        // so "ID" names the storage place's own key.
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

                // Separators: 1 + 1 + 4 + 4 + 3 + 4 + 3 + 19 = 39.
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
     * Returns null on every path. The aisle block (columns 16-18) sits right before the shopping
     * list block (19-21), so no blank run separates them.
     */
    public File csvExport2FileRayons____(final BufferedOutputStream writer,
            final SQLiteDatabase db)
    {
        String aRetour = "";

        // The left outer join keeps aisles without a shopping list; only Y.ID is selected, so "ID"
        // names the aisle's own key.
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

                // Separators: 1 + 1 + 4 + 8 + 3 + 3 + 19 = 39.
                writeOutputStream(aRetour + "\r\n", writer);

                cursor.moveToNext();
            }
        }
        // Make sure to close the cursor
        if (cursor != null)
            cursor.close();

        return null;
    }

}
