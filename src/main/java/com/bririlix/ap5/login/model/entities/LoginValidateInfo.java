/*
 * Holds the fields of a login validation request plus an optional Device, kept as one process-wide
 * instance. Only the first getInstance call's arguments build it, so later changes go through the
 * setters. toString prints every field and appends the device when one is set.
 */
package com.bririlix.ap5.login.model.entities;

public class LoginValidateInfo {
	private String ApiID;
	private String CheckMode;
	private String DomainName;
	private String UserName;
	private String Password;
	private Device Device;
	/**
	 * Null until the first getInstance call, then shared by all callers.
	 */
	private static LoginValidateInfo mLoginValidateInfo = null;

	/**
	 * Private, so getInstance is the only way to create an instance.
	 */
	private LoginValidateInfo(String apiID, String checkMode,
			String domainName, String userName, String password) {
		this.ApiID = apiID;
		this.CheckMode = checkMode;
		this.DomainName = domainName;
		this.UserName = userName;
		this.Password = password;

	}

	public static LoginValidateInfo getInstance(String apiID, String checkMode,
			String domainName, String userName, String password) {
		// Later calls ignore their arguments. For example, getInstance("a", ...) followed by
		// getInstance("b", ...) returns one object whose ApiID is still "a".
		if (mLoginValidateInfo == null) {
			mLoginValidateInfo = new LoginValidateInfo(apiID, checkMode,
					domainName, userName, password);
		}
		return mLoginValidateInfo;
	}

	public String getApiID() {
		return ApiID;
	}

	public String getCheckMode() {
		return CheckMode;
	}

	public Device getDevice() {
		return Device;
	}

	public String getDomainName() {
		return DomainName;
	}

	public String getPassword() {
		return Password;
	}

	public String getUserName() {
		return UserName;
	}

	public void setApiID(String apiID) {
		this.ApiID = apiID;
	}

	public void setCheckMode(String checkMode) {
		this.CheckMode = checkMode;
	}

	public void setDevice(Device device) {
		this.Device = device;
	}

	public void setDomainName(String domainName) {
		this.DomainName = domainName;
	}

	public void setPassword(String password) {
		this.Password = password;
	}

	public void setUserName(String userName) {
		this.UserName = userName;
	}

	@Override
	public String toString() {
		// %n is the platform line separator, and null fields print as "null".
		String content = String.format(
				"ApiID:%s %n CheckMode:%s %n DomainName:%s %n UserName:%s %n Password:%s %n ",
				this.getApiID(), this.getCheckMode(), this.getDomainName(),
				this.getUserName(), this.getPassword());
		// The device text is added only when a device is set, joined with "\n".
		if (this.Device != null) {
			content += "\n" + this.Device.toString();
		}
		return content;
	}
}
