/*
 * Adapts the label-editing adapter ItemAdapterLabel to shopping lists. initTextes loads
 * shopping-list string resource ids, and the package-private hooks send listing, lookup, insert,
 * update, product reset and removal to the ListeCourses methods of the inherited
 * mySQLiteInstructions on myDataBase. Insert and update first copy the generic Label's fields into
 * a ListeCourses. displayPopupLabel and savePopupLabel only delegate to the superclass.
 */
package com.syrorio.team.congelator;

import android.content.Context;
import android.support.v4.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.syrorio.team.basededonnees.Label;
import com.syrorio.team.basededonnees.ListeCourses;

import java.util.ArrayList;
import java.util.HashMap;

public class ItemAdapterListeCourses extends ItemAdapterLabel 
						   		  implements
						   				  ConstantesInterface, 
						   				  ConstantesBDDInterface {

	/**
	 * Scratch object overwritten by each insert, update or lookup; it keeps only the last one.
	 */
	private ListeCourses myListeCourses;

	public ItemAdapterListeCourses(Context								pmyContext,
									   ArrayList<Pair<Long, String>> 	list,
									   int								layoutId,
									   int								grabHandleId,
									   boolean							dragOnLongPress) {
		
		// All arguments go unchanged to ItemAdapterLabel.
		super(pmyContext, list, layoutId, grabHandleId, dragOnLongPress);
		
	}
	
	@Override  
    public ItemAdapterLabel.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { 
		ItemAdapterLabel.ViewHolder myItemAdapterViewHolder;
		// The row is inflated by the superclass; its itemView is rewrapped in a new
		// ItemAdapterLabel.ViewHolder and the parent's holder is dropped.
		View view = super. onCreateViewHolder(parent, viewType).itemView;
		myItemAdapterViewHolder = new ItemAdapterLabel.ViewHolder(view);
		return myItemAdapterViewHolder;
	}

	@Override  
	public void onBindViewHolder(ItemAdapterLabel.ViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);
	}

	@Override  
	public long getUniqueItemId(int position) {
		// Stable id taken from the pair's Long at this position, so each Long must be unique in
		// the list.
		return mItemList.get(position).first;
	}
	
	@Override
	protected void initTextes()
	{
		// getIdentifier resolves each name at run time and yields 0 when the package holds no
		// matching resource of that name and type.
		myHintForInputFiltrerLabel	= mContext.getResources().getIdentifier("@string/hintFiltrerListeCourses"			,	"base-strings"	, 	mContext.getPackageName());
		myTextForNomColLabel		= mContext.getResources().getIdentifier("@string/textColListeCourses"				,	"base-strings"	, 	mContext.getPackageName());
		
		myPopupTitleCreate			= mContext.getResources().getIdentifier("@string/titlePopupListeCoursesCreate"		,	"base-strings"	, 	mContext.getPackageName());
		myPopupTitleUpdate			= mContext.getResources().getIdentifier("@string/titlePopupListeCoursesUpdate"		,	"base-strings"	, 	mContext.getPackageName());
		myPopupTitleDelete			= mContext.getResources().getIdentifier("@string/titlePopupListeCoursesDelete"		,	"base-strings"	, 	mContext.getPackageName());
		myHintForInputNomLabel		= mContext.getResources().getIdentifier("@string/hintPopupListeCourses"				,	"base-strings"	, 	mContext.getPackageName());
		myTextForHelpLabelEdit		= mContext.getResources().getIdentifier("@string/helpLabelEditListeCourses"			,	"base-strings"	, 	mContext.getPackageName());
		myTextForHelpLabelDelete	= mContext.getResources().getIdentifier("@string/helpLabelDeleteListeCourses"		,	"base-strings"	, 	mContext.getPackageName());
	}

//  ------------------------------------------------------------------------------------------
/**
	Affiche la popup de création / modification des labels
	@param pmyTypeLabelPopup : type de popup
	@param pmyNomLabel : valeur de l'EditText
	@param pmyNomLabelOld : valeur du label avant modification
	@param pmyPostitionlabel : position sélectionné de celui a supprimer
 	@param pmyTextHelpLabelEdit pour info sur la saisie dans l'editext
	@param pmyTextHelpLabelDelete pour info sur la suppressions eventuelle du label
	*/ 
	@Override
public void displayPopupLabel(	String  pmyTypeLabelPopup,
								String  pmyNomLabel,
								String  pmyNomLabelOld,
								int 	pmyPostitionlabel,
								String  pmyTextHelpLabelEdit,
								String  pmyTextHelpLabelDelete)
	{
//	appel de la méthode ancetre
	super.displayPopupLabel(pmyTypeLabelPopup,
							pmyNomLabel, 
							pmyNomLabelOld,
							pmyPostitionlabel,
							pmyTextHelpLabelEdit,
							pmyTextHelpLabelDelete);
	return;
	
	}

