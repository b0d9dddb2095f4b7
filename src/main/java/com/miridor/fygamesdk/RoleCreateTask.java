package com.miridor.fygamesdk;

import com.miridor.fygamesdk.util.SdkServerClient;

class RoleCreateTask implements Runnable {

	final MiridorManager manager;
	final int roleId;
	final String serverName;
	final String roleName;
	final String extra;
	
	RoleCreateTask(final MiridorManager manager, int roleId, String serverName, String roleName, String extra) {
		this.manager = manager;
		this.roleId = roleId;
		this.serverName = serverName;
		this.roleName = roleName;
		this.extra = extra;
	}
	
	@Override
	public void run() {
		SdkServerClient client = SdkServerClient.getInstance(MiridorManager.mContext);
		client.createGame(roleId, serverName, roleName, extra);
		
	}
	
	

}
