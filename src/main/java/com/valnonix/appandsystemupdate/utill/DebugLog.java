/*
 * Sends messages to the platform log at debug level under the caller's tag.
 */
package com.valnonix.appandsystemupdate.utill;

import android.util.Log;

/**
 * Debug logging.
 */
public class DebugLog {

    public static class EventLogger {
        public static void log(String tag, String message) {
            Log.d(tag, message);
        }
    }
}
