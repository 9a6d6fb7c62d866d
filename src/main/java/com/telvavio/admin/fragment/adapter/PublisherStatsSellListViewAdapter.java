/*
 * Shows one tab of publisher sales statistics as a list. A tab index given at construction selects
 * the data set: by date, country, hostname or zone. getCount and getItem read the chosen result
 * list from the AllStats object. getView fills a shared row layout with clicks, impressions, click
 * ratio, earnings and eCPM computed through CalculUtils, and puts the row's key in the date column
 * in a tab-specific colour. setAllStats swaps in new data and refreshes the list.
 */
package com.telvavio.admin.fragment.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TableLayout;
import android.widget.TextView;

import com.cyrevik.exadssdk.model.statistics.AllStats;
import com.cyrevik.exadssdk.model.statistics.StatsCountryData;
import com.cyrevik.exadssdk.model.statistics.StatsDateData;
import com.cyrevik.exadssdk.model.statistics.StatsHostnameData;
import com.cyrevik.exadssdk.model.statistics.StatsZoneData;
import com.telvavio.admin.R;
import com.telvavio.admin.helper.StringsHelper;
import com.telvavio.admin.utils.CalculUtils;

public class PublisherStatsSellListViewAdapter extends BaseAdapter{
	
	/**
	 * Tab indices; wichTab must be one of them, otherwise getCount returns 0 and no rows appear.
	 */
	private final static int STATS_DATE = 0;
	private final static int STATS_COUNTRY = 1;
	private final static int STATS_SITES = 2;
	private final static int STATS_ZONES = 3;
    private AllStats allStats;
	private Activity activity;
    private int wichTab;
    /**
     * Row background colours resolved once in the constructor: cw for even positions and cg for
     * odd ones.
     */
    private int cw;
    private int cg;
	
    public PublisherStatsSellListViewAdapter(Activity activity, int wichTab, AllStats allStats) {
		this.activity = activity;
		this.wichTab = wichTab;
        this.allStats = allStats;
        this.cw = ContextCompat.getColor(activity, R.color.white);
        this.cg = ContextCompat.getColor(activity, R.color.gray_google);
	}
    
	@Override
	public int getCount() {
		int count = 0;
		
		// A null section for the chosen tab counts as an empty list.
		if(wichTab == STATS_COUNTRY) {
			if(allStats.getStatsCountry()!=null)
				count = allStats.getStatsCountry().getResult().size();
		}
		else if(wichTab == STATS_DATE) {
			if(allStats.getStatsDate()!=null)
				count = allStats.getStatsDate().getResult().size();
		}
		else if(wichTab == STATS_SITES) {
			if(allStats.getStatsHostname()!=null)
				count = allStats.getStatsHostname().getResult().size();
		}
         
		else if(wichTab == STATS_ZONES) {
			if(allStats.getStatsZone()!=null)
				count = allStats.getStatsZone().getResult().size();
		}
			
		return count;
	}

