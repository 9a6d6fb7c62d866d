/*
 * Describes one zone: ids, a name, numeric settings stored mostly as doubles, and nested
 * AdTextConfig, ZoneCategory and InVideoConfig objects, with Parcelable support. Getters and
 * setters simply read and assign fields. writeToParcel and the Parcel constructor handle the same
 * 18 fields in the same sequence, passing the three nested objects through writeParcelable and
 * readParcelable. CREATOR is how Android rebuilds a FilterZones from a Parcel.
 */
package com.cyrevik.exadssdk.model.filter;

import android.os.Parcel;
import android.os.Parcelable;

public class FilterZones implements Parcelable {

    private int id;
    /**
     * Along with id and idname, this is one of the three int fields parceled with writeInt. Every
     * other number goes as a double.
     */
    private int idsite;
    private String name;
    private double ad_type;
    /**
     * The nested AdTextConfig is stored by reference, so a caller that changes the object after
     * setText_configuration changes what this zone returns.
     */
    private AdTextConfig text_configuration;
    private String border_color;
    private String format;
    private ZoneCategory category;
    private double channel;
    private String border;
    private double owner;
    private double minimum_cpm;
    private String alternate_html;
    private String return_url;
    /**
     * This nested InVideoConfig is handled the same way as text_configuration.
     */
    private InVideoConfig in_video_configuration;
    private double premium;
    private int idname;
    private double im_capping;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public double getAd_type() {
        return ad_type;
    }

    public void setAd_type(double ad_type) {
        this.ad_type = ad_type;
    }

    public AdTextConfig getText_configuration() {
        return text_configuration;
    }

    public void setText_configuration(AdTextConfig text_configuration) {
        this.text_configuration = text_configuration;
    }

    public String getBorder_color() {
        return border_color;
    }

    public void setBorder_color(String border_color) {
        this.border_color = border_color;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public ZoneCategory getCategory() {
        return category;
    }

    public void setCategory(ZoneCategory category) {
        this.category = category;
    }

    public double getChannel() {
        return channel;
    }

    public void setChannel(double channel) {
        this.channel = channel;
    }

    public String getBorder() {
        return border;
    }

    public void setBorder(String border) {
        this.border = border;
    }

    public double getOwner() {
        return owner;
    }

    public void setOwner(double owner) {
        this.owner = owner;
    }

    public double getMinimum_cpm() {
        return minimum_cpm;
    }

    public void setMinimum_cpm(double minimum_cpm) {
        this.minimum_cpm = minimum_cpm;
    }

    public String getAlternate_html() {
        return alternate_html;
    }

    public void setAlternate_html(String alternate_html) {
        this.alternate_html = alternate_html;
    }

    public String getReturn_url() {
        return return_url;
    }

    public void setReturn_url(String return_url) {
        this.return_url = return_url;
    }

    public InVideoConfig getIn_video_configuration() {
        return in_video_configuration;
    }

    public void setIn_video_configuration(InVideoConfig in_video_configuration) {
        this.in_video_configuration = in_video_configuration;
    }

    public double getPremium() {
        return premium;
    }

    public void setPremium(double premium) {
        this.premium = premium;
    }

    public int getIdname() {
        return idname;
    }

    public void setIdname(int idname) {
        this.idname = idname;
    }

    public double getIm_capping() {
        return im_capping;
    }

    public void setIm_capping(double im_capping) {
        this.im_capping = im_capping;
    }

    @Override
    public int describeContents() {
        // Zero means nothing in the content is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the constructor: ints for id, idsite and idname, strings
        // and doubles in declaration order, and nested objects at their own positions.
        dest.writeInt(this.id);
        dest.writeInt(this.idsite);
        dest.writeString(this.name);
        dest.writeDouble(this.ad_type);
        // writeParcelable writes the nested class name and then that object's own writeToParcel
        // output, so AdTextConfig's field order is embedded in this stream. A null value writes
        // only a null marker.
        dest.writeParcelable(this.text_configuration, flags);
        dest.writeString(this.border_color);
        dest.writeString(this.format);
        dest.writeParcelable(this.category, flags);
        dest.writeDouble(this.channel);
        dest.writeString(this.border);
        dest.writeDouble(this.owner);
        dest.writeDouble(this.minimum_cpm);
        dest.writeString(this.alternate_html);
        dest.writeString(this.return_url);
        dest.writeParcelable(this.in_video_configuration, flags);
        dest.writeDouble(this.premium);
        dest.writeInt(this.idname);
        dest.writeDouble(this.im_capping);
    }

    public FilterZones() {
    }

    protected FilterZones(Parcel in) {
        this.id = in.readInt();
        this.idsite = in.readInt();
        this.name = in.readString();
        this.ad_type = in.readDouble();
        // Each readParcelable gets the nested type's class loader to resolve the recorded name.
        // Reading a nested object at any other position would consume the wrong bytes.
        this.text_configuration = in.readParcelable(AdTextConfig.class.getClassLoader());
        this.border_color = in.readString();
        this.format = in.readString();
        this.category = in.readParcelable(ZoneCategory.class.getClassLoader());
        this.channel = in.readDouble();
        this.border = in.readString();
        this.owner = in.readDouble();
        this.minimum_cpm = in.readDouble();
        this.alternate_html = in.readString();
        this.return_url = in.readString();
        this.in_video_configuration = in.readParcelable(InVideoConfig.class.getClassLoader());
        this.premium = in.readDouble();
        this.idname = in.readInt();
        this.im_capping = in.readDouble();
    }

    /**
     * Android finds this public static CREATOR by name to rebuild zones and to allocate
     * FilterZones arrays.
     */
    public static final Parcelable.Creator<FilterZones> CREATOR = new Parcelable.Creator<FilterZones>() {
        @Override
        public FilterZones createFromParcel(Parcel source) {
            return new FilterZones(source);
        }

        @Override
        public FilterZones[] newArray(int size) {
            return new FilterZones[size];
        }
    };
}
