package com.syrorio.team.congelator;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import com.syrorio.team.basededonnees.SQLiteInstructions;
import com.syrorio.team.blistes.ItemGeneric;
import com.syrorio.team.blistes.ItemProduit;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Fragment base that builds four grouped lists (shopping, alerts, in stock, all products) from the
 * product table. Each group label maps to its child items in the matching hashmap.
 */
public class BaseFragment extends Fragment implements ConstantesInterface, ConstantesBDDInterface, ExpandableListAdapterGeneric.ListAdapterListener {

    protected MyApplicationContext myAppSave = null;
    protected Context myContext = null;

    // Debug
    public static void entry_log_detail(String pText) {
    }

    public static void entry_log(String pText) {
    }

    public static void msg_log(String pText) {
    }

    protected SQLiteInstructions mySQLiteInstructions = null;
    protected SQLiteDatabase myDataBase = null;

    protected String myActionFiltre = "";

    /*
    SharedPreference
    */
    protected SharedPreferences myPreferences;
    protected SharedPreferences.Editor myPreferencesEditor;

    /**
     * These count the groups added to each list during one build and always equal that list's
     * size.
     */
    protected int groupIndexEnStock____ = 0;
    protected int groupIndexAlertes____ = 0;
    protected int groupIndexCourses____ = 0;
    protected int groupIndexProduits___ = 0;

    protected int mySwitchViewPosProduitsData = 0;
    protected int mySwitchViewMaxProduitsData = 0;

    protected List<String> listGroupEnStock____;
    protected List<String> listGroupAlertes____;
    protected List<String> listGroupCourses____;
    protected List<String> listGroupProduits___;

    /**
     * Maps each courses group label to "Y" or "N", where "N" means the group holds at least one
     * unstruck item.
     */
    protected LinkedHashMap<String, String> listGroupIsStriked;

    protected HashMap<String, List<ItemGeneric>> hashmapChildEnStock____;
    protected HashMap<String, List<ItemGeneric>> hashmapChildAlertes____;
    protected HashMap<String, List<ItemGeneric>> hashmapChildCourses____;
    protected HashMap<String, List<ItemGeneric>> hashmapChildProduits___;

    protected ItemProduit myItemProduit = null;
    protected ItemGeneric myItemCourses = null;

    /*
    getListDataAll
    */
    protected void getListDataAll(Context pContext,
                                  String pActionTri,
                                  String pCurrentListeCourses,
                                  String pCurrentMagasin,
                                  Boolean pIsAutoComplete,
                                  String pTextSearch,
                                  String pSource) {
        // Rebuilds every group list and child map from a single product cursor. Consecutive rows
        // are grouped by a key derived from the sort action, or by one key in search mode. The
        // method closes the database and calls setSavedData at the end.
        entry_log("@@@@@@°° BaseFragment getListDataAll "
                + "°° pActionTri           =" + pActionTri
                + " pCurrentListeCourses =" + pCurrentListeCourses
                + " pCurrentMagasin      =" + pCurrentMagasin
                + " pTextSearch          =" + pTextSearch
        );

        String actionTri = pActionTri;

        //table variables
        Cursor c = null;

        Boolean isAlerte = true;
        Boolean isInCourses = false;
        Boolean isStriked = false;
        Boolean isEnStock = false;

        // SOMMEs PORTIONS
        Double sumAlertes = 0.0;
        Double sumEnStock = 0.0;
        Double sumProduits = 0.0;
        Double sumCourses = 0.0;

        //format numérique
        String titrePortion = getResources().getString(getResources().getIdentifier("@string/titrePortion", "base-strings", pContext.getPackageName()));
        String titrePortions = getResources().getString(getResources().getIdentifier("@string/titrePortions", "base-strings", pContext.getPackageName()));
        DecimalFormat df = new DecimalFormat("#");

        //format dates
        DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
        Calendar calendar = Calendar.getInstance();
        // Today is taken once, so every row is compared against the same instant.
        Date today = calendar.getTime();

        // ouvre BDD
        if (mySQLiteInstructions == null) {
            mySQLiteInstructions = new SQLiteInstructions(pContext);
        }
        myDataBase = mySQLiteInstructions.open();
        try {
            if (pSource.equals("widgetSearch") || pSource.equals("widgetMicro_") || pSource.equals("appliSearch_")) {
                if (pTextSearch.equals("")) {
                    pTextSearch = "%ù%ù%ù";
                }
                c = mySQLiteInstructions.getProduitsAllCursorSearch(myDataBase, "viewByProduit", c_do_not_order_by_pos_rayon, pTextSearch);

            } else {
                c = mySQLiteInstructions.getProduitsAllCursor(myDataBase, pActionTri, pIsAutoComplete);

            }
        } catch (Exception pE) {
            // On a query failure the method returns before the group lists are rebuilt. The fields
            // keep their previous contents, and setSavedData is not called.
            entry_log("@@@@@@ ERROR BaseFragment = " + pE.toString());
            return;
        }

        entry_log_detail("after sql");
        // myContext must be set before the call, because string lookups and preferences below use
        // it. pContext serves only the database and the portion titles.
        String textSansListeCourses = getResources().getString(getResources().getIdentifier("@string/textSansAffectationListeCourses", "base-strings", myContext.getPackageName()));
        /*
        SharedPreference
         */
        // ouvre feuille de préférences
        if (myPreferences == null) {
            myPreferences = PreferenceManager.getDefaultSharedPreferences(myContext.getApplicationContext());
        }
        if (myPreferencesEditor == null) {
            myPreferencesEditor = myPreferences.edit();
        }
        mySwitchViewPosProduitsData = myPreferences.getInt("prefSwitchViewPosProduitsData", 0);
        mySwitchViewMaxProduitsData = myPreferences.getInt("prefSwitchViewMaxProduitsData", 1);

        ArrayList<ItemGeneric> listItemChildAlertes = new ArrayList<ItemGeneric>();
        ArrayList<ItemGeneric> listItemChildEnStock = new ArrayList<ItemGeneric>();
        ArrayList<ItemGeneric> listItemChildProduit = new ArrayList<ItemGeneric>();
        ArrayList<ItemGeneric> listItemChildCourses = new ArrayList<ItemGeneric>();
        ArrayList<ItemGeneric> listItemChildStriked = new ArrayList<ItemGeneric>();

        listGroupAlertes____ = new ArrayList<String>();
        listGroupEnStock____ = new ArrayList<String>();
        listGroupProduits___ = new ArrayList<String>();
        listGroupCourses____ = new ArrayList<String>();

        hashmapChildAlertes____ = new HashMap<String, List<ItemGeneric>>();
        hashmapChildEnStock____ = new HashMap<String, List<ItemGeneric>>();
        hashmapChildProduits___ = new HashMap<String, List<ItemGeneric>>();
        hashmapChildCourses____ = new HashMap<String, List<ItemGeneric>>();

        listGroupIsStriked = new LinkedHashMap<String, String>();

        groupIndexAlertes____ = 0;
        groupIndexEnStock____ = 0;
        groupIndexProduits___ = 0;
        groupIndexCourses____ = 0;

        // valeur de groupe de la ligne précédente et de la ligne en cours
        String previousValue = "";
        String currentValue = "";
        String valueBlanche = "";

        boolean first = true;

        // ====================================================
        // variables de rupture de groupe
        // ====================================================
        String peremptionAlertes = "31.12.9999";
        // 31.12.9999 marks a group with no dated product yet. It parses far in the future, so the
        // first real expiry date always replaces it. At a group break, a value still equal to it
        // becomes empty, and the label then ends with nothing after //.
        String peremptionEnStock = "31.12.9999";
        String peremptionProduits = "31.12.9999";

        int posRayon = 0;
        String isStrikedGroupValue = "Y";

        // CALCUL DE LA VUE POUR LE TRI DANS LE CASE
        if (pSource.equals("widgetSearch") || pSource.equals("widgetMicro_") || pSource.equals("appliSearch_")) {
            if (myAppSave == null) {
                // The application object must be MyApplication, or this cast throws.
                myAppSave = ((MyApplication) myContext.getApplicationContext()).getContext();
            }
            // The saved filter decides which child list is sorted by name at the end of a search.
            // An empty value means all products.
            myActionFiltre = myAppSave.getSaveActionFiltre();
            if (myActionFiltre.equals("")) {
                myActionFiltre = "filtreTousProduits";
            }

            // Search forces the product view and clears the list and shop filters, so matches from
            // every list appear together in one group.
            actionTri = "viewByProduit";
            pCurrentListeCourses = "";
            pCurrentMagasin = "";
        }

        String currentListeCourses = pCurrentListeCourses;

        if (pCurrentListeCourses.equals(getResources().getString(getResources().getIdentifier("@string/label_all_listecourses", "base-strings", myContext.getPackageName())))) {
            currentListeCourses = "";
        }
        String currentMagasin = pCurrentMagasin;
        if (pCurrentMagasin.equals(getResources().getString(getResources().getIdentifier("@string/label_all_magasin", "base-strings", myContext.getPackageName())))) {
            currentMagasin = "";
        }

        // The group lists were already reset above, so a null cursor leaves them empty and
        // setSavedData runs on them.
        if (c == null) {
            mySQLiteInstructions.close(myDataBase);
            setSavedData();
            return;
        }

        String valueCategorie = "";
        String valueRangement = "";
        String valueRayon = "";

        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.FRANCE);
        Date strDate = new Date();

