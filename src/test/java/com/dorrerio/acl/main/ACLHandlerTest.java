/*
 * Checks that ACLHandler narrows the scenarios and project/sub-project pairs written by
 * TestWork.writeScenarios down to those an access map grants. Each test builds its map with access
 * and passes the result list through pairs, which flattens every entry into one string so whole
 * lists can be compared in order.
 */
package com.dorrerio.acl.main;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dorrerio.acl.TestWork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ACLHandlerTest {

  private final ACLHandler handler = new ACLHandler();

  @BeforeAll
  static void writeScenarios() throws Exception {
    TestWork.writeScenarios();
  }

  /**
   * Builds {project: {subProject: 4}}, for example {"P1": {"S2": 4}}; the pair "All"/"All" is how
   * these tests ask for everything.
   */
  private static HashMap<String, HashMap<String, Integer>> access(String project, String subProject) {
    HashMap<String, HashMap<String, Integer>> map = new HashMap<>();
    map.computeIfAbsent(project, key -> new HashMap<>()).put(subProject, 4);
    return map;
  }

  /**
   * Each entry must be a Map. A null third leaves out the last segment: {project=P1,
   * subproject=S2, scenario=second} gives "P1/S2/second" with "scenario" and "P1/S2" with null.
   */
  private static List<String> pairs(List<?> entries, String third) {
    List<String> pairs = new ArrayList<>();
    for (Object entry : entries) {
      Map<?, ?> map = (Map<?, ?>) entry;
      pairs.add(map.get("project") + "/" + map.get("subproject") + (third == null ? "" : "/" + map.get(third)));
    }
    return pairs;
  }

  @Test
  void listsTheScenariosThatTheMapGrants() {
    ArrayList<?> all = handler.getListOfAccessibleScenarios(access("All", "All"));
    // The scenario list is expected to end with a totRecords map, which is removed so that pairs
    // sees only scenario entries.
    assertEquals(Map.of("totRecords", "3"), all.remove(all.size() - 1));
    assertEquals(List.of("P1/S1/first", "P1/S2/second", "P2/S1/third"), pairs(all, "scenario"));

    ArrayList<?> some = handler.getListOfAccessibleScenarios(access("P1", "S2"));
    // totRecords still reads 3 when the filter keeps a single scenario, so it counts every
    // scenario and not only the granted ones.
    assertEquals(Map.of("totRecords", "3"), some.remove(some.size() - 1));
    assertEquals(List.of("P1/S2/second"), pairs(some, "scenario"));
  }

  @Test
  void listsTheProjectsThatTheMapGrants() {
    assertEquals(List.of("P1/S1", "P1/S2", "P2/S1", "P2/S2"), pairs(handler.getListOfProjectAndSubProject(access("All", "All")), null));
    assertEquals(List.of("P2/S2"), pairs(handler.getListOfProjectAndSubProject(access("P2", "S2")), null));
  }
}
