/*
 * Presets the title and message for a pause prompt; clicks stay abstract.
 */
package com.cyrevik.exadssdk.model.action;

public abstract class PauseClass extends AlertClass {

    public PauseClass() {
        this.message = "do you want to stop this campaign?";
        this.title = "Pause";
    }
}
