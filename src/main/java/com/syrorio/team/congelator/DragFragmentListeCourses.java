/*
 * Shows store labels in a drag-and-drop view and writes their order and edits to the SQLite
 * database, reusing the generic label screen of DragFragmentLabel. onCreateView opens the
 * database, fills listItemLabel through getLabelsAll and closes it again, while the three setup
 * methods choose a list or grid layout and build an ItemAdapterListeCourses over mItemArray. After
 * a drag, renumLabelItems looks up each label by name, stores its new 1-based position with one
 * shared timestamp, then closes the database. insertLabel, updateLabel, getLabelWithNom,
 * removeLabelWithID and resetProduitsWithIdLabel map the generic Label onto ListeCourses rows
 * through the inherited mySQLiteInstructions and myDataBase, which they use in whatever open state
 * they find them. Most lifecycle and popup overrides only log their entry and defer to the parent.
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
import com.syrorio.team.basededonnees.ListeCourses;
import com.syrorio.team.basededonnees.SQLiteInstructions;
import com.woxthebox.draglistview.DragItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * fragments Drag'n'Drop pour la Liste de Courses
 */
public class DragFragmentListeCourses extends DragFragmentLabel
implements ConstantesBDDInterface, ConstantesInterface {

    /**
     * Scratch row shared by insertLabel, getLabelWithNom and updateLabel; each call replaces it,
     * so it only ever holds the last row handled.
     */
    private ListeCourses myListeCourses = null;

    /**
     * Adapter currently attached to mDragListView; each setup method and setAdapter replaces it,
     * so it always matches the layout built last.
     */
    private ItemAdapterListeCourses listAdapter = null;

    /**
     * Factory that sets no arguments bundle, so the fragment carries no settings from its caller.
     */
    public static DragFragmentListeCourses newInstance()
    {
        entry_log("");

        DragFragmentListeCourses fragment = new DragFragmentListeCourses();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        entry_log("");

        super.onCreate(savedInstanceState);
    }

    /**
     *  pour renumeroter un label drag'n'drop
     *
     * @param listPosLabel - liste des labels
     */
    @Override
    protected void renumLabelItems(List<Pair> listPosLabel) {
        // The parent renumbering runs first; this override then writes each new position to the
        // shopping-list table.
        entry_log("");
        super.renumLabelItems(listPosLabel);

        // precharge la date et l'heure courante
        String strDateTime =
                new SimpleDateFormat("dd.MM.yyyy_HH:mm:ss").format(new Date());
        // The pattern yields 19 characters: indexes 0 to 9 hold dd.MM.yyyy, index 10 the
        // underscore and 11 to 18 HH:mm:ss, so these two substrings split date from time. A single
        // Date is used, so every renumbered row gets the same timestamp.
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
        // (0-1), then hour, minute and second, so comparing keys as strings follows time order.
        // The loop walks the labels in their new display order.
        for (int iko = 0; iko < listPosLabel.size(); iko++) {
            // The second element of each Pair holds the label text as shown, which may carry a
            // trailing comment.
            String positionLabel = listPosLabel.get(iko).second.toString();

            // cas ou il y a un commentaire a partir de // dans le nom du label
            int idxFound = positionLabel.indexOf( "//" );
            // Everything from the first // onward is cut before the lookup, so a shown text such
            // as Milk//organic is searched as Milk; without // the name is used unchanged.
            if ( idxFound != -1 ) {
                positionLabel = positionLabel.substring( 0, idxFound );
            }

            // recherche du label dans la base de donnees par son nom
            ListeCourses listeCoursesTrouvee = mySQLiteInstructions.
                    getListeCoursesWithNom(myDataBase, positionLabel, "");
            // si le nom du label est bien trouve
            if ( listeCoursesTrouvee != null) {
                //si le label n'est pas supprime
                if (listeCoursesTrouvee.getIsDeleted().equals("") ) {
                    // Rows that are not found, or whose deleted marker is not empty, are skipped
                    // and keep their stored position.
                    int idItem = listeCoursesTrouvee.getId();

                    // Positions are 1-based: the item at iko 0 is stored as 1, the item at iko 2
                    // as 3.
                    listeCoursesTrouvee.setPosLabel(iko+1);
                    listeCoursesTrouvee.setUpdateDate(strDate);
                    listeCoursesTrouvee.setUpdateTime(strTime);
                    listeCoursesTrouvee.setUpdateDateTime(strDateTime14);

                    // Passes c_label_do_not_update_deleted, whereas updateLabel passes
                    // c_label_update_deleted; that flag is how the two update paths differ when
                    // calling updateListeCourses.
                    mySQLiteInstructions.updateListeCourses(
                            myDataBase,
                            idItem, listeCoursesTrouvee,
                            c_label_do_not_update_deleted);
                }
            } // if
        } // pour chaque label drag'n'drop

        // fermeture de la base de donnees
        mySQLiteInstructions.close(myDataBase);

    } // renumLabelItems

    /**
     * A fresh SQLiteInstructions is built and opened only for the initial load, and the handle is
     * closed again before the view is returned.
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
     * This and the overrides down to onActivityResult only log entry and leave the behaviour to
     * DragFragmentLabel.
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
     * List mode: one column, drags start from the imgDragButton handle, and horizontal dragging is
     * off because rows only move up or down.
     */
    @Override
    protected void setupListRecyclerView(Context myContext) {
        entry_log("");
        super.setupListRecyclerView(myContext);
        mDragListView.setLayoutManager(new LinearLayoutManager(myContext));
        // create adapter
        listAdapter = new ItemAdapterListeCourses(myContext,
                mItemArray,
                R.layout.label_drag_item_list_listecourses,
                R.id.imgDragButton, false);
        mDragListView.setAdapter(listAdapter, true);
        mDragListView.setCanDragHorizontally(false);
        // The custom drag item inflates the same row layout as the adapter, so the floating copy
        // has the shape of the row being dragged.
        mDragListView.setCustomDragItem(new
                DragFragmentListeCourses.MyDragItem(myContext,
                R.layout.label_drag_item_list_listecourses));
    }

    /**
     * Vertical grid of 3 columns; the whole item_layout serves as the drag handle and items may
     * also move sideways.
     */
    @Override
    protected void setupGridVerticalRecyclerView(Context myContext) {
        entry_log("");
        // When no list view is bound yet, it is fetched from the hosting activity; myContext must
        // then be a LabelActivity, otherwise the cast throws ClassCastException.
        if (mDragListView == null) {
            mDragListView = ((LabelActivity)myContext).
                    findViewById(R.id.dragListLabelFondEcran);
        }
        mDragListView.setLayoutManager(new GridLayoutManager(myContext, 3));
        listAdapter = new ItemAdapterListeCourses(myContext,
                mItemArray, R.layout.label_drag_item_grid,
                R.id.item_layout, true);
        mDragListView.setAdapter(listAdapter, true);
        mDragListView.setCanDragHorizontally(true);
        // null clears any custom drag view left by list mode, so grid cells are not dragged with
        // the list-row layout.
        mDragListView.setCustomDragItem(null);
    }

    /**
     * Same as the vertical grid but scrolling sideways: with HORIZONTAL the span of 3 counts rows,
     * and false keeps the items in normal, not reversed, order.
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

        listAdapter = new ItemAdapterListeCourses(myContext,
                mItemArray, R.layout.label_drag_item_grid,
                R.id.item_layout, true);
        mDragListView.setAdapter(listAdapter, true);
        mDragListView.setCanDragHorizontally(true);
        mDragListView.setCustomDragItem(null);
    }

    /**
     * Resolves text resource ids by name at run time and stores them in inherited fields used by
     * the filter input and the popups; getIdentifier returns 0 when no resource matches a name.
     */
    @Override
    protected void initTextes () {
        entry_log("");

        myHintForInputFiltrerLabel =
                getResources().
                        getIdentifier("@string/hintFiltrerListeCourses",
                                "base-strings",
                                myContext.getPackageName());

        myPopupTitleCreate =
                getResources().
                        getIdentifier("@string/titlePopupListeCoursesCreate",
                                "base-strings",
                                myContext.getPackageName());

        myPopupTitleUpdate =
                getResources().
                        getIdentifier("@string/titlePopupListeCoursesUpdate",
                                "base-strings",
                                myContext.getPackageName());

        myPopupTitleDelete =
                getResources().
                        getIdentifier("@string/titlePopupListeCoursesDelete",
                                "base-strings",
                                myContext.getPackageName());

        myHintForInputNomLabel =
                getResources().
                        getIdentifier("@string/hintPopupListeCourses",
                                "base-strings",
                                myContext.getPackageName());

        myTextForHelpLabelEdit =
                getResources().
                        getIdentifier("@string/helpLabelEditListeCourses",
                                "base-strings",
                                myContext.getPackageName());

        myTextForHelpLabelDelete =
                getResources().
                        getIdentifier("@string/helpLabelDeleteListeCourses",
                                "base-strings",
                                myContext.getPackageName());
    }

    /**
     * Popup display and saving keep the parent behaviour unchanged apart from the entry log.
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
                               String isDeleted)
    {
        entry_log("");

        super.savePopupLabel(titreLabel, nomLabel, nomLabelOld, isDeleted);
    }

    /**
     * Always rebuilds the list-mode adapter with the list row layout, even if a grid was set up
     * before, then asks it to redraw.
     */
    @Override
    public void setAdapter() {
        entry_log("");

        listAdapter = new ItemAdapterListeCourses(myContext,
                mItemArray,
                R.layout.label_drag_item_list_listecourses,
                R.id.imgDragButton, false);
        mDragListView.setAdapter(listAdapter, true);

        listAdapter.notifyDataSetChanged();
    }

    /**
     * The parent handles listItemLabel first, then getListeCoursesAll fills the same list from the
     * database, which must be open, as onCreateView arranges.
     */
    @Override
    public void getLabelsAll(ArrayList<HashMap<String, String>> listItemLabel,
                             int idLabelSelectionne )
    {
        entry_log("");
        super.getLabelsAll(listItemLabel, idLabelSelectionne);
        mySQLiteInstructions.getListeCoursesAll(myDataBase, listItemLabel);
    }

    /**
     * inserer un label drag'n'drop donne dans la base de donnees
     *
     * @param labelItem - le label que l'on souhaite inserer
     */
    @Override
    void insertLabel(Label labelItem) {
        // Copies the seven generic fields (name, position, old name, deleted marker, date, time,
        // 14-character stamp) into a fresh ListeCourses; no id is set here, unlike updateLabel.
        entry_log("");
        myListeCourses = new ListeCourses();

        myListeCourses.setNomLabel(labelItem.getNomLabel());
        myListeCourses.setPosLabel(labelItem.getPosLabel());
        myListeCourses.setNomLabelOld(labelItem.getNomLabelOld());
        myListeCourses.setIsDeleted(labelItem.getIsDeleted());
        myListeCourses.setUpdateDate(labelItem.getUpdateDate());
        myListeCourses.setUpdateTime(labelItem.getUpdateTime());
        myListeCourses.setUpdateDateTime(labelItem.getUpdateDateTime());

        mySQLiteInstructions.insertListeCourses(myDataBase, myListeCourses);
    }

    @Override
    ListeCourses getLabelWithNom(String nomLabel) {
        entry_log("");

        // The new instance is replaced at once by the query result, which is returned as is, so a
        // null from the lookup reaches the caller.
        myListeCourses = new ListeCourses();
        myListeCourses =
                mySQLiteInstructions.
                        getListeCoursesWithNom(myDataBase,
                                nomLabel, "");
        return (myListeCourses);
    }

    /**
     *  mettre a jour un label drag'n'drop donne dans la base de donnees
     *
     * @param idItem     - l'id du label
     * @param labelItem  - le label que l'on souhaite mettre a jour
     */
    @Override
    void updateLabel(int idItem, Label labelItem) {
        entry_log("");

        // Builds a full row carrying the given id and the same seven fields as insertLabel; the id
        // is passed both inside the row and as the separate key argument.
        myListeCourses = new ListeCourses();
        myListeCourses.setId(idItem);
        myListeCourses.setNomLabel(labelItem.getNomLabel());
        myListeCourses.setPosLabel(labelItem.getPosLabel());
        myListeCourses.setNomLabelOld(labelItem.getNomLabelOld());
        myListeCourses.setIsDeleted(labelItem.getIsDeleted());
        myListeCourses.setUpdateDate(labelItem.getUpdateDate());
        myListeCourses.setUpdateTime(labelItem.getUpdateTime());
        myListeCourses.setUpdateDateTime(labelItem.getUpdateDateTime());

        mySQLiteInstructions.updateListeCourses(
                myDataBase,
                idItem, myListeCourses,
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
        // Delegates to resetProduitsWithIdListeCourses, passing the label id, the new and old
        // names and the 14-character timestamp unchanged.
        entry_log("");

        mySQLiteInstructions.resetProduitsWithIdListeCourses(myDataBase,
                idLabel, nomLabel, oldNomLabel, strDateTime14);
    }

    /**
     * supprimer un label drag'n'drop donne dans la base de donnees
     *
     * @param idItemToRemove  - le id du Label a supprimer
     */
    @Override
    void removeLabelWithID(int idItemToRemove) {
        // Removal goes by id only; the label name plays no part.
        entry_log("");

        mySQLiteInstructions.removeListeCoursesWithID(
                myDataBase,
                idItemToRemove);
    }

    @Override
    void removeProduitWithIdLabel(int idLabel) {
        // Does nothing for shopping lists: no product rows are touched.
        entry_log("");

        // rien
    }

    /**
     * Floating view shown while dragging in list mode, filled from the row that was grabbed.
     */
    private static class MyDragItem extends DragItem {

        public MyDragItem(Context context, int layoutProjetId) {
            super(context, layoutProjetId);
        }

        @Override
        public void onBindDragView(View clickedView, View dragView) {
            // Only the label text is copied from the grabbed row; the drag view then gets the
            // list_item_background colour.
            CharSequence text = ((TextView) clickedView.findViewById(R.id.tvNomLabel)).getText();
            ((TextView) dragView.findViewById(R.id.tvNomLabel)).setText(text);
            dragView.setBackgroundColor(dragView.getResources().getColor(R.color.list_item_background));
        }
    }
} // DragFragmentListeCourses
