/*
 * Groups six lists of ACLUserGroupInfo entries, for users, groups, capabilities, projects,
 * accounts and project clusters, as a plain bean; each list is null until set, and the accessors
 * hand over the same list reference rather than a copy.
 */
package com.dorrerio.acl.dto;

import java.util.ArrayList;

public class ACLUserGroupMap {
	
	/**
	 * Package-private fields, so code in com.dorrerio.acl.dto can bypass the setters.
	 */
	ArrayList<ACLUserGroupInfo> user;
	ArrayList<ACLUserGroupInfo> group;
	ArrayList<ACLUserGroupInfo> capability;
	ArrayList<ACLUserGroupInfo> project;
	ArrayList<ACLUserGroupInfo> account;
	ArrayList<ACLUserGroupInfo> projectCluster;
	
	
	/**
	 * A caller that changes the returned list changes this object's list too, since no copy is
	 * made; the same holds for each getter here.
	 */
	public ArrayList<ACLUserGroupInfo> getUser() {
		return user;
	}
	public void setUser(ArrayList<ACLUserGroupInfo> user) {
		this.user = user;
	}
	public ArrayList<ACLUserGroupInfo> getGroup() {
		return group;
	}
	public void setGroup(ArrayList<ACLUserGroupInfo> group) {
		this.group = group;
	}
	public ArrayList<ACLUserGroupInfo> getCapability() {
		return capability;
	}
	public void setCapability(ArrayList<ACLUserGroupInfo> capability) {
		this.capability = capability;
	}
	public ArrayList<ACLUserGroupInfo> getProject() {
		return project;
	}
	public void setProject(ArrayList<ACLUserGroupInfo> project) {
		this.project = project;
	}
	public ArrayList<ACLUserGroupInfo> getProjectCluster() {
		return projectCluster;
	}
	public void setProjectCluster(ArrayList<ACLUserGroupInfo> projectCluster) {
		this.projectCluster = projectCluster;
	}
	public ArrayList<ACLUserGroupInfo> getAccount() {
		return account;
	}
	public void setAccount(ArrayList<ACLUserGroupInfo> account) {
		this.account = account;
	}
	
	
	

}
