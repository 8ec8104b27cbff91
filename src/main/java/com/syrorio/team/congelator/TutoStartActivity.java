/*
 * Shows a six-page swipeable introduction, then closes itself. The stored interface language code
 * decides whether the page layouts and button labels are French or English. onCreate reads the
 * preferences and fills the layout array before it builds the dot indicator and the adapter,
 * because both take their size from that array. Each page change rebuilds the dots and relabels
 * the buttons, and it hides Skip on the last page. Skip and the final Next both finish the
 * activity, and the preferred font and text size are applied to the two buttons at the end of
 * onCreate.
 */
package com.syrorio.team.congelator;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrorio.team.R;

/**
 * Implements ConstantesInterface so that shared constants such as c_floatZero and the c_do_ flags
 * can be used without qualification.
 */
public class TutoStartActivity extends AppCompatActivity implements ConstantesInterface {

    // Activity
    private ViewPager viewPager;
    /**
     * Created once in onCreate; its page count and inflated views come from the layouts array.
     */
    private MyViewPagerAdapter myViewPagerAdapter;

    // Views
    private LinearLayout dotsLayout;
    /**
     * One bullet TextView per page, rebuilt from scratch on every call to addBottomDots.
     */
    private TextView[] dots;
    private Button myBtnSkip;
    private Button myBtnNext;

    // Misc
    private int[] layouts;

    // Pre-defined classes
    private ACommonClass myCommonClass;

    // Objets d'application
    private MyApplicationContext myAppSave = null;
    private Context myApplicationContext = null;

    // Préférences
    private SharedPreferences myPreferences = null;
    private Typeface myCustomFont = null;
    /**
     * Style used with the custom font; it is set to Typeface.NORMAL before being applied to the
     * buttons.
     */
    private int myTextStyle = 0; // no italics
    private String myPrefFontPos = "";
    /**
     * Defaults to English; any stored code whose first two letters are not "fr" in any case
     * selects the English pages.
     */
    private String myPrefLangueCode = "en";
    private int myPrefDisplayCodeCouleurPolice = 0;
    /**
     * Zero means no size preference, so the buttons keep the text size from their layout.
     */
    private Float myPrefTaillePolice = c_floatZero;


    /*************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    /*************************************************************/
        super.onCreate(savedInstanceState);
        // From API 21 on, the window lets content extend under the status bar while keeping the
        // layout stable, which matches the transparent bar set in changeStatusBarColor.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // The content view must be set before the findViewById calls below, which return null
        // otherwise.
        setContentView(R.layout.tuto_start);

        // Mémos pour le tout à la fin
        myApplicationContext = this.getApplicationContext();

        // Views
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        dotsLayout = (LinearLayout) findViewById(R.id.layoutDots);
        myBtnSkip = (Button) findViewById(R.id.btn_skip);
        myBtnNext = (Button) findViewById(R.id.btn_next);

        // Both buttons take the accent color whichever language is chosen below.
        myBtnSkip.setTextColor(getResources().getColor(R.color.accent));
        myBtnNext.setTextColor(getResources().getColor(R.color.accent));

        // Accès aux préférences
        if (myPreferences == null) {
            // This is the default shared preferences store, the same one the page-change listener
            // reads again on each page.
            myPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        }

        // Only the first two characters are compared, so "fr" and "FR_ca" both select French; the
        // stored value needs at least two characters, because substring(0,2) throws otherwise.
        myPrefLangueCode = myPreferences.getString("prefDisplayLangueCode", "en");

        // Disposition selon la langue de l'interface
        if (myPrefLangueCode.substring(0,2).toUpperCase().equals("FR")) {
            // Exactly six layouts per language; this array sets the page count, the number of dots
            // and the last-page test, so it must be filled before addBottomDots and the adapter
            // are used.
            layouts = new int[]{
                    R.layout.app_intro_fr1,
                    R.layout.app_intro_fr2,
                    R.layout.app_intro_fr3,
                    R.layout.app_intro_fr4,
                    R.layout.app_intro_fr5,
                    R.layout.app_intro_fr6};
            // These labels cover the first page; onPageSelected replaces them on every page
            // change.
            myBtnSkip.setText(getString(R.string.skip_intro_fr));
            myBtnNext.setText(getString(R.string.next_intro_fr));
        } else {
            layouts = new int[]{
                    R.layout.app_intro_en1,
                    R.layout.app_intro_en2,
                    R.layout.app_intro_en3,
                    R.layout.app_intro_en4,
                    R.layout.app_intro_en5,
                    R.layout.app_intro_en6};
            myBtnSkip.setText(getString(R.string.skip_intro_en));
            myBtnNext.setText(getString(R.string.next_intro_en));
        }

