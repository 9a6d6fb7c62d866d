/*
 * Callback that hands the implementer a mode given as an int.
 */
package com.telvavio.admin.interfaces;

public interface ChooseMode {

    void selectMode(int mode);
}
