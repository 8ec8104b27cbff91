package com.syrorio.team.congelator;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrorio.team.R;
import java.util.ArrayList;
import java.util.List;

/*
 * ---------------
 * Detail Produit Activity
 * ---------------
 * Activity that manages the Product detail screen.
 */
public class DetailProduitActivity extends BaseActivity
        implements ConstantesBDDInterface,
        ConstantesInterface,
        ScrollViewListener {

    /*
     * --------------------------------------------------------------------
     * Below, definition of private members for class DetailProduitActivity
     * --------------------------------------------------------------------
     */
    // User preferences
    private Boolean myPrefSwitchQteProduit = false;
    private Boolean myPrefSwitchUniteQte = false;
    private Boolean myPrefSwitchRangement = false;
    private Boolean myPrefSwitchPeremptionProduit = false;
    private Boolean myPrefSwitchIsCheckedPanier = false;
    private Boolean myPrefSwitchRayon = false;
    private Boolean myPrefSwitchMagasin = false;
    private Boolean myPrefSwitchQtePanier = false;
    private Boolean myPrefSwitchPrixProduit = false;
    private Boolean myPrefSwitchIsAlerteActive = false;
    private Boolean myPrefSwitchQteSeuil = false;
    private Boolean myPrefSwitchDateSeuil = false;
    private Boolean myPrefSwitchQteConso = false;
    private Boolean myPrefSwitchCategorie = false;
    private Boolean myPrefSwitchQtePortion = false;
    private Boolean myPrefSwitchQtePart = false;

    // Activity trigger
    private InputMethodManager imm;
    private DatePickerDialog inputDatePeremptionDialog;

    // View members
    protected FloatingActionButton myFloatingButtonDetailExpand__ = null;

    // Others members
    private Typeface myCustomFont = null;
    private int myTextStyle = Typeface.NORMAL;

    // Others views
    private LinearLayout myLinnearBarCode__________ = null;
    private LinearLayout myLinnearQteProduit_______ = null;
    private LinearLayout myLinnearUniteQteProduit__ = null;
    private LinearLayout myLinnearRangementProduit_ = null;
    private LinearLayout myLinnearDatePeremption___ = null;
    private LinearLayout myLinnearCadrePrix________ = null;
    private LinearLayout myLinnearIsCheckedPanier__ = null;
    private LinearLayout myLinnearRayonProduit_____ = null;
    private LinearLayout myLinnearQtePanier________ = null;
    private LinearLayout myLinnearPrixProduit______ = null;
    private LinearLayout myLinnearCadreAlertes_____ = null;
    private LinearLayout myLinnearIsAlerteActive___ = null;
    private LinearLayout myLinnearSeuilAlerteQte___ = null;
    private LinearLayout myLinnearSeuilAlerteDate__ = null;
    private LinearLayout myLinnearQteConso_________ = null;
    private LinearLayout myLinnearCadrePortion_____ = null;
    private LinearLayout myLinnearCategorieProduit_ = null;
    private LinearLayout myLinnearQtePortion_______ = null;
    private LinearLayout myLinnearPartPortion______ = null;

    // Input/output views
    private EditText inputPrixProduit_________ = null;

	
	/*
	 * --------------------------------------------------
	 * I - HERITED ABSTRACT METHODS FROM PARENT CLASS
	 * BEGININNING
	 * --------------------------------------------------
	 */

	/* --------------------------------------------------
	 * I.1 - METHOD - callNextScreen
	 * --------------------------------------------------
	 */
    @Override 
    public void callNextScreen(
			View view)
	{
		entry_log("");
		// Only "textDatePeremption" opens the expiry date picker. Any other value does nothing
		// here. The picker must already exist when that value is set.
		switch (myClickedBtnForTranslation) 
		{
			case "textDatePeremption":
				inputDatePeremptionDialog.show();
				break;
		}
	}
	
	
    /* --------------------------------------------------
	 * I.2 - METHOD - applyMyPreferredColors
	 * Override parent method to apply colors on concerned views.
	 * Apply the custom background color :
	 *     - 0 keeps the default background,
	 *     - -1 uses the font color.
	 * --------------------------------------------------
	 */
    @Override
    protected void applyMyPreferredColors()
    {
		entry_log("");

		// The parent colors are applied first, so the detail background set below is applied last.
		super.applyMyPreferredColors();

		// Apply the user preference for background color.
        if (myPrefDisplayCodeCouleurFond != 0) {
			// 0 was excluded above, so here the value is either -1 (font color) or a color applied
			// as is.
			int lColorIDFond = myPrefDisplayCodeCouleurFond;
			LinearLayout lLinearLayoutFondDetail = (LinearLayout) findViewById(R.id.linearLayoutFondDetail);
			if (lColorIDFond == -1) {
				lLinearLayoutFondDetail.setBackgroundColor(myPrefDisplayCodeCouleurPolice);
			} else {
				lLinearLayoutFondDetail.setBackgroundColor(lColorIDFond);

			}
		}
	}

	
	/*
	 * --------------------------------------------------
	 * II - BUSINESS METHODS
	 * BEGININNING
	 * --------------------------------------------------
	 */	

	private void switchDetails(
			String pKind,
			String pSwitch) {

		entry_log("");

		// Only init in "modification_from_courses" sets this to true. Every other path leaves it
		// false.
		Boolean lIsFloatingButtonHidden = false;

		// Retrieve the user preferences for each attribute related to a Product
		SharedPreferences lMyPref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

		/**********************************************************************************
		 ***** Product management												 	 *****
		 **********************************************************************************/
		myPrefSwitchQteProduit = lMyPref.getBoolean("prefSwitchQteProduit", true);
		// Preferences are reread on each call, so a change made in the settings applies on the
		// next toggle. Defaults differ per key: storage, expiry, date threshold and consumption
		// start off hidden.
		myPrefSwitchUniteQte = lMyPref.getBoolean("prefSwitchUniteQte", true);
		myPrefSwitchRangement  = lMyPref.getBoolean("prefSwitchRangement", false);
		myPrefSwitchPeremptionProduit = lMyPref.getBoolean("prefSwitchPeremptionProduit", false);
		myPrefSwitchIsCheckedPanier  = lMyPref.getBoolean("prefSwitchIsCheckedPanier", true);
		myPrefSwitchRayon  = lMyPref.getBoolean("prefSwitchRayon", true);
		myPrefSwitchMagasin = lMyPref.getBoolean("prefSwitchMagasin", false);
		myPrefSwitchQtePanier = lMyPref.getBoolean("prefSwitchQtePanier", true);
		myPrefSwitchPrixProduit  = lMyPref.getBoolean("prefSwitchPrixProduit", true);
		myPrefSwitchIsAlerteActive  = lMyPref.getBoolean("prefSwitchIsAlerteActive", true);
		myPrefSwitchQteSeuil = lMyPref.getBoolean("prefSwitchQteSeuil", true);
		myPrefSwitchDateSeuil  = lMyPref.getBoolean("prefSwitchDateSeuil", false);
		myPrefSwitchQteConso = lMyPref.getBoolean("prefSwitchQteConso", false);
		myPrefSwitchCategorie = lMyPref.getBoolean("prefSwitchCategorie", true);
		myPrefSwitchQtePortion = lMyPref.getBoolean("prefSwitchQtePortion", true);
		myPrefSwitchQtePart  = lMyPref.getBoolean("prefSwitchQtePart", true);

		// Retrieve the Views only once.
		////////////////////////////////////////////////////////////////
		if (myLinnearBarCode__________ == null) {
			myLinnearBarCode__________ = (LinearLayout) findViewById(R.id.linnearBarCode);
		}

		// All the row views are looked up in one block, so testing the last field assigned is
		// enough to know whether the whole set is cached.
		if (myLinnearCadrePortion_____ == null) {

			// Quantité
			myLinnearQteProduit_______ = (LinearLayout) findViewById(R.id.linnearQteProduit);
			// Unité de Quantité
			myLinnearUniteQteProduit__ = (LinearLayout) findViewById(R.id.linnearUniteQteProduit);
			// Rangement à garder
			myLinnearRangementProduit_ = (LinearLayout) findViewById(R.id.linnearRangementProduit);
			// Date Péremption à garder
			myLinnearDatePeremption___ = (LinearLayout) findViewById(R.id.linnearDatePeremption);
			// Cadre des prix associés au panier
			myLinnearCadrePrix________ = (LinearLayout) findViewById(R.id.linnearCadrePrix);
			// Etat du produit dans le panier
			myLinnearIsCheckedPanier__ = (LinearLayout) findViewById(R.id.linnearIsCheckedPanier);
			// Rayon du produit
			myLinnearRayonProduit_____ = (LinearLayout) findViewById(R.id.linnearRayonProduit);
			// Quantité panier
			myLinnearQtePanier________ = (LinearLayout) findViewById(R.id.linnearQtePanier);
			// Prix produit
			myLinnearPrixProduit______ = (LinearLayout) findViewById(R.id.linnearPrixProduit);
			// Cadre des alertes
			myLinnearCadreAlertes_____ = (LinearLayout) findViewById(R.id.linnearCadreAlertes);
			// Alerte active du produit a garder
			myLinnearIsAlerteActive___ = (LinearLayout) findViewById(R.id.linnearIsAlerteActive);
			// Alerte de seuil de quantité active
			myLinnearSeuilAlerteQte___ = (LinearLayout) findViewById(R.id.linnearSeuilAlerteQte);
			// Alerte de seuil de date active
			myLinnearSeuilAlerteDate__ = (LinearLayout) findViewById(R.id.linnearSeuilAlerteDate);
			// Quantité consommation
			myLinnearQteConso_________ = (LinearLayout) findViewById(R.id.linnearQteConso);
			// Cadre des portions
			myLinnearCadrePortion_____ = (LinearLayout) findViewById(R.id.linnearCadrePortion);
			// Categorie
			myLinnearCategorieProduit_ = (LinearLayout) findViewById(R.id.linnearCategorieProduit);
			// Quantité taille portion
			myLinnearQtePortion_______ = (LinearLayout) findViewById(R.id.linnearQtePortion);
			// Part portion
			myLinnearPartPortion______ = (LinearLayout) findViewById(R.id.linnearPartPortion);
		}

		// Expand / collapse button
		if (myFloatingButtonDetailExpand__ == null) {
			myFloatingButtonDetailExpand__ = (FloatingActionButton) findViewById(R.id.fabDetailExpand);
		}

		// Visibility to apply to each detail element allowed by the preferences
		////////////////////////////////////////////////////////////////
		int lVisibility;

		// -/------------------------///////////////
		// CURRENT KIND OF PRODUCT
		////-------------------------///////////////
		switch (pKind) {

			case "creation_from_produit":
			case "modification_from_produit":
			case "creation_from_courses":

				// Creation or modification : all allowed details are shown
				lIsFloatingButtonHidden = false;
				// Creation or modification shows every row whose preference is on.
				lVisibility = View.VISIBLE;

				setVisibilityForFloatingActionButtonDetail("Show_save", "Hide_switch", "Show_activate");

				break;

			////////////////////////////////////////////////////////////////////////////////////////////
			// MODIFICATION FROM COURSES
			////////////////////////////////////////////////////////////////////////////////////////////
			case "modification_from_courses":

				// pSwitch is read only for "modification_from_courses", and must be non-null
				// there. Other kinds ignore it.
				if (pSwitch.equals("init")) {

					// INIT : details and expand button are hidden
					myFloatingButtonDetailExpand__.setVisibility(View.GONE);

					setVisibilityForFloatingActionButtonDetail("Show_save", "Show_switch", "Hide_activate");

					// The hidden flag forces every detail row to GONE below, whatever its
					// preference says.
					lIsFloatingButtonHidden = true;
					lVisibility = View.GONE;

				} else {

					lIsFloatingButtonHidden = false;

					// The same button set as in init. Only the details change on a toggle.
					setVisibilityForFloatingActionButtonDetail("Show_save", "Show_switch", "Hide_activate");

					// Toggle : details are hidden while the expand button is visible
					lVisibility = (myFloatingButtonDetailExpand__.getVisibility() == View.VISIBLE) ? View.GONE : View.VISIBLE;

				}

				break;

			// An unknown kind collapses every row that follows lVisibility. The price row still
			// follows its preference.
			default:

				lIsFloatingButtonHidden = false;
				lVisibility = View.GONE;

				break;

		}  // End switch

		////////////////////////////////////////////////////////////////
		// APPLY VISIBILITY
		////////////////////////////////////////////////////////////////
		if (lIsFloatingButtonHidden == false) {
			// The bar code row has no preference of its own. It follows only the kind and the
			// hidden flag.
			myLinnearBarCode__________.setVisibility(lVisibility);
		} else {
			myLinnearBarCode__________.setVisibility(View.GONE);
		}

		// Quantité prévue à acheter
		if (myPrefSwitchQteProduit == true && lIsFloatingButtonHidden == false) {
			myLinnearQteProduit_______.setVisibility(lVisibility);
		} else {
			myLinnearQteProduit_______.setVisibility(View.GONE);
		}

		// Unité de quantité prévue à acheter
		if (myPrefSwitchUniteQte == true && lIsFloatingButtonHidden == false) {
			myLinnearUniteQteProduit__.setVisibility(lVisibility);
		} else {
			myLinnearUniteQteProduit__.setVisibility(View.GONE);
		}

		// Rangement à garder pour le produit
		if (myPrefSwitchRangement == true && lIsFloatingButtonHidden == false) {
			myLinnearRangementProduit_.setVisibility(lVisibility);
		} else {
			myLinnearRangementProduit_.setVisibility(View.GONE);
		}

		// Date Péremption à garder
		if (myPrefSwitchPeremptionProduit == true && lIsFloatingButtonHidden == false) {
			myLinnearDatePeremption___.setVisibility(lVisibility);
		} else {
			myLinnearDatePeremption___.setVisibility(View.GONE);
		}

		// Etat du produit dans le panier
		if (myPrefSwitchIsCheckedPanier == true && lIsFloatingButtonHidden == false) {
			myLinnearIsCheckedPanier__.setVisibility(lVisibility);
		} else {
			myLinnearIsCheckedPanier__.setVisibility(View.GONE);
		}

		// Rayon du produit dans le panier
		if (myPrefSwitchRayon == true && lIsFloatingButtonHidden == false) {
			myLinnearRayonProduit_____.setVisibility(lVisibility);
		} else {
			myLinnearRayonProduit_____.setVisibility(View.GONE);
		}

		// Quantité du produit dans le panier
		if (myPrefSwitchQtePanier == true && lIsFloatingButtonHidden == false) {
			myLinnearQtePanier________.setVisibility(lVisibility);
		} else {
			myLinnearQtePanier________.setVisibility(View.GONE);
		}

		// Prix du produit : depends only on the preference
		if (myPrefSwitchPrixProduit == true) {
			myLinnearPrixProduit______.setVisibility(View.VISIBLE);
		} else {
			myLinnearPrixProduit______.setVisibility(View.GONE);
		}

		// If all gone, hide Cadre Prix
		if ((myLinnearIsCheckedPanier__.getVisibility() == View.GONE)   // CheckBox
						&& (myLinnearRayonProduit_____.getVisibility() == View.GONE)         // Rayon
						&& (myLinnearQtePanier________.getVisibility() == View.GONE)         // Panier Qte
						&& (myLinnearPrixProduit______.getVisibility() == View.GONE))         // Prix
			myLinnearCadrePrix________.setVisibility(View.GONE);
		else myLinnearCadrePrix________.setVisibility(View.VISIBLE);

		// Alerte active du produit à garder
		if (myPrefSwitchIsAlerteActive == true && lIsFloatingButtonHidden == false) {
			myLinnearIsAlerteActive___.setVisibility(lVisibility);
		} else {
			myLinnearIsAlerteActive___.setVisibility(View.GONE);
		}

		// Alerte de seuil de quantité à garder
		if (myPrefSwitchQteSeuil == true && lIsFloatingButtonHidden == false) {
			myLinnearSeuilAlerteQte___.setVisibility(lVisibility);
		} else {
			myLinnearSeuilAlerteQte___.setVisibility(View.GONE);
		}

		// Alerte de seuil de date à garder
		if (myPrefSwitchDateSeuil == true && lIsFloatingButtonHidden == false) {
			myLinnearSeuilAlerteDate__.setVisibility(lVisibility);
		} else {
			myLinnearSeuilAlerteDate__.setVisibility(View.GONE);
		}

		// Alerte de seuil de consommation à garder
		if (myPrefSwitchQteConso == true && lIsFloatingButtonHidden == false) {
			myLinnearQteConso_________.setVisibility(lVisibility);
		} else {
			myLinnearQteConso_________.setVisibility(View.GONE);
		}

		// The alerts frame is hidden only when all four of its rows ended up GONE in this call.
		if ((myLinnearIsAlerteActive___.getVisibility() == View.GONE)       // Alerte active
						&& (myLinnearSeuilAlerteQte___.getVisibility() == View.GONE)        // Seuil de quantité
						&& (myLinnearSeuilAlerteDate__.getVisibility() == View.GONE)        // Seuil de date
						&& (myLinnearQteConso_________.getVisibility() == View.GONE))       // Seuil de consommation
			myLinnearCadreAlertes_____.setVisibility(View.GONE);
		else myLinnearCadreAlertes_____.setVisibility(View.VISIBLE);

		// Calories portion :
		// Categorie
		if (myPrefSwitchCategorie == true && lIsFloatingButtonHidden == false) {
			myLinnearCategorieProduit_.setVisibility(lVisibility);
		} else {
			myLinnearCategorieProduit_.setVisibility(View.GONE);
		}

		// Taille des portions
		if (myPrefSwitchQtePortion == true && lIsFloatingButtonHidden == false) {
			myLinnearQtePortion_______.setVisibility(lVisibility);
		} else {
			myLinnearQtePortion_______.setVisibility(View.GONE);
		}

		// Part portion
		if (myPrefSwitchQtePart == true && lIsFloatingButtonHidden == false) {
			myLinnearPartPortion______.setVisibility(lVisibility);
		} else {
			myLinnearPartPortion______.setVisibility(View.GONE);
		}

		// The portion frame follows its three rows the same way.
		if ((myLinnearCategorieProduit_.getVisibility() == View.GONE)      // Categorie
						&& (myLinnearQtePortion_______.getVisibility() == View.GONE)            // TaillePortion
						&& (myLinnearPartPortion______.getVisibility() == View.GONE))            // Part portion
			myLinnearCadrePortion_____.setVisibility(View.GONE);
		else myLinnearCadrePortion_____.setVisibility(View.VISIBLE);

		// Keyboard on prixProduit : hidden when details are shown, opened when they are collapsed
		if (imm == null) {
			// Fetched once and reused by later calls.
			imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		}

		if (inputPrixProduit_________ != null) {
			// Keyboard rule: if details are shown, the keyboard is hidden. If details are
			// collapsed (the default kind, or a toggle to GONE), the price field takes focus and
			// the keyboard opens. In the init state the hidden flag is true and the keyboard is
			// left as it is.
			if (lVisibility == View.VISIBLE && lIsFloatingButtonHidden == false) {
				if (imm != null) {
					imm.hideSoftInputFromWindow(inputPrixProduit_________.getWindowToken(), 0);
				}

			} else if (lVisibility == View.GONE && lIsFloatingButtonHidden == false) {
				inputPrixProduit_________.requestFocus();
				imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				// The request is posted to run 200 ms after this method returns. Focus is
				// requested again inside the runnable before the keyboard is shown.
				inputPrixProduit_________.postDelayed(new Runnable() {
					@Override public void run() {
						inputPrixProduit_________.requestFocus();
						imm.showSoftInput(inputPrixProduit_________, 0);
					}
				}, 200);  // end of postDelayed

			}
		}
    }

    /**
     * Asks whether to create the product from the scanned bar code. "yes" starts creation with the
     * bar code, "no" closes the popup.
     */
    public void off_show_popup_choose_creation_mode(String pBarCode) {
        entry_log("");

        /*
         *Show popup asking whether to create the product from the bar code
         **/

        final List<String> list_actions_creation_mode = new ArrayList<>();

		/*
		Build list from requested actions
         */
        list_actions_creation_mode.add(getResources().getString(getResources().getIdentifier("@string/yes", "base-strings", getPackageName())));

        // Keep "no" second: the click handler maps index 1 to dismiss only.
        list_actions_creation_mode.add(getResources().getString(getResources().getIdentifier("@string/no", "base-strings", getPackageName())));

		/*
		Positioning the android popup action
         */
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        AlertDialog alert = builder.create();
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams wmlp = alert.getWindow().getAttributes();
        wmlp.gravity = Gravity.TOP;
        wmlp.x = 100;
        wmlp.y = 100;
        alert.getWindow().setAttributes(wmlp);

		/*
		Positioning the value of popup alert title
         */
        builder.setTitle(getResources().getString(getResources().getIdentifier("@string/infoCreateOpenFood", "base-strings", getPackageName())) + " " + pBarCode);

		/*
		Init default pref values for view
         */
        if (myCommonClass == null) {
            myCommonClass = new ACommonClass();
        }

        // The font and style must be set before the adapter is built. getView reads these fields
        // each time an item is drawn.
        myCustomFont = myCommonClass.setCustomFont(myApplicationContext, myPrefFontPos);
        myTextStyle = Typeface.NORMAL;

		/*
		Set attributes to the choice list when displayed
         */
        myPrefDisplayCouleurBarreActionCode = -10453621;

        builder
                .setSingleChoiceItems(
                        new ArrayAdapter<String>(
                                this,
                                android.R.layout.simple_list_item_1,
                                list_actions_creation_mode
                        ) {
                            @Override
                            public View getView(
                                    int position,
                                    View convertView,
                                    ViewGroup parent
                            )
                            {
								/*
								Set attributes to the choice list when displayed
								 */
                                TextView textView = (TextView) super.getView(
                                        position,
                                        convertView,
                                        parent
                                );

                                // Every item gets the same font, style and bar color as the title.
                                setSizeTextForPopupItems(
                                        textView,
                                        myCustomFont,
                                        myTextStyle,
                                        myPrefDisplayCouleurBarreActionCode
                                );

                                return textView;
                            }
                        }
                        , -1
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which
                            )
                            {
                                // Indexes match the order the labels were added: 0 is "yes" and
                                // creates from the bar code, 1 is "no" and only dismisses.
                                String item = list_actions_creation_mode.get(which);

                                switch (which) {
                                    case 0:
                                        off_createOpenFoodInfoProduit(pBarCode, true);
                                        dialog.dismiss();

                                        break;

                                    case 1:
                                        dialog.dismiss();

                                        break;
                                }
                            }
                        }
                );

        // builder.show() builds and shows a new dialog from the builder, with the title and items
        // set above. The title and panel views below only exist in the shown dialog, so they are
        // styled after this call.
        AlertDialog dialog = builder.show();

        // The framework dialog layout must contain views named alertTitle, parentPanel and
        // topPanel. Each cast and call below assumes its lookup finds one.
        TextView titleView = (TextView) dialog.findViewById(dialog.getContext().getResources().getIdentifier("android:id/alertTitle", null, null));
        titleView.setTextColor(getResources().getColor(R.color.Couleur_Principale_Textes_Sur_Couleur));

        setSizeTextForPopup(
                titleView,
                dialog,
                null,
                null
        );

        // Applied after setSizeTextForPopup, so the font and style set here are the last ones
        // applied.
        titleView.setTypeface(myCustomFont, myTextStyle);
        titleView.setBackgroundColor(myPrefDisplayCouleurBarreActionCode);

        LinearLayout layout = (LinearLayout) dialog.findViewById(dialog.getContext().getResources().getIdentifier("android:id/parentPanel", null, null));
        layout.setBackgroundColor(myPrefDisplayCouleurBarreActionCode);
        // Zero padding lets the bar color fill the panel edge to edge.
        layout.setPadding(0, 0, 0, 0);
        // Zero minimum height lets the panel shrink to its content.
        layout.setMinimumHeight(0);

        layout = (LinearLayout) dialog.findViewById(dialog.getContext().getResources().getIdentifier("android:id/topPanel", null, null));
        layout.setBackgroundColor(myPrefDisplayCouleurBarreActionCode);
        layout.setPadding(0, 0, 0, 0);
    }

}
