/*
 * Reports a role entering the game, with its level, to the SDK server client;
 * MiridorManager.gameRoleLogin runs each one on a new thread.
 */
package com.miridor.fygamesdk;

import com.miridor.fygamesdk.util.SdkServerClient;

class RoleLoginTask implements Runnable {
	
	final MiridorManager manager;
	final int serverId;
	final String serverName;
	final String roleId;
	final String roleName;
	final int level;
	
	RoleLoginTask(final MiridorManager manager, int serverId, String serverName, String roleId, String roleName, int level) {
		this.manager = manager;
		this.serverId = serverId;
		this.serverName = serverName;
		this.roleId = roleId;
		this.roleName = roleName;
		this.level = level;
	}
	
	@Override
	public void run() {
		// Reads the shared static context set by getInstance, not one taken from the manager
		// field.
		SdkServerClient client = SdkServerClient.getInstance(MiridorManager.mContext);
		client.gameRoleLogin(serverId, serverName, roleId, roleName, level);
	}
	
	
	
	
}
