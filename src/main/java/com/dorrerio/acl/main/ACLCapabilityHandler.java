/*
 * Manages access-control capabilities: it builds a blank custom-capability template, saves or
 * updates capabilities, converts stored capabilities into DTOs for display, deletes unused ones,
 * supplies drop-down options and seeds the built-in system capabilities. Stored capabilities are
 * turned into DTOs in one of two ways. Read-only and read-write custom capabilities become a tier
 * tree whose granted tiers are checked. All other capabilities become permission table rows built
 * by generateCustomPermissionTableData. The tier names passed to the constructor are the shared
 * state, used for tree nodes, tier option lists and tier drop-downs. Every database method pairs
 * begin() or getSession() with commit() or rollback() and calls flush() and close() in finally;
 * failures are reported through status codes, log calls or printed stack traces rather than
 * thrown.
 */
package com.dorrerio.acl.main;

import com.dorrerio.acl.dao.AclDAO;
import com.dorrerio.acl.dto.ACLCapabilityDTO;
import com.dorrerio.acl.dto.ACLCustomPermissions;
import com.dorrerio.acl.dto.ACLPermissionsDTO;
import com.dorrerio.acl.dto.ACLStatusDTO;
import com.dorrerio.acl.dto.ACLTreeDTO;
import com.dorrerio.acl.logger.ACLLogger;
import com.dorrerio.acl.model.ACLAccessRights;
import com.dorrerio.acl.model.ACLCapability;
import com.dorrerio.acl.model.ACLGroup;
import com.dorrerio.acl.model.DefaultComponents;
import com.dorrerio.acl.model.DefaultFeatures;
import com.dorrerio.acl.queries.ACLQueries;
import com.dorrerio.acl.utils.ACLCommonUtils;
import com.dorrerio.acl.utils.ACLConstants;
import com.dorrerio.acl.utils.ACLErrorCodes;
import com.dorrerio.acl.utils.ACLPermissionType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import pac1.Bean.SAASConfig;

/**
 * Extends AclDAO for its session and transaction methods; besides the logging tag, the only
 * instance state is the tier list supplied at construction.
 */
public class ACLCapabilityHandler extends AclDAO{

	/**
	 * Class tag passed to every ACLLogger call.
	 */
	private String className = "ACLCapabilityHandler";
	/**
	 * Tier names used to build tree nodes and tier option lists; methods here read it, and the
	 * custom-table builder copies it before inserting extra entries.
	 */
	private ArrayList<String> tierList;
	
	/**
	 * Stores the caller's list reference, not a copy, so later changes the caller makes to that
	 * list show up in every method here.
	 */
	public ACLCapabilityHandler(ArrayList<String> tiers){
		super();
		this.tierList = tiers;
	}
	/**
	 * Builds an unsaved template without touching the database: null name and description, CUSTOM
	 * type, READ_ONLY permission, and one unchecked tree node per tier. The template is returned
	 * as statusDTO data; on any exception only the status code is set.
	 */
	public void createNewCapability(ACLStatusDTO statusDTO) {
		try {
			
			ACLCapabilityDTO capabilitydata = new ACLCapabilityDTO();
			capabilitydata.setCapabilityName(null);
			capabilitydata.setCapabilityDesc(null);
			capabilitydata.setCapabilityType(ACLConstants.CUSTOM_CAPABILITY);
			// A new DTO may not carry a permissions object, so one is created and attached before
			// it is filled.
			ACLPermissionsDTO permissions = capabilitydata.getPermissions();
			if(permissions == null){
				permissions = new ACLPermissionsDTO();
				capabilitydata.setPermissions(permissions);
			}
			permissions.setPermissionType(ACLConstants.READ_ONLY_PERMISSION);
			// Fills the tree only when the DTO has none yet, so an existing tree is left as it is.
			if(permissions.getResTreeData() == null){
				ArrayList<ACLTreeDTO> treeData = getTreeNodesFromTiers(this.tierList);
				permissions.setResTreeData(treeData);
			}

			statusDTO.setData(capabilitydata);
		}catch(Exception e) {
			ACLLogger.log(ACLLogger.ERROR, className, "createNewCapability", "Exception:-",e);
			statusDTO.setStatusCode(ACLErrorCodes.ERROR_IN_CREATING_NEW_CAPABILITY);
		}
	}
	
	
	
