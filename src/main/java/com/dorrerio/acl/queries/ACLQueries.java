/*
 * Read-only Hibernate lookups for ACL data: capabilities, groups, users, accounts, projects,
 * project clusters, default components and license groups. Each static method builds a Criteria or
 * HQL query on the session from the inherited getSession(), and most mark it cacheable in the
 * "acl" query cache region. Results come back as a whole list, the first matching row, or null.
 * Most methods catch their own exceptions, log through ACLLogger, call rollback() and return null,
 * 0 or true, so callers must expect those values. getAccountByFilter and getProjectByFilter let
 * exceptions escape to the callers that catch them.
 */
package com.dorrerio.acl.queries;

import com.dorrerio.acl.dao.AclDAO;
import com.dorrerio.acl.exception.ACLCustomException;
import com.dorrerio.acl.logger.ACLLogger;
import com.dorrerio.acl.model.ACLCapability;
import com.dorrerio.acl.model.ACLGroup;
import com.dorrerio.acl.model.ACLUser;
import com.dorrerio.acl.model.Account;
import com.dorrerio.acl.model.DefaultComponents;
import com.dorrerio.acl.model.MetadataLicenseGroup;
import com.dorrerio.acl.model.Project;
import com.dorrerio.acl.model.ProjectCluster;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

public class ACLQueries extends AclDAO{
	/**
	 * Passed as the class tag in every ACLLogger call below.
	 */
	private static final String className = "ACLQueries";

	/**
	 * Loads every ACLCapability through the cached query and scans it in memory rather than
	 * filtering in the database. It returns the first capability whose id equals capabilityID, or
	 * null when none matches or the query fails. For ids [3, 7, 7], asking for 7 returns the first
	 * 7.
	 */
	public static ACLCapability getCapabilityByID(int capabilityID){
		try{
			ACLLogger.log(ACLLogger.DEBUG, className, "getCapabilityByID", "method called to get capability object for capabilityID = "+capabilityID );
			Criteria cr = getSession().createCriteria(ACLCapability.class);
			cr.setCacheable(true);
			cr.setCacheRegion("acl");
			// The cast assumes list() yields an ArrayList. Any other List type throws
			// ClassCastException, which the catch turns into null.
			ArrayList<ACLCapability> allAclCapabilities = (ArrayList)cr.list();
			ACLCapability capability = null;
			for(int i=0;i<allAclCapabilities.size();i++){
				ACLCapability tempCap = allAclCapabilities.get(i);
				if(tempCap.getCapabilityId() == capabilityID)
					return tempCap;
			}
			return capability;
		}catch(Exception e){
			ACLLogger.log(ACLLogger.ERROR, className, "getCapabilityByID", "no capability saved in DB for id =" + capabilityID+" ",e);
			rollback();
			return null;
		}
	}

	/**
	 * Uses the same full-table scan as getCapabilityByID, but matches on name with a
	 * case-sensitive equals. Null entries and null names are skipped. A null capabilityName never
	 * matches, because equals(null) is false, so it yields null.
	 */
	public static ACLCapability getCapabilityByName(String capabilityName){
		try{
			ACLLogger.log(ACLLogger.DEBUG, className, "getCapabilityByName", "method called to get capability object for capability Name = "+capabilityName );
			Criteria cr = getSession().createCriteria(ACLCapability.class);
			cr.setCacheable(true);
			cr.setCacheRegion("acl");
			ArrayList<ACLCapability> allAclCapabilities = (ArrayList)cr.list();
			ACLCapability capability = null;
			for(int i=0;i<allAclCapabilities.size();i++){
				ACLCapability tempCap = allAclCapabilities.get(i);
				if(tempCap != null && tempCap.getCapabilityName() != null && tempCap.getCapabilityName().equals(capabilityName))
					return tempCap;
			}
			return capability;
		}catch(Exception e){
			ACLLogger.log(ACLLogger.ERROR, className, "getCapabilityByName", "no capability saved in DB for name =" + capabilityName+" ",e);
			rollback();
			return null;
		}
	}

