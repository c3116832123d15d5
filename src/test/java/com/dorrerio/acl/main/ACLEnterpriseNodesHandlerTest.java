/*
 * Exercises ACLEnterpriseNodesHandler against a test database that is emptied before each test and
 * a work directory whose webapps/sys/config folder is recreated each time. The tests cover account
 * and project validation and saving, the SSO and SAML files written beside accounts, building and
 * saving license forms, status changes and deletes that children block, domain-based login lookup,
 * cluster listing and node build queries, and reading a SaaS user from a controller. Accounts are
 * made with account() and read back through a new handler with saved() and project(), so
 * assertions see stored rows. The controller address and NDE mode travel through system
 * properties, which are cleared after every test.
 */
package com.dorrerio.acl.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorrerio.acl.Fixtures;
import com.dorrerio.acl.TestController;
import com.dorrerio.acl.TestDb;
import com.dorrerio.acl.TestWork;
import com.dorrerio.acl.dto.ACLUserGroupInfo;
import com.dorrerio.acl.model.ACLGroup;
import com.dorrerio.acl.model.ACLUser;
import com.dorrerio.acl.model.Account;
import com.dorrerio.acl.model.Project;
import com.dorrerio.acl.model.ProjectCluster;
import com.dorrerio.acl.queries.ACLQueries;
import com.google.gson.Gson;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pac1.Bean.AESencrp;
import pac1.Bean.SAASUtil;

/**
 * Needed for the raw casts of the license form list and of the Gson result to nested maps.
 */
@SuppressWarnings("unchecked")
class ACLEnterpriseNodesHandlerTest {

  /**
   * Starts each test from an empty database and an empty config folder, so SSO files left by one
   * test cannot satisfy or break the file-existence checks of another.
   */
  @BeforeEach
  void clean() throws Exception {
    TestDb.clean();
    // The folder is deleted and then recreated because the handler writes SSO files into it and
    // the tests read them back by path.
    TestWork.delete("webapps/sys/config");
    Files.createDirectories(TestWork.path("webapps/sys/config"));
  }

  /**
   * Clears both properties so a later test never calls a controller that an earlier test already
   * closed.
   */
  @AfterEach
  void resetSettings() {
    System.clearProperty("SAAS_CONTROLLER_URL");
    System.clearProperty("SAAS_NDE_MODE");
  }

  /**
   * Builds an unsaved account whose SSO fields all derive from its name; for "Acme" the entity ID
   * is "urn:Acme" and the key is "key of Acme", which the file assertions read back.
   */
  private static Account account(String name, String domain, int sso) {
    Account account = new Account(name);
    account.setAccountDomain(domain);
    account.setSsoEnabled(sso);
    account.setEntityID("urn:" + name);
    account.setSsoKey("key of " + name);
    account.setSsoUrl("https://idp.example/" + name);
    account.setSpInitiated(false);
    return account;
  }

  /**
   * Gives the work-relative path of a file named by the prefix, the MD5 of the entity ID and the
   * suffix; for "Acme" with "SSO_" and ".xml" that is webapps/sys/config/SSO_ followed by the hash
   * of "urn:Acme" and then ".xml".
   */
  private static String ssoFile(String prefix, String name, String postfix) throws Exception {
    return "webapps/sys/config/" + prefix + SAASUtil.getMD5HashedString("urn:" + name) + postfix;
  }

  /**
   * Lists every account, since null means no domain filter, through a new handler so the result
   * reflects what was stored. It fails with the missing name when no account matches.
   */
  private static Account saved(String name) {
    for (Account account : new ACLEnterpriseNodesHandler().getAccountList(null))
      if (account.getAccountName().equals(name))
        return account;
    throw new AssertionError(name);
  }

  /**
   * Searches only the projects the given account object carries, so callers pass a freshly loaded
   * account.
   */
  private static Project project(Account account, String name) {
    for (Project project : account.getProjects())
      if (project.getProjectName().equals(name))
        return project;
    throw new AssertionError(name);
  }

