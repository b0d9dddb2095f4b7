/*
 * Parses the pay reply string, stores a success or failure status on the verifier's PayResult, and
 * starts status polling when an order id exists.
 */
package com.miridor.fygamesdk;

import android.os.Handler;
import android.os.Message;

import com.miridor.fygamesdk.ui.DialogHelper;
import com.miridor.fygamesdk.util.SdkLogger;

class PayResultHandler extends Handler {
	final PayResultVerifier owner;

	PayResultHandler(PayResultVerifier owner){
		super();
		this.owner = owner;
	}


	@Override
	public void handleMessage(Message msg) {
		owner.payInfo.setOrderDescr((String) msg.obj);
		SdkLogger.log("(String) msg.obj---->" + (String) msg.obj);
		
		try {
			// Takes the text between "resultStatus={" (14 characters) and "};memo=": for
			// "resultStatus={9000};memo=x" that is "9000", which sets status 1 and shows the
			// dialog; anything else sets 0. If the end marker is missing, substring throws and the
			// catch skips polling.
			int startIndex = owner.payInfo.getOrderDescr().indexOf("resultStatus=");
			int endIndex1 = startIndex + "resultStatus={".length();// 第一个{后面
			int endIndex2 = owner.payInfo.getOrderDescr().indexOf("};memo=");
			//提取出resultStatus={9000};memo=的结果码 
			String tradeStatus = owner.payInfo.getOrderDescr().substring(endIndex1, endIndex2);
			SdkLogger.log("tradeStatus---->" + tradeStatus);
			if("".equals(tradeStatus)){
				owner.payInfo.setOrderStatus(0);//交易失败
			}else {
				if("9000".equals(tradeStatus)) {
					owner.payInfo.setOrderStatus(1);//交易成功
					DialogHelper.show(owner.activity);
				}else{
					owner.payInfo.setOrderStatus(0);//交易失败
				}
			}
			
			
			if(owner.payInfo.getOrderId() != null && !"".equals(owner.payInfo.getOrderId())){
				new PayStatusPollThread(owner.activity, owner.payInfo).start();
			}
			
			
		} catch (Exception e) {
			
		}

	}
}
