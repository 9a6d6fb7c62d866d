/*
 * Callback that receives a position together with a General value.
 */
package com.telvavio.admin.interfaces;

import com.cyrevik.exadssdk.model.list.General;

public interface SelectMenu {
    void selectedItem(int pos, General value);
}
