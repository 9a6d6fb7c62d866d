package com.cyrevik.exadssdk.model.referralprogram;

/**
 * Declares no fields or methods: nothing reads it.
 */
public class ReferralStatistics {
}
