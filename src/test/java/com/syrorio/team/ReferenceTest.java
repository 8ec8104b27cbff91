/*
 * Robolectric tests of the reference-product lists, shown both in ReferenceActivity (opened from
 * the main screen's drawer) and on page index 2 of the main screen's ViewPager. Every test begins
 * with startMain, directly or through openReferenceScreen, so the default aisle grouping kept in
 * BY_AISLE is the common starting point. Each test clicks views, picks popup-menu items and
 * dispatches touch events, then checks the adapter's text, the checkbox states and rows of
 * table_produits. The row helpers find views by their visible text, so a group must be expanded
 * before an item's checkbox can be found; that is why most tests press the expand button first.
 */
package com.syrorio.team;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.syrorio.team.blistes.ItemGeneric;
import com.syrorio.team.congelator.BaseFragmentsSliderActivity;
import com.syrorio.team.congelator.ConstantesInterface;
import com.syrorio.team.congelator.ReferenceActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The reference products, on page 2 of the main screen and in ReferenceActivity. */
public class ReferenceTest extends AppTest {

    /** The group and "all" ticks run in AsyncTasks: run them in place. */
    @Before
    public void runAsyncTasksInPlace() {
        // With Runnable::run as executor, each AsyncTask body runs synchronously on the calling
        // thread, so a group or "all" tick has already written table_produits when the next
        // assertion reads it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** ReferenceActivity, started from the drawer, lists the references by aisle; "By product" regroups them. */
    @Test
    public void referenceScreenListsAndSortsTheReferences() {
        ReferenceActivity ref = openReferenceScreen();
        // A newly opened screen groups by aisle, so the whole adapter rendering must match
        // BY_AISLE character for character.
        assertEquals(BY_AISLE, shown(ref));

        // The sort button opens a PopupMenu; choose then picks gestionProduit from it, which
        // regroups the references under their initial letter, as the expected prefix shows.
        click(ref.findViewById(R.id.btnTri));
        choose(R.id.gestionProduit);
        assertTrue(shown(ref).startsWith("A: Apples | B: Bananas, Bread, Butter | C: Carrots, Cheese, Chicken, Coffee | "));
        // The sort button's own label changes to name the sort now in use.
        assertEquals("By product", ((TextView) ref.findViewById(R.id.btnTri)).getText().toString());
    }

    /** ReferenceActivity, started from the drawer, searches by typed text and by voice, and closes the search. */
    @Test
    public void referenceScreenSearchesByTextAndVoice() {
        ReferenceActivity ref = openReferenceScreen();
        TextView title = ref.findViewById(R.id.tvNomappli);
        EditText search = ref.findViewById(R.id.editTextSearchProduits);

        // Tapping the right-hand icon of the title swaps the title for the search field.
        tapRightIcon(title);
        assertEquals(View.GONE, title.getVisibility());
        assertEquals(View.VISIBLE, search.getVisibility());
        search.setText("to");
        idle();
        // "to" matches Potatoes, Tomatoes and Toilet paper, so matching is case-insensitive and
        // looks anywhere in the name; the results sit in one group with an empty title, hence the
        // leading ": ".
        assertEquals(": Potatoes, Tomatoes, Toilet paper", shown(ref));

        tapRightIcon(search);                      // cancel icon: clears the text, the search stays open
        assertEquals("", search.getText().toString());
        // Splitting on ", " gives 24 pieces only when all references sit in the single search
        // group; the aisle layout would split into 14, because its groups are joined by " | ".
        assertEquals(24, shown(ref).split(", ").length);

        // The permission is granted before the tap, and the lines below check that the tap then
        // starts the speech recognizer for a result.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        tapRightIcon(search);                      // microphone icon
        Intent speech = Shadows.shadowOf(ref).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        giveResult(ref, speech, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("milk  "))));
        // The recognised text "milk  " arrives trimmed in the field and filters the list down to
        // Milk.
        assertEquals("milk", search.getText().toString());
        assertEquals(": Milk", shown(ref));

