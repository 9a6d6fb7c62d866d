/*
 * Checks the main screen after a login as "advertiser", driven through AppRunner. It covers the
 * drawer rows and the mode each one sets, the settings and about pages, the language spinner, and
 * the FAQ and contact rows. The tests reach past the UI where it hides the result. Reflection
 * reads the action bar colour, an HTTP request asks the server for the session's user record, and
 * adapter views are built by hand to test row recycling. rows() and clickRow() are
 * package-visible, so other tests can reuse them with their own AppRunner.
 */
package com.telvavio.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyrevik.exadssdk.helper.URLHelper;
import com.cyrevik.exadssdk.model.list.General;
import com.google.gson.JsonParser;
import com.telvavio.admin.activity.FaqActivity;
import com.telvavio.admin.activity.MainActivity;
import com.telvavio.admin.activity.PaypalActivity;
import com.telvavio.admin.activity.PublisherPaymentActivity;
import com.telvavio.admin.activity.SettingsActivity;
import com.telvavio.admin.activity.StatisticsActivity;
import com.telvavio.admin.activity.adapter.Language;
import com.telvavio.admin.database.DatabaseActionAccount;
import com.telvavio.admin.fragment.AdvertiserCampaignFragment;
import com.telvavio.admin.fragment.AdvertiserDashBoardFragment;
import com.telvavio.admin.fragment.PublisherDashBoardFragment;
import com.telvavio.admin.fragment.SettingsFragments;
import com.telvavio.admin.utils.SharedPrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The main screen: drawer navigation, settings and about pages, language change, FAQ, contact. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private AppRunner app;

    @Before
    public void start() {
        app = new AppRunner();
        app.start();
        // Every test starts logged in as a new account, so the mode is "0" and the advertiser
        // dashboard is showing.
        app.logIn("advertiser", "adv-pass-1");
    }

    @After
    public void close() {
        app.close();
    }

    @Test
    public void theDrawerSectionsSetTheModeAndOpenTheirScreens() throws ReflectiveOperationException {
        app.openDrawer();
        // Row indices used below follow this list: 2 Campaigns, 3 and 7 the two Payments rows, 5
        // the publisher Dashboard, 6 Statistics, 8 Contact and 9 FAQ.
        assertEquals(Arrays.asList("Advertiser", "Dashboard", "Campaigns", "Payments", "Publisher", "Dashboard",
                "Statistics", "Payments", "Contact", "FAQ", "Version 1.0"), rows(app, R.id.listview));

        // Row 5 is the publisher Dashboard. It both swaps the fragment and stores mode "1", and
        // the action bar turns blue.
        clickRow(app, R.id.listview, 5);
        app.settle();
        assertTrue(fragment() instanceof PublisherDashBoardFragment);
        assertEquals(ContextCompat.getColor(context, R.color.google_blue_light), actionBarColour());
        assertEquals("1", new DatabaseActionAccount().checkAccount("advertiser")[2]);

        app.openDrawer();
        // Row 2 is Campaigns, in the advertiser section. It switches the stored mode back to "0"
        // and paints the bar red.
        clickRow(app, R.id.listview, 2);
        app.settle();
        assertTrue(fragment() instanceof AdvertiserCampaignFragment);
        assertEquals(ContextCompat.getColor(context, R.color.google_red_light), actionBarColour());
        assertEquals("0", new DatabaseActionAccount().checkAccount("advertiser")[2]);

        // Each position is paired by index with the screen it opens, so 3 opens PaypalActivity.
        // Back must return to MainActivity before the next row is tried.
        int[] positions = {3, 6, 7};
        Class<?>[] screens = {PaypalActivity.class, StatisticsActivity.class, PublisherPaymentActivity.class};
        for (int i = 0; i < positions.length; i++) {
            app.openDrawer();
            clickRow(app, R.id.listview, positions[i]);
            app.settle();
            assertEquals(screens[i], app.top().getClass());
            app.back();
            assertTrue(app.top() instanceof MainActivity);
        }
    }

    @Test
    public void settingsOpenTheAboutPagesAndBackReturns() {
        app.menu("action_settings");
        assertTrue(app.top() instanceof SettingsActivity);

        // Each pair holds the preference key to click and the URL its page is expected to load.
        String[][] pages = {{"about_cyrevik", URLHelper.CYREVIK}, {"about_telvavio", URLHelper.TELVAVIO}};
        for (String[] page : pages) {
            app.click(page[0]);
            // The about page's fragment uses a WebView as its root view, so the cast relies on
            // that.
            assertEquals(page[1], shadowOf((WebView) fragment().getView()).getLastLoadedUrl());
            app.back();
            assertTrue(app.top() instanceof SettingsActivity);
            assertTrue(fragment() instanceof SettingsFragments);
        }
        // The second back leaves the settings screen and should show the dashboard that was there
        // before.
        app.back();
        assertTrue(app.top() instanceof MainActivity);
        assertTrue(fragment() instanceof AdvertiserDashBoardFragment);
    }

    @Test
    public void choosingALanguageReloadsTheMainScreenInItAndTellsTheServer() throws IOException {
        // The search takes the first Spinner found depth-first in the window, so the test assumes
        // the language spinner is the first Spinner in the view tree.
        Spinner spinner = languageSpinner(app.top().getWindow().getDecorView());
        List<String> locales = new ArrayList<>();
        // The flags are matched by index against the spinner items, in the same order as the
        // locales checked below.
        int[] flags = {R.drawable.gb, R.drawable.fr, R.drawable.de, R.drawable.it, R.drawable.pt, R.drawable.ru, R.drawable.es};
        for (int i = 0; i < spinner.getCount(); i++) {
            Language language = (Language) spinner.getItemAtPosition(i);
            locales.add(language.getLanguageLocale());
            assertEquals(flags[i], language.getLanguageImage());
        }
        assertEquals(Arrays.asList("en", "fr", "de", "it", "pt", "ru", "es"), locales);

        // Position 1 is "fr" in the list checked above, and the frames let the main screen reload
        // in French.
        spinner.setSelection(1);
        app.frames(50);

        assertTrue(app.top() instanceof MainActivity);
        assertEquals("Tableau de bord", ((AppCompatActivity) app.top()).getSupportActionBar().getTitle());
        assertEquals("Solde", ((TextView) ((ViewGroup) app.top().findViewById(R.id.lin_balance)).getChildAt(0)).getText());
        app.openDrawer();
        assertEquals("Annonceur", rows(app, R.id.listview).get(0));
        // The server stores the language as the upper-case code, "FR", while the spinner locale is
        // "fr".
        assertEquals("FR", serverUser().get("language").getAsString());
    }

    @Test
    public void faqOpensItsPageAndContactWritesAMail() {
        app.openDrawer();
        clickRow(app, R.id.listview, 9);
        app.settle();
        assertTrue(app.top() instanceof FaqActivity);
        assertEquals(URLHelper.FAQ_URL, shadowOf((WebView) fragment().getView()).getLastLoadedUrl());
        app.back();

        app.openDrawer();
        // Contact starts a mail intent instead of an in-app screen, so the intent is peeked from
        // the application rather than read from app.top().
        clickRow(app, R.id.listview, 8);
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals(URLHelper.TELVAVIO_MAIL, mail.getData().getSchemeSpecificPart());
    }

    /** The titles of the drawer list with this id. */
    static List<String> rows(AppRunner app, int listId) {
        // Each adapter item is a General, and only its title field is collected.
        ListView list = app.top().findViewById(listId);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            titles.add(((General) list.getItemAtPosition(i)).title);
        }
        return titles;
    }

    /** Scrolls the drawer list to this row and clicks it; settle() then runs what it started. */
    static void clickRow(AppRunner app, int listId, int position) {
        ListView list = app.top().findViewById(listId);
        // Selecting the row first scrolls it into view, so that it has a child view to click.
        list.setSelection(position);
        app.frames(50);
        // Child views are indexed from the first visible row. For example, position 9 with row 3
        // first visible is child 6.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
    }

    private Spinner languageSpinner(View view) {
        // The method returns null when a branch holds no Spinner, so the loop only returns the
        // first non-null result.
        if (view instanceof Spinner) {
            return (Spinner) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Spinner found = languageSpinner(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The colour the action bar is painted with (AppCompat keeps it in its container). */
    private int actionBarColour() throws ReflectiveOperationException {
        // The container id is looked up by name at run time through the app's package resources.
        View container = app.top().findViewById(context.getResources()
                .getIdentifier("action_bar_container", "id", context.getPackageName()));
        // The colour is read from the private mBackground field by reflection, and the cast below
        // needs that background to be a ColorDrawable.
        Field background = container.getClass().getDeclaredField("mBackground");
        background.setAccessible(true);
        return ((ColorDrawable) background.get(container)).getColor();
    }

    /** The user record the stand-in server answers for the app's session. */
    private com.google.gson.JsonObject serverUser() throws IOException {
        SharedPrefUtils shared = new SharedPrefUtils(context);
        // Sends the token type and token the app saved at login, so the answer is this session's
        // user. The record sits under "result".
        HttpURLConnection http = (HttpURLConnection) new URL(URLHelper.GET_ADVERTISER_USERS).openConnection();
        http.setRequestProperty("Authorization", shared.getTokenType() + " " + shared.getUserToken());
        try (InputStreamReader in = new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("result");
        }
    }

    private Fragment fragment() {
        return ((FragmentActivity) app.top()).getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    @Test
    public void aRecycledDrawerRowShowsOnlyItsOwnColoursAndImage() {
        ListView menu = app.top().findViewById(R.id.listview);
        // The header row's view is built first and then handed in as convertView for row 8
        // (Contact). This checks that recycling does not carry over the header's background or
        // text colour.
        View advertiser = menu.getAdapter().getView(0, null, menu);
        View contact = menu.getAdapter().getView(8, advertiser, menu);
        assertEquals("Contact", ((TextView) contact.findViewById(R.id.title)).getText().toString());
        assertEquals(null, contact.getBackground());
        assertEquals(ContextCompat.getColor(context, R.color.text_dark), ((TextView) contact.findViewById(R.id.title)).getCurrentTextColor());

        ListView accounts = app.top().findViewById(R.id.listview_account);
        // The same check for the account list: row 1's view is reused for row 0, which must show
        // the account name and no image background.
        View add = accounts.getAdapter().getView(1, null, accounts);
        View account = accounts.getAdapter().getView(0, add, accounts);
        assertEquals("advertiser", ((TextView) account.findViewById(R.id.title)).getText().toString());
        assertEquals(null, account.findViewById(R.id.imageView).getBackground());
    }
}
