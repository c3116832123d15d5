/*
 * Manages ACL groups in the database through the session and transaction calls inherited from
 * AclDAO. It saves a batch of groups with their capability, user and, in SaaS mode,
 * project-cluster links. It deletes a group that has no links, reads groups back into
 * ACLUserGroupInfo transfer objects, and finds the first known group in a comma-separated name
 * list. Each method that returns an ACLStatusDTO follows one order: begin(), then work through
 * getSession() and ACLQueries, then commit(); on any exception it sets an error code and calls
 * rollback(), and flush() and close() run in finally. A SAAS_MODE config value of "1" turns on
 * account scoping and project-cluster handling.
 */
package com.dorrerio.acl.main;

import com.dorrerio.acl.dao.AclDAO;
import com.dorrerio.acl.dto.ACLStatusDTO;
import com.dorrerio.acl.dto.ACLUserGroupInfo;
import com.dorrerio.acl.dto.ACLUserGroupMap;
import com.dorrerio.acl.dto.ACLUserGroupMapContainer;
import com.dorrerio.acl.logger.ACLLogger;
import com.dorrerio.acl.model.ACLCapability;
import com.dorrerio.acl.model.ACLGroup;
import com.dorrerio.acl.model.ACLUser;
import com.dorrerio.acl.model.Account;
import com.dorrerio.acl.model.Project;
import com.dorrerio.acl.model.ProjectCluster;
import com.dorrerio.acl.queries.ACLQueries;
import com.dorrerio.acl.utils.ACLConstants;
import com.dorrerio.acl.utils.ACLErrorCodes;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import pac1.Bean.SAASConfig;

public class ACLGroupHandler extends AclDAO {

  /**
   * Tag passed to every ACLLogger call so that log lines name this handler.
   */
  private final static String className = "ACLGroupHandler";

