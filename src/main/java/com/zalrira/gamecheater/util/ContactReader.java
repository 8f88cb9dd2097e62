package com.zalrira.gamecheater.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

public final class ContactReader {

	// 上下文对象
	Context context;

	public ContactReader(Context context) {
		this.context = context;
	}
	
	/**
	 * 获得电话号码信息，并转换成字符串
	 * @param cursor 数据库查询的游标对象
	 * @return 电话号码，用分号进行分割，空表示没有手机号码
	 */
	public final String readPhoneNumbers(Cursor cursor) {
		String phoneNumbers = "";
		
        // First check if the contact HAS_PHONE_NUMBER is > 0 (more than zero)
        int hasPhoneNum = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
        if (hasPhoneNum > 0) {

    		// Get the contact's _ID which is used to query the associated phone records
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

            // Query the phone number content provider
            Uri SELECT_PHONE_URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
            String[] PROJECTION = null;
            String SELECTION = ContactsContract.CommonDataKinds.Phone.CONTACT_ID+"="+contactId;
            String[] SELECTION_ARGS = null;
            String SORT_BY = null;
            Cursor phoneCursor = context.getContentResolver().query(
                SELECT_PHONE_URI,
                PROJECTION,
                SELECTION,
                SELECTION_ARGS,
                SORT_BY );

            // Loop through the cursor and collect the mobile numbers
            if(phoneCursor.moveToFirst()) {
                do {
                    int phoneNumberIndex = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int phoneTypeIndex = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);

                    String mobile = phoneCursor.getString(phoneNumberIndex);
                    int type = phoneCursor.getInt(phoneTypeIndex);

                    // Other types, such as home or work, are skipped. For example, two mobiles 123
                    // and 456 give "123;456".
                    switch (type) {
                        case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                        	if (phoneNumbers.length() != 0) {
                        		phoneNumbers += ";";
                        	}
                        	phoneNumbers = phoneNumbers + mobile;

                            break;
                    }
                } while (phoneCursor.moveToNext()) ;
            }

            if (!phoneCursor.isClosed()) {
				phoneCursor.close();
			}
        }
        
        return phoneNumbers;
        
	}
	
}
