package com.obvelia.medical.obvelia.fragments.adapters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class IncomingSms extends BroadcastReceiver {

    // Get the object of SmsManager
    final SmsManager sms = SmsManager.getDefault();

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Retrieves a map of extended data from the intent.
        final Bundle bundle = intent.getExtras();
        if(bundle != null) {
            try {
                final Object[] pdusObj = (Object[]) bundle.get("pdus");

                for (int i = 0;i < pdusObj.length;i++) {
                    SmsMessage currentMessage = SmsMessage.createFromPdu((byte[]) pdusObj[i]);
                    currentMessage.getDisplayOriginatingAddress();

                    // The first word of the message body is taken as the OTP
                    final String message = currentMessage.getDisplayMessageBody().split(" ")[0];

                    Intent otpIntent = new Intent("otp");
                    otpIntent.putExtra("message", message);
                    //send broadcast
                    LocalBroadcastManager.getInstance(context).sendBroadcast(otpIntent);
                }
            }catch (Exception e) {

            }
        }
    }
}
