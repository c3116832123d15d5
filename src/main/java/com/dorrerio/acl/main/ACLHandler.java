/*
 * Builds lists of scenarios and of project/sub-project pairs from the line output of two commands
 * run through CmdExec, keeping only rows the caller's access map allows. Both public methods take
 * a map of project name to a map of sub-project name to access value. A non-null entry under the
 * key "All" lets every row through, and otherwise each row is checked by isUserHasAccesToScenario.
 * Exceptions are printed, not thrown.
 */
package com.dorrerio.acl.main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import pac1.Bean.CmdExec;

public class ACLHandler
{   
  /**
   * Lists the scenarios accessible with the given project/sub-project map.
   * The last entry of the returned list holds the total record count under "totRecords".
   *          
   * @param accessibleScenarioList
   * @return
   */
  
  public ArrayList getListOfAccessibleScenarios(HashMap<String, HashMap<String, Integer>> accessibleScenarioList)
  {
    String[][] data = null;
    
    ArrayList scenarioList = new ArrayList();
      try
      {
        
        // The loop skips the first output line, and the last line is read as the total record
        // count, so the output needs at least three lines before any scenario row is returned.
        Vector runData = new CmdExec().getResultByCommand("nsu_show_scenarios", "-A -s 90 -g");
        String totalRecords = "";
        if ((runData != null) && (runData.size() > 0))
          totalRecords = runData.get(runData.size() - 1).toString();
        
        
        if ((runData != null) && (runData.size() > 0))
        {
          String[] colName = { "project", "subproject", "scenario", "owner", "groupName", "Permission", "modificationTime" };
          for (int i = 1; i < runData.size() - 1; i++)
          {
            // The pipe is escaped because split takes a regular expression; for example
            // "p1|s1|run1" gives fields[0]="p1" and fields[1]="s1", the project and sub-project
            // checked below.
            String[] fields = runData.get(i).toString().split("\\|");
           
            if (accessibleScenarioList.get("All") != null)
            {
              
              HashMap scenarioDetailInfo = new HashMap();
              for (int k = 0; k < fields.length; k++)
              {
               scenarioDetailInfo.put(colName[k], fields[k]);
              }
              scenarioList.add(scenarioDetailInfo);
            }
            else if (isUserHasAccesToScenario(fields[0], fields[1], accessibleScenarioList))
            {
              
              HashMap scenarioDetailInfo = new HashMap();
              for (int k = 0; k < fields.length; k++)
              {
                scenarioDetailInfo.put(colName[k], fields[k]);
                
              }
              scenarioList.add(scenarioDetailInfo);
              
              
            }
          }
        }
        // The count map is always appended after all scenario maps; if an exception stops the
        // loop, the rows built so far are returned without it.
        HashMap map = new HashMap();
        map.put("totRecords", totalRecords);
        scenarioList.add(map);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    
    
    return scenarioList;
  }
  
  /**
   * Access means the project maps to a non-null sub-project map holding a non-null value for this
   * sub-project; the value itself is not inspected.
   */
  private boolean isUserHasAccesToScenario(String prjctName, String subprjctName, HashMap<String, HashMap<String, Integer>> accessibleScenarioList)
  {
    boolean hasAccess = false;
    try
    {
      HashMap<String, Integer> prjctList = accessibleScenarioList.get(prjctName);
      if (prjctList == null) {
        return false;
      }
      Integer accessType = prjctList.get(subprjctName);
      if (accessType != null) {
        hasAccess = true;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return hasAccess;
  }
  
  public ArrayList<?> getListOfProjectAndSubProject(HashMap<String, HashMap<String, Integer>> accessibleScenarioList)
  {
    ArrayList prjctList = new ArrayList();
    try
    {
      Vector runData = new CmdExec().getResultByCommand("nsu_show_projects", "-e");
      
      if ((runData != null) && (runData.size() > 0))
      {
        String[] colName = { "project", "subproject" };
        // Here every line after the first is a row, and project and sub-project come from
        // fields[1] and fields[2] rather than fields[0] and fields[1].
        for (int i = 1; i < runData.size(); i++)
        {
          String[] fields = runData.get(i).toString().split("\\|");
          if (accessibleScenarioList.get("All") != null)
          {
             
              HashMap prjMap = new HashMap();
              for (int k = 0; k < fields.length; k++)
              {
                prjMap.put("project", fields[1]);
                prjMap.put("subproject", fields[2]);
               
              }
              prjctList.add(prjMap);
          }
   
            else if (isUserHasAccesToScenario(fields[1], fields[2], accessibleScenarioList))
            {
              
              HashMap prjMap = new HashMap();
              for (int k = 0; k < fields.length; k++)
              {
                prjMap.put("project", fields[1]);
                prjMap.put("subproject", fields[2]);
               
              }
              prjctList.add(prjMap);
            }
          }
        }
      return prjctList;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // Any exception discards the rows collected so far and yields an empty list.
      return new ArrayList();
    }
  }

}
