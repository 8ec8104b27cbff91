package com.syrorio.team.congelator;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrorio.team.R;
import com.syrorio.team.basededonnees.Produit;
import com.syrorio.team.basededonnees.SQLiteInstructions;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Product detail screen; this part holds the popups and the Open Food Facts lookups and page
 * launches, all keyed by bar code.
 */
public class DetailProduitActivity extends BaseActivity implements ConstantesBDDInterface, ConstantesInterface, ScrollViewListener {

	private EditText inputNomProduit			= null;
	private EditText inputBarCode				= null;

	private SQLiteDatabase myDataBase			= null;

	private Typeface myCustomFont				= null;
	private int myTextStyle						= Typeface.NORMAL;

	public MyApplicationContext myAppSave		= null;




/*------------------      POPUP      ----------------------*/

	public void off_show_popup_choose_product_name(final String pNomProduitNew ,final String pNomProduitOld){

		entry_log("");

		/** Lazily fetch the application context holder */
		if (myAppSave == null) {

			myAppSave = ((MyApplication) this.getApplicationContext()).getContext();
		}

		if (pNomProduitOld == null) {
			return;
		}
		if (pNomProduitOld.equals("")){
			return;
		}

		// pNomProduitNew must be non-null here. The popup appears only when a distinct old name
		// exists; otherwise nothing is stored in myAppSave.
		if (pNomProduitNew.equals(pNomProduitOld)){
			return;
		}

		// List order fixes the indices used in onClick: 0 keeps the old name, 1 takes the new one.
		final List<String> list_actions_choose_product_name = new ArrayList<>();

		list_actions_choose_product_name.add(pNomProduitOld);
		list_actions_choose_product_name.add(pNomProduitNew);

		AlertDialog.Builder builder		= new AlertDialog.Builder(this);

		final AlertDialog dialog		= builder.create();

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		WindowManager.LayoutParams wmlp	= dialog.getWindow().getAttributes();
		wmlp.gravity					= Gravity.TOP;
		wmlp.x							= 100;   //x position
		wmlp.y							= 100;   //y position
		dialog.getWindow().setAttributes(wmlp);

		builder.setTitle(getResources().getString(getResources().getIdentifier("@string/choiceProductName", "base-strings", getPackageName())));

		if (myCommonClass == null) {
			myCommonClass = new ACommonClass();
		}

		// Font and style are fields read later by getView, so they must be set before the adapter
		// draws its rows.
		myCustomFont = myCommonClass.setCustomFont(myApplicationContext, myPrefFontPos);

		myTextStyle = Typeface.NORMAL;

		// Reassigned on every call, so the items and title always use this colour, not an earlier
		// preference value.
		myPrefDisplayCouleurBarreActionCode = -10453621;


		// -1 means no item is preselected, so any tap triggers onClick.
		builder.setSingleChoiceItems(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				list_actions_choose_product_name) {
					@Override
					public View getView(int position, View convertView, ViewGroup parent) {

						//Use super class to create the View
						TextView tv = (TextView) super.getView(position, convertView, parent);

						setSizeTextForPopupItems(tv, myCustomFont, myTextStyle, myPrefDisplayCouleurBarreActionCode);

						return tv;
					}
				}, -1,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface di, int i) {
						String selectedAction = list_actions_choose_product_name.get(i);

						// Only case 1 writes to inputNomProduit; in case 0 the field already holds
						// the old name when called from off_checkOpenFoodResponse.
						switch (i) {
							case 0:
								myAppSave.setSaveNomProduit(pNomProduitOld);

								di.dismiss();
								break;
							case 1:
								myAppSave.setSaveNomProduit(pNomProduitNew);

								inputNomProduit.setText(pNomProduitNew);

								di.dismiss();
								break;
						}
					}
				});

		// colorize the background of the alert title
		final AlertDialog ad	= builder.show();

		// Relies on the platform dialog layout containing alertTitle, parentPanel and topPanel;
		// each view is used without a null check.
		int titleDividerId		= ad.getContext().getResources().getIdentifier("android:id/alertTitle", null, null);
		TextView tv				= (TextView)ad.findViewById(titleDividerId);
		tv.setTextColor(getResources().getColor(R.color.Couleur_Principale_Textes_Sur_Couleur));

		setSizeTextForPopup(tv, ad, null, null);
		tv.setTypeface(myCustomFont, myTextStyle);
		tv.setBackgroundColor(myPrefDisplayCouleurBarreActionCode);

		titleDividerId			= ad.getContext().getResources().getIdentifier("android:id/parentPanel", null, null);
		LinearLayout ll			= (LinearLayout)ad.findViewById(titleDividerId);
		ll.setBackgroundColor(myPrefDisplayCouleurBarreActionCode);

		// Padding is zeroed so the coloured background reaches the panel edges.
		ll.setPadding(0, 0, 0, 0);
		ll.setMinimumHeight(0);

		titleDividerId			= ad.getContext().getResources().getIdentifier("android:id/topPanel", null, null);
		ll						= (LinearLayout)ad.findViewById(titleDividerId);
		ll.setBackgroundColor(myPrefDisplayCouleurBarreActionCode);

		ll.setPadding(0, 0, 0, 0);
	}

