package com.zalrira.gamecheater.ui;

import android.view.View;

/**
 * The type link of AddAddressDialog: each tap cycles c, i, f, d and back to c.
 */
final class TypeLinkListener implements View.OnClickListener {
	final AddAddressDialog owner;

	TypeLinkListener(AddAddressDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		char tc = owner.taskType.charAt(0);
		if (tc == 'c') {
			owner.taskType = "i";
		} else if (tc == 'i') {
			owner.taskType = "f";
		} else if (tc == 'f') {
			owner.taskType = "d";
		} else {
			owner.taskType = "c";
		}
		owner.updateTypeLabel();
	}
}
