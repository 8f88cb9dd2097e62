/*
 * Dialog for narrowing a running search: the user ticks bigger or smaller, or types an exact
 * integer. OK starts the filter on the host's CheatController through setSpeedMode or setValue.
 * The other button asks whether to cancel the filtered search, and a yes resets the search status
 * to 0 through onResult. FilterCheckListener keeps the two boxes exclusive and disables the value
 * field while one is ticked.
 */
package com.zalrira.gamecheater.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.zalrira.gamecheater.AppUtils;
import com.zalrira.gamecheater.R;
import com.zalrira.gamecheater.util.KeyboardHelper;

public final class NormalSearchFilterDialog extends BaseDialog implements BooleanCallback {
	EditText valueEdit;
	CheckBox biggerCheck;
	CheckBox smallerCheck;
	
	private CompoundButton.OnCheckedChangeListener filterListener = new FilterCheckListener(this);
	
	public NormalSearchFilterDialog(final Context context, final DialogOwner owner, CheatHost host) {
		super(context, owner, host);
	}
	
	@Override
	public final void onResult(boolean yes) {
		if (yes) {
			host.setSearchStatus(0);
		}
	}
	
	public final void show() {
		showDialog();
	}
	
	@Override
	protected final void onButtonClick(int which) {
		// The keyboard is hidden for every button, before the positive and negative paths split.
		KeyboardHelper.hideKeyboard(context, this.valueEdit.getWindowToken());
		if (which == DialogInterface.BUTTON_POSITIVE) {
			if (biggerCheck.isChecked() || smallerCheck.isChecked()) {
				host.onSearchStart();
				// Passes true when bigger is ticked and false when only smaller is, since the
				// listener never leaves both ticked.
				host.getController().setSpeedMode(biggerCheck.isChecked());
			} else {
				String s = this.valueEdit.getText().toString();
				// An empty field, or text that is not an int such as 2.5 or a number beyond the
				// int range, starts no search.
				if (s == null || s.length() == 0) {
				} else {
					int value = 0;
					try {
						value = Integer.parseInt(s);
					} catch (NumberFormatException nfe) {
						return;
					}
					host.onSearchStart();
					host.getController().setValue(value);
				}
			}
		} else {
			String yes = AppUtils.getString(host.getContext(), R.string.yes);
			String no = AppUtils.getString(host.getContext(), R.string.no);
			// This dialog is its own BooleanCallback, so the answer comes back to onResult.
			host.showConfirm(R.string.cancel_filt_search_confirm, yes, no, this);
		}
	}
	
	@Override
	protected final View createContentView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.normal_search_filt_value_query_dialog, null);
		valueEdit = (EditText)layout.findViewById(R.id.value_query_edit_text);
		biggerCheck = (CheckBox)layout.findViewById(R.id.value_bigger_chk);
		smallerCheck = (CheckBox)layout.findViewById(R.id.value_smaller_chk);
		
		biggerCheck.setOnCheckedChangeListener(filterListener);
		smallerCheck.setOnCheckedChangeListener(filterListener);
		return layout;
	}
	
	@Override
	protected final String getPositiveText() {
		return AppUtils.getString(context, R.string.ok);
	}
	
	@Override
	protected final String getNegativeText() {
		return AppUtils.getString(context, R.string.cancel);
	}
}
