/*
 * Feeds an expandable list of advertiser campaigns held in a sorted map, where each map key is a
 * group header and the list under it gives that group's child rows. Group positions are turned
 * into keys by walking the map's keys in sorted order, so each group lookup is a pass over the
 * keys, and positions stay valid only while the map is unchanged. Child rows reuse their views
 * through a holder kept in the view tag. Each bind derives a status label and colour from the
 * campaign's status, checked flag and counters, picks which action buttons appear, and routes
 * button and row taps to the hosting activity, which must implement ClickAdvertiserCampaign.
 */
package com.telvavio.admin.fragment.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrevik.exadssdk.model.campaign.AdvertiserCampaignData;
import com.telvavio.admin.R;
import com.telvavio.admin.helper.StringsHelper;
import com.telvavio.admin.interfaces.ClickAdvertiserCampaign;

import java.util.ArrayList;
import java.util.TreeMap;

public class AdvertiserCampaignExpandableListViewAdapter extends BaseExpandableListAdapter{
	
	private Activity activity;
	private ClickAdvertiserCampaign clickcampaign;
	/**
	 * Groups keyed by header text; TreeMap iterates keys in sorted order, and that order defines
	 * the group positions used everywhere below.
	 */
	private TreeMap<String, ArrayList<AdvertiserCampaignData>> campaign;
	/**
	 * Labels are read from string resources once in the constructor so binding a row does no
	 * lookups; translatedRejectedCustom is the exception and is rebuilt per row because it embeds
	 * the rejection reason.
	 */
	private String translatedId, translatedName, translatedPendingApproval, translatedRejected
	, translatedDeleted, translatedCompleted, translatedDailyLimitReached, translatedDailyBudgetReached
	, translatedRunning, translatedPaused, translatedType, translatedRejectedCustom;
	
	public AdvertiserCampaignExpandableListViewAdapter(TreeMap<String, ArrayList<AdvertiserCampaignData>> campaign,Activity activity) {
		this.campaign = campaign;
		this.activity = activity;
		// The cast throws ClassCastException at construction if the activity does not implement
		// ClickAdvertiserCampaign, so only such an activity can host this adapter.
		this.clickcampaign = (ClickAdvertiserCampaign)activity;
		translatedId = activity.getString(R.string.campaign_list_id);
		translatedName = activity.getString(R.string.campaign_list_name);
		translatedPendingApproval = activity.getString(R.string.campaign_list_pending_approval);
		translatedRejected = activity.getString(R.string.campaign_list_rejected);
		translatedDeleted = activity.getString(R.string.campaign_list_deleted);
		translatedCompleted = activity.getString(R.string.campaign_list_completed);
		translatedDailyLimitReached = activity.getString(R.string.campaign_list_daily_limit_reached);
		translatedDailyBudgetReached = activity.getString(R.string.campaign_list_daily_budget_reached);
		translatedRunning = activity.getString(R.string.campaign_list_running);
		translatedPaused = activity.getString(R.string.campaign_list_paused);
		translatedType = activity.getString(R.string.campaign_list_type);
	}
	
	/**
	 * Finds the key at a zero-based position by counting keys during iteration, and keeps scanning
	 * after a match. It returns null when the map is null or the position is past the end; value
	 * is unboxed for the comparison, so a null argument throws NullPointerException. Example: keys
	 * {"", "A", "B"} with value 1 give "A".
	 */
	private String getKey(final Integer value){
		String result = null;
		int valeur = 0;
		if(campaign!=null){
			for(String key : campaign.keySet()){
				if(valeur==value)
				   result = key;
				valeur++;    
			}
		}
		return result;
	} 
	
	private ArrayList<AdvertiserCampaignData> getTab(final Integer value){
		ArrayList<AdvertiserCampaignData> result = null;
		for(String key : campaign.keySet()){
			if(campaign.get(key).equals(value))
				return campaign.get(key);
		}
		return result;
	}
	
    @Override
	public int getGroupCount() {
		// Requires a non-null map, unlike getKey, which tolerates null.
		return campaign.size();
	}
    
    @Override
    public int getChildrenCount(int groupPosition) 
    {
    	// A group position past the end yields 0 children instead of throwing; getGroup runs twice
    	// here, and each run is a full key scan.
    	return ((getGroup(groupPosition) != null) ? campaign.get(getGroup(groupPosition)).size() : 0);
    }

    @Override
    public String getGroup(final int groupPosition) 
    {
        // Both branches return getKey's result, so an out-of-range position gives null.
        return (getKey(groupPosition) != null) ? getKey(groupPosition) : null;
    }
	
