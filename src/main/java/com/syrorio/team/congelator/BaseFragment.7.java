package com.syrorio.team.congelator;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrorio.team.R;
import com.syrorio.team.blistes.ItemGeneric;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared base for the fragments that show the Courses, Produits and reference expandable lists and
 * the totals panel. It passes itself as the listener to the adapters it builds. Views are looked
 * up lazily from the activity, so every method here needs an attached activity.
 */
public class BaseFragment extends Fragment implements ConstantesInterface, ConstantesBDDInterface, ExpandableListAdapterGeneric.ListAdapterListener {
	protected Button myBtnTotaux = null;
	/** Indicateur pour afficher le montant du panier dans le bouton Totaux */	
	protected Boolean myDisplayMttPanier = Boolean.valueOf(true);
	/** Application content */
	protected MyApplicationContext myAppSave = null;
	/** Activity content */
	protected Context myContext = null;
	/** Calling app */
	protected String myWidgetCalling = "";
	/** Filtre sur les produits */
	protected String myActionFiltre = "";
	//panneau totaux sans barre
	protected LinearLayout lgTitreSansBarres = null;
	protected TextView tvNbProduitsTot_ = null;
	protected TextView tvNbSeparator___ = null;
	protected TextView tvMttProduitsTot = null;
	//panneau approvisionné/panier
	protected TextView tvNbProduits1____ = null;
	protected TextView tvNbSeparator1___ = null;
	protected TextView tvNbProduitsTot1_ = null;
	//panneau totaux avec barres
	protected LinearLayout lgTitreAvecBarres = null;
	protected TextView tvMttProduits1___ = null;
	protected TextView tvMttSeparator1_ = null;
	protected TextView tvMttProduitsTot1 = null;
	//preferences widget
	protected int myPrefFirstVisiblePositionCourses = 0;
	protected int myPrefFirstVisiblePositionProduits = 0;
	protected String myPrefDeviseCode = "";
	protected FrgViewByProduits__ myFrgViewByProduits_BF__ = null;
	/** Saved index group EnStock */
	protected int groupIndexEnStock____ = 0;
	/** Saved index group Alertes */
	protected int groupIndexAlertes____ = 0;
	/** Saved index group Courses */
	protected int groupIndexCourses____ = 0;
	/** Saved index group Produits */
	protected int groupIndexProduits___ = 0;
//affichage liste drawer
	protected ExpandableListAdapterCourses listAdapterCourses;
	protected ExpandableListAdapterProduits listAdapterProduits;
	protected ExpandableListAdapterProduitsRef listAdapterProduitRef;
	protected ExpandableListView expListViewCourses;
	protected ExpandableListView expListViewProduits;
	protected ExpandableListView expListViewProduitsRef;
	protected List<String> listGroupEnStock____;
	protected List<String> listGroupAlertes____;
	protected List<String> listGroupProduits___;
	protected List<String> listGroupCourses____;
	protected List<String> listGroupProduitsRef;
	protected HashMap<String, List<ItemGeneric>> hashmapChildEnStock____;
	protected HashMap<String, List<ItemGeneric>> hashmapChildAlertes____;
	protected HashMap<String, List<ItemGeneric>> hashmapChildProduits___;
	protected HashMap<String, List<ItemGeneric>> hashmapChildCourses____;
	protected HashMap<String, List<ItemGeneric>> hashmapChildProduitsRef;
	protected LinkedHashMap<String, String> listGroupIsStriked;
	protected LinkedHashMap<String, String> listGroupMyProducts;
	/** Saved index top scroll position Courses */
	protected int indexScrollPositionListeTopCourses = 0;
	/** Saved index current scroll position Courses */
	protected int indexScrollPositionListeCurCourses = 0;

//Réalise la MAJ du libellé du bouton Totaux à partir des item fournis
	public void afficheQtePrixTotalListe (HashMap<String, List<ItemGeneric>> p_hmListe) {
		entry_log("");
		//Indicateurs
		Double myRes1 = 0.0;
		Boolean myDisplayR1 = false;
		Boolean myDisplayR2 = false;
		Boolean myDisplayPourSaisir = false;
		//Resultats
		String myRes2 = "0.00";
		int myNbRes1 = 0;
		String myMttRes1 = "0.00";
		int myNbRes2 = 0;
		//Récup données
		for (Map.Entry<String, List<ItemGeneric>> myEntry : p_hmListe.entrySet()) {
			String myGroupTitle = myEntry.getKey();
			List<ItemGeneric> myListItem = myEntry.getValue();
			int myNbItem = myListItem.size();
			for (int i = 0; i < myNbItem; i++) {
			  Double myPrix;
			  int myQtePanier = myListItem.get(i).getQtePanierAvec();
			  myNbRes2 += myQtePanier;
			  String myPrixItem = myListItem.get(i).getPrix();
			  if (myPrixItem == null) {
				  myPrixItem = "0.00";
			  }
			  try {
				// The amount is quantity times price. For example, quantity 2 at "1.50" gives 3.0.
				// A null or unparsable price counts as 0, so one bad item does not stop the total.
				myPrix = myQtePanier * Double.valueOf(myPrixItem);
			  }
			  catch (Exception e) {
				  myPrix = 0.0;
			  }
			  String myMttItem = myPrix.toString();
			  myMttRes1 = addDecimal(myMttRes1, myMttItem, 1);
			  // getIsStriked must not return null, or equals throws. Only "X" moves the item into
			  // the striked totals.
			  Boolean myIsStriked = Boolean.valueOf(myListItem.get(i).getIsStriked().equals("X"));
			  if (myIsStriked) {
				  myDisplayR2 = true;
				  myNbRes1 += myQtePanier;
				  myRes2 = addDecimal(myRes2, myMttItem, 1);
			  }
			}
		}
		
		String myRes4 = myPrefDeviseCode;
		// The plural label is used only above 1, so 0 and 1 get the singular.
		String myRes5 = (myNbRes2 > 1) ?
				getResources().getString(getResources().getIdentifier("@string/titreProduits",
							"base-strings", getActivity().getPackageName()))
				:
				getResources().getString(getResources().getIdentifier("@string/titreProduit",
							"base-strings", getActivity().getPackageName()));
		String myRes6 = (myNbRes1 > 1) ?
				getResources().getString(getResources().getIdentifier("@string/titreProduits",
							"base-strings", getActivity().getPackageName()))
				:
				getResources().getString(getResources().getIdentifier("@string/titreProduit",
							"base-strings", getActivity().getPackageName()));

		// Views are fetched once and kept in fields. The lookup is redone while any key view is
		// still null.
		if (lgTitreSansBarres == null
				|| lgTitreAvecBarres == null
				|| tvNbProduitsTot_ == null) {
			lgTitreSansBarres = (LinearLayout) getActivity().findViewById(R.id.lgTitreSansBarres);
			tvNbProduitsTot_ = (TextView) getActivity().findViewById(R.id.tvNbProduitsTot);
			tvNbSeparator___ = (TextView) getActivity().findViewById(R.id.tvNbSeparator);
			tvMttProduitsTot = (TextView) getActivity().findViewById(R.id.tvMttProduitsTot);
			lgTitreAvecBarres = (LinearLayout) getActivity().findViewById(R.id.lgTitreAvecBarres);
			tvNbProduits1____ = (TextView) getActivity().findViewById(R.id.tvNbProduits1);
			tvNbSeparator1___ = (TextView) getActivity().findViewById(R.id.tvNbSeparator1);
			tvNbProduitsTot1_ = (TextView) getActivity().findViewById(R.id.tvNbProduitsTot1);
			tvMttProduits1___ = (TextView) getActivity().findViewById(R.id.tvMttProduits1);
			tvMttSeparator1_ = (TextView) getActivity().findViewById(R.id.tvMttSeparator1);
			tvMttProduitsTot1 = (TextView) getActivity().findViewById(R.id.tvMttProduitsTot1);
		}
		//Si nécessaire
		if (tvNbProduitsTot_ == null) return;

		// With no striked item, the plain panel is shown. As soon as one item is striked, the
		// barred "striked / total" panel replaces it.
		if (! myDisplayR2) { //Affichage "classique" sinon barré
			tvNbProduitsTot_.setText(String.valueOf(myNbRes2) + " " + myRes5);
			tvNbSeparator___.setText("  ");
			tvMttProduitsTot.setText(myMttRes1 + " " + myPrefDeviseCode);
			lgTitreSansBarres.setVisibility(View.VISIBLE);
			lgTitreAvecBarres.setVisibility(View.GONE);
		} else {
			lgTitreSansBarres.setVisibility(View.GONE);
			lgTitreAvecBarres.setVisibility(View.VISIBLE);
			tvNbProduits1____.setText(String.valueOf(myNbRes1));
			tvNbSeparator1___.setText(" / ");
			tvNbProduitsTot1_.setText(String.valueOf(myNbRes2));
			tvMttProduits1___.setText(myRes2 + " " + myPrefDeviseCode);
			tvMttSeparator1_.setText(" / ");
			tvMttProduitsTot1.setText(myMttRes1);
		}

		
		//Bouton totaux si affiché
		if (myBtnTotaux == null) myBtnTotaux = (Button)getActivity().findViewById(R.id.btnTotaux);
		// When the amount is shown, the button reads "striked amount currency / total amount".
		// With nothing striked, that is "0.00 currency / total".
		if (myBtnTotaux != null) {
			 //Mise à jour bouton
			 if (myDisplayMttPanier) myBtnTotaux.setText(myRes2 + " " + myPrefDeviseCode + " / " + myMttRes1);
			 else myBtnTotaux.setText(String.valueOf(myNbRes1) + " / " + String.valueOf(myNbRes2));
		}
	}

