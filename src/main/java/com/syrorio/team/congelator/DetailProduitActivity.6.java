package com.syrorio.team.congelator;

import android.app.DatePickerDialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.syrorio.team.basededonnees.HistoCourses;
import com.syrorio.team.basededonnees.ListeCourses;
import com.syrorio.team.basededonnees.Magasin;
import com.syrorio.team.basededonnees.Produit;
import com.syrorio.team.basededonnees.SQLiteInstructions;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

///////////////////////////////////////////////////////////////////////////////////////////
/** Initialiser le detail d'un produit */
///////////////////////////////////////////////////////////////////////////////////////////
public class DetailProduitActivity extends BaseActivity implements ConstantesBDDInterface,
		ConstantesInterface,ScrollViewListener {

private SimpleDateFormat dateFormatter;

private DatePickerDialog inputDatePeremptionDialog;

private HistoCourses myHistoCourses;

/**
 * This is fetched from the application on first use in saveDetailProduit.
 */
public MyApplicationContext myAppSave = null;
    
private int idProduit = 0;
private String nomProduitNew = "";
private String nomProduitOld = "";
private String barCode = "";
private int idCategorie = 0;
private int idListeCourses = 0;
private int idMagasin = 0;
private int idRangement = 0;
private int idRayon = 0;
private int idUniteQte = 0;
private int idUniteDate = 0;
private int qteProduit = 0;
private int qtePanier = 0;
/**
 * The flag fields hold "X" when set and "" otherwise.
 */
private String isCheckedPanier="";
private String isDeleted="";
private String isAlerteActive="";
private String myUpdateDate = "";
private String myUpdateTime = "";
private String myUpdateDateTime = "";

private int qtePortion = 0;
private int qtePart = 0;
private int qteConso = 0;
private String frequenceConso = "";
private int seuilAlerteQte = 0;
private int seuilAlerteDateQte = 0;
/**
 * This is a spinner position, not a database id.
 */
private int seuilAlerteDateUniteId = 0;

private String datePeremption = "";
/**
 * The price is always held as text with a dot and two decimals, for example "0.00".
 */
private String prixProduit = "0.00";

/**
 * Creation modes ("creation", "creation_from_...") make the default save path insert.
 * "modification" makes it update.
 */
private String actionListeProduit = "";

private EditText inputNomProduit = null;
private TextView inputNomProduitOld = null;
private EditText inputBarCode = null;
private Spinner spinnerCategorie = null;
private Spinner spinnerListeCourses = null;
private Spinner spinnerMagasin = null;
private Spinner spinnerRangement = null;
private Spinner spinnerRayon = null;
private Spinner spinnerUniteQte = null;
private EditText inputQteProduit__________ = null;
private CheckBox inputIsCheckedPanier = null;
private CheckBox inputIsDeleted = null;
private CheckBox inputIsAlerteActive = null;
private EditText inputQtePanier___________ = null;

private EditText inputQtePortion__________ = null;
private EditText inputQteParPerson________ = null;
private EditText inputQteConso____________ = null;
private Spinner spinnerFrequenceConso = null;
private Spinner spinnerSeuilAlerteDateUnite = null;
private EditText inputSeuilAlerteQte______ = null;
private EditText inputSeuilAlerteDateQte__ = null;
private EditText inputDatePeremption______ = null;
private EditText inputPrixProduit_________ = null;

private SQLiteDatabase myDataBase = null;

private String myCurrentListeCoursesDetail = "";
private String myCurrentMagasinDetail = "";

//////////////////////////////////////////////////////////////////////////////////////////////////////////////
//////////////////////////////////////////////////////////////////////////////////////////////////////////////
/** Evenements */
////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//////////////////////////////////////////////////////////////////////////////////////////////////////////////

//////////////////////////////////////////////////////////////////////////////////////////
/** Chercher les donnees du produit sur OpenFoodInfo */
//////////////////////////////////////////////////////////////////////////////////////////
public void onClickUpdateOpenFoodInfo(View view){
	entry_log("");
	String barCode = inputBarCode.getText().toString();
	// An empty bar code stops here with a message, before anything is saved.
	if(barCode.equals("")) {
		int tempStringId;
		tempStringId = getResources().getIdentifier("@string/errorScanBarCode", "base-strings", getPackageName());
		Toast.makeText(this, this.getResources().getString(tempStringId), Toast.LENGTH_SHORT).show();
		return;
	}
	// The product is saved first so the import works on a stored record. The import is skipped
	// when the save reports an error.
	int errNo = 0;
	errNo = saveDetail(); // Enregistrer le detail du produit en cours
	if(errNo != 0) return;
	off_updateOpenFoodInfoProduit(inputBarCode.getText().toString(),false); // Importer les donnees
} // Fin de onClickUpdateOpenFoodInfo(View view)

//////////////////////////////////////////////////////////////////////////////////////////
/** Vider bar code */
//////////////////////////////////////////////////////////////////////////////////////////
public void onClickClearBarCode(View view){
	entry_log("");
	inputBarCode.setText("");
} // Fin de onClickClearBarCode(View view)

//////////////////////////////////////////////////////////////////////////////////////////
/** Vider date peremption */
//////////////////////////////////////////////////////////////////////////////////////////
public void onClickClearPeremption(View view){
	entry_log("");
	// Both the member and the field are cleared. saveDetailProduit reads the field, so clearing
	// only the member would not last.
	datePeremption = "";
	inputDatePeremption______.setText("");
} // Fin de onClickClearPeremption(View view)

//////////////////////////////////////////////////////////////////////////////////////////
/** Initialiser le calendrier de la date de peremption */
//////////////////////////////////////////////////////////////////////////////////////////
private void setInputDatePeremption() {
	entry_log("DEBUT");
	Calendar newCalendar = Calendar.getInstance();
	// The dialog opens on today's date. DatePicker months are 0-based, the same as Calendar.set,
	// so monthOfYear is passed on unchanged.
	inputDatePeremptionDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		    Calendar newDate = Calendar.getInstance();
		    newDate.set(year, monthOfYear, dayOfMonth);
		    inputDatePeremption______.setText(formatDateMMDDYYYY(dateFormatter.format(newDate.getTime())));
		}

	},newCalendar.get(Calendar.YEAR),newCalendar.get(Calendar.MONTH),newCalendar.get(Calendar.DAY_OF_MONTH));

	// This shows the calendar view instead of the spinners.
	inputDatePeremptionDialog.getDatePicker().setSpinnersShown(false);
	inputDatePeremptionDialog.getDatePicker().setCalendarViewShown(true);
	entry_log("FIN");
} // Fin de setInputDatePeremption()

