/*
 * Holds one row of permission data as mutable bean state: a source string, a permission string, a
 * capability permission string, and five pairs of string lists, each pair keeping a full list
 * beside a selected list for tiers, projects, sub-projects, components and features. Every
 * accessor stores or returns the list reference itself, so a caller that edits a list it got or
 * passed in changes this object too.
 */
package com.dorrerio.acl.dto;

import java.util.ArrayList;

/**
 * All ten lists start as null, so readers must check for null before iterating; nothing here ties
 * a selected list to its full list or checks that its entries appear there.
 */
public class ACLCustomPermissions {
	
	
	/** Source. */
	private String source;
	/** Tier List. */
	private ArrayList<String> tierList = null;
	/** Selected Tier List.*/
	private ArrayList<String> selectedTierList = null;
	/** Project List.*/
	private ArrayList<String> projectList = null;
	/** Selected Project List. */
	private ArrayList<String> selectedProjectList = null;
	/** Sub-Project List.*/
	private ArrayList<String> subProjList = null;
	/** Selected Sub-Project List.*/
	private ArrayList<String> selectedSubProjList = null;
	/** Component List. */
	private ArrayList<String> componentList = null;
	/** Selected Component List. */
	private ArrayList<String> selectedComponentList = null;
	/** Feature List. */
	private ArrayList<String> featureList = null;
	/** Selected Feature List. */
	private ArrayList<String> selectedFeatureList = null;
	/**Permission.*/
	private String permission;
	/** Capability Permission for Saas.*/
	private String capabilityPermissionForSAAS;
	
	
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	/**
	 * Returns the stored reference, not a copy, and null until setTierList is called.
	 */
	public ArrayList<String> getTierList() {
		return tierList;
	}
	/**
	 * Stores the caller's list as it is, so later changes the caller makes to that list show up
	 * here.
	 */
	public void setTierList(ArrayList<String> tierList) {
		this.tierList = tierList;
	}
	public ArrayList<String> getSelectedTierList() {
		return selectedTierList;
	}
	public void setSelectedTierList(ArrayList<String> selectedTierList) {
		this.selectedTierList = selectedTierList;
	}
	public ArrayList<String> getProjectList() {
		return projectList;
	}
	public void setProjectList(ArrayList<String> projectList) {
		this.projectList = projectList;
	}
	public ArrayList<String> getSelectedProjectList() {
		return selectedProjectList;
	}
	public void setSelectedProjectList(ArrayList<String> selectedProjectList) {
		this.selectedProjectList = selectedProjectList;
	}
	public ArrayList<String> getSubProjList() {
		return subProjList;
	}
	public void setSubProjList(ArrayList<String> subProjList) {
		this.subProjList = subProjList;
	}
	public ArrayList<String> getSelectedSubProjList() {
		return selectedSubProjList;
	}
	public void setSelectedSubProjList(ArrayList<String> selectedSubProjList) {
		this.selectedSubProjList = selectedSubProjList;
	}
	public ArrayList<String> getComponentList() {
		return componentList;
	}
	public void setComponentList(ArrayList<String> componentList) {
		this.componentList = componentList;
	}
	public ArrayList<String> getSelectedComponentList() {
		return selectedComponentList;
	}
	public void setSelectedComponentList(ArrayList<String> selectedComponentList) {
		this.selectedComponentList = selectedComponentList;
	}
	public ArrayList<String> getFeatureList() {
		return featureList;
	}
	public void setFeatureList(ArrayList<String> featureList) {
		this.featureList = featureList;
	}
	public ArrayList<String> getSelectedFeatureList() {
		return selectedFeatureList;
	}
	public void setSelectedFeatureList(ArrayList<String> selectedFeatureList) {
		this.selectedFeatureList = selectedFeatureList;
	}
	/**
	 * The permission is a free-form string with no validation and is null until set.
	 */
	public String getPermission() {
		return permission;
	}
	public void setPermission(String permission) {
		this.permission = permission;
	}
	
	
	/**
	 * Set independently of the permission string; nothing keeps the two consistent.
	 */
	public String getCapabilityPermissionForSAAS() {
		return capabilityPermissionForSAAS;
	}
	public void setCapabilityPermissionForSAAS(String capabilityPermissionForSAAS) {
		this.capabilityPermissionForSAAS = capabilityPermissionForSAAS;
	}
	
	
	
	
	
	
	
	
	
	
	
}
