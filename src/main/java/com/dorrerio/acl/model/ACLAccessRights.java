/*
 * JPA entity for one access-right record: source, component, project name and access type as
 * columns, plus lists of tier, feature and sub-project names kept in their own tables and joined
 * back by ACCESS_ID. The entity and its collections are cached read-write in the "acl" region, and
 * each collection is loaded by a subselect covering every owner fetched in the same query.
 */
package com.dorrerio.acl.model;

import java.util.List;

import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

//ACCESS RIGHT Table maps the tier list, component, feature list, project and sub-project list with access type and saves them as a unit.

@Entity
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region="acl")
public class ACLAccessRights
{
	/**
	 * Generated by the persistence provider; TIERS, FEATURES and SUB_PROJECTS rows and the
	 * CAPABILITY_ACCESSRIGHTS join table refer to it.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name="ACCESS_ID")
	int accessRightId;
	
	@Column(name="SOURCE")
	String source;
	
	@ElementCollection
	@Fetch(FetchMode.SUBSELECT)
    @CollectionTable(
            name="TIERS",
            joinColumns = @JoinColumn(name="ACCESS_ID")
    )
	@Column(name="NAME")
	@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region="acl")
	List<String> tierList;
	
	@Column(name="COMPONENT")
	String component;
	
	@ElementCollection
	@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region="acl")
	@Fetch(FetchMode.SUBSELECT)
    @CollectionTable(
            name="FEATURES",
            joinColumns = @JoinColumn(name="ACCESS_ID")
    )
	@Column(name="NAME")
	List<String> featureList;
	
	@Column(name="PROJ_NAME")
	String projectName;
	
	@ElementCollection
	@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region="acl")
	@Fetch(FetchMode.SUBSELECT)
    @CollectionTable(
            name="SUB_PROJECTS",
            joinColumns = @JoinColumn(name="ACCESS_ID")
    )
	@Column(name="NAME")
	List<String> subProjList;
	
	@Column(name="ACCESS_TYPE")
	String accessType;

	public List<String> getTierList()
    {
      return tierList;
    }

    public void setTierList(List<String> tierList)
    {
      // Assigns the reference when either list is null or both are the same object; otherwise the
      // existing list instance stays and its contents are replaced by the new elements, so the
      // collection Hibernate manages for a loaded entity is kept and later changes to the caller's
      // list do not reach it.
      if(this.tierList == null || tierList == null || this.tierList == tierList)
      {
        this.tierList = tierList;
      }
      else
      {
        this.tierList.clear();
        this.tierList.addAll(tierList);
      }
    }

	public int getAccessRightId() {
		return accessRightId;
	}

	public void setAccessRightId(int accessRightId) {
		this.accessRightId = accessRightId;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getComponent() {
		return component;
	}

	public void setComponent(String component) {
		this.component = component;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getAccessType() {
		return accessType;
	}

	public void setAccessType(String accessType) {
		this.accessType = accessType;
	}

	public List<String> getFeatureList() {
		return featureList;
	}

	/**
	 * Unlike setTierList, this stores the caller's list itself, so the entity and the caller share
	 * one list.
	 */
	public void setFeatureList(List<String> featureList) {
		this.featureList = featureList;
	}

	public List<String> getSubProjList() {
		return subProjList;
	}

	public void setSubProjList(List<String> subProjList) {
		this.subProjList = subProjList;
	}
	

}
