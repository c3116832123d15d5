/*
 * Static helpers for the access-control layer: shaping form-control attribute maps, a Gson that
 * skips fields marked Exclude, running shell commands to list projects, delete a user workspace or
 * read LDAP settings, checking PostgreSQL health and filtering text to printable ASCII. The static
 * block reads the database status timeout from Config once, at class load, and dbstatus uses it as
 * the wait limit for each of its two commands. getLDAPConfInstance writes the shared
 * IS_LDAP_CONFIGURED flag as a side effect, so readers of that flag see the result of its most
 * recent call.
 */
package com.dorrerio.acl.utils;

import com.dorrerio.acl.main.LDAPConfiguration;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.DataInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import pac1.Bean.CmdExec;
import pac1.Bean.Config;
import pac1.Bean.FileBean;
import pac1.Bean.Log;
import pac1.Bean.rptUtilsBean;

public class ACLCommonUtils {
  
  private static String className = "ACLCommonUtils";

  /* LDAP CONF */
  private final static int LDAP_HOST_NAME = 0;
  private final static int LDAP_DOMAIN_NAME = 1;
  private final static int LDAP_BIND_DN = 2;
  private final static int LDAP_BIND_PWD = 3;
  
  /**
   * Inclusive bounds for getOnlyAsciiChar: 32 is the space and 127 is DEL, so tabs and line breaks
   * are dropped while DEL is kept.
   */
  private final static int MAX_RANGE = 127;
  private final static int MIN_RANGE = 32;
  /**
   * Seconds that dbstatus waits for each command; 30 applies when reading the config fails or
   * gives less than 10, e.g. a configured 5 becomes 30 while 10 is kept.
   */
  private static long postgresSqlStatusReqTimeOut = 30 ;
  static {
    try {
      // A non-numeric setting makes parseLong throw, and the catch then sets the default of 30.
      postgresSqlStatusReqTimeOut = Long.parseLong(Config.getIntValue("POSTGRESSQL_STATUS_REQ_TIME_OUT", "30"));
      if(postgresSqlStatusReqTimeOut < 10) {
      	postgresSqlStatusReqTimeOut = 30;
        Log.debugLogAlways(className, "staticBlock", "", "", " If a user sets the postgresSqlStatusReqTimeOut flag to a value less than 10 seconds, we will automatically adjust it to a default value of 30 seconds.");
      }
    } catch (Exception ex) {
      postgresSqlStatusReqTimeOut = 30;
      Log.stackTraceLog(className, "staticBlock", "", "", "Error in reading postgresSqlStatusReqTimeOut from config.ini so we have set it to default value 30", ex);
    }
  }
  
  /**
   * Stays true until getLDAPConfInstance runs and sets it from the parsed host and domain.
   */
  public static boolean IS_LDAP_CONFIGURED = true;

  /**
   * Fills attrMap in place with the form-control shape for control; any name other than calendar
   * or select, unknown ones included, gets the numeric input shape. A null control throws
   * NullPointerException from the string switch.
   */
  public static void updateAttributeMapByControlType(String control, HashMap<String, Object> attrMap) {
    switch (control) {

      case "calendar":
        updateAttributeMapByControlTypeCalendar(control, attrMap);
        break;

      case "select":
        updateAttributeMapByControlTypeSelect(control, attrMap);
        break;

      case "input":
        updateAttributeMapByControlTypeInput(control, attrMap);
        break;

      default:
        updateAttributeMapByControlTypeInput(control, attrMap);
        break;
    }
  }

  /**
   * Marks the control as a number input whose validators are min 0, max 100000 and not required,
   * replacing any validators entry already in attrMap.
   */
  public static void updateAttributeMapByControlTypeInput(String control, HashMap<String, Object> attrMap) {
    HashMap<String, Object> validations = new HashMap<String, Object>();
    attrMap.put("controlType", "input");
    attrMap.put("type", "number");
    validations.put("min", 0);
    validations.put("max", 100000);
    validations.put("required", false);
    attrMap.put("validators", validations);
  }
  
  /**
   * Reads the value entry as a whole-day offset from now and replaces it with the resulting date
   * text; value must be a String holding an integer, or the cast or parseInt throws. hh is the
   * 12-hour field with no AM/PM marker, so value "7" read on the 1st at 14:05 becomes the 8th
   * written as 02:05.
   */
  public static void updateAttributeMapByControlTypeCalendar(String control, HashMap<String, Object> attrMap) {
    HashMap<String, Object> validations = new HashMap<String, Object>();
    attrMap.put("controlType", "calendar");
    Calendar cal = Calendar.getInstance();
    cal.add(Calendar.DAY_OF_MONTH, Integer.parseInt((String)attrMap.get("value")));
    attrMap.put("value", new SimpleDateFormat("MM/dd/yyyy hh:mm").format(cal.getTime()));
    attrMap.put("type", "number");
    validations.put("required", true);
    attrMap.put("validators", validations);
  }

