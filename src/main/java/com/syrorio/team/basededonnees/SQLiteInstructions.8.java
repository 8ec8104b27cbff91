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

public class SQLiteInstructions implements ConstantesBDDInterface, ConstantesInterface {

    //VARIABLES GENERIQUES
    private Context _context;

    /**
     * Returns "" for null or empty input. Otherwise it strips the leading characters that are
     * missing from the alphabet resource, keeping any emoji prefix that starts with "00000".
     */
    public String convertStringWithoutEmoji(String toString) {
        entry_log("");
        String prefixEmoji = "";
        String sansPrefixe;
        int firstbadcharacterfound = 0;

        if (toString == null) return "";
        if (toString.equals("")) return "";

        // Un prefixe "00000" indique un code emoji sur 10 caracteres
        if (toString.length() > 5 && toString.substring(0, 5).equals("00000")) {
            // A value that starts with "00000" must be at least 10 characters long, because
            // substring(0, 10) runs outside the try block. The 10-character prefix is kept as is
            // and is never filtered.
            prefixEmoji = toString.substring(0, 10);
            sansPrefixe = toString.substring(10);
        } else {
            sansPrefixe = toString;
        }

        // The allowed alphabet is looked up on every call, so the comparator in
        // getRangementsToListSpinner does two resource lookups per comparison. If the resource is
        // empty, the input comes back unchanged.
        String caracteresAutorisesMini = _context.getResources().getString(_context.getResources().getIdentifier("@string/alphabet", "base-strings",  _context.getPackageName()));

        if (caracteresAutorisesMini.equals("")) {
            return  toString;
        }

        try {
            // Retire les caracteres de tete absents de l'alphabet autorise
            for (char c : sansPrefixe.toCharArray() ) {
                // c is now the current character
                if (caracteresAutorisesMini.indexOf(c) == -1) {
                    firstbadcharacterfound++;
                } else {
                    if (firstbadcharacterfound == 0) {
                        return prefixEmoji + sansPrefixe;
                    } else {
                        return prefixEmoji + sansPrefixe.substring(firstbadcharacterfound);
                    }
                }
            }
            // Reached only when no character of sansPrefixe is in the alphabet. The whole original
            // string comes back, prefix included, rather than an empty one.
            return toString;
        } catch (Exception e) {
            entry_log("====>>>> " + e.toString());
            return toString;
        }
    }