	public void updateQteTotalPortions (ItemGeneric p_item, int p_nbPortions) {
		entry_log("");
	}
	
	//Actualise le libellé du bouton Totaux en fonction de l'item modifié
//en paramètre
	public void updateQtePrixTotalListe (ItemGeneric p_item, int p_Sens) {
		entry_log("");
		//Variables pour calcul
		String myDevise = myPrefDeviseCode;
		Double myRes1 = Double.valueOf(0.0);
		//Indicateurs
		Boolean myDisplayR1 = false;
		Boolean myDisplayR2 = false;
		Boolean myDisplayPourSaisir = false;
		//Resultats
		String myRes2 = "0.00";
		int myNbRes1 = 0;
		String myMttRes1 = "0.00";
		int myNbRes2 = 0;
		String myRes4 = "";
		String myRes5 = "";
		String myRes6 = "";
		
		//Si nécessaire
		
		if (lgTitreSansBarres == null || lgTitreAvecBarres == null || tvNbProduitsTot_ == null) {
			lgTitreSansBarres = (LinearLayout) getActivity().findViewById(R.id.lgTitreSansBarres);
			tvNbProduitsTot_ = (TextView) getActivity().findViewById(R.id.tvNbProduitsTot);
			tvNbSeparator___ = (TextView) getActivity().findViewById(R.id.tvNbSeparator);
			tvMttProduitsTot = (TextView) getActivity().findViewById(R.id.tvMttProduitsTot);
			lgTitreAvecBarres = (LinearLayout) getActivity().findViewById(R.id.lgTitreAvecBarres);
			tvNbProduits1____ = (TextView) getActivity().findViewById(R.id.tvNbProduits1);
			tvNbSeparator1___ = (TextView) getActivity().findViewById(R.id.tvNbSeparator1);
			tvNbProduitsTot1_ = (TextView) getActivity().findViewById(R.id.tvNbProduitsTot1);
			tvMttProduits1___ = (TextView) getActivity().findViewById(R.id.tvMttProduits1);
			tvMttSeparator1_ = (TextView) getActivity().findViewById(R.id.tvMttSeparator1);
			tvMttProduitsTot1 = (TextView) getActivity().findViewById(R.id.tvMttProduitsTot1);
		}
		//Si nécessaire
		if (tvNbProduitsTot_ == null) return;

		int myQte = p_item.getQtePanierAvec();
		String myPrix = p_item.getPrix();
		if (myPrix == null) myPrix = "0.00";
		try {
			myRes1 = Double.valueOf(myPrix);
		}
		catch (Exception e) {
			myRes1 = 0.0;
		}
		if (lgTitreSansBarres.getVisibility() == View.VISIBLE) {
			//Nombre
			int iDeb = tvNbProduitsTot_.getText().toString().indexOf(" ");
			String mySubString = tvNbProduitsTot_.getText().toString().substring(0,iDeb);
			myRes4 = mySubString;
			myNbRes1 = Integer.valueOf(myRes4);
			//Mtt
			iDeb = tvMttProduitsTot.getText().toString().indexOf(" ");
			mySubString = tvMttProduitsTot.getText().toString().substring(0,iDeb);
			myRes4 = mySubString;
			//Incrément
			myNbRes2 = myNbRes1 + p_Sens;
			myNbRes1 = 0;
			// Only the unit price is applied, with p_Sens as the factor. The item quantity read
			// above is not used in this update.
			myMttRes1 = addDecimal(myRes4, myPrix, p_Sens);
		} else {
			//Nombre
			myNbRes1 = Integer.valueOf(tvNbProduits1____.getText().toString());
			// In the barred panel, the counts are written as bare numbers without a label, so the
			// whole text parses.
			myNbRes2 = Integer.valueOf(tvNbProduitsTot1_.getText().toString());
			//Mtt barré
			int iDeb = tvMttProduits1___.getText().toString().indexOf(" ");
			// The striked amount carries the currency suffix and is cut at the space. The total
			// amount next to it is written without the currency, so its whole text is used.
			String mySubString = tvMttProduits1___.getText().toString().substring(0,iDeb);
			myRes4 = mySubString;
			//Mtt total
			String myMttTot = tvMttProduitsTot1.getText().toString();
			//Incrément
			if (! p_item.getIsStriked().equals("")) {
				myNbRes1 += p_Sens;
				myRes2 = addDecimal(myRes4, myPrix, p_Sens);
			} else {
				myRes2 = myRes4;
			}
			myMttRes1 = addDecimal(myMttTot, myPrix, p_Sens);
			myNbRes2 += p_Sens;
		}
		
		myRes5 = (myNbRes2 > 1) ?
				getResources().getString(getResources().getIdentifier("@string/titreProduits",
							"base-strings", getActivity().getPackageName()))
				:
				getResources().getString(getResources().getIdentifier("@string/titreProduit",
							"base-strings", getActivity().getPackageName()));

		myRes6 = (myNbRes1 > 1) ?
				getResources().getString(getResources().getIdentifier("@string/titreProduits",
							"base-strings", getActivity().getPackageName()))
				:
				getResources().getString(getResources().getIdentifier("@string/titreProduit",
							"base-strings", getActivity().getPackageName()));
		//MAJ libellé
		if (lgTitreSansBarres.getVisibility() == View.VISIBLE) {
			tvNbProduitsTot_.setText(String.valueOf(myNbRes2) + " " + myRes5);
			tvNbSeparator___.setText("  ");
			tvMttProduitsTot.setText(myMttRes1 + " " + myPrefDeviseCode);
		} else {
			tvNbProduits1____.setText(String.valueOf(myNbRes1));
			tvNbSeparator1___.setText(" / ");
			tvNbProduitsTot1_.setText(String.valueOf(myNbRes2));
			tvMttProduits1___.setText(myRes2 + " " + myPrefDeviseCode);
			tvMttSeparator1_.setText(" / ");
			tvMttProduitsTot1.setText(myMttRes1);
		}
		
		//Bouton totaux si affiché
		if (myBtnTotaux == null) myBtnTotaux = (Button)getActivity().findViewById(R.id.btnTotaux);
		if (myBtnTotaux != null) {
			 //Mise à jour bouton
			 if (myDisplayMttPanier) myBtnTotaux.setText(myRes2 + " " + myPrefDeviseCode + " / " + myMttRes1);
			 else myBtnTotaux.setText(String.valueOf(myNbRes1) + " / " + String.valueOf(myNbRes2));
		}
	}

