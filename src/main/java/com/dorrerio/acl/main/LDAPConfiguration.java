/*
 * Reads group membership from an LDAP directory through JNDI and matches it against groups stored
 * in the ACL database. It also checks an LDAP user's password by running an external command. The
 * constructor saves the JVM default SSL context, installs one built from the default trust
 * managers, and loads attribute names and the search mode from Config. When
 * ACLCommonUtils.IS_LDAP_CONFIGURED is set, each of the three search methods builds its
 * environment with getLdapEnv, opens a DirContext into the shared ctx field, restores the saved
 * SSL default with resetSSLContext, and closes the context in finally. The static isNew flag
 * chooses between two ways of finding groups: reading group DNs straight from a user attribute, or
 * running a second search for groups by number.
 */
package com.dorrerio.acl.main;

import com.dorrerio.acl.dto.ACLStatusDTO;
import com.dorrerio.acl.dto.ACLUserGroupInfo;
import com.dorrerio.acl.dto.ACLUserGroupMap;
import com.dorrerio.acl.dto.ACLUserGroupMapContainer;
import com.dorrerio.acl.logger.ACLLogger;
import com.dorrerio.acl.model.ACLCapability;
import com.dorrerio.acl.model.ACLGroup;
import com.dorrerio.acl.queries.ACLQueries;
import com.dorrerio.acl.utils.ACLCommonUtils;
import com.dorrerio.acl.utils.ACLErrorConstant;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import pac1.Bean.CmdExec;
import pac1.Bean.Config;

public class LDAPConfiguration
{
	private static final String className = "LDAPConfiguration";
	
	private String ldapServer = "";
	private String ldapPort = ""; 
	private String ldapBaseDn = "";
	private String ldapSecurity = "";
	private String userName = "";
	private String ldapPass = "";
	private String ldapAuth = "";
	private String suffix = "ldap://";

	private String bindDomainName = "";
	/**
	 * Filter body without enclosing parentheses, because callers wrap it. The default becomes
	 * (objectClass=posixGroup), and a configured ldap.import.groups value must likewise be a bare
	 * filter term.
	 */
	String searchGroups = "objectClass=posixGroup";
	/**
	 * Attribute read from each user entry. In the default mode it holds a group number; when isNew
	 * is true, each of its values is taken as a group DN whose CN is then fetched.
	 */
	String groupNumberAttr = "gidNumber";
	/**
	 * Attribute matched against the login name in user searches, e.g. uid=alice with the default.
	 */
	String userNameAttr = "uid";

	String getConfiguredGroups = "";
	String getConfiguredGrNumAtt = "";
	String getConfiguredUserAtt = "";
	
	public static String SSLPort = "636";
	/**
	 * Static, so every constructor overwrites it from ldap.checkImplementation, and the last value
	 * read applies to all instances.
	 */
	public static boolean isNew = false;
	
	String userGroupMappingAttr = null;
	String groupUserMappingAttr = null;
	
    private static String LDAP_AUTHENTICATION_TYPE_NONE = "none";
	private static String LDAP_AUTHENTICATION_TYPE_SIMPLE = "simple";
	
	/**
	 * Shared by the search methods: each one opens a new context here and closes it in finally, so
	 * calls on one instance must not overlap.
	 */
	DirContext ctx = null;
	ArrayList<String> groupList = null;
	/**
	 * JVM default SSL context saved by configureSSLRequest before it is replaced; resetSSLContext
	 * puts it back. It stays null if that capture does not happen.
	 */
	SSLContext defaultCTX = null;
	
	public LDAPConfiguration(String ldapServer, String baseDN, String bindPass, String bindDomName){
		ACLLogger.log(ACLLogger.DEBUG, className, "LDAPConfiguration", "constructor called. ");
        this.ldapServer = ldapServer;
		this.ldapBaseDn = baseDN;
		this.ldapPass = bindPass;
		this.bindDomainName = bindDomName;
		// Runs before any connection, so the replacement default SSL context is in place for the
		// first InitialDirContext.
		configureSSLRequest(); // To handle SSL Certificate if ldap server is of SSL type.
		
		// Each of the three overrides applies only when the Config value is non-null and
		// non-empty; otherwise the field default stays.
		getConfiguredGroups = Config.getValue("ldap.import.groups");
		if(getConfiguredGroups != null && !getConfiguredGroups.equals(""))
			searchGroups = getConfiguredGroups;
		
		getConfiguredGrNumAtt = Config.getValue("ldap.gidNumber.attr");
		if(getConfiguredGrNumAtt != null && !getConfiguredGrNumAtt.equals(""))
			groupNumberAttr = getConfiguredGrNumAtt;
		
		getConfiguredUserAtt = Config.getValue("ldap.userName.attr");
		if(getConfiguredUserAtt != null && !getConfiguredUserAtt.equals(""))
			userNameAttr = getConfiguredUserAtt;
		
		// Boolean.parseBoolean yields false for a missing value or for anything other than true in
		// any letter case, so the default mode is the group-number search.
		isNew = Boolean.parseBoolean(Config.getValue("ldap.checkImplementation"));
		
		userGroupMappingAttr = Config.getValue("ldap.user.group.mapping.attr");
		groupUserMappingAttr = Config.getValue("ldap.group.user.mapping.attr");
		
		// Both mapping attributes fall back to groupNumberAttr, which at this point already
		// includes any configured override. A value made only of spaces also counts as blank.
		if(userGroupMappingAttr == null || userGroupMappingAttr.trim().equals(""))
			userGroupMappingAttr = groupNumberAttr;
		
		if(groupUserMappingAttr == null || groupUserMappingAttr.trim().equals(""))
			groupUserMappingAttr = groupNumberAttr;
		}	
	
