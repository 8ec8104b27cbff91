package com.syrorio.team.congelator;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.TextView;

import com.syrorio.team.R;

/**
 * Product detail screen. Its text styling depends on user preferences for font size, font choice
 * and translation-help colouring, and it is reapplied each time initTranslatedTexts runs.
 */
public class DetailProduitActivity extends BaseActivity implements ConstantesBDDInterface,ConstantesInterface, ScrollViewListener {

    /**
     * Fetched lazily from the application object on first styling pass and kept afterwards.
     */
    public MyApplicationContext myAppSave= null;
    private Typeface myCustomFont = null;
    /**
     * Only ever set to Typeface.NORMAL in this class.
     */
    private int myTextStyle =0;

    /**
     * These input and unit views are dereferenced without null checks in initTranslatedTexts, so
     * they must be bound before it runs.
     */
    private EditText inputQteProduit__________ = null;
    private TextView inputUniteQteProduit_____ = null;
    private EditText inputQtePanier___________ = null;
    private TextView inputUniteQtePanier______ = null;
    private EditText inputQtePortion__________ = null;
    private TextView inputUniteQtePortion_____ = null;
    private EditText inputQteParPerson________ = null;
    private TextView inputUniteQteParPerson___ = null;
    private EditText inputSeuilAlerteQte______ = null;
    private TextView inputSeuilAlerteQteUnite_ = null;
    private EditText inputSeuilAlerteDateQte__ = null;
    private EditText inputPrixProduit_________ = null;


