/*
 * Supplies the product-reference query text. buildSelect returns one select over
 * table_produits_ref, left-joined to six lookup tables. buildWhere returns an optional filter
 * clause that starts with a space and the where keyword, so appending it directly to the select
 * gives one complete statement.
 */
package com.syrorio.team.basededonnees;

import android.content.Context;

public class SQLiteInstructionsProduitsRef extends SQLiteInstructions {

    private Context myContext = null;

    public SQLiteInstructionsProduitsRef(Context context) {
        super(context);
        myContext = context;
    }

    @Override
    public String buildWhere(String elementAffichage, String varName) {

        // An empty filter value yields no clause, so the whole table is listed. A null varName
        // throws here because equals is called on it.
        if (varName.equals("")) {
            return "";
        }
        String whereClause = "";
        // single quotes are doubled so the value stays inside the SQL literal
        String safeName = varName.replace("'", "''");

        // An elementAffichage value that matches no case returns the empty clause, which also
        // lists everything.
        switch (elementAffichage) {
            case "viewByProduit":
                // Prefix match: varName l'ail gives where NOM_PRODUIT LIKE 'l''ail%'. Percent or
                // underscore characters in the value still act as LIKE wildcards.
                whereClause = " where NOM_PRODUIT LIKE " + "'" + safeName + "%'";
                break;
            case "viewByCategorie":
                // Exact match on a name column that buildSelect brings in through the joins, so a
                // product whose id finds no row has a null name and is left out.
                whereClause = " where NOM_CATEGORIE = '" + safeName + "'";
                break;
            case "viewByRangement":
                whereClause = " where NOM_RANGEMENT = '" + safeName + "'";
                break;
            case "viewByRayon":
                whereClause = " where NOM_RAYON = '" + safeName + "'";
                break;
        }

        return whereClause;
    }

    @Override
    public String buildSelect() {
        // Columns come back in this fixed order, ID first and BARCODE last, so any reader using
        // column positions must change with every edit here. Left outer joins keep products whose
        // id points at no row, giving null names and positions for them.
        String select = "select " +
                "P.ID, " +
                "P.NOM_PRODUIT, " +
                "P.NOM_PRODUIT_OLD, " +
                "C.NOM_CATEGORIE, " +
                "G.NOM_RANGEMENT, " +
                "Y.NOM_RAYON, " +
                "P.QTE_PRODUIT, " +
                "P.QTE_PORTION, " +
                "P.QTE_PART, " +
                "P.SEUIL_ALERTE_QTE, " +
                "P.SEUIL_ALERTE_DATE_QTE, " +
                "P.SEUIL_ALERTE_UNITE_ID, " +
                "U.NOM_UNITE_QTE, " +
                "P.DATE_PEREMPTION, " +

                "P.QTE_PANIER, " +
                "P.PANIER, " +
                "P.PRODUIT_BARRE, " +
                "P.IS_DELETED, " +
                "P.ALERTE_ACTIVE, " +
                "P.REF_UPDATED, " +

                "P.PRIX_PRODUIT, " +
                "P.UPDATE_DATE, " +
                "P.UPDATE_TIME, " +
                "P.UPDATE_DATE_TIME, " +

                "C.POS_CATEGORIE, " +
                "G.POS_RANGEMENT, " +
                "Y.POS_RAYON, " +

                "L.NOM_LISTECOURSES, " +
                "M.NOM_MAGASIN, " +
                "P.BARCODE " +

                "from " + "table_produits_ref as P " +
                "left outer join " + "table_categories as C on P.ID_CATEGORIE = C.ID " +
                "left outer join " + "table_listecourses as L on P.IDLISTECOURSES = L.ID " +
                "left outer join " + "table_magasins as M on P.IDMAGASIN = M.ID " +
                "left outer join " + "table_rangements as G on P.ID_RANGEMENT = G.ID " +
                "left outer join " + "table_rayons as Y on P.ID_RAYON = Y.ID " +
                "left outer join " + "table_unites_qte as U on P.ID_UNITE_QTE = U.ID";

        return select;
    }

}
