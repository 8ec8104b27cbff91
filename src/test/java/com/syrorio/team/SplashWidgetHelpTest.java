package com.syrorio.team;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syrorio.team.congelator.BaseFragmentsSliderActivity;
import com.syrorio.team.congelator.BaseSplashActivity;
import com.syrorio.team.congelator.ConstantesInterface;
import com.syrorio.team.congelator.DetailProduitActivity;
import com.syrorio.team.congelator.HelpDetailProduitActivity;
import com.syrorio.team.congelator.HelpProduitsActivity;
import com.syrorio.team.congelator.HelpProduitsRefActivity;
import com.syrorio.team.congelator.MainActivity;
import com.syrorio.team.congelator.ReferenceActivity;
import com.syrorio.team.congelator.SettingsActivity;
import com.syrorio.team.congelator.TutoStartActivity;
import com.syrorio.team.widget.MainWidgetSearchPanier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Splash, widget, help screens, tutorial, crash report. */
public class SplashWidgetHelpTest extends AppTest {

    /** While a start-up synchronisation keeps the splash open, its buttons and help menu work. */
    @Test
    public void splashButtonsWhileItStaysOpen() {
        MainActivity splash = startSplashKeptOpen(false);
        assertFalse(splash.isFinishing());
        assertEquals("11.06", ((Button) splash.findViewById(R.id.btnAppVersion)).getText().toString());

        splash.findViewById(R.id.btnSettings).performClick();
        assertEquals(SettingsActivity.class.getName(),
                Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        click(splash.findViewById(R.id.action_help));   // the help item of its action bar
        assertTrue(ShadowToast.getTextOfLatestToast().contains(" : Width = "));

        // The synchronisation cannot reach its server: the app goes on to the lists.
        waitFor(() -> Shadows.shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(BaseFragmentsSliderActivity.class.getName(),
                Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** With the translation help on, a splash button first offers its text to translate, then goes on. */
    @Test
    public void splashButtonOffersItsTranslation() {
        MainActivity splash = startSplashKeptOpen(true);

        click(splash.findViewById(R.id.btnSettings));
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Settings", ((TextView) popup.findViewById(R.id.tvEnglishTranslationPopup)).getText().toString());
        click(popup.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals(SettingsActivity.class.getName(), Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** Starts the splash from the launcher while a start-up synchronisation, whose server can't be reached, keeps it open. */
    private static MainActivity startSplashKeptOpen(boolean translationHelp) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("prefActiverHelpTranslation", translationHelp)
                .putBoolean("prefActiverSynchroAuDemarrage", true)
                .putString("prefDriveAccountConnexion", "me@example.com")
                .putString("prefDriveRootUrl", "http://127.0.0.1:9/").commit();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The widget's basket button opens the main screen on the shopping list, sorted by aisle. */
    @Test
    public void widgetBasketOpensTheShoppingList() {
        ShadowAppWidgetManager widgets = Shadows.shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        int id = widgets.createWidget(MainWidgetSearchPanier.class, R.layout.widget_search_panier);
        widgets.getViewFor(id).findViewById(R.id.actionPanier).performClick();

        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BaseSplashActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("widgetCourses", started.getStringExtra("widgetCalling"));
        BaseSplashActivity splash = Robolectric.buildActivity(BaseSplashActivity.class, started).setup().get();
        BaseFragmentsSliderActivity slider = follow(splash, BaseFragmentsSliderActivity.class);
        assertEquals("viewByRayon", slider.getIntent().getStringExtra("actionTri"));
        assertEquals(ConstantesInterface.c_pos_frgCourses, ((ViewPager) slider.findViewById(R.id.vpgFragmentSlider)).getCurrentItem());
    }

    /** The drawer opens the products help; a section opens and closes; home goes back. */
    @Test
    public void helpScreenSectionsToggle() {
        BaseFragmentsSliderActivity slider = startMain();
        openDrawerItem(slider, ConstantesInterface.c_drawer_item_help_prod_);
        HelpProduitsActivity help = follow(slider, HelpProduitsActivity.class);
        View section = help.findViewById(R.id.linearHelpProduits_000);
        int before = section.getVisibility();
        click(help.findViewById(R.id.tvHelpProduits_000));
        assertTrue(before != section.getVisibility());
        help.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(help.isFinishing());
    }

    /**
     * The detail screen's help item opens its help; the drawer's help on the references page,
     * and the references screen's help item, open the references' help; a section toggles.
     */
    @Test
    public void detailAndReferencesHelpOpenFromTheirScreens() {
        BaseFragmentsSliderActivity slider = startMain();
        click(slider.findViewById(R.id.fabProduitsAdd));
        DetailProduitActivity detail = follow(slider, DetailProduitActivity.class);
        click(detail.findViewById(R.id.action_help));
        HelpDetailProduitActivity detailHelp = follow(detail, HelpDetailProduitActivity.class);
        View section = detailHelp.findViewById(R.id.linearHelpDetail_000);
        int before = section.getVisibility();
        click(detailHelp.findViewById(R.id.tvHelpDetail_000));
        assertTrue(before != section.getVisibility());

        ((ViewPager) slider.findViewById(R.id.vpgFragmentSlider)).setCurrentItem(ConstantesInterface.c_pos_frgProduitsRef);
        openDrawerItem(slider, ConstantesInterface.c_drawer_item_help_prod_);
        HelpProduitsRefActivity refHelp = follow(slider, HelpProduitsRefActivity.class);
        section = refHelp.findViewById(R.id.linearHelpProduitsRef_000);
        before = section.getVisibility();
        click(refHelp.findViewById(R.id.tvHelpProduitsRef_000));
        assertTrue(before != section.getVisibility());

        openDrawerItem(slider, ConstantesInterface.c_drawer_item_references);
        ReferenceActivity ref = follow(slider, ReferenceActivity.class);
        click(ref.findViewById(R.id.action_help));
        follow(ref, HelpProduitsRefActivity.class);
    }

    /** The tutorial shows six pages; "next" on the last one closes it. */
    @Test
    public void tutorialNextThroughSixPagesCloses() {
        BaseFragmentsSliderActivity slider = startMain();
        openDrawerItem(slider, ConstantesInterface.c_drawer_item_app_intro_);
        TutoStartActivity tuto = follow(slider, TutoStartActivity.class);
        ViewPager pages = tuto.findViewById(R.id.view_pager);
        assertEquals(6, pages.getAdapter().getCount());
        for (int i = 0; i < 6; i++) {
            assertFalse(tuto.isFinishing());
            click(tuto.findViewById(R.id.btn_next));
        }
        assertTrue(tuto.isFinishing());
    }

    /**
     * An uncaught exception leaves ShopStore/ShopStoreErrorLog.txt with the report; the next
     * start offers it by mail, and cancelling deletes it.
     */
    @Test
    public void crashReportIsWrittenThenOfferedAtNextStart() throws Exception {
        startMain();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        try {
            handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        } catch (RuntimeException handedOn) {
            // The report is handed on to the handler that was there before, which this JVM may lack.
        }
        File log = new File(Environment.getExternalStorageDirectory() + "/ShopStore", "ShopStoreErrorLog.txt");
        String text = new String(Files.readAllBytes(log.toPath()));
        assertTrue(text.startsWith("**** Error Report collected on :"));
        assertTrue(text.contains("boom"));

        BaseFragmentsSliderActivity slider = startMain();
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(((TextView) popup.findViewById(R.id.inputErrorLogPopup)).getText().toString().contains("boom"));
        click(popup.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent mail = Shadows.shadowOf(slider).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(mail.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("ShopStoreErrorLog.txt"));

        startMain();
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(log.exists());
    }

    /** The drawer's comments item opens the comments popup, with the device information, and mails it. */
    @Test
    public void commentsAreMailedWithTheDeviceInformation() {
        BaseFragmentsSliderActivity slider = startMain();
        openDrawerItem(slider, ConstantesInterface.c_drawer_item_contact___);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        Intent mail = Shadows.shadowOf(slider).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(android.os.Build.MODEL));
    }
}
