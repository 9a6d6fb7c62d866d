/*
 * Four monetary values for a publisher payment: net, referral, vat and total. They are independent
 * fields; the class never computes total from the others, so total is whatever was set or parsed.
 * Parcelling writes four doubles in the order net, referral, vat, total, and the Parcel
 * constructor reads them in that order.
 */
package com.cyrevik.exadssdk.model.payment;

import android.os.Parcel;
import android.os.Parcelable;

public class PublisherPaymentDataAmount implements Parcelable {
    private double net;
    private double referral;
    private double vat;
    private double total;

    public double getNet() {
        return net;
    }

    public void setNet(double net) {
        this.net = net;
    }

    public double getReferral() {
        return referral;
    }

    public void setReferral(double referral) {
        this.referral = referral;
    }

    public double getVat() {
        return vat;
    }

    public void setVat(double vat) {
        this.vat = vat;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All four values are doubles, so the parcel holds nothing that would catch a reorder.
        // Swapping vat and total here alone would silently restore a total of 20.0 as vat and a
        // vat of 4.0 as total.
        dest.writeDouble(this.net);
        dest.writeDouble(this.referral);
        dest.writeDouble(this.vat);
        dest.writeDouble(this.total);
    }

    public PublisherPaymentDataAmount() {
    }

    protected PublisherPaymentDataAmount(Parcel in) {
        this.net = in.readDouble();
        this.referral = in.readDouble();
        this.vat = in.readDouble();
        this.total = in.readDouble();
    }

    public static final Parcelable.Creator<PublisherPaymentDataAmount> CREATOR = new Parcelable.Creator<PublisherPaymentDataAmount>() {
        @Override
        public PublisherPaymentDataAmount createFromParcel(Parcel source) {
            return new PublisherPaymentDataAmount(source);
        }

        @Override
        public PublisherPaymentDataAmount[] newArray(int size) {
            return new PublisherPaymentDataAmount[size];
        }
    };
}
