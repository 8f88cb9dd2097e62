/*
 * Lists the course_list_rows strings as plain one-line rows. CourseListItemClickListener handles
 * taps by row position, so that array's order must match the order the listener expects.
 */
package com.zalrira.gamecheater;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The six courses and the forum, in CourseListItemClickListener's row order.
 */
public class CourseListActivity extends ActivityBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_list);
		ListView list = (ListView) findViewById(R.id.course_list);
		list.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1,
				AppUtils.getStringArray(this, R.array.course_list_rows)));
		list.setOnItemClickListener(new CourseListItemClickListener(this));
	}
}
