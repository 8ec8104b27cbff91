/*
 * Robolectric tests that drive the label management screen for categories, units, shopping lists,
 * shops, storage places and aisles through its real widgets. Each test starts the main screen and
 * reaches a LabelActivity from a popup menu. It then taps rows, fills the edit dialog or drags
 * rows, and checks both the database (through SQL run by value) and the rows the screen shows. The
 * helpers answer popup menus by calling their click listener through the Robolectric shadow, take
 * the newest AlertDialog as the dialog to fill, and run idle after each action so queued
 * main-thread work ends before the asserts.
 */
package com.syrorio.team;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.syrorio.team.congelator.BaseFragmentsSliderActivity;
import com.syrorio.team.congelator.HelpLabelsActivity;
import com.syrorio.team.congelator.LabelActivity;
import com.woxthebox.draglistview.DragListView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The label screen (categories, units, shopping lists, shops, storage places, aisles). */
public class LabelTest extends AppTest {

    /** Create: a category from the sort popup, a shop with its shopping list from the shop popup, which then lists it. */
    @Test
    public void createsLabels() {
        BaseFragmentsSliderActivity slider = startMain();
        LabelActivity categories = openFromSortPopup(slider, R.id.gestionCategorie);
        assertEquals("Manage categories", title(categories));
        // In list mode the list's background is a plain white ColorDrawable; the cast fails if
        // another drawable is set.
        assertEquals(Color.WHITE, ((ColorDrawable) categories.findViewById(R.id.dragListLabelFondEcran).getBackground()).getColor());
        click(categories.findViewById(R.id.fabLabelCreate));
        // The name is typed in lower case and stored with a capital first letter, so "surgelés" is
        // read back as "Surgelés".
        save(popup(), "surgelés");
        // An empty IS_DELETED marks a live row; a deleted row holds "X", as the delete test shows.
        assertEquals("", value("select IS_DELETED from table_categories where NOM_CATEGORIE = 'Surgelés'"));
        assertTrue(names(categories).contains("Surgelés"));

        LabelActivity shops = openFromCoursesPopup(slider, R.id.btnMagasin);
        assertEquals("Manage shops", title(shops));
        click(shops.findViewById(R.id.fabLabelCreate));
        AlertDialog popup = popup();
        // The list must be picked in the spinner before save, because the positive button reads
        // the dialog's fields when it is clicked.
        select(popup, "Groceries");
        save(popup, "lidl");
        // The new shop points at the chosen list: its ID_MAG_LISTE_COURSES equals that list's ID.
        assertEquals(value("select ID from table_listecourses where NOM_LISTECOURSES = 'Groceries'"),
                value("select ID_MAG_LISTE_COURSES from table_magasins where NOM_MAGASIN = 'Lidl' and IS_DELETED = ''"));
        assertTrue(names(shops).contains("Lidl//Groceries"));

        // Hands the slider a cancelled result for the shops screen, so the slider is active again
        // before its shop button is tapped.
        giveResult(slider, shops.getIntent(), Activity.RESULT_CANCELED, null);
        click(slider.findViewById(R.id.btnMagasin));
        assertNotNull(item(ShadowPopupMenu.getLatestPopupMenu(), "Lidl"));
    }

    /** The saves the popups refuse: an empty new name, and an edit that changes neither name nor list. */
    @Test
    public void savesNothingForAnEmptyOrUnchangedName() {
        LabelActivity categories = openFromSortPopup(startMain(), R.id.gestionCategorie);
        // Kept as a string so the row count before and after the refused save can be compared
        // directly.
        String count = value("select count(*) from table_categories");
        click(categories.findViewById(R.id.fabLabelCreate));
        save(popup(), "");
        assertEquals(count, value("select count(*) from table_categories"));

        // Puts a marker in UPDATE_DATE_TIME; any write to the row would replace it, so finding
        // "before" afterwards proves nothing was saved.
        db().execSQL("update table_categories set UPDATE_DATE_TIME = 'before' where NOM_CATEGORIE = 'Fish'");
        click(row(categories, "Fish"));
        save(popup(), "Fish");
        assertEquals("before", value("select UPDATE_DATE_TIME from table_categories where NOM_CATEGORIE = 'Fish'"));
    }

