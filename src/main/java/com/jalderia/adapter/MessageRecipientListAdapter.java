package com.jalderia.adapter;

import android.content.Context;

import com.jalderia.beans.BaseBean;
import com.jalderia.ui.CheckboxListener;

import java.util.ArrayList;

/**
 * The home's recipients dialog: the players with an e-mail address or a phone, the first row "select all";
 * a ticked player is a recipient of the message.
 */
public class MessageRecipientListAdapter extends SettingsPlayerListAdapter {

    public MessageRecipientListAdapter(Context context, ArrayList<BaseBean> players, boolean withCheckbox,
                                       CheckboxListener listener, String tag) {
        super(context, players, withCheckbox, listener, tag);
    }
}
