package com.syrorio.team.congelator;

import android.content.Context;
import android.support.v4.util.Pair;
import android.view.ViewGroup;

import com.syrorio.team.basededonnees.Label;
import com.syrorio.team.basededonnees.Magasin;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class manages the display of the magasin labels in a recyclerview.
 * @see ItemAdapterLabel
 *
 */
@SuppressWarnings("unused")
public class ItemAdapterMagasin extends ItemAdapterLabel implements ConstantesInterface, ConstantesBDDInterface {
    /**
     * Holds the last Magasin built or fetched by this adapter. Every insert, update and name
     * lookup replaces it, so it keeps no state from one call to the next.
     */
    private Magasin myMagasin;

    public ItemAdapterMagasin(Context context, ArrayList<Pair<Long, String>> itemList, int checkedLayoutId, int defaultLayoutId, boolean shouldSortList) {
        super(context, itemList, checkedLayoutId, defaultLayoutId, shouldSortList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder newViewHolder = super.onCreateViewHolder(parent, viewType);
        // Only the item view made by the parent is kept, wrapped in a fresh ViewHolder. Whatever
        // layout the parent inflated carries over through that view.
        ViewHolder vh = new ViewHolder(newViewHolder.itemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public long getUniqueItemId(int position) {
        // The id is the first element of the pair, not the position, so it stays with its row when
        // the list is sorted. A null first element would throw on unboxing.
        return mItemList.get(position).first;
    }

    @Override
    protected void initTextes(){
        // getIdentifier returns 0 when no resource matches the name and type, so any field set
        // here may hold 0 instead of a usable string id.
        myHintForInputFiltrerLabel  = mContext.getResources().getIdentifier("@string/hintFiltrerMagasin", "base-strings", mContext.getPackageName());
        myTextForNomColLabel        = mContext.getResources().getIdentifier("@string/textColMagasin", "base-strings", mContext.getPackageName());
        myPopupTitleCreate          = mContext.getResources().getIdentifier("@string/titlePopupMagasinCreate", "base-strings", mContext.getPackageName());
        myPopupTitleUpdate          = mContext.getResources().getIdentifier("@string/titlePopupMagasinUpdate", "base-strings", mContext.getPackageName());
        myPopupTitleDelete          = mContext.getResources().getIdentifier("@string/titlePopupMagasinDelete", "base-strings", mContext.getPackageName());
        myHintForInputNomLabel      = mContext.getResources().getIdentifier("@string/hintPopupMagasin", "base-strings", mContext.getPackageName());
        myTextForHelpLabelEdit      = mContext.getResources().getIdentifier("@string/helpLabelEditMagasin", "base-strings", mContext.getPackageName());
        myTextForHelpLabelDelete    = mContext.getResources().getIdentifier("@string/helpLabelDeleteMagasin", "base-strings", mContext.getPackageName());
    }

    /**
     * Edit dialog to create, modify or delete a magasin
     * @param dialogTitle           title of the dialog for the action
     * @param inputPopupLabelText   new label for the magasin
     * @param inputPopupLabelTextOld old label for the magasin
     * @param deleted               action on the magasin
     * @param idListeCourses        idListeCourse = 0 in "" or 0 in the listing, !=0 and != -1 in the listcourses
     */
    @Override
    public void displayPopupLabel(String dialogTitle, String inputPopupLabelText, String inputPopupLabelTextOld, int deleted, String isDeleted, String idListeCourses){
        // Passes every argument to the parent unchanged; the override only narrows the
        // documentation to magasins.
        super.displayPopupLabel(dialogTitle, inputPopupLabelText, inputPopupLabelTextOld, deleted, isDeleted, idListeCourses);
    }

    @Override
    public void savePopupLabel(String inputPopupLabelText, String inputPopupLabelTextOld, String deleted, String idListeCourses){
        // Arguments reach the parent in the order received: new text, old text, deleted, list id.
        super.savePopupLabel(inputPopupLabelText, inputPopupLabelTextOld, deleted, idListeCourses);
    }

    /**
     * getLabelsAll loads all the magasins
     *
     * @param itemList
     * @param posLabel = all, useless because no magasin number
     */
    @Override
    void getLabelsAll(ArrayList<HashMap<String, String>> itemList, int posLabel){
        // posLabel is only logged; every magasin is loaded whatever its value.
        entry_log("Label = "  + String.valueOf(posLabel));
        // instruction pour les magasins
        mySQLiteInstructions.getMagasinAll(myDataBase, itemList);
    }

    /**
     * insertLabel inserts a row of magasin
     *
     * @param label
     */
    @Override
    void insertLabel(Label label){
        // A new object on each call keeps values from an earlier insert or update out of this row.
        // Unlike updateLabel, no id is set here.
        myMagasin = new Magasin();
        myMagasin.setNomLabel(label.getNomLabel());
        myMagasin.setPosLabel(label.getPosLabel());
        myMagasin.setNomLabelOld(label.getNomLabelOld());
        myMagasin.setIsDeleted(label.getIsDeleted());
        myMagasin.setIdListeCourses(label.getIdListeCourses());
        myMagasin.setUpdateDate(label.getUpdateDate());
        myMagasin.setUpdateTime(label.getUpdateTime());
        myMagasin.setUpdateDateTime(label.getUpdateDateTime());

        // insertMagasin takes a Magasin, hence the field-by-field copy from the generic Label.
        mySQLiteInstructions.insertMagasin(myDataBase, myMagasin);
    }

    @Override
    Magasin getLabelWithNom(String nomlabel){
        myMagasin = new Magasin();
        // The object built on the line above is replaced by the query result. The caller gets
        // whatever getMagasinWithNom returns, and it is also kept in myMagasin.
        myMagasin = mySQLiteInstructions.getMagasinWithNom(myDataBase, nomlabel,"");
        return myMagasin;
    }

    /**
     * updateLabel updates a row of magasin
     *
     * @param id
     * @param label
     */
    @Override
    void updateLabel(int id, Label label){
        myMagasin = new Magasin();
        // The id is stored on the object and is also passed on its own to updateMagasin.
        myMagasin.setId(id);
        myMagasin.setNomLabel(label.getNomLabel());
        myMagasin.setPosLabel(label.getPosLabel());
        myMagasin.setNomLabelOld(label.getNomLabelOld());
        myMagasin.setIsDeleted(label.getIsDeleted());
        myMagasin.setIdListeCourses(label.getIdListeCourses());
        myMagasin.setUpdateDate(label.getUpdateDate());
        myMagasin.setUpdateTime(label.getUpdateTime());
        myMagasin.setUpdateDateTime(label.getUpdateDateTime());

        // c_label_update_deleted comes from the implemented constant interfaces. It is always
        // passed, whatever isDeleted the label carries.
        mySQLiteInstructions.updateMagasin(myDataBase, id, myMagasin, c_label_update_deleted);
    }

    /**
     * resetProduitsWithIdLabel resets the produits linked to the magasin
     *
     * @param id
     */
    @Override
    void resetProduitsWithIdLabel(int id, String newname, String oldname, String isDeleted){
        // id, both names and isDeleted go through unchanged; the magasin row itself is not
        // modified here.
        mySQLiteInstructions.resetProduitsWithIdMagasin(myDataBase, id, newname, oldname, isDeleted);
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
     * removeLabelWithID removes a row of magasin
     *
     * @param id
     */
    @Override
    void removeLabelWithID(int id){
        // Deletes only the magasin row. Linked produits are handled by resetProduitsWithIdLabel,
        // which this method does not call.
        mySQLiteInstructions.removeMagasinWithID(myDataBase, id);
    }
}