    /** Rename: tap an aisle, give it a new name and another shopping list; the old name is kept. */
    @Test
    public void renamesALabelAndChangesItsList() {
        LabelActivity aisles = openFromSortPopup(startMain(), R.id.gestionRayon);
        click(row(aisles, "Bread"));
        AlertDialog popup = popup();
        // The edit dialog opens filled with the row's current name.
        assertEquals("Bread", ((EditText) popup.findViewById(R.id.valueLabelPopup)).getText().toString());
        select(popup, "Weekly shopping");
        save(popup, "bakery corner");
        // NOM_RAYON_OLD keeps the old name next to the new list's ID, so with list ID 2 the
        // expected text is "Bread|2".
        assertEquals("Bread|" + value("select ID from table_listecourses where NOM_LISTECOURSES = 'Weekly shopping'"),
                value("select NOM_RAYON_OLD || '|' || ID_RAY_LISTE_COURSES from table_rayons where NOM_RAYON = 'Bakery corner'"));
        // After an edit the screen finishes and a new LabelActivity starts, so the check reads the
        // rows from the screen that follow returns.
        assertTrue(aisles.isFinishing());
        assertTrue(names(follow(aisles, LabelActivity.class)).contains("Bakery corner//Weekly shopping"));
    }

    /** Edit: an aisle that keeps its name but is taken off its shopping list is saved with no list. */
    @Test
    public void takesALabelOffItsList() {
        LabelActivity aisles = openFromSortPopup(startMain(), R.id.gestionRayon);
        click(row(aisles, "Baby"));
        AlertDialog popup = popup();
        // Picking the spinner's placeholder entry means "no list", which is stored as ID 0.
        select(popup, aisles.getString(R.string.label_select_listecourses));
        save(popup, "Baby");
        assertEquals("0", value("select ID_RAY_LISTE_COURSES from table_rayons where NOM_RAYON = 'Baby'"));
    }

    /** Delete: long press a storage place; it is flagged deleted and its products point to no place. */
    @Test
    public void deletesALabelAndResetsItsProducts() {
        LabelActivity places = openFromSortPopup(startMain(), R.id.gestionRangement);
        String cellar = value("select ID from table_rangements where NOM_RANGEMENT = 'Cellar'");
        // Any one place other than the cellar; peas are put there to show the delete leaves other
        // places' products alone.
        String other = value("select ID from table_rangements where NOM_RANGEMENT <> 'Cellar'");
        long wine = addProduit("Wine", 2);
        long peas = addProduit("Peas", 1);
        db().execSQL("update table_produits set ID_RANGEMENT = ? where ID = ?", new Object[]{cellar, wine});
        db().execSQL("update table_produits set ID_RANGEMENT = ? where ID = ?", new Object[]{other, peas});

        // A long press asks for confirmation; idle after each step lets the dialog appear and then
        // the delete run.
        row(places, "Cellar").performLongClick();
        idle();
        popup().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals("X", value("select IS_DELETED from table_rangements where ID = ?", cellar));
        // The wine pointed at the deleted place and now points at place 0; the peas keep their
        // place.
        assertEquals("0", value("select ID_RANGEMENT from table_produits where ID = ?", "" + wine));
        assertEquals(other, value("select ID_RANGEMENT from table_produits where ID = ?", "" + peas));
        assertFalse(names(follow(places, LabelActivity.class)).contains("Cellar"));
    }

