package com.syrorio.team;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.StrictMode;

import com.syrorio.team.congelator.BaseFragmentsSliderActivity;
import com.syrorio.team.congelator.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The settings' "save database" section. */
public class LocalDbTest extends AppTest {

    private final File csv = new File(Environment.getExternalStorageDirectory() + "/ShopStore", "ShopStore_by_Local.csv");
    private SettingsActivity settings;

    @Before
    public void openSettings() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BaseFragmentsSliderActivity slider = startMain();
        addProduit("Peas", 3);
        addProduit("Bread", 1);
        settings = openSettings(slider);
    }

    /** Save then restore: the CSV holds the labels and products; a restore gives the same products back. */
    @Test
    public void saveThenRestoreGivesTheProductsBack() throws Exception {
        click(settings.findViewById(R.id.linearPrefSaveDbLocal));
        waitFor(() -> !SettingsActivityBusy());
        String text = new String(Files.readAllBytes(csv.toPath()), Charset.forName("ISO-8859-15"));
        assertTrue(text.startsWith("NOM_PRODUIT;NOM_PRODUIT_OLD;BARCODE;IS_DELETED;"));
        assertEquals(40, text.split("\n")[0].split(";", -1).length - (text.split("\n")[0].endsWith(";") ? 1 : 0));
        assertTrue(text.indexOf("table_rangements") < text.indexOf("Peas"));

        db().execSQL("delete from table_produits where NOM_PRODUIT = ?", new Object[]{"Peas"});
        click(settings.findViewById(R.id.linearPrefRestoreDbLocal));
        waitFor(() -> !SettingsActivityBusy());
        assertEquals("3", value("select QTE_PRODUIT from table_produits where NOM_PRODUIT = ?", "Peas"));
        assertEquals("1", value("select QTE_PRODUIT from table_produits where NOM_PRODUIT = ?", "Bread"));
    }

    /** Save then restore: a storage place and a category of the user's own come back from a restore, with their products. */
    @Test
    public void userLabelsSurviveSaveThenRestore() {
        putInUserLabels("Peas");
        click(settings.findViewById(R.id.linearPrefSaveDbLocal));
        waitFor(() -> !SettingsActivityBusy());
        click(settings.findViewById(R.id.linearPrefRestoreDbLocal));
        waitFor(() -> !SettingsActivityBusy());
        assertEquals("Cave à vin|Apéritif", userLabelsOf("Peas"));
    }

    /** Save then restore: a product named Pizza, and labels whose names hold ";" and "//", come back whole. */
    @Test
    public void namesComeBackWholeFromSaveThenRestore() {
        addProduit("Pizza", 2);
        putInUserLabels("Pizza");
        db().execSQL("update table_rangements set NOM_RANGEMENT = 'Cave; vins' where NOM_RANGEMENT = 'Cave à vin'");
        db().execSQL("update table_categories set NOM_CATEGORIE = 'Apéro//soir' where NOM_CATEGORIE = 'Apéritif'");
        click(settings.findViewById(R.id.linearPrefSaveDbLocal));
        waitFor(() -> !SettingsActivityBusy());
        click(settings.findViewById(R.id.linearPrefRestoreDbLocal));
        waitFor(() -> !SettingsActivityBusy());
        assertEquals("Cave; vins|Apéro//soir", userLabelsOf("Pizza"));
    }

    /** Products deleted more than a month ago are purged before the export; recent ones stay. */
    @Test
    public void saveRunsThePurgeOfOldDeletedRows() throws Exception {
        db().execSQL("update table_produits set IS_DELETED = 'X', UPDATE_DATE_TIME = '20000101000000' where NOM_PRODUIT = ?", new Object[]{"Peas"});
        String now = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date());
        db().execSQL("update table_produits set IS_DELETED = 'X', UPDATE_DATE_TIME = ? where NOM_PRODUIT = ?", new Object[]{now, "Bread"});
        click(settings.findViewById(R.id.linearPrefSaveDbLocal));
        waitFor(() -> !SettingsActivityBusy());
        assertNull(value("select ID from table_produits where NOM_PRODUIT = ?", "Peas"));
        assertNotNull(value("select ID from table_produits where NOM_PRODUIT = ?", "Bread"));
    }

    /** Restoring with no file shows the code's error message and keeps the products. */
    @Test
    public void restoreWithoutFileShowsTheError() throws Exception {
        click(settings.findViewById(R.id.linearPrefRestoreDbLocal));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("RESTORE_LOCAL"));
        assertEquals("3", value("select QTE_PRODUIT from table_produits where NOM_PRODUIT = ?", "Peas"));
    }

    /** Mailing the local CSV sends it attached, under the VM policy Android sets at start for the app's target SDK. */
    @Test
    public void mailAttachesTheLocalCsv() {
        StrictMode.initVmDefaults(RuntimeEnvironment.getApplication().getApplicationInfo());
        click(settings.findViewById(R.id.linearPrefMailDbLocal));
        Intent chooser = Shadows.shadowOf(settings).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("ShopStore/ShopStore_by_Local.csv"));
    }

    /** True while the save or restore task, or the CSV import that the restore starts, runs. */
    private static boolean SettingsActivityBusy() {
        try {
            java.lang.reflect.Field f = SettingsActivity.class.getDeclaredField("mBusy");
            java.lang.reflect.Field csv = SettingsActivity.class.getDeclaredField("mBusyReadCsv");
            f.setAccessible(true);
            csv.setAccessible(true);
            return (Boolean) f.get(null) || (Boolean) csv.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
