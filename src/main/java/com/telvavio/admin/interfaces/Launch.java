package com.telvavio.admin.interfaces;

public interface Launch {
    /**
     * Receives the name of what to open (a dialog's tag or a page's name); no checks on it happen
     * here.
     */
    void launch(String what);
}
