package com.zalrira.gamecheater.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.zalrira.gamecheater.AppUtils;

import java.io.File;

/**
 * 用于把文件拷贝到目标路径，并通知系统扫描
 *
 */
public final class FileCopyTask extends AsyncTask {

	// 拷贝后的回调函数接口
	private FileCopyCallback callback;
	
	// 上下文对象
	private Context context;
	
	// 目标文件路径
	private String destPath;
	
	// 是否暂停拷贝
	private static boolean paused = false;
	
	public FileCopyTask(Context context, FileCopyCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return copyFile((String[])params);
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		if (callback != null) {
			callback.onFileCopied(destPath);
		}
	}
	
	/**
	 * params are the source path, then the destination path. destPath is left null on any failure,
	 * so the callback receives null.
	 */
	private String copyFile(String... params) {
		String srcPath = params[0];
		this.destPath = params[1];
		 
		try
		{
			// 检查是否需要暂停
			while (FileCopyTask.paused) {
				Thread.sleep(10000);
			}
			
			// A missing source counts as a failure.
			if(!AppUtils.fileExistsAlt(srcPath))
			{
				this.destPath = null;
				return null;
			}
			
			AppUtils.ensureParentDir(destPath);
			
			java.io.FileInputStream in = new java.io.FileInputStream(srcPath);
			java.io.FileOutputStream out = new java.io.FileOutputStream(destPath);

			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}

			out.flush();
			out.close();
			in.close();
			
			// An exception here also nulls destPath, even though the copy has already been
			// written.
			FilePermissions.makeWorldWritable(destPath);
			
			// 文件拷贝成功，通知系统进行扫描
			Uri uri = Uri.fromFile(new File(this.destPath));
			Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            context.sendBroadcast(scanFileIntent);
		}
		catch (Exception ex) {
			this.destPath = null;
		}
		return null;
	}
	
	public static void setPaused(boolean isPaused) {
		FileCopyTask.paused = isPaused;
	}

}
