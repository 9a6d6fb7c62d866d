/*
 * Overloaded loadAccount callback: one form takes a General item, the other takes nothing.
 */
package com.telvavio.admin.interfaces;

import com.cyrevik.exadssdk.model.list.General;

public interface MultiLogin {
    void loadAccount(General item);

    void loadAccount();
}
