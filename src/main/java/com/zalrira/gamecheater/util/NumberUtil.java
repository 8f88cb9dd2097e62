package com.zalrira.gamecheater.util;

public final class NumberUtil {
	
	/**
	 * 判断是否十六进制字符
	 * @param ch 需要判断的字符
	 * @return boolean
	 */
	public static boolean isHexDigit(char ch) {
		// Only ASCII hex digits count.
		if (ch >= '0' && ch <= '9')
			return true;
		if (ch >= 'a' && ch <= 'f')
			return true;
		if (ch >= 'A' && ch <= 'F')
			return true;
		return false;
	}
	
	/**
	 * 判断字符是否是有效的数字（包括带负号的负数）
	 * @param numberStr 字符串
	 * @return boolean
	 */
	public static boolean isDigitsOnly(String numberStr) {
		if (numberStr == null || numberStr.length() == 0)
			return false;
		
		// At most 9 characters keeps the value within int range; 999999999 is below
		// Integer.MAX_VALUE.
		if (numberStr.length() > 9)
			return false;
		
		for (int i = 0; i < numberStr.length(); i++) {
			char ch = numberStr.charAt(i);
			if (ch == '-' && i == 0 && numberStr.length() > 1)
				continue;
			
			if (ch < '0' || ch > '9')
				return false;
		}
		return true;
	}
	
	/**
	 * 判断字符串是否由数字或小数点组成，当allowInteger=false时要求包括小数点，否则允许不包括小数点
	 * @param str
	 * @param allowInteger
	 * @return boolean
	 */
	public static boolean isDottedNumber(String str, boolean allowInteger) {
		if (str == null || str.length() == 0)
			return false;
		
		// split drops trailing empty parts, so "1." yields one part and fails when allowInteger is
		// false. ".5" fails on its empty first part. Any number of dots is accepted, for example
		// "1.2.3".
		String[] tmpStrArray = str.split("\\.");
		if (!allowInteger && tmpStrArray.length < 2)
			return false;
		
		for (int i = 0; i < tmpStrArray.length; i++) {
			if (!isDigitsOnly(tmpStrArray[i]))
				return false;
		}
		return true;
	}

}
