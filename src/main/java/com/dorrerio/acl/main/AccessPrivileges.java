package com.dorrerio.acl.main;

import com.dorrerio.acl.dao.AclDAO;
import com.dorrerio.acl.logger.ACLLogger;
import com.dorrerio.acl.model.ACLAccessRights;
import com.dorrerio.acl.model.ACLCapability;
import com.dorrerio.acl.model.ACLGroup;
import com.dorrerio.acl.model.ACLUser;
import com.dorrerio.acl.model.DefaultComponents;
import com.dorrerio.acl.model.DefaultFeatures;
import com.dorrerio.acl.queries.ACLQueries;
import com.dorrerio.acl.utils.ACLCommonUtils;
import com.dorrerio.acl.utils.ACLConstants;
import com.dorrerio.acl.utils.ACLPermissionType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import pac1.Bean.SAASUtil;

/**
 * This class is used for getting and returning the privileges of a user.
 * The privileges come from all groups of the user or from individual
 * capabilities and are kept in the tiers, components and projects maps.
 * Instantiate the object with the user name (or user object) and then use its
 * methods to query the privileges structure.
 */
public class AccessPrivileges extends AclDAO {
	private String className = "AccessPrivileges";
	private HashMap<String, Integer> hmTiers; // map for tiers like -> Tier1 (0)
												// , All(0)
	private HashMap<String, HashMap<String, Integer>> hmComponents;// map of
																	// components
																	// like ->
																	// & under
																	// this
																	// components
																	// map ->
																	// feature =
																	// values is
																	// there
	private HashMap<String, HashMap<String, Integer>> hmProjects; // map for
																	// projects
																	// like ->
																	// project =
																	// values ->
																	// subprojectName = permission

	private String userName = null; // user name
	private String password = null; // password
	private boolean userExists = false;// contains info about user existence in
										// DB
	private boolean ldapUser = false; // contains info about value of ldap
										// keyword
	private ArrayList<String> groupNameList = null;// contains list of
													// associated group name of
													// user

	private boolean businessUser = false; // this will be true if business
											// capability used to login
	private boolean adminUser = false;
	private boolean enterpriseUser = false;
	/* Map to hold project and its subprojects list*/
	private HashMap<String, ArrayList<String>> hmProjSubProj = null;
	
	private ACLUser aclUser = null;
	/**
	 * this will read the data from DB of respective user and use setCapabilites method to process
	 * and fill tiers , components , projects map to get the privilages of user
	 * 
	 * @param aclUser object of user
	 * @param capabilities set of all capabilities of user either it is an group user or an user with capabilities
	 */
	public AccessPrivileges(ACLUser aclUser, Set<ACLCapability> capabilities) {
		this.userName = aclUser.getUserName();
		this.aclUser = aclUser;
		
		hmTiers = new HashMap<String, Integer>();
		hmComponents = new HashMap<String, HashMap<String, Integer>>();
		hmProjects = new HashMap<String, HashMap<String, Integer>>();

		if (capabilities == null) {// read the data from db and process it to
									// fill maps
			setPrivilages();
		} else {// call the method which will process the list of capabilities
			hmProjSubProj = ACLCommonUtils.getProjSubprojList();
			setPrivilegesByCapabilities(capabilities);
		}
	}
	public AccessPrivileges(ACLUser user)
	{
		this(user, null);
	}
	/**
	 * reads the privileges of the given user from DB
	 * 
	 * @param userName
	 */
	public AccessPrivileges(String userName) {
		this.userName = userName;

		hmTiers = new HashMap<String, Integer>();
		hmComponents = new HashMap<String, HashMap<String, Integer>>();
		hmProjects = new HashMap<String, HashMap<String, Integer>>();

		setPrivilages();// set user name at the time of object creation and get
						// the privilages of this user.
	}
	
	public AccessPrivileges(String userName, String password) {
		this.password = password;
		this.userName = userName;
		
		hmTiers = new HashMap<String, Integer>();
		hmComponents = new HashMap<String, HashMap<String, Integer>>();
		hmProjects = new HashMap<String, HashMap<String, Integer>>();
		
		setPrivilages();// set user name and pass at the time of object creation and read the data from DB to get the privilages of this user.		
	}
	
	

