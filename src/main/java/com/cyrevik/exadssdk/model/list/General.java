/*
 * Shared fields of list items; each subclass fills its own subset in its constructor.
 */
package com.cyrevik.exadssdk.model.list;

public class General {
    public String title;
    public int imageId;
    public int backgroundcolor;
    public int mode;
    public String expire_in;
}
