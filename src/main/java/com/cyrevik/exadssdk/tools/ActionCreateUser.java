/*
 * Registers a new account by POSTing the sign-up fields as a JSON body to the create-user route,
 * with no Authorization header. It reports the server's reply to the observer. createUser captures
 * the eleven inputs, builds the body lazily in getBody, and queues the request on the shared
 * CyrevikSDK queue. The success listener parses the whole response as ForgotPassword.
 */
package com.cyrevik.exadssdk.tools;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.cyrevik.exadssdk.CyrevikSDK;
import com.cyrevik.exadssdk.helper.URLHelper;
import com.cyrevik.exadssdk.model.login.ForgotPassword;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

public class ActionCreateUser extends Action {


    public void createUser(final String edt_username, final String edt_password,
                           final String edt_company_name, final String edt_first_name,
                           final String edt_last_name, final String email,
                           final String phone_number, final String country,
                           final String service, final String icq_skype,
                           final String comment_add) {

        final String f_edt_username = edt_username;
        final String f_edt_password = edt_password;
        final String f_edt_company_name = edt_company_name;
        final String f_edt_first_name = edt_first_name;
        final String f_edt_last_name = edt_last_name;
        final String f_email = email;
        final String f_phone_number = phone_number;
        final String f_country = country;
        final String f_service = service;
        final String f_icq_skype = icq_skype;
        final String f_comment_add = comment_add;


        // No getHeaders override is present, so this call carries no token, unlike the advertiser
        // requests.
        StringRequest stringObjRequest = new StringRequest(Request.Method.POST, URLHelper.POST_CREATE_USER, createMyReqSuccessStringListener(), createMyReqErrorListener()) {


            @Override
            protected String getParamsEncoding() {
                return "UTF-8";
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // The body is assembled only when Volley asks for it. Each input goes under a
                // fixed key; for example, icq_skype is sent as "icq" and comment_add as
                // "comments".
                JsonObject j = new JsonObject();
                // A null argument is stored as a JSON null rather than left out.
                j.addProperty("username", f_edt_username);
                j.addProperty("password", f_edt_password);
                j.addProperty("service", f_service);
                j.addProperty("firstname", f_edt_first_name);
                j.addProperty("lastname", f_edt_last_name);
                j.addProperty("phone", f_phone_number);
                j.addProperty("email", f_email);
                j.addProperty("icq", f_icq_skype);
                j.addProperty("country", f_country);
                j.addProperty("company_name", f_edt_company_name);
                j.addProperty("comments", f_comment_add);

                // The bytes use the platform default charset, even though the content type says
                // JSON and the params encoding is UTF-8.
                return j.toString().getBytes();
            }


        };

        // The "create_user" tag keeps this request apart from the advertiser and login groups when
        // requests are cancelled by tag.
        stringObjRequest.setTag("create_user");
        CyrevikSDK.requestQueue.add(stringObjRequest);


    }

    @Override
    protected Response.Listener<String> createMyReqSuccessStringListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new GsonBuilder().create();
                // The whole response is mapped, not a "result" member, so its top-level fields
                // must match ForgotPassword.
                ForgotPassword reply = gson.fromJson(response.toString(), ForgotPassword.class);

                // Callbacks happen only for a non-null reply and a set observer.
                if (reply != null && mObserver != null) {
                    mObserver.onSuccess(reply);
                }

            }
        };
    }

}
