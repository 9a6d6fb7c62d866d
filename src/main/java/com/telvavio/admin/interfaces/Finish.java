/*
 * Two callbacks without arguments that separate a general error from an expired-token error.
 */
package com.telvavio.admin.interfaces;

public interface Finish {
    void finishedError();
    void finishedErrorTokenExpired();
}
