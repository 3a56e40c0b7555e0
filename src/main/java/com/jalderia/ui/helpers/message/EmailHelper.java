/*
 * Sends a Message by email: every recipient's address, the subject and the text go as extras on an
 * ACTION_SEND intent, shown through a chooser.
 */
package com.jalderia.ui.helpers.message;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class EmailHelper extends MessageHelper {
    public EmailHelper() {
    }

    @Override
    public void sendAMessage(Context context, Message msg) {
        ArrayList<MessageRecipient> recipients = msg.getRecipients();
        // Sized to the recipient count, so the index i follows the loop position one to one.
        String[] strEmailRecipients = new String[recipients.size()];
        int i=0;
        for (MessageRecipient recipient : recipients){
            strEmailRecipients[i] = recipient.getEmail();
            i++;
        }
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL,strEmailRecipients);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, msg.getSubject());
        emailIntent.putExtra(Intent.EXTRA_TEXT, msg.getText());

        // The chooser lets the user pick any app that handles plain-text sends; its title is
        // empty.
        context.startActivity(Intent.createChooser(emailIntent, ""));
    }
}
