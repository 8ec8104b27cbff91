package com.syrorio.team.common.logger;

/**
 * Debug log of the app; writes to the Android log.
 */
public class Log {

    public static int d(String tag, String msg) {
        return android.util.Log.d(tag, msg);
    }
}
