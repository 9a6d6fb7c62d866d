/*
 * Shows a dialog where the user picks a campaign group and whether deleted campaigns are shown,
 * then hands the choice to the hosting activity. The host must implement both Dissmiss and
 * ClickAdvertiserCampaignFilter, and onAttach casts it to each. When the view is created, the
 * deleted-campaigns label is restored from SharedPrefUtils and the group names are requested
 * through CyrevikSDK; the group picker has entries only after that response has been stored.
 * Picking a group sets idGroup, and picking a deleted-campaigns label saves its key at once. Apply
 * reports idGroup plus a yes/no flag and asks the host to dismiss the dialog.
 */
package com.telvavio.admin.dialogfragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.android.volley.VolleyError;
import com.cyrevik.exadssdk.CyrevikSDK;
import com.cyrevik.exadssdk.model.campaign.AdvertiserCampaignGroupName;
import com.cyrevik.exadssdk.model.statistics.ConfigPass;
import com.cyrevik.exadssdk.tools.ResponseObserver;
import com.telvavio.admin.TelvavioAdminApplication;
import com.telvavio.admin.R;
import com.telvavio.admin.dialogfragment.helper.DialogFilterHelper;
import com.telvavio.admin.interfaces.ClickAdvertiserCampaignFilter;
import com.telvavio.admin.interfaces.Dissmiss;
import com.telvavio.admin.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.Map;

public class AdvertiserCampaignFilterDialogFragment extends DialogFragment implements View.OnClickListener
{
    private Button select_groups, select_deletecampaign;
    private Dissmiss _delegateDismiss;
    private ClickAdvertiserCampaignFilter _delegateAction;
    /**
     * group holds the picker labels, and tab_group holds the matching group at the same index.
     * Both stay null until a non-empty group response arrives.
     */
    private String[] group, delete_campaign;
    private AdvertiserCampaignGroupName[] tab_group;
    private Map<String, String> delete_campaign_translated;
    private SharedPrefUtils _shared;

    /**
     * idGroup stays null until a group is picked. Picking the "all groups" entry sets it to an
     * empty string.
     */
    private String idGroup, showDeleted;

    public static AdvertiserCampaignFilterDialogFragment newInstance() {
        AdvertiserCampaignFilterDialogFragment frag = new AdvertiserCampaignFilterDialogFragment();
        return frag;
    }

    /**
     * Both casts target the hosting activity. If it lacks either interface, the ClassCastException
     * is rethrown with the activity named in the message.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            _delegateDismiss = (Dissmiss) getActivity();
            _delegateAction = (ClickAdvertiserCampaignFilter)getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement _delegateDismiss");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(getDialog() != null){
            // The dialog takes 90% of each screen dimension on phones and 50% on tablets, so a
            // 1080-pixel-wide screen gives 972 or 540 pixels.
            int w = (int)(TelvavioAdminApplication.dm.widthPixels * 0.9);
            int h = (int)(TelvavioAdminApplication.dm.heightPixels * 0.9);
            if(TelvavioAdminApplication.isTablet) {
                w = (int) (TelvavioAdminApplication.dm.widthPixels * 0.5);
                h = (int) (TelvavioAdminApplication.dm.heightPixels * 0.5);
            }
            getDialog().getWindow().setLayout(w, h);
        }
    }
    /**
     * Returns null rather than an empty array for a null or empty list. Otherwise it returns an
     * array of the same size and order, so three strings give a three-element array.
     */
    private String[] createArray(ArrayList<String> e)
    {
        String[] tableau = null;
        if(e != null && e.size() != 0)
        {
            tableau = new String[e.size()];
            tableau = e.toArray(tableau);
        }
        return tableau;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.dial_frg_advertiser_campaign_filter, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        getDialog().setTitle(R.string.filter);

        _shared = new SharedPrefUtils(getActivity());

        select_groups = (Button)view.findViewById(R.id.select_group);
        select_deletecampaign = (Button)view.findViewById(R.id.select_deleted_campaigns);
        Button apply = (Button)view.findViewById(R.id.apply);

        // Maps each stored key to its translated label. setFilterText and the deleted-campaigns
        // picker both read it, so it is built before either runs.
        delete_campaign_translated = DialogFilterHelper.createShowDeletedCampaignsTranslated(getActivity());

        setFilterText();

        select_deletecampaign.setOnClickListener(this);
        select_groups.setOnClickListener(this);
        apply.setOnClickListener(this);

        doRequest();
    }

