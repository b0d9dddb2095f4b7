/*
 * Passes a server pay result to the pay simulator under a lock and lets PayResultHandler process
 * the reply on the thread that built this object.
 */
package com.miridor.fygamesdk;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import com.miridor.fygamesdk.model.PayResult;
import com.miridor.fygamesdk.model.PayServerResult;
import com.miridor.fygamesdk.pay.LockAction;
import com.miridor.fygamesdk.pay.SdkServiceSimulator;
import com.miridor.fygamesdk.util.SdkLogger;

class PayResultVerifier {
	Activity activity;
	private PayServerResult payResult;
	PayResult payInfo;
	/**
	 * A Handler made with no looper argument binds to the constructing thread's looper, so this
	 * object must be built on a thread that has one, such as the main thread.
	 */
	private Handler resultHandler = new PayResultHandler(this);

	public PayResultVerifier(Activity activity, PayServerResult payResult, int orderType){
		super();
		this.activity = activity;
		this.payResult = payResult;
		SdkLogger.log("mResult.getResultStr()-->" + payResult.getResultStr());
		payInfo = new PayResult();
		payInfo.setPayId(orderType);
		payInfo.setOrderId(payResult.getOrderId());
	}
	
	public void verify() {
		LockAction oLockAction = new LockAction(activity, null);
        if(oLockAction.tryLock()){
        	try {
        		new SdkServiceSimulator().pay(payResult.getResultStr(), activity, resultHandler);
        	} catch (Exception e) {
                Toast.makeText(activity, "fail to call remote server", Toast.LENGTH_SHORT).show();
            }
        }
	}
	
	
	
	
	
}
