package com.zalrira.gamecheater.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.zalrira.gamecheater.AppConfig;
import com.zalrira.gamecheater.AppUtils;

public final class DeviceInfo {

	// 上下文对象
	private Context context;
	
	// 电话管理器对象
	private TelephonyManager telephonyManager;
	
	public DeviceInfo(Context context) {
		this.context = context;
	}
	
	private int getRootState() {
		return AppConfig.getInstance(this.context).root;
	}
	
	/**
	 * 获取设备ID
	 * @return
	 */
	public final String getDeviceId() {
		// The telephony manager is looked up on first use only.
		if (this.telephonyManager == null) {
			this.telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
		}
		
		String deviceId = this.telephonyManager.getDeviceId();
		// The device id is rejected if it is null, shorter than 8 characters or contains "00000";
		// ANDROID_ID is used instead.
		if (deviceId == null || deviceId.length() < 8 || deviceId.indexOf("00000") != -1) {
			deviceId = Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		
		// Short ids are padded with the fixed string and cut to 15 characters. For example, an
		// 8-character id is followed by the first 7 characters of imei.
		if (deviceId.length() < 10) {
			String imei = "355067040805798";
			deviceId += imei;
			deviceId = deviceId.substring(0, imei.length());
		}
		
		return deviceId;
	}
	
	/**
	 * 是否进行了ROOT
	 * @return
	 */
	public final boolean isRootDetected() {
		// Reports root only when the root state is nonzero and update is not 1.
		return ((this.getRootState() != 0) && AppConfig.getInstance(this.context).update != 1);
	}
	
	/**
	 * 获得接口联网参数
	 * @return
	 */
	public final String buildQueryString() {
		AppConfig config = AppConfig.getInstance(this.context);
		StringBuilder content = new StringBuilder();
		
		content.append("model=");
		content.append(AppUtils.urlEncode(android.os.Build.MODEL));
		content.append("&");
		content.append("sdk=");
		content.append(AppUtils.urlEncode(android.os.Build.VERSION.SDK));
		content.append("&");
		content.append("sys_ver=");
		content.append(AppUtils.urlEncode(android.os.Build.VERSION.RELEASE));
		content.append("&");
		content.append("root=");
		content.append(this.getRootState());
		content.append("&");
		content.append("edit_suc=");
		// Only a hadEdit of exactly 1 is sent as "1".
		content.append(config.hadEdit == 1 ? "1" : "0");
		// note is added only when it is longer than five characters.
		if (config.note != null && config.note.length() > 5) {
			content.append("&appname=");
			content.append(AppUtils.urlEncode(config.note));
		}
		
		return content.toString();
	}
}