	/**
	 * Returns every capability from the cached query, or null on error, so callers must tell an
	 * empty table from a failure.
	 */
	public static ArrayList<ACLCapability> getAllCapabilities(){
		try{
			ACLLogger.log(ACLLogger.DEBUG, className, "getAllCapabilities", "method called to get list of capabilities save in DB");
			Criteria cr = getSession().createCriteria(ACLCapability.class);
			cr.setCacheable(true);
			cr.setCacheRegion("acl");
			return (ArrayList)cr.list();
		}catch(Exception e){
			ACLLogger.log(ACLLogger.ERROR, className, "getAllCapabilities", "Error while getting list of capabilities saved in DB"+e);
			rollback();
			return null;
		}
	}

	/**
	 * Returns every group from the cached query, or null on error.
	 */
	public static ArrayList<ACLGroup> getAllGroups(){
		try{
			ACLLogger.log(ACLLogger.DEBUG, className, "getAllGroups", "method called to get list of groups save in DB");
			Criteria cr = getSession().createCriteria(ACLGroup.class);
			cr.setCacheable(true);
			cr.setCacheRegion("acl");
			return (ArrayList)cr.list();
		}catch(Exception e){
			ACLLogger.log(ACLLogger.ERROR, className, "getAllGroups", "Error while getting list of group saved in DB"+e);
			rollback();
			return null;
		}
	}

	/**
	 * Scans all groups in memory. The loop has no early return, so when ids repeat the last match
	 * wins. For ids [2, 5, 5], asking for 5 keeps the second 5. It returns null when nothing
	 * matches.
	 */
	public static ACLGroup getGroupByID(int groupID){
		try{
			ACLLogger.log(ACLLogger.DEBUG, className, "getGroupByID", "method called to get group Object for groupId = "+groupID );
			Criteria cr = getSession().createCriteria(ACLGroup.class);
			cr.setCacheable(true);
			cr.setCacheRegion("acl");
			ArrayList<ACLGroup> allAclGroup = (ArrayList)cr.list();
			ACLGroup group = null;
			for(int i=0;i<allAclGroup.size();i++){
				ACLGroup tempGroup = allAclGroup.get(i);
				if(tempGroup.getGroupId() == groupID)
					group = tempGroup;
			}
			return group;
		}catch(Exception e){
			ACLLogger.log(ACLLogger.ERROR, className, "getGroupByID", "no group saved in DB for id =" + groupID+" "+e);
			rollback();
			return null;
		}
	}

	/**
	 * Filters by exact groupName in the database and returns the first row. With duplicate names,
	 * which one comes first depends on the query order, since none is set. It returns null when no
	 * group matches or on error.
	 */
	public static ACLGroup getGroupByGroupName(String groupName){
		try{
			ACLLogger.log(ACLLogger.DEBUG, className, "getGroupByGroupName", "method called to get group Object for groupId = "+groupName );
			Criteria cr = getSession().createCriteria(ACLGroup.class);
			
			cr.setCacheable(true);
			cr.setCacheRegion("acl");
			cr.add(Restrictions.eq("groupName", groupName));
			long startTime = System.currentTimeMillis();
			ArrayList<ACLGroup> allAclGroup = (ArrayList)cr.list();
			long endTime = System.currentTimeMillis();
			
			ACLLogger.log(ACLLogger.DEBUG, className, "getGroupByGroupName", " ArrayList<ACLGroup> result time taken  = "+(endTime-startTime));
			ACLLogger.log(ACLLogger.DEBUG, className, "getGroupByGroupName", " ArrayList<ACLGroup> and resule size is   = "+allAclGroup.size());
			
			ACLGroup group = null;
			if(allAclGroup == null || allAclGroup.size() == 0) {
				ACLLogger.log(ACLLogger.DEBUG, className, "getGroupByGroupName", "No group found with name =" + groupName);
				return group;
			}
			
			return allAclGroup.get(0);
		}catch(Exception e){
			ACLLogger.log(ACLLogger.ERROR, className, "getGroupByGroupName", "no group saved in DB for id =" + groupName+" "+e);
			rollback();
			return null;
		}
	}

