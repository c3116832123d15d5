/*
 * Collects the distinct tier names listed in every Tier.conf file under a topology directory.
 * getTierList gets the root folder from getFileObject, clears the static file list, walks the tree
 * with createListOfFiles, and then passes each file found to readfileAddGetTierList, which adds
 * names to a new list. Both lists are static, so every instance and every call shares them.
 * Exceptions are printed and swallowed, so a failure leaves an empty or partial result instead of
 * an error.
 */
package com.dorrerio.acl.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;

import pac1.Bean.Config;
import pac1.Bean.Log;
import pac1.Bean.Scenario;
import pac1.Bean.TestRunDataType;

public class ACLParseTopologyFile {
  /**
   * The Tier.conf files under the folder of the current call; emptied at the start of each call.
   */
  private static ArrayList<File> tierConfFileList = new ArrayList<File>();
  private static ArrayList<String> tierList = null;
  
  /**
   * Recursively traverses the topology directory and collects every file named Tier.conf
   */
  private static void createListOfFiles(File dir) {    
    try {
      // For a path that is not a readable directory, listFiles returns null and iterating it
      // throws. The catch below absorbs this, so a missing root just finds no files.
      for (File file : dir.listFiles()) {
        if (file.isDirectory()) {
          createListOfFiles(file);
        } 
        else if (file.getName().equals("Tier.conf")) {
          tierConfFileList.add(file);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Reads a Tier.conf file and adds its tier names to the tier list
   */
  private static void readfileAddGetTierList(File tierconfFile, ArrayList<String> tierList) {
    try {
      String line;
      BufferedReader br = null;
      String splitter = "\\|";

      try {
        br = new BufferedReader(new FileReader(tierconfFile));

        int columnNumToGetTierName = 0;
        int iterator = 0;

        while ((line = br.readLine()) != null) {
          // Only the first line is treated as the header, because iterator is never incremented
          // again.
          if (iterator == 0) {
            String[] columnHeader = line.split(splitter);

            for (int i = 0; i < columnHeader.length; i++) {
              // the tier name column is the header ending with "TierName"
              if (columnHeader[i].endsWith("TierName")) {
                // If several headers end with TierName, the last one wins; if none does, column 0
                // is used. For example, the header "Id|TierName" selects column 1.
                columnNumToGetTierName = i;
              }
            }
            iterator++;
          } else {
            // The "#" check applies only after the header, so a first line starting with "#" is
            // still parsed as the header.
            if (line.startsWith("#"))
              continue;

            String[] columnValues = line.split(splitter);
            // A row without the tier name column is skipped.
            if (columnValues.length <= columnNumToGetTierName)
              continue;
            String tierHostName = columnValues[columnNumToGetTierName];

            // The contains check keeps names unique across all files, at a linear cost per row.
            if (!tierList.contains(tierHostName)) {
              tierList.add(tierHostName);
            }
          }
        }
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      } finally {
        // Closing in finally releases the reader even when a read fails; an IOException from close
        // reaches the outer catch.
        if (br != null)
          br.close();
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }
   
  /**
   * Return file object as per Hierarchical view
   */
  private File getFileObject() {
    File topologyHierarchFileObj = null;
    try {
      if(TestRunDataType.isNDE_Continuous_Mode()) {
        // An unparseable test run number throws here before the object is set, so null is returned
        // and the walk finds nothing.
        int testrun = Integer.parseInt(Config.getValue("nde.testRunNum")); 
        topologyHierarchFileObj = new File(Config.getWorkPath() + "/topology");
        String[] keywordValues = Scenario.getKeywordValues("HIERARCHICAL_VIEW", testrun);
        int hierarchicalView=0;
        String topologyPath="";
        // With no keyword values, topologyPath stays empty and the result is workPath/topology/.
        if (keywordValues == null || keywordValues.length == 0) {
        } else {
          hierarchicalView= Integer.parseInt(keywordValues[0]);
          // Both branches take the second keyword value, so hierarchicalView does not change the
          // path.
          if (hierarchicalView == 1) {
            if(keywordValues.length > 1) {
              topologyPath= keywordValues[1];
            }
          } else {
            if(keywordValues.length > 1) {
              topologyPath= keywordValues[1];
            }
          }
        }
        topologyHierarchFileObj = new File(topologyHierarchFileObj+"/"+topologyPath);
      } else {
        String topologyPath = Config.getWorkPath() + "/topology";
        topologyHierarchFileObj = new File (topologyPath);
      }      
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return topologyHierarchFileObj;
  }
  
  public static void main(String[] args) {
      String log = "ACLParseTopologyFile";
      Log.debugLogAlways(log, "main method" , "list of Tier allowed = = ", "", new ACLParseTopologyFile().getTierList().toString());
  }

  public ArrayList<String> getTierList() {
    try {
      File topologyFileObj = getFileObject();
      // The file list is static, so without clearing it a call would also read the files found by
      // earlier calls.
      tierConfFileList.clear();
      createListOfFiles(topologyFileObj);      
      // A new list is built on each call, so lists returned earlier are not changed later.
      tierList = new ArrayList<String>();    
      for (int iterator = 0; iterator < tierConfFileList.size(); iterator++) {
        readfileAddGetTierList(tierConfFileList.get(iterator), tierList);
      }
      return tierList;
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return tierList;
  }
}
