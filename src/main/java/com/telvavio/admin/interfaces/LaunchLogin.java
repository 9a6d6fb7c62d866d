/*
 * Two callbacks without arguments: launchW and launchForgotPassword.
 */
package com.telvavio.admin.interfaces;

public interface LaunchLogin {
    void launchW();

    void launchForgotPassword();
}
