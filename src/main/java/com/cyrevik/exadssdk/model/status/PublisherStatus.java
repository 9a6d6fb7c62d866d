package com.cyrevik.exadssdk.model.status;

/**
 * The publisher role's status: only what General holds.
 */
public class PublisherStatus extends General {

}
