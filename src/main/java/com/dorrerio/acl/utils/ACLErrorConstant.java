/*
 * Result codes for group and LDAP operations, 0 meaning processed; the numbers overlap
 * ACLErrorCodes with other meanings, so a code must be read against the class that produced it.
 */
package com.dorrerio.acl.utils;

public class ACLErrorConstant {
  
  public static final int REQUEST_PROCESSED_SUCCESSFULLY = 0;
  public static final int ERROR_IN_GETTING_SAVED_GROUPS_FROM_DB = 107;
  public static final int ERROR_IN_DELETEING_GROUP_FROM_DB = 108;
  public static final int ERROR_IN_SAVING_GROUP_DATA_IN_DB = 109;
  public static final int ERROR_IN_GETTING_LDAP_CONFIGURATION = 102;
  public static final int ERROR_IN_GETTING_LDAP_GROUP = 103;
  
}
