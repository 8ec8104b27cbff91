package com.syrorio.team.congelator;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListView;
import com.syrorio.team.blistes.ItemGeneric;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * This is the shared base for the list fragments. It keeps the list data, expanded groups and
 * scroll positions of each list in the application object, so they survive the fragment being
 * recreated.
 */
public class BaseFragment extends Fragment implements ConstantesInterface, ConstantesBDDInterface, ExpandableListAdapterGeneric.ListAdapterListener {

    protected MyApplicationContext      myAppSave = null;
    protected Context                   myContext = null;

    protected SharedPreferences         myPreferences;

    protected ExpandableListView        expListViewProduits;
    protected ExpandableListView        expListViewProduitsRef;
    protected ExpandableListView        expListViewCourses;

    protected List<String>              listGroupCourses____;
    protected List<String>              listGroupAlertes____;
    protected List<String>              listGroupEnStock____;
    protected List<String>              listGroupProduits___;
    protected List<String>              listGroupProduitsRef;

    protected HashMap<String, List<ItemGeneric>>   hashmapChildCourses____;
    protected HashMap<String, List<ItemGeneric>>   hashmapChildAlertes____;
    protected HashMap<String, List<ItemGeneric>>   hashmapChildEnStock____;
    protected HashMap<String, List<ItemGeneric>>   hashmapChildProduits___;
    protected HashMap<String, List<ItemGeneric>>   hashmapChildProduitsRef;

    protected LinkedHashMap<String, String> listGroupMyProducts;
    protected LinkedHashMap<String, String> listGroupIsStriked;

    protected String myWidgetCalling = "" ;
    protected String myActionFiltre = "" ;
    /**
     * Scroll state comes in pairs. Cur is the adapter index of the first visible row, and Top is
     * that row's pixel offset from the top padding.
     */
    protected int saveIndexScrollTop                = 0;
    protected int saveIndexScrollCur                = 0;
    protected int saveIndexScrollTopCourses         = 0;
    protected int saveIndexScrollCurCourses         = 0;
    protected int saveIndexScrollTopProduitsRef     = 0;
    protected int saveIndexScrollCurProduitsRef     = 0;
    protected int saveGroupIndex = 0;
    HashMap<String, String> saveMyMap = new HashMap<>();
    protected String myPrefFormatDateCode = "";

    protected FrgViewByProduits__  myFrgViewByProduits_BF__= null;
    protected FrgViewByReferences  myFrgViewByReferences_BF = null;

    /**
     * Each list keeps its own group index, and getSavedListData and setSavedData copy them to and
     * from the application object.
     */
    protected int groupIndexAlertes____ = 0;
    protected int groupIndexEnStock____ = 0;
    protected int groupIndexProduits___ = 0;
    protected int groupIndexCourses____ = 0;
    protected int groupIndexProduitsRef = 0;

    protected int mySwitchViewPosProduitsData = 0;

    /**
     * These are scratch values filled by the save methods just before they are stored.
     */
    protected int indexScrollPositionListeCur;
    protected int indexScrollPositionListeTop;
    protected int indexScrollPositionListeCurProduitsRef;
    protected int indexScrollPositionListeTopProduitsRef;