	/**
	 * Loads all users and keeps the last one whose id equals userID, as the loop never breaks
	 * early. It returns null when none matches or on error.
	 */
	public static ACLUser getUserByID(int userID){
		try{
			//get user for userID
			ACLLogger.log(ACLLogger.DEBUG, className, "getUserByID", "method called to get user Object for userId = "+userID );
			Criteria cr = getSession().createCriteria(ACLUser.class);
			cr.setCacheable(true);
			cr.setCacheRegion("acl");
			ArrayList<ACLUser> allAclUser = (ArrayList)cr.list();
			ACLUser user = null;
			for(int i=0;i<allAclUser.size();i++){
				ACLUser tempUser = allAclUser.get(i);
				if(tempUser.getUserId() == userID)
					user = tempUser;
			}
			return user;
		}catch(Exception e){
			ACLLogger.log(ACLLogger.ERROR, className, "getUserByID", "no user saved in DB for id =" + userID+" "+e);
			rollback();
			return null;
		}
	}

	/**
	 * Filters clusters by clusterId in the database and returns the first row. Unlike most lookups
	 * here, it writes no entry log.
	 */
	public static ProjectCluster getProjectClusterByClusterId(int clusterId){		
		try{
			Criteria cr = getSession().createCriteria(ProjectCluster.class);
			cr.setCacheable(true);
			cr.setCacheRegion("acl");
			cr.add(Restrictions.eq("clusterId",clusterId));
			ArrayList<ProjectCluster> projectCluster = (ArrayList)cr.list();
			if(projectCluster == null) {
				ACLLogger.log(ACLLogger.DEBUG, className, "getProjectClusterByClusterId", "no getProjectClusterByClusterId found. id "+clusterId);
				return null;
			}
			// When no cluster matches, the list is empty and get(0) throws
			// IndexOutOfBoundsException. The catch below then logs an error and returns null, so
			// callers see null either way. This catch does not call rollback().
			return projectCluster.get(0);
		}catch(Exception e){
			ACLLogger.log(ACLLogger.ERROR, className, "getProjectClusterByClusterId", "Error occured while getting ProjectClusterByClusterId found."+e);
			return null;
		}
	}
	
	/**
	 * Returns all default components from the cached query. Failures are logged at DEBUG level
	 * without the exception, and the method returns null.
	 */
	public static ArrayList<DefaultComponents> getDefCompList(){
		try{
			ACLLogger.log(ACLLogger.DEBUG, className, "getDefCompList", "method called to get default component list." );
			Criteria cr = getSession().createCriteria(DefaultComponents.class);
			cr.setCacheable(true);
			cr.setCacheRegion("acl");
			return (ArrayList)cr.list();
		}catch(Exception e){
			ACLLogger.log(ACLLogger.DEBUG, className, "getDefCompList", "Error in getting default component list." );
			rollback();
			return null;
		}
	}
	
	/**
	 * Exact-name lookup in the database that returns the first matching component, or null. On
	 * failure the stack trace is printed instead of logged, then rollback() runs.
	 */
	public static DefaultComponents getComponentByName(String componentName){
		try{
			ACLLogger.log(ACLLogger.DEBUG, className, "getComponentByName", "method called to get Component By Name ." );
			Criteria cr = getSession().createCriteria(DefaultComponents.class);
			
			cr.setCacheable(true);
			cr.setCacheRegion("acl");
			cr.add(Restrictions.eq("componentName", componentName));
			long startTime = System.currentTimeMillis();
			ArrayList<DefaultComponents> allComponents = (ArrayList)cr.list();
			long endTime = System.currentTimeMillis();
			
			ACLLogger.log(ACLLogger.DEBUG, className, "getComponentByName", "time taken for ArrayList<DefaultComponents> result ==  "+(endTime-startTime));
			ACLLogger.log(ACLLogger.DEBUG, className, "getComponentByName", "result size is  ==  "+allComponents.size());
			
			if(allComponents == null || allComponents.size() == 0) {
				ACLLogger.log(ACLLogger.DEBUG, className, "getComponentByName", "No Component found with name =" + componentName );
				return null;
			}
			
			return allComponents.get(0);
		}catch(Exception e){
		    e.printStackTrace();
			rollback();
			return null;
		}
	}

