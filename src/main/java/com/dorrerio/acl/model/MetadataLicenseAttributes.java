/*
 * Maps one named license metadata attribute, with its default value, type and description, to
 * metadata_license_attributes, linked many-to-one to a MetadataLicenseGroup through GROUP_ID.
 * Values come only from the four-argument constructor or from the persistence layer filling
 * fields. There are no setters, and the class itself never assigns the group link. Equality and
 * hashing follow the attribute name, which the table also keeps unique.
 */
package com.dorrerio.acl.model;

import com.dorrerio.acl.utils.Exclude;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "acl")
@Table(name = "metadata_license_attributes", uniqueConstraints = {
		@UniqueConstraint(columnNames = { "ATTRIBUTE_ID" }), @UniqueConstraint(columnNames = { "ATTRIBUTE_NAME" }) })
public class MetadataLicenseAttributes {

	// IDENTITY makes the database assign the id on insert, so a new object reads 0 here until it
	// has been saved.
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ATTRIBUTE_ID", unique = true, nullable = false)
	private int attributeId;

	// This side owns the GROUP_ID column behind the group's attribute set. Cascades cover persist,
	// merge and refresh but not remove, so deleting an attribute leaves its group in place.
	@JoinColumn(name = "GROUP_ID")
	@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "acl")
	@ManyToOne(cascade = {javax.persistence.CascadeType.PERSIST, javax.persistence.CascadeType.MERGE,
			javax.persistence.CascadeType.REFRESH })
	@Exclude
	private MetadataLicenseGroup metadataLicenseGroup;

	@Column(name = "ATTRIBUTE_NAME", unique = true, nullable = false, length = 100)
	private String attributeName;

	@Column(name = "DEFAULT_VALUE")
	private String defaultValue;

	@Column(name = "ATTRIBUTE_TYPE")
	private String attributeType;

	@Column(name = "ATTRIBUTE_DESCRIPTION")
	private String attributeDescription = "";

	public MetadataLicenseAttributes() {

	}

	// Leaves the group null, and the description argument replaces the empty-string default, so
	// passing null stores null.
	public MetadataLicenseAttributes(String attributeName, String defaultValue, String attributeType,
			String attributeDescription) {
		super();
		this.attributeDescription = attributeDescription;
		this.attributeName = attributeName;
		this.attributeType = attributeType;
		this.defaultValue = defaultValue;
	}

	public int getAttributeId() {
		return attributeId;
	}

	public String getAttributeName() {
		return attributeName;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public MetadataLicenseGroup getMetadataLicenseGroup() {
		return metadataLicenseGroup;
	}

	public String getAttributeType() {
		return attributeType;
	}

	public String getAttributeDescription() {
		return attributeDescription;
	}

	// Hashes only the name: 31 * 1 + name.hashCode(), or 31 when the name is null.
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((attributeName == null) ? 0 : attributeName.hashCode());
		return result;
	}

	// Name-only equality matches the unique ATTRIBUTE_NAME constraint: two objects that would
	// clash in the table are equal here.
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MetadataLicenseAttributes other = (MetadataLicenseAttributes) obj;
		if (attributeName == null) {
			if (other.attributeName != null)
				return false;
		} else if (!attributeName.equals(other.attributeName))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "MetadataLicenseAttributes [attributeId=" + attributeId + ", attributeName=" + attributeName
				+ ", defaultValue=" + defaultValue + ", attributeType=" + attributeType + ", attributeDescription="
				+ attributeDescription + "]";
	}

}
