/*
 * Maps one row of the Project table, belonging to one Account through ACCOUNT_ID and owning a set
 * of ProjectCluster rows. Its LICENSE column holds one string of the form id@json. The class
 * splits it into two transient parts, licenseID and licenseJSON, and rebuilds it whenever either
 * part is set. Loading fills license directly without setLicense, so the getters split it on first
 * read. Equality and hashing follow the project name alone, which decides duplicates in an
 * account's project set.
 */
package com.dorrerio.acl.model;

import com.dorrerio.acl.utils.Exclude;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.persistence.UniqueConstraint;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.CreationTimestamp;
import org.hibernate.annotations.UpdateTimestamp;

@Entity
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "acl")
@Table(name = "Project", uniqueConstraints = @UniqueConstraint(columnNames = { "PROJECT_ID" }))
public class Project implements Serializable {

	private static final long serialVersionUID = 1712685117183840575L;

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "PROJECT_ID", unique = true, nullable = false)
	private int projectId;

	// This side writes ACCOUNT_ID for Account.projects; cascades exclude remove, so deleting a
	// project leaves its account in place.
	@JoinColumn(name = "ACCOUNT_ID")
	@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "acl")
	@ManyToOne(cascade = {
			CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH })
	@Exclude
	private Account account;

	@Column(name = "PROJECT_NAME", nullable = false, length = 100)
	private String projectName;
	
	@Column(name = "PROJECT_DESCRIPTION")
	private String projectDescription;

	@Column(name = "PROJECT_KEY")
	private String projectKey;

	@Column(name = "PROJECT_TYPE")
	private String projectType;

	@Column(name = "LICENSE")
	@Exclude
	private String license;

	// Neither transient part is stored; both derive from license and start empty, which the
	// getters read as not yet split.
	@Transient
	private String licenseID="";
	
	@Transient
	@Exclude
	private String licenseJSON="";	
	@Column(name = "STATUS_FLAG")
	private Integer statusFlag = 1;

  // Owned by the project field of ProjectCluster, and cascade ALL removes the clusters with the
  // project. With no fetch type given, this one-to-many loads lazily, unlike the eager sets of
  // Account.
  @OneToMany(mappedBy = "project", cascade = CascadeType.ALL)
	@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "acl")
	@org.hibernate.annotations.Fetch(org.hibernate.annotations.FetchMode.SUBSELECT)
	@Exclude
	 private Set<ProjectCluster> projectClusters;
	 
	@Column(name = "CREATION_TIMESTAMP")
	@CreationTimestamp
	private Date creationTimestamp;
	
	@Column(name = "UPDATION_TIMESTAMP")
	@UpdateTimestamp
	private Date updationTimestamp;
	
	public Project() {

	}
	
	public Date getCreationTimestamp() {
		return creationTimestamp;
	}

	public Date getUpdationTimestamp() {
		return updationTimestamp;
	}
	
	public Project(String name) {
		super();
		this.projectName = name;
	}

	public Set<ProjectCluster> getProjectClusters() {
	  return projectClusters;
	}

	// Copies into the held set when both exist, keeping the tracked collection, as
	// Account.setProjects does.
	public void setProjectClusters(Set<ProjectCluster> projectClusters) {
	  if (this.projectClusters != null && projectClusters != null) {
		this.projectClusters.clear();
		this.projectClusters.addAll(projectClusters);
	  } else
		this.projectClusters = projectClusters;
	}

	public void removeProjectCluster(ProjectCluster p) {
	  try {
		projectClusters.remove(p);
	  } catch (Exception ex) {
		ex.printStackTrace();
	  }
	}

	// Creates the set on first use and returns HashSet.add's result; it does not set the cluster's
	// project field, which owns the link.
	public boolean addProjectCluster(ProjectCluster p) {
	  try {
		if (this.projectClusters == null) {
		  projectClusters = new HashSet < ProjectCluster> ();
		}
		return projectClusters.add(p);
	  } catch (Exception ex) {
		ex.printStackTrace();
		return false;
	  }
	}
	
	public int getProjectId() {
		return projectId;
	}

	public void setProjectId(int projectId) {
		this.projectId = projectId;
	}

	public Account getAccount() {
		return account;
	}

	public void setAccount(Account account) {
		this.account = account;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String name) {
		this.projectName = name;
	}

	public String getProjectDescription() {
		return projectDescription;
	}

	public void setProjectDescription(String description) {
		this.projectDescription = description;
	}

	public String getProjectKey() {
		return projectKey;
	}

	public void setProjectKey(String projectKey) {
		this.projectKey = projectKey;
	}

	public String getProjectType() {
		return projectType;
	}

	public void setProjectType(String projectType) {
		this.projectType = projectType;
	}

	public String getLicense() {
		return license;
	}

	// Splits at "@": "L1@{"a":1}" gives licenseID "L1" and licenseJSON "{"a":1}". A license
	// without "@" leaves both parts as they were.
	public void setLicense(String license) {
		this.license = license;
		if(license.contains("@")) {
			licenseID = license.split("@")[0];
			licenseJSON = license.split("@")[1];
		}
	}

	// Fills licenseID from license only while it is still empty, as it is after a load that
	// bypassed setLicense; later calls return the stored part.
	public String getLicenseID() {
		if(license.length()>0 && license.contains("@") && licenseID.length()==0) licenseID = license.split("@")[0];
		return licenseID;
	}

	public String getLicenseJSON() {
		if(license.length()>0 && license.contains("@") && licenseJSON.length()==0) licenseJSON = license.split("@")[1];
		return licenseJSON;
	}

	// Rebuilds license from the new id and the JSON part after the current "@", so license must
	// already hold "@" followed by text: with license "L1@{}" and id "L2", license becomes
	// "L2@{}".
	public void setLicenseID(String licenseID) {
		this.licenseID = licenseID;
		license  = licenseID + "@" + license.split("@")[1];
	}

	// Mirror of setLicenseID: keeps the id before "@" and appends the new JSON.
	public void setLicenseJSON(String licenseJSON) {
		this.licenseJSON = licenseJSON;
		license = license.split("@")[0] + "@" + licenseJSON;
	}

	

	// Hashes only the name, 31 for a null name, matching the name-only equals below.
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((projectName == null) ? 0 : projectName.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Project other = (Project) obj;
		if (projectName == null) {
			if (other.projectName != null)
				return false;
		} else if (!projectName.equals(other.projectName))
			return false;
		return true;
	}

	// Prints the raw license string rather than its split parts, and leaves out the account and
	// clusters.
	@Override
	public String toString() {
		return "Project [projectId=" + projectId + ", projectName=" + projectName + ", projectDescription="
				+ projectDescription + ", projectKey=" + projectKey + ", projectType=" + projectType + ", license="
				+ license + "]";
	}

	public Integer getStatusFlag() {
		return statusFlag;
	}

	public void setStatusFlag(Integer statusFlag) {
		this.statusFlag = statusFlag;
	}
}
