/*
 * One payment record with ids, amounts, currencies, an invoice type, a DatePayment and a
 * PaymentStatus. It implements Parcelable so it can travel in a Bundle or Intent. writeToParcel
 * and the protected Parcel constructor are a pair: they must list the eleven fields in exactly the
 * same order and with matching types, since a Parcel carries no field names. CREATOR is what
 * Android calls to rebuild instances.
 */
package com.cyrevik.exadssdk.model.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyrevik.exadssdk.model.status.PaymentStatus;

public class AdvertiserPaymentData implements Parcelable {
    private int id;
    private int userid;
    private double amount;
    private DatePayment date_payment;
    private PaymentStatus status;
    /**
     * provider and invoice_seq are doubles, and the parcel code uses writeDouble and readDouble
     * for them, so a type change has to be made in both methods.
     */
    private double provider;
    private double invoice_seq;
    private String currency;
    private double amount_converted;
    private String currency_user;
    private String invoice_type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public DatePayment getDate_payment() {
        return date_payment;
    }

    public void setDate_payment(DatePayment date_payment) {
        this.date_payment = date_payment;
    }

    public PaymentStatus getStatus() {
        return status;
    }

    public void setStatus(PaymentStatus status) {
        this.status = status;
    }

    public double getProvider() {
        return provider;
    }

    public void setProvider(double provider) {
        this.provider = provider;
    }

    public double getInvoice_seq() {
        return invoice_seq;
    }

    public void setInvoice_seq(double invoice_seq) {
        this.invoice_seq = invoice_seq;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public double getAmount_converted() {
        return amount_converted;
    }

    public void setAmount_converted(double amount_converted) {
        this.amount_converted = amount_converted;
    }

    public String getCurrency_user() {
        return currency_user;
    }

    public void setCurrency_user(String currency_user) {
        this.currency_user = currency_user;
    }

    public String getInvoice_type() {
        return invoice_type;
    }

    public void setInvoice_type(String invoice_type) {
        this.invoice_type = invoice_type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.userid);
        dest.writeDouble(this.amount);
        // writeParcelable records the nested object's class name before its data, so DatePayment
        // and PaymentStatus must themselves be Parcelable with a CREATOR.
        dest.writeParcelable(this.date_payment, flags);
        dest.writeParcelable(this.status, flags);
        dest.writeDouble(this.provider);
        dest.writeDouble(this.invoice_seq);
        dest.writeString(this.currency);
        dest.writeDouble(this.amount_converted);
        dest.writeString(this.currency_user);
        dest.writeString(this.invoice_type);
    }

    public AdvertiserPaymentData() {
    }

    protected AdvertiserPaymentData(Parcel in) {
        // Reads mirror the writes one for one. If currency were read before invoice_seq, the
        // string read would consume the bytes of a double, and every later field would come back
        // shifted.
        this.id = in.readInt();
        this.userid = in.readInt();
        this.amount = in.readDouble();
        // readParcelable uses the given class loader to find the class named in the parcel, so
        // each read passes the loader of the type it expects.
        this.date_payment = in.readParcelable(DatePayment.class.getClassLoader());
        this.status = in.readParcelable(PaymentStatus.class.getClassLoader());
        this.provider = in.readDouble();
        this.invoice_seq = in.readDouble();
        this.currency = in.readString();
        this.amount_converted = in.readDouble();
        this.currency_user = in.readString();
        this.invoice_type = in.readString();
    }

    public static final Parcelable.Creator<AdvertiserPaymentData> CREATOR = new Parcelable.Creator<AdvertiserPaymentData>() {
        @Override
        public AdvertiserPaymentData createFromParcel(Parcel source) {
            return new AdvertiserPaymentData(source);
        }

        @Override
        public AdvertiserPaymentData[] newArray(int size) {
            // Lets the framework allocate a typed array when it unparcels arrays of this class.
            return new AdvertiserPaymentData[size];
        }
    };
}
