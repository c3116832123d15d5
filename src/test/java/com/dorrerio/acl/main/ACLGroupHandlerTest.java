/*
 * Exercises ACLGroupHandler on a database emptied before each test, saving groups through
 * Fixtures.saveGroups and reading them back through the handler. The tests cover edits that keep
 * group ids and merge users and capabilities, the rule that a group holding users cannot be
 * deleted, picking a SAML user's first existing group, and SaaS mode, where a group is saved into
 * the login user's account together with its clusters. SAAS_MODE is cleared after each test so
 * that only the SaaS test runs in that mode.
 */
package com.dorrerio.acl.main;

import static com.dorrerio.acl.Fixtures.group;
import static com.dorrerio.acl.Fixtures.info;
import static com.dorrerio.acl.Fixtures.right;
import static com.dorrerio.acl.Fixtures.saveCapability;
import static com.dorrerio.acl.Fixtures.saveGroups;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorrerio.acl.Fixtures;
import com.dorrerio.acl.TestDb;
import com.dorrerio.acl.dto.ACLStatusDTO;
import com.dorrerio.acl.dto.ACLUserGroupInfo;
import com.dorrerio.acl.dto.ACLUserGroupMapContainer;
import com.dorrerio.acl.model.ProjectCluster;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ACLGroupHandlerTest {

  /**
   * JUnit creates a new test instance per test by default, so each test gets its own handler.
   */
  private final ACLGroupHandler handler = new ACLGroupHandler();

  @BeforeEach
  void cleanDatabase() throws Exception {
    TestDb.clean();
  }

  @AfterEach
  void resetSettings() {
    System.clearProperty("SAAS_MODE");
  }

  /**
   * Requires status 0 and indexes the returned groups by name in sorted order. A null list counts
   * as empty, and a name seen twice fails the put assertion.
   */
  private static Map<String, ACLUserGroupInfo> groups(ACLStatusDTO status) {
    assertEquals(0, status.getStatusCode());
    Map<String, ACLUserGroupInfo> byName = new TreeMap<>();
    List<ACLUserGroupInfo> groups = ((ACLUserGroupMapContainer) status.getData()).getGroupList();
    for (ACLUserGroupInfo group : groups == null ? List.<ACLUserGroupInfo>of() : groups)
      assertNull(byName.put(group.getName(), group));
    return byName;
  }

  /**
   * Clusters carry no name, so their external domain is used; the names are sorted so that
   * comparisons ignore order.
   */
  private static List<String> names(List<ACLUserGroupInfo> infos) {
    List<String> names = new ArrayList<>();
    for (ACLUserGroupInfo info : infos)
      names.add(info.getName() != null ? info.getName() : info.getExternalDomain());
    names.sort(null);
    return names;
  }

  @Test
  void savesNewAndEditedGroupsWithCapabilitiesAndUsers() throws Exception {
    int ops = saveCapability("Ops", "ReadOnly", right("Tier", "ReadOnly", "T1"));
    int dev = saveCapability("Dev", "ReadWrite", right("Tier", "ReadWrite", "T2"));
    // SystemDefault holds the admin user and later serves as the only default group.
    assertEquals(0, saveGroups(null, group(0, "Team", List.of(ops), List.of("bob")), group(0, "SystemDefault", List.of(), List.of("admin@dorrerio.com"))).getStatusCode());

    Map<String, ACLUserGroupInfo> saved = groups(handler.getAllGroupsFromDB());
    int teamId = saved.get("Team").getId();
    ACLUserGroupInfo edit = group(teamId, "Team", List.of(ops, dev), List.of("carol"));
    // Bob is added back with his stored id, so the edit keeps him beside the new user carol.
    edit.getMapping().getUser().add(info(userId(saved.get("Team"), "bob"), "bob"));
    edit.setDescription("edited");
    // The second "Team" has id 0 and a taken name, and the assertions below find still only one
    // Team.
    saveGroups(null, edit, group(0, "Team", List.of(), List.of("mallory")));

    ACLStatusDTO status = handler.getAllGroupsFromDB();
    Map<String, ACLUserGroupInfo> groups = groups(status);
    assertEquals(List.of("SystemDefault", "Team"), new ArrayList<>(groups.keySet()));
    ACLUserGroupInfo team = groups.get("Team");
    assertEquals(teamId, team.getId());
    assertEquals("edited", team.getDescription());
    assertEquals(List.of("Dev", "Ops"), names(team.getMapping().getCapability()));
    assertEquals(List.of("bob", "carol"), names(team.getMapping().getUser()));
    assertEquals(false, team.isDefaultUser());
    assertTrue(groups.get("SystemDefault").isDefaultUser());
    ACLUserGroupMapContainer all = (ACLUserGroupMapContainer) status.getData();
    // The container also lists every user and capability, not only those of a single group.
    assertEquals(List.of("admin@dorrerio.com", "bob", "carol"), names(all.getUserList()));
    assertEquals(List.of("Dev", "Ops"), names(all.getCapabilityList()));
  }

  private static int userId(ACLUserGroupInfo group, String name) {
    for (ACLUserGroupInfo user : group.getMapping().getUser())
      if (user.getName().equals(name))
        return user.getId();
    throw new AssertionError(name);
  }

  @Test
  void deletesOnlyAGroupThatNoUserHolds() {
    saveGroups(null, group(0, "Team", List.of(), List.of("bob")), group(0, "Empty", List.of(), List.of()));
    Map<String, ACLUserGroupInfo> groups = groups(handler.getAllGroupsFromDB());

    // 109 refuses deleting a group that holds a user, and the refused group remains listed.
    assertEquals(109, handler.deleteGroup(groups.get("Team").getId()).getStatusCode());
    assertEquals(0, handler.deleteGroup(groups.get("Empty").getId()).getStatusCode());
    assertEquals(List.of("Team"), new ArrayList<>(groups(handler.getAllGroupsFromDB()).keySet()));
  }

  @Test
  void findsTheFirstExistingGroupOfASamlUser() {
    saveGroups(null, group(0, "Team", List.of(), List.of()), group(0, "Dev", List.of(), List.of()));
    // Names are tried in list order: Nope does not exist, and Dev is found before Team.
    assertEquals("Dev", handler.checkGroupPresenceForSamlUser("Nope,Dev,Team").getGroupName());
    assertNull(handler.checkGroupPresenceForSamlUser("Nope"));
  }

  @Test
  void savesASaasGroupIntoTheAccountOfTheLoginUserWithItsClusters() throws Exception {
    System.setProperty("SAAS_MODE", "1");
    ProjectCluster[] clusters = Fixtures.acme();
    ACLUserGroupInfo team = group(0, "Team", List.of(), List.of());
    ACLUserGroupInfo cluster = new ACLUserGroupInfo();
    cluster.setClusterId(clusters[0].getClusterId());
    team.getMapping().setProjectCluster(new ArrayList<>(List.of(cluster)));
    // Saved with a login user, Team goes into that user's account and links the first Acme cluster
    // by its id.
    saveGroups("lead@acme.com", team);
    saveGroups(null, group(0, "Other", List.of(), List.of()));

    // SaaS listing shows only the login user's account groups; its user list holds only the login
    // user, and its cluster list holds all the account's clusters.
    ACLStatusDTO saas = handler.getSaasGroupsFromDB("lead@acme.com");
    assertEquals(List.of("Team"), new ArrayList<>(groups(saas).keySet()));
    assertEquals(List.of("master.acme.com"), names(groups(saas).get("Team").getMapping().getProjectCluster()));
    ACLUserGroupMapContainer container = (ACLUserGroupMapContainer) saas.getData();
    assertEquals(List.of("lead@acme.com"), names(container.getUserList()));
    assertEquals(List.of("master.acme.com", "node.acme.com"), names(container.getProjectClusterList()));

    // The domain lookup also lists Other, which was saved with no login user.
    ACLStatusDTO byDomain = handler.getAllGroupsFromDB("acme.com");
    assertEquals(List.of("Other", "Team"), new ArrayList<>(groups(byDomain).keySet()));
    assertEquals(List.of("master.acme.com", "node.acme.com"), names(((ACLUserGroupMapContainer) byDomain.getData()).getProjectClusterList()));
    // A domain without an account gives a null cluster list.
    assertEquals(null, ((ACLUserGroupMapContainer) handler.getAllGroupsFromDB("other.com").getData()).getProjectClusterList());

    // Team is refused with 109, since the login user it was saved with appears among the users.
    ACLStatusDTO refused = handler.deleteGroup(groups(saas).get("Team").getId());
    assertEquals(109, refused.getStatusCode());
    assertEquals(0, handler.deleteGroup(groups(byDomain).get("Other").getId()).getStatusCode());
  }
}
