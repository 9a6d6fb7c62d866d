/*
 * Presets the title and message for an edit prompt; clicks stay abstract.
 */
package com.cyrevik.exadssdk.model.action;

public abstract class EditClass extends AlertClass {

    public EditClass() {
        this.message = "do you want edit this campaign?";
        this.title = "Edit";
    }
}
