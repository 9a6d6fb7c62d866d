package com.telvavio.admin.interfaces;

/**
 * Asks the implementer to dismiss the dialog fragment added under the given tag.
 */
public interface Dissmiss {
    void dissmissWindows(String tag);
}