  @Test
  void validatesAccounts() throws Exception {
    ACLEnterpriseNodesHandler handler = new ACLEnterpriseNodesHandler();
    // The name is checked before the domain, so an account blank in both reports the name.
    assertEquals("Account name cannot be blank.", handler.validateAccount(account("", "a.com", 0)));
    assertEquals("Account Domain cannot be blank.", handler.validateAccount(account("A", "", 0)));
    handler.saveAccount(account("Acme", "acme.com", 0));
    assertEquals("Account Domain already present.", handler.validateAccount(account("Other", "acme.com", 0)));
    // A stored account passes even though its domain is taken, because the taken domain is its
    // own.
    assertEquals("", handler.validateAccount(saved("Acme")));

    // One SSO field is blanked at a time, in the order URL, key, entity ID, each restored before
    // the next, so every message comes from the single blank field.
    Account sso = account("Sso", "sso.com", 1);
    sso.setSsoUrl("");
    assertEquals("SSO URL cannot be blank.", handler.validateAccount(sso));
    sso.setSsoUrl("https://idp.example");
    sso.setSsoKey("");
    assertEquals("SSO Key cannot be blank.", handler.validateAccount(sso));
    sso.setSsoKey("key");
    sso.setEntityID("");
    assertEquals("Entity ID cannot be blank.", handler.validateAccount(sso));
    // With SSO off, the blank entity ID is no longer checked and validation returns the empty
    // string.
    sso.setSsoEnabled(0);
    assertEquals("", handler.validateAccount(sso));
  }

  @Test
  void savesAccountsWithTheirSsoFilesAndListsThem() throws Exception {
    ACLEnterpriseNodesHandler handler = new ACLEnterpriseNodesHandler();
    Account acme = account("Acme", "acme.com,acme.org", 1);
    assertTrue(handler.saveAccount(acme));
    // Without SP-initiated login, saving writes the SSO key into an SSO_ XML file.
    assertEquals("key of Acme", Files.readString(TestWork.path(ssoFile("SSO_", "Acme", ".xml"))));

    acme.setAccountDescription("changed");
    acme.setSpInitiated(true);
    // Re-saving as SP-initiated removes the XML file and writes the same key into a SAML_
    // properties file instead.
    assertTrue(handler.saveAccount(acme));
    assertFalse(Files.exists(TestWork.path(ssoFile("SSO_", "Acme", ".xml"))));
    assertEquals("key of Acme", Files.readString(TestWork.path(ssoFile("SAML_", "Acme", ".properties"))));
    handler.saveAccount(account("Beta", "beta.com", 0));

    // A new handler proves that the lists come from the database and not from the saving handler.
    ACLEnterpriseNodesHandler fresh = new ACLEnterpriseNodesHandler();
    assertEquals(2, fresh.getAccountList(null).size());
    // The domain field holds a comma-separated list, and the second entry, acme.org, still finds
    // the account.
    Account byDomain = fresh.getAccountList("acme.org").get(0);
    assertEquals("changed", byDomain.getAccountDescription());
    // An unknown domain gives null rather than an empty list.
    assertNull(fresh.getAccountList("nowhere.com"));
    int id = byDomain.getAccountId();
    assertEquals("Acme", fresh.getAccountListById(id).get(0).getAccountName());
    // Id 0 acts as no filter and returns both accounts.
    assertEquals(2, fresh.getAccountListById(0).size());
    assertEquals("Acme", fresh.getAccountByID(id).getAccountName());
    assertEquals("Acme", fresh.getAccountByEntityID("urn:Acme").getAccountName());
    assertEquals("Acme", fresh.getAccountProjectNameByID(id, "account"));
  }

  /** License metadata: General (License Type select, Expiry calendar) and Traffic (VMs input). */
  private static void licenseMetadata() throws Exception {
    // Two groups of license attributes whose defaults seed every new project's license: a select
    // attribute, a calendar counted in days, and a plain input.
    TestDb.sql("insert into metadata_license_group (group_id, group_name, group_description) values (?, ?, ?)", 1, "General", "General settings");
    TestDb.sql("insert into metadata_license_group (group_id, group_name, group_description) values (?, ?, ?)", 2, "Traffic", "Traffic limits");
    String attribute = "insert into metadata_license_attributes (group_id, attribute_name, default_value, attribute_type, attribute_description) values (?, ?, ?, ?, ?)";
    TestDb.sql(attribute, 1, "License Type", "Trial:True@Paid:False", "select", "type");
    TestDb.sql(attribute, 1, "Expiry", "30", "calendar", "expiry");
    TestDb.sql(attribute, 2, "VMs", "10", "input", "machines");
  }

