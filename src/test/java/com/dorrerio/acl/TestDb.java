package com.dorrerio.acl;

import com.dorrerio.acl.dao.AclDAO;
import com.dorrerio.acl.utils.ACLHibernateUtils;

import java.util.List;
import java.util.function.Consumer;

import org.hibernate.SQLQuery;
import org.hibernate.Session;

/** Empties every table of the test database, and drops the session a handler left on this thread. */
public class TestDb extends AclDAO {

  public static void clean() throws Exception {
    release();
    inTransaction(session -> {
      @SuppressWarnings("unchecked")
      List<String> tables = session.createSQLQuery("select tablename from pg_tables where schemaname = 'public'").list();
      session.createSQLQuery("truncate table " + String.join(", ", tables) + " cascade").executeUpdate();
    });
  }

  /** Closes the session that queries outside a handler's transaction leave on this thread. */
  public static void release() {
    close();
  }

  /** Saves new entities in one transaction; their ids are set afterwards. */
  public static void save(Object... entities) throws Exception {
    inTransaction(session -> {
      for (Object entity : entities)
        session.save(entity);
    });
  }

  /** Runs one statement of test data in its own transaction. */
  public static void sql(String statement, Object... values) throws Exception {
    inTransaction(session -> {
      SQLQuery query = session.createSQLQuery(statement);
      for (int i = 0; i < values.length; i++)
        query.setParameter(i, values[i]);
      query.executeUpdate();
    });
  }

  private static void inTransaction(Consumer<Session> work) throws Exception {
    Session session = ACLHibernateUtils.getSessionFactory().openSession();
    try {
      session.beginTransaction();
      work.accept(session);
      session.getTransaction().commit();
    } finally {
      session.close();
    }
  }
}
