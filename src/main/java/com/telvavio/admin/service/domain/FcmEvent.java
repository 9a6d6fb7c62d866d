package com.telvavio.admin.service.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A pushed event, read by Gson from the message's JSON "body": its subject and message. It travels
 * to the opened screen as a Parcelable intent extra.
 */
public abstract class FcmEvent implements Parcelable {

    private String subject;
    private String message;

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.subject);
        dest.writeString(this.message);
    }

    public FcmEvent() {
    }

    protected FcmEvent(Parcel in) {
        this.subject = in.readString();
        this.message = in.readString();
    }
}