	/**
	 * Returns every user from the cached query, or null on error.
	 */
	public static ArrayList<ACLUser> getAllUsers(){
		try{
			ACLLogger.log(ACLLogger.DEBUG, className, "getAllUsers", "method called to get list of Users save in DB");
			Criteria cr = getSession().createCriteria(ACLUser.class);
			cr.setCacheable(true);
			cr.setCacheRegion("acl");
			return (ArrayList)cr.list();
		}catch(Exception e){
			ACLLogger.log(ACLLogger.ERROR, className, "getAllUsers", "Error while getting list of Users saved in DB"+e);
			rollback();
			return null;
		}
	}

	/**
	 * An HQL projection, not cached. Each Object[] holds userId, userType, userdN and userName in
	 * that order. On error it returns null without calling rollback().
	 */
	public static List<Object[]>  getAclUsers(){
	  try{
            ACLLogger.log(ACLLogger.DEBUG, className, "getAclUsers", "method called to get list of Users save in DB");
	    List<Object[]> lstUsers = getSession().createQuery("select userId,userType, userdN , userName FROM ACLUser").list();
            return lstUsers;
		}catch(Exception e){
			e.printStackTrace();
			ACLLogger.log(ACLLogger.ERROR, className, "getAclUsers", "Error while  getting list of Users saved in DB"+e);
			return null;
		}
	}
	
	
	
	/**
	 * Each Object[] holds groupId, groupName, groupType and groupDesc in that order. It returns
	 * null on error with no rollback().
	 */
	public static List<Object[]> getAclGroups(){
          try{
            ACLLogger.log(ACLLogger.DEBUG, className, "getAclGroups", "method called to get list of Users save in DB");
            List<Object[]> lstAclGroup = getSession().createQuery("select groupId, groupName, groupType, groupDesc FROM ACLGroup").list();
            return lstAclGroup;
          }catch(Exception e){
              e.printStackTrace();
              ACLLogger.log(ACLLogger.ERROR, className, "getAclGroups", "Error while getting list of Users saved in DB"+e);
              return null;
          }
    }
	
	/**
	 * Each Object[] holds capabilityId, capabilityName, capabilityType and capabilityDesc in that
	 * order. It returns null on error with no rollback().
	 */
	public static List<Object[]> getAclCapabilities(){
	  try{
            ACLLogger.log(ACLLogger.DEBUG, className, "getAclCapabilities", "method called to get list of Users save in DB");
            List<Object[]> lstAclCapabilities = getSession().createQuery("select capabilityId, capabilityName, capabilityType, capabilityDesc FROM ACLCapability").list();
            return lstAclCapabilities;
          }catch(Exception e){
              e.printStackTrace();
              ACLLogger.log(ACLLogger.ERROR, className, "getAclCapabilities", "Error  while getting list of Users saved in DB"+e);
              return null;
          }
    }
	
