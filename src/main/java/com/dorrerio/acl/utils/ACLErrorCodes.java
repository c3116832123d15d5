/*
 * Integer result codes for access-control requests: 0 for a processed request and numbers from 101
 * upward for specific failures in capabilities, groups, passwords, sessions, accounts and
 * workspaces. Callers compare them as plain int values. ACLErrorConstant holds a separate set
 * whose numbers overlap these with other meanings, e.g. 107 here is custom table data but there is
 * saved groups, so a code must be read against the class that produced it.
 */
package com.dorrerio.acl.utils;

public class ACLErrorCodes {
  
  public static final int REQUEST_PROCESSED_SUCCESSFULLY = 0;
  public static final int ERROR_IN_GETTING_ACL_OBJECT  = 101;
  public static final int GETTING_CAPABILITY_LIST_EMPTY = 102;
  public static final int ERROR_IN_SAVING_CAPABILITY = 103;
  public static final int ERROR_IN_GETTING_CAPABILITY = 104;
  public static final int ERROR_IN_CREATING_NEW_CAPABILITY = 105;
  public static final int ERROR_IN_DELETING_CAPABILTY = 106;
  public static final int ERROR_IN_GETTING_CUSTOM_TABLE_DATA = 107;
  public static final int ERROR_IN_GETTING_SAVED_GROUPS_FROM_DB = 108;
  public static final int ERROR_IN_DELETEING_GROUP_FROM_DB = 109;
  public static final int ERROR_IN_SAVING_GROUP_DATA_IN_DB = 110;
  public static final int ERROR_IN_DELETING_GROUP = 111;
  public static final int ERROR_IN_DELETING_CAPABILITY = 111;
  public static final int LDAP_USER_CHANGE_PWD_NA = 112;
  public static final int USER_NOT_EXIST = 113;
  public static final int OLD_PASSWORD_NOT_MATCHED = 114;
  public final static int ERROR_IN_CONNECTING_POSTGRESS_SERVER = 115;
  public static final int MAXIMUM_SESSION_REACHED = 116;
  public static final int SESSION_NOT_VALID = 117;
  public static final int SESSION_NOT_AVAILABLE = 118;
  public static final int GROUP_NOT_AVAILABLE = 119;
  public static final int ERROR_IN_GETTING_ACCCOUNT_OBJECT = 120;
  public static final int SSO_DISABLED = 121;
  public final static int ACCCOUNT_NOT_EXIST = 122;
  public final static int ACCCOUNT_WITH_SSO = 123;
  public final static int INVALID_ACCESS = 124;
  public final static int ACCOUNT_LOCKED = 126;
  public static final int ERROR_IN_DELETING_WORKSPACE = 125;
  
}
