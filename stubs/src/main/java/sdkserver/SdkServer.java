/*
 * Stand-in for the SDK's server, which no machine here can reach. It listens on 127.0.0.1, speaks
 * the SDK's protocol (gzip of {"rData","rKey"}: a DES key sent under RSA, the JSON under DES),
 * keeps accounts, sessions, roles and orders in memory and answers every request from what it was
 * sent. start() points the SDK at it through the settings miridor.server.url and
 * miridor.server.rsaPublicKey, holding the key pair it made itself.
 */
package sdkserver;

import com.miridor.fygamesdk.model.DataType;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkServer {

	private static SdkServer instance;

	private final KeyPair keys;
	private int nextId = 1000;

	/** Every request decoded, with its "requestId" added, oldest first. */
	public final List<JSONObject> requests = Collections.synchronizedList(new ArrayList<JSONObject>());
	/** Accounts by name: {"name","password","userId"}. */
	public final Map<String, JSONObject> accounts = new HashMap<String, JSONObject>();
	/** Signed-in sessions: sid to account name. */
	public final Map<String, String> sessions = new HashMap<String, String>();
	/** Roles by server id and role id: {"serverId","roleId","roleName","level","logins"}. */
	public final Map<String, JSONObject> roles = new HashMap<String, JSONObject>();
	/** Orders by order id, with the status the SDK last reported. */
	public final Map<String, JSONObject> orders = new HashMap<String, JSONObject>();
	/** The pay channels offered, as PayChannel JSON. */
	public final List<JSONObject> payChannels = new ArrayList<JSONObject>();
	public String servicePhone = "400-000-0000";
	public String serviceQq = "10000";

	/** Starts the server once and points the SDK's settings at it. */
	public static synchronized SdkServer start() throws Exception {
		if (instance == null) {
			instance = new SdkServer();
		}
		return instance;
	}

	private SdkServer() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		keys = generator.generateKeyPair();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/api/index.php", this::handle);
		server.start();
		System.setProperty("miridor.server.url",
				"http://127.0.0.1:" + server.getAddress().getPort() + "/api/index.php");
		System.setProperty("miridor.server.rsaPublicKey",
				Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
		reset();
	}

	/** Forgets all accounts, sessions, roles, orders and requests, and offers the two channels. */
	public synchronized void reset() throws JSONException {
		requests.clear();
		accounts.clear();
		sessions.clear();
		roles.clear();
		orders.clear();
		payChannels.clear();
		payChannels.add(new JSONObject().put("a", 1).put("b", 1).put("c", "支付宝")
				.put("d", "1元=10元宝").put("e", "10,30,50,100,300,500"));
		payChannels.add(new JSONObject().put("a", 2).put("b", 2).put("c", "充值卡")
				.put("d", "请选择面额与卡面一致").put("e", "10,20,30,50,100").put("f", "1,2,3"));
	}

	private void handle(HttpExchange exchange) {
		try {
			String requestId = exchange.getRequestURI().getQuery().replace("requestId=", "");
			JSONObject envelope = new JSONObject(new String(gunzip(exchange.getRequestBody()), StandardCharsets.UTF_8));
			String key = new String(rsa(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(envelope.getString("rKey"))),
					StandardCharsets.UTF_8);
			String salted = new String(des(Cipher.DECRYPT_MODE, key, Base64.getDecoder().decode(envelope.getString("rData"))),
					StandardCharsets.UTF_8);
			String json = salted.substring(40);
			JSONObject reply;
			if (!md5(salted.substring(0, 8) + json).equals(salted.substring(8, 40))) {
				reply = result(101, "数据校验失败");
			} else {
				JSONObject request = new JSONObject(json);
				requests.add(new JSONObject(json).put("requestId", requestId));
				reply = answer(requestId, request);
			}
			String replyKey = UUID.randomUUID().toString().substring(0, 8);
			JSONObject out = new JSONObject()
					.put("rData", Base64.getEncoder().encodeToString(
							des(Cipher.ENCRYPT_MODE, replyKey, reply.toString().getBytes(StandardCharsets.UTF_8))))
					.put("rKey", Base64.getEncoder().encodeToString(
							rsa(Cipher.ENCRYPT_MODE, replyKey.getBytes(StandardCharsets.UTF_8))));
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			GZIPOutputStream gzip = new GZIPOutputStream(body);
			gzip.write(out.toString().getBytes(StandardCharsets.UTF_8));
			gzip.close();
			exchange.sendResponseHeaders(200, body.size());
			OutputStream os = exchange.getResponseBody();
			os.write(body.toByteArray());
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				exchange.sendResponseHeaders(400, -1);
			} catch (Exception ignored) {
			}
		} finally {
			exchange.close();
		}
	}

	private synchronized JSONObject answer(String requestId, JSONObject request) throws JSONException {
		JSONObject session = request.optJSONObject(DataType.SESSION);
		JSONObject game = request.optJSONObject(DataType.GAME_INFO);
		String name = session == null ? null : session.optString("b", null);
		String user = session == null ? null : sessions.get(session.optString("k"));
		JSONObject account = name == null ? null : accounts.get(name);
		switch (requestId) {
		case "1":
			if (account != null) {
				return result(1, "该帐号已被注册");
			}
			account = new JSONObject().put("name", name).put("password", session.getString("c"))
					.put("userId", nextId++);
			accounts.put(name, account);
			return signIn(account, "注册成功");
		case "2":
			if (account == null) {
				return result(1, "帐号不存在");
			}
			if (!account.getString("password").equals(session.optString("c"))) {
				return result(1, "密码错误");
			}
			return signIn(account, "登录成功");
		case "3":
			if (account == null || !account.getString("password").equals(session.optString("c"))) {
				return result(1, "帐号或原密码错误");
			}
			account.put("password", session.getString("f"));
			return result(0, "密码修改成功");
		case "4": {
			if (user == null) {
				return result(1, "请先登录");
			}
			JSONObject card = request.getJSONObject(DataType.PAY_MANAGER);
			String orderId = "M" + (nextId++);
			orders.put(orderId, new JSONObject().put("orderId", orderId).put("user", user)
					.put("money", card.optDouble("a")).put("payId", card.optInt("b"))
					.put("cardNumber", card.optString("c")).put("operator", card.optString("e"))
					.put("serverId", game.optInt("b")).put("roleId", game.optString("e"))
					.put("callBackInfo", game.optString("h")).put("status", "new"));
			String orderString = "out_trade_no=" + orderId + "&total_fee=" + card.optDouble("a")
					+ "&subject=" + game.optString("d");
			return result(0, "下单成功").put(DataType.PAY_SERVER_RESULT,
					new JSONObject().put("a", orderId).put("b", orderString));
		}
		case "5":
		case "6": {
			if (user == null) {
				return result(1, "请先登录");
			}
			String roleKey = game.optInt("b") + "/" + game.optString("e");
			JSONObject role = roles.get(roleKey);
			if (role == null) {
				role = new JSONObject().put("serverId", game.optInt("b")).put("roleId", game.optString("e"))
						.put("logins", 0);
				roles.put(roleKey, role);
			}
			role.put("user", user).put("roleName", game.optString("d"));
			if ("6".equals(requestId)) {
				return result(0, "角色已创建");
			}
			role.put("level", game.optInt("g")).put("logins", role.getInt("logins") + 1);
			// the flag tells the game that this is the role's first login
			return result(0, "角色已登录").put(DataType.SESSION,
					new JSONObject().put("n", role.getInt("logins") == 1 ? 1 : 0));
		}
		case "7":
			if (sessions.remove(session.optString("k")) == null) {
				return result(1, "未登录");
			}
			return result(0, "已登出");
		case "8":
			return result(payChannels.isEmpty() ? 1 : 0, payChannels.isEmpty() ? "没有可用的充值通道" : "")
					.put(DataType.PAY_CHANNEL, new JSONArray(payChannels));
		case "9":
			return result(0, "").put(DataType.BASE_DATA,
					new JSONObject().put("a", servicePhone).put("b", serviceQq));
		case "10": {
			JSONObject report = request.getJSONObject(DataType.PAY_RESULT);
			JSONObject order = orders.get(report.optString("c"));
			if (order == null || !order.getString("user").equals(user)) {
				return result(1, "订单不存在");
			}
			order.put("status", report.optInt("d")).put("descr", report.optString("e"));
			return result(0, "");
		}
		default:
			return result(404, "未知请求");
		}
	}

	private JSONObject signIn(JSONObject account, String message) throws JSONException {
		String sid = UUID.randomUUID().toString();
		sessions.put(sid, account.getString("name"));
		return result(0, message).put(DataType.SESSION, new JSONObject()
				.put("a", account.getInt("userId")).put("b", account.getString("name"))
				.put("d", (int) (System.currentTimeMillis() / 1000)).put("k", sid)
				.put("m", UUID.randomUUID().toString()));
	}

	private static JSONObject result(int code, String descr) throws JSONException {
		return new JSONObject().put(DataType.RESULT, new JSONObject().put("a", code).put("b", descr));
	}

	private byte[] rsa(int mode, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(mode, keys.getPrivate());
		return cipher.doFinal(data);
	}

	private static byte[] des(int mode, String key, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "DES"));
		return cipher.doFinal(data);
	}

	private static String md5(String text) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

	private static byte[] gunzip(InputStream in) throws Exception {
		GZIPInputStream gzip = new GZIPInputStream(in);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = gzip.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
