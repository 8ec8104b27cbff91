/*
 * Seeds products and labels straight into the database, starts the main activity and drives the
 * stock list through clicks, popup menus and raw touch events. Each test then checks both the
 * visible rows and the database columns. stock() is the common fixture. shown() expands the groups
 * and lays out the list, so it must run before row(), which searches only the laid-out children.
 * Results of started activities are passed back by hand with giveResult.
 */
package com.syrorio.team;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.syrorio.team.blistes.ItemGeneric;
import com.syrorio.team.congelator.BaseFragmentsSliderActivity;
import com.syrorio.team.congelator.DetailProduitActivity;
import com.syrorio.team.congelator.LabelActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs of the stock list, page 0 of the main screen. */
public class StockListTest extends AppTest {

    /** The list groups the products by aisle (the default sort) and shows name and quantity, deleted ones left out. */
    @Test
    public void browseGroupsProductsByAisle() {
        stock();
        addProduit("Pain", 1);
        // Pain is soft-deleted by setting IS_DELETED to 'X', so the list must leave it out.
        exec("update table_produits set IS_DELETED = 'X' where NOM_PRODUIT = ?", "Pain");
        BaseFragmentsSliderActivity slider = startMain();
        assertEquals("By aisle", text(slider, R.id.btnTri));
        assertEquals("All products", text(slider, R.id.btnFiltre));
        // Riz has no aisle, so it heads the list under "No aisle". Lait sits under Crèmerie, the
        // aisle stock() inserted. Pain is absent because it was deleted.
        assertEquals(Arrays.asList("No aisle", "Riz 0", "Crèmerie", "Lait 2"), shown(slider));
        // Child 0 is the "No aisle" header, so child 1 is the Riz row. The index is valid only
        // because shown() has just laid the list out.
        TextView riz = ((ExpandableListView) slider.findViewById(R.id.lvExpProduits)).getChildAt(1).findViewById(R.id.itemNomProduit);
        assertEquals("Riz", riz.getText().toString());
        // A name drawn in the same colour as its background would be invisible, so the two must
        // differ.
        assertNotEquals(riz.getCurrentTextColor(), colourBehind(riz));
    }

    /**
     * The filter popup narrows the list to the products in alert (quantity at or under the
     * threshold, or expiry nearer than the date threshold), or in stock, and colours the title.
     */
    @Test
    public void filterShowsAlertsOrStock() {
        stock();
        addProduit("Sel", 5);
        addProduit("Yaourt", 4);
        Calendar expiry = Calendar.getInstance();
        // Yaourt expires 3 days from now. Both products get the same quantity and date thresholds,
        // so only the expiry date sets them apart.
        expiry.add(Calendar.DATE, 3);
        exec("update table_produits set ALERTE_ACTIVE = 'X', SEUIL_ALERTE_QTE = 1, SEUIL_ALERTE_DATE_QTE = 1,"
                + " SEUIL_ALERTE_UNITE_ID = 1, DATE_PEREMPTION = ? where NOM_PRODUIT = ?",
                new SimpleDateFormat("dd.MM.yyyy").format(expiry.getTime()), "Yaourt");
        // The same Calendar moves on 30 more days, so Sel expires 33 days from now.
        expiry.add(Calendar.DATE, 30);
        exec("update table_produits set ALERTE_ACTIVE = 'X', SEUIL_ALERTE_QTE = 1, SEUIL_ALERTE_DATE_QTE = 1,"
                + " SEUIL_ALERTE_UNITE_ID = 1, DATE_PEREMPTION = ? where NOM_PRODUIT = ?",
                new SimpleDateFormat("dd.MM.yyyy").format(expiry.getTime()), "Sel");
        BaseFragmentsSliderActivity slider = startMain();

        choose(popup(slider, R.id.btnFiltre), R.id.action_filtre_alertes);
        // Yaourt is in alert through its near expiry, and Lait because its quantity 2 is under its
        // threshold 3. Sel, with a far expiry and quantity 5, is left out, and so is Riz, whose
        // alert is not active.
        assertEquals(Arrays.asList("No aisle", "Yaourt 4", "Crèmerie", "Lait 2"), shown(slider));
        assertEquals("Alerts", text(slider, R.id.btnFiltre));
        // The title bar background must be exactly this colour int once the alert filter is on.
        assertEquals(-16121, ((ColorDrawable) slider.findViewById(R.id.linearTitreViewByProduits).getBackground()).getColor());

        choose(popup(slider, R.id.btnFiltre), R.id.action_filtre_stock);
        // The stock filter drops only Riz, the one product at quantity 0.
        assertEquals(Arrays.asList("No aisle", "Sel 5", "Yaourt 4", "Crèmerie", "Lait 2"), shown(slider));
    }

