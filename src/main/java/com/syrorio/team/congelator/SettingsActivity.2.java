package com.syrorio.team.congelator;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import com.syrorio.team.R;
import java.text.DecimalFormat;

/**
 * Settings screen. Each spinner gets an adapter that draws its rows with the user's chosen font,
 * colour and size. The seek bar sets the text size.
 */
public class SettingsActivity extends BaseActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener,
        RESTv2.ConnectCBs, SeekBar.OnSeekBarChangeListener,
        ConstantesInterface, ConstantesBDDInterface {

    /**
     * These are static, so one typeface and one style apply to the rows of every spinner adapter
     * built in this class, including the static shared-accounts one.
     */
    private static Typeface myCustomFont;
    private static int myTextStyle;
    private Spinner mySpinnerPrefFont = null;
    private Spinner mySpinnerPrefLangue = null;
    private Spinner mySpinnerPrefFormatDate = null;
    private Spinner mySpinnerPrefDevise = null;
    private Spinner mySpinnerPrefTheme = null;
    private Spinner mySpinnerPrefTriParDefaut = null;
    private Spinner mySpinnerPrefFiltreParDefaut = null;

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key)
    {
        // Preference changes are only logged here. The screen is not refreshed from this callback.
        entry_log("");
    }

    public void initSpinnersLangues()
    {
        entry_log("");

        ArrayAdapter<String> adapterLangue = new ArrayAdapter<String>(
            this, R.layout.spinner_item, myListeLangues) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView myView = (TextView) view;
                myView.setTextColor(myPrefDisplayCodeCouleurPolice);
                // When the chosen size equals c_floatZero, the size from the spinner_item layout
                // is kept.
                if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
                    myView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
                }
                myView.setTypeface(myCustomFont, myTextStyle);
                // The closed spinner keeps a single line and cuts long entries with an ellipsis at
                // the end.
                myView.setSingleLine();
                myView.setEllipsize(TextUtils.TruncateAt.END);
                return view;
            }
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // Passing null instead of convertView makes every dropdown row a freshly inflated
                // view, so no size or typeface from an earlier row is carried over. Text colour is
                // not set here, so dropdown rows keep the layout's colour.
                View view = super.getDropDownView(position, null, parent);
                TextView myView = (TextView) view;
                if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
                    // Dropdown rows are drawn 2sp smaller than the closed spinner: a size of 16
                    // gives 14 in the list.
                    myView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice-2);
                }
                myView.setTypeface(myCustomFont, myTextStyle);
                // The scroll bar of the open list is turned off each time a row is created.
                parent.setVerticalScrollBarEnabled(false);
                return view;
            }
        };

        adapterLangue.setDropDownViewResource(R.layout.spinner_dropdown_item);
        mySpinnerPrefLangue = (Spinner) findViewById(R.id.spinnerPrefLangue);
        mySpinnerPrefLangue.setAdapter(adapterLangue);
        // The saved position must be inside myListeLangues. The selection listener is added only
        // after this initial selection is set.
        mySpinnerPrefLangue.setSelection(Integer.valueOf(myPrefLanguePos_));

        addListenerOnSpinnerItemSelectionLangue();
    }

    public void initSpinnersDevises()
    {
        entry_log("");

        ArrayAdapter<String> adapterDevise = new ArrayAdapter<String>(
            this, R.layout.spinner_item, myListeDevises) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView myView = (TextView) view;
                myView.setTextColor(myPrefDisplayCodeCouleurPolice);
                if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
                    myView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
                }
                myView.setTypeface(myCustomFont, myTextStyle);
                myView.setSingleLine();
                myView.setEllipsize(TextUtils.TruncateAt.END);
                return view;
            }
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, null, parent);
                TextView myView = (TextView) view;
                if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
                    myView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice-2);
                }
                myView.setTypeface(myCustomFont, myTextStyle);
                parent.setVerticalScrollBarEnabled(false);
                return view;
            }
        };

        adapterDevise.setDropDownViewResource(R.layout.spinner_dropdown_item);
        mySpinnerPrefDevise = (Spinner) findViewById(R.id.spinnerPrefDevise);
        mySpinnerPrefDevise.setAdapter(adapterDevise);
        // The saved position must be inside myListeDevises.
        mySpinnerPrefDevise.setSelection(Integer.valueOf(myPrefDevisePos_));

        addListenerOnSpinnerItemSelectionDevise();
    }

    public void initSpinnersFormatDate()
    {
        entry_log("");

        ArrayAdapter<String> adapterFormatDate = new ArrayAdapter<String>(
            this, R.layout.spinner_item, myListeFormatDates) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);

                TextView myView = (TextView) view;
                myView.setTextColor(myPrefDisplayCodeCouleurPolice);
                if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
                    myView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
                }
                myView.setTypeface(myCustomFont, myTextStyle);
                myView.setSingleLine();
                myView.setEllipsize(TextUtils.TruncateAt.END);

                return view;
            }
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, null, parent);

                TextView myView = (TextView) view;
                if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
                    myView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice-2);
                }
                myView.setTypeface(myCustomFont, myTextStyle);
                parent.setVerticalScrollBarEnabled(false);
                return view;
            }
        };

        adapterFormatDate.setDropDownViewResource(R.layout.spinner_dropdown_item);
        mySpinnerPrefFormatDate = (Spinner) findViewById(R.id.spinnerPrefFormatDate);
        mySpinnerPrefFormatDate.setAdapter(adapterFormatDate);
        // The saved position must be inside myListeFormatDates.
        mySpinnerPrefFormatDate.setSelection(Integer.valueOf(myPrefFormatDatePos_));

        addListenerOnSpinnerItemSelectionFormatDate();
    }

    public void initSpinnersThemes()
    {
        entry_log("");

        ArrayAdapter<String> adapterTheme = new ArrayAdapter<String>(
            this, R.layout.spinner_item, myListeThemes) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);

                TextView myView = (TextView) view;
                myView.setTextColor(myPrefDisplayCodeCouleurPolice);
                if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
                    myView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
                }
                myView.setTypeface(myCustomFont, myTextStyle);
                myView.setSingleLine();
                myView.setEllipsize(TextUtils.TruncateAt.END);

                return view;
            }
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, null, parent);

                TextView myView = (TextView) view;
                if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
                    myView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice-2);
                }
                myView.setTypeface(myCustomFont, myTextStyle);
                parent.setVerticalScrollBarEnabled(false);
                return view;
            }
        };

        adapterTheme.setDropDownViewResource(R.layout.spinner_dropdown_item);
        mySpinnerPrefTheme = (Spinner) findViewById(R.id.spinnerPrefTheme);
        mySpinnerPrefTheme.setAdapter(adapterTheme);
        // The saved position must be inside myListeThemes.
        mySpinnerPrefTheme.setSelection(Integer.valueOf(myPrefThemePos));

        addListenerOnSpinnerItemSelectionTheme();
    }

    public void initSpinnersFonts()
    {
        entry_log("");

        ArrayAdapter<String> adapterFont = new ArrayAdapter<String>(
            this, R.layout.spinner_item, myListeFonts) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);

                TextView myView = (TextView) view;
                myView.setTextColor(myPrefDisplayCodeCouleurPolice);
                if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
                    myView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
                }
                myView.setTypeface(myCustomFont, myTextStyle);
                myView.setSingleLine();
                myView.setEllipsize(TextUtils.TruncateAt.END);

                return view;
            }
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, null, parent);

                TextView myView = (TextView) view;
                if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
                    myView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice-2);
                }
                myView.setTypeface(myCustomFont, myTextStyle);
                parent.setVerticalScrollBarEnabled(false);
                return view;
            }
        };

        adapterFont.setDropDownViewResource(R.layout.spinner_dropdown_item);
        mySpinnerPrefFont = (Spinner) findViewById(R.id.spinnerPrefFont);
        mySpinnerPrefFont.setAdapter(adapterFont);
        // The saved position must be inside myListeFonts.
        mySpinnerPrefFont.setSelection(Integer.valueOf(myPrefFontPos));

        addListenerOnSpinnerItemSelectionFont();
    }

    public void initSpinnersDriveAccountsConnexion()
    {
        entry_log("");

        final ArrayAdapter<String> adapterGoogleAccounts = new ArrayAdapter<String>(
            this, R.layout.spinner_item, myListeDriveAccountsConnexion) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                View view = super.getView(position, convertView, parent);
                TextView myView = (TextView) view;

                // Row 0 is drawn as a grey italic placeholder. Every other row uses the user's
                // colour and style.
                if (mySpinnerPrefDriveAccountsConnexion.getSelectedItemPosition() == 0) {
                    myView.setTextColor(Color.LTGRAY);
                    myView.setTypeface(myCustomFont, Typeface.ITALIC);
                } else if (mySpinnerPrefDriveAccountsConnexion.getSelectedItem().toString().equals(SettingsActivity.this.getResources().getString(SettingsActivity.this.getResources().getIdentifier("@string/select_account", "base-strings", SettingsActivity.this.getApplicationContext().getPackageName())))) {
                    myView.setTextColor(Color.LTGRAY);
                    myView.setTypeface(myCustomFont, Typeface.ITALIC);
                } else {
                    myView.setTextColor(myPrefDisplayCodeCouleurPolice);
                    myView.setTypeface(myCustomFont, myTextStyle);
                }

                if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
                    myView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
                }
                myView.setSingleLine();
                myView.setEllipsize(TextUtils.TruncateAt.END);

                return view;
            }
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, null, parent);

                TextView myView = (TextView) view;
                if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
                    myView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice-2);
                }
                myView.setTypeface(myCustomFont, myTextStyle);
                parent.setVerticalScrollBarEnabled(false);
                return view;
            }
        };

        adapterGoogleAccounts.setDropDownViewResource(R.layout.spinner_dropdown_item);
        mySpinnerPrefDriveAccountsConnexion = (Spinner) findViewById(R.id.spinnerPrefDriveAccountsConnexion);
        mySpinnerPrefDriveAccountsConnexion.setAdapter(adapterGoogleAccounts);
        int myIndex = 0;
        // An empty saved account selects row 0. Otherwise the row is found by exact text match,
        // and indexOf returns -1 when the saved account is not in the list.
        if (myPrefDriveAccountConnexion.equals("")) {
            myIndex = 0;
        } else {
            myIndex = myListeDriveAccountsConnexion.indexOf(myPrefDriveAccountConnexion);
        }
        mySpinnerPrefDriveAccountsConnexion.setSelection(Integer.valueOf(myIndex));

        addListenerOnSpinnerItemSelectionDriveAccountsConnexion();
    }

    /**
     * This method is static and builds its adapter on myBaseContext.
     * mySpinnerPrefDriveAccountsShared is not looked up here, so it must already hold the spinner
     * before this is called.
     */
    static public void initSpinnersDriveAccountsShared()
    {
        entry_log("");

        // The shared account list is built on first use only. Once it is non-null it is reused as
        // it stands.
        if (myListeDriveAccountsShared == null) {
            initListeDriveAccountsShared();
        }

        final ArrayAdapter<String> adapterGoogleAccounts = new ArrayAdapter<String>(
            myBaseContext, R.layout.spinner_item, myListeDriveAccountsShared) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                View view = super.getView(position, convertView, parent);
                TextView myView = (TextView) view;

                if (mySpinnerPrefDriveAccountsShared.getSelectedItemPosition() == 0) {
                    myView.setTextColor(Color.LTGRAY);
                    myView.setTypeface(myCustomFont, Typeface.ITALIC);
                } else {
                    myView.setTextColor(myPrefDisplayCodeCouleurPolice);
                    myView.setTypeface(myCustomFont, myTextStyle);
                }

                if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
                    myView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
                }
                myView.setSingleLine();
                myView.setEllipsize(TextUtils.TruncateAt.END);

                return view;
            }
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, null, parent);

                TextView myView = (TextView) view;
                if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
                    myView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice-2);
                }
                myView.setTypeface(myCustomFont, myTextStyle);
                parent.setVerticalScrollBarEnabled(false);
                return view;
            }
        };

        adapterGoogleAccounts.setDropDownViewResource(R.layout.spinner_dropdown_item);
        mySpinnerPrefDriveAccountsShared.setAdapter(adapterGoogleAccounts);
        int myIndex = 0;
        // Only the first shared account preference picks the initial row. When it is empty, row 0
        // is shown.
        if (myPrefDriveAccountShared_00.equals("")) {
            myIndex = 0;
        } else {
            myIndex = myListeDriveAccountsShared.indexOf(myPrefDriveAccountShared_00);
        }
        mySpinnerPrefDriveAccountsShared.setSelection(Integer.valueOf(myIndex));

        addListenerOnSpinnerItemSelectionDriveAccountsShared();
    }

    /**
     * Builds the default filter spinner. initSpinnerFiltreParDefaut runs before the adapter is
     * created, and the adapter uses listFiltreParDefautLabel as it stands at that point.
     */
    public void initSpinnersFiltre()
    {
        entry_log("");

        initSpinnerFiltreParDefaut();

        // Zone intitulé "option par défaut du filtrage"
        mySpinnerPrefFiltreParDefaut = (Spinner) findViewById(R.id.spinnerPrefFiltreParDefaut);

        final ArrayAdapter<String> adapterFiltreParDefaut = new ArrayAdapter<String>(
            this, R.layout.spinner_item, listFiltreParDefautLabel) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);

                TextView myView = (TextView) view;
                myView.setTextColor(myPrefDisplayCodeCouleurPolice);
                if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
                    myView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
                }
                myView.setTypeface(myCustomFont, myTextStyle);
                myView.setSingleLine();
                myView.setEllipsize(TextUtils.TruncateAt.END);

                return view;
            }
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, null, parent);

                TextView myView = (TextView) view;
                if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
                    myView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice-2);
                }
                myView.setTypeface(myCustomFont, myTextStyle);
                parent.setVerticalScrollBarEnabled(false);
                return view;
            }
        };

        adapterFiltreParDefaut.setDropDownViewResource(R.layout.spinner_dropdown_item);
        mySpinnerPrefFiltreParDefaut.setAdapter(adapterFiltreParDefaut);
        // The saved position must be inside listFiltreParDefautLabel.
        mySpinnerPrefFiltreParDefaut.setSelection(Integer.valueOf(myPrefFiltreParDefautPos));

        addListenerOnSpinnerItemSelectionOptionParDefautFiltre();
    }

    public void initSpinnersTri()
    {
        entry_log("");

        // Must run before the adapter below is built, because the adapter uses
        // listTriParDefautLabel as it stands at that point.
        initSpinnerTriParDefaut();

        mySpinnerPrefTriParDefaut = (Spinner) findViewById(R.id.spinnerPrefTriParDefaut);

        final ArrayAdapter<String> adapterTriParDefaut = new ArrayAdapter<String>(
            this, R.layout.spinner_item, listTriParDefautLabel) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);

                TextView myView = (TextView) view;
                myView.setTextColor(myPrefDisplayCodeCouleurPolice);
                if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
                    myView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice);
                }
                myView.setTypeface(myCustomFont, myTextStyle);
                myView.setSingleLine();
                myView.setEllipsize(TextUtils.TruncateAt.END);

                return view;
            }
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, null, parent);

                TextView myView = (TextView) view;
                if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
                    myView.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice-2);
                }
                myView.setTypeface(myCustomFont, myTextStyle);
                parent.setVerticalScrollBarEnabled(false);
                return view;
            }
        };

        adapterTriParDefaut.setDropDownViewResource(R.layout.spinner_dropdown_item);
        mySpinnerPrefTriParDefaut.setAdapter(adapterTriParDefaut);
        // The saved position must be inside listTriParDefautLabel.
        mySpinnerPrefTriParDefaut.setSelection(Integer.valueOf(myPrefTriParDefautPos));

        addListenerOnSpinnerItemSelectionOptionParDefautTri();
    }

    private TextView tvPrefTitreTaillePolice = null;
    private TextView tvTaillePolice = null;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // The seek bar gives an offset from myDefaultSize, not an absolute size: with
        // myDefaultSize 10 and progress 6 the size becomes 16.
        myPrefTaillePolice = myDefaultSize + progress;

        // Mise à jour de l'affichage de valeur

        if (tvPrefTitreTaillePolice == null) {
            // The view is looked up once and kept for later progress events.
            tvPrefTitreTaillePolice = (TextView) findViewById(R.id.tvPrefDisplayTaillePolice);
        }
        if (tvTaillePolice == null) {
            tvTaillePolice = (TextView) findViewById(R.id.tvTaillePolice);
        }

        // The pattern has no fraction digits, so the label shows a whole number: 16.0 gives "16",
        // and 16.5 gives "16" under DecimalFormat's default half-even rounding.
        DecimalFormat myDF = new DecimalFormat("##");
        String myString = String.valueOf(myDF.format(myPrefTaillePolice));
        tvTaillePolice.setText(myString);

        // Texts and every spinner are rebuilt on each progress step, so the preview follows the
        // slider while it moves. The new size is only saved when the drag ends, in
        // onStopTrackingTouch.
        initTranslatedTexts(myPrefDisplayCodeCouleurPolice, c_do_setTaillePolice, c_do_setItalics);

        initSpinners();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        // The default preferences are loaded here only if no earlier code has set myPreferences.
        if (myPreferences == null) {
            myPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        }
        SharedPreferences.Editor myEditor = myPreferences.edit();
        // The size is computed again from the bar with the same formula as onProgressChanged, so
        // the stored value matches the bar's final position.
        myPrefTaillePolice = myDefaultSize + seekBar.getProgress();
        myEditor.putFloat("prefDisplayTaillePolice", myPrefTaillePolice);
        // commit() writes synchronously on the UI thread, so the value is stored before this
        // returns.
        myEditor.commit();
    }

    public void onClickFabSettingsExpand(View view)
    {
        entry_log("");
        // Shows the collapsible settings area.
        setLinearVisibility(true);
    }

    public void onClickFabSettingsCollapse(View view) {
        entry_log("");
        // Hides the collapsible settings area.
        setLinearVisibility(false);
    }

    @Override
    public void onResume()
    {
        // The ad resumes after the activity has resumed.
        super.onResume();
        // Reprise de la pub
        if (myAdViewSettings != null) {
            myAdViewSettings.resume();
        }
    }

    @Override
    public void onPause()
    {
        // Pause de la pub
        if (myAdViewSettings != null) {
            // The ad is paused before the activity pauses.
            myAdViewSettings.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        // Destruction de la pub
        if (myAdViewSettings != null) {
            // The ad is destroyed before the activity, and only if it was created.
            myAdViewSettings.destroy();
        }
        super.onDestroy();
    }

}
