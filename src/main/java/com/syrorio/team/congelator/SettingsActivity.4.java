package com.syrorio.team.congelator;
import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;
import com.syrorio.team.tools.CustomOnItemSelectedListener.CustomOnItemSelectedListener;
import com.syrorio.team.tools.CustomOnItemSelectedListener.CustomOnItemSelectedListenerColor;

/**
 * Settings screen. It also receives preference changes, RESTv2 connection callbacks and seek bar
 * events.
 */
public class SettingsActivity extends BaseActivity
    implements SharedPreferences.OnSharedPreferenceChangeListener,
        RESTv2.ConnectCBs, SeekBar.OnSeekBarChangeListener, ConstantesInterface, ConstantesBDDInterface {

    private int myColorHere;
    /**
     * Static so the static shared-account listener can assign it.
     */
    private static String mySharedDriveAccounts_new = "";

    public EditText myEditPrefSelectedSharedDrive__ = null;

    private static LinearLayout myLinearPrefSpinnerShareDrive__;
    private static LinearLayout myLinearPrefMailShareDrive_____;
    private static View myViewLigneShareDrive__________;

    private Spinner mySpinnerPrefTriParDefaut = null;
    private Spinner mySpinnerPrefFiltreParDefaut = null;
    private Spinner mySpinnerPrefCouleurBarreAction_____ = null;
    private Spinner mySpinnerPrefCouleurListeEnStock____ = null;
    private Spinner mySpinnerPrefCouleurListePanier_____ = null;
    private Spinner mySpinnerPrefCouleurListeAlertes____ = null;

    private String myConnexionDriveAccounts_new = "";

    /**
     * Position 0 stands for no account and clears the connexion. The select_account entry opens
     * the account picker. Any other entry is taken as the account name.
     */
    public void addListenerOnSpinnerItemSelectionDriveAccountsConnexion() {
        entry_log("");
            mySpinnerPrefDriveAccountsConnexion.setOnItemSelectedListener(new CustomOnItemSelectedListener()
            {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long arg3)
            {
                entry_log("");
                Boolean accountChange = false;
                if (parent.getItemAtPosition(pos) != null) {
                    String myPrefDriveAccountConnexion_old = myPrefDriveAccountConnexion;
                    myConnexionDriveAccounts_new = mySpinnerPrefDriveAccountsConnexion.getSelectedItem().toString();
                    // Stored account empty and position 0 selected is not a change, so the
                    // callback fired when the spinner is first populated does not reset
                    // everything.
                    if ((myPrefDriveAccountConnexion.equals("")) &&
                        (mySpinnerPrefDriveAccountsConnexion.getSelectedItemPosition() == 0)) accountChange = false;
                    else if (!myConnexionDriveAccounts_new.equals(myPrefDriveAccountConnexion_old)) accountChange = true;
                    if ( !accountChange ) return;
                    if ( mySpinnerPrefDriveAccountsConnexion.getSelectedItemPosition() == 0 ) {
                        myPrefDriveAccountConnexion = "";
                        getConnexionAndSharedAccountsIds(myPrefDriveAccountConnexion);
                    } else {
                        if (mySpinnerPrefDriveAccountsConnexion.getSelectedItem().toString().equals(
                                getResources().getString(
                                        getResources().getIdentifier("@string/select_account", "base-strings",
                                                getApplicationContext().getPackageName()))) ) {
                            // A true result means the READ_CONTACTS request has just been issued;
                            // the picker is opened later from onRequestPermissionsResult under the
                            // same code 24606.
                            if ( checkPermissionReadContacts(24606) ) return;
                            getAccountPickerConnexion();
                        } else {
                            myPrefDriveAccountConnexion = String.valueOf(mySpinnerPrefDriveAccountsConnexion.getSelectedItem().toString()  );
                            getConnexionAndSharedAccountsIds(myPrefDriveAccountConnexion);
                        }
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Recuperation des comptes associes
     * @param accountName : correspond à (pref)myPrefDriveAccountConnexion compte associé au compte de connexion
     */
    public void getConnexionAndSharedAccountsIds(String accountName) {
        entry_log("");
        // Changing the connexion account clears all six shared-account slots and their directory
        // ids, in the preferences and in the static fields alike, because those ids were fetched
        // for the previous account.
        SettingsActivity.myPrefDriveAccountConnexion = accountName;

        mySpinnerPrefDriveAccountsShared = (Spinner) findViewById(com.syrorio.team.R.id.spinnerPrefDriveAccountsShared);

        myLinearPrefSpinnerShareDrive__ = (LinearLayout) findViewById(com.syrorio.team.R.id.llPrefSpinnerShareDrive);
        myLinearPrefMailShareDrive_____ = (LinearLayout) findViewById(com.syrorio.team.R.id.llPrefMailShareDrive);
        myViewLigneShareDrive__________ = findViewById(com.syrorio.team.R.id.viewLigneShareDrive);

        initListeDriveAccountsConnexion(c_do_display_error_message);
        initSpinnersDriveAccountsConnexion();
        int selectedPosition = 0;
        if ( ! myPrefDriveAccountConnexion.equals("") ) {
            selectedPosition = myListeDriveAccountsConnexion.indexOf(myPrefDriveAccountConnexion);
        }
        // myPrefDriveAccountConnexion is already updated above, so any item-selected callback this
        // selection triggers sees the same name and returns without treating it as a change.
        mySpinnerPrefDriveAccountsConnexion.setSelection(selectedPosition);

        // The preferences are fetched only if no earlier step has loaded them.
        if (myPreferences == null) myPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        SharedPreferences.Editor editor = myPreferences.edit();
        editor.putString("prefDriveAccountConnexion", myPrefDriveAccountConnexion);
        editor.putString("prefDirectoryIdConnexion", "");
        editor.putString("prefDriveAccountShared_00", "");
        editor.putString("prefDriveAccountShared_01", "");
        editor.putString("prefDriveAccountShared_02", "");
        editor.putString("prefDriveAccountShared_03", "");
        editor.putString("prefDriveAccountShared_04", "");
        editor.putString("prefDriveAccountShared_05", "");
        editor.putString("prefDirectoryIdShared__00", "");
        editor.putString("prefDirectoryIdShared__01", "");
        editor.putString("prefDirectoryIdShared__02", "");
        editor.putString("prefDirectoryIdShared__03", "");
        editor.putString("prefDirectoryIdShared__04", "");
        editor.putString("prefDirectoryIdShared__05", "");
        // commit() writes synchronously, so the cleared values are stored before the Drive
        // connection starts below.
        editor.commit();
        myPrefDirectoryIdConnexion = "";
        myPrefDriveAccountShared_00 = "";
        myPrefDriveAccountShared_01 = "";
        myPrefDriveAccountShared_02 = "";
        myPrefDriveAccountShared_03 = "";
        myPrefDriveAccountShared_04 = "";
        myPrefDriveAccountShared_05 = "";
        myPrefDirectoryIdShared__00 = "";
        myPrefDirectoryIdShared__01 = "";
        myPrefDirectoryIdShared__02 = "";
        myPrefDirectoryIdShared__03 = "";
        myPrefDirectoryIdShared__04 = "";
        myPrefDirectoryIdShared__05 = "";
        if (myEditPrefSelectedSharedDrive__ == null) {
            myEditPrefSelectedSharedDrive__ = (EditText) findViewById(com.syrorio.team.R.id.editPrefSelectedSharedDrive);
        }
        myEditPrefSelectedSharedDrive__.setText("");
        afficherMasquerDriveLines();

        // With no connexion account there is nothing to query on Drive; only the shared-account
        // list and spinner are rebuilt.
        if (myPrefDriveAccountConnexion.equals("")) {
            refreshListeDriveAccountsShared();
            initSpinnersDriveAccountsShared();
            return;
        } else {
            // If the permission request is issued here, the Drive connection resumes in
            // onRequestPermissionsResult under code 24603, which repeats the progress popup and
            // the connect call.
            if ( checkPermissionReadContacts(24603) ) return;
        }
        displayPopupProgressBar(getResources().getString(
                                getResources().getIdentifier("@string/info_connexion_drive", "base-strings",
                                        myBaseContext.getPackageName())), "progbar_circ");
        if (!RESTv2.init(this)) return;
        // The result of the LISTE_REP request comes back through the RESTv2.ConnectCBs callbacks
        // this activity implements.
        RESTv2.connect("LISTE_REP", "", null, null);
    }

    /**
     * Mots cle : onRequestPermissionsResult
     * Permet de rappeler la fonction appelante si autorisation = true
     */
    @Override
    public Boolean checkPermissionWriteExternalStorage(int requestCodeAppelant) {
        entry_log("");
        int requestCodePermission = requestCodeAppelant;
        int accessCoarseLocationPermission;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            accessCoarseLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (accessCoarseLocationPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        requestCodePermission);
                return true;
            }
        }
        return false;
    }

    @Override
    public Boolean checkPermissionReadContacts(int requestCodeAppelant) {
        entry_log("");
        int requestCodePermission = requestCodeAppelant;
        int readContactsPermission;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            readContactsPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
            if (readContactsPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        this, new String[] {Manifest.permission.READ_CONTACTS},
                        requestCodePermission);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        entry_log("");
        if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            switch (requestCode) {
                case 24603:
                    displayPopupProgressBar(getResources().getString(
                            getResources().getIdentifier("@string/info_connexion_drive", "base-strings",
                                    myBaseContext.getPackageName())), "progbar_circ");
                    if (!RESTv2.init(this)) return;
                    RESTv2.connect("LISTE_REP", "", null, null);
                    break;
                case 24606:
                    getAccountPickerConnexion();
                    break;
                case 24608:
                    executeLocalSave();
                    break;
                case 24609:
                    executeLocalRestore();
                    break;
                case 24604:
                case 24610:
                    displayPopupProgressBar(getResources().getString(
                            getResources().getIdentifier("@string/prefTextTitreSynchroDrive", "base-strings",
                                    myBaseContext.getPackageName())), "progbar_circ");
                    if (!RESTv2.init(this)) return;
                    RESTv2.connect("SYNCHRO", "", null, null);
                    break;
            }
        } else if ((requestCode == 24601) || (requestCode == 24605)) {
            mySpinnerPrefDriveAccountsConnexion.setSelection(0);
            myPrefDriveAccountConnexion = "";
            getConnexionAndSharedAccountsIds(myPrefDriveAccountConnexion);
        }
    }

    /**
     * Static, so it reaches the activity only through static fields and myBaseContext. Only shared
     * slot 00 is written here, in the static fields and in the preferences.
     */
    public static void addListenerOnSpinnerItemSelectionDriveAccountsShared() {
        entry_log("");
            mySpinnerPrefDriveAccountsShared.setOnItemSelectedListener(new CustomOnItemSelectedListener()
            {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long arg3)
            {
                entry_log("");
                Boolean accountChange = false;
                if (parent.getItemAtPosition(pos) != null) {
                    String myPrefDriveAccountShared_00_old = myPrefDriveAccountShared_00;
                    mySharedDriveAccounts_new = mySpinnerPrefDriveAccountsShared.getSelectedItem().toString();
                    if ((myPrefDriveAccountShared_00.equals("")) &&
                        (mySpinnerPrefDriveAccountsShared.getSelectedItemPosition() == 0)) accountChange = false;
                    else if (mySpinnerPrefDriveAccountsShared.getSelectedItemPosition() == 0) accountChange = true;
                    else if (!mySharedDriveAccounts_new.equals(myPrefDriveAccountShared_00_old)) accountChange = true;
                    if ( !accountChange ) return;
                    // A shared account can only be chosen once a connexion account exists;
                    // clearing to position 0 is allowed without one.
                    if ( mySpinnerPrefDriveAccountsShared.getSelectedItemPosition() != 0 ) {
                        if (myPrefDriveAccountConnexion.equals("")) {
                            CharSequence text = myBaseContext.getResources().getString(
                                    myBaseContext.getResources().getIdentifier("@string/info_choose_connexion_drive_account", "base-strings", myBaseContext.getPackageName()));
                            int duration = Toast.LENGTH_SHORT;
                            Toast toast = Toast.makeText(myBaseContext, text, duration);
                            toast.show();
                            // Nothing is saved when no connexion account exists; the toast is the
                            // only feedback.
                            return;
                        }
                    }
                    // Uses myBaseContext because this static listener has no activity instance to
                    // take a context from.
                    myPreferences = PreferenceManager.getDefaultSharedPreferences(myBaseContext);
                    SharedPreferences.Editor editor = myPreferences.edit();
                    int selectedPosition = mySpinnerPrefDriveAccountsShared.getSelectedItemPosition();
                    if (selectedPosition == 0) {
                        myPrefDriveAccountShared_00 = "";
                        myPrefDirectoryIdShared__00 = "";
                    } else {
                        myPrefDriveAccountShared_00 = String.valueOf(mySpinnerPrefDriveAccountsShared.getSelectedItem().toString()  );
                        // myListeDriveDirectIdShared is read at the spinner's position, so it must
                        // stay in the same order as the spinner entries.
                        myPrefDirectoryIdShared__00 = myListeDriveDirectIdShared.get(selectedPosition).toString();
                    }
                    editor.putString( "prefDriveAccountShared_00", myPrefDriveAccountShared_00);
                    editor.putString( "prefDirectoryIdShared__00", myPrefDirectoryIdShared__00);
                    editor.commit();
                    afficherMasquerDriveLines();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * The position and the code are both saved as strings. The code is looked up in
     * listFiltreParDefautCode at the spinner position, so that list must follow the spinner order.
     */
    public void addListenerOnSpinnerItemSelectionOptionParDefautFiltre() {
        entry_log("");
        mySpinnerPrefFiltreParDefaut.setOnItemSelectedListener(new CustomOnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
            {
                entry_log("");
                if (parent.getItemAtPosition(pos) != null) {
                    myPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                    SharedPreferences.Editor editor = myPreferences.edit();
                    myPrefFiltreParDefautPos = String.valueOf(mySpinnerPrefFiltreParDefaut.getSelectedItemPosition());
                    myPrefFiltreParDefautCode = listFiltreParDefautCode.get(Integer.valueOf(myPrefFiltreParDefautPos));
                    editor.putString( "prefDisplayFiltreParDefautPos", myPrefFiltreParDefautPos);
                    editor.putString( "prefDisplayFiltreParDefautCode", myPrefFiltreParDefautCode);
                    editor.commit();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Same pattern as the filter spinner: the position and the code from listTriParDefautCode are
     * saved, and that list must follow the spinner order.
     */
    public void addListenerOnSpinnerItemSelectionOptionParDefautTri() {
        entry_log("");
        mySpinnerPrefTriParDefaut.setOnItemSelectedListener(new CustomOnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
            {
                entry_log("");
                if (parent.getItemAtPosition(pos) != null) {
                    myPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                    SharedPreferences.Editor editor = myPreferences.edit();
                    myPrefTriParDefautPos = String.valueOf(mySpinnerPrefTriParDefaut.getSelectedItemPosition());
                    myPrefTriParDefautCode = listTriParDefautCode.get(Integer.valueOf(myPrefTriParDefautPos));
                    editor.putString( "prefDisplayTriParDefautPos", myPrefTriParDefautPos);
                    editor.putString( "prefDisplayTriParDefautCode", myPrefTriParDefautCode);
                    editor.commit();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * The chosen colour is applied at once to the toolbar, the action bar and the status bar. The
     * position is then saved as a string and the colour as an int. The texts and spinners are
     * rebuilt afterwards so they match the new colour.
     */
    public void addListenerOnSpinnerItemSelectionCouleurBarreAction() {
        entry_log("");
            mySpinnerPrefCouleurBarreAction_____.setOnItemSelectedListener(new CustomOnItemSelectedListenerColor(getBaseContext())
            {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
            {
                entry_log("");
                if (parent.getItemAtPosition(pos) != null) {
                        // The position is reread from the spinner rather than taken from the
                        // callback argument.
                        pos = mySpinnerPrefCouleurBarreAction_____.getSelectedItemPosition();
                        myColorHere = myColorsSpinner.get(pos).getColor();
                        // The toolbar is set as the support action bar again before its background
                        // is changed.
                        myToolbar = (Toolbar) findViewById(com.syrorio.team.R.id.toolbar);
                        myToolbar.setTitle(getResources().getIdentifier("@string/pdt_name", "base-strings", getPackageName()));
                        setSupportActionBar(myToolbar);
                        myActionBar = getSupportActionBar();
                        myActionBar.setBackgroundDrawable(new ColorDrawable(myColorHere));
                        setStatusBarColor(myColorHere);
                        myPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                        SharedPreferences.Editor editor = myPreferences.edit();
                        editor.putString("prefDisplayCouleurBarreActionPos", String.valueOf(pos));
                        myColorHere = myColorsSpinner.get(pos).getColor();
                        editor.putInt("prefDisplayCouleurBarreActionCode", myColorHere);
                        editor.commit();
                        initTranslatedTexts(myPrefDisplayCodeCouleurPolice, c_do_setTaillePolice, c_do_setItalics);
                        initSpinners();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Only saves the in-stock list colour, as its position string and its int colour; nothing is
     * redrawn here.
     */
    public void addListenerOnSpinnerItemSelectionCouleurListeEnStock() {
        entry_log("");
        mySpinnerPrefCouleurListeEnStock____.setOnItemSelectedListener(new CustomOnItemSelectedListenerColor(getBaseContext())
            {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
            {
                if (parent.getItemAtPosition(pos) != null) {
                        myPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                        SharedPreferences.Editor editor = myPreferences.edit();
                        editor.putString("prefDisplayCouleurListeEnStockPos", String.valueOf(mySpinnerPrefCouleurListeEnStock____.getSelectedItemPosition()));
                        myColorHere = myColorsSpinner.get(mySpinnerPrefCouleurListeEnStock____.getSelectedItemPosition()).getColor();
                        editor.putInt("prefDisplayCouleurListeEnStockCode", myColorHere);
                        editor.commit();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Only saves the basket list colour, as its position string and its int colour; nothing is
     * redrawn here.
     */
    public void addListenerOnSpinnerItemSelectionCouleurListePanier() {
        entry_log("");
        mySpinnerPrefCouleurListePanier_____.setOnItemSelectedListener(new CustomOnItemSelectedListenerColor(getBaseContext())
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
            {
                if (parent.getItemAtPosition(pos) != null) {
                        myPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                        SharedPreferences.Editor editor = myPreferences.edit();
                        editor.putString("prefDisplayCouleurListePanierPos", String.valueOf(mySpinnerPrefCouleurListePanier_____.getSelectedItemPosition()));
                        myColorHere = myColorsSpinner.get(mySpinnerPrefCouleurListePanier_____.getSelectedItemPosition()).getColor();
                        editor.putInt("prefDisplayCouleurListePanierCode", myColorHere);
                        editor.commit();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Only saves the alerts list colour, as its position string and its int colour; nothing is
     * redrawn here.
     */
    public void addListenerOnSpinnerItemSelectionCouleurListeAlertes() {
        entry_log("");
        mySpinnerPrefCouleurListeAlertes____.setOnItemSelectedListener(new CustomOnItemSelectedListenerColor(getBaseContext())
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
            {
                if (parent.getItemAtPosition(pos) != null) {
                        myPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                        SharedPreferences.Editor editor = myPreferences.edit();
                        editor.putString("prefDisplayCouleurListeAlertesPos", String.valueOf(mySpinnerPrefCouleurListeAlertes____.getSelectedItemPosition()));
                        myColorHere = myColorsSpinner.get(mySpinnerPrefCouleurListeAlertes____.getSelectedItemPosition()).getColor();
                        editor.putInt("prefDisplayCouleurListeAlertesCode", myColorHere);
                        editor.commit();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

}
