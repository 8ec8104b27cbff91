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
 * Data access helpers, each working on the SQLiteDatabase passed to it. The listing queries treat
 * a row as active only when IS_DELETED is the empty string.
 */
@SuppressWarnings("Duplicates")
public class SQLiteInstructions implements ConstantesBDDInterface, ConstantesInterface {
    public int removeProduitWithNomRef(SQLiteDatabase db, String nomRef) {
        // Suppression d'un produit référent de son nom dans la base
        // La fonction retourne le nombre de produits supprimés
        int ret;
        // String.valueOf turns a null nomRef into the text "null", so a null name deletes products
        // literally named "null". Returns 0 when nothing matches.
        ret = db.delete("table_produits", "NOM_PRODUIT = ?", new String[]{String.valueOf(nomRef)});
        return ret;
    }

    public int removeProduitWithNomRefNotUpdated(SQLiteDatabase db, String nomRef) {
        // Suppression d'un produit référent de son nom dans la base et n'ayant pas encore été modifié
        // La fonction retourne le nombre de produits supprimés
        int ret;
        // Only rows whose REF_UPDATED is exactly the empty string are removed. A NULL REF_UPDATED
        // never equals '' in SQL, so those rows are kept.
        ret = db.delete("table_produits", "NOM_PRODUIT = ? AND REF_UPDATED = \"\"", new String[]{String.valueOf(nomRef)});
        return ret;
    }

    public int removeProduitWithNomRefUpdatedOrNot(SQLiteDatabase db, String nomRef) {
        // Suppression d'un produit référent de son nom dans la base et modifié ou non
        // La fonction retourne le nombre de produits supprimés
        int ret;
        // Same condition as removeProduitWithNomRef: every row with that name is deleted, whatever
        // REF_UPDATED holds.
        ret = db.delete("table_produits", "NOM_PRODUIT = ?", new String[]{String.valueOf(nomRef)});
        return ret;
    }


    protected HashMap<String, String> myMap = null;
    private Context _context;

    /**
     * The whole SQL text comes from buildSelect, buildWhere and buildOrderBy and runs with no bind
     * arguments. Every value must therefore already be inside the text those helpers return.
     */
    public ArrayList<HashMap<String, String>> getProduitsRefAll(SQLiteDatabase db, String orderColumn, Boolean ascending, String userTable) {
        ArrayList<HashMap<String, String>> myHashProduitRef = new ArrayList<HashMap<String, String>>();
        String selectQuery = "";
        String whereQuery = "";
        String orderQuery = "";

        // Construction de la requête
        selectQuery = buildSelect();
        whereQuery = buildWhere("", "");
        selectQuery = selectQuery + whereQuery;
        orderQuery =  buildOrderBy(orderColumn, ascending);
        selectQuery = selectQuery + orderQuery;

        // Exécution de la sélection des produits référencés
        Cursor cursorProd = db.rawQuery(selectQuery, new String[]{});

        // On an empty result, moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty list is returned.
        if (cursorProd != null){
            cursorProd.moveToFirst();
            // On boucle sur chaque produit référencé retourné par la requête

            while (!cursorProd.isAfterLast()) {
                myMap = new HashMap<String, String>();
                // myMap is an instance field. After the call it still points at the last row's
                // map, which is the same object stored in the returned list.
                myMap = buildMapProduitRef(db, cursorProd, orderColumn);

                myHashProduitRef.add(myMap);
                cursorProd.moveToNext();
            }
        }
        if (cursorProd != null) cursorProd.close();

        return myHashProduitRef;
    }

