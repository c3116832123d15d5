/*
 * Tests ACLCapabilityHandler against the test database: seeding system capabilities, creating a
 * blank one, and saving new and updated ones. It also covers listing capabilities as tier trees or
 * custom rows, refusing deletes of held ones, and filling the custom drop-downs. Each test starts
 * from empty tables, and the handler has tiers T1 and T2, so every tree shows those two nodes.
 * Capabilities are read back keyed by name in sorted order, so name lists compare alphabetically.
 * Tests that need projects or components first write the scenarios folder and generate the
 * component table.
 */
package com.dorrerio.acl.main;

import static org.junit.jupiter.api.Assertions.assertEquals;

import static com.dorrerio.acl.Fixtures.capabilityDTO;
import static com.dorrerio.acl.Fixtures.right;
import static com.dorrerio.acl.Fixtures.saveCapability;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.dorrerio.acl.Fixtures;
import com.dorrerio.acl.TestDb;
import com.dorrerio.acl.TestWork;
import com.dorrerio.acl.dto.ACLTreeDTO;
import com.dorrerio.acl.queries.ACLQueries;
import com.dorrerio.acl.tool.GenerateComponentsAndFeatures;
import com.dorrerio.acl.dto.ACLCapabilityDTO;
import com.dorrerio.acl.dto.ACLCustomPermissions;
import com.dorrerio.acl.dto.ACLStatusDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

@SuppressWarnings("unchecked")
class ACLCapabilityHandlerTest {

  private final ACLCapabilityHandler handler = Fixtures.capabilities();

  @BeforeEach
  void cleanDatabase() throws Exception {
    TestDb.clean();
  }

  @AfterEach
  void resetSettings() {
    // Clears SAAS_MODE so the SaaS seeding of one test does not reach the next.
    System.clearProperty("SAAS_MODE");
  }

  @SuppressWarnings("unchecked")
  private Map<String, ACLCapabilityDTO> listCapabilities() {
    ACLStatusDTO status = new ACLStatusDTO();
    handler.getAllCapabilities(status);
    assertEquals(0, status.getStatusCode());
    Map<String, ACLCapabilityDTO> byName = new TreeMap<>();
    for (ACLCapabilityDTO capability : (List<ACLCapabilityDTO>) status.getData())
      assertNull(byName.put(capability.getCapabilityName(), capability));
    return byName;
  }

  /**
   * Renders each custom row as source:permission, for example Tier:ReadOnly, in the handler's
   * order.
   */
  private static List<String> rows(ACLCapabilityDTO capability) {
    List<String> rows = new ArrayList<>();
    for (ACLCustomPermissions row : capability.getPermissions().getResTableData())
      rows.add(row.getSource() + ":" + row.getPermission());
    return rows;
  }

  @Test
  void seedsSystemCapabilitiesOnceEachAndListsTheirRows() {
    handler.checkAndCreateSystemCapability();
    // A second seeding must add no duplicate, which listCapabilities would reject.
    handler.checkAndCreateSystemCapability();

    Map<String, ACLCapabilityDTO> capabilities = listCapabilities();
    // Outside SaaS mode there are five system capabilities, listed alphabetically.
    assertEquals(List.of("Admin", "Business", "Developer", "ReadAll", "ReadWriteAll"), new ArrayList<>(capabilities.keySet()));
    assertEquals(List.of("Tier:ReadWrite", "Project:ReadWrite", "Advanced:ReadWrite"), rows(capabilities.get("Admin")));
    assertEquals(List.of("Tier:ReadOnly", "Project:ReadOnly", "Advanced:ReadOnly"), rows(capabilities.get("ReadAll")));
    // Business keeps one set of access rights however often it is seeded
    assertEquals(List.of("Advanced:NoPermission", "Tier:ReadOnly", "Project:ReadOnly"), rows(capabilities.get("Business")));
    // The Advanced row comes first for Business; it selects only WebDashboard, with a selected
    // feature list of 33 entries.
    ACLCustomPermissions advanced = capabilities.get("Business").getPermissions().getResTableData().get(0);
    assertEquals(List.of("WebDashboard"), advanced.getSelectedComponentList());
    assertEquals(33, advanced.getSelectedFeatureList().size());
  }

