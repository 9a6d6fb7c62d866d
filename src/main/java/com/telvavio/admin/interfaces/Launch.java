package com.telvavio.admin.interfaces;

public interface Launch {
    /**
     * Receives the URL to open; no checks on it happen here.
     */
    void launch(String url);
}
