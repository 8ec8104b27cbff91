/*
 * Constant names and positions for the app's SQLite tables: table names, column names, and the
 * numeric index of each column within a row. Classes implement the interface so they can use the
 * constants without a prefix, as the categorie drag fragment does. Each NUM_COL_ group applies
 * only to the table its name points to, so the same number means different columns in different
 * groups. The column-name strings are the identifiers written into SQL, so renaming one changes
 * which stored column is read.
 */
package com.syrorio.team.congelator;

/**
 * Fields declared in an interface are implicitly public, static and final. Implementing this
 * interface puts all of them in scope, which is why classes use it as a mixin instead of
 * referencing the interface by name.
 */
public interface ConstantesBDDInterface {

    // ********************************************************************************************
    // Indiquer le numéro de la version de la base de données
    // à modifier a chaque fois que la structure de celle-ci est modifiée
    // ********************************************************************************************
    final static int VERSION_BDD = 10;

    // ********************************************************************************************
    // Indiquer le numéro de la version où l'ajout des listes de courses a été implémenté
    // ********************************************************************************************
    final static int c_VERSION_BDD_ajout_listecourses = 5;

    // Noms de toutes les tables
    final static String TABLE_PRODUITS = "table_produits";
    /**
     * Each value is the literal SQL table name, all using the "table_" prefix; the Java name does
     * not always match word for word (TABLE_MAGASIN maps to "table_magasins").
     */
    final static String TABLE_CATEGORIES = "table_categories";
    final static String TABLE_RAYONS = "table_rayons";
    final static String TABLE_RANGEMENTS = "table_rangements";
    final static String TABLE_UNITESQTE = "table_unites_qte";
    final static String TABLE_MAGASIN = "table_magasins";
    final static String TABLE_PRODUITS_REF = "table_produits_ref";
    final static String TABLE_TRADUCTIONS = "table_traductions";
    final static String TABLE_COURSES = "table_courses";
    final static String TABLE_HISTO_COURSES = "table_histo_courses";
    final static String TABLE_LISTECOURSES = "table_listecourses";

