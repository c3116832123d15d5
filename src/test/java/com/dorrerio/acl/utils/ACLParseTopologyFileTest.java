package com.dorrerio.acl.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dorrerio.acl.TestWork;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ACLParseTopologyFileTest {

  @AfterEach
  void resetSettings() {
    System.clearProperty("NDE_CONTINUOUS_MODE");
  }

  @Test
  void listsTheTiersOfTheTopology() throws Exception {
    TestWork.delete("topology");
    TestWork.write("topology/view1/Tier.conf", "Id|TierName|Desc\n1|Web|w\n#2|Hidden|h\n3|App|a\n");
    TestWork.write("topology/view1/sub/Tier.conf", "TierName|Desc\nWeb|again\nDb|d\n");
    TestWork.write("topology/view2/Tier.conf", "Id|TierName\n1|Cache\n");
    TestWork.write("logs/TR7/scenario", "TEST_NAME x\nHIERARCHICAL_VIEW 1 view1\n");

    assertEquals(List.of("App", "Cache", "Db", "Web"), new ACLParseTopologyFile().getTierList().stream().sorted().toList());

    // in NDE continuous mode the folder is the one that HIERARCHICAL_VIEW of the test run names,
    // and the Tier.conf files of the call before are not read again
    System.setProperty("NDE_CONTINUOUS_MODE", "1");
    System.setProperty("nde.testRunNum", "7");
    assertEquals(List.of("App", "Db", "Web"), new ACLParseTopologyFile().getTierList().stream().sorted().toList());
    System.clearProperty("nde.testRunNum");
  }

}