    // bReset: clear the saved state of the current filter instead of saving it
    protected void saveExpandedGroupsProduit(boolean bReset) {
        entry_log("&& SAVE PRODUITS");

        if (myFrgViewByProduits_BF__ == null)
            getFrgViewByInstancesAll();

        if (myAppSave == null)
            myAppSave = ((MyApplication) getActivity().getApplicationContext()).getContext();

        // Only these three filter values save anything. The initial empty myActionFiltre, or any
        // other value, leaves the stored state untouched.
        switch (myActionFiltre) {
            case "filtreAlertes":

                    // A reset stores zero indexes and a null expanded-groups map for this filter
                    // only. The other filters keep their saved state.
                    if (bReset) {
                        myAppSave.setSaveGroupIndexAlertes____(0);
                        myAppSave.setSaveIndexScrollCurAlertes____(0);
                        myAppSave.setSaveIndexScrollTopAlertes____(0);
                        myAppSave.setSaveMyMapGroupExpandedAlertes____(null);
                    }
                    else {
                        // When the list is null, the scroll values from the previous call are
                        // stored again rather than zeros.
                        if (expListViewProduits != null) {
                            indexScrollPositionListeCur = expListViewProduits.getFirstVisiblePosition();
                            View v = expListViewProduits.getChildAt(0);
                            // The offset of the first visible row from the list padding is
                            // negative when that row is partly scrolled off. It is 0 when the list
                            // has no children yet, so an empty list restores to the top.
                            indexScrollPositionListeTop = (v == null) ? 0 : (v.getTop() - expListViewProduits.getPaddingTop());
                        }

                        HashMap<String, String> map = saveExpandedGroupsBase(expListViewProduits);

                        myAppSave.setSaveGroupIndexAlertes____(groupIndexAlertes____);
                        myAppSave.setSaveIndexScrollCurAlertes____(indexScrollPositionListeCur);
                        myAppSave.setSaveIndexScrollTopAlertes____(indexScrollPositionListeTop);
                        myAppSave.setSaveMyMapGroupExpandedAlertes____(map);
                        myAppSave.setSaveExpListViewAlertes____(expListViewProduits);
                    }

                break;

            case "filtreStock":

                    if (bReset) {
                        myAppSave.setSaveGroupIndexEnStock____(0);
                        myAppSave.setSaveIndexScrollCurEnStock____(0);
                        myAppSave.setSaveIndexScrollTopEnStock____(0);
                        myAppSave.setSaveMyMapGroupExpandedEnStock____(null);
                    }
                    else {

                        if (expListViewProduits != null) {
                            indexScrollPositionListeCur = expListViewProduits.getFirstVisiblePosition();
                            View v = expListViewProduits.getChildAt(0);
                            indexScrollPositionListeTop = (v == null) ? 0 : (v.getTop() - expListViewProduits.getPaddingTop());
                        }

                        HashMap<String, String> map = saveExpandedGroupsBase(expListViewProduits);

                        myAppSave.setSaveGroupIndexEnStock____(groupIndexEnStock____);
                        myAppSave.setSaveIndexScrollCurEnStock____(indexScrollPositionListeCur);
                        myAppSave.setSaveIndexScrollTopEnStock____(indexScrollPositionListeTop);
                        myAppSave.setSaveMyMapGroupExpandedEnStock____(map);
                        myAppSave.setSaveExpListViewEnStock____(expListViewProduits);
                    }


                break;

            case "filtreTousProduits":

                if (bReset) {
                    myAppSave.setSaveGroupIndexProduits___(0);
                    myAppSave.setSaveIndexScrollCurProduits___(0);
                    myAppSave.setSaveIndexScrollTopProduits___(0);
                    myAppSave.setSaveMyMapGroupExpandedProduits(null);
                }
                else {

                    if (expListViewProduits != null) {
                        indexScrollPositionListeCur = expListViewProduits.getFirstVisiblePosition();
                        View v = expListViewProduits.getChildAt(0);
                        indexScrollPositionListeTop = (v == null) ? 0 : (v.getTop() - expListViewProduits.getPaddingTop());
                    }

                    HashMap<String, String> map = saveExpandedGroupsBase(expListViewProduits);

                    myAppSave.setSaveGroupIndexProduits___(groupIndexProduits___);
                    myAppSave.setSaveIndexScrollCurProduits___(indexScrollPositionListeCur);
                    myAppSave.setSaveIndexScrollTopProduits___(indexScrollPositionListeTop);
                    myAppSave.setSaveMyMapGroupExpandedProduits(map);
                    myAppSave.setSaveExpListViewProduits___(expListViewProduits);
                }

                break;
        }
    }

