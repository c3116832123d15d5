/*
 * Manages accounts, projects and project clusters for a multi-tenant access-control layer, along
 * with the SSO files and license strings tied to them. It extends AclDAO, and its database methods
 * share one bracket: begin(), queries through ACLQueries, commit() for writes, rollback() when a
 * write fails, and flush() then close() in finally. Construction loads all accounts once and
 * caches them by each of their domains. Login-time lookup (getDomainNameForUser) and
 * domain-filtered account lookup read only that cache. SSO key material goes into files under the
 * work path, named by an MD5 of the entity ID. Licenses are stored as "licenseID@encrypted JSON"
 * strings, built from metadata defaults or form input and turned back into form descriptions for
 * display.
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
import com.dorrerio.acl.model.MetadataLicenseAttributes;
import com.dorrerio.acl.model.MetadataLicenseGroup;
import com.dorrerio.acl.model.Project;
import com.dorrerio.acl.model.ProjectCluster;
import com.dorrerio.acl.queries.ACLQueries;
import com.dorrerio.acl.utils.ACLCommonUtils;
import com.dorrerio.acl.utils.ACLErrorCodes;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map.Entry;
import java.util.Set;

import pac1.Bean.AESencrp;
import pac1.Bean.Config;
import pac1.Bean.SAASUtil;

/**
 * Each instance holds its own domain cache, so accounts or domains saved after construction are
 * seen only by instances created later.
 */
public class ACLEnterpriseNodesHandler extends AclDAO {

	/**
	 * Remote service path that, given the path of an SP-initiated SAML properties file, returns
	 * the SAML request URL sent back to the login page.
	 */
	private static final String GENERATESAMLREQUESTURL = "/ProductUI/productSummary/SummaryWebService/generateSAMLRequestURL";
	/**
	 * Usernames equal to either of these two, ignoring case, never take the SSO path in
	 * getDomainNameForUser, even when their domain's account has SSO enabled.
	 */
	private static final String DEFAULT_ADMIN = "admin@company.example";
	private static final String DEFAULT_GUEST = "guest@company.example";
	/**
	 * Keys of the status map built by getDomainNameForUser; PROJECT and ACCOUNT also select the
	 * entity type in getAccountProjectNameByID.
	 */
	private static final String STATUS = "status";
	private static final String DOMAIN = "domain";
	private static final String ACCOUNT = "account";
	private static final String PROJECT = "project";
	private static final String className = "ACLEnterpriseNodesHandler";
	/**
	 * Joins project name, timestamp and project type into the text that generateProjectKey hashes.
	 */
	private static final String seperator = "$";
	private static final String PROPERTIES_POSTFIX = ".properties";
	private static final String XML_POSTFIX = ".xml";
	/**
	 * SP-initiated accounts use SAML_<md5>.properties and the others use SSO_<md5>.xml, both kept
	 * in ssoFileDir.
	 */
	private static final String SP_FILE_PREFIX = "SAML_";
	private static final String IDP_FILE_PREFIX = "SSO_";
	/**
	 * Resolved once, when the class loads; it ends with a slash, so file names are appended to it
	 * directly.
	 */
	private static String ssoFileDir = Config.getWorkPath() + "/webapps/sys/config/";

	/**
	 * Maps each single domain to its account. Only init fills it; when two accounts list the same
	 * domain, the account later in the loaded list wins.
	 */
	private HashMap<String, Account> accountDomainAccountMap = new HashMap<String, Account>();
	/**
	 * Union of every domain across all loaded accounts.
	 */
	private Set<String> domainSet = new HashSet<String>();

	public ACLEnterpriseNodesHandler() {
		// Construction therefore runs a database query for all accounts.
		init();
	}
	
	/**
	 * Adds to the existing map and set without clearing them, so a repeated call refreshes entries
	 * but never drops domains that were removed.
	 */
	public void init(){
		// Called with null so the lookup goes to the database for every account, not to the
		// still-empty domain cache.
		ArrayList<Account> list = getAccountList(null);
		if (list == null)
			return;
		for (Account account : list) {
			Set<String> domain = new HashSet<String>();
			// Domains are comma-separated and not trimmed: "a.com,,b.com" yields a.com and b.com,
			// while "a.com, b.com" stores " b.com" with its leading space, which a lookup of
			// "b.com" would not match.
			String[] split = account.getAccountDomain().split(",");
			for (String str : split) {
				if(str.length() > 0 && !str.isEmpty()){
					domain.add(str);
					accountDomainAccountMap.put(str,account);
				}
				
			}	
			domainSet.addAll(domain);
		}
	}

	/**
	 * queries the DB to get all project clusters available
	 *
	 * @return container holding the project cluster list
	 */
	public ACLUserGroupMapContainer getAllProjectCLusterFromDB(String accountDomain) {
		
		// The container is returned even after a failure; an exception before
		// setProjectClusterList leaves its cluster list unset.
		ACLUserGroupMapContainer userGroupMapContainer = new ACLUserGroupMapContainer();
		try {
			begin();
			ArrayList<ProjectCluster> allProjectClusterList;

			// A null or empty domain means every cluster in the database; otherwise only the
			// clusters of accounts with that domain.
			if(accountDomain == null || accountDomain.length() <= 0)
			  allProjectClusterList = ACLQueries.getProjectClusters();
			else
			  allProjectClusterList = ACLQueries.getProjectClustersByAccountDomain(accountDomain);
			ArrayList<ACLUserGroupInfo> userGroupInfoList = new ArrayList<>();
			if (allProjectClusterList != null) {
				HashMap<Integer, Integer> projectClusterMap = new HashMap<Integer, Integer>();
				// Reduces the clusters to one per project and fills projectClusterMap with the
				// cluster count of each project.
				Collection<ProjectCluster> allMasterProjectClusters = getMasterProjectClusterByProject(allProjectClusterList, projectClusterMap);
				for (ProjectCluster projectCluster : allMasterProjectClusters) {
					ACLUserGroupInfo nodeInfoDTO = new ACLUserGroupInfo();
					nodeInfoDTO.setUiExternalDomain(projectCluster.getUiExternalDomain());
					nodeInfoDTO.setExternalDomain(projectCluster.getExternalDomain());
					nodeInfoDTO.setUiPort(projectCluster.getUiPort());
					nodeInfoDTO.setIsMaster(projectCluster.getIsMaster());
					// The node count is the total number of clusters in the project, not only the
					// master: a project with three clusters reports 3 on its single entry.
					nodeInfoDTO.setNumberOfNodes(projectClusterMap.get(projectCluster.getProject().getProjectId()));
					nodeInfoDTO.setActiveFlag(projectCluster.getActiveFlag());
					Set<ACLGroup> groupsList = projectCluster.getGroupsList();
					ArrayList<ACLUserGroupInfo> groupInfoList = new ArrayList<>();
					ACLUserGroupMap userGroupMap = new ACLUserGroupMap();
					// A mapping is always attached, but its group list is set only when the
					// cluster has at least one group.
					if (groupsList != null && groupsList.size() != 0) {
						for (ACLGroup aclGroup : groupsList) {
							ACLUserGroupInfo groupInfo = new ACLUserGroupInfo();
							groupInfo.setDescription(aclGroup.getGroupDesc());
							groupInfo.setName(aclGroup.getGroupName());
							groupInfo.setType(aclGroup.getGroupType());
							groupInfo.setId(aclGroup.getGroupId());
							groupInfoList.add(groupInfo);
						}
						userGroupMap.setGroup(groupInfoList);
					}
					nodeInfoDTO.setMapping(userGroupMap);
					userGroupInfoList.add(nodeInfoDTO);
				}
				userGroupMapContainer.setProjectClusterList(userGroupInfoList);
			}

			commit();
		} catch (Exception e) {
			ACLLogger.log(ACLLogger.ERROR, className, "getAllProjectCLusterFromDB", "Error while getAllProjectCLusterFromDB ", e);
		} finally {
			flush();
			close();
		}
		return userGroupMapContainer;
	}