    /** With alerts and quantities switched off in the settings, their filters are not offered. */
    @Test
    public void filterHidesWhatTheSettingsSwitchOff() {
        // commit() writes synchronously, so the switched-off values are in place before startMain
        // reads them.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("prefSwitchIsAlerteActive", false).putBoolean("prefSwitchQteProduit", false).commit();
        BaseFragmentsSliderActivity slider = startMain();
        PopupMenu filtre = popup(slider, R.id.btnFiltre);
        assertFalse(filtre.getMenu().findItem(R.id.action_filtre_alertes).isVisible());
        assertFalse(filtre.getMenu().findItem(R.id.action_filtre_stock).isVisible());
        assertTrue(filtre.getMenu().findItem(R.id.action_filtre_tousProduits).isVisible());
    }

    /** Sorting by category regroups the list; "manage labels" then opens the categories. */
    @Test
    public void sortByCategoryAndManageItsLabels() {
        stock();
        // Inserts one category at position 1. The next statement finds it as max(ID), the newest
        // row.
        exec("insert into table_categories (NOM_CATEGORIE, POS_CATEGORIE, NOM_CATEGORIE_OLD, IS_DELETED, UPDATE_DATE,"
                + " UPDATE_TIME, UPDATE_DATE_TIME) values (?, 1, '', '', '', '', '')", "Épicerie");
        exec("update table_produits set ID_CATEGORIE = (select max(ID) from table_categories) where NOM_PRODUIT = ?", "Riz");
        BaseFragmentsSliderActivity slider = startMain();

        choose(popup(slider, R.id.btnTri), R.id.gestionCategorie);
        assertEquals("By category", text(slider, R.id.btnTri));
        // Lait has no category, so it falls under "No category", listed before Épicerie.
        assertEquals(Arrays.asList("No category", "Lait 2", "Épicerie", "Riz 0"), shown(slider));

        choose(popup(slider, R.id.btnTri), R.id.gestionLabelTri);
        // Choosing "manage labels" while sorted by category must start LabelActivity, with
        // "Categorie" in the CurrentLabel extra.
        Intent labels = Shadows.shadowOf(slider).getNextStartedActivity();
        assertEquals(LabelActivity.class.getName(), labels.getComponent().getClassName());
        assertEquals("Categorie", labels.getStringExtra("CurrentLabel"));
    }

    /** Storage places and expiry are off by default, and "manage labels" does nothing while sorted by product. */
    @Test
    public void sortOffersOnlyTheFieldsInUse() {
        // No products are seeded: only the default sort options are under test.
        BaseFragmentsSliderActivity slider = startMain();
        PopupMenu tri = popup(slider, R.id.btnTri);
        assertFalse(tri.getMenu().findItem(R.id.gestionRangement).isVisible());
        assertFalse(tri.getMenu().findItem(R.id.gestionPeremption).isVisible());
        assertTrue(tri.getMenu().findItem(R.id.gestionRayon).isVisible());

        choose(tri, R.id.gestionProduit);
        choose(popup(slider, R.id.btnTri), R.id.gestionLabelTri);
        // Sorted by product, there is no label list to manage, so nothing is started.
        assertNull(Shadows.shadowOf(slider).getNextStartedActivity());
        assertEquals("By product", text(slider, R.id.btnTri));
    }

    /** + and - on a row change the stock quantity and stamp the product; - at 0 writes nothing. */
    @Test
    public void rowPlusMinusChangesTheQuantity() {
        stock();
        BaseFragmentsSliderActivity slider = startMain();
        // Called only for its side effect of expanding and laying out the list, so that row()
        // finds Lait.
        shown(slider);
        click(row(slider, "Lait").findViewById(R.id.itemListeAddQteProduitAvec));
        assertEquals("3", value("select QTE_PRODUIT from table_produits where NOM_PRODUIT = ?", "Lait"));
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // The stamp must begin with today's date in yyyyMMdd form, so it was written by the click.
        assertTrue(value("select UPDATE_DATE_TIME from table_produits where NOM_PRODUIT = ?", "Lait").startsWith(today));
        assertTrue(shown(slider).contains("Lait 3"));

        click(row(slider, "Lait").findViewById(R.id.itemListeSubQteProduitAvec));
        assertEquals("2", value("select QTE_PRODUIT from table_produits where NOM_PRODUIT = ?", "Lait"));

        // Riz is at 0. After minus, both the quantity and this saved stamp must be unchanged,
        // which shows nothing was written.
        String stampRiz = value("select UPDATE_DATE_TIME from table_produits where NOM_PRODUIT = ?", "Riz");
        click(row(slider, "Riz").findViewById(R.id.itemListeSubQteProduitAvec));
        assertEquals("0", value("select QTE_PRODUIT from table_produits where NOM_PRODUIT = ?", "Riz"));
        assertEquals(stampRiz, value("select UPDATE_DATE_TIME from table_produits where NOM_PRODUIT = ?", "Riz"));
        assertTrue(shown(slider).contains("Riz 0"));
    }