    // bReset: clear the saved state instead of saving it
    private void saveExpandedGroupsProduitsRef(boolean bReset) {
        entry_log("&& SAVE PRODUITS REF");

        if (myAppSave == null)
            myAppSave = ((MyApplication) getActivity().getApplicationContext()).getContext();

        if (myFrgViewByReferences_BF == null)
            getFrgViewByInstancesAll();

        if (bReset) {
            myAppSave.setSaveGroupIndexProduitsRef(0);
            myAppSave.setSaveIndexScrollCurProduitsRef(0);
            myAppSave.setSaveIndexScrollTopProduitsRef(0);
            myAppSave.setSaveMyMapGroupExpandedProduitsRef(null);
        }
        else {
            // When the view is null, the previous scroll values are stored again.
            if (expListViewProduitsRef != null) {
                indexScrollPositionListeCurProduitsRef = expListViewProduitsRef.getFirstVisiblePosition();
                View v = expListViewProduitsRef.getChildAt(0);
                indexScrollPositionListeTopProduitsRef = (v == null) ? 0 : (v.getTop() - expListViewProduitsRef.getPaddingTop());
            }

            HashMap<String, String> map = saveExpandedGroupsBase(expListViewProduitsRef);

            myAppSave.setSaveGroupIndexProduitsRef(groupIndexProduitsRef);
            myAppSave.setSaveIndexScrollCurProduitsRef(indexScrollPositionListeCurProduitsRef);
            myAppSave.setSaveIndexScrollTopProduitsRef(indexScrollPositionListeTopProduitsRef);
            myAppSave.setSaveMyMapGroupExpandedProduitsRef(map);
            myAppSave.setSaveExpListViewProduitsRef(expListViewProduitsRef);

        }
    }

    /**
     * Courses and products are saved to separate slots, so the two calls do not affect each other.
     */
    private void saveExpandedGroupsAll(boolean bReset) {
        entry_log("&& SAVE >>>>");

        saveExpandedGroupsCourses(bReset);
        saveExpandedGroupsProduit(bReset);

    }

    private void saveExpandedGroupsAllRef(boolean bReset) {
        entry_log("");

        saveExpandedGroupsProduitsRef(bReset);
    }

    /**
     * The saved scroll values are copied into fields before the restore, so they can still be read
     * after it.
     */
    private void restoreExpandedGroupsCourses(ExpandableListView viewPassed, boolean bScroll) {
        entry_log("&& RESTORE COURSES >>>>>");

        if (myAppSave == null)
            myAppSave = ((MyApplication) getActivity().getApplicationContext()).getContext();

        myWidgetCalling = myAppSave.getSaveCallingApp();

        saveGroupIndex     = myAppSave.getSaveGroupIndexCourses____();
        saveIndexScrollCurCourses = myAppSave.getSaveIndexScrollCurCourses____();
        saveIndexScrollTopCourses = myAppSave.getSaveIndexScrollTopCourses____();
        saveMyMap = myAppSave.getSaveMyMapGroupExpandedCourses____();

        restoreExpandedGroupsBase(viewPassed, myWidgetCalling, saveMyMap, saveIndexScrollCurCourses, saveIndexScrollTopCourses, bScroll);

    }

    private void restoreExpandedGroupsProduitsRef(ExpandableListView viewPassed, boolean bScroll) {
        entry_log("&& RESTORE PRODUITS REF >>>>>");

        if (myAppSave == null) {
            myAppSave = ((MyApplication) getActivity().getApplicationContext()).getContext();
        }

        myWidgetCalling = myAppSave.getSaveCallingApp();

        saveGroupIndex     = myAppSave.getSaveGroupIndexProduitsRef();
        saveIndexScrollCurProduitsRef = myAppSave.getSaveIndexScrollCurProduitsRef();
        saveIndexScrollTopProduitsRef = myAppSave.getSaveIndexScrollTopProduitsRef();
        saveMyMap = myAppSave.getSaveMyMapGroupExpandedProduitsRef();

        restoreExpandedGroupsBase(viewPassed, myWidgetCalling, saveMyMap, saveIndexScrollCurProduitsRef, saveIndexScrollTopProduitsRef, bScroll);

    }

