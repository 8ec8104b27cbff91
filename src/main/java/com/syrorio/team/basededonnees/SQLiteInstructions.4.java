package com.syrorio.team.basededonnees;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.syrorio.team.congelator.ConstantesBDDInterface;
import com.syrorio.team.congelator.ConstantesInterface;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

/**
 * Holds the fields of the CSV row being imported as instance state. csvImport overwrites them on
 * every row, so one instance should not run two imports at the same time. Label lookups and writes
 * go through the sqLiteInstructions argument, while product lookups and writes go through this
 * instance.
 */
public class SQLiteInstructions implements ConstantesBDDInterface, ConstantesInterface{

    private Context _context;

    protected int idProduit = 0;
    protected String nomProduit = "";
    protected String nomProduitOld = "";
    protected String barCode = "";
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
    protected int qtePanier = 0;
    protected String isCheckedPanier = "";
    protected String isStriked = "";
    protected String isDeleted = "";
    protected String isAlerteActive = "";
    protected String isRefUpdated = "";
    protected String updateDate = "";
    protected String updateTime = "";
    protected String updateDateTime = "";
    private String myUpdateDate = "";
    private String myUpdateTime = "";
    private String myUpdateDateTime = "";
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
    protected int posCategorie = 0;
    protected int posListeCourses = 0;
    protected int posMagasin = 0;
    protected int posRangement = 0;
    protected int posRayon = 0;
    protected int posUniteQte = 0;
    private Categorie myCategorie = null;
    private Rangement myRangement = null;
    private ListeCourses myListeCourses = null;
    private Magasin myMagasin = null;
    private Rayon myRayon = null;
    private UniteQte myUniteQte = null;

