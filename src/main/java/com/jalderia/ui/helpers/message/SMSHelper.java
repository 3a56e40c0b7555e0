/*
 * Sends a Message as SMS by building an smsto: URI from the recipients' phone numbers and opening
 * ACTION_SENDTO with the text as the sms_body extra; the subject is not used.
 */
package com.jalderia.ui.helpers.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

public class SMSHelper extends MessageHelper {
    public SMSHelper() {
    }

    @Override
    public void sendAMessage(Context context, Message msg) {

        StringBuffer smsRecipients = new StringBuffer();
        ArrayList<MessageRecipient> recipients = msg.getRecipients();
        for (MessageRecipient recipient : recipients){
            // Recipients without a phone number are skipped entirely.
            if (recipient.getPhoneNumber() != null) {
                // A separator goes only between numbers, so two recipients give "a;b" with no
                // leading semicolon.
                if(smsRecipients.length()!=0)
                    smsRecipients.append(";");
                // Whitespace is stripped, e.g. "600 12 34" becomes "6001234".
                smsRecipients.append(recipient.getPhoneNumber().replaceAll("\\s", ""));
            }
        }

        Uri uri = Uri.parse("smsto:" + smsRecipients.toString());
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
        smsIntent.putExtra("sms_body", msg.getText());
        context.startActivity(smsIntent);
    }
}
