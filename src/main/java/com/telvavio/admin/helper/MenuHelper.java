/*
 * Builds the menu entries and the matching list of fragments. doTabFragment and construcList each
 * return eleven items whose indices correspond one to one, so the fragment for a menu row sits at
 * that row's position. Header rows and the version row correspond to null slots.
 */
package com.telvavio.admin.helper;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.cyrevik.exadssdk.model.list.General;
import com.cyrevik.exadssdk.model.list.Screen;
import com.cyrevik.exadssdk.model.list.Title;
import com.telvavio.admin.R;
import com.telvavio.admin.fragment.AdvertiserCampaignFragment;
import com.telvavio.admin.fragment.AdvertiserDashBoardFragment;
import com.telvavio.admin.fragment.ContactFragment;
import com.telvavio.admin.fragment.FaqFragment;
import com.telvavio.admin.fragment.PaypalFragment;
import com.telvavio.admin.fragment.PublisherDashBoardFragment;
import com.telvavio.admin.fragment.PublisherPaymentFragment;
import com.telvavio.admin.fragment.PublisherStatisticsFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class MenuHelper {

    /**
     * Positions valid in both lists: 1 is the advertiser dashboard, 3 the PaypalFragment payments
     * screen and 5 the publisher dashboard. Inserting or removing an entry in either list shifts
     * these positions.
     */
    public static final int POS_ADV_DASHBOARD       = 1;
    public static final int POS_ADV_PAYMENTS        = 3;
    public static final int POS_PUB_DASHBOARD       = 5;

    public static Vector<Fragment> doTabFragment() {
        Vector<Fragment> tabSelected = new Vector<Fragment>();

        // Indices 0, 4 and 10 hold null to line up with the Advertiser header, the Publisher
        // header and the version row in construcList. Indices 8 and 9 hold real fragments even
        // though their rows are Title items. Each call creates new fragment instances.
        tabSelected.add(null);
        tabSelected.add(new AdvertiserDashBoardFragment());
        tabSelected.add(new AdvertiserCampaignFragment());
        tabSelected.add(new PaypalFragment());

        tabSelected.add(null);
        tabSelected.add(new PublisherDashBoardFragment());
        tabSelected.add(new PublisherStatisticsFragment());
        tabSelected.add(new PublisherPaymentFragment());
        tabSelected.add(new ContactFragment());
        tabSelected.add(new FaqFragment());
        tabSelected.add(null);

        return tabSelected;
    }

    public static List<General> construcList(Context context, String version) {
        List<General> list = new ArrayList<General>();
        // Title rows take a color resource as their third argument, or 0 where none is given. The
        // two Payments rows and the Contact, FAQ and version rows are tagged CONFIGURATION, and
        // Statistics is tagged OTHER.
        list.add(new Title(context.getString(R.string.MENU_AD_ADVERTISER), 0, R.color.google_red_dark, Mode.ADVERTISER));
        list.add(new Screen(context.getString(R.string.MENU_AD_DASHBOARD_), android.R.drawable.ic_menu_view, Mode.ADVERTISER));
        list.add(new Screen(context.getString(R.string.MENU_AD_CAMPAIGNS), 0, Mode.ADVERTISER));
        list.add(new Screen(context.getString(R.string.MENU_AD_PAYMENTS), 0, Mode.CONFIGURATION));

        list.add(new Title(context.getString(R.string.MENU_PU_PUBLISHER), 0, R.color.google_blue_dark, Mode.PUBLISHER));
        list.add(new Screen(context.getString(R.string.MENU_PU_DASBOARD), android.R.drawable.ic_menu_view, Mode.PUBLISHER));
        list.add(new Screen(context.getString(R.string.MENU_PU_STATISTICS), 0, Mode.OTHER));
        list.add(new Screen(context.getString(R.string.MENU_PU_PAYMENTS), 0, Mode.CONFIGURATION));
        list.add(new Title(context.getString(R.string.MENU_CONTACT), 0, 0, Mode.CONFIGURATION));
        list.add(new Title(context.getString(R.string.MENU_FAQ), 0, 0, Mode.CONFIGURATION));
        // The label is the localized version string, a space, then the caller's text; given "2.1",
        // the label ends in " 2.1".
        list.add(new Title(context.getString(R.string.version) + " "+version, 0, 0, Mode.CONFIGURATION));

        return list;

    }


}