    /** The row checkbox puts the product into the basket, which the shopping-list page shows, and takes it out. */
    @Test
    public void rowCheckboxFillsAndEmptiesTheBasket() {
        stock();
        BaseFragmentsSliderActivity slider = startMain();
        shown(slider);
        click(row(slider, "Riz").findViewById(R.id.itemCheckPanier));
        // Checking a row sets PANIER to 'X' and QTE_PANIER to 1. The other product's PANIER stays
        // an empty string.
        assertEquals("X", value("select PANIER from table_produits where NOM_PRODUIT = ?", "Riz"));
        assertEquals("1", value("select QTE_PANIER from table_produits where NOM_PRODUIT = ?", "Riz"));
        assertEquals("", value("select PANIER from table_produits where NOM_PRODUIT = ?", "Lait"));
        assertEquals(Arrays.asList("Riz"), basket(slider));

        // Lays the list out again, so row() reads the rows as they stand after the basket change.
        shown(slider);
        click(row(slider, "Riz").findViewById(R.id.itemCheckPanier));
        assertEquals("", value("select PANIER from table_produits where NOM_PRODUIT = ?", "Riz"));
        assertEquals("0", value("select QTE_PANIER from table_produits where NOM_PRODUIT = ?", "Riz"));
        // Unchecking clears PANIER, sets QTE_PANIER to 0 and empties the shopping page.
        assertEquals(new ArrayList<String>(), basket(slider));
    }

    /** Tapping a row opens the product's detail; its result refreshes the list. */
    @Test
    public void rowTapOpensTheDetail() {
        stock();
        BaseFragmentsSliderActivity slider = startMain();
        shown(slider);
        // A tap on the name text, not on a button, is what opens the detail.
        click(row(slider, "Lait").findViewById(R.id.itemNomProduit));
        DetailProduitActivity detail = follow(slider, DetailProduitActivity.class);
        assertEquals("Lait", text(detail, R.id.editNomProduit));
        assertEquals("2", text(detail, R.id.qteProduit));

        ((EditText) detail.findViewById(R.id.qteProduit)).setText("7");
        click(detail.findViewById(R.id.fabDetailSave));
        assertTrue(detail.isFinishing());
        // The slider started the detail for a result. Its request intent, together with the
        // detail's result code and intent, is handed back so the list refreshes to 7.
        Intent request = Shadows.shadowOf(slider).getNextStartedActivityForResult().intent;
        giveResult(slider, request, Shadows.shadowOf(detail).getResultCode(), Shadows.shadowOf(detail).getResultIntent());
        assertTrue(shown(slider).contains("Lait 7"));
    }

    /** The column headers switch the line layout and the data columns; the buttons open and close all groups. */
    @Test
    public void layoutSwitchesAndExpandCollapse() {
        stock();
        BaseFragmentsSliderActivity slider = startMain();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(slider);
        // The click target is the header's first child, not the header container itself.
        View nameHeader = ((ViewGroup) slider.findViewById(R.id.mainNomProduit)).getChildAt(0);
        View qteHeader = ((ViewGroup) slider.findViewById(R.id.mainQteProduitAvecUnite)).getChildAt(0);
        shown(slider);
        // With the default line layout, the update-date column is hidden.
        assertEquals(View.GONE, row(slider, "Lait").findViewById(R.id.itemUpdateDateTime).getVisibility());

        click(nameHeader);
        // The first tap on the name header stores line layout 0, which shows the update date and
        // the expiry group.
        assertEquals(0, prefs.getInt("prefSwitchViewPosProduitsLines", -1));
        shown(slider);
        assertEquals(View.VISIBLE, row(slider, "Lait").findViewById(R.id.itemUpdateDateTime).getVisibility());
        assertEquals(View.VISIBLE, row(slider, "Lait").findViewById(R.id.groupePeremption).getVisibility());

        click(qteHeader);
        // The quantity header stores data columns 1, which hides the expiry group again.
        assertEquals(1, prefs.getInt("prefSwitchViewPosProduitsData", -1));
        shown(slider);
        assertEquals(View.GONE, row(slider, "Lait").findViewById(R.id.groupePeremption).getVisibility());

        click(nameHeader);
        // A second tap on the name header moves the stored line layout on to 1.
        assertEquals(1, prefs.getInt("prefSwitchViewPosProduitsLines", -1));

        ExpandableListView list = slider.findViewById(R.id.lvExpProduits);
        click(slider.findViewById(R.id.fabProduitsCollapse));
        // After collapse, neither group (No aisle, Crèmerie) is open. Expand must reopen both.
        assertFalse(list.isGroupExpanded(0) || list.isGroupExpanded(1));
        click(slider.findViewById(R.id.fabProduitsExpand));
        assertTrue(list.isGroupExpanded(0) && list.isGroupExpanded(1));
    }

