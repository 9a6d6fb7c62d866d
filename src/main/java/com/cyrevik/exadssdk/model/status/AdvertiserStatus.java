/*
 * Holds two string values, daily_budget and balance_alert, on top of what General holds, with
 * plain getters and setters and no validation.
 */
package com.cyrevik.exadssdk.model.status;

public class AdvertiserStatus extends General{

	public String getDaily_budget() {
		return daily_budget;
	}
	public void setDaily_budget(String daily_budget) {
		this.daily_budget = daily_budget;
	}
	private String daily_budget;
	
	public String getBalance_alert() {
		return balance_alert;
	}
	public void setBalance_alert(String balance_alert) {
		this.balance_alert = balance_alert;
	}
	private String balance_alert;

}