   /**
    * Writes every group in groupData's group list inside one transaction and returns a status
    * whose error code is set only when something throws. For each group it copies the scalar
    * fields onto a new or existing ACLGroup. It then replaces the group's capability set, user set
    * and, in SaaS mode, project-cluster set with exactly what the mapping lists. Users and
    * clusters that are not found are created on the fly, while capabilities that are not found are
    * dropped. accountLoginId is used only in SaaS mode, to find the account that the saved groups
    * are attached to.
    */
   public  ACLStatusDTO saveAllGroups(ACLUserGroupMapContainer groupData, String accountLoginId){
    ACLStatusDTO aclStatusDTO = new ACLStatusDTO();
    try {
      ACLLogger.log(ACLLogger.DEBUG, className, "saveAllGroups", "going to save group Data ");
      // One begin() covers the whole batch, so the commit or rollback at the end applies to every
      // group together.
      begin();
      ArrayList<ACLUserGroupInfo> groupList = groupData.getGroupList();
      ACLGroup group;
      ACLUser user;
      ACLUserGroupMap mapping;
      Set<ACLCapability> setCapabilities;
      ArrayList<ACLUserGroupInfo> capabilityList;
      ArrayList<ACLUserGroupInfo> userList;
      int groupId;
      String groupName;
      ACLCapability capabilityObject;
      Set<ProjectCluster> setProjectCluster ;
      ArrayList<ACLUserGroupInfo> projectClusterList;
      Set<ACLGroup> groupSet;
      // Starts as an empty Account and is replaced by the login user's account only in SaaS mode
      // when that user is found. The account-name check further down decides whether groups are
      // actually linked to it.
      Account account = new Account();
      if(SAASConfig.getValue("SAAS_MODE").equals("1")) {
        ACLUser userObject = ACLQueries.getUserByUserName(accountLoginId);
        if(userObject != null) {
          account = userObject.getAccount();
        }
      }
      // Null entries and duplicate new names are skipped with a warning; they do not abort the
      // batch.
      for(int j = 0 ;j<groupList.size(); j++){
        ACLUserGroupInfo obj = groupList.get(j);
        if(obj == null){
          ACLLogger.log(ACLLogger.WARN, className, "saveAllGroups", "aclUserGroupInfo is null, So skippng...");
          continue;
        }
        ACLLogger.log(ACLLogger.DEBUG, className, "saveAllGroups", "going to save Group with groupName = " + obj.getName());
        groupId = obj.getId();
        groupName = obj.getName();
        // The duplicate-name check runs only for new groups, marked by id 0. For example, id 0
        // with a name already in the database is skipped, but id 7 renamed to an existing name is
        // not checked here.
        if(groupId == 0 && ACLQueries.getGroupByGroupName(groupName) != null){
          ACLLogger.log(ACLLogger.WARN, className, "saveAllGroups", "Duplicate group name cant be saved value="+groupName);
          continue;
        }
        // When the id lookup returns null, a fresh ACLGroup is built. That is how id 0 entries
        // become new rows.
        group = ACLQueries.getGroupByID(groupId);
        if(group == null){
        	ACLLogger.log(ACLLogger.DEBUG, className,"saveAllGroups", "group is not present in DB for group id - " + groupId + " and name="+groupName);
          group = new ACLGroup();
        }
        // Name, description and type are always overwritten from the incoming data, even for an
        // existing group.
        group.setGroupName(obj.getName());
        group.setGroupDesc(obj.getDescription());
        group.setGroupType(obj.getType());
        mapping = obj.getMapping();

        // Links both sides, the account's group collection and the group's account, so that either
        // side sees the relation.
        if(SAASConfig.getValue("SAAS_MODE").equals("1") && (account != null) && (account.getAccountName() != null)){
          account.addGroup(group);
          group.setSaasAccount(account);
        }
        
        // With no mapping, only the scalar fields and the account link are saved, and the group's
        // existing capabilities, users and clusters are left as they were.
        if(mapping == null){
          ACLLogger.log(ACLLogger.DEBUG, className,"saveAllGroups","no mapping is present in DB for this group so adding this group information only for "+groupName );
          getSession().save(group);        //saving group with previous information without making any change
          continue;
        }
         else{

          capabilityList = mapping.getCapability();
          userList = mapping.getUser();
          setCapabilities = new HashSet<ACLCapability>();
          // An empty or null capability list clears the group's current capabilities instead of
          // keeping them.
          if(capabilityList == null || capabilityList.size() == 0){
        	  ACLLogger.log(ACLLogger.DEBUG, className, "saveAllGroups", "No capability is assigned to this groupName = "+ obj.getName() +" so saving this group without any capability.");
            Set<ACLCapability> newCapabilities = group.getListCapabilities();
            if(newCapabilities != null)
              newCapabilities.clear();
            getSession().save(group);
           } 
          else{
            // Builds a new set from the incoming ids and replaces the old one, so the result is
            // exactly the listed capabilities that exist. For example, incoming ids [3, 99] with
            // no capability 99 in the database leave the group with only capability 3.
            for(int i = 0; i< capabilityList.size(); i++){ //looping set of capability that comes from UI 
              int capabilityId = capabilityList.get(i).getId();
              capabilityObject = ACLQueries.getCapabilityByID(capabilityId);
              if(capabilityObject == null){    //if the capability object which comes from UI is null
                ACLLogger.log(ACLLogger.DEBUG, className, "saveAllGroups", "capability object was null for capability_Id = "+ groupId +" so continuing for "+ groupName);
                continue;   //continuing with the next capability
              }
              setCapabilities.add(capabilityObject);
            }
            group.setListCapabilities(setCapabilities);
            getSession().save(group);
          }
          // An empty or null user list clears the group's user set in the same way that
          // capabilities are cleared.
          if(userList == null || userList.size() == 0){
        	  ACLLogger.log(ACLLogger.DEBUG, className, "saveAllGroups", "No User is assigned to this groupName = "+ obj.getName() +" so saving this group without any User.");
            Set<ACLUser> newUserList = group.getUserList();
            if(newUserList != null)
              newUserList.clear();
            getSession().save(group);
          }
           else {
             // The group's user set is emptied first so that it ends up holding only the users
             // listed now. Only the group side is cleared; each user's own group set is only added
             // to.
             Set<ACLUser> userSet = group.getUserList();
             if((userSet != null) && (userSet.size() != 0)) {
                 userSet.clear();
             }
             for (int i = 0; i < userList.size(); i++) {
                 ACLUserGroupInfo userObject = userList.get(i);
                 user = ACLQueries.getUserByID(userObject.getId());
                 // An unknown user id causes a new ACLUser to be created and saved with only the
                 // incoming name and type.
                 if (user == null) {  //if no user is present in DB so create a new one
                    ACLLogger.log(ACLLogger.DEBUG, className, "saveAllGroups", "userObject is null so we will save it in db");
                    user = new ACLUser();
                    user.setUserName(userObject.getName());
                    user.setUserType(userObject.getType());
                    getSession().save(user);
                 }
                 // The relation is kept on both sides: the group is added to the user's group set
                 // and the user to the group's user set, creating either set when it is null.
                 groupSet = user.getGroupsList();
                 if (groupSet == null) {  //if Group list is null then setting a new empty set
                    ACLLogger.log(ACLLogger.DEBUG, className, "saveAllGroups", "groupList for User with userName = " + userObject.getName() +" is null so setting a blank arrayList of groups");
                    groupSet = new HashSet<ACLGroup>();
                    user.setGroupsList(groupSet);
                }
               groupSet.add(group);
               // userSet can still be null here when the group had no user set, so it is created
               // once and attached to the group. Later iterations then reuse it.
               if (userSet == null) {
                   ACLLogger.log(ACLLogger.DEBUG, className, "saveAllGroups", "usrlist for Group with groupName = "+ userObject.getName() +" is null so setting a blank arrayList of Users");
                   userSet = new HashSet<ACLUser>();
                   group.setUserList(userSet);
               }
               
               userSet.add(user);
               
               user.setGroupsList(groupSet);
               getSession().save(user);
            }
          }
          
          // Project clusters are handled only in SaaS mode. Outside it, whatever the mapping
          // carries for clusters is ignored.
          if(SAASConfig.getValue("SAAS_MODE").equals("1")) {
            projectClusterList = mapping.getProjectCluster();
            if (projectClusterList == null || projectClusterList.size() == 0) {
                ACLLogger.log(ACLLogger.DEBUG, className, "saveAllGroups", "No Project cluster is assigned to this groupName = " + obj.getName() + " so saving this group without any Project cluster.");
                Set<ProjectCluster> newProjectClusterList = group.getProjectClusters();
                if (newProjectClusterList != null)
                    newProjectClusterList.clear();
                getSession().save(group);
            } 
            else {
                // As with users, the group's cluster set is cleared and rebuilt from the incoming
                // list, and each cluster's group set gains this group.
                setProjectCluster = group.getProjectClusters();
                if((setProjectCluster != null) && (setProjectCluster.size() != 0)) {
                  setProjectCluster.clear();
                }
                for (int i = 0; i < projectClusterList.size(); i++) {
                    ACLUserGroupInfo projectClusterObject = projectClusterList.get(i);
                    // Clusters are matched by cluster id. When none is found, a new cluster is
                    // built from the incoming domain, port and master fields and saved before it
                    // is linked.
                    ProjectCluster projectClusterDB = ACLQueries.getProjectClusterByClusterId(projectClusterObject.getClusterId());
                    if (projectClusterDB == null) { //if Project cluster is not present in DB then create a new Project cluster
                        projectClusterDB = new ProjectCluster();
                        projectClusterDB.setUiExternalDomain(projectClusterObject.getUiExternalDomain());
                        projectClusterDB.setExternalDomain(projectClusterObject.getExternalDomain());
                        projectClusterDB.setUiPort(projectClusterObject.getUiPort());
                        projectClusterDB.setIsMaster(projectClusterObject.getIsMaster());
                        getSession().save(projectClusterDB);

                    }
                    groupSet = projectClusterDB.getGroupsList();
                    if (groupSet == null) {  //if Group list is null then setting a new empty set
                        groupSet = new HashSet<ACLGroup>();
                        projectClusterDB.setGroupsList(groupSet);
                    }
                    groupSet.add(group);

                    if (setProjectCluster == null) {  //if Project Cluster list is null then setting a new empty set
                        setProjectCluster = new HashSet<ProjectCluster>();
                        group.setProjectClusters(setProjectCluster);
                    }

                    setProjectCluster.add(projectClusterDB);
                    projectClusterDB.setGroupsList(groupSet);
                    getSession().save(projectClusterDB);

                }
            }
          }
        }
      }
      // Runs only after every group has been processed, so a failure on any group leaves none of
      // the batch committed.
      commit();
    }catch(Exception e){
      aclStatusDTO.setStatusCode(ACLErrorCodes.ERROR_IN_SAVING_GROUP_DATA_IN_DB);		
      e.printStackTrace();//sending 110 for any error
      ACLLogger.log(ACLLogger.ERROR, className, "saveAllGroups", "Error while saving Group data in database "+e);
      rollback();
    } finally{
      // flush() and close() run on both the success path and the error path, so the session is
      // released either way.
      flush();
      close();
    }
    return aclStatusDTO;
  }
   
