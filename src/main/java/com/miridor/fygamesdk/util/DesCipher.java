/*
 * Encrypts and decrypts strings with DES in ECB mode and PKCS5 padding. Plain text goes in and out
 * as UTF-8, and cipher text as Base64. Each call builds a fresh Cipher from the key's UTF-8 bytes.
 */
package com.miridor.fygamesdk.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES with the request's 8-character random key; the cipher text travels as Base64.
 */
public class DesCipher {

	private static Cipher cipher(int mode, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "DES"));
		return cipher;
	}

	public static String encrypt(String key, String text) throws Exception {
		return Base64.encode(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes("UTF-8")));
	}

	public static String decrypt(String key, String text) throws Exception {
		return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(text)), "UTF-8");
	}
}
