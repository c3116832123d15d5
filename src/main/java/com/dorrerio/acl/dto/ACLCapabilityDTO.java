/*
 * Carries one capability between the UI and ACLCapabilityHandler: saveCapability reads a list of
 * it, and getAllCapabilities returns a list of it as the status data.
 */
package com.dorrerio.acl.dto;

/**
 * A capability as the UI sends and receives it; permissions is null until set.
 */
public class ACLCapabilityDTO {

	/**
	 * 0 marks a new capability on save; a nonzero id makes saveCapability update the capability
	 * with that id.
	 */
	private int capabilityID;
	private String capabilityName;
	private String capabilityDesc;
	private String capabilityType;
	/**
	 * Per ACLCapabilityHandlerTest, one capability with null permissions makes a whole
	 * saveCapability batch fail with status 115.
	 */
	private ACLPermissionsDTO permissions;

	public int getCapabilityID() {
		return capabilityID;
	}
	public void setCapabilityID(int capabilityID) {
		this.capabilityID = capabilityID;
	}
	public String getCapabilityName() {
		return capabilityName;
	}
	public void setCapabilityName(String capabilityName) {
		this.capabilityName = capabilityName;
	}
	public String getCapabilityDesc() {
		return capabilityDesc;
	}
	public void setCapabilityDesc(String capabilityDesc) {
		this.capabilityDesc = capabilityDesc;
	}
	public String getCapabilityType() {
		return capabilityType;
	}
	public void setCapabilityType(String capabilityType) {
		this.capabilityType = capabilityType;
	}
	public ACLPermissionsDTO getPermissions() {
		return permissions;
	}
	public void setPermissions(ACLPermissionsDTO permissions) {
		this.permissions = permissions;
	}

}
