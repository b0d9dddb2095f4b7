/*
 * Encrypts and decrypts short strings with RSA under PKCS#1 v1.5 padding and passes ciphertext
 * around as Base64 text. Both directions build the same public key from the Base64 X.509 text in
 * the system property miridor.server.rsaPublicKey, falling back to the built-in key when the
 * property is unset. Both return null after printing any failure.
 */
package com.miridor.fygamesdk.util;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA算法
 * 
 * 
 */
public class RsaCipher {

	public static String encryptRsa(String source){
		try {
			PublicKey publicKey = buildPublicKey("RSA", System.getProperty("miridor.server.rsaPublicKey", "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDXe2e5M8hVQAnFFCgDynIuV8ojOv6pyD29V6KYqZo8d2rX5/BtcJlKcCPEIRBwFNt0k4e3FpcPV8OXi8CMeqFIwgw7naA6VoLB651ZpZ6DKmHDV8LCS7s8vxuUmFQHrseERZ7FSpW6YZr5yM9DTWCewTOaGVeQEWOjqyn60MQuEwIDAQAB"));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			// The input is UTF-8 encoded. PKCS#1 padding allows at most the key length in bytes
			// minus 11, so a 128-byte key takes 117 bytes; longer input makes doFinal throw and
			// the method returns null.
			byte[] output = cipher.doFinal(source.getBytes("UTF-8"));
			return Base64.encode(output);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	private static PublicKey buildPublicKey(String algorithm,
			String keyText) throws NoSuchAlgorithmException,
			InvalidKeySpecException {
		byte[] keyBytes = Base64.decode(keyText);
		// The decoded bytes must be an X.509 SubjectPublicKeyInfo encoding; anything else makes
		// generatePublic throw InvalidKeySpecException.
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
		PublicKey publicKey = keyFactory.generatePublic(keySpec);
		return publicKey;
	}
	
	public static String decryptRsa(String source){
		try {
			PublicKey publicKey = buildPublicKey("RSA", System.getProperty("miridor.server.rsaPublicKey", "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDXe2e5M8hVQAnFFCgDynIuV8ojOv6pyD29V6KYqZo8d2rX5/BtcJlKcCPEIRBwFNt0k4e3FpcPV8OXi8CMeqFIwgw7naA6VoLB651ZpZ6DKmHDV8LCS7s8vxuUmFQHrseERZ7FSpW6YZr5yM9DTWCewTOaGVeQEWOjqyn60MQuEwIDAQAB"));
			// The source is expected as Base64 text in the form encryptRsa produces, and the clear
			// bytes are read back as UTF-8.
			byte[] input = Base64.decode(source);
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, publicKey);
			byte[] clearByte = cipher.doFinal(input);
			return new String(clearByte, "UTF-8");
			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