        String phrasesFindAll = getResources().getString(getResources().getIdentifier("@string/alphabet", "base-strings", myContext.getPackageName()));

        // date de péremption du produit en cours / date de comparaison du groupe
        Date foundDate = null;
        Date groupDate = null;
        String foundDateStr = "";

        // On an empty cursor the loop body never runs.
        c.moveToFirst();
        int nItem = 0;
        while (c.isAfterLast() == false) {

            nItem = nItem + 1;
            entry_log_detail(String.valueOf(nItem) + " " + c.getString(1));

            //########
            // récupérer les données du produit dans la BDD
            //########
            myItemProduit = new ItemProduit();
            myItemProduit.setIdProduit(c.getInt(0));                      //produit ID
            myItemProduit.setNomProduit(c.getString(1));                  //produit name
            myItemProduit.setIsCheckedPanier(c.getString(15));            //produit Panier Avec
            myItemProduit.setPeremption(c.getString(13));                 //produit date de peremption
            myItemProduit.setPrix(c.getString(20));

            myItemProduit.setUniteQtePanierAvec(c.getString(12));         //unité produit dans le Panier Avec
            myItemProduit.setUniteQteProduitAvec(c.getString(12));        //unité produit
            // A null unit column is stored as empty text.
            if (c.getString(12) == null) {
                myItemProduit.setUniteQtePanierAvec("");
                myItemProduit.setUniteQteProduitAvec("");
            }
            myItemProduit.setQtePanierAvec(c.getInt(14));                 //produit quantité dans le Panier Avec
            myItemProduit.setQtePanierSans(c.getInt(14));                 //produit quantité dans le Panier Sans
            myItemProduit.setQteProduitAvec(c.getInt(6));                 //produit quantité
            myItemProduit.setQteProduitSans(c.getInt(6));                 //produit quantité
            myItemProduit.setIsStriked(c.getString(16));                  //produit barré

            myItemProduit.setQtePortion(c.getInt(7));                     //portion
            myItemProduit.setQtePart(c.getInt(8));                        //part

            myItemProduit.setSeuilAlerteQte(c.getInt(9));                 //seuil Alerte Quantité
            myItemProduit.setSeuilAlerteDateQte(c.getInt(10));            //seuil Alerte Date
            myItemProduit.setSeuilAlerteDateUniteId(c.getInt(11));        //Unité de seuil Alerte Date
            myItemProduit.setIsAlerteActive(c.getString(18));             //produit is Alerte active

            myItemProduit.setUpdateDateTime(c.getString(23));                 //produit date de dateModification
            myItemProduit.setPosCategorie(c.getInt(24));                  //position categorie
            myItemProduit.setPosRangement(c.getInt(25));                  //position rangement
            myItemProduit.setPosRayon(c.getInt(26));                      //position rayon
            myItemProduit.setNomListeCourses(c.getString(27));                      //nom liste de courses

            if (c.getString(28) == null) {
                myItemProduit.setNomMagasin("");
            } else {
                myItemProduit.setNomMagasin(c.getString(28));
            }

            valueCategorie = c.getString(3);         //value categorie
            valueRangement = c.getString(4);          //value Rangement
            valueRayon = c.getString(5);              //value rayon
            currentValue = valueRayon;

            // visible = true par defaut
            Boolean visible = true;
            entry_log_detail("*************  " + String.valueOf(1));

            // en recherche, seuls les produits dont le nom contient le texte recherché sont visibles
            if (pSource.equals("appliSearch_") || pSource.equals("widgetSearch") || pSource.equals("widgetMicro_")) {
                if (pTextSearch.equals("")) {
                    visible = true;
                } else if (myItemProduit.getNomProduit().toLowerCase().contains(pTextSearch.toLowerCase())) {
                    visible = true;
                } else {
                    visible = false;
                }
            }

            //-----------------------------
            // visibility according to viewByAction
            //-----------------------------
            entry_log_detail("*************  " + String.valueOf(2));

            // An unknown sort action maps to -1. The default branch then leaves the key as the raw
            // rayon name.
            int actionTriPosition = -1;
            switch (actionTri) {
                case "viewByProduit":
                    actionTriPosition = 0;
                    break;
                case "viewByCategorie":
                    actionTriPosition = 1;
                    break;
                case "viewByRangement":
                    actionTriPosition = 2;
                    break;
                case "viewByRayon":
                    actionTriPosition = 3;
                    break;
                case "viewByPeremption":
                    actionTriPosition = 4;
                    break;
            }

            //####################
            // actionTri : "viewByProduit, viewByCategorie, viewByRangement, viewByRayon, viewByPeremption"
            //####################
            switch (actionTriPosition) {
                case 0:                 //viewByProduit
                    if (pSource.equals("widgetSearch") || pSource.equals("widgetMicro_") || pSource.equals("appliSearch_")) {
                        currentValue = "";
                    } else {
                        // Product names must be non-empty here, since charAt(0) throws on an empty
                        // string.
                        currentValue = String.valueOf(mySQLiteInstructions.convertStringWithoutEmoji(myItemProduit.getNomProduit()).charAt(0)).toUpperCase();
                        // A one-character name is used as is, without upper-casing, and skips the
                        // lookup of a second character that doesn't exist.
                        if (myItemProduit.getNomProduit().length() == 1) {
                            currentValue = String.valueOf(c.getString(1).charAt(0));
                        } else {
                            char[] stringArray = myItemProduit.getNomProduit().toCharArray();
                            stringArray[0] = Character.toUpperCase(stringArray[0]);
                            // If neither the upper-cased first character nor the second character
                            // is in the alphabet resource, the key is the first two characters of
                            // the raw name. Otherwise it is the raw first character, as it is
                            // whenever the resource is empty.
                            int index = phrasesFindAll.indexOf(stringArray[0]);
                            if (!phrasesFindAll.equals("")) {
                                if (index == -1) {
                                    if (phrasesFindAll.indexOf(stringArray[1]) == -1) {
                                        currentValue = String.valueOf(c.getString(1).charAt(0)) + String.valueOf(c.getString(1).charAt(1));
                                    } else {
                                        currentValue = String.valueOf(c.getString(1).charAt(0));
                                    }
                                } else {
                                    currentValue = String.valueOf(c.getString(1).charAt(0));
                                }
                            } else {
                                currentValue = String.valueOf(c.getString(1).charAt(0));
                            }
                        }
                    }
                    // The ten-zero head gives letter keys the same ten-character prefix as the
                    // positional views, so code that cuts at index 10 works alike. In search mode
                    // the key is the bare head, and all rows fall into one group.
                    currentValue = "0000000000" + currentValue;
                    valueBlanche = "0000000000" + getResources().getString(getResources().getIdentifier("@string/textSansAffectationProduit", "base-strings", myContext.getPackageName()));    //value blanche
                    break;
                case 1:                 //viewByCategorie
                    valueBlanche = "0000000000" + getResources().getString(getResources().getIdentifier("@string/textSansAffectationCategorie", "base-strings", myContext.getPackageName()));    //value categorie
                    currentValue = valueBlanche;
                    // A missing category, either null or the literal text "null", files the
                    // product under the unassigned label.
                    if (!(valueCategorie == null) && !valueCategorie.equals("null")) {
                        // ajout de la position de la catégorie devant le nom de la catégorie
                        currentValue = String.format("%010d", myItemProduit.getPosCategorie()) + valueCategorie;
                    }
                    break;
                case 2:                 //viewByRangement
                    valueBlanche = "0000000000" + getResources().getString(getResources().getIdentifier("@string/textSansAffectationRangement", "base-strings", myContext.getPackageName()));    //value rangement
                    currentValue = valueBlanche;
                    if (!(valueRangement == null) && !valueRangement.equals("null")) {
                        // ajout de la position du rangement devant le nom du rangement
                        currentValue = String.format("%010d", myItemProduit.getPosRangement()) + valueRangement;
                    }
                    break;
                case 3:                 //viewByRayon
                    valueBlanche = "0000000000" + getResources().getString(getResources().getIdentifier("@string/textSansAffectationRayon", "base-strings", myContext.getPackageName()));    //value blanche
                    currentValue = valueBlanche;
                    if (!(valueRayon == null) && !valueRayon.equals("null")) {
                        // ajout de la position du rayon devant le nom du rayon
                        currentValue = String.format("%010d", myItemProduit.getPosRayon()) + valueRayon;
                    }
                    break;
                case 4:                 //viewByPeremption
                    if (myItemProduit.getPeremption().equals("")) {
                        currentValue = "";
                    } else {
                        // Writing the date twice gives a twenty-character key,
                        // dd.MM.yyyydd.MM.yyyy. The courses label later cuts it at 0-10 and 10-20.
                        // A product without a date gets an empty key, which the flush replaces by
                        // the unassigned label.
                        currentValue = myItemProduit.getPeremption() + myItemProduit.getPeremption();
                    }

                    valueBlanche = "0000000000" + getResources().getString(getResources().getIdentifier("@string/textSansAffectationPeremption", "base-strings", myContext.getPackageName()));   //value blanche
                    break;
                default:
                    valueBlanche = "0000000000" + valueBlanche;
                    break;
            }

            entry_log_detail("*************  " + String.valueOf(3));

            // A null key becomes the bare ten-zero head. It later serves as previousValue, which
            // is dereferenced by equals.
            if (currentValue == null) {
                currentValue = "0000000000";
            }

            myItemCourses = new ItemGeneric();
            myItemCourses = myItemProduit;

            // mémorise la date de péremption
            String peremption = myItemProduit.getPeremption();
            if (!peremption.equals("")) {
                try {
                    // An expiry date that doesn't parse is taken as 31.12.2099, so the product
                    // still has a comparable date lying far ahead. When the product has no date,
                    // foundDate keeps the previous product's value, but every use below first
                    // checks that the date string is non-empty.
                    foundDate = formatter.parse(peremption);
                } catch (Exception pE) {
                    pE.getMessage();
                    try {
                        foundDate = formatter.parse("31.12.2099");
                    } catch (Exception pE1) {
                        pE1.getMessage();
                    }
                }
            }

            //===============================
            // gestion des isVisible selon filtre
            //===============================
            entry_log_detail("*************  " + String.valueOf(4));

            if (pSource.equals("widgetSearch") || pSource.equals("widgetMicro_") || pSource.equals("appliSearch_")) {
                // Search mode ignores the struck mark. Struck items stay among basket items, and
                // isStriked stays false for the whole call.
                isInCourses = true && visible && myItemProduit.getIsCheckedPanier().equals("X");
            } else {
                // Outside search, a basket item marked as struck goes to the struck list instead
                // of the courses group.
                isInCourses = true && visible && myItemProduit.getIsCheckedPanier().equals("X") && myItemProduit.getIsStriked().equals("");
                isStriked = true && visible && myItemProduit.getIsStriked().equals("X");
            }

            //alertes
            isAlerte = true && visible && myItemProduit.getIsAlerteActive().equals("X");

            if (isAlerte) {
                // Quantity at or below the threshold raises the alert before any date test. For
                // example, threshold 0 with quantity 0 is an alert.
                isAlerte = myItemProduit.getQteProduitAvec() <= myItemProduit.getSeuilAlerteQte();
                if ((!isAlerte) & (!myItemProduit.getPeremption().equals(""))) {
                    // seuil converti en jours : 1 = semaines, 2 = mois, 3 = années
                    int nbDaysSDF = myItemProduit.getSeuilAlerteDateQte();
                    // Any other unit id counts the threshold in days. Example: threshold 2 with
                    // unit 1 is 14 days, so an expiry date 10 days ahead falls before today plus
                    // 14 days and raises the alert.
                    switch (myItemProduit.getSeuilAlerteDateUniteId()) {
                        case 1:
                            nbDaysSDF = nbDaysSDF * 7;
                            break;
                        case 2:
                            nbDaysSDF = nbDaysSDF * 30;
                            break;
                        case 3:
                            nbDaysSDF = nbDaysSDF * 365;
                            break;
                    }
                    // The calendar is reset to today for each product because add() changes it in
                    // place. Without the reset, offsets would pile up from one product to the
                    // next.
                    calendar.setTime(today);
                    calendar.add(Calendar.DATE, nbDaysSDF);
                    isAlerte = foundDate.before(calendar.getTime());
                }
            }

            // Any non-zero quantity, negative included, counts as in stock.
            isEnStock = true && visible && myItemProduit.getQteProduitAvec() != 0;

            // An empty list name means no filter; the "all lists" label was mapped to empty above.
            // The "no list" label keeps only products with an empty list name, and any other value
            // keeps exact matches. The filter narrows every flag, visible included.
            if (!currentListeCourses.equals("")) {
                if (currentListeCourses.equals(textSansListeCourses)) {
                    if (isInCourses && myItemProduit.getNomListeCourses().equals("")) {
                        isInCourses = true;
                    } else {
                        isInCourses = false;
                    }
                    isStriked = isStriked && myItemProduit.getNomListeCourses().equals("");
                    isAlerte = isAlerte && myItemProduit.getNomListeCourses().equals("");
                    isEnStock = isEnStock && myItemProduit.getNomListeCourses().equals("");
                    visible = visible && myItemProduit.getNomListeCourses().equals("");
                } else {
                    isInCourses = isInCourses && myItemProduit.getNomListeCourses().equals(currentListeCourses);
                    isStriked = isStriked && myItemProduit.getNomListeCourses().equals(currentListeCourses);
                    isAlerte = isAlerte && myItemProduit.getNomListeCourses().equals(currentListeCourses);
                    isEnStock = isEnStock && myItemProduit.getNomListeCourses().equals(currentListeCourses);
                    visible = visible && myItemProduit.getNomListeCourses().equals(currentListeCourses);
                }
            }
            // The first row seeds the previous key so that it doesn't trigger a break on an empty
            // group.
            if (first) {
                posRayon = myItemProduit.getPosRayon();
                previousValue = currentValue;
                isStrikedGroupValue = "Y";
                first = false;
            }

            //====================================
            // RUPTURE groupe : update listGroup* & hashmapChild*
            //====================================
            if (!previousValue.equals(currentValue)) {
                entry_log_detail("*************  rupture groupe : " + String.valueOf(5) + "   " + currentValue);

                // An empty key comes from a product without an expiry date in the expiry view.
                // Such a group is flushed under the unassigned label.
                if (previousValue.equals("")) {
                    previousValue = valueBlanche;
                }

                String defaultDate = "31.12.9999";
                defaultDate.equals("31.12.9999");

                if (peremptionAlertes.equals("31.12.9999")) {
                    peremptionAlertes = "";
                }
                if (peremptionEnStock.equals("31.12.9999")) {
                    peremptionEnStock = "";
                }
                if (peremptionProduits.equals("31.12.9999")) {
                    peremptionProduits = "";
                }

                //===============================
                // graphCoursesCheck
                //===============================
                if (listItemChildCourses.size() != 0) {
                    if (actionTri.equals("viewByPeremption")) {
                        try {
                            foundDateStr = previousValue;
                            groupDate = formatter.parse(foundDateStr);
                            if (previousValue.substring(0, 10).equals("0000000000")) {
                                foundDateStr = previousValue;
                            } else {
                                foundDateStr = formatDateYYYY_MM_DD(previousValue.substring(0, 10)) + formatDateMMDDYYYY(previousValue.substring(10, 20));
                            }
                        } catch (Exception pE) {
                            pE.getMessage();
                        }
                    } else if (actionTri.equals("viewByRayon")) {
                        // Rayon courses labels rebuild the ten-character head from posRayon, the
                        // position of the group's first row, and keep the name after it.
                        foundDateStr = String.format("%010d", posRayon) + previousValue.substring(10);
                    } else {
                        foundDateStr = previousValue;
                    }

                    // Children are ordered by name, with emoji removed and case ignored.
                    Collections.sort(listItemChildCourses, new Comparator<ItemGeneric>() {
                        @Override
                        public int compare(ItemGeneric o1, ItemGeneric o2) {
                            return mySQLiteInstructions.convertStringWithoutEmoji(o1.getNomProduit()).compareToIgnoreCase(mySQLiteInstructions.convertStringWithoutEmoji(o2.getNomProduit()));
                        }
                    });
                    listGroupCourses____.add(foundDateStr);

                    // The group index always equals the list size before the add, so get(index)
                    // returns the label just added. The map is keyed by label text, so sorting the
                    // group list later keeps lookups valid.
                    hashmapChildCourses____.put(listGroupCourses____.get(groupIndexCourses____), listItemChildCourses);
                    listGroupIsStriked.put(foundDateStr, isStrikedGroupValue);
                    groupIndexCourses____++;
                    isStrikedGroupValue = "Y";
                }

                //===============================
                // graphAlertes____
                //===============================
                if (listItemChildAlertes.size() != 0) {
                    // prefSwitchViewPosProduitsData chooses the label suffix. 0 shows the distance
                    // from today to the group's nearest expiry date; any other value shows the
                    // group's portion total. A label is the key, then "//", then the suffix, and
                    // the full label is the map key.
                    if (mySwitchViewPosProduitsData == 0) {
                        if (peremptionAlertes.equals("")) {
                            foundDateStr = previousValue + "//";
                        } else {
                            try {
                                groupDate = formatter.parse(peremptionAlertes);
                            } catch (Exception pE) {
                                pE.getMessage();
                            }
                            if (actionTri.equals("viewByPeremption")) {
                                foundDateStr = formatDateMMDDYYYY(previousValue) + "//" + mySQLiteInstructions.getDateDiffString(today, groupDate);
                            } else {
                                foundDateStr = previousValue + "//" + mySQLiteInstructions.getDateDiffString(today, groupDate);
                            }
                        }
                    } else {
                        // Sums are rounded to one decimal before the zero test, so a total of 0.04
                        // counts as zero and the label ends with //. The "#" format prints no
                        // decimals and rounds half to even. Two items of 0.75 sum to 1.5, which
                        // takes the plural title and prints as 2.
                        sumAlertes = Math.round(sumAlertes * 10.0) / 10.0;
                        if (sumAlertes == 0) {
                            foundDateStr = previousValue + "//";
                        } else {
                            if (sumAlertes <= 1) {
                                foundDateStr = previousValue + "//" + df.format(sumAlertes) + " " + titrePortion;
                            } else {
                                foundDateStr = previousValue + "//" + df.format(sumAlertes) + " " + titrePortions;
                            }
                        }
                    }

                    Collections.sort(listItemChildAlertes, new Comparator<ItemGeneric>() {
                        @Override
                        public int compare(ItemGeneric o1, ItemGeneric o2) {
                            return mySQLiteInstructions.convertStringWithoutEmoji(o1.getNomProduit()).compareToIgnoreCase(mySQLiteInstructions.convertStringWithoutEmoji(o2.getNomProduit()));
                        }
                    });

                    listGroupAlertes____.add(foundDateStr);
                    hashmapChildAlertes____.put(listGroupAlertes____.get(groupIndexAlertes____), listItemChildAlertes);
                    groupIndexAlertes____++;
                }
                
                //===============================
                // graphEnStock____
                //===============================
                if (listItemChildEnStock.size() != 0) {
                    if (mySwitchViewPosProduitsData == 0) {
                        if (peremptionEnStock.equals("")) {
                            foundDateStr = previousValue + "//";
                        } else {
                            try {
                                groupDate = formatter.parse(peremptionEnStock);
                            } catch (Exception pE) {
                                pE.getMessage();
                            }
                            if (actionTri.equals("viewByPeremption")) {
                                foundDateStr = formatDateMMDDYYYY(previousValue) + "//" + mySQLiteInstructions.getDateDiffString(today, groupDate);
                            } else {
                                foundDateStr = previousValue + "//" + mySQLiteInstructions.getDateDiffString(today, groupDate);
                            }
                        }
                    } else {
                        sumEnStock = Math.round(sumEnStock * 10.0) / 10.0;
                        if (sumEnStock == 0) {
                            foundDateStr = previousValue + "//";
                        } else {
                            if (sumEnStock <= 1) {
                                foundDateStr = previousValue + "//" + df.format(sumEnStock) + " " + titrePortion;
                            } else {
                                foundDateStr = previousValue + "//" + df.format(sumEnStock) + " " + titrePortions;
                            }
                        }
                    }

                    Collections.sort(listItemChildEnStock, new Comparator<ItemGeneric>() {
                        @Override
                        public int compare(ItemGeneric o1, ItemGeneric o2) {
                            return mySQLiteInstructions.convertStringWithoutEmoji(o1.getNomProduit()).compareToIgnoreCase(mySQLiteInstructions.convertStringWithoutEmoji(o2.getNomProduit()));
                        }
                    });

                    listGroupEnStock____.add(foundDateStr);
                    hashmapChildEnStock____.put(listGroupEnStock____.get(groupIndexEnStock____), listItemChildEnStock);
                    groupIndexEnStock____++;
                }
                
                //===============================
                // graphStock
                //===============================
                if (listItemChildProduit.size() != 0) {
                    if (mySwitchViewPosProduitsData == 0) {
                        if (peremptionProduits.equals("")) {
                            foundDateStr = previousValue + "//";
                        } else {
                            try {
                                groupDate = formatter.parse(peremptionProduits);
                            } catch (Exception pE) {
                                pE.getMessage();
                            }
                            if (actionTri.equals("viewByPeremption")) {
                                foundDateStr = formatDateMMDDYYYY(previousValue) + "//" + mySQLiteInstructions.getDateDiffString(today, groupDate);
                            } else {
                                foundDateStr = previousValue + "//" + mySQLiteInstructions.getDateDiffString(today, groupDate);
                            }
                        }
                    } else {
                        sumProduits = Math.round(sumProduits * 10.0) / 10.0;
                        if (sumProduits == 0) {
                            foundDateStr = previousValue + "//";
                        } else {
                            if (sumProduits <= 1) {
                                foundDateStr = previousValue + "//" + df.format(sumProduits) + " " + titrePortion;
                            } else {
                                foundDateStr = previousValue + "//" + df.format(sumProduits) + " " + titrePortions;
                            }
                        }
                    }

                    Collections.sort(listItemChildProduit, new Comparator<ItemGeneric>() {
                        @Override
                        public int compare(ItemGeneric o1, ItemGeneric o2) {
                            return mySQLiteInstructions.convertStringWithoutEmoji(o1.getNomProduit()).compareToIgnoreCase(mySQLiteInstructions.convertStringWithoutEmoji(o2.getNomProduit()));
                        }
                    });

                    listGroupProduits___.add(foundDateStr);
                    hashmapChildProduits___.put(listGroupProduits___.get(groupIndexProduits___), listItemChildProduit);
                    groupIndexProduits___++;
                }

                // This is the position of the row that opens the new group, used for that group's
                // courses label.
                posRayon = myItemProduit.getPosRayon();
                entry_log_detail("*************  rupture groupe : " + String.valueOf(6) + "   " + currentValue);
                // RAZ des listes de groupe
                listItemChildCourses = new ArrayList<ItemGeneric>();
                sumCourses = 0.0;

                listItemChildAlertes = new ArrayList<ItemGeneric>();
                sumAlertes = 0.0;
                listItemChildEnStock = new ArrayList<ItemGeneric>();
                sumEnStock = 0.0;
                listItemChildProduit = new ArrayList<ItemGeneric>();
                sumProduits = 0.0;

                //RAZ valeurs
                previousValue = currentValue;
                peremptionAlertes = defaultDate;
                peremptionEnStock = defaultDate;
                peremptionProduits = defaultDate;
            }

            // This runs after the break, so the flag belongs to the group this row joins. A group
            // stays "Y" until it holds an unstruck courses item, then becomes "N". The flag is
            // reset only when a courses group is flushed.
            if (isInCourses && myItemProduit.getIsStriked().equals("")) {
                isStrikedGroupValue = "N";
            }

            //####################
            // Mise à jour des données de listItemChild*
            //####################

            Double qteItemRatio = 0.0;
            // A portion of zero yields 0 rather than a float division by zero, which would give
            // Infinity or NaN.
            if (myItemProduit.getQtePortion() == 0) {
                qteItemRatio = 0.0;
            } else {
                // This is part times quantity divided by portion, computed in float. Example: part
                // 1, quantity 3, portion 4 gives 0.75, which is stored as 0.8 because
                // Math.round(7.5) is 8.
                qteItemRatio = (double) (((float) myItemProduit.getQtePart()) * ((float) myItemProduit.getQteProduitAvec()) / ((float) myItemProduit.getQtePortion()));
            }
            myItemProduit.setPortion(Math.round(qteItemRatio * 10.0) / 10.0);

            entry_log_detail("************* " + String.valueOf(7));

            if (isInCourses) {
                listItemChildCourses.add(myItemProduit);
                sumCourses = sumCourses + qteItemRatio;
            }

            if (isStriked) {
                listItemChildStriked.add(myItemProduit);
                sumCourses = sumCourses + qteItemRatio;
            }

            if (isAlerte) {
                listItemChildAlertes.add(myItemProduit);
                if (!(peremption.equals(""))) {
                    if (peremptionAlertes.equals("")) {
                        peremptionAlertes = peremption;
                    } else {
                        try {
                            groupDate = formatter.parse(peremptionAlertes);
                        } catch (Exception pE) {
                            pE.getMessage();
                        }
                        // garde la date de péremption la plus proche du groupe
                        if (foundDate.before(groupDate)) {
                            peremptionAlertes = peremption;
                        }
                    }
                }
                sumAlertes = sumAlertes + qteItemRatio;
            }

            if (isEnStock) {
                listItemChildEnStock.add(myItemProduit);
                if (!peremption.equals("")) {
                    if (peremptionEnStock.equals("")) {
                        peremptionEnStock = peremption;
                    } else {
                        try {
                            groupDate = formatter.parse(peremptionEnStock);
                        } catch (Exception pE) {
                            pE.getMessage();
                        }
                        if (foundDate.before(groupDate)) {
                            peremptionEnStock = peremption;
                        }
                    }
                }
                sumEnStock = sumEnStock + qteItemRatio;
            }

            if (visible) {
                listItemChildProduit.add(myItemProduit);
                if (!peremption.equals("")) {
                    if (peremptionProduits.equals("")) {
                        peremptionProduits = peremption;
                    } else {
                        try {
                            groupDate = formatter.parse(peremptionProduits);
                        } catch (Exception pE) {
                            pE.getMessage();
                        }
                        if (foundDate.before(groupDate)) {
                            peremptionProduits = peremption;
                        }
                    }
                }
                sumProduits = sumProduits + qteItemRatio;
            }

            c.moveToNext();

        } //while in cursor
        // After the loop the last group is still pending and is flushed here with the same steps
        // as a group break, so the two copies have to change together. With an empty cursor every
        // child list is empty and no group is added.
        entry_log_detail("enwhile");
        if (c != null) {

            entry_log_detail("*************  dernier : " + String.valueOf(8) + "   " + currentValue);

            if (previousValue.equals("")) {
                previousValue = valueBlanche;
            }

            String defaultDate = "31.12.9999";
            defaultDate.equals("31.12.9999");

            if (peremptionAlertes.equals("31.12.9999")) {
                peremptionAlertes = "";
            }
            if (peremptionEnStock.equals("31.12.9999")) {
                peremptionEnStock = "";
            }
            if (peremptionProduits.equals("31.12.9999")) {
                peremptionProduits = "";
            }

            //===============================
            // graphCoursesCheck
            //===============================
            if (listItemChildCourses.size() != 0) {
                if (actionTri.equals("viewByPeremption")) {
                    try {
                        groupDate = formatter.parse(previousValue);
                        if (previousValue.substring(0, 10).equals("0000000000")) {
                            foundDateStr = previousValue;
                        } else {
                            foundDateStr = formatDateYYYY_MM_DD(previousValue.substring(0, 10)) + formatDateMMDDYYYY(previousValue.substring(10, 20));
                        }
                    } catch (Exception pE) {
                        pE.getMessage();
                        foundDateStr = previousValue;
                    }
                } else if (actionTri.equals("viewByRayon")) {
                    foundDateStr = String.format("%010d", posRayon) + previousValue.substring(10);
                } else {
                    foundDateStr = previousValue;
                }

                entry_log_detail("sort listItemChildCourses");
                Collections.sort(listItemChildCourses, new Comparator<ItemGeneric>() {
                    @Override
                    public int compare(ItemGeneric o1, ItemGeneric o2) {
                        return mySQLiteInstructions.convertStringWithoutEmoji(o1.getNomProduit()).compareToIgnoreCase(mySQLiteInstructions.convertStringWithoutEmoji(o2.getNomProduit()));
                    }
                });

                listGroupCourses____.add(foundDateStr);

                hashmapChildCourses____.put(listGroupCourses____.get(groupIndexCourses____), listItemChildCourses);
                groupIndexCourses____++;

                listGroupIsStriked.put(foundDateStr, isStrikedGroupValue);
            }

            //===============================
            // graphAlertes____
            //===============================
            if (listItemChildAlertes.size() != 0) {
                if (mySwitchViewPosProduitsData == 0) {
                    if (peremptionAlertes.equals("")) {
                        foundDateStr = previousValue + "//";
                    } else {
                        try {
                            groupDate = formatter.parse(peremptionAlertes);
                        } catch (Exception pE) {
                            pE.getMessage();
                        }
                        if (actionTri.equals("viewByPeremption")) {
                            foundDateStr = formatDateMMDDYYYY(previousValue) + "//" + mySQLiteInstructions.getDateDiffString(today, groupDate);
                        } else {
                            foundDateStr = previousValue + "//" + mySQLiteInstructions.getDateDiffString(today, groupDate);
                        }
                    }
                } else {
                    sumAlertes = Math.round(sumAlertes * 10.0) / 10.0;
                    if (sumAlertes == 0) {
                        foundDateStr = previousValue + "//";
                    } else {
                        if (sumAlertes <= 1) {
                            foundDateStr = previousValue + "//" + df.format(sumAlertes) + " " + titrePortion;
                        } else {
                            foundDateStr = previousValue + "//" + df.format(sumAlertes) + " " + titrePortions;
                        }
                    }
                }

                entry_log_detail("sort listItemChildAlertes");
                // In search mode a child list is sorted by name only when it matches the saved
                // filter. Other lists keep cursor order.
                if (pSource.equals("widgetSearch") || pSource.equals("widgetMicro_") || pSource.equals("appliSearch_")) {
                    if (myActionFiltre.equals("filtreAlertes")) {
                        Collections.sort(listItemChildAlertes, new Comparator<ItemGeneric>() {
                            @Override
                            public int compare(ItemGeneric o1, ItemGeneric o2) {
                                return mySQLiteInstructions.convertStringWithoutEmoji(o1.getNomProduit()).compareToIgnoreCase(mySQLiteInstructions.convertStringWithoutEmoji(o2.getNomProduit()));
                            }
                        });
                    }
                } else {
                    Collections.sort(listItemChildAlertes, new Comparator<ItemGeneric>() {
                        @Override
                        public int compare(ItemGeneric o1, ItemGeneric o2) {
                            return mySQLiteInstructions.convertStringWithoutEmoji(o1.getNomProduit()).compareToIgnoreCase(mySQLiteInstructions.convertStringWithoutEmoji(o2.getNomProduit()));
                        }
                    });
                }

                listGroupAlertes____.add(foundDateStr);
                hashmapChildAlertes____.put(listGroupAlertes____.get(groupIndexAlertes____), listItemChildAlertes);
                groupIndexAlertes____++;
            }

            //===============================
            // graphEnStock____
            //===============================
            if (listItemChildEnStock.size() != 0) {
                if (mySwitchViewPosProduitsData == 0) {
                    if (peremptionEnStock.equals("")) {
                        foundDateStr = previousValue + "//";
                    } else {
                        try {
                            groupDate = formatter.parse(peremptionEnStock);
                        } catch (Exception pE) {
                            pE.getMessage();
                        }
                        if (actionTri.equals("viewByPeremption")) {
                            foundDateStr = formatDateMMDDYYYY(previousValue) + "//" + mySQLiteInstructions.getDateDiffString(today, groupDate);
                        } else {
                            foundDateStr = previousValue + "//" + mySQLiteInstructions.getDateDiffString(today, groupDate);
                        }
                    }
                } else {
                    sumEnStock = Math.round(sumEnStock * 10.0) / 10.0;
                    if (sumEnStock == 0) {
                        foundDateStr = previousValue + "//";
                    } else {
                        if (sumEnStock <= 1) {
                            foundDateStr = previousValue + "//" + df.format(sumEnStock) + " " + titrePortion;
                        } else {
                            foundDateStr = previousValue + "//" + df.format(sumEnStock) + " " + titrePortions;
                        }
                    }
                }

                entry_log_detail("sort listItemChildEnStock");
                if (pSource.equals("widgetSearch") || pSource.equals("widgetMicro_") || pSource.equals("appliSearch_")) {
                    if (myActionFiltre.equals("filtreStock")) {
                        Collections.sort(listItemChildEnStock, new Comparator<ItemGeneric>() {
                            @Override
                            public int compare(ItemGeneric o1, ItemGeneric o2) {
                                return mySQLiteInstructions.convertStringWithoutEmoji(o1.getNomProduit()).compareToIgnoreCase(mySQLiteInstructions.convertStringWithoutEmoji(o2.getNomProduit()));
                            }
                        });
                    }
                } else {
                    Collections.sort(listItemChildEnStock, new Comparator<ItemGeneric>() {
                        @Override
                        public int compare(ItemGeneric o1, ItemGeneric o2) {
                            return mySQLiteInstructions.convertStringWithoutEmoji(o1.getNomProduit()).compareToIgnoreCase(mySQLiteInstructions.convertStringWithoutEmoji(o2.getNomProduit()));
                        }
                    });
                }

                listGroupEnStock____.add(foundDateStr);
                hashmapChildEnStock____.put(listGroupEnStock____.get(groupIndexEnStock____), listItemChildEnStock);
                groupIndexEnStock____++;
            }

            //===============================
            // graphStock
            //===============================
            if (listItemChildProduit.size() != 0) {
                if (mySwitchViewPosProduitsData == 0) {
                    if (peremptionProduits.equals("")) {
                        foundDateStr = previousValue + "//";
                    } else {
                        try {
                            groupDate = formatter.parse(peremptionProduits);
                        } catch (Exception pE) {
                            pE.getMessage();
                        }
                        if (actionTri.equals("viewByPeremption")) {
                            foundDateStr = formatDateMMDDYYYY(previousValue) + "//" + mySQLiteInstructions.getDateDiffString(today, groupDate);
                        } else {
                            foundDateStr = previousValue + "//" + mySQLiteInstructions.getDateDiffString(today, groupDate);
                        }
                    }
                } else {
                    sumProduits = Math.round(sumProduits * 10.0) / 10.0;
                    if (sumProduits == 0) {
                        foundDateStr = previousValue + "//";
                    } else {
                        if (sumProduits <= 1) {
                            foundDateStr = previousValue + "//" + df.format(sumProduits) + " " + titrePortion;
                        } else {
                            foundDateStr = previousValue + "//" + df.format(sumProduits) + " " + titrePortions;
                        }
                    }
                }

                entry_log_detail("sort listItemChildProduit");
                if (pSource.equals("widgetSearch") || pSource.equals("widgetMicro_") || pSource.equals("appliSearch_")) {
                    if (myActionFiltre.equals("filtreTousProduits")) {
                        Collections.sort(listItemChildProduit, new Comparator<ItemGeneric>() {
                            @Override
                            public int compare(ItemGeneric o1, ItemGeneric o2) {
                                return mySQLiteInstructions.convertStringWithoutEmoji(o1.getNomProduit()).compareToIgnoreCase(mySQLiteInstructions.convertStringWithoutEmoji(o2.getNomProduit()));
                            }
                        });
                    }
                } else {
                    Collections.sort(listItemChildProduit, new Comparator<ItemGeneric>() {
                        @Override
                        public int compare(ItemGeneric o1, ItemGeneric o2) {
                            return mySQLiteInstructions.convertStringWithoutEmoji(o1.getNomProduit()).compareToIgnoreCase(mySQLiteInstructions.convertStringWithoutEmoji(o2.getNomProduit()));
                        }
                    });
                }

                listGroupProduits___.add(foundDateStr);
                hashmapChildProduits___.put(listGroupProduits___.get(groupIndexProduits___), listItemChildProduit);
                groupIndexProduits___++;
            }

            listItemChildCourses = new ArrayList<ItemGeneric>();
            sumCourses = 0.0;
            listItemChildAlertes = new ArrayList<ItemGeneric>();
            sumAlertes = 0.0;
            listItemChildEnStock = new ArrayList<ItemGeneric>();
            sumEnStock = 0.0;
            listItemChildProduit = new ArrayList<ItemGeneric>();
            sumProduits = 0.0;
        }

