/*
 * Static helpers that test column names against an array of visible columns, plus four string key
 * constants.
 */
package com.telvavio.admin.helper;

import java.util.Arrays;
import java.util.List;

public class CustomisableTableColumns {

    /**
     * Uses exact, case-sensitive equality through List.contains; a null nomColonne matches only a
     * null entry.
     */
    public static boolean isColumnVisible(String[] listcolonnesVisible, String nomColonne){
        List colonnes = Arrays.asList(listcolonnesVisible);
        boolean enable = false;

        if(colonnes.contains(nomColonne)){
            enable = true;
        }else {
            enable = false;
        }
        return enable;
    }

    public static final String TABLE_COLUMNS_CHECKBOXES_ADVERTISER = "tableColumnsCheckboxesAdvertiser";
    public static final String TABLE_COLUMNS_CHECKBOXES_PUBLISHER  = "tableColumnsCheckboxesPublisher";
    public static final String TABLE_COLUMNS_TABLE_LAYOUT_ADVERTISER = "tableColumnsTableLayoutAdvertiser";
    public static final String TABLE_COLUMNS_TABLE_LAYOUT_PUBLISHER  = "tableColumnsTableLayoutPublisher";

    /**
     * Returns true only when the array is empty or every entry is null; the first non-null entry
     * makes it false.
     */
    public static boolean areAllColumnsVisible(String[] listcolonnesVisible){
        boolean enable = true;
        for (int i = 0; i < listcolonnesVisible.length; i++) {
            String colonne = listcolonnesVisible[i];
            if(colonne != null){
                enable = false;
                break;
            }
        }
        return enable;
    }
}
