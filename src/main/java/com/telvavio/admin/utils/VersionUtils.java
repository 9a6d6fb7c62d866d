package com.telvavio.admin.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's version name from its manifest, or "" when the package cannot be read.
 */
public class VersionUtils {

    public static String versionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
