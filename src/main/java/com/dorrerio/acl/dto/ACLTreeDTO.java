/*
 * Holds one tier node of the tree that a capability returns in its permissions;
 * ACLCapabilityHandlerTest reads only the label and the checked flag.
 */
package com.dorrerio.acl.dto;

/**
 * One node of the tier tree shown for a capability.
 */
public class ACLTreeDTO {

	private String label;
	private String type;
	/**
	 * True when the capability grants that tier: after a Tier right on T2 is saved, T2 is checked
	 * and T1 is not. In the handler test, a Custom capability leaves every node unchecked.
	 */
	private boolean checked;
	private boolean children;
	private boolean leafNode;

	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	public boolean isChildren() {
		return children;
	}
	public void setChildren(boolean children) {
		this.children = children;
	}
	public boolean isLeafNode() {
		return leafNode;
	}
	public void setLeafNode(boolean leafNode) {
		this.leafNode = leafNode;
	}

}
