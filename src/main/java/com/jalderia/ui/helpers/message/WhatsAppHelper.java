/*
 * Opens SendMessageWhatsAppActivity and hands it only the message text under the "msgText" extra;
 * recipients and subject are not passed on.
 */
package com.jalderia.ui.helpers.message;

import android.content.Context;
import android.content.Intent;

import com.jalderia.ui.phone.SendMessageWhatsAppActivity;

public class WhatsAppHelper extends MessageHelper {
    public WhatsAppHelper() {
    }

    @Override
    public void sendAMessage(Context context, Message msg) {

        Intent i = new Intent(context, SendMessageWhatsAppActivity.class);
        i.putExtra("msgText", msg.getText());
        context.startActivity(i);
    }
}
