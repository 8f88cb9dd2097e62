package com.zalrira.gamecheater.util;

/**
 * FileCopyTask完成后的回调函数接口
 *
 */
public interface FileCopyCallback {

	/**
	 * 文件拷贝结束后可通过此方法接受通知，拷贝失败时destPath为null
	 * @param destPath
	 */
	void onFileCopied(String destPath);
	
}