        entry_log_detail("sort listItemChildStriked");
        // groupe des produits barrés, placé en fin de liste des courses
        if (listItemChildStriked.size() != 0) {
            Collections.sort(listItemChildStriked, new Comparator<ItemGeneric>() {
                @Override
                public int compare(ItemGeneric o1, ItemGeneric o2) {
                    return mySQLiteInstructions.convertStringWithoutEmoji(o1.getNomProduit()).compareToIgnoreCase(mySQLiteInstructions.convertStringWithoutEmoji(o2.getNomProduit()));
                }
            });

            // The 9999999999 head places the struck group after positional labels in the courses
            // sort. In search mode its label is empty. It is added once, after all groups, and
            // holds struck items from every group.
            foundDateStr = "9999999999" + getResources().getString(getResources().getIdentifier("@string/groupe_produits_barres", "base-strings", myContext.getPackageName()));
            if (pSource.equals("widgetSearch") || pSource.equals("widgetMicro_") || pSource.equals("appliSearch_")) {
                foundDateStr = "";
            }

            listGroupCourses____.add(foundDateStr);
            hashmapChildCourses____.put(listGroupCourses____.get(groupIndexCourses____), listItemChildStriked);
            groupIndexCourses____++;
            listGroupIsStriked.put(foundDateStr, isStrikedGroupValue);
        }

