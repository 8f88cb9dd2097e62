package com.zalrira.gamecheater.util;

/**
 * onSent fires once per result broadcast, which can mean once per part. onFailure fires when
 * sending throws.
 */
public interface SmsCallback {
	/**
	 * 短信发送结果
	 * @param success true表示成功，false表示失败
	 */
	void onSent(boolean success);
	
	/**
	 * 发送短信时出现异常
	 */
	void onFailure();
}