	/**
	 * setPrivilages will call by constructor and will get the capabilities of user 
	 * or if its an group user then first it will get the groups and then its capabilites
	 *  and pass the capabilities to setPrivilegesByCapabilities method
	 */
	private void setPrivilages() {
		try {
			Set<ACLGroup> groups = null;// hold group objects of individual user
										// from backend

			if(SAASUtil.isSAASNDEMode())
				 aclUser = new ACLEnterpriseNodesHandler().getAclUserForSaas(userName);
			begin();
			hmProjSubProj = ACLCommonUtils.getProjSubprojList();
			
			if(!SAASUtil.isSAASNDEMode())
				aclUser = ACLQueries.getUserByUserName(userName);
			
			ACLLogger.log(ACLLogger.DEBUG, className, "setPrivilages",
					"Searching for the user[" + userName + "] in database...");

			if (aclUser != null && userName != null && userName.equals(aclUser.getUserName())) {
				userExists = true;
				ACLLogger.log(ACLLogger.DEBUG, className, "setPrivilages", "User exists [" + userName + "] in database.");
			}

			if (aclUser == null) // if object is null then we'll check from LDAP
			{
				LDAPConfiguration ldapObj = ACLCommonUtils.getLDAPConfInstance();// used
																					// to
																					// get
																					// instance
																					// of
																					// LDAP
																					// configuration

				if (ldapObj == null) {
					userExists = false;
					ACLLogger.log(ACLLogger.ERROR, className, "setPrivilages", "ldap configuration is null");
					return;
				}

				ArrayList<String> ldapGroupList = null;// contains object of
														// listGroups from LDAP

				if (ldapObj != null)
					ldapGroupList = ldapObj.getUserInfo(userName);

				boolean loginFlag = ACLCommonUtils.getLoginWithoutGroupValue();// this
																						// method
																						// will
																						// return
																						// true
																						// or
																						// false
																						// which
																						// is
																						// assign
																						// from
																						// property
																						// file

				ACLLogger.log(ACLLogger.DEBUG, className, "setPrivilages", "loginFlag -> " + loginFlag);

				// aclUser not presents in DB
				if (ldapGroupList == null) {
					userExists = false;
					ACLLogger.log(ACLLogger.ERROR, className, "setPrivilages", "aclUser native/ldap doesn't exists for name =" + this.userName);
					return;
				}

				// aclUser is present in ldap
				ldapUser = true;
				boolean ldapUserStatus = ldapObj.getUserPassword(userName, password);// get if password matches to the password set for that 'userName' in 'ldap'
				
				ACLLogger.log(ACLLogger.DEBUG, className, "setPrivilages", "ldapUserStatus =" + ldapUserStatus);
				if (!ldapUserStatus) // if password does not match the ldap password then clear it
					setPassword("");

				// access ldap group list and convert to listGroups
				groups = new HashSet<ACLGroup>();
				ACLGroup group = null;

				// getting each group name from LDAP list and converting to
				// ACLGroups object from group in DB
				String[] parts = null;
				for (int i = 0; i < ldapGroupList.size(); i++) {
					parts = ldapGroupList.get(i).split("@@");// group name is the part before the first @@

					if (parts != null && parts.length > 0) {
						group = ACLQueries.getGroupByGroupName(parts[0].trim());// get
																				// object
																				// of
																				// group
																				// by
																				// its
																				// name
																				// from
																				// db

						if (group == null)
							ACLLogger.log(ACLLogger.DEBUG, className, "setPrivilages", "Group not found ---" + parts[0].trim());
						else {
							ACLLogger.log(ACLLogger.DEBUG, className, "setPrivilages", "Group found for---" + parts[0].trim());
							groups.add(group);
						}
					} else
						ACLLogger.log(ACLLogger.DEBUG, className, "setPrivilages", "group [] is null");
				}

				if (loginFlag == false && groups.size() == 0) {
					ACLLogger.log(ACLLogger.DEBUG, className, "setPrivilages", "loginFlag --" + loginFlag + " and listGroups.size()=0 So USer will not login futher " + userName);
					userExists = false;
					ldapUser = false;
					return;
				} else {
					ACLLogger.log(ACLLogger.DEBUG, className, "setPrivilages", "loginFlag --" + loginFlag + " and listGroups.size()!0 So USer will continue login " + userName);
				}

			}

			ACLLogger.log(ACLLogger.DEBUG, className, "setPrivilages", "ldapUser keyword  =" + ldapUser);

			if (!ldapUser) {
				password = aclUser.getUserNewPassword();

				if (groups != null)
					ACLLogger.log(ACLLogger.DEBUG, className, "setPrivilages", "Before listGroups Size  [] is " + groups.size());

				groups = aclUser.getGroupsList();

				if (groups != null)
					ACLLogger.log(ACLLogger.DEBUG, className, "setPrivilages", "After listGroups Size  [] is " + groups.size());
			}

			if (groups == null || groups.size() == 0) {
				ACLLogger.log(ACLLogger.DEBUG, className, "setPrivilages", "Groups are not available for user =" + userName);
				return;
			}

			// now here process this groups and get the capabilities from groups
			processGroupsAndFillPrivilagesHashMap(groups);// it will go to the
															// each group and
															// get all
															// capabilities from
															// groupCap table
															// and process it

			commit();
		} catch (Exception ex) {
			rollback();
			ACLLogger.log(ACLLogger.ERROR, className, "setPrivilages", "Exception :-", ex);
			ex.printStackTrace();
		} finally {
			flush();

			close();
		}
	}

