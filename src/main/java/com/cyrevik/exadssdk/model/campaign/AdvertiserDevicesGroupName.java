/*
 * Holds one device entry as an int id and a display name, and carries it across Android parcels.
 * writeToParcel writes id then name, the Parcel constructor reads them back in that same order,
 * and CREATOR builds instances and arrays from a parcel.
 */
package com.cyrevik.exadssdk.model.campaign;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An entry of the devices collection. id is an int: device rows are matched on it with ==.
 * Id 0 stands for desktop.
 */
public class AdvertiserDevicesGroupName implements Parcelable {

    private int id;
    private String name;

    public int getId() {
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
        // The int must be written with writeInt and read with readInt at the same position; a
        // mismatch would misalign the name read after it.
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    public AdvertiserDevicesGroupName() {
    }

    protected AdvertiserDevicesGroupName(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<AdvertiserDevicesGroupName> CREATOR = new Parcelable.Creator<AdvertiserDevicesGroupName>() {
        @Override
        public AdvertiserDevicesGroupName createFromParcel(Parcel source) {
            return new AdvertiserDevicesGroupName(source);
        }

        @Override
        public AdvertiserDevicesGroupName[] newArray(int size) {
            return new AdvertiserDevicesGroupName[size];
        }
    };
}
