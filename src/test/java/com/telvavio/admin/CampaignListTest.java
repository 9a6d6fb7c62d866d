/*
 * Drives the campaign list screen through one AppRunner per test. Each test logs in, opens
 * Campaigns from the drawer and expands every group, then reads the expandable list back as text
 * rows. Status strings are checked by resource name and by color. act() checks each confirmation
 * dialog's message before answering it. Every step that changes the list ends in expandAll(), so
 * campaign rows are laid out again before rows() or row() read them. The tall h2400dp screen lets
 * every group and campaign fit as a child view at once.
 */
package com.telvavio.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.cyrevik.exadssdk.CyrevikSDK;
import com.cyrevik.exadssdk.model.campaign.AdvertiserCampaignData;
import com.cyrevik.exadssdk.model.campaign.AdvertiserCampaignGroupName;
import com.cyrevik.exadssdk.tools.ResponseObserver;
import com.telvavio.admin.helper.MenuHelper;
import com.telvavio.admin.utils.SharedPrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The campaign list: groups, each campaign's status and buttons, the actions, the filter and reload. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class CampaignListTest {

    /**
     * Resource name, not text: assertCampaign resolves it with getIdentifier, and a misspelt name
     * gives 0, which makes getString throw.
     */
    private static final String RUNNING = "campaign_list_running";

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Created anew in start() and closed in close(), so each test begins from a freshly started
     * app.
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
    public void campaignsAreListedByGroupWithTheirStatusAndButtons() {
        openCampaigns("advertiser", "adv-pass-1");

        // Each group header is followed by its campaigns. Ungrouped campaigns come first under the
        // no_group label, and both the groups and the campaigns in them are alphabetical here,
        // unlike the group order of the filter dialog.
        assertEquals(Arrays.asList(context.getString(R.string.no_group), "Brand Awareness", "Casino Push", "Crypto Offer",
                "Apps and promos", "Mobile App Install", "Newsletter Retargeting",
                "Archive", "Black Friday Teaser",
                "Retail", "Homepage Takeover", "Retail Video Preroll", "Summer Sale FR", "Summer Sale US"), rows());
        // The id line is the campaign_list_id label, ": " and the campaign's id.
        assertEquals(context.getString(R.string.campaign_list_id) + ": 1003", text(row("Brand Awareness"), R.id.id));
        // under its impression cap, so running
        assertCampaign("Brand Awareness", RUNNING, R.color.google_green_light, "pause", "delete");
        // A rejected campaign offers play rather than pause, just like a paused one.
        assertCampaign("Crypto Offer", "campaign_list_rejected", R.color.google_red_light, "play", "delete");
        assertCampaign("Mobile App Install", "campaign_list_pending_approval", R.color.holo_blue_light, "pause", "delete");
        assertCampaign("Newsletter Retargeting", "campaign_list_daily_budget_reached", R.color.google_violet_light, "pause", "delete");
        assertCampaign("Black Friday Teaser", "campaign_list_completed", R.color.google_green_dark, "pause", "delete");
        assertCampaign("Retail Video Preroll", "campaign_list_daily_limit_reached", R.color.google_red_dark, "pause", "delete");
        assertCampaign("Summer Sale US", "campaign_list_paused", R.color.google_yellow_dark, "play", "delete");
        // exclusive: no action
        assertCampaign("Homepage Takeover", RUNNING, R.color.google_green_light);
        // This rejection carries its own reason, so only the start of the status is fixed:
        // campaign_list_rejected_custom formatted with "4". The rest of the text is not checked.
        TextView rejected = row("Casino Push").findViewById(R.id.status);
        assertTrue(rejected.getText().toString().startsWith(context.getString(R.string.campaign_list_rejected_custom, "4")));
        assertEquals(ContextCompat.getColor(context, R.color.google_red_light), rejected.getCurrentTextColor());
    }

    @Test
    public void pausePlayDeleteAndRestoreAskThenChangeTheCampaign() {
        openCampaigns("advertiser", "adv-pass-1");

        // Answering No must leave the campaign running even after a fresh reload.
        act("Summer Sale FR", R.id.delete, R.string.delete_question, "No");
        app.menu("reload");
        expandAll();
        assertCampaign("Summer Sale FR", RUNNING, R.color.google_green_light, "pause", "delete");

        // Each Yes changes the status, and the pause and play buttons swap places.
        act("Summer Sale FR", R.id.pause, R.string.pause_question, "Yes");
        assertCampaign("Summer Sale FR", "campaign_list_paused", R.color.google_yellow_dark, "play", "delete");
        act("Summer Sale FR", R.id.play, R.string.activate_question, "Yes");
        assertCampaign("Summer Sale FR", RUNNING, R.color.google_green_light, "pause", "delete");
        act("Summer Sale FR", R.id.delete, R.string.delete_question, "Yes");
        // By default deleted campaigns are left out of the list altogether.
        assertFalse(rows().contains("Summer Sale FR"));

        filter(R.string.yes);
        // Shown again through the filter, a deleted campaign has only the restore button, and
        // restoring brings it back paused rather than running.
        assertCampaign("Summer Sale FR", "campaign_list_deleted", R.color.google_red_light, "restore");
        act("Summer Sale FR", R.id.restore, R.string.restore_question, "Yes");
        assertCampaign("Summer Sale FR", "campaign_list_paused", R.color.google_yellow_dark, "play", "delete");
    }

    @Test
    public void theFilterNarrowsToAGroupOrShowsDeletedCampaignsAndReloadFetchesAgain() {
        openCampaigns("advertiser", "adv-pass-1");

        app.menu("campaign_list_filter");
        app.click("select_group");
        // The group chooser lists all_groups first, then the groups in an order different from the
        // list's headers.
        ListView groups = ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < groups.getCount(); i++) {
            names.add(String.valueOf(groups.getItemAtPosition(i)));
        }
        assertEquals(Arrays.asList(context.getString(R.string.all_groups), "Retail", "Apps and promos", "Archive"), names);
        app.click("Apps and promos");
        app.click("apply");
        expandAll();
        // After applying, only the chosen group's header and its two campaigns are laid out.
        assertEquals(Arrays.asList("Apps and promos", "Mobile App Install", "Newsletter Retargeting"), rows());

        filter(R.string.yes);
        // Spring Promo is deleted, so only the deleted filter makes it appear.
        assertCampaign("Spring Promo", "campaign_list_deleted", R.color.google_red_light, "restore");
        filter(R.string.no);
        assertFalse(rows().contains("Spring Promo"));

        // paused elsewhere: the list shows it after a reload
        SharedPrefUtils shared = new SharedPrefUtils(context);
        // The pause goes straight through the SDK with the stored token, bypassing the screen, so
        // the list still shows running until the reload. The empty observer ignores errors.
        CyrevikSDK.advertiserPatchCampaignPause(shared.getTokenType(), shared.getUserToken(), "1001", new ResponseObserver() {
            @Override
            public void onError(VolleyError error) {
            }
        });
        app.settle();
        assertCampaign("Summer Sale FR", RUNNING, R.color.google_green_light, "pause", "delete");
        app.menu("reload");
        expandAll();
        assertCampaign("Summer Sale FR", "campaign_list_paused", R.color.google_yellow_dark, "play", "delete");
    }

    @Test
    public void anAccountWithoutCampaignsShowsNoDataFound() {
        openCampaigns("newcomer", "new-pass-1");

        // With no campaigns, the screen shows the no_data_found text and hides the list itself.
        assertEquals(context.getString(R.string.no_data_found), text(app.top().getWindow().getDecorView(), R.id.tv_received_data));
        assertFalse(app.top().findViewById(R.id.expandableListView1).isShown());
    }

    private void openCampaigns(String user, String password) {
        // The shared way in: log in, open the drawer, pick Campaigns, then expand, because
        // collapsed groups lay out no campaign rows.
        app.logIn(user, password);
        app.openDrawer();
        app.click("Campaigns");
        expandAll();
    }

    /** Chooses in the menu's filter dialog whether deleted campaigns show, and applies it. */
    private void filter(int showDeleted) {
        app.menu("campaign_list_filter");
        app.click("select_deleted_campaigns");
        // showDeleted is R.string.yes or R.string.no, and the option is clicked by its localised
        // label.
        app.click(context.getString(showDeleted));
        app.click("apply");
        expandAll();
    }

    /** Taps a campaign's button, checks the question, answers it; the list reloads. */
    private void act(String campaign, int button, int question, String answer) {
        row(campaign).findViewById(button).performClick();
        // Settling first lets the confirmation dialog appear before its message is read.
        app.settle();
        assertEquals(context.getString(question), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        app.click(answer);
        expandAll();
    }

    private void assertCampaign(String name, String status, int color, String... buttons) {
        TextView shown = row(name).findViewById(R.id.status);
        // Turns the status name into a string id, e.g. "campaign_list_paused", so the expected
        // text follows the current locale.
        int id = context.getResources().getIdentifier(status, "string", context.getPackageName());
        assertEquals(name, context.getString(id), shown.getText().toString());
        assertEquals(name, ContextCompat.getColor(context, color), shown.getCurrentTextColor());
        List<String> visible = new ArrayList<>();
        // Buttons are checked in this fixed order, so callers must list them as play, pause,
        // delete, restore.
        for (String button : new String[]{"play", "pause", "delete", "restore"}) {
            // isShown needs the button and all its ancestors visible, so a button inside a hidden
            // container counts as absent.
            if (row(name).findViewById(context.getResources().getIdentifier(button, "id", context.getPackageName())).isShown()) {
                visible.add(button);
            }
        }
        assertEquals(name, Arrays.asList(buttons), visible);
    }

    private void expandAll() {
        ExpandableListView list = app.top().findViewById(R.id.expandableListView1);
        // If the list has no adapter yet, nothing is expanded instead of the call throwing.
        for (int i = 0; list.getExpandableListAdapter() != null && i < list.getExpandableListAdapter().getGroupCount(); i++) {
            list.expandGroup(i);
        }
        app.settle();
    }

    /** The shown rows in order: group headers, and campaign names. */
    private List<String> rows() {
        ExpandableListView list = app.top().findViewById(R.id.expandableListView1);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Headers are bare TextViews. Campaign rows read "label: name", so the label and its
            // ": " (the + 2) are cut, e.g. "Name: Brand Awareness" becomes "Brand Awareness".
            rows.add(row instanceof TextView ? text(row, View.NO_ID)
                    : text(row, R.id.name).substring(context.getString(R.string.campaign_list_name).length() + 2));
        }
        // Only laid-out children are read. If the screen were too short, fewer rows than groups
        // plus campaigns would come back and this would fail.
        assertEquals("every row is laid out", list.getExpandableListAdapter().getGroupCount() + childCount(list), rows.size());
        return rows;
    }

    private static int childCount(ExpandableListView list) {
        int count = 0;
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            count += list.getExpandableListAdapter().getChildrenCount(i);
        }
        return count;
    }

    private View row(String campaign) {
        ExpandableListView list = app.top().findViewById(R.id.expandableListView1);
        // Matches the whole name line, so "Summer Sale FR" cannot match "Summer Sale US".
        String name = context.getString(R.string.campaign_list_name) + ": " + campaign;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (!(row instanceof TextView) && text(row, R.id.name).equals(name)) {
                return row;
            }
        }
        // The message includes every shown row, which helps when a name is misspelt.
        throw new AssertionError("no row for " + campaign + ": " + rows());
    }

    private static String text(View view, int id) {
        // NO_ID means the view is itself the TextView.
        return ((TextView) (id == View.NO_ID ? view : view.findViewById(id))).getText().toString();
    }

    @Test
    public void theFilterClosedBeforeItsGroupsArriveLeavesTheListAsItWas() {
        openCampaigns("advertiser", "adv-pass-1");
        List<String> shown = rows();
        FragmentManager fm = ((FragmentActivity) app.top()).getSupportFragmentManager();
        // The menu item is clicked without settling, so the filter dialog is dismissed before its
        // group names can arrive.
        shadowOf(app.top()).clickMenuItem(R.id.campaign_list_filter);
        fm.executePendingTransactions();
        ((DialogFragment) fm.findFragmentByTag("advertiser_campaign_filter_dialog_fragment")).dismiss();
        fm.executePendingTransactions();
        app.settle();
        // Late group names must neither reopen a dialog nor change the list.
        assertTrue(app.dialogs().isEmpty());
        assertEquals(shown, rows());
    }

    @Test
    public void groupNamesComingAfterAnEmptyReloadDoNotBringTheOldListBack() throws Exception {
        openCampaigns("advertiser", "adv-pass-1");
        // The last request's observer, which the test then answers by hand.
        ResponseObserver list = AppRunner.latestObserver();
        // An empty campaign answer is followed by group names. Those names must not rebuild the
        // earlier list.
        list.onSuccess(new AdvertiserCampaignData[0]);
        list.onSuccess(new AdvertiserCampaignGroupName[]{new AdvertiserCampaignGroupName()});
        app.settle();
        assertEquals(context.getString(R.string.no_data_found), text(app.top().getWindow().getDecorView(), R.id.tv_received_data));
        assertFalse(app.top().findViewById(R.id.expandableListView1).isShown());
    }

    @Test
    public void anAnswerComingAfterTheListIsLeftIsDropped() throws Exception {
        openCampaigns("advertiser", "adv-pass-1");
        ResponseObserver list = AppRunner.latestObserver();
        // Leaves for the dashboard before the list's answers come.
        PublisherStatisticsTest.drawer(app, MenuHelper.POS_ADV_DASHBOARD);
        // Both a failure and an empty success arrive after leaving. The dashboard must stay on
        // top, showing the logged-in user's name.
        list.onError(new VolleyError());
        list.onSuccess(new AdvertiserCampaignData[0]);
        app.settle();
        assertEquals("advertiser", text(app.top().getWindow().getDecorView(), R.id.tv_login));
    }
}
