/*
 * Opens the share channel picked from the share screen's list: position 0 goes to the Weibo share
 * screen and 1 to the SMS share screen; any other position does nothing.
 */
package com.zalrira.gamecheater;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class ShareAppItemClickListener implements AdapterView.OnItemClickListener {
	final ShareAppActivity activity;
	
	ShareAppItemClickListener(final ShareAppActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		if (position == 0) {
			Intent intent = new Intent(activity, ShareAppByWeiboActivity.class);
			activity.startActivity(intent);
		} else if (position == 1) {
			Intent intent = new Intent(activity, ShareAppBySmsActivity.class);
			activity.startActivity(intent);
		}
	}
}