	/**
	 * Manage expanded groups in ExpandableList
	 * @param p_view : the expandable list
	 * @param p_callingApp : calling app to know if we expand everithing rather than saved state
	 * @param p_mapStateExpand : memorised states of the groups coming from DB
	 * @param p_saveIndexScrollCur : saved current top position of the list
	 * @param p_saveIndexScrollTop : saved top position of the fitst element in the list
	 * @param p_expand : expand (true) or collapse (false) the groups without memorised state
	 */
	public void restoreExpandedGroupsBase(ExpandableListView p_view, String  p_callingApp,
			HashMap<String, String> p_mapStateExpand, int p_saveIndexScrollCur, int p_saveIndexScrollTop, boolean p_expand) {
		entry_log("### p_saveIndexScrollTop = " + p_saveIndexScrollTop);

		if (p_view == null) return;
		if (p_view.getExpandableListAdapter() == null) return;
		
		int myNbGroupes = p_view.getExpandableListAdapter().getGroupCount();
		
		// When opened from a widget or a search, only the first group is expanded. The method
		// returns before any saved state or scroll position is applied. A failure, such as having
		// no group 0, is only logged.
		boolean myParamCalling = (p_callingApp.equals("widgetSearch")) || (p_callingApp.equals("widgetMicro_")) || (p_callingApp.equals("appliSearch_"))
				 ;

		if (myParamCalling){
			try {
				p_view.expandGroup(0);//Déplie le premier groupe au retour du widget ou de la recherche
			}
			catch (Exception e) {
				entry_log(e.toString());
			}
			return;
		}

		// A null map is treated like an empty one, so every group follows p_expand.
		boolean myListeNotEmpty = (p_mapStateExpand != null);
		int myNbMemos = 0;
		if (myListeNotEmpty) {
			myNbMemos = p_mapStateExpand.size();
		}
		// With no groups there is nothing to expand, and the scroll position is not restored
		// either.
		if (myNbGroupes == 0) return;
		//Si pas de groupe memorisé : tout déplier ou tout replier
		if (myNbMemos == 0) {
			for (int i = 0; i < myNbGroupes; i++) {
				if (p_expand)
					p_view.expandGroup(i);
				else
					p_view.collapseGroup(i);
			}
		} else {
			for (int i = 0; i < myNbGroupes; i++) {
				String myGroupTitle = p_view.getExpandableListAdapter().getGroup(i).toString();
				// Any suffix from "//" on is dropped, so the title matches the key saved in the
				// state map.
				int iDeb = myGroupTitle.indexOf("//");
				if (iDeb != -1) myGroupTitle = myGroupTitle.substring(0,iDeb);
				Boolean myIsExpanded = p_mapStateExpand.containsKey(myGroupTitle);
				if (myIsExpanded) {
					// Any stored value other than "true" collapses the group.
					myIsExpanded = p_mapStateExpand.get(myGroupTitle).equals("true");
					if (myIsExpanded) {
						p_view.expandGroup(i);
					}
					else {
						p_view.collapseGroup(i);
					}
				} else
					if (p_expand)
						p_view.expandGroup(i);
					else
						p_view.collapseGroup(i);
			}
		}
		entry_log("<###> p_saveIndexScrollCur = " + p_saveIndexScrollCur);
		entry_log("<###> p_saveIndexScrollTop = " + p_saveIndexScrollTop);
		// Flat positions depend on which groups are open. The scroll position is therefore
		// restored only after the expand state is applied.
		p_view.setSelectionFromTop(p_saveIndexScrollCur, p_saveIndexScrollTop);//restore scroll position of the list with top intem
	}

