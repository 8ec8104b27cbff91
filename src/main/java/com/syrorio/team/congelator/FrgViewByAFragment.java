/*
 * Base behaviour for the product-list fragments that can be sorted by product, storage place,
 * aisle, category or expiry. Each resume restores the session's sort, filter, shopping list and
 * store from the application-wide save object, falling back to preference defaults, and resolves
 * the matching title and labels. Row handlers walk up from the tapped widget to read the row's
 * fields by child position into shared fields and an ItemGeneric, then write changes to SQLite,
 * opening and closing the database on each call. The fragment also runs pull-to-refresh
 * synchronisation behind a drive-account preference and runtime permissions, handles the sort
 * menu, colours the title by filter, toggles the floating buttons and loads one interstitial ad.
 */
package com.syrorio.team.congelator;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.syrorio.team.R;
import com.syrorio.team.basededonnees.Produit;
import com.syrorio.team.basededonnees.SQLiteInstructions;
import com.syrorio.team.blistes.ItemGeneric;
import com.syrorio.team.blistes.ItemProduit;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Most state used here, such as myAppSave, myContext, the row view fields and the list tables, is
 * inherited rather than declared in this class, so subclasses and these methods all read and write
 * the same fields.
 */
public class FrgViewByAFragment extends BaseFragment
        implements ConstantesInterface , ConstantesBDDInterface , FrgInterface
{

    /**
     * Built lazily by launch_pub_interstitielle; once it is non-null, later calls to that method
     * return early, so at most one ad object exists per fragment instance.
     */
    protected InterstitialAd   myInterstitialAd  = null;

    /**
     * Id of the product on the row most recently read by getFieldsOnItemLine or
     * getFieldsOnItem2Lines, parsed from the hidden id TextView; it is overwritten on every row
     * read.
     */
    protected int              myIdProduitRef    = 0;

    /**
     * setTitleColor writes the current filter colour into the text of both buttons, so both must
     * be assigned before that method runs.
     */
    protected Button           myBtnFiltre       = null;
    protected Button           myBtnTri___       = null;

    protected PopupMenu myBtnFiltrePopup;
    protected PopupMenu myBtnTriPopup;

/* ____________________________________________________________________________________________________________________________ */
    public void onCreate(Bundle savedInstanceState)
    {
        entry_log("");

        super.onCreate(savedInstanceState);
    }

    public void setEntetesDisplay(View v , int position , boolean isQte, boolean isQteSeuil, boolean isPrix, boolean isPortion) {
        entry_log("");
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        entry_log("");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        entry_log("");
        super.onActivityCreated(savedInstanceState);
    }

    public void onStart() {
        entry_log("");
        super.onStart();
    }

    public void onPause()
    {
        entry_log("");
        super.onPause();
    }
/* ____________________________________________________________________________________________________________________________ */
    public void onStop()
    {
        entry_log("");
        super.onStop();
    }

    /**
     * On each resume, current session values win over preferences, and an empty session value
     * means nothing was chosen yet. For example, with an empty saved sort and a preferred default
     * of "viewByRayon", myActionTri___ becomes "viewByRayon" and is written back, so the next
     * resume reads it directly from the save object.
     */
    public void onResume()
    {
        entry_log("");

        super.onResume();

        // The save object is taken from the application context, so sort and filter choices
        // outlive this fragment instance.
        if (myAppSave == null)
            myAppSave = ((MyApplication) myContext.getApplicationContext()).getContext();

        // Fragment references and preferences are loaded before the guard and the fallbacks below,
        // because the empty-value fallbacks use the preference default codes.
        getFrgViewByInstancesAll();

        getMyPreferences();

        // protection lancement de la méthode si fragement pas encore instancié : rare mais possible !
        if (myFrgViewByProduits_BF__ == null)
            return;

        /**
         * récupération des préférences utilisateurs au lancement (si elles ont été modifiées)
         * ou bien chargement de la valeur sauvée pendant la session de travail...
         */
        if (myAppSave == null)
            myAppSave = ((MyApplication) myContext.getApplicationContext()).getContext();

        // These four values are what the sort menu and the list refresh calls read later, so they
        // must be settled here before any list is redrawn.
        myActionTri___ = myAppSave.getSaveActionTri();
        myActionFiltre = myAppSave.getSaveActionFiltre();
        myCurrentListeCourses = myAppSave.getSaveListeCourses();
        myCurrentMagasin = myAppSave.getSaveMagasin();

        // Each empty value is replaced separately, so a session can keep a chosen filter while the
        // sort still comes from the preference default.
        if (myActionTri___.equals(""))
            myActionTri___ = myPrefTriParDefautCode;

        if (myActionFiltre.equals(""))
            myActionFiltre = myPrefFiltreParDefautCode;

        if (myCurrentListeCourses.equals(""))
            myCurrentListeCourses = MyPrefCurrentListeCoursesCode;

        if (myCurrentMagasin.equals(""))
            myCurrentMagasin = MyPrefCurrentMagasinCode;

        // memorisation des derniers tri/filtres selectionnes par ll'utilisateur (si modifies...)
        myAppSave.setSaveActionTri___(myActionTri___);
        myAppSave.setSaveActionFiltre(myActionFiltre);
        myAppSave.setSaveListeCourses(myCurrentListeCourses);
        myAppSave.setSaveMagasin(myCurrentMagasin);

        // The title suffix, the label for the group of unassigned items and the filter hint follow
        // the sort mode. "viewByProduit" has an empty title. A sort code matching no case leaves
        // all three fields as they were. myHintFilterLabel holds a resource id, not the resolved
        // text.
        switch (myActionTri___) {

            case "viewByProduit" :

                myTitleBy = "";
                mySansAffectationLabel = getResources().getString(getResources().getIdentifier("@string/textSansAffectationProduit", "base-strings", myContext.getPackageName())) ;
                myHintFilterLabel = getResources().getIdentifier("@string/hintFiltrerProduit", "base-strings", myContext.getPackageName());

                break;

            case "viewByRangement" :

                myTitleBy = getResources().getString(getResources().getIdentifier("@string/action_view_by_rangement_low", "base-strings", myContext.getPackageName()));
                mySansAffectationLabel = getResources().getString(getResources().getIdentifier("@string/textSansAffectationRangement", "base-strings", myContext.getPackageName())) ;
                myHintFilterLabel = getResources().getIdentifier("@string/hintFiltrerRangement", "base-strings", myContext.getPackageName());
                break;

            case "viewByRayon" :

                myTitleBy = getResources().getString(getResources().getIdentifier("@string/action_view_by_rayon_low", "base-strings", myContext.getPackageName()));
                mySansAffectationLabel = getResources().getString(getResources().getIdentifier("@string/textSansAffectationRayon", "base-strings", myContext.getPackageName())) ;
                myHintFilterLabel = getResources().getIdentifier("@string/hintFiltrerRayon", "base-strings", myContext.getPackageName());
                break;

            case "viewByCategorie" :

                myTitleBy = getResources().getString(getResources().getIdentifier("@string/action_view_by_categorie_low", "base-strings", myContext.getPackageName()));
                mySansAffectationLabel = getResources().getString(getResources().getIdentifier("@string/textSansAffectationCategorie", "base-strings", myContext.getPackageName())) ;
                myHintFilterLabel = getResources().getIdentifier("@string/hintFiltrerCategorie", "base-strings", myContext.getPackageName());
                break;

            case "viewByPeremption" :

                myTitleBy = getResources().getString(getResources().getIdentifier("@string/action_view_by_peremption_low", "base-strings", myContext.getPackageName()));
                mySansAffectationLabel = getResources().getString(getResources().getIdentifier("@string/textSansAffectationPeremption", "base-strings", myContext.getPackageName())) ;
                myHintFilterLabel = getResources().getIdentifier("@string/hintFiltrerPeremption", "base-strings", myContext.getPackageName());
                break;
        }

        applyMyPreferredLanguage();

    }

    //____________________________________________________________________________________________________________________________
    protected void refreshContent(SwipeRefreshLayout swipeView) {

        // Pull-to-refresh starts a two-way synchronisation only when a drive account is set in the
        // preferences and both runtime permissions are held; each failed check ends the method.
        entry_log("");

        String sErrorMessage ;

        // The refresh spinner is stopped first, before any check, so it is cleared even when the
        // method returns early.
        swipeView.setRefreshing(false);

        /**
         *  lancement de la procedure CONNEXION - SYNCHRONISATION si c'est autorisé : BI-Directionnel
         *  en fonction des  préférences utilisateurs (type de connexion drive, répertoire à synchroniser...)
         */
        if (myPreferences == null)
            myPreferences = PreferenceManager.getDefaultSharedPreferences(myContext);

        // preference si activee : connexion drive : connexion à son compte
        myPrefDriveAccountConnexion = myPreferences.getString("prefDriveAccountConnexion", "");
        // préférences utilisateurs pour la synchronisation
        myPrefDirectoryIdConnexion = myPreferences.getString("prefDirectoryIdConnexion", "");
        myPrefDirectoryIdShared__00 = myPreferences.getString("prefDirectoryIdShared__00", "");

        // With no drive account set, only an informational toast is shown and no connection is
        // tried.
        if (myPrefDriveAccountConnexion.equals("")) {
            sErrorMessage = getResources().getString(getResources().getIdentifier("@string/info_choose_connexion_drive_account", "base-strings", myContext.getPackageName())) ;
            Toast.makeText(myContext, sErrorMessage, Toast.LENGTH_SHORT).show();
            return;
        }

        // droits accès au contacts
        if (checkPermissionReadContacts(c_request_READ_CONTACTS_and_SYNCHRO))
            return;

        // droits accès au stockage
        if (checkPermissionWriteExternalStorage(c_request_WRITE_EXTERNAL_STORAGE_and_SYNCHRO))
            return;

        // The "connecting" toast appears before RESTv2.init, so it is shown even when
        // initialisation then fails and the method returns.
        sErrorMessage = getResources().getString(getResources().getIdentifier("@string/info_connexion_drive", "base-strings", myContext.getPackageName())) ;
        Toast.makeText(myContext, sErrorMessage, Toast.LENGTH_SHORT).show();

        // Connexion REST
        if (!RESTv2.init(getActivity()))
            return;

        // ACCES CONNEXION REST - SYNCHRONISATION BI-DIRECTIONNELLE
        RESTv2.connect("SYNCHRO", "", myContext, null);


    }

    //____________________________________________________________________________________________________________________________
    public Boolean checkPermissionWriteExternalStorage(int myTextSDCARD)
    {
        // Returns true only when the permission was missing and a request was just issued; the int
        // is passed through as the request code. Below API 23, permissions are granted at install
        // time, so the method always returns false there.
        entry_log("");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(myContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        myTextSDCARD);
                return true;
            }
        }
        return false;
    }

    //____________________________________________________________________________________________________________________________
    public Boolean checkPermissionReadContacts(int myTextContacts)
    {
        // Works like the storage check but for READ_CONTACTS: true means a request is now pending
        // and the caller should stop, false means the permission is already held or the device is
        // below API 23.
        entry_log("");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(myContext, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.READ_CONTACTS},
                        myTextContacts);
                return true;
            }
        }
        return false;
    }

    // pour android 6 !
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        entry_log("");
    }


    //____________________________________________________________________________________________________________________________
    protected void setLineGray(LinearLayout linear) {

        // Gives a single-line row its grey rounded background, as used for highlighting. The
        // drawable is looked up by name at run time, and a null layout is ignored.
        entry_log("");

        if (linear == null)
            return;
        linear.setBackgroundDrawable(getResources().getDrawable(getResources().getIdentifier("@drawable/rectangle_arrondi_ligne_seule_gray", "drawable", myContext.getPackageName())));
    }

    //____________________________________________________________________________________________________________________________
    protected void setLineWhite(LinearLayout linear) {

        // Resets a single-line row to its white rounded background; a null layout is ignored.
        entry_log("");

        if (linear == null)
            return;

        linear.setBackgroundDrawable(getResources().getDrawable(getResources().getIdentifier("@drawable/rectangle_arrondi_ligne_seule_white", "drawable", myContext.getPackageName())));
    }

    //____________________________________________________________________________________________________________________________
    protected void setLinesGray(LinearLayout linear1, LinearLayout linear2) {

        // Two-line rows use separate drawables for the top and bottom line, so the rounded corners
        // match. Each layout is null-checked on its own, so only one line is painted if the other
        // is missing.
        entry_log("");

        if (linear1 != null) {
            linear1.setBackgroundDrawable(getResources().getDrawable(getResources().getIdentifier("@drawable/rectangle_arrondi_ligne_1_gray", "drawable", myContext.getPackageName())));
        }

        if (linear2 != null) {
            linear2.setBackgroundDrawable(getResources().getDrawable(getResources().getIdentifier("@drawable/rectangle_arrondi_ligne_2_gray", "drawable", myContext.getPackageName())));
        }
    }

    //____________________________________________________________________________________________________________________________
    protected void setLinesWhite(LinearLayout linear1, LinearLayout linear2) {

        // White counterpart of setLinesGray, with the same per-line null handling.
        entry_log("");

        if (linear1 != null) {
            linear1.setBackgroundDrawable(getResources().getDrawable(getResources().getIdentifier("@drawable/rectangle_arrondi_ligne_1_white", "drawable", myContext.getPackageName())));
        }

        if (linear2 != null) {
            linear2.setBackgroundDrawable(getResources().getDrawable(getResources().getIdentifier("@drawable/rectangle_arrondi_ligne_2_white", "drawable", myContext.getPackageName())));
        }
    }

    /* ____________________________________________________________________________________________________________________________ */
    public void getFieldsOnItemLine(View v, String calledAction, boolean highlight)
    {
        // v is a widget inside one field group: its parent is the group and its grandparent is the
        // row. The row layout is identified by child count. The method fills the shared item
        // fields, myIdProduitRef and a new myItemGeneric.
        entry_log("");

        vwGroupe = (LinearLayout)v.getParent() ;
        vwSousLigne0 = (LinearLayout) vwGroupe.getParent();

        // A single-line row has exactly 11 child groups, numbered 0 to 10. Any other count is
        // treated as the two-line layout and handed over whole, and that method walks up again
        // from v.
        if (vwSousLigne0.getChildCount() != 11)
        {
            getFieldsOnItem2Lines(v,calledAction,highlight);
            return ;
        }

        // The grey highlight is applied before any parsing, so the row is highlighted even if a
        // later Integer.valueOf throws.
        if (highlight)
            setLineGray(vwSousLigne0);

        // Children are read by fixed position: 0 name, 1 and 2 stock quantity with and without
        // unit, 3 and 4 basket quantity with and without unit, 5 price, 6 expiry, 7 portion, 8 and
        // 9 the two checkboxes, 10 the hidden values. Reordering the row layout breaks every index
        // below.
        myGroupeNomProduit = (LinearLayout) vwSousLigne0.getChildAt(0);
        itemNomProduit = (TextView) myGroupeNomProduit.getChildAt(0);

        myGroupeQteProduitAvec = (LinearLayout) vwSousLigne0.getChildAt(1);
        itemQteProduitAvec = (TextView) myGroupeQteProduitAvec.getChildAt(0);
        itemUniteQteProduitAvec = (TextView) myGroupeQteProduitAvec.getChildAt(1);

        myGroupeQteProduitSans = (LinearLayout) vwSousLigne0.getChildAt(2);
        itemQteProduitSans = (TextView) myGroupeQteProduitSans.getChildAt(0);

        myGroupeQtePanierAvec = (LinearLayout) vwSousLigne0.getChildAt(3);
        itemQtePanierAvec = (TextView) myGroupeQtePanierAvec.getChildAt(0);
        itemUniteQtePanierAvec = (TextView) myGroupeQtePanierAvec.getChildAt(1);

        myGroupeQtePanierSans = (LinearLayout) vwSousLigne0.getChildAt(4);
        itemQtePanierSans = (TextView) myGroupeQtePanierSans.getChildAt(0);

        myGroupePrix = (LinearLayout) vwSousLigne0.getChildAt(5);
        itemPrix = (TextView) myGroupePrix.getChildAt(0);

        myGroupePeremption = (LinearLayout) vwSousLigne0.getChildAt(6);
        itemPeremption = (TextView) myGroupePeremption.getChildAt(0);
        myGroupePortion = (LinearLayout) vwSousLigne0.getChildAt(7);
        itemPortion = (TextView) myGroupePortion.getChildAt(0);

        myGroupePanier = (LinearLayout) vwSousLigne0.getChildAt(8);
        itemBoxIsCheckedPanier = (CheckBox) myGroupePanier.getChildAt(0);

        myGroupeMyProducts = (LinearLayout) vwSousLigne0.getChildAt(9);
        itemBoxMyProducts = (CheckBox) myGroupeMyProducts.getChildAt(0);

        // The hidden group holds, in order, the product id, strike flag, portion quantity, part
        // quantity, alert threshold and alert flag, stored as text so they travel with the row
        // view.
        myGroupeHidden = (LinearLayout) vwSousLigne0.getChildAt(10);
        itemIdProduit = (TextView) myGroupeHidden.getChildAt(0) ;
        itemIsStriked = (TextView) myGroupeHidden.getChildAt(1);
        itemQtePortion = (TextView) myGroupeHidden.getChildAt(2);
        itemQtePart = (TextView) myGroupeHidden.getChildAt(3);
        itemQteSeuil = (TextView) myGroupeHidden.getChildAt(4);
        itemIsAlerteActive = (TextView) myGroupeHidden.getChildAt(5);

        // Integer.valueOf throws NumberFormatException on empty or non-numeric text. Among the
        // parsed fields, only the portion below is guarded against an empty string.
        myIdProduitRef = Integer.valueOf(itemIdProduit.getText().toString()) ;

        // A new ItemGeneric replaces the previous one on every call. The basket checkbox maps to
        // "X" when checked and "" otherwise, the same flag convention the database updates use.
        myItemGeneric = new ItemGeneric();
        myItemGeneric.setNomProduit(itemNomProduit.getText().toString());
        myItemGeneric.setQtePanierAvec(Integer.valueOf(itemQtePanierAvec.getText().toString()));
        myItemGeneric.setQtePanierSans(Integer.valueOf(itemQtePanierSans.getText().toString()));
        myItemGeneric.setQteProduitAvec(Integer.valueOf(itemQteProduitAvec.getText().toString()));
        myItemGeneric.setQteProduitSans(Integer.valueOf(itemQteProduitSans.getText().toString()));
        myItemGeneric.setUniteQteProduitAvec(itemUniteQteProduitAvec.getText().toString());
        myItemGeneric.setUniteQtePanierAvec(itemUniteQtePanierAvec.getText().toString());
        myItemGeneric.setPeremption(itemPeremption.getText().toString());
        // An empty portion becomes 0.0, and any other text is parsed as a double; for example
        // "1.5" gives 1.5.
        if (itemPortion.getText().toString().equals(""))
            myItemGeneric.setPortion(0d);
        else
            myItemGeneric.setPortion(Double.valueOf(itemPortion.getText().toString()));
        myItemGeneric.setPrix(itemPrix.getText().toString());
        if (itemBoxIsCheckedPanier.isChecked())
            myItemGeneric.setIsCheckedPanier("X");
        else
            myItemGeneric.setIsCheckedPanier("");
        myItemGeneric.setIdProduit(Integer.valueOf(itemIdProduit.getText().toString()));
        myItemGeneric.setIsStriked(itemIsStriked.getText().toString());
        myItemGeneric.setQtePortion(Integer.valueOf(itemQtePortion.getText().toString()));
        myItemGeneric.setQtePart(Integer.valueOf(itemQtePart.getText().toString()));
        myItemGeneric.setSeuilAlerteQte(Integer.valueOf(itemQteSeuil.getText().toString()));
        myItemGeneric.setIsAlerteActive(itemIsAlerteActive.getText().toString());
    }
    /* ____________________________________________________________________________________________________________________________ */
    public void getFieldsOnItem2Lines(View v, String calledAction,  Boolean highlight)
    {
        // Reads a two-line row. Here v sits one level deeper: field group, then sub-line, then
        // row. The result matches getFieldsOnItemLine: the shared fields, myIdProduitRef and a new
        // myItemGeneric.
        entry_log("");

        vwGroupe = (LinearLayout)v.getParent() ;
        vwSousLigne1 = (LinearLayout) vwGroupe.getParent();
        // The row is reached by going two levels up from the group, whichever sub-line v was in.
        vwSousLigne0 = (LinearLayout) vwSousLigne1.getParent();


        vwSousLigne1 = (LinearLayout) vwSousLigne0.getChildAt(0);
        vwSousLigne2 = (LinearLayout) vwSousLigne0.getChildAt(1);

        if (highlight)
            setLinesGray(vwSousLigne1,vwSousLigne2);

        // The top line holds the name at 0 and the two checkboxes at 1 and 2. The bottom line
        // holds the quantities, price, expiry and portion at 0 to 6 and the hidden group at 7.
        myGroupeNomProduit = (LinearLayout) vwSousLigne1.getChildAt(0);
        itemNomProduit = (TextView) myGroupeNomProduit.getChildAt(0);

        myGroupeQteProduitAvec = (LinearLayout) vwSousLigne2.getChildAt(0);
        itemQteProduitAvec = (TextView) myGroupeQteProduitAvec.getChildAt(0);
        itemUniteQteProduitAvec = (TextView) myGroupeQteProduitAvec.getChildAt(1);

        myGroupeQteProduitSans = (LinearLayout) vwSousLigne2.getChildAt(1);
        itemQteProduitSans = (TextView) myGroupeQteProduitSans.getChildAt(0);

        myGroupeQtePanierAvec = (LinearLayout) vwSousLigne2.getChildAt(2);
        itemQtePanierAvec = (TextView) myGroupeQtePanierAvec.getChildAt(0);
        itemUniteQtePanierAvec = (TextView) myGroupeQtePanierAvec.getChildAt(1);

        myGroupeQtePanierSans = (LinearLayout) vwSousLigne2.getChildAt(3);
        itemQtePanierSans = (TextView) myGroupeQtePanierSans.getChildAt(0);

        myGroupePrix = (LinearLayout) vwSousLigne2.getChildAt(4);
        itemPrix = (TextView) myGroupePrix.getChildAt(0);

        myGroupePeremption = (LinearLayout) vwSousLigne2.getChildAt(5);
        itemPeremption = (TextView) myGroupePeremption.getChildAt(0);
        myGroupePortion = (LinearLayout) vwSousLigne2.getChildAt(6);
        itemPortion = (TextView) myGroupePortion.getChildAt(0);

        myGroupePanier = (LinearLayout) vwSousLigne1.getChildAt(1);
        itemBoxIsCheckedPanier = (CheckBox) myGroupePanier.getChildAt(0);

        myGroupeMyProducts = (LinearLayout) vwSousLigne1.getChildAt(2);
        itemBoxMyProducts = (CheckBox) myGroupeMyProducts.getChildAt(0);

        // The hidden group sits at index 7 on the bottom line here, not index 10 as in the
        // single-line layout, but its six children have the same order.
        myGroupeHidden = (LinearLayout) vwSousLigne2.getChildAt(7);
        itemIdProduit = (TextView) myGroupeHidden.getChildAt(0) ;
        itemIsStriked = (TextView) myGroupeHidden.getChildAt(1);
        itemQtePortion = (TextView) myGroupeHidden.getChildAt(2);
        itemQtePart = (TextView) myGroupeHidden.getChildAt(3);
        itemQteSeuil = (TextView) myGroupeHidden.getChildAt(4);
        itemIsAlerteActive = (TextView) myGroupeHidden.getChildAt(5);

        myIdProduitRef = Integer.valueOf(itemIdProduit.getText().toString()) ;

        myItemGeneric = new ItemGeneric();
        myItemGeneric.setNomProduit(itemNomProduit.getText().toString());
        myItemGeneric.setQtePanierAvec(Integer.valueOf(itemQtePanierAvec.getText().toString()));
        myItemGeneric.setQtePanierSans(Integer.valueOf(itemQtePanierSans.getText().toString()));
        myItemGeneric.setQteProduitAvec(Integer.valueOf(itemQteProduitAvec.getText().toString()));
        myItemGeneric.setQteProduitSans(Integer.valueOf(itemQteProduitSans.getText().toString()));
        myItemGeneric.setUniteQteProduitAvec(itemUniteQteProduitAvec.getText().toString());
        myItemGeneric.setUniteQtePanierAvec(itemUniteQtePanierAvec.getText().toString());
        myItemGeneric.setPeremption(itemPeremption.getText().toString());
        // Same portion rule as the single-line reader: empty text becomes 0.0.
        if (itemPortion.getText().toString().equals(""))
            myItemGeneric.setPortion(0d);
        else
            myItemGeneric.setPortion(Double.valueOf(itemPortion.getText().toString()));
        myItemGeneric.setPrix(itemPrix.getText().toString());
        if (itemBoxIsCheckedPanier.isChecked())
            myItemGeneric.setIsCheckedPanier("X");
        else
            myItemGeneric.setIsCheckedPanier("");

        myItemGeneric.setIdProduit(Integer.valueOf(itemIdProduit.getText().toString()));
        myItemGeneric.setIsStriked(itemIsStriked.getText().toString());
        myItemGeneric.setQtePortion(Integer.valueOf(itemQtePortion.getText().toString()));
        myItemGeneric.setQtePart(Integer.valueOf(itemQtePart.getText().toString()));
        myItemGeneric.setSeuilAlerteQte(Integer.valueOf(itemQteSeuil.getText().toString()));
        myItemGeneric.setIsAlerteActive(itemIsAlerteActive.getText().toString());
    }

    //____________________________________________________________________________________________________________________________

    public void onClickDisplayDetailProduit(View v) {

        entry_log("");

    }

    //____________________________________________________________________________________________________________________________
    // diminution d'une unite de la quantite du produit, puis sauvegarde en base
    public void onClickListeSubQteProduit(View v)
    {
        // Reads and highlights the tapped row, lowers the displayed quantity by one with a floor
        // of zero, then saves the new value through saveItemQteProduit.
        entry_log("");

        getFieldsOnItemLine(v, "boutonMoins", true);

        int iQte = 0 ;
        // An empty quantity counts as 0 rather than being parsed, which would throw.
        if (itemQteProduitAvec.getText().toString().equals(""))
            iQte = 0 ;
        else
            iQte = Integer.valueOf(itemQteProduitAvec.getText().toString()) ;

        // The floor keeps the quantity at zero or above: 3 becomes 2, and 0 stays 0 while still
        // being saved. Both the with-unit and without-unit views get the same number.
        if (iQte > 0)
            iQte = iQte - 1 ;
        itemQteProduitAvec.setText( Integer.toString(iQte) ) ;
        itemQteProduitSans.setText( Integer.toString(iQte) ) ;

        // myItemProduit is reused across clicks; its id, name and both quantities are overwritten
        // before each save.
        if (myItemProduit == null)
            myItemProduit = new ItemProduit() ;

        myItemProduit.setIdProduit(Integer.valueOf(itemIdProduit.getText().toString())) ;
        myItemProduit.setNomProduit(itemNomProduit.getText().toString());
        // Both quantities are parsed back from the text just set, so they equal iQte.
        myItemProduit.setQteProduitAvec(Integer.valueOf(itemQteProduitAvec.getText().toString()));
        myItemProduit.setQteProduitSans(Integer.valueOf(itemQteProduitAvec.getText().toString()));

        // The save looks the product up by name, not by the id copied above.
        saveItemQteProduit(myItemProduit) ;

        return;
    }

    //____________________________________________________________________________________________________________________________
    public void onClickSwitchViewGenericLines(View v) {
        entry_log("");
    }

    //____________________________________________________________________________________________________________________________
    public void onClickSwitchViewGenericData(View v) {
        entry_log("");
    }

    /* ____________________________________________________________________________________________________________________________ */
    public void onClickCheckPanierViewBy(View v, FrgViewByProduits__ myFrgViewByCourantPanier)
    {
        // Writes the basket checkbox state of the tapped row to the database. It reads and
        // highlights the row first, then opens the database, fetches the product by id, stamps the
        // update time, sets the basket fields and closes the database.
        entry_log("");

        getFieldsOnItemLine(v,"boutonPlus", true);

        String sIsCheckedLive ;
        int iIdProduit ;
        String sDate;
        String sTime;
        String sUpdateDateTime;

        // ouverture de la base de donnees pour traitement
        SQLiteInstructions mydb = new SQLiteInstructions(myContext) ;
        // A new SQLiteInstructions is opened for this click and closed at the end; myDataBase is
        // the shared field, so it points to this connection until the next open.
        myDataBase = mydb.open() ;

        // The flag uses the checkbox state as it is while the handler runs, in the same "X" or ""
        // form stored in the database.
        sIsCheckedLive =  itemBoxIsCheckedPanier.isChecked() ? "X" : "" ;
        iIdProduit = Integer.valueOf(itemIdProduit.getText().toString()) ;

        Produit produit = mydb.getProduitWithId(myDataBase, iIdProduit);
        // The fixed-width pattern makes the substrings exact: characters 0 to 9 give dd.MM.yyyy,
        // 11 to 18 give HH:mm:ss after the underscore at 10. The compact form reorders them to
        // yyyyMMddHHmmss, 14 digits, so string order matches time order.
        SimpleDateFormat fmtDate = new SimpleDateFormat("dd.MM.yyyy_HH:mm:ss");
        String strDate = fmtDate.format(new Date());
        sDate = strDate.substring(0, 10);
        sTime = strDate.substring(11, 19);
        sUpdateDateTime = sDate.substring(6, 10) + sDate.substring(3, 5) + sDate.substring(0, 2) +
                sTime.substring(0, 2) + sTime.substring(3, 5) + sTime.substring(6, 8);
        produit.setUpdateDate(sDate) ;
        produit.setUpdateTime(sTime) ;
        produit.setUpdateDateTime(sUpdateDateTime) ;

        // MAJ QUANTITE PANIER A 1 SI CASE COCHEE / 0 SI DECOCHEE
        if (sIsCheckedLive.equals("X"))
        {
            // Checking sets the basket quantity to exactly 1, whatever it was before; unchecking
            // sets it to 0. Both branches clear the strike flag and save the full product object.
            produit.setQtePanier(1);
            produit.setIsCheckedPanier("X");
            produit.setIsStriked("");
            mydb.updateProduit(myDataBase, iIdProduit, produit) ;
        }
        else
        {
            produit.setQtePanier(0);
            produit.setIsCheckedPanier("");
            produit.setIsStriked("");
            mydb.updateProduit(myDataBase, iIdProduit, produit) ;
        }

        // FERMETURE BASE DONNEES
        mydb.close(myDataBase);

        return;

    }
    /* ____________________________________________________________________________________________________________________________ */
    public void saveItemQteProduit(ItemProduit itemProduit)
    {
        // Writes an item's quantity into the matching database product and marks it as updated.
        // The product is found by name, so two products sharing a name resolve to whichever one
        // getProduitWithNom returns.
        entry_log("");

        SQLiteInstructions mydb = new SQLiteInstructions(myContext) ;
        myDataBase = mydb.open() ;

        String sNomProduit = "";
        String sDate ;
        String sTime ;
        String sUpdateDateTime ;
        int iQtePanierItem ;

        sNomProduit = itemProduit.getNomProduit() ;
        // The item's product quantity with unit is the value stored as the product's quantity,
        // despite the local variable's name.
        iQtePanierItem = itemProduit.getQteProduitAvec() ;

        Produit produit = mydb.getProduitWithNom(myDataBase, sNomProduit, "");
        // When no product matches the name, nothing is written, but the database is still closed
        // below.
        if (produit != null)
        {
            int iIdProduit = produit.getId();
            // Same timestamp build as in the basket handler: a dotted date, a colon time and a
            // 14-digit yyyyMMddHHmmss key.
            SimpleDateFormat fmtDate = new SimpleDateFormat("dd.MM.yyyy_HH:mm:ss");
            String strDate = fmtDate.format(new Date());
            sDate = strDate.substring(0, 10);
            sTime = strDate.substring(11, 19);
            sUpdateDateTime = sDate.substring(6, 10) + sDate.substring(3, 5) + sDate.substring(0, 2) +
                    sTime.substring(0, 2) + sTime.substring(3, 5) + sTime.substring(6, 8);
            produit.setUpdateDate(sDate);
            produit.setUpdateTime(sTime);
            produit.setUpdateDateTime(sUpdateDateTime);
            produit.setQteProduit(iQtePanierItem);
            // The "X" flag marks the product's reference data as changed.
            produit.setIsRefUpdated("X");
            mydb.updateProduit(myDataBase, iIdProduit, produit);
        }
        mydb.close(myDataBase) ;

    }

    /* *********************************************************************************************************************************************************************************** */
    /* **********   LISTE CACHEE EN ENTIER	EXPAND COLLAPSE	   ************************************************************************************************************************************************************* */
    /* *********************************************************************************************************************************************************************************** */

    public void collapseAllGroups()
    {
        entry_log("");
    }
    /* ____________________________________________________________________________________________________________________________ */
    public void expandAllGroups()
    {
        entry_log("");
    }
    /* ____________________________________________________________________________________________________________________________ */
    protected void saveExpandedGroups(boolean isGroupExpanded)
    {
        entry_log("&& Frg SAVE >>>>>");

    }

    /* ____________________________________________________________________________________________________________________________ */
    protected void restoreExpandedGroups(int iGroupsCount, ExpandableListView expListView, List<String> listGroups, boolean isGroupExpanded)
    {
        entry_log("&& Frg RESTORE >>>>>");
    }

    /* ____________________________________________________________________________________________________________________________ */
    public void onActivityResult(int requestCode, int resultCode, Intent dataLocal)
    {
        entry_log("");

    }
    /* ____________________________________________________________________________________________________________________________ */
    public boolean onOptionsItemSelected(MenuItem item)
    {
        entry_log("");

        return super.onOptionsItemSelected(item);
    }

    /* *********************************************************************************************************************************************************************************** */
    /* **********   DATA GROUPES CATEGORIES et ENFANTS	  ************************************************************************************************************************************************************* */
    /* *********************************************************************************************************************************************************************************** */
    /* ____________________________________________________________________________________________________________________________ */
    private void initTablesProduits()
    {
        // Resets the three product lists (alerts, stock, all products) together: group names,
        // child maps, item lists and group counters. Each list keeps its group names and its map
        // in step, so they are always reset at the same time.
        listGroupAlertes____ = new ArrayList<String>();
        listGroupEnStock____ = new ArrayList<String>();
        listGroupProduits___ = new ArrayList<String>();
        hashmapChildAlertes____ = new HashMap<String, List<ItemGeneric>>();
        hashmapChildEnStock____ = new HashMap<String, List<ItemGeneric>>();
        hashmapChildProduits___ = new HashMap<String, List<ItemGeneric>>();
        listItemChildAlertes = new ArrayList<ItemGeneric>();
        listItemChildEnStock = new ArrayList<ItemGeneric>();
        listItemChildProduits = new ArrayList<ItemGeneric>();
        groupIndexAlertes____ = 0 ;
        groupIndexEnStock____ = 0 ;
        groupIndexProduits___ = 0 ;
    }
    /* ____________________________________________________________________________________________________________________________ */
    private void initTablesCourses()
    {
        // Resets the shopping-list tables. The LinkedHashMap of strike flags per group keeps
        // insertion order, so iterating it follows the order in which groups were added.
        entry_log("");
        listGroupCourses____ = new ArrayList<String>();
        hashmapChildCourses____ = new HashMap<String, List<ItemGeneric>>();
        listGroupIsStriked = new LinkedHashMap<String,String>() ;
        listItemChildCourses = new ArrayList<ItemGeneric>();
        listItemChildCoursesStriked = new ArrayList<ItemGeneric>();
        groupIndexCourses____ = 0 ;
    }

    /* *********************************************************************************************************************************************************************************** */
    /* **********  REQUETES BASES DE DONNEES 	  ************************************************************************************************************************************************************* */
    /* *********************************************************************************************************************************************************************************** */
    /* ____________________________________________________________________________________________________________________________ */
    public void getProduitsAll(Context context, String action, Boolean orderForView, ArrayList<HashMap<String,String>> myList)
    {
        // Fills the caller's list in place through the database helper. The supplied context is
        // used, not myContext, and the database is closed before returning.
        entry_log("");

        SQLiteInstructions mydb = new SQLiteInstructions(context) ;
        this.myDataBase = mydb.open() ;

        mydb.getProduitsAll(myDataBase, action, orderForView, myList) ;

        mydb.close(myDataBase) ;

    }

    /* *********************************************************************************************************************************************************************************** */
    /* **********  FONCTIONS >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> **********************************************************************************************************************************************************/
    /* *********************************************************************************************************************************************************************************** */
    /* ____________________________________________________________________________________________________________________________ */
    // conversion d'une date dd.MM.yyyy vers le format de date choisi dans les preferences
    @Override
    public String formatDateMMDDYYYY(String sCalDate)
    {
        // Expects a dd.MM.yyyy string of exactly 10 characters, since every case slices fixed
        // positions. For example, "31.12.2099" with the code "12/31/2099" gives "12/31/2099", and
        // with "2099-12-31" gives "2099-12-31". An empty input or an unknown format code is
        // returned unchanged.
        entry_log("");

        if (sCalDate.equals(""))
            return sCalDate ;

        switch (myPrefFormatDateCode) {

            case "31.12.2099" :
                return sCalDate ;

            case "31-12-2099" :
                // 31.12.2099 => replace . by -
                sCalDate = sCalDate.substring(0,2) + "-" + sCalDate.substring(3,5) + "-" + sCalDate.substring(6,10) ;
                break ;

            case "31/12/2099" :
                // 31.12.2099 => replace . by /
                sCalDate = sCalDate.substring(0,2) + "/" + sCalDate.substring(3,5) + "/" + sCalDate.substring(6,10) ;
                break ;

            case "12.31.2099" :
                // 31.12.2099 => invert day and month
                sCalDate = sCalDate.substring(3,5) + "." + sCalDate.substring(0,2) + "." + sCalDate.substring(6,10) ;
                break ;

            case "12-31-2099" :
                // 31.12.2099 => replace . by - and invert day and month
                sCalDate = sCalDate.substring(3,5) + "-" + sCalDate.substring(0,2) + "-" + sCalDate.substring(6,10) ;
                break;

            case "12/31/2099" :
                // 31.12.2099 => replace . by / and invert day and month
                sCalDate = sCalDate.substring(3,5) + "/" + sCalDate.substring(0,2) + "/" + sCalDate.substring(6,10) ;
                break ;


            case "2099.12.31" :
                // 31.12.2099 => yyyy.MM.dd
                sCalDate = sCalDate.substring(6,10) + "." + sCalDate.substring(3,5) + "." + sCalDate.substring(0,2) ;
                break ;

            case "2099-12-31" :
                // 31.12.2099 => replace . by - and yyyy-MM-dd
                sCalDate = sCalDate.substring(6,10) + "-" + sCalDate.substring(3,5) + "-" + sCalDate.substring(0,2) ;
                break ;

            case "2099/12/31" :
                // 31.12.2099 => replace . by / and yyyy/MM/dd
                sCalDate = sCalDate.substring(6,10) + "/" + sCalDate.substring(3,5) + "/" + sCalDate.substring(0,2) ;
                break ;

            default :
                return sCalDate ;
        }
        return sCalDate ;
    }

    /* *********************************************************************************************************************************************************************************** */
    /* **********   GESTION DES LABELS DE TRI - >>>>>>>>>>>>>>>>>>>>>>>> **********************************************************************************************************************************************************/
    /* *********************************************************************************************************************************************************************************** */
    /* ____________________________________________________________________________________________________________________________ */
    protected void onClickPopupMenuTri(int menuChoiceId) {

        // Handles a choice from the sort menu. The five view choices set the sort and refresh the
        // lists at once. The label-management choice opens LabelActivity for the current sort's
        // label type. The resulting sort is saved to the session at the end.
        entry_log("");

        boolean isSearchActive = false ;

        Bundle intentExtras = new Bundle() ;

        // gestion de la recherche active en ajoutant le filtre de recherce...
        if (myAppSave == null)
            myAppSave = ((MyApplication) getContext().getApplicationContext()).getContext();
        mySearchActif = myAppSave.getSaveSearchActif();
        isSearchActive = mySearchActif;

        if (menuChoiceId == R.id.gestionProduit) {

            // The five refresh calls differ only in the sort code; every other argument is the
            // same in each branch.
            myActionTri___ = "viewByProduit" ;
            myCommonDataClass.refreshDataForListes(myWidgetCalling, false, true, "ONCE", myActionFiltre, myActionTri___, myCurrentListeCourses, myCurrentMagasin, true, "", false, isSearchActive , true, myContext);

        } else if (menuChoiceId == R.id.gestionRangement) {

            myActionTri___ = "viewByRangement" ;
            myCommonDataClass.refreshDataForListes(myWidgetCalling, false, true, "ONCE", myActionFiltre, myActionTri___, myCurrentListeCourses, myCurrentMagasin, true, "", false, isSearchActive , true, myContext);

        } else if (menuChoiceId == R.id.gestionRayon) {

            myActionTri___ = "viewByRayon" ;
            myCommonDataClass.refreshDataForListes(myWidgetCalling, false, true, "ONCE", myActionFiltre, myActionTri___, myCurrentListeCourses, myCurrentMagasin, true, "", false, isSearchActive , true, myContext);

        } else if (menuChoiceId == R.id.gestionCategorie) {

            myActionTri___ = "viewByCategorie" ;
            myCommonDataClass.refreshDataForListes(myWidgetCalling, false, true, "ONCE", myActionFiltre, myActionTri___, myCurrentListeCourses, myCurrentMagasin, true, "", false, isSearchActive , true, myContext);

        } else if (menuChoiceId == R.id.gestionPeremption) {

            myActionTri___ = "viewByPeremption" ;
            myCommonDataClass.refreshDataForListes(myWidgetCalling, false, true, "ONCE", myActionFiltre, myActionTri___, myCurrentListeCourses, myCurrentMagasin, true, "", false, isSearchActive , true, myContext);

        } else if (menuChoiceId == R.id.gestionLabelTri) {

            // The current sort is passed as nomLabel rather than the chosen menu item, because
            // this choice names no sort of its own. Storage place, aisle and category map to the
            // label types "Rangement", "Rayon" and "Categorie", and the activity starts with
            // request code 2.
            intentExtras.putString("actionTri","") ;
            // memorisation du nom de la liste de labels en cours (et non celle selectionnee) puisqu'il
            // y a un switch par la suite entre type de labels et memorisation/gestion affichage(id XML)/titre
            intentExtras.putString("nomLabel",myActionTri___) ;
            switch (myActionTri___) {

                case "viewByRangement" :
                    intentExtras.putString("CurrentLabel", "Rangement");
                    Intent myIntent1 = new Intent(getActivity(), LabelActivity.class);
                    myIntent1.putExtras(intentExtras);
                    getActivity().startActivityForResult(myIntent1, 2);
                    break;

                case "viewByRayon" :
                    intentExtras.putString("CurrentLabel", "Rayon");
                    Intent myIntent2 = new Intent(getActivity(), LabelActivity.class);
                    myIntent2.putExtras(intentExtras);
                    getActivity().startActivityForResult(myIntent2, 2);
                    break;

                case "viewByCategorie" :
                    intentExtras.putString("CurrentLabel", "Categorie");
                    Intent myIntent3 = new Intent(getActivity(), LabelActivity.class);
                    myIntent3.putExtras(intentExtras);
                    getActivity().startActivityForResult(myIntent3, 2);
                    break;

                // For a sort with no label list, such as "viewByProduit" or "viewByPeremption",
                // the method returns here without reaching the session save below.
                default :
                    return;
            }
        }

        // MAJ valeur action a memoriser dans activité...
        if (myAppSave == null)
            myAppSave =  ((MyApplication) getActivity().getApplicationContext()).getContext() ;
        // For the label choice, and for any menu id matching no branch, this saves the sort value
        // that was already current.
        myAppSave.setSaveActionTri___(myActionTri___);

    }

    /**
     * Colours the title bar and both buttons with the colour the preferences assign to the current
     * filter. It returns without changes if the produits fragment reference is still null after
     * one more lookup.
     */
    protected void setTitleColor()
    {
        entry_log("") ;

        if (myFrgViewByProduits_BF__ == null )
            getFrgViewByInstancesAll() ;

        if (myFrgViewByProduits_BF__ == null )
            return ;

        // Determine la couleur du titre en fonction du filtre en cours...
        int indexAction = -1;
        // "filtreAlertes", "filtreStock" and "filtreTousProduits" map to 0, 1 and 2. Any other
        // filter leaves the index at -1, so the colour index stays 0 and the first entry of
        // myColorList is used.
        switch (myActionFiltre) {
            case "filtreAlertes": indexAction = 0; break;
            case "filtreStock": indexAction = 1; break;
            case "filtreTousProduits": indexAction = 2; break;
        }

        int iCouleurChoisieArrayId = 0 ;
        switch (indexAction)
        {
            // The preference holds a position as text; Integer.valueOf turns it into an index into
            // myColorList, so it must be numeric and within the list.
            case 0 : iCouleurChoisieArrayId = Integer.valueOf(myPrefDisplayCouleurListeAlertesPos) ; break ;
            case 1 : iCouleurChoisieArrayId = Integer.valueOf(myPrefDisplayCouleurListeEnStockPos) ; break ;
            case 2 : iCouleurChoisieArrayId = Integer.valueOf(myPrefDisplayCouleurListeProduitsPos) ; break ;
        }

        // The same parsed colour goes to the title background and to both button texts, so all
        // three always match.
        int iCouleurChoisie = Color.parseColor( myColorList.get(iCouleurChoisieArrayId).getCodeCouleur() );

        mylinearTitreViewByProduits.setBackgroundColor( iCouleurChoisie ) ;

        myBtnFiltre.setTextColor(iCouleurChoisie);
        myBtnTri___.setTextColor(iCouleurChoisie);

        return ;
    }

    /**
     * Shows or hides the four produits floating buttons. "Show_add" controls add and barcode scan
     * together. "Show_expand" controls expand and collapse together, which are shown only when the
     * list has rows. Any other string hides that pair.
     */
    protected void setVisibilityForFloatingActionButtonProduits (String floatingActionButtonsAdd, String floatingActionButtonsExpand)
    {
        entry_log("") ;

        // Buttons are looked up once from the activity and cached; each later call looks up only
        // those still null.
        if (myFloatingButtonProduitsAdd_____ == null)
            myFloatingButtonProduitsAdd_____ = (FloatingActionButton) getActivity().findViewById(R.id.fabProduitsAdd);
        if (myFloatingButtonProduitsScanBarCode == null)
            myFloatingButtonProduitsScanBarCode = (FloatingActionButton) getActivity().findViewById(R.id.fabProduitsScanBarCode);
        if (myFloatingButtonProduitsCollapse == null)
            myFloatingButtonProduitsCollapse = (FloatingActionButton) getActivity().findViewById(R.id.fabProduitsCollapse);
        if (myFloatingButtonProduitsExpand__ == null)
            myFloatingButtonProduitsExpand__ = (FloatingActionButton) getActivity().findViewById(R.id.fabProduitsExpand);

        // If any button is missing from the activity layout, nothing is changed, so the four are
        // never left in a partly updated state by this call.
        if (myFloatingButtonProduitsAdd_____ == null || myFloatingButtonProduitsScanBarCode == null  || myFloatingButtonProduitsCollapse == null || myFloatingButtonProduitsExpand__ == null) {

            entry_log("ERREUR AFFICHAGE FAB PRODUITS ##################");
            return;
        }

        // When the screen was opened from the search or microphone widget, all four buttons are
        // hidden whatever the arguments ask.
        if (myWidgetCalling.equals("widgetSearch") || myWidgetCalling.equals("widgetMicro_"))
        {
            myFloatingButtonProduitsAdd_____.hide();
            myFloatingButtonProduitsScanBarCode.hide();
            myFloatingButtonProduitsExpand__.hide();
            myFloatingButtonProduitsCollapse.hide();
            return ;
        }

        if ( floatingActionButtonsAdd.equals("Show_add"))
        {
            // Each show or hide is called only when the current visibility differs, so a button
            // already in the wanted state is left alone.
            if (!myFloatingButtonProduitsAdd_____.isShown())
                myFloatingButtonProduitsAdd_____.show();
        }
        else
        {
            if (myFloatingButtonProduitsAdd_____.isShown())
                myFloatingButtonProduitsAdd_____.hide();
        }

        if ( floatingActionButtonsAdd.equals("Show_add"))
        {
            if (!myFloatingButtonProduitsScanBarCode.isShown())
                myFloatingButtonProduitsScanBarCode.show();
        }
        else
        {
            if (myFloatingButtonProduitsScanBarCode.isShown())
                myFloatingButtonProduitsScanBarCode.hide();
        }

        if ( floatingActionButtonsExpand.equals("Show_expand"))
        {
            // With an empty list, expand and collapse are hidden even when "Show_expand" is
            // requested.
            if ( expListViewProduits.getCount() != 0)
            {
                if (!myFloatingButtonProduitsExpand__.isShown())
                    myFloatingButtonProduitsExpand__.show();

                if (!myFloatingButtonProduitsCollapse.isShown())
                    myFloatingButtonProduitsCollapse.show();
            }
            else
            {
                if (myFloatingButtonProduitsExpand__.isShown())
                    myFloatingButtonProduitsExpand__.hide();

                if (myFloatingButtonProduitsCollapse.isShown())
                    myFloatingButtonProduitsCollapse.hide();

            }
        }
        else
        {
            if (myFloatingButtonProduitsExpand__.isShown())
                myFloatingButtonProduitsExpand__.hide();

            if (myFloatingButtonProduitsCollapse.isShown())
                myFloatingButtonProduitsCollapse.hide();
        }

    }

    // ================================================================
    // PUB interstitielle
    // ================================================================
    public void launch_pub_interstitielle() {

        // Creates and starts loading the interstitial only on the first call; displayInterstitial
        // shows it later.
        entry_log("");

        if (myInterstitialAd != null)
            return ;

        // Construction de la pub Google
        myInterstitialAd = new InterstitialAd(myContext);
        // The ad unit id comes from a string resource, so it can differ per build without code
        // changes.
        myInterstitialAd.setAdUnitId(this.getString(R.string.ad_inter_id_frg_produits___));

        // Registering device ids as test devices makes those devices receive test ads instead of
        // live ones.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("E4FAAF9DAED5408E196189600222CD4E").addTestDevice("6A48F4EB60B33190F73AEEA5EE999D9A").build();
        myInterstitialAd.loadAd(adRequest);

        // The listener is set after loadAd and does nothing on load, so showing depends only on
        // displayInterstitial finding the ad loaded.
        myInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
            }
        });
    }

    /**
     * Shows the interstitial only when the fragment was not opened from a widget, the ad was
     * created and it has finished loading; otherwise nothing happens and no retry is scheduled.
     */
    public void displayInterstitial()
    {
        entry_log("");

        if (myAppSave == null)
            myAppSave =  ((MyApplication) myContext.getApplicationContext()).getContext() ;
        // The calling widget is taken from the session; null counts as "", meaning opened
        // normally, so only a non-empty value suppresses the ad.
        myWidgetCalling = myAppSave.getSaveCallingApp() ;
        if (myWidgetCalling == null)
            myWidgetCalling = "" ;

        // pas de pub si l'appel vient d'un widget
        if (!myWidgetCalling.equals(""))
            return ;

        if (myInterstitialAd == null)
            return ;

        // If the ad is still loading, this call shows nothing, and only a later call can show it.
        if (myInterstitialAd.isLoaded())
            myInterstitialAd.show();

    }

//----------------------------------------------------------------------------------------------------
    @Override
    protected void initTranslatedTexts() {

        entry_log("") ;

    }

    @Override
    public void fragmentBecameVisible(Context context) {

        entry_log("") ;

    }


    // affiche le groupe de champs
    protected static void displayFieldGroup(final LinearLayout myLinearLayout, int iTxtId) {

        // Makes the field group visible; the int argument does not affect the result.
        myLinearLayout.setVisibility(View.VISIBLE);

    }
    // masque le groupe de champs
    protected static void hideFieldGroup(final LinearLayout myLinearLayout) {

        // GONE, unlike INVISIBLE, also removes the group's space from the row layout, so the
        // remaining fields close up.
        myLinearLayout.setVisibility(View.GONE);

    }

}
