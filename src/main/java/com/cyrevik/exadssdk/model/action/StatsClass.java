/*
 * Presets the title and message for a statistics prompt; click handling stays abstract.
 */
package com.cyrevik.exadssdk.model.action;

public abstract class StatsClass extends AlertClass {

    public StatsClass() {
        this.message = "do you want see the stats of this campaign?";
        this.title = "Statistics";
    }
}
