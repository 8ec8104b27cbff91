/*
 * Runs a camera barcode scanner and turns each scanned code into a product screen. A scan is first
 * looked up in the local SQLite table. On a miss, the code is sent to the Open Food Facts JSON
 * API: a returned name leads to creating or updating a product, and an empty name opens a popup
 * offering manual creation or another scan. The widgetCalling extra read in onCreate decides where
 * the product screen opens, and whether leaving the scanner also starts the main screen with an
 * exit request. Request codes 7 and 8 go to the web creation page and 9 to the product screen;
 * onActivityResult reacts to 6, 8 and 9.
 */
package com.syrorio.team.congelator;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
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

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

import org.json.JSONObject;

public class ScanActivity extends BaseActivity implements ZBarScannerView.ResultHandler {
    /**
     * Bound on first use in initTranslatedTexts, which then restyles them with the chosen font and
     * text size.
     */
    private TextView textScanNomappli____ = null, textScanButtonExit__ = null;

    /**
     * Created in onCreate and added to the content frame; its camera runs only between onResume
     * and onPause.
     */
    private ZBarScannerView mScannerView;
    /**
     * In-memory copy of the stored prefFlashOnByDefault setting, which onClickFabToggleFlash flips
     * and writes back.
     */
    private boolean myPrefFlashOnByDefault;
    /**
     * When true, onPause sends the user to MainActivity with an exit request and finishes this
     * screen. It is set only for the widgetScan caller and cleared before each deliberate
     * navigation, so the pauses those navigations cause do not take the exit path.
     */
    private boolean myExitApplication = false;

    /**
     * Two buttons stand for one flash state; setVisibilityForFloatingActionButtonScan shows one of
     * them and hides the other.
     */
    private FloatingActionButton myFloatingButtonScanFlashON_ = null;
    private FloatingActionButton myFloatingButtonScanFlashOFF = null;

    /**
     * Created on the first network lookup and reused by later ones; stopped in onDestroy.
     */
    private RequestQueue myRequestQueue = null;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        entry_log("");

        // Fetched from the application only when not yet set, because every setter below needs it.
        if (myAppSave == null) {
            myAppSave = ((MyApplication) getApplicationContext()).getContext();
        }

        // A missing extra becomes the empty string, so the later equals checks and switch
        // statements never see null. An empty caller matches none of the switch cases in the
        // navigation methods.
        myWidgetCalling = getIntent().getStringExtra("widgetCalling");
        if (myWidgetCalling == null) {myWidgetCalling = "";}
        myAppSave.setSaveCallingApp(myWidgetCalling);

        // Only a launch from the scan widget makes leaving this screen start MainActivity with an
        // exit request.
        myExitApplication = myWidgetCalling.equals("widgetScan");
        myAppSave.setSaveWidgetFirstCall("");

        setContentView(R.layout.activity_scan);

        myToolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.toolbar);
        int PdtName__id = getResources().getIdentifier("@string/pdt_name", "base-strings", getPackageName());
        myToolbar.setTitle(PdtName__id);
        setSupportActionBar(myToolbar);

        myActionBar = getSupportActionBar();
        myActionBar.setDisplayShowTitleEnabled(true);
        myActionBar.setHomeButtonEnabled(false);
        myActionBar.setDisplayHomeAsUpEnabled(false);

        applyMyPreferredColors();
        initTranslatedTexts(myPrefDisplayCodeCouleurPolice, c_do_setTaillePolice, c_do_setItalics);

        // The flash starts in its stored state, and the buttons are set to match it before the
        // scanner view exists.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        myPrefFlashOnByDefault = preferences.getBoolean("prefFlashOnByDefault", false);
        setVisibilityForFloatingActionButtonScan(myPrefFlashOnByDefault);

        // The scanner view is built in code and placed inside the layout's content frame.
        ViewGroup contentFrame = (ViewGroup) findViewById(R.id.content_frame);
        mScannerView = new ZBarScannerView(this);
        mScannerView.setFlash(myPrefFlashOnByDefault);
        contentFrame.addView(mScannerView);

        // Clears the previous scan so that a stale barcode or product name is not read back later.
        myBarCode = "";
        myAppSave.setSaveBarCode(myBarCode);
        myAppSave.setSaveNomProduit("");
    }

    @Override
    public void onResume() {
        // The result handler is registered before the camera starts, so the first decoded code
        // reaches handleResult.
        entry_log("scan");
        super.onResume();
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    public void onPause() {
        entry_log("scan");
        super.onPause();
        // Stops the camera on every pause. The exit path below runs only while myExitApplication
        // is still true; the navigation methods clear it before launching another activity.
        mScannerView.stopCamera();
        if (myExitApplication) {
            Intent startActivity;
            startActivity = new Intent(getApplicationContext(), MainActivity.class);
            // Adding these two single-bit flags gives the same value as OR-ing them. The main
            // screen is brought forward in a new task, and any activities above it are cleared.
            startActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle bundle = new Bundle();
            // Passes the exit request as a boolean extra for MainActivity to read.
            bundle.putBoolean("exitApplication", true);
            startActivity.putExtras(bundle);
            startActivity(startActivity);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The queue exists only if a network lookup was made; stopping it halts its dispatchers
        // when the activity goes away.
        if (myRequestQueue != null) {
            myRequestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void handleResult(Result rawResult) {

        entry_log("");

        if (myAppSave == null) {
            myAppSave = ((MyApplication) getApplicationContext()).getContext();
        }

        // Saved right away because onActivityResult later reads the code back from the save object
        // when returning from the web creation page.
        myBarCode = rawResult.getContents();
        myAppSave.setSaveBarCode(myBarCode);

        // Example: a stored code goes straight to updateShopStoreProduit with the stored id. An
        // unknown code goes to the network and continues later in off_checkOpenFoodResponse. An
        // empty decode just closes the scanner.
        if (!myBarCode.equals("")) {
            Produit produitTrouve = off_getProduitWithBarCode(myBarCode);
            if (produitTrouve == null) {
                off_getOpenFoodInfoProduit(myBarCode);
            } else {
                updateShopStoreProduit("modification_from_produit", produitTrouve.getId());
            }
        } else {
            finish();
        }
    }

    /**
     * Receives the product name parsed from the API response. An empty name clears the saved name
     * and opens the barcode popup. Otherwise the name and code are saved and the local table is
     * checked again: a new product is added, or the one found is updated.
     */
    public void off_checkOpenFoodResponse(String pNomProduit, String barCode) {

        entry_log("");

        Produit produitTrouve;
        produitTrouve = new Produit();

        if (myAppSave == null) {
            myAppSave = ((MyApplication) getApplicationContext()).getContext();
        }

        if (pNomProduit.equals("")) {
            myAppSave.setSaveNomProduit("");
            off_show_popup_is_barcode_correct(pNomProduit, barCode);
        } else {
            myAppSave.setSaveNomProduit(pNomProduit);
            myAppSave.setSaveBarCode(barCode);
            produitTrouve = off_getProduitWithBarCode(barCode);
            if (produitTrouve == null) {
                addShopStoreProduit("creation_from_produit", pNomProduit, barCode);
            } else {
                updateShopStoreProduit("modification_from_produit", produitTrouve.getId());
            }
        }
    }

    /**
     * Offers three ways to create the product for pBarCode, each acting on a single tap. Item 0
     * opens the web creation page with request code 7. Item 1 opens the local product screen with
     * no name. Item 2 opens the web page with request code 8, after which onActivityResult fetches
     * the code from the API again.
     */
    public void off_show_popup_choose_creation_mode(final String pBarCode) {

        entry_log("");

        final List<String> list_actions_creation_mode = new ArrayList<String>();
        list_actions_creation_mode.add(getResources().getString(getResources().getIdentifier("@string/choiceOpenfood", "base-strings", getPackageName())));
        list_actions_creation_mode.add(getResources().getString(getResources().getIdentifier("@string/choiceShopStore", "base-strings", getPackageName())));
        list_actions_creation_mode.add(getResources().getString(getResources().getIdentifier("@string/choiceBoth", "base-strings", getPackageName())));

        AlertDialog.Builder myDialogInfoBuilder = new AlertDialog.Builder(this);
        myDialogInfoBuilder.setTitle(getResources().getString(getResources().getIdentifier("@string/infoChooseCreationMode", "base-strings", getPackageName())));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog myDialogInfo;
        myDialogInfo = builder.create();

        myDialogInfo.requestWindowFeature(myDialogInfo.getWindow().FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp = myDialogInfo.getWindow().getAttributes();
        lp.gravity = Gravity.TOP;
        lp.x = 100;
        lp.y = 100;
        myDialogInfo.getWindow().setAttributes(lp);

        builder.setTitle(getResources().getString(getResources().getIdentifier("@string/infoCheckBarCode", "base-strings", getPackageName())) + " " + pBarCode);

        // Font, style and bar colour are written to shared fields because the adapter's getView
        // reads them from there later, while the list draws.
        if (myCommonClass == null) myCommonClass = new ACommonClass();
        myCustomFont = myCommonClass.setCustomFont(myApplicationContext, myPrefFontPos);
        myTextStyle = 0;
        myPrefDisplayCouleurBarreActionCode = 0xFF607D8B;

        // Each row is styled as it is drawn, reusing the TextView that the base adapter builds for
        // simple_list_item_1.
        final ArrayAdapter MyAdapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, list_actions_creation_mode) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) super.getView(position, convertView, parent);
                setSizeTextForPopupItems(textView, myCustomFont, myTextStyle, myPrefDisplayCouleurBarreActionCode);
                return textView;
            }
        };

        // No item is preselected (-1). Choosing one acts at once and dismisses the dialog, so
        // there is no confirm button.
        builder.setSingleChoiceItems(MyAdapter1, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int item) {

                String choix_action = list_actions_creation_mode.get(item);

                switch (item) {
                    case 0:
                        off_createOpenFoodInfoProduit(pBarCode, false);
                        dialogInterface.dismiss();
                        break;

                    case 1:
                        addShopStoreProduit("creation_from_produit", "", pBarCode);
                        dialogInterface.dismiss();
                        break;

                    case 2:
                        off_createOpenFoodInfoProduit(pBarCode, true);
                        dialogInterface.dismiss();
                        break;

                    default:
                        break;
                }
            }
        });
        // The title and panel views exist only after show(). The header is therefore restyled
        // afterwards by looking up the framework's alertTitle, parentPanel and topPanel ids by
        // name.
        AlertDialog myDialog = builder.show();
        // Changement font & color du header
        TextView textView = (android.widget.TextView) myDialog.findViewById(myDialog.getContext().getResources().getIdentifier("android:id/alertTitle", null, null));
        textView.setTextColor(getResources().getColor(R.color.Couleur_Principale_Textes_Sur_Couleur));
        setSizeTextForPopup(textView, myDialog, null, null);
        textView.setTypeface(myCustomFont, myTextStyle);

        textView.setBackgroundColor(myPrefDisplayCouleurBarreActionCode);

        LinearLayout parentPanel = (LinearLayout) myDialog.findViewById(myDialog.getContext().getResources().getIdentifier("android:id/parentPanel", null, null));
        parentPanel.setBackgroundColor(myPrefDisplayCouleurBarreActionCode);
        // Zero padding and zero minimum height let the coloured panel sit flush around the title.
        parentPanel.setPadding(0, 0, 0, 0);
        parentPanel.setMinimumHeight(0);


        LinearLayout topPanel = (LinearLayout) myDialog.findViewById(myDialog.getContext().getResources().getIdentifier("android:id/topPanel", null, null));
        topPanel.setBackgroundColor(myPrefDisplayCouleurBarreActionCode);
        topPanel.setPadding(0, 0, 0, 0);
    }

    /**
     * Opens the product screen for a stored product, with the price cursor flag passed as
     * c_setCursorPrixFalse. The widgetScan caller gets a fresh task. appliDetailScan just goes
     * back to the screen below, and the built intent is not used. appliMainScan waits for request
     * code 9, which makes onActivityResult finish the scanner. Any other caller value starts
     * nothing.
     */
    public void updateShopStoreProduit(String pActionListeProduit, int pIdProduit) {
        entry_log("scan");

        Bundle bundleScan = new Bundle();
        bundleScan.putInt("idProduit", pIdProduit);
        bundleScan.putBoolean("setCursorPrix", c_setCursorPrixFalse);
        bundleScan.putString("actionListeProduit", pActionListeProduit);
        bundleScan.putString("widgetCalling", myWidgetCalling);
        Intent intentScan = new Intent(ScanActivity.this, DetailProduitActivity.class);
        intentScan.putExtras(bundleScan);

        switch (myWidgetCalling) {
            case "widgetScan":
                intentScan.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TOP);
                myExitApplication = false;
                startActivity(intentScan);
                break;
            case "appliDetailScan":
                onBackPressed();
                break;
            case "appliMainScan":
                myExitApplication = false;
                startActivityForResult(intentScan, 9);
                break;
        }
    }

    /**
     * Follows the same navigation rules as updateShopStoreProduit, but for a new product: name and
     * barcode go as extras instead of an id, and search mode is switched off and saved first.
     */
    public void addShopStoreProduit(String pActionListeProduit, String pNomProduit, String pBarCode) {
        entry_log("scan");

        getFrgViewByInstancesAllFromActivity();

        if (myAppSave == null) {
            myAppSave = ((MyApplication) getApplicationContext()).getContext();
        }
        mySearchActif = false;
        myAppSave.setSaveSearchActif(mySearchActif);

        Bundle bundleScan = new Bundle();
        bundleScan.putString("actionListeProduit", pActionListeProduit);
        bundleScan.putString("intentNomProduit", pNomProduit);
        bundleScan.putString("intentBarCode", pBarCode);
        bundleScan.putString("widgetCalling", myWidgetCalling);
        Intent intentScan = new Intent(ScanActivity.this, DetailProduitActivity.class);
        intentScan.putExtras(bundleScan);
        // Appel du detail produit
        switch (myWidgetCalling) {
            case "widgetScan":
                intentScan.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TOP);
                myExitApplication = false;
                startActivity(intentScan);
                break;
            case "appliDetailScan":
                onBackPressed();
                break;
            case "appliMainScan":
                myExitApplication = false;
                startActivityForResult(intentScan, 9);
                break;
        }
    }

    /**
     * Asks how to go on with a code that came back without a name; nothing is shown for an empty
     * code. Item 0 continues with an unnamed product; it is labelled as keeping the code when
     * called from the detail screen, where addShopStoreProduit just goes back. Item 1 lets the
     * user scan another code.
     */
    public void off_show_popup_is_barcode_correct(String pNomProduit, final String pBarCode) {

        entry_log("");

        if (pBarCode.equals("")) {
            return;
        }

        final List<String> list_actions_is_barcode_correct = new ArrayList<String>();
        if (myWidgetCalling.equals("appliDetailScan")) {
            list_actions_is_barcode_correct.add(getResources().getString(getResources().getIdentifier("@string/choiceKeepBarCode", "base-strings", getPackageName())));
        } else {
            list_actions_is_barcode_correct.add(getResources().getString(getResources().getIdentifier("@string/choiceCreateProduct", "base-strings", getPackageName())));
        }
        list_actions_is_barcode_correct.add(getResources().getString(getResources().getIdentifier("@string/choiceScanAgain", "base-strings", getPackageName())));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog myDialogInfo;
        myDialogInfo = builder.create();
        myDialogInfo.requestWindowFeature(myDialogInfo.getWindow().FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp = myDialogInfo.getWindow().getAttributes();
        lp.gravity = Gravity.TOP;
        lp.x = 100;
        lp.y = 100;
        myDialogInfo.getWindow().setAttributes(lp);

        builder.setTitle(getResources().getString(getResources().getIdentifier("@string/infoCheckBarCode", "base-strings", getPackageName())) + " " + pBarCode);

        if (myCommonClass == null) myCommonClass = new ACommonClass();
        myCustomFont = myCommonClass.setCustomFont(myApplicationContext, myPrefFontPos);
        myTextStyle = 0;
        myPrefDisplayCouleurBarreActionCode = 0xFF607D8B;

        final ArrayAdapter MyAdapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, list_actions_is_barcode_correct) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) super.getView(position, convertView, parent);
                setSizeTextForPopupItems(textView, myCustomFont, myTextStyle, myPrefDisplayCouleurBarreActionCode);
                return textView;
            }
        };

        builder.setSingleChoiceItems(MyAdapter1, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int item) {
                String choix_action = list_actions_is_barcode_correct.get(item);

                switch (item) {
                    case 0:
                        addShopStoreProduit("creation_from_produit", "", pBarCode);
                        dialogInterface.dismiss();
                        break;

                    case 1:
                        // The scanner delivers no further result after handleResult until the
                        // preview is resumed with a handler.
                        mScannerView.resumeCameraPreview(ScanActivity.this);
                        dialogInterface.dismiss();
                        break;

                    default:
                        break;
                }
            }
        });
        AlertDialog myDialog = builder.show();
        // Applies the top gravity and the 100-pixel offsets to the window of the dialog that is
        // actually shown.
        myDialog.getWindow().setAttributes(lp);
        // Changement font & color du header
        TextView textView = (android.widget.TextView) myDialog.findViewById(myDialog.getContext().getResources().getIdentifier("android:id/alertTitle", null, null));
        textView.setTextColor(getResources().getColor(R.color.Couleur_Principale_Textes_Sur_Couleur));
        setSizeTextForPopup(textView, myDialog, null, null);
        textView.setTypeface(myCustomFont, myTextStyle);

        textView.setBackgroundColor(myPrefDisplayCouleurBarreActionCode);

        LinearLayout parentPanel = (LinearLayout) myDialog.findViewById(myDialog.getContext().getResources().getIdentifier("android:id/parentPanel", null, null));
        parentPanel.setBackgroundColor(myPrefDisplayCouleurBarreActionCode);
        parentPanel.setPadding(0, 0, 0, 0);
        parentPanel.setMinimumHeight(0);


        LinearLayout topPanel = (LinearLayout) myDialog.findViewById(myDialog.getContext().getResources().getIdentifier("android:id/topPanel", null, null));
        topPanel.setBackgroundColor(myPrefDisplayCouleurBarreActionCode);
        topPanel.setPadding(0, 0, 0, 0);
    }

    /**
     * Opens the Open Food Facts product form in a web view for pBarCode. When pFromBoth is set,
     * request code 8 makes onActivityResult fetch the code from the API again once the page
     * closes. Request code 7 has no follow-up there. An empty code only shows an error toast.
     */
    protected void off_createOpenFoodInfoProduit(String pBarCode, Boolean pFromBoth) {

        entry_log("");

        if (pBarCode.equals("")) {
            String libelle = getResources().getString(getResources().getIdentifier("@string/errorScanBarCode", "base-strings", getPackageName()));
            Toast toast = Toast.makeText(this, libelle, Toast.LENGTH_SHORT);
            toast.show();
            return;
        }

        Toast toast3;
        toast3 = Toast.makeText(this, getResources().getString(getResources().getIdentifier("@string/infoAddOnlyFood", "base-strings", getPackageName())), Toast.LENGTH_SHORT);
        toast3.show();

        toast3 = Toast.makeText(this, getResources().getString(getResources().getIdentifier("@string/infoAddOnlyFood", "base-strings", getPackageName())), Toast.LENGTH_SHORT);
        toast3.show();

        Intent intent = new Intent(ScanActivity.this, WebViewClientActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", "https://fr.openfoodfacts.org/cgi/product.pl");
        bundle.putString("intentBarCode", pBarCode);
        bundle.putString("webMode", "create");
        intent.putExtras(bundle);
        // Cleared so that the pause caused by opening the web view does not take the exit path in
        // onPause.
        myExitApplication = false;
        if (pFromBoth) {
            startActivityForResult(intent, 8);
        } else {
            startActivityForResult(intent, 7);
        }
    }

    /**
     * Request codes 6 and 8 both re-run the network lookup with the barcode saved during the scan,
     * and skip it when that code is empty. Code 9 means the product screen closed, so the scanner
     * closes too. Other codes, including 7, get only the base class handling. The result code is
     * not consulted.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        entry_log("scan");
        super.onActivityResult(requestCode, resultCode, data);

        if (myAppSave == null) {
            myAppSave = ((MyApplication) getApplicationContext()).getContext();
        }

        switch (requestCode) {
            case 6:
                myBarCode = myAppSave.getSaveBarCode();
                if (!myBarCode.equals("")) {
                    off_getOpenFoodInfoProduit(myBarCode);
                }
                break;

            case 8:
                myBarCode = myAppSave.getSaveBarCode();
                if (!myBarCode.equals("")) {
                    off_getOpenFoodInfoProduit(myBarCode);
                }
                break;

            case 9:
                finish();
        }
    }

    /**
     * Asynchronous. The returned string only tells whether a request was queued, never the
     * product. The result arrives later in off_checkOpenFoodResponse. A failed request restarts the
     * camera preview.
     */
    protected String off_getOpenFoodInfoProduit(final String pBarCode) {

        entry_log("");

        if (pBarCode.equals("")) {
            String libelle = getResources().getString(getResources().getIdentifier("@string/errorScanBarCode", "base-strings", getPackageName()));
            Toast toast = Toast.makeText(this, libelle, Toast.LENGTH_SHORT);
            toast.show();

            return "";
        }
        if (myRequestQueue == null) {
            myRequestQueue = Volley.newRequestQueue(this);
        }
        RequestQueue queue = myRequestQueue;
        // Example: with the default base and code 12345678, the request path is the base followed
        // by /api/v0/produit/12345678.json. A custom prefOpenFoodFactsUrl replaces only the base,
        // so a trailing slash in it would produce a double slash.
        String url = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("prefOpenFoodFactsUrl", "https://fr.openfoodfacts.org") + "/api/v0/produit/" + pBarCode + ".json";

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // Volley calls this listener on the main thread, so the popup or navigation
                // started from off_checkOpenFoodResponse can work with views directly.
                String nomProduit = parseJson(response.toString());
                off_checkOpenFoodResponse(nomProduit, pBarCode);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the preview is resumed; the user gets no message and can simply scan again.
                mScannerView.resumeCameraPreview(ScanActivity.this);
            }
        });
        queue.add(jsObjRequest);
        return "REQUEST SENT";
    }

    /**
     * Looks up the stored product for the code; callers treat a null result as not stored. The
     * database is opened for this one query and closed before returning. An empty code shows an
     * error toast and returns null without touching the database.
     */
    public Produit off_getProduitWithBarCode(String pBarCode) {

        entry_log("");

        if (pBarCode.equals("")) {
            String libelle = getResources().getString(getResources().getIdentifier("@string/errorScanBarCode", "base-strings", getPackageName()));
            Toast toast = Toast.makeText(this, libelle, Toast.LENGTH_SHORT);
            toast.show();
            return null;
        }

        SQLiteInstructions instruc_BDD = new SQLiteInstructions(this);
        myDataBase = instruc_BDD.open();

        Produit produitASupprimer = new Produit();
        produitASupprimer = instruc_BDD.getProduitWithBarCode(myDataBase, pBarCode, "");
        instruc_BDD.close(myDataBase);

        return produitASupprimer;
    }

    /**
     * Shows the ON button while the flash is lit and the OFF button otherwise. Both plain
     * visibility and the FAB show/hide calls are set, so the two buttons stay in step. Does
     * nothing if either button is missing from the layout.
     */
    protected void setVisibilityForFloatingActionButtonScan(Boolean pFlashStatus) {

        entry_log("");

        if (myFloatingButtonScanFlashON_ == null) {
            myFloatingButtonScanFlashON_ = (FloatingActionButton) findViewById(R.id.fabScanFlashON);
        }
        if (myFloatingButtonScanFlashOFF == null) {
            myFloatingButtonScanFlashOFF = (FloatingActionButton) findViewById(R.id.fabScanFlashOFF);
        }

        if (myFloatingButtonScanFlashON_ != null && myFloatingButtonScanFlashOFF != null) {

            if (pFlashStatus) {
                myFloatingButtonScanFlashOFF.setVisibility(View.GONE);
                myFloatingButtonScanFlashON_.setVisibility(View.VISIBLE);
                myFloatingButtonScanFlashOFF.hide();
                myFloatingButtonScanFlashON_.show();
            } else {
                myFloatingButtonScanFlashOFF.setVisibility(View.VISIBLE);
                myFloatingButtonScanFlashON_.setVisibility(View.GONE);
                myFloatingButtonScanFlashOFF.show();
                myFloatingButtonScanFlashON_.hide();
            }
        }
    }

    /**
     * Starts from the stored preference rather than the field, so the toggle always flips the
     * saved value. The new state goes to the buttons, to the scanner and back into preferences;
     * commit writes synchronously.
     */
    public void onClickFabToggleFlash(View v)    {

        entry_log("");

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        myPrefFlashOnByDefault = preferences.getBoolean("prefFlashOnByDefault", false);

        myPrefFlashOnByDefault = ! myPrefFlashOnByDefault;
        setVisibilityForFloatingActionButtonScan(myPrefFlashOnByDefault);
        if (mScannerView == null) {
            mScannerView = new ZBarScannerView(this);
        }
        mScannerView.setFlash(myPrefFlashOnByDefault);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("prefFlashOnByDefault", myPrefFlashOnByDefault);
        editor.commit();
    }

    /**
     * Recomputes the exit flag because a navigation method may have cleared it. finish then
     * triggers onPause, which starts MainActivity with the exit request only for the widgetScan
     * caller.
     */
    public void onClickButtonExitScan(View v) {
        entry_log("");
        myExitApplication = myWidgetCalling.equals("widgetScan");
        finish();
    }

    /**
     * A colour code of 0 leaves the scan background as laid out. -1 uses the font colour as the
     * background. Any other value is used directly as the background colour.
     */
    @Override
    protected void applyMyPreferredColors() {

        entry_log("");

        super.applyMyPreferredColors();

        LinearLayout FondScanLayout = (LinearLayout) findViewById(R.id.linearLayoutFondScan);
        if (myPrefDisplayCodeCouleurFond != 0) {
            if (myPrefDisplayCodeCouleurFond != -1) {
                FondScanLayout.setBackgroundColor(myPrefDisplayCodeCouleurFond);
            } else {
                FondScanLayout.setBackgroundColor(myPrefDisplayCodeCouleurPolice);
            }
        }
    }

    /**
     * Applies the chosen font to the exit button and the app name, and then the preferred text
     * size, with the exit button 2sp larger. Example: a preferred size of 14 gives 16sp and 14sp.
     * A size equal to c_floatZero keeps the layout sizes.
     */
    @Override
    protected void initTranslatedTexts(int pCodeCouleurPolice, Boolean pDoTailleDefaut, Boolean pDoSetItalics) {
        entry_log("");

        if (myAppSave == null) myAppSave = ((MyApplication) getApplicationContext()).getContext();

        if (textScanButtonExit__ == null) {
            textScanButtonExit__ = (TextView) findViewById(R.id.tvScanButtonExit);
        }
        if (textScanNomappli____ == null) {
            textScanNomappli____ = (TextView) findViewById(R.id.tvScanNomappli);
        }

        if (myCommonClass == null) myCommonClass = new ACommonClass();
        myCustomFont = myCommonClass.setCustomFont(myApplicationContext, myPrefFontPos);
        myTextStyle = 0;

        // Typefaces are compared by reference, so the font is reapplied only when setCustomFont
        // returned a different object.
        if (textScanNomappli____.getTypeface() != myCustomFont) {
            textScanButtonExit__.setTypeface(myCustomFont, myTextStyle);
            textScanNomappli____.setTypeface(myCustomFont, myTextStyle);
        }

        if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
            textScanButtonExit__.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice.floatValue() + 2.0F);
            textScanNomappli____.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice.floatValue());
        }
    }
}