    // Nom de toutes les colonnes
    final static String COL_ID = "ID";
    /**
     * Foreign-key columns on a product row that point to the id of a row in the categorie,
     * rangement, rayon and unite tables.
     */
    final static String COL_IDCATEGORIE = "ID_CATEGORIE";
    final static String COL_IDRANGEMENT = "ID_RANGEMENT";
    final static String COL_IDRAYON = "ID_RAYON";
    final static String COL_IDUNITEQTE = "ID_UNITE_QTE";
    final static String COL_NOMPRODUIT = "NOM_PRODUIT";
    /**
     * Each _OLD column sits beside its current-name column, holding a second copy of the label or
     * product name.
     */
    final static String COL_NOMPRODUIT_OLD = "NOM_PRODUIT_OLD";
    final static String COL_NOMCATEGORIE = "NOM_CATEGORIE";
    final static String COL_NOMCATEGORIE_OLD = "NOM_CATEGORIE_OLD";
    final static String COL_NOMRAYON = "NOM_RAYON";
    final static String COL_NOMRAYON_OLD = "NOM_RAYON_OLD";
    final static String COL_NOMRANGEMENT = "NOM_RANGEMENT";
    final static String COL_NOMRANGEMENT_OLD = "NOM_RANGEMENT_OLD";
    final static String COL_NOMUNITEQTE = "NOM_UNITE_QTE";
    final static String COL_NOMUNITEQTE_OLD = "NOM_UNITE_QTE_OLD";
    final static String COL_NOMMAGASIN = "NOM_MAGASIN";
    final static String COL_NOMMAGASIN_OLD = "NOM_MAGASIN_OLD";
    final static String COL_NOMLISTECOURSES = "NOM_LISTECOURSES";
    final static String COL_NOMLISTECOURSES_OLD = "NOM_LISTECOURSES_OLD";
    /**
     * POS columns hold the display order of a label; the categorie screen writes 1-based positions
     * here after a drag and drop.
     */
    final static String COL_POSCATEGORIE = "POS_CATEGORIE";
    final static String COL_POSUNITEQTE = "POS_UNITE_QTE";
    final static String COL_POSRANGEMENT = "POS_RANGEMENT";
    final static String COL_POSRAYON = "POS_RAYON";
    final static String COL_POSMAGASIN = "POS_MAGASIN";
    final static String COL_POSLISTECOURSES = "POS_LISTECOURSES";
    final static String COL_QTEPRODUIT = "QTE_PRODUIT";
    final static String COL_QTEPORTION = "QTE_PORTION";
    final static String COL_QTECONSO = "QTE_CONSO";
    final static String COL_QTEPART = "QTE_PART";
    final static String COL_FREQUENCECONSO = "FREQUENCE_CONSO";
    final static String COL_SEUILALERTEQTE = "SEUIL_ALERTE_QTE";
    final static String COL_SEUILALERTEDATE_QTE = "SEUIL_ALERTE_DATE_QTE";
    final static String COL_SEUILALERTEDATE_UNITEID = "SEUIL_ALERTE_UNITE_ID";
    final static String COL_DATEPEREMPTION = "DATE_PEREMPTION";
    final static String COL_PRIXPRODUIT = "PRIX_PRODUIT";
    final static String COL_QTEPANIER = "QTE_PANIER";
    /**
     * The stored names differ from the Java names here: the basket-checked flag is stored as
     * "PANIER" and the struck-through flag as "PRODUIT_BARRE", so search the SQL for those
     * strings, not the constant names.
     */
    final static String COL_IS_CHECKED_PANIER = "PANIER";
    final static String COL_IS_STRIKED = "PRODUIT_BARRE";
    final static String COL_IS_ALERTE_ACTIVE = "ALERTE_ACTIVE";
    final static String COL_IS_DELETED = "IS_DELETED";
    final static String COL_UPDATE_DATE = "UPDATE_DATE";
    final static String COL_UPDATE_TIME = "UPDATE_TIME";
    final static String COL_UPDATE_DATE_TIME = "UPDATE_DATE_TIME";
    /**
     * These per-table aliases resolve to the same strings as COL_UPDATE_DATE, COL_UPDATE_TIME,
     * COL_UPDATE_DATE_TIME and COL_IS_DELETED, so every label table uses identical column names
     * for its sync dates and deleted flag. Changing one alias renames the column only where that
     * alias is used.
     */
    final static String COL_LISTECOURSES_UPDATE_DATE = "UPDATE_DATE";
    final static String COL_LISTECOURSES_UPDATE_TIME = "UPDATE_TIME";
    final static String COL_LISTECOURSES_UPDATE_DATE_TIME = "UPDATE_DATE_TIME";
    final static String COL_LISTECOURSES_IS_DELETED = "IS_DELETED";
    final static String COL_CATEGORIE_UPDATE_DATE = "UPDATE_DATE";
    final static String COL_CATEGORIE_UPDATE_TIME = "UPDATE_TIME";
    final static String COL_CATEGORIE_UPDATE_DATE_TIME = "UPDATE_DATE_TIME";
    final static String COL_CATEGORIE_IS_DELETED = "IS_DELETED";
    final static String COL_RANGEMENT_UPDATE_DATE = "UPDATE_DATE";
    final static String COL_RANGEMENT_UPDATE_TIME = "UPDATE_TIME";
    final static String COL_RANGEMENT_UPDATE_DATE_TIME = "UPDATE_DATE_TIME";
    final static String COL_RANGEMENT_IS_DELETED = "IS_DELETED";
    final static String COL_RAYON_UPDATE_DATE = "UPDATE_DATE";
    final static String COL_RAYON_UPDATE_TIME = "UPDATE_TIME";
    final static String COL_RAYON_UPDATE_DATE_TIME = "UPDATE_DATE_TIME";
    final static String COL_RAYON_IS_DELETED = "IS_DELETED";
    final static String COL_UNITEQTE_UPDATE_DATE = "UPDATE_DATE";
    final static String COL_UNITEQTE_UPDATE_TIME = "UPDATE_TIME";
    final static String COL_UNITEQTE_UPDATE_DATE_TIME = "UPDATE_DATE_TIME";
    final static String COL_UNITEQTE_IS_DELETED = "IS_DELETED";
    final static String COL_MAGASIN_UPDATE_DATE = "UPDATE_DATE";
    final static String COL_MAGASIN_UPDATE_TIME = "UPDATE_TIME";
    final static String COL_MAGASIN_UPDATE_DATE_TIME = "UPDATE_DATE_TIME";
    final static String COL_MAGASIN_IS_DELETED = "IS_DELETED";
    /**
     * Unlike the shared date columns, the shopping-list link has a distinct column name in each
     * label table.
     */
    final static String COL_CATEGORIE_IDLISTECOURSES = "ID_CAT_LISTE_COURSES";
    final static String COL_MAGASIN_IDLISTECOURSES = "ID_MAG_LISTE_COURSES";
    final static String COL_RAYON_IDLISTECOURSES = "ID_RAY_LISTE_COURSES";
    final static String COL_RANGEMENT_IDLISTECOURSES = "ID_RANG_LISTE_COURSES";
    final static String COL_UNITEQTE_IDLISTECOURSES = "ID_UNITE_LISTE_COURSES";
    final static String COL_BARCODE = "BARCODE";
    final static String COL_IS_REF_UPDATED = "REF_UPDATED";
    /**
     * The product table's store and list columns use these unseparated names, while the history
     * table uses "ID_MAGASIN" and "ID_LISTE_COURSES", so the two sets are not interchangeable.
     */
    final static String COL_IDMAGASIN = "IDMAGASIN";
    final static String COL_IDLISTECOURSES = "IDLISTECOURSES";
    final static String COL_CHAMPS_TRADUCTION = "CHAMPS_TRADUCTION";
    final static String COL_LG_TRADUCTION = "LG_TRADUCTION";
    final static String COL_VAL_TRADUCTION = "VAL_TRADUCTION";
    final static String COL_HISTO_TIME_COURSES = "TIME_COURSES";
    final static String COL_HISTO_DATE_COURSES = "DATE_COURSES";
    final static String COL_HISTO_DATE_TIME_COURSES = "DATE_TIME_COURSES";
    final static String COL_HISTO_IDLISTECOURSES = "ID_LISTE_COURSES";
    final static String COL_HISTO_IDMAGASIN = "ID_MAGASIN";
    /**
     * Same string as COL_NOMPRODUIT, so a product name is held under the same column name in the
     * history table and in the product table.
     */
    final static String COL_HISTO_NOMPRODUIT = "NOM_PRODUIT";
    final static String COL_HISTO_QTE = "QTE";
    final static String COL_HISTO_PRIX = "PRIX";
    final static String COL_HISTO_IS_DELETED = "IS_DELETED";