    public ArrayList<HashMap<String, String>> getProduitsRefAllSearch(SQLiteDatabase db, String orderColumn, Boolean ascending, String userTable, String columnFilter ) {
        ArrayList<HashMap<String, String>> myHashProduitRef = new ArrayList<HashMap<String, String>>();
        String selectQuery = "";
        String whereQuery = "";
        String orderQuery = "";

        // Construction de la requête
        selectQuery = buildSelect();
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

    public void getProduitsRefAllWithNomGroupe(SQLiteDatabase db, String orderColumn, Boolean ascending, String nomGroupe, ArrayList<HashMap<String, String>> myHashProduitRef) {
        // Récupération de la liste des produits avec une clé particulière...
        String selectQuery = "";
        String whereQuery = "";
        String orderQuery = "";
        // Fills the caller's list in place. The list is cleared first, so its earlier content is
        // lost even when the query returns nothing. orderColumn goes both to buildWhere together
        // with nomGroupe and to buildOrderBy.
        myHashProduitRef.clear();

        // Construction de la requête
        selectQuery = buildSelect();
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
     * Reads only the first row by fixed column index, so the query feeding it must return columns
     * in exactly this order, up to index 28. Returns null for an empty cursor and closes the
     * cursor before returning.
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
        // BAR_CODE may be NULL in the row; it is stored as "" so the item never carries a null bar
        // code.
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
     * Returns the new row id, or -1 when SQLiteDatabase.insert fails.
     */
    public long insertCategorie(SQLiteDatabase db, Categorie item) {
        // Création d'un item avec les valeurs à insérer
        ContentValues values = new ContentValues();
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
            return db.update("table_categories", values, "ID = " + key, null);
        }else{
            // Without delete, only rows still active (IS_DELETED = '') are changed, so updating a
            // category that is already marked deleted returns 0. With delete, the row is written
            // whatever IS_DELETED already holds.
            return db.update("table_categories", values, "ID = " + key + " AND IS_DELETED = ''", null);
        }
    }
    /**
     * Removes the row outright, unlike the IS_DELETED mark that the list queries filter on.
     * Returns the number of rows deleted, which is 0 for an unknown key.
     */
    public int removeCategorieWithID(SQLiteDatabase db, int key) {
        // Suppression d'un item avec sa clé
        return db.delete("table_categories", "ID = " + key, null);
    }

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
     * Fills the caller's list in place with maps keyed itemId, itemNom and itemPos, only for
     * categories whose IS_DELETED is empty. These are the keys sortByPositionLabel reads.
     */
    public void getCategoriesAll(SQLiteDatabase db, ArrayList<HashMap<String, String>> myHashCategorie) {
        // Récupération de la liste complète des catégories
        Cursor cursorCat;
        String requeteSQL = "";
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
        cursorCat = db.rawQuery(requeteSQL, new String[]{});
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
                // The display name joins the category and its shopping list with "//", for example
                // "Fruits//Frais". The outer join yields a null list name for a category without a
                // list, and Java concatenation turns that into "Fruits//null".
                map.put("itemNom", myItemNom + "//" + myItemListeCourses);
                map.put("itemPos", Integer.toString(myItemPos));
                myHashCategorie.add(map);
                cursorCat.moveToNext();
            }
        }
        if (cursorCat != null) { cursorCat.close(); }

