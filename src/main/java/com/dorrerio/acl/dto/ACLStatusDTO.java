package com.dorrerio.acl.dto;

/**
 * The answer of a handler: statusCode 0 means processed (see ACLErrorCodes), errorMsg explains a
 * refusal, and data holds the result.
 */
public class ACLStatusDTO {

	private int statusCode;
	private String errorMsg;
	private Object data;

	public int getStatusCode() {
		return statusCode;
	}
	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	public Object getData() {
		return data;
	}
	public void setData(Object data) {
		this.data = data;
	}

}
