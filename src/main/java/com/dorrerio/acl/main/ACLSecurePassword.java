package com.dorrerio.acl.main;

import com.dorrerio.acl.logger.ACLLogger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class ACLSecurePassword 
{

	   String password = null;

	   private static final char[] hexArray = "0123456789ABCDEF".toCharArray();

	   //class name
	   static private final String className = "ACLSecurePassword";
	   private static final String seperator = "$";
	   
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	String cryptographicHashAlgo = "SHA-256"; //Default value

	public ACLSecurePassword(String password, String cryptographicHashAlgorithm)
	{
		this.password = password;
		cryptographicHashAlgo = cryptographicHashAlgorithm;
	}
		
	//Prefixes the hashed password with the cryptographicHashAlgoValue (e.g. $1, $2, $2a, $5, $6)
	//and the salt, separated by $, before it is stored in DB.
	public String getHashedPassword(byte[] salt)
	{
		String secureStringForDB = null;
		
		try
		{
			ACLLogger.log(ACLLogger.DEBUG, className, "getHashedPassword", "going to save User password with encrypted form.");
			
			if(salt == null)
			{
				ACLLogger.log(ACLLogger.DEBUG, className, "getHashedPassword", 
						"going to generate salt for new passWord.");
				salt = getSalt();
			}
			
			String cryptographicHashAlgoValueForDB = getCryptographicHashAlgoValueForDB(cryptographicHashAlgo);
			// Hashed with the algorithm that the stored value names, so one without a value of its
			// own (e.g. SHA-384) is hashed as SHA-512; none with a digest here (Blowfish) stores nothing.
			String originalHashedPassword = get_SHA_Based_SecurePassword(password, salt, getHashingTechniqueValue(cryptographicHashAlgoValueForDB.substring(1)));
			if (originalHashedPassword == null)
				return null;
			String saltInHashcode = bytesToHex(salt);
			
			/*e.g. SHA-256 encrypted password
			 * $<cryptographic hash algo value>$<salt>$<hashedPassword>*/
			secureStringForDB = cryptographicHashAlgoValueForDB + seperator +  saltInHashcode + seperator + originalHashedPassword;
		}
		catch(Exception e)
		{
			return null;
		}
		return secureStringForDB;
	}
	
	//Original Hashed password
	public String originalHashedPassword(byte[] salt) throws NoSuchAlgorithmException
	{
		if(salt == null) {
			ACLLogger.log(ACLLogger.DEBUG, className, "getHashedPassword", 
					"going to generate salt for new passWord.");
			salt = getSalt();
		}
		
		String securePassword = get_SHA_Based_SecurePassword(password, salt, cryptographicHashAlgo);
		return securePassword;
	}

	private String get_SHA_Based_SecurePassword(String passwordToHash, byte[] salt, String algo) 
	{
		String generatedPassword = null;
		try
		{
			ACLLogger.log(ACLLogger.DEBUG, className, "get_SHA_Based_SecurePassword", 
					"going to save encryptedPassword password");
			MessageDigest md = MessageDigest.getInstance(algo);//e.g. SHA-256, SHA-384, SHA-512
			md.update(salt);
			byte[] bytes = md.digest(passwordToHash.getBytes());
			StringBuilder sb = new StringBuilder();
			for(int i=0; i< bytes.length ;i++)
			{
				sb.append(Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1));
			}
			generatedPassword = sb.toString();
		}
		catch (NoSuchAlgorithmException e)
		{
			ACLLogger.log(ACLLogger.ERROR, className, "get_SHA_Based_SecurePassword", 
					"Error while encrypting passWord ");
			e.printStackTrace();
		}
		return generatedPassword;
	}


	private String get_SHA_256_SecurePassword(String passwordToHash, byte[] salt)
	{
		return  get_SHA_Based_SecurePassword(passwordToHash, salt, "SHA-256");
	}

	private String get_SHA_384_SecurePassword(String passwordToHash, byte[] salt)
	{
		return  get_SHA_Based_SecurePassword(passwordToHash, salt, "SHA-384");
	}

	private String get_SHA_512_SecurePassword(String passwordToHash, byte[] salt)
	{
		return  get_SHA_Based_SecurePassword(passwordToHash, salt, "SHA-512");
	}



	//Generate salt
	private byte[] getSalt() throws NoSuchAlgorithmException
	{
		ACLLogger.log(ACLLogger.DEBUG, className, "getSalt", 
				"going to generate salt for new passWord.");
		
		SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
		byte[] salt = new byte[16];
		sr.nextBytes(salt);
		return salt;
	}

	public static void main(String[] args) throws NoSuchAlgorithmException
	{
	}

	//converts hex string to bytes
	public static byte[] hexStringToByteArray(String s) {
		int len = s.length();
		byte[] data = new byte[len/2];
		for(int i=0; i< len; i+=2)
		{
			data[i/2] = (byte)((Character.digit(s.charAt(i), 16) <<4)
					+ Character.digit(s.charAt(i+1), 16));

		}
		return data;
	}

	public static String bytesToHex(byte[] bytes)
	{
		char[] hexChars = new char[bytes.length * 2];
		for(int j=0; j< bytes.length ; j++)
		{
			int v = bytes[j] & 0xFF;
			hexChars[j*2] = hexArray[v >>>4];
			hexChars[j *2 + 1] = hexArray[v & 0x0F];
		}
		return new String(hexChars);
	}

	//Get current cryptographicHashAlgo value which will be added before encrypted password 
	//and separated by dollar sign($)
	//For eg $1 is for MD5, $2 is for Blowfish, $2a is for eksblowfish,
	//$5 is for SHA-256 and $6 is for SHA-512
	public String getCryptographicHashAlgoValueForDB(String cryptographicHashAlgo) 
	{
		String cryptographicHashAlgoValueForDB = "";
		
		switch(cryptographicHashAlgo)
		{	
			case "MD5": 
						cryptographicHashAlgoValueForDB =  "$1";
							break;
			case "Blowfish":
							cryptographicHashAlgoValueForDB = "$2";
							break;
			case "eksblowfish":
							 cryptographicHashAlgoValueForDB = "$2a";
							 break;
			case "SHA-256":
						cryptographicHashAlgoValueForDB = "$5";
						break;
						
			case "SHA-512": 
						    cryptographicHashAlgoValueForDB = "$6";
							break;
							
			//Default 
			default: 
						cryptographicHashAlgoValueForDB = "$6";
						break;
		}

		return cryptographicHashAlgoValueForDB;
	}
	
	//Returns the hashing algorithm name for a stored algorithm value
	//For e.g. 1 is for MD5, 5 is for SHA-256 
	public static String getHashingTechniqueValue(String cryptographicHashAlgoType)
	{
		String hashingTechniqueType = "";
		
		switch(cryptographicHashAlgoType)
		{	
			case "1": 			hashingTechniqueType = "MD5";
								break;
			
			case "2": 			hashingTechniqueType =  "Blowfish";
								break;
			
			case "2a":			hashingTechniqueType =  "eksblowfish";
								break;	
								
			case "5": 			hashingTechniqueType = "SHA-256";
								break;
								
			case "6":		   hashingTechniqueType = "SHA-512";
								break;
			
			//Default 
			default: 			hashingTechniqueType = "SHA-512";
								break;
		}
		
		return hashingTechniqueType;
	}
}
