package com.syrorio.team.congelator;

import android.content.Context;
import android.support.v4.util.Pair;
import android.view.ViewGroup;

import com.syrorio.team.basededonnees.Label;
import com.syrorio.team.basededonnees.Rayon;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class manages the display of the rayon labels in a recyclerview.
 * @see ItemAdapterLabel
 *
 */
public class ItemAdapterRayon extends ItemAdapterLabel implements ConstantesInterface, ConstantesBDDInterface {
    /**
     * Holds the last Rayon built or fetched. Insert, update and name lookup each replace it, so it
     * keeps no state between calls.
     */
    private Rayon myRayon;

    public ItemAdapterRayon(Context context, ArrayList<Pair<Long, String>> itemList, int checkedLayoutId, int defaultLayoutId, boolean shouldSortList) {
        super(context, itemList, checkedLayoutId, defaultLayoutId, shouldSortList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder newViewHolder = super.onCreateViewHolder(parent, viewType);
        // Only the parent's item view survives, wrapped in a new ViewHolder. The layout the parent
        // inflated carries over through it.
        ViewHolder vh = new ViewHolder(newViewHolder.itemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public long getUniqueItemId(int position) {
        // Uses the pair's first element, not the position, so the id stays with its rayon after
        // sorting. A null first element throws when unboxed.
        return mItemList.get(position).first;
    }

    @Override
    protected void initTextes(){

        // getIdentifier returns 0 if no resource matches the name and type, so any of these fields
        // may hold 0 instead of a string id.
        myHintForInputFiltrerLabel  = mContext.getResources().getIdentifier("@string/hintFiltrerRayon", "base-strings", mContext.getPackageName());
        myTextForNomColLabel        = mContext.getResources().getIdentifier("@string/textColRayon", "base-strings", mContext.getPackageName());
        myPopupTitleCreate          = mContext.getResources().getIdentifier("@string/titlePopupRayonCreate", "base-strings", mContext.getPackageName());
        myPopupTitleUpdate          = mContext.getResources().getIdentifier("@string/titlePopupRayonUpdate", "base-strings", mContext.getPackageName());
        myPopupTitleDelete          = mContext.getResources().getIdentifier("@string/titlePopupRayonDelete", "base-strings", mContext.getPackageName());
        myHintForInputNomLabel      = mContext.getResources().getIdentifier("@string/hintPopupRayon", "base-strings", mContext.getPackageName());
        myTextForHelpLabelEdit      = mContext.getResources().getIdentifier("@string/helpLabelEditRayon", "base-strings", mContext.getPackageName());
        myTextForHelpLabelDelete    = mContext.getResources().getIdentifier("@string/helpLabelDeleteRayon", "base-strings", mContext.getPackageName());
    }

    /**
     * Edit dialog to create, modify or delete a rayon
     * @param dialogTitle           title of the dialog for the action
     * @param inputPopupLabelText   new label for the rayon
     * @param deleted            action on the rayon
     */
    @Override
    public void displayPopupLabel(String dialogTitle, String inputPopupLabelText, String inputPopupLabelTextOld, int deleted, String isDeleted, String idListeCourses){
        // Hands every argument to the parent unchanged; only the documentation is rayon-specific.
        super.displayPopupLabel(dialogTitle, inputPopupLabelText, inputPopupLabelTextOld, deleted, isDeleted, idListeCourses);
    }

    @Override
    public void savePopupLabel(String inputPopupLabelText, String deleted, String inputPopupLabelTextOld, String idListeCourses){
        // Arguments reach the parent in the order received: new text, deleted, old text, list id.
        super.savePopupLabel(inputPopupLabelText, deleted, inputPopupLabelTextOld, idListeCourses);
    }

    /**
     * getLabelsAll loads all the rayons
     *
     * @param itemList
     * @param posLabel = all, useless because no rayon number
     */
    @Override
    void getLabelsAll(ArrayList<HashMap<String, String>> itemList, int posLabel){
        // posLabel only appears in the log; all rayons are loaded.
        entry_log("Label = "  + String.valueOf(posLabel));
        // instruction pour les rayon
        mySQLiteInstructions.getRayonsAll(myDataBase, itemList);
    }

    /**
     * insertLabel inserts a row of rayon
     *
     * @param label
     */
    @Override
    void insertLabel(Label label){
        // A new object each call keeps earlier insert or update values out of this row. No id is
        // set, unlike updateLabel.
        myRayon = new Rayon();
        myRayon.setNomLabel(label.getNomLabel());
        myRayon.setPosLabel(label.getPosLabel());
        myRayon.setNomLabelOld(label.getNomLabelOld());
        myRayon.setIsDeleted(label.getIsDeleted());
        myRayon.setIdListeCourses(label.getIdListeCourses());
        myRayon.setUpdateDate(label.getUpdateDate());
        myRayon.setUpdateTime(label.getUpdateTime());
        myRayon.setUpdateDateTime(label.getUpdateDateTime());

        // insertRayon takes a Rayon, hence the copy of each Label field.
        mySQLiteInstructions.insertRayon(myDataBase, myRayon);
    }

    @Override
    Rayon getLabelWithNom(String nomlabel){
        myRayon = new Rayon();
        // The query result replaces the object made just above. Whatever getRayonWithNom returns
        // is returned and also kept in myRayon.
        myRayon = mySQLiteInstructions.getRayonWithNom(myDataBase, nomlabel,"");
        return myRayon;
    }

    /**
     * updateLabel updates a row of rayon
     *
     * @param id
     * @param label
     */
    @Override
    void updateLabel(int id, Label label){
        myRayon = new Rayon();
        // The id is set on the object and also given separately to updateRayon.
        myRayon.setId(id);
        myRayon.setNomLabel(label.getNomLabel());
        myRayon.setPosLabel(label.getPosLabel());
        myRayon.setNomLabelOld(label.getNomLabelOld());
        myRayon.setIsDeleted(label.getIsDeleted());
        myRayon.setIdListeCourses(label.getIdListeCourses());
        myRayon.setUpdateDate(label.getUpdateDate());
        myRayon.setUpdateTime(label.getUpdateTime());
        myRayon.setUpdateDateTime(label.getUpdateDateTime());

        // c_label_update_deleted, from the implemented constant interfaces, is always passed
        // whatever isDeleted the label holds.
        mySQLiteInstructions.updateRayon(myDataBase, id, myRayon, c_label_update_deleted);
    }

    /**
     * resetProduitsWithIdLabel resets the produits linked to the rayon
     *
     * @param id
     */
    @Override
    void resetProduitsWithIdLabel(int id, String newname, String oldname, String isDeleted){
        // id, both names and isDeleted pass through unchanged; the rayon row itself is not changed
        // here.
        mySQLiteInstructions.resetProduitsWithIdRayon(myDataBase, id, newname, oldname, isDeleted);
    }

    /**
     * removeProduitWithIdLabel is not necessary here
     *
     * @param id
     */
    @Override
    void removeProduitWithIdLabel(int id){
        // impossible car pas de retour dans la liste de course, initialize the abstract
    }

    /**
     * removeLabelWithID removes a row of rayon
     *
     * @param id
     */
    @Override
    void removeLabelWithID(int id){
        // Deletes just the rayon row. Linked produits are handled by resetProduitsWithIdLabel,
        // which this method does not call.
        mySQLiteInstructions.removeRayonWithID(myDataBase, id);
    }

}
