package com.zalrira.gamecheater.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of tab labels: tapping the label at index i calls the TabSwitchListener with i.
 */
public class TabBar extends LinearLayout implements View.OnClickListener {
	private TabSwitchListener listener;

	public TabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTabSwitchListener(TabSwitchListener listener) {
		this.listener = listener;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View view) {
		listener.onTabIndexChanged(indexOfChild(view));
	}
}