	public Hashtable<String, String> getLdapEnv () {
	    Hashtable<String, String> ldapEnv = new Hashtable();
		ldapEnv.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
		
		ldapEnv.put(Context.PROVIDER_URL, ldapServer);
		if(ldapServer.startsWith("ldaps://"))
			ldapEnv.put("java.naming.ldap.factory.socket", "pac1.Bean.TLSRequestResolver");
		// A non-empty bind name selects a simple bind with the stored password. An empty one
		// selects authentication type none, with the base DN as principal and no credentials.
		if (!bindDomainName.equals(""))
		{
			ldapEnv.put(Context.SECURITY_AUTHENTICATION, LDAP_AUTHENTICATION_TYPE_SIMPLE);
			ldapEnv.put(Context.SECURITY_PRINCIPAL, bindDomainName);
			ldapEnv.put(Context.SECURITY_CREDENTIALS, this.ldapPass);
		}
		else
		{
			ldapEnv.put(Context.SECURITY_AUTHENTICATION, LDAP_AUTHENTICATION_TYPE_NONE);
			ldapEnv.put(Context.SECURITY_PRINCIPAL, ldapBaseDn);
		}
		return ldapEnv;
	}
	
    /*
     * Search for groups in LDAP against username passed as param
     */
	public ACLStatusDTO getGroupListInLdapForUser(String userNam)
    {
        // On success, the container holds one ACLUserGroupInfo per user entry that has the group
        // attribute, all sharing one ACLUserGroupMap; the container's group and capability lists
        // are left empty.
        ACLLogger.log(ACLLogger.DEBUG, className, "getGroupListInLdapForUser", "Entered to search the user [" + userNam + "] in Ldap");
        NamingEnumeration<SearchResult> result = null;
        NamingEnumeration<SearchResult> gpSearch = null;
        ACLUserGroupMapContainer aclUserGroupMapContainer = new ACLUserGroupMapContainer();
        ACLStatusDTO rtnSt = new ACLStatusDTO();
        try
        {
            ACLUserGroupInfo userGroupInfo = null;
            // creating HashTable Object
            Hashtable ldapEnv = null;
            ArrayList<ACLUserGroupInfo> users = new ArrayList<ACLUserGroupInfo>();
            ArrayList<String> groups = new ArrayList<String>();
            ACLUserGroupMap groupCapUserMap = new ACLUserGroupMap();
            ArrayList<ACLUserGroupInfo> userGroupArrList = new ArrayList<>();
            ArrayList<ACLUserGroupInfo> capabilityInfoList = new ArrayList<>();
            ArrayList<ACLUserGroupInfo> groupInfoList = new ArrayList<>();

            // Returns at once with the configuration error code and no data when LDAP is not
            // marked configured; no connection is opened in that case.
            if (!ACLCommonUtils.IS_LDAP_CONFIGURED)
            {
                rtnSt.setStatusCode(ACLErrorConstant.ERROR_IN_GETTING_LDAP_CONFIGURATION);
                return rtnSt;
            }
            ldapEnv = getLdapEnv();
            // creating Ldap DirContext Object to search the user
            ctx = new InitialDirContext(ldapEnv);
            // Puts back the JVM default SSL context saved in configureSSLRequest, now that the
            // connection is open.
            resetSSLContext();
            // Create the search controls     
            SearchControls ctls = new SearchControls();
            ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
            // The name is trimmed and escaped before use; e.g. user a*b with the default attribute
            // gives the filter (uid=a\2ab).
            String filter = "("+userNameAttr+"=" + escapeLdapFilterValue(userNam.trim()) + ")";
            result = ctx.search(ldapBaseDn, filter, ctls);
            // Becomes true only once a group name is produced. If it stays false, the user list
            // returned is empty even when the user entry was found.
            boolean groupExistOnNvb = false;
            try
            {
                while ((result != null) && (result.hasMore()))
                {
                    ACLLogger.log(ACLLogger.DEBUG, className, "getGroupListInLdapForUser", "results -  "+result);
                    SearchResult rs = result.next();
                    Attributes attrs = rs.getAttributes();

                    // Entries lacking the group attribute are skipped and add nothing to users.
                    Attribute attr = attrs.get(groupNumberAttr);
                    ACLLogger.log(ACLLogger.DEBUG, className, "getGroupListInLdapForUser", "Attribute from group ["+groupNumberAttr+"] is - " + attr);
                    if (attr == null) 
                    {
                    	ACLLogger.log(ACLLogger.DEBUG, className, "getGroupListInLdapForUser", "Attribute is null for -  "+groupNumberAttr);
                    	continue;
                    }
                    userGroupInfo = new ACLUserGroupInfo();
                    userGroupInfo.setName(userNam);
                    userGroupInfo.setType("LDAP");
                    userGroupInfo.setDn(ldapBaseDn);
                    
        			// New mode treats every value of the attribute as a group DN and reads that
        			// entry's CN, with one getAttributes call per value.
        			if(isNew)
        			{
        				ACLLogger.log(ACLLogger.DEBUG, className, "getGroupListInLdapForUser", "New implementation...");
        				ArrayList<String> groupArrList = new ArrayList<String>();
        				for (int i=0; i<attr.size(); i++) 
                    	{	
                    		ACLLogger.log(ACLLogger.DEBUG, className, "getGroupListInLdapForUser", "value of first attribute of memberof -- "+attr.get(i).toString());
                    		Attributes groupAttr = ctx.getAttributes(attr.get(i).toString(), new String[] {"CN"});
            				ACLLogger.log(ACLLogger.DEBUG, className, "getGroupListInLdapForUser", "value of innerattr == " + groupAttr);
            				Attribute cnAttr = groupAttr.get("CN");
            				// Only the first CN value is kept. A group entry with no CN throws
            				// here and ends the whole loop through the catch below.
            				groupArrList.add(cnAttr.get().toString());
                    	}
                    	ACLLogger.log(ACLLogger.DEBUG, className, "getGroupListInLdapForUser", "Group arrayList result - " + groupArrList);
                    	for (String name : groupArrList) 
                    	{
                    		groupExistOnNvb = true;
                    		if (name == null) 
                    		{
                    			ACLLogger.log(ACLLogger.DEBUG, className, "getGroupListInLdapForUser", "Not able to fetch memberOf CN from - " + name);
                            	continue;
                            }
        					// Check record exist in the db
        					ACLGroup gr = ACLQueries.getGroupByGroupName(name);
        					// Groups known to the database carry their stored id, description,
        					// type and name, plus every capability of the group. Unknown ones get
        					// id -1, description NA and type LDAP.
        					if (gr != null) 
        					{
        					    ACLLogger.log(ACLLogger.DEBUG, className, "getGroupListInLdapForUser", "Group exist in the database =" + name);
        						ACLUserGroupInfo gp = new ACLUserGroupInfo();
        						gp.setId(gr.getGroupId());
        						gp.setDescription(gr.getGroupDesc());
        						gp.setType(gr.getGroupType());
        						gp.setName(gr.getGroupName());
        						groupInfoList.add(gp);
        						
        						for (ACLCapability cap : gr.getListCapabilities())
        						{
        							ACLUserGroupInfo groupInfo = new ACLUserGroupInfo();
        														
        							groupInfo.setId(cap.getCapabilityId());
        							groupInfo.setDescription(cap.getCapabilityDesc());
        							groupInfo.setName(cap.getCapabilityName());
        							capabilityInfoList.add(groupInfo);
        						}
        						
        						// For each group handled, the user list is replaced by a fresh
        						// one-element list holding an empty ACLUserGroupInfo, so its
        						// content does not depend on how many groups there were.
        						userGroupArrList = new ArrayList<>();
        						userGroupArrList.add(new ACLUserGroupInfo());
        					} 
        					else 
        					{
        					    ACLLogger.log(ACLLogger.DEBUG, className, "getGroupListInLdapForUser", "Doesn't exist in the databse for groupName - " + name);
        						ACLUserGroupInfo gp = new ACLUserGroupInfo();
        						gp.setId(-1);
        						gp.setDescription("NA");
        						gp.setType("LDAP");
        						gp.setName(name);
        						groupInfoList.add(gp);
        						userGroupArrList = new ArrayList<>();
        						userGroupArrList.add(new ACLUserGroupInfo());
        					}
                    	}
                    	// groupCapUserMap is one object shared by every matched entry, so
                    	// capability and group lists accumulate across all entries of the search.
                    	groupCapUserMap.setCapability(capabilityInfoList);
        				groupCapUserMap.setUser(userGroupArrList);
        				groupCapUserMap.setGroup(groupInfoList);
        				userGroupInfo.setMapping(groupCapUserMap);
        				users.add(userGroupInfo);	
        			} 
        			else 
        			{
        				ACLLogger.log(ACLLogger.DEBUG, className, "getGroupListInLdapForUser", "Existing implementation ..... ");
        				// Default mode takes the group number as the text after the first colon of
        				// the attribute's string form, e.g. gidNumber: 500 gives 500. That number
        				// then drives a second search for groups carrying it.
        				String objclass = attr.toString();
        				if (objclass == null) 
        				{
        					continue;
        				}
        				String[] arr = objclass.split(":");
        				// With defaults and number 500, the filter reads
        				// (&(objectClass=posixGroup)(gidNumber=500)), searched over the whole
        				// subtree under the base DN.
        				gpSearch = ctx.search(ldapBaseDn, "(&(" + searchGroups + ")("+groupNumberAttr+"=" + arr[1].trim() + "))", ctls);
        				while (gpSearch.hasMore()) 
        				{
        					// Set for any matching group entry, even one skipped just below for
        					// lacking cn.
        					groupExistOnNvb = true;

        					Attributes at = gpSearch.next().getAttributes();
        					Attribute groupNam = at.get("cn");
        					Attribute groupDesc = at.get("description");
        					ACLLogger.log(ACLLogger.DEBUG, className, "getGroupListInLdapForUser", "group name for that user is -  "+groupNam);
        					ACLLogger.log(ACLLogger.DEBUG, className, "getGroupListInLdapForUser", "Attribute from group description -  "+groupDesc);
        					String attrVal = null;
        					if (groupNam == null) 
        					{
        						continue;
        					}
        					// Without a description attribute, the string form of all the group's
        					// attributes serves as the description. Otherwise the value after the
        					// first colon is used; split with limit 2 keeps any further colons in
        					// the text.
        					if(groupDesc == null)
        						attrVal = at.toString();
	    					String trimVal = null;
	    					String descTrimVal = null;
	    					if (attrVal != null) 
	    					{
	    						descTrimVal = attrVal;
	    					} 
	    					else 
	    					{	
	    						trimVal = groupDesc.toString();
								String descTrim[] = trimVal.split(":", 2);
								descTrimVal = descTrim[1].trim();
	    					}
	
	    					String groupval = groupNam.toString();
	    					String[] tr = groupval.split(":");
	    					// The name is the text between the first and second colon, so a cn of
	    					// team:ops is kept as team.
	    					String name = tr[1].trim();
	    					ACLGroup gr = ACLQueries.getGroupByGroupName(name);
	    					if (gr != null) 
	    					{
	    						ACLUserGroupInfo gp = new ACLUserGroupInfo();
	    						gp.setId(gr.getGroupId());
	    						gp.setDescription(gr.getGroupDesc());
	    						gp.setType(gr.getGroupType());
	    						gp.setName(gr.getGroupName());
	    						groupInfoList.add(gp);
	    						
	    						for (ACLCapability cap : gr.getListCapabilities())
	    						{
	    							ACLUserGroupInfo groupInfo = new ACLUserGroupInfo();
	    														
	    							groupInfo.setId(cap.getCapabilityId());
	    							groupInfo.setDescription(cap.getCapabilityDesc());
	    							groupInfo.setName(cap.getCapabilityName());
	    							capabilityInfoList.add(groupInfo);
	    						}
	    						
	    						userGroupArrList = new ArrayList<>();
	    						userGroupArrList.add(new ACLUserGroupInfo());
	    					} 
	    					else 
	    					{
	    						ACLUserGroupInfo gp = new ACLUserGroupInfo();
	    						gp.setId(-1);
	    						// Unknown groups here keep the LDAP description worked out above
	    						// rather than NA.
	    						gp.setDescription(descTrimVal);
	    						gp.setType("LDAP");
	    						gp.setName(name);
	    						groupInfoList.add(gp);
	    						userGroupArrList = new ArrayList<>();

	    						userGroupArrList.add(new ACLUserGroupInfo());
	    					}
        				}
					// This runs once per user entry even when the group search found nothing, so
					// the entry is still added to users.
					groupCapUserMap.setCapability(capabilityInfoList);
					groupCapUserMap.setUser(userGroupArrList);
					groupCapUserMap.setGroup(groupInfoList);
					userGroupInfo.setMapping(groupCapUserMap);
					users.add(userGroupInfo);
        			}
                }
            }
            catch (Exception e)
            {
                // Any failure while walking results is logged, and the method still reports
                // success with the users gathered so far. Setting result to null skips closing it
                // in finally.
                ACLLogger.log(ACLLogger.ERROR, className, "getGroupListInLdapForUser", " Exception has been occurred for user = " + userNam + " - " + e);
                result = null;
            }
            ACLLogger.log(ACLLogger.DEBUG, className, "getGroupListInLdapForUser", "flag for user name exist or not -  " + groupExistOnNvb);
            if (groupExistOnNvb)
            	aclUserGroupMapContainer.setUserList(users);
            else
            	aclUserGroupMapContainer.setUserList(new ArrayList<>());
            aclUserGroupMapContainer.setGroupList(new ArrayList<>());
            aclUserGroupMapContainer.setCapabilityList(new ArrayList<>());
            rtnSt.setData(aclUserGroupMapContainer);
            rtnSt.setStatusCode(ACLErrorConstant.REQUEST_PROCESSED_SUCCESSFULLY);
        }
        catch (CommunicationException ce)
        {
            // Connection failures map to the configuration error code and other naming errors to
            // the group error code; neither sets data on the status.
            ACLLogger.log(ACLLogger.ERROR, className, "getGroupListInLdapForUser", "Communication Exception is = ", ce);
            rtnSt.setStatusCode(ACLErrorConstant.ERROR_IN_GETTING_LDAP_CONFIGURATION);
        } 
        catch (NamingException ne)
        {
            ACLLogger.log(ACLLogger.ERROR, className, "getGroupListInLdapForUser", "Naming Exception is = ", ne);
            rtnSt.setStatusCode(ACLErrorConstant.ERROR_IN_GETTING_LDAP_GROUP);
        }
        finally
        {
            // Returning from finally replaces rtnSt and drops any exception in flight. A failed
            // close of the directory context yields an empty status object.
            try
            {
                if (result != null)
                    result.close();
            }
            catch (Exception ex)
            {
                ACLLogger.log(ACLLogger.ERROR, className, "getGroupListInLdapForUser", "Error while closing the search result", ex);
            }
            try
            {
                if (ctx != null)
                    ctx.close();
            }
            catch (Exception ex)
            {
                return new ACLStatusDTO();
            }
        }
        return rtnSt;
    }