  // (name@label@label:True@label)
  @SuppressWarnings("unchecked")
  public static void updateAttributeMapByControlTypeSelect(String control, HashMap<String, Object> attrMap) {
    // Splits value on @ into options whose label and value are the same text; a part ending in
    // :True keeps only the text before its first colon and also becomes the selected value. E.g.
    // "a@b:True@c" gives options a, b, c and value b; with several marked parts the last wins, and
    // with none value stays the raw @-joined string.
    HashMap<String, Object> validations = new HashMap<String, Object>();
    ArrayList<HashMap<String, Object>> options = new ArrayList<>();
    attrMap.put("controlType", "select");
    attrMap.put("type", "text");
    validations.put("required", true);
    attrMap.put("validators", validations);
    String[] labels = ((String)attrMap.get("value")).split("@");
    HashMap<String, Object> option;
    for (String label : labels) {
      option = new HashMap<>();
      if (label.endsWith(":True")) {
        option.put("label", label.split(":")[0]);
        option.put("value", label.split(":")[0]);
        attrMap.put("value", label.split(":")[0]);
      } else {
        option.put("label", label);
        option.put("value", label);
      }
      options.add(option);
    }
    attrMap.put("options", options);
  }


  /**
   * Trims, then turns each run of whitespace into one underscore, e.g. "a  b\tc" becomes "a_b_c",
   * after which no space is left and the loop ends. Other whitespace is replaced only when a space
   * is also present, so "a\tb" is returned unchanged; a null argument throws.
   */
  public static String replaceSpaceWithUnderscore(String str) {
    str = str.trim();
    while(str.contains(" ")) {
      str = str.replaceAll("\\s+", "_");
    }
    return str;
  }

  /**
   * Builds a new Gson on each call that drops any field annotated with Exclude and keeps every
   * class.
   */
  public static Gson getGsonWithExclude() {
    ExclusionStrategy strategy =
        new ExclusionStrategy() {

          @Override
          public boolean shouldSkipField(FieldAttributes f) {
            return (f.getAnnotation(Exclude.class) != null);
          }

          @Override
          public boolean shouldSkipClass(Class<?> c) {
            return false;
          }
        };
    GsonBuilder builder = new GsonBuilder().setExclusionStrategies(strategy);
    Gson gson = builder.create();
    return gson;
  }
  
  
  /**
   * Runs nsu_show_projects and groups subprojects under their project: parsed rows from index 1 on
   * take column 2 as the project and column 3 as the subproject, so row 0 never enters the map.
   * Returns an empty map when the parsed records are null.
   */
  @SuppressWarnings("unchecked")
  public static HashMap<String, ArrayList<String>>  getProjSubprojList()
  {
    String project = "";

      String rec[][] = null;
      String inputfields = "";
      String options = "";
      String delimiter = "-";

      String fields[] = {"project", "subproject"};
      String cmdName = "nsu_show_projects";
      String cmdParam = "-w admin/system";
      FileBean fb = new FileBean();
      CmdExec obj = new CmdExec();

      HashMap<String, ArrayList<String>> mapPrjAndSubPro = new HashMap<String, ArrayList<String>>();
      HashMap <String, HashMap<String, ArrayList<String>>> maptierProjSubpro = new HashMap<>();

      ArrayList<String> subProject;
      Vector res = obj.getResultByCommand(cmdName, cmdParam, 0, "netstorm", null);
      options = "0|1|2|3";
      rec = rptUtilsBean.getRecFlds(res, inputfields, options, delimiter);

      if (rec != null) {
        for(int i = 1; i < rec.length; i++)  { 
          project = rec[i][2];
          subProject = mapPrjAndSubPro.get(project);                  
          if(subProject == null){            
            subProject = new ArrayList<String>();            
            mapPrjAndSubPro.put(project, subProject);
          }
          // A subproject that repeats under one project is appended again, in order of appearance.
          subProject.add(rec[i][3]);
        }
      }
    return mapPrjAndSubPro;
  }
  
  
  //delete workspace for a user 
  public static boolean deleteUserWorkSpace(String username)
  {
    // Runs nsu_wp_mgr delete for username and judges only the first trimmed output line. Empty
    // output, an ERROR line not ending in "exists", or a line with neither ERROR nor SUCCESS gives
    // false; an ERROR line ending in "exists" and any SUCCESS line give true. ERROR and SUCCESS
    // are matched ignoring case but the "exists" suffix is not, and ERROR is checked first, so a
    // line holding both counts as an error.
    boolean success = false;
    String cmdName = "nsu_wp_mgr";

    String cmdParams = "-o delete -u " + username + " -a";
    CmdExec obj = new CmdExec();
    String res = "";
    
    try 
    {
      Vector vres = obj.getResultByCommand(cmdName, cmdParams, 0, null, null);
      if(vres == null || vres.size() <= 0)
      {
        Log.debugLogAlways(className, "deleteUserWorkSpace", "", "--", "nsu_wp_mgr " + cmdParams + " provided result " + vres);
        return success;
      }      
      res = vres.get(0).toString().trim();
      if(res.toUpperCase().contains("ERROR"))
      {
        if(res.endsWith("exists")) // if the workspace session file is not created yet
        {
          Log.debugLogAlways(className, "deleteUserWorkSpace", "", "--", "workspace is not created yet for = " + username + " result=" + res);
          return true;
        }
        else
        {
          Log.debugLogAlways(className, "deleteUserWorkSpace", "", "--", "error occured while deleting workspace for user= " + username + " result=" + res);
          return success;
        } 
      }
      else if(res.toUpperCase().contains("SUCCESS"))
      {
        return true;
      }
      else
      {
        Log.debugLogAlways(className, "deleteUserWorkSpace", "", "--", "error occured while deleting workspace for user= " + username + " result=" + res);
        return success;
      }
      
    } catch (Exception e) {
      Log.stackTraceLog(className, "deleteUserWorkSpace", "", "", "Exception - ", e);
    }
    return success;
  }//end deleteUserWorkSpace
  
  
  /**
   * Returns the raw output lines of nsi_ldap_config -o show, which getLDAPConfInstance parses by
   * position.
   */
  public static Vector<String> getLDAPDataUsingShell() {
    CmdExec obj = new CmdExec();
    Vector<String> resNI = obj.getResultByCommand("nsi_ldap_config", " -o show", 0, null, "root");
    return resNI; 
  }
  