    public void restoreExpandedGroupsProduit(ExpandableListView viewPassed, boolean bScroll) {
        entry_log("&& RESTORE PRODUITS >>>>>");

        if (myAppSave == null)
            myAppSave = ((MyApplication) getActivity().getApplicationContext()).getContext();

        myWidgetCalling = myAppSave.getSaveCallingApp();

        // Each filter restores from its own slots. A filter value outside these cases restores
        // nothing.
        switch (myActionFiltre) {
            case "filtreAlertes":
                // saveGroupIndex is shared by every restore method, so it holds the group index of
                // the most recent restore only.
                saveGroupIndex     = myAppSave.getSaveGroupIndexAlertes____();
                saveIndexScrollCur = myAppSave.getSaveIndexScrollCurAlertes____();
                saveIndexScrollTop = myAppSave.getSaveIndexScrollTopAlertes____();
                saveMyMap = myAppSave.getSaveMyMapGroupExpandedAlertes____();

                restoreExpandedGroupsBase(viewPassed, myWidgetCalling, saveMyMap, saveIndexScrollCur, saveIndexScrollTop, bScroll);

                break;
            case "filtreStock":
                saveGroupIndex     = myAppSave.getSaveGroupIndexEnStock____();
                saveIndexScrollCur = myAppSave.getSaveIndexScrollCurEnStock____();
                saveIndexScrollTop = myAppSave.getSaveIndexScrollTopEnStock____();
                saveMyMap = myAppSave.getSaveMyMapGroupExpandedEnStock____();

                restoreExpandedGroupsBase(expListViewProduits, myWidgetCalling, saveMyMap, saveIndexScrollCur, saveIndexScrollTop, bScroll);

                break;

            case "filtreTousProduits":
                saveGroupIndex     = myAppSave.getSaveGroupIndexProduits___();
                saveIndexScrollCur = myAppSave.getSaveIndexScrollCurProduits___();
                saveIndexScrollTop = myAppSave.getSaveIndexScrollTopProduits___();
                saveMyMap = myAppSave.getSaveMyMapGroupExpandedProduits();

                restoreExpandedGroupsBase(expListViewProduits, myWidgetCalling, saveMyMap, saveIndexScrollCur, saveIndexScrollTop, bScroll);

                break;
        }
    }

    private void restoreExpandedGroupsAll(boolean bScroll) {
        entry_log("&& RESTORE ALL >>>>>");

        if (expListViewCourses != null) {
            restoreExpandedGroupsCourses(expListViewCourses, bScroll);
        }

        if (expListViewProduits != null) {
            // All three filters go through restoreExpandedGroupsProduit, which does its own
            // switch. Any other filter value skips the product list.
            switch (myActionFiltre) {
                case "filtreAlertes": restoreExpandedGroupsProduit(expListViewProduits, bScroll);
                    break;
                case "filtreStock": restoreExpandedGroupsProduit(expListViewProduits, bScroll);
                    break;
                case "filtreTousProduits": restoreExpandedGroupsProduit(expListViewProduits, bScroll);
                    break;

            }
        }
    }

    private void restoreExpandedGroupsAllRef(boolean bScroll) {
        entry_log("");

        if (expListViewProduitsRef != null) {
            restoreExpandedGroupsProduitsRef(expListViewProduitsRef, bScroll);
        }
    }

    protected void getSavedListData() {
        entry_log("°° GET °°");

        if (myAppSave == null)
            myAppSave = ((MyApplication) myContext.getApplicationContext()).getContext();

        listGroupCourses____ = myAppSave.getSaveListDataHeaderCourses____();
        listGroupAlertes____ = myAppSave.getSaveListDataHeaderAlertes____();
        listGroupEnStock____ = myAppSave.getSaveListDataHeaderEnStock____();
        listGroupProduits___ = myAppSave.getSaveListDataHeaderProduits___();

        hashmapChildCourses____ = myAppSave.getSaveListDataChildCourses____();
        hashmapChildAlertes____ = myAppSave.getSaveListDataChildAlertes____();
        hashmapChildEnStock____ = myAppSave.getSaveListDataChildEnStock____();
        hashmapChildProduits___ = myAppSave.getSaveListDataChildProduits___();

        listGroupIsStriked = myAppSave.getSaveListGroupIsStriked();

        groupIndexCourses____ = myAppSave.getSaveGroupIndexCourses____();
        groupIndexAlertes____ = myAppSave.getSaveGroupIndexAlertes____();
        groupIndexEnStock____ = myAppSave.getSaveGroupIndexEnStock____();
        groupIndexProduits___ = myAppSave.getSaveGroupIndexProduits___();

        mySwitchViewPosProduitsData   = myAppSave.getSaveSwitchViewPosProduitsData();
    }