	/**
	 * Update data display from pre-filled list (no DB access so no order updated if modified)<br />
	 * @param	p_collapse : state passed to restoreExpandedGroupsAll
	 * @param	p_itemCdeNew : not used
	 * @return	Nothing
	 */
	protected void updateListData(Boolean p_collapse, ItemGeneric p_itemCdeNew) {
		entry_log("+++ UPDATE sans base +++");
		
		//Initialise si nécessaire
		if (expListViewCourses == null) expListViewCourses = (ExpandableListView) getActivity().findViewById(R.id.lvExpCourses);
		if (expListViewProduits == null) expListViewProduits = (ExpandableListView) getActivity().findViewById(R.id.lvExpProduits);
		//Avant tout : récupération du filtre depuis l'application
		myActionFiltre = myAppSave.getSaveActionFiltre();
		//Sauve les états et index des listes
		saveExpandedGroupsAll(false);//crée la liste des groupes à afficher / fermer pour les restaurer
		//Récupère les listes et initialise les maps d'attributs correspondants
		getSavedListData();
		
		if (expListViewCourses != null) {
			listAdapterCourses = new ExpandableListAdapterCourses(myContext, this, listGroupCourses____, hashmapChildCourses____, listGroupIsStriked);
			expListViewCourses.setAdapter(listAdapterCourses);
			listAdapterCourses.notifyDataSetChanged();
		}
		if (expListViewProduits != null) {
			// An unknown filter creates no new adapter, so the previous adapter, or null, is set
			// again. For the Alertes and Stock filters, listGroupProduits___ becomes the same list
			// object as the filtered groups.
			switch (myActionFiltre) {
			case "filtreAlertes":
				groupIndexProduits___ = groupIndexAlertes____;
				listAdapterProduits = new ExpandableListAdapterProduits(myContext, this, myActionFiltre, listGroupAlertes____, hashmapChildAlertes____);
				listGroupProduits___ = listGroupAlertes____;
				break;
			case "filtreStock":
				groupIndexProduits___ = groupIndexEnStock____;
				listAdapterProduits = new ExpandableListAdapterProduits(myContext, this, myActionFiltre, listGroupEnStock____, hashmapChildEnStock____);
				listGroupProduits___ = listGroupEnStock____;
				break;
			case "filtreTousProduits":
				listAdapterProduits = new ExpandableListAdapterProduits(myContext, this, myActionFiltre, listGroupProduits___, hashmapChildProduits___);
				break;
			}
			
			expListViewProduits.setAdapter(listAdapterProduits);
			listAdapterProduits.notifyDataSetChanged();
		}
		//Expand or collapse regarding to calling app
		myWidgetCalling = myAppSave.getSaveCallingApp();
		Boolean myCallingMain = true;
		if (myWidgetCalling.equals("widgetSearch") || (myWidgetCalling.equals("widgetMicro_")) || (myWidgetCalling.equals("appliSearch_")))
			myCallingMain = false;
		// A widget or search caller always passes true, whatever p_collapse is.
		if (myCallingMain) restoreExpandedGroupsAll(p_collapse); else restoreExpandedGroupsAll(true);

		//Affichage Totaux (pour Afficher Totaux dans le bouton)
		afficheQtePrixTotalListe(hashmapChildCourses____);
	}
	
