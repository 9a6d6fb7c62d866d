/*
 * Two callbacks that each take a column and a category: sort also takes an int loading type, and
 * expand takes a position.
 */
package com.telvavio.admin.interfaces;

public interface Sort {
    void sort(String column, int loadingType, String category);
    void expand(String column, int position, String category);
}