	/**
	 * this method will process the list of groups come from user and fetch the
	 * capabilities for each group and put them in a set of capabilities, then
	 * send that set to setPrivilegesByCapabilities method for processing and
	 * get tiers, components, projects map
	 * 
	 * @param groups list of groups of this user
	 */
	private void processGroupsAndFillPrivilagesHashMap(Set<ACLGroup> groups) {
		try {
			Set<ACLCapability> listCapabilities = null;
			Set<ACLCapability> capabilitySet = new HashSet<ACLCapability>();// this set contains all capabilities from different-different groups. 

			groupNameList = new ArrayList<String>();// collect groupNames of this user

			for (ACLGroup group : groups) {
				if (group == null) {
					ACLLogger.log(ACLLogger.DEBUG, className, "processGroupsAndFillPrivilagesHashMap", "getting null obj from group.");
					continue;
				}

				String groupName = group.getGroupName();

				groupNameList.add(groupName);
				// getting list of capabilities for a particular group
				listCapabilities = group.getListCapabilities();
				if (listCapabilities == null || listCapabilities.size() == 0) {
					ACLLogger.log(ACLLogger.DEBUG, className, "processGroupsAndFillPrivilagesHashMap", "getting capability null for group " + groupName);
					continue;
				}
				/*
				 * combine the capabilities of all groups; where the same tier, project
				 * or feature is assigned more than once, the higher permission is kept
				 */
				capabilitySet.addAll(listCapabilities);
			}
			
			setPrivilegesByCapabilities(capabilitySet);
			
		} catch (Exception e) {
			ACLLogger.log(ACLLogger.ERROR, className, "processGroupsAndFillPrivilagesHashMap", "Exception :-", e);
			e.printStackTrace();
		}
	}