    /**
     * Applies the font size, typeface and text colours to the product detail views.
     */
    @Override
    protected void initTranslatedTexts( int textColor, Boolean mySave_PrefActiverHelpTranslation ,  Boolean mySave_PrefActiverAffichageMsgToastSimple) {
        entry_log("INIT TRANSLATED DEBUT");

        // Relies on the application object being a MyApplication; the cast throws otherwise.
        if ( myAppSave==null)
            myAppSave = ((MyApplication) getApplicationContext()).getContext();

        // simplification gestion Taille Police
        Float smallerTextSize = c_floatZero;

        // A zero preference means "keep layout sizes": labels stay unchanged and no view is
        // resized.
        if( myPrefTaillePolice.compareTo( c_floatZero ) != 0) {
            // Labels are drawn 2sp smaller than inputs, e.g. a preference of 16 gives labels 14sp,
            // inputs 16sp and the title 18sp.
            smallerTextSize = myPrefTaillePolice-2;
        }
        entry_log("findViewById");
        // All label and edit views are looked up together, so the first label being non-null
        // stands for the whole group having been bound.
        if ( textCatProduit_____ == null) {

            textCatProduit_____ = (TextView) findViewById(R.id.tvTextCatProduit);

            textDateProduit____ = (TextView) findViewById(R.id.tvTextDateProduit);
            textNomProduit_____ = (TextView) findViewById(R.id.tvTextNomProduit);
            textPartPortion____ = (TextView) findViewById(R.id.tvTextPartPortion);
            textPrixProduit____ = (TextView) findViewById(R.id.tvTextPrixProduit);
            textPrixDevise_____ = (TextView) findViewById(R.id.tvTextPrixDevise);
            textQteConso_______ = (TextView) findViewById(R.id.tvTextQteConso);
            textIsCheckedPanier = (TextView) findViewById(R.id.tvTextIsCheckedPanier);
            textIsDeleted______ = (TextView) findViewById(R.id.tvTextIsDeleted);
            textIsAlerteActive_ = (TextView) findViewById(R.id.tvTextIsAlerteActive);
            textQtePanier______ = (TextView) findViewById(R.id.tvTextQtePanier);
            textQtePortion_____ = (TextView) findViewById(R.id.tvTextQtePortion);
            textQteProduit_____ = (TextView) findViewById(R.id.tvTextQteProduit);
            textUniteQte_______ = (TextView) findViewById(R.id.tvTextUniteQte);
            textRangement______ = (TextView) findViewById(R.id.tvTextRangement);
            textRayon__________ = (TextView) findViewById(R.id.tvTextRayon);
            textMagasin________ = (TextView) findViewById(R.id.tvTextMagasin);
            textSeuilAlerteQte_ = (TextView) findViewById(R.id.tvTextSeuilAlerteQte);
            textSeuilAlerteDate = (TextView) findViewById(R.id.tvTextSeuilAlertePeriode);
            textNomProduitOld__ = (TextView) findViewById(R.id.tvTextNomProduitOld);

            editNomProduit___________ = (EditText) findViewById(R.id.editNomProduit);
            editBarCode______________ = (EditText) findViewById(R.id.editBarCode);
            editDateProduit__________ = (EditText) findViewById(R.id.editDatePeremption);

        }
        entry_log("setTextSize");
        // The first label's current size decides for every view below; if it already matches, none
        // of them are resized.
        if (textCatProduit_____.getTextSize() != smallerTextSize) {
            // With a zero preference the smaller size stays zero, so labels keep their layout
            // size.
            if( smallerTextSize != c_floatZero ) {
                // Force textSize for text views
                textCatProduit_____.setTextSize(TypedValue.COMPLEX_UNIT_SP, smallerTextSize);

                textDateProduit____.setTextSize(TypedValue.COMPLEX_UNIT_SP, smallerTextSize);
                textNomProduit_____.setTextSize(TypedValue.COMPLEX_UNIT_SP, smallerTextSize);
                textPartPortion____.setTextSize(TypedValue.COMPLEX_UNIT_SP, smallerTextSize);
                textPrixProduit____.setTextSize(TypedValue.COMPLEX_UNIT_SP, smallerTextSize);
                textQteConso_______.setTextSize(TypedValue.COMPLEX_UNIT_SP, smallerTextSize);
                textIsCheckedPanier.setTextSize(TypedValue.COMPLEX_UNIT_SP, smallerTextSize);
                textIsDeleted______.setTextSize(TypedValue.COMPLEX_UNIT_SP, smallerTextSize);
                textIsAlerteActive_.setTextSize(TypedValue.COMPLEX_UNIT_SP, smallerTextSize);
                textQtePanier______.setTextSize(TypedValue.COMPLEX_UNIT_SP, smallerTextSize);
                textQtePortion_____.setTextSize(TypedValue.COMPLEX_UNIT_SP, smallerTextSize);
                textQteProduit_____.setTextSize(TypedValue.COMPLEX_UNIT_SP, smallerTextSize);
                textUniteQte_______.setTextSize(TypedValue.COMPLEX_UNIT_SP, smallerTextSize);
                textRangement______.setTextSize(TypedValue.COMPLEX_UNIT_SP, smallerTextSize);
                textRayon__________.setTextSize(TypedValue.COMPLEX_UNIT_SP, smallerTextSize);
                textMagasin________.setTextSize(TypedValue.COMPLEX_UNIT_SP, smallerTextSize);
                textSeuilAlerteQte_.setTextSize(TypedValue.COMPLEX_UNIT_SP, smallerTextSize);
                textSeuilAlerteDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, smallerTextSize);
                textNomProduitOld__.setTextSize(TypedValue.COMPLEX_UNIT_SP, smallerTextSize);
            }
            // Inputs, edit fields, unit labels and the currency label get the full preference
            // size, not the reduced one.
            if( myPrefTaillePolice.compareTo( c_floatZero ) != 0) {

                editDateProduit__________.setTextSize(TypedValue.COMPLEX_UNIT_SP,       myPrefTaillePolice );

                editNomProduit___________.setTextSize(TypedValue.COMPLEX_UNIT_SP,       myPrefTaillePolice );
                editBarCode______________.setTextSize(TypedValue.COMPLEX_UNIT_SP,       myPrefTaillePolice );
                inputQteProduit__________.setTextSize(TypedValue.COMPLEX_UNIT_SP,       myPrefTaillePolice );
                inputQtePanier___________.setTextSize(TypedValue.COMPLEX_UNIT_SP,       myPrefTaillePolice );
                inputPrixProduit_________.setTextSize(TypedValue.COMPLEX_UNIT_SP,       myPrefTaillePolice );
                inputSeuilAlerteQte______.setTextSize(TypedValue.COMPLEX_UNIT_SP,       myPrefTaillePolice );
                inputSeuilAlerteDateQte__.setTextSize(TypedValue.COMPLEX_UNIT_SP,       myPrefTaillePolice );
                inputQteParPerson________.setTextSize(TypedValue.COMPLEX_UNIT_SP,       myPrefTaillePolice );
                inputQtePortion__________.setTextSize(TypedValue.COMPLEX_UNIT_SP,       myPrefTaillePolice );
                // The currency label is sized with the inputs rather than with the other labels.
                textPrixDevise_____.setTextSize(TypedValue.COMPLEX_UNIT_SP,       myPrefTaillePolice );

                inputUniteQteProduit_____.setTextSize(TypedValue.COMPLEX_UNIT_SP,                    myPrefTaillePolice );
                inputUniteQtePanier______.setTextSize(TypedValue.COMPLEX_UNIT_SP,                    myPrefTaillePolice );

                inputUniteQteParPerson___.setTextSize(TypedValue.COMPLEX_UNIT_SP,                    myPrefTaillePolice );
                inputUniteQtePortion_____.setTextSize(TypedValue.COMPLEX_UNIT_SP,                    myPrefTaillePolice );
                inputSeuilAlerteQteUnite_.setTextSize(TypedValue.COMPLEX_UNIT_SP,               myPrefTaillePolice );
            }

        }
        entry_log("setCustomFont");