    /** The expiry and portion headers follow the rows when the line layout and the data columns switch. */
    @Test
    public void headersFollowTheRows() {
        // Only Lait is seeded, with no aisle, so the list has a single group.
        addProduit("Lait", 2);
        BaseFragmentsSliderActivity slider = startMain();
        // Clicks go to the children of this title-bar header, so the test checks that header's
        // columns follow the rows.
        View header = slider.findViewById(R.id.linearEnteteViewByProduits);
        click(((ViewGroup) header.findViewById(R.id.mainNomProduit)).getChildAt(0));
        shown(slider);
        assertEquals(View.VISIBLE, row(slider, "Lait").findViewById(R.id.groupePeremption).getVisibility());
        assertEquals(View.VISIBLE, header.findViewById(R.id.mainPeremption).getVisibility());
        assertEquals(View.VISIBLE, header.findViewById(R.id.mainPortion).getVisibility());

        click(((ViewGroup) header.findViewById(R.id.mainQteProduitAvecUnite)).getChildAt(0));
        shown(slider);
        assertEquals(View.GONE, row(slider, "Lait").findViewById(R.id.groupePeremption).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.mainPeremption).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.mainPortion).getVisibility());
    }

    /** The search field lists the matching products that are not deleted, whatever their group. */
    @Test
    public void searchByText() {
        stock();
        addProduit("Lait de coco", 1);
        addProduit("Lait caillé", 1);
        exec("update table_produits set IS_DELETED = 'X' where NOM_PRODUIT = ?", "Lait caillé");
        BaseFragmentsSliderActivity slider = startMain();
        // A tap on the icon at the right of the app title opens the search field.
        touchRightIcon(slider.findViewById(R.id.tvNomappli));
        EditText search = slider.findViewById(R.id.editTextSearchProduits);
        assertEquals(View.VISIBLE, search.getVisibility());
        // While the field is open and still empty, the list shows nothing.
        assertEquals(new ArrayList<String>(), shown(slider));
        search.setText("lait");
        idle();
        // Lowercase "lait" matches Lait and Lait de coco, listed flat with no group titles. Lait
        // caillé is left out because it is deleted.
        assertEquals(Arrays.asList("Lait 2", "Lait de coco 1"), shown(slider));

        click(slider.findViewById(R.id.tvButtonLeftDrawerArrow));
        assertEquals(View.GONE, search.getVisibility());
        // The back arrow closes the search and restores the grouped list. Lait de coco has no
        // aisle, so it joins Riz under "No aisle".
        assertEquals(Arrays.asList("No aisle", "Lait de coco 1", "Riz 0", "Crèmerie", "Lait 2"), shown(slider));
    }

    /** The microphone asks for the permission first, then the recognised words search the list. */
    @Test
    public void searchByVoice() {
        stock();
        BaseFragmentsSliderActivity slider = startMain();
        touchRightIcon(slider.findViewById(R.id.tvNomappli));
        EditText search = slider.findViewById(R.id.editTextSearchProduits);
        touchRightIcon(search);
        Intent asked = Shadows.shadowOf(slider).getNextStartedActivity();
        // Without RECORD_AUDIO granted, the microphone only asks for the permission and starts
        // nothing else.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", asked.getAction());
        assertNull(Shadows.shadowOf(slider).getNextStartedActivity());

        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        touchRightIcon(search);
        // With the permission granted, speech recognition is started for a result, with request
        // code 100.
        ShadowActivity.IntentForResult speech = Shadows.shadowOf(slider).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.intent.getAction());
        assertEquals(100, speech.requestCode);

        Intent words = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("riz ", "rire")));
        giveResult(slider, speech.intent, Activity.RESULT_OK, words);
        // The first result, "riz " with its trailing space trimmed, fills the field. The list
        // narrows to Riz 0.
        assertEquals("riz", search.getText().toString());
        assertEquals(Arrays.asList("Riz 0"), shown(slider));
    }

    /**
     * Fixture shared by most tests: Lait at quantity 2 with an active alert at threshold 3, placed
     * in the new aisle Crèmerie; Riz at quantity 0 with no aisle.
     */
    private static void stock() {
        addProduit("Lait", 2);
        addProduit("Riz", 0);
        exec("insert into table_rayons (NOM_RAYON, POS_RAYON, NOM_RAYON_OLD, IS_DELETED, UPDATE_DATE, UPDATE_TIME,"
                + " UPDATE_DATE_TIME) values (?, 1, '', '', '', '', '')", "Crèmerie");
        // max(ID) picks the aisle inserted just above.
        exec("update table_produits set ID_RAYON = (select max(ID) from table_rayons), SEUIL_ALERTE_QTE = 3,"
                + " ALERTE_ACTIVE = 'X' where NOM_PRODUIT = ?", "Lait");
    }

    // ------------------------------------------------------------------------------------ helpers

    private static void exec(String sql, Object... args) {
        // The args bind to the ? placeholders in order. execSQL is for statements that return no
        // rows.
        db().execSQL(sql, args);
    }

    private static String text(Activity a, int id) {
        // Works for any TextView, edit fields and buttons included. Any other view type fails with
        // ClassCastException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** What the stock list shows once every group is opened (when the button is there): group titles, and rows as "name quantity". */
    private static List<String> shown(BaseFragmentsSliderActivity slider) {
        View expand = slider.findViewById(R.id.fabProduitsExpand);
        // The expand button is clicked only when visible. When it is hidden, groups keep their
        // current state.
        if (expand.getVisibility() == View.VISIBLE) click(expand);
        ExpandableListView list = slider.findViewById(R.id.lvExpProduits);
        // A fixed 480 by 2000 measure and layout makes the list create its child views. Only rows
        // that fit within 2000 pixels are listed, so a long list is cut short.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            // Group headers carry tvGroupTextView and are checked first. Any other child without
            // itemNomProduit is ignored.
            if (v.findViewById(R.id.tvGroupTextView) != null) {
                shown.add(((TextView) v.findViewById(R.id.tvGroupTextView)).getText().toString());
            } else if (v.findViewById(R.id.itemNomProduit) != null) {
                // A row reads as name, a space, then the quantity text, for example "Lait 2".
                shown.add(((TextView) v.findViewById(R.id.itemNomProduit)).getText() + " "
                        + ((TextView) v.findViewById(R.id.itemQteProduitAvec)).getText());
            }
        }
        return shown;
    }

    /** The row of the stock list that shows this product (after shown()). */
    private static View row(BaseFragmentsSliderActivity slider, String nom) {
        ExpandableListView list = slider.findViewById(R.id.lvExpProduits);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.itemNomProduit);
            // Headers have no itemNomProduit and give null. The first row whose name matches
            // exactly is returned.
            if (t != null && t.getText().toString().equals(nom)) return list.getChildAt(i);
        }
        throw new AssertionError(nom + " is not shown");
    }

    /** Names the shopping-list page shows. */
    private static List<String> basket(BaseFragmentsSliderActivity slider) {
        ExpandableListView list = slider.findViewById(R.id.lvExpCourses);
        List<String> names = new ArrayList<>();
        // Reads the adapter rather than views, so every child counts, whether its group is open or
        // laid out.
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
                names.add(((ItemGeneric) list.getExpandableListAdapter().getChild(g, c)).getNomProduit());
            }
        }
        return names;
    }

    /** A tap on the icon drawn at the right end of a text view. */
    private static void touchRightIcon(TextView view) {
        // x comes from getRight() minus 1 and y is 1, so the touch lands near the top right, where
        // the icon is drawn. Down and up share one timestamp, forming a tap.
        float x = view.getRight() - 1;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 1, 0));
        idle();
    }

    /** Opens the popup of a button and returns it. */
    private static PopupMenu popup(Activity a, int button) {
        click(a.findViewById(button));
        // Returns the most recently shown popup, so the click above must have shown one.
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    private static void choose(PopupMenu popup, int item) {
        MenuItem menuItem = popup.getMenu().findItem(item);
        // Calls the popup's registered item listener directly with the menu item, then idles so
        // the resulting work runs.
        Shadows.shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menuItem);
        idle();
    }
}
