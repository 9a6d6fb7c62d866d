/*
 * Declares an empty type in the referral program package, with no fields or methods.
 */
package com.cyrevik.exadssdk.model.referralprogram;

public class Referral {
}
