/*
 * Category screen of the drag-and-drop label editor: it plugs the categorie table into the generic
 * label fragment it extends. The parent drives the popups, menus and list handling and calls back
 * into this class to read, insert, update, reset and remove categories through SQLiteInstructions
 * on the inherited myDataBase handle. After a drag and drop, renumLabelItems writes each
 * category's new 1-based position with a fresh timestamp. The same item array can be shown as a
 * vertical list with a drag handle or as a three-wide vertical or horizontal grid, each with its
 * own adapter.
 */
package com.syrorio.team.congelator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrorio.team.R;
import com.syrorio.team.basededonnees.Categorie;
import com.syrorio.team.basededonnees.Label;
import com.syrorio.team.basededonnees.SQLiteInstructions;
import com.woxthebox.draglistview.DragItem;
import com.woxthebox.draglistview.DragListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The class keeps little state of its own; the database handle, context, item arrays and text
 * resource ids are inherited fields that the methods below fill or use.
 */
public class DragFragmentCategorie extends DragFragmentLabel
        implements ConstantesBDDInterface, ConstantesInterface {

    // Déclaration des paramètres du LabelFragment
    private Categorie myCategorie = null;
    /**
     * Replaced by a new adapter each time a layout mode is set up or setAdapter runs, so it always
     * refers to the adapter currently attached to mDragListView.
     */
    private ItemAdapterCategorie listAdapter = null;

    /**
     * Factory with no arguments and no bundle; all setup happens later in the lifecycle callbacks.
     */
    public static DragFragmentCategorie newInstance() { // **************************************** newInstance
        DragFragmentCategorie menu = new DragFragmentCategorie();
        return menu;
    }

    @SuppressWarnings("ResourceAsColor")
    @Override
    public void onCreate(Bundle savedInstanceState) { // *************************** onCreate

        // entry_log is called on entry to every method here as a trace, with an empty message.
        entry_log("");

        super.onCreate(savedInstanceState);

    } // Fin de onCreate

    @Override
    protected void renumLabelItems(List<Pair> viewList) { // ************************************* renumLabelItems

        entry_log("");

        // repositionner tous les pos les items du drag&drop
        super.renumLabelItems(viewList);

        // Récupérer la date, l'heure et la date&time du jour
        SimpleDateFormat sm = new SimpleDateFormat("dd.MM.yyyy_HH:mm:ss");
        // The format gives a 19-character string "dd.MM.yyyy_HH:mm:ss", so characters 0–9 are the
        // date and 11–18 are the time, with the underscore at 10 skipped.
        String strDateAujourdhui = sm.format(new Date());
        String strDateDuJour = strDateAujourdhui.substring(0, 10);
        String strHeureDuJour = strDateAujourdhui.substring(11, 19);
        // Rebuilds the stamp as yyyyMMddHHmmss: year from date chars 6–9, month 3–4, day 0–1, then
        // hour, minute and second without separators. The result is 14 digits that sort
        // chronologically as text, unlike the dd.MM.yyyy date.
        String strDateTimeDuJour = strDateDuJour.substring(6, 10) +
                strDateDuJour.substring(3, 5) +
                strDateDuJour.substring(0, 2) +
                strHeureDuJour.substring(0, 2) +
                strHeureDuJour.substring(3, 5) +
                strHeureDuJour.substring(6, 8);

        // The pair list is in on-screen order after the drop, so the loop index is the new
        // position of each row.
        for (int i = 0; i < viewList.size(); i++) {
            Object z = viewList.get(i); // Récupérer l'enregistrement
            Pair pAjoutTemp = (Pair) z; // Convertir l'enregistrement au format Pair
            String nomLabelTemp = pAjoutTemp.second.toString();
            // Display text may carry a "//" suffix; only the part before it is the category name
            // used for the lookup, so "abc//xyz" is searched as "abc".
            int indSlashSlash = nomLabelTemp.indexOf("//");
            if (indSlashSlash != -1) {
                nomLabelTemp = nomLabelTemp.substring(0, indSlashSlash);
            }

            // The lookup can return null when no category has that name; such rows are left
            // unchanged.
            Categorie categorieTemp = mySQLiteInstructions.getCategorieWithNom(myDataBase, nomLabelTemp, "");
            if (categorieTemp != null) {
                // Only categories whose deleted marker is empty are renumbered; rows flagged as
                // deleted keep their old position.
                if (categorieTemp.getIsDeleted().equals("")) {
                    int idLabelTemp = categorieTemp.getId();
                    // Positions start at 1: the top row gets 1, the next 2, and so on.
                    categorieTemp.setPosLabel(i + 1);
                    categorieTemp.setUpdateDate(strDateDuJour);
                    categorieTemp.setUpdateTime(strHeureDuJour);
                    categorieTemp.setUpdateDateTime(strDateTimeDuJour);

                    // Passes c_label_do_not_update_deleted, while updateLabel passes
                    // c_label_update_deleted, so a renumbering does not write the deleted flag.
                    mySQLiteInstructions.updateCategorie(myDataBase, idLabelTemp, categorieTemp, c_label_do_not_update_deleted);
                }
            }

        }

        // Closes the inherited handle at the end; the method opens nothing itself, so it relies on
        // myDataBase being open when called, and later database work must reopen it.
        mySQLiteInstructions.close(myDataBase);

    } // FIn de renumLabelItems

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) { // ******************** onCreateView

        // Builds the view in the parent, then opens a new SQLiteInstructions, loads every label
        // into the inherited listItemLabel, and closes the database again before returning.
        entry_log("");

        // Partie relative à l'initialisation de Fragment
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Instancier la base de données
        mySQLiteInstructions = new SQLiteInstructions(myContext);

        // Ouvrir la base de données en écriture
        myDataBase = mySQLiteInstructions.open();


        // obtention de la liste des labels
        getLabelsAll(listItemLabel, idLabelSelectionne);

        // Fermer la base de données
        mySQLiteInstructions.close(myDataBase);

        return rootView;

    } // FIn de onCreateView

    @Override
    public void onResume() { // ********************************************************** onResume

        entry_log("");

        super.onResume();

    } // Fin de onResume

    public void initLayout(View layout) { // ********************************************* initLayout

        // Partie relative au lancement de la classe parente
        entry_log("");

        super.initLayout(layout);

    } // fin de initLayout

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) { // **************** onActivityCreated

        entry_log("");

        // Appeler d'abord la fonction héritée
        super.onActivityCreated(savedInstanceState);

    } // FIn de onActivityCreated


    // ********************************************************************************************
    //
    // Partie relative e la gestion des menus
    //
    // ********************************************************************************************


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) { // ******************** onCreateOptionsMenu

        entry_log("");

        super.onCreateOptionsMenu(menu, inflater);

    } // FIn de onCreateOptionsMenu

    @Override
    public void onPrepareOptionsMenu(Menu menu) { // ************************************** onPrepareOptionsMenu

        entry_log("");

        super.onPrepareOptionsMenu(menu);

    } // FIn de onPrepareOptionsMenu

    @Override
    public boolean onOptionsItemSelected(MenuItem item) { // ****************************** onOptionsItemSelected

        entry_log("");

        return super.onOptionsItemSelected(item);

    } // FIn de onOptionsItemSelected


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) { // ************** onActivityResult

        entry_log("");

        super.onActivityResult(requestCode, resultCode, data);

    } // FIn de onActivityResult


    // ********************************************************************************************
    //
    // Partie relative à l'affichage de la liste des labels
    //
    // ********************************************************************************************

    protected void setupListRecyclerView(Context myContext) { // ****************************************** setupListRecyclerView

        entry_log("");

        super.setupListRecyclerView(myContext);
        // List mode stacks rows vertically, one per row.
        mDragListView.setLayoutManager(new LinearLayoutManager(myContext));

        // In list mode only the handle view R.id.imgDragButton starts a drag, and rows use the
        // categorie list layout.
        listAdapter = new ItemAdapterCategorie(myContext, mItemArray, R.layout.label_drag_item_list_categorie, R.id.imgDragButton, false);
        mDragListView.setAdapter(listAdapter, true);
        // A vertical list only needs vertical moves, so sideways dragging is turned off.
        mDragListView.setCanDragHorizontally(false);
        // The floating row shown while dragging comes from MyDragItem, which copies the name of
        // the row being moved.
        mDragListView.setCustomDragItem(new DragFragmentCategorie.MyDragItem(myContext, R.layout.label_drag_item_list_categorie));

    } // fIN DE setupListRecyclerView

    @Override
    protected void setupGridVerticalRecyclerView(Context myContext) { // ********************* setupGridVerticalRecyclerView

        entry_log("");

        if (mDragListView == null) {
            // The view is looked up on first use only; the context must be a LabelActivity or the
            // cast throws.
            mDragListView = (DragListView) ((LabelActivity) myContext).findViewById(R.id.dragListLabelFondEcran);
        }
        // Three columns, scrolling vertically.
        mDragListView.setLayoutManager(new GridLayoutManager(myContext, 3));
        // In grid mode the whole item layout acts as the drag handle, so a cell can be picked up
        // anywhere.
        listAdapter = new ItemAdapterCategorie(myContext, mItemArray, R.layout.label_drag_item_grid, R.id.item_layout, true);
        mDragListView.setAdapter(listAdapter, true);
        mDragListView.setCanDragHorizontally(true);
        // Clearing the custom drag item lets the library draw its default floating cell for grids.
        mDragListView.setCustomDragItem(null);

    } // FIn de setupGridVerticalRecyclerView

    @Override
    protected void setupGridHorizontalRecyclerView(Context myContext) { // ******************** setupGridHorizontalRecyclerView

        entry_log("");

        if (mDragListView == null) {
            mDragListView = (DragListView) ((LabelActivity) myContext).findViewById(R.id.dragListLabelFondEcran);
        }
        // Three rows, scrolling horizontally; items fill column by column.
        mDragListView.setLayoutManager(new GridLayoutManager(myContext, 3, LinearLayoutManager.HORIZONTAL, false));
        listAdapter = new ItemAdapterCategorie(myContext, mItemArray, R.layout.label_drag_item_grid, R.id.item_layout, true);
        mDragListView.setAdapter(listAdapter, true);
        mDragListView.setCanDragHorizontally(true);
        mDragListView.setCustomDragItem(null);

    } // Fin de setupGridHorizontalRecyclerView


    // ********************************************************************************************
    //
    // Partie relative à la récupération des labels spécifiques au label
    //
    // ********************************************************************************************

    protected void initTextes() { // ************************************************** initTextes

        entry_log("");

        // getIdentifier looks each resource up by name in the "base-strings" type and returns 0
        // when no resource matches, so a missing string yields an id of 0 rather than an
        // exception.
        myHintForInputFiltrerLabel = this.getResources().getIdentifier("@string/hintFiltrerCategorie", "base-strings", myContext.getPackageName());

        myPopupTitleCreate = this.getResources().getIdentifier("@string/titlePopupCategorieCreate", "base-strings", myContext.getPackageName());
        myPopupTitleUpdate = this.getResources().getIdentifier("@string/titlePopupCategorieUpdate", "base-strings", myContext.getPackageName());
        myPopupTitleDelete = this.getResources().getIdentifier("@string/titlePopupCategorieDelete", "base-strings", myContext.getPackageName());
        myHintForInputNomLabel = this.getResources().getIdentifier("@string/hintPopupCategorie", "base-strings", myContext.getPackageName());
        myTextForHelpLabelEdit = this.getResources().getIdentifier("@string/helpLabelEditCategorie", "base-strings", myContext.getPackageName());
        myTextForHelpLabelDelete = this.getResources().getIdentifier("@string/helpLabelDeleteCategorie", "base-strings", myContext.getPackageName());

    } // FIN DE initTextes

    @Override
    public void displayPopupLabel(String myPopupLabelTitle, String nomLabel,
                                  String myHintForInputNomLabel, int myTypeLabel,
                                  String myTextForHelpLabelEdit, String myTextForHelpLabelDelete) { // *********************************** displayPopupLabel

        // Afficher la fenêtre popup qui permet de saisir le nom du label

        entry_log("");

        super.displayPopupLabel(myPopupLabelTitle, nomLabel, myHintForInputNomLabel, myTypeLabel, myTextForHelpLabelEdit, myTextForHelpLabelDelete);

    } // Fin de displayPopupLabel


    @Override
    public void savePopupLabel(String myPopupLabelTitle, String nomLabelOld, String myHintForInputNomLabel, String myTypeLabel) { // ********************************** savePopupLabel
        // lorsque l'on appuie sur le bouton ok pour enregistrer le label
        entry_log("");
        super.savePopupLabel(myPopupLabelTitle, nomLabelOld, myHintForInputNomLabel, myTypeLabel);
    }


    @Override
    public void setAdapter() { // **************************************************** setAdapter

        entry_log("");

        // Always rebuilds the list-style adapter with the drag handle, whatever layout mode was
        // set up before.
        listAdapter = new ItemAdapterCategorie(myContext, mItemArray, R.layout.label_drag_item_list_categorie, R.id.imgDragButton, false);
        mDragListView.setAdapter(listAdapter, true);
        // Tells the new adapter to redraw from the current mItemArray contents.
        listAdapter.notifyDataSetChanged();

    } // Fin de setAdapter

    /**
     * Lets the parent fill listItemLabel first, then appends the category rows; myDataBase must
     * already be open, as onCreateView ensures.
     */
    @Override
    public void getLabelsAll(ArrayList<HashMap<String, String>> listItemLabel, int idLabelSelectionne) { // **************** getLabelsAll

        /*
        Récuperer tous les labels spécifiques de la table
         */

        entry_log("");

        // Obtention de la liste des labels générique
        super.getLabelsAll(listItemLabel, idLabelSelectionne);

        // Récupérer les categories
        mySQLiteInstructions.getCategoriesAll(myDataBase, listItemLabel);

    } // Fin de getLabelsAll


    @Override
    void insertLabel(Label myLabelTemp) { // *********************************************** insertLabel

        entry_log("");

        // Creer l'enregistrement qui sera inséré dans la BDD
        myCategorie = new Categorie();
        // Copies the generic label fields into a Categorie, including the shopping-list link and
        // the three sync timestamps; no id is set here.
        myCategorie.setNomLabel(myLabelTemp.getNomLabel());
        myCategorie.setPosLabel(myLabelTemp.getPosLabel());
        myCategorie.setNomLabelOld(myLabelTemp.getNomLabelOld());
        myCategorie.setIsDeleted(myLabelTemp.getIsDeleted());
        // Mettre à jour les infos relatives à la synchro, dates, ...
        myCategorie.setIdListeCourses(myLabelTemp.getIdListeCourses());
        myCategorie.setUpdateDate(myLabelTemp.getUpdateDate());
        myCategorie.setUpdateTime(myLabelTemp.getUpdateTime());
        myCategorie.setUpdateDateTime(myLabelTemp.getUpdateDateTime());

        mySQLiteInstructions.insertCategorie(myDataBase, myCategorie);

    } // Fin de insertLabel

    @Override
    Categorie getLabelWithNom(String nomLabel) { // **************************************** getLabelWithNom

        entry_log("");

        // The empty Categorie is replaced at once by the query result, which may be null when the
        // name is unknown.
        myCategorie = new Categorie();
        myCategorie = mySQLiteInstructions.getCategorieWithNom(myDataBase, nomLabel, "");

        return myCategorie;

    } // Fin de getLabelWithNom

    @Override
    void updateLabel(int id, Label myLabelTemp) { // *********************************************** updateLabel

        entry_log("");

        // Creer l'enregistrement qui sera mis à jour dans la BDD
        myCategorie = new Categorie();
        // Same field copy as insertLabel, plus the row id to update.
        myCategorie.setId(id);
        myCategorie.setNomLabel(myLabelTemp.getNomLabel());
        myCategorie.setPosLabel(myLabelTemp.getPosLabel());
        myCategorie.setNomLabelOld(myLabelTemp.getNomLabelOld());
        myCategorie.setIsDeleted(myLabelTemp.getIsDeleted());
        // Mettre à jour les infos relatives à la synchro, dates, ...
        myCategorie.setIdListeCourses(myLabelTemp.getIdListeCourses());
        myCategorie.setUpdateDate(myLabelTemp.getUpdateDate());
        myCategorie.setUpdateTime(myLabelTemp.getUpdateTime());
        myCategorie.setUpdateDateTime(myLabelTemp.getUpdateDateTime());

        // Passes c_label_update_deleted so that, unlike a renumbering, an edit also writes the
        // deleted flag.
        mySQLiteInstructions.updateCategorie(myDataBase, id, myCategorie, c_label_update_deleted);

    } // Fin de updateLabel

    @Override
    void resetProduitsWithIdLabel(int idLabel, String updateDate, String updateTime, String updateDateTime) { // ******************************* resetProduitsWithIdLabel

        entry_log("");

        // Passes the category id and the three update stamps on to the categorie-specific reset in
        // SQLiteInstructions.
        mySQLiteInstructions.resetProduitsWithIdCategorie(myDataBase, idLabel, updateDate, updateTime, updateDateTime);

    } // Fin de resetProduitsWithIdLabel

    @Override
    void removeLabelWithID(int id) { // ******************************* removeLabelWithID

        entry_log("");

        // Removes the categorie row with this id through the database helper.
        mySQLiteInstructions.removeCategorieWithID(myDataBase, id);

    } // Fin de removeLabelWithID

    @Override
    void removeProduitWithIdLabel(int id) { // ******************************* removeProduitWithIdLabel
    }


    // ********************************************************************************************
    //
    // Partie relative à l'élément affiché pendant le glisser-déposer
    //
    // ********************************************************************************************

    private static class MyDragItem extends DragItem {

        /**
         * The layout id must match the row layout, because onBindDragView looks up tvNomLabel
         * inside it.
         */
        public MyDragItem(Context context, int layoutId) {

            super(context, layoutId);

        } // Fiin du MyDragItem

        @Override
        public void onBindDragView(View clickedView, View dragView) {
            // Copies the name shown on the pressed row into the floating view, so the dragged copy
            // shows the same label.
            CharSequence text = ((TextView) clickedView.findViewById(R.id.tvNomLabel)).getText();
            ((TextView) dragView.findViewById(R.id.tvNomLabel)).setText(text);
            // Gives the floating row the list item background color so it stands out from the rows
            // beneath it while dragging.
            dragView.setBackgroundColor(dragView.getResources().getColor(R.color.list_item_background));
        }
    }


}
