/*
 * Adds no fields to FcmEvent. CREATOR rebuilds an instance through the protected constructor,
 * which reads subject and message in the order the base class writes them.
 */
package com.telvavio.admin.service.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The "eventInfo" push: a subject and a message.
 */
public class FcmEventInfo extends FcmEvent {

    public FcmEventInfo() {
    }

    protected FcmEventInfo(Parcel in) {
        super(in);
    }

    /**
     * Parcelable needs a public static CREATOR on each concrete class, and the abstract base has
     * none.
     */
    public static final Parcelable.Creator<FcmEventInfo> CREATOR = new Parcelable.Creator<FcmEventInfo>() {
        @Override
        public FcmEventInfo createFromParcel(Parcel source) {
            return new FcmEventInfo(source);
        }

        @Override
        public FcmEventInfo[] newArray(int size) {
            return new FcmEventInfo[size];
        }
    };
}
