/*
 * Drives the app's two payment screens through AppRunner: it logs in as fixed accounts, opens
 * drawer rows and compares each table row with the matching account entry in DATA, which
 * PublisherStatisticsTest parses from data.json. Each test gets a fresh AppRunner from start(),
 * and close() releases it. Expected dates are built from today minus each entry's daysAgo or
 * monthsAgo, so they move with the clock the same way the data does. Cents are formatted through
 * the shared dollars() or the local euros(). Table checks first wait for the progress bar to go.
 */
package com.telvavio.admin;

import static com.telvavio.admin.PublisherStatisticsTest.DATA;
import static com.telvavio.admin.PublisherStatisticsTest.day;
import static com.telvavio.admin.PublisherStatisticsTest.dollars;
import static com.telvavio.admin.PublisherStatisticsTest.drawer;
import static com.telvavio.admin.PublisherStatisticsTest.earned;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telvavio.admin.activity.PaypalActivity;
import com.telvavio.admin.activity.PublisherPaymentActivity;
import com.telvavio.admin.helper.IntentHelper;
import com.telvavio.admin.helper.MenuHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.Locale;

import testsupport.StubApi;

/** The payments screens of both sections, checked against the stand-in server's data file. */
@RunWith(RobolectricTestRunner.class)
public class PaymentsTest {

    /** Drawer rows (MenuHelper.construcList): the publisher's payments. */
    private static final int POS_PUB_PAYMENTS = 7;

    /**
     * Created anew before each test and closed after it, so no screen or login carries over
     * between tests.
     */
    private AppRunner app;

    @Before
    public void start() {
        app = new AppRunner();
        app.start();
    }

    @After
    public void close() {
        app.close();
    }

    @Test
    public void theAdvertisersPaymentsAreListedNewestFirst() {
        app.logIn("advertiser", "adv-pass-1");
        drawer(app, MenuHelper.POS_ADV_PAYMENTS);
        assertTrue(app.top() instanceof PaypalActivity);
        // The table is read only after loaded(), because the rows come in after the progress bar's
        // wait.
        loaded();

        TableLayout table = app.top().findViewById(R.id.tablelayout);
        // Row 0 is treated as the header, so payment n is at table row n; after the loop, row is
        // one past the last data row.
        int row = 1;
        // data.json lists them newest first
        for (JsonElement e : account("advertiser").getAsJsonArray("payments")) {
            JsonObject payment = e.getAsJsonObject();
            // An entry with daysAgo 0 is expected as today's ISO date, daysAgo 1 as yesterday's.
            assertEquals(LocalDate.now().minusDays(payment.get("daysAgo").getAsInt()).toString(), cell(table, row, R.id.invoce_date));
            // Amounts are cents: 123456 must read "1,234.56€", and 1200 must read "12€" because
            // the pattern drops zero decimals.
            assertEquals(euros(payment.get("amount").getAsLong()), cell(table, row, R.id.amount));
            assertEquals(euros(payment.get("amount_converted").getAsLong()), cell(table, row, R.id.balance_amount));
            assertEquals(payment.get("invoice_type").getAsString(), cell(table, row++, R.id.type));
        }
        // Header included, the table must hold exactly one row per payment plus one, so an extra
        // or a missing row fails here.
        assertEquals(row, table.getChildCount());
    }

    @Test
    public void anAccountWithoutPaymentsShowsNoDataFound() {
        app.logIn("newcomer", "new-pass-1");
        drawer(app, MenuHelper.POS_ADV_PAYMENTS);
        assertTrue(app.top() instanceof PaypalActivity);
        loaded();
        // An account with no payments must show the no_data_found text and an empty table, not
        // even a header row.
        assertEquals(app.top().getString(R.string.no_data_found), text(R.id.tv_received_data));
        assertEquals(0, ((TableLayout) app.top().findViewById(R.id.tablelayout)).getChildCount());

        // Goes back before the second drawer click, since drawer() looks up the list view on the
        // top activity.
        app.back();
        drawer(app, POS_PUB_PAYMENTS);
        assertTrue(app.top() instanceof PublisherPaymentActivity);
        loaded();
        assertEquals(app.top().getString(R.string.no_data_found), text(R.id.tv_received_data));
        // With no payments, the payment account block must be GONE, not merely left with empty
        // text.
        assertEquals(View.GONE, app.top().findViewById(R.id.payment_account).getVisibility());
    }