/*------------------      FIN POPUP      ----------------------*/



/*-----------------      GESTION OPEN FOOD FACT	------------------*/

	public void off_show_popup_is_barcode_correct(final String pNomProduit ,final String pBarCode){

		entry_log("");

		// pBarCode must be non-null; an empty code shows no popup.
		if (pBarCode.equals("")){
			return;
		}

		final List<String> list_actions_is_barcode_correct = new ArrayList<>();

		list_actions_is_barcode_correct.add(getResources().getString(getResources().getIdentifier("@string/choiceCreateProductOpenFood", "base-strings", getPackageName())));
		list_actions_is_barcode_correct.add(getResources().getString(getResources().getIdentifier("@string/choiceKeepBarCode", "base-strings", getPackageName())));
		list_actions_is_barcode_correct.add(getResources().getString(getResources().getIdentifier("@string/choiceScanAgain", "base-strings", getPackageName())));


		AlertDialog.Builder builder		= new AlertDialog.Builder(this);

		final AlertDialog dialog		= builder.create();

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		WindowManager.LayoutParams wmlp	= dialog.getWindow().getAttributes();
		wmlp.gravity					= Gravity.TOP;
		wmlp.x							= 100;   //x position
		wmlp.y							= 100;   //y position
		dialog.getWindow().setAttributes(wmlp);

		builder.setTitle(getResources().getString(getResources().getIdentifier("@string/infoCheckBarCode", "base-strings", getPackageName())) + " " + pBarCode);

		if (myCommonClass == null) {
			myCommonClass = new ACommonClass();
		}

		myCustomFont = myCommonClass.setCustomFont(myApplicationContext, myPrefFontPos);
		myTextStyle = Typeface.NORMAL;

		myPrefDisplayCouleurBarreActionCode = -10453621;


		builder.setSingleChoiceItems(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
																		list_actions_is_barcode_correct) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {

					//Use super class to create the View
					TextView tv = (TextView) super.getView(position, convertView, parent);

					setSizeTextForPopupItems(tv, myCustomFont, myTextStyle, myPrefDisplayCouleurBarreActionCode);

					return tv;
				}
			}, -1,
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface di, int i) {
					String selectedAction = list_actions_is_barcode_correct.get(i);

					// Indices follow the list order above: create on Open Food Facts, keep the bar
					// code, scan again.
					switch (i) {

						case 0:
							off_createOpenFoodInfoProduit(pBarCode, false);

							di.dismiss();
							break;
						case 1:

							/** Lazily fetch the application context holder */
							if (myAppSave == null) {

								myAppSave = ((MyApplication) DetailProduitActivity.this.getApplicationContext()).getContext();
							}

							// Takes the bar code stored in myAppSave, not pBarCode.
							myBarCode	= myAppSave.getSaveBarCode();

							if (inputBarCode != null) {

								inputBarCode.setText(myBarCode);
							}

							di.dismiss();
							break;
						case 2:
							Intent i2 = new Intent(DetailProduitActivity.this, ScanActivity.class);
							Bundle currentAction = new Bundle();
							currentAction.putString("widgetCalling", "appliDetailScan");

							i2.putExtras(currentAction);
							// Request code 6 marks the rescan result; 7 and 8 are used for the web
							// pages below.
							startActivityForResult(i2, 6);

							di.dismiss();
							break;
					}
				}
			});

		final AlertDialog ad	= builder.show();

		int titleDividerId		= ad.getContext().getResources().getIdentifier("android:id/alertTitle", null, null);
		TextView tv				= (TextView)ad.findViewById(titleDividerId);
		tv.setTextColor(getResources().getColor(R.color.Couleur_Principale_Textes_Sur_Couleur));

		setSizeTextForPopup(tv, ad, null, null);
		tv.setTypeface(myCustomFont, myTextStyle);
		tv.setBackgroundColor(myPrefDisplayCouleurBarreActionCode);

		titleDividerId			= ad.getContext().getResources().getIdentifier("android:id/parentPanel", null, null);
		LinearLayout ll			= (LinearLayout)ad.findViewById(titleDividerId);
		ll.setBackgroundColor(myPrefDisplayCouleurBarreActionCode);

		ll.setPadding(0, 0, 0, 0);
		ll.setMinimumHeight(0);

		titleDividerId			= ad.getContext().getResources().getIdentifier("android:id/topPanel", null, null);
		ll						= (LinearLayout)ad.findViewById(titleDividerId);
		ll.setBackgroundColor(myPrefDisplayCouleurBarreActionCode);

		ll.setPadding(0, 0, 0, 0);
	}

	public Produit off_getProduitWithBarCode(String pBarCode){

		entry_log("");

		// Returns null after a toast for an empty code; otherwise returns what the database lookup
		// gives.
		if (pBarCode.equals("")){
			Toast.makeText(this, getResources().getString(getResources().getIdentifier("@string/errorScanBarCode", "base-strings", getPackageName())), Toast.LENGTH_SHORT).show();
			return null;
		}

		SQLiteInstructions database_produit = new SQLiteInstructions(this);

		myDataBase = database_produit.open();
		Produit myProduit = new Produit();
		myProduit = database_produit.getProduitWithBarCode(myDataBase, pBarCode, "");
		database_produit.close(myDataBase);

		return myProduit;
	}

	/**
	 * Opens the product page only when the lookup found a name and saveDetail() returned 0.
	 */
	public void off_checkOpenFoodResponse4Web(final String pProductName, final String pBarCode) {

		entry_log("");


		/** Lazily fetch the application context holder */
		if (myAppSave == null) {

			myAppSave = ((MyApplication) this.getApplicationContext()).getContext();
		}

		if (pProductName.equals("")){

			Toast.makeText(this, getResources().getString(getResources().getIdentifier("@string/infoProductNotFoundOpenFood", "base-strings", getPackageName())), Toast.LENGTH_SHORT).show();
			return;
		}

		// A non-zero result stops here, so the page is never opened over unsaved details.
		if (this.saveDetail() != 0) {
			return;
		}

		off_displayOpenFoodInfoProduit(pBarCode, false);
	}

	public void off_checkOpenFoodResponse(final String pProductName, final String pBarCode) {

		entry_log("");


		/** Lazily fetch the application context holder */
		if (myAppSave == null) {

			myAppSave = ((MyApplication) this.getApplicationContext()).getContext();
		}

		/** must save bar code */
		myAppSave.setSaveBarCode(pBarCode);

		if (inputBarCode == null) {

			inputBarCode	= (EditText) findViewById(R.id.editBarCode);
		}
		inputBarCode.setText(pBarCode);

		if (pProductName.equals("")){
			return;
		}

		if (inputNomProduit == null) {

			inputNomProduit	= (EditText) findViewById(R.id.editNomProduit);
		}

		// The name from the web is offered against the name currently typed in the field.
		off_show_popup_choose_product_name(pProductName, inputNomProduit.getText().toString());
	}

	protected String off_getOpenFoodInfoProduit4Web(final String pBarCode) {

		entry_log("");

		if (pBarCode.equals("")){
			Toast.makeText(this, getResources().getString(getResources().getIdentifier("@string/errorScanBarCode", "base-strings", getPackageName())), Toast.LENGTH_SHORT).show();
			return "";
		}

		// JSON API URL; parseJson reduces the response to a product name, and an empty name means
		// the product was not found.
		String OpenFoodFacts_url	= "https://fr.openfoodfacts.org/api/v0/produit/"   + pBarCode + ".json";
		// A new request queue is created on every call.
		RequestQueue queue			= Volley.newRequestQueue(this);

		// Volley delivers the response on the main thread, so the callback may touch views and
		// start activities.
		final JsonObjectRequest jsObj = new JsonObjectRequest(Request.Method.GET, OpenFoodFacts_url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				String productName		= parseJson(response.toString());
				off_checkOpenFoodResponse4Web(productName, pBarCode);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// errors are ignored
			}
		});

		queue.add(jsObj);

		// Returns as soon as the request is queued; the result only arrives through the callback.
		return "REQUEST SENT";
	}

	/**
	 * Same request as off_getOpenFoodInfoProduit4Web, but the reply fills the bar code field and
	 * may offer a name choice instead of opening the page.
	 */
	protected String off_getOpenFoodInfoProduit(final String pBarCode) {

		entry_log("");

		if (pBarCode.equals("")){
			Toast.makeText(this, getResources().getString(getResources().getIdentifier("@string/errorScanBarCode", "base-strings", getPackageName())), Toast.LENGTH_SHORT).show();
			return "";
		}

		String OpenFoodFacts_url	= "https://fr.openfoodfacts.org/api/v0/produit/"   + pBarCode + ".json";
		RequestQueue queue			= Volley.newRequestQueue(this);

		final JsonObjectRequest jsObj = new JsonObjectRequest(Request.Method.GET, OpenFoodFacts_url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				String productName		= parseJson(response.toString());
				off_checkOpenFoodResponse(productName, pBarCode);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// errors are ignored
			}
		});

		queue.add(jsObj);

		return "REQUEST SENT";
	}

	/**
	 * pUseSecondRequest picks request code 8 if true and 7 if false. A null Boolean throws when
	 * unboxed.
	 */
	protected void off_displayOpenFoodInfoProduit(final String pBarCode, Boolean pUseSecondRequest) {

		entry_log("");

		if (pBarCode.equals("")){
			Toast.makeText(this, getResources().getString(getResources().getIdentifier("@string/errorScanBarCode", "base-strings", getPackageName())), Toast.LENGTH_SHORT).show();
			return;
		}

		String OpenFoodFacts_url	= "https://fr.openfoodfacts.org/produit/"   + pBarCode;

		Intent i3	= new Intent(DetailProduitActivity.this, WebViewClientActivity.class);
		Bundle currentAction = new Bundle();
		currentAction.putString("url", OpenFoodFacts_url);
		currentAction.putString("intentBarCode", pBarCode);
		currentAction.putString("webMode", "update");

		i3.putExtras(currentAction);

		if (pUseSecondRequest){
			startActivityForResult(i3, 8);
		}
		else {
			startActivityForResult(i3, 7);
		}
	}

	protected void off_updateOpenFoodInfoProduit(final String pBarCode, Boolean pUseSecondRequest) {

		entry_log("");

		if (pBarCode.equals("")){
			Toast.makeText(this, getResources().getString(getResources().getIdentifier("@string/errorScanBarCode", "base-strings", getPackageName())), Toast.LENGTH_SHORT).show();
			return;
		}

		// par code
		String OpenFoodFacts_url	= "https://fr.openfoodfacts.org/cgi/product.pl?type=edit&code=" + pBarCode;

		Intent i3	= new Intent(DetailProduitActivity.this, WebViewClientActivity.class);
		Bundle currentAction = new Bundle();
		currentAction.putString("url", OpenFoodFacts_url);
		currentAction.putString("intentBarCode", pBarCode);
		currentAction.putString("webMode", "update");

		i3.putExtras(currentAction);

		if (pUseSecondRequest){
			startActivityForResult(i3, 8);
		}
		else {
			startActivityForResult(i3, 7);
		}
	}

	protected void off_createOpenFoodInfoProduit(final String pBarCode, Boolean pUseSecondRequest) {

		entry_log("");

		if (pBarCode.equals("")){
			Toast.makeText(this, getResources().getString(getResources().getIdentifier("@string/errorScanBarCode", "base-strings", getPackageName())), Toast.LENGTH_SHORT).show();
			return;
		}

		Toast.makeText(this, getResources().getString(getResources().getIdentifier("@string/infoAddOnlyFood", "base-strings", getPackageName())), Toast.LENGTH_SHORT).show();
		Toast.makeText(this, getResources().getString(getResources().getIdentifier("@string/infoAddOnlyFood", "base-strings", getPackageName())), Toast.LENGTH_SHORT).show();

		// The create URL carries no bar code; it reaches WebViewClientActivity only through the
		// intentBarCode extra, with webMode "create".
		String OpenFoodFacts_url	= "https://fr.openfoodfacts.org/cgi/product.pl";

		Intent i3	= new Intent(DetailProduitActivity.this, WebViewClientActivity.class);
		Bundle currentAction = new Bundle();
		currentAction.putString("url", OpenFoodFacts_url);
		currentAction.putString("intentBarCode", pBarCode);
		currentAction.putString("webMode", "create");

		i3.putExtras(currentAction);

		if (pUseSecondRequest){
			startActivityForResult(i3, 8);
		}
		else {
			startActivityForResult(i3, 7);
		}
	}

/*---------------      FIN GESTION OPEN FOOD FACT      ------------------*/

}