    private void setFilterText() {

        // TextUtils.equals(x, null) is true only when x is null. With nothing saved, the label for
        // the showDeletedCampaigsNo key is shown; otherwise the saved key is translated.
        if (TextUtils.equals(_shared.getRetainShowDeletedCampaigns(), null))
            select_deletecampaign.setText(delete_campaign_translated.get(DialogFilterHelper.showDeletedCampaigsNo));
        else {
            select_deletecampaign.setText(delete_campaign_translated.get(_shared.getRetainShowDeletedCampaigns()));
        }
    }

    private void doRequest(){
        ResponseObserver pass = new ResponseObserver() {
            // A null or empty response, or one that comes after the dialog closed, leaves group
            // and tab_group as they were.
            @Override
            public void onSuccess(AdvertiserCampaignGroupName[] response) {
                // first entry stands for "all groups"
                if(isAdded() && response != null && response.length != 0){
                    group = new String[response.length + 1];
                    tab_group = new AdvertiserCampaignGroupName[response.length + 1];
                    // With three groups returned, both arrays get four slots: index 0 holds the
                    // "all groups" label with a null group, and index i holds response[i - 1].
                    for(int i = 0; i < group.length; i++) {
                        if(i == 0) {
                            group[i] = getString(R.string.all_groups);
                            tab_group[i] = null;
                        }
                        else {
                            group[i] = response[i - 1].getName();
                            tab_group[i] = response[i - 1];
                        }
                    }
                }
            }

            // Errors are ignored, so group and tab_group keep their earlier values.
            @Override
            public void onError(VolleyError error) {

            }
        };
        // The request is sent with the token type and user token saved in SharedPrefUtils, and its
        // result arrives in pass.
        CyrevikSDK.advertiserGetCampaignGroupName(_shared.getTokenType(), _shared.getUserToken(),pass);
    }
    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.apply:
                ConfigPass configPass = new ConfigPass();
                configPass.setGroups(select_groups.getText() + "");
                configPass.setDelete_campaign(select_deletecampaign.getText() + "");
                // The flag is true only when the shown label equals the translated "yes" string.
                // idGroup is passed as is, so it is null if no group was picked.
                _delegateAction.onClickApply(idGroup, TextUtils.equals(select_deletecampaign.getText(), getString(R.string.yes)));
                _delegateDismiss.dissmissWindows("advertiser_campaign_filter_dialog_fragment");
                break;

            case R.id.select_deleted_campaigns:
                // The picker lists the map's values in iteration order, and the click handler
                // indexes this same array, so which points at the tapped label.
                final String[] delete_campaign = delete_campaign_translated.values().toArray(new String[delete_campaign_translated.size()]);
                showDial(getString(R.string.show_deleted_camapaings), delete_campaign, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        select_deletecampaign.setText(delete_campaign[which] + "");
                        String selectedKey = null;

                        // Turns the tapped label back into its key by taking the first key whose
                        // label matches. The key, not the label, is saved so setFilterText can
                        // translate it again.
                        for(String key : delete_campaign_translated.keySet()) {
                            if (delete_campaign_translated.get(key).equals(select_deletecampaign.getText().toString())) {
                                selectedKey = key;
                                break;
                            }
                        }
                        _shared.setRetainShowDeletedCampaigns(selectedKey);
                    }
                });
                break;
            case R.id.select_group:
                // group is set only by a non-empty group response, so it is still null until that
                // response arrives.
                showDial(getString(R.string.select_group), group, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        select_groups.setText(group[which] + "");
                        // Index 0 carries a null group and yields an empty idGroup. Picking index
                        // 2 yields the id of the second returned group.
                        if(tab_group != null)
                            idGroup =  "" + (tab_group[which] != null ? tab_group[which].getIdgroup() : "");
                    }
                });
                break;
        }
    }

    /**
     * Opens a plain list dialog whose item taps go to onclickList; a tap on an item closes that
     * list dialog.
     */
    private void showDial(String message, String[] type, DialogInterface.OnClickListener onclickList)
    {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle(message);
        dialog.setItems(type, onclickList);
        dialog.show();
    }

}
