/*
 * List item with only a title, image id and mode; backgroundcolor and expire_in keep their default
 * values.
 */
package com.cyrevik.exadssdk.model.list;

public class Screen extends General {
    public Screen(String title, int imageId, int mode) {
        this.title = title;
        this.imageId = imageId;
        this.mode = mode;
    }
}
