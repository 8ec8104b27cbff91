package com.syrorio.team.basededonnees;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import com.syrorio.team.congelator.ConstantesBDDInterface;
import com.syrorio.team.congelator.ConstantesInterface;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Various utilities and accessors
 */
public class UT implements ConstantesInterface, ConstantesBDDInterface {

    //-------------------
    // CONSTANTS
    //-------------------

    final static String GDID = "gdid";
    private final static String L_TAG = "_X_";
    final static String MIME = "mime";
    final static String MIME_FLDR = "application/vnd.google-apps.folder";
    final static String MIME_TEXT = "text/plain";
    final static String MYROOT = "DEMORoot";
    final static String TITL = "titl";

    //-------------------
    // FIELDS
    //-------------------

    static Context acx;
    private static SharedPreferences pfs;

    //-------------------
    // METHODS
    //-------------------

    private UT() {
        // empty
    }

    /**
     * Must run before cchFile, str2File, exportCsv2File or AM. These use acx and pfs, which stay
     * null until then. The application context is kept, not the caller's.
     */
    static void init(Context context) {
        acx = context.getApplicationContext();
        //noinspection deprecation
        pfs = PreferenceManager.getDefaultSharedPreferences(acx);
    }

    /**
     * A null argument leaves its key absent instead of storing a null value.
     */
    public static ContentValues newCVs(String titl, String gdid, String parentid, String downloadUrl, String mime) {
        ContentValues cvs = new ContentValues();
        if (titl != null) cvs.put(TITL, titl);
        if (gdid != null) cvs.put(GDID, gdid);
        if (parentid != null) cvs.put("parentid", parentid);
        if (downloadUrl != null) cvs.put("downloadUrl", downloadUrl);
        if (mime != null) cvs.put(MIME, mime);
        return cvs;
    }

    /**
     * Returns null when the external cache directory is unavailable or fileName is null.
     */
    private static File cchFile(String fileName) {
        File cDir = acx.getExternalCacheDir();
        if (cDir != null && fileName != null) return new File(cDir.getPath() + File.separator + fileName);
        else return null;
    }

