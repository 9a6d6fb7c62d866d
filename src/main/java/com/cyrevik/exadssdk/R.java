package com.cyrevik.exadssdk;

public final class R {
}
