/*
 * Carries LDAP connection settings as six strings, each defaulting to the empty string rather than
 * null, and prints them through toString with the password masked.
 */
package com.dorrerio.acl.dto;

public class LDAPSettingDTO {
	
	private String ldapServer = "";
	/**
	 * The port is kept as text, so no range or numeric check happens here; whoever uses it must
	 * parse it.
	 */
	private String ldapServerPort = "";
	private String ldapBaseDN = "";
	private String ldapSecurityProtocl = "";
	private String ldapPassword = "";
	private String ldapSecurityAuth = "";
	
	public String getLdapServer() {
		return ldapServer;
	}
	public void setLdapServer(String ldapServer) {
		this.ldapServer = ldapServer;
	}
	public String getLdapServerPort() {
		return ldapServerPort;
	}
	public void setLdapServerPort(String ldapServerPort) {
		this.ldapServerPort = ldapServerPort;
	}
	public String getLdapBaseDN() {
		return ldapBaseDN;
	}
	public void setLdapBaseDN(String ldapBaseDN) {
		this.ldapBaseDN = ldapBaseDN;
	}
	public String getLdapSecurityProtocl() {
		return ldapSecurityProtocl;
	}
	public void setLdapSecurityProtocl(String ldapSecurityProtocl) {
		this.ldapSecurityProtocl = ldapSecurityProtocl;
	}
	public String getLdapPassword() {
		return ldapPassword;
	}
	/**
	 * Setters do not check for null, so passing null replaces the empty-string default with null.
	 */
	public void setLdapPassword(String ldapPassword) {
		this.ldapPassword = ldapPassword;
	}
	public String getLdapSecurityAuth() {
		return ldapSecurityAuth;
	}
	public void setLdapSecurityAuth(String ldapSecurityAuth) {
		this.ldapSecurityAuth = ldapSecurityAuth;
	}
	/**
	 * Prints a fixed *** in place of the password whatever its value, so text built from toString
	 * does not carry it; the other five fields appear verbatim.
	 */
	@Override
	public String toString() {
		return "LDAPSettingDTO [ldapServer=" + ldapServer + ", ldapServerPort=" + ldapServerPort + ", ldapBaseDN="
				+ ldapBaseDN + ", ldapSecurityProtocl=" + ldapSecurityProtocl + ", ldapPassword=***"
				+ ", ldapSecurityAuth=" + ldapSecurityAuth + "]";
	}
	

}
