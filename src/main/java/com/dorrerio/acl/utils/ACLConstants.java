/*
 * Shared string names for the access-control model: capability types and capabilities, permission
 * levels, configuration scope levels, components and features. The values are the exact stored or
 * shown text, and GenerateComponentsAndFeatures uses WEB_DASHBOARD and FAVORITES as the names of
 * its default component and feature. The fields are public static but not final, so any code can
 * reassign one at run time, and every later reader then sees the new value.
 */
package com.dorrerio.acl.utils;

public class ACLConstants {

  //*** Capabilities Types ***//
  public static String SYSTEM_CAPABILITY = "System";
  /**
   * Holds the same text as CUSTOM_PERMISSION, so a stored "Custom" alone does not say whether it
   * is a capability type or a permission.
   */
  public static String CUSTOM_CAPABILITY = "Custom";
  
  //*** Capabilities ***//
  public static String READ_ALL = "ReadAll";
  public static String READ_WRITE_ALL = "ReadWriteAll";
  public static String ADMIN = "Admin";
  public static String SAASADMIN = "SaasAdmin";
  public static String ENTERPRISE = "Enterprise";
  public static String BUSINESS = "Business";
  public static String DEVELOPER = "Developer";
  
  
  //*** Permissions ***//
  public static String READ_ONLY_PERMISSION = "ReadOnly";
  public static String READ_WRITE_PERMISSION = "ReadWrite";
  public static String READ_WRITE_PROJECT = "ReadWriteProject";
  public static String CUSTOM_PERMISSION = "Custom";
  
  //(ConfigUI) For Tiers,Project,SubProject
  public static String TIER = "Tier";
  public static String PROJECT = "Project";
  public static String SUB_PROJECT = "SubProject";
  
  //*** Components ***//
  public static String ADVANCED = "Advanced";
  public static String COMPONENT = "Component";
  public static String FEATURE = "Feature";
  public static String PERMISSION = "Permission";
  public static String WEB_DASHBOARD = "WebDashboard";
  public static String PRODUCT_UI = "ProductUI";
  //(ConfigUI)
  public static String CONFIG_UI = "NDCONFIGUI";
  
  //*** Features ***//
  public static String FAVORITES = "Favorites";
  public static String ACCESS_CONTROL = "AccessControl";
  public static String CONFIGURATION = "Configuration";
  public static String OPEN_MERGE = "OpenMerge";
  public static String TREE = "Tree";
  /**
   * From here many names carry spaces, slashes or parentheses, such as "Sync Point(s)", so a match
   * must use the exact text, case and punctuation included.
   */
  public static String UPDATE_DATA_FILE = "Update Data File";
  public static String ORGANIZE_FAVORITES = "Organize Favorites";
  public static String ADD_FAVORITE = "Add Favorite";
  public static String MS_SQL_QUERY = "MS SQL Query";
  public static String SHOW_VECTOR_IN_TITLE = "Show Vector in Title";
  public static String EVENTS = "Events";
  public static String VIRTUAL_USER_TRACE = "Virtual User Trace";
  public static String RUN_TIME_PROGRESS = "Run Time Progress";
  public static String STATS = "Stats";
  public static String LOGS = "Logs";
  public static String GRAPH_TREE = "Graph Tree";
  public static String DERIVED_GRAPH = "Derived Graph";
  public static String COLOR_MANAGEMENT = "Color Management";
  public static String UPDATE = "Update";
  public static String DIAGNOSTICS = "Diagnostics";
  public static String IMPORT_DATA_FROM_ACCESS_LOG_FILE = "Import data from Access Log file";
  public static String SYNC_POINT = "Sync Point(s)";
  public static String WIDGET_SETTINGS = "Widget Settings";
  public static String SHOW_GRAPH_DATA = "Show Graph Data";
  public static String PATTERN_MATCHING = "Pattern Matching";
  public static String ADD_TO_CUSTOM_METRICS = "Add to custom metrices";
  public static String SHOW_GRAPH_IN_TREE = "Show Graph In Tree";
  public static String COMPARE = "Compare";
  public static String RUN_COMMAND = "Run Command";
  public static String DOWNLOAD_AS = "Download As";
  public static String LAYOUT_SELECTION = "Layout Selection";
  public static String ADD_WIDGET = "Add Widget";
  public static String ADD_NEW_LAYOUT = "Add New Layout";
  public static String SAVE_LAYOUT = "Save Layout";
  public static String SCHEDULER = "Scheduler";
  public static String TRANSACTION = "Transactions";
  public static String TIME_PERIOD = "Time Period";
  public static String APPLICATION = "Application";
  public static String PROFILE = "Profile";
  public static String TOPOLOGY = "Topology";
  public static String INSTRUMENTATIONPROFILEMAKER = "InstrumentationProfileMaker";
  public static String AUTODISCOVER = "AutoDiscover";
  public static String DOMAINADMIN = "Domain Admin";
  public static String START_STOP_TEST = "Start/Stop Test";
  public static String PAUSE_RESUME_TEST = "Pause/Resume Test";
  public static String REPORTS = "Reports";
  public static String SHOW_AUDITLOG_FOR_ALL = "Show AuditLog For All";
  

}
