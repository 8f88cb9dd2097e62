package com.zalrira.gamecheater;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The eight rows in MoreItemClickListener's order.
 */
public class MoreActivity extends ActivityBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		ListView list = (ListView) findViewById(R.id.more_list);
		list.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1,
				AppUtils.getStringArray(this, R.array.more_rows)));
		list.setOnItemClickListener(new MoreItemClickListener(this));
	}

	/**
	 * A layout that holds the list more_list; GameCheaterActivity's holds it in its more tab.
	 */
	int getLayoutId() {
		return R.layout.more_list;
	}
}
