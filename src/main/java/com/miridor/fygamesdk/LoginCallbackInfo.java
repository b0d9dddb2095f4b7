/*
 * Result object posted to the login caller's handler as the message object.
 */
package com.miridor.fygamesdk;

public class LoginCallbackInfo {
	/**
	 * resultCode holds one of these; the login screen sends 0 with session data, or -2 with only a
	 * description when the user closes it.
	 */
	public static final int STATUS_SUCCESS = 0;
	
	public static final int STATUS_FAILURE = -1;
	
	public static final int STATUS_CLOSE_VIEW = -2;
	
	
	public int resultCode;
	public String desc;
	public String fyid;
	public int userId;
	public int loginTime;
	public String random;
	public String sid;

	@Override
	public String toString() {
		return "LoginCallbackInfo [resultCode=" + resultCode + ", desc=" + desc
				+ ", fyid=" + fyid + ", userId=" + userId + ", loginTime="
				+ loginTime + ", random=" + random + ", sid=" + sid + "]";
	}
	
	
}
