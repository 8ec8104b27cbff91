/*
 * Drives the product detail screen as a user would, through the main list screen that
 * AppTest.startMain starts. Each test checks what the screen shows and the rows written to
 * table_produits and table_histo_courses. A test seeds products with addProduit, then opens the
 * screen from one of four places: a page button, a tapped stock row (ouvrir), a basket row
 * (ouvrirPanier) or a scan. It then acts through views, dialogs and results handed back with
 * giveResult. Clicks, spinner choices and results go through helpers that idle the main looper, so
 * queued work runs before the next assertion. ligneProduit reads chosen columns of one product row
 * by name and fails when there is no such row.
 */
package com.syrorio.team;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.syrorio.team.blistes.ItemGeneric;
import com.syrorio.team.congelator.BaseFragmentsSliderActivity;
import com.syrorio.team.congelator.FrgPageAdapter;
import com.syrorio.team.congelator.FrgViewByCourses___;
import com.syrorio.team.congelator.DetailActivateActivity;
import com.syrorio.team.congelator.DetailProduitActivity;
import com.syrorio.team.congelator.LabelActivity;
import com.syrorio.team.congelator.ScanActivity;
import com.syrorio.team.stubs.LocalServers;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.dm7.barcodescanner.zbar.ZBarScannerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs of the product detail screen, from the main list screen. */
public class DetailProduitTest extends AppTest {

    /**
     * JUnit makes a new folder for each test and deletes it afterwards; createFromAScan hands it
     * to LocalServers.start.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** The stock page's "add" button opens an empty product; saving writes it, named and defaulted. */
    @Test
    public void createFromStockAddButton() {
        // One product is stored before the app starts; the last check expects it to be listed
        // still, beside the new one.
        addProduit("Riz", 1);
        BaseFragmentsSliderActivity slider = startMain();
        click(slider.findViewById(R.id.fabProduitsAdd));
        DetailProduitActivity detail = follow(slider, DetailProduitActivity.class);
        assertEquals("0", texte(detail, R.id.qteProduit));
        assertEquals("0.00", texte(detail, R.id.prixProduit));
        assertFalse(((CheckBox) detail.findViewById(R.id.boxIsCheckedPanier)).isChecked());

        // The trailing space and lower case are expected back as "Lait" in both name columns, and
        // "1.5" as "1.50". So saving trims and capitalises the name and writes the price with two
        // decimals.
        saisir(detail, R.id.editNomProduit, "lait ");
        saisir(detail, R.id.qteProduit, "2");
        saisir(detail, R.id.prixProduit, "1.5");
        click(detail.findViewById(R.id.fabDetailSave));

        assertTrue(detail.isFinishing());
        assertEquals(Arrays.asList("Lait", "Lait", "2", "1.50", "X", ""), ligneProduit("Lait",
                "NOM_PRODUIT, NOM_PRODUIT_OLD, QTE_PRODUIT, PRIX_PRODUIT, REF_UPDATED, IS_DELETED"));
        // The finished screen's result is handed over by hand; the check that follows shows the
        // stock list holds the new row afterwards.
        giveResult(slider, detail.getIntent(), Activity.RESULT_CANCELED, null);
        assertTrue(noms(slider, R.id.lvExpProduits).containsAll(Arrays.asList("Lait", "Riz")));
    }

    /** The shopping-list page's "add" button gives a product that is in the basket, once. */
    @Test
    public void createFromShoppingListAddButton() {
        addProduit("Riz", 1);
        BaseFragmentsSliderActivity slider = startMain();
        click(slider.findViewById(R.id.fabCoursesAdd));
        DetailProduitActivity detail = follow(slider, DetailProduitActivity.class);
        // Opened from the shopping-list page, the product starts ticked for the basket with a
        // basket quantity of 1; saving keeps both.
        assertTrue(((CheckBox) detail.findViewById(R.id.boxIsCheckedPanier)).isChecked());
        assertEquals("1", texte(detail, R.id.qtePanier));

        saisir(detail, R.id.editNomProduit, "pain");
        click(detail.findViewById(R.id.fabDetailSave));

        assertEquals(Arrays.asList("X", "1"), ligneProduit("Pain", "PANIER, QTE_PANIER"));
        giveResult(slider, detail.getIntent(), Activity.RESULT_CANCELED, null);
        // Only Pain is listed: Riz, stored by addProduit without a basket mark, stays off the
        // shopping list.
        assertEquals(Arrays.asList("Pain"), noms(slider, R.id.lvExpCourses));
    }