	/**
	 * To get only master ProjectCluster in client case
	 *
	 * @param allProjectClusterList clusters to reduce to one per project
	 * @param projectClusterMap     filled with the number of clusters per project ID
	 * @return one cluster per project, the master where present
	 */
	private Collection<ProjectCluster> getMasterProjectClusterByProject(Collection<ProjectCluster> allProjectClusterList, HashMap<Integer, Integer> projectClusterMap) {
		HashMap<Integer, ProjectCluster> projectClusterHashMap = new HashMap<>();
		for (ProjectCluster projectCluster : allProjectClusterList) {
			// The first cluster seen for a project is kept, and a later one replaces it only when
			// its isMaster is 1. With two masters the later one wins; with none, the first stays.
			// Example: A(p1, 0), B(p1, 1), C(p2, 0) gives p1→B and p2→C, with counts p1=2 and
			// p2=1.
			if (projectClusterHashMap.containsKey(projectCluster.getProject().getProjectId())) {
				if (projectCluster.getIsMaster() == 1) {
					projectClusterHashMap.put(projectCluster.getProject().getProjectId(), projectCluster);
				}
				// The count is never null here, because the else branch stores 1 the first time a
				// project is seen.
				projectClusterMap.put(projectCluster.getProject().getProjectId(), projectClusterMap.get(projectCluster.getProject().getProjectId()) + 1);
			} else {
				projectClusterHashMap.put(projectCluster.getProject().getProjectId(), projectCluster);
				projectClusterMap.put(projectCluster.getProject().getProjectId(), 1);
			}
		}
		// A view over the map's values, in no fixed order.
		return projectClusterHashMap.values();
	}

	/**
	 * This method fetches the ProjectCluster for running user
	 * queries the DB
	 *
	 * @param userGroupStringList list of strings denoting the groups(ACLGroup)
	 *                            to which the running user belongs to
	 * @return container holding the project cluster list
	 */
	public ACLUserGroupMapContainer ProjectCluserForUser(ArrayList<String> userGroupStringList) {
		// Read-only path: it flushes and closes without commit(). Any exception is logged and the
		// container comes back without a list, because setProjectClusterList is the last step.
		ACLUserGroupMapContainer userGroupMapContainer = new ACLUserGroupMapContainer();
		try {
			begin();
			ArrayList<ACLUserGroupInfo> clusterDTOList = new ArrayList<>();
			// A set, so a cluster reached through several of the user's groups is added once, as
			// decided by ProjectCluster's equals/hashCode.
			Set<ProjectCluster> clusterList = new HashSet<>();

			// fetching the project_clusters belonging to the user
			if (userGroupStringList != null && userGroupStringList.size() != 0) {
				for (int i = 0; i < userGroupStringList.size(); i++) {
					ACLGroup userGroup = ACLQueries.getGroupByGroupName(userGroupStringList.get(i));
					if (userGroup.getProjectClusters() != null)
						clusterList.addAll(userGroup.getProjectClusters());
				}
				// converting the project_clusters into DTOs
				if (clusterList != null && clusterList.size() > 0) {
					HashMap<Integer, Integer> projectClusterMap = new HashMap<Integer, Integer>();
					// The input set has no order, so for a project without a master, which of its
					// clusters stands for it is not fixed.
					Collection<ProjectCluster> allMasterProjectClusters = getMasterProjectClusterByProject(clusterList, projectClusterMap);
					for (ProjectCluster projectCluster : allMasterProjectClusters) {
						// Unlike getAllProjectCLusterFromDB, these DTOs carry no group mapping.
						ACLUserGroupInfo projectClusterDTO = new ACLUserGroupInfo();
						projectClusterDTO.setUiPort(projectCluster.getUiPort());
						projectClusterDTO.setExternalDomain(projectCluster.getExternalDomain());
						projectClusterDTO.setUiExternalDomain(projectCluster.getUiExternalDomain());
						projectClusterDTO.setIsMaster(projectCluster.getIsMaster());
						projectClusterDTO.setActiveFlag(projectCluster.getActiveFlag());
						projectClusterDTO.setNumberOfNodes(projectClusterMap.get(projectCluster.getProject().getProjectId()));
						clusterDTOList.add(projectClusterDTO);
					}
				}
			}
			// adding the list of DTOs to temporary rep Object
			userGroupMapContainer.setProjectClusterList(clusterDTOList);
		} catch (Exception e) {
			ACLLogger.log(ACLLogger.ERROR, className, "ProjectCluserForUser", "Error while ProjectCluserForUser ", e);
		} finally {
			flush();
			close();
		}
		return userGroupMapContainer;
	}

