/*
 * Adapts product lists, grouped under text headers, to an Android expandable list, drawing each
 * product row according to the user's display preferences and the active filter. The constructor
 * reads colours, font size, font and row-layout positions from the default shared preferences
 * once. getChildView uses the SwitchView configuration to choose a one- or two-line row layout,
 * then setFieldsDisplay shows or hides its sections. Taps on a row either pass straight to the
 * listener or first change the item's quantity or basket flag. saveItemProduit writes those
 * changes to the SQLite product row, and the listener receives an event code reporting the
 * outcome.
 */
package com.syrorio.team.congelator;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrorio.team.R;
import com.syrorio.team.basededonnees.Produit;
import com.syrorio.team.basededonnees.SQLiteInstructions;
import com.syrorio.team.blistes.ItemGeneric;
import com.syrorio.team.blistes.SwitchView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Group titles come from _listDataHeader; each title is also the key into _listDataChild for that
 * group's products.
 */
public class ExpandableListAdapterProduits extends ExpandableListAdapterGeneric implements ConstantesInterface, ConstantesBDDInterface {

	/***************************************************************************
	 * STANDARD FIELDS
	 ***************************************************************************/
	private ACommonClass myCommonClass = null;

	/**
	 * Resolved again from myPrefFontPos each time a child or group view is drawn, so it reflects
	 * the last view built.
	 */
	private Typeface myCustomFont = null;                                       // La police de caractère
	/**
	 * Set to NORMAL for child rows and to BOLD or NORMAL for group titles, depending on whether
	 * the group is expanded.
	 */
	private int myTextStyle = Typeface.NORMAL;                                  // ou BOLD, ITALIC, BOLD_ITALIC

	/**
	 * Compared in getGroupView; the three listed values cause empty group headers to be inflated
	 * instead of titled ones.
	 */
	private String myWidgetCalling = "";                                        // widgetSearch , widgetMicro_ , appliSearch_
	/**
	 * Taken from the MyApplication instance in the constructor and used only to read the
	 * calling-app marker.
	 */
	private MyApplicationContext myAppSave = null;                              // Le contexte sauvegardé de l'application

	/***************************************************************************
	 * LOCAL FIELDS
	 ***************************************************************************/

	private LinearLayout mylinearGroupeViewBy = null;                           // Le LinearLayout du GROUP

	/**
	 * Colour ints read from preferences; one of them drives row backgrounds and group title
	 * colours, depending on _actionFiltre.
	 */
	private int myPrefDisplayCouleurListeAlertesCode = 0;
	private int myPrefDisplayCouleurListeEnStockCode = 0;
	private int myPrefDisplayCouleurListeProduitsCode = 0;

	/**
	 * Created once in the constructor, then refilled by the BaseActivity.getSwitchView and
	 * getSwitchViewData calls whenever a new row is inflated.
	 */
	private SwitchView mySwitchView = null;                                     // Pour renseigner les variables de mySwitchView.<methode>
	/**
	 * Preference positions that select the line layout (Lines) and the peremption and portion
	 * options (Data); the Max values are read but not used in the adapter's code.
	 */
	private int mySwitchViewPosProduitsLines = 0;                               // Utilisé pour les lignes produits
	private int mySwitchViewMaxProduitsLines = 0;
	private int mySwitchViewPosProduitsData = 0;                                // Utilisé pour la péremption et les portions
	private int mySwitchViewMaxProduitsData = 0;
	/**
	 * Read from the preference prefScreenMode, defaulting to "Small", and passed to
	 * BaseActivity.getSwitchView with the line position.
	 */
	private String myScreenMode = "";

	/**
	 * Set from mySwitchView only when a new row is inflated; recycled rows reuse the last values,
	 * and until the first inflation it stays 0.
	 */
	private int myNbLines = 0;
	private int myNbLinesMax = 0;
	/**
	 * Defaults apply until the first row is inflated, after which they hold the SwitchView values.
	 */
	private boolean myLineAvecUnite = true;                                     // OUI = true , NON = false
	private boolean myLineAvecData = true;
	private boolean myLineAvecPeremption = true;
	private boolean myLineAvecPortion = true;

	/**
	 * Zero means no size preference is set, and text sizes from the layout are kept.
	 */
	private Float myPrefTaillePolice = c_floatZero;                             // La taille de la police d'affichage générale
	private String myPrefFontPos = "";                                          // La position de la police dans les préférences
	private String myPrefDisplayCouleurPolice = "";
	/**
	 * Text colour for every row, chosen in the constructor from the three list colours according
	 * to _actionFiltre; it stays 0 for any other filter value.
	 */
	private int myPrefDisplayCodeCouleurPolice = 0;                             // La couleur d'affichage selon le filtre

	/**
	 * Needed for the inflater, the preferences, the font lookup and the database helper.
	 */
	private Context _context;
	private String _actionFiltre;
	/**
	 * Both collections are stored by reference, so changes the caller makes later show up in the
	 * counts and views returned here.
	 */
	private List<String> _listDataHeader;
	/**
	 * Maps each header string to its child items; getChild and getChildrenCount look a group's
	 * list up by its title.
	 */
	private HashMap<String, List<ItemGeneric>> _listDataChild;

	/***************************************************************************
	 * CONSTRUCTEUR PUBLIC
	 ***************************************************************************/

