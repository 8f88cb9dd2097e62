package com.zalrira.gamecheater.controls;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/** TODO(skeleton) */
public class MyViewFlipper extends ViewFlipper {
	public MyViewFlipper(Context context, AttributeSet attrs) { super(context, attrs); }
	public void attachPageIndicator(Activity activity, int indicatorId) { }
	public void setCourseCloseListener(CourseCloseListener listener) { }
}
