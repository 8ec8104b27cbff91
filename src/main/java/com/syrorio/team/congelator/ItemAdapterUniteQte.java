package com.syrorio.team.congelator;

import android.content.Context;
import android.support.v4.util.Pair;
import android.view.ViewGroup;

import com.syrorio.team.basededonnees.Label;
import com.syrorio.team.basededonnees.UniteQte;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class manages the display of the uniteqte labels in a recyclerview.
 * @see ItemAdapterLabel
 *
 */
public class ItemAdapterUniteQte extends ItemAdapterLabel implements ConstantesInterface, ConstantesBDDInterface {
    /**
     * Holds the last UniteQte built or fetched here. Every insert, update and name lookup
     * overwrites it, so nothing carries over between calls.
     */
    private UniteQte myUniteQte;

    public ItemAdapterUniteQte(Context context, ArrayList<Pair<Long, String>> itemList, int checkedLayoutId, int defaultLayoutId, boolean shouldSortList) {
        super(context, itemList, checkedLayoutId, defaultLayoutId, shouldSortList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder newViewHolder = super.onCreateViewHolder(parent, viewType);
        // A fresh ViewHolder wraps the item view created by the parent. Only that view is kept, so
        // the parent's inflated layout carries over.
        ViewHolder vh = new ViewHolder(newViewHolder.itemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public long getUniqueItemId(int position) {
        // The id is the pair's first element, not the position, so it stays with its uniteqte when
        // the list is sorted. A null first element throws on unboxing.
        return mItemList.get(position).first;
    }

    @Override
    protected void initTextes(){
        // getIdentifier gives 0 when no resource has that name and type, so a field set here may
        // be 0 instead of a valid string id.
        myHintForInputFiltrerLabel  = mContext.getResources().getIdentifier("@string/hintFiltrerUniteQte", "base-strings", mContext.getPackageName());
        myTextForNomColLabel        = mContext.getResources().getIdentifier("@string/textColUniteQte", "base-strings", mContext.getPackageName());
        myPopupTitleCreate          = mContext.getResources().getIdentifier("@string/titlePopupUniteQteCreate", "base-strings", mContext.getPackageName());
        myPopupTitleUpdate          = mContext.getResources().getIdentifier("@string/titlePopupUniteQteUpdate", "base-strings", mContext.getPackageName());
        myPopupTitleDelete          = mContext.getResources().getIdentifier("@string/titlePopupUniteQteDelete", "base-strings", mContext.getPackageName());
        myHintForInputNomLabel      = mContext.getResources().getIdentifier("@string/hintPopupUniteQte", "base-strings", mContext.getPackageName());
        myTextForHelpLabelEdit      = mContext.getResources().getIdentifier("@string/helpLabelEditUniteQte", "base-strings", mContext.getPackageName());
        myTextForHelpLabelDelete    = mContext.getResources().getIdentifier("@string/helpLabelDeleteUniteQte", "base-strings", mContext.getPackageName());
    }

    /**
     * Edit dialog to create, modify or delete a uniteqte
     * @param dialogTitle           title of the dialog for the action
     * @param inputPopupLabelText   new label for the uniteqte
     * @param deleted            action on the uniteqte
     */
    @Override
    public void displayPopupLabel(String dialogTitle, String inputPopupLabelText, String inputPopupLabelTextOld, int deleted, String isDeleted, String idListeCourses){
        // Passes all arguments to the parent as received; the override only narrows the
        // documentation to uniteqtes.
        super.displayPopupLabel(dialogTitle, inputPopupLabelText, inputPopupLabelTextOld, deleted, isDeleted, idListeCourses);
    }

    @Override
    public void savePopupLabel(String inputPopupLabelText, String deleted, String inputPopupLabelTextOld, String idListeCourses){
        // Arguments reach the parent in the order received: new text, deleted, old text, list id.
        super.savePopupLabel(inputPopupLabelText, deleted, inputPopupLabelTextOld, idListeCourses);
    }

    /**
     * getLabelsAll loads all the uniteqtes
     *
     * @param itemList
     * @param posLabel = all, useless because no uniteqte number
     */
    @Override
    void getLabelsAll(ArrayList<HashMap<String, String>> itemList, int posLabel){
        // posLabel is only logged; every uniteqte is loaded whatever its value.
        entry_log("Label = "  + String.valueOf(posLabel));
        // instruction pour les uniteqte
        mySQLiteInstructions.getUniteQtesAll(myDataBase, itemList);
    }

    /**
     * insertLabel inserts a row of uniteqte
     *
     * @param label
     */
    @Override
    void insertLabel(Label label){
        // A new object per call keeps values from an earlier insert or update out of this row.
        // Unlike updateLabel, no id is set.
        myUniteQte = new UniteQte();
        myUniteQte.setNomLabel(label.getNomLabel());
        myUniteQte.setPosLabel(label.getPosLabel());
        myUniteQte.setNomLabelOld(label.getNomLabelOld());
        myUniteQte.setIsDeleted(label.getIsDeleted());
        myUniteQte.setIdListeCourses(label.getIdListeCourses());
        myUniteQte.setUpdateDate(label.getUpdateDate());
        myUniteQte.setUpdateTime(label.getUpdateTime());
        myUniteQte.setUpdateDateTime(label.getUpdateDateTime());

         // insertUniteQte takes a UniteQte, so each Label field is copied over.
         mySQLiteInstructions.insertUniteQte(myDataBase, myUniteQte);
    }

    @Override
    UniteQte getLabelWithNom(String nomlabel){
        myUniteQte = new UniteQte();
        // The query result replaces the object created on the line above. Whatever
        // getUniteQteWithNom returns is returned and also kept in myUniteQte.
        myUniteQte = mySQLiteInstructions.getUniteQteWithNom(myDataBase, nomlabel,"");
        return myUniteQte;
    }

    /**
     * updateLabel updates a row of uniteqte
     *
     * @param id
     * @param label
     */
    @Override
    void updateLabel(int id, Label label){
        myUniteQte = new UniteQte();
        // The id is stored on the object and also passed on its own to updateUniteQte.
        myUniteQte.setId(id);
        myUniteQte.setNomLabel(label.getNomLabel());
        myUniteQte.setPosLabel(label.getPosLabel());
        myUniteQte.setNomLabelOld(label.getNomLabelOld());
        myUniteQte.setIsDeleted(label.getIsDeleted());
        myUniteQte.setIdListeCourses(label.getIdListeCourses());
        myUniteQte.setUpdateDate(label.getUpdateDate());
        myUniteQte.setUpdateTime(label.getUpdateTime());
        myUniteQte.setUpdateDateTime(label.getUpdateDateTime());

        // The constant c_label_update_deleted from the implemented interfaces is always passed,
        // whatever the label's isDeleted value.
        mySQLiteInstructions.updateUniteQte(myDataBase, id, myUniteQte, c_label_update_deleted);
    }

    /**
     * resetProduitsWithIdLabel resets the produits linked to the uniteqte
     *
     * @param id
     */
    @Override
    void resetProduitsWithIdLabel(int id, String newname, String oldname, String isDeleted){
        // id, both names and isDeleted are forwarded unchanged; the uniteqte row itself is not
        // modified here.
        mySQLiteInstructions.resetProduitsWithIdUniteQte(myDataBase, id, newname, oldname, isDeleted);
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
     * removeLabelWithID removes a row of uniteqte
     *
     * @param id
     */
    @Override
    void removeLabelWithID(int id){
        // Removes only the uniteqte row. Linked produits are left to resetProduitsWithIdLabel,
        // which is not called here.
        mySQLiteInstructions.removeUniteQteWithID(myDataBase, id);
    }

}