    /** Reorder: drag the last aisle by its handle to the top; positions become 1..n as shown. */
    @Test
    public void dragRenumbersThePositions() {
        LabelActivity aisles = openFromSortPopup(startMain(), R.id.gestionRayon);
        DragListView list = aisles.findViewById(R.id.dragListLabelFondEcran);
        RecyclerView rows = list.getRecyclerView();
        // The last child of the RecyclerView is the lowest row laid out, and it is dragged by its
        // handle.
        View last = rows.getChildAt(rows.getChildCount() - 1);
        String moved = ((TextView) last.findViewById(R.id.tvNomLabel)).getText().toString();
        View handle = last.findViewById(R.id.imgDragButton);
        // The touch goes to the middle of the handle across and to the middle of the row down.
        float x = handle.getLeft() + handle.getWidth() / 2f;
        float y = last.getTop() + last.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // The pointer moves up in 20-pixel steps so the list sees a gradual drag; from y = 530 the
        // moves go to 530, 510 and so on down to 10.
        for (float to = y; to > 0; to -= 20) {
            touch(list, MotionEvent.ACTION_MOVE, x, to);
        }
        // Releasing at y = 1 drops the row at the top.
        touch(list, MotionEvent.ACTION_UP, x, 1);
        // A full second of looper time lets the drop finish and the new positions be saved before
        // the rows are read.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        List<String> shown = names(aisles);
        assertTrue(shown.get(0).startsWith(moved + "//"));
        for (int i = 0; i < shown.size(); i++) {
            // Drops the "//list" part, since POS_RAYON is looked up by name alone.
            String nom = shown.get(i).split("//")[0];
            assertEquals(nom, "" + (i + 1), value("select POS_RAYON from table_rayons where NOM_RAYON = ? and IS_DELETED = ''", nom));
        }
    }

    /** List / grid: the grid title sorts, a tap only tells to hold; back in list mode a tap edits. */
    @Test
    public void switchesBetweenListAndGrid() {
        LabelActivity categories = openFromSortPopup(startMain(), R.id.gestionCategorie);
        // In grid mode the title changes to the sort title and the rows use a GridLayoutManager.
        click(categories.findViewById(R.id.fabLabelsSwitchToGrid));
        assertEquals("Sort categories", title(categories));
        assertTrue(rows(categories).getLayoutManager() instanceof GridLayoutManager);
        click(row(categories, "Fish"));
        assertEquals("Press and hold a label to move it.", ShadowToast.getTextOfLatestToast());
        // No dialog has been shown in this test, so a null latest dialog proves the grid tap
        // opened no edit dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        click(categories.findViewById(R.id.fabLabelsSwitchToList));
        assertEquals("Manage categories", title(categories));
        assertFalse(rows(categories).getLayoutManager() instanceof GridLayoutManager);
        click(row(categories, "Fish"));
        assertEquals("Fish", ((EditText) popup().findViewById(R.id.valueLabelPopup)).getText().toString());
    }

    /** Help from the title's right icon; the toolbar menu of the label page adds a shopping list and opens the help. */
    @Test
    public void helpAndOptionsMenu() {
        BaseFragmentsSliderActivity slider = startMain();
        LabelActivity lists = openFromCoursesPopup(slider, R.id.btnListeCourses);
        assertEquals("Manage shopping lists", title(lists));
        TextView title = lists.findViewById(R.id.tvNomappliLabels);
        // An ACTION_UP 2 pixels inside the title's right edge, at half its height, counts as a tap
        // on its right icon and opens the help.
        touch(title, MotionEvent.ACTION_UP, title.getRight() - 2, title.getHeight() / 2f);
        follow(lists, HelpLabelsActivity.class);

        Menu menu = ((Toolbar) lists.findViewById(R.id.toolbar)).getMenu();
        // In list mode the toolbar shows add and list but hides the vertical grid item.
        assertTrue(menu.findItem(R.id.action_add_label).isVisible());
        assertTrue(menu.findItem(R.id.action_list).isVisible());
        assertFalse(menu.findItem(R.id.action_grid_vertical).isVisible());
        menu.performIdentifierAction(R.id.action_add_label, 0);
        idle();
        save(popup(), "barbecue");
        assertEquals("", value("select IS_DELETED from table_listecourses where NOM_LISTECOURSES = 'Barbecue'"));
        menu.performIdentifierAction(R.id.action_help, 0);
        follow(lists, HelpLabelsActivity.class);
    }