	/**
	 * setPrivilegesByCapabilities receives the set of capabilities and process 
	 * the access rights for single or one or more capabilities and for both user and group by same way
	 * 
	 * @param listCapabilities set of capabilities
	 */
	private void setPrivilegesByCapabilities(Set<ACLCapability> listCapabilities) {

		for (ACLCapability capability : listCapabilities) {
			if (capability == null) {
				ACLLogger.log(ACLLogger.WARN, className, "processGroupsAndFillPrivilagesHashMap", "getting capability obj null.");
				continue;
			}

			String capabilityName = capability.getCapabilityName();

			/* Here we are checking for capability type.
			 * For non-system capabilities the permissions are collected
			 * from listAccessRights, but for built-in system capabilities
			 * the permission is put directly in hmComponents, hmProjects and hmTiers.
			 */
			
			if (capability.getCapabilityType().equals(ACLConstants.SYSTEM_CAPABILITY)) {
				if (capability.getPermissionType().equals(ACLConstants.ADMIN)) {
					// admin user gets ADMIN permission for everything
					fillPrivilagesHashMap(ACLPermissionType.ADMIN.getPermission());

					fillSpecificFeaturePerm();

					// set admin user true to give all users list at the time of
					// adding new user
					adminUser = true;
				} else if(capability.getPermissionType().equals(ACLConstants.SAASADMIN)){
					fillPrivilagesHashMap(ACLPermissionType.ADMIN.getPermission());

					fillSpecificFeaturePerm();

					adminUser = true;
				} else if (capability.getPermissionType().equals(ACLConstants.READ_WRITE_ALL)) {
					// give READ_WRITE for everything
					fillPrivilagesHashMap(ACLPermissionType.READ_WRITE.getPermission());
					
					if (capability.getCapabilityName().equals(ACLConstants.ENTERPRISE))
						enterpriseUser = true;
				} else if (capability.getPermissionType().equals(ACLConstants.READ_ALL)) {
					// give READ for everything
					fillPrivilagesHashMap(ACLPermissionType.READ.getPermission());
				} else if (capability.getPermissionType().equals(ACLConstants.BUSINESS)) {// if
																							// user
																							// is
																							// business
					if (listCapabilities.size() == 1)
						businessUser = true;

					fillPrivilagesHashMapForBusinessCapability(capability.getListAccessRights(), ACLPermissionType.READ.getPermission());
				}
			} else {
				// getting list of accessRights for a capability
				List<ACLAccessRights> listAccessRights = capability.getListAccessRights();

				if (listAccessRights == null || listAccessRights.size() == 0) {
					ACLLogger.log(ACLLogger.WARN, className, "processGroupsAndFillPrivilagesHashMap", "getting listAccessRights null or of zero size for capabilityName =" + capabilityName);
					continue;
				}
				
				/**
				 * set Permission for all projects for this capability to Read or Read write
				 */
				if(capability.getPermissionType().equals(ACLPermissionType.ReadOnly.getPermissionType())) {
					fillProjectMapByReadOnlyOrReadWriteCap(ACLPermissionType.ReadOnly.getPermissionFromStrType());
				} else if(capability.getPermissionType().equals(ACLPermissionType.ReadWrite.getPermissionType())) {
					fillProjectMapByReadOnlyOrReadWriteCap(ACLPermissionType.ReadWrite.getPermissionFromStrType());
				}
				
				for (int i = 0; i < listAccessRights.size(); i++) {
					// an access right holds tier, project or component/feature permissions depending on its source
					ACLAccessRights accessRights = listAccessRights.get(i);

					if (accessRights == null) {
						ACLLogger.log(ACLLogger.WARN, className, "processGroupsAndFillPrivilagesHashMap", "getting accessRights null for capabilityName =" + capabilityName);
					} else if (accessRights.getSource().equals(ACLConstants.TIER)) {

						List<String> tierList = accessRights.getTierList();
						for (int j = 0; j < tierList.size(); j++)
							addTierInMap(tierList.get(j), accessRights.getAccessType());
					} else if (accessRights.getSource().equals(ACLConstants.PROJECT)) {
						String projectName = accessRights.getProjectName();

						List<String> listSubProj = accessRights.getSubProjList();

						HashMap<String, Integer> hmSubProj = hmProjects.get(projectName);

						int permission = ACLPermissionType.valueOf(accessRights.getAccessType()).getPermissionFromStrType();

						if (hmSubProj == null) {
							hmSubProj = new HashMap<String, Integer>();

							for (int j = 0; j < listSubProj.size(); j++)
								hmSubProj.put(listSubProj.get(j), permission);

							hmProjects.put(projectName, hmSubProj);
						} else {
							String subProj;
							Integer per;

							for (int j = 0; j < listSubProj.size(); j++) {
								subProj = listSubProj.get(j);

								per = hmSubProj.get(subProj);

								if (per == null)
									hmSubProj.put(subProj, permission);
								else {
									if (per < permission)
										hmSubProj.put(subProj, permission);
								}
							}
						}
					} else if (accessRights.getSource().equals(ACLConstants.ADVANCED)) {

						String component = accessRights.getComponent();

						List<String> featureList = accessRights.getFeatureList();

						HashMap<String, Integer> hmFeatures = hmComponents.get(component);

						int permission = ACLPermissionType.valueOf(accessRights.getAccessType()).getPermissionFromStrType();

						if (hmFeatures == null) {
							hmFeatures = new HashMap<String, Integer>();

							for (int j = 0; j < featureList.size(); j++)
								hmFeatures.put(featureList.get(j), permission);

							hmComponents.put(component, hmFeatures);
						} else {
							String feature;
							Integer per;

							for (int j = 0; j < featureList.size(); j++) {
								feature = featureList.get(j);

								per = hmFeatures.get(feature);
								if (per == null)
									hmFeatures.put(feature, permission);
								else {
									if (per < permission)
										hmFeatures.put(feature, permission);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * sets the permission for all projects, keeping the higher one if already present
	 * @param permission
	 */
	private void fillProjectMapByReadOnlyOrReadWriteCap(int permission) {
		try {

			HashMap<String, Integer> hmSubProj = hmProjects.get("All");

			if (hmSubProj == null) {
				hmSubProj = new HashMap<String, Integer>();
				hmSubProj.put("All", permission);

				hmProjects.put("All", hmSubProj);
			} else {
				Integer per = hmSubProj.get("All");

				if (per == null)
					hmSubProj.put("All", permission);
				else {
					if (per < permission)
						hmSubProj.put("All", permission);
				}
			}
		} catch (Exception e) {
			ACLLogger.log(ACLLogger.ERROR, className, "fillProjectMapByReadOnlyOrReadWriteCap", "Exception :-", e);
		}
	}

	/**
	 * this is for assign permission of Advanced Control to WebDashboard -> TimePeriod feature
	 */
	private void fillSpecificFeaturePerm() {
		try {
			HashMap<String, Integer> hmFeatures = hmComponents.get(ACLConstants.WEB_DASHBOARD);

			if (hmFeatures == null) {
				hmFeatures = new HashMap<String, Integer>();

				hmComponents.put(ACLConstants.WEB_DASHBOARD, hmFeatures);
			}

			hmFeatures.put(ACLConstants.TIME_PERIOD, ACLPermissionType.HIGH.getPermission());

		} catch (Exception e) {
			ACLLogger.log(ACLLogger.ERROR, className, "fillSpecificFeaturePerm", "Exception :-", e);
		}
	}

	/**
	 * this is mapping to specific Business capability
	 * 
	 * @param listAccessRights list of access rights
	 * @param permission the permission like READ/WRITE/ADMIN etc.
	 */
	private void fillPrivilagesHashMapForBusinessCapability(List<ACLAccessRights> listAccessRights, int permission) {
		try {
			if (listAccessRights == null || listAccessRights.size() == 0) {
				ACLLogger.log(ACLLogger.WARN, className, "processGroupsAndFillPrivilagesHashMap", "getting listAccessRights null or of zero size");
				return;
			}

			String component;
			List<String> featureList;

			int featPermission;
			Integer per;
			HashMap<String, Integer> hmFeatures;

			ACLAccessRights accessRights;

			for (int i = 0; i < listAccessRights.size(); i++) {
				accessRights = listAccessRights.get(i);

				if (accessRights == null) {
					ACLLogger.log(ACLLogger.WARN, className, "processGroupsAndFillPrivilagesHashMap", "getting accessRights null");
					continue;
				}

				component = accessRights.getComponent();

				featureList = accessRights.getFeatureList();

				hmFeatures = hmComponents.get(component);

				featPermission = ACLPermissionType.valueOf(accessRights.getAccessType()).getPermissionFromStrType();

				if (hmFeatures == null) {
					hmFeatures = new HashMap<String, Integer>();

					for (int j = 0; j < featureList.size(); j++)
						hmFeatures.put(featureList.get(j), featPermission);

					hmComponents.put(component, hmFeatures);
				} else {
					String feature;

					for (int j = 0; j < featureList.size(); j++) {
						feature = featureList.get(j);

						per = hmFeatures.get(feature);
						if (per == null) // if feat is not available then just
											// put
							hmFeatures.put(feature, featPermission);
						else {
							if (per < featPermission)
								hmFeatures.put(feature, featPermission);
						}
					}
				}
			}

			HashMap<String, Integer> hmSubProj = hmProjects.get("All");

			if (hmSubProj == null) {
				hmSubProj = new HashMap<String, Integer>();
				hmSubProj.put("All", permission);

				hmProjects.put("All", hmSubProj);
			} else {
				per = hmSubProj.get("All");

				if (per == null)
					hmSubProj.put("All", permission);
				else {
					if (per < permission)
						hmSubProj.put("All", permission);
				}
			}

			per = hmTiers.get("All");

			if (per == null)
				hmTiers.put("All", permission);
			else {
				if (per < permission)
					hmTiers.put("All", permission);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * this will fill the given permission for all components, projects and tiers
	 * 
	 * @param permission the permission for all components and features
	 */
	private void fillPrivilagesHashMap(int permission) {
		try {
			HashMap<String, Integer> hmFeatures = hmComponents.get("All");

			if (hmFeatures == null) {
				hmFeatures = new HashMap<String, Integer>();
				hmFeatures.put("All", permission);

				hmComponents.put("All", hmFeatures);
			} else {
				Integer per = hmFeatures.get("All");// this value may
																// be not null
																// if some
																// individual
																// and some
																// domain based
																// capability
																// user is
																// there.
				if (per == null)// set permission if per is null
					hmFeatures.put("All", permission);
				else {
					if (per < permission) // if permission is greater then set
											// it
						hmFeatures.put("All", permission);
				}
			}

			// Now set permission to projectMap
			HashMap<String, Integer> hmSubProj = hmProjects.get("All");

			if (hmSubProj == null) {
				hmSubProj = new HashMap<String, Integer>();
				hmSubProj.put("All", permission);

				hmProjects.put("All", hmSubProj);
			} else {
				Integer per = hmSubProj.get("All");

				if (per == null)
					hmSubProj.put("All", permission);
				else {
					if (per < permission)
						hmSubProj.put("All", permission);
				}
			}

			// Now set permission to TierMap
			Integer per = hmTiers.get("All");

			if (per == null)
				hmTiers.put("All", permission);
			else {
				if (per < permission)
					hmTiers.put("All", permission);
			}
		} catch (Exception ex) {
			ACLLogger.log(ACLLogger.ERROR, className, "fillPrivilagesHashMap", "Exception :-", ex);
		}
	}

	/**
	 * this is to calculate permission for a tier and add in a map.
	 * 
	 * @param tierName the name of tier
	 * @param accessType the name of the ACLPermissionType access type
	 */
	private void addTierInMap(String tierName, String accessType) {
		try {
			int permission = ACLPermissionType.valueOf(accessType).getPermissionFromStrType();

			Integer perObj = hmTiers.get(tierName);

			if (perObj == null) {
				hmTiers.put(tierName, permission);
			} else if (perObj < permission) {
				hmTiers.put(tierName, permission);
			}
		} catch (Exception ex) {
			ACLLogger.log(ACLLogger.ERROR, className, "addTierInMap", "Exception :-", ex);
		}
	}

	/**
	 * this is to provide the permission for each feature of provided component
	 * @param component the component name
	 * @param feature the feature name
	 * @return the permission required for provided component and feature.
	 */
	public HashMap<String, Integer> getPrivileges(String component, String feature) {
		HashMap<String, Integer> hmFeat = new HashMap<String, Integer>();

		try {
			HashMap<String, HashMap<String, Integer>> hmCompFinal = getPrivileges(false, component, feature);// it will fill the map by extraction of domain based or individual based value of hashmap.

			if (hmCompFinal == null) {
				ACLLogger.log(ACLLogger.WARN, className, "getPrivilages", "Getting privilages map null for component =" + component + " ,feature =" + feature);
				return hmFeat;
			}

			hmFeat = hmCompFinal.get("All");

			if (hmFeat == null)
				hmFeat = hmCompFinal.get("Tiers");

		} catch (Exception ex) {
			ACLLogger.log(ACLLogger.ERROR, className, "getPrivilages", "Exception:-", ex);
		}

		return hmFeat;
	}

	/**
	 * this is to provide the permission for each feature of provided component
	 * @param forProjects it is for projects or for other domain specific feature
	 * @param component the component name
	 * @param feature the feature name
	 * @return this will return the map with two keys either all ALL or TIERS feature of component
	 * and then corresponding to theirs values
	 */
	public HashMap<String, HashMap<String, Integer>> getPrivileges(boolean forProjects, String component, String feature) {
		try {
			HashMap<String, HashMap<String, Integer>> hmCompFinal = new HashMap<String, HashMap<String, Integer>>();// final
																													// map
																													// to
																													// return
			HashMap<String, Integer> hmAdvAccess = hmComponents.get(component);// if this will not found in db then this will be null
			
			/*
			 * for the AccessControl feature return its own permission directly if it is assigned
			 */			
			if (feature.equals("AccessControl")) { // advanced feature
				HashMap<String, Integer> hmCompFeat = new HashMap<String, Integer>();

				if (hmAdvAccess != null) {
					Integer accessInt = hmAdvAccess.get(feature);// fetching permission and returning permission value
					
					if (accessInt != null && accessInt > 0) {
						hmCompFeat.put("AccessControl", accessInt);

						hmCompFinal.put("All", hmCompFeat);

						return hmCompFinal;
					}
				}
			}

			/*
			 * permission for the specific component: the "All" feature wins over the
			 * specific feature, and the result is raised to the common "All" component permission
			 */
			HashMap<String, Integer> hmCompFeat = hmComponents.get(component);// this is the map under specific component i.e. there will be many features corresponding to one key that is specific component
			
			ACLLogger.log(ACLLogger.DEBUG, "getPrivileges", "", "hmComponents" + hmComponents);
			ACLLogger.log(ACLLogger.DEBUG, "getPrivileges", "", "hmTiers" + hmTiers);
			ACLLogger.log(ACLLogger.DEBUG, "getPrivileges", "", "hmProjects" + hmProjects);

			/*
			 * if nothing is found for the component, the project or tier permissions are returned
			 */
			
			if (hmCompFeat != null) {
				Integer accessInt = null;

				if (hmCompFeat.get("All") != null)
					accessInt = hmCompFeat.get("All");// first search 'All' feature and if not found then go for specific feature under same component

				else
					accessInt = hmCompFeat.get(feature);

				if (accessInt != null) {
					int greaterInt = 0;
					
					if(hmComponents.get("All") != null){//it is for removing null pointer exception when not coming all hashmap for domain user
						greaterInt = hmComponents.get("All").get("All");//this will be common permission and will be updated when found grater than accessInt value which is of specific component feature
					}
					
					// now comparing both and getting grater permission
					if (accessInt < greaterInt)
						accessInt = greaterInt;

					// now checking if permission is 0 then not putting in map
					if (accessInt > 0) {
						HashMap<String, Integer> hmAccessCode = new HashMap<String, Integer>();
						hmAccessCode.put("All", accessInt);// put ALL bcz in underlying function we have "ALL" feature.
						hmCompFinal.put("All", hmAccessCode);
					}
					return hmCompFinal;
				}
			}

			if (forProjects) {
				HashMap<String, Integer> hmSubProjs = hmProjects.get("All");

				if (hmSubProjs == null) {
					String proj, subProj;
					Integer per;
					
					for (Map.Entry<String, HashMap<String, Integer>> projEntry : hmProjects.entrySet()) {
						proj = projEntry.getKey();

						for (Map.Entry<String, Integer> subProjEntry : projEntry.getValue().entrySet()) {
							subProj = subProjEntry.getKey();
							per = subProjEntry.getValue();

							if (subProj.equalsIgnoreCase("All")) {
								fillSubProjForAll(proj, per, hmCompFinal);// function will find sub proj name from hm content and insert in map that are corresponding to proj
							} else if (per > ACLPermissionType.NO_PERMISSIONS.getPermission()) {
								HashMap<String, Integer> tempHm = hmCompFinal.get(proj);
								
								if (tempHm == null) {
									tempHm = new HashMap<String, Integer>();
									hmCompFinal.put(proj, tempHm);
								}
								tempHm.put(subProj, per);
								hmCompFinal.put(proj, tempHm);
							}
						}
					}
				} else {
					hmCompFinal.put("All", hmSubProjs);
				}
			} else {
				Integer tierInt = hmTiers.get("All");

				if (tierInt == null) {
					HashMap<String, Integer> tierHmTemp = new HashMap<String, Integer>();

					for (Map.Entry<String, Integer> tierEntry : hmTiers.entrySet())
						tierHmTemp.put(tierEntry.getKey(), tierEntry.getValue());

					hmCompFinal.put("Tiers", tierHmTemp);
				} else {
					HashMap<String, Integer> tierHmTemp = new HashMap<String, Integer>();
					tierHmTemp.put("All", tierInt);

					hmCompFinal.put("All", tierHmTemp);
				}
			}
			return hmCompFinal;
		} catch (Exception ex) {
			ACLLogger.log(ACLLogger.ERROR, className, "getPrivileges", "Exception :-", ex);
			return null;
		}
	}

	/**
	 * this is to get the permission of sub projects available under project ALL so genrate the hashMap and insert in map according to it
	 * sub projects name and its corresponding permission.
	 * 
	 * @param proj the name of project 
	 * @param per the permission required for projects
	 * @param hmTemp the final map to be returned which will contains permission requires for all projects and its corresponding sub projects
	 */
	private void fillSubProjForAll(String proj, int per, HashMap<String, HashMap<String, Integer>> hmTemp) {
		try {
			ArrayList<String> listSubProjs = hmProjSubProj.get(proj);

			if (listSubProjs == null)
				return;

			String subProj;

			for (int i = 0; i < listSubProjs.size(); i++) {
				subProj = listSubProjs.get(i);
				if (per > ACLPermissionType.NO_PERMISSIONS.getPermission()) {
					HashMap<String, Integer> tempHm = hmTemp.get(proj);
					if (tempHm == null) {
						tempHm = new HashMap<String, Integer>();
						hmTemp.put(proj, tempHm);
					}
					tempHm.put(subProj, per);
					hmTemp.put(proj, tempHm);
				}
			}
		} catch (Exception e) {
			ACLLogger.log(ACLLogger.ERROR, className, "fillSubProjForAll", "Exception :-", e);
		}
	}

	public boolean isUserExists() {
		return userExists;
	}

	public void setUserExists(boolean userExists) {
		this.userExists = userExists;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public boolean isLdapUser() {
		return ldapUser;
	}

	public ArrayList<String> getGroupNameList() {
		return groupNameList;
	}

	public void setGroupNameList(ArrayList<String> groupNameList) {
		this.groupNameList = groupNameList;
	}

	public void setLdapUser(boolean ldapUser) {
		this.ldapUser = ldapUser;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * this is to provide the permission for each project and its corresponding subprojects of provided component and feature
	 * @param component the component name
	 * @param feature the feature name
	 * @return this will return the map with key ALL or the project names
	 * and then corresponding to theirs values
	 */
	public HashMap<String, HashMap<String, Integer>> getPrivilegesForProjects(String component, String feature) {
		HashMap<String, HashMap<String, Integer>> hmProjs = new HashMap<String, HashMap<String, Integer>>();

		try {
			hmProjs = getPrivileges(true, component, feature);
		} catch (Exception ex) {
			ACLLogger.log(ACLLogger.ERROR, className, "getPrivilegesForProjects", "Exception:-", ex);
		}

		return hmProjs;
	}
	
	/**
	 * this is to get the permission of individual feature of a specific component
	 * @param component the component name
	 * @param feature the name of feature
	 * @return the permission of feature
	 */
	public int getFeatureAccessibility(String component, String feature) {
		int accessibility = 4;
		
		try {
			ACLLogger.log(ACLLogger.DEBUG, "getFeatureAccessibility", "", "component =" + component + ", feature =" + feature);
			// get the system default capabilities permission to assign for all
			// if not set then override with individual component-feature level
			HashMap<String, Integer> hmSystemDef = hmComponents.get("All");

			if (hmSystemDef == null) {
				ACLLogger.log(ACLLogger.DEBUG, "getFeatureAccessibility", "", "No system default capability assigned.");

				HashMap<String, Integer> hmSystemCust = hmComponents.get(component);

				if (hmSystemCust == null) {
					ACLLogger.log(ACLLogger.DEBUG, "getFeatureAccessibility", "", "No custom components assigned.");
				} else {
					ACLLogger.log(ACLLogger.DEBUG, "getFeatureAccessibility", "", "custom components assigned.");
					Integer per;

					if (hmSystemCust.get("All") != null)
						per = hmSystemCust.get("All");
					else
						per = hmSystemCust.get(feature);

					if (per == null) {
						if (feature.equalsIgnoreCase("Automation")) { // if permission is not assigned and feature is automation then return 0
							accessibility = 0;
						}

						ACLLogger.log(ACLLogger.DEBUG, "getFeatureAccessibility", "", "No custom feature assigned.");
					} else {
						ACLLogger.log(ACLLogger.DEBUG, "getFeatureAccessibility", "", "custom feature assigned.");
						accessibility = per;
					}
				}
			} else {
				ACLLogger.log(ACLLogger.DEBUG, "getFeatureAccessibility", "", "System default capability assigned.");

				Integer per = hmSystemDef.get("All");

				HashMap<String, Integer> hmSystemCust = hmComponents.get(component);

				if (hmSystemCust == null) {
					ACLLogger.log(ACLLogger.DEBUG, "getFeatureAccessibility", "", "No custom components assigned.");
				} else {
					ACLLogger.log(ACLLogger.DEBUG, "getFeatureAccessibility", "", "Custom components assigned.");
					if (hmSystemCust.get("All") != null) {
						accessibility = hmSystemCust.get("All");
					} else {
						Integer perObj = hmSystemCust.get(feature);

						if (perObj == null ) {
							ACLLogger.log(ACLLogger.DEBUG, "getFeatureAccessibility", "", "No custom feature assigned.");
						} else {
							ACLLogger.log(ACLLogger.DEBUG, "getFeatureAccessibility", "", "Custom feature assigned.");
							accessibility = perObj;
						}
					}
				}

				if (per > accessibility) {

					ACLLogger.log(ACLLogger.DEBUG, "getFeatureAccessibility", "", "Permisson greater than access code." + "Default Permisson =" + per + ", accessCode assigned =" + accessibility);
					accessibility = per;
				} else {
					ACLLogger.log(ACLLogger.DEBUG, "getFeatureAccessibility", "", "Default Permisson =" + per + ", accessCode assigned =" + accessibility);
				}
			}
		} catch (Exception ex) {
			ACLLogger.log(ACLLogger.ERROR, className, "getFeatureAccessibility", "Exception:-", ex);
		} 

		return accessibility;
	}

	/**
	 * this is to get the list of feature available in DB against any particular component
	 * @param componentName the name of component
	 * @return the list of string which will contains name of features
	 */
	public ArrayList<String> getFeaturesListByComponent(String componentName) {
		ArrayList<String> listFeatures = new ArrayList<String>();

		try {
			DefaultComponents component = ACLQueries.getComponentByName(componentName);

			if (component == null) {
				ACLLogger.log(ACLLogger.DEBUG, className, "getFeaturesListByComponent", "componentName =" + componentName + "is not available in DB.");
				return listFeatures;
			}

			for (DefaultFeatures feature : component.getDefaultFeatures()) {
				listFeatures.add(feature.getFeatureName());
			}
		} catch (Exception ex) {
			ACLLogger.log(ACLLogger.ERROR, className, "getFeaturesListByComponent", "Exception:-", ex);
		}

		return listFeatures;
	}

	/**
	 * returns the permission shared by all features of the component, or -1 if they differ
	 * @param componentName the name of component
	 * @return the common permission of the features or -1
	 */
	public int getComponentPermission(String componentName) {
		try {
			ArrayList<String> listFeatures = getFeaturesListByComponent(componentName);

			boolean isAllSamePer = true;
			String feature = null;

			int per, tempPer = -1;

			for (int i = 0; i < listFeatures.size(); i++) {
				feature = listFeatures.get(i);
				per = getFeatureAccessibility(componentName, feature);

				if (tempPer == -1)
					tempPer = per;

				if (tempPer != per) {
					isAllSamePer = false;
					break;
				}
			}

			if (isAllSamePer)
				return tempPer;
			else
				return -1;
		} catch (Exception ex) {
			ACLLogger.log(ACLLogger.ERROR, className, "getComponentPermission", "Exception:-", ex);
		}
		return -1;
	}

	public boolean isBusinessUser() {
		return businessUser;
	}

	public void setBusinessUser(boolean businessUser) {
		this.businessUser = businessUser;
	}

	public boolean isAdminUser() {
		return adminUser;
	}

	public void setAdminUser(boolean adminUser) {
		this.adminUser = adminUser;
	}

	public ArrayList<String> getUsersOfSameGroup(String userName) {
		ArrayList<String> listUsers = new ArrayList<String>();

		try {
			ACLLogger.log(ACLLogger.DEBUG, className, "getUsersOfSameGroup", "userName =" + userName);

			ACLUser user = ACLQueries.getUserByUserName(userName);

			if (user == null) {
				ACLLogger.log(ACLLogger.DEBUG, className, "getUsersOfSameGroup", "user =" + userName + "is not available in DB.");
				return listUsers;
			}

			if (adminUser) {// in case of admin user
				// then return all users from ACL
				List<ACLUser> listUserObjs = ACLQueries.getAllUsers();

				for (int i = 0; i < listUserObjs.size(); i++)
					listUsers.add(listUserObjs.get(i).getUserName());

				ACLLogger.log(ACLLogger.DEBUG, className, "getUsersOfSameGroup", "Admin user found.So returning all available users.");

				return listUsers;
			}

			Set<ACLGroup> listGroups = user.getGroupsList();// getting groups list of this user

			if (listGroups == null || listGroups.size() == 0) {// if there is no groups for a user then return
				listUsers.add(userName);
				return listUsers;
			}

			for (ACLGroup group : listGroups) {
				if (group == null) {
					ACLLogger.log(ACLLogger.DEBUG, className, "getUsersOfSameGroup", "Getting group object null so continuing the loop.");
					continue;
				}

				Set<ACLUser> listUserObjs = group.getUserList();

				if (listUserObjs == null || listUserObjs.size() == 0) {
					ACLLogger.log(ACLLogger.DEBUG, className, "getUsersOfSameGroup", "Getting user list size zero or null so continuing the loop.");
					continue;
				}

				for (ACLUser userObj : listUserObjs) {
					if (userObj == null)
						continue;

					listUsers.add(userObj.getUserName());
				}
			}
		} catch (Exception ex) {
			ACLLogger.log(ACLLogger.ERROR, className, "getUsersOfSameGroup", "Exception:-", ex);
		}

		return listUsers;
	}
	
	public boolean isEnterpriseUser(){
		return enterpriseUser;
	}
	
	public void setEnterpriseUser(boolean enterpriseUser){
		this.enterpriseUser = enterpriseUser;
	}

	public HashMap<String, Integer> getHmTiers(){
		return hmTiers;
	}
	
	public static void main(String[] args){
		Set<ACLCapability> set = new HashSet<ACLCapability>();
		ACLCapability firstCapability = new ACLCapability();
		firstCapability.setCapabilityName("one");
		firstCapability.setCapabilityId(1);
		ACLCapability secondCapability = new ACLCapability();
		secondCapability.setCapabilityName("erdfghj");
		secondCapability.setCapabilityId(1);
		set.add(firstCapability);
		set.add(secondCapability);
	}
}
