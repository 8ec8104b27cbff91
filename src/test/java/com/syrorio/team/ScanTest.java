/*
 * Robolectric tests of barcode scanning and of the Open Food Facts pages. Before each test a local
 * server is started on a new temporary directory, the prefOpenFoodFactsUrl preference is pointed
 * at it, camera permission is granted and two products are added; the server is stopped after each
 * test. A test feeds a code to the scanner view inside ScanActivity, then follows whatever it
 * starts: DetailProduitActivity, WebViewClientActivity or an AlertDialog. Because lookups answer
 * asynchronously, tests poll with waitFor instead of relying on a single idle.
 */
package com.syrorio.team;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.syrorio.team.congelator.BaseFragmentsSliderActivity;
import com.syrorio.team.congelator.DetailProduitActivity;
import com.syrorio.team.congelator.ScanActivity;
import com.syrorio.team.congelator.WebViewClientActivity;
import com.syrorio.team.stubs.LocalServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.nio.file.Files;

import me.dm7.barcodescanner.zbar.ZBarScannerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Scan a barcode (detail screen, main screen) and Open Food Facts pages, on the loopback server. */
public class ScanTest extends AppTest {
    /** Known to the server: 3000000000017 Pâtes, 3000000000024 Lait demi-écrémé. Unknown there: */
    private static final String INCONNU = "3000000000099";
    /**
     * The port returned by the server start is used both in the preference URL and to stop the
     * server.
     */
    private int port;

    @Before
    public void startServer() throws Exception {
        port = LocalServers.start(0, Files.createTempDirectory("off").toFile());
        // commit writes the preference synchronously, so it is in place before any screen reads
        // the server address.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("prefOpenFoodFactsUrl", "http://127.0.0.1:" + port).commit();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        addProduit("Nutella", 1);
        addProduit("Riz", 2);
    }

    @After
    public void stopServer() {
        LocalServers.stop(port);
    }

    /** On the detail of Nutella, scan a code the server knows: the field gets it, the name popup offers both names. */
    @Test
    public void scanOnDetailFillsTheBarcodeAndOffersTheOnlineName() {
        DetailProduitActivity detail = openProduit(startMain(), "Nutella");
        // "▤" is the scan button of the detail screen, found by its text.
        click(withText(detail, "▤"));
        // peek leaves the intent queued for follow, and the request is kept so its result can be
        // handed back later.
        Intent request = Shadows.shadowOf(detail).peekNextStartedActivityForResult().intent;
        assertEquals("appliDetailScan", request.getStringExtra("widgetCalling"));
        ScanActivity scan = follow(detail, ScanActivity.class);
        assertTrue(camera(scan).scan("3000000000024"));
        // After a code the server knows, the scan screen finishes itself.
        waitFor(scan::isFinishing);

        // The result comes back as RESULT_CANCELED with no data; the lines below show that the
        // field is filled all the same.
        giveResult(detail, request, Activity.RESULT_CANCELED, null);
        EditText barCode = detail.findViewById(R.id.editBarCode);
        waitFor(() -> barCode.getText().toString().equals("3000000000024"));
        AlertDialog names = ShadowAlertDialog.getLatestAlertDialog();
        // The name dialog lists the local name first and the online name second; item 0 keeps the
        // local name.
        assertEquals("Nutella", names.getListView().getAdapter().getItem(0));
        assertEquals("Lait demi-écrémé", names.getListView().getAdapter().getItem(1));
        Shadows.shadowOf(names).clickOnItem(0);
        idle();
        click(detail.findViewById(R.id.fabDetailSave));

        assertEquals("3000000000024", value("select BARCODE from table_produits where NOM_PRODUIT = ?", "Nutella"));
        // Saving stores the code on Nutella and creates no product under the online name.
        assertNull(value("select ID from table_produits where NOM_PRODUIT = ?", "Lait demi-écrémé"));
    }