    /** A scanned code unknown here is looked up on Open Food Facts and opens a new product with that name and code. */
    @Test
    public void createFromAScan() throws Exception {
        // The returned port is where the product look-up is pointed next; the finally block stops
        // that server whatever the outcome.
        int port = LocalServers.start(0, temp.newFolder());
        try {
            // commit writes the preference at once, before the scan screen can read it; the
            // look-up of the scanned code then gets its answer from the local server.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("prefOpenFoodFactsUrl", "http://127.0.0.1:" + port).commit();
            // The camera permission is granted beforehand, so the scan screen does not stop at a
            // permission request.
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            addProduit("Riz", 1);
            BaseFragmentsSliderActivity slider = startMain();
            click(slider.findViewById(R.id.fabProduitsScanBarCode));
            ScanActivity scan = follow(slider, ScanActivity.class);
            ((ZBarScannerView) ((ViewGroup) scan.findViewById(R.id.content_frame)).getChildAt(0)).scan("3000000000017");
            // the look-up runs on a network thread: up to 10 s for its answer
            for (long fin = System.currentTimeMillis() + 10000;
                 Shadows.shadowOf(scan).peekNextStartedActivity() == null && System.currentTimeMillis() < fin; ) {
                idle();
            }
            // follow would fail if the look-up had not ended yet; the loop before it idles until
            // the scan screen has asked for a next screen or 10 s have passed.
            DetailProduitActivity detail = follow(scan, DetailProduitActivity.class);
            assertEquals("Pâtes", texte(detail, R.id.editNomProduit));
            assertEquals("3000000000017", texte(detail, R.id.editBarCode));

            click(detail.findViewById(R.id.fabDetailSave));
            assertEquals(Arrays.asList("Pâtes", "3000000000017"), ligneProduit("Pâtes", "NOM_PRODUIT, BARCODE"));
        } finally {
            LocalServers.stop(port);
        }
    }

    /** An empty name and a name already used (whatever its case) are refused; nothing is written. */
    @Test
    public void createRefusesEmptyAndTakenNames() {
        addProduit("Riz", 1);
        addProduit("Lait", 2);
        BaseFragmentsSliderActivity slider = startMain();
        click(slider.findViewById(R.id.fabProduitsAdd));
        DetailProduitActivity detail = follow(slider, DetailProduitActivity.class);

        // A name of blanks only counts as empty, so the check trims before testing.
        saisir(detail, R.id.editNomProduit, "   ");
        click(detail.findViewById(R.id.fabDetailSave));
        assertEquals(chaine(R.string.infoNomProduitObligatoire), ShadowToast.getTextOfLatestToast());

        // Lower-case "riz" still collides with the stored "Riz".
        saisir(detail, R.id.editNomProduit, "riz");
        click(detail.findViewById(R.id.fabDetailSave));
        assertEquals(chaine(R.string.infoNomProduitUnique), ShadowToast.getTextOfLatestToast());

        // Neither refusal closes the screen, and the count stays at the two seeded products.
        assertFalse(detail.isFinishing());
        assertEquals("2", value("select count(*) from table_produits"));
    }

