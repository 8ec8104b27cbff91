package com.syrorio.team.congelator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syrorio.team.R;
import com.syrorio.team.basededonnees.ChoixCouleur;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Base for the app's fragments. It holds a cached copy of every user preference and builds the
 * shared spinner and colour lists. Subclasses call getMyPreferences() before reading any myPref*
 * field.
 */
public class BaseFragment extends Fragment implements ConstantesInterface, ConstantesBDDInterface, ExpandableListAdapterGeneric.ListAdapterListener {

    protected MyApplicationContext myAppSave = null;
    public    Context  myBaseContext    = null;
    protected Context  myContext        = null;
    protected SharedPreferences myPreferences;

    protected String myPrefConnexionDriveAccount="";
    protected String myPrefDirectoryIdConnexion="";
    protected String myPrefDriveAccountShared_00="";
    protected String myPrefDriveAccountShared_01="";
    protected String myPrefDriveAccountShared_02="";
    protected String myPrefDriveAccountShared_03="";
    protected String myPrefDriveAccountShared_04="";
    protected String myPrefDriveAccountShared_05="";
    protected String myPrefDirectoryIdShared__00="";
    protected String myPrefDirectoryIdShared__01="";
    protected String myPrefDirectoryIdShared__02="";
    protected String myPrefDirectoryIdShared__03="";
    protected String myPrefDirectoryIdShared__04="";
    protected String myPrefDirectoryIdShared__05="";
    protected String myPrefLastSynchro="";
    protected int myPrefIdProduitEnCours=0;

    protected int myPrefFirstVisiblePositionCourses=0;
    protected int myPrefFirstVisiblePositionProduits=0;
    protected int myPrefFirstVisiblePositionLabel=0;

    protected Boolean myPrefActiverHelpTranslation=false;
    protected Boolean myPrefActiverSynchroAuDemarrage=false;
    protected Boolean myPrefShowPopupTranslationOnce =false;

    protected String myPrefLanguePos_="";
    protected String myPrefLangueCode="en";
    protected String myPrefDevisePos_ = "";
    protected String myPrefDeviseCode = "";
    protected String myPrefFormatDatePos_ = "";
    protected String myPrefFormatDateCode ="";
    protected String myPrefFontPos ="";
    protected String myPrefThemePos ="";

    protected Boolean myPrefSwitchQteProduit=false;
    protected Boolean myPrefSwitchUniteQte=false;
    protected Boolean myPrefSwitchRangement=false;
    protected Boolean myPrefSwitchPeremptionProduit=false;
    protected Boolean myPrefSwitchIsCheckedPanier=false;
    protected Boolean myPrefSwitchRayon=false;
    protected Boolean myPrefSwitchMagasin=false;
    protected Boolean myPrefSwitchQtePanier=false;
    protected Boolean myPrefSwitchPrixProduit=false;

    protected Boolean myPrefSwitchIsAlerteActive=false;
    protected Boolean myPrefSwitchQteSeuil=false;
    protected Boolean myPrefSwitchDateSeuil=false;
    protected Boolean myPrefSwitchQteConso=false;
    protected Boolean myPrefSwitchCategorie=false;
    protected Boolean myPrefSwitchQtePortion=false;
    protected Boolean myPrefSwitchQtePart=false;

    protected String myPrefTriParDefautPos = "";
    protected String myPrefTriParDefautCode = "";
    protected String myPrefFiltreParDefautPos = "";
    protected String myPrefFiltreParDefautCode = "";

    protected String MyPrefCurrentListeCoursesCode="";
    /**
     * Positions are kept as strings, matching how they are written to and read from preferences.
     */
    protected String MyPrefCurrentListeCoursesPos="0";
    protected String MyPrefCurrentMagasinCode="";
    protected String MyPrefCurrentMagasinPos="0";

    /**
     * Boxed Float compared with compareTo. It stays at zero until a size is saved.
     */
    protected  Float myPrefTaillePolice =c_floatZero;
    protected String myPrefDisplayCouleurBarreActionPos ="";
    protected String myPrefDisplayCouleurListeEnStockPos ="";
    protected String myPrefDisplayCouleurListeProduitsPos ="";
    protected String myPrefDisplayCouleurListeProduitsRefPos ="";
    protected String myPrefDisplayCouleurListePanierPos ="";
    protected String myPrefDisplayCouleurListeAlertesPos ="";
    protected String myPrefDisplayCouleurPolicePos ="";

