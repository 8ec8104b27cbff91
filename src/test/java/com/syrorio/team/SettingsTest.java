/*
 * Robolectric tests of SettingsActivity, opened from the main screen's drawer: collapsible
 * sections, help, language change, currency and date formats, colours, font, default sort and
 * filter, the sync-date reset and translation help. Spinners are set through setSelection followed
 * by idle. Robolectric's real spinner selection is switched on before each test and cleared after
 * it, so listeners fire after layout as they do on a device. Results are read from the default
 * SharedPreferences, view state and rows of table_produits, table_listecourses and
 * table_traductions.
 */
package com.syrorio.team;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.syrorio.team.congelator.ACommonClass;
import com.syrorio.team.congelator.BaseFragmentsSliderActivity;
import com.syrorio.team.congelator.HelpSettingsActivity;
import com.syrorio.team.congelator.MyApplication;
import com.syrorio.team.congelator.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Extends AppTest for the helpers used throughout, such as startMain, click, idle, follow, value
 * and db.
 */
public class SettingsTest extends AppTest {

    /**
     * The six section containers that assertSections checks together; the expand-all and
     * collapse-all buttons must act on each of them.
     */
    private static final int[] SECTIONS = {R.id.linearSettingsPolice, R.id.linearSettingsListeCouleurs,
            R.id.linearSettingsOptionsListes, R.id.linearSettingsSaveDb, R.id.linearSettingsGoogleDrive,
            R.id.linearSettingsHelpTranslation};

