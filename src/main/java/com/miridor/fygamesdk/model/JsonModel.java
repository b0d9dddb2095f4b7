/*
 * Base for the SDK's JSON models: subclasses read fields in parseJson and tag themselves with
 * getType. The helpers below make absent keys read as 0 or null, and they leave empty values out
 * when writing.
 */
package com.miridor.fygamesdk.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonModel {

	public abstract void parseJson(JSONObject jsonObject);

	public abstract String getType();
	
	protected void putString(JSONObject root, String name, String value) throws JSONException {
		if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
			root.put(name, value);
		}
	}

	protected void putInt(JSONObject root, String name, int value) throws JSONException {
		if (!TextUtils.isEmpty(name)) {
			root.put(name, value);
		}
	}
	
	protected void putLong(JSONObject root,String name,long value) throws JSONException{
		if(!TextUtils.isEmpty(name)){
			root.put(name, value);
		}
	}
	
	protected void putDouble(JSONObject root,String name,double value) throws JSONException{
		// 0 is skipped, so a zero amount never appears in the output; optDouble turns the missing
		// key back into 0.
		if(!TextUtils.isEmpty(name) && 0 != value){
			root.put(name, value);
		}
	}

	protected int optInt(JSONObject root, String name) throws JSONException {
		int result = 0;
		if (!TextUtils.isEmpty(name) && root.has(name)) {
			// getInt coerces numeric strings but throws JSONException for a value it cannot
			// convert, so callers wrap these reads in try blocks.
			result = root.getInt(name);
		}
		return result;
	}
	
	protected double optDouble(JSONObject root, String name) throws JSONException {
		double result = 0;
		if (!TextUtils.isEmpty(name) && root.has(name)) {
			result = root.getDouble(name);
		}
		return result;
	}

	protected String optString(JSONObject root, String name) throws JSONException {
		String result = null;
		if (!TextUtils.isEmpty(name) && root.has(name)) {
			result = root.getString(name);
		}
		return result;
	}
}
