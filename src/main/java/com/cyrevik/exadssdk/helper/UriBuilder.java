package com.cyrevik.exadssdk.helper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class UriBuilder {

    /**
     * Builds the query part of a URL: "?k=v&k=v", in the map's iteration order, keys and values
     * URL-encoded in UTF-8. An empty value gives "k=".
     */
    public static String buildSimpleUriFromParam(Map<String, String> params) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                stringBuilder.append(stringBuilder.length() == 0 ? "?" : "&");
                stringBuilder.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                stringBuilder.append("=");
                stringBuilder.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return stringBuilder.toString();
    }
}
