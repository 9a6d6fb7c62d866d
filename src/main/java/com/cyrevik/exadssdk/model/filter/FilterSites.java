/*
 * Describes one site with scalar fields plus nested SiteStatus, SiteType and SiteCategory objects,
 * and makes it Parcelable. Gson's SerializedName annotations map the JSON keys id and language
 * onto idsite and lng. writeToParcel and the Parcel constructor walk the same 19 fields in the
 * same order, because Parcel data carries no field names. CREATOR rebuilds instances from that
 * stream.
 */
package com.cyrevik.exadssdk.model.filter;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyrevik.exadssdk.model.status.SiteStatus;
import com.google.gson.annotations.SerializedName;

public class FilterSites implements Parcelable {

    /**
     * SerializedName maps the JSON key id onto this field, so the Java name can differ from the
     * name on the wire.
     */
    @SerializedName("id")
    private int idsite;
    private String name;
    private double owner;
    private String url;
    /**
     * Likewise receives the JSON key language.
     */
    @SerializedName("language")
    private String lng;
    private double maincat;
    private String hostname;
    private double premium_display;
    private String description;
    private String creation_date;
    /**
     * Nested objects are written with writeParcelable, so their classes must be Parcelable. A null
     * status round-trips as null.
     */
    private SiteStatus status;
    private String alexa;
    private int alexa_rank;
    private String daily_clicks;
    private String daily_hit;
    private String telvavio_rank;
    private double rejecting_reason;
    private SiteType type;
    private SiteCategory category;

    public int getIdsite() {
        return idsite;
    }

    public void setIdsite(int idsite) {
        this.idsite = idsite;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getOwner() {
        return owner;
    }

    public void setOwner(double owner) {
        this.owner = owner;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public double getMaincat() {
        return maincat;
    }

    /**
     * Takes an int but the field is a double, so 3 is stored, and later returned by getMaincat, as
     * 3.0. The Parcel also carries it as a double.
     */
    public void setMaincat(int maincat) {
        this.maincat = maincat;
    }

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public double getPremium_display() {
        return premium_display;
    }

    /**
     * The same int-to-double widening applies: 1 comes back from getPremium_display as 1.0.
     */
    public void setPremium_display(int premium_display) {
        this.premium_display = premium_display;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreation_date() {
        return creation_date;
    }

    public void setCreation_date(String creation_date) {
        this.creation_date = creation_date;
    }

    public SiteStatus getStatus() {
        return status;
    }

    public void setStatus(SiteStatus status) {
        this.status = status;
    }

    public String getAlexa() {
        return alexa;
    }

    public void setAlexa(String alexa) {
        this.alexa = alexa;
    }

    public int getAlexa_rank() {
        return alexa_rank;
    }

    public void setAlexa_rank(int alexa_rank) {
        this.alexa_rank = alexa_rank;
    }

    public String getDaily_clicks() {
        return daily_clicks;
    }

    public void setDaily_clicks(String daily_clicks) {
        this.daily_clicks = daily_clicks;
    }

    public String getDaily_hit() {
        return daily_hit;
    }

    public void setDaily_hit(String daily_hit) {
        this.daily_hit = daily_hit;
    }

    public String getTelvavio_rank() {
        return telvavio_rank;
    }

    public void setTelvavio_rank(String telvavio_rank) {
        this.telvavio_rank = telvavio_rank;
    }

    public double getRejecting_reason() {
        return rejecting_reason;
    }

    /**
     * Also widens an int into a double field, so 2 becomes 2.0.
     */
    public void setRejecting_reason(int rejecting_reason) {
        this.rejecting_reason = rejecting_reason;
    }

    public SiteType getType() {
        return type;
    }

    public void setType(SiteType type) {
        this.type = type;
    }

    public SiteCategory getCategory() {
        return category;
    }

    public void setCategory(SiteCategory category) {
        this.category = category;
    }

    @Override
    public int describeContents() {
        // Zero means there are no file descriptors in the flattened content.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // idsite and alexa_rank go as ints and the other numbers as doubles. The constructor must
        // call readInt and readDouble at the same positions, or every later field shifts.
        dest.writeInt(this.idsite);
        dest.writeString(this.name);
        dest.writeDouble(this.owner);
        dest.writeString(this.url);
        dest.writeString(this.lng);
        dest.writeDouble(this.maincat);
        dest.writeString(this.hostname);
        dest.writeDouble(this.premium_display);
        dest.writeString(this.description);
        dest.writeString(this.creation_date);
        // writeParcelable records the nested object's class name before its data, which is why the
        // reader needs a class loader.
        dest.writeParcelable(this.status, flags);
        dest.writeString(this.alexa);
        dest.writeInt(this.alexa_rank);
        dest.writeString(this.daily_clicks);
        dest.writeString(this.daily_hit);
        dest.writeString(this.telvavio_rank);
        dest.writeDouble(this.rejecting_reason);
        dest.writeParcelable(this.type, flags);
        dest.writeParcelable(this.category, flags);
    }

    public FilterSites() {
    }

    protected FilterSites(Parcel in) {
        this.idsite = in.readInt();
        this.name = in.readString();
        this.owner = in.readDouble();
        this.url = in.readString();
        this.lng = in.readString();
        this.maincat = in.readDouble();
        this.hostname = in.readString();
        this.premium_display = in.readDouble();
        this.description = in.readString();
        this.creation_date = in.readString();
        // The SiteStatus class loader resolves the recorded class name. The same pattern repeats
        // for type and category at the end.
        this.status = in.readParcelable(SiteStatus.class.getClassLoader());
        this.alexa = in.readString();
        this.alexa_rank = in.readInt();
        this.daily_clicks = in.readString();
        this.daily_hit = in.readString();
        this.telvavio_rank = in.readString();
        this.rejecting_reason = in.readDouble();
        this.type = in.readParcelable(SiteType.class.getClassLoader());
        this.category = in.readParcelable(SiteCategory.class.getClassLoader());
    }

    /**
     * Android looks up this public static CREATOR by name to unparcel this type and to allocate
     * arrays of it.
     */
    public static final Parcelable.Creator<FilterSites> CREATOR = new Parcelable.Creator<FilterSites>() {
        @Override
        public FilterSites createFromParcel(Parcel source) {
            return new FilterSites(source);
        }

        @Override
        public FilterSites[] newArray(int size) {
            return new FilterSites[size];
        }
    };
}
