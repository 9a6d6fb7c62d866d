/*
 * Holds one goal's metrics (volume, ecpa, coa) with its key, label and sort position, and carries
 * them across Android parcels. compareTo looks only at order, so sorting a list of entries lines
 * them up by that field alone. writeToParcel and the Parcel constructor must agree field by field,
 * and CREATOR is how Android rebuilds instances and arrays.
 */
package com.cyrevik.exadssdk.model.goals;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of a goals "data" object. hash is the entry's key there (set by GoalsDeserializer);
 * name and order are copied from the matching GoalsName. Sorts by order, ascending.
 */
public class GoalsData implements Parcelable, Comparable<GoalsData> {

    private String hash;
    private String name;
    /**
     * Sort key for compareTo; it stays 0 when never set, so unset entries sort together ahead of
     * any positive order.
     */
    private int order;
    private double volume;
    private double ecpa;
    private double coa;

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public double getEcpa() {
        return ecpa;
    }

    public void setEcpa(double ecpa) {
        this.ecpa = ecpa;
    }

    public double getCoa() {
        return coa;
    }

    public void setCoa(double coa) {
        this.coa = coa;
    }

    @Override
    public int compareTo(GoalsData another) {
        // Integer.compare cannot overflow the way this.order - another.order could, for example
        // Integer.MIN_VALUE minus 1. Equal orders give 0, so a stable sort keeps their input
        // order.
        return Integer.compare(this.order, another.order);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Read back in this same order by the Parcel constructor.
        dest.writeString(this.hash);
        dest.writeString(this.name);
        dest.writeInt(this.order);
        dest.writeDouble(this.volume);
        dest.writeDouble(this.ecpa);
        dest.writeDouble(this.coa);
    }

    public GoalsData() {
    }

    /**
     * Must read hash, name, order, volume, ecpa and coa in exactly the order writeToParcel wrote
     * them; swapping any pair would shift every later read.
     */
    protected GoalsData(Parcel in) {
        this.hash = in.readString();
        this.name = in.readString();
        this.order = in.readInt();
        this.volume = in.readDouble();
        this.ecpa = in.readDouble();
        this.coa = in.readDouble();
    }

    public static final Parcelable.Creator<GoalsData> CREATOR = new Parcelable.Creator<GoalsData>() {
        @Override
        public GoalsData createFromParcel(Parcel source) {
            return new GoalsData(source);
        }

        @Override
        public GoalsData[] newArray(int size) {
            return new GoalsData[size];
        }
    };
}
