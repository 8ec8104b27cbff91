/*
 * Robolectric tests of the shopping-list page, page 1 of the main screen. Each test writes lists,
 * shops, aisles and basket products straight into SQLite, starts the main screen and drives it
 * through popup, drawer and row helpers. It then checks button texts, visible rows, toasts,
 * started intents and the product columns. The fields hold the database handle, the started
 * activity and the Lidl row id; the view helpers read the activity, so it must be started before
 * any of them is called.
 */
package com.syrorio.team;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.syrorio.team.congelator.BaseFragmentsSliderActivity;
import com.syrorio.team.congelator.LabelActivity;
import com.syrorio.team.congelator.NavDrawerItem;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs of the shopping-list page (page 1 of the main screen). */
public class ShoppingListTest extends AppTest {

    /**
     * Set from db() before any label or produit insert, since both helpers write through it.
     */
    private SQLiteDatabase base;
    /**
     * Every view helper searches this activity, so it must be set before they run.
     */
    private BaseFragmentsSliderActivity slider;
    /**
     * Row id of shop Lidl, kept so the history row's ID_MAGASIN can be compared with it.
     */
    private long lidl;

    /**
     * Two lists with their shops and aisles; Riz (stock 1, basket 2 at 1.50) and Lait (basket 1 at
     * 0.90) are on list Maison, Pain on list Vacances; then the shopping-list page of the main screen.
     */
    private void ouvrirCourses() {
        base = db();
        // Lists have no parent list, so their idListe is null.
        long maison = label("LISTECOURSES", "Maison", null);
        long vacances = label("LISTECOURSES", "Vacances", null);
        // Shops and aisles hang off a list; Plage belongs to Vacances, so it must not be offered
        // once Maison is chosen.
        lidl = label("MAGASIN", "Lidl", maison);
        label("MAGASIN", "Aldi", maison);
        label("MAGASIN", "Plage", vacances);
        long epicerie = label("RAYON", "Epicerie", maison);
        long cremerie = label("RAYON", "Cremerie", maison);
        // Maison's basket is worth 2 x 1.50 + 1 x 0.90 = 3.90, the figure the totals button shows.
        produit("Riz", 1, maison, epicerie, 2, "1.50");
        produit("Lait", 0, maison, cremerie, 1, "0.90");
        produit("Pain", 0, vacances, epicerie, 1, "2.00");
        slider = startMain();
        ViewPager pager = slider.findViewById(R.id.vpgFragmentSlider);
        // Index 1 of the pager is the shopping-list page; idle() lets its loading finish before
        // any checks.
        pager.setCurrentItem(1);
        idle();
    }

    /**
     * Inserts one row for the label kind in nom, builds its columns as NOM_<kind>, POS_<kind> and
     * NOM_<kind>_OLD, and returns the id from SQLiteDatabase.insert, which is -1 when the insert
     * fails.
     */
    private long label(String nom, String valeur, Long idListe) {
        ContentValues v = new ContentValues();
        v.put("NOM_" + nom, valeur);
        v.put("POS_" + nom, 0);
        v.put("NOM_" + nom + "_OLD", valeur);
        v.put("IS_DELETED", "");
        v.put("UPDATE_DATE", "01.01.2024");
        v.put("UPDATE_TIME", "12:00:00");
        v.put("UPDATE_DATE_TIME", "20240101120000");
        // Only shops and aisles store the id of their list, each in its own column.
        if (nom.equals("MAGASIN")) v.put("ID_MAG_LISTE_COURSES", idListe);
        if (nom.equals("RAYON")) v.put("ID_RAY_LISTE_COURSES", idListe);
        // LISTECOURSES maps to table_listecourses; other kinds are lower-cased with an s added, so
        // MAGASIN gives table_magasins and RAYON gives table_rayons.
        String table = nom.equals("LISTECOURSES") ? "table_listecourses" : "table_" + nom.toLowerCase() + "s";
        return base.insert(table, null, v);
    }

    /**
     * Creates the product with its stock, then puts it in the basket with list, aisle, quantity
     * and price; the update matches on the name, so product names must be unique.
     */
    private void produit(String nom, int stock, long idListe, long idRayon, int panier, String prix) {
        addProduit(nom, stock);
        base.execSQL("update table_produits set IDLISTECOURSES = ?, ID_RAYON = ?, PANIER = 'X', QTE_PANIER = ?,"
                + " PRIX_PRODUIT = ? where NOM_PRODUIT = ?", new Object[]{idListe, idRayon, panier, prix, nom});
    }

