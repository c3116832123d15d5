/*
 * Checks that GenerateComponentsAndFeatures.main, run on an empty database, seeds exactly one
 * component, WebDashboard, with one feature, Favorites.
 */
package com.dorrerio.acl.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dorrerio.acl.TestDb;
import com.dorrerio.acl.model.DefaultComponents;
import com.dorrerio.acl.queries.ACLQueries;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GenerateComponentsAndFeaturesTest {

  @BeforeEach
  void cleanDatabase() throws Exception {
    TestDb.clean();
  }

  @Test
  void seedsWebDashboardWithFavoritesOnce() {
    // Running main twice means duplicate rows would show up as a second component or a feature
    // count above 1.
    GenerateComponentsAndFeatures.main(new String[0]);
    GenerateComponentsAndFeatures.main(new String[0]);

    List<String> components = new ArrayList<>();
    for (DefaultComponents component : ACLQueries.getDefCompList())
      components.add(component.getComponentName() + ":" + component.getDefaultFeatures().get(0).getFeatureName() + ":" + component.getDefaultFeatures().size());
    TestDb.release();
    // The rows are collected before TestDb.release and compared only afterwards.
    assertEquals(List.of("WebDashboard:Favorites:1"), components);
  }
}
