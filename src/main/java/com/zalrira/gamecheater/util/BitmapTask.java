package com.zalrira.gamecheater.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;

import com.zalrira.gamecheater.AppUtils;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 用于把图片缩放、旋转后保存
 *
 */
public final class BitmapTask extends AsyncTask {

	// 图片缩放大小
	private float scale;
	
	// 图片旋转角度
	private float rotation;
	
	// 保存成功后的回调函数接口
	private BitmapCallback callback;
	
	public BitmapTask(float scale, float rotation, BitmapCallback callback) {
		this.scale = scale;
		this.rotation = rotation;
		this.callback = callback;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// params are the source path, then the destination path. The result is destPath on
		// success, otherwise null.
		return scaleAndSave((String[])params);
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		// Runs on the UI thread. If reading the file length throws, the save counts as failed.
		String destPath = (String)result;
		if (destPath == null) {
			if (callback != null)
				callback.onFailed();
		}
		else {
			if (callback != null) {
				try {
					long fileSize = AppUtils.fileLengthAlt(destPath);
					callback.onSaved(fileSize);
				} catch (IOException e) {
					callback.onFailed();
				}
			}
		}
	}
	
	/**
	 * 把源文件缩放并且保存为目标文件
	 * @param params
	 * @return
	 */
	private String scaleAndSave(String... params) {
		String srcPath = params[0];
		String destPath = params[1];
		
		new Warmup();
		
		try {
			Bitmap srcBitmap = BitmapFactory.decodeFile(srcPath);
			// decodeFile returns null for a missing or undecodable file instead of throwing.
			if(srcBitmap == null){
				return null;
			}
			else{
				float scale = this.scale;
				float rotation = this.rotation;
				Matrix m = new Matrix();
                // The scale is applied before the rotation. A factor of 1 and an angle of 0 leave
                // the matrix as identity.
                if (scale != 1.0f) {
                	m.postScale(scale, scale);
                }
                if (rotation != 0.0f) {
                	m.postRotate(rotation);
                }
                // Filtering smooths the result when it is scaled or rotated.
                Bitmap destBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), m, true);

                // 保存到文件
    			AppUtils.ensureParentDir(destPath);
    			FileOutputStream fout = new FileOutputStream(destPath);
    			// PNG is lossless, so the quality argument has no effect.
    			destBitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
                
                fout.flush();
                fout.close();
                
                // A chmod failure makes the task report failure even though the file was written.
                FilePermissions.makeWorldWritable(destPath);
                
                return destPath;
			}
		}
		catch (IOException e) {
			return null;
		}
		
	}
	
}