    /**
     * Imports a semicolon-separated file whose header names the columns. Each row either updates
     * or inserts a product, or, when NOM_PRODUIT is a table_* name, a label of one of six types.
     * myMode "FULL" skips the since-timestamp handling. myAction only changes the final toast.
     * Returns a count message, or an exception text on a failure outside a single row.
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
        int nbProduitsUpdated = 0;

        entry_log("");

        try {

            // The file is decoded as ISO-8859-15. A file written in another encoding gives wrong
            // accented characters instead of an error.
            Charset characterSet = Charset.forName("ISO-8859-15");
            reader = new BufferedReader(new InputStreamReader(myInputStream, characterSet));

            // Only the first line is a header. Its names must match the case labels exactly, and a
            // column whose name matches none is ignored. On an empty stream readLine() returns
            // null, so the split throws and the outer catch returns that exception text before any
            // row is read.
            final String[] tableauEnTeteSI = reader.readLine().split(";"); // La première ligne contient les titres des colonnes
            int posUpdateDateTime = 0;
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
            // dateTimeImport must hold at least 19 characters laid out as "DD/MM/YYYY hh:mm:ss". A
            // shorter value throws here and reaches the outer catch, so no row is imported.
            myUpdateDate = dateTimeImport.substring(0,10);
            myUpdateTime = dateTimeImport.substring(11,19);
            // Turns the import moment into the same YYYYMMDDhhmmss form used for stored records.
            // For example, "DD/MM/YYYY hh:mm:ss" becomes "YYYYMMDDhhmmss".
            myUpdateDateTime =  myUpdateDate.substring(6,10) +
                    myUpdateDate.substring(3,5) +
                    myUpdateDate.substring(0,2) +
                    myUpdateTime.substring(0,2) +
                    myUpdateTime.substring(3,5) +
                    myUpdateTime.substring(6,8);

            while ((ligne = reader.readLine()) != null) {

                try {
                    // On découpe la ligne
                    final String[] tableauSI = ligne.split(";"); // On met les éléments de la ligne en cours dans un tableau de String

                    nbLigneCsv++;
                    entry_log_detail(nbLigneCsv + " - " + ligne);

                    if (!myMode.equals("FULL")) {
                        // Le résultat n'est pas utilisé : toutes les lignes sont traitées
                        compareDateForUpdate(myMode, tableauSI[posUpdateDateTime], sinceTimestamp).equals("");
                    }

                    // Every per-row product field is cleared so that a column missing from one row
                    // cannot inherit the previous row's value. Names and positions of labels are
                    // not cleared here.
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

                    for (int ii1 = 0; ii1 < nbColCsv; ii1++) {

                        String valueTableauSI = "";

                        // split(";") drops trailing empty fields, so "a;b;;" gives 2 elements.
                        // Missing trailing columns read as "" so that every header column is still
                        // visited.
                        if (ii1 < tableauSI.length) {
                            valueTableauSI = tableauSI[ii1];
                        }

                        switch (tableauEnTeteSI[ii1]) {
                            case "NOM_PRODUIT":
                                nomProduit = valueTableauSI;
                                nomProduit = convertHexaToString(nomProduit);
                                entry_log_detail(nbLigneCsv + " - " + tableauEnTeteSI[ii1] + " - " + nomProduit + " - " + valueTableauSI);
                                // These flags are recomputed on every row. A header with a
                                // NOM_PRODUIT column therefore clears them for product rows, and
                                // short rows also pass through here with an empty value.
                                lireCategories = nomProduit.equals("table_categories");
                                lireRangements = nomProduit.equals("table_rangements");
                                lireRayons = nomProduit.equals("table_rayons");
                                lireUnitesQte = nomProduit.equals("table_unites_qte");
                                lireListeCourses = nomProduit.equals("table_listecourses");
                                lireMagasins = nomProduit.equals("table_magasins");

                                break;
                            case "NOM_PRODUIT_OLD":
                                nomProduitOld = valueTableauSI;
                                nomProduitOld = convertHexaToString(nomProduitOld);
                                entry_log_detail(nbLigneCsv + " - " + tableauEnTeteSI[ii1] + " - " + nomProduitOld + " - " + valueTableauSI);
                                break;
                            case "BARCODE":
                                barCode = valueTableauSI;
                                entry_log_detail(nbLigneCsv + " - " + tableauEnTeteSI[ii1] + " - " + barCode + " - " + valueTableauSI);
                                break;
                            case "QTE_PRODUIT":
                                // An empty field means 0. Any other text must be a plain integer:
                                // a decimal or non-numeric value throws, and the rest of the row
                                // is dropped before anything is written. The same rule holds for
                                // every quantity, position and threshold column.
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
                                    // idUniteQte was reset to 0 at the start of the row, so the
                                    // file's id is taken here unless the column appears twice. The
                                    // bound of 8 matters in NOM_UNITE_QTE: only ids above 8 are
                                    // replaced by a name lookup, and ids up to 8 are kept as read.
                                    if (idUniteQte <= 8) {
                                        idUniteQte = Integer.valueOf(valueTableauSI);
                                    }
                                }
                                entry_log_detail(nbLigneCsv + " - " + tableauEnTeteSI[ii1] + " - " + idUniteQte + " - " + valueTableauSI);
                                break;
                            case "NOM_UNITE_QTE":
                                nomUniteQte = valueTableauSI;
                                nomUniteQte = convertHexaToString(nomUniteQte);
                                if (nomUniteQte.equals("")) {
                                    idUniteQte = 0;
                                } else {
                                    if (idUniteQte <= 8) {
                                        // Rien à rechercher pour ces ids
                                    } else {
                                        // The name lookup depends on ID_UNITE_QTE, IS_DELETED and
                                        // NOM_PRODUIT_OLD having been read earlier in the same
                                        // row. If those columns come after NOM_UNITE_QTE in the
                                        // header, the lookup sees the reset values: id 0,
                                        // isDeleted "" and nomProduitOld "". The same column-order
                                        // rule holds for the other five label types.
                                        myUniteQte = sqLiteInstructions.getUniteQteWithNom(db, nomUniteQte, isDeleted);
                                        if (myUniteQte == null) {
                                            if (!nomProduitOld.equals("") && !nomProduitOld.equals(nomUniteQte)) {
                                                myUniteQte = sqLiteInstructions.getUniteQteWithNom(db, nomProduitOld, isDeleted);
                                            }
                                            if (myUniteQte == null) {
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
                                        if (myUniteQte == null) {
                                            if (isDeleted.equals("")) {
                                                myUniteQte = sqLiteInstructions.getUniteQteWithNom(db, nomUniteQte, "X");
                                            } else {
                                                myUniteQte = sqLiteInstructions.getUniteQteWithNom(db, nomUniteQte, "");
                                            }
                                        }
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
                                    posUniteQte = Integer.valueOf(valueTableauSI);
                                }
                                break;
                            case "IDLISTECOURSES":
                                if (valueTableauSI.equals("")) {
                                    idListeCourses = 0;
                                } else {
                                    // Same rule as for units, with a bound of 5: ids up to 5 are
                                    // kept from the file, and larger ones are replaced by a lookup
                                    // on NOM_LISTECOURSES.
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
                                    // Bound of 5: ids up to 5 are kept from the file, and larger
                                    // ones are resolved from NOM_MAGASIN.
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
                                    // Bound of 9: ids up to 9 are kept from the file, and larger
                                    // ones are resolved from NOM_RANGEMENT.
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
                                    // Bound of 25: ids up to 25 are kept from the file, and larger
                                    // ones are resolved from NOM_RAYON.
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
                                    // Bound of 11: ids up to 11 are kept from the file, and larger
                                    // ones are resolved from NOM_CATEGORIE.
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
                                    // An empty price is stored as the text "0.00". The price is
                                    // never parsed as a number here.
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
                                isCheckedPanier = valueTableauSI;
                                break;
                            case "PRODUIT_BARRE":
                                isStriked = valueTableauSI;
                                break;
                            case "IS_DELETED":
                                isDeleted = valueTableauSI;
                                break;
                            case "ALERTE_ACTIVE":
                                isAlerteActive = valueTableauSI;
                                break;
                            case "REF_UPDATED":
                                isRefUpdated = valueTableauSI;
                                break;
                            case "UPDATE_DATE":
                                updateDate = valueTableauSI;
                                break;
                            case "UPDATE_TIME":
                                updateTime = valueTableauSI;
                                break;
                            case "UPDATE_DATE_TIME":
                                // Recalculé à partir de la date et de l'heure lues s'il y en a une
                                updateDateTime = valueTableauSI;
                                if (!updateDate.equals("")) {
                                    // Rebuilds the value in YYYYMMDDhhmmss form, so "DD/MM/YYYY"
                                    // with "hh:mm:ss" becomes "YYYYMMDDhhmmss". It only works if
                                    // the UPDATE_DATE and UPDATE_TIME columns come before this
                                    // one. A set date needs a time of at least 8 characters, or
                                    // the substring throws and the row is skipped.
                                    updateDateTime =  updateDate.substring(6,10) +
                                            updateDate.substring(3,5) +
                                            updateDate.substring(0,2) +
                                            updateTime.substring(0,2) +
                                            updateTime.substring(3,5) +
                                            updateTime.substring(6,8);
                                }
                                break;
                            case "DATE_PEREMPTION":
                                // "0" in the file means no expiry date and is stored as an empty
                                // string. Any other value is kept as read.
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

                    Produit myProduit = null;

                    // A row whose NOM_PRODUIT is one of the table_* names defines a label, not a
                    // product. No product is built or searched for such a row.
                    if (lireCategories ||
                            lireRangements ||
                            lireRayons ||
                            lireUnitesQte ||
                            lireListeCourses ||
                            lireMagasins) {

                        myProduit = null;

                    } else {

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

                        if (nomProduit.equals("Pizza")) {
                            myProduit = null;
                        }

                        Produit _produitWithNom = new Produit();
                        ProduitRef _produitRef = new ProduitRef();

                        // Search order: current name, then the old name, then each name among
                        // stored old names, each with the row's deletion flag. This lets a renamed
                        // product match the record it came from.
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
                        // Last resort: retry the current name with the deletion flag flipped
                        // between "" and "X". A product stored under the opposite flag is then
                        // updated instead of duplicated.
                        if (_produitWithNom == null) {
                            if (isDeleted.equals("")) {
                                _produitWithNom = getProduitWithNom(db, nomProduit, "X");
                            } else {
                                _produitWithNom = getProduitWithNom(db, nomProduit, "");
                            }
                        }
                        if (_produitWithNom == null) {
                            if (!hasGardeNomProduit) {
                                String nomProduitOld_Temp = nomProduitOld;
                                // Produit de la carte renommé : on retrouve le produit de référence
                                // via son ancien nom et on reprend son nom
                                if (nomProduitOld_Temp.startsWith("Produit_Ref")) {
                                    _produitRef = getProduitRefWithNomProduitOld(db, nomProduitOld_Temp);
                                    if (_produitRef != null) {
                                        myProduit.setNomProduit(_produitRef.getNomProduit());
                                    }
                                }
                            }
                            // Not found under any name or flag, so the row is inserted as a new
                            // product and counted.
                            insertProduit(db, myProduit);
                            nbProduitsUpdated ++;
                            // A progress toast is shown every 100 written products, counting
                            // inserts and updates together. Labels are not counted.
                            if (nbProduitsUpdated % 100 == 0) {
                                final int myNbProdUpdatedForToast = nbProduitsUpdated;
                                // The Toast is posted to the main looper so that it is shown on
                                // the UI thread, whatever thread runs the import.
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
                            idProduit = _produitWithNom.getId();
                            myProduit.setId(idProduit);
                            // An existing product is only overwritten when compareDateForUpdate
                            // returns "X" for the file's timestamp against the stored one. Skipped
                            // updates are not counted.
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

                    if (lireUnitesQte) {

                        if (!nomUniteQte.equals("")) {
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
                                sqLiteInstructions.insertUniteQte(db, myUniteQte);
                                entry_log_detail(nbLigneCsv + " - " + idListeCourses + " - " + nomListeCourses + " - INSERT");
                                myUniteQte = sqLiteInstructions.getUniteQteWithNom(db, nomUniteQte, isDeleted);
                                // The new id is read back by name and with the same deletion flag
                                // used for the insert, so the record just written is the one
                                // found.
                                idUniteQte = myUniteQte.getId();
                            } else {
                                // Au-delà de 8, le libellé a déjà été recherché à la lecture de la ligne
                                if (idUniteQte <= 8) {
                                    myUniteQte = sqLiteInstructions.getUniteQteWithId(db, idUniteQte);
                                    // Unless hasGardeNomProduit is set, the name already stored
                                    // under this id replaces the name from the file. An update
                                    // then keeps the local name.
                                    if (!hasGardeNomProduit) {
                                        nomUniteQte = myUniteQte.getNomLabel();
                                    }
                                }
                                // A result of "X" from compareDateForUpdate means the stored label
                                // should be overwritten. Any other result leaves it untouched.
                                String updQteOK = compareDateForUpdate(myMode, updateDateTime, myUniteQte.getUpdateDateTime());
                                entry_log_detail(nbLigneCsv + " - " + idUniteQte + " - " + nomUniteQte + " - UPDATE = " + updQteOK);
                                if (updQteOK.equals("X")) {
                                    myUniteQte.setNomLabel(nomUniteQte);
                                    myUniteQte.setPosLabel(posUniteQte);
                                    // Label rows carry the label's former name in the
                                    // NOM_PRODUIT_OLD column. That is why the name lookups above
                                    // also try nomProduitOld.
                                    myUniteQte.setNomLabelOld(nomProduitOld);
                                    myUniteQte.setIsDeleted(isDeleted);
                                    myUniteQte.setIdListeCourses(idListeCourses);
                                    // Written labels are stamped with the import time, not with
                                    // the row's own date. The comparison above used the row's
                                    // updateDateTime.
                                    myUniteQte.setUpdateDate(myUpdateDate);
                                    myUniteQte.setUpdateTime(myUpdateTime);
                                    myUniteQte.setUpdateDateTime(myUpdateDateTime);
                                    sqLiteInstructions.updateUniteQte(db, idUniteQte, myUniteQte, c_label_update_deleted);
                                }
                            }
                        }
                    }
                    if (lireListeCourses) {

                        if (!nomListeCourses.equals("")) {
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
                                sqLiteInstructions.insertListeCourses(db, myListeCourses);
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
                                    sqLiteInstructions.updateListeCourses(db, idListeCourses, myListeCourses, c_label_update_deleted);
                                }
                            }
                        }
                    }
                    if (lireMagasins) {

                        if (!nomMagasin.equals("")) {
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
                                if (compareDateForUpdate(myMode, updateDateTime, myMagasin.getUpdateDateTime()).equals("X")) {
                                    myMagasin.setNomLabel(nomMagasin);
                                    myMagasin.setPosLabel(posMagasin);
                                    myMagasin.setNomLabelOld(nomProduitOld);
                                    myMagasin.setIsDeleted(isDeleted);
                                    myMagasin.setIdListeCourses(idListeCourses);
                                    myMagasin.setUpdateDate(myUpdateDate);
                                    myMagasin.setUpdateTime(myUpdateTime);
                                    myMagasin.setUpdateDateTime(myUpdateDateTime);
                                    sqLiteInstructions.updateMagasin(db, idMagasin, myMagasin, c_label_update_deleted);
                                }
                            }
                        }
                    }
                    if (lireRangements) {

                        if (!nomRangement.equals("")) {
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
                                if (compareDateForUpdate(myMode, updateDateTime, myRangement.getUpdateDateTime()).equals("X")) {
                                    myRangement.setNomLabel(nomRangement);
                                    myRangement.setPosLabel(posRangement);
                                    myRangement.setNomLabelOld(nomProduitOld);
                                    myRangement.setIsDeleted(isDeleted);
                                    myRangement.setIdListeCourses(idListeCourses);
                                    myRangement.setUpdateDate(myUpdateDate);
                                    myRangement.setUpdateTime(myUpdateTime);
                                    myRangement.setUpdateDateTime(myUpdateDateTime);
                                    sqLiteInstructions.updateRangement(db, idRangement, myRangement, c_label_update_deleted);
                                }
                            }
                        }
                    }
                    if (lireRayons) {

                        if (!nomRayon.equals("")) {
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
                                if (compareDateForUpdate(myMode, updateDateTime, myRayon.getUpdateDateTime()).equals("X")) {
                                    myRayon.setNomLabel(nomRayon);
                                    myRayon.setPosLabel(posRayon);
                                    myRayon.setNomLabelOld(nomProduitOld);
                                    myRayon.setIsDeleted(isDeleted);
                                    myRayon.setIdListeCourses(idListeCourses);
                                    myRayon.setUpdateDate(myUpdateDate);
                                    myRayon.setUpdateTime(myUpdateTime);
                                    myRayon.setUpdateDateTime(myUpdateDateTime);
                                    sqLiteInstructions.updateRayon(db, idRayon, myRayon, c_label_update_deleted);
                                }
                            }
                        }
                    }
                    if (lireCategories) {

                        if (!nomCategorie.equals("")) {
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
                                if (compareDateForUpdate(myMode, updateDateTime, myCategorie.getUpdateDateTime()).equals("X")) {
                                    myCategorie.setNomLabel(nomCategorie);
                                    myCategorie.setPosLabel(posCategorie);
                                    myCategorie.setNomLabelOld(nomProduitOld);
                                    myCategorie.setIsDeleted(isDeleted);
                                    myCategorie.setIdListeCourses(idListeCourses);
                                    myCategorie.setUpdateDate(myUpdateDate);
                                    myCategorie.setUpdateTime(myUpdateTime);
                                    myCategorie.setUpdateDateTime(myUpdateDateTime);
                                    sqLiteInstructions.updateCategorie(db, idCategorie, myCategorie, c_label_update_deleted);
                                }
                            }
                        }
                    }

                    // Clearing the ids after each row means the next row's bound checks on the ID_
                    // columns start from 0.
                    idUniteQte = 0;
                    idListeCourses = 0;
                    idMagasin = 0;
                    idRangement = 0;
                    idRayon = 0;
                    idCategorie = 0;

                    // This block runs after the row has already been written. A non-numeric
                    // updateDateTime or sinceTimestamp throws a NumberFormatException that is only
                    // logged by the per-row catch.
                    if (!myMode.equals("FULL") && myProduit != null) {
                        long longUpdateProduit = Long.valueOf(myProduit.getUpdateDateTime());
                        long longUpdateRef = Long.valueOf(sinceTimestamp);
                        if (longUpdateProduit > longUpdateRef){
                            // Produit plus récent que la référence : rien n'est fait pour l'instant
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // A failing row is logged and skipped, and the loop goes on with the next
                    // line. The line counter has already been advanced, so logged line numbers
                    // stay aligned with the file.
                    entry_log(">>>>>>>>>> Exception 1 : " + e.toString());
                }
            }

        } catch (Exception e) {
            // Reached for failures outside a single row, such as an empty stream or a bad
            // dateTimeImport. The exception text is returned in place of the count message.
            e.printStackTrace();
            myErreur = e.toString();
            entry_log(">>>>>>>>>> Exception 3 : " + e.toString());
            return myErreur;
        } finally {

            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    myErreur = e.toString();
                    entry_log(">>>>>>>>>> Exception 4 : " + e.toString());
                    // A return inside finally replaces any value already being returned, including
                    // the error text from the outer catch.
                    return myErreur;
                }
            }
        }

        // The summary toast is only shown for the RESTORE_LOCAL action. Other actions just get the
        // returned message.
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

        // On success the returned text is this count message, not an empty string. Callers tell
        // success from failure by its content.
        myErreur = "Nb produits updated = " + String.valueOf(nbProduitsUpdated);

        return myErreur;
    }


}
