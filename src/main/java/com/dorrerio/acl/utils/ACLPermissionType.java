/*
 * Enum of ACL permission levels in two forms. The numeric constants carry a code directly. The
 * string-named constants carry a label, and getPermissionFromStrType turns that label into a code,
 * storing it in permission. Until then, their permission is 0.
 */
package com.dorrerio.acl.utils;

public enum ACLPermissionType {
  READ(4), READ_WRITE(6), ADMIN(7), NO_PERMISSIONS(0), LOW(4), MEDIUM(6), HIGH(7),
  ReadOnly("ReadOnly"), ReadAll("ReadAll"), ReadWriteAll("ReadWriteAll"), ReadWrite("ReadWrite"), Business("Business"), Admin("Admin"), NoPermission("NoPermission"), Low("Low"), Medium("Medium"), High("High");
  
  int permission;
  String permissionType;
  
  ACLPermissionType(int permission) {
    this.permission = permission;
  }

  ACLPermissionType(String permissionType) {
    this.permissionType = permissionType;
  }
 
  public int getPermission() {
    return permission;
  }
  
  public String getPermissionType() {
    return permissionType;
  }
  
  /**
   * Enum constants are singletons, so this changes the label for every user of that constant in
   * the process.
   */
  public void setPermissionType(String permissionType) {
    this.permissionType = permissionType;
  }
  
  public int getPermissionFromStrType() {
    // Only the string-named constants have a label; on the numeric ones permissionType is null and
    // the switch throws NullPointerException.
    switch(permissionType) {
      case "ReadOnly":
        permission = 4;
        break;
      case "ReadAll":
        permission = 4;
        break;
      case "Business":
        permission = 4;
        break;        
      case "ReadWrite":
        permission = 6;
        break;
      case "ReadWriteAll":
        permission = 6;
        break; 
      case "Admin":
        permission = 7;
        break;
      case "Low":
        permission = 4;
        break;
      case "Medium":
        permission = 6;
        break;
      case "High":
        permission = 7;
        break;
      // Labels not listed, such as "NoPermission", map to 0. For example, "ReadWrite" maps to 6,
      // which is stored in the field and returned.
      default:
        permission = 0;
        break;
    }
    return permission;
  }
  
  public static void main(String[] args) {
    // valueOf matches constant names exactly, so "ReadOnly" yields the string constant, whose code
    // computes to 4.
    ACLPermissionType aclpermissionType = ACLPermissionType.valueOf("ReadOnly");
  }
      
}