  /**
   * Deletes a group only when no user belongs to it and, in SaaS mode, no project cluster is
   * linked to it. Otherwise it returns an error message with the delete-error status code and
   * removes nothing. The commit runs in both cases.
   */
  public ACLStatusDTO deleteGroup(int groupId){
    ACLStatusDTO aclStatusDTO = new ACLStatusDTO();
    try{
      begin();
      ACLGroup group = ACLQueries.getGroupByID(groupId);
      Set<ACLUser> userSet = group.getUserList();
      if(userSet != null && userSet.size() != 0){
        aclStatusDTO.setErrorMsg("Group is associated with users.So it can't be deleted.");
        aclStatusDTO.setStatusCode(ACLErrorCodes.ERROR_IN_DELETEING_GROUP_FROM_DB);  //for user (if any) associated with this group
      } else {
        if(SAASConfig.getValue("SAAS_MODE").equals("1")) {
          Set<ProjectCluster> clusterSet = group.getProjectClusters();
          if(clusterSet != null && clusterSet.size() != 0){
            aclStatusDTO.setErrorMsg("Group is associated with environment.So it can't be deleted.");
            aclStatusDTO.setStatusCode(ACLErrorCodes.ERROR_IN_DELETEING_GROUP_FROM_DB);  //for environment (if any) associated with this group
          } else {
            // The group is detached from its account before deletion so that the account's group
            // collection no longer refers to it.
            Account account = group.getSaasAccount();
            if(account != null) {
              account.removeGroup(group);
            }
            getSession().delete(group);
          }
        } else {
          getSession().delete(group);
        }
      }
      commit();
    }catch(Exception e){
      aclStatusDTO.setStatusCode(ACLErrorCodes.ERROR_IN_CONNECTING_POSTGRESS_SERVER);		//sending 115 for any error
      ACLLogger.log(ACLLogger.ERROR, className, "deleteGroup", "Error while deleting group with group_ID = "+ groupId +" "+e);
      rollback();
    } finally{
      flush();
      close();
    }
    return aclStatusDTO;
  }

