/*
 * Base type each delivery channel implements to send a Message.
 */
package com.jalderia.ui.helpers.message;

import android.content.Context;

public abstract class MessageHelper {
    public abstract void sendAMessage(Context context, Message msg);
}
