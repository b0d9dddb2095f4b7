/*
 * Payment result posted to the game's handler; statusCode is 0 or -1 and payMoney holds the amount
 * chosen on the screen.
 */
package com.miridor.fygamesdk;

public class PayCallbackInfo {
	public static final int STATUS_SUCCESS = 0;
	public static final int STATUS_FAILURE = -1;
	public int statusCode;
	public String payDesc;
	public double payMoney;
	
	@Override
	public String toString() {
		return "PayCallbackInfo [statusCode=" + statusCode + ", payDesc="
				+ payDesc + ", paymoney=" + payMoney + "]";
	}
	
	
}
