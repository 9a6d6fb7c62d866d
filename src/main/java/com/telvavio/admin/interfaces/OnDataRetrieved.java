/*
 * Callback that hands a PublisherPaymentAccount object to its implementer.
 */
package com.telvavio.admin.interfaces;

import com.cyrevik.exadssdk.model.payment.PublisherPaymentAccount;

public interface OnDataRetrieved {
    void onPublisherPaymentAccountDataRetrieved(PublisherPaymentAccount publisherPaymentAccount);
}
