/*
 * Talks to the SDK server for registration, login, logout, password changes, role create and login
 * reports, pay channels, card payment, order queries and start-up configuration. Each public call
 * builds a JSONObject of model sections keyed by their getType(). postRequest then encrypts it
 * with AccountUtils, gzips it and posts it with a numeric requestId, and the reply is gunzipped,
 * decrypted and parsed by JsonModelParser. The single instance shares a static session that each
 * call overwrites before buildCommonParams reads it, and results are published into static fields
 * of MiridorService. Calls block on the network and sleep, so they belong off the main thread.
 */
package com.miridor.fygamesdk.util;

import android.content.Context;

import com.miridor.fygamesdk.MiridorService;
import com.miridor.fygamesdk.db.SessionStore;
import com.miridor.fygamesdk.model.CardPayInfo;
import com.miridor.fygamesdk.model.ContactData;
import com.miridor.fygamesdk.model.DeviceInfo;
import com.miridor.fygamesdk.model.GameInfo;
import com.miridor.fygamesdk.model.OperationResult;
import com.miridor.fygamesdk.model.PayChannel;
import com.miridor.fygamesdk.model.PayResult;
import com.miridor.fygamesdk.model.PayServerResult;
import com.miridor.fygamesdk.model.UserSession;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 访问游戏服务器的客户端
 * 
 */
public class SdkServerClient {

	/**
	 * Device details built once from the application context and sent with most requests.
	 */
	public DeviceInfo deviceInfo;
	
	/**
	 * Role and server details shared across calls. gameRoleCreate and gameRoleLogin overwrite its
	 * fields, so later requests carry the last role set.
	 */
	public GameInfo roleInfo;

	/**
	 * Static and reassigned by most requests before buildCommonParams serialises it, so two
	 * requests running at once can send each other's user.
	 */
	private static UserSession session = null;// 当前登录及注册的用户对象

	/**
	 * Created lazily by getInstance without locking.
	 */
	private static SdkServerClient instance;

	private static Context appContext;
	

	/**
	 * Stores the context statically for HttpClientFactory and SessionStore, and starts with an
	 * empty session.
	 */
	private SdkServerClient(Context context) {
		SdkServerClient.appContext = context;
		deviceInfo = new DeviceInfo(context);
		roleInfo = new GameInfo(context);
		session = new UserSession();
	}