  @Test
  void seedsEnterpriseAndSaasAdminInSaasMode() {
    // SAAS_MODE set to "1" adds Enterprise and SaasAdmin to the five seeded otherwise.
    System.setProperty("SAAS_MODE", "1");
    handler.checkAndCreateSystemCapability();

    Map<String, ACLCapabilityDTO> capabilities = listCapabilities();
    assertEquals(List.of("Admin", "Business", "Developer", "Enterprise", "ReadAll", "ReadWriteAll", "SaasAdmin"), new ArrayList<>(capabilities.keySet()));
    assertEquals(List.of("Tier:ReadWrite", "Project:ReadWrite", "Advanced:ReadWrite"), rows(capabilities.get("Enterprise")));
  }

  private static List<String> tree(ACLCapabilityDTO capability) {
    // One entry per tree node: the label followed by + when checked and - when not, such as T2+.
    List<String> nodes = new ArrayList<>();
    for (ACLTreeDTO node : capability.getPermissions().getResTreeData())
      nodes.add(node.getLabel() + (node.isChecked() ? "+" : "-"));
    return nodes;
  }

  @Test
  void createsABlankReadOnlyCapabilityWithOneNodePerTier() {
    ACLStatusDTO status = new ACLStatusDTO();
    // The blank capability comes back in the status data with no name, type Custom, permission
    // ReadOnly and both tiers unchecked.
    handler.createNewCapability(status);
    ACLCapabilityDTO capability = (ACLCapabilityDTO) status.getData();
    assertNull(capability.getCapabilityName());
    assertEquals("Custom", capability.getCapabilityType());
    assertEquals("ReadOnly", capability.getPermissions().getPermissionType());
    assertEquals(List.of("T1-", "T2-"), tree(capability));
  }

  @Test
  void savesNewCapabilitiesUpdatesThemByIdAndSkipsTakenNames() throws Exception {
    int id = saveCapability("Ops", "ReadOnly", right("Tier", "ReadOnly", "T2"));
    assertEquals(List.of("T1-", "T2+"), tree(listCapabilities().get("Ops")));

    ACLStatusDTO status = new ACLStatusDTO();
    // taken reuses the name Ops with id 0 and is skipped. update carries the saved id and replaces
    // the description, the permission type and the tiers. The status stays 0 although taken was
    // skipped.
    ACLCapabilityDTO taken = capabilityDTO(0, "Ops", "ReadWrite", right("Tier", "ReadWrite", "T1"));
    ACLCapabilityDTO update = capabilityDTO(id, "Ops", "ReadWrite", right("Tier", "ReadWrite", "T1"), right("Tier", "ReadWrite", "T2"));
    update.setCapabilityDesc("changed");
    handler.saveCapability(new ArrayList<>(List.of(taken, update)), status);
    assertEquals(0, status.getStatusCode());
    ACLCapabilityDTO ops = listCapabilities().get("Ops");
    assertEquals(id, ops.getCapabilityID());
    assertEquals("changed", ops.getCapabilityDesc());
    assertEquals("ReadWrite", ops.getPermissions().getPermissionType());
    assertEquals(List.of("T1+", "T2+"), tree(ops));
  }

  @Test
  void aFailedSaveSavesNothingAndAnswers115() {
    // Null permissions on the second capability fail the whole batch with 115, and the valid first
    // one is not saved either, so the list stays empty.
    ACLCapabilityDTO broken = capabilityDTO(0, "Broken", "ReadOnly");
    broken.setPermissions(null);
    ACLStatusDTO status = new ACLStatusDTO();
    handler.saveCapability(new ArrayList<>(List.of(capabilityDTO(0, "Fine", "ReadOnly"), broken)), status);
    assertEquals(115, status.getStatusCode());
    assertEquals(List.of(), new ArrayList<>(listCapabilities().keySet()));
  }

