/*
 * Integer tags 0 to 3 that MenuHelper attaches to each menu entry.
 */
package com.telvavio.admin.helper;

public class Mode {
    public static final int ADVERTISER = 0;
    public static final int PUBLISHER = 1;
    public static final int CONFIGURATION = 2;
    public static final int OTHER = 3;
}