  @Test
  void savesProjectsWithKeyAndLicenseOfTheMetadataDefaults() throws Exception {
    licenseMetadata();
    ACLEnterpriseNodesHandler handler = new ACLEnterpriseNodesHandler();
    handler.saveAccount(account("Acme", "acme.com", 0));
    int accountId = saved("Acme").getAccountId();
    // Account id 0 fails validation, and an id with no account makes saveProject return false.
    assertEquals("Account is mandatory.", handler.validateProject(new Project("My Web App"), 0));
    assertEquals("", handler.validateProject(new Project("My Web App"), accountId));
    assertFalse(handler.saveProject(new Project("My Web App"), accountId + 100));
    assertTrue(handler.saveProject(new Project("My Web App"), accountId));
    assertEquals("Project name cannot be blank.", handler.validateProject(new Project(""), accountId));
    assertEquals("Project Name already present.", handler.validateProject(new Project("My Web App"), accountId));

    Project project = project(saved("Acme"), "My Web App");
    // The key is the name with spaces turned into underscores, a colon and 64 lowercase hex
    // digits.
    assertTrue(project.getProjectKey().matches("My_Web_App:[0-9a-f]{64}"), project.getProjectKey());
    assertEquals("Trial", project.getProjectType());
    // The first project receives license ID 10000000, and its type comes from the select default,
    // Trial.
    assertEquals("10000000", project.getLicenseID());
    // The license JSON is stored AES-encrypted; once decrypted it maps each group name to its
    // attribute values.
    Map<String, Map<String, String>> license = new Gson().fromJson(AESencrp.decrypt(project.getLicenseJSON()), Map.class);
    // The calendar default of 30 becomes a date 30 days from now in MM/dd/yyyy hh:mm, recomputed
    // here at assertion time.
    Calendar expiry = Calendar.getInstance();
    expiry.add(Calendar.DATE, 30);
    assertEquals(Map.of("License Type", "Trial", "Expiry", new SimpleDateFormat("MM/dd/yyyy hh:mm").format(expiry.getTime())), license.get("General"));
    assertEquals(Map.of("VMs", "10"), license.get("Traffic"));
    assertEquals("My Web App", handler.getAccountProjectNameByID(project.getProjectId(), "project"));
    assertEquals("My Web App", handler.getProjetByID(project.getProjectId()).getProjectName());

    // new keys and license ids for a list of projects; the license text stays
    handler.saveProject(new Project("Second"), accountId);
    int second = project(saved("Acme"), "Second").getProjectId();
    // Both regeneration calls are given bare projects carrying only a name, so the handler must
    // look up the stored project by that name.
    assertTrue(handler.generateProjectKey(new ArrayList<>(List.of(new Project("My Web App")))));
    assertTrue(handler.generateLicense(new ArrayList<>(List.of(new Project("My Web App")))));
    Project renewed = project(saved("Acme"), "My Web App");
    assertNotEquals(project.getProjectKey(), renewed.getProjectKey());
    // The renewed ID is 10000000 plus the id of the project saved last; for example, if Second has
    // id 2 it becomes "10000002".
    assertEquals(String.valueOf(10000000 + second), renewed.getLicenseID());
    // Only the key and the ID change; the encrypted license text is left as it was.
    assertEquals(project.getLicenseJSON(), renewed.getLicenseJSON());
  }

  /**
   * Flattens the form: its first element's "fields" are group sub-forms, and each sub-form's own
   * "fields" are attributes. Entries are keyed "group/attribute", such as "General/Expiry".
   */
  private static Map<String, Map<String, Object>> form(ACLEnterpriseNodesHandler handler, int projectId) {
    List<Object> forms = handler.generateLicenseForm(projectId);
    Map<String, Map<String, Object>> fields = new HashMap<>();
    for (Map<String, Object> subForm : (List<Map<String, Object>>) ((Map<String, Object>) forms.get(0)).get("fields"))
      for (Map<String, Object> field : (List<Map<String, Object>>) subForm.get("fields"))
        fields.put(subForm.get("key") + "/" + field.get("key"), field);
    return fields;
  }