    /** Taps a button that opens a popup menu, then the item with that title. */
    private void choisir(int bouton, String titre) {
        click(slider.findViewById(bouton));
        // Takes the latest popup, so the click must open one, or an older popup's items would be
        // searched.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(titre)) {
                // Calls the popup's listener directly with the matching item, standing in for the
                // user's tap.
                Shadows.shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(i));
                idle();
                return;
            }
        }
        // The failure message lists the titles the popup did offer.
        throw new AssertionError(titre + " not in " + titres(menu));
    }

    private static List<String> titres(Menu menu) {
        List<String> titres = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) titres.add(menu.getItem(i).getTitle().toString());
        return titres;
    }

    /** Group titles and product names the basket list shows, groups opened. */
    private List<String> lignes() {
        ExpandableListView liste = slider.findViewById(R.id.lvExpCourses);
        // Groups are expanded so their product rows exist as child views before they are read.
        for (int g = 0; g < liste.getExpandableListAdapter().getGroupCount(); g++) liste.expandGroup(g);
        idle();
        List<String> lignes = new ArrayList<>();
        for (int i = 0; i < liste.getChildCount(); i++) {
            View ligne = liste.getChildAt(i);
            TextView nom = ligne.findViewById(R.id.itemNomProduit);
            // A row holding itemNomProduit is a product; any other row is a group header, so a
            // result reads like [Cremerie, Lait, Epicerie, Riz].
            lignes.add(nom != null ? nom.getText().toString()
                    : ((TextView) ligne.findViewById(R.id.tvGroupTextView)).getText().toString());
        }
        return lignes;
    }

    /** The row of the basket list showing that product. */
    private View ligne(String nom) {
        // Called only so that every group is expanded before the rows are searched.
        lignes();
        ExpandableListView liste = slider.findViewById(R.id.lvExpCourses);
        for (int i = 0; i < liste.getChildCount(); i++) {
            TextView tv = liste.getChildAt(i).findViewById(R.id.itemNomProduit);
            if (tv != null && tv.getText().toString().equals(nom)) return liste.getChildAt(i);
        }
        throw new AssertionError(nom + " not shown: " + lignes());
    }

    /** The +/- of a row, in whichever quantity group (with or without unit) the row shows. */
    private View bouton(String nom, int avecUnite, int sansUnite) {
        View ligne = ligne(nom);
        View avec = ligne.findViewById(avecUnite);
        // Each row holds both button variants; the one whose container is visible is returned.
        return ((View) avec.getParent()).getVisibility() == View.VISIBLE ? avec : ligne.findViewById(sansUnite);
    }

    /** Opens the drawer with the title bar's button and taps the item with that title. */
    private void tiroir(int titre) {
        click(slider.findViewById(R.id.tvButtonLeftDrawerHamburger));
        ListView items = slider.findViewById(R.id.list_slidermenu);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Items are matched on their displayed title, compared with the string resource passed
            // in.
            if (((NavDrawerItem) items.getAdapter().getItem(i)).getTitle().equals(slider.getString(titre))) {
                // performItemClick needs a view, so one is taken from the adapter for that
                // position.
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no drawer item " + slider.getString(titre));
    }

    private String produitCol(String col, String nom) {
        return value("select " + col + " from table_produits where NOM_PRODUIT = ?", nom);
    }

    /** The list popup keeps only that list's basket, the shop popup offers that list's shops, totals toggle. */
    @Test
    public void chooseListAndShopAndToggleTotals() {
        ouvrirCourses();
        // Before any list is chosen, Pain from list Vacances is shown as well.
        assertTrue(lignes().contains("Pain"));

        choisir(R.id.btnListeCourses, "Maison");
        // Only Maison's products remain, each under its aisle.
        assertEquals("[Cremerie, Lait, Epicerie, Riz]", lignes().toString());
        assertEquals("Maison", ((Button) slider.findViewById(R.id.btnListeCourses)).getText().toString());
        // The chosen list is also kept in the default preferences.
        assertEquals("Maison", PreferenceManager.getDefaultSharedPreferences(slider).getString("prefCurrentListeCoursesCode", ""));

        click(slider.findViewById(R.id.btnMagasin));
        List<String> magasins = titres(ShadowPopupMenu.getLatestPopupMenu().getMenu());
        assertTrue(magasins.toString(), magasins.contains("Lidl") && magasins.contains("Aldi") && !magasins.contains("Plage"));
        choisir(R.id.btnMagasin, "Lidl");
        assertEquals("Lidl", ((Button) slider.findViewById(R.id.btnMagasin)).getText().toString());
        assertEquals("Lidl", PreferenceManager.getDefaultSharedPreferences(slider).getString("prefCurrentMagasinCode", ""));

        Button totaux = slider.findViewById(R.id.btnTotaux);
        // Struck amount over basket amount: nothing struck yet, and the whole basket is 3.90.
        assertEquals("0.00 € / 3.90", totaux.getText().toString());
        click(totaux);
        // The second form counts quantities: 0 struck out of 2 + 1 = 3.
        assertEquals("0 / 3", totaux.getText().toString());
        assertEquals(slider.getString(R.string.helpCourses_301), ShadowToast.getTextOfLatestToast());
        click(totaux);
        assertEquals("0.00 € / 3.90", totaux.getText().toString());

        // The manage-labels item opens LabelActivity on the lists label, and the list button keeps
        // Maison.
        choisir(R.id.btnListeCourses, slider.getString(R.string.action_gestion_labels));
        Intent labels = Shadows.shadowOf(slider).getNextStartedActivity();
        assertEquals(LabelActivity.class.getName(), labels.getComponent().getClassName());
        assertEquals("ListeCourses", labels.getStringExtra("CurrentLabel"));
        assertEquals("Maison", ((Button) slider.findViewById(R.id.btnListeCourses)).getText().toString());
    }

    /** The total adds each item's amount in cents: 3 x 2.40 and 2 x 1.15 give 9.50. */
    @Test
    public void basketTotalOfPricesTimesQuantities() {
        // Builds its own two products without ouvrirCourses, to check the total alone.
        base = db();
        long maison = label("LISTECOURSES", "Maison", null);
        long epicerie = label("RAYON", "Epicerie", maison);
        produit("Jus d'orange", 0, maison, epicerie, 3, "2.40");
        produit("Savon", 0, maison, epicerie, 2, "1.15");
        slider = startMain();
        ((ViewPager) slider.findViewById(R.id.vpgFragmentSlider)).setCurrentItem(1);
        idle();
        // 3 x 2.40 = 7.20 and 2 x 1.15 = 2.30, which add up to 9.50.
        assertEquals("0.00 € / 9.50", ((Button) slider.findViewById(R.id.btnTotaux)).getText().toString());
    }

    /** Tapping a name strikes it into the basket group, + raises the basket quantity. */
    @Test
    public void strikeAndBasketQuantity() {
        ouvrirCourses();
        choisir(R.id.btnListeCourses, "Maison");

        // Tapping the name strikes the product, stored as X in PRODUIT_BARRE.
        click(ligne("Riz").findViewById(R.id.itemNomProduit));
        assertEquals("X", produitCol("PRODUIT_BARRE", "Riz"));
        // Riz moves to the struck group, and Epicerie, left empty, is no longer shown.
        assertEquals("[Cremerie, Lait, " + slider.getString(R.string.groupe_produits_barres) + ", Riz]", lignes().toString());
        // The struck amount is now Riz's 2 x 1.50 = 3.00.
        assertEquals("3.00 € / 3.90", ((Button) slider.findViewById(R.id.btnTotaux)).getText().toString());

        // Lait's basket quantity goes from 1 to 2, both in the table and on its row.
        click(bouton("Lait", R.id.itemListeAddQtePanierAvec, R.id.itemListeAddQtePanierSans));
        assertEquals("2", produitCol("QTE_PANIER", "Lait"));
        assertEquals("2", ((TextView) bouton("Lait", R.id.itemQtePanierAvec, R.id.itemQtePanierSans)).getText().toString());
    }

    /** - stops at 0; unticking takes the product out of the basket. */
    @Test
    public void minusStopsAtZeroThenUntick() {
        ouvrirCourses();
        choisir(R.id.btnListeCourses, "Maison");

        click(bouton("Lait", R.id.itemListeSubQtePanierAvec, R.id.itemListeSubQtePanierSans));
        // The first tap takes Lait from 1 to 0; the second must leave it at 0.
        click(bouton("Lait", R.id.itemListeSubQtePanierAvec, R.id.itemListeSubQtePanierSans));
        assertEquals("0", produitCol("QTE_PANIER", "Lait"));
        assertEquals("0", ((TextView) bouton("Lait", R.id.itemQtePanierAvec, R.id.itemQtePanierSans)).getText().toString());

        // Unticking the basket box clears PANIER and sets QTE_PANIER to 0, so Riz and its
        // now-empty aisle disappear.
        click(ligne("Riz").findViewById(R.id.itemCheckPanier));
        assertEquals("", produitCol("PANIER", "Riz"));
        assertEquals("0", produitCol("QTE_PANIER", "Riz"));
        assertEquals("[Cremerie, Lait]", lignes().toString());
    }

    /** With Riz struck and shop Lidl chosen, the drawer moves Riz's basket into stock and its history. */
    @Test
    public void drawerMoveStruckItemsToStock() {
        ouvrirCourses();
        choisir(R.id.btnListeCourses, "Maison");
        choisir(R.id.btnMagasin, "Lidl");
        // Moving to stock needs a struck product and a chosen shop; both are set here.
        click(ligne("Riz").findViewById(R.id.itemNomProduit));

        tiroir(R.string.drawer_ajouter);
        // Stock becomes 1 + 2 = 3, and the basket fields are cleared.
        assertEquals("3", produitCol("QTE_PRODUIT", "Riz"));
        assertEquals("0", produitCol("QTE_PANIER", "Riz"));
        assertEquals("", produitCol("PANIER", "Riz"));
        assertEquals("", produitCol("PRODUIT_BARRE", "Riz"));
        assertEquals("1", value("select count(*) from table_histo_courses"));
        // One history row records quantity 2, the Lidl id and price 1.50.
        assertEquals("2|" + lidl + "|1.50", value("select QTE || '|' || ID_MAGASIN || '|' || PRIX from table_histo_courses where NOM_PRODUIT = 'Riz'"));
        // Lait was not struck, so its basket stays as it was.
        assertEquals("1", produitCol("QTE_PANIER", "Lait"));
        assertEquals("[Cremerie, Lait]", lignes().toString());
    }

    /** With nothing struck, "move to stock" only says so and writes nothing. */
    @Test
    public void drawerMoveToStockWithNothingStruck() {
        ouvrirCourses();

        // Nothing is struck here, so the drawer action only shows its error toast.
        tiroir(R.string.drawer_ajouter);
        assertEquals(slider.getString(R.string.erreurPasDePdtBarres), ShadowToast.getTextOfLatestToast());
        assertEquals("0", value("select count(*) from table_histo_courses"));
        assertEquals("2", produitCol("QTE_PANIER", "Riz"));
        assertEquals("1", produitCol("QTE_PRODUIT", "Riz"));
    }

    /** The drawer un-strikes every basket item, then empties the basket. */
    @Test
    public void drawerUnstrikeAllThenEmptyBasket() {
        ouvrirCourses();
        choisir(R.id.btnListeCourses, "Maison");
        click(ligne("Riz").findViewById(R.id.itemNomProduit));
        click(ligne("Lait").findViewById(R.id.itemNomProduit));

        // Un-striking puts Riz and Lait back under their aisles.
        tiroir(R.string.drawer_barrer);
        assertEquals("0", value("select count(*) from table_produits where PRODUIT_BARRE = 'X'"));
        assertEquals("[Cremerie, Lait, Epicerie, Riz]", lignes().toString());

        tiroir(R.string.drawer_vider);
        // Emptying clears every basket flag and quantity but leaves stock, as Riz's 1 shows.
        assertEquals("0", value("select count(*) from table_produits where PANIER = 'X' or QTE_PANIER <> 0"));
        assertEquals("1", produitCol("QTE_PRODUIT", "Riz"));
        assertEquals("[]", lignes().toString());
    }

    /** The drawer sends the basket by mail: groups and "qty name" lines in a mailto intent. */
    @Test
    public void drawerMailsTheShoppingList() {
        ouvrirCourses();
        choisir(R.id.btnListeCourses, "Maison");

        tiroir(R.string.action_mail);
        // The mail intent is wrapped in a chooser and is read back from its EXTRA_INTENT.
        Intent chooser = Shadows.shadowOf(slider).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        String texte = mail.getStringExtra(Intent.EXTRA_TEXT);
        // Aisle names stand on their own lines; products are indented four spaces and led by their
        // basket quantity.
        assertTrue(texte, texte.contains("\nCremerie\n") && texte.contains("\n    1 Lait\n"));
        assertTrue(texte, texte.contains("\nEpicerie\n") && texte.contains("\n    2 Riz\n"));
        // Pain is on list Vacances, so it must not appear in Maison's mail.
        assertTrue(texte, !texte.contains("Pain"));
    }
}
