/*
 * Carries one campaign record as plain fields with getters and setters, and lets Android pass it
 * between components through a Parcel. writeToParcel flattens the fields into a fixed sequence,
 * and the protected Parcel constructor reads them back in that same sequence; CREATOR connects
 * that constructor to the framework. The setters do no checking, so any value, including a null
 * String, is stored and later written as it is. Numeric fields are held as int or double and text
 * fields as String, and each keeps its type across the round trip.
 */
package com.cyrevik.exadssdk.model.campaign;

import android.os.Parcel;
import android.os.Parcelable;

public class AdvertiserCampaignData implements Parcelable
{
    /**
     * Required by the Parcelable contract: the framework looks up this public static field by name
     * to rebuild instances, so renaming it or making it non-static breaks unparcelling.
     */
    public static final Creator<AdvertiserCampaignData> CREATOR = new Creator<AdvertiserCampaignData>() {
        @Override
        public AdvertiserCampaignData createFromParcel(Parcel source) {
            return new AdvertiserCampaignData(source);
        }

        @Override
        public AdvertiserCampaignData[] newArray(int size) {
            return new AdvertiserCampaignData[size];
        }
    };
    /**
     * id is the only int field and every other numeric field is a double, so id is written and
     * read with the int calls rather than the double calls used elsewhere.
     */
    private int id;
    private double idurls;
    private String idcountries;
    private String lng;
    private double click_price;
    /**
     * clicks and clicks_sent are doubles while impressions and impressions_sent are Strings, so
     * code that compares a sent figure with its total needs different handling for the two pairs.
     */
    private double clicks;
    private double clicks_sent;
    private String login_tmp;
    private String name;
    private double owner;
    private String keyword;
    private double status;
    private String network;
    /**
     * The daily limits and their reset values are Strings rather than numbers; no parsing happens
     * in this class, so an empty or non-numeric value passes through untouched.
     */
    private String max_daily_budget;
    private String max_daily_budget_reset;
    private String last_update;
    private double checked;
    private String currency;
    private String idgroup;
    private double mt;
    private double pricing_model;
    private double cmp_price;
    private double user_capping;
    private double adult_flag;
    private String size;
    private double type;
    /**
     * start_date, end_date and last_update are kept as raw Strings with no date parsing or
     * validation.
     */
    private String start_date;
    private String end_date;
    private String max_daily_impression;
    private String max_daily_impression_reset;
    private String impressions;
    private String impressions_sent;
    private String weight;
    private double cpa_price;
    private double external_networks;
    private double active;
    private double rejecting_reason;


    /**
     * These accessors sit apart from the others but back the impressions_sent field, which the
     * parcel carries between impressions and weight.
     */
    public String getImpressions_sent() {
        return impressions_sent;
    }

    /**
     * Stores the reference as given; null is accepted and survives a parcel round trip because
     * writeString and readString both handle null.
     */
    public void setImpressions_sent(String impression_sent) {
        this.impressions_sent = impression_sent;
    }

    public int getId()
    {
        return id;
    }

    /**
     * Like every setter here, performs no validation, so negative or zero ids are stored
     * unchanged.
     */
    public void setId(final int id)
    {
        this.id = id;
    }

    public double getIdurls()
    {
        return idurls;
    }

    public void setIdurls(final double idurls)
    {
        this.idurls = idurls;
    }

    public String getIdcountries()
    {
        return idcountries;
    }

    public void setIdcountries(final String idcountries)
    {
        this.idcountries = idcountries;
    }

    public String getLng()
    {
        return lng;
    }

    public void setLng(final String lng)
    {
        this.lng = lng;
    }

    public double getClick_price()
    {
        return click_price;
    }

    public void setClick_price(final double click_price)
    {
        this.click_price = click_price;
    }

    public double getClicks()
    {
        return clicks;
    }

    public void setClicks(final double clicks)
    {
        this.clicks = clicks;
    }

    public double getClicks_sent()
    {
        return clicks_sent;
    }

    public void setClicks_sent(final double clicks_sent)
    {
        this.clicks_sent = clicks_sent;
    }

    public String getLogin_tmp()
    {
        return login_tmp;
    }