  @Test
  void buildsTheLicenseFormAndSavesTheSubmittedLicense() throws Exception {
    licenseMetadata();
    ACLEnterpriseNodesHandler handler = new ACLEnterpriseNodesHandler();
    handler.saveAccount(account("Acme", "acme.com", 0));
    handler.saveProject(new Project("Web"), saved("Acme").getAccountId());
    Project project = project(saved("Acme"), "Web");

    Map<String, Map<String, Object>> form = form(handler, project.getProjectId());
    // One field per metadata attribute, grouped under its metadata group.
    assertEquals(List.of("General/Expiry", "General/License Type", "Traffic/VMs"), form.keySet().stream().sorted().toList());
    assertEquals("Trial", form.get("General/License Type").get("value"));
    assertEquals("select", form.get("General/License Type").get("controlType"));
    // The select default is split into two options, and the value shown is the default choice,
    // Trial.
    assertEquals(2, ((List<?>) form.get("General/License Type").get("options")).size());
    assertEquals("calendar", form.get("General/Expiry").get("controlType"));
    assertEquals("10", form.get("Traffic/VMs").get("value"));

    // The groups arrive wrapped under an "undefined" key; VMs is sent empty and Disks is absent
    // from the metadata.
    String submitted = "{\"undefined\": {\"General\": {\"License Type\": \"Paid\", \"Expiry\": \"01/31/2030 10:00\"}, \"Traffic\": {\"VMs\": \"\", \"Disks\": \"4\"}}}";
    // A non-empty return means the license was saved.
    assertNotEquals("", handler.saveLicenseJSON(project.getProjectId(), submitted));
    Project paid = project(saved("Acme"), "Web");
    // The project type follows the submitted License Type, while the license ID is kept.
    assertEquals("Paid", paid.getProjectType());
    assertEquals(project.getLicenseID(), paid.getLicenseID());

    Map<String, Map<String, Object>> saved = form(handler, project.getProjectId());
    assertEquals("Paid", saved.get("General/License Type").get("value"));
    assertEquals("01/31/2030 10:00", saved.get("General/Expiry").get("value"));
    // The saved form reproduces the submitted values, including the empty VMs and the extra Disks
    // attribute.
    assertEquals("", saved.get("Traffic/VMs").get("value"));
    assertEquals("4", saved.get("Traffic/Disks").get("value"));
    // An unknown project yields an empty list.
    assertEquals(new ArrayList<>(), handler.generateLicenseForm(project.getProjectId() + 100));
  }

  @Test
  void enablesDisablesAndDeletesOnlyWhatHasNoChildren() throws Exception {
    ACLEnterpriseNodesHandler handler = new ACLEnterpriseNodesHandler();
    // SSO is on so that the account's SSO file exists and its removal on delete can be checked.
    handler.saveAccount(account("Acme", "acme.com", 1));
    int accountId = saved("Acme").getAccountId();
    handler.saveProject(new Project("Web"), accountId);
    handler.saveProject(new Project("Api"), accountId);
    Project web = project(saved("Acme"), "Web");

    // The operation sets the status flag to the number given, and Api keeps the 0 it was saved
    // with.
    assertTrue(handler.enableDisableOperation(accountId, "account", 0));
    assertTrue(handler.enableDisableOperation(web.getProjectId(), "project", 1));
    Account acme = saved("Acme");
    assertEquals(0, acme.getStatusFlag());
    assertEquals(1, project(acme, "Web").getStatusFlag());
    assertEquals(0, project(acme, "Api").getStatusFlag());
    assertFalse(handler.enableDisableOperation(accountId + 100, "account", 1));

    // A cluster under Web blocks deleting that project, and Web and Api together block deleting
    // the account.
    TestDb.save(Fixtures.cluster(web, "web.acme.com", 1));
    assertEquals("Kindly delete projects related to account first.", handler.deleteOperation(accountId, "account"));
    assertEquals("Kindly delete Project Clusters related to project first.", handler.deleteOperation(web.getProjectId(), "project"));
    TestDb.sql("delete from project_cluster where project_id = ?", web.getProjectId());
    assertEquals("", handler.deleteOperation(web.getProjectId(), "project"));
    assertEquals("", handler.deleteOperation(project(saved("Acme"), "Api").getProjectId(), "project"));
    // Deleting projects leaves the account's SSO file in place.
    assertTrue(Files.exists(TestWork.path(ssoFile("SSO_", "Acme", ".xml"))));
    // the account's group goes with it, but not the group's user, who belongs to no account
    Fixtures.userWith("ops", "Ops");
    // Links the Ops group to the account so the account delete must also handle its groups.
    TestDb.sql("insert into account_group (group_id, account_id) values (?, ?)", Fixtures.groupId("Ops"), accountId);
    assertEquals("", handler.deleteOperation(accountId, "account"));
    assertNull(ACLQueries.getGroupByGroupName("Ops"));
    assertEquals("ops", ACLQueries.getUserByUserName("ops").getUserName());
    TestDb.release();
    // The SSO file disappears only with the account.
    assertFalse(Files.exists(TestWork.path(ssoFile("SSO_", "Acme", ".xml"))));
    assertEquals(0, handler.getAccountList(null).size());
    // A second delete of the same id reports that no account has it.
    assertEquals("No account found of this ID: " + accountId, handler.deleteOperation(accountId, "account"));
  }

