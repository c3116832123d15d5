/*
 * Runs LDAPConfiguration against a TestLdap server opened before each test. The database holds the
 * system capabilities and two native groups: devs with ReadWriteAll and admins with Admin. Lookups
 * are tried in the default gidNumber mode and in memberOf mode, which two system properties switch
 * on. groupsOf flattens each answer into strings that can be compared.
 */
package com.dorrerio.acl.main;

import static com.dorrerio.acl.Fixtures.capabilityId;
import static com.dorrerio.acl.Fixtures.group;
import static com.dorrerio.acl.Fixtures.saveGroups;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorrerio.acl.Fixtures;
import com.dorrerio.acl.TestDb;
import com.dorrerio.acl.TestLdap;
import com.dorrerio.acl.dto.ACLStatusDTO;
import com.dorrerio.acl.dto.ACLUserGroupInfo;
import com.dorrerio.acl.dto.ACLUserGroupMapContainer;
import com.dorrerio.acl.utils.ACLCommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LDAPConfigurationTest {

  private TestLdap ldap;

  @BeforeEach
  void start() throws Exception {
    TestDb.clean();
    Fixtures.capabilities().checkAndCreateSystemCapability();
    // Groups are passed with id 0; once saved they carry a positive id, which groupsOf prints as
    // "db".
    saveGroups(null, group(0, "devs", List.of(capabilityId("ReadWriteAll")), List.of()), group(0, "admins", List.of(capabilityId("Admin")), List.of()));
    ldap = new TestLdap();
  }

  @AfterEach
  void stop() throws Exception {
    ldap.close();
    for (String key : List.of("ldap.checkImplementation", "ldap.gidNumber.attr", "ldap.loginWithoutGroup"))
      System.clearProperty(key);
    // Lookups made while LDAP is not set up turn this static flag off (see ACLCommonUtilsTest),
    // and it would stay off for later tests unless reset here.
    ACLCommonUtils.IS_LDAP_CONFIGURED = true;
  }

  /**
   * memberOf mode needs both properties: the implementation check switched on and the group
   * attribute set to memberOf.
   */
  private static void memberOfMode() {
    System.setProperty("ldap.checkImplementation", "true");
    System.setProperty("ldap.gidNumber.attr", "memberOf");
  }

  /** name:id:type:description of the user's groups, then the names of their capabilities. */
  private static List<String> groupsOf(String userName) {
    // Status 0 means the lookup worked; 102 is the code checked when LDAP is not configured.
    ACLStatusDTO status = ACLCommonUtils.getLDAPConfInstance().getGroupListInLdapForUser(userName);
    TestDb.release();
    assertEquals(0, status.getStatusCode());
    List<String> found = new ArrayList<>();
    for (ACLUserGroupInfo user : ((ACLUserGroupMapContainer) status.getData()).getUserList()) {
      assertEquals(userName, user.getName());
      // Printing "db" for any positive id keeps generated ids out of the expected strings. Groups
      // found only in LDAP keep id -1 and type LDAP.
      for (ACLUserGroupInfo group : user.getMapping().getGroup())
        found.add(group.getName() + ":" + (group.getId() > 0 ? "db" : group.getId()) + ":" + group.getType() + ":" + group.getDescription());
      for (ACLUserGroupInfo capability : user.getMapping().getCapability())
        found.add(capability.getName());
    }
    return found;
  }

  @Test
  void findsTheGroupsOfAUserByGidNumber() {
    assertEquals(List.of("devs:db:native:devs description", "ReadWriteAll"), groupsOf("alice"));
    // ops exists only in LDAP, so no capability follows it. Its description contains ": ", so
    // these strings cannot be split back into fields.
    assertEquals(List.of("ops:-1:LDAP:Ops: night shift"), groupsOf("carl"));
    // An unknown user yields status 0 with an empty list, not an error code.
    assertEquals(List.of(), groupsOf("nobody"));
  }

  @Test
  void findsTheGroupsOfAUserByMemberOf() {
    memberOfMode();
    // In memberOf mode bob is in all three groups. The LDAP-only ops group gets the description
    // NA, and capabilities follow all groups in the same group order.
    assertEquals(List.of("devs:db:native:devs description", "admins:db:native:admins description", "ops:-1:LDAP:NA", "ReadWriteAll", "Admin"), groupsOf("bob"));
  }

  @Test
  void answers102WhenLdapIsNotConfigured() throws Exception {
    // The server is closed before the instance is fetched, so both lookups answer 102.
    ldap.close();
    LDAPConfiguration unconfigured = ACLCommonUtils.getLDAPConfInstance();
    assertEquals(102, unconfigured.getGroupListInLdapForUser("alice").getStatusCode());
    assertEquals(102, unconfigured.getAllGroupsInLDap().getStatusCode());
  }

  @Test
  void importsTheLdapGroupsThatTheDatabaseLacks() {
    ACLStatusDTO status = ACLCommonUtils.getLDAPConfInstance().getAllGroupsInLDap();
    TestDb.release();
    List<String> groups = new ArrayList<>();
    for (ACLUserGroupInfo group : ((ACLUserGroupMapContainer) status.getData()).getGroupList())
      groups.add(group.getName() + ":" + group.getId() + ":" + group.getType() + ":" + group.getDescription());
    // Only ops is returned, because devs and admins are already in the database.
    assertEquals(List.of("ops:-1:LDAP:Ops: night shift"), groups);
  }

  @Test
  void tellsAUsersGroupsAndChecksItsPassword() {
    LDAPConfiguration configuration = ACLCommonUtils.getLDAPConfInstance();
    // Each entry is "name@@description". Here the description comes from LDAP ("Developers"), not
    // from the database ("devs description").
    assertEquals(List.of("devs@@Developers"), configuration.getUserInfo("alice"));
    assertEquals(List.of("ops@@Ops: night shift"), configuration.getUserInfo("carl"));
    assertTrue(configuration.getUserPassword("alice", "secret"));
    assertFalse(configuration.getUserPassword("alice", "wrong"));
    assertFalse(configuration.getUserPassword("nobody", "secret"));
    memberOfMode();
    // In memberOf mode every description reads " NA", with a leading space.
    assertEquals(List.of("devs@@ NA", "admins@@ NA", "ops@@ NA"), ACLCommonUtils.getLDAPConfInstance().getUserInfo("bob"));
  }

  @Test
  void logsInAnLdapUserThroughTheDatabaseGroupsItsLdapGroupsName() {
    AccessPrivileges alice = new AccessPrivileges("alice", "secret");
    assertTrue(alice.isLdapUser());
    // A correct password is kept on the object; a wrong one at 370 leaves an empty string.
    assertEquals("secret", alice.getPassword());
    assertEquals(List.of("devs"), alice.getGroupNameList());
    assertEquals(6, alice.getFeatureAccessibility("WebDashboard", "Favorites"));
    assertEquals("", new AccessPrivileges("alice", "wrong").getPassword());

    // carl's only group is not in the database
    assertFalse(new AccessPrivileges("carl", "secret").isLdapUser());
    // With loginWithoutGroup, carl is accepted as an LDAP user although none of his groups is in
    // the database.
    System.setProperty("ldap.loginWithoutGroup", "true");
    assertTrue(new AccessPrivileges("carl", "secret").isLdapUser());
  }
}
