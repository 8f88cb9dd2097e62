package com.zalrira.gamecheater.util;

import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

import com.zalrira.gamecheater.AppUtils;
import com.zalrira.gamecheater.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class SmsSender {

	private Context context;
	/**
	 * These fields are package-private so SmsSentReceiver and SmsDismissListener can reach them.
	 */
	ProgressDialog progressDialog;
	
	boolean showProgress;
	SmsCallback callback;
	
	private BroadcastReceiver sentReceiver = new SmsSentReceiver(this);
	private DialogInterface.OnDismissListener dismissListener = new SmsDismissListener(this);
	
	public SmsSender(Context context, SmsCallback callback) {
		this.context = context;
		this.callback = callback;
		
		this.showProgress = true;
	}
	
	public final void sendSms(String number, String message) {
		
		if (this.showProgress) {
		
			progressDialog = new ProgressDialog(context);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(AppUtils.getString(context, R.string.send_sms_wait));
			progressDialog.setOnDismissListener(dismissListener);
			progressDialog.show();
		
		}
		
		String SENT_SMS_ACTION = "SENT_SMS_ACTION";
        Intent sentIntent = new Intent(SENT_SMS_ACTION);
        // Every part uses this same PendingIntent, so the receiver gets one broadcast per part.
        // onSent can therefore fire several times for one message.
        PendingIntent sentPI = PendingIntent.getBroadcast(context, 0,
            sentIntent, 0);

        // register the Broadcast Receiver
        context.registerReceiver(sentReceiver, new IntentFilter(SENT_SMS_ACTION));
        
        SmsManager smsManager = SmsManager.getDefault();
        
        try {
	        
	        // 70 characters is the single-message limit for UCS-2 text. Longer text is split by
	        // divideMessage and each part is sent separately.
	        if (message.length() <= 70) {

	        	smsManager.sendTextMessage(number, null, message, sentPI, null);
	        	
	        }
	        else {
	        	ArrayList<String> messageList = smsManager.divideMessage(message);
	        	
	        	Iterator iter = messageList.iterator();
	        	while (iter.hasNext()) {
	        		String tmpMsg = (String)iter.next();
	                smsManager.sendTextMessage(number, null, tmpMsg, sentPI, null);
	        	}
	        }
        
        }
        catch (Exception e) {
        	// Only an exception thrown while sending reaches onFailure; delivery errors arrive as
        	// onSent(false).
        	if (this.callback != null) {
        		this.callback.onFailure();
        	}
        }
	}
}