    /**
     * The columns are read by index from a query with null columns, so they follow the table's
     * column order: 0 ID, 1 name, 2 position, 3 old name, 4 IS_DELETED, 5 to 7 update date, time
     * and date-time. Only the first row is used.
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


    private Magasin cursorToMagasin(Cursor cursor) {
        // An empty cursor returns null before the close below, so on that path the caller's close
        // is the only one.
        if (cursor.getCount() == 0)
            return null;

        cursor.moveToFirst();
        Magasin magasin = new Magasin();
        magasin.setId(cursor.getInt(0));
        magasin.setNomLabel(cursor.getString(1));
        magasin.setPosLabel(cursor.getInt(2));
        magasin.setNomLabelOld(cursor.getString(3));
        magasin.setIsDeleted(cursor.getString(4));
        // Index 8 must be the ID_MAG_LISTE_COURSES column, which means it has to stay the ninth
        // column of table_magasins.
        magasin.setIdListeCourses(cursor.getInt(8));
        magasin.setUpdateDate(cursor.getString(5));
        magasin.setUpdateTime(cursor.getString(6));
        magasin.setUpdateDateTime(cursor.getString(7));

        if (cursor != null)
            cursor.close();

        return magasin;
    }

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
        // Index 8 must be the ID_RANG_LISTE_COURSES column, which means it has to stay the ninth
        // column of table_rangements.
        rangement.setIdListeCourses(cursor.getInt(8));
        rangement.setUpdateDate(cursor.getString(5));
        rangement.setUpdateTime(cursor.getString(6));
        rangement.setUpdateDateTime(cursor.getString(7));

        if (cursor != null)
            cursor.close();

        return rangement;
    }


    /**
     * ID is not put in the values, so any id held by the object is ignored. The return is the new
     * row id, or -1 if the insert failed.
     */
    public long insertMagasin(SQLiteDatabase db, Magasin magasin) {
        //CREATION D'UN CONTENTVALUES (fonctionne comme une map, ou HashMap)
        ContentValues values = new ContentValues();

        //ON LUI MET SES VALEURS
        values.put("NOM_MAGASIN", magasin.getNomLabel());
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

    public int updateMagasin(SQLiteDatabase db, int id, Magasin magasin, Boolean forcedSync) {
        //La mise à jour d'un magasin dans la BDD fonctionne plus ou moins comme une insertion
        //il faut simplement préciser quel magasin on doit mettre à jour grâce à l'ID
        ContentValues values = new ContentValues();

        values.put("NOM_MAGASIN", magasin.getNomLabel());
        values.put("POS_MAGASIN", magasin.getPosLabel());
        values.put("NOM_MAGASIN_OLD", magasin.getNomLabelOld());
        values.put("IS_DELETED", magasin.getIsDeleted());
        values.put("ID_MAG_LISTE_COURSES", magasin.getIdListeCourses());
        values.put("UPDATE_DATE", magasin.getUpdateDate());
        values.put("UPDATE_TIME", magasin.getUpdateTime());
        values.put("UPDATE_DATE_TIME", magasin.getUpdateDateTime());

        // forcedSync is a Boolean and is unboxed here, so it must not be null. Without it, only
        // rows whose IS_DELETED is '' are updated, so a flagged or missing row gives 0 rows
        // changed.
        if (forcedSync)
            return db.update("table_magasins", values, "ID = " + id, null);
        else
            return db.update("table_magasins", values, "ID = " + id + " AND IS_DELETED = ''", null);
    }

    /**
     * This removes the row outright, unlike the IS_DELETED flag, which the other queries use to
     * hide rows.
     */
    public int removeMagasinWithID(SQLiteDatabase db, int id) {
        //Suppression d'un magasin de la BDD grâce à l'ID
        return db.delete("table_magasins", "ID = " +id, null);
    }

    public Magasin getMagasinWithId(SQLiteDatabase db, Integer idRow) {
        //Récupère dans un Cursor le magasin sélectionné grâce à son ID
        Cursor c = db.query("table_magasins",null,"ID == " +idRow, null, null, null, null);
        Magasin mag = cursorToMagasin(c);

        if (c != null)
            c.close();

        return mag;
    }

    /**
     * This matches the current or the old name whatever the value of IS_DELETED. There is no order
     * by, so when several rows match, the one used is whichever SQLite returns first.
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
     * Pass "" as deleted to find only rows that are not flagged as deleted.
     */
    public Magasin getMagasinWithNom(SQLiteDatabase db, String nom, String deleted) {
        //Récupère dans un Cursor le magasin sélectionné grâce à son nom
        Cursor c = db.query("table_magasins",null,"NOM_MAGASIN=? and IS_DELETED=?", new String[] {nom, deleted}, null, null, null);
        Magasin mag = cursorToMagasin(c);

        if (c != null)
            c.close();

        return mag;
    }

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

        // The left outer join keeps magasins with no linked list, and their L columns come back
        // null. IS_DELETED = '' is the rule for a live row.
        rawSQLMAG  =    "select M.ID, M.NOM_MAGASIN, M.POS_MAGASIN, L.NOM_LISTECOURSES, L.ID, L.POS_LISTECOURSES" +
                        " from table_magasins as M" +
                        " left outer join table_listecourses as L" +
                        " on M.ID_MAG_LISTE_COURSES = L.ID" +
                        " where M.IS_DELETED = ''" +
                        " order by  L.POS_LISTECOURSES, upper(L.NOM_LISTECOURSES), M.POS_MAGASIN, upper(M.NOM_MAGASIN);";

        Cursor c = db.rawQuery(rawSQLMAG,  new String[] { });
        // The caller's list is emptied first, so its old contents are replaced and not appended
        // to.
        listContents.clear();

        if (c != null) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                int idNom = c.getInt(0);
                String nomNom = c.getString(1);
                int posNom = c.getInt(2);

                String nomListe;
                // A null list name becomes "" so that the keys below never hold "null".
                if (c.getString(3) == null)
                    nomListe = "";
                else
                    nomListe = c.getString(3);

                c.getInt(4);
                int posListe = c.getInt(5);

                // MAP
                HashMap<String, String> resultsMapMAG = new HashMap<String, String>();
                resultsMapMAG.put("itemId", Integer.toString(idNom));
                // For example, "Frais" linked to "Semaine" gives "Frais//Semaine", and with no
                // list it gives "Frais//". This keeps the same name under two lists distinct.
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

        // The list is re-sorted after filling, so the SQL order is not necessarily the final
        // order.
        sortByListeCoursesPositionLabel(listContents);
    }