	public HashMap<String, Object> getDomainNameForUser(String username) {
		HashMap<String, Object> status = new HashMap<>();
		try {

			begin();
			String[] splitted = username.split("@");
			String domain = splitted[1];

			// Reads the cache built at construction, not the database.
			Account accountByDomainName = accountDomainAccountMap.get(domain);
			if (accountByDomainName == null) {
				status.put(STATUS, ACLErrorCodes.ACCCOUNT_NOT_EXIST);
				status.put("message", "No account configured for this domain");
				ACLLogger.log(ACLLogger.DEBUG, className, "getDomainNameForUser", "There is no registerration with this account" + domain);
				// Returning inside try still runs the finally block's flush() and close().
				return status;
			}

			// generate SSO file on server
			if (!username.equalsIgnoreCase(DEFAULT_ADMIN) && !username.equalsIgnoreCase(DEFAULT_GUEST) && accountByDomainName.getSsoEnabled() == 1) {
				ssoFileWrite(false, accountByDomainName);
				status.put(STATUS, ACLErrorCodes.ACCCOUNT_WITH_SSO);
				if (accountByDomainName.isSpInitiated()) {
					// Same file name that ssoFileWrite produces for SP-initiated accounts. Its
					// path goes to the remote service, and the URL that comes back is returned
					// under DOMAIN; other SSO accounts get the stored SSO URL instead.
					String samlFileName = ssoFileDir + SP_FILE_PREFIX + SAASUtil.getMD5HashedString(accountByDomainName.getEntityID()) + PROPERTIES_POSTFIX;
					HashMap<String, Object> map = new HashMap<>();
					map.put("samlFilePath", samlFileName);
					String samlRequestUrl = (String) SAASUtil.saasCall(GENERATESAMLREQUESTURL, "Get", map, null, String.class);
					status.put(DOMAIN, samlRequestUrl);
				} else
					status.put(DOMAIN, accountByDomainName.getSsoUrl());
				status.put(ACCOUNT, accountByDomainName.getAccountName());
			} else {
				// Reached by the two default users and by any account whose ssoEnabled is not 1.
				status.put(STATUS, ACLErrorCodes.SSO_DISABLED);
				status.put("message", "SSO disabled for this account. Enter password for authentication");
			}

		} catch (Exception e) {
			ACLLogger.log(ACLLogger.ERROR, className, "getDomainNameForUser", "Error while getDomainNameForUser ", e);
			status.put(STATUS, ACLErrorCodes.ERROR_IN_GETTING_ACCCOUNT_OBJECT);
			status.put("message", e.getMessage());
		} finally {
			flush();
			close();
		}
		return status;
	}

	/**
	 * queries the DB to get list of all accounts
	 *
	 * @return list of Account objects
	 */
	public ArrayList<Account> getAccountList(String accountDomain) {
		// A non-empty domain is answered from the cache as a one-element list, or null when the
		// domain is unknown. Null or empty loads every account from the database. Database
		// failures also return null.
		ArrayList<Account> accountsList = null;
		try {
			begin(); 
			
			if(accountDomain != null && accountDomain.length() > 0)
			{
			  // The list holds the cached Account object itself, so callers share it with the
			  // cache.
			  Account account = accountDomainAccountMap.get(accountDomain);
	                  if(account != null)			
                          {
                            accountsList = new ArrayList<Account>();
			    accountsList.add(account);
			    updateProjectLicenseIDAndJson(accountsList);
			    return accountsList;
                          }
			  ACLLogger.log(ACLLogger.ERROR, className, "getAccountList", "account is null ");
			  return null;	 
			}	
			accountsList = ACLQueries.getAccountsList();
			if (accountsList == null) {
				ACLLogger.log(ACLLogger.ERROR, className, "getAccountList", "accountList is null ");
				return null;
			}
		} catch (Exception e) {
			ACLLogger.log(ACLLogger.ERROR, className, "getAccountList", "Error while fetching account list. ", e);
			return null;
		} finally {
			flush();
			close();
		}
		// Runs after the session is closed, on the objects already loaded.
		updateProjectLicenseIDAndJson(accountsList);
		return accountsList;
	}
	
	/**
	 * queries the DB to get account by accountID
	 *
	 * @return Account objects
	 */
	public ArrayList<Account> getAccountListById(int accountID) {
		// A non-zero ID loads that one account, or returns null if it is absent. An ID of 0 loads
		// every account. Failures return null.
		ArrayList<Account> accountsList = null;
		try {
			begin();
			
			if(accountID != 0)
			{
			  Account account = ACLQueries.getAccountByAccountID(accountID);
	                  if(account != null)			
                          {	
                            accountsList = new ArrayList<Account>(); 
			    accountsList.add(account);
			    updateProjectLicenseIDAndJson(accountsList);
			    return accountsList;
                          }
			  ACLLogger.log(ACLLogger.ERROR, className, "getAccountListById", "account is null ");
			  return null;	 
			}	
			accountsList = ACLQueries.getAccountsList();
			if (accountsList == null) {
				ACLLogger.log(ACLLogger.ERROR, className, "getAccountListById", "accountList is null ");
				return null;
			}
		} catch (Exception e) {
			ACLLogger.log(ACLLogger.ERROR, className, "getAccountListById", "Error while fetching account list. ", e);
			return null;
		} finally {
			flush();
			close();
		}
		updateProjectLicenseIDAndJson(accountsList);
		return accountsList;
	}

	/**
	 * Passes each project's license string back through setLicense, so whatever the setter does
	 * with the string runs again on the loaded projects. A null or empty list does nothing.
	 */
	public void updateProjectLicenseIDAndJson(ArrayList<Account> list){
		if(list != null && list.size() > 0){
  		for (Account account : list) {
			Set<Project> projects = account.getProjects();
			if(projects != null && projects.size() > 0){
				for (Project project : projects) {
					project.setLicense(project.getLicense());
				}
			}
  		}
		}
	}
	
	/**
	 * Returns "" when valid; otherwise it returns the message of the first failed check, in this
	 * order. The SSO URL, key and entity ID are required only when ssoEnabled is 1.
	 */
	public String validateAccount(Account account) {
		if (account.getAccountName() == null || account.getAccountName().isEmpty())
			return "Account name cannot be blank.";
		else if (account.getAccountDomain() == null || account.getAccountDomain().isEmpty())
			return "Account Domain cannot be blank.";
		else if (ACLQueries.checkDuplicateAccountDomain(account.getAccountId(), account.getAccountDomain()))
			return "Account Domain already present.";
		else if (account.getSsoEnabled() == 1) {
			if (account.getSsoUrl() == null || account.getSsoUrl().isEmpty())
				return "SSO URL cannot be blank.";
			else if (account.getSsoKey() == null || account.getSsoKey().isEmpty())
				return "SSO Key cannot be blank.";
			else if (account.getEntityID() == null || account.getEntityID().isEmpty())
				return "Entity ID cannot be blank.";
		}
		return "";
	}

	/**
	 * Returns "" when valid. An account is required only when the project has none and no
	 * accountId (non-zero) is given.
	 */
	public String validateProject(Project project, int accountId) {
		if (project.getProjectName() == null || project.getProjectName().isEmpty())
			return "Project name cannot be blank.";
		else if (ACLQueries.checkDuplicateProjectName(project.getProjectId(), project.getProjectName()))
			return "Project Name already present.";
		else if (project.getAccount() == null && accountId == 0)
			return "Account is mandatory.";
		return "";
	}

