/*
 * Holds the same six kinds of ACLUserGroupInfo lists as ACLUserGroupMap, here in private fields
 * reachable only through the accessors; every list starts null and is stored and returned by
 * reference.
 */
package com.dorrerio.acl.dto;

import java.util.ArrayList;

public class ACLUserGroupMapContainer {
	
	/** A list for User.*/
	private ArrayList<ACLUserGroupInfo> userList= null;
	/** A list for Group.*/
	private ArrayList<ACLUserGroupInfo> groupList = null;
	/** A list for Capability.*/
	private ArrayList<ACLUserGroupInfo> capabilityList = null;
	/** A list for Project.*/
	private ArrayList<ACLUserGroupInfo> projectList = null;
	/** A list for ProjectCluster.*/
	private ArrayList<ACLUserGroupInfo> projectClusterList = null;
	/** A list for Account.*/
	private ArrayList<ACLUserGroupInfo> account = null;
	
	
	
	/**
	 * Returns null until setUserList is called, so iterate only after a null check.
	 */
	public ArrayList<ACLUserGroupInfo> getUserList() {
		return userList;
	}
	/**
	 * Replaces the list reference; passing null puts the field back to its initial state.
	 */
	public void setUserList(ArrayList<ACLUserGroupInfo> userList) {
		this.userList = userList;
	}
	public ArrayList<ACLUserGroupInfo> getGroupList() {
		return groupList;
	}
	public void setGroupList(ArrayList<ACLUserGroupInfo> groupList) {
		this.groupList = groupList;
	}
	public ArrayList<ACLUserGroupInfo> getCapabilityList() {
		return capabilityList;
	}
	public void setCapabilityList(ArrayList<ACLUserGroupInfo> capabilityList) {
		this.capabilityList = capabilityList;
	}
	public ArrayList<ACLUserGroupInfo> getProjectList() {
		return projectList;
	}
	public void setProjectList(ArrayList<ACLUserGroupInfo> projectList) {
		this.projectList = projectList;
	}
	public ArrayList<ACLUserGroupInfo> getProjectClusterList() {
		return projectClusterList;
	}
	public void setProjectClusterList(ArrayList<ACLUserGroupInfo> projectClusterList) {
		this.projectClusterList = projectClusterList;
	}
	/**
	 * Unlike the other lists, the account list has no List suffix, so its accessors are getAccount
	 * and setAccount, matching ACLUserGroupMap.
	 */
	public ArrayList<ACLUserGroupInfo> getAccount() {
		return account;
	}
	public void setAccount(ArrayList<ACLUserGroupInfo> account) {
		this.account = account;
	}
	
	
	
  
    
}
