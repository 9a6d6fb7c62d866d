package com.cyrevik.exadssdk.model.login;

/**
 * Reply of a successful login. expires_in is the token's lifetime in seconds.
 */
public class Login {

    private String token;
    private String type;
    private int expires_in;

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }

    public int getExpires_in() {
        return expires_in;
    }
}
