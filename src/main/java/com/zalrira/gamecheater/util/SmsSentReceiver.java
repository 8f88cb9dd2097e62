package com.zalrira.gamecheater.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

final class SmsSentReceiver extends BroadcastReceiver {

	final SmsSender owner;
	
	SmsSentReceiver(SmsSender owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		
		// The first result closes the spinner; the dismiss listener then clears the field.
		if (this.owner.showProgress) {

            if (this.owner.progressDialog != null)
            	this.owner.progressDialog.dismiss();
            
		}

        // Result codes not listed here produce no callback.
        switch (getResultCode())
        {
	        case Activity.RESULT_OK:
	        	if (this.owner.callback != null)
	        		this.owner.callback.onSent(true);
	                break;
	        case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
	        case SmsManager.RESULT_ERROR_RADIO_OFF:
	        case SmsManager.RESULT_ERROR_NULL_PDU:
	        case SmsManager.RESULT_ERROR_NO_SERVICE:
	        	if (this.owner.callback != null)
	        		this.owner.callback.onSent(false);
	                break;
        }
	}
	
}
