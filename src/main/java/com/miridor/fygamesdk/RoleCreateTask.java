/*
 * Reports a newly created game role to the SDK server client off the calling thread;
 * MiridorManager.gameRoleCreate runs each one on a new thread.
 */
package com.miridor.fygamesdk;

import com.miridor.fygamesdk.util.SdkServerClient;

class RoleCreateTask implements Runnable {

	final MiridorManager manager;
	final int serverId;
	final String serverName;
	final String roleId;
	final String roleName;
	
	RoleCreateTask(final MiridorManager manager, int serverId, String serverName, String roleId, String roleName) {
		this.manager = manager;
		this.serverId = serverId;
		this.serverName = serverName;
		this.roleId = roleId;
		this.roleName = roleName;
	}
	
	@Override
	public void run() {
		// Reads the shared static context that getInstance sets.
		SdkServerClient client = SdkServerClient.getInstance(MiridorManager.mContext);
		client.gameRoleCreate(serverId, serverName, roleId, roleName);
		
	}
	
	

}