        // Created on first use and reused across later calls.
        if( myCommonClass == null) {
            myCommonClass= new ACommonClass();

        }
        // gestion de la font choisi selon position font
        myCustomFont = myCommonClass.setCustomFont(myApplicationContext, myPrefFontPos);
        // gestion style texte
        myTextStyle = Typeface.NORMAL;
        // The first label's typeface stands for all views; when it already holds the chosen font,
        // nothing is reapplied.
        if (textCatProduit_____.getTypeface() != myCustomFont) {
            textCatProduit_____.setTypeface(myCustomFont, myTextStyle);

            textDateProduit____.setTypeface(myCustomFont, myTextStyle);
            textNomProduit_____.setTypeface(myCustomFont, myTextStyle);
            textPartPortion____.setTypeface(myCustomFont, myTextStyle);
            textPrixProduit____.setTypeface(myCustomFont, myTextStyle);
            textQteConso_______.setTypeface(myCustomFont, myTextStyle);
            textIsCheckedPanier.setTypeface(myCustomFont, myTextStyle);
            textIsDeleted______.setTypeface(myCustomFont, myTextStyle);
            textIsAlerteActive_.setTypeface(myCustomFont, myTextStyle);
            textQtePanier______.setTypeface(myCustomFont, myTextStyle);
            textQtePortion_____.setTypeface(myCustomFont, myTextStyle);
            textQteProduit_____.setTypeface(myCustomFont, myTextStyle);
            textUniteQte_______.setTypeface(myCustomFont, myTextStyle);
            textRangement______.setTypeface(myCustomFont, myTextStyle);
            textRayon__________.setTypeface(myCustomFont, myTextStyle);
            textMagasin________.setTypeface(myCustomFont, myTextStyle);
            textSeuilAlerteQte_.setTypeface(myCustomFont, myTextStyle);
            textSeuilAlerteDate.setTypeface(myCustomFont, myTextStyle);
            textNomProduitOld__.setTypeface(myCustomFont, myTextStyle);
            textPrixDevise_____.setTypeface(myCustomFont, myTextStyle);

            editDateProduit__________.setTypeface(myCustomFont, myTextStyle);
            editNomProduit___________.setTypeface(myCustomFont, myTextStyle);
            editBarCode______________.setTypeface(myCustomFont, myTextStyle);
            inputQteProduit__________.setTypeface(myCustomFont, myTextStyle);
            inputQtePanier___________.setTypeface(myCustomFont, myTextStyle);
            inputPrixProduit_________.setTypeface(myCustomFont, myTextStyle);
            inputSeuilAlerteQte______.setTypeface(myCustomFont, myTextStyle);
            inputSeuilAlerteDateQte__.setTypeface(myCustomFont, myTextStyle);
            inputQteParPerson________.setTypeface(myCustomFont, myTextStyle);
            inputQtePortion__________.setTypeface(myCustomFont, myTextStyle);
            inputUniteQteProduit_____.setTypeface(myCustomFont, myTextStyle);
            inputUniteQtePanier______.setTypeface(myCustomFont, myTextStyle);
            inputUniteQteParPerson___.setTypeface(myCustomFont, myTextStyle);
            inputUniteQtePortion_____.setTypeface(myCustomFont, myTextStyle);
            inputSeuilAlerteQteUnite_.setTypeface(myCustomFont, myTextStyle);
        }

