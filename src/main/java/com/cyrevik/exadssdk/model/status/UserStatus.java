/*
 * Groups one PublisherStatus and one AdvertiserStatus, each null until its setter is called, and
 * exposes them through plain getters and setters.
 */
package com.cyrevik.exadssdk.model.status;

/*User model*/
public class UserStatus {

	private PublisherStatus publisher;
    public PublisherStatus getPublisher() {
		return publisher;
	}
	public void setPublisher(PublisherStatus publisher) {
		this.publisher = publisher;
	}
	
    public AdvertiserStatus getAdvertiser() {
		return advertiser;
	}
	public void setAdvertiser(AdvertiserStatus advertiser) {
		this.advertiser = advertiser;
	}
	private AdvertiserStatus advertiser;
}
