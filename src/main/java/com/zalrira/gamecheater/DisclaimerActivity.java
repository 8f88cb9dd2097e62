package com.zalrira.gamecheater;

import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;

/**
 * The disclaimer with its agree box; DisclaimerClickListener handles both buttons.
 */
public class DisclaimerActivity extends ActivityBase {
	// Who opened the screen: the launcher (true) or the More list (false). The screen looks the
	// same either way.
	static boolean fromLauncher;

	Button confirmButton;
	Button cancelButton;
	CheckBox agreeCheckBox;

	static void setFromLauncher(boolean fromLauncher) {
		DisclaimerActivity.fromLauncher = fromLauncher;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.disclaimer);
		confirmButton = (Button) findViewById(R.id.disclaimer_confirm_btn);
		cancelButton = (Button) findViewById(R.id.disclaimer_cancel_btn);
		agreeCheckBox = (CheckBox) findViewById(R.id.disclaimer_agree_chk);
		DisclaimerClickListener listener = new DisclaimerClickListener(this);
		confirmButton.setOnClickListener(listener);
		cancelButton.setOnClickListener(listener);
	}
}
