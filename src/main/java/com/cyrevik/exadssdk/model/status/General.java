package com.cyrevik.exadssdk.model.status;

/**
 * Status of a role: a code (1 or more means active) and its description.
 */
public class General {

	private int status;
	private String description;

	public int getStatus() {
		return status;
	}

	public String getDescription() {
		return description;
	}
}
