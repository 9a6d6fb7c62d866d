/*
 * Exposes the app's C2D_MESSAGE permission name as a string constant.
 */
package com.telvavio.admin;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.telvavio.admin.permission.C2D_MESSAGE";
    }
}