    /** Without the camera permission the scan waits for it; granted it starts, refused nothing starts. */
    @Test
    public void scanOnDetailWaitsForTheCameraPermission() {
        // With the permission denied, the scan click has to ask for it instead of starting
        // ScanActivity.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        DetailProduitActivity detail = openProduit(startMain(), "Nutella");
        click(withText(detail, "▤"));
        assertEquals(Manifest.permission.CAMERA, Shadows.shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
        assertNull("only the permission question is shown", Shadows.shadowOf(detail).getNextStartedActivity().getComponent());

        String[] camera = {Manifest.permission.CAMERA};
        // A denied answer passed back through onRequestPermissionsResult starts nothing.
        detail.onRequestPermissionsResult(24611, camera, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(Shadows.shadowOf(detail).getNextStartedActivity());
        detail.onRequestPermissionsResult(24611, camera, new int[] {PackageManager.PERMISSION_GRANTED});
        // A granted answer starts ScanActivity with the same widgetCalling extra as a direct scan.
        assertEquals("appliDetailScan", follow(detail, ScanActivity.class).getIntent().getStringExtra("widgetCalling"));
    }

    /** The main screen's scan button with a code only the server knows: the product is created with its name and code. */
    @Test
    public void scanFromMainScreenCreatesTheProductWithTheOnlineName() {
        BaseFragmentsSliderActivity main = startMain();
        click(main.findViewById(R.id.fabProduitsScanBarCode));
        ScanActivity scan = follow(main, ScanActivity.class);
        assertTrue(camera(scan).scan("3000000000017"));
        // The lookup is asynchronous, so the test polls until the scan screen has started the
        // detail screen.
        waitFor(() -> Shadows.shadowOf(scan).peekNextStartedActivity() != null);
        Intent request = Shadows.shadowOf(scan).peekNextStartedActivityForResult().intent;
        DetailProduitActivity detail = follow(scan, DetailProduitActivity.class);
        // The new product's name field is filled from the server's answer.
        assertEquals("Pâtes", ((EditText) detail.findViewById(R.id.editNomProduit)).getText().toString());
        click(detail.findViewById(R.id.fabDetailSave));
        // Once the detail screen is saved and a cancelled result is returned, the scan screen
        // finishes.
        giveResult(scan, request, Activity.RESULT_CANCELED, null);

        assertEquals("3000000000017", value("select BARCODE from table_produits where NOM_PRODUIT = ?", "Pâtes"));
        assertTrue(scan.isFinishing());
    }

    /** When the server cannot be reached, the camera goes back to scanning after the failed lookup. */
    @Test
    public void failedLookupGoesBackToScanning() {
        // With the server stopped, every lookup fails.
        LocalServers.stop(port);
        BaseFragmentsSliderActivity main = startMain();
        click(main.findViewById(R.id.fabProduitsScanBarCode));
        ScanActivity scan = follow(main, ScanActivity.class);
        assertTrue(camera(scan).scan(INCONNU));
        // waitFor keeps retrying the scan until it is accepted again, which happens only once
        // scanning has resumed.
        waitFor(() -> camera(scan).scan(INCONNU));
    }

    /** A code of the list opens that product; a code the server does not know asks "barcode correct?". */
    @Test
    public void scanFromMainScreenOpensTheKnownProductOrAsksAboutAnUnknownCode() {
        // Riz gets a local barcode, so this code is found without asking the server.
        db().execSQL("update table_produits set BARCODE = ? where NOM_PRODUIT = ?", new Object[] {"1234567890128", "Riz"});
        BaseFragmentsSliderActivity main = startMain();
        click(main.findViewById(R.id.fabProduitsScanBarCode));
        ScanActivity scan = follow(main, ScanActivity.class);
        assertTrue(camera(scan).scan("1234567890128"));
        // A code that is already in the list opens that product's detail at once.
        DetailProduitActivity riz = follow(scan, DetailProduitActivity.class);
        assertEquals("Riz", ((EditText) riz.findViewById(R.id.editNomProduit)).getText().toString());

        click(main.findViewById(R.id.fabProduitsScanBarCode));
        ScanActivity scan2 = follow(main, ScanActivity.class);
        assertTrue(camera(scan2).scan(INCONNU));
        // An unknown code is looked up first, and the dialog appears only after the server's
        // answer.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Barcode " + INCONNU, Shadows.shadowOf(question).getTitle().toString());
        Shadows.shadowOf(question).clickOnItem(1);   // scan again
        idle();
        assertTrue(camera(scan2).scan(INCONNU));
        // Scanning again must raise a new dialog object, not the earlier one.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != question);
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);   // create a new product
        DetailProduitActivity nouveau = follow(scan2, DetailProduitActivity.class);
        // A new product is created with an empty name and the scanned code already filled.
        assertEquals("", ((EditText) nouveau.findViewById(R.id.editNomProduit)).getText().toString());
        assertEquals(INCONNU, ((EditText) nouveau.findViewById(R.id.editBarCode)).getText().toString());
    }

    /** View and edit pages open on the server of the setting; back walks the page history, exit leaves. */
    @Test
    public void openFoodFactsPagesOpenOnTheServerOfTheSetting() {
        DetailProduitActivity detail = openProduit(startMain(), "Nutella");
        ((EditText) detail.findViewById(R.id.editBarCode)).setText("3000000000017");
        // "i" opens the product's view page.
        click(withText(detail, "i"));
        waitFor(() -> Shadows.shadowOf(detail).peekNextStartedActivity() != null);
        // The started intent carries the public product address; WebViewClientActivity then loads
        // the same path on the server of the setting.
        assertEquals("https://fr.openfoodfacts.org/produit/3000000000017",
                Shadows.shadowOf(detail).peekNextStartedActivity().getStringExtra("url"));
        WebViewClientActivity page = follow(detail, WebViewClientActivity.class);
        ShadowWebView web = Shadows.shadowOf((WebView) page.findViewById(R.id.wvWebview));
        assertEquals("http://127.0.0.1:" + port + "/produit/3000000000017", web.getLastLoadedUrl());
        // Opening the page has already stored the typed code on Nutella.
        assertEquals("3000000000017", value("select BARCODE from table_produits where NOM_PRODUIT = ?", "Nutella"));

        web.pushEntryToHistory(web.getLastLoadedUrl());   // the user follows a link of the page
        // Two history entries make going back possible, so back must step through the page
        // history.
        web.pushEntryToHistory("http://127.0.0.1:" + port + "/produit/3000000000024");
        // onKeyDown returns true, meaning back was consumed: one goBack call, and the activity
        // keeps running.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(page.isFinishing());
        click(page.findViewById(R.id.tvWebButtonExit));
        assertTrue(page.isFinishing());

        // "✎" opens the edit form of the same code.
        click(withText(detail, "✎"));
        WebViewClientActivity edit = follow(detail, WebViewClientActivity.class);
        assertEquals("http://127.0.0.1:" + port + "/cgi/product.pl?type=edit&code=3000000000017",
                Shadows.shadowOf((WebView) edit.findViewById(R.id.wvWebview)).getLastLoadedUrl());
    }

    /** A code the server does not know: view says so; a look-up offers to create it there, the form gets the code once. */
    @Test
    public void unknownCodeIsCreatedOnOpenFoodFacts() {
        DetailProduitActivity detail = openProduit(startMain(), "Nutella");
        ((EditText) detail.findViewById(R.id.editBarCode)).setText(INCONNU);
        click(withText(detail, "i"));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // A view request for an unknown code shows a toast and starts no activity.
        assertEquals("Product not found in the online database.", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(detail).getNextStartedActivity());

        // "↻" looks the code up and, for an unknown code, asks what to do.
        click(withText(detail, "↻"));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Barcode " + INCONNU, Shadows.shadowOf(question).getTitle().toString());
        Shadows.shadowOf(question).clickOnItem(0);   // create on Open Food Facts
        idle();
        Intent started = Shadows.shadowOf(detail).peekNextStartedActivity();
        assertEquals("create", started.getStringExtra("webMode"));
        WebViewClientActivity form = follow(detail, WebViewClientActivity.class);
        ShadowWebView web = Shadows.shadowOf((WebView) form.findViewById(R.id.wvWebview));
        // The creation form is loaded without any query string.
        assertEquals("http://127.0.0.1:" + port + "/cgi/product.pl", web.getLastLoadedUrl());

        WebView view = form.findViewById(R.id.wvWebview);
        // onPageFinished is called by hand; for the form page the client injects script that
        // writes the code into the first field and targets the 'button postfix' element.
        web.getWebViewClient().onPageFinished(view, web.getLastLoadedUrl());
        assertTrue(web.getLastEvaluatedJavascript().contains("element0.value = \"" + INCONNU + "\""));
        assertTrue(web.getLastEvaluatedJavascript().contains("getElementsByClassName('button postfix')[0]"));
        Object filled = web.getLastEvaluatedJavascriptCallback();
        web.getWebViewClient().onPageFinished(view, web.getLastLoadedUrl() + "?code=" + INCONNU);   // the page after the submit is left alone
        // The later page, whose URL carries the code, triggers no new script, so the last callback
        // is still the same object and the form is filled once.
        assertSame(filled, web.getLastEvaluatedJavascriptCallback());
    }

    /** The scan screen's flash button switches and keeps the setting; exit leaves the scan without a product. */
    @Test
    public void flashToggleAndExitOfTheScanScreen() {
        BaseFragmentsSliderActivity main = startMain();
        click(main.findViewById(R.id.fabProduitsScanBarCode));
        ScanActivity scan = follow(main, ScanActivity.class);
        assertEquals(View.VISIBLE, scan.findViewById(R.id.fabScanFlashOFF).getVisibility());
        assertEquals(View.GONE, scan.findViewById(R.id.fabScanFlashON).getVisibility());
        click(scan.findViewById(R.id.fabScanFlashOFF));
        assertEquals(View.VISIBLE, scan.findViewById(R.id.fabScanFlashON).getVisibility());
        assertEquals(View.GONE, scan.findViewById(R.id.fabScanFlashOFF).getVisibility());
        // getBoolean defaults to false here, so true proves the flash choice was written.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(scan).getBoolean("prefFlashOnByDefault", false));

        click(scan.findViewById(R.id.tvScanButtonExit));
        assertTrue(scan.isFinishing());
        // Exit starts nothing, so no product screen follows.
        assertNull(Shadows.shadowOf(scan).getNextStartedActivity());

        click(main.findViewById(R.id.fabProduitsScanBarCode));
        ScanActivity again = follow(main, ScanActivity.class);
        // A new scan screen reads the saved preference and opens with the flash on.
        assertEquals(View.VISIBLE, again.findViewById(R.id.fabScanFlashON).getVisibility());
        click(again.findViewById(R.id.fabScanFlashON));
        // The default here is true, so false proves the second toggle was written.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(again).getBoolean("prefFlashOnByDefault", true));
    }

    /** Opens a product's detail as the user does: unfold the stock list and tap the product's line. */
    private static DetailProduitActivity openProduit(BaseFragmentsSliderActivity main, String nom) {
        // The stock list is expanded so the product rows exist for withText.
        click(main.findViewById(R.id.fabProduitsExpand));
        click(withText(main, nom));
        return follow(main, DetailProduitActivity.class);
    }

    /** The stand-in camera view the scan screen put in its frame. */
    private static ZBarScannerView camera(ScanActivity scan) {
        // The scan screen puts its scanner view as the first child of content_frame.
        return (ZBarScannerView) ((ViewGroup) scan.findViewById(R.id.content_frame)).getChildAt(0);
    }

    /**
     * The search covers the whole decor view and fails with the text when nothing matches.
     */
    private static View withText(Activity activity, String text) {
        View found = withText(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, found);
        return found;
    }

    /**
     * Depth-first, in child order, the first match wins; only a TextView with a click listener and
     * exactly this text counts.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && view.hasOnClickListeners() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits, up to 10 s, for the answer of the server (Volley answers on the main looper). */
}
