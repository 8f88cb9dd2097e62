package com.zalrira.gamecheater;

import android.widget.Button;
import android.widget.EditText;

/** TODO(skeleton) */
public class ShareAppBySmsActivity extends ActivityBase {
	EditText phoneInput;
	EditText contentInput;
	Button sendButton;
	Button resetButton;
	Button pickContactButton;
	static void sendSms(ShareAppBySmsActivity activity) { }
	static void pickContact(ShareAppBySmsActivity activity) { }
}
