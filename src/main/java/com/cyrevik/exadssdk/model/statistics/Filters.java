/*
 * Holds seven lists of filter strings as public fields and lets Android pass them between
 * components as a Parcelable. The lists are period, country, sites, display, years, months and
 * dates. writeToParcel and the Parcel constructor handle the fields in the same order, and that
 * order is the wire format. Adding or moving a field therefore means changing both methods the
 * same way.
 */
package com.cyrevik.exadssdk.model.statistics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Filters implements Parcelable {
    public ArrayList<String> period;
    public ArrayList<String> country;
    public ArrayList<String> sites;
    public ArrayList<String> display;
    public ArrayList<String> years;
    public ArrayList<String> months;
    public ArrayList<String> dates;

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.period);
        dest.writeStringList(this.country);
        dest.writeStringList(this.sites);
        dest.writeStringList(this.display);
        dest.writeStringList(this.years);
        dest.writeStringList(this.months);
        dest.writeStringList(this.dates);
    }

    public Filters() {
    }

    protected Filters(Parcel in) {
        this.period = in.createStringArrayList();
        this.country = in.createStringArrayList();
        this.sites = in.createStringArrayList();
        this.display = in.createStringArrayList();
        this.years = in.createStringArrayList();
        this.months = in.createStringArrayList();
        this.dates = in.createStringArrayList();
    }

    /**
     * Android looks up this public static field by name to rebuild Filters from a Parcel.
     * createFromParcel delegates to the protected constructor, and newArray returns an array of
     * nulls of the requested size.
     */
    public static final Creator<Filters> CREATOR = new Creator<Filters>() {
        @Override
        public Filters createFromParcel(Parcel source) {
            return new Filters(source);
        }

        @Override
        public Filters[] newArray(int size) {
            return new Filters[size];
        }
    };
}