    /*
     * Get all groups from LDAP which do not exist in the database yet
     */
	public ACLStatusDTO getAllGroupsInLDap()
	{
		// Lists every directory entry matching the searchGroups filter whose name has no row in
		// the database; groups already stored are left out. On success, the container's user and
		// capability lists are empty.
		ACLLogger.log(ACLLogger.DEBUG, className, "getAllGroupsInLDap", " Start importing Ldap groups......");
		NamingEnumeration<SearchResult> result = null;
		ACLUserGroupMapContainer aclUserGroupMapContainer = new ACLUserGroupMapContainer();
		ACLStatusDTO rtnSt = new ACLStatusDTO();
		Attribute attrName = null;
		try
		{

			// creating HashTable Object
			Hashtable ldapEnv = null;
			// creatnig SearchControls to search
			SearchControls ctls = null;
			ArrayList<ACLUserGroupInfo> groupList = new ArrayList<ACLUserGroupInfo>();
			ACLUserGroupInfo user = null;
			ACLUserGroupMap groupCapUserMap = new ACLUserGroupMap();
			ArrayList<ACLUserGroupInfo> userGpArrayList = new ArrayList<>();

			ACLLogger.log(ACLLogger.DEBUG, className, "getAllGroupsInLDap", "Ldap Configured = " + ACLCommonUtils.IS_LDAP_CONFIGURED);
			if (!ACLCommonUtils.IS_LDAP_CONFIGURED)
			{
			    ACLLogger.log(ACLLogger.DEBUG, className, "getAllGroupsInLDap", "Ldap is not Configured = " + ACLCommonUtils.IS_LDAP_CONFIGURED);
				rtnSt.setStatusCode(ACLErrorConstant.ERROR_IN_GETTING_LDAP_CONFIGURATION);
				return rtnSt;
			}
			ldapEnv = getLdapEnv();
			// creating Ldap DirContext Object to search the user
			ctx = new InitialDirContext(ldapEnv);
			resetSSLContext();
			// Create the search controls
			ctls = new SearchControls();
			ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
			// Searches the whole subtree under the base DN with the bare searchGroups term wrapped
			// in parentheses, e.g. (objectClass=posixGroup).
			result = ctx.search(ldapBaseDn, "(" + searchGroups + ")", ctls);
			ACLLogger.log(ACLLogger.DEBUG, className, "getAllGroupsInLDap", "searchGroups = " + searchGroups);
			ACLLogger.log(ACLLogger.DEBUG, className, "getAllGroupsInLDap", "ldapBaseDn = " + ldapBaseDn);
			ACLLogger.log(ACLLogger.DEBUG, className, "getAllGroupsInLDap", "ctls = " + ctls);
			try
			{
				while ((result != null) && (result.hasMore()))
				{
					SearchResult rs = result.next();
					ACLLogger.log(ACLLogger.DEBUG, className, "getAllGroupsInLDap", " group search result -- "+rs);
                    Attributes attrs = rs.getAttributes();
                    attrName = attrs.get("cn");
                    Attribute groupDesc = attrs.get("description");

        			String attrVal = null;
        			String trimVal = null;
        			String descTrimVal = null;
					// Entries without cn are skipped.
					if(attrName == null)
					{
						ACLLogger.log(ACLLogger.DEBUG, className, "getAllGroupsInLDap", "attrName is null.");
						continue;
					}
					String attrValue = attrName.toString();
					ACLLogger.log(ACLLogger.DEBUG, className, "getAllGroupsInLDap", "groupName from ldap---- = " + attrValue);
                    
                    // With no description, the string form of all attributes is reduced by
                    // getOnlyAsciiChar and replaced by NA if that returns null. It is then cut to
                    // 255 characters when longer than 254; e.g. 300 characters become the first
                    // 255.
                    if(groupDesc == null)
					{
                    	ACLLogger.log(ACLLogger.DEBUG, className, "getAllGroupsInLDap", "putting attributes as description with special char  value= "+attrs.toString());
                    	attrVal = ACLCommonUtils.getOnlyAsciiChar(attrs.toString());
                    	if(attrVal == null)
    	    					attrVal = "NA";
                    
        					if(attrVal.length() > 254)
        						attrVal =  attrVal.substring(0, 255);
                    	ACLLogger.log(ACLLogger.DEBUG, className, "getAllGroupsInLDap", "putting attributes as description without special char value= "+attrVal);
					}
                    
        			if(attrVal != null)
        				descTrimVal = 	attrVal;
        			else
        			{
        				// With a description, the text after its first colon is trimmed, passed
        				// through getOnlyAsciiChar and cut the same way to at most 255 characters.
        				trimVal = groupDesc.toString();
        				String descTrim[] = trimVal.split(":", 2);
        				ACLLogger.log(ACLLogger.DEBUG, className, "getAllGroupsInLDap", " description with special char value when it is not null = "+descTrim[1].trim());
        				descTrimVal =  descTrim[1].trim();
        				descTrimVal = ACLCommonUtils.getOnlyAsciiChar(descTrimVal);
        				ACLLogger.log(ACLLogger.DEBUG, className, "getAllGroupsInLDap", " description without special char value when it is not null = "+descTrimVal);		
        				if(descTrimVal.length() > 254)
        						descTrimVal =  descTrimVal.substring(0, 255);
        			}

					// The group name is taken between the first and second colon of the cn string,
					// as in getGroupListInLdapForUser.
					String[] tr = attrValue.split(":");
					String name = tr[1].trim();
					ACLGroup gr = ACLQueries.getGroupByGroupName(name);
					// Only names missing from the database produce an entry: id -1, type LDAP, the
					// computed description and an empty mapping.
					if (gr != null)
					{
						// Group already exists in database.

					} else
					{
						user = new ACLUserGroupInfo();
						user.setId(-1);
						user.setDescription(descTrimVal);
						user.setType("LDAP");
						user.setName(name);
						userGpArrayList.add(new ACLUserGroupInfo());
						groupCapUserMap.setCapability(new ArrayList<>());
						groupCapUserMap.setUser(new ArrayList<>());
						user.setMapping(new ACLUserGroupMap());
						groupList.add(user);
					}
				}
			} catch (Exception e)
			{
				// A failure mid-iteration keeps the groups collected so far, and the method still
				// reports success.
				ACLLogger.log(ACLLogger.ERROR, className, "getGroupListInLdapForUser", "Exception while iterating group = " + e);
			}
			aclUserGroupMapContainer.setGroupList(groupList);
			aclUserGroupMapContainer.setCapabilityList(new ArrayList<>());
			aclUserGroupMapContainer.setUserList(new ArrayList<>());
			rtnSt.setData(aclUserGroupMapContainer);
			rtnSt.setStatusCode(ACLErrorConstant.REQUEST_PROCESSED_SUCCESSFULLY);
		} 
		catch (CommunicationException ce)
		{
            // attrName is null unless an entry was already read when the failure occurred.
            ACLLogger.log(ACLLogger.ERROR, className, "getGroupListInLdapForUser", "Communication Exception for " + attrName + " is = " + ce);
            rtnSt.setStatusCode(ACLErrorConstant.ERROR_IN_GETTING_LDAP_CONFIGURATION);
            ce.printStackTrace();
        } 
		catch (NamingException ne)
		{
            ACLLogger.log(ACLLogger.ERROR, className, "getGroupListInLdapForUser", "Naming Exception for " + attrName + " is = " + ne);
            ne.printStackTrace();
            rtnSt.setStatusCode(ACLErrorConstant.ERROR_IN_GETTING_LDAP_GROUP);
        }
		finally
		{
			try
			{
				if (result != null)
					result.close();
			} catch (Exception e)
			{
				ACLLogger.log(ACLLogger.ERROR, className, "getAllGroupsInLDap", "Error while closing the search result", e);
			}
			try
			{
				if (ctx != null)
					ctx.close();
			} catch (Exception e)
			{
				return new ACLStatusDTO();
			}
		}
		return rtnSt;
	}

