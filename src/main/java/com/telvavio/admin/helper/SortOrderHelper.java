/*
 * Three-way sort state for a column: unsorted, ascending or descending.
 */
package com.telvavio.admin.helper;

public class SortOrderHelper {
    public static enum SortOrder {
        NONE,
        ASCENDING,
        DESCENDING
    }
}
