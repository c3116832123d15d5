/*
 * Builds the DTOs the web UI would send, saves them through ACLCapabilityHandler and
 * ACLGroupHandler, and looks up generated ids with ACLQueries. Lookups run outside a handler's
 * transaction, so each one calls TestDb.release to close the session left on the thread. acme and
 * its helpers instead build model entities and save them directly through TestDb.
 */
package com.dorrerio.acl;

import com.dorrerio.acl.dto.ACLCapabilityDTO;
import com.dorrerio.acl.dto.ACLPermissionsDTO;
import com.dorrerio.acl.dto.ACLStatusDTO;
import com.dorrerio.acl.dto.ACLUserGroupInfo;
import com.dorrerio.acl.dto.ACLUserGroupMap;
import com.dorrerio.acl.dto.ACLUserGroupMapContainer;
import com.dorrerio.acl.main.ACLCapabilityHandler;
import com.dorrerio.acl.main.ACLGroupHandler;
import com.dorrerio.acl.model.ACLAccessRights;
import com.dorrerio.acl.model.ACLCapability;
import com.dorrerio.acl.model.ACLUser;
import com.dorrerio.acl.model.Account;
import com.dorrerio.acl.model.Project;
import com.dorrerio.acl.model.ProjectCluster;
import com.dorrerio.acl.queries.ACLQueries;

import java.util.ArrayList;
import java.util.List;

/** Capabilities and groups saved through the handlers, as the web UI sends them. */
public class Fixtures {

  /**
   * A fresh handler on each call, with tiers T1 and T2; the tier trees the tests assert list
   * exactly these two.
   */
  public static ACLCapabilityHandler capabilities() {
    return new ACLCapabilityHandler(new ArrayList<>(List.of("T1", "T2")));
  }

  /** source Tier: values are tiers; Project: project then sub-projects; Advanced: component then features. */
  public static ACLAccessRights right(String source, String accessType, String... values) {
    ACLAccessRights right = new ACLAccessRights();
    right.setSource(source);
    right.setAccessType(accessType);
    // Sources are compared exactly, and any source other than Tier or Project is handled as
    // Advanced. For example, right("Project", "ReadOnly", "P1", "S2") sets project P1 with the
    // sub-project list [S2].
    if (source.equals("Tier")) {
      right.setTierList(new ArrayList<>(List.of(values)));
    } else if (source.equals("Project")) {
      // Project and Advanced need at least one value, since values[0] throws
      // ArrayIndexOutOfBoundsException on none; with a single value the sub-list is empty.
      right.setProjectName(values[0]);
      right.setSubProjList(new ArrayList<>(List.of(values).subList(1, values.length)));
    } else {
      right.setComponent(values[0]);
      right.setFeatureList(new ArrayList<>(List.of(values).subList(1, values.length)));
    }
    return right;
  }

  public static ACLCapabilityDTO capabilityDTO(int id, String name, String permissionType, ACLAccessRights... rights) {
    ACLCapabilityDTO dto = new ACLCapabilityDTO();
    dto.setCapabilityID(id);
    dto.setCapabilityName(name);
    dto.setCapabilityDesc(name + " capability");
    // The type is always Custom, and the description comes from the name, for example "Ops
    // capability".
    dto.setCapabilityType("Custom");
    ACLPermissionsDTO permissions = new ACLPermissionsDTO();
    permissions.setPermissionType(permissionType);
    permissions.setReqTableData(new ArrayList<>(List.of(rights)));
    dto.setPermissions(permissions);
    return dto;
  }

  /** Saves a new custom capability and returns its id. */
  public static int saveCapability(String name, String permissionType, ACLAccessRights... rights) throws Exception {
    ACLStatusDTO status = new ACLStatusDTO();
    capabilities().saveCapability(new ArrayList<>(List.of(capabilityDTO(0, name, permissionType, rights))), status);
    return capabilityId(name);
  }