    protected int myPrefDisplayCouleurBarreActionCode=0;
    protected int myPrefDisplayCouleurListeEnStockCode=0;
    protected int myPrefDisplayCouleurListeProduitsCode=0;
    protected int myPrefDisplayCouleurListeProduitsRefCode=0;
    protected int myPrefDisplayCouleurListeAlertesCode=0;
    protected int myPrefDisplayCouleurListePanierCode=0;
    protected int  myPrefDisplayCouleurFondCode=0;
    protected int myPrefDisplayCouleurPoliceCode=0;

    protected int mySwitchViewPosProduitsLines=0;
    protected int mySwitchViewPosProduitsData=0;
    protected int mySwitchViewMaxProduitsLines=0;

    protected List<String> listFiltreParDefautLabel;
    protected List<String> listFiltreParDefautCode;
    protected List<String> listTriParDefautLabel;
    protected List<String> listTriParDefautCode;
    protected ArrayList<ColorSpinnerAdapterItem> myColorsSpinner;
    protected ArrayList<ChoixCouleur> myColorList;
    protected List<String> myListeCodeLangues;

    protected void initSpinnerFiltreParDefaut(){
        entry_log("");
        // Built once per fragment. A second call returns before the label and code lists are
        // rebuilt.
        if(listFiltreParDefautLabel!=null)return;
        listFiltreParDefautLabel = new ArrayList<>();
        listFiltreParDefautLabel.add(getResources().getString(getResources().getIdentifier("@string/action_filtre_alertes", "base-strings", getActivity().getPackageName())));
        listFiltreParDefautLabel.add(getResources().getString(getResources().getIdentifier("@string/action_filtre_stock", "base-strings", getActivity().getPackageName())));
        listFiltreParDefautLabel.add(getResources().getString(getResources().getIdentifier("@string/action_filtre_tousProduits", "base-strings", getActivity().getPackageName())));
        ArrayAdapter<String> adapterFiltre = new ArrayAdapter<String>(myContext, R.layout.spinner_item, listFiltreParDefautLabel) {
            public View getView(int position, View convertView,
                                ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView myTextView = ((TextView) v);
                myTextView.setTextColor(myPrefDisplayCouleurPoliceCode);
                // Colour is always applied, but size is applied only when a size preference
                // exists.
                if(myPrefTaillePolice.compareTo(c_floatZero)!=0) {
                    myTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
                }
                return v;
            }
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                // Passing null instead of convertView makes every drop-down row a newly inflated
                // view rather than a recycled one.
                View v = super.getDropDownView(position, null, parent);
                TextView myTextView = ((TextView) v);
                if(myPrefTaillePolice.compareTo(c_floatZero)!=0) {
                    // Drop-down rows are 2sp smaller than the closed spinner, e.g. 16sp becomes
                    // 14sp.
                    myTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice-2);
                }
                // Hides the scroll bar of the drop-down list that hosts these rows.
                parent.setVerticalScrollBarEnabled(false);
                return v;
            }
        };
        adapterFiltre.setDropDownViewResource(R.layout.spinner_dropdown_item);
        // Codes are added in the same order as the labels above.
        listFiltreParDefautCode = new ArrayList<>();
        listFiltreParDefautCode.add("filtreAlertes");
        listFiltreParDefautCode.add("filtreStock");
        listFiltreParDefautCode.add("filtreTousProduits");
    }

    protected void initSpinnerTriParDefaut(){
        entry_log("");
        // Built once per fragment, like the filter spinner lists.
        if(listTriParDefautLabel!=null)return;
        listTriParDefautLabel = new ArrayList<>();
        listTriParDefautLabel.add(getResources().getString(getResources().getIdentifier("@string/action_view_by_produit", "base-strings", getActivity().getPackageName())));
        listTriParDefautLabel.add(getResources().getString(getResources().getIdentifier("@string/action_view_by_rangement", "base-strings", getActivity().getPackageName())));
        listTriParDefautLabel.add(getResources().getString(getResources().getIdentifier("@string/action_view_by_rayon", "base-strings", getActivity().getPackageName())));
        listTriParDefautLabel.add(getResources().getString(getResources().getIdentifier("@string/action_view_by_categorie", "base-strings", getActivity().getPackageName())));
        ArrayAdapter<String> adapterFiltre = new ArrayAdapter<String>(myContext, R.layout.spinner_item, listTriParDefautLabel) {
            public View getView(int position, View convertView,
                                ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView myTextView = ((TextView) v);
                myTextView.setTextColor(myPrefDisplayCouleurPoliceCode);
                if(myPrefTaillePolice.compareTo(c_floatZero)!=0) {
                    myTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
                }
                return v;
            }
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                View v = super.getDropDownView(position, null, parent);
                TextView myTextView = ((TextView) v);
                if(myPrefTaillePolice.compareTo(c_floatZero)!=0) {
                    myTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice-2);
                }
                parent.setVerticalScrollBarEnabled(false);
                return v;
            }
        };
        adapterFiltre.setDropDownViewResource(R.layout.spinner_dropdown_item);
        listTriParDefautCode = new ArrayList<>();
        listTriParDefautCode.add("viewByProduit");
        listTriParDefautCode.add("viewByRangement");
        listTriParDefautCode.add("viewByRayon");
        listTriParDefautCode.add("viewByCategorie");
        listTriParDefautCode.add("viewByPeremption");
    }

    protected void initColorList(){
        entry_log("DEBUT");
        // The colour list is shared through the application object, so every fragment sees the
        // same list instance. Only the first caller in the process builds it.
        if(myColorList!=null)return;
        if(myAppSave==null)
            myAppSave = ((MyApplication) myContext.getApplicationContext()).getContext();
        entry_log("Global ");
        myColorList =myAppSave.getSaveColorList();
        entry_log("BETWEEN");
        if(myColorList!=null){
            entry_log("FIN si EXIT");
            return;
        } else {/*init pour 1ere fois*/
            entry_log("DEBUT Init");
            myColorList =new ArrayList<>();
            // Entry order defines each colour's position. Every code is "#RRGGBB", which
            // initSpinnerCouleurs() passes to Color.parseColor.
            myColorList.add(new ChoixCouleur("#000000","black"));
            myColorList.add(new ChoixCouleur("#673AB7","deep_purple_500"));
            myColorList.add(new ChoixCouleur("#03A9F4","light_blue_500"));
            myColorList.add(new ChoixCouleur("#9E9E9E","grey_500"));
            myColorList.add(new ChoixCouleur("#607D8B","blue_grey_500"));
            myColorList.add(new ChoixCouleur("#009688","teal_500"));
            myColorList.add(new ChoixCouleur("#00BCD4","cyan_500"));
            myColorList.add(new ChoixCouleur("#2196F3","blue_500"));
            myColorList.add(new ChoixCouleur("#3F51B5","indigo_500"));
            myColorList.add(new ChoixCouleur("#CDDC39","lime_500"));
            myColorList.add(new ChoixCouleur("#8BC34A","light_green_500"));
            myColorList.add(new ChoixCouleur("#4CAF50","green_500"));
            myColorList.add(new ChoixCouleur("#FFEB3B","yellow_500"));
            myColorList.add(new ChoixCouleur("#FFC107","amber_500"));
            myColorList.add(new ChoixCouleur("#FF9800","orange_500"));
            myColorList.add(new ChoixCouleur("#E91E63","pink_500"));
            myColorList.add(new ChoixCouleur("#FF5722","deep_orange_500"));
            myColorList.add(new ChoixCouleur("#F44336","red_500"));
            myColorList.add(new ChoixCouleur("#9C27B0","purple_500"));
            myColorList.add(new ChoixCouleur("#795548","brown_500"));
            // Stored so later fragments return early at the check above.
            myAppSave.setSaveColorList(myColorList);
        }
        entry_log("FIN Init");
    }

    /**
     * Depends on initColorList() having stored the colour list. If it has not, this returns with
     * myColorsSpinner still null, so a later call tries again.
     */
    private void initSpinnerCouleurs(){
        entry_log("DEBUT");
        if(myColorsSpinner!=null)return;
        if(myAppSave==null)
            myAppSave = ((MyApplication) myContext.getApplicationContext()).getContext();
        entry_log("Global ");
        myColorList=myAppSave.getSaveColorList();
        if(myColorList==null) return;
        entry_log("BETWEEN");
        // Reuses the spinner items cached in the application object when present.
        myColorsSpinner=myAppSave.getSaveColorsSpinner();
        if(myColorsSpinner!=null){
            entry_log("FIN si EXIT");
            return;
        } else {/*init pour 1ere fois*/
            entry_log("DEBUT Init");
            myColorsSpinner=new ArrayList<>();
            ChoixCouleur entreeList = new ChoixCouleur();
            int size=myColorList.size();
            for (int i = 0; i < size; i++) {
                entreeList = myColorList.get(i);
                // Color.parseColor throws IllegalArgumentException on a malformed code. The result
                // keeps the colour list's order, so positions match between the two lists.
                myColorsSpinner.add(new ColorSpinnerAdapterItem(Color.parseColor(entreeList.getCodeCouleur()), entreeList.getNomCouleur()));
            }
            // Cached for other fragments so the parse runs once per process.
            myAppSave.setSaveColorsSpinner(myColorsSpinner);
        }
        entry_log("FIN Init");
    }

    protected void getMyPreferences() {
        entry_log("");
        // Created lazily from myBaseContext, which must be set before the first call.
        if(myPreferences==null)
            myPreferences = PreferenceManager.getDefaultSharedPreferences(myBaseContext);
        myPrefIdProduitEnCours=myPreferences.getInt("prefIdProduitEnCours",0);

        myPrefFirstVisiblePositionProduits =myPreferences.getInt("prefFirstVisiblePositionProduits",0);
        myPrefFirstVisiblePositionCourses=myPreferences.getInt("prefFirstVisiblePositionCourses",0);
        myPrefFirstVisiblePositionLabel=myPreferences.getInt("prefFirstVisiblePositionLabel",0);entry_log("### myPrefFirstVisiblePositionProduits" + " __GET = " + myPrefFirstVisiblePositionProduits);

        myPrefConnexionDriveAccount=myPreferences.getString("prefDriveAccountConnexion","");
        myPrefDirectoryIdConnexion=myPreferences.getString("prefDirectoryIdConnexion","");
        myPrefDriveAccountShared_00=myPreferences.getString("prefDriveAccountShared_00", "");
        myPrefDriveAccountShared_01=myPreferences.getString("prefDriveAccountShared_01", "");
        myPrefDriveAccountShared_02=myPreferences.getString("prefDriveAccountShared_02", "");
        myPrefDriveAccountShared_03=myPreferences.getString("prefDriveAccountShared_03", "");
        myPrefDriveAccountShared_04=myPreferences.getString("prefDriveAccountShared_04", "");
        myPrefDriveAccountShared_05=myPreferences.getString("prefDriveAccountShared_05", "");
        myPrefDirectoryIdShared__00=myPreferences.getString("prefDirectoryIdShared__00","");
        myPrefDirectoryIdShared__01=myPreferences.getString("prefDirectoryIdShared__01","");
        myPrefDirectoryIdShared__02=myPreferences.getString("prefDirectoryIdShared__02","");
        myPrefDirectoryIdShared__03=myPreferences.getString("prefDirectoryIdShared__03","");
        myPrefDirectoryIdShared__04=myPreferences.getString("prefDirectoryIdShared__04","");
        myPrefDirectoryIdShared__05=myPreferences.getString("prefDirectoryIdShared__05","");
        // A 14-digit timestamp far in the past, used when no sync has been recorded.
        myPrefLastSynchro=myPreferences.getString("prefLastSynchro", "19000101000000");

        String mySystemLongueCode = Locale.getDefault().getLanguage();
        String sDefaultPos_="";
        int i=0;
        // myListeCodeLangues must be filled before this runs, or size() throws. If the system
        // language is not in the list, sDefaultPos_ stays "" and applyMyPreferredLanguage() falls
        // back to the system language. Example: list ["en","fr"] with system "fr" gives "1".
        int llisteCodeLanguesSize = myListeCodeLangues.size();
        for (i = 0; i < llisteCodeLanguesSize; i++) {
            if(myListeCodeLangues.get(i).equals(mySystemLongueCode)){
                sDefaultPos_=i+"";
                break;
            }
        }
        myPrefLanguePos_=myPreferences.getString("prefDisplayLanguePos_", sDefaultPos_);
        myPrefLangueCode=myPreferences.getString("prefDisplayLangueCode", mySystemLongueCode);
        myPrefDevisePos_=myPreferences.getString("prefDisplayDevisePos_","10");
        myPrefDeviseCode=myPreferences.getString("prefDisplayDeviseCode","\u20ac");
        myPrefFormatDatePos_=myPreferences.getString("prefDisplayFormatDatePos_","0");
        myPrefFormatDateCode=myPreferences.getString("prefDisplayFormatDateCode","31.12.2099");

        // 0 means "no size chosen". The spinner adapters then keep the layout's own text size.
        myPrefTaillePolice =myPreferences.getFloat("prefDisplayTaillePolice", c_floatZero);
        myPrefFontPos =myPreferences.getString("prefDisplayFontPos", "0");
        myPrefThemePos =myPreferences.getString("prefDisplayThemePos", "0");
        // Colour positions are strings and colour codes are ARGB ints, read as separate keys.
        // Changing one default without the other makes them disagree. The position defaults used
        // here (4 to 19) fall within the 20 entries of initColorList().
        myPrefDisplayCouleurBarreActionPos =myPreferences.getString("prefDisplayCouleurBarreActionPos","4");
        myPrefDisplayCouleurBarreActionCode =myPreferences.getInt("prefDisplayCouleurBarreActionCode",-10453621);
        // Not read from preferences, so the background code is reset on every call. -1 is the int
        // value of Color.WHITE.
        myPrefDisplayCouleurFondCode =-1;
        myPrefDisplayCouleurPolicePos =myPreferences.getString("prefDisplayCouleurPolicePos","7");
        myPrefDisplayCouleurPoliceCode =myPreferences.getInt("prefDisplayCouleurPoliceCode", -14575885);
        myPrefDisplayCouleurListePanierPos =myPreferences.getString("prefDisplayCouleurListePanierPos","18");
        myPrefDisplayCouleurListePanierCode =myPreferences.getInt("prefDisplayCouleurListePanierCode", -6543440);
        myPrefDisplayCouleurListeAlertesPos =myPreferences.getString("prefDisplayCouleurListeAlertesPos","13");
        myPrefDisplayCouleurListeAlertesCode =myPreferences.getInt("prefDisplayCouleurListeAlertesCode", -16121);
        myPrefDisplayCouleurListeEnStockPos =myPreferences.getString("prefDisplayCouleurListeEnStockPos","11");
        myPrefDisplayCouleurListeEnStockCode =myPreferences.getInt("prefDisplayCouleurListeEnStockCode", -11751600);
        myPrefDisplayCouleurListeProduitsPos =myPreferences.getString("prefDisplayCouleurListeProduitsPos","7");
        myPrefDisplayCouleurListeProduitsCode =myPreferences.getInt("prefDisplayCouleurListeProduitsCode", -14575885);
        myPrefDisplayCouleurListeProduitsRefPos =myPreferences.getString("prefDisplayCouleurListeProduitsRefPos","19");
        myPrefDisplayCouleurListeProduitsRefCode =myPreferences.getInt("prefDisplayCouleurListeProduitsRefCode", -8825528);

        myPrefSwitchQteProduit =myPreferences.getBoolean("prefSwitchQteProduit",true);
        myPrefSwitchUniteQte=myPreferences.getBoolean("prefSwitchUniteQte",true);
        myPrefSwitchRangement=myPreferences.getBoolean("prefSwitchRangement",false);
        myPrefSwitchPeremptionProduit=myPreferences.getBoolean("prefSwitchPeremptionProduit",false);
        myPrefSwitchIsCheckedPanier =myPreferences.getBoolean("prefSwitchIsCheckedPanier",true);
        myPrefSwitchRayon=myPreferences.getBoolean("prefSwitchRayon",true);
        myPrefSwitchMagasin=myPreferences.getBoolean("prefSwitchMagasin",false);
        myPrefSwitchQtePanier =myPreferences.getBoolean("prefSwitchQtePanier",true);
        myPrefSwitchPrixProduit=myPreferences.getBoolean("prefSwitchPrixProduit",true);
        myPrefSwitchIsAlerteActive=myPreferences.getBoolean("prefSwitchIsAlerteActive",true);
        myPrefSwitchQteSeuil=myPreferences.getBoolean("prefSwitchQteSeuil",true);
        myPrefSwitchDateSeuil=myPreferences.getBoolean("prefSwitchDateSeuil",false);
        myPrefSwitchQteConso=myPreferences.getBoolean("prefSwitchQteConso",false);
        myPrefSwitchCategorie =myPreferences.getBoolean("prefSwitchCategorie",true);
        myPrefSwitchQtePortion =myPreferences.getBoolean("prefSwitchQtePortion",true);
        myPrefSwitchQtePart=myPreferences.getBoolean("prefSwitchQtePart",true);

        // Position and code are stored separately and their defaults must agree. Index 2 of
        // listTriParDefautCode is "viewByRayon", and index 2 of listFiltreParDefautCode is
        // "filtreTousProduits".
        myPrefTriParDefautPos= myPreferences.getString("prefDisplayTriParDefautPos", "2");
        myPrefTriParDefautCode = myPreferences.getString("prefDisplayTriParDefautCode", "viewByRayon");
        myPrefFiltreParDefautPos= myPreferences.getString("prefDisplayFiltreParDefautPos", "2");
        myPrefFiltreParDefautCode = myPreferences.getString("prefDisplayFiltreParDefautCode", "filtreTousProduits");

        mySwitchViewPosProduitsLines=myPreferences.getInt("prefSwitchViewPosProduitsLines", 1);
        mySwitchViewMaxProduitsLines=myPreferences.getInt("prefSwitchViewMaxProduitsLines",1);
        mySwitchViewPosProduitsData=myPreferences.getInt("prefSwitchViewPosProduitsData", 0);
        mySwitchViewMaxProduitsData=myPreferences.getInt("prefSwitchViewMaxProduitsData", 1);

        MyPrefCurrentListeCoursesCode=myPreferences.getString("prefCurrentListeCoursesCode", "");
        MyPrefCurrentListeCoursesPos=myPreferences.getString("prefCurrentListeCoursesPos", "0");
        MyPrefCurrentMagasinCode=myPreferences.getString("prefCurrentMagasinCode", "");
        MyPrefCurrentMagasinPos=myPreferences.getString("prefCurrentMagasinPos", "0");

        myPrefActiverSynchroAuDemarrage=myPreferences.getBoolean("prefActiverSynchroAuDemarrage",false);
        myPrefActiverHelpTranslation=myPreferences.getBoolean("prefActiverHelpTranslation",false);
        myPrefShowPopupTranslationOnce =myPreferences.getBoolean("prefShowPopupTranslationOnce", true);
    }

    protected void applyMyPreferredLanguage(){
        entry_log("");
        // With no stored code or position, fall back to the current default locale's language.
        if(myPrefLangueCode.equals("") || myPrefLanguePos_.equals(""))
            myPrefLangueCode =Locale.getDefault().getLanguage();
        else{
            // The stored code is ignored here and replaced by the list entry at the stored
            // position. The position must parse as an int within 0..myListeCodeLangues.size()-1.
            myPrefLangueCode = myListeCodeLangues.get(Integer.valueOf(myPrefLanguePos_));
        }
        Locale locale = new Locale(myPrefLangueCode);
        // This changes the process-wide default. A later getMyPreferences() derives its default
        // language position from the applied language, not the device language.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // Only myBaseContext's resources are updated. Other contexts keep their own configuration.
        myBaseContext.getResources().updateConfiguration(config, myBaseContext.getResources().getDisplayMetrics());
    }

    protected void setActionBarColor(){
        entry_log("");
    }

    public void callNextScreen(View item){
        entry_log("");
    }
}
