/*
 * Describes one payment channel as read from JSON keys a to f: the id and type as ints, and the
 * name, description, money set and extra text as strings. Once parsed it cannot be changed, since
 * there are no setters and no toJson.
 */
package com.miridor.fygamesdk.model;

import java.io.Serializable;

import org.json.JSONObject;

public class PayChannel extends JsonModel implements Serializable {

	private int payId;
	private int payType;
	private String payName;
	private String descr;
	private String moneySet;
	private String extraInfo;

	@Override
	public String getType() {
		return DataType.PAY_CHANNEL;
	}

	@Override
	public void parseJson(JSONObject jsonObject) {
		if (jsonObject != null) {
			try {
				payId = optInt(jsonObject, "a");
				payType = optInt(jsonObject, "b");
				payName = optString(jsonObject, "c");
				descr = optString(jsonObject, "d");
				// moneySet is kept as the raw string received; nothing here splits or converts it.
				moneySet = optString(jsonObject, "e");
				extraInfo = optString(jsonObject, "f");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public int getPayId() {
		return payId;
	}

	public int getPayType() {
		return payType;
	}

	public String getPayName() {
		return payName;
	}

	public String getDescr() {
		return descr;
	}

	public String getMoneySet() {
		return moneySet;
	}
	
	public String getExtraInfo() {
		return extraInfo;
	}

	@Override
	public String toString() {
		return "PayChannel [payId=" + payId + ", payType=" + payType + ", payName=" + payName + ", descr=" + descr + ", moneySet=" + moneySet + "]";
	}
}