	/**
	 * Exact userName match pushed to the database, returning the first row or null. The timing and
	 * size log lines carry the tag "getAllUsers", not this method's name.
	 */
	public static ACLUser getUserByUserName(String userName){
		try{
			Criteria cr = getSession().createCriteria(ACLUser.class);
			cr.setCacheable(true);
			cr.setCacheRegion("acl");
			cr.add(Restrictions.eq("userName", userName));
			long startTime = System.currentTimeMillis();
			ArrayList<ACLUser> allAclUser = (ArrayList)cr.list();
			long endTime = System.currentTimeMillis();
			ACLLogger.log(ACLLogger.DEBUG, className, "getAllUsers", "time taken for ArrayList<ACLUser> result ==  "+(endTime-startTime));
			ACLLogger.log(ACLLogger.DEBUG, className, "getAllUsers", "result size is  ==  "+allAclUser.size());
			ACLUser user = null;
			if(allAclUser == null || allAclUser.size() == 0){
				ACLLogger.log(ACLLogger.DEBUG, className, "getUserByUserName", "No user found with name =" + userName );
				return user;
			}
			return allAclUser.get(0);
		}catch(Exception e){
			e.printStackTrace();
			rollback();
			return null;
		}
	}
	
	/**
	 * Starts from an empty list. If the query throws, callers get that empty list rather than
	 * null, unlike the other list methods here.
	 */
	public static ArrayList<Project> getProjects(){
        ArrayList<Project> listProject = new ArrayList<Project>();
		try{
		    Criteria cr = getSession().createCriteria(Project.class);
			cr.setCacheable(true);
			cr.setCacheRegion("acl");
			
			listProject = (ArrayList)cr.list();
			if (listProject == null) {
				ACLLogger.log(ACLLogger.DEBUG, className, "getProjects", "method called to get group Object for groupId = "+"no projectcluster avaiavlble" );
			} 
		}catch(Exception e){
			ACLLogger.log(ACLLogger.ERROR, className, "getProjects", "error while fetching projects ", e);
			rollback();
		}
		return listProject;
	}
	
	/**
	 * Goes through getAccountByFilter. A null accountName adds no filter, so the first account of
	 * the whole table is returned.
	 */
	public static Account getAccountByAccountName(String accountName){
		try{
			// Only the first account with the name is returned.
			ArrayList<Account> allAccounts = getAccountByFilter("accountName",accountName);
			Account account = null;
			if(allAccounts == null || allAccounts.size() == 0) {
				ACLLogger.log(ACLLogger.DEBUG, className, "getAccountByAccountName", "No Account found with name ="+ accountName );				return account;
			}
			return allAccounts.get(0);
		}catch(Exception e){
			ACLLogger.log(ACLLogger.ERROR, className, "getAccountByAccountName", "error while saving Account in DB for id =" + accountName+" "+e);
			rollback();
			return null;
		}
	}
	
	/**
	 * Returns the first Account whose accountDomain equals the argument, or null when nothing
	 * matches or the query fails.
	 */
	public static Account getAccountByAccountDomain(String accountDomain){
		try{
		    Criteria cr = getSession().createCriteria(Account.class);
			
			cr.setCacheable(true);
			cr.setCacheRegion("acl");
			
			// A null domain adds no filter, so the first account of the whole table comes back.
			// Otherwise the domain must match exactly. Only the first hit is returned, in
			// whatever order the query yields.
			if (accountDomain != null){
			    cr.add( Restrictions.eq("accountDomain", accountDomain));
			}
			long startTime = System.currentTimeMillis();
			ArrayList<Account> accounts = (ArrayList)cr.list();
			long endTime = System.currentTimeMillis();
			
			ACLLogger.log(ACLLogger.DEBUG, className, "getAccountByFilter", " ArrayList<Project> result time taken  = "+(endTime-startTime));
			if (accounts == null || accounts.size() == 0){
				ACLLogger.log(ACLLogger.DEBUG, className, "getAccountByAccountDomain", "No Account found with name ="+ accountDomain );
				return null;
			}
			return accounts.get(0);
			
		}catch(Exception e){
			ACLLogger.log(ACLLogger.ERROR, className, "getAccountByAccountDomain", "error while fetching Account from DB for domain =" + accountDomain+" ",e);
			rollback();
			return null;
		}
	}
	
	
	/**
	 * A generic single-property equality query on Account. filterParam must be a mapped property
	 * name, for example ("accountId", 5) adds accountId = 5. A null value drops the restriction
	 * and returns every account. There is no try/catch, so Hibernate errors propagate to the
	 * caller.
	 */
	public static ArrayList<Account> getAccountByFilter(String filterParam, Object value) throws ACLCustomException{
	    
	    Criteria cr = getSession().createCriteria(Account.class);
		
		cr.setCacheable(true);
		cr.setCacheRegion("acl");
		
		if (value != null)
		    cr.add(Restrictions.eq(filterParam, value));
		
		long startTime = System.currentTimeMillis();
		ArrayList<Account> allAccount = (ArrayList)cr.list();
		long endTime = System.currentTimeMillis();
		
		ACLLogger.log(ACLLogger.DEBUG, className, "getAccountByFilter", " ArrayList<Project> result time taken  = "+(endTime-startTime));
		return allAccount;
	}
	
