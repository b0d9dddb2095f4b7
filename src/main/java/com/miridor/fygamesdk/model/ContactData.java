/*
 * Reads a phone number and a QQ contact from JSON keys a and b. There is no toJson, and either
 * field is null when its key is absent.
 */
package com.miridor.fygamesdk.model;

import java.io.Serializable;

import org.json.JSONObject;

public class ContactData extends JsonModel implements Serializable {

	private String gamePhone;
	private String gameQQ;

	@Override
	public String getType() {
		return DataType.BASE_DATA;
	}

	@Override
	public void parseJson(JSONObject jsonObject) {
		if (jsonObject != null) {
			try {
				gamePhone = optString(jsonObject, "a");
				gameQQ = optString(jsonObject, "b");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public String getQq() {
		return gameQQ;
	}

	public String getPhone() {
		return gamePhone;
	}

	@Override
	public String toString() {
		return "BaseData [gamePhone=" + gamePhone + ", gameQQ=" + gameQQ + "]";
	}
}
