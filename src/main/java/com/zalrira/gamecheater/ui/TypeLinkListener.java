package com.zalrira.gamecheater.ui;

import android.view.View;

/** TODO(skeleton) */
final class TypeLinkListener implements View.OnClickListener {
	final AddAddressDialog owner;
	TypeLinkListener(AddAddressDialog owner) { this.owner = owner; }
	@Override
	public void onClick(View view) { }
}