	/**
	 * The Project counterpart of getAccountByFilter. A null value returns all projects, and
	 * exceptions propagate to the caller.
	 */
	public static ArrayList<Project> getProjectByFilter(String filterParam, Object value) throws ACLCustomException{
	    Criteria cr = getSession().createCriteria(Project.class);
		
		cr.setCacheable(true);
		cr.setCacheRegion("acl");
		
		if (value != null)
		    cr.add(Restrictions.eq(filterParam, value));
		
		long startTime = System.currentTimeMillis();
		ArrayList<Project> allProject = (ArrayList)cr.list();
		long endTime = System.currentTimeMillis();
		
		ACLLogger.log(ACLLogger.DEBUG, className, "getProjectByFilter", " ArrayList<Project> result time taken  = "+(endTime-startTime));
		return allProject;
	}
	
	/**
	 * Returns true when an account other than accountId already uses accountDomain. Any exception
	 * also returns true, so a failed check blocks the change as if a duplicate existed.
	 */
	public static boolean checkDuplicateAccountDomain(int accountId, String accountDomain){
		ArrayList<Account> allAccounts = new ArrayList<Account>();
		try{
			Criteria cr = getSession().createCriteria(Account.class);
			
			cr.setCacheable(true);
			cr.setCacheRegion("acl");
		
			// An exact match. The ne on accountId leaves out the account being edited, so saving
			// it with its own domain is not reported as a duplicate.
			cr.add(Restrictions.ne("accountId", accountId)).add(Restrictions.eq("accountDomain", accountDomain));
			
			allAccounts = (ArrayList)cr.list();
			if(allAccounts != null && allAccounts.size()>0) {
				ACLLogger.log(ACLLogger.ERROR, className, "checkDuplicateAccountDomain", "another account with same domain name is present");
				return true;
			}
		}catch(Exception e){
			ACLLogger.log(ACLLogger.ERROR, className, "checkDuplicateAccountDomain", " exception checking duplicate Account domain",e);
			rollback();
			return true;
		}
		return false;
	}
	
	/**
	 * Same rule for project names. If project 4 is renamed "Alpha" while project 9 is already
	 * "Alpha", the ne on 4 and eq on "Alpha" match project 9, so it returns true. Errors also
	 * return true.
	 */
	public static boolean checkDuplicateProjectName(int projectId, String projectName){
		ArrayList<Project> allProjects = new ArrayList<Project>();
		try{
			Criteria cr = getSession().createCriteria(Project.class);
			
			cr.setCacheable(true);
			cr.setCacheRegion("acl");
		
			cr.add(Restrictions.ne("projectId", projectId)).add(Restrictions.eq("projectName", projectName));
			allProjects = (ArrayList)cr.list();
			if(allProjects != null && allProjects.size()>0) {
				ACLLogger.log(ACLLogger.ERROR, className, "checkDuplicateProjectName", "another project with same project name is present");
				return true;
			} 
		}catch(Exception e){
			ACLLogger.log(ACLLogger.ERROR, className, "checkDuplicateProjectName", " exception checking duplicate project name",e);
			rollback();
			return true;
		}
		return false;
	}
	