	public boolean saveAccount(Account account) throws Exception {
		try {
			begin();
			// Accounts are matched by name, so changing the name creates a new account rather than
			// renaming the old one.
			Account aclAccount = ACLQueries.getAccountByAccountName(account.getAccountName());
			if (aclAccount == null) {
				aclAccount = new Account();
				aclAccount.setAccountName(account.getAccountName());
			}
			// Null text fields are stored as empty strings.
			aclAccount.setAccountDescription(account.getAccountDescription() != null ? account.getAccountDescription() : "");
			aclAccount.setAccountDomain(account.getAccountDomain() != null ? account.getAccountDomain() : "");
			aclAccount.setSsoEnabled(account.getSsoEnabled());
			aclAccount.setSsoKey(account.getSsoKey() != null ? account.getSsoKey() : "");
			aclAccount.setSsoUrl(account.getSsoUrl() != null ? account.getSsoUrl() : "");
			aclAccount.setEntityID(account.getEntityID() != null ? account.getEntityID() : "");
			aclAccount.setSpInitiated(account.isSpInitiated());

			// Only a new account is handed to saveOrUpdate; an existing one is changed in place
			// and relies on commit() to persist the changes.
			if (aclAccount.getAccountId() == 0) {
				getSession().saveOrUpdate(aclAccount);
			}
			commit();
			// File work runs after commit. Deleting both possible files first leaves only the file
			// for the current SP/IdP mode, holding the new key. A failure here returns false even
			// though the account row is already committed.
			if (aclAccount.getSsoEnabled() == 1) {
				deleteSSOFile(aclAccount);
				ssoFileWrite(true, aclAccount);
			}
		} catch (Exception e) {
			ACLLogger.log(ACLLogger.ERROR, className, "saveAccount", "Error while saving Account: " + account.toString() + " . ", e);
			rollback();
			return false;
		} finally {
			flush();
			close();
		}

		ACLLogger.log(ACLLogger.DEBUG, className, "saveAccount", "saving account. " + account.toString());
		return true;
	}

	public boolean saveProject(Project projectVO, int accountId) throws Exception {
		try {
			begin();
			Account accountByAccountID = ACLQueries.getAccountByAccountID(accountId);
			// Projects are matched by name; a name not found creates a new project.
			Project aclProject = ACLQueries.getProjectByName(projectVO.getProjectName());
			ArrayList<MetadataLicenseGroup> licenseGroupsList = null;
			// Returns from inside try, so finally closes the session without rollback.
			if (accountByAccountID == null) {
				ACLLogger.log(ACLLogger.DEBUG, className, "saveProject", "Project account not found in DB. " + projectVO.toString());
				return false;
			}
			if (aclProject == null) {
				aclProject = new Project();
				aclProject.setProjectName(projectVO.getProjectName() != null ? projectVO.getProjectName() : "");
				aclProject.setProjectDescription(projectVO.getProjectDescription() != null ? projectVO.getProjectDescription() : "");
				// A new project defaults to "Trial" when the type is null or empty. An existing
				// project gets "Trial" only when the type is null, so an empty type is stored as
				// "".
				aclProject.setProjectType(projectVO.getProjectType() != null && !projectVO.getProjectType().isEmpty() ? projectVO.getProjectType() : "Trial");
				// Only new projects get a key and a license; the key is generated before the
				// license.
				licenseGroupsList = ACLQueries.getLicenseGroups();
				generateProjectKey(aclProject);
				generateLicense(aclProject, licenseGroupsList);
			} else {
				aclProject.setProjectName(projectVO.getProjectName() != null ? projectVO.getProjectName() : "");
				aclProject.setProjectDescription(projectVO.getProjectDescription() != null ? projectVO.getProjectDescription() : "");
				aclProject.setProjectType(projectVO.getProjectType() != null ? projectVO.getProjectType() : "Trial");
			}
			aclProject.setAccount(accountByAccountID);
			getSession().saveOrUpdate(aclProject);
			if (accountByAccountID.addProject(aclProject)) {
				ACLLogger.log(ACLLogger.DEBUG, className, "saveProject", "Project account updated successfully" + accountByAccountID.toString());
			}

			commit();
			ACLLogger.log(ACLLogger.DEBUG, className, "saveProject", "saving project. " + aclProject.toString());
		} catch (Exception e) {
			ACLLogger.log(ACLLogger.ERROR, className, "saveProject", "Error while saving Project: " + projectVO.toString() + " . ", e);
			rollback();
			return false;
		} finally {
			flush();
			close();
		}
		return true;
	}

	public void generateLicense(Project project, ArrayList<MetadataLicenseGroup> licenseGroupsList) {
		try {
			String license = "";
			// An existing "id@value" license keeps its value after the first "@", and the ID is
			// regenerated. A license such as "123@" splits into one part and throws; the catch
			// logs it and leaves the license unchanged.
			if (project.getLicense() != null && project.getLicense().length() > 0) {
				String[] split = project.getLicense().split("@");
				license = split[1];
			} else {

				// Without a license, the default values from the metadata groups are serialized
				// and encrypted; a null result becomes "".
				license = AESencrp.encrypt(generateLicenseValueJSON(licenseGroupsList));
				if (license == null)
					license = "";
			}
			generateLicenseID(project, license);
		} catch (Exception e) {
			// Failures are only logged, so the caller continues with the project's previous
			// license.
			ACLLogger.log(ACLLogger.ERROR, className, "generateLicense", "Error while generating License", e);
		}
	}

	private void generateLicenseID(Project aclProject, String licenseValue) {
		// The ID is the current maximum project ID plus 10000000: with a maximum of 42, the
		// license becomes "10000042@<value>". A project saved later can therefore receive a
		// different ID when regenerated.
		Integer projectid = ACLQueries.getMaxProjectID().intValue() + 10000000;
		aclProject.setLicense(projectid + "@" + licenseValue);
	}

	public void generateProjectKey(Project aclProject) throws NoSuchAlgorithmException {
		// The millisecond timestamp makes every call produce a different key, so regenerating
		// always replaces the old key.
		String timeStamp = String.valueOf(Calendar.getInstance().getTimeInMillis());
		String key = aclProject.getProjectName() + seperator + timeStamp + seperator + aclProject.getProjectType();
		ACLSecurePassword password = new ACLSecurePassword(key, "SHA-256");
		key = password.originalHashedPassword(null);
		// Final form is "<project name after replaceSpaceWithUnderscore>:<SHA-256 result>".
		key = ACLCommonUtils.replaceSpaceWithUnderscore(aclProject.getProjectName()) + ":" + key;
		aclProject.setProjectKey(key);
	}