	/**
	 * Saves every entry of the list inside one transaction. A new entry (ID 0) whose name already
	 * exists is skipped with a warning, and no status code is set for the skip. Any exception
	 * rolls back the whole batch, including entries already processed in the loop.
	 */
	public void saveCapability(ArrayList<ACLCapabilityDTO> listCapability, ACLStatusDTO statusDTO) {

		try {
			
			ACLLogger.log(ACLLogger.DEBUG, className, "saveCapability", "method called.");
			begin();
			
			for(int start= 0;start < listCapability.size();start++) {
				ACLCapabilityDTO capdto = listCapability.get(start);
				int capabilityID = capdto.getCapabilityID();
				String capabilityName = capdto.getCapabilityName();
				// Looked up before the ID check; whether or not the lookup finds a row, the null
				// check below decides between updating the loaded object and creating a new one.
				ACLCapability capability = ACLQueries.getCapabilityByID(capabilityID);
				// The duplicate-name check runs only for new entries; renaming an existing
				// capability is not checked against other names here.
				if(capabilityID == 0){
					ACLCapability existingCapability = ACLQueries.getCapabilityByName(capabilityName);
					if(existingCapability != null){
						ACLLogger.log(ACLLogger.WARN, className, "saveCapability","Duplicate Entries not allowed");
						continue;
					}
				}
				if(capability == null){//This is new Capability
					ACLLogger.log(ACLLogger.DEBUG, className, "saveCapability","No capability with name "+capabilityName+" is available.So saving new object to DB.");
					capability = new ACLCapability();
				}
				capability.setCapabilityName(capabilityName);
				capability.setCapabilityType(capdto.getCapabilityType());
				capability.setCapabilityDesc(capdto.getCapabilityDesc());
				// The DTO's permissions must be non-null, or this throws and the whole batch rolls
				// back; the request table rows become the stored access rights.
				capability.setListAccessRights(capdto.getPermissions().getReqTableData());
				capability.setPermissionType(capdto.getPermissions().getPermissionType());
				// saveOrUpdate inserts the new object or updates the loaded one, so one call
				// covers both cases.
				getSession().saveOrUpdate(capability);
			}
			// A single commit after the loop makes the batch all-or-nothing.
			commit();
			
		} catch (Exception e) {
			ACLLogger.log(ACLLogger.ERROR, className, "saveCapability", "Exception :-",e);
			rollback();
			// Every exception is reported with this same code, whatever its cause.
			statusDTO.setStatusCode(ACLErrorCodes.ERROR_IN_CONNECTING_POSTGRESS_SERVER);
		} finally {
			// Runs on both the success path and the failure path, after commit() or rollback().
			flush();
			close();
		
		}
	}

	/**
	 * Converts every stored capability into a DTO and stores the list as statusDTO data. For
	 * example, a custom capability with READ_ONLY permission gets a checked tier tree, while a
	 * system capability gets table rows and the CUSTOM_PERMISSION type.
	 */
	public void getAllCapabilities(ACLStatusDTO statusDTO) {

		try {
			getSession();
			ArrayList <ACLCapability> listCapabilities = ACLQueries.getAllCapabilities();
			// A null query result sets an error code and returns early; finally still flushes and
			// closes. An empty list is not an error and yields an empty data list.
			if(listCapabilities == null) {
				ACLLogger.log(ACLLogger.WARN, className, "getAllCapabilities", "Getting capabilitiesList null so returning.");
				statusDTO.setStatusCode(ACLErrorCodes.ERROR_IN_GETTING_CAPABILITY);
				return;
			}
			
			ArrayList<ACLCapabilityDTO> capabilityDTO = new ArrayList();
			// Loaded once before the loop and shared by every table-row build, so each capability
			// does not trigger its own lookup.
			ArrayList<DefaultComponents> defCompList = ACLQueries.getDefCompList();			
			HashMap<String, ArrayList<String>> projSubProjMap = ACLCommonUtils.getProjSubprojList();
			
			for(ACLCapability capability : listCapabilities) {

				ACLCapabilityDTO capdto = new ACLCapabilityDTO();
				capdto.setCapabilityID(capability.getCapabilityId());
				capdto.setCapabilityName(capability.getCapabilityName());
				capdto.setCapabilityDesc(capability.getCapabilityDesc());
				capdto.setCapabilityType(capability.getCapabilityType());
				ACLPermissionsDTO permissions = capdto.getPermissions();
				if(permissions == null){
					permissions = new ACLPermissionsDTO();
					capdto.setPermissions(permissions);
				}

				// A capability with a null type makes this throw, and the whole call then ends
				// with the error status.
				if(capability.getCapabilityType().equals(ACLConstants.CUSTOM_CAPABILITY)){
					// For example, with tiers [A, B, C] and one TIER access right listing [B], the
					// tree comes out as A unchecked, B checked, C unchecked.
					if((capability.getPermissionType().equals(ACLConstants.READ_ONLY_PERMISSION) || capability.getPermissionType().equals(ACLConstants.READ_WRITE_PERMISSION))){
						
							//For ReadOnly / Read-Write permission, ResTableData will be empty,rather the access given will display on treeView.
							ArrayList<ACLTreeDTO> treeData = getTreeNodesFromTiers(this.tierList);
							List<ACLAccessRights> listAccessRight = capability.getListAccessRights(); 
							// Only access rights whose source is TIER affect the tree; rights from
							// other sources are ignored for these permission types.
							for(ACLAccessRights accessRights : listAccessRight){
								if(accessRights.getSource().equals(ACLConstants.TIER)){
									checkAndMarkNodes(treeData,accessRights.getTierList());
								}
							}

							permissions.setResTreeData(treeData);
							permissions.setPermissionType(capability.getPermissionType());
					}else{
						//For Custom Permission Type	
						ArrayList<ACLCustomPermissions> listCusPermission = generateCustomPermissionTableData(capability.getListAccessRights(),capability.getCapabilityType(),capability.getPermissionType(), defCompList, projSubProjMap);
						// A null here means the row builder caught an exception, so an empty list
						// is used instead of null; the assignment two lines below stores the same
						// list again.
						if(listCusPermission == null){
							listCusPermission = new ArrayList<ACLCustomPermissions>();
							permissions.setResTableData(listCusPermission);
						}
						// The stored permission type is replaced by CUSTOM_PERMISSION in the DTO;
						// the stored value only decides how the rows are built.
						permissions.setPermissionType(ACLConstants.CUSTOM_PERMISSION);
						permissions.setResTableData(listCusPermission);
						
						//Prepare Tree Node for Custom Permission.
						ArrayList<ACLTreeDTO> treeData = getTreeNodesFromTiers(this.tierList);
						permissions.setResTreeData(treeData);
					}
				}else{ //SYSTEM_CAPABILITY
					// System capabilities are always reported as CUSTOM_PERMISSION, and no tree is
					// attached; their rows depend on the stored permission type.
					permissions.setPermissionType(ACLConstants.CUSTOM_PERMISSION);
					ArrayList<ACLCustomPermissions> listCusPermission = generateCustomPermissionTableData(capability.getListAccessRights(),capability.getCapabilityType(),capability.getPermissionType(), defCompList, projSubProjMap);
					if(listCusPermission == null){
						listCusPermission = new ArrayList<ACLCustomPermissions>();
						permissions.setResTableData(listCusPermission);
					}else{
						permissions.setResTableData(listCusPermission);
					}
				}
				capabilityDTO.add(capdto);
			}			
			
			statusDTO.setData(capabilityDTO);
		}catch(Exception e) {
			ACLLogger.log(ACLLogger.ERROR, className, "getAllCapabilities", "Exception:-", e);
			rollback();
			// Any exception during the conversion discards the partial list, and only this code is
			// set.
			statusDTO.setStatusCode(ACLErrorCodes.ERROR_IN_CONNECTING_POSTGRESS_SERVER);
		} finally {
			flush();
			close();
		}		
	}
	
