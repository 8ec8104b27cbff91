package com.syrorio.team.congelator;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

import com.syrorio.team.R;

/**
 * Shows the URL from the intent. In "create" mode it also fills the scanned bar code into the page
 * once and submits it.
 */
public class WebViewClientActivity extends BaseActivity {
    private TextView textWebNomappli____ = null, textWebButtonExit__ = null;

    WebView web;
    String myUrl = "";
    String myWebMode = "";
    String myBarCode = "";


    /*************************************************************/
    public void onCreate(Bundle savedInstanceState)
    {
    /*************************************************************/
        super.onCreate(savedInstanceState);

        // Memos for application and preference objects
        if (myAppSave == null)	{
            myAppSave = ((MyApplication) this.getApplicationContext()).getContext();
        }

        // Set before any page loads, so only the first finished page in create mode gets the bar
        // code injected.
        myAppSave.setFirstTimeOnWebPage(true);

        Intent myIntent = getIntent(); // gets the previously created intent

        // The Open Food Facts pages are opened on the server set in the preferences.
        myUrl = myIntent.getStringExtra("url").replace("https://fr.openfoodfacts.org", android.preference.PreferenceManager.getDefaultSharedPreferences(this).getString("prefOpenFoodFactsUrl", "https://fr.openfoodfacts.org"));
        // The "webMode" extra must be present, since equals is called on it when a page finishes.
        myWebMode = myIntent.getStringExtra("webMode");
        myBarCode = myIntent.getStringExtra("intentBarCode");

		setContentView(R.layout.activity_web);

        web = (WebView)findViewById(R.id.wvWebview);

        // remplace getActionBar() for backward compatibility with any API level
        // pour les toolbars >= API 21
        // ---------------------------

        myToolbar = (Toolbar) findViewById(R.id.toolbar);

        // add toolbar title
        myToolbar.setTitle(getResources().getIdentifier("@string/pdt_name", "base-strings", getPackageName()));

        setSupportActionBar(myToolbar);

        // action bar settings
        myActionBar = getSupportActionBar();
        myActionBar.setDisplayShowTitleEnabled(true);
        myActionBar.setHomeButtonEnabled(false);
        myActionBar.setDisplayHomeAsUpEnabled(false);


        // Réglages
        applyMyPreferredColors();

        // Recupere tous les elements de texte et les change is besoin
        initTranslatedTexts(myPrefDisplayCodeCouleurPolice, c_do_setTaillePolice, c_do_setItalics);

        web.loadUrl(myUrl);

        // javascript is needed for the javascript command action
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient(){


            /*************************************************************************/
            public void onPageFinished(final WebView mywebview, final String url){

            /*************************************************************************/
                // to do only once for the opening page
                if (myWebMode.equals("create") && myAppSave.getFirstTimeOnWebPage()) {

                    // Cleared before injecting, so the page reached after the submit click is not
                    // filled and submitted again.
                    myAppSave.setFirstTimeOnWebPage(false);

                    // automatic fill of the bar code provided by the bar code scanner
                    final String myJSCommand = "javascript:var element0 = " +
                            "document.getElementsByName('code')[0];" +
                            "element0.value = " + JSONObject.quote(String.valueOf(myBarCode)) + ";" +
                            "var button0 = document.getElementsByClassName('button postfix')[0];" +
                            "button0.click();";

                    // build control for latest Android versions
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // evaluateJavascript exists only from KitKat on; on older devices nothing
                        // is filled in.
                        mywebview.evaluateJavascript(myJSCommand, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                                // Logs the script's result value together with the page URL.
                                entry_log("##### " + Build.VERSION.SDK_INT + " " + myJSCommand + " => " + s + " / " + url);
                            }
                        });
                    }
                }
            }
        });
    }


    /*************************************************************/
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        /*************************************************************/
        if((keyCode == KeyEvent.KEYCODE_BACK) && web.canGoBack()){
            // Back first walks the WebView history and only leaves the activity when there is no
            // earlier page.
            web.goBack();
            return true;
        }

		return super.onKeyDown(keyCode, event);
	}

    /*************************************************************/
    public void onClickButtonExitWeb(View view)	{
    /*************************************************************/
        entry_log("");
        finish();
    }


    /*************************************************************/
    @Override
    protected void applyMyPreferredColors() {
    /*************************************************************/
        entry_log("");

        super.applyMyPreferredColors();

        // Couleur de fond définie par l'utilisateur
        LinearLayout myLinearLayout = (LinearLayout) findViewById(R.id.linearLayoutFondWebView);
        // Code 0 keeps the layout's own background, -1 reuses the font colour, and any other value
        // is used as the colour.
        if (myPrefDisplayCodeCouleurFond == 0) {
            // pas de couleur de fond choisie : on conserve celle de l'activité
        } else if (myPrefDisplayCodeCouleurFond == -1) {
            // seule la couleur des polices est modifiée par le paramètre utilisateur => fond = couleur des fontes choisie !
            myLinearLayout.setBackgroundColor(myPrefDisplayCodeCouleurPolice);
        } else	{
            myLinearLayout.setBackgroundColor(myPrefDisplayCodeCouleurFond);
        }

    }

    /*************************************************************/
    /*  Ajoute à l'interface les textes dans la langue voulue */
    protected void initTranslatedTexts(int textColorCode, Boolean doSetTaillePolice, Boolean doSetItalics) {
    /*************************************************************/
        entry_log("");

        if (myAppSave == null)	{
            myAppSave = ((MyApplication) this.getApplicationContext()).getContext();
        }

        // Views are looked up only once and kept in fields for later calls.
        if (textWebButtonExit__ == null)	{
            textWebButtonExit__ = (TextView) findViewById(R.id.tvWebButtonExit);
        }

        if (textWebNomappli____ == null) {
            textWebNomappli____ = (TextView) findViewById(R.id.tvWebNomappli);
        }

        // Réglage des propriétés selon la préférence
        if(myCommonClass == null) {
            myCommonClass = new ACommonClass();
        }

        myCustomFont = myCommonClass.setCustomFont(myApplicationContext, myPrefFontPos);
        myTextStyle = Typeface.NORMAL;


        // Compared by reference, with the title standing in for both views; both get the font when
        // it differs.
        if (textWebNomappli____.getTypeface() != myCustomFont)	{
            // ce n'est pas la bonne police qui a été appliquée
            textWebButtonExit__.setTypeface(myCustomFont, myTextStyle);
            textWebNomappli____.setTypeface(myCustomFont, myTextStyle);
        }

        // Tailles : le bouton de sortie a une police 2 points + grosse
        if (myPrefTaillePolice.compareTo(c_floatZero) != 0) {
            // une taille de police a été définie dans les préférences
            textWebButtonExit__.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice+2); // Sets the size as value, interpreted as scaled pixel units.
            // With a preference of 16, the exit button above gets 18 sp and the title gets 16 sp.
            textWebNomappli____.setTextSize(TypedValue.COMPLEX_UNIT_SP, myPrefTaillePolice); // Sets the size as value, interpreted as scaled pixel units.
        }

    }


    // -----------------------------------------------
    public class myWebClient extends WebViewClient
    // -----------------------------------------------
    {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded in this same WebView, and returning true tells the WebView the
            // load was handled.
            view.loadUrl(url);
            return true;
        }
    }
}
