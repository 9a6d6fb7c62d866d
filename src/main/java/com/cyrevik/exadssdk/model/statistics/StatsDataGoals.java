package com.cyrevik.exadssdk.model.statistics;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyrevik.exadssdk.model.goals.Goals;

/**
 * Statistics row with a "goals" object, read through GoalsDeserializer. Concrete, because the app
 * builds placeholder rows of this type.
 */
public class StatsDataGoals extends StatsDataGeneric {

    private Goals goals;

    public Goals getGoals() {
        return goals;
    }

    public void setGoals(Goals goals) {
        this.goals = goals;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields first, then goals. A null goals comes back as null.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.goals, flags);
    }

    public StatsDataGoals() {
    }

    protected StatsDataGoals(Parcel in) {
        super(in);
        this.goals = in.readParcelable(Goals.class.getClassLoader());
    }

    public static final Parcelable.Creator<StatsDataGoals> CREATOR = new Parcelable.Creator<StatsDataGoals>() {
        @Override
        public StatsDataGoals createFromParcel(Parcel source) {
            return new StatsDataGoals(source);
        }

        @Override
        public StatsDataGoals[] newArray(int size) {
            return new StatsDataGoals[size];
        }
    };
}
