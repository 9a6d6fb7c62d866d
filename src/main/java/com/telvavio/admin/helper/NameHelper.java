/*
 * Replaces raw ids in a list of statistics rows with readable names, off the main thread, and then
 * hands the list back to a DetailsStatsDataFragment. The constructor stores the fragment, the rows
 * and a lookup array. set() starts an AsyncTask whose background step walks every row, picks the
 * branch for the row's runtime type, and scans the whole lookup array for an entry with a matching
 * id or code. A match copies the entry's name into a type-specific field and into Ddate, the label
 * that SorterHelper sorts on for "Name". Rows are changed in place, and the fragment's getData
 * later receives that same list.
 */
package com.telvavio.admin.helper;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.cyrevik.exadssdk.model.campaign.AdvertiserBrowsersGroupName;
import com.cyrevik.exadssdk.model.campaign.AdvertiserCarriersGroupName;
import com.cyrevik.exadssdk.model.campaign.AdvertiserCategoriesGroupName;
import com.cyrevik.exadssdk.model.campaign.AdvertiserDevicesGroupName;
import com.cyrevik.exadssdk.model.campaign.AdvertiserLanguagesGroupName;
import com.cyrevik.exadssdk.model.campaign.AdvertiserOSGroupName;
import com.cyrevik.exadssdk.model.filter.FilterCountry;
import com.cyrevik.exadssdk.model.filter.FilterSites;
import com.cyrevik.exadssdk.model.filter.FilterZones;
import com.cyrevik.exadssdk.model.statistics.StatsBrowsergoalsData;
import com.cyrevik.exadssdk.model.statistics.StatsCarriergoalsData;
import com.cyrevik.exadssdk.model.statistics.StatsCategoriesgoalsData;
import com.cyrevik.exadssdk.model.statistics.StatsCountryData;
import com.cyrevik.exadssdk.model.statistics.StatsCountrygoalsData;
import com.cyrevik.exadssdk.model.statistics.StatsDataGeneric;
import com.cyrevik.exadssdk.model.statistics.StatsDeviceData;
import com.cyrevik.exadssdk.model.statistics.StatsDevicegoalsData;
import com.cyrevik.exadssdk.model.statistics.StatsHostnameData;
import com.cyrevik.exadssdk.model.statistics.StatsLanguagesgoalsData;
import com.cyrevik.exadssdk.model.statistics.StatsOSgoalsData;
import com.cyrevik.exadssdk.model.statistics.StatsZoneData;
import com.telvavio.admin.fragment.DetailsStatsDataFragment;

import java.util.ArrayList;

/**
 * T is the row type and TI the lookup entry type. Because of the casts in the task, every entry of
 * array_name must be the lookup class that matches the rows' branch, or a ClassCastException is
 * thrown in the background.
 */
public class NameHelper<T extends StatsDataGeneric, TI>
{
    /**
     * Rows to rename, held by reference: the task writes into these objects rather than into
     * copies.
     */
    private ArrayList<T> original;
    /**
     * Lookup entries, searched from start to end for each row, so the work grows as rows times
     * entries.
     */
    private TI[] array_name;
    /**
     * Receives the renamed list through getData once the task has finished.
     */
    private DetailsStatsDataFragment detailsStatsDataFragment;

    /**
     * Nothing is copied here, so the caller's own list is the one that ends up renamed.
     */
    public NameHelper(DetailsStatsDataFragment detailsStatsDataFragment, ArrayList<T> original, TI[] array_name)
    {
        this.detailsStatsDataFragment = detailsStatsDataFragment;
        this.original = original;
        this.array_name = array_name;
    }

    /**
     * Starts a fresh AsyncTask on each call, since an AsyncTask instance can run only once; the
     * call returns at once and the fragment is told later.
     */
    public void set()
    {
        new AsyncSetNameT().execute();
    }

