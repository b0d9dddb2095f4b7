/*
 * Turns a JSON reply string into JsonModel instances by reflection. The target class is created
 * with its no-argument constructor, its getType() names a key in the top-level object, and
 * parseJson fills the instance from the value under that key. parseObject expects an object there
 * and parseArray an array of objects. Both return null on null input, on a missing key, or on any
 * JSON or instantiation error, which is only printed.
 */
package com.miridor.fygamesdk.util;

import java.lang.reflect.Array;

import com.miridor.fygamesdk.model.JsonModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json格式数据解析器
 * 
 */
public class JsonModelParser {

	/**
	 * 解析JSON对象
	 * @param className	对象输出类类型
	 * @param json		待解析JSON字符串
	 * @return
	 */
	public static JsonModel parseObject(Class className, String json){
		if(json == null){
			return null;
		}
		try {
			JSONObject jobject = new JSONObject(json);
			JsonModel model = (JsonModel) className.newInstance();
			// isNull is true both for a missing key and for an explicit JSON null, so either case
			// falls through to return null.
			if (!jobject.isNull(model.getType())) {
				model.parseJson(jobject.getJSONObject( model.getType()));
				return model;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 解析JSON数组
	 * @param className	对象输出类类型
	 * @param json		待解析JSON字符串
	 * @return
	 */
	public static JsonModel[] parseArray(Class className, String json){
		if(json == null){
			return null;
		}
		try {
			JSONObject jobject = new JSONObject(json);
			// This first instance only supplies the key; each array element gets its own fresh
			// instance below.
			JsonModel temp = (JsonModel) className.newInstance();
			if (!jobject.isNull(temp.getType())) {
				JSONArray jarray = jobject.getJSONArray( temp.getType());
				if(jarray != null){
					// Array.newInstance builds an array of the concrete class, so callers can cast
					// the result to, for example, PayChannel[]. A plain new JsonModel[] would fail
					// that cast.
					JsonModel[] models = (JsonModel[])Array.newInstance(className, jarray.length());
					for(int i = 0; i < jarray.length(); i++){
						JsonModel model = (JsonModel) className.newInstance();
						model.parseJson(jarray.getJSONObject(i));
						models[i] = model;
					}
					return models;
				}
								
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
		return null;
	}
}
