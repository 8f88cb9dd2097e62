/*
 * Lists the share_app_items strings. ShareAppItemClickListener acts on taps by row position, so
 * the array and the listener must list the channels in the same order.
 */
package com.zalrira.gamecheater;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class ShareAppActivity extends ActivityBase {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_app);
		ListView list = (ListView)findViewById(R.id.share_app_list);
		// rows in the order ShareAppItemClickListener expects: Weibo, SMS
		String[] items = AppUtils.getStringArray(this, R.array.share_app_items);
		list.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, items));
		list.setOnItemClickListener(new ShareAppItemClickListener(this));
	}
}
