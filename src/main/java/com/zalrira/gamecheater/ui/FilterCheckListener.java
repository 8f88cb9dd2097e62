/*
 * Keeps the bigger and smaller checkboxes of NormalSearchFilterDialog mutually exclusive and
 * disables the value field while either is ticked, since a bigger/smaller filter reads no value.
 */
package com.zalrira.gamecheater.ui;

import android.widget.CompoundButton;

final class FilterCheckListener implements CompoundButton.OnCheckedChangeListener {
	final NormalSearchFilterDialog owner;
	
	FilterCheckListener(final NormalSearchFilterDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (button == owner.biggerCheck) {
			if (owner.biggerCheck.isChecked()) {
				// If smaller was ticked, unticking it fires this listener again and re-enables the
				// field; the next line then disables it, so this order must be kept.
				owner.smallerCheck.setChecked(false);
				owner.valueEdit.setEnabled(false);
			} else {
				owner.valueEdit.setEnabled(true);
			}
		} else if (button == owner.smallerCheck) {
			if (owner.smallerCheck.isChecked()) {
				owner.biggerCheck.setChecked(false);
				owner.valueEdit.setEnabled(false);
			} else {
				owner.valueEdit.setEnabled(true);
			}
		}
	}
}