    @Override
    public AdvertiserCampaignData getChild(final int groupPosition, final int childPosition)
    {
        // Throws IndexOutOfBoundsException when childPosition is past the group's list; an unknown
        // group gives a null key, and TreeMap.get(null) throws NullPointerException under natural
        // ordering.
        return campaign.get(getGroup(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(final int groupPosition) 
    {
        return 0;
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition) 
    {    	
        // The child id is the campaign's own id.
        return campaign.get(getGroup(groupPosition)).get(childPosition).getId();
    }

    @Override
    public boolean hasStableIds() 
    {
        return false;
    }
    
	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded,
							 View convertView, final ViewGroup parent){
		// A fresh header view is inflated on every call instead of using convertView; the layout's
		// root must be a TextView for the cast to succeed.
		View v = activity.getLayoutInflater().inflate(R.layout.view_textview, parent, false);
		((TextView)v).setText(getGroup(groupPosition));
		
		// Only an empty-string key is swapped for the no-group label; TextUtils.equals(null, "")
		// is false, so a null key keeps its empty text.
		if(TextUtils.equals(getGroup(groupPosition), ""))
			((TextView)v).setText(R.string.no_group);
		
		return v;
	}
	
	@Override
	public View getChildView(final int groupPosition, final int childPosition,
							 final boolean isLastChild, View convertView, final ViewGroup parent) {
		final LayoutInflater inflater = activity.getLayoutInflater();
		final AdvertiserCampaignData child = getChild(groupPosition, childPosition);
		ViewHolderChild holder = null;
		
		// Sub-view lookups run only for newly inflated rows. Recycled rows reuse the holder from
		// the tag, so every property set below must be assigned on each bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_advertiser_campaign_data_2, parent, false);
			holder = new ViewHolderChild();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.id = (TextView) convertView.findViewById(R.id.id);
			holder.status = (TextView) convertView.findViewById(R.id.status);
			holder.type = (TextView) convertView.findViewById(R.id.type);
			holder.play = (ImageButton) convertView.findViewById(R.id.play);
			holder.pause = (ImageButton) convertView.findViewById(R.id.pause);
			holder.delete = (ImageButton) convertView.findViewById(R.id.delete);
			holder.restore = (ImageButton) convertView.findViewById(R.id.restore);
			holder.table = (LinearLayout) convertView.findViewById(R.id.table);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderChild) convertView.getTag();
		}

		// Reset on every bind because a recycled view may come from any position.
		holder.table.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
		holder.id.setText(translatedId+": "+child.getId());
		holder.name.setText(translatedName+": "+child.getName());
		
		// Status checks run in priority order and the first match wins: pending approval (status
		// 1, checked 0), rejected with reason (checked -1), rejected (checked -2), deleted (status
		// -1), completed, daily impression limit, daily budget, running (status 1), and otherwise
		// paused. Example: status 1, checked 0, impressions "100", sent "50" shows pending
		// approval, not completed, because that check comes first.
		if(child.getStatus()==1 && child.getChecked()==0){
			holder.status.setText(translatedPendingApproval);
			holder.status.setTextColor(ContextCompat.getColor(activity, R.color.holo_blue_light));
		}
		else if (child.getChecked()==-1){
			String rejectingReason = String.valueOf(child.getRejecting_reason());
			// The reason fills the resource string's placeholder, and the field is overwritten on
			// every bind that reaches this branch.
			translatedRejectedCustom = activity.getString(R.string.campaign_list_rejected_custom, rejectingReason);
			holder.status.setText(translatedRejectedCustom);
			holder.status.setTextColor(ContextCompat.getColor(activity, R.color.google_red_light));
		}
		else if (child.getChecked()==-2){
			holder.status.setText(translatedRejected);
			holder.status.setTextColor(ContextCompat.getColor(activity, R.color.google_red_light));
		}
		else if (child.getStatus()==-1){
			holder.status.setText(translatedDeleted);
			holder.status.setTextColor(ContextCompat.getColor(activity, R.color.google_red_light));
		}
		else if (StringsHelper.valid(child.getImpressions()) && StringsHelper.valid(child.getImpressions_sent())
				&& Integer.parseInt(child.getImpressions()) > Integer.parseInt(child.getImpressions_sent())) {
				holder.status.setText(translatedCompleted);
				holder.status.setTextColor(ContextCompat.getColor(activity, R.color.google_green_dark));
		}
		else if (StringsHelper.valid(child.getMax_daily_impression()) && Integer.parseInt(child.getMax_daily_impression()) <= 0) {
			holder.status.setText(translatedDailyLimitReached);
			holder.status.setTextColor(ContextCompat.getColor(activity, R.color.google_red_dark));
		}
		else if (StringsHelper.valid(child.getMax_daily_budget()) && Float.parseFloat(child.getMax_daily_budget()) <= 0) {
			holder.status.setText(translatedDailyBudgetReached);
			holder.status.setTextColor(ContextCompat.getColor(activity, R.color.google_violet_light));
		}
		else if (child.getStatus()==1){
			holder.status.setText(translatedRunning);
			holder.status.setTextColor(ContextCompat.getColor(activity, R.color.google_green_light));
		}
		else {
			holder.status.setText(translatedPaused);
			holder.status.setTextColor(ContextCompat.getColor(activity, R.color.google_yellow_dark));
		}

		// Button rules: a deleted row (status -1) offers only restore, status 0 offers play and
		// delete, and a positive status offers pause and delete. A status below -1 matches none of
		// these, so the buttons keep the visibility of the recycled view.
		if(child.getStatus()==-1){
			holder.play.setVisibility(View.GONE);
			holder.pause.setVisibility(View.GONE);
			holder.delete.setVisibility(View.GONE); 
			holder.restore.setVisibility(View.VISIBLE);
		}
		else if(child.getStatus()!=-1){
			if(child.getStatus()==0){
				holder.play.setVisibility(View.VISIBLE);
				holder.pause.setVisibility(View.GONE); 
				holder.delete.setVisibility(View.VISIBLE);
				holder.restore.setVisibility(View.GONE);
			}
			else if(child.getStatus()>0){
				holder.play.setVisibility(View.GONE);
				holder.pause.setVisibility(View.VISIBLE); 
				holder.delete.setVisibility(View.VISIBLE);
				holder.restore.setVisibility(View.GONE);
			}
		}

		// Type 1 campaigns get every action button disabled and hidden, overriding the visibility
		// chosen above, so this block must run after it. The type label text is set for both
		// types, but the label is always hidden.
		if(child.getType()==1){
			holder.play.setEnabled(false);
			holder.pause.setEnabled(false);
			holder.delete.setEnabled(false);
			holder.restore.setEnabled(false);
			holder.type.setText(translatedType+": Exclusive");
			holder.type.setVisibility(View.GONE);
			holder.play.setVisibility(View.GONE); 
			holder.pause.setVisibility(View.GONE); 
			holder.delete.setVisibility(View.GONE); 
			holder.restore.setVisibility(View.GONE); 
		}
		else{
			// Re-enabled explicitly because a recycled view may have come from a type 1 row.
			holder.play.setEnabled(true);
			holder.pause.setEnabled(true);
			holder.delete.setEnabled(true);
			holder.restore.setEnabled(true);
			holder.type.setText(translatedType+": Standard");
			holder.type.setVisibility(View.GONE);
		}
		
		// Listeners are replaced on every bind so they capture this row's child and positions, not
		// those of the row the view was recycled from.
		holder.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
            	clickcampaign.onclickActionPlay(child, groupPosition, childPosition);
            }
        });
		
		holder.pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
            	clickcampaign.onclickActionPause(child, groupPosition, childPosition);
            }
        });
		 
		holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
            	clickcampaign.onclickActionDelete(child, groupPosition, childPosition);
            }
        });
		
		holder.restore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
            	clickcampaign.onclickActionRestore(child, groupPosition, childPosition);
            }
        });
		
		// A tap on the row body reports the campaign through onclickCampaign.
		holder.table.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
            	clickcampaign.onclickCampaign(child, groupPosition, childPosition);
            }
        });
		return convertView;
	}
	
    @Override
    public boolean isChildSelectable(final int groupPosition, final int childPosition) 
    {
    	// Children must be selectable for ExpandableListView to deliver child clicks.
    	return true;
    }
       
    /**
     * Caches a child row's sub-views. getChildView assigns only the first nine fields.
     */
    protected static class ViewHolderChild {

        public TextView  name;
        public TextView  id;
        public TextView  status;
        public TextView  type;
        public ImageButton  play;
        public ImageButton  pause;
        public ImageButton  delete;
        public ImageButton  restore;
        public LinearLayout table;
        
        public TextView clicks;
        public TextView price;
        public TextView hits;
        public TextView model;
        public TextView cost;
        public TextView ecpa;
        public TextView conversion;   
    }

}