	public ExpandableListAdapterProduits(
			Context context,
			ListAdapterListener pListener,
			String actionFiltre,
			List<String> listDataHeader,
			HashMap<String, List<ItemGeneric>> listChildData) {
		// Callers must pass a non-null actionFiltre, because switching on a null String throws a
		// NullPointerException.
		entry_log("");

		this._context = context;
		this.mListener = pListener;
		this._actionFiltre = actionFiltre;
		this._listDataHeader = listDataHeader;
		this._listDataChild = listChildData;

		// Every preference below has a default, so a fresh install still gets usable colours, a
		// font position and layout positions.
		SharedPreferences mySharedPreferences = PreferenceManager.getDefaultSharedPreferences(_context);

		// The second argument of each getInt is the fallback colour used when the preference has
		// never been saved.
		myPrefDisplayCouleurListeAlertesCode = mySharedPreferences.getInt("prefDisplayCouleurListeAlertesCode", -16121);
		myPrefDisplayCouleurListeEnStockCode = mySharedPreferences.getInt("prefDisplayCouleurListeEnStockCode", -11751600);
		myPrefDisplayCouleurListeProduitsCode = mySharedPreferences.getInt("prefDisplayCouleurListeProduitsCode", -14575885);

		// Only three filter names set a text colour; any other value leaves
		// myPrefDisplayCodeCouleurPolice at 0.
		switch (_actionFiltre) {
			case "filtreTousProduits":
				myPrefDisplayCodeCouleurPolice = myPrefDisplayCouleurListeProduitsCode;
				break;
			case "filtreAlertes":
				myPrefDisplayCodeCouleurPolice = myPrefDisplayCouleurListeAlertesCode;
				break;
			case "filtreStock":
				myPrefDisplayCodeCouleurPolice = myPrefDisplayCouleurListeEnStockCode;
				break;
		}

		// Read as a Float; c_floatZero is both the default and the marker, tested with compareTo,
		// meaning "keep layout sizes".
		myPrefTaillePolice = mySharedPreferences.getFloat("prefDisplayTaillePolice", c_floatZero);
		myPrefFontPos = mySharedPreferences.getString("prefDisplayFontPos", "0");
		// Stored in the field myPrefFormatDateCode, which this class does not declare.
		myPrefFormatDateCode = mySharedPreferences.getString("prefDisplayFormatDateCode", "31.12.2099");

		// The default line position is 1 and the default data position is 0; both are passed as-is
		// to the BaseActivity switch-view helpers.
		mySwitchViewPosProduitsLines = mySharedPreferences.getInt("prefSwitchViewPosProduitsLines", 1);
		mySwitchViewMaxProduitsLines = mySharedPreferences.getInt("prefSwitchViewMaxProduitsLines", 1);
		mySwitchViewPosProduitsData = mySharedPreferences.getInt("prefSwitchViewPosProduitsData", 0);
		mySwitchViewMaxProduitsData = mySharedPreferences.getInt("prefSwitchViewMaxProduitsData", 1);

		// Passed together with the line position to pick the row configuration.
		myScreenMode = mySharedPreferences.getString("prefScreenMode", "Small");

		// The guard keeps a single SwitchView per adapter, which the helpers then update in place
		// or replace.
		if (mySwitchView == null) {
			mySwitchView = new SwitchView();
		}

		// The cast requires the application object to be a MyApplication, or a ClassCastException
		// is thrown.
		if (myAppSave == null)
			myAppSave = ((MyApplication) _context.getApplicationContext()).getContext();

		// A null marker is turned into an empty string, so the equals calls in getGroupView never
		// run on null.
		myWidgetCalling = myAppSave.getSaveCallingApp();
		if (myWidgetCalling == null) myWidgetCalling = "";

	}

	/***************************************************************************
	 * XXX LIST DATA CHILD
	 ***************************************************************************/

	// retourne l'objet ITEM associé au CHILD
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Resolves the group's title first, then uses it as the map key; the list lookup throws if
		// the position is out of range.
		entry_log("");
		int posChild;                                                           // Position du child dans la liste
		posChild = childPosition;

