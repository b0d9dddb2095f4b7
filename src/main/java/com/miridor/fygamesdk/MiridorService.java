/*
 * Holds the SDK's shared login state in static fields and runs as a sticky service, so the system
 * restarts it after killing it. initCurrentUser fills currentUser before the login screen opens.
 */
package com.miridor.fygamesdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Pair;

import com.miridor.fygamesdk.db.SessionStore;
import com.miridor.fygamesdk.model.ContactData;
import com.miridor.fygamesdk.model.UserSession;
import com.miridor.fygamesdk.util.AccountUtils;
import com.miridor.fygamesdk.util.SdkLogger;

public class MiridorService extends Service {

    public static UserSession currentUser;
    
    public static boolean loggedIn;
    

    public static String serverUrl = "";
    
    
    public static ContactData contactData;
	
	/**
	 * Picks the session in order: the auto-login session, else the first saved session, else an
	 * account read from external storage, which is then saved; if none exists currentUser stays
	 * null and the login screen shows the account form.
	 */
	protected static void initCurrentUser(Context ctx) {
		SessionStore store = SessionStore.getInstance(ctx);
		currentUser = store.getAutoLoginSession();
		if(currentUser == null) {
			UserSession[] sessions = store.getAllSessions();
			if(sessions != null && sessions.length > 0) {
				//取出已保存的第一条账号记录
				currentUser = sessions[0];
			}else{
				//在内存卡中读取sdk账号密码
				Pair<String, String> accountInfo = AccountUtils.readAccountFromSdcard();
				if(accountInfo != null) {
					currentUser = new UserSession();
					currentUser.setFyId(accountInfo.first);
					currentUser.setPassword(accountInfo.second);
					store.saveSession(currentUser);
				}
			}
		}
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		SdkLogger.log("MiridorService onBind");
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		SdkLogger.log("MiridorService onCreate");
		
	}

	@Override
	public void onDestroy() {
		stopForeground(false);

        SdkLogger.log("MiridorService onDestroy");
        super.onDestroy();
	}
	
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		setForeground(true);
		SdkLogger.log("MiridorService onStart");
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		SdkLogger.log("MiridorService onStartCommand");
		return START_STICKY;
	}
}
