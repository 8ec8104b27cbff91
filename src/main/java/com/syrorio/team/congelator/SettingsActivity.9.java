package com.syrorio.team.congelator;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.SeekBar;

import com.syrorio.team.basededonnees.SQLiteBase;
import com.syrorio.team.basededonnees.SQLiteInstructions;
import com.syrorio.team.basededonnees.SQLiteInstructionsProduitsRef;
import java.util.Locale;

public class SettingsActivity extends BaseActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener,
        RESTv2.ConnectCBs, SeekBar.OnSeekBarChangeListener, ConstantesInterface, ConstantesBDDInterface {

    private SQLiteBase mySQLiteBase;
    private SQLiteInstructions mySQLiteInstructions;
    private SQLiteDatabase myDataBase = null;

    private setLanguageTacheAsynchrone mySetLanguageTacheAsynchrone = null;
    /**
     * These are read by the background task. An empty language code means the device default is
     * used.
     */
    private String myLangueCode_new = "";
    private String myLanguePos_new = "";

    /** Switches the app language and rebuilds the default database content in the background. */
    private class setLanguageTacheAsynchrone extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {
            entry_log("");
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            entry_log("");
            super.onProgressUpdate(values);

            if (myProgressBar != null) {
                // Only the first published value is used.
                myProgressBar.setProgress(values[0]);
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            entry_log("");
            // A worker thread has no Looper of its own, and Looper.prepare() throws if one already
            // exists, so it is prepared only when missing.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            myPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
            SharedPreferences.Editor editor = myPreferences.edit();
            editor.putString("prefDisplayLanguePos_", String.valueOf(myLanguePos_new));
            // An empty code falls back to the device's default language, so the stored code is
            // never empty.
            if(myLangueCode_new.equals("")){
                myLangueCode_new = Locale.getDefault().getLanguage();
            }
            editor.putString("prefDisplayLangueCode", myLangueCode_new);
            // The current shopping list and store selection are reset to empty codes and position
            // "0" because their tables are emptied and refilled below.
            MyPrefCurrentListeCoursesCode = "";
            editor.putString("prefCurrentListeCoursesCode", MyPrefCurrentListeCoursesCode);
            MyPrefCurrentListeCoursesPos = "0";
            editor.putString("prefCurrentListeCoursesPos", MyPrefCurrentListeCoursesPos);
            MyPrefCurrentMagasinCode = "";
            editor.putString("prefCurrentMagasinCode", MyPrefCurrentMagasinCode);
            MyPrefCurrentMagasinPos = "0";
            editor.putString("prefCurrentMagasinPos", MyPrefCurrentMagasinPos);
            // commit() writes synchronously, so the new language is saved before
            // applyMyPreferredLanguage() applies the saved preference.
            editor.commit();
            myPrefLanguePos_ = myLanguePos_new;
            mySetLanguageTacheAsynchrone.publishProgress(10);

            /** set language to the saved preference ...*/
            applyMyPreferredLanguage();
            mySetLanguageTacheAsynchrone.publishProgress(20);

            mySQLiteBase = new SQLiteBase(myBaseContext, "ShopStore.db", null, 10);
            mySQLiteInstructions = new SQLiteInstructions(SettingsActivity.this);

            // Open the database ...
            myDataBase = mySQLiteInstructions.open();

            /** export current data */
            mySQLiteBase.csvExportBySystem(myDataBase);
            // Current data is exported before everything is removed, so the import at the end can
            // restore it on top of the new defaults.
            mySetLanguageTacheAsynchrone.publishProgress(30);

            /** reload default data and labels */
            SQLiteInstructions mSQLiteInstructions = new SQLiteInstructions(myBaseContext);
            mSQLiteInstructions.removeAllLabelsAndProduits(myDataBase, ConstantesInterface.c_delete_produit_ref);
            mySetLanguageTacheAsynchrone.publishProgress(40);

            mySQLiteBase.fillDefaultTables(mSQLiteInstructions, myDataBase, "ListeCourses", ConstantesInterface.c_get_spinner, true);
            mySQLiteBase.fillDefaultTables(mSQLiteInstructions, myDataBase, "Magasin", ConstantesInterface.c_get_spinner, true);
            mySQLiteBase.fillDefaultTables(mSQLiteInstructions, myDataBase, "UniteQte", ConstantesInterface.c_get_spinner, true);
            mySetLanguageTacheAsynchrone.publishProgress(50);

            mySQLiteBase.fillDefaultTables(mSQLiteInstructions, myDataBase, "Rangement", ConstantesInterface.c_get_spinner, true);
            mySetLanguageTacheAsynchrone.publishProgress(60);

            mySQLiteBase.fillDefaultTables(mSQLiteInstructions, myDataBase, "Rayon", ConstantesInterface.c_get_spinner, true);
            mySetLanguageTacheAsynchrone.publishProgress(70);

            mySQLiteBase.fillDefaultTables(mSQLiteInstructions, myDataBase, "Categorie", ConstantesInterface.c_get_spinner, true);
            mySetLanguageTacheAsynchrone.publishProgress(80);

            SQLiteInstructionsProduitsRef mSQLiteInstructionsProduitsRef = new SQLiteInstructionsProduitsRef(myBaseContext);
            // Passes start at ids 1, 51, 101 and so on. Each pass that returns true adds 2 to the
            // progress, so after two passes it shows 84.
            int _pass_id_start = 1; // first pass starts at 1
            int _percentage = 80;

            // fill the reference products in batches of 50 until none are left
            while((mySQLiteBase.fillDefaultTablesRef(_pass_id_start, 50, mSQLiteInstructionsProduitsRef, myDataBase, "Produit_Ref")) ){
                _pass_id_start = _pass_id_start + 50;
                _percentage += 2;
                mySetLanguageTacheAsynchrone.publishProgress(_percentage);
            }

            /** import data that has previously been exported ...*/
            mySQLiteBase.csvImportBySystem(myDataBase);
            // The final step adds 10 to wherever the batch loop stopped.
            mySetLanguageTacheAsynchrone.publishProgress(_percentage+10);

            return null;
        }

        @Override
        protected void onPostExecute(Void voids) {
            entry_log("");

            //Close the progress dialog
            if (myProgressBarDialog != null && myProgressBarDialog.isShowing()) {
                myProgressBarDialog.cancel();
            }

            // The database opened in doInBackground is closed here, after all background work has
            // finished.
            mySQLiteInstructions.close(myDataBase);

            refreshCurrentScreen();
        }
    }

}
