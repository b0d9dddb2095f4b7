/*
 * Hosts the Cocos2d-x game and connects it to the MiridorManager account SDK, TCAgent analytics
 * and WeiShare. onCreate gets the SDK manager, then initActivity builds m_ChannelInfor, a JSON
 * object with channel, version and memory values that the game reads through GetChannelInfor and
 * GetChannelInforValue. The game sends JSON commands to SafeOpenChannelRequest, which branches on
 * "cmd". Login results arrive as messages to mHandler, which stores the session fields in
 * m_ChannelInfor and then sends "loginCB" through Cocos2dxHelper so the game reads them. DoPay
 * uses the zone and role fields set by an earlier sendPlayerInfo command.
 */
package com.welvevan.baoxiaoxiyou.miridor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.miridor.fygamesdk.MiridorManager;
import com.miridor.fygamesdk.LoginCallbackInfo;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.tendcloud.tenddata.TCAgent;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Cocos2dxActivity implements
		IWeiboHandler.Response {

	public static final boolean NEED_SHOW_LOGO = false;
	public static String s_Tag = "miridor";
	/**
	 * Stored through Cocos2dxHelper under the integer key "Channel".
	 */
	public static int s_ChannelId = 56;
	JSONObject m_ChannelInfor;
	public static Activity s_Activity;
	static String s_JsonStr;
	public MiridorManager mMiridorManager;

	public String roleId;
	public String roleName;
	public String roleLevel;

	public String zoneId;
	public String zoneName;
	public String roleEntityid;

	/**
	 * Keeps accountLogin from opening a second login view; it is cleared only when mHandler gets a
	 * login callback, whatever the result code.
	 */
	boolean m_SdkUiIsOpen = false;

	static {
		// The native library must be loaded before the engine's Java side calls into it, so it
		// happens when the class loads.
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        s_Activity = this;
		
        TCAgent.setReportUncaughtExceptions(false);
		
        // InitSdk sets mMiridorManager, which onDestroy and the command handlers use without a
        // null check.
        InitSdk();
        initActivity();
    }

	@Override
	public void initActivity() {
		super.initActivity();
		InitChannelInfor();
	}

	@Override
	protected void onStart() {
		super.onStart();		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMiridorManager.recycle();
		// The process is ended after the SDK is recycled, so no state in this process outlives the
		// activity.
		System.exit(0);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		WeiShare.HandleOnNewIntent(intent);
		
	}

	@Override
	public void onResponse(BaseResponse response) {
		WeiShare.HandleResponse(response);		
	}

	public void InitChannelInfor() {
		int versionCode = 0;
		try 
		{
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			versionCode = info.versionCode;
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}

		// The object is built only once; later calls only refresh the Cocos2dxHelper keys, and
		// versionCode stays 0 if the package lookup failed.
		if (m_ChannelInfor==null) 
		{
			m_ChannelInfor = new JSONObject();
			try 
			{
				m_ChannelInfor.put("Channel", s_Tag);
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
			
			try {
				m_ChannelInfor.put("MediaCode", "");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			try {
				m_ChannelInfor.put("Platform", "and");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			try {
				m_ChannelInfor.put("Version", "" + versionCode);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			long freeMem = Util.getFreeMem(this);
			try {
				m_ChannelInfor.put("FreeMem", "" + freeMem);
				Log.d("Mem" , "Cur Free MMMMMMMMMMem" + freeMem);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			long totalMem = Util.getTotalMem();
			try {
				m_ChannelInfor.put("TotalMem", "" + totalMem);
				Log.d("Mem" , "Cur total MMMMMMMMMMem" + totalMem);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Platform is stored as the integer 0, while the JSON holds the string "and".
		Cocos2dxHelper.setIntegerForKey("Channel", s_ChannelId);
		Cocos2dxHelper.setIntegerForKey("Platform", 0);
		Cocos2dxHelper.setIntegerForKey("Version", versionCode);
		Log.d("AAAA", "AAAAAA  InitChinalInfor Finished");
	}

	@Override
	public String GetChannelInfor() 
	{
		String result;
		try 
		{
			s_JsonStr = m_ChannelInfor.toString();
			// 不输出内容，其中含有登录凭证
			Log.d("CCChannel", "Channel Infor length " + s_JsonStr.length());
			// Success gets the "^end" suffix; the "{}" fallback (for example when m_ChannelInfor
			// is null) does not.
			result = s_JsonStr+"^end";
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			result = "{}";
		}

		return result;
	}

	@Override
	public String GetChannelInforValue(String prop) 
	{
		try 
		{
			String reVal = m_ChannelInfor.getString(prop);
			// 不输出取值，其中可能含有登录凭证
			Log.d("CCChannel", "GetChannelInforValue Prop " + prop);
			// A missing key throws JSONException, so the caller gets " " and not a suffixed value.
			reVal = reVal+"^endend";
			return reVal;
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			return " ";
		}				
	}

	@Override
	public void SafeOpenChannelRequest(String request) {
		super.SafeOpenChannelRequest(request);
		Log.d("Channel ", "MainActivity SafeOpenChannelRequest:" + request);
		try 
		{
			JSONObject jsonResult = new JSONObject(request);
			// A missing "cmd" throws JSONException, which the outer catch logs. Commands are
			// matched without regard to case.
			String cmd = jsonResult.getString("cmd");
			Log.d("Channel ", "ChannelRequest: CMD " + cmd);
			/*登陆*/
			if (cmd.compareToIgnoreCase("login") == 0) {
				accountLogin();
				TCAgent.onEvent(this, "1000" , "LoginSDK");
			}
			/*切换帐号*/
			else if (cmd.compareToIgnoreCase("relogin") == 0) {
				accountReLogin();
				TCAgent.onEvent(this, "1001" , "ReLoginSDK");
			}
			/*支付请求*/
			else if (cmd.compareToIgnoreCase("pay") == 0) {
				
				TCAgent.onEvent(this, "1002" , "paySDK");
				String orderid = jsonResult.getString("order");// 订单号
				// The coins value is parsed only as a check: a non-numeric value throws
				// NumberFormatException, so DoPay is not called, though the TCAgent event above is
				// already sent.
				Integer.parseInt(jsonResult.getString("coins"));// 元宝数
				int amount = Integer.parseInt(jsonResult.getString("rmbVal"));// 人民币数
				String serverId = jsonResult.getString("serverId");// 服务器ID
				roleLevel =jsonResult.getString("rolelvl");//角色等级
				DoPay(orderid, amount,serverId);
			}
			/*下载助手*/
			else if (cmd.compareToIgnoreCase("downLoadHelp") == 0) {
				String url = jsonResult.getString("kwurl");
				String androidIdentf = jsonResult.getString("androidIdentf");

				// When either field is empty, a fixed link and package name are used instead.
				if( url != null && !"".equals(url) 
						&& androidIdentf != null && !"".equals(androidIdentf)){
					linkWB(url,androidIdentf);				
				}else{
					linkWB("http://www.downloads.example/outer/dl?k=66","com.itold.bxxy");					
				}								
			}
			/*send playerInfo*/
			else if (cmd.compareToIgnoreCase("sendPlayerInfo") == 0) {
				roleId = jsonResult.getString("roleId");
				roleName = jsonResult.getString("roleName");
				roleLevel = jsonResult.getString("roleLevel");
						//角色等级
				zoneId = jsonResult.getString("zoneId");
				zoneName = jsonResult.getString("zoneName");
				roleEntityid = jsonResult.getString("roleEntityid");
				// A role level of "1" counts as a new character, so gameRoleCreate runs before
				// gameRoleLogin. A non-numeric zoneId or roleLevel throws after the fields above
				// are already set.
				if("1".equals(roleLevel)){
					mMiridorManager.gameRoleCreate(Integer.valueOf(zoneId), zoneName, roleEntityid, roleName);
				}
				mMiridorManager.gameRoleLogin(Integer.valueOf(zoneId),zoneName,roleEntityid, roleName,Integer.valueOf(roleLevel));
			}
			/*微信*/
			else if (cmd.compareToIgnoreCase("weiShare") == 0) {
				String wtype = jsonResult.getString("weiType");
				
				String wdest = "";
				String weiTitle= "";
				String weiDescrp= "";
				String url= "";
				
				// Each optional field stays "" when it is missing.
				try
				{
				    wdest = jsonResult.getString("weidest");
				}catch(Exception ex )
				{
					
				}
				
				try
				{
					weiTitle = jsonResult.getString("weiTitle");
				}catch(Exception ex )
				{
					
				}
				
				try
				{
					weiDescrp = jsonResult.getString("weiDescrp");
				}catch(Exception ex )
				{
					
				}
				
				try
				{
					url = jsonResult.getString("weiShareUrl");
				}catch(Exception ex )
				{
					
				}
				
				// Any weiType other than these two sends nothing.
				if (wtype.compareToIgnoreCase("weixin") == 0) {
					Log.d("Channel ", "weixin: Arg " + wdest + " -- "
							+ weiDescrp);
					WeiShare.RequestWeiXinMsg(wdest,weiTitle ,weiDescrp , url);
				}
				if (wtype.compareToIgnoreCase("weibo") == 0) 
				{
					Log.d("Channel ", "weibo: Arg " + wdest + " -- " + weiDescrp);
					WeiShare.RequestWeiboMsg(wdest,weiTitle , weiDescrp , url);
				}
			}
			
			
			//在里面的 第一个参数是 eventId 第二个是 参数
			else if (cmd.compareToIgnoreCase("sendEvent") == 0 ) 
			{
				String evtId = "";
				String evtLab = "";
				try
				{
				    evtId = jsonResult.getString("eventId");
				}catch(Exception ex )
				{
					
				}
				
				try
				{
					evtLab = jsonResult.getString("eventLab");
				}catch(Exception ex )
				{
					
				}
				// A missing eventId or eventLab is sent as "".
				TCAgent.onEvent(this ,evtId , evtLab );
			}

		} catch (JSONException | NumberFormatException e) {
			e.printStackTrace();
		}
	}

	void ClearLoginStatus() {
		try {
			// SetLoginStatus writes "token_secret" and "sid", which this method does not reset, so
			// those keys keep their values from an earlier login.
			m_ChannelInfor.put("IsLogin", "false");
			m_ChannelInfor.put("random", "");
			m_ChannelInfor.put("fyid", "");
			m_ChannelInfor.put("sessionid", "");
			m_ChannelInfor.put("sdktime", "");
			m_ChannelInfor.put("uid", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void LoginResultCallBack() {
		try {
			JSONObject jsonCmd = new JSONObject();
			jsonCmd.put("cmd", "loginCB");
			// The command carries only "cmd"; the session values are read from m_ChannelInfor.
			Cocos2dxHelper.SendJasonCmdToJni(jsonCmd.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * android 启动第三方应用程序，未安装时打开下载地址
	 * 
	 */
	private void linkWB(String url,String packageName) {

		// An installed package is launched; if it is not installed, the url is opened with a VIEW
		// intent.
		if (isAppInstalled(packageName)) {
			// 启动第三方应用
			Intent mainIntent = getPackageManager()
					.getLaunchIntentForPackage(packageName);
			startActivity(mainIntent);
		} else {
			Uri wbUri = Uri.parse(url);
			Intent intent = new Intent("android.intent.action.VIEW", wbUri);
			startActivity(intent);
		}
	}

	/**
	 * 是否安装了软件
	 * 
	 * @param packageName
	 *            应用程序包名
	 * @return 是否安装
	 */
	private boolean isAppInstalled(String packageName) {
		PackageManager pm = getPackageManager();
		boolean installed = false;
		try {
			// NameNotFoundException is the only sign that the package is not installed.
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	/***************** sdk method **********************************/
	private void InitSdk() {
		mMiridorManager = MiridorManager.getInstance(this);
	}

	private void accountLogin() {
		if (!m_SdkUiIsOpen) {
			m_SdkUiIsOpen = true;
			ClearLoginStatus();
			mMiridorManager.showLoginView(mHandler,
					MiridorManager.WHAT_LOGIN_CALLBACK);
		}
	}

	private void accountReLogin() {
		// Unlike accountLogin, this skips the m_SdkUiIsOpen check and does not clear the login
		// status.
		mMiridorManager.showLoginView(mHandler,
				MiridorManager.WHAT_LOGIN_CALLBACK);
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// 处理登陆回调
			case MiridorManager.WHAT_LOGIN_CALLBACK:
				LoginCallbackInfo loginInfo = (LoginCallbackInfo) msg.obj;
				// Cleared for every result code; only STATUS_SUCCESS updates the status and
				// notifies the game.
				m_SdkUiIsOpen = false;
				Log.d("loginInfo----- : ", loginInfo.toString());
				if (loginInfo.resultCode == LoginCallbackInfo.STATUS_SUCCESS) 
				{
					String fyid = loginInfo.fyid;
					String sessionid = loginInfo.sid;
					int sdktime = loginInfo.loginTime;
					String token_secret = loginInfo.random;
					int uid = loginInfo.userId;
					SetLoginStatus(uid, fyid, sessionid, sdktime, token_secret);
					LoginResultCallBack();
				}
				break;
			// 处理支付回调
			case MiridorManager.WHAT_PAY_CALLBACK:
				break;
			default:
				break;
			}
		}
	};
	
	void SetLoginStatus(int uid, String fyid, String sessionid, int sdktime, String token) {
		try {
			TCAgent.onEvent(this ,"1003" , "LoginSucOnSDK");
			m_ChannelInfor.put("IsLogin", "true");
			m_ChannelInfor.put("token_secret", token);
			// "sid" gets the fyid and "token_secret" gets the random value.
			m_ChannelInfor.put("sid", fyid);
			m_ChannelInfor.put("sessionid", sessionid);
			// sdktime and uid are stored as numbers here, while ClearLoginStatus writes "" to the
			// same keys.
			m_ChannelInfor.put("sdktime", sdktime);
			m_ChannelInfor.put("uid", uid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	private void DoPay(String orderid ,int amount,String serverId){

		
		System.out.println(roleEntityid+"   "+roleName);
		// roleLevel comes from the pay request; zoneName, roleEntityid and roleName come from the
		// last sendPlayerInfo, or are null if none has arrived. A non-numeric serverId throws
		// NumberFormatException, which the caller catches.
		mMiridorManager.showPayView(Integer.valueOf(serverId), zoneName,roleEntityid, roleName,
				Integer.valueOf(roleLevel).intValue(), MiridorManager.WHAT_PAY_CALLBACK, mHandler,amount,true,orderid);
	}
}
