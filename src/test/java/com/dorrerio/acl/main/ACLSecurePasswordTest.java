/*
 * Checks ACLSecurePassword's stored form "$<algorithm value>$<salt in hex>$<hash>", the table that
 * maps digest names to those values and back, and the hex helpers. The fixed SALT lets the
 * expected prefix be written out in full.
 */
package com.dorrerio.acl.main;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import org.junit.jupiter.api.Test;

class ACLSecurePasswordTest {

  /**
   * Written in upper-case hex these bytes read "0FA031"; that string is the middle field of the
   * stored value.
   */
  private static final byte[] SALT = {0x0f, (byte) 0xa0, 0x31};

  @Test
  void storesAlgorithmSaltAndHashSeparatedByDollars() throws Exception {
    ACLSecurePassword password = new ACLSecurePassword("secret", "SHA-256");
    String stored = password.getHashedPassword(SALT);
    // The hash field is compared with originalHashedPassword, so the test checks the layout
    // without hard-coding a digest.
    assertEquals("$5$0FA031$" + password.originalHashedPassword(SALT), stored);
    assertEquals(stored, new ACLSecurePassword("secret", "SHA-256").getHashedPassword(SALT));
    assertNotEquals(stored, new ACLSecurePassword("Secret", "SHA-256").getHashedPassword(SALT));
    // A null salt is expected to give a different stored string than SALT for the same password.
    assertNotEquals(stored, password.getHashedPassword(null));
    // the hash is the digest of the salt followed by the password
    assertEquals("ba7636373b41d9e2f21ad155e806639ad2ece9a3b7841b1c721466f4d865d212", new ACLSecurePassword("bc", "SHA-256").originalHashedPassword("a".getBytes()));
    // an algorithm without a stored value of its own is stored, and so hashed, as SHA-512
    assertEquals("$6$0FA031$" + new ACLSecurePassword("secret", "SHA-512").originalHashedPassword(SALT), new ACLSecurePassword("secret", "SHA-384").getHashedPassword(SALT));
    // no digest for Blowfish: nothing to store
    assertNull(new ACLSecurePassword("secret", "Blowfish").getHashedPassword(SALT));
  }

  @Test
  void mapsAlgorithmsToTheirStoredValuesAndBack() {
    ACLSecurePassword password = new ACLSecurePassword("secret", "SHA-256");
    List<String> names = List.of("MD5", "Blowfish", "eksblowfish", "SHA-256", "SHA-512");
    List<String> values = List.of("$1", "$2", "$2a", "$5", "$6");
    for (int i = 0; i < names.size(); i++) {
      assertEquals(values.get(i), password.getCryptographicHashAlgoValueForDB(names.get(i)));
      // substring(1) drops the leading '$' because getHashingTechniqueValue takes the bare value,
      // so "$5" is looked up as "5" and gives "SHA-256".
      assertEquals(names.get(i), ACLSecurePassword.getHashingTechniqueValue(values.get(i).substring(1)));
    }
    // A name missing from the table, here SHA-1, falls back to "$6", and an unknown value "9"
    // reads back as SHA-512, so both directions share the same default.
    assertEquals("$6", password.getCryptographicHashAlgoValueForDB("SHA-1"));
    assertEquals("SHA-512", ACLSecurePassword.getHashingTechniqueValue("9"));
  }

  @Test
  void convertsBytesToHexAndBack() {
    assertEquals("0FA031", ACLSecurePassword.bytesToHex(SALT));
    // Lower-case input is accepted, and it decodes to the same three bytes that bytesToHex printed
    // in upper case.
    assertArrayEquals(SALT, ACLSecurePassword.hexStringToByteArray("0fa031"));
  }
}
