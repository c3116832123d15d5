package com.dorrerio.acl.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * A feature of a default component, reached through the component_feature join table (FID).
 * Annotations sit on the getters, as in DefaultComponents.
 */
@Entity
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "acl")
@Table(name = "Default_Features")
public class DefaultFeatures {

	private int id;
	private String featureName;

	@Id
	@GeneratedValue
	@Column(name = "FID")
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Column(name = "FEATURE_NAME")
	public String getFeatureName() {
		return featureName;
	}

	public void setFeatureName(String featureName) {
		this.featureName = featureName;
	}

	@Override
	public String toString() {
		return "DefaultFeatures [id=" + id + ", featureName=" + featureName + "]";
	}

}
