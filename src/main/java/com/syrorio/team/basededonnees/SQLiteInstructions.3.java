package com.syrorio.team.basededonnees;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.syrorio.team.congelator.ConstantesBDDInterface;
import com.syrorio.team.congelator.ConstantesInterface;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

/**
 * Exports the database as semicolon-separated lines. The field values of the row being written are
 * kept in instance fields, so one instance should run only one export at a time.
 */
public class SQLiteInstructions implements ConstantesBDDInterface, ConstantesInterface {

    /**
     * Scratch state for the product row being written. Each lookup overwrites its id, name and
     * position before the line is built. This field is not the local of the same name used in the
     * categories and product exports.
     */
    protected String ligneCsv = "";
    protected String nomCategorie = "";
    protected String nomListeCourses = "";
    protected String nomMagasin = "";
    protected String nomRangement = "";
    protected String nomRayon = "";
    protected String nomUniteQte = "";
    protected int idCategorie = 0;
    protected int idListeCourses = 0;
    protected int idMagasin = 0;
    protected int idRangement = 0;
    protected int idRayon = 0;
    protected int idUniteQte = 0;
    protected int posCategorie = 0;
    protected int posListeCourses = 0;
    protected int posMagasin = 0;
    protected int posRangement = 0;
    protected int posRayon = 0;
    protected int posUniteQte = 0;
    private Categorie myCategorie = null;
    private ListeCourses myListeCourses = null;
    private Magasin myMagasin = null;
    private Rangement myRangement = null;
    private Rayon myRayon = null;
    private UniteQte myUniteQte = null;

    private Context _context = null;

    // ***********************   FILE *************************************** //

