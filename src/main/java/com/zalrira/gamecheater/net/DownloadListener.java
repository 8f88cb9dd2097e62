/*
 * Receives download progress and success or error messages, and is polled for cancellation between
 * reads.
 */
package com.zalrira.gamecheater.net;

public interface DownloadListener {

	/**
	 * 下载进度
	 */
    void onProgress(int downloaded, int total);

	/**
	 * 用于判断用户是否取消操作
	 */
	boolean isCancelled();

	void onError(String error);

	void onSuccess(String message);
}