  @Test
  void tellsHowAUserOfADomainLogsIn() throws Exception {
    try (TestController controller = new TestController()) {
      // The fake controller echoes the samlFilePath it receives, so the SP-initiated case shows
      // which file the handler passed.
      controller.answer("/ProductUI/productSummary/SummaryWebService/generateSAMLRequestURL", query -> "https://idp.example/saml?from=" + query.get("samlFilePath"));
      // The handler finds the controller through this property.
      System.setProperty("SAAS_CONTROLLER_URL", "http://" + controller.address());
      ACLEnterpriseNodesHandler saver = new ACLEnterpriseNodesHandler();
      saver.saveAccount(account("Open", "open.com", 0));
      saver.saveAccount(account("Idp", "idp.com", 1));
      saver.saveAccount(account("Company", "company.example", 1));
      Account sp = account("Sp", "sp.com", 1);
      sp.setSpInitiated(true);
      saver.saveAccount(sp);

      ACLEnterpriseNodesHandler handler = new ACLEnterpriseNodesHandler();
      assertEquals(122, handler.getDomainNameForUser("bob@nowhere.com").get("status"));
      assertEquals(121, handler.getDomainNameForUser("bob@open.com").get("status"));
      assertEquals(121, handler.getDomainNameForUser("admin@company.example").get("status"));
      // 123 with the stored SSO URL when login starts at the identity provider.
      assertEquals(Map.of("status", 123, "domain", "https://idp.example/Idp", "account", "Idp"), handler.getDomainNameForUser("bob@idp.com"));
      String samlFile = TestWork.path(ssoFile("SAML_", "Sp", ".properties")).toString();
      // For SP-initiated accounts the URL comes from the controller, built from the absolute path
      // of the SAML_ properties file.
      assertEquals(Map.of("status", 123, "domain", "https://idp.example/saml?from=" + samlFile, "account", "Sp"), handler.getDomainNameForUser("bob@sp.com"));
      // An input with no at-sign gets 120.
      assertEquals(120, handler.getDomainNameForUser("no-domain").get("status"));
    }
  }

  @Test
  void listsOneClusterEntryPerProject() throws Exception {
    ProjectCluster[] acme = Fixtures.acme();
    Project api = Fixtures.project("Beta", "beta.com", "Api");
    ACLGroup ops = new ACLGroup();
    ops.setGroupName("Ops");
    ops.addProjectCluster(acme[0]);
    // Beta's Api project gets a single cluster, and the Ops group holds only the first Acme
    // cluster.
    TestDb.save(api.getAccount(), api, Fixtures.cluster(api, "api.beta.com", 0), ops);

    ACLEnterpriseNodesHandler handler = new ACLEnterpriseNodesHandler();
    Map<String, ACLUserGroupInfo> all = new HashMap<>();
    // Entries are keyed by external domain, so each project is expected to appear only once.
    for (ACLUserGroupInfo entry : handler.getAllProjectCLusterFromDB(null).getProjectClusterList())
      all.put(entry.getExternalDomain(), entry);
    assertEquals(List.of("api.beta.com", "master.acme.com"), all.keySet().stream().sorted().toList());
    // The Acme entry counts its two clusters as nodes.
    assertEquals(2, all.get("master.acme.com").getNumberOfNodes());
    assertEquals("Ops", all.get("master.acme.com").getMapping().getGroup().get(0).getName());
    assertEquals(1, all.get("api.beta.com").getNumberOfNodes());

    // A domain limits the list to that account's projects.
    List<ACLUserGroupInfo> acmeOnly = handler.getAllProjectCLusterFromDB("acme.com").getProjectClusterList();
    assertEquals(List.of("master.acme.com"), acmeOnly.stream().map(ACLUserGroupInfo::getExternalDomain).toList());
    // Filtering by group keeps only the clusters the group holds, so the Acme entry counts 1 node
    // instead of 2.
    List<ACLUserGroupInfo> forUser = handler.ProjectCluserForUser(new ArrayList<>(List.of("Ops"))).getProjectClusterList();
    assertEquals(List.of("master.acme.com"), forUser.stream().map(ACLUserGroupInfo::getExternalDomain).toList());
    assertEquals(1, forUser.get(0).getNumberOfNodes());
  }