  /**
   * Passing null means no account filter, so in SaaS mode every project cluster is listed.
   */
  public ACLStatusDTO getAllGroupsFromDB() {
      return getAllGroupsFromDB(null);
   }
  
  /**
   * Builds an ACLUserGroupMapContainer with every group and its mapping, every user, every
   * capability and, in SaaS mode, the project clusters. The clusters are limited to one account's
   * domain when accountName is non-empty. The container is set as data only when the whole read
   * succeeds.
   */
  public ACLStatusDTO getAllGroupsFromDB(String accountName){
    ACLStatusDTO aclStatusDTO = new ACLStatusDTO();
    try{
      ACLUserGroupMapContainer userGroupMapContainer=new ACLUserGroupMapContainer();
      ACLLogger.log(ACLLogger.DEBUG, className, "getAllGroupsFromDB", " method called to get groups save in database.");
      begin();
      ACLGroup groupObject;
      ACLUserGroupInfo obj;
      // Each group becomes one ACLUserGroupInfo whose mapping lists its capabilities, users and,
      // in SaaS mode, clusters.
      ArrayList<ACLGroup> groupList = ACLQueries.getAllGroups();
      if(groupList != null && groupList.size() > 0){
        ArrayList<ACLUserGroupInfo> resultArrayList=new ArrayList<ACLUserGroupInfo>();
        for(int i = 0; i<groupList.size(); i++){
          groupObject = groupList.get(i);
          obj = new ACLUserGroupInfo();
          obj.setId(groupObject.getGroupId());
          obj.setDescription(groupObject.getGroupDesc());
          obj.setType(groupObject.getGroupType());
          obj.setName(groupObject.getGroupName());
          ACLUserGroupMap mapping = new ACLUserGroupMap();
          
          Set<ACLCapability> capabilitySet = groupObject.getListCapabilities();
          ArrayList<ACLUserGroupInfo> capabilityInfoList = new ArrayList<ACLUserGroupInfo>();
          // The capability and user sets are iterated directly. A null set from the group throws,
          // and the whole call then returns only the error status, with no data.
          for(ACLCapability capability :capabilitySet){
            ACLUserGroupInfo aclUserGroupInfo=new ACLUserGroupInfo();
            aclUserGroupInfo.setId(capability.getCapabilityId());
            aclUserGroupInfo.setDescription(capability.getCapabilityDesc());
            aclUserGroupInfo.setName(capability.getCapabilityName());
            capabilityInfoList.add(aclUserGroupInfo);
          }

          Set<ACLUser> userSet = groupObject.getUserList();

          ArrayList<ACLUserGroupInfo> userInfoList = new ArrayList<ACLUserGroupInfo>();
          for(ACLUser user :userSet ){
            ACLUserGroupInfo aclUserGroupInfo=new ACLUserGroupInfo();
            aclUserGroupInfo.setId(user.getUserId());
            aclUserGroupInfo.setName(user.getUserName());
            aclUserGroupInfo.setType(user.getUserType());
            userInfoList.add(aclUserGroupInfo);

            // Marks a group entry as holding a default user when one of a few fixed user names
            // appears in a group with the matching fixed group name. For example, a group named
            // "SystemDefault" that contains one of the first two names gets the flag. Matching
            // ignores case.
            if((user.getUserName().equalsIgnoreCase("dorrerio") || user.getUserName().equalsIgnoreCase("admin@dorrerio.com")) && obj.getName().equalsIgnoreCase("SystemDefault")) { 
              obj.setDefaultUser(true); 
            } else if((user.getUserName().equalsIgnoreCase("nsrepo.dorrerio") || user.getUserName().equalsIgnoreCase("guest@dorrerio.com") || user.getUserName().equalsIgnoreCase("guest")) && obj.getName().equalsIgnoreCase("System Default ReadOnly Multisession")) {
              obj.setDefaultUser(true);
            }
          }

          if(SAASConfig.getValue("SAAS_MODE").equals("1")) {
            Set<ProjectCluster> projectClusterSet = groupObject.getProjectClusters();

            ArrayList<ACLUserGroupInfo> clusterInfoList = new ArrayList<ACLUserGroupInfo>();
            for (ProjectCluster cluster : projectClusterSet) {
                ACLUserGroupInfo aclUserGroupInfo = new ACLUserGroupInfo();
                aclUserGroupInfo.setClusterId(cluster.getClusterId());
                aclUserGroupInfo.setUiExternalDomain(cluster.getUiExternalDomain());
                aclUserGroupInfo.setExternalDomain(cluster.getExternalDomain());
                aclUserGroupInfo.setUiPort(cluster.getUiPort());
                clusterInfoList.add(aclUserGroupInfo);
            }

            mapping.setProjectCluster(clusterInfoList);
          }
          mapping.setCapability(capabilityInfoList);
          mapping.setUser(userInfoList);
          obj.setMapping(mapping);
          resultArrayList.add(obj); 
          // Called on every pass with the same list, so the container ends with the full list.
          // When there are no groups it is never called.
          userGroupMapContainer.setGroupList(resultArrayList);
        }
      }
        else {
          ACLLogger.log(ACLLogger.DEBUG, className,"getAllGroupsFromDB"," groupList is null.");
        }
           
      // The full user and capability lists are independent of the groups, so every existing user
      // and capability appears even if it belongs to no group.
      ArrayList<ACLUser> userList = ACLQueries.getAllUsers();
      if(userList != null){
        ArrayList<ACLUserGroupInfo> userListArray = new ArrayList<ACLUserGroupInfo>();
        for(int i = 0 ; i<userList.size(); i++){
          ACLUser userTmp = userList.get(i);
          ACLUserGroupInfo userObject = new ACLUserGroupInfo();
          userObject.setName(userTmp.getUserName());
          userObject.setType(userTmp.getUserType());
          userObject.setId(userTmp.getUserId());
          userListArray.add(userObject);
        }
        userGroupMapContainer.setUserList(userListArray);
      }
      else {
  	ACLLogger.log(ACLLogger.DEBUG, className,"getAllGroupsFromDB"," no user is present in Db.");
      }
                 
      ArrayList<ACLCapability> capabilityList = ACLQueries.getAllCapabilities();
      if(capabilityList != null){
        ArrayList<ACLUserGroupInfo> capabilityListArray = new ArrayList<ACLUserGroupInfo>();
        for(int i = 0 ; i<capabilityList.size(); i++){
          ACLCapability capability = capabilityList.get(i);
          ACLUserGroupInfo capabilityInfo = new ACLUserGroupInfo();
          capabilityInfo.setName(capability.getCapabilityName());
          capabilityInfo.setType(capability.getCapabilityType());
          capabilityInfo.setId(capability.getCapabilityId());
          capabilityInfo.setDescription(capability.getCapabilityDesc());
          capabilityListArray.add(capabilityInfo);
        }
        userGroupMapContainer.setCapabilityList(capabilityListArray);
      }
      else {
    	  ACLLogger.log(ACLLogger.DEBUG, className,"getAllGroupsFromDB"," no capability is present in Db");
      }
      
      if(SAASConfig.getValue("SAAS_MODE").equals("1")) {
        ArrayList<ProjectCluster> projectClusterList = new ArrayList<ProjectCluster>();
        // A non-empty accountName narrows the clusters to those found by account domain; otherwise
        // every project cluster is returned.
        if((accountName != null) && (accountName.length() > 0)){
          projectClusterList.addAll(getProjectClusterByAccountDomain(accountName));
        } else {
          projectClusterList = ACLQueries.getProjectClusters();
        }
        if (projectClusterList != null && projectClusterList.size() > 0) {
            ArrayList<ACLUserGroupInfo> projectClusterListArray = new ArrayList<ACLUserGroupInfo>();
            for (int i = 0; i < projectClusterList.size(); i++) {
                ProjectCluster cluster = projectClusterList.get(i);
                ACLUserGroupInfo projectClusterInfo = new ACLUserGroupInfo();
                projectClusterInfo.setClusterId(cluster.getClusterId());
                projectClusterInfo.setUiExternalDomain(cluster.getUiExternalDomain());
                projectClusterInfo.setExternalDomain(cluster.getExternalDomain());
                projectClusterInfo.setUiPort(cluster.getUiPort());
                projectClusterListArray.add(projectClusterInfo);
            }
            userGroupMapContainer.setProjectClusterList(projectClusterListArray);
        } else {
            ACLLogger.log(ACLLogger.DEBUG, className, "getAllGroupsFromDB", " no project cluster is present in Db");
        }
      }
      commit();
      // Data is attached only after commit succeeds; on the error path the status carries just the
      // error code.
      aclStatusDTO.setData(userGroupMapContainer);
    }catch(Exception e){
      aclStatusDTO.setStatusCode(ACLErrorCodes.ERROR_IN_CONNECTING_POSTGRESS_SERVER);	//sending 115 for any error
      ACLLogger.log(ACLLogger.ERROR, className, "getAllGroupsFromDB", "Error while getting groups saved in DataBase"+e);
      rollback();
    } finally{
      flush();
      close();
    }
    return aclStatusDTO;
  }

