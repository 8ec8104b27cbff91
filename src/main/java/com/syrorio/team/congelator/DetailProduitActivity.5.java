package com.syrorio.team.congelator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.syrorio.team.R;
import com.syrorio.team.tools.CustomOnItemSelectedListener.CustomOnItemSelectedListener;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Edits one product: name, barcode, label spinners and quantity fields. Saves through
 * saveDetailProduit. Exchanges results with other screens under request codes 2 (labels), 5
 * (activate), 6 (scan) and 100 (speech).
 */
public class DetailProduitActivity extends BaseActivity
        implements
        ConstantesBDDInterface,
        ConstantesInterface,
        ScrollViewListener

{

    //---------------------------------------------------------------------
    //      DEFINITION DES ZONES
    //---------------------------------------------------------------------
    public MyApplicationContext myAppSave = null                                        ;
    private boolean myExitApplication = false                                           ;

    private String decimalSeparator = "."                                               ;
    /**
     * Must stay the regex-escaped form of decimalSeparator. addDecimal uses decimalSeparator for
     * contains and indexOf and this one for split, so both have to change together.
     */
    private String decimalSeparatorSplit = "\\."                                        ; // Separator de split vaut \\. Obligatoire d'ecrire ainsi car c'est une REGEX

    // Zones utilisees pour determiner si on sauvegarde un enregistrement existant, ou si l'on cree un enregistrement

    // Enregistrement d'un enregistrement existant ou creation d'un enregistrement ?
    private String actionPopupProduit = ""                                              ;


    // Action provenant de la liste des Produits passee en parametre de l'intent qui a appele l'activite de creation popup
    private String actionListeProduit = ""                                              ;

    private EditText inputNomProduit = null                                             ;
    private EditText inputBarCode = null                                                ;

    //Label concernant les labels de parametrage
    private Spinner spinnerCategorie = null                                             ;
    private Spinner spinnerRangement = null                                             ;
    private Spinner spinnerRayon = null                                                 ;
    private Spinner spinnerUniteQte = null                                              ;

    //Valeur concernant les valeurs de detail
    private EditText inputQteProduit__________ = null                                   ;
    private TextView inputUniteQteProduit_____ = null                                   ;

    private EditText inputQtePanier___________ = null                                   ;
    private TextView inputUniteQtePanier______ = null                                   ;

    private EditText inputQtePortion__________ = null                                   ;
    private TextView inputUniteQtePortion_____ = null                                   ;

    private EditText inputQteParPerson________ = null                                   ;
    private EditText inputQteConso____________ = null                                   ;
    private Spinner spinnerFrequenceConso = null                                        ;

    private Spinner spinnerSeuilAlerteDateUnite = null                                  ;
    private EditText inputSeuilAlerteQte______ = null                                   ;
    private TextView inputSeuilAlerteQteUnite_ = null                                   ;
    private EditText inputSeuilAlerteDateQte__ = null                                   ;

    //---------------------------------------------------------------------
    //      DEFINITION DES METHODES
    //---------------------------------------------------------------------

    //---------------------------------------------------------------------
    //      UNITE QUANTITE
    //---------------------------------------------------------------------
    private String myCurrentUniteQteDetail = "";

    /**
     * The last spinner entry is not a unit; choosing it opens the label screen.
     */
    public void addListenerOnUniteQteSpinnerItemSelection() {
        entry_log("");
        spinnerUniteQte.setOnItemSelectedListener(
                new CustomOnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        Object mySpinnerElementSelected = parent.getItemAtPosition(position);
                        int mySpinnerCount = parent.getCount();

                        if (mySpinnerElementSelected != null) {
                            // Le dernier element du spinner ouvre l'ecran de gestion des labels
                            if ((position + 1) == mySpinnerCount) {
                                // Before leaving for the label screen, the spinner and the four
                                // unit labels go back to the last real unit. The management entry
                                // is never left selected or shown as a unit.
                                spinnerUniteQte.setSelection(getIndex(spinnerUniteQte, myCurrentUniteQteDetail));
                                inputUniteQteProduit_____.setText(myCurrentUniteQteDetail);
                                inputUniteQtePanier______.setText(myCurrentUniteQteDetail);
                                inputUniteQtePortion_____.setText(myCurrentUniteQteDetail);
                                inputSeuilAlerteQteUnite_.setText(myCurrentUniteQteDetail);

                                // Passes 1, but callEcranLabel always starts the label screen with
                                // request code 2. It saves the product first and does nothing if
                                // that save fails.
                                callEcranLabel("UniteQte", 1, spinnerUniteQte);
                            } else {
                                // Only a real unit updates the remembered value that the
                                // management entry restores.
                                myCurrentUniteQteDetail = mySpinnerElementSelected.toString();
                                inputUniteQteProduit_____.setText(mySpinnerElementSelected.toString());
                                inputUniteQtePanier______.setText(mySpinnerElementSelected.toString());
                                inputUniteQtePortion_____.setText(mySpinnerElementSelected.toString());
                                inputSeuilAlerteQteUnite_.setText(mySpinnerElementSelected.toString());
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {}
                });
    }


    // ------------------------------------------------------------------
    //        CUSTOMISATION des SPINNER de FREQUENCE
    // ------------------------------------------------------------------
    public void addListenerOnFrequenceConsoSpinnerItemSelection() {
        entry_log("");
        spinnerFrequenceConso.setOnItemSelectedListener(new CustomOnItemSelectedListener());
    }


    // ------------------------------------------------------------------
    //        CUSTOMISATION des SPINNER de UNITE
    // ------------------------------------------------------------------
    public void addListenerOnSeuilAlerteDateUniteSpinnerItemSelection() {
        entry_log("");
        spinnerSeuilAlerteDateUnite.setOnItemSelectedListener(new CustomOnItemSelectedListener());
    }


    // ---------------------------------------------------------------------
    //           MAJ de BASE de LIGNES (ADD et Sub)
    // ---------------------------------------------------------------------
    public int saveDetail() {
        // Any actionListeProduit other than the four creation values, empty included, is saved as
        // a modification.
        entry_log("");

        // Appel saveDetailProduit avec parametre 'creer' en cas de creation, 'modifier' sinon
        if (   (actionListeProduit.equals("creation"         ))
                || (actionListeProduit.equals("creation_from_produit" ))
                || (actionListeProduit.equals("creation_from_courses" ))
                || (actionListeProduit.equals("creation_from_detail"  ))) { actionPopupProduit = "creer";    }
        else                                                              { actionPopupProduit = "modifier"; }

        entry_log("Appel refresh once : FALSE");
        // myAppSave is fetched from the application object on first need. Each entry point that
        // uses it repeats this check.
        if (myAppSave == null) {myAppSave = ((MyApplication) this.getApplicationContext()).getContext();}
        // The refresh flag is cleared locally and in the application context before saving, so
        // both hold the same value.
        myRefreshAlreadyCalledOnce = false;
        myAppSave.setSaveRefreshAlreadyCalledOnce(myRefreshAlreadyCalledOnce);

        return saveDetailProduit(actionPopupProduit);
    }


    public void onClickFabDetailActivate(View v) {
        entry_log("");
        saveDetail();

        // The activate screen opens even when the save failed. Its return under code 5 only
        // redraws this screen.
        Intent listeDetailsActivate = new Intent(this, DetailActivateActivity.class);
        startActivityForResult(listeDetailsActivate, 5);
    }


    public void onClickFabDetailSwitch(View v) {
        entry_log("");
        switchDetails(actionListeProduit, "switch");
    }


    public void onClickFabDetailSave(View v) {
        entry_log("scan");
        if (myAppSave == null) {myAppSave = ((MyApplication) this.getApplicationContext()).getContext();}
        myWidgetCalling = myAppSave.getSaveCallingApp();
        // A null caller from the application context is treated as "", so the comparisons below
        // cannot throw.
        if (myWidgetCalling == null) {myWidgetCalling = "";}

        // The product in progress is cleared only on a successful save. On failure the screen
        // stays open with a message.
        int saveRc = saveDetail();
        if (saveRc == 0) { // Save OK : plus de produit en cours
            setPrefIdProduitEnCours(0);

            // When opened from the scan widget, the activity finishes instead of going back.
            if (myWidgetCalling.equals("widgetScan")) finish();
            else onBackPressed();
        } else {
            switch (saveRc) {
                case  4 : Toast.makeText(this,
                        getResources().getIdentifier("@string/infoNomProduitObligatoire" , "base-strings", getPackageName()),
                        Toast.LENGTH_LONG).show();
                    break;
                case  5 : Toast.makeText(this,
                        getResources().getIdentifier("@string/infoNomProduitUnique"      , "base-strings", getPackageName()),
                        Toast.LENGTH_LONG).show();
                    break;
                case  8 : Toast.makeText(this,
                        getResources().getIdentifier("@string/infoNomProduitEmojiInterdit", "base-strings", getPackageName()),
                        Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }


    /**
     * Counter buttons treat an empty field as 0. Text that is not a plain integer, such as "1.5",
     * makes Integer.valueOf throw NumberFormatException.
     */
    public void onClickAddQteProduit(View v) {
        entry_log("");
        int myAddCompteur = 0;
        String addValue = "";

        if (inputQteProduit__________.getText().toString().equals("")) myAddCompteur = 0;
        else myAddCompteur = Integer.valueOf(inputQteProduit__________.getText().toString());

        myAddCompteur++;
        addValue = Integer.toString(myAddCompteur);

        inputQteProduit__________.setText(addValue);

        int pos = spinnerUniteQte.getSelectedItemPosition();
        spinnerUniteQte.setSelection(pos);
    }

    public void onClickSubQteProduit(View v) {
        entry_log("");
        int mySubCompteur = 0;
        String subValue = "";

        if (inputQteProduit__________.getText().toString().equals("")) mySubCompteur = 0;
        else mySubCompteur = Integer.valueOf(inputQteProduit__________.getText().toString());

        // The count never goes below 0; a field at 0 stays at 0.
        if (mySubCompteur > 0) mySubCompteur--;
        subValue = Integer.toString(mySubCompteur);

        inputQteProduit__________.setText(subValue);
        int pos = spinnerUniteQte.getSelectedItemPosition();
        spinnerUniteQte.setSelection(pos);
    }

    /**
     * Same rules as the product quantity buttons: empty counts as 0, one step per click, and no
     * value below 0.
     */
    public void onClickAddQtePanier(View v) {
        entry_log("");
        int myAddCompteur = 0;
        String addValue = "";

        if (inputQtePanier___________.getText().toString().equals("")) myAddCompteur = 0;
        else myAddCompteur = Integer.valueOf(inputQtePanier___________.getText().toString());

        myAddCompteur++;
        addValue = Integer.toString(myAddCompteur);

        inputQtePanier___________.setText(addValue);
    }

    public void onClickSubQtePanier(View v) {
        entry_log("");
        int mySubCompteur = 0;
        String subValue = "";

        if (inputQtePanier___________.getText().toString().equals("")) mySubCompteur = 0;
        else mySubCompteur = Integer.valueOf(inputQtePanier___________.getText().toString());

        if (mySubCompteur > 0) mySubCompteur--;
        subValue = Integer.toString(mySubCompteur);

        inputQtePanier___________.setText(subValue);
    }


    public void onClickAddQtePortion(View v) {
        entry_log("");
        int myAddCompteur = 0;
        String addValue = "";

        if (inputQtePortion__________.getText().toString().equals("")) myAddCompteur = 0;
        else myAddCompteur = Integer.valueOf(inputQtePortion__________.getText().toString());

        myAddCompteur++;
        addValue = Integer.toString(myAddCompteur);

        inputQtePortion__________.setText(addValue);
    }

    public void onClickSubQtePortion(View v) {
        entry_log("");
        int mySubCompteur = 0;
        String subValue = "";

        if (inputQtePortion__________.getText().toString().equals("")) mySubCompteur = 0;
        else mySubCompteur = Integer.valueOf(inputQtePortion__________.getText().toString());

        if (mySubCompteur > 0) mySubCompteur--;
        subValue = Integer.toString(mySubCompteur);

        inputQtePortion__________.setText(subValue);
    }


    public void onClickAddQtePart(View v) {
        entry_log("");
        int myAddCompteur = 0;
        String addValue = "";

        if (inputQteParPerson________.getText().toString().equals("")) myAddCompteur = 0;
        else myAddCompteur = Integer.valueOf(inputQteParPerson________.getText().toString());

        myAddCompteur++;
        addValue = Integer.toString(myAddCompteur);

        inputQteParPerson________.setText(addValue);
    }

    public void onClickSubQtePart(View v) {
        entry_log("");
        int mySubCompteur = 0;
        String subValue = "";

        if (inputQteParPerson________.getText().toString().equals("")) mySubCompteur = 0;
        else mySubCompteur = Integer.valueOf(inputQteParPerson________.getText().toString());

        if (mySubCompteur > 0) mySubCompteur--;
        subValue = Integer.toString(mySubCompteur);

        inputQteParPerson________.setText(subValue);
    }


    public void onClickAddQteConso(View v) {
        entry_log("");
        int myAddCompteur = 0;
        String addValue = "";

        if (inputQteConso____________.getText().toString().equals("")) myAddCompteur = 0;
        else myAddCompteur = Integer.valueOf(inputQteConso____________.getText().toString());

        myAddCompteur++;
        addValue = Integer.toString(myAddCompteur);

        inputQteConso____________.setText(addValue);
    }

    public void onClickSubQteConso(View v) {
        entry_log("");
        int mySubCompteur = 0;
        String subValue = "";

        if (inputQteConso____________.getText().toString().equals("")) mySubCompteur = 0;
        else mySubCompteur = Integer.valueOf(inputQteConso____________.getText().toString());

        if (mySubCompteur > 0) mySubCompteur--;
        subValue = Integer.toString(mySubCompteur);

        inputQteConso____________.setText(subValue);
    }


    public void onClickAddSeuilAlerteQte(View v) {
        entry_log("");
        int myAddCompteur = 0;
        String addValue = "";

        if (inputSeuilAlerteQte______.getText().toString().equals("")) myAddCompteur = 0;
        else myAddCompteur = Integer.valueOf(inputSeuilAlerteQte______.getText().toString());

        myAddCompteur++;
        addValue = Integer.toString(myAddCompteur);

        inputSeuilAlerteQte______.setText(addValue);
    }

    public void onClickSubSeuilAlerteQte(View v) {
        entry_log("");
        int mySubCompteur = 0;
        String subValue = "";

        if (inputSeuilAlerteQte______.getText().toString().equals("")) mySubCompteur = 0;
        else mySubCompteur = Integer.valueOf(inputSeuilAlerteQte______.getText().toString());

        if (mySubCompteur > 0) mySubCompteur--;
        subValue = Integer.toString(mySubCompteur);

        inputSeuilAlerteQte______.setText(subValue);
    }


    public void onClickAddSeuilAlerteDateQte(View v) {
        entry_log("");
        int myAddCompteur = 0;
        String addValue = "";

        if (inputSeuilAlerteDateQte__.getText().toString().equals("")) myAddCompteur = 0;
        else myAddCompteur = Integer.valueOf(inputSeuilAlerteDateQte__.getText().toString());

        myAddCompteur++;
        addValue = Integer.toString(myAddCompteur);

        inputSeuilAlerteDateQte__.setText(addValue);
    }

    public void onClickSubSeuilAlerteDateQte(View v) {
        entry_log("");
        int mySubCompteur = 0;
        String subValue = "";

        if (inputSeuilAlerteDateQte__.getText().toString().equals("")) mySubCompteur = 0;
        else mySubCompteur = Integer.valueOf(inputSeuilAlerteDateQte__.getText().toString());

        if (mySubCompteur > 0) mySubCompteur--;
        subValue = Integer.toString(mySubCompteur);

        inputSeuilAlerteDateQte__.setText(subValue);
    }


    /**
     * Works in hundredths. The text becomes a whole number of cents, addVal is added, and the
     * result becomes text again. For example, "12.5" with addVal 10 gives "12.50", then 1250, then
     * 1260, and is returned as "12.60". Empty input returns "" untouched.
     */
    public String addDecimal(String number, int addVal) {
        entry_log("");

        Integer myCurAmount = 0;

        if (number.equals("")) return "";

        myCurAmount = Integer.valueOf(0);
        String txtAmount = number.toString();


        // Cherche a recuperer la valeur et a la reecrire dans le txt
        // Format d'entrée xxxxx.xx avec des 0
        // 1) Padding systématique  a droite avec 00 et substring si besoin pour supprimer les decimales superflues
        String myDecimals = "";
        // Two zeros are always appended so the cut below can keep exactly two decimals. "7"
        // becomes "7.00" and "12.345" becomes "12.34500".
        if (txtAmount.contains(decimalSeparator)) txtAmount  = txtAmount  + "00";
        else txtAmount  = txtAmount  + decimalSeparator + "00";

        // Keeps the integer part, the separator and two digits, so "12.34500" becomes "12.34".
        // Further decimals are dropped, not rounded.
        txtAmount = txtAmount.substring(0, txtAmount.indexOf(decimalSeparator) + 3);
        String[] splitTabAmount = txtAmount.split(decimalSeparatorSplit);


        if (splitTabAmount[1] == null) {
            myDecimals = "00";
        } else {
            // After the cut above, the decimal part reaching this switch is two characters long.
            switch (splitTabAmount[1].length()) {
                case 0  : myDecimals = "00"; break;
                case 1  : myDecimals = splitTabAmount[1] + "0"; break;
                case 2  : myDecimals = splitTabAmount[1]; break;
                default : myDecimals = splitTabAmount[1].substring(0, 1); break;
            }
        }
        // The joined digits are parsed as an int cents value. A non-digit character, or an amount
        // above 21474836.47, makes Integer.valueOf throw NumberFormatException.
        txtAmount = splitTabAmount[0] + myDecimals;

        // Je dispose d'une string de format xxxxxyy
        // 2) Ajoute l'amount a cette valeur
        myCurAmount = Integer.valueOf(txtAmount);
        myCurAmount = myCurAmount + addVal;

        // 3) Ajout a partir de la valeur myCurAmount en tenant comptetoujours de 2 chiffres en decimales
        // 4) Ajout systematique de zéro a gauche pour arriver au niveau des dizaines.
        // Mini amount est donc 000 et non pas zero
        if (myCurAmount < 0) myCurAmount = 000;

        //  Formate l'amount sur au moins 3 chiffres
        String strAmount = myCurAmount.toString();
        // Pads to at least three digits so that one integer digit stays before the separator. A
        // total of 5 becomes "005" and is returned as "0.05". A negative total has already been
        // forced to 0, which gives "0.00".
        switch (strAmount.length()){
            case 0 : strAmount = "000" + strAmount; break;
            case 1 : strAmount = "00" + strAmount; break;
            case 2 : strAmount = "0" + strAmount; break;
        }

        // Construit le resultat, sans decimales pour un ajout d'une unite entiere
        int toLen = strAmount.length();
        int catLen = strAmount.length() - 2;

        // A step of exactly one whole unit (plus or minus 100) returns the integer part only.
        // "12.50" plus 100 gives "13", not "13.50". Any other step keeps two decimals.
        if ((addVal == 100) || (addVal == -100)) strAmount = strAmount.substring(0, catLen);
        else strAmount = strAmount.substring(0, catLen) + decimalSeparator + strAmount.substring(catLen, toLen);

        return strAmount;
    }

    //  Ajout d'un decimal et d'une entier sur une etText donnee :
    public void addSubEditText(EditText myLocalEditText, int addValue) {
        entry_log("");
        // The field is overwritten with addDecimal's result, so an empty field stays empty.
        myLocalEditText.setText(addDecimal(myLocalEditText.getText().toString(), addValue));
    }

    //---------------------------------------------------------------------
    //           ONACTIVITY_RESULT
    //---------------------------------------------------------------------

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        entry_log("");

        super.onActivityResult(requestCode, resultCode, data);
        if (myAppSave == null) {
            myAppSave = ((MyApplication) this.getApplicationContext()).getContext();
        }
        // True only when the caller was the scan widget. callEcranLabel clears it before opening
        // the label screen.
        myExitApplication = myWidgetCalling.equals("widgetScan");

        switch (requestCode) {

            // Edition d'un label
            case 0 :
            // The label screen returns under code 2, and code 0 is handled the same way.
            // Preferences are reloaded first, then the spinners are rebuilt from the database,
            // then the screen is redrawn.
            case 2 :
                showDetailsFromPreferences();
                refreshAllSpinnersFromDb();
                refreshCurrentScreen();
                break;

                //--- Detail Activate Retour
            case 5:
                // Return from the activate screen only redraws; spinners and preferences are not
                // reloaded.
                refreshCurrentScreen();
                break;

                //--- Scan Bar Code
            case 6:
                // The scan screen leaves the code in the application context, not in the result
                // intent. An empty code triggers no lookup.
                myBarCode = myAppSave.getSaveBarCode();
                if (!myBarCode.equals("")) off_getOpenFoodInfoProduit(myBarCode);
                break;

            case 7:
                refreshCurrentScreen();
                break;

                //--- Micro Retour
            case 100:
                // data is null when speech input returns nothing, and the name field is then left
                // unchanged.
                if (null != data) { // speech input
                    ArrayList<String> resultsMicro = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    //Alimentation du nom du produit
                    String quoiOrdonnee = resultsMicro.get(0);
                    // An empty first result is written as is. Otherwise trailing spaces are
                    // removed and the first letter is upper-cased, so "pain de mie " becomes "Pain
                    // de mie".
                    if (resultsMicro.get(0).equals("")) {
                    } else {
                        quoiOrdonnee = enleverEspacesALaFin(quoiOrdonnee);
                        char[] stringArray = quoiOrdonnee.toCharArray();
                        stringArray[0] = Character.toUpperCase(stringArray[0]);
                        quoiOrdonnee = new String(stringArray);
                    }
                    inputNomProduit.setText(quoiOrdonnee);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Saves and shows the message for codes 4, 5 and 8. Returns the save code unchanged, where 0
     * means success and other non-zero codes show nothing.
     */
    public int checkProduitAndSave() {
        entry_log("");
        int myRet = saveDetail();
        if (myRet != 0) {
            switch (myRet) {
                case  4 : Toast.makeText(this,
                        getResources().getIdentifier("@string/infoNomProduitObligatoire" , "base-strings", getPackageName()),
                        Toast.LENGTH_LONG).show();
                    break;
                case  5 : Toast.makeText(this,
                        getResources().getIdentifier("@string/infoNomProduitUnique"      , "base-strings", getPackageName()),
                        Toast.LENGTH_LONG).show();
                    break;
                case  8 : Toast.makeText(this,
                        getResources().getIdentifier("@string/infoNomProduitEmojiInterdit", "base-strings", getPackageName()),
                        Toast.LENGTH_LONG).show();
                    break;
            }
        }
        return myRet;
    }

    public void callEcranLabel(String myNomPhysiqueLabel, int requestCode, Spinner mySpinner) {
        entry_log("");

        // The product is saved before leaving. If the save fails, checkProduitAndSave shows the
        // message and the label screen is not opened.
        if (checkProduitAndSave() != 0) return;

        String currentSpinnerText = String.valueOf(mySpinner.getSelectedItemPosition());
        String currentSpinnerValue = "";
        if (mySpinner.getPrompt() != null) currentSpinnerValue = mySpinner.getPrompt().toString();

        Intent intent = null;

        Bundle b = new Bundle();
        b.putString("actionTri", ""); // cle 'actionTri', de valeur ""
        b.putString("nomLabel", myNomPhysiqueLabel); // cle 'nomLabel', de valeur le nom du label

        // myNomPhysiqueLabel must be one of these six names. Any other leaves intent null.
        switch(myNomPhysiqueLabel) {
            case "UniteQte"   : b.putString("CurrentLabel", "UniteQte"   );  intent = new Intent(this, LabelActivity.class); break;
            case "ListeCourses": b.putString("CurrentLabel", "ListeCourses");intent = new Intent(this, LabelActivity.class); break;
            case "Magasin"    : b.putString("CurrentLabel", "Magasin"    ); intent = new Intent(this, LabelActivity.class); break;
            case "Rangement"  : b.putString("CurrentLabel", "Rangement"   ); intent = new Intent(this, LabelActivity.class); break;
            case "Rayon"      : b.putString("CurrentLabel", "Rayon"       ); intent = new Intent(this, LabelActivity.class); break;
            case "Categorie"  : b.putString("CurrentLabel", "Categorie"   );  intent = new Intent(this, LabelActivity.class); break;
        }
        intent.putExtras(b);
        myExitApplication = false;
        // Always request code 2, whatever requestCode was passed. onActivityResult reloads labels
        // for codes 0 and 2 only.
        startActivityForResult(intent, 2);
    }


    //---------------------------------------------------------------------
    //           SPEACK TO TEXT
    //---------------------------------------------------------------------
    public void onClickMicroNomProduit (View view) {
        entry_log("");
        promptSpeechInputNomProduit();
    }


    private void promptSpeechInputNomProduit() {

        entry_log("");
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        try {
            // The recognised text comes back under code 100 in onActivityResult.
            startActivityForResult(intent, 100);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(this,
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }


    public void onClickGestionUniteQte (View view) { entry_log(""); callEcranLabel("UniteQte" , 1, spinnerUniteQte ); }
    public void onClickGestionRangement(View view) { entry_log(""); callEcranLabel("Rangement", 2, spinnerRangement); }
    public void onClickGestionRayon    (View view) { entry_log(""); callEcranLabel("Rayon"    , 3, spinnerRayon    ); }
    public void onClickGestionCategorie(View view) { entry_log(""); callEcranLabel("Categorie", 4, spinnerCategorie); }

    public void onClickClearNomProduit(View view) {
        entry_log("");
        inputNomProduit.setText("");
    }


    public void onClickScanBarCode(View view) {
        entry_log("");
        // 24611 must match the code tested in onRequestPermissionsResult. When
        // checkPermissionCamera returns true the scanner is not started here; it starts there once
        // permission is granted.
        if (checkPermissionCamera(24611)) return;
        Intent intent = null;
        intent = new Intent(this, ScanActivity.class);
        Bundle b = new Bundle();
        b.putString("widgetCalling", "appliDetailScan");
        intent.putExtras(b);
        // The scan result is read back under code 6 in onActivityResult.
        startActivityForResult(intent, 6);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            String permissions[], int[] grantResults) {
        entry_log("");
        // Only the first permission result is checked, and only for request 24611. A denial does
        // nothing.
        if (   (grantResults.length > 0)
            && (grantResults[0] == PackageManager.PERMISSION_GRANTED)
            && (requestCode == 24611)) {
            Intent intent = null;
            intent = new Intent(this, ScanActivity.class);
            Bundle b = new Bundle();
            b.putString("widgetCalling", "appliDetailScan");
            intent.putExtras(b);
            startActivityForResult(intent, 6);
        }
    }

    public void onClickRefreshFromOpenFood(View view) {
        entry_log("");
        // The field text goes to the lookup as is, empty included. onClickDisplayOpenFoodInfo
        // checks for empty first.
        off_getOpenFoodInfoProduit(inputBarCode.getText().toString());
    }

    public void onClickDisplayOpenFoodInfo(View view) {
        entry_log("");
        String myBarCode = inputBarCode.getText().toString();
        // An empty barcode shows an error and opens no lookup.
        if (myBarCode.equals("")) {
            Toast.makeText(this,
                    getResources().getString(getResources().getIdentifier("@string/errorScanBarCode", "base-strings", getPackageName())),
                    Toast.LENGTH_SHORT).show();
        } else {
            off_getOpenFoodInfoProduit4Web(myBarCode);
        }
    }
}
