/*
 * Maps one row of the Account table to a serializable object holding the account's name, domain,
 * single sign-on settings and status, and owning the sets of projects, users and groups that point
 * back to it. Mapping annotations sit on fields, so the persistence layer fills fields directly
 * and bypasses setters. It loads all three sets eagerly, each with one subselect. The add and
 * remove helpers only edit those sets in memory. equals and hashCode rest on the account name
 * alone, so two accounts with the same name count as one in a hash set even with different ids.
 */
package com.dorrerio.acl.model;

import com.dorrerio.acl.utils.Exclude;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.CreationTimestamp;
import org.hibernate.annotations.UpdateTimestamp;

@Entity
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "acl")
@Table(name = "Account", uniqueConstraints = @UniqueConstraint(columnNames = { "ACCOUNT_ID" }))
public class Account implements Serializable {

	// Fixed version stamp checked when a serialized Account is read back; changing it makes
	// earlier serialized forms unreadable.
	private static final long serialVersionUID = 2682904647746068985L;

	// The id is generated on insert, so a new Account reads 0 here until it has been saved.
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "ACCOUNT_ID", unique = true, nullable = false)
	private int accountId;

	@Column(name = "ACCOUNT_NAME", nullable = false, length = 100)
	private String accountName;

	// Initialized to an empty string so a row inserted without a domain still meets the not-null
	// constraint.
	@Column(name = "ACCOUNT_DOMAIN", nullable = false)
	private String accountDomain="";

	// Starts as "NA", like the SSO URL and key below, so unset values are stored as that marker
	// rather than null.
	@Column(name = "ACCOUNT_DESCRIPTION", columnDefinition = "TEXT")
	private String accountDescription="NA";

	@Column(name = "SSO_ENABLED")
	private int ssoEnabled;

	@Column(name = "sso_url")
	private String ssoUrl="NA";

	@Column(name = "SSO_KEY")
	private String ssoKey="NA";

	// New accounts start with status 1; nothing in the class changes it except setStatusFlag.
	@Column(name = "STATUS_FLAG")
	private int statusFlag = 1;

	@Column(name = "Email")
	private String email;

	// Owned by Project.account through mappedBy, so only the project side writes ACCOUNT_ID.
	// Cascade ALL carries saves and deletes of the account to its projects. SUBSELECT loads the
	// projects of every account fetched in the same query with one extra query.
	@OneToMany(mappedBy = "account", cascade = javax.persistence.CascadeType.ALL, fetch = javax.persistence.FetchType.EAGER)
	@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "acl")
	@org.hibernate.annotations.Fetch(org.hibernate.annotations.FetchMode.SUBSELECT)
	private Set<Project> projects;
	
	// Owned by the saasAccount field of ACLUser; like groupList below, it is loaded eagerly and
	// removed with the account through cascade ALL.
	@OneToMany(mappedBy = "saasAccount", cascade = javax.persistence.CascadeType.ALL, fetch = javax.persistence.FetchType.EAGER)
	@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "acl")
	@org.hibernate.annotations.Fetch(org.hibernate.annotations.FetchMode.SUBSELECT)
	@Exclude
	private Set<ACLUser> userList;
	
	@OneToMany(mappedBy = "saasAccount", cascade = javax.persistence.CascadeType.ALL, fetch = javax.persistence.FetchType.EAGER)
	@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "acl")
	@org.hibernate.annotations.Fetch(org.hibernate.annotations.FetchMode.SUBSELECT)
	@Exclude
	private Set<ACLGroup> groupList;
	
	@Column(name = "ENTITY_ID", columnDefinition = ("TEXT"))
	private String entityID;
	
	// The Java default and the column default are both true, so rows inserted by this class and
	// rows inserted without the column agree.
	@Column(name = "SP_INITIATED", columnDefinition = ("BOOLEAN default true"))
	private boolean spInitiated = true;  
	
	// Hibernate fills this on insert and the update timestamp below on each update; the class
	// offers no setters for either.
	@Column(name = "CREATION_TIMESTAMP")
	@CreationTimestamp
	private Date creationTimestamp;
	
	@Column(name = "UPDATION_TIMESTAMP")
	@UpdateTimestamp
	private Date updationTimestamp;
	
	// JPA needs this constructor to create instances when loading; it leaves every field at its
	// declared default.
	public Account() {

	}

	public boolean isSpInitiated() {
		return spInitiated;
	}

	public void setSpInitiated(boolean spInitiated) {
		this.spInitiated = spInitiated;
	}

	public String getEntityID() {
		return entityID;
	}

	public void setEntityID(String entityID) {
		this.entityID = entityID;
	}

	public Date getCreationTimestamp() {
		return creationTimestamp;
	}

	public Date getUpdationTimestamp() {
		return updationTimestamp;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	// Sets only the name, which is all equals and hashCode look at; the id stays 0 until insert.
	public Account(String accountName) {
		super();
		this.accountName = accountName;
	}

	public Set<Project> getProjects() {
		return projects;
	}

	// When both the held set and the argument exist, the argument's contents are copied into the
	// held set, so a collection the persistence layer already tracks keeps its identity. Otherwise
	// the reference is replaced, and passing null drops the set.
	public void setProjects(Set<Project> projects) {
		if (this.projects != null && projects != null) {
			this.projects.clear();
			this.projects.addAll(projects);
		} else
			this.projects = projects;
	}

	// Exceptions from the removal are printed and not rethrown, so the caller gets no result
	// either way.
	public void removeProject(Project p) {
		try {
			projects.remove(p);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// Creates the set on first use and returns HashSet.add's result, so a project equal by name to
	// one already held gives false: adding two projects named "alpha" yields true, then false. It
	// does not set the project's account field, which stores ACCOUNT_ID, so the caller must set
	// that too.
	public boolean addProject(Project p) {
		try {
			if (this.projects == null) {
				projects = new HashSet<Project>();
			}
			return projects.add(p);
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	public int getAccountId() {
		return accountId;
	}

	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getAccountDescription() {
		return accountDescription;
	}

	public void setAccountDescription(String accountDescription) {
		this.accountDescription = accountDescription;
	}

	public int getSsoEnabled() {
		return ssoEnabled;
	}

	public void setSsoEnabled(int ssoEnabled) {
		this.ssoEnabled = ssoEnabled;
	}

	public String getSsoUrl() {
		return ssoUrl;
	}

	public void setSsoUrl(String ssoUrl) {
		this.ssoUrl = ssoUrl;
	}

	public String getSsoKey() {
		return ssoKey;
	}

	public String getAccountDomain() {
		return accountDomain;
	}

	public void setAccountDomain(String accountDomain) {
		this.accountDomain = accountDomain;
	}

	public void setSsoKey(String ssoKey) {
		this.ssoKey = ssoKey;
	}

	// Hashes only the name, as 31 * 1 + name.hashCode(), or 31 for a null name. This matches
	// equals, so equal accounts share a bucket; renaming an account already held in a hash set
	// leaves it under its old hash.
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((accountName == null) ? 0 : accountName.hashCode());
		return result;
	}

	// Compares class and name only; id, domain and SSO settings are ignored, and two null names
	// count as equal.
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Account other = (Account) obj;
		if (accountName == null) {
			if (other.accountName != null)
				return false;
		} else if (!accountName.equals(other.accountName))
			return false;
		return true;
	}

	// Prints scalar fields only and leaves out the three sets, email, domain and timestamps.
	@Override
	public String toString() {
		return "Account [accountId=" + accountId + ", accountName=" + accountName + ", accountDescription="
				+ accountDescription + ", ssoEnabled=" + ssoEnabled + ", ssoUrl=" + ssoUrl + ", ssoKey=" + ssoKey
				+ "]";
	}

	public int getStatusFlag() {
		return statusFlag;
	}

	public void setStatusFlag(int statusFlag) {
		this.statusFlag = statusFlag;
	}

	public Set<ACLUser> getUserList() {
		return userList;
	}

	// Replaces the reference outright, unlike setProjects; setGroupList below does the same.
	public void setUserList(Set<ACLUser> userList) {
		this.userList = userList;
	}

	// Same pattern as addProject: creates the HashSet on first use, returns the result of add, and
	// turns exceptions into a printed trace and false.
	public boolean addUser(ACLUser aclUser) {
		try {
			if (this.userList == null) {
				this.userList = new HashSet<ACLUser>();
			}
			return userList.add(aclUser);
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	public void removeUser(ACLUser aclUser) {
		try {
			userList.remove(aclUser);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public Set<ACLGroup> getGroupList() {
		return groupList;
	}

	public void setGroupList(Set<ACLGroup> groupList) {
		this.groupList = groupList;
	}
	public boolean addGroup(ACLGroup aclGP) {	
		try {
			if (this.groupList == null) {
				this.groupList = new HashSet<ACLGroup>();
			}
			return groupList.add(aclGP);
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	public void removeGroup(ACLGroup aclGP) {
		try {
			groupList.remove(aclGP);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
