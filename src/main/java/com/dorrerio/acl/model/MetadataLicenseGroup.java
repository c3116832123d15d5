/*
 * Maps a named group of license metadata attributes to metadata_license_group, with the group's
 * attributes loaded eagerly through their GROUP_ID link. Objects come from the
 * name-and-description constructor or from loading. There are no setters, and with no equals or
 * hashCode override, two group objects are equal only when they are the same instance.
 */
package com.dorrerio.acl.model;

import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "acl")
@Table(name = "metadata_license_group", uniqueConstraints = { @UniqueConstraint(columnNames = { "GROUP_ID" }),
		@UniqueConstraint(columnNames = { "GROUP_NAME" }) })
public class MetadataLicenseGroup {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "GROUP_ID", unique = true, nullable = false)
	private Integer groupId;

	@Column(name = "GROUP_NAME", unique = true, nullable = false, length = 100)
	private String groupName;

	@Column(name = "GROUP_DESCRIPTION")
	private String groupDescription = "";

	// Owned by MetadataLicenseAttributes.metadataLicenseGroup, so adding to this set alone writes
	// no GROUP_ID. Persist, merge and refresh cascade to the attributes; removal does not.
	@org.hibernate.annotations.Fetch(org.hibernate.annotations.FetchMode.SUBSELECT)
	@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "acl")
	@OneToMany(mappedBy = "metadataLicenseGroup", cascade = {
			javax.persistence.CascadeType.PERSIST, javax.persistence.CascadeType.MERGE,
			javax.persistence.CascadeType.REFRESH }, fetch = FetchType.EAGER)
	private Set<MetadataLicenseAttributes> metadataLicenseAttributes;

	public MetadataLicenseGroup() {

	}

	public MetadataLicenseGroup(String groupName, String groupDescription) {
		super();
		this.groupDescription = groupDescription;
		this.groupName = groupName;
	}

	public Set<MetadataLicenseAttributes> getMetadataLicenseAttributes() {
		return metadataLicenseAttributes;
	}

	// Unboxes the Integer id, so it needs the id that insert assigns before it is called.
	public int getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getGroupDescription() {
		return groupDescription;
	}

	// Prints the attribute set too; the attributes' toString leaves out the group, so the output
	// does not loop back here.
	@Override
	public String toString() {
		return "MetadataLicenseGroup [groupId=" + groupId + ", groupName=" + groupName + ", groupDescription="
				+ groupDescription + ", metadataLicenseAttributes=" + metadataLicenseAttributes + "]";
	}

}
