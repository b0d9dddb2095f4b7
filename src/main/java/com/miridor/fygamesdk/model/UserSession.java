/*
 * Models a logged-in account as returned by the server, with parseJson and toJson mapping fourteen
 * fields to keys a to n. SessionStore persists only fyId and password from it, and uses getNewPsw
 * to choose between updating and replacing the stored row. On output, null or empty strings are
 * dropped, while every int is written, including 0.
 */
package com.miridor.fygamesdk.model;

import java.io.Serializable;

import org.json.JSONObject;

public class UserSession extends JsonModel  implements Serializable{

	private int userId;
	private String fyId;
	private String password;
	private String sid;
	private int regState;
	private int loginTime;
	private String bindMobile;
	private int sex;
	private int secret;
	private int logId;
	private String random;
	private int logoutTime;

	public void setRegState(int regState) {
		this.regState = regState;
	}

	public void setFyId(String fyId) {
		this.fyId = fyId;
	}

	@Override
	public String getType() {
		return DataType.SESSION;
	}

	@Override
	public void parseJson(JSONObject jsonObject) {
		if (jsonObject != null) {
			try {
				bindMobile = optString(jsonObject, "h");
				fyId = optString(jsonObject, "b");
				// A non-numeric value makes getInt throw. The exception is caught below, and the
				// fields assigned after it keep their earlier values.
				logId = optInt(jsonObject, "l");
				loginTime = optInt(jsonObject, "d");
				logoutTime = optInt(jsonObject, "e");
				// newPsw and extraFlag are declared further down the class; Java lets methods use
				// fields declared after them.
				newPsw = optString(jsonObject, "f");
				password = optString(jsonObject, "c");
				regState = optInt(jsonObject, "j");
				secret = optInt(jsonObject, "i");
				sex = optInt(jsonObject, "g");
				sid = optString(jsonObject, "k");
				userId = optInt(jsonObject, "a");
				random = optString(jsonObject, "m");
				extraFlag = optInt(jsonObject, "n");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public JSONObject toJson(){
		JSONObject jsonObject=null;
		try {
		    jsonObject = new JSONObject();
		    this.putString(jsonObject, "h", bindMobile);
		    this.putString(jsonObject, "b", fyId);
		    this.putInt(jsonObject, "l", logId);
		    this.putInt(jsonObject, "d", loginTime);
		    this.putInt(jsonObject, "e", logoutTime);
		    // A non-null newPsw is written under f, next to the current password under c.
		    this.putString(jsonObject, "f", newPsw);
		    this.putString(jsonObject, "c", password);
		    this.putInt(jsonObject, "j", regState);
		    this.putInt(jsonObject, "i", secret);
		    this.putInt(jsonObject, "g", sex);
		    this.putString(jsonObject, "k", sid);
		    this.putInt(jsonObject, "a", userId);
		    this.putString(jsonObject, "m", random);
		    this.putInt(jsonObject, "n", extraFlag);
		} catch (Exception e) {
		    e.printStackTrace();
		    jsonObject = null;
		}
		return jsonObject;
	}

	public void setExtraFlag(int extraFlag) {
		this.extraFlag = extraFlag;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getUserId() {
		return userId;
	}

	/**
	 * When this is non-null, SessionStore.saveSession deletes the stored row for the account
	 * before writing it again.
	 */
	private String newPsw;



	public void setNewPsw(String newPsw) {
		this.newPsw = newPsw;
	}

	public String getFyId() {
		return fyId;
	}

	public String getPassword() {
		return password;
	}

	public int getLoginTime() {
		return loginTime;
	}

	public String getNewPsw() {
		return newPsw;
	}
	
	public String getSid() {
		return sid;
	}
	
	public String getRandom() {
		return random;
	}
	
	/**
	 * Sent and received under key n; it reads as 0 when the key is missing.
	 */
	private int extraFlag;
	
	public int getExtraFlag() {
		return extraFlag;
	}

	@Override
	public String toString() {
		return "Session [userId=" + userId + ", fyId=" + fyId + ", password=" + password + ", loginTime=" + loginTime + ", logoutTime=" + logoutTime + ", newPsw=" + newPsw + ", sex=" + sex  + ", bindMobile=" + bindMobile  + ", secret=" + secret +  ", regState=" + regState + ", sid=" + sid  + ", logId=" + logId +  ", random=" + random +  "]";
	}
	
}
