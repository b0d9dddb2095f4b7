/*
 * Holds a card payment request: the amount, the pay channel id, the card number and password, and
 * extra text. These are carried to and from JSON under the short keys a to e.
 */
package com.miridor.fygamesdk.model;

import java.io.Serializable;

import org.json.JSONObject;

public class CardPayInfo extends JsonModel implements Serializable{

	private double money;
	private int payId;
	private String cardNumber;
	private String cardPsw;
	private String extraInfo;
	
	@Override
	public String getType() {
		return DataType.PAY_MANAGER;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public void setPayId(int payId) {
		this.payId = payId;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}
	
	@Override
	public void parseJson(JSONObject jsonObject) {
		if(jsonObject != null){
			try{
				// Missing keys leave 0 or null. A value of the wrong type throws inside getInt or
				// getDouble, is caught, and leaves the fields after it as they were.
				money = optDouble(jsonObject, "a");
				payId = optInt(jsonObject, "b");
				cardNumber = optString(jsonObject, "c");
				cardPsw = optString(jsonObject, "d");
				extraInfo = optString(jsonObject, "e");
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	public JSONObject toJson(){
		JSONObject jsonObject=null;
		try {
			jsonObject=new JSONObject();
			// putDouble leaves a money value of 0 out of the JSON, and putString leaves out null
			// or empty strings, so parsing the output back gives 0 and null for them.
			this.putDouble(jsonObject, "a", money);
			this.putInt(jsonObject, "b", payId);
			this.putString(jsonObject, "c", cardNumber);
			this.putString(jsonObject, "d", cardPsw);
			this.putString(jsonObject, "e", extraInfo);
		} catch (Exception e) {
			e.printStackTrace();
			jsonObject = null;
		}
		return jsonObject;
	}
	
	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}
	
	public double getMoney() {
		return money;
	}
	
	public void setCardPsw(String cardPsw) {
		this.cardPsw = cardPsw;
	}
	
	public String getExtraInfo() {
		return extraInfo;
	}
	
	public int getPayId() {
		return payId;
	}
	@Override
	public String toString() {
		return "PayManager [money=" + money + ", payId=" + payId + ", cardNumber=" + cardNumber + ", cardPsw=" + cardPsw + "]";
	}
	
}