    /** A row opens its product; +1 and a new price, saved, update it and log the price. */
    @Test
    public void editAndSaveLogsTheNewPrice() {
        addProduit("Riz", 1);
        addProduit("Lait", 2);
        // Lait gets 1.50 written straight into the table; Riz keeps its default price.
        db().execSQL("update table_produits set PRIX_PRODUIT = ? where NOM_PRODUIT = ?", new Object[]{"1.50", "Lait"});
        BaseFragmentsSliderActivity slider = startMain();
        DetailProduitActivity detail = ouvrir(slider, R.id.lvExpProduits, "Lait", R.id.itemNomProduit);
        assertEquals("Lait", texte(detail, R.id.editNomProduit));
        assertEquals("1.50", texte(detail, R.id.prixProduit));

        // One tap on the quantity's + takes Lait from 2 to 3, as the stored 3 below shows.
        click(detail.findViewById(R.id.itemAddQteProduit));
        saisir(detail, R.id.prixProduit, "1.79");
        click(detail.findViewById(R.id.itemAddPrixProduit));
        // A typed 1.79 becomes 1.80 after one tap on the price's +.
        assertEquals("1.80", texte(detail, R.id.prixProduit));
        click(detail.findViewById(R.id.fabDetailSave));

        assertTrue(detail.isFinishing());
        assertEquals(Arrays.asList("3", "1.80"), ligneProduit("Lait", "QTE_PRODUIT, PRIX_PRODUIT"));
        // Only the changed price of Lait is logged, one row in all; Riz, never opened, keeps 1 and
        // 0.00.
        assertEquals("1.80", value("select PRIX from table_histo_courses where NOM_PRODUIT = 'Lait'"));
        assertEquals(Arrays.asList("1", "0.00"), ligneProduit("Riz", "QTE_PRODUIT, PRIX_PRODUIT"));
        assertEquals("1", value("select count(*) from table_histo_courses"));
    }

