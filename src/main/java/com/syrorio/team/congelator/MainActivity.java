/*
 * Launch screen: it shows the app name and a version label built from app_version and a fixed
 * version code, styles them from the stored font preferences, and then hands over at once to
 * BaseFragmentsSliderActivity through callSliderActivity. When startup sync is enabled and a Drive
 * account is set, it starts a RESTv2 connection instead, and the list intent travels with that
 * connection into onConnOK or onConnFail. The buttons and the options menu go through the
 * translation-help switch: when it is on, the clicked button name is stored in
 * myClickedBtnForTranslation and getTextTranslation runs, and callNextScreen later reads that name
 * to open the screen. A result coming back from a started activity finishes this one.
 */
package com.syrorio.team.congelator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.syrorio.team.R;
import com.google.android.gms.ads.MobileAds;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAuthIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

/**
 * onConnOK and onConnFail below implement RESTv2.ConnectCBs, the two outcomes of the connection
 * started in lancerSynchroDrive.
 */
public class MainActivity
		extends BaseActivity
		implements ConstantesInterface
		, ConstantesBDDInterface
		, RESTv2.ConnectCBs {

	private static final int REQ_ACCPICK = 1;
	private static final int REQ_CONNECT = 2;
	/**
	 * Static, so every MainActivity instance shares it; onConnOK sets it back to false.
	 */
	private static boolean		mBusy = false;

	/** Widget à l'origine du lancement (vide pour un lancement normal) */
	private String myWidgetCalling = "";

	/** Cet objet est utilise pour memorisé les valeurs globales de l'appli */
	private MyApplicationContext myAppSave = null;

	/** Tache asynchrone de synchro du Drive */
	private SynchroDriveTacheAsynchrone mySynchroDriveTacheAsynchrone = null;

	/**
	 * Request code for startActivityForResult on Settings; onActivityResult does not look at it.
	 */
	private int code_retour = 0;

	/** Layout de la page */
	private LinearLayout myLinearLayoutFondMain = null;

	// ================================================================================ //
	// ================================================================================ //

	@SuppressWarnings("ConstantConditions")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		entry_log("");
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		boolean exit = intent.getBooleanExtra("exitApplication", false);
		// A launch carrying exitApplication=true finishes straight away, before any layout, ads or
		// preference work.
		if (exit) {
			entry_log("MainActivity Oncreate FINISH");
			finish();
		}
		else {

			MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

			// Must come before the findViewById calls below, which look up views in this layout.
			setContentView(R.layout.activity_1_main);

			// Loaded here only when the inherited field has not been set already.
			if (myPreferences == null) {
				myPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			}

			int versionCode = 106;

			// versionName
			String myVersion = "";
			// Version label: the first character of app_version (dropped when it is '0'), then the
			// first digit of versionCode, a dot and its next two digits; with versionCode 106 and
			// an app_version starting with '2' this gives "21.06", and with one starting with '0'
			// it gives "1.06".
			String myVersionName = getString(getResources().getIdentifier("@string/app_version", "base-strings", getPackageName()));
			String mySousVersion = myVersionName.substring(0, 1);
			if (!mySousVersion.equals("0")) {
				myVersion = myVersion + mySousVersion;
			}
			mySousVersion = String.valueOf(versionCode).substring(0, 1);
			myVersion = myVersion + mySousVersion;
			// substring(1, 3) needs versionCode to have at least three digits, and the
			// substring(0, 1) above needs a non-empty app_version, or a
			// StringIndexOutOfBoundsException is thrown.
			mySousVersion = String.valueOf(versionCode).substring(1, 3);
			myVersion = myVersion + "." + mySousVersion;


			// Les boutons permettant d'afficher le nom de l'appli ne fonctionnent pas. Ils ne servent
			// qu'à afficher le nom de l'appli et la version.
			Button btnAppName = (Button) findViewById(R.id.btnAppName);
			Button btnAppLoading = (Button) findViewById(R.id.btnAppLoading);
			Button btnAppVersion = (Button) findViewById(R.id.btnAppVersion);

			btnAppVersion.setText(myVersion);

			// récuperation de la police de caractères du Shared Preferences
			myPrefTaillePolice = myPreferences.getFloat("prefDisplayTaillePolice", c_floatZero);
			myPrefFontPos = myPreferences.getString("prefDisplayFontPos", "0");
			myPrefThemePos = myPreferences.getString("prefDisplayThemePos", "0");

			// A stored size equal to c_floatZero means no size preference, so the layout sizes
			// stay; otherwise the name is 6sp larger and the loading text 3sp smaller than the
			// chosen size, e.g. 14 gives 20, 14 and 11.
			if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
				btnAppName.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice + 6);
				btnAppVersion.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
				btnAppLoading.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice - 3);
			}

			if (myCommonClass == null) {
				myCommonClass = new ACommonClass();
			}
			// The typeface comes from the stored font position; the name and version use the
			// normal style and the loading text uses italic.
			myCustomFont = myCommonClass.setCustomFont(getBaseContext(), myPrefFontPos);
			myTextStyle = Typeface.NORMAL;
			btnAppName.setTypeface(myCustomFont, myTextStyle);
			btnAppVersion.setTypeface(myCustomFont, myTextStyle);
			myTextStyle = Typeface.ITALIC;
			btnAppLoading.setTypeface(myCustomFont, myTextStyle);

			// Both values are reset to 0 before the list screen is opened.
			setPrefIdProduitEnCours(0);
			setPrefFirstVisiblePosition(0);

			// - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - //

			myPrefActiverSynchroAuDemarrage = myPreferences.getBoolean("prefActiverSynchroAuDemarrage", false);

			// onCreate ends here: either the list screen starts and this activity finishes, or a
			// Drive sync starts and its callbacks take over.
			callSliderActivity();

		}
	}

	// ================================================================================ //
	// ================================================================================ //

	/**
	 * Lance la synchronisation automatique avec le Drive si un compte est configuré.
	 *
	 * @param context
	 *        The application <code>Context</code>
	 * @param intent
	 *        The Intent to start once the synchronization is done.
	 * @return
	 *        <code>true</code> if the synchronization was started, else <code>false</code>.
	 */
	public Boolean lancerSynchroDrive(Context context, Intent intent) {
		entry_log("");

		// An empty account preference means no Drive account is set, so no sync is tried and the
		// caller opens the next screen itself.
		if (myPrefDriveAccountConnexion.equals("")) {
			return false;
		}

		// A failed RESTv2 initialisation also returns false, so callSliderActivity falls back to
		// opening the list directly.
		if (!RESTv2.init(this)) {
			return false;
		}

		// The connection is asynchronous: its outcome arrives in onConnOK with action
		// SYNCHRO_AUTO_IN, or in onConnFail, and both receive this intent.
		RESTv2.connect("SYNCHRO_AUTO_IN", "", context, intent);

		return true;
	}

	/**
	 * Conditions d'appel de l'écran suivant.
	 * @param view
	 */
	@Override
	public void callNextScreen(View view) {
		entry_log("");

		// The value is set by gererCourses, viewSettings or getComments just before the
		// translation help is shown; any other value opens nothing.
		switch (myClickedBtnForTranslation) {
			case "btnComments" :
				callScreenComments(view);
				break;
			case "btnSettings" :
				callScreenSettings();
				break;
			case "btnCourses" :
				callSliderActivity();
				break;
			case "btnExport" :
				callScreenExport();
				break;
		}
	}

	/** Lancement de l'affichage des listes */
	public void callSliderActivity() {
		entry_log("scan");

		// The shared state object comes from MyApplication and is fetched only once per activity
		// instance.
		if (myAppSave == null) {
			myAppSave = ((MyApplication)getApplicationContext()).getContext();
		}

		// The search flag and the refresh-already-called flag are cleared both in the inherited
		// fields and in the shared state, so the list screen starts with both false.
		mySearchActif = false;
		myAppSave.setSaveSearchActif(mySearchActif);

		entry_log("Appel refresh once : FALSE");
		myRefreshAlreadyCalledOnce = false;
		myAppSave.setSaveRefreshAlreadyCalledOnce(myRefreshAlreadyCalledOnce);

		Intent intentThisActivity = getIntent();
		Intent i = new Intent();
		Bundle b = new Bundle();

		if (intentThisActivity != null) {
			myWidgetCalling = intentThisActivity.getStringExtra("widgetCalling");
		}
		// A missing widgetCalling extra counts as a normal launch.
		if (myWidgetCalling == null) {
			myWidgetCalling = "";
		}

		// Normal launch: the sort falls back to viewByRayon and the filter to filtreTousProduits
		// when no default is stored, and the action bar colour preference is passed on.
		if (myWidgetCalling.equals("")) {
			if (myPrefTriParDefautCode.equals("")) {
				myPrefTriParDefautCode = "viewByRayon";
			}
			if (myPrefFiltreParDefautCode.equals("")) {
				myPrefFiltreParDefautCode = "filtreTousProduits";
			}
			myAppSave.setSaveCallingApp("");
			b.putString("widgetCalling", "");
			b.putString("actionTri", myPrefTriParDefautCode);
			b.putString("actionFiltre", myPrefFiltreParDefautCode);
			b.putInt("actionBarColor", myPrefDisplayCouleurBarreActionCode);
		}
		else {
			// Widget launch: the sort and filter come from the widget's own extras instead of the
			// stored defaults.
			i.setAction("widgetCourses");
			b.putString("widgetCalling", intentThisActivity.getStringExtra("widgetCalling"));
			b.putString("actionTri", intentThisActivity.getStringExtra("actionTri"));
			b.putString("actionFiltre", intentThisActivity.getStringExtra("actionFiltre"));
		}

		Intent intent = new Intent(this, BaseFragmentsSliderActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtras(b);

		Button btnLoading = (Button) findViewById(R.id.btnAppLoading);
		// Startup sync runs only for a normal launch with the preference on; once it has started,
		// the list is not opened here but left to the Drive callbacks through intent, and this
		// screen stays up showing the sync message.
		if (myWidgetCalling.equals("")
				&& myPrefActiverSynchroAuDemarrage) {
			Boolean ret = lancerSynchroDrive(myBaseContext, intent);
			if (ret) {
				btnLoading.setText(getString(getResources().getIdentifier("@string/info_synchroDriveInProgress", "base-strings", getPackageName())));
				btnLoading.setTextColor(getResources().getColor(R.color.Couleur_Principale_Textes_Sur_Blanc));
				return;
			}
		}

		// Otherwise the list opens at once and this launch screen finishes, so Back does not
		// return to it.
		btnLoading.setText(getString(getResources().getIdentifier("@string/loading", "base-strings", getPackageName())));

		startActivity(intent);
		finish();

	}

	/**
	 * Lancement de l'écran Export
	 */
	public void callScreenExport() {

		entry_log("");

	}

	/**
	 * Lancement de l'écran Paramètres
	 */
	public void callScreenSettings() {

		entry_log("");

		Intent intent = new Intent(this, SettingsActivity.class);
		startActivityForResult(intent, code_retour);

	}

	/**
	 * Lancement de l'écran des commentaires
	 * @param view
	 */
	public void callScreenComments(View view) {

		entry_log("");

		super.getComments(view);

	}

	/** Aiguillage en fonction du paramètrage d'appel de la traduction */
	public void gererCourses(View view) {
		entry_log("");

		// With translation help on, the click is recorded and the translation is shown first, and
		// callNextScreen opens the matching screen later; otherwise the screen opens directly.
		if (myPrefActiverHelpTranslation) {
			myClickedBtnForTranslation = "btnCourses";
			getTextTranslation(view);
		}
		else {
			callSliderActivity();
		}
	}

	/** Aiguillage en fonction du paramètrage d'appel de la traduction */
	public void viewSettings(View view) {
		entry_log("");

		// Same switch as gererCourses, recording btnSettings.
		if (myPrefActiverHelpTranslation) {
			myClickedBtnForTranslation = "btnSettings";
			getTextTranslation(view);
		}
		else {
			callScreenSettings();
		}
	}

	/** Aiguillage en fonction du paramètrage d'appel de la traduction */
	@Override
	public void getComments(View view) {
		entry_log("");

		// Same switch as gererCourses, recording btnComments.
		if (myPrefActiverHelpTranslation) {
			myClickedBtnForTranslation = "btnComments";
			getTextTranslation(view);
		}
		else {
			callScreenComments(view);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		entry_log("");

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_activity_actions, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		entry_log("");

		int id = item.getItemId();

		// The help item shows a toast with the screen density bucket and the pixel size, e.g.
		// "DENSITY HIGH (240) : Width = 720 / Height = 1280".
		if (id == R.id.action_help) {
			// HELP

			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			String myDensity = "";
			int densityDpi = getResources().getDisplayMetrics().densityDpi;

			// Only the low, medium, high and xhigh buckets are named; any other value, e.g. 480,
			// shows as "OTHER DENSITY (480)".
			switch (densityDpi) {
				case DisplayMetrics.DENSITY_LOW:
					myDensity = "DENSITY LOW (" + String.valueOf(DisplayMetrics.DENSITY_LOW) + ")";
					break;
				case DisplayMetrics.DENSITY_MEDIUM:
					myDensity = "DENSITY MEDIUM (" + String.valueOf(DisplayMetrics.DENSITY_MEDIUM) + ")";
					break;
				case DisplayMetrics.DENSITY_HIGH:
					myDensity = "DENSITY HIGH (" + String.valueOf(DisplayMetrics.DENSITY_HIGH) + ")";
					break;
				case DisplayMetrics.DENSITY_XHIGH:
					myDensity = "DENSITY XHIGH (" + String.valueOf(DisplayMetrics.DENSITY_XHIGH) + ")";
					break;
				default:
					myDensity = "OTHER DENSITY (" + String.valueOf(getResources().getDisplayMetrics().densityDpi) + ")";
					break;
			}

			myDensity = myDensity + " : Width = " + String.valueOf(dm.widthPixels) + " / Height = " + String.valueOf(dm.heightPixels);

			Toast.makeText(MainActivity.this, myDensity, Toast.LENGTH_LONG).show();

			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		entry_log("");

		// Any returned result, whatever its request and result codes, finishes this activity.
		finish();
	}

	@Override
	public void getTextTranslationFromLayout(View view) {

		entry_log("");

		super.getTextTranslationFromLayout(view);

	}

	@Override
	public void getTextTranslation(View view) {

		entry_log("");

		super.getTextTranslation(view);

	}

	@Override
	protected void applyMyPreferredColors() {

		entry_log("");

		super.applyMyPreferredColors();

	}

	/**
	 * Returns the text of ShopStore/ShopStoreErrorLog.txt on external storage: an empty string
	 * when the file does not exist, the exception text when it cannot be opened, and otherwise
	 * every line followed by a newline.
	 */
	public String getErrorFileContent() {
		entry_log("");

		String content = "";
		String openError = "";

		FileInputStream fIn = null;
		InputStreamReader isr = null;
		String myFilePath = Environment.getExternalStorageDirectory() + "/ShopStore";
		File parentFile = new File(myFilePath, "");
		File file = new File(parentFile, "ShopStoreErrorLog.txt");

		// vérification de l'existence du fichier
		if (!file.exists()) {
			return "";
		}

		try {
			openFileInput(file.getName()).close();
		}
		catch (Exception e) {
			e.printStackTrace();
			openError = e.toString();
		}

		try {
			fIn = new FileInputStream(file);
			// The bytes are decoded as ISO-8859-15, whatever the platform's default charset is.
			isr = new InputStreamReader(fIn, Charset.forName("ISO-8859-15"));
		}
		catch (Exception e) {
			e.printStackTrace();
			return e.toString();
		}

		BufferedReader bReader = new BufferedReader(isr);

		String line = "";
		try {
			line = bReader.readLine();
			// A read error ends the loop, and the lines read up to that point are still returned
			// after the reader is closed.
			while (line != null) {
				content += line + "\n";
				line = bReader.readLine();
			}
		}
		catch (IOException e) {
			Log.e("BROKEN", "Could not read file " + e.getMessage());
			e.toString();
		}

		// Closing the BufferedReader also closes isr and fIn; a failing close returns the
		// exception text in place of the content.
		if (bReader != null) {
			try {
				bReader.close();
				return content;
			}
			catch (IOException e) {
				e.printStackTrace();
				return e.toString();
			}
		}

		return "No file found";
	}

	// ================================================================================================================ //
	// ========================================================================= Interface GOOGLE_DRIVE

	@Override
	public void onConnOK(String action, String fileRemoteId, Context context, Intent intent) {

		entry_log("");

		// The connection has succeeded, so the busy flag is cleared before dispatching.
		mBusy = false;

		mySpinnerPrefDriveAccountsShared = (Spinner) findViewById(R.id.spinnerPrefDriveAccountsShared);

		// Each listing action is passed to SettingsActivity.a_driveListFiles under the same name,
		// except LISTE_REP, which is passed as CONNECT; SET_PERMISSION instead calls
		// RESTv2.insertPermission with the stored directory id and fileRemoteId; an unknown action
		// does nothing.
		switch (action) {
			case "LISTE_REP":
				SettingsActivity.a_driveListFiles(myPrefDriveAccountConnexion, "CONNECT", true, context, intent, null);
				break;
			case "SAVE":
				SettingsActivity.a_driveListFiles(myPrefDriveAccountConnexion, "SAVE", true, context, intent, null);
				break;
			case "RESTORE":
				SettingsActivity.a_driveListFiles(myPrefDriveAccountConnexion, "RESTORE", true, context, intent, null);
				break;
			case "SYNCHRO":
				SettingsActivity.a_driveListFiles(myPrefDriveAccountConnexion, "SYNCHRO", true, context, intent, null);
				break;
			case "SYNCHRO_AUTO_IN":
				SettingsActivity.a_driveListFiles(myPrefDriveAccountConnexion, "SYNCHRO_AUTO_IN", true, context, intent, null);
				break;
			case "SYNCHRO_AUTO_OUT":
				SettingsActivity.a_driveListFiles(myPrefDriveAccountConnexion, "SYNCHRO_AUTO_OUT", true, context, intent, null);
				break;
			case "widgetSynchro":
				SettingsActivity.a_driveListFiles(myPrefDriveAccountConnexion, "widgetSynchro", true, context, intent, null);
				break;
			case "VERIF_SHARED":
				SettingsActivity.a_driveListFiles(myPrefDriveAccountConnexion, "VERIF_SHARED", true, context, intent, null);
				break;
			case "SET_PERMISSION":
				RESTv2.insertPermission(myPrefDirectoryIdConnexion, fileRemoteId);
				break;
		}

	}

	@Override
	public void onConnFail(Exception exception, Context context, Intent intent) {

		entry_log("");

		// Any progress dialog still on screen is cancelled first, so it does not stay up after the
		// failure.
		if (myProgressBarDialog != null && myProgressBarDialog.isShowing()) {
			myProgressBarDialog.cancel();
		}

		// A null exception and any type not listed show err_auth_dono; a GoogleAuthIOException
		// shows its message, or err_auth_sha when it has none; a UserRecoverableAuthIOException
		// shows nothing, and it must be tested first because it is a subclass of
		// GoogleAuthIOException.
		if (exception == null) {
			if (this != null) {
				Toast.makeText(this, "connFail Main Activity - UNSPECD 1 : " + getResources().getString(getResources().getIdentifier("@string/err_auth_dono", "base-strings", getPackageName())), Toast.LENGTH_SHORT).show();
			}
		}
		else if (exception instanceof UserRecoverableAuthIOException) {

		}
		else if (exception instanceof GoogleAuthIOException) {

			if (exception.getMessage() != null) {
				if (this != null) {
					Toast.makeText(this, "connFail Main Activity : " + exception.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
			else {
				if (this != null) {
					Toast.makeText(this, "connFail Main Activity - SHA1 : " + getResources().getString(getResources().getIdentifier("@string/err_auth_sha", "base-strings", getPackageName())), Toast.LENGTH_SHORT).show();
				}
			}

		}
		else {
			if (this != null) {
				Toast.makeText(this, "connFail Main Activity - UNSPECD 2 : " + getResources().getString(getResources().getIdentifier("@string/err_auth_dono", "base-strings", getPackageName())), Toast.LENGTH_SHORT).show();
			}
		}
		// The pending next screen, such as the list intent built in callSliderActivity, still
		// starts after a failure, so the launch does not stop on the loading screen; the added
		// flags clear the current task before it opens.
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			if (this != null) {
				startActivity(intent);
			}
		}

	}
}
