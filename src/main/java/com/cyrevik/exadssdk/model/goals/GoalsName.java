package com.cyrevik.exadssdk.model.goals;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A goal of the advertiser. id is a string: it is compared with the keys of the goals "data"
 * object in the statistics rows.
 */
public class GoalsName implements Parcelable {

    private String id;
    private String name;
    private int order;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.order);
    }

    public GoalsName() {
    }

    protected GoalsName(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.order = in.readInt();
    }

    public static final Parcelable.Creator<GoalsName> CREATOR = new Parcelable.Creator<GoalsName>() {
        @Override
        public GoalsName createFromParcel(Parcel source) {
            return new GoalsName(source);
        }

        @Override
        public GoalsName[] newArray(int size) {
            return new GoalsName[size];
        }
    };
}