	public static SdkServerClient getInstance(Context context) {
		if (instance == null) {
			// The application context is kept so the singleton holds no Activity. Once the
			// instance exists, the context passed to later calls is ignored.
			instance = new SdkServerClient(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * 发送请求到服务器
	 * 
	 * @param url
	 *            请求地址
	 * @param json
	 *            请求参数
	 * @return
	 */
	private InputStream postRequest(String url, JSONObject json) {
		// Logs the plain request before it is encrypted.
		SdkLogger.log("req  json--> " + json.toString());
		InputStream in = null;
		// With no client the method returns null, which readGzipped turns into null data.
		HttpClient client = HttpClientFactory.createClient(appContext);
		if (client != null) {
			HttpPost post = new HttpPost(url);
			post.setHeader("content-type","text/html");
			if(json!=null){
				try {
					// The body is encrypted and then gzip-compressed. If either step throws, the
					// request is still sent, just without a body.
					String body = AccountUtils.encryptJson(json);
					ByteArrayEntity entity = new ByteArrayEntity(compressBytes(body.getBytes()));
					post.setEntity(entity);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			// 每个URl连接两次
			for (int i = 0; i < 2; i++) {
				try {
					// At most two attempts are made. The first 200 reply ends the loop, and its
					// content stream is returned for the caller to read and close; any other
					// status or an I/O error leads to a retry.
					HttpResponse response = client.execute(post);

					int statusCode = response.getStatusLine().getStatusCode();
					SdkLogger.log("status == " + statusCode);
					if (statusCode == 200) {
						in = response.getEntity().getContent();
						break;
					}
					// Non-200 entities are consumed so the connection can be reused by the next
					// attempt.
					EntityUtils.consume(response.getEntity());
				} catch (ClientProtocolException e) {
					SdkLogger.log(e.getMessage());
				} catch (IOException e) {
					SdkLogger.log(e.getMessage());
				}

				try {
					// The pause also follows the second failed attempt, so a call that fails twice
					// takes at least four seconds plus network time.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
				}
			}
		}
		// Null when both attempts fail or no client exists.
		return in;
	}

	private String buildUrl(String requestId) {
		StringBuilder sb = new StringBuilder();
		// The base URL can be replaced through the system property miridor.server.url; for
		// example, requestId "2" gives base + "?requestId=2".
		sb.append(System.getProperty("miridor.server.url", "http://sdk.example/api/index.php")).append("?requestId=")
				.append(requestId);
		return sb.toString();
	}

	public static void copyGzipped(InputStream in, OutputStream out)
			throws IOException {
		// The gzip stream wraps out, so closing it at the end also closes out.
		GZIPOutputStream outStream = new GZIPOutputStream(out);
		byte[] buffer = new byte[1024];
		while (true) {
			int bytesRead = in.read(buffer, 0, buffer.length);
			if (bytesRead == -1) {
				break;
			}
			outStream.write(buffer, 0, bytesRead);
		}
		// 如果不调用finish()方法，那么在ByteArrayOutputStream读取的时候
		// 会抛出Unexpected end of ZLIB input stream
		outStream.finish();
		// Only out is closed here; in is left open for the caller.
		outStream.close();
	}

	/**
	 * 解压返回的结果
	 * 
	 * @param input
	 * @return
	 */
	public static byte[] readGzipped(InputStream input) {
		// Returns null for null input or a broken gzip stream. A non-null input stream is closed
		// in every case.
		byte[] data = null;
		if (null != input) {
			try {
				GZIPInputStream gip = new GZIPInputStream(input);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len = 0;
				while ((len = gip.read(buffer)) > 0) {
					out.write(buffer, 0, len);
				}
				gip.close();
				out.close();
				// toByteArray still works after close, because closing a ByteArrayOutputStream has
				// no effect.
				data = out.toByteArray();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return data;
	}
	
	public static byte[] compressBytes(byte[] input) throws IOException {
		ByteArrayInputStream in = new ByteArrayInputStream(input);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copyGzipped(in, out);
		// copyGzipped has already finished and closed the gzip stream, so the bytes include the
		// trailer. The flush and close that follow do nothing on byte-array streams.
		byte[] ret = out.toByteArray();
		out.flush();
		out.close();
		in.close();
		return ret;

	}

	/**
	 * 解密服务器返回的数据
	 */
	private String decryptResponse(byte[] jsonBytes) {
		String jsonString = null;
		// Null or empty bytes and any decryption failure all give null, so callers only test for
		// null.
		if (jsonBytes != null && jsonBytes.length > 0) {
			// The bytes are read in the platform default charset, matching body.getBytes() in
			// postRequest.
			jsonString = new String(jsonBytes);
			try {
				jsonString = AccountUtils.decryptJson(jsonString);
			} catch (Exception e) {
				jsonString = null;
				e.printStackTrace();
			}
		}
		return jsonString;
	}

	private JSONObject buildCommonParams() {

		// Holds the current static session and the device info, each under its model's getType()
		// key; callers add further sections to the same object.
		JSONObject json = new JSONObject();
		try {
			json.put(session.getType(), session.toJson());
			json.put(deviceInfo.getType(), deviceInfo.toJson());

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json;
	}
	
	/**
	 * 保存用户session，并记录用户登录状态
	 */
	private boolean saveSession() {
		// Writes fyId and password through AccountUtils before storing the session. The
		// SessionStore result it returns is ignored by every caller here.
		SessionStore store = SessionStore.getInstance(appContext);
		AccountUtils.writeAccountToSdcard(session.getFyId(), session.getPassword());
		return store.saveSession(session);
	}
	
	/**
	 * 充值卡支付
	 */
	public PayServerResult pay(GameInfo info,CardPayInfo payInfo){
		// Takes the user from MiridorService.currentUser. This payload has no device section,
		// unlike buildCommonParams, and is posted as requestId 4.
		session = MiridorService.currentUser;
		JSONObject json = new JSONObject();
		try {
			json.put(session.getType(), session.toJson());
			json.put(info.getType(), info.toJson());
			json.put(payInfo.getType(), payInfo.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		OperationResult operationResult = null;
		PayServerResult payServerResult = null;
		
		byte[] jsonBytes = readGzipped(postRequest(
				buildUrl("4"), json));

		String jsonString = decryptResponse(jsonBytes);
		SdkLogger.log("pay json -> " + jsonString);
		operationResult = (OperationResult) JsonModelParser
				.parseObject(OperationResult.class, jsonString);
		// Both models are parsed from the same reply, each from its own top-level key.
		payServerResult = (PayServerResult) JsonModelParser.parseObject(PayServerResult.class, jsonString);
		
		
		
		
		// A PayServerResult is returned only when an OperationResult is present with code 0.
		// Otherwise the method returns null, so a network failure and a refusal look the same to
		// callers.
		if (operationResult == null) {
			
			payServerResult = null;
			SdkLogger.log("获取充值信息失败-->");
		} else {
			if (operationResult.getResultCode() == 0) {
				SdkLogger.log("payServerResult json -> " + payServerResult);
			} else {
				payServerResult = null;
			}
		}
		
		
		return payServerResult;
		
	}
	
	/**
	 * 充值时查询充值信息
	 */
	public OperationResult queryPayInfo(PayResult result){
		session=  MiridorService.currentUser;
		// Adds the role and PayResult sections to the session and device ones, posted as requestId
		// 10.
		JSONObject json = buildCommonParams();
		
		try {
			json.put(roleInfo.getType(), roleInfo.toJson());
			json.put(result.getType(), result.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		OperationResult orderResult = null;
		byte[] orderResultJsonBytes = readGzipped(postRequest(
				buildUrl("10"), json));

		String orderResultJson = decryptResponse(orderResultJsonBytes);
		if (orderResultJson == null) {
			SdkLogger.log("请求未获取到数据！");
		} else {
			orderResult = (OperationResult) JsonModelParser
					.parseObject(OperationResult.class, orderResultJson);
		}
		
		// Null when no data arrived or parsing failed; otherwise the server's result is returned
		// whatever its code.
		return orderResult;
		
	}

	/**
	 * 注册
	 * 
	 * @param fyId
	 * @param psw
	 * @return 注册结果
	 */
	public OperationResult register(String fyId, String psw) {
		// loggedIn is cleared before sending, so a failed registration leaves no one logged in,
		// even a user who was logged in before. The request goes out as requestId 1.
		MiridorService.loggedIn = false;
		session = new UserSession();
		session.setFyId(fyId);
		session.setRegState(1);
		session.setPassword(psw);
		JSONObject json = buildCommonParams();
		
		try {
			json.put(roleInfo.getType(), roleInfo.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		OperationResult operationResult = null;
		UserSession sessionResult = null;
		byte[] operResultBytes = readGzipped(postRequest(
				buildUrl("1"), json));			

		String operResultJson = decryptResponse(operResultBytes);
		if (operResultJson == null) {
			SdkLogger.log("请求未获取到数据！");
		} else {
			operationResult = (OperationResult) JsonModelParser
					.parseObject(OperationResult.class, operResultJson);
			sessionResult = (UserSession) JsonModelParser
					.parseObject(UserSession.class, operResultJson);
			if (operationResult == null) {
				// An unparsable result also returns null, so callers see the same null as for no
				// data.
				return null;
			} else {
				SdkLogger.log("register session -> " + sessionResult);
				SdkLogger.log("register result -> "
						+ operationResult.getResultCode());
				if (operationResult.getResultCode() == 0) {
					// On code 0 the session parsed from the reply replaces the request session,
					// and psw is set on it again so the stored session keeps the password the user
					// typed.
					session = sessionResult;
					session.setPassword(psw);
					MiridorService.currentUser = session;
					MiridorService.loggedIn = true;
					saveSession();
				}
			}
		}

		return operationResult;
	}

	/**
	 * 修改密码
	 * 
	 * @param fyId
	 * @param oldPsw
	 * @param newPsw
	 * @return
	 */
	public OperationResult changePassword(String fyId, String oldPsw,
			String newPsw) {
		// Builds a fresh session carrying the old password plus newPsw, posted as requestId 3.
		// This replaces the static session even while another user is logged in.
		session = new UserSession();
		session.setFyId(fyId);
		session.setPassword(oldPsw);
		session.setNewPsw(newPsw);
		
		JSONObject json = buildCommonParams();
		try {
			json.put(roleInfo.getType(), roleInfo.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		OperationResult operationResult = null;
		byte[] operResultBytes = readGzipped(postRequest(
				buildUrl("3"), json));


		String operResultJson = decryptResponse(operResultBytes);
		if (operResultJson == null) {
			SdkLogger.log("请求未获取到数据！");
		} else {
			operationResult = (OperationResult) JsonModelParser
					.parseObject(OperationResult.class, operResultJson);

			SdkLogger.log("changePsw result -> "
					+ operationResult.getResultCode());
			// On success the request session drops newPsw and carries the new password.
			// saveSession stores that session, not currentUser.
			if (operationResult.getResultCode() == 0) {
				session.setPassword(newPsw);
				session.setNewPsw(null);
				// A signed-in user stays signed in, with the new password on the same session.
				if (!MiridorService.loggedIn) {
					// With no one logged in, the changed account becomes currentUser, while
					// loggedIn stays false.
					MiridorService.currentUser = session;
				} else if (fyId.equals(MiridorService.currentUser.getFyId())) {
					// A logged-in user gets the new password only when fyId matches; a change for
					// another account leaves currentUser alone.
					MiridorService.currentUser.setPassword(newPsw);
				}
				saveSession();
			}
		}

		return operationResult;
	}

	/**
	 * 创建角色后告诉服务器
	 * 
	 * @param serverId
	 * @param serverName
	 * @param roleId
	 * @param roleName
	 */
	public void gameRoleCreate(int serverId,String serverName ,String roleId,
			String roleName) {
		// Nothing is sent when no user is set.
		if (MiridorService.currentUser == null) {
			return;
		}
		session = MiridorService.currentUser;
		roleInfo.setRoleId(roleId);
		roleInfo.setRoleName(roleName);
		roleInfo.setServerId(serverId);
		// The creation time is the device clock in milliseconds at the moment of the call.
		roleInfo.setRoleCreateTime(Long.valueOf(System.currentTimeMillis()));
		// Posted as requestId 6. The outcome is only logged and nothing is returned.
		JSONObject json = buildCommonParams();
		
		try {
			json.put(roleInfo.getType(), roleInfo.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		OperationResult operationResult = null;
		byte[] operResultBytes = readGzipped(postRequest(
				buildUrl("6"), json));

		String operResultJson = decryptResponse(operResultBytes);
		operationResult = (OperationResult) JsonModelParser.parseObject(
				OperationResult.class, operResultJson);
		if (operationResult == null) {
			SdkLogger.log("没有响应结果 ---> ");
			return;
		} else {
			SdkLogger.log("game create  result--->"
							+ operationResult.getResultCode());

			if (operationResult.getResultCode() == 0) {			
					SdkLogger.log("发送成功 ");					
			} else {
				SdkLogger.log("game create --->"
						+ operationResult.getResultDescr());
			}
		}
	}

	/**
	 * 角色登录后发送给服务器，记录游戏日志
	 * 
	 * @param serverId
	 * @param serverName
	 * @param roleId
	 * @param roleName
	 * @param roleLevel
	 */
	public void gameRoleLogin(int serverId,String serverName ,String roleId,
			 String roleName, int roleLevel) {
		if (MiridorService.currentUser == null) {
			return;
		}
		session = MiridorService.currentUser;
		roleInfo.setRoleId(roleId);
		roleInfo.setRoleName(roleName);
		// Unlike gameRoleCreate, this sends the level, and the creation time keeps whatever
		// roleInfo last held.
		roleInfo.setRoleLevel(roleLevel);
		roleInfo.setServerId(serverId);
		JSONObject json = buildCommonParams();
		
		try {
			json.put(roleInfo.getType(), roleInfo.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		OperationResult operationResult = null;
		// Posted as requestId 5.
		byte[] operResultBytes = readGzipped(postRequest(
				buildUrl("5"), json));

		String operResultJson = decryptResponse(operResultBytes);
		SdkLogger.log("gameRoleLogin json -> " + operResultJson);
		operationResult = (OperationResult) JsonModelParser.parseObject(
				OperationResult.class, operResultJson);

		UserSession userSession = (UserSession) JsonModelParser.parseObject(
				UserSession.class, operResultJson);

		if (operationResult == null) {
			SdkLogger.log("没有响应结果 ---> ");
			return;
		} else {
			SdkLogger.log("game create  result--->"
							+ operationResult.getResultCode());

			// The reply's extra flag reaches currentUser only on code 0 and only when non-zero, so
			// a zero in the reply never clears a flag already set.
			if (operationResult.getResultCode() == 0) {
				// 服务器返回非0标记时更新到当前用户
				if (userSession != null && userSession.getExtraFlag() != 0) {
					if (MiridorService.currentUser != null) {
						MiridorService.currentUser.setExtraFlag(userSession.getExtraFlag());
					}
				}
					
					SdkLogger.log("发送成功 ");
				
			} else {
				SdkLogger.log("game create --->"
						+ operationResult.getResultDescr());
			}
		}
	}
	
	/**
	 * 获取支持的充值点
	 */
	public PayChannel[] getPayChannels(){
		// Sends only the role section, with no session or device, as requestId 8.
		JSONObject json = new JSONObject();
		try {
			json.put(roleInfo.getType(), roleInfo.toJson());			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		OperationResult operationResult = null;
		byte[] channelsJsonBytes = readGzipped(postRequest(
				buildUrl("8"), json));

		String channelsJson = decryptResponse(channelsJsonBytes);

		// Channels are parsed whatever the result code, so a failed reply that still carries
		// channels returns them. The result is null when the key is missing or the reply could not
		// be read.
		PayChannel[] channels = (PayChannel[]) JsonModelParser.parseArray(PayChannel.class,
				channelsJson);
		operationResult = (OperationResult) JsonModelParser.parseObject(
				OperationResult.class, channelsJson);
		
		if (operationResult == null || operationResult.getResultCode() != 0) {
			SdkLogger.log("获取支付列表失败-->"
					+ (operationResult == null ? null : operationResult.getResultDescr()));
		}
		
		return channels;
		
	}

	/**
	 * 初始化,获取服务器配置信息
	 */
	public ContactData initialize() {
		// Sends role and device sections without a session, as requestId 9.
		JSONObject json = new JSONObject();
		try {
			json.put(roleInfo.getType(), roleInfo.toJson());
			json.put(deviceInfo.getType(), deviceInfo.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		OperationResult operationResult = null;
		byte[] initResultJsonBytes = readGzipped(postRequest(
				buildUrl("9"), json));

		String initResultJson = decryptResponse(initResultJsonBytes);
		if (initResultJson == null) {
			SdkLogger.log("请求未获取到数据！");
			return null;
		} else {
			
			operationResult = (OperationResult) JsonModelParser.parseObject(
					OperationResult.class, initResultJson);
			
			ContactData initResult = (ContactData) JsonModelParser
					.parseObject(ContactData.class, initResultJson);
			
			// On code 0 with contact data present, it is published to MiridorService.contactData
			// and its getPhone() value is stored as MiridorService.serverUrl. Any other outcome
			// returns null.
			if (operationResult.getResultCode() == 0 && initResult != null) {
				MiridorService.contactData = initResult;
				MiridorService.serverUrl = initResult.getPhone();
			} else {
				SdkLogger.log("初始化数据失败..");
				return null;
			}
			return initResult;
		}
	}

	/**
	 * 登录 用户名信息
	 * 
	 * @param fyId
	 * @param psw
	 * @return
	 */
	public OperationResult login(String fyId, String psw) {
		// As in register, loggedIn is cleared first, so a failed login leaves loggedIn false while
		// currentUser keeps the previous user.
		MiridorService.loggedIn = false;
		session = new UserSession();
		session.setFyId(fyId);
		session.setPassword(psw);
			
		JSONObject json = buildCommonParams();
		try {
			json.put(roleInfo.getType(), roleInfo.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		OperationResult operationResult = null;
		UserSession sessionResult = null;
		// Posted as requestId 2.
		byte[] operResultBytes = readGzipped(postRequest(
				buildUrl("2"), json));

		String operResultJson = decryptResponse(operResultBytes);
		SdkLogger.log("login json -> " + operResultJson);
		if (operResultJson == null) {
			SdkLogger.log("请求未获取到数据！");
			operationResult = null;
		} else {
			operationResult = (OperationResult) JsonModelParser.parseObject(
					OperationResult.class, operResultJson);

			sessionResult = (UserSession) JsonModelParser.parseObject(
					UserSession.class, operResultJson);

			if (operationResult == null) {
				return null;
			} else {
				SdkLogger.log("login session -> " + sessionResult);
				SdkLogger.log("login result -> "
						+ operationResult.getResultCode());
				// A non-zero code leaves loggedIn false and currentUser unchanged. The
				// OperationResult is returned either way for the caller to inspect.
				if (operationResult.getResultCode() == 0) {
						session = sessionResult;
						session.setPassword(psw);
						MiridorService.currentUser = session;		
						MiridorService.loggedIn = true;
						saveSession();
				}
			}
		}
		return operationResult;

	}

	/**
	 * 登出信息
	 */
	public void logout(){
		// Without a current user nothing is sent. Otherwise session, role and device are packed
		// directly and posted as requestId 7.
		session  = MiridorService.currentUser;
		
		if(session != null){
			JSONObject json = new JSONObject();
			try {
				json.put(session.getType(), session.toJson());
				json.put(roleInfo.getType(), roleInfo.toJson());
				json.put(deviceInfo.getType(), deviceInfo.toJson());
			} catch (JSONException e) {
				e.printStackTrace();
			}

			OperationResult operationResult = null;
			byte[] operResultBytes = readGzipped(postRequest(buildUrl("7"), json));

			String operResultJson = decryptResponse(operResultBytes);
			if (operResultJson == null) {
				SdkLogger.log("请求未获取到数据！");
				return;
			} else {
				operationResult = (OperationResult) JsonModelParser
						.parseObject(OperationResult.class, operResultJson);

				if (operationResult.getResultCode() == 0) {
					SdkLogger.log("游戏登出处理成功..");
					// Only the flag is cleared. currentUser and the stored session remain, so
					// later calls that check currentUser still send this user.
					MiridorService.loggedIn = false;
				}else{
					SdkLogger.log("游戏登出处理失败..");
				}
			}
			
		}
		
	}
}