	private String generateLicenseValueJSON(ArrayList<MetadataLicenseGroup> licenseGroupsList) {
		HashMap<String, Object> licenseMap = new HashMap<>();
		try {
			// Builds {groupName: {attributeName: value}} from metadata defaults. Any exception,
			// such as a non-numeric calendar default, makes the whole method return null.
			for (MetadataLicenseGroup metadataLicenseGroup : licenseGroupsList) {
				HashMap<String, String> licenseAttributeValueMap = new HashMap<>();
				for (MetadataLicenseAttributes attribute : metadataLicenseGroup.getMetadataLicenseAttributes()) {
					if (attribute.getAttributeType().equalsIgnoreCase("select")) {
						String[] splitted = attribute.getDefaultValue().split("@");
						// A select default lists options separated by "@":
						// "Gold:True@Silver:False" stores "Gold". If several end with ":True", the
						// last one wins; if none does, the attribute is omitted.
						for (int i = 0; splitted.length > i; i++) {
							if (splitted[i].endsWith(":True")) {
								String temp[] = splitted[i].split(":");
								licenseAttributeValueMap.put(attribute.getAttributeName(), temp[0]);
							}
						}
					} else if (attribute.getAttributeType().equalsIgnoreCase("calendar")) {
						// A calendar default is a day offset from now: "30" stores the date 30
						// days ahead, as "MM/dd/yyyy hh:mm".
						Calendar calendar = Calendar.getInstance();
						calendar.add(Calendar.DATE, Integer.parseInt(attribute.getDefaultValue()));
						SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm");
						String date = dateFormat.format(calendar.getTime());
						licenseAttributeValueMap.put(attribute.getAttributeName(), date + "");
					} else {
						licenseAttributeValueMap.put(attribute.getAttributeName(), attribute.getDefaultValue());
					}
				}
				licenseMap.put(metadataLicenseGroup.getGroupName(), licenseAttributeValueMap);
			}
		} catch (Exception e) {
			ACLLogger.log(ACLLogger.ERROR, className, "generateLicenseJSONString", "Error while generating License JSON:", e);
			return null;
		}
		Gson gson = new Gson();
		String json = gson.toJson(licenseMap);
		return json;
	}

	public boolean generateProjectKey(ArrayList<Project> arrayList) {
		try {
			begin();
			// Each project is reloaded by name. An exception on any one project rolls back the
			// whole batch and returns false.
			for (Project projectVO : arrayList) {
				Project project = ACLQueries.getProjectByName(projectVO.getProjectName());
				generateProjectKey(project);
				getSession().saveOrUpdate(project);
			}
			commit();
		} catch (Exception e) {
			ACLLogger.log(ACLLogger.ERROR, className, "generateProjectKey", "Error while fetching Project key list:. ", e);
			rollback();
			return false;
		} finally {
			flush();
			close();
		}
		return true;
	}

	public boolean generateLicense(ArrayList<Project> arrayList) {
		try {
			begin();
			// The license groups are loaded once and reused for every project in the batch.
			ArrayList<MetadataLicenseGroup> licenseGroupsList = ACLQueries.getLicenseGroups();
			for (Project projectVO : arrayList) {
				Project project = ACLQueries.getProjectByName(projectVO.getProjectName());
				generateLicense(project, licenseGroupsList);
				getSession().saveOrUpdate(project);
			}
			commit();
		} catch (Exception e) {
			ACLLogger.log(ACLLogger.ERROR, className, "generateLicense", "Error while generating License :. ", e);
			rollback();
			return false;
		} finally {
			flush();
			close();
		}
		return true;
	}

	public String saveLicenseJSON(Integer projectId, String licenseJsonString) {
		String licenseValue = "";
		try {
			begin();
			Project project = ACLQueries.getProjectByID(projectId);
			// Expects the form values wrapped under an "undefined" key, for example
			// {"undefined":{"General":{"License Type":"Paid"}}}. Returns the encrypted value, ""
			// when nothing was applied, or null on failure.
			HashMap<String, HashMap<String, HashMap<String, Object>>> licenseJSONObject = new Gson().fromJson(licenseJsonString, new TypeToken<HashMap<String, HashMap<String, HashMap<String, Object>>>>() {
			}.getType());
			if (licenseJSONObject != null && licenseJSONObject.containsKey("undefined") && licenseJSONObject.values().size() > 0) {
				HashMap<String, HashMap<String, Object>> flatMap = licenseJSONObject.get("undefined");
				Set<String> listOfMetadataLicenseGroup = flatMap.keySet();
				for (String groupName : listOfMetadataLicenseGroup) {
					Set<Entry<String, Object>> entrySet = flatMap.get(groupName).entrySet();
					// iterating the inner MAp of one Group(like VMs,
					// Traffic)from metadataLicenseGroup table
					for (Entry<String, Object> entry : entrySet) {
						// Empty or null values are stored as "-1"; generateLicenseForm turns them
						// back into "".
						if (entry.getValue() == null || entry.getValue().toString().isEmpty())
							flatMap.get(groupName).put(entry.getKey(), "-1");
					}
				}
				// The "General" group must exist with a string "License Type". Otherwise the call
				// throws, the transaction rolls back, and the method returns null.
				String projectType = (String) flatMap.get("General").get("License Type");
				project.setProjectType(projectType);
				licenseValue = AESencrp.encrypt(new Gson().toJson(flatMap));
				// Keeps the project's existing license ID as the prefix and replaces only the
				// encrypted part.
				project.setLicense(project.getLicenseID() + "@" + licenseValue);
			}
			// Without the "undefined" key, the project is saved unchanged and "" is returned.
			getSession().saveOrUpdate(project);
			commit();
		} catch (Exception e) {
			ACLLogger.log(ACLLogger.ERROR, className, "saveLicense", "Error occured while saving License JSON" + licenseJsonString, e);
			rollback();
			return null;
		} finally {
			flush();
			close();
		}
		return licenseValue;
	}

