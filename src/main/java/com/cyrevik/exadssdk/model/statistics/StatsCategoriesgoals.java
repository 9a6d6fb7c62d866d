/*
 * Wraps a list of category goal rows in the shared Stats base and makes the whole result
 * Parcelable. Unlike the sibling wrappers, it writes the rows with writeList and reads them with
 * readList, which tag each element with its type and resolve that type through a class loader. The
 * constructor reads the base fields first through super(in), matching the write order.
 */
package com.cyrevik.exadssdk.model.statistics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class StatsCategoriesgoals extends Stats {
    private ArrayList<StatsCategoriesgoalsData> result;

    public ArrayList<StatsCategoriesgoalsData> getResult() {
        return result;
    }

    public void setResult(ArrayList<StatsCategoriesgoalsData> result) {
        this.result = result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeList records each element together with its type, so readList can rebuild it using
        // the class loader passed below.
        dest.writeList(this.result);
    }

    public StatsCategoriesgoals() {
    }

    protected StatsCategoriesgoals(Parcel in) {
        super(in);
        // readList appends into the list it is given, so the list has to exist first. Because of
        // this line, result is non-null after unparceling, even when no rows were read.
        this.result = new ArrayList<StatsCategoriesgoalsData>();
        in.readList(this.result, StatsCategoriesgoalsData.class.getClassLoader());
    }

    public static final Parcelable.Creator<StatsCategoriesgoals> CREATOR = new Parcelable.Creator<StatsCategoriesgoals>() {
        @Override
        public StatsCategoriesgoals createFromParcel(Parcel source) {
            return new StatsCategoriesgoals(source);
        }

        @Override
        public StatsCategoriesgoals[] newArray(int size) {
            return new StatsCategoriesgoals[size];
        }
    };
}