    /** Holding a "+" repeats it, every 200 ms after the first 500 ms, until released (the release is a tap too) or the touch is cancelled. */
    @Test
    public void holdingPlusRepeatsTheStep() {
        addProduit("Riz", 1);
        addProduit("Lait", 2);
        BaseFragmentsSliderActivity slider = startMain();
        DetailProduitActivity detail = ouvrir(slider, R.id.lvExpProduits, "Lait", R.id.itemNomProduit);
        View plus = detail.findViewById(R.id.itemAddQteProduit);

        plus.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Held 1400 ms: touch down adds nothing, and repeats at 500, 700, 900, 1100 and 1300 ms
        // take 2 to 7.
        ShadowLooper.idleMainLooper(1400, TimeUnit.MILLISECONDS);
        assertEquals("7", texte(detail, R.id.qteProduit));
        plus.dispatchTouchEvent(MotionEvent.obtain(0, 1400, MotionEvent.ACTION_UP, 1, 1, 0));
        // The release counts as a tap (7 to 8), and the next 1000 ms add nothing, so the repeating
        // stopped.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals("8", texte(detail, R.id.qteProduit));

        plus.dispatchTouchEvent(MotionEvent.obtain(0, 2400, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Held 600 ms: one repeat at 500 ms gives 9; the cancel adds no tap, and the 1000 ms after
        // it add nothing.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        plus.dispatchTouchEvent(MotionEvent.obtain(0, 3000, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals("9", texte(detail, R.id.qteProduit));
    }

    /** "done" on the price saves; an unchanged price logs nothing; renaming onto another product is refused. */
    @Test
    public void doneKeySavesWithoutLoggingAnUnchangedPrice() {
        addProduit("Riz", 1);
        addProduit("Lait", 2);
        BaseFragmentsSliderActivity slider = startMain();
        DetailProduitActivity detail = ouvrir(slider, R.id.lvExpProduits, "Riz", R.id.itemNomProduit);
        saisir(detail, R.id.qteProduit, "4");
        ((EditText) detail.findViewById(R.id.prixProduit)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // idle runs whatever the done action queued; the price was left unchanged, so the log
        // stays empty.
        idle();
        assertTrue(detail.isFinishing());
        assertEquals("4", ligneProduit("Riz", "QTE_PRODUIT").get(0));
        assertEquals("0", value("select count(*) from table_histo_courses"));

        // A new screen is opened from the same list; renaming Lait to "riz" meets the stored Riz
        // whatever the case, so Lait stays stored once.
        detail = ouvrir(slider, R.id.lvExpProduits, "Lait", R.id.itemNomProduit);
        saisir(detail, R.id.editNomProduit, "riz");
        click(detail.findViewById(R.id.fabDetailSave));
        assertEquals(chaine(R.string.infoNomProduitUnique), ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
        assertEquals("1", value("select count(*) from table_produits where NOM_PRODUIT = 'Lait'"));
    }

    /** Choosing another shopping list reloads the aisles offered to those of that list. */
    @Test
    public void choosingAListReloadsItsAisles() {
        addProduit("Lait", 2);
        BaseFragmentsSliderActivity slider = startMain();
        // An aisle tied to shopping list 3 is written after the app has started; the test expects
        // list 3 to be the one shown as "DIY and home".
        db().execSQL("insert into table_rayons (NOM_RAYON, POS_RAYON, NOM_RAYON_OLD, IS_DELETED, UPDATE_DATE, UPDATE_TIME,"
                + " UPDATE_DATE_TIME, ID_RAY_LISTE_COURSES) values (?, 0, '', '', '', '', '', ?)", new Object[]{"Outillage", 3});
        DetailProduitActivity detail = ouvrir(slider, R.id.lvExpProduits, "Lait", R.id.itemNomProduit);
        Spinner listes = detail.findViewById(R.id.listecourses);

        choisir(listes, "DIY and home");
        // For that list, the aisle spinner offers an empty first entry, the one aisle, and the
        // manage-labels entry last.
        assertEquals(Arrays.asList("", "Outillage", chaine(R.string.action_gestion_labels)), items(detail.findViewById(R.id.rayon)));
        choisir(listes, "Groceries");
        // Back on Groceries, its own aisles return and the DIY aisle is gone, so the aisles are
        // read again on each list change.
        assertTrue(items(detail.findViewById(R.id.rayon)).contains("Dairy"));
        assertFalse(items(detail.findViewById(R.id.rayon)).contains("Outillage"));
    }

    /** The title's right icon deletes the product (soft); it leaves the stock and shopping lists. */
    @Test
    public void deleteFromTheTitleIcon() {
        addProduit("Riz", 1);
        addProduit("Lait", 2);
        // Both products go into the basket, so leaving the shopping list can be checked too.
        db().execSQL("update table_produits set PANIER = 'X', QTE_PANIER = 1");
        BaseFragmentsSliderActivity slider = startMain();
        DetailProduitActivity detail = ouvrir(slider, R.id.lvExpProduits, "Riz", R.id.itemNomProduit);

        saisir(detail, R.id.editNomProduit, "");
        toucherIconeTitre(detail);
        // With an empty name, the delete icon is refused like a save: the same toast, and
        // IS_DELETED stays empty.
        assertEquals(chaine(R.string.infoNomProduitObligatoire), ShadowToast.getTextOfLatestToast());
        assertEquals("", ligneProduit("Riz", "IS_DELETED").get(0));

        saisir(detail, R.id.editNomProduit, "Riz");
        toucherIconeTitre(detail);
        assertTrue(detail.isFinishing());
        // The delete is soft: the row stays, marked X, yet once reloaded both lists show only
        // Lait.
        assertEquals("X", ligneProduit("Riz", "IS_DELETED").get(0));
        giveResult(slider, detail.getIntent(), Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("Lait"), noms(slider, R.id.lvExpProduits));
        assertEquals(Arrays.asList("Lait"), noms(slider, R.id.lvExpCourses));
    }

    /** The expiry date is picked in the display format and stored as dd.MM.yyyy; the clear button empties it. */
    @Test
    public void expiryDatePickedInTheDisplayFormat() {
        // With this display format the dates below show as 31/12/2030; the expiry switch makes the
        // date field visible.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("prefDisplayFormatDateCode", "31/12/2099").putBoolean("prefSwitchPeremptionProduit", true).commit();
        addProduit("Riz", 1);
        addProduit("Lait", 2);
        BaseFragmentsSliderActivity slider = startMain();
        DetailProduitActivity detail = ouvrir(slider, R.id.lvExpProduits, "Lait", R.id.itemNomProduit);

        click(detail.findViewById(R.id.editDatePeremption));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 11 is December: 2030, 11, 31 is shown as 31/12/2030
        // and stored as 31.12.2030.
        picker.updateDate(2030, 11, 31);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("31/12/2030", texte(detail, R.id.editDatePeremption));
        click(detail.findViewById(R.id.fabDetailSave));
        assertEquals("31.12.2030", ligneProduit("Lait", "DATE_PEREMPTION").get(0));

        detail = ouvrir(slider, R.id.lvExpProduits, "Lait", R.id.itemNomProduit);
        assertEquals("31/12/2030", texte(detail, R.id.editDatePeremption));
        // The view right after the date field in its row clears it; saving then stores an empty
        // string.
        click(voisin(detail, R.id.editDatePeremption, 1));
        click(detail.findViewById(R.id.fabDetailSave));
        assertEquals("", ligneProduit("Lait", "DATE_PEREMPTION").get(0));
    }

    /** The microphone asks for speech and writes the answer, capitalised, as the name; the clear buttons empty name and barcode. */
    @Test
    public void voiceNameAndClearButtons() {
        addProduit("Riz", 1);
        BaseFragmentsSliderActivity slider = startMain();
        click(slider.findViewById(R.id.fabProduitsAdd));
        DetailProduitActivity detail = follow(slider, DetailProduitActivity.class);
        saisir(detail, R.id.editNomProduit, "x");
        saisir(detail, R.id.editBarCode, "3000000000017");

        // In the name and barcode rows the clear button sits two places after the field; the
        // microphone sits one place after the name.
        click(voisin(detail, R.id.editNomProduit, 2));
        click(voisin(detail, R.id.editBarCode, 2));
        assertEquals("", texte(detail, R.id.editNomProduit));
        assertEquals("", texte(detail, R.id.editBarCode));

        click(voisin(detail, R.id.editNomProduit, 1));
        Intent speech = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        Intent answer = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("pain de mie ", "pain")));
        giveResult(detail, speech, Activity.RESULT_OK, answer);
        assertEquals("Pain de mie", texte(detail, R.id.editNomProduit));
    }

    /** Opened from the shopping list, only the price shows; the switch button shows all activated fields and back. */
    @Test
    public void switchButtonShowsAllOrOnlyThePrice() {
        addProduit("Riz", 1);
        addProduit("Lait", 2);
        db().execSQL("update table_produits set PANIER = 'X', QTE_PANIER = 1");
        BaseFragmentsSliderActivity slider = startMain();
        // Opened as a basket row's price tap opens it, the screen shows the price block alone.
        DetailProduitActivity detail = ouvrirPanier(slider, "Lait");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.linnearPrixProduit).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.linnearQteProduit).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.linnearRangementProduit).getVisibility());

        click(detail.findViewById(R.id.fabDetailExpand));
        // Expand brings back the quantity but not the storage block, which stays hidden under the
        // default settings.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.linnearQteProduit).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.linnearRangementProduit).getVisibility());

        click(detail.findViewById(R.id.fabDetailCollapse));
        assertEquals(View.GONE, detail.findViewById(R.id.linnearQteProduit).getVisibility());
    }

    /** "manage storage places" saves the product, opens the labels screen; on return the spinner lists the new label. */
    @Test
    public void manageStoragePlacesFromDetail() {
        addProduit("Riz", 1);
        addProduit("Lait", 2);
        BaseFragmentsSliderActivity slider = startMain();
        DetailProduitActivity detail = ouvrir(slider, R.id.lvExpProduits, "Lait", R.id.itemNomProduit);
        saisir(detail, R.id.qteProduit, "5");

        // The "..." after the storage spinner first saves the typed quantity 5, then asks for the
        // labels screen with CurrentLabel set to Rangement.
        click(voisin(detail, R.id.rangement, 1));
        assertEquals("5", ligneProduit("Lait", "QTE_PRODUIT").get(0));
        // peek leaves the request queued, so follow can still start that screen.
        Intent request = Shadows.shadowOf(detail).peekNextStartedActivity();
        assertEquals("Rangement", request.getStringExtra("CurrentLabel"));
        LabelActivity labels = follow(detail, LabelActivity.class);
        click(labels.findViewById(R.id.fabLabelCreate));
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) popup.findViewById(R.id.valueLabelPopup)).setText("Congélateur 2");
        click(popup.getButton(DialogInterface.BUTTON_POSITIVE));
        labels.onBackPressed();
        // The return from the labels screen is reproduced by hand: Back finishes it, and the
        // cancelled result wakes the detail screen, which then lists the new label.
        giveResult(detail, request, Activity.RESULT_CANCELED, null);

        assertTrue(items(detail.findViewById(R.id.rangement)).contains("Congélateur 2"));
    }

    /** The spinners' last entry opens the labels screen too; a product without name is not left for it. */
    @Test
    public void lastSpinnerEntryOpensLabelsOnceTheProductIsValid() {
        addProduit("Riz", 1);
        BaseFragmentsSliderActivity slider = startMain();
        click(slider.findViewById(R.id.fabProduitsAdd));
        DetailProduitActivity detail = follow(slider, DetailProduitActivity.class);
        Spinner categories = detail.findViewById(R.id.categorie);

        choisir(categories, chaine(R.string.action_gestion_labels));
        // The spinner's last entry with no name gives the mandatory-name toast and starts nothing.
        assertEquals(chaine(R.string.infoNomProduitObligatoire), ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(detail).getNextStartedActivity());

        saisir(detail, R.id.editNomProduit, "Pâtes");
        choisir(categories, chaine(R.string.action_gestion_labels));
        // getNextStartedActivity takes the request off the queue, unlike peek; this screen is
        // never started, only answered.
        Intent request = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals("Categorie", request.getStringExtra("CurrentLabel"));
        assertEquals("1", value("select count(*) from table_produits where NOM_PRODUIT = 'Pâtes'"));

        // back from the labels, the product saved before leaving is saved again, not created twice
        giveResult(detail, request, Activity.RESULT_CANCELED, null);
        // The 3 replaces the quantity of the row written before leaving; the count below stays 1.
        saisir(detail, R.id.qteProduit, "3");
        click(detail.findViewById(R.id.fabDetailSave));
        assertTrue(detail.isFinishing());
        assertEquals("3", ligneProduit("Pâtes", "QTE_PRODUIT").get(0));
        assertEquals("1", value("select count(*) from table_produits where NOM_PRODUIT = 'Pâtes'"));
    }

    /** A new product taken twice through the labels screen keeps what was typed and is saved with both new labels. */
    @Test
    public void newProductTakenTwiceThroughLabelsSavesBothLabels() {
        BaseFragmentsSliderActivity slider = startMain();
        click(slider.findViewById(R.id.fabProduitsAdd));
        DetailProduitActivity detail = follow(slider, DetailProduitActivity.class);
        saisir(detail, R.id.editNomProduit, "Cidre brut fermier");
        // Each round trip leaves the detail screen and comes back, so the typed name, and then the
        // first label, must survive.
        creerLabel(detail, R.id.rangement, "Cellier du garage");
        creerLabel(detail, R.id.categorie, "Apéro maison");
        saisir(detail, R.id.qteProduit, "3");
        saisir(detail, R.id.prixProduit, "4.20");
        click(detail.findViewById(R.id.fabDetailSave));

        assertTrue(detail.isFinishing());
        // The subqueries turn the stored ids back into label names.
        assertEquals(Arrays.asList("3", "4.20", "Cellier du garage", "Apéro maison"), ligneProduit("Cidre brut fermier",
                "QTE_PRODUIT, PRIX_PRODUIT, (select NOM_RANGEMENT from table_rangements where ID = ID_RANGEMENT),"
                        + " (select NOM_CATEGORIE from table_categories where ID = ID_CATEGORIE)"));
    }

    /** A product created, saved by a label "..." and left with Back is not the one the next tapped row opens. */
    @Test
    public void rowTappedAfterLabelsRoundTripOpensItsProduct() {
        addProduit("Riz", 1);
        BaseFragmentsSliderActivity slider = startMain();
        click(slider.findViewById(R.id.fabProduitsAdd));
        DetailProduitActivity detail = follow(slider, DetailProduitActivity.class);
        saisir(detail, R.id.editNomProduit, "Pâtes");
        click(voisin(detail, R.id.rangement, 1));
        // The labels screen is never started: its request is taken and a cancelled result handed
        // straight back.
        giveResult(detail, Shadows.shadowOf(detail).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        detail.onBackPressed();
        // The pause is called by hand after Back, so what the screen does on leaving runs before
        // the list gets its result.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(detail);
        giveResult(slider, detail.getIntent(), Activity.RESULT_CANCELED, null);

        detail = ouvrir(slider, R.id.lvExpProduits, "Riz", R.id.itemNomProduit);
        // The tapped Riz row must open Riz, not the Pâtes created just before.
        assertEquals("Riz", texte(detail, R.id.editNomProduit));
    }

    /** The activate button opens the switches, which start from the settings and write them; the detail screen follows them. */
    @Test
    public void activatedFieldsSwitches() {
        addProduit("Riz", 1);
        addProduit("Lait", 2);
        BaseFragmentsSliderActivity slider = startMain();
        DetailProduitActivity detail = ouvrir(slider, R.id.lvExpProduits, "Lait", R.id.itemNomProduit);
        // Expiry is off by default, so its block starts hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.linnearDatePeremption).getVisibility());

        click(detail.findViewById(R.id.fabDetailActivate));
        DetailActivateActivity activate = follow(detail, DetailActivateActivity.class);
        Switch expiry = activate.findViewById(R.id.detActivate_switchPeremptionProduit);
        Switch price = activate.findViewById(R.id.detActivate_switchPrixProduit);
        assertFalse(expiry.isChecked());
        assertTrue(price.isChecked());
        // Each tap flips one switch and writes its preference at once, as the reads below show.
        click(expiry);
        click(price);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activate).getBoolean("prefSwitchPeremptionProduit", false));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activate).getBoolean("prefSwitchPrixProduit", true));

        // Another product, opened afterwards, follows the new preferences: expiry shown, price
        // hidden.
        detail = ouvrir(slider, R.id.lvExpProduits, "Riz", R.id.itemNomProduit);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.linnearDatePeremption).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.linnearPrixProduit).getVisibility());
    }

    // ------------------------------------------------------------------ helpers

    private static String chaine(int id) {
        // Strings come from the app's resources, so the expected toasts match the language the app
        // resolves.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static String texte(Activity a, int id) {
        // Text as shown, used for labels and input fields alike.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text without idling; a later click, choisir or giveResult runs any queued work.
     */
    private static void saisir(Activity a, int id, String texte) {
        ((EditText) a.findViewById(id)).setText(texte);
    }

    /** The view {@code n} places after the view {@code id} in its row (buttons without an id). */
    private static View voisin(Activity a, int id, int n) {
        View v = a.findViewById(id);
        ViewGroup row = (ViewGroup) v.getParent();
        // No bounds check: an n past the row's end makes getChildAt return null, and the caller's
        // click on it throws.
        return row.getChildAt(row.indexOfChild(v) + n);
    }

    /**
     * Taps the price of the product's shopping-list row: the row calls its fragment's buttonPanierPressed(item, 1, 2, ...),
     * done here directly because the shopping-list rows are not built yet.
     */
    private static DetailProduitActivity ouvrirPanier(BaseFragmentsSliderActivity slider, String nom) {
        ExpandableListView lv = slider.findViewById(R.id.lvExpCourses);
        ExpandableListAdapter a = lv.getExpandableListAdapter();
        // Page 1 of the slider's adapter is the shopping-list fragment.
        FrgViewByCourses___ courses = (FrgViewByCourses___) ((FrgPageAdapter) ((ViewPager) slider.findViewById(R.id.vpgFragmentSlider))
                .getAdapter()).getItem(1);
        for (int g = 0; g < a.getGroupCount(); g++) {
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                // Children are read from the adapter's data, not from built views.
                ItemGeneric item = (ItemGeneric) a.getChild(g, c);
                if (nom.equals(item.getNomProduit())) {
                    // g and c give the child's place in the list, passed with it.
                    courses.buttonPanierPressed(item, 1, 2, g, c);
                    return follow(slider, DetailProduitActivity.class);
                }
            }
        }
        throw new AssertionError(nom + " not in the basket");
    }

    /** Taps a view of the list row showing the product, as the list builds it, and returns the detail screen it opens. */
    private static DetailProduitActivity ouvrir(BaseFragmentsSliderActivity slider, int listId, String nom, int viewId) {
        ExpandableListView lv = slider.findViewById(listId);
        ExpandableListAdapter a = lv.getExpandableListAdapter();
        for (int g = 0; g < a.getGroupCount(); g++) {
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                // The row is built fresh with no view to recycle, so it gets the listeners the
                // adapter sets on real rows.
                View row = a.getChildView(g, c, false, null, lv);
                // The match is on the displayed name, exact and case-sensitive; the first match
                // wins.
                if (nom.equals(((TextView) row.findViewById(R.id.itemNomProduit)).getText().toString())) {
                    click(row.findViewById(viewId));
                    return follow(slider, DetailProduitActivity.class);
                }
            }
        }
        throw new AssertionError(nom + " not listed");
    }

    /**
     * Names come from adapter data in group, then child, order; an empty list gives an empty
     * result.
     */
    private static List<String> noms(BaseFragmentsSliderActivity slider, int listId) {
        ExpandableListView lv = slider.findViewById(listId);
        ExpandableListAdapter a = lv.getExpandableListAdapter();
        List<String> noms = new ArrayList<>();
        for (int g = 0; g < a.getGroupCount(); g++) {
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                noms.add(((ItemGeneric) a.getChild(g, c)).getNomProduit());
            }
        }
        return noms;
    }

    /** The "..." beside the spinner opens the labels screen; a label created there is chosen in the spinner on return. */
    private static void creerLabel(DetailProduitActivity detail, int spinnerId, String nom) {
        click(voisin(detail, spinnerId, 1));
        // Peeked, not taken, so follow starts this same request; it is then handed back as the
        // result's request.
        Intent request = Shadows.shadowOf(detail).peekNextStartedActivity();
        LabelActivity labels = follow(detail, LabelActivity.class);
        click(labels.findViewById(R.id.fabLabelCreate));
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) popup.findViewById(R.id.valueLabelPopup)).setText(nom);
        click(popup.getButton(DialogInterface.BUTTON_POSITIVE));
        labels.onBackPressed();
        giveResult(detail, request, Activity.RESULT_CANCELED, null);
        // The label is chosen by its exact text, since choisir looks it up among the spinner's
        // entries.
        choisir(detail.findViewById(spinnerId), nom);
    }

    private static List<String> items(Spinner s) {
        List<String> items = new ArrayList<>();
        // Entries are compared by toString, whatever type the spinner holds.
        for (int i = 0; i < s.getCount(); i++) items.add(s.getItemAtPosition(i).toString());
        return items;
    }

    private static void choisir(Spinner s, String item) {
        // The first entry with that text is chosen; idle then lets the selection reach the
        // spinner's listener before the caller checks.
        s.setSelection(items(s).indexOf(item));
        idle();
    }

    private static void toucherIconeTitre(Activity a) {
        TextView titre = a.findViewById(R.id.tvNomappli);
        // The touch is a lone ACTION_UP, one pixel short of the title's right edge, where the icon
        // sits; no ACTION_DOWN is sent.
        titre.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, titre.getRight() - 1, 1, 0));
        idle();
    }

    private static List<String> ligneProduit(String nom, String colonnes) {
        List<String> valeurs = new ArrayList<>();
        // colonnes is pasted into the SQL as it stands, so callers can pass expressions and
        // subqueries; only the name is bound as a parameter.
        try (android.database.Cursor c = db().rawQuery("select " + colonnes + " from table_produits where NOM_PRODUIT = ?", new String[]{nom})) {
            // Fails, naming the product, when no row matches; when several match, only the first
            // is read.
            assertTrue(nom + " not stored", c.moveToFirst());
            for (int i = 0; i < c.getColumnCount(); i++) valeurs.add(c.getString(i));
        }
        return valeurs;
    }
}