	public ArrayList<String> getUserInfo(String username)
    {
        ArrayList<String> userGroupId = new ArrayList<String>();
        NamingEnumeration<SearchResult> result = null;
        NamingEnumeration<SearchResult> gpSearch = null;

        try
        {

            ACLLogger.log(ACLLogger.DEBUG, className, "getUserInfo", "Method called. for getting user infor while login.");
            Hashtable ldapEnv = null;
            SearchControls ctls = null;

            if (!ACLCommonUtils.IS_LDAP_CONFIGURED)
                return new ArrayList<String>();
            ldapEnv = getLdapEnv();
            ctx = new InitialDirContext(ldapEnv);
            resetSSLContext();
            ctls = new SearchControls();
            ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
            
            String escapedUser = escapeLdapFilterValue(username);
            // Matches either attribute, e.g. (|(cn=bob)(uid=bob)) with defaults. Every matching
            // entry adds its groups, and duplicates across entries are kept.
            result = ctx.search(ldapBaseDn, "(|(cn=" + escapedUser + ")("+userNameAttr+"=" +escapedUser+ ")" + ")", ctls);

            try
            {
                while (result.hasMore())
                {

                    SearchResult rs = result.next();
                    Attributes attrs = rs.getAttributes();
                    Attribute attrName = attrs.get("cn");

                    ACLLogger.log(ACLLogger.DEBUG, className, "getUserInfo", "user which is login - " + attrName);
                    // Entries with no cn attribute are skipped.
                    if (attrName == null || attrName.equals(""))
                    {
                        continue;
                    }

                    Attribute attr = attrs.get(groupNumberAttr);
                    
                    if(attr == null)
                    {
                    	ACLLogger.log(ACLLogger.DEBUG, className, "getUserInfo", "This atttribute - "+groupNumberAttr+" doesn't exist for the user.");
                    	continue;	
                    }
                    
        			// New mode: each value of the group attribute is read as a DN, and its first
        			// CN is added as name@@ NA, with a space before NA.
        			if(isNew)
        			{
        				ACLLogger.log(ACLLogger.DEBUG, className, "getUserInfo", "Entered into new logic...as ldap.checkImplementation="+isNew);
        				for (int i=0; i<attr.size(); i++) 
                    	{	
                    		ACLLogger.log(ACLLogger.DEBUG, className, "getUserInfo", "for user value of first attribute of memberof -- "+attr.get(i).toString());
                    		Attributes groupAttr = ctx.getAttributes(attr.get(i).toString(), new String[] {"CN"});
            				ACLLogger.log(ACLLogger.DEBUG, className, "getUserInfo", " for user login value of innerattr == " + groupAttr);
            				Attribute cnAttr = groupAttr.get("CN");
            				userGroupId.add(cnAttr.get().toString()+"@@"+" NA");
                    	}
                    	ACLLogger.log(ACLLogger.DEBUG, className, "getUserInfo", "Group arrayList result for user login  - " + userGroupId);
                    	
        			} 
        			else 
        			{
        				ACLLogger.log(ACLLogger.DEBUG, className, "getUserInfo", "Entered into old logic...as ldap.checkImplementation="+isNew);
        				// Default mode: the number after the first colon of the attribute's string
        				// form drives a second search, as in getGroupListInLdapForUser, and each
        				// hit adds name@@description.
        				String groupName = attr.toString();
        				String[] arr = groupName.split(":");
        				
        				gpSearch = ctx.search(ldapBaseDn, "(&(" + searchGroups + ")("+groupNumberAttr+"=" + arr[1].trim() + "))", ctls);
        				ACLLogger.log(ACLLogger.DEBUG, className, "getUserInfo", "search Group is = (&(" + searchGroups.trim() + ")("+groupNumberAttr+"=" + arr[1].trim() + "))");
        				while (gpSearch.hasMore())
        				{
        					SearchResult srs = gpSearch.next();
        					Attributes at = srs.getAttributes();
        					Attribute groupNameAttr = at.get("cn");
        					Attribute groupDesc = at.get("description");
        					String attrVal = null;
        					// The description falls back to the string form of all the group's
        					// attributes when the group has none.
        					if(groupDesc == null)
        						attrVal = at.toString();
        					
        					String trimVal = null;
        					String descTrimVal = null;
        					
        						if(attrVal != null)
        							descTrimVal = 	attrVal;
        						else
        						{
        							trimVal = groupDesc.toString();
            						String descTrim[] = trimVal.split(":", 2);
            						descTrimVal =  descTrim[1].trim();
        						}

        					// A group without cn throws here. The inner catch then ends the loop,
        					// and the groups gathered so far are returned.
        					String groupNameString = groupNameAttr.toString();
        					String[] gpname = groupNameString.split(":");
        					String gpNameVal = gpname[1].trim();
        					ACLLogger.log(ACLLogger.DEBUG, className, "getUserInfo", "group Name = " + gpNameVal + "  , groupDesc = " + descTrimVal);
        					userGroupId.add(gpNameVal+"@@"+descTrimVal);
        				}
        			}
                        
                }

            } 
            catch (Exception e)
            {
                ACLLogger.log(ACLLogger.ERROR, className, "getUserInfo", " Exception is = ", e);
            }
        } 
        catch (CommunicationException ce)
        {
            // Only reached for connection failures outside the result loop, when the list is still
            // empty.
            ACLLogger.log(ACLLogger.ERROR, className, "getUserInfo", "Communication Exception is = ", ce);

            return userGroupId;
        }
        catch (NamingException ne)
        {
            ACLLogger.log(ACLLogger.ERROR, className, "getUserInfo", "Naming Exception is = ", ne);
            return new ArrayList<String>();
        }
        catch (Exception e)
        {
            ACLLogger.log(ACLLogger.ERROR, className, "getUserInfo", "Error while login  - ", e);

            return new ArrayList<String>();
        }
        finally
        {
            try
            {
                if (result != null)
                    result.close();
            }
            catch (Exception e)
            {
                ACLLogger.log(ACLLogger.ERROR, className, "getUserInfo", "Error while closing the search result", e);
            }
            try
            {
                if (ctx != null)
                    ctx.close();
            }
            catch (Exception e)
            {
                return new ArrayList<String>();
            }
        }

        return userGroupId;
    }
	
