package com.cyrevik.exadssdk.model.campaign;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An entry of the carriers collection. id is kept as text (a JSON number is accepted): the
 * statistics rows are matched on it as text.
 */
public class AdvertiserCarriersGroupName implements Parcelable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    public AdvertiserCarriersGroupName() {
    }

    protected AdvertiserCarriersGroupName(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<AdvertiserCarriersGroupName> CREATOR = new Parcelable.Creator<AdvertiserCarriersGroupName>() {
        @Override
        public AdvertiserCarriersGroupName createFromParcel(Parcel source) {
            return new AdvertiserCarriersGroupName(source);
        }

        @Override
        public AdvertiserCarriersGroupName[] newArray(int size) {
            return new AdvertiserCarriersGroupName[size];
        }
    };
}
