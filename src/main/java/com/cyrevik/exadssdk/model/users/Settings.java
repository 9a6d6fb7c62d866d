/*
 * Wraps a single AdvertiserStatus reference behind a getter and setter; it stays null until
 * setAdvertiser is called.
 */
package com.cyrevik.exadssdk.model.users;

import com.cyrevik.exadssdk.model.status.AdvertiserStatus;

public class Settings {
	
	public AdvertiserStatus getAdvertiser() {
		return advertiser;
	}
	public void setAdvertiser(AdvertiserStatus advertiser) {
		this.advertiser = advertiser;
	}
	private AdvertiserStatus advertiser;

}
