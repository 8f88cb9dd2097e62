package com.zalrira.gamecheater.util;

public final class AddressFormatter {
	
	/**
	 * 把word地址转为4字节对齐
	 * @param address
	 * @return String
	 */
	public static String formatAddress(String address) {
		long baseAddress = 0x10000000;
		
		String digits;
		long value;
		
		try {
			// Expects a "0x" prefix; any parse failure returns 0x10000000.
			digits = address.substring(2);
			value = Long.parseLong(digits, 16);
		}
		catch (Exception e) {
			return String.format("0x%08x", baseAddress);
		}
		
		// Example: "0x1237" gives 0x1137, which rounds down to 0x00001134. Values below 0x100
		// become 0.
		value = value - 0x100; // 往前读取一节
		if (value < 0) {
			value = 0;
		}
		value = value / 4; // 转成4的整数倍
		value = value * 4;
		
		return String.format("0x%08x", value);
	}
	
}
