/*
 * Extends FcmEvent with a url, which is written to the parcel after the base fields and read back
 * in the same place.
 */
package com.telvavio.admin.service.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The "eventNews" push: a subject, a message and an optional link.
 */
public class FcmEventNews extends FcmEvent {

    private String url;

    public String getUrl() {
        return url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first and url goes last. The Parcel constructor reads in this same
        // order, so any change to one needs the matching change to the other.
        super.writeToParcel(dest, flags);
        dest.writeString(this.url);
    }

    public FcmEventNews() {
    }

    protected FcmEventNews(Parcel in) {
        super(in);
        this.url = in.readString();
    }

    public static final Parcelable.Creator<FcmEventNews> CREATOR = new Parcelable.Creator<FcmEventNews>() {
        @Override
        public FcmEventNews createFromParcel(Parcel source) {
            return new FcmEventNews(source);
        }

        @Override
        public FcmEventNews[] newArray(int size) {
            return new FcmEventNews[size];
        }
    };
}
