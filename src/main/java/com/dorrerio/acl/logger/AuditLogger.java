package com.dorrerio.acl.logger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pac1.Bean.Config;

/**
 * Logs audit entries as comma separated columns.
 */
public class AuditLogger {

  private final static String className = "ACLLogger";
  /**
   * Audit entries use the same ten-column layout and level values as ACLLogger, through a logger
   * named after AuditLogger.
   */
  private final static String debugLogFileName = ".auditLogs.csv";
  private final static String loggerConfigurationFile = "cavLog.xml";
  private static Logger cavLog = null;
  public static final int DEBUG = 10000;
  public static final int TRACE = 5000;
  public static final int INFO = 20000;
  public static final int ERROR = 40000;
  public static final int WARN = 30000;


  static {
    try {
      String finalpath = Config.getWorkPath() + "/" + "webapps/sys/" + loggerConfigurationFile;
      String serverActionLogFilePath = Config.getWorkPath() + "/" + "webapps/netstorm/logs/" + ".serverActionLogs/" + debugLogFileName;
      // If anything before this throws, cavLog stays null and every later log call returns
      // silently.
      cavLog = LoggerFactory.getLogger(AuditLogger.class);
      // Must come after cavLog is assigned, or this startup message would be dropped. It writes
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
    // Goes through the ten-column overload, which adds a null throwable. col1 lands in objectName,
    // col2 in capabilityName and col3 in colName1.
    log(level, "-", "-", "-", "-", col1, col2, "-", col3, "-", "-");
  }
  
  /**
   * Logs three columns together with a throwable; the remaining columns are filled with "-".
   *
   * @param level log level for the message
   * @param col1 first column
   * @param col2 second column
   * @param col3 third column
   * @param e any exception if raised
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
  public static void log(int level, String projectName, String accountName, String userName, String className, String objectName, String capabilityName, String controllerIP, String colName1, String colName2, String colName3)  {
    log(level, projectName, accountName, userName, className, objectName, capabilityName, controllerIP, colName1, colName2, colName3,  null);  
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
    if(cavLog == null) {
      return;
    }
    
    // Levels other than the five constants write nothing. Placeholders defer formatting until the
    // level is enabled, and null columns print as "null".
    if(level == TRACE) {
      cavLog.trace("{}, {}, {}, {}, {}, {}, {}, {}, {}, {}", projectName, accountName, userName, className, objectName, capabilityName, controllerIP, colName1, colName2, colName3);
    } else if(level == DEBUG){
      cavLog.debug("{}, {}, {}, {}, {}, {}, {}, {}, {}, {}", projectName, accountName, userName, className, objectName, capabilityName, controllerIP, colName1, colName2, colName3);
    } else if(level == INFO){
      cavLog.info("{}, {}, {}, {}, {}, {}, {}, {}, {}, {}", projectName, accountName, userName, className, objectName, capabilityName, controllerIP, colName1, colName2, colName3);
    } else if(level == WARN){
      cavLog.warn("{}, {}, {}, {}, {}, {}, {}, {}, {}, {}", projectName, accountName, userName, className, objectName, capabilityName, controllerIP, colName1, colName2, colName3);
    } else if(level == ERROR){
      // Only the error branch passes the throwable, so e is dropped at every other level. The
      // message is built eagerly so e can go as the second argument.
      String logMessage = projectName + ", " + accountName + ", " + userName + ", " + className + ", " + objectName + ", " + capabilityName + ", " + controllerIP + ", " + colName1 + ", " + colName2 + ", " + colName3;
      cavLog.error(logMessage, e);
    } 
    
  }
  public static void main(String args[]) {

  }
}
