/*
 * Entry point for games: a process-wide singleton that starts the SDK service, runs server
 * initialization in the background, and opens the login and payment screens. Construction posts
 * InitTask to a new handler thread, which in turn starts a thread for StartTask; role reports each
 * get their own thread. recycle stops the service and, through StopTask, logs out and clears the
 * singleton so the next getInstance builds a fresh one.
 */
package com.miridor.fygamesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;

import com.miridor.fygamesdk.util.AccountUtils;
import com.miridor.fygamesdk.util.HttpClientFactory;

public class MiridorManager {
	public static final int WHAT_LOGIN_CALLBACK = 0x1201;
	public static final int WHAT_PAY_CALLBACK = 0x1202;
	public static Context mContext;
	public boolean hasDownd;
	static MiridorManager instance;

	/**
	 * Every call replaces mContext with the given activity; only the first call builds the
	 * instance, whose constructor then swaps in the application context.
	 */
	public static MiridorManager getInstance(Activity c){
		mContext = c;
		if(instance == null) {
			instance = new MiridorManager(c);
		}
		return instance;
	}
	
	private MiridorManager(Context c) {
		mContext = c.getApplicationContext();
		// 开启服务
		Intent intent = new Intent(mContext, MiridorService.class);      
		mContext.startService(intent);
		// Background thread with priority 10 whose looper runs InitTask.
		HandlerThread h = new HandlerThread("miridor", 10);
		h.start();
		Handler handler = new Handler(h.getLooper());
		handler.post(new InitTask(this));
	}

	final void init() {
		new Thread(new StartTask(this)).start();
	}
	
	public void gameRoleCreate(int serverId, String serverName, String roleid,
			String role) {
		new Thread(new RoleCreateTask(this, serverId, serverName, roleid, role)).start();
	}
	
    public void gameRoleLogin(int serverId, String serverName, String roleid, String role, int level) {
    	new Thread(new RoleLoginTask(this, serverId, serverName, roleid, role, level)).start();
    }

	public void recycle() {
		Intent intent = new Intent(mContext, MiridorService.class);      
		mContext.stopService(intent); 
		new Thread(new StopTask(this)).start();
	}

	public void showLoginView(Handler handler, int callbackWhat) {
		//初始化service的用户会话信息
		MiridorService.initCurrentUser(mContext);
		LoginActivity.show(mContext, handler, callbackWhat, true);
	}

	public void showPayView(int serverId, String serverName, String roleid,
			String role, int roleLevel, int callbackWhat, Handler handler,
			int amount, boolean isLockInput) {
		showPayView(serverId, serverName, roleid, role, roleLevel, callbackWhat, handler, amount, isLockInput, null);
	}
	
	public void showPayView(int serverId, String serverName, String roleid,
			String role, int roleLevel, int callbackWhat, Handler handler,
			int amount, boolean isLockInput, String callBackInfo) {
		// Checks run in order: network, login state, then the custom string, which may be null or
		// up to 255 characters; a 256-character string is refused with a toast.
		if (!HttpClientFactory.isNetworkAvailable(mContext)) {
			AccountUtils.showToast(mContext, "网络连接失败，请检查网络设置");
			return;
		}
		if(MiridorService.currentUser == null || !MiridorService.loggedIn) {
			AccountUtils.showToast(mContext, "请先登录游戏！！！");
			return;
		}
		if(callBackInfo != null && callBackInfo.length() > 255) {
			AccountUtils.showToast(mContext, "游戏方自定义参数长度范围在0-255之间");
			return;
		}
		PayActivity.start(mContext, serverId, serverName, roleid, role,
				roleLevel,callbackWhat, handler, amount, isLockInput, callBackInfo);
		
	}
}