	/**
	 * Checks a password by running the external nsu_authenticate_user command. Returns true only
	 * when it exits with status 0, and false for any other status or any exception.
	 */
	public boolean getUserPassword(String user, String passwd)
	{
		try
		{	
			String cmd   = "nsu_authenticate_user";
			// Each value is wrapped in single quotes after escapeSingleQuoted; e.g. user o'neil
			// becomes 'o'\''neil'.
			String param = " -u '" + escapeSingleQuoted(user) + "'" + " -p  '" + escapeSingleQuoted(passwd) + "'";
			CmdExec cmdExec = new CmdExec();
			
			cmdExec.getResultByCommand(cmd,param, 0, "admin", "root");
			
			ACLLogger.log(ACLLogger.DEBUG, className, "getUserPassword", "Exit Status, while authenticate LDAP User is = " + cmdExec.getExitValue());
			
			if(cmdExec.getExitValue() == 0)
				return true;
			else
				return false;
				
		}
		catch(Exception e)
		{
			ACLLogger.log(ACLLogger.ERROR, className, "getUserPassword", "Error while authenticating ldap user  - ", e);
			return false;	
		}	
	}
	
	// Escapes special characters of a value used inside an LDAP search filter.
	private static String escapeLdapFilterValue(String value)
	{
		// Null passes through as null.
		if (value == null)
			return null;
		StringBuilder sb = new StringBuilder();
		for (char c : value.toCharArray())
		{
			// Each of the five filter metacharacters becomes a backslash followed by its two-digit
			// hex code, e.g. a*(b) turns into a\2a\28b\29. Other characters are copied unchanged.
			switch (c)
			{
				case '\\':
					sb.append("\\5c");
					break;
				case '*':
					sb.append("\\2a");
					break;
				case '(':
					sb.append("\\28");
					break;
				case ')':
					sb.append("\\29");
					break;
				case '\0':
					sb.append("\\00");
					break;
				default:
					sb.append(c);
			}
		}
		return sb.toString();
	}
	