  public static int capabilityId(String name) throws Exception {
    // Closes any session the handler left on this thread before the query, and the query's own
    // session afterwards.
    TestDb.release();
    ACLCapability capability = ACLQueries.getCapabilityByName(name);
    TestDb.release();
    return capability.getCapabilityId();
  }

  public static int userId(String name) {
    int id = ACLQueries.getUserByUserName(name).getUserId();
    TestDb.release();
    return id;
  }

  public static int groupId(String name) {
    int id = ACLQueries.getGroupByGroupName(name).getGroupId();
    TestDb.release();
    return id;
  }

  public static ACLUserGroupInfo info(int id, String name) {
    ACLUserGroupInfo info = new ACLUserGroupInfo();
    info.setId(id);
    info.setName(name);
    // Names give derived descriptions such as "Team description"; every info is typed native.
    info.setDescription(name + " description");
    info.setType("native");
    return info;
  }

  /** A group as the UI sends it: capabilities by id, users by name (new ones, id 0). */
  public static ACLUserGroupInfo group(int id, String name, List<Integer> capabilityIds, List<String> userNames) {
    ACLUserGroupInfo group = info(id, name);
    ACLUserGroupMap mapping = new ACLUserGroupMap();
    mapping.setCapability(new ArrayList<>());
    for (int capabilityId : capabilityIds)
      mapping.getCapability().add(info(capabilityId, null));
    mapping.setUser(new ArrayList<>());
    for (String userName : userNames)
      mapping.getUser().add(info(0, userName));
    group.setMapping(mapping);
    return group;
  }

  /**
   * loginId goes to saveAllGroups unchanged and may be null, as userWith passes it.
   */
  public static ACLStatusDTO saveGroups(String loginId, ACLUserGroupInfo... groups) {
    ACLUserGroupMapContainer container = new ACLUserGroupMapContainer();
    container.setGroupList(new ArrayList<>(List.of(groups)));
    return new ACLGroupHandler().saveAllGroups(container, loginId);
  }

  /**
   * Account Acme (domain acme.com) with its user lead@acme.com and project Web, which has a master
   * cluster and a second node; returns the clusters.
   */
  public static ProjectCluster[] acme() throws Exception {
    Project project = project("Acme", "acme.com", "Web");
    ACLUser lead = new ACLUser();
    lead.setUserName("lead@acme.com");
    lead.setAccount(project.getAccount());
    ProjectCluster master = cluster(project, "master.acme.com", 1);
    ProjectCluster node = cluster(project, "node.acme.com", 0);
    // One transaction saves the account, the project, the user and then the clusters in this
    // order, and sets their ids afterwards. The returned array puts the master first, although the
    // node is saved before it.
    TestDb.save(project.getAccount(), project, lead, node, master);
    return new ProjectCluster[] {master, node};
  }

  /** A new project of a new account, both still to be saved. */
  public static Project project(String accountName, String domain, String projectName) {
    Account account = new Account(accountName);
    account.setAccountDomain(domain);
    Project project = new Project(projectName);
    project.setAccount(account);
    // A fixed license value that every fixture project shares.
    project.setLicense("10000001@none");
    return project;
  }

  public static ProjectCluster cluster(Project project, String domain, int isMaster) {
    ProjectCluster cluster = new ProjectCluster();
    cluster.setProject(project);
    cluster.setExternalDomain(domain);
    // The UI domain is the external domain prefixed with "ui.", and every cluster gets port 443
    // and active flag 1.
    cluster.setUiExternalDomain("ui." + domain);
    cluster.setUiPort("443");
    cluster.setIsMaster(isMaster);
    cluster.setActiveFlag(1);
    return cluster;
  }

  /** A user in a new group that holds the given capabilities. */
  public static void userWith(String userName, String groupName, Integer... capabilityIds) {
    // Saves one new group (id 0) holding the capabilities and a single new user, with a null login
    // id.
    saveGroups(null, group(0, groupName, List.of(capabilityIds), List.of(userName)));
  }
}
