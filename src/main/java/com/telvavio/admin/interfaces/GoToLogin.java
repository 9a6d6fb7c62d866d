/*
 * Callback with a single method, goTo, that takes no arguments and returns nothing.
 */
package com.telvavio.admin.interfaces;

public interface GoToLogin {
    void goTo();
}