    @Test
    public void thePublishersPaymentsAddUpAndItsPaymentAccountIsShown() {
        app.logIn("publisher", "pub-pass-1");
        drawer(app, POS_PUB_PAYMENTS);
        assertTrue(app.top() instanceof PublisherPaymentActivity);
        loaded();

        JsonObject account = account("publisher");
        // vat_rate is a whole percent, and VAT is rounded to whole cents: net 10000 at 21 gives
        // 2100, and net 333 gives round(69.93) = 70.
        int vatRate = account.get("vat_rate").getAsInt();
        TableLayout table = app.top().findViewById(R.id.tablelayout);
        int row = 1;
        for (JsonElement e : account.getAsJsonArray("publisher_payments")) {
            JsonObject payment = e.getAsJsonObject();
            // monthsAgo 1 is last calendar month, and its date cell spans day 1 to atEndOfMonth,
            // so a non-leap February ends on day 28.
            YearMonth month = YearMonth.now().minusMonths(payment.get("monthsAgo").getAsInt());
            long net = payment.get("net").getAsLong();
            long referral = payment.get("referral").getAsLong();
            long vat = Math.round(net * vatRate / 100.0);
            assertEquals(month.atDay(1) + " to " + month.atEndOfMonth(), cell(table, row, R.id.date));
            assertEquals(dollars(net), cell(table, row, R.id.amount));
            // Referrals are parsed back through number() and must match to the cent with no slack.
            assertEquals(referral / 100.0, number(cell(table, row, R.id.referrals)), 0);
            // VAT gets 0.0051 of slack, so a shown value up to half a cent off the computed one
            // still passes.
            assertEquals(vat / 100.0, number(cell(table, row, R.id.iva_21_)), 0.0051);
            // The total is net + referral + vat in cents: 10000 + 500 + 2100 gives "$12,600".
            assertEquals(dollars(net + referral + vat), cell(table, row, R.id.total));
            // the row adds up: amount + referrals + VAT = total
            assertEquals(number(cell(table, row, R.id.total)), number(cell(table, row, R.id.amount))
                    + number(cell(table, row, R.id.referrals)) + number(cell(table, row, R.id.iva_21_)), 0.0051);
            assertEquals(payment.get("status").getAsString(), cell(table, row++, R.id.status));
        }
        assertEquals(row, table.getChildCount());

        JsonObject stored = account.getAsJsonObject("payment_account");
        // Next amount due sums only last month's earnings, while total amount due sums everything
        // from the first of last month on, the current month included.
        YearMonth last = YearMonth.now().minusMonths(1);
        assertEquals("Account status: " + stored.get("account_status").getAsString(), text(R.id.account_status));
        assertEquals("Payment terms: " + stored.get("payment_terms").getAsString(), text(R.id.payment_terms));
        assertEquals(String.format(Locale.US, "Next amount due: %.2f", earned(r -> YearMonth.from(day(r)).equals(last)) / 100.0),
                text(R.id.next_amount_due));
        assertEquals(String.format(Locale.US, "Total amount due: %.2f", earned(r -> !day(r).isBefore(last.atDay(1))) / 100.0),
                text(R.id.total_amount_due));
        // minimum_payout is read as a float and shown with two decimals in US format, so 50 reads
        // "Minimum payout: 50.00".
        assertEquals(String.format(Locale.US, "Minimum payout: %.2f", stored.get("minimum_payout").getAsFloat()), text(R.id.minimum_payout));
        // The next payment date is payment_day of the current month; payment_day 15 gives day 15
        // of this month.
        assertEquals("Next payment date: " + YearMonth.now().atDay(stored.get("payment_day").getAsInt()), text(R.id.next_payment_date));
    }

