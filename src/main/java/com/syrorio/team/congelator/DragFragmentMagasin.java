/*
 * Shows store labels in a drag-and-drop view and keeps their order and edits in the SQLite
 * database, on top of the shared label screen of DragFragmentLabel. onCreateView opens the
 * database, loads every store into listItemLabel through getLabelsAll and closes it, while the
 * three setup methods pick a list or a grid and build an ItemAdapterMagasin over mItemArray. After
 * a drag, renumLabelItems finds each store by name and saves its new 1-based position with a
 * common timestamp before closing the database. The insert, update, lookup, removal and
 * product-reset methods convert the generic Label into Magasin rows, including its idListeCourses
 * link, through the inherited mySQLiteInstructions and myDataBase. Most lifecycle and popup
 * overrides only log and call the parent.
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
import com.syrorio.team.basededonnees.Label;
import com.syrorio.team.basededonnees.Magasin;
import com.syrorio.team.basededonnees.SQLiteInstructions;
import com.woxthebox.draglistview.DragItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * fragments Drag'n'Drop pour la Magasin
 */
public class DragFragmentMagasin extends DragFragmentLabel
implements ConstantesBDDInterface, ConstantesInterface {

    /**
     * Working row reused by insertLabel, getLabelWithNom and updateLabel; every call overwrites
     * it, so it holds only the most recent store.
     */
    private Magasin myMagasin = null;

    /**
     * Adapter in use on mDragListView; replaced by each setup method and by setAdapter, so it
     * tracks the layout most recently built.
     */
    private ItemAdapterMagasin listAdapter = null;

    /**
     * Factory with no arguments bundle; nothing is passed from the caller into the fragment.
     */
    public static DragFragmentMagasin newInstance()
    {
        entry_log("");

        DragFragmentMagasin fragment = new DragFragmentMagasin();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        entry_log("");

        super.onCreate(savedInstanceState);
    }

    /**
     * pour renumeroter un label drag'n'drop
     *
     * @param listPosLabel - liste des labels
     */
    @Override
    protected void renumLabelItems(List<Pair> listPosLabel) {
        // The parent renumbering runs before this override stores each new store position in the
        // database.
        entry_log("");
        super.renumLabelItems(listPosLabel);

        // precharge la date et l'heure courante
        String strDateTime =
                new SimpleDateFormat("dd.MM.yyyy_HH:mm:ss").format(new Date());
        // The formatted text is 19 characters long: 0 to 9 are dd.MM.yyyy, 10 is the underscore
        // and 11 to 18 are HH:mm:ss. One Date is taken, so all stores renumbered in this pass
        // share the same time.
        String strDate = strDateTime.substring(0,0+10);
        String strTime = strDateTime.substring(10+1,10+1+8);

        // convertir dd.MM.yyyy + HH:mm:ss en yyyyMMddHHmmss
        String strDateTime14 = strDate.substring(6,6+4) +
                strDate.substring(3,3+2) +
                strDate.substring(0,0+2) +
                strTime.substring(0,0+2) +
                strTime.substring(3,3+2) +
                strTime.substring(6,6+2);

        // The 14-character key reorders the pieces as year (date chars 6-9), month (3-4), day
        // (0-1), hour, minute and second, so keys sort in time order as plain strings. The loop
        // follows the new on-screen order.
        for (int iko = 0; iko < listPosLabel.size(); iko++) {
            // The second element of each Pair is the store name as displayed, possibly followed by
            // a comment.
            String positionLabel = listPosLabel.get(iko).second.toString();

            // cas ou il y a un commentaire a partir de // dans le nom du label
            int idxFound = positionLabel.indexOf( "//" );
            // Text from the first // onward is dropped before the lookup, so Market//south is
            // searched as Market; a name without // stays as it is.
            if ( idxFound != -1 ) {
                positionLabel = positionLabel.substring( 0, idxFound );
            }

            // recherche du label dans la base de donnees par son nom
            Magasin magasinTrouve = mySQLiteInstructions.
                    getMagasinWithNom(myDataBase, positionLabel, "");
            // si le nom du label est bien trouve
            if ( magasinTrouve != null) {
                //si le label n'est pas supprime
                if (magasinTrouve.getIsDeleted().equals("") ) {
                    // Stores that are not found, or whose deleted marker is not empty, are left
                    // with their old position.
                    int idItem = magasinTrouve.getId();

                    // Positions start at 1: the entry at iko 0 is saved as 1, the entry at iko 4
                    // as 5.
                    magasinTrouve.setPosLabel(iko+1);
                    magasinTrouve.setUpdateDate(strDate);
                    magasinTrouve.setUpdateTime(strTime);
                    magasinTrouve.setUpdateDateTime(strDateTime14);

                    // Uses c_label_do_not_update_deleted, while updateLabel uses
                    // c_label_update_deleted; that flag is the difference between the two ways
                    // updateMagasin is called here.
                    mySQLiteInstructions.updateMagasin(
                            myDataBase,
                            idItem, magasinTrouve,
                            c_label_do_not_update_deleted);
                }
            } // if
        } // pour chaque label drag'n'drop

        // fermeture de la base de donnees
        mySQLiteInstructions.close(myDataBase);
    } // renumLabelItems

    /**
     * The database is opened with a new SQLiteInstructions just for the first load and closed
     * again before the view is handed back.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        entry_log("");

        View layoutView = super.onCreateView(inflater, container, savedInstanceState);

        // ouvrir la base de donnees
        mySQLiteInstructions = new SQLiteInstructions(myContext);
        myDataBase = mySQLiteInstructions.open();

        // charger tous les labels a partir de la base de donnees
        getLabelsAll(listItemLabel, idLabelSelectionne);

        // fermer la base de donnees
        mySQLiteInstructions.close(myDataBase);

        return layoutView;
    }

    /**
     * This and the overrides through onActivityResult add only an entry log to the parent
     * behaviour.
     */
    @Override
    public void onResume() {
        entry_log("");
        super.onResume();
    }

    @Override
    public void initLayout(View layoutView) {
        entry_log("");
        super.initLayout(layoutView);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        entry_log("");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        entry_log("");
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        entry_log("");
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        entry_log("");
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        entry_log("");
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * List mode: a single column dragged by the imgDragButton handle, with sideways dragging off
     * since rows only move vertically.
     */
    @Override
    protected void setupListRecyclerView(Context myContext) {
        entry_log("");

        super.setupListRecyclerView(myContext);

        mDragListView.setLayoutManager(new LinearLayoutManager(myContext));

        // create adapter
        listAdapter = new ItemAdapterMagasin(myContext,
                mItemArray,
                R.layout.label_drag_item_list_magasin,
                R.id.imgDragButton, false);
        mDragListView.setAdapter(listAdapter, true);
        mDragListView.setCanDragHorizontally(false);
        // The drag item uses the same store row layout as the adapter, so the floating copy
        // matches the grabbed row.
        mDragListView.setCustomDragItem(new
                DragFragmentMagasin.MyDragItem(myContext,
                R.layout.label_drag_item_list_magasin));
    }

    /**
     * Vertical grid with 3 columns; the whole item_layout acts as the drag handle and cells can
     * move sideways as well.
     */
    @Override
    protected void setupGridVerticalRecyclerView(Context myContext) {
        entry_log("");

        // If no list view is bound yet it is looked up in the host activity; myContext has to be a
        // LabelActivity or the cast throws ClassCastException.
        if (mDragListView == null) {
            mDragListView = ((LabelActivity)myContext).
                    findViewById(R.id.dragListLabelFondEcran);
        }

        mDragListView.setLayoutManager(new GridLayoutManager(myContext, 3));

        listAdapter = new ItemAdapterMagasin(myContext,
                mItemArray, R.layout.label_drag_item_grid,
                R.id.item_layout, true);
        mDragListView.setAdapter(listAdapter, true);
        mDragListView.setCanDragHorizontally(true);
        // null drops any custom drag view set by list mode, so grid cells do not use the list-row
        // drag layout.
        mDragListView.setCustomDragItem(null);
    }

    /**
     * Like the vertical grid but scrolling sideways: under HORIZONTAL the span of 3 means rows,
     * and false keeps the item order unreversed.
     */
    @Override
    protected void setupGridHorizontalRecyclerView(Context myContext) {
        entry_log("");

        if (mDragListView == null) {
            mDragListView = ((LabelActivity)myContext).
                    findViewById(R.id.dragListLabelFondEcran);
        }

        mDragListView.setLayoutManager(new GridLayoutManager(myContext, 3,
                GridLayoutManager.HORIZONTAL, false));

        listAdapter = new ItemAdapterMagasin(myContext,
                mItemArray, R.layout.label_drag_item_grid,
                R.id.item_layout, true);
        mDragListView.setAdapter(listAdapter, true);
        mDragListView.setCanDragHorizontally(true);
        mDragListView.setCustomDragItem(null);
    }

    /**
     * Looks up the store-specific text resource ids by name at run time into inherited fields read
     * by the filter input and popups; a name with no matching resource gives 0.
     */
    @Override
    protected void initTextes () {
        entry_log("");

        myHintForInputFiltrerLabel =
                getResources().
                        getIdentifier("@string/hintFiltrerMagasin",
                                "base-strings",
                                myContext.getPackageName());

        myPopupTitleCreate =
                getResources().
                        getIdentifier("@string/titlePopupMagasinCreate",
                                "base-strings",
                                myContext.getPackageName());

        myPopupTitleUpdate =
                getResources().
                        getIdentifier("@string/titlePopupMagasinUpdate",
                                "base-strings",
                                myContext.getPackageName());

        myPopupTitleDelete =
                getResources().
                        getIdentifier("@string/titlePopupMagasinDelete",
                                "base-strings",
                                myContext.getPackageName());

        myHintForInputNomLabel =
                getResources().
                        getIdentifier("@string/hintPopupMagasin",
                                "base-strings",
                                myContext.getPackageName());

        myTextForHelpLabelEdit =
                getResources().
                        getIdentifier("@string/helpLabelEditMagasin",
                                "base-strings",
                                myContext.getPackageName());

        myTextForHelpLabelDelete =
                getResources().
                        getIdentifier("@string/helpLabelDeleteMagasin",
                                "base-strings",
                                myContext.getPackageName());
    }

    /**
     * Popup display and saving run the parent logic unchanged, apart from the entry log.
     */
    @Override
    public void displayPopupLabel(String titrePopup,
                                  String nomLabel,
                                  String nomLabelOld,
                                  int positionLabel,
                                  String hintLabel,
                                  String helpLabel )
    {
        entry_log("");

        super.displayPopupLabel(titrePopup,
                nomLabel,
                nomLabelOld,
                positionLabel,
                hintLabel,
                helpLabel );
    }

    @Override
    public void savePopupLabel(String titreLabel,
                               String nomLabel,
                               String nomLabelOld,
                               String isDeleted )
    {
        entry_log("");

        super.savePopupLabel(titreLabel, nomLabel, nomLabelOld, isDeleted);
    }

    /**
     * Always recreates the list-mode adapter with the store row layout, even after a grid setup,
     * and then triggers a redraw.
     */
    @Override
    public void setAdapter() {
        entry_log("");

        listAdapter = new ItemAdapterMagasin(myContext,
                mItemArray,
                R.layout.label_drag_item_list_magasin,
                R.id.imgDragButton, false);
        mDragListView.setAdapter(listAdapter, true);

        listAdapter.notifyDataSetChanged();
    }

    /**
     * The parent step runs first, then getMagasinAll fills the same listItemLabel from the
     * database, which needs to be open, as onCreateView ensures.
     */
    @Override
    public void getLabelsAll(ArrayList<HashMap<String, String>> listItemLabel,
                             int idLabelSelectionne )
    {
        entry_log("");
        super.getLabelsAll(listItemLabel, idLabelSelectionne);
        mySQLiteInstructions.getMagasinAll(myDataBase, listItemLabel);
    }

    /**
     * inserer un label drag'n'drop donne dans la base de donnees
     *
     * @param labelItem - le label que l'on souhaite inserer
     */
    @Override
    void insertLabel(Label labelItem) {
        // Copies eight generic fields into a fresh Magasin, the seven common ones plus
        // idListeCourses; no id is set, unlike updateLabel.
        entry_log("");

        myMagasin = new Magasin();

        myMagasin.setNomLabel(labelItem.getNomLabel());
        myMagasin.setPosLabel(labelItem.getPosLabel());
        myMagasin.setNomLabelOld(labelItem.getNomLabelOld());
        myMagasin.setIsDeleted(labelItem.getIsDeleted());
        myMagasin.setIdListeCourses(labelItem.getIdListeCourses());
        myMagasin.setUpdateDate(labelItem.getUpdateDate());
        myMagasin.setUpdateTime(labelItem.getUpdateTime());
        myMagasin.setUpdateDateTime(labelItem.getUpdateDateTime());

        mySQLiteInstructions.insertMagasin(myDataBase, myMagasin);
    }

    @Override
    Magasin getLabelWithNom(String nomLabel) {
        entry_log("");

        // The fresh instance is overwritten right away by the lookup result, which is returned
        // unchanged, so a null result is passed on to the caller.
        myMagasin = new Magasin();
        myMagasin =
                mySQLiteInstructions.
                        getMagasinWithNom(myDataBase,
                                nomLabel, "");
        return (myMagasin);
    }

    /**
     * mettre a jour un label drag'n'drop donne dans la base de donnees
     *
     * @param idItem     - l'id du label
     * @param labelItem  - le label que l'on souhaite mettre a jour
     */
    @Override
    void updateLabel(int idItem, Label labelItem) {
        entry_log("");

        // Builds a complete row with the given id plus the same eight fields as insertLabel; the
        // id goes both into the row and into the separate key argument.
        myMagasin = new Magasin();
        myMagasin.setId(idItem);
        myMagasin.setNomLabel(labelItem.getNomLabel());
        myMagasin.setPosLabel(labelItem.getPosLabel());
        myMagasin.setNomLabelOld(labelItem.getNomLabelOld());
        myMagasin.setIsDeleted(labelItem.getIsDeleted());
        myMagasin.setIdListeCourses(labelItem.getIdListeCourses());
        myMagasin.setUpdateDate(labelItem.getUpdateDate());
        myMagasin.setUpdateTime(labelItem.getUpdateTime());
        myMagasin.setUpdateDateTime(labelItem.getUpdateDateTime());

        mySQLiteInstructions.updateMagasin(
                myDataBase,
                idItem, myMagasin,
                c_label_update_deleted);
    }

    /**
     * mettre a jour les produits donnes (par leur idLabel) dans la base de donnees
     *
     * @param idLabel        - pour savoir lesquels produits sont a modifier
     * @param nomLabel       - le nom du label
     * @param oldNomLabel    - l'ancien nom du label
     * @param strDateTime14    - la date et l'heure de la mise a jour
     */
    @Override
    void resetProduitsWithIdLabel(int idLabel, String nomLabel, String oldNomLabel, String strDateTime14) {
        entry_log("");

        // Forwards to resetProduitsWithIdMagasin with the store id, new and old names and the
        // 14-character timestamp as received.
        mySQLiteInstructions.resetProduitsWithIdMagasin(myDataBase,
                idLabel, nomLabel, oldNomLabel, strDateTime14);
    }

    /**
     * supprimer un label drag'n'drop donne dans la base de donnees
     *
     * @param idItemToRemove  - le id du Label a supprimer
     */
    @Override
    void removeLabelWithID(int idItemToRemove) {
        entry_log("");

        // Removal uses only the id; the store name is not consulted.
        mySQLiteInstructions.removeMagasinWithID(
                myDataBase,
                idItemToRemove);
    }

    @Override
    void removeProduitWithIdLabel(int idLabel) {
        // Does nothing for stores: no product rows are changed.
        entry_log("");

        // rien
    }

    /**
     * Floating view used while a row is dragged in list mode, built from the grabbed row.
     */
    private static class MyDragItem extends DragItem {

        public MyDragItem(Context context, int layoutProjetId) {
            super(context, layoutProjetId);
        }

        @Override
        public void onBindDragView(View clickedView, View dragView) {
            // Only the store name text is carried over; the drag view is then given the
            // list_item_background colour.
            CharSequence text = ((TextView) clickedView.findViewById(R.id.tvNomLabel)).getText();
            ((TextView) dragView.findViewById(R.id.tvNomLabel)).setText(text);
            dragView.setBackgroundColor(dragView.getResources().getColor(R.color.list_item_background));
        }
    }
} // DragFragmentMagasin
