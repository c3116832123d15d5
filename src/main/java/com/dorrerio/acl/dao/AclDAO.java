package com.dorrerio.acl.dao;

import com.dorrerio.acl.exception.ACLCustomException;
import com.dorrerio.acl.utils.ACLHibernateUtils;

import org.hibernate.FlushMode;
import org.hibernate.Session;

/**
 * Static helpers that keep one Hibernate session per thread; subclasses wrap their work in begin,
 * commit or rollback, and close.
 */
public class AclDAO {
	/** Hibernate session bound to the current thread. */
    private static final ThreadLocal<Session> THREAD = new ThreadLocal<Session>();
    protected AclDAO()
    {
        
    }

    /**
     * Returns the session of the current thread, opening a new one if none is bound yet.
     * @return an object of Session
     * @throws ACLCustomException if the session cannot be obtained
     */
    public static Session getSession() throws ACLCustomException
    {
        try
        {
            Session session = THREAD.get();
            if (session == null)
            {
                    session = ACLHibernateUtils.getSessionFactory().openSession();
                    THREAD.set(session);
                    // Runs after THREAD.set, so getSession returns the session just bound instead
                    // of opening another; COMMIT mode delays flushing until the transaction
                    // commits.
                    getSession().setFlushMode(FlushMode.COMMIT);                        
            }
            return session;
        }
        catch (Exception ex)
        {
            
            throw new ACLCustomException(ex.getMessage());

        }
    }
    
    protected static void begin() throws ACLCustomException
    {
        try
        {	getSession().beginTransaction();
        }
        catch (Exception e)
        {
            // retry once with a freshly opened session, closing the one that failed
            try {
            		close();
            		Session session = ACLHibernateUtils.getSessionFactory().openSession();
            		THREAD.set(session);
                    getSession().setFlushMode(FlushMode.COMMIT);                        
                    getSession().beginTransaction();
            	}
            catch (Exception ex)
            {
                // When the retry also fails, the message of the first failure is reported, not the
                // retry's.
                throw new ACLCustomException(e.getMessage());

            }
        }
    }

    /**
     * Commit leaves the session open and bound; callers still have to close it.
     */
    protected static void commit() throws ACLCustomException
    {
        try
        {
                getSession().getTransaction().commit();
        }
        catch (Exception ex)
        {
            throw new ACLCustomException(ex.getMessage());
        }

    }

    protected static void rollback()
    {
        try
        {
                getSession().getTransaction().rollback();
                // Closing and unbinding after rollback makes the next getSession open a fresh
                // session; any failure here is swallowed, and the session is still closed.
                getSession().close();
                THREAD.set(null);
        }
        catch (Exception ex)
        {
            close();
        }
    }
    protected static void flush()
    {
    	try
    	{
    		getSession().flush();
    	}
    	catch(Exception e)
    	{
    			
    	}
    }

    protected static void close()
    {
        try
        {
           getSession().close();
           // Unbinding matters: a closed session left in the ThreadLocal would be handed back by
           // later getSession calls.
           THREAD.set(null);
        }
        catch (Exception ex)
        {
        }
    }
    
	
	

}
