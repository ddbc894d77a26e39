/*
 * Holds state shared across the app: the last fetched consent answer in a mutable static field, a
 * key name, and a fixed table from a dangerous permission's short name to its risk level, filled
 * once by the static initializer.
 */
package com.valnonix.appandsystemupdate.utill;

import com.valnonix.appandsystemupdate.datalayers.model.Consent;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared values: the consent data once fetched, and the risk level (1 low to 3 high) of each
 * dangerous permission by its short name.
 */
public class Constants {

    /**
     * Null until fetched; any screen can read or replace it.
     */
    public static Consent consent;
    public static final String launchedFromNotifKey = "launchedFromNotification";

    private static final Map<String, Integer> PERMISSION_MAP = new HashMap<>();

    static {
        String[] high = {"CAMERA", "READ_CONTACTS", "ACCESS_FINE_LOCATION", "RECORD_AUDIO", "CALL_PHONE",
                "READ_CALL_LOG", "SEND_SMS", "READ_SMS"};
        String[] medium = {"WRITE_CALENDAR", "WRITE_CONTACTS", "ACCESS_COARSE_LOCATION", "READ_PHONE_STATE",
                "WRITE_CALL_LOG", "PROCESS_OUTGOING_CALLS", "BODY_SENSORS", "RECEIVE_SMS",
                "READ_EXTERNAL_STORAGE", "WRITE_EXTERNAL_STORAGE"};
        String[] low = {"READ_CALENDAR", "GET_ACCOUNTS", "ADD_VOICEMAIL", "USE_SIP", "RECEIVE_WAP_PUSH", "RECEIVE_MMS"};
        // Each name sits in one array only, so no later loop overwrites an earlier level; a name
        // in none of them has no entry, and get returns null for it.
        for (String name : high) PERMISSION_MAP.put(name, 3);
        for (String name : medium) PERMISSION_MAP.put(name, 2);
        for (String name : low) PERMISSION_MAP.put(name, 1);
    }

    public static Map<String, Integer> getPermissionMap() {
        // The live map is returned, not a copy, so a caller that changes it changes it for every
        // reader.
        return PERMISSION_MAP;
    }
}
