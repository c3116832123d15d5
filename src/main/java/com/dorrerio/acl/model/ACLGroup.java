/*
 * JPA entity for a group, linked many-to-many with capabilities, users and project clusters
 * through GROUP_CAPABILITY, GROUP_USER and GROUP_CLUSTERS, and many-to-one with an Account through
 * ACCOUNT_GROUP. Persist, merge and refresh cascade over these links but remove does not, so
 * deleting a group leaves the linked capabilities, users, clusters and account in place. The three
 * set setters copy into an existing set rather than replacing it, addUser also updates the user's
 * side, and equality rests on groupName alone.
 */
package com.dorrerio.acl.model;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

//Table stores Group information; a Group has a set of capabilities, users, project clusters and an account.
@Entity
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region="acl")
public class ACLGroup
{
  @Id
  @GeneratedValue(strategy = GenerationType.AUTO)
  @Column(name="GROUP_ID")
  private int groupId;
  
  @Column(name="GROUP_NAME")
  private String groupName;
  
  /**
   * Mapped to a TEXT column instead of the provider's default string column type.
   */
  @Column(name="GROUP_DESC", columnDefinition="TEXT")
  private String groupDesc;
  
  @Column(name="GROUP_TYPE")
  private String groupType;
  
  @Fetch(FetchMode.SUBSELECT)
  @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region="acl")
  @ManyToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH})
  @JoinTable(name = "GROUP_CAPABILITY",
      joinColumns = { @JoinColumn(name = "GROUP_ID") },
      inverseJoinColumns = { @JoinColumn(name = "CAPABILTY_ID") })
  private Set<ACLCapability> listCapabilities;
  
  @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region="acl")
  @Fetch(FetchMode.SUBSELECT)
  @ManyToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH})
  @JoinTable(name = "GROUP_USER", 
      joinColumns = @JoinColumn(name = "GROUP_ID"),
      inverseJoinColumns = @JoinColumn(name = "USER_ID"))
  private Set<ACLUser> userList = null;

  @Fetch(FetchMode.SUBSELECT)
  @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region="acl")
  @ManyToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH})
  @JoinTable(name = "GROUP_CLUSTERS",
      joinColumns = { @JoinColumn(name = "GROUP_ID") },
      inverseJoinColumns = { @JoinColumn(name = "CLUSTER_ID") })
  private Set<ProjectCluster>  ProjectClusters;
  
  /**
   * A single reference fetched by its own select; the many-to-one goes through the ACCOUNT_GROUP
   * join table, not a foreign-key column on the group.
   */
  @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region="acl")
  @Fetch(FetchMode.SELECT)
  @ManyToOne(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH})
  @JoinTable(name = "ACCOUNT_GROUP",
      joinColumns = { @JoinColumn(name = "GROUP_ID") },
      inverseJoinColumns = { @JoinColumn(name = "ACCOUNT_ID") })
  private Account saasAccount;
  
  public int getGroupId()
  {
    return groupId;
  }
  public void setGroupId(int groupId)
  {
    this.groupId = groupId;
  }
  public String getGroupName()
  {
    return groupName;
  }
  public void setGroupName(String groupName)
  {
    this.groupName = groupName;
  }
  public String getGroupDesc()
  {
    return groupDesc;
  }
  public void setGroupDesc(String groupDesc)
  {
    this.groupDesc = groupDesc;
  }
  
  public Set<ACLCapability> getListCapabilities()
  {
    return listCapabilities;
  }
  public void setListCapabilities(Set<ACLCapability> listCapabilities)
  {
    // Assigns when either set is null or both are the same object; otherwise clears the current
    // set and adds every given element, keeping the tracked instance, and capabilities with equal
    // names collapse to one.
    if(this.listCapabilities == null || listCapabilities == null || this.listCapabilities == listCapabilities)
    {
      this.listCapabilities = listCapabilities;
    }
    else
    {
      this.listCapabilities.clear();
      this.listCapabilities.addAll(listCapabilities);
    }
  }
  
  public String getGroupType() {
    return groupType;
  }
  
  public void setGroupType(String groupType) {
    this.groupType = groupType;
  }
  
  public Set<ACLUser> getUserList()
  {
    return userList;
  }
  public void setUserList(Set<ACLUser> userList)
  {
    if(this.userList == null || userList == null || this.userList == userList)
    {
      this.userList = userList;
    }
    else
    {
      this.userList.clear();
      this.userList.addAll(userList);
    }
  }
  
  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // As in ACLCapability, only the name counts; two groups named "ops" with different groupId
    // values are equal and hash alike.
    result = prime * result + ((groupName == null) ? 0 : groupName.hashCode());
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
    ACLGroup other = (ACLGroup) obj;
    if (groupName == null) {
      if (other.groupName != null)
        return false;
    } else if (!groupName.equals(other.groupName))
      return false;
    return true;
  }
  public void removeUser(ACLUser user)
  {
    try
    {
      // Only this group's side changes; the user's own group list still holds this group. A null
      // userList throws inside the try, and the exception is printed with nothing changed.
      userList.remove(user);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  public boolean addUser(ACLUser user)
  {
    try
    {
      if(userList == null)
      {
        userList = new HashSet<ACLUser>();
      }
      // The reverse link is added only when the user is new to this set, so adding the same user
      // twice puts this group on the user's list once.
      boolean res = userList.add(user);
      if(res)
      {
        user.getGroupsList().add(this);
      }
      return res;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return false;
    }
  }
  public Set<ProjectCluster> getProjectClusters() {
    return ProjectClusters;
  }
  public void setProjectClusters(Set<ProjectCluster> projectClusters) {
    
    if(this.ProjectClusters == null || projectClusters == null || this.ProjectClusters == projectClusters)
    {
      this.ProjectClusters = projectClusters;
    }
    else
    {
      this.ProjectClusters.clear();
      this.ProjectClusters.addAll(projectClusters);
    }
  }
  
  public boolean addProjectCluster(ProjectCluster cluster)
  {
    try
    {
      if(ProjectClusters == null)
      {
        ProjectClusters = new HashSet<ProjectCluster>();
      }
      // Returns false both when the cluster is already present and when an exception is caught;
      // unlike addUser, nothing changes on the cluster's side.
      return ProjectClusters.add(cluster);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return false;
    }
  }
  
  public void removeProjectCluster(ProjectCluster cluster)
  {
    try
    {
      ProjectClusters.remove(cluster);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  public Account getSaasAccount() {
    return saasAccount;
  }
  public void setSaasAccount(Account saasAccount) {
    this.saasAccount = saasAccount;
  }
}
