/*
 * List item that adds a login, a token and an expiry string to the common fields of General,
 * setting all of them in one constructor.
 */
package com.cyrevik.exadssdk.model.list;

public class Account extends General {

    public String login;
    public String token;

    public Account(String title, int imageId, int mode, String login, String token, String expire_in) {
        this.title = title;
        this.imageId = imageId;
        this.mode = mode;
        this.login = login;
        this.token = token;
        this.expire_in = expire_in;
    }
}
