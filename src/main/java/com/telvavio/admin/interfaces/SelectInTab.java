package com.telvavio.admin.interfaces;

/**
 * Passes the selected position together with its title.
 */
public interface SelectInTab {
    void selectedItem(int pos, String title);
}
