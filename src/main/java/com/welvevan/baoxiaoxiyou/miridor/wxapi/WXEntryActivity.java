/*
 * Receives WeChat SDK callbacks, forwards each share result to WeiShare.ShareResultCallBack and
 * then closes itself. In onCreate, an intent whose "sendMsg" extra equals "sendMsg" sends a text
 * message and returns without creating the api field. Any other intent creates the api with
 * WeiShare.s_WX_APP_ID and passes the intent to handleIntent, which calls back into onReq or
 * onResp. onNewIntent passes later intents to that same api.
 */
package com.welvevan.baoxiaoxiyou.miridor.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.welvevan.baoxiaoxiyou.miridor.WeiShare;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler  
{	
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
	private IWXAPI api;	
	
	public IWXAPI GetWxApi()
	{
		return api;
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
		
	    super.onCreate(savedInstanceState);
		
	    Log.d("WXEntryActivity", "onCreate...............");
	    try
	    {
		    String cmdName = getIntent().getStringExtra("sendMsg");
		    Log.d("WXEntryActivity", "onCreate. >> "+cmdName);
		    
		    // A missing "sendMsg" extra gives null, and the NullPointerException this throws is
		    // caught below, so control falls through to normal callback handling.
		    if(cmdName.compareToIgnoreCase("sendMsg") == 0)
		    {
			    String dest = getIntent().getStringExtra("dest");
			    Log.d("WXEntryActivity", "onCreate... >> "+dest);
			    
			    String descp = getIntent().getStringExtra("descp");
			    Log.d("WXEntryActivity", "onCreate... >> "+descp);
			    
			    String url = getIntent().getStringExtra("url");
			    Log.d("WXEntryActivity", "onCreate... >> "+url);
			    
			    SendWeiXinMsg(dest,descp,url);			    
			    return;
		    }
	    }
	    catch(Exception e)
	    {
	    	e.printStackTrace();
	    }
		
	    // Stored in a field so that onNewIntent and GetWxApi use the same instance.
	    api = WXAPIFactory.createWXAPI(this, WeiShare.s_WX_APP_ID, false);
	    api.handleIntent(getIntent(), this);
	    Log.d("WXEntryActivity", "onCreate. ^^^^^^^^^^ "+WeiShare.s_WX_APP_ID);
    }
	
	@Override 
	protected void onNewIntent(Intent intent) 
	{
		super.onNewIntent(intent);
	    setIntent(intent);
	    api.handleIntent(intent, this);
	}

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req)
	{
		
	}

	// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	@Override
	public void onResp(BaseResp resp)
	{
		Log.d("WeiXinResponseActivity", "WxResponse" + resp.errCode );
		
		// Only errCode 0 counts as success; cancel, denial and any other code report false.
		boolean bOk = resp.errCode == 0;
		WeiShare.ShareResultCallBack(bOk);
		
		// Finishing after each response means one reply per launch of this activity.
		finish();
	}
	
	public void SendWeiXinMsg(String wdest, String weiDescrpt, String url)
	{
	    // 第二步：注册你的id到微信
	    IWXAPI iwxApi = WXAPIFactory.createWXAPI(this, WeiShare.s_WX_APP_ID);
	    iwxApi.registerApp(WeiShare.s_WX_APP_ID);

	    // 第三步：封装你的发送消息
	    WXTextObject textObj = new WXTextObject();
	    textObj.text = "1111";
	    
	    // 用WXTextObject对象初始化一个WXMediaMessage对象//
	    WXMediaMessage msg = new WXMediaMessage();
	    msg.mediaObject = textObj;
	    msg.description = "aaa";

	    // 构造一个req
	    SendMessageToWX.Req req = new SendMessageToWX.Req();
	    req.transaction 	= String.valueOf(System.currentTimeMillis());
	    req.message 		= msg;
	    // "haoyou" in any letter case picks a single chat; any other value picks the timeline.
	    req.scene 			= wdest.compareToIgnoreCase("haoyou") == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

	    // 第四步：发送数据到微信
	    iwxApi.sendReq(req);
	    
	    Log.d("WXEntryActivity", " Send msg XXXXXXX ");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data); 	
	}
	
	
}