  /**
   * Wraps the domain query result in a HashSet, which drops duplicate entries and returns an empty
   * set instead of null. The caller's addAll therefore always gets a collection.
   */
  private Set<ProjectCluster> getProjectClusterByAccountDomain(String accountName) {
    Set<ProjectCluster> projectClusterSet = new HashSet<ProjectCluster>();
    ArrayList<ProjectCluster> projectClusterList = ACLQueries.getProjectClustersByAccountDomain(accountName);
    if(projectClusterList != null && projectClusterList.size() > 0){
      projectClusterSet.addAll(projectClusterList);
    }
    return projectClusterSet;
  }

  /**
   * Returns the first group, in input order, whose name matches one of the comma-separated names,
   * or null when none matches or any error occurs. A null argument throws at split and so yields
   * null. No commit is made; the session is only closed.
   */
  public ACLGroup checkGroupPresenceForSamlUser(String groups) {
    ACLGroup group = null;
    try{
      // Names are not trimmed. For example, "admins, ops" looks up "admins" and then " ops" with
      // its leading space.
      String[] groupArray = groups.split(",");
      List<String> groupList = new ArrayList<String>();
      for(String obj: groupArray){
        groupList.add(obj);
      }
      begin();
      // Stops at the first match, so later names in the list are never looked up.
      for(String name : groupList){
        group = ACLQueries.getGroupByGroupName(name);
        if(group != null){
          return group;
        }
      }
    }catch(Exception e){
      ACLLogger.log(ACLLogger.ERROR, className, "checkGroupPresenceForSamlUser", " Error while checking group Presence "+e);
      return null;
    }finally{
      close();
    }
    return group;
  }

