/*
 * Adapts the label-editing adapter ItemAdapterLabel to categories. initTextes swaps in
 * category-specific string resource ids. The package-private hooks send listing, lookup, insert,
 * update, product reset and removal to the category methods of the inherited mySQLiteInstructions
 * on myDataBase. Insert and update copy each field of the generic Label into a Categorie before
 * the database call, and the popup methods only delegate to the superclass.
 */
package com.syrorio.team.congelator;

import android.content.Context;
import android.support.v4.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.syrorio.team.basededonnees.Categorie;
import com.syrorio.team.basededonnees.Label;

import java.util.ArrayList;
import java.util.HashMap;

public class ItemAdapterCategorie extends ItemAdapterLabel 
						   		  implements
						   				  ConstantesInterface, 
						   				  ConstantesBDDInterface {
	/**
	 * Scratch object rebuilt on each insert, update or lookup; it holds only the most recent one.
	 */
	private Categorie myCategorie;

	public ItemAdapterCategorie(Context 							pmyContext,
									   ArrayList<Pair<Long, String>> 	list, 
									   int 								layoutId, 
									   int 								grabHandleId, 
									   boolean 							dragOnLongPress) {
		
		// Every argument passes unchanged to ItemAdapterLabel.
		super(pmyContext, list, layoutId, grabHandleId, dragOnLongPress);
		
	}
	
	@Override  
    public ItemAdapterLabel.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { 
		ItemAdapterLabel.ViewHolder myItemAdapterViewHolder;
		// The superclass inflates the row; only its itemView is kept, wrapped in a new
		// ItemAdapterLabel.ViewHolder.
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
		// The stable id is the Long of the pair at that position, so ids must stay unique across
		// the list.
		return mItemList.get(position).first;
	}
	
	@Override
	protected void initTextes()
	{
		// Each field receives a resource id resolved by name through getIdentifier, which returns
		// 0 when the package has no resource of that name and type.
		myHintForInputFiltrerLabel	= mContext.getResources().getIdentifier("@string/hintFiltrerCategorie"				,	"base-strings"	, 	mContext.getPackageName());
		myTextForNomColLabel		= mContext.getResources().getIdentifier("@string/textColCategorie"					,	"base-strings"	, 	mContext.getPackageName());
		
		myPopupTitleCreate			= mContext.getResources().getIdentifier("@string/titlePopupCategorieCreate"			,	"base-strings"	, 	mContext.getPackageName());
		myPopupTitleUpdate			= mContext.getResources().getIdentifier("@string/titlePopupCategorieUpdate"			,	"base-strings"	, 	mContext.getPackageName());
		myPopupTitleDelete			= mContext.getResources().getIdentifier("@string/titlePopupCategorieDelete"			,	"base-strings"	, 	mContext.getPackageName());
		myHintForInputNomLabel		= mContext.getResources().getIdentifier("@string/hintPopupCategorie"					,	"base-strings"	, 	mContext.getPackageName());
		myTextForHelpLabelEdit		= mContext.getResources().getIdentifier("@string/helpLabelEditCategorie"			,	"base-strings"	, 	mContext.getPackageName());
		myTextForHelpLabelDelete	= mContext.getResources().getIdentifier("@string/helpLabelDeleteCategorie"			,	"base-strings"	, 	mContext.getPackageName());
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
public void displayPopupLabel(	String 	pmyTypeLabelPopup,
								String 	pmyNomLabel,
								String 	pmyNomLabelOld,
								int 	pmyPostitionlabel,
								String 	pmyTextHelpLabelEdit,
								String 	pmyTextHelpLabelDelete)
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
public void savePopupLabel(	String 	pmyTypeLabelPopup, 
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
		// pmyColumnIndex is only logged; the caller's list is passed to getCategoriesAll whatever
		// the index.
		mySQLiteInstructions.getCategoriesAll(myDataBase, pmyArrayListFiltered);
	}

	@Override
	void insertLabel(Label labelToInsert){
		// The copy includes IdListeCourses, a field the shopping-list variant does not copy.
		myCategorie = new Categorie();
		myCategorie.setNomLabel(labelToInsert.getNomLabel());
		myCategorie.setPosLabel(labelToInsert.getPosLabel());
		myCategorie.setNomLabelOld(labelToInsert.getNomLabelOld());
		myCategorie.setIsDeleted(labelToInsert.getIsDeleted());
		myCategorie.setIdListeCourses(labelToInsert.getIdListeCourses());
		myCategorie.setUpdateDate(labelToInsert.getUpdateDate());
		myCategorie.setUpdateTime(labelToInsert.getUpdateTime());
		myCategorie.setUpdateDateTime(labelToInsert.getUpdateDateTime());
		mySQLiteInstructions.insertCategorie(myDataBase, myCategorie);

	}

	@Override
	Categorie getLabelWithNom(String nomLabel){
		myCategorie = new Categorie();
		// The Categorie built on the line above is replaced by whatever getCategorieWithNom
		// returns, called with an empty third argument.
		myCategorie = mySQLiteInstructions.getCategorieWithNom(myDataBase, nomLabel, "");
		return myCategorie;
	}

	@Override
	void updateLabel(int idSelected, Label labelSelected) {
		// The id is set on the object and also passed on its own, together with
		// c_label_update_deleted, to updateCategorie.
		myCategorie = new Categorie();
		myCategorie.setId(idSelected);
		myCategorie.setNomLabel(labelSelected.getNomLabel());
		myCategorie.setPosLabel(labelSelected.getPosLabel());
		myCategorie.setNomLabelOld(labelSelected.getNomLabelOld());
		myCategorie.setIsDeleted(labelSelected.getIsDeleted());
		myCategorie.setIdListeCourses(labelSelected.getIdListeCourses());
		myCategorie.setUpdateDate(labelSelected.getUpdateDate());
		myCategorie.setUpdateTime(labelSelected.getUpdateTime());
		myCategorie.setUpdateDateTime(labelSelected.getUpdateDateTime());
		mySQLiteInstructions.updateCategorie(myDataBase, idSelected, myCategorie, c_label_update_deleted);
	}

	@Override
	void resetProduitsWithIdLabel(int myColumnIndex, String pmyTypeLabelPopup, String myNomLabel_New, String myDateTime){
		// Passes the category id, popup type, new name and timestamp to
		// resetProduitsWithIdCategorie, for the products tied to that category.
		mySQLiteInstructions.resetProduitsWithIdCategorie(myDataBase, myColumnIndex, pmyTypeLabelPopup, myNomLabel_New, myDateTime);
	}

	@Override
	void removeLabelWithID(int myColumnIndex){
		// Deletes the category row with that id through removeCategorieWithID.
		mySQLiteInstructions.removeCategorieWithID(myDataBase, myColumnIndex);
	}

	/**
	 * Empty body, so for categories this hook deletes no products.
	 */
	@Override
	void removeProduitWithIdLabel(int myColumnIndex) {
	}
}
