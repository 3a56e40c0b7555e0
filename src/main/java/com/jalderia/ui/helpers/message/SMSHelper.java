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
        int numRecipients = recipients.size();
        int i=0;
        for (MessageRecipient recipient : recipients){
            if (recipient.getPhoneNumber() != null) {
                smsRecipients.append(recipient.getPhoneNumber().replaceAll("\\s", ""));
                if(i!=numRecipients-1)
                    smsRecipients.append(";");
            }
            i++;
        }

        Uri uri = Uri.parse("smsto:" + smsRecipients.toString());
        Intent i1 = new Intent(Intent.ACTION_SENDTO, uri);
        i1.putExtra("sms_body", msg.getText());
        context.startActivity(i1);
    }
}
