package com.syrorio.team.basededonnees;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syrorio.team.congelator.ConstantesBDDInterface;
import com.syrorio.team.congelator.ConstantesInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Query and write helpers over the app's SQLite tables. A row counts as active when its IS_DELETED
 * column is the empty string, and most reads filter on that.
 */
public class SQLiteInstructions implements ConstantesBDDInterface, ConstantesInterface {

    /**
     * Deletion state passed to the store lookups below. It stays "", so those lookups only match
     * stores that are not marked deleted.
     */
    protected String isDeleted = "";

    /**
     * Builds the aisle names for a spinner, with an empty entry first. idListeCourses 0 means
     * aisles of every shopping list; any other value keeps only aisles of that list.
     */
    public List<String> getRayonsToListSpinner(SQLiteDatabase db, Boolean bOrderPos, int idListeCourses) {

        List<String> myStringList = new ArrayList<>();
        Cursor cursor = null;
        String myQuery = "";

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

        // The SQL order only breaks ties, because the Java sort below reorders by name.
        // Collections.sort is stable, so aisles whose names compare equal keep their SQL order.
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

        // Names are compared with emoji removed and case ignored, so a leading emoji does not push
        // an aisle to the end.
        Collections.sort(myStringList, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return convertStringWithoutEmoji(lhs).compareToIgnoreCase(convertStringWithoutEmoji(rhs));
            }
        });

        // The blank choice is inserted after sorting so it always stays at index 0.
        myStringList.add(0, "");

        return myStringList;

    }

    /**
     * Maps the first row only, using the table's physical column order: the list id sits at index
     * 8, after the three update columns at 5 to 7. The cursor is closed here when a row exists.
     * With zero rows it returns null and leaves the cursor open.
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
     * Returns the new row id, or -1 if SQLite rejected the insert.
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

        long myReturn = db.insert("table_unites_qte", null, inValues);

        return myReturn;

    }

    /**
     * With fgFlagDeleted true the row is updated whatever its deletion state. With false, a row
     * already marked deleted is left untouched and 0 is returned.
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
        if (fgFlagDeleted) {
            myReturn = db.update("table_unites_qte", upValues, "ID = " + oldId, null);
        } else {
            myReturn = db.update("table_unites_qte", upValues, "ID = " + oldId + " AND IS_DELETED = ''", null);
        }

        return myReturn;

    }

    public int removeUniteQteWithID(SQLiteDatabase db, int id) {

        int myReturn = db.delete("table_unites_qte", "ID = " + id, null);

        return myReturn;

    }

    /**
     * Returns null when no row has this id.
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
     * Matches either the current or the previous name and ignores deletion state. When several
     * rows match, only the first one returned is used.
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

    public void getUniteQtesAll(SQLiteDatabase myDB, ArrayList<HashMap<String, String>> maListe) {

        // Rows are grouped by shopping list, then by position, then by name without regard to
        // case.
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
                // The display name joins unit and list with "//", for example "kg//Maison". A unit
                // with no list gives "kg//null", because Java concatenation turns null into
                // "null".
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
     * Unlike the aisle spinner, the SQL order is kept as is. The blank entry is added first, so it
     * always leads the list.
     */
    public List<String> getUnitesQteToListSpinner(SQLiteDatabase db, Boolean bOrderPos) {

        List<String> myStringList = new ArrayList<>();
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
     * Same column layout as cursorToRayon: the list id is read from index 8. The cursor is closed
     * here only when a row was found.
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
     * Copies every struck product that still has a basket quantity into the purchase history, one
     * insert per product. The store id is 0 when no active store has this name. Insert results are
     * not checked, and the method always returns 0.
     */
    public long insertPanierToHistoCourses(SQLiteDatabase db, String nomMagasin, String aDate, String aTime, String aDateTime) {

        int idMagasin = 0;
        Magasin magasin = this.getMagasinWithNom(db, nomMagasin, isDeleted);
        if (magasin != null)
            idMagasin = magasin.getId();

        String myQuery = "select * from table_produits"
                + " where PRODUIT_BARRE = 'X'"
                + " and QTE_PANIER > 0";
        Cursor resRead = db.rawQuery(myQuery, new String[]{});   // On fait la requète
        if (resRead != null) {
            resRead.moveToFirst();
            while (!resRead.isAfterLast()) {

                Produit aProduit = this.cursorToProduit(resRead);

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

        return 0;

    }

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

    public HistoCourses getHistoCoursesWithNomProduit(SQLiteDatabase db, String nomMagasin, String nomProduit) {

        int idMagasin = 0;
        Magasin magasin = this.getMagasinWithNom(db, nomMagasin, isDeleted);
        if (magasin != null)
            idMagasin = magasin.getId();
        // Single quotes are doubled because the name is placed inside a SQL literal. For example
        // l'eau becomes 'l''eau'.
        String nomProduitNew = nomProduit.replaceAll("'", "''");
        // Sorting DATE_TIME_COURSES descending makes the first row the most recent purchase,
        // assuming the stored text sorts in time order. An unknown store gives ID_MAGASIN = 0,
        // which matches history rows recorded with no store.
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

        // Returns null when this product was never bought at this store.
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
     * Indexes follow the projection used in getHistoCoursesWithNomProduit, not necessarily the
     * table's own column order.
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
     * Lists the products in the basket (PANIER = 'X') with their aisle. The left join keeps
     * products with no aisle. Their null aisle position sorts first in SQLite ascending order.
     */
    public void getPanierAll(SQLiteDatabase myDB, ArrayList<HashMap<String, String>> maListe, final Context context) {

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

        selectStmt = selectStmt + " where P.PANIER = 'X' ";

        selectStmt = selectStmt + " order by Y.POS_RAYON, upper(Y.NOM_RAYON) ASC, upper(P.NOM_PRODUIT) ASC";

        Cursor resRead = myDB.rawQuery(selectStmt, null);   // On fait la requète

        maListe.clear();
        if (resRead != null) {
            resRead.moveToFirst();
            while (!resRead.isAfterLast()) {
                int id = resRead.getInt(0);
                String groupe = resRead.getString(1);
                int posgroupe = resRead.getInt(2);
                // A product without an aisle gets an empty group name instead of null.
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
     * Returns a flag, not a count: 1 if at least one product is struck, otherwise 0.
     */
    public int getPanierStriked(SQLiteDatabase db) {

        Cursor cursor = null;
        String myQuery = "";
        myQuery = "select ID"
                + " from table_produits as P"
                + " where P.PRODUIT_BARRE = 'X'";

        cursor = db.rawQuery(myQuery, null);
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

    public long insertTraduction(SQLiteDatabase db, Traduction pTraduction) {

        ContentValues inValues = new ContentValues();

        inValues.put("LG_TRADUCTION", pTraduction.getLangueTraduction());
        inValues.put("CHAMPS_TRADUCTION", pTraduction.getChampsTraduction());
        inValues.put("VAL_TRADUCTION", pTraduction.getValeurTraduction());

        long myReturn = db.insert("table_traductions", null, inValues);

        return myReturn;

    }

    /**
     * Only the translated value changes. Language and field stay as stored.
     */
    public int updateTraductionWithId(SQLiteDatabase db, int id, String newVal) {

        ContentValues upValues = new ContentValues();

        upValues.put("VAL_TRADUCTION", newVal);

        int myReturn = db.update("table_traductions", upValues, "ID = " + id, null);

        return myReturn;
    }

    public Traduction getTraductionWithId(SQLiteDatabase db, int id) {

        Cursor cursor = db.rawQuery("select * from table_traductions where ID = ?", new String[]{Integer.toString(id)});
        Traduction myTraduction = this.cursorToTraduction(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return myTraduction;

    }

    public Traduction getTraductionWithLangChamps(SQLiteDatabase db, String langue, String champs) {

        // The projection order must match the indexes read in cursorToTraduction.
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
     * Reads only the first row and closes the cursor when a row exists. With zero rows it returns
     * null and leaves the cursor open.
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
     * Appends the decimal UTF-16 code of each char, each preceded by "###", after the text and a
     * "//" separator. For example "Ab" gives "Ab//###65###98". A character outside the BMP yields
     * two codes, one per surrogate. Null or empty input gives "". On any exception the input is
     * returned unchanged.
     */
    protected String convertStringToHexa(String myString) {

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
                myCodeHexa = myCodeHexa + "###" + myCodeDecimal.toString();
            }
            sReturn = myString + "//" + myCodeHexa;

        } catch (Exception e) {
            entry_log("====>>>> " + e.toString());
            sReturn = myString;
        }

        return sReturn;

    }

    protected String convertHexaToString(String myString) {

        String sReturn = "";
        int myCodeDecimal = 0;

        entry_log(sReturn);

        if (myString == null)
            return sReturn;

        // Only the part after the first "//" is decoded. The readable text before it is discarded.
        int index = myString.indexOf("//");

        if (index != -1) {
            String starString = myString.substring(0, index);
            String leftSideHexa = myString.substring(index + "//".length());
            myString = leftSideHexa;
        }

        // Text that does not start with the "###" marker is returned unchanged instead of being
        // decoded.
        if (myString.length() < 3)
            return myString;

        if (!(myString.substring(0, 3).equals("###")))
            return myString;

        // Splitting "###65###98" gives "", "65", "98". The leading empty piece is skipped, and a
        // code of 0 adds no character, so the result is "Ab". A piece that is not a number throws
        // NumberFormatException, which is not caught here.
        String[] codesDecimal = myString.split("###");

        for (String aCodeDecimal : codesDecimal) {     // String
            if (!(aCodeDecimal.equals("")))
                myCodeDecimal = Integer.valueOf(aCodeDecimal);
            if (myCodeDecimal != 0)
                sReturn = sReturn + (char) myCodeDecimal;
        }

        return sReturn;

    }

    /**
     * Logging hooks that do nothing, so calls to them have no effect.
     */
    public static void entry_log(String message) {
        return;
    }

    public static void entry_log_detail(String message) {
    }

    /**
     * Column order defines the cursor indexes any reader of this query must use, for example 0 is
     * the id and 29 is the barcode. Every join is a left outer join, so a product keeps its row
     * when a referenced category, list, store, storage place, aisle or unit is missing; those
     * names then come back null.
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
     * Returns only the active-product filter. It starts with a space so it can be appended
     * directly after buildSelect().
     */
    public String buildWhere(String filtrePlus, String excepText) {

        String where = " where " + "P.IS_DELETED = ''";

        return where;
    }

}
