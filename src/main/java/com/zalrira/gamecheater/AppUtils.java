/*
 * Static helpers shared by the app's screens and services: colour packing and hex text, number
 * formatting, storage paths, simple file operations, message dialogs and toasts, and server URLs
 * built on HostManager's host. buildQueryParams adds device and version fields to a query and
 * Base64-encodes it for the feedback request. progressToMultiplier turns a 0–100 slider value into
 * a rate factor. Screen size and display density are read once and cached in static fields for
 * later calls.
 */
package com.zalrira.gamecheater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrira.gamecheater.net.HostManager;
import com.zalrira.gamecheater.util.DeviceInfo;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class AppUtils {

	static String storageRoot = null;
	static String cacheDir = null;
	static String fileName = null;
	static String tempPath = null;
	/**
	 * Filled on the first getScreenRect call from that context's display metrics, then returned
	 * unchanged.
	 */
	private static Rect screenRect = null;

	/**
	 * Each colour is opaque, for example COLOR_BLUE is 0xff095794.
	 */
	public static final int COLOR_WHITE = AppUtils.rgb(255, 255, 255);
	public static final int COLOR_BLUE = AppUtils.rgb(9, 87, 148);
	public static final int COLOR_DARK = AppUtils.rgb(3, 27, 46);
	public static final int COLOR_MEDIUM = AppUtils.rgb(38, 107, 161);

	/**
	 * Zero means not yet read. dpToPx fills it on its first call.
	 */
	private static float density = 0f;

	public static int rgb(int red, int green, int blue) {
		// Alpha is always 0xff, and each part is masked to its low 8 bits, so 256 acts as 0.
		// Example: rgb(3, 27, 46) gives 0xff031b2e.
		return 0xff000000 | ((red & 0xff) << 16) | ((green & 0xff) << 8)
				| (blue & 0xff);
	}

	/**
	 * Cuts the text to one digit after the point, truncating rather than rounding: 3.14159 gives
	 * "3.1" and 2.96 gives "2.9"; an exponent stays, so 1.25E7 gives "1.2E7". Text with no '.',
	 * such as "NaN", is returned whole.
	 */
	public static String formatDouble(double value) {
		String s = String.valueOf(value);
		final int index = s.indexOf(".");
		final int exponent = s.indexOf("E");
		if (index != -1) {
			// String.valueOf always writes at least one digit after '.', so index + 2 stays inside
			// the string.
			s = s.substring(0, index + 2) + (exponent != -1 ? s.substring(exponent) : "");
		}
		return s;
	}

	// 将整数转化为十六进制格式表示的字符串
	public static String toHex(int color) {
		// %x prints the int's 32 bits unsigned. Opaque colours therefore come out as "0xff……", ten
		// characters that isValidHexColor accepts.
		return String.format("0x%08x", color);
	}

	public static String getAppVersion(Context context) {
		return AppUtils.getString(context, R.string.app_ver);
	}

	public static String getString(Context context, int resourceId) {
		return context.getResources().getString(resourceId);
	}

	/**
	 * This fixed value is sent as appid in feedback requests.
	 */
	public static int getVersionCode() {
		return 1;
	}

	public static String getStoragePath(Context context, String filename) {
		boolean sdCardExists = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		// When external storage is mounted, the file sits directly under its root; otherwise it
		// goes under the app's files directory.
		if (sdCardExists) {
			File sdDir = Environment.getExternalStorageDirectory();// 获取根目录
			return sdDir.getPath() + "/" + filename;
		} else {
			return getInternalPath(context, filename);
		}
	}

	public static String getInternalPath(Context context, String filename) {
		return new File(context.getFilesDir(), filename).getAbsolutePath();
	}

	public static void showMessage(Context context, String message) {
		AppUtils.showMessageDialog(context, message, new NoOpClickListener());
	}

	public static void showMessageDialog(Context context, String message,
			DialogInterface.OnClickListener clickListener) {

		LayoutInflater inflater = LayoutInflater.from(context);
		// The message_dialog layout supplies the title and message views. The title is always the
		// app name.
		View layout = inflater.inflate(R.layout.message_dialog, null);

		final TextView titleText = (TextView) layout
				.findViewById(R.id.message_box_title);
		titleText.setText(AppUtils.getString(context, R.string.app_name));

		final TextView messageText = (TextView) layout
				.findViewById(R.id.message_txt);
		messageText.setText(message);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(layout);
		// The only button is the negative one, labelled ok, so clickListener gets BUTTON_NEGATIVE
		// when it is tapped.
		builder.setNegativeButton(R.string.ok, clickListener);
		AlertDialog alert = builder.create();
		alert.show();
	}

	public static void showToast(Context context, String message) {
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		toast.show();
	}

	public static String[] getStringArray(Context context, int resourceId) {
		return context.getResources().getStringArray(resourceId);
	}

	/**
	 * 获取游戏作弊大师主目录
	 */
	public static String getDataRootDir(Context context) {
		// The base folder for the server pages below. The feedback URL, for example, becomes host
		// + "/gamecheater/do_feedback.php".
		return HostManager.getHost(context) + "/gamecheater";
	}

	/**
	 * 
	 * 获取游戏作弊大师首页地址
	 */
	public static String getIndexUrl(Context context) {
		return HostManager.getHost(context) + "/gamecheater/index.php";
	}

	/**
	 * 
	 * 获取游戏作弊大师感谢地址
	 */
	public static String getThanksUrl(Context context) {
		return HostManager.getHost(context) + "/gamecheater/thanks.php";
	}

	public static String getAuthorUrl() {
		return "http://profile.example/u/0000000000";
	}

	/**
	 * 获取意见反馈地址
	 */
	public static String getFeedbackUrl(Context context) {
		return getDataRootDir(context) + "/do_feedback.php";
	}

	public static boolean fileExists(String file) {
		File f = new File(file);
		return f.exists();
	}

	public static boolean fileExistsAlt(String file) throws IOException {
		File f = new File(file);
		return f.exists();
	}

	public static long fileLength(String file) {
		File f = new File(file);
		// Returns -1 for a missing file, which tells it apart from an existing empty file of
		// length 0.
		if (f.exists()) {
			return f.length();
		}
		return -1;
	}

	public static long fileLengthAlt(String file) throws IOException {
		File f = new File(file);
		if (f.exists()) {
			return f.length();
		}
		return -1;
	}

	public static boolean isFileOfSize(String file, int size) {
		// A size of zero or less never matches, so an empty file is never reported as the right
		// size.
		if (size <= 0)
			return false;
		File f = new File(file);
		return f.exists() && f.length() == size;
	}

	public static String getFileName(String path) {
		// Example: "a/b/c.ini" gives "c.ini". A path with no slash is returned whole, and a
		// trailing slash gives "".
		int pos = path.lastIndexOf("/");
		if (pos >= 0) {
			return path.substring(pos + 1, path.length());
		}
		return path;
	}

	/**
	 * 将src目录下的文件移到dst,首先删除dst
	 */
	public static void moveFile(String src, String dst) {
		File srcFile = new File(src);
		File dstFile = new File(dst);
		// Any existing destination is removed first. The results of delete and renameTo are not
		// checked, so the caller gets no sign of success.
		if (dstFile.exists()) {
			dstFile.delete();
		}
		srcFile.renameTo(dstFile);
	}

	/**
	 * 删除文件
	 */
	public static void deleteFile(String file) {
		File f = new File(file);
		if (f.exists()) {
			f.delete();
		}
	}

	public static void ensureParentDir(String path) {
		String parentDir = path;
		int pos = path.lastIndexOf("/");
		// Example: "/a/b/c.txt" creates "/a/b". With no slash, the whole path is treated as the
		// directory to create.
		if (pos >= 0) {
			parentDir = path.substring(0, pos);
		}
		File pd = new File(parentDir);
		if (!pd.exists()) {
			pd.mkdirs();
		}
	}

	public static String fixEncoding(String str) {
		try {
			// Each char is taken as one ISO-8859-1 byte and the bytes are decoded again as UTF-8.
			// This recovers UTF-8 text that was read as Latin-1, then trims it.
			byte[] bytes = str.getBytes("ISO-8859-1");
			return new String(bytes, "UTF-8").trim();
		} catch (UnsupportedEncodingException e) {
			return str;
		}
	}

	public static boolean isDisabled() {
		return false;
	}

	public static boolean isEnabledFlag() {
		return false;
	}

	// 判断c是否为有效的十六进制数字
	public static boolean isHexDigit(char c) {
		return ((c >= '0' && c <= '9') || (c >= 'A' && c <= 'F') || (c >= 'a' && c <= 'f'));
	}

	// 判断字符串是否为0x开头的8位十六进制数(如0x1100FFFF)
	public static boolean isValidHexColor(String color) {
		// Example: "0x1100FFFF" passes; "0x1100FFF" fails on length; "0x1100FFFG" fails on the
		// last character.
		if (color.length() != 10) {
			return false;
		}
		if (color.charAt(0) != '0') {
			return false;
		}
		char c = color.charAt(1);
		if (c != 'x' && c != 'X') {
			return false;
		}
		for (int i = 2; i < color.length(); i++) {
			if (!isHexDigit(color.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	public static String buildQueryParams(Context context, String params) {
		StringBuilder sb = new StringBuilder();
		// With null or empty params, the query starts directly at "imei=". Otherwise "a=1" becomes
		// "a=1&imei=…&ver=…&machine=…".
		if (params != null && params.length() > 0) {
			sb.append(params);
			sb.append("&");
		}
		sb.append("imei=");
		sb.append(AppUtils.getImei(context));
		sb.append("&ver=");
		sb.append(AppUtils.getAppVersion(context));
		sb.append("&machine=");
		sb.append(URLEncoder.encode(Build.MODEL));
		String p = sb.toString();
		try {
			// NO_WRAP gives one line of standard Base64. If UTF-8 were unavailable, the unencoded
			// query would be returned after a message.
			p = Base64.encodeToString(p.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			AppUtils.showMessage(context, e.toString());
		}
		return p;
	}

	// 获取手机ID
	public static String getImei(Context context) {
		return new DeviceInfo(context).getDeviceId();
	}

	public static String urlEncode(String str) {
		return URLEncoder.encode(str);
	}

	// 将整数值分段映射为倍率
	public static double progressToMultiplier(int progress) {
		// Piecewise mapping. Progress below 45 gives 0.1 + v/45*0.9 (0 gives 0.1). Progress 45..55
		// gives 1.0. Progress 56..90 rises linearly, so 60 gives 1.9 and 90 gives 7.3. Progress
		// 91..95 gives 10. Progress 96..100 gives 20, 30, 40, 50 and 100. Progress above 100 falls
		// back to the first formula (101 gives 2.12).
		double value = progress;
		if (progress >= 45 && progress <= 55) {
			return 1.0;
		} else if (progress > 55 && progress <= 90) {
			// Example: 56 gives 1.18. The slope is 9 per 50 steps, so 90 reaches only 7.3 and then
			// jumps to 10 at 91.
			return 1.0 + (value - 55.0) / 50.0 * 9.0;
		} else if (progress > 90 && progress < 96) {
			return 10.0;
		} else if (progress == 96) {
			return 20.0;
		} else if (progress == 97) {
			return 30.0;
		} else if (progress == 98) {
			return 40.0;
		} else if (progress == 99) {
			return 50.0;
		} else if (progress == 100) {
			return 100.0;
		}
		// Besides values under 45, values over 100 and negative values also land here. For
		// example, -45 gives -0.8.
		return 0.1 + value / 45.0 * 0.9;
	}

	public static Rect getScreenRect(Context context) {
		if (AppUtils.screenRect == null) {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			AppUtils.screenRect = new Rect();
			AppUtils.screenRect.top = 0;
			AppUtils.screenRect.left = 0;
			AppUtils.screenRect.bottom = dm.heightPixels;
			AppUtils.screenRect.right = dm.widthPixels;
		}
		return AppUtils.screenRect;
	}

	// 获取当前时间秒数
	public static long currentTimeSeconds() {
		// Integer division drops the milliseconds, so the result always rounds down.
		return System.currentTimeMillis() / 1000;
	}

	public static void openUrl(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		context.startActivity(intent);
	}

	public static int dpToPx(Context context) {
		if (density == 0f) {
			density = context.getResources().getDisplayMetrics().density;
		}
		// Converts a fixed 50 dp, adding 0.5 before truncating to round. Density 1.5 gives 75 px
		// and density 2.0 gives 100 px.
		return (int) (50 * density + 0.5f);
	}

	public static String getBundleString(Bundle bundle, String key) {
		// Bundle.getString returns null when the key is absent.
		return bundle.getString(key);
	}

	public static Bundle makeBundle(String key, String value) {
		Bundle b = new Bundle();
		b.putString(key, value);
		return b;
	}

	public static String getScreenshotPath(Context context) {
		// Screenshots follow getStoragePath, so they go to external storage when it is mounted.
		return getStoragePath(context, "gc_cap.png");
	}
}