  public static LDAPConfiguration getLDAPConfInstance() {
    LDAPConfiguration ldapConfInstance = null;
    try {
      String dn = "" ; 
      String domainName = "";
      String hostName = "";
      String bindPwd = "admin"; // setting default pwd
      
      /* First get data for LDAP conf using shell command */
      Vector<String> resNI = getLDAPDataUsingShell(); 
      
      /* Now getting details from received Values**/      
      if(resNI != null && resNI.size() > 0)
      {
        String []parsedData = null;
        for(int index = 0; index < resNI.size(); index ++) {
          parsedData = (resNI.get(index)).trim().split("=",2);
          String value = (parsedData.length > 1) ? parsedData[1].trim() : "";
          if(index == LDAP_DOMAIN_NAME) {
            if(parsedData[0].equalsIgnoreCase("BASE_DN")) {
              domainName = value;
            }
          }
          
          else if(index == LDAP_HOST_NAME) {
            if(parsedData[0].equalsIgnoreCase("HOST")) {
              hostName = value;
            }
          }
          else if(index == LDAP_BIND_PWD) {
            if(parsedData[0].equalsIgnoreCase("BIND_PW")) {
              bindPwd = value;
            }
          }else if(index == LDAP_BIND_DN) {
            if(parsedData[0].equalsIgnoreCase("BIND_DN")) {
              dn = value;
            }            
          }
        }
      }

        Log.debugLogAlways(className, "getLDAPConfInstance", "", "--", "domainName  = " + domainName + " , hostName= " + hostName);  
      
      // LDAP counts as configured when host or domain is non-empty; the flag is set before
      // construction, so it changes even if the constructor then throws.
      if (domainName.equals("") && hostName.equals(""))
      {
        ACLCommonUtils.IS_LDAP_CONFIGURED = false;
      }
      else
      {
        ACLCommonUtils.IS_LDAP_CONFIGURED = true;
      }
      ldapConfInstance = new LDAPConfiguration(hostName, domainName, bindPwd, dn);
    } catch (Exception e) {
      Log.stackTraceLog(className, "getLDAPConfInstance", "", "", "Error in getLDAPConfInstance", e);
    }
    return ldapConfInstance;
  }
  
