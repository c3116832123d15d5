// The library's example: seeds the system capabilities and the default components, saves a custom
// capability and a group that holds it with a new user, then prints that user's privileges.
// Start it from the project's root after `mvn package` (see README).

import com.dorrerio.acl.dto.ACLCapabilityDTO;
import com.dorrerio.acl.dto.ACLPermissionsDTO;
import com.dorrerio.acl.dto.ACLStatusDTO;
import com.dorrerio.acl.dto.ACLUserGroupInfo;
import com.dorrerio.acl.dto.ACLUserGroupMap;
import com.dorrerio.acl.dto.ACLUserGroupMapContainer;
import com.dorrerio.acl.main.ACLCapabilityHandler;
import com.dorrerio.acl.main.ACLGroupHandler;
import com.dorrerio.acl.main.AccessPrivileges;
import com.dorrerio.acl.model.ACLAccessRights;
import com.dorrerio.acl.tool.GenerateComponentsAndFeatures;
import com.dorrerio.acl.utils.ACLConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * AclExampleTest runs main in a separate process and compares its standard output exactly, so
 * changing a label or the saved data changes that test's expected text.
 */
public class AclExample {

  /**
   * Covers the cast of ACLStatusDTO.getData(), an Object, to a list of capabilities in the loop
   * below.
   */
  @SuppressWarnings("unchecked")
  public static void main(String[] args) {
    // These names are the tiers the handler offers: ACLCapabilityHandlerTest shows them as one
    // tree node each and as the Tier drop-down data.
    ACLCapabilityHandler capabilityHandler = new ACLCapabilityHandler(new ArrayList<>(List.of("WebTier", "AppTier")));
    // Seeding can be repeated; the handler test seeds twice and still finds each system capability
    // once.
    capabilityHandler.checkAndCreateSystemCapability();
    // Fills the default components and features; the handler test lists WebDashboard and Favorites
    // in Advanced rows only after this has run.
    new GenerateComponentsAndFeatures().generateCompTable();

    // a custom capability: read and write on WebTier, read only on WebDashboard's Favorites
    ACLAccessRights tier = new ACLAccessRights();
    tier.setSource(ACLConstants.TIER);
    tier.setAccessType(ACLConstants.READ_WRITE_PERMISSION);
    tier.setTierList(new ArrayList<>(List.of("WebTier")));
    ACLAccessRights favorites = new ACLAccessRights();
    favorites.setSource(ACLConstants.ADVANCED);
    favorites.setAccessType(ACLConstants.READ_ONLY_PERMISSION);
    favorites.setComponent(ACLConstants.WEB_DASHBOARD);
    favorites.setFeatureList(new ArrayList<>(List.of(ACLConstants.FAVORITES)));
    ACLPermissionsDTO permissions = new ACLPermissionsDTO();
    permissions.setPermissionType(ACLConstants.CUSTOM_PERMISSION);
    permissions.setReqTableData(new ArrayList<>(List.of(tier, favorites)));
    ACLCapabilityDTO capability = new ACLCapabilityDTO();
    capability.setCapabilityName("WebOperator");
    capability.setCapabilityDesc("Operates the web tier");
    capability.setCapabilityType(ACLConstants.CUSTOM_CAPABILITY);
    capability.setPermissions(permissions);
    // The capability keeps id 0, so the handler creates it; on a later run the name is taken and
    // the new one is skipped.
    capabilityHandler.saveCapability(new ArrayList<>(List.of(capability)), new ACLStatusDTO());

    // a group holding that capability, with a new user
    ACLStatusDTO saved = new ACLStatusDTO();
    // saveCapability does not hand back the generated id, so the capability is found again by name
    // in the full list.
    capabilityHandler.getAllCapabilities(saved);
    ACLUserGroupMap mapping = new ACLUserGroupMap();
    mapping.setCapability(new ArrayList<>());
    for (ACLCapabilityDTO each : (List<ACLCapabilityDTO>) saved.getData()) {
      // A taken name is skipped on save, so at most one entry matches; when none does, the group
      // holds no capability.
      if (each.getCapabilityName().equals("WebOperator")) {
        ACLUserGroupInfo held = new ACLUserGroupInfo();
        // Only the id is set, because a group refers to its capabilities by id.
        held.setId(each.getCapabilityID());
        mapping.getCapability().add(held);
      }
    }
    // A user with id 0 and a name is created together with the group, as in Fixtures.group.
    ACLUserGroupInfo user = new ACLUserGroupInfo();
    user.setName("operator");
    user.setType("native");
    mapping.setUser(new ArrayList<>(List.of(user)));
    ACLUserGroupInfo group = new ACLUserGroupInfo();
    group.setName("Operators");
    group.setDescription("Web tier operators");
    group.setMapping(mapping);
    ACLUserGroupMapContainer groups = new ACLUserGroupMapContainer();
    groups.setGroupList(new ArrayList<>(List.of(group)));
    new ACLGroupHandler().saveAllGroups(groups, null);

    // AclExampleTest expects three lines: the groups [Operators], then {Tiers={WebTier=6}}, then
    // 4.
    AccessPrivileges privileges = new AccessPrivileges("operator");
    System.out.println("groups of operator: " + privileges.getGroupNameList());
    System.out.println("tier privileges: " + privileges.getPrivileges(false, ACLConstants.WEB_DASHBOARD, ACLConstants.REPORTS));
    System.out.println("WebDashboard/Favorites accessibility: " + privileges.getFeatureAccessibility(ACLConstants.WEB_DASHBOARD, ACLConstants.FAVORITES));
  }
}