    /** The payments come after a count request made from a worker thread: wait for the table. */
    private void loaded() {
        // A GONE progress bar marks the answer as arrived, and settle() follows before any view is
        // read.
        StubApi.await(() -> app.top().findViewById(R.id.progressBar).getVisibility() == View.GONE);
        app.settle();
    }

    /**
     * Finds an account by username in DATA; an unknown name fails the test with an AssertionError
     * that carries the name, instead of returning null.
     */
    private static JsonObject account(String username) {
        for (JsonElement a : DATA.getAsJsonArray("accounts")) {
            if (a.getAsJsonObject().get("username").getAsString().equals(username)) {
                return a.getAsJsonObject();
            }
        }
        throw new AssertionError(username);
    }

    private static String euros(long cents) {
        // Same pattern as dollars(), but the euro sign goes after the number: 250050 cents gives
        // "2,500.5€".
        return new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(cents / 100.0) + "\u20ac";
    }

    private static double number(String text) {
        // Keeps only digits, dots and minus signs, so "$1,234.50" parses as 1234.5; a text with
        // none of them throws NumberFormatException.
        return Double.parseDouble(text.replaceAll("[^0-9.-]", ""));
    }

    private static String cell(TableLayout table, int row, int id) {
        // The id is looked up inside the given row, so a row without that cell ends in a
        // NullPointerException.
        return ((TextView) table.getChildAt(row).findViewById(id)).getText().toString();
    }

    private String text(int id) {
        return ((TextView) app.top().findViewById(id)).getText().toString();
    }

    @Test
    public void theReturnFromPaypalOrderOpensTheAdvertisersPayments() {
        app.logIn("advertiser", "adv-pass-1");
        // Starts the intent IntentHelper builds for coming back from a PayPal order, then checks
        // only which activity ends up on top.
        app.top().startActivity(IntentHelper.comeBackPaypalToMain(app.top()));
        app.settle();
        assertTrue(app.top() instanceof PaypalActivity);
    }

    @Test
    public void bothPaymentTablesComeBackAfterTheProcessIsKilled() {
        // users and positions are parallel: index 0 pairs the advertiser with its payments row,
        // and index 1 pairs the publisher with POS_PUB_PAYMENTS.
        String[][] users = {{"advertiser", "adv-pass-1"}, {"publisher", "pub-pass-1"}};
        int[] positions = {MenuHelper.POS_ADV_PAYMENTS, POS_PUB_PAYMENTS};
        for (int i = 0; i < users.length; i++) {
            app.restart();
            app.logIn(users[i][0], users[i][1]);
            drawer(app, positions[i]);
            loaded();
            int rows = ((TableLayout) app.top().findViewById(R.id.tablelayout)).getChildCount();
            // More than one row means real payment rows beyond the header, so the count compared
            // after restore() is not just the header.
            assertTrue(rows > 1);
            app.restore();
            assertEquals(rows, ((TableLayout) app.top().findViewById(R.id.tablelayout)).getChildCount());
        }
    }

    @Test
    public void paymentsStillOnTheirWayWhenTheScreenTurnsAreAskedAgain() {
        app.logIn("advertiser", "adv-pass-1");
        // Builds its own PaypalActivity outside the drawer and calls recreate() right after
        // setup(), while the payments may still be on their way.
        ActivityController<PaypalActivity> paypal = Robolectric.buildActivity(PaypalActivity.class).setup().recreate();
        StubApi.await(() -> paypal.get().findViewById(R.id.progressBar).getVisibility() == View.GONE);
        app.settle();
        // The recreated instance must show the header plus one row per payment.
        assertEquals(1 + account("advertiser").getAsJsonArray("payments").size(),
                ((TableLayout) paypal.get().findViewById(R.id.tablelayout)).getChildCount());
        // This controller was built outside AppRunner, so the test takes it down itself.
        paypal.pause().stop().destroy();
    }
}