	// Escapes single quotes of a value placed inside single quotes of a shell argument.
	private static String escapeSingleQuoted(String value)
	{
		if (value == null)
			return null;
		// Each quote closes the quoted run, adds a backslash-escaped quote and reopens the run, so
		// the shell rebuilds the original text.
		return value.replace("'", "'\\''");
	}
	
	public void resetSSLContext()
	{
		// Sets the JVM-wide default back to the context saved by configureSSLRequest. Callers run
		// this right after opening a DirContext.
		SSLContext.setDefault(defaultCTX);
	}
	
	public void configureSSLRequest()
	{
		try
		{
			// tmf.init with a null KeyStore loads the JVM's default trust material for the
			// installed context.
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init((java.security.KeyStore) null);
			TrustManager[] trustManagers = tmf.getTrustManagers();

			// Install the trust manager
			try
			{
				SSLContext sc = SSLContext.getInstance("SSL");
				sc.init(null, trustManagers, new java.security.SecureRandom());
				// The current default is saved before the replacement is installed. If getInstance
				// or init fails first, neither step runs and defaultCTX stays null.
				defaultCTX = SSLContext.getDefault();
				// Changes the default SSL context for the whole JVM, not just for this class.
				SSLContext.setDefault(sc);
			}
			catch(Exception e)
			{
				ACLLogger.log(ACLLogger.ERROR, className, "handleSSL", "Error SSL connection  - ", e);
			}	
		}
		catch(Exception e)
		{
			ACLLogger.log(ACLLogger.ERROR, className, "handleSSL", "Error while handling ssl issue  - ", e);
		}
	}
}
