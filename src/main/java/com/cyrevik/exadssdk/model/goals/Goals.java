/*
 * Holds a total, an ecpa value and a list of GoalsData entries. GoalsDeserializer builds it from
 * JSON, and it is passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the fields in the same order: total, ecpa, then the typed list.
 */
package com.cyrevik.exadssdk.model.goals;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Goals implements Parcelable {

    protected double total;
    protected double ecpa;
    protected ArrayList<GoalsData> goals;

    /**
     * Reads and writes the total field; the accessor names are plural while the field is singular.
     */
    public double getTotals() {
        return total;
    }

    public void setTotals(double totals) {
        this.total = totals;
    }

    public double getEcpa() {
        return ecpa;
    }

    public void setEcpa(double ecpa) {
        this.ecpa = ecpa;
    }

    public ArrayList<GoalsData> getGoals() {
        return goals;
    }

    public void setGoals(ArrayList<GoalsData> goals) {
        this.goals = goals;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.total);
        dest.writeDouble(this.ecpa);
        // writeTypedList writes each element through GoalsData's own writeToParcel, and the Parcel
        // constructor rebuilds the list with GoalsData.CREATOR, so GoalsData must stay Parcelable.
        dest.writeTypedList(this.goals);
    }

    public Goals() {
    }

    protected Goals(Parcel in) {
        this.total = in.readDouble();
        this.ecpa = in.readDouble();
        this.goals = in.createTypedArrayList(GoalsData.CREATOR);
    }

    public static final Parcelable.Creator<Goals> CREATOR = new Parcelable.Creator<Goals>() {
        @Override
        public Goals createFromParcel(Parcel source) {
            return new Goals(source);
        }

        @Override
        public Goals[] newArray(int size) {
            return new Goals[size];
        }
    };
}
