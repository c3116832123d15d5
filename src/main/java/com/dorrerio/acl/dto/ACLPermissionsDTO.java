/*
 * Bundles a permission type string with three lists: tree entries, access-rights rows and
 * custom-permission rows; none has an initializer, so each is null until its setter is called.
 */
package com.dorrerio.acl.dto;

import com.dorrerio.acl.model.ACLAccessRights;

import java.util.ArrayList;

public class ACLPermissionsDTO{

	/**
	 * With no access modifier this field is package-private, so other classes in
	 * com.dorrerio.acl.dto can read or write it without the accessors.
	 */
	String permissionType;
	private ArrayList<ACLTreeDTO> resTreeData;
	private ArrayList<ACLAccessRights> reqTableData;
	private ArrayList<ACLCustomPermissions> resTableData;
	
	
	public ArrayList<ACLCustomPermissions> getResTableData() {
		return resTableData;
	}
	public void setResTableData(ArrayList<ACLCustomPermissions> resTableData) {
		this.resTableData = resTableData;
	}
	
	public String getPermissionType() {
		return permissionType;
	}
	public void setPermissionType(String permissionType) {
		this.permissionType = permissionType;
	}
	public ArrayList<ACLTreeDTO> getResTreeData() {
		return resTreeData;
	}
	public void setResTreeData(ArrayList<ACLTreeDTO> resTreeData) {
		this.resTreeData = resTreeData;
	}
	public ArrayList<ACLAccessRights> getReqTableData() {
		return reqTableData;
	}
	public void setReqTableData(ArrayList<ACLAccessRights> reqTableData) {
		this.reqTableData = reqTableData;
	}
	
	
	
}
