/*
 * Maps a user row for Hibernate, cached in the shared acl region. A row holds a generated id, a
 * name, a type, a directory DN, contact fields and a new-password column, plus the groups that
 * list the user and an account. Identity in sets and maps rests on the user name alone, so two
 * instances with one name count as the same user whatever their ids.
 */
package com.dorrerio.acl.model;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

//ACLUser table stores the user details; a user belongs to groups and, in SAAS mode, to an account.
@Entity
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region="acl")
public class ACLUser
{
  /**
   * Generated on insert and 0 until then; equals and hashCode do not read it.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.AUTO)
  @Column(name="USER_ID")
  private int userId;
  
  @Column(name="USER_NAME")
  private String userName;
  
  @Column(name="USER_TYPE")
  private String userType;
  
  @Column(name="USER_DN")
  private String userdN;
  
  @Column(name="USER_EMAIL")
  private String userEMail;
  
  @Column(name="USER_MOBILE_NO")
  private String userMobileNo;
  
  @Column(name="USER_NEW_PASSWORD")
  private String userNewPassword;
  
  // Inverse side: ACLGroup.userList owns the GROUP_USER join table.
  @Fetch(FetchMode.SUBSELECT)
  @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region="acl")
  @ManyToMany(mappedBy = "userList")
  private Set<ACLGroup> groupsList;
  
  // Owning side of Account.userList.
  @ManyToOne(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH})
  @JoinColumn(name = "ACCOUNT_ID")
  private Account saasAccount;
  
  public int getUserId()
  {
    return userId;
  }
  public void setUserId(int userId)
  {
    this.userId = userId;
  }
  public String getUserName()
  {
    return userName;
  }
  public void setUserName(String userName)
  {
    this.userName = userName;
  }
  public String getUserType()
  {
    return userType;
  }
  public void setUserType(String userType)
  {
    this.userType = userType;
  }
  public String getUserdN()
  {
    return userdN;
  }
  public void setUserdN(String userdN)
  {
    this.userdN = userdN;
  }
  public String getUserEMail()
  {
    return userEMail;
  }
  public void setUserEMail(String userEMail)
  {
    this.userEMail = userEMail;
  }
  public String getUserMobileNo()
  {
    return userMobileNo;
  }
  public void setUserMobileNo(String userMobileNo)
  {
    this.userMobileNo = userMobileNo;
  }
  public String getUserNewPassword()
  {
    return userNewPassword;
  }
  public void setUserNewPassword(String userNewPassword)
  {
    this.userNewPassword = userNewPassword;
  }
  /**
   * The GROUP_USER join table is owned by ACLGroup.userList, so adding a group to this set alone
   * stores no membership; the group's user list has to change.
   */
  public Set<ACLGroup> getGroupsList()
  {
    return groupsList;
  }
  public void setGroupsList(Set<ACLGroup> groupsList)
  {
    this.groupsList = groupsList;
  }
  /**
   * The accessor pair is named for the account while the field is saasAccount; because the
   * annotations sit on fields, Hibernate reads the field directly.
   */
  public Account getAccount()
  {
    return saasAccount;
  }
  public void setAccount(Account saasAccount)
  {
    this.saasAccount = saasAccount;
  }
  
  /**
   * Hashes the user name only, matching equals; with a null name the result is 31 * 1 + 0 = 31.
   */
  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + ((userName == null) ? 0 : userName.hashCode());
    return result;
  }
  
  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    // Classes must match exactly, so an instance of a subclass never equals an ACLUser.
    if (getClass() != obj.getClass())
      return false;
    ACLUser other = (ACLUser) obj;
    // Two users with null names count as equal.
    if (userName == null) {
      if (other.userName != null)
        return false;
    } else if (!userName.equals(other.userName))
      return false;
    return true;
  }
}
