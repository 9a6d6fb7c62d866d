package com.telvavio.admin.interfaces;

/**
 * Passes the selected position together with its URL.
 */
public interface SelectInTab {
    void selectedItem(int pos, String url);
}
