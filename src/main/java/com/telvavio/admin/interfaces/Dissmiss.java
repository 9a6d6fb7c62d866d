package com.telvavio.admin.interfaces;

/**
 * Signals a dismissal and hands the implementer a result string.
 */
public interface Dissmiss {
    void dissmissWindows(String result);
}
