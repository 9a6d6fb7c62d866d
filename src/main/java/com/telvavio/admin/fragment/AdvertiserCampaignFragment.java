/*
 * Lists an advertiser's campaigns in an expandable list, grouped under group names, and lets the
 * user pause, delete, activate or restore a campaign. dashboardPostReq starts two SDK fetches, one
 * for group names and one for campaigns, that share a single observer. Each answer is stored in a
 * field, and modifName merges whatever has arrived, so the list is rebuilt after each answer
 * whichever comes first. If the token has expired, a login request runs first and the two fetches
 * start from its success callback. Each action asks for confirmation, calls the SDK and then
 * reloads the list while keeping it visible.
 */
package com.telvavio.admin.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cyrevik.exadssdk.CyrevikSDK;
import com.cyrevik.exadssdk.model.campaign.AdvertiserCampaignData;
import com.cyrevik.exadssdk.model.campaign.AdvertiserCampaignGroupName;
import com.cyrevik.exadssdk.tools.ResponseObserver;
import com.telvavio.admin.TelvavioAdminApplication;
import com.telvavio.admin.TelvavioApiToken;
import com.telvavio.admin.R;
import com.telvavio.admin.dialogfragment.helper.DialogFilterHelper;
import com.telvavio.admin.fragment.adapter.AdvertiserCampaignExpandableListViewAdapter;
import com.telvavio.admin.interfaces.ClickAdvertiserCampaign;
import com.telvavio.admin.interfaces.Finish;
import com.telvavio.admin.interfaces.GoToAdvertiserDetailCampaign;
import com.telvavio.admin.interfaces.Launch;
import com.telvavio.admin.utils.SharedPrefUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.TreeMap;

public class AdvertiserCampaignFragment extends Fragment implements View.OnClickListener, ClickAdvertiserCampaign {

    private GoToAdvertiserDetailCampaign _delegateGoTo;
    private Finish _delegate;
    private Launch _delegateLaunch;
    private SharedPrefUtils _shared;
    private TextView _tv_data_received;
    private ProgressBar _progressbar;
    private ExpandableListView _expandablelistview;
    /**
     * The last campaign array from the server, sorted by group id with null ids turned into "". It
     * is null until the first answer.
     */
    private AdvertiserCampaignData[] _saveCampaign;
    /**
     * The last group names. It is null until they are fetched, unless modifName replaces it with a
     * one-entry placeholder first.
     */
    private AdvertiserCampaignGroupName[] _saveGroupNames;
    private AdvertiserCampaignExpandableListViewAdapter adapter;
    /**
     * Maps group display name to campaigns. The TreeMap orders groups alphabetically by name,
     * which sets the adapter's group positions. When two group ids resolve to the same name, the
     * later list replaces the earlier one under that key.
     */
    private TreeMap<String, ArrayList<AdvertiserCampaignData>> groupedCampaigns;
    private ArrayList<AdvertiserCampaignData> list;

    /**
     * Position of the row last acted on. The action callbacks set it, and modifName uses it to
     * reopen that group after the reload.
     */
    private int groupPosition = 0;
    private int childPosition = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // All three casts apply to the same host activity, so it must implement Finish,
            // GoToAdvertiserDetailCampaign and Launch.
            _delegate = (Finish) getActivity();
            _delegateGoTo = (GoToAdvertiserDetailCampaign) getActivity();
            _delegateLaunch = (Launch) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement ");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Without this call, onCreateOptionsMenu would not be invoked for this fragment.
        setHasOptionsMenu(true);

