/*
 * Turns text into the Base64 of its DESede/CBC ciphertext and back. encode takes the UTF-8 bytes,
 * encrypts them and Base64-encodes the result; decode Base64-decodes, decrypts and reads the bytes
 * as UTF-8. Each call builds a fresh Cipher through cipher(mode), so no cipher state is shared
 * between calls or threads.
 */
package com.cz.xfqc_seller.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 3DES 加解密 (DESede/CBC/PKCS5Padding, Base64 text). Wraps the request parameters into the
 * sign field and unwraps the data field of the replies; the server uses this same class.
 */
public class Des3 {
	private static final String ALGORITHM = "DESede";
	private static final String TRANSFORMATION = "DESede/CBC/PKCS5Padding";
	/** 24-byte key. */
	private static final byte[] SECRET_KEY = "k7Qz2mW9xR4tB8nV1cL6pH3s".getBytes(StandardCharsets.US_ASCII);
	/** 8-byte initialisation vector. */
	private static final byte[] IV = "51827364".getBytes(StandardCharsets.US_ASCII);

	public static String encode(String plainText) throws Exception {
		Cipher cipher = cipher(Cipher.ENCRYPT_MODE);
		// A null plainText throws NullPointerException at getBytes. PKCS5 padding always adds 1 to
		// 8 bytes, so 16 input bytes encrypt to 24.
		byte[] encryptData = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
		return Base64.getEncoder().encodeToString(encryptData);
	}

	public static String decode(String encryptText) throws Exception {
		Cipher cipher = cipher(Cipher.DECRYPT_MODE);
		// The MIME decoder skips line breaks and other non-Base64 characters, so wrapped text
		// still decodes. A wrong key or IV, or truncated input, makes doFinal throw.
		byte[] decryptData = cipher.doFinal(Base64.getMimeDecoder().decode(encryptText));
		return new String(decryptData, StandardCharsets.UTF_8);
	}

	private static Cipher cipher(int mode) throws Exception {
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		// Both ends must use the same transformation, key and IV, or decode fails. DESedeKeySpec
		// reads the first 24 key bytes and throws InvalidKeyException on a shorter array.
		cipher.init(mode, keyFactory.generateSecret(new DESedeKeySpec(SECRET_KEY)), new IvParameterSpec(IV));
		return cipher;
	}
}