    /** The drawer line "settings" of the main screen opens the settings screen. */
    private static SettingsActivity openSettings() {
        return openSettings(startMain());
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Robolectric's own spinner calls the listener inside setSelection; Android calls it after the next layout. */
    @Before
    public void realSpinnerSelection() {
        // Set before each test, so every spinner built during the test follows the real selection
        // timing.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void defaultSpinnerSelection() {
        // Cleared after each test, so other tests get Robolectric's default spinner.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private static void select(SettingsActivity settings, int spinnerId, int position) {
        ((Spinner) settings.findViewById(spinnerId)).setSelection(position);
        // idle runs the layout pass that delivers onItemSelected, so the preference is written by
        // the time select returns.
        idle();
    }

    /**
     * Collects buttons depth-first into the given list and returns that same list, so the order
     * follows the view tree.
     */
    private static List<FloatingActionButton> fabs(View view, List<FloatingActionButton> found) {
        if (view instanceof FloatingActionButton) found.add((FloatingActionButton) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) fabs(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    private static void assertSections(SettingsActivity settings, int visibility) {
        // Checks the same visibility on each section in SECTIONS.
        for (int id : SECTIONS) assertEquals(visibility, settings.findViewById(id).getVisibility());
    }

    /** Sections open and close one by one and all at once; help from the menu and the title icon; back. */
    @Test
    public void sectionsHelpAndBack() {
        SettingsActivity settings = openSettings();
        assertSections(settings, View.GONE);

        // A tap on a section's title opens that section only; a second tap closes it.
        click(settings.findViewById(R.id.tvPrefListeCouleurs));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.linearSettingsListeCouleurs).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.linearSettingsPolice).getVisibility());
        click(settings.findViewById(R.id.tvPrefListeCouleurs));
        assertEquals(View.GONE, settings.findViewById(R.id.linearSettingsListeCouleurs).getVisibility());

        List<FloatingActionButton> fabs = fabs(settings.getWindow().getDecorView(), new ArrayList<FloatingActionButton>());
        // In view-tree order the first FloatingActionButton opens every section and the second
        // closes every section.
        click(fabs.get(0));
        assertSections(settings, View.VISIBLE);
        click(fabs.get(1));
        assertSections(settings, View.GONE);

        assertNotNull(Shadows.shadowOf(settings).getOptionsMenu().findItem(R.id.action_help));
        // The help menu item starts HelpSettingsActivity, and follow confirms that start.
        Shadows.shadowOf(settings).clickMenuItem(R.id.action_help);
        follow(settings, HelpSettingsActivity.class);

        TextView title = settings.findViewById(R.id.tvNomappli);
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_UP near the title's right edge acts as a tap on its help icon, which
        // starts the help screen again.
        title.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, title.getRight() - 1, 5, 0));
        follow(settings, HelpSettingsActivity.class);

        // The home item closes the settings screen.
        Shadows.shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
    }

    /** A new language exports the data, rebuilds the default labels in it and brings the products back. */
    @Test
    public void languageChangeRebuildsDefaultLabelsAndKeepsProducts() {
        BaseFragmentsSliderActivity slider = startMain();
        SettingsActivity settings = openSettings(slider);
        addProduit("Lait", 2);
        addProduit("Pâtes", 1);
        // Lait gets user labels before the switch, so the test can check how they are rebuilt.
        putInUserLabels("Lait");
        assertNotNull(value("select ID from table_listecourses where NOM_LISTECOURSES = ?", "Weekly shopping"));

        chooseLanguage(settings, 5); // Français

        // The switch first exports the data to a CSV file under ShopStore on external storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "ShopStore/ShopStore_by_System.csv").exists());
        // The language position is stored as the string "5".
        assertEquals("5", prefs().getString("prefDisplayLanguePos_", ""));
        // Both products remain, with IS_DELETED not 'X'.
        assertEquals("2", value("select count(*) from table_produits where NOM_PRODUIT in ('Lait', 'Pâtes') and IS_DELETED <> 'X'"));
        // The default list is renamed into the new language; the leading % allows a prefix before
        // the name, and no row keeps the English name, deleted or not.
        assertNotNull(value("select ID from table_listecourses where NOM_LISTECOURSES like ? and IS_DELETED <> 'X'", "%Courses de la semaine"));
        assertNull(value("select ID from table_listecourses where NOM_LISTECOURSES like ?", "%Weekly shopping"));
        // Lait's labels now come back in French, joined by "|".
        assertEquals("Cave à vin|Apéritif", userLabelsOf("Lait"));
        // The screen is looked up again through current, and its section title is shown in French.
        assertEquals("Langue et police", ((TextView) current(settings).findViewById(R.id.tvPrefDisplayLanguePolice)).getText().toString());
    }

    /** At a new start the chosen language is shown from the first screen on, the main screen's tabs too. */
    @Test
    public void chosenLanguageShownFromTheStart() {
        // Both the position and the code of the language are stored before startMain, as they
        // would be after a language choice.
        prefs().edit().putString("prefDisplayLanguePos_", "5").putString("prefDisplayLangueCode", "Français").commit();
        BaseFragmentsSliderActivity slider = startMain();
        // launcher's settings button is already in French.
        assertEquals("Paramètres", ((TextView) launcher.findViewById(R.id.btnSettings)).getText().toString());
        TabLayout tabs = slider.findViewById(R.id.tab_layout);
        assertEquals("Mes produits", tabs.getTabAt(0).getText().toString());
        assertEquals("Produits de référence", tabs.getTabAt(2).getText().toString());
    }

    /** Currency and date format are saved as their codes; the last-sync date follows the format. */
    @Test
    public void currencyAndDateFormat() {
        // The stored sync date is a 14-digit string, year first down to the seconds.
        prefs().edit().putString("prefLastSynchro", "20240315103000").commit();
        SettingsActivity settings = openSettings();
        TextView lastSync = settings.findViewById(R.id.tvPrefLastSynchroDate);
        // Without a chosen format, the date is shown day.month.year followed by the time.
        assertEquals("15.03.2024 10:30:00", lastSync.getText().toString());
        // Opening this section lays out its spinners before they are set.
        click(settings.findViewById(R.id.tvPrefDisplayLanguePolice));

        select(settings, R.id.spinnerPrefDevise, 0);
        // Currency position 0 saves "$" as the code.
        assertEquals("$", prefs().getString("prefDisplayDeviseCode", ""));
        select(settings, R.id.spinnerPrefDevise, 3);
        assertEquals("CHF", prefs().getString("prefDisplayDeviseCode", ""));
        // The position is saved beside the code, as a string.
        assertEquals("3", prefs().getString("prefDisplayDevisePos_", ""));

        select(settings, R.id.spinnerPrefFormatDate, 4);
        // Format position 4 saves its sample pattern as the code.
        assertEquals("12/31/2099", prefs().getString("prefDisplayFormatDateCode", ""));
        // The shown sync date is reformatted at once, month first.
        assertEquals("03/15/2024 10:30:00", lastSync.getText().toString());
        select(settings, R.id.spinnerPrefFormatDate, 8);
        // Position 8 shows year-month-day.
        assertEquals("2024-03-15 10:30:00", lastSync.getText().toString());
    }

    /** A theme presets the six colour spinners; the bar colour recolours the status bar. */
    @Test
    public void themeAndColours() {
        SettingsActivity settings = openSettings();
        click(settings.findViewById(R.id.tvPrefListeCouleurs));
        select(settings, R.id.spinnerPrefTheme, 1);
        assertEquals("1", prefs().getString("prefDisplayThemePos", ""));
        // Theme 1 moves the bar-colour spinner to 15 and saves that position, together with a
        // list-colour position of 2.
        assertEquals(15, ((Spinner) settings.findViewById(R.id.spinnerPrefCouleurBarreAction)).getSelectedItemPosition());
        assertEquals("15", prefs().getString("prefDisplayCouleurBarreActionPos", ""));
        assertEquals("2", prefs().getString("prefDisplayCouleurListeProduitsPos", ""));
        // The status bar takes the theme's bar colour at once.
        assertEquals(0xFFE91E63, settings.getWindow().getStatusBarColor());

        select(settings, R.id.spinnerPrefTheme, 3);
        // Theme 3 presets other positions and a different status-bar colour.
        assertEquals("0", prefs().getString("prefDisplayCouleurListePanierPos", ""));
        assertEquals(0xFF000000, settings.getWindow().getStatusBarColor());

        select(settings, R.id.spinnerPrefCouleurBarreAction, 8);
        // A colour choice is saved as its ARGB int under the Code key and also applied to the
        // status bar.
        assertEquals(0xFF3F51B5, prefs().getInt("prefDisplayCouleurBarreActionCode", 0));
        assertEquals(0xFF3F51B5, settings.getWindow().getStatusBarColor());
        select(settings, R.id.spinnerPrefCouleurListeAlerte, 17);
        assertEquals(0xFFF44336, prefs().getInt("prefDisplayCouleurListeAlertesCode", 0));
        select(settings, R.id.spinnerPrefCouleurListeProduits, 11);
        // This spinner's choice is saved under the prefDisplayCouleurPolice keys and colours the
        // screen's texts.
        assertEquals(0xFF4CAF50, prefs().getInt("prefDisplayCouleurPoliceCode", 0));
        assertEquals("11", prefs().getString("prefDisplayCouleurPolicePos", ""));
        assertEquals(0xFF4CAF50, ((TextView) settings.findViewById(R.id.tvPrefDisplayTheme)).getCurrentTextColor());
    }

    /** A redraw of the screen (ticking the translation help) keeps the bar colour just chosen. */
    @Test
    public void barColourKeptWhenTheScreenIsRedrawn() {
        SettingsActivity settings = openSettings();
        click(settings.findViewById(R.id.tvPrefListeCouleurs));
        select(settings, R.id.spinnerPrefCouleurBarreAction, 8);
        click(settings.findViewById(R.id.tvPrefHelpTranslation));
        click(settings.findViewById(R.id.boxPrefActiverHelpTranslation));
        // After the redraw, the toolbar background and the status bar still show the chosen bar
        // colour.
        assertEquals(0xFF3F51B5, ((ColorDrawable) settings.findViewById(R.id.toolbar).getBackground()).getColor());
        assertEquals(0xFF3F51B5, settings.getWindow().getStatusBarColor());
    }

    /** The font is applied to the screen's texts; the size bar sets the text size above the default. */
    @Test
    public void fontAndTextSize() {
        SettingsActivity settings = openSettings();
        TextView theme = settings.findViewById(R.id.tvPrefDisplayTheme);
        click(settings.findViewById(R.id.tvPrefDisplayLanguePolice));
        select(settings, R.id.spinnerPrefFont, 3);
        assertEquals("3", prefs().getString("prefDisplayFontPos", ""));
        // assertSame holds only if setCustomFont hands back the same Typeface instance for a
        // position that the screen applied.
        assertSame(new ACommonClass().setCustomFont(settings, "3"), theme.getTypeface());
        select(settings, R.id.spinnerPrefFont, 7);
        assertSame(new ACommonClass().setCustomFont(settings, "7"), theme.getTypeface());

        SeekBar bar = settings.findViewById(R.id.seekbarTaillePolice);
        bar.setProgress(4);
        // setProgress alone saves nothing; the listener saves on onStopTrackingTouch, so the test
        // calls it directly.
        Shadows.shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        idle();
        assertEquals(18.0f, prefs().getFloat("prefDisplayTaillePolice", 0), 0.01f);
        assertEquals("18", ((TextView) settings.findViewById(R.id.tvTaillePolice)).getText().toString());
        // Progress 4 gives 18: the stored float, the label "18" and the text size in pixels
        // divided by scaledDensity all equal 18.
        assertEquals(18.0f, theme.getTextSize() / settings.getResources().getDisplayMetrics().scaledDensity, 0.01f);
    }

    /** The default sort and filter chosen here are the ones the lists open with at the next launch. */
    @Test
    public void defaultSortAndFilterUsedAtNextLaunch() throws Exception {
        SettingsActivity settings = openSettings();
        click(settings.findViewById(R.id.tvPrefOptionsListes));
        select(settings, R.id.spinnerPrefTriParDefaut, 3);
        select(settings, R.id.spinnerPrefFiltreParDefaut, 1);
        // Sort position 3 is saved as the code viewByCategorie, and filter position 1 as
        // filtreStock.
        assertEquals("viewByCategorie", prefs().getString("prefDisplayTriParDefautCode", ""));
        assertEquals("filtreStock", prefs().getString("prefDisplayFiltreParDefautCode", ""));

        // Static state is cleared, so the main screen can learn the defaults from the preferences
        // alone.
        resetStaticState(); // a new process: only the preferences remain
        BaseFragmentsSliderActivity slider = startMain();
        // The main screen receives both codes as intent extras, and the application context keeps
        // the sort.
        assertEquals("viewByCategorie", slider.getIntent().getStringExtra("actionTri"));
        assertEquals("filtreStock", slider.getIntent().getStringExtra("actionFiltre"));
        assertEquals("viewByCategorie", ((MyApplication) slider.getApplication()).getContext().getSaveActionTri());
    }

    /** The reset line puts the last-sync date back to its first value and shows it. */
    @Test
    public void resetLastSyncDate() {
        prefs().edit().putString("prefLastSynchro", "20240315103000").commit();
        SettingsActivity settings = openSettings();
        click(settings.findViewById(R.id.tvPrefGoogleDrive));
        click(settings.findViewById(R.id.linearPrefResetDateSynchro));
        // The stored string and the shown text both go back to the first value, the text in the
        // default day.month.year format.
        assertEquals("19000101000000", prefs().getString("prefLastSynchro", ""));
        assertEquals("01.01.1900 00:00:00", ((TextView) settings.findViewById(R.id.tvPrefLastSynchroDate)).getText().toString());
    }

    /** With translation help on, a tapped text takes the user's translation; shown once unless asked again. */
    @Test
    public void translationHelpSavesTranslations() {
        SettingsActivity settings = openSettings();
        click(settings.findViewById(R.id.tvPrefListeCouleurs));
        click(settings.findViewById(R.id.tvPrefHelpTranslation));
        click(settings.findViewById(R.id.boxPrefActiverHelpTranslation));
        // The checkbox writes prefActiverHelpTranslation at once.
        assertTrue(prefs().getBoolean("prefActiverHelpTranslation", false));

        click(settings.findViewById(R.id.tvPrefDisplayCouleurBarreAction)); // an empty translation is not kept
        AlertDialog empty = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) empty.findViewById(R.id.valueTranslationPopup)).setText("");
        click(empty.getButton(AlertDialog.BUTTON_POSITIVE));
        // Clearing the field and confirming leaves table_traductions empty.
        assertEquals("0", value("select count(*) from table_traductions"));

        click(settings.findViewById(R.id.tvPrefDisplayTheme));
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(empty, popup);
        EditText input = popup.findViewById(R.id.valueTranslationPopup);
        // The popup opens filled with the text currently shown, "Theme".
        assertEquals("Theme", input.getText().toString());
        input.setText("Thème");
        click(popup.getButton(AlertDialog.BUTTON_POSITIVE));
        // The translation is keyed by the language position, defaulting to "3", and by the view's
        // id name.
        assertEquals("Thème", value("select VAL_TRADUCTION from table_traductions where LG_TRADUCTION = ? and CHAMPS_TRADUCTION = ?",
                prefs().getString("prefDisplayLanguePos_", "3"), "tvPrefDisplayTheme"));

        click(settings.findViewById(R.id.tvPrefDisplayTheme)); // already translated: no popup
        // The latest dialog is still the earlier one, so no popup opened for an already translated
        // text.
        assertSame(popup, ShadowAlertDialog.getLatestAlertDialog());

        click(settings.findViewById(R.id.boxPrefShowPopupTranslationOnce));
        assertFalse(prefs().getBoolean("prefShowPopupTranslationOnce", true));
        click(settings.findViewById(R.id.tvPrefDisplayTheme));
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(popup, again);
        input = again.findViewById(R.id.valueTranslationPopup);
        // With show-once off, the popup opens again, filled with the saved translation.
        assertEquals("Thème", input.getText().toString());
        input.setText("Thème de couleurs");
        click(again.getButton(AlertDialog.BUTTON_POSITIVE));
        // Saving again replaces the row: the table still holds one row, now with the new text.
        assertEquals("1", value("select count(*) from table_traductions"));
        assertEquals("Thème de couleurs", value("select VAL_TRADUCTION from table_traductions"));
    }

    /** The "send translations" line mails the user's translations, without those left as the original. */
    @Test
    public void translationsSentByMail() throws Exception {
        SettingsActivity settings = openSettings();
        db().execSQL("insert into table_traductions (LG_TRADUCTION, CHAMPS_TRADUCTION, VAL_TRADUCTION) values (?, ?, ?)",
                new Object[]{"5", "tvPrefDisplayTheme", "Thème"});
        db().execSQL("insert into table_traductions (LG_TRADUCTION, CHAMPS_TRADUCTION, VAL_TRADUCTION) values (?, ?, ?)",
                new Object[]{"5", "tvPrefTitreDevise", "#"});
        // Of the three rows, the second is absent from the mailed text below.
        db().execSQL("insert into table_traductions (LG_TRADUCTION, CHAMPS_TRADUCTION, VAL_TRADUCTION) values (?, ?, ?)",
                new Object[]{"5", "tvPrefTitreFormatDate", "Format de date"});

        click(settings.findViewById(R.id.tvPrefHelpTranslation));
        click(settings.findViewById(R.id.linearPrefSendMailTranslation));
        Intent chooser = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SENDTO mail intent in its EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The body begins with a header of column names separated by ";", then one line per kept
        // row in insertion order, each ending in "\n".
        assertEquals("LG_TRADUCTION;CHAMPS_TRADUCTION;VAL_TRADUCTION\n5;tvPrefDisplayTheme;Thème\n5;tvPrefTitreFormatDate;Format de date\n",
                mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
