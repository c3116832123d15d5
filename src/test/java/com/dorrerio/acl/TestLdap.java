/*
 * Starts an in-memory LDAP directory on a loopback port and fills it with three people and three
 * posix groups. It then writes webapps/sys/ldap.conf in the tests' work folder, pointing the code
 * under test at that directory. Every person binds with one shared password. One person lists
 * groups through memberOf, while the other two carry a gidNumber that matches a group. Closing
 * shuts the server down and deletes the file, so try-with-resources leaves no config behind.
 */
package com.dorrerio.acl;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.net.InetAddress;

/**
 * An in-memory directory on a loopback port, with the ldap.conf of the tests' work folder pointing
 * at it. People: alice (gidNumber 500), carl (501), bob (memberOf devs, admins and ops), all with
 * password secret. Groups (posixGroup): devs 500 "Developers", ops 501 "Ops: night shift", admins 502 "Admins".
 */
public class TestLdap implements AutoCloseable {

  public static final String BASE = "dc=example,dc=com";
  private final InMemoryDirectoryServer server;

  public TestLdap() throws Exception {
    InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(BASE);
    // Port 0 lets the system choose; the real port is known only after startListening.
    config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), 0, null));
    // A bind DN and password accepted in addition to directory entries, matching the BIND_DN and
    // BIND_PW written to ldap.conf.
    config.addAdditionalBindCredentials("cn=admin," + BASE, "adminpw");
    // A null schema turns off schema checking, so entries may combine object classes and
    // attributes such as memberOf freely.
    config.setSchema(null);
    server = new InMemoryDirectoryServer(config);
    // Entries are added parents first, because the directory refuses an entry whose parent does
    // not exist.
    server.add("dn: " + BASE, "objectClass: domain", "dc: example");
    server.add("dn: ou=people," + BASE, "objectClass: organizationalUnit", "ou: people");
    server.add("dn: ou=groups," + BASE, "objectClass: organizationalUnit", "ou: groups");
    person("alice", "gidNumber: 500");
    person("carl", "gidNumber: 501");
    // The memberOf values name the group DNs added below; the directory does not require them to
    // exist first.
    person("bob", "memberOf: cn=devs,ou=groups," + BASE, "memberOf: cn=admins,ou=groups," + BASE, "memberOf: cn=ops,ou=groups," + BASE);
    group("devs", 500, "Developers");
    group("ops", 501, "Ops: night shift");
    group("admins", 502, "Admins");
    server.startListening();
    // Written only now, because the port is fixed once listening has started.
    TestWork.write("webapps/sys/ldap.conf", "HOST=ldap://127.0.0.1:" + server.getListenPort() + "\nBASE_DN=" + BASE
        + "\nBIND_DN=cn=admin," + BASE + "\nBIND_PW=adminpw\n");
  }

  private void person(String uid, String... attributes) throws Exception {
    String[] ldif = {"dn: uid=" + uid + ",ou=people," + BASE, "objectClass: inetOrgPerson", "objectClass: posixAccount",
        "uid: " + uid, "cn: " + uid, "sn: " + uid, "userPassword: secret"};
    // copyOf pads the seven base lines with nulls, which arraycopy then overwrites with the extra
    // attributes; one extra line gives 7 + 1 = 8 lines.
    String[] all = java.util.Arrays.copyOf(ldif, ldif.length + attributes.length);
    System.arraycopy(attributes, 0, all, ldif.length, attributes.length);
    server.add(all);
  }

  private void group(String cn, int gid, String description) throws Exception {
    server.add("dn: cn=" + cn + ",ou=groups," + BASE, "objectClass: posixGroup", "cn: " + cn, "gidNumber: " + gid, "description: " + description);
  }

  @Override
  public void close() throws Exception {
    // true also closes open client connections.
    server.shutDown(true);
    TestWork.delete("webapps/sys/ldap.conf");
  }
}