    /**
     * This mirrors getSavedListData field by field. A field added to one must be added to the
     * other, or it is lost on the next reload.
     */
    protected void setSavedData() {
        entry_log("°°°°°°");

        if (myAppSave == null)
            myAppSave = ((MyApplication) myContext.getApplicationContext()).getContext();

        // The ProduitsRef data is not saved here. It has its own pair, setSavedDataRef and
        // getSavedListDataRef.
        myAppSave.setSaveListDataHeaderCourses____(listGroupCourses____);
        myAppSave.setSaveListDataHeaderAlertes____(listGroupAlertes____);
        myAppSave.setSaveListDataHeaderEnStock____(listGroupEnStock____);
        myAppSave.setSaveListDataHeaderProduits___(listGroupProduits___);

        myAppSave.setSaveListDataChildCourses____(hashmapChildCourses____);
        myAppSave.setSaveListDataChildAlertes____(hashmapChildAlertes____);
        myAppSave.setSaveListDataChildEnStock____(hashmapChildEnStock____);
        myAppSave.setSaveListDataChildProduits___(hashmapChildProduits___);

        myAppSave.setSaveListGroupIsStriked(listGroupIsStriked);

        myAppSave.setSaveGroupIndexCourses____(groupIndexCourses____);
        myAppSave.setSaveGroupIndexAlertes____(groupIndexAlertes____);
        myAppSave.setSaveGroupIndexEnStock____(groupIndexEnStock____);
        myAppSave.setSaveGroupIndexProduits___(groupIndexProduits___);

        myAppSave.setSaveSwitchViewPosProduitsData(mySwitchViewPosProduitsData);


    }

    protected void getSavedListDataRef() {
        entry_log("°° GET °°");

        if (myAppSave == null)
            myAppSave = ((MyApplication) myContext.getApplicationContext()).getContext();

        listGroupProduitsRef = myAppSave.getSaveListDataHeaderProduitsRef();

        hashmapChildProduitsRef = myAppSave.getSaveListDataChildProduitsRef();

        listGroupMyProducts = myAppSave.getSaveListGroupMyProducts();

        groupIndexProduitsRef = myAppSave.getSaveGroupIndexProduitsRef();
    }

    /**
     * This mirrors getSavedListDataRef, so the two must stay in step.
     */
    protected void setSavedDataRef() {
        entry_log("°°°°°°");

        if (myAppSave == null)
            myAppSave = ((MyApplication) myContext.getApplicationContext()).getContext();

        myAppSave.setSaveListDataHeaderProduitsRef(listGroupProduitsRef);

        myAppSave.setSaveListDataChildProduitsRef(hashmapChildProduitsRef);

        myAppSave.setSaveListGroupMyProducts(listGroupMyProducts);

        myAppSave.setSaveGroupIndexProduitsRef(groupIndexProduitsRef);
    }


