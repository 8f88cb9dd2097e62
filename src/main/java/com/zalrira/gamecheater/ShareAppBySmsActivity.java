/*
 * Lets the user type or pick recipient numbers, edit a prefilled message and send it.
 * ShareAppBySmsClickListener routes the buttons to the static sendSms and pickContact helpers. The
 * contact picker returns through onActivityResult, which replaces the phone field with the numbers
 * ContactReader reads from the chosen contact.
 */
package com.zalrira.gamecheater;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.Button;
import android.widget.EditText;

import com.zalrira.gamecheater.util.ContactReader;
import com.zalrira.gamecheater.util.SmsSender;

public class ShareAppBySmsActivity extends ActivityBase {
	/**
	 * onActivityResult checks this code to tell that the result came from the contact picker.
	 */
	static final int PICK_CONTACT = 1;
	
	EditText phoneInput;
	EditText contentInput;
	Button sendButton;
	Button resetButton;
	Button pickContactButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_app_sms);
		phoneInput = (EditText)findViewById(R.id.share_sms_phone_input);
		contentInput = (EditText)findViewById(R.id.share_sms_content_input);
		sendButton = (Button)findViewById(R.id.share_sms_send_btn);
		resetButton = (Button)findViewById(R.id.share_sms_reset_btn);
		pickContactButton = (Button)findViewById(R.id.share_sms_pick_contact_btn);
		contentInput.setText(AppUtils.getString(this, R.string.share_app_sms_body));
		ShareAppBySmsClickListener listener = new ShareAppBySmsClickListener(this);
		sendButton.setOnClickListener(listener);
		resetButton.setOnClickListener(listener);
		pickContactButton.setOnClickListener(listener);
	}
	
	/** Sends the text to each number of phoneInput; numbers are separated by ';'. */
	static void sendSms(ShareAppBySmsActivity activity) {
		String message = activity.contentInput.getText().toString();
		// "123;456" gives two numbers, and a trailing ';' adds none. An empty field gives one
		// empty string, so one send is still attempted.
		String[] numbers = activity.phoneInput.getText().toString().split(";");
		for (int i = 0; i < numbers.length; i++) {
			// Each number gets its own sender and callback, so each send reports its result in its
			// own toast.
			new SmsSender(activity, new ShareAppSmsCallback(activity)).sendSms(numbers[i], message);
		}
	}
	
	static void pickContact(ShareAppBySmsActivity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		activity.startActivityForResult(intent, PICK_CONTACT);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != PICK_CONTACT || resultCode != RESULT_OK) {
			return;
		}
		Cursor cursor = getContentResolver().query(data.getData(), null, null, null, null);
		// Only the first row of the picked contact is read. If the cursor is empty, the field
		// stays as it was.
		if (cursor.moveToFirst()) {
			phoneInput.setText(new ContactReader(this).readPhoneNumbers(cursor));
		}
		cursor.close();
	}
}