	/**
	 * Same steps as updateListData. Afterwards, both lists are scrolled back to the first visible
	 * positions kept in the preference fields.
	 */
	protected void refreshListData (Boolean p_collapse) {
		entry_log("+++ REFRESH sans base +++");
		//Initialise si nécessaire
		if (expListViewCourses == null) expListViewCourses = (ExpandableListView) getActivity().findViewById(R.id.lvExpCourses);
		if (expListViewProduits == null) expListViewProduits = (ExpandableListView) getActivity().findViewById(R.id.lvExpProduits);
		
		entry_log("### restore produits myPrefFirstVisiblePositionProduits = " + myPrefFirstVisiblePositionProduits);

		//Avant tout : récupération du filtre depuis l'application
		myActionFiltre = myAppSave.getSaveActionFiltre();
		//Sauve les états et index des listes
		saveExpandedGroupsAll(false);//crée la liste des groupes à afficher / fermer pour les restaurer
		//Récupère les listes et initialise les maps d'attributs correspondants
		getSavedListData();
		
		if (expListViewCourses != null) {
			listAdapterCourses = new ExpandableListAdapterCourses(myContext, this, listGroupCourses____, hashmapChildCourses____, listGroupIsStriked);
			expListViewCourses.setAdapter(listAdapterCourses);
			listAdapterCourses.notifyDataSetChanged();
		}
		if (expListViewProduits != null) {
			switch (myActionFiltre) {
			case "filtreAlertes":
				groupIndexProduits___ = groupIndexAlertes____;
				listAdapterProduits = new ExpandableListAdapterProduits(myContext, this, myActionFiltre, listGroupAlertes____, hashmapChildAlertes____);
				listGroupProduits___ = listGroupAlertes____;
				break;
			case "filtreStock":
				groupIndexProduits___ = groupIndexEnStock____;
				listAdapterProduits = new ExpandableListAdapterProduits(myContext, this, myActionFiltre, listGroupEnStock____, hashmapChildEnStock____);
				listGroupProduits___ = listGroupEnStock____;
				break;
			case "filtreTousProduits":
				listAdapterProduits = new ExpandableListAdapterProduits(myContext, this, myActionFiltre, listGroupProduits___, hashmapChildProduits___);
				break;
			}

			expListViewProduits.setAdapter(listAdapterProduits);
			listAdapterProduits.notifyDataSetChanged();
		}
		//Expand or collapse regarding to calling app
		myWidgetCalling = myAppSave.getSaveCallingApp();
		Boolean myCallingMain = true;
		
		if (myWidgetCalling.equals("widgetSearch") || (myWidgetCalling.equals("widgetMicro_")) || (myWidgetCalling.equals("appliSearch_")))
			myCallingMain = false;
		if (myCallingMain) restoreExpandedGroupsAll(p_collapse); else restoreExpandedGroupsAll(true);
		//Retour à la position de scroll saisie dans Application
			if (expListViewProduits != null) {
				expListViewProduits.setSelection(myPrefFirstVisiblePositionProduits);
				expListViewProduits.setSelectionFromTop(myPrefFirstVisiblePositionProduits, 0);
			}
			if (expListViewCourses != null) {
				expListViewCourses.setSelection(myPrefFirstVisiblePositionCourses);
				expListViewCourses.setSelectionFromTop(myPrefFirstVisiblePositionCourses, 0);//all the list is scrolled
			}

		//Affichage des Totaux dans le bouton
		afficheQtePrixTotalListe(hashmapChildCourses____);
	}

