/*
 * JPA entity for a named capability with description, type and permission type, owning a list of
 * ACLAccessRights reached through the CAPABILITY_ACCESSRIGHTS join table. Every persistence
 * operation on a capability cascades to its access rights. Identity in equals and hashCode rests
 * on capabilityName alone, which sets of capabilities, such as the one in ACLGroup, use to drop
 * duplicates.
 */
package com.dorrerio.acl.model;

import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.OneToMany;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

//ACLCapability table stores the capability name, permission mapped with Group. 
@Entity
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region="acl")
public class ACLCapability
{
  @Id
  @GeneratedValue(strategy = GenerationType.AUTO)
  @Column(name="CAPABILITY_ID")
  private int capabilityId;
  
  @Column(name="CAPABILITY_NAME")
  private String capabilityName;
  
  @Column(name="CAPABILITY_DESC")
  private String capabilityDesc;
  
  @Column(name="CAPABILITY_TYPE")
  private String capabilityType;
  
  @Column(name="PERMISSION_TYPE")
  private String permissionType;
  
  /**
   * With CascadeType.ALL, deleting a capability also deletes the access-right records in this
   * list.
   */
  @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region="acl")
  @OneToMany(cascade = CascadeType.ALL)
  @Fetch(FetchMode.SUBSELECT)
  @JoinTable(name="CAPABILITY_ACCESSRIGHTS", 
  		joinColumns = @JoinColumn(name = "CAPABILITY_ID"),
  		inverseJoinColumns = @JoinColumn(name = "ACCESS_ID"))
  private List<ACLAccessRights> listAccessRights;
  
  public String getPermissionType() {
	return permissionType;
}

public void setPermissionType(String permissionType) {
	this.permissionType = permissionType;
}

public int getCapabilityId()
  {
    return capabilityId;
  }
  public void setCapabilityId(int capabilityId)
  {
    this.capabilityId = capabilityId;
  }
  public String getCapabilityName()
  {
    return capabilityName;
  }
  public void setCapabilityName(String capabilityName)
  {
    this.capabilityName = capabilityName;
  }
  public String getCapabilityDesc()
  {
    return capabilityDesc;
  }
  public void setCapabilityDesc(String capabilityDesc)
  {
    this.capabilityDesc = capabilityDesc;
  }
  public String getCapabilityType()
  {
    return capabilityType;
  }
  public void setCapabilityType(String capabilityType)
  {
    this.capabilityType = capabilityType;
  }
  public List<ACLAccessRights> getListAccessRights()
  {
    return listAccessRights;
  }
  public void setListAccessRights(List<ACLAccessRights> listAccessRights)
  {
    // As in ACLAccessRights.setTierList, a non-null list that differs from the current one is
    // copied into the existing instance instead of replacing it.
    if(this.listAccessRights == null || listAccessRights == null || this.listAccessRights == listAccessRights)
    {
      this.listAccessRights = listAccessRights;
    }
    else
    {
      this.listAccessRights.clear();
      this.listAccessRights.addAll(listAccessRights);
    }
  }
  
  @Override
  public String toString()
  {
    // Formatting listAccessRights visits every access-right element, which initializes the
    // collection if it has not been loaded yet.
    return "ACLCapability [capabilityId=" + capabilityId + ", capabilityName=" + capabilityName + ", capabilityDesc=" + capabilityDesc + ", capabilityType=" + capabilityType + ", permissionType=" + permissionType + ", listAccessRights="
        + listAccessRights + "]";
  }
  
  
  
  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // Only the name counts: a null name gives 31 * 1 + 0 = 31, and two capabilities with equal
    // names hash alike whatever their ids; renaming one held in a hash set leaves it in the bucket
    // of its old name.
    result = prime * result + ((capabilityName == null) ? 0 : capabilityName.hashCode());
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
    ACLCapability other = (ACLCapability) obj;
    // Two null names compare equal, so unnamed capabilities collapse to a single entry in a set.
    if (capabilityName == null) {
      if (other.capabilityName != null)
        return false;
    } else if (!capabilityName.equals(other.capabilityName))
      return false;
    return true;
  }
  
}
