/*
 * An expandable list adapter whose groups are header strings held in _listDataHeader; each header
 * is also the key into _listDataChild, which holds that group's ItemGeneric rows. getGroupView
 * splits each header into a title and a parts text and bolds both when the group is expanded.
 * getChildView reuses or inflates a row, shows or hides its field groups from the preference
 * fields, and copies every ItemGeneric value into the row's views. The two date helpers reorder a
 * day-first date string to match myPrefFormatDateCode. Each header must have an entry in the map,
 * or the child lookups throw NullPointerException.
 */
package com.syrorio.team.congelator;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrorio.team.R;
import com.syrorio.team.basededonnees.SQLiteInstructions;
import com.syrorio.team.blistes.ItemGeneric;

import java.util.HashMap;
import java.util.List;

/**
 * Group and child ids are plain positions and hasStableIds returns false, so an id only names a
 * row at its current position, not an item.
 */
public class ExpandableListAdapterGeneric extends BaseExpandableListAdapter
		implements ConstantesInterface, ConstantesBDDInterface {

	private Context _context;

	/**
	 * Order of this list fixes group order; each string is shown, after parsing in getGroupView,
	 * and also used as the map key below.
	 */
	private List<String> _listDataHeader; // header titles
	// child items per header title
	private HashMap<String, List<ItemGeneric>> _listDataChild;

	protected ListAdapterListener mListener;

	// Database
	protected SQLiteInstructions mySQLiteInstructions = null;
	protected SQLiteDatabase myDataBase = null;

	// Items setup
	private Typeface myCustomFont = null;
	private int myTextStyle = 0;
	private Boolean myPrefActiverPrixUniteListe;
	private Boolean myPrefDisplayDetailUnite;
	private Boolean myPrefDisplayDetailPortion;
	/**
	 * Applied as the group background only when a group row is first inflated, so a recycled group
	 * view keeps whatever color it got then.
	 */
	private int myPrefDisplayCodeCouleurListeProduits = 0;
	private ACommonClass myCommonClass;
	/**
	 * The empty default matches no case in the date helpers, so dates come back unchanged until a
	 * format code is set.
	 */
	protected String myPrefFormatDateCode = "";

	// Listes
	protected TextView myTitreViewByCourses = null;
	protected LinearLayout ligneNbProduits_ = null;
	protected TextView tvNbProduits____ = null;
	protected TextView tvNbSeparator___ = null;
	protected TextView tvNbProduitsTot_ = null;
	protected TextView tvNbProduits1___ = null;
	protected TextView tvNbSeparator1__ = null;
	protected TextView tvNbProduitsTot1 = null;
	protected LinearLayout ligneMttProduits = null;
	protected TextView tvMttProduits___ = null;
	protected TextView tvMttSeparator__ = null;
	protected TextView tvMttProduitsTot = null;
	protected TextView itemIdProduit = null;
	protected TextView itemNomProduit = null;
	protected TextView itemIsStriked = null;
	protected TextView itemQteProduitAvec = null;
	protected TextView itemQteProduitSans = null;
	protected TextView itemQtePanierAvec = null;
	protected TextView itemQtePanierSans = null;
	protected TextView itemUniteQteProduitAvec = null;
	protected TextView itemUniteQtePanierAvec = null;
	protected TextView itemPrix = null;
	protected TextView itemPeremption = null;
	protected TextView itemPortion = null;
	protected CheckBox itemBoxIsCheckedPanier = null;
	protected TextView itemQtePortion = null;
	protected TextView itemQtePart = null;
	protected TextView itemQteSeuil = null;
	protected TextView itemIsAlerteActive = null;
	protected CheckBox itemBoxMyProducts = null;
	protected CheckBox groupBoxMyProducts = null;
	protected CheckBox mainBoxMyProducts = null;


	public ExpandableListAdapterGeneric() {
	}

	/**
	 * Callback pair for the basket and product buttons, each passing the item together with the
	 * row, increment, source tab and category values given by the caller.
	 */
	public interface ListAdapterListener {
		void buttonPanierPressed(ItemGeneric articleEnCours, int firstVisibleRow, int increment, int tabProduitsFrom, int idCategorieSelected);
		void buttonProduitPressed(ItemGeneric articleEnCours, int firstVisibleRow, int increment, int tabProduitsFrom, int idCategorieSelected);
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		// Resolves the header string at groupPosition, then indexes that group's list; an unknown
		// header gives a null list and a NullPointerException, a bad index an
		// IndexOutOfBoundsException.
		return this._listDataChild.get(this._listDataHeader.get(groupPosition)).get(childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Position within the group, unique only inside one group.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		View vi = null;
		// The cast holds because the map's lists are typed as ItemGeneric.
		final ItemGeneric articleEnCours = (ItemGeneric) getChild(groupPosition, childPosition);
		// A fresh row is inflated only when the list offers no recycled view; otherwise the old
		// view is refilled below.
		if (convertView == null) {
			final LayoutInflater vi_ = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = vi_.inflate(R.layout.view_by_c___item_1_line, null);
		} else {vi = convertView;}


		LinearLayout groupeHidden          = (LinearLayout) vi.findViewById(R.id.groupeHidden);
		LinearLayout groupeNomProduit      = (LinearLayout) vi.findViewById(R.id.groupeNomProduit);
		LinearLayout groupePanier          = (LinearLayout) vi.findViewById(R.id.groupePanier);
		LinearLayout groupeMyProducts      = (LinearLayout) vi.findViewById(R.id.groupeMyProducts);
		LinearLayout groupePeremption      = (LinearLayout) vi.findViewById(R.id.groupePeremption);
		LinearLayout groupePrix            = (LinearLayout) vi.findViewById(R.id.groupePrix);
		LinearLayout groupeQtePanierAvecUnite  = (LinearLayout) vi.findViewById(R.id.groupeQtePanierAvecUnite);
		LinearLayout groupeQtePanierSansUnite  = (LinearLayout) vi.findViewById(R.id.groupeQtePanierSansUnite);
		LinearLayout groupeQteProduitAvecUnite = (LinearLayout) vi.findViewById(R.id.groupeQteProduitAvecUnite);
		LinearLayout groupeQteProduitSansUnite = (LinearLayout) vi.findViewById(R.id.groupeQteProduitSansUnite);


		// Every group's visibility is set on each call, so a recycled row never keeps the layout
		// of the item it showed before. A preference Boolean that is not set counts as false
		// here and as not false in getGroupView.
		if (Boolean.TRUE.equals(myPrefActiverPrixUniteListe)) {
			// Both branches show the same groups and differ only in which product-quantity group
			// is visible; the number argument has no effect.
			displayFieldGroup(groupeNomProduit          ,80);
			displayFieldGroup(groupeQteProduitAvecUnite,45);
			hideFieldGroup(groupeQteProduitSansUnite);
			displayFieldGroup(groupePeremption         ,20);
			displayFieldGroup(groupePanier             ,15);
		} else {
			displayFieldGroup(groupeNomProduit          ,80);
			displayFieldGroup(groupeQteProduitSansUnite,45);
			hideFieldGroup(groupeQteProduitAvecUnite);
			displayFieldGroup(groupePeremption         ,20);
			displayFieldGroup(groupePanier             ,15);
		}

		// These groups are hidden on every row, yet their text views are still filled below, so
		// the row always carries the item's full data.
		hideFieldGroup(groupeQtePanierAvecUnite);
		hideFieldGroup(groupeQtePanierSansUnite);
		hideFieldGroup(groupePrix);
		hideFieldGroup(groupeMyProducts);
		hideFieldGroup(groupeHidden);



		//Fields -----------------------------------------------------------------------------------
		TextView itemNomProduit           = (TextView) vi.findViewById(R.id.itemNomProduit);
		CheckBox itemCheckPanier          = (CheckBox) vi.findViewById(R.id.itemCheckPanier);
		CheckBox itemCheckMyProducts      = (CheckBox) vi.findViewById(R.id.itemCheckMyProducts);

		TextView itemPeremption           = (TextView) vi.findViewById(R.id.itemPeremption);
		TextView itemPrixProduit          = (TextView) vi.findViewById(R.id.itemPrixProduit);

		TextView itemQtePanierAvec        = (TextView) vi.findViewById(R.id.itemQtePanierAvec);
		TextView itemUniteQtePanierAvec   = (TextView) vi.findViewById(R.id.itemUniteQtePanierAvec);
		TextView itemQtePanierSans        = (TextView) vi.findViewById(R.id.itemQtePanierSans);

		TextView itemQteProduitAvec       = (TextView) vi.findViewById(R.id.itemQteProduitAvec);
		TextView itemUniteQteProduitAvec  = (TextView) vi.findViewById(R.id.itemUniteQteProduitAvec);
		TextView itemQteProduitSans       = (TextView) vi.findViewById(R.id.itemQteProduitSans);

		TextView itemIdProduit            = (TextView) vi.findViewById(R.id.itemIdProduit);
		TextView itemIsStriked            = (TextView) vi.findViewById(R.id.itemIsStriked);
		TextView itemQtePortion           = (TextView) vi.findViewById(R.id.itemQtePortion);
		TextView itemQtePart              = (TextView) vi.findViewById(R.id.itemQtePart);
		TextView itemQteSeuil             = (TextView) vi.findViewById(R.id.itemQteSeuil);

		TextView itemPosCategorie         = (TextView) vi.findViewById(R.id.itemPosCategorie);
		TextView itemPosRangement         = (TextView) vi.findViewById(R.id.itemPosRangement);
		TextView itemPosRayon             = (TextView) vi.findViewById(R.id.itemPosRayon);
		TextView itemPosPeremption        = (TextView) vi.findViewById(R.id.itemPosPeremption);


		itemNomProduit.setText(articleEnCours.getNomProduit());

		//Checkboxes
		if (articleEnCours.getIsCheckedPanier().equals("X")) {itemCheckPanier.setChecked(true);} else {itemCheckPanier.setChecked(false);}
		if (articleEnCours.getIsCheckedMyProducts().equals("X")) {itemCheckMyProducts.setChecked(true);} else {itemCheckMyProducts.setChecked(false);}

		//Textviews
		itemPeremption.setText(articleEnCours.getPeremption());
		itemPrixProduit.setText(articleEnCours.getPrix());

		itemQtePanierAvec.setText(articleEnCours.getQtePanierAvec());
		itemUniteQtePanierAvec.setText(articleEnCours.getUniteQtePanierAvec());
		itemQtePanierSans.setText(articleEnCours.getQtePanierSans());

		itemQteProduitAvec.setText(articleEnCours.getQteProduitAvec());
		itemUniteQteProduitAvec.setText(articleEnCours.getUniteQteProduitAvec());
		itemQteProduitSans.setText(articleEnCours.getQteProduitSans());

		//Still hidden
		itemIdProduit.setText(String.valueOf(articleEnCours.getIdProduit()));
		itemIsStriked.setText(articleEnCours.getIsStriked());
		itemQtePortion.setText(String.valueOf(articleEnCours.getQtePortion()));
		itemQtePart.setText(String.valueOf(articleEnCours.getQtePart()));
		itemQteSeuil.setText(String.valueOf(articleEnCours.getSeuilAlerteQte()));

		itemPosCategorie.setText(String.valueOf(articleEnCours.getPosCategorie()));
		itemPosRangement.setText(String.valueOf(articleEnCours.getPosRangement()));
		itemPosRayon.setText(String.valueOf(articleEnCours.getPosRayon()));
		itemPosPeremption.setText(articleEnCours.getPosPeremption());


		return vi;

	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Uses the same header-then-map lookup as getChild, so it fails the same way for a header
		// with no map entry.
		return this._listDataChild.get(this._listDataHeader.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this._listDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// The header list alone sets the group count; map keys with no header are never shown.
		return this._listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		final View vi;

		if (convertView == null) {
			LayoutInflater vi_ = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = vi_.inflate(R.layout.view_by_b_group_generic, null);
			LinearLayout linearGroupView = (LinearLayout) vi.findViewById(R.id.linearGroupeGeneric);
			// Runs only inside the inflate branch, once per created group view.
			linearGroupView.setBackgroundColor(myPrefDisplayCodeCouleurListeProduits);
		} else {vi = convertView;}



		TextView tvGroupTextParts = (TextView) vi.findViewById(R.id.tvGroupTextParts);
		String groupText = (String) getGroup(groupPosition);
		String groupParts = "";
		// Header text is "title//parts"
		int bar = groupText.indexOf("//");
		if(bar != -1) {
			groupParts = groupText.substring(bar + 2);
			groupText = groupText.substring(0, bar);
		}

		// Skip the 10-character prefix of the title
		if (groupText.length() > 10) {
			groupText = groupText.substring(10);
		}
		tvGroupTextParts.setText(groupParts);

		TextView tvGroupTextView = (TextView) vi.findViewById(R.id.tvGroupTextView);
		// Both typefaces are set in each branch so a recycled view never keeps the bold state of
		// another group.
		if (isExpanded) {
			tvGroupTextView.setTypeface(null, Typeface.BOLD);
			tvGroupTextParts.setTypeface(null, Typeface.BOLD);
		} else {
			tvGroupTextView.setTypeface(null, Typeface.NORMAL);
			tvGroupTextParts.setTypeface(null, Typeface.NORMAL);
		}

		tvGroupTextView.setText(groupText);

		// Only an explicit FALSE hides the parts text; a null preference leaves it visible.
		if (Boolean.FALSE.equals(myPrefDisplayDetailPortion)) {
			tvGroupTextParts.setVisibility(View.GONE);
		} else {
			tvGroupTextParts.setVisibility(View.VISIBLE);
		}


		return vi;
	}

	@Override
	public boolean hasStableIds() {
		// False because ids are positions and change whenever the data changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child row can be selected, with no per-item check.
		return true;
	}

	public void setFieldsDisplay(View pView, int pFocusCategorie, boolean newRayon, boolean newCategorie, boolean outStockers, boolean topLevel) {
		return;
	}

	/**
	 * Static and stateless, shared by getChildView for every field group.
	 */
	protected static void displayFieldGroup(LinearLayout aLinLayout, int pNewPercentSize) {
		// Only the visibility changes; the size is not applied
		aLinLayout.setVisibility(View.VISIBLE);
		return;
	}

	protected static void hideFieldGroup(LinearLayout aLinLayout) {
		aLinLayout.setVisibility(View.GONE);
		return;
	}

	/**
	 * For a known format code pDate must hold at least 10 characters, or substring throws
	 * StringIndexOutOfBoundsException; with "12/31/2099", "25.03.2024" becomes "03/25/2024".
	 */
	protected String formatDateMMDDYYYY(String pDate) {
		//pre-condition: "JJ.MM.AAAA" (day at 0-2, month at 3-5, year at 6-10)
		if (pDate.equals("")) {return pDate;}
		//else post-condition: pays d'application du format de la date
		switch (myPrefFormatDateCode) {
			case "31.12.2099":
				return pDate;
			case "31-12-2099":
				return pDate.substring(0, 2) + '-' + pDate.substring(3, 5) + '-' + pDate.substring(6, 10);
			case "31/12/2099":
				return pDate.substring(0, 2) + '/' + pDate.substring(3, 5) + '/' + pDate.substring(6, 10);
			case "12.31.2099":
				return pDate.substring(3, 5) + '.' + pDate.substring(0, 2) + '.' + pDate.substring(6, 10);
			case "12-31-2099":
				return pDate.substring(3, 5) + '-' + pDate.substring(0, 2) + '-' + pDate.substring(6, 10);
			case "12/31/2099":
				return pDate.substring(3, 5) + '/' + pDate.substring(0, 2) + '/' + pDate.substring(6, 10);

			case "2099.12.31":
				return pDate.substring(6, 10) + '.' + pDate.substring(3, 5) + '.' + pDate.substring(0, 2);
			case "2099-12-31":
				return pDate.substring(6, 10) + '-' + pDate.substring(3, 5) + '-' + pDate.substring(0, 2);
			case "2099/12/31":
				return pDate.substring(6, 10) + '/' + pDate.substring(3, 5) + '/' + pDate.substring(0, 2);


			default:
				return pDate;
		}
	}

	/**
	 * Needs at least 5 characters for a known code; all three year-first codes produce month
	 * before day, so with "2099-12-31", "25.03.2024" becomes "03-25".
	 */
	protected String formatDateMMDD(String pDate) {
		//pre-condition: "JJ.MM..." (day at 0-2, month at 3-5)
		if (pDate.equals("")) {return pDate;}
		switch (myPrefFormatDateCode) {
			case "31.12.2099" :
				// The first 5 characters already read day, dot, month, so no rebuilding is needed.
				return pDate.substring(0, 5);
			case "31-12-2099" :
				return pDate.substring(0, 2) + '-' + pDate.substring(3, 5);
			case "31/12/2099" :
				return pDate.substring(0, 2) + '/' + pDate.substring(3, 5);
			case "12.31.2099":
				return pDate.substring(3, 5) + '.' + pDate.substring(0, 2);
			case "12-31-2099":
				return pDate.substring(3, 5) + '-' + pDate.substring(0, 2);
			case "12/31/2099":
				return pDate.substring(3, 5) + '/' + pDate.substring(0, 2);

			case "2099.12.31" :
				return pDate.substring(3, 5) + '.' + pDate.substring(0, 2);
			case "2099-12-31":
				return pDate.substring(3, 5) + '-' + pDate.substring(0, 2);
			case "2099/12/31":
				return pDate.substring(3, 5) + '/' + pDate.substring(0, 2);
			default: return pDate;
		}
	}


	public void exit_log(String pMesg)
	{
		// Element 0 is exit_log itself, so element 1 is the caller whose line number, class name
		// without the package prefix, and method name are logged.
		StackTraceElement[] trace = new Throwable().fillInStackTrace().getStackTrace();
		// For a call from getGroupView the entry reads like " (279)    msg -
		// ExpandableListAdapterGeneric.getGroupView" under the tag "myEXIT ".
		Log.e("myEXIT ", " (" + trace[1].getLineNumber() + ")    " + pMesg + " - " + trace[1].getClassName().replace("com.syrorio.team.congelator.", "") + "." + trace[1].getMethodName());
	}
	/**
	 * Static, so it can be called without an adapter instance, unlike exit_log.
	 */
	public static void entry_log(String pMesg)
	{
		// Entry logging is disabled
	}


	@Override
	public boolean areAllItemsEnabled() {
		// Matches isChildSelectable: no row is ever treated as disabled.
		return true;
	}
}
