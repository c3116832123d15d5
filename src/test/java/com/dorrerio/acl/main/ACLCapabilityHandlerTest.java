package com.dorrerio.acl.main;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dorrerio.acl.TestDb;
import com.dorrerio.acl.dto.ACLCapabilityDTO;
import com.dorrerio.acl.dto.ACLCustomPermissions;
import com.dorrerio.acl.dto.ACLStatusDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ACLCapabilityHandlerTest {

  private final ACLCapabilityHandler handler = new ACLCapabilityHandler(new ArrayList<>(List.of("T1", "T2")));

  @BeforeEach
  void cleanDatabase() throws Exception {
    TestDb.clean();
  }

  @AfterEach
  void resetSettings() {
    System.clearProperty("SAAS_MODE");
  }

  @SuppressWarnings("unchecked")
  private Map<String, ACLCapabilityDTO> listCapabilities() {
    ACLStatusDTO status = new ACLStatusDTO();
    handler.getAllCapabilities(status);
    assertEquals(0, status.getStatusCode());
    Map<String, ACLCapabilityDTO> byName = new TreeMap<>();
    for (ACLCapabilityDTO capability : (List<ACLCapabilityDTO>) status.getData())
      byName.put(capability.getCapabilityName(), capability);
    return byName;
  }

  private static List<String> rows(ACLCapabilityDTO capability) {
    List<String> rows = new ArrayList<>();
    for (ACLCustomPermissions row : capability.getPermissions().getResTableData())
      rows.add(row.getSource() + ":" + row.getPermission());
    return rows;
  }

  @Test
  void seedsSystemCapabilitiesOnceEachAndListsTheirRows() {
    handler.checkAndCreateSystemCapability();
    handler.checkAndCreateSystemCapability();

    Map<String, ACLCapabilityDTO> capabilities = listCapabilities();
    assertEquals(List.of("Admin", "Business", "Developer", "ReadAll", "ReadWriteAll"), new ArrayList<>(capabilities.keySet()));
    assertEquals(List.of("Tier:ReadWrite", "Project:ReadWrite", "Advanced:ReadWrite"), rows(capabilities.get("Admin")));
    assertEquals(List.of("Tier:ReadOnly", "Project:ReadOnly", "Advanced:ReadOnly"), rows(capabilities.get("ReadAll")));
    // Business keeps one set of access rights however often it is seeded
    assertEquals(List.of("Advanced:NoPermission", "Tier:ReadOnly", "Project:ReadOnly"), rows(capabilities.get("Business")));
    ACLCustomPermissions advanced = capabilities.get("Business").getPermissions().getResTableData().get(0);
    assertEquals(List.of("WebDashboard"), advanced.getSelectedComponentList());
    assertEquals(33, advanced.getSelectedFeatureList().size());
  }

  @Test
  void seedsEnterpriseAndSaasAdminInSaasMode() {
    System.setProperty("SAAS_MODE", "1");
    handler.checkAndCreateSystemCapability();

    Map<String, ACLCapabilityDTO> capabilities = listCapabilities();
    assertEquals(List.of("Admin", "Business", "Developer", "Enterprise", "ReadAll", "ReadWriteAll", "SaasAdmin"), new ArrayList<>(capabilities.keySet()));
    assertEquals(List.of("Tier:ReadWrite", "Project:ReadWrite", "Advanced:ReadWrite"), rows(capabilities.get("Enterprise")));
  }
}