    // ----------------------------------------------------------------- helpers

    /** Main screen sort popup: group by the given label, then "manage labels". */
    private static LabelActivity openFromSortPopup(BaseFragmentsSliderActivity slider, int tri) {
        // The sort button is opened twice: first to group by the chosen label, then again to pick
        // "manage labels", which opens the screen for that label.
        click(slider.findViewById(R.id.btnTri));
        choose(ShadowPopupMenu.getLatestPopupMenu(), ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(tri));
        click(slider.findViewById(R.id.btnTri));
        choose(ShadowPopupMenu.getLatestPopupMenu(), ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.gestionLabelTri));
        return follow(slider, LabelActivity.class);
    }

    /** Shopping-list page: the list or shop button's popup, last entry "manage labels". */
    private static LabelActivity openFromCoursesPopup(BaseFragmentsSliderActivity slider, int button) {
        // Picks the entry by its visible title, because this popup is matched by the "manage
        // labels" string rather than by an item ID.
        click(slider.findViewById(button));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        choose(popup, item(popup, slider.getString(R.string.action_gestion_labels)));
        return follow(slider, LabelActivity.class);
    }

    private static MenuItem item(PopupMenu popup, String title) {
        // The title is a CharSequence, hence contentEquals; with no match the result is null,
        // which createsLabels checks with assertNotNull.
        for (int i = 0; i < popup.getMenu().size(); i++) {
            if (title.contentEquals(popup.getMenu().getItem(i).getTitle())) return popup.getMenu().getItem(i);
        }
        return null;
    }

    private static void choose(PopupMenu popup, MenuItem item) {
        // Calls the popup's listener directly with the item, as a tap on that item would.
        Shadows.shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
        idle();
    }

    private static AlertDialog popup() {
        // The newest dialog shown in the test; the cast assumes it is an AlertDialog, and it is
        // null if none has been shown.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void select(AlertDialog popup, String liste) {
        Spinner spinner = popup.findViewById(R.id.spinnerLabelListeCourses);
        // Selects the entry whose item equals the given text; with no match the selection stays as
        // it was.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (liste.equals(spinner.getItemAtPosition(i))) spinner.setSelection(i);
        }
    }

    private static void save(AlertDialog popup, String nom) {
        ((EditText) popup.findViewById(R.id.valueLabelPopup)).setText(nom);
        // The name is set first, because the positive button reads the text when it is clicked.
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String title(LabelActivity screen) {
        return ((TextView) screen.findViewById(R.id.tvNomappliLabels)).getText().toString();
    }

    private static RecyclerView rows(LabelActivity screen) {
        return ((DragListView) screen.findViewById(R.id.dragListLabelFondEcran)).getRecyclerView();
    }

    /** The rows shown, as "name//shopping list" (or "name" when the row has no list). */
    private static List<String> names(LabelActivity screen) {
        RecyclerView rows = rows(screen);
        // Measures and lays out the RecyclerView at its own width and an exact 4000 pixels of
        // height, so every row that fits in 4000 pixels becomes a child; rows below that would not
        // be read.
        rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, rows.getWidth(), 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            String nom = ((TextView) rows.getChildAt(i).findViewById(R.id.tvNomLabel)).getText().toString();
            String liste = ((TextView) rows.getChildAt(i).findViewById(R.id.tvListeCourses)).getText().toString();
            // A row whose list text is empty gives "Fish"; with a list it gives "Lidl//Groceries".
            names.add(liste.isEmpty() ? nom : nom + "//" + liste);
        }
        return names;
    }

    private static View row(LabelActivity screen, String nom) {
        RecyclerView rows = rows(screen);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Only rows that are laid out as children are searched; when none matches, the error
            // lists the rows that are shown.
            if (nom.contentEquals(((TextView) rows.getChildAt(i).findViewById(R.id.tvNomLabel)).getText())) return rows.getChildAt(i);
        }
        throw new AssertionError("no row " + nom + " in " + names(screen));
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with meta state 0; idle then lets the view handle
        // the event.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        idle();
    }
}