	/** 
	 * This is for the listes for referencement.
	 * Manage expanded groups in ExpandableList
	 * @param p_collapse	: state passed to restoreExpandedGroupsAllRef
	 * @return void
	 ***/
	protected void refreshListDataRef(Boolean p_collapse) {
		entry_log("");
		// The Ref view is not null-checked here, so the layout must contain lvExpProduitsRef.
		if (expListViewProduitsRef == null) expListViewProduitsRef = (ExpandableListView) getActivity().findViewById(R.id.lvExpProduitsRef);
		saveExpandedGroupsAllRef(false);//crée la liste des groupes à afficher / fermer pour les restaurer
		getSavedListDataRef();//Récupère les listes et initialise les maps d'attributs correspondants
		
		// The adapter is rebuilt from the lists just reloaded, and the view is given the new
		// adapter.
		listAdapterProduitRef = new ExpandableListAdapterProduitsRef(myContext, listGroupProduitsRef, hashmapChildProduitsRef, listGroupMyProducts);
		expListViewProduitsRef.setAdapter(listAdapterProduitRef);
		listAdapterProduitRef.notifyDataSetChanged();
		//Expand or collapse regarding to calling app
		myWidgetCalling = myAppSave.getSaveCallingApp();
		Boolean myCallingMain = true;
		if (myWidgetCalling.equals("widgetSearch") || (myWidgetCalling.equals("widgetMicro_")) || (myWidgetCalling.equals("appliSearch_")))
			myCallingMain = false;
		if (myCallingMain) restoreExpandedGroupsAllRef(p_collapse); else restoreExpandedGroupsAllRef(true);
	}
	
