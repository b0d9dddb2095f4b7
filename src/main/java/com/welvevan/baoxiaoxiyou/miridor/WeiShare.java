/*
 * Shares a text, link and the game logo to Weibo or WeChat for the Cocos2d-x game and reports the
 * outcome to native code as a JSON command. The setters store the app key and id in static fields
 * that the request methods read, so they must be called first. Weibo sharing takes two calls: the
 * first only authorizes through AuthListener and creates the share API, and later calls send the
 * message. Weibo replies come back through HandleOnNewIntent and HandleResponse. WeChat sends a
 * webpage message at once, and WXEntryActivity.onResp reports its reply through the same
 * ShareResultCallBack.
 */
package com.welvevan.baoxiaoxiyou.miridor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class WeiShare
{
	/**
	 * Read when WeiboAuth and the share API are created, so SetWeiBoConfi must run before the
	 * first RequestWeiboMsg.
	 */
	private static String 				s_WB_APP_KEY = "";
	private static String 				s_WB_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
	private static String 				s_WB_SCOPE = "direct_messages_write,";
	
	/**
	 * Stays null until the first RequestWeiboMsg; HandleOnNewIntent skips Weibo handling while it
	 * is null.
	 */
	private static IWeiboShareAPI		s_WeiboShareAPI = null;
    private static WeiboAuth 			s_WeiboAuth ;
    private static Oauth2AccessToken 	s_AccessToken;
    /**
     * Set only by AuthListener.onComplete on a valid token and never reset, so once true every
     * RequestWeiboMsg goes straight to sharing.
     */
    private static boolean 				s_WeiboAuthorized = false;
    
	/**
	 * Public so WXEntryActivity can build its own WeChat API with the same id; SetWeiXinId must
	 * run before any WeChat request.
	 */
	public static String		s_WX_APP_ID = "";	
	
	/**
	 * Sends {"cmd":"weiShareCB","result":...} to the native side, with result as the string "true"
	 * or "false" rather than a JSON boolean; a JSON error is only printed and nothing is sent.
	 */
	public static void ShareResultCallBack(boolean bOk)
	{
		try 
		{
			JSONObject callback = new JSONObject();					
			callback.put("cmd", "weiShareCB");					
			callback.put("result", bOk?"true":"false");										
			
			Cocos2dxHelper.SendJasonCmdToJni(callback.toString());			
		}
		catch (JSONException e) 
		{
				
			e.printStackTrace();
		}
	}
	
	public static void SetWeiBoConfi(String appId)
	{
		s_WB_APP_KEY = appId;
	}
	
	// Authorizes first if not yet authorized; otherwise shares the message
	public static void RequestWeiboMsg(String wdest, String weiTitle, String weiDescrpt, String url)
	{	
		// On the first call this only starts authorization and creates the share API. Nothing is
		// shared then, so the caller must call again once AuthListener has set s_WeiboAuthorized.
		if(!s_WeiboAuthorized)
		{
			s_WeiboAuth = new WeiboAuth(MainActivity.s_Activity, s_WB_APP_KEY, s_WB_REDIRECT_URL, s_WB_SCOPE);
			s_WeiboAuth.anthorize(new AuthListener());
		
			s_WeiboShareAPI = WeiboShareSDK.createWeiboAPI(MainActivity.s_Activity, s_WB_APP_KEY);
			s_WeiboShareAPI.registerApp(); 			
		}
		else
		{
			// 1. 初始化微博的分享消息
			WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
			TextObject textObject = new TextObject();
			textObject.text = weiDescrpt + (url.isEmpty() || url.contains("://") ? url : "http://"+url);
			weiboMessage.textObject = textObject;
			
			ImageObject imageObject = new ImageObject();
			
			// The shared image is always the game logo drawable, whatever the caller passes.
			Bitmap bmp = BitmapFactory.decodeResource(MainActivity.s_Activity.getResources(), R.drawable.gamelogo_thumb);
			imageObject.setImageObject(bmp);
			weiboMessage.imageObject = imageObject;
			
			// 2. 初始化从第三方到微博的消息请求
			SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
			request.transaction = String.valueOf(System.currentTimeMillis());
			request.multiMessage = weiboMessage;
			
			// 3. 发送请求消息到微博，唤起微博分享界面
			s_WeiboShareAPI.sendRequest(request);		
			Log.d("Wwweibo", "wwwwwwwwwwwShare");
		}		
	}
	
	public static void HandleOnNewIntent(Intent intent)
	{
		if (s_WeiboShareAPI != null)
		{
			// The main activity must implement IWeiboHandler.Response, because the SDK delivers
			// the parsed reply to it; otherwise this cast throws.
			s_WeiboShareAPI.handleWeiboResponse(intent, (IWeiboHandler.Response) MainActivity.s_Activity);
		}
	}
	
	public static void HandleResponse(BaseResponse baseResp)
	{
		boolean bOk = false; 
		
		// Codes 0, 1 and 2 mean success, cancel and failure; any other code shows no toast. Every
		// path reports to the native side, true only for 0.
		switch (baseResp.errCode) 
        {
            case 0: // ok
                bOk = true;
                Toast.makeText(MainActivity.s_Activity, "分享成功", Toast.LENGTH_LONG).show();
                break;
            case 1: // cancel
                Toast.makeText(MainActivity.s_Activity, "分享取消", Toast.LENGTH_LONG).show();
                break;
            case 2: // fail
                {
                	// An auth failure starts authorization again, but the share is not retried.
                	// s_WeiboAuthorized keeps its value.
                	if(baseResp.errMsg.contains("auth faild"))
        			{
                		s_WeiboAuth = new WeiboAuth(MainActivity.s_Activity, s_WB_APP_KEY, s_WB_REDIRECT_URL, s_WB_SCOPE);
                		s_WeiboAuth.anthorize(new AuthListener());
        			}
                	
                	Toast.makeText(MainActivity.s_Activity, 
                               "分享失败" + "Error Message: " + baseResp.errMsg, 
                               Toast.LENGTH_LONG).show();
                }
                break;
        }
		
		ShareResultCallBack(bOk);
	}
	
	/**
	 * Only a valid token sets s_WeiboAuthorized. Cancel and exceptions leave it false, so the next
	 * request authorizes again.
	 */
	static class AuthListener implements WeiboAuthListener 
	{
        @Override
        public void onComplete(Bundle values) 
        {
            // 从 Bundle 中解析 Token
            s_AccessToken = Oauth2AccessToken.parseAccessToken(values);
            if (s_AccessToken.isSessionValid()) 
            {
            	String message = "微博授权成功，可以分享微博啦";
            	Toast.makeText(MainActivity.s_Activity, message, Toast.LENGTH_LONG).show();
            	s_WeiboAuthorized = true;
            	// Registers again with the share API that the first request created.
            	s_WeiboShareAPI.registerApp();				
            } 
            else 
            {
                String code = values.getString("code");
                String message = "微博授权失败";
                if (!TextUtils.isEmpty(code)) 
                {
                    message = message + "ErrorCode: " + code;
                }
                
                Log.d("WeiBoAuthor ", message);               
                Toast.makeText(MainActivity.s_Activity, message, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onCancel() 
        {
        				
        }

        @Override
        public void onWeiboException(WeiboException e) 
        {
        	
        }
    }
	
	
	//@@@@@@@@@@@@@@@weixin@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
	public static void SetWeiXinId(String appId)
	{
		s_WX_APP_ID = appId;
	}
	
	
	public static void RequestWeiXinMsg(String wdest, String weiTitle, String weiDescrpt, String url)
	{
		Log.d("WwweiMainActivity", "SendRequest....");
		
		// A new API object is made on each call from s_WX_APP_ID.
		IWXAPI	api  = WXAPIFactory.createWXAPI(MainActivity.s_Activity, s_WX_APP_ID);
		// Without the WeChat app a toast is shown and no result goes back through
		// ShareResultCallBack.
		if (!api.isWXAppInstalled()) 
		{
            Toast.makeText(MainActivity.s_Activity, "请安装微信客户端", Toast.LENGTH_LONG).show();
            return;
        }
		
		api.registerApp(s_WX_APP_ID);
		
		Bitmap bmp = BitmapFactory.decodeResource(MainActivity.s_Activity.getResources(), R.drawable.gamelogo_thumb);
	    // The thumbnail is the logo scaled to 100 by 100 pixels with filtering.
	    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 100, true);
	    
	    WXWebpageObject webpage = new WXWebpageObject();
	    webpage.webpageUrl = url;
	    WXMediaMessage msg = new WXMediaMessage(webpage);
	    msg.title 	= weiTitle;
	    msg.description = weiDescrpt;
	    msg.thumbData = Util.bmpToByteArray(thumbBmp, true);  // 设置缩略图
	    
	    SendMessageToWX.Req req = new SendMessageToWX.Req();
	    req.transaction 	= String.valueOf(System.currentTimeMillis());
	    req.message 		= msg;
	    // Destination "haoyou" in any letter case sends to a single chat; every other value posts
	    // to the timeline.
	    req.scene 			= wdest.compareToIgnoreCase("haoyou") == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
	    
	    api.sendReq(req);
	    // The full-size logo is released only after the scaled copy has been made from it.
	    bmp.recycle();
	}		
	
}
