/*
 * Covers ACLCommonUtils helpers: the project-to-sub-project map, deleting a workspace, LDAP
 * settings read from webapps/sys/ldap.conf, the database check, form-field maps by control type,
 * text cleanup, JSON with excluded fields and the loginWithoutGroup setting. The teardown deletes
 * ldap.conf and resets IS_LDAP_CONFIGURED, because getLDAPConfInstance changes that static flag
 * and the change would carry into other tests.
 */
package com.dorrerio.acl.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorrerio.acl.TestWork;

import com.dorrerio.acl.model.Account;
import com.dorrerio.acl.model.Project;

import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.naming.Context;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ACLCommonUtilsTest {

  @AfterEach
  void removeLdapConf() throws Exception {
    TestWork.delete("webapps/sys/ldap.conf");
    ACLCommonUtils.IS_LDAP_CONFIGURED = true;
  }

  @Test
  void mapsProjectsToTheirSubProjects() throws Exception {
    TestWork.writeScenarios();
    // List equality depends on order, so each project's sub-projects must come back as S1 then S2.
    HashMap<String, List<String>> expected = new HashMap<>(Map.of("P1", List.of("S1", "S2"), "P2", List.of("S1", "S2")));
    assertEquals(expected, ACLCommonUtils.getProjSubprojList());
  }

  @Test
  void deletesAUsersWorkspace() throws Exception {
    // The nested file shows that a workspace folder which is not empty is also removed.
    TestWork.write("workspace/alice/admin/file", "x");
    assertTrue(ACLCommonUtils.deleteUserWorkSpace("alice"));
    assertFalse(Files.exists(TestWork.path("workspace/alice")));
    // none created yet counts as deleted, an error line does not
    assertTrue(ACLCommonUtils.deleteUserWorkSpace("alice"));
    assertFalse(ACLCommonUtils.deleteUserWorkSpace("../alice"));
  }

  @Test
  void readsTheLdapSettingsOfTheCommand() throws Exception {
    // HOST becomes the provider URL, BIND_DN the security principal and BIND_PW the credentials;
    // BASE_DN is written but not checked in the env.
    TestWork.write("webapps/sys/ldap.conf", "HOST=ldap://127.0.0.1:3890\nBASE_DN=dc=example,dc=com\nBIND_DN=cn=admin,dc=example,dc=com\nBIND_PW=secret\n");
    Hashtable<String, String> env = ACLCommonUtils.getLDAPConfInstance().getLdapEnv();
    assertTrue(ACLCommonUtils.IS_LDAP_CONFIGURED);
    assertEquals("ldap://127.0.0.1:3890", env.get(Context.PROVIDER_URL));
    assertEquals("cn=admin,dc=example,dc=com", env.get(Context.SECURITY_PRINCIPAL));
    assertEquals("secret", env.get(Context.SECURITY_CREDENTIALS));

    TestWork.delete("webapps/sys/ldap.conf");
    // Fetching the instance again after the file is gone is enough to turn the flag false, so the
    // settings are read on each call.
    ACLCommonUtils.getLDAPConfInstance();
    assertFalse(ACLCommonUtils.IS_LDAP_CONFIGURED);
  }

  @Test
  void seesThatPostgresAnswers() {
    // Passes only when the database answers.
    assertTrue(ACLCommonUtils.dbstatus());
  }

  @Test
  void fillsFormFieldsByControlType() {
    // "30" counts days from now. The value comes back as that date formatted MM/dd/yyyy hh:mm, and
    // controlType is added.
    HashMap<String, Object> calendar = new HashMap<>(Map.of("value", "30"));
    ACLCommonUtils.updateAttributeMapByControlType("calendar", calendar);
    Calendar expiry = Calendar.getInstance();
    expiry.add(Calendar.DATE, 30);
    assertEquals(new SimpleDateFormat("MM/dd/yyyy hh:mm").format(expiry.getTime()), calendar.get("value"));
    assertEquals("calendar", calendar.get("controlType"));

    // The options are split on '@' into label/value maps, and the option marked ":True", here
    // Premium, becomes the value.
    HashMap<String, Object> select = new HashMap<>(Map.of("value", "Basic@Premium:True"));
    ACLCommonUtils.updateAttributeMapByControlType("select", select);
    assertEquals("Premium", select.get("value"));
    assertEquals(List.of(Map.of("label", "Basic", "value", "Basic"), Map.of("label", "Premium", "value", "Premium")), select.get("options"));

    HashMap<String, Object> input = new HashMap<>(Map.of("value", "10"));
    ACLCommonUtils.updateAttributeMapByControlType("input", input);
    assertEquals("10", input.get("value"));
    // Input fields keep their value and get fixed validators: min 0, max 100000, not required.
    assertEquals(Map.of("min", 0, "max", 100000, "required", false), input.get("validators"));
  }

  @Test
  void cleansTextForNamesAndKeys() {
    // Both the non-ASCII é and the tab are dropped, while the printable "~" stays.
    assertEquals("hlloworld~", ACLCommonUtils.getOnlyAsciiChar("h\u00e9llo\tworld~"));
    // Leading and trailing spaces are trimmed, and each run of inner spaces becomes a single
    // underscore.
    assertEquals("My_Web_App", ACLCommonUtils.replaceSpaceWithUnderscore("  My  Web App "));
  }

  @Test
  void leavesExcludedFieldsOutOfJson() {
    Project project = new Project("Web");
    project.setLicense("10000001@secret");
    project.setAccount(new Account("Acme"));
    String json = ACLCommonUtils.getGsonWithExclude().toJson(project);
    assertTrue(json.contains("\"projectName\":\"Web\""), json);
    // Neither the license text nor the account name may reach the JSON, while projectName does.
    assertFalse(json.contains("secret") || json.contains("Acme"), json);
  }

  @Test
  void readsWhetherLdapUsersMayLogInWithoutGroup() {
    try {
      // The setting is false when unset, true for "TRUE" whatever the case, and false for other
      // words such as "yes". The finally block clears it so no later test sees it.
      assertFalse(ACLCommonUtils.getLoginWithoutGroupValue());
      System.setProperty("ldap.loginWithoutGroup", "TRUE");
      assertTrue(ACLCommonUtils.getLoginWithoutGroupValue());
      System.setProperty("ldap.loginWithoutGroup", "yes");
      assertFalse(ACLCommonUtils.getLoginWithoutGroupValue());
    } finally {
      System.clearProperty("ldap.loginWithoutGroup");
    }
  }
}