        return inflater.inflate(R.layout.frg_advertiser_campaign, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        _shared = new SharedPrefUtils(getActivity());
        _expandablelistview = (ExpandableListView) view.findViewById(R.id.expandableListView1);
        _progressbar = (ProgressBar) view.findViewById(R.id.progressBar);
        _tv_data_received = (TextView) view.findViewById(R.id.tv_received_data);

        // The first load passes false, so the progress bar shows and the list stays hidden until
        // data arrives.
        dashboardPostReq(false);

        Tracker tracker = ((TelvavioAdminApplication) getActivity().getApplication()).getTracker(TelvavioAdminApplication.TrackerName.APP_TRACKER);
        tracker.setScreenName(this.getClass().getName());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Only a stored value equal to DialogFilterHelper's Yes asks for deleted campaigns; null or
     * any other value sends false. The id is always null here.
     */
    private void dashboardPostReq(boolean hideProgressLoader) {
        if (TextUtils.equals(_shared.getRetainShowDeletedCampaigns(), null)) {
            dashboardPostReq(null, false, hideProgressLoader);
        } else if (_shared.getRetainShowDeletedCampaigns().equals(DialogFilterHelper.showDeletedCampaigsYes)) {
            dashboardPostReq(null, true, hideProgressLoader);
        } else {
            dashboardPostReq(null, false, hideProgressLoader);
        }
    }

    public void dashboardPostReq(final String id, final boolean displayDelete, final boolean hideProgressLoader) {

        // True keeps the list visible during a reload after an action. False hides it and shows
        // the progress bar and the status text.
        if (hideProgressLoader) {
            listviewShow(true);
        } else {
            listviewShow(false);
        }


        final ResponseObserver observer = new ResponseObserver() {

            @Override
            public void onError(VolleyError volleyError) {
                // The user may have left the screen while the request was in flight.
                if (isAdded()) {
                    showNoData(getString(R.string.no_data_found));
                }
            }

            @Override
            public void onSuccess(AdvertiserCampaignData[] campaign) {
                // The fragment may already be detached, and then getString and the views would
                // fail.
                if (!isAdded()) {
                    return;
                }
                if (campaign.length > 0) {
                    for (int i = 0; i < campaign.length; i++) {
                        // Null group ids become "", so the sort's compareTo and the grouping
                        // comparisons never see null. Ungrouped campaigns sort first because ""
                        // precedes every other string.
                        if (TextUtils.equals(campaign[i].getIdgroup(), null)) {
                            campaign[i].setIdgroup("");
                        }
                    }
                    // Sorting puts each group's campaigns next to each other, which modifName
                    // needs in order to split the array into groups. The comparison is on strings,
                    // so "10" sorts before "9".
                    Arrays.sort(campaign, new Comparator<AdvertiserCampaignData>() {
                        @Override
                        public int compare(AdvertiserCampaignData o1, AdvertiserCampaignData o2) {
                            return o1.getIdgroup().compareTo(o2.getIdgroup());
                        }
                    });

                    _saveCampaign = campaign;
                    // If group names have not arrived yet, modifName uses a placeholder; the
                    // group-name callback rebuilds the list again when they arrive.
                    modifName(_saveCampaign, _saveGroupNames, hideProgressLoader);
                } else {
                    // Cleared so that group names arriving later do not bring the old list back.
                    _saveCampaign = campaign;
                    showNoData(getString(R.string.no_data_found));
                }
            }

            @Override
            public void onSuccess(AdvertiserCampaignGroupName[] campaignGroup) {
                if (!isAdded()) {
                    return;
                }
                _saveGroupNames = campaignGroup;
                // Campaigns may still be null here. In that case modifName returns at once and the
                // list is built when the campaigns arrive.
                modifName(_saveCampaign, _saveGroupNames, hideProgressLoader);

            }
        };

        TelvavioApiToken telvavioApiToken = new TelvavioApiToken(getContext(), _shared);
        boolean isTokenExpired = telvavioApiToken.isTokenExpired();

        if (isTokenExpired) {

            // This anonymous subclass runs the same two fetches after a successful login. The
            // token type and value are read from _shared only after super.onResponseCustom has
            // run.
            TelvavioApiToken refreshTokenRequest = new TelvavioApiToken(this.getContext(), _shared) {
                @Override
                public void onResponseCustom(String response) {
                    super.onResponseCustom(response);

                    CyrevikSDK.advertiserGetCampaignGroupName(_shared.getTokenType(), _shared.getUserToken(), observer);
                    CyrevikSDK.advertiserGetCampaign(_shared.getTokenType(), _shared.getUserToken(), id, displayDelete, observer);
                }

                @Override
                public void onErrorResponseCustom(VolleyError error) {
                    super.onErrorResponseCustom(error);

                    // A 401 from the login request reports an expired token. Any other failure,
                    // including one with no network response, reports a general error.
                    if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 401) {
                        _delegate.finishedErrorTokenExpired();
                    } else {
                        _delegate.finishedError();
                    }
                }
            };

            StringRequest loginRequest = null;
            // Without a saved username and password, no login request is built and the host is
            // told the token has expired.
            if (_shared.getRetainUserName() != null && _shared.getRetainPassword() != null) {
                loginRequest = refreshTokenRequest.createLoginRequest();
            }

            if (loginRequest != null) {
                CyrevikSDK.requestQueue.add(loginRequest);
            } else {
                _delegate.finishedErrorTokenExpired();
            }

        } else {
            CyrevikSDK.advertiserGetCampaignGroupName(_shared.getTokenType(), _shared.getUserToken(), observer);
            CyrevikSDK.advertiserGetCampaign(_shared.getTokenType(), _shared.getUserToken(), id, displayDelete, observer);
        }
    }