	public ArrayList<Object> generateLicenseForm(Integer projectId) {
		ArrayList<Object> array = new ArrayList<>();
		try {
			begin();
			HashMap<String, HashMap<String, Object>> licenseJSONObject = new HashMap<>();
			Project projectVO = ACLQueries.getProjectByID(projectId);
			// An unknown project ID gives an empty list; an exception gives null.
			if (projectVO != null) {
				String licenseString = projectVO.getLicenseJSON();
				String decryptedLicense = "";
				// Get Metadata Table
				ArrayList<MetadataLicenseGroup> licenseGroupsList;
				// Create HashMap for license from DB
				if (licenseString != null && licenseString.length() > 0) {
					// Decrypts the stored license JSON into {group: {attribute: value}}; without
					// one, the map stays empty and only metadata defaults appear.
					decryptedLicense = AESencrp.decrypt(licenseString);
					licenseJSONObject = new Gson().fromJson(decryptedLicense, new TypeToken<HashMap<String, HashMap<String, Object>>>() {
					}.getType());
				}
				Set<String> listOfMetadataLicenseGroup = licenseJSONObject.keySet();
				for (String groupName : listOfMetadataLicenseGroup) {
					Set<Entry<String, Object>> entrySet = licenseJSONObject.get(groupName).entrySet();
					for (Entry<String, Object> entry : entrySet) {
						// Reverses the "-1" placeholder written by saveLicenseJSON, so blank
						// fields show as empty.
						if (entry.getValue().toString().equalsIgnoreCase("-1"))
							licenseJSONObject.get(groupName).put(entry.getKey(), "");
					}
				}
				licenseGroupsList = ACLQueries.getLicenseGroups();
				array = generateLicenseFormJSONString(licenseGroupsList, licenseJSONObject);
			}
		} catch (Exception e) {
			ACLLogger.log(ACLLogger.ERROR, className, "saveLicense", "Error occured while saving License JSON" + projectId, e);
			return null;
		} finally {
			flush();
			close();
		}
		return array;
	}

	/**
	 * param from Metadata_License_Group described as follows: Group Name:
	 * GroupBy Group Description: GroupDescription row1: InputField:
	 * AttributeDescription colspan: 4 //default seq: incremental //default
	 *
	 * @param licenseGroupsList license groups from the metadata table
	 * @param licenseJSONObject  stored license values per group, consumed while building
	 * @return list holding the license form
	 */
	public ArrayList<Object> generateLicenseFormJSONString(ArrayList<MetadataLicenseGroup> licenseGroupsList, HashMap<String, HashMap<String, Object>> licenseJSONObject) {
		HashMap<String, Object> licenseFormJsonObject = new HashMap<>();
		ArrayList<Object> arrayOfSubfrom = new ArrayList<>();
		ArrayList<Object> arrayOfForms = new ArrayList<>();
		try {
			// One counter runs across all groups and fields, so every field in the form gets a
			// distinct, increasing seq.
			int seq = 0;
			for (MetadataLicenseGroup metadataLicenseGroup : licenseGroupsList) {
				HashMap<String, Object> licenseSubFormJsonObject = new HashMap<>();
				ArrayList<Object> licensefieldObjectArray = new ArrayList<>();
				licenseSubFormJsonObject.put("subFormName", metadataLicenseGroup.getGroupName());
				licenseSubFormJsonObject.put("key", metadataLicenseGroup.getGroupName());
				licenseSubFormJsonObject.put("description", metadataLicenseGroup.getGroupDescription());

				for (MetadataLicenseAttributes attribute : metadataLicenseGroup.getMetadataLicenseAttributes()) {
					HashMap<String, Object> childJSONObject = addAttributeToForm(seq++, attribute.getAttributeName(), attribute.getDefaultValue(), attribute.getAttributeDescription(), attribute.getAttributeType());
					// A stored value replaces the metadata default, unless it is null. Each
					// matched attribute is then removed, so the caller's map ends up holding only
					// values the metadata does not describe.
					if (licenseJSONObject != null && licenseJSONObject.containsKey(metadataLicenseGroup.getGroupName())) {
						Object object = licenseJSONObject.get(metadataLicenseGroup.getGroupName()).get(attribute.getAttributeName());
						if(object != null)
						 childJSONObject.put("value", object);
						// After adding, remove from licenseMap
						licenseJSONObject.get(metadataLicenseGroup.getGroupName()).remove(attribute.getAttributeName());
					}
					licensefieldObjectArray.add(childJSONObject);
				}
				// Leftover stored attributes of a known group are added as "input" fields
				// described as "<key> attribute", and the group is removed once they are handled.
				if (licenseJSONObject != null && licenseJSONObject.get(metadataLicenseGroup.getGroupName()) != null && licenseJSONObject.get(metadataLicenseGroup.getGroupName()).size() > 0) {
					Set<Entry<String, Object>> attributeSet = licenseJSONObject.get(metadataLicenseGroup.getGroupName()).entrySet();
					for (Entry<String, Object> attribute : attributeSet) {
						HashMap<String, Object> childJSON = addAttributeToForm(seq++, attribute.getKey(), attribute.getValue() + "", attribute.getKey() + " attribute", "input");
						licensefieldObjectArray.add(childJSON);
					}
					licenseJSONObject.remove(metadataLicenseGroup.getGroupName());
				}
				licenseSubFormJsonObject.put("fields", licensefieldObjectArray);
				arrayOfSubfrom.add(licenseSubFormJsonObject);
			}

			// Groups absent from the metadata become their own subforms, described as "<name>
			// group".
			if (licenseJSONObject != null && licenseJSONObject.size() > 0) {
				Set<Entry<String, HashMap<String, Object>>> groupSet = licenseJSONObject.entrySet();
				for (Entry<String, HashMap<String, Object>> group : groupSet) {
					// Groups whose attributes were all consumed above are still in the map but
					// empty, and this check skips them.
					if (group.getValue() != null && group.getValue().size() > 0) {
						HashMap<String, Object> licenseSubFormJsonObject = new HashMap<>();
						ArrayList<Object> licenseFieldObject = new ArrayList<>();
						licenseSubFormJsonObject.put("subFormName", group.getKey());
						licenseSubFormJsonObject.put("key", group.getKey());
						licenseSubFormJsonObject.put("description", group.getKey() + " group");
						Set<Entry<String, Object>> attributeSet = licenseJSONObject.get(group.getKey()).entrySet();
						for (Entry<String, Object> attribute : attributeSet) {
							// Null values are skipped here, whereas the leftover loop for known
							// groups turns a null into the text "null".
							if (attribute.getValue() != null) {
								HashMap<String, Object> licenseChildJsonObject = addAttributeToForm(seq++, attribute.getKey(), attribute.getValue() + "", attribute.getKey() + " attribute", "input");
								licenseFieldObject.add(licenseChildJsonObject);
							}
						}
						licenseSubFormJsonObject.put("fields", licenseFieldObject);
						arrayOfSubfrom.add(licenseSubFormJsonObject);
					}
				}
			}

		} catch (Exception e) {
			ACLLogger.log(ACLLogger.ERROR, className, "generateLicenseFormJSONString", "Error while generating License JSON:", e);
			return null;
		}
		// The result is a one-element list: a "License" form whose "fields" hold every subform.
		ACLLogger.log(ACLLogger.DEBUG, className, "generateLicenseFormJSONString", "JSON array" + new Gson().toJson(arrayOfSubfrom));
		licenseFormJsonObject.put("formName", "License");
		licenseFormJsonObject.put("description", "License description");
		licenseFormJsonObject.put("Key", "License");
		licenseFormJsonObject.put("fields", arrayOfSubfrom);
		arrayOfForms.add(licenseFormJsonObject);
		return arrayOfForms;
	}

