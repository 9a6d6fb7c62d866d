package com.cyrevik.exadssdk.model.users;

import com.cyrevik.exadssdk.model.status.UserStatus;

/**
 * The logged-in user. balance is text in currency units (not cents).
 */
public class AdvertiserUsers {

	private int id;
	private String username;
	private String currency;
	private String balance;
	private Company company;
	private UserStatus status;

	public int getId() {
		return id;
	}

	public String getUsername() {
		return username;
	}

	public String getCurrency() {
		return currency;
	}

	public String getBalance() {
		return balance;
	}

	public Company getCompany() {
		return company;
	}

	public UserStatus getStatus() {
		return status;
	}

	/**
	 * apply_vat is 1 when VAT applies to the user, else 0.
	 */
	public static class Company {

		private int apply_vat;

		public int getApply_vat() {
			return apply_vat;
		}
	}
}
