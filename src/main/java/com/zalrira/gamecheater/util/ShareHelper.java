package com.zalrira.gamecheater.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zalrira.gamecheater.AppUtils;
import com.zalrira.gamecheater.R;

import java.io.IOException;

public final class ShareHelper {

	/**
	 * 分享微博
	 * @param context 上下文对象
	 * @param text 分享的微博文字
	 * @param localUri 微博带的图片路径
	 */
	public static void share(Context context, String text, String localUri) {
		// The image is attached only when the file exists, so the text is still shared without it.
		// An IOException from the check means nothing is shared.
		try {
    		Intent shareIntent = new Intent(Intent.ACTION_SEND);
    		
    		shareIntent.setType("image/*");
    		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "share gamecheater");
    		
    		// 设置分享内容
    		shareIntent.putExtra(Intent.EXTRA_TEXT, text);
    		
    		// 添加图片
    		if (AppUtils.fileExistsAlt(localUri)) {
    			Uri uri = Uri.parse("file://" + localUri);
    			shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
    		}
    		
    		context.startActivity(Intent.createChooser(shareIntent, AppUtils.getString(context, R.string.select_share_weibo)));
    	} catch (IOException e) {
    	}
	}
	
}
