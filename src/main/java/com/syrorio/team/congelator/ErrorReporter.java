/*
 * Builds a plain-text crash report and writes it to a fixed file in a ShopStore folder on external
 * storage. generateReport assembles a timestamped header, the device and screen details from
 * createInformationString, the thrower's stack trace and each chained cause's trace, then passes
 * the text to SaveAsFile. CheckErrorAndSendMail points FilePath at that same folder and
 * concatenates up to six of its .txt files into one string. createInformationString reads
 * preferences through myBaseContext, so the context given to the constructor or Init must be
 * non-null before a report is built.
 */
package com.syrorio.team.congelator;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.HashMap;

/**
 * Crash report writer. Built with new by MyApplication's uncaught-exception handler, so it is not an
 * Activity: it keeps the context it is given and the report folder.
 */
public class ErrorReporter implements ConstantesInterface, ConstantesBDDInterface {

    private Context myBaseContext;

    /**
     * Null until CheckErrorAndSendMail sets it; GetErrorFileList builds its folder from it.
     */
    private String FilePath;

    HashMap CustomParameters = new HashMap();

    private Thread.UncaughtExceptionHandler PreviousHandler;

    /**
     * Per-object cache filled lazily by getInstance with a reporter sharing this object's context.
     */
    ErrorReporter S_mInstance;

    private PackageManager pm = null;

    public ErrorReporter(Context appcontext){
    	myBaseContext = appcontext;
    }

    /**
     * Unlike the constructor, this also fetches the package manager from the new context.
     */
    public void Init(Context appcontext)
    {
    	entry_log("#########");
    	myBaseContext = appcontext;
    	pm = appcontext.getPackageManager();
    }   

    ErrorReporter getInstance(){
    	entry_log("");
        if ( null == S_mInstance) {
            S_mInstance = new ErrorReporter(myBaseContext);
        }
        return S_mInstance;
    }

    

    public void generateReport(Thread thread, Throwable throwable){
    	entry_log("##########");
    	// A literal newline, so reports use the same separator on every platform.
    	String LINE_SEPARATOR = "\n";
    	StringBuilder ErrorReport = new StringBuilder();
        
        ErrorReport.append("**** Error Report collected on : ").append(new Date().toString()).append(" ****").append(LINE_SEPARATOR);
        ErrorReport.append(LINE_SEPARATOR);

        ErrorReport.append(createInformationString());

        ErrorReport.append(LINE_SEPARATOR).append(LINE_SEPARATOR);

        ErrorReport.append("=====");
        ErrorReport.append(LINE_SEPARATOR).append("Stack").append(LINE_SEPARATOR).append("=====").append(LINE_SEPARATOR);
        final StringWriter result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        // Printing into a StringWriter captures the trace as text instead of sending it to
        // standard error.
        throwable.printStackTrace(printWriter);
        ErrorReport.append(result.toString()).append(LINE_SEPARATOR);


        ErrorReport.append("=====");
        ErrorReport.append(LINE_SEPARATOR).append("Cause").append(LINE_SEPARATOR).append("=====").append(LINE_SEPARATOR);

        // Walks the cause chain until getCause returns null, adding one trace per level.
        Throwable cause = throwable.getCause();
        while(cause != null){
            // Clearing the shared buffer keeps each cause's trace from repeating the text printed
            // before it.
            result.getBuffer().setLength(0);
            cause.printStackTrace(printWriter);
            ErrorReport.append(result.toString()).append(LINE_SEPARATOR);
            cause = cause.getCause();
        }
        printWriter.close();
        ErrorReport.append("****  End of current Report ****");
        SaveAsFile(ErrorReport.toString()); 
    }

