package com.cyrevik.exadssdk.model.metadata;

/**
 * Request metadata. No call delivers it and nothing reads it, so it keeps no field.
 */
public class Metadata {
}
