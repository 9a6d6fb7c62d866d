package com.cyrevik.exadssdk.model.thirdparty;

/**
 * Reply of the PayPal payment limit check. Nothing reads it, so it keeps no field.
 */
public class PayPalStatus {
}
