/*
 * getMd5 is an instance route to the static md5, which digests the UTF-8 bytes and appends two hex
 * digits per byte.
 */
package com.zalrira.gamecheater.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a text's UTF-8 bytes, as 32 lowercase hex digits.
 */
public final class Md5Util {

	public String getMd5(String text) {
		return md5(text);
	}

	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < digest.length; i++) {
				// The mask turns the signed byte into 0..255, so -1 prints as ff and not as a
				// sign-extended value.
				sb.append(String.format("%02x", digest[i] & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