//////////////////////////////////////////////////////////////////////////////////////////
/** Afficher le calendrier */
//////////////////////////////////////////////////////////////////////////////////////////
public void onClickDatePeremption(View view){
	entry_log("");
	// In translation-help mode the click opens the translation for this label instead of the date
	// picker.
	if(myPrefActiverHelpTranslation){
		myClickedBtnForTranslation = "textDatePeremption";
		getTextTranslation(view);
	} else {
		inputDatePeremptionDialog.show(); // Afficher la date
	}
} // Fin de onClickDatePeremption(View view)


//////////////////////////////////////////////////////////////////////////////////////////////////////////////
//////////////////////////////////////////////////////////////////////////////////////////////////////////////
/** Traitement interne */
////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//////////////////////////////////////////////////////////////////////////////////////////////////////////////

//////////////////////////////////////////////////////////////////////////////////////////////////////
/** Enlever les espaces en fin de chaine */
///////////////////////////////////////////////////////////////////////////////////////////////////////
private String enleverEspacesALaFin(String chaine) {
	String resString = "";
	String charString = "";
	int count = 0;
	char [] tabChar;
    // Trailing ' ' characters are dropped first, then the remaining characters are copied back in
    // order. "" and an all-space string both return "". The argument must not be null.
    if(!chaine.equals("")) {
    	tabChar=chaine.toCharArray();
    	count = tabChar.length - 1;
    	while((count >= 0)&&(tabChar[count] == ' '))count--; // Enlever les espaces en fin de chaine
    	while(count >= 0) {
    		charString = tabChar[count]+"";
    		resString =  charString + resString;
    		count--;
    	}
    }
    return resString;
} // Fin de enleverEspacesALaFin(String chaine)

