package com.zalrira.gamecheater;

/** TODO(skeleton) */
public class DisclaimerActivity extends ActivityBase {
	android.widget.Button confirmButton;
	android.widget.Button cancelButton;
	android.widget.CheckBox agreeCheckBox;
	static void setFromLauncher(boolean fromLauncher) { }
}