        entry_log("setTextColor");
        // The price input's colour stands for the whole input group. These views always take the
        // caller's colour, because the translation-help override below comes later.
        if( inputPrixProduit_________.getCurrentTextColor() != textColor) {
            inputPrixProduit_________.setTextColor(textColor);
            inputQteProduit__________.setTextColor(textColor);
            inputQtePanier___________.setTextColor(textColor);
            inputSeuilAlerteQte______.setTextColor(textColor);
            inputSeuilAlerteDateQte__.setTextColor(textColor);
            inputQteParPerson________.setTextColor(textColor);
            inputQtePortion__________.setTextColor(textColor);
            // The currency label is coloured with the inputs, so the translation-help colour never
            // reaches it.
            textPrixDevise_____.setTextColor(textColor);
            inputUniteQteProduit_____.setTextColor(textColor);
            inputUniteQtePanier______.setTextColor(textColor);
            inputUniteQteParPerson___.setTextColor(textColor);
            inputUniteQtePortion_____.setTextColor(textColor);
            inputSeuilAlerteQteUnite_.setTextColor(textColor);
        }

        // gestion couleur texte
        if (myPrefActiverHelpTranslation) {
            // This read is overwritten on the next line; the fixed help colour always wins.
            textColor =textCatProduit_____.getCurrentTextColor();
            // couleur des textes quand l'aide aux traductions est active
            textColor = 0xffff1744;
        }

        // From here on textColor may hold the help colour, so edit fields and labels differ from
        // inputs while translation help is on.
        editDateProduit__________.setTextColor(textColor);
        editNomProduit___________.setTextColor(textColor);
        editBarCode______________.setTextColor(textColor);

        textCatProduit_____.setTextColor(textColor);

        textDateProduit____.setTextColor(textColor);
        textNomProduit_____.setTextColor(textColor);
        textPartPortion____.setTextColor(textColor);
        textPrixProduit____.setTextColor(textColor);
        textQteConso_______.setTextColor(textColor);
        textIsCheckedPanier.setTextColor(textColor);
        textIsDeleted______.setTextColor(textColor);
        textIsAlerteActive_.setTextColor(textColor);
        textQtePanier______.setTextColor(textColor);
        textQtePortion_____.setTextColor(textColor);
        textQteProduit_____.setTextColor(textColor);
        textUniteQte_______.setTextColor(textColor);
        textRangement______.setTextColor(textColor);
        textRayon__________.setTextColor(textColor);
        textMagasin________.setTextColor(textColor);
        textSeuilAlerteQte_.setTextColor(textColor);
        textSeuilAlerteDate.setTextColor(textColor);
        textNomProduitOld__.setTextColor(textColor);

        // fin DetailProduitActivity couleur texte

        if( myTvNomappli____ == null) {
            // Title and search field are looked up once and kept for later calls.
            myTvNomappli____ = (TextView) findViewById(R.id.tvNomappli);
        }
        if( myEditTextSearch == null) {
            myEditTextSearch = (EditText)findViewById(R.id.editTextSearchProduits);

        }
        entry_log("2 CHAMPS DEBUT");
        // simplification gestion Taille Police
        if(    myPrefTaillePolice.compareTo( c_floatZero ) != 0) {
            // gestion traduction textView Titre-Apli
            myTvNomappli____.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice + 2);
            // The search field takes the full preference size; the title takes the preference plus
            // 2, e.g. 16 gives 18sp.
            myEditTextSearch.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice );

        }
        // simplification gestion helpTranslation
        if (myPrefActiverHelpTranslation) {
            // gestion traduction text editText Search
            textColor = 0xffff1744;
        }
        // gestion traduction text editText Search
        myEditTextSearch.setTextColor(textColor);
        // Unlike the groups above, these two views get the typeface on every call, with no check
        // against their current font.
        myTvNomappli____.setTypeface(myCustomFont, myTextStyle);
        myEditTextSearch.setTypeface(myCustomFont, myTextStyle);
        // fin gestion traduction

        entry_log("2 CHAMPS FIN");
        // exit
        entry_log("INIT TRANSLATED FIN");

        entry_log("EXIT TRANSLATED");

    }

    /**
     * Scroll events are ignored on this screen; the method exists only to satisfy
     * ScrollViewListener.
     */
    @Override
    public void onScrollChanged(ScrollViewExtended scrollView, int x, int y, int oldx, int oldy) {

    }
}
