package com.syrorio.team.congelator;

import android.content.Context;
import android.support.v4.util.Pair;
import android.view.ViewGroup;

import com.syrorio.team.basededonnees.Label;
import com.syrorio.team.basededonnees.Rangement;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class manages the display of the rangement labels in a recyclerview.
 * @see ItemAdapterLabel
 *
 */
public class ItemAdapterRangement extends ItemAdapterLabel implements ConstantesInterface, ConstantesBDDInterface {
    /**
     * Holds the last Rangement built or fetched here. Each insert, update and name lookup
     * overwrites it, so it carries nothing over between calls.
     */
    private Rangement myRangement;

    public ItemAdapterRangement(Context context, ArrayList<Pair<Long, String>> itemList, int checkedLayoutId, int defaultLayoutId, boolean shouldSortList) {
        super(context, itemList, checkedLayoutId, defaultLayoutId, shouldSortList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder newViewHolder = super.onCreateViewHolder(parent, viewType);
        // A fresh ViewHolder wraps the item view the parent created. Only that view is reused, so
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
        // Returns the pair's first element rather than the position, so the id follows its
        // rangement through sorting. A null first element fails on unboxing.
        return mItemList.get(position).first;
    }

    @Override
    protected void initTextes(){
        // getIdentifier yields 0 when no resource has that name and type, so a field set here can
        // end up 0 rather than a valid string id.
        myHintForInputFiltrerLabel  = mContext.getResources().getIdentifier("@string/hintFiltrerRangement", "base-strings", mContext.getPackageName());
        myTextForNomColLabel        = mContext.getResources().getIdentifier("@string/textColRangement", "base-strings", mContext.getPackageName());
        myPopupTitleCreate          = mContext.getResources().getIdentifier("@string/titlePopupRangementCreate", "base-strings", mContext.getPackageName());
        myPopupTitleUpdate          = mContext.getResources().getIdentifier("@string/titlePopupRangementUpdate", "base-strings", mContext.getPackageName());
        myPopupTitleDelete          = mContext.getResources().getIdentifier("@string/titlePopupRangementDelete", "base-strings", mContext.getPackageName());
        myHintForInputNomLabel      = mContext.getResources().getIdentifier("@string/hintPopupRangement", "base-strings", mContext.getPackageName());
        myTextForHelpLabelEdit      = mContext.getResources().getIdentifier("@string/helpLabelEditRangement", "base-strings", mContext.getPackageName());
        myTextForHelpLabelDelete    = mContext.getResources().getIdentifier("@string/helpLabelDeleteRangement", "base-strings", mContext.getPackageName());
    }

    /**
     * Edit dialog to create, modify or delete a rangement
     * @param dialogTitle           title of the dialog for the action
     * @param inputPopupLabelText   new label for the rangement
     * @param deleted            action on the rangement
     */
    @Override
    public void displayPopupLabel(String dialogTitle, String inputPopupLabelText, String inputPopupLabelTextOld, int deleted, String isDeleted, String idListeCourses){
        // All arguments go to the parent as received; only the documentation is specific to
        // rangements.
        super.displayPopupLabel(dialogTitle, inputPopupLabelText, inputPopupLabelTextOld, deleted, isDeleted, idListeCourses);
    }

    @Override
    public void savePopupLabel(String inputPopupLabelText, String deleted, String inputPopupLabelTextOld, String idListeCourses){
        // Arguments reach the parent in the order received: new text, deleted, old text, list id.
        super.savePopupLabel(inputPopupLabelText, deleted, inputPopupLabelTextOld, idListeCourses);
    }

    /**
     * getLabelsAll loads all the rangements
     *
     * @param itemList
     * @param posLabel = all, useless because no rangement number
     */
    @Override
    void getLabelsAll(ArrayList<HashMap<String, String>> itemList, int posLabel){
        // posLabel is logged and otherwise ignored; all rangements are loaded.
        entry_log("Label = "  + String.valueOf(posLabel));
        // instruction pour les rangements
        mySQLiteInstructions.getRangementsAll(myDataBase, itemList);
    }

    /**
     * insertLabel inserts a row of rangement
     *
     * @param label
     */
    @Override
    void insertLabel(Label label){
        // A new object per call stops values from a previous insert or update leaking into this
        // row. No id is set, unlike updateLabel.
        myRangement = new Rangement();
        myRangement.setNomLabel(label.getNomLabel());
        myRangement.setPosLabel(label.getPosLabel());
        myRangement.setNomLabelOld(label.getNomLabelOld());
        myRangement.setIsDeleted(label.getIsDeleted());
        myRangement.setIdListeCourses(label.getIdListeCourses());
        myRangement.setUpdateDate(label.getUpdateDate());
        myRangement.setUpdateTime(label.getUpdateTime());
        myRangement.setUpdateDateTime(label.getUpdateDateTime());

        // insertRangement expects a Rangement, so each Label field is copied across.
        mySQLiteInstructions.insertRangement(myDataBase, myRangement);
    }

    @Override
    Rangement getLabelWithNom(String nomlabel){
        myRangement = new Rangement();
        // The query result replaces the object created just above. Whatever getRangementWithNom
        // returns is returned and also kept in myRangement.
        myRangement = mySQLiteInstructions.getRangementWithNom(myDataBase, nomlabel,"");
        return myRangement;
    }

    /**
     * updateLabel updates a row of rangement
     *
     * @param id
     * @param label
     */
    @Override
    void updateLabel(int id, Label label){
        myRangement = new Rangement();
        // The id goes on the object and is passed separately to updateRangement as well.
        myRangement.setId(id);
        myRangement.setNomLabel(label.getNomLabel());
        myRangement.setPosLabel(label.getPosLabel());
        myRangement.setNomLabelOld(label.getNomLabelOld());
        myRangement.setIsDeleted(label.getIsDeleted());
        myRangement.setIdListeCourses(label.getIdListeCourses());
        myRangement.setUpdateDate(label.getUpdateDate());
        myRangement.setUpdateTime(label.getUpdateTime());
        myRangement.setUpdateDateTime(label.getUpdateDateTime());

        // The constant c_label_update_deleted from the implemented interfaces is always passed,
        // regardless of the label's isDeleted value.
        mySQLiteInstructions.updateRangement(myDataBase, id, myRangement, c_label_update_deleted);
    }

    /**
     * resetProduitsWithIdLabel resets the produits linked to the rangement
     *
     * @param id
     */
    @Override
    void resetProduitsWithIdLabel(int id, String newname, String oldname, String isDeleted){
        // id, both names and isDeleted are forwarded unchanged; the rangement row itself is not
        // touched here.
        mySQLiteInstructions.resetProduitsWithIdRangement(myDataBase, id, newname, oldname, isDeleted);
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
     * removeLabelWithID removes a row of rangement
     *
     * @param id
     */
    @Override
    void removeLabelWithID(int id){
        // Removes only the rangement row. Linked produits are left to resetProduitsWithIdLabel,
        // which is not called from here.
        mySQLiteInstructions.removeRangementWithID(myDataBase, id);
    }

}