	/**
	 * Performs the same DTO conversion as getAllCapabilities on the given set, after reloading
	 * each capability from the database by its ID so that the DTOs reflect the stored state. The
	 * method returns its own new status object; a null or empty set yields the error code with no
	 * data.
	 */
	public ACLStatusDTO getCapabilitiesByUser(Set<ACLCapability> listCapabilities) {

		ACLStatusDTO statusDTO = new ACLStatusDTO();
		try {
			getSession();
			
			if(listCapabilities == null || listCapabilities.size() == 0) {
				ACLLogger.log(ACLLogger.WARN, className, "getCapabilitiesByUser", "Getting capabilitiesList null so returning.");
				statusDTO.setStatusCode(ACLErrorCodes.ERROR_IN_GETTING_CAPABILITY);
				return statusDTO;
			}
			
			// Reloaded capabilities go into a HashSet, so the output order does not follow the
			// input order.
			Set<ACLCapability> listUpdatedCapabilities = new HashSet<>();
			//Load each capability again from the DB by its id.
			for(ACLCapability capability : listCapabilities){
				listUpdatedCapabilities.add(ACLQueries.getCapabilityByID(capability.getCapabilityId()));
			}
			
			ArrayList<ACLCapabilityDTO> capabilityDTO = new ArrayList();
			ArrayList<DefaultComponents> defCompList = ACLQueries.getDefCompList();			
			HashMap<String, ArrayList<String>> projSubProjMap = ACLCommonUtils.getProjSubprojList();
			
			for(ACLCapability capability : listUpdatedCapabilities) {

				ACLCapabilityDTO capdto = new ACLCapabilityDTO();
				capdto.setCapabilityID(capability.getCapabilityId());
				capdto.setCapabilityName(capability.getCapabilityName());
				capdto.setCapabilityDesc(capability.getCapabilityDesc());
				capdto.setCapabilityType(capability.getCapabilityType());
				ACLPermissionsDTO permissions = capdto.getPermissions();
				if(permissions == null){
					permissions = new ACLPermissionsDTO();
					capdto.setPermissions(permissions);
				}

				if(capability.getCapabilityType().equals(ACLConstants.CUSTOM_CAPABILITY)){
					if((capability.getPermissionType().equals(ACLConstants.READ_ONLY_PERMISSION) || capability.getPermissionType().equals(ACLConstants.READ_WRITE_PERMISSION))){
						
							//For ReadOnly / Read-Write permission, ResTableData will be empty,rather the access given will display on treeView.
							ArrayList<ACLTreeDTO> treeData = getTreeNodesFromTiers(this.tierList);
							List<ACLAccessRights> listAccessRight = capability.getListAccessRights(); 
							for(ACLAccessRights accessRights : listAccessRight){
								if(accessRights.getSource().equals(ACLConstants.TIER)){
									checkAndMarkNodes(treeData,accessRights.getTierList());
								}
							}

							permissions.setResTreeData(treeData);
							permissions.setPermissionType(capability.getPermissionType());
					}else{
						//For Custom Permission Type	
						ArrayList<ACLCustomPermissions> listCusPermission = generateCustomPermissionTableData(capability.getListAccessRights(),capability.getCapabilityType(),capability.getPermissionType(), defCompList, projSubProjMap);
						if(listCusPermission == null){
							listCusPermission = new ArrayList<ACLCustomPermissions>();
							permissions.setResTableData(listCusPermission);
						}
						permissions.setPermissionType(ACLConstants.CUSTOM_PERMISSION);
						permissions.setResTableData(listCusPermission);
						
						//Prepare Tree Node for Custom Permission.
						ArrayList<ACLTreeDTO> treeData = getTreeNodesFromTiers(this.tierList);
						permissions.setResTreeData(treeData);
					}
				}else{ //SYSTEM_CAPABILITY
					permissions.setPermissionType(ACLConstants.CUSTOM_PERMISSION);
					ArrayList<ACLCustomPermissions> listCusPermission = generateCustomPermissionTableData(capability.getListAccessRights(),capability.getCapabilityType(),capability.getPermissionType(), defCompList, projSubProjMap);
					if(listCusPermission == null){
						listCusPermission = new ArrayList<ACLCustomPermissions>();
						permissions.setResTableData(listCusPermission);
					}else{
						permissions.setResTableData(listCusPermission);
					}
				}
				
				capabilityDTO.add(capdto);
			}			
			
			statusDTO.setData(capabilityDTO);
		}catch(Exception e) {
			ACLLogger.log(ACLLogger.ERROR, className, "getAllCapabilities", "Exception:-", e);
			rollback();
			statusDTO.setStatusCode(ACLErrorCodes.ERROR_IN_CONNECTING_POSTGRESS_SERVER);
		} finally {
			flush();
			close();
		}		
		
		// Returned after finally has run, carrying either the data list or an error code.
		return statusDTO;
	}
	