	@Override
	public Object getItem(int position) {
		
		if(wichTab == STATS_COUNTRY){
			// When the section is null, the boxed Integer 0 is returned. getView's casts would
			// reject it, but getCount reports 0 in that case, so ListView never asks getView for
			// those rows.
			return (allStats.getStatsCountry()!=null ? allStats.getStatsCountry().getResult().get(position) : 0);
		}
        else if(wichTab ==STATS_DATE) {
        	return (allStats.getStatsDate()!=null ? allStats.getStatsDate().getResult().get(position) :0);
		}
        else if(wichTab ==STATS_SITES) {
        	return (allStats.getStatsHostname()!=null ? allStats.getStatsHostname().getResult().get(position) :0);
		}
        else if(wichTab ==STATS_ZONES) {
        	return (allStats.getStatsZone()!=null ? allStats.getStatsZone().getResult().get(position) :0);
		}
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final LayoutInflater layoutInflater = activity.getLayoutInflater();
		ViewHolderChild holder = null;
		
		// Sub-view lookups run once per inflated row; recycled rows reuse the holder from the tag.
		if (convertView == null) 
		{
			convertView = layoutInflater.inflate(R.layout.view_publisher_sellstats_data, parent, false);
			holder = new ViewHolderChild();
			holder.clicks = (TextView) convertView.findViewById(R.id.clicks);
			holder.imp = (TextView) convertView.findViewById(R.id.impressions);
			holder.click_ratio = (TextView) convertView.findViewById(R.id.click_ratio);
			holder.clicks = (TextView) convertView.findViewById(R.id.clicks);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.ecpm = (TextView) convertView.findViewById(R.id.ecpm);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.earnings = (TextView) convertView.findViewById(R.id.earnings);
			holder.tableLayout = (TableLayout) convertView.findViewById(R.id.tablelayout);

			convertView.setTag(holder);
		} 
		else 
		{
			holder = (ViewHolderChild) convertView.getTag();
		}


		// Each tab casts the item to its own data class. The four branches differ only in which
		// key fills the date column and in its colour.
		if (wichTab == STATS_COUNTRY) {
			final StatsCountryData child = (StatsCountryData)getItem(position);
            allStats.getStatsCountry().getResult();
			if (child != null){
				// Counts pass through CalculUtils.today before display; the click ratio is
				// clickratio(clicks, hits) with a percent sign appended, and eCPM is epcm(value,
				// hits) formatted as currency.
				holder.clicks.setText(""+CalculUtils.today(child.getClicks()));
				holder.imp.setText(""+CalculUtils.today(child.getHits()));
				holder.date.setText(""+child.getCountry());
                holder.date.setTextColor(ContextCompat.getColor(activity, R.color.google_red_light));
				holder.earnings.setText(""+ StringsHelper.currency(activity, CalculUtils.toDouble(child.getValue())));
				holder.click_ratio.setText(CalculUtils.clickratio(child.getClicks(), child.getHits())+"%");
				holder.ecpm.setText(""+ StringsHelper.currency(activity, CalculUtils.toDouble(CalculUtils.epcm(child.getValue(), child.getHits()))));
			}
		} else if (wichTab == STATS_DATE) {
			final StatsDateData child = (StatsDateData)getItem(position);

			if (child != null){
				holder.clicks.setText(""+CalculUtils.today(child.getClicks()));
				holder.imp.setText(""+CalculUtils.today(child.getHits()));
				holder.date.setText(""+child.getDdate());
                holder.date.setTextColor(ContextCompat.getColor(activity, R.color.google_blue_light));
				holder.earnings.setText(""+ StringsHelper.currency(activity, CalculUtils.toDouble(child.getValue())));
				holder.click_ratio.setText(CalculUtils.clickratio(child.getClicks(), child.getHits())+"%");
				holder.ecpm.setText(""+ StringsHelper.currency(activity, CalculUtils.toDouble(CalculUtils.epcm(child.getValue(), child.getHits()))));

				// A date row with a null date shows dashes in every column, overwriting the values
				// just set; TextUtils.equals treats two nulls as equal, while an empty date string
				// is not null and keeps its values.
				if(TextUtils.equals(child.getDdate(), null)){
					holder.clicks.setText("-");
					holder.imp.setText("-");
	            	holder.date.setText("-");
                    holder.date.setTextColor(ContextCompat.getColor(activity, R.color.google_blue_light));
	            	holder.earnings.setText("-");
	            	holder.click_ratio.setText("-");
	            	holder.ecpm.setText("-");
				}
				
			}
		}
		else if (wichTab == STATS_SITES) {
			final StatsHostnameData child = (StatsHostnameData)getItem(position);
            allStats.getStatsHostname().getResult();
			if (child != null){
				holder.clicks.setText(""+CalculUtils.today(child.getClicks()));
				holder.imp.setText(""+CalculUtils.today(child.getHits()));
				holder.date.setText(""+child.getSite_hostname());
                holder.date.setTextColor(ContextCompat.getColor(activity, R.color.google_green_light));
				holder.earnings.setText(""+ StringsHelper.currency(activity, CalculUtils.toDouble(child.getValue())));
				holder.click_ratio.setText(CalculUtils.clickratio(child.getClicks(), child.getHits())+"%");
				holder.ecpm.setText(""+ StringsHelper.currency(activity, CalculUtils.toDouble(CalculUtils.epcm(child.getValue(), child.getHits()))));
			}
		} else if (wichTab == STATS_ZONES) {
			final StatsZoneData child = (StatsZoneData)getItem(position);

			if (child != null){
				holder.clicks.setText(""+CalculUtils.today(child.getClicks()));
				holder.imp.setText(""+CalculUtils.today(child.getHits()));
				holder.date.setText(""+child.getNameZone());
                holder.date.setTextColor(ContextCompat.getColor(activity, R.color.google_yellow_light));
				holder.earnings.setText(""+ StringsHelper.currency(activity, CalculUtils.toDouble(child.getValue())));
				holder.click_ratio.setText(CalculUtils.clickratio(child.getClicks(), child.getHits())+"%");
				holder.ecpm.setText(""+ StringsHelper.currency(activity, CalculUtils.toDouble(CalculUtils.epcm(child.getValue(), child.getHits()))));
			}
		}
		
		// Odd positions get gray and even positions white, e.g. position 3 is gray. The colour is
		// set on every bind because recycled views move between positions.
		if(position %2 !=0)
	        holder.tableLayout.setBackgroundColor(cg);
		else 
			holder.tableLayout.setBackgroundColor(cw);
		
		return convertView;
	}
	
	/**
	 * Replacing the whole stats object and notifying makes the list query getCount again and
	 * rebind the visible rows; the tab index stays the same.
	 */
	public void setAllStats(AllStats allStats) {
		this.allStats = allStats;
		notifyDataSetChanged();
	}

	/**
	 * Holds a stats row's sub-views; date holds the row key for every tab, not only the date tab.
	 */
	protected static class ViewHolderChild {
		  public TableLayout tableLayout;
		  public TextView date;
		  public TextView clicks;
		  public TextView imp;
		  public TextView earnings;
		  public TextView click_ratio;
          public TextView ecpm;
	 }
}
