/*
 * Dialog that asks for the value that starts a memory search, optionally as a decrypt search at
 * one of three levels, and shows a tip for the current game. createContentView wires the views,
 * calls prepareSearch on the service and shows a cached tip from TipManager. The static helpers
 * take the dialog as an argument to switch the decrypt level, request a new tip, or move to
 * SearchInputDialog. OK passes a non-zero integer to the host's CheatController, as a plain value
 * with status 1 or as a blur search with status 2.
 */
package com.zalrira.gamecheater.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrira.gamecheater.AppUtils;
import com.zalrira.gamecheater.R;
import com.zalrira.gamecheater.engine.TipListener;
import com.zalrira.gamecheater.engine.TipManager;
import com.zalrira.gamecheater.util.KeyboardHelper;

public final class SearchValueDialog extends BaseDialog implements BooleanCallback, TipListener {
	private EditText valueEdit;
	CheckBox decryptCheck;
	TextView searchTipText;
	TextView decryptTypeLink;
	TextView updateTipLink;
	/**
	 * Decrypt level from 0 to 2; it starts at 0, is cycled by switchDecryptLevel and is passed to
	 * setBlur.
	 */
	int decryptLevel;
	SearchInputDialog searchTask;

	private CompoundButton.OnCheckedChangeListener decryptListener = new ShowHideCheckListener(this);
	private View.OnClickListener clickListener = new ActionClickListener(this);

	public SearchValueDialog(final Context context, final DialogOwner owner, CheatHost host) {
		super(context, owner, host);
	}

	// cycles through the three decrypt search levels
	static void switchDecryptLevel(SearchValueDialog owner) {
		// Level 2 wraps back to 0 (0, 1, 2, 0), and the label follows the new level, so the first
		// call from the starting 0 shows the second-level label.
		owner.decryptLevel++;
		if (owner.decryptLevel > 2) {
			owner.decryptLevel = 0;
		}
		int textId;
		if (owner.decryptLevel == 0) {
			textId = R.string.decrypt_lv_1;
		} else if (owner.decryptLevel == 1) {
			textId = R.string.decrypt_lv_2;
		} else if (owner.decryptLevel == 2) {
			textId = R.string.decrypt_lv_3;
		} else {
			textId = -1;
		}
		if (textId == -1) {
			owner.decryptTypeLink.setVisibility(View.GONE);
		} else {
			owner.decryptTypeLink.setText(textId);
		}
	}

	static void retrieveSearchTip(SearchValueDialog owner) {
		owner.searchTipText.setText(AppUtils.getString(owner.context, R.string.retrieving_search_tip));
		// Shows a retrieving message first; onTip or onFailure replaces it when TipManager answers
		// through this dialog's TipListener methods.
		new TipManager(owner.host.getContext(), owner).requestTip(owner.host.getGameFile().packageName);
	}

	static void openSearchInput(SearchValueDialog owner) {
		// The SearchInputDialog is created once per dialog and reused on later calls; this dialog
		// is dismissed after the prompt is shown.
		if (owner.searchTask == null) {
			owner.searchTask = new SearchInputDialog(owner.host);
		}
		owner.searchTask.showPrompt();
		owner.dialog.dismiss();
	}

	@Override
	public final void onTip(String tip) {
		// The answer is ignored unless the dialog is still showing.
		if (isShowing()) {
			// A null tip is replaced by the no-tip text, but valid stays false. So the update link
			// appears and the decrypt link is hidden only when a real tip came back; tip "x" shows
			// prefix, x, postfix.
			boolean valid = (tip != null);
			if (tip == null) {
				tip = AppUtils.getString(context, R.string.no_search_tip);
			}
			String prefix = AppUtils.getString(context, R.string.search_tip_1);
			String postfix = AppUtils.getString(context, R.string.search_tip_2);
			searchTipText.setText(prefix + tip + postfix);
			if (valid) {
				updateTipLink.setVisibility(View.VISIBLE);
				decryptTypeLink.setVisibility(View.GONE);
			}
		}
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
		if (which == DialogInterface.BUTTON_POSITIVE) {
			String s = this.valueEdit.getText().toString();
			if (s == null || s.length() == 0) {
			} else {
				int value = 0;
				try {
					value = Integer.parseInt(s);
				} catch (NumberFormatException nfe) {
					return;
				}
				
				// The keyboard is hidden only after the text parses as an int; empty or invalid
				// input returns earlier and leaves it up.
				KeyboardHelper.hideKeyboard(context, this.valueEdit.getWindowToken());
				
				// Zero is refused with a message and no search starts; input such as 0 or 00
				// parses to 0 and lands here.
				if (value == 0) {
					host.showMessage(R.string.do_not_search_zero);
				} else {
					// The order differs by path: a plain search sets status 1 before
					// onSearchStart, while a decrypt search calls onSearchStart before setting
					// status 2.
					if (! decryptCheck.isChecked()) {
						host.setSearchStatus(1);
						host.onSearchStart();
						host.getController().setValue(value);
					} else {
						host.onSearchStart();
						host.setSearchStatus(2);
						host.getController().setBlur(value, decryptLevel);
					}
				}
			}
		}
	}

	@Override
	protected final View createContentView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.search_value_query_dialog, null);
		valueEdit = (EditText)layout.findViewById(R.id.value_query_edit_text);
		decryptCheck = (CheckBox)layout.findViewById(R.id.enable_decrypt_search_chk);
		decryptCheck.setOnCheckedChangeListener(decryptListener);
		decryptTypeLink = (TextView)layout.findViewById(R.id.change_decrypt_search_type_link);
		decryptTypeLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// Both links start hidden; onTip reveals the update link when a real tip arrives.
		decryptTypeLink.setVisibility(View.GONE);
		decryptTypeLink.setOnClickListener(clickListener);
		updateTipLink = (TextView)layout.findViewById(R.id.update_search_tip_link);
		updateTipLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		updateTipLink.setVisibility(View.GONE);
		updateTipLink.setOnClickListener(clickListener);
		searchTipText = (TextView)layout.findViewById(R.id.search_tip_link);
		searchTipText.setOnClickListener(clickListener);
		
		// prepareSearch runs every time the content view is built, before the user enters a value.
		host.getService().prepareSearch();
		GameFile gameFile = host.getGameFile();
		TipManager tipManager = new TipManager(host.getContext(), this);
		String tip = tipManager.lookupTip(gameFile.packageName);
		// Without a cached tip, the tip view keeps the layout's default text.
		if (tip != null) {
			String prefix = AppUtils.getString(context, R.string.search_tip_1);
			String postfix = AppUtils.getString(context, R.string.search_tip_2);
			searchTipText.setText(prefix + tip + postfix);
		}
		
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
	
	/**
	 * Asks the same cancel question as the negative button of NormalSearchFilterDialog; a yes
	 * reaches onResult and sets the status to 0.
	 */
	public final void confirmNoFilter() {
		String yes = AppUtils.getString(host.getContext(), R.string.yes);
		String no = AppUtils.getString(host.getContext(), R.string.no);
		host.showConfirm(R.string.cancel_filt_search_confirm, yes, no, this);
	}
	
	@Override
	public final void onFailure() {
		if (isShowing()) {
			searchTipText.setText(AppUtils.getString(context, R.string.retrieve_search_tip_err));
		}
	}
}
