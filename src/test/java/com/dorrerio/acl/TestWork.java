/*
 * Writes and removes files under the tests' work folder, which Config.getWorkPath names. It also
 * lays out a fixed scenarios tree for tests of projects and sub-projects.
 */
package com.dorrerio.acl;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

import pac1.Bean.Config;

/** Files of the tests' own work folder (target/work). */
public class TestWork {

  public static Path path(String relative) {
    return Paths.get(Config.getWorkPath(), relative);
  }

  public static Path write(String relative, String content) throws IOException {
    Path file = path(relative);
    // Parent folders are created first, so any depth works; an existing file is overwritten.
    Files.createDirectories(file.getParent());
    return Files.writeString(file, content);
  }

  public static void delete(String relative) throws IOException {
    // A missing path is ignored. walk lists a folder before its content, so reverse order deletes
    // files before the folders holding them.
    if (Files.exists(path(relative)))
      try (Stream<Path> files = Files.walk(path(relative))) {
        files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
      }
  }

  /** Scenarios P1/S1/first, P1/S2/second and P2/S1/third; sub-project P2/S2 has none. */
  public static void writeScenarios() throws IOException {
    // Clearing first keeps scenarios from earlier tests out of the layout.
    delete("scenarios");
    write("scenarios/P1/S1/first.conf", "");
    write("scenarios/P1/S2/second.conf", "");
    write("scenarios/P2/S1/third.conf", "");
    // Created empty, so P2 has a sub-project S2 with no scenario.
    Files.createDirectories(path("scenarios/P2/S2"));
  }
}