  @Test
  void listsACustomCapabilityAsTableRowsWithItsOptions() throws Exception {
    // The scenarios give projects P1 and P2, with sub-projects S1 and S2 under P1; the generated
    // table supplies the components.
    TestWork.writeScenarios();
    new GenerateComponentsAndFeatures().generateCompTable();
    int id = saveCapability("Mixed", "Custom", right("Tier", "ReadWrite", "T1"), right("Project", "ReadOnly", "P1", "S2"),
        right("Advanced", "ReadWrite", "WebDashboard", "Favorites"));

    ACLCapabilityDTO mixed = listCapabilities().get("Mixed");
    assertEquals("Custom", mixed.getPermissions().getPermissionType());
    // A Custom capability leaves every tree node unchecked, and its rights appear only as table
    // rows.
    assertEquals(List.of("T1-", "T2-"), tree(mixed));
    List<ACLCustomPermissions> rows = mixed.getPermissions().getResTableData();
    assertEquals(List.of("Tier:ReadWrite", "Project:ReadOnly", "Advanced:ReadWrite"), rows(mixed));
    // Tier options start with All and Pattern ahead of the handler's tiers, and the selection
    // holds just the saved tier.
    assertEquals(List.of("All", "Pattern", "T1", "T2"), rows.get(0).getTierList());
    assertEquals(List.of("T1"), rows.get(0).getSelectedTierList());
    // The project list is sorted before comparing, so the test does not rely on the handler's
    // order.
    assertEquals(List.of("P1", "P2"), rows.get(1).getProjectList().stream().sorted().toList());
    assertEquals(List.of("P1"), rows.get(1).getSelectedProjectList());
    // The sub-project options are those of the selected project P1, with only S2 selected.
    assertEquals(List.of("S1", "S2"), rows.get(1).getSubProjList());
    assertEquals(List.of("S2"), rows.get(1).getSelectedSubProjList());
    assertEquals(List.of("WebDashboard"), rows.get(2).getComponentList());
    assertEquals(List.of("Favorites"), rows.get(2).getFeatureList());
    assertEquals(List.of("Favorites"), rows.get(2).getSelectedFeatureList());

    // the capabilities of a user are listed the same way
    ACLStatusDTO byUser = handler.getCapabilitiesByUser(Set.of(ACLQueries.getCapabilityByID(id)));
    TestDb.release();
    assertEquals(rows(mixed), rows(((List<ACLCapabilityDTO>) byUser.getData()).get(0)));
  }

  @Test
  void refusesToDeleteACapabilityThatAGroupHolds() throws Exception {
    int id = saveCapability("Ops", "ReadOnly", right("Tier", "ReadOnly", "T1"));
    Fixtures.saveGroups(null, Fixtures.group(0, "Team", List.of(id), List.of()));

    ACLStatusDTO refused = new ACLStatusDTO();
    handler.deleteCapability(id, refused);
    // 111 refuses the delete while a group holds the capability, and the capability stays listed.
    assertEquals(111, refused.getStatusCode());
    assertEquals(Set.of("Ops"), listCapabilities().keySet());

    // Resaving Team under its own id with no capabilities drops the hold, after which the delete
    // succeeds with 0.
    Fixtures.saveGroups(null, Fixtures.group(Fixtures.groupId("Team"), "Team", List.of(), List.of()));
    ACLStatusDTO deleted = new ACLStatusDTO();
    handler.deleteCapability(id, deleted);
    assertEquals(0, deleted.getStatusCode());
    assertEquals(Set.of(), listCapabilities().keySet());
  }

  @Test
  void offersTiersProjectsAndComponentsForCustomRows() throws Exception {
    TestWork.writeScenarios();
    new GenerateComponentsAndFeatures().generateCompTable();

    // With source Tier and an empty parent, the data is the handler's tier list.
    assertEquals(Map.of("source", "Tier", "data", List.of("T1", "T2")), handler.getCustomDropDownData("Tier", ""));
    // A null parent asks for all projects; only their set is checked, not their order.
    Map<String, Object> projects = handler.getCustomDropDownData("Project", null);
    assertEquals("Project", projects.get("source"));
    assertEquals(List.of("P1", "P2"), ((List<String>) projects.get("data")).stream().sorted().toList());
    // Naming a project switches the source to SubProject and lists that project's sub-projects.
    assertEquals(Map.of("source", "SubProject", "data", List.of("S1", "S2")), handler.getCustomDropDownData("Project", "P1"));
    // "all" in lower case gives the single option All instead of any project's sub-projects.
    assertEquals(Map.of("source", "SubProject", "data", List.of("All")), handler.getCustomDropDownData("Project", "all"));
    // An empty parent lists components, and naming a component lists its features.
    assertEquals(Map.of("source", "Component", "data", List.of("WebDashboard")), handler.getCustomDropDownData("Advanced", ""));
    assertEquals(Map.of("source", "Feature", "data", List.of("Favorites")), handler.getCustomDropDownData("Advanced", "WebDashboard"));
  }
}
