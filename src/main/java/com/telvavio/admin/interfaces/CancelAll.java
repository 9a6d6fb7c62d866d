/*
 * Callback with one method, cancelAllReq, which takes no arguments and returns nothing.
 */
package com.telvavio.admin.interfaces;

public interface CancelAll {
    void cancelAllReq();
}