    public List<String> getMagasinToListSpinner(SQLiteDatabase db, Boolean isPosition, Boolean addNonAffecte, int idListeSelected) {
        String nomDel;

        List<String> listContentsSpinner = new ArrayList<String>();   //arraylist - list

        // Index 0 is always the "all" label and index 1 is either the unassigned label or a blank.
        // Magasin names therefore always start at index 2, whatever addNonAffecte is.
        listContentsSpinner.add(_context.getResources().getString(_context.getResources().getIdentifier("@string/label_all_magasin", "base-strings",  _context.getPackageName())));
        if (addNonAffecte)
            listContentsSpinner.add(_context.getResources().getString(_context.getResources().getIdentifier("@string/textSansAffectationMagasin", "base-strings",  _context.getPackageName())));
        else
            listContentsSpinner.add("");

        String rawSQLMAG = "select M.NOM_MAGASIN, M.POS_MAGASIN from table_magasins as M";

        // An idListeSelected of 0 means all lists. For any other value, the filter on L.ID drops
        // magasins that have no linked list, even though the join is an outer join.
        if (idListeSelected != 0) // Pour un id donné
            rawSQLMAG += " left outer join table_listecourses as L on M.ID_MAG_LISTE_COURSES = L.ID" +
                    " where M.IS_DELETED = '' and L.ID = " + idListeSelected;
        else // Tous les id
            rawSQLMAG += " where M.IS_DELETED = ''";


        // The list-name key only applies when the join is present. Without it, L is not in scope.
        if (isPosition)
            if (idListeSelected != 0) // Pour un id donné (ici l'idListe)
                rawSQLMAG += " order by upper(L.NOM_LISTECOURSES), M.POS_MAGASIN, upper(M.NOM_MAGASIN);";
            else
                rawSQLMAG += " order by M.POS_MAGASIN, upper(M.NOM_MAGASIN);";
        else
            rawSQLMAG += " order by upper(M.NOM_MAGASIN);";

        // Get the magasins and store them in the list
        Cursor c;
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

        values.put("NOM_RAYON", rayon.getNomLabel());
        values.put("POS_RAYON", rayon.getPosLabel());
        values.put("NOM_RAYON_OLD", rayon.getNomLabelOld());
        values.put("IS_DELETED", rayon.getIsDeleted());
        values.put("ID_RAY_LISTE_COURSES", rayon.getIdListeCourses());
        values.put("UPDATE_DATE", rayon.getUpdateDate());
        values.put("UPDATE_TIME", rayon.getUpdateTime());
        values.put("UPDATE_DATE_TIME", rayon.getUpdateDateTime());

        // forcedSync must not be null. Without it, flagged rows in table_rayons are left untouched
        // and 0 comes back.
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
        Rayon ray = cursorToRayon(c);

        if (c != null)
            c.close();

        return ray;
    }

    //RECUPERER UN RAYON
    public Rayon getRayonWithAnyNom(SQLiteDatabase db, String nom) {
        //Récupère dans un Cursor le rayon sélectionné grâce à son nom actuel ou ancien
        Cursor c = db.query("table_rayons",null,"NOM_RAYON=? or NOM_RAYON_OLD=?", new String[] {nom, nom}, null, null, null);
        Rayon ray = cursorToRayon(c);

        if (c != null)
            c.close();

        return ray;
    }

    //RECUPERER UN RAYON
    public Rayon getRayonWithNom(SQLiteDatabase db, String nom, String deleted) {
        //Récupère dans un Cursor le rayon sélectionné grâce à son nom
        Cursor c = db.query("table_rayons",null,"NOM_RAYON=? and IS_DELETED=?", new String[] {nom, deleted}, null, null, null);
        Rayon ray = cursorToRayon(c);

        if (c != null)
            c.close();

        return ray;
    }

    //RECUPERER UN RAYON
    public Rayon getRayonWithNomOld(SQLiteDatabase db, String nom, String deleted) {
        //Récupère dans un Cursor le rayon sélectionné grâce à son ancien nom
        Cursor c = db.query("table_rayons",null,"NOM_RAYON_OLD=? and IS_DELETED=?", new String[] {nom, deleted}, null, null, null);
        Rayon ray = cursorToRayon(c);

        if (c != null)
            c.close();

        return ray;
    }

    //RAYONS AVEC LIAISON
    public void getRayonsAll(SQLiteDatabase db, ArrayList<HashMap<String, String>> listContents) {
        //Get all names of the Rayon in the database
        String rawSQLRAY ;

        // This is the same shape as the magasin query, minus the list ID column, so the list
        // position is at index 4 here, not 5.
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

                int posListe = c.getInt(4);

                // MAP
                HashMap<String, String> resultsMapRAY = new HashMap<String, String>();
                resultsMapRAY.put("itemId", Integer.toString(idNom));
                // "name//list" keeps the same rayon name under two lists distinct, with "" when
                // there is no list.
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

        sortByListeCoursesPositionLabel(listContents);
    }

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

