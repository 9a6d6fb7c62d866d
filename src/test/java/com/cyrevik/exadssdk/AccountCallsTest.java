/*
 * Runs the SDK's account calls under Robolectric and checks both successful answers and the status
 * codes and JSON bodies of refusals. login and get are inherited. After login, the inherited type
 * and token fields are passed to every later call, and get returns the parsed result of the call
 * it is given. A Recorder collects the outcome of one call, so a test can check an error's status
 * and body.
 */
package com.cyrevik.exadssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyrevik.exadssdk.model.login.ForgotPassword;
import com.cyrevik.exadssdk.model.login.Login;
import com.cyrevik.exadssdk.model.thirdparty.PayPalStatus;
import com.cyrevik.exadssdk.model.users.AdvertiserUsers;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Login, the user record, sign-up, password reset, language and PayPal limit calls. */
@RunWith(RobolectricTestRunner.class)
public class AccountCallsTest extends SdkTest {

    @Test
    public void loginGivesABearerTokenAndABadPasswordA401() {
        // The expected type, token length and expiry are exact values for this account, so any
        // change in the login answer fails here.
        Login login = login("advertiser", "adv-pass-1");
        assertEquals("Bearer", login.getType());
        assertEquals(40, login.getToken().length());
        assertEquals(3600, login.getExpires_in());

        Recorder refused = new Recorder();
        // A fresh Recorder keeps this refusal apart from the earlier login. error(401) checks the
        // status of the refusal.
        CyrevikSDK.login("advertiser", "wrong", "installation-1", "uid-1", refused);
        refused.error(401);
    }

    @Test
    public void userRecordOfEachAccount() {
        login("advertiser", "adv-pass-1");
        AdvertiserUsers advertiser = get(AdvertiserUsers.class, r -> CyrevikSDK.advertiserGetUser(type, token, r));
        assertEquals(5001, advertiser.getId());
        assertEquals("EUR", advertiser.getCurrency());
        assertEquals("1250.40", advertiser.getBalance());
        assertEquals(1, advertiser.getCompany().getApply_vat());
        assertEquals(1, advertiser.getStatus().getAdvertiser().getStatus());
        assertEquals("Active", advertiser.getStatus().getAdvertiser().getDescription());

        // A second login replaces the token, so the same user call now returns the publisher's
        // record.
        login("publisher", "pub-pass-1");
        AdvertiserUsers publisher = get(AdvertiserUsers.class, r -> CyrevikSDK.advertiserGetUser(type, token, r));
        assertEquals("publisher", publisher.getUsername());
        assertEquals("USD", publisher.getCurrency());
        // The publisher's status text is read through getPublisher, where the advertiser's was
        // read through getAdvertiser.
        assertEquals("Verified publisher", publisher.getStatus().getPublisher().getDescription());
    }

    @Test
    public void signUpCreatesAnAccountOrReturnsTheFieldErrors() {
        // A successful sign-up is also read as ForgotPassword, and its message contains the new
        // username.
        ForgotPassword created = get(ForgotPassword.class, r -> CyrevikSDK.createUser("jdoe", "secret123", "Doe SARL",
                "John", "Doe", "jdoe@example.com", "+33 1 23 45 67 89", "FRA", "1", "", "", r));
        assertTrue(created.getMessage(), created.getMessage().contains("jdoe"));
        // Logging in with the new credentials shows the account exists, and the user call returns
        // id 5004 for it.
        login("jdoe", "secret123");
        assertEquals(5004, get(AdvertiserUsers.class, r -> CyrevikSDK.advertiserGetUser(type, token, r)).getId());

        Recorder refused = new Recorder();
        // This request breaks several checks at once: a taken username and email, a short
        // password, an empty company name and a short phone. The body therefore carries errors for
        // those fields and none for the valid first name.
        CyrevikSDK.createUser("advertiser", "short", "", "John", "Doe", "jdoe@example.com", "12", "FRA", "1", "", "", refused);
        refused.error(400);
        // A 400 body has the same shape as a success (a message plus errors), so one class parses
        // both.
        ForgotPassword body = new Gson().fromJson(refused.errorBody(), ForgotPassword.class);
        assertEquals("The account could not be created", body.getMessage());
        assertEquals("This username is already taken", body.getErrors().getUsername()[0]);
        assertEquals("An account already uses this email", body.getErrors().getEmail()[0]);
        assertNotNull(body.getErrors().getPassword());
        assertNotNull(body.getErrors().getPhone());
        assertNotNull(body.getErrors().getCompany_name());
        assertNull(body.getErrors().getFirstname());
    }

    @Test
    public void forgotPasswordNeedsTheAccountsEmail() {
        ForgotPassword sent = get(ForgotPassword.class, r -> CyrevikSDK.forgotPassword("publisher", "publisher@example.com", r));
        // The confirmation message ends with the email the reset was sent to.
        assertTrue(sent.getMessage(), sent.getMessage().endsWith("publisher@example.com"));

        Recorder refused = new Recorder();
        // An email that belongs to another account is refused with 400.
        CyrevikSDK.forgotPassword("publisher", "advertiser@example.com", refused);
        refused.error(400);
        assertEquals("No account has this username and email", new Gson().fromJson(refused.errorBody(), ForgotPassword.class).getMessage());
    }

    @Test
    public void languageUpdateAndPayPalLimitAnswer() {
        login("advertiser", "adv-pass-1");
        // The language update answers with its HTTP status, read as an Integer.
        assertEquals(200, (int) get(Integer.class, r -> CyrevikSDK.updateUser(type, token, "fr", r)));
        // The payment-limit answer is only checked for being non-null.
        assertNotNull(get(PayPalStatus.class, r -> CyrevikSDK.checkPayPalPaymentLimit(type, token, "advertiser", r)));
    }
}