    /**
     * doInBackground does the lookup on a worker thread; onPostExecute delivers the result on the
     * main thread.
     */
    public class AsyncSetNameT extends AsyncTask<Void, Void, ArrayList<T>>
    {
        @Override
        protected ArrayList<T> doInBackground(Void... params)
        {
            // Each row is tested against every branch with separate ifs, not else-if. The branches
            // differ only in the id getter, the lookup class and the field that receives the name.
            for (int i = 0; i < original.size(); i++)
            {
                if (original.get(i) instanceof StatsDevicegoalsData)
                {
                    // The fallback check sits inside this loop, so with an empty array_name it
                    // never runs, and a row with id 0 keeps its raw id.
                    for (int j = 0; j < array_name.length; j++)
                    {
                        StatsDevicegoalsData new_data = (StatsDevicegoalsData) original.get(i);
                        AdvertiserDevicesGroupName tmp = (AdvertiserDevicesGroupName) array_name[j];
                        // Matches with ==, unlike the string comparison that StatsDeviceData rows
                        // use further down.
                        if (new_data.getIddevice() == tmp.getId())
                        {
                            new_data.setName(tmp.getName());
                            new_data.setDdate(tmp.getName());
                        }
                        // Appending "" turns the id into text, so a null id becomes "null". Both
                        // that and 0 are labelled Desktop, replacing any name set just above for
                        // the same row.
                        if (TextUtils.equals(new_data.getIddevice() + "", "0") || TextUtils.equals(new_data.getIddevice() + "", "null"))
                        {
                            new_data.setName("Desktop");
                            new_data.setDdate("Desktop");
                        }
                    }
                }
                if (original.get(i) instanceof StatsOSgoalsData)
                {
                    for (int j = 0; j < array_name.length; j++)
                    {
                        StatsOSgoalsData new_data = (StatsOSgoalsData) original.get(i);
                        AdvertiserOSGroupName tmp = (AdvertiserOSGroupName) array_name[j];
                        // The OS id is held as a string, so the lookup id is turned into text
                        // before comparing; for example, lookup id 12 matches idos "12".
                        if (TextUtils.equals(new_data.getIdos(), tmp.getId() + ""))
                        {
                            // The id field itself now holds the name, so later entries in this
                            // loop compare against the name instead of the id.
                            new_data.setIdos(tmp.getName());
                            new_data.setDdate(tmp.getName());
                        }
                        // Rows whose id is "0" or the text "null" are labelled Undefined; this
                        // check runs on every pass, after the match test.
                        if (TextUtils.equals(new_data.getIdos(), "0") || TextUtils.equals(new_data.getIdos(), "null"))
                        {
                            new_data.setIdos("Undefined");
                            new_data.setDdate("Undefined");
                        }
                    }
                }
                // Browser, category and language rows follow the OS pattern: a string id match,
                // the name written into the id field and Ddate, and Undefined for "0" or "null".
                if (original.get(i) instanceof StatsBrowsergoalsData)
                {
                    for (int j = 0; j < array_name.length; j++)
                    {
                        StatsBrowsergoalsData new_data = (StatsBrowsergoalsData) original.get(i);
                        AdvertiserBrowsersGroupName tmp = (AdvertiserBrowsersGroupName) array_name[j];
                        if (TextUtils.equals(new_data.getIdbrowser(), tmp.getId() + ""))
                        {
                            new_data.setIdbrowser(tmp.getName());
                            new_data.setDdate(tmp.getName());
                        }
                        if (TextUtils.equals(new_data.getIdbrowser(), "0") || TextUtils.equals(new_data.getIdbrowser(), "null"))
                        {
                            new_data.setIdbrowser("Undefined");
                            new_data.setDdate("Undefined");
                        }
                    }
                }
                if (original.get(i) instanceof StatsCategoriesgoalsData)
                {
                    for (int j = 0; j < array_name.length; j++)
                    {
                        StatsCategoriesgoalsData new_data = (StatsCategoriesgoalsData) original.get(i);
                        AdvertiserCategoriesGroupName tmp = (AdvertiserCategoriesGroupName) array_name[j];
                        if (TextUtils.equals(new_data.getIdcategory(), tmp.getId() + ""))
                        {
                            new_data.setIdcategory(tmp.getName());
                            new_data.setDdate(tmp.getName());
                        }
                        if (TextUtils.equals(new_data.getIdcategory(), "0") || TextUtils.equals(new_data.getIdcategory(), "null"))
                        {
                            new_data.setIdcategory("Undefined");
                            new_data.setDdate("Undefined");
                        }
                    }
                }
                if (original.get(i) instanceof StatsCarriergoalsData)
                {
                    for (int j = 0; j < array_name.length; j++)
                    {
                        StatsCarriergoalsData new_data = (StatsCarriergoalsData) original.get(i);
                        AdvertiserCarriersGroupName tmp = (AdvertiserCarriersGroupName) array_name[j];
                        if (TextUtils.equals(new_data.getIdcarrier(), tmp.getId() + ""))
                        {
                            new_data.setIdcarrier(tmp.getName());
                            new_data.setDdate(tmp.getName());
                        }
                        // Carrier rows with id "0" or "null" get the label WIFI instead of
                        // Undefined.
                        if (TextUtils.equals(new_data.getIdcarrier(), "0") || TextUtils.equals(new_data.getIdcarrier(), "null"))
                        {
                            new_data.setIdcarrier("WIFI");
                            new_data.setDdate("WIFI");
                        }
                    }
                }
                if (original.get(i) instanceof StatsLanguagesgoalsData)
                {
                    for (int j = 0; j < array_name.length; j++)
                    {
                        StatsLanguagesgoalsData new_data = (StatsLanguagesgoalsData) original.get(i);
                        AdvertiserLanguagesGroupName tmp = (AdvertiserLanguagesGroupName) array_name[j];
                        if (TextUtils.equals(new_data.getIdlanguage(), tmp.getId() + ""))
                        {
                            new_data.setIdlanguage(tmp.getName());
                            new_data.setDdate(tmp.getName());
                        }
                        if (TextUtils.equals(new_data.getIdlanguage(), "0") || TextUtils.equals(new_data.getIdlanguage(), "null"))
                        {
                            new_data.setIdlanguage("Undefined");
                            new_data.setDdate("Undefined");
                        }
                    }
                }
                if (original.get(i) instanceof StatsCountrygoalsData)
                {
                    for (int j = 0; j < array_name.length; j++)
                    {
                        StatsCountrygoalsData new_data = (StatsCountrygoalsData) original.get(i);
                        FilterCountry tmp = (FilterCountry) array_name[j];
                        // Country rows are matched by the lookup's ISO3 code rather than a numeric
                        // id, and the country field is overwritten with the full name.
                        if (TextUtils.equals(tmp.getIso3(), new_data.getCountry()))
                        {
                            new_data.setCountry(tmp.getName());
                            new_data.setDdate(tmp.getName());
                        }
                        if (TextUtils.equals(new_data.getCountry(), "0") || TextUtils.equals(new_data.getCountry(), "null"))
                        {
                            new_data.setCountry("Undefined");
                            new_data.setDdate("Undefined");
                        }
                    }
                }
                // Plain country rows use the same ISO3 match but have no fallback, so an unmatched
                // code stays as it came.
                if (original.get(i) instanceof StatsCountryData)
                {
                    for (int j = 0; j < array_name.length; j++)
                    {
                        StatsCountryData new_data = (StatsCountryData) original.get(i);
                        FilterCountry tmp = (FilterCountry) array_name[j];
                        if (TextUtils.equals(tmp.getIso3(), new_data.getCountry()))
                        {
                            new_data.setCountry(tmp.getName());
                            new_data.setDdate(tmp.getName());
                        }
                    }
                }
                if (original.get(i) instanceof StatsHostnameData)
                {
                    for (int j = 0; j < array_name.length; j++)
                    {
                        StatsHostnameData new_data = (StatsHostnameData) original.get(i);
                        FilterSites tmp = (FilterSites) array_name[j];
                        // Both sides are turned into text, so site ids compare by their string
                        // form whatever their declared types. The name goes into Site_hostname and
                        // the id is left untouched.
                        if (TextUtils.equals(tmp.getIdsite() + "", new_data.getIdsite() + ""))
                        {
                            new_data.setSite_hostname(tmp.getName());
                            new_data.setDdate(tmp.getName());
                        }
                    }
                }
                if (original.get(i) instanceof StatsZoneData)
                {
                    for (int j = 0; j < array_name.length; j++)
                    {
                        StatsZoneData new_data = (StatsZoneData) original.get(i);
                        FilterZones tmp = (FilterZones) array_name[j];
                        // Zones use the same string comparison; the name goes into NameZone and
                        // the id field is kept.
                        if (TextUtils.equals(tmp.getId() + "", new_data.getIdzone() + ""))
                        {
                            new_data.setNameZone(tmp.getName());
                            new_data.setDdate(tmp.getName());
                        }
                    }
                }
                if (original.get(i) instanceof StatsDeviceData)
                {
                    for (int j = 0; j < array_name.length; j++)
                    {
                        StatsDeviceData new_data = (StatsDeviceData) original.get(i);
                        AdvertiserDevicesGroupName tmp = (AdvertiserDevicesGroupName) array_name[j];
                        // Ids are compared as strings here, so equal numbers match even if one
                        // side is boxed. A null id becomes "null" and falls to the Desktop label
                        // below.
                        if (TextUtils.equals(new_data.getIddevice() + "", tmp.getId() + ""))
                        {
                            new_data.setName(tmp.getName());
                            new_data.setDdate(tmp.getName());
                        }
                        if (TextUtils.equals(new_data.getIddevice() + "", "0") || TextUtils.equals(new_data.getIddevice() + "", "null"))
                        {
                            new_data.setName("Desktop");
                            new_data.setDdate("Desktop");
                        }
                    }
                }
            }
            // Returns the same list object the task was given, now renamed in place.
            return original;
        }

        @Override
        protected void onPostExecute(ArrayList<T> new_original)
        {
            // A null or empty result is not passed on, so getData is never called with zero rows.
            if (new_original != null && new_original.size() > 0)
            {
                // new_original is the list returned above, so this assignment keeps the same
                // reference.
                original = new_original;
                detailsStatsDataFragment.getData(original);
            }
        }
    }
}
