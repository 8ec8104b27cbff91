package com.syrorio.team.congelator;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ExpandableListView;
import com.syrorio.team.basededonnees.SQLiteInstructions;
import com.syrorio.team.blistes.ItemGeneric;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Base for fragments showing the products list and the shopping list, handling the adapters'
 * button callbacks. Each shown list is a group-label List plus a HashMap from label to children,
 * and the two must stay in step.
 */
public class BaseFragment extends Fragment implements ConstantesInterface, ConstantesBDDInterface,
        ExpandableListAdapterGeneric.ListAdapterListener {

    // 2eme liste expandable : courses
    protected List<String> listGroupCourses____;
    protected HashMap<String, List<ItemGeneric>> hashmapChildCourses____;
    protected List<ItemGeneric> listItemChildCourses = null;
    protected ExpandableListView expListViewCourses;
    protected ExpandableListAdapterCourses listAdapterCourses;

    protected Context myContext = null;

    protected SQLiteInstructions mySQLiteInstructions = null;
    protected SQLiteDatabase myDataBase = null;

    protected Boolean mySearchActif = false;
    protected String myActionTri___ = "";
    protected String myActionFiltre = "";
    protected MyApplicationContext myAppSave = null;

    // 1eme liste expandable : produits
    protected List<String> listGroupProduits___;
    /**
     * Keys here may carry a "//" portion suffix, which changes whenever the count is updated.
     */
    protected HashMap<String, List<ItemGeneric>> hashmapChildProduits___;
    protected ExpandableListView expListViewProduits;
    protected ExpandableListAdapterProduits listAdapterProduits;

    /**
     * Filtered views of the products list. myActionFiltre selects which one group positions refer
     * to.
     */
    protected List<String> listGroupAlertes____;
    protected HashMap<String, List<ItemGeneric>> hashmapChildAlertes____;
    protected List<String> listGroupEnStock____;
    protected HashMap<String, List<ItemGeneric>> hashmapChildEnStock____;

    protected int indexScrollPositionListeCur;

    /**
     * The value 1 turns on portion counts in the product group headers.
     */
    protected int mySwitchViewPosProduitsData = 0;

    /**
     * i_ListCourses_ListProduits is 0 for the products list and 1 for the shopping list.
     * i_PlusMoins_DetailPanier selects the action: -1 or 1 for minus or plus, 2 for the detail
     * screen, 3 to add to the shopping list, 4 to remove from it.
     */
    @Override
    public void buttonProduitPressed(ItemGeneric itemLCSQLAble, int i_ListCourses_ListProduits,
                                     int i_PlusMoins_DetailPanier, int groupPosition, int childPosition) {
        entry_log("");

        Boolean trouveProduit = false;
        Boolean produitATrouve = false;
        Boolean produitASupprimer = false;
        String unGroupe = "";
        String qtePart_Restant = "";
        Double qteRestant = 0.0;

        String s_titrePortion = getResources().getString(getResources().getIdentifier("@string/titrePortion", "base-strings", myContext.getPackageName()));
        String s_titrePortions = getResources().getString(getResources().getIdentifier("@string/titrePortions", "base-strings", myContext.getPackageName()));
        DecimalFormat df = new DecimalFormat("#");

        switch (i_ListCourses_ListProduits) {
            case 0:
                // The filter name decides which product view groupPosition indexes, so it must
                // match the list the adapter is showing.
                switch(myActionFiltre) {
                    case "filtreAlertes":
                        unGroupe = listGroupAlertes____.get(groupPosition);
                        break;
                    case "filtreStock":
                        unGroupe = listGroupEnStock____.get(groupPosition);
                        break;
                    case "filtreTousProduits":
                        unGroupe = listGroupProduits___.get(groupPosition);
                        break;
                }
                break;
            case 1:
                unGroupe = listGroupCourses____.get(groupPosition);
                break;
        }

        String theGroup;
        // A group label may carry a "//" suffix holding the displayed portion count. For example,
        // "Fruits//3 portions" splits into "Fruits" and "3 portions". Shopping-list keys use only
        // the part before the separator.
        int pos_separation = unGroupe.indexOf("//");
        if (pos_separation == -1) {
            qtePart_Restant = "";
            theGroup = unGroupe;
        }
        else {
            qtePart_Restant = unGroupe.substring(pos_separation + 2);
            theGroup = unGroupe.substring(0, pos_separation);
        }
        // Label and map key of the crossed-out products group. buttonPanierPressed builds the same
        // string, and both must match so that either method finds the group.
        String s_groupe_produits_Barres = "9999999999" + getResources().getString(getResources().getIdentifier("@string/groupe_produits_barres", "base-strings", myContext.getPackageName()));
        String qtePart_LeFutur = "";

        List<ItemGeneric> listItemChild = null;

        int i_removeitem_0 = 0;

        switch(i_PlusMoins_DetailPanier) {

            case -1:
            case 1:
                if (myAppSave == null) {
                    myAppSave = ((MyApplication) myContext.getApplicationContext()).getContext();
                }
                // Group headers get updated portion counts only when the saved switch value is 1.
                // Otherwise the press only refreshes the products list.
                mySwitchViewPosProduitsData = myAppSave.getSaveSwitchViewPosProduitsData();
                if (mySwitchViewPosProduitsData == 1) {
                    float facteur;
                    if (i_PlusMoins_DetailPanier == 1) {
                        facteur = 1;
                    } else {
                        facteur = -1;
                    }
                    if (itemLCSQLAble.getQtePortion() == 0) {
                        qteRestant = 0.0;
                    }
                    else {
                        // Portion change for one press. With qtePart 500 and qtePortion 250, plus
                        // adds 2.0 and minus removes 2.0. A zero portion size adds nothing, so the
                        // header count stays as it was.
                        qteRestant = Double.valueOf(itemLCSQLAble.getQtePart() * facteur / itemLCSQLAble.getQtePortion());
                    }
                    Double qteLeFutur_0 = 0.0;
                    pos_separation = qtePart_Restant.indexOf(" ");
                    if (pos_separation == -1) {
                        qteLeFutur_0 = 0.0;
                    }
                    else {
                        // The current count is the number before the first space of the suffix, so
                        // "3 portions" gives 3.0. A suffix without a space counts as 0, and a
                        // non-numeric prefix makes Double.valueOf throw NumberFormatException.
                        qteLeFutur_0 = Double.valueOf(qtePart_Restant.substring(0, pos_separation));
                    }

                    qteLeFutur_0 += qteRestant;

                    // The total is rounded to one decimal, then the "#" format drops the decimal
                    // with half-even rounding. For example, 2.46 becomes 2.5 and is shown as "2",
                    // while 3.5 is shown as "4".
                    qteLeFutur_0 = Math.round(qteLeFutur_0 * 10.0) / 10.0;

                    // A total of zero keeps only the bare "//" separator. Any total up to 1,
                    // negatives included, takes the singular title.
                    if (qteLeFutur_0 == 0) {
                        qtePart_LeFutur = "//";
                    } else if (qteLeFutur_0 <= 1) {
                        qtePart_LeFutur = "//" + df.format(qteLeFutur_0) + " " + s_titrePortion;
                    } else {
                        qtePart_LeFutur = "//" + df.format(qteLeFutur_0) + " " + s_titrePortions;
                    }

                    switch (myActionFiltre) {
                        case "filtreAlertes":
                            // The label changes, so its children must move to the new key. They
                            // are read under the old label before it is removed. The group list
                            // and the map must always hold identical label strings.
                            listGroupAlertes____.set(groupPosition, theGroup + qtePart_LeFutur);
                            listItemChild = hashmapChildAlertes____.get(unGroupe);
                            hashmapChildAlertes____.remove(unGroupe);
                            hashmapChildAlertes____.put(theGroup + qtePart_LeFutur, listItemChild);
                            break;

                        case "filtreStock":
                            listGroupEnStock____.set(groupPosition, theGroup + qtePart_LeFutur);
                            listItemChild = hashmapChildEnStock____.get(unGroupe);
                            hashmapChildEnStock____.remove(unGroupe);
                            hashmapChildEnStock____.put(theGroup + qtePart_LeFutur, listItemChild);
                            break;

                        case "filtreTousProduits":
                            listGroupProduits___.set(groupPosition, theGroup + qtePart_LeFutur);
                            listItemChild = hashmapChildProduits___.get(unGroupe);
                            hashmapChildProduits___.remove(unGroupe);
                            hashmapChildProduits___.put(theGroup + qtePart_LeFutur, listItemChild);
                            break;
                    }
                }
                listAdapterProduits.notifyDataSetChanged();
                break;

            case 2:
                Bundle b = new Bundle();
                b.putInt("idProduit", itemLCSQLAble.getIdProduit());
                b.putString("actionListeProduit", "modification_from_produit");
                Intent i = new Intent(getActivity(), DetailProduitActivity.class);
                i.putExtras(b);
                if (myAppSave == null) {
                    myAppSave = ((MyApplication) getContext()).getContext();
                }
                // Sort, filter and search state go to the application object, and the first
                // visible row goes to preferences, before the detail screen starts. The activity
                // result arrives in the hosting activity with request code 1.
                myAppSave.setSaveActionTri___(myActionTri___);
                myAppSave.setSaveActionFiltre(myActionFiltre);
                mySearchActif = false;
                myAppSave.setSaveSearchActif(mySearchActif);

                indexScrollPositionListeCur = expListViewProduits.getFirstVisiblePosition();
                setPrefFirstVisiblePositionProduits(indexScrollPositionListeCur);

                getActivity().startActivityForResult(i, 1);
                break;

            case 3:
                List<ItemGeneric> listProduitASommer = null;
                produitATrouve = false;
                // The shopping-list map is keyed by the bare group name, without the portion
                // suffix.
                listItemChildCourses = hashmapChildCourses____.get(theGroup);
                if (listItemChildCourses == null) {
                    // The insertion index does not matter, because the whole list is then
                    // re-sorted by name without emoji and ignoring case.
                    listGroupCourses____.add(0, theGroup);

                    if (mySQLiteInstructions == null) {
                        mySQLiteInstructions = new SQLiteInstructions(myContext);
                    }
                    myDataBase = mySQLiteInstructions.open();

                    Collections.sort(listGroupCourses____, new Comparator<String>() {
                        @Override
                        public int compare(String element1, String element2) {
                            return mySQLiteInstructions.convertStringWithoutEmoji(element1).compareToIgnoreCase(mySQLiteInstructions.convertStringWithoutEmoji(element2));
                        }
                    });

                    listItemChildCourses = new ArrayList<ItemGeneric>();
                }
                listItemChildCourses.add(0, itemLCSQLAble);

                // This comparator calls mySQLiteInstructions, so the helper must already exist
                // here even when the group was not new.
                Collections.sort(listItemChildCourses, new Comparator<ItemGeneric>() {
                    @Override
                    public int compare(ItemGeneric element1, ItemGeneric element2) {
                        return mySQLiteInstructions.convertStringWithoutEmoji(element1.getNomProduit()).compareToIgnoreCase(mySQLiteInstructions.convertStringWithoutEmoji(element2.getNomProduit()));
                    }
                });

                if ((mySQLiteInstructions != null) || (myDataBase != null)) {
                    mySQLiteInstructions.close(myDataBase);
                }

                hashmapChildCourses____.remove(theGroup);
                hashmapChildCourses____.put(theGroup, listItemChildCourses);
                if (listAdapterCourses != null) {
                    listAdapterCourses.notifyDataSetChanged();
                }
                afficheQtePrixTotalListe(hashmapChildCourses____);

                // mise à jour de l'indicateur dans la liste des produits
                switch (i_ListCourses_ListProduits) {
                    case 0:
                        break;
                    case 1:
                        listProduitASommer = hashmapChildProduits___.get(theGroup);
                        produitATrouve = false;
                        if (listProduitASommer != null) {
                            for(i_removeitem_0 = 0; i_removeitem_0 < listProduitASommer.size(); i_removeitem_0++) {
                                if (listProduitASommer.get(i_removeitem_0).getIdProduit() == itemLCSQLAble.getIdProduit()) {
                                    produitATrouve = true;
                                    itemLCSQLAble.setIsCheckedPanier("X");
                                    hashmapChildProduits___.get(theGroup).set(i_removeitem_0, itemLCSQLAble);
                                    break;
                                }
                            }
                        }
                        listAdapterProduits.notifyDataSetChanged();
                        break;
                }
                break;

            case 4:
                produitATrouve = false;
                unGroupe = "";
                listItemChild = hashmapChildCourses____.get(theGroup);
                if (listItemChild != null) {
                    for(i_removeitem_0 = 0 ; i_removeitem_0 < listItemChild.size() ; i_removeitem_0++) {
                        if (listItemChild.get(i_removeitem_0).getIdProduit() == itemLCSQLAble.getIdProduit()) {
                            produitATrouve = true;
                            break;
                        }
                    }
                    unGroupe = theGroup;
                }
                // This is an assignment inside the condition. listItemChild switches to the
                // crossed-out group only when the product was not found in its own group, so the
                // removal below targets whichever list held it.
                if ((!produitATrouve) && (listItemChild = hashmapChildCourses____.get(s_groupe_produits_Barres)) != null) {
                    unGroupe = s_groupe_produits_Barres;
                    for(i_removeitem_0 = 0 ; i_removeitem_0 < listItemChild.size() ; i_removeitem_0++) {
                        if (listItemChild.get(i_removeitem_0).getIdProduit() == itemLCSQLAble.getIdProduit()) {
                            produitATrouve = true;
                            break;
                        }
                    }
                }

                if (produitATrouve) {
                    // i_removeitem_0 still holds the index where the last search stopped with a
                    // match, and listItemChild is the list that search ran over.
                    listItemChild.remove(i_removeitem_0);
                    // An emptied group is dropped from both the map and the group list, so no
                    // header without children remains.
                    if (listItemChild.size() == 0) {
                        hashmapChildCourses____.remove(unGroupe);
                        listGroupCourses____.remove(unGroupe);
                    }
                }

                if (listAdapterCourses != null) {
                    listAdapterCourses.notifyDataSetChanged();
                }
                afficheQtePrixTotalListe(hashmapChildCourses____);

                // mise à jour de l'indicateur dans la liste des produits
                switch (i_ListCourses_ListProduits) {
                    case 0:
                        break;
                    case 1:
                        List<ItemGeneric> listProduit = hashmapChildProduits___.get(theGroup);
                        produitATrouve = false;
                        if (listProduit != null) {
                            for(i_removeitem_0 = 0; i_removeitem_0 < listProduit.size(); i_removeitem_0++) {
                                if (listProduit.get(i_removeitem_0).getIdProduit() == itemLCSQLAble.getIdProduit()) {
                                    produitATrouve = true;
                                    itemLCSQLAble.setIsCheckedPanier("");
                                    hashmapChildProduits___.get(theGroup).set(i_removeitem_0, itemLCSQLAble);
                                    break;
                                }
                            }
                        }
                        listAdapterProduits.notifyDataSetChanged();
                        break;
                }
                break;
        }
    }

    /**
     * i_PlusMoins_DetailPanier selects the action: -1 or 1 for minus or plus, 2 for the detail
     * screen, 5 to cross out, 6 to restore from the crossed-out group.
     */
    @Override
    public void buttonPanierPressed(ItemGeneric itemLCSQLAble, int i_ListCourses_ListProduits,
                                    int i_PlusMoins_DetailPanier, int groupPosition, int childPosition) {
        entry_log("");

        Boolean trouveProduit = false;
        String unGroupe = "";
        String qtePart_Restant;
        String theGroupe = "";
        Double qteRestant = 0.0;

        String s_titrePortion = getResources().getString(getResources().getIdentifier("@string/titrePortion", "base-strings", myContext.getPackageName()));
        String s_titrePortions = getResources().getString(getResources().getIdentifier("@string/titrePortions", "base-strings", myContext.getPackageName()));
        DecimalFormat df = new DecimalFormat("#");

        switch (i_ListCourses_ListProduits) {
            case 0:
                switch(myActionFiltre) {
                    case "filtreAlertes":
                        unGroupe = listGroupAlertes____.get(groupPosition);
                        break;
                    case "filtreStock":
                        unGroupe = listGroupEnStock____.get(groupPosition);
                        break;
                    case "filtreTousProduits":
                        unGroupe = listGroupProduits___.get(groupPosition);
                        break;
                }
                break;
            case 1:
                unGroupe = listGroupCourses____.get(groupPosition);
                break;
        }

        int pos_separation = unGroupe.indexOf("//");
        if (pos_separation == -1) {
            qtePart_Restant = "";
            theGroupe = unGroupe;
        }
        else {
            qtePart_Restant = unGroupe.substring(pos_separation + 2);
            theGroupe = unGroupe.substring(0, pos_separation);
        }

        String s_groupe_produits_Barres = "9999999999" + getResources().getString(getResources().getIdentifier("@string/groupe_produits_barres", "base-strings", myContext.getPackageName()));

        switch(i_PlusMoins_DetailPanier) {

            case -1:
            case 1:
                // Plus and minus on the shopping list refresh the list, then update the totals for
                // this item in the pressed direction.
                listAdapterCourses.notifyDataSetChanged();
                updateQtePrixTotalListe(itemLCSQLAble, i_PlusMoins_DetailPanier);
                break;

            case 2:
                Bundle b = new Bundle();
                b.putInt("idProduit", itemLCSQLAble.getIdProduit());
                b.putBoolean("setCursorPrix", c_setCursorPrixTrue);
                b.putString("actionListeProduit", "modification_from_courses");
                Intent i = new Intent(getActivity(), DetailProduitActivity.class);
                i.putExtras(b);
                if (myAppSave == null) {
                    myAppSave = ((MyApplication) getContext()).getContext();
                }
                myAppSave.setSaveActionTri___(myActionTri___);
                myAppSave.setSaveActionFiltre(myActionFiltre);
                mySearchActif = false;
                myAppSave.setSaveSearchActif(mySearchActif);

                // Both lists' first visible rows are saved before leaving. The products list is
                // saved first because indexScrollPositionListeCur is reused.
                indexScrollPositionListeCur = expListViewProduits.getFirstVisiblePosition();
                setPrefFirstVisiblePositionProduits(indexScrollPositionListeCur);
                indexScrollPositionListeCur = expListViewCourses.getFirstVisiblePosition();
                setPrefFirstVisiblePositionCourses(indexScrollPositionListeCur);
                getActivity().startActivityForResult(i, 1);
                break;

            case 5: {
                // déplacement du produit de son groupe vers le groupe des produits barrés
                Boolean produitATrouve = false;
                int i_removeitem_0 = 0;

                // The product is removed from its own group first and then appended to the
                // crossed-out group. That group is created at index 0 when absent, and both lists
                // are re-sorted by name afterwards.
                List<ItemGeneric> listItemChildThe_groupe = hashmapChildCourses____.get(theGroupe);
                if (listItemChildThe_groupe != null) {
                    for (i_removeitem_0 = 0 ; i_removeitem_0 < listItemChildThe_groupe.size() ; i_removeitem_0++) {
                        if (listItemChildThe_groupe.get(i_removeitem_0).getIdProduit() == itemLCSQLAble.getIdProduit()) {
                            produitATrouve = true;
                            break;
                        }
                    }
                }
                if (produitATrouve) {
                    listItemChildThe_groupe.remove(i_removeitem_0);
                    if (listItemChildThe_groupe.size() != 0) {
                        hashmapChildCourses____.remove(theGroupe);
                        hashmapChildCourses____.put(theGroupe, listItemChildThe_groupe);
                    } else {
                        hashmapChildCourses____.remove(theGroupe);
                        listGroupCourses____.remove(theGroupe);
                    }
                }

                List<ItemGeneric> listItemChildBarres = hashmapChildCourses____.get(s_groupe_produits_Barres);
                if (listItemChildBarres == null) {
                    listGroupCourses____.add(0, s_groupe_produits_Barres);
                    listItemChildBarres = new ArrayList<ItemGeneric>();
                    listItemChildBarres.add(itemLCSQLAble);
                    hashmapChildCourses____.put(s_groupe_produits_Barres, listItemChildBarres);
                } else {
                    listItemChildBarres.add(listItemChildBarres.size(), itemLCSQLAble);
                }

                if (mySQLiteInstructions == null) {
                    mySQLiteInstructions = new SQLiteInstructions(myContext);
                }
                myDataBase = mySQLiteInstructions.open();

                Collections.sort(listItemChildBarres, new Comparator<ItemGeneric>() {
                    @Override
                    public int compare(ItemGeneric element1, ItemGeneric element2) {
                        return mySQLiteInstructions.convertStringWithoutEmoji(element1.getNomProduit()).compareToIgnoreCase(mySQLiteInstructions.convertStringWithoutEmoji(element2.getNomProduit()));
                    }
                });

                hashmapChildCourses____.remove(s_groupe_produits_Barres);
                hashmapChildCourses____.put(s_groupe_produits_Barres, listItemChildBarres);

                Collections.sort(listGroupCourses____, new Comparator<String>() {
                    @Override
                    public int compare(String element1, String element2) {
                        // A label starting with ten zeros is ordered before the label it is
                        // compared with. Every label compared here must be at least ten characters
                        // long, because substring(0, 10) throws StringIndexOutOfBoundsException on
                        // a shorter one.
                        if (element2.substring(0, 10).equals("0000000000")) {
                            return 1;
                        }
                        return mySQLiteInstructions.convertStringWithoutEmoji(element1).compareToIgnoreCase(mySQLiteInstructions.convertStringWithoutEmoji(element2));
                    }
                });

                // The database is closed unless both the helper and the handle are null.
                if ((mySQLiteInstructions == null) && (myDataBase == null)) {
                } else {
                    mySQLiteInstructions.close(myDataBase);
                }

                listAdapterCourses.notifyDataSetChanged();

                afficheQtePrixTotalListe(hashmapChildCourses____);
                break;
            }

            case 6: {
                // retour du produit barré dans son groupe d'origine
                Boolean produitATrouve = false;
                int i_removeitem_0 = 0;
                String groupeOrigine = "";

                List<ItemGeneric> listItemChildBarres = hashmapChildCourses____.get(s_groupe_produits_Barres);
                if (listItemChildBarres != null) {
                    for (i_removeitem_0 = 0 ; i_removeitem_0 < listItemChildBarres.size() ; i_removeitem_0++) {
                        if (listItemChildBarres.get(i_removeitem_0).getIdProduit() == itemLCSQLAble.getIdProduit()) {
                            produitATrouve = true;
                            break;
                        }
                    }
                }
                if (produitATrouve) {
                    listItemChildBarres.remove(i_removeitem_0);
                    if (listItemChildBarres.size() == 0) {
                        hashmapChildCourses____.remove(s_groupe_produits_Barres);
                        listGroupCourses____.remove(s_groupe_produits_Barres);
                    }
                }

                // recherche du groupe du produit dans la liste des produits
                for (String clef : hashmapChildProduits___.keySet()) {
                    List<ItemGeneric> listItemChildDuGroupe = hashmapChildProduits___.get(clef);
                    Boolean produitTrouveDansGroupe = false;
                    if (listItemChildDuGroupe != null) {
                        for (int i_produit = 0 ; i_produit < listItemChildDuGroupe.size() ; i_produit++) {
                            if (listItemChildDuGroupe.get(i_produit).getIdProduit() == itemLCSQLAble.getIdProduit()) {
                                produitTrouveDansGroupe = true;
                                groupeOrigine = clef;
                                int pos_separation_0 = groupeOrigine.indexOf("//");
                                if (pos_separation_0 != -1) {
                                    groupeOrigine = groupeOrigine.substring(0, pos_separation_0);
                                }
                                break;
                            }
                        }
                        if (produitTrouveDansGroupe) {
                            break;
                        }
                    }
                }

                // The product goes back under that group in the shopping list. A missing group is
                // created at index 0, and the sort below then moves it into place.
                List<ItemGeneric> listItemChildProduit = hashmapChildCourses____.get(groupeOrigine);
                if (listItemChildProduit == null) {
                    listGroupCourses____.add(0, groupeOrigine);
                    listItemChildProduit = new ArrayList<ItemGeneric>();
                    listItemChildProduit.add(itemLCSQLAble);
                    hashmapChildCourses____.put(groupeOrigine, listItemChildProduit);
                } else {
                    listItemChildProduit.add(listItemChildProduit.size(), itemLCSQLAble);
                    hashmapChildCourses____.remove(groupeOrigine);
                    hashmapChildCourses____.put(groupeOrigine, listItemChildProduit);
                }

                if (mySQLiteInstructions == null) {
                    mySQLiteInstructions = new SQLiteInstructions(myContext);
                }
                myDataBase = mySQLiteInstructions.open();

                Collections.sort(listItemChildProduit, new Comparator<ItemGeneric>() {
                    @Override
                    public int compare(ItemGeneric element1, ItemGeneric element2) {
                        return mySQLiteInstructions.convertStringWithoutEmoji(element1.getNomProduit()).compareToIgnoreCase(mySQLiteInstructions.convertStringWithoutEmoji(element2.getNomProduit()));
                    }
                });

                Collections.sort(listGroupCourses____, new Comparator<String>() {
                    @Override
                    public int compare(String element1, String element2) {
                        // Same ordering rule as the crossed-out move: labels starting with ten
                        // zeros come first, and every compared label needs at least ten
                        // characters.
                        if (element2.substring(0, 10).equals("0000000000")) {
                            return 1;
                        }
                        return mySQLiteInstructions.convertStringWithoutEmoji(element1).compareToIgnoreCase(mySQLiteInstructions.convertStringWithoutEmoji(element2));
                    }
                });

                if ((mySQLiteInstructions == null) && (myDataBase == null)) {
                } else {
                    mySQLiteInstructions.close(myDataBase);
                }

                listAdapterCourses.notifyDataSetChanged();

                afficheQtePrixTotalListe(hashmapChildCourses____);
                break;
            }
        }
    }

}
