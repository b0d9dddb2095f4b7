/*
 * Holds a payment server reply as an order id from key a and a result string from key b. Both are
 * null when their key is missing, and the class is only parsed.
 */
package com.miridor.fygamesdk.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 支付服务器返回的支付结果，是一个json格式
 */
public class PayServerResult extends JsonModel implements Serializable {
	
	private String orderId;
	private String resultStr;
	
	@Override
	public String getType() {
		return DataType.PAY_SERVER_RESULT;
	}

	@Override
	public void parseJson(JSONObject jsonObject) {
		if (jsonObject != null) {
			try {
				orderId = optString(jsonObject, "a");
				resultStr = optString(jsonObject, "b");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public String getOrderId() {
		return orderId;
	}

	public String getResultStr() {
		return resultStr;
	}
	
	@Override
	public String toString() {
		return "PayServerResult [orderId=" + orderId + ", resultStr=" + resultStr + "]";
	}
}