	/**
	 * Builds the table rows for one capability. A BUSINESS system capability gets one row per
	 * stored access right, then fixed "All" TIER and PROJECT rows. Other system capabilities get
	 * exactly three "All" rows (TIER, PROJECT, ADVANCED). A custom capability gets one row per
	 * access right, each with its option lists and saved selections. Any exception prints a trace
	 * and returns null.
	 */
	private ArrayList<ACLCustomPermissions> generateCustomPermissionTableData(List<ACLAccessRights> listAccessRights, String capabilityType, String permissionType, ArrayList<DefaultComponents> defCompList, HashMap<String, ArrayList<String>> projSubProjMap) {
		 try{
			 ArrayList<ACLCustomPermissions> listCustomPermissions = new ArrayList<ACLCustomPermissions>();
			 if(capabilityType.equals(ACLConstants.SYSTEM_CAPABILITY)){
				 
				 if(permissionType.equals(ACLConstants.BUSINESS)){
					 for(int a=0;a < listAccessRights.size();a++){
						 	ACLCustomPermissions customPermissions = new ACLCustomPermissions();
							ACLAccessRights accessRights = listAccessRights.get(a);
							customPermissions.setPermission(accessRights.getAccessType());
							String source = accessRights.getSource();
							customPermissions.setSource(source);
							// Only ADVANCED rights get component and feature lists; rights from
							// other sources keep just their permission and source.
							if(source.equals(ACLConstants.ADVANCED)){
								ArrayList<String> compList = new ArrayList<String>();
								ArrayList<String> featureList = new ArrayList<String>();
								// compList collects every component name, while featureList holds
								// only the features of the saved component. For example,
								// components X (f1, f2) and Y (f3) with Y saved give compList [X,
								// Y] and featureList [f3].
								for(int g=0; g < defCompList.size();g++){
									String compName = defCompList.get(g).getComponentName();
									compList.add(compName);
									if(compName.equals(accessRights.getComponent())){
										List<DefaultFeatures> listAllFeatures = defCompList.get(g).getDefaultFeatures();
										for(int z = 0; z < listAllFeatures.size();z++){
											String feature  = listAllFeatures.get(z).getFeatureName();
											featureList.add(feature);
										}
									}
								}
								customPermissions.setComponentList(compList);
								ArrayList<String> selCompList = new ArrayList<String>();
								selCompList.add(accessRights.getComponent());
								customPermissions.setSelectedComponentList(selCompList);
								customPermissions.setFeatureList(featureList);  											//Contains all features of available component
								// Copies the saved features; a null feature list would throw and
								// turn the whole result into null.
								customPermissions.setSelectedFeatureList(new ArrayList<>(accessRights.getFeatureList())); 	//Contains selected feature list belongs to saved component.
								
							}
							customPermissions.setCapabilityPermissionForSAAS(ACLConstants.BUSINESS);
							listCustomPermissions.add(customPermissions);
					 }
					 //For Tier
					 ACLCustomPermissions customPermissions = new ACLCustomPermissions();
					 customPermissions.setSource(ACLConstants.TIER);
					 ArrayList<String> tiers = new ArrayList<String>();
					 tiers.add("All");
					 customPermissions.setTierList(tiers);
					 // The same one-element list is used as both the options and the selection;
					 // the same holds for the project and subproject lists below.
					 customPermissions.setSelectedTierList(tiers);
					 customPermissions.setPermission(ACLConstants.READ_ONLY_PERMISSION);
					 customPermissions.setCapabilityPermissionForSAAS(ACLConstants.BUSINESS);
					 listCustomPermissions.add(customPermissions);
					 //For Project
					 customPermissions = new ACLCustomPermissions();
					 customPermissions.setSource(ACLConstants.PROJECT);
					 ArrayList<String> projects = new ArrayList<String>();
					 projects.add("All");
					 customPermissions.setProjectList(projects);
					 customPermissions.setSelectedProjectList(projects);
					 customPermissions.setSubProjList(projects);
					 customPermissions.setSelectedSubProjList(projects);
					 customPermissions.setPermission(ACLConstants.READ_ONLY_PERMISSION);
					 customPermissions.setCapabilityPermissionForSAAS(ACLConstants.BUSINESS);
					 listCustomPermissions.add(customPermissions);
				 }else{
					 // The k = 0, 1 and 2 passes produce the TIER, PROJECT and ADVANCED rows in
					 // that order, each showing only "All".
					 for(int k=0;k < 3;k++){
						 	ACLCustomPermissions customPermissions = new ACLCustomPermissions();
						 	if(k==0){//Tier
						 		customPermissions.setSource(ACLConstants.TIER);
						 		ArrayList<String> tiers = new ArrayList<String>();
								tiers.add("All");
								customPermissions.setTierList(tiers);
								customPermissions.setSelectedTierList(tiers);
						 	}else if(k==1){//Project
						 		customPermissions.setSource(ACLConstants.PROJECT);
						 		ArrayList<String> projects = new ArrayList<String>();
								projects.add("All");
								customPermissions.setProjectList(projects);
								customPermissions.setSelectedProjectList(projects);
								customPermissions.setSubProjList(projects);
								customPermissions.setSelectedSubProjList(projects);
						 	}else if(k==2){//Advanced
						 		customPermissions.setSource(ACLConstants.ADVANCED);
						 		ArrayList<String> advancedList = new ArrayList<String>();
						 		advancedList.add("All");
						 		customPermissions.setComponentList(advancedList);
						 		customPermissions.setSelectedComponentList(advancedList);
						 		customPermissions.setFeatureList(advancedList);
						 		customPermissions.setSelectedFeatureList(advancedList);
						 	}
							
							// Each row gets the same SAAS label and permission; any permission
							// type other than these three leaves both unset.
							if(permissionType.equals(ACLConstants.ADMIN)){
								customPermissions.setCapabilityPermissionForSAAS(ACLConstants.ADMIN);
								customPermissions.setPermission(ACLConstants.READ_WRITE_PERMISSION);
							}else if(permissionType.equals(ACLConstants.READ_ALL)){
								customPermissions.setCapabilityPermissionForSAAS(ACLConstants.READ_ALL);
								customPermissions.setPermission(ACLConstants.READ_ONLY_PERMISSION);
							}else if(permissionType.equals(ACLConstants.READ_WRITE_ALL)){
								customPermissions.setCapabilityPermissionForSAAS(ACLConstants.READ_WRITE_ALL);
								customPermissions.setPermission(ACLConstants.READ_WRITE_PERMISSION);
							}
							listCustomPermissions.add(customPermissions);
					 }
				}
				
			}else{
				 // Custom capability: one row per stored access right, in stored order.
				 for(int a=0;a < listAccessRights.size();a++){
					 	ACLCustomPermissions customPermissions = new ACLCustomPermissions();
						ACLAccessRights accessRights = listAccessRights.get(a);
						customPermissions.setPermission(accessRights.getAccessType());
						String source = accessRights.getSource();
						customPermissions.setSource(source);
						if(source.equals(ACLConstants.TIER)){
							// The options are a copy of the tier list with "All" at index 0 and
							// "Pattern" at index 1; for example, [A, B] becomes [All, Pattern, A,
							// B], and the shared tierList stays unchanged.
							ArrayList<String> tiers = new ArrayList<>(tierList);
								tiers.add(0,"All");
								tiers.add(1,"Pattern");
							customPermissions.setTierList(tiers);
							List<String> selectedTiers = accessRights.getTierList();
							customPermissions.setSelectedTierList(new ArrayList<>(selectedTiers));
						}else if(source.equals(ACLConstants.PROJECT)){
							// Finds the project by a linear scan of the map and copies the
							// subprojects of the first match; an unknown project gives an empty
							// subproject option list.
							Set<Map.Entry<String, ArrayList<String>>> set = projSubProjMap.entrySet();
						    Iterator<Map.Entry<String, ArrayList<String>>> it = set.iterator();
						    ArrayList<String> subProjectList = new ArrayList<String>();
						    while(it.hasNext()){
						    	Map.Entry<String, ArrayList<String>> entry = it.next();
						    	
						    	if(entry.getKey().equals(accessRights.getProjectName())){
						    		ArrayList<String> subProjList = entry.getValue();
						    		subProjectList.addAll(subProjList);
						    		break;
						    	}
						    }
						    
							// The project options are all keys of the map, in the map's own
							// iteration order.
							customPermissions.setProjectList(new ArrayList<>(projSubProjMap.keySet()));
							ArrayList<String> selProject = new ArrayList<String>();
							selProject.add(accessRights.getProjectName());
							customPermissions.setSelectedProjectList(selProject);
							customPermissions.setSubProjList(subProjectList);
							customPermissions.setSelectedSubProjList(new ArrayList<>(accessRights.getSubProjList()));
							
						}else if(source.equals(ACLConstants.ADVANCED)){
							
							ArrayList<String> compList = new ArrayList<String>();
							ArrayList<String> featureList = new ArrayList<String>();
							for(int g=0; g < defCompList.size();g++){
								String compName = defCompList.get(g).getComponentName();
								compList.add(compName);
								if(compName.equals(accessRights.getComponent())){
									List<DefaultFeatures> listAllFeatures = defCompList.get(g).getDefaultFeatures();
									for(int z = 0; z < listAllFeatures.size();z++){
										String feature  = listAllFeatures.get(z).getFeatureName();
										featureList.add(feature);
									}
								}
							}
							customPermissions.setComponentList(compList);
							ArrayList<String> selCompList = new ArrayList<String>();
							selCompList.add(accessRights.getComponent());
							customPermissions.setSelectedComponentList(selCompList);
							customPermissions.setFeatureList(featureList);  											//Contains all features of available component
							customPermissions.setSelectedFeatureList(new ArrayList<>(accessRights.getFeatureList())); 	//Contains selected feature list belongs to saved component.
						}
						listCustomPermissions.add(customPermissions);
				 }
			}
			return listCustomPermissions;
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		// Reached only when an exception was caught; callers replace null with an empty list.
		return null;
	}
	
	/**
	 * Produces one flat, unchecked leaf node of type TIER per name, in list order. A null list
	 * throws inside the try and an empty list is returned.
	 */
	private ArrayList<ACLTreeDTO> getTreeNodesFromTiers(ArrayList<String> listTiers) {
		ArrayList<ACLTreeDTO> listTree = new ArrayList<ACLTreeDTO>();
		 try{
			 
			 for(int start=0; start < listTiers.size();start++){
				 String strTierName = listTiers.get(start);
				 ACLTreeDTO treeDTO = new ACLTreeDTO();
				 treeDTO.setChecked(false);
				 treeDTO.setChildren(false);
				 treeDTO.setLabel(strTierName);
				 treeDTO.setLeafNode(true);
				 treeDTO.setType(ACLConstants.TIER);
				 
				 listTree.add(treeDTO);
			 }
		 }catch(Exception ex){
			 ex.printStackTrace();
			 return listTree;
		 }
		 return listTree;
	}
	
	/**
	 * Sets checked on every node whose label equals any of the given names and never clears a
	 * mark, so repeated calls for several access rights add up. For example, names [B, X] against
	 * nodes A, B mark only B.
	 */
	private void checkAndMarkNodes(ArrayList<ACLTreeDTO> listTree, List<String> tiersNameList) {

		try{
			 
			 for(int start = 0; start < listTree.size(); start++){
				 ACLTreeDTO treeDTO = listTree.get(start);
				 
				 for(int a = 0; a < tiersNameList.size(); a++){
					 String tierName = tiersNameList.get(a);
					 // The comparison is exact and case-sensitive, so "b" does not mark a node
					 // labeled "B".
					 if(treeDTO.getLabel().equals(tierName)){
						 treeDTO.setChecked(true);
					 }
				 }
				 
			 }
		 }catch(Exception ex){
			 ex.printStackTrace();
		 }
		
	}
	
	/**
	 * Refuses the delete, with an error message and code, if any group's capability set holds this
	 * capability; otherwise removes it from each group's set and deletes it.
	 */
	public void deleteCapability(int capabilityID, ACLStatusDTO statusDTO) {

		try {
			begin();
			
			//First get capability details from table.
			ACLCapability capability =  ACLQueries.getCapabilityByID(capabilityID);
			//Check dependancy with Group and then delete this capability.
			ArrayList<ACLGroup> listGroup = ACLQueries.getAllGroups();
			boolean canDelete = true;
			for(int a=0; a < listGroup.size();a++){
				//Stop if this group's capability set contains the capability.
				ACLGroup group = listGroup.get(a);
				Set<ACLCapability> listCapabilities = group.getListCapabilities();
				for(ACLCapability grpCapability : listCapabilities){
					// Compares by reference, so a match depends on the group's set holding the
					// same instance that was loaded above.
					if(capability == grpCapability){
						statusDTO.setErrorMsg("Capability is associated with Groups.So it can't be deleted.");
						statusDTO.setStatusCode(ACLErrorCodes.ERROR_IN_DELETING_CAPABILITY);
						canDelete = false;
						break;
					}
				}
				
				// Stops scanning groups at the first one that uses the capability.
				if(canDelete == false){
					break;
				}
				//Remove this capability from the group's capability set
				listCapabilities.remove(capability);
			}
			//Delete the capability only if no group uses it.
			if(canDelete){
				getSession().delete(capability);
			}
			// Commits even when the delete was refused; in that case the refusal is carried only
			// in statusDTO.
			commit();
			// Returning here still runs the finally block.
			return;

		}catch(Exception e) {
			rollback();
			e.printStackTrace();
			statusDTO.setStatusCode(ACLErrorCodes.ERROR_IN_CONNECTING_POSTGRESS_SERVER);
		} finally {
			flush();
			close();
		}
		
	}
	
	/**
	 * Returns a map with "data" (the options) and "source" (which level the options belong to). An
	 * empty selectedData asks for the top level: tiers, projects or components. A value asks for
	 * the next level down: subprojects or features. An unknown source returns an empty map, and an
	 * exception returns null.
	 */
	public HashMap<String,Object> getCustomDropDownData(String selSource, String selectedData) {
		HashMap<String,Object> hashData = null;
		try {
			begin();
			 hashData = new HashMap<>();
			 ArrayList<String> listData = new ArrayList<>();
			if(selSource.equals(ACLConstants.TIER)){
				 // A non-empty selection for TIER yields an empty data list.
				 if(selectedData == null || selectedData.trim().equals("")){
					 listData.addAll(tierList);
				 }
				 hashData.put("data", listData);
				 hashData.put("source", ACLConstants.TIER);
				
			}else if(selSource.equals(ACLConstants.PROJECT)){
				HashMap<String,ArrayList<String>> projSubProjMap = ACLCommonUtils.getProjSubprojList();
				if(selectedData == null || selectedData.trim().equals("")){
					listData.addAll(new ArrayList<String>(projSubProjMap.keySet()));
					hashData.put("data", listData);
					hashData.put("source", ACLConstants.PROJECT);
				}else{
					// Only a single value is resolved: "All" gives ["All"], and a project name
					// gives its subproject list, which is null for an unknown name. For example,
					// "P1,P2" leaves the list empty, though it is still tagged SUB_PROJECT.
					String[] splittedValue = selectedData.split(",");
					if(splittedValue.length == 1){
						if(splittedValue[0].equalsIgnoreCase("All")){
							listData.add("All");
						}else{
							// The returned map then holds the map's own subproject list object,
							// not a copy.
							listData = projSubProjMap.get(splittedValue[0]);
						}
					}
					
					hashData.put("data", listData);
					hashData.put("source", ACLConstants.SUB_PROJECT);
				}
			}else if(selSource.equals(ACLConstants.ADVANCED)){
				ArrayList<DefaultComponents> defCompList = ACLQueries.getDefCompList();
				// An empty selection lists every component name; otherwise the features of the
				// component whose name equals selectedData exactly are listed, and an unmatched
				// name gives an empty list.
				if(selectedData == null || selectedData.trim().equals("")){
					for(int d=0; d < defCompList.size();d++){
						DefaultComponents def = defCompList.get(d);
						listData.add(def.getComponentName());
					}
					hashData.put("data", listData);
					hashData.put("source", ACLConstants.COMPONENT);
				}else{
					for(int d=0; d < defCompList.size();d++){
						DefaultComponents def = defCompList.get(d);
						if(def.getComponentName().equals(selectedData)){
							List<DefaultFeatures> listFeatures = def.getDefaultFeatures();
							for(int f=0;f < listFeatures.size(); f++){
								String featureName = listFeatures.get(f).getFeatureName();
								listData.add(featureName);
							}
						}
					}
					hashData.put("data", listData);
					hashData.put("source", ACLConstants.FEATURE);
				}
				
			}
			commit();
			// Returning from inside try still runs the finally block.
			return hashData;
		}catch(Exception ex) {
			rollback();
			ex.printStackTrace();
			return null;
		}finally {
			flush();
			close();
		}
	}
	
	
	/**
	 * Seeds the system capabilities. Each one is looked up by name and saved only if absent, so
	 * repeated calls create no duplicates. The exception is BUSINESS, whose access rights are
	 * rebuilt on every call. Everything runs in one transaction, and a failure rolls all of it
	 * back, with only a printed trace.
	 */
	public void checkAndCreateSystemCapability(){
		try{
			
			begin();
			
			ACLCapability systemCapability = ACLQueries.getCapabilityByName(ACLConstants.ADMIN);
			if(systemCapability == null){
				systemCapability = new ACLCapability();
				systemCapability.setCapabilityName(ACLConstants.ADMIN);
				systemCapability.setCapabilityDesc("Other than read write,it will have more access to do like add/update/delete users/groups/projects/, Audit log for all users");
				systemCapability.setCapabilityType(ACLConstants.SYSTEM_CAPABILITY);
				systemCapability.setPermissionType(ACLConstants.ADMIN);
				getSession().save(systemCapability);
			}

			systemCapability = ACLQueries.getCapabilityByName(ACLConstants.READ_ALL); 
			if(systemCapability == null){
				systemCapability = new ACLCapability();
				systemCapability.setCapabilityName(ACLConstants.READ_ALL);
				systemCapability.setCapabilityDesc("It will have read only access for all environments and tiers, all project/sub-projects and all features. User cannot write anything like cannot add/update any favorite, cannot add rules etc.");
				systemCapability.setCapabilityType(ACLConstants.SYSTEM_CAPABILITY);
				systemCapability.setPermissionType(ACLConstants.READ_ALL);
				getSession().save(systemCapability);
			}
		
			systemCapability = ACLQueries.getCapabilityByName(ACLConstants.READ_WRITE_ALL); 
			if(systemCapability == null){
				systemCapability = new ACLCapability();
				systemCapability.setCapabilityName(ACLConstants.READ_WRITE_ALL);
				systemCapability.setCapabilityDesc("It will have access to read and write for all environments and tiers, all project/sub-project and all features.");
				systemCapability.setCapabilityType(ACLConstants.SYSTEM_CAPABILITY);
				systemCapability.setPermissionType(ACLConstants.READ_WRITE_ALL);
				getSession().save(systemCapability);
			}
			// The SAAS-only capabilities are created only when the configured value is the string
			// "1".
			if(SAASConfig.getValue("SAAS_MODE").equals("1")){
				systemCapability = ACLQueries.getCapabilityByName(ACLConstants.ENTERPRISE); 
				if(systemCapability == null){
					systemCapability = new ACLCapability();
					systemCapability.setCapabilityName(ACLConstants.ENTERPRISE);
					systemCapability.setCapabilityDesc("It will have access to read and write Projects for respective Enterprise.");
					systemCapability.setCapabilityType(ACLConstants.SYSTEM_CAPABILITY);
					// This capability uses the READ_WRITE_ALL permission type, so its table rows
					// come out the same as those of READ_WRITE_ALL.
					systemCapability.setPermissionType(ACLConstants.READ_WRITE_ALL);
					getSession().save(systemCapability);
				}
			}
			
			systemCapability =  ACLQueries.getCapabilityByName(ACLConstants.DEVELOPER); 
			if(systemCapability == null){
				systemCapability = new ACLCapability();
				systemCapability.setCapabilityName(ACLConstants.DEVELOPER);
				systemCapability.setCapabilityDesc("It will have access to read and write Performance tool module.");
				systemCapability.setCapabilityType(ACLConstants.SYSTEM_CAPABILITY);
				// This capability uses the ADMIN permission type, so its rows show ADMIN with
				// read-write access.
				systemCapability.setPermissionType(ACLConstants.ADMIN);
				getSession().save(systemCapability);
			}
			
			systemCapability =  ACLQueries.getCapabilityByName(ACLConstants.BUSINESS); 
			if(systemCapability == null){
				systemCapability = new ACLCapability();
				systemCapability.setCapabilityName(ACLConstants.BUSINESS);
				systemCapability.setCapabilityDesc("It will have read only permissions and many other features will be disabled like metric tree, compare etc. User should be able to configure features and favorites available to Business User.");
				systemCapability.setCapabilityType(ACLConstants.SYSTEM_CAPABILITY);
				systemCapability.setPermissionType(ACLConstants.BUSINESS);
				// Seeded with a single ADVANCED access right that lists the dashboard features.
				systemCapability.setListAccessRights(getBusinessAccessRights());
				getSession().save(systemCapability);
			}else{
				// An existing BUSINESS capability has its access rights replaced by a freshly
				// built list on every call.
				systemCapability.setListAccessRights(getBusinessAccessRights());
				getSession().save(systemCapability);
			}
			//For SaasAdmin
			if(SAASConfig.getValue("SAAS_MODE").equals("1")){
				systemCapability = ACLQueries.getCapabilityByName(ACLConstants.SAASADMIN); 
				if(systemCapability == null){
					systemCapability = new ACLCapability();
					systemCapability.setCapabilityName(ACLConstants.SAASADMIN);
					systemCapability.setCapabilityDesc("Other than read write,it will have more access to do like add/update/delete users/groups/projects/accounts, Audit log for all users");
					systemCapability.setCapabilityType(ACLConstants.SYSTEM_CAPABILITY);
					systemCapability.setPermissionType(ACLConstants.SAASADMIN);
					getSession().save(systemCapability);
				}
			}			
			// A single commit covers every capability saved above.
			commit();
			
		}catch (Exception e) {
			e.printStackTrace();
			rollback();
		} finally{
			flush();
			close();
		}
	}
	
	/**
	 * Builds exactly one ADVANCED access right, for component "WebDashboard", with the
	 * NoPermission access type and every sub-module constant below as its feature list.
	 */
	private ArrayList<ACLAccessRights> getBusinessAccessRights() {

		ArrayList<ACLAccessRights> accessRightList = new ArrayList<ACLAccessRights>();
		try{
			HashMap<String, ArrayList<String>> componentFeaturesMap = new HashMap<String, ArrayList<String>>();
			ArrayList<String> featureList = new ArrayList<String>();
			
			String[] subMods = {
								ACLConstants.TREE,	ACLConstants.CONFIGURATION,	ACLConstants.UPDATE_DATA_FILE,
								ACLConstants.MS_SQL_QUERY,		ACLConstants.SHOW_VECTOR_IN_TITLE,		ACLConstants.EVENTS,
								ACLConstants.VIRTUAL_USER_TRACE,		ACLConstants.RUN_TIME_PROGRESS,		ACLConstants.STATS,
								ACLConstants.LOGS,		ACLConstants.GRAPH_TREE,		ACLConstants.COMPARE,
								ACLConstants.DERIVED_GRAPH,		ACLConstants.COLOR_MANAGEMENT,		ACLConstants.UPDATE,
								ACLConstants.DIAGNOSTICS,		ACLConstants.IMPORT_DATA_FROM_ACCESS_LOG_FILE,		ACLConstants.SYNC_POINT,
								ACLConstants.WIDGET_SETTINGS,		ACLConstants.SHOW_GRAPH_DATA,		ACLConstants.PATTERN_MATCHING,
								ACLConstants.ADD_TO_CUSTOM_METRICS,		ACLConstants.SHOW_GRAPH_IN_TREE,		ACLConstants.RUN_COMMAND,
								ACLConstants.DOWNLOAD_AS,		ACLConstants.ORGANIZE_FAVORITES,		ACLConstants.ADD_FAVORITE,
								ACLConstants.ADD_NEW_LAYOUT,		ACLConstants.SAVE_LAYOUT,		ACLConstants.ADD_WIDGET,
								ACLConstants.LAYOUT_SELECTION,		ACLConstants.TRANSACTION,		ACLConstants.REPORTS
						};    
			
			// Each pass puts the same key and the same growing list, so the map ends with one
			// entry holding every feature.
			for(int a=0;a < subMods.length;a++){
				featureList.add(subMods[a]);
				componentFeaturesMap.put("WebDashboard",featureList);
			}

			Set<Map.Entry<String, ArrayList<String>>> entries = componentFeaturesMap.entrySet();
			for(Map.Entry<String, ArrayList<String>> entry : entries){
				
				ACLAccessRights accessRights = new ACLAccessRights();
				accessRights.setSource(ACLConstants.ADVANCED);
				accessRights.setComponent(entry.getKey());				
				accessRights.setAccessType(ACLPermissionType.NoPermission.getPermissionType());
				ArrayList<String> listFetures = entry.getValue();
				accessRights.setFeatureList(listFetures);
				accessRightList.add(accessRights);
			}
			
			return accessRightList;
		}catch(Exception ex){
			ex.printStackTrace();
		}
		// After an exception, returns whatever entries were built before it, which may be none.
		return accessRightList;
	}

	
	
}
