/*
 * Maps a channel type to a helper, building a fresh instance on every call.
 */
package com.jalderia.ui.helpers.message;

public class MessageHelperFactory {

    public enum MsgType {
        WHATSAPP,SMS,EMAIL
    }

    /**
     * Returns WhatsAppHelper, SMSHelper or EmailHelper for the matching enum value.
     */
    public static MessageHelper getMessageHelper(MsgType msgType){
        switch(msgType){
            case WHATSAPP:
                return new WhatsAppHelper();
            case SMS:
                return new SMSHelper();
            case EMAIL:
                return new EmailHelper();
            default:
                return null;
        }
    }
}