    public void setLogin_tmp(final String login_tmp)
    {
        this.login_tmp = login_tmp;
    }

    public String getName()
    {
        return name;
    }

    public void setName(final String name)
    {
        this.name = name;
    }

    public double getOwner()
    {
        return owner;
    }

    public void setOwner(final double owner)
    {
        this.owner = owner;
    }

    public String getKeyword()
    {
        return keyword;
    }

    public void setKeyword(final String keyword)
    {
        this.keyword = keyword;
    }

    public double getStatus()
    {
        return status;
    }

    public void setStatus(final double status)
    {
        this.status = status;
    }

    public String getNetwork()
    {
        return network;
    }

    public void setNetwork(final String network)
    {
        this.network = network;
    }

    public String getMax_daily_budget()
    {
        return max_daily_budget;
    }

    public void setMax_daily_budget(final String max_daily_budget)
    {
        this.max_daily_budget = max_daily_budget;
    }

    public String getMax_daily_budget_reset()
    {
        return max_daily_budget_reset;
    }

    public void setMax_daily_budget_reset(final String max_daily_budget_reset)
    {
        this.max_daily_budget_reset = max_daily_budget_reset;
    }

    public String getLast_update()
    {
        return last_update;
    }

    public void setLast_update(final String last_update)
    {
        this.last_update = last_update;
    }

    public double getChecked()
    {
        return checked;
    }

    public void setChecked(final double checked)
    {
        this.checked = checked;
    }

    public String getCurrency()
    {
        return currency;
    }

    public void setCurrency(final String currency)
    {
        this.currency = currency;
    }

    public String getIdgroup()
    {
        return idgroup;
    }

    public void setIdgroup(final String idgroup)
    {
        this.idgroup = idgroup;
    }

    public double getMt()
    {
        return mt;
    }

    public void setMt(final double mt)
    {
        this.mt = mt;
    }

    public double getPricing_model()
    {
        return pricing_model;
    }

    public void setPricing_model(final double pricing_model)
    {
        this.pricing_model = pricing_model;
    }

    public double getCmp_price()
    {
        return cmp_price;
    }

    public void setCmp_price(final double cmp_price)
    {
        this.cmp_price = cmp_price;
    }

    public double getUser_capping()
    {
        return user_capping;
    }

    public void setUser_capping(final double user_capping)
    {
        this.user_capping = user_capping;
    }

    public double getAdult_flag()
    {
        return adult_flag;
    }

    public void setAdult_flag(final double adult_flag)
    {
        this.adult_flag = adult_flag;
    }

    public String getSize()
    {
        return size;
    }

    public void setSize(final String size)
    {
        this.size = size;
    }

    public double getType()
    {
        return type;
    }

    public void setType(final double type)
    {
        this.type = type;
    }

    public String getStart_date()
    {
        return start_date;
    }

    public void setStart_date(final String start_date)
    {
        this.start_date = start_date;
    }

    public String getEnd_date()
    {
        return end_date;
    }

    public void setEnd_date(final String end_date)
    {
        this.end_date = end_date;
    }

    public String getMax_daily_impression()
    {
        return max_daily_impression;
    }

    public void setMax_daily_impression(final String max_daily_impression)
    {
        this.max_daily_impression = max_daily_impression;
    }

    public String getMax_daily_impression_reset()
    {
        return max_daily_impression_reset;
    }

    public void setMax_daily_impression_reset(final String max_daily_impression_reset)
    {
        this.max_daily_impression_reset = max_daily_impression_reset;
    }

    public String getImpressions()
    {
        return impressions;
    }

    public void setImpressions(final String impressions)
    {
        this.impressions = impressions;
    }

    public String getWeight()
    {
        return weight;
    }

    public void setWeight(final String weight)
    {
        this.weight = weight;
    }

    public double getCpa_price()
    {
        return cpa_price;
    }

    public void setCpa_price(final double cpa_price)
    {
        this.cpa_price = cpa_price;
    }

    public double getExternal_networks()
    {
        return external_networks;
    }

    public void setExternal_networks(final double external_networks)
    {
        this.external_networks = external_networks;
    }

    public double getActive()
    {
        return active;
    }