    // Les catégories sont écrites au même format de ligne que les produits
    public File csvExport2FileCategories (BufferedOutputStream cacheOS, SQLiteDatabase db) {
        Cursor cursor = null;

        // The left outer join keeps categories that have no shopping list. For those rows the list
        // columns come back NULL, and the SQLite cursor's getInt turns NULL into 0.
        cursor = db.rawQuery("" +
                "select C.ID, C.NOM_CATEGORIE, C.POS_CATEGORIE, C.NOM_CATEGORIE_OLD, C.IS_DELETED, C.UPDATE_DATE, C.UPDATE_TIME, C.UPDATE_DATE_TIME, C.ID_CAT_LISTE_COURSES, L.NOM_LISTECOURSES, L.POS_LISTECOURSES"
                + " from table_categories as C"
                + " left outer join table_listecourses as L on C.ID_CAT_LISTE_COURSES = L.ID",
              new String[]{});

        // With an empty table nothing is written, not even a blank line.
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            while ( ! cursor.isAfterLast()) {

                // c'est le nom de la table
                String ligneCsv = "table_categories";

                // Elles sont issues de table_categories
                ligneCsv = ligneCsv + ";" + addFieldStringHexa(cursor, "NOM_CATEGORIE_OLD");
                // Empty BARCODE slot (field 3). Fields 4 to 7 then line up with IS_DELETED through
                // UPDATE_DATE_TIME of a product line.
                ligneCsv = ligneCsv + ";";
                ligneCsv = ligneCsv + ";" + addFieldString(cursor, "IS_DELETED");
                ligneCsv = ligneCsv + ";" + addFieldString(cursor, "UPDATE_DATE");
                ligneCsv = ligneCsv + ";" + addFieldString(cursor, "UPDATE_TIME");
                ligneCsv = ligneCsv + ";" + addFieldString(cursor, "UPDATE_DATE_TIME");
                // Eleven empty fields (8 to 18) pad the quantity, unit, storage, price and aisle
                // slots. The list id then lands in field 19, as IDLISTECOURSES does on a product
                // line.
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
                // Seven empty fields (22 to 28) pad the store, basket and expiry slots. The
                // category id then lands in field 29, the same place as ID_CATEGORIE on a product
                // line.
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
                // Nine empty fields (32 to 40) finish the line at the same 40 fields as a product
                // line. Adding or removing a separator here shifts every field a reader expects.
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

        // Always returns null. The output goes only to cacheOS.
        return null;
    }

    /**
     * Writes one 40-field line per product, newest UPDATE_DATE_TIME first. Referenced records are
     * looked up through sqlInstruction, and the results land in this instance's fields. pMode must
     * not be null, because the posted Runnable calls equals on it.
     */
    public File csvExport2FileProduits__(BufferedOutputStream cacheOS, SQLiteDatabase db,
                                        SQLiteInstructions sqlInstruction,
                                        String pMode) {

        Cursor cursor = null;
        cursor = db.rawQuery( "select * from table_produits order by UPDATE_DATE_TIME desc", new String[]{});

        // Captured before the loop and final so the Runnable can read it after the method returns.
        // It counts rows queried, not rows written.
        final int myCountLignes = cursor.getCount();

        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            while ( ! cursor.isAfterLast()) {

                // The indexes 3, 4, 5, 7, 26 and 27 are positions in "select *". They follow the
                // column order of table_produits, so changing that order silently points these
                // lookups at other columns.
                myCategorie = sqlInstruction.getCategorieWithId(db, cursor.getInt(3));
                // A missing record gives id 0, an empty name and position 0. The line keeps all 40
                // fields.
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
                // The product layout places the list at fields 19 to 21 and the category at fields
                // 29 to 31. Category lines use the same positions.
                ligneCsv = ligneCsv + ";" + addFieldStringHexa(cursor, "NOM_PRODUIT_OLD");
                ligneCsv = ligneCsv + ";" + addFieldString(cursor, "BARCODE");
                ligneCsv = ligneCsv + ";" + addFieldString(cursor, "IS_DELETED");
                ligneCsv = ligneCsv + ";" + addFieldString(cursor, "UPDATE_DATE");
                ligneCsv = ligneCsv + ";" + addFieldString(cursor, "UPDATE_TIME");
                ligneCsv = ligneCsv + ";" + addFieldString(cursor, "UPDATE_DATE_TIME");
                ligneCsv = ligneCsv + ";" + addFieldInt___(cursor, "QTE_PRODUIT");
                ligneCsv = ligneCsv + ";" + addFieldInt___(cursor, "ID_UNITE_QTE");
                // Name and position come from the lookup. The id written before them comes from
                // the product row itself, so it may refer to a record that no longer exists.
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
        // Toast has to be shown from a Looper thread. Posting to the main looper allows this
        // export to run on a background thread. The message appears after the method has returned.
        h.post(new Runnable() {
            @Override
            public void run() {
                // Only a local save reports a count. Every other mode is silent.
                if (pMode.equals("SAVE_LOCAL")) {
                    // Zero and one both use the singular string, for example "0 " or "1 " followed
                    // by it. Two or more use the plural.
                    if (myCountLignes <= 1) {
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
     * Returns "" when the column is absent (getColumnIndex gives -1) or when the value is NULL.
     * The field is never the text "null".
     */
    private String addFieldString(Cursor cu, String champ) {
        int colSavIndex = cu.getColumnIndex(champ);
        if (colSavIndex == (-1)) {
            return "";
        } else {
            if (cu.getString(colSavIndex) == null) {
                return "";
            } else {
                return cu.getString(colSavIndex);
            }
        }
    }

    /**
     * An absent column gives "". A NULL value is passed on to convertStringToHexa unchanged.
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
     * An absent column gives "", but a NULL value gives "0". The SQLite cursor's getInt reads NULL
     * as 0, so an empty field and a zero field mean different things.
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
     * Same 40-field product layout as csvExport2FileProduits__. It writes through a writer and
     * reports its result as text: "Nb produits = N", "" for an empty table, or the exception text
     * on the first write failure.
     */
    public String csvExportProduits(BufferedWriter cacheOS, SQLiteDatabase db, SQLiteInstructions sqlInstruction) {

        Cursor cursor = null;
        cursor = db.rawQuery( "select * from table_produits order by UPDATE_DATE_TIME desc", new String[]{});

        // Counts rows queried. If a write fails part way, the count is not returned.
        int nb_lignes = cursor.getCount();

        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            while ( ! cursor.isAfterLast()) {

                // The positional indexes carry the same dependence on table_produits column order
                // as in csvExport2FileProduits__.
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
                    // The line and its terminator are written separately, so a failure between
                    // them leaves a line without \r\n.
                    cacheOS.write(ligneCsv);
                    cacheOS.write("\r\n");
                } catch (IOException e) {
                    Log.e("BROKEN", "Could not write file " + e.getMessage());
                    // Stops at the first failed row. Rows already passed to the writer stay in its
                    // buffer.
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

        if (nb_lignes != 0) {
            return "Nb produits = " + String.valueOf(nb_lignes);
        } else {
            return "";
        }
    }

    /**
     * The order is purge, headers, units, shopping lists, stores, storage places, aisles,
     * categories, products. Only the product count or an error text is returned.
     */
    public String csvExport(OutputStream cacheOS, SQLiteDatabase db, SQLiteInstructions sqlInstructions) {

        entry_log("");

        BufferedWriter bufferedWriter = null;
        try {
            // OutputStreamWriter with a Charset replaces characters that ISO-8859-15 cannot map
            // instead of failing.
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(cacheOS, Charset.forName("ISO-8859-15")));
        } catch (Exception e) {
            return e.toString();
        }

        // supprimer les mises à jour antérieures à un mois
        String sMyDatetime = "";
        String updateDate;

        updateDate = calculateDateMinusMonth();

        // The six zeros supply the time part, giving the start of that day as the cutoff.
        sMyDatetime = updateDate + "000000";
        // The purge runs before any export, so purged rows never reach the file.
        deleteUnitesOnUpdateDate(db, sMyDatetime);
        deleteRangementsOnUpdateDate(db, sMyDatetime);
        deleteListeCoursesOnUpdateDate(db, sMyDatetime);
        deleteHistoCoursesOnUpdateDate(db, sMyDatetime);
        deleteMagasinOnUpdateDate(db, sMyDatetime);
        deleteRayonsOnUpdateDate(db, sMyDatetime);
        deleteCategoriesOnUpdateDate(db, sMyDatetime);
        deleteProduitOnUpdateDate(db, sMyDatetime);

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
        // The return values of the other exports are not kept. Only the product result feeds the
        // returned text.
        sComment7 = csvExportProduits(bufferedWriter, db, sqlInstructions);

        //
        // fermer le BufferedWriter
        if (null != bufferedWriter) {
            try {
                // Closing flushes the buffer and also closes cacheOS, so the caller cannot write
                // to that stream afterwards.
                bufferedWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
                return e.toString();
            }
        }

        String sRaison = "";
        if (!sComment7.equals("")) {
            sRaison = sComment7;
        }
        // An empty product result is reported as "Nb produits = 0", so the caller always gets a
        // non-empty string unless an earlier step returned an error.
        if (sRaison.equals("")) {
            sRaison = "Nb produits = 0";
        }
        return sRaison;

    }

    /**
     * Purges with the same one-month cutoff as csvExport, then hands the export to
     * UT.exportCsv2File and returns its result.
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

        // A switch on a String throws NullPointerException when pMode is null. Modes not listed,
        // such as "SAVE_LOCAL", skip UT.init.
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

}