  /**
   * Reports whether PostgreSQL is up by running the init-script status and pg_isready, each
   * bounded by postgresSqlStatusReqTimeOut seconds. A command that times out is destroyed and one
   * that fails to start is logged; neither has its output read. Exit codes are not consulted, and
   * a result of 0 here only means the process finished in time.
   */
  public static boolean dbstatus() {
    boolean isDbUp = false;
    try {
       Runtime runtime = Runtime.getRuntime();
       String cmd = "/etc/init.d/postgresql status";
       String isReadyCmd = "pg_isready";
       int  statusResult = -1;
       int  readyResult = -1;
       Process statusProcess = null;
       Process readyProcess = null;
      try {
        statusProcess = runtime.exec(cmd, null);
        boolean finished = statusProcess.waitFor(postgresSqlStatusReqTimeOut, TimeUnit.SECONDS);
        if (!finished) {
          Log.errorLog(className, "dbstatus", "", "", cmd + " is not complete with in the time "
              + postgresSqlStatusReqTimeOut + " Seconds");
          statusProcess.destroy();
        }
        else {
          statusResult = 0;
        }
      } catch (Exception e) {
        Log.stackTraceLog(className, "dbstatus", "", "", "Error in getting dbstatus", e);
      }
      try {
        readyProcess = runtime.exec(isReadyCmd, null);
        boolean finished = readyProcess.waitFor(postgresSqlStatusReqTimeOut, TimeUnit.SECONDS);
        if (!finished) {
          Log.errorLog(className, "dbstatus", "", "", isReadyCmd + " is not complete with in the time "
              + postgresSqlStatusReqTimeOut + " Seconds");
          readyProcess.destroy();
        }
        else {
          readyResult = 0;
        }
      } catch (Exception e){
        Log.stackTraceLog(className, "dbstatus", "", "", "Error in getting dbstatus", e);
      }
      // Up when pg_isready output lacks "no response" and either the status output holds "Active:
      // active" or "online" or pg_isready says "accepting connections". E.g. if only the status
      // script finished and printed "online", readyOutput is empty and the result is true.
      if (statusResult == 0 || readyResult == 0) {
        StringBuffer statusOutput = new StringBuffer();
        StringBuffer readyOutput = new StringBuffer();
        String line = "";
  
        if (statusResult == 0) {
          DataInputStream input = new DataInputStream(statusProcess.getInputStream());
          while ((line = input.readLine()) != null) {
            statusOutput.append(line + "\n");
          }
          input.close();
        }
        if (readyResult == 0) {
          DataInputStream input = new DataInputStream(readyProcess.getInputStream());
          while ((line = input.readLine()) != null) {
            readyOutput.append(line + "\n");
          }
          input.close();
        }
        // "no response" from pg_isready means the server is down, "accepting connections" up
        if (!readyOutput.toString().contains("no response")) {
          isDbUp = statusOutput.toString().contains("Active: active") || statusOutput.toString().contains("online")
              || readyOutput.toString().contains("accepting connections");
        }
      }

    } catch (Exception e) {
      Log.stackTraceLog("ACLCommonUtils", "dbstatus", "", "", "Exception - ", e);
    }
    return isDbUp;
  }
  
  /**
   * Keeps only chars from 32 to 127 inclusive, e.g. "é a\n" becomes " a". A null value throws
   * inside the try, which is logged, and an empty string is returned.
   */
  public static String getOnlyAsciiChar(String value) {
    try {
      StringBuffer sb = new StringBuffer();
      for (int index = 0; index < value.length(); index++) {
        char ch = value.charAt(index);
        if (MIN_RANGE <= ch && ch <= MAX_RANGE) {
          sb.append(value.charAt(index));
        }
      }
      return sb.toString();

    } catch (Exception e) {
      Log.stackTraceLog("ACLCommonUtils", "getOnlyAsciiChar", "", "", "Exception - ", e);
    }
    return new String();

  }

  /**
   * True only when ldap.loginWithoutGroup reads true in any case, e.g. TRUE; a missing, blank or
   * other value gives false. Padded text such as " true " passes the check but still yields false,
   * because parseBoolean reads the untrimmed value.
   */
  public static boolean getLoginWithoutGroupValue(){
    try {
      boolean isLoginWithoutGroup = false;
      String keywordValue = Config.getValue("ldap.loginWithoutGroup");
      Log.debugLogAlways(className, "getLoginWithoutGroupValue", "", "--", "keywordValue  = " + keywordValue); 
      if (keywordValue != null && (keywordValue.trim().equalsIgnoreCase("true") || keywordValue.trim().equalsIgnoreCase("false")))
      {
        isLoginWithoutGroup = Boolean.parseBoolean(keywordValue);
      }
      return isLoginWithoutGroup;
    } catch (Exception e) {
      Log.stackTraceLog("ACLCommonUtils", "getLoginWithoutGroupValue", "", "", "Exception - ", e);
    }
    return false;
  }
}