  /**
   * A SaaS counterpart of getAllGroupsFromDB scoped to the account of the user named by loginId.
   * Groups and users come from that account's collections, and clusters are the union of the
   * clusters of the account's projects. The capability list omits the SaaS admin capability in
   * SaaS mode.
   */
  public ACLStatusDTO getSaasGroupsFromDB(String loginId){
    ACLStatusDTO aclStatusDTO = new ACLStatusDTO();
    try{
      ACLUserGroupMapContainer userGroupMapContainer=new ACLUserGroupMapContainer();
      ACLLogger.log(ACLLogger.DEBUG, className, "getSaasGroupsFromDB", " method called to get groups save in database.");
      begin();
      // An unknown loginId leaves user null; the next line then throws, and the call returns only
      // the error status.
      ACLUser user = ACLQueries.getUserByUserName(loginId);
      Account account = user.getAccount();
      ACLGroup groupObject;
      ACLUserGroupInfo obj;
      Set<Project> projectSet = account.getProjects();
      Set<ACLGroup> groupSet = account.getGroupList();
      // The account's group set is copied into a list for indexed iteration; the order follows the
      // set's iteration order.
      List<ACLGroup> groupList = new ArrayList<ACLGroup>(groupSet);
      if(groupList != null && groupList.size() > 0){
        ArrayList<ACLUserGroupInfo> resultArrayList=new ArrayList<ACLUserGroupInfo>();
        for(int i = 0; i<groupList.size(); i++){
          groupObject = groupList.get(i);
          obj = new ACLUserGroupInfo();
          obj.setId(groupObject.getGroupId());
          obj.setDescription(groupObject.getGroupDesc());
          obj.setType(groupObject.getGroupType());
          obj.setName(groupObject.getGroupName());
          ACLUserGroupMap mapping = new ACLUserGroupMap();
          
          Set<ACLCapability> capabilitySet = groupObject.getListCapabilities();
          ArrayList<ACLUserGroupInfo> capabilityInfoList = new ArrayList<ACLUserGroupInfo>();
          for(ACLCapability capability :capabilitySet){
            ACLUserGroupInfo aclUserGroupInfo=new ACLUserGroupInfo();
            aclUserGroupInfo.setId(capability.getCapabilityId());
            aclUserGroupInfo.setDescription(capability.getCapabilityDesc());
            aclUserGroupInfo.setName(capability.getCapabilityName());
            capabilityInfoList.add(aclUserGroupInfo);
          }

          Set<ACLUser> userSet = groupObject.getUserList();
          ArrayList<ACLUserGroupInfo> userInfoList = new ArrayList<ACLUserGroupInfo>();
          for(ACLUser projectUser :userSet ){
            ACLUserGroupInfo aclUserGroupInfo=new ACLUserGroupInfo();
            aclUserGroupInfo.setId(projectUser.getUserId());
            aclUserGroupInfo.setName(projectUser.getUserName());
            aclUserGroupInfo.setType(projectUser.getUserType());
            userInfoList.add(aclUserGroupInfo);
          }

          if(SAASConfig.getValue("SAAS_MODE").equals("1")) {
            Set<ProjectCluster> projectClusterSet = groupObject.getProjectClusters();
            ArrayList<ACLUserGroupInfo> clusterInfoList = new ArrayList<ACLUserGroupInfo>();
            for (ProjectCluster projectCluster : projectClusterSet) {
              ACLUserGroupInfo aclUserGroupInfo = new ACLUserGroupInfo();
              aclUserGroupInfo.setClusterId(projectCluster.getClusterId());
              aclUserGroupInfo.setUiExternalDomain(projectCluster.getUiExternalDomain());
              aclUserGroupInfo.setExternalDomain(projectCluster.getExternalDomain());
              aclUserGroupInfo.setUiPort(projectCluster.getUiPort());
              clusterInfoList.add(aclUserGroupInfo);
            }

            mapping.setProjectCluster(clusterInfoList);
          }
          mapping.setCapability(capabilityInfoList);
          mapping.setUser(userInfoList);
          obj.setMapping(mapping);
          resultArrayList.add(obj);
          userGroupMapContainer.setGroupList(resultArrayList);
        }
      }
      else {
        ACLLogger.log(ACLLogger.DEBUG, className,"getSaasGroupsFromDB"," groupList is null.");
      }

      // Only users attached to this account are listed, unlike getAllGroupsFromDB, which lists
      // every user.
      ArrayList<ACLUser> userList = new ArrayList<ACLUser>(account.getUserList());
      if(userList != null){
        ArrayList<ACLUserGroupInfo> userListArray = new ArrayList<ACLUserGroupInfo>();
        ACLUserGroupInfo userObject;
        ACLUser userTmp;
        for(int i = 0 ; i<userList.size(); i++){
          userTmp = userList.get(i);
          userObject = new ACLUserGroupInfo();
          userObject.setName(userTmp.getUserName());
          userObject.setType(userTmp.getUserType());
          userObject.setId(userTmp.getUserId());
          userListArray.add(userObject);
        }
        userGroupMapContainer.setUserList(userListArray);
      }
      else {
        ACLLogger.log(ACLLogger.DEBUG, className,"getSaasGroupsFromDB"," no user is present in Db.");
      }

      ArrayList<ACLCapability> capabilityList = ACLQueries.getAllCapabilities();
      if(capabilityList != null){
        ArrayList<ACLUserGroupInfo> capabilityListArray = new ArrayList<ACLUserGroupInfo>();
        for(int i = 0 ; i<capabilityList.size(); i++){
          ACLCapability capability = capabilityList.get(i);
          // In SaaS mode the capability whose name equals ACLConstants.SAASADMIN, ignoring case,
          // is left out of the list offered here.
          if(SAASConfig.getValue("SAAS_MODE").equals("1") && capability.getCapabilityName().equalsIgnoreCase(ACLConstants.SAASADMIN)) {
            continue;
          }
          ACLUserGroupInfo capabilityInfo = new ACLUserGroupInfo();
          capabilityInfo.setName(capability.getCapabilityName());
          capabilityInfo.setType(capability.getCapabilityType());
          capabilityInfo.setId(capability.getCapabilityId());
          capabilityInfo.setDescription(capability.getCapabilityDesc());
          capabilityListArray.add(capabilityInfo);
        }
        userGroupMapContainer.setCapabilityList(capabilityListArray);
      }
      else {
        ACLLogger.log(ACLLogger.DEBUG, className,"getSaasGroupsFromDB"," no capability is present in Db");
      }

      if(SAASConfig.getValue("SAAS_MODE").equals("1")) {
        ArrayList<ProjectCluster> projectClusterList = new ArrayList<ProjectCluster>();
        Set<ProjectCluster> clusterSet = new HashSet<ProjectCluster>();
        if(account != null) {
          // The set removes clusters shared by several projects, and the list is rebuilt from it
          // on each pass, so after the loop it holds the union of all projects' clusters. With no
          // projects it stays empty.
          for (Project projectDetails : projectSet){
            clusterSet.addAll(projectDetails.getProjectClusters());
            projectClusterList = new ArrayList<ProjectCluster>(clusterSet);
          }
        } else {
          projectClusterList = ACLQueries.getProjectClusters();
        }
        if (projectClusterList != null && projectClusterList.size() > 0) {
          ArrayList<ACLUserGroupInfo> projectClusterListArray = new ArrayList<ACLUserGroupInfo>();
          for (int i = 0; i < projectClusterList.size(); i++) {
            ProjectCluster cluster = projectClusterList.get(i);
            ACLUserGroupInfo projectClusterInfo = new ACLUserGroupInfo();
            projectClusterInfo.setClusterId(cluster.getClusterId());
            projectClusterInfo.setUiExternalDomain(cluster.getUiExternalDomain());
            projectClusterInfo.setExternalDomain(cluster.getExternalDomain());
            projectClusterInfo.setUiPort(cluster.getUiPort());
            projectClusterListArray.add(projectClusterInfo);
          }
          userGroupMapContainer.setProjectClusterList(projectClusterListArray);
        } else {
          ACLLogger.log(ACLLogger.DEBUG, className, "getSaasGroupsFromDB", " no project cluster is present in Db");
        }

      }
      // As in the other readers, data is set only after commit, so an exception anywhere leaves
      // the returned status without a container.
      commit();
      aclStatusDTO.setData(userGroupMapContainer);
    }catch(Exception e){
      aclStatusDTO.setStatusCode(ACLErrorCodes.ERROR_IN_CONNECTING_POSTGRESS_SERVER);	//sending 115 for any error
      ACLLogger.log(ACLLogger.ERROR, className, "getSaasGroupsFromDB", "Error while getting groups saved in DataBase"+e);
      rollback();
    } finally{
      flush();
      close();
    }
    return aclStatusDTO;
  }

}
