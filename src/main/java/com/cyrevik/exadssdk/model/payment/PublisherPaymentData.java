/*
 * One publisher payment entry: a period (PublisherPaymentDataDate), an amount breakdown
 * (PublisherPaymentDataAmount) and a status string. Parcelling nests. writeToParcel writes the
 * date and the amount through their own writeToParcel via writeParcelable, then the status, and
 * the Parcel constructor reads them back in that order.
 */
package com.cyrevik.exadssdk.model.payment;

import android.os.Parcel;
import android.os.Parcelable;

public class PublisherPaymentData implements Parcelable {
    private PublisherPaymentDataDate date;
    private PublisherPaymentDataAmount amount;
    private String status;

    public PublisherPaymentDataDate getDate() {
        return date;
    }

    public void setDate(PublisherPaymentDataDate date) {
        this.date = date;
    }

    public PublisherPaymentDataAmount getAmount() {
        return amount;
    }

    public void setAmount(PublisherPaymentDataAmount amount) {
        this.amount = amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the constructor: date, amount, status. Swapping date and amount
        // here alone would make the reader look for a PublisherPaymentDataDate where a
        // PublisherPaymentDataAmount was stored.
        dest.writeParcelable(this.date, flags);
        dest.writeParcelable(this.amount, flags);
        dest.writeString(this.status);
    }

    public PublisherPaymentData() {
    }

    protected PublisherPaymentData(Parcel in) {
        this.date = in.readParcelable(PublisherPaymentDataDate.class.getClassLoader());
        // Each nested read uses the class loader of the class it expects, so the class name stored
        // by writeParcelable can be resolved.
        this.amount = in.readParcelable(PublisherPaymentDataAmount.class.getClassLoader());
        this.status = in.readString();
    }

    public static final Parcelable.Creator<PublisherPaymentData> CREATOR = new Parcelable.Creator<PublisherPaymentData>() {
        @Override
        public PublisherPaymentData createFromParcel(Parcel source) {
            return new PublisherPaymentData(source);
        }

        @Override
        public PublisherPaymentData[] newArray(int size) {
            return new PublisherPaymentData[size];
        }
    };
}
