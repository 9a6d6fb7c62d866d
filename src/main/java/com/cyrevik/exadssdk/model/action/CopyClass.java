/*
 * Presets the title and message for a copy prompt; clicks stay abstract.
 */
package com.cyrevik.exadssdk.model.action;

public abstract class CopyClass extends AlertClass {

    public CopyClass() {
        this.message = "do you want copy this campaign?";
        this.title = "Copy";
    }
}