        // This sort decides the final order: position first, then the "name//list" text. The SQL
        // ordering only survives between entries whose keys compare equal.
        sortByPositionLabel(myHashCategorie);
    }

    /**
     * Column indexes follow the table's own column order, because callers query with a null column
     * list. The mapping is 0 ID, 1 NOM_CATEGORIE, 2 POS_CATEGORIE, 3 NOM_CATEGORIE_OLD, 4
     * IS_DELETED, 5 to 7 the update date, time and date-time, and 8 ID_CAT_LISTE_COURSES. Returns
     * null for an empty cursor and reads only the first row otherwise. The cursor is closed here,
     * so it cannot be read after this call.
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

    public List<String> getCategoriesToListSpinner(SQLiteDatabase db, boolean sortByPos) {
        // Récupération de la liste totale des catégories
        Cursor cursor = null;
        String requeteSQL = "";
        List<String> myListLabelsPosition = new ArrayList<String>();
        String labelPosition = "";
        requeteSQL = "select C.NOM_CATEGORIE, C.POS_CATEGORIE";
        requeteSQL = requeteSQL + " from table_categories as C";
        requeteSQL = requeteSQL + " where C.IS_DELETED = ''";
        String sortingItem = "C.NOM_CATEGORIE";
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

        // Whatever sortByPos chose in SQL, this sort leaves the labels in name order, ignoring
        // case. Because the sort is stable, the SQL order only remains for names that compare
        // equal.
        Collections.sort(myListLabelsPosition, new Comparator<String>() {
                    @Override
                    public int compare(String lhs, String rhs) {
                        lhs = convertStringWithoutEmoji(lhs);
                        rhs = convertStringWithoutEmoji(rhs);
                        return lhs.compareToIgnoreCase(rhs);
                    }
                }
        );
        // Index 0 is a blank entry, so the real categories start at index 1.
        myListLabelsPosition.add(0,"");
        return myListLabelsPosition;
    }

    /**
     * Returns the new row id, or -1 when SQLiteDatabase.insert fails.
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
            // Same rule as updateCategorie: without delete, a list already marked deleted is left
            // alone and 0 is returned.
            return db.update("table_listecourses", values, "ID = " + key + " AND IS_DELETED = ''", null);
        }
    }

    /**
     * Removes the row outright rather than marking IS_DELETED; returns 0 for an unknown key.
     */
    public int removeListeCoursesWithID(SQLiteDatabase db, int key) {
        // Suppression d'un item avec sa clé
        return db.delete("table_listecourses", "ID = " + key, null);
    }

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
     * Fills the caller's list in place with itemId, itemNom and itemPos for active lists only;
     * sortByPositionLabel relies on these keys.
     */
    public void getListeCoursesAll(SQLiteDatabase db, ArrayList<HashMap<String, String>> myHashItem) {
        entry_log("");
        Cursor cursor = null;
        ArrayList<String> itemNom = new ArrayList<String>();
        String requeteSQL = "";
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
            HashMap<String, String> myMap = new HashMap<String, String>();
            myMap.put("itemId", Integer.toString(myItemId));
            myMap.put("itemNom", myItemNom);
            myMap.put("itemPos", Integer.toString(myItemPos));
            myHashItem.add(myMap);
            cursor.moveToNext();
        }
        }
        if (cursor != null) { cursor.close(); }

        sortByPositionLabel(myHashItem);
    }

    private ArrayList<HashMap<String, String>> sortByPositionLabel(ArrayList<HashMap<String, String>> myHashItem) {
        // Tri ascendants d'une liste utilisent le position et le libellé
        entry_log("");
        String myItemNomOld;
        String myItemNomNext;
        HashMap<String, String> item;

        for(int i = 0; i < myHashItem.size() - 1; i++)
        {
            for(int j = 0; j < myHashItem.size() - i - 1; j++)
            {
                // The key is the zero-padded position followed by the name, so items sort by
                // position first and by name second; position 4 and "Sel" give "0000000004Sel".
                // Every map must hold an itemPos that parses as an int and an itemNom, or this
                // line throws.
                myItemNomOld = String.format("%010d", Integer.valueOf(myHashItem.get(j).get("itemPos"))) + myHashItem.get(j).get("itemNom").toString();
                myItemNomOld = convertStringWithoutEmoji(myItemNomOld);

                myItemNomNext = String.format("%010d", Integer.valueOf(myHashItem.get(j + 1).get("itemPos"))) + myHashItem.get(j + 1).get("itemNom").toString();
                myItemNomNext = convertStringWithoutEmoji(myItemNomNext);
                // Swapping only when strictly greater keeps equal keys in their incoming order, so
                // ties keep the order produced by the SQL query. Lists of zero or one element pass
                // through untouched because the outer loop does not run.
                if(myItemNomOld.compareToIgnoreCase(myItemNomNext) > 0) {
                    item = myHashItem.get(j);
                    myHashItem.set(j, myHashItem.get(j+1));
                    myHashItem.set(j+1, item);
                }
            }
        }
        return myHashItem;
    }

    private ArrayList<HashMap<String, String>> sortProduitsByRayon(ArrayList<HashMap<String, String>> myProdutsRef) {
        // Tri ascendants des produits par rayon puis par nom
        entry_log("");
        String myItemNomOld;
        String myItemNomNext;
        HashMap<String, String> item;

        for(int i = 0; i < myProdutsRef.size() - 1; i++)
        {
            for(int j = 0; j < myProdutsRef.size() - i - 1; j++)
            {
                myItemNomOld = myProdutsRef.get(j).get("itemRayon").toString();
                myItemNomOld = convertStringWithoutEmoji(myItemNomOld);
                // The key is the itemRayon value after emoji conversion, followed directly by the
                // product name. For example "Frais" and "Lait" give "FraisLait", so products group
                // by itemRayon and then by name.
                myItemNomOld = myItemNomOld + myProdutsRef.get(j).get("itemNomProduit").toString();

                myItemNomNext = myProdutsRef.get(j + 1).get("itemRayon").toString();
                myItemNomNext = convertStringWithoutEmoji(myItemNomNext);
                myItemNomNext = myItemNomNext + myProdutsRef.get(j + 1).get("itemNomProduit").toString();

                if(myItemNomOld.compareToIgnoreCase(myItemNomNext) > 0) {
                    item = myProdutsRef.get(j);
                    myProdutsRef.set(j, myProdutsRef.get(j+1));
                    myProdutsRef.set(j+1, item);
                }
            }
        }
        return myProdutsRef;
    }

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
                // Same padding scheme as sortByPositionLabel, keyed on itemPosRayon and then
                // itemNomProduit. Products follow the itemPosRayon number first and their name
                // second.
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
                myItemNomOld = String.format("%010d", Integer.valueOf(myHashItem.get(j).get("itemPosListe"))) + myHashItem.get(j).get("itemNomListe").toString();
                // The key chains list position, list name, item position and item name. List 1
                // "Maison" with item 4 "Sel" gives "0000000001Maison0000000004Sel", so items group
                // by list before their own position counts.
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

    public List<String> getListeCoursesToListSpinner(SQLiteDatabase db, Boolean sortByPos, Boolean withSansAffectation) {
        // Récupération de la liste des listes de courses
        entry_log("");
        Cursor cursor = null;
        String requeteSQL = "";
        List<String> myListLabels = new ArrayList<String>();
        List<String> myListLabelsPosition = new ArrayList<String>();
        String label = "";
        String labelPosition = "";
        requeteSQL = "select G.NOM_LISTECOURSES, G.POS_LISTECOURSES";
        requeteSQL = requeteSQL + " from table_listecourses as G";
        requeteSQL = requeteSQL + " where G.IS_DELETED = ''";
        String sortingItem = "G.NOM_LISTECOURSES";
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
                // Zero padding makes text order match numeric order. Position 2 becomes
                // "0000000002" and sorts before "0000000010", whereas a plain "2" would sort after
                // "10".
                labelPosition = String.format("%010d", x) + label;
                myListLabelsPosition.add(labelPosition);
                cursor.moveToNext();
            }
        }
        if (cursor != null) { cursor.close(); }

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
            myListLabels = new ArrayList<String>();
            // Récupération du libellé de l'élément sans sa position (les 10 premiers caractères)
            for (int i = 0 ; i < myListLabelsPosition.size(); i++ ) {
                // Strips the 10-character position prefix added above. A non-negative int never
                // has more than 10 digits (2147483647), so for example "0000000003Maison" gives
                // back "Maison". The list still holds the original strings, because the emoji
                // conversion only happens inside the comparator.
                myListLabels.add(myListLabelsPosition.get(i).toString().substring(10));
            }
        }else{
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

        // Index 0 is a placeholder: either the textSansAffectationListeCourses string or a blank,
        // so the real lists start at index 1. The string is looked up by name at runtime, and
        // _context must be set before this branch runs.
        if (withSansAffectation) {
            myListLabels.add(0, _context.getResources().getString(_context.getResources().getIdentifier("@string/textSansAffectationListeCourses", "base-strings", _context.getPackageName())));
        }else{
            myListLabels.add(0, "");
        }

        return myListLabels;
    }

}
