/*
 * Payment period bounded by two DatePayment values, from and to. It is parcelled by writing from,
 * then to, through writeParcelable and reading them back in the same order.
 */
package com.cyrevik.exadssdk.model.payment;

import android.os.Parcel;
import android.os.Parcelable;

public class PublisherPaymentDataDate implements Parcelable {
    private DatePayment from;
    private DatePayment to;

    /**
     * The getters list to before from, but the parcel order is from first; only the order inside
     * writeToParcel and the constructor matters.
     */
    public DatePayment getTo() {
        return to;
    }

    public void setTo(DatePayment to) {
        this.to = to;
    }

    public DatePayment getFrom() {
        return from;
    }

    public void setFrom(DatePayment from) {
        this.from = from;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.from, flags);
        dest.writeParcelable(this.to, flags);
    }

    public PublisherPaymentDataDate() {
    }

    protected PublisherPaymentDataDate(Parcel in) {
        // Both reads use DatePayment's class loader because both fields have that type; either may
        // come back null if null was written.
        this.from = in.readParcelable(DatePayment.class.getClassLoader());
        this.to = in.readParcelable(DatePayment.class.getClassLoader());
    }

    public static final Parcelable.Creator<PublisherPaymentDataDate> CREATOR = new Parcelable.Creator<PublisherPaymentDataDate>() {
        @Override
        public PublisherPaymentDataDate createFromParcel(Parcel source) {
            return new PublisherPaymentDataDate(source);
        }

        @Override
        public PublisherPaymentDataDate[] newArray(int size) {
            return new PublisherPaymentDataDate[size];
        }
    };
}
