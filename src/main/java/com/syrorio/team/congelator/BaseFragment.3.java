package com.syrorio.team.congelator;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrorio.team.R;
import com.syrorio.team.basededonnees.Produit;
import com.syrorio.team.basededonnees.SQLiteBase;
import com.syrorio.team.basededonnees.SQLiteInstructions;
import com.syrorio.team.blistes.ItemGeneric;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Shared base for the app's fragments. It keeps search, sort and filter state, scroll positions
 * and the current product in fields, mirrors them to the application-wide save object or to the
 * default shared preferences, and looks up the sibling product, shopping-list and reference
 * fragments through the saved fragment manager.
 */
public class BaseFragment extends Fragment implements
                                                       ConstantesInterface , ConstantesBDDInterface ,
                                                       ExpandableListAdapterGeneric.ListAdapterListener
                                                   {
    protected MyApplicationContext  myAppSave                = null ;

    protected Context               myContext                = null ;

    protected String                myFragmentName           ;
    protected String                myFragmentNameRef        ;
    
    // littéraux de préférences utilisateur
    protected SharedPreferences     myPreferences            ;
    /**
     * These pref fields start at zero or empty and change only through the setters below, which
     * write the shared preferences at the same time.
     */
    protected int                   myPrefIdProduitEnCours               = 0 ;
    protected int                   myPrefFirstVisiblePositionCourses    = 0 ;
    protected int                   myPrefFirstVisiblePositionProduits   = 0 ;
    protected int                   myPrefFirstVisiblePositionProduitsRef = 0 ;
    protected int                   myPrefFirstVisiblePositionLabel      = 0 ;
    protected Boolean               myPrefActiverHelpTranslation         = false ;
    protected String                myPrefTriParDefautCode   = "" ;
    protected String                myPrefFiltreParDefautCode = "" ;
    protected String                myTextSearch__           = "";
    
    protected  FragmentManager      mySupportFragmentManagerRef = null ;

    protected Button                myBtnListeCourses    = null ;
    protected TextView              myTvNomappli____     = null ;
    protected EditText              myEditTextSearch     = null ;
    protected SQLiteInstructions mySQLiteInstructions = null ;
    protected SQLiteDatabase        myDataBase           = null ;
    protected SQLiteBase            mySQLiteBase         = null ;
    protected int                   myCurrentTip         = 1 ;
    protected Boolean               mySearchActif        = false ;
    protected String                myWidgetCalling      = "" ;
    
    protected String                myActionTri___       = "" ;
    protected String                myActionFiltre       = "" ;
    
    protected String                myTagFrgProduits__ = "" ;
    protected String                myTagFrgCourses___ = "" ;
    protected String                myTagFrgReferences = "" ;

    /**
     * Initializes languages, database labels and color lists
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        entry_log("");

        super.onCreate(savedInstanceState);

        myCurrentTip = 1 ;

        // initListeLangues calls getActivity(), so this only works once the fragment is attached,
        // which is true by the time onCreate runs.
        initListeLangues();

        myContext     = getContext();
        // myBaseContext must be set here before any preference setter runs, because those setters
        // build myPreferences from it.
        myBaseContext = getContext();
        // The database helper is created once per fragment instance and then reused when the
        // fragment is created again. It uses file "ShopStore.db" with schema version 10.
        if (mySQLiteBase == null) {
            mySQLiteBase = new SQLiteBase(myBaseContext,
                    "ShopStore.db",
                    null ,
                    10);
        }
        // This runs on every onCreate, not only on first install, so initDefaultLabelsTables is
        // called each time the fragment is created.
        mySQLiteBase.initDefaultLabelsTables(c_not_on_upgrade , null, myBaseContext);
        initColorList();
        initSpinnerCouleurs();

    }

    /**
     * Retrieve Fragments instances created
     */
    protected void getFrgViewByInstancesAll() {
        entry_log("");
        getFrgViewByInstances();
        getFrgViewByInstancesRef();
    }
    /**
     * Lookups are cached. The method returns at once when both fragments are already known, and it
     * stops quietly whenever there is no saved name, manager or fragment list, so both references
     * may still be null afterwards.
     */
    protected void getFrgViewByInstances() {

        entry_log("");

        if (myFrgViewByProduits_BF__ != null
                &&
            myFrgViewByCourses_BF___ != null) {
            return;
        }

        if (myAppSave == null) {
            myAppSave = ((MyApplication) myContext.getApplicationContext()).getContext();
        }

        myFragmentName = myAppSave.getSaveFragmentNameTag();
        myTagFrgProduits__  = myAppSave.getSaveTagFrgProduits__();
        myTagFrgCourses___  = myAppSave.getSaveTagFrgCourses___();

        // An empty saved name means no fragment has been registered yet, and any lookup would
        // fail.
        if (myFragmentName.equals("")) {
            // no registered fragment: exit test
            return;
        }

        if (mySupportFragmentManager == null) {
            mySupportFragmentManager =  myAppSave.getSaveSupportFragmentManager();
        }

        if (mySupportFragmentManager == null) {
            return;
        }

        if (mySupportFragmentManager.getFragments() == null) {
            return;
        }

        // The positional fallbacks below are tried only when the manager holds exactly two
        // fragments.
        int pos1 = mySupportFragmentManager.getFragments().size();

        if (myFrgViewByProduits_BF__ == null) {
            myFrgViewByProduits_BF__ = (FrgViewByProduits__)
                    mySupportFragmentManager
                            .findFragmentByTag(myTagFrgProduits__);

            if(myFrgViewByProduits_BF__ == null) {
                // The fallback takes index 0 as the products fragment. If the fragment at that
                // index is of another type, the cast throws ClassCastException.
                if (pos1 == 2) {
                    myFrgViewByProduits_BF__ = (FrgViewByProduits__)
                            mySupportFragmentManager
                                    .getFragments()
                                    .get(0);
                }
            }
        }

        if (myFrgViewByCourses_BF___ == null) {
            myFrgViewByCourses_BF___ = (FrgViewByCourses___)
                    mySupportFragmentManager
                            .findFragmentByTag(myTagFrgCourses___);

            // The fallback takes index 1 as the shopping-list fragment. It is only tried when
            // lookup by tag finds nothing.
            if (pos1 == 2
                    && myFrgViewByCourses_BF___ == null) {
                myFrgViewByCourses_BF___ = (FrgViewByCourses___)
                        mySupportFragmentManager
                                .getFragments()
                                .get(1);
            }
        }

    }

    protected TextView mytvButtonLeftDrawerHamburger = null ;
    protected TextView mytvButtonLeftDrawerArrow = null ;
    /**
     * Both views come from the activity layout and are cached after the first lookup. The
     * hamburger is shown and the back arrow hidden, so only one of the two is visible at a time.
     */
    public void toggleToHamburger() {

        entry_log("");

        if (mytvButtonLeftDrawerHamburger == null) {
            mytvButtonLeftDrawerHamburger =
                    (TextView) getActivity().findViewById(R.id.tvButtonLeftDrawerHamburger);
        }
        if (mytvButtonLeftDrawerArrow == null) {
            mytvButtonLeftDrawerArrow =
                    (TextView) getActivity().findViewById(R.id.tvButtonLeftDrawerArrow);
        }

        mytvButtonLeftDrawerHamburger.setVisibility(View.VISIBLE);
        mytvButtonLeftDrawerArrow.setVisibility(View.GONE);

    }

    /**
     * CancelTextSearch to either show or not original title fields related to the search widget
     *
     * @param p_show_title whether the original title fields are shown again
     * @param p_frg_view_by_produits_ products fragment used when none is known yet
     */
    public void cancelTextSearch(Boolean p_show_title,
                                   FrgViewByProduits__ p_frg_view_by_produits_) {

        entry_log("");

        if (myFrgViewByProduits_BF__ == null) {
            myFrgViewByProduits_BF__ = p_frg_view_by_produits_ ;
        }

        if (myFrgViewByCourses_BF___ == null) {
            getFrgViewByInstancesAll();
        }

        if (myTvNomappli____ == null) {
            myTvNomappli____ = (TextView)
                    getActivity().findViewById(R.id.tvNomappli);
        }

        if (myBtnListeCourses == null) {
            myBtnListeCourses = (Button)
                    getActivity().findViewById(R.id.btnListeCourses);
        }


        if (myEditTextSearch == null) {
            myEditTextSearch = (EditText)
                    getActivity().findViewById(R.id.editTextSearchProduits);
        }

        // A hidden search field means the search is already closed. The method returns here, so
        // the text, sort and filter state are left as they are.
        if (myEditTextSearch.getVisibility() == View.GONE)
            { return; }

        if (myAppSave == null) {
            myAppSave = ((MyApplication) getActivity().getApplicationContext()).getContext();
        }

        if (p_show_title) {

            toggleToHamburger();

            Drawable img = getResources().getDrawable(R.drawable.ic_action_search_dark);
            myEditTextSearch
                    .setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);

            InputMethodManager imm =
                    (InputMethodManager) myContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden before the field is set to GONE, while the field still has a
            // window token to pass.
            imm.hideSoftInputFromWindow(myEditTextSearch.getWindowToken(), 0);

            myTvNomappli____.setVisibility(View.VISIBLE);
            myBtnListeCourses.setVisibility(View.VISIBLE);
            // After this, later calls stop at the GONE check above until the search field is shown
            // again.
            myEditTextSearch.setVisibility(View.GONE);

            if (myFrgViewByProduits_BF__ != null) {
                // The title layouts belong to the products fragment but are looked up in the
                // activity and stored on that fragment. Either one can be absent from the current
                // layout, so each is null-checked before use.
                if (myFrgViewByProduits_BF__.mylinearTitreViewByProduits == null) {
                    myFrgViewByProduits_BF__.mylinearTitreViewByProduits =
                            (LinearLayout) getActivity().
                            findViewById(R.id.linearTitreViewByProduits);
                }

                if (myFrgViewByProduits_BF__.mylinearTitreViewByProduits != null)
                    myFrgViewByProduits_BF__.mylinearTitreViewByProduits.setVisibility(View.VISIBLE);

                if (myFrgViewByProduits_BF__.mylinearTitreViewByCourses == null) {
                    myFrgViewByProduits_BF__.mylinearTitreViewByCourses =
                            (LinearLayout) getActivity().
                                    findViewById(R.id.linearTitreViewByCourses);
                }

                if (myFrgViewByProduits_BF__.mylinearTitreViewByCourses != null)
                    myFrgViewByProduits_BF__.mylinearTitreViewByCourses.setVisibility(View.VISIBLE);

            }

            mySearchActif = false ;
            // Kept in the shared save object as well as the field, so other fragments see the same
            // search state.
            myAppSave.setSaveSearchActif(mySearchActif);

            myAppSave.setSaveCallingApp("");
            myWidgetCalling = "";

        }

        myTextSearch__ = "";
        myEditTextSearch.setText(myTextSearch__);
        myAppSave.setSaveTextSearch(myTextSearch__);

        myActionTri___ = myAppSave.getSaveActionTri();
        myActionFiltre = myAppSave.getSaveActionFiltre();

        // An empty saved sort or filter code means none was chosen. The user's default preference
        // is then used and written back, so later reads get a non-empty code unless that default
        // is empty too.
        if (myActionTri___.equals("")) {
            myActionTri___ = myPrefTriParDefautCode ;
            myAppSave.setSaveActionTri___(myActionTri___);
        }

        if (myActionFiltre.equals("")) {
            myActionFiltre = myPrefFiltreParDefautCode ;
            myAppSave.setSaveActionFiltre(myActionFiltre);
        }

    }

    protected FrgViewByProduits__ myFrgViewByProduits_BF__ = null ;
    protected FrgViewByCourses___ myFrgViewByCourses_BF___ = null ;
    
    protected FragmentManager    mySupportFragmentManager = null ;
    protected FrgViewByReferences myFrgViewByReferences_BF = null ;
    
    // Retrieve the referential Fragment instance
    protected void getFrgViewByInstancesRef() {
        entry_log("");

        if (myFrgViewByReferences_BF != null) { return; }

        if (myAppSave == null) {
            myAppSave = ((MyApplication) myContext.getApplicationContext()).getContext();
        }

        myFragmentNameRef   = myAppSave.getSaveFragmentNameTagRef();
        myTagFrgReferences  = myAppSave.getSaveTagFrgReferences();

        if (myFragmentNameRef.equals("")) {
            return;
        }

        if (mySupportFragmentManagerRef == null) {
            mySupportFragmentManagerRef =  myAppSave.getSaveSupportFragmentManager();
        }

        if (mySupportFragmentManagerRef == null) {
            return;
        }

        if (mySupportFragmentManagerRef.getFragments() == null) {
            return;
        }

        int pos1 = mySupportFragmentManagerRef .getFragments().size();

        if (myFrgViewByReferences_BF == null) {
            myFrgViewByReferences_BF = (FrgViewByReferences)
                    mySupportFragmentManagerRef
                            .findFragmentByTag(myTagFrgReferences);

            if (myFrgViewByReferences_BF == null
                    && pos1 == 1) {
                myFrgViewByReferences_BF = (FrgViewByReferences)
                        mySupportFragmentManagerRef
                                .getFragments()
                                .get(0);
            }
        }

    }

    /**
     * Each preference setter updates the field and the stored value together. commit() writes
     * synchronously before returning.
     */
    protected void setPrefFirstVisiblePositionProduits(int p_firstVisiblePosition) {

        entry_log("### setPrefFirstVisiblePositionPRODUITS SET = " + p_firstVisiblePosition);

        if (myPreferences == null) {
            myPreferences = PreferenceManager.getDefaultSharedPreferences(myBaseContext);
        }

        SharedPreferences.Editor editor = myPreferences.edit();

        myPrefFirstVisiblePositionProduits =   p_firstVisiblePosition;

        editor.putInt("prefFirstVisiblePositionProduits",
                      myPrefFirstVisiblePositionProduits);

        // Commit modifications
        editor.commit();

    }

    protected void setPrefFirstVisiblePositionCourses(int p_firstVisiblePosition) {

        entry_log("### setPrefFirstVisiblePositionCOURSES SET = " + p_firstVisiblePosition);

        if (myPreferences == null) {
            myPreferences = PreferenceManager.getDefaultSharedPreferences(myBaseContext);
        }

        SharedPreferences.Editor editor = myPreferences.edit();

        myPrefFirstVisiblePositionCourses   =   p_firstVisiblePosition;

        editor.putInt("prefFirstVisiblePositionCourses",
                myPrefFirstVisiblePositionCourses);

        // Commit modifications
        editor.commit();

    }

    protected void setPrefFirstVisiblePositionProduitsRef(int p_firstVisiblePosition) {

        entry_log("");

        if (myPreferences == null) {
            myPreferences = PreferenceManager.getDefaultSharedPreferences(myBaseContext);
        }

        SharedPreferences.Editor editor = myPreferences.edit();

        myPrefFirstVisiblePositionProduitsRef   =   p_firstVisiblePosition;

        editor.putInt("prefFirstVisiblePositionProduits",
                myPrefFirstVisiblePositionProduitsRef);

        // Commit modifications
        editor.commit();

    }

    protected void setPrefFirstVisiblePositionLabel(int p_firstVisiblePosition) {

        entry_log("");

        if (myPreferences == null) {
            myPreferences = PreferenceManager.getDefaultSharedPreferences(myBaseContext);
        }

        SharedPreferences.Editor editor = myPreferences.edit();

        myPrefFirstVisiblePositionLabel   =   p_firstVisiblePosition;

        editor.putInt("prefFirstVisiblePositionLabel",
                myPrefFirstVisiblePositionLabel);

        // Commit modifications
        editor.commit();

    }

    /**
     * The value is stored under "prefIdProduitEnCours". The field is the in-memory copy.
     */
    protected void setPrefIdProduitEnCours(int p_position) {

        entry_log("");

        if (myPreferences == null) {
            myPreferences = PreferenceManager.getDefaultSharedPreferences(myBaseContext);
        }

        SharedPreferences.Editor editor = myPreferences.edit();

        myPrefIdProduitEnCours   =   p_position;

        editor.putInt("prefIdProduitEnCours",
                myPrefIdProduitEnCours);

        // Commit modifications
        editor.commit();

    }

    public boolean saveItemCourses(ItemGeneric p_item) {

        entry_log("");
        boolean saveIsToBeDone = false ;
        String isCheckedPanierNew ;
        int id     ;
        int qtePanierNew ;
        String prixNew      ;
        String isStrikedNew ;

        if (mySQLiteInstructions == null)
            mySQLiteInstructions =
                    new SQLiteInstructions(myContext);

        // The handle is kept in myDataBase but closed again at the end of this method, so it
        // cannot be reused after this call.
        myDataBase = mySQLiteInstructions.open();

        id = p_item.getIdProduit();
        qtePanierNew = p_item.getQtePanierAvec();
        prixNew      = p_item.getPrix();
        isCheckedPanierNew = p_item.getIsCheckedPanier();
        isStrikedNew = p_item.getIsStriked();

        Produit produitAvant =
                mySQLiteInstructions.getProduitWithId(
                        myDataBase, id);

        // Record order quantity
        if(produitAvant.getQtePanier()
                != (qtePanierNew)) {
            produitAvant.setQtePanier(
                            qtePanierNew);

            saveIsToBeDone = true ;

        }

        // Record price
        if(!produitAvant.getPrixProduit()
                .equals(prixNew)) {
            produitAvant.setPrixProduit(
                            prixNew);

            saveIsToBeDone = true ;

        }

        // Record IsStriked
        if(!produitAvant.getIsStriked()
                .equals(isStrikedNew)) {
            produitAvant.setIsStriked(
                            isStrikedNew);

            saveIsToBeDone = true ;

        }

        // no cart update if no change
        if(!produitAvant.getIsCheckedPanier()
                .equals(isCheckedPanierNew)) {

            // Only "X" counts as checked. Any other value, including an empty string, is treated
            // as unchecked.
            if (isCheckedPanierNew.equals("X")) {

                produitAvant.setQtePanier(
                        1) ;
                produitAvant.setIsCheckedPanier(
                        "X");
                produitAvant.setIsStriked("");
            } else {
                produitAvant.setQtePanier(
                        0) ;
                produitAvant.setIsCheckedPanier(
                        "");
                produitAvant.setIsStriked("");
            }

            saveIsToBeDone = true ;

        }

        if (saveIsToBeDone) {
            // The format has a fixed width: the date occupies characters 0–9, an underscore sits
            // at 10 and the time at 11–18. The substrings below depend on these exact positions,
            // so changing the pattern breaks them.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy_HH:mm:ss");
            Date date = new Date();
            String result = dateFormat.format(date);
            String dateTemp = result.substring(0,10);
            String timeTemp = result.substring(11,19);
            // sortable form yyyyMMddHHmmss
            String dateTimeTempSort = dateTemp.substring(6,10) +
                                      dateTemp.substring(3,5) +
                                      dateTemp.substring(0,2) +
                                      timeTemp.substring(0,2) +
                                      timeTemp.substring(3,5) +
                                      timeTemp.substring(6,8);
            // The date and time are also stored in their display forms, so the same moment is
            // recorded in three ways.
            produitAvant.setUpdateDate(dateTemp);
            produitAvant.setUpdateTime(timeTemp);
            produitAvant.setUpdateDateTime(dateTimeTempSort);

            mySQLiteInstructions.updateProduit(myDataBase,
                                               id,
                                               produitAvant);

        }

        mySQLiteInstructions.close(myDataBase);

        return saveIsToBeDone ;

    }

    /**
     * Option menu
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        entry_log("");

        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onActivityResult(int p_requestCode,
                                 int p_resultCode,
                                 Intent p_Data) {

        entry_log("");

        super.onActivityResult(p_requestCode,
                               p_resultCode,
                               p_Data);

    }

    protected void refreshCurrentScreen() {
        entry_log("");
    }
    
    public Context myBaseContext = null ;
    protected List<String> myListeLangues     ;
    protected List<String> myListeCodeLangues ;
    
    /**
     * Built only once per instance. Both lists have 17 entries filled in the same order, so index
     * i of the names matches index i of the codes.
     */
    protected void initListeLangues() {

        entry_log("");

        if (myListeLangues != null) { return; }

        myListeLangues = new ArrayList<String>();

        // getIdentifier returns 0 for an unknown name, and getString(0) then throws
        // Resources.NotFoundException. Every name listed here must therefore exist in the
        // resources.
        myListeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautLangue01",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautLangue02",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautLangue03",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautLangue04",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautLangue05",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautLangue06",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautLangue07",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautLangue08",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautLangue09",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautLangue10",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautLangue11",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautLangue12",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautLangue13",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautLangue14",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautLangue15",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautLangue16",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautLangue17",
                                "base-strings",
                                getActivity().getPackageName())));

        /**
         *  LANGUAGE CODES
         */
        myListeCodeLangues = new ArrayList<String>();

        myListeCodeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautCodeLangue01",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeCodeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautCodeLangue02",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeCodeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautCodeLangue03",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeCodeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautCodeLangue04",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeCodeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautCodeLangue05",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeCodeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautCodeLangue06",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeCodeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautCodeLangue07",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeCodeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautCodeLangue08",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeCodeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautCodeLangue09",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeCodeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautCodeLangue10",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeCodeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautCodeLangue11",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeCodeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautCodeLangue12",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeCodeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautCodeLangue13",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeCodeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautCodeLangue14",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeCodeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautCodeLangue15",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeCodeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautCodeLangue16",
                                "base-strings",
                                getActivity().getPackageName())));
        myListeCodeLangues.add(getResources().getString
                (getResources().
                        getIdentifier("@string/defautCodeLangue17",
                                "base-strings",
                                getActivity().getPackageName())));

    }
    
    protected void initTranslatedTexts() {
        entry_log("");
        outerloop: {
        if (!myPrefActiverHelpTranslation) break outerloop ;

        }   // outerloop

    }

}
