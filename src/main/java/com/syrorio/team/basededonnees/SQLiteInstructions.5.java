package com.syrorio.team.basededonnees;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syrorio.team.congelator.ConstantesBDDInterface;
import com.syrorio.team.congelator.ConstantesInterface;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

/**
 * Builds SQL fragments and turns cursor rows into maps for the adapters. The values of the last
 * row read stay in the protected fields after each build call.
 */
public class SQLiteInstructions
        implements ConstantesBDDInterface, ConstantesInterface {

    /**
     * Only used to resolve the group title for the alerterStock view.
     */
    private Context _context;

    // Variables diverses

    // string
    protected String nomProduit = "", nomProduitOld = "", barCode = "", prixProduit = "",
            datePeremption = "", uniteQteProduit = "", isCheckedPanier = "", isStriked = "", isRefUpdated = "", isDeleted = "",
            nomCatProduit = "", nomListeCourses = "", nomMagasin = "", nomRangement = "", nomRayon = "", myProducts = "", isAlerteActive = "",
            updateDate = "", updateTime = "", updateDateTime = "";

    // int
    protected int idProduit, qteProduit, qtePortion, qtePart, seuilAlerteQte, seuilAlerteDateQte, seuilAlerteDateUniteId, qtePanier,
            posCategorie, posListeCourses, posMagasin, posRangement, posRayon;

    // Hashmap
    protected HashMap<String, String> myMap;

    public String compareDateForUpdate(String responseType,
                                       String dateMine, String dateOther) {
        // Teste les dates pour savoir s'il faut mettre à jour les dates entre elles
        // responseType : FULL force la mise à jour

        entry_log("");

        // Si le type est FULL, toujours MAJ !
        if (responseType.equals("FULL")) return "X";

        // An empty date is replaced by the earliest timestamp, so a side that has never been dated
        // always counts as older.
        if (dateMine.equals("")) dateMine = "19000101000000";
        if (dateOther.equals("")) dateOther = "19000101000000";
        // Both values are read as 14-digit yyyyMMddHHmmss numbers. Fixed width with the most
        // significant part first makes numeric order match time order. Equal values return "", so
        // only a strictly newer local date triggers an update. A value that is not all digits
        // makes Long.valueOf throw NumberFormatException.
        if (Long.valueOf(dateMine) > Long.valueOf(dateOther)) return "X";

        return "";
    }

    public String buildWhereSearch(String textNoAccent, String which, String input) {
        // Construit la partie where en fonction de la recherche

        // Double les apostrophes pour garder la chaîne SQL valide
        String safeInput = input == null ? null : input.replace("'", "''");

        // Only rows whose IS_DELETED is empty are searched. The result starts with a space so it
        // can be appended directly after the FROM clause. Apostrophes are doubled above, so
        // "l'eau" is sent as 'l''eau' inside the LIKE pattern.
        return " where P.IS_DELETED = '' AND P.NOM_PRODUIT LIKE '%" + safeInput + "%'";

    }

    public String buildOrderBy(String which, Boolean isPref) {
        // Construit la partie orderby en fonction de la vue choisie

        String orderBy = "";
        switch (which) {
            case "viewByProduit":
                orderBy = " order by upper(P.NOM_PRODUIT)";
                break;
            case "viewByCategorie":
                // With preferences on, the user-defined position comes first and the name only
                // breaks ties. Without them, the sort is alphabetical and case-insensitive through
                // upper().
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
            case "viewByPeremption":
                // Date_Peremption format dd/mm/yyyy
                // Passer au format yyyy/mm/dd pour compilation
                orderBy = " order by substr(P.DATE_PEREMPTION, 7,4),"
                        + " substr(P.DATE_PEREMPTION, 4,2),"
                        + " substr(P.DATE_PEREMPTION, 1,2),"
                        + " upper(P.NOM_PRODUIT)";
                break;
            // An unknown view returns "", so the query has no ORDER BY and row order is whatever
            // SQLite returns.
            default:
                break;
        }

        return orderBy;
    }

    public HashMap<String, String> buildMapProduit(Cursor c,
                                                   String choixVue) {
        // Construit la hashmap que l'on enverra à l'adapter avec les infos du produit en cours

        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy", Locale.FRANCE);

        // Définit les variables du produit avec les infos du cursor
        idProduit = c.getInt(0);
        // Columns are read by fixed position, so the query feeding this method must select at
        // least 30 columns in exactly this order. Indexes 24 and 25 are skipped here. The
        // category, shopping-list, store, storage and aisle names are mapped from null to "" so
        // the grouping key is never null.
        nomProduit = c.getString(1);
        nomProduitOld = c.getString(2);
        nomCatProduit = c.getString(3);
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
        posRayon = c.getInt(26);
        barCode = c.getString(29);

        // Construit la hashmap
        myMap.put("itemIdProduit", String.valueOf(idProduit));
        // Fills and returns the shared myMap field rather than a new map. A caller that keeps the
        // result must copy it before the next call. Keys put by buildMapProduitRef but not by this
        // method keep their previous values.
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
                // Groups by the first character of the name after convertStringWithoutEmoji,
                // upper-cased. That result must not be empty, otherwise charAt(0) throws
                // StringIndexOutOfBoundsException.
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
                // The title is looked up by name at runtime. If getIdentifier finds no match it
                // returns 0, and getString(0) throws Resources.NotFoundException.
                myMap.put("itemGroupe", _context.getResources().getString(
                        _context.getResources().getIdentifier("@string/titreProduits",
                                "base-strings",
                                _context.getPackageName())
                ));
                break;
            default:
                // Any unrecognised view groups by aisle, the same as viewByRayon.
                myMap.put("itemGroupe", nomRayon);
        }

        return myMap;

    }

    public HashMap<String, String> buildMapProduitRef(SQLiteDatabase db, Cursor c,
                                                      String choixVue) {
        // Construit la hashmap que l'on enverra à l'adapter avec les infos du produit en cours

        // Définit les variables du produit avec les infos du cursor
        idProduit = c.getInt(0);
        // Same fixed column layout as buildMapProduit, with the three position columns 24 to 26
        // also read here.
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
        posCategorie = c.getInt(24);
        posRangement = c.getInt(25);
        posRayon = c.getInt(26);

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
        myMap.put("itemPosListeCourses", String.valueOf(posListeCourses));
        myMap.put("itemPosListeCourses", String.valueOf(posMagasin));
        myMap.put("itemPosRangement", String.valueOf(posRangement));
        myMap.put("itemPosRayon", String.valueOf(posRayon));

        // myProducts vaut "X" si le produit existe dans la table produits
        if (getProduitWithNomOld(db, nomProduitOld, isDeleted) != null) {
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

    public long insertProduit(SQLiteDatabase db, Produit produit) {
        // Ajoute un nouveau produit || renvoie l'id du produit ou 0 si erreur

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
        values.put("REF_UPDATED", produit.getIsRefUpdated());
        values.put("UPDATE_DATE", produit.getUpdateDate());
        values.put("UPDATE_TIME", produit.getUpdateTime());
        values.put("UPDATE_DATE_TIME", produit.getUpdateDateTime());

        // 0 is the failure value returned when the insert throws.
        long newItemId = 0; // pour échec insertion
        try {
            // Insertion de l'objet dans la BDD via le ContentValues
            newItemId = db.insert("table_produits", null, values);
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
        } finally {
            // Because the value is returned from finally, no exception ever leaves this method.
            // Failure shows up as 0 when an exception was caught, or as the -1 that
            // SQLiteDatabase.insert itself returns when the row is rejected.
            return newItemId;
        }
    }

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
        // REF_UPDATED is always forced to "X" on update, whatever the Produit object holds.
        values.put("REF_UPDATED", "X");
        values.put("UPDATE_DATE", produit.getUpdateDate());
        values.put("UPDATE_TIME", produit.getUpdateTime());
        values.put("UPDATE_DATE_TIME", produit.getUpdateDateTime());

        // 0 is returned both on exception and when no row matches the id.
        int modifId = 0; // si échec

        try {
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
            // Returning from finally means failures never propagate. The caller only sees 0, which
            // also means no row had this ID.
            return modifId;
        }
    }

    public void updateProduitWithPanier(SQLiteDatabase db,
                                        String alastUpdateDate, String alastUpdateTime, String alastUpdateDateTime) {
        // Ajoute les produits barrés dans le panier à la réserve et les passe non barrés

        db.beginTransaction();

        // One UPDATE does the whole move. SQLite evaluates every SET expression against the row's
        // values from before the update, so resetting QTE_PANIER to 0 does not affect the sum. For
        // example, QTE_PRODUIT 2 with QTE_PANIER 3 becomes 5 and 0. Only struck rows with a
        // positive basket quantity are touched.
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

        db.setTransactionSuccessful();
        db.endTransaction();

    }

    public void removeAllLabelsAndProduits(SQLiteDatabase db, Boolean isProduitRef) {
        // Enlève tous les produits de la BDD et remet le compteur d'id à 0, + références si isProduitRef

        db.delete("table_produits", null, null);
        db.delete("table_unites_qte", null, null);
        db.delete("table_listecourses", null, null);
        db.delete("table_magasins", null, null);
        db.delete("table_rangements", null, null);
        db.delete("table_rayons", null, null);
        db.delete("table_categories", null, null);

        // Deleting a table's row in SQLITE_SEQUENCE resets its AUTOINCREMENT counter, so the next
        // insert starts again at id 1. The data tables are emptied first so the reset ids cannot
        // collide with existing rows.
        db.delete("SQLITE_SEQUENCE", "NAME = ?", new String[]{"table_produits"});
        db.delete("SQLITE_SEQUENCE", "NAME = ?", new String[]{"table_unites_qte"});
        db.delete("SQLITE_SEQUENCE", "NAME = ?", new String[]{"table_listecourses"});
        db.delete("SQLITE_SEQUENCE", "NAME = ?", new String[]{"table_magasins"});
        db.delete("SQLITE_SEQUENCE", "NAME = ?", new String[]{"table_rangements"});
        db.delete("SQLITE_SEQUENCE", "NAME = ?", new String[]{"table_rayons"});
        db.delete("SQLITE_SEQUENCE", "NAME = ?", new String[]{"table_categories"});

        // The reference products table and its counter are cleared only on request; the seven
        // tables above are always emptied.
        if (isProduitRef) {
            db.delete("table_produits_ref", null, null);
            db.delete("SQLITE_SEQUENCE", "NAME = ?", new String[]{"table_produits_ref"});
        }

    }

    public int removeProduitWithID(SQLiteDatabase db, int idProduit) {
        // Supprime le produit qui a l'id
        return db.delete("table_produits", "ID = " + idProduit, null);
    }

    public int removeProduitWithNom(SQLiteDatabase db, String nomProduit) {
        // Supprime le produit qui a le nom
        return db.delete("table_produits", "NOM_PRODUIT = ?", new String[]{nomProduit});
    }

    public int resetProduitsWithCheckPanier(SQLiteDatabase db,
                                            String lastUpdateDate, String lastUpdateTime, String lastUpdateDateTime) {
        // Remet à 0 la quantité panier des produits cochés et enlève coche et barré

        ContentValues values = new ContentValues();
        // Checked rows lose both their basket quantity and their check. QTE_PRODUIT is not
        // changed.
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

    public int resetProduitsWithBarrerPanier(SQLiteDatabase db,
                                             String alastUpdateDate, String alastUpdateTime, String alastUpdateDateTime) {
        // Enlève le barré des produits cochés dans le panier

        ContentValues values = new ContentValues();
        // Only the strike is removed. QTE_PANIER and the PANIER check are left as they are, unlike
        // resetProduitsWithCheckPanier.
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

    public int resetProduitsWithIdCategorie(SQLiteDatabase db, int idCategorie,
                                            String lastUpdateDate, String lastUpdateTime, String lastUpdateDateTime) {
        // Avec un idCategorie, remet les associations produit/catégorie à 0 et change date de mise à jour

        ContentValues values = new ContentValues();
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

    public int resetProduitsWithIdListeCourses(SQLiteDatabase db, int idListeCourses,
                                            String lastUpdateDate, String lastUpdateTime, String lastUpdateDateTime) {
        // Avec un idListeCourses, remet les associations produit/liste de courses à 0 et change date de mise à jour

        ContentValues values = new ContentValues();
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


}
