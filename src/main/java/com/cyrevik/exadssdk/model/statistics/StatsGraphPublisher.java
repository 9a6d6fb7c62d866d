/*
 * Same shape as the other Stats wrappers but for StatsGraphPublisherData rows: the Stats state is
 * parcelled first, followed by the typed list, and the Parcel constructor reads them back in that
 * order.
 */
package com.cyrevik.exadssdk.model.statistics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class StatsGraphPublisher extends Stats {

    private ArrayList<StatsGraphPublisherData> result;

    public ArrayList<StatsGraphPublisherData> getResult() {
        return this.result;
    }

    public void setResult(ArrayList<StatsGraphPublisherData> result) {
        this.result = result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Kept before writeTypedList because the constructor's super(in) consumes the superclass
        // values first; swapping them here alone breaks reconstruction.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.result);
    }

    public StatsGraphPublisher() {
    }

    protected StatsGraphPublisher(Parcel in) {
        super(in);
        this.result = in.createTypedArrayList(StatsGraphPublisherData.CREATOR);
    }

    public static final Parcelable.Creator<StatsGraphPublisher> CREATOR = new Parcelable.Creator<StatsGraphPublisher>() {
        @Override
        public StatsGraphPublisher createFromParcel(Parcel source) {
            return new StatsGraphPublisher(source);
        }

        @Override
        public StatsGraphPublisher[] newArray(int size) {
            return new StatsGraphPublisher[size];
        }
    };
}
