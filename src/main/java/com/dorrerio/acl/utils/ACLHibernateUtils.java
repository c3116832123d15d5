/*
 * Creates the single Hibernate SessionFactory for the process lazily, from hibernate.cfg.xml under
 * the work path's webapps/sys folder. getSessionFactory uses double-checked locking on the
 * volatile field, so concurrent first callers build it once, and later calls skip the lock. A
 * build failure is printed and rethrown as ACLCustomException carrying the cause's message; the
 * field then stays null, so the next call tries again.
 */
package com.dorrerio.acl.utils;

import com.dorrerio.acl.exception.ACLCustomException;

import java.io.File;

import org.hibernate.SessionFactory;
import org.hibernate.boot.registry.StandardServiceRegistryBuilder;
import org.hibernate.cfg.Configuration;

import pac1.Bean.Config;

public class ACLHibernateUtils {
  
  /**
   * volatile makes a fully built factory visible to threads that read the field outside the lock.
   */
  private volatile static SessionFactory sessionFactory;

  private static SessionFactory buildSessionFactory() throws ACLCustomException {
    try {
      Configuration configuration = new Configuration();
    String configurationPath = Config.getWorkPath() + "/webapps/sys/hibernate.cfg.xml";
    File file = new File(configurationPath);
    configuration.configure(file);
       StandardServiceRegistryBuilder standardServiceRegistryBuilder =
          new StandardServiceRegistryBuilder().
          applySettings(configuration.getProperties());        
      return configuration.buildSessionFactory(standardServiceRegistryBuilder.build());
    } catch (Throwable ex) {
      System.err.println("Initial SessionFactory creation failed." + ex);
      ex.printStackTrace();
      throw new ACLCustomException(ex.getMessage());
    }
  }
  
  public static SessionFactory getSessionFactory() throws ACLCustomException   {
    try {
      SessionFactory sf = sessionFactory;
      if (sf == null) {
        synchronized (SessionFactory.class) {
          sf = sessionFactory;
          if (sf == null) {
            sessionFactory = sf = buildSessionFactory();
          }
        }
      }
      return sf;
    } catch (Exception e) {
      throw new ACLCustomException(e.getMessage());
    }
  }
}