    private void SaveAsFile(String ErrorContent){
    	entry_log("");
  	    String filePath = "";
  	    String FileName = "ShopStoreErrorLog.txt";

  	    String errorString = "";

	    // Get the external storage directory path
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        // The report folder is the external storage root plus "/ShopStore", the same folder
        // CheckErrorAndSendMail reads.
        String externalStorageDirectoryPath = externalStorageDirectory.getPath() + "/ShopStore";
        // Create a path where we will place our List of objects on external storage
        File shopFile = new File(externalStorageDirectoryPath, "");



        // mkdirs also creates any missing parent folders.
        if(!shopFile.exists())
        	shopFile.mkdirs();

        // The name is fixed, and FileOutputStream truncates an existing file, so each report
        // replaces the previous one.
        File file =new File(shopFile, FileName);

        filePath = file.getPath();

        try{
        	// Any exception from this call is caught, and the method goes on to the direct file
        	// write below.
        	myBaseContext.openFileOutput(filePath, Context.MODE_PRIVATE);
	    }
	    catch (Exception e) {
	    	e.printStackTrace();
	    	errorString = e.toString();
	    }

   	    BufferedWriter out;
	    try {
		  	FileOutputStream outFD = new FileOutputStream(file);
		  	// Report text is encoded as ISO-8859-15; if opening the file fails, the method returns
		  	// without writing anything.
		  	out = new BufferedWriter(new OutputStreamWriter(outFD, Charset.forName("ISO-8859-15")));
		  	    
		} catch (Exception e) {
		  	e.printStackTrace();
		  	errorString = e.toString();
		  	return;
		}        
	      	
	    // A failed write is only logged, and the writer is still closed afterwards.
	    try {
	  	    out.write(ErrorContent);
		} catch (IOException e) {
		  	Log.e("BROKEN","Could not write file " + e.getMessage()); 
		  	errorString = e.toString();
		}
	
	      	
	  	// out is non-null here whenever this point is reached, because a failure to create it
	  	// returns above.
	  	if (out != null){
	      	try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
				errorString = e.toString();					
				return;
			}			
	  	}	    
    }        
    
    /**
     * Relies on FilePath being set first, as CheckErrorAndSendMail does. Only names ending in
     * ".txt", as SaveAsFile names its report, are returned.
     */
    private String[] GetErrorFileList(){
    	entry_log("");
	    // mkdir creates only the last folder level, not missing parents.
	    File dir = new File(FilePath + "/");
	    // Try to create the files folder if it doesn't exist
        dir.mkdir();
	    // Filter for ".txt" files
	    FilenameFilter filter = new FilenameFilter() { 
	        public boolean accept(File dir, String name) {
	            return name.endsWith(".txt"); 
	        } 
	    }; 
	    return dir.list(filter); 
	}
    
 

    private boolean bIsThereAnyErrorFile(){
    	entry_log("");
      // File.list returns null when the folder cannot be listed, which throws here;
      // CheckErrorAndSendMail's catch absorbs that.
      return GetErrorFileList().length > 0;
    }
    
   
    public void CheckErrorAndSendMail(Context _context){
    	entry_log("");
    	try{
	      FilePath = _context.getFilesDir().getAbsolutePath();

	      // This replaces the internal files path set just above, so the external ShopStore folder
	      // is the one searched.
	      FilePath = Environment.getExternalStorageDirectory() + "/ShopStore";
	      
	      String WholeErrorText = "";
	      int curIndex = 0;
	      // Collect Stack Traces from files
	      if (bIsThereAnyErrorFile()) {
	
	        String[] ErrorFileList = GetErrorFileList();
	
	        for ( String curString : ErrorFileList ) {
	           // The comparison uses curIndex before it is incremented, so indexes 0 to 5 pass:
	           // the first six files are read and a seventh sees 6 and is skipped.
	           if (curIndex++ <= 5) {
    	           	WholeErrorText += "New Trace collected :\n";
    	           	WholeErrorText += "=====================\n ";
    	           	// The reader is closed only after all lines are read; an exception mid-read
    	           	// skips the close and jumps to the catch below.
    	           	BufferedReader input =  new BufferedReader(new FileReader(FilePath + "/" +curString));
    	           	String line;
    	           	while (( line = input.readLine()) != null){
    	                WholeErrorText += line + "\n";
    	           	}
    	            input.close();
	           }

	           File curFile = new File(FilePath + "/" + curString);
	        }
	      }
    	} catch (Exception e) {
    		// Any failure while listing or reading files is printed and ends the method.
    		e.printStackTrace();
    	}
   }
   

   /**
    * Device and screen information for the report, as BaseFragment.createInformationString builds
    * it. The screen values come from the preferences.
    */
   public String createInformationString() {
     entry_log("");
     // Needs the stored context to be non-null.
     SharedPreferences myPreferences = PreferenceManager.getDefaultSharedPreferences(myBaseContext);
     String ret = "";
     ret += "-----------------------------";
     ret += "\n";
     ret += "Shop Store Version: 106";
     ret += "\n";
     ret += "\n";
     ret += "Phone Model: " + Build.MODEL;
     ret += "\n";
     ret += "Manufacturer: " + Build.MANUFACTURER;
     ret += "\n";
     ret += "Android Version: " + Build.VERSION.RELEASE;
     ret += "\n";
     ret += "Brand: " + Build.BRAND;
     ret += "\n";
     // Build.VERSION.SDK is the API level as a string.
     ret += "Version: " + Build.VERSION.SDK;
     ret += "\n";
     ret += "\n";
     // Keys never stored fall back to an empty string, and the integer keys below fall back to 0.
     ret += "Mode: " + myPreferences.getString("prefScreenMode", "");
     ret += "\n";
     ret += "DensityString: " + myPreferences.getString("prefScreenDensityString", "");
     ret += "\n";
     ret += "Density: " + String.valueOf(myPreferences.getInt("prefScreenDensity", 0));
     ret += "\n";
     ret += "Width: " + String.valueOf(myPreferences.getInt("prefScreenWidth", 0));
     ret += "\n";
     ret += "Height: " + String.valueOf(myPreferences.getInt("prefScreenHeight", 0));
     ret += "\n";
     ret += "\n";
     return ret;
   }

   public void exit_log(String status) {       	
     // Element 0 is exit_log itself, so element 1 is its caller; a call from Init with status "ok"
     // logs " (n)    ok - ErrorReporter.Init", where n is the caller's source line.
     final StackTraceElement[] ste = new Throwable().fillInStackTrace().getStackTrace();

     int line = ste[1].getLineNumber();
     String classe = ste[1].getClassName().replace("com.syrorio.team.congelator.","");

     String log = " ("+line+")    "+status+" - "+classe+"."+ste[1].getMethodName();
     Log.e("myEXIT ",log);
   }

	/**
	 * The body is empty, so every entry_log call costs only building its string argument.
	 */
	public static void entry_log(String status) {
	}	
}