//////////////////////////////////////////////////////////////////////////////////////////
/** Enregistrer les donnees du produit
 * 0 -> OK
 * 4 -> Produit manquant
 * 5 -> Produit existant
 */
///////////////////////////////////////////////////////////////////////////////////////////
private int saveDetailProduit(String actionForm) {
	entry_log("");
	Produit myProduit;
	Produit myProduitExistant;
	int count;
	String frmNomProduitNewWO = "";
	// Recuperer le nom du produit
	nomProduitNew = inputNomProduit.getText().toString();
	// Only trailing spaces are removed. Leading spaces and other whitespace stay, so "lait  " is
	// stored as "Lait".
	frmNomProduitNewWO = enleverEspacesALaFin(inputNomProduit.getText().toString());
	barCode = inputBarCode.getText().toString();
	
	nomProduitNew = frmNomProduitNewWO;
    if(!nomProduitNew.equals("")){
	    //////////// Traitement si le nom du produit n'est pas vide mettre une majuscule a la premiere lettre
    	char [] tabNomProduitNew=nomProduitNew.toCharArray(); 
		// Only the first character is upper-cased. The rest of the name keeps its case.
		tabNomProduitNew[0]=Character.toUpperCase(tabNomProduitNew[0]); // Mettre une majuscule a la premiere lettre
		String tabNomProduitNewLimer = new String(tabNomProduitNew);
		nomProduitNew = tabNomProduitNewLimer;
		count = nomProduitNew.length() - 1;
		String charEnd = tabNomProduitNew[count] +"";
		if(charEnd.equals(" ")){
			nomProduitNew = nomProduitNew.substring(0,nomProduitNew.length()-1); // Enlever le blanc a la fin
		}

		if(nomProduitNew.equals("")) return 4;
	} else return 4;
	
	// The old name gets the same first-letter capitalisation, so it matches names stored by this
	// method.
	nomProduitOld  = inputNomProduitOld.getText().toString(); // nomProduitOld
	if(!nomProduitOld.equals("")){
    	char [] tabNomProduitOld=nomProduitOld.toCharArray();  // Mettre une majuscule a la premiere lettre
		tabNomProduitOld[0]=Character.toUpperCase(tabNomProduitOld[0]); // Mettre une majuscule a la premiere lettre
		String tabNomProduitOldLimer = new String(tabNomProduitOld);
		nomProduitOld = tabNomProduitOldLimer;
	}
	
	// An empty quantity field keeps the value already held in the member instead of resetting it
	// to 0. The same applies to the other numeric fields below.
	if(!inputQteProduit__________.getText().toString().equals("")){
		qteProduit = Integer.valueOf(inputQteProduit__________.getText().toString());;
	}
		
	// Faire la conversion avec le boolean et X
	if(inputIsCheckedPanier.isChecked()) isCheckedPanier = "X";
	else isCheckedPanier="";
	
	if(inputIsDeleted.isChecked()) isDeleted = "X";
	else isDeleted="";
	
	if(inputIsAlerteActive.isChecked()) isAlerteActive = "X";
	else isAlerteActive="";
		
	if(!inputQtePanier___________.getText().toString().equals("")){
		qtePanier = Integer.valueOf(inputQtePanier___________.getText().toString());
	}
	
	if(!inputQtePortion__________.getText().toString().equals("")){
		qtePortion = Integer.valueOf(inputQtePortion__________.getText().toString());
	}
	if(!inputQteParPerson________.getText().toString().equals("")){
		qtePart = Integer.valueOf(inputQteParPerson________.getText().toString());
	}
	if(!inputQteConso____________.getText().toString().equals("")){
		qteConso= Integer.valueOf(inputQteConso____________.getText().toString());
	}
	
	frequenceConso = spinnerFrequenceConso.getSelectedItem().toString();

	if(!inputSeuilAlerteQte______.getText().toString().equals("")){
		seuilAlerteQte = Integer.valueOf(inputSeuilAlerteQte______.getText().toString());
	}
	if(!inputSeuilAlerteDateQte__.getText().toString().equals("")){
		seuilAlerteDateQte = Integer.valueOf(inputSeuilAlerteDateQte__.getText().toString());
	}
	// This stores the spinner position, not a database id.
	seuilAlerteDateUniteId = spinnerSeuilAlerteDateUnite.getSelectedItemPosition();

	datePeremption = inputDatePeremption______.getText().toString();
	if(!datePeremption.equals("")){
		// The displayed date is converted to the internal format before storing and comparing. An
		// empty field stores "".
		datePeremption = formatDateInterne(datePeremption);
	}
	
	// Faire une conversion pour le DecimalFormat
	String prix = inputPrixProduit_________.getText().toString();
	
	// DecimalFormat writes the locale's decimal separator, so the comma is replaced to always
	// store a dot with two decimals. For example, "3.5" becomes "3,50" in a French locale and is
	// stored as "3.50". Input that Double.valueOf cannot parse, such as "3,5", is stored as
	// "0.00".
	DecimalFormat df = new DecimalFormat("0.00");

	// Mettre au format . et 2 decimals
	if(prix.equals("")) prixProduit = "0.00";
	else {
		prixProduit =  inputPrixProduit_________.getText().toString();
		try {
	 		prixProduit =  df.format(Double.valueOf(prixProduit)).replace(",",".");
		} catch (Exception e) {
			prixProduit = "0.00";
		}
	}
	// Enregistrer dans la base de donnees
	if(!nomProduitNew.equals("")){
		SQLiteInstructions myInstructions;
		myInstructions = new SQLiteInstructions(this);
		myDataBase = myInstructions.open();
	
		myProduitExistant = myInstructions.getProduitWithNom(myDataBase,nomProduitNew,isDeleted);
		// If nothing matches the new name, a rename is assumed and the old name is tried. The
		// match is only used to carry isStriked over, because the form has no field for it.
		if(myProduitExistant == null) myProduitExistant = myInstructions.getProduitWithNom(myDataBase,nomProduitOld,isDeleted);
		String isStriked = "";
		if(myProduitExistant != null){
			isStriked = myProduitExistant.getIsStriked();
		}
		//////////////////// Recuperer les informations liees au spinner ////////////////////
		// Verifier s'il y a quelque chose dans le spinner
		if(spinnerCategorie.getSelectedItem() == null) idCategorie = 0;
		else { // Trouver l'id de l'element dans le spinner
			String categorie = spinnerCategorie.getSelectedItem().toString();
			if(!categorie.equals("")){
				String tempStringName = "@string/action_gestion_labels";
				int tempStringId = getResources().getIdentifier(tempStringName,"base-strings",getPackageName());
				String action_gestion_labels_string = this.getResources().getString(tempStringId);    
				// The entry matching the action_gestion_labels text is the menu action, not a
				// stored record. It maps to id 0, as an empty or missing selection does.
				if(!categorie.equals(action_gestion_labels_string)){  // Action meme nom que la base de donnees
					idCategorie = myInstructions.getCategorieWithNom(myDataBase,categorie,isDeleted).getId();
				} else {
					idCategorie = 0;
				} 
		   	} else {
		   		idCategorie = 0;
		   	}
	   	}
	   	
	   	if(spinnerListeCourses.getSelectedItem() == null) idListeCourses = 0;
		else {
			String listeCourses = spinnerListeCourses.getSelectedItem().toString();
			if(!listeCourses.equals("")){
				String tempStringName = "@string/action_gestion_labels";
				int tempStringId = getResources().getIdentifier(tempStringName,"base-strings",getPackageName());
				String action_gestion_labels_string = this.getResources().getString(tempStringId);    
				if(!listeCourses.equals(action_gestion_labels_string)){  // Action meme nom que la base de donnees
					ListeCourses myListeCourses = myInstructions.getListeCoursesWithNom(myDataBase,listeCourses,isDeleted);
					idListeCourses = myListeCourses.getId();
			   	} else {
					idListeCourses = 0;
				}
		   	} else {
		   		idListeCourses = 0;
		   	}
	   	}
	   	
	   	if(spinnerMagasin.getSelectedItem() == null) idMagasin = 0;
		else {
			String magasin = spinnerMagasin.getSelectedItem().toString();
			if(!magasin.equals("")){
				String tempStringName = "@string/action_gestion_labels";
				int tempStringId = getResources().getIdentifier(tempStringName,"base-strings",getPackageName());
				String action_gestion_labels_string = this.getResources().getString(tempStringId);    
				if(!magasin.equals(action_gestion_labels_string)){  // Action meme nom que la base de donnees
					Magasin myMagasin = myInstructions.getMagasinWithNom(myDataBase,magasin,isDeleted);
					// An unknown store name maps to 0.
					if(myMagasin != null) {
						idMagasin = myMagasin.getId();
					} else idMagasin = 0;
			   	} else {
					idMagasin = 0;
				}
		   	} else {
		   		idMagasin = 0;
		   	}
	   	}
		
		if(spinnerRangement.getSelectedItem() == null) idRangement = 0;
		else {
			String rangement = spinnerRangement.getSelectedItem().toString();
			if(!rangement.equals("")){
				String tempStringName = "@string/action_gestion_labels";
				int tempStringId = getResources().getIdentifier(tempStringName,"base-strings",getPackageName());
				String action_gestion_labels_string = this.getResources().getString(tempStringId);    
				if(!rangement.equals(action_gestion_labels_string)){  // Action meme nom que la base de donnees
					idRangement = myInstructions.getRangementWithNom(myDataBase,rangement,isDeleted).getId();
			   	} else {
					idRangement = 0;
				}
		   	} else {
		   		idRangement = 0;
		   	}
	   	}
	   	
	   	if(spinnerRayon.getSelectedItem() == null) idRayon = 0;
		else {
			String rayon = spinnerRayon.getSelectedItem().toString();
			if(!rayon.equals("")){
				String tempStringName = "@string/action_gestion_labels";
				int tempStringId = getResources().getIdentifier(tempStringName,"base-strings",getPackageName());
				String action_gestion_labels_string = this.getResources().getString(tempStringId);    
				if(!rayon.equals(action_gestion_labels_string)){  // Action meme nom que la base de donnees
					idRayon = myInstructions.getRayonWithNom(myDataBase,rayon,isDeleted).getId();
			   	} else {
					idRayon = 0;
				}
		   	} else {
		   		idRayon = 0;
		   	}
	   	}
	   	
	   	if(spinnerUniteQte.getSelectedItem() == null) idUniteQte = 0;
		else {
			String uniteQte = spinnerUniteQte.getSelectedItem().toString();
			if(!uniteQte.equals("")){
				String tempStringName = "@string/action_gestion_labels";
				int tempStringId = getResources().getIdentifier(tempStringName,"base-strings",getPackageName());
				String action_gestion_labels_string = this.getResources().getString(tempStringId);    
				if(!uniteQte.equals(action_gestion_labels_string)){  // Action meme nom que la base de donnees
					idUniteQte = myInstructions.getUniteQteWithNom(myDataBase,uniteQte,isDeleted).getId();
			   	} else {
					idUniteQte = 0;
				}
		   	} else {
		   		idUniteQte = 0;
		   	}
	   	}
	   	
	   	if(spinnerSeuilAlerteDateUnite.getSelectedItem() == null) idUniteDate = 0;
		else {
			String uniteDate = spinnerSeuilAlerteDateUnite.getSelectedItem().toString();
			if(!uniteDate.equals("")){
				// Here the spinner position is used as the unit id, not a database lookup.
				idUniteDate = spinnerSeuilAlerteDateUnite.getSelectedItemPosition(); // Position = en ce moment id
			} else {
		   		idUniteDate = 0;
		   	}
		}
		//////////////////// Recuperer l'heure en cours pour updateTime ////////////////////
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy_HH:mm:ss");      
		Date date = new Date();                  
		String curDateTime = dateFormat.format(date); 
		// Characters 0-9 of the dd.MM.yyyy_HH:mm:ss text are the date. Characters 11-18 are the
		// time, which skips the underscore at 10.
		myUpdateDate = curDateTime.substring(0,10);
		myUpdateTime = curDateTime.substring(11,19);
		// This builds yyyyMMddHHmmss from the dd.MM.yyyy and HH:mm:ss parts, giving 14 digits that
		// sort in time order when compared as strings.
		myUpdateDateTime= myUpdateDate.substring(6,10)+myUpdateDate.substring(3,5)+myUpdateDate.substring(0,2)+
		myUpdateTime.substring(0,2)+myUpdateTime.substring(3,5)+myUpdateTime.substring(6,8);
		//////////////////// Traiter la requete  ////////////////////   
		myProduit = new Produit(nomProduitNew,nomProduitOld,barCode,idCategorie,idListeCourses,idMagasin,idRangement,idRayon,qteProduit,idUniteQte,qtePortion,qtePart,
				qteConso,frequenceConso,seuilAlerteQte,seuilAlerteDateQte,seuilAlerteDateUniteId,datePeremption,prixProduit,qtePanier,isCheckedPanier,isStriked,
				isDeleted,isAlerteActive,"X",myUpdateDate,myUpdateTime,myUpdateDateTime);   
		switch(actionForm) {
			case "creer":
				// A new product starts with its old name equal to its new name.
				myProduit.setNomProduitOld(nomProduitNew);
				// The database is closed before the early return, because the close at the end of
				// the switch is skipped.
				if(myInstructions.getProduitWithNom(myDataBase,nomProduitNew,isDeleted)!=null){
					myInstructions.close(myDataBase); // err = 5 deja existant
					return 5;
				}
				myInstructions.insertProduit(myDataBase,myProduit);
				// Prendre le nouveau id
	            Produit myNewProduit = myInstructions.getProduitWithNom(myDataBase,nomProduitNew,isDeleted);
	    		if(myNewProduit != null){
	    			idProduit = myNewProduit.getId(); // Rester au meme id
	    			setPrefIdProduitEnCours(idProduit);
	    		}			
				break;
			case "modifier": 
				// The duplicate check excludes this product's own id, so saving under an unchanged
				// name is not a conflict.
				if(myInstructions.getProduitWithNomAndDifferentId(myDataBase,idProduit,nomProduitNew,isDeleted)!=null){
					myInstructions.close(myDataBase); // err = 5 deja existant
					return 5;
				}
				
				// Ne pas mettre a jour s'il n'y a pas de modifications
				if(myProduitExistant == null || !(nomProduitNew.equals(myProduitExistant.getNomProduit())&&nomProduitOld.equals(myProduitExistant.getNomProduitOld())&&
					barCode.equals(myProduitExistant.getBarCode())&&idCategorie==myProduitExistant.getIdCategorie()&&
					idListeCourses==myProduitExistant.getIdListeCourses()&&idMagasin==myProduitExistant.getIdMagasin()&&
					idRangement==myProduitExistant.getIdRangement()&&idRayon==myProduitExistant.getIdRayon()&&
					qteProduit==myProduitExistant.getQteProduit()&&idUniteQte==myProduitExistant.getIdUniteQte()&&
					qtePortion==myProduitExistant.getQtePortion()&&
					qtePart==myProduitExistant.getQtePart()&&qteConso==myProduitExistant.getQteConso()&&
					frequenceConso.equals(myProduitExistant.getFrequenceConso())&&
					seuilAlerteQte==myProduitExistant.getSeuilAlerteQte()&&
					seuilAlerteDateQte==myProduitExistant.getSeuilAlerteDateQte()&&
					seuilAlerteDateUniteId==myProduitExistant.getSeuilAlerteDateUniteId()&&
					datePeremption.equals(myProduitExistant.getDatePeremption())&&
					prixProduit.equals(myProduitExistant.getPrixProduit())&&qtePanier==myProduitExistant.getQtePanier()&&
					isCheckedPanier.equals(myProduitExistant.getIsCheckedPanier())&&
					isStriked.equals(myProduitExistant.getIsStriked())&&isDeleted.equals(myProduitExistant.getIsDeleted())&&
					isAlerteActive.equals(myProduitExistant.getIsAlerteActive())&&
					"X".equals(myProduitExistant.getIsRefUpdated()) )) { // S'il y a des modifications
					// Trouver si le prix a change
					Produit myProduitCompare = (myProduitExistant == null) ? myProduit : myProduitExistant;
					if(!prixProduit.equals(myProduitCompare.getPrixProduit())){
						///////////////////// Faire l'actualisation de l'historique des courses /////////////////////
						int idListeCoursesGet = 0;
						int idMagasinGet = 0;
			
						// Recuperer liste courses
			   			if(myAppSave==null) myAppSave = ((MyApplication) getApplicationContext()).getContext();
			   			myCurrentListeCoursesDetail = myAppSave.getSaveListeCourses();
						myCurrentMagasinDetail = myAppSave.getSaveMagasin();
						
						// La liste courses sauvegardee peut etre vide
						if(!myCurrentListeCoursesDetail.equals("")){
							ListeCourses myIdListeCourses = myInstructions.getListeCoursesWithNom(myDataBase,myCurrentListeCoursesDetail,isDeleted);
							if(myIdListeCourses != null) idListeCoursesGet = myIdListeCourses.getId(); // Id de la liste courses
						}
						
						// Recuperer le magasin
						spinnerMagasin.getSelectedItem().toString();
						
						Magasin myIdMagasin = myInstructions.getMagasinWithNom(myDataBase,myCurrentMagasinDetail,isDeleted);
						if(myIdMagasin != null) idMagasinGet = myIdMagasin.getId(); // Id du magasin
						
						// Ajouter l'enregistrement dans l'historique courses
						myHistoCourses = new HistoCourses();
						myHistoCourses.setDateCourses(myUpdateDate);
						myHistoCourses.setTimeCourses(myUpdateTime);
						myHistoCourses.setDateTimeCourses(myUpdateDateTime);
						myHistoCourses.setIdListeCourses(idListeCoursesGet);
						myHistoCourses.setIdMagasin(idMagasinGet);
						myHistoCourses.setNomProduit(nomProduitNew);
						myHistoCourses.setQte(qtePanier);
						myHistoCourses.setPrix(prixProduit);
						// The history row is written with isDeleted set to "X".
						myHistoCourses.setIsDeleted("X");
						myInstructions.insertHistoCourses(myDataBase,myHistoCourses);
			    	}
					
					myInstructions.updateProduit(myDataBase,idProduit,myProduit);
				}
				break;
			case "supprimer":
				// Deletion only sets the "X" flag through an update. The row stays in the table.
				myProduit.setIsDeleted("X");
				myInstructions.updateProduit(myDataBase,idProduit,myProduit);
				break;
			default:
				// Ajouter pour la liste produit a tester
				if((actionListeProduit.equals("creation"))||(actionListeProduit.equals("creation_from_produit"))||(actionListeProduit.equals("creation_from_courses"))||
						(actionListeProduit.equals("creation_from_detail"))){
					myProduit.setNomProduitOld(nomProduitNew);
					myInstructions.insertProduit(myDataBase,myProduit);
					actionListeProduit = "modification";
				} else myInstructions.updateProduit(myDataBase,idProduit,myProduit);
				
				break;
		} // switch
		myInstructions.close(myDataBase);
	}
	
	return 0; 
} // Fin de saveDetailProduit(String actionForm)

@Override
public void getTextTranslationFromLayout(View view){ 
	entry_log("");
	super.getTextTranslationFromLayout(view);
} // Fin getTextTranslationFromLayout(View view)

//////////////////////////////////////////////////////////////////////////////////////////
/** Faire la parametrage pour la traduction */
//////////////////////////////////////////////////////////////////////////////////////////
@Override
public void getTextTranslation(View view) { 
	entry_log("");
	super.getTextTranslation(view);
} // Fin de getTextTranslation(View view)



}
