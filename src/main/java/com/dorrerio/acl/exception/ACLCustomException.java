package com.dorrerio.acl.exception;

/**
 * Thrown by the DAO and Hibernate helpers with the message of the failure they caught.
 */
public class ACLCustomException extends Exception {

	private static final long serialVersionUID = 1L;

	public ACLCustomException(String message) {
		super(message);
	}

}
