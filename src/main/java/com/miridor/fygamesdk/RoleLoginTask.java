package com.miridor.fygamesdk;

import com.miridor.fygamesdk.util.SdkServerClient;

class RoleLoginTask implements Runnable {
	
	final MiridorManager manager;
	final int roleId;
	final String serverName;
	final String roleName;
	final String extra;
	final int level;
	
	RoleLoginTask(final MiridorManager manager, int roleId, String serverName, String roleName, String extra, int level) {
		this.manager = manager;
		this.roleId = roleId;
		this.serverName = serverName;
		this.roleName = roleName;
		this.extra = extra;
		this.level = level;
	}
	
	@Override
	public void run() {
		SdkServerClient client = SdkServerClient.getInstance(MiridorManager.mContext);
		client.createRole(roleId, serverName, roleName, extra, level);
	}
	
	
	
	
}