//  ------------------------------------------------------------------------------------------
/**
	Enregistre les labels dans la tables
	@param pmyTypeLabelPopup : type de popup
	@param pmyNomLabel : nom du nv label ou du label modifié
	@param pmyNomLabelOld : contient le nom du label avant modification   
	@param myCurrentDateTime : date et heure actuelle
*/
	@Override
public void savePopupLabel(	String  pmyTypeLabelPopup,
									String 	pmyNomLabel,
									String 	pmyNomLabelOld,
									String 	myCurrentDateTime
									)
{
//	appel de la méthode ancetre
	super.savePopupLabel(	pmyTypeLabelPopup,
							pmyNomLabel,
							pmyNomLabelOld,
							myCurrentDateTime);

	return;
	
	}

//  ------------------------------------------------------------------------------------------
	@Override
	void getLabelsAll(ArrayList<HashMap<String, String>> pmyArrayListFiltered, int pmyColumnIndex){
    	entry_log("Label = " +  String.valueOf(pmyColumnIndex));
		// The index is only logged; getListeCoursesAll receives the caller's list whatever its
		// value.
		mySQLiteInstructions.getListeCoursesAll(myDataBase, pmyArrayListFiltered);
	}

	@Override
	void insertLabel(Label labelToInsert){
		// Copies name, position, old name, deleted flag and the update date, time and date-time;
		// unlike the category version, no IdListeCourses is copied.
		myListeCourses = new ListeCourses();
		myListeCourses.setNomLabel(labelToInsert.getNomLabel());
		myListeCourses.setPosLabel(labelToInsert.getPosLabel());
		myListeCourses.setNomLabelOld(labelToInsert.getNomLabelOld());
		myListeCourses.setIsDeleted(labelToInsert.getIsDeleted());
		myListeCourses.setUpdateDate(labelToInsert.getUpdateDate());
		myListeCourses.setUpdateTime(labelToInsert.getUpdateTime());
		myListeCourses.setUpdateDateTime(labelToInsert.getUpdateDateTime());
		mySQLiteInstructions.insertListeCourses(myDataBase, myListeCourses);
	}

	@Override
	ListeCourses getLabelWithNom(String nomLabel){
		myListeCourses = new ListeCourses();
		// The freshly built ListeCourses is replaced by the result of getListeCoursesWithNom,
		// called with an empty third argument.
		myListeCourses = mySQLiteInstructions.getListeCoursesWithNom(myDataBase, nomLabel, "");
		return myListeCourses;
	}

	@Override
	void updateLabel(int idSelected, Label labelSelected) {
		myListeCourses = new ListeCourses();
		// The id is set on the object and also passed separately, with c_label_update_deleted, to
		// updateListeCourses.
		myListeCourses.setId(idSelected);
		myListeCourses.setNomLabel(labelSelected.getNomLabel());
		myListeCourses.setPosLabel(labelSelected.getPosLabel());
		myListeCourses.setNomLabelOld(labelSelected.getNomLabelOld());
		myListeCourses.setIsDeleted(labelSelected.getIsDeleted());
		myListeCourses.setUpdateDate(labelSelected.getUpdateDate());
		myListeCourses.setUpdateTime(labelSelected.getUpdateTime());
		myListeCourses.setUpdateDateTime(labelSelected.getUpdateDateTime());
		mySQLiteInstructions.updateListeCourses(myDataBase, idSelected, myListeCourses, c_label_update_deleted);
	}

	@Override
	void resetProduitsWithIdLabel(int myColumnIndex, String pmyTypeLabelPopup, String myNomLabel_New, String myDateTime){
		// Passes the list id, popup type, new name and timestamp to
		// resetProduitsWithIdListeCourses for the products attached to that list.
		mySQLiteInstructions.resetProduitsWithIdListeCourses(myDataBase, myColumnIndex, pmyTypeLabelPopup, myNomLabel_New, myDateTime);
	}

	@Override
	void removeLabelWithID(int myColumnIndex){
		// Deletes the shopping-list row with that id through removeListeCoursesWithID.
		mySQLiteInstructions.removeListeCoursesWithID(myDataBase, myColumnIndex);
	}



	/**
	 * Empty body, so for shopping lists this hook deletes no products.
	 */
	@Override
	void removeProduitWithIdLabel(int myColumnIndex) {
	}
}
