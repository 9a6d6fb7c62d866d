/*
 * Callback that receives the sort string through onSortExecuted.
 */
package com.telvavio.admin.interfaces;

public interface OnSortExecuted {
    void onSortExecuted(String sort);
}
