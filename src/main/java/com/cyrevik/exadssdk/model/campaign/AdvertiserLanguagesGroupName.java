package com.cyrevik.exadssdk.model.campaign;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An entry of the languages collection. id is kept as text (a JSON number is accepted): the
 * statistics rows are matched on it as text.
 */
public class AdvertiserLanguagesGroupName implements Parcelable {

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

    public AdvertiserLanguagesGroupName() {
    }

    protected AdvertiserLanguagesGroupName(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<AdvertiserLanguagesGroupName> CREATOR = new Parcelable.Creator<AdvertiserLanguagesGroupName>() {
        @Override
        public AdvertiserLanguagesGroupName createFromParcel(Parcel source) {
            return new AdvertiserLanguagesGroupName(source);
        }

        @Override
        public AdvertiserLanguagesGroupName[] newArray(int size) {
            return new AdvertiserLanguagesGroupName[size];
        }
    };
}
