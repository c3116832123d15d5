/*
 * Exercises AccessPrivileges against a database rebuilt before each test, then adds users and
 * groups through Fixtures. In these assertions, read-only grants come out as 4, read-write grants
 * as 6 and Admin grants as 7. The tests cover the system capabilities (Admin, ReadAll,
 * ReadWriteAll, Business, Enterprise), custom capabilities merged across several groups, and
 * capabilities handed in directly for a user that is never stored.
 */
package com.dorrerio.acl.main;

import static com.dorrerio.acl.Fixtures.capabilityId;
import static com.dorrerio.acl.Fixtures.right;
import static com.dorrerio.acl.Fixtures.saveCapability;
import static com.dorrerio.acl.Fixtures.userWith;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorrerio.acl.Fixtures;
import com.dorrerio.acl.TestDb;
import com.dorrerio.acl.TestWork;
import com.dorrerio.acl.dto.ACLUserGroupInfo;
import com.dorrerio.acl.model.ACLCapability;
import com.dorrerio.acl.model.ACLUser;
import com.dorrerio.acl.queries.ACLQueries;
import com.dorrerio.acl.tool.GenerateComponentsAndFeatures;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AccessPrivilegesTest {

  @BeforeEach
  void seed() throws Exception {
    // Cleaning has to come first because the next three steps write into the database. Those steps
    // lay down the scenario files, the WebDashboard/Favorites component and the system
    // capabilities that capabilityId later looks up.
    TestDb.clean();
    TestWork.writeScenarios();
    new GenerateComponentsAndFeatures().generateCompTable();
    Fixtures.capabilities().checkAndCreateSystemCapability();
  }

  @AfterEach
  void resetSettings() {
    // System properties belong to the whole JVM, so a SAAS_MODE set by the Enterprise test would
    // otherwise still be set in later tests.
    System.clearProperty("SAAS_MODE");
  }

  /**
   * Fails the test at once when the user is not found, so that later assertions never read an
   * empty set of privileges.
   */
  private static AccessPrivileges privileges(String userName) {
    AccessPrivileges privileges = new AccessPrivileges(userName);
    assertTrue(privileges.isUserExists());
    return privileges;
  }

  @Test
  void systemCapabilitiesGrantEverythingAtTheirLevel() throws Exception {
    userWith("root", "Admins", capabilityId("Admin"));
    userWith("reader", "Readers", capabilityId("ReadAll"));
    userWith("writer", "Writers", capabilityId("ReadWriteAll"));

    AccessPrivileges admin = privileges("root");
    assertTrue(admin.isAdminUser());
    assertEquals(7, admin.getFeatureAccessibility("WebDashboard", "Favorites"));
    // Admin yields 7 under the key "All" even for a component and feature that were never seeded.
    assertEquals(Map.of("All", 7), admin.getPrivileges("AnyComponent", "AnyFeature"));
    assertEquals(Map.of("All", Map.of("All", 7)), admin.getPrivilegesForProjects("AnyComponent", "AnyFeature"));
    // Sorted so the check does not rest on the order in which users come back. Admin sees all
    // three users, while the reader at 174 sees only itself.
    assertEquals(List.of("reader", "root", "writer"), admin.getUsersOfSameGroup("root").stream().sorted().toList());

    AccessPrivileges reader = privileges("reader");
    assertFalse(reader.isAdminUser());
    // ReadAll gives 4 at both feature and component level, and ReadWriteAll gives 6 at 175.
    assertEquals(4, reader.getFeatureAccessibility("WebDashboard", "Favorites"));
    assertEquals(4, reader.getComponentPermission("WebDashboard"));
    assertEquals(List.of("reader"), reader.getUsersOfSameGroup("reader"));
    assertEquals(6, privileges("writer").getFeatureAccessibility("Reports", "Any"));
  }

  @Test
  void businessAloneMakesABusinessUserWithoutItsListedFeatures() throws Exception {
    userWith("sales", "Sales", capabilityId("Business"));
    AccessPrivileges business = privileges("sales");
    assertTrue(business.isBusinessUser());
    // Business gives 0 on Compare and Automation but 4 on Favorites, and its per-feature map is
    // keyed by "All".
    assertEquals(0, business.getFeatureAccessibility("WebDashboard", "Compare"));
    assertEquals(4, business.getFeatureAccessibility("WebDashboard", "Favorites"));
    assertEquals(0, business.getFeatureAccessibility("WebDashboard", "Automation"));
    assertEquals(Map.of("All", 4), business.getPrivileges("WebDashboard", "Favorites"));

    // Adding ReadAll next to Business turns isBusinessUser false, so only Business on its own
    // makes a business user.
    userWith("boss", "Bosses", capabilityId("Business"), capabilityId("ReadAll"));
    assertFalse(privileges("boss").isBusinessUser());
  }

  @Test
  void enterpriseCapabilityMakesAnEnterpriseUser() throws Exception {
    System.setProperty("SAAS_MODE", "1");
    // The capabilities are created again with SAAS_MODE set, because the run in seed happened
    // before the property existed. This must happen before capabilityId looks up Enterprise.
    Fixtures.capabilities().checkAndCreateSystemCapability();
    userWith("chief", "Chiefs", capabilityId("Enterprise"));
    assertTrue(privileges("chief").isEnterpriseUser());
    assertEquals(6, privileges("chief").getFeatureAccessibility("WebDashboard", "Favorites"));
  }

  @Test
  void customCapabilitiesOfAllGroupsMergeAndTheHigherPermissionWins() throws Exception {
    // Low grants read-only on tiers T1 and T2, on P1's sub-projects S1 and S2, and on
    // WebDashboard's Favorites and Compare. High grants read-write on T1, P1/S1 and Favorites, and
    // Admin on Settings/AccessControl.
    int low = saveCapability("Low", "Custom", right("Tier", "ReadOnly", "T1", "T2"), right("Project", "ReadOnly", "P1", "S1", "S2"),
        right("Advanced", "ReadOnly", "WebDashboard", "Favorites", "Compare"));
    int high = saveCapability("High", "Custom", right("Tier", "ReadWrite", "T1"), right("Project", "ReadWrite", "P1", "S1"),
        right("Advanced", "ReadWrite", "WebDashboard", "Favorites"), right("Advanced", "Admin", "Settings", "AccessControl"));
    userWith("dana", "Low", low);
    ACLUserGroupInfo highGroup = Fixtures.group(0, "High", List.of(high), List.of("erin"));
    // dana, who is already in Low through userWith, is also added to High next to erin, so her
    // privileges draw on both groups.
    highGroup.getMapping().getUser().add(Fixtures.info(Fixtures.userId("dana"), "dana"));
    Fixtures.saveGroups(null, highGroup);

    AccessPrivileges dana = new AccessPrivileges("dana", "secret");
    assertEquals(List.of("High", "Low"), dana.getGroupNameList().stream().sorted().toList());
    // Worked merge: T1 is 4 from Low and 6 from High, and the higher value 6 wins; T2 appears only
    // in Low and stays 4. The same rule gives S1 6, S2 4, Favorites 6 and Compare 4 below.
    assertEquals(Map.of("T1", 6, "T2", 4), dana.getHmTiers());
    assertEquals(Map.of("Tiers", Map.of("T1", 6, "T2", 4)), dana.getPrivileges(false, "Other", "Any"));
    assertEquals(Map.of("P1", Map.of("S1", 6, "S2", 4)), dana.getPrivilegesForProjects("Other", "Any"));
    assertEquals(6, dana.getFeatureAccessibility("WebDashboard", "Favorites"));
    assertEquals(4, dana.getFeatureAccessibility("WebDashboard", "Compare"));
    assertEquals(Map.of("All", Map.of("All", 6)), dana.getPrivileges(false, "WebDashboard", "Favorites"));
    assertEquals(6, dana.getComponentPermission("WebDashboard"));
    // Only Favorites is listed, although Compare reads 4 at 218.
    assertEquals(List.of("Favorites"), dana.getFeaturesListByComponent("WebDashboard"));
    assertEquals(Map.of("All", Map.of("AccessControl", 7)), dana.getPrivileges(false, "Settings", "AccessControl"));
    // dana appears twice, once for each of her groups, so members shared between groups are not
    // de-duplicated.
    assertEquals(List.of("dana", "dana", "erin"), dana.getUsersOfSameGroup("dana").stream().sorted().toList());
  }

  @Test
  void anAllFeatureCoversEveryFeatureOfItsComponent() throws Exception {
    // A feature named "All" under WebDashboard, inside a capability of type ReadWrite, makes any
    // feature name of that component, such as "Anything", read 6.
    userWith("fay", "Fay", saveCapability("Everything", "ReadWrite", right("Advanced", "ReadWrite", "WebDashboard", "All")));
    AccessPrivileges fay = privileges("fay");
    assertEquals(6, fay.getFeatureAccessibility("WebDashboard", "Anything"));
    // a ReadWrite capability grants every project
    assertEquals(Map.of("All", Map.of("All", 6)), fay.getPrivilegesForProjects("Other", "Any"));
  }

  @Test
  void privilegesFromAGivenCapabilitySet() {
    ACLUser user = new ACLUser();
    user.setUserName("guest");
    // The capability is read from the database here. The guest user is never saved, so the
    // privileges below come only from the Set passed to the constructor.
    ACLCapability reader = ACLQueries.getCapabilityByName("ReadAll");
    TestDb.release();
    AccessPrivileges privileges = new AccessPrivileges(user, Set.of(reader));
    assertEquals(4, privileges.getFeatureAccessibility("WebDashboard", "Favorites"));
    // For ReadAll the tier map is {"All": 4} instead of individual tier names.
    assertEquals(Map.of("All", 4), privileges.getHmTiers());

    // a project granted with all its sub-projects lists each of them
    ACLCapability project = new ACLCapability();
    project.setCapabilityName("P1 only");
    project.setCapabilityType("Custom");
    project.setPermissionType("Custom");
    // "All" as the sub-project of P1 expands to P1's sub-projects from the scenario files, S1 and
    // S2, each at 4.
    project.setListAccessRights(List.of(right("Project", "ReadOnly", "P1", "All")));
    assertEquals(Map.of("P1", Map.of("S1", 4, "S2", 4)), new AccessPrivileges(user, Set.of(project)).getPrivilegesForProjects("Other", "Any"));
  }
}
