/*
 * Application class that holds one MyApplicationContext for state shared across screens and hands
 * it out through getContext, as MainActivity does. Its constructor installs a process-wide
 * uncaught exception handler. That handler writes a report with ErrorReporter and then passes the
 * exception on to whatever handler was the default before.
 */
package com.syrorio.team.congelator;

import android.content.SharedPreferences;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

/**
 * Application donnant accès aux données globales de l'appli
 * 
 */
public class MyApplication
		extends MultiDexApplication
		implements ConstantesInterface
{

	private SharedPreferences myPreferences = null;

	private String myPrefFontPos = "";

	/**
	 * Created with the application, so each caller of getContext gets this same object.
	 */
	private MyApplicationContext myApplicationContext = new MyApplicationContext();

	// ======================================= //
	// ======================================= //
	// ======================================= //

	public MyApplication() {
			Thread.setDefaultUncaughtExceptionHandler(_unCaughtExceptionHandler);
	}
	
	// ============================================================================ //
	
	public MyApplicationContext getContext() {
    return myApplicationContext;
	}
	
	// ============================================================================ //
	
	private Thread.UncaughtExceptionHandler _unCaughtExceptionHandler =
	new Thread.UncaughtExceptionHandler() {
	  @Override
	  public void uncaughtException(Thread thread, Throwable ex) {
		  entry_log("############# => " + ex.toString());

		  // After the report, the exception goes on to the earlier handler, so the platform's
		  // normal crash handling still runs.
		  ErrorReporter errReporter = new ErrorReporter(getBaseContext());
		  errReporter.generateReport(thread, ex);
		  defaultUEH.uncaughtException(thread, ex);
	  }
	};
	
	/**
	 * Field initialisers run before the constructor body, so this captures the previous default
	 * handler rather than _unCaughtExceptionHandler itself.
	 */
	private Thread.UncaughtExceptionHandler defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
	
	// ============================================================================ //
	
	@Override
	public void onCreate() {
		super.onCreate();
	}

	public static void entry_log(String message) {
	}

	public void exit_log(String message) {
		// s[0] is exit_log itself, so s[1] is the caller whose line, class (without the package
		// prefix) and method are logged.
		StackTraceElement[] s = new Throwable().fillInStackTrace().getStackTrace();
		Log.e("myEXIT ", " (" + s[1].getLineNumber() + ")    " + message + " - " + s[1].getClassName().replace("com.syrorio.team.congelator.", "") + "." + s[1].getMethodName());

	}
}