    // Num des colonnes
    final static int NUM_COL_ID = 0;

    /**
     * Product-table positions run without gaps from 1 to 28, with ID at 0, giving 29 columns. A
     * cursor read by position only returns the right field while these numbers follow the table's
     * column order, so inserting a column means shifting every later index.
     */
    final static int NUM_COL_NOMPRODUIT = 1;
    final static int NUM_COL_NOMPRODUIT_OLD = 2;
    final static int NUM_COL_IDCATEGORIE = 3;
    final static int NUM_COL_IDRANGEMENT = 4;
    final static int NUM_COL_IDRAYON = 5;
    final static int NUM_COL_QTEPRODUIT = 6;
    final static int NUM_COL_IDUNITEQTE = 7;
    final static int NUM_COL_QTEPORTION = 8;
    final static int NUM_COL_QTEPART = 9;
    final static int NUM_COL_QTECONSO = 10;
    final static int NUM_COL_FREQUENCECONSO = 11;
    final static int NUM_COL_SEUILALERTEQTE = 12;
    final static int NUM_COL_SEUILALERTEDATE_QTE = 13;
    final static int NUM_COL_SEUILALERTEDATE_UNITEID = 14;
    final static int NUM_COL_DATEPEREMPTION = 15;
    final static int NUM_COL_PRIXPRODUIT = 16;
    final static int NUM_COL_QTEPANIER = 17;
    final static int NUM_COL_IS_CHECKED_PANIER = 18;
    final static int NUM_COL_IS_STRIKED = 19;
    final static int NUM_COL_IS_DELETED = 20;
    final static int NUM_COL_IS_ALERTE_ACTIVE = 21;
    final static int NUM_COL_IS_REF_UPDATED = 22;
    final static int NUM_COL_UPDATE_DATE = 23;
    final static int NUM_COL_UPDATE_TIME = 24;
    final static int NUM_COL_UPDATE_DATE_TIME = 25;
    final static int NUM_COL_IDLISTECOURSES = 26;
    final static int NUM_COL_IDMAGASIN = 27;
    final static int NUM_COL_BARCODE = 28;

    /**
     * Every label table (listes de courses, categories, magasins, rayons, rangements, unites)
     * shares one layout: 1 name, 2 position, 3 old name, 4 deleted flag, 5 to 7 update date, time
     * and date-time. Only the five label tables other than listecourses declare index 8 for their
     * shopping-list link.
     */
    final static int NUM_COL_NOMLISTECOURSES = 1;
    final static int NUM_COL_POSLISTECOURSES = 2;
    final static int NUM_COL_NOMLISTECOURSES_OLD = 3;
    /**
     * The deleted flag is declared after the dates but sits at index 4, before them; the
     * declaration order does not reflect the column order.
     */
    final static int NUM_COL_LISTECOURSES_UPDATE_DATE = 5;
    final static int NUM_COL_LISTECOURSES_UPDATE_TIME = 6;
    final static int NUM_COL_LISTECOURSES_UPDATE_DATE_TIME = 7;
    final static int NUM_COL_LISTECOURSES_IS_DELETED = 4;

