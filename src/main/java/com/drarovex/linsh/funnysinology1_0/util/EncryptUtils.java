/*
 * Returns the MD5 digest of a string's UTF-8 bytes as 32 lowercase hex characters.
 */
package com.drarovex.linsh.funnysinology1_0.util;

import java.security.MessageDigest;

/**
 * MD5摘要，用作缓存文件名
 */
public class EncryptUtils {

	public static String encryptToMD5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff gives each byte a value from 0 to 255, so it prints as exactly
				// two hex digits.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
