package com.dorrerio.acl.logger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pac1.Bean.Config;

/**
 * Logs access control entries as comma separated columns.
 */
public class ACLLogger {

  private final static String className = "ACLLogger";
  private final static String debugLogFileName = ".accessControlLogs.csv";
  private final static String loggerConfigurationFile = "cavLog.xml";
  private static Logger aclLog = null;
  /**
   * Only these five values choose an SLF4J method; any other level makes log write nothing.
   */
  public static final int DEBUG = 10000;
  public static final int TRACE = 5000;
  public static final int INFO = 20000;
  public static final int ERROR = 40000;
  public static final int WARN = 30000;
  

  static {
    try {
      String finalpath = Config.getWorkPath() + "/" + "webapps/sys/" + loggerConfigurationFile;
      String serverActionLogFilePath = Config.getWorkPath() + "/" + "webapps/netstorm/logs/" + ".serverActionLogs/" + debugLogFileName;
      // If anything before this throws, aclLog stays null and every later log call returns
      // silently.
      aclLog = LoggerFactory.getLogger(ACLLogger.class);
      // Must come after aclLog is assigned, or this startup message would be dropped. It writes
      // "-, -, -, -, ACLLogger, LoggerConfiguration, -, ACLLogger Configured Successfully., -, -".
      log(DEBUG, className, "LoggerConfiguration", "ACLLogger Configured Successfully.");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Logs three columns; the remaining columns are filled with "-".
   *
   * @param level log level for the message
   * @param col1 first column
   * @param col2 second column
   * @param col3 third column
   */
  public static void log(int level, String col1, String col2, String col3) {
    // col1 goes to the objectName column, col2 to capabilityName and col3 to colName1, so the
    // ten-column layout stays the same in every line.
    log(level, "-", "-", "-", "-", col1, col2, "-", col3, "-", "-", null);
  }

  /**
   * Logs three columns together with a throwable; the remaining columns are filled with "-".
   *
   * @param level log level for the message
   * @param col1 first column
   * @param col2 second column
   * @param col3 third column
   * @param e throwable logged at error level
   */
  public static void log(int level, String col1, String col2, String col3, Throwable e) {
    log(level, "-", "-", "-", "-", col1, col2, "-", col3, "-", "-", e);
  }
  
  /**
   * Logs all ten columns.
   *
   * @param level log level for the message
   * @param projectName project name
   * @param accountName account name
   * @param userName user's name for the message
   * @param className application class name
   * @param objectName object name through which access control is checking
   * @param capabilityName capability name to access that object
   * @param controllerIP Eg: Ip address,its port,ssl
   * @param colName1 it store message info
   * @param colName2 it store message info
   * @param colName3 it store message info
   */
  public static void log(int level, String projectName, String accountName, String userName, String className, String objectName, String capabilityName, String controllerIP, String colName1, String colName2, String colName3)
  {
    log(level, projectName, accountName, userName, className, objectName, capabilityName, controllerIP, colName1, colName2, colName3, null);
  }
  
  
  /**
   * Logs all ten columns; the throwable is only used at error level.
   *
   * @param level log level for the message
   * @param projectName project name
   * @param accountName account name
   * @param userName user's name for the message
   * @param className application class name
   * @param objectName object name through which access control is checking
   * @param capabilityName capability name to access that object
   * @param controllerIP Eg: Ip address,its port,ssl
   * @param colName1 it store message info
   * @param colName2 it store message info
   * @param colName3 it store message info
   * @param e throwable logged at error level
   */
  public static void log(int level, String projectName, String accountName, String userName, String className, String objectName, String capabilityName, String controllerIP, String colName1, String colName2, String colName3, Throwable e)
  {
    // Null only when the static initializer failed; logging then does nothing instead of throwing.
    if(aclLog == null) {
      return;
    }

    // Placeholders defer building the message until the level is enabled; a null column prints as
    // "null".
    if(level == TRACE) {
      aclLog.trace("{}, {}, {}, {}, {}, {}, {}, {}, {}, {}", projectName, accountName, userName, className, objectName, capabilityName, controllerIP, colName1, colName2, colName3);
    } else if(level == DEBUG){
      aclLog.debug("{}, {}, {}, {}, {}, {}, {}, {}, {}, {}", projectName, accountName, userName, className, objectName, capabilityName, controllerIP, colName1, colName2, colName3);
    } else if(level == INFO){
      aclLog.info("{}, {}, {}, {}, {}, {}, {}, {}, {}, {}", projectName, accountName, userName, className, objectName, capabilityName, controllerIP, colName1, colName2, colName3);
    } else if(level == WARN){
      aclLog.warn("{}, {}, {}, {}, {}, {}, {}, {}, {}, {}", projectName, accountName, userName, className, objectName, capabilityName, controllerIP, colName1, colName2, colName3);
    } else if(level == ERROR){
      // Only the error branch passes the throwable, so e is dropped at every other level. The
      // message is built eagerly so e can go as the second argument.
      String logMessage = projectName + ", " + accountName + ", " + userName + ", " + className + ", " + objectName + ", " + capabilityName + ", " + controllerIP + ", " + colName1 + ", " + colName2 + ", " + colName3;
      aclLog.error(logMessage, e);
    } 
  
    
  }
  
  public static void main(String args[]) {

  }
}