    /**
     * str2File - write given string to a file
     * @param strng input string
     * @param fName output file name in the external cache directory
     * @return the target file, or null if the string is null, no cache file is available or the write fails
     */
    static File str2File(String strng, String fName) {
        if (strng == null)  return null;
        // Encodes with the platform default charset.
        byte[] bytes = strng.getBytes();
        File file = cchFile(fName);
        if (file == null)  return null;
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bos.write(bytes);
        } catch (Exception e) {
            le(e);
            file = null;
        } finally {
            if (bos != null) try {
                bos.close();
            } catch (Exception e) {
                le(e);
                file = null;
            }
        }
        return file;
    }

    /**
     * exportCSV2File - write all csv to a file
     * @param sETTINGSexport export mode, selects the target file
     * @param fName output file name in the external cache directory
     * @param wdb database where to extract data
     * @return the target file, or null for an unknown mode or a failed export
     */
    static File exportCsv2File(String sETTINGSexport, String fName, SQLiteDatabase wdb, SQLiteInstructions mySql) {
        // Unknown modes leave file null. FileOutputStream then throws, the exception is caught and
        // logged, and null is returned.
        entry_log(" exportCsv2File ****");
        File file = null;
        switch (sETTINGSexport) {
            case "SAVE":
            case "RESTORE":
            case "SYNCHRO":
            case "SYNCHRO_AUTO_IN":
            case "SYNCHRO_AUTO_OUT":
            case "widgetSynchro":
                file = cchFile(fName);
                break;
            // The local modes ignore fName and always use the fixed ShopStore_by_Local.csv under
            // external storage. mkdirs creates the folder on first use.
            case "RESTORE_LOCAL":
            case "SAVE_LOCAL":
                String pathDirectoryShopStore = Environment.getExternalStorageDirectory() + "/ShopStore";
                File dirShopStore = new File(pathDirectoryShopStore, "");
                if (!dirShopStore.exists()) {
                    dirShopStore.mkdirs();
                }
                file = new File(pathDirectoryShopStore, "ShopStore_by_Local.csv");
                break;
            default:
                break;
        }
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            // Sections are written in this fixed order, with products last, after every table
            // their ids join to.
            mySql.csvExport2FileEntetes___(bos);
            mySql.csvExport2FileUnitesQte_(bos, wdb);
            mySql.csvExport2FileListeCourses(bos, wdb);
            mySql.csvExport2FileMagasin(bos,wdb);
            mySql.csvExport2FileRangements(bos,wdb);
            mySql.csvExport2FileRayons____(bos,wdb);
            mySql.csvExport2FileCategories(bos,wdb);
            mySql.csvExport2FileProduits__(bos,wdb,mySql,sETTINGSexport);

        } catch (Exception e) {
            entry_log("WRITE FileOuputStream : " +e.toString());
            le(e);
            file = null;
        } finally {
            if (bos != null) {
                try {
                    bos.flush();
                    bos.close();
                } catch (Exception e) {
                    entry_log("CLOSE FileOuputStream : " +e.toString());
                    le(e);
                    file = null;
                }
            }
        }
        return file;
    }

    /**
     * is2Bytes - load InputStream to an array
     * @param ins source InputStream
     * @return byte array or null on error
     */
    static byte[] is2Bytes(InputStream ins) {
        // Returns null both on a read error and on an empty stream, so callers cannot tell the two
        // apart.
        byte[] outb = null;
        if (ins != null) {
            BufferedInputStream bin = null;
            try {
                int s;
                // Reads in 4 KiB chunks until read returns -1.
                byte[] b = new byte[1024 * 4];
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bin = new BufferedInputStream(ins);
                while ((s = bin.read(b)) >= 0) {
                    baos.write(b, 0, s);
                }
                if (baos.size() > 0) {
                    outb = baos.toByteArray();
                }
            } catch (Exception e) {
                // empty
            } finally {
                if (bin != null) {
                    try {
                        bin.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        return outb;
    }

    private static final String TITL_FMT = "yyMMdd-HHmmss";

    /**
     * time2Titl - convert utc time (ms) to titl string format
     * @param time to be converted, current time if null
     * @return  time given or current time in "yyMMdd-HHmmss" format, null if negative time argument given
     */
    static String time2Titl(Long time) {
        // A null time means now. A negative time yields null. The formatter uses the default time
        // zone.
        Date d = null;
        if (time == null) {
            d = new Date();
        } else if (time >= 0L) {
            d = new Date(time);
        }
        return (d != null) ? new SimpleDateFormat(TITL_FMT, Locale.US).format(d) : null;
    }

    /**
     * titl2Month - extract yyyy-MM from titl
     * @param titl yyMMdd-HHmmss (full) or yyMMdd-HHmxyz (excerpt) format
     * @return  yyyy-MM from given titl or null
     */
    static String titl2Month(String titl) {
        // Assumes the 2000s and needs at least 4 characters, otherwise substring throws. For
        // example, "991231-235959" gives "2099-12".
        return titl == null ? null : "20" + titl.substring(0, 2) + '-' + titl.substring(2, 4);
    }

    public static void le(Throwable e) {
        Log.e(L_TAG, Log.getStackTraceString(e));
    }

    static void lg(String s) {        Log.d(L_TAG, s);    }

    public static void entry_log(String message) {
    }

    /**
     * Keeps the account name in memory, backed by default shared preferences.
     */
    static class AM {// mem acct mgmt

        private static final String ACC_NAME = "account_name";
        private static String mEmail;

        private AM() {
            // empty
        }

        static void setEmail(String email) {
            // Updates the cache at once. The preference write is asynchronous through apply.
            UT.pfs.edit().putString(ACC_NAME, (mEmail = email)).apply();
        }

        static String getEmail() {
            // Reads preferences only while the cache is null. Returns null if no name was ever
            // stored.
            return mEmail != null ? mEmail : (mEmail = UT.pfs.getString(ACC_NAME, null));
        }

    }
}