	/**
	 * Asks the database for the highest projectId. An empty table gives a null max, which becomes
	 * 0; errors also give 0. For ids 1, 2 and 5 it returns 5. The cast assumes projectId is mapped
	 * as an Integer.
	 */
	public static Integer getMaxProjectID(){
	    Integer max = null;
		try{
		    Criteria cr = getSession().createCriteria(Project.class);
			
			cr.setCacheable(true);
			cr.setCacheRegion("acl");
			
			cr.setProjection(Projections.max("projectId"));
			max = (Integer) cr.uniqueResult();
			if (max != null)
			    return max;
			return 0;
		}catch(Exception e){
			ACLLogger.log(ACLLogger.ERROR, className, "getMaxProjectID", " exception fetching Max project ID",e);
			rollback();
			return 0;
		}
	}
	
	/**
	 * Returns all project clusters: an empty list when there are none, or null when the query
	 * fails.
	 */
	public static ArrayList<ProjectCluster> getProjectClusters(){
		ArrayList<ProjectCluster> projectClusterList = new ArrayList<ProjectCluster>();
		try{
			
		    Criteria cr = getSession().createCriteria(ProjectCluster.class);
			cr.setCacheRegion("acl");
			
			projectClusterList = (ArrayList)cr.list();
			if(projectClusterList == null) {
				ACLLogger.log(ACLLogger.ERROR, className, "in  getProjectClusters method",  "project clusters is null"+null);
			} 
			return projectClusterList;
		}catch(Exception e){
			ACLLogger.log(ACLLogger.ERROR, className, "in exception of  getProjectClusters method",  " exception in getting  project clusters list",e);
			rollback();
			return null;
		}
	}
	
	/**
	 * Joins cluster to project to account through the aliases and keeps clusters whose account
	 * domain matches exactly. createAlias uses an inner join by default, so clusters without a
	 * project or account drop out. An empty result is logged at ERROR but still returned as an
	 * empty list; exceptions give null.
	 */
	public static ArrayList<ProjectCluster> getProjectClustersByAccountDomain(String accountDomain){
		ArrayList<ProjectCluster> projectClusterList = new ArrayList<ProjectCluster>();
		try{
		    Criteria cr = getSession().createCriteria(ProjectCluster.class, "projectCluster");
			
			cr.setCacheRegion("acl");
			
			cr.createAlias("projectCluster.project", "project");
			cr.createAlias("project.account", "account");
			cr.add( Restrictions.eq("account.accountDomain", accountDomain));
			
			projectClusterList = (ArrayList)cr.list();
			
			if(projectClusterList == null || projectClusterList.size() == 0) {
				ACLLogger.log(ACLLogger.ERROR, className, "getProjectClustersByAccountDomain", "project clusters is null");
			} 
			return projectClusterList;
		}catch(Exception e){
			ACLLogger.log(ACLLogger.ERROR, className, "getProjectClustersByAccountDomain", " exception in getting  project clusters list",e);
			rollback();
			return null;
		}
	}

	/**
	 * Declares throws Exception but catches everything itself. It returns the full account list,
	 * or null on error.
	 */
	public static ArrayList<Account> getAccountsList() throws Exception {
		ArrayList<Account> accountsList = new ArrayList<Account>();
		try{
			Criteria cr = getSession().createCriteria(Account.class);
			
			cr.setCacheable(true);
			cr.setCacheRegion("acl");
			accountsList = (ArrayList)cr.list();
			if(accountsList == null) {
				ACLLogger.log(ACLLogger.DEBUG, className, "getAccountsList", "no account list found in DB" );
				return accountsList;
			}
		}catch(Exception e){
			ACLLogger.log(ACLLogger.ERROR, className, "getAccountsList", "Error while fetching Account List. ",e);
			rollback();
			return null;
		}
		return accountsList;
	}

