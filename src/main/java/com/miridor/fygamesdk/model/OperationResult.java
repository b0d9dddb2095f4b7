/*
 * Carries a server reply as a numeric code from key a and a description from key b. It is only
 * parsed, never serialized, and a missing code reads as 0.
 */
package com.miridor.fygamesdk.model;

import java.io.Serializable;

import org.json.JSONObject;

public class OperationResult extends JsonModel implements Serializable {

	private int resultCode;
	private String resultDescr;

	@Override
	public String getType() {
		return DataType.RESULT;
	}

	@Override
	public void parseJson(JSONObject jsonObject) {
		if (jsonObject != null) {
			try {
				resultCode = optInt(jsonObject, "a");
				resultDescr = optString(jsonObject, "b");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public int getResultCode() {
		return resultCode;
	}

	public String getResultDescr() {
		return resultDescr;
	}

	@Override
	public String toString() {
		return "Result [resultCode=" + resultCode + ", resultDescr=" + resultDescr + "]";
	}
}
