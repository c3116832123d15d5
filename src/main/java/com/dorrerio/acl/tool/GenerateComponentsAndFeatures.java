/*
 * Seeds the database with default components and their features when run as a standalone program
 * through main. generateCompTable opens a transaction through the inherited AclDAO helpers, takes
 * the list from ACLQueries.getDefCompList or, when that is null or empty, from getComponentList,
 * saves each entry in the session and commits. Any exception rolls back, and the session is
 * flushed and closed on both paths.
 */
package com.dorrerio.acl.tool;

import com.dorrerio.acl.dao.AclDAO;
import com.dorrerio.acl.model.DefaultComponents;
import com.dorrerio.acl.model.DefaultFeatures;
import com.dorrerio.acl.queries.ACLQueries;
import com.dorrerio.acl.utils.ACLConstants;

import java.util.ArrayList;

public class GenerateComponentsAndFeatures extends AclDAO{
  
  /**
   * This method is responsible for creating components in table
   */
  public void generateCompTable() {
    try {
      begin();
      ArrayList<DefaultComponents> defaultCompList = ACLQueries.getDefCompList();
      // Falls back to the built-in one-entry list; if getComponentList itself returns null, the
      // size call in the loop throws and the catch rolls back.
      if(defaultCompList == null || defaultCompList.size() == 0)
        defaultCompList = getComponentList();
      for(int i = 0; i < defaultCompList.size(); i++)
        getSession().save(defaultCompList.get(i));
      commit();
    }catch(Exception ex) {
      rollback();
      ex.printStackTrace();
    }finally {
      // Runs after both commit and rollback, so the session is closed whichever path was taken.
      flush();
      close();
    }
  }
  
  /**
   * This method created default components array list
   */
  public static ArrayList<DefaultComponents> getComponentList() {
    try{
      // Builds a list of one component, WebDashboard, whose feature list holds the single feature
      // Favorites.
      ArrayList<DefaultComponents> defaultCompList = new ArrayList<DefaultComponents>();
      ArrayList<DefaultFeatures> featureList = null;
      
      //create feature list
      featureList = new ArrayList<DefaultFeatures>();
      DefaultFeatures defaultFeatures = new DefaultFeatures();
      defaultFeatures.setFeatureName(ACLConstants.FAVORITES);
      featureList.add(defaultFeatures);
      
      //create component list
      DefaultComponents defaultComponents = new DefaultComponents();
      defaultComponents.setComponentName(ACLConstants.WEB_DASHBOARD);
      defaultComponents.setDefaultFeatures(featureList);
      defaultCompList.add(defaultComponents);
      return defaultCompList;
    }catch(Exception ex) {
      ex.printStackTrace();
      return null;
    }
  }
  
  /**
   * This main method is responsible for creating components and features using this method
   */
  public static void main(String[] args) {
    GenerateComponentsAndFeatures generateComponentsAndFeatures = new GenerateComponentsAndFeatures();
    generateComponentsAndFeatures.generateCompTable();
  }

}
