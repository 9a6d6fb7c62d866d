/*
 * Wraps a data array whose elements are themselves AdvertiserPayments, with a plain getter and
 * setter.
 */
package com.cyrevik.exadssdk.model.payment;

public class AdvertiserPayments {
    private AdvertiserPayments[] data;

    public AdvertiserPayments[] getData() {
        return data;
    }

    public void setData(AdvertiserPayments[] data) {
        this.data = data;
    }
}