	public HashMap<String, Object> addAttributeToForm(int seq, String name, String defaultValue, String description, String attributeType) {
		// The default value fills "value" and the name fills both "key" and "label"; colspan is
		// always 4. The map then goes, with attributeType, to updateAttributeMapByControlType.
		HashMap<String, Object> childJSONObject = new HashMap<>();
		childJSONObject.put("key", name);
		childJSONObject.put("value", defaultValue);
		childJSONObject.put("colspan", 4);
		childJSONObject.put("label", name);
		childJSONObject.put("description", description);
		childJSONObject.put("seq", seq);
		ACLCommonUtils.updateAttributeMapByControlType(attributeType, childJSONObject);
		return childJSONObject;
	}

	public Project getProjetByID(int projectID) {
		// Returns the query result, which may be null. If the query throws, it returns this empty
		// placeholder instead.
		Project project = new Project();
		try {
			begin();
			project = ACLQueries.getProjectByID(projectID);
		} catch (Exception e) {
			ACLLogger.log(ACLLogger.ERROR, className, "getProjetByID", "Error while fetching project with projectID " + projectID, e);
		} finally {
			flush();
			close();
		}
		return project;
	}

	public Account getAccountByID(int accountID) {
		// Returns the query result, which may be null. If the query throws, it returns this empty
		// placeholder instead.
		Account account = new Account();
		try {
			begin();
			account = ACLQueries.getAccountByAccountID(accountID);
		} catch (Exception e) {
			ACLLogger.log(ACLLogger.ERROR, className, "getAccountByID", "Error while fetching account with accountID " + accountID, e);
		} finally {
			flush();
			close();
		}
		return account;
	}

	public String getAccountProjectNameByID(int id, String type) {
		// Any other type, or a missing entity, gives "".
		if (PROJECT.equalsIgnoreCase(type)) {
			Project projetByID = getProjetByID(id);
			return projetByID != null ? projetByID.getProjectName() : "";
		} else if (ACCOUNT.equalsIgnoreCase(type)) {
			Account accountByID = getAccountByID(id);
			return accountByID != null ? accountByID.getAccountName() : "";
		}
		return "";
	}

	public boolean enableDisableOperation(int id, String type, int activeFlag) {
		try {
			begin();
			// An unknown type changes nothing, commits, and returns true. A missing ID returns
			// false without rollback.
			if (type.equalsIgnoreCase("project")) {
				Project aclProject = ACLQueries.getProjectByID(id);
				if (aclProject == null) {
					ACLLogger.log(ACLLogger.ERROR, className, "enableDisableOperation", "project ID not present " + id);
					return false;
				}
				aclProject.setStatusFlag(activeFlag);
			} else if (type.equalsIgnoreCase("account")) {
				Account aclAccount = ACLQueries.getAccountByAccountID(id);
				if (aclAccount == null) {
					ACLLogger.log(ACLLogger.ERROR, className, "enableDisableOperation", "account ID not present " + id);
					return false;
				}
				aclAccount.setStatusFlag(activeFlag);
				Set<Project> projectSet = aclAccount.getProjects();
				if (projectSet != null && projectSet.size() > 0) {
					for (Project aclProject : projectSet) {
						aclProject.setStatusFlag(activeFlag);
					}
				}
			}
			commit();
		} catch (Exception e) {
			ACLLogger.log(ACLLogger.ERROR, className, "enableDisableOperation", "Error while updating " + type + " id " + id + ". ", e);
			rollback();
			return false;
		} finally {
			flush();
			close();
		}
		return true;
	}

	public String deleteOperation(Integer id, String type) {
		try {
			Account account = null;
			begin();
			// Returns "" on success, or a message explaining why nothing was deleted. An unknown
			// type deletes nothing and also returns "".
			if (type.equalsIgnoreCase("account")) {
				account = ACLQueries.getAccountByAccountID(id);
				if (account == null) {
					ACLLogger.log(ACLLogger.ERROR, className, "deleteOperation", "account ID not present " + id);
					return "No account found of this ID: " + id;
				}

				// Refuses while the account still owns projects, so projects must be deleted
				// first.
				Set<Project> projectSet = account.getProjects();
				if (projectSet != null && projectSet.size() > 0) {
					return "Kindly delete projects related to account first.";
				}
				getSession().delete(account);
			} else if (type.equalsIgnoreCase("project")) {
				Project aclProject = ACLQueries.getProjectByID(id);
				if (aclProject == null) {
					ACLLogger.log(ACLLogger.ERROR, className, "deleteOperation", "project ID not present " + id);
					return "No project found of this ID: " + id;
				}

				// Refuses while the project still has clusters.
				Set<ProjectCluster> projectClustersSet = aclProject.getProjectClusters();
				if (projectClustersSet != null && projectClustersSet.size() > 0)
					return "Kindly delete Project Clusters related to project first.";

				// Detaches the project from its account's collection before deleting it.
				account = aclProject.getAccount();
				account.removeProject(aclProject);
				getSession().delete(aclProject);
			}
			commit();
			// SSO files are removed only after the delete is committed. A failure here returns the
			// error message even though the row is gone.
			if (type.equalsIgnoreCase("account")) {
				// delete the SSO file, if present, based on entityID
				deleteSSOFile(account);
			}
		} catch (Exception e) {
			ACLLogger.log(ACLLogger.ERROR, className, "deleteOperation", "Error while deleting " + type + " id " + id + ". ", e);
			rollback();
			return "error occured while deleting " + type + " ID: " + id;
		} finally {
			flush();
			close();
		}
		return "";
	}

	public void ssoFileWrite(boolean overwrite, Account account) throws IOException, NoSuchAlgorithmException {
		// The file content is the account's SSO key exactly as stored.
		String data = account.getSsoKey();
		String md5HashedString = SAASUtil.getMD5HashedString(account.getEntityID());
		String fileName = ssoFileDir + IDP_FILE_PREFIX + md5HashedString + XML_POSTFIX;
		// Same naming rule that getDomainNameForUser and deleteSSOFile use, so all three refer to
		// one file per entity ID and mode.
		if (account.isSpInitiated())
			fileName = ssoFileDir + SP_FILE_PREFIX + md5HashedString + PROPERTIES_POSTFIX;

		File file = new File(fileName);
		// A missing file is always written, whatever overwrite says.
		if (!file.exists()) {
			overwrite = true;
			file.createNewFile();
		}
		// With overwrite false and an existing file, nothing is written.
		if (overwrite) {
			FileWriter writer = new FileWriter(file);
			writer.write(data);
			writer.close();
		}
	}