    public String formatDateMMDDYYYY(String dateToConvert) {
        entry_log("");
        // An empty string is returned as is. A null argument throws NullPointerException here.
        if (dateToConvert.equals(""))                   {return dateToConvert;}
        switch (myPrefFormatDateCode) {
            // The input must be at least 10 characters, with the day at 0-1, the month at 3-4 and
            // the year at 6-9, as getCurrentDate produces. It is rebuilt in the order and
            // separator of myPrefFormatDateCode, so dd.MM.yyyy under "12/31/2099" becomes
            // MM/dd/yyyy. A shorter string throws StringIndexOutOfBoundsException.
            case "31/12/2099": return dateToConvert.substring(0,2)   +"/"+ dateToConvert.substring(3,5)+"/"+ dateToConvert.substring(6,10);
            case "12/31/2099": return dateToConvert.substring(3,5)   +"/"+ dateToConvert.substring(0,2)+"/"+ dateToConvert.substring(6,10);
            case "2099/12/31": return dateToConvert.substring(6,10)  +"/"+ dateToConvert.substring(3,5)+"/"+ dateToConvert.substring(0,2);
            // The input already has this layout, so it is returned unchanged.
            case "31.12.2099": return dateToConvert;
            case "12.31.2099": return dateToConvert.substring(3,5)   +"."+ dateToConvert.substring(0,2)+"."+ dateToConvert.substring(6,10);
            case "2099.12.31": return dateToConvert.substring(6,10)  +"."+ dateToConvert.substring(3,5)+"."+ dateToConvert.substring(0,2);
            case "31-12-2099": return dateToConvert.substring(0,2)   +"-"+ dateToConvert.substring(3,5)+"-"+ dateToConvert.substring(6,10);
            case "12-31-2099": return dateToConvert.substring(3,5)   +"-"+ dateToConvert.substring(0,2)+"-"+ dateToConvert.substring(6,10);
            case "2099-12-31": return dateToConvert.substring(6,10)  +"-"+ dateToConvert.substring(3,5)+"-"+ dateToConvert.substring(0,2);
            // An unknown or empty format code leaves the string untouched.
            default:           return dateToConvert;
        }
    }

    public String formatDateYYYY_MM_DD(String dateToConvert) {
        entry_log("");
        if (dateToConvert.equals(""))                   {return dateToConvert;}
        switch (myPrefFormatDateCode) {
            // For day-first and month-first codes the string is read in that layout and rewritten
            // as yyyy.MM.dd, whose text order matches date order. Day-first codes swap the two
            // leading fields, month-first codes keep them.
            case "31/12/2099": return dateToConvert.substring(6,10) +"."+ dateToConvert.substring(3,5)+"."+ dateToConvert.substring(0,2);
            case "12/31/2099": return dateToConvert.substring(6,10) +"."+ dateToConvert.substring(0,2)+"."+ dateToConvert.substring(3,5);
            case "2099/12/31": return dateToConvert.substring(6,10) +"."+ dateToConvert.substring(3,5)+"."+ dateToConvert.substring(0,2);
            case "31.12.2099": return dateToConvert.substring(6,10) +"."+ dateToConvert.substring(3,5)+"."+ dateToConvert.substring(0,2);
            case "12.31.2099": return dateToConvert.substring(6,10) +"."+ dateToConvert.substring(0,2)+"."+ dateToConvert.substring(3,5);
            // The input is already yyyy.MM.dd, so it is returned unchanged.
            case "2099.12.31": return dateToConvert;
            case "31-12-2099": return dateToConvert.substring(6,10) +"."+ dateToConvert.substring(3,5)+"."+ dateToConvert.substring(0,2);
            case "12-31-2099": return dateToConvert.substring(6,10) +"."+ dateToConvert.substring(0,2)+"."+ dateToConvert.substring(3,5);
            case "2099-12-31": return dateToConvert.substring(6,10) +"."+ dateToConvert.substring(3,5)+"."+ dateToConvert.substring(0,2);
            default:           return dateToConvert;
        }
    }

    protected void setPrefNbProduits(int nbProduits) {
        entry_log("");
        if (myPreferences == null)
            myPreferences = PreferenceManager.getDefaultSharedPreferences(myContext.getApplicationContext());

        SharedPreferences.Editor edition;
        edition = myPreferences.edit();
        edition.putInt("prefNbProduits", nbProduits);
        // commit() writes synchronously and its boolean result is ignored. The key
        // "prefNbProduits" must match the one used wherever the count is read.
        edition.commit();
    }

    protected String getCurrentDate ( ) {
        // A new formatter is built on every call because SimpleDateFormat is not thread-safe. It
        // uses the default locale and time zone. The day, month and year land at positions 0-1,
        // 3-4 and 6-9, the layout the formatDate methods read.
        return  new SimpleDateFormat("dd.MM.yyyy_HH:mm:ss").format(new Date());
    }


}
