/*
 * Carries the outcome of a payment, parsed from or written to JSON keys a to f. Setters for the
 * id, order id, status and description let a result also be built locally. payType and extraInfo
 * are filled only by parseJson.
 */
package com.miridor.fygamesdk.model;

import java.io.Serializable;

import org.json.JSONObject;

public class PayResult extends JsonModel implements Serializable {

	private int payId;
	private int payType;
	private String orderId;
	private int orderStatus;
	private String orderDescr;
	private String extraInfo;
	
	@Override
	public String getType() {
		return DataType.PAY_RESULT;
	}

	public void setPayId(int payId){
		this.payId = payId;
	}
	
	public void setOrderId(String orderId){
		this.orderId = orderId;
	}
	
	@Override
	public void parseJson(JSONObject jsonObject) {
		if (jsonObject != null) {
			try {
				payId= optInt(jsonObject, "a");
				payType=optInt(jsonObject, "b");
				orderId=optString(jsonObject, "c");
				orderStatus=optInt(jsonObject, "d");
				orderDescr=optString(jsonObject, "e");
				// A getInt failure stops parsing at that field, and the fields after it keep their
				// earlier values.
				extraInfo=optString(jsonObject, "f");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public JSONObject toJson(){
		JSONObject jsonObject=null;
		try {
			jsonObject=new JSONObject();
			// The three int fields are always written, so a status of 0 is sent explicitly. A null
			// or empty order id, description or extra text is omitted.
			this.putInt(jsonObject, "a", payId);
			this.putInt(jsonObject, "b", payType);
			this.putString(jsonObject, "c", orderId);
			this.putInt(jsonObject, "d", orderStatus);
			this.putString(jsonObject, "e", orderDescr);
			this.putString(jsonObject, "f", extraInfo);
		} catch (Exception e) {
			e.printStackTrace();
			jsonObject = null;
		}
		return jsonObject;
	}
	
	public void setOrderDescr(String orderDescr) {
		this.orderDescr = orderDescr;
	}
	
	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getOrderId() {
		return orderId;
	}
	
	public String getOrderDescr() {
		return orderDescr;
	}
	
	@Override
	public String toString() {
		return "PayResult [payId=" + payId + ", payType=" + payType + ", orderId=" + orderId + ", orderStatus=" + orderStatus + ", orderDescr=" + orderDescr + "]";
	}
}
