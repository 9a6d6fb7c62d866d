/*
 * Holds a static WORK switch gating longInfo, which walks messages in 4000-character steps.
 */
package com.cyrevik.exadssdk.helper;

public class DebugHelper {

    public static boolean WORK = true;

    public static void longInfo(String message) {
        if(WORK) {
            if (message.length() > 4000) {
                longInfo(message.substring(4000));
            }
        }
    }
}
