package com.syrorio.team;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.syrorio.team.basededonnees.Categorie;
import com.syrorio.team.basededonnees.Label;
import com.syrorio.team.basededonnees.Produit;
import com.syrorio.team.basededonnees.Rangement;
import com.syrorio.team.basededonnees.SQLiteInstructions;
import com.syrorio.team.congelator.BaseFragmentsSliderActivity;
import com.syrorio.team.congelator.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the app's tests: starts screens the way the app does, and gives the database.
 * Robolectric gives each test a new application and files but keeps the classes, so the app's
 * static fields (contexts, preferences, listeners ...) are put back to their first values before
 * each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static final String[] CLASSES_WITH_STATE = {
            "com.syrorio.team.congelator.BaseActivity", "com.syrorio.team.congelator.BaseFragment",
            "com.syrorio.team.congelator.BaseFragmentsSliderActivity", "com.syrorio.team.congelator.SettingsActivity",
            "com.syrorio.team.congelator.DetailProduitActivity", "com.syrorio.team.congelator.NavDrawerListAdapter",
            "com.syrorio.team.congelator.RESTv2", "com.syrorio.team.basededonnees.UT",
            "com.syrorio.team.basededonnees.SQLiteInstructions"};
    private static Map<Field, Object> firstValues;
    /** The launcher screen of the last startMain(). */
    protected static MainActivity launcher;
    /**
     * The tests' own connection, closed after each test: a connection left to the garbage
     * collector is closed on its finalizer thread while the next test uses SQLite.
     */
    private static SQLiteDatabase testDb;

    @Before
    public void resetStaticState() throws Exception {
        if (firstValues == null) {
            firstValues = new HashMap<>();
            for (String name : CLASSES_WITH_STATE) {
                for (Field f : Class.forName(name).getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                        f.setAccessible(true);
                        Object v = f.get(null);
                        boolean immutable = v == null || v instanceof String || v instanceof Number
                                || v instanceof Boolean || v instanceof Character;
                        firstValues.put(f, immutable ? v : null);
                    }
                }
            }
        }
        for (Map.Entry<Field, Object> e : firstValues.entrySet()) {
            if (!e.getKey().getType().isPrimitive() || e.getValue() != null) {
                e.getKey().set(null, e.getValue());
            }
        }
    }

    /** Starts the app as the launcher does and returns the main list screen it opens. */
    protected static BaseFragmentsSliderActivity startMain() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        launcher = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        return follow(launcher, BaseFragmentsSliderActivity.class);
    }

    /** Starts, as Android would, the activity that {@code from} asked for last, checking its class. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        idle();
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null) throw new AssertionError("no activity was started by " + from.getClass().getSimpleName());
        if (!expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("started " + next.getComponent().getClassName() + ", not " + expected.getName());
        }
        T activity = Robolectric.buildActivity(expected, next).setup().get();
        idle();
        return activity;
    }

    /** Hands a result back to an activity as Android does when the started screen finishes. */
    protected static void giveResult(Activity to, Intent request, int resultCode, Intent data) {
        Shadows.shadowOf(to).receiveResult(request, resultCode, data);
        idle();
    }

    /** Lets background work (tasks, network) go on while the main looper runs, until done; 10 s at most. */
    protected static void waitFor(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("not done within 10 s");
            idle();
            Thread.yield();
        }
    }

    /** The screen as it stands now: the same one, or the one built again in its place (recreate). */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T current(T screen) {
        idle();
        try {
            Field controller = org.robolectric.shadows.ShadowActivity.class.getDeclaredField("controller");
            controller.setAccessible(true);
            return (T) ((org.robolectric.android.controller.ActivityController<?>) controller.get(Shadows.shadowOf(screen))).get();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the item at that position of the main screen's drawer. */
    protected static void openDrawerItem(BaseFragmentsSliderActivity slider, int pos) {
        android.widget.ListView drawer = slider.findViewById(R.id.list_slidermenu);
        drawer.performItemClick(drawer.getAdapter().getView(pos, null, drawer), pos, pos);
        idle();
    }

    /** Opens the settings from the main screen's drawer. */
    protected static com.syrorio.team.congelator.SettingsActivity openSettings(BaseFragmentsSliderActivity slider) {
        openDrawerItem(slider, com.syrorio.team.congelator.ConstantesInterface.c_drawer_item_settings__);
        return follow(slider, com.syrorio.team.congelator.SettingsActivity.class);
    }

    /** Chooses the language at that position in the settings and waits for its task to end. */
    protected static void chooseLanguage(com.syrorio.team.congelator.SettingsActivity settings, int position) {
        click(settings.findViewById(R.id.tvPrefDisplayLanguePolice));
        ((android.widget.Spinner) settings.findViewById(R.id.spinnerPrefLangue)).setSelection(position);
        idle();
        android.app.Dialog progress = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        waitFor(() -> !progress.isShowing());
    }

    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static SQLiteDatabase db() {
        if (testDb == null) {
            testDb = new SQLiteInstructions(RuntimeEnvironment.getApplication()).open();
        }
        return testDb;
    }

    @After
    public void closeTestDatabase() {
        if (testDb != null) {
            testDb.close();
            testDb = null;
        }
    }

    /** Writes a product through the app's own insert, with the defaults a new product gets. */
    protected static long addProduit(String nom, int qte) {
        Produit p = new Produit(nom, nom, "", 0, 0, 0, 0, 0, qte, 0, 0, 0, 0, "", 0, 0, 0, "", "0.00",
                0, "", "", "", "", "", "", "", "");
        return new SQLiteInstructions(RuntimeEnvironment.getApplication()).insertProduit(db(), p);
    }

    /** Puts the product in a storage place and a category of the user's own, written through the app's inserts. */
    protected static void putInUserLabels(String produit) {
        SQLiteInstructions sql = new SQLiteInstructions(RuntimeEnvironment.getApplication());
        long cave = sql.insertRangement(db(), userLabel(new Rangement(), "Cave à vin"));
        long apero = sql.insertCategorie(db(), userLabel(new Categorie(), "Apéritif"));
        db().execSQL("update table_produits set ID_RANGEMENT = ?, ID_CATEGORIE = ? where NOM_PRODUIT = ?", new Object[]{cave, apero, produit});
    }

    private static <T extends Label> T userLabel(T label, String nom) {
        label.setNomLabel(nom);
        label.setNomLabelOld("");
        label.setIsDeleted("");
        label.setUpdateDate("");
        label.setUpdateTime("");
        label.setUpdateDateTime("");
        return label;
    }

    /** "storage place|category" of the product, as its ids point at them. */
    protected static String userLabelsOf(String produit) {
        return value("select G.NOM_RANGEMENT || '|' || C.NOM_CATEGORIE from table_produits P join table_rangements G on P.ID_RANGEMENT = G.ID"
                + " join table_categories C on P.ID_CATEGORIE = C.ID where P.NOM_PRODUIT = ?", produit);
    }

    /** First column of the first row of a query, or null when there is no row. */
    /** The colour drawn behind a view: the background of the nearest view, itself or above, that has one. */
    protected static int colourBehind(View view) {
        for (View v = view; ; v = (View) v.getParent()) {
            Drawable d = v.getBackground();
            if (d instanceof ColorDrawable) return ((ColorDrawable) d).getColor();
            if (d instanceof GradientDrawable) return ((GradientDrawable) d).getColor().getDefaultColor();
        }
    }

    protected static String value(String sql, String... args) {
        try (Cursor c = db().rawQuery(sql, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }
}