    final static int NUM_COL_NOMCATEGORIE = 1;
    final static int NUM_COL_POSCATEGORIE = 2;
    final static int NUM_COL_NOMCATEGORIE_OLD = 3;
    /**
     * Index 8 is declared ahead of 5 to 7; read the numbers, not the line order, when matching
     * columns.
     */
    final static int NUM_COL_CATEGORIE_IDLISTECOURSES = 8;
    final static int NUM_COL_CATEGORIE_UPDATE_DATE = 5;
    final static int NUM_COL_CATEGORIE_UPDATE_TIME = 6;
    final static int NUM_COL_CATEGORIE_UPDATE_DATE_TIME = 7;
    final static int NUM_COL_CATEGORIE_IS_DELETED = 4;

    final static int NUM_COL_NOMMAGASIN = 1;
    final static int NUM_COL_POSMAGASIN = 2;
    final static int NUM_COL_NOMMAGASIN_OLD = 3;
    final static int NUM_COL_MAGASIN_IDLISTECOURSES = 8;
    final static int NUM_COL_MAGASIN_UPDATE_DATE = 5;
    final static int NUM_COL_MAGASIN_UPDATE_TIME = 6;
    final static int NUM_COL_MAGASIN_UPDATE_DATE_TIME = 7;
    final static int NUM_COL_MAGASIN_IS_DELETED = 4;

    final static int NUM_COL_NOMRAYON = 1;
    final static int NUM_COL_POSRAYON = 2;
    final static int NUM_COL_NOMRAYON_OLD = 3;
    final static int NUM_COL_RAYON_IDLISTECOURSES = 8;
    final static int NUM_COL_RAYON_UPDATE_DATE = 5;
    final static int NUM_COL_RAYON_UPDATE_TIME = 6;
    final static int NUM_COL_RAYON_UPDATE_DATE_TIME = 7;
    final static int NUM_COL_RAYON_IS_DELETED = 4;

    final static int NUM_COL_NOMRANGEMENT = 1;
    final static int NUM_COL_POSRANGEMENT = 2;
    final static int NUM_COL_NOMRANGEMENT_OLD = 3;
    final static int NUM_COL_RANGEMENT_IDLISTECOURSES = 8;
    final static int NUM_COL_RANGEMENT_UPDATE_DATE = 5;
    final static int NUM_COL_RANGEMENT_UPDATE_TIME = 6;
    final static int NUM_COL_RANGEMENT_UPDATE_DATE_TIME = 7;
    final static int NUM_COL_RANGEMENT_IS_DELETED = 4;

    final static int NUM_COL_NOMUNITEQTE = 1;
    final static int NUM_COL_POSUNITEQTE = 2;
    final static int NUM_COL_NOMUNITEQTE_OLD = 3;
    final static int NUM_COL_UNITEQTE_IDLISTECOURSES = 8;
    final static int NUM_COL_UNITEQTE_UPDATE_DATE = 5;
    final static int NUM_COL_UNITEQTE_UPDATE_TIME = 6;
    final static int NUM_COL_UNITEQTE_UPDATE_DATE_TIME = 7;
    final static int NUM_COL_UNITEQTE_IS_DELETED = 4;

    /**
     * The translation table's positions are language at 1, field at 2, value at 3, even though the
     * field constant is declared first.
     */
    final static int NUM_COL_CHAMPS_TRADUCTION = 2;
    final static int NUM_COL_LG_TRADUCTION = 1;
    final static int NUM_COL_VAL_TRADUCTION = 3;

    /**
     * History positions run without gaps from 1 to 9 after the ID at 0, in the same order as the
     * COL_HISTO_ names above.
     */
    final static int NUM_COL_HISTO_DATE_COURSES = 1;
    final static int NUM_COL_HISTO_TIME_COURSES = 2;
    final static int NUM_COL_HISTO_DATE_TIME_COURSES = 3;
    final static int NUM_COL_HISTO_IDLISTECOURSES = 4;
    final static int NUM_COL_HISTO_IDMAGASIN = 5;
    final static int NUM_COL_HISTO_NOMPRODUIT = 6;
    final static int NUM_COL_HISTO_QTE = 7;
    final static int NUM_COL_HISTO_PRIX = 8;
    final static int NUM_COL_HISTO_IS_DELETED = 9;

}
