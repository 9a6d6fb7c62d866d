/*
 * Publisher account summary that Gson fills from JSON and that is passed between components as a
 * Parcelable. The @SerializedName annotations bind snake_case JSON keys to camelCase fields, so
 * "next_amount_due" lands in nextAmountDue. The Java names can be renamed freely, but the
 * annotation strings must match the JSON. writeToParcel and the Parcel constructor must keep the
 * same seven-field order: four strings, a float, then two nested Parcelables.
 */
package com.cyrevik.exadssdk.model.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PublisherPaymentAccount implements Parcelable {

    @SerializedName("account_status")
    private String accountStatus;
    @SerializedName("payment_terms")
    private String paymentTerms;
    /**
     * Amounts due are held as strings and the minimum payout as a float. The parcel code uses
     * writeString and writeFloat to match, so a type change must be made in both methods.
     */
    @SerializedName("next_amount_due")
    private String nextAmountDue;
    @SerializedName("total_amount_due")
    private String totalAmountDue;
    @SerializedName("minimum_payout")
    private float minimumPayout;
    /**
     * Date and period are nested JSON objects parsed into DatePayment and
     * PublisherPaymentDataDate; the period holds its own from and to DatePayment values.
     */
    @SerializedName("next_payment_date")
    private DatePayment nextPaymentDate;
    @SerializedName("next_payment_period")
    private PublisherPaymentDataDate nextPaymentPeriod;

    public String getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    public String getPaymentTerms() {
        return paymentTerms;
    }

    public void setPaymentTerms(String paymentTerms) {
        this.paymentTerms = paymentTerms;
    }

    public String getNextAmountDue() {
        return nextAmountDue;
    }

    public void setNextAmountDue(String nextAmountDue) {
        this.nextAmountDue = nextAmountDue;
    }

    public String getTotalAmountDue() {
        return totalAmountDue;
    }

    public void setTotalAmountDue(String totalAmountDue) {
        this.totalAmountDue = totalAmountDue;
    }

    public float getMinimumPayout() {
        return minimumPayout;
    }

    public void setMinimumPayout(float minimumPayout) {
        this.minimumPayout = minimumPayout;
    }

    public DatePayment getNextPaymentDate() {
        return nextPaymentDate;
    }

    public void setNextPaymentDate(DatePayment nextPaymentDate) {
        this.nextPaymentDate = nextPaymentDate;
    }

    public PublisherPaymentDataDate getNextPaymentPeriod() {
        return nextPaymentPeriod;
    }

    public void setNextPaymentPeriod(PublisherPaymentDataDate nextPaymentPeriod) {
        this.nextPaymentPeriod = nextPaymentPeriod;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.accountStatus);
        dest.writeString(this.paymentTerms);
        dest.writeString(this.nextAmountDue);
        dest.writeString(this.totalAmountDue);
        dest.writeFloat(this.minimumPayout);
        // writeParcelable accepts null, and readParcelable then returns null, so a missing date or
        // period survives the round trip as null.
        dest.writeParcelable(this.nextPaymentDate, flags);
        dest.writeParcelable(this.nextPaymentPeriod, flags);
    }

    public PublisherPaymentAccount() {
    }

    protected PublisherPaymentAccount(Parcel in) {
        this.accountStatus = in.readString();
        this.paymentTerms = in.readString();
        this.nextAmountDue = in.readString();
        this.totalAmountDue = in.readString();
        this.minimumPayout = in.readFloat();
        // Each nested read passes the class loader of its expected type, so readParcelable can
        // resolve the class name that writeParcelable stored.
        this.nextPaymentDate = in.readParcelable(DatePayment.class.getClassLoader());
        this.nextPaymentPeriod = in.readParcelable(PublisherPaymentDataDate.class.getClassLoader());
    }

    public static final Parcelable.Creator<PublisherPaymentAccount> CREATOR = new Parcelable.Creator<PublisherPaymentAccount>() {
        @Override
        public PublisherPaymentAccount createFromParcel(Parcel source) {
            return new PublisherPaymentAccount(source);
        }

        @Override
        public PublisherPaymentAccount[] newArray(int size) {
            return new PublisherPaymentAccount[size];
        }
    };
}