		// If the title has no entry in the map, get returns null and the chained get throws a
		// NullPointerException.
		return this._listDataChild.get(this._listDataHeader.get(groupPosition)).get(posChild);
	}

	// retourne l'Id du CHILD dans la liste
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups (every group has a child 0), which matches hasStableIds
		// returning false.
		entry_log("");
		return childPosition;
	}

	// Renseigner les différents champs selon la Class
	@Override
	public void setFieldsDisplay(View inflatedLayoutView, int nbLines, boolean isLineAvecUnite, boolean isLineAvecData, boolean isLineAvecPeremption, boolean isLineAvecPortion) {
		// Sizes and toggles the sections of an inflated row so it matches the current line count
		// and options; getChildView calls it for every row, new or recycled.
		entry_log("");

		// Every lookup here assumes the layout contains these ids; a missing one yields null, and
		// the display or hide call on it would fail.
		LinearLayout mylinearLayoutHidden = (LinearLayout) inflatedLayoutView.findViewById(R.id.groupeHidden);              // LAYOUT DU HAUT
		LinearLayout mylinearLayoutNomProduit = (LinearLayout) inflatedLayoutView.findViewById(R.id.groupeNomProduit);      // LAYOUT DU HAUT GAUCHE
		LinearLayout mylinearLayoutPanier = (LinearLayout) inflatedLayoutView.findViewById(R.id.groupePanier);              // LAYOUT QUALIFIANT LES CHAMPS COCHE PANIER ET CAT

		LinearLayout mylinearLayoutMyProducts = (LinearLayout) inflatedLayoutView.findViewById(R.id.groupeMyProducts);      // LAYOUT QUALIFIANT LES CHAMPS COCHE PRODUIT ET PPV
		LinearLayout mylinearLayoutPeremption = (LinearLayout) inflatedLayoutView.findViewById(R.id.groupePeremption);      // LAYOUT ASSOCIE A LA PEREMPTION
		LinearLayout mylinearLayoutPortion = (LinearLayout) inflatedLayoutView.findViewById(R.id.groupePortion);            // LAYOUT DU BAS GAUCHE ASSOCIE A LA PORTION
		LinearLayout mylinearLayoutPrix = (LinearLayout) inflatedLayoutView.findViewById(R.id.groupePrix);                  // LAYOUT DU BAS DROIT ASSOCIE AU PRIX
		LinearLayout mylinearLayoutQtePanierAvecUnite = (LinearLayout) inflatedLayoutView.findViewById(R.id.groupeQtePanierAvecUnite);     // LAYOUT DU HAUT DROITE
		LinearLayout mylinearLayoutQtePanierSansUnite = (LinearLayout) inflatedLayoutView.findViewById(R.id.groupeQtePanierSansUnite);     // LAYOUT DU HAUT DROITE
		LinearLayout mylinearLayoutQteProduitAvecUnite = (LinearLayout) inflatedLayoutView.findViewById(R.id.groupeQteProduitAvecUnite);   // LAYOUT DU BAS DROITE
		LinearLayout mylinearLayoutQteProduitSansUnite = (LinearLayout) inflatedLayoutView.findViewById(R.id.groupeQteProduitSansUnite);   // LAYOUT DU BAS DROITE

		// Heights are in dp and feed displayFieldGroup; the "SansUnite" heights apply when
		// quantities are shown without a unit.
		int produitGroupHeightDP;
		int quantityGroupHeightDP;
		int produitSansUniteGroupHeightDP;
		int quantitySansUniteGroupHeightDP;
		// Example: with nbLines 1 and data shown, the name box gets 15 dp and the quantity box 45
		// dp; with nbLines 2 they get 80 and 65.
		switch (nbLines) {
			case 1: {
				// The boolean is switched on as its string form, so in practice only "true" or
				// "false" is matched.
				switch (String.valueOf(isLineAvecData)) {               // Sur 1 ligne, NomProduit est réduit à 15 si isLineAvecData, sinon il est à 35
					case "true": {
						produitGroupHeightDP = 15;
						break;
					}
					case "false": {
						produitGroupHeightDP = 35;
						break;
					}
					default: {
						produitGroupHeightDP = 80;
						break;
					}
				}
				// On a single line, the name box uses the same height with or without units; only
				// the quantity boxes change.
				produitSansUniteGroupHeightDP = produitGroupHeightDP;
				quantityGroupHeightDP = 45;
				quantitySansUniteGroupHeightDP = 45;
				break;
			}
			case 2: {
				produitGroupHeightDP = 80;
				quantityGroupHeightDP = 65;
				produitSansUniteGroupHeightDP = 80;
				quantitySansUniteGroupHeightDP = 65;
				break;
			}
			default: {
				produitGroupHeightDP = 30;
				quantityGroupHeightDP = 35;
				produitSansUniteGroupHeightDP = 35;
				quantitySansUniteGroupHeightDP = 30;
				break;
			}
		}

		// Un item est une division supérieure de la ligne dans le panier en fonction unité ou pas
		if (isLineAvecUnite) {                                                                              // Ligne 1er affichage
			// Exactly one of the two quantity blocks is visible at a time, and the basket box is
			// always shown at 15 dp in both branches.
			displayFieldGroup(mylinearLayoutNomProduit, produitGroupHeightDP);                              // On étire la box nomProduit
			displayFieldGroup(mylinearLayoutQteProduitAvecUnite, quantityGroupHeightDP);                              // On dépile les boutons avec unité
			hideFieldGroup(mylinearLayoutQteProduitSansUnite);                                              // On masque les boutons sans unité
			displayFieldGroup(mylinearLayoutPanier, 15);                                                    // On dépile la box Panier sur 15 dp
		} else {
			displayFieldGroup(mylinearLayoutNomProduit, produitSansUniteGroupHeightDP);                              // On étire la box nomProduit
			displayFieldGroup(mylinearLayoutQteProduitSansUnite, quantitySansUniteGroupHeightDP);                              // On dépile les boutons sans unité
			hideFieldGroup(mylinearLayoutQteProduitAvecUnite);                                              // On masque les boutons avec unité
			displayFieldGroup(mylinearLayoutPanier, 15);                                                    // On dépile la box Panier sur 15 dp
		}
		// The test reads the field myNbLines, set by getChildView, rather than the nbLines
		// argument; in this class both hold the same value.
		if (myNbLines == 2) {
			if (isLineAvecPeremption) displayFieldGroup(mylinearLayoutPeremption, 20);
			else hideFieldGroup(mylinearLayoutPeremption);
			if (isLineAvecPortion) displayFieldGroup(mylinearLayoutPortion, 20);
			else hideFieldGroup(mylinearLayoutPortion);

		} else {                                                                                              // Sur 1 ligne, péremption et portion seulement avec isLineAvecData
			// On a single line, peremption and portion need both the data option and their own
			// flag; on two lines, their own flag is enough.
			if (isLineAvecData) {
				if (isLineAvecPeremption) displayFieldGroup(mylinearLayoutPeremption, 20);
				else hideFieldGroup(mylinearLayoutPeremption);
				if (isLineAvecPortion) displayFieldGroup(mylinearLayoutPortion, 20);
				else hideFieldGroup(mylinearLayoutPortion);
			} else {
				hideFieldGroup(mylinearLayoutPeremption);
				hideFieldGroup(mylinearLayoutPortion);
			}
		}

		// Basket quantities, price, the product checkbox block and the hidden-value block are
		// hidden whatever the options.
		hideFieldGroup(mylinearLayoutQtePanierAvecUnite);
		hideFieldGroup(mylinearLayoutQtePanierSansUnite);
		hideFieldGroup(mylinearLayoutPrix);

		hideFieldGroup(mylinearLayoutMyProducts);                              // On masque les éléments MyProducts

		// The hidden section still receives item values in getChildView, so they are kept on the
		// row without being shown.
		hideFieldGroup(mylinearLayoutHidden);                                      // On masque les éléments associés au code caché
	}

	/***************************************************************************
	 * XXX CHILD VIEW
	 ***************************************************************************/

	// Retourne l'affichage de la cellule CHILD
	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// Builds or reuses the row view, applies background, colours, sizes and font, wires click
		// listeners that capture this item and its positions, and fills every field from the item.
		entry_log("");

		// The item is final because the click listeners below capture it, along with groupPosition
		// and childPosition.
		final ItemGeneric myItemGeneric = (ItemGeneric) getChild(groupPosition, childPosition);

		final View mylayout;

		// LayoutInflater is responsible for converting any XML layout into respective view objects in android app, and by doing so makes it visible.
		// In order to perform inflation of layout, we need instance of Layout Inflater

		if (convertView == null) {

			// The layout configuration is read only on this path, so myNbLines and the line
			// options change only when a new row is inflated.
			LayoutInflater inflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// The line position and screen mode pick the line count and whether units and data are
			// shown.
			mySwitchView = BaseActivity.getSwitchView(mySwitchViewPosProduitsLines, myScreenMode, mySwitchView);      // On récupère la configuration de la vue liste : lignes

			// These three fields are read before getSwitchViewData runs, because the same
			// SwitchView object is then refreshed for the data options.
			myNbLines = mySwitchView.getNbLines();                                          // 1 ou 2 lignes
			myLineAvecUnite = mySwitchView.getLineAvecUnite();                              // OUI = true , NON = false
			myLineAvecData = mySwitchView.getLineAvecData();

			// Supplies the peremption and portion options on top of the line configuration.
			mySwitchView = BaseActivity.getSwitchViewData(mySwitchViewPosProduitsData, mySwitchView); // On récupère la configuration de la vue liste : data

			myLineAvecPeremption = mySwitchView.getLineAvecPeremption();                          // OUI = true , NON = false
			myLineAvecPortion = mySwitchView.getLineAvecPortion();                             // OUI = true , NON = false

			// A line count of 1 selects the single-line layout; 2 or any other value uses the
			// two-line layout.
			switch (myNbLines) {
				case 1: {
					mylayout = inflater.inflate(R.layout.view_by_c___item_1_line, null);
					break;
				}
				case 2: {
					mylayout = inflater.inflate(R.layout.view_by_c___item_2_lines, null);
					break;
				}
				default: {
					mylayout = inflater.inflate(R.layout.view_by_c___item_2_lines, null);
					break;
				}
			}

		} else {
			// A recycled view keeps the layout from its first inflation, and the fields from the
			// latest inflation are applied to it.
			mylayout = convertView;
		}

		// The row itself takes no clicks, and neither do most fields below; only the listeners set
		// afterwards react to taps.
		mylayout.setClickable(false);

		// valeur de _actionFiltre = filtreAlertes , filtreTousProduits , filtreStock

		switch (_actionFiltre) {
			// The background follows the active filter; an unknown filter keeps the layout's own
			// background.
			case "filtreAlertes":
				mylayout.setBackgroundColor(myPrefDisplayCouleurListeAlertesCode);
				break;
			case "filtreTousProduits":
				mylayout.setBackgroundColor(myPrefDisplayCouleurListeProduitsCode);
				break;
			case "filtreStock":
				mylayout.setBackgroundColor(myPrefDisplayCouleurListeEnStockCode);
				break;
		}

		// Renseigner les différents champs selon la Class
		this.setFieldsDisplay(mylayout, myNbLines, myLineAvecUnite, myLineAvecData, myLineAvecPeremption, myLineAvecPortion);

		// Récupérer les éléments des lignes
		TextView myNomProduitView = mylayout.findViewById(R.id.itemNomProduit);
		// myPanierLayout is looked up but not used afterwards.
		LinearLayout myPanierLayout = mylayout.findViewById(R.id.groupePanier);
		CheckBox myIsCheckedPanierView = mylayout.findViewById(R.id.itemCheckPanier);
		CheckBox myIsCheckedMyProductsView = mylayout.findViewById(R.id.itemCheckMyProducts);
		TextView myPeremptionView = mylayout.findViewById(R.id.itemPeremption);
		TextView myPortionView = mylayout.findViewById(R.id.itemPortion);
		TextView myPrixView = mylayout.findViewById(R.id.itemPrixProduit);
		TextView myQtePanierAvecView = mylayout.findViewById(R.id.itemQtePanierAvec);
		TextView myUniteQtePanierAvecView = mylayout.findViewById(R.id.itemUniteQtePanierAvec);
		TextView myQtePanierSansView = mylayout.findViewById(R.id.itemQtePanierSans);
		TextView myQteProduitAvecView = mylayout.findViewById(R.id.itemQteProduitAvec);
		TextView myUniteQteProduitAvecView = mylayout.findViewById(R.id.itemUniteQteProduitAvec);
		TextView myQteProduitSansView = mylayout.findViewById(R.id.itemQteProduitSans);
		TextView myListeAddQteProduitAvecView = mylayout.findViewById(R.id.itemListeAddQteProduitAvec);
		TextView myListeAddQteProduitSansView = mylayout.findViewById(R.id.itemListeAddQteProduitSans);
		TextView myListeSubQteProduitAvecView = mylayout.findViewById(R.id.itemListeSubQteProduitAvec);
		TextView myListeSubQteProduitSansView = mylayout.findViewById(R.id.itemListeSubQteProduitSans);
		TextView myIdProduitView = mylayout.findViewById(R.id.itemIdProduit);
		TextView myIsStrikedView = mylayout.findViewById(R.id.itemIsStriked);
		TextView myQtePortionView = mylayout.findViewById(R.id.itemQtePortion);
		TextView myQtePartView = mylayout.findViewById(R.id.itemQtePart);
		TextView myQteSeuilView = mylayout.findViewById(R.id.itemQteSeuil);
		TextView myIsAlerteActiveView = mylayout.findViewById(R.id.itemIsAlerteActive);
		TextView myCategorieView = mylayout.findViewById(R.id.itemPosCategorie);
		TextView myRangementView = mylayout.findViewById(R.id.itemPosRangement);
		TextView myRayonView = mylayout.findViewById(R.id.itemPosRayon);
		TextView myPosPeremptionView = mylayout.findViewById(R.id.itemPosPeremption);

		// setOnClickListener makes a view clickable again, so these calls only last for views that
		// get no listener below, such as the category and storage fields.
		myNomProduitView.setClickable(false);
		myPeremptionView.setClickable(false);
		myPortionView.setClickable(false);
		myPrixView.setClickable(false);
		myQteProduitAvecView.setClickable(false);
		myQteProduitSansView.setClickable(false);
		myIsCheckedPanierView.setClickable(false);
		myListeAddQteProduitAvecView.setClickable(false);
		myListeAddQteProduitSansView.setClickable(false);
		myListeSubQteProduitAvecView.setClickable(false);
		myListeSubQteProduitSansView.setClickable(false);
		myCategorieView.setClickable(false);
		myRangementView.setClickable(false);
		myRayonView.setClickable(false);
		myPosPeremptionView.setClickable(false);

		// Un clic sur le produit, ses quantités, sa péremption ou sa portion est renvoyé au listener
		myNomProduitView.setOnClickListener(new View.OnClickListener() {
			// The name, quantity, unit, peremption and portion taps all send event code 2 without
			// changing the item.
			@Override
			public void onClick(View clickedGroupView) {
				if (mListener != null) {
					// mListener may be null, in which case the tap is ignored.
					mListener.buttonProduitPressed(myItemGeneric, 0, 2, groupPosition, childPosition);                            // Gestion du click
				}
			}
		});

		// Same handler as the name tap, so a tap anywhere on the quantity text behaves like a tap
		// on the product.
		myQteProduitAvecView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View clickedGroupView) {
				if (mListener != null) {
					mListener.buttonProduitPressed(myItemGeneric, 0, 2, groupPosition, childPosition);                            // Gestion du click
				}
			}
		});
		myUniteQteProduitAvecView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View clickedGroupView) {
				if (mListener != null) {
					mListener.buttonProduitPressed(myItemGeneric, 0, 2, groupPosition, childPosition);                            // Gestion du click
				}
			}
		});
		myQteProduitSansView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View clickedGroupView) {
				if (mListener != null) {
					mListener.buttonProduitPressed(myItemGeneric, 0, 2, groupPosition, childPosition);                            // Gestion du click
				}
			}
		});

		myPeremptionView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View clickedGroupView) {
				if (mListener != null) {
					mListener.buttonProduitPressed(myItemGeneric, 0, 2, groupPosition, childPosition);                            // Gestion du click
				}
			}
		});
		myPortionView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View clickedGroupView) {
				if (mListener != null) {
					mListener.buttonProduitPressed(myItemGeneric, 0, 2, groupPosition, childPosition);                            // Gestion du click
				}
			}
		});

		// +1 sur la quantité du produit
		myListeAddQteProduitAvecView.setOnClickListener(new View.OnClickListener() {
			// The add handlers change and save the item before telling the listener, and they
			// always report code 1 whether or not a database update happened.
			@Override
			public void onClick(View clickedGroupView) {
				// Mutates the shared ItemGeneric in the child list, so the new quantity is already
				// there when the listener reacts.
				onClickProduitAddQteProduit(clickedGroupView, myItemGeneric);
				if (mListener != null) {
					mListener.buttonProduitPressed(myItemGeneric, 0, 1, groupPosition, childPosition);
				}
			}
		});
		myListeAddQteProduitSansView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View clickedGroupView) {
				onClickProduitAddQteProduit(clickedGroupView, myItemGeneric);
				if (mListener != null) {
					mListener.buttonProduitPressed(myItemGeneric, 0, 1, groupPosition, childPosition);
				}
			}
		});
		// -1 sur la quantité du produit
		myListeSubQteProduitAvecView.setOnClickListener(new View.OnClickListener() {
			// The decrement returns -1 when the new quantity was saved and 0 when the quantity was
			// already 0 or nothing changed in the database.
			@Override
			public void onClick(View clickedGroupView) {
				// The listener receives that code unchanged, so a 0 tells it nothing was
				// decremented or stored.
				int event = onClickProduitSubQteProduit(clickedGroupView, myItemGeneric);
				if (mListener != null) {
					mListener.buttonProduitPressed(myItemGeneric, 0, event, groupPosition, childPosition);
				}
			}
		});
		myListeSubQteProduitSansView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View clickedGroupView) {
				int event = onClickProduitSubQteProduit(clickedGroupView, myItemGeneric);
				if (mListener != null) {
					mListener.buttonProduitPressed(myItemGeneric, 0, event, groupPosition, childPosition);
				}
			}
		});
		// Coche ou décoche le produit dans le panier
		myIsCheckedPanierView.setOnClickListener(new View.OnClickListener() {
			// The item's current basket flag is toggled, not the checkbox state; the listener gets
			// 3 for checked, 4 for unchecked, or 0 if the database row already matched.
			@Override
			public void onClick(View clickedGroupView) {
				// The CheckBox toggles its own visual state on click, and the item is updated to
				// the opposite of its previous flag.
				int event = onClickProduitIsCheckedPanier(clickedGroupView, myItemGeneric);
				if (mListener != null) {
					mListener.buttonProduitPressed(myItemGeneric, 0, event, groupPosition, childPosition);
				}
			}
		});

		// Each visible text gets the filter colour chosen in the constructor, which is 0 for
		// unknown filters.
		myNomProduitView.setTextColor(myPrefDisplayCodeCouleurPolice);
		myPeremptionView.setTextColor(myPrefDisplayCodeCouleurPolice);
		myPortionView.setTextColor(myPrefDisplayCodeCouleurPolice);
		myPrixView.setTextColor(myPrefDisplayCodeCouleurPolice);

		myQtePanierAvecView.setTextColor(myPrefDisplayCodeCouleurPolice);
		myQtePanierSansView.setTextColor(myPrefDisplayCodeCouleurPolice);
		myQteProduitAvecView.setTextColor(myPrefDisplayCodeCouleurPolice);
		myQteProduitSansView.setTextColor(myPrefDisplayCodeCouleurPolice);
		myUniteQtePanierAvecView.setTextColor(myPrefDisplayCodeCouleurPolice);
		myUniteQteProduitAvecView.setTextColor(myPrefDisplayCodeCouleurPolice);

		// Example: a size preference of 16 sets the main texts to 16 sp, the two unit labels to 13
		// sp and, on two-line rows, the update time to 12 sp.
		if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
			myNomProduitView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice.floatValue());
			myPeremptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice.floatValue());
			myPortionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice.floatValue());
			myPrixView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice.floatValue());

			myQtePanierAvecView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice.floatValue());
			myQtePanierSansView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice.floatValue());
			myQteProduitAvecView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice.floatValue());
			myQteProduitSansView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice.floatValue());

			myUniteQtePanierAvecView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (myPrefTaillePolice.floatValue() - 3));
			myUniteQteProduitAvecView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (myPrefTaillePolice.floatValue() - 3));
		}

		// The helper object is created once, but the font is looked up again on every row.
		if (myCommonClass == null) myCommonClass = new ACommonClass();
		myCustomFont = myCommonClass.setCustomFont(_context, myPrefFontPos);   // Police choisie dans les préférences
		// Row texts always use NORMAL style; only group titles switch to bold.
		myTextStyle = Typeface.NORMAL;
		myNomProduitView.setTypeface(myCustomFont, myTextStyle);
		myPeremptionView.setTypeface(myCustomFont, myTextStyle);
		myPortionView.setTypeface(myCustomFont, myTextStyle);
		myPrixView.setTypeface(myCustomFont, myTextStyle);
		myQtePanierAvecView.setTypeface(myCustomFont, myTextStyle);
		myQtePanierSansView.setTypeface(myCustomFont, myTextStyle);
		myQteProduitAvecView.setTypeface(myCustomFont, myTextStyle);
		myQteProduitSansView.setTypeface(myCustomFont, myTextStyle);
		myUniteQtePanierAvecView.setTypeface(myCustomFont, myTextStyle);
		myUniteQteProduitAvecView.setTypeface(myCustomFont, myTextStyle);

		// The two-line layout is expected to contain this view; in one-line rows it is hidden so
		// it takes no space.
		TextView myUpdateDateTimeView = mylayout.findViewById(R.id.itemUpdateDateTime);
		// A line count other than 1 or 2 leaves the update time view exactly as the layout defines
		// it.
		switch (myNbLines) {
			case 1:
				myUpdateDateTimeView.setVisibility(View.GONE);
				break;
			case 2:
				myUpdateDateTimeView.setClickable(false);
				myUpdateDateTimeView.setTextColor(myPrefDisplayCodeCouleurPolice);
				// Text is 4 sp smaller than the main size, and only when a size preference is set.
				if (myPrefTaillePolice.compareTo(c_floatZero) != 0) myUpdateDateTimeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice.floatValue() - 4);
				myUpdateDateTimeView.setTypeface(myCustomFont, myTextStyle);

				String updateDateTime;
				// A null or empty value is replaced by a fixed fourteen-digit fallback, so the
				// substring calls below always have enough characters for it.
				if (myItemGeneric.getUpdateDateTime() == null) {
					updateDateTime = "19000101000000";
				} else {
					updateDateTime = myItemGeneric.getUpdateDateTime();
					if (updateDateTime.equals("")) updateDateTime = "19000101000000";
				}

				// yyyyMMddHHmmss est affiché sous la forme yyyy_MM_dd_HH:mm:ss
				updateDateTime = updateDateTime.substring(0, 4) + "_" + updateDateTime.substring(4, 6) + "_" + updateDateTime.substring(6, 8) + "_" +
						updateDateTime.substring(8, 10) + ":" + updateDateTime.substring(10, 12) + ":" + updateDateTime.substring(12, 14);

				// The stored value must have at least 14 characters in yyyyMMddHHmmss order; those
				// digits are shown with underscores between the date parts and colons in the time.
				myUpdateDateTimeView.setText(updateDateTime);
				break;
		}
		// All values are written on every call, so a recycled view never shows another product's
		// data.
		myNomProduitView.setText(myItemGeneric.getNomProduit());

		// The checkbox is ticked only when the item's flag is exactly "X"; any other value,
		// including empty, leaves it unticked.
		if (myItemGeneric.getIsCheckedPanier().equals("X")) {
			myIsCheckedPanierView.setChecked(true);
		} else {
			myIsCheckedPanierView.setChecked(false);
		}

		// An empty peremption is shown as it is; any other value is passed through formatDateMMDD.
		if (myItemGeneric.getPeremption().equals("")) {
			myPeremptionView.setText(myItemGeneric.getPeremption());
		} else {
			myPeremptionView.setText(formatDateMMDD(myItemGeneric.getPeremption()));
		}

		// Double.toString gives text such as "1.5" or "0.0", with no locale formatting.
		myPortionView.setText(Double.toString(myItemGeneric.getPortion()));
		myPrixView.setText(myItemGeneric.getPrix());
		myQtePanierAvecView.setText(String.valueOf(myItemGeneric.getQtePanierAvec()));
		myUniteQtePanierAvecView.setText(myItemGeneric.getUniteQtePanierAvec());
		myQtePanierSansView.setText(String.valueOf(myItemGeneric.getQtePanierSans()));
		myQteProduitAvecView.setText(String.valueOf(myItemGeneric.getQteProduitAvec()));
		myUniteQteProduitAvecView.setText(String.valueOf(myItemGeneric.getUniteQteProduitAvec()));
		myQteProduitSansView.setText(String.valueOf(myItemGeneric.getQteProduitSans()));

		// These values go into views inside the hidden section, so they are stored on the row but
		// never shown.
		myIdProduitView.setText(String.valueOf(myItemGeneric.getIdProduit()));
		myIsStrikedView.setText(myItemGeneric.getIsStriked());
		myQtePortionView.setText(String.valueOf(myItemGeneric.getQtePortion()));
		myQtePartView.setText(String.valueOf(myItemGeneric.getQtePart()));
		myQteSeuilView.setText(String.valueOf(myItemGeneric.getSeuilAlerteQte()));
		myIsAlerteActiveView.setText(String.valueOf(myItemGeneric.getIsAlerteActive()));
		myCategorieView.setText(String.valueOf(myItemGeneric.getPosCategorie()));
		myRangementView.setText(String.valueOf(myItemGeneric.getPosRangement()));
		myRayonView.setText(String.valueOf(myItemGeneric.getPosRayon()));
		myPosPeremptionView.setText(myItemGeneric.getPosPeremption());


		// The returned view is either the reused convertView or the newly inflated layout.
		return mylayout;
	}

	/**
	 * Raises the product quantity by one, keeps the two quantity fields equal, recomputes the
	 * portion and saves; the caller is the add listener in getChildView.
	 */
	public void onClickProduitAddQteProduit (View incrementProduitTextView, ItemGeneric myItemGeneric) {
		entry_log("");

		int myQteProduit;

		// The new value is based on the "Avec" quantity only; the "Sans" quantity is then
		// overwritten with the same number.
		myQteProduit = myItemGeneric.getQteProduitAvec() + 1;
		myItemGeneric.setQteProduitAvec(myQteProduit);
		myItemGeneric.setQteProduitSans(myQteProduit);

		// The local portion is used only in the else branch; when there is no portion size, the
		// item's portion value is left as it was.
		Double portion = Double.valueOf(0);
		if (myItemGeneric.getQtePortion() == 0) {   // Évite une division par zéro si la portion n'existe pas
			myItemGeneric.setQtePortion(0);
		} else {
			// Example: with part 1, quantity 1 and portion size 3, the float division gives about
			// 0.333.
			Double calInt = (double) ((float) myItemGeneric.getQtePart() * myItemGeneric.getQteProduitAvec() / myItemGeneric.getQtePortion());
			// Rounds to one decimal: 0.333 times 10 is 3.33, rounds to 3, and divided by 10 gives
			// 0.3.
			portion = Math.round(calInt * 10) / (double) 10;
			myItemGeneric.setPortion(portion);
		}

		// Maintenant on peut répercuter les paramètres du myItemGeneric dans la base avec :
		saveItemProduit(myItemGeneric);

		// The boolean from saveItemProduit is discarded here, so callers of this method can't tell
		// whether a row was written.
		return;
	}

	/**
	 * Lowers the product quantity by one unless it is already zero, recomputes the portion and
	 * saves; the return value is the event code the listener receives.
	 */
	public int onClickProduitSubQteProduit (View decrementProduitTextView, ItemGeneric myItemGeneric) {
		entry_log("");

		int myQteProduit;

		// Quantity is never taken below zero: at 0 the method returns 0 at once, without touching
		// the item or the database.
		myQteProduit = myItemGeneric.getQteProduitAvec();
		if (myQteProduit == 0) {
			return 0;
		}
		// Example: a quantity of 3 becomes 2, and both the "Avec" and "Sans" fields are set to 2.
		myQteProduit --;

		myItemGeneric.setQteProduitAvec(myQteProduit);
		myItemGeneric.setQteProduitSans(myQteProduit);

		// Same portion rule as in the add handler, using the already decremented quantity.
		Double portion = 0.0;
		if (myItemGeneric.getQtePortion() == 0) {   // Évite une division par zéro si la portion n'existe pas
			myItemGeneric.setQtePortion(0);
		} else {
			// Example: with part 2, new quantity 1 and portion size 4, 2*1/4 gives 0.5 and the
			// portion becomes 0.5.
			double calInt = (double) ((float) myItemGeneric.getQtePart() * myItemGeneric.getQteProduitAvec() / myItemGeneric.getQtePortion());
			portion = Math.round(calInt * 10) / (double) 10;
			myItemGeneric.setPortion(portion);
		}

		// Maintenant on peut répercuter les paramètres du myItemGeneric dans la base avec :
		if (saveItemProduit(myItemGeneric)) {
			// -1 marks a decrement that reached the database, and 0 means the stored row already
			// held this quantity.
			return -1;
		} else {
			return 0;
		}
	}

	/**
	 * Toggles whether the item is in the basket, sets the basket quantities to match, clears the
	 * strike mark and saves; it returns 3, 4 or 0 for the listener.
	 */
	public int onClickProduitIsCheckedPanier (View cbProduitTextView, ItemGeneric myItemGeneric) {
		entry_log("");

		int myEvent = 0;
		int myQteProduit;
		String myIsCheckedPanier;


		// Only the empty string counts as "not in basket"; any other value, not just "X", is
		// treated as checked and gets cleared.
		if (myItemGeneric.getIsCheckedPanier().equals("")) {
			myIsCheckedPanier = "X";
			myQteProduit = 1;
			myEvent = 3;
		} else {
			myIsCheckedPanier = "";
			myQteProduit = 0;
			myEvent = 4;
		}

		// The basket quantities follow the flag: 1 when checked, 0 when unchecked, for both the
		// "Avec" and "Sans" fields.
		myItemGeneric.setIsCheckedPanier(myIsCheckedPanier);
		myItemGeneric.setQtePanierAvec(myQteProduit);
		myItemGeneric.setQtePanierSans(myQteProduit);
		// The strike mark is cleared on both transitions.
		myItemGeneric.setIsStriked("");

		// Maintenant on peut répercuter les paramètres du myItemGeneric dans la base avec :
		if (saveItemProduit(myItemGeneric)) {
			return myEvent;
		} else {
			return 0;
		}
	}

	/**
	 * Copies the item's product quantity and basket flag onto the stored product row, writing only
	 * when at least one differs, and returns whether a write happened.
	 */
	public boolean saveItemProduit (ItemGeneric itemGeneric) {
		entry_log("");
		boolean myFlagForceUpdate = false;

		// The SQLite helper is created lazily and kept; the database itself is opened here and
		// closed at the end of each call.
		if (mySQLiteInstructions == null) mySQLiteInstructions = new SQLiteInstructions(_context);
		myDataBase = mySQLiteInstructions.open();

		// Only the quantity and basket flag are synchronised; the portion and other item fields
		// set by the handlers are not written here.
		int myIdProduit = itemGeneric.getIdProduit();
		int myQteProduit = itemGeneric.getQteProduitAvec();
		String myIsCheckedPanier = itemGeneric.getIsCheckedPanier();

		// The product is read fresh by id, so the comparisons below are against stored values, not
		// the row on screen.
		Produit myProduit = mySQLiteInstructions.getProduitWithId(myDataBase, myIdProduit);

		// Example: stored quantity 2 and item quantity 3 lead to setQteProduit(3) and force the
		// update.
		if (myProduit.getQteProduit() != myQteProduit) {
			myProduit.setQteProduit(myQteProduit);
			myFlagForceUpdate = true;
		}

		// A flag change also resets the stored basket quantity to 1 or 0 and clears the strike
		// mark, in step with onClickProduitIsCheckedPanier.
		if (!(myProduit.getIsCheckedPanier().equals(myIsCheckedPanier))) {
			if (myIsCheckedPanier.equals("X")) {
				myProduit.setQtePanier(1);
				myProduit.setIsCheckedPanier("X");
				myProduit.setIsStriked("");
			} else {
				myProduit.setQtePanier(0);
				myProduit.setIsCheckedPanier("");
				myProduit.setIsStriked("");
			}
			myFlagForceUpdate = true;
		}

		// A single timestamp is taken and stored in three forms: date, time, and a compact
		// sortable date-time.
		if (myFlagForceUpdate) {
			// Positions 0 to 9 of this pattern hold the date, position 10 the underscore, and 11
			// to 18 the time; the substrings below rely on that layout.
			String mySDF = "dd.MM.yyyy_HH:mm:ss";
			SimpleDateFormat myFormatDate = new SimpleDateFormat(mySDF);
			String myDateTime = myFormatDate.format(new Date());

			// The date keeps its dd.MM.yyyy form and the time its HH:mm:ss form for the separate
			// fields.
			String myDate = myDateTime.substring(0, 10);
			String myTime = myDateTime.substring(11, 19);
			// Reorders the parts into yyyyMMddHHmmss, the same fourteen-digit form that
			// getChildView splits back for display.
			String myUpdateDateTime = myDate.substring(6, 10) + myDate.substring(3, 5) + myDate.substring(0, 2) + myTime.substring(0, 2) + myTime.substring(3, 5) + myTime.substring(6, 8);
			myProduit.setUpdateDate(myDate);
			myProduit.setUpdateTime(myTime);
			myProduit.setUpdateDateTime(myUpdateDateTime);

			// The update targets the same id used for the read, so exactly that row is rewritten.
			mySQLiteInstructions.updateProduit(myDataBase, myIdProduit, myProduit);
		}

		// The database is closed on both the write and no-write paths before the flag is returned.
		mySQLiteInstructions.close(myDataBase);
		return myFlagForceUpdate;
	}

	// retourne le nombre de lignes CHILD
	@Override
	public int getChildrenCount(int groupPosition) {
		// Returns 0 when either collection is null, which lets the list draw with no children
		// instead of failing.
		entry_log("");

		int nbChildren = 0;

		// The empty entry_log_base makes these markers do nothing, so the null case returns
		// quietly.
		if (_listDataChild == null) {
			entry_log_base ("#########  DUMP NULL POINTER EXCEPTION CHILD PRODUITS VIDE  ############");
			return nbChildren;
		}
		if (_listDataHeader == null) {
			entry_log_base ("#########  DUMP NULL POINTER EXCEPTION HEADER PRODUITS VIDE  ############");
			return nbChildren;
		}
		// The group's title is the map key; a title with no entry in the map would make size()
		// throw on null.
		nbChildren = this._listDataChild.get(this._listDataHeader.get(groupPosition)).size();

		return nbChildren;
	}

	/***************************************************************************
	 * XXX LIST DATA GROUP
	 ***************************************************************************/

	// Retourne le titre du GROUP
	@Override
	public Object getGroup(int groupPosition) {
		// The log text is still built from the whole header list on every call, even though
		// entry_log does nothing with it.
		entry_log("GetGroupProduits : Position = " + groupPosition + " >>> " + this._listDataHeader.toString());

		return this._listDataHeader.get(groupPosition);
	}


	// Retourne le nombre de lignes GROUP
	@Override
	public int getGroupCount() {
		// The group count is the number of headers, so every header appears as a group even if its
		// child list is empty.
		entry_log("");

		return this._listDataHeader.size();
	}

	// Returns the id for the group item in the list
	@Override
	public long getGroupId(int groupPosition) {
		// The position doubles as the id, so ids shift when headers are added or removed.
		entry_log("");

		return groupPosition;
	}

	/***************************************************************************
	 * XXX GROUP VIEW
	 ***************************************************************************/

	// Retourne l'affichage de la cellule GROUP, les titres FILLER sont écrits en blanc
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A new group view is inflated on every call and the passed convertView is overwritten, so
		// group rows are never recycled.
		entry_log("");

		// The inflater is fetched once per call and shared by both branches.
		LayoutInflater groupInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// For the three widget or search markers, an empty group layout is returned without a
		// title, colour or font.
		if (myWidgetCalling.equals("widgetSearch") || myWidgetCalling.equals("widgetMicro_") || myWidgetCalling.equals("appliSearch_")) {
			convertView = groupInflater.inflate(R.layout.view_by_b_group_empty, null);
		} else {

			// In this branch the layout must contain linearGroupeProduits, tvGroupTextParts and
			// tvGroupTextView.
			convertView = groupInflater.inflate(R.layout.view_by_b_group_produits, null);

			mylinearGroupeViewBy = convertView.findViewById(R.id.linearGroupeProduits);    // Donc inclus dans un LinearLayout

			// -1 as an ARGB int is opaque white, so the group background doesn't follow the filter
			// colours.
			mylinearGroupeViewBy.setBackgroundColor(-1);        // On repasse en fond blanc

			TextView myGroupTextViewParts = (TextView) convertView.findViewById(R.id.tvGroupTextParts);

			// Titles may carry a count after "//", and their first ten characters are not
			// displayed.
			String listTitle = (String) getGroup(groupPosition);            // lecture du champ TitreGroup
			String nbParts = "";

			// Example: "XXXXXXXXXXName//3" gives nbParts "3" and a title of "XXXXXXXXXXName",
			// which the step below shortens to "Name".
			int posIndex = listTitle.indexOf("//");
			if (posIndex != -1) {
				nbParts = listTitle.substring(posIndex + 2);
				listTitle = listTitle.substring(0, posIndex);
			}
			// Titles of ten characters or fewer are shown whole; longer ones lose exactly their
			// first ten characters.
			if (listTitle.length() > 10) {
				listTitle = listTitle.substring(10);
			}

			if (myCommonClass == null) myCommonClass = new ACommonClass();
			myCustomFont = myCommonClass.setCustomFont(_context, myPrefFontPos);   // Police choisie dans les préférences
			// Expanded groups show both texts in bold, collapsed groups in normal style.
			if (isExpanded) {
				myTextStyle = Typeface.BOLD;
			} else {
				myTextStyle = Typeface.NORMAL;
			}
			myGroupTextViewParts.setTypeface(myCustomFont, myTextStyle);
			myGroupTextViewParts.setText(nbParts);


			TextView myGroupTextView = (TextView) convertView.findViewById(R.id.tvGroupTextView);
			myGroupTextView.setTypeface(myCustomFont, myTextStyle);
			myGroupTextView.setText(listTitle);

			// The FILLER test is applied after the count and prefix are removed, and matching
			// titles are drawn in white (-1); their count text keeps the layout colour.
			if (listTitle.startsWith("FILLER")) {
				myGroupTextView.setTextColor(-1);
			} else {
				// For other titles, both texts take the filter colour; an unknown filter leaves
				// the layout colours.
				switch (_actionFiltre) {
					case "filtreAlertes":
						myGroupTextView.setTextColor(myPrefDisplayCouleurListeAlertesCode);
						myGroupTextViewParts.setTextColor(myPrefDisplayCouleurListeAlertesCode);
						break;
					case "filtreTousProduits":
						myGroupTextView.setTextColor(myPrefDisplayCouleurListeProduitsCode);
						myGroupTextViewParts.setTextColor(myPrefDisplayCouleurListeProduitsCode);
						break;
					case "filtreStock":
						myGroupTextView.setTextColor(myPrefDisplayCouleurListeEnStockCode);
						myGroupTextViewParts.setTextColor(myPrefDisplayCouleurListeEnStockCode);
						break;
				}
			}

			// Group texts take the full preference size, with no reduction, when one is set.
			if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
				myGroupTextViewParts.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice.floatValue());
				myGroupTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice.floatValue());
			}
		}

		// Returns the freshly inflated view from either branch.
		return convertView;
	}

	/***************************************************************************
	 * XXX STATES
	 ***************************************************************************/

	// The ids are not stable
	@SuppressWarnings("SameReturnValue")
	@Override
	public boolean hasStableIds() {
		// False matches the position-based ids from getChildId and getGroupId.
		entry_log("");
		return false;
	}

	// All CHILD are selectable
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child reports as selectable, though the row view itself is set non-clickable in
		// getChildView.
		entry_log("");
		return true;
	}

	// All items are enabled
	@SuppressWarnings("SameReturnValue")
	@Override
	public boolean areAllItemsEnabled() {
		entry_log("");
		return true;
	}

	/***************************************************************************
	 * Build the log Fonctions
	 ***************************************************************************/

	@Override
	public void exit_log(String param) {
		// stack[1] is the frame of the method that called exit_log, so its line, class and method
		// are what get logged.
		final StackTraceElement[] stack = new Throwable().fillInStackTrace().getStackTrace();

		// Logs at error level, with the package prefix removed from the class name, for example
		// "ExpandableListAdapterProduits.saveItemProduit".
		Log.e("myEXIT ", " (" + stack[1].getLineNumber() + ")    " + param + " - " + stack[1].getClassName().replace
				("com.syrorio.team.congelator.", "") + "." + stack[1].getMethodName());
	}

	// Journalisation d'entrée désactivée
	public static void entry_log(String param) {
	}

	// Journalisation de base désactivée
	public static void entry_log_base(String param) {
	}

}
