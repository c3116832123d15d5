/*
 * Runs example/AclExample.java as a separate Java process on the test classpath against freshly
 * emptied tables. It then checks the process's exit status and its exact standard output.
 */
package com.dorrerio.acl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

import pac1.Bean.Config;

class AclExampleTest {

  @Test
  void theExamplePrintsThePrivilegesOfItsUser() throws Exception {
    TestDb.clean();
    // Java's single-file launch compiles and runs the example source; the test run's work path is
    // passed to the child as the WORK_PATH system property.
    Process example = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
        "-cp", System.getProperty("java.class.path"), "-DWORK_PATH=" + Config.getWorkPath(), "example/AclExample.java")
        .redirectError(ProcessBuilder.Redirect.DISCARD).start();
    // Reads standard output to its end before waiting for the exit status.
    String printed = new String(example.getInputStream().readAllBytes());
    assertEquals(0, example.waitFor());
    // Expects \n line ends, which println writes only where the line separator is \n.
    assertEquals("groups of operator: [Operators]\ntier privileges: {Tiers={WebTier=6}}\nWebDashboard/Favorites accessibility: 4\n", printed);
  }
}