	/**
	 * Sauvegarde les données du tableau expListViewCourses courant en mémoire
	 * @param p_init : si true alors initialise les index uniquement
	 */
	private void saveExpandedGroupsCourses(boolean p_init) {
		entry_log("&& SAVE COURSES");
		//Variables
		int mySavedGroupIndexCourses = 0;
		int mySavedIndexScrollCurCourses = 0;
		int mySavedIndexScrollTopCourses = 0;
		HashMap<String, String> mySavedMyMapGroupExpandedCourses = null;
  		//Initialise si nécessaire
		if (myAppSave == null)	myAppSave = ((MyApplication)this.getActivity().getApplicationContext()).getContext();
		//Si nécessaire
		if (myFrgViewByProduits_BF__ == null) getFrgViewByInstancesAll();
		if (p_init) {//Initialise à zéro les informations
			myAppSave.setSaveGroupIndexCourses____(mySavedGroupIndexCourses);
			myAppSave.setSaveIndexScrollCurCourses____(mySavedIndexScrollCurCourses);
			myAppSave.setSaveIndexScrollTopCourses____(mySavedIndexScrollTopCourses);
			myAppSave.setSaveMyMapGroupExpandedCourses____(mySavedMyMapGroupExpandedCourses);
		}
		else {
			if (expListViewCourses != null) {
				indexScrollPositionListeCurCourses = expListViewCourses.getFirstVisiblePosition();
				View v = expListViewCourses.getChildAt(0);
				// This stores the pixel offset of the first visible row, measured from the
				// padding, so setSelectionFromTop can put it back at the same place. For example,
				// a top of -40 with padding 10 gives -50. With no child rows, the offset is 0.
				indexScrollPositionListeTopCourses = (v == null) ? 0 : (v.getTop() - expListViewCourses.getPaddingTop());
			}
			//Mémorise l'état des groupes dépliés
			mySavedMyMapGroupExpandedCourses = saveExpandedGroupsBase (expListViewCourses);
			//Sauve les informations expand pour control restore
			myAppSave.setSaveGroupIndexCourses____(groupIndexCourses____);
			myAppSave.setSaveIndexScrollCurCourses____(indexScrollPositionListeCurCourses);
			myAppSave.setSaveIndexScrollTopCourses____(indexScrollPositionListeTopCourses);
			myAppSave.setSaveMyMapGroupExpandedCourses____(mySavedMyMapGroupExpandedCourses);
			myAppSave.setSaveExpListViewCourses____(expListViewCourses);
		}
	}
	
	}