        // adding bottom dots
        addBottomDots(0);

        // making notification bar transparent
        changeStatusBarColor();

        // The adapter reads layouts whenever it needs them, so attaching it after the array is
        // filled gives a count of six.
        myViewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(myViewPagerAdapter);
        // addBottomDots(0) above has already drawn the dots for the first page; the listener
        // redraws them on each later selection.
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);

        // Button_skip click event
        myBtnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping ends the intro by finishing the activity.
                launchHomeScreen();
            }
        });

        // Button_next click event
        myBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checking for last page
                // if last page home screen will be launched
                int current = getItem(+1);
                if (current < layouts.length) {
                    // move to next screen
                    viewPager.setCurrentItem(current);
                } else {
                    launchHomeScreen();
                }
            }
        });

        // Objets utilitaires
        // -------------------

        myPrefTaillePolice = myPreferences.getFloat("prefDisplayTaillePolice", c_floatZero);
        // Both the size and font preferences must be read before initTranslatedTexts runs, since
        // it reads these fields; the size defaults to zero, meaning no change, and the font
        // position defaults to "0".
        myPrefFontPos = myPreferences.getString("prefDisplayFontPos", "0");

        // Set custom fonts of the specified views
        initTranslatedTexts(myPrefDisplayCodeCouleurPolice, c_do_setTaillePolice, c_do_setItalics);

    }

    /*************************************************************/
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
    /*************************************************************/
        @Override
        public void onPageSelected(int position) {

            // The dots are rebuilt for the newly selected index, so exactly one bullet is
            // highlighted.
            addBottomDots(position);

            if (myPreferences == null) {
                // onCreate has already set the field, so this branch only acts if it is still
                // null.
                myPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
            }

            // The language is read again on every page change, so the labels follow the stored
            // value at that moment.
            myPrefLangueCode = myPreferences.getString("prefDisplayLangueCode", "en");

            // changing the button texts depending on the page
            if (position == layouts.length - 1) {
                // last page: skip button hidden, end text on the next button
                myBtnSkip.setVisibility(View.GONE);
                // On the last page the Next button shows the end text; Skip's text is still
                // updated even though Skip is hidden.
                if (myPrefLangueCode.substring(0,2).toUpperCase().equals("FR")) {
                    // bouton nouveau texte en français
                    myBtnSkip.setText(getString(R.string.skip_intro_fr));
                    myBtnNext.setText(getString(R.string.end_intro_fr));
                } else {
                    // bouton nouveau texte en anglais
                    myBtnSkip.setText(getString(R.string.skip_intro_en));
                    myBtnNext.setText(getString(R.string.end_intro_en));
                }
            } else {
                // still pages are left
                myBtnSkip.setVisibility(View.VISIBLE);
                // Any other page shows Skip again, which matters after swiping back from the last
                // page, and restores the Next label.
                if (myPrefLangueCode.substring(0,2).toUpperCase().equals("FR")) {
                    // bouton nouveau texte en français
                    myBtnSkip.setText(getString(R.string.skip_intro_fr));
                    myBtnNext.setText(getString(R.string.next_intro_fr));
                } else {
                    // bouton nouveau texte en anglais
                    myBtnSkip.setText(getString(R.string.skip_intro_en));
                    myBtnNext.setText(getString(R.string.next_intro_en));
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /*************************************************************/
    private void addBottomDots(int currentPage) {
    /*************************************************************/
        dots = new TextView[layouts.length];

        // Clearing the old bullets first keeps one bullet per page, instead of adding another row
        // on each call.
        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            // The HTML entity renders as a bullet character, drawn at size 35 in the light accent
            // color.
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(getResources().getColor(R.color.colorAccentLight));
            dotsLayout.addView(dots[i]);
        }

        // The guard covers an empty layout array; currentPage must lie in 0..length-1, or the
        // indexing throws.
        if (dots.length > 0)
            dots[currentPage].setTextColor(getResources().getColor(R.color.colorAccent));
    }

    /*************************************************************/
    private int getItem(int i) {
    /*************************************************************/
        return viewPager.getCurrentItem() + i;
    }

    /*************************************************************/
    private void launchHomeScreen() {
    /*************************************************************/
        finish();
    }

    /*************************************************************/
    // Making notification bar transparent
    private void changeStatusBarColor() {
    /*************************************************************/
        if (Build.VERSION.SDK_INT >= 21) {
            // setStatusBarColor exists only from API 21 on, hence the version check; the
            // system-bar background flag is needed for the color to take effect.
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }


    /*************************************************************/
    public class MyViewPagerAdapter extends PagerAdapter {
    /*************************************************************/
        private LayoutInflater layoutInflater;

        /**
         * Nothing is passed in; the adapter reads the outer activity's layouts array directly.
         */
        public MyViewPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The inflater is fetched from the activity's system service on every call and kept in
            // the field only until the next page is created.
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The page is inflated detached (false) and then added explicitly, because the pager
            // expects instantiateItem to add the view itself.
            View view = layoutInflater.inflate(layouts[position], container, false);
            container.addView(view);

            // The view itself is returned as the page key, so isViewFromObject can compare by
            // identity and destroyItem can cast the key back to a View.
            return view;
        }

        @Override
        public int getCount() {
            // Six pages for either language.
            return layouts.length;
        }

        @Override
        public boolean isViewFromObject(View v, Object obj) {
            return v == obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // Removes the view that instantiateItem added, when the pager drops that page.
            container.removeView(view);
        }
    }


    /*************************************************************/
    private void initTranslatedTexts(int textColorCode, Boolean doSetTaillePolice, Boolean doSetItalics) {
    /*************************************************************/

        if (myAppSave == null) {
            // Fetched from the application context only if the field is still null.
            myAppSave = ((MyApplication) this.getApplicationContext()).getContext();
        }

        // Taille des textes : sans préférence prefDisplayTaillePolice définie,
        // on ne change pas la taille des textes de l'écran.
        Float myTextSize = c_floatZero;
        // A nonzero preference gives a working size two units smaller; for example, a preference
        // of 16 gives 14, while zero leaves myTextSize at zero.
        if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
            myTextSize = myPrefTaillePolice - 2;
        }

        // Boutons
        // -------

        if (myBtnNext == null) {
            // The buttons are looked up again only if onCreate has not yet bound them.
            myBtnSkip = (Button) findViewById(R.id.btn_skip);
            myBtnNext = (Button) findViewById(R.id.btn_next);
        }

        // getTextSize returns the current size in pixels, which is compared here with the computed
        // value; when they differ, both buttons are resized together.
        if (myBtnNext.getTextSize() != myTextSize) {
            // les 2 boutons commencent généralement à la même taille de texte

            // Taille de police si modifiée dans les préférences => et seulement si c'est différent de la valeur courante
            if (myTextSize != c_floatZero)	{
                myBtnSkip.setTextSize(TypedValue.COMPLEX_UNIT_SP, myTextSize); // Sets the size as value, interpreted as scaled pixel units.
                myBtnNext.setTextSize(TypedValue.COMPLEX_UNIT_SP, myTextSize); // Sets the size as value, interpreted as scaled pixel units.
            }

            // When a preference is set, this second pair of calls overrides the first, so the
            // buttons end at the preferred size itself; for a preference of 16 they are set to 14,
            // then to 16.
            if (myPrefTaillePolice.compareTo(c_floatZero) != 0)	{
                myBtnSkip.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
                myBtnNext.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
            }
        }

        // Réglage des propriétés selon la préférence
        if (myCommonClass == null) {
            myCommonClass = new ACommonClass();
        }

        // The typeface comes from the stored font position through ACommonClass and is applied in
        // the normal style.
        myCustomFont = myCommonClass.setCustomFont(myApplicationContext, myPrefFontPos);
        myTextStyle = Typeface.NORMAL;

        // The typeface is compared by reference, and both buttons are always set together, so
        // checking Skip alone decides for both.
        if (myBtnSkip.getTypeface() != myCustomFont)	{
        // ce n'est pas la bonne police qui a été appliquée
        myBtnSkip.setTypeface(myCustomFont, myTextStyle);
        myBtnNext.setTypeface(myCustomFont, myTextStyle);
    }
}


}
