/*
 * Presets the title and message for a delete prompt; clicks stay abstract.
 */
package com.cyrevik.exadssdk.model.action;

public abstract class DeleteClass extends AlertClass {

    public DeleteClass() {
        this.message = "do you want to delete this campaign?";
        this.title = "Delete";
    }
}