	public void deleteSSOFile(Account account) throws NoSuchAlgorithmException {
		// Removes both the IdP and the SP file for the entity ID, whichever exist, so switching
		// modes leaves no stale file.
		String md5HashedString = SAASUtil.getMD5HashedString(account.getEntityID());
		String idpName = IDP_FILE_PREFIX + md5HashedString + XML_POSTFIX;
		File idpFile = new File(ssoFileDir + idpName);

		String spName = SP_FILE_PREFIX + md5HashedString + PROPERTIES_POSTFIX;
		File spFile = new File(ssoFileDir + spName);

		// The directory must exist: File.list() returns null otherwise, and the loop throws
		// NullPointerException.
		String[] listOfFileName = new File(ssoFileDir).list();

		for (String fileName : listOfFileName) {
			if (fileName.equalsIgnoreCase(idpName))
				idpFile.delete();
			if (fileName.equalsIgnoreCase(spName))
				spFile.delete();
		}
	}

	public Account getAccountByEntityID(String entityID) {
		// Returns the query result, which may be null. If the query throws, it returns this empty
		// placeholder instead.
		Account account = new Account();
		try {
			begin();
			account = ACLQueries.getAccountByEntityID(entityID);
		} catch (Exception e) {
			ACLLogger.log(ACLLogger.ERROR, className, "getAccountByEntityID", "Error while fetching account with entityID " + entityID, e);
		} finally {
			flush();
			close();
		}
		return account;
	}

	public ArrayList<Object> getBuildInfoForProjectClusters(String ipList) {
		ArrayList<Object> buildInfos = new ArrayList<>();
		try {
			ArrayList<String> ipArray = new ArrayList<>();
			JsonParser parser = new JsonParser();
			// Takes a comma-separated list of node addresses and queries each one in turn.
			String[] ipArrays = ipList.split(",");

			for (int i = 0; i < ipArrays.length; i++) {
				ipArray.add(ipArrays[i]);
			}

			String result = null;
			for (String ip : ipArray) {
				result = SAASUtil.saasCallForNode(ip, "/ProductUI/productSummary/SummaryWebService/getBuildJsonData", "Get", null, null);

				if (result != null) {
					JsonObject buildJsonObject = parser.parse(result).getAsJsonObject();
					buildJsonObject.addProperty("ip", ip);
					// buildDataPresent is the boolean true here but the string "false" for failed
					// nodes, so readers must accept both types.
					buildJsonObject.addProperty("buildDataPresent", true);
					HashMap buildDetails = new Gson().fromJson(buildJsonObject.toString(), HashMap.class);
					buildInfos.add(buildDetails);
				} else {
					HashMap data = new HashMap();
					data.put("ip", ip);
					data.put("buildDataPresent", "false");
					buildInfos.add(data);
					ACLLogger.log(ACLLogger.ERROR, className, "getBuildInfoForProjectClusters", "build info coming null for machine=> " + ip);
				}
			}
		} catch (Exception e) {
			// An exception stops the loop, and the entries gathered so far are returned.
			ACLLogger.log(ACLLogger.ERROR, className, "getBuildInfoForProjectClusters", "getting exception in method getBuildInfoForProjectClusters", e);
		}
		return buildInfos;
	}

	public ACLUser getAclUserForSaas(String userName) {
		try {
			String basePath = "/DashboardServer/acl/";
			ACLUser aclUser = new ACLUser();
			HashMap<String, Object> queryParams = new HashMap<String, Object>();
			queryParams.put("userName", userName);
			queryParams.put("isSingleUser", true);
			ACLStatusDTO aclStatusDTO = (ACLStatusDTO) SAASUtil.saasCall(basePath + "user/getSaasUser", "Get", queryParams, null, ACLStatusDTO.class);
			// Expects data.userList to be a list of user maps, each with mapping.group and
			// mapping.capability lists. Any missing part or non-integer id throws, and the method
			// returns null.
			HashMap<String, Object> data = (HashMap<String, Object>) aclStatusDTO.getData();
			ArrayList<HashMap<String, Object>> aclUserList = (ArrayList<HashMap<String, Object>>) data.get("userList");
			aclUser.setUserName(userName);
			// Each entry overwrites the user's fields and replaces its group set, so with several
			// entries the last one wins; with none, only the user name is set.
			for (HashMap<String, Object> map : aclUserList) {
				aclUser.setUserId(Integer.parseInt(map.get("id") + ""));
				aclUser.setUserType(map.get("type") + "");
				aclUser.setUserdN(map.get("dn") + "");
				aclUser.setUserEMail(map.get("email") + "");
				aclUser.setUserMobileNo(map.get("mobile") + "");
				aclUser.setUserNewPassword(map.get("newPassword") + "");

				HashMap<String, Object> mappings = (HashMap<String, Object>) map.get("mapping");
				ArrayList<HashMap<String, Object>> groups = (ArrayList<HashMap<String, Object>>) mappings.get("group");
				ArrayList<HashMap<String, Object>> capabilities = (ArrayList<HashMap<String, Object>>) mappings.get("capability");

				Set<ACLGroup> groupSet = new HashSet<>();
				Set<ACLCapability> capabilitySet = new HashSet<>();

				// Permission type is filled from the capability's name.
				for (HashMap<String, Object> capabilityMap : capabilities) {
					ACLCapability aclCapability = new ACLCapability();
					aclCapability.setCapabilityId(Integer.parseInt(capabilityMap.get("id") + ""));
					aclCapability.setCapabilityName(capabilityMap.get("name") + "");
					aclCapability.setCapabilityDesc(capabilityMap.get("description") + "");
					aclCapability.setPermissionType(capabilityMap.get("name") + "");
					aclCapability.setCapabilityType(capabilityMap.get("capabilityType") + "");
					capabilitySet.add(aclCapability);
				}
				for (HashMap<String, Object> groupMap : groups) {
					ACLGroup group = new ACLGroup();
					group.setGroupName(groupMap.get("name") + "");
					group.setGroupId(Integer.parseInt(groupMap.get("id") + ""));
					group.setGroupType(groupMap.get("type") + "");
					group.setGroupDesc(groupMap.get("description") + "");
					// Every group gets the same capability set, built from the user's mapping
					// rather than per group.
					group.setListCapabilities(capabilitySet);
					groupSet.add(group);
				}
				aclUser.setGroupsList(groupSet);
			}
			return aclUser;
		} catch (Exception e) {
			ACLLogger.log(ACLLogger.ERROR, className, "getAclUserForSaas", "Error while getting User from saas controller:", e);
			return null;
		}
	}
}
