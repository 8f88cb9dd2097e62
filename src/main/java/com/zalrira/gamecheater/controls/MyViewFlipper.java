package com.zalrira.gamecheater.controls;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zalrira.gamecheater.AppUtils;

/**
 * Pages turned by a swipe: right to left shows the next page, left to right the previous one.
 * A swipe to the next page on the last one asks the CourseCloseListener, if any, instead. The
 * page indicator shows one dot per page, filled for the page shown.
 */
public class MyViewFlipper extends ViewFlipper {
	private CourseCloseListener closeListener;
	private ViewGroup indicator;
	private float downX;

	public MyViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void attachPageIndicator(Activity activity, int indicatorId) {
		indicator = (ViewGroup) activity.findViewById(indicatorId);
		for (int i = 0; i < getChildCount(); i++) {
			indicator.addView(new TextView(activity));
		}
		showDots();
	}

	public void setCourseCloseListener(CourseCloseListener listener) {
		closeListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// A swipe is at least 50dp wide.
			float dx = event.getX() - downX;
			int minSwipe = AppUtils.dpToPx(getContext());
			if (dx <= -minSwipe) {
				if (getDisplayedChild() < getChildCount() - 1) {
					showNext();
				} else if (closeListener != null) {
					closeListener.onFinishRequested();
				}
			} else if (dx >= minSwipe && getDisplayedChild() > 0) {
				showPrevious();
			}
			showDots();
		}
		return true;
	}

	private void showDots() {
		for (int i = 0; i < indicator.getChildCount(); i++) {
			((TextView) indicator.getChildAt(i)).setText(i == getDisplayedChild() ? "\u25cf" : "\u25cb");
		}
	}
}
