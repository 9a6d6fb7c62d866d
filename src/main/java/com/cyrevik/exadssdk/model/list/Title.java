/*
 * List item that sets title, image id, background color and mode, leaving expire_in null.
 */
package com.cyrevik.exadssdk.model.list;

public class Title extends General {
    public Title(String title, int imageId, int backgroundcolor, int mode) {
        this.title = title;
        this.imageId = imageId;
        this.backgroundcolor = backgroundcolor;
        this.mode = mode;
    }
}
