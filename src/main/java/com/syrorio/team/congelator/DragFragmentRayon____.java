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
import com.syrorio.team.basededonnees.Rayon;
import com.woxthebox.draglistview.DragItem;
import com.woxthebox.draglistview.DragListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Fragment over the parent drag list of labels that stores its entries as Rayon rows. Every
 * database call goes to the Rayon methods of SQLiteInstructions, while list, grid and popup
 * handling come from DragFragmentLabel.
 */
public class DragFragmentRayon____ extends DragFragmentLabel
implements ConstantesBDDInterface, ConstantesInterface {
    /**
     * Scratch row rebuilt by insertLabel, updateLabel and getLabelWithNom; it holds only the last
     * row handled.
     */
    private Rayon                   myRayon           = null;
    /**
     * Replaced each time a layout is set up, so it matches the item layout and layout manager
     * applied last.
     */
    private ItemAdapterRayon        listAdapter       = null;


    /**
     * Android recreates fragments through a public no-argument constructor, so this one has to
     * stay.
     */
    public DragFragmentRayon____() {}


    /*
     * Create a new instance of the fragment
     */
    public static DragFragmentRayon____ newInstance() {
        // The instance is built without an arguments bundle.
        entry_log("");
        return new DragFragmentRayon____();
    }


    /*
     * Called to do initial creation of a fragment
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        entry_log("");
        //-------------------------------------------------------------------//
        //-- Appel des méthodes parentes                                   --//
        //-------------------------------------------------------------------//
        super.onCreate(savedInstanceState);
    }



    /*
     * Gestion du renumérotage des items dans la base de données
     */
    @Override
    protected void renumLabelItems(List<Pair> mItemArray) {
        entry_log("");
        // The parent runs first, then each row is written with the order the list now shows.
        super.renumLabelItems(mItemArray);
        String            myNomLabel            = "";
        int               myPosLabel            = 0;
        Rayon             myItemRayon           = null;
        int               myIdRayon             = 0;
        String            myDateHeure           = "";
        String            myDate                = "";
        String            myHeure               = "";
        String            myDateHeureTime       = "";

        //-------------------------------------------------------------------//
        //-- Récupération de la date et de l'heure du système              --//
        //-------------------------------------------------------------------//
        SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy_HH:mm:ss");
        // The formatted value is 19 characters, "dd.MM.yyyy_HH:mm:ss", with the underscore at
        // index 10.
        myDateHeure = df.format(new Date());
        // Characters 0 to 9 give the date part "dd.MM.yyyy".
        myDate = myDateHeure.substring(0, 10);
        // Characters 11 to 18 give the time part "HH:mm:ss", skipping the underscore.
        myHeure = myDateHeure.substring(11, 19);
        // Reorders into a 14-digit "yyyyMMddHHmmss" string, so these stamps sort in time order
        // when compared as plain text. One stamp serves every row renumbered in this pass.
        myDateHeureTime = myDate.substring(6, 10) + myDate.substring(3, 5) + myDate.substring(0, 2) +
                myHeure.substring(0, 2) + myHeure.substring(3, 5) + myHeure.substring(6, 8);

        //-------------------------------------------------------------------//
        //-- Modification en base de données des rayons courants           --//
        //-------------------------------------------------------------------//
        for (int i = 0; i < mItemArray.size(); i++) {
            //------------------------------------------//
            //-- Récupération de la position sur        //
            //-- l'écran et du nom du label             //
            //------------------------------------------//
            myNomLabel      = mItemArray.get(i).second.toString();
            // Only the text before the first "//" is used as the name to look up. A name without
            // "//" is used whole.
            int pos = myNomLabel.indexOf("//");
            if (pos != -1) {
                myNomLabel = myNomLabel.substring(0, pos);
            }

            //------------------------------------------//
            //-- Récupération du Rayon d'après le       //
            //-- nom du label                           //
            //------------------------------------------//
            myItemRayon     = mySQLiteInstructions.getRayonWithNom(myDataBase, myNomLabel, "");

            //------------------------------------------//
            //-- Mise à jour du Rayon s'il n'est pas    //
            //-- supprimé                               //
            //------------------------------------------//
            if ((myItemRayon != null) && (myItemRayon.getIsDeleted().equals(""))) {
                // Rows that are not found, or that carry a non-empty deleted marker, are skipped.
                // They still use up their index, so the positions of the rows that are kept can
                // have gaps.
                myIdRayon = myItemRayon.getId();
                // Positions are 1-based: the first item on screen gets 1.
                myPosLabel      = i + 1;

                myItemRayon.setPosLabel(myPosLabel);
                myItemRayon.setUpdateDate(myDate);
                myItemRayon.setUpdateTime(myHeure);
                myItemRayon.setUpdateDateTime(myDateHeureTime);

                // Passes c_label_do_not_update_deleted, where updateLabel passes
                // c_label_update_deleted. Only the position and update stamps were changed on the
                // row read above.
                mySQLiteInstructions.updateRayon(myDataBase, myIdRayon, myItemRayon, c_label_do_not_update_deleted);
            }
        }
        // The database is closed once, after the loop. So myDataBase must be open on entry, and it
        // is closed on return even when the list is empty.
        mySQLiteInstructions.close(myDataBase);
    }


    /*
     * To create the fragment view
     */
    @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container,
                              @Nullable Bundle savedInstanceState) {
        entry_log("");
        //-------------------------------------------------------------------//
        //-- Appel des méthodes parentes                                   --//
        //-------------------------------------------------------------------//
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /*
     * Override onResume
     */
    @Override
    public void onResume() {
        entry_log("");
        super.onResume();
    }


    /*
     * Surcharge de la méthode de base pour le layout de la fenêtre
     */
    @Override
    public void initLayout(View view) {
        entry_log("");
        //-------------------------------------------------------------------//
        //-- Appel des méthodes parentes                                   --//
        //-------------------------------------------------------------------//
        super.initLayout(view);
    }


    /*
     * Override onActivityCreated
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        entry_log("");
        //-------------------------------------------------------------------//
        //-- Appel des méthodes parentes                                   --//
        //-------------------------------------------------------------------//
        super.onActivityCreated(savedInstanceState);
    }


    /*
     * Création du menu flottant à droite de la barre titre
     * Mandatory in case of setHasOptionsMenu(true)
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        entry_log("");
        //-------------------------------------------------------------------//
        //-- Appel des méthodes parentes                                   --//
        //-------------------------------------------------------------------//
        super.onCreateOptionsMenu(menu, inflater);
    }


    /*
     * Prepare the Screen's standard options menu to be displayed
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        entry_log("");
        //-------------------------------------------------------------------//
        //-- Appel des méthodes parentes                                   --//
        //-------------------------------------------------------------------//
        super.onPrepareOptionsMenu(menu);
    }


    /*
     * This hook is called whenever an item in the options menu is selected
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        entry_log("");
        //-------------------------------------------------------------------//
        //-- Appel des méthodes parentes                                   --//
        //-------------------------------------------------------------------//
        return super.onOptionsItemSelected(item);
    }


    /*
     * Récupération du résultat d'une activité lancée
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        entry_log("");
        //-------------------------------------------------------------------//
        //-- Appel des méthodes parentes                                   --//
        //-------------------------------------------------------------------//
        super.onActivityResult(requestCode, resultCode, data);
    }


    /*
     * Préparation du RecyclerView pour la liste verticale
     */
    @Override
    protected void setupListRecyclerView(Context context) {
        // The parent setup runs first. The layout manager, adapter and drag item are then replaced
        // for Rayon rows.
        entry_log("");
        //-------------------------------------------------------------------//
        //-- Appel des méthodes parentes                                   --//
        //-------------------------------------------------------------------//
        super.setupListRecyclerView(context);

        //-------------------------------------------------------------------//
        //-- Réinitialisation du LayoutManager                             --//
        //-------------------------------------------------------------------//
        mDragListView.setLayoutManager(new LinearLayoutManager(context));

        //-------------------------------------------------------------------//
        //-- Ajout de l'adapter                                            --//
        //-------------------------------------------------------------------//
        listAdapter = new ItemAdapterRayon(context, mItemArray, R.layout.label_drag_item_list_rayon,
                                           R.id.imgDragButton, false);
        // Rows use R.layout.label_drag_item_list_rayon, and drags start from the
        // R.id.imgDragButton handle.
        mDragListView.setAdapter(listAdapter, true);

        // Items in the vertical list move only up and down.
        mDragListView.setCanDragHorizontally(false);
        // The custom drag view uses the same item layout, so the floating copy looks like a list
        // row.
        mDragListView.setCustomDragItem(new MyDragItem(context, R.layout.label_drag_item_list_rayon));
    }


    /*
     * Préparation du RecyclerView pour la grille verticale
     */
    @Override
    protected void setupGridVerticalRecyclerView(Context context) {
        // The parent setup is not called here, so the view is looked up directly when it is still
        // missing.
        entry_log("");

        //-------------------------------------------------------------------//
        //-- Recherche de l'élément DragListView dans l'arborescence       --//
        //-------------------------------------------------------------------//
        if (mDragListView == null) {
            // The context must be a LabelActivity; any other Context fails this cast.
            mDragListView = (DragListView)((LabelActivity)context).findViewById(R.id.dragListLabelFondEcran);
        }

        //-------------------------------------------------------------------//
        //-- Réinitialisation du LayoutManager                             --//
        //-------------------------------------------------------------------//
        mDragListView.setLayoutManager(new GridLayoutManager(context, 3));

        //-------------------------------------------------------------------//
        //-- Ajout de l'adapter                                            --//
        //-------------------------------------------------------------------//
        listAdapter = new ItemAdapterRayon(context, mItemArray, R.layout.label_drag_item_grid,
                                           R.id.item_layout, true);
        // Three columns. Grid cells use R.layout.label_drag_item_grid and can be dragged by the
        // whole R.id.item_layout.
        mDragListView.setAdapter(listAdapter, true);

        mDragListView.setCanDragHorizontally(true);
        // Null clears any custom drag item left by the list setup.
        mDragListView.setCustomDragItem(null);
    }


    /*
     * Préparation du RecyclerView pour la grille horizontale
     */
    @Override
    protected void setupGridHorizontalRecyclerView(Context context) {
        // The parent setup is not called here, so the view is looked up directly when it is still
        // missing.
        entry_log("");

        //-------------------------------------------------------------------//
        //-- Recherche de l'élément DragListView dans l'arborescence       --//
        //-------------------------------------------------------------------//
        if (mDragListView == null) {
            // The context must be a LabelActivity; any other Context fails this cast.
            mDragListView = (DragListView)((LabelActivity)context).findViewById(R.id.dragListLabelFondEcran);
        }

        //-------------------------------------------------------------------//
        //-- Réinitialisation du LayoutManager                             --//
        //-------------------------------------------------------------------//
        mDragListView.setLayoutManager(new GridLayoutManager(context, 3, LinearLayoutManager.HORIZONTAL, false));

        //-------------------------------------------------------------------//
        //-- Ajout de l'adapter                                            --//
        //-------------------------------------------------------------------//
        listAdapter = new ItemAdapterRayon(context, mItemArray, R.layout.label_drag_item_grid,
                                           R.id.item_layout, true);
        // Three rows scrolling sideways, using the same grid cell layout and whole-cell drag area
        // as the vertical grid.
        mDragListView.setAdapter(listAdapter, true);

        mDragListView.setCanDragHorizontally(true);
        // Null clears any custom drag item left by the list setup.
        mDragListView.setCustomDragItem(null);
    }


    /*
     * Initialisation des textes en fonction de la langue
     */
    @Override
    protected void initTextes() {
        // These fields hold resource ids, not text. getIdentifier returns 0 when a name is not
        // found, so a misspelled name gives 0 rather than an error.
        entry_log("");

        myHintForInputFiltrerLabel      = getResources().getIdentifier("@string/hintFiltrerRayon" ,"base-strings", myContext.getPackageName());
        myPopupTitleCreate              = getResources().getIdentifier("@string/titlePopupRayonCreate", "base-strings", myContext.getPackageName());
        myPopupTitleUpdate              = getResources().getIdentifier("@string/titlePopupRayonUpdate", "base-strings", myContext.getPackageName());
        myPopupTitleDelete              = getResources().getIdentifier("@string/titlePopupRayonDelete", "base-strings", myContext.getPackageName());
        myHintForInputNomLabel          = getResources().getIdentifier("@string/hintPopupRayon", "base-strings", myContext.getPackageName());
        myTextForHelpLabelEdit          = getResources().getIdentifier("@string/helpLabelEditRayon", "base-strings", myContext.getPackageName());
        myTextForHelpLabelDelete        = getResources().getIdentifier("@string/helpLabelDeleteRayon", "base-strings", myContext.getPackageName());
    }


    /*
     * Affichage de la fenêtre popup de saisie pour la création et la mise à jour d'un label
     */
    @Override
    public void displayPopupLabel( String nomLabel, String nomLabelOld, String idListeCourses, int posLabel,
                                   String title, String hint) {
        entry_log("");
        //-------------------------------------------------------------------//
        //-- Appel des méthodes parentes                                   --//
        //-------------------------------------------------------------------//
        super.displayPopupLabel(nomLabel, nomLabelOld, idListeCourses, posLabel, title, hint);
    }


    /*
     * Sauvegarde en base de données de la création et de la mise à jour d'un label
     */
    @Override
    public void savePopupLabel( String nomLabel, String nomLabelOld, String idListeCourses, String isDeleted) {
        entry_log("");
        //-------------------------------------------------------------------//
        //-- Appel des méthodes parentes                                   --//
        //-------------------------------------------------------------------//
        super.savePopupLabel(nomLabel, nomLabelOld, idListeCourses, isDeleted);
    }


    /*
     * Connexion à l'adapter pour les rayons
     */
    @Override
    public void setAdapter() {
        // Always rebuilds the vertical list adapter with the list item layout, whatever layout
        // manager is set at the time.
        entry_log("");
        //-------------------------------------------------------------------//
        //-- Nouvel ajout de l'adapter                                     --//
        //-------------------------------------------------------------------//
        listAdapter = new ItemAdapterRayon(myContext, mItemArray, R.layout.label_drag_item_list_rayon,
                                           R.id.imgDragButton, false);
        mDragListView.setAdapter(listAdapter, true);
        listAdapter.notifyDataSetChanged();
    }


    /*
     * Récupérer la liste des rayons en base de données
     */
    @Override
    public void getLabelsAll(ArrayList<HashMap<String, String>> labelList, int idLabel) {
        // The parent runs first, then Rayon rows are read into labelList. myDataBase must already
        // be open.
        entry_log("");
        //-------------------------------------------------------------------//
        //-- Appel des méthodes parentes                                   --//
        //-------------------------------------------------------------------//
        super.getLabelsAll(labelList, idLabel);

        mySQLiteInstructions.getRayonsAll(myDataBase, labelList);
    }


    /*
     * Insérer un rayon en base de données
     */
    @Override
    void insertLabel(Label item) {
        // Copies every field of the generic Label except the id into a new Rayon before inserting
        // it.
        entry_log("");
        myRayon                 = new Rayon();
        myRayon.setNomLabel(item.getNomLabel());
        myRayon.setPosLabel(item.getPosLabel());
        myRayon.setNomLabelOld(item.getNomLabelOld());
        myRayon.setIsDeleted(item.getIsDeleted());
        myRayon.setIdListeCourses(item.getIdListeCourses());
        myRayon.setUpdateDate(item.getUpdateDate());
        myRayon.setUpdateTime(item.getUpdateTime());
        myRayon.setUpdateDateTime(item.getUpdateDateTime());

        mySQLiteInstructions.insertRayon(myDataBase, myRayon);
    }


    /*
     * Récupérer un rayon en base de données
     */
    @Override
    Rayon getLabelWithNom(String nomLabel) {
        entry_log("");
        //------------------------------------------//
        //-- Récupération du Rayon d'après le       //
        //-- nom du label                           //
        //------------------------------------------//
        myRayon = new Rayon();
        // Returns the lookup result as it is, which can be null when no row has this name.
        myRayon = mySQLiteInstructions.getRayonWithNom(myDataBase, nomLabel, "");
        return myRayon;
    }


    /*
     * Mettre à jour un rayon en base de données
     */
    @Override
    void updateLabel(int idLabel, Label label) {
        // The id is set on the row and also passed to the update. c_label_update_deleted is passed
        // here, where renumbering passes c_label_do_not_update_deleted.
        entry_log("");
        myRayon                = new Rayon();
        myRayon.setId(idLabel);
        myRayon.setNomLabel(label.getNomLabel());
        myRayon.setPosLabel(label.getPosLabel());
        myRayon.setNomLabelOld(label.getNomLabelOld());
        myRayon.setIsDeleted(label.getIsDeleted());
        myRayon.setIdListeCourses(label.getIdListeCourses());
        myRayon.setUpdateDate(label.getUpdateDate());
        myRayon.setUpdateTime(label.getUpdateTime());
        myRayon.setUpdateDateTime(label.getUpdateDateTime());

        mySQLiteInstructions.updateRayon(myDataBase, idLabel, myRayon, c_label_update_deleted);
    }


    /*
     * Supprimer d'un rayon les produits associés (mise à jour de la base de données)
     */
    @Override
    void resetProduitsWithIdLabel(int idRayon, String idLabelBDD, String idLabelInit, String to_be_deleted) {
        entry_log("");
        mySQLiteInstructions.resetProduitsWithIdRayon(myDataBase, idRayon, idLabelBDD, idLabelInit, to_be_deleted);
    }


    /*
     * Supprimer un rayon de la base de données
     */
    @Override
    void removeLabelWithID(int idLabel) {
        entry_log("");
        mySQLiteInstructions.removeRayonWithID(myDataBase, idLabel);
    }


    /*
     * Supprimer d'un rayon ses produits associés (mise à jour de la base de données)
     */
    @Override
    void removeProduitWithIdLabel(int idRayon) {
        entry_log("");
        // Non assuré pour le moment
    }


    /*
     * Customiser la vue "drag" (Custom)
     */
    private static class MyDragItem extends DragItem {

        /**
         * Being static, the drag item holds no reference to the enclosing fragment.
         */
        public MyDragItem(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void onBindDragView(View clickedView, View dragView) {
            // Both views must contain R.id.tvNomLabel. The name is copied so the dragged copy
            // shows the same label.
            CharSequence text = ((TextView) clickedView.findViewById(R.id.tvNomLabel)).getText();
            ((TextView) dragView.findViewById(R.id.tvNomLabel)).setText(text);
            // Gives the floating view the list item background colour.
            dragView.setBackgroundColor(dragView.getResources().getColor(R.color.list_item_background));
        }
    }
}
