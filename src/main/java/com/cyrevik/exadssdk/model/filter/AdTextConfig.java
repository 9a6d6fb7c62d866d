/*
 * Carries five string style settings and one double for text ads, and flattens them into an
 * Android Parcel so the object can be passed between components. writeToParcel and the Parcel
 * constructor must list the fields in the same order, because a Parcel is read back in sequence
 * and carries no field names. CREATOR is the entry point Android uses to rebuild instances.
 */
package com.cyrevik.exadssdk.model.filter;

import android.os.Parcel;
import android.os.Parcelable;

public class AdTextConfig implements Parcelable {

    private String ad_title_color;
    private String ad_text_color;
    private String ad_durl_color;
    private String ad_background_color;
    private String font;
    /**
     * Held as a double, so writeDouble keeps the full 64-bit value and a parceled 1.0 comes back
     * as exactly 1.0.
     */
    private double show_thumb;

    public String getAd_title_color() {
        return ad_title_color;
    }

    public void setAd_title_color(String ad_title_color) {
        this.ad_title_color = ad_title_color;
    }

    public String getAd_text_color() {
        return ad_text_color;
    }

    public void setAd_text_color(String ad_text_color) {
        this.ad_text_color = ad_text_color;
    }

    public String getAd_durl_color() {
        return ad_durl_color;
    }

    public void setAd_durl_color(String ad_durl_color) {
        this.ad_durl_color = ad_durl_color;
    }

    public String getAd_background_color() {
        return ad_background_color;
    }

    public void setAd_background_color(String ad_background_color) {
        this.ad_background_color = ad_background_color;
    }

    public String getFont() {
        return font;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public double getShow_thumb() {
        return show_thumb;
    }

    public void setShow_thumb(double show_thumb) {
        this.show_thumb = show_thumb;
    }

    @Override
    public int describeContents() {
        // Zero means the flattened content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The strings go first, in declaration order. A null string is written as a null marker
        // and reads back as null.
        dest.writeString(this.ad_title_color);
        dest.writeString(this.ad_text_color);
        dest.writeString(this.ad_durl_color);
        dest.writeString(this.ad_background_color);
        dest.writeString(this.font);
        dest.writeDouble(this.show_thumb);
    }

    public AdTextConfig() {
    }

    /**
     * Reads in exactly the write order. Swapping two readString calls would silently swap colors,
     * and moving readDouble ahead of a string would misread the stream.
     */
    protected AdTextConfig(Parcel in) {
        this.ad_title_color = in.readString();
        this.ad_text_color = in.readString();
        this.ad_durl_color = in.readString();
        this.ad_background_color = in.readString();
        this.font = in.readString();
        this.show_thumb = in.readDouble();
    }

    /**
     * Android looks up this public static field by name when it unparcels the class, and newArray
     * lets it build typed arrays of AdTextConfig.
     */
    public static final Parcelable.Creator<AdTextConfig> CREATOR = new Parcelable.Creator<AdTextConfig>() {
        @Override
        public AdTextConfig createFromParcel(Parcel source) {
            return new AdTextConfig(source);
        }

        @Override
        public AdTextConfig[] newArray(int size) {
            return new AdTextConfig[size];
        }
    };
}
