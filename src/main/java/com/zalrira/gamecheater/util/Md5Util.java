package com.zalrira.gamecheater.util;

/** TODO(skeleton) */
public final class Md5Util {
	public String getMd5(String text) { return null; }
	public static String md5(String text) { return null; }
}