        // The handler is called with a null view; closing the search also brings back the full
        // aisle list.
        ref.onClickButtonToggleLeftDrawer(null);   // back arrow: closes the search
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(View.GONE, search.getVisibility());
        assertEquals(BY_AISLE, shown(ref));
    }

    /** The collapse / expand buttons act on every group, a tap on a group title toggles that group. */
    @Test
    public void referenceScreenCollapsesExpandsAndTogglesGroups() {
        ReferenceActivity ref = openReferenceScreen();
        ExpandableListView list = ref.findViewById(R.id.lvExpProduitsRef);

        click(ref.findViewById(R.id.fabProduitsRefCollapse));
        // Groups 0 and 1 stand as a sample of all groups for the collapse and expand buttons.
        assertFalse(list.isGroupExpanded(0) || list.isGroupExpanded(1));
        click(ref.findViewById(R.id.fabProduitsRefExpand));
        assertTrue(list.isGroupExpanded(0) && list.isGroupExpanded(1));

        // Bread is group 0 in aisle order, so a tap on its title collapses group 0 alone; the
        // second tap opens it again.
        click(groupRow(list, "Bread").findViewById(R.id.tvGroupTextView));
        assertFalse(list.isGroupExpanded(0));
        assertTrue(list.isGroupExpanded(1));
        click(groupRow(list, "Bread").findViewById(R.id.tvGroupTextView));
        assertTrue(list.isGroupExpanded(0));
    }

    /** On page 2 of the main screen, ticking a reference copies it into my products, unticking removes it, even once changed. */
    @Test
    public void tickingAReferenceAddsItToMyProductsAndUntickingRemovesIt() {
        BaseFragmentsSliderActivity slider = startMain();
        ExpandableListView list = showReferencesPage(slider);
        // Page 2 of the main screen starts with the same aisle grouping as ReferenceActivity.
        assertEquals(BY_AISLE, shown(list));
        click(slider.findViewById(R.id.fabProduitsRefExpand));

        click(itemBox(list, "Coffee"));
        // The tick copies the reference into table_produits, and NOM_PRODUIT_OLD keeps the
        // reference key, here Produit_Ref_18 for Coffee.
        assertEquals("Produit_Ref_18", value("select NOM_PRODUIT_OLD from table_produits where NOM_PRODUIT = 'Coffee'"));
        assertTrue(itemBox(list, "Coffee").isChecked());
        assertFalse(itemBox(list, "Tea").isChecked());

        // REF_UPDATED = 'X' flags the copy as changed by the user; the untick below deletes the
        // row all the same.
        db().execSQL("update table_produits set REF_UPDATED = 'X' where NOM_PRODUIT = 'Coffee'");
        click(itemBox(list, "Coffee"));
        assertEquals("0", value("select count(*) from table_produits where NOM_PRODUIT = 'Coffee'"));
        assertFalse(itemBox(list, "Coffee").isChecked());
    }

    /** The group and "all" ticks add what is missing, once; unticking all keeps the products the user changed. */
    @Test
    public void groupAndAllTicksAddMissingReferencesAndKeepChangedProducts() {
        BaseFragmentsSliderActivity slider = startMain();
        ExpandableListView list = showReferencesPage(slider);
        click(slider.findViewById(R.id.fabProduitsRefExpand));
        // Coffee is ticked first, so the group tick must not add it a second time.
        click(itemBox(list, "Coffee"));            // already one of my products
        assertFalse(groupBox(list, "Breakfast").isChecked());

        click(groupBox(list, "Breakfast"));
        // Exactly one Coffee row remains after the group tick, while Tea is added under its own
        // key.
        assertEquals("1", value("select count(*) from table_produits where NOM_PRODUIT = 'Coffee'"));
        assertEquals("Produit_Ref_19", value("select NOM_PRODUIT_OLD from table_produits where NOM_PRODUIT = 'Tea'"));
        // A group tick touches only its own group: Bread, in another group, gets no row.
        assertEquals(null, value("select ID from table_produits where NOM_PRODUIT = 'Bread'"));
        assertTrue(groupBox(list, "Breakfast").isChecked());
        assertFalse(groupBox(list, "Bread").isChecked());

        // The "all" checkbox is the first child of mainMyProducts inside this page's header.
        CheckBox all = (CheckBox) ((ViewGroup) slider.findViewById(R.id.linearEnteteViewByProduitsRef)
                .findViewById(R.id.mainMyProducts)).getChildAt(0);
        click(all);
        // After "all", each of the 24 references has a row keyed Produit_Ref_%.
        assertEquals("24", value("select count(*) from table_produits where NOM_PRODUIT_OLD like 'Produit_Ref_%'"));
        assertTrue(itemBox(list, "Bread").isChecked());

        // Only Tea is flagged as changed, so unticking all leaves Tea as the sole row with an
        // empty IS_DELETED.
        db().execSQL("update table_produits set REF_UPDATED = 'X' where NOM_PRODUIT = 'Tea'");
        click(all);
        assertEquals("Tea", value("select group_concat(NOM_PRODUIT) from table_produits where IS_DELETED = ''"));
        assertFalse(itemBox(list, "Coffee").isChecked());
    }

    /** On the main screen each page's sort button sorts its own list, whatever page was shown last. */
    @Test
    public void eachPageSortsItsOwnList() {
        addProduit("Lait", 2);
        db().execSQL("update table_produits set ID_CATEGORIE = 8");  // Ice cream
        BaseFragmentsSliderActivity slider = startMain();
        ExpandableListView refs = showReferencesPage(slider);
        // Each page has its own btnTri, reached through that page's root layout, so this sorts the
        // reference list only.
        click(slider.findViewById(R.id.linnearFondEcranProduitsRef).findViewById(R.id.btnTri));
        choose(R.id.gestionProduit);
        assertTrue(shown(refs).startsWith("A: Apples | B: Bananas, Bread, Butter | "));

        ViewPager pager = slider.findViewById(R.id.vpgFragmentSlider);
        // Showing page 1 and then page 0 makes the stock page the last one shown before its own
        // sort button is pressed.
        pager.setCurrentItem(1);
        idle();
        pager.setCurrentItem(0);
        idle();
        click(slider.findViewById(R.id.linnearFondEcranProduits).findViewById(R.id.btnTri));
        choose(R.id.gestionCategorie);
        String stock = shown((ExpandableListView) slider.findViewById(R.id.lvExpProduits));
        // The category heading appears in the stock list, proving the sort reached page 0's list
        // and not the reference list.
        assertTrue(stock, stock.contains("Ice cream"));
    }

    /** Sorted by category, the shipped references sit under their categories, readable; a group tick adds only its own. */
    @Test
    public void categoryGroupTickAddsOnlyItsReferences() {
        BaseFragmentsSliderActivity slider = startMain();
        ExpandableListView list = showReferencesPage(slider);
        click(slider.findViewById(R.id.linnearFondEcranProduitsRef).findViewById(R.id.btnTri));
        choose(R.id.gestionCategorie);
        // In category mode Cheese joins Dairy, whereas in aisle mode it has its own group.
        assertTrue(shown(list), shown(list).startsWith("Bread: Bread | Dairy: Butter, Cheese, Eggs, Milk, Yoghurt | "));
        click(slider.findViewById(R.id.fabProduitsRefExpand));
        // The product name sits in the row two levels above the checkbox.
        TextView butter = ((View) itemBox(list, "Butter").getParent().getParent()).findViewById(R.id.itemNomProduit);
        // colourBehind gives the colour behind the name; the text colour must differ from it so
        // the name stays readable.
        assertNotEquals(butter.getCurrentTextColor(), colourBehind(butter));

        click(groupBox(list, "Dairy"));
        // The inner query orders the names so group_concat yields a fixed order; exactly the five
        // Dairy products are added.
        assertEquals("Butter,Cheese,Eggs,Milk,Yoghurt", value("select group_concat(NOM_PRODUIT) from (select NOM_PRODUIT"
                + " from table_produits where IS_DELETED = '' order by NOM_PRODUIT)"));
    }

    /** A fresh install lists the shipped references; a new language lists them in it, a ticked one stays mine. */
    @Test
    public void shippedReferencesFollowTheLanguage() {
        BaseFragmentsSliderActivity slider = startMain();
        ExpandableListView list = showReferencesPage(slider);
        click(slider.findViewById(R.id.fabProduitsRefExpand));
        click(itemBox(list, "Coffee"));

        // The language is switched after Coffee was ticked, so the tick must survive the change.
        chooseLanguage(openSettings(slider), 5);   // Français

        ReferenceActivity ref = openReferenceScreen(slider);
        assertTrue(shown(ref), shown(ref).contains("Petit-déjeuner: Café, Thé | "));
        // The ticked row, found by its reference key, now carries the French name.
        assertEquals("Café", value("select NOM_PRODUIT from table_produits where NOM_PRODUIT_OLD = 'Produit_Ref_18'"));
        click(ref.findViewById(R.id.fabProduitsRefExpand));
        // The French list still shows Café as ticked.
        assertTrue(itemBox(ref.findViewById(R.id.lvExpProduitsRef), "Café").isChecked());
    }

    // ------------------------------------------------------------------------------------------

    /** The shipped references of a fresh install, grouped by aisle as the list shows them. */
    private static final String BY_AISLE = "Bread: Bread | Breakfast: Coffee, Tea | Cheese: Cheese"
            + " | Dairy: Butter, Eggs, Milk, Yoghurt | Delicatessen: Ham | Drinks: Orange juice"
            + " | Fruit and vegetables: Apples, Bananas, Carrots, Onions, Oranges, Potatoes, Tomatoes"
            + " | Household: Toilet paper, Washing-up liquid | Meat and fish: Chicken | Pasta and rice: Pasta, Rice"
            + " | Sweet grocery: Flour, Sugar";

    /**
     * Switching to page 2 and running idle lets the reference fragment build its list before it is
     * looked up.
     */
    private static ExpandableListView showReferencesPage(BaseFragmentsSliderActivity slider) {
        ((ViewPager) slider.findViewById(R.id.vpgFragmentSlider)).setCurrentItem(2);
        idle();
        return slider.findViewById(R.id.lvExpProduitsRef);
    }

    private static ReferenceActivity openReferenceScreen() {
        return openReferenceScreen(startMain());
    }

    /**
     * The drawer item starts ReferenceActivity; follow returns that started activity.
     */
    private static ReferenceActivity openReferenceScreen(BaseFragmentsSliderActivity slider) {
        openDrawerItem(slider, ConstantesInterface.c_drawer_item_references);
        return follow(slider, ReferenceActivity.class);
    }

    /** Groups and their products as the list shows them: "group: a, b | group2: c". */
    private static String shown(Activity screen) {
        return shown((ExpandableListView) screen.findViewById(R.id.lvExpProduitsRef));
    }

    /**
     * It walks the adapter, not the views, so collapsed groups and their products are included; a
     * group without children renders as "name:" only.
     */
    private static String shown(ExpandableListView list) {
        ExpandableListAdapter a = list.getExpandableListAdapter();
        StringBuilder sb = new StringBuilder();
        for (int g = 0; g < a.getGroupCount(); g++) {
            sb.append(g == 0 ? "" : " | ").append(a.getGroup(g)).append(":");
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                sb.append(c == 0 ? " " : ", ").append(((ItemGeneric) a.getChild(g, c)).getNomProduit());
            }
        }
        return sb.toString();
    }

    /**
     * Only rows currently attached to the list are searched, so a group scrolled out of view is
     * reported as not shown.
     */
    private static View groupRow(ExpandableListView list, String groupe) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tvGroupTextView);
            if (t != null && t.getText().toString().equals(groupe)) return list.getChildAt(i);
        }
        throw new AssertionError("group " + groupe + " not shown");
    }

    private static CheckBox groupBox(ExpandableListView list, String groupe) {
        return groupRow(list, groupe).findViewById(R.id.CheckMyProductsGroup);
    }

    /**
     * The item's own row is returned through its name; the CheckBox inside it is the one clicked
     * or checked.
     */
    private static CheckBox itemBox(ExpandableListView list, String nom) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.itemNomProduit);
            if (t != null && t.getText().toString().equals(nom)) {
                return list.getChildAt(i).findViewById(R.id.itemCheckMyProducts);
            }
        }
        throw new AssertionError(nom + " not shown");
    }

    /**
     * It needs a popup to have been shown; the menu item is handed straight to the popup's click
     * listener, then idle runs the regrouping.
     */
    private static void choose(int itemId) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Shadows.shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        idle();
    }

    /** A finger lifted on the right-hand icon of a title or search field. */
    private static void tapRightIcon(TextView view) {
        // The event is a lone ACTION_UP one pixel left of the view's right edge at y = 1, with no
        // ACTION_DOWN before it, so the view's touch handling must act on the lift alone.
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, view.getRight() - 1, 1, 0);
        view.dispatchTouchEvent(up);
        idle();
    }
}