    /**
     * Builds a map from group name to campaigns, each group sorted by campaign name. Precondition:
     * campaigns is sorted by group id. Returns without changes when there are no campaigns.
     */
    private void modifName(AdvertiserCampaignData[] campaigns, AdvertiserCampaignGroupName[] group, boolean updateList) {

        if (campaigns == null || campaigns.length == 0)
            return;
        // Without group names, a one-entry placeholder with id -1 is saved. It matches only a
        // campaign whose group id is "-1", so other groups show their raw id as the name.
        if (group == null) {
            group = new AdvertiserCampaignGroupName[1];
            AdvertiserCampaignGroupName element = new AdvertiserCampaignGroupName();
            element.setName(getString(R.string.no_group));
            element.setIduser(-1);
            element.setIdgroup(-1);
            group[0] = element;
            _saveGroupNames = group;
        }
        if (group == null || group.length == 0) {
            return;
        }

        groupedCampaigns = new TreeMap<String, ArrayList<AdvertiserCampaignData>>();
        list = new ArrayList<AdvertiserCampaignData>();

        // Walks the sorted array and closes a group when the next id differs or at the end. For
        // example, with ids "3","3","5" and group 3 named Main: i=0 matches its neighbour and is
        // added; i=1 is followed by a different id, so Main gets [c0,c1]; i=2 is last, so "5" gets
        // [c2].
        for (int i = 0; i < campaigns.length; i++) {

            String key = campaigns[i].getIdgroup();
            String name = key;

            // Each group id is compared as a string. The last matching entry wins, and when
            // nothing matches the raw id stays as the name.
            for (int a = 0; a < group.length; a++) {
                if (TextUtils.equals(group[a].getIdgroup() + "", key)) {
                    name = group[a].getName();
                }
            }
            //if i not has next element then add last element
            if (i + 1 < campaigns.length) {

                if (TextUtils.equals(key, campaigns[i + 1].getIdgroup())) {
                    list.add(campaigns[i]);

                } else {
                    list.add(campaigns[i]);
                    groupedCampaigns.put(name, list);
                    list = new ArrayList<AdvertiserCampaignData>();
                }
            } else {
                list.add(campaigns[i]);
                groupedCampaigns.put(name, list);
                list = new ArrayList<AdvertiserCampaignData>();
            }
        }

        for (String group_name : groupedCampaigns.keySet()) {

            // Within a group, campaigns are ordered by name with case-sensitive String.compareTo.
            Collections.sort(groupedCampaigns.get(group_name), new Comparator<AdvertiserCampaignData>() {
                @Override
                public int compare(AdvertiserCampaignData o1, AdvertiserCampaignData o2) {
                    return o1.getName().compareTo(o2.getName());
                }
            });
        }

        // A new adapter is built on every rebuild, and the child click listener is set again on
        // it.
        adapter = new AdvertiserCampaignExpandableListViewAdapter(groupedCampaigns, getActivity());

        _expandablelistview.setAdapter(adapter);
        _expandablelistview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                AdvertiserCampaignData child = adapter.getChild(groupPosition, childPosition);

                _delegateGoTo.goToDetailCampaign(child);
                return true;
            }
        });

        if (updateList) {
            // Only reloads after an action reopen and select the stored group. The group stays
            // closed when the stored position is the first child of the first group and there is
            // more than one group. Initial loads pass false, so every group stays collapsed.
            if (!(childPosition == 0 && groupPosition == 0 && groupedCampaigns.size() > 1)) {
                _expandablelistview.expandGroup(groupPosition);
                _expandablelistview.setSelectedGroup(groupPosition);
            }
        }

        listviewShow(true);
    }

    @Override
    public void onclickCampaign(AdvertiserCampaignData child, int groupPosition, int childPosition) {
        _delegateGoTo.goToDetailCampaign(child);
    }


    @Override
    public void onclickActionPause(final AdvertiserCampaignData child, int groupPosition, int childPosition) {

        // The positions are stored before the dialog so that the reload after a successful action
        // can reopen this group.
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;

        createAlertDiallog(child.getId() + " " + child.getName(), getString(R.string.pause_question), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The id goes to the SDK as a string. Success reloads the list without hiding it,
                // and failure calls the host's finishedError.
                CyrevikSDK.advertiserPatchCampaignPause(_shared.getTokenType(), _shared.getUserToken(), child.getId() + "", new ResponseObserver() {
                    @Override
                    public void onError(VolleyError volleyError) {
                        _delegate.finishedError();
                    }

                    @Override
                    public void onSuccess() {
                        dashboardPostReq(true);
                    }
                });
            }
        });
    }

    @Override
    public void onclickActionDelete(final AdvertiserCampaignData child, int groupPosition, int childPosition) {

        this.groupPosition = groupPosition;
        this.childPosition = childPosition;

        createAlertDiallog(child.getId() + " " + child.getName(), getString(R.string.delete_question), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                CyrevikSDK.advertiserPatchCampaignDelete(_shared.getTokenType(), _shared.getUserToken(), child.getId() + "", new ResponseObserver() {
                    @Override
                    public void onError(VolleyError volleyError) {
                        _delegate.finishedError();
                    }

                    @Override
                    public void onSuccess() {
                        dashboardPostReq(true);
                    }
                });
            }
        });
    }

    @Override
    public void onclickActionPlay(final AdvertiserCampaignData child, int groupPosition, int childPosition) {
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;

        createAlertDiallog(child.getId() + " " + child.getName(), getString(R.string.activate_question), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                CyrevikSDK.advertiserPatchCampaignPlay(_shared.getTokenType(), _shared.getUserToken(), child.getId() + "", new ResponseObserver() {
                    @Override
                    public void onError(VolleyError volleyError) {
                        _delegate.finishedError();
                    }

                    @Override
                    public void onSuccess() {
                        dashboardPostReq(true);
                    }
                });
            }
        });
    }

    @Override
    public void onclickActionRestore(final AdvertiserCampaignData child, int groupPosition, int childPosition) {
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;

        createAlertDiallog(child.getId() + " " + child.getName(), getString(R.string.restore_question), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                CyrevikSDK.advertiserPatchCampaignRestore(_shared.getTokenType(), _shared.getUserToken(), child.getId() + "", new ResponseObserver() {
                    @Override
                    public void onError(VolleyError volleyError) {
                        _delegate.finishedError();
                    }

                    @Override
                    public void onSuccess() {
                        dashboardPostReq(true);
                    }
                });
            }
        });

    }

    /**
     * Sets the status on every saved campaign whose name equals the changed row's name, so
     * campaigns sharing a name all change. It then rebuilds the list with the stored group
     * reopened.
     */
    private void updateListItem(double status, int groupPosition, int childPosition) {

        AdvertiserCampaignData changedElement = (AdvertiserCampaignData) _expandablelistview.getExpandableListAdapter().getChild(groupPosition, childPosition);

        for (AdvertiserCampaignData campaing :
                _saveCampaign) {
            if (campaing.getName().equals(changedElement.getName())) {
                campaing.setStatus(status);
            }
        }

        modifName(_saveCampaign, _saveGroupNames, true);
    }

    /**
     * Yes forwards to the given listener, and No only dismisses the dialog.
     */
    public void createAlertDiallog(String title, String msg, final DialogInterface.OnClickListener yesinterface) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(msg).setTitle(title);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                yesinterface.onClick(dialog, id);
            }
        });
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();

            }
        });
        builder.create().show();
    }

    /**
     * The status text keeps whatever text it last had, so after showNoData it still shows that
     * message next to the progress bar.
     */
    private void listviewShow(boolean listVisible) {
        if (listVisible) {
            _expandablelistview.setVisibility(View.VISIBLE);
            _progressbar.setVisibility(View.GONE);
            _tv_data_received.setVisibility(View.GONE);
        } else {
            _expandablelistview.setVisibility(View.GONE);
            _progressbar.setVisibility(View.VISIBLE);
            _tv_data_received.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides both the list and the progress bar, leaving only the message.
     */
    public void showNoData(String message) {
        _expandablelistview.setVisibility(View.GONE);
        _tv_data_received.setVisibility(View.VISIBLE);
        _tv_data_received.setText("" + message);
        _progressbar.setVisibility(View.GONE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_campaign_list_filter, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The filter item asks the host to launch the dialog registered under that tag. Reload
        // fetches again with the progress bar shown.
        switch (item.getItemId()) {
            case R.id.campaign_list_filter:
                _delegateLaunch.launch("advertiser_campaign_filter_dialog_fragment");
                break;
            case R.id.reload:
                dashboardPostReq(false);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
