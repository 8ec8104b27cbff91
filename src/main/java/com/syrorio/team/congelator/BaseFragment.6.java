package com.syrorio.team.congelator;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrorio.team.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Locale;

/**
 * Base class for fragments, with shared popups for comments, the error log and progress, plus
 * device and screen details and money helpers counted in hundredths.
 */
public class BaseFragment extends Fragment
        implements ConstantesInterface, ConstantesBDDInterface, ExpandableListAdapterGeneric.ListAdapterListener
{
    /**
     * Used to load the custom font. myContext serves inflating, dialogs and preferences.
     */
    public Context myApplicationContext = null;
    protected Context myContext = null;

    protected SharedPreferences myPreferences;

    //Gestion des font
    protected String myPrefFontPos = ""; //optional; default = ""

    protected int myPrefDisplayCouleurBarreActionCode = 0;

    protected EditText inputComments = null;
    protected TextView tvErrorLogDisplay = null;
    protected AlertDialog myProgressBarDialog;
    protected ProgressBar myProgressBar;
    protected RelativeLayout myRelLayoutprogressBarAsync = null;

    protected Typeface myCustomFont = null;
    protected int myTextStyle = 0;

    protected ACommonClass myCommonClass;

    String PhoneModel;
    String AndroidVersion;
    String Board;
    String Brand;
    String Device;
    String Display;
    String FingerPrint;
    String Host;
    String ID;
    String Manufacturer;
    String Model;
    String Product;
    String Tags;
    String VersionName;
    String Mode;
    String Density;
    String DensityString;
    String Width;
    String Height;
    long Time;
    String Type;
    String User;


    public void displayPopupComments(String codeType)
    {
        entry_log("");


        LayoutInflater li = LayoutInflater.from(myContext);
        View promptsView = li.inflate(R.layout.popup_comments, null);

        AlertDialog.Builder myAlertDialogBuilder = new AlertDialog.Builder(myContext);

        myAlertDialogBuilder.setView(promptsView);

        AlertDialog alertDialog = myAlertDialogBuilder.create();

        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();

        wmlp.gravity = Gravity.TOP;
        wmlp.x = 100;   //x position
        wmlp.y = 100;   //y position

        alertDialog.getWindow().setAttributes(wmlp);

        int resId;

        String AlertTitle = "";

        // A non-empty codeType selects the error title and an empty one the comments title;
        // codeType is used for nothing else and must not be null.
        if (!codeType.equals(""))
        {
            //Chercher "titrePopupErreur"
            resId = getResources().getIdentifier("@string/titrePopupErreur", "base-strings", getActivity().getPackageName());
            AlertTitle = getString(resId);
        } else
        {
            //Chercher "titrePopupComments"
            resId = getResources().getIdentifier("@string/titrePopupComments", "base-strings", getActivity().getPackageName());
            AlertTitle = getString(resId);
        }

        inputComments = (EditText) promptsView.findViewById(R.id.valueCommentsPopup);

        inputComments.setFocusable(true);

        //Chercher "hintPopupComments"
        resId = getResources().getIdentifier("@string/hintPopupComments", "base-strings", getActivity().getPackageName());
        CharSequence label = getString(resId);
        inputComments.setHint(label);

        String InfoString = createInformationString();
        // Three blank lines leave room to type above the device details. Since the text is never
        // empty, the hint appears only if the user clears it.
        inputComments.setText("\n\n\n" + InfoString);

        // set dialog title
        myAlertDialogBuilder.setTitle(AlertTitle);

        //icon_action_send_now
        resId = getResources().getIdentifier("@drawable/icon_action_send_now", "base-strings", getActivity().getPackageName());
        myAlertDialogBuilder.setIcon(resId);

        myAlertDialogBuilder.setPositiveButton(getResources().getIdentifier("@string/buttonPopupEnvoyer", "base-strings", getActivity().getPackageName())
                , new DialogInterface.OnClickListener()
        {

            @Override
            public void onClick(DialogInterface dialog, int id)
            {
                savePopupComments();
            }
        });

        myAlertDialogBuilder.setNegativeButton(getResources().getIdentifier("@string/buttonPopupAnnuler", "base-strings", getActivity().getPackageName())
                , new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialog, int id)
                    {

                        //Annuler la saisie des commentaires
                        dialog.cancel();
                    }
                });

        // show alert
        alertDialog = myAlertDialogBuilder.show();

        // The title, buttons and panels exist only once the dialog has been shown, so these
        // lookups must stay after show(). They are found by framework id name, and a missing view
        // makes the cast or the call below throw.
        int alertTitle = alertDialog.getContext().getResources().getIdentifier("android:id/alertTitle", null ,null);
        TextView tvDialogTitle = (TextView) alertDialog.findViewById(alertTitle);
        tvDialogTitle.setTextColor(getResources().getColor(R.color.Couleur_Principale_Textes_Sur_Couleur));

        setSizeTextForPopup(tvDialogTitle, alertDialog, inputComments, null);

        if (null == myCommonClass)
            myCommonClass = new ACommonClass();
        // myCommonClass is created on first need, and the font it returns is applied to the title,
        // the text and both buttons.
        myCustomFont = myCommonClass.setCustomFont(myApplicationContext, myPrefFontPos);

        myTextStyle = Typeface.NORMAL;
        tvDialogTitle.setTypeface(myCustomFont, myTextStyle);

        inputComments.setTypeface(myCustomFont, myTextStyle);

        Button button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // This uses whatever colour the field holds. The field starts at 0, which is a fully
        // transparent colour int, until displayPopupErrorLog or displayPopupProgressBar assigns
        // it.
        button.setBackgroundColor(myPrefDisplayCouleurBarreActionCode);
        button.setTypeface(myCustomFont, myTextStyle);
        button = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        button.setBackgroundColor(myPrefDisplayCouleurBarreActionCode);
        button.setTypeface(myCustomFont, myTextStyle);




        int dialogDivider = alertDialog.getContext().getResources().getIdentifier("android:id/parentPanel", null, null);
        LinearLayout dialogLayout =  (LinearLayout) alertDialog.findViewById(dialogDivider);
        dialogLayout.setBackgroundColor(myPrefDisplayCouleurBarreActionCode);
        dialogLayout.setPadding(0, 0, 0, 0);
        dialogLayout.setMinimumHeight(0);

        dialogDivider = alertDialog.getContext().getResources().getIdentifier("android:id/topPanel", null, null);
        dialogLayout =  (LinearLayout) alertDialog.findViewById(dialogDivider);
        dialogLayout.setBackgroundColor(myPrefDisplayCouleurBarreActionCode);
        dialogLayout.setPadding(0, 0, 0, 0);

    }

    protected void getComments(View view)
    {
        entry_log("");
        // The view argument is unused, and this always opens the popup with the comments title.
        displayPopupComments("");
    }

    void RecoltInformations()
    {
        entry_log("");
        try
        {
            // If a read throws, the fields from that point on keep their previous values, which
            // are null on the first call.
            String OSVersion = System.getProperty("os.version");
            this.PhoneModel = android.os.Build.MODEL;
            this.Manufacturer = android.os.Build.MANUFACTURER;
            this.AndroidVersion = Build.VERSION.RELEASE;
            // VersionName holds the SDK level string, not the app version.
            this.VersionName = Build.VERSION.SDK;

            this.Board = Build.BOARD;
            this.Brand = Build.BRAND;
            this.Device = Build.DEVICE;
            this.Display = Build.DISPLAY;
            this.FingerPrint = Build.FINGERPRINT;
            this.Host = Build.HOST;
            this.ID = Build.ID;
            this.Model = Build.MODEL;
            this.Product = Build.PRODUCT;
            this.Tags = Build.TAGS;
            this.Time = Build.TIME;
            this.Type = Build.TYPE;
            this.User = Build.USER;

        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return;
    }

    public String createInformationString()
    {
        entry_log("");
        String ret = "";

        // These calls refresh the fields read below, so they must run before the string is built.
        RecoltInformations();
        // Screen values come from preferences. When unset they print as "" for Mode and
        // DensityString and "0" for Density, Width and Height.
        getMyResolution();

        ret += "-----------------------------";
        ret += "\n";
        ret += "Shop Store Version: 106";
        ret += "\n";
        ret += "\n";
        ret += "Phone Model: " + this.PhoneModel;
        ret += "\n";
        ret += "Manufacturer: " + this.Manufacturer;
        ret += "\n";
        ret += "Android Version: " + this.AndroidVersion;
        ret += "\n";
        ret += "Brand: " + this.Brand;
        ret += "\n";
        ret += "Version: " + this.VersionName;
        ret += "\n";
        ret += "\n";
        ret += "Mode: " + this.Mode;
        ret += "\n";
        ret += "DensityString: " + this.DensityString;
        ret += "\n";
        ret += "Density: " + this.Density;
        ret += "\n";
        ret += "Width: " + this.Width;
        ret += "\n";
        ret += "Height: " + this.Height;
        ret += "\n";
        ret += "\n";

        return ret;

    }


    public long getAvailableInternalMemorySize()
    {

        entry_log("");
        // This measures the internal data partition, not external storage.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        // Both factors are longs, so the product is computed in 64 bits. 4096-byte blocks times
        // 1,000,000 blocks is 4,096,000,000, which is past the int range.
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    public long getTotalInternalMemorySize()
    {
        entry_log("");
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        // This is a long product like the one above. Block size times block count gives the
        // partition size in bytes.
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }

    public void getMyResolution()
    {
        entry_log("");
        // myContext must be set when the preferences have not yet been loaded.
        if (null == myPreferences)
        { //Initialisation des préférences
            myPreferences = PreferenceManager.getDefaultSharedPreferences(myContext.getApplicationContext());
        }

        //prefScreenMode
        this.Mode = myPreferences.getString("prefScreenMode", "");

        int ScreenDensity;
        //prefScreenDensity
        ScreenDensity = myPreferences.getInt("prefScreenDensity",0);
        this.Density = String.valueOf(ScreenDensity);

        //prefScreenDensityString
        this.DensityString = myPreferences.getString("prefScreenDensityString", "");

        int ScreenWidth;
        //prefScreenWidth
        ScreenWidth = myPreferences.getInt("prefScreenWidth",0);
        this.Width = String.valueOf(ScreenWidth);

        int ScreenHeight;
        //prefScreenHeight
        ScreenHeight = myPreferences.getInt("prefScreenHeight",0);
        this.Height = String.valueOf(ScreenHeight);

    }

    public String getErrorFileContent()
    {
        entry_log("");
        String contents = "";
        String StringFile = "";

        String PathLocation = Environment.getExternalStorageDirectory() + "/ShopStore";
        File FileDirectory = new File(PathLocation, "");
        StringFile = FileDirectory + "/" + "ShopStoreErrorLog.txt";
        File errorLog = new File(FileDirectory, "ShopStoreErrorLog.txt");
        // A missing log file yields "", and displayPopupErrorLog then returns without showing
        // anything.
        if (!errorLog.exists())
            return "";


        if (contents.equals(""))
        {

        }
        BufferedReader br;

        try
        {
            FileInputStream fis = new FileInputStream(errorLog);
            // The log is decoded as ISO-8859-15. If opening fails, the exception text is returned;
            // it is not empty, so the popup shows it instead of the log.
            br = new BufferedReader(new InputStreamReader(fis, Charset.forName("ISO-8859-15")));

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return ex.toString();
        }

        String line=null;

        try
        {
            line = br.readLine();

            while(line!=null)
            {

                // Each line is rejoined with "\n", so a non-empty result always ends with a
                // newline.
                contents +=  line + "\n";
                line=br.readLine();
            }

        }
        catch (IOException e)
        {
            // A read error keeps the lines read so far and returns them.
            Log.e("BROKEN", "Could not read file " + e.getMessage());
            String ex = e.toString();
        }
        finally
        {

            if (br != null)
            {
                try
                {
                    br.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    // A close failure returns the exception text instead of the lines read.
                    return e.toString();
                }
            }
            else
            {
                return "No file found";
            }
        }

        return contents;
    }

    public void displayPopupErrorLog(Context myContext)
    {
        // The parameter shadows the myContext field. The inflater, the builder and the package
        // name come from the parameter, while strings come from this fragment's resources.
        entry_log("Context = " + myContext.toString());
        String DialogMessage = "";


        //Récupération du fichier de log s'il existe
        String ErreurLogContent = getErrorFileContent();
        // Nothing is shown when the log is absent or empty.
        if (ErreurLogContent.equals(""))
            return;

        //Message d'erreur de l'application
        int resId;

        String MsgErrorLog01 = "";
        String MsgErrorLog02 = "";

        //Récupération des chaines de la popup de log d'erreur

        //msgErrorLog01
        resId = getResources().getIdentifier("@string/msgErrorLog01", "base-strings", myContext.getPackageName());
        MsgErrorLog01 = getResources().getString(resId);
        //MsgErrorLog02
        resId = getResources().getIdentifier("@string/msgErrorLog02", "base-strings", myContext.getPackageName());
        MsgErrorLog02 = getResources().getString(resId);

        // The message holds the first string, a blank line, the second string with a contact line,
        // a blank line, and then the whole log.
        DialogMessage = MsgErrorLog01 + "\n" + "\n";
        DialogMessage += MsgErrorLog02 + " :" + "\n";
        DialogMessage += "feedback@team-mail.example" + "\n";
        DialogMessage += "\n";
        DialogMessage += ErreurLogContent;

        LayoutInflater li = LayoutInflater.from(myContext);
        View promptsView = li.inflate(R.layout.popup_error_log, null);

        AlertDialog.Builder myAlertDialogBuilder = new AlertDialog.Builder(myContext);

        myAlertDialogBuilder.setView(promptsView);

        AlertDialog alertDialog = myAlertDialogBuilder.create();

        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams wmlp = alertDialog.getWindow().getAttributes();

        wmlp.gravity = Gravity.TOP;
        wmlp.x = 100;   //x position
        wmlp.y = 100;   //y position

        alertDialog.getWindow().setAttributes(wmlp);

        tvErrorLogDisplay = (TextView) promptsView.findViewById(R.id.inputErrorLogPopup);
        tvErrorLogDisplay.setText(DialogMessage);
        tvErrorLogDisplay.setMovementMethod(new ScrollingMovementMethod());


        // set dialog title
        myAlertDialogBuilder.setTitle(getString(getResources().getIdentifier("@string/titrePopupErreur", "base-strings", myContext.getPackageName())));

        resId = getResources().getIdentifier("@drawable/icon_action_send_now", "base-strings", myContext.getPackageName());
        myAlertDialogBuilder.setIcon(resId);

        myAlertDialogBuilder.setPositiveButton(getResources().getIdentifier("@string/buttonPopupEnvoyer", "base-strings", myContext.getPackageName())
                , new DialogInterface.OnClickListener()
        {

            @Override
            public void onClick(DialogInterface dialog, int id)
            {
                savePopupErrorLog();
            }
        });

        myAlertDialogBuilder.setNegativeButton(getResources().getIdentifier("@string/buttonPopupAnnuler", "base-strings", myContext.getPackageName())
                , new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialog, int id)
                    {
                        cancelPopupErrorLog(dialog);
                    }
                });

        // show alert
        alertDialog = myAlertDialogBuilder.show();

        int alertTitle = alertDialog.getContext().getResources().getIdentifier("android:id/alertTitle", null ,null);
        TextView tvDialogTitle = (TextView) alertDialog.findViewById(alertTitle);
        tvDialogTitle.setTextColor(getResources().getColor(R.color.Couleur_Principale_Textes_Sur_Couleur));

        setSizeTextForPopup(tvDialogTitle, alertDialog, null, tvErrorLogDisplay);

        // This overwrites the shared colour field, so any popup shown later from this fragment,
        // including displayPopupComments, uses this colour too.
        myPrefDisplayCouleurBarreActionCode = 0xFF607D8B;

        if (null == myCommonClass)
            myCommonClass = new ACommonClass();
        myCustomFont = myCommonClass.setCustomFont(myApplicationContext, myPrefFontPos);

        myTextStyle = Typeface.NORMAL;
        tvDialogTitle.setBackgroundColor(myPrefDisplayCouleurBarreActionCode);
        tvDialogTitle.setTypeface(myCustomFont, myTextStyle);

        tvErrorLogDisplay.setBackgroundColor(myPrefDisplayCouleurBarreActionCode);
        tvErrorLogDisplay.setTypeface(myCustomFont, myTextStyle);

        Button button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setBackgroundColor(myPrefDisplayCouleurBarreActionCode);
        button.setTypeface(myCustomFont, myTextStyle);
        button = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        button.setBackgroundColor(myPrefDisplayCouleurBarreActionCode);
        button.setTypeface(myCustomFont, myTextStyle);




        int dialogDivider = alertDialog.getContext().getResources().getIdentifier("android:id/parentPanel", null, null);
        LinearLayout dialogLayout =  (LinearLayout) alertDialog.findViewById(dialogDivider);
        dialogLayout.setBackgroundColor(myPrefDisplayCouleurBarreActionCode);
        dialogLayout.setPadding(0, 0, 0, 0);
        dialogLayout.setMinimumHeight(0);

        dialogDivider = alertDialog.getContext().getResources().getIdentifier("android:id/topPanel", null, null);
        dialogLayout =  (LinearLayout) alertDialog.findViewById(dialogDivider);
        dialogLayout.setBackgroundColor(myPrefDisplayCouleurBarreActionCode);
        dialogLayout.setPadding(0, 0, 0, 0);

    }

    public void savePopupConfirmation()
    {
        entry_log("");

        int resId = getResources().getIdentifier("@string/infoPleaseWait", "base-strings", getActivity().getPackageName());
        String ConfirmMessage = getString(resId);

        // Shows a short toast with the "infoPleaseWait" string. The fragment must be attached to
        // an activity.
        Toast.makeText(myContext, ConfirmMessage, Toast.LENGTH_SHORT).show();

    }

    protected void displayPopupProgressBar(String Title, String typeProgbar)
    {
        entry_log("");
        LayoutInflater li = LayoutInflater.from(getActivity());
        View promptsView = null;

        // Only "progbar_rect" and "progbar_circ" are handled. Any other value leaves promptsView
        // null, and the next findViewById throws NullPointerException.
        switch (typeProgbar)
        {
            case "progbar_rect":
                promptsView = li.inflate(R.layout.popup_progressbar_rect, null);
                break;
            case "progbar_circ":
                promptsView = li.inflate(R.layout.popup_progressbar, null);
                break;
        }
        myProgressBar = (ProgressBar) promptsView.findViewById(R.id.progressBarAsync);
        myRelLayoutprogressBarAsync = (RelativeLayout) promptsView.findViewById(R.id.relLayoutprogressBarAsync);


        AlertDialog.Builder myAlertDialogBuilder = new AlertDialog.Builder(getActivity());

        myAlertDialogBuilder.setView(promptsView);
        // Back and outside touches cannot dismiss it, so the caller must dismiss
        // myProgressBarDialog.
        myAlertDialogBuilder.setCancelable(false);

        myProgressBarDialog = myAlertDialogBuilder.create();

        myProgressBarDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams wmlp = myProgressBarDialog.getWindow().getAttributes();

        wmlp.gravity = Gravity.TOP;
        wmlp.x = 100;   //x position
        wmlp.y = 100;   //y position

        myProgressBarDialog.getWindow().setAttributes(wmlp);

        // set dialog title
        myAlertDialogBuilder.setTitle(Title);

        //icon_action_time
        int resId = getResources().getIdentifier("@drawable/icon_action_time", "base-strings", getActivity().getPackageName());
        myAlertDialogBuilder.setIcon(resId);


        // The field now refers to the shown dialog, and that is the one to dismiss.
        myProgressBarDialog = myAlertDialogBuilder.show();

        myPrefDisplayCouleurBarreActionCode = 0xFF607D8B;

        int alertTitle = myProgressBarDialog.getContext().getResources().getIdentifier("android:id/alertTitle", null ,null);
        TextView tvDialogTitle = (TextView) myProgressBarDialog.findViewById(alertTitle);
        tvDialogTitle.setTextColor(getResources().getColor(R.color.Couleur_Principale_Textes_Sur_Couleur));

        setSizeTextForPopup(tvDialogTitle, null, null, null);

        if (null == myCommonClass)
            myCommonClass = new ACommonClass();
        myCustomFont = myCommonClass.setCustomFont(myApplicationContext, myPrefFontPos);

        myTextStyle = Typeface.NORMAL;
        tvDialogTitle.setBackgroundColor(myPrefDisplayCouleurBarreActionCode);
        tvDialogTitle.setTypeface(myCustomFont, myTextStyle);

        myRelLayoutprogressBarAsync.setBackgroundColor(myPrefDisplayCouleurBarreActionCode);
        myProgressBar.setBackgroundColor(myPrefDisplayCouleurBarreActionCode);


        int dialogDivider = myProgressBarDialog.getContext().getResources().getIdentifier("android:id/parentPanel", null, null);
        LinearLayout dialogLayout =  (LinearLayout) myProgressBarDialog.findViewById(dialogDivider);
        dialogLayout.setBackgroundColor(myPrefDisplayCouleurBarreActionCode);
        dialogLayout.setPadding(0, 0, 0, 0);
        dialogLayout.setMinimumHeight(0);

        dialogDivider = myProgressBarDialog.getContext().getResources().getIdentifier("android:id/topPanel", null, null);
        dialogLayout =  (LinearLayout) myProgressBarDialog.findViewById(dialogDivider);
        dialogLayout.setBackgroundColor(myPrefDisplayCouleurBarreActionCode);
        dialogLayout.setPadding(0, 0, 0, 0);

        return;

    }

    public void geFileFromDrive()
    {
        entry_log("");
        return;
    }

    protected Resources getResourcesByLocale(Context context, String language)
    {
        entry_log("");
        Resources currentResources = context.getResources();
        AssetManager assets = currentResources.getAssets();
        DisplayMetrics metrics = currentResources.getDisplayMetrics();
        // The configuration is copied so the context's own resources keep their locale. Only the
        // returned Resources uses the given language, for example "fr".
        Configuration config = new Configuration(currentResources.getConfiguration());
        config.locale = new Locale(language);
        return new Resources(assets, metrics, config);
    }

    protected void debugDisplayActivityStack()
    {
        entry_log("");
        ActivityManager am = (ActivityManager) myContext.getSystemService(Context.ACTIVITY_SERVICE);
        // This asks for at most the two most recent tasks and logs each task's top activity class.
        int numActivities = am.getRunningTasks(2).size();

        for (int i = 0; i < numActivities; i++)
        {
            com.syrorio.team.common.logger.Log.d("AEM", "AEM : " + am.getRunningTasks(2).get(i).topActivity.getClassName());
        }
    }

    public HashMap<String, String>  saveExpandedGroupsBase(ExpandableListView myListViewRestos)
    {
        entry_log("");
        // Returns null rather than an empty map when the list or its adapter is missing.
        if (null == myListViewRestos)
            return null;
        if (null == myListViewRestos.getExpandableListAdapter())
            return null;
        HashMap<String, String> mapExpanded = new HashMap<String, String>();
        int i;
        int n = myListViewRestos.getExpandableListAdapter().getGroupCount();
        for (i = 0; i < n; i++)
        {
            String myKey = myListViewRestos.getExpandableListAdapter().getGroup(i).toString();
            //Ne garder que le libellé avant "//"
            final String pattern = "//";
            // Only the label before the first "//" is kept as the key, so "Soup//12" becomes
            // "Soup". Groups sharing a label overwrite each other, and the last one wins.
            int j = myKey.indexOf(pattern);
            if (j != -1)
                myKey = myKey.substring(0, j);
            String myValue;
            try
            {
                // The stored values are "true" or "false".
                myValue = String.valueOf(myListViewRestos.isGroupExpanded(i));
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                // A group whose state cannot be read is left out of the map.
                continue;
            }

            mapExpanded.put(myKey, myValue);
        }

        return mapExpanded;
    }

    /**
     * Converts a decimal String value to an Integer counted in hundredths
     *
     * @param decimalString the string to be converted
     * @return said decimal value as an int
     */
    private Integer convertStringToInteger(String decimalString) {

        // An empty string gives 0. Only the first two decimals are kept, with no rounding, so
        // "1.239" gives 123 and "-1.5" gives -150.
        String theValString = decimalString.toString();
        if (theValString.equals(""))
            return 0;
        // "7.5" becomes "7.500" and the cut below keeps "7.50". "3" becomes "3.00". After this cut
        // the fraction part always holds exactly two digits.
        theValString = theValString.contains(".") ? theValString + "00" : theValString + ".00";
        theValString = theValString.substring(0, theValString.indexOf(".") + 3);
        String[] tmpArray = theValString.split("\\.");
        switch (tmpArray[1] == null ? 0 : tmpArray[1].length()) {
            case 0:
                theValString = tmpArray[0] + "00";
                break;
            case 1:
                theValString = tmpArray[0] + tmpArray[1] + "0";
                break;
            case 2:
                theValString = tmpArray[0] + tmpArray[1];
                break;
            default:
                theValString = tmpArray[0] + tmpArray[1].substring(0, 1);
                break;
        }

        // "7.75" splits into "7" and "75" and returns 775, and ".5" returns 50. Text that is not
        // numeric makes Integer.valueOf throw NumberFormatException.
        return Integer.valueOf(theValString);

    }
    /**
     * Converts an Integer back to a properly formatted and decimal point money string value like 7.75 or 114.25
     *
     * @param intval the integer value
     * @return a decimal point string value
     */
    private String convertIntegerToString(Integer intval){

        // Short values are left-padded to three digits so two digits remain after the point: 775
        // gives "7.75", 5 gives "005" and then "0.05", and 50 gives "0.50".
        String theIntValue = intval.toString();
        switch (theIntValue.length()) {
            case 0:
                theIntValue = "000";
                break;
            case 1:
                theIntValue = "00" + theIntValue;
                break;
            case 2:
                theIntValue = "0" + theIntValue;
                break;
        }
        theIntValue = theIntValue.substring(0, theIntValue.length() - 2) + "." + theIntValue.substring((theIntValue.length() - 2), theIntValue.length());

        return theIntValue;
    }


    /**
     * Converts a Money Formatted string value to an Integer and adds the clean integer value for both and then converts back to the
     * decimal point format
     *
     * @param dec1 the first decimal point value as a string
     * @param dec2 the second decimal point value as a string
     * @param type add (1), otherwise subtract
     * @return the decimal point number as a string
     */

    private String addDecimal(String dec1, String dec2, int type){

        Integer dec1Int = 0;
        Integer dec2Int = 0;
        Integer finalInt = 0;

        // Set 0.00 if the value is empty
        dec1 = dec1.equals("") ? "0.00" : dec1;
        // An empty input counts as "0.00".
        dec2 = dec2.equals("") ? "0.00" : dec2;
        // Convert to Integer Format
        dec1Int = convertStringToInteger(dec1);
        dec2Int = convertStringToInteger(dec2);

            // Type 1 adds and any other value subtracts. "7.75" and "1.5" with type 1 give 775 +
            // 150 = 925, returned as "9.25". A negative result is then clamped to 0, so "1.00"
            // minus "2.00" returns "0.00" and no minus sign reaches convertIntegerToString.
            finalInt = type== 1 ? dec1Int + dec2Int : dec1Int - dec2Int;

        // No Negative Prices Allowed!
        finalInt = finalInt < 0 ? 0 : finalInt;

        // Back to the decimal format
        return convertIntegerToString(finalInt);
    }
}