        values.put("NOM_RANGEMENT", rangement.getNomLabel());
        values.put("POS_RANGEMENT", rangement.getPosLabel());
        values.put("NOM_RANGEMENT_OLD", rangement.getNomLabelOld());
        values.put("IS_DELETED", rangement.getIsDeleted());
        values.put("ID_RANG_LISTE_COURSES", rangement.getIdListeCourses());
        values.put("UPDATE_DATE", rangement.getUpdateDate());
        values.put("UPDATE_TIME", rangement.getUpdateTime());
        values.put("UPDATE_DATE_TIME", rangement.getUpdateDateTime());

        // forcedSync must not be null. Without it, flagged rows in table_rangements are left
        // untouched and 0 comes back.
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
        Rangement gen = cursorToRangement(c);

        if (c != null)
            c.close();

        return gen;
    }

    //RECUPERER UN rangement
    public Rangement getRangementWithAnyNom(SQLiteDatabase db, String nom) {
        //Récupère dans un Cursor le rangement sélectionné grâce à son nom actuel ou ancien
        Cursor c = db.query("table_rangements",null,"NOM_RANGEMENT=? or NOM_RANGEMENT_OLD=?", new String[] {nom, nom}, null, null, null);
        Rangement gen = cursorToRangement(c);

        if (c != null)
            c.close();

        return gen;
    }

    //RECUPERER UN rangement
    public Rangement getRangementWithNom(SQLiteDatabase db, String nom, String deleted) {
        //Récupère dans un Cursor le rangement sélectionné grâce à son nom
        Cursor c = db.query("table_rangements",null,"NOM_RANGEMENT=? and IS_DELETED=?", new String[] {nom, deleted}, null, null, null);
        Rangement gen = cursorToRangement(c);

        if (c != null)
            c.close();

        return gen;
    }

    //RECUPERER UN rangement
    public Rangement getRangementWithNomOld(SQLiteDatabase db, String nom, String deleted) {
        //Récupère dans un Cursor le rangement sélectionné grâce à son ancien nom
        Cursor c = db.query("table_rangements",null,"NOM_RANGEMENT_OLD=? and IS_DELETED=?", new String[] {nom, deleted}, null, null, null);
        Rangement gen = cursorToRangement(c);

        if (c != null)
            c.close();

        return gen;
    }

    //RANGEMENTS AVEC LIAISON
    public void getRangementsAll(SQLiteDatabase db, ArrayList<HashMap<String, String>> listContents) {
        //Get all names of the Rangements in the database
        String rawSQLGEN ;

        // This is the same shape as the rayon query. Rangements with no list are kept through the
        // outer join, and only rows with IS_DELETED = '' are listed.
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
                // "name//list" keeps the same rangement name under two lists distinct, with ""
                // when there is no list.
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

        sortByListeCoursesPositionLabel(listContents);
    }

    public List<String> getRangementsToListSpinner(SQLiteDatabase db, Boolean isPosition) {
        String nomDel;

        List<String> listContentsSpinner = new ArrayList<String>();   //arraylist - list
        String rawSQLGEN;
        Cursor c;

        if (isPosition)
            rawSQLGEN =  "select G.NOM_RANGEMENT, G.POS_RANGEMENT from table_rangements as G" +
                        " where G.IS_DELETED = ''" +
                        " order by G.POS_RANGEMENT, upper(G.NOM_RANGEMENT);";
        else
            rawSQLGEN = "select G.NOM_RANGEMENT, G.POS_RANGEMENT from table_rangements as G" +
                        " where G.IS_DELETED = ''" +
                        " order by upper(G.NOM_RANGEMENT);";

        // There is no list filter here, unlike getMagasinToListSpinner, so every live rangement is
        // listed.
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

        // This sort replaces the SQL order, so isPosition has no visible effect apart from the
        // order of names that compare equal, since Collections.sort is stable. Names compare
        // without their emoji prefix and leading non-alphabet characters, ignoring case.
        Collections.sort(listContentsSpinner, new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                s1 = convertStringWithoutEmoji(s1);
                s2 = convertStringWithoutEmoji(s2);
                return s1.compareToIgnoreCase(s2);
            }
        });

        // The blank entry is added after sorting so that it always stays at index 0.
        listContentsSpinner.add(0, "");
        return listContentsSpinner;
    }
}
