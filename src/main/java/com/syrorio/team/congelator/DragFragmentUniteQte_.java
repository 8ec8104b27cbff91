/*
 * Shows and edits UniteQte records as a drag-and-drop list, reusing the generic label screen it
 * extends. onCreateView opens a database connection, loads every label into listItemLabel through
 * getLabelsAll, and closes it again. The three setup methods attach an ItemAdapterUniteQte to the
 * DragListView in list, vertical grid or horizontal grid form. After a reorder, renumLabelItems
 * writes each row's new position and a timestamp back to the database. The insert, update, lookup
 * and remove hooks turn Label data into UniteQte calls on the mySQLiteInstructions and myDataBase
 * fields inherited from the parent.
 */
package com.syrorio.team.congelator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrorio.team.R;
import com.syrorio.team.basededonnees.Label;
import com.syrorio.team.basededonnees.SQLiteInstructions;
import com.syrorio.team.basededonnees.UniteQte;
import com.woxthebox.draglistview.DragItem;
import com.woxthebox.draglistview.DragListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class DragFragmentUniteQte_ extends DragFragmentLabel implements ConstantesBDDInterface, ConstantesInterface{
    /**
     * Holds the last record built or fetched by insertLabel, updateLabel or getLabelWithNom; each
     * of those calls replaces it.
     */
    private UniteQte myUniteQte = null;
    /**
     * Replaced by a new adapter every time a layout is set up or setAdapter runs.
     */
    private ItemAdapterUniteQte listAdapter = null;

    public static DragFragmentUniteQte_ newInstance(){
        return new DragFragmentUniteQte_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void renumLabelItems(List<Pair> mItemArray) {
        super.renumLabelItems(mItemArray);

        // The pattern puts the date in characters 0 to 9 and the time in characters 11 to 18, with
        // an underscore at 10, so the two substrings below cut exactly those parts.
        SimpleDateFormat mySDF    = new SimpleDateFormat("dd.MM.yyyy_HH:mm:ss");
        String           mydt     = mySDF.format(new Date());
        String           myDate   = mydt.substring( 0,10);
        String           myTime   = mydt.substring(11,19);
        // timestamp in the form yyyyMMddHHmmss
        String           myDT     = myDate.substring(6,10)+myDate.substring(3,5)+myDate.substring(0,2)+myTime.substring(0,2)+myTime.substring(3,5)+myTime.substring(6,8);

        String sNomLabel       =  "";

        // Positions are 1-based and follow the displayed order, so the first item gets position 1.
        for (int i = 0; i < mItemArray.size(); i++) {
            sNomLabel = mItemArray.get(i).second.toString();

            // Everything from the first "//" on is dropped before the lookup, so "abc//xyz" is
            // searched as "abc".
            int idx = sNomLabel.indexOf("//");
            if (idx != -1) {
                sNomLabel = sNomLabel.substring(0, idx);
            }

            // A name with no matching row returns null and is skipped, so the list can hold items
            // that have no UniteQte record.
            UniteQte uniteQte = mySQLiteInstructions.getUniteQteWithNom(myDataBase, sNomLabel, "");

            if (uniteQte != null) {
                // Only rows whose deleted marker is the empty string are renumbered; rows marked
                // deleted keep their stored position.
                if (uniteQte.getIsDeleted().equals(""))
                {
                    int id = uniteQte.getId();
                    uniteQte.setPosLabel(i + 1);
                    uniteQte.setUpdateDate(myDate);
                    uniteQte.setUpdateTime(myTime);
                    uniteQte.setUpdateDateTime(myDT);
                    // Passes c_label_do_not_update_deleted, whereas updateLabel passes
                    // c_label_update_deleted.
                    mySQLiteInstructions.updateUniteQte(myDataBase, id, uniteQte, c_label_do_not_update_deleted);
                }
            }
        }
        // The loop reads and writes through myDataBase, so the connection has to be open before
        // this method runs; it is closed here once every row is written.
        mySQLiteInstructions.close(myDataBase);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // A connection is opened only for the initial load and closed right after, so later
        // database calls depend on it being opened again.
        mySQLiteInstructions = new SQLiteInstructions(myContext);
        myDataBase = mySQLiteInstructions.open();
        getLabelsAll(listItemLabel, idLabelSelectionne);
        mySQLiteInstructions.close(myDataBase);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initLayout(View view) {
        super.initLayout(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu,inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,   Intent data) {
        entry_log("");
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void setupListRecyclerView(Context context) {
        super.setupListRecyclerView(context);

        if (mDragListView == null){
            // When no DragListView is set yet, it is found in the host activity; the context must
            // be a LabelActivity, or the cast throws.
            View v = ((LabelActivity)context).findViewById(R.id.dragListLabelFondEcran);
            mDragListView = (DragListView)v;
        }

        // List mode drags by the imgDragButton handle, keeps dragging vertical, and uses
        // MyDragItem for the floating view.
        mDragListView.setLayoutManager(new LinearLayoutManager(context));
        listAdapter = new ItemAdapterUniteQte(context, mItemArray, R.layout.label_drag_item_list_unite, R.id.imgDragButton, false);
        mDragListView.setAdapter(listAdapter, true);
        mDragListView.setCanDragHorizontally(false);
        mDragListView.setCustomDragItem(new MyDragItem(context, R.layout.label_drag_item_list_unite));
    }

    @Override
    protected void setupGridVerticalRecyclerView(Context context) {

        if (mDragListView == null){
            View v = ((LabelActivity)context).findViewById(R.id.dragListLabelFondEcran);
            mDragListView = (DragListView)v;
        }

        // A three-column grid lets the whole item_layout start a drag, allows horizontal moves,
        // and uses no custom drag view.
        mDragListView.setLayoutManager(new GridLayoutManager(context, 3));
        listAdapter = new ItemAdapterUniteQte(context, mItemArray, R.layout.label_drag_item_grid, R.id.item_layout, true);
        mDragListView.setAdapter(listAdapter, true);
        mDragListView.setCanDragHorizontally(true);
        mDragListView.setCustomDragItem(null);
    }

    @Override
    protected void setupGridHorizontalRecyclerView(Context context) {
        if (mDragListView == null){
            View v = ((LabelActivity)context).findViewById(R.id.dragListLabelFondEcran);
            mDragListView = (DragListView)v;
        }

        // Same grid setup as the vertical one, but with three rows scrolling horizontally.
        mDragListView.setLayoutManager(new GridLayoutManager(context, 3, LinearLayoutManager.HORIZONTAL, false));
        listAdapter = new ItemAdapterUniteQte(context, mItemArray, R.layout.label_drag_item_grid, R.id.item_layout, true);
        mDragListView.setAdapter(listAdapter, true);
        mDragListView.setCanDragHorizontally(true);
        mDragListView.setCustomDragItem(null);
    }

    @Override
    protected void initTextes() {
        // Resource ids are resolved by name at runtime; getIdentifier returns 0 for a name it
        // cannot find.
        myHintForInputFiltrerLabel      = getResources().getIdentifier("@string/hintFiltrerUniteQte"     , "base-strings", myContext.getPackageName());
        myPopupTitleCreate              = getResources().getIdentifier("@string/titlePopupUniteQteCreate", "base-strings", myContext.getPackageName());
        myPopupTitleUpdate              = getResources().getIdentifier("@string/titlePopupUniteQteUpdate", "base-strings", myContext.getPackageName());
        myPopupTitleDelete              = getResources().getIdentifier("@string/titlePopupUniteQteDelete", "base-strings", myContext.getPackageName());
        myHintForInputNomLabel          = getResources().getIdentifier("@string/hintPopupUniteQte"       , "base-strings", myContext.getPackageName());
        myTextForHelpLabelEdit          = getResources().getIdentifier("@string/helpLabelEditUniteQte"   , "base-strings", myContext.getPackageName());
        myTextForHelpLabelDelete        = getResources().getIdentifier("@string/helpLabelDeleteUniteQte" , "base-strings", myContext.getPackageName());
    }

    @Override
    public void displayPopupLabel(String sLabelCaracteristique, String sLabelValEdit, String sLabelArg01Edit, int iLabelListCoursesPosition, String sLabelOldvalEdit, String sLabelDeleteEdit) {
        super.displayPopupLabel(sLabelCaracteristique, sLabelValEdit, sLabelArg01Edit, iLabelListCoursesPosition, sLabelOldvalEdit, sLabelDeleteEdit);
    }

    @Override
    public void savePopupLabel(String sAction, String sLabelArg01Edit, String sLabelValEdit, String sLabelOldValEdit) {
        super.savePopupLabel(sAction, sLabelArg01Edit, sLabelValEdit, sLabelOldValEdit);
    }

    @Override
    public void setAdapter() {
        // Always rebuilds the list-mode adapter, whatever layout was set up before.
        listAdapter = new ItemAdapterUniteQte(myContext, mItemArray, R.layout.label_drag_item_list_unite, R.id.imgDragButton, false);
        mDragListView.setAdapter(listAdapter, true);
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void getLabelsAll(ArrayList<HashMap<String, String>> mListItemLabel, int currentLabelID) {
        entry_log("");
        // The parent's entries come first; the UniteQte rows are then added to the same list.
        super.getLabelsAll(mListItemLabel, currentLabelID);
        mySQLiteInstructions.getUniteQtesAll(myDataBase, mListItemLabel);
    }

    @Override
    void insertLabel(Label label) {
        // Copies every Label field except the id, so the database assigns the new row's id.
        myUniteQte = new UniteQte();
        myUniteQte.setNomLabel(label.getNomLabel());
        myUniteQte.setPosLabel(label.getPosLabel());
        myUniteQte.setNomLabelOld(label.getNomLabelOld());
        myUniteQte.setIsDeleted(label.getIsDeleted());
        myUniteQte.setIdListeCourses(label.getIdListeCourses());
        myUniteQte.setUpdateDate(label.getUpdateDate());
        myUniteQte.setUpdateTime(label.getUpdateTime());
        myUniteQte.setUpdateDateTime(label.getUpdateDateTime());

        mySQLiteInstructions.insertUniteQte(myDataBase, myUniteQte);
    }

    @Override
    UniteQte getLabelWithNom(String sNomaLabel) {
        myUniteQte = new UniteQte();
        // The object made just above is replaced by the lookup result, which can be null when no
        // row has that name.
        myUniteQte = mySQLiteInstructions.getUniteQteWithNom(myDataBase, sNomaLabel, "");

        return myUniteQte;
    }

    @Override
    void updateLabel(int pid, Label label) {
        // Same field copy as insertLabel, plus the given id, which also selects the row to update.
        myUniteQte = new UniteQte();
        myUniteQte.setId(pid);
        myUniteQte.setNomLabel(label.getNomLabel());
        myUniteQte.setPosLabel(label.getPosLabel());
        myUniteQte.setNomLabelOld(label.getNomLabelOld());
        myUniteQte.setIsDeleted(label.getIsDeleted());
        myUniteQte.setIdListeCourses(label.getIdListeCourses());
        myUniteQte.setUpdateDate(label.getUpdateDate());
        myUniteQte.setUpdateTime(label.getUpdateTime());
        myUniteQte.setUpdateDateTime(label.getUpdateDateTime());

        Boolean update_deleted = c_label_update_deleted;
        mySQLiteInstructions.updateUniteQte(myDataBase, pid, myUniteQte, update_deleted);
    }

    @Override
    void removeProduitWithIdLabel(int id) {
    }

    @Override
    void resetProduitsWithIdLabel(int pid, String sVal, String Source_ApresVirgule, String sNomLabel) {
        // Delegates the reset of rows linked to this UniteQte id to the database helper, passing
        // the values through unchanged.
        mySQLiteInstructions.resetProduitsWithIdUniteQte(myDataBase, pid, sVal, Source_ApresVirgule, sNomLabel);
    }

    @Override
    void removeLabelWithID(int id) {
        mySQLiteInstructions.removeUniteQteWithID(myDataBase, id);
    }

    @Override
    public void exit_log(String msg) {

        // trace[1] is the method that called exit_log, so the log line shows the caller's line
        // number, its class name without the package prefix, and its method name.
        StackTraceElement[] trace = new Throwable().fillInStackTrace().getStackTrace();
        Log.e("myEXIT ", " (" + trace[1].getLineNumber() + ")    " + msg + " - " + trace[1].getClassName().replace("com.syrorio.team.congelator.", "") + "." + trace[1].getMethodName());

    }

    /**
     * Used only in list mode, to draw the floating copy of a row while it is dragged.
     */
    private static class MyDragItem extends DragItem {
        public MyDragItem(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void onBindDragView(View clickedView, View dragView) {
            // Copies the tvNomLabel text of the touched row into the drag view, then sets the list
            // item background color so the dragged copy is drawn on that color.
            CharSequence text = ((TextView)clickedView.findViewById(R.id.tvNomLabel)).getText();
            ((TextView)dragView.findViewById(R.id.tvNomLabel)).setText(text);
            dragView.setBackgroundColor((dragView.getResources().getColor(R.color.list_item_background)));
        }
    }
}
