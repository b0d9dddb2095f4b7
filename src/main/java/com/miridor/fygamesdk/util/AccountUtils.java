/*
 * Static helpers for an account SDK: state drawables for buttons, random strings, MD5 hex digests,
 * a JSON envelope and a reversible key-offset encoding for storing credentials. encryptJson puts a
 * salt prefix on the payload, encrypts it with DesCipher under a fresh 8-character key, and wraps
 * that key with RsaCipher; decryptJson unwraps the key and returns whatever DesCipher yields,
 * without removing any prefix. writeAccountToSdcard and readAccountFromSdcard must agree on the
 * path, on encodeWithKey/decodeWithKey and on the "||" separator. The validators return a Pair of
 * (ok, error message).
 */
package com.miridor.fygamesdk.util;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.Environment;
import android.util.Pair;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountUtils {
	/**
	 * Holds 36 symbols: lower-case letters and digits; randomString draws from them uniformly.
	 */
	private static String ALPHANUMERIC = "abcdefghijklmnopqrstuvwxyz0123456789";
	/**
	 * Lets decodeWithKey pull out each decimal run from the "%N%N..." text made by encodeWithKey.
	 */
	private static final Pattern DIGIT_PATTERN = Pattern.compile("\\d+");

	public static void showToast(Context context, String result) {

		Toast.makeText(context, result, Toast.LENGTH_SHORT).show();

	}

	/**
	 * 按钮按下的效果
	 * 
	 * @param pressedColor
	 * @param normalColor
	 * @param radius
	 * @return
	 */
	public static StateListDrawable buildColorStateDrawable(Context context,
			int pressedColor, int normalColor, int radius) {

		// StateListDrawable uses the first entry whose states match, in the order they were added,
		// so pressed and selected must be added before enabled; otherwise an enabled button that
		// is pressed would match the enabled entry and show normalColor.
		StateListDrawable states = new StateListDrawable();

		states.addState(new int[] { android.R.attr.state_pressed },
				GradientView.createHorizontalGradient(pressedColor, radius, 0));
		states.addState(new int[] { android.R.attr.state_selected },
				GradientView.createHorizontalGradient(pressedColor, radius, 0));
		states.addState(new int[] { android.R.attr.state_enabled },
				GradientView.createHorizontalGradient(normalColor, radius, 0));

		return states;
	}

	public static StateListDrawable buildImageStateDrawable(
			final Context context, final String pressedPath, final String normalPath) {

		StateListDrawable states = new StateListDrawable();

		// loadDrawable is called once for each state, so each state gets the result of its own
		// call.
		states.addState(new int[] { android.R.attr.state_pressed },
				ImageLoader.loadDrawable(context, pressedPath));
		states.addState(new int[] { android.R.attr.state_focused },
				ImageLoader.loadDrawable(context, pressedPath));
		states.addState(new int[] { android.R.attr.state_selected },
				ImageLoader.loadDrawable(context, pressedPath));
		states.addState(new int[] { android.R.attr.state_checked },
				ImageLoader.loadDrawable(context, pressedPath));
		states.addState(new int[] { android.R.attr.state_enabled },
				ImageLoader.loadDrawable(context, normalPath));
		return states;
	}

	public static String randomString(int len) {
		// With a len of zero or less the loop does not run and an empty string is returned.
		Random rand = new SecureRandom();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < len; i++) {
			sb.append(ALPHANUMERIC.charAt(rand.nextInt(ALPHANUMERIC.length())));
		}
		return sb.toString();
	}

	public static String md5(String s) {
		String digest = "";
		try {
			MessageDigest m = MessageDigest.getInstance("MD5");
			// Uses the platform default charset; a null s throws NullPointerException, which is
			// not caught.
			m.update(s.getBytes());
			byte[] b = m.digest();
			for (int i = 0; i < b.length; ++i) {
				// Masking with 0xff maps the signed byte to 0..255, so -1 gives "ff" and not
				// "ffffffff"; one-digit values such as 10 ("a") are padded to "0a", giving 32 hex
				// chars in all, or "" if MD5 is unavailable.
				String temp = Integer.toHexString(b[i] & 0xff);
				if (temp.length() == 1) {
					digest += "0" + temp;
				} else {
					digest += temp;
				}
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return digest;
	}

	private static String wrapWithSalt(String s) {
		String salt = randomString(8);
		// The result is the 8-char salt, then 32 hex chars of md5(salt + s), then s itself, so s
		// gets a 40-char prefix.
		String saltStr = salt + AccountUtils.md5(salt + s) + s;
		return saltStr;
	}

	/**
	 * decrypt a json string holding "rData" and "rKey".
	 * 
	 * @param jsonString
	 * @return
	 */
	public static String decryptJson(String jsonString) {
		String randomKey = null;
		String decryptData = null;
		String rData = null;
		String rKey = null;
		try {
			JSONObject orderJson = new JSONObject(jsonString);
			// The isNull check turns a missing key or a JSON null into a Java null, and avoids
			// reading it as a string.
			rData = orderJson.isNull("rData") ? null : orderJson.getString("rData");
			rKey = orderJson.isNull("rKey") ? null : orderJson.getString("rKey");

		} catch (JSONException e) {
			e.printStackTrace();
			return decryptData;
		}
		// This call is outside any try, so an exception from decryptRsa reaches the caller; rKey
		// may be null at this point.
		randomKey = RsaCipher.decryptRsa(rKey);
		try {
			// If decryption fails, the exception is logged and null is returned.
			decryptData = DesCipher.decrypt(randomKey, rData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return decryptData;
	}

	/**
	 * encrypt the json with a random key, returns a json string holding
	 * "rData" and "rKey"
	 * 
	 * @param orderJson
	 * @return
	 */
	public static String encryptJson(JSONObject orderJson) {
		String randomKey = null;
		String encryptData = null;
		String rKey = null;
		String rData = null;
		String jsonString = null;
		randomKey = randomString(8);
		jsonString = wrapWithSalt(orderJson.toString());
		try {
			// The payload is encrypted first and the key is wrapped second; a failure at any step
			// returns null, not a partial object.
			encryptData = DesCipher.encrypt(randomKey, jsonString);
			rKey = RsaCipher.encryptRsa(randomKey);
			JSONObject encryptOrder = new JSONObject();
			encryptOrder.put("rData", encryptData);
			encryptOrder.put("rKey", rKey);
			rData = encryptOrder.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rData;
	}

	/**
	 * 将帐号和密码编码后写入sdcard
	 * 
	 * @param usr
	 * @param pasd
	 */
	public static void writeAccountToSdcard(String usr, String pasd) {
		SdkLogger.log("writeAccount2SDcard");
		if (usr == null || pasd == null)
			return;
		// The path is relative to the external storage root; splitting it at the last '/' gives
		// the directory and the file name.
		String path = "/Android/miridor/FY.DAT";
		String swrite = encodeWithKey(usr + "||" + pasd);
		File dir = new File(Environment.getExternalStorageDirectory(), path
				.substring(0, path.lastIndexOf("/")));
		// If the directory is missing or is a file, mkdirs is tried; a false result (which
		// includes the case where a file already has that name) ends the write silently.
		if ((dir.exists() == false || dir.isFile()) && dir.mkdirs() == false)
			return;
		File gidfile = new File(dir, path.substring(path.lastIndexOf("/") + 1,
				path.length()));
		 // The old file is deleted so the new content replaces it fully.
		 if (gidfile.exists() && gidfile.isFile()) {
		 gidfile.delete();
		 }
		 try (OutputStream fos = new FileOutputStream(gidfile)) {
		// The encoded text is only '%' and digits, so the default charset does not change the
		// bytes.
		fos.write(swrite.getBytes());
		 } catch (Exception e) {
		 e.printStackTrace();
		}
		return;
	}
	

	/**
	 * 读取sdcard上保存的帐号和密码，读取失败时返回null
	 * 
	 * @return
	 */
	public static Pair readAccountFromSdcard() {
		SdkLogger.log("getAccountFromSDcard");
		String path = "/Android/miridor/FY.DAT";
		Pair account = null;
		File dir = new File(Environment.getExternalStorageDirectory(), path
				.substring(0, path.lastIndexOf("/")));
		File gidfile = new File(dir, path.substring(path.lastIndexOf("/") + 1,
				path.length()));
		InputStream fis = null;
		try {
			// A missing file throws FileNotFoundException, which the catch below turns into a null
			// result.
			fis = new FileInputStream(gidfile);
			int length = (int) gidfile.length();
			if(length == 0){
				return account;
			}
			byte[] buffer = new byte[length];
			fis.read(buffer);
			String gId = new String(buffer);
			gId = AccountUtils.decodeWithKey(gId);
			// Splits on the literal "||" and needs exactly two parts; a user "a" with an empty
			// password, stored as "a||", splits to ["a"] because trailing empty strings are
			// dropped, so null is returned, and the same happens when either value contains "||".
			String[] gids = gId.split("\\|\\|");
			if (gids != null && gids.length == 2) {
				account = new Pair(gids[0], gids[1]);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return account;
	}

	/** **************************数据加密******************************* */
	/**
	 * encode with key
	 * 
	 * @param data
	 * @return
	 */
	public static String encodeWithKey(String data) {
		// Each UTF-8 byte (0..255) is added to the key byte at the same index modulo the key
		// length and written as '%' plus the decimal sum; a data byte 97 with a key byte 100 gives
		// "%197". Sums reach at most 510. A null data throws NullPointerException, since only
		// UnsupportedEncodingException is caught.
		byte[] dataB = null;
		try {
			dataB = data.getBytes("utf-8");
			byte[] key = "sdk.vendor.example".getBytes();
			int len = dataB.length;
			int klen = key.length;
			StringBuilder sBuffer = new StringBuilder();
			for (int i = 0; i < len; i++) {
				int changeV = dataB[i] & 0xff;
				int keyV = key[i % klen] & 0xff;
				String v = "%" + (changeV + keyV) + "";
				sBuffer.append(v);
			}
			data = sBuffer.toString();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * decode with key
	 * 
	 * @param data
	 * @return
	 */
	public static String decodeWithKey(String data) {
		if (data == null)
			return data;
		if (data.length() == 0)
			return data;
		// Every digit run is taken, whatever separates it, so "%197%210" gives [197, 210]; text
		// with no digits is returned unchanged, and a run too large for int ends the loop and
		// returns the input.
		Matcher matcher = DIGIT_PATTERN.matcher(data);
		List<Integer> ds = new ArrayList();
		while (matcher.find()) {
			try {
				int number = Integer.valueOf(matcher.group());
				ds.add(number);
			} catch (Exception e) {
				e.printStackTrace();
				return data;
			}
		}
		if (ds.size() > 0) {
			try {
				byte[] matX = new byte[ds.size()];
				byte[] key = "sdk.vendor.example".getBytes();
				int klen = key.length;
				for (int i = 0; i < matX.length; i++) {
					// Subtracting the same key byte restores the original value; the byte cast
					// wraps values above 127, so 200 becomes -56, the same bit pattern as the
					// UTF-8 byte.
					matX[i] = (byte) (ds.get(i) - (key[i % klen] & 0xff));
				}
				data = new String(matX,"utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		}
		return data;
	}

	public static Pair validateUsername(String username) {
		boolean ok = false;
		String err = null;
		if (username == null || username.length() < 4
				|| username.length() > 20) {
			err = "有效帐号为4-20位";
		} else if (AccountUtils.containsChinese(username)) {
			err = "用户名不能包含中文";
		} else {
			char fc = username.charAt(0);
			// Accepts only ASCII letters as the first char: 65..90 is 'A'..'Z' and 97..122 is
			// 'a'..'z', and the range 91..96 is excluded.
			if (fc < 65 || fc > 122 || (fc > 90 && fc < 97)) {
				err = "帐号必须以字母开头";
			} else {
				ok = true;
			}
		}
		// err stays null when ok is true.
		return new Pair(ok, err);
	}

	public static Pair validatePassword(String password) {
		boolean ok = false;
		String err = null;
		if (password == null || password.length() < 6 || password.length() > 20) {
			err = "密码不能少于6位且不能大于20位";
		}
		else if (AccountUtils.containsChinese(password)) {
			err = "密码不能包含中文";
		} else {
			ok = true;
		}
		return new Pair(ok, err);
	}

	/**
	 * 检测字符串中是否包含汉字
	 * 
	 * @param str
	 * @return true 包含中文，false 不包含中文
	 */
	public static boolean containsChinese(String str) {
		boolean flag = false;
		// Null or blank input returns false.
		if (str == null || "".equals(str.trim()))
			return flag;
		char[] chars = str.toCharArray();

		for (int i = 0; i < chars.length; i++) {
			// The class covers U+4E00..U+9FA5; the first char in that range returns true.
			if (Pattern.matches("[\u4E00-\u9FA5]", String.valueOf(chars[i]))) {
				return true;
			}
		}
		return flag;
	}

	/**
	 * true if the string is whitespace.
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isBlank(String str) {
		// trim removes every char up to U+0020, so null, empty and strings made only of spaces or
		// control characters return true here.
		if (str == null || "".equals(str.trim())) {
			return true;
		}
		int len = str.length();
		for (int i = 0; i < len; i++) {
			char currentChar = str.charAt(i);
			if (currentChar != ' ' && currentChar != '\t'
					&& currentChar != '\r' && currentChar != '\n') {
				return false;
			}
		}
		return true;
	}
}
