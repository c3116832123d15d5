/*
 * Carries a user, group, capability reference or project cluster between the UI and the handlers.
 * Which fields are read depends on that kind. A group nests the capabilities and users it holds in
 * mapping, each as another instance of this class.
 */
package com.dorrerio.acl.dto;

/**
 * One user, group, capability or project cluster as the UI sees it; which fields are filled
 * depends on the kind.
 */
public class ACLUserGroupInfo {

	/**
	 * On a user or group, 0 marks a new one to create; a capability inside a group's mapping is
	 * referred to by this id alone.
	 */
	private int id;
	private String name;
	private String description;
	/**
	 * "native" for the users that the fixtures and the example create.
	 */
	private String type;
	/**
	 * Filled only for a group, with the capability and user lists it holds.
	 */
	private ACLUserGroupMap mapping;
	private int clusterId;
	private String uiExternalDomain;
	private String externalDomain;
	private String uiPort;
	/**
	 * 1 for a master cluster and 0 for another node, as the fixtures set on ProjectCluster.
	 */
	private int isMaster;
	/**
	 * Boxed, so unlike the int fields it is null when never set.
	 */
	private Integer numberOfNodes;
	private int activeFlag;
	private boolean defaultUser;
	private String dn;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public ACLUserGroupMap getMapping() {
		return mapping;
	}
	public void setMapping(ACLUserGroupMap mapping) {
		this.mapping = mapping;
	}
	public int getClusterId() {
		return clusterId;
	}
	public void setClusterId(int clusterId) {
		this.clusterId = clusterId;
	}
	public String getUiExternalDomain() {
		return uiExternalDomain;
	}
	public void setUiExternalDomain(String uiExternalDomain) {
		this.uiExternalDomain = uiExternalDomain;
	}
	public String getExternalDomain() {
		return externalDomain;
	}
	public void setExternalDomain(String externalDomain) {
		this.externalDomain = externalDomain;
	}
	public String getUiPort() {
		return uiPort;
	}
	public void setUiPort(String uiPort) {
		this.uiPort = uiPort;
	}
	public int getIsMaster() {
		return isMaster;
	}
	public void setIsMaster(int isMaster) {
		this.isMaster = isMaster;
	}
	public Integer getNumberOfNodes() {
		return numberOfNodes;
	}
	public void setNumberOfNodes(Integer numberOfNodes) {
		this.numberOfNodes = numberOfNodes;
	}
	public int getActiveFlag() {
		return activeFlag;
	}
	public void setActiveFlag(int activeFlag) {
		this.activeFlag = activeFlag;
	}
	public boolean isDefaultUser() {
		return defaultUser;
	}
	public void setDefaultUser(boolean defaultUser) {
		this.defaultUser = defaultUser;
	}
	public String getDn() {
		return dn;
	}
	public void setDn(String dn) {
		this.dn = dn;
	}

}
