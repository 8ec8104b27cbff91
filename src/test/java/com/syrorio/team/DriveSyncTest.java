package com.syrorio.team;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.ByteArrayContent;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.ParentReference;
import com.google.api.services.drive.model.Permission;
import com.syrorio.team.blistes.ItemGeneric;
import com.syrorio.team.congelator.BaseFragmentsSliderActivity;
import com.syrorio.team.congelator.MainActivity;
import com.syrorio.team.congelator.SettingsActivity;
import com.syrorio.team.stubs.LocalServers;
import com.syrorio.team.widget.MainWidgetSearchPanier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Google Drive jobs against the loopback Drive server, with two Google accounts. */
public class DriveSyncTest extends AppTest {

    private static final String A = "a@gmail.com";
    private static final String B = "b@gmail.com";
    private static final String FOLDER_MIME = "application/vnd.google-apps.folder";
    private static final String OLD_EXPORT = "ShopStore_by_20240101_120000.csv";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private int port;

    @Before
    public void startDrive() throws IOException {
        port = LocalServers.start(0, tmp.newFolder("drive"));
        prefs().edit().putString("prefDriveRootUrl", "http://127.0.0.1:" + port + "/").commit();
        // the phone holds both Google accounts; the account picker offers them
        for (String account : new String[] {A, B}) {
            Shadows.shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account(account, "com.google"));
        }
    }

    @After
    public void stopDrive() {
        LocalServers.stop(port);
    }

    /** Picking an account makes its folder and lists the folders shared with it; position 0 disconnects. */
    @Test
    public void connectingAnAccountMakesItsFolderAndListsTheFoldersSharedWithIt() throws IOException {
        String folderOfB = folder(B);
        drive(B).permissions().insert(folderOfB, new Permission().setValue(A).setType("user").setRole("writer")).execute();
        SettingsActivity settings = openSettings(startMain());

        pickAccount(settings, A);

        List<File> folders = list(A, "'" + A + "' in owners and mimeType = '" + FOLDER_MIME + "'");
        assertEquals(1, folders.size());
        assertEquals("ShopStore_by_" + A, folders.get(0).getTitle());
        assertEquals(A, pref("prefDriveAccountConnexion"));
        assertEquals(folders.get(0).getId(), pref("prefDirectoryIdConnexion"));
        Spinner shared = settings.findViewById(R.id.spinnerPrefDriveAccountsShared);
        assertEquals(2, shared.getCount());
        assertEquals(B, shared.getItemAtPosition(1));

        Spinner accounts = settings.findViewById(R.id.spinnerPrefDriveAccountsConnexion);
        accounts.setSelection(0);
        idle();
        assertEquals("", pref("prefDriveAccountConnexion"));
        assertEquals("", pref("prefDirectoryIdConnexion"));
        assertEquals("", pref("prefDriveAccountShared_01"));

        // connecting again finds the folder made the first time
        pickAccount(settings, A);
        assertEquals(folders.get(0).getId(), pref("prefDirectoryIdConnexion"));
        assertEquals(1, list(A, "'" + A + "' in owners and mimeType = '" + FOLDER_MIME + "'").size());
    }

    /** B invites A to its folder; A then sees it as shared, chooses it and saves into it. */
    @Test
    public void anInvitedAccountUsesTheSharedFolder() throws IOException {
        String folderOfB = connected(B);
        addProduit("Riz", 2);
        addProduit("Lait", 1);
        SettingsActivity settings = openSettings(startMain());

        click(settings.findViewById(R.id.tvPrefTextMailShareDrive));
        AlertDialog invite = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) Shadows.shadowOf(invite).getView()).setText(A);
        invite.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> drive(A, "not 'me' in owners").size() == 1);
        assertEquals(folderOfB, drive(A, "not 'me' in owners").get(0).getId());

        pickAccount(settings, A);
        Spinner shared = settings.findViewById(R.id.spinnerPrefDriveAccountsShared);
        assertEquals(B, shared.getItemAtPosition(1));
        shared.setSelection(1);
        idle();
        assertEquals(B, pref("prefDriveAccountShared_00"));
        assertEquals(folderOfB, pref("prefDirectoryIdShared__00"));

        click(settings.findViewById(R.id.linearPrefSaveDbDrive));
        waitForProgressPopup();
        List<File> exports = list(B, "'" + folderOfB + "' in parents");
        assertEquals(1, exports.size());
        assertTrue(content(B, exports.get(0)).contains("Lait"));
    }

    /** Save: the old exports in the folder are trashed and one new export of the products is uploaded. */
    @Test
    public void saveReplacesTheOldExportsByOne() throws IOException {
        String folderOfA = connected(A);
        for (String day : new String[] {"20240101", "20240102", "20240103"}) {
            upload(A, folderOfA, "ShopStore_by_" + day + "_120000.csv", export(row("Beurre", 1, day + "120000")));
        }
        addProduit("Riz", 2);
        addProduit("Lait", 1);
        SettingsActivity settings = openSettings(startMain());

        click(settings.findViewById(R.id.linearPrefSaveDbDrive));
        waitForProgressPopup();

        List<File> exports = list(A, "'" + folderOfA + "' in parents");
        assertEquals(1, exports.size());
        String title = exports.get(0).getTitle();
        assertTrue(title, title.matches("ShopStore_by_\\d{8}_\\d{6}\\.csv"));
        assertEquals(title.substring(13, 21) + title.substring(22, 28), pref("prefLastSynchro"));
        String csv = content(A, exports.get(0));
        assertTrue(csv.contains("Riz") && csv.contains("Lait") && !csv.contains("Beurre"));
    }

    /** Restore: the products become those of the export on Drive (FULL import). */
    @Test
    public void restoreReplacesTheProductsByThoseOfTheExport() throws IOException {
        String folderOfA = connected(A);
        upload(A, folderOfA, OLD_EXPORT, export(row("Pâtes", 3, "20240101120000"), row("Beurre", 1, "20240101120000")));
        addProduit("Riz", 2);
        SettingsActivity settings = openSettings(startMain());

        click(settings.findViewById(R.id.linearPrefRestoreDbDrive));
        waitForProgressPopup();

        assertEquals("Beurre,Pâtes", produits());
        assertEquals("3", value("select QTE_PRODUIT from table_produits where NOM_PRODUIT = ?", "Pâtes"));

        // a storage place and a category of the user's own come back too, with their products
        putInUserLabels("Pâtes");
        click(settings.findViewById(R.id.linearPrefSaveDbDrive));
        waitForProgressPopup();
        click(settings.findViewById(R.id.linearPrefRestoreDbDrive));
        waitForProgressPopup();
        assertEquals("Cave à vin|Apéritif", userLabelsOf("Pâtes"));
    }

    /** Synchronise (settings button): the export on Drive is merged in, trashed, and a new export uploaded. */
    @Test
    public void synchroniseMergesTheExportAndReplacesIt() throws IOException {
        String folderOfA = connected(A);
        upload(A, folderOfA, OLD_EXPORT, export(row("Beurre", 1, "20240101120000")));
        addProduit("Riz", 2);
        addProduit("Lait", 1);
        SettingsActivity settings = openSettings(startMain());

        // the first tap asks for the contacts permission; the job goes on once the user grants it
        click(settings.findViewById(R.id.linearPrefSynchroDrive));
        assertEquals(Manifest.permission.READ_CONTACTS, Shadows.shadowOf(settings).getLastRequestedPermission().requestedPermissions[0]);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        settings.onRequestPermissionsResult(24604, new String[] {Manifest.permission.READ_CONTACTS},
                new int[] {PackageManager.PERMISSION_GRANTED});
        waitForProgressPopup();

        assertEquals("Beurre,Lait,Riz", produits());
        List<File> exports = list(A, "'" + folderOfA + "' in parents");
        assertEquals(1, exports.size());
        assertEquals(exports.get(0).getTitle().substring(13, 21) + exports.get(0).getTitle().substring(22, 28), pref("prefLastSynchro"));
        assertTrue(content(A, exports.get(0)).contains("Beurre"));
    }

    /** Synchronise with several exports in the folder: the newest is merged, whatever order Drive keeps them in. */
    @Test
    public void synchroniseMergesTheNewestExport() throws Exception {
        String folderOfA = connected(A);
        upload(A, folderOfA, OLD_EXPORT, "");
        upload(A, folderOfA, OLD_EXPORT, "");
        // the export that Drive lists first is written first, so it becomes the older one
        List<File> exports = list(A, "'" + folderOfA + "' in parents");
        rewrite(A, exports.get(0), export(row("Beurre", 1, "20240101120000")));
        Thread.sleep(5); // Drive's times count milliseconds
        rewrite(A, exports.get(1), export(row("Pâtes", 3, "20240102120000")));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingsActivity settings = openSettings(startMain());

        click(settings.findViewById(R.id.linearPrefSynchroDrive));
        waitForProgressPopup();

        assertEquals("Pâtes", produits());
    }

    /** Synchronise when the downloaded export cannot be read: it stays on Drive beside a new export of the products. */
    @Test
    public void exportThatCannotBeReadStaysOnDrive() throws IOException {
        String folderOfA = connected(A);
        upload(A, folderOfA, OLD_EXPORT, export(row("Beurre", 1, "20240101120000")));
        addProduit("Riz", 2);
        // the download has no file to go to: a folder holds its name
        assertTrue(new java.io.File(Environment.getExternalStorageDirectory(), "ShopStore/ShopStore_by_Drive.csv").mkdirs());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingsActivity settings = openSettings(startMain());

        click(settings.findViewById(R.id.linearPrefSynchroDrive));
        waitFor(() -> drive(A, "'" + folderOfA + "' in parents").size() == 2);

        assertEquals("Riz", produits());
        List<File> exports = list(A, "'" + folderOfA + "' in parents and title = '" + OLD_EXPORT + "'");
        assertTrue(content(A, exports.get(0)).contains("Beurre"));
    }

    /** Widget: the widget's sync button synchronises without leaving a screen open. */
    @Test
    public void widgetSyncButtonSynchronises() throws IOException {
        String folderOfA = connected(A);
        upload(A, folderOfA, OLD_EXPORT, export(row("Beurre", 1, "20240101120000")));
        addProduit("Riz", 2);
        startMain();
        ShadowAppWidgetManager widgets = Shadows.shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        int widget = widgets.createWidget(MainWidgetSearchPanier.class, R.layout.widget_search_panier);

        widgets.getViewFor(widget).findViewById(R.id.actionSynchroDrive).performClick();
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
        waitFor(() -> {
            List<File> exports = drive(A, "'" + folderOfA + "' in parents");
            return exports.size() == 1 && !exports.get(0).getTitle().equals(OLD_EXPORT);
        });

        assertTrue(settings.isFinishing());
        assertEquals("Beurre,Riz", produits());
    }

    /** Pulling the stock list down synchronises and the list shows the merged products. */
    @Test
    public void pullingTheStockListDownSynchronises() throws Exception {
        String folderOfA = connected(A);
        upload(A, folderOfA, OLD_EXPORT, export(row("Beurre", 1, "20240101120000")));
        addProduit("Riz", 2);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BaseFragmentsSliderActivity slider = startMain();

        pullDown(slider.findViewById(R.id.swipe_refresh_produits));
        waitFor(() -> {
            List<File> exports = drive(A, "'" + folderOfA + "' in parents");
            return exports.size() == 1 && !exports.get(0).getTitle().equals(OLD_EXPORT);
        });

        assertEquals("Beurre,Riz", produits());
        assertTrue(stockList(slider).contains("Beurre"));
    }

    /** Once synchronisation at start is ticked, the next launch imports the export, replaces it, then opens the lists. */
    @Test
    public void launchSynchronisesThenOpensTheLists() throws IOException {
        String folderOfA = connected(A);
        upload(A, folderOfA, OLD_EXPORT, export(row("Beurre", 1, "20240101120000")));
        addProduit("Riz", 2);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        SettingsActivity settings = openSettings(startMain());
        click(settings.findViewById(R.id.boxPrefActiverSynchroAuDemarrage));
        assertTrue(prefs().getBoolean("prefActiverSynchroAuDemarrage", false));
        assertEquals("Riz", produits());

        launchAndWaitForTheLists();

        assertEquals("Beurre,Riz", produits());
        List<File> exports = list(A, "'" + folderOfA + "' in parents");
        assertEquals(1, exports.size());
        assertEquals(exports.get(0).getTitle().substring(13, 21) + exports.get(0).getTitle().substring(22, 28), pref("prefLastSynchro"));
    }

    /** An empty Drive (no folder, no export) or an unreachable server (onConnFail) still opens the lists. */
    @Test
    public void launchGoesOnWhenDriveHoldsNothingOrCannotBeReached() {
        prefs().edit().putString("prefDriveAccountConnexion", A).putString("prefDirectoryIdConnexion", "gone")
                .putBoolean("prefActiverSynchroAuDemarrage", true).commit();
        addProduit("Riz", 2);

        launchAndWaitForTheLists();

        LocalServers.stop(port);
        launchAndWaitForTheLists();
        assertEquals("connFail Main Activity - UNSPECD 1 : Google sign-in failed.", ShadowToast.getTextOfLatestToast());
    }

    /** Refusals: Drive buttons without an account, synchronisation at start without an account, invitation from a shared folder. */
    @Test
    public void driveButtonsRefuseWithoutAccountAndInvitationRefusedFromASharedFolder() throws IOException {
        SettingsActivity settings = openSettings(startMain());

        click(settings.findViewById(R.id.linearPrefSaveDbDrive));
        assertEquals("Please choose a Google Drive account first.", ShadowToast.getTextOfLatestToast());
        CheckBox synchroAtStart = settings.findViewById(R.id.boxPrefActiverSynchroAuDemarrage);
        click(synchroAtStart);
        assertFalse(synchroAtStart.isChecked());
        assertFalse(prefs().getBoolean("prefActiverSynchroAuDemarrage", true));
        assertEquals(0, drive(A, "title contains 'ShopStore_by_'").size());

        String folderOfB = folder(B);
        drive(B).permissions().insert(folderOfB, new Permission().setValue(A).setType("user").setRole("writer")).execute();
        pickAccount(settings, A);
        Spinner shared = settings.findViewById(R.id.spinnerPrefDriveAccountsShared);
        shared.setSelection(1);
        idle();
        click(settings.findViewById(R.id.tvPrefTextMailShareDrive));
        assertEquals("A shared folder can only be shared, not saved to.", ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------------------------------ helpers

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static String pref(String key) {
        return prefs().getString(key, "");
    }

    /** Names of the products in stock (not deleted), sorted. */
    private static String produits() {
        return value("select group_concat(NOM_PRODUIT) from (select NOM_PRODUIT from table_produits where IS_DELETED <> 'X' order by NOM_PRODUIT)");
    }

    /** The account as already connected on this phone: its folder exists on Drive and its id is stored. */
    private String connected(String account) throws IOException {
        String folderId = folder(account);
        prefs().edit().putString("prefDriveAccountConnexion", account).putString("prefDirectoryIdConnexion", folderId).commit();
        return folderId;
    }

    /** The Drive as the account sees it (the test's own client, to set up and read the server). */
    private Drive drive(String account) {
        return new Drive.Builder(new NetHttpTransport(), new GsonFactory(),
                GoogleAccountCredential.usingOAuth2(RuntimeEnvironment.getApplication(),
                        Collections.singletonList("https://www.googleapis.com/auth/drive"))
                        .setSelectedAccountName(account))
                .setRootUrl("http://127.0.0.1:" + port + "/").setApplicationName("test").build();
    }

    /** Files the account sees, not trashed, for a query (unchecked, for waiting). */
    private List<File> drive(String account, String q) {
        try {
            return list(account, q);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private List<File> list(String account, String q) throws IOException {
        return new ArrayList<>(drive(account).files().list().setQ(q + " and trashed = false").execute().getItems());
    }

    /** Makes the account's folder ShopStore_by_<account> and returns its id. */
    private String folder(String account) throws IOException {
        return drive(account).files().insert(new File().setTitle("ShopStore_by_" + account).setMimeType(FOLDER_MIME))
                .execute().getId();
    }

    /** Puts an export into a Drive folder, as another phone of the account would. */
    private void upload(String account, String folderId, String title, String csv) throws IOException {
        drive(account).files().insert(
                new File().setTitle(title).setMimeType("text/plain")
                        .setParents(Collections.singletonList(new ParentReference().setId(folderId))),
                new ByteArrayContent("text/plain", csv.getBytes("ISO-8859-15"))).execute();
    }

    private void rewrite(String account, File file, String csv) throws IOException {
        drive(account).files().update(file.getId(), new File(),
                new ByteArrayContent("text/plain", csv.getBytes("ISO-8859-15"))).execute();
    }

    private String content(String account, File file) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        drive(account).files().get(file.getId()).executeMediaAndDownloadTo(out);
        return new String(out.toByteArray(), "ISO-8859-15");
    }

    /** An export file with the columns of the app's export that a product row needs. */
    private static String export(String... rows) {
        return "NOM_PRODUIT;NOM_PRODUIT_OLD;BARCODE;IS_DELETED;UPDATE_DATE;UPDATE_TIME;UPDATE_DATE_TIME;QTE_PRODUIT\r\n"
                + String.join("\r\n", rows) + "\r\n";
    }

    private static String row(String nom, int qte, String dateTime) {
        return nom + ";" + nom + ";;;" + dateTime.substring(6, 8) + "." + dateTime.substring(4, 6) + "." + dateTime.substring(0, 4)
                + ";" + dateTime.substring(8, 10) + ":" + dateTime.substring(10, 12) + ":" + dateTime.substring(12, 14)
                + ";" + dateTime + ";" + qte;
    }

    /** Chooses "select an account" (last entry) in the account spinner and picks the account in the picker. */
    private static void pickAccount(SettingsActivity settings, String account) {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Spinner accounts = settings.findViewById(R.id.spinnerPrefDriveAccountsConnexion);
        accounts.setSelection(accounts.getCount() - 1);
        idle();
        ShadowActivity.IntentForResult picker = Shadows.shadowOf(settings).getNextStartedActivityForResult();
        giveResult(settings, picker.intent, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, account));
        waitForProgressPopup();
    }

    /** Starts the app from the launcher and waits until it opens the lists. */
    private static void launchAndWaitForTheLists() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitFor(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        follow(main, BaseFragmentsSliderActivity.class);
    }

    /** The user pulls the list down: the layout calls its refresh listener. */
    private static void pullDown(SwipeRefreshLayout swipe) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        idle();
    }

    /** Product names the stock page shows. */
    private static List<String> stockList(BaseFragmentsSliderActivity slider) {
        ExpandableListAdapter adapter = ((ExpandableListView) slider.findViewById(R.id.lvExpProduits)).getExpandableListAdapter();
        List<String> names = new ArrayList<>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                names.add(((ItemGeneric) adapter.getChild(g, c)).getNomProduit());
            }
        }
        return names;
    }

    /** Waits until the app closes its progress popup: the Drive job it shows has ended. */
    private static void waitForProgressPopup() {
        waitFor(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

}
