package com.torvalin.qrcodescanner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.torvalin.bfftest.MessageListener;

/**
 * Receives SMS broadcasts. Each PDU is sent on to the bound listener as one formatted text line.
 */
public class MessageReceiver  extends BroadcastReceiver {

    /**
     * The listener is static and shared by all receiver instances. The last bindListener call
     * wins.
     */
    private static MessageListener mListener;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Retrieves a map of extended data from the intent.
        final Bundle bundle = intent.getExtras();

        // Any exception, including missing extras, is caught and only printed, so a broadcast
        // never crashes the receiver.
        try {

            final Object[] pdusObj = (Object[]) bundle.get("pdus");
            SmsMessage currentMessage;

            // A long SMS arrives as several PDUs. Each part gives its own callback; the parts are
            // not joined.
            for (int i = 0; i < pdusObj.length; i++) {

                currentMessage = SmsMessage.createFromPdu((byte[]) pdusObj[i]);
                String phoneNumber = currentMessage.getDisplayOriginatingAddress();
                String senderNum = "Sender : " + phoneNumber;
                String message = "Display message body: " + currentMessage.getDisplayMessageBody();
                String timeMillis = "Time in millisecond: " + currentMessage.getTimestampMillis();
                String onlyMessage = "Message: " + currentMessage.getMessageBody();

                // Example string: "Sender : 123 | Display message body: hi | Time in millisecond:
                // 1000 | Message: hi".
                mListener.messageReceived( senderNum + " | " + message + " | " + timeMillis + " | " + onlyMessage );
            }

        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    public static void bindListener(MessageListener listener) {
        mListener = listener;
    }

}
