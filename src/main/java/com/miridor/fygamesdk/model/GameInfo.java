/*
 * Describes the running game and the player's role. The constructor fills the package name and
 * channel id, setters fill the server, role and callback fields, and toJson and parseJson map all
 * of them to keys a to h.
 */
package com.miridor.fygamesdk.model;

import android.content.Context;

import com.miridor.fygamesdk.util.DeviceUtil;
import com.miridor.fygamesdk.util.SdkLogger;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 游戏信息
 */
public class GameInfo extends JsonModel implements Serializable {

	private String gamePackageName; // 游戏包名.
	private String channelId; // 渠道id.
	private int serverId; // 服务器id
	private String roleName; // 角色名称.
	private String roleId; // 角色id
	private long roleCreateTime; // 角色创建时间
	private int roleLevel; // 角色等级
	private String callBackInfo;

	public GameInfo(Context context) {
		gamePackageName = context.getPackageName();
		channelId = DeviceUtil.getChannelId(context);
		SdkLogger.log("channel id-->" + channelId);
	}

	@Override
	public String getType() {
		return DataType.GAME_INFO;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	/**
	 * The Long is unboxed on assignment, so passing null throws NullPointerException.
	 */
	public void setRoleCreateTime(Long roleCreateTime) {
		this.roleCreateTime = roleCreateTime;
	}
	
	public void setCallBackInfo(String callBackInfo){
		this.callBackInfo = callBackInfo;
	}

	@Override
	public void parseJson(JSONObject jsonObject) {
		if (jsonObject != null) {
			try {
				gamePackageName = optString(jsonObject, "a");
				channelId = optString(jsonObject, "c");
				// If getInt fails here, the exception is caught below and the fields assigned
				// after this line keep their earlier values.
				serverId = optInt(jsonObject, "b");
				// Unlike the other fields, this one uses JSONObject.optLong directly, which gives
				// 0 for a missing or non-numeric value instead of throwing.
				roleCreateTime = jsonObject.optLong("f");
				roleId = optString(jsonObject, "e");
				roleLevel = optInt(jsonObject, "g");
				roleName = optString(jsonObject, "d");
				callBackInfo = optString(jsonObject, "h");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public JSONObject toJson() {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			this.putString(jsonObject, "c", channelId);
			this.putString(jsonObject, "a", gamePackageName);
			this.putInt(jsonObject, "b", serverId);
			// serverId, roleCreateTime and roleLevel are always written, so an unset role is sent
			// as 0 rather than omitted.
			this.putLong(jsonObject, "f", roleCreateTime);
			this.putString(jsonObject, "e", roleId);
			this.putInt(jsonObject, "g", roleLevel);
			this.putString(jsonObject, "d", roleName);
			this.putString(jsonObject, "h", callBackInfo);
		} catch (Exception e) {
			e.printStackTrace();
			jsonObject = null;
		}
		return jsonObject;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	@Override
	public String toString() {
		return "GameInfo [gamePackageName=" + gamePackageName + ", gameServerId=" + serverId + ", channelId=" + channelId + ", roleName=" + roleName + ", roleId=" + roleId + ", roleCreateTime=" + roleCreateTime + ", roleLevel=" + roleLevel + ", callBackInfo=" + callBackInfo + "]";
	}
}