    public void setActive(final double active)
    {
        this.active = active;
    }

    public double getRejecting_reason()
    {
        return rejecting_reason;
    }

    public void setRejecting_reason(final double rejecting_reason)
    {
        this.rejecting_reason = rejecting_reason;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        // The int goes first, and the constructor must call readInt first to match; reading it as
        // a double would consume the wrong number of bytes and shift every later value.
        dest.writeInt(this.id);
        dest.writeDouble(this.idurls);
        // writeString accepts null, so an unset String field is carried through and comes back as
        // null, not as empty text.
        dest.writeString(this.idcountries);
        dest.writeString(this.lng);
        dest.writeDouble(this.click_price);
        dest.writeDouble(this.clicks);
        dest.writeDouble(this.clicks_sent);
        dest.writeString(this.login_tmp);
        dest.writeString(this.name);
        dest.writeDouble(this.owner);
        dest.writeString(this.keyword);
        dest.writeDouble(this.status);
        dest.writeString(this.network);
        dest.writeString(this.max_daily_budget);
        dest.writeString(this.max_daily_budget_reset);
        dest.writeString(this.last_update);
        dest.writeDouble(this.checked);
        dest.writeString(this.currency);
        dest.writeString(this.idgroup);
        dest.writeDouble(this.mt);
        dest.writeDouble(this.pricing_model);
        dest.writeDouble(this.cmp_price);
        dest.writeDouble(this.user_capping);
        dest.writeDouble(this.adult_flag);
        dest.writeString(this.size);
        dest.writeDouble(this.type);
        dest.writeString(this.start_date);
        dest.writeString(this.end_date);
        dest.writeString(this.max_daily_impression);
        dest.writeString(this.max_daily_impression_reset);
        dest.writeString(this.impressions);
        // impressions_sent sits between impressions and weight here and in the constructor; moving
        // it in only one of the two places would shift every later value.
        dest.writeString(this.impressions_sent);
        dest.writeString(this.weight);
        dest.writeDouble(this.cpa_price);
        dest.writeDouble(this.external_networks);
        dest.writeDouble(this.active);
        dest.writeDouble(this.rejecting_reason);
    }

    /**
     * Leaves numeric fields at 0 and String fields at null until setters are called; a parcel
     * built from such an object restores those same defaults.
     */
    public AdvertiserCampaignData()
    {
    }

    /**
     * Protected so that creation from a parcel goes through CREATOR; it reads exactly the 37
     * values writeToParcel wrote, in the same order and with matching int, double and String
     * reads.
     */
    protected AdvertiserCampaignData(final Parcel in)
    {
        // Must stay in step with writeToParcel read for write: for example, swapping the reads of
        // idcountries and lng would not fail but would put each value into the other field.
        this.id = in.readInt();
        this.idurls = in.readDouble();
        this.idcountries = in.readString();
        this.lng = in.readString();
        this.click_price = in.readDouble();
        this.clicks = in.readDouble();
        this.clicks_sent = in.readDouble();
        this.login_tmp = in.readString();
        this.name = in.readString();
        this.owner = in.readDouble();
        this.keyword = in.readString();
        this.status = in.readDouble();
        this.network = in.readString();
        this.max_daily_budget = in.readString();
        this.max_daily_budget_reset = in.readString();
        this.last_update = in.readString();
        this.checked = in.readDouble();
        this.currency = in.readString();
        this.idgroup = in.readString();
        this.mt = in.readDouble();
        this.pricing_model = in.readDouble();
        this.cmp_price = in.readDouble();
        this.user_capping = in.readDouble();
        this.adult_flag = in.readDouble();
        this.size = in.readString();
        this.type = in.readDouble();
        this.start_date = in.readString();
        this.end_date = in.readString();
        this.max_daily_impression = in.readString();
        this.max_daily_impression_reset = in.readString();
        this.impressions = in.readString();
        this.impressions_sent = in.readString();
        this.weight = in.readString();
        this.cpa_price = in.readDouble();
        this.external_networks = in.readDouble();
        this.active = in.readDouble();
        // After this last read the parcel's position sits just past this object, which is where
        // any data the caller wrote next begins.
        this.rejecting_reason = in.readDouble();
    }
}
