/*
 * Holds static debug settings and logs long text in pieces of at most 4000 characters under one
 * tag.
 */
package com.telvavio.admin.helper;

import android.util.Log;

public class DebugHelper {

    public static boolean LOG = false;
    public static String MOCK_USERID = "12345";
    public static String MOCK_TOKEN = "YOUR_MOCK_TOKEN";

    public static void longInfo(String str) {
        // A 9000-character string is logged as 4000, 4000 and 1000 characters, with one recursive
        // call per piece.
        if (str.length() > 4000) {
            Log.i("JSON_RESPONSE", str.substring(0, 4000));
            longInfo(str.substring(4000));
        } else
            Log.i("JSON_RESPONSE", str);
    }
}
