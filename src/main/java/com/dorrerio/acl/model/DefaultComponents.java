/*
 * Maps a named component in Default_Components and the list of default features linked to it
 * through the component_feature join table, CID to FID. Mapping annotations sit on getters, so the
 * persistence layer reads and writes through getters and setters rather than fields.
 */
package com.dorrerio.acl.model;

import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "acl")
@Table(name = "Default_Components")
public class DefaultComponents {

	private List<DefaultFeatures> defaultFeatures = null;
	private int id;
	private String componentName;

	/**
	 * A one-way one-to-many through a join table. Cascade ALL saves and deletes the linked
	 * features with the component, and SUBSELECT loads the lists of all components fetched
	 * together in one extra query.
	 */
	@OneToMany(cascade = CascadeType.ALL)
	@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "acl")
	@org.hibernate.annotations.Fetch(org.hibernate.annotations.FetchMode.SUBSELECT)
	@JoinTable(name = "component_feature", joinColumns = @JoinColumn(name = "CID"), inverseJoinColumns = @JoinColumn(name = "FID"))
	public List<DefaultFeatures> getDefaultFeatures() {
		return defaultFeatures;
	}

	public void setDefaultFeatures(List<DefaultFeatures> defaultFeatures) {
		this.defaultFeatures = defaultFeatures;
	}

	public String getComponentName() {
		return componentName;
	}

	public void setComponentName(String componentName) {
		this.componentName = componentName;
	}

	@Id
	@GeneratedValue
	@Column(name = "CID")
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public String toString() {
		return "DefaultComponents [defaultFeatures=" + defaultFeatures + ", id=" + id + ", componentName="
				+ componentName + "]";
	}

}