        //*********************************
        // LISTE des groupes **************
        //*********************************
        //############ sort groups ############

        entry_log_detail("sort ALL listGroup");
        // The rayon view orders group labels by the text after the ten-character head, so by name
        // rather than position. Other views compare the whole label, so the padded position sets
        // the order. When the second label carries the ten-zero head, the first is reported
        // greater whatever the text.
        if (actionTri.equals("viewByRayon")) {
            Collections.sort(listGroupProduits___, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    if (o2.substring(0, 10).equals("0000000000")) {
                        return 1;
                    } else {
                        return mySQLiteInstructions.convertStringWithoutEmoji(o1.substring(10)).compareToIgnoreCase(mySQLiteInstructions.convertStringWithoutEmoji(o2.substring(10)));
                    }
                }
            });
            Collections.sort(listGroupEnStock____, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    if (o2.substring(0, 10).equals("0000000000")) {
                        return 1;
                    } else {
                        return mySQLiteInstructions.convertStringWithoutEmoji(o1.substring(10)).compareToIgnoreCase(mySQLiteInstructions.convertStringWithoutEmoji(o2.substring(10)));
                    }
                }
            });
            Collections.sort(listGroupAlertes____, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    if (o2.substring(0, 10).equals("0000000000")) {
                        return 1;
                    } else {
                        return mySQLiteInstructions.convertStringWithoutEmoji(o1.substring(10)).compareToIgnoreCase(mySQLiteInstructions.convertStringWithoutEmoji(o2.substring(10)));
                    }
                }
            });
        } else {
            Collections.sort(listGroupProduits___, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    if (o2.substring(0, 10).equals("0000000000")) {
                        return 1;
                    } else {
                        return mySQLiteInstructions.convertStringWithoutEmoji(o1).compareToIgnoreCase(mySQLiteInstructions.convertStringWithoutEmoji(o2));
                    }
                }
            });
            Collections.sort(listGroupEnStock____, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    if (o2.substring(0, 10).equals("0000000000")) {
                        return 1;
                    } else {
                        return mySQLiteInstructions.convertStringWithoutEmoji(o1).compareToIgnoreCase(mySQLiteInstructions.convertStringWithoutEmoji(o2));
                    }
                }
            });
            Collections.sort(listGroupAlertes____, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    if (o2.substring(0, 10).equals("0000000000")) {
                        return 1;
                    } else {
                        return mySQLiteInstructions.convertStringWithoutEmoji(o1).compareToIgnoreCase(mySQLiteInstructions.convertStringWithoutEmoji(o2));
                    }
                }
            });
        }

        entry_log_detail("sort listGroupCourses____");
        // Courses groups always compare the whole label, so in the rayon view they follow the
        // posRayon head rebuilt at the break.
        Collections.sort(listGroupCourses____, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                if (o2.substring(0, 10).equals("0000000000")) {
                    return 1;
                } else {
                    return mySQLiteInstructions.convertStringWithoutEmoji(o1).compareToIgnoreCase(mySQLiteInstructions.convertStringWithoutEmoji(o2));
                }
            }
        });

        if (c != null) {
            c.close();
            if (!pSource.equals("widgetSearch") && !pSource.equals("widgetMicro_") && !pSource.equals("appliSearch_")) {
                setPrefNbProduits(c.getCount());
            }
        }
        mySQLiteInstructions.close(myDataBase);
        setSavedData();
        return;
    }


}
