/*
 * Covers the share screens: the list that opens the Weibo or SMS sharer, the Weibo share intent
 * with its optional screenshot, and the SMS form. For the form it tests the input checks, sending,
 * the result toast and the contact pick. The SMS tests run against Robolectric's SmsManager
 * shadow, and the contact pick reads from the Contacts provider below, registered under the
 * contacts authority.
 */
package com.zalrira.gamecheater;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.SmsManager;
import android.widget.ListView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareAppTest {

	@Test
	public void listOpensWeiboThenSms() {
		ShareAppActivity a = Robolectric.buildActivity(ShareAppActivity.class).setup().get();
		ListView list = (ListView)a.findViewById(R.id.share_app_list);
		// Row 0 opens the Weibo sharer and row 1 opens the SMS one.
		list.performItemClick(null, 0, 0);
		assertEquals(ShareAppByWeiboActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		list.performItemClick(null, 1, 1);
		assertEquals(ShareAppBySmsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void weiboAttachesScreenshotOnlyWhenItExists() throws Exception {
		Intent share = weiboShare();
		assertEquals(text(R.string.share_app_weibo_body), share.getStringExtra(Intent.EXTRA_TEXT));
		// There is no stream extra while no screenshot file exists.
		assertNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
		File shot = new File(AppUtils.getScreenshotPath(RuntimeEnvironment.getApplication()));
		// An empty file at the screenshot path is enough; the sharer then attaches it as a file
		// URI.
		shot.getParentFile().mkdirs();
		shot.createNewFile();
		assertEquals(Uri.parse("file://" + shot.getPath()), weiboShare().getParcelableExtra(Intent.EXTRA_STREAM));
		// Deleted so that the file does not affect other tests using the same files dir.
		shot.delete();
	}

	private Intent weiboShare() {
		ShareAppByWeiboActivity a = Robolectric.buildActivity(ShareAppByWeiboActivity.class).setup().get();
		// The activity starts a chooser on create, and the real share intent is wrapped inside it
		// as EXTRA_INTENT.
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return (Intent)chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void smsSendsDefaultTextAndReportsResult() {
		ShareAppBySmsActivity a = Robolectric.buildActivity(ShareAppBySmsActivity.class).setup().get();
		a.phoneInput.setText("5551234");
		a.sendButton.performClick();
		// The shadow keeps the arguments of the last sendTextMessage call, including the sent
		// PendingIntent.
		ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("5551234", sent.getDestinationAddress());
		assertEquals(text(R.string.share_app_sms_body), sent.getText());
		// Replays the saved sent intent as an ordered broadcast with RESULT_OK, which the activity
		// turns into the sent toast once the looper is idled.
		a.sendOrderedBroadcast(shadowOf(sent.getSentIntent()).getSavedIntent(), null, null, null, Activity.RESULT_OK, null, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(text(R.string.share_app_sms_sent), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void smsRefusesShortInputAndResetsText() {
		// Cleared first so that the null check below cannot see a message left by another test.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		ShareAppBySmsActivity a = Robolectric.buildActivity(ShareAppBySmsActivity.class).setup().get();
		// Four digits are refused with input_telnum; five digits pass that check, but the short
		// text is then refused with input_sms_txt, so nothing is sent.
		a.phoneInput.setText("5551");
		a.sendButton.performClick();
		assertEquals(text(R.string.input_telnum), ShadowToast.getTextOfLatestToast());
		a.phoneInput.setText("55512");
		a.contentInput.setText("too short");
		a.sendButton.performClick();
		assertEquals(text(R.string.input_sms_txt), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
		// Reset puts the default share body back in the content field.
		a.resetButton.performClick();
		assertEquals(text(R.string.share_app_sms_body), a.contentInput.getText().toString());
	}

	@Test
	public void pickedContactGivesItsMobileNumbers() {
		Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
		ShareAppBySmsActivity a = Robolectric.buildActivity(ShareAppBySmsActivity.class).setup().get();
		a.pickContactButton.performClick();
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Returns contact 7 as the picked result; the activity then queries that contact and
		// afterwards its phone rows.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
		// Only mobile numbers are kept, joined by a semicolon: 111111 and 333333 make it in, while
		// the home number 222222 is dropped.
		assertEquals("111111;333333", a.phoneInput.getText().toString());
	}

	private static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/**
	 * Answers any URI other than the phone URI with one contact row, id 7 with a phone number, and
	 * the phone URI with three numbers for that contact.
	 */
	public static class Contacts extends ContentProvider {
		public Cursor query(Uri uri, String[] p, String sel, String[] args, String sort) {
			if (!uri.equals(Phone.CONTENT_URI)) {
				MatrixCursor c = new MatrixCursor(new String[] { "_id", "has_phone_number" });
				c.addRow(new Object[] { 7, 1 });
				return c;
			}
			// Fails the test unless the activity filters phones by contact_id=7.
			assertEquals("contact_id=7", sel);
			MatrixCursor c = new MatrixCursor(new String[] { Phone.NUMBER, Phone.TYPE });
			c.addRow(new Object[] { "111111", Phone.TYPE_MOBILE });
			c.addRow(new Object[] { "222222", Phone.TYPE_HOME });
			c.addRow(new Object[] { "333333", Phone.TYPE_MOBILE });
			return c;
		}
		/**
		 * The remaining provider methods do nothing and return empty results.
		 */
		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues v) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}
}