  @Test
  void asksEachNodeForItsBuild() throws Exception {
    int closedPort;
    // Binding port 0 and closing the socket leaves a port on which nothing listens, so the
    // handler's call to it fails.
    try (ServerSocket socket = new ServerSocket(0)) {
      closedPort = socket.getLocalPort();
    }
    try (TestController node = new TestController()) {
      node.answer("/ProductUI/productSummary/SummaryWebService/getBuildJsonData", query -> Map.of("version", "4.1.0"));
      String silent = "127.0.0.1:" + closedPort;
      // The handler takes a comma-separated list of addresses and queries each one.
      List<Object> builds = new ACLEnterpriseNodesHandler().getBuildInfoForProjectClusters(node.address() + "," + silent);
      // A node that answers has its JSON merged with its ip and a boolean true; a node that fails
      // gets only its ip and the string "false".
      assertEquals(List.of(Map.of("version", "4.1.0", "ip", node.address(), "buildDataPresent", true), Map.of("ip", silent, "buildDataPresent", "false")), builds);
    }
  }

  @Test
  void takesTheUserOfTheControllerInSaasNdeMode() throws Exception {
    Map<String, Object> user = Map.of("id", 42, "type", "native", "dn", "", "email", "nde@acme.com", "mobile", "1", "newPassword", "pw",
        "mapping", Map.of("group", List.of(Map.of("id", 7, "name", "Ops", "type", "native", "description", "operators")),
            "capability", List.of(Map.of("id", 3, "name", "ReadWriteAll", "description", "read and write", "capabilityType", "System"))));
    try (TestController controller = new TestController()) {
      controller.answer("/DashboardServer/acl/user/getSaasUser", query -> query.get("userName").equals("nde@acme.com") && query.get("isSingleUser").equals("true")
          ? Map.of("statusCode", 0, "data", Map.of("userList", List.of(user))) : Map.of("statusCode", 113));
      System.setProperty("SAAS_CONTROLLER_URL", "http://" + controller.address());

      ACLUser aclUser = new ACLEnterpriseNodesHandler().getAclUserForSaas("nde@acme.com");
      assertEquals(42, aclUser.getUserId());
      ACLGroup group = aclUser.getGroupsList().iterator().next();
      assertEquals("Ops", group.getGroupName());
      // The controller's capability name becomes the group capability's permission type.
      assertEquals("ReadWriteAll", group.getListCapabilities().iterator().next().getPermissionType());
      // Any non-zero status from the controller yields null.
      assertNull(new ACLEnterpriseNodesHandler().getAclUserForSaas("other@acme.com"));

      // In NDE mode AccessPrivileges takes the user, groups and password from the controller
      // instead of the local database.
      System.setProperty("SAAS_NDE_MODE", "1");
      AccessPrivileges privileges = new AccessPrivileges("nde@acme.com");
      assertTrue(privileges.isUserExists());
      assertEquals(List.of("Ops"), privileges.getGroupNameList());
      assertEquals("pw", privileges.getPassword());
      // ReadWriteAll, held through Ops, is expected to give 6 for WebDashboard Favorites.
      assertEquals(6, privileges.getFeatureAccessibility("WebDashboard", "Favorites"));
    }
  }
}
