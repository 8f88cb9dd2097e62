package com.zalrira.gamecheater;

import android.os.Bundle;

import com.zalrira.gamecheater.util.ShareHelper;

public class ShareAppByWeiboActivity extends ActivityBase {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ShareHelper attaches the screenshot only when the file exists
		String text = AppUtils.getString(this, R.string.share_app_weibo_body);
		ShareHelper.share(this, text, AppUtils.getScreenshotPath(this));
		finish();
	}
}