	/**
	 * Looks up by primary key through getAccountByFilter, with accountId autoboxed. It returns
	 * null when there is no row or on error. Its log lines carry the tag "getAccountsList".
	 */
	public static  Account getAccountByAccountID(int accountId) throws Exception{
		ArrayList<Account> accountsList = new ArrayList<Account>();
		try{
			accountsList = getAccountByFilter("accountId",accountId);
			if(accountsList == null || accountsList.isEmpty()) {
				ACLLogger.log(ACLLogger.DEBUG, className, "getAccountsList", "no account list found in DB" );
				return null;
			}
		}catch(Exception e){
			ACLLogger.log(ACLLogger.ERROR, className, "getAccountsList", "Error while fetching Account List. ",e);
			rollback();
			return null;
		}
		// Reached only when the list is non-empty, so get(0) is in range.
		return accountsList.get(0);
	}
	
	/**
	 * Looks up by projectId through getProjectByFilter. It returns the first match, or null when
	 * there is none or on error.
	 */
	public static Project getProjectByID(int projectId){
		ArrayList<Project> projectList  = new ArrayList<Project>();
		try{
			projectList = getProjectByFilter("projectId",projectId);
			if(projectList != null && projectList.size() != 0){
			    return projectList.get(0);
			}else{
				ACLLogger.log(ACLLogger.DEBUG, className, "getProjectByID", "getProjectByID is null");
			}
		}catch(Exception e){
			ACLLogger.log(ACLLogger.ERROR, className, "getProjectByID", "Error occured while fetching project",e);
			rollback();
		}
		return null;
	}
	
	/**
	 * A null projectName adds no filter in getProjectByFilter, so the first project of the table
	 * comes back. Otherwise it returns the first exact match or null.
	 */
	public static Project getProjectByName(String projectName){
		ArrayList<Project> projectList  = new ArrayList<Project>();
		try{
			projectList = getProjectByFilter("projectName",projectName);
			if(projectList != null && projectList.size() != 0){
			    return projectList.get(0);
			}else{
				ACLLogger.log(ACLLogger.DEBUG, className, "getProjectByName", "getProjectName is null");
			}
		}catch(Exception e){
			ACLLogger.log(ACLLogger.ERROR, className, "getProjectByName", "Error occured while fetching project",e);
			rollback();
		}
		return null;
	}

	/**
	 * Returns every license group, or null on error. The query is not marked cacheable here.
	 */
	public static ArrayList<MetadataLicenseGroup> getLicenseGroups() throws Exception {
		ArrayList<MetadataLicenseGroup> licenseGroupsList = new ArrayList<MetadataLicenseGroup>();
		try{
			Criteria cr = getSession().createCriteria(MetadataLicenseGroup.class);
			cr.setCacheRegion("acl");
			licenseGroupsList = (ArrayList)cr.list();
			if(licenseGroupsList == null) {
				ACLLogger.log(ACLLogger.DEBUG, className, "MetadataLicenseGroup", "no MetadataLicenseGroup list found in DB" );
				return licenseGroupsList;
			}
		}catch(Exception e){
			ACLLogger.log(ACLLogger.ERROR, className, "MetadataLicenseGroup", "Error while fetching MetadataLicenseGroup List. ",e);
			rollback();
			return null;
		}
		return licenseGroupsList;
	}
	
	/**
	 * Filters accounts on the entityID property and returns the first match. A null entityID
	 * removes the filter and returns the table's first account. Errors return null.
	 */
	public static Account getAccountByEntityID(String entityID){
		try{
			ArrayList<Account> allAccounts = getAccountByFilter("entityID",entityID);
			Account account = null;
			if(allAccounts == null || allAccounts.size() == 0) {
				ACLLogger.log(ACLLogger.DEBUG, className, "getAccountByEntityID", "No Account found with entity ="+ entityID );				return account;
			}
			return allAccounts.get(0);
		}catch(Exception e){
			ACLLogger.log(ACLLogger.ERROR, className, "getAccountByEntityID", "error while fetching Account in DB for id =" + entityID+" "+e);
			rollback();
			return null;
		}
	}
	
}
